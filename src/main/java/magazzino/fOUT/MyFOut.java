/*
 * Shows a desktop internal frame that lists outgoing invoices made from warehouse stock, and lets
 * the user view, create or edit one together with its accounting registration. The constructor
 * checks the view permission, builds the table models and loads the list through filtra. Selecting
 * a list row runs valueChanged, then seleziona, then riempi_campi, which copy the chosen FOut
 * (ddu_selezione) into the detail tab. Nuovo and Modifica set in_new and in_modifica, and
 * visualizzazione swaps toolbars and enables fields to match. Leaving the Documento sub-tab, or
 * pressing Salva, runs check and costruisci, which copy the fields back into ddu_selezione and
 * rebuild the accounting rows before inserisci or modificaFA store them. F4 lookup windows get
 * this frame as chiamante, and a boolean flag per window keeps a second copy from opening.
 */
package magazzino.fOUT;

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
import tellebex.documenti.StampaDocumentoAttivo;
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
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

import magazzino.articoli.MyArticoli;
import magazzino.ddtOUT.RigheDocMagTableModel;
import magazzino.movimenti.MovimentoMagazzinoTableModel;
import magazzino.movimenti.MyGiacenzeOut;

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
 * Listens to its own list selection, which drives loading the detail, and to internal frame
 * events, which it receives but does not act on.
 */
public class MyFOut extends JInternalFrame implements ListSelectionListener, InternalFrameListener {

    JToolBar jToolBarMod;
    FOutTableModel dtm; // MODELLO DELLA TABELLA
    /**
     * Model of the fixed table above the list; while filter mode is on it holds the single row of
     * text cells the user types filter text into.
     */
    FOutFixedModel ddufm;
    /**
     * Holds the invoices loaded by filtra or by a database-side filter; its vettore_fa list backs
     * dtm, and seleziona indexes it with model row numbers.
     */
    InsiemeFOut insieme_ddu; // INSIEME DDU
    JTable jTableDDU;
    /**
     * Table shown by PanelElenco above the list; formatta gives its columns the same widths as
     * jTableDDU so filter cells line up with the list columns.
     */
    FixedTable fixedTable;
    //FILTRO
    private TableRowSorter<FOutTableModel> sorter; // IL FILTRO
    /**
     * Combined AND of andFilters, rebuilt by TextEditor.newFilter each time one column's filter
     * text changes.
     */
    RowFilter<FOutTableModel, Object> rf = null;
    /**
     * One regex filter per list column, at the same index as the column; a column with no text
     * holds the pattern "(?i)", which matches every row.
     */
    ArrayList<RowFilter<FOutTableModel, Object>> andFilters = new ArrayList<RowFilter<FOutTableModel, Object>>();
    //MODELLI DELLE TABELLE ANNIDATE
    public RigheDocMagTableModel rf_tm; // MODELLO DELLA TABELLA ANNIDATA RIGHE
    /**
     * Movement view of the current document's lines, kept in step with rf_tm each time lines are
     * loaded, added or removed.
     */
    public MovimentoMagazzinoTableModel mtm;
    PNRigaMagTableModel pnr_tm; // MODELLO DELLA TABELLA ANNIDATA  PRIMA NOTA RIGHE
    PNIvaMagTableModel pni_tm; // MODELLO DELLA TABELLA ANNIDATA  PRIMA NOTA IVA
    TotaliDocumentoTableModel tf_tm; // MODELLO DELLA  TABELLA TOTALI
    //AZIONI DI DEFAULT
    boolean in_filter = false; // se sono in modalita filtro = true
    boolean in_modifica = false;
    boolean in_new = false;
    boolean non_tutte_le_righe = false; // SE SONO PRESENTI PIU RIGHE DI QUANTE VISUALIZZABILI IMPOSTARE QUESTA VARIABILE A TRUE
    //DATE FIELDS
    DateField data_fn;
    DateField data_reg;
    public FOut ddu_selezione; // FATTURA SELEZIONATA
    Funzioni f = new Funzioni(); // FUNZIONI GENERICHE
    FunzioniDate fda = new FunzioniDate();// FUNZIONE PER LA GESTIONE DELLE DATE
    /**
     * Public slots for a calling frame and its row; this class never reads them.
     */
    public JInternalFrame chiamante;
    public int row_chiamante;
    /**
     * Each flag is set to true when its lookup window opens, and the matching F4 or help call
     * opens nothing while it stays true; this class only sets them to true.
     */
    public boolean f_te_open = false;
    public boolean f_ba_open = false;
    public boolean f_causali_open = false;
    public boolean aiuto_riga_open = false;
    public boolean aiuto_riga_c = false;
    public boolean aiuto_iva_a = false;
    public boolean aiuto_articoli = false;
    public boolean aiuto_iva_art = false;
    /**
     * Not read or written by the code of this class.
     */
    int id_registro_chiamante;
    /**
     * Formatted addresses of the chosen client's locations, built in
     * ClientiFornitoriFieldLocal.focusLost; the < and > buttons step through it to fill
     * Destinazione.
     */
    Vector v_sedi;
    /**
     * Index in v_sedi of the address now shown in Destinazione; reset to 0 each time a client is
     * chosen.
     */
    int sede_sel;
    /**
     * Only ever reset to false, at the end of Salva.
     */
    boolean ho_aggiunto = false;
    /**
     * Result of the last costruisci; Salva stores the document only when it is true, so a failed
     * field parse blocks the database write.
     */
    private boolean costruito = false;
    public ClientiFornitoriField jTextCliente;
    /**
     * Last view row handled by valueChanged, so repeated selection events for the same row do not
     * reload and wipe the detail.
     */
    int riga_selezionata_nella_tabella = -1;
    /**
     * Row selected in the document-lines table, kept current by the listener added in
     * formatta_dettagli and read by the remove-line button.
     */
    int riga_doc_sel;
    /**
     * Panel that stacks the fixed filter table over the list; it adds or removes the filter row on
     * request.
     */
    PanelElenco p;
    private ButtonGroup buttonGroup1;
    private JButton jBN;
    private JButton jBP;
    private JButton jButtonAddRigaRow;
    private JButton jButtonAddRigaRow1;
    private JButton jButtonClean;
    private JButton jButtonElimina;
    private JToggleButton jButtonFiltra;
    private JButton jButtonFirst;
    private JButton jButtonForm;
    private JButton jButtonLast;
    private JButton jButtonModifica;
    private JButton jButtonNext;
    private JButton jButtonNuovo;
    private JButton jButtonPrevious;
    private JButton jButtonRefresh;
    private JButton jButtonRemove1;
    private JButton jButtonStampa;
    private JComboBox<String> jComboIVAP;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel14;
    private JLabel jLabel17;
    private JLabel jLabel19;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JLabel jLabel25;
    private JLabel jLabel26;
    private JLabel jLabel27;
    private JLabel jLabel29;
    private JLabel jLabel3;
    private JLabel jLabel30;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JLabel jLabelC;
    private JLabel jLabelCF1;
    private JLabel jLabelCausale;
    private JLabel jLabelIBAN;
    private JLabel jLabelNote;
    private JLabel jLabelRI;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanelContabilità;
    private JPanel jPanelDettaglio;
    private JPanel jPanelDocumento;
    private JPanel jPanelElenco;
    private JPanel jPanelIva;
    private JPanel jPanelMovimentiMagazzino;
    private JPanel jPanelRiepilogo;
    private JPanel jPanelRighe;
    private JPanel jPanelRighe1;
    private JPanel jPanelRigheDocumento;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane4;
    private JScrollPane jScrollPane5;
    private JScrollPane jScrollPane6;
    private JToolBar.Separator jSeparator1;
    private JToolBar.Separator jSeparator2;
    private JToolBar.Separator jSeparator3;
    private JTabbedPane jTabbedPane1;
    private JTabbedPane jTabbedPane2;
    public JTable jTableArticoli;
    public JTable jTablePNIva;
    public JTable jTablePNRighe;
    public JTable jTableRigheFattura;
    public JTable jTableTotali;
    private JTextField jTextAnno;
    private JTextField jTextAnnoProt;
    private JTextField jTextAnnoReg;
    public JTextField jTextBancaAppoggio;
    public JTextField jTextCausale;
    private JTextField jTextCodifica;
    private JTextArea jTextDestinazione;
    private JTextField jTextN;
    private JTextField jTextNReg;
    private JTextArea jTextNote;
    private JTextField jTextProtIVA;
    private JTextField jTextRegIVA;
    public JTextField jTextTE;
    private JTextField jTextTot;
    private JTextField jTextTotIVA;
    private JTextField jTextTotImponibile;
    private JToolBar jToolBar1;
    private JToolBar jToolBar3;
    private JScrollPane scroll8;
    private JScrollPane scroll9;

    /**
     * Builds the frame, loads the invoice list and restores the saved window position and size.
     */
    public MyFOut() {

        // questa istruzione serve per stabilire da quanti millisecondi il costruttore sta cercando di settare questa TAB
        long tempo_di_visualizzazione = System.currentTimeMillis();
        MyTrace.log.info("START ISTANZA MAG/EMISSIONE (MyDDU)");
        // Without the view permission the error is reported and the frame disposed, and the method
        // returns before any component is built, so later calls have no fields to use.
        if (!MyDesktopWindow.profilo.controllaPermesso("DDU_Visualizza")) {
            Configurazioni.eccezione.gestisci("7.1", null);
            this.dispose();
            return;
        }
        // The frame listens to its own events; every handler below is empty.
        addInternalFrameListener(this);
        // The nested models must exist before initComponents, because it passes them to the JTable
        // constructors.
        mtm = new MovimentoMagazzinoTableModel();
        rf_tm = new RigheDocMagTableModel(2);
        pnr_tm = new PNRigaMagTableModel();
        tf_tm = new TotaliDocumentoTableModel();
        pni_tm = new PNIvaMagTableModel();
        initComponents();
        dtm = new FOutTableModel();
        insieme_ddu = new InsiemeFOut();
        jTableDDU = new JTable(dtm);
        ddufm = new FOutFixedModel();
        // Called on the fixed model before FixedTable wraps it.
        ddufm.setFIXED_NUM(0);
        fixedTable = new FixedTable(ddufm);
        p = new PanelElenco(jTableDDU, fixedTable);
        // The sorter is what lets the regex filters and view-to-model row conversion work on the
        // list.
        sorter = new TableRowSorter<FOutTableModel>(dtm);

        // Seeds one match-all filter per column, so newFilter can later replace a single column's
        // filter with set(col, ...) without index errors. For example, 7 list columns give 7
        // entries at indexes 0 to 6.
        for (int i = 0; i < dtm.getColumnCount(); i++) {
            RowFilter<FOutTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
            andFilters.add(i, rf_local);
        }
        jTableDDU.setRowSorter(sorter);
        ListSelectionModel listSelectionModel = jTableDDU.getSelectionModel();
        // Row selection in the list calls valueChanged, which loads that invoice into the detail.
        listSelectionModel.addListSelectionListener(this);
        jPanelElenco.add(p, BorderLayout.CENTER);

        // One constraints object is reused, so every field below sets gridx, gridy, anchor and
        // insets again. The invoice date goes to column 5 row 2, under the Data fattura label that
        // initComponents put at column 5 row 1.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        data_fn = new DateFieldLocal(new TimeFormatter());
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 0);
        jPanel2.add(data_fn, gridBagConstraints);
        // Registration date goes to column 3 row 2 of jPanel7, under the Data Registrazione label
        // at column 3 row 1.
        data_reg = new DateFieldLocal(new TimeFormatter());
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel7.add(data_reg, gridBagConstraints);
        // CLIENTE
        jTextCliente = new ClientiFornitoriFieldLocal(this, "C");
        jTextCliente.setPreferredSize(new Dimension(100, 27));
        jTextCliente.tipo = "C";
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jTextCliente, gridBagConstraints);
        jTextCliente.setPreferredSize(new Dimension(100, 27));

        // crea_toolbar must run before visualizzazione, which swaps jToolBarMod in and out. filtra
        // loads rows before formatta sets column widths. controlla_diritti runs last so its
        // disabling is not undone.
        crea_toolbar();
        filtra();
        formatta();
        visualizzazione();
        controlla_diritti();
        // Position and size are read under the class name, with (200,0) and 860x800 as defaults.
        // The component listener added in initComponents saves them back on each move or resize.
        this.setLocation(ConfigurazioneFinestre.GetPoint(this.getClass().getName(), new Point(200, 0)));
        this.setSize(ConfigurazioneFinestre.GetDimension(this.getClass().getName(), new Dimension(860, 800)));
        // quanti millisecondi ho impiegato o sono stato attivo ?
        MyTrace.log.info("PERFORMANCE: MyDDU ISTANZIATA in=" + (System.currentTimeMillis() - tempo_di_visualizzazione) + " millisecondi");
    }

    //################################################################################################
    private void controlla_diritti() {
        // Without the edit permission the three editing buttons stay disabled for the life of the
        // frame, since visualizzazione never re-enables them.
        if (!MyDesktopWindow.profilo.controllaPermesso("DDU_Modifica")) {
            jButtonModifica.setEnabled(false);
            jButtonNuovo.setEnabled(false);
            jButtonElimina.setEnabled(false);
        }
    }
    //################################################################################################
