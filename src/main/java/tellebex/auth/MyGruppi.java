/*
 * Internal frame that lists enabled user groups from the database, lets the user browse, filter,
 * create, edit and delete them, and edits each group's permission flags. The constructor checks
 * the view right, builds the models, lays out the two tabs and loads rows through filtra. formatta
 * then selects the first row, and that selection event reaches valueChanged, seleziona and
 * riempi_campi to fill the detail tab. The flags in_modifica and in_new drive visualizzazione,
 * which swaps the browse toolbar for the save/cancel toolbar. A header-only fixed table above the
 * list carries the per-column filter row that feeds the shared sorter, and setVisible and paint
 * fade the frame in and out with two Swing timers.
 */
package tellebex.auth;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;
import tellebex.configurazioni.MyProprietaFrame;

import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.AdjustmentEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.PatternSyntaxException;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.Timer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

import utils.Funzioni;
import utils.GenericTableRenderer;
import utils.Performance;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.ToolTipHeader;

/**
 * Acts as its own ListSelectionListener on the group list, so every selection change in
 * jTableGruppi lands in valueChanged.
 */
public class MyGruppi extends javax.swing.JInternalFrame implements ListSelectionListener{
    String civetta_permessi;
    /**
     * size_diritti is maintained by hand to match array_diritti.length; both are 3 here.
     */
    public static int size_diritti=3;//3 diritti totali
    public static String[] array_diritti={"AUTH_Gruppi_Visualizza","AUTH_Gruppi_Modifica","AUTH_Menu_Visualizza"};//SE si cambia il numero aggiungere il diritto

    /**
     * Model of the group list; its rows come from insieme_g.vettoreGruppi, so a model row index is
     * also an index into that vector, which seleziona relies on.
     */
    GruppiTableModel gtm;
    InsiemeGruppi insieme_g;
    JScrollPane scroll;
    JTable jTableGruppi;
    /**
     * Model of the header-only table above the list; while the filter is on, it holds one empty
     * row whose cells edit the per-column patterns.
     */
    GruppiFixedModel gfm;
    JScrollPane fixedScroll;
    JTable fixedTable;
    /**
     * Single sorter installed on jTableGruppi; every filter change goes through its setRowFilter,
     * and turning the filter off resets it to null.
     */
    private TableRowSorter<GruppiTableModel> sorter;
    /**
     * Last AND combination of andFilters handed to the sorter.
     */
    RowFilter<GruppiTableModel, Object> rf=null;
    /**
     * One regex filter per list column, indexed by column; an entry of "(?i)" alone matches every
     * row, so only columns with typed text narrow the AND result.
     */
    ArrayList<RowFilter<GruppiTableModel,Object>> andFilters=new ArrayList<RowFilter<GruppiTableModel,Object>>();
    /**
     * True while the filter row is shown; valueChanged converts view rows to model rows only in
     * this state.
     */
    boolean in_filter=false;
    
    /**
     * Edit mode enables the detail fields and shows the save/cancel toolbar through
     * visualizzazione. in_new further marks a group not yet stored, which picks insert over update
     * on save and turns on the duplicate-name check.
     */
    boolean in_modifica=false;
    boolean in_new=false;
    /**
     * Direction of the next Seleziona Tutti press: true sets every flag to 1, false clears them;
     * it is flipped after each press.
     */
    boolean sel_tutti=true;

    //variabili di controllo
    boolean non_tutte_le_righe=false;
    boolean istanziato=false;   
    /**
     * Group shown in the detail tab and target of save and delete; replaced on each selection and
     * by Nuovo.
     */
    Gruppo g_selezione;
    /**
     * Permissions model used by jTablePermessi; riempi_campi points it at the selected group's
     * rights.
     */
    DirittiTableModel dtm;
    Funzioni f=new Funzioni();
    
