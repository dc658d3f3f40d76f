/*
 * Shows the unpaid scadenze loaded from the database in an upper table, lets the user move chosen
 * ones to a lower table of scadenze being settled, and on Ok hands them to the calling
 * MyRegistrazioni as partite. The two InsiemeScadenze vectors hold the data: every change edits a
 * vector first and then pushes it into its table model (satm or sstm), followed by formatta and
 * aggiorna_totale. A one-row search table above the upper table feeds per-column regex filters
 * that are ANDed into the upper table's row sorter. Moving a row fills its amount still owed, and
 * moving it back undoes that. chiamante must be set before riempi_campi or Ok is used, since both
 * read or replace the caller's partite.
 */
package tellebex.scadenziario;

import anagrafiche.clienti_fornitori.Anagrafica;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;
import tellebex.primanota.InsiemePartite;
import tellebex.primanota.MyRegistrazioni;
import tellebex.primanota.Partita;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.TableCellRenderer;

import utils.Funzioni;
import utils.GenericTableRenderer;
import utils.Money;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.TextInsertEditor;
import utils.ToolTipHeader;

/**
 *
 * questa classe visualizza le scadenze non ancora pagate e permette di scegliere
 * quelle da saldare, passandole come partite alla registrazione chiamante.
 */

public class MyScadenzeAperte extends javax.swing.JInternalFrame implements javax.swing.event.ListSelectionListener,javax.swing.event.InternalFrameListener{
    String civetta_permessi;
    /**
     * Lists the one permission name this window needs, the same string the constructor checks, and
     * size_diritti matches that count of 1.
     */
    public static int size_diritti = 1;
    public static String[] array_diritti = {"SCADENZE_VISUALIZZA"};
    InsiemePartite insieme_p_da_eliminare;
    /**
     * Open scadenze for the upper table: filtra and aggiungi pass this vector to satm, so an index
     * in vettoreS is a model row index of the upper table.
     */
    InsiemeScadenze insieme_scadenze_aperte;
    /**
     * Scadenze chosen for settling: the lower table has no sorter, so its view row index is used
     * directly as an index into this vector by elimina.
     */
    InsiemeScadenze insieme_scadenze_che_saldo;
   ScadenzeAperteTableModel satm;
    ScadenzeCheSaldoTableModel sstm;
    javax.swing.JScrollPane scroll;
    javax.swing.JTable jTableScadenzeAperte;
    /**
     * Model of the search table shown above the open list; in_filter tells whether it currently
     * holds its single search row.
     */
    ScadenzeAperteFixedModel pafm;
    javax.swing.JScrollPane fixedScroll;
    javax.swing.JTable fixedTable;
    /**
     * Sorter of the upper table; its row filter is the AND of andFilters while a search is active,
     * and null otherwise.
     */
    private javax.swing.table.TableRowSorter<ScadenzeAperteTableModel> sorter;
    javax.swing.RowFilter<ScadenzeAperteTableModel,Object> rf=null;
    /**
     * One regex filter per upper-table column, where the list index equals the column index.
     * "(?i)" alone matches every cell, so columns nobody searched do not narrow the result.
     * TextEditor.newFilter replaces a single entry with set(col), which needs every index to exist
     * already.
     */
    ArrayList<javax.swing.RowFilter<ScadenzeAperteTableModel,Object>> andFilters = new ArrayList<javax.swing.RowFilter<ScadenzeAperteTableModel,Object>>();
    /**
     * True while the search row is shown; aggiungi relies on it to choose between converting the
     * view row and using it as the model row.
     */
    boolean in_filter = false;
    /**
     * Set by filtra when the number of loaded rows reaches the Configurazioni.righe_ricerca limit,
     * and never set back to false in this class.
     */
    boolean non_tutte_le_righe=false;
     Partita p_selezione;
    Funzioni f = new Funzioni();
    
    /**
     * Window that opened this one. Ok, Annulla and closing act on it only when its class is
     * exactly MyRegistrazioni, while riempi_campi casts it without checking.
     */
    public javax.swing.JInternalFrame chiamante;
    public int row_chiamante;
    
   
    /**
     * "T" means no type condition in filtra and stampa, and any other value becomes a
     * partite.tipo_cf condition; stampa uses the title "Fornitori" only for "F".
     */
    private String tipo_cf;
    