//REFRESH EVERY INPUT FIELD IN SCREEN 
    public void aggiornamento() {
        MyTrace.log.info("sono in MyDDU.aggiornamento()");
        try {
            // A blank masked field reads "  -  -    ", so both that and the empty string count as
            // no date and get today's date.
            if (data_fn.getText().equals("") || data_fn.getText().equals("  -  -    ")) {
                data_fn.setText(fda.dataCorrenteIt());
            }
            if (data_reg.getText().equals("") || data_reg.getText().equals("  -  -    ")) {
                data_reg.setText(fda.dataCorrenteIt());
            }
            String anno_reg = "" + fda.anno(fda.gira_data(data_reg.getText()));
            // Next free registration number for the year of the registration date; for example, if
            // 57 is the last one made that year, num_reg is 58.
            int num_reg = f.ultima_registrazione(Integer.parseInt(anno_reg)) + 1;

            // Renumbering happens only when the year differs from the one already shown, so
            // refocusing a field with the same year keeps the number.
            if (!anno_reg.equals(jTextAnnoReg.getText())) {
                MyTrace.log.info("E'cambiato l'anno registrazione");
                boolean ok = true;
                if (!jTextAnnoReg.getText().equals("") && !jTextNReg.getText().equals("")) {
                    MyTrace.log.info("Controllo se era l'ultima registrazione per quell'anno");
                    int ultima_registrazione_fatta = f.ultima_registrazione(Integer.parseInt(jTextAnnoReg.getText()));
                    // Moving to the new year is allowed only if this record held the last number
                    // of its old year, so no gap is left behind. For example, field 57 with last
                    // 57 gives ok; field 40 with last 57 keeps the old number and year.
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

                if (ok) {
                    jTextNReg.setText("" + num_reg);
                    jTextAnnoReg.setText(anno_reg);
                }
            }
            // Document and VAT numbering are recomputed only once a causale code is typed.
            if (!jTextCausale.getText().equals("")) {
                // CONTROLLO SULLA CAUSALE CONTABILE
                CausaleContabile cc_temp = new CausaleContabile();
                cc_temp.seleziona(jTextCausale.getText());
                cc_temp.seleziona_dettagli();
                // Shows a warning when the causale is not for outgoing invoices, but processing
                // goes on with it.
                if (cc_temp.getTm().getFatturaAttiva() != 1) {
                    JOptionPane.showMessageDialog(this, "Questa Causale Contabile non è per una Fattura Attiva!!!");
                }
                String anno = "" + fda.anno(fda.gira_data(data_fn.getText()));
                // Both the next document number and the next VAT protocol come from the causale's
                // counter for the document year, the protocol within the causale's VAT register.
                int num_fa = cc_temp.getTm().getContatore().ultimo_documento(Integer.parseInt(anno)) + 1;
                int prot_iva = cc_temp.getTm().getContatore().ultimo_protocollo_iva(Integer.valueOf(anno), cc_temp.getId_registro_iva()) + 1;
                // Renumbers when the causale differs from the one stored on the registration or
                // the document year changed. When getR() is null the exception is caught below, so
                // the fields keep what was set before it.
                if (cc_temp.getId() != ddu_selezione.getR().getId_causale_contabile() || !anno.equals(jTextAnno.getText())) {
                    MyTrace.log.info("E' cambiata la causale contabile o l'anno del documento");
                    boolean ok_prot = true;
                    // A new document is always renumbered; an existing one only when it held the
                    // last protocol of its old year, the same rule as for registrations.
                    if (!jTextAnno.getText().equals("") && !jTextProtIVA.getText().equals("") && !in_new) {
                        MyTrace.log.info("Controllo se era l'ultimo protocollo per quell'anno");
                        int ultima_protoc_fatto = cc_temp.getTm().getContatore().ultimo_protocollo_iva(Integer.parseInt(jTextAnno.getText()), cc_temp.getId_registro_iva());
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
                    // On success all numbering fields and the document's number, coding and year
                    // are rewritten together, so the screen and ddu_selezione agree.
                    if (ok_prot) {
                        jTextAnno.setText(anno);
                        jTextN.setText("" + num_fa);
                        jTextCausale.setText(cc_temp.getCodice());
                        jTextCodifica.setText(cc_temp.getTm().getContatore().getCodifica());
                        jTextRegIVA.setText(cc_temp.getReg_iva().getCodice());
                        jLabelRI.setText(cc_temp.getReg_iva().getDescrizione());
                        jTextProtIVA.setText("" + prot_iva);
                        jTextAnnoProt.setText("" + anno);
                        ddu_selezione.setNumero(num_fa);
                        ddu_selezione.setCodifica(cc_temp.getTm().getContatore().getCodifica());
                        ddu_selezione.setAnno(Integer.valueOf(anno));
                        ddu_selezione.getR().setNum_doc("" + num_fa);
                        ddu_selezione.getR().setAnno_prot(Integer.valueOf(anno));
                    } else {
                        JOptionPane.showMessageDialog(this, "ATTENZIONE, non posso modificare il protocollo anche se hai cambiato l'anno del documento!!!!");
                    }

                }
                // The causale id and object are stored whether or not renumbering happened, so
                // costruisci and check see the current causale.
                ddu_selezione.setId_causale_contabile(cc_temp.getId());
                ddu_selezione.getR().setId_causale_contabile(cc_temp.getId());
                ddu_selezione.getR().setCc(cc_temp);
            }
        } catch (Exception e) {
            MyTrace.log.severe("ECCEZIONE in MyDDU.aggiornamento()");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
        }
        MyTrace.log.info("FINE MyDDU.aggiornamento()");
    }
    //################################################################################################

    private void crea_toolbar() {
        // Save and cancel toolbar that visualizzazione puts in place of the main toolbar while a
        // document is edited.
        jToolBarMod = new JToolBar();
        JButton jButtonSalva = new JButton();
        JButton jButtonAnnulla = new JButton();
        jButtonSalva.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/document-save-as.png")));
        jButtonSalva.setText("Salva");
        jButtonSalva.setFocusable(true);
        jButtonSalva.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonSalva.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Save goes through check, costruisci and the database insert or update.
                jButtonSalvaActionPerformed(evt);
            }
        });
        jToolBarMod.add(jButtonSalva);
        jButtonAnnulla.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/edit-undo.png")));
        jButtonAnnulla.setText("Annulla");
        jButtonAnnulla.setFocusable(true);
        jButtonAnnulla.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonAnnulla.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Cancel asks for confirmation before leaving edit mode.
                jButtonAnnullaActionPerformed(evt);
            }
        });
        jToolBarMod.add(jButtonAnnulla);
    }
    //########################################################################
    // AZZERO TUTTE LE ETICHETTE

    public void azzera() {
        // Clears every detail field and puts today's date in both date fields.
        try {
            // PRIMA SCHEDA
            jTextCausale.setText("");
            jTextN.setText("");
            jTextAnno.setText("");
            jTextCodifica.setText("");
            data_fn.setText(fda.dataCorrenteIt());
            jTextCliente.setText("");
            jLabelC.setText("** Non definito **");
            // DATI REGISTRO
            jTextNReg.setText("");
            jTextAnnoReg.setText("");
            data_reg.setText(fda.dataCorrenteIt());
            // SCHEDA PRINCIPALE ALTRUI DATI
            jTextNote.setText("");
            jTextDestinazione.setText("");
            // SCHEDA PRINCIPALE IVA
            jTextRegIVA.setText("");
            jLabelRI.setText("** Non definito **");
            jTextProtIVA.setText(""); // DOPO AUTOINCREMENTO
            jTextAnnoProt.setText("");
            // Index 0 is "Si", which costruisci turns into proportional VAT set to 1.
            jComboIVAP.setSelectedIndex(0);
            // RIEPILOGO MODALITA PAGAMENTO
            jTextTE.setText("");
            jLabelIBAN.setText("*** iban non definito ***");
            jTextBancaAppoggio.setText("");
            // Fresh empty models replace the fields' old ones, so rows of the previous document do
            // not show. Later code working on mtm, rf_tm, pnr_tm, tf_tm or pni_tm reaches these
            // new objects.
            mtm = new MovimentoMagazzinoTableModel();
            mtm.setDataMagazzino(new ArrayList<>());
            jTableArticoli.setModel(mtm);
            rf_tm = new RigheDocMagTableModel(2);
            rf_tm.setDataRigaDDT(new ArrayList<RigaDocumento>());
            jTableRigheFattura.setModel(rf_tm);
            pnr_tm = new PNRigaMagTableModel();
            pnr_tm.setDataPNRiga(new Vector<PNRiga>());
            jTablePNRighe.setModel(pnr_tm);
            tf_tm = new TotaliDocumentoTableModel();
            jTableTotali.setModel(tf_tm);
            pni_tm = new PNIvaMagTableModel();
            pni_tm.setDataPNIva(new Vector<PNIva>());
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
    //########################################################################
// GESTIONE DEI DIRITTI SULLA VISUALIZZAZIONE DI OGNI CASELLA DI INPUT
    public void visualizzazione() {
        // Number, year and coding stay disabled in every mode because aggiornamento computes them.
        jTextN.setEnabled(false);
        jTextAnno.setEnabled(false);
        jTextCodifica.setEnabled(false);
        jTextDestinazione.setEnabled(in_modifica);
        jBP.setEnabled(in_modifica);
        jBN.setEnabled(in_modifica);
        jTextCausale.setEnabled(in_modifica);
        jTextCausale.setEditable(in_modifica);
        data_reg.setEnabled(in_modifica);
        jTextTE.setEnabled(in_modifica);
        jTextBancaAppoggio.setEnabled(in_modifica);
        data_fn.setEnabled(in_modifica);
        jTextCliente.setEnabled(in_modifica);
        jTextNote.setEnabled(in_modifica);
        jTableArticoli.setEnabled(in_modifica);
        jTableRigheFattura.setEnabled(in_modifica);
        jButtonAddRigaRow.setEnabled(in_modifica);
        jButtonRemove1.setEnabled(in_modifica);
        // While editing, the main toolbar is replaced by Salva/Annulla and the Elenco tab (index
        // 0) is disabled, so the user cannot pick another invoice before saving or cancelling.
        if (in_modifica) {
            getContentPane().remove(jToolBar1);
            getContentPane().add(jToolBarMod, BorderLayout.NORTH);
            jTabbedPane1.setEnabledAt(0, false);
        } else {
            getContentPane().remove(jToolBarMod);
            getContentPane().add(jToolBar1, BorderLayout.NORTH);
            jTabbedPane1.setEnabledAt(0, true);
        }
        // validate and repaint are needed for the removed and added toolbar to show.
        getContentPane().validate();
        getContentPane().repaint();
    }
    //########################################################################

    public void formatta() {

        // ASSEGNAZIONE DI UN RENDERER PER ITALIANO SULLA TABELLA DI SINISTRA
        jTableDDU.setDefaultRenderer(Object.class, new GenericTableRenderer());
        fixedTable.setRowHeight(30);
        // String cells of the filter row use TextEditor, whose newFilter applies the typed text.
        fixedTable.setDefaultEditor(String.class, new TextEditor());
        fixedTable.setDefaultRenderer(Object.class, new RicercaCellRenderer());
        JTableHeader h = fixedTable.getTableHeader();
        h.setResizingAllowed(false);
        // LARGHEZZA MASSIMA DELLE COLONNE PRINCIPALI
        TableColumn c = fixedTable.getColumn("Data Fattura");
        c.setPreferredWidth(100);
        c.setMaxWidth(100);
        c = jTableDDU.getColumn("Data Fattura");
        c.setPreferredWidth(100);
        c.setMaxWidth(100);
        c = fixedTable.getColumn("N°DOC/ANNO");
        c.setPreferredWidth(100);
        c.setMaxWidth(100);
        c = jTableDDU.getColumn("N°DOC/ANNO");
        c.setPreferredWidth(100);
        c.setMaxWidth(100);
        c = fixedTable.getColumn("N°REG/ANNO");
        c.setPreferredWidth(90);
        c.setMaxWidth(90);
        c = jTableDDU.getColumn("N°REG/ANNO");
        c.setPreferredWidth(90);
        c.setMaxWidth(90);
        c = fixedTable.getColumn("Cliente");
        c.setPreferredWidth(90);
        c.setMaxWidth(90);
        c = jTableDDU.getColumn("Cliente");
        c.setPreferredWidth(90);
        c.setMaxWidth(90);
    }

    //########################################################################
    public void formatta_dettagli() {
        // FORMATTO I DETTAGLI FATTURA
        // METODO CHIAMATO QUANDO CAMBIA LA RIGA DEL DOCUMENTO SELEZIONATA
        ListSelectionModel listSelectionModel2 = jTableRigheFattura.getSelectionModel();
        // Keeps riga_doc_sel at the selected row of the lines table; it is -1 when nothing is
        // selected.
        listSelectionModel2.addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent e) {
                int row = jTableRigheFattura.getSelectedRow();
                riga_doc_sel = row;
            }
        });
        jTableRigheFattura.setRowHeight(27);
        // Text cells use TextRFEditor (F4 help and movement refresh); cells whose column class is
        // JComboBox edit and show a Si/No choice.
        jTableRigheFattura.setDefaultEditor(Object.class, new TextRFEditor());
        jTableRigheFattura.setDefaultRenderer(Object.class, new RicercaCellRenderer());
        jTableRigheFattura.setDefaultRenderer(Date.class, new DataCellRenderer());
        jTableRigheFattura.setDefaultEditor(JComboBox.class, new ComboInsertEditor(new String[]{"Si", "No"}));
        jTableRigheFattura.setDefaultRenderer(JComboBox.class, new RicercaCellComboRenderer(new String[]{"Si", "No"}));
        jTableArticoli.setRowHeight(27);
        // Row height matches the lines table above.
        jTableArticoli.setDefaultRenderer(Object.class, new RicercaCellRenderer());// DEFAULT PER FAR COSI CHE SIA VISUALIZZATA (E QUINAI PURE INTERO)
        jTableTotali.setModel(tf_tm);
        jTableTotali.setDefaultRenderer(Object.class, new RiepilogoTableRenderer()); // METTE IN GRASSETTO L'ULTIMA RIGA

        // FORMATTO PER LA PRIMA NOTA
        jTablePNRighe.setRowHeight(27);
        // Cells whose column class is JCheckBox become a Dare/Avere choice; TextPNRigaEditor
        // handles account alias lookup and totals.
        jTablePNRighe.setDefaultEditor(Object.class, new TextPNRigaEditor());
        jTablePNRighe.setDefaultEditor(JCheckBox.class, new ComboInsertEditor(new String[]{"Dare", "Avere"}));
        jTablePNRighe.setDefaultRenderer(Object.class, new RicercaCellRenderer());
        jTablePNRighe.setDefaultRenderer(JCheckBox.class, new RicercaCellComboRenderer(new String[]{"Dare", "Avere"}));
        jTablePNRighe.setDefaultRenderer(Date.class, new DataCellRenderer());
        jTablePNRighe.setDefaultEditor(Date.class, new DateInsertEditor());
        // FORMATTO PER LA PRIMA NOTA IVA
        jTablePNIva.setRowHeight(27);
        // Same Dare/Avere choice for the VAT rows; TextIVAEditor opens the VAT rate help on column
        // 0.
        jTablePNIva.setDefaultEditor(Object.class, new TextIVAEditor());
        jTablePNIva.setDefaultEditor(JCheckBox.class, new ComboInsertEditor(new String[]{"Dare", "Avere"}));
        jTablePNIva.setDefaultRenderer(Object.class, new RicercaCellRenderer());
        jTablePNIva.setDefaultRenderer(JCheckBox.class, new RicercaCellComboRenderer(new String[]{"Dare", "Avere"}));

    }

    //########################################################################
    // FILTRA E CARICA TUTTE LE FATTURE

    public void filtra() {
        // Loads outgoing invoices whose causale is for an outgoing invoice and whose document type
        // is 2, newest year and number first.
        String where = "WHERE vcausali.fatturaattiva=1 AND documenti_attivi.id_tipo=2  ";
        String order_by = " ORDER BY  documenti_attivi.anno DESC , documenti_attivi.numero DESC , registro.data_doc DESC ";
        // A non-zero row limit adds LIMIT; for example righe_ricerca 500 gives " LIMIT 0,500",
        // while 0 loads every row.
        if (Configurazioni.righe_ricerca != 0) {
            order_by = order_by + " LIMIT 0," + Configurazioni.righe_ricerca;
        }
        insieme_ddu.caricamento(where, order_by);
        dtm.setDataDDI(insieme_ddu.vettore_fa);
        // When the result fills the limit, more rows may exist than were loaded, so
        // TextEditor.newFilter switches to database queries instead of filtering in memory. This
        // method only sets the flag to true.
        if (Configurazioni.righe_ricerca != 0 && insieme_ddu.vettore_fa.size() >= Configurazioni.righe_ricerca) {
            non_tutte_le_righe = true;
        }
    }

    //########################################################################
    // CARICA NEL DETTAGLIO IL DOCUMENTO ALLA RIGA row DEL MODELLO
    public void seleziona(int row) {
        // row is a model index of insieme_ddu.vettore_fa, as converted by valueChanged. azzera
        // runs between the two assignments, so the new detail models exist before riempi_campi
        // fills them.
        ddu_selezione = new FOut();
        azzera();
        ddu_selezione = insieme_ddu.vettore_fa.get(row);
        // Loads lines, registration and accounting sets for the chosen invoice before the fields
        // read them.
        ddu_selezione.seleziona_dettagli();
        riempi_campi();
        formatta_dettagli();
    }

    //########################################################################