    public MyGruppi() {
        System.gc();
        // Without the view permission the error "7.1" is reported and the frame is disposed
        // before anything is built or loaded.
        if (!MyDesktopWindow.profilo.controllaPermesso("AUTH_Gruppi_Visualizza")) {
            Configurazioni.eccezione.gestisci("7.1", null);
            this.dispose();
            return;
        }
        // The models and the filter list are built before initComponents because it creates
        // jTablePermessi around dtm, and aggiungi_tabelle and formatta later wire these tables
        // into the layout.
        gtm=new GruppiTableModel();
        insieme_g=new InsiemeGruppi();
        jTableGruppi=new JTable(gtm);
        jTableGruppi.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        sorter=new TableRowSorter<GruppiTableModel>(gtm);
        // Seeds one match-all filter per column so that TextEditor.newFilter can later replace the
        // entry at its column index with set(), which needs the index to exist.
        for(int i=0;i<gtm.getColumnCount();i++){
            RowFilter<GruppiTableModel, Object> rf_local=RowFilter.regexFilter("(?i)", i);
            andFilters.add(i,rf_local);
        }
        gfm=new GruppiFixedModel();
        gfm.setFIXED_NUM(0);
        fixedTable=new JTable(gfm);
        fixedTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        dtm=new DirittiTableModel();
        // Order matters: the edit toolbar from crea_toolbar must exist before visualizzazione
        // swaps toolbars, aggiungi_tabelle needs the panel p made by initComponents, and filtra
        // loads rows before formatta selects row 0 so the first group fills the detail tab.
        // controlla_diritti then disables the edit buttons for users without the modify right.
        initComponents();
        crea_toolbar();
        aggiungi_tabelle();
        filtra();
        formatta();
        visualizzazione();
        controlla_diritti();
        // Position and size are restored from the window settings keyed by class name, the same
        // key that posizione_finestra and finestra_ridimensionata write; 200,0 and 700x350 are the
        // fallbacks.
        this.setLocation(ConfigurazioneFinestre.GetPoint(this.getClass().getName(),new Point(200,0)));   
        this.setSize(ConfigurazioneFinestre.GetDimension(this.getClass().getName(),new Dimension(700,350)));   
        istanziato=true;

    }
    /**********PER VISUALIZZARE LA FINESTRA IN MANIERA EVOLUTA*/
    long stato=0;
    /**
     * Opacity used by paint, raised by the show timer and lowered by the hide timer; stato counts
     * the animation steps.
     */
    float gamma=0;
    Timer show;
    Timer hide;
                 /*le variabili FINAL rappresentano il tempo di animazione in millisecs*/
    private final int showMax=600;              //!<tempo di animazione di show
    private final int hideMax=500;              //!<tempo di animazione di hide
    private final int showRate=188;
    private final int hideRate=188;
    
    JInternalFrame frame=this;

    /**
     * True between a started fade-in and a started fade-out; it keeps a second setVisible(true)
     * from restarting the show animation and limits the fade-out to a frame that was shown.
     */
    private boolean visualizzata=false;
    