    /** Creates new form MyScadenzeAperte */
    public MyScadenzeAperte(String tipo_cf) {
         // Without the permission, the handler is called with code "7.1" and the frame is disposed
         // before any table, model or field below is created.
         if(!MyDesktopWindow.profilo.controllaPermesso("SCADENZE_VISUALIZZA")){
            Configurazioni.eccezione.gestisci("7.1",null);
            dispose();
            return;
        }
        this.tipo_cf=tipo_cf;
        addInternalFrameListener(this);
         // Both table models are built before initComponents so the fixed filter table and the
         // open-items table exist when aggiungi_tabelle runs; the check above disposes the frame
         // and stops construction.
         satm=new ScadenzeAperteTableModel(tipo_cf);
        insieme_scadenze_aperte = new InsiemeScadenze();
        jTableScadenzeAperte = new javax.swing.JTable(satm);
        jTableScadenzeAperte.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        sorter = new javax.swing.table.TableRowSorter<ScadenzeAperteTableModel>(satm);
         // Fills andFilters with one match-all entry per satm column before any search, so
         // set(col) in newFilter always finds an entry.
         for(int i=0;i<satm.getColumnCount();i++){
            javax.swing.RowFilter<ScadenzeAperteTableModel,Object> rf_local = javax.swing.RowFilter.regexFilter("(?i)", i);
            andFilters.add(i, rf_local);
        }
       pafm = new ScadenzeAperteFixedModel();
       pafm.setFIXED_NUM(0);
         fixedTable = new javax.swing.JTable(pafm);
        fixedTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
    
         sstm=new ScadenzeCheSaldoTableModel(tipo_cf); 
       insieme_scadenze_che_saldo = new InsiemeScadenze();

        
        // initComponents creates jTableScadenzeCheSaldo and panel p, so setting sstm and adding
        // the tables must come after it.
        initComponents();
       
        jTableScadenzeCheSaldo.setModel(sstm);
        aggiungi_tabelle();
        // Data is loaded before formatta, which selects row 0 of the upper table.
        filtra();
        javax.swing.ListSelectionModel listSelectionModel = jTableScadenzeAperte.getSelectionModel();
        listSelectionModel.addListSelectionListener(this);
        formatta();
       
        // Restores the position and size saved under this class name, with defaults of (200,0) and
        // 900x550; the component listener set up in initComponents writes them back on every move
        // or resize.
        setLocation(
              ConfigurazioneFinestre.GetPoint(getClass().getName(),new Point(200,0)));  
        setSize(ConfigurazioneFinestre.GetDimension(getClass().getName(),new Dimension(900,550)));
        
    }
    
    
    /**
     * Puts the open-items table in the centre of p and the search table above it, so the search
     * table's header serves as the only visible header.
     */
    private void aggiungi_tabelle(){
       // Overriding setColumnHeaderView with an empty body stops the scroll pane from installing
       // the upper table's own header.
       scroll = new javax.swing.JScrollPane(jTableScadenzeAperte) {
            public void setColumnHeaderView(java.awt.Component view) {
            }
        };
        scroll.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        fixedScroll = new javax.swing.JScrollPane(fixedTable);
        fixedScroll.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        fixedScroll.setPreferredSize(new Dimension(400,25));
        javax.swing.JScrollBar bar = fixedScroll.getVerticalScrollBar();
        // A scrollbar that takes the real bar's width but paints nothing keeps the search table's
        // columns the same width as those of the upper table, which sits beside a vertical
        // scrollbar.
        javax.swing.JScrollBar dummyBar = new javax.swing.JScrollBar() { public void paint(Graphics g) {}};
        dummyBar.setPreferredSize(bar.getPreferredSize());
        fixedScroll.setVerticalScrollBar(dummyBar);
        javax.swing.JScrollBar bar1 = scroll.getHorizontalScrollBar();
        javax.swing.JScrollBar bar2 = fixedScroll.getHorizontalScrollBar();
        // Horizontal scrolling of the search table is copied to the upper table, whose own
        // horizontal bar is never shown.
        bar2.addAdjustmentListener(new java.awt.event.AdjustmentListener() {
            public void adjustmentValueChanged(java.awt.event.AdjustmentEvent e) {
                bar1.setValue(e.getValue());
            }
        });
         jTableScadenzeAperte.setModel(satm);
        // The automatic sorter created here is replaced at once by sorter, which is the one that
        // carries the filters.
        jTableScadenzeAperte.setAutoCreateRowSorter(true);
        jTableScadenzeAperte.setRowSorter(sorter);
        jTableScadenzeAperte.setFillsViewportHeight(true);
        p.add(scroll,java.awt.BorderLayout.CENTER);
        p.add(fixedScroll,java.awt.BorderLayout.NORTH);
    }
  
    /**
     * Selects the first row and reinstalls sizes, editors and renderers on both tables; it is
     * called after every change to the table data.
     */
    public void formatta(){
         jTableScadenzeAperte.getSelectionModel().setSelectionInterval(0, 0);
       jTableScadenzeAperte.setDefaultRenderer(Object.class, new GenericTableRenderer());
        javax.swing.table.JTableHeader h=fixedTable.getTableHeader();
        h.setResizingAllowed(false);
        fixedTable.setRowHeight(30);
        fixedTable.setDefaultEditor(String.class, new TextEditor());
        fixedTable.setDefaultRenderer(Object.class, new RicercaCellRenderer());
         // JTable.getColumn throws IllegalArgumentException when no column has the identifier
         // "Sel", so both the search model and satm need such a column.
         javax.swing.table.TableColumn c= fixedTable.getColumn("Sel");
        c.setPreferredWidth(20);
        c= jTableScadenzeAperte.getColumn("Sel");
        c.setPreferredWidth(20);
        jTableScadenzeAperte.setRowHeight(27);
        
       // The Sel cells of the upper table are Boolean, and editing one moves that scadenza to the
       // lower table through CheckEditor.
       jTableScadenzeAperte.setDefaultEditor(Boolean.class, new CheckEditor(new JCheckBox()));
         jTableScadenzeAperte.setDefaultRenderer(Object.class, new RicercaCellRenderer());
      jTableScadenzeCheSaldo.setRowHeight(27);
         jTableScadenzeCheSaldo.setDefaultEditor(String.class, new MyTextInsertEditor ());
         jTableScadenzeCheSaldo.setDefaultRenderer(Object.class, new RicercaCellRenderer());
      // The lower table's Boolean column shows a delete button that moves the row back through
      // elimina.
      jTableScadenzeCheSaldo.setDefaultEditor(Boolean.class,  new ButtonEditor(new JCheckBox()));
      jTableScadenzeCheSaldo.setDefaultRenderer(Boolean.class, new ButtonRenderer());
      header_tebella();
    }
    
