/*
 * Manages article groups in an internal frame with two tabs: a list of groups loaded through
 * InsiemeGruppiArticoli into a table model, and a detail form with a name, a description and three
 * account codes. Selecting a list row copies the matching GruppoArticoli into g_selezione and then
 * into the form. The New and Edit buttons switch the frame into edit mode, where visualizzazione
 * enables the fields and swaps the main toolbar for a Save/Cancel one. Saving validates the form,
 * copies it back into g_selezione, writes it through that group object and reloads the list. A
 * one-row search strip above the list filters in memory with regular expressions while the last
 * load stayed under the configured row limit, and otherwise reloads from the database with a LIKE
 * condition. The frame stores its position and size under its class name whenever it moves or is
 * resized.
 */
package magazzino.gruppi;

import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;
import tellebex.configurazioni.MyProprietaFrame;
import tellebex.piano_dei_conti.MyConto5;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.regex.PatternSyntaxException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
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
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableRowSorter;

import utils.Funzioni;
import utils.GenericTableRenderer;
import utils.MyTrace;
import utils.Performance;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.ToolTipHeader;

/**
* Componente gestione Gruppi Articoli
 */
  public class MyGruppiArticoli extends JInternalFrame implements ListSelectionListener,MouseListener,InternalFrameListener{
   
    /////////////////////////////////////////////////////////////////////////
    //settaggio dati in visualizzazione  e in modifica
    /////////////////////////////////////////////////////////////////////////         
            JToolBar jToolBarMod;
    /////////////////////////////////////////////////////////////////////////
    //dichiarazione tabelle
    /////////////////////////////////////////////////////////////////////////
            GruppiArticoliTableModel gtm;
            /**
             * insieme_g holds the loaded groups in vettoreGruppi, which filtra and the search
             * editor hand to gtm. seleziona reads from this list by model row number, so it relies
             * on gtm listing the groups in the list's order.
             */
            InsiemeGruppiArticoli insieme_g;
            JScrollPane scroll;
            JTable jTableGruppi;
            /**
             * gfm backs fixedTable, the strip above the list that shows the column headers and,
             * while searching, one editable row of search text per column. It is replaced by a
             * fresh model when the search is closed or cleared.
             */
            GruppiArticoliFixedModel gfm;
            JScrollPane fixedScroll;
            JTable fixedTable;
            /**
             * sorter is installed on jTableGruppi in aggiungi_tabelle. Every in-memory search
             * works by giving it a row filter, and valueChanged converts view rows through it
             * while searching.
             */
            private TableRowSorter<GruppiArticoliTableModel> sorter;
            /**
             * rf keeps the last AND of the per-column filters built by the search editor.
             */
            RowFilter<GruppiArticoliTableModel, Object> rf = null;
            /**
             * Holds one regex filter per column, indexed by column number. The constructor fills
             * each slot with "(?i)", a case-insensitive empty pattern that matches every row, so
             * an AND over the list only narrows by the columns that have search text.
             */
            ArrayList<RowFilter<GruppiArticoliTableModel, Object>> andFilters = new ArrayList<>();
            /**
             * True while the search row is shown; valueChanged converts view rows to model rows
             * only in this state.
             */
            boolean in_filter=false;
            /**
             * Read by visualizzazione: when true the detail fields are enabled, the Save/Cancel
             * toolbar is shown and the list tab is disabled.
             */
            boolean in_modifica=false;
            /**
             * Tells the Save handler to insert g_selezione instead of updating it. Only the New
             * button sets it; a successful insert or a confirmed Cancel clears it.
             */
            boolean in_new=false;            
            /**
             * filtra sets this when a load returns as many rows as Configurazioni.righe_ricerca.
             * Nothing in this class sets it back to false, so from then on every column search in
             * this frame reloads from the database instead of filtering in memory.
             */
            boolean non_tutte_le_righe=false; ///serve per determinare che non tutte le righe sono presenti nel ModelTable
    /////////////////////////////////////////////////////////////////////////     
    //variabiil Articolo
    ///////////////////////////////////////////////////////////////////////// 
            GruppoArticoli g_selezione;  
            /**
             * Used by costruisci to turn the account codes typed in the form into ids.
             */
            Funzioni f=new Funzioni();
 /////////////////////////////////////////////////////////////////////////                
  // Condizioni per richiamare la finestra dal task La finestra pu essere richiamata  o dal desktop o da un altra finestra (chimante);
 ///////////////////////////////////////////////////////////////////////////
            public JInternalFrame chiamante;
            public int row_chiamante;
             
             //FRAME:Conto P/C
             public boolean f_c5_open=false; 
             /**
              * f_c5_open, f_c5_open2 and f_c5_open3 each guard the F4 lookup of one account field,
              * so each field opens at most one MyConto5 from this frame while its flag is set.
              * Nothing in this class clears them.
              */
             public boolean f_c5_open2=false; 
             public boolean f_c5_open3=false;
             public boolean f_te_open=false;
             public boolean f_al_open=false;  
             
         
            
    
   /**
    * Variabili
    */         
    double prezzo_base=0; 
    
            
    
    /**
     * The models and sorter exist before initComponents runs. The tables are placed after it
     * because aggiungi_tabelle adds them to panel p, which initComponents creates. filtra must
     * load data before formatta selects row 0, because that selection is what fills the detail
     * form; visualizzazione then sets the initial read-only state.
     */
    public MyGruppiArticoli() {
        gtm=new GruppiArticoliTableModel();                 
        gtm=new GruppiArticoliTableModel();  
        insieme_g=new InsiemeGruppiArticoli();
        jTableGruppi= new JTable(gtm);
        jTableGruppi.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);    
        // Created here but installed on jTableGruppi only in aggiungi_tabelle.
        sorter=new TableRowSorter<>(gtm);           
        // Fills one match-all slot per column of gtm. The search editor later replaces slots with
        // set(col), which needs the slot to exist, so this list must hold exactly getColumnCount
        // entries.
        for(int i=0;i<gtm.getColumnCount();i++){
        RowFilter<GruppiArticoliTableModel, Object> rf_local =RowFilter.regexFilter("(?i)", i);
        andFilters.add(i, rf_local);
        }
        gfm=new GruppiArticoliFixedModel();
        gfm.setFIXED_NUM(0);
        fixedTable=new JTable(gfm);         
        fixedTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS); 
        addInternalFrameListener(this);
        initComponents();                        
        crea_toolbar();
        aggiungi_tabelle();      
        filtra();   
        formatta();
        visualizzazione();
        controlla_diritti();
        //posizionamento della finestra
        setLocation(ConfigurazioneFinestre.GetPoint(this.getClass().getName(),new Point(200,0)));                
        // Position and size are read back under this class's name, as the move and resize handlers
        // save them, falling back to (200,0) and 600x550 when nothing is stored.
        setSize(ConfigurazioneFinestre.GetDimension(this.getClass().getName(),new Dimension(600,550))); 
    }
    
    
    private void controlla_diritti(){
    }
    
    /**
     * Barra degli strumenti di Modifica o Inserimento
     */    
       private void crea_toolbar(){                 
        // The Save/Cancel toolbar is built once and kept off screen; visualizzazione swaps it with
        // jToolBar1 at the top of the content pane when edit mode starts or ends.
        jToolBarMod = new javax.swing.JToolBar();               
        JButton jButtonSalva = new javax.swing.JButton();
        JButton jButtonAnnulla = new javax.swing.JButton();
            
        jButtonSalva.setIcon(new javax.swing.ImageIcon( getClass().getResource("/tellebex/images/document-save-as.png" )));  // NOI18N        
        jButtonSalva.setText("Salva");
        jButtonSalva.setFocusable(true);
        jButtonSalva.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonSalva.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonSalvaActionPerformed(evt);
            }
        });
        jToolBarMod.add(jButtonSalva);

        jButtonAnnulla.setIcon(new javax.swing.ImageIcon( getClass().getResource("/tellebex/images/edit-undo.png" )));  // NOI18N        
        jButtonAnnulla.setText("Annulla");
        jButtonAnnulla.setFocusable(true);
        jButtonAnnulla.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonAnnulla.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonAnnullaActionPerformed(evt);
            }
        });
        jToolBarMod.add(jButtonAnnulla);
        
    }
     
       
       /**
        * Aggiunge al panel le due tabelle
        */
         private void aggiungi_tabelle(){
     
       // The list's scroll pane ignores setColumnHeaderView, which JTable calls to install its
       // header in an enclosing scroll pane, so the list shows no header of its own. The header
       // users see is fixedTable's, placed above the list in fixedScroll.
       scroll=new JScrollPane(jTableGruppi){ 
            @Override
            public void setColumnHeaderView(Component view) {
            }            
        };
       // The list has no horizontal bar of its own; sideways scrolling is driven from
       // fixedScroll's bar through the listener below.
       scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
       fixedScroll=new JScrollPane(fixedTable);
       fixedScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
       // A height of 25 leaves room for the header alone. The Filtra button raises it to 65 so the
       // 30-pixel search row set in formatta also fits.
       fixedScroll.setPreferredSize(new Dimension(400,25));
       JScrollBar bar = fixedScroll.getVerticalScrollBar();
       // Replaces fixedScroll's vertical bar with one of the same preferred size that paints
       // nothing.
       JScrollBar dummyBar = new JScrollBar() {
            @Override
            public void paint(Graphics g) {
            }
        };
        dummyBar.setPreferredSize(bar.getPreferredSize());
        fixedScroll.setVerticalScrollBar(dummyBar);         
        final JScrollBar tableHorizontalBar = scroll.getHorizontalScrollBar();
        JScrollBar fixedHorizontalBar = fixedScroll.getHorizontalScrollBar();
        // Each change of fixedScroll's horizontal position is copied to the list's bar, so the
        // header strip and the rows move sideways together. Only this direction is linked.
        fixedHorizontalBar.addAdjustmentListener(new AdjustmentListener() {
            @Override
            public void adjustmentValueChanged(AdjustmentEvent e) {
                tableHorizontalBar.setValue(e.getValue());
            }
        });
        jTableGruppi.setModel(gtm);
        // setAutoCreateRowSorter installs a sorter that the next line replaces, so the explicit
        // sorter is the one that searches filter and that valueChanged uses to convert rows.
        jTableGruppi.setAutoCreateRowSorter(true);
        jTableGruppi.setRowSorter(sorter);
        jTableGruppi.setFillsViewportHeight(true); 
        // p is created in initComponents, so this method has to run after it. The header strip
        // goes above the list.
        p.add(scroll,BorderLayout.CENTER);
        p.add(fixedScroll,BorderLayout.NORTH);
    }
    
    /**
     * Reads only in_modifica, so callers set the flags before calling it. While editing, the list
     * tab is disabled and jToolBar1, which carries the navigation buttons, is removed, so no row
     * change can reach valueChanged and overwrite the form.
     */
    public void visualizzazione(){
                
        // dati componenti visibili  pagina dettaglio
        //Dati Anagrafici              
        jTextNome.setEnabled(in_modifica);
        jTextDescrizione.setEnabled(in_modifica);
        jTextCodiceContoStock.setEnabled(in_modifica);
        jTextCodiceContoCM.setEnabled(in_modifica);
        jTextCodiceContoR.setEnabled(in_modifica);
        
        //Attivazione modalit Modifica
        if(in_modifica){           
            // Toolbars are removed and added after the frame is laid out, so the validate and
            // repaint at the end are needed for the swap to show.
            getContentPane().remove(jToolBar1);
            getContentPane().add(jToolBarMod,BorderLayout.NORTH);   
            jTabbedPane1.setEnabledAt(0, false);            
        }else{
            getContentPane().remove(jToolBarMod);
            getContentPane().add(jToolBar1,BorderLayout.NORTH);   
            jTabbedPane1.setEnabledAt(0, true);
        }
        getContentPane().validate();
        getContentPane().repaint();                       
    }
        
       //formattta
    
    public void formatta(){  
        // Installs this frame as the selection listener, then selects row 0 if there are rows;
        // through valueChanged that fills the detail form. It also sets the renderers and gives
        // the columns that gfm reports as String the search editor. It runs again after every
        // reload, search and filter toggle.
        ListSelectionModel listSelectionModel = jTableGruppi.getSelectionModel();
        listSelectionModel.addListSelectionListener(this);            
        if(jTableGruppi.getRowCount()!=0)
        jTableGruppi.getSelectionModel().setSelectionInterval(0,0);
        jTableGruppi.setDefaultRenderer(Object.class,new GenericTableRenderer()); 
        fixedTable.setRowHeight(30);
        fixedTable.setDefaultEditor(String.class, new TextEditor());
        fixedTable.setDefaultRenderer(Object.class, new RicercaCellRenderer()); 
        jTableGruppi.addMouseListener(this);
        header_tebella();
    }
    
        
    /**
     * Replaces the headers of both tables with ToolTipHeader objects over their column models,
     * using the same three tooltips by column position. The list's own header is hidden by its
     * scroll pane, so the tooltips users see come from fixedTable's header. Any exception is
     * ignored and leaves the previous headers in place.
     */
    public void header_tebella(){
      try{
      //ToolTip
        String[] toolTipStr={
                                "Nome Gruppo",
                                "Descrizione Gruppo",  
                                "Conto"                                
                                                                                                                  
        };
        
        
	ToolTipHeader header1=new ToolTipHeader(jTableGruppi.getColumnModel());
        ToolTipHeader header2=new ToolTipHeader(fixedTable.getColumnModel());
        header1.setToolTipStrings(toolTipStr);
        header2.setToolTipStrings(toolTipStr);
        fixedTable.setTableHeader(header2);
        jTableGruppi.setTableHeader(header1);
        // Column resizing is turned off on both headers, so users cannot drag column widths; the
        // widths come only from the tables' resize modes.
        header1.setResizingAllowed(false);
        header2.setResizingAllowed(false);
    	}catch(Exception e){}

    }
    /////////////////////////////////////////////////////////////////////////
    //Gestione  DATI PANNELLO ELENCO (TABELLE E FILTRI) E Pannello di DETTAGLIO
    /////////////////////////////////////////////////////////////////////////  
    public void filtra(){
        // w stays blank, meaning no condition, and o gets only a row limit. For example, with
        // righe_ricerca 50, o becomes "  LIMIT 0,50" and at most 50 groups load; a limit of 0
        // loads everything. The sorter's filter and the selection are left untouched, so callers
        // run formatta when they need row 0 reselected.
        String w=" ";
        String o=" ";
        if(Configurazioni.righe_ricerca!=0){                                                 
            o=o+" LIMIT 0,"+Configurazioni.righe_ricerca;
        }
        insieme_g.caricamento(w,o);                                    
        gtm.setDatGruppi(insieme_g.vettoreGruppi);
        // With a limit of 50, a load of 50 rows may have cut off more groups, so the flag is set.
        // A load of 49 rows is complete and leaves the flag as it was.
        if((Configurazioni.righe_ricerca!=0)&&(insieme_g.vettoreGruppi.size()>=Configurazioni.righe_ricerca)){
            non_tutte_le_righe=true;
        }                
     } 
       
     /**
      * row must be a model index inside the list; valueChanged checks the range before calling.
      * The group taken from the list is the stored object itself, so costruisci later edits that
      * list entry in place.
      */
     public void seleziona(int row){
        g_selezione=new GruppoArticoli();        
        g_selezione=insieme_g.vettoreGruppi.get(row);
        riempi_campi();  
    }    
      
    
    
    
    
    
    /**
     * Copies the name, the description and the three account codes, each with the description
     * label beside it. It ends with visualizzazione so the enabled state matches the current mode.
     * After New, the form shows whatever a freshly built GruppoArticoli returns from these
     * getters.
     */
    public void riempi_campi(){   
        jTextNome.setText(g_selezione.getNome());
        jTextDescrizione.setText(g_selezione.getDescrizione());        
        jTextCodiceContoStock.setText(g_selezione.getCodice_conto_stock());
        jLabelDescCs.setText(g_selezione.getDesc_conto_stock());  
        
        jTextCodiceContoCM.setText(g_selezione.getCodice_conto_c());
        jLabelDescCM.setText(g_selezione.getDesc_conto_c());  
        
        jTextCodiceContoR.setText(g_selezione.getCodice_conto_r());
        jLabelDescR.setText(g_selezione.getDesc_conto_r());  
        
        visualizzazione();
        
    }
    
    /**
     * Does the reverse of riempi_campi for the editable fields only; the description labels are
     * not read back. Each account code goes through f.id_conto5 and the result is stored as the
     * matching id. The Save handler calls it only after check has passed, so the codes are
     * non-empty here.
     */
    private void costruisci(){
        g_selezione.setNome(jTextNome.getText());
        g_selezione.setDescrizione(jTextDescrizione.getText());      
        g_selezione.setId_conto_stock(f.id_conto5(jTextCodiceContoStock.getText()));
        g_selezione.setId_conto_c(f.id_conto5(jTextCodiceContoCM.getText()));
        g_selezione.setId_conto_r(f.id_conto5(jTextCodiceContoR.getText()));
        
    }
    
     /**
      * Tests the fields in a fixed order: description, name, stock account, cost account, revenue
      * account. The first empty one shows a message and stops the check. Only an exactly empty
      * string is rejected, so a single space passes, and the codes are not matched against
      * accounts here.
      */
     private boolean check() {
         
        if(jTextDescrizione.getText().equals("")){
            JOptionPane.showMessageDialog(this,"Inserire la Descrizione");
            return false;
        }if(jTextNome.getText().equals("")){
            JOptionPane.showMessageDialog(this,"Inserire il Nome del gruppo");
            return false;
        }  
        
        if(jTextCodiceContoStock.getText().equals("")){
            JOptionPane.showMessageDialog(this,"Inserire il conto relativo al gruppo");
            return false;
        }
        if(jTextCodiceContoCM.getText().equals("")){
            JOptionPane.showMessageDialog(this,"Inserire il conto relativo al gruppo per i costi di imputazione");
            return false;
        }
        
        if(jTextCodiceContoR.getText().equals("")){
            JOptionPane.showMessageDialog(this,"Inserire il conto relativo al gruppo per i ricavi di imputazione");
            return false;
        }
       
        
        return true;
    } 
    
    
       
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        // Builds the main toolbar, the two tabs (the list with panel p and the detail form), and
        // the button, key and window listeners. Everything created here must exist before
        // aggiungi_tabelle, formatta and visualizzazione run.
        jToolBar1 = new JToolBar();
        jButtonNuovo = new JButton();
        jButtonModifica = new JButton();
        jButtonElimina = new JButton();
        jButtonForm = new JButton();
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
        jTabbedPane1 = new JTabbedPane();
        jPanelElenco = new JPanel();
        p = new JPanel();
        jPanelDettaglio = new JPanel();
        jPanel2 = new JPanel();
        jPanel3 = new JPanel();
        jLabelCodice = new JLabel();
        jTextNome = new JTextField();
        jLabelCF = new JLabel();
        jTextDescrizione = new JTextField();
        jLabelDescCs = new JLabel();
        jTextCodiceContoStock = new JTextField();
        jLabelConto = new JLabel();
        jLabelConto2 = new JLabel();
        jTextCodiceContoCM = new JTextField();
        jLabelDescCM = new JLabel();
        jLabelConto5 = new JLabel();
        jTextCodiceContoR = new JTextField();
        jLabelDescR = new JLabel();
        jPanel4 = new JPanel();

        setClosable(true);
        setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Magazzino \\ Gruppi Articoli");
        // Each move or resize is saved at once through ConfigurazioneFinestre, which the
        // constructor reads back the next time the frame opens.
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
        jToolBar1.add(jButtonStampa);

        // jToolBar1 starts at the top; visualizzazione later removes it and adds it back.
        getContentPane().add(jToolBar1, BorderLayout.NORTH);

        jPanelElenco.setLayout(new BorderLayout());

        p.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        p.setLayout(new BorderLayout());
        jPanelElenco.add(p, BorderLayout.CENTER);

        // The list is tab index 0 and the detail form is index 1. The handlers select tabs by
        // these numbers, and visualizzazione disables index 0 while editing.
        jTabbedPane1.addTab("Elenco", jPanelElenco);

        jPanelDettaglio.setLayout(new BorderLayout());

        jPanel2.setLayout(new GridBagLayout());

        jPanel3.setLayout(new GridBagLayout());

        jLabelCodice.setText("Nome Gruppo");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(jLabelCodice, gridBagConstraints);

        jTextNome.setMinimumSize(new Dimension(200, 30));
        jTextNome.setPreferredSize(new Dimension(200, 30));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(jTextNome, gridBagConstraints);

        jLabelCF.setText("Descrizione");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel3.add(jLabelCF, gridBagConstraints);

        jTextDescrizione.setMinimumSize(new Dimension(200, 30));
        jTextDescrizione.setPreferredSize(new Dimension(350, 30));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(jTextDescrizione, gridBagConstraints);

        jLabelDescCs.setText("** Non Definito **");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(jLabelDescCs, gridBagConstraints);

        jTextCodiceContoStock.setMinimumSize(new Dimension(200, 30));
        jTextCodiceContoStock.setPreferredSize(new Dimension(200, 30));
        // Pressing F4 in this field opens the account picker, as in the other two account fields.
        jTextCodiceContoStock.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jTextCodiceContoStockKeyPressed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(jTextCodiceContoStock, gridBagConstraints);

        jLabelConto.setText("Conto Stock (Merci_conto_acquisti)");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel3.add(jLabelConto, gridBagConstraints);

        jLabelConto2.setText("Conto Costi per materiale per la produzione");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel3.add(jLabelConto2, gridBagConstraints);

        jTextCodiceContoCM.setMinimumSize(new Dimension(200, 30));
        jTextCodiceContoCM.setPreferredSize(new Dimension(200, 30));
        jTextCodiceContoCM.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jTextCodiceContoCMKeyPressed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(jTextCodiceContoCM, gridBagConstraints);

        jLabelDescCM.setText("** Non Definito **");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(jLabelDescCM, gridBagConstraints);

        // The revenue account sits in grid rows 6 and 7 and the cost account in rows 8 and 9, so
        // on screen the order is stock, revenue, cost.
        jLabelConto5.setText("Conto Ricavi (Merci conto vendita)");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel3.add(jLabelConto5, gridBagConstraints);

        jTextCodiceContoR.setMinimumSize(new Dimension(200, 30));
        jTextCodiceContoR.setPreferredSize(new Dimension(200, 30));
        jTextCodiceContoR.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jTextCodiceContoRKeyPressed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(jTextCodiceContoR, gridBagConstraints);

        jLabelDescR.setText("** Non Definito **");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(jLabelDescR, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(3, 1, 0, 0);
        jPanel2.add(jPanel3, gridBagConstraints);

        jPanel4.setLayout(new GridBagLayout());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 1, 0, 0);
        jPanel2.add(jPanel4, gridBagConstraints);

        jPanelDettaglio.add(jPanel2, BorderLayout.CENTER);

        jTabbedPane1.addTab("Dettaglio", jPanelDettaglio);

        getContentPane().add(jTabbedPane1, BorderLayout.CENTER);

        // pack sets a first size, which the constructor then replaces with the stored or default
        // size.
        pack();
    }// </editor-fold>                       

    /**
     * Both branches run check before costruisci, so a failed check leaves g_selezione untouched.
     * On success the flags are cleared before filtra and visualizzazione, so the frame goes back
     * to read-only with fresh data on the list tab. On a database failure edit mode stays on and
     * the form keeps the typed values for correction. performance.fine runs on every path.
     */
    private void jButtonSalvaActionPerformed(ActionEvent evt) {                                             
        Performance performance=new Performance("RICHIESTO SALVA GRUPPI ARTICOLI");
            if (in_new) { // si sta inserendo una nuova entit                         
                if(check()){
                    costruisci();
                    boolean inserito=g_selezione.inserisciGruppo(true);                
                    if(inserito){  
                        in_new=false;
                        in_modifica=false;
                        filtra();                    
                        visualizzazione();
                        jTabbedPane1.setSelectedIndex(0);
                    }else{
                        JOptionPane.showMessageDialog(this,"Si è verificato un errore al momento dell'inserimento dei dati nel database,\nRicontrollare i campi riempiti e non.\nSe il problema persiste contattare Orion Soft");
                    }
                }
            }else{                
                if(check()){
                    costruisci();
                    // Updates g_selezione, the list entry picked in seleziona, after costruisci
                    // has written the form into it.
                    boolean modificato=g_selezione.modificaGruppo(true);                
                    if(modificato){                        
                        in_modifica=false;                        
                        filtra();                    
                        visualizzazione();
                        jTabbedPane1.setSelectedIndex(0);
                    }else{
                        JOptionPane.showMessageDialog(this,"Si è verificato un errore al momento della modifica dei dati nel database,\nRicontrollare i campi riempiti e non.\nSe il problema persiste contattare Orion Soft");
                    }
                }                
            }
            performance.fine();
        
    }                                            

    /**
     * Any answer except Yes, including No, Cancel or closing the dialog, leaves edit mode on. On
     * Yes the form is refilled from g_selezione when there is one, and the frame returns to
     * read-only on the list tab.
     */
    private void jButtonAnnullaActionPerformed(ActionEvent evt) {                                               
        int res=JOptionPane.showConfirmDialog(this,"Abbandonare le modifiche?");
        if(res==JOptionPane.YES_OPTION){
          in_modifica=false;
          in_new=false;
          if(g_selezione!=null) riempi_campi();
          visualizzazione();
         jTabbedPane1.setSelectedIndex(0);  
        }
    }                                              

    /**
     * in_new is set first. Clearing the selection fires valueChanged with row -1, which fails its
     * range check, so no old group is loaded. The blank group is shown while in_modifica is still
     * false, so the final visualizzazione is the call that enables the fields and swaps the
     * toolbar.
     */
    private void jButtonNuovoActionPerformed(ActionEvent evt) {                                             
        in_new=true;
        jTableGruppi.getSelectionModel().clearSelection();
        g_selezione=new GruppoArticoli();
        riempi_campi();                                
        in_modifica=true;
        jTabbedPane1.setSelectedIndex(1);
        visualizzazione();    
    }                                            

    /**
     * in_new stays false, so Save updates the selected group. The detail tab is selected only when
     * the list tab was showing.
     */
    private void jButtonModificaActionPerformed(ActionEvent evt) {
        in_modifica=true;        
        visualizzazione();
        if(jTabbedPane1.getSelectedIndex()==0){
         jTabbedPane1.setSelectedIndex(1);
        }
    }                                                

    /**
     * The detail tab is shown while the user confirms, so the group being deleted stays visible.
     * On Yes the group is deleted and the list reloaded; any other answer simply returns to the
     * list.
     */
    private void jButtonEliminaActionPerformed(ActionEvent evt) {                                               
        jTabbedPane1.setSelectedIndex(1);
        int res=JOptionPane.showConfirmDialog(this,"Sei sicuro di voler eleiminare questo Articolo?");
        if(res==JOptionPane.YES_OPTION){
            g_selezione.eliminaGruppo(true);       
            in_modifica=false;           
            filtra();
        }
        visualizzazione();
        jTabbedPane1.setSelectedIndex(0);
        
    }                                              

    /**
     * Opens the properties frame on the same desktop pane at (200,0), with the wait cursor shown
     * while it is built.
     */
    private void jButtonFormActionPerformed(ActionEvent evt) {                                            
        //richiama videata proprietà programma
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        MyProprietaFrame oggetto=new MyProprietaFrame();
        getDesktopPane().add(oggetto);
        oggetto.setLocation(200,0);
        oggetto.setVisible(true);
        oggetto.moveToFront();
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }                                           

    /**
     * Selection changes go through valueChanged, which loads the chosen group into the form; this
     * and the other navigation buttons only move the selection.
     */
    private void jButtonFirstActionPerformed(ActionEvent evt) {                                             
        if(jTableGruppi.getRowCount()!=0){
           jTableGruppi.getSelectionModel().setSelectionInterval(0,0);
        }  
    }                                            

    /**
     * Moves up only when the selected view row is above 0, so it does nothing on the first row or
     * with no selection (-1). Any exception is logged.
     */
    private void jButtonPreviousActionPerformed(ActionEvent evt) {                                                
        try {
         if(jTableGruppi.getSelectedRow()>0&&gtm.getRowCount()!=0){
          jTableGruppi.getSelectionModel().setSelectionInterval(jTableGruppi.getSelectedRow()-1,jTableGruppi.getSelectedRow()-1);
         } 
        } catch (Exception err) {
            MyTrace.log.severe("RAGGIUNTO PRIMA");
            err.printStackTrace();
        }
    }                                               

    /**
     * With no selection getSelectedRow returns -1, which is below rowCount-1 whenever there are
     * rows, so this selects row 0. With 3 rows and row 2 selected, 2 < 2 fails and nothing
     * changes.
     */
    private void jButtonNextActionPerformed(ActionEvent evt) {                                            
        try {
        if(jTableGruppi.getSelectedRow()<jTableGruppi.getRowCount()-1){
          jTableGruppi.getSelectionModel().setSelectionInterval(jTableGruppi.getSelectedRow()+1,jTableGruppi.getSelectedRow()+1);
         } 
        } catch (Exception err) {
            MyTrace.log.severe("RAGGIUNTO ULTIMO");
            err.printStackTrace();
        }
    }                                           

    /**
     * Selects the last view row, which under a search is the last row that passes the filter.
     */
    private void jButtonLastActionPerformed(ActionEvent evt) {                                            
        if(jTableGruppi.getRowCount()!=0){
           jTableGruppi.getSelectionModel().setSelectionInterval(jTableGruppi.getRowCount()-1,jTableGruppi.getRowCount()-1);
        }
    }                                           

    /**
     * Reloads with filtra's plain limited query and reselects row 0. The sorter's filter is not
     * reset, so an active in-memory search also applies to the new data.
     */
    private void jButtonRefreshActionPerformed(ActionEvent evt) {                                               
        filtra();  
        formatta();     
        visualizzazione();
    }                                              

    /**
     * Opening adds one blank search string per column, raises the strip to 65 pixels and puts
     * focus on the first search cell, so typing goes to column 0. Closing drops the row, installs
     * a fresh model, removes the sorter's filter and resets every slot to match-all. Closing does
     * not reload, so after a database search the list keeps what that search loaded until Refresh.
     */
    private void jButtonFiltraActionPerformed(ActionEvent evt) {                                              
      if(!in_filter){
            in_filter=true;            
            String a_ric[]={"","",""};
            gfm.addRow(a_ric);
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400,65));
            // BorderLayout holds one component at NORTH, so adding fixedScroll again puts it back
            // in the same spot with its new preferred height.
            p.add(fixedScroll,BorderLayout.NORTH); 
            p.repaint();
            repaint();
            fixedTable.setCellSelectionEnabled(true);
            fixedTable.changeSelection(0,0, false, false);
            fixedTable.requestFocus();            
        } else{
            in_filter=false;
            gfm.deleteRow();
            gfm=new GruppiArticoliFixedModel();
            fixedTable.setModel(gfm);            
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400,25));
            sorter.setRowFilter(null);
            for(int i=0;i<andFilters.size();i++){
             RowFilter<GruppiArticoliTableModel, Object> rf_local=RowFilter.regexFilter("(?i)",i);
             andFilters.set(i, rf_local);
            }
            p.add(fixedScroll,BorderLayout.NORTH);
            p.repaint();
            repaint();
            
        }
      formatta();
    }                                             

    /**
     * Acts only while the search row is open. It replaces the search model with a fresh blank row,
     * rebuilds andFilters with one match-all slot per column and removes the sorter's filter. Like
     * closing the search, it does not reload from the database.
     */
    private void jButtonCleanActionPerformed(ActionEvent evt) {                                             
       if(in_filter){
            in_filter=true;
            sorter.setRowFilter(null);
            String a_ric[]={"","",""};
            gfm=new GruppiArticoliFixedModel();
            fixedTable.setModel(gfm);
            gfm.addRow(a_ric);
            andFilters=new ArrayList<>();
            for(int i=0;i<gtm.getColumnCount();i++){
            RowFilter<GruppiArticoliTableModel, Object> rf_local =RowFilter.regexFilter("(?i)", i);
            andFilters.add(i, rf_local);
            }
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400,65));
            p.add(fixedScroll,BorderLayout.NORTH); 
            p.repaint();
            repaint();  
       }
       formatta();
    }                                            

    /**
     * Stores the new location under this class's name for the constructor to read next time.
     */
    private void posizione_finestra(ComponentEvent evt) {                                    
     ConfigurazioneFinestre.SetPoint(this.getClass().getName(),this.getLocation()); 
    }                                   

    /**
     * Stores the new size under this class's name for the constructor to read next time.
     */
    private void finestra_ridimensionata(ComponentEvent evt) {                                         
      ConfigurazioneFinestre.SetDimension(this.getClass().getName(),this.getSize());    
    }                                        

    /**
     * The picker gets this frame as its chiamante. The account code fields and their description
     * labels are public, unlike the rest of the form, so code holding this frame can write them.
     */
    private void jTextCodiceContoStockKeyPressed(KeyEvent evt) {                                                 
            int keyCode = evt.getKeyCode();
            if(keyCode==KeyEvent.VK_F4&&!f_c5_open){                           
                        MyConto5 oggetto=new MyConto5();
                        oggetto.chiamante=this;
                        getDesktopPane().add(oggetto);
                        oggetto.setVisible(true);
                        oggetto.moveToFront(); 
                        f_c5_open=true;
            }
    }                                                

    private void jTextCodiceContoCMKeyPressed(KeyEvent evt) {                                                  
       int keyCode = evt.getKeyCode();
            if(keyCode==KeyEvent.VK_F4&&!f_c5_open2){                           
                        MyConto5 oggetto=new MyConto5();
                        oggetto.chiamante=this;
                        getDesktopPane().add(oggetto);
                        oggetto.setVisible(true);
                        oggetto.moveToFront(); 
                        f_c5_open2=true;
            }
    }                                                 

    private void jTextCodiceContoRKeyPressed(KeyEvent evt) {                                                
      int keyCode = evt.getKeyCode();
            if(keyCode==KeyEvent.VK_F4&&!f_c5_open3){                           
                        MyConto5 oggetto=new MyConto5();
                        oggetto.chiamante=this;
                        getDesktopPane().add(oggetto);
                        oggetto.setVisible(true);
                        oggetto.moveToFront(); 
                        f_c5_open3=true;
            }
    }                                               

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Create and display the form */
        EventQueue.invokeLater(new Runnable() {

            // Creates and shows the frame on the event dispatch thread when the class is run on
            // its own.
            @Override
            public void run() {
                new MyGruppiArticoli().setVisible(true);
            }
        });
    }
    //dichiarazione variabili
    private JTabbedPane jTabbedPane1;
    private JPanel jPanelDettaglio;
    private JPanel jPanel3;
    private JLabel jLabelCodice;           
    private JLabel jLabelCF;    
    private JPanel jPanel2;
    private JPanel jPanel4; 
    /**
     * The account code fields and their description labels are public, so other classes holding
     * this frame can read or set them; the remaining form fields are private.
     */
    public JLabel jLabelDescCs;    
    public JTextField jTextCodiceContoStock;
    private JLabel jLabelConto;
    private JPanel jPanelElenco;
    private JPanel p;
    private JLabel jLabelConto2;
    public JTextField jTextCodiceContoCM;
    public JLabel jLabelDescCM;
    private JLabel jLabelConto5;
    public JTextField jTextCodiceContoR;
    public JLabel jLabelDescR;    
    private JTextField jTextDescrizione;
    private JTextField jTextNome;
    
    private JToolBar jToolBar1;
    private JButton jButtonNuovo;
    private JButton jButtonModifica;
    private JButton jButtonElimina;
    private JButton jButtonForm;
    private Separator jSeparator1;
    private JButton jButtonFirst;
    private JButton jButtonPrevious;
    private JButton jButtonNext;
    private JButton jButtonLast;
    private Separator jSeparator2;
    private JButton jButtonRefresh;
    private JToggleButton jButtonFiltra;
    private JButton jButtonClean;
    private Separator jSeparator3;
    private JButton jButtonStampa;
    
    /**
     * While searching, the view row is mapped through the sorter; for example, view row 2 may
     * become model row 7. The sentinel 1000000000 stays out of range when nothing is selected, so
     * seleziona is skipped. Outside a search the view index is used directly as the model index.
     * The range check also rejects -1 and indexes left over from a previous, longer load.
     */
    @Override
    public void valueChanged(ListSelectionEvent e) {        
        int viewRow = jTableGruppi.getSelectedRow();
        int modelRow=1000000000; 
        if(in_filter){
            if(viewRow>=0){        
             modelRow =jTableGruppi.convertRowIndexToModel(viewRow);
            } 
        }else{
            modelRow=viewRow;
        }
               
        if(modelRow<=gtm.getRowCount()-1&&modelRow>=0){    
         seleziona(modelRow);
        }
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
    

    @Override
    public void mouseClicked(MouseEvent e) {
        
    }

    @Override
    public void mousePressed(MouseEvent e) {
        
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        
    }

    @Override
    public void mouseExited(MouseEvent e) {
         
    }

    @Override
    public void internalFrameOpened(InternalFrameEvent e) {
        
    }

    @Override
    public void internalFrameClosing(InternalFrameEvent e) {
        
    }
    
    //EDITOR TABELLA RICERCA
    public class TextEditor extends RicercaCellEditor {  
        /**
         * The cell editor of the search row. rf_local holds the most recent filter built for one
         * column.
         */
        RowFilter<GruppiArticoliTableModel, Object> rf_local=null;
        /**
         * Called with the index of the column whose search text changed. While all rows are
         * loaded, "(?i)" plus the text replaces that column's slot; for example, "mag" in column 1
         * becomes "(?i)mag", which finds "Magazzino" anywhere in the description. A malformed
         * pattern such as "[" is reported and returns early, leaving the previous filters active.
         */
        @Override
        public void newFilter(final int col) { 
         if(!non_tutte_le_righe){
           try { 
             rf_local = RowFilter.regexFilter("(?i)" + tf.getText(),col); 
             andFilters.set(col,rf_local);
            } catch (PatternSyntaxException e) { 
                 Funzioni.inviaBugPerEmail(e);
                 Funzioni.LogStackTrace(e);
                 return; 
            } 
            // The sorter gets the AND of every slot, so a row must match the text in all searched
            // columns.
            rf = RowFilter.andFilter(andFilters);
            sorter.setRowFilter(rf);
            formatta();
         }else{
            // testo di ricerca con backslash e apici raddoppiati per non alterare la query
            String testo=tf.getText().replace("\\","\\\\").replace("'","''");
            // "WHERE 1" holds for every row, so a column test can be appended with AND. Only the
            // edited column's text is used; for example, "ab" typed in column 0 gives " WHERE 1
            // AND nome LIKE '%ab%'". A column outside 0 to 2 adds nothing and loads the first rows
            // by name.
            String w=" WHERE 1 ";
            if(col==0){
             w=w+" AND nome LIKE '%"+testo+"%'";
            }
            if(col==1){
             w=w+" AND mmag_gruppi.descrizione LIKE '%"+testo+"%'";
            } 
            if(col==2){
             w=w+" AND conto_stock.descrizione LIKE '%"+testo+"%'";
            } 
            // Results are sorted by name and capped at the same limit. This branch runs only after
            // filtra saw a non-zero limit.
            String o=" ORDER BY nome ASC LIMIT 0,"+Configurazioni.righe_ricerca;
            insieme_g.caricamento(w,o);                                    
            // The reloaded list replaces the model's data. The sorter's filter is not changed
            // here, and formatta then reselects row 0.
            gtm.setDatGruppi(insieme_g.vettoreGruppi);
            formatta();
         }
        }
    }
    //FINE EDITORI E RENDER TABELLA
}