// RIEMPIE I CAMPI CON I DATI DEL DOCUMENTO SELEZIONATO

    public void riempi_campi() {
        // Copies ddu_selezione into the detail fields and tables, then applies the enable rules
        // for the current mode.
        try {
            data_fn.setText(ddu_selezione.getR().getData_docIt());
            jTextN.setText("" + ddu_selezione.getNumero());
            jTextCodifica.setText("" + ddu_selezione.getCodifica());
            jTextAnno.setText("" + ddu_selezione.getR().getAnno_prot());
            // The client code is shown with the prefix "C"; costruisci strips that first character
            // before looking up the client.
            jTextCliente.setText("C" + ddu_selezione.getR().getAnagrafica().getCodice());
            jLabelC.setText(ddu_selezione.getR().getAnagrafica().getRagione_sociale());
            jTextCliente.setAnagrafica(ddu_selezione.getR().getAnagrafica());
            jTextNote.setText(ddu_selezione.getDescrizione());
            jTextDestinazione.setText(ddu_selezione.getDestinazione());
            jTextBancaAppoggio.setText(ddu_selezione.getR().getDesc_banca());
            jLabelIBAN.setText(ddu_selezione.getR().getIban_banca());
            data_reg.setText(ddu_selezione.getR().getData_regIt());
            jTextCausale.setText(ddu_selezione.getR().getCc().getCodice());
            jTextNReg.setText("" + ddu_selezione.getR().getNum_reg());
            jTextAnnoReg.setText("" + ddu_selezione.getR().getAnno_reg());
            jTextRegIVA.setText(ddu_selezione.getR().getRi().getCodice());
            jLabelRI.setText(ddu_selezione.getR().getRi().getDescrizione());
            jTextProtIVA.setText("" + ddu_selezione.getR().getProtocollo_iva());
            jTextAnnoProt.setText("" + ddu_selezione.getR().getAnno_prot());
            jTextTE.setText(ddu_selezione.getR().getTe().getCodice());
            // Lines table and movements table are both built on the document's vettoreR list.
            rf_tm = new RigheDocMagTableModel(2);
            rf_tm.setDataRigaDDT(ddu_selezione.getInsieme_r().vettoreR);
            jTableRigheFattura.setModel(rf_tm);
            mtm = new MovimentoMagazzinoTableModel();
            mtm.setDataMagazzinoRDoc(ddu_selezione.getInsieme_r().vettoreR);
            jTableArticoli.setModel(mtm);
            tf_tm = new TotaliDocumentoTableModel();
            // tf_tm is replaced first because calcola_totali loads the summary into it.
            calcola_totali();
            // A registration with no accounting rows gets an empty set, so the table model and
            // later costruisci_contabilita do not get null.
            if (ddu_selezione.getR().getInsieme_righe() == null) {
                ddu_selezione.getR().setInsieme_righe(new InsiemePNRiga());
            }
            Iterator i_r = ddu_selezione.getR().getInsieme_righe().vettoreRPN.iterator();
            Money tot_righe = new Money(BigDecimal.ZERO);

            while (i_r.hasNext()) {
                PNRiga pnr = (PNRiga) i_r.next();
                tot_righe = tot_righe.plus(pnr.getImporto());
            }
            pnr_tm.setDataPNRiga(ddu_selezione.getR().getInsieme_righe().vettoreRPN);
            jTablePNRighe.setModel(pnr_tm);
            // Same null guard for the VAT rows.
            if (ddu_selezione.getR().getInsieme_iva() == null) {
                ddu_selezione.getR().setInsieme_iva(new InsiemePNIva());
            }
            Iterator i = ddu_selezione.getR().getInsieme_iva().vettoreIVAPN.iterator();
            Money tot_iva = new Money(BigDecimal.ZERO);

            while (i.hasNext()) {
                PNIva pni = (PNIva) i.next();
                tot_iva = tot_iva.plus(pni.getImposta());
            }
            pni_tm.setDataPNIva(ddu_selezione.getR().getInsieme_iva().vettoreIVAPN);
            jTablePNIva.setModel(pni_tm);
        } catch (Exception err) {
            MyTrace.log.severe("riempi campi()");
            err.printStackTrace();
        }
        visualizzazione();
    }
    //###############################################################

    private void costruisci() {
        // Copies the detail fields into ddu_selezione and builds its accounting. Every parse or
        // lookup failure is caught and leaves costruito false.
        try {
            // A new document has no registration yet; it gets one for a client with empty VAT,
            // due-date and partite sets.
            if (ddu_selezione.getR() == null) {
                ddu_selezione.setR(new Registrazione());
                ddu_selezione.getR().setTipo_cf("C");
                ddu_selezione.getR().setInsieme_iva(new InsiemePNIva());
                ddu_selezione.getR().setInsieme_s(new InsiemeScadenze());
                ddu_selezione.getR().setInsieme_p(new InsiemePartite());
            }
            // parseInt on an empty or non-numeric field throws NumberFormatException, which jumps
            // to the catch and leaves costruito false, so Salva writes nothing.
            ddu_selezione.setNumero(Integer.parseInt(jTextN.getText()));
            ddu_selezione.setAnno(Integer.parseInt(jTextAnno.getText()));
            ddu_selezione.setCodifica(jTextCodifica.getText());
            ddu_selezione.getR().setNum_doc(jTextN.getText());
            ddu_selezione.getR().setAnno_prot(Integer.parseInt(jTextAnno.getText()));
            ddu_selezione.getR().setData_doc(fda.gira_data(data_fn.getText()));
            ddu_selezione.getR().setNum_reg(Integer.parseInt(jTextNReg.getText()));
            ddu_selezione.getR().setProtocollo_iva(Integer.parseInt(jTextProtIVA.getText()));
            ddu_selezione.getR().setData_reg(fda.gira_data(data_reg.getText()));
            ddu_selezione.getR().setAnno_reg(Integer.parseInt(jTextAnnoReg.getText()));
            Anagrafica cliente = new Anagrafica();
            // Drops the first character of the client field; for example "C123" is looked up as
            // code 123 of type "C".
            cliente.seleziona_da_codice(jTextCliente.getText().substring(1), "C");
            cliente.seleziona_dettagli();
            ddu_selezione.getR().setAnagrafica(cliente);
            ddu_selezione.getR().setId_anagrafica(cliente.getIdanag());
            ddu_selezione.getR().setTipo_cf("C");
            ddu_selezione.setDescrizione(jTextNote.getText());
            ddu_selezione.setDestinazione(jTextDestinazione.getText());
            ddu_selezione.getR().setNote(jTextNote.getText());
            // CAUSALE CONTABILE
            CausaleContabile cc = new CausaleContabile();
            cc.seleziona(jTextCausale.getText());
            cc.seleziona_dettagli();
            ddu_selezione.setId_causale_contabile(cc.getId());
            ddu_selezione.getR().setId_causale_contabile(cc.getId());
            ddu_selezione.getR().setCc(cc);
            // Document type is looked up by the model name "Da Magazzino".
            ddu_selezione.setId_tipo(f.id_tipo_modello_fa("Da Magazzino"));
            ddu_selezione.getR().setId_trattamento_economico(f.id_trattamento_economico(jTextTE.getText()));
            // REGISTRO IVA
            RegistriIVA registro_iva = new RegistriIVA();
            registro_iva.seleziona(jTextRegIVA.getText());

            ddu_selezione.getR().setRi(registro_iva);
            ddu_selezione.getR().setId_registro_iva(registro_iva.getIdRegistro());
            // The document counter comes from the causale's contatore, the same one aggiornamento
            // numbered with.
            ddu_selezione.setId_contatore(cc.getTm().getContatore().getIdContatori());
            // CAMPI DELLA SCHEDA MODALITA PAGAMENTO
            ddu_selezione.getR().setId_banca_appoggio(f.id_banca_da_descrizione(jTextBancaAppoggio.getText()));
            // Combo index 0 ("Si") stores 1, index 1 ("No") stores 0.
            if (jComboIVAP.getSelectedIndex() == 0) {
                ddu_selezione.getR().setIva_proporzionale(1);
            } else {
                ddu_selezione.getR().setIva_proporzionale(0);
            }
            //CASO TE
            int id_te = f.id_trattamento_economico(jTextTE.getText());
            // An id of 0 means no trattamento economico matched the code; the user is told, but
            // building goes on without loading it.
            if (id_te != 0) {
                ddu_selezione.getR().setTe(new TrattamentoEconomico());
                ddu_selezione.getR().setId_trattamento_economico(id_te);
                String w = " WHERE idtrattamento_economico=" + id_te + " ";
                ddu_selezione.getR().getTe().seleziona(w);
                ddu_selezione.getR().getTe().seleziona_dettagli();
            } else {
                JOptionPane.showMessageDialog(this, "Inserire il trattamento economico");
            }

            // GESTIONE DELLA CONTABILITA
            costruisci_contabilita();
            costruito = true;
        } catch (Exception err) {
            costruito = false;
            MyTrace.log.severe("COSTRUISCICONTABILITA()");
            err.printStackTrace();
        }
    }