        /**
     * aggiunge il tooltip per ogni colonna
     *
     *
     */
    public void header_tebella() {
        // The six tooltip strings are assigned to columns in order, and any exception is caught
        // and ignored, which leaves the default headers in place.
        try{
            String[] toolTipStr = {"Codice Cliente/Fornitore", "Data Scadenza", "Ragione Sociale", "Segno", "Da Saldare", "Totale Che Saldo"};
            ToolTipHeader header1 = new ToolTipHeader(jTableScadenzeAperte.getColumnModel());
            ToolTipHeader header2 = new ToolTipHeader(fixedTable.getColumnModel());
            header1.setToolTipStrings(toolTipStr);
            header2.setToolTipStrings(toolTipStr);
            fixedTable.setTableHeader(header2);
            jTableScadenzeAperte.setTableHeader(header1);
            header1.setResizingAllowed(false);
            header2.setResizingAllowed(false);
        } catch(Exception e){}

    }

    
    
    /**
     * Builds the WHERE and GROUP/ORDER/LIMIT text for caricamento_scadenze_aperte and then drops
     * the scadenze already in the lower table.
     */
    public void filtra(){
        String w="";
      // Only scadenze with pagato='0' are loaded; with tipo_cf "F" the condition gains AND
      // partite.tipo_cf='F'.
      w=" WHERE scadenziario.pagato='0' "; 
      if(!tipo_cf.equals("T"))
        w+=" AND partite.tipo_cf='"+tipo_cf+"' ";
     
      /*ORDINAMENTO */
      String order_by = " GROUP BY idscadenziario ORDER BY data_scadenza,idanagrafica,scadenziario.id_registro ASC ";
      order_by+="  ";
      // A righe_ricerca of 0 means no limit; for example 200 appends " LIMIT 0,200".
      if(Configurazioni.righe_ricerca!=0) order_by+=" LIMIT 0,"+Configurazioni.righe_ricerca ;
      insieme_scadenze_aperte.caricamento_scadenze_aperte(w, order_by);
      // Scadenze already moved to the lower table stay out of the open list, as aggiungi leaves them.
      for (Object s : insieme_scadenze_che_saldo.vettoreS)
          for (int i = insieme_scadenze_aperte.vettoreS.size() - 1; i >= 0; i--)
              if (((Scadenza) insieme_scadenze_aperte.vettoreS.elementAt(i)).getId() == ((Scadenza) s).getId())
                  insieme_scadenze_aperte.vettoreS.removeElementAt(i);
      // satm receives the vector only after the removal loop, so the upper table never shows a row
      // that is also in the lower table.
      satm.setDataScadenzaRiga(insieme_scadenze_aperte.vettoreS);
       // For example, with a limit of 200 and 200 rows loaded, the flag becomes true because more
       // rows may exist in the database.
       if(!(Configurazioni.righe_ricerca==0) && insieme_scadenze_aperte.vettoreS.size()>=Configurazioni.righe_ricerca )
             non_tutte_le_righe=true;
    }
    
    // stampa le scadenze non pagate del tipo della finestra, come le elenca filtra
    private void stampa() {
        // Loads its own set with caricamento_filtrato: unlike filtra there is no LIMIT and no
        // ordering by anagrafica, and rows already moved to the lower table are included.
        InsiemeScadenze da_stampare = new InsiemeScadenze();
        String w = " WHERE scadenziario.pagato='0' " + (tipo_cf.equals("T") ? "" : " AND partite.tipo_cf='" + tipo_cf + "' ");
        da_stampare.caricamento_filtrato(w, " GROUP BY idscadenziario ORDER BY data_scadenza ");
        for (Object s : da_stampare.vettoreS)
            ((Scadenza) s).setSel_per_stampa(true);
        // The title is "Fornitori" only for "F", so both "C" and "T" print as "Clienti".
        new StampaScadenze(tipo_cf.equals("F") ? "Fornitori" : "Clienti", da_stampare.vettoreS, "", "").avvia();
    }

