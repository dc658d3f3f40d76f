/*
 * Shows payment-term records (code, description, start rule, payment mode and number of
 * instalments) in a sortable list, and edits one record at a time on a detail tab together with
 * its instalment rows. Records are loaded through InsiemeTE into TETableModel. Selecting a row
 * calls seleziona, which loads that record's details into te_selezione and copies them into the
 * form. The flags in_modifica and in_new drive visualizzazione, which swaps toolbars and enables
 * fields; saving validates with check, copies the form back through costruisci, then inserts or
 * updates and reloads. When another window opens this one as chiamante, a double-click writes the
 * chosen code back into it and closes this frame.
 */
package tellebex.trattamento_economico;

import anagrafiche.clienti_fornitori.MyAnagrafica;

import fenvovio.das.MyDAS;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;
import tellebex.configurazioni.MyProprietaFrame;
import tellebex.documenti.MyDocumentiAttivi;
import tellebex.primanota.MyRegistrazioni;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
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
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.regex.PatternSyntaxException;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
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
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

import magazzino.fOUT.MyFOut;
import magazzino.fpIN.MyfpIN;
import magazzino.ncIN.MyncIN;
import magazzino.ordini_for.MyMagazzinoOrdini;
import magazzino.richieste_offerte.MyMagazzinoRO;

import lorbelor.fatturazione.MyTraFatturazione;
import lorbelor.fatture_passive_autostrade.MyTraFattureAutostrade;
import lorbelor.fatture_vettori.MyTraFattureVettori;
import lorbelor.manutenzione_ddi.MyDDIManutenzione;

import utils.Funzioni;
import utils.GenericTableRenderer;
import utils.MyTrace;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.TextInsertEditor;
import utils.ToolTipHeader;

/**
 * The frame registers itself as the listener for its own close events, for selection changes in
 * the list table and for clicks on that table, so those handlers share this object's state
 * directly.
 */
public class MyTrattamentoEconomico extends JInternalFrame implements InternalFrameListener, ListSelectionListener, MouseListener
{
    String civetta_permessi;
    /**
     * size_diritti matches the single entry in array_diritti; controlla_diritti checks the same
     * permission name written as a literal, so the two must be kept in step by hand.
     */
    public static int size_diritti=1;
    public static String[] array_diritti={"CONFIGURAZIONE_TABELLE_MODIFICA"};
    
    JToolBar jToolBarMod;
    
    /**
     * Model rows of tetm are used as indexes into insieme_te.vettoreTE by seleziona and
     * mouseClicked, so both must always be fed from the same loaded vector.
     */
    TETableModel tetm;
    InsiemeTE insieme_te;
    JScrollPane scroll;
    JTable jTableTE;
    
    /**
     * One-row model for the filter table shown above the list; edits to its cells go through
     * TextEditor.newFilter.
     */
    TEFixedModel tefm;
    JScrollPane fixedScroll;
    JTable fixedTable;
    
    /**
     * Holds the instalment rows of te_selezione for jTableRate; jTextNRateFocusLost replaces it
     * with a fresh instance when it rebuilds the rows.
     */
    ConfRateTableModel rtm;
    
    /**
     * The sorter actually installed on jTableTE; every filter change goes through it, and rf keeps
     * the last combined filter.
     */
    private TableRowSorter<TETableModel> sorter;
    RowFilter<TETableModel, Object> rf = null;
    
    /**
     * One regex filter per list column, where the list index equals the column index, so newFilter
     * can replace entry col in place; the empty "(?i)" pattern matches every row.
     */
    ArrayList<RowFilter<TETableModel, Object>> andFilters = new ArrayList<RowFilter<TETableModel, Object>>();
    
    /**
     * True while the filter row is shown; it also decides whether selection handlers convert view
     * rows to model rows.
     */
    boolean in_filter=false;
    boolean in_modifica=false;
    boolean in_new=false;
    
    /**
     * Set once a load returns as many rows as the configured cap; from then on filtering queries
     * the database instead of filtering in memory. Nothing in this class sets it back to false.
     */
    boolean non_tutte_le_righe=false;
    
    /**
     * Record shown on the detail tab; null before any row is selected and after cancelling a new
     * record on an empty list.
     */
    TrattamentoEconomico te_selezione;
    
    /**
     * When chiamante is non-null, this frame acts as a picker for that window: a double-click and
     * closing both clear its f_te_open flag.
     */
    public int checkchiamante=0;
    public JInternalFrame chiamante = null;
    
    Funzioni f=new Funzioni();
    
    /**
     * The order of steps matters: the models exist before initComponents because jTableRate is
     * built on rtm; aggiungi_tabelle needs the panel p created by initComponents; filtra loads
     * data before formatta; and the selection listener is attached before formatta, so selecting
     * the first row loads that record into the detail tab before visualizzazione reads
     * te_selezione.
     */
    public MyTrattamentoEconomico()
    {
        tetm=new TETableModel();
        insieme_te=new InsiemeTE();
        
        jTableTE=new JTable(tetm);
        jTableTE.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        sorter = new TableRowSorter<TETableModel>(tetm);
        
        
        // Starts with a match-all filter per column, so that newFilter's set(col, ...) always
        // finds an existing entry.
        for(int i=0; i <tetm.getColumnCount(); i++)
        {
        	RowFilter<TETableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
            andFilters.add(i, rf_local);
        }
        
        tefm=new TEFixedModel();
        tefm.setFIXED_NUM(0);
        fixedTable=new JTable(tefm);
        fixedTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
     
        
        rtm=new ConfRateTableModel();
        
        // Needed so internalFrameClosing can release the calling window when this frame is closed.
        addInternalFrameListener(this);
        
        initComponents();
        
        crea_toolbar();
        
        aggiungi_tabelle();
        
        filtra();
        
        //aggiungo un listener alla tabella per gestire i cambi di selezioni
        ListSelectionModel listSelectionModel = jTableTE.getSelectionModel();
        listSelectionModel.addListSelectionListener(this);
        
        // If the loaded list is empty no row gets selected, te_selezione stays null, and
        // visualizzazione then treats the instalment count as 0.
        formatta();
        
        visualizzazione();
        
        // Runs last so it can disable buttons that initComponents has already created.
        controlla_diritti();
        
        //Sistemo le dimensioni e posizioni della finestra
        this.setLocation(ConfigurazioneFinestre.GetPoint(this.getClass().getName(),new Point(200,0)));
        // Restores the position and size stored under this class name, falling back to (200,0) and
        // 600x600; the component listener in initComponents stores them again on every move and
        // resize.
        this.setSize(ConfigurazioneFinestre.GetDimension(this.getClass().getName(),new Dimension(600,600)));
    }
    
