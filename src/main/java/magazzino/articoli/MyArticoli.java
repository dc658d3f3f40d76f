/*
 * Shows the warehouse articles as a searchable list, a detail form and a bill-of-materials tab in
 * one internal frame. filtra loads articles through InsiemeArticoli into the list model; selecting
 * a list row runs valueChanged, then seleziona and riempi_campi, to fill the form. nuovo and
 * modifica set the in_new and in_modifica flags, and visualizzazione turns those flags into
 * enabled fields and the matching toolbar. salva runs check, costruisci and then an insert or
 * update before reloading. When another window is set as chiamante, a double click writes the
 * chosen article code into that window's table and closes this frame.
 */
package magazzino.articoli;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;
import tellebex.configurazioni.MyProprietaFrame;
import tellebex.iva.MyConfiguraAliquotaIVA;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.regex.PatternSyntaxException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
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
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableRowSorter;

import magazzino.distinte_base.Componente;
import magazzino.distinte_base.ComponentiTableModel;
import magazzino.distinte_base.InsiemeComponenti;
import magazzino.listini.PrezzoListino;

import utils.Funzioni;
import utils.GenericTableRenderer;
import utils.Money;
import utils.MyTrace;
import utils.Quantita;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.ToolTipHeader;

/**
 * Articoli di magazzino: elenco con ricerca, dettaglio (gruppo, unità di misura, aliquote, conti del
 * gruppo, prezzo base, quantità iniziale) e distinta base. Aperta da un'altra finestra (chiamante)
 * restituisce col doppio click il codice dell'articolo scelto.
 */
public class MyArticoli extends JInternalFrame implements ListSelectionListener {

    String civetta_permessi;
    /**
     * Matches the two entries of array_diritti.
     */
    public static int size_diritti = 2;
    public static String[] array_diritti = {
        "Listini_Visualizza",
        "Listini_Modifica"
    };

    /**
     * Its rows are the vettoreArticoli list of insieme_a, set again after each load.
     */
    ArticoliTableModel atm;
    /**
     * Model row i is vettoreArticoli.get(i). riga_modello, seleziona, seleziona_id and scegli all
     * rely on this.
     */
    public InsiemeArticoli insieme_a;
    public JTable jTableArticoli;
    /**
     * One-row search model shown in fixedTable above the list. filtro and pulisci replace it with
     * a fresh instance.
     */
    ArticoliFixedModel afm;
    JTable fixedTable;
    JScrollPane fixedScroll;
    /**
     * Sorts and filters the list view, so view and model row indices differ and must be converted.
     */
    TableRowSorter<ArticoliTableModel> sorter;
    /**
     * One regex filter per column, with index equal to the column, joined by RowFilter.andFilter.
     * A bare "(?i)" pattern finds a match in any value, so a column with no search text filters
     * nothing out.
     */
    ArrayList<RowFilter<ArticoliTableModel, Object>> andFilters = new ArrayList<RowFilter<ArticoliTableModel, Object>>();
    /**
     * Bound to the component list of the current article, so edits in the bill-of-materials table
     * land in that list.
     */
    ComponentiTableModel ctm;

    /**
     * in_filter tells whether the search row is open.
     */
    boolean in_filter = false;
    /**
     * While in_modifica is true, the form is editable and list selection changes are ignored.
     */
    boolean in_modifica = false;
    /**
     * in_new makes salva insert instead of update. It is only meaningful together with
     * in_modifica.
     */
    boolean in_new = false;
    /**
     * Set when the last load reached the row cap. Searches and filter resets then go to the
     * database instead of filtering in memory.
     */
    boolean non_tutte_le_righe = false;

    /**
     * The article shown in the form. It is null after a delete, which makes modifica and elimina
     * return at once.
     */
    Articolo a_selezione;
    Funzioni f = new Funzioni();

    /**
     * destinazione and libera_chiamante compare its exact runtime class, so a subclass of a listed
     * window is not matched.
     */
    public JInternalFrame chiamante;
    // -1: il chiamante non indica la riga, si usa quella in modifica della sua tabella
    public int row_chiamante = -1;
    /**
     * Set when F4 opens the rate window from the purchase field. While it stays true, F4 in that
     * field opens nothing more. f_al_ven_open does the same for the sales field.
     */
    public boolean f_al_open = false;
    public boolean f_al_ven_open = false;

    /**
     * jToolBar1 is shown when browsing and jToolBarMod (Salva/Annulla) when editing.
     * visualizzazione swaps them.
     */
    JToolBar jToolBar1 = new JToolBar(), jToolBarMod = new JToolBar();
    JButton jButtonNuovo, jButtonModifica, jButtonElimina;
    JToggleButton jButtonFiltra;
    JTabbedPane jTabbedPane1 = new JTabbedPane();
    JPanel p = new JPanel(new BorderLayout());
    JTextField jTextCodice = new JTextField(), jTextDescrizione = new JTextField(), jTextCodiceBarre = new JTextField();
    JTextField jTextUltimoCosto = new JTextField(), jTextPrezzoBase = new JTextField(), jTextQIniziale = new JTextField();
    JTextField jTextDecQuantita = new JTextField(), jTextDecPrezzo = new JTextField();
    public JTextField jTextCodAliquotaAcquisti = new JTextField();
    public JTextField jTextCodAliquotaVendite = new JTextField();
    JComboBox jComboGruppo, jComboUM;
    JTextArea jTextNote = new JTextArea(3, 40);
    JLabel jLabelContoStock = new JLabel(), jLabelContoC = new JLabel(), jLabelContoR = new JLabel();
    JTable jTableComponenti;
    JButton jButtonAggiungiComp, jButtonRimuoviComp;

