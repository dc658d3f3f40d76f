/*
 * Lists the registrations of causale id 26 in a sortable list with a filter row, and lets the user
 * view, create or edit one in tabs for the document header, the chosen DDI, their warehouse items
 * and the accounting. Selecting a list row loads that record into fd_selezione, the shared state
 * every later step reads and changes. In edit mode, opening Articoli reloads the items from the
 * DDI, and opening Contabilità validates the header and runs costruisci, which builds the
 * registration, one locked IVA row per aliquota, the cost row, the partita and the due dates.
 * Salva repeats check and costruisci before writing to the database.
 */
package magazzino.DA_CANCELLARE_fp_riepilogative;

import anagrafiche.banche.MyBanche;
import anagrafiche.clienti_fornitori.Anagrafica;

import tellebex.MyDesktopWindow;
import tellebex.causali_contabili.CausaleContabile;
import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;
import tellebex.configurazioni.MyProprietaFrame;
import tellebex.conti_correnti.ContoCorrente;
import tellebex.iva.Aliquota;
import tellebex.iva.MyConfiguraAliquotaIVA;
import tellebex.iva.RegistriIVA;
import tellebex.piano_dei_conti.Conto5;
import tellebex.piano_dei_conti.MyConto5;
import tellebex.primanota.InsiemePNIva;
import tellebex.primanota.InsiemePNRiga;
import tellebex.primanota.InsiemePartite;
import tellebex.primanota.PNIva;
import tellebex.primanota.PNIvaMagTableModel;
import tellebex.primanota.PNRiga;
import tellebex.primanota.PNRigaMagTableModel;
import tellebex.primanota.Partita;
import tellebex.primanota.Registrazione;
import tellebex.scadenziario.InsiemeScadenze;
import tellebex.trattamento_economico.MyTrattamentoEconomico;
import tellebex.trattamento_economico.TrattamentoEconomico;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.PatternSyntaxException;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.event.ChangeEvent;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

import magazzino.DA_CANCELLARE_ddi.DA_CANCELLARE_DDI;
import magazzino.DA_CANCELLARE_ddi.DA_CANCELLARE_DDISceltaTableModel;
import magazzino.DA_CANCELLARE_ddi.DA_CANCELLARE_InsiemeDDI;
import magazzino.DA_CANCELLARE_ddi.DA_CANCELLARE_MyDDI;
import magazzino.magazzino.DA_CANCELLARE_InsiemeOggettiMagazzino;
import magazzino.magazzino.DA_CANCELLARE_MagazzinoTableModel;
import magazzino.magazzino.DA_CANCELLARE_OggettoMagazzino;

import utils.ClientiFornitoriField;
import utils.ComboInsertEditor;
import utils.DataCellRenderer;
import utils.DateField;
import utils.DateInsertEditor;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.GenericTableRenderer;
import utils.Money;
import utils.MyTrace;
import utils.RicercaCellComboRenderer;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.TextInsertEditor;
import utils.TimeFormatter;
import utils.ToolTipHeader;

/**
 * Acts as the selection listener of the list table, so each change of the selected row reaches
 * valueChanged and then seleziona. The record being viewed or edited lives in fd_selezione, and
 * the flags in_modifica and in_new decide whether the form is read-only, editing a stored
 * registration or building a new one.
 */
public class DA_CANCELLARE_MyFatturaDifferita extends JInternalFrame implements ListSelectionListener,InternalFrameListener
{
/**
 * Edit-mode toolbar holding Salva and Annulla; crea_toolbar builds it and visualizzazione swaps it
 * with jToolBar1 at the top of the frame whenever in_modifica is applied.
 */
JToolBar jToolBarMod;
/**
 * List model; filtra and the database branch of TextEditor.newFilter load it from
 * insieme_FDiff.vettoreFD, and seleziona reads that same vector by model row.
 */
DA_CANCELLARE_FDiffTableModel fdtm;
DA_CANCELLARE_InsiemeFDiff insieme_FDiff;
JScrollPane scroll = null;
JTable jTableFD;
/**
 * Model of the table above the list that shows the column headers and, while filtering is on, one
 * editable row of filter text per column.
 */
DA_CANCELLARE_FDFixedModel fdfm;
JScrollPane fixedScroll;
/**
 * Header-and-filter table; formatta gives it the same widths as the list for the shared columns so
 * the two line up.
 */
JTable fixedTable;
/**
 * Sorter on jTableFD; only the local branch of TextEditor.newFilter puts a row filter on it, and
 * jButtonFiltra or jButtonClean take it off again.
 */
private TableRowSorter <DA_CANCELLARE_FDiffTableModel> sorter;
RowFilter <DA_CANCELLARE_FDiffTableModel, Object> rf = null;
/**
 * One regex filter per list column, with the list index equal to the column index because
 * newFilter replaces entry col. Each starts as "(?i)", an empty pattern that RowFilter.regexFilter
 * finds in every string, so an untouched column lets all rows through when the entries are
 * combined with andFilter.
 */
ArrayList<RowFilter <DA_CANCELLARE_FDiffTableModel, Object>> andFilters = new ArrayList<RowFilter <DA_CANCELLARE_FDiffTableModel, Object>>();
//tabella i cui dati vengono caricati interi e successivamente selezionati
DA_CANCELLARE_MagazzinoTableModel mtm;
/**
 * Models of the DDT, accounting-row and IVA tables; azzera replaces these and mtm with new empty
 * models, and later code calls setData on whichever model the field holds, so a table must be
 * pointed at it again with setModel whenever the field is replaced.
 */
public DA_CANCELLARE_DDISceltaTableModel ddi_tm;
PNRigaMagTableModel pnr_tm;
PNIvaMagTableModel pni_tm;
/**
 * True while the filter row is shown; valueChanged converts the selected view row to a model row
 * only in this state.
 */
boolean in_filter=false;
/**
 * in_modifica enables the fields and the edit toolbar; in_new, set only by Nuovo, makes Salva call
 * inserisciFPD instead of modificaFD, skips the old-protocol check in aggiornamento, and leaves
 * id_registro unset on rows added with the + buttons.
 */
boolean in_modifica=false;
boolean in_new=false;
/**
 * Set by filtra when the list reached the Configurazioni.righe_ricerca cap; while true, typing in
 * the filter row queries the database instead of filtering the rows already loaded.
 */
boolean non_tutte_le_righe=false;
/**
 * Invoice and registration date fields, built in the constructor as DateFieldLocal so that leaving
 * either one strips spaces and runs aggiornamento; both share the formatter mf.
 */
DateField data_fat;
DateField data_reg;
TimeFormatter mf=null;
/**
 * Record shown in the detail tabs; seleziona replaces it with the chosen list entry and Nuovo with
 * a new empty one, and every build, total and save step reads and changes this object.
 */
public DA_CANCELLARE_FatturaDifferita fd_selezione;
Funzioni f = new Funzioni();
FunzioniDate fda = new FunzioniDate();
public JInternalFrame chiamante;
public int row_chiamante;
/**
 * Each flag is set to true when this frame opens the matching lookup window (trattamento
 * economico, bank, DDI picker, account help, aliquota help) and, while true, keeps a second copy
 * from opening on F4, button press or help call.
 */
public boolean f_te_open=false;
public boolean f_ba_open=false;
public boolean f_ddi_open=false;
public boolean aiuto_riga_open=false;
public boolean aiuto_riga_c=false;
public boolean aiuto_iva_a=false;
/**
 * Supplier code field for type "F"; its text carries the "F" prefix, since riempi_campi writes "F"
 * plus the code and costruisci drops the first character before looking the supplier up.
 */
public ClientiFornitoriField jTextFornitore;

