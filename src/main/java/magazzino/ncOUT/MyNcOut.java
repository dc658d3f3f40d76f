/*
 * Internal frame for listing, browsing and editing credit notes built from warehouse documents;
 * the list only holds records whose accounting cause has notacredito=1. The constructor checks the
 * permission, creates the table models and the list with its filter row, then loads data through
 * filtra(). Selecting a list row runs valueChanged, then seleziona, which loads the details and
 * fills the form through riempi_campi. Nuovo and Modifica set the in_new and in_modifica flags,
 * and visualizzazione swaps the toolbars and enables the fields. Leaving the Documento tab, or
 * pressing Salva, runs check, then costruisci and costruisci_contabilita, to rebuild
 * ddi_selezione, the shared object behind every detail table. aggiornamento runs whenever a date
 * field or the cause field loses focus, and it recomputes the registration, document and protocol
 * numbers.
 */
package magazzino.ncOUT;

import anagrafiche.banche.MyBanche;
import anagrafiche.clienti_fornitori.Anagrafica;
import anagrafiche.indirizzi.DA_CANCELLARE_Indirizzo;

import tellebex.MyDesktopWindow;
import tellebex.causali_contabili.CausaleContabile;
import tellebex.causali_contabili.MyCausaliContabili;
import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;
import tellebex.configurazioni.MyProprietaFrame;
import tellebex.documenti.InsiemeRigheDoc;
import tellebex.documenti.RigaDocumento;
import tellebex.documenti.TotaliDocumentoTableModel;
import tellebex.iva.MyConfiguraAliquotaIVA;
import tellebex.iva.RegistriIVA;
import tellebex.piano_dei_conti.MyConto5;
import tellebex.primanota.InsiemePNIva;
import tellebex.primanota.InsiemePNRiga;
import tellebex.primanota.InsiemePartite;
import tellebex.primanota.PNIva;
import tellebex.primanota.PNIvaMagTableModel;
import tellebex.primanota.PNRiga;
import tellebex.primanota.PNRigaMagTableModel;
import tellebex.primanota.Registrazione;
import tellebex.primanota.RiepilogoTableRenderer;
import tellebex.scadenziario.InsiemeScadenze;
import tellebex.trattamento_economico.MyTrattamentoEconomico;
import tellebex.trattamento_economico.TrattamentoEconomico;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.PatternSyntaxException;

import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableRowSorter;

import magazzino.articoli.MyArticoli;
import magazzino.ddtOUT.RigheDocMagTableModel;
import magazzino.movimenti.MovimentoMagazzinoTableModel;

import utils.ClientiFornitoriField;
import utils.ComboInsertEditor;
import utils.DataCellRenderer;
import utils.DateField;
import utils.DateInsertEditor;
import utils.FixedTable;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.GenericTableRenderer;
import utils.Money;
import utils.MyTrace;
import utils.PanelElenco;
import utils.RicercaCellComboRenderer;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.TextInsertEditor;
import utils.TimeFormatter;

/**
 * The frame listens to selection changes on its own list table, which is how a clicked row reaches
 * seleziona. It also registers itself as its own internal-frame listener. Other frames opened from
 * here, such as the pickers for articles, accounts, causes, banks and VAT rates, receive this
 * instance through their chiamante field.
 */
