/*
 * Lists the active invoices of type 4 and edits one invoice together with the accounting
 * registration built from it. filtra loads the list through InsiemeTraFA into fatm. A selection
 * reaches valueChanged, which converts the view row and calls seleziona; riempi_campi then fills
 * the form and the detail tables from fa_selezione, the object every step reads and writes. Order
 * rows waiting for an invoice sit in insieme_giacenza_ro: aggiungi moves them into the invoice
 * rows and elimina moves them back. Leaving the first detail sub-tab, or saving, runs check and
 * then costruisci, which turns the form into the registration with its IVA rows, ledger rows,
 * partite and scadenze; saving then calls inserisci or modificaFA. The flags in_new, in_modifica
 * and in_modifica_magazzino decide what visualizzazione and visualizzazione_magazzino enable.
 */
package lorbelor.fatturazione;

import anagrafiche.banche.Banca;
import anagrafiche.banche.MyBanche;
import anagrafiche.clienti_fornitori.Anagrafica;
import anagrafiche.indirizzi.DA_CANCELLARE_Indirizzo;

import tellebex.MyDesktopWindow;
import tellebex.causali_contabili.CausaleContabile;
import tellebex.causali_contabili.MyCausaliContabili;
import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;
import tellebex.configurazioni.MyProprietaFrame;
import tellebex.conti_correnti.ContoCorrente;
import tellebex.documenti.InsiemeRigheDoc;
import tellebex.documenti.RigaDocumento;
import tellebex.documenti.RigheDocumentiTableModel;
import tellebex.documenti.StampaDocumentoAttivo;
import tellebex.documenti.StampaDocumentoAttivoDettaglio;
import tellebex.documenti.StampaDocumentoAttivoResoconto;
import tellebex.documenti.TotaliDocumentoTableModel;
import tellebex.iva.MyConfiguraAliquotaIVA;
import tellebex.iva.RegistriIVA;
import tellebex.piano_dei_conti.MyConto5;
import tellebex.primanota.InsiemePNIva;
import tellebex.primanota.InsiemePNRiga;
import tellebex.primanota.InsiemePartite;
import tellebex.primanota.PNIva;
import tellebex.primanota.PNRiga;
import tellebex.primanota.Registrazione;
import tellebex.primanota.RiepilogoTableRenderer;
import tellebex.scadenziario.InsiemeScadenze;
import tellebex.trattamento_economico.MyTrattamentoEconomico;
import tellebex.trattamento_economico.TrattamentoEconomico;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.PatternSyntaxException;

import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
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
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

import magazzino.articoli.MyArticoli;

import lorbelor.ordini.GiacenzaOrdiniTableModel;
import lorbelor.ordini.InsiemeOrdini;
import lorbelor.ordini.InsiemeRigheOrdineViaggio;
import lorbelor.ordini.MyDettaglioOrdine;
import lorbelor.ordini.Ordine;
import lorbelor.ordini.RigaOrdineViaggio;

import utils.AvvioSuThread;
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
import utils.Performance;
import utils.Quantita;
import utils.RicercaCellComboRenderer;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.Risorse;
import utils.TextInsertEditor;
import utils.TimeFormatter;
import utils.ToolTipHeader;

/**
 * The constructor registers this frame as the selection listener of jTableFA. The MouseListener
 * and InternalFrameListener methods near the end have empty bodies.
 */
public class MyTraFatturazione extends JInternalFrame implements  ListSelectionListener, MouseListener, InternalFrameListener  {
    
    //DATI per la gestione dei diritti
    String civetta_permessi;
    /**
     * size_diritti gives the length of array_diritti, which holds one permission name.
     */
    public static int size_diritti=1;
    public static String[] array_diritti= {"LORBELOR_Menu_Visualizza"};
    
    //TOOLBAR
    JToolBar jToolBarMod;
    
    //TABELLE
    PanelElenco p_fatture;
    /**
     * Built in the constructor on fatm, not in initComponents, and then wrapped together with
     * fixedTable in PanelElenco.
     */
    JTable jTableFA;
    /**
     * fixedTable shows fafm. That model receives one row of empty strings when the filter button
     * is toggled on, and typing in that row drives TextEditor.newFilter.
     */
    FixedTable fixedTable;
    TraFattureAttiveTableModel fatm;
    TraFattureAttiveFixedModel fafm;
    
    //INSIEMI
    public InsiemeTraFA insieme_fa;
    /**
     * Sorts and filters jTableFA. valueChanged consults it to convert the selected view row to a
     * model row.
     */
    private TableRowSorter <TraFattureAttiveTableModel> sorter;
    /**
     * rf holds the AND of all entries of andFilters and is the filter the sorter applies.
     * andFilters keeps one regex filter per column, stored at that column's index, so newFilter
     * can replace a single column with andFilters.set(col, ...). The bare "(?i)" pattern matches
     * any text, so a column nobody typed into lets every row through.
     */
    RowFilter<TraFattureAttiveTableModel, Object> rf = null;
    ArrayList<RowFilter<TraFattureAttiveTableModel, Object>> andFilters = new ArrayList<RowFilter<TraFattureAttiveTableModel, Object>>();
    boolean in_filter_am=false;
    
    //OGGETTI GESTIONALI
    public TraFatturaAttiva fa_selezione;
    /**
     * riempi_magazzino fills this with the order rows still free to be invoiced to the current
     * client. aggiungi removes an entry by model index when it becomes an invoice row, and elimina
     * appends it back.
     */
    InsiemeRigheOrdineViaggio insieme_giacenza_ro;
    /**
     * azzera, riempi_campi, riempi_magazzino and calcola_totali each replace these models with new
     * instances. A replacement shows only after setModel on its table, and caratterizza_ordini or
     * formatta_dettagli must follow to set the column widths again.
     */
    GiacenzaOrdiniTableModel gotm;
    RigheDocumentiTableModel rf_tm;
    TotaliDocumentoTableModel tf_tm;
    PNRigaTraTableModel pnr_tm;
    PNIvaTraTableModel pni_tm;
    
    //DATI DI SUPPORTO
    boolean in_filter=false;  //servono per il filtro
    /**
     * in_modifica is true while the detail form accepts input. in_new is true only while the form
     * holds an invoice not yet stored. jButtonNuovo sets both, jButtonModifica sets only
     * in_modifica, and a successful save or a confirmed cancel clears them.
     */
    boolean in_modifica=false;
    boolean in_new=false;
    /**
     * filtra sets this when the rows loaded reach Configurazioni.righe_ricerca. From then on
     * TextEditor.newFilter queries the database instead of filtering the rows in memory, because
     * rows past the limit were not loaded.
     */
    boolean non_tutte_le_righe=false;
    int riempito=0;
    /**
     * Both date fields are DateFieldLocal instances created in the constructor. Losing focus on
     * either one runs aggiornamento.
     */
    DateField data_fat;
    DateField data_reg;
    Funzioni f= new Funzioni();
    FunzioniDate fda= new FunzioniDate();
    public JInternalFrame chiamante;
    public int row_chiamante;
    /**
     * Each flag turns true when the matching F4 lookup frame opens. While it is true, another
     * press of F4 in that field opens nothing.
     */
    public boolean f_te_open=false, f_ba_open=false, f_causali_open=false;
    /**
     * The same guard covers the lookup frames opened from the table editors: aiuto_riga_open for
     * aiuto_articoli, aiuto_riga_c for aiuto_riga, aiuto_iva_a for aiuto_iva and aiuto_iva_open
     * for aiuto_riga_fattura.
     */
    public boolean aiuto_riga_open=false, aiuto_riga_c=false, aiuto_iva_a=false, aiuto_iva_open=false; //servono per le tabelle di testo
    /**
     * v_sedi holds one formatted address per site of the chosen client and is built in
     * ClientiFornitoriFieldLocal.focusLost. sede_sel is the index of the address shown in
     * jTextDestinazione; jBP and jBN step it within 0 to size-1.
     */
    Vector v_sedi;
    int sede_sel;
    boolean ho_aggiunto=false;
    /**
     * costruisci sets this, and it is true only when the whole build ran without an exception. The
     * save handlers skip the database write when it is false.
     */
    boolean costruzione_ok=false;
    /**
     * Holds a type letter followed by the client code. riempi_campi writes "C" plus the code, and
     * costruisci drops the first character with substring(1) before it looks the client up.
     */
    public ClientiFornitoriField jTextCliente;
    /**
     * Index of the selected row in jTableArticoliFattura, kept up to date by the listener that
     * formatta_dettagli adds. It is -1 when the selection is cleared. The move and delete buttons
     * use it.
     */
    int riga_fattura_sel=0;
    /**
     * True while the order rows in jTableGiacenzaMagazzino are being edited in place;
     * visualizzazione_magazzino reads it to lock and unlock the controls.
     */
    boolean in_modifica_magazzino=false;
    /**
     * The order shown by the last apri_dettaglio call.
     */
    Ordine o_selezione;
    
    // Variables declaration - do not modify
    private ButtonGroup buttonGroup1;
    private JButton jBN;
    private JButton jBP;
    private JButton jButtonAggiornaMag;
    private JButton jButtonAnnullaROV;
    private JButton jButtonClean;
    private JButton jButtonElimina;
    private JButton jButtonEliminaRiga;
    private JToggleButton jButtonFiltra;
    private JButton jButtonFirst;
    private JButton jButtonForm;
    private JButton jButtonLast;
    private JButton jButtonModifica;
    private JButton jButtonModificaROV;
    private JButton jButtonNext;
    private JButton jButtonNuovo;
    private JButton jButtonPrevious;
    private JButton jButtonRefresh;
    private JButton jButtonSalvaROV;
    private JButton jButtonSincronizza;
    private JButton jButtonSpostaGiu;
    private JButton jButtonSpostaSu;
    private JButton jButtonStampa;
    private JButton jButtonStampa1;
    private JButton jButtonStampa2;
    private JComboBox jComboIVAP;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel14;
    private JLabel jLabel17;
    private JLabel jLabel19;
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
    private JLabel jLabel33;
    private JLabel jLabel4;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JLabel jLabelC;
    private JLabel jLabelCF1;
    private JLabel jLabelCausale;
    private JLabel jLabelNote;
    private JLabel jLabelRI;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel16;
    private JPanel jPanel18;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanelContabilità;
    private JPanel jPanelDettaglio;
    private JPanel jPanelDocumento;
    private JPanel jPanelElenco;
    private JPanel jPanelFattura;
    private JPanel jPanelIva;
    private JPanel jPanelLista;
    private JPanel jPanelMagazzino;
    private JPanel jPanelRiepilogo;
    private JPanel jPanelRighe1;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane4;
    private JScrollPane jScrollPane5;
    private JScrollPane jScrollPane6;
    private JToolBar.Separator jSeparator1;
    private JToolBar.Separator jSeparator2;
    private JToolBar.Separator jSeparator3;
    private JToolBar.Separator jSeparator4;
    private JTabbedPane jTabbedPane1;
    private JTabbedPane jTabbedPane2;
    public JTable jTableArticoliFattura;
    private JTable jTableGiacenzaMagazzino;
    public JTable jTablePNIva;
    public JTable jTablePNRighe;
    public JTable jTableTotali;
    private JTextField jTextAnnoFat;
    private JTextField jTextAnnoProt;
    private JTextField jTextAnnoReg;
    public JTextField jTextBancaAppoggio;
    public JTextField jTextCausale;
    private JTextField jTextCodifica;
    private JTextArea jTextDestinazione;
    public JTextField jTextIBAN;
    private JTextField jTextNFat;
    private JTextField jTextNReg;
    private JTextArea jTextNote;
    private JTextField jTextProtIVA;
    private JTextField jTextRegIVA;
    public JTextField jTextTE;
    private JTextField jTextTot;
    private JTextField jTextTotIVA;
    private JTextField jTextTotImponibile;
    private JToolBar jToolBar1;
    private JToolBar jToolBar2;
    private JToolBar jToolBar3;
    private JScrollPane scroll2;
    private JScrollPane scroll7;
    // End of variables declaration
    

    /** Creates new form MyTraFatturazione */
    public MyTraFatturazione() {
        Performance perf= new Performance("+++ ISTANZA MAG/EMISSIONE (MyDDU) +++");
        // Without the permission the frame is disposed and the rest is not built.
        if(! MyDesktopWindow.profilo.controllaPermesso("FATTURE_ATTIVE_VISUALIZZA")){
            Configurazioni.eccezione.gestisci("7.1", null);
            this.dispose();
            return;
        }
        
        // These models must exist before initComponents, because initComponents passes them to the
        // JTable constructors of the detail tables.
        gotm= new GiacenzaOrdiniTableModel();
        rf_tm= new RigheDocumentiTableModel(4);
        tf_tm= new TotaliDocumentoTableModel();
        pnr_tm= new PNRigaTraTableModel();
        pni_tm= new PNIvaTraTableModel();

        // initComponents then sets an empty DefaultTableModel on each of those tables. Only
        // jTableArticoliFattura gets rf_tm back below; the other tables receive their models later
        // in formatta_dettagli, azzera or riempi_campi.
        initComponents();

        fatm= new TraFattureAttiveTableModel();
        insieme_fa = new InsiemeTraFA();
        // The list table is created here on fatm, after initComponents, so the generated layout
        // does not hold it; PanelElenco places it next to fixedTable.
        jTableFA= new JTable(fatm);
        
        fafm= new TraFattureAttiveFixedModel();
        fafm.setFIXED_NUM(0); 
        fixedTable= new FixedTable(fafm);
        p_fatture= new PanelElenco(jTableFA,fixedTable);
        
        // The sorter also gives the view-to-model mapping that valueChanged uses. The loop fills
        // andFilters with one match-all filter per column, in column order, so the AND of them
        // keeps every row until text is typed for a column.
        sorter = new TableRowSorter <TraFattureAttiveTableModel >(fatm);
        for (int i=0; i < fatm.getColumnCount(); i++){
            RowFilter<TraFattureAttiveTableModel, Object> rf_local = RowFilter.regexFilter("(?i)",i);
            andFilters.add(i,rf_local);
        }
        jTableFA.setRowSorter(sorter);
        // Makes this frame's valueChanged run on each selection change of the invoice list.
        ListSelectionModel listSelectionModel = jTableFA.getSelectionModel();
        listSelectionModel.addListSelectionListener(this);
        jPanelElenco.add(p_fatture,BorderLayout.CENTER);
        
        GridBagConstraints gridBagConstraints;
        
        // Placed at column 5, row 2 of jPanel6, under the "Data Fattura" label that initComponents
        // puts at column 5, row 1.
        data_fat = new DateFieldLocal(new TimeFormatter());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 10, 0);
        jPanel6.add(data_fat, gridBagConstraints);
        
        // Placed at column 6, row 1 of jPanel3, under the "Data Registrazione" label at column 6,
        // row 0.
        data_reg = new DateFieldLocal(new TimeFormatter());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(data_reg, gridBagConstraints);
        
        // The "C" argument is the type handed to ClientiFornitoriField. The field sits under the
        // "Cliente" label and to the left of jLabelC, which shows the company name.
        jTextCliente= new ClientiFornitoriFieldLocal(this,"C");
        jTextCliente.setPreferredSize(new java.awt.Dimension(100, 27));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(jTextCliente, gridBagConstraints);
        
        jTableArticoliFattura.setModel(rf_tm);