    /** Creates new form */
    public DA_CANCELLARE_MyFatturaDifferita() 
    {
    // When the view permission is missing, the frame is disposed and construction stops.
    if (!MyDesktopWindow.profilo.controllaPermesso("DDI_Visualizza"))
            {Configurazioni.eccezione.gestisci("7.1",null); this.dispose(); return;}
    
    // The models exist before initComponents runs because it builds jTableDDI, jTableMagazzino,
    // jTablePNRighe and jTablePNIva from mtm, ddi_tm, pnr_tm and pni_tm; the list model and its
    // sorter are made first.
    this.fdtm=new DA_CANCELLARE_FDiffTableModel();
    this.insieme_FDiff=new DA_CANCELLARE_InsiemeFDiff();
    jTableFD=new JTable(fdtm);
    jTableFD.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    sorter = new TableRowSorter<DA_CANCELLARE_FDiffTableModel>(fdtm);

       // Fills andFilters in column order with match-all filters; for a list model with four
       // columns this gives entries 0 to 3, which newFilter later replaces one at a time with
       // set(col, ...), so the size must match the column count.
       for(int i=0;i<fdtm.getColumnCount();i++)
     {
    RowFilter <DA_CANCELLARE_FDiffTableModel, Object> rf_local = RowFilter.regexFilter("(?i)",i);
     andFilters.add(i,rf_local);
     }
     fdfm=new DA_CANCELLARE_FDFixedModel();
     fdfm.setFIXED_NUM(0);
     fixedTable=new JTable(fdfm);
     fixedTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
     // The warehouse model takes the string "fat_dif"; azzera and costruisci_magazzino pass the
     // same string whenever they rebuild it, so the item table keeps the same setup each time.
     this.mtm=new DA_CANCELLARE_MagazzinoTableModel("fat_dif");
    this.ddi_tm=new DA_CANCELLARE_DDISceltaTableModel();
     this.pnr_tm=new PNRigaMagTableModel();
     this.pni_tm=new PNIvaMagTableModel();
     // initComponents creates jPanel3, jPanel6 and the tables, so the date and supplier fields can
     // only be placed after it; it also sets an empty DefaultTableModel on every detail table,
     // which is why the real models are set again below.
     initComponents();
     // One constraints object is reused for all three placements; each placement sets gridx,
     // gridy, anchor and insets again, while the fields it leaves alone keep their defaults.
     GridBagConstraints gridBagConstraints = new GridBagConstraints();
     mf=new TimeFormatter();
     // Goes in column 3, row 2 of jPanel6, under the "Data Fattura" label that initComponents puts
     // at column 3, row 1.
     data_fat=new DateFieldLocal(mf);
     data_fat.setMinimumSize(new Dimension(80,27));
    gridBagConstraints.gridx = 3;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(0, 10, 10, 0); 
    jPanel6.add(data_fat,gridBagConstraints);
    
    // Goes in column 6, row 1 of jPanel3, under the "Data Registrazione" label at column 6, row 0.
    data_reg=new DateFieldLocal (mf);
    data_reg.setMinimumSize(new Dimension(80,27));
   gridBagConstraints.gridx = 6;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(0, 10, 0, 0);
    jPanel3.add(data_reg,gridBagConstraints);
    
    // Goes in column 1, row 1 of jPanel3, under the "Fornitore" label; the supplier name label
    // jLabelF sits to its right in column 2.
    jTextFornitore=new ClientiFornitoriFieldLocal(this,"F");
    jTextFornitore.setPreferredSize(new Dimension(100,27));
    jTextFornitore.setMinimumSize(new Dimension(100,27));
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(0, 10, 0, 0);
    jPanel3.add(jTextFornitore,gridBagConstraints);
    
    // Puts the real models back after initComponents set empty DefaultTableModel placeholders on
    // these tables.
    jTableMagazzino.setModel(mtm);
    jTableDDI.setModel(ddi_tm);
     jTablePNRighe.setModel(pnr_tm);
     jTablePNIva.setModel(pni_tm);
      // crea_toolbar must run before visualizzazione, which adds or removes jToolBarMod, and
      // aggiungi_tabelle puts the list into panel p before filtra loads the first rows.
      crea_toolbar();
     aggiungi_tabelle();
     filtra();
        // Registered after the first filtra, so the row-0 selection made by that filtra's formatta
        // call does not reach valueChanged.
        ListSelectionModel listSelectionModel = jTableFD.getSelectionModel();
    	 listSelectionModel.addListSelectionListener(this);
     formatta();
     visualizzazione();
     // Runs after visualizzazione; visualizzazione never touches Nuovo, Modifica or Elimina, so
     // the disabled state set here lasts.
     controlla_diritti();
    // Position and size are read back under the class name, defaulting to (200,0) and 860 by 800;
    // the component listener set in initComponents stores them again on every move or resize.
    this.setLocation(ConfigurazioneFinestre.GetPoint(this.getClass().getName(),new Point(200,0)));
     this.setSize(ConfigurazioneFinestre.GetDimension(this.getClass().getName(),new Dimension(860,800)));
     }
 /**
  * Without the DDI_Modifica permission the three record-changing buttons are disabled, so the
  * frame stays read-only; the view permission was already checked in the constructor.
  */
 private void controlla_diritti()
    {
    if(!MyDesktopWindow.profilo.controllaPermesso("DDI_Modifica"))
        {
        jButtonModifica.setEnabled(false);
        jButtonNuovo.setEnabled(false);
        jButtonElimina.setEnabled(false);
        }
    }  
 /**
  * Builds the edit toolbar without adding it to the frame; visualizzazione attaches it while
  * in_modifica is true.
  */
 private void crea_toolbar()
     {
     jToolBarMod=new javax.swing.JToolBar();
        JButton jButtonSalva = new javax.swing.JButton();
        JButton jButtonAnnulla = new javax.swing.JButton();
        jButtonSalva.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/document-save-as.png")));
        jButtonSalva.setText("Salva");
        jButtonSalva.setFocusable(true);
        jButtonSalva.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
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
        jButtonAnnulla.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonAnnulla.addActionListener(new java.awt.event.ActionListener() 
        {
            public void actionPerformed(java.awt.event.ActionEvent evt) 
            {
                jButtonAnnullaActionPerformed(evt);
            }
        });
        jToolBarMod.add(jButtonAnnulla);
     }
  /**
   * Stacks the list in the centre of panel p under the header strip in the north, which shows the
   * column headers and, when enabled, the filter row.
   */
  private void aggiungi_tabelle()
      {
      // The override makes this scroll pane ignore column headers, so even when header_tebella
      // installs a header on jTableFD it is not shown; fixedTable above supplies the visible one.
      scroll=new JScrollPane(jTableFD)
            {
             //Remove the column header
            public void setColumnHeaderView(Component view) {}
         };
        scroll.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        fixedScroll=new JScrollPane(fixedTable);
        // The header strip never scrolls vertically and starts 25 pixels high, enough for the
        // header alone; jButtonFiltra and jButtonClean raise it to 65 when the filter row is
        // added.
        fixedScroll.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        fixedScroll.setPreferredSize(new Dimension(400, 25));       
        JScrollBar bar = fixedScroll.getVerticalScrollBar();
        // dummyBar paints nothing but takes the preferred size of the bar it replaces.
        JScrollBar dummyBar = new JScrollBar() 
        {
            public void paint(Graphics g) {}
        };

        dummyBar.setPreferredSize(bar.getPreferredSize());
        fixedScroll.setVerticalScrollBar(dummyBar);
        final JScrollBar bar1=scroll.getHorizontalScrollBar();
        JScrollBar bar2 = fixedScroll.getHorizontalScrollBar();
        // Horizontal scrolling is linked one way: moving the header strip's bar sets the list's
        // bar to the same value, while the list's own bar does not move the header strip.
        bar2.addAdjustmentListener(new AdjustmentListener(){
        public void adjustmentValueChanged(AdjustmentEvent e) 
        {
         bar1.setValue(e.getValue());
        }});
         // The list is sorted and filtered through sorter, the object whose row filter
         // TextEditor.newFilter sets, so view rows can differ from model rows while a filter is
         // on.
         jTableFD.setModel(fdtm);
        jTableFD.setAutoCreateRowSorter(true);
        jTableFD.setRowSorter(sorter);
         jTableFD.setFillsViewportHeight(true);
        p.add(scroll,BorderLayout.CENTER);
      p.add(fixedScroll,BorderLayout.NORTH);
     }
  /**
   * Clears the detail form for a new or reloaded record: both dates become today's date, the text
   * fields and labels go blank, and each of the four detail tables gets a brand-new empty model,
   * so the collections of the previous record are no longer shown. riempi_campi relies on this,
   * because it only sets table data when a collection is non-empty.
   */
  public void azzera()
     {
     data_fat.setText(fda.dataCorrenteIt());
     data_reg.setText(fda.dataCorrenteIt());
      jTextAnnoReg.setText("");
     jTextNReg.setText("");
     jTextNFat.setText("");
     jTextAnnoFat.setText("");
     jTextFornitore.setText("");
     jLabelF.setText("** Non definito **");
     jTextNote.setText("");
     mtm=new DA_CANCELLARE_MagazzinoTableModel("fat_dif");
     mtm.setDataMagazzino(new ArrayList());
     jTableMagazzino.setModel(mtm);
      ddi_tm=new DA_CANCELLARE_DDISceltaTableModel();
     ddi_tm.setDataDDI(new Vector());
     jTableDDI.setModel(ddi_tm);
     pnr_tm=new PNRigaMagTableModel();
     jTablePNRighe.setModel(pnr_tm);
     pni_tm=new PNIvaMagTableModel();
     jTablePNIva.setModel(pni_tm);
      }
 /**
  * Applies in_modifica to the form: editable fields and the DDT and item tables follow it, the top
  * toolbar switches between the browse and edit toolbars, and the Elenco tab (index 0) is disabled
  * while editing, so edit mode ends through Salva or Annulla. Causale, registration number and
  * year, registro IVA and protocol stay disabled in every mode because initComponents disabled
  * them and nothing here enables them.
  */
 public void visualizzazione()
     {
     jComboIVAP.setEnabled(in_modifica);
     jTextNFat.setEnabled(in_modifica);
     // Enabled here, but initComponents made it non-editable; its value comes from aggiornamento
     // and check.
     jTextAnnoFat.setEnabled(in_modifica);
     data_fat.setEnabled(in_modifica);
     jTextBancaAppoggio.setEnabled(in_modifica);
     jTextIBAN.setEnabled(in_modifica);
    jTextTE.setEnabled(in_modifica);
    data_reg.setEnabled(in_modifica);
     jTextFornitore.setEnabled(in_modifica);
     jTextNote.setEnabled(in_modifica);
     jTableMagazzino.setEnabled(in_modifica);
       jButtonAddRigaRow.setEnabled(in_modifica);
     jTableDDI.setEnabled(in_modifica);
     if(in_modifica)
       {
       this.getContentPane().remove(jToolBar1);
       this.getContentPane().add(jToolBarMod, BorderLayout.NORTH);
       jTabbedPane1.setEnabledAt(0,false);
       }
      else
       {
       this.getContentPane().remove(jToolBarMod);
        this.getContentPane().add(jToolBar1, BorderLayout.NORTH);
         jTabbedPane1.setEnabledAt(0,true);
       }
      // A toolbar was removed and another added while the frame may already be showing, so the
      // content pane is laid out and painted again.
      this.getContentPane().validate();
      this.getContentPane().repaint();
     }
 public void formatta() 
 {
     // Selecting row 0 fires valueChanged, so every formatta call that leaves a row shown reloads
     // the first record into the detail fields.
     if(jTableFD.getRowCount()!=0)
     jTableFD.getSelectionModel().setSelectionInterval(0,0);
      jTableFD.setDefaultRenderer(Object.class,new GenericTableRenderer()); 
     fixedTable.setRowHeight(30);
     // Editing a filter cell goes through TextEditor, whose newFilter applies the typed text to
     // the list.
     fixedTable.setDefaultEditor(String.class,new TextEditor());
     fixedTable.setDefaultRenderer(Object.class,new RicercaCellRenderer());  
    TableColumn c;
    JTableHeader h = fixedTable.getTableHeader();
    h.setResizingAllowed(false);
    
        // The invoice-number and date columns are held at 100 pixels in both tables so the header
        // strip's columns stay over the list's columns.
        c = fixedTable.getColumn("N°FAT/ANNO");
     c.setPreferredWidth(100);
     c.setMaxWidth(100);
        c = jTableFD.getColumn("N°FAT/ANNO");
     c.setPreferredWidth(100);
     c.setMaxWidth(100);
        c = fixedTable.getColumn("Data Fattura");
     c.setPreferredWidth(100);
     c.setMaxWidth(100);
        c = jTableFD.getColumn("Data Fattura");
     c.setPreferredWidth(100);
     c.setMaxWidth(100);
    
    jTableMagazzino.setRowHeight(27);
     jTableMagazzino.setDefaultEditor(Object.class,new TextRigaEditor());
     jTableMagazzino.setDefaultRenderer(Object.class,new RicercaCellRenderer());  
    jTablePNRighe.setRowHeight(27);
     jTablePNRighe.setDefaultEditor(Object.class,new TextPNRigaEditor());
     // Columns whose class is JCheckBox hold the sign; they are edited with a Dare/Avere combo and
     // rendered with the same two labels, matching segno 1 for dare and 2 for avere used elsewhere
     // in this class.
     jTablePNRighe.setDefaultEditor(JCheckBox.class,new ComboInsertEditor(new String[]{"Dare","Avere"}));
     jTablePNRighe.setDefaultRenderer(Object.class,new RicercaCellRenderer());
     jTablePNRighe.setDefaultRenderer(JCheckBox.class,new  RicercaCellComboRenderer(new String[]{"Dare","Avere"}));
     jTablePNRighe.setDefaultRenderer(Date.class,new DataCellRenderer());   
     jTablePNRighe.setDefaultEditor(Date.class,new DateInsertEditor()); 
     //mettere l'altezza della riga pari a 27
     jTablePNIva.setRowHeight(27);
     jTablePNIva.setDefaultEditor(Object.class,new TextIVAEditor());
     jTablePNIva.setDefaultEditor(JCheckBox.class,new ComboInsertEditor(new String[]{"Dare","Avere"}));
     jTablePNIva.setDefaultRenderer(Object.class,new RicercaCellRenderer());
     jTablePNIva.setDefaultRenderer(JCheckBox.class,new  RicercaCellComboRenderer(new String[]{"Dare","Avere"}));
     //riempimento dell'header
     header_tebella();
  }    
  /**
   * Installs tooltip headers on both tables from one array of four descriptions; any exception is
   * swallowed, leaving the old headers. Only fixedTable's header is visible, because the list's
   * scroll pane ignores header views.
   */
  public void header_tebella() 
    {
    try
     {
     String toolTipStr[]={"Numero Fattura/Anno","Data Fattura","Fornitore","Descrizione"};
     ToolTipHeader header1 = new ToolTipHeader(jTableFD.getColumnModel());
     ToolTipHeader header2 = new ToolTipHeader(fixedTable.getColumnModel());
    header1.setToolTipStrings(toolTipStr);
    header2.setToolTipStrings(toolTipStr);
    fixedTable.setTableHeader(header2);
    jTableFD.setTableHeader(header1);
    header1.setResizingAllowed(false);
    header2.setResizingAllowed(false);
    }catch (Exception e) {}
    
    }    
 /**
  * Reloads the list from the database: every registro row with causale id 26, joined to its
  * anagrafica, ordered by document date and then registration date. With righe_ricerca at 500 the
  * query gains " LIMIT 0,500"; if 500 rows come back the result counts as cut short, even when
  * exactly 500 rows exist, and non_tutte_le_righe switches the filter row to database queries. A
  * righe_ricerca of 0 means no limit.
  */
 public void filtra()
     {
    String query="SELECT registro.*,anag_anagrafica.* FROM registro " +
                    "  LEFT JOIN anag_anagrafica ON registro.id_anagrafica=anag_anagrafica.idanagrafica " +
                    "WHERE id_causale_contabile=26 ORDER BY data_doc,data_reg ASC ";
    if ( Configurazioni.righe_ricerca!=0 )
     query=query+" LIMIT 0,"+Configurazioni.righe_ricerca;
    // caricamento fills vettoreFD, the list model is loaded from it, and seleziona later reads the
    // same vector by model row.
    this.insieme_FDiff.caricamento(query);
    this.fdtm.setDataFDiff(this.insieme_FDiff.vettoreFD);
     if ( Configurazioni.righe_ricerca!=0 && this.insieme_FDiff.vettoreFD.size()>=Configurazioni.righe_ricerca)
     {
     non_tutte_le_righe=true;
     }
    formatta();
     }
 /**
  * Loads the record at model row row: the form is cleared first, then the record's details are
  * fetched with seleziona_dettagli before riempi_campi copies them into the fields and tables.
  */
 public void seleziona(int row)
     {
     fd_selezione=new DA_CANCELLARE_FatturaDifferita();
     azzera();
     // The cast means every element of vettoreFD must be a DA_CANCELLARE_FatturaDifferita.
     fd_selezione=(DA_CANCELLARE_FatturaDifferita)this.insieme_FDiff.vettoreFD.elementAt(row);
     fd_selezione.seleziona_dettagli();
     riempi_campi();
    }
/**
 * Copies fd_selezione into the form. The supplier field gets "F" plus the supplier code, the
 * registro IVA is looked up by id to show its code and description, and the trattamento economico
 * and bank are turned from ids into code and description through Funzioni. A table gets the
 * record's collection only when it exists and is non-empty; otherwise it keeps the empty model
 * azzera installed. It ends with visualizzazione so the fields match the current mode.
 */
public void riempi_campi()
     {
     jTextNFat.setText(""+fd_selezione.getN_fat());
     jTextAnnoFat.setText(""+fd_selezione.getAnno_fat());
     data_fat.setText(fd_selezione.getData_fat_it());
     jTextFornitore.setText("F"+fd_selezione.getAfornitore().getCodice());
     jLabelF.setText(fd_selezione.getAfornitore().getRagione_sociale());
     jTextNote.setText(fd_selezione.getDescrizione());
    
     data_reg.setText(fd_selezione.getR().getData_regIt());
     jTextCausale.setText(fd_selezione.getR().getCc().getCodice());
     jTextNReg.setText(""+fd_selezione.getR().getNum_reg());
     jTextAnnoReg.setText(""+fd_selezione.getR().getAnno_reg());
     RegistriIVA registro_iva = new RegistriIVA();
        registro_iva.seleziona(fd_selezione.getR().getId_registro_iva());
        jTextRegIVA.setText(registro_iva.getCodice());
        jLabelRI.setText(registro_iva.getDescrizione());
        jTextProtIVA.setText(""+fd_selezione.getR().getProtocollo_iva());
     
        jTextTE.setText(f.codice_te(fd_selezione.getR().getId_trattamento_economico()));
        jTextIBAN.setText(fd_selezione.getR().getIban_cf());
        jTextBancaAppoggio.setText(f.descrizione_banca(fd_selezione.getR().getId_banca_appoggio()));
   //tabelle
     //DDI
     if(fd_selezione.getI_ddi()!=null && fd_selezione.getI_ddi().vettoreDDI.size()!=0)
        ddi_tm.setDataDDI(fd_selezione.getI_ddi().vettoreDDI);
    // Set again so the DDT table shows the model the field now holds, filled or left empty.
    jTableDDI.setModel(ddi_tm);
     //materiali
     if(fd_selezione.getInsieme_om()!=null && fd_selezione.getInsieme_om().vettoreOM.size()!=0)
        mtm.setDataMagazzino(fd_selezione.getInsieme_om().vettoreOM);
     //righe di prima nota
     if(fd_selezione.getR().getInsieme_righe()!=null && fd_selezione.getR().getInsieme_righe().vettoreRPN.size()!=0)
        pnr_tm.setDataPNRiga(fd_selezione.getR().getInsieme_righe().vettoreRPN);
     //righe iva
     if(fd_selezione.getR().getInsieme_iva()!=null && fd_selezione.getR().getInsieme_iva().vettoreIVAPN.size()!=0)
        pni_tm.setDataPNIva(fd_selezione.getR().getInsieme_iva().vettoreIVAPN);
     jTableMagazzino.setModel(mtm);
     visualizzazione();
     }
   
/**
 * Rebuilds the item list from the DDI currently attached to the record. For DDI ids 12 and 15 the
 * clause becomes " WHERE 1 AND ( id_ddi=0 OR id_ddi=12 OR id_ddi=15 )"; the id_ddi=0 seed lets
 * every loop step start with OR. The loaded set replaces the record's item set and is shown in the
 * Articoli table. With no record, no DDI set or an empty one, the record's items are left as they
 * are.
 */
private void costruisci_magazzino()
 {
     mtm=new DA_CANCELLARE_MagazzinoTableModel("fat_dif");
     DA_CANCELLARE_InsiemeOggettiMagazzino i_om=new DA_CANCELLARE_InsiemeOggettiMagazzino();
     if(fd_selezione!=null && fd_selezione.getI_ddi()!=null && !fd_selezione.getI_ddi().vettoreDDI.isEmpty())
       {
       Iterator i=fd_selezione.getI_ddi().vettoreDDI.iterator();
       String w=" WHERE 1 AND ( id_ddi=0 ";
       while(i.hasNext())
          {
          DA_CANCELLARE_DDI ddi_temp=(DA_CANCELLARE_DDI)i.next();
          w+="OR id_ddi="+ddi_temp.getId()+" ";
          }
       w+=")";
       i_om.caricamento(w, "");
       fd_selezione.setInsieme_om(i_om);
       mtm.setDataMagazzino(fd_selezione.getInsieme_om().vettoreOM);
       jTableMagazzino.setModel(mtm);
       }
   }   
 /**
  * Copies the header fields into fd_selezione and then builds the accounting part. With an empty
  * invoice number the year becomes 0 and the date "0000-00-00"; otherwise the year text must parse
  * as an integer, which holds on the shown call paths because both run check first and check fills
  * an empty year with the current one.
  */
 private void costruisci()
 {
    fd_selezione.setN_fat(jTextNFat.getText());
    if(!jTextNFat.getText().equals(""))
    {
       fd_selezione.setAnno_fat(Integer.parseInt(jTextAnnoFat.getText()));
       fd_selezione.setData_fat(fda.gira_data(data_fat.getText()));
    }else
    {
       fd_selezione.setAnno_fat(0);
       fd_selezione.setData_fat("0000-00-00");
    }
     
    // The supplier is looked up again from the field text minus its first character, the "F"
    // prefix, so "F123" searches code "123" of type "F"; both the object and its id go on the
    // record because costruisci_contabilita reads the id for the registration and the partita.
    Anagrafica forn=new Anagrafica();
    forn.seleziona_da_codice(jTextFornitore.getText().substring(1),"F");
    forn.seleziona_dettagli();
    fd_selezione.setAfornitore(forn);
    fd_selezione.setId_afornitore(forn.getIdanag());
    fd_selezione.setDescrizione(jTextNote.getText());
    
   // Runs last because it reads the supplier id, invoice number, year and date set above.
   costruisci_contabilita();

 }
 
 
 /**
  * Fills the record's registration from the form, then its IVA rows, cost rows and totals, then
  * its single partita and its due dates. The registration and its four collections are created
  * only the first time; later calls reuse them, so locked rows and the partita are updated in
  * place rather than added again. Number, year and protocol fields must hold integers, or parseInt
  * throws.
  */
 public void costruisci_contabilita()
    {
    RegistriIVA registro_iva=new RegistriIVA();
		registro_iva.seleziona(jTextRegIVA.getText());
      Money imponibile_materiali = new Money(BigDecimal.ZERO);
       Money imposta_materiali = new Money(BigDecimal.ZERO);
       Money totale_fattura_materiali = new Money(BigDecimal.ZERO);
    InsiemePNIva i_iva_new=new InsiemePNIva();
     // Only a new registration takes its number from jTextNReg; a stored one keeps the number it
     // was loaded with, while its year is set again just below.
     if(fd_selezione.getR()==null)
      {
      fd_selezione.setR(new Registrazione());
      fd_selezione.getR().setNum_reg(Integer.parseInt(jTextNReg.getText()));
      fd_selezione.getR().setAnno_reg(Integer.parseInt(jTextAnnoReg.getText()));
      fd_selezione.getR().setInsieme_iva(new InsiemePNIva());
      fd_selezione.getR().setInsieme_righe(new InsiemePNRiga());
      fd_selezione.getR().setInsieme_p(new InsiemePartite());
      fd_selezione.getR().setInsieme_s(new InsiemeScadenze());
      }

     fd_selezione.getR().setAnno_reg(Integer.parseInt(jTextAnnoReg.getText()));
     fd_selezione.getR().setData_reg(fda.gira_data(data_reg.getText()));
     fd_selezione.getR().setNum_doc(jTextNFat.getText());
     fd_selezione.getR().setData_doc(fda.gira_data(data_fat.getText()));
     fd_selezione.getR().setProtocollo_iva(Integer.parseInt(jTextProtIVA.getText()));
     fd_selezione.getR().setAnno_prot(Integer.parseInt(jTextAnnoFat.getText()));
     fd_selezione.getR().setId_registro_iva(registro_iva.getIdRegistro());
     fd_selezione.getR().setRi(registro_iva);
     fd_selezione.getR().setId_causale_contabile(f.id_causale_contabile(jTextCausale.getText()));
     fd_selezione.getR().setTipo_cf("F");
     fd_selezione.getR().setId_anagrafica(fd_selezione.getId_afornitore());
     fd_selezione.getR().setNote(jTextNote.getText());
     fd_selezione.getR().setId_banca_appoggio(f.id_banca_da_descrizione(jTextBancaAppoggio.getText()));
     fd_selezione.getR().setIban_cf(jTextIBAN.getText());
     // The combo lists "Si" then "No", so index 0 stores iva_proporzionale 1 and index 1 stores 0.
     if(jComboIVAP.getSelectedIndex()==0)
        fd_selezione.getR().setIva_proporzionale(1);
     else
        fd_selezione.getR().setIva_proporzionale(0);

        if(fd_selezione.getR().getTe()==null)
           fd_selezione.getR().setTe(new TrattamentoEconomico());
        // An id of 0 means the code in jTextTE matched nothing; the user is told, but the build
        // goes on with the trattamento economico the registration already had, or the new empty
        // one just created.
        int id_te=f.id_trattamento_economico( jTextTE.getText() );
        if ( id_te!=0 )
            {
            fd_selezione.getR().setId_trattamento_economico(id_te);
            
            String w=" where idtrattamento_economico="+id_te+" ";
            fd_selezione.getR().getTe().seleziona(w);
            fd_selezione.getR().getTe().seleziona_dettagli();
            }
        else
            JOptionPane.showMessageDialog(this,"Inserire il trattamento economico");
          
      // calcola_totali_e_tabelle ends in calcola_totali, which stores the document total on the
      // registration; the partita below takes that total, so this call must come first.
      calcola_totali_e_tabelle();
     // The first build adds one partita: type "F", segno 2, tipo_partita "C", amount equal to the
     // document total. Later builds change only the amount and supplier of the first partita, so a
     // changed total or supplier is carried over.
     if ( fd_selezione.getR().getInsieme_p().vettoreP.isEmpty() )
     {
        Partita p = new Partita();
        p.setTipo_cf("F");
        //segno avere
        p.setSegno(2);
        p.setImporto(fd_selezione.getR().getImporto_doc());
        p.setId_anagrafica(fd_selezione.getId_afornitore());
        p.setTipo_partita("C");
        fd_selezione.getR().getInsieme_p().vettoreP.add(p);
     }else
     {
        Partita p = (Partita)fd_selezione.getR().getInsieme_p().vettoreP.elementAt(0);
        p.setImporto(fd_selezione.getR().getImporto_doc());
        p.setId_anagrafica(fd_selezione.getId_afornitore());
     }
      // Note text for the due dates: invoice number, "/", invoice year, " del ", and the invoice
      // date as returned by getData_fat_it.
      String note=fd_selezione.getN_fat()+"/"+fd_selezione.getAnno_fat()+" del "+fd_selezione.getData_fat_it();
    // costruisci_scadenze gets whether the record is new, the invoice date, whether IVA
    // proporzionale reads "Si", and the note; on false its message is shown to the user.
    if(!fd_selezione.getR().costruisci_scadenze( in_new, fd_selezione.getData_fat(),jComboIVAP.getSelectedItem().toString().equals("Si"),note ) )
        JOptionPane.showMessageDialog(this,fd_selezione.getR().getMessage());
     }
     /**
      * Turns the record's items into locked IVA rows, one per aliquota, and a locked cost row,
      * then refreshes both tables and the totals. Rows with bloccato other than 1 are never
      * changed here, so lines the user added with the + buttons keep their values across rebuilds.
      */
     public void calcola_totali_e_tabelle()
        {
        //nella contabilità devo mettere tutte le aliquote nella tabella iva  e poi un riga sul conto di patrimoniale/economico
        
      Money imponibile_materiali = new Money(BigDecimal.ZERO);
       Money imposta_materiali = new Money(BigDecimal.ZERO);
       Money totale_fattura_materiali = new Money(BigDecimal.ZERO);
        if(fd_selezione.getInsieme_om()!=null && !fd_selezione.getInsieme_om().vettoreOM.isEmpty())
          {
          //cerco tutte le aliquote ed inserisco in tabella, 
          //con righe iva bloccate
         Vector v_percentuali=new Vector();
         Iterator ir=fd_selezione.getInsieme_om().vettoreOM.iterator();
         //le utilizzo per cercare da quanti tipi di aliquota iva composto il ddi
         while(ir.hasNext())
            {
            DA_CANCELLARE_OggettoMagazzino om=new DA_CANCELLARE_OggettoMagazzino();
            om=(DA_CANCELLARE_OggettoMagazzino)ir.next();
            //se l'id_aliquota non é contenuto lo aggiunge
            int p=om.getA().getId_aliquota();
            if(!v_percentuali.contains(p))
                v_percentuali.add(p);
            }
         MyTrace.log.info("MyDDI: HO "+v_percentuali.size()+" TIPI DI ALIQUOTA IVA ");
         //per ogni aliquota sommo l'imponibile dei materiali in magazzino
         Iterator ip=v_percentuali.iterator();
         int id_aliquota_corrente;
         while(ip.hasNext())
            {
            id_aliquota_corrente=((Integer)ip.next()).intValue();
            Money imponibile_materiali_aliq=new Money(BigDecimal.ZERO);
             ir=fd_selezione.getInsieme_om().vettoreOM.iterator();
            while(ir.hasNext())
                {
                DA_CANCELLARE_OggettoMagazzino om=(DA_CANCELLARE_OggettoMagazzino)ir.next();
                int id_aliquota_om=om.getA().getId_aliquota();
                if(id_aliquota_om==id_aliquota_corrente)
                    imponibile_materiali_aliq=imponibile_materiali_aliq.plus(om.getPrezzo_acquisto().multiply ( om.getQuantita() ));
                }
            //scrivo l'imposta sull'aliquota trovata
            Aliquota aliquota_corrente=new Aliquota();
            String w=" WHERE idAliquota="+id_aliquota_corrente+" ";
            aliquota_corrente.seleziona(w);
               Money imposta_materiali_aliq=new Money(BigDecimal.ZERO);
            imposta_materiali_aliq=imponibile_materiali_aliq.times(aliquota_corrente.getAliquota()/100.0);
            System.out.println("BIG DECIMAL="+imposta_materiali_aliq.toString());
            // An existing locked IVA row with the same aliquota is updated with the invoice year,
            // the month of the invoice date and the new amounts; the loop does not stop at the
            // first match, so every such row gets the same values.
            boolean trovato=false;
            if(fd_selezione.getR().getInsieme_iva()!=null)
                {
                    Iterator i_iva=fd_selezione.getR().getInsieme_iva().vettoreIVAPN.iterator();
                    while(i_iva.hasNext())
                        {
                        PNIva pni_temp=(PNIva)i_iva.next();
                        if(pni_temp.getBloccato()==1 &&pni_temp.getId_aliquota()==id_aliquota_corrente)
                            {
                            trovato=true;
                            MyTrace.log.info("MyDDI: Ho trovato la riga dell'iva BLOCCATA con questa aliquota => Aggiorno i valori");
                            //setto i valori nella riga IVA
                            pni_temp.setAnno(fd_selezione.getAnno_fat());
                            pni_temp.setMese(Integer.parseInt(fda.mese(fd_selezione.getData_fat())));
                            pni_temp.setImponibile(imponibile_materiali_aliq);
                            pni_temp.setImposta(imposta_materiali_aliq);
                            System.out.println("DOUBLE="+pni_temp.getImposta());
                            }
                        }
                
                }
            // No locked row for this aliquota yet: a new locked row is added on the causale's IVA
            // account, with segno 1 and the registration's registro IVA and protocol. It is added
            // to the vector before its fields are set; it is the same object, so the table sees
            // the final values.
            if(!trovato)
                {
                MyTrace.log.info("MyDDI: Non ho trovato la riga dell'iva BLOCCATA "+"con questa aliquota => Costruisco una nuopva riga iva");
                PNIva pni=new PNIva();
                fd_selezione.getR().getInsieme_iva().vettoreIVAPN.add(pni);
                pni.setBloccato(1);
                //non bloccata =0 bloccata=1
                pni.setAnno(fd_selezione.getAnno_fat());
                pni.setId_aliquota(id_aliquota_corrente);
                pni.setMese(Integer.parseInt(fda.mese(fd_selezione.getData_fat())));
                pni.setId_conto(fd_selezione.getR().getCc().getId_conto_iva());
                //segno dare
                pni.setSegno(1);
                pni.setId_registro_iva(fd_selezione.getR().getRi().getIdRegistro());
                pni.setProtocollo_iva(fd_selezione.getR().getProtocollo_iva());
                pni.setR(fd_selezione.getR());
                pni.setImponibile(imponibile_materiali_aliq);
                pni.setImposta(imposta_materiali_aliq);
                System.out.println("DOUBLE="+pni.getImposta());
                }
            // Running totals over all aliquote; the taxable total becomes the amount of the locked
            // cost rows below.
            imponibile_materiali=imponibile_materiali.plus(imponibile_materiali_aliq);
            imposta_materiali=imposta_materiali.plus(imposta_materiali_aliq);
            }//fine aliquote separate
        }else
            {
            // With no items the user is sent to the DDT tab (index 2) to add DDI; the rest of the
            // method still runs, so the tables are refreshed and locked cost rows get a zero
            // amount.
            JOptionPane.showMessageDialog(this,"Non esistono oggetti in magazziono!!");
         jTabbedPane1.setSelectedIndex(2);
            }
            System.out.println("imponibile="+imponibile_materiali.toString());
            System.out.println("imposta="+imposta_materiali.toString());
            
            totale_fattura_materiali=imponibile_materiali.plus(imposta_materiali);
         //scrittura in tabella e riepilogo numerico
         pni_tm.setDataPNIva(fd_selezione.getR().getInsieme_iva().vettoreIVAPN);
         jTablePNIva.setModel(pni_tm);
         MyTrace.log.severe("MyDDI: Numero di righe in gestione="+fd_selezione.getR().getInsieme_righe().vettoreRPN.size());
         // With no rows yet, one locked cost row is created on the supplier's usual contropartita,
         // segno 1, for the total taxable of all aliquote, with competence start and end on the
         // invoice date. Otherwise every locked row is set to that same total and the other rows
         // keep their amounts.
         if(fd_selezione.getR().getInsieme_righe().vettoreRPN.isEmpty())
            {
            PNRiga pnr=new PNRiga();
            pnr.setId_conto(fd_selezione.getAfornitore().getId_contropartita_abituale());
            pnr.setImporto(imponibile_materiali);
            pnr.setInizio_competenza(fd_selezione.getData_fat());
            pnr.setFine_competenza(fd_selezione.getData_fat());
            //segno dare
            pnr.setSegno(1);
            pnr.setBloccato(1);
            fd_selezione.getR().getInsieme_righe().vettoreRPN.add(pnr);
            }else{
                //aggiorno l'importo delle righe bloccate
                Iterator i_righe=fd_selezione.getR().getInsieme_righe().vettoreRPN.iterator();
                while(i_righe.hasNext())
                    {
                    PNRiga pnr_temp=(PNRiga)i_righe.next();
                    if(pnr_temp.getBloccato()==1)
                       pnr_temp.setImporto(imponibile_materiali);
                    }
                }
         pnr_tm.setDataPNRiga(fd_selezione.getR().getInsieme_righe().vettoreRPN);
       jTablePNRighe.setModel(pnr_tm);
       calcola_totali();
        }
        
