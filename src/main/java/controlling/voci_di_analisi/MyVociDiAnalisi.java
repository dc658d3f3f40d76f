/*
 * Manages analysis items (voci) in an internal frame with two tabs: a filterable list and a detail
 * form with its linked accounts. filtra reloads the enabled voci into vtm. Selecting a row outside
 * edit mode loads that voce's details and copies them into the form. nuovo and modifica set
 * in_modifica, which visualizzazione uses to enable the fields and swap the toolbars. salva
 * validates the form, copies it into v_selezione, writes it, and then detaches any removed
 * accounts. F4 opens the rule or account picker, each guarded by a flag. A double click hands the
 * description back to the caller and clears the caller's f_vda_open flag.
 */
package controlling.voci_di_analisi;

import controlling.regole.MyRegole;

import tellebex.DA_CANCELLARE_fatturazione.DA_CANCELLARE_MyFattureAttive;
import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.documenti.MyDocumentiAttivi;
import tellebex.piano_dei_conti.Conto5;
import tellebex.piano_dei_conti.InsiemeConto5;
import tellebex.piano_dei_conti.MyConto5;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.PatternSyntaxException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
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
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableRowSorter;

import utils.Funzioni;
import utils.GenericTableRenderer;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.TextInsertEditor;

/**
 * Analitica \ Voci di Analisi: voce, tipo, regola predefinita (F4 apre le regole) e conti del
 * piano dei conti collegati (F4 apre il piano dei conti). Aperta da un chiamante (MyConto5,
 * MyDocumentiAttivi) restituisce la voce scelta con un doppio click.
 */
public class MyVociDiAnalisi extends JInternalFrame implements ListSelectionListener
{
    String civetta_permessi;
    public static int size_diritti = 1;
    public static String[] array_diritti = {"CONTROLLING_MENU_VISUALIZZA"};

    /**
     * The frame that opened this window, or null when it is opened on its own; in that case a
     * double click does nothing.
     */
    public JInternalFrame chiamante;
    public int row_chiamante;
    /**
     * Set when apri_regole opens the rules window; while it is true, F4 on the rule field opens
     * nothing.
     */
    public boolean aiuto_regole = false;
    /**
     * Same guard for the MyConto5 window opened from the account table.
     */
    public boolean f_c5_open = false;
    public JTextField jTextRegolaPredefinita = new JTextField();
    public JTable jTableContiVoci;

    VociDiAnalisiTableModel vtm = new VociDiAnalisiTableModel();
    VoceDiAnalisiFixedModel vfm = new VoceDiAnalisiFixedModel();
    ContiVociTableModel cvtm = new ContiVociTableModel();
    InsiemeVociDiAnalisi insieme_v = new InsiemeVociDiAnalisi();
    /**
     * The table shows sorted and filtered view rows, so view indices must go through
     * convertRowIndexToModel before indexing insieme_v.
     */
    TableRowSorter<VociDiAnalisiTableModel> sorter = new TableRowSorter<VociDiAnalisiTableModel>(vtm);
    /**
     * One case-insensitive regex filter per column, combined with AND. The bare "(?i)" pattern
     * matches every row.
     */
    ArrayList<RowFilter<VociDiAnalisiTableModel, Object>> andFilters = new ArrayList<RowFilter<VociDiAnalisiTableModel, Object>>();

    public VoceDiAnalisi v_selezione = new VoceDiAnalisi();
    /**
     * Accounts removed from the form that have a non-empty code. salva clears their link after the
     * voce is saved, and riempi_campi empties the list.
     */
    Vector conti_da_staccare = new Vector();
    /**
     * in_filter shows the search row, in_modifica locks the list and unlocks the form, and in_new
     * makes salva insert rather than update.
     */
    boolean in_filter = false, in_modifica = false, in_new = false;
    Funzioni f = new Funzioni();