    /**
     * true stops any fade-out, starts the fade-in once and shows the frame at once. false stops
     * the fade-in and, for a shown frame, starts the fade-out that ends in dispose_ok; otherwise
     * it hides directly.
     */
    public void setVisible(boolean b) {
        System.out.println("SetVisible="+b);
        show=new Timer(showRate,new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                System.out.println("Timer show event="+stato);
                // Worked steps: stato 1, 2, 3 and 4 give gamma 188/600≈0.31, 0.63, 0.94 and
                // 752/600≈1.25; at stato 4, 752 is not below 600, so the next tick stops the
                // timer, and paint clamps the last value to 1.
                if(stato*showRate<showMax){
                    stato++;
                    gamma=stato*showRate/(float)showMax;
                    repaint();
                    System.out.println("StatoA="+stato+" G="+gamma);
                }else{
                    show.stop();
                }
            }
        });
        hide=new Timer(hideRate,new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                System.out.println("Timer hide event="+stato);
                // Fade-out starts at stato 2: the first tick drops it to 1 with gamma
                // 188/500≈0.38, and the second tick finds stato<=1 and disposes the frame.
                if(stato<=1){
                    dispose_ok();
                }else{
                    stato--;
                    gamma=stato*showRate/(float)hideMax;
                    repaint();
                    System.out.println("StatoB="+stato+" G="+gamma);
                }
            }
        });
        if (b){
            System.out.println("TRUE");
            if(hide.isRunning()) hide.stop();
            if(!show.isRunning() && !visualizzata){
                stato=0;
                visualizzata=true;
                show.start();
            }
            // super.setVisible runs immediately, so the frame appears at the current gamma and the
            // timer only raises its opacity.
            super.setVisible(b);
        }else{
            System.out.println("FALSE");
        if(show.isRunning()) show.stop();
            // This branch does not call super.setVisible(false); the frame stays visible until
            // dispose_ok disposes it.
            if(!hide.isRunning() && visualizzata){
                stato=2;
                visualizzata=false;
                hide.start();
            }else super.setVisible(b);
        }
        System.out.println("FINE SetVisible="+b);
    }
    /**
     * End of the fade-out: stops the hide timer so it fires no more after disposal, then disposes
     * through JInternalFrame.
     */
    public void dispose_ok(){
        System.out.println("dispose_ok()");
        if(hide.isRunning()) hide.stop();
        super.dispose();
    }
    /**
     * Paints the whole frame through a copy of the graphics with SRC_OVER alpha gamma. Values
     * above 0.9 become 1 because AlphaComposite.getInstance rejects alpha outside 0..1 and the
     * show animation reaches about 1.25. The copy is disposed so the composite does not carry over
     * to the caller's graphics.
     */
    public void paint(Graphics g){
        Graphics2D g2=(Graphics2D)g.create();
        gamma=(gamma>0.9)?1:gamma;
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, gamma));
        super.paint(g2);
        g2.dispose();
    }
    /**
     * Without the modify right the three edit buttons stay disabled; nothing in this class enables
     * them again.
     */
    private void controlla_diritti(){
       if(!MyDesktopWindow.profilo.controllaPermesso("AUTH_Gruppi_Modifica")){
            jButtonModifica.setEnabled(false);
            jButtonNuovo.setEnabled(false);
            jButtonElimina.setEnabled(false);
       }
    }
    /**
     * Builds the edit-mode toolbar with Salva and Annulla; it stays off screen until
     * visualizzazione swaps it in for jToolBar1.
     */
    private void crea_toolbar(){
         jToolBarMod=new javax.swing.JToolBar();
        JButton jButtonSalva=new javax.swing.JButton();
        JButton jButtonAnnulla=new javax.swing.JButton();
                
        jButtonSalva.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/document-save-as.png"))); // NOI18N
        jButtonSalva.setText("Salva");
        jButtonSalva.setFocusable(true);
        jButtonSalva.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonSalva.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSalvaActionPerformed(evt);
            }
        });
        jToolBarMod.add(jButtonSalva);

        jButtonAnnulla.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/edit-undo.png"))); // NOI18N
        jButtonAnnulla.setText("Annulla");
        jButtonAnnulla.setFocusable(true);
        jButtonAnnulla.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonAnnulla.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAnnullaActionPerformed(evt);
            }
        });
          jToolBarMod.add(jButtonAnnulla);

    }
    /**
     * Places the list and its header-only filter table in panel p: the list's scroll pane shows no
     * column header, and the fixed table above it supplies the header plus, when filtering, the
     * filter row.
     */
    private void aggiungi_tabelle(){
        //aggiungi tabella a SCROLLPANE Elenco
        JScrollBar bar1,bar2;

        // JTable installs its header by calling setColumnHeaderView on the enclosing scroll pane;
        // ignoring that call keeps the list headerless so only the fixed table shows column names.
        scroll=new JScrollPane(jTableGruppi){
                @Override
                    public void setColumnHeaderView(Component view) {
                }
        };
        scroll.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        fixedScroll=new JScrollPane(fixedTable);
        // A vertical bar is always reserved so the fixed table is as narrow as the list next to
        // its own scrollbar, which keeps the columns aligned.
        fixedScroll.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        fixedScroll.setPreferredSize(new Dimension(400,25));

        //Hide the Scrollbar Section Start
        JScrollBar bar=fixedScroll.getVerticalScrollBar();
        // A bar that paints nothing but takes the real bar's preferred size, so the space stays
        // reserved while nothing is drawn there.
        JScrollBar dummyBar=new JScrollBar(){
            @Override
            public void paint(Graphics g) {
            }
        };
        dummyBar.setPreferredSize(bar.getPreferredSize());
        fixedScroll.setVerticalScrollBar(dummyBar);
        //Hide  the Scrollbar Section End
         bar1 = scroll.getHorizontalScrollBar();
         bar2 = fixedScroll.getHorizontalScrollBar();
        // Horizontal scrolling of the fixed table is copied onto the list's bar, which the user
        // cannot move because the list's horizontal bar is never shown.
        bar2.addAdjustmentListener(new java.awt.event.AdjustmentListener() {
                public void adjustmentValueChanged(AdjustmentEvent e) {
                    bar1.setValue(e.getValue());
                }
            });

        jTableGruppi.setModel(gtm);
        // setAutoCreateRowSorter(true) installs its own sorter at once; setRowSorter must come
        // after it so the shared sorter carrying the filters is the one in use.
        jTableGruppi.setAutoCreateRowSorter(true);
        jTableGruppi.setRowSorter(sorter);
        jTableGruppi.setFillsViewportHeight(true);
        // Both scroll panes share p: the list fills the centre and the fixed table sits north;
        // later filter toggles add fixedScroll at NORTH again to pick up its new height.
        p.add(scroll,BorderLayout.CENTER);
        p.add(fixedScroll,BorderLayout.NORTH);  
    }
    /**
     * Applies in_modifica to the UI: in edit mode the detail fields and the select-all button are
     * enabled, jToolBarMod replaces jToolBar1 and the Elenco tab is disabled so the user stays on
     * the detail tab until save or cancel.
     */
    public void visualizzazione(){
        jTextNomeGruppo.setEnabled(in_modifica);
        jTablePermessi.setEnabled(in_modifica);

            if(in_modifica){
            this.getContentPane().remove(jToolBar1);
            this.getContentPane().add(jToolBarMod, BorderLayout.NORTH);
            jTabbedPane1.setEnabledAt(0, false);
            jButtonSelezionaTutti.setEnabled(true);


        }else{
            this.getContentPane().remove(jToolBarMod);
            this.getContentPane().add(jToolBar1, BorderLayout.NORTH);
            jTabbedPane1.setEnabledAt(0, true);
            jButtonSelezionaTutti.setEnabled(false);
            }
         // validate is needed after swapping toolbars so the new one is laid out.
         this.getContentPane().validate();
         this.getContentPane().repaint();
    }
    /**
     * Registers this frame as selection listener, selects the first row when there is one and
     * installs renderers, the filter editor and the tooltip headers.
     */
    public void formatta(){

        ListSelectionModel listSelectionModel=jTableGruppi.getSelectionModel();
        // The listener is added before the first row is selected so that this selection reaches
        // valueChanged and fills the detail tab.
        listSelectionModel.addListSelectionListener(this);

        if(jTableGruppi.getRowCount()!=0)
        jTableGruppi.getSelectionModel().setSelectionInterval(0, 0);
        jTableGruppi.setDefaultRenderer(Object.class, new GenericTableRenderer());
       
        TableColumn c = null;
        // JTable.getColumn throws IllegalArgumentException unless the permissions model has a
        // column identified as OK.
        c = jTablePermessi.getColumn("OK");
        c.setPreferredWidth(60);

        jTablePermessi.setDefaultRenderer(Object.class, new GenericTableRenderer());
        jTablePermessi.setDefaultRenderer(Boolean.class, new GenericTableRenderer());

        // Filter row height; fixedScroll grows from 25 to 65 pixels when this row is added.
        fixedTable.setRowHeight(30);
        // String cells of the fixed table are edited by TextEditor, whose newFilter applies the
        // typed pattern to the list.
        fixedTable.setDefaultEditor(String.class,new TextEditor());
        fixedTable.setDefaultRenderer(String.class, new RicercaCellRenderer());
        header_tebella();//aggiunge i TOOLTIP
    }
    /**
     * Replaces both tables' headers with tooltip headers carrying the column tooltip; resizing is
     * switched off on both so the fixed header and the headerless list keep equal column widths.
     */
    public void header_tebella(){//aggiunge il tooltip
        try{
            String[] headerStr={"Nome Gruppo"};
            String[] toolTipStr={"Nome Gruppo"};

            ToolTipHeader header1=new ToolTipHeader(jTableGruppi.getColumnModel());
            ToolTipHeader header2=new ToolTipHeader(fixedTable.getColumnModel());
            header1.setToolTipStrings(toolTipStr);
            header2.setToolTipStrings(toolTipStr);
            fixedTable.setTableHeader(header2);
            jTableGruppi.setTableHeader(header1);
            header1.setResizingAllowed(false);
            header2.setResizingAllowed(false);
        }catch(Exception e){}
    }
    /**
     * Reloads enabled groups sorted by name into the list model. The ORDER BY sits in the first
     * argument and the limit in the second: with righe_ricerca 50 the second is " LIMIT 0,50", and
     * with 0 it stays empty and all rows load.
     */
    public void filtra(){
        String where=" WHERE abilita='1' ORDER BY nome_gruppo ASC ";
        String order_by="";
        if(Configurazioni.righe_ricerca != 0){
            order_by+=" LIMIT 0,"+Configurazioni.righe_ricerca;
        }
        insieme_g.caricamento(where, order_by);
        gtm.setDataGruppi(insieme_g.vettoreGruppi);

        // A result as large as the limit means rows may have been cut off, e.g. 50 rows at limit
        // 50; the flag then makes TextEditor search the database instead of filtering the loaded
        // rows, while 49 rows at limit 50 leave it unchanged.
        if((Configurazioni.righe_ricerca != 0) && (insieme_g.vettoreGruppi.size()>=Configurazioni.righe_ricerca)){
            non_tutte_le_righe=true;
        }

    }
    /**
     * row is a model index; it indexes insieme_g.vettoreGruppi directly, which holds because gtm
     * was given that vector in filtra or in TextEditor.
     */
    public void seleziona(int row){
        g_selezione=new Gruppo();
        g_selezione=(Gruppo)insieme_g.vettoreGruppi.elementAt(row);
        riempi_campi();
    }
    /**
     * Copies the selected group's name and rights into the detail tab; visualizzazione decides
     * separately whether they can be edited.
     */
    public void riempi_campi(){
        jTextNomeGruppo.setText(g_selezione.getNome_gruppo());

        /*Inserimento diritti*/
        dtm.setDataDiritti(g_selezione.getInsieme_diritti().vettoreDiritti);
    }
    /**
     * Only the name is copied from the form into g_selezione before insert or update.
     */
    private void costruisci(){
        //campi Variabili
        g_selezione.setNome_gruppo(jTextNomeGruppo.getText());
    }
    /**
     * For a new group, a non-zero id returned for the typed name counts as a name already taken;
     * in either mode an empty name is refused. Each failure shows a message and returns false, so
     * the caller keeps edit mode.
     */
    private boolean check(){
            if(f.id_gruppo(jTextNomeGruppo.getText())!=0 && in_new){
                JOptionPane.showMessageDialog(this,"Esiste già un gruppo con questo nome") ;
                return false;
            }else if (jTextNomeGruppo.getText().equals("")){
                JOptionPane.showMessageDialog(this,"Non è possibile inserire un gruppo senza nome") ;
                return false;
            }else{
                return true;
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
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jTextNomeGruppo = new javax.swing.JTextField();
        jButtonSelezionaTutti = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTablePermessi = new javax.swing.JTable(dtm);

        setClosable(true);
        setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Gestione Operatori \\ Gruppi di operatori");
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
        jButtonStampa.setFocusable(false);
        jButtonStampa.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonStampa.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToolBar1.add(jButtonStampa);

        getContentPane().add(jToolBar1, java.awt.BorderLayout.NORTH);

        jPanelElenco.setLayout(new java.awt.BorderLayout());

        p.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        p.setLayout(new java.awt.BorderLayout());
        jPanelElenco.add(p, java.awt.BorderLayout.CENTER);

        jTabbedPane1.addTab("Elenco", jPanelElenco);

        jPanelDettaglio.setLayout(new java.awt.BorderLayout());

        jPanel1.setLayout(new java.awt.GridBagLayout());

        jLabel1.setText("Nome Gruppo");
        jPanel1.add(jLabel1, new java.awt.GridBagConstraints());

        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        jPanel1.add(jLabel2, gridBagConstraints);

        jTextNomeGruppo.setMinimumSize(new java.awt.Dimension(200, 30));
        jTextNomeGruppo.setPreferredSize(new java.awt.Dimension(200, 30));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 17, 0, 0);
        jPanel1.add(jTextNomeGruppo, gridBagConstraints);

        jButtonSelezionaTutti.setText("Seleziona Tutti");
        jButtonSelezionaTutti.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSelezionaTuttiActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 20, 0, 0);
        jPanel1.add(jButtonSelezionaTutti, gridBagConstraints);

        jPanelDettaglio.add(jPanel1, java.awt.BorderLayout.NORTH);

        jTablePermessi.setModel(dtm);
        jScrollPane1.setViewportView(jTablePermessi);

        jPanelDettaglio.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jTabbedPane1.addTab("Dettaglio", jPanelDettaglio);

        getContentPane().add(jTabbedPane1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Toggles the filter row. Turning it on adds one empty row to the fixed model, grows its pane
     * and focuses cell 0,0 for typing. Turning it off deletes the row, swaps in a fresh model,
     * shrinks the pane, removes the row filter and resets every column filter to match-all, so no
     * pattern carries into the next filtering.
     */
    private void jButtonFiltraActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFiltraActionPerformed
        if(!in_filter){
            in_filter=true;
            String[] a_ric={""};
            gfm.addRow(a_ric);
            fixedScroll.setViewportView(fixedTable);
            // 65 pixels fit the header plus the 30-pixel filter row; 25 fits the header alone.
            fixedScroll.setPreferredSize(new Dimension(400,65));
            p.add(fixedScroll,BorderLayout.NORTH);
            p.repaint();
            this.repaint();
            fixedTable.setCellSelectionEnabled(true);
            fixedTable.changeSelection(0, 0, false, false);
            fixedTable.requestFocus();
        }else{ 
            in_filter=false;
            gfm.deleteRow();
            gfm=new GruppiFixedModel();
            fixedTable.setModel(gfm);
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400,25));
            sorter.setRowFilter(null);
            for(int i=0;i<andFilters.size();i++){
                RowFilter<GruppiTableModel,Object> rf_local=RowFilter.regexFilter("(?i)",i);
                andFilters.set(i,rf_local);
            }
            p.add(fixedScroll,BorderLayout.NORTH);
            p.repaint();
            this.repaint();
        }
        // formatta runs in both cases, selecting the first visible row again and reinstalling the
        // fixed table's renderers and headers after the model change.
        formatta();
}//GEN-LAST:event_jButtonFiltraActionPerformed

    /**
     * Saves the edited group: insert when in_new, update otherwise, each only after check passes
     * and costruisci has copied the name, then the list is reloaded.
     */
    private void jButtonSalvaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSalvaActionPerformed
        Performance performance=new Performance("RICHIESTO SALVA GRUPPO DI OPERATORI");     /********************************************Log di Sistema***************************************/
       if (in_new){
           // On a failed check both mode flags stay set, so visualizzazione keeps the edit toolbar
           // and the typed values remain.
           if (check()){
                costruisci();
                g_selezione.inserisci(true);
                in_new=false;
                in_modifica=false;
                filtra();
            }
           visualizzazione();
           jTabbedPane1.setSelectedIndex(0);
       }else{
           if (check()){
                costruisci();
                g_selezione.modifica(true);
                in_modifica=false;
                filtra();
            }
           visualizzazione();
           jTabbedPane1.setSelectedIndex(0);
       }
       performance.fine();
}//GEN-LAST:event_jButtonSalvaActionPerformed

    /**
     * Leaves edit and new mode without writing anything; costruisci is not called, so the typed
     * name never reaches g_selezione.
     */
    private void jButtonAnnullaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonAnnullaActionPerformed
        in_modifica=false;
        in_new=false;
        visualizzazione();
        jTabbedPane1.setSelectedIndex(0);
}//GEN-LAST:event_jButtonAnnullaActionPerformed

    /**
     * With no selection getSelectedRow() is -1, so Next selects row 0; on the last row, e.g. row 4
     * of 5, 5<5 fails and nothing changes.
     */
    private void jButtonNextActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonNextActionPerformed
        if(jTableGruppi.getSelectedRow()+1<jTableGruppi.getRowCount()){
            jTableGruppi.getSelectionModel().setSelectionInterval(jTableGruppi.getSelectedRow()+1,jTableGruppi.getSelectedRow()+1);
        }
}//GEN-LAST:event_jButtonNextActionPerformed

    private void jButtonPreviousActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonPreviousActionPerformed
        // Row 0 or no selection (-1) fails the first test, so Previous does nothing.
        if((jTableGruppi.getSelectedRow()>0) && gtm.getRowCount()!=0 ){
            jTableGruppi.getSelectionModel().setSelectionInterval(jTableGruppi.getSelectedRow()-1,jTableGruppi.getSelectedRow()-1);
        }
}//GEN-LAST:event_jButtonPreviousActionPerformed

    private void jButtonFirstActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFirstActionPerformed
        if(jTableGruppi.getRowCount()!=0){
            jTableGruppi.getSelectionModel().setSelectionInterval(0, 0);
        }
}//GEN-LAST:event_jButtonFirstActionPerformed

    private void jButtonLastActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonLastActionPerformed
        if(jTableGruppi.getRowCount()!=0){
            // The last index is taken from the filtered view's row count, not from the model.
            jTableGruppi.getSelectionModel().setSelectionInterval(jTableGruppi.getRowCount()-1, jTableGruppi.getRowCount()-1);
        }
}//GEN-LAST:event_jButtonLastActionPerformed

    /**
     * Enters edit mode on the currently selected group and moves to the detail tab.
     */
    private void jButtonModificaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonModificaActionPerformed
        in_modifica=true;
        visualizzazione();
        jTabbedPane1.setSelectedIndex(1);
}//GEN-LAST:event_jButtonModificaActionPerformed

    /**
     * Starts a new group: clearing the selection fires valueChanged with row -1, which selects
     * nothing, then a fresh Gruppo gets one right per stored permission.
     */
    private void jButtonNuovoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonNuovoActionPerformed
        in_new=true;
        jTableGruppi.getSelectionModel().clearSelection();
        g_selezione=new Gruppo();

        //Importa tutti i permessi
        InsiemePermessi insieme_p=new InsiemePermessi();
        insieme_p.caricamento("SELECT * FROM auth_permessi");
        InsiemeDiritti id=new InsiemeDiritti();

        // Every permission row from auth_permessi becomes a Diritto carrying its id and name, with
        // ok 0, so a new group starts with nothing granted.
        Iterator i=insieme_p.vettorePermessi.iterator();
        while(i.hasNext()){
            Diritto d=new Diritto();
            Permesso p=(Permesso)i.next();
            d.setId_permesso(p.getId());
            d.setNome_permesso(p.getNome_permesso());
            d.setOk(0);
            g_selezione.getInsieme_diritti().vettoreDiritti.add(d);
        }

        // in_modifica is set after riempi_campi but before visualizzazione, so the fields are
        // enabled when the detail tab appears.
        riempi_campi();
        in_modifica=true;
        jTabbedPane1.setSelectedIndex(1);
        visualizzazione();
    }//GEN-LAST:event_jButtonNuovoActionPerformed

    /**
     * Shows the detail tab first so the group being deleted is visible behind the confirm dialog;
     * the group with id 1 is refused with a message instead of being deleted.
     */
    private void jButtonEliminaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonEliminaActionPerformed
        jTabbedPane1.setSelectedIndex(1);
        if (g_selezione.getId()!=1){
            int res=JOptionPane.showConfirmDialog(this,"Sei sicuro di voler eleiminare questo Gruppo?");
            // "No" and "Cancel" leave the group in place.
            if(res==JOptionPane.YES_OPTION){
                // The dialog answer is passed on as received, which here is always YES_OPTION;
                // after deletion the list is reloaded.
                g_selezione.elimina(res);
                in_modifica=false;
                filtra();
            }
            visualizzazione();
            jTabbedPane1.setSelectedIndex(0);
       }else{
            JOptionPane.showMessageDialog(this,"Non puoi eliminare il gruppo Administrator!!!");
       }
    }//GEN-LAST:event_jButtonEliminaActionPerformed

    /**
     * Opens the properties frame in the same desktop pane at 200,0, with a wait cursor while it is
     * built; getDesktopPane must return a pane, so this frame has to sit in one.
     */
    private void jButtonFormActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFormActionPerformed
        this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        MyProprietaFrame oggetto=new MyProprietaFrame();
        getDesktopPane().add(oggetto);
        oggetto.setLocation(200, 0);
        oggetto.setVisible(true);
        oggetto.moveToFront();
        this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
}//GEN-LAST:event_jButtonFormActionPerformed

    /**
     * Clears all typed patterns while keeping the filter row open: a fresh fixed model with one
     * empty row, no row filter, and a rebuilt andFilters list with a match-all entry per column.
     * Outside filter mode only formatta runs.
     */
    private void jButtonCleanActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCleanActionPerformed
        if(in_filter){
            in_filter=true;
            sorter.setRowFilter(null);
            String[] a_ric={""};
            gfm=new GruppiFixedModel();
            fixedTable.setModel(gfm);
            gfm.addRow(a_ric);
            andFilters=new ArrayList<RowFilter<GruppiTableModel,Object>>();
            for(int i=0;i<gtm.getColumnCount();i++){
            RowFilter<GruppiTableModel, Object> rf_local=RowFilter.regexFilter("(?i)", i);
            andFilters.add(i,rf_local);
            }
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400,65));
            p.add(fixedScroll,BorderLayout.NORTH);
            p.repaint();
            this.repaint();
        }
       formatta();
    }//GEN-LAST:event_jButtonCleanActionPerformed

    /**
     * Reloads from the database and reselects the first row; visualizzazione reapplies the current
     * mode's toolbar and field states.
     */
    private void jButtonRefreshActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonRefreshActionPerformed
        filtra();
        formatta();
        visualizzazione();
    }//GEN-LAST:event_jButtonRefreshActionPerformed

    /**
     * Writes the new position under the class name that the constructor reads back on the next
     * opening.
     */
    private void posizione_finestra(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_posizione_finestra
        ConfigurazioneFinestre.SetPoint(this.getClass().getName(),this.getLocation());
    }//GEN-LAST:event_posizione_finestra

    /**
     * Writes the new size under the same class-name key that the constructor reads for the frame's
     * size.
     */
    private void finestra_ridimensionata(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_finestra_ridimensionata
        ConfigurazioneFinestre.SetDimension(this.getClass().getName(),this.getSize());
    }//GEN-LAST:event_finestra_ridimensionata

    /**
     * Sets every right in the permissions model's cache to 1 or 0 according to sel_tutti, then
     * flips sel_tutti, so the first press checks all and the second clears all;
     * fireTableDataChanged repaints the checkboxes.
     */
    private void jButtonSelezionaTuttiActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSelezionaTuttiActionPerformed
        Vector cache_diritti=dtm.cache;
        Iterator i=cache_diritti.iterator();
        while(i.hasNext()){
            Diritto diritto=(Diritto)i.next();
            if(sel_tutti){
                diritto.setOk(1);
            }else{
                diritto.setOk(0);
            }
        }
        sel_tutti=!sel_tutti;
        dtm.fireTableDataChanged();
    }//GEN-LAST:event_jButtonSelezionaTuttiActionPerformed   

    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Launches the frame on the event thread; the constructor needs
                // MyDesktopWindow.profilo to answer the permission check.
                new MyGruppi().setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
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
    private javax.swing.JButton jButtonSelezionaTutti;
    private javax.swing.JButton jButtonStampa;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanelDettaglio;
    private javax.swing.JPanel jPanelElenco;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar.Separator jSeparator1;
    private javax.swing.JToolBar.Separator jSeparator2;
    private javax.swing.JToolBar.Separator jSeparator3;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JTable jTablePermessi;
    private javax.swing.JTextField jTextNomeGruppo;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JPanel p;

    // End of variables declaration//GEN-END:variables

    javax.swing.JToolBar jToolBarMod;
        
        /**
         * Cell editor of the filter row. newFilter(col) applies tf.getText() to column col: with
         * every row loaded it becomes a case-insensitive regex filter on the sorter, otherwise a
         * LIKE search reloads groups from the database.
         */
        public class TextEditor extends RicercaCellEditor{
            RowFilter<GruppiTableModel,Object> rf_local=null;
        @Override
        public void newFilter(int col){
            if(!non_tutte_le_righe){
                try {
                // The "(?i)" prefix makes matching case-insensitive; an invalid pattern is
                // reported and the method returns before touching the sorter, so the previous
                // filter stays in force.
                rf_local=RowFilter.regexFilter("(?i)"+tf.getText(),col);
                andFilters.set(col, rf_local);
                } catch (PatternSyntaxException e) { Funzioni.inviaBugPerEmail(e); Funzioni.LogStackTrace(e); return;}
                // All column filters are ANDed, so a row shows only if it matches every column's
                // pattern.
                rf=RowFilter.andFilter(andFilters);
                sorter.setRowFilter(rf);
                formatta();
            }else{
            //ricerca sul database quando non tutte le righe sono caricate
            String w=" WHERE abilita='1'";
            String o="";
            // Only column 0 is searched on the database, and other columns leave the list as it
            // is; the reload keeps enabled groups only and the same row limit.
            if(col==0){
            // apici e backslash raddoppiati per non uscire dalla stringa SQL
            String testo=tf.getText().replace("\\","\\\\").replace("'","''");
            w+=" AND nome_gruppo LIKE '%"+testo+"%' ";
            o+=" ORDER BY nome_gruppo ASC LIMIT 0,"+Configurazioni.righe_ricerca;
            // insieme_g is reloaded and its vector handed to gtm, so seleziona keeps indexing the
            // same rows the list shows.
            insieme_g.caricamento(w, o);
            gtm.setDataGruppi(insieme_g.vettoreGruppi);
            formatta();
            }
            }
        }
           
    }

    /**
     * Turns a list selection into a detail refresh. With the filter on, the view row is converted
     * to its model row, e.g. view row 0 may be model row 3 when rows above it are hidden; without
     * the filter the view index is used as is.
     */
    public void valueChanged(ListSelectionEvent e) {
        int viewRow = jTableGruppi.getSelectedRow();
        // Starts far above any row count, so if nothing is selected under the filter the range
        // test below fails and no group is selected.
        int modelRow=1000000000;
        if(in_filter){
            if (viewRow < 0) {
            }else{
                modelRow =jTableGruppi.convertRowIndexToModel(viewRow);
            }
        }else{
                modelRow=viewRow;
        }
        // Bounds check against the model: -1 from a cleared selection, or the initial value, skips
        // seleziona.
        if(modelRow<=(gtm.getRowCount()-1) && modelRow>=0){
            seleziona(modelRow);
        }
    }

}
