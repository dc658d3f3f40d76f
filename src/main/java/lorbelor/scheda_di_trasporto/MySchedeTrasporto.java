/*
 * Shows one transport sheet of a trip for viewing and editing, with an "Elenco" tab listing every
 * sheet of the same trip. Each constructor sets s_selezione, either the given sheet or a new one
 * prefilled from the first entry of each suggestion vector. It then calls crea to build the window
 * and riempi_campi to copy the sheet into the widgets. The in_new and in_modifica flags are read
 * by visualizzazione to swap toolbars and enable fields. salva runs check, costruisci and an
 * insert or update, then reloads the list and notifies the chiamante frame, which, when it is a
 * MyViaggi, also has its f_scheda_open flag cleared on close.
 */
package lorbelor.scheda_di_trasporto;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Vector;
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
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.RowFilter;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.table.TableRowSorter;

import lorbelor.viaggi.MyViaggi;
import lorbelor.viaggi.Viaggio;

import utils.DateField;
import utils.FixedTable;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.FunzioniLorbelor;
import utils.GenericTableRenderer;
import utils.PanelElenco;
import utils.Quantita;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.TimeFormatter;

/**
 * Scheda di trasporto di un viaggio (mtra_schede_trasporto), aperta da MyViaggi: con una scheda
 * esistente la mostra e la modifica, altrimenti ne prepara una nuova con quantità e tipologia
 * della prima presa. I campi vettore, committente, caricatore, proprietario e luoghi propongono i
 * valori raccolti dal viaggio ma accettano un testo libero. La scheda "Elenco" mostra le schede del
 * viaggio: il doppio click ne apre una.
 */
public class MySchedeTrasporto extends JInternalFrame {

    String civetta_permessi;
    /**
     * Count of entries in array_diritti; index 1 is the right checked before enabling Modifica and
     * Elimina.
     */
    public static int size_diritti = 2;
    public static String[] array_diritti = {"VIAGGI_VISUALIZZA", "Viaggi_Modifica"};

    /**
     * Frame that opened this one; only a MyViaggi caller is refreshed and released by
     * aggiorna_chiamante and rilascia_chiamante.
     */
    public JInternalFrame chiamante;
    /**
     * in_new makes salva insert rather than update and disables Stampa and Elimina; in_modifica
     * enables the fields and disables the Elenco tab.
     */
    public boolean in_new = false, in_modifica = false;
    /**
     * Sheet shown in the form; costruisci only writes into it during salva, so fields edited and
     * then abandoned leave it unchanged.
     */
    public SchedaTrasporto s_selezione;
    /**
     * Trip the sheet belongs to; its id filters the list and becomes the sheet's id_viaggio, and
     * an id of 0 blocks saving.
     */
    Viaggio viaggio;
    Funzioni f = new Funzioni();
    FunzioniDate fda = new FunzioniDate();
    FunzioniLorbelor ft = new FunzioniLorbelor();

    JToolBar jToolBar1 = new JToolBar(), jToolBarMod = new JToolBar();
    JButton jButtonModifica, jButtonElimina, jButtonStampa;
    /**
     * All but jComboTipologia are editable, so they offer suggestions but keep any typed text.
     */
    JComboBox<Object> jComboVettore, jComboCommittente, jComboCaricatore, jComboProprietario, jComboCarico, jComboScarico, jComboTipologia;
    JTextField jTextAlbo = new JTextField(20), jTextQuantita = new JTextField(10), jTextDichiarazioni = new JTextField(40),
            jTextOsservazioni = new JTextField(40), jTextIstruzioni = new JTextField(40), jTextLuogoCompilazione = new JTextField(20),
            jTextCompilatore = new JTextField(20);
    DateField data_compilazione = new DateField(new TimeFormatter());
    JTabbedPane jTabbedPane1 = new JTabbedPane();
    /**
     * Holds the sheets loaded for the list; model row indexes of jTableSchede index into its
     * vettoreSchedeTrasporto.
     */
    InsiemeSchedeTrasporto insieme_s = new InsiemeSchedeTrasporto();
    SchedeTrasportoTableModel sttm = new SchedeTrasportoTableModel();
    SchedeTrasportoFixedModel sfm = new SchedeTrasportoFixedModel();
    JTable jTableSchede = new JTable(sttm);
    FixedTable fixedTable = new FixedTable(sfm);
    PanelElenco p_elenco;
    TableRowSorter<SchedeTrasportoTableModel> sorter = new TableRowSorter<SchedeTrasportoTableModel>(sttm);
    /**
     * One case-insensitive regex filter per list column, combined with AND by
     * TextEditor.newFilter.
     */
    ArrayList<RowFilter<SchedeTrasportoTableModel, Object>> andFilters = new ArrayList<RowFilter<SchedeTrasportoTableModel, Object>>();
    JToggleButton jButtonFiltra = new JToggleButton("Filtra");
    boolean in_filter = false;

