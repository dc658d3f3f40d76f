/*
 * Shows the enabled VAT registers from the conf_registri_iva table in an internal frame with two
 * tabs: a list and a detail form for creating, editing and deleting one register. The constructor
 * loads the rows through InsiemeRegistriIVA into the list model, selects the first row, and the
 * selection listener copies that record into the form fields. Save, cancel and the new, edit and
 * delete buttons switch the in_new and in_modifica flags, and visualizzazione swaps the toolbars
 * to match. A one-row search table above the list filters the rows, either in memory through the
 * row sorter or, when the load hit the row limit, by querying the database again. When opened from
 * MyCausaliContabili, a double-click writes the chosen register code back into that frame and
 * closes this one.
 */
package tellebex.iva;

import tellebex.causali_contabili.MyCausaliContabili;
import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;
import tellebex.configurazioni.MyProprietaFrame;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

import utils.Funzioni;
import utils.GenericTableRenderer;
import utils.MyTrace;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.ToolTipHeader;

/**
 * Listens to row selection on the list to fill the detail form, and to mouse clicks to return a
 * chosen register to the calling frame.
 */
public class MyConfiguraRegistriIVA extends JInternalFrame implements ListSelectionListener, MouseListener {

    JToolBar jToolBarMod;
    /**
     * List model whose rows come from insieme_r.vettoreRegistro, so a model row index is also an
     * index into that vector; seleziona and mouseClicked rely on this.
     */
    RegistriIVATableModel rtm;
    InsiemeRegistriIVA insieme_r;
    JScrollPane scroll;
    JTable jTableRegistro;
    /**
     * Model of the search row shown above the list; the filter button adds its single editable row
     * and removes it again.
     */
    RegistriIVAFixedModel rfm;
    JScrollPane fixedScroll;
    JTable fixedTable;
    /**
     * Sorter attached to the list. Its row filter is the AND of andFilters, so view indices can
     * differ from model indices while filtering.
     */
    private TableRowSorter<RegistriIVATableModel> sorter;
    RowFilter<RegistriIVATableModel, Object> rf = null;
    /**
     * One regex filter per list column, stored at the column's index. "(?i)" alone matches every
     * value, so a column nobody has typed in never hides a row.
     */
    ArrayList<RowFilter<RegistriIVATableModel, Object>> andFilters = new ArrayList<RowFilter<RegistriIVATableModel, Object>>();
    /**
     * in_filter is true while the search row is open. in_modifica enables the form and the
     * save/cancel toolbar. in_new makes save insert rather than update. non_tutte_le_righe records
     * that the last load reached the row limit.
     */
    boolean in_filter = false, in_modifica = false, in_new = false, non_tutte_le_righe = false;
    /**
     * Record shown in the Dettagli tab. costruisci writes the form into it before it is inserted
     * or updated.
     */
    RegistriIVA r_selezione;
    Funzioni f = new Funzioni();
    /**
     * Frame that opened this one as a picker; when null, a double-click only selects the row.
     */
    public JInternalFrame chiamante;

    /**
     * The order of steps matters. initComponents creates the panel p and the form fields that
     * later steps use. crea_toolbar builds the save toolbar before visualizzazione can swap it in.
     * The selection listener is registered before formatta selects row 0, so the form is filled
     * from the first record. The saved position and size then override the size set by pack.
     */
    public MyConfiguraRegistriIVA() {
        rtm = new RegistriIVATableModel();
        insieme_r = new InsiemeRegistriIVA();
        jTableRegistro = new JTable(rtm);
        jTableRegistro.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Starts with one match-all filter per column so that later edits can replace entries by
        // column index with set().
        sorter = new TableRowSorter<RegistriIVATableModel>(rtm);
        for (int i = 0; i < rtm.getColumnCount(); i++) {
            RowFilter<RegistriIVATableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
            andFilters.add(i, rf_local);

        }
        // Second table that holds the column headers and, while filtering, the search row. Its
        // columns sit straight above the list's columns.
        rfm = new RegistriIVAFixedModel();
        rfm.setFIXED_NUM(0);
        fixedTable = new JTable(rfm);
        fixedTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

        initComponents();
        crea_toolbar();
        aggiungi_tabelle();
        filtra();

        ListSelectionModel listSelectionModel = jTableRegistro.getSelectionModel();
        listSelectionModel.addListSelectionListener(this);


        formatta();
        visualizzazione();

        // imposta lunghezza larghezza e posizione della finestra
        setLocation(ConfigurazioneFinestre.GetPoint(this.getClass().getName(), new Point(200, 0)));
        // Window geometry is kept under the class name. The defaults (200,0) and 600x400 apply
        // when nothing is stored, and the component listeners save every later move or resize.
        setSize(ConfigurazioneFinestre.GetDimension(this.getClass().getName(), new Dimension(600, 400)));

    }