    /**
     * Sums the row table and the IVA table with signs: segno 2 counts negative, any other segno
     * positive. A locked row of 100.00 dare, a manual row of 20.00 avere and an IVA row with tax
     * 22.00 dare give rows 80.00, IVA 22.00 and total 102.00. The total becomes the registration's
     * importo_doc, which the partita takes, and all three figures are shown formatted below the
     * tables. A missing registration or an empty table counts as zero.
     */
    public void calcola_totali()
      {
      //Calcolo totale imponibile
       Money tot_righe=new Money(BigDecimal.ZERO);
       if(fd_selezione.getR()!=null && fd_selezione.getR().getInsieme_righe()!=null && !fd_selezione.getR().getInsieme_righe().vettoreRPN.isEmpty())
          {
          Iterator i_g=fd_selezione.getR().getInsieme_righe().vettoreRPN.iterator();
          while(i_g.hasNext())
            {
                PNRiga pnriga=(PNRiga)i_g.next();
                Money val=new Money(BigDecimal.ZERO);
                if(pnriga.getSegno()==2)
                    val=pnriga.getImporto().negate();
                else
                    val=pnriga.getImporto();
                tot_righe=tot_righe.plus(val);
            }
          }
      
      //Calcolo totale iva
       Money tot_iva=new Money(BigDecimal.ZERO);
       if(fd_selezione.getR()!=null && fd_selezione.getR().getInsieme_iva()!=null && !fd_selezione.getR().getInsieme_iva().vettoreIVAPN.isEmpty())
          {
          Iterator i_i=fd_selezione.getR().getInsieme_iva().vettoreIVAPN.iterator();
          while(i_i.hasNext())
            {
            PNIva pniva=(PNIva)i_i.next();
            Money val=new Money(BigDecimal.ZERO);
                if(pniva.getSegno()==2)
                    val=pniva.getImposta().negate();
                else
                    val=pniva.getImposta();
            tot_iva=tot_iva.plus(val);
            }
          }  
      Money totale_fattura=tot_iva.plus(tot_righe);   
      if(fd_selezione.getR()!=null)
        {
            fd_selezione.getR().setImporto_doc(totale_fattura);
        }
    	jTextTotImponibile.setText(f.formattaNumero(""+tot_righe));
       jTextTotIVA.setText(f.formattaNumero(""+tot_iva));
      jTextTot.setText(f.formattaNumero(""+totale_fattura));
      }
     /**
      * Validates the header in a fixed order and stops at the first problem with a message:
      * supplier, invoice number, invoice date, registration date. An empty invoice year is not an
      * error; it is filled with the current year. A date counts as missing when it reads
      * "00-00-0000" or is the untouched "  -  -    " mask.
      */
     private boolean check()
 {
    //controllo sulla correttezza dei campi inseriti
    if(jTextFornitore.getText().equals(""))
    {
        JOptionPane.showMessageDialog(this,"Inserire il Fornitore");
        return false;
    }
    if(jTextNFat.getText().equals(""))
    {
    JOptionPane.showMessageDialog(this,"Inserire il numero di documento");
    return false;
    }
    if(jTextAnnoFat.getText().equals(""))
    {
        jTextAnnoFat.setText(""+fda.annoCorrente());
    }
    if(data_fat.getText().equals("00-00-0000") || data_fat.getText().equals("  -  -    "))
    {
    JOptionPane.showMessageDialog(this,"Inserire la data del documento");
    return false;
    }
    if(data_reg.getText().equals("00-00-0000") || data_reg.getText().equals("  -  -    "))
    {
    JOptionPane.showMessageDialog(this,"Inserire la data della registrazione");
    return false;
    }
    
    return true;
 }

