/*
 * Lists route records ("tratte") whose generica field is 0, shows the selected one in a detail
 * form with departure and arrival postal-code panels, and lets users with the edit permission
 * create or update one. The constructor checks the view permission, builds the table model, the
 * row sorter and a one-row search table above the list, then starts the data load, which hands its
 * work back to the event thread. A selection in the list is turned from a view index into a model
 * index, and the matching record in insieme_t.vettoreT is copied into the form. Save validates
 * with check(), writes the form back with costruisci(), stores the record and reloads the list.
 * The flags in_modifica and in_new decide which toolbar shows and whether the fields can be
 * edited. When a MyTraListini frame opens this one through chiamante, a double click hands the
 * chosen code back to that frame and closes this one.
 */
package lorbelor.tratte;

import tellebex.MyDesktopWindow;
import tellebex.cap.CAP;
import tellebex.cap.InsiemeCAP;
import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;
import tellebex.configurazioni.MyProprietaFrame;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableRowSorter;

import lorbelor.listini.MyTraListini;

import utils.AvvioSuThread;
import utils.Funzioni;
import utils.FunzioniLorbelor;
import utils.GenericTableRenderer;
import utils.Performance;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.ToolTipHeader;

/**
 * Serves as its own listener for three things: selection changes in the list (valueChanged),
 * clicks on the list (mouseClicked, which acts only on double clicks) and internal-frame events
 * (only internalFrameClosing does work).
 */
public class MyTratte  extends javax.swing.JInternalFrame implements ListSelectionListener, MouseListener, InternalFrameListener{
 
    String civetta_permessi;

    //permessi
    public static int size_diritti = 2;
    /**
     * Holds the two permission keys this frame checks, and size_diritti matches its length. The
     * constructor and controlla_diritti test these exact spellings, including the mixed case of
     * the second key.
     */
    public static String[] array_diritti = {"TRATTE_VISUALIZZA","Tratte_Modifica"};
    
    /**
     * Built by crea_toolbar with only Save and Cancel. visualizzazione puts it in place of
     * jToolBar1 at NORTH of the content pane while in_modifica is true.
     */
    JToolBar jToolBarMod; // sostituzione della toolbar x modifiche alla tratta
    
    TratteTableModel ttm; //table model degli oggetti tratta
    /**
     * Its vettoreT is the list that both ttm and seleziona read. Model row indices point straight
     * into it, so ttm must be pointed at it again after every load, as filtra does.
     */
    InsiemeTratte insieme_t; //vettore di tratte a runtime
    JScrollPane scroll;
    JTable jTableTratte;
    /**
     * Holds at most one row of search text, one cell per column. TextEditor turns each edited cell
     * into a regex filter on the same column of the list.
     */
    TratteFixedModel tfm; //model della tabella di filtraggio dati
    JScrollPane fixedScroll;
    JTable fixedTable;
    /**
     * Installed on jTableTratte in aggiungi_tabelle. All row filtering goes through it, and
     * setting its filter to null shows every row again.
     */
    private javax.swing.table.TableRowSorter <TratteTableModel> sorter;
    RowFilter<TratteTableModel, Object> rf = null;
    /**
     * Holds one filter per column of ttm, and the list position equals the column index. Each slot
     * starts as "(?i)", a case-insensitive empty pattern that matches any cell, so when they are
     * ANDed only the slots with typed text do any filtering. TextEditor.newFilter replaces slots
     * by position, so the list must keep exactly getColumnCount entries.
     */
    ArrayList<RowFilter<TratteTableModel, Object>> andFilters = new ArrayList<RowFilter<TratteTableModel, Object>>();
    /**
     * True while the search row is shown. valueChanged and mouseClicked convert view rows to model
     * rows only when this is true. The list's own header is hidden, so without a filter the view
     * order is taken to equal the model order.
     */
    boolean in_filter = false;

    /**
     * in_new never holds without in_modifica: Nuovo sets both, and a successful Save or a
     * confirmed Cancel clears both. Save chooses insert or update from in_new alone.
     */
    public boolean in_modifica = false; //indica la modalità modifica
    public boolean in_new = false; //indica la modalità aggiunta
    /**
     * Only filtra writes this flag, and it only ever sets it to true.
     */
    boolean non_tutte_le_righe = false;

    /*variabili varie (chiamate)*/
    public Tratta t_selezione;
    Funzioni f = new Funzioni(); //funzioni di utilità
    private FunzioniLorbelor ft = new FunzioniLorbelor(); //controlli
    /**
     * The opener sets these before use when this frame works as a picker. If chiamante is a
     * MyTraListini, a double click writes the chosen code into that frame's jTableTratte at row
     * row_chiamante, column 0. If chiamante is null, double clicks do nothing and closing falls
     * back to DISPOSE_ON_CLOSE.
     */
    public JInternalFrame chiamante;public int row_chiamante;
    public boolean f_c5_open =  false;public boolean f_te_open =  false;public  boolean f_al_open =  false;
    /* fine variabili varie */
    
    InsiemeCAP insieme_cap = null; //cap di partenza
    InsiemeCAP insieme_cap_a = null; //cap di arrivo

    /**
     * The models and the sorter are created before initComponents and aggiungi_tabelle, because
     * those wire them into components. caricamento_dati_iniziale waits on the event thread through
     * invokeAndWait. When the frame is built on that thread, as main does, the load therefore
     * cannot run until this constructor returns, and by then the selection listener added below is
     * in place.
     */
    public MyTratte() {
        Performance perf = new Performance("+++ ISTANZA  MyTratte +++");

        addInternalFrameListener(this);

        // Without the view permission an error is reported and the frame is disposed and not
        // built.
        if (! MyDesktopWindow.profilo.controllaPermesso( "TRATTE_VISUALIZZA" )){
                (Configurazioni.eccezione).gestisci("7.1", null);
                dispose();
                // Returning here leaves the models, tables and form fields null, so nothing else
                // may be called on this instance.
                return;
        }

        /*costruzione degli oggetti x la visualizzazione */
        ttm = new TratteTableModel();

        // Stays empty until filtra calls caricamento, so the table shows no rows before the first
        // load finishes.
        insieme_t = new InsiemeTratte();

        jTableTratte = new JTable(ttm);
        // The navigation buttons, valueChanged and mouseClicked all rely on getSelectedRow being
        // the only selected row.
        jTableTratte.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);//consentita solo la selezione singola

