/*
 * Lists the enabled banks of anag_banche in a sortable, filterable table and edits the selected
 * one in a detail tab; it can also hand a chosen bank back to the internal frame that opened it.
 * Data goes from filtra through carica into InsiemeBanche and BancheTableModel. A row selection
 * loads that Banca into b_selezione and the text fields, and salva copies the fields back through
 * costruisci before writing. The flags in_new and in_modifica drive visualizzazione and are
 * cleared by salva and annulla. Values for the caller are written by reflection on the caller's
 * public fields.
 */
package anagrafiche.banche;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;
import tellebex.piano_dei_conti.MyConto5;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.regex.PatternSyntaxException;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.RowFilter;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableRowSorter;

import utils.FixedTable;
import utils.Funzioni;
import utils.GenericTableRenderer;
import utils.PanelElenco;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;

/**
 * Banche di appoggio (anag_banche). Aperta da una finestra (chiamante) con F4 sul campo banca,
 * il doppio click su una riga scrive la descrizione della banca nel campo jTextBanca o
 * jTextBancaAppoggio del chiamante e ne azzera il flag f_ba_open.
 */
public class MyBanche extends JInternalFrame implements ListSelectionListener {

    String civetta_permessi;
    /**
     * array_diritti[0] is the permission controlla_diritti checks before it leaves Nuovo, Modifica
     * and Elimina enabled.
     */
    public static int size_diritti = 1;
    public static String[] array_diritti = {"CONFIGURAZIONE_TABELLE_MODIFICA"};

    /**
     * Frame that opened this window; when null, restituisci and imposta_chiamante do nothing.
     */
    public JInternalFrame chiamante;
    /**
     * Bank shown in the detail tab: null with no selection, a fresh Banca while inserting.
     */
    public Banca b_selezione;
    InsiemeBanche insieme_b = new InsiemeBanche();
    BancheTableModel btm = new BancheTableModel();
    BancheFixedModel bfm = new BancheFixedModel();
    JTable jTableBanche = new JTable(btm);
    FixedTable fixedTable = new FixedTable(bfm);
    PanelElenco p_banche;
    TableRowSorter<BancheTableModel> sorter = new TableRowSorter<BancheTableModel>(btm);
    /**
     * One regex filter per table column, at the same index as its column; a bare "(?i)" finds a
     * match in any text, so an untouched column lets every row through.
     */
    ArrayList<RowFilter<BancheTableModel, Object>> andFilters = new ArrayList<RowFilter<BancheTableModel, Object>>();
    /**
     * in_filter mirrors the Filtra toggle; in_modifica switches the form into editing; in_new
     * makes salva insert instead of update and makes check reject any existing code.
     */
    boolean in_filter = false, in_modifica = false, in_new = false;
    Funzioni f = new Funzioni();

    JToolBar jToolBar1 = new JToolBar(), jToolBarMod = new JToolBar();
    JButton jButtonNuovo, jButtonModifica, jButtonElimina;
    JToggleButton jButtonFiltra = new JToggleButton();
    JTabbedPane jTabbedPane1 = new JTabbedPane();
    JTextField jTextCodice = new JTextField(8), jTextDescrizione = new JTextField(30), jTextIndirizzo = new JTextField(30),
            jTextCap = new JTextField(6), jTextLocalita = new JTextField(20), jTextProvincia = new JTextField(3),
            jTextIBAN = new JTextField(30);
    public JTextField jTextConto = new JTextField(12);