    /**
     * Without the table-edit permission the buttons that create, change or delete records are
     * disabled; browsing, filtering and picking a record for a caller still work.
     */
    private void controlla_diritti()
    {
        if(!MyDesktopWindow.profilo.controllaPermesso("CONFIGURAZIONE_TABELLE_MODIFICA"))
        {
            jButtonModifica.setEnabled(false);
            jButtonNuovo.setEnabled(false);
            jButtonElimina.setEnabled(false);
        }
    }
    
    /**
     * Builds the save/cancel toolbar that visualizzazione puts in place of the main toolbar while
     * in_modifica is true; its buttons are locals because only their listeners are ever needed.
     */
    private void crea_toolbar()
    {
        //Crea la toolbar di modifica
        jToolBarMod=new JToolBar();
        
        JButton jButtonSalva=new JButton();
        JButton jButtonAnnulla=new JButton();
        
        //Salva
        jButtonSalva.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/document-save-as.png")));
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
        
        //Annulla
        jButtonAnnulla.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/edit-undo.png")));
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
    
    /**
     * Stacks two scroll panes in p: the filter table on top, acting as the visible header, and the
     * list below it.
     */
    private void aggiungi_tabelle()
    {
        // The empty override stops JTable from installing its own header in this pane, so the only
        // column headers shown are those of fixedTable above.
        scroll=new JScrollPane(jTableTE) 
        {
            @Override
            public void setColumnHeaderView(Component view)
            {
            	
            }
        };
        // The list pane gets no horizontal bar of its own; it follows the filter pane's bar
        // through the listener below.
        scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        
        fixedScroll = new JScrollPane(fixedTable);
        // The filter pane always keeps a vertical bar so its width lines up with the list pane's
        // bar column, but the bar is swapped for one that paints nothing and only copies the
        // preferred size, reserving the space.
        fixedScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        fixedScroll.setPreferredSize(new Dimension(400,25));
      
        JScrollBar bar = fixedScroll.getVerticalScrollBar();
        JScrollBar dummyBar = new JScrollBar()
        {
            public void paint(Graphics g)
            {
                
            }
        };
        dummyBar.setPreferredSize(bar.getPreferredSize());
        fixedScroll.setVerticalScrollBar(dummyBar);
        
        final JScrollBar bar1 = scroll.getHorizontalScrollBar();
        final JScrollBar bar2 = fixedScroll.getHorizontalScrollBar();
        
        // Copies every horizontal scroll value of the filter pane to the list pane, so the filter
        // cells stay above their columns.
        bar2.addAdjustmentListener(new AdjustmentListener()
        {
            public void adjustmentValueChanged(AdjustmentEvent e) 
            {
                bar1.setValue(e.getValue());
            }
        });
        
        jTableTE.setModel(tetm);
        // setAutoCreateRowSorter creates a sorter that the next call replaces at once with sorter,
        // the instance that receives the row filters.
        jTableTE.setAutoCreateRowSorter(true);
        jTableTE.setRowSorter(sorter);
        jTableTE.setFillsViewportHeight(true);
        
        // p already contains fixedScroll here; jButtonFiltraActionPerformed and
        // jButtonCleanActionPerformed add it to NORTH again after resizing it.
        p.add(scroll,BorderLayout.CENTER);
        p.add(fixedScroll,BorderLayout.NORTH);
    }
    
     public void visualizzazione()
    {
        //Gestisce il controllo per la visibilità del pulsante delle rate->gestiamo il controllo direttamente da numero rate.
        Integer numero=numero_rate();
        // Shows the add-rate button and the warning label only while the typed number of rates
        // differs from the rate rows actually present, e.g. 3 typed and 2 rows shows them. A
        // non-numeric jTextNRate, or no record loaded yet, hides them.
        int dimensione=(te_selezione==null)?0:te_selezione.getI_rate().vettoreTE.size();
        // Example: 3 typed and 2 loaded rows makes the add button and warning visible; 2 and 2, or
        // text "abc", hides them.
        if(numero!=null&&dimensione!=numero)
        {
            jButtonAddRata.setVisible(true);
            jLabel7.setVisible(true);
        }
        else
        {
            jButtonAddRata.setVisible(false);
            jLabel7.setVisible(false);
        }
        
        
        // Every detail field follows in_modifica; disabling jTableRate also blocks editing of
        // instalment cells outside edit mode.
        jTextCod.setEnabled(in_modifica);
        jTextDescrizione.setEnabled(in_modifica);
        jComboPartenza.setEnabled(in_modifica);
        jTextNRate.setEnabled(in_modifica);
        jComboMP.setEnabled(in_modifica);
        jTableRate.setEnabled(in_modifica);
        
        
        // The other toolbar is removed first because adding to NORTH does not take the previous
        // component out of the container; removing one that is not present does nothing.
        if(in_modifica)
        {
            getContentPane().remove(jToolBar1);
            getContentPane().add(jToolBarMod,BorderLayout.NORTH);
            // The list tab is disabled while editing, so no other row can be selected halfway
            // through an edit.
            jTabbedPane1.setEnabledAt(0,false);
        }
        else
        {
            getContentPane().remove(jToolBarMod);
            getContentPane().add(jToolBar1,BorderLayout.NORTH);
            jTabbedPane1.setEnabledAt(0,true);
        }
        
        
        // validate is needed after swapping toolbars so the layout is recalculated.
        this.getContentPane().validate();
        this.getContentPane().repaint();
    }
    
    /**
     * Called after each reload and filter change. Selecting the first view row fires valueChanged,
     * so the detail tab always follows the first visible record afterwards.
     */
    public void formatta()
    {
        //Seleziono una riga
        if(jTableTE.getRowCount()!=0)
        jTableTE.getSelectionModel().setSelectionInterval(0, 0);
        
        //Formatto la tabella
        jTableTE.setDefaultRenderer(Object.class, new GenericTableRenderer());
        jTableTE.addMouseListener(this);
        
        //Formatto la fixedtable
        fixedTable.setRowHeight(30);
        // Filter cells use TextEditor, whose newFilter applies what was typed to the list.
        fixedTable.setDefaultEditor(String.class , new TextEditor());
        fixedTable.setDefaultRenderer(String.class , new RicercaCellRenderer());
        
        //Formatto la tabella rate
        jTableRate.setRowHeight(25);
        jTableRate.setDefaultEditor(Object.class, new TextInsertEditor());
        jTableRate.setDefaultRenderer(Object.class, new RicercaCellRenderer());
        
        header_tebella();
    }
    
    
    /**
     * Both tables get the same two tooltips, in list column order: code first, then description.
     * Resizing is turned off on both headers, so the user cannot drag a column in one table out of
     * line with the other.
     */
    public void header_tebella()
    {
        try
        {
            String[] toolTipStr={"Codice Trattamento","Descrizione Trattamento"};

            ToolTipHeader header1=new ToolTipHeader(jTableTE.getColumnModel());
            ToolTipHeader header2=new ToolTipHeader(fixedTable.getColumnModel());

            header1.setToolTipStrings(toolTipStr);
            header2.setToolTipStrings(toolTipStr);

            fixedTable.setTableHeader(header2);
            jTableTE.setTableHeader(header1);
            
            header1.setResizingAllowed(false);
            header2.setResizingAllowed(false);
        }
        catch(Exception ex)
        {
        	
        }
    }
    
    /**
     * Loads every record with no WHERE clause. A non-zero Configurazioni.righe_ricerca appends
     * "LIMIT 0,n"; zero means no limit.
     */
    public void filtra()
    {
        String o="";
        
        if(Configurazioni.righe_ricerca!=0)
        {
            o+=" LIMIT 0,"+Configurazioni.righe_ricerca;
        }
        
        insieme_te.caricamento("",o);
        tetm.setDataTE(insieme_te.vettoreTE);
        
        // Example: with a cap of 500 and 500 rows returned, the list may be incomplete, so later
        // filters query the database instead of filtering only the loaded rows.
        if((Configurazioni.righe_ricerca!=0)&&(insieme_te.vettoreTE.size()>=Configurazioni.righe_ricerca))
        {
            non_tutte_le_righe=true;
        }
    }
    
    /**
     * row is a model index into insieme_te.vettoreTE. seleziona_dettagli runs before riempi_campi
     * so the instalment set is loaded before the form is filled.
     */
    public void seleziona(int row)
    {
        te_selezione=new TrattamentoEconomico();
        te_selezione=(TrattamentoEconomico)insieme_te.vettoreTE.elementAt(row);
        te_selezione.seleziona_dettagli();
        
        riempi_campi();
       
    }
    
    /**
     * Copies te_selezione into the form without changing any flags; Nuovo uses it too, to show an
     * empty new record.
     */
    public void riempi_campi()
    {
        jTextCod.setText(te_selezione.getCodice());
        jTextDescrizione.setText(te_selezione.getDescrizione());
        
        // If the stored value is not one of the combo's items, the selection of a non-editable
        // JComboBox stays as it was.
        jComboPartenza.setSelectedItem(te_selezione.getPartenza());
        
        jTextNRate.setText(""+te_selezione.getRate());
        jComboMP.setSelectedItem(te_selezione.getModo_pagamento());
        
        //Ordino il vettore
        f.ordina_vettore_rate(te_selezione.getI_rate().vettoreTE);
        
        // jTableRate is given rtm again each time because initComponents replaced its model with
        // an empty DefaultTableModel.
        rtm.setDataConfRate(te_selezione.getI_rate().vettoreTE);
        jTableRate.setModel(rtm);
        
       
    }
    
    /**
     * Reverse of riempi_campi: copies the form into te_selezione without saving it. The combos
     * always return an item here because their models are never empty.
     */
    private void costruisci()
    {
        te_selezione.setCodice(jTextCod.getText());
        te_selezione.setDescrizione(jTextDescrizione.getText());
        te_selezione.setPartenza(jComboPartenza.getSelectedItem().toString());
        te_selezione.setModo_pagamento(jComboMP.getSelectedItem().toString());
        
        // If the count text is not an integer, such as "abc", the error is logged and the rate
        // count is stored as 0.
        int nr=0;
        
        try
        {
            nr=Integer.parseInt(jTextNRate.getText());
        }
        catch(NumberFormatException e)
        {
            MyTrace.log.severe("ERRORE:non hai inserito un numero in nrate");
            e.printStackTrace();
            f.LogStackTrace(e);
        }
        
        te_selezione.setRate(nr);
    }
    
    /**
     * Returns null for text that is not an integer, such as "" or "2,5"; a value such as "-1"
     * parses normally and is returned.
     */
    private Integer numero_rate()
    {
        try
        {
            return Integer.parseInt(jTextNRate.getText());
        }
        catch(NumberFormatException e)
        {
            return null;
        }
    }
    
    /**
     * Each failed rule shows its own message and stops. The duplicate-code lookup runs only for
     * new records and treats any non-zero id as an existing record; because it runs before the
     * empty-code test, an empty code is looked up as well.
     */
    private boolean check()
    {
        if(in_new&&(f.id_trattamento_economico(jTextCod.getText())!=0))
        {
            JOptionPane.showMessageDialog(this, "Esiste già un trattamento economico con questo codice");
            return false;
        }
        // Only the exact empty string is rejected; a code made only of spaces passes.
        if(jTextCod.getText().equals(""))
        {
            JOptionPane.showMessageDialog(this, "Non è possibile inserire un trattamento economico senza codice");
            return false;
        }
        
        // Blank, non-numeric or zero counts are rejected here.
        Integer numero=numero_rate();
        if(numero==null||numero==0)
        {
            JOptionPane.showMessageDialog(this, "Non è possibile inserire un trattamento economico senza nessuna rata");
            return false;
        }
        
        if(jTextDescrizione.getText().equals(""))
        {
            JOptionPane.showMessageDialog(this, "Inserire la descrizione");
            return false;
        }
        
        return true;
    }
    
    //Classe Interna che gestisce l'editor della tabella
    public class TextEditor extends RicercaCellEditor 
    {
        /**
         * Last regex built for this editor, replaced on every call of newFilter.
         */
        RowFilter<TETableModel, Object> rf_local=null;
        /**
         * Applies the text of the edited filter cell to column col of the list, reading the cell
         * text from the field tf of RicercaCellEditor.
         */
        public void newFilter(int col)
        {
            // In-memory path: a case-insensitive regex on the column, combined with AND across all
            // columns. Example: "ri" in column 0 keeps codes such as "RIBA30" or "Bri".
            if(!non_tutte_le_righe)
            {
                try
                {
                    rf_local = RowFilter.regexFilter("(?i)"+tf.getText(), col);
                    andFilters.set(col,rf_local);
                } 
                catch (PatternSyntaxException e)
                {
                    // An invalid pattern such as "(" is reported and logged, and the previous
                    // filters stay in force.
                    f.inviaBugPerEmail(e);
                    f.LogStackTrace(e);
                    return;
                }

                rf = RowFilter.andFilter(andFilters);
                sorter.setRowFilter(rf);
                // formatta reselects the first visible row, so the detail tab follows the filtered
                // list.
                formatta(); 
            }
            else
            {
                // Database path. "WHERE 1" lets each condition start with AND. Only the edited
                // column's condition is applied; the other filter cell is not included in this
                // query.
                String w=" WHERE 1 ";
                String o="";
                //Raddoppio backslash e apici per non spezzare la query
                String testo=tf.getText().replace("\\","\\\\").replace("'","''");
        
                // The text is used inside LIKE '%...%', so % and _ typed by the user keep their
                // wildcard meaning. Example: O'Neil becomes O''Neil.
                if(col==0)
                    w+=" AND codice LIKE '%"+testo+"%'";
                if(col==1)
                    w+=" AND descrizione LIKE '%"+testo+"%'";

                // The cap is always added here, because this path is only taken after a capped
                // load.
                o+=" LIMIT 0,"+Configurazioni.righe_ricerca;
                insieme_te.caricamento(w,o);
                tetm.setDataTE(insieme_te.vettoreTE); 
                formatta();
            }
        }
    }
    
    
    /**
     * Called from componentMoved, so the stored position always follows the last move.
     */
    private void posizione_finestra(ComponentEvent evt) 
    {
        //Salva la posizione della finestra
        ConfigurazioneFinestre.SetPoint(this.getClass().getName(), this.getLocation());
    }    

    private void finestra_ridimensionata(ComponentEvent evt) 
    {
       //salvo le dimensioni della finestra
       ConfigurazioneFinestre.SetDimension(this.getClass().getName(), this.getSize());
    }   
    
   /**
    * Tab 0 "Elenco" holds the list panel p, which aggiungi_tabelle fills later, and tab 1
    * "Dettaglio" holds the form; the handlers switch between them with setSelectedIndex(0) and
    * setSelectedIndex(1).
    */
   private void initComponents()
   {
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
        p=new JPanel();
        jPanelDettaglio = new JPanel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jTextCod = new JTextField();
        jTextDescrizione = new JTextField();
        jLabel3 = new JLabel();
        jComboPartenza = new JComboBox<>();
        jLabel4 = new JLabel();
        jTextNRate = new JTextField();
        jLabel5 = new JLabel();
        jComboMP = new JComboBox<>();
        jPanelRate = new JPanel();
        jScrollPane1 = new JScrollPane();
        // jTableRate is built on rtm, but its model is replaced below by an empty one until
        // riempi_campi installs rtm again.
        jTableRate = new JTable(rtm);
        jLabel6 = new JLabel();
        jPanel2 = new JPanel();
        jButtonAddRata = new JButton();
        jLabel7 = new JLabel();

        setClosable(true);
        // With DISPOSE_ON_CLOSE the frame is disposed after internalFrameClosing runs, even when
        // no caller is set.
        setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Configurazioni \\ Trattamento Economico");
        addComponentListener(new ComponentAdapter() 
        {
            public void componentMoved(ComponentEvent evt) 
            {
                posizione_finestra(evt);
            }
            public void componentResized(ComponentEvent evt) 
            {
                finestra_ridimensionata(evt);
            }
        });

        jToolBar1.setRollover(true);

        jButtonNuovo.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/document-new.png")));
        jButtonNuovo.setText("Nuovo");
        jButtonNuovo.setFocusable(false);
        jButtonNuovo.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonNuovo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonNuovoActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonNuovo);

        jButtonModifica.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/accessories-text-editor.png")));
        jButtonModifica.setText("Modifica");
        jButtonModifica.setFocusable(false);
        jButtonModifica.setHorizontalAlignment(SwingConstants.TRAILING);
        jButtonModifica.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonModifica.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonModificaActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonModifica);