        sorter = new TableRowSorter <TratteTableModel> (ttm);

        // Fills andFilters with one match-all filter per column. With three columns, for example,
        // slots 0 to 2 each hold "(?i)", which is only the inline case-insensitive flag with an
        // empty pattern, so a find succeeds on any string.
        for (int i = 0; i < ttm.getColumnCount(); i++) {
            RowFilter<TratteTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
            andFilters.add(i, rf_local);
        }

        tfm = new TratteFixedModel();
        tfm.setFIXED_NUM(0);
        fixedTable = new JTable(tfm);
        // The search table shrinks all columns to fit its width, and no horizontal scrolling is
        // used to line it up with the list.
        fixedTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

        //costruzione comp.
        initComponents();
        crea_toolbar();

        // Must follow initComponents, because it adds both scroll panes to panel p, which
        // initComponents creates.
        aggiungi_tabelle();

        //caricamento dei dati su thread separato
        new AvvioSuThread(this, "caricamento_dati_iniziale");
        //***************************************************************
        
        //selection listener x la tabella
        ListSelectionModel listSelectionModel = jTableTratte.getSelectionModel();
        // After this listener is added, every selection change, including the one formatta makes,
        // loads the selected record into the form.
        listSelectionModel.addListSelectionListener(this);

        // Must follow initComponents, because the three buttons it may disable are created there.
        controlla_diritti();

        //settaggio della posizione e dimensione finestra
        this.setLocation(ConfigurazioneFinestre.GetPoint(getClass().getName(), new Point(200, 0)));
        // Saved position and size are stored under the class name, with (200, 0) and 700 by 330 as
        // defaults. The component listener set in initComponents writes later moves and resizes
        // back under the same key.
        this.setSize(ConfigurazioneFinestre.GetDimension(getClass().getName(), new Dimension(700, 330) ));