 /**
  * Assigns registration and protocol numbers from the dates; it runs whenever either date field or
  * the invoice number field loses focus. An empty registration date defaults to today, and the
  * registration year comes from that date.
  */
 public void aggiornamento()
     {
     MyTrace.log.info("Aggiornamento() START ");
     if(data_reg.getText().equals("") || data_reg.getText().equals("  -  -    ") || data_reg.getText().equals("00-00-0000"))
        data_reg.setText(fda.dataCorrenteIt());
     String anno_reg=fda.anno(fda.gira_data(data_reg.getText()));
    // Next free number in the registration year is the last recorded plus one, so a year whose
    // last registration is 12 gives 13.
    int num_reg=f.ultima_registrazione(Integer.parseInt(anno_reg))+1;
    MyTrace.log.info("DATI: registrazione  num_reg="+num_reg+"  anno_corrente="+fda.annoCorrente()+"data_corrente="+fda.dataCorrente());
     // The number is reassigned only when the registration year changed. A record that already had
     // a number may move only if that number was the last of its old year: shown number 57 with
     // last 57 moves to the new year, shown number 40 with last 57 keeps its number and old year.
     // An empty number or year always takes the new values.
     if(!jTextAnnoReg.getText().equals(anno_reg))
     {
        MyTrace.log.info("E'cambiato l'anno registrazione");
        boolean ok=true;
        if(!jTextAnnoReg.getText().equals("") && !jTextNReg.getText().equals(""))
        {
            MyTrace.log.info("Controllo se era l'ultima registrazione per quell'anno");
            int ultima_registrazione_fatta=f.ultima_registrazione(Integer.parseInt(jTextAnnoReg.getText()));
            MyTrace.log.info("ultima_registrazione_fatta_nell'anno="+ultima_registrazione_fatta+"   numero di registrazione="+jTextNReg.getText());
            if(Integer.parseInt(jTextNReg.getText())>=ultima_registrazione_fatta)
            {
                MyTrace.log.info("Era l'ultima registrazione per quell'anno  => posso settare il nuovo n um,ero di registrazione ");
                ok= true;
            }
            else
            {
                MyTrace.log.info("NON era l'ultima registrazione per quell'anno  => NON posso settare il nuovo n um,ero di registrazione ");
                ok= false;    
            }
         }
         else
         {
            MyTrace.log.info("Prima era nullo => posso settare il nuovo numero di registrazione");
            ok=true;
         }
         if(ok)
         {
            jTextNReg.setText(""+num_reg);
            jTextAnnoReg.setText(anno_reg);
         }
     }
    
    CausaleContabile cc=new CausaleContabile();
    String anno_doc="";
    // An empty invoice date defaults to today, and the invoice year, when empty, is taken from it.
    if(data_fat.getText()==null || data_fat.getText().equals("") || data_fat.getText().equals("  -  -    ") || data_fat.getText().equals("00-00-0000"))
        data_fat.setText(fda.dataCorrenteIt());
    anno_doc=fda.anno(fda.gira_data(data_fat.getText()));
    if(jTextAnnoFat.getText().equals(""))
        jTextAnnoFat.setText(anno_doc);
    
    // The causale code comes from the configuration key cc_fattura_differita_magazzino. When no
    // causale matches, the message tells the user how to create it, but the method goes on with
    // the empty causale.
    jTextCausale.setText(Configurazioni.hm.get("cc_fattura_differita_magazzino"));
    cc.seleziona(Configurazioni.hm.get("cc_fattura_differita_magazzino"));
    if(cc.getCodice().equals(""))
        JOptionPane.showMessageDialog(this,"creare una causale contabile per le fatture differite magazzino chiamata FPDIFF \n  creare nel file di configurazioni la seguente riga:'cc_fattura_differita_magazzino = FPDIFF'");
    cc.seleziona_dettagli();
    String anno_prot=anno_doc;
    // Protocols are assigned only when the causale's tm manages them. The next protocol is the
    // last for the invoice year and the causale's registro IVA plus one. It is applied when the
    // invoice year changed or no protocol is shown; a stored record keeps the old-year rule used
    // above for registration numbers, while a new record skips that check.
    if(cc.getTm().getProtocollo_gestito()==1)
    {
        int num_prot=cc.getTm().getContatore().ultimo_protocollo_iva(Integer.parseInt(anno_prot),cc.getId_registro_iva())+1;
        MyTrace.log.info("DATI:IVA num_prot="+num_prot);
        boolean check_anno=false;
        if(!anno_doc.equals(jTextAnnoFat.getText()) || jTextProtIVA.getText().equals("") )
        {
            boolean ok_prot=true;
            if(! jTextAnnoFat.getText().equals("") && !jTextProtIVA.getText().equals("")&& !in_new)
            {
                MyTrace.log.info("Controllo se era l'ultimo protocollo per quell'anno");
                int ultima_protoc_fatto=cc.getTm().getContatore().ultimo_protocollo_iva(Integer.parseInt(jTextAnnoFat.getText()),cc.getId_registro_iva());
                MyTrace.log.info("DATI:IVA ultima_protoc_fatto="+ultima_protoc_fatto);
                if(Integer.parseInt(jTextProtIVA.getText())>=ultima_protoc_fatto)
                {
                    MyTrace.log.info("Era l'ultimo prot per quell'anno  => posso settare il nuovo numero di protocollo ");
                    ok_prot= true;
                }
                else
                {
                    MyTrace.log.info("NON era l'ultimo prot per quell'anno  => NON posso settare il nuovo numero di protocollo ");
                    ok_prot= false;
                }
            }
            else
            {
                MyTrace.log.info("Prima era nullo => posso settare il nuovo numero di protocollo");
                ok_prot=true;
            }
         if(ok_prot)
         {
            jTextAnnoFat.setText(""+anno_doc);
            jTextProtIVA.setText(""+num_prot);
            MyTrace.log.info("DATI: OK_PROT anno_doc="+anno_doc+" num_prot="+num_prot);
         }
         else JOptionPane.showMessageDialog(this,"ATTENZIONE, non posso modificare il protocollo anche se hai cambiato l'anno del documento!!!!");
      }
    }
    // Shows the causale code and its registro IVA; costruisci_contabilita later reads jTextRegIVA
    // to pick the registro.
    jTextCausale.setText(cc.getCodice());
    jLabelRI.setText(cc.getReg_iva().getDescrizione());
    jTextRegIVA.setText(cc.getReg_iva().getCodice());
    MyTrace.log.info("Aggiornamento() END ");
   }        
    //********************************************************************
    // This method is called from within the constructor to
    // initialize the form.
    // WARNING: Do NOT modify this code. The content of this method is
    // always regenerated by the Form Editor.
    //********************************************************************
    private void initComponents() 
    {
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
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanelElenco = new javax.swing.JPanel();
        p = new javax.swing.JPanel();
        jPanelDettaglio = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        jTextNFat = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        jTextAnnoFat = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        jLabelNote = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTextNote = new javax.swing.JTextArea();
        jLabelCF1 = new javax.swing.JLabel();
        jLabelF = new javax.swing.JLabel();
        jLabelCausale = new javax.swing.JLabel();
        jTextCausale = new javax.swing.JTextField();
        jLabel10 = new javax.swing.JLabel();
        jTextNReg = new javax.swing.JTextField();
        jLabel12 = new javax.swing.JLabel();
        jTextAnnoReg = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();
        jPanel4 = new javax.swing.JPanel();
        jTextRegIVA = new javax.swing.JTextField();
        jLabelRI = new javax.swing.JLabel();
        jLabel24 = new javax.swing.JLabel();
        jLabel29 = new javax.swing.JLabel();
        jTextProtIVA = new javax.swing.JTextField();
        jLabel25 = new javax.swing.JLabel();
        jLabel17 = new javax.swing.JLabel();
        jComboIVAP = new javax.swing.JComboBox();
        jPanel8 = new javax.swing.JPanel();
        jLabel20 = new javax.swing.JLabel();
        jLabel21 = new javax.swing.JLabel();
        jTextTE = new javax.swing.JTextField();
        jLabel22 = new javax.swing.JLabel();
        jTextIBAN = new javax.swing.JTextField();
        jLabel23 = new javax.swing.JLabel();
        jTextBancaAppoggio = new javax.swing.JTextField();
        jPanel1 = new javax.swing.JPanel();
        jPanelElencoDDI = new javax.swing.JPanel();
        jLabel19 = new javax.swing.JLabel();
        jScrollPane4 = new javax.swing.JScrollPane();
        jTableDDI = new javax.swing.JTable(ddi_tm);
        jToolBar2 = new javax.swing.JToolBar();
        jButtonAddRigaRow = new javax.swing.JButton();
        jPanelLista = new javax.swing.JPanel();
        jPanelRighe = new javax.swing.JPanel();
        jLabel18 = new javax.swing.JLabel();
        jScrollPane3 = new javax.swing.JScrollPane();
        jTableMagazzino = new javax.swing.JTable(mtm);
        jPanel7 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jPanelContabilità = new javax.swing.JPanel();
        jPanelRighe1 = new javax.swing.JPanel();
        jLabel26 = new javax.swing.JLabel();
        jScrollPane5 = new javax.swing.JScrollPane();
        jTablePNRighe = new javax.swing.JTable(pnr_tm);
        jPanel10 = new javax.swing.JPanel();
        jButtonAddRigaRow1 = new javax.swing.JButton();
        jPanel11 = new javax.swing.JPanel();
        jLabel13 = new javax.swing.JLabel();
        jTextTotImponibile = new javax.swing.JTextField();
        jLabel14 = new javax.swing.JLabel();
        jTextTotIVA = new javax.swing.JTextField();
        jLabel15 = new javax.swing.JLabel();
        jTextTot = new javax.swing.JTextField();
        jPanelIva = new javax.swing.JPanel();
        jLabel27 = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        jTablePNIva = new javax.swing.JTable(pni_tm);
        jPanel12 = new javax.swing.JPanel();
        jButtonAddIVARow = new javax.swing.JButton();

        setClosable(true);
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Magazzino \\ Registrazione Fattura Passiva Riepilogativa");
        // Moves and resizes are saved through posizione_finestra and finestra_ridimensionata, the
        // values the constructor reads back.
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
        jButtonModifica.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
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
        jButtonElimina.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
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
        jButtonForm.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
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
        jButtonStampa.setFocusable(false);
        jButtonStampa.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonStampa.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToolBar1.add(jButtonStampa);

        getContentPane().add(jToolBar1, java.awt.BorderLayout.NORTH);

        jTabbedPane1.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jTabbedPane1StateChanged(evt);
            }
        });

        jPanelElenco.setLayout(new java.awt.BorderLayout());

        p.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        p.setLayout(new java.awt.BorderLayout());
        jPanelElenco.add(p, java.awt.BorderLayout.CENTER);

        // Tab indexes follow the order of addTab: Elenco 0, Documento 1, DDT 2, Articoli 3,
        // Contabilità 4; the change handler and the setSelectedIndex calls use these numbers.
        jTabbedPane1.addTab("Elenco", jPanelElenco);

        jPanelDettaglio.setLayout(new java.awt.BorderLayout());

        jPanel2.setLayout(new java.awt.GridBagLayout());

        jPanel6.setLayout(new java.awt.GridBagLayout());

        jLabel3.setText("Fattura N°");
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        jPanel6.add(jLabel3, gridBagConstraints);

        jTextNFat.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextNFat.setPreferredSize(new java.awt.Dimension(80, 27));
        // Leaving the invoice number field runs aggiornamento, as leaving either date field does.
        jTextNFat.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTextNFatFocusLost(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 0);
        jPanel6.add(jTextNFat, gridBagConstraints);

        jLabel4.setText("/");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 10, 0);
        jPanel6.add(jLabel4, gridBagConstraints);

        jTextAnnoFat.setEditable(false);
        jTextAnnoFat.setMaximumSize(new java.awt.Dimension(80, 27));
        jTextAnnoFat.setMinimumSize(new java.awt.Dimension(60, 27));
        jTextAnnoFat.setPreferredSize(new java.awt.Dimension(60, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 9, 1);
        jPanel6.add(jTextAnnoFat, gridBagConstraints);

        jLabel6.setText("Data Fattura");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel6.add(jLabel6, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 0);
        jPanel2.add(jPanel6, gridBagConstraints);

        jPanel3.setLayout(new java.awt.GridBagLayout());

        jLabelNote.setText("Descrizione");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabelNote, gridBagConstraints);

        jScrollPane1.setMinimumSize(new java.awt.Dimension(300, 100));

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

        jLabelCF1.setText("Fornitore");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jLabelCF1, gridBagConstraints);

        jLabelF.setText("** Non definito **");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jLabelF, gridBagConstraints);

        jLabelCausale.setText("Causale");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jLabelCausale, gridBagConstraints);

        jTextCausale.setEditable(false);
        jTextCausale.setEnabled(false);
        jTextCausale.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextCausale.setPreferredSize(new java.awt.Dimension(80, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jTextCausale, gridBagConstraints);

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

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 0);
        jPanel2.add(jPanel3, gridBagConstraints);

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

        jLabel29.setText("IVA Proporzionale");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel4.add(jLabel29, gridBagConstraints);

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

        // The order "Si", "No" matters: costruisci_contabilita maps index 0 to iva_proporzionale
        // 1.
        jComboIVAP.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Si", "No" }));
        jComboIVAP.setMinimumSize(new java.awt.Dimension(33, 27));
        jComboIVAP.setPreferredSize(new java.awt.Dimension(56, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel4.add(jComboIVAP, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 0);
        jPanel2.add(jPanel4, gridBagConstraints);

        jPanel8.setLayout(new java.awt.GridBagLayout());

        jLabel20.setBackground(new java.awt.Color(153, 153, 153));
        jLabel20.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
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
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 0);
        jPanel2.add(jPanel8, gridBagConstraints);

        jPanelDettaglio.add(jPanel2, java.awt.BorderLayout.CENTER);

        jTabbedPane1.addTab("Documento", jPanelDettaglio);

        jPanel1.setLayout(new java.awt.BorderLayout());

        jPanelElencoDDI.setBackground(new java.awt.Color(255, 255, 255));
        jPanelElencoDDI.setPreferredSize(new java.awt.Dimension(800, 200));
        jPanelElencoDDI.setVerifyInputWhenFocusTarget(false);
        jPanelElencoDDI.setLayout(new java.awt.BorderLayout());

        jLabel19.setBackground(new java.awt.Color(153, 153, 153));
        jLabel19.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        jLabel19.setText("DDT in Fattura");
        jLabel19.setOpaque(true);
        jPanelElencoDDI.add(jLabel19, java.awt.BorderLayout.NORTH);

        jScrollPane4.setBackground(new java.awt.Color(255, 255, 255));
        jScrollPane4.setMaximumSize(new java.awt.Dimension(452, 200));
        jScrollPane4.setMinimumSize(new java.awt.Dimension(400, 22));
        jScrollPane4.setPreferredSize(new java.awt.Dimension(800, 200));

        // Placeholder model; the constructor replaces it with ddi_tm.
        jTableDDI.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jScrollPane4.setViewportView(jTableDDI);

        jPanelElencoDDI.add(jScrollPane4, java.awt.BorderLayout.CENTER);

        jPanel1.add(jPanelElencoDDI, java.awt.BorderLayout.CENTER);

        jToolBar2.setRollover(true);

        jButtonAddRigaRow.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/list-add.png"))); // NOI18N
        jButtonAddRigaRow.setText("Aggiungi Riga");
        jButtonAddRigaRow.setFocusable(false);
        jButtonAddRigaRow.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jButtonAddRigaRow.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonAddRigaRow.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddRigaRowActionPerformed(evt);
            }
        });
        jToolBar2.add(jButtonAddRigaRow);

        jPanel1.add(jToolBar2, java.awt.BorderLayout.NORTH);

        jTabbedPane1.addTab("DDT", jPanel1);

        jPanelLista.setLayout(new java.awt.BorderLayout());

        jPanelRighe.setBackground(new java.awt.Color(255, 255, 255));
        jPanelRighe.setPreferredSize(new java.awt.Dimension(800, 200));
        jPanelRighe.setVerifyInputWhenFocusTarget(false);
        jPanelRighe.setLayout(new java.awt.BorderLayout());

        jLabel18.setBackground(new java.awt.Color(153, 153, 153));
        jLabel18.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        jLabel18.setText("Sezione Articoli in Magazzino");
        jLabel18.setOpaque(true);
        jPanelRighe.add(jLabel18, java.awt.BorderLayout.NORTH);

        jScrollPane3.setBackground(new java.awt.Color(255, 255, 255));
        jScrollPane3.setMaximumSize(new java.awt.Dimension(452, 200));
        jScrollPane3.setMinimumSize(new java.awt.Dimension(400, 22));
        jScrollPane3.setPreferredSize(new java.awt.Dimension(800, 200));

        jTableMagazzino.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jScrollPane3.setViewportView(jTableMagazzino);

        jPanelRighe.add(jScrollPane3, java.awt.BorderLayout.CENTER);

        jPanel7.setLayout(new java.awt.BorderLayout());

        jPanel5.setLayout(new java.awt.GridBagLayout());

        jPanel7.add(jPanel5, java.awt.BorderLayout.SOUTH);

        jPanelRighe.add(jPanel7, java.awt.BorderLayout.SOUTH);

        jPanelLista.add(jPanelRighe, java.awt.BorderLayout.CENTER);

        jTabbedPane1.addTab("Articoli", jPanelLista);

        jPanelContabilità.setLayout(new java.awt.BorderLayout());

        jPanelRighe1.setBackground(new java.awt.Color(255, 255, 255));
        jPanelRighe1.setPreferredSize(new java.awt.Dimension(800, 200));
        jPanelRighe1.setVerifyInputWhenFocusTarget(false);
        jPanelRighe1.setLayout(new java.awt.BorderLayout());

        jLabel26.setBackground(new java.awt.Color(153, 153, 153));
        jLabel26.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        jLabel26.setText("Sezione Righe");
        jLabel26.setOpaque(true);
        jPanelRighe1.add(jLabel26, java.awt.BorderLayout.NORTH);

        jScrollPane5.setBackground(new java.awt.Color(255, 255, 255));
        jScrollPane5.setMaximumSize(new java.awt.Dimension(452, 200));
        jScrollPane5.setMinimumSize(new java.awt.Dimension(400, 150));
        jScrollPane5.setPreferredSize(new java.awt.Dimension(800, 200));

        jTablePNRighe.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jScrollPane5.setViewportView(jTablePNRighe);

        jPanelRighe1.add(jScrollPane5, java.awt.BorderLayout.CENTER);

        jPanel10.setLayout(new java.awt.BorderLayout());

        jButtonAddRigaRow1.setText("+");
        jButtonAddRigaRow1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddRigaRow1ActionPerformed(evt);
            }
        });
        jPanel10.add(jButtonAddRigaRow1, java.awt.BorderLayout.EAST);

        jPanelRighe1.add(jPanel10, java.awt.BorderLayout.SOUTH);

        jPanelContabilità.add(jPanelRighe1, java.awt.BorderLayout.NORTH);

        jPanel11.setLayout(new java.awt.GridBagLayout());

        jLabel13.setText("Totale Imponibile");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel11.add(jLabel13, gridBagConstraints);

        jTextTotImponibile.setEditable(false);
        jTextTotImponibile.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        jTextTotImponibile.setMinimumSize(new java.awt.Dimension(100, 20));
        jTextTotImponibile.setPreferredSize(new java.awt.Dimension(100, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel11.add(jTextTotImponibile, gridBagConstraints);

        jLabel14.setText("Totale IVA");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel11.add(jLabel14, gridBagConstraints);

        jTextTotIVA.setEditable(false);
        jTextTotIVA.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        jTextTotIVA.setMinimumSize(new java.awt.Dimension(100, 20));
        jTextTotIVA.setPreferredSize(new java.awt.Dimension(100, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel11.add(jTextTotIVA, gridBagConstraints);

        jLabel15.setText("Totale a Pagare");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel11.add(jLabel15, gridBagConstraints);

        jTextTot.setEditable(false);
        jTextTot.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        jTextTot.setMinimumSize(new java.awt.Dimension(100, 20));
        jTextTot.setPreferredSize(new java.awt.Dimension(100, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel11.add(jTextTot, gridBagConstraints);

        jPanelContabilità.add(jPanel11, java.awt.BorderLayout.SOUTH);

        jPanelIva.setBackground(new java.awt.Color(255, 255, 255));
        jPanelIva.setLayout(new java.awt.BorderLayout());

        jLabel27.setBackground(new java.awt.Color(153, 153, 153));
        jLabel27.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        jLabel27.setText("Sezione IVA");
        jLabel27.setOpaque(true);
        jPanelIva.add(jLabel27, java.awt.BorderLayout.NORTH);

        jScrollPane2.setMaximumSize(new java.awt.Dimension(452, 150));
        jScrollPane2.setMinimumSize(new java.awt.Dimension(400, 150));
        jScrollPane2.setPreferredSize(new java.awt.Dimension(800, 150));

        jTablePNIva.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jScrollPane2.setViewportView(jTablePNIva);

        jPanelIva.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        jPanel12.setLayout(new java.awt.BorderLayout());

        jButtonAddIVARow.setText("+");
        jButtonAddIVARow.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddIVARowActionPerformed(evt);
            }
        });
        jPanel12.add(jButtonAddIVARow, java.awt.BorderLayout.EAST);

        jPanelIva.add(jPanel12, java.awt.BorderLayout.SOUTH);

        jPanelContabilità.add(jPanelIva, java.awt.BorderLayout.CENTER);

        jTabbedPane1.addTab("Contabilità", jPanelContabilità);

        getContentPane().add(jTabbedPane1, java.awt.BorderLayout.CENTER);

        pack();
    }//GEN-END:initComponents

/**
 * Saves the record shown. Both branches run check, then costruisci to rebuild the record from the
 * form, then the database call: inserisciFPD for a new record, modificaFD for a stored one. On
 * success the frame leaves edit mode, reloads the list and returns to the Elenco tab; on failure a
 * message is shown and the form stays in edit mode with the edits kept.
 */
private void jButtonSalvaActionPerformed(ActionEvent evt)//GEN-FIRST:event_jButtonSalvaActionPerformed
{//GEN-HEADEREND:event_jButtonSalvaActionPerformed
    if(in_new)
     {
     if ( check() )
     {
     costruisci();    
    boolean check2 = fd_selezione.inserisciFPD( true);
    if ( check2 )
            {
            in_new=false;
            in_modifica=false;
            filtra();
            formatta();
            visualizzazione();
            jTabbedPane1.setSelectedIndex(0);
           }
     else
            JOptionPane.showMessageDialog(this,"Si è verificato un errore al momento dell'inserimento dei dati nel database,\nRicontrollare i campi riempiti e non.\nSe il problema persiste contattare Velmora");
      }
     }
     else
         {
            if ( check() )
            {
            costruisci();    
            boolean check2 = fd_selezione.modificaFD( true);
            if ( check2 ){
                     in_modifica=false;
                     filtra();
                    formatta();
                    visualizzazione();
                    jTabbedPane1.setSelectedIndex(0);
                   }
                   else
                  JOptionPane.showMessageDialog(this,"Si è verificato un errore al momento della modifica dei dati nel database,\nRicontrollare i campi riempiti e non.\nSe il problema persiste contattare Velmora");
               }
     }
     }//GEN-LAST:event_jButtonSalvaActionPerformed
/**
 * Cancelling only leaves edit and new mode. The edited values stay in fd_selezione and in the fields until
 * another row is selected.
 */
private void jButtonAnnullaActionPerformed(ActionEvent evt)//GEN-FIRST:event_jButtonAnnullaActionPerformed
    {//GEN-HEADEREND:event_jButtonAnnullaActionPerformed
    int res=JOptionPane.showConfirmDialog(this, "Abbandonare le modifiche?");
    if(res == JOptionPane.YES_OPTION)
        {
        in_modifica=false;
        in_new=false;
        visualizzazione();
        jTabbedPane1.setSelectedIndex(0);
        }
    }//GEN-LAST:event_jButtonAnnullaActionPerformed
/**
 * in_new is set before the reset and in_modifica after it; fd_selezione becomes an empty record
 * with no registration, which costruisci_contabilita creates on the first build. Registration and
 * protocol numbers are assigned later by aggiornamento when a date or the invoice number field
 * loses focus.
 */
private void jButtonNuovoActionPerformed(ActionEvent evt)//GEN-FIRST:event_jButtonNuovoActionPerformed
    {//GEN-HEADEREND:event_jButtonNuovoActionPerformed
    in_new=true;
    // Clears any DDI selection left from the previous record.
    jTableDDI.getSelectionModel().clearSelection();
    this.fd_selezione=new DA_CANCELLARE_FatturaDifferita();
    azzera();
    in_modifica=true;
    jTabbedPane1.setSelectedIndex(1);
        visualizzazione();
    }//GEN-LAST:event_jButtonNuovoActionPerformed
/**
 * Edits the record already selected; in_new stays false, so Salva will call modificaFD. The form
 * moves to Documento only when the list tab is showing.
 */
private void jButtonModificaActionPerformed(ActionEvent evt)//GEN-FIRST:event_jButtonModificaActionPerformed
    {//GEN-HEADEREND:event_jButtonModificaActionPerformed
    
        in_modifica=true;
        visualizzazione();
        if(jTabbedPane1.getSelectedIndex()==0)
        {
        jTabbedPane1.setSelectedIndex(1);
        }
    }//GEN-LAST:event_jButtonModificaActionPerformed
private void jButtonEliminaActionPerformed(ActionEvent evt)//GEN-FIRST:event_jButtonEliminaActionPerformed
    {//GEN-HEADEREND:event_jButtonEliminaActionPerformed
    }//GEN-LAST:event_jButtonEliminaActionPerformed
/**
 * Opens the properties window on the same desktop, with a wait cursor only while it is created.
 */
private void jButtonFormActionPerformed(ActionEvent evt)//GEN-FIRST:event_jButtonFormActionPerformed
    {//GEN-HEADEREND:event_jButtonFormActionPerformed
    setCursor(new Cursor(Cursor.WAIT_CURSOR));
    MyProprietaFrame oggetto = new MyProprietaFrame();
    this.getDesktopPane().add(oggetto);
    oggetto.setLocation(200,0);
    oggetto.setVisible(true);
    oggetto.moveToFront();
    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }//GEN-LAST:event_jButtonFormActionPerformed
/**
 * Selecting a row fires valueChanged, which loads that record; all four navigation buttons rely on
 * this.
 */
private void jButtonFirstActionPerformed(ActionEvent evt)//GEN-FIRST:event_jButtonFirstActionPerformed
    {//GEN-HEADEREND:event_jButtonFirstActionPerformed
     if(jTableFD.getRowCount()!=0)
     {
        this.jTableFD.getSelectionModel().setSelectionInterval(0,0);
        
     }
    }//GEN-LAST:event_jButtonFirstActionPerformed
/**
 * Moves up one view row; at row 0 or with no selection nothing happens.
 */
private void jButtonPreviousActionPerformed(ActionEvent evt)//GEN-FIRST:event_jButtonPreviousActionPerformed
    {//GEN-HEADEREND:event_jButtonPreviousActionPerformed
    try
     {
     if(jTableFD.getSelectedRow()>0   && fdtm.getRowCount()!=0)
        {
        jTableFD.getSelectionModel().setSelectionInterval(jTableFD.getSelectedRow()-1,jTableFD.getSelectedRow()-1);
        }
     }catch (Exception err){MyTrace.log.severe("RAGGIUNTO PRIMO");err.printStackTrace( );}
    }//GEN-LAST:event_jButtonPreviousActionPerformed
private void jButtonNextActionPerformed(ActionEvent evt)//GEN-FIRST:event_jButtonNextActionPerformed
    {//GEN-HEADEREND:event_jButtonNextActionPerformed
      try
         {
         if(jTableFD.getSelectedRow()<jTableFD.getRowCount()-1)
            {
            // Stops at the last row shown, so no row past a filtered view is selected.
            jTableFD.getSelectionModel().setSelectionInterval(jTableFD.getSelectedRow()+1,jTableFD.getSelectedRow()+1);
            }
         }catch (Exception err){MyTrace.log.severe("RAGGIUNTO ULTIMO");err.printStackTrace( );}
    }//GEN-LAST:event_jButtonNextActionPerformed
/**
 * Goes to the last view row, which under a filter is the last row still shown.
 */
private void jButtonLastActionPerformed(ActionEvent evt)//GEN-FIRST:event_jButtonLastActionPerformed
    {//GEN-HEADEREND:event_jButtonLastActionPerformed
      if(jTableFD.getRowCount()!=0)
         {
         jTableFD.getSelectionModel().setSelectionInterval(jTableFD.getRowCount()-1,jTableFD.getRowCount()-1);
         }
    }//GEN-LAST:event_jButtonLastActionPerformed
/**
 * Reloads the list, then reapplies the layout and the current mode.
 */
private void jButtonRefreshActionPerformed(ActionEvent evt)//GEN-FIRST:event_jButtonRefreshActionPerformed
    {//GEN-HEADEREND:event_jButtonRefreshActionPerformed
    filtra();
    formatta();
     visualizzazione();
    }//GEN-LAST:event_jButtonRefreshActionPerformed
/**
 * Toggles the filter row. Turning it on adds one blank row of four cells to the header strip,
 * makes the strip 65 pixels high and puts the cursor in the first cell. Turning it off deletes
 * that row, swaps in a fresh header model, removes the sorter's filter and resets each entry of
 * andFilters to match-all, so the next filter starts clean.
 */
private void jButtonFiltraActionPerformed(ActionEvent evt)//GEN-FIRST:event_jButtonFiltraActionPerformed
    {//GEN-HEADEREND:event_jButtonFiltraActionPerformed
      if(in_filter==false)
         {
         in_filter=true;
         String a_ric[]={"","","",""};
         fdfm.addRow(a_ric);
         fixedScroll.setViewportView(fixedTable);
         fixedScroll.setPreferredSize(new Dimension(400, 65));
         p.add(fixedScroll,BorderLayout.NORTH);
         p.repaint();
         this.repaint();
         fixedTable.setCellSelectionEnabled(true);
         fixedTable.changeSelection(0,0, false, false);
         fixedTable.requestFocus();
        }
        else
        {
            in_filter=false;
            fdfm.deleteRow();
            fdfm=new DA_CANCELLARE_FDFixedModel();
            fixedTable.setModel(fdfm);
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400, 25));
            sorter.setRowFilter(null);
            for(int i=0;i<andFilters.size();i++)
            {
            RowFilter <DA_CANCELLARE_FDiffTableModel, Object> rf_local = RowFilter.regexFilter("(?i)",i);
            andFilters.set(i,rf_local);
            }
            p.add(fixedScroll,BorderLayout.NORTH);
            p.repaint();
            this.repaint();
        }  
         this.formatta();
    }