public class MyNcOut extends javax.swing.JInternalFrame
        implements ListSelectionListener, InternalFrameListener {

    /**
     * Riferimento ai bottoni aggiuntivi alla toolbar , da aggiungere dato che
     * i 4 normali (nuovo,modifica,salva e annulla cabiano continuamente e
     * quindi è piu comodo toglierli e poi riaggiungerli)
     */
    JToolBar jToolBarMod;

    /**
     * TableModel per la tabella di seleziona della classe fatture_attive
     */
    NcOutTableModel dtm;
    /**
     * TableModel per la tabella fissa del form di seleziona della classe
     * fatture_attive
     */
    NcOutFixedModel ddufm;
    /**
     * Istanza della classe InsiemeNcOut utilizzata per la visualizzazione
     * generale degli oggetti
     */
    InsiemeNcOut insieme_ddi;
    /**
     * JTable della classe
     */
    JTable jTableDDU;
    /**
     * The filter row shown above the list. ddufm holds the single row of search texts, and the
     * TextEditor installed on it by formatta runs newFilter each time a cell is edited.
     */
    FixedTable fixedTable;
    /**
     * Installed on jTableDDU in the constructor. In local search mode its row filter is the AND of
     * the andFilters entries; when filtering is switched off or cleared it is set to null.
     */
    private TableRowSorter<NcOutTableModel> sorter;
    /**
     * Filtro generale come RowFilter
     */
    RowFilter<NcOutTableModel, Object> rf = null;
    /**
     * ArrayList di filtri da concatenare per formare il filtro finale dei dati
     */
    ArrayList<RowFilter<NcOutTableModel, Object>> andFilters = new ArrayList<>();
    /**
     * TableModel per la gestione della tabella delle righe documento
     */
    public RigheDocMagTableModel rf_tm;
    /**
     * TableModel per la gestione della tabella degli articoli coinvolti nel documento
     */
    public MovimentoMagazzinoTableModel mtm;
    /**
     * TableModel per la gestione della tabella delle righe contabili
     */
    PNRigaMagTableModel pnr_tm;
    /**
     * TableModel per la gestione della tabella delle righe iva
     */
    PNIvaMagTableModel pni_tm;
    /**
     * TableModel per la gestione della tabella dei totali
     */
    TotaliDocumentoTableModel tf_tm;
    /**
     * Variabile logica che stabilisce se la pagina è in filtro o no
     */
    boolean in_filter = false;
    /**
     * Variabile logica che stabilisce la corrente modalita di visualizzazione
     * se è attiva (true) la modalita modifica (false) altrimenti
     */
    boolean in_modifica = false;
    /**
     * Variabile logica che stabilisce se si sta inserendo un nuovo documento
     */
    boolean in_new = false;
    
    /**
     * Set to true by filtra when the number of loaded rows reaches Configurazioni.righe_ricerca;
     * for example, a limit of 200 with 200 rows returned. While true, TextEditor searches by
     * reloading from the database instead of filtering the truncated list in memory. Only filtra
     * assigns this field, and it only assigns true.
     */
    boolean non_tutte_le_righe = false;
    /**
     * Campo data del docuemnto
     */
    DateField data_nc; //JFormattedTextField
    /**
     * Campo data della registrazione
     */
    DateField data_reg; //JFormattedTextField
    /**
     * Formattatore per la data del documento
     */
    TimeFormatter mf = null;
    /**
     * Istanza di ddi_selezione della classe
     */
    public NcOut ddi_selezione;
    /**
     * Istanza della classe Funzioni utilizzato per le chiamate al database
     */
    Funzioni f = new Funzioni();
    /**
     * Istanza della classe FunzioniDate utilizzato per lavorare con le
     * date
     */
    FunzioniDate fda = new FunzioniDate();
    /**
     * Variabile che stabilisce se sono state aperte in questa visualizzazione
     * del pannello le finestre per i trattamenti economici
     */
    public boolean f_te_open = false;
    /**
     * Variabile che stabilisce se sono state aperte in questa visualizzazione
     * del pannello le finestre per i conti bancari
     */
    public boolean f_ba_open = false;
    /**
     * Variabile che stabilisce se sono state aperte in questa visualizzazione
     * del pannello le finestre per le causali contabili
     */
    public boolean f_causali_open = false;
    /**
     * Variabile che stabilisce se è aperto in questa visualizzazione del
     * pannello il frame per la selezione di una riga contabile
     */
    public boolean aiuto_riga_open = false;
    /**
     * Variabile che stabilisce se è aperto il frame per l'aiuto al campo codice
     * della riga contabile
     */
    public boolean aiuto_riga_c = false;
    /**
     * Variabile che stabilisce se è aperto il frame per l'aiuto al campo aliquota
     * iva della riga iva
     */
    public boolean aiuto_iva_a = false;
    /**
     * Variabile che stabilisce se è aperto il frame per gli articoli a magazzino della riga movimento
     */
    public boolean aiuto_articoli = false;
    /**
     * Variabile che stabilisce se è aperto il frame per l'aiuto al campo aliquota
     * iva della riga movimento dei magazzini
     */
    public boolean aiuto_iva_art = false;
    /**
     * riferimento interno di un Internalframe al suo chiamante
     */
    public JInternalFrame chiamante;
    /**
     * Riferimento interno alla riga del frame chiamante
     */
    public int row_chiamante;
    /**
     * puntatore ad un registro iva selezionato come riferimento del chiamante
     */
    int id_registro_chiamante;
    /**
     * Vettore di Stringhe che contiene tutte le possibili destinazioni del
     * cliente del documento
     */
    Vector v_sedi;
    /**
     * Puntatore interno al vettore delle sedi del cliente corrente
     */
    int sede_sel;
    /**
     * Variabile logica che stabilisce se ho aggiunto o no qualcosa
     */
    boolean ho_aggiunto = false;
    /**
     * Variabile logica che stabilisce se l'ultima costruzione del documento è riuscita
     */
    boolean costruzione_ok = false;
    /**
     * Riferimento al ClientiFornitoriField dei clienti
     */
    public ClientiFornitoriField jTextCliente;
    /**
     * stabilisce la riga selezionata della tabella
     */
    int riga_selezionata_nella_tabella = -1;
    /**
     * Riferimento alla riga del documento selezionata
     */
    int riga_doc_sel;
    /**
     * Riferimento al panelelenco
     */
    PanelElenco p;
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton jBN;
    private javax.swing.JButton jBP;
    private javax.swing.JButton jButtonAddRigaRow;
    private javax.swing.JButton jButtonClean;
    private javax.swing.JButton jButtonElimina;
    private javax.swing.JToggleButton jButtonFiltra;
    private javax.swing.JButton jButtonFirst;
    private javax.swing.JButton jButtonForm;
    private javax.swing.JButton jButtonLast;
    private javax.swing.JButton jButtonModifica;
    private javax.swing.JButton jButtonNext;
    private javax.swing.JButton jButtonNuovo;
    private javax.swing.JButton jButtonPrevious;
    private javax.swing.JButton jButtonRefresh;
    private javax.swing.JButton jButtonRemove1;
    private javax.swing.JButton jButtonStampa;
    /**
     * The IVA proporzionale choice, with items "Si" at index 0 and "No" at index 1. costruisci
     * maps index 0 to 1 and every other index to 0. costruisci_contabilita also passes whether the
     * shown text equals "Si" to the schedule builder.
     */
    private javax.swing.JComboBox jComboIVAP;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel23;
    private javax.swing.JLabel jLabel24;
    private javax.swing.JLabel jLabel25;
    private javax.swing.JLabel jLabel26;
    private javax.swing.JLabel jLabel27;
    private javax.swing.JLabel jLabel29;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel30;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JLabel jLabelC;
    private javax.swing.JLabel jLabelCF1;
    private javax.swing.JLabel jLabelCausale;
    private javax.swing.JLabel jLabelIBAN;
    private javax.swing.JLabel jLabelNote;
    private javax.swing.JLabel jLabelRI;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel12;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanelContabilità;
    private javax.swing.JPanel jPanelDettaglio;
    private javax.swing.JPanel jPanelDocumento;
    private javax.swing.JPanel jPanelElenco;
    private javax.swing.JPanel jPanelIva;
    private javax.swing.JPanel jPanelMovimentiMagazzino;
    private javax.swing.JPanel jPanelRiepilogo;
    private javax.swing.JPanel jPanelRighe;
    private javax.swing.JPanel jPanelRighe1;
    private javax.swing.JPanel jPanelRigheDocumento;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JScrollPane jScrollPane4;
    private javax.swing.JScrollPane jScrollPane5;
    private javax.swing.JScrollPane jScrollPane6;
    private javax.swing.JToolBar.Separator jSeparator1;
    private javax.swing.JToolBar.Separator jSeparator2;
    private javax.swing.JToolBar.Separator jSeparator3;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JTabbedPane jTabbedPane2;
    /**
     * The detail tables are public and their models are replaced on every load. Code that reads
     * them should fetch the model from the table, not keep an older reference.
     */
    public javax.swing.JTable jTableArticoli;
    public javax.swing.JTable jTablePNIva;
    public javax.swing.JTable jTablePNRighe;
    public javax.swing.JTable jTableRigheFattura;
    public javax.swing.JTable jTableTotali;
    private javax.swing.JTextField jTextAnno;
    private javax.swing.JTextField jTextAnnoProt;
    private javax.swing.JTextField jTextAnnoReg;
    public javax.swing.JTextField jTextBancaAppoggio;
    public javax.swing.JTextField jTextCausale;
    private javax.swing.JTextField jTextCodifica;
    private javax.swing.JTextArea jTextDestinazione;
    private javax.swing.JTextField jTextN;
    private javax.swing.JTextField jTextNReg;
    private javax.swing.JTextArea jTextNote;
    private javax.swing.JTextField jTextProtIVA;
    private javax.swing.JTextField jTextRegIVA;
    public javax.swing.JTextField jTextTE;
    private javax.swing.JTextField jTextTot;
    private javax.swing.JTextField jTextTotIVA;
    private javax.swing.JTextField jTextTotImponibile;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JToolBar jToolBar3;
    private javax.swing.JScrollPane scroll8;
    private javax.swing.JScrollPane scroll9;

    /**
     * Costruttore del pannello
     */
    public MyNcOut() {
        // The start time is taken before the permission check so that the final log line reports
        // how long construction took in milliseconds.
        long tempo_di_visualizzazione = System.currentTimeMillis();
        MyTrace.log.info("START ISTANZA MAG/EMISSIONE (MyDDU)");
        // Without the DDU_Visualizza permission, the error is reported and the frame is disposed
        // and returned from before any model, list or field is built. Code that runs later on such
        // an instance finds those fields null.
        if (!MyDesktopWindow.profilo.controllaPermesso("DDU_Visualizza")) {
            Configurazioni.eccezione.gestisci("7.1", null);
            dispose();
            return;
        }
        // The frame registers itself as listener, so the internalFrame* methods below receive its
        // own open, close and activation events.
        this.addInternalFrameListener(this);
        // The detail models must exist before initComponents, which passes them to the JTable
        // constructors of the detail tables. initComponents then sets empty DefaultTableModels on
        // the same tables, and the real models come back through azzera, riempi_campi and
        // formatta_dettagli.
        mtm = new MovimentoMagazzinoTableModel(); //modello della tavola dei movimenti magazzino
        rf_tm = new RigheDocMagTableModel(2); //modello della tavola delle righe documento
        pnr_tm = new PNRigaMagTableModel(); //modello della tavola delle righe contabili
        tf_tm = new TotaliDocumentoTableModel(); //modello della tavola del riepilogo
        pni_tm = new PNIvaMagTableModel(); //modello della tavola delle righe iva

        // Must run before the custom date and customer fields are added below, because it creates
        // jPanel2, jPanel3 and jPanel7, which receive them.
        initComponents();
        //modello della tavola di elenco per le finestre e la ricerca
        dtm = new NcOutTableModel();
        //modello delle fatture di insieme_ddi
        insieme_ddi = new InsiemeNcOut();
        //definizione di jTableDDU attraverso il modello
        jTableDDU = new javax.swing.JTable(dtm);
        //creo il tableModel per la tabella fissa
        ddufm = new NcOutFixedModel();
        //creo una tabella fissa senza colonna di default
        ddufm.setFIXED_NUM(0);
        //costruisco le fissedTable
        fixedTable = new FixedTable(ddufm);
        //istanzio il gnerale PanelElenco che gestisce le ricerche
        p = new PanelElenco(jTableDDU, fixedTable);

        // The sorter is bound to dtm, so the list can be sorted and filtered without touching the
        // loaded data.
        sorter = new TableRowSorter<>(dtm);
        //creo i filtri per ogni colonna di tipo regexFilter attraverso cui è possibile utilizzare
        //espressioni regolari
        for (int i = 0; i < dtm.getColumnCount(); i++) {
            // The pattern "(?i)" alone turns on case-insensitive matching and has an empty
            // expression, so it matches every row. There is one entry per column, at the column's
            // own index, so newFilter can replace just the entry for the column being searched
            // with set(col, ...).
            RowFilter<NcOutTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
            andFilters.add(i, rf_local);
        }
        // From here on, list view indexes can differ from model indexes, which is why valueChanged
        // converts them before calling seleziona.
        jTableDDU.setRowSorter(sorter);

        //prendo il listese model per l'evento del valueChanged
        ListSelectionModel listSelectionModel = jTableDDU.getSelectionModel();
        // Every change of the list selection calls this frame's valueChanged, which loads the
        // selected credit note into the detail tab.
        listSelectionModel.addListSelectionListener(this);

        // PanelElenco wraps the list table and the fixed filter table together; it is the only
        // child of the Elenco tab.
        jPanelElenco.add(p, BorderLayout.CENTER);

        //definizione del formattatore data
        mf = new TimeFormatter();

        //specifica per la posizione dei campi data
        GridBagConstraints gridBagConstraints = new GridBagConstraints();

        //definizione modelli campi data
        data_nc = new DateFieldLocal(mf);
        //posizione nella griglia del jpanel
        gridBagConstraints.gridx = 5;
        // Column 5, row 2 of jPanel2 sits under the "Data NC" label, which initComponents places
        // at column 5, row 1. The same constraints object is reused for the next two fields, so
        // every property is set again each time.
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 10, 0);
        jPanel2.add(data_nc, gridBagConstraints);

        data_reg = new DateFieldLocal(mf);
        //posizione nella griglia del jpanel
        gridBagConstraints.gridx = 3;
        // Column 3, row 2 of jPanel7 sits under the "Data Registrazione" label at column 3, row 1.
        // The inset is now 0 at the bottom, overwriting the 10 used for data_nc.
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel7.add(data_reg, gridBagConstraints);

        // Customer selector for type "C". The local subclass overrides focusLost to load the
        // customer, fill in defaults and build the list of destinations.
        jTextCliente = new ClientiFornitoriFieldLocal(this, "C");
        jTextCliente.setPreferredSize(new Dimension(100, 27));
        // The customer type is assigned again on the public field, on top of the value passed to
        // the constructor.
        jTextCliente.tipo = "C";
        //posizione nella griglia del jpanel
        gridBagConstraints.gridx = 0;
        // Column 0, row 1 of jPanel3 places the field under the "Cliente" label at row 0 and to
        // the left of jLabelC, which shows the business name at column 1, row 1.
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(jTextCliente, gridBagConstraints);

        //dimnesiono il campo clienti field per adeguarlo agli altri
        jTextCliente.setPreferredSize(new Dimension(100, 27));


        //creo la toolbar dinamica
        crea_toolbar();
        //applico i filtri
        filtra();
        //applico le formattazioni
        formatta();
        //applico le visualizzazioni
        visualizzazione();

        //controllo sui permessi
        controlla_diritti();

        // The position and size come from the saved window configuration, keyed by class name,
        // with defaults of (200,0) and 860x800. posizione_finestra and finestra_ridimensionata
        // write them back whenever the frame moves or is resized, so each new instance opens where
        // the previous one was left.
        this.setLocation(
                ConfigurazioneFinestre.GetPoint(this.getClass().getName(), new Point(200, 0)));
        this.setSize(
                ConfigurazioneFinestre.GetDimension(this.getClass().getName(), new Dimension(860, 800)));

        // Logs the elapsed construction time. For example, a start at 1000 ms and an end at 1350
        // ms logs 350.
        MyTrace.log.info("PERFORMANCE: MyDDU ISTANZIATA in=" + (System.currentTimeMillis() - tempo_di_visualizzazione) + " millisecondi");
    }

    /**
     * Without DDU_Modifica, the Modifica, Nuovo and Elimina buttons are disabled. Nothing else in
     * this class enables them again, so the restriction lasts for the life of the frame.
     */
    private void controlla_diritti() {
        if (!MyDesktopWindow.profilo.controllaPermesso("DDU_Modifica")) {
            jButtonModifica.setEnabled(false);
            jButtonNuovo.setEnabled(false);
            jButtonElimina.setEnabled(false);
        }
    }

    /**
     * Metodo che mantiene aggiornati i campi numero, anno protocollo e data
     * registrazione in ral modo che se il cliente cambia data partendo da una
     * data relativa ad un anno diverso il programma gestisce in automatico il
     * protocollo e non permette modifiche al campo numero della registrazione
     */
    public void aggiornamento() {
        // Runs whenever a date field or the cause field loses focus. It therefore keeps the number
        // fields in step with the dates and the cause as the user types, and it also runs in view
        // mode if those fields ever receive focus.
        MyTrace.log.info("sono in MyDDU.aggiornamento()");
        try {
            //controllo che non mi vengano date date vuote
            if (data_nc.getText().equals("")
                    || data_nc.getText().equals("  -  -    ")) {
                // The text "  -  -    " is an empty dd-mm-yyyy mask. Both dates fall back to today
                // so that the year extraction below always has a date to read.
                data_nc.setText(fda.dataCorrenteIt());
            }
            if (data_reg.getText().equals("")
                    || data_reg.getText().equals("  -  -    ")) {
                data_reg.setText(fda.dataCorrenteIt());
            }

            //gestisco il controllo sulla registrazione
            String anno_reg = fda.anno(
                    fda.gira_data(data_reg.getText()));
            // The next registration number is the last number recorded for the registration year
            // plus one. For example, if the last registration of 2024 is 41, num_reg is 42. It is
            // computed on every call but written only when the year changes.
            int num_reg = f.ultima_registrazione(Integer.parseInt(anno_reg)) + 1;
            // Renumbering starts only when the year taken from data_reg differs from the year
            // shown. For example, if the field shows 2023 and the date is moved into 2024, the
            // block runs; if the date moves within the same year, the number is kept.
            if (!anno_reg.equals(jTextAnnoReg.getText())) {
                //ho cabiata l'anno di registrazione cambia pure num_reg
                MyTrace.log.info("E'cambiato l'anno registrazione");
                boolean ok = true;
                // If a number already exists, it may move to the new year only when it is the last
                // number of its old year. For example, number 120 in 2023 with a last registration
                // of 120 passes; with a last registration of 130 it fails, and the fields keep
                // their old values without any message.
                if (!jTextAnnoReg.getText().equals("")
                        && !jTextNReg.getText().equals("")) { //caso in cui il numero di registrazione sia già stato settato
                    MyTrace.log.info("Controllo se era l'ultima registrazione per quell'anno");
                    int ultima_registrazione_fatta = f.ultima_registrazione(Integer.parseInt(jTextAnnoReg.getText()));
                    if (Integer.parseInt(jTextNReg.getText()) >= ultima_registrazione_fatta) {
                        MyTrace.log.info("Era l'ultima registrazione per quell'anno  => posso settare il nuovo num,ero di registrazione ");
                        ok = true;
                    } else {
                        MyTrace.log.info("NON era l'ultima registrazione per quell'anno  => NON posso settare il nuovo n um,ero di registrazione ");
                        ok = false;
                    }
                } else {
                    MyTrace.log.info("Prima era nullo => posso settare il nuovo numero di registrazione");
                    ok = true;
                }
                // The number and the year are written together, so they never show a mix of old
                // and new year.
                if (ok) {
                    //posso settare il numero di registrazione
                    jTextNReg.setText("" + num_reg);
                    jTextAnnoReg.setText(anno_reg);
                }
            }

            //gestisco i protocolli
            if (!jTextCausale.getText().equals("")) {
                //carico la causale contabile e controllo sulle sue variazioni
                CausaleContabile cc_temp = new CausaleContabile();
                // Protocols are handled only when a cause code has been entered. The cause is
                // loaded from the database by its code on every call, together with its details,
                // which hold the document model and its counter.
                cc_temp.seleziona(jTextCausale.getText());
                cc_temp.seleziona_dettagli();
                // A cause that is not marked as a credit note only triggers a warning; the
                // numbering below still runs with it.
                if (cc_temp.getTm().getNotaCredito() != 1) {//	  controllo che mi abbia passato una nota di credito
                    JOptionPane.showMessageDialog(this, "Questa Causale Contabile non è per una Nota di Credito!!!");
                }
                String anno = fda.anno(
                        fda.gira_data(data_nc.getText()));
                // The next document number comes from the counter of the cause's document model
                // for the year of the credit note date, plus one. The next VAT protocol comes from
                // the same counter for that year and the cause's VAT register, plus one. For
                // example, a last protocol of 57 gives 58.
                int num_fa = cc_temp.getTm().getContatore().ultimo_documento(Integer.parseInt(anno)) + 1;
                int prot_iva = cc_temp.getTm().getContatore().ultimo_protocollo_iva(Integer.valueOf(anno), cc_temp.getId_registro_iva()) + 1;

                // The numbers are reassigned when the cause id differs from the one stored on the
                // registration, or when the document year differs from jTextAnno. Choosing the
                // same cause again within the same year leaves the numbers untouched.
                if (cc_temp.getId() != ddi_selezione.getR().getId_causale_contabile()
                        || !anno.equals(jTextAnno.getText())) {
                    //ho cabiata la causale contabile o l'anno nella data della fattura
                    MyTrace.log.info("E' cambiata la causale contabile o l'anno del documento");
                    boolean ok_prot = true;
                    // For a new document the protocol is always reassigned. For an existing one,
                    // reassignment goes through the last-protocol check below.
                    if (!jTextAnno.getText().equals("")
                            && !jTextProtIVA.getText().equals("")
                            && !in_new) { //caso in cui il protocollo sia già stato settato
                        MyTrace.log.info("Controllo se era l'ultimo protocollo per quell'anno");
                        //recupero l'ultimo protocollo per l'anno corrente
                        int ultima_protoc_fatto = cc_temp.getTm().getContatore().ultimo_protocollo_iva(Integer.parseInt(jTextAnno.getText()), cc_temp.getId_registro_iva());
                        // Same rule as for registrations: the protocol may move only if it is at
                        // least the last protocol issued for the old year in the cause's VAT
                        // register. This prevents leaving a gap in the middle of a year's
                        // sequence.
                        if (Integer.parseInt(jTextProtIVA.getText()) >= ultima_protoc_fatto) {
                            MyTrace.log.info("Era l'ultimo prot per quell'anno  => posso settare il nuovo n um,ero di protocollo ");
                            ok_prot = true;
                        } else {
                            MyTrace.log.info("NON era l'ultimo prot per quell'anno  => NON posso settare il nuovo n um,ero di protocollo ");
                            ok_prot = false;
                        }
                    } else {
                        MyTrace.log.info("Prima era nullo => posso settare il nuovo numero di protocollo e di documento");
                        ok_prot = true;
                    }

                    // Updates the number, the year, the encoding, the register and the protocol on
                    // screen. The protocol year shown equals the document year.
                    if (ok_prot) {
                        //posso settare il numero di documento
                        jTextAnno.setText(anno);
                        jTextN.setText("" + num_fa);
                        //setto la causale contabile ed i campi ad essa collegati
                        jTextCausale.setText(cc_temp.getCodice());
                        jTextCodifica.setText(cc_temp.getTm().getContatore().getCodifica());
                        jTextRegIVA.setText(cc_temp.getReg_iva().getCodice());
                        jLabelRI.setText(cc_temp.getReg_iva().getDescrizione());
                        jTextProtIVA.setText("" + prot_iva);
                        jTextAnnoProt.setText("" + anno);

                        // The same values are copied into ddi_selezione and its registration, so
                        // costruisci and any later save read consistent numbers even before the
                        // form is parsed again.
                        ddi_selezione.setNumero(num_fa);
                        ddi_selezione.setCodifica(cc_temp.getTm().getContatore().getCodifica());
                        ddi_selezione.setAnno(Integer.valueOf(anno));
                        ddi_selezione.getR().setNum_doc("" + num_fa);
                        ddi_selezione.getR().setAnno_prot(Integer.valueOf(anno));

                    } else {
                        // When reassignment is refused, only this warning appears and the fields
                        // keep the old protocol and document number.
                        JOptionPane.showMessageDialog(this, "ATTENZIONE, non posso modificare il protocollo anche se hai cambiato l'anno del documento!!!!");
                    }
                }
                // The cause id and object are stored on the document and its registration after
                // the block, even when the numbering was refused or the cause is not a credit-note
                // cause. check relies on this object to accept the cause.
                ddi_selezione.setId_causale_contabile(cc_temp.getId());
                ddi_selezione.getR().setId_causale_contabile(cc_temp.getId());
                ddi_selezione.getR().setCc(cc_temp);
            }
        } catch (Exception e) {
            // A failure part way through, such as parseInt on a non-numeric year field, is logged
            // and reported. Any fields already changed stay changed.
            MyTrace.log.severe("ECCEZIONE in MyDDU.aggiornamento()");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
        }
        MyTrace.log.info("FINE MyDDU.aggiornamento()");
    }

    /**
     * Creazione della toolbar dinamica
     */
    private void crea_toolbar() {
        // Builds the Salva/Annulla toolbar once and keeps it off screen. visualizzazione swaps it
        // with jToolBar1 when editing starts or ends.
        jToolBarMod = new javax.swing.JToolBar();
        javax.swing.JButton jButtonSalva = new javax.swing.JButton();
        javax.swing.JButton jButtonAnnulla = new javax.swing.JButton();

        jButtonSalva.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/document-save-as.png")));
        jButtonSalva.setText("Salva");
        // Unlike the main toolbar buttons, these can take focus. Clicking Salva therefore moves
        // focus away from the field being edited, so that field's focusLost handler, such as
        // aggiornamento on a date field, runs on the press before the action on the release.
        jButtonSalva.setFocusable(true);
        jButtonSalva.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonSalva.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSalvaActionPerformed(evt);
            }
        });
        jToolBarMod.add(jButtonSalva);

        jButtonAnnulla.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/edit-undo.png")));
        jButtonAnnulla.setText("Annulla");
        jButtonAnnulla.setFocusable(true);
        jButtonAnnulla.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonAnnulla.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAnnullaActionPerformed(evt);
            }
        });
        jToolBarMod.add(jButtonAnnulla);
    }

    /**
     * Empties every header field, sets both dates to today and installs a fresh, empty model on
     * each detail table. Because the model fields are replaced by new instances, any reference to
     * a previous model no longer drives the tables. Errors as well as exceptions are caught, so a
     * failure never propagates to seleziona or Nuovo.
     */
    public void azzera() {
        try {
            jTextCausale.setText("");
            jTextN.setText("");
            jTextAnno.setText("");
            jTextCodifica.setText("");
            // The credit note and registration dates restart at today instead of empty. On the
            // next focus loss, aggiornamento derives numbers for the current year from them.
            data_nc.setText(fda.dataCorrenteIt());
            jTextCliente.setText("");
            jLabelC.setText("** Non definito **");
            jTextNReg.setText("");
            jTextAnnoReg.setText("");
            data_reg.setText(fda.dataCorrenteIt());
            jTextNote.setText("");
            jTextDestinazione.setText("");
            jTextRegIVA.setText("");
            jLabelRI.setText("** Non definito **");
            jTextProtIVA.setText("");
            jTextAnnoProt.setText("");
            // Index 0 is "Si", so a new or reloaded form starts with proportional VAT on until
            // riempi_campi or the user changes it.
            jComboIVAP.setSelectedIndex(0);
            jTextTE.setText("");
            jLabelIBAN.setText("*** iban non definito ***");
            jTextBancaAppoggio.setText("");
            // Each detail model is given an empty list explicitly, so the table shows zero rows
            // instead of depending on the model's default data.
            mtm = new MovimentoMagazzinoTableModel();
            mtm.setDataMagazzino(new ArrayList());
            jTableArticoli.setModel(mtm);
            rf_tm = new RigheDocMagTableModel(2);
            rf_tm.setDataRigaDDT(new ArrayList());
            jTableRigheFattura.setModel(rf_tm);
            pnr_tm = new PNRigaMagTableModel();
            pnr_tm.setDataPNRiga(new java.util.Vector());
            jTablePNRighe.setModel(pnr_tm);
            tf_tm = new TotaliDocumentoTableModel();
            jTableTotali.setModel(tf_tm);
            pni_tm = new PNIvaMagTableModel();
            pni_tm.setDataPNIva(new java.util.Vector());
            jTablePNIva.setModel(pni_tm);
            jTextTotImponibile.setText("");
            jTextTotIVA.setText("");
            jTextTot.setText("");
        } catch (Exception err) {
            MyTrace.log.severe("ECCEZIONE: NELL'AZZERAMENTO");
            err.printStackTrace();
            Funzioni.inviaBugPerEmail(err);
            Funzioni.LogStackTrace(err);
        } catch (Error err) {
            MyTrace.log.severe("ERRORE:  NELL'AZZERAMENTO");
            err.printStackTrace();
        }
    }

    /**
     * Metodo che stabilisce le variabili di visuallizzazione
     */
    public void visualizzazione() {
        //stabilisco i campi da abilitare
        jTextN.setEnabled(false);
        // The number, year and encoding stay disabled in every mode, because aggiornamento fills
        // them from the cause counter. The registration number, year and VAT fields are disabled
        // in initComponents and are not changed here.
        jTextAnno.setEnabled(false);
        jTextCodifica.setEnabled(false);
        // The fields the user may edit follow in_modifica, so the same call switches the form
        // between read-only and editable.
        jTextDestinazione.setEnabled(in_modifica);
        jBP.setEnabled(in_modifica);
        jBN.setEnabled(in_modifica);
        jTextCausale.setEnabled(in_modifica);
        jTextCausale.setEditable(in_modifica);
        data_reg.setEnabled(in_modifica);
        jTextTE.setEnabled(in_modifica);
        jTextBancaAppoggio.setEnabled(in_modifica);
        data_nc.setEnabled(in_modifica);
        jTextCliente.setEnabled(in_modifica);
        jTextNote.setEnabled(in_modifica);
        //scelte sui bottoni della tavola dei movimenti magazzino
        jTableArticoli.setEnabled(in_modifica);
        //scelte sui bottoni della tavola delle righe documento
        jTableRigheFattura.setEnabled(in_modifica);
        jButtonAddRigaRow.setEnabled(in_modifica);
        jButtonRemove1.setEnabled(in_modifica);

        // Container.remove does nothing when the component is not a child, so removing the other
        // toolbar first is harmless whichever one is on screen.
        if (in_modifica) {
            //modalità modifica la toolbar contiene solo:-salva-annulla
            this.getContentPane().remove(jToolBar1);
            this.getContentPane().add(jToolBarMod, BorderLayout.NORTH);
            // While editing, the Elenco tab is disabled, so the detail can be left only through
            // Salva or Annulla. Each of these sets in_modifica to false and calls this method
            // again.
            jTabbedPane1.setEnabledAt(0, false);
        } else {
            //modalità di visualizzazione la toolbar contiene i bottoni normali
            this.getContentPane().remove(jToolBarMod);
            this.getContentPane().add(jToolBar1, BorderLayout.NORTH);
            jTabbedPane1.setEnabledAt(0, true);
        }

        // The toolbars are added and removed after layout, so the content pane must be laid out
        // and painted again before the change appears.
        this.getContentPane().validate();
        this.getContentPane().repaint();
    }

    /**
     * Metodo che stabilisce le formattazioni fatte sulla tabella della classe
     */
    public void formatta() {
        //applico il renderer generico a tutta la tabella
        jTableDDU.setDefaultRenderer(Object.class, new GenericTableRenderer());
        //elemento generico per le colonne fisse
        fixedTable.setRowHeight(30);
        // String cells of the filter row are edited with TextEditor, whose newFilter performs the
        // search. Other cell types in that row get only the search renderer.
        fixedTable.setDefaultEditor(String.class, new TextEditor());
        fixedTable.setDefaultRenderer(Object.class, new RicercaCellRenderer());
        // Column widths in the filter row cannot be changed by dragging its header.
        JTableHeader h = fixedTable.getTableHeader();
        h.setResizingAllowed(false);
    }

    /**
     * Metodo che stabilisce le formattazioni fatte sulle tabelle del dettaglio
     * della fattura
     */
    public void formatta_dettagli() {
        //listener per la selezione delle righe fattura
        ListSelectionModel listSelectionModel2 = jTableRigheFattura.getSelectionModel();
        // Records the selected row of the document-row table in riga_doc_sel, which
        // jButtonRemove1ActionPerformed uses. getSelectedRow returns -1 when nothing is selected,
        // and the remove handler rejects -1.
        listSelectionModel2.addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent e) {
                int row = jTableRigheFattura.getSelectedRow();
                riga_doc_sel = row;
            }
        });

        //formattazioni righe documento
        jTableRigheFattura.setRowHeight(27);
        // Cells of the document rows use TextRFEditor, which opens the article or VAT help for
        // columns 1 and 6 and refreshes the movement table when focus leaves a cell.
        jTableRigheFattura.setDefaultEditor(Object.class, new TextRFEditor());
        jTableRigheFattura.setDefaultRenderer(Object.class, new RicercaCellRenderer());

        // Columns that the model reports as Date are drawn with the date renderer instead of the
        // generic search renderer.
        jTableRigheFattura.setDefaultRenderer(Date.class, new DataCellRenderer());

        jTableArticoli.setRowHeight(27);
        jTableArticoli.setDefaultRenderer(Object.class, new RicercaCellRenderer());

        // tf_tm is reinstalled because riempi_campi and azzera replace it with a new instance on
        // every load.
        jTableTotali.setModel(tf_tm);
        jTableTotali.setDefaultRenderer(Object.class, new RiepilogoTableRenderer());

        //formattazioni righe contabili
        jTablePNRighe.setRowHeight(27);
        jTablePNRighe.setDefaultEditor(Object.class, new TextPNRigaEditor());
        // Columns whose class the model reports as JCheckBox are shown and edited as a Dare/Avere
        // choice. The same two labels are used by both the editor and the renderer, so they must
        // stay in the same order.
        jTablePNRighe.setDefaultEditor(JCheckBox.class, new ComboInsertEditor(new String[]{"Dare", "Avere"}));
        jTablePNRighe.setDefaultRenderer(Object.class, new RicercaCellRenderer());
        jTablePNRighe.setDefaultRenderer(JCheckBox.class, new RicercaCellComboRenderer(new String[]{"Dare", "Avere"}));
        jTablePNRighe.setDefaultRenderer(Date.class, new DataCellRenderer());
        jTablePNRighe.setDefaultEditor(Date.class, new DateInsertEditor());

        //formattazioni iva
        jTablePNIva.setRowHeight(27);
        // VAT rows use TextIVAEditor, which opens the VAT-rate help on column 0 and recalculates
        // totals when column 2 loses focus.
        jTablePNIva.setDefaultEditor(Object.class, new TextIVAEditor());
        jTablePNIva.setDefaultEditor(JCheckBox.class, new ComboInsertEditor(new String[]{"Dare", "Avere"}));
        jTablePNIva.setDefaultRenderer(Object.class, new RicercaCellRenderer());
        jTablePNIva.setDefaultRenderer(JCheckBox.class, new RicercaCellComboRenderer(new String[]{"Dare", "Avere"}));
    }

    /**
     * Metodo che stabilisce il filtro di partenza di tutta l'applicazione per
     * la classe
     */
    public void filtra() {
        //stabilisco il filtro iniziale della ricerca
        String where = "WHERE vcausali.notacredito=1 ";
        // Newest first: by document year, then number, then document date, all descending. When
        // righe_ricerca is not zero, LIMIT caps the rows; for example, 200 gives " LIMIT 0,200". A
        // value of 0 loads everything.
        String order_by = " ORDER BY  documenti_attivi.anno DESC , documenti_attivi.numero DESC , registro.data_doc DESC ";
        if (Configurazioni.righe_ricerca != 0) {
            order_by = order_by + " LIMIT 0," + Configurazioni.righe_ricerca;
        }
        // dtm receives the same vector that seleziona indexes by model row, so a model index from
        // the list always refers to the matching NcOut in insieme_ddi.
        insieme_ddi.caricamento(where, order_by);
        dtm.setDataDDI(insieme_ddi.vettore_nc);
        if (Configurazioni.righe_ricerca != 0) {
            // The query cannot return more rows than the limit, so reaching exactly the limit
            // means more credit notes may exist in the database. This is what switches searching
            // to database mode.
            if (insieme_ddi.vettore_nc.size()
                    >= Configurazioni.righe_ricerca) {
                non_tutte_le_righe = true;
            }
        }
    }

    /**
     * Seleziono i valori della riga row per visualizzarli nella scheda di
     * dettaglio
     *
     * @param row riga da visualizzare
     */
    public void seleziona(int row) {
        // row must be a model index; valueChanged converts it from the view. The document is reset
        // before loading so values from the previous credit note cannot remain in fields that the
        // new one leaves empty.
        ddi_selezione = new NcOut();
        azzera();
        // ddi_selezione becomes the list element itself, not a copy made here. Later writes from
        // costruisci therefore change the object held by insieme_ddi until filtra reloads it.
        ddi_selezione = insieme_ddi.vettore_nc.get(row);
        // Loads the document rows, the registration and its accounting sets. riempi_campi reads
        // all of them, so this call must come first.
        ddi_selezione.seleziona_dettagli();
        riempi_campi();
        formatta_dettagli();
    }

    /**
     * Scrivo i dati recuperati inseriti nella scheda di dettaglio
     */
    public void riempi_campi() {
        try {
            // Dates are shown in their Italian form. costruisci converts them back with
            // fda.gira_data, so the two directions must stay in step.
            data_nc.setText(ddi_selezione.getR().getData_docIt());
            jTextN.setText("" + ddi_selezione.getNumero());
            jTextCodifica.setText("" + ddi_selezione.getCodifica());
            // jTextAnno shows the registration's protocol year, not the year stored on the NcOut;
            // aggiornamento keeps the two equal when it assigns numbers.
            jTextAnno.setText("" + ddi_selezione.getR().getAnno_prot());
            // The customer code is shown with a leading "C", and costruisci removes it with
            // substring(1). For example, code 00123 appears as "C00123".
            jTextCliente.setText("C" + ddi_selezione.getR().getAnagrafica().getCodice());
            jLabelC.setText(ddi_selezione.getR().getAnagrafica().getRagione_sociale());
            jTextNote.setText(ddi_selezione.getDescrizione());
            jTextDestinazione.setText(ddi_selezione.getDestinazione());
            jTextBancaAppoggio.setText(ddi_selezione.getR().getDesc_banca());
            jLabelIBAN.setText(ddi_selezione.getR().getIban_banca());
            data_reg.setText(ddi_selezione.getR().getData_regIt());
            jTextCausale.setText(ddi_selezione.getR().getCc().getCodice());
            jTextNReg.setText("" + ddi_selezione.getR().getNum_reg());
            jTextAnnoReg.setText("" + ddi_selezione.getR().getAnno_reg());
            jTextRegIVA.setText(ddi_selezione.getR().getRi().getCodice());
            jLabelRI.setText(ddi_selezione.getR().getRi().getDescrizione());
            jTextProtIVA.setText("" + ddi_selezione.getR().getProtocollo_iva());
            jTextAnnoProt.setText("" + ddi_selezione.getR().getAnno_prot());
            jTextTE.setText(ddi_selezione.getR().getTe().getCodice());

            //Imposto come model del jTableRigheFattura
            rf_tm = new RigheDocMagTableModel(2);
            rf_tm.setDataRigaDDT(ddi_selezione.getInsieme_r().vettoreR);
            jTableRigheFattura.setModel(rf_tm);

            //Imposto come model del jTableArticoli
            mtm = new MovimentoMagazzinoTableModel();


            // setDataMagazzinoRDoc derives the warehouse movement rows from the document rows, not
            // from a separate list.
            mtm.setDataMagazzinoRDoc(ddi_selezione.getInsieme_r().vettoreR);
            jTableArticoli.setModel(mtm);


            //riempio la tavola del riepilogo calcolando i totali
            tf_tm = new TotaliDocumentoTableModel();
            calcola_totali();

            //Imposto come model del jTablePNRighe
            if (ddi_selezione.getR().getInsieme_righe() == null) {
                ddi_selezione.getR().setInsieme_righe(new InsiemePNRiga());
            }

            Iterator i_r = ddi_selezione.getR().getInsieme_righe().vettoreRPN.iterator();
            Money tot_righe = new Money(BigDecimal.ZERO);
            while (i_r.hasNext()) {
                PNRiga pnr = (PNRiga) i_r.next();
                tot_righe = tot_righe.plus(pnr.getImporto());
            }

            // pnr_tm is not recreated here; it is the fresh instance azzera installed just before,
            // now filled with this document's accounting rows.
            pnr_tm.setDataPNRiga(ddi_selezione.getR().getInsieme_righe().vettoreRPN);
            jTablePNRighe.setModel(pnr_tm);

            //Imposto come model del jTablePNIva
            if (ddi_selezione.getR().getInsieme_iva() == null) {
                ddi_selezione.getR().setInsieme_iva(new InsiemePNIva());
            }

            Iterator i = ddi_selezione.getR().getInsieme_iva().vettoreIVAPN.iterator();
            Money tot_iva = new Money(BigDecimal.ZERO);
            while (i.hasNext()) {
                PNIva pni = (PNIva) i.next();
                tot_iva = tot_iva.plus(pni.getImposta());
            }
            pni_tm.setDataPNIva(ddi_selezione.getR().getInsieme_iva().vettoreIVAPN);
            jTablePNIva.setModel(pni_tm);

        } catch (Exception err) {
            MyTrace.log.severe("riempi campi()");
            err.printStackTrace();
        }
        // Runs even when loading failed, so the toolbars and the enabled state always match
        // in_modifica.
        visualizzazione(); //visualizzo le cose da far vedere
    }

    /**
     * Costruisco sulla base delle informazioni in scheda di dettaglio un
     * oggetto ddi_selezione
     */
    private void costruisci() {
        // Reset first, so any exception below leaves it false and jButtonSalvaActionPerformed then
        // skips the database write.
        costruzione_ok = false;
        try {
            // A new document without a registration gets one for a customer ("C"), with empty sets
            // for VAT rows, deadlines and partite, which costruisci_contabilita fills later.
            if (ddi_selezione.getR() == null) {
                ddi_selezione.setR(new Registrazione());
                ddi_selezione.getR().setTipo_cf("C");
                ddi_selezione.getR().setInsieme_iva(new InsiemePNIva());
                ddi_selezione.getR().setInsieme_s(new InsiemeScadenze());
                ddi_selezione.getR().setInsieme_p(new InsiemePartite());
            }
            //Begin FattureAttive Setting

            ddi_selezione.setNumero(Integer.parseInt(jTextN.getText()));
            // check requires jTextN but not the registration number or protocol, which
            // aggiornamento fills. If either is still empty, parseInt throws here and construction
            // stops with costruzione_ok false.
            ddi_selezione.setAnno(Integer.parseInt(jTextAnno.getText()));
            ddi_selezione.setCodifica(jTextCodifica.getText());

            ddi_selezione.getR().setNum_doc(jTextN.getText());
            ddi_selezione.getR().setAnno_prot(Integer.parseInt(jTextAnno.getText()));
            // The displayed date is converted back with fda.gira_data before being stored on the
            // registration, the reverse of what riempi_campi shows.
            ddi_selezione.getR().setData_doc(fda.gira_data(data_nc.getText()));
            ddi_selezione.getR().setNum_reg(Integer.parseInt(jTextNReg.getText()));
            ddi_selezione.getR().setProtocollo_iva(Integer.parseInt(jTextProtIVA.getText()));
            ddi_selezione.getR().setData_reg(fda.gira_data(data_reg.getText()));
            ddi_selezione.getR().setAnno_reg(Integer.parseInt(jTextAnnoReg.getText()));

            //costruisco l'anagrafica del cliente a partire dal codice inserito
            Anagrafica cliente = new Anagrafica();
            // substring(1) drops the leading type letter, so "C00123" is looked up as code 00123
            // of type C. check guarantees at least one character.
            cliente.seleziona_da_codice(jTextCliente.getText().substring(1), "C");
            cliente.seleziona_dettagli();
            ddi_selezione.getR().setAnagrafica(cliente);
            ddi_selezione.getR().setId_anagrafica(cliente.getIdanag());
            ddi_selezione.getR().setTipo_cf("C");

            ddi_selezione.setDescrizione(jTextNote.getText());
            ddi_selezione.setDestinazione(jTextDestinazione.getText());
            // The description text is saved twice: as the document description and as the
            // registration note.
            ddi_selezione.getR().setNote(jTextNote.getText());

            // The cause is loaded again from its code, so a cause typed without a focus loss still
            // reaches the registration here.
            CausaleContabile cc = new CausaleContabile();
            cc.seleziona(jTextCausale.getText());
            cc.seleziona_dettagli();
            ddi_selezione.setId_causale_contabile(cc.getId());
            ddi_selezione.getR().setId_causale_contabile(cc.getId());
            ddi_selezione.getR().setCc(cc);

            // The document model type is looked up by its label "Da Magazzino" on every
            // construction.
            ddi_selezione.setId_tipo(f.id_tipo_modello_fa("Da Magazzino"));

            // The economic treatment id is stored here and again in the block below, where the
            // full TrattamentoEconomico object is also loaded.
            ddi_selezione.getR().setId_trattamento_economico(f.id_trattamento_economico(jTextTE.getText()));
            RegistriIVA registro_iva = new RegistriIVA();
            registro_iva.seleziona(jTextRegIVA.getText());
            ddi_selezione.getR().setRi(registro_iva);
            ddi_selezione.getR().setId_registro_iva(registro_iva.getIdRegistro());
            ddi_selezione.setId_contatore(cc.getTm().getContatore().getIdContatori());
            ddi_selezione.getR().setId_banca_appoggio(f.id_banca_da_descrizione(jTextBancaAppoggio.getText()));
            // Index 0 is "Si" and maps to 1; "No" maps to 0.
            if (jComboIVAP.getSelectedIndex() == 0) {
                ddi_selezione.getR().setIva_proporzionale(1);
            } else {
                ddi_selezione.getR().setIva_proporzionale(0);
            }

            //Begin Registrazione Setting
            int id_te = f.id_trattamento_economico(jTextTE.getText());
            // A lookup result of 0 means no economic treatment was found; only a message is shown
            // and construction continues with the treatment unchanged.
            if (id_te != 0) {
                ddi_selezione.getR().setTe(new TrattamentoEconomico());
                ddi_selezione.getR().setId_trattamento_economico(id_te);
                String w = " WHERE idtrattamento_economico=" + id_te + " ";
                ddi_selezione.getR().getTe().seleziona(w);
                ddi_selezione.getR().getTe().seleziona_dettagli();
            } else {
                JOptionPane.showMessageDialog(this, "Inserire il trattamento economico");
            }
            // Accounting is built last because it needs the customer, cause, register and economic
            // treatment that were just set.
            costruisci_contabilita();
            costruzione_ok = true;
        } catch (Exception err) {
            MyTrace.log.severe("COSTRUISCICONTABILITA()");
            err.printStackTrace();
        }
    }

    /**
     * Generates the accounting rows, totals, VAT rows, partite and deadlines from the document
     * rows, and reinstalls the accounting and VAT table models. Exceptions are logged and reported
     * but not rethrown, so costruisci still sets costruzione_ok to true.
     */
    private void costruisci_contabilita() {
        try {
            MyTrace.log.info("START: Costruisci contabilità");

            // Accounting rows are generated only when the document has rows; otherwise the
            // previous accounting rows are left as they are.
            if (ddi_selezione.getInsieme_r() != null && !ddi_selezione.getInsieme_r().vettoreR.isEmpty()) {
                ddi_selezione.costruisci_righe_gestione();
                pnr_tm.setDataPNRiga(ddi_selezione.getR().getInsieme_righe().vettoreRPN);
                jTablePNRighe.setModel(pnr_tm);
            } else // non ho inserito righe in fattura
            {
                // The warning appears only when the Contabilità tab (index 2) is selected.
                // Selecting index 1 fires jTabbedPane2StateChanged again, which rebuilds once
                // more; this time the index is 1, so the warning is not repeated.
                if (jTabbedPane2.getSelectedIndex() == 2) { //lo faccio solo se sono nel tab della contabilita
                    JOptionPane.showMessageDialog(this, "Non esistono oggetti in magazziono!!");
                    jTabbedPane2.setSelectedIndex(1);
                }
            }

            // Totals must come before setImporto_doc, which copies the document total that
            // calcola_totali has just computed.
            calcola_totali(); //Questo calcola i totali in base al contenuto nelle righe documento
            ddi_selezione.getR().setImporto_doc(ddi_selezione.getTot_doc());

            // VAT rows are rebuilt from the recalculated totals and immediately shown in the VAT
            // table.
            ddi_selezione.costruisci_righe_iva(1);
            pni_tm.setDataPNIva(ddi_selezione.getR().getInsieme_iva().vettoreIVAPN);
            jTablePNIva.setModel(pni_tm);

            //faccio i calcoli per il tipo di incasso
            ddi_selezione.costruisci_partite();

            //faccio i calcoli per le scadenze operazioni insieme alla modifica e all'inserimento
            if (ddi_selezione.getR().getInsieme_s() == null
                    || in_new) {
                // New documents always get an empty deadline set. Existing documents keep theirs
                // and pass it to costruisci_scadenze, together with in_new, so it can decide how
                // to treat what is already there.
                ddi_selezione.getR().setInsieme_s(new InsiemeScadenze());
            }
            // The deadlines start from the stored (converted) document date, not from the text
            // shown in the field.
            String data_emissione = ddi_selezione.getR().getData_doc();
            // The note combines number, encoding and Italian date. For example, number 15 with
            // encoding "X" gives "15/X del " followed by the document date.
            String note = ddi_selezione.getNumero() + "/" + ddi_selezione.getCodifica() + " del " + ddi_selezione.getR().getData_docIt();
            // The flag is true when the IVA proporzionale combo shows "Si". A false result only
            // shows the registration's message; the rest of the construction is kept.
            if (!ddi_selezione.getR().costruisci_scadenze(in_new, data_emissione, (jComboIVAP.getSelectedItem().toString().equals("Si")), note)) {
                JOptionPane.showMessageDialog(this, ddi_selezione.getR().getMessage());
            }

        } catch (Exception err) {
            MyTrace.log.severe("COSTRUISCICONTABILITA()");
            err.printStackTrace();
            Funzioni.inviaBugPerEmail(err);
            Funzioni.LogStackTrace(err);
        }
    }

    /**
     * Calcolo i totali in base al contenuto in jTableRigheFattura
     *
     */
    public void calcola_totali() {
        // Recalculates the totals on the document from its rows, then pushes the summary rows into
        // tf_tm and the three totals into the read-only fields. The cell editors call it when
        // focus leaves amount columns, so ddi_selezione must already be set.
        ddi_selezione.calcola_totali();
        tf_tm.setDataTF(ddi_selezione.getV_riepilogo());
        jTableTotali.setModel(tf_tm);
        // The totals are written with Money.toString, so the fields show whatever format that
        // class produces.
        jTextTot.setText(ddi_selezione.getTot_doc().toString());
        jTextTotIVA.setText(ddi_selezione.getTot_imposta().toString());
        jTextTotImponibile.setText(ddi_selezione.getTot_imponibile().toString());
    }

    /**
     * Lancio la stampa
     */
    public void stampa_fattura_attiva() {
    }

    /**
     * Metodo che controlla che non ci siano stati inserimenti errati nella
     * sceda di dettaglio
     *
     * @return controllo
     */
    private boolean check() {
        //controllo che mi sia stato dato il cliente
        if (jTextCliente.getText().equals("")) {
            // The checks run in order and stop at the first failure, showing a single message for
            // it.
            JOptionPane.showMessageDialog(this, "Inserire il Cliente");
            return false;
        }
        //controllo che mi sia stato dato un numero di documento valido
        if (jTextN.getText().equals("")) {
            // jTextN is disabled and filled only by aggiornamento, so an empty value here means no
            // cause has been processed yet.
            JOptionPane.showMessageDialog(this, "Inserire il numero di documento");
            return false;
        }
        //se manca l'anno del documento uso l'anno corrente
        if (jTextAnno.getText().equals("")) {
            // A missing document year is filled with the current year instead of blocking the
            // save.
            jTextAnno.setText("" + fda.annoCorrente());
        }
        //controllo che mi sia stata data una data di documento
        if (data_nc.getText().equals("00-00-0000")
                || data_nc.getText().equals("  -  -    ")) {
            // Both "00-00-0000" and the empty mask count as a missing date.
            JOptionPane.showMessageDialog(this, "Inserire la data del documento");
            return false;
        }
        //controllo che mi sia stata data una data di registrazione
        if (data_reg.getText().equals("00-00-0000")
                || data_reg.getText().equals("  -  -    ")) {
            // Same rule for the registration date.
            JOptionPane.showMessageDialog(this, "Inserire la data della registrazione");
            return false;
        }

        //controllo che mi sia stato dato un trattamento economico valido
        if (jTextTE.getText().equals("")
                || f.id_trattamento_economico(jTextTE.getText()) == 0) {
            // The economic treatment code must resolve to an id other than 0, which costs one
            // database lookup on every check.
            JOptionPane.showMessageDialog(this, "Inserire il trattamento economico");
            return false;
        }
        //controllo che mi sia stata data una causale contabile
        if (jTextCausale.getText().equals("")
                || ddi_selezione.getR().getCc() == null) {
            // The cause object is set on the registration only by aggiornamento, so a cause typed
            // without the field ever losing focus fails here.
            JOptionPane.showMessageDialog(this, "Inserire la causale contabile");
            return false;
        }
        // Passing check does not prove the numeric fields parse; costruisci can still fail on
        // them.
        return true;
    }

    /**
     * Metodo lanciato quando si richiede un aiuto alla compilazione di un
     * campo(articoli di una riga in fattura)
     *
     * @param row valore della riga correntemente in modifica
     * @param col valore della colonna correntemente in modifica
     */
    public void aiuto_articoli_in_fattura(int row, int col) {
        //Aiuto a Codice Articoli
        if (col == 1
                && !aiuto_articoli) {
            // Column 1 of a document row opens the article browser. Its flag blocks a second copy,
            // and this class only ever sets it to true.
            MyArticoli oggetto = new MyArticoli();
            oggetto.chiamante = this;
            // The article browser receives this frame and the row index, so a chosen article can
            // be written back into that document row.
            oggetto.row_chiamante = row;
            oggetto.visualizzazione();
            getDesktopPane().add(oggetto);
            oggetto.setLocation(200, 100);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            aiuto_articoli = true; //segnalo che ho aperto
        }

        //Aiuto ad IVA
        if (col == 6
                && !aiuto_iva_art) {
            // Column 6 opens the VAT-rate configuration. It receives no row, so it works with this
            // frame as its only context.
            MyConfiguraAliquotaIVA oggetto = new MyConfiguraAliquotaIVA();
            oggetto.chiamante = this;
            getDesktopPane().add(oggetto);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            aiuto_iva_art = true; //segnalo che ho aperto
        }

    }

    /**
     * Metodo lanciato quando si richiede un aiuto alla compilazione di un campo
     *
     * @param row valore della riga correntemente in modifica
     * @param col valore della colonna correntemente in modifica
     */
    public void aiuto_riga(int row, int col) {
        //Aiuto al codice conto

        if (col == 0
                && !aiuto_riga_c) {
            // Column 0 of an accounting row opens the chart of accounts. The row argument is not
            // passed on.
            MyConto5 oggetto = new MyConto5();
            oggetto.chiamante = this;
            getDesktopPane().add(oggetto);
            oggetto.setLocation(200, 100);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            aiuto_riga_c = true; //segnalo che ho aperto
        }
    }

    /**
     * Metodo lanciato quando si richiede un aiuto alla compilazione di un campo
     *
     * @param row valore della riga correntemente in modifica
     * @param col valore della colonna correntemente in modifica
     */
    public void aiuto_iva(int row, int col) {
        if (col == 0
                && !aiuto_iva_a) {
            // Column 0 of a VAT row opens the VAT-rate configuration, blocked by aiuto_iva_a
            // against a second copy.
            MyConfiguraAliquotaIVA oggetto = new MyConfiguraAliquotaIVA();
            oggetto.chiamante = this;
            getDesktopPane().add(oggetto);
            oggetto.setLocation(200, 100);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            aiuto_iva_a = true; //segnalo che ho aperto
        }
    }

    /**
     * Metodo utilizzato per fornire l'evento di perdita del focus alle celle
     * delle tabelle dato che java non prevede nativamente si è costruito un
     * sistema di ritorno al proprio controllo che provoca questa perdita di
     * focus (ad es. con il cambio di tabpane)
     *
     */
    private void stop_edit() {
        // Commits any pending cell edit in the VAT, accounting and document-row tables, so their
        // models hold the typed values before validation or construction reads them. The article
        // table is not included.
        if (jTablePNIva.getCellEditor() != null) {
            jTablePNIva.getCellEditor().stopCellEditing();
        }
        if (jTablePNRighe.getCellEditor() != null) {
            jTablePNRighe.getCellEditor().stopCellEditing();
        }
        if (jTableRigheFattura.getCellEditor() != null) {
            jTableRigheFattura.getCellEditor().stopCellEditing();
        }
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        // Component construction and layout for every panel and table. The code that follows
        // relies on the tab indexes set here: Elenco 0 and Dettaglio 1 in jTabbedPane1, and
        // Documento 0, Righe Documento 1, Contabilità 2 and Riepilogo 3 in jTabbedPane2.
        buttonGroup1 = new javax.swing.ButtonGroup();
        jToolBar1 = new javax.swing.JToolBar();
        jButtonNuovo = new javax.swing.JButton();
        jButtonModifica = new javax.swing.JButton();
        jButtonElimina = new javax.swing.JButton();
        jButtonForm = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JToolBar.Separator();
        jButtonFirst = new javax.swing.JButton();
        jButtonPrevious = new javax.swing.JButton();
        jButtonNext = new javax.swing.JButton();
        jButtonLast = new javax.swing.JButton();
        jSeparator2 = new javax.swing.JToolBar.Separator();
        jButtonRefresh = new javax.swing.JButton();
        jButtonFiltra = new javax.swing.JToggleButton();
        jButtonClean = new javax.swing.JButton();
        jSeparator3 = new javax.swing.JToolBar.Separator();
        jButtonStampa = new javax.swing.JButton();
        jScrollPane3 = new javax.swing.JScrollPane();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanelElenco = new javax.swing.JPanel();
        jPanelDettaglio = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        jTextAnno = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        jTextCodifica = new javax.swing.JTextField();
        jLabelCausale = new javax.swing.JLabel();
        jTextCausale = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        jTextN = new javax.swing.JTextField();
        jTabbedPane2 = new javax.swing.JTabbedPane();
        jPanelDocumento = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jLabelNote = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTextNote = new javax.swing.JTextArea();
        jLabelCF1 = new javax.swing.JLabel();
        jLabelC = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        jTextDestinazione = new javax.swing.JTextArea();
        jBP = new javax.swing.JButton();
        jBN = new javax.swing.JButton();
        jPanel12 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        jLabel30 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        jTextNReg = new javax.swing.JTextField();
        jLabel12 = new javax.swing.JLabel();
        jTextAnnoReg = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();
        jPanel8 = new javax.swing.JPanel();
        jLabel20 = new javax.swing.JLabel();
        jLabel21 = new javax.swing.JLabel();
        jTextTE = new javax.swing.JTextField();
        jLabel23 = new javax.swing.JLabel();
        jTextBancaAppoggio = new javax.swing.JTextField();
        jComboIVAP = new javax.swing.JComboBox<>();
        jLabel29 = new javax.swing.JLabel();
        jLabelIBAN = new javax.swing.JLabel();
        jPanel4 = new javax.swing.JPanel();
        jTextRegIVA = new javax.swing.JTextField();
        jLabelRI = new javax.swing.JLabel();
        jLabel24 = new javax.swing.JLabel();
        jTextProtIVA = new javax.swing.JTextField();
        jLabel25 = new javax.swing.JLabel();
        jLabel17 = new javax.swing.JLabel();
        jTextAnnoProt = new javax.swing.JTextField();
        jPanelRighe = new javax.swing.JPanel();
        jPanelRigheDocumento = new javax.swing.JPanel();
        scroll8 = new javax.swing.JScrollPane();
        // The table is built on rf_tm, but further down its model is replaced with an empty
        // DefaultTableModel, so nothing shows until the real model is set again.
        jTableRigheFattura = new javax.swing.JTable(rf_tm);
        jToolBar3 = new javax.swing.JToolBar();
        jButtonAddRigaRow = new javax.swing.JButton();
        jButtonRemove1 = new javax.swing.JButton();
        jPanelMovimentiMagazzino = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        scroll9 = new javax.swing.JScrollPane();
        jTableArticoli = new javax.swing.JTable(mtm);
        jPanelContabilità = new javax.swing.JPanel();
        jPanelRighe1 = new javax.swing.JPanel();
        jLabel19 = new javax.swing.JLabel();
        jScrollPane4 = new javax.swing.JScrollPane();
        jTablePNRighe = new javax.swing.JTable(pnr_tm);
        jPanel10 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jLabel8 = new javax.swing.JLabel();
        jTextTotImponibile = new javax.swing.JTextField();
        jLabel11 = new javax.swing.JLabel();
        jTextTotIVA = new javax.swing.JTextField();
        jLabel14 = new javax.swing.JLabel();
        jTextTot = new javax.swing.JTextField();
        jPanelIva = new javax.swing.JPanel();
        jLabel27 = new javax.swing.JLabel();
        jScrollPane5 = new javax.swing.JScrollPane();
        jTablePNIva = new javax.swing.JTable(pni_tm);
        jPanel11 = new javax.swing.JPanel();
        jPanelRiepilogo = new javax.swing.JPanel();
        jLabel26 = new javax.swing.JLabel();
        jScrollPane6 = new javax.swing.JScrollPane();
        jTableTotali = new javax.swing.JTable(tf_tm);

        // DISPOSE_ON_CLOSE releases the frame when it is closed; the internal-frame listener
        // methods below do nothing on those events.
        setClosable(true);
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Magazzino \\  Emissione NC  da Magazzino");
        // Every move or resize saves the new bounds through ConfigurationeFinestre, which the
        // constructor reads back for the next instance.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentMoved(java.awt.event.ComponentEvent evt) {
                posizione_finestra(evt);
            }

            public void componentResized(java.awt.event.ComponentEvent evt) {
                finestra_ridimensionata(evt);
            }
        });

        jToolBar1.setRollover(true);

        jButtonNuovo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/document-new.png")));
        jButtonNuovo.setText("Nuovo");
        // The main toolbar buttons cannot take focus, so clicking them leaves focus in the field
        // being edited.
        jButtonNuovo.setFocusable(false);
        jButtonNuovo.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonNuovo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonNuovoActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonNuovo);

        jButtonModifica.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/accessories-text-editor.png")));
        jButtonModifica.setText("Modifica");
        jButtonModifica.setFocusable(false);
        jButtonModifica.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jButtonModifica.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonModifica.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonModificaActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonModifica);

        jButtonElimina.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/user-trash.png")));
        jButtonElimina.setText("Elimina");
        jButtonElimina.setFocusable(false);
        jButtonElimina.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jButtonElimina.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonElimina.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonEliminaActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonElimina);

        jButtonForm.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/preferences-system.png")));
        jButtonForm.setText("Proprietà");
        jButtonForm.setFocusable(false);
        jButtonForm.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jButtonForm.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonForm.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonFormActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonForm);
        jToolBar1.add(jSeparator1);

        jButtonFirst.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/go-first.png")));
        jButtonFirst.setFocusable(false);
        jButtonFirst.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonFirst.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonFirst.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonFirstActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonFirst);

        jButtonPrevious.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/go-previous.png")));
        jButtonPrevious.setFocusable(false);
        jButtonPrevious.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonPrevious.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonPrevious.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonPreviousActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonPrevious);

        jButtonNext.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/go-next.png")));
        jButtonNext.setFocusable(false);
        jButtonNext.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonNext.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonNext.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonNextActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonNext);

        jButtonLast.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/go-last.png")));
        jButtonLast.setFocusable(false);
        jButtonLast.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonLast.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonLast.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonLastActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonLast);
        jToolBar1.add(jSeparator2);

        jButtonRefresh.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/view-refresh.png")));
        jButtonRefresh.setFocusable(false);
        jButtonRefresh.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonRefresh.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonRefresh.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonRefreshActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonRefresh);

        jButtonFiltra.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/edit-find.png")));
        jButtonFiltra.setFocusable(false);
        jButtonFiltra.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonFiltra.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonFiltra.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonFiltraActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonFiltra);

        jButtonClean.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/edit-clear.png")));
        jButtonClean.setFocusable(false);
        jButtonClean.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonClean.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonClean.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCleanActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonClean);
        jToolBar1.add(jSeparator3);

        jButtonStampa.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/document-print.png")));
        jButtonStampa.setFocusable(false);
        jButtonStampa.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonStampa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonStampaActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonStampa);

        getContentPane().add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        // Selecting the Dettaglio tab always brings jTabbedPane2 back to Documento.
        jTabbedPane1.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jTabbedPane1StateChanged(evt);
            }
        });

        jPanelElenco.setLayout(new java.awt.BorderLayout());
        jTabbedPane1.addTab("Elenco", jPanelElenco);

        jPanelDettaglio.setLayout(new java.awt.BorderLayout());

        jPanel2.setLayout(new java.awt.GridBagLayout());

        jLabel4.setText("/");
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 10, 0);
        jPanel2.add(jLabel4, gridBagConstraints);

        // Disabled from the start; visualizzazione keeps it disabled in every mode.
        jTextAnno.setEnabled(false);
        jTextAnno.setMaximumSize(new java.awt.Dimension(80, 27));
        jTextAnno.setMinimumSize(new java.awt.Dimension(60, 27));
        jTextAnno.setPreferredSize(new java.awt.Dimension(60, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 9, 1);
        jPanel2.add(jTextAnno, gridBagConstraints);

        jLabel6.setText("Data NC");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel2.add(jLabel6, gridBagConstraints);

        jTextCodifica.setEnabled(false);
        jTextCodifica.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextCodifica.setPreferredSize(new java.awt.Dimension(80, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 0);
        jPanel2.add(jTextCodifica, gridBagConstraints);

        jLabelCausale.setText("Causale");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel2.add(jLabelCausale, gridBagConstraints);

        jTextCausale.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextCausale.setPreferredSize(new java.awt.Dimension(80, 27));
        // Losing focus on the cause field runs aggiornamento; F4 on it opens the cause picker.
        jTextCausale.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTextCausaleFocusLost(evt);
            }
        });
        jTextCausale.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextCausaleKeyPressed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel2.add(jTextCausale, gridBagConstraints);

        jLabel3.setText("Nota di credito N°");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel2.add(jLabel3, gridBagConstraints);

        jTextN.setEnabled(false);
        jTextN.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextN.setPreferredSize(new java.awt.Dimension(80, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel2.add(jTextN, gridBagConstraints);

        jPanelDettaglio.add(jPanel2, java.awt.BorderLayout.NORTH);

        // Changing the inner tab commits cell edits and, while editing, validates and rebuilds the
        // document.
        jTabbedPane2.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jTabbedPane2StateChanged(evt);
            }
        });

        jPanelDocumento.setLayout(new java.awt.GridBagLayout());

        jPanel3.setLayout(new java.awt.GridBagLayout());

        jLabelNote.setText("Descrizione");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabelNote, gridBagConstraints);

        jTextNote.setColumns(60);
        jTextNote.setRows(5);
        jTextNote.setTabSize(6);
        jTextNote.setPreferredSize(new java.awt.Dimension(400, 74));
        jScrollPane1.setViewportView(jTextNote);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 7;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jScrollPane1, gridBagConstraints);

        jLabelCF1.setText("Cliente");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jLabelCF1, gridBagConstraints);

        jLabelC.setText("** Non definito **");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jLabelC, gridBagConstraints);

        jLabel7.setText("Destinazione");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabel7, gridBagConstraints);

        jScrollPane2.setPreferredSize(new java.awt.Dimension(300, 100));

        jTextDestinazione.setColumns(20);
        jTextDestinazione.setRows(5);
        jScrollPane2.setViewportView(jTextDestinazione);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 6;
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jScrollPane2, gridBagConstraints);

        jBP.setText("<");
        jBP.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBPActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 5;
        jPanel3.add(jBP, gridBagConstraints);

        jBN.setText(">");
        jBN.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBNActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 6;
        jPanel3.add(jBN, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 0);
        jPanelDocumento.add(jPanel3, gridBagConstraints);

        jPanel12.setLayout(new java.awt.GridBagLayout());

        jPanel7.setLayout(new java.awt.GridBagLayout());

        jLabel30.setBackground(new java.awt.Color(153, 153, 153));
        jLabel30.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        jLabel30.setText("Dati Registro");
        jLabel30.setOpaque(true);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel7.add(jLabel30, gridBagConstraints);

        jLabel10.setText("Registrazione N°");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel7.add(jLabel10, gridBagConstraints);

        // The registration number is neither editable nor enabled, and visualizzazione never
        // changes that, so only aggiornamento sets it.
        jTextNReg.setEditable(false);
        jTextNReg.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        jTextNReg.setEnabled(false);
        jTextNReg.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextNReg.setPreferredSize(new java.awt.Dimension(80, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        jPanel7.add(jTextNReg, gridBagConstraints);

        jLabel12.setText("/");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        jPanel7.add(jLabel12, gridBagConstraints);

        jTextAnnoReg.setEditable(false);
        jTextAnnoReg.setEnabled(false);
        jTextAnnoReg.setMaximumSize(new java.awt.Dimension(80, 30));
        jTextAnnoReg.setMinimumSize(new java.awt.Dimension(60, 27));
        jTextAnnoReg.setPreferredSize(new java.awt.Dimension(60, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        jPanel7.add(jTextAnnoReg, gridBagConstraints);

        jLabel9.setText("Data Registrazione");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        jPanel7.add(jLabel9, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 0);
        jPanel12.add(jPanel7, gridBagConstraints);

        jPanel8.setLayout(new java.awt.GridBagLayout());

        jLabel20.setBackground(new java.awt.Color(153, 153, 153));
        jLabel20.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        jLabel20.setText("Pagamento");
        jLabel20.setOpaque(true);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 10;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel8.add(jLabel20, gridBagConstraints);

        jLabel21.setText("TrattamentoEconomico");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel8.add(jLabel21, gridBagConstraints);

        jTextTE.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextTE.setPreferredSize(new java.awt.Dimension(80, 27));
        jTextTE.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextTEKeyPressed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel8.add(jTextTE, gridBagConstraints);

        jLabel23.setText("Banca Appoggio");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel8.add(jLabel23, gridBagConstraints);

        jTextBancaAppoggio.setMaximumSize(new java.awt.Dimension(150, 30));
        jTextBancaAppoggio.setMinimumSize(new java.awt.Dimension(150, 27));
        jTextBancaAppoggio.setPreferredSize(new java.awt.Dimension(150, 27));
        jTextBancaAppoggio.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextBancaAppoggioKeyPressed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel8.add(jTextBancaAppoggio, gridBagConstraints);

        // The item order matters: index 0 is "Si", which costruisci and azzera rely on.
        jComboIVAP.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Si", "No" }));
        jComboIVAP.setMinimumSize(new java.awt.Dimension(33, 27));
        jComboIVAP.setPreferredSize(new java.awt.Dimension(56, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel8.add(jComboIVAP, gridBagConstraints);

        jLabel29.setText("IVA Proporzionale");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel8.add(jLabel29, gridBagConstraints);

        jLabelIBAN.setText("*** iban non definito **** ");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel8.add(jLabelIBAN, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 0);
        jPanel12.add(jPanel8, gridBagConstraints);

        jPanel4.setLayout(new java.awt.GridBagLayout());

        jTextRegIVA.setEditable(false);
        jTextRegIVA.setEnabled(false);
        jTextRegIVA.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextRegIVA.setPreferredSize(new java.awt.Dimension(80, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel4.add(jTextRegIVA, gridBagConstraints);

        jLabelRI.setText("** Non definito **");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 7;
        jPanel4.add(jLabelRI, gridBagConstraints);

        jLabel24.setText("Protocollo IVA");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel4.add(jLabel24, gridBagConstraints);

        jTextProtIVA.setEnabled(false);
        jTextProtIVA.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextProtIVA.setPreferredSize(new java.awt.Dimension(80, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel4.add(jTextProtIVA, gridBagConstraints);

        jLabel25.setBackground(new java.awt.Color(153, 153, 153));
        jLabel25.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        jLabel25.setText("Dati Rilevazione IVA");
        jLabel25.setOpaque(true);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel4.add(jLabel25, gridBagConstraints);

        jLabel17.setText("Registro IVA");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel4.add(jLabel17, gridBagConstraints);

        jTextAnnoProt.setEditable(false);
        jTextAnnoProt.setEnabled(false);
        jTextAnnoProt.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextAnnoProt.setPreferredSize(new java.awt.Dimension(80, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel4.add(jTextAnnoProt, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 0);
        jPanel12.add(jPanel4, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        jPanelDocumento.add(jPanel12, gridBagConstraints);

        // Documento is index 0 of jTabbedPane2, the only tab that can be left without rebuilding
        // the document.
        jTabbedPane2.addTab("Documento", jPanelDocumento);

        jPanelRighe.setLayout(new java.awt.BorderLayout());

        jPanelRigheDocumento.setLayout(new java.awt.BorderLayout());

        scroll8.setPreferredSize(new java.awt.Dimension(452, 202));

        // Replaces the model given to the constructor with an empty one; riempi_campi or azzera
        // installs the real model later.
        jTableRigheFattura.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        scroll8.setViewportView(jTableRigheFattura);

        jPanelRigheDocumento.add(scroll8, java.awt.BorderLayout.CENTER);

        jToolBar3.setRollover(true);

        jButtonAddRigaRow.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/list-add.png")));
        jButtonAddRigaRow.setText("Aggiungi Riga Articolo");
        jButtonAddRigaRow.setFocusable(false);
        jButtonAddRigaRow.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonAddRigaRow.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddRigaRowActionPerformed(evt);
            }
        });
        jToolBar3.add(jButtonAddRigaRow);

        jButtonRemove1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/list-remove.png")));
        jButtonRemove1.setText("Elimina riga selezionata");
        jButtonRemove1.setFocusable(false);
        jButtonRemove1.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonRemove1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonRemove1ActionPerformed(evt);
            }
        });
        jToolBar3.add(jButtonRemove1);

        jPanelRigheDocumento.add(jToolBar3, java.awt.BorderLayout.NORTH);

        jPanelRighe.add(jPanelRigheDocumento, java.awt.BorderLayout.CENTER);

        jPanelMovimentiMagazzino.setLayout(new java.awt.BorderLayout());

        jLabel5.setBackground(new java.awt.Color(153, 153, 153));
        jLabel5.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        jLabel5.setText("MOVIMENTI MAGAZZINO");
        jLabel5.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        jPanelMovimentiMagazzino.add(jLabel5, java.awt.BorderLayout.NORTH);

        scroll9.setPreferredSize(new java.awt.Dimension(452, 202));

        jTableArticoli.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        scroll9.setViewportView(jTableArticoli);

        jPanelMovimentiMagazzino.add(scroll9, java.awt.BorderLayout.CENTER);

        jPanelRighe.add(jPanelMovimentiMagazzino, java.awt.BorderLayout.SOUTH);

        // Righe Documento is index 1, the tab costruisci_contabilita moves back to when there are
        // no rows.
        jTabbedPane2.addTab("Righe Documento", jPanelRighe);

        jPanelContabilità.setLayout(new java.awt.BorderLayout());

        jPanelRighe1.setBackground(new java.awt.Color(255, 255, 255));
        jPanelRighe1.setPreferredSize(new java.awt.Dimension(800, 200));
        jPanelRighe1.setVerifyInputWhenFocusTarget(false);
        jPanelRighe1.setLayout(new java.awt.BorderLayout());

        jLabel19.setBackground(new java.awt.Color(153, 153, 153));
        jLabel19.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        jLabel19.setText("Sezione Righe");
        jLabel19.setOpaque(true);
        jPanelRighe1.add(jLabel19, java.awt.BorderLayout.NORTH);

        jScrollPane4.setBackground(new java.awt.Color(255, 255, 255));
        jScrollPane4.setMaximumSize(new java.awt.Dimension(452, 200));
        jScrollPane4.setMinimumSize(new java.awt.Dimension(400, 150));
        jScrollPane4.setPreferredSize(new java.awt.Dimension(800, 200));

        jTablePNRighe.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jScrollPane4.setViewportView(jTablePNRighe);

        jPanelRighe1.add(jScrollPane4, java.awt.BorderLayout.CENTER);

        jPanel10.setLayout(new java.awt.BorderLayout());
        jPanelRighe1.add(jPanel10, java.awt.BorderLayout.SOUTH);

        jPanelContabilità.add(jPanelRighe1, java.awt.BorderLayout.NORTH);

        jPanel5.setLayout(new java.awt.GridBagLayout());

        jLabel8.setText("Totale Imponibile");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel5.add(jLabel8, gridBagConstraints);

        jTextTotImponibile.setEditable(false);
        jTextTotImponibile.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        jTextTotImponibile.setMinimumSize(new java.awt.Dimension(100, 20));
        jTextTotImponibile.setPreferredSize(new java.awt.Dimension(100, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel5.add(jTextTotImponibile, gridBagConstraints);

        jLabel11.setText("Totale IVA");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel5.add(jLabel11, gridBagConstraints);

        jTextTotIVA.setEditable(false);
        jTextTotIVA.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        jTextTotIVA.setMinimumSize(new java.awt.Dimension(100, 20));
        jTextTotIVA.setPreferredSize(new java.awt.Dimension(100, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel5.add(jTextTotIVA, gridBagConstraints);

        jLabel14.setText("Totale a Pagare");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel5.add(jLabel14, gridBagConstraints);

        jTextTot.setEditable(false);
        jTextTot.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        jTextTot.setMinimumSize(new java.awt.Dimension(100, 20));
        jTextTot.setPreferredSize(new java.awt.Dimension(100, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel5.add(jTextTot, gridBagConstraints);

        jPanelContabilità.add(jPanel5, java.awt.BorderLayout.SOUTH);

        jPanelIva.setBackground(new java.awt.Color(255, 255, 255));
        jPanelIva.setLayout(new java.awt.BorderLayout());

        jLabel27.setBackground(new java.awt.Color(153, 153, 153));
        jLabel27.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        jLabel27.setText("Sezione IVA");
        jLabel27.setOpaque(true);
        jPanelIva.add(jLabel27, java.awt.BorderLayout.NORTH);

        jScrollPane5.setMaximumSize(new java.awt.Dimension(452, 150));
        jScrollPane5.setMinimumSize(new java.awt.Dimension(400, 150));
        jScrollPane5.setPreferredSize(new java.awt.Dimension(800, 150));

        jTablePNIva.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jScrollPane5.setViewportView(jTablePNIva);

        jPanelIva.add(jScrollPane5, java.awt.BorderLayout.CENTER);

        jPanel11.setLayout(new java.awt.BorderLayout());
        jPanelIva.add(jPanel11, java.awt.BorderLayout.SOUTH);

        jPanelContabilità.add(jPanelIva, java.awt.BorderLayout.CENTER);

        // Contabilità is index 2, where costruisci_contabilita shows its missing-rows warning.
        jTabbedPane2.addTab("Contabilità", jPanelContabilità);

        jPanelRiepilogo.setLayout(new java.awt.BorderLayout());

        jLabel26.setBackground(new java.awt.Color(255, 204, 204));
        jLabel26.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        jLabel26.setText("Riepilogo Importi");
        jLabel26.setOpaque(true);
        jPanelRiepilogo.add(jLabel26, java.awt.BorderLayout.NORTH);

        jScrollPane6.setMaximumSize(new java.awt.Dimension(452, 200));
        jScrollPane6.setMinimumSize(new java.awt.Dimension(400, 22));
        jScrollPane6.setPreferredSize(new java.awt.Dimension(800, 200));

        jTableTotali.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jScrollPane6.setViewportView(jTableTotali);

        jPanelRiepilogo.add(jScrollPane6, java.awt.BorderLayout.CENTER);

        // Riepilogo is index 3 and shows tf_tm.
        jTabbedPane2.addTab("Riepilogo", jPanelRiepilogo);

        jPanelDettaglio.add(jTabbedPane2, java.awt.BorderLayout.CENTER);

        // Dettaglio is index 1 of jTabbedPane1; Nuovo and Modifica select it.
        jTabbedPane1.addTab("Dettaglio", jPanelDettaglio);

        jScrollPane3.setViewportView(jTabbedPane1);

        getContentPane().add(jScrollPane3, java.awt.BorderLayout.CENTER);

        // pack sizes the frame to its preferred size, which the constructor then overrides with
        // the saved or default size.
        pack();
    }//GEN-END:initComponents

    /**
     * Metodo lanciato dal jButtonSalva
     *
     * @param evt evento normale
     */
    private void jButtonSalvaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSalvaActionPerformed
        // Pending cell edits are committed first, so check and costruisci read the values the user
        // typed.
        this.stop_edit();
        if (in_new) {
            if (this.check()) {
                costruisci();
                // The && skips the database write when construction failed, so a parse error never
                // reaches inserisci.
                boolean check = costruzione_ok && ddi_selezione.inserisci(true);
                if (check) {
                    in_new = false;
                    in_modifica = false;
                    // After a successful save the list is reloaded and reformatted, the form
                    // returns to view mode and the list tab is shown.
                    filtra();
                    formatta();
                    visualizzazione();
                    jTabbedPane1.setSelectedIndex(0);
                } else {
                    // The data stays on screen and the frame stays in edit mode, so the user can
                    // correct it and save again.
                    JOptionPane.showMessageDialog(this, "Si è verificato un errore al momento dell'inserimento dei dati nel database,\n"
                            + "Ricontrollare i campi riempiti e non.\n"
                            + "Se il problema persiste contattare Orizzonte Software");
                }
            }
        } else {
            if (this.check()) {
                costruisci();
                // Same sequence for an existing document, but it updates through modificaFA
                // instead of inserting.
                boolean check = costruzione_ok && ddi_selezione.modificaFA(true);
                if (check) {
                    in_modifica = false;
                    filtra();
                    formatta();
                    visualizzazione();
                    jTabbedPane1.setSelectedIndex(0);
                } else {
                    JOptionPane.showMessageDialog(this, "Si è verificato un errore al momento della modifica dei dati nel database,\n"
                            + "Ricontrollare i campi riempiti e non.\n"
                            + "Se il problema persiste contattare Orizzonte Software");
                }
            }
        }
        // Reset after every attempt, whether the save succeeded, failed or was stopped by check.
        ho_aggiunto = false;
    }//GEN-LAST:event_jButtonSalvaActionPerformed

    /**
     * Metodo lanciato dal jButtonAnnulla
     *
     * @param evt evento normale
     */
    private void jButtonAnnullaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonAnnullaActionPerformed
        MyTrace.log.info("MyDDU ANNULLA RICHIESTO");
        // Any of the three answers other than Yes keeps editing. Values that costruisci already
        // wrote into ddi_selezione during tab changes stay in that object.
        int res = JOptionPane.showConfirmDialog(this, "Abbandonare le modifiche?");
        // "Yes" confirms. The form fields are not reloaded here.
        if (res == JOptionPane.YES_OPTION) {
            in_modifica = false;
            in_new = false;
            visualizzazione();
            jTabbedPane1.setSelectedIndex(0);
        }
        MyTrace.log.info("MyDDU ANNULLA EFFETTUATO");
    }//GEN-LAST:event_jButtonAnnullaActionPerformed

    /**
     * Metodo lanciato dal jButtonNuovo
     *
     * @param evt evento normale
     */
    private void jButtonNuovoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonNuovoActionPerformed
        MyTrace.log.info("MyDDU NUOVO RICHIESTO");
        // in_new is set before the tabs change; selecting index 0 of jTabbedPane2 does not trigger
        // a rebuild, because the change handler acts only on other indexes.
        in_new = true;
        ddi_selezione = new NcOut();
        // Selecting Documento first means the rebuild triggered by leaving it happens only after
        // the user fills the header.
        jTabbedPane2.setSelectedIndex(0);
        this.azzera();
        formatta_dettagli();
        // Clearing the list selection calls valueChanged with row -1. No valid model row is found,
        // so seleziona does not overwrite the blank form.
        jTableDDU.getSelectionModel().clearSelection();
        in_modifica = true;
        // Switching to Dettaglio fires jTabbedPane1StateChanged, which selects Documento again.
        jTabbedPane1.setSelectedIndex(1);
        visualizzazione();
        MyTrace.log.info("MyDDU NUOVO APERTO");
    }//GEN-LAST:event_jButtonNuovoActionPerformed

    /**
     * metodo che stabilisce il comportamento del bottone di modifica di
     * riferimento
     *
     * @param evt evento normale
     */
    private void jButtonModificaActionPerformed(java.awt.event.ActionEvent evt) {
        // The flag is fixed at true, so the edit branch always runs.
        boolean check = true;
        if (check) {
            MyTrace.log.info("MyDDU MODIFICA RICHIESTO");
            // Edits whatever ddi_selezione currently holds, which is the last document loaded by
            // seleziona.
            in_modifica = true;
            visualizzazione();

            if (jTabbedPane1.getSelectedIndex() == 0) {
                jTabbedPane1.setSelectedIndex(1);
            }
            MyTrace.log.info("MyDDU MODIFICA APERTO");
        } else //Modulo di Fatture Riepilogative
        {
            JOptionPane.showMessageDialog(this, "Questa Fattura è modificabile dal modulo Fatture Riepilogative");
        }
    }

    /**
     * Metodo lanciato dal jButtonElimina
     *
     * @param evt evento normale
     */
    private void jButtonEliminaActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Metodo lanciato dal jButtonForm
     *
     * @param evt evento normale
     */
    private void jButtonFormActionPerformed(java.awt.event.ActionEvent evt) {
        // The wait cursor covers the creation of the properties frame and is restored once it is
        // shown.
        setCursor(new Cursor(Cursor.WAIT_CURSOR)); //Cursore a Clessidra
        MyProprietaFrame oggetto = new MyProprietaFrame();
        getDesktopPane().add(oggetto);
        oggetto.setLocation(200, 0);
        oggetto.setVisible(true);
        oggetto.moveToFront();
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR)); //Cursore Normale
    }

    /**
     * Metodo lanciato dal jButtonFirst
     *
     * @param evt evento normale
     */
    private void jButtonFirstActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFirstActionPerformed
        //recupero i dati per la seleziona
        if (dtm.getRowCount() != 0) {
            // Selecting view row 0 fires valueChanged, which loads that credit note. The guard
            // uses dtm's row count, which ignores the sorter's filter.
            this.jTableDDU.getSelectionModel().setSelectionInterval(0, 0);
        }
    }//GEN-LAST:event_jButtonFirstActionPerformed

    /**
     * Metodo lanciato dal jButtonPrevious
     *
     * @param evt evento normale
     */
    private void jButtonPreviousActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonPreviousActionPerformed
        //recupero i dati per la seleziona
        if ((this.jTableDDU.getSelectedRow() > 0) && (dtm.getRowCount() != 0)) {
            // Moves the selection one row up in the view. With row 0 or no selection (-1) nothing
            // happens.
            this.jTableDDU.getSelectionModel().setSelectionInterval(jTableDDU.getSelectedRow() - 1, jTableDDU.getSelectedRow() - 1);
        }
    }//GEN-LAST:event_jButtonPreviousActionPerformed

    /**
     * Metodo lanciato dal jButtonNext
     *
     * @param evt evento normale
     */
    private void jButtonNextActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonNextActionPerformed
        //recupero i dati per la seleziona
        if (dtm.getRowCount() != 0) {
            // Moves one row down; with no selection, -1 + 1 selects row 0.
            this.jTableDDU.getSelectionModel().setSelectionInterval(jTableDDU.getSelectedRow() + 1, jTableDDU.getSelectedRow() + 1);
        }

    }//GEN-LAST:event_jButtonNextActionPerformed

    /**
     * Metodo lanciato dal jButtonLast
     *
     * @param evt evento normale
     */
    private void jButtonLastActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonLastActionPerformed
        //recupero i dati per la seleziona
        if (this.jTableDDU.getRowCount() != 0) {
            // The last row is taken from the table's count, which leaves out filtered rows.
            this.jTableDDU.getSelectionModel().setSelectionInterval(this.jTableDDU.getRowCount() - 1, this.jTableDDU.getRowCount() - 1);
        }
    }//GEN-LAST:event_jButtonLastActionPerformed

    /**
     * jButtonRefreshActionPerformed
     *
     * @param evt evento normale
     */
    private void jButtonRefreshActionPerformed(java.awt.event.ActionEvent evt) {

        // Reloads with the base credit-note filter, replacing any list produced by a database
        // search in TextEditor.
        filtra();
        formatta();
        visualizzazione();

    }

    /**
     * jButtonFiltraActionPerformed
     *
     * @param evt evento normale
     */
    private void jButtonFiltraActionPerformed(java.awt.event.ActionEvent evt) {
        // Switching on adds the search row and shows the filter table; switching off removes it
        // and resets every column filter.
        if (!this.in_filter) {
            //JButton in modalita seleziona ==> OFF
            in_filter = true;
            // Seven empty cells, one per search column, matching columns 0 to 6 handled by
            // newFilter.
            String[] a_ric = {"", "", "", "", "", "", ""};

            // The search row goes into the current fixed model, which TextEditor edits.
            ddufm.addRow(a_ric);
            p.addFilterTable();
            this.repaint();
        } else {
            //JButton in modalita ElenchiReport ==> ON
            in_filter = false;
            // The row is deleted and the model is also replaced with a new empty one, so no search
            // text survives.
            ddufm.deleteRow();
            ddufm = new NcOutFixedModel();
            fixedTable.setModel(ddufm);
            p.delFilterTable();
            // Removing the sorter filter shows every loaded row again.
            sorter.setRowFilter(null);
            // In database mode the list may hold the result of the last search, so it is reloaded
            // with the base filter.
            if (non_tutte_le_righe) {
                filtra();
            }
            // Each column filter returns to the match-all "(?i)" pattern, so the next local search
            // starts from an unfiltered list.
            for (int i = 0; i < andFilters.size(); i++) {
                RowFilter<NcOutTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
                andFilters.set(i, rf_local);
            }
            this.repaint();
        }
        formatta();

    }

    /**
     * jButtonCleanActionPerformed
     *
     * @param evt evento normale
     */
    private void jButtonCleanActionPerformed(java.awt.event.ActionEvent evt) {
        //cancello in valori inseriti per la ricerca
        if (in_filter) {
            // Acts only while the filter row is shown; it keeps filter mode on and empties the
            // search.
            in_filter = true;
            // The sorter filter is cleared and, in database mode, the base list is reloaded.
            sorter.setRowFilter(null);
            if (non_tutte_le_righe) {
                filtra();
            }
            String[] a_ric = {"", "", "", "", ""};
            ddufm = new NcOutFixedModel();
            fixedTable.setModel(ddufm);
            ddufm.addRow(a_ric);

            // andFilters is rebuilt from scratch with one match-all entry per column of dtm.
            andFilters = new ArrayList<>();

            for (int i = 0; i < dtm.getColumnCount(); i++) {
                RowFilter<NcOutTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
                andFilters.add(i, rf_local);
            }
            this.repaint();
        }
        formatta();

    }

    /**
     * jTextTEKeyPressed() Metodo chiamato quando in testa al documento(primo
     * tab) si preme il tasto funzione F4 sul campo "trattamento economico"
     *
     * @param evt
     */
    private void jTextTEKeyPressed(java.awt.event.KeyEvent evt) {
        // F4 opens the economic treatment picker. f_te_open blocks a second copy, and this class
        // only sets it to true.
        int keyCode = evt.getKeyCode();
        // Any other key is ignored.
        if ((keyCode == KeyEvent.VK_F4) && !f_te_open) { //controllo che il frame non sia gia aperto
            MyTrattamentoEconomico oggetto = new MyTrattamentoEconomico();
            oggetto.chiamante = this;
            getDesktopPane().add(oggetto);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            f_te_open = true;
        }
    }

    /**
     * jTextBancaAppoggioKeyPressed() Metodo chiamato quando in testa al
     * documento(primo tab) si preme il tasto funzione F4 sul campo "banca di
     * appoggio"
     *
     * @param evt
     */
    private void jTextBancaAppoggioKeyPressed(java.awt.event.KeyEvent evt) {
        // F4 opens the bank picker, with f_ba_open blocking a second copy.
        int keyCode = evt.getKeyCode();
        if ((keyCode == KeyEvent.VK_F4) && !f_ba_open) { //controllo che il frame non sia gia aperto
            MyBanche oggetto = new MyBanche();
            oggetto.chiamante = this;
            getDesktopPane().add(oggetto);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            f_ba_open = true;
        }
    }

    /**
     * Metodo lanciato dal focusLost di jTextCausale
     *
     * @param evt
     */
    private void jTextCausaleFocusLost(java.awt.event.FocusEvent evt) {
        // Leaving the cause field recomputes the numbers and attaches the cause to the document.
        aggiornamento();
    }

    /**
     * Metodo lanciato dal keyPressed di jTextCausale
     *
     * @param evt
     */
    private void jTextCausaleKeyPressed(java.awt.event.KeyEvent evt) {
        // F4 opens the cause picker, which receives this frame so a chosen cause can be written
        // back.
        int keyCode = evt.getKeyCode();
        if ((keyCode == KeyEvent.VK_F4) && !f_causali_open) { //controllo che il frame non sia gia aperto
            MyCausaliContabili oggetto = new MyCausaliContabili();
            oggetto.chiamante = this;
            getDesktopPane().add(oggetto);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            f_causali_open = true;
        }


    }

    /**
     * jBPActionPerformed()
     *
     * @param evt
     */
    private void jBPActionPerformed(java.awt.event.ActionEvent evt) {
        // Steps back through v_sedi, which the customer field's focusLost builds. For example,
        // with three sites and sede_sel 2 it shows element 1 and sets sede_sel to 1; at 0 nothing
        // happens.
        try {
            if (sede_sel != 0) {
                // The text is set before the index changes, so the index always points at the site
                // shown.
                jTextDestinazione.setText(v_sedi.elementAt(sede_sel - 1).toString());
                sede_sel--;
            }
        } catch (Exception err) {
            MyTrace.log.severe("RAGGIUNTO LIMITE");
            err.printStackTrace();
            Funzioni.inviaBugPerEmail(err);
            Funzioni.LogStackTrace(err);
        }
    }

    /**
     * jBNActionPerformed()
     *
     * @param evt
     */
    private void jBNActionPerformed(java.awt.event.ActionEvent evt) {
        // Steps forward; with three sites it stops at index 2, the size minus one.
        try {
            // For example, sede_sel 0 of 3 shows element 1, then sede_sel becomes 1.
            if (sede_sel < v_sedi.size() - 1) {
                jTextDestinazione.setText(v_sedi.elementAt(sede_sel + 1).toString());
                sede_sel++;
            }
        } catch (Exception err) {
            MyTrace.log.severe("RAGGIUNTO LIMITE");
            err.printStackTrace();
            Funzioni.inviaBugPerEmail(err);
            Funzioni.LogStackTrace(err);
        }
    }

    /**
     * Metodo lanciato al cambio di tab del dettaglio: chiude le modifiche in
     * corso sulle tabelle e ricostruisce il documento
     *
     * @param evt
     */
    private void jTabbedPane2StateChanged(javax.swing.event.ChangeEvent evt) {
        // Runs on every inner tab change, including changes made in code, such as Nuovo or the
        // warning in costruisci_contabilita.
        this.stop_edit(); //stoppo le modifiche di tutte le celle delle tabelle prima di completare
        // Only when leaving Documento while editing. In view mode, tabs change without validation.
        if (((jTabbedPane2.getSelectedIndex() != 0) && (in_new || in_modifica))) {
            if (this.check()) {
                costruisci(); //se mi sposto dal tab documento ricostruisco il documento
            } else {
                // Failing check forces Documento again. This fires the handler once more, but
                // index 0 stops it there.
                jTabbedPane2.setSelectedIndex(0);
            }
        }
    }

    private void jTabbedPane1StateChanged(javax.swing.event.ChangeEvent evt) {
        // Each time Dettaglio opens, the detail starts on the Documento tab.
        if (jTabbedPane1.getSelectedIndex() == 1) {
            jTabbedPane2.setSelectedIndex(0);
        }
    }

    /**
     * Metodo lanciato dal jButtonStampa
     *
     * @param evt evento normale
     */
    private void jButtonStampaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonStampaActionPerformed
    }//GEN-LAST:event_jButtonStampaActionPerformed

    /**
     * Metodo lanciato quando la finestra viene mossa
     *
     * @param evt evento spostamento
     */
    private void posizione_finestra(java.awt.event.ComponentEvent evt) {
        // The location is stored under the class name, so every instance of this class shares one
        // saved position.
        ConfigurazioneFinestre.SetPoint(this.getClass().getName(), this.getLocation());
    }

    /**
     * Metodo lanciato quando la finestra viene ridimensionata
     *
     * @param evt evento ridimensionamento
     */
    private void finestra_ridimensionata(java.awt.event.ComponentEvent evt) {
        // The size is stored the same way and read back by the constructor.
        ConfigurazioneFinestre.SetDimension(this.getClass().getName(), this.getSize());
    }

    public static void main(String args[]) {
        // Builds and shows the frame on the Swing event thread.
        java.awt.EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                new MyNcOut().setVisible(true);
            }
        }
        );
    }

    private void jTextClienteFocusLost(java.awt.event.FocusEvent evt) {
    }

    private void jTextClienteKeyPressed(java.awt.event.KeyEvent evt) {

    }

    //aggiungo una riga di movimento(ossia di gestione del magazzino) di fattura/ddt
    private void jButtonAddRigaRowActionPerformed(java.awt.event.ActionEvent evt) {

        // Commits any open cell edit first, so the row being typed into is saved before the list
        // changes.
        this.stop_edit();

        // A null or empty row set is replaced by a new InsiemeRigheDoc before the first row is
        // added.
        if (ddi_selezione.getInsieme_r() == null
                || ddi_selezione.getInsieme_r().vettoreR.isEmpty()) {
            this.ddi_selezione.setInsieme_r(new InsiemeRigheDoc());
        }

        // The new row starts empty, with VAT rate id 0.
        RigaDocumento temp = new RigaDocumento();

        // Only an existing document has an id to link the row to; a new document's rows are added
        // without one.
        if (!in_new) {// documento esistente
            temp.setId_doc(ddi_selezione.getIdDocumento());
        }
        temp.setCodice_articolo("");
        temp.setDescrizione("");
        temp.setId_aliquota(0);
        //di default la prima volta che creo una riga ho id listino dell'anagrafica per la 1 volta
        temp.setId_listino_appoggio(ddi_selezione.getR().getAnagrafica().getId_listino());
        temp.setCol_gen_2("No");
        ddi_selezione.getInsieme_r().vettoreR.add(temp);
        // Both tables are given the updated list again, so the new row appears in the document
        // rows and in the warehouse movements.
        rf_tm.setDataRigaDDT(ddi_selezione.getInsieme_r().vettoreR);
        jTableRigheFattura.setModel(rf_tm);

        mtm.setDataMagazzinoRDoc(this.ddi_selezione.getInsieme_r().vettoreR);
        jTableArticoli.setModel(mtm);
    }

    //rimuovo eliminando dalla jTableRigheFattura la riga selezionata
    private void jButtonRemove1ActionPerformed(java.awt.event.ActionEvent evt) {

        // The message shows the zero-based index; for example, the first row appears as "0".
        int res = JOptionPane.showConfirmDialog(this, "Sei sicuro di voler eliminare la riga numero" + riga_doc_sel + " selezionata?");
        // The index is checked against the current list size, so -1 or a stale index deletes
        // nothing.
        if (res == JOptionPane.YES_OPTION && ddi_selezione.getInsieme_r() != null
                && riga_doc_sel >= 0 && riga_doc_sel < ddi_selezione.getInsieme_r().vettoreR.size()) {
            RigaDocumento r_da_el = ddi_selezione.getInsieme_r().vettoreR.get(riga_doc_sel);
            if (ddi_selezione.getV_el() == null) {
                ddi_selezione.setV_el(new Vector());
            }
            // The removed row is added to v_el, created on first use, before it leaves vettoreR.
            ddi_selezione.getV_el().add(r_da_el);

            // Removal by int index; rows after it shift down by one, so riga_doc_sel now points at
            // the next row.
            ddi_selezione.getInsieme_r().vettoreR.remove(riga_doc_sel);
            rf_tm.setDataRigaDDT(ddi_selezione.getInsieme_r().vettoreR);
            jTableRigheFattura.setModel(rf_tm);

            mtm.setDataMagazzinoRDoc(this.ddi_selezione.getInsieme_r().vettoreR);
            jTableArticoli.setModel(mtm);
        }
    }

    /**
     * valueChanged dalla tavola della classe
     *
     * @param e evento normale
     */
    @Override
    public void valueChanged(ListSelectionEvent e) {

        // View index of the selected row, or -1 when nothing is selected.
        int viewRow = jTableDDU.getSelectedRow();

        // Selection events also arrive while the user is still dragging or while the selection is
        // being adjusted. Comparing with the last row handled means the detail loads only once per
        // row.
        if (riga_selezionata_nella_tabella != viewRow) {

            // stabilisco la riga selezionata
            riga_selezionata_nella_tabella = viewRow;
            //stabilisco la riga attuale
            int modelRow = 1000000000;
            // The view may be sorted or filtered, so the view index must always be converted to a
            // model index.
            if (in_filter) {
                // modelRow starts at 1000000000, which fails the range test below, so an invalid
                // or empty selection loads nothing.
                if (viewRow >= 0 && viewRow < jTableDDU.getRowCount()) {
                    modelRow = jTableDDU.convertRowIndexToModel(viewRow);
                }
            } else if (viewRow >= 0 && viewRow < jTableDDU.getRowCount()) {
                modelRow = jTableDDU.convertRowIndexToModel(viewRow);
            }

            //chiamo il metodo che visualizza i dettagli
            if ((modelRow <= dtm.getRowCount() - 1) && (modelRow >= 0)) {
                // Loads the credit note at the model index into the detail tab.
                this.seleziona(modelRow);
            }
        }
    }

    /**
     * TextEditor della classe utilizzato per fare la ricerca
     *
     */
    public class TextEditor extends RicercaCellEditor {

        /**
         * The last filter built for a column; andFilters holds the per-column copies that are
         * actually combined.
         */
        RowFilter<NcOutTableModel, Object> rf_local = null;

        /**
         * Runs for each edit of a search cell; col is the column being searched.
         */
        @Override
        public void newFilter(int col) {
            // With all rows loaded, the search filters the list in memory. Otherwise, the search
            // rebuilds a query and reloads the list from the database.
            if (!non_tutte_le_righe) {
                try {
                    // The typed text is a case-insensitive regular expression matched anywhere in
                    // the cell. For example, "ros" matches "Rossi". Characters such as "." or "*"
                    // act as regex operators.
                    rf_local = RowFilter.regexFilter("(?i)" + tf.getText(), col);

                    // Only this column's entry changes, so searches typed earlier in other columns
                    // still apply.
                    andFilters.set(col, rf_local);

                } catch (PatternSyntaxException e) {
                    // An invalid expression, such as "(", is reported and the previous filter
                    // stays in force.
                    Funzioni.inviaBugPerEmail(e);
                    Funzioni.LogStackTrace(e);
                    return;
                }
                // All column filters are combined with AND; for example, text in columns 1 and 4
                // shows only rows matching both.
                rf = RowFilter.andFilter(andFilters);
                sorter.setRowFilter(rf);
                formatta();
            } else {
                //raddoppio backslash e apici perche' il testo cercato non alteri la query
                String testo = quota(tf.getText());
                // The credit-note condition comes first; the clause "1" inside the parentheses is
                // always true, so every later condition can start with AND whatever columns are used.
                String where = " where vcausali.notacredito=1 AND (1 ";

                // Only the column being edited adds a condition; text typed earlier in other
                // columns is not included in this query.
                if (col == 0) {
                    where = where + " AND registro.data_doc LIKE '%" + testo + "%'";
                    // The date is also tried in its converted form. If the conversion fails, only
                    // the raw text is matched.
                    try {
                        where = where + "  or registro.data_doc LIKE '%" + quota(String.valueOf(f.gira_stringa_data(tf.getText()))) + "%'";
                    } catch (Exception e) {
                    }
                }
                // Column 1 matches either the document number or the year of the document date.
                if (col == 1) {
                    where = where + " AND (registro.num_doc LIKE '%" + testo + "%' OR YEAR(registro.data_doc) LIKE '%" + testo + "%')";
                }
                // Column 2 matches the registration number or its year.
                if (col == 2) {
                    where = where + " AND (registro.num_reg LIKE '%" + testo + "%' OR registro.anno_reg LIKE '%" + testo + "%')";
                }
                // Column 3 matches the type letter followed by the code, as shown in the customer
                // field, for example "C00123".
                if (col == 3) {
                    where = where + " AND CONCAT(registro.tipo_cf, anag_anagrafica.codice) LIKE '%" + testo + "%'";
                }
                // Column 4 matches the business name.
                if (col == 4) {
                    where = where + " AND anag_anagrafica.ragione_sociale LIKE  '%" + testo + "%'";
                }
                // Column 5 matches the document description.
                if (col == 5) {
                    where = where + " AND mmag_ddu.descrizione LIKE  '%" + testo + "%'";
                }
                // Column 6 matches the total to pay, compared as text.
                if (col == 6) {
                    where = where + " AND fatture_attive.totale_a_pagare LIKE '%" + testo + "%'";
                }
                where = where + ")";
                // LIMIT is always added here. This branch runs only when non_tutte_le_righe is
                // true, which requires righe_ricerca to be non-zero.
                String order_by = " ORDER BY  documenti_attivi.anno DESC , documenti_attivi.numero DESC , registro.data_doc DESC  LIMIT 0," + Configurazioni.righe_ricerca;
                // The reload replaces the list contents, so list row indexes now refer to the
                // search result.
                insieme_ddi.caricamento(where, order_by);
                dtm.setDataDDI(insieme_ddi.vettore_nc);
                formatta();
            }
        }

        /**
         * Raddoppia backslash e apici di un testo da inserire tra apici nella query
         *
         * @param s testo da quotare
         * @return testo quotato
         */
        private String quota(String s) {
            // Doubles each backslash and each single quote so the text stays inside its quotes in
            // the query. For example, "l'acqua" becomes "l''acqua".
            return s.replace("\\", "\\\\").replace("'", "''");
        }
    }

    /**
     * Evento lanciato quando l'internalframe viene aperto
     *
     * @param e
     */
    @Override
    public void internalFrameOpened(InternalFrameEvent e) {
    }

    /**
     * Evento lanciato quando l'internalframe sta per essere chiuso
     *
     * @param e
     */
    @Override
    public void internalFrameClosing(InternalFrameEvent e) {
    }

    /**
     * Evento lanciato quando la'internalframe viene chiuso
     *
     * @param e
     */
    @Override
    public void internalFrameClosed(InternalFrameEvent e) {
    }

    /**
     * Evento lanciato quando l'internalframe viene minimizzato(iconife)
     *
     * @param e
     */
    @Override
    public void internalFrameIconified(InternalFrameEvent e) {
    }

    /**
     * Evento lanciato quando il'internalframe viene toplto fuori dalla
     * minimizzazione(deiconife)
     *
     * @param e
     */
    @Override
    public void internalFrameDeiconified(InternalFrameEvent e) {
    }

    /**
     * Evento lanciato quando l'internalframe viene attivato e quindi viene
     * cliccato da dentro
     *
     * @param e
     */
    @Override
    public void internalFrameActivated(InternalFrameEvent e) {
    }

    /**
     * Evento lanciato quando l'internalframe viene disattivato e quindi viene
     * tolto il focus semplicemente
     *
     * @param e
     */
    @Override
    public void internalFrameDeactivated(InternalFrameEvent e) {
    }

    /**
     * classe TextRigaEditor
     */
    public class TextRigaEditor extends TextInsertEditor {

        /**
         * Evento lanciato dalla JTable delle righe contabili quando si richiede
         * aiuto sul codice riga
         *
         * @param col_row
         */
        @Override
        public void chiama_aiuto(String col_row) {
            // The key has the form "col_row"; for example, "4_2" means column 4, row 2.
            String a[] = col_row.split("_");
            int col = Integer.parseInt(a[0]);
            int row = Integer.parseInt(a[1]);
            Object value = getCellEditorValue();
        }

        /**
         * Evento lanciato dalla JTable delle riga contabili quando si sposta
         * focus
         *
         * @param col_row
         */
        @Override
        public void azione_focus_lost(String col_row) {
            String a[] = col_row.split("_");
            int col = Integer.parseInt(a[0]);
            int row = Integer.parseInt(a[1]);
            // Leaving column 4 or column 2 recalculates the document totals.
            if (col == 4 || col == 2) {
                calcola_totali();
            }
            Object value = this.getCellEditorValue();
        }

    }

    /**
     * classe DateFieldLocal
     */
    class DateFieldLocal extends DateField {

        /**
         * The formatter is passed unchanged to DateField.
         */
        public DateFieldLocal(JFormattedTextField.AbstractFormatter formatter) {
            super(formatter);
        }

        @Override
        public void focusLost(FocusEvent e) {
            // Spaces left by the date mask are removed before aggiornamento reads the text.
            this.setText(this.getText().replaceAll(" ", ""));
            // Every focus loss on either date field recomputes the registration and protocol
            // numbers.
            aggiornamento(); //gestione automatica dei protocolli
        }
    }

    class DateFieldLocalDDU extends DateField {

        public DateFieldLocalDDU(JFormattedTextField.AbstractFormatter formatter) {
            super(formatter);
        }

        @Override
        public void focusLost(FocusEvent e) {
            // Same handling as DateFieldLocal, without removing the spaces.
            aggiornamento(); //gestione automatica dei protocolli
        }
    }

    /**
     * classe TextPNRigaEditor
     */
    public class TextPNRigaEditor extends TextInsertEditor {

        /**
         * Evento lanciato dalla JTable delle righe contabili quando si richiede
         * aiuto sul codice riga
         *
         * @param col_row
         */
        @Override
        public void chiama_aiuto(String col_row) {
            // The key is split the same way; for example, "0_3" means column 0, row 3.
            String a[] = col_row.split("_");
            int col = Integer.parseInt(a[0]);
            int row = Integer.parseInt(a[1]);
            System.out.println("chiamaaiuto " + col + " " + row);
            // The help uses the row selected in the table, not the row parsed from the key.
            aiuto_riga(jTablePNRighe.getSelectedRow(), col);
            Object value = getCellEditorValue();
        }

        /**
         * Evento lanciato dalla JTable delle riga contabili quando si sposta
         * focus
         *
         * @param col_row
         */
        @Override
        public void azione_focus_lost(String col_row) {
            String a[] = col_row.split("_");
            int col = Integer.parseInt(a[0]);
            int row = Integer.parseInt(a[1]);
            // Leaving column 0 looks up the typed alias and rewrites the first two cells of that
            // row.
            if (col == 0) {
                try {
                    // Element 0 of the result goes to column 1 and element 1 to column 0. If the
                    // alias is unknown, the lookup throws and the typed cells stay as they are.
                    String conto[] = f.descrizione_conto_da_alias("" + tf.getText());
                    jTablePNRighe.setValueAt(conto[0], row, 1);
                    jTablePNRighe.setValueAt(conto[1], row, 0);
                } catch (Exception e) {
                    MyTrace.log.info("Non esiste questo alias");
                }
            }
            // Leaving column 3 of an accounting row recalculates the totals.
            if (col == 3) {
                calcola_totali();
            }
            Object value = this.getCellEditorValue();
        }
    }

    /**
     * classe TextIVAEditor
     */
    public class TextIVAEditor extends TextInsertEditor {

        /**
         * Evento lanciato dalla JTable delle riga iva quando si richiede aiuto
         * sul codice iva
         *
         * @param col_row
         */
        @Override
        public void chiama_aiuto(String col_row) {
            // Parses the "col_row" key; for example, "0_1" means column 0, row 1.
            String a[] = col_row.split("_");
            int col = Integer.parseInt(a[0]);
            int row = Integer.parseInt(a[1]);
            System.out.println("chiamaaiuto " + col + " " + row);
            // The VAT help is opened only for column 0 (checked inside aiuto_iva).
            aiuto_iva(jTablePNIva.getSelectedRow(), col);
            Object value = getCellEditorValue();
        }

        /**
         * Evento lanciato dalla JTable della riga iva quando si sposta focus
         *
         * @param col_row
         */
        @Override
        public void azione_focus_lost(String col_row) {
            String a[] = col_row.split("_");
            int col = Integer.parseInt(a[0]);
            int row = Integer.parseInt(a[1]);
            // Leaving column 2 of a VAT row recalculates the totals.
            if (col == 2) {
                calcola_totali();
            }
            Object value = this.getCellEditorValue();
        }

    }

    /**
     * classe TextRFEditor in caso di aiuto alla compilazione
     */
    public class TextRFEditor extends TextInsertEditor {

        /**
         * Evento lanciato dalla JTable dei documenti quando si richiede aiuto
         * sulla riga
         *
         * @param col_row
         */
        @Override
        public void chiama_aiuto(String col_row) {
            // Parses the "col_row" key of the edited document-row cell.
            String a[] = col_row.split("_");
            int col = Integer.parseInt(a[0]);
            int row = Integer.parseInt(a[1]);
            // Column 1 opens the articles and column 6 the VAT rates. On focus loss the editor
            // feeds the current rows to the movement table, whose model must be a
            // MovimentoMagazzinoTableModel, as azzera and riempi_campi install.
            aiuto_articoli_in_fattura(jTableRigheFattura.getSelectedRow(), col);
            Object value = getCellEditorValue();

        }

        /**
         * Evento lanciato dalla JTable delle fatture quando si sposta focus
         *
         * @param col_row
         */
        @Override
        public void azione_focus_lost(String col_row) {
            ((MovimentoMagazzinoTableModel) jTableArticoli.getModel()).setDataMagazzinoRDoc(ddi_selezione.getInsieme_r().vettoreR);
        }
    }

    /**
     * Estensione del JForamttedTextField di ClienteFornitore
     */
    class ClientiFornitoriFieldLocal extends ClientiFornitoriField {

        /**
         * The frame and type are passed unchanged to ClientiFornitoriField.
         */
        public ClientiFornitoriFieldLocal(javax.swing.JInternalFrame frame, String t) {
            super(frame, t);
        }

        @Override
        public void focusLost(java.awt.event.FocusEvent evt) {
            // Completes the typed code, loads the customer's details and shows the business name.
            this.completaAutomaticamente();
            this.getAnagrafica().seleziona_dettagli();
            jLabelC.setText(this.getAnagrafica().getRagione_sociale());
            // The economic treatment and the bank are filled from the customer only when empty, so
            // a value the user already chose is kept.
            if (jTextTE.getText().equals("")) {
                jTextTE.setText(this.getAnagrafica().getTrattamento_economico_codice());
            }
            // The bank description and IBAN are set together so they always refer to the same
            // bank.
            if (jTextBancaAppoggio.getText().equals("")) {
                jTextBancaAppoggio.setText(this.getAnagrafica().getDesc_banca());
                jLabelIBAN.setText(this.getAnagrafica().getIban_banca());
            }
            // The destination list is rebuilt on every focus loss, so it always belongs to the
            // customer now shown.
            v_sedi = new java.util.Vector();
            Iterator i = this.getAnagrafica().getInsieme_sedi().vettoreI.iterator();
            while (i.hasNext()) {
                DA_CANCELLARE_Indirizzo s = ((DA_CANCELLARE_Indirizzo) i.next());
                // Each destination is the address line, a line break, then the postal code,
                // locality and province code separated by spaces.
                String sede = s.getIndirizzo() + "\n"
                        + s.getCap().getCap() + " " + s.getLocalita_selezionata() + " " + s.getCap().getCd_provincia();
                v_sedi.addElement(sede);
            }
            // The index restarts at 0, and the first destination is shown when the customer has at
            // least one.
            sede_sel = 0;
            // With no sites, the destination text keeps its previous content.
            if (!v_sedi.isEmpty()) {
                jTextDestinazione.setText(v_sedi.elementAt(sede_sel).toString());
            }
            //associo l'anagrafica scelta alla nota di credito
            ddi_selezione.getR().setAnagrafica(this.getAnagrafica());
        }
    }
}
