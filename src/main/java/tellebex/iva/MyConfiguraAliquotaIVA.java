/*
 * Shows the enabled rows of conf_aliquote_iva in a list tab and edits one rate at a time in a
 * details tab, covering its code, value, non-deductible share and description. filtra loads the
 * rows into insieme_a and hands them to the list model. Selecting a row copies that record into
 * a_selezione and the detail fields; saving first checks the fields, then copies them back and
 * inserts or updates the record. A one-row search strip above the list narrows the loaded rows
 * with per-column regexes, or reruns the query with LIKE when the load reached the row cap. When
 * another frame is set as caller, a double-click writes the chosen code into that frame and closes
 * this one.
 */
package tellebex.iva;

import fenvovio.das.MyDAS;

import tellebex.MyDesktopWindow;
import tellebex.causali_contabili.MyCausaliContabili;
import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;
import tellebex.configurazioni.MyProprietaFrame;
import tellebex.corrispettivi.MyConfigurazioneCorrispettivi;
import tellebex.documenti.MyDocumentiAttivi;
import tellebex.primanota.MyRegistrazioni;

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
import javax.swing.table.TableRowSorter;

import magazzino.articoli.MyArticoli;
import magazzino.ddtOUT.MyDDTOut;
import magazzino.fOUT.MyFOut;
import magazzino.fpIN.MyfpIN;
import magazzino.listini.MyImportaListini;
import magazzino.ncIN.MyncIN;
import magazzino.ncOUT.MyNcOut;

import lorbelor.fatturazione.MyTraFatturazione;
import lorbelor.fatture_passive_autostrade.MyTraFattureAutostrade;
import lorbelor.fatture_vettori.MyTraFattureVettori;
import lorbelor.manutenzione_articoli.MyArticoliManutenzione;
import lorbelor.manutenzione_ddi.MyDDIManutenzione;

import utils.Funzioni;
import utils.GenericTableRenderer;
import utils.MyTrace;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.ToolTipHeader;

/**
 * The frame listens to its own list for selection changes and for double clicks. The flags below
 * decide which toolbar is shown, whether saving inserts or updates, and how searching is done.
 */
@SuppressWarnings("serial")
public class MyConfiguraAliquotaIVA extends javax.swing.JInternalFrame implements ListSelectionListener,MouseListener{
    /**
     * Edit toolbar with Salva and Annulla. visualizzazione puts it in place of jToolBar1 while
     * in_modifica is true.
     */
    JToolBar jToolBarMod;
    /**
     * Row model of the list. filtra and newFilter both give it insieme_a.vettoreAliquota, so a
     * model row index is also an index into that vector, which seleziona and mouseClicked rely on.
     */
    AliquotaTableModel atm;
    /**
     * Loader that runs a query through caricamento and keeps the rows in vettoreAliquota. Each
     * reload replaces what the list shows.
     */
    InsiemeAliquota insieme_a;
    JScrollPane scroll;
    JTable jTableAliquota;
    /**
     * Model of the search strip. The list's own header is hidden, so the strip's header is the
     * only column header shown for both tables.
     */
    AliquotaFixedModel afm;
    JScrollPane fixedScroll;
    JTable fixedTable;
    /**
     * The only sorter installed on the list, used for header sorting and for in-memory filtering.
     * With it active, view row numbers can differ from model row numbers.
     */
    private TableRowSorter<AliquotaTableModel> sorter;
    RowFilter<AliquotaTableModel,Object> rf=null;
    /**
     * Holds one regex filter per column, at the index of that column. Each starts as "(?i)", which
     * matches any cell, so AND-ing them only narrows rows on columns where text was typed.
     */
    ArrayList<RowFilter<AliquotaTableModel,Object>> andFilters = new ArrayList<RowFilter<AliquotaTableModel,Object>>();     
    /**
     * True while the search strip is open. It also tells valueChanged and mouseClicked to convert
     * view rows to model rows.
     */
    boolean in_filter=false;
    /**
     * True while the detail fields are editable, both when editing and when creating a record.
     */
    boolean in_modifica=false;
    /**
     * True only while a new record is being created. It makes save call inserisci instead of
     * modifica and turns on the duplicate-code check.
     */
    boolean in_new=false;
    /**
     * Set when a load returned as many rows as Configurazioni.righe_ricerca. The database may then
     * hold rows that were not loaded, so searching queries the database instead of filtering in
     * memory.
     */
    boolean non_tutte_le_righe=false; 
    /**
     * Record shown in the details tab. seleziona or Nuovo sets it, and costruisci, inserisci,
     * modifica and elimina work on it.
     */
    Aliquota a_selezione;
    Funzioni f=new Funzioni();
    /**
     * Public so another frame can set it. When non-null, a double-click sends the chosen code back
     * to that frame, into row row_chiamante of its table, and closing this frame clears that
     * frame's matching flags.
     */
    public JInternalFrame chiamante;
    public int row_chiamante;
    
    /**
     * Order matters. The column filters exist before any search can run. initComponents creates p
     * and the buttons that aggiungi_tabelle and controlla_diritti use. crea_toolbar builds the
     * toolbar visualizzazione swaps in. The selection listener is registered before formatta
     * selects row 0, so the detail fields are filled on opening.
     */
    public MyConfiguraAliquotaIVA(){
        atm=new AliquotaTableModel();
        insieme_a=new InsiemeAliquota();
        jTableAliquota=new JTable(atm);
        jTableAliquota.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        sorter = new TableRowSorter<AliquotaTableModel>(atm);
        // Builds one "(?i)" filter per column so andFilters.set(col, …) in newFilter always finds
        // a slot. With four columns this gives indexes 0 to 3.
        for(int i=0;i<atm.getColumnCount();i++){
            RowFilter<AliquotaTableModel,Object> rf_local=RowFilter.regexFilter("(?i)",i);
            andFilters.add(i,rf_local);
        }
        afm=new AliquotaFixedModel();
        afm.setFIXED_NUM(0);
        fixedTable=new JTable(afm);
        fixedTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        initComponents();
        crea_toolbar();
        aggiungi_tabelle();
        // Loads the data before formatta runs, so there is a first row to select.
        filtra();
        //ascolto i cambiamenti sulla tabella di sopra
        ListSelectionModel listSelectionModel = jTableAliquota.getSelectionModel();
        listSelectionModel.addListSelectionListener(this);
        formatta();
        visualizzazione();
        controlla_diritti();
        // Restores the position and size saved under this class name. The first time, it falls
        // back to (200,0) and 600x800, which replace the size that pack gave.
        setLocation(ConfigurazioneFinestre.GetPoint(getClass().getName(),new Point(200,0)));
        setSize(ConfigurazioneFinestre.GetDimension(getClass().getName(),new Dimension(600,800)));
    }
    
