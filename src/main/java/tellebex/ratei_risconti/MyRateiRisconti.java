/*
 * Loads ledger rows whose document date falls in a chosen range, shows them in a sortable table
 * and sums their dare and avere amounts. On the Filtro tab the user picks two dates and a year;
 * the Filtra button runs filtra, which builds the SQL text and hands it with the year to
 * InsiemeRateiRisconti. filtra then pushes the loaded vector into RateiRiscontiTableModel, writes
 * the totals, and the view switches to the Elenco tab. The main table sits under a second, fixed
 * table whose header stands in for the main header and which holds one blank search row while
 * filter mode is on; in_filter records that mode and decides how valueChanged maps view rows to
 * model rows. initComponents must run first in the constructor because every later step uses
 * components it creates, and the frame's location and size are read from and written back to
 * ConfigurazioneFinestre under the class name.
 */
package tellebex.ratei_risconti;

import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.JToolBar.Separator;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableRowSorter;

import utils.DateField;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.GenericTableRenderer;
import utils.MyTrace;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.TimeFormatter;
import utils.ToolTipHeader;

/**
 * Acts as its own list-selection, mouse and internal-frame listener; of these callbacks,
 * valueChanged is the one with a body, and the constructor registers it on the main table's
 * selection model.
 */
public class MyRateiRisconti extends JInternalFrame implements ListSelectionListener, MouseListener,InternalFrameListener {
    
    String civetta_permessi;
    /**
     * Matches the single permission key held in array_diritti.
     */
    public static int size_diritti=1;
    public static String[] array_diritti={"RATEI_MENU_VISUALIZZA"};
    
    /**
     * Separate toolbar filled by crea_toolbar with the Salva and Annulla buttons.
     */
    JToolBar jToolBarMod;
    
    /**
     * Model of the main table; each filtra call replaces its data with the vector just loaded by
     * insieme_rr.
     */
    RateiRiscontiTableModel rrtm;
    /**
     * Runs the query built in filtra and keeps the loaded rows plus the dare and avere totals that
     * filtra reads back after loading.
     */
    InsiemeRateiRisconti insieme_rr;
    /**
     * Scroll pane of the main table; aggiungi_tabelle makes it ignore column header views and
     * turns off its horizontal bar.
     */
    JScrollPane scroll;
    JTable jTableRateiRisconti;

    /**
     * Model of the fixed table; in filter mode it holds one row of six empty strings, and the
     * filter toggle and clean handlers replace it with a fresh instance.
     */
    RateiRiscontiFixedModel rrfm ;
    JScrollPane fixedScroll;
    /**
     * Table shown above the main one; its header is the only header visible for both tables.
     */
    JTable fixedTable;

    /**
     * Sorter installed on the main table; the filter handlers set its row filter back to null so
     * every loaded row shows again.
     */
    private TableRowSorter<RateiRiscontiTableModel> sorter;

    /**
     * True while the search row is shown; it also makes valueChanged convert the selected view row
     * through the sorter.
     */
    boolean in_filter=false;
    boolean in_modifica=false;
    boolean in_new=false;
    
    /**
     * filtra sets this to true when a load reaches Configurazioni.righe_ricerca rows; filtra only
     * ever sets it to true.
     */
    boolean non_tutte_le_righe=false;
    public RateiRisconti rr_selezione;
    Funzioni f=new Funzioni();
    
    public JInternalFrame chiamante;
    private TimeFormatter df=null;
    
    /**
     * Supplies the year list for jComboAnno, the current year for the default dates and the date
     * conversion applied in filtra.
     */
    FunzioniDate fda;

    /**
     * Reassigned in the constructor so each date field is built with its own formatter instance.
     */
    private TimeFormatter mf;
    