    /**
     * The table models are built before initComponents, which puts the tables into panels. filtra
     * loads data before the selection listener is added. formatta then selects row 0 with the
     * listener already in place, so the first article fills the form.
     */
    public MyArticoli() {
        atm = new ArticoliTableModel();
        insieme_a = new InsiemeArticoli();
        jTableArticoli = new JTable(atm);
        jTableArticoli.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        sorter = new TableRowSorter<ArticoliTableModel>(atm);
        // Builds a match-all filter for every column, so later code can replace one by its column
        // index.
        for (int i = 0; i < atm.getColumnCount(); i++) {
            andFilters.add(i, RowFilter.<ArticoliTableModel, Object>regexFilter("(?i)", i));
        }
        afm = new ArticoliFixedModel();
        afm.setFIXED_NUM(0);
        fixedTable = new JTable(afm);
        fixedTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        ctm = new ComponentiTableModel();
        jTableComponenti = new JTable(ctm);
        initComponents();
        filtra();
        jTableArticoli.getSelectionModel().addListSelectionListener(this);
        formatta();
        visualizzazione();
        controlla_diritti();
        // Restores the saved position and size, defaulting to (200, 0) and 700x600. The component
        // listener saves them back on every change.
        setLocation(ConfigurazioneFinestre.GetPoint(getClass().getName(), new Point(200, 0)));
        setSize(ConfigurazioneFinestre.GetDimension(getClass().getName(), new Dimension(700, 600)));
    }

    /**
     * Without the Listini_Modifica permission, new, modify and delete are disabled. Navigation,
     * refresh, search and properties stay usable.
     */
    private void controlla_diritti() {
        if (!MyDesktopWindow.profilo.controllaPermesso("Listini_Modifica")) {
            jButtonNuovo.setEnabled(false);
            jButtonModifica.setEnabled(false);
            jButtonElimina.setEnabled(false);
        }
    }

    /**
     * Builds a toolbar button with an icon from /tellebex/images/ and the text under the icon.
     * setFocusable(false) keeps clicks from taking focus away from the tables.
     */
    private JButton bottone(JToolBar tb, String testo, String icona, ActionListener al) {
        JButton b = new JButton(testo);
        b.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/" + icona)));
        b.setFocusable(false);
        b.setVerticalTextPosition(SwingConstants.BOTTOM);
        b.setHorizontalTextPosition(SwingConstants.CENTER);
        b.addActionListener(al);
        tb.add(b);
        return b;
    }

    /**
     * Puts a left-aligned label in column 0 of grid row y and the field in column 1, stretched
     * horizontally.
     */
    private void aggiungi(JPanel pn, int y, String etichetta, Component c) {
        GridBagConstraints g = new GridBagConstraints();
        g.gridx = 0;
        g.gridy = y;
        g.anchor = GridBagConstraints.WEST;
        g.insets = new Insets(4, 10, 0, 5);
        pn.add(new JLabel(etichetta), g);
        g.gridx = 1;
        g.fill = GridBagConstraints.HORIZONTAL;
        g.weightx = 1;
        pn.add(c, g);
    }

