/*
 * Shows issued (active) documents in a list, and lets a user open one, create one or edit one,
 * with its lines, totals, accounting rows and IVA rows. The constructor checks the view permission
 * and builds the table models. It then loads the list through filtra. A row selected in the list
 * reaches valueChanged, which calls seleziona; seleziona loads the document into fa_selezione and
 * copies it into the form through riempi_campi. Nuovo and Modifica set the in_new and in_modifica
 * flags, and visualizzazione then swaps in the Salva/Annulla toolbar and enables the fields. Salva
 * runs check, then costruisci, which rebuilds the accounting through costruisci_contabilita, and
 * then inserts or updates the document. Lookup windows opened with F4 receive this frame as
 * chiamante, and a public flag keeps a second copy of each from opening.
 */
package tellebex.documenti;

import anagrafiche.banche.MyBanche;
import anagrafiche.clienti_fornitori.Anagrafica;
import anagrafiche.indirizzi.DA_CANCELLARE_Indirizzo;

import controlling.regole.MyRegole;
import controlling.voci_di_analisi.MyVociDiAnalisi;

import tellebex.MyDesktopWindow;
import tellebex.causali_contabili.CausaleContabile;
import tellebex.causali_contabili.MyCausaliContabili;
import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;
import tellebex.configurazioni.MyProprietaFrame;
import tellebex.iva.Aliquota;
import tellebex.iva.MyConfiguraAliquotaIVA;
import tellebex.iva.RegistriIVA;
import tellebex.piano_dei_conti.MyConto5;
import tellebex.primanota.InsiemePNIva;
import tellebex.primanota.InsiemePNRiga;
import tellebex.primanota.InsiemePartite;
import tellebex.primanota.PNIvaMagTableModel;
import tellebex.primanota.PNRigaMagTableModel;
import tellebex.primanota.Registrazione;
import tellebex.primanota.RiepilogoTableRenderer;
import tellebex.scadenziario.InsiemeScadenze;
import tellebex.trattamento_economico.MyTrattamentoEconomico;
import tellebex.trattamento_economico.TrattamentoEconomico;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.regex.PatternSyntaxException;

import javax.swing.DefaultComboBoxModel;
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
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

import utils.ClientiFornitoriField;
import utils.ComboInsertEditor;
import utils.DataCellRenderer;
import utils.DateField;
import utils.DateInsertEditor;
import utils.FixedTable;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;
import utils.PanelElenco;
import utils.Performance;
import utils.RicercaCellComboRenderer;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.TextInsertEditor;
import utils.TimeFormatter;
import utils.ToolTipHeader;

public class MyDocumentiAttivi extends JInternalFrame implements ListSelectionListener
{
    String civetta_permessi;
    /**
     * Number of entries in array_diritti, which holds the two permission names listed below.
     */
    public static int size_diritti = 2;
    /**
     * The constructor requires the first name to open the frame at all, and controlla_diritti
     * requires the second to keep Nuovo, Modifica and Elimina enabled.
     */
    public static String array_diritti[] =
    {
        "DOCUMENTI_VISUALIZZA",
        "DOCUMENTI_MODIFICA"
    };

    /**
     * Second toolbar holding Salva and Annulla, built by crea_toolbar; visualizzazione puts it in
     * place of jToolBar1 while in_modifica is true.
     */
    JToolBar jToolBarMod;

    /**
     * Model of the main list jTableFA; filtra and the filter editor hand it the vettoreDOC list of
     * insieme_fa, so its model row index is also the index into vettoreDOC.
     */
    DocumentiTableModel fatm;
    /**
     * Model of fixedTable, the strip above the list that holds the one editable filter row while
     * the filter is switched on.
     */
    DocumentiFixedModel fafm;
    /**
     * Documents loaded for the list; valueChanged and the navigation buttons read vettoreDOC by
     * model index, so it must stay the same list object that fatm displays.
     */
    InsiemeDocumenti insieme_fa;
    JTable jTableFA;
    FixedTable fixedTable;

    /**
     * Document shown in the form or being edited. A list selection and the Nuovo button replace
     * it. Most methods here dereference it, so it must be set before any field handler, check or
     * costruisci runs.
     */
    Documento fa_selezione;
    /**
     * Both date fields are local subclasses whose focusLost runs aggiornamento, so leaving either
     * one recalculates the registration and document numbers.
     */
    DateField data_emissione;   // data_fattura
    DateField data_reg;     // data registrazione
    /**
     * One formatter instance shared by both date fields.
     */
    TimeFormatter mf = null;

    /**
     * Addresses of the chosen customer, filled when the customer field loses focus and read again
     * by the < and > buttons to step the destination text.
     */
    ArrayList<DA_CANCELLARE_Indirizzo> v_sedi;
    /**
     * Index into v_sedi of the address now shown in Destinazione; reset to 0 when a customer is
     * picked.
     */
    int sede_sel;
    
    // Righe Dettaglio

    RigheDocumentiTableModel rf_tm;

    // Righe Totali

    TotaliDocumentoTableModel tf_tm;

    // Righe PNRIGA MAG

    PNRigaMagTableModel pnr_tm;

  // Righe PNIVA MAG

    PNIvaMagTableModel pni_tm;

    // Filtri
    private TableRowSorter<DocumentiTableModel> sorter;
    /**
     * Combined AND filter last applied to the sorter by TextEditor.newFilter.
     */
    RowFilter<DocumentiTableModel, Object> rf = null;

    /**
     * One regex filter per list column, stored at the index equal to the column number so
     * newFilter can replace a single column's entry; the bare "(?i)" pattern matches any value, so
     * untouched columns exclude nothing.
     */
    ArrayList<RowFilter<DocumentiTableModel, Object>> andFilters = new ArrayList<RowFilter<DocumentiTableModel, Object>>();
    /**
     * True while the filter row is shown; toggled by the Filtra button and read by valueChanged
     * and the Clean button.
     */
    boolean in_filter = false;

    // Flag Utilizzo

    boolean in_modifica = false;

    /**
     * True between Nuovo and a successful Salva or a confirmed Annulla. It decides between
     * inserisci and modificaFA, is passed to costruisci_scadenze, and lets aggiornamento assign a
     * new protocol without the last-protocol check.
     */
    boolean in_new = false;

    /**
     * Set by filtra when the load returned as many rows as the configured limit; then the filter
     * editor queries the database instead of filtering the rows already in memory.
     */
    boolean non_tutte_le_righe = false;

    // Funzioni

    Funzioni f = new Funzioni();

    /**
     * Date helpers used for today's date, for switching between displayed and stored date form,
     * and for extracting the year.
     */
    FunzioniDate fda = new FunzioniDate();

    // chiamate varie
    public JInternalFrame chiamante;

    public int row_chiamante;

    // controllatori chiamate varie

    public boolean f_causali_open = false;
    /**
     * Each f_*_open flag is set to true when its lookup window is opened from here, and an F4
     * press opens that window only while its flag is false, so at most one copy is open at a time.
     */
    public boolean f_ba_open = false;
    public boolean f_te_open = false;
    public boolean f_aliquota_open = false;
    public boolean f_vda_open = false;
    public boolean f_regole_open = false;

    // chiamate interne

    public boolean aiuto_riga_c = false;
    /**
     * Same one-window guard for the help windows opened from the cell editors: accounts lookup,
     * IVA table aliquota, and document-row aliquota.
     */
    public boolean aiuto_iva_a = false;
    public boolean aiuto_iva_rf = false;

    /**
     * Customer code field; the local subclass copies the chosen customer into fa_selezione and
     * prefills payment terms, bank and destination when it loses focus.
     */
    public ClientiFornitoriField jTextCodCliente;

    /**
     * Last view row handled by valueChanged, starting at -1; a selection event for the same row is
     * ignored, so the document is not reloaded twice.
     */
    int riga_selezionata_nella_tabella = -1;

    /**
     * Panel that stacks the fixed filter table over the list and adds or removes the filter strip
     * on request.
     */
    PanelElenco p;

    // Componenti grafici

    private JButton jBN;
    private JButton jBP;
    private JButton jButtonAddRigaRow;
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
    private JButton jButtonStampa;
    private JComboBox jComboIVAP;
    private JComboBox jComboModello;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JLabel jLabel25;
    private JLabel jLabel26;
    private JLabel jLabel27;
    private JLabel jLabel28;
    private JLabel jLabel29;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JLabel jLabelDescCausale;
    private JLabel jLabelDescCliente;
    private JLabel jLabelRI;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel5;
    private JPanel jPanelContabilità;
    private JPanel jPanelElenco;
    private JPanel jPanelGenerale;
    private JPanel jPanelIva;
    private JPanel jPanelRiepilogo;
    private JPanel jPanelRighe;
    private JPanel jPanelRighe1;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane4;
    private JScrollPane jScrollPane5;
    private JScrollPane jScrollPane6;
    private JScrollPane jScrollPane7;
    private JScrollPane jScrollPane8;
    private JToolBar.Separator jSeparator1;
    private JToolBar.Separator jSeparator2;
    private JToolBar.Separator jSeparator3;
    private JTabbedPane jTabbedPane1;
    private JTabbedPane jTabbedPane2;
    public JTable jTablePNIva;
    public JTable jTablePNRighe;
    public JTable jTableRighe;
    public JTable jTableTotali;
    private JTextField jTextAnno;
    private JTextField jTextAnnoProt;
    private JTextField jTextAnnoReg;
    public JTextField jTextBanca;
    public JTextField jTextCC;
    private JTextField jTextCodifica;
    private JTextArea jTextDescrizione;
    private JTextArea jTextDestinazione;
    private JTextField jTextNReg;
    private JTextArea jTextNote;
    private JTextField jTextNumero;
    private JTextField jTextProtIVA;
    private JTextField jTextRI;
    public JTextField jTextTE;
    private JTextField jTextTot;
    private JTextField jTextTotIVA;
    private JTextField jTextTotImponibile;
    private JToolBar jToolBar1;
    private JToolBar jToolBar2;


    public MyDocumentiAttivi()
    {
        // Times construction; the permission failure below returns before perf.fine is reached.
        Performance perf = new Performance("MyDocumentiAttivi");
        // A user without the view permission sees the error, and the frame is disposed and not
        // built.
        if (!MyDesktopWindow.profilo.controllaPermesso("DOCUMENTI_VISUALIZZA"))
        {
            Configurazioni.eccezione.gestisci("7.1", null);
            dispose();
            return;
        }
        // The four detail models must exist before initComponents, which passes them to the detail
        // tables' constructors. initComponents then installs empty DefaultTableModels, so the real
        // models come back only through riempi_campi, calcola_totali, azzera or Nuovo. The
        // argument 1 is the same document type that Nuovo assigns.
        rf_tm = new RigheDocumentiTableModel(1);
        tf_tm = new TotaliDocumentoTableModel();
        pnr_tm = new PNRigaMagTableModel();
        pni_tm = new PNIvaMagTableModel();
        initComponents();

        // The list model and table are created here, after initComponents, so the list lives in
        // PanelElenco rather than in the generated layout.
        fatm = new DocumentiTableModel();
        insieme_fa = new InsiemeDocumenti();
        jTableFA = new JTable(fatm);

        // FIXED_NUM is set to 0 before the FixedTable is built around this model.
        fafm = new DocumentiFixedModel();
        fafm.setFIXED_NUM(0);
        fixedTable = new FixedTable(fafm);

        // The panel is added to the Elenco tab further down; the filter row is shown or hidden
        // through it.
        p = new PanelElenco(jTableFA, fixedTable);

        // Sorter

        sorter = new TableRowSorter<DocumentiTableModel>(fatm);

        // Filtro di ordine

        for (int i = 0; i < fatm.getColumnCount(); i++)
        {
            // A case-insensitive empty pattern matches every row, so the list starts unfiltered;
            // each entry goes at the index of its column for later replacement.
            RowFilter<DocumentiTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
            andFilters.add(i, rf_local);
        }

        // From here the view can reorder and hide rows, so view indices are converted with
        // convertRowIndexToModel before indexing vettoreDOC.
        jTableFA.setRowSorter(sorter);

        // Selection changes in the list call valueChanged on this frame, which loads the chosen
        // document.
        ListSelectionModel listSelectionModel = jTableFA.getSelectionModel();

         // Selezione

        listSelectionModel.addListSelectionListener(this);

        jPanelElenco.add(p, BorderLayout.CENTER);

        // Wrapping keeps multi-line destination and description text inside their scroll panes
        // without a horizontal bar.
        jTextDestinazione.setLineWrap(true);
        jTextDescrizione.setLineWrap(true);

        // Campo data

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        mf = new TimeFormatter();
        // Placed in column 4, row 2 of the general panel, under the Data Emissione label that
        // initComponents puts at column 4, row 1.
        data_emissione = new DateFieldLocal(mf);
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel2.add(data_emissione, gridBagConstraints);

        // Campo data registrazione

        data_reg = new DateFieldLocalReg(mf);
        // Column 3, row 14 sits under the Data Registrazione label at column 3, row 13.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 14;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel2.add(data_reg, gridBagConstraints);

        // Cliente
        jTextCodCliente = new ClientiFornitoriFieldLocal(this, "C");
        // Added here rather than in initComponents because it is a local subclass that needs this
        // frame; it goes at column 0, row 5 under the Cliente label.
        jTextCodCliente.setPreferredSize(new Dimension(100, 27));
        // The same type "C" given to the constructor; riempi_campi writes codes into this field
        // with a "C" prefix.
        jTextCodCliente.tipo = "C";
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel2.add(jTextCodCliente, gridBagConstraints);


        // Builds jToolBarMod before visualizzazione runs below, which adds or removes that
        // toolbar.
        crea_toolbar();

        // Carica la tabella di base

        filtra();
        // Order matters: filtra fills the list, formatta needs its columns to set widths and
        // headers, visualizzazione installs the right toolbar and field states, and
        // controlla_diritti runs last so its disabled buttons are not changed afterwards.
        formatta();
        visualizzazione();
        controlla_diritti();

        // Posizione finestra

        setLocation(ConfigurazioneFinestre.GetPoint(this.getClass().getName(),new Point(200,0)));
        // Position and size are read back by class name, as stored by the move and resize
        // listeners; without saved values the window opens at 200,0 with size 850x500.
        setSize(ConfigurazioneFinestre.GetDimension(this.getClass().getName(),new Dimension(850,500)));
        perf.fine();
    }