/**
 * Only acts while the filter row is shown: it removes the sorter's filter, replaces the filter row
 * with a blank one and rebuilds andFilters with one match-all entry per list column. Without the
 * filter row it only runs formatta.
 */
private void jButtonCleanActionPerformed(ActionEvent evt)//GEN-FIRST:event_jButtonCleanActionPerformed
    {//GEN-HEADEREND:event_jButtonCleanActionPerformed
      if(in_filter)
      {
         in_filter=true;
         sorter.setRowFilter(null);
         String a_ric[]={"","","",""};
         fdfm=new DA_CANCELLARE_FDFixedModel();
         fixedTable.setModel(fdfm);
         fdfm.addRow(a_ric);
         andFilters = new ArrayList<RowFilter <DA_CANCELLARE_FDiffTableModel, Object>>();
         for(int i=0;i<fdtm.getColumnCount();i++)
             {
            RowFilter <DA_CANCELLARE_FDiffTableModel, Object> rf_local = RowFilter.regexFilter("(?i)",i);
             andFilters.add(i,rf_local);
             }
         fixedScroll.setViewportView(fixedTable);
         fixedScroll.setPreferredSize(new Dimension(400, 65));
         p.add(fixedScroll,BorderLayout.NORTH);
         p.repaint();
         this.repaint();
     }  
    formatta();
    }//GEN-LAST:event_jButtonCleanActionPerformed