    /*
     * aggiunge nella tabella di sotto le scadenze saldate dalle partite gia' inserite nel chiamante
     */
    public void riempi_campi() {
        
        // Creates the lower set if it is missing and then appends to whatever it already holds,
        // without clearing it first.
        if(insieme_scadenze_che_saldo == null ) 
            insieme_scadenze_che_saldo = new InsiemeScadenze();
        // Reads the partite already in the caller's r_selezione; fittizia partite are skipped and
        // every other partita adds the scadenza it settles.
        if(((MyRegistrazioni) chiamante).r_selezione.getInsieme_p() != null) {
            Iterator i_partite = ((MyRegistrazioni) chiamante).r_selezione.getInsieme_p().vettoreP.iterator();
            while (i_partite.hasNext()) {
                Partita p_inserita = (Partita) i_partite.next();
                if (!p_inserita.isFittizia()) {
                    insieme_scadenze_che_saldo.vettoreS.add(p_inserita.getS_che_saldo());
                }
            }
            sstm.setDataScadenzaRiga(insieme_scadenze_che_saldo.vettoreS); 
        }
        // The total is recomputed even when the caller has no partite.
        aggiorna_totale();
    }

    
     /**
      * Ends an edit in progress in the upper table. Through Swing's stopCellEditing path this
      * reaches CheckEditor.getCellEditorValue, which calls aggiungi for the row being edited.
      */
     public void stop_edit(){
        if (jTableScadenzeAperte.getCellEditor() != null) {
            jTableScadenzeAperte.getCellEditor().stopCellEditing();
        }
    }
     
     
     /**
      * While filtering, the view row goes through the sorter to find the model row, and a negative
      * view row keeps the initial value. Without a filter, the view row is used as the model index
      * as it stands.
      */
     private void aggiungi(int row){
         int view_row=row;
         int model_row=1000000000;
         if(in_filter){
            if(view_row >= 0)
                model_row = jTableScadenzeAperte.convertRowIndexToModel(view_row);
         }else{
             model_row=view_row;
         }
        Scadenza s = (Scadenza) insieme_scadenze_aperte.vettoreS.elementAt(model_row);
        // Settles the full remainder: importo 1000 with 300 already saldato gives tot_che_saldo
        // 700, and importo_saldato then becomes 1000.
        s.setTot_che_saldo(s.getImporto().minus(s.getImporto_saldato()));
        s.setImporto_saldato((s.getImporto_saldato().plus( s.getTot_che_saldo())));
        insieme_scadenze_che_saldo.vettoreS.add(s);
        // Removing the scadenza from the open vector and pushing both vectors again keeps each
        // scadenza in exactly one of the two tables.
        insieme_scadenze_aperte.vettoreS.removeElementAt(model_row);
        satm.setDataScadenzaRiga(insieme_scadenze_aperte.vettoreS);
        sstm.setDataScadenzaRiga(insieme_scadenze_che_saldo.vettoreS);
        formatta();
        aggiorna_totale();  
    }
     
     /**
      * Reverses aggiungi: with importo_saldato 1000 and tot_che_saldo 700, importo_saldato goes
      * back to 300 and tot_che_saldo to zero.
      */
     private void elimina(int row){ 
        Scadenza s = (Scadenza) insieme_scadenze_che_saldo.vettoreS.elementAt(row);
        s.setImporto_saldato((s.getImporto_saldato().minus( s.getTot_che_saldo())));
        s.setTot_che_saldo(new Money(BigDecimal.ZERO));
        // The scadenza returns at the end of the open vector, not at its former position.
        insieme_scadenze_aperte.vettoreS.add(s);
        insieme_scadenze_che_saldo.vettoreS.removeElementAt(row);
        
        aggiorna_totale();
        satm.setDataScadenzaRiga(insieme_scadenze_aperte.vettoreS);
        sstm.setDataScadenzaRiga(insieme_scadenze_che_saldo.vettoreS);
        formatta();  
       
   }