    JTable jTableVoci = new JTable(vtm), fixedTable = new JTable(vfm);
    JScrollPane fixedScroll = new JScrollPane(fixedTable);
    JPanel p = new JPanel(new BorderLayout());
    JTabbedPane jTabbedPane1 = new JTabbedPane();
    JToolBar jToolBar1 = new JToolBar(), jToolBarMod = new JToolBar();
    JButton jButtonNuovo, jButtonModifica, jButtonElimina, jButtonAddConto, jButtonDelConto;
    JToggleButton jButtonFiltra = new JToggleButton("Filtra");
    JTextField jTextDescrizione = new JTextField();
    JComboBox jComboTipo = new JComboBox(new String[] {"costo", "ricavo"});
    JCheckBox jCheckDiretto = new JCheckBox("Diretto");

    public MyVociDiAnalisi()
    {
        jTableContiVoci = new JTable(cvtm);
        // Starts with a match-all filter for each column, so filtro and newFilter can replace
        // entries by column index.
        for (int i = 0; i < vtm.getColumnCount(); i++) andFilters.add(RowFilter.<VociDiAnalisiTableModel, Object>regexFilter("(?i)", i));
        vfm.setFIXED_NUM(0);
        initComponents();
        // The data loads before the selection listener is attached. visualizzazione must run after
        // initComponents, because it uses the buttons created there.
        filtra();
        jTableVoci.getSelectionModel().addListSelectionListener(this);
        formatta();
        visualizzazione();
        // Position and size are restored per class name, with the given defaults on first use.
        setLocation(ConfigurazioneFinestre.GetPoint(getClass().getName(), new Point(200, 0)));
        setSize(ConfigurazioneFinestre.GetDimension(getClass().getName(), new Dimension(700, 450)));
    }