    private void initComponents() {
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("Magazzino \\ Articoli");
        jButtonNuovo = bottone(jToolBar1, "Nuovo", "document-new.png", new ActionListener() {
            public void actionPerformed(ActionEvent e) { nuovo(); }
        });
        jButtonModifica = bottone(jToolBar1, "Modifica", "accessories-text-editor.png", new ActionListener() {
            public void actionPerformed(ActionEvent e) { modifica(); }
        });
        jButtonElimina = bottone(jToolBar1, "Elimina", "user-trash.png", new ActionListener() {
            public void actionPerformed(ActionEvent e) { elimina(); }
        });
        bottone(jToolBar1, "Proprietà", "preferences-system.png", new ActionListener() {
            public void actionPerformed(ActionEvent e) { proprieta(); }
        });
        jToolBar1.addSeparator();
        // Navigation works on view rows, and vai ignores indices out of range. With no selection,
        // getSelectedRow is -1: next becomes vai(0) and selects the first row, while previous
        // becomes vai(-2) and does nothing.
        bottone(jToolBar1, "", "go-first.png", new ActionListener() {
            public void actionPerformed(ActionEvent e) { vai(0); }
        });
        bottone(jToolBar1, "", "go-previous.png", new ActionListener() {
            public void actionPerformed(ActionEvent e) { vai(jTableArticoli.getSelectedRow() - 1); }
        });
        bottone(jToolBar1, "", "go-next.png", new ActionListener() {
            public void actionPerformed(ActionEvent e) { vai(jTableArticoli.getSelectedRow() + 1); }
        });
        bottone(jToolBar1, "", "go-last.png", new ActionListener() {
            public void actionPerformed(ActionEvent e) { vai(jTableArticoli.getRowCount() - 1); }
        });
        jToolBar1.addSeparator();
        // Reloads from the database, reapplies renderers and headers, and selects the first row
        // again.
        bottone(jToolBar1, "", "view-refresh.png", new ActionListener() {
            public void actionPerformed(ActionEvent e) { filtra(); formatta(); visualizzazione(); }
        });
        // Toggle button that opens or closes the search row through filtro.
        jButtonFiltra = new JToggleButton(new ImageIcon(getClass().getResource("/tellebex/images/edit-find.png")));
        jButtonFiltra.setFocusable(false);
        jButtonFiltra.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { filtro(); }
        });
        jToolBar1.add(jButtonFiltra);
        bottone(jToolBar1, "", "edit-clear.png", new ActionListener() {
            public void actionPerformed(ActionEvent e) { pulisci(); }
        });
        bottone(jToolBarMod, "Salva", "document-save-as.png", new ActionListener() {
            public void actionPerformed(ActionEvent e) { salva(); }
        });
        bottone(jToolBarMod, "Annulla", "edit-undo.png", new ActionListener() {
            public void actionPerformed(ActionEvent e) { annulla(); }
        });

        // The override drops the header JTable would install in its own scroll pane. The only
        // header shown is fixedTable's, above the search row in fixedScroll.
        JScrollPane scroll = new JScrollPane(jTableArticoli) {
            @Override
            public void setColumnHeaderView(Component view) {
            }
        };
        fixedScroll = new JScrollPane(fixedTable);
        fixedScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        // 25 pixels leaves room for the header alone. filtro raises it to 65 to fit the header
        // plus the 30-pixel search row set in formatta.
        fixedScroll.setPreferredSize(new Dimension(400, 25));
        jTableArticoli.setRowSorter(sorter);
        jTableArticoli.setFillsViewportHeight(true);
        jTableArticoli.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // scegli does nothing unless a caller of a known class is set and a row is
                // selected.
                if (e.getClickCount() == 2) scegli();
            }
        });
        p.add(scroll, BorderLayout.CENTER);
        p.add(fixedScroll, BorderLayout.NORTH);
        jTabbedPane1.addTab("Elenco", p);

        jComboGruppo = new JComboBox(f.crea_vettore_gruppi_articoli(1));
        jComboUM = new JComboBox(f.crea_vettore_um(1));
        JPanel d = new JPanel(new GridBagLayout());
        int y = 0;
        aggiungi(d, y++, "Codice Articolo", jTextCodice);
        aggiungi(d, y++, "Descrizione", jTextDescrizione);
        aggiungi(d, y++, "Gruppo", jComboGruppo);
        aggiungi(d, y++, "Unità di misura", jComboUM);
        aggiungi(d, y++, "Codice a barre", jTextCodiceBarre);
        aggiungi(d, y++, "Aliquota IVA acquisti (F4)", jTextCodAliquotaAcquisti);
        aggiungi(d, y++, "Aliquota IVA vendite (F4)", jTextCodAliquotaVendite);
        aggiungi(d, y++, "Ultimo costo di acquisto", jTextUltimoCosto);
        aggiungi(d, y++, "Prezzo base di listino", jTextPrezzoBase);
        aggiungi(d, y++, "Quantità iniziale", jTextQIniziale);
        aggiungi(d, y++, "Decimali quantità", jTextDecQuantita);
        aggiungi(d, y++, "Decimali prezzo", jTextDecPrezzo);
        aggiungi(d, y++, "Conto stock", jLabelContoStock);
        aggiungi(d, y++, "Conto costi", jLabelContoC);
        aggiungi(d, y++, "Conto ricavi", jLabelContoR);
        aggiungi(d, y++, "Note", new JScrollPane(jTextNote));
        // F4 opens the rate configuration window with this frame as chiamante. The flag blocks a
        // second window from the same field.
        jTextCodAliquotaAcquisti.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_F4 && !f_al_open) {
                    f_al_open = true;
                    apri_aliquote();
                }
            }
        });
        jTextCodAliquotaVendite.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_F4 && !f_al_ven_open) {
                    f_al_ven_open = true;
                    apri_aliquote();
                }
            }
        });
        // Placing the grid at NORTH keeps the rows at their preferred height at the top instead of
        // stretching them to fill the tab.
        JPanel dettaglio = new JPanel(new BorderLayout());
        dettaglio.add(d, BorderLayout.NORTH);
        jTabbedPane1.addTab("Dettaglio", new JScrollPane(dettaglio));

        JPanel db = new JPanel(new BorderLayout());
        JPanel bdb = new JPanel(new FlowLayout(FlowLayout.LEFT));
        jButtonAggiungiComp = new JButton("Aggiungi componente");
        jButtonAggiungiComp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { aggiungi_componente(); }
        });
        jButtonRimuoviComp = new JButton("Rimuovi componente");
        jButtonRimuoviComp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { rimuovi_componente(); }
        });
        bdb.add(jButtonAggiungiComp);
        bdb.add(jButtonRimuoviComp);
        db.add(bdb, BorderLayout.NORTH);
        jTableComponenti.setRowHeight(25);
        db.add(new JScrollPane(jTableComponenti), BorderLayout.CENTER);
        jTabbedPane1.addTab("Distinta base", db);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(jToolBar1, BorderLayout.NORTH);
        getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
        // Closing from the window controls also clears the caller's flag. scegli calls
        // libera_chiamante itself because dispose does not fire internalFrameClosing.
        addInternalFrameListener(new InternalFrameAdapter() {
            @Override
            public void internalFrameClosing(InternalFrameEvent e) {
                libera_chiamante();
            }
        });
        // Saves position and size on every move or resize, keyed by class name, for the
        // constructor to read back.
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentMoved(ComponentEvent e) {
                ConfigurazioneFinestre.SetPoint(MyArticoli.this.getClass().getName(), getLocation());
            }

            @Override
            public void componentResized(ComponentEvent e) {
                ConfigurazioneFinestre.SetDimension(MyArticoli.this.getClass().getName(), getSize());
            }
        });
    }

    /**
     * Enables every form field only in edit mode. The component table and its buttons also need an
     * existing article. The list tab is disabled while editing so the selection cannot change
     * under the form. validate and repaint are needed because the toolbar is swapped in a frame
     * that is already shown.
     */
    public void visualizzazione() {
        Component[] campi = {jTextCodice, jTextDescrizione, jComboGruppo, jComboUM, jTextCodiceBarre, jTextUltimoCosto,
            jTextPrezzoBase, jTextQIniziale, jTextDecQuantita, jTextDecPrezzo, jTextCodAliquotaAcquisti,
            jTextCodAliquotaVendite, jTextNote};
        for (Component c : campi) {
            c.setEnabled(in_modifica);
        }
        // i componenti si salvano con la modifica dell'articolo: non su un articolo nuovo
        boolean comp = in_modifica && !in_new;
        jTableComponenti.setEnabled(comp);
        jButtonAggiungiComp.setEnabled(comp);
        jButtonRimuoviComp.setEnabled(comp);
        if (in_modifica) {
            getContentPane().remove(jToolBar1);
            getContentPane().add(jToolBarMod, BorderLayout.NORTH);
        } else {
            getContentPane().remove(jToolBarMod);
            getContentPane().add(jToolBar1, BorderLayout.NORTH);
        }
        jTabbedPane1.setEnabledAt(0, !in_modifica);
        getContentPane().validate();
        getContentPane().repaint();
    }

    /**
     * Runs again after loads, deletes and filter changes. Selecting view row 0 fires valueChanged,
     * which refills the form unless editing. Exceptions from the header setup are swallowed, so a
     * failure leaves the previous headers in place.
     */
    public void formatta() {
        jTableArticoli.setDefaultRenderer(Object.class, new GenericTableRenderer());
        if (jTableArticoli.getRowCount() > 0) {
            jTableArticoli.getSelectionModel().setSelectionInterval(0, 0);
        }
        fixedTable.setRowHeight(30);
        fixedTable.setDefaultEditor(String.class, new TextEditor());
        fixedTable.setDefaultRenderer(Object.class, new RicercaCellRenderer());
        try {
            // One tooltip per column, in the order code, description, group.
            String[] tt = {"Codice Articolo", "Descrizione Articolo", "Gruppo"};
            ToolTipHeader h1 = new ToolTipHeader(jTableArticoli.getColumnModel());
            ToolTipHeader h2 = new ToolTipHeader(fixedTable.getColumnModel());
            h1.setToolTipStrings(tt);
            h2.setToolTipStrings(tt);
            jTableArticoli.setTableHeader(h1);
            fixedTable.setTableHeader(h2);
        } catch (Exception e) {
        }
    }

    /**
     * A righe_ricerca of 0 means no cap. Otherwise at most that many rows load from offset 0. With
     * a cap of 500, a load of exactly 500 rows sets non_tutte_le_righe, since the code cannot tell
     * whether more exist. A load of 499 leaves the flag as it was.
     */
    public void filtra() {
        String o = " ORDER BY mmag_articoli.codice_articolo ";
        if (Configurazioni.righe_ricerca != 0) {
            o += " LIMIT 0," + Configurazioni.righe_ricerca;
        }
        // An empty where clause loads every article, ordered by code.
        insieme_a.caricamento("", o);
        atm.setDatArticoli(insieme_a.vettoreArticoli);
        if (Configurazioni.righe_ricerca != 0 && insieme_a.vettoreArticoli.size() >= Configurazioni.righe_ricerca) {
            non_tutte_le_righe = true;
        }
    }

    /**
     * Converts the selected view row to a model index. It returns -1 with no selection, or when
     * the index falls outside vettoreArticoli, so callers can call get() with it directly.
     */
    private int riga_modello() {
        int v = jTableArticoli.getSelectedRow();
        if (v < 0) return -1;
        int m = jTableArticoli.convertRowIndexToModel(v);
        return (m < insieme_a.vettoreArticoli.size()) ? m : -1;
    }

    /**
     * row is a model index. seleziona_dettagli runs on the article before the form is filled from
     * it.
     */
    public void seleziona(int row) {
        a_selezione = insieme_a.vettoreArticoli.get(row);
        a_selezione.seleziona_dettagli();
        riempi_campi();
    }

    /**
     * A null group or unit selects "". A rate id of 0 shows an empty field. A missing list price
     * shows "0". The components set is created if missing. The delete list is replaced on every
     * fill, so removals not yet saved are dropped whenever an article is shown again. ctm then
     * points at the article's own component list.
     */
    private void riempi_campi() {
        Articolo a = a_selezione;
        jTextCodice.setText(a.getCodice_articolo());
        jTextDescrizione.setText(a.getDescrizione());
        jComboGruppo.setSelectedItem(a.getNome_gruppo() == null ? "" : a.getNome_gruppo());
        jComboUM.setSelectedItem(a.getCodice_um() == null ? "" : a.getCodice_um());
        jTextCodiceBarre.setText(a.getCod_barre());
        jTextCodAliquotaAcquisti.setText(a.getId_aliquota() == 0 ? "" : f.codice_aliquota_da_id(a.getId_aliquota()));
        jTextCodAliquotaVendite.setText(a.getId_aliquota_vendite() == 0 ? "" : f.codice_aliquota_da_id(a.getId_aliquota_vendite()));
        jTextUltimoCosto.setText("" + a.getUltimo_costo_acquisto());
        jTextPrezzoBase.setText(a.getPl() == null ? "0" : "" + a.getPl().getPrezzo_listino());
        jTextQIniziale.setText("" + a.getQ_iniziale());
        jTextDecQuantita.setText("" + a.getDecimali_quantita());
        jTextDecPrezzo.setText("" + a.getDecimali_prezzo());
        jTextNote.setText(a.getNote());
        jLabelContoStock.setText(conto(a.getCodice_conto_stock(), a.getDesc_conto_stock()));
        jLabelContoC.setText(conto(a.getCodice_conto_c(), a.getDesc_conto_c()));
        jLabelContoR.setText(conto(a.getCodice_conto_r(), a.getDesc_conto_r()));
        if (a.getInsieme_componenti() == null) a.setInsieme_componenti(new InsiemeComponenti());
        a.setInsieme_componenti_da_eliminare(new InsiemeComponenti());
        ctm.setDataComponenti(a.getInsieme_componenti().vettoreComponenti);
    }

    /**
     * Returns "" when there is no code. Otherwise it returns code, a space and the description, so
     * ("A1", null) gives "A1 ".
     */
    private static String conto(String codice, String desc) {
        return codice == null ? "" : codice + " " + (desc == null ? "" : desc);
    }

    /**
     * Stops at the first failing rule, shows its message and returns false. The numeric fields are
     * checked by building Money and Quantita and by parsing the decimals, and those results are
     * thrown away. costruisci parses the same text again and relies on this check having passed.
     */
    private boolean check() {
        if (jTextDescrizione.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "Inserire la Descrizione");
            return false;
        }
        if (jTextCodice.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "Inserire il codice articolo");
            return false;
        }
        if (jComboGruppo.getSelectedItem() == null || jComboGruppo.getSelectedItem().toString().equals("")) {
            JOptionPane.showMessageDialog(this, "Inserire il Gruppo di articoli");
            return false;
        }
        if (jComboUM.getSelectedItem() == null || jComboUM.getSelectedItem().toString().equals("")) {
            JOptionPane.showMessageDialog(this, "Inserire l'unità di misura");
            return false;
        }
        if (!f.controlla_aliquota(jTextCodAliquotaAcquisti.getText())) {
            JOptionPane.showMessageDialog(this, "Il codice inserito per gli acquisti non è un'Aliquota");
            return false;
        }
        if (!f.controlla_aliquota(jTextCodAliquotaVendite.getText())) {
            JOptionPane.showMessageDialog(this, "Il codice inserito per le vendite non è un'Aliquota");
            return false;
        }
        try {
            new Money(jTextUltimoCosto.getText());
            new Money(jTextPrezzoBase.getText());
            new Quantita(jTextQIniziale.getText());
            Integer.parseInt(jTextDecQuantita.getText().trim());
            Integer.parseInt(jTextDecPrezzo.getText().trim());
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, "Controllare i valori numerici (costo, prezzo, quantità, decimali)");
            return false;
        }
        return true;
    }

    /**
     * Writes the form into a_selezione. Group and unit names, and rate codes, are turned into ids
     * through Funzioni. A PrezzoListino is created if missing so the base price always has a
     * holder.
     */
    private void costruisci() {
        Articolo a = a_selezione;
        a.setCodice_articolo(jTextCodice.getText());
        a.setDescrizione(jTextDescrizione.getText());
        a.setId_gruppo(f.id_gruppo_di_articoli(jComboGruppo.getSelectedItem().toString()));
        a.setId_um(f.id_um(jComboUM.getSelectedItem().toString()));
        a.setCod_barre(jTextCodiceBarre.getText());
        a.setId_aliquota(f.id_aliquota_da_codice(jTextCodAliquotaAcquisti.getText()));
        a.setId_aliquota_vendite(f.id_aliquota_da_codice(jTextCodAliquotaVendite.getText()));
        a.setDecimali_quantita(Integer.parseInt(jTextDecQuantita.getText().trim()));
        a.setDecimali_prezzo(Integer.parseInt(jTextDecPrezzo.getText().trim()));
        a.setUltimo_costo_acquisto(new Money(jTextUltimoCosto.getText()));
        a.setQ_iniziale(new Quantita(jTextQIniziale.getText()));
        a.setNote(jTextNote.getText());
        if (a.getPl() == null) {
            a.setPl(new PrezzoListino());
        }
        a.getPl().setPrezzo_listino(new Money(jTextPrezzoBase.getText()));
    }

    /**
     * A new article starts with a base price of 0, 2 decimals for both price and quantity, and an
     * empty note. When a default rate is configured, it is used for both purchases and sales. The
     * form is filled from these defaults and the detail tab opens. Components stay disabled until
     * the article has been saved.
     */
    void nuovo() {
        in_new = true;
        in_modifica = true;
        a_selezione = new Articolo();
        a_selezione.setPl(new PrezzoListino());
        a_selezione.getPl().setPrezzo_listino(new Money(BigDecimal.ZERO));
        a_selezione.setNote("");
        a_selezione.setDecimali_prezzo(2);
        a_selezione.setDecimali_quantita(2);
        // Called before aliquota_predefinita is read.
        Configurazioni.getIstanza();
        if (Configurazioni.aliquota_predefinita != null) {
            a_selezione.setId_aliquota(Configurazioni.aliquota_predefinita.getId());
            a_selezione.setId_aliquota_vendite(Configurazioni.aliquota_predefinita.getId());
        }
        riempi_campi();
        jTabbedPane1.setSelectedIndex(1);
        visualizzazione();
    }

    /**
     * Needs a shown article. It moves to the detail tab when the list is active, because
     * visualizzazione has just disabled the list tab.
     */
    void modifica() {
        if (a_selezione == null) return;
        in_modifica = true;
        visualizzazione();
        if (jTabbedPane1.getSelectedIndex() == 0) jTabbedPane1.setSelectedIndex(1);
    }

    /**
     * Stops any component cell edit first so the typed value reaches the list. On a failed save,
     * edit mode stays on and the form keeps its contents. The id is read before filtra replaces
     * the articles. The flags are cleared before seleziona_id, because valueChanged ignores
     * selections while in_modifica is true.
     */
    boolean salva() {
        if (jTableComponenti.getCellEditor() != null) jTableComponenti.getCellEditor().stopCellEditing();
        if (!check()) return false;
        costruisci();
        boolean ok = in_new ? a_selezione.inserisciArticolo(true) : a_selezione.modificaArticolo(true);
        if (!ok) {
            JOptionPane.showMessageDialog(this, "Si è verificato un errore al momento del salvataggio dei dati nel database,\nRicontrollare i campi riempiti e non.");
            return false;
        }
        int id = a_selezione.getId();
        in_new = false;
        in_modifica = false;
        filtra();
        visualizzazione();
        seleziona_id(id);
        return true;
    }

    /**
     * Only a Yes answer leaves edit mode. It re-reads the selected list article, which replaces
     * the edited values on screen. After a cancelled new article, this shows whatever article is
     * selected in the list.
     */
    void annulla() {
        int res = JOptionPane.showConfirmDialog(this, "Abbandonare le modifiche?");
        if (res == JOptionPane.YES_OPTION) {
            in_new = false;
            in_modifica = false;
            visualizzazione();
            jTabbedPane1.setSelectedIndex(0);
            int m = riga_modello();
            if (m >= 0) seleziona(m);
        }
    }

    /**
     * The detail tab is shown during the question so the article being deleted is visible. After a
     * Yes, the list is reloaded and formatta selects the first row. Either answer ends on the list
     * tab.
     */
    void elimina() {
        if (a_selezione == null) return;
        jTabbedPane1.setSelectedIndex(1);
        int res = JOptionPane.showConfirmDialog(this, "Sei sicuro di voler eliminare questo Articolo?");
        if (res == JOptionPane.YES_OPTION) {
            a_selezione.elimina(a_selezione.getId());
            a_selezione = null;
            filtra();
            formatta();
        }
        visualizzazione();
        jTabbedPane1.setSelectedIndex(0);
    }

    /**
     * Scans the model for the first article with this id and converts its index to a view row. If
     * the row is filtered out, the view index is -1 and nothing is selected.
     */
    private void seleziona_id(int id) {
        for (int i = 0; i < insieme_a.vettoreArticoli.size(); i++) {
            if (insieme_a.vettoreArticoli.get(i).getId() == id) {
                int v = jTableArticoli.convertRowIndexToView(i);
                if (v >= 0) {
                    jTableArticoli.getSelectionModel().setSelectionInterval(v, v);
                    jTableArticoli.scrollRectToVisible(jTableArticoli.getCellRect(v, 0, false));
                }
                return;
            }
        }
    }

    /**
     * v is a view index. Values outside 0..rowCount-1 are ignored.
     */
    private void vai(int v) {
        if (v >= 0 && v < jTableArticoli.getRowCount()) {
            jTableArticoli.getSelectionModel().setSelectionInterval(v, v);
            jTableArticoli.scrollRectToVisible(jTableArticoli.getCellRect(v, 0, false));
        }
    }

    /**
     * Shows the wait cursor while the properties frame is built and added to this frame's desktop.
     */
    private void proprieta() {
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        MyProprietaFrame oggetto = new MyProprietaFrame();
        getDesktopPane().add(oggetto);
        oggetto.setLocation(200, 0);
        oggetto.setVisible(true);
        oggetto.moveToFront();
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Both rate fields open the same window with this frame as chiamante.
     */
    private void apri_aliquote() {
        MyConfiguraAliquotaIVA oggetto = new MyConfiguraAliquotaIVA();
        oggetto.chiamante = this;
        getDesktopPane().add(oggetto);
        oggetto.setVisible(true);
        oggetto.moveToFront();
    }

    /**
     * The new row has quantity 1 and empty code and description. It is linked to the current
     * article through id_articolo_out, which is why components are only enabled for saved
     * articles. The model is set again so the table shows the row.
     */
    void aggiungi_componente() {
        Componente c = new Componente();
        c.setCodice_articolo("");
        c.setDescrizione_articolo("");
        c.setQuantita(new Quantita(BigDecimal.ONE));
        c.setNote("");
        c.setId_articolo_out(a_selezione.getId());
        a_selezione.getInsieme_componenti().vettoreComponenti.add(c);
        ctm.setDataComponenti(a_selezione.getInsieme_componenti().vettoreComponenti);
    }

    /**
     * The table has no sorter, so the selected row is also the list index. Editing is cancelled
     * first so the editor does not write into a row that has shifted. Rows with id 0 were never
     * saved and are just dropped. Other rows go to the delete list for salva.
     */
    void rimuovi_componente() {
        int r = jTableComponenti.getSelectedRow();
        if (r < 0) return;
        if (jTableComponenti.getCellEditor() != null) jTableComponenti.getCellEditor().cancelCellEditing();
        Componente c = a_selezione.getInsieme_componenti().vettoreComponenti.remove(r);
        if (c.getIdComponente() != 0) {
            a_selezione.getInsieme_componenti_da_eliminare().vettoreComponenti.add(c);
        }
        ctm.setDataComponenti(a_selezione.getInsieme_componenti().vettoreComponenti);
    }

    /**
     * Opening adds a blank search row, grows the pane and puts focus in its first cell. Closing
     * installs an empty model, removes the sorter filter and resets every column filter. When the
     * list was capped, closing also reloads the list, because database searches replace its
     * contents.
     */
    void filtro() {
        if (!in_filter) {
            in_filter = true;
            afm.addRow(new String[]{"", "", ""});
            fixedScroll.setPreferredSize(new Dimension(400, 65));
            fixedTable.changeSelection(0, 0, false, false);
            fixedTable.requestFocus();
        } else {
            in_filter = false;
            afm = new ArticoliFixedModel();
            afm.setFIXED_NUM(0);
            fixedTable.setModel(afm);
            fixedScroll.setPreferredSize(new Dimension(400, 25));
            sorter.setRowFilter(null);
            for (int i = 0; i < andFilters.size(); i++) {
                andFilters.set(i, RowFilter.<ArticoliTableModel, Object>regexFilter("(?i)", i));
            }
            if (non_tutte_le_righe) filtra();
        }
        p.revalidate();
        p.repaint();
        formatta();
    }

    /**
     * Only acts while the search row is open. It blanks the row by installing a new model with an
     * empty row, resets the filters, and reloads when the list was capped.
     */
    void pulisci() {
        if (!in_filter) return;
        sorter.setRowFilter(null);
        afm = new ArticoliFixedModel();
        fixedTable.setModel(afm);
        afm.addRow(new String[]{"", "", ""});
        for (int i = 0; i < atm.getColumnCount(); i++) {
            andFilters.set(i, RowFilter.<ArticoliTableModel, Object>regexFilter("(?i)", i));
        }
        if (non_tutte_le_righe) filtra();
        formatta();
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        if (e.getValueIsAdjusting() || in_modifica) return;
        int m = riga_modello();
        if (m >= 0) seleziona(m);
    }

    /** Tabella e colonna del chiamante in cui va scritto il codice articolo scelto. */
    private Object[] destinazione() {
        if (chiamante == null) return null;
        Class c = chiamante.getClass();
        if (c == magazzino.ddtOUT.MyDDTOut.class) return new Object[]{((magazzino.ddtOUT.MyDDTOut) chiamante).jTableRigheFattura, 1};
        if (c == magazzino.fOUT.MyFOut.class) return new Object[]{((magazzino.fOUT.MyFOut) chiamante).jTableRigheFattura, 1};
        if (c == magazzino.ncOUT.MyNcOut.class) return new Object[]{((magazzino.ncOUT.MyNcOut) chiamante).jTableRigheFattura, 1};
        if (c == magazzino.listini.MyListiniVendita.class) return new Object[]{((magazzino.listini.MyListiniVendita) chiamante).jTablePl, 0};
        if (c == magazzino.listini.MyListiniAcquisto.class) return new Object[]{((magazzino.listini.MyListiniAcquisto) chiamante).jTablePl, 0};
        if (c == magazzino.ordini_for.MyMagazzinoOrdini.class) return new Object[]{((magazzino.ordini_for.MyMagazzinoOrdini) chiamante).jTableMateriale, 0};
        if (c == magazzino.richieste_offerte.MyMagazzinoRO.class) return new Object[]{((magazzino.richieste_offerte.MyMagazzinoRO) chiamante).jTableMateriale, 1};
        return null;
    }

    /** Rimette a false il flag con cui il chiamante ha aperto questa finestra. */
    private void libera_chiamante() {
        if (chiamante == null) return;
        Class c = chiamante.getClass();
        if (c == magazzino.ddtOUT.MyDDTOut.class) ((magazzino.ddtOUT.MyDDTOut) chiamante).aiuto_articoli = false;
        if (c == magazzino.fOUT.MyFOut.class) ((magazzino.fOUT.MyFOut) chiamante).aiuto_articoli = false;
        if (c == magazzino.ncOUT.MyNcOut.class) ((magazzino.ncOUT.MyNcOut) chiamante).aiuto_articoli = false;
        if (c == magazzino.listini.MyListiniVendita.class) ((magazzino.listini.MyListiniVendita) chiamante).aiuto_riga = false;
        if (c == magazzino.listini.MyListiniAcquisto.class) ((magazzino.listini.MyListiniAcquisto) chiamante).aiuto_riga_t = false;
        if (c == magazzino.ordini_for.MyMagazzinoOrdini.class) ((magazzino.ordini_for.MyMagazzinoOrdini) chiamante).aiuto_riga = false;
        if (c == magazzino.richieste_offerte.MyMagazzinoRO.class) ((magazzino.richieste_offerte.MyMagazzinoRO) chiamante).aiuto_riga = false;
        if (c == lorbelor.fatturazione.MyTraFatturazione.class) ((lorbelor.fatturazione.MyTraFatturazione) chiamante).aiuto_riga_open = false;
    }

    /** Doppio click: consegna il codice dell'articolo selezionato alla riga del chiamante e chiude. */
    void scegli() {
        int m = riga_modello();
        Object[] dest = destinazione();
        if (m < 0 || dest == null) return;
        Articolo a = insieme_a.vettoreArticoli.get(m);
        JTable t = (JTable) dest[0];
        int col = (Integer) dest[1];
        int row = row_chiamante >= 0 ? row_chiamante : (t.getEditingRow() >= 0 ? t.getEditingRow() : t.getSelectedRow());
        if (row >= 0 && row < t.getRowCount()) {
            if (t.getCellEditor() != null) {
                t.getCellEditor().getTableCellEditorComponent(t, a.getCodice_articolo(), false, row, col);
                t.getCellEditor().stopCellEditing();
            } else {
                t.setValueAt(a.getCodice_articolo(), row, col);
            }
            MyTrace.log.info("MyArticoli: scelto l'articolo " + a.getCodice_articolo() + " per la riga " + row);
        }
        libera_chiamante();
        dispose();
    }

    /** Editor della riga di ricerca: filtro in memoria o, se l'elenco è troncato, query sul database. */
    public class TextEditor extends RicercaCellEditor {

        @Override
        public void newFilter(int col) {
            // In memory, the typed text is a case-insensitive regex searched anywhere in the
            // column, so "." matches any character. An invalid pattern such as "[" keeps the
            // previous filters.
            if (!non_tutte_le_righe) {
                try {
                    andFilters.set(col, RowFilter.<ArticoliTableModel, Object>regexFilter("(?i)" + tf.getText(), col));
                } catch (PatternSyntaxException e) {
                    return;
                }
                sorter.setRowFilter(RowFilter.andFilter(andFilters));
            } else {
                // Column index to SQL column: 0 is the code, 1 the description and 2 the group
                // name, matching the tooltip order.
                String[] campi = {"mmag_articoli.codice_articolo", "mmag_articoli.descrizione", "mmag_gruppi.nome"};
                String q = "SELECT mmag_articoli.id FROM mmag_articoli LEFT JOIN mmag_gruppi ON mmag_articoli.id_gruppo=mmag_gruppi.id "
                        + " WHERE " + campi[col] + " LIKE ? ORDER BY mmag_articoli.codice_articolo LIMIT ?";
                // Starting with "0" keeps the IN list from ever being empty. Matches with ids 5
                // and 9 give "0,5,9". If the query fails, the list holds only 0.
                StringBuilder ids = new StringBuilder("0");
                try {
                    PreparedStatement ps = Configurazioni.getIstanza().connessione.connssl.prepareStatement(q);
                    ps.setString(1, "%" + tf.getText() + "%");
                    ps.setInt(2, Configurazioni.righe_ricerca);
                    ResultSet rs = ps.executeQuery();
                    while (rs.next()) ids.append(",").append(rs.getInt(1));
                    ps.close();
                } catch (Exception e) {
                    Funzioni.LogStackTrace(e);
                }
                // Replaces the loaded list with the matches and leaves the sorter's row filter
                // unchanged.
                insieme_a.caricamento(" WHERE mmag_articoli.id IN (" + ids + ") ", " ORDER BY mmag_articoli.codice_articolo ");
                atm.setDatArticoli(insieme_a.vettoreArticoli);
            }
        }
    }
}