   /**
    * Sums tot_che_saldo over the lower set, using the sign of the first row as the reference and
    * writing 0 when the set is empty.
    */
   private void aggiorna_totale(){
       Money tot = new Money(BigDecimal.ZERO);
       if(insieme_scadenze_che_saldo !=null  && !insieme_scadenze_che_saldo.vettoreS.isEmpty()){
             Iterator i = insieme_scadenze_che_saldo.vettoreS.iterator();
             // Example: rows with segno 1 for 700, segno 1 for 200 and segno 2 for 150 give 700 +
             // 200 - 150 = 750.
             int segno=((Scadenza)insieme_scadenze_che_saldo.vettoreS.elementAt(0)).getSegno();
        while (i.hasNext()) {
                Scadenza s = (Scadenza) i.next();
            if(s.getSegno() == segno)
                tot=tot.plus(s.getTot_che_saldo());
            else
                tot=tot.minus(s.getTot_che_saldo());
        }
       }
       jTextTot.setText("" + tot);
   }
  
/**
 * This method is called from within the constructor to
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
    jPanel2 = new javax.swing.JPanel();
    jLabel3 = new javax.swing.JLabel();
    jScrollPane1 = new javax.swing.JScrollPane();
    jTableScadenzeCheSaldo = new javax.swing.JTable();
    jLabel1 = new javax.swing.JLabel();
    jPanel1 = new javax.swing.JPanel();
    jButtonOK = new javax.swing.JButton();
    jButton2 = new javax.swing.JButton();
    jLabel2 = new javax.swing.JLabel();
    jTextTot = new javax.swing.JTextField();

    setClosable(true);
    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    setIconifiable(true);
    setMaximizable(true);
    setResizable(true);
    setTitle("Partite Aperte");
    setPreferredSize(new java.awt.Dimension(600, 500));
    // Saves the position and size under the class name on every move and resize, for the
    // constructor to read back next time.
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
    jButtonNuovo.setEnabled(false);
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
    jButtonModifica.setEnabled(false);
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
    jButtonElimina.setEnabled(false);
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
    jButtonForm.setEnabled(false);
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
    // The Stampa button calls stampa directly through a lambda.
    jButtonStampa.addActionListener(evt -> stampa());
    jToolBar1.add(jButtonStampa);

    getContentPane().add(jToolBar1, java.awt.BorderLayout.NORTH);

    jPanelElenco.setLayout(new java.awt.BorderLayout());

    p.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
    p.setPreferredSize(new java.awt.Dimension(800, 500));
    p.setLayout(new java.awt.BorderLayout());

    jPanel2.setLayout(new java.awt.BorderLayout());

    jLabel3.setText("SCADENZE CHE SALDO");
    jPanel2.add(jLabel3, java.awt.BorderLayout.NORTH);

    jScrollPane1.setMaximumSize(new java.awt.Dimension(452, 200));
    jScrollPane1.setMinimumSize(new java.awt.Dimension(452, 200));
    jScrollPane1.setPreferredSize(new java.awt.Dimension(452, 200));

    // This empty model is a placeholder that the constructor replaces with sstm.
    jTableScadenzeCheSaldo.setModel(new javax.swing.table.DefaultTableModel(
        new Object [][] {

        },
        new String [] {

        }
    ));
    jTableScadenzeCheSaldo.setMinimumSize(new java.awt.Dimension(300, 100));
    jScrollPane1.setViewportView(jTableScadenzeCheSaldo);

    jPanel2.add(jScrollPane1, java.awt.BorderLayout.CENTER);

    p.add(jPanel2, java.awt.BorderLayout.SOUTH);

    jLabel1.setText("SCADENZE DA SALDARE");
    p.add(jLabel1, java.awt.BorderLayout.NORTH);

    jPanelElenco.add(p, java.awt.BorderLayout.CENTER);

    jPanel1.setPreferredSize(new java.awt.Dimension(806, 80));
    jPanel1.setLayout(new java.awt.GridBagLayout());

    jButtonOK.setText("Ok");
    jButtonOK.setPreferredSize(new java.awt.Dimension(600, 300));
    jButtonOK.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent evt) {
            jButtonOKActionPerformed(evt);
        }
    });
    java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 8;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints.insets = new java.awt.Insets(0, 30, 0, 0);
    jPanel1.add(jButtonOK, gridBagConstraints);

    jButton2.setText("Annulla");
    jButton2.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent evt) {
            jButton2ActionPerformed(evt);
        }
    });
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 9;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints.insets = new java.awt.Insets(0, 30, 0, 0);
    jPanel1.add(jButton2, gridBagConstraints);

    // This label of spaces takes the first grid cell, pushing the total field and the buttons to
    // its right.
    jLabel2.setText("                                                                                             ");
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    jPanel1.add(jLabel2, gridBagConstraints);

    // The total field is disabled, so it only shows what aggiorna_totale writes.
    jTextTot.setEnabled(false);
    jTextTot.setMinimumSize(new java.awt.Dimension(100, 27));
    jPanel1.add(jTextTot, new java.awt.GridBagConstraints());

    jPanelElenco.add(jPanel1, java.awt.BorderLayout.SOUTH);

    jTabbedPane1.addTab("Elenco", jPanelElenco);

    getContentPane().add(jTabbedPane1, java.awt.BorderLayout.CENTER);

    pack();
}// </editor-fold>//GEN-END:initComponents
    
    private void jButtonNuovoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonNuovoActionPerformed
        
        
    }//GEN-LAST:event_jButtonNuovoActionPerformed
    
    private void jButtonModificaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonModificaActionPerformed
        
        
        
    }//GEN-LAST:event_jButtonModificaActionPerformed
    
    private void jButtonFormActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFormActionPerformed
        
 
        
    }//GEN-LAST:event_jButtonFormActionPerformed
    
    
    
    
    private void jButtonEliminaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonEliminaActionPerformed
        
        
        
        
    }//GEN-LAST:event_jButtonEliminaActionPerformed
    
    
    
    private void jButtonFirstActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFirstActionPerformed
        // Checks the model's row count, not the filtered view's, before selecting view row 0.
        if(satm.getRowCount()!=0)
            jTableScadenzeAperte.getSelectionModel().setSelectionInterval(0, 0);
    }//GEN-LAST:event_jButtonFirstActionPerformed
    
    private void jButtonPreviousActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonPreviousActionPerformed
        // Only moves when a row below the first is selected.
        if(jTableScadenzeAperte.getSelectedRow()>0 && satm.getRowCount()!=0)
            jTableScadenzeAperte.getSelectionModel().setSelectionInterval(jTableScadenzeAperte.getSelectedRow()-1, jTableScadenzeAperte.getSelectedRow()-1);
    }//GEN-LAST:event_jButtonPreviousActionPerformed
    
    private void jButtonNextActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonNextActionPerformed
        if(satm.getRowCount()!=0)
            jTableScadenzeAperte.getSelectionModel().setSelectionInterval(jTableScadenzeAperte.getSelectedRow()+1, jTableScadenzeAperte.getSelectedRow()+1);
    }//GEN-LAST:event_jButtonNextActionPerformed
    
    private void jButtonLastActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonLastActionPerformed
        // Uses the view's row count, which counts only the rows that pass the current filter.
        if(jTableScadenzeAperte.getRowCount()!=0)
            jTableScadenzeAperte.getSelectionModel().setSelectionInterval(jTableScadenzeAperte.getRowCount()-1, jTableScadenzeAperte.getRowCount()-1);
    }//GEN-LAST:event_jButtonLastActionPerformed
    
    private void jButtonRefreshActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonRefreshActionPerformed
        // Reloads the open scadenze from the database; filtra again leaves out those already in
        // the lower table.
        filtra();
        formatta();
    }//GEN-LAST:event_jButtonRefreshActionPerformed
    
    private void jButtonFiltraActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFiltraActionPerformed
        // The first press adds a blank search row with one cell per column to the fixed table. The
        // second press drops the search row, installs a fresh fixed model and removes the row
        // filter. andFilters is reset to one match-all entry per column on this second press.
        if(in_filter==false){
            in_filter=true;
            String[] a_ric={"","","","","","",""};
            pafm.addRow(a_ric);
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400,65));
            p.add(fixedScroll,java.awt.BorderLayout.NORTH);
            p.repaint();
            repaint();
            fixedTable.setCellSelectionEnabled(true);
            // Selects and focuses the first search cell so typing starts there.
            fixedTable.changeSelection(0, 0, false, false);
            fixedTable.requestFocus();
        }else{ //siamo gia in filter e premo per la seconda volta il bottone
            in_filter=false;
            pafm.deleteRow();
            pafm = new ScadenzeAperteFixedModel();
            fixedTable.setModel(pafm);
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400,25));
            sorter.setRowFilter(null);
            for (int i = 0; i < andFilters.size(); i++) {
                javax.swing.RowFilter<ScadenzeAperteTableModel,Object> rf_local = javax.swing.RowFilter.regexFilter("(?i)", i);
                andFilters.set(i, rf_local);
            }
            p.add(fixedScroll,java.awt.BorderLayout.NORTH);
            p.repaint();
            repaint();
        }
        formatta();
    }//GEN-LAST:event_jButtonFiltraActionPerformed
    
    private void jButtonCleanActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCleanActionPerformed
        // Acts only while the search row is shown: it blanks the search row, rebuilds andFilters
        // from scratch and removes the row filter, so every loaded row is visible again.
        if(in_filter==true){
            in_filter=true;
            sorter.setRowFilter(null);
            String[] a_ric={"","","","","","",""};
             pafm=new ScadenzeAperteFixedModel();
            fixedTable.setModel(pafm);
            pafm.addRow(a_ric);
            andFilters= new ArrayList<javax.swing.RowFilter<ScadenzeAperteTableModel,Object>>();
            for(int i=0;i<satm.getColumnCount();i++){
                javax.swing.RowFilter<ScadenzeAperteTableModel,Object> rf_local = javax.swing.RowFilter.regexFilter("(?i)", i);
                andFilters.add(i, rf_local);
            }
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400,65));
            p.add(fixedScroll,java.awt.BorderLayout.NORTH);
            p.repaint();
            repaint();
        }
        formatta();
    }//GEN-LAST:event_jButtonCleanActionPerformed
    
   
 
    private void jButtonOKActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOKActionPerformed
        // Ends any edit in progress first, so the lower set is final before it is turned into
        // partite.
        stop_edit();
        Partita p_da_aggiungere;
        InsiemePartite ip = new InsiemePartite();
        Iterator i = insieme_scadenze_che_saldo.vettoreS.iterator();
        while(i.hasNext()){
            Scadenza s_selezionata = (Scadenza) i.next(); 
            // Builds one settling Partita per lower-table scadenza, copying type and anagrafica
            // id, loading the Anagrafica by that id, and linking back to the scadenza and its
            // partita.
            p_da_aggiungere = new Partita();
            p_da_aggiungere.setTipo_cf(s_selezionata.getTipo_a_cf());
            p_da_aggiungere.setId_anagrafica(s_selezionata.getId_anag_cf());
            Anagrafica cli = new Anagrafica();
            cli.seleziona_da_id(s_selezionata.getId_anag_cf());
            p_da_aggiungere.setAnagrafica(cli);
            // When tot_che_saldo is zero, setImporto is not called and the partita keeps whatever
            // amount it was created with.
            if(s_selezionata.getTot_che_saldo().isZero() == false)
                p_da_aggiungere.setImporto(s_selezionata.getTot_che_saldo());
            // The sign is reversed: segno 1 becomes 2, and any other value becomes 1.
            if(s_selezionata.getSegno() == 1)
                p_da_aggiungere.setSegno(2);
            else
                p_da_aggiungere.setSegno(1);
            p_da_aggiungere.setTipo_partita("S");
            p_da_aggiungere.setId_p_rif(s_selezionata.getId_partita_c());
            p_da_aggiungere.setS_che_saldo(s_selezionata);
            ip.vettoreP.add(p_da_aggiungere);
        }    
        if(chiamante != null ){
            // getClass() == excludes subclasses, and nothing changes unless the caller's
            // f_partite_open flag is true. A non-empty existing set of partite is first stored as
            // insieme_p_da_eliminare, then ip replaces it and the caller's partite table is
            // refreshed.
            if(chiamante.getClass() == MyRegistrazioni.class && ((MyRegistrazioni)chiamante).f_partite_open==true){
                if(((MyRegistrazioni)chiamante).r_selezione.getInsieme_p()!=null && !((MyRegistrazioni)chiamante).r_selezione.getInsieme_p().vettoreP.isEmpty())
                    ((MyRegistrazioni)chiamante).r_selezione.setInsieme_p_da_eliminare(((MyRegistrazioni)chiamante).r_selezione.getInsieme_p());
                else
                    ((MyRegistrazioni)chiamante).r_selezione.setInsieme_p(new InsiemePartite());
                ((MyRegistrazioni)chiamante).r_selezione.setInsieme_p(new InsiemePartite());
                ((MyRegistrazioni)chiamante).r_selezione.setInsieme_p(ip);
                ((MyRegistrazioni)chiamante).pa_tm.setDataPartitaRiga(((MyRegistrazioni)chiamante).r_selezione.getInsieme_p().vettoreP); 
                
                
                ((MyRegistrazioni)chiamante).f_partite_open=false;
            }
            // The window closes only when chiamante is set; with a null chiamante the partite are
            // built and discarded and the window stays open.
            dispose();
        }
       
    }//GEN-LAST:event_jButtonOKActionPerformed
    
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        if(chiamante != null ){ 
            // Cancelling passes nothing back and only clears the caller's flag, the same as
            // closing the window.
            if(chiamante.getClass() == MyRegistrazioni.class &&((MyRegistrazioni)chiamante).f_partite_open==true){
            ((MyRegistrazioni)chiamante).f_partite_open=false;         
        }
            dispose();
            
        }
    }//GEN-LAST:event_jButton2ActionPerformed
    
    private void posizione_finestra(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_posizione_finestra
               
               ConfigurazioneFinestre.SetPoint(getClass().getName(),this.getLocation());  
    }//GEN-LAST:event_posizione_finestra
    
    private void finestra_ridimensionata(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_finestra_ridimensionata
                ConfigurazioneFinestre.SetDimension(getClass().getName(),this.getSize()); 
    }//GEN-LAST:event_finestra_ridimensionata
    
    
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // The empty tipo_cf is not "T", so filtra adds the condition partite.tipo_cf=''.
                new MyScadenzeAperte("").setVisible(true);
            }
        });
    }
    
    /**
     * Registered on the upper table in the constructor; selection changes trigger nothing.
     */
    public void valueChanged(ListSelectionEvent e) {}
   