        // Builds the Salva/Annulla toolbar that visualizzazione puts in place of jToolBar1 while
        // the form is being edited.
        crea_toolbar();
        // Starts the first load through AvvioSuThread, which is given this frame and the method
        // name primo_caricamento_apertura_form as a string; renaming that method means changing
        // this string too.
        new AvvioSuThread(this,"primo_caricamento_apertura_form");
        // Runs after initComponents because it disables buttons created there.
        controlla_diritti();
        // Position and size are looked up by class name, with 200,0 and 860x800 as defaults.
        // posizione_finestra and finestra_ridimensionata store them back each time the frame moves
        // or is resized.
        setLocation(ConfigurazioneFinestre.GetPoint(this.getClass().getName(), new Point(200, 0)));
        this.setSize(ConfigurazioneFinestre.GetDimension(this.getClass().getName(), new Dimension(860,800)));
        perf.fine();
    }

    /**
     * filtra already ends with formatta, so the columns are formatted twice here. visualizzazione
     * then shows jToolBar1 and disables the form, because in_modifica starts false.
     */
    public void primo_caricamento_apertura_form(){
            filtra();
            formatta();
            visualizzazione();
    }
    
    /**
     * Checks a different permission from the FATTURE_ATTIVE_VISUALIZZA check in the constructor. A
     * user can open the list, but without DDU_Modifica cannot create, modify or delete an invoice.
     */
    private void controlla_diritti(){
            if(! MyDesktopWindow.profilo.controllaPermesso("DDU_Modifica")){
                        jButtonModifica.setEnabled(false);
                        jButtonNuovo.setEnabled(false);
                        jButtonElimina.setEnabled(false);
                }
        }

    /**
     * The toolbar stays detached until visualizzazione swaps it in. Salva leads to
     * jButtonSalvaActionPerformed and Annulla to jButtonAnnullaActionPerformed.
     */
    private void crea_toolbar(){
	 jToolBarMod= new JToolBar();
      	  	  	  	  	  	  	  	
	             JButton jButtonSalva= new JButton();
                     JButton jButtonAnnulla= new JButton();
                     
                     jButtonSalva.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/document-save-as.png"))); 
                     jButtonSalva.setText("Salva");
                     jButtonSalva.setFocusable(true);
                     jButtonSalva.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
                     jButtonSalva.addActionListener(new java.awt.event.ActionListener(){
                            public void actionPerformed(java.awt.event.ActionEvent evt)
                            {
                            jButtonSalvaActionPerformed(evt);
                            }
                       });
                     jToolBarMod.add(jButtonSalva);
                     jButtonAnnulla.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/edit-undo.png"))); 
                     jButtonAnnulla.setText("Annulla");
                     jButtonAnnulla.setFocusable(true);
                     jButtonAnnulla.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
                     jButtonAnnulla.addActionListener(new java.awt.event.ActionListener(){
                     public void actionPerformed(java.awt.event.ActionEvent evt)
                         {
                          jButtonAnnullaActionPerformed(evt);
                         }
                      }  ); 
                      jToolBarMod.add(jButtonAnnulla);
        }
        
    /**
     * riempi_magazzino runs this again after each new GiacenzaOrdiniTableModel, because setModel
     * rebuilds the columns and drops the widths set here. Table-wide editors and renderers are set
     * again at the same time.
     */
    public void caratterizza_ordini(){
            jTableGiacenzaMagazzino.setFillsViewportHeight(true);
            jTableGiacenzaMagazzino.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            jTableGiacenzaMagazzino.getSelectionModel().addListSelectionListener(
                new ListSelectionListener(){
                    public void valueChanged(ListSelectionEvent event) {
                    int viewRow = jTableGiacenzaMagazzino.getSelectedRow();
                    if (viewRow < 0) {
                    } else {
                        int modelRow1 = jTableGiacenzaMagazzino.convertRowIndexToModel(viewRow); 
                    }}}
                        );
        TableColumn c=null;
            
            // getColumn finds columns by header text and throws IllegalArgumentException if
            // GiacenzaOrdiniTableModel has no header "", "T/O" or "Descrizione".
            c= jTableGiacenzaMagazzino.getColumn("");
            c.setPreferredWidth(20);
            c= jTableGiacenzaMagazzino.getColumn("T/O");
            c.setPreferredWidth(20);
             c= jTableGiacenzaMagazzino.getColumn("Descrizione");
            c.setPreferredWidth(150);
            
            jTableGiacenzaMagazzino.setRowHeight(27);
            // Boolean cells use CheckEditor, which moves the clicked order row into the invoice
            // through aggiungi. JButton cells use ButtonEditor and ButtonRenderer, which open the
            // order in MyDettaglioOrdine.
            jTableGiacenzaMagazzino.setDefaultEditor(Boolean.class, new CheckEditor(new JCheckBox()));
            jTableGiacenzaMagazzino.setDefaultEditor(JButton.class, new ButtonEditor(new JCheckBox()));
            jTableGiacenzaMagazzino.setDefaultRenderer(JButton.class, new ButtonRenderer());  
            jTableGiacenzaMagazzino.setDefaultEditor(String.class, new TextInsertEditor());     
            jTableGiacenzaMagazzino.setDefaultRenderer(String.class, new RicercaCellRenderer());
            
                    
        }

    /**
     * Sets the models, renderers and editors of the totals, ledger and IVA tables and of the
     * invoice rows, and calls caratterizza_ordini for the stock table. aggiungi, elimina and the
     * move buttons call it after each change to the invoice rows so the column width and the
     * selection come back.
     */
    private void formatta_dettagli(){
        
        jTableTotali.setModel(tf_tm);
        jTableTotali.setDefaultRenderer(Object.class, new RiepilogoTableRenderer());
        jTablePNRighe.setRowHeight(27);
        jTablePNRighe.setDefaultEditor(Object.class, new TextPNRigaEditor());
        // Columns whose class is JCheckBox are edited with a two-choice combo, Dare or Avere, and
        // rendered with the same two labels.
        jTablePNRighe.setDefaultEditor(JCheckBox.class, new ComboInsertEditor(new String[] {"Dare", "Avere"}));
        jTablePNRighe.setDefaultRenderer(Object.class, new RicercaCellRenderer());
        jTablePNRighe.setDefaultRenderer(JCheckBox.class, new RicercaCellComboRenderer(new String[] {"Dare", "Avere"}));
        jTablePNRighe.setDefaultEditor(Date.class, new DateInsertEditor());
        jTablePNRighe.setDefaultRenderer(Date.class, new DataCellRenderer());
        
        jTablePNIva.setRowHeight(27);
        jTablePNIva.setDefaultEditor(Object.class, new TextIVAEditor());
        jTablePNIva.setDefaultEditor(JCheckBox.class, new ComboInsertEditor(new String[] {"Dare", "Avere"}));
        jTablePNIva.setDefaultRenderer(Object.class, new RicercaCellRenderer());
        jTablePNIva.setDefaultRenderer(JCheckBox.class, new RicercaCellComboRenderer(new String[] {"Dare", "Avere"}));
        
        caratterizza_ordini();
        
        // Keeps riga_fattura_sel in step with the selection. getSelectedRow gives -1 when nothing
        // is selected, and that value is stored as is.
        ListSelectionModel listSelectionModel2 = jTableArticoliFattura.getSelectionModel();
        listSelectionModel2.addListSelectionListener(
            new ListSelectionListener(){
                    public void valueChanged(ListSelectionEvent e) {
                    int row= jTableArticoliFattura.getSelectedRow();
                    riga_fattura_sel= row;
            }}
        );
        
        TableColumn c=null;
        // RigheDocumentiTableModel needs a "Descrizione" header here, or getColumn throws.
        c= jTableArticoliFattura.getColumn("Descrizione");
            c.setPreferredWidth(200);
        // Reselects the remembered row after the model has been replaced, so the row just moved or
        // edited stays selected.
        jTableArticoliFattura.getSelectionModel().setSelectionInterval(riga_fattura_sel, riga_fattura_sel);
                         
        jTableArticoliFattura.setRowHeight(25);
        jTableArticoliFattura.setDefaultRenderer(Object.class, new GenericTableRenderer());
        jTableArticoliFattura.setDefaultEditor(Object.class, new TextRigaFatturaEditor());

    }
     
      /**
       * Puts the form in the state of an empty invoice: text cleared, both dates set to today, the
       * IVA proportional combo on its first item and a fresh empty model on each of the five
       * detail tables. fa_selezione is not touched, so callers set it themselves, as seleziona and
       * jButtonNuovoActionPerformed do.
       */
      public void azzera(){
         
            jTextCausale.setText("");
            data_fat.setText(fda.dataCorrenteIt());
            jTextNFat.setText("");
            jTextAnnoFat.setText("");
            jTextCodifica.setText("");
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
            // Index 0 is "Si", which costruisci stores as iva_proporzionale 1.
            jComboIVAP.setSelectedIndex(0);
            
            jTextTE.setText("");
            jTextIBAN.setText("");
            jTextBancaAppoggio.setText("");
            
          
          //--------------------- Setto il table_model della jTableGiacenzaMagazzino
            gotm= new GiacenzaOrdiniTableModel();
            jTableGiacenzaMagazzino.setModel(gotm);

          //--------------------- Setto il table_model della jTableArticoliFattura
            rf_tm= new RigheDocumentiTableModel(4);
            ArrayList<RigaDocumento> l_vuoto= new ArrayList<RigaDocumento>();
            rf_tm.setDataRiga(l_vuoto);
            jTableArticoliFattura.setModel(rf_tm);

          //--------------------- Setto il table_model della jTableTotali
            tf_tm= new TotaliDocumentoTableModel();
            jTableTotali.setModel(tf_tm);

          //--------------------- Setto il table_model della jTablePNIva
            pni_tm= new PNIvaTraTableModel();
            Vector<PNIva> lista_iva_vuota= new Vector<PNIva>();
            pni_tm.setDataPNIva(lista_iva_vuota);
            jTablePNIva.setModel(pni_tm);

          //--------------------- Setto il table_model della jTablePNRighe
            pnr_tm= new PNRigaTraTableModel();
            Vector<PNRiga> lista_righe_vuota= new Vector<PNRiga>();
            pnr_tm.setDataPNRiga(lista_righe_vuota);
            jTablePNRighe.setModel(pnr_tm);

            jTextTotImponibile.setText("");
            jTextTotIVA.setText("");
            jTextTot.setText("");
      }
      
      /**
       * Applies in_modifica and in_new to the form and swaps the toolbars. Handlers that change
       * either flag call it afterwards so the screen matches the state.
       */
      public void visualizzazione(){
            data_fat.setEnabled(in_modifica);
            jTextBancaAppoggio.setEnabled(in_modifica);
            jTextIBAN.setEnabled(in_modifica);
            jTextTE.setEnabled(in_modifica);
            data_reg.setEnabled(in_modifica);
            jTextCausale.setEnabled(in_modifica);
            // The causale stays editable only for a new invoice, because aggiornamento derives the
            // number, codifica, IVA register and protocol from it.
            jTextCausale.setEditable(in_new);
            jTextDestinazione.setEnabled(in_modifica);
            jBP.setEnabled(in_modifica);
            jBN.setEnabled(in_modifica);
            jTextCliente.setEnabled(in_modifica);
            jTextNote.setEnabled(in_modifica);
            jTableGiacenzaMagazzino.setEnabled(in_modifica);
            jButtonEliminaRiga.setEnabled(in_modifica);
            jTableArticoliFattura.setEnabled(in_modifica);
            jButtonSincronizza.setEnabled(in_modifica);
            // Applies the stock-edit state on top of the settings above, so the stock buttons
            // follow in_modifica_magazzino.
            visualizzazione_magazzino();
                

        // The content pane holds one of the two toolbars at a time: jToolBarMod while editing,
        // jToolBar1 otherwise. The Elenco tab at index 0 is disabled while editing so the list
        // selection, which reloads fa_selezione, cannot change under the form.
        if(in_modifica){
            this.getContentPane().remove(jToolBar1);
            this.getContentPane().add(jToolBarMod,BorderLayout.NORTH);
            jTabbedPane1.setEnabledAt(0, false);
            jToolBarMod.repaint();
          } else{
            this.getContentPane().remove(jToolBarMod);   
            this.getContentPane().add(jToolBar1,BorderLayout.NORTH);
            jTabbedPane1.setEnabledAt(0, true);           
            }
        // validate and repaint are needed after components are removed and added, or the swapped
        // toolbar does not appear.
        this.getContentPane().validate();
        this.getContentPane().repaint();
        

      }//fine metodo visualizza
      
      /**
       * Column widths must be set on jTableFA and on fixedTable alike, because the filter row in
       * fixedTable lines up with the list column by column. This runs after each reload and each
       * filter change.
       */
      public void formatta(){
        //--------------TABELLA PRINCIPALE
        jTableFA.setDefaultRenderer(Object.class, new GenericTableRenderer());
        // The String cells of fixedTable use TextEditor, so typing in the filter row ends in
        // newFilter.
        fixedTable.setRowHeight(30);
        fixedTable.setDefaultEditor(String.class, new TextEditor());
        fixedTable.setDefaultRenderer(Object.class, new RicercaCellRenderer());
        
        // Resizing is turned off so the filter row cannot be pushed out of line with the list;
        // header_tebella does the same on the headers it installs.
        JTableHeader h= fixedTable.getTableHeader();
        h.setResizingAllowed(false);
        
        //--------------IMPOSTO LA LARGHEZZA DELLE COLONNE DELLA TABELLA 
        // (per la visualizzazione è necessario sincronizzare 
        //     la tabellaFissa (fixedTable) con la tabella (jTableFA) )
        TableColumn c= null;
         //--------------CAUSALE
        c=fixedTable.getColumn("CC");
        // CC is at most 60 pixels wide in both tables, and so are Numero and Anno; Data and Totale
        // a pagare get 90.
        c.setPreferredWidth(60);
        c.setMaxWidth(60);
        c=jTableFA.getColumn("CC");
        c.setPreferredWidth(60);
        c.setMaxWidth(60);
         //--------------NUMERO
        c=fixedTable.getColumn("Numero");
        c.setPreferredWidth(60);
        c.setMaxWidth(60);
        c=jTableFA.getColumn("Numero");
        c.setPreferredWidth(60);
        c.setMaxWidth(60);
         //--------------ANNO
        c=fixedTable.getColumn("Anno");
        c.setPreferredWidth(60);
        c.setMaxWidth(60);
        c=jTableFA.getColumn("Anno");
        c.setPreferredWidth(60);
        c.setMaxWidth(60);
         //--------------DATA
        c=fixedTable.getColumn("Data");
        c.setPreferredWidth(90);
        c.setMaxWidth(90);
        c=jTableFA.getColumn("Data");
        c.setPreferredWidth(90);
        c.setMaxWidth(90);
          //--------------TOTALE A PAGARE
        c=fixedTable.getColumn("Totale a pagare");
        c.setPreferredWidth(90);
        c.setMaxWidth(90);
        c=jTableFA.getColumn("Totale a pagare");
        c.setPreferredWidth(90);
        c.setMaxWidth(90);
           
        header_tebella();  

      }
      
      
   /**
    * Tooltips are positional and must follow the seven columns of TraFattureAttiveTableModel in
    * order. The same strings go on both headers so they stay aligned.
    */
   public void header_tebella(){
        // Any exception while the headers are built is swallowed, and the headers stay as they
        // were.
        try{
            
            String[] toolTipStr = {"Causale Contabile", "Numero", "Anno", "Data", "Cliente", "Descrizione", "Totale a Pagare"};
            ToolTipHeader header1= new ToolTipHeader(jTableFA.getColumnModel());
            ToolTipHeader header2= new ToolTipHeader(fixedTable.getColumnModel());
            header1.setToolTipStrings(toolTipStr);
            header2.setToolTipStrings(toolTipStr);
            fixedTable.setTableHeader(header2);
            jTableFA.setTableHeader(header1);
            header1.setResizingAllowed(false);     
            header2.setResizingAllowed(false); 
        }catch(Exception e){

            }
    

        }
      
       public void filtra(){
           // Loads only type 4 documents, newest document date first and by number within the same
           // date.
           String where= " WHERE id_tipo=4 ";
           String order_by=" ORDER BY registro.data_doc DESC, numero DESC ";
           // With righe_ricerca 200 the query ends in " LIMIT 0,200". If 200 rows come back the
           // list may be cut short, so non_tutte_le_righe turns true and later filters go to the
           // database. A value of 0 adds no limit and loads everything.
           if(Configurazioni.righe_ricerca != 0 ) order_by+=" LIMIT 0,"+ Configurazioni.righe_ricerca+ "";
           insieme_fa.caricamento(where, order_by);
           fatm.setDataFA(insieme_fa.vettoreFA);
            if(Configurazioni.righe_ricerca != 0 && insieme_fa.vettoreFA.size()>= Configurazioni.righe_ricerca)
                non_tutte_le_righe=true;
           formatta();
      }
         
       /**
        * row is a model index, as converted by valueChanged. azzera clears the form first;
        * seleziona_dettagli then loads the chosen invoice's details, riempi_campi shows them and
        * formatta_dettagli sets up the detail tables again.
        */
       public void seleziona(int row){
          
          fa_selezione= new TraFatturaAttiva();
          azzera();
          fa_selezione= insieme_fa.vettoreFA.get(row);
          fa_selezione.seleziona_dettagli();
          riempi_campi();
          formatta_dettagli();

      }
        
     /**
      * Copies fa_selezione into the form and the detail tables. The header fields come from the
      * registration when there is one; without one only the registration date is set, to today.
      * Empty ledger and IVA sets are created on the registration when missing so their tables get
      * a vector to show. Errors are logged, and visualizzazione runs at the end in any case.
      */
     public void riempi_campi(){
        try{
            if(fa_selezione.getR()!= null){
            jTextNFat.setText(""+fa_selezione.getNumero());
            jTextAnnoFat.setText(""+fa_selezione.getAnno());
            data_fat.setText(fa_selezione.getR().getData_docIt());
            // The "C" prefix is what costruisci strips with substring(1).
            jTextCliente.setText("C"+fa_selezione.getR().getAnagrafica().getCodice());
            jLabelC.setText(fa_selezione.getR().getAnagrafica().getRagione_sociale());
            jTextNote.setText(fa_selezione.getDescrizione());
            jTextDestinazione.setText(fa_selezione.getDestinazione());
            
            data_reg.setText(fa_selezione.getR().getData_regIt());
            jTextCausale.setText(fa_selezione.getR().getCc().getCodice());
            jTextNReg.setText(""+fa_selezione.getR().getNum_reg());
            jTextAnnoReg.setText(""+fa_selezione.getR().getAnno_reg()); 
            
            // The IVA register is looked up by the id stored on the registration, to show its code
            // and description.
            RegistriIVA registro_iva= new RegistriIVA();
            registro_iva.seleziona(fa_selezione.getR().getId_registro_iva());
            jTextRegIVA.setText( registro_iva.getCodice() );
            jLabelRI.setText( registro_iva.getDescrizione() );
            jTextProtIVA.setText(""+fa_selezione.getR().getProtocollo_iva());
            jTextAnnoProt.setText(""+fa_selezione.getR().getAnno_prot());
            
            // codice_te turns the stored id into the code the user types, and descrizione_banca
            // turns the bank id into its description. costruisci maps both back with
            // id_trattamento_economico and id_banca_da_descrizione.
            jTextTE.setText( f.codice_te(fa_selezione.getR().getId_trattamento_economico()));
            jTextIBAN.setText(fa_selezione.getR().getIban_cf());
            jTextBancaAppoggio.setText(f.descrizione_banca(fa_selezione.getR().getId_banca_appoggio()));
            
        }else{
        data_reg.setText(fda.dataCorrenteIt());
            }
            
            
            // Reloads the orders still to invoice for the client of this registration and drops
            // those already among the invoice rows.
            riempi_magazzino();
            //--------------------- Setto il table_model della jTableArticoliFattura
            rf_tm= new RigheDocumentiTableModel(4);
            rf_tm.setDataRiga(fa_selezione.getInsieme_r().vettoreR);
            jTableArticoliFattura.setModel(rf_tm);
            //--------------------- Setto il table_model della jTableTotali
            tf_tm= new TotaliDocumentoTableModel();
            calcola_totali();
            
            if(fa_selezione.getR() != null){
                
            if(fa_selezione.getR().getInsieme_righe()==null) fa_selezione.getR().setInsieme_righe(new InsiemePNRiga());
            Iterator i_r= fa_selezione.getR().getInsieme_righe().vettoreRPN.iterator();
            Money tot_righe= new Money( BigDecimal.ZERO );
                while(i_r.hasNext()){            
                    PNRiga pnr= (PNRiga)i_r.next();      
                    tot_righe= tot_righe.plus( pnr.getImporto() );
                    }
            pnr_tm.setDataPNRiga(fa_selezione.getR().getInsieme_righe().vettoreRPN);
            jTablePNRighe.setModel(pnr_tm);
            
            
            if(fa_selezione.getR().getInsieme_iva()==null) fa_selezione.getR().setInsieme_iva(new InsiemePNIva());
            Iterator i= fa_selezione.getR().getInsieme_iva().vettoreIVAPN.iterator();
            Money tot_iva= new Money( BigDecimal.ZERO );
                while(i.hasNext()){
                PNIva pni = (PNIva)i.next();         
                tot_iva= tot_iva.plus( pni.getImposta() );
                }
            pni_tm.setDataPNIva(fa_selezione.getR().getInsieme_iva().vettoreIVAPN);
            jTablePNIva.setModel(pni_tm);
            
            }
            

        }catch(Exception err){
            MyTrace.log.severe("riempi campi()");
            err.printStackTrace();
        }
        visualizzazione();
    }//riempi_campi
    
     /**
      * Rebuilds the registration of fa_selezione from the form in this order: client; causale and
      * counter; document and registration numbers and dates; IVA register from the causale; bank;
      * empty sub-sets where missing; IVA proportional flag; trattamento economico; totals; then
      * IVA rows, ledger rows, partite and scadenze. A parse error on an empty number field, or any
      * other exception, leaves costruzione_ok false and is logged and passed to
      * Funzioni.inviaBugPerEmail; the save handlers then skip the database write.
      */
     private void costruisci(){
        try{
            
            MyTrace.log.info("START: Costruisci contabilit\u00c3\u00a0");
            // A new invoice may not have a registration yet, so one is created here for the
            // setters below to fill.
            if(fa_selezione.getR() == null) fa_selezione.setR(new Registrazione());
            
            Anagrafica cliente= new Anagrafica();
            // substring(1) drops the type letter. check rejects an empty field before this line
            // runs.
            cliente.seleziona_da_codice(jTextCliente.getText().substring(1),"C");
            cliente.seleziona_dettagli();

            fa_selezione.getR().setAnagrafica( cliente);
            fa_selezione.getR().setId_anagrafica( cliente.getIdanag() );
            
            CausaleContabile cc= new CausaleContabile();
            cc.seleziona(jTextCausale.getText());
            cc.seleziona_dettagli();
            fa_selezione.getR().setCc( cc );
            // The causale id is stored on both the registration and the document.
            fa_selezione.getR().setId_causale_contabile_e_basta( cc.getId() );
            fa_selezione.setId_causale_contabile(cc.getId());
            fa_selezione.setId_tipo(4);
            
            // The document counter comes from the causale's type through getTm, the same counter
            // aggiornamento reads for the next number.
            fa_selezione.setId_contatore( cc.getTm().getContatore().getIdContatori() );
            
            // Integer.valueOf throws on an empty number, and the catch below then ends the build.
            fa_selezione.setNumero( Integer.valueOf( jTextNFat.getText() ) );
            fa_selezione.getR().setNote( jTextNote.getText() );
            
            fa_selezione.setCodifica( jTextCodifica.getText() );
            fa_selezione.setAnno( Integer.parseInt( jTextAnnoFat.getText() ) );
            fa_selezione.getR().setData_doc(fda.gira_data(data_fat.getText()));
            fa_selezione.setDescrizione(jTextNote.getText());
            fa_selezione.setDestinazione(jTextDestinazione.getText());
           
            RegistriIVA registro_iva= new RegistriIVA();
            // The register is the one configured on the causale, not the value shown in
            // jTextRegIVA.
            registro_iva.seleziona(fa_selezione.getR().getCc().getId_registro_iva());
            fa_selezione.getR().setRi(registro_iva);
            fa_selezione.getR().setId_registro_iva(registro_iva.getIdRegistro());

            fa_selezione.getR().setId_banca_appoggio(f.id_banca_da_descrizione(jTextBancaAppoggio.getText()));

            // Missing sets are created empty so costruisci_righe_iva, costruisci_righe_gestione
            // and costruisci_partite have collections to fill.
            if(fa_selezione.getR().getInsieme_righe() == null) fa_selezione.getR().setInsieme_righe(new InsiemePNRiga());
            if(fa_selezione.getR().getInsieme_iva() == null) fa_selezione.getR().setInsieme_iva(new InsiemePNIva());
            if(fa_selezione.getR().getInsieme_s() == null) fa_selezione.getR().setInsieme_s(new InsiemeScadenze());
            if(fa_selezione.getR().getInsieme_p() == null) fa_selezione.getR().setInsieme_p(new InsiemePartite());
            
                    
            //----------- passo i parametri della registrazione e del protocollo
            
            fa_selezione.getR().setNum_doc(jTextNFat.getText()+jTextCodifica.getText());
            fa_selezione.getR().setData_doc(fda.gira_data(data_fat.getText()));
            fa_selezione.getR().setTipo_cf("C");
            fa_selezione.getR().setNum_reg(Integer.parseInt(jTextNReg.getText()));
            fa_selezione.getR().setData_reg(fda.gira_data(data_reg.getText()));
            // The registration year and the protocol year both come from the invoice year, not
            // from jTextAnnoReg or jTextAnnoProt.
            fa_selezione.getR().setAnno_reg(fa_selezione.getAnno());
            fa_selezione.getR().setProtocollo_iva(Integer.parseInt(jTextProtIVA.getText()));
            fa_selezione.getR().setAnno_prot(fa_selezione.getAnno());
            fa_selezione.getR().setNote(jTextNote.getText());
            
            // "Si" at index 0 stores 1 and "No" stores 0.
            if(jComboIVAP.getSelectedIndex()==0) fa_selezione.getR().setIva_proporzionale(1);
            else fa_selezione.getR().setIva_proporzionale(0);
                        
            if(fa_selezione.getR().getTe() == null) fa_selezione.getR().setTe(new TrattamentoEconomico());
            
            // An id of 0 means the code matched nothing. The message is shown but the build goes
            // on without a trattamento economico; check stops a save before this in that case.
            int id_te= f.id_trattamento_economico(jTextTE.getText());
            if( id_te != 0){
                    fa_selezione.getR().setId_trattamento_economico(id_te );
                    String w=" where idtrattamento_economico="+id_te+" ";
                    fa_selezione.getR().getTe().seleziona(w);
                    fa_selezione.getR().getTe().seleziona_dettagli();
                    }
            else JOptionPane.showMessageDialog(this, "Inserire il trattamento economico");
                    
            // The totals are refreshed before the IVA and ledger rows are derived from
            // fa_selezione.
            calcola_totali();
                    
            fa_selezione.costruisci_righe_iva(1);
            // The rebuilt rows replace the tables' contents so the Contabilità tab shows them.
            pni_tm.setDataPNIva(fa_selezione.getR().getInsieme_iva().vettoreIVAPN);
            jTablePNIva.setModel(pni_tm);
            
            fa_selezione.costruisci_righe_gestione();
            pnr_tm.setDataPNRiga(fa_selezione.getR().getInsieme_righe().vettoreRPN);
            jTablePNRighe.setModel(pnr_tm);
            
            fa_selezione.costruisci_partite();
            
            // The note has the form "<numero>/<codifica> del <data documento>" and is passed on to
            // the scadenze.
            String note= fa_selezione.getNumero()+"/"+fa_selezione.getCodifica()+" del "+fa_selezione.getR().getData_docIt();
            // The scadenze receive in_new, the document date and whether the combo reads "Si".
            // When costruisci_scadenze returns false its message is shown, but costruzione_ok
            // still becomes true.
            if( !fa_selezione.getR().costruisci_scadenze(in_new, fa_selezione.getR().getData_doc(), jComboIVAP.getSelectedItem().toString().equals("Si"),note ) )
                        JOptionPane.showMessageDialog(this,fa_selezione.getR().getMessage());
            costruzione_ok=true;

              }catch(Exception err){
                costruzione_ok=false;
                MyTrace.log.severe("COSTRUISCICONTABILITA()");
                err.printStackTrace();
                Funzioni.inviaBugPerEmail(err);
                Funzioni.LogStackTrace(err);
                  }
    }
    
    /**
     * fa_selezione computes the totals; this method copies the riepilogo rows into jTableTotali
     * and the three totals into the read-only fields. Exceptions are only logged.
     */
    private void calcola_totali(){
        try{
            fa_selezione.calcola_totali();
            tf_tm.setDataTF(fa_selezione.getV_riepilogo());
            jTableTotali.setModel(tf_tm);
            jTextTot.setText(fa_selezione.getTot_doc().toString());
            jTextTotIVA.setText(fa_selezione.getTot_imposta().toString());
            jTextTotImponibile.setText(fa_selezione.getTot_imponibile().toString());


        }catch(Exception err){
         MyTrace.log.severe("COSTRUISCICONTABILITA()");
         err.printStackTrace();
        }
    }
    
    /**
     * Builds the list of order rows the current client can be invoiced for. These are rows of
     * confirmed orders, not yet tied to a document row (id_riga_doc 0 or null), with fatturare_a
     * equal to the client, and with a bolla of the same client or none. The client id comes from
     * the registration, so the registration must exist.
     */
    private void riempi_magazzino(){
        String w=" WHERE  mtra_ordini.confermato=1  AND (mtra_ordini_viaggi_righe.id_riga_doc=0 or mtra_ordini_viaggi_righe.id_riga_doc Is null)  " +
                "AND mtra_ordini_viaggi_righe.fatturare_a= "+fa_selezione.getR().getId_anagrafica()+" "+
                " AND (mtra_bolle.id_anagrafica= "+fa_selezione.getR().getId_anagrafica()+" OR  mtra_bolle.id_anagrafica is null) " ;
        String order_by= " ORDER BY mtra_ordini.data_ordine, mtra_ordini.numero_ordine ";
        insieme_giacenza_ro= new InsiemeRigheOrdineViaggio();
        insieme_giacenza_ro.caricamento_giacenza_ordini(w, order_by);
           
        // Order rows already among the invoice rows are taken out, including rows added but not
        // yet saved, so one order row cannot be added twice.
        if(fa_selezione.getInsieme_r() != null){    
                Iterator i=fa_selezione.getInsieme_r().vettoreR.iterator();
                while(i.hasNext()){
                    RigaDocumento riga_doc= (RigaDocumento) i.next();
                    RigaOrdineViaggio rov_in_fattura= riga_doc.getRiga_ov();
                    Iterator j=insieme_giacenza_ro.vettoreR.iterator();
                    int count=0;
                    boolean trovato=false;
                    while(j.hasNext() && !trovato){
                        RigaOrdineViaggio rov_in_giacenza= (RigaOrdineViaggio) j.next();
                        // Rows are matched by id, and the search ends at the first match.
                        if(rov_in_giacenza.getId()== rov_in_fattura.getId()) trovato=true;
                        count++;
                        }
                    // count is also incremented on the matching pass, so the match sits at
                    // count-1: a match on the third entry leaves count at 3 and removes index 2.
                    if(trovato) insieme_giacenza_ro.vettoreR.remove(count-1);
                    }
                }

            // A fresh model is set, and caratterizza_ordini sets the widths and editors for it.
            gotm= new GiacenzaOrdiniTableModel();
            gotm.setDataRigaOrdine(insieme_giacenza_ro.vettoreR);
            jTableGiacenzaMagazzino.setModel(gotm);
            caratterizza_ordini();
    }
   
   public void stampa_fattura_attiva_riepilogativa(){
            try{
                // Any exception from building or starting the report is discarded.
                StampaDocumentoAttivoResoconto stampa= new StampaDocumentoAttivoResoconto(fa_selezione);
                 MyTrace.log.config("HO COSTRUITO L'OGGETTO STAMPA FATTURA ATTIVA");
               stampa.avvia();
                 MyTrace.log.config("HO APPENA LANCIATO L'ELABORAZIONE DELLA STAMPA FATTURA ATTIVA");
            }catch(Exception e){};
        }
    
   // le fatture dell'elenco con i loro ricavi diretti e indiretti, come le carica filtra
   public void stampa_elenco(){
       // Uses the same order and row limit as filtra but loads through caricamento_ricavi, so the
       // report ignores any filter typed in the list. Column names carry the documenti_attivi
       // prefix in this query.
       String order_by=" ORDER BY registro.data_doc DESC, documenti_attivi.numero DESC ";
       if(Configurazioni.righe_ricerca != 0 ) order_by+=" LIMIT 0,"+ Configurazioni.righe_ricerca+ "";
       InsiemeTraFA ricavi= new InsiemeTraFA();
       ricavi.caricamento_ricavi(" WHERE documenti_attivi.id_tipo=4 ", order_by);
       new lorbelor.report_lista_fatture.StampaListaFatture(ricavi, "Elenco Fatture Attive").avvia();
   }

   public void stampa_fattura_attiva_riepilogo(){
            try{
                // Any exception is discarded, as in the summary print above.
                StampaDocumentoAttivoDettaglio stampa= new StampaDocumentoAttivoDettaglio(fa_selezione);
                 MyTrace.log.config("HO COSTRUITO L'OGGETTO STAMPA FATTURA ATTIVA");
               stampa.avvia();
                 MyTrace.log.config("HO APPENA LANCIATO L'ELABORAZIONE DELLA STAMPA FATTURA ATTIVA");
            }catch(Exception e){};
        }
   /**
    * row is a model index into insieme_giacenza_ro, converted by CheckEditor. The method turns
    * that order row into a RigaDocumento: first pickup date in col_gen_1, order number in
    * codice_articolo, a text description, price and quantity, the default VAT rate and a link back
    * to the order row. The order row then leaves the stock list and both tables are refreshed.
    */
   private void aggiungi(int row){
            RigaOrdineViaggio ro= insieme_giacenza_ro.vettoreR.get(row);
           
            RigaDocumento rf=new RigaDocumento();
            
            rf.setCol_gen_1(fda.gira_data(ro.getData_prima_presa()));
            rf.setCodice_articolo(ro.getNumero_ordine());
            String descrizione="";
            // A "T" row is a Tratta, and its description carries the kilometres, for example
            // "Tratta: <descrizione> (KM 120)". Any other value gets "Opzione: ".
            if(ro.getT_o().equals("T"))
                descrizione= "Tratta: "+ro.getDescrizione_riga()+" (KM "+ro.getKm_viaggio()+")" ;
            else descrizione= "Opzione: "+ro.getDescrizione_riga();
            // Nothing is appended when the row has no bolla number or no array of numbers.
            if(ro.getNum_bolla().equals("") || ro.getNumeri_bolle()==null || ro.getNumeri_bolle().length==0){}
            else {
                // A number equal to the one just before it is skipped, so only adjacent repeats
                // collapse. Numbers 12, 12, 15 give two entries, 12 and 15, each with the date at
                // its own index converted by gira_data.
                for(int j=0;j<ro.getNumeri_bolle().length;j++){
                    if(j!=0){
                        if(!ro.getNumeri_bolle()[j].equals( ro.getNumeri_bolle()[j-1] ) )
                        descrizione+=" N° Bolla: "+ro.getNumeri_bolle()[j]+" del "+fda.gira_data(ro.getDate_bolle()[j]);
                    } else
                        descrizione+=" N° Bolla: "+ro.getNumeri_bolle()[j]+" del "+fda.gira_data(ro.getDate_bolle()[j]);
                }
                        
            } 
            // The client's order number is appended when there is one.
            if(!ro.getN_oridini_cliente().equals(""))
                        descrizione+=" N° Ordine Cliente: "+ro.getN_oridini_cliente();
            
             rf.setDescrizione( descrizione );
             // With a zero p_for the line is priced per unit: p_um 2.50 and quantity 100 give
             // importo 250.00, with the row's unit of measure. Otherwise p_for is a flat price on
             // quantity 1 with unit "Nr".
             if(ro.getP_for().isZero()){
                rf.setPrezzo_unitario(ro.getP_um());
                rf.setQuantita(ro.getQuantita());
                rf.setImporto(rf.getPrezzo_unitario().multiply(rf.getQuantita() ) );
                rf.setUnita_misura(f.nome_um( ro.getId_um()) );
                }
            else{
                rf.setPrezzo_unitario(ro.getP_for());
                rf.setQuantita(new Quantita(BigDecimal.ONE));
                rf.setImporto(ro.getP_for());
                rf.setUnita_misura("Nr");
                }
            // Each row built here starts with the configured default VAT rate, as both the object
            // and its id.
            rf.setAliquota(Configurazioni.aliquota_predefinita );
            rf.setId_aliquota(Configurazioni.aliquota_predefinita.getId()  );
            // The link back lets elimina return the order row to the stock list; riempi_magazzino
            // and jButtonSincronizza also read it.
            rf.setRiga_ov(ro);
            if(fa_selezione.getInsieme_r() == null) fa_selezione.setInsieme_r(new InsiemeRigheDoc());
            fa_selezione.getInsieme_r().vettoreR.add(rf);
             
            // The order row is removed only after the invoice row holds it, using the same model
            // index.
            insieme_giacenza_ro.vettoreR.remove(row);
            gotm.setDataRigaOrdine(insieme_giacenza_ro.vettoreR);
            rf_tm.setDataRiga( fa_selezione.getInsieme_r().vettoreR);
            jTableArticoliFattura.setModel( rf_tm );
            formatta_dettagli();
        }//aggiungi
        
    /**
     * row indexes the invoice rows. The linked order row is appended at the end of the stock list.
     * A row already stored (id_riga not 0) is also put in the v_el list of fa_selezione, which is
     * created on first use; a row that was never saved is just dropped.
     */
    private void elimina(int row){
            RigaDocumento rf= fa_selezione.getInsieme_r().vettoreR.get(row);
            RigaOrdineViaggio ro= rf.getRiga_ov();
            insieme_giacenza_ro.vettoreR.add(ro);
            if(rf.getId_riga() != 0){
                    if(fa_selezione.getV_el()==null)fa_selezione.setV_el(new Vector<RigaDocumento>());
                    fa_selezione.getV_el().add(rf);
                        }
            fa_selezione.getInsieme_r().vettoreR.remove(row);
            gotm.setDataRigaOrdine(insieme_giacenza_ro.vettoreR);
            rf_tm.setDataRiga(fa_selezione.getInsieme_r().vettoreR);
            jTableArticoliFattura.setModel(rf_tm);
            formatta_dettagli();
        } 
    
        
      /**
       * Checks the fields one at a time, stops at the first gap with a single message, and returns
       * true only if all pass. As a side effect an empty invoice year is filled with the current
       * year.
       */
      private boolean check(){   
        boolean ok=true;
        if(jTextCliente.getText().equals("")) {
                        JOptionPane.showMessageDialog(this,"Inserire il Cliente");
                        ok=false;
                       }
                       else
                       if(jTextNFat.getText().equals("")){
                       JOptionPane.showMessageDialog(this, "Inserire il numero di documento");
                        ok=false;
                        }
                       else {
                       if(jTextAnnoFat.getText().equals(""))jTextAnnoFat.setText(""+fda.annoCorrente());
                        
                       // A date counts as missing when it reads "00-00-0000" or is the bare mask "
                       // -  -    ".
                       if(data_fat.getText().equals("00-00-0000") || data_fat.getText().equals("  -  -    ") ){
                       JOptionPane.showMessageDialog(this, "Inserire la data del documento");
                        ok=false;
                       }
                       else
                       if(data_reg.getText().equals("00-00-0000") || data_reg.getText().equals("  -  -    ")){
                        JOptionPane.showMessageDialog(this,"Inserire la data della registrazione");
                        ok=false;
                       }
                       else
                       if(jTextTE.getText().equals("")  || f.id_trattamento_economico(jTextTE.getText()) ==0){
                        JOptionPane.showMessageDialog(this,"Inserire il trattamento economico");
                        ok=false;
                       }
                       else
                       if(jTextCausale.getText().equals("") || fa_selezione.getR().getCc() == null) {
                        JOptionPane.showMessageDialog(this,"Inserire la causale contabile");
                        ok=false;
                       }
                       }
                       return ok;
                    }
      
    /**
     * Looks the order up by the id stored on the order row and opens it in MyDettaglioOrdine on
     * the same desktop. The query must return at least one order, because elementAt(0) is read
     * directly.
     */
    private void apri_dettaglio(int row_selezionata){
            
            RigaOrdineViaggio r_sel= insieme_giacenza_ro.vettoreR.get(row_selezionata);
            
            InsiemeOrdini insieme_o= new InsiemeOrdini();
            String where=" WHERE mtra_ordini.id_ordine="+r_sel.getId_ordine();
            insieme_o.caricamento(where,"",false);
            o_selezione = (Ordine)insieme_o.vettoreO.elementAt(0);
            MyDettaglioOrdine oggetto = new MyDettaglioOrdine(o_selezione);  
            
            // The detail frame shares this frame's desktop pane and is brought to the front.
            getDesktopPane().add(oggetto);
            oggetto.setVisible(true);
            oggetto.moveToFront();
    }
   
    /**
     * Opens the article lookup only for column 0 and only if one is not already open. The lookup
     * gets this frame as chiamante.
     */
    public void aiuto_articoli(int row, int col){
        if(col!=0) return;
        if(aiuto_riga_open) return;
        MyArticoli oggetto = new MyArticoli();
        oggetto.chiamante = this;
        getDesktopPane().add(oggetto);
        oggetto.setLocation(200,100);
        oggetto.setVisible(true);
        oggetto.moveToFront();
        aiuto_riga_open = true;
    }

    /**
     * Opens the account lookup for column 0 of the ledger rows; TextPNRigaEditor.chiama_aiuto
     * calls it, and aiuto_riga_c blocks a second frame.
     */
    public void aiuto_riga(int row, int col){
        if(col!=0) return;
        if(aiuto_riga_c) return;
        MyConto5 oggetto = new MyConto5();
        oggetto.chiamante = this;
        getDesktopPane().add(oggetto);
        oggetto.setLocation(200,100);
        oggetto.setVisible(true);
        oggetto.moveToFront();
        aiuto_riga_c= true;
    }
        
    /**
     * Opens the VAT rate lookup for column 0 of the IVA rows; TextIVAEditor.chiama_aiuto calls it.
     */
    public void aiuto_iva(int row, int col){
        if(col!=0) return;
        if(aiuto_iva_a) return;
        MyConfiguraAliquotaIVA oggetto= new MyConfiguraAliquotaIVA();
        oggetto.chiamante = this;
        getDesktopPane().add(oggetto);
        oggetto.setLocation(200,100);
        oggetto.setVisible(true);
        oggetto.moveToFront();
        aiuto_iva_a= true;
       }
       
       /**
        * Opens the VAT rate lookup for the invoice rows, only from column 7;
        * TextRigaFatturaEditor.chiama_aiuto calls it.
        */
       public void aiuto_riga_fattura(int row, int col){
        if(col!=7) return;
        if(aiuto_iva_open) return;
        MyConfiguraAliquotaIVA oggetto= new MyConfiguraAliquotaIVA();
        oggetto.chiamante = this;
        getDesktopPane().add(oggetto);
        oggetto.setLocation(200,100);
        oggetto.setVisible(true);
        oggetto.moveToFront();
        aiuto_iva_open= true;
    }
       
       /**
        * Recomputes numbers after the causale or one of the dates loses focus. A new invoice gets
        * the next registration number for the current year, and an empty invoice date becomes
        * today. When the causale is of Fattura Attiva type, a change of causale or of invoice year
        * assigns the next document number and IVA protocol; the causale is then stored on
        * fa_selezione and on its registration.
        */
       public void aggiornamento(){
            String anno_reg=Integer.toString( fda.annoCorrente() );
            // Next registration number for the current year: a last number of 120 gives 121.
            int num_reg= f.ultima_registrazione(Integer.parseInt(anno_reg))+1;

           // Only a new invoice whose registration year differs from the current year is
           // renumbered. An existing invoice keeps its number, and once the year is filled, later
           // focus losses do not move it.
           if(!anno_reg.equals(jTextAnnoReg.getText()) && in_new) { // Se l'anno corrente è diverso dall'anno della registrazione selezionata


                       jTextNReg.setText(""+num_reg);
                       jTextAnnoReg.setText(anno_reg);
                    }
            // An empty or bare-mask invoice date becomes today before the year is read from it.
            if(data_fat.getText().equals("") || data_fat.getText().equals("  -  -    ") )
                                                                            data_fat.setText(fda.dataCorrenteIt());
            // gira_data converts the displayed date, and anno takes its year.
            String anno_fat=fda.anno(fda.gira_data( data_fat.getText()));
            if(!jTextCausale.getText().equals("")){
                CausaleContabile cc_temp= new CausaleContabile();
                cc_temp.seleziona(jTextCausale.getText());
                cc_temp.seleziona_dettagli();
                // Only causali whose type has getFatturaAttiva()==1 are accepted; others get the
                // warning in the else branch.
                if(cc_temp.getTm().getFatturaAttiva()==1){
                // Next document number and next protocol for the invoice year; the protocol is
                // counted within the causale's IVA register.
                int num_fat= cc_temp.getTm().getContatore().ultimo_documento(Integer.parseInt(anno_fat))+1;
                int prot_iva= cc_temp.getTm().getContatore().ultimo_protocollo_iva(Integer.valueOf(anno_fat),cc_temp.getId_registro_iva())+1;
                // Renumbering happens only when the causale differs from the one on fa_selezione
                // or the invoice year no longer matches jTextAnnoFat.
                if(cc_temp.getId()!=fa_selezione.getId_causale_contabile() || !anno_fat.equals(jTextAnnoFat.getText())) {
                        MyTrace.log.info("E' cambiata la causale contabile o l'anno del documento");
                        boolean ok_prot = true;
                        // An existing invoice with year and protocol filled may change its
                        // protocol only if that protocol is the last one of its old year. Protocol
                        // 42 with last 42 passes; protocol 40 with last 42 is refused, and the
                        // fields stay as they were.
                        if(!jTextAnnoFat.getText().equals("") && !jTextProtIVA.getText().equals("") && !in_new){
                        MyTrace.log.info("Controllo se era l'ultimo protocollo per quell'anno");
                         int ultima_protoc_fatto= cc_temp.getTm().getContatore().ultimo_protocollo_iva(Integer.parseInt(jTextAnnoFat.getText()),cc_temp.getId_registro_iva());
                         if( Integer.parseInt(jTextProtIVA.getText()) >= ultima_protoc_fatto){
                                MyTrace.log.info("Era l'ultimo prot per quell'anno "+ " => posso settare il nuovo numero di protocollo ");
                                ok_prot = true;
                              } else {
                                MyTrace.log.info("NON era l'ultimo prot per quell'anno "+ " => NON posso settare il nuovo n"+"um,ero di protocollo ");
                                ok_prot = false;
                              }
                         } else{
                                MyTrace.log.info("Prima era nullo => posso settare il nuovo numero di protocollo e di documento");
                                ok_prot = true;
                              }

                          // Fills number, year, causale code, codifica, IVA register and protocol,
                          // and stores the new number on fa_selezione.
                          if (ok_prot){
                                    jTextAnnoFat.setText(anno_fat);
                                    jTextNFat.setText(""+num_fat);
                                    jTextCausale.setText(cc_temp.getCodice());
                                    jTextCodifica.setText(cc_temp.getTm().getContatore().getCodifica());
                                    jTextRegIVA.setText(cc_temp.getReg_iva().getCodice());
                                    jLabelRI.setText(cc_temp.getReg_iva().getDescrizione());
                                    jTextProtIVA.setText(""+prot_iva);
                                    jTextAnnoProt.setText(""+anno_fat);
                                    fa_selezione.setNumero(num_fat);
                                   } else
                                      JOptionPane.showMessageDialog(this, "ATTENZIONE, non posso modificare il protocollo anche se hai cambiato l'anno del documento!!!!");
                }
                // The causale is recorded even when renumbering was refused or not needed.
                fa_selezione.setId_causale_contabile(cc_temp.getId());
                fa_selezione.getR().setId_causale_contabile(cc_temp.getId());
                fa_selezione.getR().setCc(cc_temp);
                } else JOptionPane.showMessageDialog(this,"Questa Causale Contabile non è per una Fattura Attiva!!!");
               
                                                    }
        }
       
    /**
     * Commits the edit in progress in any of the four tables, so typed values reach the models
     * before check and costruisci read them on a sub-tab change.
     */
    private void stop_edit(){
         if( jTablePNRighe.getCellEditor() != null )jTablePNRighe.getCellEditor().stopCellEditing();
         if( jTablePNIva.getCellEditor() !=null )jTablePNIva.getCellEditor().stopCellEditing();
         if( jTableArticoliFattura.getCellEditor() != null )jTableArticoliFattura.getCellEditor().stopCellEditing();
         if( jTableGiacenzaMagazzino.getCellEditor() != null ) jTableGiacenzaMagazzino.getCellEditor().stopCellEditing();
    }
      
    /**
     * During invoice editing, stock edit mode flips the Modifica, Salva, Annulla and Aggiorna
     * buttons, tells gotm whether its cells are editable, and locks the invoice rows while stock
     * rows are being edited. Outside invoice editing, both row toolbars are disabled.
     */
    private void visualizzazione_magazzino(){
            if(in_modifica){    
              // Modifica and Aggiorna work only outside stock edit; Salva and Annulla work only
              // inside it.
              jButtonModificaROV.setEnabled(!in_modifica_magazzino );
              jButtonSalvaROV.setEnabled(in_modifica_magazzino );
              jButtonAnnullaROV.setEnabled(in_modifica_magazzino );
              jButtonAggiornaMag.setEnabled(! in_modifica_magazzino );
              gotm.setIn_modifica( in_modifica_magazzino );
              jTableGiacenzaMagazzino.setModel(gotm);
              jTableArticoliFattura.setEnabled(! in_modifica_magazzino);
              jToolBar3.setEnabled( ! in_modifica_magazzino );
            }else{
              jToolBar2.setEnabled(in_modifica); 
              jToolBar3.setEnabled(in_modifica);
            }
            
        }
      
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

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
        jButtonStampa1 = new javax.swing.JButton();
        jButtonStampa2 = new javax.swing.JButton();
        jScrollPane3 = new javax.swing.JScrollPane();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanelElenco = new javax.swing.JPanel();
        jPanelDettaglio = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        jTextNFat = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        jTextAnnoFat = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        jTextCodifica = new javax.swing.JTextField();
        jLabelCausale = new javax.swing.JLabel();
        jTextCausale = new javax.swing.JTextField();
        jTabbedPane2 = new javax.swing.JTabbedPane();
        jPanelDocumento = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        jTextRegIVA = new javax.swing.JTextField();
        jLabelRI = new javax.swing.JLabel();
        jLabel24 = new javax.swing.JLabel();
        jTextProtIVA = new javax.swing.JTextField();
        jLabel25 = new javax.swing.JLabel();
        jLabel17 = new javax.swing.JLabel();
        jComboIVAP = new javax.swing.JComboBox<>();
        jLabel29 = new javax.swing.JLabel();
        jTextAnnoProt = new javax.swing.JTextField();
        jPanel3 = new javax.swing.JPanel();
        jLabelNote = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTextNote = new javax.swing.JTextArea();
        jLabelCF1 = new javax.swing.JLabel();
        jLabelC = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        jTextNReg = new javax.swing.JTextField();
        jLabel12 = new javax.swing.JLabel();
        jTextAnnoReg = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        jTextDestinazione = new javax.swing.JTextArea();
        jBP = new javax.swing.JButton();
        jBN = new javax.swing.JButton();
        jPanel8 = new javax.swing.JPanel();
        jLabel20 = new javax.swing.JLabel();
        jLabel21 = new javax.swing.JLabel();
        jTextTE = new javax.swing.JTextField();
        jLabel22 = new javax.swing.JLabel();
        jTextIBAN = new javax.swing.JTextField();
        jLabel23 = new javax.swing.JLabel();
        jTextBancaAppoggio = new javax.swing.JTextField();
        jPanelLista = new javax.swing.JPanel();
        jPanel16 = new javax.swing.JPanel();
        jPanelFattura = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        scroll7 = new javax.swing.JScrollPane();
        jTableArticoliFattura = new javax.swing.JTable(rf_tm);
        jPanel7 = new javax.swing.JPanel();
        jLabel33 = new javax.swing.JLabel();
        jToolBar3 = new javax.swing.JToolBar();
        jButtonSpostaSu = new javax.swing.JButton();
        jButtonSpostaGiu = new javax.swing.JButton();
        jButtonEliminaRiga = new javax.swing.JButton();
        jButtonSincronizza = new javax.swing.JButton();
        jPanelMagazzino = new javax.swing.JPanel();
        scroll2 = new javax.swing.JScrollPane();
        jTableGiacenzaMagazzino = new javax.swing.JTable(gotm);
        jPanel18 = new javax.swing.JPanel();
        jLabel28 = new javax.swing.JLabel();
        jToolBar2 = new javax.swing.JToolBar();
        jButtonModificaROV = new javax.swing.JButton();
        jButtonSalvaROV = new javax.swing.JButton();
        jButtonAnnullaROV = new javax.swing.JButton();
        jButtonAggiornaMag = new javax.swing.JButton();
        jSeparator4 = new javax.swing.JToolBar.Separator();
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

        // The frame can be closed, iconified, maximized and resized; closing disposes it.
        setClosable(true);
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Lorbelor \\  Emissione  Fatture Attive ");
        // Moves and resizes are written to ConfigurazioneFinestre so the constructor can restore
        // them next time.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentMoved(java.awt.event.ComponentEvent evt) {
                posizione_finestra(evt);
            }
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
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonNuovoActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonNuovo);

        jButtonModifica.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/accessories-text-editor.png"))); // NOI18N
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

        jButtonElimina.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/user-trash.png"))); // NOI18N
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

        jButtonForm.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/preferences-system.png"))); // NOI18N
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

        jButtonFirst.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/go-first.png"))); // NOI18N
        jButtonFirst.setFocusable(false);
        jButtonFirst.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonFirst.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonFirst.addActionListener(new java.awt.event.ActionListener() {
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
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCleanActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonClean);
        jToolBar1.add(jSeparator3);

        jButtonStampa.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/document-print.png"))); // NOI18N
        jButtonStampa.setText("Stampa");
        jButtonStampa.setFocusable(false);
        jButtonStampa.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jButtonStampa.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonStampa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonStampaActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonStampa);

        jButtonStampa1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/document-print.png"))); // NOI18N
        jButtonStampa1.setText("Stampa Riepilogativa");
        jButtonStampa1.setFocusable(false);
        jButtonStampa1.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jButtonStampa1.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonStampa1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonStampa1ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonStampa1);

        jButtonStampa2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/document-print.png"))); // NOI18N
        jButtonStampa2.setText("Stampa Ripilogo");
        jButtonStampa2.setFocusable(false);
        jButtonStampa2.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jButtonStampa2.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonStampa2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonStampa2ActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonStampa2);

        // elenco delle fatture caricate, stampato con StampaListaFatture
        javax.swing.JButton jButtonStampaElenco = new javax.swing.JButton("Stampa Elenco", new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/document-print.png")));
        jButtonStampaElenco.setFocusable(false);
        jButtonStampaElenco.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonStampaElenco.addActionListener(e -> stampa_elenco());
        jToolBar1.add(jButtonStampaElenco);

        getContentPane().add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        // Opening the Dettaglio tab resets the inner tabs to Documento through
        // jTabbedPane1StateChanged.
        jTabbedPane1.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jTabbedPane1StateChanged(evt);
            }
        });

        jPanelElenco.setLayout(new java.awt.BorderLayout());
        jTabbedPane1.addTab("Elenco", jPanelElenco);

        jPanelDettaglio.setLayout(new java.awt.BorderLayout());

        jPanel2.setLayout(new java.awt.GridBagLayout());

        jPanel6.setLayout(new java.awt.GridBagLayout());

        jLabel3.setText("Fattura N°");
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel6.add(jLabel3, gridBagConstraints);

        // The number cannot be typed; aggiornamento fills it from the causale's counter.
        jTextNFat.setEditable(false);
        jTextNFat.setEnabled(false);
        jTextNFat.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextNFat.setPreferredSize(new java.awt.Dimension(80, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 0);
        jPanel6.add(jTextNFat, gridBagConstraints);

        jLabel4.setText("/");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 10, 0);
        jPanel6.add(jLabel4, gridBagConstraints);

        jTextAnnoFat.setEnabled(false);
        jTextAnnoFat.setMaximumSize(new java.awt.Dimension(80, 27));
        jTextAnnoFat.setMinimumSize(new java.awt.Dimension(60, 27));
        jTextAnnoFat.setPreferredSize(new java.awt.Dimension(60, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 9, 1);
        jPanel6.add(jTextAnnoFat, gridBagConstraints);

        jLabel6.setText("Data Fattura");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel6.add(jLabel6, gridBagConstraints);

        jTextCodifica.setEditable(false);
        jTextCodifica.setEnabled(false);
        jTextCodifica.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextCodifica.setPreferredSize(new java.awt.Dimension(80, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 0);
        jPanel6.add(jTextCodifica, gridBagConstraints);

        jLabelCausale.setText("Causale");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel6.add(jLabelCausale, gridBagConstraints);

        jTextCausale.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextCausale.setPreferredSize(new java.awt.Dimension(80, 27));
        // Leaving the causale field runs aggiornamento, and F4 in it opens the causali lookup.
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
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 0);
        jPanel6.add(jTextCausale, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 20, 0, 0);
        jPanel2.add(jPanel6, gridBagConstraints);

        jPanelDettaglio.add(jPanel2, java.awt.BorderLayout.NORTH);

        // Switching the inner tabs triggers the validation and rebuild in
        // jTabbedPane2StateChanged.
        jTabbedPane2.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jTabbedPane2StateChanged(evt);
            }
        });

        jPanelDocumento.setLayout(new java.awt.GridBagLayout());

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
        jLabel25.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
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

        // The order of the items matters: costruisci treats index 0 as "Si", and azzera selects
        // index 0.
        jComboIVAP.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Si", "No" }));
        jComboIVAP.setMinimumSize(new java.awt.Dimension(33, 27));
        jComboIVAP.setPreferredSize(new java.awt.Dimension(56, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel4.add(jComboIVAP, gridBagConstraints);

        jLabel29.setText("IVA Proporzionale");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel4.add(jLabel29, gridBagConstraints);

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
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 0);
        jPanelDocumento.add(jPanel4, gridBagConstraints);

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
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jLabelCF1, gridBagConstraints);

        jLabelC.setText("** Non definito **");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jLabelC, gridBagConstraints);

        jLabel10.setText("Registrazione N°");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabel10, gridBagConstraints);

        jTextNReg.setEditable(false);
        jTextNReg.setEnabled(false);
        jTextNReg.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextNReg.setPreferredSize(new java.awt.Dimension(80, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jTextNReg, gridBagConstraints);

        jLabel12.setText("/");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        jPanel3.add(jLabel12, gridBagConstraints);

        jTextAnnoReg.setEditable(false);
        jTextAnnoReg.setEnabled(false);
        jTextAnnoReg.setMaximumSize(new java.awt.Dimension(80, 30));
        jTextAnnoReg.setMinimumSize(new java.awt.Dimension(60, 27));
        jTextAnnoReg.setPreferredSize(new java.awt.Dimension(60, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        jPanel3.add(jTextAnnoReg, gridBagConstraints);

        jLabel9.setText("Data Registrazione");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabel9, gridBagConstraints);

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
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 0);
        jPanelDocumento.add(jPanel3, gridBagConstraints);

        jPanel8.setLayout(new java.awt.GridBagLayout());

        jLabel20.setBackground(new java.awt.Color(153, 153, 153));
        jLabel20.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        jLabel20.setText("Pagamento");
        jLabel20.setOpaque(true);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 5;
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
        // F4 in this field opens the trattamento economico lookup.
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

        jLabel22.setText("Coordinate Bancarie Cliente/Fornitore");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel8.add(jLabel22, gridBagConstraints);

        jTextIBAN.setMaximumSize(new java.awt.Dimension(250, 30));
        jTextIBAN.setMinimumSize(new java.awt.Dimension(250, 27));
        jTextIBAN.setPreferredSize(new java.awt.Dimension(250, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel8.add(jTextIBAN, gridBagConstraints);

        jLabel23.setText("Banca Appoggio");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel8.add(jLabel23, gridBagConstraints);

        jTextBancaAppoggio.setMaximumSize(new java.awt.Dimension(150, 30));
        jTextBancaAppoggio.setMinimumSize(new java.awt.Dimension(150, 27));
        jTextBancaAppoggio.setPreferredSize(new java.awt.Dimension(150, 27));
        // F4 in this field opens the bank lookup.
        jTextBancaAppoggio.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextBancaAppoggioKeyPressed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel8.add(jTextBancaAppoggio, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 0);
        jPanelDocumento.add(jPanel8, gridBagConstraints);

        jTabbedPane2.addTab("Documento", jPanelDocumento);

        jPanelLista.setLayout(new java.awt.BorderLayout());

        jPanel16.setLayout(new java.awt.BorderLayout());

        jPanelFattura.setLayout(new java.awt.BorderLayout());

        jPanel1.setLayout(new java.awt.BorderLayout());
        jPanelFattura.add(jPanel1, java.awt.BorderLayout.PAGE_END);

        scroll7.setPreferredSize(new java.awt.Dimension(452, 202));

        // The generated empty model replaces the one passed to the JTable constructor; the
        // constructor sets rf_tm again afterwards.
        jTableArticoliFattura.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        scroll7.setViewportView(jTableArticoliFattura);

        jPanelFattura.add(scroll7, java.awt.BorderLayout.CENTER);

        jPanel7.setLayout(new java.awt.BorderLayout());

        jLabel33.setBackground(new java.awt.Color(153, 255, 153));
        jLabel33.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
        jLabel33.setText("Ordini in Fattura");
        jLabel33.setOpaque(true);
        jPanel7.add(jLabel33, java.awt.BorderLayout.PAGE_START);

        jToolBar3.setRollover(true);

        jButtonSpostaSu.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/go-up.png"))); // NOI18N
        jButtonSpostaSu.setText("Sposta Su");
        jButtonSpostaSu.setFocusable(false);
        jButtonSpostaSu.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jButtonSpostaSu.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonSpostaSu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSpostaSuActionPerformed(evt);
            }
        });
        jToolBar3.add(jButtonSpostaSu);

        jButtonSpostaGiu.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/go-down.png"))); // NOI18N
        jButtonSpostaGiu.setText("Sposta Giu");
        jButtonSpostaGiu.setFocusable(false);
        jButtonSpostaGiu.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonSpostaGiu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSpostaGiuActionPerformed(evt);
            }
        });
        jToolBar3.add(jButtonSpostaGiu);

        jButtonEliminaRiga.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/list-remove.png"))); // NOI18N
        jButtonEliminaRiga.setText("Elimina Riga Selezionata");
        jButtonEliminaRiga.setFocusable(false);
        jButtonEliminaRiga.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonEliminaRiga.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonEliminaRigaActionPerformed(evt);
            }
        });
        jToolBar3.add(jButtonEliminaRiga);

        jButtonSincronizza.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/view-refresh.png"))); // NOI18N
        jButtonSincronizza.setText("Aggiorna N° Bolle");
        jButtonSincronizza.setActionCommand("Aggiorna N° Bolle e Prezzi");
        jButtonSincronizza.setFocusable(false);
        jButtonSincronizza.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jButtonSincronizza.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonSincronizza.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSincronizzaActionPerformed(evt);
            }
        });
        jToolBar3.add(jButtonSincronizza);

        jPanel7.add(jToolBar3, java.awt.BorderLayout.CENTER);

        jPanelFattura.add(jPanel7, java.awt.BorderLayout.NORTH);

        jPanel16.add(jPanelFattura, java.awt.BorderLayout.CENTER);

        jPanelMagazzino.setLayout(new java.awt.BorderLayout());

        scroll2.setPreferredSize(new java.awt.Dimension(452, 202));

        // This placeholder model stays until azzera or riempi_magazzino sets a
        // GiacenzaOrdiniTableModel.
        jTableGiacenzaMagazzino.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jTableGiacenzaMagazzino.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        scroll2.setViewportView(jTableGiacenzaMagazzino);

        jPanelMagazzino.add(scroll2, java.awt.BorderLayout.CENTER);

        jPanel18.setBackground(new java.awt.Color(255, 255, 204));
        jPanel18.setLayout(new java.awt.BorderLayout());

        jLabel28.setBackground(new java.awt.Color(255, 255, 153));
        jLabel28.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
        jLabel28.setText("Sezione Ordini da Fatturare");
        jLabel28.setOpaque(true);
        jPanel18.add(jLabel28, java.awt.BorderLayout.NORTH);

        jToolBar2.setRollover(true);

        jButtonModificaROV.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/accessories-text-editor.png"))); // NOI18N
        jButtonModificaROV.setText("Modifica");
        jButtonModificaROV.setFocusable(false);
        jButtonModificaROV.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jButtonModificaROV.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonModificaROV.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonModificaROVActionPerformed(evt);
            }
        });
        jToolBar2.add(jButtonModificaROV);

        jButtonSalvaROV.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/media-floppy.png"))); // NOI18N
        jButtonSalvaROV.setText("Salva Modifiche");
        jButtonSalvaROV.setFocusable(false);
        jButtonSalvaROV.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jButtonSalvaROV.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonSalvaROV.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSalvaROVActionPerformed(evt);
            }
        });
        jToolBar2.add(jButtonSalvaROV);

        jButtonAnnullaROV.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/edit-undo.png"))); // NOI18N
        jButtonAnnullaROV.setText("Annulla");
        jButtonAnnullaROV.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jButtonAnnullaROV.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAnnullaROVActionPerformed(evt);
            }
        });
        jToolBar2.add(jButtonAnnullaROV);

        jButtonAggiornaMag.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/view-refresh.png"))); // NOI18N
        jButtonAggiornaMag.setText("Aggiorna");
        jButtonAggiornaMag.setFocusable(false);
        jButtonAggiornaMag.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonAggiornaMag.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAggiornaMagActionPerformed(evt);
            }
        });
        jToolBar2.add(jButtonAggiornaMag);
        jToolBar2.add(jSeparator4);

        jPanel18.add(jToolBar2, java.awt.BorderLayout.CENTER);

        jPanelMagazzino.add(jPanel18, java.awt.BorderLayout.NORTH);

        jPanel16.add(jPanelMagazzino, java.awt.BorderLayout.NORTH);

        jPanelLista.add(jPanel16, java.awt.BorderLayout.CENTER);

        // This tab is index 1 of jTabbedPane2, and jTabbedPane2StateChanged reloads the stock rows
        // when it opens.
        jTabbedPane2.addTab("Ordini in fattura", jPanelLista);

        jPanelContabilità.setLayout(new java.awt.BorderLayout());

        jPanelRighe1.setBackground(new java.awt.Color(255, 255, 255));
        jPanelRighe1.setPreferredSize(new java.awt.Dimension(800, 200));
        jPanelRighe1.setVerifyInputWhenFocusTarget(false);
        jPanelRighe1.setLayout(new java.awt.BorderLayout());

        jLabel19.setBackground(new java.awt.Color(153, 153, 153));
        jLabel19.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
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
        jTextTotImponibile.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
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
        jTextTotIVA.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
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
        jTextTot.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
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
        jLabel27.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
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

        jTabbedPane2.addTab("Contabilità", jPanelContabilità);

        jPanelRiepilogo.setLayout(new java.awt.BorderLayout());

        jLabel26.setBackground(new java.awt.Color(255, 204, 204));
        jLabel26.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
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

        jTabbedPane2.addTab("Riepilogo", jPanelRiepilogo);

        jPanelDettaglio.add(jTabbedPane2, java.awt.BorderLayout.CENTER);

        jTabbedPane1.addTab("Dettaglio", jPanelDettaglio);

        jScrollPane3.setViewportView(jTabbedPane1);

        getContentPane().add(jScrollPane3, java.awt.BorderLayout.CENTER);

        // pack gives a preferred size, which the constructor then replaces with the stored size.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * For a new invoice, saving runs check, costruisci and inserisci; for an existing one, check,
     * costruisci and modificaFA. The && skips the database call when costruisci failed. On success
     * the flags are cleared, the list is reloaded and the Elenco tab is shown; on failure a
     * message is shown and the form stays in edit mode.
     */
    private void jButtonSalvaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSalvaActionPerformed
       
        
        if(in_new ){
                if( check() ) {
                    
                    costruisci();
            //----------------------------------------------- Confermo con il salvattaggio del documento
                    boolean check2= costruzione_ok && fa_selezione.inserisci(true);
                    if ( check2 ){
                        in_new = false;
                        in_modifica = false;
                        filtra();
                        formatta();
                        visualizzazione();
                        jTabbedPane1.setSelectedIndex(0);
                    } else JOptionPane.showMessageDialog(this,"Si è verificato un errore al momento dell'inserimento dei dati nel database,\nRicontrollare i campi riempiti e non.\nSe il problema persiste contattare Velmora");
                }
            } else{
                if( check() ){

                        costruisci();

            //----------------------------------------------- Confermo con la modifica del documento
                        boolean check2= costruzione_ok && fa_selezione.modificaFA(true);
                        if ( check2 ) {
                            in_modifica = false;
                            filtra();
                            formatta();
                            visualizzazione();
                            jTabbedPane1.setSelectedIndex(0);
                            } else JOptionPane.showMessageDialog(this,"Si è verificato un errore al momento della modifica dei dati nel database,\nRicontrollare i campi riempiti e non.\nSe il problema persiste contattare Velmora");
                    }
            }
        // Cleared after every save attempt, whatever the outcome.
        ho_aggiunto=false;
    }//GEN-LAST:event_jButtonSalvaActionPerformed

    /**
     * A confirmed cancel only leaves edit mode and returns to the list; the fields keep the edited
     * text until another invoice is selected.
     */
    private void jButtonAnnullaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonAnnullaActionPerformed
        MyTrace.log.info("MyDDU ANNULLA RICHIESTO");
        int res= JOptionPane.showConfirmDialog(this,"Abbandonare le modifiche?");
        if(res==JOptionPane.YES_OPTION) {
            in_modifica = false;
            in_new = false;
            visualizzazione();
            jTabbedPane1.setSelectedIndex(0);
        }
        MyTrace.log.info("MyDDU ANNULLA EFFETTUATO");
        
    }//GEN-LAST:event_jButtonAnnullaActionPerformed

    /**
     * Clearing the list selection first fires valueChanged with no row, so nothing is loaded over
     * the new object. Selecting tab 1 resets the inner tabs to Documento before azzera and
     * visualizzazione prepare the empty form, and formatta_dettagli sets up its tables.
     */
    private void jButtonNuovoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonNuovoActionPerformed
       MyTrace.log.info("MyDDU NUOVO RICHIESTO");
        in_new = true;
        in_modifica = true;
        jTableFA.getSelectionModel().clearSelection();
        fa_selezione= new TraFatturaAttiva();
        jTabbedPane1.setSelectedIndex(1);
        azzera();
        visualizzazione();
        formatta_dettagli();
        MyTrace.log.info("Mytrafa NUOVO APERTO");
    }//GEN-LAST:event_jButtonNuovoActionPerformed

    private void jButtonModificaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonModificaActionPerformed
        MyTrace.log.info("Mytrafa MODIFICA RICHIESTO");
        // Returns when the current object has id 0, that is a document not yet in the database.
        // Otherwise the handler enters edit mode and opens the detail tab.
        if (fa_selezione != null && fa_selezione.getIdDocumento() == 0) return;
        in_modifica = true;
        visualizzazione();
        if(jTabbedPane1.getSelectedIndex()==0)jTabbedPane1.setSelectedIndex(1);
        MyTrace.log.info("MyDDU MODIFICA APERTO");
    }//GEN-LAST:event_jButtonModificaActionPerformed

    private void jButtonEliminaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonEliminaActionPerformed
        
    }//GEN-LAST:event_jButtonEliminaActionPerformed

    private void jButtonFormActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFormActionPerformed
        // Shows a wait cursor while the properties frame is built, then restores the default
        // cursor.
        setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR)); 
        
        MyProprietaFrame  oggetto = new  MyProprietaFrame();
       
        getDesktopPane().add(oggetto);
        oggetto.setLocation(200,0);
        oggetto.setVisible(true);
        oggetto.moveToFront();
        setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
    }//GEN-LAST:event_jButtonFormActionPerformed

    private void jButtonFirstActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFirstActionPerformed
        // Selecting a row fires valueChanged, which loads that invoice; the indices are view rows.
        if(jTableFA.getRowCount()!= 0) jTableFA.getSelectionModel().setSelectionInterval(0,0);
    }//GEN-LAST:event_jButtonFirstActionPerformed

    private void jButtonPreviousActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonPreviousActionPerformed
         try{
             // getSelectedRow is -1 with no selection and 0 on the first row, and in both cases
             // nothing moves.
             if(jTableFA.getSelectedRow()>0 && fatm.getRowCount() != 0)
                jTableFA.getSelectionModel().setSelectionInterval(jTableFA.getSelectedRow()-1,jTableFA.getSelectedRow()-1);
         }catch(Exception err){MyTrace.log.severe("RAGGIUNTO PRIMO");err.printStackTrace();}
    }//GEN-LAST:event_jButtonPreviousActionPerformed

    private void jButtonNextActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonNextActionPerformed
        try{
            // Stops at the last row shown, so no row past a filtered view is selected.
            if(jTableFA.getSelectedRow() < jTableFA.getRowCount()-1)
                jTableFA.getSelectionModel().setSelectionInterval(jTableFA.getSelectedRow()+1,jTableFA.getSelectedRow()+1); 
        }catch(Exception err){MyTrace.log.severe("RAGGIUNTO ULTIMO");err.printStackTrace();}
    }//GEN-LAST:event_jButtonNextActionPerformed

    private void jButtonLastActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonLastActionPerformed
        // The last view row is the last row shown, which under a filter may not be the last
        // loaded.
        if(jTableFA.getRowCount() != 0) jTableFA.getSelectionModel().setSelectionInterval(jTableFA.getRowCount()-1,jTableFA.getRowCount()-1);      
    }//GEN-LAST:event_jButtonLastActionPerformed

    private void jButtonRefreshActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonRefreshActionPerformed
        // Reloads from the database with the same query and limit as the first load.
        filtra();
        formatta();
        visualizzazione();
    }//GEN-LAST:event_jButtonRefreshActionPerformed

    private void jButtonFiltraActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFiltraActionPerformed
        // Toggles the filter row. Turning it on adds one row of nine empty strings to fafm and
        // shows the filter table. Turning it off removes that row, installs a fresh fafm, drops
        // the sorter filter and resets every entry of andFilters to match-all.
        if (!in_filter){
        in_filter=true;
        String[] a_ric={"","","","","","","","",""};
        fafm.addRow(a_ric);
        p_fatture.addFilterTable();
        repaint();
        }else{
                in_filter=false;
                fafm.deleteRow();
                fafm= new TraFattureAttiveFixedModel ();
                fixedTable.setModel(fafm);
                sorter.setRowFilter(null);
                for (int i = 0; i < andFilters.size(); i++) {
                    andFilters.set(i, RowFilter.<TraFattureAttiveTableModel, Object>regexFilter("(?i)", i));
                }
                p_fatture.delFilterTable();
                repaint();
             }
        formatta();
    }//GEN-LAST:event_jButtonFiltraActionPerformed

    private void jButtonCleanActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCleanActionPerformed
        // While filtering, this clears all typed text: it sets a new fafm with an empty row,
        // removes the sorter filter and rebuilds the list of match-all filters. Without an active
        // filter it only reformats.
        if (in_filter){
            in_filter=true;
            sorter.setRowFilter(null);
            String[] a_ric={"","","","","","","","",""};
            fafm= new TraFattureAttiveFixedModel ();
            fixedTable.setModel(fafm);
            fafm.addRow(a_ric);
            andFilters= new ArrayList<RowFilter<TraFattureAttiveTableModel, Object>>();
            for (int i=0; i < fatm.getColumnCount(); i++){
                RowFilter<TraFattureAttiveTableModel, Object> rf_local = RowFilter.regexFilter("(?i)",i);
                andFilters.add(i,rf_local);
            }
            repaint();
         }
        formatta();
    }//GEN-LAST:event_jButtonCleanActionPerformed

    private void jTextTEKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextTEKeyPressed
        int keyCode = evt.getKeyCode();
        
        // F4 opens the lookup frame.
        if (keyCode==java.awt.event.KeyEvent.VK_F4 && !f_te_open){
        // The lookup frame gets this frame as chiamante and opens on the same desktop.
        MyTrattamentoEconomico oggetto = new MyTrattamentoEconomico();
        oggetto.chiamante = this;
        getDesktopPane().add(oggetto);
        oggetto.setVisible(true);
        oggetto.moveToFront();
        f_te_open = true;
        }
    }//GEN-LAST:event_jTextTEKeyPressed

    private void jTextBancaAppoggioKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextBancaAppoggioKeyPressed
        int keyCode = evt.getKeyCode();
        
        if (keyCode==java.awt.event.KeyEvent.VK_F4 && !f_ba_open){
        MyBanche oggetto = new MyBanche();
        oggetto.chiamante = this;
        getDesktopPane().add(oggetto);
        oggetto.setVisible(true);
        oggetto.moveToFront();
        f_ba_open = true;
        }
    }//GEN-LAST:event_jTextBancaAppoggioKeyPressed

    private void jTextCausaleFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTextCausaleFocusLost
        // Leaving the causale recomputes the document number, protocol and register through
        // aggiornamento.
        aggiornamento();
    }//GEN-LAST:event_jTextCausaleFocusLost

    private void jTextCausaleKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextCausaleKeyPressed
        int keyCode = evt.getKeyCode();
       
        if (keyCode==java.awt.event.KeyEvent.VK_F4 && !f_causali_open){
        MyCausaliContabili oggetto = new MyCausaliContabili();
        oggetto.chiamante = this;
        getDesktopPane().add(oggetto);
        oggetto.setVisible(true);
        oggetto.moveToFront();
        f_causali_open = true;
        
        }
    }//GEN-LAST:event_jTextCausaleKeyPressed

    private void jBPActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBPActionPerformed
        try{
            // Steps back to the previous site; at index 0 nothing changes. Before a client is
            // chosen v_sedi is null, and the exception is logged and reported.
            if(sede_sel != 0){
                jTextDestinazione.setText(v_sedi.elementAt(sede_sel-1).toString());
                sede_sel=sede_sel-1;
            }
         }catch(Exception err){
            MyTrace.log.severe("RAGGIUNTO LIMITE");
            err.printStackTrace();
            Funzioni.inviaBugPerEmail(err);
            Funzioni.LogStackTrace(err);
         }
    }//GEN-LAST:event_jBPActionPerformed

    private void jBNActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBNActionPerformed
        try{
            // Steps forward to the next site, up to the last index of v_sedi.
            if(sede_sel < v_sedi.size()-1){
                jTextDestinazione.setText(v_sedi.elementAt(sede_sel+1).toString());
                sede_sel=sede_sel+1;
            }
        }catch(Exception err){
            MyTrace.log.severe("RAGGIUNTO LIMITE");
            err.printStackTrace();
            Funzioni.inviaBugPerEmail(err);
            Funzioni.LogStackTrace(err);
        }
    }//GEN-LAST:event_jBNActionPerformed

    private void jTabbedPane2StateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jTabbedPane2StateChanged
        //La condizione verifica che se sto aggiungendo o sto modificando e seleziona una scheda, verifico i dati su tutte
        //riclacolo la situazione
        stop_edit();
         
         // Leaving Documento (index 0) while editing validates and rebuilds the registration. On
         // failure the tabs are forced back to Documento, which fires this handler again with
         // index 0 and does nothing more. Opening "Ordini in fattura" (index 1) also reloads the
         // stock rows.
         if(jTabbedPane2.getSelectedIndex() != 0 && (in_new || in_modifica)) {
                    if( check() ){
                        costruisci();
                        if(jTabbedPane2.getSelectedIndex()==1){
                            riempi_magazzino();
                            
                         } 
                    } else jTabbedPane2.setSelectedIndex(0);
            }
       
    }//GEN-LAST:event_jTabbedPane2StateChanged

    private void jTabbedPane1StateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jTabbedPane1StateChanged
        // Each time Dettaglio opens it starts on Documento, so moving to another sub-tab goes
        // through the validation above.
        if(jTabbedPane1.getSelectedIndex()==1 ) jTabbedPane2.setSelectedIndex(0);
    }//GEN-LAST:event_jTabbedPane1StateChanged

    private void jButtonStampaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonStampaActionPerformed
        // Prints only when an invoice is loaded or being created.
        if(fa_selezione != null ){
            StampaDocumentoAttivo s= new StampaDocumentoAttivo(fa_selezione);
            s.avvia();
         }
    }//GEN-LAST:event_jButtonStampaActionPerformed

    private void posizione_finestra(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_posizione_finestra
         // Stores the position under the class name for the constructor to read back.
         ConfigurazioneFinestre.SetPoint(this.getClass().getName(), this.getLocation());
    }//GEN-LAST:event_posizione_finestra

    private void finestra_ridimensionata(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_finestra_ridimensionata
        ConfigurazioneFinestre.SetDimension(this.getClass().getName(), this.getSize());
    }//GEN-LAST:event_finestra_ridimensionata
    
    /**
     * Main
     **/
    public static void main(String args[]) {
        // Runs the frame on its own on the event dispatch thread. The constructor reads
        // MyDesktopWindow.profilo for its permission checks.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new MyTraFatturazione().setVisible(true);
            }
        });
    }

    private void jTextClienteFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTextClienteFocusLost
        
    }//GEN-LAST:event_jTextClienteFocusLost

    private void jTextClienteKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextClienteKeyPressed
        
    }//GEN-LAST:event_jTextClienteKeyPressed

    private void jButtonStampa1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonStampa1ActionPerformed
        stampa_fattura_attiva_riepilogativa();
    }//GEN-LAST:event_jButtonStampa1ActionPerformed

    private void jButtonStampa2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonStampa2ActionPerformed
       stampa_fattura_attiva_riepilogo();
    }//GEN-LAST:event_jButtonStampa2ActionPerformed

    private void jButtonEliminaRigaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonEliminaRigaActionPerformed
        // The message shows riga_fattura_sel, the zero-based index of the row.
        int res=JOptionPane.showConfirmDialog(this,"Sei sicuro di voler eleiminare la riga numero"+riga_fattura_sel+" selezionata?");
            if(res==JOptionPane.YES_OPTION) elimina(riga_fattura_sel); 
    }//GEN-LAST:event_jButtonEliminaRigaActionPerformed

    private void jButtonModificaROVActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonModificaROVActionPerformed
        // Enters stock edit mode, which locks the invoice rows until Salva or Annulla.
        in_modifica_magazzino=true;
        visualizzazione_magazzino();
        
    }//GEN-LAST:event_jButtonModificaROVActionPerformed

    private void jButtonSalvaROVActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSalvaROVActionPerformed
       
            // Only rows flagged as modified are written back. The list is then reloaded and edit
            // mode ends.
            Iterator i= insieme_giacenza_ro.vettoreR.iterator();
            while( i.hasNext()){
                RigaOrdineViaggio rov= (RigaOrdineViaggio) i.next();
                 if(rov.isModificato()) rov.modifica(true);
            }
            in_modifica_magazzino=false;
            riempi_magazzino();
            visualizzazione_magazzino();
        
    }//GEN-LAST:event_jButtonSalvaROVActionPerformed

    private void jButtonAnnullaROVActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonAnnullaROVActionPerformed
        
        // Reloading from the database discards the unsaved edits to the stock rows.
        in_modifica_magazzino=false;
        riempi_magazzino();
        visualizzazione_magazzino();
    }//GEN-LAST:event_jButtonAnnullaROVActionPerformed

    private void jButtonAggiornaMagActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonAggiornaMagActionPerformed
        // Reloads the stock rows for the current client without touching the invoice rows.
        riempi_magazzino();
    }//GEN-LAST:event_jButtonAggiornaMagActionPerformed

    private void jButtonSpostaSuActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSpostaSuActionPerformed
        MyTrace.log.info("Riga selezionata= "+riga_fattura_sel);
        // la prima riga (o nessuna selezione) non si puo' spostare piu' su
        if(riga_fattura_sel <= 0) return;
        // Swaps the selected row with the one above: rows A, B, C with row 2 selected become A, C,
        // B with row 1 selected. tmp keeps the target index because refreshing the model can
        // change riga_fattura_sel through the selection listener.
        RigaDocumento rf_temp=fa_selezione.getInsieme_r().vettoreR.get(riga_fattura_sel-1);
        RigaDocumento rf_sel=fa_selezione.getInsieme_r().vettoreR.get(riga_fattura_sel);
        fa_selezione.getInsieme_r().vettoreR.set(riga_fattura_sel-1, rf_sel);
        fa_selezione.getInsieme_r().vettoreR.set(riga_fattura_sel, rf_temp);
        riga_fattura_sel--;
        int tmp=riga_fattura_sel;
        rf_tm.setDataRiga(fa_selezione.getInsieme_r().vettoreR);
        formatta_dettagli();
        jTableArticoliFattura.getSelectionModel().setSelectionInterval(tmp, tmp);
    }//GEN-LAST:event_jButtonSpostaSuActionPerformed

    private void jButtonSpostaGiuActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSpostaGiuActionPerformed
        MyTrace.log.info("Riga selezionata= "+riga_fattura_sel);
        // l'ultima riga (o nessuna selezione) non si puo' spostare piu' giu
        if(riga_fattura_sel < 0 || riga_fattura_sel >= fa_selezione.getInsieme_r().vettoreR.size()-1) return;
        // Swaps the selected row with the one below: rows A, B, C with row 0 selected become B, A,
        // C with row 1 selected. With four rows and row 3 selected, the guard above returns first.
        RigaDocumento rf_temp=fa_selezione.getInsieme_r().vettoreR.get(riga_fattura_sel+1);
        RigaDocumento rf_sel=fa_selezione.getInsieme_r().vettoreR.get(riga_fattura_sel);
        fa_selezione.getInsieme_r().vettoreR.set(riga_fattura_sel+1, rf_sel);
        fa_selezione.getInsieme_r().vettoreR.set(riga_fattura_sel, rf_temp);
        riga_fattura_sel++;
        int tmp=riga_fattura_sel;
        rf_tm.setDataRiga(fa_selezione.getInsieme_r().vettoreR);
        formatta_dettagli();
        jTableArticoliFattura.getSelectionModel().setSelectionInterval(tmp, tmp);
    }//GEN-LAST:event_jButtonSpostaGiuActionPerformed

    private void jButtonSincronizzaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSincronizzaActionPerformed
        // Rebuilds the description only for Tratta rows that are saved and linked both ways, where
        // the row's id_riga equals the order row's id_riga_documento and neither is 0. Prices and
        // quantities are left alone, and the kilometre text here reads "(KM=n) ".
        Iterator i= fa_selezione.getInsieme_r().vettoreR.iterator();
       
        while(i.hasNext()){
        RigaDocumento r_doc=(RigaDocumento) i.next();
        RigaOrdineViaggio ro= r_doc.getRiga_ov();
        if (ro.getT_o().equals("T")&& r_doc.getId_riga() == ro.getId_riga_documento()  && r_doc.getId_riga() != 0 && ro.getId_riga_documento() != 0){
            
            
            String descrizione= "Tratta: "+ ro.getDescrizione_riga()+" (KM="+ro.getKm_viaggio()+") ";
            if(ro.getNum_bolla().equals("") || ro.getNumeri_bolle()==null || ro.getNumeri_bolle().length==0){}
            else {
                for(int k=0;k<ro.getNumeri_bolle().length;k++){
                    if(k!=0){
                        if(!ro.getNumeri_bolle()[k].equals( ro.getNumeri_bolle()[k-1] ) )
                            descrizione+=" N° Bolla: "+ro.getNumeri_bolle()[k]+" del "+fda.gira_data(ro.getDate_bolle()[k]);
                    }else descrizione+=" N° Bolla: "+ro.getNumeri_bolle()[k]+" del "+fda.gira_data(ro.getDate_bolle()[k]);
                }
            } 
            if(!ro.getN_oridini_cliente().equals(""))
               descrizione+=" N° Ordine Cliente: "+ro.getN_oridini_cliente();
            r_doc.setDescrizione( descrizione );            
            
        }
        }
        rf_tm.setDataRiga(fa_selezione.getInsieme_r().vettoreR);
        jTableArticoliFattura.setModel(rf_tm);
        
    }//GEN-LAST:event_jButtonSincronizzaActionPerformed

    public void filtraGiacenza(){
    }
    /**
     * Loads the invoice selected in the list. The view index is always converted to a model
     * index, since the list may be sorted or filtered. The sentinel 1000000000 is out of range,
     * so an empty selection loads nothing.
     */
    @Override
    public void valueChanged(ListSelectionEvent e) {      
        // Example: with the list sorted, view row 0 may map to model row 17, and seleziona(17)
        // then loads that invoice.
        int viewRow = jTableFA.getSelectedRow();
        int modelRow = 1000000000;
        if (viewRow >= 0) {modelRow = jTableFA.convertRowIndexToModel(viewRow);}
        if (modelRow <= fatm.getRowCount()-1 && modelRow >= 0 ){seleziona(modelRow);}
    }
    
    // raddoppia barre e apici per usare il testo dentro una stringa SQL
    private static String testo_sql(String testo){
        // Backslashes and single quotes are doubled: O'Neil becomes O''Neil and a\b becomes a\\b.
        // newFilter places the results inside quoted LIKE patterns.
        return testo.replace("\\", "\\\\").replace("'", "''");
    }
    
    /**
         * Classe editor per table. Usiamo un editor di inserimento testo
         * con un filtro specifico per il CellEditor della tabella
         */
  public class TextEditor extends RicercaCellEditor {
      
        /**
         * Holds the last regex filter built for a column.
         */
        RowFilter<TraFattureAttiveTableModel, Object> rf_local = null; 
        
        /**
         * Called with the column of the filter cell being typed in. In memory mode it replaces
         * that column's filter with a case-insensitive regex of the text and applies the AND of
         * all columns. In database mode it reloads the list with a WHERE clause built from that
         * one column's text.
         */
        @Override
        public void newFilter(int col){
            if (!non_tutte_le_righe){
                try {
                      // The filter is "(?i)" followed by the text, and it matches anywhere in the
                      // cell: typing ros keeps rows containing ros in any case. An invalid pattern
                      // such as "(" throws PatternSyntaxException, which is reported and leaves
                      // the current filter as it was.
                      rf_local = RowFilter.regexFilter("(?i)"+tf.getText(),col  );
                      andFilters.set(col,rf_local);
                } catch (PatternSyntaxException e) {Funzioni.inviaBugPerEmail(e);Funzioni.LogStackTrace(e); return;}
                      rf = RowFilter.andFilter(andFilters);
                      sorter.setRowFilter(rf);  
                      formatta();
            }else{  
                // Database mode: only the typed column adds a condition, and the order and row
                // limit match filtra.
                String where=" WHERE id_tipo=4 ";
                if(col==0) where+=" AND documenti_attivi.id_causale_contabile = '"+f.id_causale_contabile(tf.getText())+"%'";
                // Text "15/A" gives numero like '%15%' and codifica like '%A%'. Without a slash
                // the substring throws, num stays empty, and the numero condition becomes like
                // '%%'.
                if(col==1) {
                        String num="",cod="";
                        try{
                            num=tf.getText().substring(0, tf.getText().indexOf("/"));
                            cod=tf.getText().substring(tf.getText().indexOf("/")+1,tf.getText().length() );
                        }catch(Exception e){MyTrace.log.info("Eccezione sul new filter di mytrafatturazione");}
                        where+=" AND numero like '%"+testo_sql(num)+"%' ";
                        if(!cod.equals("")) where+="and documenti_attivi.codifica like '%"+testo_sql(cod)+"%' ";
                           }
                if(col==2) where+=" AND anno like '%"+testo_sql(tf.getText())+"%'";
                // The date column is matched both as typed and as converted by gira_stringa_data;
                // if the conversion fails, only the first form is used.
                if(col==3) {
                            where+=" AND (registro.data_doc like '"+testo_sql(tf.getText())+"'";
                            try{where+="  or registro.data_doc LIKE '%"+testo_sql(String.valueOf(f.gira_stringa_data(tf.getText())))+"%'";
                            }catch(Exception e){}
                            where+=")";
                            }
                // The client column turns the typed code into an anagrafica id of type "C".
                if(col==4) where+=" AND registro.id_anagrafica= '"+f.id_anagrafica_da_codice(tf.getText(),"C")+"'";
                // The description column matches any description containing the text.
                if(col==5) where+=" AND documenti_attivi.descrizione LIKE '%"+testo_sql(tf.getText())+"%'";
                // The totals columns expect numeric text. On anything else Double.parseDouble
                // throws and column 6 adds no condition.
                if(col==6) try{where+=" AND registro.importo_doc LIKE '%"+Double.parseDouble(tf.getText())+"%'";}catch(NumberFormatException e){}
                if(col==7) where+=" AND totale_imposta LIKE '%"+Double.parseDouble(tf.getText())+"%'";
                if(col==8) where+=" AND totale_a_pagare LIKE '%"+Double.parseDouble(tf.getText())+"%'";
                String order_by=" ORDER BY registro.data_doc DESC, numero DESC LIMIT 0,"+Configurazioni.righe_ricerca;
                // The reload replaces fatm's data, and formatta then sets the widths again.
                insieme_fa.caricamento(where, order_by);
                fatm.setDataFA(insieme_fa.vettoreFA); 
                formatta();
            
             }
        
          }
        
    }  
           
    /**
     * These methods are required by MouseListener and InternalFrameListener and handle nothing.
     */
    public void mouseClicked(MouseEvent e) {} 
    public void mousePressed(MouseEvent e) {}
    public void mouseReleased(MouseEvent e){}
    public void mouseEntered(MouseEvent e) {}
    public void mouseExited(MouseEvent e) {}  
    public void internalFrameOpened(InternalFrameEvent e) {}
    public void internalFrameClosing(InternalFrameEvent e) {}
    public void internalFrameClosed(InternalFrameEvent e) {}
    public void internalFrameIconified(InternalFrameEvent e) {}
    public void internalFrameDeiconified(InternalFrameEvent e) {}
    public void internalFrameActivated(InternalFrameEvent e) {}
    public void internalFrameDeactivated(InternalFrameEvent e) {}
 
   
    // <editor-fold defaultstate="collapsed" desc=" Varie Editor">
    /**
         * Classe editor per table. Usiamo un editor di inserimento testo
         * con un filtro specifico per il CellEditor di tabella
         */
    public class TextRigaFatturaEditor extends TextInsertEditor {
        /**
         * col_row has the form "column_row"; for example "7_2" means column 7, row 2. The help
         * uses the table's selected row, not the parsed row.
         */
        @Override
        public void chiama_aiuto(String col_row){
            String[] a= col_row.split("_");
            int col=Integer.parseInt(a[0]);
            int row=Integer.parseInt(a[1]);
            aiuto_riga_fattura(jTableArticoliFattura.getSelectedRow(),col);
            getCellEditorValue();
        }

        /**
         * On focus loss the value is only committed; the totals are not recomputed here.
         */
        @Override
        public void azione_focus_lost(String col_row) {
            String[] a= col_row.split("_");
            int col=Integer.parseInt(a[0]);
            int row=Integer.parseInt(a[1]);
            getCellEditorValue();
        }
    }
     /**
         * Classe editor per table. Usiamo un editor di inserimento testo
         * con un filtro specifico per il CellEditor di tabella
         */
        public class TextRigaEditor extends TextInsertEditor {
        /**
         * Takes the same "column_row" string; the help only commits the value.
         */
        @Override
        public void chiama_aiuto(String col_row){
            String[] a= col_row.split("_");
            int col=Integer.parseInt(a[0]);
            int row=Integer.parseInt(a[1]);
            getCellEditorValue();
        }

        @Override
        public void azione_focus_lost(String col_row) {
            String[] a= col_row.split("_");
            int col=Integer.parseInt(a[0]);
            int row=Integer.parseInt(a[1]);
            // Leaving column 2 or 4 recomputes the totals.
            if(col== 4 || col==2) calcola_totali();
            getCellEditorValue();
        }
    }
    
    /**
     * A date field whose focus loss runs aggiornamento, so a changed invoice or registration date
     * can renumber the document.
     */
    class DateFieldLocal extends DateField {
        public DateFieldLocal(JFormattedTextField.AbstractFormatter formatter){   
            super(formatter);
        }
        /**
         * Overrides focusLost without calling super, so DateField's own focus-loss handling does
         * not run for these fields.
         */
        public void focusLost(FocusEvent e) {         
            aggiornamento();
        }
    }
    
     /**
         * Classe editor per table. Usiamo un editor di inserimento testo
         * con un filtro specifico per il CellEditor di tabella
         */
    public class TextPNRigaEditor extends TextInsertEditor {
        /**
         * Help on column 0 opens the account lookup through aiuto_riga.
         */
        @Override
        public void chiama_aiuto(String col_row){
            String[] a= col_row.split("_");
            int col=Integer.parseInt(a[0]);
            int row=Integer.parseInt(a[1]);
            aiuto_riga(jTablePNRighe.getSelectedRow(),col);
            getCellEditorValue();
        }
        @Override
        public void azione_focus_lost(String col_row){
            String[] a= col_row.split("_");
            int col=Integer.parseInt(a[0]);
            int row=Integer.parseInt(a[1]);
            String[] b=null;
            // On column 0 the text is first tried as an account alias. When no alias is found, the
            // text is taken as an account code and its description is looked up. The description
            // goes into column 0 and the code into column 1; errors leave the cells as typed.
            if(col==0){
                     try{
                            b= f.descrizione_conto_da_alias(tf.getText());
                           
                            if(b==null || b[0]==null || b[0].equals(""))
                           
                            {
                                 b[1]= f.descrizione_conto(tf.getText());
                                 b[0]= tf.getText();
                            }
                            else MyTrace.log.info("FOCUS LOST ho scritto un alias:>   "+col+" "+row+"   "+"testo: "+tf.getText()+"   "+b[0]+"  "+b[1]);
                            jTablePNRighe.setValueAt( b[1], row, col );
                            jTablePNRighe.setValueAt( b[0], row, col +1);
                            
                           
                        }catch(Exception e){}
            }
            // Leaving column 3 recomputes the totals.
            if(col == 3) calcola_totali();
            getCellEditorValue();
        }
    }
    
    
     /**
         * Classe editor per table. Usiamo un editor di inserimento testo
         * con un filtro specifico per il CellEditor di tabella
         */
    public class TextIVAEditor extends TextInsertEditor {
        /**
         * Help on column 0 opens the VAT rate lookup through aiuto_iva.
         */
        @Override
        public void chiama_aiuto(String col_row){
            String[] a= col_row.split("_");
            int col=Integer.parseInt(a[0]);
            int row=Integer.parseInt(a[1]);
            aiuto_iva(jTablePNIva.getSelectedRow(),col);
            getCellEditorValue();
        }
        @Override
        public void azione_focus_lost(String col_row){
            String[] a= col_row.split("_");
            int col=Integer.parseInt(a[0]);
            int row=Integer.parseInt(a[1]);
            // Leaving column 2 recomputes the totals.
            if(col== 2) calcola_totali();
            getCellEditorValue();
        }
    }
    
     // </editor-fold>
    
    /**
     * Campo cliente: alla perdita del focus carica i dati dell'anagrafica
     * (trattamento economico, IBAN, banca, sedi) e aggiorna gli ordini da fatturare
     */
    class ClientiFornitoriFieldLocal extends ClientiFornitoriField {
        /**
         * frame and t go to ClientiFornitoriField; this frame passes itself and "C".
         */
        public ClientiFornitoriFieldLocal(JInternalFrame frame, String t){
            super(frame, t);
        }

        /**
         * Leaving the field completes the code, then clears and refills the name, trattamento
         * economico and IBAN from the client's record. It puts the client's bank on the
         * registration and in jTextBancaAppoggio, builds the site list and reloads the orders. The
         * registration of fa_selezione must exist.
         */
        @Override
        public void focusLost(FocusEvent evt) {
            completaAutomaticamente();
            jTextIBAN.setText("");
            jLabelC.setText("**Non Definito**");
            jTextTE.setText("");
            getAnagrafica().seleziona_dettagli();
            jLabelC.setText(getAnagrafica().getRagione_sociale());
            jTextTE.setText(getAnagrafica().getTrattamento_economico_codice());
            // The IBAN comes from the client's first current account, when there is one.
            if(getAnagrafica().getInsieme_cc() != null && !getAnagrafica().getInsieme_cc().vettoreCC.isEmpty())
                jTextIBAN.setText(((ContoCorrente) getAnagrafica().getInsieme_cc().vettoreCC.elementAt(0)).getIban());
            fa_selezione.getR().setId_banca_appoggio(getAnagrafica().getId_anag_banche());
            Banca b= new Banca();
            b.seleziona(getAnagrafica().getId_anag_banche());
            jTextBancaAppoggio.setText(b.getDescrizione());
            v_sedi= new Vector<String>();
            Iterator i= getAnagrafica().getInsieme_sedi().vettoreI.iterator();
            while(i.hasNext()){
                DA_CANCELLARE_Indirizzo s= (DA_CANCELLARE_Indirizzo) i.next();
                // Each site becomes "indirizzo", a line break, then "cap località provincia".
                String sede= s.getIndirizzo()+"\n"+s.getCap().getCap()+" "+s.getLocalita_selezionata()+" "+s.getCap().getCd_provincia();
                v_sedi.addElement(sede);
            }
            sede_sel=0;
            // The first site is shown, and sede_sel restarts at 0 for jBP and jBN.
            if(!v_sedi.isEmpty()) jTextDestinazione.setText(v_sedi.elementAt(sede_sel).toString());
            fa_selezione.getR().setId_anagrafica(getAnagrafica().getIdanag());
            fa_selezione.getR().setAnagrafica(getAnagrafica());
            // The stock query depends on the client id set just above, so it runs last.
            riempi_magazzino();
        }
    }
    
     /**
          * Editor Di tabella che implementa il comportamento click per un a
          * selezione
      */
    class CheckEditor extends DefaultCellEditor {
    
            /**
             * The button is the component shown in the cell while it is being edited.
             */
            protected JButton button;
        
            private int row;
            private boolean aggiunto=false;
        
            /**
             * Clicking the button adds the row through aggiungi, using the model index, and then
             * stops editing.
             */
            public CheckEditor(JCheckBox checkBox) { 
                super(checkBox);
                 button = new JButton();
                 button.setOpaque(true);
                 button.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                       // convertRowIndexToModel is needed because row is a view row and aggiungi
                       // indexes the model list.
                       aggiungi( jTableGiacenzaMagazzino.convertRowIndexToModel(row) );
                       // aggiunto is set before fireEditingStopped, which leads the table to call
                       // getCellEditorValue, so the row is not added twice.
                       aggiunto=true;
                         fireEditingStopped();
                     }
                 });
            }

            @Override
            public Component getTableCellEditorComponent(JTable table, Object value,
                                                boolean isSelected, int row, int column) {
              
                // When editing starts, the view row is remembered and the flag is reset for this
                // new edit.
                this.row = row;
                aggiunto=false;
              
                button.setBackground(new Color(255,255,255) );
                return button;
            }

            @Override
            public Object getCellEditorValue() {
               // Stopping the edit without a click still adds the row, once.
               if(!aggiunto) aggiungi( jTableGiacenzaMagazzino.convertRowIndexToModel(row ));
               aggiunto=true;
                return button;
            }
    
        }
  
    
     /**
          * Editor Di tabella che implementa il comportamento click per un bottone 
          * interno alla table
      */
   class ButtonEditor extends DefaultCellEditor {
        
    /**
     * Opens the detail of the order for the row being edited.
     */
    protected JButton button; 
    private int row;
    String type="ins";
   
    public ButtonEditor(JCheckBox checkBox) {
        super(checkBox);
      
        button = new JButton();
        button.setOpaque(true);
        
        /*a listener for button*/
        button.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
             // row is the view row the table passed in, and it goes to apri_dettaglio as is.
             apri_dettaglio(row);
         }
         });
     }
   
    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, 
                                                 boolean isSelected, int row, int column) {
       
        this.row = row;
        
      button.setBackground(new Color(255,255,255) );     
      // The view icon comes from the shared Risorse.puntatore instance.
      Risorse risorse= Risorse.puntatore;
      button.setIcon(risorse.icona_view);
      return button;
    }
    
    @Override
    public Object getCellEditorValue() {      
     // The order detail is also opened when editing stops.
     apri_dettaglio(row);     
     return button;
    }
}
     
     /**
          * Editor di Tabella che implementa il comportamento del renderer
          */
    class ButtonRenderer extends JButton implements TableCellRenderer {
  
      //Costruttore
      public ButtonRenderer() {
        // One instance draws every cell of the column as a white button with the view icon from
        // Risorse.puntatore.
        setOpaque(true);
      }

      //implementa l'hendler
      @Override
      public Component getTableCellRendererComponent(JTable table, Object value,
          boolean isSelected, boolean hasFocus, int row, int column) {
          
          setForeground(table.getSelectionForeground());
          setBackground(new Color(255,255,255) );
          Risorse risorse= Risorse.puntatore;
          setIcon(risorse.icona_view);
          return this; 
      }
     }
}
