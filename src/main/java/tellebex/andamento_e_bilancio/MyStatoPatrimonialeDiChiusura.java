/*
 * Builds an internal window that lists closing balances for the balance-sheet accounts over a date
 * range, and shows the totals. The constructor creates the table models and both tables, then lays
 * out the window. It also adds two date fields, which default to the first of January of the
 * current year and to today. Pressing Filtra passes the raw field texts to filtra. For each
 * account whose top-level group has section 'P', filtra sums debit and credit amounts from three
 * sources: journal rows, VAT rows and partite. It nets each account to a single side, fills the
 * main table model and writes the dare, avere and saldo totals. A one-row table sits above the
 * main list and acts as its column header; its horizontal scrolling is copied onto the list. The
 * window's position and size are saved on every move or resize and read back at construction.
 */
package tellebex.andamento_e_bilancio;

import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;
import tellebex.mastrino.Mastrino;
import tellebex.primanota.InsiemePNIva;
import tellebex.primanota.InsiemePNRiga;
import tellebex.primanota.InsiemePartite;
import tellebex.primanota.PNIva;
import tellebex.primanota.PNRiga;
import tellebex.primanota.Partita;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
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
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

import utils.DateField;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.GenericTableRenderer;
import utils.Money;
import utils.MyTrace;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.TimeFormatter;
import utils.ToolTipHeader;

/**
 * Acts as the selection listener of the main table, forwarding rows that are in range to
 * seleziona. It is also registered as a mouse listener on that table each time formatta runs.
 */