    // Variables declaration - do not modify//GEN-BEGIN:variables
   private javax.swing.JButton jButton2;
   private javax.swing.JButton jButtonClean;
   private javax.swing.JButton jButtonElimina;
   private javax.swing.JToggleButton jButtonFiltra;
   private javax.swing.JButton jButtonFirst;
   private javax.swing.JButton jButtonForm;
   private javax.swing.JButton jButtonLast;
   private javax.swing.JButton jButtonModifica;
   private javax.swing.JButton jButtonNext;
   private javax.swing.JButton jButtonNuovo;
   private javax.swing.JButton jButtonOK;
   private javax.swing.JButton jButtonPrevious;
   private javax.swing.JButton jButtonRefresh;
   private javax.swing.JButton jButtonStampa;
   private javax.swing.JLabel jLabel1;
   private javax.swing.JLabel jLabel2;
   private javax.swing.JLabel jLabel3;
   private javax.swing.JPanel jPanel1;
   private javax.swing.JPanel jPanel2;
   private javax.swing.JPanel jPanelElenco;
   private javax.swing.JScrollPane jScrollPane1;
   private javax.swing.JToolBar.Separator jSeparator1;
   private javax.swing.JToolBar.Separator jSeparator2;
   private javax.swing.JToolBar.Separator jSeparator3;
   private javax.swing.JTabbedPane jTabbedPane1;
   private javax.swing.JTable jTableScadenzeCheSaldo;
   private javax.swing.JTextField jTextTot;
   private javax.swing.JToolBar jToolBar1;
   private javax.swing.JPanel p;
   
   
    /**
     * Editor of the search-row cells: newFilter turns the text typed for one column into that
     * column's entry in andFilters and applies the AND of all entries.
     */
    public class TextEditor extends RicercaCellEditor {
        javax.swing.RowFilter<ScadenzeAperteTableModel,Object> rf_local = null;
        