    /** Scheda esistente del viaggio. */
    public MySchedeTrasporto(SchedaTrasporto scheda, Viaggio v, Vector vettori, Vector committenti, Vector caricatori,
            Vector proprietari, Vector luoghi_carico, Vector luoghi_scarico) {
        // Title, then resizable, closable, maximizable and iconifiable.
        super("Scheda di Trasporto", true, true, true, true);
        viaggio = v;
        s_selezione = scheda;
        // crea must run first because it creates the combos that riempi_campi fills.
        crea(vettori, committenti, caricatori, proprietari, luoghi_carico, luoghi_scarico);
        riempi_campi();
    }

    /** Nuova scheda del viaggio, con la quantità e la tipologia di merce della prima presa. */
    public MySchedeTrasporto(Viaggio v, Vector vettori, Vector committenti, Vector caricatori, Vector proprietari,
            Vector luoghi_carico, Vector luoghi_scarico, Quantita quantita, int id_tipologia) {
        super("Scheda di Trasporto", true, true, true, true);
        viaggio = v;
        s_selezione = new SchedaTrasporto();
        s_selezione.setId_viaggio(v.getId());
        // A null quantity becomes 0.
        s_selezione.setQuantita(quantita == null ? 0 : quantita.getDoubleValue());
        s_selezione.setId_tipologia(id_tipologia);
        // Each party and place defaults to the first suggestion, or "" when there is none.
        s_selezione.setVettore(primo(vettori));
        s_selezione.setCommittente(primo(committenti));
        s_selezione.setCaricatore(primo(caricatori));
        s_selezione.setProprietario_merce(primo(proprietari));
        s_selezione.setLuogo_carico(primo(luoghi_carico));
        s_selezione.setLuogo_scarico(primo(luoghi_scarico));
        s_selezione.setData_compilazione(fda.dataCorrente());
        // Compilation place and compiler come from the company and the logged-in profile, empty
        // when either is null.
        s_selezione.setLuogo_compilazione(Configurazioni.azienda == null ? "" : Configurazioni.azienda.getComune());
        s_selezione.setCompilatore(MyDesktopWindow.profilo == null ? "" : MyDesktopWindow.profilo.nome);
        crea(vettori, committenti, caricatori, proprietari, luoghi_carico, luoghi_scarico);
        riempi_campi();
    }

    /**
     * Returns "" for a null vector, an empty vector or a null first element, otherwise the first
     * element's toString.
     */
    private static String primo(Vector v) {
        return v == null || v.isEmpty() || v.firstElement() == null ? "" : v.firstElement().toString();
    }

    /**
     * A null vector is replaced by an empty one; the combo is editable so text outside the list is
     * accepted.
     */
    private JComboBox<Object> combo(Vector v) {
        JComboBox<Object> c = new JComboBox<Object>(v == null ? new Vector() : v);
        c.setEditable(true);
        c.setPreferredSize(new Dimension(420, 24));
        return c;
    }

    /**
     * When the icon resource is not found the button keeps only its text instead of failing.
     */
    private JButton bottone(String testo, String icona, JToolBar bar, ActionListener al) {
        JButton b = new JButton(testo);
        java.net.URL u = getClass().getResource("/tellebex/images/" + icona);
        if (u != null) {
            b.setIcon(new ImageIcon(u));
        }
        b.setFocusable(false);
        b.setVerticalTextPosition(JButton.BOTTOM);
        b.setHorizontalTextPosition(JButton.CENTER);
        b.addActionListener(al);
        bar.add(b);
        return b;
    }