//###############################################################

    private void costruisci_contabilita() {
        // Rebuilds accounting rows, totals, VAT rows, partite and due dates from the document's
        // lines.
        try {
            MyTrace.log.info("START: Costruisci contabilità");
            if (ddu_selezione.getInsieme_r() == null || ddu_selezione.getInsieme_r().vettoreR.isEmpty()) {
                // With no lines, a user on the Contabilità sub-tab (index 2) is warned and sent
                // back to Righe Documento (index 1); other tabs get no message.
                if (jTabbedPane2.getSelectedIndex() == 2) {
                    JOptionPane.showMessageDialog(this, "Non esistono oggetti in magazziono!!");
                    jTabbedPane2.setSelectedIndex(1);
                }
            } else {
                ddu_selezione.costruisci_righe_gestione();
                pnr_tm.setDataPNRiga(ddu_selezione.getR().getInsieme_righe().vettoreRPN);
                jTablePNRighe.setModel(pnr_tm);
            }
            // Totals run before setImporto_doc because getTot_doc is computed by calcola_totali.
            calcola_totali();
            ddu_selezione.getR().setImporto_doc(ddu_selezione.getTot_doc());
            ddu_selezione.costruisci_righe_iva(1);

            pni_tm.setDataPNIva(ddu_selezione.getR().getInsieme_iva().vettoreIVAPN);
            jTablePNIva.setModel(pni_tm);
            ddu_selezione.costruisci_partite();
            // A new document always gets a fresh due-date set, and so does an existing one that
            // has none.
            if (ddu_selezione.getR().getInsieme_s() == null || in_new) {
                ddu_selezione.getR().setInsieme_s(new InsiemeScadenze());
            }
            String data_emissione = ddu_selezione.getR().getData_doc();
            // Note for the due dates, in the form number/coding del date; for example number 12
            // gives "12/" followed by the coding, " del " and the document date.
            String note = ddu_selezione.getNumero() + "/" + ddu_selezione.getCodifica() + " del " + ddu_selezione.getR().getData_docIt();
            // Proportional VAT is passed as true when the combo reads "Si". A false return shows
            // the registration's own message, and the rest of the build stands.
            if (!ddu_selezione.getR().costruisci_scadenze(in_new, data_emissione, (jComboIVAP.getSelectedItem().toString().equals("Si")) ? true : false, note)) {
                JOptionPane.showMessageDialog(this, ddu_selezione.getR().getMessage());
            }

        } catch (Exception err) {
            MyTrace.log.severe("COSTRUISCICONTABILITA()");
            err.printStackTrace();
            Funzioni.inviaBugPerEmail(err);
            Funzioni.LogStackTrace(err);
        }


    }
//###############################################################

    public void calcola_totali() {
        // Recomputes totals on ddu_selezione, then shows the summary rows and the three total
        // fields; ddu_selezione must be non-null.
        ddu_selezione.calcola_totali();
        tf_tm.setDataTF(ddu_selezione.getV_riepilogo());
        jTableTotali.setModel(tf_tm);
        jTextTot.setText(ddu_selezione.getTot_doc().toString());
        jTextTotIVA.setText(ddu_selezione.getTot_imposta().toString());
        jTextTotImponibile.setText(ddu_selezione.getTot_imponibile().toString());
    }
//################################################################

    public void stampa_fattura_attiva() {
    }

//#################################################################################

    private boolean check() {
        // Checks in order and stops at the first failure with a message, so the user sees one
        // problem at a time.
        if (jTextCliente.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "Inserire il Cliente");
            return false;
        } else {
            if (jTextN.getText().equals("")) {
                JOptionPane.showMessageDialog(this, "Inserire il numero di documento");
                return false;
            } else {
                // A missing document year is filled with the current year instead of failing.
                if (jTextAnno.getText().equals("")) {
                    jTextAnno.setText("" + fda.annoCorrente());
                }
                // "00-00-0000" and the blank mask both count as a missing date.
                if (data_fn.getText().equals("00-00-0000") || data_fn.getText().equals("  -  -    ")) {
                    JOptionPane.showMessageDialog(this, "Inserire la data del documento");
                    return false;
                }
                if (data_reg.getText().equals("00-00-0000") || data_reg.getText().equals("  -  -    ")) {
                    JOptionPane.showMessageDialog(this, "Inserire la data della registrazione");
                    return false;
                }
                // The code must also resolve to a non-zero id, not just be non-empty.
                if (jTextTE.getText().equals("") || f.id_trattamento_economico(jTextTE.getText()) == 0) {
                    JOptionPane.showMessageDialog(this, "Inserire il trattamento economico");
                    return false;
                }
                // Needs a causale code and a causale object on the registration, which
                // aggiornamento sets when the causale field loses focus.
                if (jTextCausale.getText().equals("") || ddu_selezione.getR().getCc() == null) {
                    JOptionPane.showMessageDialog(this, "Inserire la causale contabile");
                    return false;
                }
            }
        }
        return true;
    }
//#########

    public void aiuto_articoli_in_fattura(int row, int col) {
        // Help from the lines table. Column 1 picks an article: when column 0 of that row is "Si"
        // the stock window for the client's anagrafica opens, otherwise the article list. Column 6
        // opens the VAT rate window.
        if (col == 1 && aiuto_articoli == false) {
            String scarico = rf_tm.getValueAt(row, 0).toString();
            if (scarico.equals("Si")) {
                MyGiacenzeOut oggetto = new MyGiacenzeOut();
                oggetto.chiamante = this;
                oggetto.row_chiamante = row;
                // Stock is filtered by the anagrafica id of the registration, so a client must
                // already be set.
                oggetto.setId_fornitore(ddu_selezione.getR().getId_anagrafica());
                oggetto.visualizzazione();
                getDesktopPane().add(oggetto);
                oggetto.setLocation(200, 100);
                oggetto.setVisible(true);
                oggetto.moveToFront();
                aiuto_articoli = true;
            } else {
                MyArticoli oggetto = new MyArticoli();
                oggetto.chiamante = this;
                oggetto.row_chiamante = row;
                oggetto.visualizzazione();
                getDesktopPane().add(oggetto);
                oggetto.setLocation(200, 100);
                oggetto.setVisible(true);
                oggetto.moveToFront();
                aiuto_articoli = true;
            }
        }
        // Column 6 of the lines table opens VAT rate selection, guarded by its own flag.
        if (col == 6 && aiuto_iva_art == false) {
            MyConfiguraAliquotaIVA oggetto = new MyConfiguraAliquotaIVA();
            oggetto.chiamante = this;
            getDesktopPane().add(oggetto);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            aiuto_iva_art = true;
        }
    }
//#########

    public void aiuto_riga(int row, int col) {
        // Only column 0 (the account) of the accounting rows has help; it opens the account
        // chooser.
        if (col == 0 && aiuto_riga_c == false) {
            MyConto5 oggetto = new MyConto5();
            oggetto.chiamante = this;
            getDesktopPane().add(oggetto);
            oggetto.setLocation(200, 100);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            aiuto_riga_c = true;
        }

    }
//#########

    public void aiuto_iva(int row, int col) {
        // Only column 0 of the VAT rows has help; it opens the VAT rate chooser.
        if (col == 0 && aiuto_iva_a == false) {
            MyConfiguraAliquotaIVA oggetto = new MyConfiguraAliquotaIVA();
            oggetto.chiamante = this;
            getDesktopPane().add(oggetto);
            oggetto.setLocation(200, 100);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            aiuto_iva_a = true;
        }

    }