        /*gestione prestazioni *///
        perf.fine();
    }
    
    /**
     * Runs filtra, formatta and visualizzazione on the event thread and blocks the calling thread
     * until they finish. It must be called from another thread, because invokeAndWait throws an
     * Error on the event thread. Refresh reuses it, so every refresh reruns the query and formatta
     * selects row 0 again.
     */
    public void caricamento_dati_iniziale() throws Exception {
        java.awt.EventQueue.invokeAndWait(new Runnable() {
            public void run() {
        filtra(); //caricamento dati
        formatta(); //formattazione tabella
        visualizzazione();//impostazioni x abilitazione e visual.
        repaint();
            }
        });
    }

    /**
     * Only disables the buttons. Nothing here turns these three buttons back on, so they stay off
     * for the life of the frame when Tratte_Modifica is missing.
     */
    private void controlla_diritti(){
        //controllo diritti
        if (! MyDesktopWindow.profilo.controllaPermesso( "Tratte_Modifica" )) {
            jButtonModifica.setEnabled(false);
            jButtonNuovo.setEnabled(false);
            jButtonElimina.setEnabled(false);
        }
    }
    
    /**
     * Builds the edit-mode toolbar that visualizzazione swaps in. Its two buttons are local
     * variables, so they can be reached only through their action listeners.
     */
    private void crea_toolbar(){
        //*************** sostituzione delle toolbar
        
        jToolBarMod = new javax.swing.JToolBar();
        javax.swing.JButton jButtonSalva= new javax.swing.JButton();
        javax.swing.JButton jButtonAnnulla= new javax.swing.JButton();

        jButtonSalva.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/document-save-as.png"))); // NOI18N
        jButtonSalva.setText("Salva");
        // Unlike the main toolbar buttons, Save and Cancel are focusable. Clicking Save therefore
        // takes focus away from a CAP field, and that field's locality lookup runs.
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
     * Stacks two tables in panel p, the search table at NORTH and the list at CENTER. The list's
     * own header is suppressed, so the search table's header serves as the shared column header,
     * and its horizontal scrolling drives the list.
     */
    private void aggiungi_tabelle(){
        
        // JTable calls setColumnHeaderView on its enclosing scroll pane to install its header.
        // Making that call do nothing keeps the list without a header of its own.
        scroll = new JScrollPane(jTableTratte) {
            //nasconde l'intestazione della tabella principale
            @Override
            public void setColumnHeaderView(Component view) {
            }
        };

        // The list never shows its own horizontal bar. Its position is moved only by the listener
        // on the search table's bar, which keeps the columns of the two tables lined up.
        scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        fixedScroll = new JScrollPane(fixedTable);
        fixedScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        // A height of 25 leaves room for the header alone. Filtra and Clean raise it to 65 when
        // the 30-pixel search row is shown.
        fixedScroll.setPreferredSize(new Dimension(400, 25));
        JScrollBar bar = fixedScroll.getVerticalScrollBar();
        // Keeping a vertical bar always present, but one that paints nothing and is as wide as a
        // real bar, makes the search table's viewport as narrow as the list's when the list shows
        // its vertical bar, so the columns stay aligned.
        JScrollBar dummyBar = new JScrollBar() {

            @Override
            public void paint(Graphics g) {
            }
        };
        dummyBar.setPreferredSize(bar.getPreferredSize());
        fixedScroll.setVerticalScrollBar(dummyBar);
        
        // Declared final so that the anonymous listener below can read it.
        final JScrollBar bar1 = scroll.getHorizontalScrollBar();
        JScrollBar bar2 = fixedScroll.getHorizontalScrollBar();

        // The link runs one way only: scrolling the search table moves the list by the same pixel
        // value, but not the reverse.
        bar2.addAdjustmentListener(new AdjustmentListener() {

            public void adjustmentValueChanged(AdjustmentEvent e) {
                bar1.setValue(e.getValue());
            }
        });

        jTableTratte.setModel(ttm);
        // Turning on auto-creation installs a fresh sorter at once, so setRowSorter(sorter) has to
        // come after it, or newFilter and Filtra would act on a sorter the table does not use.
        // With auto-creation on, a later setModel on jTableTratte would also replace sorter.
        jTableTratte.setAutoCreateRowSorter(true);
        jTableTratte.setRowSorter(sorter);
        jTableTratte.setFillsViewportHeight(true);

        p.add(scroll, java.awt.BorderLayout.CENTER);
        p.add(fixedScroll, java.awt.BorderLayout.NORTH);
    
    }
    //##########################################################################
    //**************************************************************************
    //********************** gestione dati utente oggetto **********************
    /* Tratta  */
   //03============================================================= INIZIO
    public void visualizzazione(){
        //abilitazione dettaglio
        jTextCodice.setEnabled(in_modifica);
        // Every editable detail field follows in_modifica, so the form is read-only while
        // browsing. The two province fields are not listed here: initComponents makes them
        // non-editable, and they are filled only by the CAP lookups.
        jTextDescrizione.setEnabled(in_modifica);
        jTextKm.setEnabled(in_modifica);
        
        jTextCapP.setEnabled(in_modifica);
        jTextCapA.setEnabled(in_modifica);
        jComboLocA.setEnabled(in_modifica);
        jComboLocP.setEnabled(in_modifica);
        
        
        // A remove followed by an add at NORTH swaps the toolbars. Removing a component that is
        // not present does nothing, so repeated calls in the same mode still leave one toolbar.
        // While editing, tab 0 (the list) is disabled, so no other row can be picked in the middle
        // of an edit.
        if (in_modifica ) {
            //cambio di toolbar
            getContentPane().remove(jToolBar1);
            getContentPane().add(jToolBarMod, BorderLayout.NORTH);
            jTabbedPane1.setEnabledAt(0, false);
        } else {
            getContentPane().remove(jToolBarMod);
            getContentPane().add(jToolBar1, BorderLayout.NORTH);
            jTabbedPane1.setEnabledAt(0, true);
        }

        // perchè non visualizzava il cambiamento di bottoni nella toolbar
        getContentPane().validate();
        getContentPane().repaint();

    }

    /**
     * Runs after every load and after every filter change, from TextEditor.newFilter, Filtra and
     * Clean. Selecting view row 0 fires valueChanged, which loads that record into the form. If
     * the filtered list is empty, nothing is selected and the form keeps its previous values. The
     * method then installs the renderers, the search cell editor and the tooltip headers again.
     */
    public void formatta() {

        //seleziona la riga 0 all'apertura
        if (jTableTratte.getRowCount() != 0)
        jTableTratte.getSelectionModel().setSelectionInterval(0,0);

        jTableTratte.setDefaultRenderer(Object.class, new GenericTableRenderer());

        fixedTable.setRowHeight(30);
        // Registered for String.class, so it is used only on search-table columns whose
        // getColumnClass reports String.
        fixedTable.setDefaultEditor(String.class, new TextEditor());
        // The 30-pixel row set above matches the 65-pixel strip height used while the search row
        // is shown.
        fixedTable.setDefaultRenderer(Object.class, new RicercaCellRenderer());

        //doppio click sulla tabella
        jTableTratte.addMouseListener(this);

        header_tebella();
    }

    /**
     * Gives both tables a ToolTipHeader that shares the same three tooltip texts, matched to
     * columns by position. If anything throws, the catch leaves the headers as they were at that
     * point.
     */
    public void header_tebella(){
        
        try {
            //lista di stringhe che contiene le descrizioni del tooltip
            String[] toolTipStr={"Codice Tratta", "Chilometri Tratta", "Descrizione"};
            //crea i due header
            ToolTipHeader header1 = new ToolTipHeader(jTableTratte.getColumnModel());
            ToolTipHeader header2 = new ToolTipHeader(fixedTable.getColumnModel());
            header1.setToolTipStrings(toolTipStr);
            header2.setToolTipStrings(toolTipStr);
            fixedTable.setTableHeader(header2);
            jTableTratte.setTableHeader(header1);

            //disabilita il ridimensionamento delle colonne
            header1.setResizingAllowed(false);
            header2.setResizingAllowed(false);

        } catch (Exception e) {
        }
    }

    /**
     * Only records with generica=0 are listed, ordered by cod_tratta. With righe_ricerca at 0 no
     * LIMIT is added. With 500, for example, the query ends in " LIMIT 0,500", and getting 500
     * rows back sets non_tutte_le_righe, because more rows may exist. The query is run again on
     * every refresh and after every successful save.
     */
    public void filtra (){
        //visualizza le tratte non generiche
        String query = "select mtra_tratte.*  from mtra_tratte WHERE generica=0 ORDER BY cod_tratta ASC ";// viene unita la clausola LIMIT caso tranne se righe_ricerca è zero
        if (Configurazioni.righe_ricerca != 0){ //limite al numero di record
            query = query + " LIMIT 0," + Configurazioni.righe_ricerca ;
        }//if righe_ricerca
        
        // ttm must be pointed at the new list straight after loading, because valueChanged and
        // seleziona use model rows as indices into vettoreT.
        insieme_t.caricamento(query);
        ttm.setDataTratta(insieme_t.vettoreT);
        if ((Configurazioni.righe_ricerca != 0) && (insieme_t.vettoreT.size() >= Configurazioni.righe_ricerca)) {
            non_tutte_le_righe = true;//serve solo ad informare
        }
    }

    /**
     * Also empties both locality combos, so that riempi_campi and the CAP lookups add localities
     * to empty lists instead of appending to old ones.
     */
    public void azzera(){
        jTextCodice.setText("");
        jTextDescrizione.setText("");
        jTextKm.setText("");
        
        jTextCapA.setText("");
        jTextCapP.setText("");
        jComboLocA.removeAllItems();
        jComboLocP.removeAllItems();
        jTextProvArrivo.setText("");
        jTextProvPartenza.setText("");
    }
    
    /**
     * row is a model index into insieme_t.vettoreT. valueChanged and mouseClicked call this only
     * after checking that 0 <= row <= ttm.getRowCount()-1.
     */
    public void seleziona (int row){
        azzera(); //azzero i campi danni di selezione
        t_selezione = new Tratta(); //crea l'oggetto

        t_selezione = (Tratta) insieme_t.vettoreT.elementAt(row);

        // Both calls come before riempi_campi, which reads getCp() and getCa() right after them.
        t_selezione.seleziona_cap_a(0); //caricamento inset di cap anche se cè solo 1 elem
        t_selezione.seleziona_cap_p(0);
        riempi_campi();
    }
    
    /**
     * Expects getCp() and getCa() to be non-null on the selected record. It ends with
     * visualizzazione, so field enablement matches the current mode after every selection.
     */
    public void riempi_campi(){
        //chiamata da seleziona(), riempi jtextfield con l'oggetto selezianto
        jTextCodice.setText(t_selezione.getCod_tratta());
        jTextDescrizione.setText(t_selezione.getDescrizione());
        // Double.toString gives text such as "12.5", or "1.0E7" for values of ten million and
        // above, before f.formattaNumero formats it.
        jTextKm.setText(f.formattaNumero(Double.toString(t_selezione.getKm())));
        
        //caso.1 ho più valori di parteza
            jTextCapP.setText(t_selezione.getCp().getCap());
            // The combo was emptied by azzera, so it holds only this record's localities. The
            // first addItem makes that item selected. If getDescrizione_sel() is not in the list,
            // setSelectedItem leaves that first item selected.
            for(Iterator i = t_selezione.getCp().getArray_descrizione().iterator(); i.hasNext(); ) {
                jComboLocP.addItem((String)i.next()); //aggiunge le varie località nella jcombobox
            }
            jComboLocP.setSelectedItem(t_selezione.getCp().getDescrizione_sel());//seleziona quella predefinita
            jTextProvPartenza.setText(t_selezione.getCp().getCd_provincia());
            
        
        //caso.1 ho più valori di arrivo
            jTextCapA.setText(t_selezione.getCa().getCap());
            for(Iterator i = t_selezione.getCa().getArray_descrizione().iterator(); i.hasNext(); ) {
                jComboLocA.addItem((String)i.next());
            }
            jComboLocA.setSelectedItem(t_selezione.getCa().getDescrizione_sel());//seleziona quella predefinita
            jTextProvArrivo.setText(t_selezione.getCa().getCd_provincia());

        visualizzazione();
    }
    
    /**
     * Copies the form into t_selezione. It requires jTextKm to hold text that Double.valueOf
     * accepts, or else NumberFormatException is thrown. It also requires both
     * locality combos to have a selected item, or else toString() is called on null.
     */
    private void costruisci() {

        //seleziona i vari parametri
        t_selezione.setCod_tratta(jTextCodice.getText());
        t_selezione.setDescrizione(jTextDescrizione.getText());
        t_selezione.setKm(Double.valueOf(jTextKm.getText()));
        // Always stores generica 0, so a saved record matches the WHERE clause in filtra and shows
        // up again after the reload.
        t_selezione.setGenerica(0);

        //seleziona l'id di cap partenzata
        if (t_selezione.getCp() == null)
            t_selezione.setCp(new CAP());
        // A Tratta made by Nuovo starts with no CAP objects, so both the CAP and its set are
        // created here when they are missing.
        if (t_selezione.getInsieme_cap_p() == null)
            t_selezione.setInsieme_cap_p(new InsiemeCAP());
        // The id comes from f.id_cap, which is given the typed postal code and the selected
        // locality text.
        t_selezione.getCp().setId(f.id_cap(jTextCapP.getText(), jComboLocP.getSelectedItem().toString()));
        t_selezione.getInsieme_cap_p().vettoreC.add(t_selezione.getCp());
        
        //seleziona l'id di cap arrivo
        if (t_selezione.getCa() == null)
            t_selezione.setCa(new CAP());
        // The same steps as for departure, applied to the arrival CAP, its set and the arrival
        // fields.
        if (t_selezione.getInsieme_cap_a() == null)
            t_selezione.setInsieme_cap_a(new InsiemeCAP());
        t_selezione.getCa().setId(f.id_cap(jTextCapA.getText(), jComboLocA.getSelectedItem().toString()));
        t_selezione.getInsieme_cap_a().vettoreC.add(t_selezione.getCa());
    }
    
    /**
     * Checks the code, then the km, then the localities, then uniqueness. It shows one dialog and
     * returns false at the first failure. Save calls it before costruisci, which depends on km
     * parsing and on both combos having a selection.
     */
    private boolean check(){

        if (jTextCodice.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "Inserire il codice articolo");
            return false;
        }
        try {
            // Whatever Double.valueOf accepts passes here, for example "12.5", " 12.5 " or "1e3".
            // A comma decimal such as "12,5" throws and shows the Km message.
            Double.valueOf(jTextKm.getText());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(this, "Inserire i Km");
            return false;
        }
        if (jComboLocP.getSelectedItem() == null || jComboLocA.getSelectedItem() == null) {
            JOptionPane.showMessageDialog(this, "Selezionare la località di partenza e di arrivo");
            return false;
        }
        //controlla che il codice sia univoco!
        if (in_new)
            if (ft.id_tratta_da_codice(jTextCodice.getText())!= 0){
                JOptionPane.showMessageDialog(this, "Esiste già una Tratta con questo Codice");
                return false;
            }

        return true;
    }
    //03============================================================= FINE
    
    private void initComponents() {
        // Builds the main toolbar, the Elenco tab with the empty panel p that aggiungi_tabelle
        // later fills, and the Dettaglio tab holding the form. The size from pack() is later
        // overridden by setSize in the constructor.
        java.awt.GridBagConstraints gridBagConstraints;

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
        jPanel3 = new javax.swing.JPanel();
        jLabelCodice = new javax.swing.JLabel();
        jTextCodice = new javax.swing.JTextField();
        jLabelCodiceBarreProdotto = new javax.swing.JLabel();
        jTextKm = new javax.swing.JTextField();
        jLabelNote = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTextDescrizione = new javax.swing.JTextArea();
        jPanel1 = new javax.swing.JPanel();
        jLabelVia1 = new javax.swing.JLabel();
        jTextCapP = new javax.swing.JTextField();
        jLabelCodiceBarreProdotto1 = new javax.swing.JLabel();
        jComboLocP = new javax.swing.JComboBox<String>();
        jLabelCF = new javax.swing.JLabel();
        jTextProvPartenza = new javax.swing.JTextField();
        jPanel4 = new javax.swing.JPanel();
        jLabelVia2 = new javax.swing.JLabel();
        jTextCapA = new javax.swing.JTextField();
        jLabelCodiceBarreProdotto2 = new javax.swing.JLabel();
        jComboLocA = new javax.swing.JComboBox<String>();
        jLabelCF1 = new javax.swing.JLabel();
        jTextProvArrivo = new javax.swing.JTextField();

        setClosable(true);
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Lorbelor \\ Tratte");
        // Every move and resize is written to ConfigurazioneFinestre, and the constructor reads
        // those values back the next time the frame is opened.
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
        // Not focusable, so clicking these toolbar buttons leaves keyboard focus where it was.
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

        // Elenco is tab 0 and Dettaglio, added below, is tab 1. Every setSelectedIndex and
        // setEnabledAt call in the frame relies on this order.
        jTabbedPane1.addTab("Elenco", jPanelElenco);

        jPanelDettaglio.setLayout(new java.awt.BorderLayout());

        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel3.setLayout(new java.awt.GridBagLayout());

        jLabelCodice.setText("Codice Tratta");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jLabelCodice, gridBagConstraints);

        jTextCodice.setMinimumSize(new java.awt.Dimension(200, 30));
        jTextCodice.setPreferredSize(new java.awt.Dimension(200, 30));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jTextCodice, gridBagConstraints);

        jLabelCodiceBarreProdotto.setText("Km");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabelCodiceBarreProdotto, gridBagConstraints);

        jTextKm.setMinimumSize(new java.awt.Dimension(200, 30));
        jTextKm.setPreferredSize(new java.awt.Dimension(200, 30));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jTextKm, gridBagConstraints);

        jLabelNote.setText("Descrizione");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabelNote, gridBagConstraints);

        jScrollPane1.setMinimumSize(new java.awt.Dimension(400, 76));
        jScrollPane1.setPreferredSize(new java.awt.Dimension(400, 76));

        jTextDescrizione.setColumns(60);
        jTextDescrizione.setRows(5);
        jScrollPane1.setViewportView(jTextDescrizione);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jScrollPane1, gridBagConstraints);

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Partenza", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 11), new java.awt.Color(0, 102, 0))); // NOI18N
        jPanel1.setLayout(new java.awt.GridBagLayout());

        jLabelVia1.setText("CAP");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jLabelVia1, gridBagConstraints);

        jTextCapP.setMinimumSize(new java.awt.Dimension(200, 30));
        jTextCapP.setPreferredSize(new java.awt.Dimension(80, 30));
        // When this field loses focus, its locality combo and province field are refilled for the
        // code that was typed.
        jTextCapP.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTextCapPFocusLost(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jTextCapP, gridBagConstraints);

        jLabelCodiceBarreProdotto1.setText("Località");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jLabelCodiceBarreProdotto1, gridBagConstraints);

        jComboLocP.setMinimumSize(new java.awt.Dimension(71, 27));
        jComboLocP.setPreferredSize(new java.awt.Dimension(170, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jComboLocP, gridBagConstraints);

        jLabelCF.setText("Provincia");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jLabelCF, gridBagConstraints);

        // Read-only. It is filled only from the CAP lookup and by riempi_campi.
        jTextProvPartenza.setEditable(false);
        jTextProvPartenza.setMinimumSize(new java.awt.Dimension(50, 27));
        jTextProvPartenza.setPreferredSize(new java.awt.Dimension(50, 27));
        jTextProvPartenza.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTextProvPartenzaFocusLost(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jTextProvPartenza, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jPanel1, gridBagConstraints);

        jPanel4.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Arrivo", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 11), new java.awt.Color(153, 0, 51))); // NOI18N
        jPanel4.setLayout(new java.awt.GridBagLayout());

        jLabelVia2.setText("CAP");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel4.add(jLabelVia2, gridBagConstraints);

        jTextCapA.setMinimumSize(new java.awt.Dimension(200, 30));
        jTextCapA.setPreferredSize(new java.awt.Dimension(80, 30));
        jTextCapA.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTextCapAFocusLost(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel4.add(jTextCapA, gridBagConstraints);

        jLabelCodiceBarreProdotto2.setText("Località");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel4.add(jLabelCodiceBarreProdotto2, gridBagConstraints);

        jComboLocA.setMinimumSize(new java.awt.Dimension(71, 27));
        jComboLocA.setPreferredSize(new java.awt.Dimension(170, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel4.add(jComboLocA, gridBagConstraints);

        jLabelCF1.setText("Provincia ");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel4.add(jLabelCF1, gridBagConstraints);

        jTextProvArrivo.setEditable(false);
        jTextProvArrivo.setMinimumSize(new java.awt.Dimension(50, 27));
        jTextProvArrivo.setPreferredSize(new java.awt.Dimension(50, 27));
        jTextProvArrivo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTextProvArrivoFocusLost(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel4.add(jTextProvArrivo, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jPanel4, gridBagConstraints);

        jPanel2.add(jPanel3, java.awt.BorderLayout.CENTER);

        jPanelDettaglio.add(jPanel2, java.awt.BorderLayout.CENTER);

        jTabbedPane1.addTab("Dettaglio", jPanelDettaglio);

        getContentPane().add(jTabbedPane1, java.awt.BorderLayout.CENTER);

        // pack() sizes the frame to its preferred size, but the constructor resizes it straight
        // afterwards.
        pack();
    }
    
    /**
     * Chooses insert or update from in_new. On success it leaves edit mode, reloads the list and
     * switches to the list tab. If the database call fails, it stays in edit mode with the form
     * untouched so the user can correct it and try again. If check() fails, nothing changes.
     */
    private void jButtonSalvaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSalvaActionPerformed

        if (in_new) {
            if (check()) {
                costruisci(); //costruzione degli oggetti con i dati di selezione
                //inserisce la nuova tratta
                boolean check2 = t_selezione.inserisciTratta(true);
                if (check2) {
                    in_new = false;
                    in_modifica = false;
                    filtra();
                    // Called after the flags are cleared, so it puts jToolBar1 back and enables
                    // the list tab again.
                    visualizzazione();
                    jTabbedPane1.setSelectedIndex(0);

                } else {
                    JOptionPane.showMessageDialog(this,"Si è verificato un errore al momento dell'inserimento dei dati nel database,\nRicontrollare i campi riempiti e non.\nSe il problema persiste contattare Sistemi Delta");
                }

            }

        } else { //se si è in modiica

            if (check()) {
                costruisci();
                //aggiorna i dati della tratta
                boolean check2 = t_selezione.modificaTratta(true);
                if (check2) {
                    in_modifica = false;
                    filtra();
                    visualizzazione();
                    jTabbedPane1.setSelectedIndex(0);
                } else {
                    JOptionPane.showMessageDialog(this,"Si è verificato un errore al momento della modifica dei dati nel database,\nRicontrollare i campi riempiti e non.\nSe il problema persiste contattare Sistemi Delta");
                }
            }

        }

    }//GEN-LAST:event_jButtonSalvaActionPerformed

    /**
     * Does not reload or restore anything. The edited text stays in the fields until another row
     * is selected, and t_selezione is unchanged, because only costruisci writes to it.
     */
    private void jButtonAnnullaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonAnnullaActionPerformed

        int res = JOptionPane.showConfirmDialog(this,"Abbandonare le modifiche?");
        if (res == JOptionPane.YES_OPTION) {
                in_new = false;
                in_modifica = false;
                visualizzazione();
                jTabbedPane1.setSelectedIndex(0);
            }

    }//GEN-LAST:event_jButtonAnnullaActionPerformed

    /**
     * Clearing the selection fires valueChanged with view row -1, and that event loads nothing.
     * azzera then empties the form, and t_selezione becomes a new Tratta that is not in the list.
     * Save creates its CAP objects in costruisci.
     */
    private void jButtonNuovoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonNuovoActionPerformed
        in_new = true; //in aggiunta
        // rimuove la selezione di riga
        jTableTratte.getSelectionModel().clearSelection();
        azzera();
        t_selezione = new Tratta();

        in_modifica = true;
        jTabbedPane1.setSelectedIndex(1);
        visualizzazione();

    }//GEN-LAST:event_jButtonNuovoActionPerformed

    /**
     * in_new stays false, so Save updates the record last loaded by seleziona instead of inserting
     * a new one.
     */
    private void jButtonModificaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonModificaActionPerformed
        in_modifica = true;
        visualizzazione();
        if (jTabbedPane1.getSelectedIndex() == 0 ) jTabbedPane1.setSelectedIndex(1);
    }//GEN-LAST:event_jButtonModificaActionPerformed

    private void jButtonEliminaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonEliminaActionPerformed



    }//GEN-LAST:event_jButtonEliminaActionPerformed

    /**
     * The wait cursor covers only the creation and display of the properties frame, which all
     * happens on the event thread. That frame is added to the same desktop pane as this one.
     */
    private void jButtonFormActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFormActionPerformed
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
                    MyProprietaFrame oggetto = new MyProprietaFrame();
                    getDesktopPane().add(oggetto);
                    oggetto.setLocation(200,0);
                    oggetto.setVisible(true);
                    oggetto.moveToFront();
                    setCursor( new Cursor(Cursor.DEFAULT_CURSOR));
    }//GEN-LAST:event_jButtonFormActionPerformed

    private void jButtonFirstActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFirstActionPerformed
        // First checks the view row count, as the index it sets is a view index; Previous checks
        // the model row count.
        if (jTableTratte.getRowCount() != 0) {
            jTableTratte.getSelectionModel().setSelectionInterval(0, 0);
        }
    }//GEN-LAST:event_jButtonFirstActionPerformed

    private void jButtonPreviousActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonPreviousActionPerformed

       // getSelectedRow returns -1 when nothing is selected, so the > 0 test also covers that
       // case. If view row 3 is selected, for example, row 2 is selected next.
       if ((jTableTratte.getSelectedRow() > 0) && (ttm.getRowCount() != 0)) {
            jTableTratte.getSelectionModel().setSelectionInterval(jTableTratte.getSelectedRow()-1,jTableTratte.getSelectedRow()-1);
       }
    }//GEN-LAST:event_jButtonPreviousActionPerformed

    private void jButtonNextActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonNextActionPerformed
        // With no selection, getSelectedRow is -1. With five rows, -1 < 4 holds and row 0 is
        // selected. On row 4 the test 4 < 4 fails and the selection stays. With no rows, -1 < -1
        // fails.
        if (jTableTratte.getSelectedRow() < jTableTratte.getRowCount()-1) {
            jTableTratte.getSelectionModel().setSelectionInterval(jTableTratte.getSelectedRow()+1,jTableTratte.getSelectedRow()+1);
        }
    }//GEN-LAST:event_jButtonNextActionPerformed

    private void jButtonLastActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonLastActionPerformed
        // Uses view indices, so with a filter active it selects the last row that is visible. With
        // five visible rows, that is view row 4.
        if (jTableTratte.getRowCount() != 0) {
        jTableTratte.getSelectionModel().setSelectionInterval(jTableTratte.getRowCount()-1,jTableTratte.getRowCount()-1);
        }
    }//GEN-LAST:event_jButtonLastActionPerformed

    private void jButtonRefreshActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonRefreshActionPerformed
        // Reloads on a new thread just as the constructor does. The row filter on the sorter is
        // not touched, so the search row keeps filtering the reloaded list.
        new AvvioSuThread(this, "caricamento_dati_iniziale");
    }//GEN-LAST:event_jButtonRefreshActionPerformed

    /**
     * Shows or hides the search row. Showing it adds one row of empty strings to tfm, raises the
     * strip to 65 pixels so the header and the 30-pixel row fit, and puts the focus in the first
     * cell. Hiding it drops the row and installs a fresh tfm. Both branches end in formatta, which
     * installs the editor and headers again on the table that may now have a new model.
     */
    private void jButtonFiltraActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFiltraActionPerformed
        if (in_filter == false) {
            in_filter = true;
            String[] a_ric = {"", "", "", ""};
            tfm.addRow(a_ric);
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400, 65));
            p.add(fixedScroll, java.awt.BorderLayout.NORTH);
            p.repaint();
            repaint();
            fixedTable.setCellSelectionEnabled(true);
            // Selecting cell (0, 0) and asking for focus lets the user type into the first search
            // cell straight away.
            fixedTable.changeSelection(0, 0, false, false);
            fixedTable.requestFocus();
        } else {
            in_filter = false;
            tfm.deleteRow();
            tfm = new TratteFixedModel();
            fixedTable.setModel(tfm);
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400, 25));
            // Removes every row filter from the view, and andFilters is reset to match-all
            // patterns.
            sorter.setRowFilter(null);
            for (int i = 0; i < andFilters.size(); i++) {
                RowFilter<TratteTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
                andFilters.set(i, rf_local);
            }
            p.add(fixedScroll, java.awt.BorderLayout.NORTH);
            p.repaint();
            repaint();
        }
        formatta();
    }//GEN-LAST:event_jButtonFiltraActionPerformed

    /**
     * Acts only while the search row is shown. It removes the sorter's filter, installs a fresh
     * tfm with one empty row, and builds andFilters again with one match-all pattern per ttm
     * column.
     */
    private void jButtonCleanActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCleanActionPerformed
        if (in_filter == true) {
            in_filter = true;
            sorter.setRowFilter(null);

            String[] a_ric = {"", "", "", ""};
            tfm = new TratteFixedModel();
            fixedTable.setModel(tfm);
            tfm.addRow(a_ric);

            // A new list replaces the old one. TextEditor reads the outer andFilters field on
            // every call, so later filter edits fill this new list.
            andFilters = new ArrayList<RowFilter<TratteTableModel, Object>>();
            for (int i = 0; i < ttm.getColumnCount(); i++) {
                RowFilter<TratteTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
                andFilters.add(i, rf_local);
            }

            // update view
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400, 65));
            p.add(fixedScroll, java.awt.BorderLayout.NORTH);
            p.repaint();
            repaint();
        }
        formatta();
    }//GEN-LAST:event_jButtonCleanActionPerformed

    private void jTextProvPartenzaFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTextProvPartenzaFocusLost
        
    }//GEN-LAST:event_jTextProvPartenzaFocusLost

    /**
     * Called from the component listener for every move of the frame.
     */
    private void posizione_finestra(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_logga_dimensioni
        ConfigurazioneFinestre.SetPoint(getClass().getName(),getLocation());
    }//GEN-LAST:event_logga_dimensioni

    private void finestra_ridimensionata(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_finestra_ridimensionata
        ConfigurazioneFinestre.SetDimension(getClass().getName(),getSize());
    }//GEN-LAST:event_finestra_ridimensionata

    /**
     * Fills the departure locality combo with all localities found for the typed code, and the
     * first one becomes selected. If the lookup returns none, the combo is left empty with no
     * selection, and check() then blocks saving.
     */
    private void jTextCapPFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTextCapPFocusLost
        // seleziona le località del cap
        CAP c = new CAP();//oggetto
        c.seleziona_tutti(jTextCapP.getText());
            //pulisco la lista di descrizioni
            jComboLocP.removeAllItems();

            for(Iterator i = c.getArray_descrizione().iterator(); i.hasNext(); ) {
                jComboLocP.addItem((String)i.next());
            }

            jTextProvPartenza.setText(c.getCd_provincia());
    }//GEN-LAST:event_jTextCapPFocusLost

    /**
     * The same steps as the departure lookup, applied to the arrival code, its combo and the
     * arrival province field.
     */
    private void jTextCapAFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTextCapAFocusLost
        // seleziona le località del cap
        CAP c = new CAP();//oggetto
        c.seleziona_tutti(jTextCapA.getText());
            //pulisco la lista di descrizioni
            jComboLocA.removeAllItems();

            for(Iterator i = c.getArray_descrizione().iterator(); i.hasNext(); ) {
                jComboLocA.addItem((String)i.next());
            }

            jTextProvArrivo.setText(c.getCd_provincia());
    }//GEN-LAST:event_jTextCapAFocusLost

    private void jTextProvArrivoFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTextProvArrivoFocusLost

    }//GEN-LAST:event_jTextProvArrivoFocusLost

    /**
     * Opens the frame outside any desktop pane. The constructor's permission check reads
     * MyDesktopWindow.profilo, so that must already be set.
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new MyTratte().setVisible(true);
            }
        });
    }
    /**
     * Cell editor for the search row. As an inner class it reaches the frame's andFilters, sorter
     * and rf, and it reads the typed text from tf.
     */
    public class TextEditor extends RicercaCellEditor {
        RowFilter<TratteTableModel, Object> rf_local = null;

        /**
         * For example, typing "mi" in column 1 makes slot 1 "(?i)mi". regexFilter uses find, so
         * that slot keeps any row whose column 1 contains "mi" in any case, while the other slots
         * still match everything. The text is treated as a regex, so input such as "(" fails to
         * compile. The error is then reported through Funzioni, and the previous filter stays in
         * force.
         */
        public void newFilter(int col) {
            try {
                rf_local = RowFilter.regexFilter("(?i)" + tf.getText(), col);
                andFilters.set(col, rf_local);
            } catch (java.util.regex.PatternSyntaxException e) {
                    Funzioni. inviaBugPerEmail(e);
                            Funzioni. LogStackTrace(e);
                return;
            }
            // The sorter then shows only rows that pass every slot. formatta selects view row 0 of
            // the filtered result.
            rf = RowFilter.andFilter(andFilters);
            sorter.setRowFilter(rf);
            formatta();
        }
    }
        //#############################################################################
        //#####################LISTENER PER LA SELEZIONE DEI DATI######################

    @Override
        public void valueChanged(ListSelectionEvent e) {
            // Turns the selected view row into a model row before indexing vettoreT. modelRow
            // starts at 1000000000, so with a filter and no selection (viewRow -1) it stays above
            // ttm.getRowCount()-1 and nothing is loaded. Without a filter, -1 fails the lower
            // bound instead. Adjusting events are not skipped, so dragging across rows loads each
            // row it passes.
            int viewRow = jTableTratte.getSelectedRow();
            int modelRow = 1000000000;
            if (in_filter) {
                if (viewRow >= 0)
                    modelRow = jTableTratte.convertRowIndexToModel(viewRow);
            } else
                modelRow = viewRow;
            if (modelRow <= ttm.getRowCount()-1 )
                if (modelRow >= 0 )
                    seleziona(modelRow);
        }