    /**
     * Stacks two scroll panes in p: the search and header table at NORTH and the list at CENTER.
     * The two are arranged so their columns line up.
     */
    private void aggiungi_tabelle() {

        // A JTable placed in a scroll pane installs its header through setColumnHeaderView.
        // Overriding that method with an empty body hides the list's own header, so the header of
        // the table above acts as the list's header.
        scroll = new JScrollPane(jTableRegistro) {
            @Override
            public void setColumnHeaderView(Component view) {
            }
        };
        scroll.setHorizontalScrollBarPolicy(
                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        fixedScroll = new JScrollPane(fixedTable);
        fixedScroll.setVerticalScrollBarPolicy(
                JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        fixedScroll.setPreferredSize(new Dimension(400, 25));
        JScrollBar bar = fixedScroll.getVerticalScrollBar();
        // This scrollbar paints nothing but takes the real bar's width, so the top pane reserves
        // the same right-hand strip as the list's vertical scrollbar and the columns above and
        // below keep the same widths.
        JScrollBar dummyBar = new JScrollBar() {
            @Override
            public void paint(Graphics g) {
            }
        };
        dummyBar.setPreferredSize(bar.getPreferredSize());
        fixedScroll.setVerticalScrollBar(dummyBar);
        final JScrollBar bar1 = scroll.getHorizontalScrollBar();
        final JScrollBar bar2 = fixedScroll.getHorizontalScrollBar();
        // The list never shows its own horizontal bar. Scrolling the top pane sideways moves the
        // list by the same amount.
        bar2.addAdjustmentListener(new AdjustmentListener() {
            public void adjustmentValueChanged(AdjustmentEvent e) {
                bar1.setValue(e.getValue());
            }
        });
        jTableRegistro.setModel(rtm);
        // The explicit sorter set on the next line replaces the sorter created automatically here,
        // so filters applied to sorter act on this table.
        jTableRegistro.setAutoCreateRowSorter(true);
        jTableRegistro.setRowSorter(sorter);
        jTableRegistro.setFillsViewportHeight(true);


        p.add(scroll, BorderLayout.CENTER);
        p.add(fixedScroll, BorderLayout.NORTH);


    }

    /**
     * Builds the toolbar shown only in edit mode. It is kept off screen until visualizzazione puts
     * it in place of jToolBar1.
     */
    private void crea_toolbar() {
        jToolBarMod = new javax.swing.JToolBar();

        JButton jButtonSalva = new javax.swing.JButton();
        JButton jButtonAnnulla = new javax.swing.JButton();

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
     * Call this after any change to in_modifica. The form fields follow the flag. In edit mode the
     * Salva/Annulla toolbar replaces the main one and tab 0 (Elenco) is disabled, so the user
     * cannot leave the form without saving or cancelling.
     */
    public void visualizzazione() {

        jTextCodice.setEnabled(in_modifica);
        jTextDescrizione.setEnabled(in_modifica);
        jComboTipo.setEnabled(in_modifica);
        jComboTransitoria.setEnabled(in_modifica);

        if (in_modifica) {
            getContentPane().remove(jToolBar1);
            getContentPane().add(jToolBarMod, BorderLayout.NORTH);
            jTabbedPane1.setEnabledAt(0, false);
        } else {
            getContentPane().remove(jToolBarMod);
            getContentPane().add(jToolBar1, BorderLayout.NORTH);
            jTabbedPane1.setEnabledAt(0, true);
        }
        // Components were removed and added at BorderLayout.NORTH. Without validate and repaint
        // the old toolbar would stay on screen.
        getContentPane().validate();
        getContentPane().repaint();
    }

    /**
     * Runs again after every reload or model swap. fixedTable.setModel rebuilds its columns, which
     * drops the widths set here, and selecting row 0 fires valueChanged, which refills the form
     * from the first shown record.
     */
    public void formatta() {

        if (jTableRegistro.getRowCount() != 0)
        jTableRegistro.getSelectionModel().setSelectionInterval(0, 0);
        jTableRegistro.setDefaultRenderer(Object.class, new GenericTableRenderer());


        // Height 30 leaves room for the search row. It matches the 65-pixel pane height used while
        // filtering: about 25 for the header plus the row.
        fixedTable.setRowHeight(30);
        fixedTable.setDefaultEditor(String.class, new TextEditor());


        fixedTable.setDefaultRenderer(Object.class, new RicercaCellRenderer());
        fixedTable.getColumnModel().getColumn(2);


        // Adds the frame as a mouse listener on each call, so after n calls to formatta a
        // double-click reaches mouseClicked n times.
        jTableRegistro.addMouseListener(this);

        // Codice and Tipo get the same fixed width of 70 in both tables so the search cells stay
        // above the matching list columns. getColumn throws IllegalArgumentException if a header
        // text does not match.
        TableColumn c = fixedTable.getColumn("Codice");
        c.setPreferredWidth(70);
        c.setMaxWidth(70);


        c = jTableRegistro.getColumn("Codice");
        c.setPreferredWidth(70);
        c.setMaxWidth(70);



        c = fixedTable.getColumn("Tipo");
        c.setPreferredWidth(70);
        c.setMaxWidth(70);

        c = jTableRegistro.getColumn("Tipo");
        c.setPreferredWidth(70);

        c.setMaxWidth(70);

        header_tebella();


    }

    /**
     * Installs header tooltips on both tables. The three strings follow the column order Codice,
     * Tipo, Descrizione. Resizing is turned off so a column cannot be widened in one table while
     * its twin above or below stays the same width.
     */
    public void header_tebella() {

        try {
            String[] toolTipStr = {"Codice Registro", "Tipo", "Descrizione"};

            ToolTipHeader header1 = new ToolTipHeader(jTableRegistro.getColumnModel());
            ToolTipHeader header2 = new ToolTipHeader(fixedTable.getColumnModel());
            header1.setToolTipStrings(toolTipStr);
            header2.setToolTipStrings(toolTipStr);
            fixedTable.setTableHeader(header2);
            jTableRegistro.setTableHeader(header1);
            header1.setResizingAllowed(false);
            header2.setResizingAllowed(false);


        } catch (Exception e) {
        }

    }

    /**
     * Reloads the enabled registers into the list model. Configurazioni.righe_ricerca is a row cap
     * where 0 means no cap. With a cap of 50 the query ends in " LIMIT 0,50", and if 50 rows come
     * back non_tutte_le_righe becomes true, because the table may hold more rows than were loaded.
     * That sends later searches to the database. The flag is only set here, never cleared.
     */
    public void filtra() {
        String query = "select  conf_registri_iva.*  from conf_registri_iva WHERE abilita=1";
        if (Configurazioni.righe_ricerca != 0) {
            query = query + " LIMIT 0," + Configurazioni.righe_ricerca;
        }
        insieme_r.caricamento(query);
        rtm.setDataRegistro(insieme_r.vettoreRegistro);
        if (Configurazioni.righe_ricerca != 0 && insieme_r.vettoreRegistro.size() >= Configurazioni.righe_ricerca) {
            non_tutte_le_righe = true;
        }



    }

    /**
     * row must be a model index, an index into insieme_r.vettoreRegistro. The caller converts view
     * indices first, and an index out of range would make elementAt throw.
     */
    public void seleziona(int row) {

        r_selezione = new RegistriIVA();
        r_selezione = ((RegistriIVA) insieme_r.vettoreRegistro.elementAt(row));
        riempi_campi();

    }

    /**
     * Maps stored codes to combo labels: tipo "A" shows Acquisti and any other value shows
     * Vendite; transitoria 0 shows No and any other number shows Si.
     */
    public void riempi_campi() {
        jTextCodice.setText(r_selezione.getCodice());
        jTextDescrizione.setText(r_selezione.getDescrizione());
        if (r_selezione.getTipo().equals("A")) {
            jComboTipo.setSelectedItem("Acquisti");
        } else {
            jComboTipo.setSelectedItem("Vendite");
        }
        if (r_selezione.getTipo().equals("A")) {
            jComboTipo.setSelectedItem("Acquisti");
        } else {
            jComboTipo.setSelectedItem("Vendite");
        }

        if (r_selezione.getTransitoria() == 0) {
            jComboTransitoria.setSelectedItem("No");
        } else {
            jComboTransitoria.setSelectedItem("Si");
        }




    }

    /**
     * modifica l'oggetto r_selezione con i dati inseriti dall'utente
     */
    private void costruisci() {
        // Inverse of riempi_campi: Acquisti is stored as "A", anything else as "V", and the
        // Transitoria choice Si is stored as 1, No as 0.
        r_selezione.setCodice(jTextCodice.getText());
        r_selezione.setDescrizione(jTextDescrizione.getText());
        if (jComboTipo.getSelectedItem().equals("Acquisti")) {
            r_selezione.setTipo("A");
        } else {
            r_selezione.setTipo("V");

        }
        if (jComboTransitoria.getSelectedItem().equals("Si")) {
            r_selezione.setTransitoria(true ? 1 : 0);
        } else {
            r_selezione.setTransitoria(false ? 1 : 0);

        }

    }

    /**
     * Controlla i campi immessi, ritorna false se ci sono errori
     *
     * @return false se ci sono errori
     */
    private boolean check() {
        // Only the empty string is rejected. A code or description made of spaces passes this
        // check.
        if (jTextCodice.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "Inserire un Codice valido");
            return false;
        }
        if (jTextDescrizione.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "Inserire una Descrizione");
            return false;
        }
        return true;
    }
    // Variables declaration - do not modify
    private javax.swing.JButton jButtonClean;
    /**
     * jButtonClean through jButtonStampa make up the main toolbar. Tab 0 holds the list in p and
     * tab 1 holds the detail form.
     */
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
    private javax.swing.JComboBox jComboTipo;
    private javax.swing.JComboBox jComboTransitoria;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabelCF;
    private javax.swing.JLabel jLabelCF1;
    private javax.swing.JLabel jLabelCodice;
    private javax.swing.JLabel jLabelNote;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanelDettaglio;
    private javax.swing.JPanel jPanelElenco;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar.Separator jSeparator1;
    private javax.swing.JToolBar.Separator jSeparator2;
    private javax.swing.JToolBar.Separator jSeparator3;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JTextField jTextCodice;
    private javax.swing.JTextArea jTextDescrizione;
    private javax.swing.JToolBar jToolBar1;
    /**
     * Panel inside the Elenco tab. aggiungi_tabelle and the filter buttons put the list at its
     * CENTER and the search and header pane at its NORTH.
     */
    private javax.swing.JPanel p;

    /**
     * Other methods rely on the tab order fixed here: index 0 is Elenco and index 1 is Dettagli.
     * They also rely on the combo items being exactly "Acquisti", "Vendite", "Si" and "No", the
     * strings that riempi_campi and costruisci compare.
     */
    private void initComponents() {

        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanelElenco = new javax.swing.JPanel();
        p = new javax.swing.JPanel();
        jPanelDettaglio = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jLabelCodice = new javax.swing.JLabel();
        jTextCodice = new javax.swing.JTextField();
        jLabelCF = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        jComboTipo = new javax.swing.JComboBox();
        jComboTransitoria = new javax.swing.JComboBox();
        jLabelCF1 = new javax.swing.JLabel();
        jPanel4 = new javax.swing.JPanel();
        jLabelNote = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTextDescrizione = new javax.swing.JTextArea();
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

        setClosable(true);
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Configurazioni \\ Registri I.V.A.");
        addInternalFrameListener(new javax.swing.event.InternalFrameListener() {
            public void internalFrameActivated(javax.swing.event.InternalFrameEvent evt) {
            }

            public void internalFrameClosed(javax.swing.event.InternalFrameEvent evt) {
            }

            // Closing the frame by the user runs chiusura_frame, which tells a calling
            // MyCausaliContabili frame that the picker is gone.
            public void internalFrameClosing(javax.swing.event.InternalFrameEvent evt) {
                chiusura_frame(evt);
            }

            public void internalFrameDeactivated(javax.swing.event.InternalFrameEvent evt) {
            }

            public void internalFrameDeiconified(javax.swing.event.InternalFrameEvent evt) {
            }

            public void internalFrameIconified(javax.swing.event.InternalFrameEvent evt) {
            }

            public void internalFrameOpened(javax.swing.event.InternalFrameEvent evt) {
            }
        });
        // Every move or resize is saved at once, so the constructor's next run restores the last
        // geometry.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentMoved(java.awt.event.ComponentEvent evt) {
                posizione_finestra(evt);
            }

            public void componentResized(java.awt.event.ComponentEvent evt) {
                finestra_ridimensionata(evt);
            }
        });

        jPanelElenco.setLayout(new java.awt.BorderLayout());

        p.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        p.setLayout(new java.awt.BorderLayout());
        jPanelElenco.add(p, java.awt.BorderLayout.CENTER);

        jTabbedPane1.addTab("Elenco", jPanelElenco);

        jPanelDettaglio.setLayout(new java.awt.BorderLayout());

        jPanel2.setLayout(new java.awt.GridBagLayout());

        jPanel3.setLayout(new java.awt.GridBagLayout());

        jLabelCodice.setText("Codice Registro");
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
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

        jLabelCF.setText("Tipo");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jLabelCF, gridBagConstraints);

        jLabel1.setText("   ");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        jPanel3.add(jLabel1, gridBagConstraints);

        jComboTipo.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"Acquisti", "Vendite"}));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jComboTipo, gridBagConstraints);

        jComboTransitoria.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"Si", "No"}));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jComboTransitoria, gridBagConstraints);

        jLabelCF1.setText("Transitoria");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jLabelCF1, gridBagConstraints);

        jPanel2.add(jPanel3, new java.awt.GridBagConstraints());

        jPanel4.setLayout(new java.awt.GridBagLayout());

        jLabelNote.setText("Descrizione");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel4.add(jLabelNote, gridBagConstraints);

        jTextDescrizione.setColumns(60);
        jTextDescrizione.setRows(5);
        jScrollPane1.setViewportView(jTextDescrizione);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel4.add(jScrollPane1, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 1, 0, 0);
        jPanel2.add(jPanel4, gridBagConstraints);

        jPanelDettaglio.add(jPanel2, java.awt.BorderLayout.WEST);

        jTabbedPane1.addTab("Dettagli", jPanelDettaglio);

        getContentPane().add(jTabbedPane1, java.awt.BorderLayout.CENTER);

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

        pack();
    }

    //SALVA LE MODIFICHE
    private void jButtonSalvaActionPerformed(java.awt.event.ActionEvent evt) {
        // Both branches validate first and then copy the form into r_selezione. On success they
        // leave edit mode, reload the rows, select the first one, restore the main toolbar and
        // show the list. On failure edit mode and the typed values stay, so the user can correct
        // them and save again.
        if (in_new) {
            if (check()) {
                costruisci();
                // inserisci and modifica report success as a boolean. Only true leaves edit mode.
                boolean check2 = r_selezione.inserisci(false);
                if (check2 == true) {
                    in_new = false;
                    in_modifica = false;
                    filtra();
                    formatta();
                    visualizzazione();
                    jTabbedPane1.setSelectedIndex(0);
                } else {
                    JOptionPane.showMessageDialog(this, "Si è verificato un errore al momento dell'inserimento dei dati nel database,\nRicontrollare i campi riempiti e non.\nSe il problema persiste contattare Orbisoft");
                }
            }
        } else {
            if (check()) {
                costruisci();
                boolean check2 = r_selezione.modifica(false);
                if (check2 == true) {
                    in_modifica = false;
                    filtra();
                    formatta();
                    visualizzazione();
                    jTabbedPane1.setSelectedIndex(0);
                } else {
                    JOptionPane.showMessageDialog(this, "Si è verificato un errore al momento della modifica dei dati nel database,\nRicontrollare i campi riempiti e non.\nSe il problema persiste contattare Orbisoft");
                }
            }
        }

    }

    /**
     * ANNULLA LE MODIFICHE
     *
     * @param evt
     */
    private void jButtonAnnullaActionPerformed(java.awt.event.ActionEvent evt) {
        // The answer must be exactly YES. No, cancel or closing the dialog keeps edit mode.
        // r_selezione is unchanged because costruisci runs only on save, but the form keeps the
        // edited text until a row selection refills it.
        int res = JOptionPane.showConfirmDialog(this, "Abbandonare le modifiche?");
        if (res == JOptionPane.YES_OPTION) {
            in_modifica = false;
            in_new = false;
            visualizzazione();
            jTabbedPane1.setSelectedIndex(0);
        }

    }

    //posizione finestra
    private void posizione_finestra(java.awt.event.ComponentEvent evt) {
        ConfigurazioneFinestre.SetPoint(this.getClass().getName(), this.getLocation());
    }

    /**
     * dimensioni finestra
     *
     * @param evt
     */
    private void finestra_ridimensionata(java.awt.event.ComponentEvent evt) {
        ConfigurazioneFinestre.SetDimension(this.getClass().getName(), this.getSize());
    }

    /**
     * getClass() == needs the exact class, so a subclass of MyCausaliContabili is not recognised
     * here or in mouseClicked.
     */
    private void chiusura_frame(javax.swing.event.InternalFrameEvent evt) {
        if (chiamante != null && chiamante.getClass() == MyCausaliContabili.class) {
            if (((MyCausaliContabili) chiamante).f_ri_open == true) {
                ((MyCausaliContabili) chiamante).f_ri_open = false;
            }

        }
    }
    //NUOVO

    private void jButtonNuovoActionPerformed(java.awt.event.ActionEvent evt) {

        // in_new is set before the selection is cleared. Clearing it fires valueChanged with row
        // -1, which fails the range check, so seleziona does not overwrite the blank record
        // created next.
        in_new = true;
        jTableRegistro.getSelectionModel().clearSelection();
        r_selezione = new RegistriIVA();
        riempi_campi();
        in_modifica = true;
        jTabbedPane1.setSelectedIndex(1);
        visualizzazione();
    }

    //ROUTINE PER LA MODIFICA
    private void jButtonModificaActionPerformed(java.awt.event.ActionEvent evt) {

        // Edits the record already in r_selezione, which is the last row selected. It switches to
        // Dettagli only when the list tab is showing.
        in_modifica = true;
        visualizzazione();
        if (jTabbedPane1.getSelectedIndex() == 0) {
            jTabbedPane1.setSelectedIndex(1);
        }
    }

    /**
     * ELIMINA IL REGISTRO SELEZIONATO
     *
     * @param evt
     */
    private void jButtonEliminaActionPerformed(java.awt.event.ActionEvent evt) {

        // Shows the detail tab while the dialog asks for confirmation, so the record about to be
        // deleted is visible. The list tab comes back whether or not the user confirms.
        jTabbedPane1.setSelectedIndex(1);
        int res = JOptionPane.showConfirmDialog(this, "Sei sicuro di voler eleiminare questa Aliquota?");
        if (res == JOptionPane.YES_OPTION) {
            // After deleting, filtra reloads the model, but the row is not reselected here, so
            // r_selezione still refers to the deleted record until the next selection.
            r_selezione.elimina();
            in_modifica = false;
            filtra();
        }
        visualizzazione();
        jTabbedPane1.setSelectedIndex(0);
    }

    /**
     * Apre il form delle proprietà
     *
     * @param evt
     */
    private void jButtonFormActionPerformed(java.awt.event.ActionEvent evt) {
        // The properties frame opens in the same desktop pane as this one, at (200,0) and in
        // front. The wait cursor covers only its construction.
        setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
        MyProprietaFrame oggetto = new MyProprietaFrame();
        this.getDesktopPane().add(oggetto);
        oggetto.setLocation(200, 0);
        oggetto.setVisible(true);
        oggetto.moveToFront();
        setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
    }

    /**
     * GESTISCE LA NAVIGAZIONE TRA I RECORD
     *
     * @param evt
     */
    private void jButtonFirstActionPerformed(java.awt.event.ActionEvent evt) {
        // Indices here are view rows, so navigation follows the sorted and filtered order shown on
        // screen.
        if (jTableRegistro.getRowCount() != 0) {
            jTableRegistro.getSelectionModel().setSelectionInterval(0, 0);
        }
    }

    private void jButtonPreviousActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            // getSelectedRow is -1 with no selection, so this does nothing then. From row 3 it
            // selects row 2.
            if (jTableRegistro.getSelectedRow() > 0 && rtm.getRowCount() != 0) {
                jTableRegistro.getSelectionModel().setSelectionInterval(jTableRegistro.getSelectedRow() - 1, jTableRegistro.getSelectedRow() - 1);

            }
        } catch (Exception err) {
            MyTrace.log.severe("RAGGIUNTO ULTIMO");
            err.printStackTrace();
        }
    }

    private void jButtonNextActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            // With no selection getSelectedRow is -1. With five shown rows, -1 < 4 holds, so row 0
            // is selected.
            if (jTableRegistro.getSelectedRow() < jTableRegistro.getRowCount() - 1) {
                // Stops at the last row shown.
                jTableRegistro.getSelectionModel().setSelectionInterval(jTableRegistro.getSelectedRow() + 1, jTableRegistro.getSelectedRow() + 1);
            }
        } catch (Exception err) {
            MyTrace.log.severe("RAGGIUNTO ULTIMO");
            err.printStackTrace();
        }
    }

    private void jButtonLastActionPerformed(java.awt.event.ActionEvent evt) {
        if (jTableRegistro.getRowCount() != 0) {
            // The table's row count leaves out rows hidden by a filter.
            jTableRegistro.getSelectionModel().setSelectionInterval(jTableRegistro.getRowCount() - 1, jTableRegistro.getRowCount() - 1);
        }
    }

    /**
     * Reloads from the database and selects the first row again. It does not change any open row
     * filter or the search row.
     */
    private void jButtonRefreshActionPerformed(java.awt.event.ActionEvent evt) {

        filtra();
        formatta();
        visualizzazione();
    }

    /**
     * Toggles the search row. Opening adds one row of three empty cells and grows the top pane to
     * 65 pixels so the row is visible under the header. It then focuses cell (0,0) for typing.
     */
    private void jButtonFiltraActionPerformed(java.awt.event.ActionEvent evt) {

        if (!in_filter) {
            in_filter = true;
            String[] a_ric = new String[]{"", "", ""};
            rfm.addRow(a_ric);
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400, 65));
            p.add(fixedScroll, BorderLayout.NORTH);
            p.repaint();
            this.repaint();
            fixedTable.setCellSelectionEnabled(true);
            fixedTable.changeSelection(0, 0, false, false);


            fixedTable.requestFocus();

        } else {
            // Closing removes the search row, puts in an empty model and shrinks the pane back to
            // a 25-pixel header. It clears the sorter's filter and resets every column's filter to
            // match all.
            in_filter = false;
            rfm.deleteRow();
            rfm = new RegistriIVAFixedModel();
            fixedTable.setModel(rfm);
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400, 25));
            sorter.setRowFilter(null);
            for (int i = 0; i < andFilters.size(); i++) {
                RowFilter<RegistriIVATableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
                andFilters.set(i, rf_local);
            }
            // A capped load may have been replaced by a database search in TextEditor. Reloading
            // restores the normal first page.
            if (non_tutte_le_righe) {
                filtra();
            }
            p.add(fixedScroll, BorderLayout.NORTH);
            p.repaint();
            this.repaint();
        }

        // The model swap rebuilt fixedTable's columns, so the fixed widths and tooltip headers
        // must be applied again.
        formatta();
    }

    /**
     * Works only while the search row is open. It clears the typed values and the sorter filter
     * and rebuilds the per-column filters, keeping the search row visible. Rows that came from a
     * database search are not reloaded here.
     */
    private void jButtonCleanActionPerformed(java.awt.event.ActionEvent evt) {

        if (in_filter) {
            in_filter = true;
            sorter.setRowFilter(null);
            String[] a_ric = new String[]{"", "", ""};
            rfm = new RegistriIVAFixedModel();
            fixedTable.setModel(rfm);
            rfm.addRow(a_ric);
            // A new list with one match-all entry per column replaces the old one. newFilter
            // writes into whichever list andFilters refers to at that moment.
            andFilters = new ArrayList<RowFilter<RegistriIVATableModel, Object>>();

            for (int i = 0; i < rtm.getColumnCount(); i++) {
                RowFilter<RegistriIVATableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
                andFilters.add(i, rf_local);

            }
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400, 65));
            p.add(fixedScroll, BorderLayout.NORTH);
            p.repaint();
            this.repaint();
        }
        formatta();
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Builds and shows the frame on the Swing event thread when run on its own, with no caller
        // set.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                new MyConfiguraRegistriIVA().setVisible(true);
            }
        });
    }

    /**
     * Converts the selected view row to a model row before loading it. 1000000000 is an
     * out-of-range start value, so when nothing is selected during filtering the range check fails
     * and the form is left as is.
     */
    public void valueChanged(ListSelectionEvent e) {
        int viewRow = jTableRegistro.getSelectedRow();
        int modelRow = 1000000000;
        if (in_filter) {
            if (viewRow >= 0) {
                modelRow = jTableRegistro.convertRowIndexToModel(viewRow);
            }
        } else {
            // Outside filter mode the view row is used directly as the model row. With no
            // selection that is -1, which the check below rejects.
            modelRow = viewRow;
        }
        if (modelRow <= rtm.getRowCount() - 1 && modelRow >= 0) {
            seleziona(modelRow);
        }
    }

    /**
     * Cell editor for the search row. newFilter receives the column being edited and reads the
     * typed text from tf.
     */
    public class TextEditor extends RicercaCellEditor {

        /**
         * Holds the last filter built here before it goes into andFilters.
         */
        RowFilter<RegistriIVATableModel, Object> rf_local = null;

        // rende sicuro il testo di ricerca dentro un letterale SQL tra apici
        private String escape(String testo) {
            // Doubles backslashes and single quotes in the search text before it goes into a
            // quoted SQL literal, so l'IVA becomes l''IVA.
            return testo.replace("\\", "\\\\").replace("'", "''");
        }

        /**
         * Two paths. When every row was loaded, the typed text becomes a case-insensitive regex on
         * that column, ANDed with the other columns. Typing "01" in column 0 keeps rows whose
         * Codice contains "01". When the load hit the row limit, the database is queried instead.
         */
        @Override
        public void newFilter(int col) {
            if (!non_tutte_le_righe) {
                try {
                    rf_local = RowFilter.regexFilter("(?i)" + tf.getText(), col);
                    andFilters.set(col, rf_local);
                } catch (java.util.regex.PatternSyntaxException e) {
                    Funzioni.inviaBugPerEmail(e);
                    Funzioni.LogStackTrace(e);
                    return;
                }
                rf = RowFilter.andFilter(andFilters);
                sorter.setRowFilter(rf);
                formatta();
            } else {
                // The query uses only the column being edited; text typed in other search cells is
                // not part of it. Typing "vend" in column 2 with a cap of 50 produces "... AND
                // descrizione LIKE '%vend%' ORDER BY codice ASC LIMIT 0,50".
                String query = "SELECT * FROM conf_registri_iva WHERE abilita='1'";

                if (col == 0) {
                    query = query + " AND codice LIKE '%" + escape(tf.getText()) + "%'";
                }
                if (col == 1) {
                    query = query + " AND tipo LIKE '%" + escape(tf.getText()) + "%'";
                }
                if (col == 2) {
                    query = query + " AND descrizione LIKE '%" + escape(tf.getText()) + "%'";
                }

                query = query + " ORDER BY codice ASC LIMIT 0," + Configurazioni.righe_ricerca;
                insieme_r.caricamento(query);
                rtm.setDataRegistro(insieme_r.vettoreRegistro);
                formatta();
            }

        }
    }

    /**
     * A double-click acts only when a caller is set. For a MyCausaliContabili caller whose
     * f_ri_open is true, the clicked register's code goes into its jTextRegistroIVA and the flag
     * is cleared. With any non-null caller this frame is then disposed.
     */
    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
            JTable jtb = (JTable) e.getSource();
            int viewRow = jtb.getSelectedRow();
            // Same view-to-model conversion and out-of-range start value as valueChanged, applied
            // to the row under the double-click's selection.
            int modelRow = 1000000000;
            if (in_filter) {
                if (viewRow >= 0) {
                    modelRow = jTableRegistro.convertRowIndexToModel(viewRow);
                }
            } else {
                modelRow = viewRow;
            }
            if (modelRow <= rtm.getRowCount() - 1 && modelRow >= 0) {
                RegistriIVA r = new RegistriIVA();
                r = (RegistriIVA) insieme_r.vettoreRegistro.elementAt(modelRow);
                if (chiamante != null) {
                    if (chiamante.getClass() == MyCausaliContabili.class) {
                        if (((MyCausaliContabili) chiamante).f_ri_open) {
                            ((MyCausaliContabili) chiamante).jTextRegistroIVA.setText(r.getCodice());
                            ((MyCausaliContabili) chiamante).f_ri_open = false;
                        }
                    }
                    this.dispose();
                }

            }


        }

    }

    /**
     * The other MouseListener methods are required by the interface and do nothing here.
     */
    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }
}