//#######################################################################################



    private void stop_edit() {
        // Commits any cell still being edited in the three editable tables, so save, tab changes
        // and new lines read the latest values from the models.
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

    // INIZIO DELLE COMPONENTI DELLA FINESTRA
    //<editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        // Builds the window layout. The tabbed panes and tables set up here are reused by every
        // method above through their indexes.
        buttonGroup1 = new javax.swing.ButtonGroup();

        jToolBar1 = new JToolBar();
        jButtonNuovo = new JButton();
        jButtonModifica = new JButton();
        jButtonElimina = new JButton();
        jButtonForm = new JButton();
        jSeparator1 = new JToolBar.Separator();
        jButtonFirst = new JButton();
        jButtonPrevious = new JButton();
        jButtonNext = new JButton();
        jButtonLast = new JButton();
        jSeparator2 = new JToolBar.Separator();
        jButtonRefresh = new JButton();
        jButtonFiltra = new JToggleButton();
        jButtonClean = new JButton();
        jSeparator3 = new javax.swing.JToolBar.Separator();
        jButtonStampa = new javax.swing.JButton();
        jScrollPane3 = new JScrollPane();
        jTabbedPane1 = new JTabbedPane();
        jPanelElenco = new JPanel();
        jPanelDettaglio = new JPanel();
        jPanel2 = new JPanel();
        jLabel4 = new JLabel();
        jTextAnno = new JTextField();
        jLabel6 = new JLabel();
        jTextCodifica = new JTextField();
        jLabelCausale = new JLabel();
        jTextCausale = new JTextField();
        jLabel3 = new JLabel();
        jTextN = new JTextField();
        jTabbedPane2 = new JTabbedPane();
        jPanelDocumento = new JPanel();
        jPanel3 = new JPanel();
        jLabelNote = new JLabel();
        jScrollPane1 = new JScrollPane();
        jTextNote = new JTextArea();
        jLabelCF1 = new JLabel();
        jLabelC = new JLabel();
        jLabel7 = new JLabel();
        jScrollPane2 = new JScrollPane();
        jTextDestinazione = new JTextArea();
        jBP = new JButton();
        jBN = new JButton();
        jPanel12 = new JPanel();
        jPanel7 = new JPanel();
        jLabel30 = new JLabel();
        jLabel10 = new JLabel();
        jTextNReg = new JTextField();
        jLabel12 = new JLabel();
        jTextAnnoReg = new JTextField();
        jLabel9 = new JLabel();
        jPanel8 = new JPanel();
        jLabel20 = new JLabel();
        jLabel21 = new JLabel();
        jTextTE = new JTextField();
        jLabel23 = new JLabel();
        jTextBancaAppoggio = new JTextField();
        jComboIVAP = new JComboBox<String>();
        jLabel29 = new javax.swing.JLabel();
        jLabelIBAN = new javax.swing.JLabel();
        jPanel4 = new JPanel();
        jTextRegIVA = new JTextField();
        jLabelRI = new JLabel();
        jLabel24 = new JLabel();
        jTextProtIVA = new JTextField();
        jLabel25 = new JLabel();
        jLabel17 = new JLabel();
        jTextAnnoProt = new JTextField();
        jPanelRighe = new JPanel();
        jPanelRigheDocumento = new JPanel();
        scroll8 = new JScrollPane();
        jTableRigheFattura = new JTable(rf_tm);
        jToolBar3 = new JToolBar();
        jButtonAddRigaRow = new JButton();
        jButtonAddRigaRow1 = new JButton();
        jButtonRemove1 = new JButton();
        jPanelMovimentiMagazzino = new JPanel();
        jLabel5 = new JLabel();
        scroll9 = new JScrollPane();
        jTableArticoli = new JTable(mtm);
        jPanelContabilità = new JPanel();
        jPanelRighe1 = new JPanel();
        jLabel19 = new JLabel();
        jScrollPane4 = new JScrollPane();
        jTablePNRighe = new JTable(pnr_tm);
        jPanel10 = new JPanel();
        jPanel5 = new JPanel();
        jLabel8 = new JLabel();
        jTextTotImponibile = new JTextField();
        jLabel11 = new JLabel();
        jTextTotIVA = new JTextField();
        jLabel14 = new JLabel();
        jTextTot = new JTextField();
        jPanelIva = new JPanel();
        jLabel27 = new JLabel();
        jScrollPane5 = new JScrollPane();
        jTablePNIva = new JTable(pni_tm);
        jPanel11 = new JPanel();
        jPanelRiepilogo = new JPanel();
        jLabel26 = new JLabel();
        jScrollPane6 = new JScrollPane();
        jTableTotali = new JTable(tf_tm);

        // Closing disposes the frame.
        setClosable(true);
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Magazzino \\  Emissione Fatture Attive  da Magazzino");
        // Saves the new position or size under the class name each time the frame moves or
        // resizes; the constructor reads them back.
        addComponentListener(new java.awt.event.ComponentAdapter() {

            @Override
            public void componentMoved(java.awt.event.ComponentEvent evt) {
                posizione_finestra(evt);
            }

            @Override
            public void componentResized(java.awt.event.ComponentEvent evt) {
                finestra_ridimensionata(evt);
            }
        });
        jToolBar1.setRollover(true);

        jButtonNuovo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/document-new.png"))); // NOI18N
        jButtonNuovo.setText("Nuovo");
        jButtonNuovo.setFocusable(false);
        jButtonNuovo.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonNuovo.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonNuovoActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonNuovo);

        jButtonModifica.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/accessories-text-editor.png"))); // NOI18N
        jButtonModifica.setText("Modifica");
        jButtonModifica.setFocusable(false);
        jButtonModifica.setHorizontalAlignment(SwingConstants.TRAILING);
        jButtonModifica.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonModifica.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonModificaActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonModifica);

        jButtonElimina.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/user-trash.png"))); // NOI18N
        jButtonElimina.setText("Elimina");
        jButtonElimina.setFocusable(false);
        jButtonElimina.setHorizontalAlignment(SwingConstants.TRAILING);
        jButtonElimina.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonElimina.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonEliminaActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonElimina);

        jButtonForm.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/preferences-system.png"))); // NOI18N
        jButtonForm.setText("Proprietà");
        jButtonForm.setFocusable(false);
        jButtonForm.setHorizontalAlignment(SwingConstants.TRAILING);
        jButtonForm.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonForm.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonFormActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonForm);
        jToolBar1.add(jSeparator1);

        jButtonFirst.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/go-first.png"))); // NOI18N
        jButtonFirst.setFocusable(false);
        jButtonFirst.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonFirst.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonFirst.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonFirstActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonFirst);

        jButtonPrevious.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/go-previous.png"))); // NOI18N
        jButtonPrevious.setFocusable(false);
        jButtonPrevious.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonPrevious.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonPrevious.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonPreviousActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonPrevious);

        jButtonNext.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/go-next.png"))); // NOI18N
        jButtonNext.setFocusable(false);
        jButtonNext.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonNext.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonNext.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonNextActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonNext);

        jButtonLast.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/go-last.png"))); // NOI18N
        jButtonLast.setFocusable(false);
        jButtonLast.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonLast.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonLast.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonLastActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonLast);
        jToolBar1.add(jSeparator2);

        jButtonRefresh.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/view-refresh.png"))); // NOI18N
        jButtonRefresh.setFocusable(false);
        jButtonRefresh.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonRefresh.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonRefresh.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonRefreshActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonRefresh);

        jButtonFiltra.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/edit-find.png"))); // NOI18N
        jButtonFiltra.setFocusable(false);
        jButtonFiltra.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonFiltra.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonFiltra.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonFiltraActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonFiltra);

        jButtonClean.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/edit-clear.png"))); // NOI18N
        jButtonClean.setFocusable(false);
        jButtonClean.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonClean.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonClean.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCleanActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonClean);
        jToolBar1.add(jSeparator3);

        jButtonStampa.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/document-print.png"))); // NOI18N
        jButtonStampa.setFocusable(false);
        jButtonStampa.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonStampa.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonStampaActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonStampa);

        // Main toolbar starts in place; visualizzazione later swaps it with the save toolbar.
        getContentPane().add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        // Opening the Dettaglio tab always resets the sub-tabs to Documento.
        jTabbedPane1.addChangeListener(new javax.swing.event.ChangeListener() {

            @Override
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jTabbedPane1StateChanged(evt);
            }
        });

        jPanelElenco.setLayout(new BorderLayout());
        // Index 0 of the outer tabs; visualizzazione disables it during editing.
        jTabbedPane1.addTab("Elenco", jPanelElenco);

        jPanelDettaglio.setLayout(new BorderLayout());

        jPanel2.setLayout(new java.awt.GridBagLayout());

        jLabel4.setText("/");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 10, 0);
        jPanel2.add(jLabel4, gridBagConstraints);

        jTextAnno.setEnabled(false);
        jTextAnno.setMaximumSize(new java.awt.Dimension(80, 27));
        jTextAnno.setMinimumSize(new java.awt.Dimension(60, 27));
        jTextAnno.setPreferredSize(new java.awt.Dimension(60, 27));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 9, 1);
        jPanel2.add(jTextAnno, gridBagConstraints);

        jLabel6.setText("Data fattura");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel2.add(jLabel6, gridBagConstraints);

        jTextCodifica.setEnabled(false);
        jTextCodifica.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextCodifica.setPreferredSize(new java.awt.Dimension(80, 27));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 10, 0);
        jPanel2.add(jTextCodifica, gridBagConstraints);

        jLabelCausale.setText("Causale");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel2.add(jLabelCausale, gridBagConstraints);

        jTextCausale.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextCausale.setPreferredSize(new java.awt.Dimension(80, 27));
        // Leaving the causale field runs aggiornamento, which validates the causale and renumbers
        // the document.
        jTextCausale.addFocusListener(new java.awt.event.FocusAdapter() {

            @Override
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTextCausaleFocusLost(evt);
            }
        });
        // F4 in the causale field opens the causali list.
        jTextCausale.addKeyListener(new java.awt.event.KeyAdapter() {

            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextCausaleKeyPressed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel2.add(jTextCausale, gridBagConstraints);

        jLabel3.setText("Fattura N°");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel2.add(jLabel3, gridBagConstraints);

        jTextN.setEnabled(false);
        jTextN.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextN.setPreferredSize(new java.awt.Dimension(80, 27));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel2.add(jTextN, gridBagConstraints);

        jPanelDettaglio.add(jPanel2, java.awt.BorderLayout.NORTH);

        // Changing sub-tab while editing validates and rebuilds the document; see
        // jTabbedPane2StateChanged.
        jTabbedPane2.addChangeListener(new javax.swing.event.ChangeListener() {

            @Override
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jTabbedPane2StateChanged(evt);
            }
        });

        jPanelDocumento.setLayout(new java.awt.GridBagLayout());

        jPanel3.setLayout(new java.awt.GridBagLayout());

        jLabelNote.setText("Descrizione");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel3.add(jLabelNote, gridBagConstraints);

        jTextNote.setColumns(60);
        jTextNote.setRows(5);
        jTextNote.setTabSize(6);
        jTextNote.setPreferredSize(new java.awt.Dimension(400, 74));
        jScrollPane1.setViewportView(jTextNote);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 7;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(jScrollPane1, gridBagConstraints);

        jLabelCF1.setText("Cliente");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(jLabelCF1, gridBagConstraints);

        jLabelC.setText("** Non definito **");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(jLabelC, gridBagConstraints);

        jLabel7.setText("Destinazione");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel3.add(jLabel7, gridBagConstraints);

        jScrollPane2.setPreferredSize(new java.awt.Dimension(300, 100));

        jTextDestinazione.setColumns(20);
        jTextDestinazione.setRows(5);
        jScrollPane2.setViewportView(jTextDestinazione);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 6;
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(jScrollPane2, gridBagConstraints);

        // Previous and next buttons step Destinazione through the client's addresses in v_sedi.
        jBP.setText("<");
        jBP.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBPActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 5;
        jPanel3.add(jBP, gridBagConstraints);

        jBN.setText(">");
        jBN.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBNActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 6;
        jPanel3.add(jBN, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 0, 0, 0);
        jPanelDocumento.add(jPanel3, gridBagConstraints);

        jPanel12.setLayout(new java.awt.GridBagLayout());

        jPanel7.setLayout(new java.awt.GridBagLayout());

        jLabel30.setBackground(new java.awt.Color(153, 153, 153));
        jLabel30.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        jLabel30.setText("Dati Registro");
        jLabel30.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel7.add(jLabel30, gridBagConstraints);

        jLabel10.setText("Registrazione N°");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel7.add(jLabel10, gridBagConstraints);

        // The registration number cannot be typed; aggiornamento computes it.
        jTextNReg.setEditable(false);
        jTextNReg.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
        jTextNReg.setEnabled(false);
        jTextNReg.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextNReg.setPreferredSize(new java.awt.Dimension(80, 27));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        jPanel7.add(jTextNReg, gridBagConstraints);

        jLabel12.setText("/");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        jPanel7.add(jLabel12, gridBagConstraints);

        jTextAnnoReg.setEditable(false);
        jTextAnnoReg.setEnabled(false);
        jTextAnnoReg.setMaximumSize(new java.awt.Dimension(80, 30));
        jTextAnnoReg.setMinimumSize(new java.awt.Dimension(60, 27));
        jTextAnnoReg.setPreferredSize(new java.awt.Dimension(60, 27));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        jPanel7.add(jTextAnnoReg, gridBagConstraints);

        jLabel9.setText("Data Registrazione");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        jPanel7.add(jLabel9, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 0, 0, 0);
        jPanel12.add(jPanel7, gridBagConstraints);

        jPanel8.setLayout(new java.awt.GridBagLayout());

        jLabel20.setBackground(new java.awt.Color(153, 153, 153));
        jLabel20.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        jLabel20.setText("Pagamento");
        jLabel20.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 10;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel8.add(jLabel20, gridBagConstraints);

        jLabel21.setText("TrattamentoEconomico");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel8.add(jLabel21, gridBagConstraints);

        jTextTE.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextTE.setPreferredSize(new java.awt.Dimension(80, 27));
        // F4 in this field opens the trattamento economico list.
        jTextTE.addKeyListener(new java.awt.event.KeyAdapter() {

            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextTEKeyPressed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel8.add(jTextTE, gridBagConstraints);

        jLabel23.setText("Banca Appoggio");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel8.add(jLabel23, gridBagConstraints);

        jTextBancaAppoggio.setMaximumSize(new java.awt.Dimension(150, 30));
        jTextBancaAppoggio.setMinimumSize(new java.awt.Dimension(150, 27));
        jTextBancaAppoggio.setPreferredSize(new java.awt.Dimension(150, 27));
        // F4 in this field opens the bank list.
        jTextBancaAppoggio.addKeyListener(new java.awt.event.KeyAdapter() {

            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextBancaAppoggioKeyPressed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel8.add(jTextBancaAppoggio, gridBagConstraints);

        // Order matters: index 0 "Si" and index 1 "No" are what costruisci and
        // costruisci_contabilita test.
        jComboIVAP.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Si", "No"}));
        jComboIVAP.setMinimumSize(new java.awt.Dimension(33, 27));
        jComboIVAP.setPreferredSize(new java.awt.Dimension(56, 27));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel8.add(jComboIVAP, gridBagConstraints);

        jLabel29.setText("IVA Proporzionale");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel8.add(jLabel29, gridBagConstraints);

        jLabelIBAN.setText("*** iban non definito **** ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel8.add(jLabelIBAN, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 0, 0, 0);
        jPanel12.add(jPanel8, gridBagConstraints);

        jPanel4.setLayout(new java.awt.GridBagLayout());

        jTextRegIVA.setEditable(false);
        jTextRegIVA.setEnabled(false);
        jTextRegIVA.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextRegIVA.setPreferredSize(new java.awt.Dimension(80, 27));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel4.add(jTextRegIVA, gridBagConstraints);

        jLabelRI.setText("** Non definito **");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 7;
        jPanel4.add(jLabelRI, gridBagConstraints);

        jLabel24.setText("Protocollo IVA");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel4.add(jLabel24, gridBagConstraints);

        jTextProtIVA.setEnabled(false);
        jTextProtIVA.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextProtIVA.setPreferredSize(new java.awt.Dimension(80, 27));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel4.add(jTextProtIVA, gridBagConstraints);

        jLabel25.setBackground(new java.awt.Color(153, 153, 153));
        jLabel25.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        jLabel25.setText("Dati Rilevazione IVA");
        jLabel25.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel4.add(jLabel25, gridBagConstraints);

        jLabel17.setText("Registro IVA");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel4.add(jLabel17, gridBagConstraints);

        jTextAnnoProt.setEditable(false);
        jTextAnnoProt.setEnabled(false);
        jTextAnnoProt.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextAnnoProt.setPreferredSize(new java.awt.Dimension(80, 27));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel4.add(jTextAnnoProt, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 0, 0, 0);
        jPanel12.add(jPanel4, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        jPanelDocumento.add(jPanel12, gridBagConstraints);

        // Sub-tab index 0; jTabbedPane2StateChanged builds the document only when leaving this
        // one.
        jTabbedPane2.addTab("Documento", jPanelDocumento);

        jPanelRighe.setLayout(new BorderLayout());

        jPanelRigheDocumento.setLayout(new BorderLayout());

        scroll8.setPreferredSize(new java.awt.Dimension(452, 202));

        // Empty placeholder model; azzera or riempi_campi sets the real lines model before use.
        jTableRigheFattura.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{

                },
                new String[]{

                }));
        scroll8.setViewportView(jTableRigheFattura);

        jPanelRigheDocumento.add(scroll8, BorderLayout.CENTER);

        jToolBar3.setRollover(true);

        jButtonAddRigaRow.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/list-add.png"))); // NOI18N
        jButtonAddRigaRow.setText("Aggiungi Riga Articolo");
        jButtonAddRigaRow.setFocusable(false);
        jButtonAddRigaRow.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonAddRigaRow.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddRigaRowActionPerformed(evt);
            }
        });
        jToolBar3.add(jButtonAddRigaRow);

        jButtonAddRigaRow1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/list-add.png"))); // NOI18N
        jButtonAddRigaRow1.setText("Aggiungi DDT");
        jButtonAddRigaRow1.setFocusable(false);
        jButtonAddRigaRow1.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonAddRigaRow1.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddRigaRow1ActionPerformed(evt);
            }
        });
        jToolBar3.add(jButtonAddRigaRow1);

        jButtonRemove1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/list-remove.png"))); // NOI18N
        jButtonRemove1.setText("Elimina riga selezionata");
        jButtonRemove1.setFocusable(false);
        jButtonRemove1.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonRemove1.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonRemove1ActionPerformed(evt);
            }
        });
        jToolBar3.add(jButtonRemove1);

        jPanelRigheDocumento.add(jToolBar3, BorderLayout.NORTH);

        jPanelRighe.add(jPanelRigheDocumento, BorderLayout.CENTER);

        jPanelMovimentiMagazzino.setLayout(new BorderLayout());

        jLabel5.setBackground(new java.awt.Color(153, 153, 153));
        jLabel5.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        jLabel5.setText("MOVIMENTI MAGAZZINO");
        jLabel5.setVerticalAlignment(SwingConstants.BOTTOM);
        jPanelMovimentiMagazzino.add(jLabel5, BorderLayout.NORTH);

        scroll9.setPreferredSize(new java.awt.Dimension(452, 202));

        jTableArticoli.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{

                },
                new String[]{

                }));
        scroll9.setViewportView(jTableArticoli);

        jPanelMovimentiMagazzino.add(scroll9, BorderLayout.CENTER);

        jPanelRighe.add(jPanelMovimentiMagazzino, BorderLayout.SOUTH);

        // Sub-tab index 1, where costruisci_contabilita sends the user when there are no lines.
        jTabbedPane2.addTab("Righe Documento", jPanelRighe);

        jPanelContabilità.setLayout(new BorderLayout());

        jPanelRighe1.setBackground(new java.awt.Color(255, 255, 255));
        jPanelRighe1.setPreferredSize(new java.awt.Dimension(800, 200));
        jPanelRighe1.setVerifyInputWhenFocusTarget(false);
        jPanelRighe1.setLayout(new BorderLayout());

        jLabel19.setBackground(new java.awt.Color(153, 153, 153));
        jLabel19.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
        jLabel19.setText("Sezione Righe");
        jLabel19.setOpaque(true);
        jPanelRighe1.add(jLabel19, BorderLayout.NORTH);

        jScrollPane4.setBackground(new java.awt.Color(255, 255, 255));
        jScrollPane4.setMaximumSize(new java.awt.Dimension(452, 200));
        jScrollPane4.setMinimumSize(new java.awt.Dimension(400, 150));
        jScrollPane4.setPreferredSize(new java.awt.Dimension(800, 200));

        jTablePNRighe.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{

                },
                new String[]{

                }));
        jScrollPane4.setViewportView(jTablePNRighe);

        jPanelRighe1.add(jScrollPane4, BorderLayout.CENTER);

        jPanel10.setLayout(new BorderLayout());
        jPanelRighe1.add(jPanel10, BorderLayout.SOUTH);

        jPanelContabilità.add(jPanelRighe1, BorderLayout.NORTH);

        jPanel5.setLayout(new java.awt.GridBagLayout());

        jLabel8.setText("Totale Imponibile");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel5.add(jLabel8, gridBagConstraints);

        jTextTotImponibile.setEditable(false);
        jTextTotImponibile.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        jTextTotImponibile.setMinimumSize(new java.awt.Dimension(100, 20));
        jTextTotImponibile.setPreferredSize(new java.awt.Dimension(100, 27));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel5.add(jTextTotImponibile, gridBagConstraints);

        jLabel11.setText("Totale IVA");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel5.add(jLabel11, gridBagConstraints);

        jTextTotIVA.setEditable(false);
        jTextTotIVA.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        jTextTotIVA.setMinimumSize(new java.awt.Dimension(100, 20));
        jTextTotIVA.setPreferredSize(new java.awt.Dimension(100, 27));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel5.add(jTextTotIVA, gridBagConstraints);

        jLabel14.setText("Totale a Pagare");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel5.add(jLabel14, gridBagConstraints);

        jTextTot.setEditable(false);
        jTextTot.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        jTextTot.setMinimumSize(new java.awt.Dimension(100, 20));
        jTextTot.setPreferredSize(new java.awt.Dimension(100, 27));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel5.add(jTextTot, gridBagConstraints);

        jPanelContabilità.add(jPanel5, BorderLayout.SOUTH);

        jPanelIva.setBackground(new java.awt.Color(255, 255, 255));
        jPanelIva.setLayout(new BorderLayout());

        jLabel27.setBackground(new java.awt.Color(153, 153, 153));
        jLabel27.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
        jLabel27.setText("Sezione IVA");
        jLabel27.setOpaque(true);
        jPanelIva.add(jLabel27, BorderLayout.NORTH);

        jScrollPane5.setMaximumSize(new java.awt.Dimension(452, 150));
        jScrollPane5.setMinimumSize(new java.awt.Dimension(400, 150));
        jScrollPane5.setPreferredSize(new java.awt.Dimension(800, 150));

        jTablePNIva.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{

                },
                new String[]{

                }));
        jScrollPane5.setViewportView(jTablePNIva);

        jPanelIva.add(jScrollPane5, BorderLayout.CENTER);

        jPanel11.setLayout(new BorderLayout());
        jPanelIva.add(jPanel11, BorderLayout.SOUTH);

        jPanelContabilità.add(jPanelIva, BorderLayout.CENTER);

        // Sub-tab index 2, where costruisci_contabilita warns about a document with no lines.
        jTabbedPane2.addTab("Contabilità", jPanelContabilità);

        jPanelRiepilogo.setLayout(new BorderLayout());

        jLabel26.setBackground(new java.awt.Color(255, 204, 204));
        jLabel26.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
        jLabel26.setText("Riepilogo Importi");
        jLabel26.setOpaque(true);
        jPanelRiepilogo.add(jLabel26, BorderLayout.NORTH);

        jScrollPane6.setMaximumSize(new java.awt.Dimension(452, 200));
        jScrollPane6.setMinimumSize(new java.awt.Dimension(400, 22));
        jScrollPane6.setPreferredSize(new java.awt.Dimension(800, 200));

        jTableTotali.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{

                },
                new String[]{

                }));
        jScrollPane6.setViewportView(jTableTotali);

        jPanelRiepilogo.add(jScrollPane6, BorderLayout.CENTER);

        // Sub-tab index 3 shows the totals summary that calcola_totali fills.
        jTabbedPane2.addTab("Riepilogo", jPanelRiepilogo);

        jPanelDettaglio.add(jTabbedPane2, java.awt.BorderLayout.CENTER);

        // Index 1 of the outer tabs; Nuovo and Modifica switch here.
        jTabbedPane1.addTab("Dettaglio", jPanelDettaglio);

        jScrollPane3.setViewportView(jTabbedPane1);

        getContentPane().add(jScrollPane3, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>                        

    //######################################################################
    // ================ GESTIONE DEI BOTTONI DELLA BARRA STRUMENTI ================
    private void jButtonSalvaActionPerformed(ActionEvent evt) {
        // Pending cell edits are committed first so costruisci reads them.
        stop_edit();
        if (in_new) {
            if (check()) {
                costruisci();
                // Short-circuit: the insert runs only if costruisci finished without an exception.
                boolean check2 = costruito && ddu_selezione.inserisci(true);
                // After a successful save the frame leaves edit mode, reloads the list, reapplies
                // column settings and returns to Elenco.
                if (check2) {
                    in_new = false;
                    in_modifica = false;
                    filtra();
                    formatta(); // SERVE PER LE AZIONI CHE SEGUONO IL FILTRO
                    visualizzazione();
                    jTabbedPane1.setSelectedIndex(0);
                } else {
                    JOptionPane.showMessageDialog(this, "Si è verificato un errore al momento dell'inserimento dei dati nel database,\nRicontrollare i campi riempiti e non.\nSe il problema persiste contattare Acme Software");
                }
            }
        } else {
            if (check()) {
                costruisci();
                // Existing documents are updated with modificaFA under the same costruito guard.
                boolean check2 = costruito && ddu_selezione.modificaFA(true);
                if (check2) {
                    in_modifica = false;
                    filtra();
                    formatta(); // SERVE PER LE AZIONI CHE SEGUONO IL FILTRO
                    visualizzazione();
                    jTabbedPane1.setSelectedIndex(0);
                } else {
                    JOptionPane.showMessageDialog(this, "Si è verificato un errore al momento della modifica dei dati nel database,\nRicontrollare i campi riempiti e non.\nSe il problema persiste contattare Acme Software");
                }
            }
        }
        // Runs whatever the save outcome.
        ho_aggiunto = false;
    }

    private void jButtonAnnullaActionPerformed(ActionEvent evt) {
        MyTrace.log.info("MyDDU ANNULLA RICHIESTO");
        // Only YES leaves edit mode; No or Cancel keep editing. The document is not reloaded, so
        // the fields keep what was typed.
        int res = JOptionPane.showConfirmDialog(this, "Abbandonare le modifiche?");
        if (res == JOptionPane.YES_OPTION) {
            in_modifica = false;
            in_new = false;
            visualizzazione();
            jTabbedPane1.setSelectedIndex(0);
        }
        MyTrace.log.info("MyDDU ANNULLA EFFETTUATO");

    }

    private void jButtonNuovoActionPerformed(ActionEvent evt) {
        MyTrace.log.info("MyDDU NUOVO RICHIESTO");
        in_new = true;
        // A blank FOut replaces the selection; its registration is created later by costruisci.
        ddu_selezione = new FOut();
        jTabbedPane2.setSelectedIndex(0);
        azzera();
        formatta_dettagli();
        // Clearing the list selection fires valueChanged with row -1, which fails its bounds check
        // and so does not overwrite the new blank document; it also resets
        // riga_selezionata_nella_tabella, so picking the same row later reloads it.
        jTableDDU.getSelectionModel().clearSelection();
        in_modifica = true;
        // Switching to Dettaglio fires jTabbedPane1StateChanged, which selects the Documento
        // sub-tab.
        jTabbedPane1.setSelectedIndex(1);
        visualizzazione();
        MyTrace.log.info("MyDDU NUOVO APERTO");
    }

    private void jButtonModificaActionPerformed(ActionEvent evt) {
        // Always true as written, so Modifica always enters edit mode.
        boolean check = true;
        /* AGGIUNGERE QUI LE ALTRE VERIFICHE DEL CASO */
        if (check) {
            MyTrace.log.info("MyDDU MODIFICA RICHIESTO");
            in_modifica = true;
            visualizzazione();
            // Switches to the detail only from the list; from Dettaglio it stays put.
            if (jTabbedPane1.getSelectedIndex() == 0) {
                jTabbedPane1.setSelectedIndex(1);
            }
            MyTrace.log.info("MyDDU MODIFICA APERTO");
        } else {
            JOptionPane.showMessageDialog(this, "Questa Fattura è modificabile dal modulo Fatture Riepilogative");
        }
    }

    private void jButtonEliminaActionPerformed(ActionEvent evt) {
    }

    private void jButtonFormActionPerformed(ActionEvent evt) {
        // Wait cursor is shown while the properties window is created.
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        MyProprietaFrame oggetto = new MyProprietaFrame();
        getDesktopPane().add(oggetto);
        oggetto.setLocation(200, 0);
        oggetto.setVisible(true);
        oggetto.moveToFront();
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    private void jButtonFirstActionPerformed(ActionEvent evt) {
        // Selection changes on the list fire valueChanged, so each navigation button also loads
        // the chosen invoice.
        if (jTableDDU.getRowCount() != 0) {
            jTableDDU.getSelectionModel().setSelectionInterval(0, 0);
        }
    }

    private void jButtonPreviousActionPerformed(ActionEvent evt) {
        // Moves up one view row; with row 0 or no selection (-1) nothing happens.
        if (jTableDDU.getSelectedRow() > 0 && dtm.getRowCount() != 0) {
            jTableDDU.getSelectionModel().setSelectionInterval(jTableDDU.getSelectedRow() - 1, jTableDDU.getSelectedRow() - 1);
        }
    }

    private void jButtonNextActionPerformed(ActionEvent evt) {
        // With no selection, -1 is below the last index, so Next selects row 0.
        if (jTableDDU.getSelectedRow() < jTableDDU.getRowCount() - 1) {
            jTableDDU.getSelectionModel().setSelectionInterval(jTableDDU.getSelectedRow() + 1, jTableDDU.getSelectedRow() + 1);
        }
    }

    /**
     * Selects the last view row, which under a filter is the last visible one.
     */
    private void jButtonLastActionPerformed(ActionEvent evt) {
        if (jTableDDU.getRowCount() != 0) {
            jTableDDU.getSelectionModel().setSelectionInterval(jTableDDU.getRowCount() - 1, jTableDDU.getRowCount() - 1);
        }
    }

    /**
     * Reloads from the database and reapplies column settings and mode.
     */
    private void jButtonRefreshActionPerformed(ActionEvent evt) {
        filtra();
        formatta(); // SERVE PER LE AZIONI CHE SEGUONO IL FILTRO
        visualizzazione();
    }

    // ATTIVA LA RIGA PER FILTRARE I RECORD
    private void jButtonFiltraActionPerformed(ActionEvent evt) {
        // Turning the filter on adds an empty filter row of 7 cells to the fixed table and shows
        // it.
        if (in_filter == false) {
            in_filter = true;
            String[] a_ric = {"", "", "", "", "", "", ""};
            ddufm.addRow(a_ric);
            p.addFilterTable();
            repaint();
        } else {
            // Turning it off drops the filter row, installs a fresh fixed model, clears the sorter
            // filter and resets each column filter to match-all, keeping as many entries as
            // before.
            in_filter = false;
            ddufm.deleteRow();
            ddufm = new FOutFixedModel();
            fixedTable.setModel(ddufm);
            p.delFilterTable();
            sorter.setRowFilter(null);
            for (int i = 0; i < andFilters.size(); i++) {
                RowFilter<FOutTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
                andFilters.set(i, rf_local);
            }
            repaint();
        }
        // New fixed models rebuild their columns, so widths and editors are set again.
        formatta();
    }

    // TOGLIE I FILTRI DAL MODELLO DELLA TABELLA
    private void jButtonCleanActionPerformed(ActionEvent evt) {
        // Only when filter mode is on: clears the sorter, puts a new blank filter row in place and
        // rebuilds one match-all filter per list column.
        if (in_filter) {
            in_filter = true;
            sorter.setRowFilter(null);
            String a_ric[] = {"", "", "", "", ""};
            ddufm = new FOutFixedModel();
            fixedTable.setModel(ddufm);
            ddufm.addRow(a_ric);
            andFilters = new ArrayList<RowFilter<FOutTableModel, Object>>();
            for (int i = 0; i < dtm.getColumnCount(); i++) {
                RowFilter<FOutTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
                andFilters.add(i, rf_local);
            }
            repaint();
        }
        formatta();
    }

    private void jTextTEKeyPressed(KeyEvent evt) {
        int keyCode = evt.getKeyCode();
        // F4 opens the trattamento economico list once; the flag blocks a second window.
        if (keyCode == KeyEvent.VK_F4 && f_te_open == false) {
            MyTrattamentoEconomico oggetto = new MyTrattamentoEconomico();
            oggetto.chiamante = this;
            getDesktopPane().add(oggetto);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            f_te_open = true;
        }
    }
    //######################################################################
    // ---------- GESTIONE DELLA CHIAMATA AIUTI ALLA PRESSIONE DEL TASTO F4----------
    // AIUTO AD INSERIRE LA BANCA DI APPOGGIO DI UNA FATTURA
    // VIENE CHIAMATA LA TABELLA MyBanche CON LA POSSIBILITA' DI INSERIRE UNA NUOVA VOCE
    // SE CE N'E' BISOGNO.

    private void jTextBancaAppoggioKeyPressed(KeyEvent evt) {
        int keyCode = evt.getKeyCode();
        // F4 opens the bank list once; the flag blocks a second window.
        if (keyCode == KeyEvent.VK_F4 && f_ba_open == false) {
            MyBanche oggetto = new MyBanche();
            oggetto.chiamante = this;
            getDesktopPane().add(oggetto);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            f_ba_open = true;
        }

    }
    //*************************************************************************************
    //GESTIONE LISTA DI VALORI PER CAUSALE

    private void jTextCausaleFocusLost(FocusEvent evt) {
        // Causale edits take effect here; aggiornamento also renumbers if the causale changed.
        aggiornamento();
    }

    private void jTextCausaleKeyPressed(KeyEvent evt) {
        int keyCode = evt.getKeyCode();
        // F4 opens the causali list once; the flag blocks a second window.
        if (keyCode == KeyEvent.VK_F4 && f_causali_open == false) {
            MyCausaliContabili oggetto = new MyCausaliContabili();
            oggetto.chiamante = this;
            getDesktopPane().add(oggetto);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            f_causali_open = true;
        }
    }
    //################################################################

    private void jBPActionPerformed(ActionEvent evt) {
        try {
            // Shows the previous address; for example with sede_sel 2 it shows element 1 and sets
            // sede_sel to 1. At 0 nothing happens.
            if (sede_sel != 0) {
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

    private void jBNActionPerformed(ActionEvent evt) {
        try {
            // Shows the next address; at the last index elementAt throws, and the catch logs that
            // the limit was reached. With no client chosen v_sedi is null, and that exception goes
            // to the same catch.
            if (sede_sel != v_sedi.size()) {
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

    private void jTabbedPane2StateChanged(javax.swing.event.ChangeEvent evt) {
        // Leaving Documento while editing requires check to pass; costruisci then rebuilds the
        // document and accounting for the other tabs. On failure the user is sent back to
        // Documento, and that change re-enters here with index 0 and does nothing more.
        stop_edit();
        if (jTabbedPane2.getSelectedIndex() != 0) {
            if (in_new || in_modifica) {
                if (check()) {
                    costruisci();
                } else {
                    jTabbedPane2.setSelectedIndex(0);
                }
            }
        }
    }

    private void jTabbedPane1StateChanged(javax.swing.event.ChangeEvent evt) {
        // Entering Dettaglio always starts on the Documento sub-tab.
        if (jTabbedPane1.getSelectedIndex() == 1) {
            jTabbedPane2.setSelectedIndex(0);
        }
    }

    private void jButtonStampaActionPerformed(ActionEvent evt) {
        // Prints the in-memory ddu_selezione, including unsaved edits; with nothing selected
        // nothing happens.
        if (ddu_selezione != null) {
            StampaDocumentoAttivo stampa = new StampaDocumentoAttivo(ddu_selezione);
            MyTrace.log.config("HO COSTRUITO L'OGGETTO STAMPA FATTURA ATTIVA");
            stampa.avvia();
            MyTrace.log.config("HO APPENA LANCIATO L'ELABORAZIONE DELLA STAMPA FATTURA ATTIVA");

        }
    }

    private void jButtonRemove1ActionPerformed(ActionEvent evt) {
        // Nothing is removed when no line is selected.
        if (riga_doc_sel < 0) {
            return;
        }
        // The number in the message is the zero-based row index.
        int res = JOptionPane.showConfirmDialog(this, "Sei sicuro di voler eliminare la riga numero" + riga_doc_sel + " selezionata?");
        if (res == JOptionPane.YES_OPTION) {
            // The removed line is kept in the document's V_el list, created on first use, then
            // taken out of vettoreR, and both line tables are re-fed from the shortened list.
            RigaDocumento r_da_el = ddu_selezione.getInsieme_r().vettoreR.get(riga_doc_sel);
            if (ddu_selezione.getV_el() == null) {
                ddu_selezione.setV_el(new Vector<RigaDocumento>());
            }
            ddu_selezione.getV_el().add(r_da_el);
            ddu_selezione.getInsieme_r().vettoreR.remove(riga_doc_sel);
            rf_tm.setDataRigaDDT(ddu_selezione.getInsieme_r().vettoreR);
            jTableRigheFattura.setModel(rf_tm);
            mtm.setDataMagazzinoRDoc(ddu_selezione.getInsieme_r().vettoreR);
            jTableArticoli.setModel(mtm);
        }
    }

    private void jButtonAddRigaRow1ActionPerformed(ActionEvent evt) {
        // Opens stock lookup for the client's anagrafica to add lines, after making sure a line
        // set exists.
        if (ddu_selezione.getInsieme_r() == null) {
            ddu_selezione.setInsieme_r(new InsiemeRigheDoc());
        }
        if (aiuto_articoli == false) {
            MyGiacenzeOut oggetto = new MyGiacenzeOut();
            oggetto.chiamante = this;
            oggetto.setId_fornitore(ddu_selezione.getR().getId_anagrafica());
            oggetto.visualizzazione();
            getDesktopPane().add(oggetto);
            oggetto.setLocation(200, 100);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            aiuto_articoli = true;
        }
    }
    //********************************************************************************************
    // FINE DELLA GESTIONE A BOTTONI DELLA BARRA DEGLI STRUMENTI ---

    private void posizione_finestra(java.awt.event.ComponentEvent evt) {
        // Called on every move.
        ConfigurazioneFinestre.SetPoint(this.getClass().getName(), this.getLocation());
    }

    /**
     * Called on every resize.
     */
    private void finestra_ridimensionata(java.awt.event.ComponentEvent evt) {
        ConfigurazioneFinestre.SetDimension(this.getClass().getName(), this.getSize());
    }

    public static void main(String args[]) {
        // Builds and shows the frame on the event dispatch thread; the constructor still applies
        // its permission check.
        java.awt.EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                new MyFOut().setVisible(true);
            }
        });
    }

    private void jTextClienteFocusLost(FocusEvent evt) {
    }

    private void jTextClienteKeyPressed(KeyEvent evt) {
    }

    /**
     * Adds a blank line to the current document and refreshes both line tables.
     */
    private void jButtonAddRigaRowActionPerformed(ActionEvent evt) {
        stop_edit();
        // An empty line set is replaced by a new one as well as a null one.
        if (ddu_selezione.getInsieme_r() == null || ddu_selezione.getInsieme_r().vettoreR.isEmpty()) {
            ddu_selezione.setInsieme_r(new InsiemeRigheDoc());
        }
        RigaDocumento temp = new RigaDocumento();
        // Only an existing document has an id to link the line to; new lines of a new document get
        // it on insert.
        if (!in_new) {
            temp.setId_doc(ddu_selezione.getIdDocumento());
        }
        // New lines start with "Si", empty article code and description and VAT rate 0.
        temp.setCol_gen_2("Si");
        temp.setCodice_articolo("");
        temp.setDescrizione("");
        temp.setId_aliquota(0);
        // Takes the price list from the client anagrafica on the registration, so a client must
        // already be set.
        temp.setId_listino_appoggio(ddu_selezione.getR().getAnagrafica().getId_listino());
        ddu_selezione.getInsieme_r().vettoreR.add(temp);
        rf_tm.setDataRigaDDT(ddu_selezione.getInsieme_r().vettoreR);
        jTableRigheFattura.setModel(rf_tm);
        mtm.setDataMagazzinoRDoc(ddu_selezione.getInsieme_r().vettoreR);
        jTableArticoli.setModel(mtm);
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        // Loads the invoice for the selected list row, converting view to model index through the
        // sorter.
        int viewRow = jTableDDU.getSelectedRow();
        // Skips events for the row already loaded, so one click does not reload the detail twice.
        if (riga_selezionata_nella_tabella != viewRow) {
            riga_selezionata_nella_tabella = viewRow;
            // In filter mode with no selection this large value stays, fails the bounds check
            // below, and nothing is loaded.
            int modelRow = 1000000000;
            if (in_filter) {
                if (viewRow >= 0) {
                    modelRow = jTableDDU.convertRowIndexToModel(viewRow);
                }
            } else {
                // Outside filter mode a -1 (no selection) passes through unchanged and is rejected
                // by the same check.
                modelRow = viewRow >= 0 && viewRow < jTableDDU.getRowCount() ? jTableDDU.convertRowIndexToModel(viewRow) : viewRow;
            }
            if (modelRow <= dtm.getRowCount() - 1 && modelRow >= 0) {
                seleziona(modelRow);
            }
        }
    }

    /**
     * Editor for the filter-row cells; newFilter applies the typed text to one column, either in
     * memory or by reloading from the database.
     */
    public class TextEditor extends RicercaCellEditor {

        RowFilter<FOutTableModel, Object> rf_local = null;

        // RENDE IL TESTO SICURO PER L'USO DENTRO UNA STRINGA SQL
        private String sicuro(String s) {
            // Doubles backslashes and single quotes before the text goes inside a quoted LIKE; for
            // example O'Hara becomes O''Hara and a\b becomes a\\b.
            return s.replace("\\", "\\\\").replace("'", "''");
        }

        @Override
        public void newFilter(int col) {
            // When every matching row is already loaded, filtering happens in memory on the
            // sorter.
            if (non_tutte_le_righe == false) {
                try {
                    // The text is a case-insensitive regex; invalid text such as "(" throws, gets
                    // reported, and leaves the current filter as it was.
                    rf_local = RowFilter.regexFilter("(?i)" + tf.getText(), col);
                    andFilters.set(col, rf_local);
                } catch (java.util.regex.PatternSyntaxException e) {
                    Funzioni.inviaBugPerEmail(e);
                    Funzioni.LogStackTrace(e);
                    return;
                }
                // The column's filter is combined with those of the other columns, so only rows
                // matching every typed cell stay visible.
                rf = RowFilter.andFilter(andFilters);
                sorter.setRowFilter(rf);
                formatta(); // SERVE PER LE AZIONI CHE SEGUONO IL FILTRO
            } else {
                // With a truncated list the database is queried instead. Only the column being
                // edited adds a condition, so earlier text in other cells is not applied.
                String testo = sicuro(tf.getText());
                // "(1 " opens a group that is always true, so each branch below can start with
                // AND; for example column 4 with text "ros" gives "(1  AND
                // anag_anagrafica.ragione_sociale LIKE  '%ros%')".
                String where = " WHERE vcausali.fatturaattiva=1 AND documenti_attivi.id_tipo=2 AND (1 ";
                // Column 0 also matches the text converted by gira_stringa_data; if that
                // conversion fails, only the raw text is used.
                if (col == 0) {
                    where = where + " AND registro.data_doc LIKE '%" + testo + "%'";
                    try {
                        where = where + "  or registro.data_doc LIKE '%" + sicuro(f.gira_stringa_data(tf.getText())) + "%'";
                    } catch (Exception e) {
                    }
                }
                if (col == 1) {
                    where = where + " AND (registro.num_doc LIKE '%" + testo + "%' OR YEAR(registro.data_doc) LIKE '%" + testo + "%')";
                }
                if (col == 2) {
                    where = where + " AND (registro.num_reg LIKE '%" + testo + "%' OR registro.anno_reg LIKE '%" + testo + "%')";
                }
                if (col == 3) {
                    where = where + " AND CONCAT(registro.tipo_cf, anag_anagrafica.codice) LIKE '%" + testo + "%'";
                }
                if (col == 4) {
                    where = where + " AND anag_anagrafica.ragione_sociale LIKE  '%" + testo + "%'";
                }
                if (col == 5) {
                    where = where + " AND mmag_ddu.descrizione LIKE  '%" + testo + "%'";
                }
                if (col == 6) {
                    where = where + " AND fatture_attive.totale_a_pagare LIKE '%" + testo + "%'";
                }
                where += ")";
                // LIMIT is always added here; this branch runs only when non_tutte_le_righe is
                // true, which filtra sets only with a non-zero limit.
                String order_by = " ORDER BY  documenti_attivi.anno DESC , documenti_attivi.numero DESC , registro.data_doc DESC  LIMIT 0," + Configurazioni.righe_ricerca;
                insieme_ddu.caricamento(where, order_by);
                dtm.setDataDDI(insieme_ddu.vettore_fa);
                formatta(); // SERVE PER LE AZIONI CHE SEGUONO IL FILTRO
            }
        }
    }


    /**
     * Frame events are received but none of these handlers does anything.
     */
    @Override
    public void internalFrameOpened(InternalFrameEvent e) {
    }

    @Override
    public void internalFrameClosing(InternalFrameEvent e) {
    }

    @Override
    public void internalFrameClosed(InternalFrameEvent e) {
    }

    @Override
    public void internalFrameIconified(InternalFrameEvent e) {
    }

    @Override
    public void internalFrameDeiconified(InternalFrameEvent e) {
    }

    @Override
    public void internalFrameActivated(InternalFrameEvent e) {
    }

    @Override
    public void internalFrameDeactivated(InternalFrameEvent e) {
    }

    /**
     * Text editor that recomputes totals when column 2 or 4 loses focus; this class installs it on
     * no table.
     */
    public class TextRigaEditor extends TextInsertEditor {

        @Override
        public void chiama_aiuto(String col_row) {
            // col_row has the form column_row; for example "4_2" means column 4, row 2.
            String[] a = col_row.split("_");
            int col = Integer.parseInt(a[0]);
            int row = Integer.parseInt(a[1]);
            getCellEditorValue();//serve per stoppare le cellediting
        }

        @Override
        public void azione_focus_lost(String col_row) {
            String[] a = col_row.split("_");
            int col = Integer.parseInt(a[0]);
            int row = Integer.parseInt(a[1]);
            if (col == 4 || col == 2) {
                calcola_totali();
            }
            getCellEditorValue();
        }
    }

    /**
     * Date field that removes spaces from its text on focus loss, then runs aggiornamento so dates
     * and numbering stay consistent.
     */
    class DateFieldLocal extends DateField {

        public DateFieldLocal(JFormattedTextField.AbstractFormatter formatter) {
            super(formatter);
        }

        @Override
        public void focusLost(FocusEvent e) {
            setText(getText().replaceAll(" ", ""));
            aggiornamento();
        }
    }

    /**
     * Runs aggiornamento on focus loss without touching the text; the constructor uses
     * DateFieldLocal instead.
     */
    class DateFieldLocalDDU extends DateField {

        public DateFieldLocalDDU(JFormattedTextField.AbstractFormatter formatter) {
            super(formatter);
        }

        @Override
        public void focusLost(FocusEvent e) {
            aggiornamento();
        }
    }

    //###########################################################
    // VERIFICA CAMPI AL FOCUS LOST AND STOP EDITING
    //###########################################################
    public class TextPNRigaEditor extends TextInsertEditor {

        /**
         * F4 on an accounting row opens the account help for column 0.
         */
        @Override
        public void chiama_aiuto(String col_row) {
            String[] a = col_row.split("_");
            int col = Integer.parseInt(a[0]);
            int row = Integer.parseInt(a[1]);
            System.out.println("chiamaaiuto " + col + " " + row);
            aiuto_riga(jTablePNRighe.getSelectedRow(), col);
            getCellEditorValue();//serve per stoppare le cellediting
        }

        @Override
        public void azione_focus_lost(String col_row) {
            String[] a = col_row.split("_");
            int col = Integer.parseInt(a[0]);
            int row = Integer.parseInt(a[1]);
            // Leaving column 0 resolves the typed alias; element 0 of the result goes to column 1
            // and element 1 replaces the alias in column 0. An alias that does not resolve is only
            // logged and the cell keeps its text.
            if (col == 0) {
                try {
                    String[] conto = f.descrizione_conto_da_alias("" + tf.getText());
                    jTablePNRighe.setValueAt(conto[0], row, 1);
                    jTablePNRighe.setValueAt(conto[1], row, 0);
                } catch (Exception e) {
                    MyTrace.log.info("Non esiste questo alias");
                }
            }
            // Column 3 changes refresh the totals.
            if (col == 3) {
                calcola_totali();
            }

            getCellEditorValue();
        }
    }
    //###########################################################

    public class TextIVAEditor extends TextInsertEditor {

        /**
         * F4 on a VAT row opens the VAT rate help for column 0.
         */
        @Override
        public void chiama_aiuto(String col_row) {
            String[] a = col_row.split("_");
            int col = Integer.parseInt(a[0]);
            int row = Integer.parseInt(a[1]);
            System.out.println("chiamaaiuto " + col + " " + row);
            aiuto_iva(jTablePNIva.getSelectedRow(), col);
            getCellEditorValue();//serve per stoppare le cellediting
        }

        @Override
        public void azione_focus_lost(String col_row) {
            String[] a = col_row.split("_");
            int col = Integer.parseInt(a[0]);
            int row = Integer.parseInt(a[1]);
            // Column 2 changes refresh the totals.
            if (col == 2) {
                calcola_totali();
            }

            getCellEditorValue();
        }
    }
    //###########################################################

    public class TextRFEditor extends TextInsertEditor {

        /**
         * F4 on a document line opens article, stock or VAT help depending on the column.
         */
        @Override
        public void chiama_aiuto(String col_row) {
            String[] a = col_row.split("_");
            int col = Integer.parseInt(a[0]);
            int row = Integer.parseInt(a[1]);
            System.out.println("chiamaaiuto " + col + " " + row);
            aiuto_articoli_in_fattura(jTableRigheFattura.getSelectedRow(), col);
            getCellEditorValue();//serve per stoppare le cellediting
        }
        //PER AGGIORNARE LA TABELLA DEGLI SCARICHI

        @Override
        public void azione_focus_lost(String col_row) {
            ((MovimentoMagazzinoTableModel) jTableArticoli.getModel()).setDataMagazzinoRDoc(ddu_selezione.getInsieme_r().vettoreR);
        }
    }
//###########################################################
    // VISUALIZZO LA FINESTRA PER LE RICERCHE DI CLIENTI

    class ClientiFornitoriFieldLocal extends ClientiFornitoriField {

        /**
         * Client field of this frame; on focus loss it fills the client name, default payment data
         * and addresses, and stores the client on the registration.
         */
        public ClientiFornitoriFieldLocal(JInternalFrame frame, String t) {
            super(frame, t);
        }

        @Override
        public void focusLost(FocusEvent evt) {
            // Completes the typed code into a client, then loads its details before they are read.
            completaAutomaticamente();
            getAnagrafica().seleziona_dettagli();
            jLabelC.setText(getAnagrafica().getRagione_sociale());
            // Payment code and bank are filled from the client only when empty, so values the user
            // already entered are kept.
            if (jTextTE.getText().equals("")) {
                jTextTE.setText(getAnagrafica().getTrattamento_economico_codice());
            }
            if (jTextBancaAppoggio.getText().equals("")) {
                jTextBancaAppoggio.setText(getAnagrafica().getDesc_banca());
                jLabelIBAN.setText(getAnagrafica().getIban_banca());
            }
            DA_CANCELLARE_Indirizzo s;
            // Each location becomes one text of the form address, newline, postcode, place and
            // province, and v_sedi is rebuilt from scratch for each client.
            v_sedi = new Vector();
            Iterator i = getAnagrafica().getInsieme_sedi().vettoreI.iterator();
            while (i.hasNext()) {
                s = (DA_CANCELLARE_Indirizzo) i.next();
                String sede = s.getIndirizzo() + "\n" + s.getCap().getCap() + " " + s.getLocalita_selezionata() + " " + s.getCap().getCd_provincia();
                v_sedi.addElement(sede);
            }
            // Destinazione shows the first address, and the < and > buttons start from index 0.
            sede_sel = 0;
            if (!v_sedi.isEmpty()) {
                jTextDestinazione.setText(v_sedi.elementAt(sede_sel).toString());
            }
            // Needs ddu_selezione to already have a registration; later checks and the price list
            // of new lines read the client from it.
            ddu_selezione.getR().setAnagrafica(getAnagrafica());
        }
    }
}
