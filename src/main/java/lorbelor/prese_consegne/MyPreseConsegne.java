/*
 * Runs a Swing internal window that lists pickups and deliveries (PresaConsegna rows), lets the
 * user edit one, and lets a calling window take one by double click. The caller passed to the
 * constructor decides the query in filtra, whether the assigned-rows legend and renderer appear,
 * and where a double-clicked row goes: into the selected order for MyOrdini, or into the selected
 * trip for MyViaggi and MyBorderaux. Rows loaded by insieme_pc feed pctm, and the list sorter
 * applies one case-insensitive regex per column, typed into a one-row filter table above the list.
 * Selecting a row calls seleziona, which fills the detail fields. Nuovo or Modifica set
 * in_new/in_modifica, visualizzazione swaps the toolbars, and Salva writes the fields back through
 * costruisci before inserting or updating.
 */
package lorbelor.prese_consegne;

import anagrafiche.clienti_fornitori.Anagrafica;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;
import tellebex.configurazioni.MyProprietaFrame;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Vector;

import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

import lorbelor.borderaux.MyBorderaux;
import lorbelor.indirizzi.IndirizziPreseConsegneTableModel;
import lorbelor.indirizzi.IndirizzoPresaConsegna;
import lorbelor.ordini.InsiemeOrdini;
import lorbelor.ordini.MyOrdini;
import lorbelor.ordini.OrdiniTableModel;
import lorbelor.viaggi.MyViaggi;

import utils.DateField;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.FunzioniLorbelor;
import utils.OraField;
import utils.OraFormatter;
import utils.Performance;
import utils.Quantita;
import utils.TimeFormatter;

/**
 * The window is its own listener for list selection (valueChanged), for mouse clicks on the list
 * (mouseClicked) and for frame events (internalFrameClosing). The constructor registers it for
 * frame events, the list's selection model and, through formatta, for mouse clicks.
 */
public class MyPreseConsegne extends javax.swing.JInternalFrame implements javax.swing.event.ListSelectionListener, java.awt.event.MouseListener,InternalFrameListener{
    javax.swing.JToolBar jToolBarMod;
    /**
     * Model behind jTablePC. filtra hands it insieme_pc.vettorePC, so a model row index is also an
     * index into that vector, which seleziona and mouseClicked rely on.
     */
    PCTableModel pctm;
    /**
     * Model of the one-row filter table shown above the list. jButtonFiltraActionPerformed and
     * jButtonCleanActionPerformed replace it with a fresh instance rather than emptying it.
     */
    PCFixedModel tfm;
    InsiemePC insieme_pc;
    javax.swing.JScrollPane scroll;
    javax.swing.JTable jTablePC;
    javax.swing.JScrollPane fixedScroll;
    JTable fixedTable;
    /**
     * Sorter of jTablePC. Its row filter is the AND of andFilters, set by TextEditor.newFilter and
     * reset to null when the filter row is closed or cleaned.
     */
    private javax.swing.table.TableRowSorter<PCTableModel> sorter;
    javax.swing.RowFilter<PCTableModel, Object> rf = null;
    /**
     * Holds one RowFilter per column of pctm, indexed by column, so newFilter can replace the
     * entry of the edited column with set(col, ...). Its size must stay equal to the column count,
     * or set would throw for the missing index.
     */
    java.util.ArrayList<javax.swing.RowFilter<PCTableModel,Object>> andFilters = new java.util.ArrayList<>();
    /**
     * True while the filter row is open. valueChanged and mouseClicked use it to decide whether a
     * view row must be converted to a model row.
     */
    boolean in_filter=false;
    /**
     * in_modifica enables the detail fields and shows the Salva/Annulla toolbar. in_new
     * additionally makes Salva insert instead of update. Save and cancel clear both together.
     */
    public boolean in_modifica,in_new=false;
    boolean non_tutte_le_righe; //booleano per dire se il numero di righe cheviene fuori dalla query è uguale al limite li righe
    Funzioni f = new Funzioni();
    FunzioniDate fda = new FunzioniDate();
    FunzioniLorbelor ft = new FunzioniLorbelor();
    /**
     * Window that opened this one. Its class, compared with ==, selects the query, the legend, the
     * renderer and the double-click target, so a subclass of MyOrdini or MyViaggi would match none
     * of these branches.
     */
    JInternalFrame chiamante;
    public int row_chiamante;
    /**
     * Row shown in the Dettaglio tab. seleziona takes it from insieme_pc.vettorePC with elementAt,
     * which returns the stored object, so costruisci writes the edited values straight into the
     * loaded list entry before saving.
     */
    public PresaConsegna pc_selezione;
    public boolean occupati=false;
    public String occupati_in_data;
    public String tipo;
    DateField data_pc;
    TimeFormatter mf = null;
    private OraFormatter of;
    private OraField ora_pc;
    InsiemeOrdini insieme_o;
    OrdiniTableModel otm;
    public IndirizziPreseConsegneTableModel ipctm;
    Vector vettore_um;
    /**
     * Client set through setC, which also reloads the address table.
     */
    Anagrafica c;
    public boolean f_cli_open,f_pc_open,f_i_open,f_ar_open=false;
  