    /**
     * Without the permission CONFIGURAZIONE_TABELLE_MODIFICA, the three buttons that lead to
     * database writes are disabled. Navigation, search, refresh and Proprietà stay usable.
     */
    private void controlla_diritti(){
        if(!MyDesktopWindow.profilo.controllaPermesso("CONFIGURAZIONE_TABELLE_MODIFICA")){
            jButtonModifica.setEnabled(false);
            jButtonNuovo.setEnabled(false);           
            jButtonElimina.setEnabled(false);
        }
    }
    
    /**
     * Only builds the edit toolbar and wires its buttons. The toolbar is not added to the frame
     * here.
     */
    private void crea_toolbar(){
        jToolBarMod = new JToolBar();
        JButton jButtonSalva = new JButton();
        JButton jButtonAnnulla = new JButton();
        
        jButtonSalva.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/document-save-as.png")));//NOI18N
        jButtonSalva.setText("Salva");
        jButtonSalva.setFocusable(true);
        jButtonSalva.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonSalva.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt) {
                jButtonSalvaActionPerformed(evt);
            }});
        jToolBarMod.add(jButtonSalva);
        
        jButtonAnnulla.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/edit-undo.png")));//NOI18N
        jButtonAnnulla.setText("Annulla");
        jButtonAnnulla.setFocusable(true);
        jButtonAnnulla.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonAnnulla.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt) {
                jButtonAnnullaActionPerformed(evt);
            }});
        jToolBarMod.add(jButtonAnnulla);
        
    }
    
    /**
     * Puts the list in the centre of p and the search pane above it in the north.
     */
    private void aggiungi_tabelle() {
        //aggiungo la piccolina
        scroll = new JScrollPane(jTableAliquota){
            // Hide the table's column header.
            public void setColumnHeaderView(Component view) {
            }
        };
        
        // The list never shows a horizontal bar. Horizontal position comes from the search pane
        // through the listener below.
        scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        fixedScroll = new JScrollPane(fixedTable);
        fixedScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        fixedScroll.setPreferredSize(new Dimension(400, 25));
        
        JScrollBar bar = fixedScroll.getVerticalScrollBar();
        // A bar with the real bar's preferred size that paints nothing. The search pane keeps the
        // same right-hand gutter as the list's visible vertical bar, so the columns of both tables
        // line up.
        JScrollBar dummyBar = new JScrollBar() {
            public void paint(Graphics g) {
                // We don't have to paint anything.  The dummy bar should always paint itself as invisible.
            }
        };
        dummyBar.setPreferredSize(bar.getPreferredSize());
        fixedScroll.setVerticalScrollBar(dummyBar);
        final JScrollBar bar1 = scroll.getHorizontalScrollBar();
        final JScrollBar bar2 = fixedScroll.getHorizontalScrollBar();
        // Each change to the search pane's horizontal bar is copied to the list's bar, so both
        // tables scroll sideways together.
        bar2.addAdjustmentListener(new AdjustmentListener(){
            public void adjustmentValueChanged(AdjustmentEvent e){
                bar1.setValue(e.getValue());
            }
        });
        jTableAliquota.setModel(atm);
        // Turning on auto-creation installs a new sorter at once. The setRowSorter call that
        // follows replaces it with sorter, the instance the filter code updates, so these two
        // lines must stay in this order.
        jTableAliquota.setAutoCreateRowSorter(true);
        jTableAliquota.setRowSorter(sorter);
        jTableAliquota.setFillsViewportHeight(true);
        
        p.add(scroll,BorderLayout.CENTER);
        p.add(fixedScroll,BorderLayout.NORTH);
    }
    
    /**
     * The fields are enabled only while in_modifica is true, and the matching toolbar goes in the
     * north. Disabling tab 0 keeps the user on Dettagli until save or cancel. validate and repaint
     * make the swap appear at once.
     */
    public void visualizzazione(){
        jTextAliquota.setEnabled(in_modifica);
        jTextCodice.setEnabled(in_modifica);
        jTextIndetraibilita.setEnabled(in_modifica);
        jTextDescrizione.setEnabled(in_modifica);
        if(in_modifica){
            getContentPane().remove(jToolBar1);
            getContentPane().add(jToolBarMod,BorderLayout.NORTH);
            jTabbedPane1.setEnabledAt(0,false);
        } else{
            getContentPane().remove(jToolBarMod);
            getContentPane().add(jToolBar1,BorderLayout.NORTH);
            jTabbedPane1.setEnabledAt(0,true);
        }
        getContentPane().validate();
        getContentPane().repaint();
    }
    
    /**
     * Called after each reload or filter change. Selecting row 0 fires valueChanged, which fills
     * the detail fields; an empty list is left without a selection.
     */
    public void formatta(){
        if(jTableAliquota.getRowCount()!=0)
        jTableAliquota.getSelectionModel().setSelectionInterval(0,0);
        jTableAliquota.setDefaultRenderer(Object.class, new GenericTableRenderer());
        // 30-pixel rows: with the strip open, fixedScroll is set to 65 pixels tall, leaving room
        // for the header and one search row.
        fixedTable.setRowHeight(30);
        //prova di editor sulla tabella fissa
        fixedTable.setDefaultEditor(String.class,new TextEditor());
        fixedTable.setDefaultRenderer(Object.class,new RicercaCellRenderer());
        fixedTable.getColumnModel().getColumn(2);
        
        // Double clicks on the list arrive in mouseClicked through this registration.
        jTableAliquota.addMouseListener(this);
        
        header_tebella();
    }
    
    /**
     * The tooltips follow column order: code, value, non-deductible share, description. Both
     * headers are replaced because the strip's columns are rebuilt when its model changes. Any
     * exception is swallowed, so a header problem leaves default headers instead of stopping the
     * frame.
     */
    public void header_tebella(){
        //header con tooltip per le due tabelle
        try{ 
            String [] toolTipStr={"Codice Aliquota","Valore Aliquota","Indetraibilit\u00e0","Descrizione"};
            ToolTipHeader header1 = new ToolTipHeader(jTableAliquota.getColumnModel());
            ToolTipHeader header2 = new ToolTipHeader(fixedTable.getColumnModel());
            header1.setToolTipStrings(toolTipStr);
            header2.setToolTipStrings(toolTipStr);
            fixedTable.setTableHeader(header2);
            jTableAliquota.setTableHeader(header1);  
            // Resizing is off on both headers. The two tables have separate column models, so
            // dragging one header would not move the other table's columns.
            header1.setResizingAllowed(false);
            header2.setResizingAllowed(false);
        }
        catch(Exception e){};
    }
    
    /**
     * Loads the enabled rates ordered by code. With righe_ricerca at 50, the query ends with "
     * LIMIT 0,50"; at 0, no limit is added.
     */
    public void filtra(){
        String query="SELECT * FROM conf_aliquote_iva WHERE abilita='1' ORDER BY codice ASC ";
        if(Configurazioni.righe_ricerca!=0)query+=" LIMIT 0,"+Configurazioni.righe_ricerca;
        insieme_a.caricamento(query);
        atm.setDataAliquota(insieme_a.vettoreAliquota);
        // With a cap of 50, a load of 50 rows sets the flag, while a load of 49 leaves it
        // unchanged.
        if(Configurazioni.righe_ricerca!=0 && (insieme_a.vettoreAliquota.size()>=Configurazioni.righe_ricerca))non_tutte_le_righe=true;
    }
    
    /**
     * row must be a model index into the loaded vector, not a view index.
     */
    public void seleziona(int row){
        a_selezione=new Aliquota();
        a_selezione=(Aliquota)insieme_a.vettoreAliquota.elementAt(row);
        riempi_campi();
    }
    
    /**
     * The numbers are written through string concatenation, so a value of 22 appears as "22.0".
     */
    public void riempi_campi(){
        jTextAliquota.setText(""+a_selezione.getAliquota());
        jTextCodice.setText(a_selezione.getCodice());
        jTextDescrizione.setText(a_selezione.getDescrizione());
        jTextIndetraibilita.setText(""+a_selezione.getIndetraibilita());
    }
    
    /**
     * Must run only after check() has passed. Double.valueOf throws on text check would reject,
     * such as "22,5".
     */
    private void costruisci(){
        a_selezione.setAliquota(Double.valueOf(jTextAliquota.getText()));
        a_selezione.setCodice(jTextCodice.getText());
        a_selezione.setDescrizione(jTextDescrizione.getText());
        a_selezione.setIndetraibilita(Double.valueOf(jTextIndetraibilita.getText()));
    }
    
    /**
     * Checks run in order: empty code, empty rate, empty share, non-numeric values, then the
     * duplicate code. Only the first failure is reported. The duplicate lookup runs only for new
     * records, so editing can keep the record's own code.
     */
    private boolean check(){
        String codice=jTextCodice.getText();
        if(jTextCodice.getText().equals("")){JOptionPane.showMessageDialog(this, "Inserire un codice Aliquota valido");return false;}
        if(jTextAliquota.getText().equals("")){JOptionPane.showMessageDialog(this, "Inserire un'Aliquota");return false;}
        if(jTextIndetraibilita.getText().equals("")){JOptionPane.showMessageDialog(this, "Inserire un'Indetraibilit\u00e0");return false;}
        try{Double.valueOf(jTextAliquota.getText());Double.valueOf(jTextIndetraibilita.getText());}catch(NumberFormatException e){JOptionPane.showMessageDialog(this, "Inserire valori numerici validi");return false;}
        // A non-zero result from check_id_codice_aliquota is treated as an existing rate with this
        // code.
        if(in_new && f.check_id_codice_aliquota(codice)!=0){JOptionPane.showMessageDialog(this,"Esiste gi\u00e0 un'Aliquota con questo Codice");return false;} 
        return true;
    }
        
        /**
         * Save. Both branches validate first, so costruisci never sees empty or non-numeric text.
         */
        private void jButtonSalvaActionPerformed(ActionEvent evt) {
            if(in_new){
                if(check()){
                    costruisci();
                    // When inserisci returns false, the frame stays in edit mode with the typed
                    // values, so they can be corrected and saved again.
                    boolean check = a_selezione.inserisci(false);
                    if (check) {
                        in_new = false;
                        in_modifica = false;
                        // Reloads so the list includes the new row, then returns to read mode on
                        // the Elenco tab.
                        filtra();
                        visualizzazione();
                        jTabbedPane1.setSelectedIndex(0);
                    } else {
                        JOptionPane.showMessageDialog(
                                this, "Si è verificato un errore al momento dell'inserimento dei dati nel database,\n"
                                        + "Ricontrollare i campi riempiti e non.\n"
                                        + "Se il problema persiste contattare Orione");
                    }
                }
            } else if(check()){
                costruisci();
                // Update path. in_new is false, so this covers Modifica on the record selected in
                // the list.
                boolean check = a_selezione.modifica(false);
                if (check) {
                    in_modifica = false;
                    filtra();
                    visualizzazione();
                    jTabbedPane1.setSelectedIndex(0);
                } else {
                    JOptionPane.showMessageDialog(
                            this,"Si è verificato un errore al momento della modifica dei dati nel database,\n" +
                                            "Ricontrollare i campi riempiti e non.\n"+
                                            "Se il problema persiste contattare Orione");
                }
            }
        }
        
        /**
         * Only YES leaves edit mode; NO or closing the dialog keeps editing. The detail fields are
         * filled again the next time a row is selected.
         */
        private void jButtonAnnullaActionPerformed(ActionEvent evt) {
            int res=JOptionPane.showConfirmDialog(this,"Abbandonare le modifiche?");
            if(res==JOptionPane.YES_OPTION){
                in_modifica=false;
                in_new=false;
                visualizzazione();
                jTabbedPane1.setSelectedIndex(0);
            }
        }
        
        /**
         * Builds the read toolbar, the two tabs and the detail form. The list tables are added to
         * p later by aggiungi_tabelle.
         */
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
            jTabbedPane1 = new JTabbedPane();
            jPanelElenco = new JPanel();
            p = new JPanel();
            jPanelDettaglio = new JPanel();
            jPanel2 = new JPanel();
            jPanel3 = new JPanel();
            jLabelCodice = new JLabel();
            jTextCodice = new JTextField();
            jLabelCF = new JLabel();
            jTextIndetraibilita = new JTextField();
            jLabelPiva = new JLabel();
            jTextAliquota = new JTextField();
            jPanel4 = new JPanel();
            jLabelNote = new JLabel();
            jScrollPane1 = new JScrollPane();
            jTextDescrizione = new JTextArea();

            setClosable(true);
            setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
            setIconifiable(true);
            setMaximizable(true);
            setResizable(true);
            setTitle("Configurazioni \\ Aliquote I.V.A.");
            // Only internalFrameClosing does work, handing off to chiusura_frame.
            this.addInternalFrameListener(new InternalFrameListener(){
                
                public void internalFrameOpened(InternalFrameEvent evt){
                }
                
                public void internalFrameActivated(InternalFrameEvent evt){
                }
                
                public void internalFrameDeactivated(InternalFrameEvent evt){
                }
                
                public void internalFrameClosed(InternalFrameEvent evt){
                }
                
                public void internalFrameClosing(InternalFrameEvent evt){
                    chiusura_frame(evt);
                }
                
                public void internalFrameDeiconified(InternalFrameEvent evt){
                }
                
                public void internalFrameIconified(InternalFrameEvent evt){
                }
            });
            // Every move and resize is saved under the class name, which the constructor reads
            // back on the next opening.
            this.addComponentListener(new ComponentAdapter() {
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

            // The read toolbar starts in the north; visualizzazione swaps it with jToolBarMod.
            getContentPane().add(jToolBar1, BorderLayout.NORTH);

            jPanelElenco.setLayout(new BorderLayout());

            p.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
            p.setLayout(new BorderLayout());
            jPanelElenco.add(p, BorderLayout.CENTER);

            // Tab 0 is Elenco and tab 1 is Dettagli. The setSelectedIndex and setEnabledAt calls
            // use these indexes.
            jTabbedPane1.addTab("Elenco", jPanelElenco);

            jPanelDettaglio.setLayout(new BorderLayout());

            jPanel2.setLayout(new GridBagLayout());

            jPanel3.setLayout(new GridBagLayout());

            // jPanel3 grid: row 0 holds the code label and row 1 the code field. Row 2 holds the
            // labels "Aliquota" at column 0 and "Indetraibilita" at column 1, and row 3 holds
            // their fields below them.
            jLabelCodice.setText("Codice Aliquota");
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(0, 10, 0, 0);
            jPanel3.add(jLabelCodice, gridBagConstraints);

            jTextCodice.setMinimumSize(new Dimension(200, 30));
            jTextCodice.setPreferredSize(new Dimension(200, 30));
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(0, 10, 0, 0);
            jPanel3.add(jTextCodice, gridBagConstraints);

            jLabelCF.setText("Aliquota");
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 2;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(0, 10, 0, 0);
            jPanel3.add(jLabelCF, gridBagConstraints);

            jTextIndetraibilita.setMinimumSize(new Dimension(200, 30));
            jTextIndetraibilita.setPreferredSize(new Dimension(200, 30));
            gridBagConstraints = new GridBagConstraints();
            // jTextIndetraibilita goes at column 1 of row 3, under the "Indetraibilita" label,
            // while jTextAliquota goes at column 0.
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 3;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(0, 10, 0, 0);
            jPanel3.add(jTextIndetraibilita, gridBagConstraints);

            jLabelPiva.setText("Indetraibilita");
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 2;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(0, 10, 0, 0);
            jPanel3.add(jLabelPiva, gridBagConstraints);

            jTextAliquota.setMinimumSize(new Dimension(200, 30));
            jTextAliquota.setPreferredSize(new Dimension(200, 30));
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 3;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(0, 10, 0, 0);
            jPanel3.add(jTextAliquota, gridBagConstraints);

            jPanel2.add(jPanel3, new GridBagConstraints());

            jPanel4.setLayout(new GridBagLayout());

            jLabelNote.setText("Descrizione");
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(0, 10, 0, 0);
            jPanel4.add(jLabelNote, gridBagConstraints);

            jTextDescrizione.setColumns(60);
            jTextDescrizione.setRows(5);
            jScrollPane1.setViewportView(jTextDescrizione);

            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(0, 10, 0, 0);
            jPanel4.add(jScrollPane1, gridBagConstraints);

            // The description block sits below jPanel3 in jPanel2, which is anchored west in the
            // details tab.
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 3;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(5, 1, 0, 0);
            jPanel2.add(jPanel4, gridBagConstraints);

            jPanelDettaglio.add(jPanel2, BorderLayout.WEST);

            jTabbedPane1.addTab("Dettagli", jPanelDettaglio);

            getContentPane().add(jTabbedPane1, BorderLayout.CENTER);

            // pack sets an initial size, which the constructor then overrides with the saved
            // dimension.
            pack();
        }
        
        /**
         * in_new is set before the selection is cleared. Clearing fires valueChanged with view row
         * -1, which its range check rejects, so the blank record stays in the fields. riempi_campi
         * then shows whatever a fresh Aliquota holds.
         */
        private void jButtonNuovoActionPerformed(ActionEvent evt) {
            in_new=true;
            jTableAliquota.getSelectionModel().clearSelection();
            a_selezione=new Aliquota();
            riempi_campi();
            in_modifica=true;
            jTabbedPane1.setSelectedIndex(1);
            visualizzazione();
        }
        
        /**
         * Edits a_selezione, the record currently selected. in_new stays false, so Salva updates
         * it instead of inserting.
         */
        private void jButtonModificaActionPerformed(ActionEvent evt) {
            in_modifica=true;
            visualizzazione();
            if(jTabbedPane1.getSelectedIndex()==0){
                jTabbedPane1.setSelectedIndex(1);
            }
        }
        
        /**
         * Switches to Dettagli first so the record being deleted is in view during the
         * confirmation. The frame returns to the list whatever the answer is.
         */
        private void jButtonEliminaActionPerformed(ActionEvent evt) {
            jTabbedPane1.setSelectedIndex(1);
            int res=JOptionPane.showConfirmDialog(this,"Sei sicuro di voler eleiminare questa Aliquota?");
            if(res==JOptionPane.YES_OPTION){
                // The value passed here is JOptionPane.YES_OPTION, since this line runs only for
                // that answer. A reload follows so the deleted rate leaves the list.
                a_selezione.elimina(res);
                in_modifica=false;
                filtra();
            }
            visualizzazione();
            jTabbedPane1.setSelectedIndex(0);
        }
        
        /**
         * Opens the properties frame in the same desktop pane, with a wait cursor while it is
         * built.
         */
        private void jButtonFormActionPerformed(ActionEvent evt) {
            this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            MyProprietaFrame oggetto = new MyProprietaFrame();
            this.getDesktopPane().add(oggetto);
            oggetto.setLocation(200, 0);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
        
        /**
         * Selection moves through the selection model, so each button below refreshes the details
         * through valueChanged.
         */
        private void jButtonFirstActionPerformed(ActionEvent evt) {
            if(jTableAliquota.getRowCount()!=0){
                jTableAliquota.getSelectionModel().setSelectionInterval(0, 0);
            }
        }
        
        /**
         * Moves up only when a row after the first is selected. At row 0, or with no selection
         * (-1), nothing changes.
         */
        private void jButtonPreviousActionPerformed(ActionEvent evt) {
            try{
                if(jTableAliquota.getSelectedRow()>0 && atm.getRowCount()!=0){
                    jTableAliquota.getSelectionModel().setSelectionInterval(jTableAliquota.getSelectedRow()-1,jTableAliquota.getSelectedRow()-1);
                }
            }catch(Exception err){
                MyTrace.log.severe("RAGGIUNTO ULTIMO");
                err.printStackTrace();
            }
        }
        
        private void jButtonNextActionPerformed(ActionEvent evt) {
            try{
                // With no selection, -1 is below getRowCount()-1, so Next selects row 0. With 5
                // rows and row 4 selected, 4<4 is false and nothing happens. With an empty list,
                // -1<-1 is false.
                if(jTableAliquota.getSelectedRow()<jTableAliquota.getRowCount()-1){
                    jTableAliquota.getSelectionModel().setSelectionInterval(jTableAliquota.getSelectedRow()+1,jTableAliquota.getSelectedRow()+1);
                }
            }catch(Exception err){
                MyTrace.log.severe("RAGGIUNTO ULTIMO");
                err.printStackTrace();
            }
        }
        
        /**
         * Selects the last view row, if any.
         */
        private void jButtonLastActionPerformed(ActionEvent evt) {
            if(jTableAliquota.getRowCount()!=0){
                jTableAliquota.getSelectionModel().setSelectionInterval(jTableAliquota.getRowCount()-1,jTableAliquota.getRowCount()-1);
            }
        }
        
        /**
         * Reloads from the database, selects the first row again and reapplies the current mode.
         */
        private void jButtonRefreshActionPerformed(ActionEvent evt) {
            filtra();
            formatta();
            visualizzazione();
        }
        
        /**
         * First press: an empty row is added to the strip's model, the strip grows from 25 to 65
         * pixels, and focus goes to the code search cell. Second press: the strip is emptied, all
         * filters are reset, and a capped list is reloaded.
         */
        private void jButtonFiltraActionPerformed(ActionEvent evt) {
            if(!in_filter){
                in_filter=true;
                // Four empty strings, one search cell per list column.
                String [] a_ric={"","","",""};
                afm.addRow(a_ric);
                fixedScroll.setViewportView(fixedTable);
                fixedScroll.setPreferredSize(new Dimension(400, 65));
                p.add(fixedScroll,BorderLayout.NORTH);
                p.repaint();
                repaint();
                fixedTable.setCellSelectionEnabled(true);
                // Selecting cell (0,0) and requesting focus lets typing go straight into the code
                // column's search cell.
                fixedTable.changeSelection(0,0, false, false);
                fixedTable.requestFocus();
            } else {
                in_filter=false;
                afm.deleteRow();
                // A new model for the strip, 25 pixels high again, so only the shared header
                // shows.
                afm=new AliquotaFixedModel();
                fixedTable.setModel(afm);
                fixedScroll.setViewportView(fixedTable);
                fixedScroll.setPreferredSize(new Dimension(400, 25));
                // Removing the row filter and resetting each slot to "(?i)" returns to the full
                // loaded list, and a later search starts from clean filters.
                sorter.setRowFilter(null);
                for(int i=0;i<andFilters.size();i++){
                    RowFilter<AliquotaTableModel,Object> rf_local=RowFilter.regexFilter("(?i)",i);
                    andFilters.set(i,rf_local);
                }
                // A capped search replaced the loaded rows with a query result, so the unfiltered
                // capped list is loaded again.
                if(non_tutte_le_righe)filtra();
                p.add(fixedScroll,BorderLayout.NORTH);
                p.repaint();
                repaint();
            }
            // setModel rebuilt the strip's columns, and formatta puts back their editor, renderer
            // and tooltip header.
            formatta();
        }
        /**
         * Works only while the strip is open. It clears the sorter filter, gives the strip a new
         * empty search row, and rebuilds andFilters with a "(?i)" slot for each column.
         */
        private void jButtonCleanActionPerformed(ActionEvent evt) {
            if(in_filter){
                in_filter=true;
                sorter.setRowFilter(null);
                String [] a_ric={"","",""};
                afm=new AliquotaFixedModel();
                fixedTable.setModel(afm);
                afm.addRow(a_ric);
                andFilters = new ArrayList<RowFilter<AliquotaTableModel,Object>>();   
                for(int i=0;i<atm.getColumnCount();i++){
                    RowFilter<AliquotaTableModel,Object> rf_local=RowFilter.regexFilter("(?i)",i);            
                    andFilters.add(i,rf_local);
                }
                fixedScroll.setViewportView(fixedTable);
                fixedScroll.setPreferredSize(new Dimension(400, 65));
                p.add(fixedScroll,BorderLayout.NORTH);
                p.repaint();
                repaint();
            }
            formatta();
        }
        
        /**
         * The position is saved under the class name, which the constructor reads back.
         */
        private void posizione_finestra(ComponentEvent evt) {
            // salvataggio posizione finestra
            ConfigurazioneFinestre.SetPoint(getClass().getName(),getLocation());
        }
        
        private void finestra_ridimensionata(ComponentEvent evt) {  
            ConfigurazioneFinestre.SetDimension(getClass().getName(),getSize());
            
        }
        
        /**
         * For the caller's exact class, clears each of its flags listed here that is still set, so
         * that frame does not treat the lookup as open. getClass()== does not match subclasses.
         * Without a caller, the DISPOSE_ON_CLOSE setting closes the frame.
         */
        private void chiusura_frame(InternalFrameEvent evt) {
            if(chiamante!=null){
                if(chiamante.getClass()==MyCausaliContabili.class && ((MyCausaliContabili)chiamante).aiuto_iva_a) ((MyCausaliContabili)chiamante).aiuto_iva_a=false;
                if(chiamante.getClass()==MyRegistrazioni.class && ((MyRegistrazioni)chiamante).aiuto_iva_a)((MyRegistrazioni)chiamante).aiuto_iva_a=false;
                if(chiamante.getClass()==MyfpIN.class && ((MyfpIN)chiamante).aiuto_iva_a)((MyfpIN)chiamante).aiuto_iva_a=false;
                if(chiamante.getClass()==MyncIN.class && ((MyncIN)chiamante).aiuto_iva_a)((MyncIN)chiamante).aiuto_iva_a=false;
                if(chiamante.getClass()==MyDAS.class && ((MyDAS)chiamante).aiuto_iva_a)((MyDAS)chiamante).aiuto_iva_a=false;
                if(chiamante.getClass()==MyDDIManutenzione.class && ((MyDDIManutenzione)chiamante).aiuto_iva_a)((MyDDIManutenzione)chiamante).aiuto_iva_a=false;
                if(chiamante.getClass()==MyFOut.class && ((MyFOut)chiamante).aiuto_iva_a)((MyFOut)chiamante).aiuto_iva_a=false;
                // A class can have more than one flag. Each test is independent, so every set flag
                // of that class is cleared.
                if(chiamante.getClass()==MyFOut.class && ((MyFOut)chiamante).aiuto_iva_art)((MyFOut)chiamante).aiuto_iva_art=false;
                if(chiamante.getClass()==MyDDTOut.class && ((MyDDTOut)chiamante).aiuto_iva_art)((MyDDTOut)chiamante).aiuto_iva_art=false;
                if(chiamante.getClass()==MyNcOut.class && ((MyNcOut)chiamante).aiuto_iva_art)((MyNcOut)chiamante).aiuto_iva_art=false;
                if(chiamante.getClass()==MyNcOut.class && ((MyNcOut)chiamante).aiuto_iva_a)((MyNcOut)chiamante).aiuto_iva_a=false;
                if(chiamante.getClass()==MyDocumentiAttivi.class && ((MyDocumentiAttivi)chiamante).aiuto_iva_a) ((MyDocumentiAttivi)chiamante).aiuto_iva_a=false;
                if(chiamante.getClass()==MyDocumentiAttivi.class && ((MyDocumentiAttivi)chiamante).aiuto_iva_rf) ((MyDocumentiAttivi)chiamante).aiuto_iva_rf=false;
                if(chiamante.getClass()==MyArticoli.class && ((MyArticoli)chiamante).f_al_open)((MyArticoli)chiamante).f_al_open=false;
                if(chiamante.getClass()==MyArticoli.class && ((MyArticoli)chiamante).f_al_ven_open)((MyArticoli)chiamante).f_al_ven_open=false;
                if(chiamante.getClass()==MyArticoliManutenzione.class && ((MyArticoliManutenzione)chiamante).f_al_open)((MyArticoliManutenzione)chiamante).f_al_open=false;
                if(chiamante.getClass()==MyTraFattureVettori.class && ((MyTraFattureVettori)chiamante).aiuto_iva_a)((MyTraFattureVettori)chiamante).aiuto_iva_a=false;
                if(chiamante.getClass()==MyConfigurazioneCorrispettivi.class && ((MyConfigurazioneCorrispettivi)chiamante).aiuto_riga_c)((MyConfigurazioneCorrispettivi)chiamante).aiuto_riga_c=false;
                if(chiamante.getClass()==MyImportaListini.class && ((MyImportaListini)chiamante).f_al_open)((MyImportaListini)chiamante).f_al_open=false;
                if(chiamante.getClass()==MyImportaListini.class && ((MyImportaListini)chiamante).f_al_ven_open)((MyImportaListini)chiamante).f_al_ven_open=false;
                if(chiamante.getClass()==MyTraFatturazione.class && ((MyTraFatturazione)chiamante).aiuto_iva_open)((MyTraFatturazione)chiamante).aiuto_iva_open=false;            
                if(chiamante.getClass()==MyTraFatturazione.class && ((MyTraFatturazione)chiamante).aiuto_iva_a)((MyTraFatturazione)chiamante).aiuto_iva_a=false;            
                if(chiamante.getClass()==MyTraFattureAutostrade.class && ((MyTraFattureAutostrade)chiamante).aiuto_iva_a)((MyTraFattureAutostrade)chiamante).aiuto_iva_a=false;
                this.dispose();
            }
        }
        
        /**
         * @param args the command line arguments
         */
        public static void main(String args[]) {
            
            // The frame is built on the event dispatch thread, as Swing requires for creating
            // components.
            EventQueue.invokeLater(new Runnable(){
                public void run(){
                    new MyConfiguraAliquotaIVA().setVisible(true);
                }
            });
        }
        
        
        
        // Variables declaration - do not modify
    private JLabel jLabelCodice;
    /**
     * Detail fields. They are editable only while in_modifica is true, riempi_campi writes them,
     * and check and costruisci read them.
     */
    private JTextField jTextCodice;
    private JLabel jLabelCF;
    private JTextField jTextIndetraibilita;
    private JLabel jLabelPiva;
    private JTextField jTextAliquota;
    private JLabel jLabelNote;
    private JScrollPane jScrollPane1;
    private JTextArea jTextDescrizione;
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
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanelDettaglio;
    private JPanel jPanelElenco;
    private JToolBar.Separator jSeparator1;
    private JToolBar.Separator jSeparator2;
    private JToolBar.Separator jSeparator3;
    private JTabbedPane jTabbedPane1;
    private JToolBar jToolBar1;
    /**
     * Panel on the Elenco tab that holds the list in the centre and the search pane in the north.
     */
    private JPanel p;
    // End of variables declaration
    
    /**
    * Quando cambia la selezione, carica l'aliquota della riga
    * selezionata nei campi di dettaglio.
    */
    public void valueChanged(ListSelectionEvent e) {
        int viewRow = jTableAliquota.getSelectedRow();
        // This sentinel is far beyond any row count, so the range check below rejects it when the
        // selection was filtered away.
        int modelRow=1000000000;
        if (in_filter){
            if (viewRow < 0){
                //Selection got filtered away.
            } else {
                // With a row filter active, view rows are converted so the index points into the
                // loaded vector. For example, view row 0 may be model row 3.
                modelRow=jTableAliquota.convertRowIndexToModel(viewRow);
            }
        } else {
            // Outside filter mode the view row is used directly.
            modelRow=viewRow;
        }
        // Rejects -1, from a cleared selection, and the sentinel, so seleziona is only given a
        // valid model index.
        if(modelRow<=atm.getRowCount()-1 && modelRow>=0)seleziona(modelRow);
    }
    
    /**
     * Cell editor for the search strip. newFilter applies the text of the inherited field tf to
     * column col, either in memory or through a new query.
     */
    public class TextEditor extends RicercaCellEditor{
        RowFilter<AliquotaTableModel,Object> rf_local=null;
        public void newFilter(int col){
            // In-memory path, used when the whole table was loaded. Typing "22" in column 1 gives
            // "(?i)22", which keeps every row whose value contains 22, ignoring case.
            if(!non_tutte_le_righe){
                try{
                    rf_local=RowFilter.regexFilter("(?i)"+tf.getText(),col);
                    andFilters.set(col,rf_local);
                } catch (PatternSyntaxException e) {
                    Funzioni.inviaBugPerEmail(e);
                    Funzioni.LogStackTrace(e);
                    return;
                }
                // The column filters are AND-ed, so typing "A" under code and "10" under value
                // keeps only rows matching both.
                rf=RowFilter.andFilter(andFilters);
                sorter.setRowFilter(rf);
                formatta();
            } else {
                // escape dei caratteri speciali SQL nel testo di ricerca
                String testo=tf.getText().replace("\\","\\\\").replace("'","''");
                String query="SELECT * FROM conf_aliquote_iva WHERE abilita='1'";
                // Only the column being edited is searched, so each query result depends on that
                // one column alone.
                if (col==0)query+=" AND codice LIKE '%"+testo+"%'";
                if (col==1)query+=" AND aliquota LIKE '%"+testo+"%'";
                if (col==2)query+=" AND indetraibilita LIKE '%"+testo+"%'";
                if (col==3)query+=" AND descrizione LIKE '%"+testo+"%'";
                // The database result is capped by the same row limit as filtra and replaces the
                // list's rows.
                query+=" ORDER BY codice ASC LIMIT 0,"+Configurazioni.righe_ricerca;
                insieme_a.caricamento(query);
                atm.setDataAliquota(insieme_a.vettoreAliquota);
                formatta();
            }
        }
    }
    
    public void mousePressed(MouseEvent e){
    }
    
    public void mouseReleased(MouseEvent e){
    }
    
    public void mouseEntered(MouseEvent e){
    }
    
    public void mouseExited(MouseEvent e){
    }
    
    /**
     * Only double clicks act. The clicked row is turned into a model index the same way
     * valueChanged does it, and the matching rate's code is sent to the caller.
     */
    public void mouseClicked(MouseEvent e){
        if(e.getClickCount()==2){
            JTable jtb=(JTable)e.getSource();
            int viewRow = jtb.getSelectedRow();
            // The same out-of-range sentinel as in valueChanged, rejected by the check below when
            // no row is selected.
            int modelRow=1000000000;
            if (in_filter){
                if (viewRow < 0){
                    //Selection got filtered away.
                } else {
                    modelRow=jTableAliquota.convertRowIndexToModel(viewRow);
                }
            } else {
                modelRow=viewRow;
            }
            if(modelRow<=atm.getRowCount()-1 && modelRow>=0){
                Aliquota a=new Aliquota();
                a=(Aliquota)insieme_a.vettoreAliquota.elementAt(modelRow);
                if(chiamante!=null){
                    // The code is written through the caller table's active cell editor. Calling
                    // getTableCellEditorComponent loads the value into the editor, and
                    // stopCellEditing commits it to row row_chiamante, column 0. The flag is then
                    // cleared.
                    if(chiamante.getClass()==MyCausaliContabili.class && ((MyCausaliContabili)chiamante).aiuto_iva_a) {
                        ((MyCausaliContabili)chiamante).jTableCCIva.getCellEditor().getTableCellEditorComponent(((MyCausaliContabili)chiamante).jTableCCIva,a.getCodice(),false,row_chiamante,0);
                        ((MyCausaliContabili)chiamante).jTableCCIva.getCellEditor().stopCellEditing();
                        ((MyCausaliContabili)chiamante).aiuto_iva_a=false;
                    }
                    // This caller receives the code by setValueAt directly on column 0, without
                    // going through an editor.
                    if(chiamante.getClass()==MyRegistrazioni.class && ((MyRegistrazioni)chiamante).aiuto_iva_a) {
                        ((MyRegistrazioni)chiamante).jTablePNIva.setValueAt(a.getCodice(),row_chiamante,0);
                        ((MyRegistrazioni)chiamante).aiuto_iva_a=false;
                    }
                    if(chiamante.getClass()==MyfpIN.class && ((MyfpIN)chiamante).aiuto_iva_a) {
                        ((MyfpIN)chiamante).jTablePNIva.getCellEditor().getTableCellEditorComponent(((MyfpIN)chiamante).jTablePNIva,a.getCodice(),false,row_chiamante,0);
                        ((MyfpIN)chiamante).jTablePNIva.getCellEditor().stopCellEditing();
                        ((MyfpIN)chiamante).aiuto_iva_a=false;
                    }
                    if(chiamante.getClass()==MyncIN.class && ((MyncIN)chiamante).aiuto_iva_a) {
                        ((MyncIN)chiamante).jTablePNIva.getCellEditor().getTableCellEditorComponent(((MyncIN)chiamante).jTablePNIva,a.getCodice(),false,row_chiamante,0);
                        ((MyncIN)chiamante).jTablePNIva.getCellEditor().stopCellEditing();
                        ((MyncIN)chiamante).aiuto_iva_a=false;
                    }
                    if(chiamante.getClass()==MyDAS.class && ((MyDAS)chiamante).aiuto_iva_a) {
                        ((MyDAS)chiamante).jTablePNIva.setValueAt(a.getCodice(),row_chiamante,0);
                        ((MyDAS)chiamante).aiuto_iva_a=false;
                    }
                    if(chiamante.getClass()==MyDDIManutenzione.class && ((MyDDIManutenzione)chiamante).aiuto_iva_a) {
                        ((MyDDIManutenzione)chiamante).jTablePNIva.getCellEditor().getTableCellEditorComponent(((MyDDIManutenzione)chiamante).jTablePNIva,a.getCodice(),false,row_chiamante,0);
                        ((MyDDIManutenzione)chiamante).jTablePNIva.getCellEditor().stopCellEditing();
                        ((MyDDIManutenzione)chiamante).aiuto_iva_a=false;
                    }
                    // A class can have several flags. Each if is independent, so every set flag
                    // writes the code to its own table.
                    if(chiamante.getClass()==MyNcOut.class && ((MyNcOut)chiamante).aiuto_iva_art) {
                        ((MyNcOut)chiamante).jTableRigheFattura.getCellEditor().getTableCellEditorComponent(((MyNcOut)chiamante).jTableRigheFattura,a.getCodice(),false,row_chiamante,0);
                        ((MyNcOut)chiamante).jTableRigheFattura.getCellEditor().stopCellEditing();
                        ((MyNcOut)chiamante).aiuto_iva_art=false;
                    }
                    if(chiamante.getClass()==MyNcOut.class && ((MyNcOut)chiamante).aiuto_iva_a) {
                        ((MyNcOut)chiamante).jTablePNIva.getCellEditor().getTableCellEditorComponent(((MyNcOut)chiamante).jTablePNIva,a.getCodice(),false,row_chiamante,0);
                        ((MyNcOut)chiamante).jTablePNIva.getCellEditor().stopCellEditing();
                        ((MyNcOut)chiamante).aiuto_iva_a=false;
                    }                            
                    if(chiamante.getClass()==MyFOut.class && ((MyFOut)chiamante).aiuto_iva_art) {
                        ((MyFOut)chiamante).jTableRigheFattura.getCellEditor().getTableCellEditorComponent(((MyFOut)chiamante).jTableRigheFattura,a.getCodice(),false,row_chiamante,0);
                        ((MyFOut)chiamante).jTableRigheFattura.getCellEditor().stopCellEditing();
                        ((MyFOut)chiamante).aiuto_iva_art=false;
                    }
                    if(chiamante.getClass()==MyFOut.class && ((MyFOut)chiamante).aiuto_iva_a) {
                        ((MyFOut)chiamante).jTablePNIva.getCellEditor().getTableCellEditorComponent(((MyFOut)chiamante).jTablePNIva,a.getCodice(),false,row_chiamante,0);
                        ((MyFOut)chiamante).jTablePNIva.getCellEditor().stopCellEditing();
                        ((MyFOut)chiamante).aiuto_iva_a=false;
                    }
                    if(chiamante.getClass()==MyDDTOut.class && ((MyDDTOut)chiamante).aiuto_iva_art) {
                        ((MyDDTOut)chiamante).jTableRigheFattura.getCellEditor().getTableCellEditorComponent(((MyDDTOut)chiamante).jTableRigheFattura,a.getCodice(),false,row_chiamante,0);
                        ((MyDDTOut)chiamante).jTableRigheFattura.getCellEditor().stopCellEditing();
                        ((MyDDTOut)chiamante).aiuto_iva_art=false;
                    }
                    if(chiamante.getClass()==MyDocumentiAttivi.class && ((MyDocumentiAttivi)chiamante).aiuto_iva_a) {
                        ((MyDocumentiAttivi)chiamante).jTablePNIva.getCellEditor().getTableCellEditorComponent(((MyDocumentiAttivi)chiamante).jTablePNIva,a.getCodice(),false,row_chiamante,0);
                        ((MyDocumentiAttivi)chiamante).jTablePNIva.getCellEditor().stopCellEditing();
                        ((MyDocumentiAttivi)chiamante).aiuto_iva_a=false;
                    }
                    // Rows tables receive the code in column 2, unlike the IVA tables, which use
                    // column 0.
                    if(chiamante.getClass()==MyDocumentiAttivi.class && ((MyDocumentiAttivi)chiamante).f_aliquota_open) {
                        ((MyDocumentiAttivi)chiamante).jTablePNRighe.getCellEditor().getTableCellEditorComponent(((MyDocumentiAttivi)chiamante).jTablePNRighe,a.getCodice(),false,row_chiamante,2);
                        ((MyDocumentiAttivi)chiamante).jTablePNRighe.getCellEditor().stopCellEditing();
                        ((MyDocumentiAttivi)chiamante).f_aliquota_open=false;
                    }
                    if(chiamante.getClass()==MyDocumentiAttivi.class && ((MyDocumentiAttivi)chiamante).aiuto_iva_rf) {
                        ((MyDocumentiAttivi)chiamante).jTableRighe.getCellEditor().getTableCellEditorComponent(((MyDocumentiAttivi)chiamante).jTableRighe,a.getCodice(),false,row_chiamante,2);
                        ((MyDocumentiAttivi)chiamante).jTableRighe.getCellEditor().stopCellEditing();
                        ((MyDocumentiAttivi)chiamante).aiuto_iva_rf=false;
                    }
                    // Form callers get the code in a text field instead of a table. f_al_open and
                    // f_al_ven_open choose the purchases or sales field.
                    if(chiamante.getClass()==MyArticoli.class && ((MyArticoli)chiamante).f_al_open){
                        ((MyArticoli)chiamante).jTextCodAliquotaAcquisti.setText(a.getCodice());
                        ((MyArticoli)chiamante).f_al_open=false;
                    }
                    if(chiamante.getClass()==MyArticoliManutenzione.class && ((MyArticoliManutenzione)chiamante).f_al_open){
                        ((MyArticoliManutenzione)chiamante).jTextCodAliquota.setText(a.getCodice());
                        ((MyArticoliManutenzione)chiamante).f_al_open=false;
                    }
                    if(chiamante.getClass()==MyArticoli.class && ((MyArticoli)chiamante).f_al_ven_open){
                        ((MyArticoli)chiamante).jTextCodAliquotaVendite.setText(a.getCodice());
                        ((MyArticoli)chiamante).f_al_ven_open=false;
                    }
                    if(chiamante.getClass()==MyTraFattureVettori.class && ((MyTraFattureVettori)chiamante).aiuto_iva_a) {
                        ((MyTraFattureVettori)chiamante).jTablePNIva.getCellEditor().getTableCellEditorComponent(((MyTraFattureVettori)chiamante).jTablePNIva,a.getCodice(),false,row_chiamante,0);
                        ((MyTraFattureVettori)chiamante).jTablePNIva.getCellEditor().stopCellEditing();
                        ((MyTraFattureVettori)chiamante).aiuto_iva_a=false;
                    }
                    // This table takes the code in column 7.
                    if(chiamante.getClass()==MyTraFattureVettori.class && ((MyTraFattureVettori)chiamante).aiuto_iva_b) {
                        ((MyTraFattureVettori)chiamante).jTableRighe.getCellEditor().getTableCellEditorComponent(((MyTraFattureVettori)chiamante).jTableRighe,a.getCodice(),false,row_chiamante,7);
                        ((MyTraFattureVettori)chiamante).jTableRighe.getCellEditor().stopCellEditing();
                        ((MyTraFattureVettori)chiamante).aiuto_iva_b=false;
                    }
                    if(chiamante.getClass()==MyTraFattureAutostrade.class && ((MyTraFattureAutostrade)chiamante).aiuto_iva_a) {
                        ((MyTraFattureAutostrade)chiamante).jTablePNIva.getCellEditor().getTableCellEditorComponent(((MyTraFattureAutostrade)chiamante).jTablePNIva,a.getCodice(),false,row_chiamante,0);
                        ((MyTraFattureAutostrade)chiamante).jTablePNIva.getCellEditor().stopCellEditing();
                        ((MyTraFattureAutostrade)chiamante).aiuto_iva_a=false;
                    }
                    if(chiamante.getClass()==MyTraFatturazione.class && ((MyTraFatturazione)chiamante).aiuto_iva_a) {
                        ((MyTraFatturazione)chiamante).jTablePNIva.getCellEditor().getTableCellEditorComponent(((MyTraFatturazione)chiamante).jTablePNIva,a.getCodice(),false,row_chiamante,0);
                        ((MyTraFatturazione)chiamante).jTablePNIva.getCellEditor().stopCellEditing();
                        ((MyTraFatturazione)chiamante).aiuto_iva_a=false;
                    }
                    // Column 7 of the invoice articles table receives the code.
                    if(chiamante.getClass()==MyTraFatturazione.class && ((MyTraFatturazione)chiamante).aiuto_iva_open) {
                        ((MyTraFatturazione)chiamante).jTableArticoliFattura.getCellEditor().getTableCellEditorComponent(((MyTraFatturazione)chiamante).jTableArticoliFattura,a.getCodice(),false,row_chiamante,7);
                        ((MyTraFatturazione)chiamante).jTableArticoliFattura.getCellEditor().stopCellEditing();
                        ((MyTraFatturazione)chiamante).aiuto_iva_open=false;
                    }
                    if(chiamante.getClass()==MyConfigurazioneCorrispettivi.class && ((MyConfigurazioneCorrispettivi)chiamante).aiuto_riga_c) {
                        ((MyConfigurazioneCorrispettivi)chiamante).jTableReparti.getCellEditor().getTableCellEditorComponent(((MyConfigurazioneCorrispettivi)chiamante).jTableReparti,a.getCodice(),false,row_chiamante,0);
                        ((MyConfigurazioneCorrispettivi)chiamante).jTableReparti.getCellEditor().stopCellEditing();
                        ((MyConfigurazioneCorrispettivi)chiamante).aiuto_riga_c=false;
                    }
                    if(chiamante.getClass()==MyImportaListini.class && ((MyImportaListini)chiamante).f_al_open){
                        ((MyImportaListini)chiamante).jTextCodAliquota.setText(a.getCodice());
                        ((MyImportaListini)chiamante).f_al_open=false;
                    }
                    if(chiamante.getClass()==MyImportaListini.class && ((MyImportaListini)chiamante).f_al_ven_open){
                        ((MyImportaListini)chiamante).jTextCodAliquotaVendite.setText(a.getCodice());
                        ((MyImportaListini)chiamante).f_al_ven_open=false;
                    }
                    // The frame closes after the write-back, but only when a caller is set.
                    // Without one, a double-click selects the row and nothing more.
                    this.dispose();
                }
            }
        }
    }
}