        jButtonElimina.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/user-trash.png")));
        jButtonElimina.setText("Elimina");
        jButtonElimina.setFocusable(false);
        jButtonElimina.setHorizontalAlignment(SwingConstants.TRAILING);
        jButtonElimina.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonElimina.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonEliminaActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonElimina);

        jButtonForm.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/preferences-system.png")));
        jButtonForm.setText("Proprietà");
        jButtonForm.setFocusable(false);
        jButtonForm.setHorizontalAlignment(SwingConstants.TRAILING);
        jButtonForm.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonForm.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonFormActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonForm);
        jToolBar1.add(jSeparator1);

        jButtonFirst.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-first.png")));
        jButtonFirst.setFocusable(false);
        jButtonFirst.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonFirst.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonFirst.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonFirstActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonFirst);

        jButtonPrevious.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-previous.png")));
        jButtonPrevious.setFocusable(false);
        jButtonPrevious.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonPrevious.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonPrevious.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonPreviousActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonPrevious);

        jButtonNext.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-next.png")));
        jButtonNext.setFocusable(false);
        jButtonNext.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonNext.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonNext.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonNextActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonNext);

        jButtonLast.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-last.png")));
        jButtonLast.setFocusable(false);
        jButtonLast.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonLast.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonLast.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonLastActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonLast);
        jToolBar1.add(jSeparator2);

        jButtonRefresh.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/view-refresh.png")));
        jButtonRefresh.setFocusable(false);
        jButtonRefresh.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonRefresh.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonRefresh.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonRefreshActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonRefresh);

        jButtonFiltra.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/edit-find.png")));
        jButtonFiltra.setFocusable(false);
        jButtonFiltra.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonFiltra.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonFiltra.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonFiltraActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonFiltra);

        jButtonClean.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/edit-clear.png")));
        jButtonClean.setFocusable(false);
        jButtonClean.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonClean.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonClean.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCleanActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonClean);
        jToolBar1.add(jSeparator3);

        jButtonStampa.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/document-print.png")));
        jButtonStampa.setFocusable(false);
        jButtonStampa.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonStampa.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar1.add(jButtonStampa);

        getContentPane().add(jToolBar1, BorderLayout.NORTH);

        jPanelElenco.setLayout(new BorderLayout());

        p.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        p.setLayout(new BorderLayout());
        jPanelElenco.add(p, BorderLayout.CENTER);

        jTabbedPane1.addTab("Elenco", jPanelElenco);

        jPanelDettaglio.setLayout(new BorderLayout());

        jPanel1.setLayout(new GridBagLayout());

        jLabel1.setText("Codice");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel1.add(jLabel1, gridBagConstraints);

        jLabel2.setText("Descrizione");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel1.add(jLabel2, gridBagConstraints);

        jTextCod.setMinimumSize(new Dimension(200, 30));
        jTextCod.setPreferredSize(new Dimension(200, 27));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel1.add(jTextCod, gridBagConstraints);

        jTextDescrizione.setMinimumSize(new Dimension(200, 30));
        jTextDescrizione.setPreferredSize(new Dimension(200, 27));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel1.add(jTextDescrizione, gridBagConstraints);

        jLabel3.setText("Data di Partenza");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel1.add(jLabel3, gridBagConstraints);

        // These strings are what setPartenza stores and what riempi_campi later matches with
        // setSelectedItem.
        jComboPartenza.setModel(new DefaultComboBoxModel<>(new String[] { "Data Fattura", "Fine Mese" }));
        jComboPartenza.setPreferredSize(new Dimension(87, 27));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel1.add(jComboPartenza, gridBagConstraints);

        jLabel4.setText("Numero Rate");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel1.add(jLabel4, gridBagConstraints);

        jTextNRate.setMinimumSize(new Dimension(200, 30));
        jTextNRate.setPreferredSize(new Dimension(200, 27));
        // Leaving the count field rebuilds the instalment rows of a new record and updates the
        // mismatch warning (see jTextNRateFocusLost).
        jTextNRate.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                jTextNRateFocusLost(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel1.add(jTextNRate, gridBagConstraints);

        jLabel5.setText("Modalità di Pagamento");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel1.add(jLabel5, gridBagConstraints);

        // Payment-mode codes stored through setModo_pagamento and matched again in riempi_campi.
        jComboMP.setModel(new DefaultComboBoxModel<>(new String[] { "BB", "BPOST", "CONTR", "RDIR", "RIBA", "RID" }));
        jComboMP.setPreferredSize(new Dimension(60, 27));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel1.add(jComboMP, gridBagConstraints);

        jPanelRate.setPreferredSize(new Dimension(252, 202));
        jPanelRate.setLayout(new BorderLayout());

        // Placeholder model with no columns, so the instalment table is empty until a record is
        // shown.
        jTableRate.setModel(new DefaultTableModel(new Object [][] {}, new String [] {}));
        
        jTableRate.setPreferredSize(new Dimension(300, 200));
        
        jScrollPane1.setViewportView(jTableRate);

        jPanelRate.add(jScrollPane1, BorderLayout.CENTER);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel1.add(jPanelRate, gridBagConstraints);

        jLabel6.setBackground(new Color(204, 255, 204));
        jLabel6.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabel6.setText("Rate");
        jLabel6.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel1.add(jLabel6, gridBagConstraints);

        jPanel2.setMinimumSize(new Dimension(500, 20));
        jPanel2.setLayout(new GridBagLayout());

        jButtonAddRata.setText("+");
        jButtonAddRata.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonAddRataActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        jPanel2.add(jButtonAddRata, gridBagConstraints);

        // Hidden or shown by visualizzazione, jTextNRateFocusLost and
        // jButtonAddRataActionPerformed according to the count comparison.
        jLabel7.setText("(Il numero delle rate scritto non combacia con il numero effettivo di righe)");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        jPanel2.add(jLabel7, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.gridwidth = 2;
        jPanel1.add(jPanel2, gridBagConstraints);

        jPanelDettaglio.add(jPanel1, BorderLayout.CENTER);

        jTabbedPane1.addTab("Dettaglio", jPanelDettaglio);

        getContentPane().add(jTabbedPane1, BorderLayout.CENTER);

        // pack gives a first size, which the constructor then replaces with the stored or default
        // size.
        pack();
    }


    /**
     * In new mode the insert result is checked; only on success are the flags cleared, the list
     * reloaded and the list tab shown. On failure the frame stays in edit mode so the fields can
     * be corrected.
     */
    private void jButtonSalvaActionPerformed(ActionEvent evt)
    {
        if(in_new)
        {
            if(check())
            {
                costruisci();
                // The true argument is passed on unchanged to inserisci; its meaning is defined
                // inside TrattamentoEconomico.
                boolean check2=te_selezione.inserisci(true);
                if(check2)
                {
                    in_new=false;
                    in_modifica=false;
                    filtra();
                    visualizzazione();
                    jTabbedPane1.setSelectedIndex(0);
                }
                else
                {
                JOptionPane.showMessageDialog(this, "Si è verificato un errore al momento "+
                        "dell'inserimento dei dati nel database,\n"
                        + "Ricontrollare i campi riempiti e non.\n"
                    +"Se il problema persiste contattare Fenice Soft");
                }  
            }
        }
        else
        {
            if(check())
            {
                // For an existing record, modifica's outcome is not read, and the frame always
                // leaves edit mode after it.
                costruisci();
                te_selezione.modifica(true);
                in_modifica=false;
                filtra();
                visualizzazione();
                jTabbedPane1.setSelectedIndex(0);
            }
            else
            { 
                // Reached when check fails in update mode, so this dialog appears after check's
                // own message.
                JOptionPane.showMessageDialog(this, "Si è verificato un errore al momento "+
                        "dell'inserimento dei dati nel database,\n"
                        + "Ricontrollare i campi riempiti e non.\n"
                    +"Se il problema persiste contattare Fenice Soft");
            }
        }
    }
    
    /**
     * Discards edits without reloading: te_selezione has not been touched, because costruisci only
     * runs on save and, for new records, on focus loss.
     */
    private void jButtonAnnullaActionPerformed(ActionEvent evt)
    {
        in_modifica=false;
        if(in_new)
        {
            in_new=false;
            // Reselecting row 0 fires valueChanged and reloads a real record in place of the
            // unsaved one; on an empty list te_selezione is cleared so nothing stale stays
            // selected.
            if(jTableTE.getRowCount()!=0)
                jTableTE.getSelectionModel().setSelectionInterval(0, 0);
            else
                te_selezione=null;
        }
        visualizzazione();
        jTabbedPane1.setSelectedIndex(0);
    }

    /**
     * Selection is cleared first so the new empty record is not replaced by a selection event. The
     * new record gets an empty instalment set before riempi_campi, which reads its rows.
     */
    private void jButtonNuovoActionPerformed(ActionEvent evt)
    {
        in_new=true;
        // Clearing the selection fires valueChanged with row -1, which the bounds check ignores.
        jTableTE.getSelectionModel().clearSelection();
        
        te_selezione=new TrattamentoEconomico();
        
        te_selezione.setI_rate(new InsiemeConfRate());
        
        riempi_campi();
        
        in_modifica=true;
        jTabbedPane1.setSelectedIndex(1);
        // visualizzazione runs after the flags are set, so the edit toolbar and enabled fields
        // appear at once.
        visualizzazione();
    }

    /**
     * Edits te_selezione in place; the values reach the record only when Salva runs costruisci.
     */
    private void jButtonModificaActionPerformed(ActionEvent evt)
    {
        in_modifica=true;
        visualizzazione();
        jTabbedPane1.setSelectedIndex(1);
    }

    private void jButtonEliminaActionPerformed(ActionEvent evt)
    {
        
        // Shows the detail tab during the confirmation so the record about to be deleted is
        // visible; No or Cancel leaves everything unchanged.
        jTabbedPane1.setSelectedIndex(1);
        int res=JOptionPane.showConfirmDialog(this, "Sei sicuro di voler eleiminare questo trattamento economico?");
        if(res==JOptionPane.YES_OPTION)
        {
            te_selezione.elimina(true);
            in_modifica=false;
            filtra();
        }
        visualizzazione();
        jTabbedPane1.setSelectedIndex(0);
    }

    /**
     * Opens MyProprietaFrame on the same desktop pane, showing the wait cursor while it is
     * created.
     */
    private void jButtonFormActionPerformed(ActionEvent evt)
    {

        
        this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        
        MyProprietaFrame oggetto=new MyProprietaFrame();
        
        getDesktopPane().add(oggetto);
        oggetto.setLocation(200,0);
        oggetto.setVisible(true);
        oggetto.moveToFront();
        
        this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * The buttons in this group move the view selection; each change fires valueChanged, which
     * loads the newly selected record.
     */
    private void jButtonFirstActionPerformed(ActionEvent evt)
    {
        if(jTableTE.getRowCount()!=0)
        {
            jTableTE.getSelectionModel().setSelectionInterval(0, 0);
        }
    }

    private void jButtonPreviousActionPerformed(ActionEvent evt)
    {
        // Does nothing on the first row or with no selection (-1), since both fail the > 0 test.
        if(jTableTE.getSelectedRow()>0&&tetm.getRowCount()!=0)
        {   
            jTableTE.getSelectionModel().setSelectionInterval(jTableTE.getSelectedRow()-1,
                                                            jTableTE.getSelectedRow()-1);
        }
    }

    private void jButtonNextActionPerformed(ActionEvent evt)
    {
        // With no selection, -1 is below the last index, so the first row gets selected. Example:
        // 3 rows and none selected selects row 0; with 0 rows the test is -1 < -1, which is false,
        // so nothing happens.
        if(jTableTE.getSelectedRow()<jTableTE.getRowCount()-1)
        {  
            jTableTE.getSelectionModel().setSelectionInterval(jTableTE.getSelectedRow()+1,
                                                            jTableTE.getSelectedRow()+1);
        }
    }

    private void jButtonLastActionPerformed(ActionEvent evt)
    {
        if(jTableTE.getRowCount()!=0)
        {   
            jTableTE.getSelectionModel().setSelectionInterval(jTableTE.getRowCount()-1,
                                                            jTableTE.getRowCount()-1);
        }
    }

    /**
     * Reloads from the database, reselects the first row and redraws, in that order, so
     * visualizzazione sees the reloaded record.
     */
    private void jButtonRefreshActionPerformed(ActionEvent evt)
    {
        filtra();
        formatta();
        visualizzazione();
    }

    /**
     * Shows or hides the filter row. Showing it adds one empty row, enlarges the pane from 25 to
     * 65 pixels and puts the first cell in focus for typing.
     */
    private void jButtonFiltraActionPerformed(ActionEvent evt)
    {
        if(!in_filter)
        {
            in_filter=true;

            String a_ric[]={"",""};
            tefm.addRow(a_ric);

            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400,65));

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
            // Hiding discards the row and model, removes the sorter filter and resets every entry
            // of andFilters to match-all, so the next time the row is shown it starts with no
            // filter.
            tefm.deleteRow();
            tefm=new TEFixedModel();
            fixedTable.setModel(tefm);

            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400,25));
            sorter.setRowFilter(null);
            for(int i=0; i <andFilters.size(); i++)
            {
                RowFilter<TETableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
                andFilters.set(i, rf_local);
            }

            p.add(fixedScroll,BorderLayout.NORTH);
            p.repaint();
            this.repaint();
        }
        formatta();
    }

    /**
     * Works only while the filter row is shown. It empties the row and rebuilds andFilters with
     * one match-all entry per column; TextEditor reads the outer field, so it picks up the new
     * list.
     */
    private void jButtonCleanActionPerformed(ActionEvent evt)
    {
        if(in_filter)
        {
            in_filter=true;
            sorter.setRowFilter(null);

            String a_ric[]={"",""};
            tefm=new TEFixedModel();
            fixedTable.setModel(tefm);
            tefm.addRow(a_ric);

            andFilters = new ArrayList<RowFilter<TETableModel, Object>>();
            for(int i=0; i <tetm.getColumnCount(); i++)
            {
                 RowFilter<TETableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
                 andFilters.add(i, rf_local);
            }

            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400,65));

            p.add(fixedScroll,BorderLayout.NORTH);
            p.repaint();
            this.repaint();
        }
        formatta();
    }

    /**
     * For a new record, rebuilds the instalment rows from the typed count: costruisci first copies
     * the form into te_selezione, then the old rows are dropped. Example: typing 3 creates three
     * rows with 0 days and percentage 100 each.
     */
    private void jTextNRateFocusLost(FocusEvent evt)
    {
         if(in_new)
        {
            costruisci();
            te_selezione.setI_rate(new InsiemeConfRate());
            rtm=new ConfRateTableModel();
            // A non-numeric value builds no rows.
            Integer numero=numero_rate();
            // A count of 0 leaves the new record with no rows; non-numeric text builds no rows and
            // shows no message.
            if(numero!=null&&numero==0)
            {
                JOptionPane.showMessageDialog(this, "Non ci possono essere 0 rate");
            }
            else if(numero!=null)
            {
                for(int i=0; i<numero;i++)
                {
                    ConfRata r=new ConfRata();
                    r.setTe(te_selezione);
                    r.setGiorni(0);
                    //Percentuale fissa di 100
                    r.setPercentuale(100);
                    te_selezione.getI_rate().vettoreTE.add(r);
                }
            }

            rtm.setDataConfRate(te_selezione.getI_rate().vettoreTE);
            jTableRate.setModel(rtm);
        }

        //Gestisce il controllo per la visibilità del pulsante delle rate->gestiamo il controllo direttamente da numero rate.
        Integer numero=numero_rate();
        // This part runs for existing records too. Example: editing a record with 2 rows and
        // typing 3 makes the add button and the warning appear.
        int dimensione=te_selezione.getI_rate().vettoreTE.size();
        if(numero!=null&&dimensione!=numero)
        {
            jButtonAddRata.setVisible(true);
            jLabel7.setVisible(true);
        }
        else
        {
            jButtonAddRata.setVisible(false);
            jLabel7.setVisible(false);
        }

    }

    /**
     * Each click adds one row with 0 days and percentage 100 whenever the counts differ, even when
     * there are already more rows than typed. Example: 3 typed and 2 rows gives a third row and
     * the button stays visible; the next click finds 3 = 3 and hides it.
     */
    private void jButtonAddRataActionPerformed(ActionEvent evt)
    {
        //Gestisce il controllo per la visibilità del pulsante delle rate->gestiamo il controllo direttamente da numero rate.
        int numero=Integer.parseInt(jTextNRate.getText());
        int dimensione=te_selezione.getI_rate().vettoreTE.size();
        if(dimensione!=numero)
        {
            jButtonAddRata.setVisible(true);
            jLabel7.setVisible(true);
            
            ConfRata r=new ConfRata();
            r.setTe(te_selezione);
            r.setGiorni(0);
            //Percentuale fissa di 100
            r.setPercentuale(100);
            te_selezione.getI_rate().vettoreTE.add(r);
            
            rtm.setDataConfRate(te_selezione.getI_rate().vettoreTE);
            jTableRate.setModel(rtm);
        }
        else
        {
            jButtonAddRata.setVisible(false);
            jLabel7.setVisible(false);
        }
    }

    /**
     * Starts the frame on its own on the event thread, outside any desktop pane and with no
     * caller.
     */
    public static void main(String args[])
    {
        EventQueue.invokeLater(new Runnable() 
        {
            public void run() 
            {
                new MyTrattamentoEconomico().setVisible(true);
            }
        });
    }
    
    private JButton jButtonAddRata;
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
    private JComboBox jComboMP;
    private JComboBox jComboPartenza;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanelDettaglio;
    private JPanel jPanelElenco;
    private JPanel jPanelRate;
    private JScrollPane jScrollPane1;
    private JToolBar.Separator jSeparator1;
    private JToolBar.Separator jSeparator2;
    private JToolBar.Separator jSeparator3;
    private JTabbedPane jTabbedPane1;
    private JTable jTableRate;
    private JTextField jTextCod;
    private JTextField jTextDescrizione;
    private JTextField jTextNRate;
    private JToolBar jToolBar1;
    /**
     * Panel of the list tab; aggiungi_tabelle places the filter pane and the list pane in it.
     */
    private JPanel p;

    /**
     * Loads the record for the current selection. 1000000000 is beyond any row count, so an empty
     * selection under a filter fails the bounds check; without a filter the view row is used
     * directly, and -1 fails the >= 0 test.
     */
    @Override
    public void valueChanged(ListSelectionEvent e)
    { 
        int viewRow = jTableTE.getSelectedRow();
        int modelRow=1000000000;
                    
        if(in_filter)
        {
             if (viewRow>=0) 
             {
                modelRow= jTableTE.convertRowIndexToModel(viewRow);
             }
        }
        else
             modelRow=viewRow;
            
        if((modelRow<=tetm.getRowCount()-1)&&(modelRow>=0))
        {
            seleziona(modelRow);
        }  
    }
    
    @Override
    public void mouseClicked(MouseEvent e) 
    {
        // Only double-clicks count, and they only act when the frame was opened by a caller;
        // otherwise nothing happens.
        if (e.getClickCount() == 2) 
        {
            JTable jtb = (JTable)e.getSource();
            int viewRow = jtb.getSelectedRow();
            int modelRow=1000000000;
            
            if(in_filter)
            {
            
                 if (viewRow>=0) 
                 {
                    modelRow= jTableTE.convertRowIndexToModel(viewRow);
                 }
            }
            else
                 modelRow=viewRow;
            
             if((modelRow<=tetm.getRowCount()-1)&&(modelRow>=0))
            {
               // Same view-to-model mapping as valueChanged, so the record matches the clicked
               // row.
               TrattamentoEconomico te=(TrattamentoEconomico)insieme_te.vettoreTE.elementAt(modelRow);
               
                // Each caller type is matched by exact class, so subclasses do not match. Only a
                // caller whose f_te_open is true gets the code (MyAnagrafica also gets the
                // description), and its flag is cleared before this frame is disposed.
                if(chiamante!=null)
                {
                    //Restituisco i valori alla finestra chiamante
                    if((chiamante.getClass()==MyAnagrafica.class)&&((MyAnagrafica)chiamante).f_te_open==true)
                    {
                        ((MyAnagrafica)chiamante).jTextMPagamento.setText(""+te.getCodice());
                        ((MyAnagrafica)chiamante).jLabelDescrizioneTE.setText(""+te.getDescrizione());
                        ((MyAnagrafica)chiamante).f_te_open=false;
                    }
                    
                    if((chiamante.getClass()==MyRegistrazioni.class)&&((MyRegistrazioni)chiamante).f_te_open==true)
                    {
                        ((MyRegistrazioni)chiamante).jTextTE.setText(te.getCodice());
                        
                        ((MyRegistrazioni)chiamante).f_te_open=false;
                    }
                    
                    if((chiamante.getClass()==MyfpIN.class)&&((MyfpIN)chiamante).f_te_open==true)
                    {
                        ((MyfpIN)chiamante).jTextTE.setText(te.getCodice());
                        
                        ((MyfpIN)chiamante).f_te_open=false;
                    }
                    
                    if((chiamante.getClass()==MyncIN.class)&&((MyncIN)chiamante).f_te_open==true)
                    {
                        ((MyncIN)chiamante).jTextTE.setText(te.getCodice());
                        
                        ((MyncIN)chiamante).f_te_open=false;
                    }
                    
                    if((chiamante.getClass()==MyDAS.class)&&((MyDAS)chiamante).f_te_open==true)
                    {
                        ((MyDAS)chiamante).jTextTE.setText(te.getCodice());
                        
                        ((MyDAS)chiamante).f_te_open=false;
                    }
                    
                    if((chiamante.getClass()==MyDDIManutenzione.class)&&((MyDDIManutenzione)chiamante).f_te_open==true)
                    {
                        ((MyDDIManutenzione)chiamante).jTextTE.setText(te.getCodice());
                        
                        ((MyDDIManutenzione)chiamante).f_te_open=false;
                    }
                    
                    if((chiamante.getClass()==MyFOut.class)&&((MyFOut)chiamante).f_te_open==true)
                    {
                        ((MyFOut)chiamante).jTextTE.setText(te.getCodice());
                        
                        ((MyFOut)chiamante).f_te_open=false;
                    }
                    
                    if((chiamante.getClass()==MyDocumentiAttivi.class)&&((MyDocumentiAttivi)chiamante).f_te_open==true)
                    {
                        ((MyDocumentiAttivi)chiamante).jTextTE.setText(te.getCodice());
                        
                        ((MyDocumentiAttivi)chiamante).f_te_open=false;
                    }
                    
                    if((chiamante.getClass()==MyDAS.class)&&((MyDAS)chiamante).f_te_open==true)
                    {
                        ((MyDAS)chiamante).jTextTE.setText(te.getCodice());
                        
                        ((MyDAS)chiamante).f_te_open=false;
                    }
                    
                    if((chiamante.getClass()==MyTraFattureVettori.class)&&((MyTraFattureVettori)chiamante).f_te_open==true)
                    {
                        ((MyTraFattureVettori)chiamante).jTextTE.setText(te.getCodice());
                        
                        ((MyTraFattureVettori)chiamante).f_te_open=false;
                    }
                    
                    if((chiamante.getClass()==MyTraFatturazione.class)&&((MyTraFatturazione)chiamante).f_te_open==true)
                    {
                        ((MyTraFatturazione)chiamante).jTextTE.setText(te.getCodice());
                        
                        ((MyTraFatturazione)chiamante).f_te_open=false;
                    }
                    
                    if((chiamante.getClass()==MyTraFattureAutostrade.class)&&((MyTraFattureAutostrade)chiamante).f_te_open==true)
                    {
                        ((MyTraFattureAutostrade)chiamante).jTextTE.setText(te.getCodice());
                        
                        ((MyTraFattureAutostrade)chiamante).f_te_open=false;
                    }
                    
                    if((chiamante.getClass()==MyMagazzinoOrdini.class)&&((MyMagazzinoOrdini)chiamante).f_te_open==true)
                    {
                        ((MyMagazzinoOrdini)chiamante).jTextTE.setText(te.getCodice());
                        
                        ((MyMagazzinoOrdini)chiamante).f_te_open=false;
                    }
                    
                    if((chiamante.getClass()==MyMagazzinoRO.class)&&((MyMagazzinoRO)chiamante).f_te_open==true)
                    {
                        ((MyMagazzinoRO)chiamante).jTextTE.setText(te.getCodice());
                        
                        ((MyMagazzinoRO)chiamante).f_te_open=false;
                    }
                    
                    this.dispose();
                }
            }
            
        }
    }

    /**
     * Required by MouseListener; only clicks are handled.
     */
    @Override
    public void mousePressed(MouseEvent e) 
    {

    }

    @Override
    public void mouseReleased(MouseEvent e) 
    {

    }

    @Override
    public void mouseEntered(MouseEvent e) 
    {

    }

    @Override
    public void mouseExited(MouseEvent e) 
    {

    }

    @Override
    public void internalFrameOpened(InternalFrameEvent e) 
    {

    }

    /**
     * Clears the caller's f_te_open flag, just as a successful double-click does, so closing
     * without choosing still releases the caller; without a caller, DISPOSE_ON_CLOSE disposes the
     * frame.
     */
    @Override
    public void internalFrameClosing(InternalFrameEvent e) 
    {
        if(chiamante!=null)
        {
            if((chiamante.getClass()==MyAnagrafica.class)&&((MyAnagrafica)chiamante).f_te_open==true)
            {
                ((MyAnagrafica)chiamante).f_te_open=false;
            }

            if((chiamante.getClass()==MyRegistrazioni.class)&&((MyRegistrazioni)chiamante).f_te_open==true)
            {
                ((MyRegistrazioni)chiamante).f_te_open=false;
            }

            if((chiamante.getClass()==MyfpIN.class)&&((MyfpIN)chiamante).f_te_open==true)
            {
                ((MyfpIN)chiamante).f_te_open=false;
            }

            if((chiamante.getClass()==MyncIN.class)&&((MyncIN)chiamante).f_te_open==true)
            {
                ((MyncIN)chiamante).f_te_open=false;
            }

            if((chiamante.getClass()==MyDAS.class)&&((MyDAS)chiamante).f_te_open==true)
            {
                ((MyDAS)chiamante).f_te_open=false;
            }

            if((chiamante.getClass()==MyDDIManutenzione.class)&&((MyDDIManutenzione)chiamante).f_te_open==true)
            {
                ((MyDDIManutenzione)chiamante).f_te_open=false;
            }

            if((chiamante.getClass()==MyFOut.class)&&((MyFOut)chiamante).f_te_open==true)
            {
                ((MyFOut)chiamante).f_te_open=false;
            }

            if((chiamante.getClass()==MyDocumentiAttivi.class)&&((MyDocumentiAttivi)chiamante).f_te_open==true)
            {
                ((MyDocumentiAttivi)chiamante).f_te_open=false;
            }

            if((chiamante.getClass()==MyTraFattureVettori.class)&&((MyTraFattureVettori)chiamante).f_te_open==true)
            {
                ((MyTraFattureVettori)chiamante).f_te_open=false;
            }

            if((chiamante.getClass()==MyTraFatturazione.class)&&((MyTraFatturazione)chiamante).f_te_open==true)
            {
                ((MyTraFatturazione)chiamante).f_te_open=false;
            }

            if((chiamante.getClass()==MyTraFattureAutostrade.class)&&((MyTraFattureAutostrade)chiamante).f_te_open==true)
            {
                ((MyTraFattureAutostrade)chiamante).f_te_open=false;
            }

            if((chiamante.getClass()==MyMagazzinoOrdini.class)&&((MyMagazzinoOrdini)chiamante).f_te_open==true)
            {
                ((MyMagazzinoOrdini)chiamante).f_te_open=false;
            }

            if((chiamante.getClass()==MyMagazzinoRO.class)&&((MyMagazzinoRO)chiamante).f_te_open==true)
            {
                ((MyMagazzinoRO)chiamante).f_te_open=false;
            }
            
            this.dispose();
        }
    }

    /**
     * The remaining frame events need no handling; these bodies exist only to complete
     * InternalFrameListener.
     */
    @Override
    public void internalFrameClosed(InternalFrameEvent e) 
    {

    }

    @Override
    public void internalFrameIconified(InternalFrameEvent e) 
    {

    }

    @Override
    public void internalFrameDeiconified(InternalFrameEvent e)
    {

    }

    @Override
    public void internalFrameActivated(InternalFrameEvent e)
    {

    }

    @Override
    public void internalFrameDeactivated(InternalFrameEvent e)
    {

    }
}