    public MyBanche() {
        super("Banche", true, true, true, true);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        bfm.setFIXED_NUM(0);
        // Pre-filling every column slot lets TextEditor.newFilter replace an entry by column index
        // without going out of range.
        for (int i = 0; i < btm.getColumnCount(); i++) {
            andFilters.add(RowFilter.<BancheTableModel, Object>regexFilter("(?i)", i));
        }
        p_banche = new PanelElenco(jTableBanche, fixedTable);
        jTableBanche.setRowSorter(sorter);
        jTableBanche.getSelectionModel().addListSelectionListener(this);
        jTableBanche.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    restituisci();
                }
            }
        });
        // Closing from the frame's close button tells the caller that the bank picker is no longer
        // open.
        addInternalFrameListener(new InternalFrameAdapter() {
            public void internalFrameClosing(InternalFrameEvent e) {
                imposta_chiamante("f_ba_open", Boolean.FALSE);
            }
        });
        // initComponents must run first: it creates the buttons that controlla_diritti disables
        // and the toolbars that visualizzazione swaps.
        initComponents();
        filtra();
        visualizzazione();
        controlla_diritti();
        // Position and size come from the saved window configuration, with these values as
        // defaults.
        setLocation(ConfigurazioneFinestre.GetPoint(getClass().getName(), new Point(200, 0)));
        setSize(ConfigurazioneFinestre.GetDimension(getClass().getName(), new Dimension(700, 400)));
    }

    private void controlla_diritti() {
        if (!MyDesktopWindow.profilo.controllaPermesso(array_diritti[0])) {
            jButtonNuovo.setEnabled(false);
            jButtonModifica.setEnabled(false);
            jButtonElimina.setEnabled(false);
        }
    }

    /**
     * Generic so the call returns the same concrete type, such as the JToggleButton used for
     * Filtra. When the icon resource is missing, the button shows only its text.
     */
    private <T extends AbstractButton> T bottone(T b, String testo, String icona, JToolBar bar, ActionListener al) {
        java.net.URL u = getClass().getResource("/tellebex/images/" + icona);
        if (u != null) {
            b.setIcon(new ImageIcon(u));
        }
        b.setText(testo);
        b.setFocusable(false);
        b.setVerticalTextPosition(JButton.BOTTOM);
        b.setHorizontalTextPosition(JButton.CENTER);
        b.addActionListener(al);
        bar.add(b);
        return b;
    }

    /**
     * Puts the label right-aligned in column 0 and the component left-aligned in column 1 of the
     * same grid row.
     */
    private void campo(JPanel p, int riga, String etichetta, java.awt.Component c) {
        GridBagConstraints g = new GridBagConstraints();
        g.gridx = 0;
        g.gridy = riga;
        g.anchor = GridBagConstraints.EAST;
        g.insets = new Insets(4, 8, 4, 4);
        p.add(new JLabel(etichetta), g);
        g = new GridBagConstraints();
        g.gridx = 1;
        g.gridy = riga;
        g.anchor = GridBagConstraints.WEST;
        g.insets = new Insets(4, 4, 4, 8);
        p.add(c, g);
    }

    private void initComponents() {
        jButtonNuovo = bottone(new JButton(), "Nuovo", "document-new.png", jToolBar1, new ActionListener() {
            public void actionPerformed(ActionEvent e) { nuovo(); }
        });
        jButtonModifica = bottone(new JButton(), "Modifica", "accessories-text-editor.png", jToolBar1, new ActionListener() {
            public void actionPerformed(ActionEvent e) { modifica(); }
        });
        jButtonElimina = bottone(new JButton(), "Elimina", "user-trash.png", jToolBar1, new ActionListener() {
            public void actionPerformed(ActionEvent e) { elimina(); }
        });
        jToolBar1.addSeparator();
        bottone(new JButton(), "Aggiorna", "view-refresh.png", jToolBar1, new ActionListener() {
            public void actionPerformed(ActionEvent e) { filtra(); }
        });
        // The toggle keeps its pressed state, so its look follows in_filter across the two calls
        // to filtro.
        bottone(jButtonFiltra, "Filtra", "edit-find.png", jToolBar1, new ActionListener() {
            public void actionPerformed(ActionEvent e) { filtro(); }
        });
        // Salva and Annulla go on jToolBarMod, which visualizzazione shows only while editing.
        bottone(new JButton(), "Salva", "document-save-as.png", jToolBarMod, new ActionListener() {
            public void actionPerformed(ActionEvent e) { salva(); }
        });
        bottone(new JButton(), "Annulla", "edit-undo.png", jToolBarMod, new ActionListener() {
            public void actionPerformed(ActionEvent e) { annulla(); }
        });
        JPanel elenco = new JPanel(new BorderLayout());
        elenco.add(p_banche, BorderLayout.CENTER);
        JPanel dettaglio = new JPanel(new GridBagLayout());
        campo(dettaglio, 0, "Codice", jTextCodice);
        campo(dettaglio, 1, "Descrizione", jTextDescrizione);
        campo(dettaglio, 2, "Conto (F4)", jTextConto);
        campo(dettaglio, 3, "IBAN", jTextIBAN);
        campo(dettaglio, 4, "Indirizzo", jTextIndirizzo);
        campo(dettaglio, 5, "CAP", jTextCap);
        campo(dettaglio, 6, "Località", jTextLocalita);
        campo(dettaglio, 7, "Provincia", jTextProvincia);
        // F4 opens the chart-of-accounts window with this frame as its caller; jTextConto is
        // public, the kind of field imposta_chiamante reaches on a caller through getField.
        jTextConto.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_F4) {
                    MyConto5 oggetto = new MyConto5();
                    oggetto.chiamante = MyBanche.this;
                    getDesktopPane().add(oggetto);
                    oggetto.setVisible(true);
                    oggetto.moveToFront();
                }
            }
        });
        jTabbedPane1.addTab("Elenco", elenco);
        jTabbedPane1.addTab("Dettaglio", dettaglio);
        getContentPane().add(jToolBar1, BorderLayout.NORTH);
        getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
    }

    /**
     * Enables the fields only while editing and swaps the toolbars. For example, with in_modifica
     * true it removes jToolBar1, adds jToolBarMod and disables the Elenco tab, so the list can't
     * be used mid-edit. Removing a toolbar that isn't present does nothing, and validate and
     * repaint are needed for the layout change to show.
     */
    public void visualizzazione() {
        JTextField[] campi = {jTextCodice, jTextDescrizione, jTextConto, jTextIBAN, jTextIndirizzo, jTextCap, jTextLocalita, jTextProvincia};
        for (JTextField t : campi) {
            t.setEnabled(in_modifica);
        }
        getContentPane().remove(in_modifica ? jToolBar1 : jToolBarMod);
        getContentPane().add(in_modifica ? jToolBarMod : jToolBar1, BorderLayout.NORTH);
        jTabbedPane1.setEnabledAt(0, !in_modifica);
        getContentPane().validate();
        getContentPane().repaint();
    }

    /**
     * Runs after every load and after the filter row is removed, so the header, renderers and the
     * filter editor are set again on the current models.
     */
    public void formatta() {
        p_banche.setTableHeader(new String[]{"Codice", "Conto", "Descrizione", "IBAN"}, new String[]{"80", "100", "250", "*"});
        jTableBanche.setDefaultRenderer(Object.class, new GenericTableRenderer());
        fixedTable.setRowHeight(30);
        fixedTable.setDefaultEditor(String.class, new TextEditor());
        fixedTable.setDefaultRenderer(Object.class, new RicercaCellRenderer());
    }

    /** Carica le banche abilitate, ordinate per descrizione. */
    public void filtra() {
        carica(" WHERE abilita=1 ");
    }

    private void carica(String where) {
        // The where text is inserted as given, so it must carry its own surrounding spaces.
        String query = "SELECT * FROM anag_banche " + where + " ORDER BY descrizione ASC ";
        insieme_b.caricamento(query);
        btm.setDataBanca(insieme_b.vettoreBanca);
        formatta();
    }

    /**
     * On the first press it adds an empty filter row of four cells, one per header column. On the
     * second press it drops that row with a new fixed model, resets every column filter to
     * match-all and removes the sorter filter, so all loaded rows show again.
     */
    private void filtro() {
        if (!in_filter) {
            in_filter = true;
            bfm.addRow(new String[]{"", "", "", ""});
            p_banche.addFilterTable();
        } else {
            in_filter = false;
            bfm.deleteRow();
            bfm = new BancheFixedModel();
            bfm.setFIXED_NUM(0);
            fixedTable.setModel(bfm);
            for (int i = 0; i < andFilters.size(); i++) {
                andFilters.set(i, RowFilter.<BancheTableModel, Object>regexFilter("(?i)", i));
            }
            sorter.setRowFilter(null);
            p_banche.delFilterTable();
            formatta();
        }
        repaint();
    }

    /**
     * This also fires when the selection is cleared; modelRow then returns -1 and the form is left
     * as it is.
     */
    public void valueChanged(ListSelectionEvent e) {
        int row = modelRow();
        if (row >= 0) {
            seleziona(row);
        }
    }

    /**
     * Sorting and filtering reorder the view, so the view index is converted to a model index. For
     * example, view row 0 may be model row 3. An index past the end of vettoreBanca gives -1.
     */
    private int modelRow() {
        int viewRow = jTableBanche.getSelectedRow();
        if (viewRow < 0) {
            return -1;
        }
        int row = jTableBanche.convertRowIndexToModel(viewRow);
        return row < insieme_b.vettoreBanca.size() ? row : -1;
    }

    /**
     * row is a model index into insieme_b.vettoreBanca, not a view index.
     */
    public void seleziona(int row) {
        b_selezione = (Banca) insieme_b.vettoreBanca.elementAt(row);
        riempi_campi();
    }

    private static String nn(String s) {
        return s == null ? "" : s;
    }

    public void riempi_campi() {
        jTextCodice.setText(nn(b_selezione.getCodice()));
        jTextDescrizione.setText(nn(b_selezione.getDescrizione()));
        jTextConto.setText(nn(b_selezione.getConto()));
        jTextIBAN.setText(nn(b_selezione.getIBAN()));
        jTextIndirizzo.setText(nn(b_selezione.getIndirizzo()));
        jTextCap.setText(nn(b_selezione.getCap()));
        jTextLocalita.setText(nn(b_selezione.getLocalita()));
        jTextProvincia.setText(nn(b_selezione.getProvincia()));
    }

    /**
     * A new Banca empties the form with whatever defaults Banca carries.
     */
    private void azzera() {
        b_selezione = new Banca();
        riempi_campi();
    }

    /**
     * Codice and conto are trimmed, and every space is removed from the IBAN, so "IT60 X054"
     * becomes "IT60X054". id_conto is looked up from the account code with the same f.id_conto5
     * call that check treats as missing when it returns 0.
     */
    void costruisci() {
        b_selezione.setCodice(jTextCodice.getText().trim());
        b_selezione.setDescrizione(jTextDescrizione.getText());
        b_selezione.setConto(jTextConto.getText().trim());
        b_selezione.setId_conto(f.id_conto5(jTextConto.getText().trim()));
        b_selezione.setIBAN(jTextIBAN.getText().replaceAll(" ", ""));
        b_selezione.setIndirizzo(jTextIndirizzo.getText());
        b_selezione.setCap(jTextCap.getText());
        b_selezione.setLocalita(jTextLocalita.getText());
        b_selezione.setProvincia(jTextProvincia.getText());
    }

    /** Codice e descrizione obbligatori; il codice non deve essere di un'altra banca. */
    boolean check() {
        if (jTextCodice.getText().trim().equals("")) {
            JOptionPane.showMessageDialog(this, "Inserire il codice della banca");
            return false;
        }
        if (jTextDescrizione.getText().trim().equals("")) {
            JOptionPane.showMessageDialog(this, "Inserire la descrizione della banca");
            return false;
        }
        int id = f.check_id_codice_banca(jTextCodice.getText().trim());
        // A nonzero id means some bank already has this code. In insertion any match is rejected;
        // in editing only a different record is. Editing bank 7 with its own code returns 7 and
        // passes, while a code owned by bank 9 fails.
        if (id != 0 && (in_new || id != b_selezione.getIdAnag_banche())) {
            JOptionPane.showMessageDialog(this, "Esiste già una banca con questo codice");
            return false;
        }
        // An empty account is allowed; a filled one must resolve to a nonzero id.
        if (!jTextConto.getText().trim().equals("") && f.id_conto5(jTextConto.getText().trim()) == 0) {
            JOptionPane.showMessageDialog(this, "Il conto indicato non esiste nel piano dei conti");
            return false;
        }
        return true;
    }

    void nuovo() {
        in_new = true;
        in_modifica = true;
        // Clearing first makes valueChanged see no row, so it can't reload a bank over the blank
        // form that azzera sets up next.
        jTableBanche.clearSelection();
        azzera();
        jTabbedPane1.setSelectedIndex(1);
        visualizzazione();
    }

    void modifica() {
        // With nothing selected, edit mode isn't entered.
        if (b_selezione == null) {
            return;
        }
        in_modifica = true;
        jTabbedPane1.setSelectedIndex(1);
        visualizzazione();
    }

    /** Salva la banca in inserimento o in modifica; torna true se il database è stato aggiornato. */
    boolean salva() {
        if (!check()) {
            return false;
        }
        costruisci();
        // in_new chooses insert or update; on failure the shared connection is rolled back and the
        // window stays in edit mode.
        boolean ok = in_new ? b_selezione.inserisci(false) : b_selezione.modifica(false);
        if (!ok) {
            Configurazioni.getIstanza().connessione.rollback();
            JOptionPane.showMessageDialog(this, "Si è verificato un errore al momento del salvataggio dei dati nel database,\n"
                    + "Ricontrollare i campi riempiti e non.");
            return false;
        }
        in_new = false;
        in_modifica = false;
        // Reloading makes the new or changed bank appear in the list before the list tab is shown
        // again.
        filtra();
        visualizzazione();
        jTabbedPane1.setSelectedIndex(0);
        return true;
    }

    void annulla() {
        if (JOptionPane.showConfirmDialog(this, "Abbandonare le modifiche?") == JOptionPane.YES_OPTION) {
            // Cancelling restores the selected row's values. With no selection the form is blanked
            // and b_selezione becomes null, so Modifica and Elimina then do nothing.
            int row = modelRow();
            if (row >= 0) {
                seleziona(row);
            } else {
                azzera();
                b_selezione = null;
            }
            in_new = false;
            in_modifica = false;
            visualizzazione();
            jTabbedPane1.setSelectedIndex(0);
        }
    }

    void elimina() {
        // An id of 0 means the bank was never saved, so there is no record to delete.
        if (b_selezione == null || b_selezione.getIdAnag_banche() == 0) {
            return;
        }
        if (JOptionPane.showConfirmDialog(this, "Sei sicuro di voler eliminare la banca " + b_selezione.getDescrizione() + "?") == JOptionPane.YES_OPTION) {
            b_selezione.elimina(b_selezione.getIdAnag_banche());
            b_selezione = null;
            filtra();
        }
    }

    /** Scrive un campo pubblico del chiamante, se lo ha. */
    private boolean imposta_chiamante(String campo, Object valore) {
        if (chiamante == null) {
            return false;
        }
        try {
            // getField finds only public fields. A String value is written as text into the
            // JTextField the field holds, and any other value is assigned to the field itself. Any
            // exception, such as a missing field or a wrong type, yields false, so callers can try
            // another field.
            java.lang.reflect.Field fld = chiamante.getClass().getField(campo);
            if (valore instanceof String) {
                ((JTextField) fld.get(chiamante)).setText((String) valore);
            } else {
                fld.set(chiamante, valore);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Restituisce al chiamante la banca della riga selezionata e chiude la finestra. */
    void restituisci() {
        int row = modelRow();
        if (chiamante == null || row < 0) {
            return;
        }
        Banca b = (Banca) insieme_b.vettoreBanca.elementAt(row);
        // The caller gets the bank in jTextBancaAppoggio, or in jTextBanca when it has no such
        // field. f_ba_open is cleared here because dispose does not fire internalFrameClosing.
        if (!imposta_chiamante("jTextBancaAppoggio", b.getDescrizione())) {
            imposta_chiamante("jTextBanca", b.getDescrizione());
        }
        imposta_chiamante("f_ba_open", Boolean.FALSE);
        dispose();
    }

    /**
     * Filter-row editor: each edit replaces the typed column's filter with a case-insensitive
     * regex of the editor's text and applies all column filters ANDed. Text that isn't a valid
     * pattern, such as a lone "(", keeps the previous filters.
     */
    class TextEditor extends RicercaCellEditor {

        public void newFilter(int col) {
            try {
                andFilters.set(col, RowFilter.<BancheTableModel, Object>regexFilter("(?i)" + tf.getText(), col));
            } catch (PatternSyntaxException e) {
                return;
            }
            sorter.setRowFilter(RowFilter.andFilter(andFilters));
        }
    }
}