private void jTextNFatFocusLost(FocusEvent evt)//GEN-FIRST:event_jTextNFatFocusLost
    {//GEN-HEADEREND:event_jTextNFatFocusLost
    aggiornamento();
    }//GEN-LAST:event_jTextNFatFocusLost
/**
 * Opens the trattamento economico lookup on F4, at most once while f_te_open is true; the lookup
 * gets this frame as chiamante.
 */
private void jTextTEKeyPressed(KeyEvent evt)//GEN-FIRST:event_jTextTEKeyPressed
    {//GEN-HEADEREND:event_jTextTEKeyPressed
    int keyCode = evt.getKeyCode();
    if (keyCode == KeyEvent.VK_F4 && f_te_open==false)
    {
       MyTrattamentoEconomico oggetto = new MyTrattamentoEconomico();
       oggetto.chiamante=this;
       this.getDesktopPane().add(oggetto);
       oggetto.setLocation(200,100);
       oggetto.setVisible(true);
       oggetto.moveToFront();
       f_te_open=true;
    }
    }//GEN-LAST:event_jTextTEKeyPressed
/**
 * Opens the bank lookup on F4, at most once while f_ba_open is true; the lookup gets this frame as
 * chiamante.
 */
private void jTextBancaAppoggioKeyPressed(KeyEvent evt)//GEN-FIRST:event_jTextBancaAppoggioKeyPressed
    {//GEN-HEADEREND:event_jTextBancaAppoggioKeyPressed
    int keyCode = evt.getKeyCode();
    if (keyCode == KeyEvent.VK_F4 && f_ba_open==false)
    {
       MyBanche oggetto = new MyBanche();
       oggetto.chiamante=this;
       this.getDesktopPane().add(oggetto);
       oggetto.setLocation(200,100);
       oggetto.setVisible(true);
       oggetto.moveToFront();
       f_ba_open=true;
    }
    }//GEN-LAST:event_jTextBancaAppoggioKeyPressed