        @Override
        public void newFilter(int col){
            try {
                // Typed text goes into the regex unescaped and is matched case-insensitively; for
                // example "ros" matches "Rossi".
                rf_local = javax.swing.RowFilter.regexFilter("(?i)" + tf.getText(), col);
                andFilters.set(col, rf_local);
            } catch (java.util.regex.PatternSyntaxException e) {
                utils.Funzioni.inviaBugPerEmail(e);
                utils.Funzioni.LogStackTrace(e);
                return;
            }
            try {
                // All columns are re-combined each time, so a search in one column still keeps the
                // others in force.
                rf = RowFilter.andFilter(andFilters);
                sorter.setRowFilter(rf);
                formatta();
                
            } catch (Exception ex) {
                utils.MyTrace.log.severe("ERRORE:  eccezione newFilter (seconda parte) con  col="+col);
                ex.printStackTrace();
                utils.Funzioni.inviaBugPerEmail(ex);
                utils.Funzioni.LogStackTrace(ex);
            }
        }
        
    }
   
    
    public void mousePressed(MouseEvent e) {}
    public void mouseReleased(MouseEvent e) {}
    public void mouseEntered(MouseEvent e) {}
    public void mouseExited(MouseEvent e) {}
    
     public void internalFrameOpened(InternalFrameEvent e) {
    }