//#############################################################################
    //metodo che legge il doppio click
    @Override
    public void mouseClicked(MouseEvent e) {
        // Only double clicks count. The first click of the pair has already selected the row
        // through valueChanged, so getSelectedRow returns it. Nothing happens unless chiamante is
        // set.
        if (e.getClickCount() == 2) {
            JTable jtb = (JTable) e.getSource();

            int viewRow = jtb.getSelectedRow();
            int modelRow = 1000000000;
            if (in_filter) {
                if (viewRow >= 0)
                    modelRow = jTableTratte.convertRowIndexToModel(viewRow);
            } else
                modelRow = viewRow;
            if (modelRow <= ttm.getRowCount()-1 )
                if (modelRow >= 0 ){
                    Tratta t = new Tratta();
                    t = (Tratta) insieme_t.vettoreT.elementAt(modelRow);
                    // The exact class is compared, so a subclass of MyTraListini would not match.
                    // For any non-null caller, the frame is disposed after the double click,
                    // whether or not a value was handed over.
                    if (chiamante != null){//CHIAMATA DA
                        if (chiamante.getClass() == MyTraListini.class){
                        
                            // Handing the code over needs that table to be editing, because
                            // JTable.getCellEditor() returns null otherwise. The code is given to
                            // the editor as its value, stopCellEditing then commits it at row
                            // row_chiamante, column 0, and help mode is switched off.
                            if (((MyTraListini) chiamante).aiuto_riga_t) {
                                //setto il valore alla jtable della tratta listino
                            ((MyTraListini) chiamante).jTableTratte.getCellEditor().getTableCellEditorComponent(((MyTraListini) chiamante).jTableTratte, t.getCod_tratta(),false,row_chiamante,0);
                            ((MyTraListini) chiamante).jTableTratte.getCellEditor().stopCellEditing();

                            //termina l'aiuto sulla riga
                            ((MyTraListini) chiamante).aiuto_riga_t = false;
                            }

                        }

                        //chiudo la finestra.
                        this.dispose();
                    }
                }
            }
        }

    //metodi inutilizzati del listener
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

    
    /**
     * Required by InternalFrameListener, like the other empty handlers below. Only
     * internalFrameClosing does any work.
     */
    @Override
    public void internalFrameOpened(InternalFrameEvent e) {
    }

    /**
     * When the frame is open as a picker and is closed without a choice, this clears the caller's
     * aiuto_riga_t so the caller leaves help mode, then disposes this frame. Without a caller,
     * DISPOSE_ON_CLOSE from initComponents handles the closing.
     */
    @Override
    public void internalFrameClosing(InternalFrameEvent e) {
        if (chiamante != null){
            if (chiamante.getClass() == MyTraListini.class){
            if (((MyTraListini)chiamante).aiuto_riga_t) {((MyTraListini)chiamante).aiuto_riga_t = false;}
            }
            this.dispose();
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
    private javax.swing.JButton jButtonStampa;
    private javax.swing.JComboBox<String> jComboLocA;
    private javax.swing.JComboBox<String> jComboLocP;
    private javax.swing.JLabel jLabelCF;
    private javax.swing.JLabel jLabelCF1;
    private javax.swing.JLabel jLabelCodice;
    private javax.swing.JLabel jLabelCodiceBarreProdotto;
    private javax.swing.JLabel jLabelCodiceBarreProdotto1;
    private javax.swing.JLabel jLabelCodiceBarreProdotto2;
    private javax.swing.JLabel jLabelNote;
    private javax.swing.JLabel jLabelVia1;
    private javax.swing.JLabel jLabelVia2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanelDettaglio;
    private javax.swing.JPanel jPanelElenco;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar.Separator jSeparator1;
    private javax.swing.JToolBar.Separator jSeparator2;
    private javax.swing.JToolBar.Separator jSeparator3;
    /**
     * Public. Index 0 is the list and index 1 is the form, and visualizzazione disables index 0
     * while editing.
     */
    public javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JTextField jTextCapA;
    private javax.swing.JTextField jTextCapP;
    private javax.swing.JTextField jTextCodice;
    private javax.swing.JTextArea jTextDescrizione;
    private javax.swing.JTextField jTextKm;
    private javax.swing.JTextField jTextProvArrivo;
    private javax.swing.JTextField jTextProvPartenza;
    private javax.swing.JToolBar jToolBar1;
    /**
     * Holds the search strip at NORTH and the list at CENTER. aggiungi_tabelle adds both, and
     * Filtra and Clean add the strip again after changing its size.
     */
    private javax.swing.JPanel p;
    // End of variables declaration//GEN-END:variables

    }