/**
 * Opens the DDI picker for the record's supplier, so a supplier must be chosen first; the supplier
 * field sets it on losing focus. When the DDT table is empty the record gets a new empty DDI set.
 * fornitore_fpdiff and chiamante are set before the picker's filtra and formatta run, so its first
 * load already has them.
 */
private void jButtonAddRigaRowActionPerformed(ActionEvent evt)//GEN-FIRST:event_jButtonAddRigaRowActionPerformed
    {//GEN-HEADEREND:event_jButtonAddRigaRowActionPerformed
    if(fd_selezione.getAfornitore()!=null)
    {
        if(ddi_tm.getRowCount()==0)
            this.fd_selezione.setI_ddi(new DA_CANCELLARE_InsiemeDDI());
        if (!f_ddi_open)
        {
        DA_CANCELLARE_MyDDI oggetto = new DA_CANCELLARE_MyDDI();
        oggetto.fornitore_fpdiff=this.fd_selezione.getAfornitore();
        oggetto.chiamante=this;
        oggetto.filtra();
        oggetto.formatta();
        this.getDesktopPane().add(oggetto);
        oggetto.setLocation(200,100);
        oggetto.setVisible(true);
        oggetto.moveToFront();
        f_ddi_open=true;
        }
    }else
        JOptionPane.showMessageDialog(this, "Scegliere prima il fornitore");
    }//GEN-LAST:event_jButtonAddRigaRowActionPerformed
/**
 * Any cell still being edited in the item, row or IVA tables is committed first, so the builds
 * below read the typed values. In edit mode, opening Articoli (index 3) rebuilds the items from
 * the DDI, and opening Contabilità (index 4) runs check and costruisci; if check fails the form
 * goes back to Documento, whose own change event does nothing further.
 */
private void jTabbedPane1StateChanged(ChangeEvent evt)//GEN-FIRST:event_jTabbedPane1StateChanged
    {//GEN-HEADEREND:event_jTabbedPane1StateChanged
    if (jTablePNIva.getCellEditor() != null)
        jTablePNIva.getCellEditor().stopCellEditing();
     if (jTablePNRighe.getCellEditor() != null)
        jTablePNRighe.getCellEditor().stopCellEditing();
     if (jTableMagazzino.getCellEditor() != null)
        jTableMagazzino.getCellEditor().stopCellEditing();
    if(in_modifica)
        {
        if(this.jTabbedPane1.getSelectedIndex()==3)
            {this.costruisci_magazzino();}
        if(this.jTabbedPane1.getSelectedIndex()==4)
            {
           MyTrace.log.info("MyDDI:  Sono sul tab CONTABILITA' in modifica. Tot imponibile="+jTextTotImponibile.getText()+"  Tot iva="+jTextTotIVA.getText()+"  Tot a pagare="+jTextTot.getText());
           if(this.check())
             this.costruisci();
           else
            jTabbedPane1.setSelectedIndex(1);
            }
        }
    }//GEN-LAST:event_jTabbedPane1StateChanged
/**
 * Stores the frame position under the class name for the constructor to read next time.
 */
private void posizione_finestra(ComponentEvent evt)//GEN-FIRST:event_posizione_finestra
    {//GEN-HEADEREND:event_posizione_finestra
    ConfigurazioneFinestre.SetPoint(this.getClass().getName(),this.getLocation());
    }//GEN-LAST:event_posizione_finestra
private void finestra_ridimensionata(ComponentEvent evt)//GEN-FIRST:event_finestra_ridimensionata
    {//GEN-HEADEREND:event_finestra_ridimensionata
     ConfigurazioneFinestre.SetDimension(this.getClass().getName(),this.getSize());
    }//GEN-LAST:event_finestra_ridimensionata
/**
 * Adds a manual row to the accounting rows table with segno 1 and competence start and end on the
 * document date. It needs the registration already built, which happens on entering Contabilità in
 * edit mode. id_registro is set only when the record is not new. The account defaults to the usual
 * contropartita of the registration's anagrafica.
 */
private void jButtonAddRigaRow1ActionPerformed(ActionEvent evt)//GEN-FIRST:event_jButtonAddRigaRow1ActionPerformed
    {//GEN-HEADEREND:event_jButtonAddRigaRow1ActionPerformed
     if (jTablePNIva.getCellEditor() != null)
        jTablePNIva.getCellEditor().stopCellEditing();
     if (jTablePNRighe.getCellEditor() != null)
        jTablePNRighe.getCellEditor().stopCellEditing();
    PNRiga temp=new PNRiga();
    //segno dare
    temp.setSegno(1);
    temp.setR(fd_selezione.getR());
    if(!in_new)
        temp.setId_registro(fd_selezione.getR().getIdregistro());
    //conto di default: contropartita abituale dell'anagrafica della registrazione
    temp.setId_conto(fd_selezione.getR().getAnagrafica().getId_contropartita_abituale());
    temp.setInizio_competenza(fd_selezione.getR().getData_doc());
    temp.setFine_competenza(fd_selezione.getR().getData_doc());
    if(fd_selezione.getR().getInsieme_righe()==null || fd_selezione.getR().getInsieme_righe().vettoreRPN.isEmpty())
        fd_selezione.getR().setInsieme_righe(new InsiemePNRiga());
     fd_selezione.getR().getInsieme_righe().vettoreRPN.add(temp);
    pnr_tm.setDataPNRiga(fd_selezione.getR().getInsieme_righe().vettoreRPN);
    }//GEN-LAST:event_jButtonAddRigaRow1ActionPerformed
/**
 * Adds a manual IVA row with aliquota id 0, to be chosen by the user, segno 1 and a zero
 * importo_riga. Its registro IVA comes from the registration, and its account from the causale's
 * IVA account code. When it is the first IVA row, it takes the document total as importo_riga and
 * a new IVA set is created to hold it.
 */