    /** Creates new form MyPreseConsegne */
    public MyPreseConsegne(javax.swing.JInternalFrame c) {
        // Performance times the constructor. perf.fine() at the end closes the measurement; the
        // early return after a refused permission skips it.
        Performance perf = new Performance("+++ ISTANZA  MyPreseConsegne +++");        
        chiamante=c;
        addInternalFrameListener(this);
        // Without TRATTE_VISUALIZZA, dispose is called and the constructor stops before building
        // the window.
        if (!MyDesktopWindow.profilo.controllaPermesso("TRATTE_VISUALIZZA"))
        {
            Configurazioni.eccezione.gestisci("7.1",null);
            this.dispose();
            return;
        }
        
        // These models must exist before initComponents, which builds jTableI on ipctm,
        // jTableOrdini on otm and jComboUM on vettore_um.
        pctm = new PCTableModel();
        insieme_pc= new InsiemePC();
        ipctm = new IndirizziPreseConsegneTableModel();
        // Seeds one pattern per column. "(?i)" alone is an empty case-insensitive pattern that
        // finds a match in any cell, so until the user types, the AND of these filters hides no
        // row.
        for (int i = 0; i < pctm.getColumnCount(); i++) {
            javax.swing.RowFilter<PCTableModel, Object> rf_local = null;
            rf_local = javax.swing.RowFilter.regexFilter("(?i)", i);
            andFilters.add(i, rf_local);
        }
        otm = new OrdiniTableModel();
        jTablePC =new javax.swing.JTable(pctm);
        // Single selection keeps exactly one row loaded into pc_selezione at a time.
        jTablePC.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        sorter = new javax.swing.table.TableRowSorter<>(pctm);
        tfm = new PCFixedModel();
        tfm.setFIXED_NUM(0);
        fixedTable = new javax.swing.JTable(tfm);
        fixedTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS);
        // Filled before initComponents, which passes vettore_um to the unit-of-measure combo.
        vettore_um=f.crea_vettore_um(1);
        initComponents();
        mf = new TimeFormatter();
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        // The date and time fields are added after initComponents because they go into jPanel4,
        // which that method creates. Placing them on grid row 2 puts them under the Data and Ora
        // labels on row 1.
        data_pc = new DateField(mf);
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 0);
        jPanel4.add(data_pc, gridBagConstraints);
         of=new OraFormatter();        
        java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT);
        ora_pc=new OraField(of); 
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 0);
        jPanel4.add(ora_pc,gridBagConstraints);        
        // The legend of assigned rows in jPanel5 is shown only for the other callers. Trip callers
        // also get OccupatiTableRenderer in formatta.
        if (chiamante.getClass()==MyOrdini.class)
            jPanel5.setVisible(false);
        // Builds the Salva/Annulla toolbar that visualizzazione swaps in while editing.
        crea_toolbar();        
        aggiungi_tabelle();
        // Listening starts once the tables are in place. From here on, each selection change on
        // the list runs valueChanged and therefore seleziona.
        javax.swing.ListSelectionModel rowSel = jTablePC.getSelectionModel();
        rowSel.addListSelectionListener(this);
        // Picking a row of the client's addresses sets the place of the pickup/delivery being edited.
        jTableI.getSelectionModel().addListSelectionListener(e -> {
            // getValueIsAdjusting skips the intermediate events of a drag, so the place is set
            // once per choice.
            if (!e.getValueIsAdjusting() && in_modifica && pc_selezione != null && jTableI.getSelectedRow() >= 0
                    && chiamante.getClass() == MyOrdini.class)
                seleziona_indirizzo(jTableI.getSelectedRow());
        });
        // The first load of rows goes through AvvioSuThread, given this window and the method
        // name. The Refresh button makes the same call.
        new utils.AvvioSuThread(this,"primo_caricamento_apertura_form");        
        controlla_diritti();
        // Restores the position and size saved by posizione_finestra and finestra_ridimensionata
        // under this class name. The fallbacks are (200,0) and 700x330.
        setLocation(ConfigurazioneFinestre.GetPoint(this.getClass().getName(), new Point(200, 0)));
        setSize(ConfigurazioneFinestre.GetDimension(this.getClass().getName(), new Dimension(700, 330)));
        perf.fine();
    }
        
    /**
     * Order matters here. filtra loads the rows and the assigned set read by the renderer.
     * formatta then selects row 0, which fills the detail fields, and installs the renderer and
     * headers. visualizzazione sets the enabled state last.
     */
    public void primo_caricamento_apertura_form(){
        filtra();
        formatta();
        visualizzazione();
        this.repaint();
    }
    public Anagrafica getC() {
        return c;
    }

    /**
     * filtra_indirizzi reads the address list of the order selected in the MyOrdini caller, so
     * this setter is only usable when chiamante is a MyOrdini.
     */
    public void setC(Anagrafica c) {
        this.c = c;
        filtra_indirizzi();
    }
    /**
     * Without Tratte_Modifica the list stays read-only. The three buttons that start a change are
     * disabled, and since only Nuovo and Modifica enter edit mode, Salva can never be reached
     * either.
     */
    private void controlla_diritti()
    {
        //@@@@@@@@@@@@@@@@@ CONTROLLO DIRITTI @@@@@@@@@@@@@@@@@@@@@@@@@
        if (!MyDesktopWindow.profilo.controllaPermesso("Tratte_Modifica")) {
            jButtonModifica.setEnabled(false);
            jButtonNuovo.setEnabled(false);
            jButtonElimina.setEnabled(false);
        }
    }
    /**
     * The Salva and Annulla buttons live only in jToolBarMod, which is not added to the window
     * here. visualizzazione puts it in place of jToolBar1 while in_modifica is true.
     */
    private void crea_toolbar()
    {
        jToolBarMod = new javax.swing.JToolBar();
        javax.swing.JButton jButtonSalva = new javax.swing.JButton();
        javax.swing.JButton jButtonAnnulla = new javax.swing.JButton();
        
        jButtonSalva.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/document-save-as.png"))); // NOI18N
        jButtonSalva.setText("Salva");
        jButtonSalva.setFocusable(true);
        jButtonSalva.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonSalva.addActionListener(new java.awt.event.ActionListener() {
            @Override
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
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAnnullaActionPerformed(evt);
            }
        });
        jToolBarMod.add(jButtonAnnulla);
    }
    /**
     * Lays out the list under the filter table. The list's own header is suppressed by the no-op
     * setColumnHeaderView that JTable calls when it enters a scroll pane, so the header of
     * fixedTable, placed at NORTH, stands in for it.
     */
    private void aggiungi_tabelle() {
        scroll = new javax.swing.JScrollPane(jTablePC) {

            @Override
            public void setColumnHeaderView(Component view) {
            }
        };
        scroll.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        fixedScroll = new javax.swing.JScrollPane(fixedTable);
        // Always reserving a vertical bar in the fixed pane matches the width taken by the list's
        // vertical bar, so the columns of both tables line up.
        fixedScroll.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        fixedScroll.setPreferredSize(new Dimension(400, 25));
        //per eliminare la barra verticale dalla tabella fissa:
        javax.swing.JScrollBar bar = fixedScroll.getVerticalScrollBar();
        // This bar paints nothing but keeps the real bar's preferred width, so the space stays
        // reserved for alignment while nothing is drawn there.
        javax.swing.JScrollBar dummyBar = new javax.swing.JScrollBar() {
            public void paint(Graphics g) {
            }
        };
        dummyBar.setPreferredSize(bar.getPreferredSize());
        fixedScroll.setVerticalScrollBar(dummyBar);
        javax.swing.JScrollBar bar1 = scroll.getHorizontalScrollBar();
        javax.swing.JScrollBar bar2 = fixedScroll.getHorizontalScrollBar();
        // Scrolling the fixed table sideways copies its position to the list's horizontal bar, so
        // both tables move together although the list never shows its own bar.
        bar2.addAdjustmentListener(new java.awt.event.AdjustmentListener() {

            @Override
            public void adjustmentValueChanged(java.awt.event.AdjustmentEvent e) {
                bar1.setValue(e.getValue());
            }
        });
        jTablePC.setModel(pctm);
        // setAutoCreateRowSorter installs a default sorter, which the next line replaces with
        // sorter, the one the filters act on.
        jTablePC.setAutoCreateRowSorter(true);
        jTablePC.setRowSorter(sorter);
        jTablePC.setFillsViewportHeight(true);

        p.add(scroll, java.awt.BorderLayout.CENTER);
        p.add(fixedScroll, java.awt.BorderLayout.NORTH);
    }
    
    /**
     * Applies in_modifica to the whole window. The detail inputs follow the flag, the toolbar is
     * swapped between jToolBar1 and jToolBarMod, and the Elenco tab (index 0) is disabled while
     * editing, so the list cannot be reached. validate and repaint are needed because components
     * were removed and added.
     */
    public void visualizzazione()
    {
        jComboPC.setEnabled(in_modifica);
        data_pc.setEnabled(in_modifica);
        ora_pc.setEnabled(in_modifica);
        jTextNOrdine.setEnabled(in_modifica);
        jTextNotePC.setEnabled(in_modifica);
        jTableI.setEnabled(in_modifica);
        jBNuovoLuogo.setEnabled(in_modifica);
        jTextQ.setEnabled(in_modifica);
        jComboUM.setEnabled(in_modifica);
        jComboTipologiaMerce.setEnabled(in_modifica);
        if (in_modifica) {
                getContentPane().remove(jToolBar1);
                getContentPane().add(jToolBarMod, java.awt.BorderLayout.NORTH);
                jTabbedPane1.setEnabledAt(0, false);
        } else {
                getContentPane().remove(jToolBarMod);
                getContentPane().add(jToolBar1, java.awt.BorderLayout.NORTH);
                jTabbedPane1.setEnabledAt(0, true);
        }
        getContentPane().validate();
        getContentPane().repaint();

    }
    
    /**
     * Reapplies the list's setup after each load or filter change: it selects the first visible
     * row, sets the renderer for trip callers, the filter row's editor and renderer, the
     * double-click listener and the header tooltips.
     */
    public void formatta() {
        // Selecting row 0 fires valueChanged and therefore seleziona on the first row. When the
        // table shows no rows (empty, or all hidden by a filter) nothing is selected.
        if (jTablePC.getRowCount() != 0)
        jTablePC.getSelectionModel().setSelectionInterval(0, 0);
        // Only trip callers get this renderer, built on insieme_pc.pc_assegnati. formatta reads
        // that set after filtra has loaded it.
        if(chiamante.getClass()==lorbelor.viaggi.MyViaggi.class || chiamante.getClass()==lorbelor.borderaux.MyBorderaux.class)
            jTablePC.setDefaultRenderer(Object.class, new lorbelor.viaggi.OccupatiTableRenderer(insieme_pc.pc_assegnati));
        fixedTable.setRowHeight(30);
        // TextEditor on the String cells of the filter row turns typing into row filters through
        // newFilter.
        fixedTable.setDefaultEditor(String.class, new TextEditor());
        fixedTable.setDefaultRenderer(Object.class, new utils.RicercaCellRenderer());       
        // formatta runs again on every filter change, so the listener is removed before it is added
        // again and a double click is handled once.
        jTablePC.removeMouseListener(this);
        jTablePC.addMouseListener(this);
        header_tebella();
    }
    
    /**
     * Installs tooltip headers on both tables with the same five column hints. Any failure is
     * swallowed, so the window still opens without tooltips. Column resizing is off on both
     * headers, so a width changed in one table cannot drift from the other.
     */
    public void header_tebella() {
        try {
            String[] toolTipStr = {"Presa/Consegna",
                "Data",
                "Ora",
                "Luogo",
                "Cliente"};
            utils.ToolTipHeader header1 = new utils.ToolTipHeader(jTablePC.getColumnModel());
            utils.ToolTipHeader header2 = new utils.ToolTipHeader(fixedTable.getColumnModel());
            header1.setToolTipStrings(toolTipStr);
            header2.setToolTipStrings(toolTipStr);
            fixedTable.setTableHeader(header2);
            jTablePC.setTableHeader(header1);
            header1.setResizingAllowed(false);
            header2.setResizingAllowed(false);
        } catch (Exception e) {
        }
    }
        
    /**
     * Sets the place of pc_selezione from the client's address at the given index. The row of
     * jTableI is used as an index into vettoreI, so the table must list that vector in its own
     * order, as filtra_indirizzi sets it, with no sorter. The cast makes it valid only when
     * chiamante is a MyOrdini, which the constructor's listener checks.
     */
    public void seleziona_indirizzo (int row)
    {
        IndirizzoPresaConsegna i = (IndirizzoPresaConsegna)((MyOrdini)chiamante).o_selezione.getA_cliente().getInsieme_i_pc().vettoreI.elementAt(row);
        pc_selezione.setId_luogo(i.getId());
        pc_selezione.setLuogo(i);
    }

    /**
     * Builds the WHERE and ORDER BY text for insieme_pc.caricamento and hands the loaded vector to
     * pctm. A MyOrdini caller lists only rows not tied to an order. MyViaggi and MyBorderaux list
     * rows of confirmed orders not yet on a trip. Any other caller gets no WHERE clause at all.
     */
    public void filtra() {
        String w="";
        
        if (chiamante.getClass()==MyOrdini.class)
        w= w +" WHERE (mtra_prese_consegne.id_ordine=0 OR mtra_prese_consegne.id_ordine is Null)  ";
        if (chiamante.getClass()==MyViaggi.class || chiamante.getClass()==MyBorderaux.class)
        w= w +" WHERE mtra_ordini.confermato=1 AND (mtra_prese_consegne.id_viaggio=0 OR mtra_prese_consegne.id_viaggio is Null)  ";
        String order_by = "  ORDER BY id_ordine,tipo desc";
        // A limit of 0 means no LIMIT clause. With righe_ricerca 50, the tail becomes " ORDER BY
        // id_ordine,tipo desc LIMIT 0,50".
        if ((Configurazioni.righe_ricerca) != 0) {
            order_by = order_by + " LIMIT 0," + Configurazioni.righe_ricerca;
        }
        insieme_pc.caricamento(w, order_by);
        pctm.setDataPresaConsegna(insieme_pc.vettorePC);

        // Reaching the limit means more rows may exist. With a limit of 50 and 50 rows loaded, the
        // flag is set; with 49 it is not.
        if (Configurazioni.righe_ricerca != 0 && insieme_pc.vettorePC.size() >= Configurazioni.righe_ricerca) 
            non_tutte_le_righe=true;
    }
    
    /**
     * Shows the address list of the client of the order selected in the MyOrdini caller.
     * seleziona_indirizzo and costruisci take row j of jTableI as element j of vettoreI, so this
     * is the model they depend on.
     */
    public void filtra_indirizzi()
    {
       getC().getInsieme_i_pc().vettoreI.iterator();

         ipctm.setDataIndirizzo(((MyOrdini)chiamante).o_selezione.getA_cliente().getInsieme_i_pc().vettoreI);
         jTableI.setModel(ipctm);
       
    }  
    
    /**
     * Resets the detail fields to defaults: today's date, 00:00, empty text and the first entry of
     * both combos. seleziona and Nuovo call it so that no value of a previous row remains.
     */
    public void azzera() {
            data_pc.setText(fda.dataCorrenteIt());
            ora_pc.setText("00:00");
            jTextNOrdine.setText("");
            jTextQ.setText("");
            jComboUM.setSelectedIndex(0);
            jComboTipologiaMerce.setSelectedIndex(0);
            jTextNotePC.setText("");
    }

    /**
     * Loads model row row of insieme_pc.vettorePC into pc_selezione, fetches its details with
     * seleziona_dettagli and fills the fields. The index must be a model index; valueChanged
     * converts view rows before calling.
     */
    public void seleziona(int row) {
        azzera();
        pc_selezione= new PresaConsegna();
        pc_selezione=(PresaConsegna)insieme_pc.vettorePC.elementAt(row);
        pc_selezione.seleziona_dettagli();
        riempi_campi();
    }
    
    /**
     * Copies pc_selezione into the fields. Type P selects index 0 (Presa) and type C selects index
     * 1 (Consegna), matching the order of jComboPC. Any other type leaves the combo as it was. An
     * empty date or 00-00-0000 shows today's date instead.
     */
    public void riempi_campi() {
        if (pc_selezione!=null) {
            if (pc_selezione.getTipo().equals("P")) {
                jComboPC.setSelectedIndex(0);
            }
            if (pc_selezione.getTipo().equals("C")) {
                jComboPC.setSelectedIndex(1);
            }
            if (pc_selezione.getData_it().equals("") || pc_selezione.getData_it().equals("00-00-0000"))
                data_pc.setText(fda.dataCorrenteIt());
            else
                data_pc.setText(pc_selezione.getData_it());                
            ora_pc.setText(pc_selezione.getOra()); 
            // The quantity is shown as the text from formattaNumero. costruisci later parses that
            // text back with Quantita.
            jTextQ.setText(f.formattaNumero(""+pc_selezione.getQuantita()));
            jComboUM.setSelectedItem(f.nome_um(pc_selezione.getId_um()));    
            jComboTipologiaMerce.setSelectedItem(ft.nome_tipologia_merce(pc_selezione.getId_tipologia_merce()));     
            jTextNOrdine.setText(pc_selezione.getN_ordine()); 
            jTextNotePC.setText(pc_selezione.getDettaglio());
            // For an order caller, the address table keeps the client's full list and only the
            // selection marks change.
            if (chiamante.getClass()==MyOrdini.class) 
            {
                IndirizzoPresaConsegna indi;
                for (java.util.Iterator i = ipctm.cache.iterator(); i.hasNext();) 
                {   
                    indi=(IndirizzoPresaConsegna)i.next();
                    // Only the address of this row is marked; all the others are unmarked.
                    indi.setSel(indi.getId()==pc_selezione.getLuogo().getId());
                }
            }
            // Trip callers see just this row's place. ipctm is replaced by a one-row model with
            // the place marked, so from here on the field no longer refers to the model built in
            // the constructor.
            if (chiamante.getClass()==MyViaggi.class || chiamante.getClass()==MyBorderaux.class)
            {
                IndirizzoPresaConsegna indi;
                ipctm.cache.iterator();
                indi=pc_selezione.getLuogo();
                indi.setSel(true); 
                ipctm = new IndirizziPreseConsegneTableModel();
                Vector temp=new Vector();
                temp.add(indi);
                ipctm.setDataIndirizzo(temp);
                jTableI.setModel(ipctm);
            }
            
            visualizzazione();           
        }
    }   

    /**
     * Reads the fields back into pc_selezione, the reverse of riempi_campi. Index 0 of jComboPC
     * gives P, and any other index gives C.
     */
    private void costruisci() {
        if (jComboPC.getSelectedIndex() == 0) 
            pc_selezione.setTipo("P");
        else 
            pc_selezione.setTipo("C");
        pc_selezione.setData(fda.gira_data(data_pc.getText()));
        pc_selezione.setOra(ora_pc.getText()); 
        // An empty quantity field leaves the quantity as it was. A new row keeps whatever
        // PresaConsegna starts with, and an edited row keeps its old value.
        if (!jTextQ.getText().equals(""))
            pc_selezione.setQuantita(new Quantita(jTextQ.getText()));            
        // The combos hold names. f.id_um and ft.id_tipologia_merce map the chosen name back to its
        // id, the reverse of nome_um and nome_tipologia_merce in riempi_campi.
        pc_selezione.setId_um(f.id_um(jComboUM.getSelectedItem().toString()));
        pc_selezione.setId_tipologia_merce(ft.id_tipologia_merce(jComboTipologiaMerce.getSelectedItem().toString()));
        pc_selezione.setN_ordine(jTextNOrdine.getText());
        pc_selezione.setDettaglio(jTextNotePC.getText());
        
        // The last marked row wins. The row index j selects from the order's client list, so the
        // table and that list must share the same order. The place is only read back when the
        // caller is MyOrdini; other callers keep the place already set.
        int size = chiamante.getClass()==MyOrdini.class ? ipctm.getRowCount() : 0;
        for (int j = 0; j < size; j++) 
           if (ipctm.getValueAt(j, 0).toString().equals("true")) {
               pc_selezione.setLuogo((IndirizzoPresaConsegna)((MyOrdini)chiamante).o_selezione.getA_cliente().getInsieme_i_pc().vettoreI.elementAt(j));
               pc_selezione.setId_luogo(pc_selezione.getLuogo().getId());
           }
  
    }

    private boolean check() {
        return true;
    }

    /**
     * Builds the window: the main toolbar and three tabs, Elenco (index 0), Dettaglio (1) and
     * Interi Ordini (2). visualizzazione and the save, new and edit handlers switch between the
     * tabs by these indices.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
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
        jPanel5 = new javax.swing.JPanel();
        jLabel22 = new javax.swing.JLabel();
        jLabel21 = new javax.swing.JLabel();
        jPanelDettaglio = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        jLabel11 = new javax.swing.JLabel();
        jBNuovoLuogo = new javax.swing.JButton();
        jLabel12 = new javax.swing.JLabel();
        jLabel13 = new javax.swing.JLabel();
        jTextQ = new javax.swing.JTextField();
        jLabel15 = new javax.swing.JLabel();
        jLabel16 = new javax.swing.JLabel();
        jLabel17 = new javax.swing.JLabel();
        jLabel18 = new javax.swing.JLabel();
        jTextNOrdine = new javax.swing.JTextField();
        // Built from vettore_um, which the constructor fills before calling this method.
        jComboUM = new javax.swing.JComboBox<String>(vettore_um);
        jScrollPane4 = new javax.swing.JScrollPane();
        // Created on ipctm but given an empty model below. Addresses appear once filtra_indirizzi
        // or riempi_campi sets a model again.
        jTableI = new javax.swing.JTable(ipctm);
        jComboPC = new javax.swing.JComboBox();
        jLabel1 = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        jTextNotePC = new javax.swing.JTextArea();
        jComboTipologiaMerce = new javax.swing.JComboBox<String>(ft.crea_vettore_tipologie(0));
        jPanel3 = new javax.swing.JPanel();
        jScrollPane3 = new javax.swing.JScrollPane();
        jTableOrdini = new javax.swing.JTable(otm);

        setClosable(true);
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Lorbelor /  Prese e Consegne");
        // Every move or resize saves the new bounds under the class name, and the constructor
        // reads them back the next time the window opens.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentMoved(java.awt.event.ComponentEvent evt) {
                posizione_finestra(evt);
            }
            public void componentResized(java.awt.event.ComponentEvent evt) {
                finestra_ridimensionata(evt);
            }
        });

        jToolBar1.setRollover(true);
        jToolBar1.setName("jToolBar1"); // NOI18N

        jButtonNuovo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/document-new.png"))); // NOI18N
        jButtonNuovo.setText("Nuovo");
        jButtonNuovo.setFocusable(false);
        jButtonNuovo.setName("jButtonNuovo"); // NOI18N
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
        jButtonModifica.setName("jButtonModifica"); // NOI18N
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
        jButtonElimina.setName("jButtonElimina"); // NOI18N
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
        jButtonForm.setName("jButtonForm"); // NOI18N
        jButtonForm.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonForm.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonFormActionPerformed(evt);
            }
        });

        jToolBar1.add(jButtonForm);

        jSeparator1.setName("jSeparator1"); // NOI18N
        jToolBar1.add(jSeparator1);

        jButtonFirst.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/go-first.png"))); // NOI18N
        jButtonFirst.setFocusable(false);
        jButtonFirst.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonFirst.setName("jButtonFirst"); // NOI18N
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
        jButtonPrevious.setName("jButtonPrevious"); // NOI18N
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
        jButtonNext.setName("jButtonNext"); // NOI18N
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
        jButtonLast.setName("jButtonLast"); // NOI18N
        jButtonLast.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonLast.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonLastActionPerformed(evt);
            }
        });

        jToolBar1.add(jButtonLast);

        jSeparator2.setName("jSeparator2"); // NOI18N
        jToolBar1.add(jSeparator2);

        jButtonRefresh.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/view-refresh.png"))); // NOI18N
        jButtonRefresh.setFocusable(false);
        jButtonRefresh.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonRefresh.setName("jButtonRefresh"); // NOI18N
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
        jButtonFiltra.setName("jButtonFiltra"); // NOI18N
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
        jButtonClean.setName("jButtonClean"); // NOI18N
        jButtonClean.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonClean.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCleanActionPerformed(evt);
            }
        });

        jToolBar1.add(jButtonClean);

        jSeparator3.setName("jSeparator3"); // NOI18N
        jToolBar1.add(jSeparator3);

        jButtonStampa.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/document-print.png"))); // NOI18N
        jButtonStampa.setFocusable(false);
        jButtonStampa.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonStampa.setName("jButtonStampa"); // NOI18N
        jButtonStampa.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToolBar1.add(jButtonStampa);

        // jToolBar1 starts at NORTH. visualizzazione swaps it with jToolBarMod whenever edit mode
        // changes.
        getContentPane().add(jToolBar1, java.awt.BorderLayout.NORTH);

        jTabbedPane1.setName("jTabbedPane1"); // NOI18N

        jPanelElenco.setName("jPanelElenco");
        jPanelElenco.setLayout(new java.awt.BorderLayout());

        p.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        p.setName("p");
        p.setLayout(new java.awt.BorderLayout());
        jPanelElenco.add(p, java.awt.BorderLayout.CENTER);

        jPanel5.setName("jPanel5");

        jLabel22.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        jLabel22.setText("Prese/Consegne Già assegnate");
        jLabel22.setName("jLabel22");
        jPanel5.add(jLabel22);

        jLabel21.setBackground(new java.awt.Color(0, 153, 0));
        jLabel21.setText("    ");
        jLabel21.setName("jLabel21");
        jLabel21.setOpaque(true);
        jPanel5.add(jLabel21);

        // The legend sits under the list, and the constructor hides it when the caller is
        // MyOrdini.
        jPanelElenco.add(jPanel5, java.awt.BorderLayout.SOUTH);

        jTabbedPane1.addTab("Elenco", jPanelElenco);

        jPanelDettaglio.setName("jPanelDettaglio");
        jPanelDettaglio.setLayout(new java.awt.BorderLayout());

        jPanel2.setName("jPanel2");
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel4.setName("jPanel4");
        jPanel4.setLayout(new java.awt.GridBagLayout());

        jLabel11.setText("Luogo");
        jLabel11.setName("jLabel11");
        // Grid of the detail tab: row 0 holds the type combo; row 1 the labels Data, Ora and
        // Numero Ordine; row 2 their fields, with date and time added by the constructor; row 3
        // the Luogo label; row 4 the address table; row 5 the Nuovo button; rows 6 and 7 quantity,
        // unit and goods type; rows 8 and 9 the notes.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel4.add(jLabel11, gridBagConstraints);

        jBNuovoLuogo.setText("Nuovo");
        jBNuovoLuogo.setName("jBNuovoLuogo");
        jBNuovoLuogo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBNuovoLuogoActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel4.add(jBNuovoLuogo, gridBagConstraints);

        jLabel12.setText("Ora");
        jLabel12.setName("jLabel12");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel4.add(jLabel12, gridBagConstraints);

        jLabel13.setText("Quantità");
        jLabel13.setName("jLabel13");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel4.add(jLabel13, gridBagConstraints);

        jTextQ.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextQ.setName("jTextQ");
        jTextQ.setPreferredSize(new java.awt.Dimension(80, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel4.add(jTextQ, gridBagConstraints);

        jLabel15.setText("Data");
        jLabel15.setName("jLabel15");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel4.add(jLabel15, gridBagConstraints);

        jLabel16.setText("Unità di misura");
        jLabel16.setName("jLabel16");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel4.add(jLabel16, gridBagConstraints);

        jLabel17.setText("Tipologia di Merce");
        jLabel17.setName("jLabel17");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel4.add(jLabel17, gridBagConstraints);

        jLabel18.setText("Numero Ordine");
        jLabel18.setName("jLabel18");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel4.add(jLabel18, gridBagConstraints);

        jTextNOrdine.setMinimumSize(new java.awt.Dimension(100, 27));
        jTextNOrdine.setName("jTextNOrdine");
        jTextNOrdine.setPreferredSize(new java.awt.Dimension(100, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 0);
        jPanel4.add(jTextNOrdine, gridBagConstraints);

        jComboUM.setMinimumSize(new java.awt.Dimension(51, 27));
        jComboUM.setName("jComboUM");
        jComboUM.setPreferredSize(new java.awt.Dimension(150, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel4.add(jComboUM, gridBagConstraints);

        jScrollPane4.setMinimumSize(new java.awt.Dimension(300, 100));
        jScrollPane4.setName("jScrollPane4");
        jScrollPane4.setPreferredSize(new java.awt.Dimension(300, 100));

        jTableI.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jTableI.setName("jTableI");
        jScrollPane4.setViewportView(jTableI);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 5);
        jPanel4.add(jScrollPane4, gridBagConstraints);

        // The order Presa, Consegna is the index mapping that riempi_campi and costruisci use for
        // types P and C.
        jComboPC.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Presa", "Consegna" }));
        jComboPC.setMinimumSize(new java.awt.Dimension(68, 27));
        jComboPC.setName("jComboPC");
        jComboPC.setPreferredSize(new java.awt.Dimension(73, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel4.add(jComboPC, gridBagConstraints);

        jLabel1.setText("Note");
        jLabel1.setName("jLabel1");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel4.add(jLabel1, gridBagConstraints);

        jScrollPane2.setMinimumSize(new java.awt.Dimension(300, 100));
        jScrollPane2.setName("jScrollPane2");
        jScrollPane2.setPreferredSize(new java.awt.Dimension(300, 100));

        jTextNotePC.setColumns(20);
        jTextNotePC.setRows(5);
        jTextNotePC.setName("jTextNotePC");
        jScrollPane2.setViewportView(jTextNotePC);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel4.add(jScrollPane2, gridBagConstraints);

        jComboTipologiaMerce.setMinimumSize(new java.awt.Dimension(51, 27));
        jComboTipologiaMerce.setName("jComboTipologiaMerce");
        jComboTipologiaMerce.setPreferredSize(new java.awt.Dimension(51, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel4.add(jComboTipologiaMerce, gridBagConstraints);

        jPanel2.add(jPanel4, java.awt.BorderLayout.CENTER);

        jPanelDettaglio.add(jPanel2, java.awt.BorderLayout.CENTER);

        jTabbedPane1.addTab("Dettaglio", jPanelDettaglio);

        jPanel3.setName("jPanel3");
        jPanel3.setLayout(new java.awt.BorderLayout());

        jScrollPane3.setName("jScrollPane3");

        jTableOrdini.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jTableOrdini.setName("jTableOrdini");
        jScrollPane3.setViewportView(jTableOrdini);

        jPanel3.add(jScrollPane3, java.awt.BorderLayout.CENTER);

        jTabbedPane1.addTab("Interi Ordini", jPanel3);

        getContentPane().add(jTabbedPane1, java.awt.BorderLayout.CENTER);

        // pack sizes the frame to its content. The constructor then replaces that size with the
        // saved one.
        pack();
    }//GEN-END:initComponents

    /**
     * Saves the detail fields. With in_new set, the values are inserted; otherwise they are
     * updated. On success both flags drop, the list is reloaded, the toolbars switch back and the
     * Elenco tab is shown. When the write fails, a message appears and edit mode stays on, so the
     * user can correct the fields and save again.
     */
    private void jButtonSalvaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSalvaActionPerformed
        utils.MyTrace.log.info("Salvo la Prea/Consegna");
        try {
            if (in_new) 
            {
                if (check()) 
                {                   
                    costruisci();
                    boolean check2 = pc_selezione.inserisciPC(true);
                    if (check2) {
                        in_new = false;
                        in_modifica = false;
                        filtra();
                        visualizzazione();
                        jTabbedPane1.setSelectedIndex(0);
                    } else
                        JOptionPane.showMessageDialog(this, "Si è verificato un errore al momento dell'inserimento dei dati nel database,\nRicontrollare i campi riempiti e non.\nSe il problema persiste contattare Orbitec");
                }
            } 
            else 
            {
                if (check()) 
                {
                    costruisci();
                    boolean check2 = pc_selezione.modificaPC(true);
                    if (check2) 
                    {
                        in_modifica = false;
                        filtra();
                        visualizzazione();
                        jTabbedPane1.setSelectedIndex(0);
                    } 
                    else
                        JOptionPane.showMessageDialog(this, "Si è verificato un errore al momento della modifica dei dati nel database,\nRicontrollare i campi riempiti e non.\nSe il problema persiste contattare Orbitec");
                }
            }
        } 
        catch (Exception ex) {
            // Exceptions are logged, sent through inviaBugPerEmail and traced. Errors, such as
            // linkage failures, are only logged and printed.
            utils.MyTrace.log.severe("ERRORE:  eccezione jButtonSalvaActionPerformed()");
            ex.printStackTrace();
            utils.Funzioni.inviaBugPerEmail(ex);
            utils.Funzioni.LogStackTrace(ex);
        } 
        catch (Error err) {
            utils.MyTrace.log.severe("ERRORE: jButtonSalvaActionPerformed() errore di avvio o di linkaggio");
            err.printStackTrace();
        }
        
    }//GEN-LAST:event_jButtonSalvaActionPerformed

    private void jButtonAnnullaActionPerformed(java.awt.event.ActionEvent evt) {
        // Choosing "yes" discards the edit. The fields keep the edited text until the next selection.
        int res = javax.swing.JOptionPane.showConfirmDialog(this, "Abbandonare le modifiche?");
        if (res == JOptionPane.YES_OPTION) {
            in_modifica = false;
            in_new = false;
            visualizzazione();
            jTabbedPane1.setSelectedIndex(0);
        }
    }

    /**
     * Starts a new row. The selection is cleared before azzera and before the fresh PresaConsegna
     * is made. Clearing fires valueChanged, which finds no valid row and so does not call
     * seleziona, and nothing then overwrites the new object.
     */
    private void jButtonNuovoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonNuovoActionPerformed
        Performance perf = new Performance("+++ Richiesto MyPreseConsegne  NUOVO +++");
        in_new=true;
        jTablePC.getSelectionModel().clearSelection();
        azzera();
        pc_selezione= new PresaConsegna();
        in_modifica = true;
        // Opens the Dettaglio tab (index 1) before visualizzazione disables the Elenco tab.
        jTabbedPane1.setSelectedIndex(1);
        visualizzazione();
        perf.fine();
    }//GEN-LAST:event_jButtonNuovoActionPerformed

    /**
     * Puts the selected row into edit mode. in_new stays false, so Salva calls modificaPC on
     * pc_selezione, the row last loaded by seleziona.
     */
    private void jButtonModificaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonModificaActionPerformed
        Performance perf = new Performance("+++ Richiesto MyPreseConsegne  MODIFICA +++");
        in_modifica = true;
        visualizzazione();
        if (jTabbedPane1.getSelectedIndex() == 0) {
            jTabbedPane1.setSelectedIndex(1);
        }
        perf.fine();
    }//GEN-LAST:event_jButtonModificaActionPerformed

    private void jButtonEliminaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonEliminaActionPerformed
    }//GEN-LAST:event_jButtonEliminaActionPerformed

    /**
     * Opens the properties frame on the same desktop at (200,0), showing a wait cursor while it is
     * built.
     */
    private void jButtonFormActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFormActionPerformed
        setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
        MyProprietaFrame oggetto = new MyProprietaFrame();
        getDesktopPane().add(oggetto);
        oggetto.setLocation(200, 0);
        oggetto.setVisible(true);
        oggetto.moveToFront();
        setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
    }//GEN-LAST:event_jButtonFormActionPerformed

    /**
     * Selecting index 0 fires valueChanged, which loads the first visible row.
     */
    private void jButtonFirstActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFirstActionPerformed
        if (jTablePC.getRowCount() != 0) {
            jTablePC.getSelectionModel().setSelectionInterval(0, 0);
        }
    }//GEN-LAST:event_jButtonFirstActionPerformed

    /**
     * Moves the selection up one visible row. The first row fails the > 0 test, and so does no
     * selection at all (-1), so nothing happens in either case.
     */
    private void jButtonPreviousActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonPreviousActionPerformed
        try {
            if ((jTablePC.getSelectedRow() > 0) && (pctm.getRowCount() != 0)) {

                jTablePC.getSelectionModel().setSelectionInterval(jTablePC.getSelectedRow() - 1, jTablePC.getSelectedRow() - 1);
            }
        } catch (Exception err) {
            utils.MyTrace.log.severe("RAGGIUNTO PRIMO");
            err.printStackTrace();
    }
    }//GEN-LAST:event_jButtonPreviousActionPerformed

    private void jButtonNextActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonNextActionPerformed
        try {
            if (jTablePC.getSelectedRow() < jTablePC.getRowCount() - 1) {
                // Stops at the last row shown, so no row past a filtered view is selected. When
                // nothing is selected, -1 becomes 0 and the first row is selected.
                jTablePC.getSelectionModel().setSelectionInterval(jTablePC.getSelectedRow() + 1, jTablePC.getSelectedRow() + 1);
            }
        } catch (Exception err) {
            utils.MyTrace.log.severe("RAGGIUNTO ULTIMO");
            err.printStackTrace();
    }
    }//GEN-LAST:event_jButtonNextActionPerformed

    private void jButtonLastActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonLastActionPerformed
        if (jTablePC.getRowCount() != 0) {
            // Uses the view row count, so the last visible row is selected even with a filter
            // active.
            jTablePC.getSelectionModel().setSelectionInterval(jTablePC.getRowCount() - 1, jTablePC.getRowCount() - 1);
    }
    }//GEN-LAST:event_jButtonLastActionPerformed

    /**
     * Reloads the list with the same routine used at opening, so the selection returns to the
     * first row.
     */
    private void jButtonRefreshActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonRefreshActionPerformed
        new utils.AvvioSuThread(this,"primo_caricamento_apertura_form");
    }//GEN-LAST:event_jButtonRefreshActionPerformed

    /**
     * Toggles the filter row. Opening adds one empty row to tfm, makes the fixed pane taller to
     * show it and puts focus on its first cell, so typing goes straight into it. Closing brings
     * the list back to all rows.
     */
    private void jButtonFiltraActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFiltraActionPerformed
        // se non è aperto nessuno dei campi di filtro:
        if (!in_filter) {
            in_filter = true;
            String[] a_ric = {"",
                "",
                "",
                "",
                "",
                ""};
            tfm.addRow(a_ric);
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400, 65));
            p.add(fixedScroll, BorderLayout.NORTH);
            p.repaint();
            this.repaint();
            fixedTable.setCellSelectionEnabled(true);
            fixedTable.changeSelection(0, 0, false, false);
            fixedTable.requestFocus();

        } else {
            in_filter = false;
            // Closing the filter discards the model of the filter row, removes the sorter
            // filter and resets andFilters, so old patterns do not come back on the next
            // newFilter call.
            tfm.deleteRow();
            tfm = new PCFixedModel();
            fixedTable.setModel(tfm);
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400, 25));
            sorter.setRowFilter(null);
            for (int i = 0; i < andFilters.size(); i++) {
                andFilters.set(i, javax.swing.RowFilter.<PCTableModel, Object>regexFilter("(?i)", i));
            }
            p.add(fixedScroll, BorderLayout.NORTH);
            p.repaint();
            this.repaint();
        }
        // Runs in both branches because the filter row's model may have changed and the first
        // visible row must be selected again.
        formatta();
    }//GEN-LAST:event_jButtonFiltraActionPerformed

    /**
     * Clears every filter while keeping the filter row open. The sorter filter goes, a fresh tfm
     * gets one empty row, and andFilters is rebuilt with a match-all pattern per column. With the
     * filter row closed, the method only reruns formatta.
     */
    private void jButtonCleanActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCleanActionPerformed
        if (in_filter) {
            in_filter = true;
            sorter.setRowFilter(null);
            String[] a_ric = {"",
                "",
                "",
                "",
                ""
            };
            tfm = new PCFixedModel();
            fixedTable.setModel(tfm);
            tfm.addRow(a_ric);
            // A new list replaces the old one. TextEditor reads andFilters through the enclosing
            // instance's field, so it uses the new list on its next edit.
            andFilters = new java.util.ArrayList();
            for (int i = 0; i < pctm.getColumnCount(); i++) {
                javax.swing.RowFilter<PCTableModel, Object> rf_local = null;
                rf_local = javax.swing.RowFilter.regexFilter("(?i)", i);
                andFilters.add(i, rf_local);

            }
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400, 65));
            p.add(fixedScroll, BorderLayout.NORTH);
            p.repaint();
            this.repaint();
        }
        formatta();
    }//GEN-LAST:event_jButtonCleanActionPerformed

    /**
     * Opens the address picker for the client of the order selected in MyOrdini, and shows a
     * message instead when that order has no client yet. The cast requires chiamante to be a
     * MyOrdini, and the picker gets this window as its caller.
     */
    private void jBNuovoLuogoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jBNuovoLuogoActionPerformed
        if (((MyOrdini)chiamante).o_selezione.getA_cliente() == null)
            javax.swing.JOptionPane.showMessageDialog(this, "Scegliere il Cliente!");
        else {
            if (!f_pc_open) {
                lorbelor.indirizzi.MyIndirizziPC oggetto = new lorbelor.indirizzi.MyIndirizziPC();
                oggetto.chiamante = this;
                oggetto.setPc("C");
                oggetto.setCliente_chiamante(((MyOrdini)chiamante).o_selezione.getA_cliente());
                oggetto.filtra();
                this.getDesktopPane().add(oggetto);
                oggetto.setVisible(true);
                oggetto.moveToFront();
                f_i_open = true;
            }
        }
    }//GEN-LAST:event_jBNuovoLuogoActionPerformed

    private void posizione_finestra(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_posizione_finestra
        ConfigurazioneFinestre.SetPoint(this.getClass().getName(), this.getLocation());
    }//GEN-LAST:event_posizione_finestra

    private void finestra_ridimensionata(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_finestra_ridimensionata
        ConfigurazioneFinestre.SetDimension(this.getClass().getName(), this.getSize());
    }//GEN-LAST:event_finestra_ridimensionata

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                new MyPreseConsegne(null).setVisible(true);
            }
        });
    }

    //TABLE
    @Override
    public void valueChanged(javax.swing.event.ListSelectionEvent e) {
        // Turns the selected view row into a model row and loads it. The start value 1000000000 is
        // above any row count, so a filtered table with no selection fails the bound check below.
        // With a filter leaving model rows 2 and 5 visible, view row 1 maps to model row 5.
        int viewRow = jTablePC.getSelectedRow();
        int modelRow=1000000000;
        if (in_filter) {
            if (viewRow >= 0) {
                modelRow =jTablePC.convertRowIndexToModel(viewRow);
            }
        } else {
            modelRow =viewRow;
        }
        // Both ends are checked: the -1 of a cleared selection and the sentinel are both rejected,
        // so seleziona only gets a valid index into vettorePC.
        if (modelRow <= pctm.getRowCount() - 1 && modelRow >= 0) {
            seleziona(modelRow);
        }
    }

    @Override
    public void mouseClicked(java.awt.event.MouseEvent e) {

        // A double click on the list hands the row to the caller, if that caller is waiting for a
        // pick.
        JTable jtb = (JTable) e.getSource();
        if (e.getClickCount() == 2) {
            int viewRow = jtb.getSelectedRow();
            int modelRow=1000000000;
            if (in_filter) {
                if (viewRow >= 0) {
                    modelRow =jTablePC.convertRowIndexToModel(viewRow);
                }
            } else {
                modelRow =viewRow;
            }
            if (jtb == jTablePC) {
                if (modelRow <= pctm.getRowCount() - 1  && modelRow >= 0) {
                     PresaConsegna pc=(PresaConsegna)insieme_pc.vettorePC.elementAt(modelRow);
                   if(chiamante!=null)  
                   {
                    // For a trip caller waiting on a pick (f_pc_open), an unassigned row is
                    // appended to the trip's list, with its trip position set to the list size
                    // before the add: with 3 rows already there it gets 3, its new index. The
                    // caller's detail model is refreshed, its flag cleared and this window
                    // disposed. dispose does not raise internalFrameClosing, so the flag must be
                    // cleared here.
                    if (chiamante.getClass() == MyViaggi.class && ((MyViaggi)chiamante).f_pc_open)
                    {
                        if (!pc.isAssegnato())
                        {                           
                            pc.setOrdine_viaggio(((MyViaggi)chiamante).v_selezione.getInsieme_pc().vettorePC.size());
                            ((MyViaggi)chiamante).v_selezione.getInsieme_pc().vettorePC.add(pc);
                            ((MyViaggi)chiamante).precontm.setDataDettaglio(((MyViaggi)chiamante).v_selezione.getInsieme_pc().vettorePC);
                            ((MyViaggi)chiamante).f_pc_open = false;
                            this.dispose();
                        }
                        else
                            javax.swing.JOptionPane.showMessageDialog(this, "Presa o Consegna già assegnata a un'altro viaggio!");
                    }
                    // Same steps for MyBorderaux, on its v_selezione and precontm.
                    if (chiamante.getClass() == lorbelor.borderaux.MyBorderaux.class && ((lorbelor.borderaux.MyBorderaux)chiamante).f_pc_open)
                    {
                        if (!pc.isAssegnato())
                        {                           
                            pc.setOrdine_viaggio(((lorbelor.borderaux.MyBorderaux)chiamante).v_selezione.getInsieme_pc().vettorePC.size());
                            ((lorbelor.borderaux.MyBorderaux)chiamante).v_selezione.getInsieme_pc().vettorePC.add(pc);
                            ((lorbelor.borderaux.MyBorderaux)chiamante).precontm.setDataDettaglio(((lorbelor.borderaux.MyBorderaux)chiamante).v_selezione.getInsieme_pc().vettorePC);
                            ((lorbelor.borderaux.MyBorderaux)chiamante).f_pc_open = false;
                            this.dispose();
                        }
                        else
                            javax.swing.JOptionPane.showMessageDialog(this, "Presa o Consegna già assegnata a un'altro viaggio!");
                    }
                    // An order caller accepts only rows with id_ordine 0. setOrdine gives the row
                    // a position equal to the order's current list size, e.g. 2 for an order
                    // holding 2 rows, so it lands at that index when appended.
                    if (chiamante.getClass() == MyOrdini.class && ((MyOrdini)chiamante).f_pc_open) {
                        if(pc.getId_ordine()==0)
                        {
                            pc.setOrdine(((MyOrdini)chiamante).o_selezione.getInsieme_pc().vettorePC.size());
                            ((MyOrdini)chiamante).o_selezione.getInsieme_pc().vettorePC.add(pc);
                            ((MyOrdini)chiamante).pctm.setDataPC(((MyOrdini)chiamante).o_selezione.getInsieme_pc().vettorePC);
                            ((MyOrdini)chiamante).f_pc_open = false;
                            this.dispose();
                        }
                        else
                            javax.swing.JOptionPane.showMessageDialog(this, "Presa o Consegna già assegnata a un'altro ordine!");
                    }
                   }
                }
            }
        }
    }

    @Override
    public void mousePressed(java.awt.event.MouseEvent e) {
    }

    @Override
    public void mouseReleased(java.awt.event.MouseEvent e) {
    }

    @Override
    public void mouseEntered(java.awt.event.MouseEvent e) {
    }

    @Override
    public void mouseExited(java.awt.event.MouseEvent e) {
    }

    @Override
    public void internalFrameOpened(InternalFrameEvent e) {
    }

    @Override
    public void internalFrameClosing(InternalFrameEvent e) {
        // Closing the window without a pick still pushes the caller's list back into its table
        // model and clears f_pc_open. Without this, the caller would keep refusing to open a new
        // picker. MyBorderaux is reset the same way.
        if (chiamante != null) {
            if(chiamante.getClass()==MyOrdini.class && ((MyOrdini)chiamante).f_pc_open)
                    {
                        ((MyOrdini)chiamante).pctm.setDataPC(((MyOrdini)chiamante).o_selezione.getInsieme_pc().vettorePC);
                        ((MyOrdini)chiamante).f_pc_open=false;                        
                    }
                    if(chiamante.getClass()==MyViaggi.class && ((MyViaggi)chiamante).f_pc_open)                    
                                ((MyViaggi)chiamante).f_pc_open=false;                                        
                    if(chiamante.getClass()==lorbelor.borderaux.MyBorderaux.class && ((lorbelor.borderaux.MyBorderaux)chiamante).f_pc_open)
                                ((lorbelor.borderaux.MyBorderaux)chiamante).f_pc_open=false;
            this.dispose();}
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
     * Editor of the filter row's cells. newFilter builds the pattern for one column from the
     * editor's text field tf and reapplies all the column filters together.
     */
    public class TextEditor extends utils.RicercaCellEditor {

        javax.swing.RowFilter<PCTableModel, Object> rf_local = null;

        /**
         * Example: typing mil in column 3 stores "(?i)mil" there. regexFilter matches by find, so
         * cells with Milano or MILANO pass, and the AND with the other columns' patterns decides
         * which rows show. col must be below the size of andFilters.
         */
        public void newFilter(int col) {
            try {
                rf_local = javax.swing.RowFilter.regexFilter("(?i)" + tf.getText(), col);
                andFilters.set(col, rf_local);
            } catch (java.util.regex.PatternSyntaxException e) {
                utils.Funzioni.inviaBugPerEmail((java.lang.Exception) e);
                utils.Funzioni.LogStackTrace((java.lang.Exception) e);
                return;
            }
            rf = javax.swing.RowFilter.andFilter(andFilters);
            //If current expression doesn't parse, don't update.
            sorter.setRowFilter(rf);
            // formatta reselects the first row now visible, so the detail fields follow the new
            // filter.
            formatta();

        }
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jBNuovoLuogo;
    private javax.swing.JButton jButtonClean;
    private javax.swing.JButton jButtonElimina;
    /**
     * A toggle button, so its pressed look alternates with each click, as in_filter does in
     * jButtonFiltraActionPerformed.
     */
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
    private javax.swing.JComboBox jComboPC;
    private javax.swing.JComboBox jComboTipologiaMerce;
    private javax.swing.JComboBox<String> jComboUM;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanelDettaglio;
    private javax.swing.JPanel jPanelElenco;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JScrollPane jScrollPane4;
    private javax.swing.JToolBar.Separator jSeparator1;
    private javax.swing.JToolBar.Separator jSeparator2;
    private javax.swing.JToolBar.Separator jSeparator3;
    /**
     * Public. Index 0 is Elenco, 1 is Dettaglio and 2 is Interi Ordini; the handlers above switch
     * tabs by these numbers.
     */
    public javax.swing.JTabbedPane jTabbedPane1;
    /**
     * Address table of the detail tab. For an order caller, filtra_indirizzi sets its model; for
     * trip callers, riempi_campi replaces it with a one-row model.
     */
    private javax.swing.JTable jTableI;
    private javax.swing.JTable jTableOrdini;
    private javax.swing.JTextField jTextNOrdine;
    private javax.swing.JTextArea jTextNotePC;
    private javax.swing.JTextField jTextQ;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JPanel p;
    // End of variables declaration//GEN-END:variables

}