    /**
     * Only disables these buttons; no code in this class enables them again, so without the edit
     * permission they stay off for the life of the frame.
     */
    private void controlla_diritti()
    {
         if (!MyDesktopWindow.profilo.controllaPermesso("DOCUMENTI_MODIFICA"))
           {
               jButtonModifica.setEnabled(false);
               jButtonNuovo.setEnabled(false);
               jButtonElimina.setEnabled(false);

           }
    }

    // Crea il secondo tb

    private void crea_toolbar()
    {
        // Salva and Annulla exist only on this toolbar. Unlike the main toolbar buttons they are
        // focusable, so clicking one takes focus from the field being edited and that field's
        // focus-lost handler, such as aggiornamento, runs before the action.
        jToolBarMod = new javax.swing.JToolBar();
        JButton jButtonSalva = new javax.swing.JButton();
        JButton jButtonAnnulla = new javax.swing.JButton();



        jButtonSalva.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/document-save-as.png")));
        jButtonSalva.setText("Salva");
        jButtonSalva.setFocusable(true);
        jButtonSalva.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonSalva.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButtonSalvaActionPerformed(evt);
            }
        });
        jToolBarMod.add(jButtonSalva);

        jButtonAnnulla.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/edit-undo.png")));
        jButtonAnnulla.setText("Annulla");
        jButtonAnnulla.setFocusable(true);
        jButtonAnnulla.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonAnnulla.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButtonAnnullaActionPerformed(evt);
            }
        });
        jToolBarMod.add(jButtonAnnulla);


    }
    //  Aggiornamento.
    //  Ricalcola numero di registrazione, numero documento e protocollo IVA
    //  quando cambiano le date o la causale contabile

    public void aggiornamento()
    {

        // An empty text or the empty input mask is replaced with today's date, so the year
        // extraction below always has a date to parse.
        if (data_reg.getText().equals("") || data_reg.getText().equals("  -  -    "))
        {
            data_reg.setText(fda.dataCorrenteIt());
        }

        if (data_emissione.getText().equals("") || data_emissione.getText().equals("  -  -    "))
        {
            data_emissione.setText(fda.dataCorrenteIt());
        }
        // DATA REGISTRAZIONE

        String anno_reg = fda.anno(fda.gira_data(data_reg.getText()));
        // Next free registration number in the registration year: if the highest used number for
        // that year is 57, num_reg becomes 58.
        int num_reg = f.ultima_registrazione(Integer.parseInt(anno_reg)) + 1;

        // Numbers change only when the registration year differs from the one shown, so editing
        // the date within the same year keeps the existing registration number.
        if (!anno_reg.equals(this.jTextAnnoReg.getText()))
        {
            MyTrace.log.info("E'cambiato l'anno registrazione");
            boolean ok = true;
            // se c'era già un numero di registrazione
            if (!this.jTextAnnoReg.getText().equals("") && !this.jTextNReg.getText().equals(""))
            {
                MyTrace.log.info("Controllo se era l'ultima registrazione per quell'anno");

                // The old number may be given up only if it is the highest used in its old year.
                // For example, 57 with a highest of 57 passes, while 40 with a highest of 57 keeps
                // the old number and year.
                int ultima_registrazione_fatta = f.ultima_registrazione(Integer.parseInt(this.jTextAnnoReg.getText()));
                // Devo controllare che era l'ultima registrazione
                if (Integer.parseInt(this.jTextNReg.getText()) >= ultima_registrazione_fatta)
                {
                    MyTrace.log.info("Era l'ultima registrazione per quell'anno  => posso settare il nuovo num,ero di registrazione ");
                    ok = true;
                }
                else
                {
                    MyTrace.log.info("NON era l'ultima registrazione per quell'anno  => NON posso settare il nuovo n um,ero di registrazione ");
                    ok = false;
                }
            }
            else
            {
                MyTrace.log.info("Prima era nullo => posso settare il nuovo numero di registrazione");
                ok = true;
            }
            // When not allowed, both fields keep their old values, so the shown year still differs
            // and the next aggiornamento repeats this same check.
            if (ok)
            {
                this.jTextNReg.setText("" + num_reg);
                this.jTextAnnoReg.setText(anno_reg);
            }
        }


        // DATA FATTURA

        String anno_fat = fda.anno(fda.gira_data(data_emissione.getText()));

        // Everything that depends on the causale runs only when its code is filled in; with an
        // empty code the number, codifica and protocol fields are left as they are.
        if (!jTextCC.getText().equals(""))
        {
            // Looks up the causale by its code, and the details load supply the modello (getTm),
            // its counter and the IVA register used below.
            CausaleContabile cc_temp = new CausaleContabile();
            cc_temp.seleziona(jTextCC.getText());
            cc_temp.seleziona_dettagli();

            // Attached to the registration before the type check, so getR() carries the loaded
            // causale whichever branch follows.
            fa_selezione.getR().setCc(cc_temp);
            // Accepted only when the modello marks at least one of sales invoice, debit note or
            // credit note with 1; otherwise just the warning is shown and nothing below runs.
            if (cc_temp.getTm().getFatturaAttiva() != 1 && cc_temp.getTm().getNotaDebito() != 1 && cc_temp.getTm().getNotaCredito() != 1)
               {
                  JOptionPane.showMessageDialog(this, "Questa Causale Contabile non è per un documento attivo"
                          + " (fattura di vendita, nota di debito, nota di credito !!!");
               }
            else
               {
                    // Next document number from the modello's counter for the document year: a
                    // last number of 11 gives 12.
                    int num_fat = cc_temp.getTm().getContatore().ultimo_documento(Integer.parseInt(anno_fat)) + 1;
                    // Next IVA protocol from the same counter, counted per document year and per
                    // IVA register of this causale.
                    int prot_iva = cc_temp.getTm().getContatore().ultimo_protocollo_iva(Integer.valueOf(anno_fat), cc_temp.getId_registro_iva()) + 1;


                    // Numbers are reassigned only when the causale id differs from the one stored
                    // on the document or the document year changed; the id is stored further down,
                    // so later focus losses with the same causale and year leave the numbers
                    // alone.
                    if (cc_temp.getId() != fa_selezione.getId_causale_contabile() || !anno_fat.equals(this.jTextAnno.getText()))
                   {
                    // Se cambio causale o anno

                    MyTrace.log.info("E' cambiata la causale contabile o l'anno del documento");

                    // A new document (in_new) skips the check below and always takes the next
                    // protocol.
                    boolean ok_prot = true;

                    // se c'era già un protocollo

                    if (!this.jTextAnno.getText().equals("") && !this.jTextProtIVA.getText().equals("") && !in_new)
                    {
                        MyTrace.log.info("Controllo se era l'ultimo protocollo per quell'anno");

                        // The last protocol is looked up in the year stored on the document. The
                        // check allows the change only when the current protocol is at or above
                        // that value.
                        int ultima_protoc_fatto = cc_temp.getTm().getContatore().ultimo_protocollo_iva(Integer.parseInt(this.jTextAnno.getText()), cc_temp.getId_registro_iva());
                        // Devo controllare che era l'ultimo protocollo
                        if (Integer.parseInt(this.jTextProtIVA.getText()) >= ultima_protoc_fatto)
                        {
                            MyTrace.log.info("Era l'ultimo prot per quell'anno  => posso settare il nuovo numero di protocollo ");
                            ok_prot = true;
                        }
                        else
                        {
                            MyTrace.log.info("NON era l'ultimo prot per quell'anno  => NON posso settare il nuovo n um,ero di protocollo ");
                            ok_prot = false;
                        }
                    }
                    else
                    {
                        MyTrace.log.info("Prima era nullo => posso settare il nuovo numero di protocollo e di documento");
                        ok_prot = true;
                    }
                    // On success the number, codifica, register and protocol fields are all
                    // rewritten together, and the protocol year is set to the document year.
                    if (ok_prot)
                    {

                        this.jTextAnno.setText(anno_fat);
                        this.jTextNumero.setText("" + num_fat);

                        // Modello
                        this.jTextCC.setText(cc_temp.getCodice());
                        // costruisci appends the codifica to the number to form the registration's
                        // document number.
                        jTextCodifica.setText(cc_temp.getTm().getContatore().getCodifica());

                        jTextRI.setText(cc_temp.getReg_iva().getCodice());
                        jLabelRI.setText(cc_temp.getReg_iva().getDescrizione());

                        this.jTextProtIVA.setText("" + prot_iva);
                        jTextAnnoProt.setText("" + anno_fat);

                        // The number is also set on the document directly; costruisci later reads
                        // it again from jTextNumero.
                        fa_selezione.setNumero(num_fat);


                    }
                    else
                    {
                        // The refusal keeps every number field unchanged, although the causale id
                        // and description are still updated below.
                        JOptionPane.showMessageDialog(this, "ATTENZIONE, non posso modificare il protocollo anche se hai cambiato l'anno del documento!!!!");
                    }
                }
                // Runs for every accepted causale, whether or not numbers changed; this stored id
                // is what the comparison above tests on the next call.
                fa_selezione.setId_causale_contabile(cc_temp.getId());
                fa_selezione.getR().setCc(cc_temp);
                jLabelDescCausale.setText(cc_temp.getDescrizione());
               }
        }
    }

    // Visualizzazione

    public void visualizzazione()
    {
        // Every editable field follows in_modifica. Number, codifica, year, register, protocol and
        // registration fields are disabled in initComponents and never enabled here, so only code
        // fills them.
        jTextCC.setEnabled(in_modifica);
        jTextCodCliente.setEnabled(in_modifica);
        jTextDestinazione.setEnabled(in_modifica);
        jBN.setEnabled(in_modifica);
        jBP.setEnabled(in_modifica);
        jTextTE.setEnabled(in_modifica);
        data_emissione.setEnabled(in_modifica);
        data_reg.setEnabled(in_modifica);
        jTextDescrizione.setEnabled(in_modifica);
        // Editability is set to true in both modes; whether the user can type is controlled only
        // by setEnabled above.
        jTextDescrizione.setEditable(true);

        jTextBanca.setEnabled(in_modifica);

        // Righe documento
        jButtonAddRigaRow.setEnabled(in_modifica);

        // Note
        jTextNote.setEnabled(in_modifica);

        // In edit mode the Salva/Annulla toolbar replaces the main one and the Elenco tab (index
        // 0) is disabled, so another document cannot be picked until the edit is saved or
        // cancelled. Removing a toolbar that is not present does nothing.
        if (in_modifica)
        {

          // Barra di modifica
            getContentPane().remove(jToolBar1);
            getContentPane().add(jToolBarMod, BorderLayout.NORTH);

            // Blocco la tabella

            jTabbedPane1.setEnabledAt(0, false);
        }
        else
        {

            // Barra normale

            getContentPane().remove(jToolBarMod);
            getContentPane().add(jToolBar1, BorderLayout.NORTH);

            jTabbedPane1.setEnabledAt(0, true);
        }
        // Adding and removing toolbars changes the content pane's children, so the layout is
        // validated and repainted for the swap to show.
        getContentPane().validate();
        getContentPane().repaint();
    }

    private void azzera()
    {
        // Clears the form for a new document; called by Nuovo after fa_selezione has been
        // replaced.
        jTextCC.setText("");
        jLabelDescCausale.setText("** Non definito **");
        // Selecting index 0 in code also fires the modello combo's action listener, which sets the
        // type on the new fa_selezione and replaces the rows model.
        jComboModello.setSelectedIndex(0);
        jTextNumero.setText("");
        jTextCodifica.setText("");

        jTextAnno.setText("");
        // Both dates default to today instead of staying blank, so aggiornamento can read a year
        // from them as soon as a causale is entered.
        data_emissione.setText(fda.dataCorrenteIt());

        jTextCodCliente.setText("");
        jLabelDescCliente.setText("** Non definito **");
        jTextDescrizione.setText("");
        jTextDestinazione.setText("");
        jTextRI.setText("");
        jLabelRI.setText("** Non definito **");
        jTextBanca.setText("");
       
        jComboIVAP.setSelectedIndex(0);

        jTextNote.setText("");

        jTextAnnoProt.setText("");

        jTextAnnoReg.setText("");
        jTextNReg.setText("");
        jTextProtIVA.setText("");
        data_reg.setText(fda.dataCorrenteIt());
        jTextTE.setText("");
      // Righe documento

        rf_tm = new RigheDocumentiTableModel(1);
        // Fresh rows model of type 1; Nuovo replaces it again with one built from the document's
        // id_tipo.
        jTableRighe.setModel(rf_tm);

      // Riepilogo documento

        tf_tm.setDataTF(new ArrayList<>());
        // The totals model object is kept and only emptied; the accounting and IVA models are
        // replaced with new empty ones.
        jTableTotali.setModel(tf_tm);

        pnr_tm = new PNRigaMagTableModel();
        jTablePNRighe.setModel(pnr_tm);

       // Inserisci PNIVA MAG

            pni_tm = new PNIvaMagTableModel();
        jTablePNIva.setModel(pni_tm);


        jTextTot.setText("");
        jTextTotIVA.setText("");
        jTextTotImponibile.setText("");


    }

    /**
     * Sets up the list and filter tables. It is run again after every filter change and refresh
     * because replacing a table model rebuilds its columns and loses widths and headers.
     */
    public void formatta()
    {
        // SelectionMode

        jTableFA.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Default Renderer ed editor

        jTableFA.setDefaultRenderer(Object.class, new DocumentiAttiviTableRenderer());

        // Filter cells are edited with TextEditor, whose newFilter narrows the list as the user
        // types.
        fixedTable.setRowHeight(30);
        fixedTable.setDefaultEditor(String.class, new TextEditor());
        fixedTable.setDefaultRenderer(Object.class, new RicercaCellRenderer());

        // Tooltip headers are installed before columns are looked up by name below.
        header_tebella();

        // Modifica larghezza della Colonna

        // CC
         TableColumn c;
        // getColumn looks a column up by its identifier and throws IllegalArgumentException when
        // none matches, so these names must match the column names of both models. Each width is
        // set on the filter table and the list alike so filter cells line up with the columns they
        // filter.
        c = fixedTable.getColumn("CC");
        c.setPreferredWidth(80);
        c.setMaxWidth(80);

        c = jTableFA.getColumn("CC");
        c.setPreferredWidth(80);
        c.setMaxWidth(80);

        // Numero
        c = fixedTable.getColumn("Numero");
        c.setPreferredWidth(80);
        c.setMaxWidth(80);

        c = jTableFA.getColumn("Numero");
        c.setPreferredWidth(80);
        c.setMaxWidth(80);

        // Anno
        c = fixedTable.getColumn("Anno");
        c.setPreferredWidth(60);
        c.setMaxWidth(60);

        c = jTableFA.getColumn("Anno");
        c.setPreferredWidth(60);
        c.setMaxWidth(60);

        // Data Fattura
        c = fixedTable.getColumn("Data");
        c.setPreferredWidth(90);
        c.setMaxWidth(90);

        c = jTableFA.getColumn("Data");
        c.setPreferredWidth(90);
        c.setMaxWidth(90);

        // Tot a Pagare
        c = fixedTable.getColumn("Totale a pagare");
        c.setPreferredWidth(90);
        c.setMaxWidth(90);

        c = jTableFA.getColumn("Totale a pagare");
        c.setPreferredWidth(90);
        c.setMaxWidth(90);
    }

    // Formatta dettagli

    public void formatta_dettagli()
    {
       // F4 sulla tabella PNRIGHE

        jTablePNRighe.addKeyListener(new KeyAdapter()
        {
            // Forwards key presses to jTablePNRRigheKeyPressed. Each call of formatta_dettagli
            // adds another such listener; on one F4 press the first listener sets f_aliquota_open,
            // so the others find it true and open nothing more.
            public void keyPressed(KeyEvent evt)
            {
                jTablePNRRigheKeyPressed(evt);
            }
        });

       // TABELLA RIEPILOGO

        jTableTotali.setModel(tf_tm);

        // Default Renderer ed editor

        jTableTotali.setDefaultRenderer(Object.class, new RiepilogoTableRenderer());

      // TABELLA RIGHE

        jTableRighe.setRowHeight(27);
        // Object cells of the document rows use TextRigaEditor, which moves the column selection
        // on focus loss and opens the aliquota help on demand.
        jTableRighe.setDefaultEditor(Object.class, new TextRigaEditor());
        jTableRighe.setDefaultRenderer(Object.class, new RicercaCellRenderer());

        // Date columns get a date editor and a date renderer in each detail table.
        jTableRighe.setDefaultEditor(java.util.Date.class, new DateInsertEditor());
        jTableRighe.setDefaultRenderer(java.util.Date.class, new DataCellRenderer());

       // TABELLA PNRIGHE

        jTablePNRighe.setRowHeight(27);
        // Account rows use TextPNRigaEditor, which looks up account descriptions from codes or
        // aliases when a cell loses focus.
        jTablePNRighe.setDefaultEditor(Object.class, new TextPNRigaEditor());
        // Columns whose class is JCheckBox are edited and drawn as a two-choice Dare/Avere combo
        // instead of a check box.
        jTablePNRighe.setDefaultEditor(javax.swing.JCheckBox.class, new ComboInsertEditor(new String[]
                {
                    "Dare", "Avere"
                }));
        jTablePNRighe.setDefaultRenderer(Object.class, new RicercaCellRenderer());
        jTablePNRighe.setDefaultRenderer(JCheckBox.class, new RicercaCellComboRenderer(new String[]
                {
                    "Dare", "Avere"
                }));
        jTablePNRighe.setDefaultEditor(java.util.Date.class, new DateInsertEditor());
        jTablePNRighe.setDefaultRenderer(java.util.Date.class, new DataCellRenderer());


      // TABELLA PNIVA

        jTablePNIva.setRowHeight(27);
        // IVA rows use TextIVAEditor, which recalculates totals after column 2 is edited.
        jTablePNIva.setDefaultEditor(Object.class, new TextIVAEditor());
        jTablePNIva.setDefaultEditor(javax.swing.JCheckBox.class, new ComboInsertEditor(new String[]
                {
                    "Dare", "Avere"
                }));
        jTablePNIva.setDefaultRenderer(Object.class, new RicercaCellRenderer());
        jTablePNIva.setDefaultRenderer(JCheckBox.class, new RicercaCellComboRenderer(new String[]
                {
                    "Dare", "Avere"
                }));
    }

    // Tooltip colonne

    public void header_tebella()
    {
        try
        {

             String[] headerStr =
            {
                "Causale Contabile", "Numero", "Anno", "Data", "Cliente", "Descrizione", "Totale Imponibile", "Totale Imposta", "Totale a Pagare"
            };
            // One tooltip per list column, in column order; both the list header and the filter
            // header get the same strings.
            String[] toolTipStr =
            {
                "Causale Contabile", "Numero", "Anno", "Data", "Cliente", "Descrizione", "Totale Imponibile", "Totale Imposta", "Totale a Pagare"
            };

            ToolTipHeader header1 = new ToolTipHeader(jTableFA.getColumnModel());
            ToolTipHeader header2 = new ToolTipHeader(fixedTable.getColumnModel());

            header1.setToolTipStrings(toolTipStr);
            header2.setToolTipStrings(toolTipStr);

            // New headers replace the current ones on each call; any exception is caught and
            // ignored, leaving the headers as they were.
            fixedTable.setTableHeader(header2);
            jTableFA.setTableHeader(header1);

        }
        catch (Exception e)
        {
        }
    }

    // filtra

    public void filtra()
    {
        // A new set each time, so the previous list is dropped; the empty condition loads all
        // documents, newest document date first and then highest number.
        insieme_fa = new InsiemeDocumenti();

        String order_by = " ORDER BY registro.data_doc DESC, numero DESC ";
        // aggiunge il limite per le righe se inserito

        if (Configurazioni.righe_ricerca != 0)
        {
            // With a configured limit of 500 the clause becomes " LIMIT 0,500", meaning offset 0
            // and at most 500 rows.
            order_by += " LIMIT 0," + Configurazioni.righe_ricerca;
        }

        insieme_fa.caricamento(" ", order_by);

         // The model receives the same list that valueChanged indexes, keeping model rows and
         // vettoreDOC entries aligned.
         fatm.setDataFA(insieme_fa.vettoreDOC);

        // Reaching the limit counts as truncated: 500 rows with a limit of 500 sets the flag even
        // if exactly 500 documents exist, after which the filter editor queries the database.
        if (Configurazioni.righe_ricerca != 0 && insieme_fa.vettoreDOC.size() >= Configurazioni.righe_ricerca)
        {
            non_tutte_le_righe = true;
        }
    }

    // Seleziona

    public void seleziona(int row)
    {
        // Sposto il cursore all'elemento(oggetto) selezionato dall'elenco

      fa_selezione = new Documento();

  // row is a model index. The Documento is the object held in the list itself, so edits made
  // through the form change that entry until the list is reloaded.
  fa_selezione = insieme_fa.vettoreDOC.get(row);

      // Loads the document's rows, registration and accounting before riempi_campi reads them.
      fa_selezione.seleziona_dettagli();

        // Riempio i campi INTERNI
        
        riempi_campi();
        // Detail table editors and renderers are installed after the models are filled.
        formatta_dettagli();
    }

    // riempi campi

    public void riempi_campi()
    {
        // Copies fa_selezione into the form. Several labels are rewritten only when the new value
        // is non-empty, so a previous document's text can stay on screen.
        jTextCC.setText(fa_selezione.getR().getCc().getCodice());

        if (fa_selezione.getR().getCc().getDescrizione() != null && !fa_selezione.getR().getCc().getDescrizione().equals(""))
        {
            jLabelDescCausale.setText(fa_selezione.getR().getCc().getDescrizione());
        }

        // Selecting the modello in code fires the combo's action listener, which sets the type and
        // puts a new rows model into rf_tm; the rows set further down go into that new model.
        jComboModello.setSelectedItem(fa_selezione.getString_tipo());

        // The "C" prefix plus the anagrafica code matches the customer field's type "C".
        jTextCodCliente.setText("C" + fa_selezione.getR().getAnagrafica().getCodice());

        if (fa_selezione.getR().getAnagrafica().getRagione_sociale() != null && !fa_selezione.getR().getAnagrafica().getRagione_sociale().equals(""))
        {
            jLabelDescCliente.setText(fa_selezione.getR().getAnagrafica().getRagione_sociale());
        }
        jTextTE.setText(fa_selezione.getR().getTe().getCodice());
        jTextDestinazione.setText(fa_selezione.getDestinazione());


        jTextDescrizione.setText(fa_selezione.getDescrizione());

      // The number is written only when nonzero; for 0 the field keeps whatever it showed before.
      if (fa_selezione.getNumero()!=0)jTextNumero.setText("" + fa_selezione.getNumero());
        jTextCodifica.setText(fa_selezione.getCodifica());
        jTextAnno.setText("" + fa_selezione.getAnno());
        // Both dates come from the registration in Italian display form.
        data_emissione.setText(fa_selezione.getR().getData_docIt());            // data fattura
        data_reg.setText(fa_selezione.getR().getData_regIt());          // data registrazione


        jTextRI.setText("" + fa_selezione.getR().getRi().getCodice());
        if (fa_selezione.getR().getRi().getDescrizione() != null && !fa_selezione.getR().getRi().getDescrizione().equals(""))
        {
            jLabelRI.setText(fa_selezione.getR().getRi().getDescrizione());
        }

        // Protocol and registration numbers are written as plain text, so a document without them
        // shows "0".
        jTextProtIVA.setText("" + fa_selezione.getR().getProtocollo_iva());
        jTextAnnoProt.setText("" + fa_selezione.getR().getAnno_prot());

        jTextNReg.setText("" + fa_selezione.getR().getNum_reg());
        jTextAnnoReg.setText("" + fa_selezione.getR().getAnno_reg());

        jTextBanca.setText(fa_selezione.getR().getDesc_banca());
        jTextNote.setText(fa_selezione.getR().getNote());

        // Righe

        rf_tm.setTipoFattura(fa_selezione.getId_tipo());

        // Rows are loaded only when the document has a rows set; otherwise rf_tm keeps the list it
        // already had.
        if (fa_selezione.getInsieme_r() != null)
        {

            rf_tm.setDataRiga(fa_selezione.getInsieme_r().vettoreR);
        }
        jTableRighe.setModel(rf_tm);

        // Totali

        tf_tm = new TotaliDocumentoTableModel();
        // calcola_totali fills the freshly created totals model and installs it in the totals
        // table.
        calcola_totali();

        // Scrivi PNIVA MAG

        pni_tm.setDataPNIva(fa_selezione.getR().getInsieme_iva().vettoreIVAPN);
        // The accounting models are reused and refilled from the registration's stored IVA and
        // account rows.
        jTablePNIva.setModel(pni_tm);

        // Scrivi PNRIGA MAG

        pnr_tm.setDataPNRiga(fa_selezione.getR().getInsieme_righe().vettoreRPN);
        jTablePNRighe.setModel(pnr_tm);


        // Reapplies field states for the current mode, which is read-only unless an edit is in
        // progress.
        visualizzazione();
    }

    // Costruisce il documento dai campi della finestra

    private void costruisci()
    {
        // Se è nuovo, li creo semplicemente

        if (fa_selezione.getR() == null)
        {
            // A registration and causale are created only if missing; Nuovo and aggiornamento
            // normally attach them already.
            fa_selezione.setR(new Registrazione());
        }

        if (fa_selezione.getR().getCc() == null)
        {
            fa_selezione.getR().setCc(new CausaleContabile());

            // The causale is loaded from the code field only when none was attached; otherwise the
            // one loaded by aggiornamento stays.
            if (!jTextCC.getText().equals(""))
            {

                fa_selezione.getR().getCc().seleziona(jTextCC.getText());
                fa_selezione.getR().getCc().seleziona_dettagli();
            }
        }


        // The causale id is written both to the document and to the registration.
        fa_selezione.setId_causale_contabile(fa_selezione.getR().getCc().getId());
        fa_selezione.getR().setId_causale_contabile_e_basta(fa_selezione.getR().getCc().getId());

         // id_tipo_modello

        fa_selezione.setId_tipo(f.id_tipo_modello_fa(jComboModello.getSelectedItem().toString()));

        fa_selezione.setDestinazione(jTextDestinazione.getText());
        fa_selezione.setDescrizione(jTextDescrizione.getText());

        // valueOf throws NumberFormatException on empty text; check refuses an empty number before
        // costruisci is called.
        fa_selezione.setNumero(Integer.valueOf(jTextNumero.getText()));
        // The registration's document number is the number followed by the codifica: number 12
        // with codifica "VA" gives "12VA".
        fa_selezione.getR().setNum_doc(jTextNumero.getText() + jTextCodifica.getText());

        fa_selezione.setCodifica(jTextCodifica.getText());
        // The document year must hold an integer; aggiornamento fills it together with the number.
        // The protocol year on the next call comes from the same field.
        fa_selezione.setAnno(Integer.parseInt(jTextAnno.getText()));
        fa_selezione.getR().setAnno_prot(Integer.parseInt(jTextAnno.getText()));

        // Counter id and IVA register are taken from the causale's modello, so a causale with its
        // details loaded is required here.
        fa_selezione.setId_contatore(fa_selezione.getR().getCc().getTm().getContatore().getIdContatori());
        fa_selezione.getR().setId_registro_iva(fa_selezione.getR().getCc().getId_registro_iva());


        // Reg
        fa_selezione.getR().setNum_reg(Integer.parseInt(this.jTextNReg.getText()));
        // Dates go from the displayed form to the stored form through gira_data before being set
        // on the registration.
        fa_selezione.getR().setData_reg(fda.gira_data(data_reg.getText()));
        // Registration number and year must already hold integers, as set by aggiornamento or
        // riempi_campi.
        fa_selezione.getR().setAnno_reg(Integer.parseInt(this.jTextAnnoReg.getText()));
        fa_selezione.getR().setData_doc(fda.gira_data(data_emissione.getText()));
        // Customer type and id come from the anagrafica attached by the customer field when it
        // lost focus.
        fa_selezione.getR().setTipo_cf(fa_selezione.getR().getAnagrafica().getTipo_anag());
        fa_selezione.getR().setId_anag_e_basta(fa_selezione.getR().getAnagrafica().getIdanag());
        fa_selezione.getR().setNote(jTextNote.getText());

        // TRATTAMENTO ECONOMICO

        if (fa_selezione.getR().getTe() == null)
        {
            // An empty TrattamentoEconomico object is created first so the lookups below have a
            // target.
            fa_selezione.getR().setTe(new TrattamentoEconomico());
        }
        // The code typed in the field is turned into an id; 0 means no match.
        int id_te = f.id_trattamento_economico(jTextTE.getText());

        if (id_te != 0)
        {
            fa_selezione.getR().setId_trattamento_economico(id_te);
            // Seleziona altri dettagli

            // Dentro ci va il where

            String w = " where idtrattamento_economico="+id_te+" ";

            // The where clause is built from the integer id, then the details are loaded into the
            // registration's TrattamentoEconomico.
            fa_selezione.getR().getTe().seleziona(w);
            fa_selezione.getR().getTe().seleziona_dettagli();
        }
        else
        {
            // check already refuses a code that gives id 0, so callers that run check first do not
            // reach this message.
            JOptionPane.showMessageDialog(this, "Inserire il trattamento economico");
        }

        // The bank is identified by the description shown in the field, not by a code.
        fa_selezione.getR().setId_banca_appoggio(f.id_banca_da_descrizione(jTextBanca.getText()));

        // The protocol field must hold an integer, as filled by aggiornamento or riempi_campi.
        fa_selezione.getR().setProtocollo_iva(Integer.parseInt(jTextProtIVA.getText()));

        // IVA proporzionale

        if (jComboIVAP.getSelectedIndex() == 0)
        {

            // Index 0 is "Si" in the IVA proporzionale combo, stored as 1; "No" is stored as 0.
            fa_selezione.getR().setIva_proporzionale(1);
        }
        else
        {
            fa_selezione.getR().setIva_proporzionale(0);
        }

      // Costruisci Contabilità

        costruisci_contabilita();

        // The document total is computed by calcola_totali inside costruisci_contabilita, so this
        // must run after it.
        fa_selezione.getR().setImporto_doc(fa_selezione.getTot_doc());

    }

    // Costruisci contabilita

    public void costruisci_contabilita()
    {
        // Each collection is created if missing, so the Documento builders below can fill them on
        // a new registration.
        if (fa_selezione.getR().getInsieme_righe() == null)
        {
            fa_selezione.getR().setInsieme_righe(new InsiemePNRiga());

        }

        if (fa_selezione.getR().getInsieme_iva() == null)
        {

            fa_selezione.getR().setInsieme_iva(new InsiemePNIva());
        }

        if (fa_selezione.getR().getInsieme_s() == null)
        {

            fa_selezione.getR().setInsieme_s(new InsiemeScadenze());
        }

        if (fa_selezione.getR().getInsieme_p() == null)
        {

            fa_selezione.getR().setInsieme_p(new InsiemePartite());
        }

       // Calcola Totali

        calcola_totali();

        // Costruisco righe IVA

        fa_selezione.costruisci_righe_iva(0);

        // Inserisci PNIVA MAG

        pni_tm.setDataPNIva(fa_selezione.getR().getInsieme_iva().vettoreIVAPN);
        // IVA rows are built and shown before the account rows, and partite and scadenze are built
        // last; the IVA rows come from the totals just computed.
        jTablePNIva.setModel(pni_tm);

        // Builds the account rows from the document's totals and causale, then shows them in the
        // account table.
        fa_selezione.costruisci_righe_gestione();

        // Scrivi PNRIGA MAG

        pnr_tm.setDataPNRiga(fa_selezione.getR().getInsieme_righe().vettoreRPN);
        jTablePNRighe.setModel(pnr_tm);


        // Costruisco le partite

        fa_selezione.costruisci_partite();

        // Costruisco le scadenze
        
        String note = fa_selezione.getNumero()+"/"+fa_selezione.getCodifica()+" del "+fa_selezione.getR().getData_docIt();

        // The note reads as number/codifica del date, for example "12/VA del " followed by the
        // document date. The boolean argument is true when IVA proporzionale is "Si". A false
        // result only shows the registration's message; costruisci carries on and the save still
        // proceeds.
        if (!fa_selezione.getR().costruisci_scadenze(in_new, fa_selezione.getR().getData_doc(), jComboIVAP.getSelectedItem().toString().equals("Si"),note))
        {
            JOptionPane.showMessageDialog(this, fa_selezione.getR().getMessage());
        }
    }

    // Calcola totali

    public void calcola_totali()
    {
        // The document computes its own totals; the summary rows and the three total fields are
        // then copied from it. Cell editors call this on focus loss so totals follow edits.
        fa_selezione.calcola_totali();

        tf_tm.setDataTF(fa_selezione.getV_riepilogo());
        jTableTotali.setModel(tf_tm);

        // Totals are shown with the toString form of the values returned by the document.
        jTextTot.setText(fa_selezione.getTot_doc().toString());
        jTextTotIVA.setText(fa_selezione.getTot_imposta().toString());
        jTextTotImponibile.setText(fa_selezione.getTot_imponibile().toString());
    }

    // Aiuto

    public void aiuto_riga(int row, int col)
    {
        // Each help window gets this frame as chiamante and sets its flag so it cannot open twice.
        // The three column tests are independent: column 0 opens the account chart from
        // piano_dei_conti, column 5 analysis items and column 6 rules.
        if (col == 0 && aiuto_riga_c == false)
        {
            MyConto5 oggetto = new MyConto5();
            oggetto.chiamante = this;

            // Aggiunge al DesktopPane

            this.getDesktopPane().add(oggetto);
            oggetto.setLocation(200, 100);
            oggetto.setVisible(true);
            oggetto.moveToFront();

            aiuto_riga_c = true;

        }
              if (col == 5 && f_vda_open == false)
        {
            MyVociDiAnalisi oggetto = new MyVociDiAnalisi();
            oggetto.chiamante = this;

            // Aggiunge al DesktopPane

            this.getDesktopPane().add(oggetto);
            oggetto.setLocation(200, 100);
            oggetto.setVisible(true);
            oggetto.moveToFront();

            f_vda_open = true;
        }
         if (col == 6 && f_regole_open == false)
        {
            MyRegole oggetto = new MyRegole();
            oggetto.chiamante = this;

            // Aggiunge al DesktopPane

            this.getDesktopPane().add(oggetto);
            oggetto.setLocation(200, 100);
            oggetto.setVisible(true);
            oggetto.moveToFront();

            f_regole_open = true;
        }
    }

    public void aiuto_iva(int row, int col)
    {
        // Column 0 of the IVA table opens the aliquota configuration window.
        if (col == 0 && aiuto_iva_a == false)
        {
            MyConfiguraAliquotaIVA oggetto = new MyConfiguraAliquotaIVA();
            oggetto.chiamante = this;

            // Aggiunge al DesktopPane

            this.getDesktopPane().add(oggetto);
            oggetto.setLocation(200, 100);
            oggetto.setVisible(true);
            oggetto.moveToFront();

            aiuto_iva_a = true;
        }
    }

    public void aiuto_riga_fattura(int row, int col)
    {
        // Column 2 of the document rows opens the aliquota configuration window at its default
        // position, with no setLocation.
        if (col == 2 && aiuto_iva_rf == false)
        {
            MyConfiguraAliquotaIVA oggetto = new MyConfiguraAliquotaIVA();
            oggetto.chiamante = this;

            // Aggiunge al DesktopPane

            this.getDesktopPane().add(oggetto);
            oggetto.setVisible(true);
            oggetto.moveToFront();

            aiuto_iva_rf = true;
        }
    }

    // Controlla i campi obbligatori
    private boolean check()
    {
        // An empty number also means the causale step did not run, since aggiornamento fills the
        // number from the causale, so both cases show the causale message.
        if (jTextCC.getText().equals("") || jTextNumero.getText().equals(""))
        {
            JOptionPane.showMessageDialog(this, "Inserire la Causale Contabile");
            return false;

        }

        if (jComboModello.getSelectedItem().equals(""))
        {
            JOptionPane.showMessageDialog(this, "Inserire il Modello di Fattura");
            return false;

        }
        if (jTextCodCliente.getText().equals(""))
        {
            JOptionPane.showMessageDialog(this, "Inserire il cliente");
            return false;

        }

        // Rejects an all-zero date and the empty input mask.
        if (data_emissione.getText().equals("00-00-0000")||data_emissione.getText().equals("  -  -    "))
        {
            JOptionPane.showMessageDialog(this, "Inserire data documento");
            return false;

        }

         if (jTextDestinazione.getText().equals(""))
        {
            JOptionPane.showMessageDialog(this, "Inserire la Destinazione");
            return false;

        }

         // The payment terms code must resolve to a nonzero id, the same lookup that costruisci
         // repeats.
         if (jTextTE.getText().equals("") || f.id_trattamento_economico(jTextTE.getText())==0)
        {
            JOptionPane.showMessageDialog(this, "Inserire il trattamento economico");
            return false;

        }
        // Almeno una riga documento

        if (fa_selezione.getInsieme_r()==null || fa_selezione.getInsieme_r().vettoreR.size()==0)
        {
            // Saving needs at least one document row; fa_selezione must be set for this test.
            JOptionPane.showMessageDialog(this, "Inserire almeno una riga");
            return false;
        }

        return true;
    }

  // Ferma l'editing delle celle aperte

    private void stop_edit()
    {
        // Any cell still being edited in the three detail tables is committed, so the models hold
        // what was typed before totals or the accounting are rebuilt.
        if (jTablePNIva.getCellEditor() != null)
        {
                jTablePNIva.getCellEditor().stopCellEditing();
            }

        if (jTablePNRighe.getCellEditor() != null)
            {
                jTablePNRighe.getCellEditor().stopCellEditing();
            }

        if (jTableRighe.getCellEditor() != null)
            {
                jTableRighe.getCellEditor().stopCellEditing();
            }
    }

    // STAMPA

    public void stampa_fattura_attiva()
    {
        // The print uses fa_selezione as it is held now; unsaved field edits are not built into it
        // first.
        StampaDocumentoAttivo stampa = new StampaDocumentoAttivo(fa_selezione);
        MyTrace.log.config("HO COSTRUITO L'OGGETTO STAMPA FATTURA ATTIVA");
        stampa.avvia();
        MyTrace.log.config("HO APPENA LANCIATO L'ELABORAZIONE DELLA STAMPA FATTURA ATTIVA");
    }
    
    public void stampa_fattura_attiva_riepilogo()
    {
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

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
        jSeparator3 = new JToolBar.Separator();
        jButtonStampa = new JButton();
        jScrollPane4 = new JScrollPane();
        jTabbedPane1 = new JTabbedPane();
        jPanelElenco = new JPanel();
        jPanelGenerale = new JPanel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jTextCC = new JTextField();
        jLabel2 = new JLabel();
        // The modello list comes from f, which is a field initializer and so exists before the
        // constructor calls initComponents.
        jComboModello = new JComboBox<>(f.crea_vettore_modello(0));
        jLabelDescCausale = new JLabel();
        jTabbedPane2 = new JTabbedPane();
        jPanel2 = new JPanel();
        jLabel3 = new JLabel();
        jLabelDescCliente = new JLabel();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        jTextNumero = new JTextField();
        jLabel8 = new JLabel();
        jLabel9 = new JLabel();
        jTextCodifica = new JTextField();
        jLabel10 = new JLabel();
        jTextAnno = new JTextField();
        jLabel11 = new JLabel();
        jLabel12 = new JLabel();
        jScrollPane2 = new JScrollPane();
        jTextDescrizione = new JTextArea();
        jLabel13 = new JLabel();
        jTextTE = new JTextField();
        jLabel15 = new JLabel();
        jTextRI = new JTextField();
        jLabelRI = new JLabel();
        jLabel17 = new JLabel();
        jTextBanca = new JTextField();
        jScrollPane1 = new JScrollPane();
        jTextDestinazione = new JTextArea();
        jBP = new JButton();
        jBN = new JButton();
        jScrollPane3 = new JScrollPane();
        jTextNote = new JTextArea();
        jLabel18 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jLabel14 = new JLabel();
        jLabel29 = new JLabel();
        jComboIVAP = new JComboBox<String>();
        jLabel24 = new JLabel();
        jTextProtIVA = new JTextField();
        jTextAnnoProt = new JTextField();
        jLabel25 = new JLabel();
        jTextNReg = new JTextField();
        jLabel26 = new JLabel();
        jTextAnnoReg = new JTextField();
        jLabel28 = new JLabel();
        jPanelRighe = new JPanel();
        jToolBar2 = new JToolBar();
        jButtonAddRigaRow = new JButton();
        jPanel3 = new JPanel();
        jLabel20 = new JLabel();
        jScrollPane5 = new JScrollPane();
        // Detail tables are first created with the constructor's models, then given empty
        // DefaultTableModels further down in this method.
        jTableRighe = new JTable(rf_tm);
        jPanelRiepilogo = new JPanel();
        jLabel21 = new JLabel();
        jScrollPane6 = new JScrollPane();
        jTableTotali = new JTable(tf_tm);
        jPanelContabilità = new JPanel();
        jPanelRighe1 = new JPanel();
        jLabel19 = new JLabel();
        jScrollPane7 = new JScrollPane();
        jTablePNRighe = new JTable(pnr_tm);
        jPanel10 = new JPanel();
        jPanel5 = new JPanel();
        jLabel16 = new JLabel();
        jTextTotImponibile = new JTextField();
        jLabel22 = new JLabel();
        jTextTotIVA = new JTextField();
        jLabel23 = new JLabel();
        jTextTot = new JTextField();
        jPanelIva = new JPanel();
        jLabel27 = new JLabel();
        jScrollPane8 = new JScrollPane();
        jTablePNIva = new JTable(pni_tm);
        jPanel11 = new JPanel();

        setClosable(true);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Documenti Attivi (Emessi)");
        // Moving or resizing stores the location or size under the class name; the constructor
        // reads them back when the frame is next created.
        addComponentListener(new ComponentAdapter() {
            public void componentMoved(ComponentEvent evt) {
                posizione_finestra(evt);
            }
            public void componentResized(ComponentEvent evt) {
                finestra_ridimensionata(evt);
            }
        });

        jToolBar1.setRollover(true);

        jButtonNuovo.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/document-new.png"))); // NOI18N
        jButtonNuovo.setText("Nuovo");
        // Main toolbar buttons are not focusable, so clicking them leaves focus where it was.
        jButtonNuovo.setFocusable(false);
        jButtonNuovo.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonNuovo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonNuovoActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonNuovo);

        jButtonModifica.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/accessories-text-editor.png"))); // NOI18N
        jButtonModifica.setText("Modifica");
        jButtonModifica.setFocusable(false);
        jButtonModifica.setHorizontalAlignment(SwingConstants.TRAILING);
        jButtonModifica.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonModifica.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonModificaActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonModifica);

        jButtonElimina.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/user-trash.png"))); // NOI18N
        jButtonElimina.setText("Elimina");
        jButtonElimina.setFocusable(false);
        jButtonElimina.setHorizontalAlignment(SwingConstants.TRAILING);
        jButtonElimina.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonElimina.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonEliminaActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonElimina);

        jButtonForm.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/preferences-system.png"))); // NOI18N
        jButtonForm.setText("Proprietà");
        jButtonForm.setFocusable(false);
        jButtonForm.setHorizontalAlignment(SwingConstants.TRAILING);
        jButtonForm.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonForm.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonFormActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonForm);
        jToolBar1.add(jSeparator1);

        jButtonFirst.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-first.png"))); // NOI18N
        jButtonFirst.setFocusable(false);
        jButtonFirst.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonFirst.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonFirst.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonFirstActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonFirst);

        jButtonPrevious.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-previous.png"))); // NOI18N
        jButtonPrevious.setFocusable(false);
        jButtonPrevious.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonPrevious.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonPrevious.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonPreviousActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonPrevious);

        jButtonNext.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-next.png"))); // NOI18N
        jButtonNext.setFocusable(false);
        jButtonNext.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonNext.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonNext.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonNextActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonNext);

        jButtonLast.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-last.png"))); // NOI18N
        jButtonLast.setFocusable(false);
        jButtonLast.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonLast.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonLast.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonLastActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonLast);
        jToolBar1.add(jSeparator2);

        jButtonRefresh.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/view-refresh.png"))); // NOI18N
        jButtonRefresh.setFocusable(false);
        jButtonRefresh.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonRefresh.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonRefresh.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonRefreshActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonRefresh);

        jButtonFiltra.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/edit-find.png"))); // NOI18N
        jButtonFiltra.setFocusable(false);
        jButtonFiltra.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonFiltra.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonFiltra.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonFiltraActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonFiltra);

        jButtonClean.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/edit-clear.png"))); // NOI18N
        jButtonClean.setFocusable(false);
        jButtonClean.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonClean.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonClean.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonCleanActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonClean);
        jToolBar1.add(jSeparator3);

        jButtonStampa.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/document-print.png"))); // NOI18N
        jButtonStampa.setFocusable(false);
        jButtonStampa.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonStampa.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonStampa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonStampaActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonStampa);

        getContentPane().add(jToolBar1, BorderLayout.NORTH);

        jTabbedPane1.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jTabbedPane1StateChanged(evt);
            }
        });

        jPanelElenco.setLayout(new BorderLayout());
        jTabbedPane1.addTab("Elenco", jPanelElenco);

        jPanelGenerale.setLayout(new BorderLayout());

        jPanel1.setLayout(new GridBagLayout());

        jLabel1.setText("Causale Contabile");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
         gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel1.add(jLabel1, gridBagConstraints);

        jTextCC.setMinimumSize(new Dimension(100, 27));
        jTextCC.setPreferredSize(new Dimension(100, 27));
        // Gaining focus commits open cell edits; losing it runs aggiornamento to load the causale
        // and assign numbers.
        jTextCC.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                jTextCCFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                jTextCCFocusLost(evt);
            }
        });
        // F4 in the causale field opens the causali lookup window.
        jTextCC.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jTextCCKeyPressed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
         gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel1.add(jTextCC, gridBagConstraints);

        jLabel2.setText("Modello");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
         gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel1.add(jLabel2, gridBagConstraints);

        // The modello combo stays disabled and is changed only in code, by riempi_campi and
        // azzera.
        jComboModello.setEnabled(false);
        jComboModello.setPreferredSize(new Dimension(200, 27));
        // Selections made in code also reach this listener, which resets the document type and the
        // rows model.
        jComboModello.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jComboModelloActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
         gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel1.add(jComboModello, gridBagConstraints);

        jLabelDescCausale.setText("** Non Definito **");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
         gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel1.add(jLabelDescCausale, gridBagConstraints);

        jPanelGenerale.add(jPanel1, BorderLayout.NORTH);

        // Switching inner tabs commits edits and rebuilds the accounting when Riepilogo or
        // Contabilità is entered.
        jTabbedPane2.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jTabbedPane2StateChanged(evt);
            }
        });

        jPanel2.setLayout(new GridBagLayout());

        jLabel3.setText("Cliente");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
         gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel2.add(jLabel3, gridBagConstraints);

        jLabelDescCliente.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        jLabelDescCliente.setText("** Non Definito **");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
         gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel2.add(jLabelDescCliente, gridBagConstraints);

        jLabel6.setText("Destinazione");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
         gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel2.add(jLabel6, gridBagConstraints);

        jLabel7.setText("Numero");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
         gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel2.add(jLabel7, gridBagConstraints);

        // Number, codifica, year, register, protocol and registration fields are disabled here and
        // visualizzazione never enables them, so their values come only from code.
        jTextNumero.setEnabled(false);
        jTextNumero.setMinimumSize(new Dimension(100, 27));
        jTextNumero.setPreferredSize(new Dimension(80, 27));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
         gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel2.add(jTextNumero, gridBagConstraints);

        jLabel8.setText("/");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
         gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel2.add(jLabel8, gridBagConstraints);

        jLabel9.setText("Codifica");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
         gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel2.add(jLabel9, gridBagConstraints);

        jTextCodifica.setEnabled(false);
        jTextCodifica.setMinimumSize(new Dimension(100, 27));
        jTextCodifica.setPreferredSize(new Dimension(80, 27));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
         gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel2.add(jTextCodifica, gridBagConstraints);

        jLabel10.setText("Anno");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
         gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel2.add(jLabel10, gridBagConstraints);

        jTextAnno.setEnabled(false);
        jTextAnno.setMinimumSize(new Dimension(100, 27));
        jTextAnno.setPreferredSize(new Dimension(80, 27));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
         gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel2.add(jTextAnno, gridBagConstraints);

        jLabel11.setText("Data Emissione");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
         gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel2.add(jLabel11, gridBagConstraints);

        jLabel12.setText("Descrizione Generale del Documento");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
         gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel2.add(jLabel12, gridBagConstraints);

        jScrollPane2.setPreferredSize(new Dimension(500, 150));

        jTextDescrizione.setColumns(20);
        jTextDescrizione.setRows(5);
        jScrollPane2.setViewportView(jTextDescrizione);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.gridwidth = 7;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
         gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel2.add(jScrollPane2, gridBagConstraints);

        jLabel13.setText("Trattamento Economico");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
         gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel2.add(jLabel13, gridBagConstraints);

        jTextTE.setMinimumSize(new Dimension(100, 27));
        jTextTE.setPreferredSize(new Dimension(100, 27));
        jTextTE.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jTextTEKeyPressed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
         gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel2.add(jTextTE, gridBagConstraints);

        jLabel15.setText("Registro IVA");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
         gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel2.add(jLabel15, gridBagConstraints);

        jTextRI.setEnabled(false);
        jTextRI.setMinimumSize(new Dimension(100, 27));
        jTextRI.setPreferredSize(new Dimension(80, 27));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 12;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
         gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel2.add(jTextRI, gridBagConstraints);

        jLabelRI.setText("** Non Definito **");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 12;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel2.add(jLabelRI, gridBagConstraints);

        jLabel17.setText("Banca d'Appoggio");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 13;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
         gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel2.add(jLabel17, gridBagConstraints);

        jTextBanca.setMinimumSize(new Dimension(100, 27));
        jTextBanca.setPreferredSize(new Dimension(200, 27));
        jTextBanca.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jTextBancaKeyPressed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 14;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
         gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel2.add(jTextBanca, gridBagConstraints);

        jScrollPane1.setPreferredSize(new Dimension(300, 100));

        jTextDestinazione.setColumns(20);
        jTextDestinazione.setRows(5);
        jTextDestinazione.setMaximumSize(new Dimension(164, 94));
        jScrollPane1.setViewportView(jTextDestinazione);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
         gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel2.add(jScrollPane1, gridBagConstraints);

        // The < and > buttons step backward and forward through the customer's addresses into
        // Destinazione.
        jBP.setText("<");
        jBP.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBPActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 5;
        jPanel2.add(jBP, gridBagConstraints);

        jBN.setText(">");
        jBN.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBNActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 6;
        jPanel2.add(jBN, gridBagConstraints);

        jScrollPane3.setPreferredSize(new Dimension(300, 150));

        jTextNote.setColumns(20);
        jTextNote.setRows(5);
        jScrollPane3.setViewportView(jTextNote);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 16;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
         gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel2.add(jScrollPane3, gridBagConstraints);

        jLabel18.setText("Note");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 15;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
         gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel2.add(jLabel18, gridBagConstraints);

        // Grey bold labels act as section headers across the seven grid columns.
        jLabel4.setBackground(new Color(153, 153, 153));
        jLabel4.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        jLabel4.setText("Dati Intestatario");
        jLabel4.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 7;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
         gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel2.add(jLabel4, gridBagConstraints);

        jLabel5.setBackground(new Color(153, 153, 153));
        jLabel5.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        jLabel5.setText("Dati Principali");
        jLabel5.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 7;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
         gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel2.add(jLabel5, gridBagConstraints);

        jLabel14.setBackground(new Color(153, 153, 153));
        jLabel14.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        jLabel14.setText("Dati Principali");
        jLabel14.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.gridwidth = 7;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
         gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel2.add(jLabel14, gridBagConstraints);

        jLabel29.setText("IVA Proporzionale");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
         gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel2.add(jLabel29, gridBagConstraints);

        // Item order matters: costruisci maps index 0, "Si", to 1, and costruisci_contabilita
        // compares the item text with "Si".
        jComboIVAP.setModel(new DefaultComboBoxModel<String>(new String[] { "Si", "No" }));
        jComboIVAP.setMinimumSize(new Dimension(33, 27));
        jComboIVAP.setPreferredSize(new Dimension(56, 27));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 12;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
         gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel2.add(jComboIVAP, gridBagConstraints);

        jLabel24.setText("Protocollo IVA");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
         gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel2.add(jLabel24, gridBagConstraints);

        jTextProtIVA.setEnabled(false);
        jTextProtIVA.setMinimumSize(new Dimension(80, 27));
        jTextProtIVA.setPreferredSize(new Dimension(80, 27));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 12;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
         gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel2.add(jTextProtIVA, gridBagConstraints);

        jTextAnnoProt.setEditable(false);
        jTextAnnoProt.setEnabled(false);
        jTextAnnoProt.setMinimumSize(new Dimension(80, 27));
        jTextAnnoProt.setPreferredSize(new Dimension(80, 27));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 12;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
         gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel2.add(jTextAnnoProt, gridBagConstraints);

        jLabel25.setText("Registrazione N°");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 13;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
         gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel2.add(jLabel25, gridBagConstraints);

        jTextNReg.setEditable(false);
        jTextNReg.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        jTextNReg.setEnabled(false);
        jTextNReg.setMinimumSize(new Dimension(80, 27));
        jTextNReg.setPreferredSize(new Dimension(80, 27));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 14;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
         gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel2.add(jTextNReg, gridBagConstraints);

        jLabel26.setText("/");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 14;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
         gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        jPanel2.add(jLabel26, gridBagConstraints);

        jTextAnnoReg.setEditable(false);
        jTextAnnoReg.setEnabled(false);
        jTextAnnoReg.setMaximumSize(new Dimension(80, 30));
        jTextAnnoReg.setMinimumSize(new Dimension(60, 27));
        jTextAnnoReg.setPreferredSize(new Dimension(60, 27));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 14;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        jPanel2.add(jTextAnnoReg, gridBagConstraints);

        jLabel28.setText("Data Registrazione");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 13;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
         gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel2.add(jLabel28, gridBagConstraints);

        // Inner tab order is Generale 0, Righe 1, Riepilogo 2, Contabilità 3;
        // jTabbedPane2StateChanged depends on indices 2 and 3.
        jTabbedPane2.addTab("Generale", jPanel2);

        jPanelRighe.setLayout(new BorderLayout());

        jToolBar2.setRollover(true);

        jButtonAddRigaRow.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/list-add.png"))); // NOI18N
        jButtonAddRigaRow.setText("Aggiungi Riga");
        jButtonAddRigaRow.setFocusable(false);
        jButtonAddRigaRow.setHorizontalAlignment(SwingConstants.TRAILING);
        jButtonAddRigaRow.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonAddRigaRow.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonAddRigaRowActionPerformed(evt);
            }
        });
        jToolBar2.add(jButtonAddRigaRow);

        jPanelRighe.add(jToolBar2, BorderLayout.NORTH);

        jPanel3.setLayout(new BorderLayout());

        jLabel20.setBackground(new Color(153, 153, 153));
        jLabel20.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        jLabel20.setText("Righe Documento");
        jLabel20.setOpaque(true);
        jPanel3.add(jLabel20, BorderLayout.NORTH);

        jScrollPane5.setMaximumSize(new Dimension(452, 200));
        jScrollPane5.setMinimumSize(new Dimension(400, 22));
        jScrollPane5.setPreferredSize(new Dimension(600, 200));

        // An empty placeholder model; the rows model is set again by riempi_campi, azzera or
        // Nuovo.
        jTableRighe.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jScrollPane5.setViewportView(jTableRighe);

        jPanel3.add(jScrollPane5, BorderLayout.CENTER);

        jPanelRighe.add(jPanel3, BorderLayout.CENTER);

        jTabbedPane2.addTab("Righe", jPanelRighe);

        jPanelRiepilogo.setLayout(new BorderLayout());

        jLabel21.setBackground(new Color(153, 153, 153));
        jLabel21.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        jLabel21.setText("Riepilogo Importi");
        jLabel21.setOpaque(true);
        jPanelRiepilogo.add(jLabel21, BorderLayout.NORTH);

        jScrollPane6.setMaximumSize(new Dimension(452, 200));
        jScrollPane6.setMinimumSize(new Dimension(400, 22));
        jScrollPane6.setPreferredSize(new Dimension(800, 200));

        jTableTotali.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jScrollPane6.setViewportView(jTableTotali);

        jPanelRiepilogo.add(jScrollPane6, BorderLayout.CENTER);

        jTabbedPane2.addTab("Riepilogo", jPanelRiepilogo);

        jPanelContabilità.setLayout(new BorderLayout());

        jPanelRighe1.setBackground(new Color(255, 255, 255));
        jPanelRighe1.setPreferredSize(new Dimension(800, 200));
        jPanelRighe1.setVerifyInputWhenFocusTarget(false);
        jPanelRighe1.setLayout(new BorderLayout());

        jLabel19.setBackground(new Color(153, 153, 153));
        jLabel19.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        jLabel19.setText("Sezione Righe");
        jLabel19.setOpaque(true);
        jPanelRighe1.add(jLabel19, BorderLayout.NORTH);

        jScrollPane7.setBackground(new Color(255, 255, 255));
        jScrollPane7.setMaximumSize(new Dimension(452, 200));
        jScrollPane7.setMinimumSize(new Dimension(400, 150));
        jScrollPane7.setPreferredSize(new Dimension(800, 200));

        jTablePNRighe.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jScrollPane7.setViewportView(jTablePNRighe);

        jPanelRighe1.add(jScrollPane7, BorderLayout.CENTER);

        jPanel10.setLayout(new BorderLayout());

        jPanelRighe1.add(jPanel10, BorderLayout.SOUTH);

        jPanelContabilità.add(jPanelRighe1, BorderLayout.NORTH);

        jPanel5.setLayout(new GridBagLayout());

        jLabel16.setText("Totale Imponibile");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
         gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel5.add(jLabel16, gridBagConstraints);

        jTextTotImponibile.setEditable(false);
        jTextTotImponibile.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        jTextTotImponibile.setMinimumSize(new Dimension(100, 20));
        jTextTotImponibile.setPreferredSize(new Dimension(100, 27));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
         gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel5.add(jTextTotImponibile, gridBagConstraints);

        jLabel22.setText("Totale IVA");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
         gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel5.add(jLabel22, gridBagConstraints);

        jTextTotIVA.setEditable(false);
        jTextTotIVA.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        jTextTotIVA.setMinimumSize(new Dimension(100, 20));
        jTextTotIVA.setPreferredSize(new Dimension(100, 27));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
         gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel5.add(jTextTotIVA, gridBagConstraints);

        jLabel23.setText("Totale a Pagare");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
         gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel5.add(jLabel23, gridBagConstraints);

        jTextTot.setEditable(false);
        jTextTot.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        jTextTot.setMinimumSize(new Dimension(100, 20));
        jTextTot.setPreferredSize(new Dimension(100, 27));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
         gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel5.add(jTextTot, gridBagConstraints);

        jPanelContabilità.add(jPanel5, BorderLayout.SOUTH);

        jPanelIva.setBackground(new Color(255, 255, 255));
        jPanelIva.setLayout(new BorderLayout());

        jLabel27.setBackground(new Color(153, 153, 153));
        jLabel27.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        jLabel27.setText("Sezione IVA");
        jLabel27.setOpaque(true);
        jPanelIva.add(jLabel27, BorderLayout.NORTH);

        jScrollPane8.setMaximumSize(new Dimension(452, 150));
        jScrollPane8.setMinimumSize(new Dimension(400, 150));
        jScrollPane8.setPreferredSize(new Dimension(800, 150));

        jTablePNIva.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jScrollPane8.setViewportView(jTablePNIva);

        jPanelIva.add(jScrollPane8, BorderLayout.CENTER);

        jPanel11.setLayout(new BorderLayout());

        jPanelIva.add(jPanel11, BorderLayout.SOUTH);

        jPanelContabilità.add(jPanelIva, BorderLayout.CENTER);

        jTabbedPane2.addTab("Contabilità", jPanelContabilità);

        jPanelGenerale.add(jTabbedPane2, BorderLayout.CENTER);

        // Outer tabs are Elenco at index 0 and Generale at index 1; visualizzazione disables index
        // 0 during edits.
        jTabbedPane1.addTab("Generale", jPanelGenerale);

        jScrollPane4.setViewportView(jTabbedPane1);

        getContentPane().add(jScrollPane4, BorderLayout.CENTER);

        // Packed size is replaced by the saved or default size the constructor sets afterwards.
        pack();
    }


   // SALVA
    
    private void jButtonSalvaActionPerformed(java.awt.event.ActionEvent evt)
    {
          // Fermo editing celle aperte
        stop_edit();
        // New and existing documents follow the same steps: check, then costruisci, then a
        // database call. Only the call differs, inserisci for new and modificaFA for existing.
        if (in_new == true)
        {

            if (check())
            {

                costruisci();
                boolean check2 = fa_selezione.inserisci(true);

                // On success the edit mode ends, the list is reloaded and the Elenco tab is shown;
                // on failure the frame stays in edit mode with the fields as typed.
                if (check2)
                {
                    in_new = false;
                    in_modifica = false;
                    filtra();
                    visualizzazione();
                    jTabbedPane1.setSelectedIndex(0);
                }
                else
                {
                    JOptionPane.showMessageDialog(this, "Si è verificato un errore al momento dell'inserimento dei dati nel database,\n" +
                            "Ricontrollare i campi riempiti e non.\n" +
                            "Se il problema persiste contattare Ardesia");
                }

            }
        }
        else
        {

            // Editing an existing document uses the same checks and rebuild as a new one.
            if (check())
            {
                costruisci();
                boolean check2 = fa_selezione.modificaFA(true);

                if (check2)
                {

                    in_modifica = false;
                    filtra();
                    visualizzazione();
                    jTabbedPane1.setSelectedIndex(0);
                }
                else
                {
                    JOptionPane.showMessageDialog(this, "Si è verificato un errore al momento della modifica dei dati nel database,\n" +
                            "Ricontrollare i campi riempiti e non.\n" +
                            "Se il problema persiste contattare Ardesia");
                }
            }
        }
    }

    // ANNULLA

     private void jButtonAnnullaActionPerformed(java.awt.event.ActionEvent evt)
     {
        MyTrace.log.info("MyFattureAttive ANNULLA RICHIESTO");
        // Only YES leaves edit mode; NO or CANCEL keep the edit open.
        int res = JOptionPane.showConfirmDialog(this, "Abbandonare le modifiche?");
        // Cancelling does
        // not reload the document, so the fields keep the discarded values until the next
        // selection.
        if (res == JOptionPane.YES_OPTION)
        {

            in_modifica = false;
            in_new = false;
            visualizzazione();
            jTabbedPane1.setSelectedIndex(0);

        }
        MyTrace.log.info("MyFattureAttive ANNULLA EFFETTUATO");
     }

    // NUOVO

    private void jButtonNuovoActionPerformed(java.awt.event.ActionEvent evt)
    {
        MyTrace.log.info("MyFattureAttive NUOVO RICHIESTO");

        // The flag and the new document are set before azzera, because azzera's combo selection
        // fires the modello listener, which writes the type into fa_selezione.
        in_new = true;
        fa_selezione = new Documento();

        azzera();

        // Clearing the list selection sends valueChanged a -1 row, which resets
        // riga_selezionata_nella_tabella, so picking the same row later reloads it.
        jTableFA.getSelectionModel().clearSelection();

        // Empty registration parts let the field handlers, such as the customer field and
        // aggiornamento, dereference getR() on the new document.
        fa_selezione.setR(new Registrazione());
        fa_selezione.getR().setCc(new CausaleContabile());
        fa_selezione.getR().setAnagrafica(new Anagrafica());
        fa_selezione.getR().setRi(new RegistriIVA());

           // Tipo (id) oggetto
        fa_selezione.setId_tipo(1);
        // Rows model of type 1, the type given to new documents.
        rf_tm = new RigheDocumentiTableModel(fa_selezione.getId_tipo());
        jTableRighe.setModel(rf_tm);

        // Edit mode is set before switching tabs, so the tab change handlers see the document as
        // being edited.
        in_modifica = true;
      // Sei nella gestione delle tab relazionate
        jTabbedPane1.setSelectedIndex(1);

      // Formatta tabelle righe, riepilogo, contabilita
        formatta_dettagli();

      // Vai nella visualizzazione costruita per modifica, aggiunta, eliminazione
        visualizzazione();

        MyTrace.log.info("MyFattureAttive NUOVO APERTO");
    }

    // MODIFICA

    private void jButtonModificaActionPerformed(java.awt.event.ActionEvent evt)
    {
        MyTrace.log.info("MyFattureAttive MODIFICA RICHIESTO");
        // Needs a loaded document with a database id; only type 1 documents can be edited here,
        // other types get a message.
        if (fa_selezione != null && fa_selezione.getIdDocumento() != 0)
        {
            if (fa_selezione.getId_tipo() == 1)
            {

                in_modifica = true;
                visualizzazione();

                // Tab

                if (jTabbedPane1.getSelectedIndex() == 0)
                {
                    // Moves from the list to the Generale tab, whose listener also shows the inner
                    // Generale tab.
                    jTabbedPane1.setSelectedIndex(1);
                }

            }
            else
            {
                JOptionPane.showMessageDialog(this, "Questa Fattuira può essere modificata solo dal relativo modulo!!!");
            }
        }
        MyTrace.log.info("MyFattureAttive MODIFICA APERTO");
    }

    // ELIMINA

    private void jButtonEliminaActionPerformed(java.awt.event.ActionEvent evt)
    {
    }

    // PROPRIETA

    private void jButtonFormActionPerformed(java.awt.event.ActionEvent evt)
    {
        // The wait cursor is shown while the properties frame is created and added.
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        MyProprietaFrame oggetto = new MyProprietaFrame();
        this.getDesktopPane().add(oggetto);
        oggetto.setLocation(200, 0);
        oggetto.setVisible(true);
        oggetto.moveToFront();
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

    }

    // BARRA SINISTRA

     /* FIRST. VAI NELLA PRIMA RIGA */

    private void jButtonFirstActionPerformed(java.awt.event.ActionEvent evt)
    {
        try
        {


            // Selecting the row fires valueChanged, which loads the document.
            if (jTableFA.getRowCount() != 0)
            {

                // Vado ad aggiornare la tabella

                jTableFA.getSelectionModel().setSelectionInterval(0, 0);

                // The selection listener already loads the document. This line also assigns the
                // vettoreDOC entry, mapping the view index to the model index.
                fa_selezione = insieme_fa.vettoreDOC.get(jTableFA.convertRowIndexToModel(jTableFA.getSelectedRow()));
            }
        }
        catch (Exception e)
        {
             // Errors are logged, printed and sent through Funzioni's reporting helpers; the
             // selection stays as it was.
             MyTrace.log.severe("ERRORE: Eccezione");
            e.printStackTrace();
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
        }
    }

    /* PREVIOUS. VAI NELLA RIGA PRECEDENTE */

    private void jButtonPreviousActionPerformed(java.awt.event.ActionEvent evt)
    {
        try
        {

            // At the top row or with no selection (-1) nothing moves.
            if (jTableFA.getSelectedRow() > 0 && fatm.getRowCount() != 0)
            {
                jTableFA.getSelectionModel().setSelectionInterval(jTableFA.getSelectedRow() - 1,
                        jTableFA.getSelectedRow() - 1);
                fa_selezione = insieme_fa.vettoreDOC.get(jTableFA.convertRowIndexToModel(jTableFA.getSelectedRow()));

            }
        }
        catch (Exception e)
        {
            MyTrace.log.severe("ERRORE: Eccezione");
            e.printStackTrace();
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
        }
    }

    /* NEXT. VAI NELLA RIGA SUCCESSIVA */

    private void jButtonNextActionPerformed(java.awt.event.ActionEvent evt)
    {
        try
        {

            // With no selection (-1) and rows present, this selects row 0; with 3 rows and row 2
            // selected, it stays put.
            if (jTableFA.getSelectedRow() < jTableFA.getRowCount() - 1)
            {
                // Stops at the last row shown, so the selection index stays in range.
                jTableFA.getSelectionModel().setSelectionInterval(jTableFA.getSelectedRow() + 1,
                        jTableFA.getSelectedRow() + 1);
                fa_selezione = insieme_fa.vettoreDOC.get(jTableFA.convertRowIndexToModel(jTableFA.getSelectedRow()));

            }
        }
        catch (Exception e)
        {
            MyTrace.log.severe("ERRORE: Eccezione");
            e.printStackTrace();
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
        }
    }

    /* LAST. VAI ALL'ULTIMA RIGA */

    private void jButtonLastActionPerformed(java.awt.event.ActionEvent evt)
    {
        try
        {

            if (jTableFA.getRowCount() != 0)
            {
                // The last index is taken from the table's count, which leaves out rows hidden by
                // a filter.
                jTableFA.getSelectionModel().setSelectionInterval(jTableFA.getRowCount() - 1, jTableFA.getRowCount() - 1);
                fa_selezione = insieme_fa.vettoreDOC.get(jTableFA.convertRowIndexToModel(jTableFA.getSelectedRow()));
            }

        }
        catch (Exception e)
        {
            MyTrace.log.severe("ERRORE: Eccezione");
            e.printStackTrace();
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
        }
    }

    /* REFRESH */


    private void jButtonRefreshActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Reloads the list and reapplies column setup and field states; any active in-memory row
        // filter stays set on the sorter.
        filtra();
        formatta();
        visualizzazione();
    }


   // FILTRA

    private void jButtonFiltraActionPerformed(java.awt.event.ActionEvent evt)
    {
        
        // The first press adds an empty filter row and shows the filter strip; the second removes
        // it and restores the match-all filters.
        if (in_filter == false)
        {
            in_filter = true;
            // Nine empty cells, one per list column, matching the nine headers.
            String a_ric[] =
            {
                "", "", "", "", "", "", "", "", ""
            };

            fafm.addRow(a_ric);

            p.addFilterTable();
            repaint();

            header_tebella();
        }
        else
        {
            // A new fixed model replaces the old one, the sorter filter is cleared and each
            // column's entry goes back to the match-all pattern at the same index.
            in_filter = false;

            fafm.deleteRow();

            fafm = new DocumentiFixedModel();
            fixedTable.setModel(fafm);
            sorter.setRowFilter(null);
            for (int i = 0; i < andFilters.size(); i++)
            {
                RowFilter<DocumentiTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
                andFilters.set(i, rf_local);
            }

            p.delFilterTable();

            repaint();
            header_tebella();
        }
        // Replacing the fixed table's model rebuilds its columns, so widths and headers are
        // applied again.
        formatta();
    }

    /* CLEAN. PULISCI RICERCHE */

    private void jButtonCleanActionPerformed(java.awt.event.ActionEvent evt)
    {


        // Only acts while the filter row is shown. It clears typed filters by rebuilding the fixed
        // model with an empty row and recreating one match-all filter per column. It does not
        // reload from the database, so a list narrowed by a database query stays narrowed until
        // Refresh.
        if (in_filter)
        {

            in_filter = true;
            sorter.setRowFilter(null);
            String a_ric[] =
            {
                "", "", "", "", "", "", "", "", ""};

            fafm = new DocumentiFixedModel();
            fixedTable.setModel(fafm);
            fafm.addRow(a_ric);

            andFilters = new ArrayList<RowFilter<DocumentiTableModel, Object>>();

            for (int i = 0; i < fatm.getColumnCount(); i++)
            {
                RowFilter<DocumentiTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
                andFilters.add(i, rf_local);

            }
            repaint();

        }
        formatta();

    }


    /**
     * F4 opens the causali lookup with this frame as chiamante, once while f_causali_open is
     * false.
     */
    private void jTextCCKeyPressed(java.awt.event.KeyEvent evt)
    {
        int keyCode = evt.getKeyCode();
        if (keyCode == KeyEvent.VK_F4 && f_causali_open == false)
        {
            MyCausaliContabili oggetto = new MyCausaliContabili();
            oggetto.chiamante = this;

            // Aggiunge al DesktopPane

            this.getDesktopPane().add(oggetto);
            oggetto.setVisible(true);
            oggetto.moveToFront();

            f_causali_open = true;

        }
    }

    /**
     * Leaving the causale field loads the causale and, when allowed, assigns number and protocol.
     */
    private void jTextCCFocusLost(java.awt.event.FocusEvent evt)
    {

        aggiornamento();
    }

    private void jBPActionPerformed(java.awt.event.ActionEvent evt)
    {
        // The addresses are read again from the anagrafica attached to the document; at index 0
        // nothing changes, otherwise index 2 moves to 1.
        v_sedi = fa_selezione.getR().getAnagrafica().getInsieme_sedi().vettoreI;
        if (sede_sel != 0)
        {
             jTextDestinazione.setText(v_sedi.get(sede_sel-1).toString());
             sede_sel=sede_sel-1;
        }
    }

    private void jBNActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Moves only while a later address exists: with 3 addresses, index 2 stays put.
        v_sedi = fa_selezione.getR().getAnagrafica().getInsieme_sedi().vettoreI;
        if (sede_sel < v_sedi.size() - 1)
        {
            jTextDestinazione.setText(v_sedi.get(sede_sel+1).toString());
            sede_sel=sede_sel+1;
        }
    }

    /**
     * F4 in the bank field opens the bank lookup, once while f_ba_open is false.
     */
    private void jTextBancaKeyPressed(java.awt.event.KeyEvent evt)
    {
        int keyCode = evt.getKeyCode();
        if (keyCode == KeyEvent.VK_F4 && f_ba_open == false)
        {
            MyBanche oggetto = new MyBanche();
            oggetto.chiamante = this;

            // Aggiunge al DesktopPane

            this.getDesktopPane().add(oggetto);
            oggetto.setVisible(true);
            oggetto.moveToFront();

            f_ba_open = true;
        }
    }

    /**
     * Open cell edits are committed on every tab change before anything is rebuilt.
     */
    private void jTabbedPane2StateChanged(ChangeEvent evt)
    {
       // Se seleziono Riepilogo o Contabilita ricostruisce IVA e righe

        stop_edit();

        // Entering Riepilogo or Contabilità during an edit rebuilds the document. If check fails
        // the Generale tab is selected again, which calls this listener with index 0 and does
        // nothing more.
        if (jTabbedPane2.getSelectedIndex() == 2 || jTabbedPane2.getSelectedIndex() == 3)
        {
            if (in_new == true || in_modifica == true)
            {

                if (check())
                {

                    costruisci();
                }
                else
                {
                    jTabbedPane2.setSelectedIndex(0);
                }

            }

        }
    }

    private void jButtonAddRigaRowActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Open edits are committed first so the row being typed is in the list before a new one is
        // added.
        stop_edit();
        RigaDocumento temp = new RigaDocumento();
        // A missing or empty rows set is replaced with a new one.
        if (fa_selezione.getInsieme_r()==null || fa_selezione.getInsieme_r().vettoreR.isEmpty())
        {
                fa_selezione.setInsieme_r(new InsiemeRigheDoc());
        }
        Configurazioni.getIstanza();
        // The new row starts with the configured default aliquota and its id.
        Aliquota a = Configurazioni.aliquota_predefinita;
        temp.setAliquota(a);
        temp.setId_aliquota(a.getId());
        fa_selezione.getInsieme_r().vettoreR.add(temp);
        // The model is given the same list again, so the table shows the added row.
        rf_tm.setDataRiga(fa_selezione.getInsieme_r().vettoreR);
    }

    private void jTabbedPane1StateChanged(ChangeEvent evt)
    {
            // Opening the Generale outer tab always shows the inner Generale tab first.
            if (this.jTabbedPane1.getSelectedIndex()==1)this.jTabbedPane2.setSelectedIndex(0);
    }

    // COMBO MODELLO
    private void jComboModelloActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Al cambio di modello ricrea il modello della tabella righe
        if (!jComboModello.getSelectedItem().toString().equals(""))
        {
            // An empty item is ignored. Otherwise the type is set from the modello name and the
            // rows table gets a new model of that type; the rows themselves are loaded by
            // riempi_campi.
            fa_selezione.setId_tipo(f.id_tipo_modello_fa(jComboModello.getSelectedItem().toString()));
            rf_tm = new RigheDocumentiTableModel(fa_selezione.getId_tipo());
            jTableRighe.setModel(rf_tm);
        }

    }

    private void jButtonStampaActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Prints the document currently held in fa_selezione.
        stampa_fattura_attiva();
    }

    private void jTextTEKeyPressed(java.awt.event.KeyEvent evt)
    {
        // F4 in the payment terms field opens its lookup, once while f_te_open is false.
        int keyCode = evt.getKeyCode();
        if (keyCode == KeyEvent.VK_F4 && f_te_open == false)
        {
            MyTrattamentoEconomico oggetto = new MyTrattamentoEconomico();
            oggetto.chiamante = this;

            // Aggiunge al DesktopPane

            this.getDesktopPane().add(oggetto);
            oggetto.setVisible(true);
            oggetto.moveToFront();

            f_te_open = true;
        }
    }

    private void posizione_finestra(ComponentEvent evt)
    {
         ConfigurazioneFinestre.SetPoint(this.getClass().getName(),this.getLocation());
    }

    private void finestra_ridimensionata(ComponentEvent evt)
    {
         ConfigurazioneFinestre.SetDimension(this.getClass().getName(),this.getSize());
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[])
    {
        /* Create and display the form */
        EventQueue.invokeLater(new Runnable()
        {

            public void run()
            {
                // Builds and shows the frame on the event dispatch thread.
                new MyDocumentiAttivi().setVisible(true);
            }
        });
    }


    private void jTextCodClienteKeyPressed(java.awt.event.KeyEvent evt)
    {
    }

    private void jTextCodClienteFocusLost(java.awt.event.FocusEvent evt)
    {

    }

    private void jTextCCFocusGained(java.awt.event.FocusEvent evt) {
        // Commits any open cell edit as soon as the causale field gains focus.
        stop_edit();

    }


    public void valueChanged(ListSelectionEvent e)
    {
        // Called for every selection event; the check below skips events for the row already
        // handled.
        int viewRow = jTableFA.getSelectedRow();

        if (riga_selezionata_nella_tabella == viewRow)
        {
            // Stessa riga: non faccio nulla
        }
        else
        {
            riga_selezionata_nella_tabella = viewRow;
            // A value far above any row count, so the range check below rejects it when the filter
            // is on and no row is selected.
            int modelRow = 1000000000;

            // With the filter row shown the sorter can reorder or hide rows, so the view index
            // must be mapped to a model index before indexing vettoreDOC. Without the filter the
            // sorter can still reorder rows, so a selected row is mapped the same way.
            if (in_filter)
            {
                if (viewRow >= 0)
                {
                    modelRow = jTableFA.convertRowIndexToModel(viewRow);
                }
            }
            else
            {
                modelRow = viewRow >= 0 && viewRow < jTableFA.getRowCount() ? jTableFA.convertRowIndexToModel(viewRow) : -1;
            }

            // Only a model index inside the list reaches seleziona: with 10 rows, 0 to 9 load,
            // while -1 and the large default are ignored.
            if (modelRow <= fatm.getRowCount() - 1 && modelRow > -1)
            {
                seleziona(modelRow);
            }
        }
    }

    /**
     * Editor of the filter row cells; newFilter narrows the list by the column being typed in.
     */
    public class TextEditor extends RicercaCellEditor
    {

        /**
         * Last filter built for a column by this editor.
         */
        RowFilter<DocumentiTableModel, Object> rf_local = null;

        // Raddoppia apici e backslash per usare il testo dentro una stringa SQL
        private String escape_sql(String s)
        {
            // Null passes through. Backslashes and single quotes are doubled for the SQL literal:
            // a\b becomes a\\b and O'Neil becomes O''Neil.
            if (s == null)
            {
                return null;
            }
            return s.replace("\\", "\\\\").replace("'", "''");
        }

        public void newFilter(int col)
        {
            // When the whole list is in memory, filtering happens in the sorter; otherwise a
            // database query runs.
            if (non_tutte_le_righe == false)
            {
                try
                {
                    // Setta il filtro ignorando maiuscole e minuscole

                    rf_local = RowFilter.regexFilter("(?i)" + tf.getText(), col);
                    // The typed text is used as a regular expression, so "." matches any
                    // character. An invalid pattern such as "(" is caught, reported and leaves the
                    // filters unchanged.
                    andFilters.set(col, rf_local);

                }
                catch (java.util.regex.PatternSyntaxException e)
                {
                    Funzioni.inviaBugPerEmail(e);
                    Funzioni.LogStackTrace(e);
                    return;
                }

                // All column entries are ANDed, so text in two filter cells requires a row to
                // match both.
                rf = RowFilter.andFilter(andFilters);
                sorter.setRowFilter(rf);
                formatta();
            }
            else
            {
                // In database mode only the column being typed in contributes a condition. "WHERE
                // 1" lets every condition start with AND.
                String where = " WHERE 1 ";
                // se scrive sulla cella 0

                if (col == 0)
                {
                    where += " AND vcausali.codice like '%" + escape_sql(tf.getText()) + "%'";
                }

                // se scrive sulla cella 1

                if (col == 1)
                {
                    where += " AND numero like '%" + escape_sql(tf.getText()) + "%' ";
                }
                // se scrive sulla cella 2

                if (col == 2)
                {
                    where += " AND anno like '%" + escape_sql(tf.getText()) + "%'";
                }

                // se scrive sulla cella 3

                if (col == 3)
                {
                    where += " AND registro.data_doc like '%" + escape_sql(tf.getText()) + "%'";

                    // Cerca anche con la data nel formato invertito
                    
                    try
                    {
                    where += "  or registro.data_doc LIKE '%"+escape_sql(f.gira_stringa_data(tf.getText()))+"%'";
                    }
                    catch(Exception e)
                    {
                        
                    }
                }

                // se scrive sulla cella 4

                if (col == 4)
                {
                    where += " AND anag_anagrafica.ragione_sociale LIKE '%" + escape_sql(tf.getText()) + "%'";
                }

                // se scrive sulla cella 5

                if (col == 5)
                {
                    where += " AND documenti_attivi.descrizione LIKE '%" + escape_sql(tf.getText()) + "%'";
                }

                // se scrive sulla cella 6

                if (col == 6)
                {
                    where += " AND registro.importo_doc  LIKE '%" + escape_sql(tf.getText()) + "%'";
                }

                // se scrive sulla cella 7

                if (col == 7)
                {
                    where += " AND totale_imposta LIKE '%" + escape_sql(tf.getText()) + "%'";
                }

                // se scrive sulla cella 8

                if (col == 8)
                {
                    where += " AND totale_a_pagare LIKE '%" + escape_sql(tf.getText()) + "%'";
                }
                // The limit is always appended here; this branch runs only after filtra found the
                // configured limit reached.
                String order_by = " ORDER BY registro.data_doc DESC, numero DESC LIMIT 0," + Configurazioni.righe_ricerca;

                // The result replaces the list in the same insieme_fa object, and the model is
                // pointed at its vettoreDOC again.
                insieme_fa.caricamento(where, order_by);
                fatm.setDataFA(insieme_fa.vettoreDOC);
                formatta();
            }

        }
    }

    public class TextRigaEditor extends TextInsertEditor
    {

        /**
         * The argument has the form column_row, such as "2_5". The row part is parsed and then
         * discarded, and the help uses the table's selected row.
         */
        public void chiama_aiuto(String col_row)
        {
            String[] a = col_row.split("_");
            int col = Integer.parseInt(a[0]);
            Integer.parseInt(a[1]);
            aiuto_riga_fattura(jTableRighe.getSelectedRow(), col);
            getCellEditorValue();

        }

        /**
         * After leaving column 0 or 1 the selection moves to column 2; after column 2 it goes back
         * to column 0.
         */
        public void azione_focus_lost(String col_row)
        {
            String a[] = new String[2];
            a = col_row.split("_");
            int col = Integer.valueOf(a[0]);
            Integer.valueOf(a[1]);

            if (col == 0)
            {
                jTableRighe.setColumnSelectionInterval(2, 2);
            }
            if (col == 1)
            {
                jTableRighe.setColumnSelectionInterval(2, 2);
            }
                if (col == 2)
            {
                jTableRighe.setColumnSelectionInterval(0, 0);
            }
        }
    }

    // Campi data

    class DateFieldLocal extends DateField
    {

        public DateFieldLocal(JFormattedTextField.AbstractFormatter formatter)
        {
            super(formatter);
        }

        /**
         * Leaving the document date runs aggiornamento, which recalculates the document number and
         * protocol for its year.
         */
        public void focusLost(FocusEvent e)
        {
            aggiornamento();
        }
    }

    class DateFieldLocalReg extends DateField
    {

        public DateFieldLocalReg(JFormattedTextField.AbstractFormatter formatter)
        {
            super(formatter);
        }

        /**
         * Leaving the registration date runs aggiornamento, which recalculates the registration
         * number for its year.
         */
        public void focusLost(FocusEvent e)
        {
            aggiornamento();
        }
    }

    public class TextPNRigaEditor extends TextInsertEditor
    {

        /**
         * Opens the help window chosen by column through aiuto_riga, using the account table's
         * selected row.
         */
        public void chiama_aiuto(String col_row)
        {
            String[] a = col_row.split("_");
            int col = Integer.parseInt(a[0]);
            int row = Integer.parseInt(a[1]);

            System.out.println("chiamaaiuto " + col + " " + row);
            aiuto_riga(jTablePNRighe.getSelectedRow(), col);
            getCellEditorValue();

        }

        /**
         * Text that parses as a nonzero number is handled as an account code. Anything else,
         * including "0" and text such as "cassa", counts as an alias when typed in column 0.
         */
        public void azione_focus_lost(String col_row)
        {

            String a[] = col_row.split("_");
            int col = Integer.parseInt(a[0]);
            int row = Integer.parseInt(a[1]);

            String b[] =null;

            double test=0;

            try
            {
                 test = Double.valueOf(tf.getText()).doubleValue();
                System.out.println("questo è il valore di test:__"+test+"__");
            }
            catch(Exception e)
            {

            }

            // Editing column 3 recalculates the document totals.
            if (col == 3)
            {
                calcola_totali();
            }
             getCellEditorValue();

              // An alias in column 0 is resolved to a pair: the second element goes into this cell
              // and the first into the next column.
              if (col == 0 && test==0)
                {
                    b = f.descrizione_conto_da_alias(tf.getText());
                 System.out.println("Focus lost " + col + " " + row + "   testo: " + tf.getText() + "   " + b[0] + "  " + b[1]);
                MyTrace.log.info("FOCUS LOST:>   " + col + " " + row + "   testo: " + tf.getText() + "   " + b[0] + "  " + b[1]);
             
                jTablePNRighe.setValueAt(b[1], row, col);
                jTablePNRighe.setValueAt(b[0], row, col + 1);
            }
            else
            {
                String appoggio=tf.getText();

                try
                {
                    b[1] = f.descrizione_conto(appoggio);
                    b[0] = tf.getText();
                    System.out.println("Focus lost " + col + " " + row + "   testo: " + tf.getText() + "   " + b[0] + "  " + b[1]);
                MyTrace.log.info("FOCUS LOST:>   " + col + " " + row + "   testo: " + tf.getText() + "   " + b[0] + "  " + b[1]);
                jTablePNRighe.setValueAt(b[1], row, col);
                jTablePNRighe.setValueAt(b[0], row, col + 1);


                }
                catch(Exception e)
                {
                    // On any exception the typed text is written back unchanged into the edited
                    // cell.
                    jTablePNRighe.setValueAt(appoggio, row, col);

                }
            }

        }
    }

    public class TextIVAEditor extends TextInsertEditor
    {

        /**
         * Opens the aliquota help for column 0 of the IVA table.
         */
        public void chiama_aiuto(String col_row)
        {
            String[] a = col_row.split("_");
            int col = Integer.parseInt(a[0]);
            int row = Integer.parseInt(a[1]);

            System.out.println("chiamaaiuto " + col + " " + row);
            aiuto_iva(jTablePNIva.getSelectedRow(), col);
            getCellEditorValue();

        }

        public void azione_focus_lost(String col_row)
        {
            String a[] = col_row.split("_");
            int col = Integer.parseInt(a[0]);
            Integer.parseInt(a[1]);

            // Editing column 2 of an IVA row recalculates the document totals.
            if (col == 2)
            {
                calcola_totali();
            }
            getCellEditorValue();

        }
    }
            // F4 sulla colonna aliquota della tabella PNRIGHE apre la configurazione aliquote IVA

     private void jTablePNRRigheKeyPressed(KeyEvent evt)
     {
        int keyCode = evt.getKeyCode();

        // F4 opens the aliquota configuration only when column 2 of the account table is selected
        // and no such window is open.
        if (keyCode == KeyEvent.VK_F4 && jTablePNRighe.getSelectedColumn() == 2 && f_aliquota_open == false)
        {
            MyConfiguraAliquotaIVA oggetto = new MyConfiguraAliquotaIVA();
            oggetto.chiamante = this;

            // Aggiunge al DesktopPane

            this.getDesktopPane().add(oggetto);
            oggetto.setVisible(true);
            oggetto.moveToFront();

            f_aliquota_open = true;
        }
    }

   class ClientiFornitoriFieldLocal extends ClientiFornitoriField
   {
     /**
      * The frame and type "C" go to ClientiFornitoriField.
      */
     public ClientiFornitoriFieldLocal(JInternalFrame frame, String t) {
           super(frame,t);
           
     }

     @Override
     public void focusLost(java.awt.event.FocusEvent evt)
     {
         // Completes the typed code and loads the anagrafica details. An id of 0 means no customer
         // was found, and the document is left unchanged.
         completaAutomaticamente();
         getAnagrafica().seleziona_dettagli();
         if (getAnagrafica().getIdanag()!=0)
         {
            // Writes into fa_selezione.getR(), so a document with a registration must already be
            // in place, as Nuovo or a list selection provides.
            fa_selezione.getR().setId_anag_e_basta(getAnagrafica().getIdanag());
         // Salvo l'anagrafica per non doverla riselezionare
            fa_selezione.getR().setAnagrafica(getAnagrafica());
            jLabelDescCliente.setText(getAnagrafica().getRagione_sociale());
            // Payment terms and bank are filled from the customer only when empty, so values
            // already entered are kept.
            if (jTextTE.getText().equals(""))
            {
                jTextTE.setText(getAnagrafica().getTrattamento_economico_codice());
            }
            if (jTextBanca.getText().equals(""))
            {
                jTextBanca.setText(getAnagrafica().getBanca().getDescrizione());
            }
            /****** SEZIONE SEDI COLLEGATE ALL'ANAGRAFICA *******/

            String sede = null;

            // Copies the customer's addresses into v_sedi, which the < and > buttons step through.
            Iterator i = getAnagrafica().getInsieme_sedi().vettoreI.iterator();
            v_sedi = new ArrayList<DA_CANCELLARE_Indirizzo>();

            while (i.hasNext())
            {
                DA_CANCELLARE_Indirizzo s = (DA_CANCELLARE_Indirizzo) i.next();

                sede = s.getIndirizzo() + "\n" + s.getCap().getCap() + " " + s.getLocalita_selezionata() + " " + s.getCap().getCd_provincia();

                v_sedi.add(s);

            }

            // The destination starts at the first address; a customer with no addresses leaves the
            // destination text unchanged.
            sede_sel=0;
            if (!v_sedi.isEmpty()) jTextDestinazione.setText(v_sedi.get(sede_sel).toString());



         }
     }
   }

}