private void jButtonAddIVARowActionPerformed(ActionEvent evt)//GEN-FIRST:event_jButtonAddIVARowActionPerformed
    {//GEN-HEADEREND:event_jButtonAddIVARowActionPerformed
       //scelta manuale dell'aliquota
     if (jTablePNIva.getCellEditor() != null)
        jTablePNIva.getCellEditor().stopCellEditing();
     if (jTablePNRighe.getCellEditor() != null)
        jTablePNRighe.getCellEditor().stopCellEditing();
     PNIva temp=new PNIva();
    temp.setId_aliquota(0);
    if(!in_new)
        temp.setId_registro(fd_selezione.getR().getIdregistro());
    //segno dare
    temp.setSegno(1);
    temp.setImporto_riga(new Money(BigDecimal.ZERO));
    temp.setR(fd_selezione.getR());
    RegistriIVA ri=new RegistriIVA();
    ri.seleziona(fd_selezione.getR().getId_registro_iva());
    temp.setId_registro_iva(ri.getIdRegistro());
    Conto5 c=new Conto5();
    c.seleziona(fd_selezione.getR().getCc().getCodice_conto_iva());
    temp.setC(c);
    temp.setId_conto(c.getId());
    if (fd_selezione.getR().getInsieme_iva()==null || fd_selezione.getR().getInsieme_iva().vettoreIVAPN.isEmpty())
        { 
        temp.setImporto_riga(fd_selezione.getR().getImporto_doc());
        fd_selezione.getR().setInsieme_iva(new InsiemePNIva());
        }
     
     fd_selezione.getR().getInsieme_iva().vettoreIVAPN.add(temp);
    pni_tm.setDataPNIva(fd_selezione.getR().getInsieme_iva().vettoreIVAPN);
    
    }//GEN-LAST:event_jButtonAddIVARowActionPerformed
    /**
     * Help for the rows table: only column 0, the account, opens the account lookup, and only
     * while aiuto_riga_c is false.
     */
    public void aiuto_riga(int row,int col)
   {
    if(col==0 && !aiuto_riga_c)
        {
        MyConto5 oggetto = new MyConto5();
        oggetto.chiamante=this;
        this.getDesktopPane().add(oggetto);
        oggetto.setLocation(200,100);
        oggetto.setVisible(true);
        oggetto.moveToFront();
        aiuto_riga_c=true;
        }
   }
/**
 * Help for the IVA table: only column 0 opens the aliquota window, and only while aiuto_iva_a is
 * false.
 */
public void aiuto_iva(int row,int col)
   {
    if(col==0 && !aiuto_iva_a)
        {
        MyConfiguraAliquotaIVA  oggetto = new MyConfiguraAliquotaIVA();
            oggetto.chiamante=this;
            this.getDesktopPane().add(oggetto);
            oggetto.setLocation(200,100);
            oggetto.setVisible(true);
            oggetto.moveToFront();
        aiuto_iva_a=true;
        }
   }
    
    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) 
    {
	// Creates and shows the frame on the event dispatch thread through invokeLater.
	java.awt.EventQueue.invokeLater(new Runnable() {
	    public void run() 
	    {
            new DA_CANCELLARE_MyFatturaDifferita().setVisible(true);
	    }
        });
    }
public void valueChanged(ListSelectionEvent e)
   {
        int viewRow = jTableFD.getSelectedRow();
        // Sentinel kept when the filter row is on and nothing is selected; it fails the range
        // check below, so no record is loaded.
        int modelRow=1000000000;
        // The view row is converted only while the filter row is shown; otherwise the view index
        // is used directly as the model index.
        if(in_filter)
        {
        if(viewRow >= 0) 
            modelRow = jTableFD.convertRowIndexToModel(viewRow);
        }
        else
        {
          modelRow =viewRow;  
        }
            // This check keeps seleziona from being called with an empty selection (-1) or the
            // sentinel.
            if(modelRow <= this.fdtm.getRowCount()-1 && modelRow >=0)
	  seleziona(modelRow);
   }
 

/**
 * Cell editor of the filter row; newFilter applies the text in its field tf to one list column.
 */
public class TextEditor extends RicercaCellEditor
    {  
    RowFilter <DA_CANCELLARE_FDiffTableModel, Object> rf_local = null;
    // raddoppia backslash e apici per usare il testo dentro una stringa SQL
    private String sicuro(String testo)
        {
        // For example, l'uno becomes l''uno.
        return testo.replace("\\","\\\\").replace("'","''");
        }
    /**
     * With every row loaded, filtering is local: the text becomes a case-insensitive regex, so
     * "abc" keeps rows whose cell in that column contains abc in any case, and this column's entry
     * is combined with the others by andFilter. An invalid pattern is reported and the previous
     * filters stay. With a cut-short list, the database is queried instead, using only this
     * column's text.
     */
    public void newFilter(int col) 
        {
         if(non_tutte_le_righe==false)
            { 
                try {
                         rf_local = RowFilter.regexFilter("(?i)"+tf.getText(),col);
                         andFilters.set(col,rf_local);
                         } catch (PatternSyntaxException e) 
                         {
                        Funzioni.inviaBugPerEmail(e);
                        Funzioni.LogStackTrace(e);
                        return;}
                rf = RowFilter.andFilter(andFilters);
                sorter.setRowFilter(rf);
                formatta();
            }
        else
            {
             // Column 0 searches num_doc; column 1 searches data_doc both as typed and as
             // converted by gira_stringa_data, and a failed conversion leaves only the first test;
             // column 2 searches the supplier code with every F and f removed, so "F0012" searches
             // "0012"; column 3 searches the note. The LIMIT uses righe_ricerca, which is non-zero
             // whenever this branch runs because non_tutte_le_righe is only set under that
             // condition.
             String query="SELECT * FROM registro  " +
                    "  LEFT JOIN anag_anagrafica ON registro.id_anagrafica= anag_anagrafica.idanagrafica " +
                    " WHERE id_causale_contabile=26";
             if(col==0)
                 query+=" AND num_doc LIKE '%"+sicuro(tf.getText())+"%'";
            if(col==1)
                {
                    query+=" AND (data_doc like '%"+sicuro(tf.getText())+"%'";
                    try{
                    query+="  or data_doc LIKE '%"+sicuro(f.gira_stringa_data(tf.getText()))+"%'";
                    }catch(Exception e){}
                    query+=")";
                }
            if(col==2)
                 query+=" AND anag_anagrafica.codice like '%"+sicuro(tf.getText().replaceAll("F","").replaceAll("f",""))+"%'";
            if(col==3)
                 query+=" AND registro.note like '%"+sicuro(tf.getText())+"%'";
            query+=" ORDER BY registro.data_doc ASC LIMIT 0,"+Configurazioni.righe_ricerca;
            insieme_FDiff.caricamento(query);
            fdtm.setDataFDiff(insieme_FDiff.vettoreFD);
            formatta();
            } 
        }   
	}
  /**
   * Editor of the item table. Its callbacks receive the cell as "col_row", so "4_2" means column
   * 4, row 2.
   */
  public class TextRigaEditor extends TextInsertEditor
    {
    public void azione_focus_lost(String col_row)
        {
        String a[]=col_row.split("_");
        int col=Integer.parseInt(a[0]);
        int row=Integer.parseInt(a[1]);
        // Leaving column 2 or 4 refreshes the totals shown on the Contabilità tab.
        if(col==4 || col==2)
            calcola_totali();
         getCellEditorValue();
        }
    }
/**
 * Editor of the accounting rows table; the help call uses the table's selected row rather than the
 * parsed one.
 */
public class TextPNRigaEditor extends TextInsertEditor
    {
    public void chiama_aiuto(String col_row)
        {
        String a[]=col_row.split("_");
        int col=Integer.parseInt(a[0]);
        int row=Integer.parseInt(a[1]);
        System.out.println("chiamaaiuto "+col+" "+row);
        aiuto_riga(jTablePNRighe.getSelectedRow(),col);
        getCellEditorValue();
        }
    public void azione_focus_lost(String col_row)
        {
        String a[]=col_row.split("_");
        int col=Integer.parseInt(a[0]);
        int row=Integer.parseInt(a[1]);
        // In column 0 the typed text is taken as an account alias: element 1 of the lookup result
        // replaces column 0 and element 0 goes to column 1. An unknown alias throws, is logged,
        // and leaves the cells as typed. Leaving column 3 refreshes the totals.
        if(col==0)
            {
            try{
            String conto[]=f.descrizione_conto_da_alias(""+tf.getText());
            jTablePNRighe.setValueAt(conto[0], row,1);
            jTablePNRighe.setValueAt(conto[1], row,0);
            }catch(Exception e)
                {
                MyTrace.log.info("Non esiste questo alias");
                
                }
            }
         if(col==3)
            {
            calcola_totali();
            }
        getCellEditorValue();
        }
    }
/**
 * Editor of the IVA table; column 0 opens the aliquota help, and leaving column 2 refreshes the
 * totals.
 */
public class TextIVAEditor extends TextInsertEditor
    {
    public void chiama_aiuto(String col_row)
        {
        String a[]=col_row.split("_");
        int col=Integer.parseInt(a[0]);
        int row=Integer.parseInt(a[1]);
        System.out.println("chiamaaiuto "+col+" "+row);
        aiuto_iva(jTablePNIva.getSelectedRow(),col);
        getCellEditorValue();
        }
    public void azione_focus_lost(String col_row)
        {
        String a[]=col_row.split("_");
        int col=Integer.parseInt(a[0]);
        int row=Integer.parseInt(a[1]);
        if(col==2)
          
            calcola_totali();
         getCellEditorValue();
        }
    }
     public void internalFrameOpened(InternalFrameEvent e)
   {
   
   }
    
 public void internalFrameClosing(InternalFrameEvent e)
   {
   
   }
    
 public void internalFrameClosed(InternalFrameEvent e)
   {
  
   }
    
 public void internalFrameIconified(InternalFrameEvent e)
   {
   
   }
    
 public void internalFrameDeiconified(InternalFrameEvent e)
   {
  
   }
    
 public void internalFrameActivated(InternalFrameEvent e)
   {
   
   }
    
 public void internalFrameDeactivated(InternalFrameEvent e)
   {
  
   }
 
   /**
    * Supplier field that, on losing focus, completes the code and copies the supplier's name,
    * trattamento economico code and, if it has bank accounts, the IBAN of the first one into the
    * form. It also sets the supplier on fd_selezione, which the DDT picker requires, so a record
    * must already be selected or created.
    */
   class ClientiFornitoriFieldLocal extends ClientiFornitoriField
  {
     public ClientiFornitoriFieldLocal(JInternalFrame f,String tipo)
     {
         super(f,tipo);
     }
     
     public void focusLost(FocusEvent evt)
    {
 completaAutomaticamente();
    jLabelF.setText(getAnagrafica().getRagione_sociale());
    jTextTE.setText(getAnagrafica().getTrattamento_economico_codice());
    if(getAnagrafica().getInsieme_cc()!=null && !getAnagrafica().getInsieme_cc().vettoreCC.isEmpty())
        {
        jTextIBAN.setText(((ContoCorrente)getAnagrafica().getInsieme_cc().vettoreCC.elementAt(0)).getIban() );
        }
    fd_selezione.setAfornitore(getAnagrafica());
    }
  };
  /**
   * Date field that removes every space from its text on losing focus and then runs aggiornamento
   * to reassign numbers.
   */
  class DateFieldLocal extends DateField
    {
        public DateFieldLocal(JFormattedTextField.AbstractFormatter formatter)
         {
            super(formatter);
        }
        public void focusLost(FocusEvent e)
            {
              setText(getText().replaceAll(" ",""));
              aggiornamento();
            }
    }
    
    private JButton jButtonAddIVARow;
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
    private JButton jButtonStampa;
    private JComboBox jComboIVAP;
    private JLabel jLabel10;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JLabel jLabel25;
    private JLabel jLabel26;
    private JLabel jLabel27;
    private JLabel jLabel29;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel6;
    private JLabel jLabel9;
    private JLabel jLabelCF1;
    private JLabel jLabelCausale;
    private JLabel jLabelF;
    private JLabel jLabelNote;
    private JLabel jLabelRI;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanelContabilità;
    private JPanel jPanelDettaglio;
    private JPanel jPanelElenco;
    private JPanel jPanelElencoDDI;
    private JPanel jPanelIva;
    private JPanel jPanelLista;
    private JPanel jPanelRighe;
    private JPanel jPanelRighe1;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane4;
    private JScrollPane jScrollPane5;
    private JToolBar.Separator jSeparator1;
    private JToolBar.Separator jSeparator2;
    private JToolBar.Separator jSeparator3;
    private JTabbedPane jTabbedPane1;
    public JTable jTableDDI;
    public JTable jTableMagazzino;
    public JTable jTablePNIva;
    public JTable jTablePNRighe;
    private JTextField jTextAnnoFat;
    private JTextField jTextAnnoReg;
    public JTextField jTextBancaAppoggio;
    public JTextField jTextCausale;
    private JTextField jTextIBAN;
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
    private JPanel p;
}