    /**
     * Start and end of the document date range; the constructor places both in p1 and filtra reads
     * their text.
     */
    private DateField data_DA;
    private DateField data_A;
    
    
    /** Creates new form MyRateiRisconti */
    public MyRateiRisconti(){
        
        // Must come first: jComboAnno, the panels p and p1 and the toolbar buttons used below are
        // created here, and touching them earlier would throw NullPointerException.
        initComponents();
        
        fda = new FunzioniDate();
        rrtm=new  RateiRiscontiTableModel();       
        insieme_rr=new InsiemeRateiRisconti();
        // The table is built on rrtm here; aggiungi_tabelle sets the same model again and then
        // attaches sorter.
        jTableRateiRisconti=new JTable(rrtm);
        // One selected row at a time is what the navigation buttons and valueChanged work with.
        jTableRateiRisconti.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
 
        sorter=new TableRowSorter<RateiRiscontiTableModel>(rrtm);
        
        
        // Only indices 1 to 5 of the returned vector go into the combo and index 0 is skipped, so
        // the vector needs at least six elements or elementAt throws
        // ArrayIndexOutOfBoundsException; the first item added becomes the combo's selection.
        Vector anni = fda.ultimi_anni(5);
        
        jComboAnno.addItem(anni.elementAt(1));
        jComboAnno.addItem(anni.elementAt(2));
        jComboAnno.addItem(anni.elementAt(3));
        jComboAnno.addItem(anni.elementAt(4));
        jComboAnno.addItem(anni.elementAt(5));
         
         
        // The fixed table starts with no search row; the filter toggle adds one.
        rrfm=new RateiRiscontiFixedModel();
        rrfm.setFIXED_NUM(0);
        fixedTable=new JTable(rrfm);
        fixedTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        
        // One constraints object serves both date fields; each overwrites gridx, so they land on
        // row 1 in columns 2 and 5, just right of the Dal label at column 1 and the Al label at
        // column 4 placed by initComponents.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        
        //Cerca con data
        mf=new TimeFormatter();
        data_DA=new DateFieldLocal(mf);
        
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        // Defaults to the first day of the current year, with day and month before the year, the
        // text form that filtra later passes through fda.gira_data.
        data_DA.setText("01-01-"+fda.annoCorrente( ));
        p1.add(data_DA, gridBagConstraints);
        
        mf=new TimeFormatter();
        data_A=new DateFieldLocal(mf);
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        // Defaults to the last day of the current year, in the same day-month-year text form.
        data_A.setText("31-12-"+fda.annoCorrente( ));
        p1.add(data_A, gridBagConstraints);
        
        

        // The toolbar and both tables must exist before formatta, which configures fixedTable,
        // both headers and the filter toggle.
        crea_toolbar();
        
        aggiungi_tabelle();
        
        ListSelectionModel rowSM = jTableRateiRisconti.getSelectionModel();
        
        // From here on every selection change reaches valueChanged, including the one formatta
        // causes right after by selecting row 0.
        rowSM.addListSelectionListener(this);
        
        formatta();
        visualizzazione();
                
        //----------------------------------------------------------------------------------
        setLocation(ConfigurazioneFinestre.GetPoint(this.getClass().getName(), new Point(200, 0)));
        // The stored geometry replaces the size chosen by pack in initComponents; the point
        // (200,0) and 1000 by 350 are passed as the fallback values.
        setSize(ConfigurazioneFinestre.GetDimension(this.getClass().getName(), new Dimension(1000, 350)));
        //----------------------------------------------------------------------------------
        
        
    }

/*---------------------------------------TOOLBAR E TABELLE-------------------------------------        */
    
    private void crea_toolbar() 
    {
    
        /*Tool Bar x modifica*/
        jToolBarMod = new JToolBar();
        // Icons come from the classpath; a wrong image path makes getResource return null, and new
        // ImageIcon then throws NullPointerException while the frame is being built.
        JButton jButtonSalva = new JButton();
        JButton jButtonAnnulla = new JButton();
        
        
        jButtonSalva.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/document-save-as.png")));
        jButtonSalva.setText("Salva");
        jButtonSalva.setFocusable(true);
        jButtonSalva.setVerticalTextPosition(SwingConstants.BOTTOM);
        
        jButtonSalva.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
            }
        });
        jToolBarMod.add(jButtonSalva);
        
        jButtonAnnulla.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/edit-undo.png")));
        jButtonAnnulla.setText("Annulla");
        jButtonAnnulla.setFocusable(true);
        jButtonAnnulla.setVerticalTextPosition(SwingConstants.BOTTOM);
        
        jButtonAnnulla.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
            }
        });
        jToolBarMod.add(jButtonAnnulla);
    }
    
    
    /**
     * Wires the two tables so the fixed table acts as a frozen header row above the scrolling main
     * table.
     */
    private void aggiungi_tabelle(  ) 
    {
    
        // The empty setColumnHeaderView override stops the main table from installing its own
        // header in this pane, so the fixed table's header above it is the only one shown.
        scroll=new JScrollPane(jTableRateiRisconti)    
        {public void setColumnHeaderView(Component view) {            
        }   };
        
        // The main table never scrolls horizontally by itself; its horizontal position follows the
        // fixed pane through the listener below.
        scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        
        fixedScroll=new JScrollPane(fixedTable);  
        // The fixed pane always reserves room for a vertical bar so its columns get the same width
        // as the main table's, which gives up that width to its own vertical bar.
        fixedScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        fixedScroll.setPreferredSize(new Dimension(400,25));
        JScrollBar bar = fixedScroll.getVerticalScrollBar();
        JScrollBar dummyBar = new JScrollBar(){public void paint(Graphics g){}};
        dummyBar.setPreferredSize( bar.getPreferredSize() );
        fixedScroll.setVerticalScrollBar( dummyBar );
      
        final JScrollBar bar1 = scroll.getHorizontalScrollBar();
        JScrollBar bar2 = fixedScroll.getHorizontalScrollBar();
        // Every horizontal scroll of the fixed pane is copied into the main pane's bar, keeping
        // header cells and data columns aligned; the link runs only from the fixed pane to the
        // main one.
        bar2.addAdjustmentListener( new AdjustmentListener()    {
        public void adjustmentValueChanged( AdjustmentEvent e ) {
               bar1.setValue( e.getValue() );
           }   }  );  
        
        
        // setAutoCreateRowSorter(true) installs a new sorter at once, so setRowSorter must follow
        // it; in the other order the auto-created sorter would stay and sorter, which the filter
        // handlers use, would be detached.
        jTableRateiRisconti.setModel( rrtm );
        jTableRateiRisconti.setAutoCreateRowSorter(true);
        jTableRateiRisconti.setRowSorter(sorter);
        // Lets the table fill the whole viewport even when it has few or no rows.
        jTableRateiRisconti.setFillsViewportHeight( true );
       
        // The main table fills the centre of p with the fixed pane above it; the filter handlers
        // re-add fixedScroll to the north slot after changing its height.
        p.add(scroll,BorderLayout.CENTER);
        p.add(fixedScroll,BorderLayout.NORTH);
        
    }