    /**
     * Closing clears the caller's f_partite_open flag in the same way as Annulla.
     */
    public void internalFrameClosing(InternalFrameEvent e) {
       if(chiamante != null ){ 
           if(chiamante.getClass() == MyRegistrazioni.class &&((MyRegistrazioni)chiamante).f_partite_open==true){
            ((MyRegistrazioni)chiamante).f_partite_open=false;         
        }
            dispose();
            
        }

    }

    public void internalFrameClosed(InternalFrameEvent e) {

    }

    public void internalFrameIconified(InternalFrameEvent e) {
    }

    public void internalFrameDeiconified(InternalFrameEvent e) {
    }

    public void internalFrameActivated(InternalFrameEvent e) {
    }

    public void internalFrameDeactivated(InternalFrameEvent e) {
    }
    
      /**
       * Editor of the upper table's Sel cells: it shows a white button instead of the checkbox and
       * remembers the view row it was opened on.
       */
      class CheckEditor extends DefaultCellEditor {
        protected JButton button;
        private int row;

        public CheckEditor(JCheckBox checkBox) {
            super(checkBox);
            button = new JButton();
            button.setOpaque(true);
            button.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // A click moves that row to the lower table and then ends the edit.
                    aggiungi(row);
                    fireEditingStopped();
                }
            });
        }

        public Component getTableCellEditorComponent(JTable table, Object value,
                boolean isSelected, int row, int column) {

            this.row=row;
                button.setBackground(new java.awt.Color(255,255,255));          
            return button;
        }

        /**
         * Swing reads this value whenever the edit ends, so ending the edit also calls aggiungi
         * for the remembered row.
         */
        public Object getCellEditorValue() {
               aggiungi(row);
            return button;
        }

    }
    
     /**
      * Editor of the lower table's Boolean cells: a button with the delete icon that moves the
      * remembered row back to the open list.
      */
     class ButtonEditor extends DefaultCellEditor {
        protected JButton button;
        private int row;

        public ButtonEditor(JCheckBox checkBox) {
            super(checkBox);
            button = new JButton();
            button.setOpaque(true);
            button.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    elimina(row);
                    fireEditingStopped();
                }
            });
        }

        public Component getTableCellEditorComponent(JTable table, Object value,
                boolean isSelected, int row, int column) {

            this.row=row;
                button.setBackground(new java.awt.Color(255,255,255));          
            button.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/elimina.gif")));
            return button;
        }

        /**
         * As in CheckEditor, ending the edit calls elimina for the remembered row.
         */
        public Object getCellEditorValue() {
               elimina(row);
            return button;
        }

    }
    
   
      /**
       * Draws every Boolean cell of the lower table as a white button with the delete icon,
       * whatever the cell's value.
       */
      class ButtonRenderer extends JButton implements TableCellRenderer {

        public ButtonRenderer() {
            setOpaque(true);
        }

        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
                setForeground(table.getSelectionForeground());
                 setBackground(new java.awt.Color(255,255,255));          
            setIcon(new ImageIcon(getClass().getResource("/tellebex/images/elimina.gif")));
            return this;
        }

        
    }
     
      /**
       * Installed for String cells of the lower table in formatta, so the total at the bottom is
       * refreshed when an edited cell loses focus.
       */
      class MyTextInsertEditor extends TextInsertEditor {
          
          /**
           *aggiorna il totale quando si cambia il valore delle scadenze che saldo.
           * 
           * @param col_row =row+";"+col da modificare
           */
        @Override
        public void azione_focus_lost(String col_row){
              aggiorna_totale();
          }
    }
       
}