    private void initComponents()
    {
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
        setTitle("Analitica \\ Voci di Analisi");
        addComponentListener(new ComponentAdapter() {
            public void componentMoved(ComponentEvent evt) { ConfigurazioneFinestre.SetPoint(getClass().getName(), getLocation()); }
            public void componentResized(ComponentEvent evt) { ConfigurazioneFinestre.SetDimension(getClass().getName(), getSize()); }
        });
        addInternalFrameListener(new InternalFrameAdapter() {
            // Clears the caller's open flag so the caller can open this window again.
            public void internalFrameClosing(InternalFrameEvent e) { rilascia_chiamante(); }
        });
        jToolBar1.setRollover(true);
        jButtonNuovo = Funzioni.bottone(jToolBar1, "document-new", "Nuovo", new ActionListener() { public void actionPerformed(ActionEvent e) { nuovo(); } });
        jButtonModifica = Funzioni.bottone(jToolBar1, "accessories-text-editor", "Modifica", new ActionListener() { public void actionPerformed(ActionEvent e) { modifica(); } });
        jButtonElimina = Funzioni.bottone(jToolBar1, "user-trash", "Elimina", new ActionListener() { public void actionPerformed(ActionEvent e) { elimina(); } });
        jToolBar1.addSeparator();
        // Reloads the list and reapplies the renderers and editors.
        Funzioni.bottone(jToolBar1, "view-refresh", "Aggiorna", new ActionListener() { public void actionPerformed(ActionEvent e) { filtra(); formatta(); } });
        URL u = getClass().getResource("/tellebex/images/edit-find.png");
        if (u != null) jButtonFiltra.setIcon(new ImageIcon(u));
        jButtonFiltra.setFocusable(false);
        jButtonFiltra.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { filtro(); } });
        jToolBar1.add(jButtonFiltra);
        Funzioni.bottone(jToolBarMod, "document-save-as", "Salva", new ActionListener() { public void actionPerformed(ActionEvent e) { salva(); } });
        Funzioni.bottone(jToolBarMod, "edit-undo", "Annulla", new ActionListener() { public void actionPerformed(ActionEvent e) { annulla(); } });
        getContentPane().add(jToolBar1, BorderLayout.NORTH);

        jTableVoci.setRowSorter(sorter);
        jTableVoci.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jTableVoci.setFillsViewportHeight(true);
        jTableVoci.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) { if (e.getClickCount() == 2) scelta(); }
        });
        // At height 25 only the search table's header shows, acting as the list's header; filtro
        // raises it to 65 to show the search row.
        fixedScroll.setPreferredSize(new Dimension(400, 25));
        p.add(fixedScroll, BorderLayout.NORTH);
        // l'intestazione e' quella della tabella di ricerca sopra
        p.add(new JScrollPane(jTableVoci) { public void setColumnHeaderView(java.awt.Component view) { } }, BorderLayout.CENTER);
        jTabbedPane1.addTab("Elenco", p);

        JPanel det = new JPanel(new GridBagLayout());
        Funzioni.aggiungi(det, new JLabel("Descrizione Voce"), 0, 0, 1, 10);
        jTextDescrizione.setPreferredSize(new Dimension(350, 27));
        Funzioni.aggiungi(det, jTextDescrizione, 0, 1, 1, 10);
        Funzioni.aggiungi(det, new JLabel("Tipo"), 0, 2, 1, 10);
        Funzioni.aggiungi(det, jComboTipo, 0, 3, 1, 10);
        Funzioni.aggiungi(det, jCheckDiretto, 0, 4, 1, 10);
        Funzioni.aggiungi(det, new JLabel("Regola Predefinita (F4)"), 0, 5, 1, 10);
        Funzioni.aggiungi(det, jTextRegolaPredefinita, 0, 6, 1, 10);
        jTextRegolaPredefinita.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) { if (evt.getKeyCode() == KeyEvent.VK_F4) apri_regole(); }
        });
        JPanel conti = new JPanel(new BorderLayout());
        conti.setBorder(BorderFactory.createTitledBorder("Conti collegati (F4 sul codice conto)"));
        jTableContiVoci.setRowHeight(25);
        jTableContiVoci.setSurrendersFocusOnKeystroke(true);
        conti.add(new JScrollPane(jTableContiVoci), BorderLayout.CENTER);
        JPanel b = new JPanel();
        jButtonAddConto = new JButton("+");
        jButtonDelConto = new JButton("-");
        jButtonAddConto.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { aggiungi_conto(); } });
        jButtonDelConto.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { elimina_conto(); } });
        b.add(jButtonAddConto);
        b.add(jButtonDelConto);
        conti.add(b, BorderLayout.SOUTH);
        JPanel dett = new JPanel(new BorderLayout());
        dett.add(det, BorderLayout.NORTH);
        dett.add(conti, BorderLayout.CENTER);
        jTabbedPane1.addTab("Dettaglio", dett);
        getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
    }

    public void formatta()
    {
        jTableVoci.setDefaultRenderer(Object.class, new GenericTableRenderer());
        jTableVoci.setRowHeight(25);
        fixedTable.setRowHeight(30);
        fixedTable.setDefaultEditor(String.class, new TextEditor());
        fixedTable.setDefaultRenderer(String.class, new RicercaCellRenderer());
        jTableContiVoci.setDefaultEditor(Object.class, new TextRigaEditor());
    }

    public void filtra()
    {
        // Only enabled voci (abilita=1) are loaded, ordered by description.
        insieme_v.caricamento(" WHERE ctrl_voci_di_analisi.abilita=1 ", " ORDER BY ctrl_voci_di_analisi.descrizione_voce", false);
        vtm.setDataVoceAnalisi(insieme_v.vettoreVociDiAnalisi);
        // Reapplies the search filters after a reload if the search row is open.
        sorter.setRowFilter(in_filter ? RowFilter.andFilter(andFilters) : null);
    }

    public void seleziona(int row)
    {
        // row is a model index. v_selezione is the same object held in the vector, so changes to
        // it affect the list entry until the next reload.
        v_selezione = (VoceDiAnalisi) insieme_v.vettoreVociDiAnalisi.elementAt(row);
        // Loads the linked accounts before the form is filled.
        v_selezione.seleziona_dettagli();
        riempi_campi();
    }

    private void riempi_campi()
    {
        jTextDescrizione.setText(v_selezione.getDescrizione_voce() == null ? "" : v_selezione.getDescrizione_voce());
        // A null tipo is shown as "costo".
        jComboTipo.setSelectedItem(v_selezione.getTipo() == null ? "costo" : v_selezione.getTipo());
        jCheckDiretto.setSelected(v_selezione.getDiretto() == 1);
        // Id 0 means there is no default rule and the field stays empty; otherwise the rule's name
        // is looked up.
        jTextRegolaPredefinita.setText(v_selezione.getId_regola_predefinita() == 0 ? "" : f.nome_regola_da_id(v_selezione.getId_regola_predefinita()));
        // A non-null account set keeps the table, check and aggiungi_conto working.
        if (v_selezione.getInsiemeConto5() == null) v_selezione.setInsiemeConto5(new InsiemeConto5());
        cvtm.setDataContiVoci(v_selezione.getInsiemeConto5().vettoreConto5);
        // Each newly shown voce starts with no pending detachments.
        conti_da_staccare = new Vector();
        formatta();
    }

    public void visualizzazione()
    {
        jTextDescrizione.setEnabled(in_modifica);
        jComboTipo.setEnabled(in_modifica);
        jCheckDiretto.setEnabled(in_modifica);
        jTextRegolaPredefinita.setEnabled(in_modifica);
        jTableContiVoci.setEnabled(in_modifica);
        jButtonAddConto.setEnabled(in_modifica);
        jButtonDelConto.setEnabled(in_modifica);
        // Removes the toolbar of the other state and adds the current one. Removing a component
        // that is not a child does nothing, so repeated calls are harmless.
        getContentPane().remove(in_modifica ? jToolBar1 : jToolBarMod);
        getContentPane().add(in_modifica ? jToolBarMod : jToolBar1, BorderLayout.NORTH);
        // Locks the list tab during editing, so no other voce can be picked halfway through an
        // edit.
        jTabbedPane1.setEnabledAt(0, !in_modifica);
        getContentPane().validate();
        getContentPane().repaint();
    }

    private void ferma_editing()
    {
        // Commits a cell still being edited, so a typed account code reaches its Conto5 before it
        // is read.
        if (jTableContiVoci.isEditing()) jTableContiVoci.getCellEditor().stopCellEditing();
    }

    public void nuovo()
    {
        in_new = true;
        // The selection event fired here has row -1 and is ignored by valueChanged.
        jTableVoci.getSelectionModel().clearSelection();
        v_selezione = new VoceDiAnalisi();
        v_selezione.setInsiemeConto5(new InsiemeConto5());
        riempi_campi();
        in_modifica = true;
        jTabbedPane1.setSelectedIndex(1);
        visualizzazione();
    }

    public void modifica()
    {
        // Id 0 means nothing is loaded, or a new voce was never saved, so there is nothing to
        // edit.
        if (v_selezione.getIdvoci_di_analisi() == 0) return;
        in_modifica = true;
        jTabbedPane1.setSelectedIndex(1);
        visualizzazione();
    }

    private boolean check()
    {
        String d = jTextDescrizione.getText().trim();
        if (d.equals("")) {
            JOptionPane.showMessageDialog(this, "Inserire la Descrizione della Voce di Analisi");
            return false;
        }
        // The description must be unique among voci. For example, while editing voce 7
        // "Carburante", the lookup returns 7 and passes. A new voce with id 0 and the same
        // description gets 7 and is rejected.
        int id = f.id_vda_da_descrizione(d);
        if (id != 0 && id != v_selezione.getIdvoci_di_analisi()) {
            JOptionPane.showMessageDialog(this, "Esiste già una Voce di Analisi con questa descrizione");
            return false;
        }
        // A non-empty rule name must match an existing rule; an empty field is allowed.
        if (!jTextRegolaPredefinita.getText().trim().equals("") && f.id_regola_da_nome(jTextRegolaPredefinita.getText().trim()) == 0) {
            JOptionPane.showMessageDialog(this, "La regola predefinita indicata non esiste");
            return false;
        }
        for (Iterator i = v_selezione.getInsiemeConto5().vettoreConto5.iterator(); i.hasNext();) {
            Conto5 c = (Conto5) i.next();
            // Every account row must have a code that resolves to an existing account.
            if (f.id_conto5(c.getConto()) == 0) {
                JOptionPane.showMessageDialog(this, "Il conto " + c.getConto() + " non esiste");
                return false;
            }
        }
        return true;
    }

    private void costruisci()
    {
        v_selezione.setDescrizione_voce(jTextDescrizione.getText().trim());
        v_selezione.setTipo(jComboTipo.getSelectedItem().toString());
        v_selezione.setDiretto(jCheckDiretto.isSelected() ? 1 : 0);
        v_selezione.setNome_regola(jTextRegolaPredefinita.getText().trim());
        // The id is resolved again from the name that check has just validated.
        v_selezione.setId_regola_predefinita(f.id_regola_da_nome(jTextRegolaPredefinita.getText().trim()));
    }

    public boolean salva()
    {
        ferma_editing();
        if (!check()) return false;
        costruisci();
        // Inserts or updates depending on in_new.
        boolean esito = in_new ? v_selezione.inserisci(false) : v_selezione.modifica(false);
        if (!esito) {
            JOptionPane.showMessageDialog(this, "Si è verificato un errore al momento del salvataggio della Voce di Analisi");
            return false;
        }
        // Runs only after the voce is saved. Each removed account gets id_vda 0 and is written
        // back.
        for (Iterator i = conti_da_staccare.iterator(); i.hasNext();) {
            Conto5 c = (Conto5) i.next();
            c.setId_vda(0);
            c.modifica_da_vda(false);
        }
        in_new = false;
        in_modifica = false;
        // Reloads the list so it shows the saved data, then returns to the list tab.
        filtra();
        visualizzazione();
        jTabbedPane1.setSelectedIndex(0);
        return true;
    }

    private void annulla()
    {
        ferma_editing();
        in_new = false;
        in_modifica = false;
        filtra();
        // The id is kept before the reset, because after the reload the same voce is found again
        // by id and reselected. This discards unsaved form edits.
        int id = v_selezione.getIdvoci_di_analisi();
        v_selezione = new VoceDiAnalisi();
        v_selezione.setInsiemeConto5(new InsiemeConto5());
        riempi_campi();
        // The id != 0 condition skips the search for a new voce that was never saved.
        for (int i = 0; id != 0 && i < insieme_v.vettoreVociDiAnalisi.size(); i++)
            if (((VoceDiAnalisi) insieme_v.vettoreVociDiAnalisi.elementAt(i)).getIdvoci_di_analisi() == id) seleziona(i);
        visualizzazione();
        jTabbedPane1.setSelectedIndex(0);
    }

    public boolean elimina()
    {
        if (v_selezione.getIdvoci_di_analisi() == 0) return false;
        int res = JOptionPane.showConfirmDialog(this, "Sei sicuro di voler eliminare la Voce di Analisi " + v_selezione.getDescrizione_voce() + "?");
        if (res != JOptionPane.YES_OPTION) return false;
        // The selection is cleared afterwards, so modifica and elimina do nothing until another
        // row is picked.
        boolean esito = v_selezione.elimina(v_selezione.getIdvoci_di_analisi());
        v_selezione = new VoceDiAnalisi();
        filtra();
        return esito;
    }

    private void aggiungi_conto()
    {
        ferma_editing();
        Conto5 c = new Conto5();
        // The blank row goes into the live account set, and the table is refreshed from that same
        // vector.
        c.setConto("");
        c.setDescrizione("");
        v_selezione.getInsiemeConto5().vettoreConto5.add(c);
        cvtm.setDataContiVoci(v_selezione.getInsiemeConto5().vettoreConto5);
    }

    private void elimina_conto()
    {
        ferma_editing();
        int row = jTableContiVoci.getSelectedRow();
        if (row < 0) return;
        Conto5 c = (Conto5) v_selezione.getInsiemeConto5().vettoreConto5.remove(row);
        // Only rows with a code are kept for detachment; blank rows added with "+" are simply
        // dropped. The selected row equals the vector index, because this table has no sorter.
        if (c.getConto() != null && !c.getConto().equals("")) conti_da_staccare.add(c);
        cvtm.setDataContiVoci(v_selezione.getInsiemeConto5().vettoreConto5);
    }

    private void apri(JInternalFrame oggetto)
    {
        getDesktopPane().add(oggetto);
        oggetto.setLocation(250, 120);
        oggetto.setVisible(true);
        oggetto.moveToFront();
    }

    private void apri_regole()
    {
        // Stops a second rules window from opening while one is already open.
        if (aiuto_regole) return;
        MyRegole oggetto = new MyRegole();
        oggetto.chiamante = this;
        apri(oggetto);
        aiuto_regole = true;
    }

    public class TextRigaEditor extends TextInsertEditor
    {
        public void chiama_aiuto(String col_row)
        {
            // col_row is "column_row", for example "0_3" for column 0, row 3. F4 opens the account
            // picker only on column 0 and only when none is open. The row is passed so the picker
            // knows which line to fill.
            String[] a = col_row.split("_");
            if (!f_c5_open && Integer.parseInt(a[0]) == 0) {
                MyConto5 oggetto = new MyConto5();
                oggetto.chiamante = MyVociDiAnalisi.this;
                oggetto.row_chiamante = Integer.parseInt(a[1]);
                apri(oggetto);
                f_c5_open = true;
            }
        }

        public boolean stopCellEditing()
        {
            // The editor's name carries col_row, and the description is looked up before the edit
            // is committed.
            if (tf.getName() != null) azione_focus_lost(tf.getName());
            return super.stopCellEditing();
        }

        public void azione_focus_lost(String col_row)
        {
            String[] a = col_row.split("_");
            int row = Integer.parseInt(a[1]);
            // The bounds check covers a row that was removed while its editor was still open.
            if (Integer.parseInt(a[0]) == 0 && row < v_selezione.getInsiemeConto5().vettoreConto5.size()) {
                Conto5 c = (Conto5) v_selezione.getInsiemeConto5().vettoreConto5.elementAt(row);
                // The description comes from the typed code and replaces the old one only when it
                // is non-empty, so an unknown code keeps the previous description.
                String desc = f.descrizione_conto(f.id_conto5(tf.getText().trim()));
                if (desc != null && !desc.equals("")) c.setDescrizione(desc);
            }
        }
    }

    public class TextEditor extends RicercaCellEditor
    {
        public void newFilter(int col)
        {
            try {
                // The typed text is used as a case-insensitive regex on its column; for example,
                // "carb" in column 1 keeps "Carburante". An invalid pattern such as "(" is ignored
                // and the previous filter stays.
                andFilters.set(col, RowFilter.<VociDiAnalisiTableModel, Object>regexFilter("(?i)" + tf.getText(), col));
            } catch (PatternSyntaxException e) {
                return;
            }
            sorter.setRowFilter(RowFilter.andFilter(andFilters));
        }
    }

    private void filtro()
    {
        if (!in_filter) {
            in_filter = true;
            vfm.addRow(new String[] {"", "", "", ""});
            fixedScroll.setPreferredSize(new Dimension(400, 65));
            fixedTable.setCellSelectionEnabled(true);
            // Puts the cursor in the first search cell so the user can type at once.
            fixedTable.changeSelection(0, 0, false, false);
            fixedTable.requestFocus();
        } else {
            in_filter = false;
            vfm.deleteRow();
            // Resets every column to match-all, so the next opening starts with no filters.
            for (int i = 0; i < vtm.getColumnCount(); i++) andFilters.set(i, RowFilter.<VociDiAnalisiTableModel, Object>regexFilter("(?i)", i));
            sorter.setRowFilter(null);
            fixedScroll.setPreferredSize(new Dimension(400, 25));
        }
        // Revalidation is needed for the new preferred height of the search area to take effect.
        p.revalidate();
        formatta();
    }

    public void valueChanged(ListSelectionEvent e)
    {
        int viewRow = jTableVoci.getSelectedRow();
        // Ignores selection changes while editing so the form is not overwritten, and converts the
        // view row to the model index.
        if (viewRow >= 0 && !in_modifica) seleziona(jTableVoci.convertRowIndexToModel(viewRow));
    }

    // Doppio click: restituisce la descrizione della voce al chiamante e chiude
    public void scelta()
    {
        int viewRow = jTableVoci.getSelectedRow();
        // Does nothing without a selection or when the window was opened on its own.
        if (viewRow < 0 || chiamante == null) return;
        VoceDiAnalisi v = (VoceDiAnalisi) insieme_v.vettoreVociDiAnalisi.elementAt(jTableVoci.convertRowIndexToModel(viewRow));
        String d = v.getDescrizione_voce();
        // Uses an exact class match, so subclasses do not qualify, and acts only if the caller's
        // flag shows it opened this window.
        if (chiamante.getClass() == MyConto5.class && ((MyConto5) chiamante).f_vda_open) {
            ((MyConto5) chiamante).jTextVoceDiAnalisi.setText(d);
        }
        if (chiamante.getClass() == MyDocumentiAttivi.class && ((MyDocumentiAttivi) chiamante).f_vda_open) metti_in_riga(((MyDocumentiAttivi) chiamante).jTablePNRighe, d);
        if (chiamante.getClass() == DA_CANCELLARE_MyFattureAttive.class && ((DA_CANCELLARE_MyFattureAttive) chiamante).f_vda_open) metti_in_riga(((DA_CANCELLARE_MyFattureAttive) chiamante).jTablePNRighe, d);
        rilascia_chiamante();
        dispose();
    }

    /** La voce va nella colonna 5 (voce di analisi) della riga contabile in modifica del chiamante. */
    private void metti_in_riga(JTable t, String d)
    {
        // The row being edited takes precedence over the selected row.
        int row = t.isEditing() ? t.getEditingRow() : t.getSelectedRow();
        if (row >= 0 && t.getCellEditor() != null) {
            // Loads d into the caller's active editor for column 5, and stopCellEditing then
            // commits it to that row. This needs an active cell editor, which is why getCellEditor
            // is checked.
            t.getCellEditor().getTableCellEditorComponent(t, d, false, row, 5);
            t.getCellEditor().stopCellEditing();
        }
    }

    private void rilascia_chiamante()
    {
        if (chiamante == null) return;
        // Clears whichever flag belongs to the caller's class, so the caller can open this window
        // again.
        if (chiamante.getClass() == DA_CANCELLARE_MyFattureAttive.class) ((DA_CANCELLARE_MyFattureAttive) chiamante).f_vda_open = false;
        if (chiamante.getClass() == MyConto5.class) ((MyConto5) chiamante).f_vda_open = false;
        if (chiamante.getClass() == MyDocumentiAttivi.class) ((MyDocumentiAttivi) chiamante).f_vda_open = false;
    }
}