/*---------------------------------------FINE TABELLE------------------------------------------        */
       
    public void visualizzazione(){}
    
    /**
     * Runs in the constructor and again after refresh, filter toggle and clean, so each step here
     * must tolerate being repeated.
     */
    public void formatta()
    {
 
        // The filter toggle is hidden every time this runs.
        jButtonFiltra.setVisible(false);
        // Selects row 0 even when the table is empty; the selection model accepts the index and
        // valueChanged's range check then skips seleziona.
        jTableRateiRisconti.getSelectionModel().setSelectionInterval(0,0);
        
        // GenericTableRenderer is the fallback renderer for main-table columns whose class has no
        // closer default renderer.
        jTableRateiRisconti.setDefaultRenderer(Object.class, new GenericTableRenderer());
        
        // A 30-pixel search row together with the header has to fit in the 65-pixel pane height
        // used in filter mode.
        fixedTable.setRowHeight(30);
        // String cells of the search row are edited through TextEditor, which takes all its
        // behaviour from RicercaCellEditor.
        fixedTable.setDefaultEditor(String.class, new TextEditor());
        fixedTable.setDefaultRenderer(Object.class, new RicercaCellRenderer());

         // addo il listener
        jTableRateiRisconti.addMouseListener(this); // mouse listener
        
        // Column resizing is turned off because the main table shows no header of its own; widths
        // dragged on the fixed header would no longer match the columns below.
        JTableHeader h=fixedTable.getTableHeader();
        h.setResizingAllowed( false ); 

        JTableHeader h1=jTableRateiRisconti.getTableHeader();
        h1.setResizingAllowed( false ); 
         
        // The headers just configured are replaced here by tooltip headers.
        header_tebella();
    }
    
    /**
     * Installs a ToolTipHeader on each table, built over that table's own column model and given
     * the same six tooltip strings.
     */
    public void header_tebella()
    {
        try
        {
            // One string per column, in column order; the headers match them to columns by
            // position.
            String[] toolTipStr = {"Codice Conto", "Descrizione Conto", "Data Documento", "Numero Documenti/Anno", "Dare", "Avere"};
            ToolTipHeader header1 = new ToolTipHeader(jTableRateiRisconti.getColumnModel());
            ToolTipHeader header2 = new ToolTipHeader(fixedTable.getColumnModel());
           
            header1.setToolTipStrings(toolTipStr);
            header2.setToolTipStrings(toolTipStr);
            
            // The fixed table's header is the visible one, since the main pane ignores column
            // header views.
            fixedTable.setTableHeader(header2);
            jTableRateiRisconti.setTableHeader(header1);
            
            
            // Resizing must be disabled again on the new headers, because the settings made in
            // formatta applied to the headers these replace.
            header1.setResizingAllowed(false); 
            header2.setResizingAllowed(false); 
        }
        catch(Exception e){}

    }
                     
    /**
     * Reloads rows for the current date range and year and refreshes the totals; each date field's
     * text goes through fda.gira_data before it is placed between the quotes of the BETWEEN
     * clause.
     */
    public void filtra()
    {   
        // The left joins keep every gestione row in the range even without a matching account,
        // registro or causal row; the contabile=0 test then keeps only rows whose joined model has
        // contabile equal to zero, so rows with no model match, where contabile is null, drop out;
        // results come back ordered by data_doc.
        String query="select gestione.*, pc_conti_5.*,registro.*,conf_modello_causale_contabile.contabile FROM gestione  " +
                     "LEFT JOIN pc_conti_5 on gestione.idConto=pc_conti_5.idconto5  "+
                     "LEFT JOIN registro on gestione.id_registro=registro.idregistro  "+
                     "left JOIN conf_causale_contabile on registro.id_causale_contabile= conf_causale_contabile.idcausale_contabile  "+
                     "LEFT JOIN conf_modello_causale_contabile on conf_causale_contabile.id_modelli_cc=conf_modello_causale_contabile.id "+
                     " WHERE data_doc BETWEEN '"+fda.gira_data(data_DA.getText())+" ' AND '"+fda.gira_data(data_A.getText())+"'"+" and contabile=0 order by data_doc";
       
        // The selected year is passed as text; jComboAnno gets its items in the constructor, and
        // the first item added becomes its selection, so getSelectedItem has a value here.
        insieme_rr.caricamento2(query,jComboAnno.getSelectedItem().toString());
        
        // The table model takes the vector just loaded by insieme_rr.
        rrtm.setDataRateiRisconti(insieme_rr.vettoreRateiRisconti);
                
        // A limit of 0 turns the check off; with a limit of 500, a load of 500 rows sets the flag
        // and a load of 499 does not.
        if(((Configurazioni.righe_ricerca!=0))&&(insieme_rr.vettoreRateiRisconti.size()>=Configurazioni.righe_ricerca))
        {
            non_tutte_le_righe=true;   
        }
        
       
        // Each total is turned into a string and passed through f.formattaNumero before display.
        jTextTotaleDare.setText(f.formattaNumero(""+insieme_rr.totale_dare));
        jTextTotaleAvere.setText(f.formattaNumero(""+insieme_rr.totale_avere));
        
        
    }
    
    /**
     * Called by valueChanged only with a model index already checked to lie between 0 and
     * rowCount-1.
     */
    public void seleziona(int row)
    {
      
    }
    
    public void visualizza()
    {
        
    }
    
    public void riempi_campi()
    {
        
    }
    