    /**
     * Puts the label right-aligned in column 0 and the component left-aligned in column 1 of row
     * riga.
     */
    private void campo(JPanel p, int riga, String etichetta, java.awt.Component c) {
        GridBagConstraints g = new GridBagConstraints();
        g.gridx = 0;
        g.gridy = riga;
        g.anchor = GridBagConstraints.EAST;
        g.insets = new Insets(3, 8, 3, 4);
        p.add(new JLabel(etichetta), g);
        g.gridx = 1;
        g.anchor = GridBagConstraints.WEST;
        p.add(c, g);
    }

    /**
     * Order matters: the filters list gets one entry per column before TextEditor can set one by
     * index, and p_elenco exists before carica_elenco sets its header.
     */
    private void crea(Vector vettori, Vector committenti, Vector caricatori, Vector proprietari, Vector luoghi_carico, Vector luoghi_scarico) {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        jComboVettore = combo(vettori);
        jComboCommittente = combo(committenti);
        jComboCaricatore = combo(caricatori);
        jComboProprietario = combo(proprietari);
        jComboCarico = combo(luoghi_carico);
        jComboScarico = combo(luoghi_scarico);
        jComboTipologia = new JComboBox<Object>(ft.crea_vettore_tipologia_merce());
        // Enters edit mode on the values already shown, without reloading the sheet.
        jButtonModifica = bottone("Modifica", "accessories-text-editor.png", jToolBar1, e -> {
            in_modifica = true;
            visualizzazione();
        });
        jButtonElimina = bottone("Elimina", "user-trash.png", jToolBar1, e -> elimina());
        jButtonStampa = bottone("Stampa", "document-print.png", jToolBar1, e -> stampa());
        bottone("Salva", "document-save-as.png", jToolBarMod, e -> salva());
        bottone("Annulla", "edit-undo.png", jToolBarMod, e -> annulla());
        JPanel p = new JPanel(new GridBagLayout());
        int r = 0;
        campo(p, r++, "A - Vettore", jComboVettore);
        campo(p, r++, "N. iscrizione albo", jTextAlbo);
        campo(p, r++, "B - Committente", jComboCommittente);
        campo(p, r++, "C - Caricatore", jComboCaricatore);
        campo(p, r++, "D - Proprietario merce", jComboProprietario);
        campo(p, r++, "Dichiarazioni", jTextDichiarazioni);
        campo(p, r++, "E - Tipologia merce", jComboTipologia);
        campo(p, r++, "Quantità", jTextQuantita);
        campo(p, r++, "Luogo di carico", jComboCarico);
        campo(p, r++, "Luogo di scarico", jComboScarico);
        campo(p, r++, "Osservazioni", jTextOsservazioni);
        campo(p, r++, "Istruzioni", jTextIstruzioni);
        campo(p, r++, "Luogo compilazione", jTextLuogoCompilazione);
        data_compilazione.setPreferredSize(new Dimension(100, 24));
        campo(p, r++, "Data compilazione", data_compilazione);
        campo(p, r++, "Compilatore", jTextCompilatore);
        getContentPane().add(jToolBar1, BorderLayout.NORTH);
        JPanel sx = new JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        sx.add(p);
        JPanel nord = new JPanel(new BorderLayout());
        nord.add(sx, BorderLayout.NORTH);
        sfm.setFIXED_NUM(0);
        for (int i = 0; i < sttm.getColumnCount(); i++) {
            // The pattern "(?i)" alone is empty, so every row matches until text is typed in the
            // filter row.
            andFilters.add(RowFilter.<SchedeTrasportoTableModel, Object>regexFilter("(?i)", i));
        }
        // With the sorter, view rows can differ from model rows, which is why apri_da_elenco
        // converts the index.
        jTableSchede.setRowSorter(sorter);
        p_elenco = new PanelElenco(jTableSchede, fixedTable);
        jTableSchede.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent e) {
                if (e.getClickCount() == 2) {
                    apri_da_elenco();
                }
            }
        });
        jButtonFiltra.addActionListener(e -> filtro());
        JPanel elenco = new JPanel(new BorderLayout());
        JPanel barra = new JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        barra.add(jButtonFiltra);
        elenco.add(barra, BorderLayout.NORTH);
        elenco.add(p_elenco, BorderLayout.CENTER);
        jTabbedPane1.addTab("Scheda", new JScrollPane(nord));
        jTabbedPane1.addTab("Elenco", elenco);
        getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
        carica_elenco();
        // Closing through the frame releases the caller's f_scheda_open flag.
        addInternalFrameListener(new InternalFrameAdapter() {
            public void internalFrameClosing(InternalFrameEvent e) {
                rilascia_chiamante();
            }
        });
        // Without the edit right both buttons start disabled; visualizzazione re-checks Elimina
        // but never re-enables Modifica.
        if (!MyDesktopWindow.profilo.controllaPermesso(array_diritti[1])) {
            jButtonModifica.setEnabled(false);
            jButtonElimina.setEnabled(false);
        }
        // Restores the stored position and size, defaulting to (200, 0) and 640x560.
        setLocation(ConfigurazioneFinestre.GetPoint(getClass().getName(), new Point(200, 0)));
        setSize(ConfigurazioneFinestre.GetDimension(getClass().getName(), new Dimension(640, 560)));
    }

    private static String nn(String s) {
        return s == null ? "" : s;
    }

    /**
     * Copies s_selezione into the widgets; setSelectedItem on an editable combo shows the text
     * even when it is not among the suggestions.
     */
    public void riempi_campi() {
        jComboVettore.setSelectedItem(nn(s_selezione.getVettore()));
        jTextAlbo.setText(nn(s_selezione.getNumero_iscrizione_albo()));
        jComboCommittente.setSelectedItem(nn(s_selezione.getCommittente()));
        jComboCaricatore.setSelectedItem(nn(s_selezione.getCaricatore()));
        jComboProprietario.setSelectedItem(nn(s_selezione.getProprietario()));
        jTextDichiarazioni.setText(nn(s_selezione.getDichiarazioni()));
        // The type id is shown through its name, which costruisci maps back to an id.
        jComboTipologia.setSelectedItem(ft.nome_tipologia_merce(s_selezione.getId_tipologia()));
        jTextQuantita.setText(f.formattaNumero("" + s_selezione.getQuantita()));
        jComboCarico.setSelectedItem(nn(s_selezione.getLuogo_carico()));
        jComboScarico.setSelectedItem(nn(s_selezione.getLuogo_scarico()));
        jTextOsservazioni.setText(nn(s_selezione.getOsservazioni()));
        jTextIstruzioni.setText(nn(s_selezione.getIstruzioni()));
        jTextLuogoCompilazione.setText(nn(s_selezione.getLuogo_compilazione()));
        // A null compilation date shows today; otherwise gira_data converts the stored date for
        // display.
        data_compilazione.setText(s_selezione.getData_compilazione() == null ? fda.dataCorrenteIt() : fda.gira_data(s_selezione.getData_compilazione()));
        jTextCompilatore.setText(nn(s_selezione.getCompilatore()));
    }

    /**
     * Fields are enabled only in edit mode, and the Elenco tab is disabled while editing so
     * another sheet cannot be opened mid-edit.
     */
    public void visualizzazione() {
        java.awt.Component[] campi = {jComboVettore, jTextAlbo, jComboCommittente, jComboCaricatore, jComboProprietario,
            jTextDichiarazioni, jComboTipologia, jTextQuantita, jComboCarico, jComboScarico, jTextOsservazioni, jTextIstruzioni,
            jTextLuogoCompilazione, data_compilazione, jTextCompilatore};
        for (java.awt.Component c : campi) {
            c.setEnabled(in_modifica);
        }
        jButtonStampa.setEnabled(!in_new);
        // Delete needs a saved sheet and the edit right.
        jButtonElimina.setEnabled(!in_new && MyDesktopWindow.profilo.controllaPermesso(array_diritti[1]));
        jTabbedPane1.setEnabledAt(1, !in_modifica);
        // Removes one toolbar and adds the other at NORTH; validate and repaint are needed after
        // changing children of a visible container.
        getContentPane().remove(in_modifica ? jToolBar1 : jToolBarMod);
        getContentPane().add(in_modifica ? jToolBarMod : jToolBar1, BorderLayout.NORTH);
        getContentPane().validate();
        getContentPane().repaint();
    }

    /**
     * Reads the editor's item rather than the selected item, so text typed but not yet committed
     * is taken; null becomes "" and spaces are trimmed.
     */
    private static String testo(JComboBox<Object> c) {
        Object o = c.getEditor().getItem();
        return o == null ? "" : o.toString().trim();
    }

    /**
     * Writes the widgets back into s_selezione; salva calls it only after check, which guarantees
     * that Quantita can parse the quantity text.
     */
    void costruisci() {
        s_selezione.setId_viaggio(viaggio.getId());
        s_selezione.setVettore(testo(jComboVettore));
        s_selezione.setNumero_iscrizione_albo(jTextAlbo.getText());
        s_selezione.setCommittente(testo(jComboCommittente));
        s_selezione.setCaricatore(testo(jComboCaricatore));
        s_selezione.setProprietario_merce(testo(jComboProprietario));
        s_selezione.setDichiarazioni(jTextDichiarazioni.getText());
        // With no selected type the id becomes 0.
        s_selezione.setId_tipologia(jComboTipologia.getSelectedItem() == null ? 0 : ft.id_tipologia_merce(jComboTipologia.getSelectedItem().toString()));
        s_selezione.setQuantita(new Quantita(jTextQuantita.getText()).getDoubleValue());
        s_selezione.setLuogo_carico(testo(jComboCarico));
        s_selezione.setLuogo_scarico(testo(jComboScarico));
        s_selezione.setOsservazioni(jTextOsservazioni.getText());
        s_selezione.setIstruzioni(jTextIstruzioni.getText());
        s_selezione.setLuogo_compilazione(jTextLuogoCompilazione.getText());
        // gira_data converts the displayed date back to the stored form.
        s_selezione.setData_compilazione(fda.gira_data(data_compilazione.getText()));
        s_selezione.setCompilatore(jTextCompilatore.getText());
    }

    /** Il viaggio deve essere già salvato; vettore, committente e quantità sono obbligatori. */
    boolean check() {
        if (viaggio == null || viaggio.getId() == 0) {
            JOptionPane.showMessageDialog(this, "Salvare prima il viaggio");
            return false;
        }
        // Trimmed, so a vettore or committente made only of spaces counts as missing.
        if (testo(jComboVettore).equals("") || testo(jComboCommittente).equals("")) {
            JOptionPane.showMessageDialog(this, "Inserire vettore e committente");
            return false;
        }
        // Builds a Quantita only to test the text; any exception rejects the save.
        try {
            new Quantita(jTextQuantita.getText());
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, "Quantità non valida");
            return false;
        }
        return true;
    }

    /**
     * Returns false when check fails or the write fails, leaving the form in edit mode either way.
     */
    public boolean salva() {
        if (!check()) {
            return false;
        }
        costruisci();
        boolean ok = in_new ? s_selezione.inserisci(false) : s_selezione.modifica(false);
        if (!ok) {
            // Rolls back the shared connection before reporting the error; in_new and in_modifica
            // stay as they were.
            Configurazioni.getIstanza().connessione.rollback();
            JOptionPane.showMessageDialog(this, "Si è verificato un errore al momento del salvataggio della scheda di trasporto");
            return false;
        }
        // Leaves edit mode before refreshing the caller and the list, so visualizzazione shows
        // view mode with Stampa enabled.
        in_new = false;
        in_modifica = false;
        aggiorna_chiamante();
        carica_elenco();
        visualizzazione();
        return true;
    }

    /**
     * A new sheet is abandoned by closing the frame; an existing one is restored from s_selezione.
     */
    void annulla() {
        if (JOptionPane.showConfirmDialog(this, "Abbandonare le modifiche?") == JOptionPane.YES_OPTION) {
            if (in_new) {
                dispose();
                // dispose does not fire internalFrameClosing, so the caller is released
                // explicitly.
                rilascia_chiamante();
                return;
            }
            in_modifica = false;
            riempi_campi();
            visualizzazione();
        }
    }

    void elimina() {
        // An id of 0 means the sheet was never saved, so there is nothing to delete.
        if (s_selezione.getId() == 0) {
            return;
        }
        if (JOptionPane.showConfirmDialog(this, "Eliminare la scheda di trasporto?") == JOptionPane.YES_OPTION) {
            // If the delete fails, the frame stays open and no message is shown.
            if (s_selezione.elimina()) {
                aggiorna_chiamante();
                rilascia_chiamante();
                dispose();
            }
        }
    }

    /** Schede di trasporto del viaggio salvate nel database. */
    void carica_elenco() {
        // Loads only the sheets of this trip, then sets the headers, widths and renderers again on
        // every reload.
        insieme_s.caricamento("SELECT * FROM mtra_schede_trasporto WHERE id_viaggio= " + viaggio.getId());
        sttm.setDataSchedeTrasporto(insieme_s.vettoreSchedeTrasporto);
        jTableSchede.setDefaultRenderer(Object.class, new GenericTableRenderer());
        p_elenco.setTableHeader(new String[]{"Data", "Luogo Carico", "Luogo Scarico", "Dichiarazioni", "Compilatore", "Osservazioni"},
                new String[]{"90", "200", "200", "150", "120", "*"});
        fixedTable.setRowHeight(30);
        fixedTable.setDefaultEditor(String.class, new TextEditor());
        fixedTable.setDefaultRenderer(Object.class, new RicercaCellRenderer());
    }

    /**
     * Ignored while editing or when no valid row is selected.
     */
    void apri_da_elenco() {
        int v = jTableSchede.getSelectedRow();
        if (in_modifica || v < 0 || v >= jTableSchede.getRowCount()) {
            return;
        }
        // Converts the view row to the model row, since sorting and filtering reorder the view.
        s_selezione = (SchedaTrasporto) insieme_s.vettoreSchedeTrasporto.elementAt(jTableSchede.convertRowIndexToModel(v));
        in_new = false;
        riempi_campi();
        visualizzazione();
        jTabbedPane1.setSelectedIndex(0);
    }

    /**
     * The first call adds a row of six empty cells, one per column, for typing filters; the second
     * discards the filter model, resets each filter to match everything and clears the sorter's
     * filter.
     */
    private void filtro() {
        in_filter = !in_filter;
        if (in_filter) {
            sfm.addRow(new String[]{"", "", "", "", "", ""});
            p_elenco.addFilterTable();
        } else {
            sfm.deleteRow();
            sfm = new SchedeTrasportoFixedModel();
            sfm.setFIXED_NUM(0);
            fixedTable.setModel(sfm);
            sorter.setRowFilter(null);
            for (int i = 0; i < andFilters.size(); i++) {
                andFilters.set(i, RowFilter.<SchedeTrasportoTableModel, Object>regexFilter("(?i)", i));
            }
            p_elenco.delFilterTable();
        }
        repaint();
    }

    /**
     * Rebuilds one column's filter from the typed text; for example "rom" in column 1 keeps rows
     * whose Luogo Carico contains "rom" in any case, ANDed with the other columns.
     */
    class TextEditor extends RicercaCellEditor {

        public void newFilter(int col) {
            try {
                andFilters.set(col, RowFilter.<SchedeTrasportoTableModel, Object>regexFilter("(?i)" + tf.getText(), col));
            } catch (PatternSyntaxException e) {
                return;
            }
            sorter.setRowFilter(RowFilter.andFilter(andFilters));
        }
    }

    /**
     * Prints s_selezione as stored, not any unsaved field edits.
     */
    void stampa() {
        new StampaSchedaTrasporto(s_selezione).avvia();
    }

    private void aggiorna_chiamante() {
        if (chiamante instanceof MyViaggi) {
            ((MyViaggi) chiamante).aggiorna_schede_trasporto();
        }
    }

    private void rilascia_chiamante() {
        if (chiamante instanceof MyViaggi) {
            ((MyViaggi) chiamante).f_scheda_open = false;
        }
    }
}