public class MyStatoPatrimonialeDiChiusura extends javax.swing.JInternalFrame
        implements ListSelectionListener, MouseListener, InternalFrameListener {

    /**
     * Holds the Salva and Annulla buttons that crea_toolbar builds.
     */
    JToolBar jToolBarMod; //barra strumenti per la gestione in modifica

    /**
     * Row data for the main list; filtra replaces its contents through setDataStatoPatrimoniale.
     */
    StatoPatrimonialeChiusuraTableModel spctm;
    InsiemeStatoPatrimonialeChiusura insieme_spc;

    JScrollPane scroll;
    JTable jTableStatoPatrimonialeChiusura;
    
    /**
     * Model of the table shown above the main list; it uses the same column names that formatta
     * looks up ("Codice Conto", "Dare", "Avere").
     */
    StatoPatrimonialeChiusuraFixedModel spcfm;
    JScrollPane fixedScroll;
    JTable fixedTable;
    
    /**
     * Installed on the main table in aggiungi_tabelle, replacing the sorter that
     * setAutoCreateRowSorter creates.
     */
    private TableRowSorter<StatoPatrimonialeChiusuraTableModel> sorter;

    /**
     * When true, valueChanged maps the selected view row through the sorter to a model row; when
     * false, the view index is used directly as the model index.
     */
    boolean in_filter=false;
    boolean in_modifica=false;
    boolean in_new=false;
    boolean non_tutte_le_righe=false;
    
    public Mastrino m_selezione;

    Funzioni f=new Funzioni();
    FunzioniDate fda=new FunzioniDate();
    
    public JInternalFrame chiamante;

    //format date
    private TimeFormatter df=null;
    /**
     * Reassigned to a new TimeFormatter before each DateField is built, so the two date fields do
     * not share one formatter instance.
     */
    private TimeFormatter tf;

    
    /**
     * Start of the range; its text is passed unchanged to filtra, which converts it with gira_data
     * for the queries.
     */
    private DateField data_DA;
    /**
     * End of the range, used inclusively by the BETWEEN clauses in filtra.
     */
    private DateField data_A;
    
    /**
     * Running totals across all accounts. filtra resets them at the start of each run, so
     * filtering twice does not add the amounts again.
     */
    Money totale_dare=new Money(BigDecimal.ZERO);
    Money totale_avere=new Money(BigDecimal.ZERO);

    /**
     * The order matters: initComponents must run before the date fields are added to jPanel1 and
     * before aggiungi_tabelle adds the scroll panes to p, because both panels are created there.
     * formatta looks up columns by name, so it must follow the creation of both tables.
     */
    public MyStatoPatrimonialeDiChiusura() {
        //costruttore
        
        spctm=new StatoPatrimonialeChiusuraTableModel();
        insieme_spc=new InsiemeStatoPatrimonialeChiusura();

        // Single selection keeps getSelectedRow meaningful for the navigation buttons and for
        // valueChanged.
        jTableStatoPatrimonialeChiusura=new JTable(spctm);
        jTableStatoPatrimonialeChiusura.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        
        sorter =new TableRowSorter<StatoPatrimonialeChiusuraTableModel>(spctm);
        
        spcfm=new StatoPatrimonialeChiusuraFixedModel();
        spcfm.setFIXED_NUM(0);
        
        fixedTable=new JTable(spcfm);
        // The upper table spreads width changes over all of its columns.
        fixedTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

        // One constraints object is reused for both date fields; every property the second field
        // needs is set again before it is added.
        GridBagConstraints gridBagConstraints= new GridBagConstraints();

        initComponents();

        tf=new TimeFormatter();
        data_DA=new DateField(tf);
        data_DA.setPreferredSize(new Dimension(70,20));
        data_DA.setMinimumSize(new Dimension(70,20));
        // Column 1 of jPanel1, right after the "Da" label that initComponents placed at gridx 0.
        gridBagConstraints.gridx=1;
        gridBagConstraints.gridy=0;
        gridBagConstraints.anchor=GridBagConstraints.WEST;
        gridBagConstraints.insets=new Insets(0,10,0,0);
        jPanel1.add (data_DA,gridBagConstraints);
        // Shows the first of January of the current year, with "01-01-" followed by the year.
        data_DA.setText("01-01-"+fda.annoCorrente());

        tf=new TimeFormatter();
        data_A=new DateField(tf);
        data_A.setPreferredSize(new Dimension(70,20));
        data_A.setMinimumSize(new Dimension(70,20));
        // Column 4, right after the "A" label at gridx 3.
        gridBagConstraints.gridx=4;
        gridBagConstraints.gridy=0;
        gridBagConstraints.anchor=GridBagConstraints.WEST;
        gridBagConstraints.insets=new Insets(0,10,0,0);
        jPanel1.add (data_A,gridBagConstraints);
        // Today's date is converted with gira_data, the same helper filtra uses between the field
        // text and the query's date form.
        data_A.setText(fda.gira_data(""+fda.dataCorrente())); 
        
        crea_toolbar();
        aggiungi_tabelle();
        
        ListSelectionModel listSelectionModel =jTableStatoPatrimonialeChiusura.getSelectionModel();
        // The listener is registered only after the table and its sorter exist, so every later
        // selection change, including the one formatta makes, reaches valueChanged.
        listSelectionModel.addListSelectionListener(this);

        formatta();
        
        visualizzazione();
        
        controlla_diritti();

        // Reads the position and size stored under this class name by posizione_finestra and
        // finestra_ridimensionata, falling back to (200, 0) and 1000x400.
        setLocation(ConfigurazioneFinestre.GetPoint(this.getClass().getName(), new Point(200, 0)));
        setSize(ConfigurazioneFinestre.GetDimension(this.getClass().getName(), new Dimension(1000, 400)));

        // The three totals are output only; filtra is the only method here that writes them.
        jTextTotaleAvere.setEditable(false);
        jTextTotaleDare.setEditable(false);
        jTextTotaleSaldo.setEditable(false);
    }

    private void controlla_diritti() {
    }

    /**
     * Builds a second toolbar of two buttons with icons loaded from the classpath. If an icon
     * resource is missing, getResource returns null and ImageIcon throws; the catch logs the
     * error, mails it and leaves the toolbar partly built.
     */
    private void crea_toolbar() {
        //definizione barra degli strumenti con i pulsanti aggiuntivi
        try {
            //barra strumenti aggiuntiva per la gestione in modifica
            jToolBarMod=new JToolBar();
            JButton jButtonSalva=new JButton();
            JButton jButtonAnnulla=new JButton();

            jButtonSalva.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/document-save-as.png") ));
            jButtonSalva.setText("Salva");
            jButtonSalva.setFocusable(true);
            jButtonSalva.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
            jButtonSalva.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                }
            });
            jToolBarMod.add(jButtonSalva);

            jButtonAnnulla.setIcon(new javax.swing.ImageIcon(getClass().getResource( "/tellebex/images/edit-undo.png") ));
            jButtonAnnulla.setText("Annulla");
            jButtonAnnulla.setFocusable(true);
            jButtonAnnulla.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
            jButtonAnnulla.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                }
            });
            jToolBarMod.add(jButtonAnnulla);
        } catch (Exception e) {
            MyTrace.log.severe("ECCEZIONE su MyStatoPatrimonialeDiChiusura.crea_toolbar() ECCEZIONE:[" + e + "]");
            e.printStackTrace();
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
        }
    }

    /**
     * Wraps both tables in scroll panes and links their scrolling. The upper pane goes in the
     * north of panel p and the main list in the centre, above the totals panel that initComponents
     * placed at PAGE_END.
     */
    private void aggiungi_tabelle() {
        //definisce la presenza delle tabelle
        try {
            // JTable normally installs its own header by calling setColumnHeaderView on the
            // enclosing scroll pane. Making that call do nothing means the main list shows no
            // header, and the upper table's header supplies the column titles.
            scroll=new JScrollPane(jTableStatoPatrimonialeChiusura)
            {
             public void setColumnHeaderView(Component view) {}
            };
            // The main pane always shows its horizontal bar; the listener below writes the upper
            // pane's scroll position into it.
            scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

            fixedScroll=new JScrollPane(fixedTable);
            // The upper pane never shows a vertical bar and is 25 pixels high, enough for its
            // header and a thin strip of its single visible row area.
            fixedScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
            fixedScroll.setPreferredSize(new Dimension(400, 25));
            
            JScrollBar bar = fixedScroll.getVerticalScrollBar();
            // Replacement vertical bar that keeps the standard bar's preferred size but paints
            // nothing.
            JScrollBar dummyBar = new JScrollBar() {
                public void paint(Graphics g) {
                }
            };
            dummyBar.setPreferredSize(bar.getPreferredSize());
            fixedScroll.setVerticalScrollBar(dummyBar);
            
            final JScrollBar bar1=scroll.getHorizontalScrollBar();
            JScrollBar bar2=fixedScroll.getHorizontalScrollBar();
            // Scrolling is linked in one direction only: moving the upper pane's horizontal bar
            // sets the main bar to the same value, so both tables keep their columns aligned.
            // Moving the main bar does not move the upper table.
            bar2.addAdjustmentListener(new AdjustmentListener() {
                public void adjustmentValueChanged(AdjustmentEvent e) {
                    bar1.setValue(e.getValue());
                }
            });

            jTableStatoPatrimonialeChiusura.setModel(spctm);
            // setAutoCreateRowSorter creates a sorter, but the next line replaces it, so the
            // sorter field is the one valueChanged uses.
            jTableStatoPatrimonialeChiusura.setAutoCreateRowSorter(true);
            jTableStatoPatrimonialeChiusura.setRowSorter(sorter);
            jTableStatoPatrimonialeChiusura.setFillsViewportHeight(true);
            
            // p uses BorderLayout, so the string constraints place the list in the centre and the
            // header table above it.
            p.add(scroll,"Center");
            p.add(fixedScroll,"North");

        } catch (Exception e) {
            MyTrace.log.severe("ECCEZIONE su MyStatoPatrimonialeDiChiusura.aggiungi_tabelle() ECCEZIONE:[" + e + "]");
            e.printStackTrace();
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
        }
    }
    public void visualizzazione() {
    }

    /**
     * Runs once from the constructor and again at the end of every filtra, re-applying the
     * first-row selection, renderers, column widths and headers after the data changes.
     */
    public void formatta() {
        //formattazione tabelle, con i valori di default
        try {
            // Selects view row 0 even when the table is empty. valueChanged then gets row 0
            // against a row count of 0, its range check fails, and seleziona is not called.
            jTableStatoPatrimonialeChiusura.getSelectionModel().setSelectionInterval(0,0);
            jTableStatoPatrimonialeChiusura.setDefaultRenderer(Object.class,new GenericTableRenderer());
            
            fixedTable.setRowHeight(30);
            // String cells of the upper table are edited with TextEditor; all other cells there
            // use RicercaCellRenderer.
            fixedTable.setDefaultEditor(String.class,new TextEditor());
            fixedTable.setDefaultRenderer(Object.class, new RicercaCellRenderer());
            
            jTableStatoPatrimonialeChiusura.addMouseListener(this);

            JTableHeader header=fixedTable.getTableHeader();
            header.setResizingAllowed(false);

            TableColumn c;

            // getColumn throws IllegalArgumentException if no column has this identifier; that
            // exception ends formatta through the catch below. Each width is set on both tables
            // with the same values so the header table lines up with the list.
            c=fixedTable.getColumn("Codice Conto");
            c.setPreferredWidth(110);
            c.setMaxWidth(110);
            c=jTableStatoPatrimonialeChiusura.getColumn("Codice Conto");
            c.setPreferredWidth(110);
            c.setMaxWidth(110);

            // "Descrizione Conto" gets no width here, so it takes whatever width the 110-pixel
            // limits on the other three columns leave.
            c=fixedTable.getColumn("Dare");
            c.setPreferredWidth(110);
            c.setMaxWidth(110);
            c=jTableStatoPatrimonialeChiusura.getColumn("Dare");
            c.setPreferredWidth(110);
            c.setMaxWidth(110);

            c=fixedTable.getColumn("Avere");
            c.setPreferredWidth(110);
            c.setMaxWidth(110);
            c=jTableStatoPatrimonialeChiusura.getColumn("Avere");
            c.setPreferredWidth(110);
            c.setMaxWidth(110);
            // Runs after the widths are set; it replaces both table headers with tooltip headers
            // that reuse the same column models.
            header_tebella();
        } catch (Exception e) {
            MyTrace.log.severe("ECCEZIONE su MyStatoPatrimonialeDiChiusura.formatta() ECCEZIONE:[" + e + "]");
            e.printStackTrace();
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
        }
    }

    /**
     * Gives both tables a ToolTipHeader with one tooltip per column, in model column order.
     * Resizing is turned off on both because each table has its own column model: dragging a
     * column edge in one table would not change the other, and the columns would no longer line
     * up.
     */
    public void header_tebella() {
        //tooltip per l'header
        try {
            String [] headerStr= { "Codice Conto", "Descrizione Conto", "Dare", "Avere" };
            String [] toolTipStr={ "Codice Conto", "Descrizione Conto", "Dare", "Avere" };

            ToolTipHeader header1=new ToolTipHeader(jTableStatoPatrimonialeChiusura.getColumnModel());
            ToolTipHeader header2=new ToolTipHeader(fixedTable.getColumnModel());

            header1.setToolTipStrings(toolTipStr);
            header2.setToolTipStrings(toolTipStr);

            fixedTable.setTableHeader(header2);
            jTableStatoPatrimonialeChiusura.setTableHeader(header1);

            header1.setResizingAllowed(false);
            header2.setResizingAllowed(false);
        } catch (Exception e) {
            MyTrace.log.severe("ECCEZIONE su MyStatoPatrimonialeDiChiusura.header_tabella() ECCEZIONE:[" + e + "]");
            e.printStackTrace();
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
        }
    }

    /**
     * Takes the date texts as typed and runs one account query. Then, for each account, it runs
     * three more loads (journal rows, VAT rows and partite), so the work grows with the number of
     * accounts. Results replace the table contents and the three total fields.
     */
    public void filtra(String data_DA, String data_A) {
        //filtra i dati inseriti
        try {
            totale_avere=new Money(BigDecimal.ZERO);
            totale_dare=new Money(BigDecimal.ZERO);

            // The WHERE test on pc_mastro_1 drops any account whose chain of group codes does not
            // reach a level-1 group, even though the joins are LEFT JOINs. Only the level-5 and
            // level-1 columns are selected.
            String queryConti="SELECT pc_conti_5.*,pc_mastro_1.* FROM pc_conti_5 "
                    + " LEFT JOIN pc_mastro_4 on pc_conti_5.cdmastro4=pc_mastro_4.cdmastro4 "
                    + " LEFT JOIN pc_mastro_3 on pc_mastro_4.cdmastro3=pc_mastro_3.cdmastro3 "
                    + " LEFT JOIN pc_mastro_2 on pc_mastro_3.cdmastro2=pc_mastro_2.cdmastro2 "
                    + " LEFT JOIN pc_mastro_1 on pc_mastro_2.cdmastro1=pc_mastro_1.cdmastro1 "
                    + " WHERE pc_mastro_1.sezionebilancio='P'";
            
            // Collects one StatoPatrimonialeChiusura per account that has movements; it becomes
            // the new content of the main table.
            Vector vettoreConti=new Vector();
            ResultSet resConti=Configurazioni.getIstanza().connessione.eseguiQuery(queryConti);
            StatoPatrimonialeChiusura patrimonio;
            try {
                while (resConti.next()) {
                    patrimonio=new StatoPatrimonialeChiusura();
                    // The account code is later used as a LIKE prefix, so amounts posted to any
                    // code that starts with this one are added to this account's row.
                    String cdconto=resConti.getString("cdconto");
                    String descrizione_conto=resConti.getString("descrizione");
                   
                    Money dare=new Money(BigDecimal.ZERO);
                    Money avere=new Money(BigDecimal.ZERO);

                    // The dates go through gira_data and are quoted into the clause; BETWEEN
                    // includes both ends. This filter qualifies data_doc with the registro table,
                    // while the VAT and partite filters below use other forms.
                    String w=" WHERE cdconto LIKE '" + cdconto + "%' " +
                            " AND registro.data_doc BETWEEN '"+fda.gira_data(data_DA)+"'" +
                            " AND '"+fda.gira_data(data_A)+"'";

                    InsiemePNRiga insieme_pnr;
                    insieme_pnr=new InsiemePNRiga();
                    // Fills insieme_pnr.vettoreRPN with the journal rows that match the filter.
                    insieme_pnr.caricamento(w, "");
                    
                    // tiene una sola riga per ogni gruppo consecutivo con lo stesso id
                    Vector vettoreRPN_pulito=new Vector();
                    
                    // Both counters start at 0 and only the first row of each run of equal ids is
                    // kept. For example, ids 7, 7, 9, 7 become 7, 9, 7, because the last 7 is not
                    // next to the earlier ones.
                    int id_gestione=0;
                    int id_gestione_precedente=0;
                    for (Iterator i_pnr = insieme_pnr.vettoreRPN.iterator(); i_pnr.hasNext();) {
                        PNRiga pnr=(PNRiga) i_pnr.next();
                        id_gestione=pnr.getId();
                        if (id_gestione_precedente!=id_gestione) {
                            id_gestione_precedente=id_gestione;
                            vettoreRPN_pulito.add(pnr);
                        }
                    }

                    // Sign 1 adds to dare and sign 2 adds to avere; rows with any other sign are
                    // ignored.
                    for (Iterator i_pnr = vettoreRPN_pulito.iterator(); i_pnr.hasNext();) {
                        PNRiga pnr=(PNRiga) i_pnr.next();
                            if (pnr.getSegno()==1) {
                                dare=dare.plus(pnr.getImporto());
                                if (cdconto.equals("03020101001")) {
                                    System.out.println("pnr:"+pnr.getImporto());
                                }
                            }
                            if (pnr.getSegno()==2) {
                                avere=avere.plus(pnr.getImporto());
                            }
                    }

                    // Same prefix and date range, applied to the VAT rows; here the tax amount
                    // (getImposta), not the taxable amount, is added.
                    String w2 = " WHERE cdconto LIKE '" + cdconto + "%' " +
                            " AND data_doc BETWEEN '"+fda.gira_data(data_DA)+"'" +
                            " AND '"+fda.gira_data(data_A)+"'";

                    InsiemePNIva insieme_pni;
                    insieme_pni=new InsiemePNIva();
                    insieme_pni.caricamento(w2, " ");
                    
                    // Sign 1 adds the tax to dare and sign 2 adds it to avere; other signs are
                    // ignored.
                    for (Iterator i2 = insieme_pni.vettoreIVAPN.iterator(); i2.hasNext();) {
                        PNIva pni=(PNIva) i2.next();
                        if (pni.getSegno()==1) {
                            dare=dare.plus(pni.getImposta());
                            if (cdconto.equals("03020101001")) {
                                System.out.println("pniva:"+pni.getImposta());
                            }
                        }
                        if (pni.getSegno()==2) {
                            avere = avere.plus(pni.getImposta());
                        }
                    }
                    
                    // aggiungo i totali delle partite
                    String w_c_5=" WHERE pc_conti_5.cdconto LIKE '" + cdconto + "%' " +
                            " AND data_doc BETWEEN '"+fda.gira_data(data_DA)+"'" +
                            " AND '"+fda.gira_data(data_A)+"' ";
                    
                    // Partite are the third source, filtered on pc_conti_5.cdconto with the same
                    // prefix and range.
                    InsiemePartite insieme_p=new InsiemePartite();
                    insieme_p.caricamento(w_c_5, "");
                    Iterator i=insieme_p.vettoreP.iterator();
                    while (i.hasNext()) {
                        Partita p=(Partita) i.next();
                        // Partite follow the same sign rule: 1 goes to dare, 2 to avere.
                        if(p.getSegno()==1) {
                            dare=dare.plus(p.getImporto());
                            if (cdconto.equals("03020101001")) {
                                System.out.println("partita:"+p.getImporto());
                            }
                        }
                        if(p.getSegno()==2) {
                            avere=avere.plus(p.getImporto());
                        }
                    }

                    System.out.println("tot_partita_dare:"+dare);

                    // Accounts with no amounts on either side get no row.
                    if (dare.isZero() && avere.isZero()) {
                    } else {
                        // The net balance goes to one side only. For dare 150 and avere 400,
                        // importo is -250, so the row shows avere 250 and totale_avere grows by
                        // 250. For dare 400 and avere 150, the row shows dare 250. If dare equals
                        // avere and both are non-zero, neither amount is set, but the row is still
                        // added.
                        Money importo = dare.minus(avere);
                        
                        if (importo.isMinus()) {    //avere
                                patrimonio.setAvere(importo.negate());
                                // Subtracting the negative importo adds its absolute value to the
                                // credit total.
                                totale_avere = totale_avere.minus(importo);
                        } else if (importo.isPlus()) {  //dare
                                patrimonio.setDare(importo);
                                totale_dare = totale_dare.plus(importo);
                        }

                        patrimonio.setCdConto(cdconto);
                        patrimonio.setDescrizione_conto(descrizione_conto);
                        
                        vettoreConti.add(patrimonio);
                    }
                }
            }
            catch (SQLException ex) {
                MyTrace.log.severe("ERRORE: Filtraggio Stato Patrimoniale Chiusura");
                ex.printStackTrace();
                Funzioni.inviaBugPerEmail(ex);
                Funzioni.LogStackTrace(ex);
            }

            Iterator i=vettoreConti.iterator();
            while (i.hasNext()) {
                patrimonio=(StatoPatrimonialeChiusura) i.next();
                System.out.println(patrimonio.getCdConto()+ "   "+f.formattaNumero(""+patrimonio.getDare())+  "   "+f.formattaNumero(""+patrimonio.getAvere()));
            }
            
            // Replaces the table data with this run's rows; any earlier result is discarded.
            spctm.setDataStatoPatrimoniale(vettoreConti);

            jTextTotaleDare.setText(""+f.formattaNumero(""+totale_dare));
            jTextTotaleAvere.setText(""+f.formattaNumero(""+totale_avere));

            // The balance is the debit total minus the credit total; for 1000 and 600 it shows
            // 400, and a credit-heavy result is negative.
            Money totale_saldo=totale_dare.minus(totale_avere);
            jTextTotaleSaldo.setText(""+f.formattaNumero(""+totale_saldo));

            // Re-applies formatting after the new data, which also selects the first row again.
            formatta();
        } catch (Exception e) {
            MyTrace.log.severe("ECCEZIONE su MyStatoPatrimonialeDiChiusura.filtra() ECCEZIONE:[" + e + "]");
            e.printStackTrace();
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
        }
    }

    public void seleziona(int row) {
    }

    public void visualizza() {
    }

    /**
     * Builds the window: a navigation and print toolbar in the north, and a tabbed pane in the
     * centre. The pane has a Filtro tab with the date panel and the Filtra button, and an Elenco
     * tab with panel p and its totals row. pack sizes the frame before the constructor applies the
     * saved size.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jToolBar1 = new JToolBar();
        jSeparator1 = new JToolBar.Separator();
        jButtonFirst = new JButton();
        jButtonPrevious = new JButton();
        jButtonNext = new JButton();
        jButtonLast = new JButton();
        jSeparator2 = new JToolBar.Separator();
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
        jLabel14 = new JLabel();
        jPanel1 = new JPanel();
        jLabelDataDA = new JLabel();
        jLabelDataA = new JLabel();
        jPanelElenco = new JPanel();
        p = new JPanel();
        jPanel2 = new JPanel();
        jLabelTotaleDare = new JLabel();
        jTextTotaleDare = new JTextField();
        jTextTotaleAvere = new JTextField();
        jLabelTotaleAvere = new JLabel();
        jTextTotaleSaldo = new JTextField();
        jLabelTotaleSaldo = new JLabel();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Stato Patrimoniale di Chiusura");
        // Each move or resize stores the new location or size under this class name, and the
        // constructor reads it back the next time the window is created.
        addComponentListener(new ComponentAdapter() {
            public void componentMoved(ComponentEvent evt) {
                posizione_finestra(evt);
            }
            public void componentResized(ComponentEvent evt) {
                finestra_ridimensionata(evt);
            }
        });

        jToolBar1.setRollover(true);
        jToolBar1.setName("jToolBar1");

        jSeparator1.setName("jSeparator1");
        jToolBar1.add(jSeparator1);

        jButtonFirst.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-first.png")));
        jButtonFirst.setFocusable(false);
        jButtonFirst.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonFirst.setName("jButtonFirst");
        jButtonFirst.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonFirst.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonFirstActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonFirst);

        jButtonPrevious.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-previous.png")));
        jButtonPrevious.setFocusable(false);
        jButtonPrevious.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonPrevious.setName("jButtonPrevious");
        jButtonPrevious.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonPrevious.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonPreviousActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonPrevious);

        jButtonNext.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-next.png")));
        jButtonNext.setFocusable(false);
        jButtonNext.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonNext.setName("jButtonNext");
        jButtonNext.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonNext.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonNextActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonNext);

        jButtonLast.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-last.png")));
        jButtonLast.setFocusable(false);
        jButtonLast.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonLast.setName("jButtonLast");
        jButtonLast.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonLast.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonLastActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonLast);

        jSeparator2.setName("jSeparator2");
        jToolBar1.add(jSeparator2);

        jButtonStampa.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/document-print.png")));
        jButtonStampa.setFocusable(false);
        jButtonStampa.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonStampa.setName("jButtonStampa");
        jButtonStampa.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonStampa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonStampaActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonStampa);

        // Labels made of spaces only widen the toolbar.
        jLabel13.setText("                                         ");
        jLabel13.setName("jLabel13");
        jToolBar1.add(jLabel13);

        jLabel29.setText("                    ");
        jLabel29.setName("jLabel29");
        jToolBar1.add(jLabel29);

        getContentPane().add(jToolBar1, BorderLayout.NORTH);

        jTabbedPane1.setName("jTabbedPane1");

        jPanelFiltro.setName("jPanelFiltro");
        jPanelFiltro.setLayout(new BorderLayout());

        p1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        p1.setName("p1");
        p1.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                p1KeyReleased(evt);
            }
        });
        p1.setLayout(new GridBagLayout());

        // The labels of spaces fill empty GridBag cells so the filter panel keeps its rows and
        // columns spaced apart.
        jLabel1.setText("   ");
        jLabel1.setName("jLabel1");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        p1.add(jLabel1, gridBagConstraints);

        jLabel2.setText("   ");
        jLabel2.setName("jLabel2");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        p1.add(jLabel2, gridBagConstraints);

        jLabel3.setText("   ");
        jLabel3.setName("jLabel3");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        p1.add(jLabel3, gridBagConstraints);

        jLabel4.setText("   ");
        jLabel4.setName("jLabel4");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        p1.add(jLabel4, gridBagConstraints);

        jLabel5.setText("   ");
        jLabel5.setName("jLabel5");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        p1.add(jLabel5, gridBagConstraints);

        jLabel6.setText("   ");
        jLabel6.setName("jLabel6");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        p1.add(jLabel6, gridBagConstraints);

        jLabel7.setText("   ");
        jLabel7.setName("jLabel7");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        p1.add(jLabel7, gridBagConstraints);

        jLabel8.setText("   ");
        jLabel8.setName("jLabel8");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 8;
        p1.add(jLabel8, gridBagConstraints);

        jButtonFiltro.setText("Filtra");
        jButtonFiltro.setName("jButtonFiltro");
        jButtonFiltro.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonFiltroActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 9;
        p1.add(jButtonFiltro, gridBagConstraints);

        jLabel14.setText(" ");
        jLabel14.setName("jLabel14");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        p1.add(jLabel14, gridBagConstraints);

        jPanel1.setName("jPanel1");
        // jPanel1 holds the "Da" label at gridx 0 and the "A" label at gridx 3; the constructor
        // later places the date fields in columns 1 and 4.
        jPanel1.setLayout(new GridBagLayout());

        jLabelDataDA.setText("Da");
        jLabelDataDA.setName("jLabelDataDA");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        jPanel1.add(jLabelDataDA, gridBagConstraints);

        jLabelDataA.setText("                   A");
        jLabelDataA.setName("jLabelDataA");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        jPanel1.add(jLabelDataA, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        // The date panel is at the top of the filter grid (gridy 0), and the Filtra button is near
        // the bottom at gridy 9.
        p1.add(jPanel1, gridBagConstraints);

        jPanelFiltro.add(p1, BorderLayout.CENTER);

        jTabbedPane1.addTab("Filtro", jPanelFiltro);

        jPanelElenco.setName("jPanelElenco");
        jPanelElenco.setLayout(new BorderLayout());

        p.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        p.setName("p");
        p.setLayout(new BorderLayout());

        jPanel2.setName("jPanel2");
        jPanel2.setLayout(new GridBagLayout());

        // The totals row alternates labels at even gridx values with fields at odd ones: dare at
        // 1, avere at 3 and saldo at 5.
        jLabelTotaleDare.setText("                            Totale Dare");
        jLabelTotaleDare.setName("jLabelTotaleDare");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        jPanel2.add(jLabelTotaleDare, gridBagConstraints);

        jTextTotaleDare.setMinimumSize(new Dimension(80, 20));
        jTextTotaleDare.setName("jTextTotaleDare");
        jTextTotaleDare.setPreferredSize(new Dimension(80, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        jPanel2.add(jTextTotaleDare, gridBagConstraints);

        jTextTotaleAvere.setMinimumSize(new Dimension(80, 20));
        jTextTotaleAvere.setName("jTextTotaleAvere");
        jTextTotaleAvere.setPreferredSize(new Dimension(80, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        jPanel2.add(jTextTotaleAvere, gridBagConstraints);

        jLabelTotaleAvere.setText("          Totale Avere");
        jLabelTotaleAvere.setName("jLabelTotaleAvere");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        jPanel2.add(jLabelTotaleAvere, gridBagConstraints);

        jTextTotaleSaldo.setMinimumSize(new Dimension(80, 20));
        jTextTotaleSaldo.setName("jTextTotaleSaldo");
        jTextTotaleSaldo.setPreferredSize(new Dimension(80, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        jPanel2.add(jTextTotaleSaldo, gridBagConstraints);

        jLabelTotaleSaldo.setText("          Totale Saldo");
        jLabelTotaleSaldo.setName("jLabelTotaleSaldo");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        jPanel2.add(jLabelTotaleSaldo, gridBagConstraints);

        // The totals panel sits below the list; aggiungi_tabelle later fills the centre and north
        // of the same panel p.
        p.add(jPanel2, BorderLayout.PAGE_END);

        jPanelElenco.add(p, BorderLayout.CENTER);

        // Elenco is tab index 1, the index jButtonFiltroActionPerformed switches to after
        // filtering.
        jTabbedPane1.addTab("Elenco", jPanelElenco);

        getContentPane().add(jTabbedPane1, BorderLayout.CENTER);

        pack();
    }//GEN-END:initComponents

    /**
     * Selects view row 0 when the model has rows; valueChanged then passes it on to seleziona.
     */
    private void jButtonFirstActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonFirstActionPerformed
        // seleziona il primo record della tabella
        if (spctm.getRowCount()!=0) {
            jTableStatoPatrimonialeChiusura.getSelectionModel().setSelectionInterval(0,0);
        }
    }//GEN-LAST:event_jButtonFirstActionPerformed

    /**
     * Runs only when a row after the first is selected; with nothing selected, getSelectedRow
     * returns -1 and the test fails.
     */
    private void jButtonPreviousActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonPreviousActionPerformed
        // seleziona il precedente
        if (jTableStatoPatrimonialeChiusura.getSelectedRow() > 0 && spctm.getRowCount() != 0) {
            try {
                jTableStatoPatrimonialeChiusura.getSelectionModel().setSelectionInterval(
                        jTableStatoPatrimonialeChiusura.getSelectedRow() - 1,
                        jTableStatoPatrimonialeChiusura.getSelectedRow() - 1);
            } catch (Exception e) {
                MyTrace.log.info("è il primo elemento del vettore");
                Funzioni.inviaBugPerEmail(e);
                Funzioni.LogStackTrace(e);
            }
        }
    }//GEN-LAST:event_jButtonPreviousActionPerformed

    /**
     * With nothing selected, -1 + 1 selects row 0. On the last row, the index moves one past the
     * end; the selection model accepts it, and valueChanged's range check keeps seleziona from
     * receiving it.
     */
    private void jButtonNextActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonNextActionPerformed
        // seleziona il successivo
        if (spctm.getRowCount() != 0) {
            try {
                jTableStatoPatrimonialeChiusura.getSelectionModel().setSelectionInterval(
                        jTableStatoPatrimonialeChiusura.getSelectedRow() + 1,
                        jTableStatoPatrimonialeChiusura.getSelectedRow() + 1);
            } catch (Exception e) {
                MyTrace.log.info("è l'ultimo elemento del vettore");
                Funzioni.inviaBugPerEmail(e);
                Funzioni.LogStackTrace(e);
            }
        }
    }//GEN-LAST:event_jButtonNextActionPerformed

    /**
     * The last index is taken from the model's row count and applied as a view index.
     */
    private void jButtonLastActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonLastActionPerformed
        // seleziona l'ultimo record della tabella
        if (spctm.getRowCount()!=0) {
            jTableStatoPatrimonialeChiusura.getSelectionModel().setSelectionInterval(spctm.getRowCount()-1,spctm.getRowCount()-1);
        }
    }//GEN-LAST:event_jButtonLastActionPerformed

    private void jButtonStampaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonStampaActionPerformed
    }//GEN-LAST:event_jButtonStampaActionPerformed

    /**
     * Passes the field texts as typed, with no validation here, then shows the result tab.
     */
    private void jButtonFiltroActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonFiltroActionPerformed
        filtra(data_DA.getText(),data_A.getText());
        jTabbedPane1.setSelectedIndex(1);
    }//GEN-LAST:event_jButtonFiltroActionPerformed

    private void p1KeyReleased(KeyEvent evt) {//GEN-FIRST:event_p1KeyReleased
    }//GEN-LAST:event_p1KeyReleased

    /**
     * Writes under the same class-name key that the constructor reads with GetPoint.
     */
    private void posizione_finestra(ComponentEvent evt) {//GEN-FIRST:event_posizione_finestra
        ConfigurazioneFinestre.SetPoint(this.getClass().getName(), getLocation());
    }//GEN-LAST:event_posizione_finestra

    /**
     * Writes under the same key that the constructor reads with GetDimension.
     */
    private void finestra_ridimensionata(ComponentEvent evt) {//GEN-FIRST:event_finestra_ridimensionata
        ConfigurazioneFinestre.SetDimension(this.getClass().getName(), getSize());
    }//GEN-LAST:event_finestra_ridimensionata

    /**
     * Translates the current selection into a model row and calls seleziona only when that row
     * exists.
     */
    @Override
    public void valueChanged(ListSelectionEvent e) {
        //gestisce la selezione della riga nella tabella
        int viewRow=jTableStatoPatrimonialeChiusura.getSelectedRow();
        // Starts as a value far beyond any row count. If in_filter is true and nothing is
        // selected, the value stays and fails the range check, so seleziona is not called.
        int modelRow=1000000000;
        if (in_filter) {
            if (viewRow>=0) {
                modelRow = jTableStatoPatrimonialeChiusura.convertRowIndexToModel(viewRow);
            }
        } else {
            modelRow=viewRow;
        }
        // Rejects both -1 (no selection when in_filter is false) and indexes at or past the row
        // count, such as the one the Next button can produce.
        if (modelRow<=spctm.getRowCount()-1 && modelRow>=0) {
            seleziona(modelRow);
        }
    }
    
    /**
     * Used as the editor for String cells in the upper table; it adds nothing to
     * RicercaCellEditor.
     */
    public class TextEditor extends RicercaCellEditor {}
    
    @Override
    public void mouseClicked(MouseEvent e) {}

    @Override
    public void mousePressed(MouseEvent e) {}

    @Override
    public void mouseReleased(MouseEvent e) {}

    @Override
    public void mouseEntered(MouseEvent e) {}

    @Override
    public void mouseExited(MouseEvent e) {}

    @Override
    public void internalFrameOpened(InternalFrameEvent e) {}

    @Override
    public void internalFrameClosing(InternalFrameEvent e) {}

    @Override
    public void internalFrameClosed(InternalFrameEvent e) {}

    @Override
    public void internalFrameIconified(InternalFrameEvent e) {}

    @Override
    public void internalFrameDeiconified(InternalFrameEvent e) {}

    @Override
    public void internalFrameActivated(InternalFrameEvent e) {}

    @Override
    public void internalFrameDeactivated(InternalFrameEvent e) {}

    /**
     * Components created in initComponents; jPanel1 and p also receive components later from the
     * constructor and aggiungi_tabelle.
     */
    private javax.swing.JButton jButtonFiltro;
    private javax.swing.JButton jButtonFirst;
    private javax.swing.JButton jButtonLast;
    private javax.swing.JButton jButtonNext;
    private javax.swing.JButton jButtonPrevious;
    private javax.swing.JButton jButtonStampa;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel29;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabelDataA;
    private javax.swing.JLabel jLabelDataDA;
    private javax.swing.JLabel jLabelTotaleAvere;
    private javax.swing.JLabel jLabelTotaleDare;
    private javax.swing.JLabel jLabelTotaleSaldo;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanelElenco;
    private javax.swing.JPanel jPanelFiltro;
    private javax.swing.JToolBar.Separator jSeparator1;
    private javax.swing.JToolBar.Separator jSeparator2;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JTextField jTextTotaleAvere;
    private javax.swing.JTextField jTextTotaleDare;
    private javax.swing.JTextField jTextTotaleSaldo;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JPanel p;
    private javax.swing.JPanel p1;
    // End of variables declaration//GEN-END:variables

}