/*----------------------------------INIZIO CLASSI INTERNE--------------------------------------*/ 
        
    public class TextEditor extends RicercaCellEditor {/*corpo della classe vuoto tutto gestito in RicercaCellEditor*/}
    
    

/*----------------------------------FINE CLASSI INTERNE--------------------------------------*/ 

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        jToolBar1 = new JToolBar();
        jSeparator1 = new Separator();
        jButtonFirst = new JButton();
        jButtonPrevious = new JButton();
        jButtonNext = new JButton();
        jButtonLast = new JButton();
        jSeparator2 = new Separator();
        jButtonRefresh = new JButton();
        jButtonFiltra = new JToggleButton();
        jButtonClean = new JButton();
        jSeparator3 = new Separator();
        jButtonStampa = new JButton();
        jLabel13 = new JLabel();
        jLabel29 = new JLabel();
        jTabbedPane1 = new JTabbedPane();
        jPanelFiltro = new JPanel();
        p1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        jButtonFiltro = new JButton();
        jLabelDal = new JLabel();
        jLabelAl = new JLabel();
        jLabel11 = new JLabel();
        jLabel14 = new JLabel();
        jLabel15 = new JLabel();
        jLabel16 = new JLabel();
        jLabel17 = new JLabel();
        jLabel18 = new JLabel();
        jLabel19 = new JLabel();
        jLabel20 = new JLabel();
        jLabel21 = new JLabel();
        jLabel22 = new JLabel();
        jLabel23 = new JLabel();
        jLabel24 = new JLabel();
        jLabel25 = new JLabel();
        jLabel26 = new JLabel();
        jLabel27 = new JLabel();
        jLabel28 = new JLabel();
        jLabel30 = new JLabel();
        jLabel31 = new JLabel();
        jLabel32 = new JLabel();
        jComboAnno = new JComboBox();
        jLabel9 = new JLabel();
        jLabel10 = new JLabel();
        jPanelElenco = new JPanel();
        p = new JPanel();
        panel1 = new Panel();
        jLabelTotaleCompetenza = new Label();
        label2 = new Label();
        label3 = new Label();
        label4 = new Label();
        label5 = new Label();
        label6 = new Label();
        label7 = new Label();
        label8 = new Label();
        label9 = new Label();
        label10 = new Label();
        jTextTotaleDare = new JTextField();
        jLabelTotaleAvere = new Label();
        jTextTotaleAvere = new JTextField();
        jLabel12 = new JLabel();

        // The frame can be closed, iconified, maximized and resized inside its desktop pane.
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Ratei e Risconti \\ Calcolo Competenze");
        // Moving or resizing the frame stores the new location or size at once; these are the
        // values the constructor reads back the next time the frame opens.
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentMoved(ComponentEvent evt) {
                posizione_finestra(evt);
            }
            @Override
            public void componentResized(ComponentEvent evt) {
                finestra_ridimensionata(evt);
            }
        });

        jToolBar1.setRollover(true);
        jToolBar1.setName("jToolBar1"); // NOI18N

        jSeparator1.setName("jSeparator1"); // NOI18N
        jToolBar1.add(jSeparator1);

        // Toolbar icons load from the classpath the same way as in crea_toolbar, so a wrong path
        // fails during construction.
        jButtonFirst.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-first.png"))); // NOI18N
        jButtonFirst.setFocusable(false);
        jButtonFirst.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonFirst.setName("jButtonFirst"); // NOI18N
        jButtonFirst.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonFirst.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonFirstActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonFirst);

        jButtonPrevious.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-previous.png"))); // NOI18N
        jButtonPrevious.setFocusable(false);
        jButtonPrevious.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonPrevious.setName("jButtonPrevious"); // NOI18N
        jButtonPrevious.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonPrevious.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonPreviousActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonPrevious);

        jButtonNext.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-next.png"))); // NOI18N
        jButtonNext.setFocusable(false);
        jButtonNext.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonNext.setName("jButtonNext"); // NOI18N
        jButtonNext.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonNext.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonNextActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonNext);

        jButtonLast.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-last.png"))); // NOI18N
        jButtonLast.setFocusable(false);
        jButtonLast.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonLast.setName("jButtonLast"); // NOI18N
        jButtonLast.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonLast.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonLastActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonLast);

        jSeparator2.setName("jSeparator2"); // NOI18N
        jToolBar1.add(jSeparator2);

        jButtonRefresh.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/view-refresh.png"))); // NOI18N
        jButtonRefresh.setFocusable(false);
        jButtonRefresh.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonRefresh.setName("jButtonRefresh"); // NOI18N
        jButtonRefresh.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonRefresh.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonRefreshActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonRefresh);

        jButtonFiltra.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/edit-find.png"))); // NOI18N
        jButtonFiltra.setFocusable(false);
        jButtonFiltra.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonFiltra.setName("jButtonFiltra"); // NOI18N
        jButtonFiltra.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonFiltra.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonFiltraActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonFiltra);

        jButtonClean.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/edit-clear.png"))); // NOI18N
        jButtonClean.setFocusable(false);
        jButtonClean.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonClean.setName("jButtonClean"); // NOI18N
        jButtonClean.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonClean.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonCleanActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonClean);

        jSeparator3.setName("jSeparator3"); // NOI18N
        jToolBar1.add(jSeparator3);

        jButtonStampa.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/document-print.png"))); // NOI18N
        jButtonStampa.setFocusable(false);
        jButtonStampa.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonStampa.setName("jButtonStampa"); // NOI18N
        jButtonStampa.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar1.add(jButtonStampa);

        // These blank labels only pad the toolbar with space.
        jLabel13.setText("                                         ");
        jLabel13.setName("jLabel13"); // NOI18N
        jToolBar1.add(jLabel13);

        jLabel29.setText("                    ");
        jLabel29.setName("jLabel29"); // NOI18N
        jToolBar1.add(jLabel29);

        // The navigation toolbar goes north and the tabbed pane fills the centre of the frame.
        getContentPane().add(jToolBar1, BorderLayout.NORTH);

        jTabbedPane1.setName("jTabbedPane1"); // NOI18N

        jPanelFiltro.setName("jPanelFiltro"); // NOI18N
        jPanelFiltro.setLayout(new BorderLayout());

        p1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        p1.setName("p1"); // NOI18N
        // Key releases on p1 are forwarded to p1KeyReleased.
        p1.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                p1KeyReleased(evt);
            }
        });
        // In p1's grid bag layout, the labels holding only spaces act as spacers between the date,
        // year and button cells.
        p1.setLayout(new GridBagLayout());

        jLabel1.setText("   ");
        jLabel1.setName("jLabel1"); // NOI18N
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        p1.add(jLabel1, gridBagConstraints);

        jLabel2.setText("   ");
        jLabel2.setName("jLabel2"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        p1.add(jLabel2, gridBagConstraints);

        jLabel3.setText("   ");
        jLabel3.setName("jLabel3"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        p1.add(jLabel3, gridBagConstraints);

        jLabel4.setText("   ");
        jLabel4.setName("jLabel4"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        p1.add(jLabel4, gridBagConstraints);

        jLabel5.setText("   ");
        jLabel5.setName("jLabel5"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        p1.add(jLabel5, gridBagConstraints);

        jLabel6.setText("   ");
        jLabel6.setName("jLabel6"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        p1.add(jLabel6, gridBagConstraints);

        jLabel7.setText("   ");
        jLabel7.setName("jLabel7"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        p1.add(jLabel7, gridBagConstraints);

        jLabel8.setText("   ");
        jLabel8.setName("jLabel8"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        p1.add(jLabel8, gridBagConstraints);

        // Runs jButtonFiltroActionPerformed, which loads the data and then switches to the Elenco
        // tab.
        jButtonFiltro.setText("Filtra");
        jButtonFiltro.setName("jButtonFiltro"); // NOI18N
        jButtonFiltro.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonFiltroActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 9;
        p1.add(jButtonFiltro, gridBagConstraints);

        // Dal at column 1 and Al at column 4 frame the two date fields the constructor adds at
        // columns 2 and 5 of row 1.
        jLabelDal.setText("Dal");
        jLabelDal.setName("jLabelDal"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        p1.add(jLabelDal, gridBagConstraints);

        jLabelAl.setText("Al");
        jLabelAl.setName("jLabelAl"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        p1.add(jLabelAl, gridBagConstraints);

        jLabel11.setText("      ");
        jLabel11.setName("jLabel11"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        p1.add(jLabel11, gridBagConstraints);

        jLabel14.setText("      ");
        jLabel14.setName("jLabel14"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 3;
        p1.add(jLabel14, gridBagConstraints);

        jLabel15.setText("      ");
        jLabel15.setName("jLabel15"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 1;
        p1.add(jLabel15, gridBagConstraints);

        jLabel16.setText("      ");
        jLabel16.setName("jLabel16"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 2;
        p1.add(jLabel16, gridBagConstraints);

        jLabel17.setText("      ");
        jLabel17.setName("jLabel17"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 4;
        p1.add(jLabel17, gridBagConstraints);

        jLabel18.setText("      ");
        jLabel18.setName("jLabel18"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 5;
        p1.add(jLabel18, gridBagConstraints);

        jLabel19.setText("      ");
        jLabel19.setName("jLabel19"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 8;
        p1.add(jLabel19, gridBagConstraints);

        jLabel20.setText("      ");
        jLabel20.setName("jLabel20"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 7;
        p1.add(jLabel20, gridBagConstraints);

        jLabel21.setText("      ");
        jLabel21.setName("jLabel21"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 8;
        p1.add(jLabel21, gridBagConstraints);

        jLabel22.setText("      ");
        jLabel22.setName("jLabel22"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 9;
        p1.add(jLabel22, gridBagConstraints);

        jLabel23.setText("      ");
        jLabel23.setName("jLabel23"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        p1.add(jLabel23, gridBagConstraints);

        jLabel24.setText("      ");
        jLabel24.setName("jLabel24"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        p1.add(jLabel24, gridBagConstraints);

        jLabel25.setText("      ");
        jLabel25.setName("jLabel25"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        p1.add(jLabel25, gridBagConstraints);

        jLabel26.setText("      ");
        jLabel26.setName("jLabel26"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        p1.add(jLabel26, gridBagConstraints);

        jLabel27.setText("      ");
        jLabel27.setName("jLabel27"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        p1.add(jLabel27, gridBagConstraints);

        jLabel28.setText("      ");
        jLabel28.setName("jLabel28"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        p1.add(jLabel28, gridBagConstraints);

        jLabel30.setText("      ");
        jLabel30.setName("jLabel30"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        p1.add(jLabel30, gridBagConstraints);

        jLabel31.setText("      ");
        jLabel31.setName("jLabel31"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        p1.add(jLabel31, gridBagConstraints);

        jLabel32.setText("      ");
        jLabel32.setName("jLabel32"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        p1.add(jLabel32, gridBagConstraints);

        // The year combo sits at column 2 of row 6, on the same row as jLabel10 at column 0.
        jComboAnno.setName("jComboAnno"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 6;
        p1.add(jComboAnno, gridBagConstraints);

        jLabel9.setText("Periodo Di Emissione Del Documento");
        jLabel9.setName("jLabel9"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        p1.add(jLabel9, gridBagConstraints);

        jLabel10.setText("Periodo Di Competenza da calcolare");
        jLabel10.setName("jLabel10"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        p1.add(jLabel10, gridBagConstraints);

        jPanelFiltro.add(p1, BorderLayout.CENTER);

        // Filtro is added first and becomes tab index 0; Elenco, added next, is index 1, the index
        // jButtonFiltroActionPerformed selects.
        jTabbedPane1.addTab("Filtro", jPanelFiltro);

        jPanelElenco.setName("jPanelElenco"); // NOI18N
        jPanelElenco.setLayout(new BorderLayout());

        // p is the panel aggiungi_tabelle fills with the two scroll panes.
        p.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        p.setName("p"); // NOI18N
        p.setLayout(new BorderLayout());
        jPanelElenco.add(p, BorderLayout.CENTER);

        // Panel of totals shown at the bottom of the Elenco tab.
        panel1.setName("panel1"); // NOI18N
        panel1.setLayout(new GridBagLayout());

        // This label reads Totale Dare and sits at column 6, just left of jTextTotaleDare at
        // column 7.
        jLabelTotaleCompetenza.setName("jLabelTotaleCompetenza"); // NOI18N
        jLabelTotaleCompetenza.setText("Totale Dare");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 2;
        panel1.add(jLabelTotaleCompetenza, gridBagConstraints);

        label2.setName("label2"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 9;
        gridBagConstraints.gridy = 0;
        panel1.add(label2, gridBagConstraints);

        label3.setName("label3"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 9;
        gridBagConstraints.gridy = 0;
        panel1.add(label3, gridBagConstraints);

        label4.setName("label4"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 2;
        panel1.add(label4, gridBagConstraints);

        label5.setName("label5"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 9;
        gridBagConstraints.gridy = 0;
        panel1.add(label5, gridBagConstraints);

        label6.setName("label6"); // NOI18N
        label6.setText("                                                                              ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        panel1.add(label6, gridBagConstraints);

        label7.setName("label7"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 9;
        gridBagConstraints.gridy = 0;
        panel1.add(label7, gridBagConstraints);

        label8.setName("label8"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 9;
        gridBagConstraints.gridy = 0;
        panel1.add(label8, gridBagConstraints);

        label9.setName("label9"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 9;
        gridBagConstraints.gridy = 0;
        panel1.add(label9, gridBagConstraints);

        label10.setName("label10"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 9;
        gridBagConstraints.gridy = 0;
        panel1.add(label10, gridBagConstraints);

        jTextTotaleDare.setName("jTextTotaleDare"); // NOI18N
        // Both total fields get a fixed preferred size of 60 by 20, so their width does not depend
        // on the formatted text filtra writes.
        jTextTotaleDare.setPreferredSize(new Dimension(60, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 2;
        panel1.add(jTextTotaleDare, gridBagConstraints);

        jLabelTotaleAvere.setName("jLabelTotaleAvere"); // NOI18N
        jLabelTotaleAvere.setText("                       Totale Avere");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 11;
        gridBagConstraints.gridy = 2;
        panel1.add(jLabelTotaleAvere, gridBagConstraints);

        jTextTotaleAvere.setName("jTextTotaleAvere"); // NOI18N
        jTextTotaleAvere.setPreferredSize(new Dimension(60, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 12;
        gridBagConstraints.gridy = 2;
        panel1.add(jTextTotaleAvere, gridBagConstraints);

        jLabel12.setText("                          ");
        jLabel12.setName("jLabel12"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 16;
        gridBagConstraints.gridy = 2;
        panel1.add(jLabel12, gridBagConstraints);

        jPanelElenco.add(panel1, BorderLayout.PAGE_END);

        jTabbedPane1.addTab("Elenco", jPanelElenco);

        getContentPane().add(jTabbedPane1, BorderLayout.CENTER);

        // pack sizes the frame to its contents; the constructor's setSize call afterwards
        // overrides that size.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButtonFirstActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFirstActionPerformed
        
        // Selects view row 0 when the model has rows; on an empty model the button does nothing.
        if(rrtm.getRowCount()!=0)jTableRateiRisconti.getSelectionModel().setSelectionInterval(0, 0); 
    }//GEN-LAST:event_jButtonFirstActionPerformed

    private void jButtonPreviousActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonPreviousActionPerformed
            
        // Moves up only when a row above exists; a selection of 0, or no selection at -1, leaves
        // it unchanged.
        if(jTableRateiRisconti.getSelectedRow()>0&&rrtm.getRowCount()!=0)
        {   
            try
            {
                jTableRateiRisconti.getSelectionModel().setSelectionInterval(jTableRateiRisconti.getSelectedRow()-1,jTableRateiRisconti.getSelectedRow()-1);
            }
            catch(Exception e)
            {
                // A failure is logged, sent through Funzioni.inviaBugPerEmail and its stack trace
                // logged.
                MyTrace.log.info("è il primo elemento del vettore");
                Funzioni.inviaBugPerEmail(e);Funzioni.LogStackTrace(e);
            } 
        }
    }//GEN-LAST:event_jButtonPreviousActionPerformed

    private void jButtonNextActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonNextActionPerformed
        
        
        // With no selection (-1) and at least one row, -1 < rowCount-1 holds and row 0 is
        // selected; with 3 rows and row 2 selected, 2 < 2 fails and nothing moves.
        if(jTableRateiRisconti.getSelectedRow()<jTableRateiRisconti.getRowCount()-1)
        {    
            try
            {    
                jTableRateiRisconti.getSelectionModel().setSelectionInterval(jTableRateiRisconti.getSelectedRow()+1,jTableRateiRisconti.getSelectedRow()+1);
            }
            catch (Exception e)
            {
                // A failure is logged, reported through Funzioni.inviaBugPerEmail and its stack
                // trace logged.
                MyTrace.log.info("è l'ultimo elemento del vettore");
                Funzioni.inviaBugPerEmail(e); Funzioni.LogStackTrace(e);   
            }    
        }    
            
    }//GEN-LAST:event_jButtonNextActionPerformed

    private void jButtonLastActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonLastActionPerformed
        
        // The target index is taken from the model's row count, rowCount-1, and set in the
        // selection model.
        if(rrtm.getRowCount()!=0)
        jTableRateiRisconti.getSelectionModel().setSelectionInterval(rrtm.getRowCount()-1,rrtm.getRowCount()-1);
    }//GEN-LAST:event_jButtonLastActionPerformed

    private void jButtonRefreshActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonRefreshActionPerformed
            
        // Reloads the data, then formatta reselects row 0 and reapplies renderers and headers.
        filtra();
        formatta();
        visualizzazione(); 
    }//GEN-LAST:event_jButtonRefreshActionPerformed

    private void jButtonFiltraActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFiltraActionPerformed
    
        // Toggles filter mode: entering shows an editable search row above the table, leaving
        // removes it.
        if(!in_filter)
        {
        
            in_filter=true;
            // Six empty strings, one for each column of the search row.
            String[] b_ric= {"","","","","",""};
            rrfm.addRow(b_ric);
            fixedScroll.setViewportView(fixedTable);
            // The pane grows from 25 to 65 pixels so the search row shows below the header;
            // re-adding it to the north slot makes p lay it out again at that height.
            fixedScroll.setPreferredSize(new Dimension(400,65));
            p.add(fixedScroll,java.awt.BorderLayout.NORTH);
            p.repaint();
            repaint();
            fixedTable.setCellSelectionEnabled(true);
            // Selecting cell (0,0) and requesting focus lets the user start typing in the first
            // search cell at once.
            fixedTable.changeSelection(0,0,false,false);
            fixedTable.requestFocus();
        }
        else
        {
            
            in_filter=false;
            rrfm.deleteRow();

            // Leaving filter mode installs a fresh, empty fixed model, shrinks the pane back to 25
            // pixels and clears the row filter so every loaded row shows again.
            rrfm=new RateiRiscontiFixedModel();

            fixedTable.setModel(rrfm);
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400,25));
            sorter.setRowFilter(null);
            p.add(fixedScroll,java.awt.BorderLayout.NORTH);
            p.repaint();
            repaint();
        }
        // Both branches end with formatta, which reselects row 0 and rebuilds the headers.
        formatta();
    }//GEN-LAST:event_jButtonFiltraActionPerformed

    private void jButtonCleanActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCleanActionPerformed
        
        // Acts only in filter mode: it drops the row filter and swaps in a fresh fixed model
        // holding one blank row, which clears whatever search text was typed; formatta runs either
        // way.
        if(in_filter)
        {
            in_filter=true;
            sorter.setRowFilter(null);
       
            String[] b_ric= {"","","","","",""};
    
            
            rrfm=new RateiRiscontiFixedModel();
            fixedTable.setModel(rrfm);
            rrfm.addRow(b_ric);
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400,65));
            p.add(fixedScroll,java.awt.BorderLayout.NORTH);
            p.repaint();
            repaint();    
        }
        formatta();

    }//GEN-LAST:event_jButtonCleanActionPerformed

    private void jButtonFiltroActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFiltroActionPerformed
     
        // The data is loaded before the tab switch, so the Elenco tab opens already filled.
        filtra();
        jTabbedPane1.setSelectedIndex(1);
    }//GEN-LAST:event_jButtonFiltroActionPerformed

    private void p1KeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_p1KeyReleased
    
    }//GEN-LAST:event_p1KeyReleased

    private void posizione_finestra(ComponentEvent evt) {//GEN-FIRST:event_posizione_finestra
        // Stored under the class name, the same key the constructor reads the location from.
        ConfigurazioneFinestre.SetPoint(this.getClass().getName(), this.getLocation());
    }//GEN-LAST:event_posizione_finestra

    private void finestra_ridimensionata(ComponentEvent evt) {//GEN-FIRST:event_finestra_ridimensionata
        // Stored under the class name, the same key the constructor reads the size from.
        ConfigurazioneFinestre.SetDimension(this.getClass().getName(), this.getSize());
    }//GEN-LAST:event_finestra_ridimensionata

    //si genera un evento per il cambio di selezione della riga
    public void valueChanged(ListSelectionEvent e) 
    {
        
            // getSelectedRow returns a view index, or -1 when nothing is selected.
            int viewRow = jTableRateiRisconti.getSelectedRow();
            
            // Sentinel far above any row count; it survives only when filtering with no selection,
            // and then fails the range check below.
            int modelRow=1000000000;
            
            // While filtering, the view index is converted through the sorter; otherwise the view
            // index is passed on as it is.
            if(in_filter)
            {
                if (viewRow >= 0) {
                modelRow = jTableRateiRisconti.
                                        convertRowIndexToModel(viewRow);
                }
             }
            else{modelRow=viewRow;}
            
             // With 10 rows, a modelRow of 3 calls seleziona(3), while -1 or the sentinel fails
             // the range check and nothing happens.
             if((modelRow<=rrtm.getRowCount()-1)&&(modelRow>=0))seleziona(modelRow);
    }
    
    /**
     * Date field whose focus-lost handling removes every space from its text.
     */
    class DateFieldLocal extends DateField {

        public DateFieldLocal(JFormattedTextField.AbstractFormatter formatter) {

            // Each instance gets the formatter passed in; the constructor builds a separate
            // TimeFormatter for each date field.
            super(formatter);

        }

        /**
         * Overrides DateField.focusLost without calling the superclass version; the two log lines
         * mark the start and end of the edit.
         */
        public void focusLost(FocusEvent e) {

            MyTrace.log.info("DateFieldLocal FOCUS LOST  START **************************************************************+");
                    
            // replaceAll with a single-space pattern removes every space, so the text filtra later
            // reads and converts has no blanks in it.
            setText(getText().replaceAll(" ", ""));
        
            MyTrace.log.info("DateFieldLocal FOCUS LOST  END **************************************************************+");
           
        }
    }
    

/*----------------------------------INTERFACCIA MOUSE LISTENER--------------------------------------*/ 


    public void mouseClicked(MouseEvent e) {
        
        
    }


    /**
     * formatta registers this frame as mouse listener on the main table, so these callbacks
     * receive its mouse events; each returns without taking any action.
     */
    public void mousePressed(MouseEvent e) {
      
    
    }

   
    public void mouseReleased(MouseEvent e) {
      
          
    }
    

    public void mouseEntered(MouseEvent e) {
      
        
    }


    public void mouseExited(MouseEvent e) {
     
    
    }
/*----------------------------------FINE INTERFACCIA MOUSE LISTENER--------------------------------------*/ 
        
    /*------------------INTERFACCIA INTERNAL FRAME LISTENER-----------------------------------       */
    
    public void internalFrameOpened(InternalFrameEvent e) 
    {
        
      
    }
     /**
      * The internal-frame callbacks each return without taking any action.
      */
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
    
    /*------------------FINE INTERFACCIA INTERNAL FRAME LISTENER-----------------------------------       */
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton jButtonClean;
    /**
     * Toggle for filter mode; formatta hides it each time it runs.
     */
    private JToggleButton jButtonFiltra;
    /**
     * Button on the Filtro tab that runs filtra and then shows the Elenco tab.
     */
    private JButton jButtonFiltro;
    private JButton jButtonFirst;
    private JButton jButtonLast;
    private JButton jButtonNext;
    private JButton jButtonPrevious;
    private JButton jButtonRefresh;
    private JButton jButtonStampa;
    /**
     * Holds the years added by the constructor; the selected item is passed as text to
     * caricamento2.
     */
    private JComboBox jComboAnno;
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
    private JLabel jLabel30;
    private JLabel jLabel31;
    private JLabel jLabel32;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JLabel jLabelAl;
    private JLabel jLabelDal;
    private Label jLabelTotaleAvere;
    private Label jLabelTotaleCompetenza;
    private JPanel jPanelElenco;
    private JPanel jPanelFiltro;
    private Separator jSeparator1;
    private Separator jSeparator2;
    private Separator jSeparator3;
    private JTabbedPane jTabbedPane1;
    /**
     * Shows the formatted avere total written by filtra.
     */
    private JTextField jTextTotaleAvere;
    /**
     * Shows the formatted dare total written by filtra.
     */
    private JTextField jTextTotaleDare;
    private JToolBar jToolBar1;
    private Label label10;
    private Label label2;
    private Label label3;
    private Label label4;
    private Label label5;
    private Label label6;
    private Label label7;
    private Label label8;
    private Label label9;
    /**
     * Holds the main scroll pane in the centre and the fixed pane in the north slot.
     */
    private JPanel p;
    /**
     * Filter form laid out by GridBagLayout; the constructor adds the two date fields to it.
     */
    private JPanel p1;
    private Panel panel1;
    // End of variables declaration//GEN-END:variables

}
