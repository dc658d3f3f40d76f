/*
 * Shows the enabled operator records from the auth_operatori table in an internal frame, with a
 * list tab, a detail tab for editing, and a filter row above the list. The constructor checks the
 * view permission, builds the table models, lays out the widgets, loads the rows through filtra,
 * and then formats and enables the controls in that order. Selecting a row in the main table calls
 * valueChanged, which calls seleziona and riempi_campi to copy the chosen Operatore into the
 * detail fields. The flags in_modifica and in_new decide which toolbar is shown and whether Salva
 * inserts or updates the record. Typing in the filter row reaches TextEditor.newFilter. It filters
 * the rows already in memory, or it queries the database again when the first load hit the
 * configured row limit. setVisible and paint fade the frame in and out with two Swing timers.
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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.util.ArrayList;

import javax.swing.JComboBox;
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
import javax.swing.table.TableRowSorter;

import utils.Funzioni;
import utils.GenericTableRenderer;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.ToolTipHeader;

public class MyOperatori extends javax.swing.JInternalFrame implements ListSelectionListener {

    String civetta_permessi;
    public static int size_diritti = 2;
    /**
     * Permission names this frame uses, indexed as the trailing comments show; size_diritti holds
     * the same count as the array's two entries.
     */
    public static String array_diritti[] = {
        "AUTH_Operatori_Visualizza", /*0*/
        "AUTH_Operatori_Modifica", /*1*/};
    javax.swing.JToolBar jToolBarMod;
    OperatoriTableModel otm;
    InsiemeOperatori insieme_o;
    JScrollPane scroll;
    JTable jTableOperatori;
    OperatoriFixedModel ofm;
    JScrollPane fixedScroll;
    JTable fixedTable;
    private TableRowSorter<OperatoriTableModel> sorter;
    /**
     * Combined AND filter last built by TextEditor from andFilters and installed on sorter.
     */
    RowFilter<OperatoriTableModel, Object> rf = null;
    /**
     * One regex filter per column of otm, with the list index equal to the column index. A pattern
     * made only of the case-insensitive flag matches every cell, so the initial list hides no row.
     */
    ArrayList<RowFilter<OperatoriTableModel, Object>> andFilters = new ArrayList<RowFilter<OperatoriTableModel, Object>>();
    /**
     * True while the filter row is open; valueChanged uses it to decide whether view rows must be
     * converted to model rows.
     */
    boolean in_filter = false;
    /**
     * True while the detail fields are editable; visualizzazione reads it to swap toolbars and
     * lock the list tab.
     */
    boolean in_modifica = false;
    /**
     * Distinguishes a new record from an edit, so Salva calls inserisci instead of modifica.
     */
    boolean in_new = false;
    /**
     * Set by filtra when the first load returned as many rows as the limit. It switches TextEditor
     * from in-memory filtering to database queries.
     */
    boolean non_tutte_le_righe = false;
    /**
     * Operator currently shown in the detail tab. It is an element of insieme_o.vettoreOperatori
     * after a selection, or a fresh object after Nuovo.
     */
    Operatore o_selezione;
    Funzioni f = new Funzioni();

    public MyOperatori() {
        System.gc();

        // Without the view permission the error is reported with code 7.1 and the constructor
        // returns before any model or widget is built.
        if (!MyDesktopWindow.profilo.controllaPermesso("AUTH_Operatori_Visualizza")) {
            Configurazioni.eccezione.gestisci("7.1", null);
            dispose();
            return;
        }

        otm = new OperatoriTableModel();
        insieme_o = new InsiemeOperatori();

        jTableOperatori = new JTable(otm);
        jTableOperatori.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        sorter = new TableRowSorter<OperatoriTableModel>(otm);

        // Fills andFilters in column order so andFilters.set(col, ...) in TextEditor replaces the
        // filter of exactly that column.
        for (int i = 0; i < otm.getColumnCount(); i++) {
            RowFilter<OperatoriTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
            andFilters.add(i, rf_local);
        }

        ofm = new OperatoriFixedModel();
        ofm.setFIXED_NUM(0);
        fixedTable = new JTable(ofm);
        fixedTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);


        // Must run before the steps below, because they use p, jToolBar1, the text fields and the
        // tabbed pane that it creates.
        initComponents();

        // Restores the last saved position for this class name, defaulting to 200,0;
        // posizione_finestra keeps that value current.
        setLocation(ConfigurazioneFinestre.GetPoint(this.getClass().getName(), new Point(200, 0)));


        //Ridimensionamento dinamico della finestra padre
        Dimension windowSize = new Dimension();
        // Runs after pack() inside initComponents, so a saved size, or 700x500 by default,
        // replaces the packed size.
        windowSize = ConfigurazioneFinestre.GetDimension(this.getClass().getName(), new Dimension(700, 500));
        setSize(windowSize);

        // crea_toolbar must build jToolBarMod before visualizzazione can swap it in.
        // aggiungi_tabelle places the tables in p before filtra fills them, and formatta selects
        // the first loaded row.
        crea_toolbar();
        aggiungi_tabelle();
        filtra();
        formatta();
        visualizzazione();
        // Runs last, so buttons disabled for a missing edit permission are not re-enabled by the
        // earlier steps.
        controlla_diritti();
    }

    /**
     * Animation step counter shared by both timers; each step adds 188 ms worth of opacity toward
     * showMax or hideMax.
     */
    long stato = 0;
    /**
     * Opacity used by paint. It starts at 0, so the frame paints fully transparent until the show
     * timer's first tick.
     */
    float gamma = 0;
    Timer show;
    Timer hide;
    private final int showMax = 600;
    private final int hideMax = 500;
    /**
     * Tick period in milliseconds for both timers. It is also the amount each step adds to the
     * elapsed-time product compared with showMax and hideMax.
     */
    private final int showRate = 150 + 38;
    private final int hideRate = 150 + 38;
    JInternalFrame frame = this;
    /**
     * Guards the animations: show starts only when the frame was not yet marked visible, and hide
     * only when it was.
     */
    private boolean visualizzata = false;

    @Override
    public void setVisible(boolean bol) {

        System.out.println("SetVisible=" + bol);

        // Each call builds new show and hide timers and stores them in the fields; the previous
        // Timer objects are no longer referenced by them.
        show = new Timer(showRate, new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                System.out.println("Timer show event=" + stato);

                //Se show arriva al massimo, stoppiamolo.
                if (stato * showRate < showMax) {
                    //Aumentiamo lo stato interno.
                    stato += 1;
                    //Ricalcoliamo il gamma.
                    gamma = stato * showRate / (float) showMax;
                    repaint();
                    System.out.println("StatoA=" + stato + " G=" + gamma);

                } else {
                    show.stop();
                }

            }
        });

        hide = new Timer(hideRate, new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                System.out.println("Timer hide event=" + stato);

                //Se lo stato arriva al minimo, chiudiamo la finestra.
                if (stato <= 1) {
                    dispose_ok();
                } else {
                    //Diminuiamo lo stato interno.
                    stato -= 1;
                    //Ricalcoliamo il gamma.
                    gamma = stato * hideRate / (float) hideMax;
                    repaint();
                    System.out.println("StatoB=" + stato + " G=" + gamma);
                }
            }
        });

        if (bol) {
            System.out.println("TRUE");
            //Se il timer di distruzione è in esecuzione, fermiamolo,
            //in modo che non interferisca.
            if (hide.isRunning()) {
                hide.stop();
            }
            //Se è fermo e la finestra non è ancora visualizzata,
            //allora applichiamo il timer di visualizzazione.
            if (!show.isRunning() && !visualizzata) {
                // Restarting from 0 makes the fade-in begin fully transparent;
                // super.setVisible(true) below shows the frame at once while the timer raises
                // gamma.
                stato = 0;
                visualizzata = true;
                show.start();
            }

            super.setVisible(bol);
        } else /*Se la finestra viene richiesta di essere chiusa.*/ {

            System.out.println("FALSE");
            //Se il timer di apertura è in esecuzione, fermiamolo.
            if (show.isRunning()) {
                show.stop();
            }

            //Se il timer di chiusura non è in esecuzione, allora procediamo con l'animarlo.
            if (!hide.isRunning() && visualizzata) {
                // When the fade-out runs, super.setVisible(false) is not called; the frame stays
                // on the desktop until dispose_ok disposes it.
                stato = 2;
                visualizzata = false;
                hide.start();
            } else {
                // With no animation to run, for example a second hide request, the call goes
                // straight to the normal visibility change.
                super.setVisible(bol);
            }
        }
        System.out.println("FINE SetVisible=" + bol);

    }

    /**
     * Called by the hide timer when the fade-out ends. It stops that timer first so no further
     * tick repaints or disposes again.
     */
    public void dispose_ok() {
        System.out.println("dispose_ok()");

        //Stoppiamo i timers.
        if (hide.isRunning()) {
            hide.stop();
        }

        super.dispose();
    }

    @Override
    public void paint(Graphics g) {
        // Works on a copy of the Graphics, so the alpha composite does not carry over to whatever
        // the caller paints next; the copy is released after painting.
        Graphics2D g2 = (Graphics2D) g.create();


        // AlphaComposite.getInstance rejects alpha above 1, and the show trace reaches 1.253, so
        // anything above 0.90 is drawn fully opaque.
        gamma = (gamma > 0.90 ? 1 : gamma);
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, gamma));
        super.paint(g2);
        g2.dispose();

    }

    /**
     * Without the modify permission, the Nuovo, Modifica and Elimina buttons are disabled; viewing
     * and navigation stay available.
     */
    private void controlla_diritti() {

        if (!MyDesktopWindow.profilo.controllaPermesso("AUTH_Operatori_Modifica")) {
            jButtonModifica.setEnabled(false);
            jButtonNuovo.setEnabled(false);
            jButtonElimina.setEnabled(false);
        }

    }

    /**
     * Builds the second toolbar shown only while editing. visualizzazione swaps it with jToolBar1,
     * so Salva and Annulla appear only in that mode.
     */
    private void crea_toolbar() {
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

    private void aggiungi_tabelle() {
        // JTable normally installs its header into the enclosing scroll pane through
        // setColumnHeaderView. Overriding it with an empty body keeps the main table headerless,
        // and the header of fixedTable above serves both.
        scroll = new JScrollPane(jTableOperatori) {

            @Override
            public void setColumnHeaderView(Component view) {
            }
        };
        scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        fixedScroll = new JScrollPane(fixedTable);
        // The always-present vertical bar is replaced below by one that paints nothing. It
        // reserves the same width, so the fixed table's columns line up with the main table beside
        // its scroll bar.
        fixedScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        fixedScroll.setPreferredSize(new Dimension(400, 25));

        JScrollBar bar = fixedScroll.getVerticalScrollBar();
        JScrollBar dummyBar = new JScrollBar() {

            @Override
            public void paint(Graphics g) {
                // DO NOTHING
            }
        };
        dummyBar.setPreferredSize(bar.getPreferredSize());
        fixedScroll.setVerticalScrollBar(dummyBar);

        final JScrollBar scrollHorizontalBar = scroll.getHorizontalScrollBar();
        final JScrollBar fixedHorizontalBar = fixedScroll.getHorizontalScrollBar();

        // Horizontal scrolling of the fixed pane moves the main table's view by the same amount;
        // the main pane never shows its own horizontal bar.
        fixedHorizontalBar.addAdjustmentListener(new AdjustmentListener() {

            public void adjustmentValueChanged(AdjustmentEvent e) {
                scrollHorizontalBar.setValue(e.getValue());
            }
        });

        jTableOperatori.setModel(otm);
        // Auto-creation makes a default sorter, which the next line replaces with the shared
        // sorter that TextEditor filters.
        jTableOperatori.setAutoCreateRowSorter(true);
        jTableOperatori.setRowSorter(sorter);
        jTableOperatori.setFillsViewportHeight(true);


        // Main list in the centre and the filter and header table above it;
        // jButtonFiltraActionPerformed re-adds fixedScroll to NORTH after resizing it.
        p.add(scroll, BorderLayout.CENTER);
        p.add(fixedScroll, BorderLayout.NORTH);
    }

    /**
     * Sets the whole editing state from in_modifica. It enables or disables the detail fields,
     * shows the matching toolbar, and locks the Elenco tab (index 0) while editing so the user
     * leaves only through Salva or Annulla.
     */
    public void visualizzazione() {
        this.jTextNome.setEnabled(in_modifica);
        this.jTextCognome.setEnabled(in_modifica);
        this.jTextUsername.setEnabled(in_modifica);
        this.jTextPassword.setEnabled(in_modifica);
        this.jComboGruppi.setEnabled(in_modifica);


        if (in_modifica) {
            getContentPane().remove(jToolBar1);
            getContentPane().add(jToolBarMod, BorderLayout.NORTH);
            jTabbedPane1.setEnabledAt(0, false);
        } else {
            getContentPane().remove(jToolBarMod);
            getContentPane().add(jToolBar1, BorderLayout.NORTH);
            jTabbedPane1.setEnabledAt(0, true);
        }
        // Components were added and removed after the frame was shown, so the content pane must be
        // laid out and painted again.
        getContentPane().validate();
        getContentPane().repaint();
    }

    /**
     * Called after every reload and filter change. It re-adds this frame as selection listener,
     * selects view row 0 when any row exists, and reinstalls renderers, the filter editor and both
     * headers.
     */
    public void formatta() {
        final ListSelectionModel listSelectionModel = jTableOperatori.getSelectionModel();
        listSelectionModel.addListSelectionListener(this);
        if (jTableOperatori.getRowCount() != 0)
        jTableOperatori.getSelectionModel().setSelectionInterval(0, 0);

        jTableOperatori.setDefaultRenderer(Object.class, new GenericTableRenderer());
        fixedTable.setRowHeight(30);

        // TextEditor handles String cells of the filter row, so each edit there reaches newFilter
        // for that column.
        fixedTable.setDefaultEditor(String.class, new TextEditor());
        fixedTable.setDefaultRenderer(Object.class, new RicercaCellRenderer());
        fixedTable.getColumnModel().getColumn(2);
        new JComboBox();

        header_tebella();

    }

    /**
     * Installs tooltip headers on both tables with the same three labels. Resizing is turned off
     * on both, so a drag cannot change the widths of one table's columns without the other's.
     */
    public void header_tebella() {
        try {
            String headerStr[] = {"Cognome", "Nome", "Gruppo"};
            String toolTipStr[] = {"Cognome", "Nome", "Gruppo"};
            ToolTipHeader header1 = new ToolTipHeader(jTableOperatori.getColumnModel());
            ToolTipHeader header2 = new ToolTipHeader(fixedTable.getColumnModel());

            header1.setToolTipStrings(toolTipStr);
            header2.setToolTipStrings(toolTipStr);
            fixedTable.setTableHeader(header2);
            jTableOperatori.setTableHeader(header1);
            header1.setResizingAllowed(false);
            header2.setResizingAllowed(false);
        } catch (Exception ex) {
        }
    }

    /**
     * Loads enabled operators sorted by surname into insieme_o and then into otm. A righe_ricerca
     * of 0 means no limit; for example, 100 appends " LIMIT 0,100".
     */
    public void filtra() {
        String query = "SELECT * FROM auth_operatori WHERE abilita='1' ORDER BY cognome ASC ";
        if (Configurazioni.righe_ricerca != 0) {
            query += " LIMIT 0," + Configurazioni.righe_ricerca;
        }

        insieme_o.caricamento(query);
        otm.setDataOperatori(insieme_o.vettoreOperatori);

        //Verifico se il numero dele rige ottenute ha raggiunto la soglia delle righe, in questo caso nei filtri devo interrogare il db
        if (Configurazioni.righe_ricerca != 0 && insieme_o.vettoreOperatori.size() >= Configurazioni.righe_ricerca) {
            non_tutte_le_righe = true;
        }

    }

    /**
     * row is a model index. It maps straight into vettoreOperatori because otm was filled from
     * that same vector in the same order.
     */
    public void seleziona(int row) {

        o_selezione = new Operatore();
        o_selezione = (Operatore) insieme_o.vettoreOperatori.elementAt(row);

        riempi_campi();

    }

    public void riempi_campi() {
        this.jTextNome.setText(o_selezione.getNome());
        this.jTextCognome.setText(o_selezione.getCognome());
        this.jTextPassword.setText(o_selezione.getPassword());
        this.jTextUsername.setText(o_selezione.getUsername());

        // The combo holds group names, so the stored group id is turned into its name through
        // Funzioni before selection.
        this.jComboGruppi.setSelectedItem(f.nome_gruppo(o_selezione.getId_gruppo()));
    }

    /**
     * Copies the detail fields back into o_selezione. For an edit, this changes the same Operatore
     * object held in vettoreOperatori before it is saved.
     */
    private void costruisci() {
        o_selezione.setNome(jTextNome.getText());
        o_selezione.setCognome(jTextCognome.getText());
        o_selezione.setUsername(jTextUsername.getText());
        o_selezione.setPassword(jTextPassword.getText());
        // Reverse of riempi_campi: the selected group name is turned back into an id.
        o_selezione.setId_gruppo(f.id_gruppo(this.jComboGruppi.getSelectedItem().toString()));
    }

    /**
     * Stops at the first empty field, tells the user which one, and returns false. Combo index 0
     * counts as no group chosen.
     */
    private boolean check() {
        if (jTextNome.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "Inserire il nome dell'operatore");
            return false;
        }

        if (jTextCognome.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "Inserire il cognome dell'operatore");
            return false;
        }

        if (jTextUsername.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "Inserire la username");
            return false;
        }
        if (jTextPassword.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "Inserire una password");
            return false;
        }

        if (jComboGruppi.getSelectedIndex() == 0) {
            JOptionPane.showMessageDialog(this, "Inserire il gruppo dell'operatore");
            return false;
        }

        return true;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds the main toolbar, the Elenco tab with panel p for the tables, and the Dettaglio
        // tab with the form fields.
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
        jPanel1 = new javax.swing.JPanel();
        jLabelCognome = new javax.swing.JLabel();
        jTextCognome = new javax.swing.JTextField();
        jLabelNome = new javax.swing.JLabel();
        jTextNome = new javax.swing.JTextField();
        jLabelUsername = new javax.swing.JLabel();
        jTextUsername = new javax.swing.JTextField();
        jLabelPassword = new javax.swing.JLabel();
        jTextPassword = new javax.swing.JPasswordField();
        jLabelGruppo = new javax.swing.JLabel();
        // Combo items come from Funzioni.crea_vettore_gruppi(1); riempi_campi and costruisci
        // translate between these names and group ids.
        jComboGruppi = new javax.swing.JComboBox(f.crea_vettore_gruppi(1));
        jLabelVuota = new javax.swing.JLabel();

        setClosable(true);
        // Closing the frame calls setVisible(false), which here runs the fade-out and then
        // dispose_ok.
        setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Gestione Operatori \\ Operatori");
        // Every move and resize is saved under this class name, so the constructor can restore
        // them the next time.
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

        jPanel2.setLayout(new java.awt.BorderLayout());

        // Two-column grid: labels sit on even rows and their fields on the odd row below; the
        // group combo takes rows 4 and 5 of column 0.
        jPanel1.setLayout(new java.awt.GridBagLayout());

        jLabelCognome.setText("Cognome");
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jLabelCognome, gridBagConstraints);

        jTextCognome.setMinimumSize(new java.awt.Dimension(200, 30));
        jTextCognome.setPreferredSize(new java.awt.Dimension(200, 30));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jTextCognome, gridBagConstraints);

        jLabelNome.setText("Nome");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jLabelNome, gridBagConstraints);

        jTextNome.setMinimumSize(new java.awt.Dimension(200, 30));
        jTextNome.setPreferredSize(new java.awt.Dimension(200, 30));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jTextNome, gridBagConstraints);

        jLabelUsername.setText("Username");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jLabelUsername, gridBagConstraints);

        jTextUsername.setMinimumSize(new java.awt.Dimension(200, 30));
        jTextUsername.setPreferredSize(new java.awt.Dimension(200, 30));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jTextUsername, gridBagConstraints);

        jLabelPassword.setText("Password");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jLabelPassword, gridBagConstraints);

        jTextPassword.setMinimumSize(new java.awt.Dimension(200, 30));
        jTextPassword.setPreferredSize(new java.awt.Dimension(200, 30));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jTextPassword, gridBagConstraints);

        jLabelGruppo.setText("Gruppo");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jLabelGruppo, gridBagConstraints);

        jComboGruppi.setMinimumSize(new java.awt.Dimension(200, 30));
        jComboGruppi.setPreferredSize(new java.awt.Dimension(200, 30));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jComboGruppi, gridBagConstraints);

        jPanel2.add(jPanel1, java.awt.BorderLayout.CENTER);
        jPanel2.add(jLabelVuota, java.awt.BorderLayout.PAGE_START);

        jPanelDettaglio.add(jPanel2, java.awt.BorderLayout.PAGE_START);

        jTabbedPane1.addTab("Dettaglio", jPanelDettaglio);

        getContentPane().add(jTabbedPane1, java.awt.BorderLayout.CENTER);

        // Sizes the frame to its contents; the constructor then replaces this size with the saved
        // or default one.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * On a valid form, builds o_selezione from the fields and inserts or updates it by in_new. It
     * leaves edit mode and reloads the list through filtra. If check fails, the flags stay
     * unchanged and the form stays editable.
     */
    private void jButtonSalvaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSalvaActionPerformed
        if (in_new) {
            if (check()) {
                costruisci();
                o_selezione.inserisci(false);
                in_new = false;
                in_modifica = false;
                filtra();
            }
            visualizzazione();
            jTabbedPane1.setSelectedIndex(0);
        } else {
            if (check()) {
                costruisci();
                o_selezione.modifica(false);
                in_modifica = false;
                filtra();
            }
            visualizzazione();
            jTabbedPane1.setSelectedIndex(0);
        }
    }//GEN-LAST:event_jButtonSalvaActionPerformed

    /**
     * Field edits are dropped simply because only Salva copies them into o_selezione. Clearing
     * both flags returns to browse mode.
     */
    private void jButtonAnnullaActionPerformed(java.awt.event.ActionEvent evt) {
        in_modifica = false;
        in_new = false;
        visualizzazione();
        jTabbedPane1.setSelectedIndex(0);
    }

    private void jButtonNuovoActionPerformed(java.awt.event.ActionEvent evt) {
        in_new = true;
        // Clearing the selection fires valueChanged with view row -1. That gives model row -1, or
        // 1000000000 while filtering, and both fail its range check, so o_selezione is not
        // overwritten.
        jTableOperatori.getSelectionModel().clearSelection();
        // A fresh Operatore with its default values is shown in the fields before editing begins.
        o_selezione = new Operatore();
        riempi_campi();
        in_modifica = true;
        jTabbedPane1.setSelectedIndex(1);
        visualizzazione();
    }

    /**
     * Edits the currently selected operator in place; in_new stays false, so Salva calls modifica.
     */
    private void jButtonModificaActionPerformed(java.awt.event.ActionEvent evt) {
        in_modifica = true;
        visualizzazione();
        jTabbedPane1.setSelectedIndex(1);
    }

    private void jButtonEliminaActionPerformed(java.awt.event.ActionEvent evt) {
        // Shows the detail tab first, so the record to be deleted is visible behind the
        // confirmation dialog.
        jTabbedPane1.setSelectedIndex(1);

        int res = JOptionPane.showConfirmDialog(this, "Sei sicuro di voler eleiminare questo Gruppo?");
        if (res == JOptionPane.YES_OPTION) {
            // Only a YES answer reaches this call; the list is then reloaded, and the frame
            // returns to browse mode on the Elenco tab.
            o_selezione.elimina(res);
            in_modifica = false;
            filtra();
            visualizzazione();
            jTabbedPane1.setSelectedIndex(0);
        }

    }

    private void jButtonFormActionPerformed(java.awt.event.ActionEvent evt) {
        // The wait cursor covers the creation of the properties frame, which is added to the same
        // desktop pane as this one.
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        MyProprietaFrame oggetto = new MyProprietaFrame();
        getDesktopPane().add(oggetto);
        oggetto.setLocation(200, 0);
        oggetto.setVisible(true);
        oggetto.moveToFront();
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * These four handlers move the selection in view-row terms. Each change fires valueChanged,
     * which loads the operator into the detail tab.
     */
    private void jButtonFirstActionPerformed(java.awt.event.ActionEvent evt) {
        if (jTableOperatori.getRowCount() != 0) {
            jTableOperatori.getSelectionModel().setSelectionInterval(0, 0);
        }
    }

    private void jButtonPreviousActionPerformed(java.awt.event.ActionEvent evt) {
        // Only moves when a row above exists; with no selection getSelectedRow is -1 and nothing
        // happens.
        if (jTableOperatori.getSelectedRow() > 0 && otm.getRowCount() != 0) {
            jTableOperatori.getSelectionModel().setSelectionInterval(jTableOperatori.getSelectedRow() - 1, jTableOperatori.getSelectedRow() - 1);
        }
    }

    private void jButtonNextActionPerformed(java.awt.event.ActionEvent evt) {
        // With no selection, -1 + 1 = 0, so Next selects the first row; on the last row the check
        // fails and the selection stays.
        if (jTableOperatori.getSelectedRow() + 1 < jTableOperatori.getRowCount()) {
            jTableOperatori.getSelectionModel().setSelectionInterval(jTableOperatori.getSelectedRow() + 1, jTableOperatori.getSelectedRow() + 1);
        }
    }

    private void jButtonLastActionPerformed(java.awt.event.ActionEvent evt) {
        if (jTableOperatori.getRowCount() != 0) {
            jTableOperatori.getSelectionModel().setSelectionInterval(jTableOperatori.getRowCount() - 1, jTableOperatori.getRowCount() - 1);
        }
    }

    /**
     * Reloads from the database and then reapplies formatting and editing state, which also
     * reselects the first row.
     */
    private void jButtonRefreshActionPerformed(java.awt.event.ActionEvent evt) {
        filtra();
        formatta();
        visualizzazione();
    }

    /**
     * Toggles the filter row. Opening adds one empty row of three cells, grows the top pane from
     * 25 to 65 pixels to fit it, and puts the caret in the first cell. Closing removes the row,
     * installs an empty model, and resets the sorter and every column filter to match all.
     */
    private void jButtonFiltraActionPerformed(java.awt.event.ActionEvent evt) {
        if (!in_filter) {
            in_filter = true;
            String[] a_ric = {"", "", ""};

            ofm.addRow(a_ric);
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400, 65));
            p.add(fixedScroll, BorderLayout.NORTH);
            p.repaint();
            repaint();
            fixedTable.setCellSelectionEnabled(true);

            // Selecting cell 0,0 and requesting focus lets the user type the surname filter right
            // away.
            fixedTable.changeSelection(0, 0, false, false);
            fixedTable.requestFocus();

        } else {
            in_filter = false;
            ofm.deleteRow();
            // A new model means new columns on fixedTable, so the formatta call at the end is
            // needed to rebuild the header and editor for them.
            ofm = new OperatoriFixedModel();
            fixedTable.setModel(ofm);
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400, 25));
            sorter.setRowFilter(null);
            // Resets each column's filter to the match-all pattern, keeping the list the same
            // length as the column count.
            for (int i = 0; i < andFilters.size(); i++) {
                RowFilter<OperatoriTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
                andFilters.set(i, rf_local);
            }
            p.add(fixedScroll, BorderLayout.NORTH);
            p.repaint();
            repaint();
        }

        formatta();
    }

    /**
     * Works only while the filter row is open. It replaces the filter row with a blank one,
     * rebuilds one match-all filter per column and removes the sorter filter, so all loaded rows
     * show again while filtering stays on.
     */
    private void jButtonCleanActionPerformed(java.awt.event.ActionEvent evt) {
        if (in_filter) {
            in_filter = true;
            sorter.setRowFilter(null);
            String[] a_ric = {"", "", ""};
            ofm = new OperatoriFixedModel();
            fixedTable.setModel(ofm);
            ofm.addRow(a_ric);
            andFilters = new ArrayList<RowFilter<OperatoriTableModel, Object>>();
            for (int i = 0; i < otm.getColumnCount(); i++) {
                RowFilter<OperatoriTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
                andFilters.add(i, rf_local);
            }
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400, 65));
            p.add(fixedScroll, BorderLayout.NORTH);
            p.repaint();
            repaint();
        }
        formatta();
    }

    /**
     * Stores the new location under the class name; the constructor reads it back through
     * ConfigurazioneFinestre.GetPoint.
     */
    private void posizione_finestra(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_formComponentMoved
        System.out.println("component moved");
        ConfigurazioneFinestre.SetPoint(this.getClass().getName(), this.getLocation());
    }//GEN-LAST:event_formComponentMoved

    /**
     * Stores the new size under the class name; the constructor reads it back through
     * ConfigurazioneFinestre.GetDimension.
     */
    private void finestra_ridimensionata(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_formComponentResized
        System.out.println("component resized");
        ConfigurazioneFinestre.SetDimension(this.getClass().getName(), this.getSize());
    }//GEN-LAST:event_formComponentResized

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new Runnable() {

            // Creates and shows the frame on the event dispatch thread, as Swing requires.
            public void run() {
                new MyOperatori().setVisible(true);
            }
        });
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {

        // View index of the selection, or -1 when nothing is selected.
        int viewRow = jTableOperatori.getSelectedRow();
        // Out-of-range default, so a filtered-away selection fails the check below and leaves the
        // detail fields as they are.
        int modelRow = 1000000000;

        if (in_filter) {
            if (viewRow < 0) {
                //Selection got filtered away.

            } else {
                // While filtering, view rows differ from model rows: view row 0 may be model row
                // 5, so seleziona(5) picks element 5 of vettoreOperatori.
                modelRow = jTableOperatori.convertRowIndexToModel(viewRow);
            }
        } else {
            // Without the filter row, the sorter has no filter, so view and model indices are the
            // same.
            modelRow = viewRow;
        }


        //verifico quale sia la riga direttamente nella table e nel caso in cui sia stato
        //fatto un filtro lavoro sul modo di convertirla

        if (modelRow <= otm.getRowCount() - 1 && modelRow >= 0) {
            seleziona(modelRow);
        }

    }

    /**
     * Editor for the filter row's cells. newFilter(col) applies the text in tf to column col of
     * the main list.
     */
    public class TextEditor extends RicercaCellEditor {

        RowFilter<OperatoriTableModel, Object> rf_local = null;

        @Override
        public void newFilter(int col) {
            // In-memory branch: every operator is already loaded, so the sorter filters rows
            // without any database query.
            if (!non_tutte_le_righe) {
                //In questo caso filtro partendo dai dati che già ho non andando al database
                //quindi faccio il filtro sulle tabelle in memoria
                try {
                    // The typed text becomes a case-insensitive regex on column col; for example,
                    // "ros" in column 0 keeps the surnames containing ros in any case.
                    rf_local = RowFilter.regexFilter("(?i)" + tf.getText(), col);
                    andFilters.set(col, rf_local);
                } catch (java.util.regex.PatternSyntaxException exc) {
                    Funzioni.inviaBugPerEmail(exc);
                    Funzioni.LogStackTrace(exc);
                    return;
                }
                // AND of the filters of every column, so text typed in several cells must all
                // match the same row.
                rf = RowFilter.andFilter(andFilters);
                sorter.setRowFilter(rf);
                formatta();
            } else {

                //In questo caso siccome ho il rischio di non avere tutti i candidati
                //nella tabella gli applico un filtraggio con la richiesta al database di nuovi dati

                String query = "SELECT * FROM auth_operatori WHERE abilita='1'";
                //Escape del testo inserito prima di inserirlo nella query
                String testo = tf.getText().replace("\\", "\\\\").replace("'", "''");

                // Database branch: only the column being edited adds a condition. Backslashes and
                // single quotes are doubled before the text goes into the LIKE literal.
                if (col == 0) {
                    query += " AND cognome LIKE '%" + testo + "%'";
                }
                if (col == 1) {
                    query += " AND nome LIKE '%" + testo + "%'";
                }
                if (col == 2) {
                    // Group names live in auth_gruppi, so the match goes through a subquery on the
                    // group ids.
                    query += " AND id_gruppo IN (SELECT id FROM auth_gruppi WHERE nome_gruppo LIKE '%" + testo + "%')";
                }

                // This branch runs only after filtra saw a non-zero limit, so the limit appended
                // here is that same row count.
                query += " ORDER BY cognome ASC LIMIT 0," + Configurazioni.righe_ricerca;


                // The query result replaces the loaded rows and the table data; formatta then
                // selects the first result.
                insieme_o.caricamento(query);
                otm.setDataOperatori(insieme_o.vettoreOperatori);

                formatta();

            }
        }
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
    private javax.swing.JComboBox jComboGruppi;
    private javax.swing.JLabel jLabelCognome;
    private javax.swing.JLabel jLabelGruppo;
    private javax.swing.JLabel jLabelNome;
    private javax.swing.JLabel jLabelPassword;
    private javax.swing.JLabel jLabelUsername;
    private javax.swing.JLabel jLabelVuota;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanelDettaglio;
    private javax.swing.JPanel jPanelElenco;
    private javax.swing.JToolBar.Separator jSeparator1;
    private javax.swing.JToolBar.Separator jSeparator2;
    private javax.swing.JToolBar.Separator jSeparator3;
    /**
     * Tab 0 is Elenco with the tables and tab 1 is Dettaglio with the form; visualizzazione and
     * the button handlers switch between them by index.
     */
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JTextField jTextCognome;
    private javax.swing.JTextField jTextNome;
    /**
     * A password field; check and costruisci read it through getText.
     */
    private javax.swing.JPasswordField jTextPassword;
    private javax.swing.JTextField jTextUsername;
    private javax.swing.JToolBar jToolBar1;
    /**
     * Panel inside the Elenco tab that holds the main table in the centre and the filter and
     * header table above it.
     */
    private javax.swing.JPanel p;
    // End of variables declaration//GEN-END:variables
}
