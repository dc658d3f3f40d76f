/*
 * Shows the active responsibility centres from the database in a sortable, filterable list, with a
 * detail tab for editing a centre's name, type, parent and its percentage split onto operative
 * centres. filtra loads insieme_c into ctm and the parent combo. Selecting a list row runs
 * seleziona, which puts the centre into c_selezione, and riempi_campi copies it into the fields
 * and rtm. nuovo and modifica set in_modifica, and visualizzazione then swaps toolbars and locks
 * the list tab; salva runs check, costruisci, then insert or update and a reload. When opened as a
 * lookup, the caller's flag marks it busy, a double click writes the chosen name back, and
 * rilascia_chiamante clears the flag.
 */
package controlling.centri_di_responsabilita;

import anagrafiche.mezzi.MyMezzi;

import controlling.regole.MyRegole;
import controlling.ribaltamento.InsiemeRegoleRibaltamento;
import controlling.ribaltamento.RegolaRibaltamento;
import controlling.ribaltamento.RibaltamentoTableModel;

import tellebex.configurazioni.ConfigurazioneFinestre;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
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
 * Analitica \ Centri di Responsabilita': elenco, dettaglio e regole di ribaltamento dei centri non
 * operativi. Aperta con F4 da un chiamante (MyRegole, MyMezzi) restituisce il centro scelto con un
 * doppio click.
 */
public class MyCentriDiresponsabilita extends JInternalFrame implements ListSelectionListener
{
    String civetta_permessi;
    /**
     * size_diritti matches the length of array_diritti, which holds one entry.
     */
    public static int size_diritti = 1;
    public static String[] array_diritti = {"CONTROLLING_MENU_VISUALIZZA"};

    /**
     * Set by the frame that opens this one as a lookup; row_chiamante is the row of the caller's
     * rule table that the chosen name goes back to.
     */
    public JInternalFrame chiamante;
    public int row_chiamante;
    /**
     * True while this frame has its own lookup child open, so chiama_aiuto will not open a second
     * one.
     */
    public boolean f_centri_r = false;

    CentriDiResponsabilitaTableModel ctm = new CentriDiResponsabilitaTableModel();
    /**
     * cfm backs the one-row filter strip shown above the list, whose header also stands in for the
     * list's own header.
     */
    CentriDiResponsabilitaiFixedModel cfm = new CentriDiResponsabilitaiFixedModel();
    RibaltamentoTableModel rtm = new RibaltamentoTableModel();
    InsiemeCentriDiResponsabilita insieme_c = new InsiemeCentriDiResponsabilita();
    TableRowSorter<CentriDiResponsabilitaTableModel> sorter = new TableRowSorter<CentriDiResponsabilitaTableModel>(ctm);
    /**
     * Holds one regex filter per column of ctm; they are combined with AND, so a row must match
     * every column to stay visible.
     */
    ArrayList<RowFilter<CentriDiResponsabilitaTableModel, Object>> andFilters = new ArrayList<RowFilter<CentriDiResponsabilitaTableModel, Object>>();

    /**
     * An id of 0 means an unsaved centre or no selection; modifica and elimina do nothing in that
     * case.
     */
    public CentroDiResponsabilita c_selezione = new CentroDiResponsabilita();
    boolean in_filter = false, in_modifica = false, in_new = false;
    Funzioni f = new Funzioni();

    JTable jTableCentri = new JTable(ctm), fixedTable = new JTable(cfm);
    public JTable jTableRibaltamento = new JTable(rtm);
    JScrollPane fixedScroll = new JScrollPane(fixedTable);
    JPanel p = new JPanel(new BorderLayout());
    JTabbedPane jTabbedPane1 = new JTabbedPane();
    JToolBar jToolBar1 = new JToolBar(), jToolBarMod = new JToolBar();
    JButton jButtonNuovo, jButtonModifica, jButtonElimina, jButtonAddRegola, jButtonDelRegola;
    JToggleButton jButtonFiltra = new JToggleButton("Filtra");
    JTextField jTextCentro = new JTextField();
    JComboBox jComboTipo = new JComboBox(new String[] {"operativo", "non operativo"});
    JComboBox jComboPadre = new JComboBox();

    public MyCentriDiresponsabilita()
    {
        // A bare "(?i)" matches every row, so each column starts with a pass-all filter, and the
        // list gets exactly one slot per column for newFilter to replace.
        for (int i = 0; i < ctm.getColumnCount(); i++) andFilters.add(RowFilter.<CentriDiResponsabilitaTableModel, Object>regexFilter("(?i)", i));
        cfm.setFIXED_NUM(0);
        // initComponents must run before visualizzazione, because it creates the rule buttons that
        // visualizzazione enables and disables.
        initComponents();
        filtra();
        jTableCentri.getSelectionModel().addListSelectionListener(this);
        formatta();
        visualizzazione();
        // Restores the saved position and size, falling back to 200,0 and 660x450.
        setLocation(ConfigurazioneFinestre.GetPoint(getClass().getName(), new Point(200, 0)));
        setSize(ConfigurazioneFinestre.GetDimension(getClass().getName(), new Dimension(660, 450)));
    }

    private void initComponents()
    {
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
        setTitle("Analitica \\ Centri di Responsabilità");
        // Saves the location and size every time the frame is moved or resized.
        addComponentListener(new ComponentAdapter() {
            public void componentMoved(ComponentEvent evt) { ConfigurazioneFinestre.SetPoint(getClass().getName(), getLocation()); }
            public void componentResized(ComponentEvent evt) { ConfigurazioneFinestre.SetDimension(getClass().getName(), getSize()); }
        });
        addInternalFrameListener(new InternalFrameAdapter() {
            // Clears the caller's busy flag so the caller can open another lookup after this one
            // is closed by the user.
            public void internalFrameClosing(InternalFrameEvent e) { rilascia_chiamante(); }
        });
        jToolBar1.setRollover(true);
        jButtonNuovo = Funzioni.bottone(jToolBar1, "document-new", "Nuovo", new ActionListener() { public void actionPerformed(ActionEvent e) { nuovo(); } });
        jButtonModifica = Funzioni.bottone(jToolBar1, "accessories-text-editor", "Modifica", new ActionListener() { public void actionPerformed(ActionEvent e) { modifica(); } });
        jButtonElimina = Funzioni.bottone(jToolBar1, "user-trash", "Elimina", new ActionListener() { public void actionPerformed(ActionEvent e) { elimina(); } });
        jToolBar1.addSeparator();
        Funzioni.bottone(jToolBar1, "view-refresh", "Aggiorna", new ActionListener() { public void actionPerformed(ActionEvent e) { filtra(); formatta(); } });
        URL u = getClass().getResource("/tellebex/images/edit-find.png");
        // The icon is set only when the resource exists; otherwise the button shows text alone.
        if (u != null) jButtonFiltra.setIcon(new ImageIcon(u));
        jButtonFiltra.setFocusable(false);
        jButtonFiltra.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { filtro(); } });
        jToolBar1.add(jButtonFiltra);
        // jToolBarMod is built here but only appears in the frame when visualizzazione switches to
        // edit mode.
        Funzioni.bottone(jToolBarMod, "document-save-as", "Salva", new ActionListener() { public void actionPerformed(ActionEvent e) { salva(); } });
        Funzioni.bottone(jToolBarMod, "edit-undo", "Annulla", new ActionListener() { public void actionPerformed(ActionEvent e) { annulla(); } });
        getContentPane().add(jToolBar1, BorderLayout.NORTH);

        jTableCentri.setRowSorter(sorter);
        jTableCentri.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jTableCentri.setFillsViewportHeight(true);
        jTableCentri.addMouseListener(new MouseAdapter() {
            // A double click hands the centre back only when a caller exists; scelta returns at
            // once otherwise.
            public void mouseClicked(MouseEvent e) { if (e.getClickCount() == 2) scelta(); }
        });
        // A 25-pixel height shows just the header of fixedTable; filtro raises it to 65 to reveal
        // the filter row.
        fixedScroll.setPreferredSize(new Dimension(400, 25));
        p.add(fixedScroll, BorderLayout.NORTH);
        // l'intestazione e' quella della tabella di ricerca sopra
        p.add(new JScrollPane(jTableCentri) { public void setColumnHeaderView(java.awt.Component view) { } }, BorderLayout.CENTER);
        jTabbedPane1.addTab("Elenco", p);

        JPanel det = new JPanel(new GridBagLayout());
        Funzioni.aggiungi(det, new JLabel("Centro di Responsabilità"), 0, 0, 1, 10);
        jTextCentro.setPreferredSize(new Dimension(350, 27));
        Funzioni.aggiungi(det, jTextCentro, 0, 1, 1, 10);
        Funzioni.aggiungi(det, new JLabel("Tipo"), 0, 2, 1, 10);
        Funzioni.aggiungi(det, jComboTipo, 0, 3, 1, 10);
        Funzioni.aggiungi(det, new JLabel("Centro Padre"), 0, 4, 1, 10);
        Funzioni.aggiungi(det, jComboPadre, 0, 5, 1, 10);
        JPanel rib = new JPanel(new BorderLayout());
        rib.setBorder(BorderFactory.createTitledBorder("Ribaltamento sui centri operativi (F4 sul centro)"));
        jTableRibaltamento.setRowHeight(25);
        jTableRibaltamento.setSurrendersFocusOnKeystroke(true);
        rib.add(new JScrollPane(jTableRibaltamento), BorderLayout.CENTER);
        JPanel b = new JPanel();
        jButtonAddRegola = new JButton("+");
        jButtonDelRegola = new JButton("-");
        jButtonAddRegola.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { aggiungi_regola(); } });
        jButtonDelRegola.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { elimina_regola(); } });
        b.add(jButtonAddRegola);
        b.add(jButtonDelRegola);
        rib.add(b, BorderLayout.SOUTH);
        JPanel dett = new JPanel(new BorderLayout());
        dett.add(det, BorderLayout.NORTH);
        dett.add(rib, BorderLayout.CENTER);
        jTabbedPane1.addTab("Dettaglio", dett);
        getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
    }

    public void formatta()
    {
        jTableCentri.setDefaultRenderer(Object.class, new GenericTableRenderer());
        jTableCentri.setRowHeight(25);
        fixedTable.setRowHeight(30);
        // TextEditor edits the filter row and refilters the list as the user types; TextRigaEditor
        // lets F4 in the rule table open a lookup.
        fixedTable.setDefaultEditor(String.class, new TextEditor());
        fixedTable.setDefaultRenderer(String.class, new RicercaCellRenderer());
        jTableRibaltamento.setDefaultEditor(Object.class, new TextRigaEditor());
    }

    public void filtra()
    {
        // Only active centres are loaded, ordered by name.
        insieme_c.caricamento(" WHERE ctrl_centri_di_responsabilita.attivo=1 ", " ORDER BY ctrl_centri_di_responsabilita.centro_di_responsabilita");
        ctm.setDataCentriDiResponsabilita(insieme_c.vettoreCentriDiResponsabilita);
        // If the filter row is open, its filters are applied again to the freshly loaded data.
        sorter.setRowFilter(in_filter ? RowFilter.andFilter(andFilters) : null);
        Vector nomi = new Vector();
        // The blank first entry means "no parent"; costruisci turns it into id 0.
        nomi.add("");
        // Every active centre is offered as a parent, including the one being edited; costruisci
        // discards a parent equal to the centre itself.
        for (Iterator i = insieme_c.vettoreCentriDiResponsabilita.iterator(); i.hasNext();) nomi.add(((CentroDiResponsabilita) i.next()).getCentro_di_responsabilita());
        jComboPadre.setModel(new javax.swing.DefaultComboBoxModel(nomi));
    }

    public void seleziona(int row)
    {
        // row is a model index; valueChanged and annulla both pass model indices.
        c_selezione = (CentroDiResponsabilita) insieme_c.vettoreCentriDiResponsabilita.elementAt(row);
        // Details such as the rules are loaded before riempi_campi, because riempi_campi reads the
        // rule list.
        c_selezione.seleziona_dettagli();
        riempi_campi();
    }

    private void riempi_campi()
    {
        jTextCentro.setText(c_selezione.getCentro_di_responsabilita() == null ? "" : c_selezione.getCentro_di_responsabilita());
        // A centre with no type shows as "operativo", and one with no name or parent shows blank.
        jComboTipo.setSelectedItem(c_selezione.getTipo() == null ? "operativo" : c_selezione.getTipo());
        jComboPadre.setSelectedItem(c_selezione.getCdr_padre() == null ? "" : c_selezione.getCdr_padre());
        // The rule table is fed the centre's vettoreRegole; aggiungi_regola and elimina_regola
        // change that vector and then set it on rtm again.
        rtm.setDataRibaltamento(c_selezione.getInsieme_regole_ribaltamento().vettoreRegole);
        formatta();
    }

    public void visualizzazione()
    {
        jTextCentro.setEnabled(in_modifica);
        jComboTipo.setEnabled(in_modifica);
        jComboPadre.setEnabled(in_modifica);
        jTableRibaltamento.setEnabled(in_modifica);
        jButtonAddRegola.setEnabled(in_modifica);
        jButtonDelRegola.setEnabled(in_modifica);
        // Removes whichever toolbar should be hidden and puts the other in the NORTH slot;
        // Container.remove ignores a component that is not present, so calling this twice in one
        // mode still leaves a single toolbar.
        getContentPane().remove(in_modifica ? jToolBar1 : jToolBarMod);
        getContentPane().add(in_modifica ? jToolBarMod : jToolBar1, BorderLayout.NORTH);
        // Disabling the list tab during an edit stops the user from picking another centre;
        // valueChanged also ignores selection while in_modifica is set.
        jTabbedPane1.setEnabledAt(0, !in_modifica);
        getContentPane().validate();
        getContentPane().repaint();
    }

    private void ferma_editing()
    {
        // Commits a cell the user is still typing in, so check and costruisci read the typed value
        // rather than the old one.
        if (jTableRibaltamento.isEditing()) jTableRibaltamento.getCellEditor().stopCellEditing();
    }

    public void nuovo()
    {
        in_new = true;
        // Clearing the selection fires valueChanged with no selected row, which does nothing, so
        // the fresh blank centre is not overwritten.
        jTableCentri.getSelectionModel().clearSelection();
        // The new centre has id 0, which is why salva inserts it instead of updating.
        c_selezione = new CentroDiResponsabilita();
        c_selezione.setAttivo(1);
        riempi_campi();
        in_modifica = true;
        jTabbedPane1.setSelectedIndex(1);
        visualizzazione();
    }

    public void modifica()
    {
        // Without a saved selection there is nothing to edit, so the frame stays in view mode.
        if (c_selezione.getIdcentri_di_responsabilita() == 0) return;
        in_modifica = true;
        jTabbedPane1.setSelectedIndex(1);
        visualizzazione();
    }

    private boolean check()
    {
        String nome = jTextCentro.getText().trim();
        if (nome.equals("")) {
            JOptionPane.showMessageDialog(this, "Inserire il nome del Centro di Responsabilità");
            return false;
        }
        // A matching id that equals the current centre's own id is allowed, so renaming a centre
        // to its own name passes.
        int id = f.id_cdr_da_nome(nome);
        if (id != 0 && id != c_selezione.getIdcentri_di_responsabilita()) {
            JOptionPane.showMessageDialog(this, "Esiste già un Centro di Responsabilità con questo nome");
            return false;
        }
        double somma = 0;
        for (Iterator i = c_selezione.getInsieme_regole_ribaltamento().vettoreRegole.iterator(); i.hasNext();) {
            RegolaRibaltamento rr = (RegolaRibaltamento) i.next();
            // An operative id of 0 means the typed centre name was not resolved, so saving is
            // refused.
            if (rr.getId_cdr_operativo() == 0) {
                JOptionPane.showMessageDialog(this, "Il centro operativo " + rr.getCdrOperativo() + " non esiste");
                return false;
            }
            somma += rr.getPercentuale();
        }
        // Rule percentages must total 100, within 0.01: 60 + 40.005 passes, but 60 + 39.9 gives
        // 99.9 and is rejected. A centre with no rules skips this test.
        if (!c_selezione.getInsieme_regole_ribaltamento().vettoreRegole.isEmpty() && Math.abs(somma - 100) > 0.01) {
            JOptionPane.showMessageDialog(this, "La somma delle percentuali di ribaltamento è " + somma + " e non 100");
            return false;
        }
        return true;
    }

    private void costruisci()
    {
        c_selezione.setCentro_di_responsabilita(jTextCentro.getText().trim());
        c_selezione.setTipo(jComboTipo.getSelectedItem().toString());
        Object padre = jComboPadre.getSelectedItem();
        // A blank or missing parent gives id 0; a name that id_cdr_da_nome cannot resolve also
        // ends up as 0.
        int id_padre = (padre == null || padre.toString().equals("")) ? 0 : f.id_cdr_da_nome(padre.toString());
        // A centre cannot be its own parent, so that choice is stored as 0.
        c_selezione.setId_centro_padre(id_padre == c_selezione.getIdcentri_di_responsabilita() ? 0 : id_padre);
        int livello = 1;
        // The level is the parent's level plus one, taken from the list loaded by the last filtra;
        // for example, a parent at level 2 gives 3. With no parent, or a parent not in the list,
        // it stays 1.
        for (Iterator i = insieme_c.vettoreCentriDiResponsabilita.iterator(); i.hasNext();) {
            CentroDiResponsabilita c = (CentroDiResponsabilita) i.next();
            if (c.getIdcentri_di_responsabilita() == c_selezione.getId_centro_padre() && c_selezione.getId_centro_padre() != 0) livello = c.getLivello() + 1;
        }
        c_selezione.setLivello(livello);
    }

    public boolean salva()
    {
        ferma_editing();
        if (!check()) return false;
        costruisci();
        // On failure the flags are left set, so the user stays in edit mode with the typed data.
        boolean esito = in_new ? c_selezione.inserisci(true) : c_selezione.modifica(true);
        if (!esito) {
            JOptionPane.showMessageDialog(this, "Si è verificato un errore al momento del salvataggio del Centro di Responsabilità");
            return false;
        }
        in_new = false;
        in_modifica = false;
        filtra();
        visualizzazione();
        jTabbedPane1.setSelectedIndex(0);
        return true;
    }

    private void annulla()
    {
        ferma_editing();
        // The id is read before c_selezione is replaced, so the same centre can be found again
        // after the reload.
        int id = c_selezione.getIdcentri_di_responsabilita();
        in_new = false;
        in_modifica = false;
        // Reloads from the database and drops unsaved changes; an unsaved new centre has id 0, so
        // the detail is left blank.
        filtra();
        c_selezione = new CentroDiResponsabilita();
        riempi_campi();
        // Selects the centre again by id so the detail shows its stored values.
        for (int i = 0; id != 0 && i < insieme_c.vettoreCentriDiResponsabilita.size(); i++)
            if (((CentroDiResponsabilita) insieme_c.vettoreCentriDiResponsabilita.elementAt(i)).getIdcentri_di_responsabilita() == id) seleziona(i);
        visualizzazione();
        jTabbedPane1.setSelectedIndex(0);
    }

    public boolean elimina()
    {
        if (c_selezione.getIdcentri_di_responsabilita() == 0) return false;
        int res = JOptionPane.showConfirmDialog(this, "Sei sicuro di voler eliminare il Centro di Responsabilità " + c_selezione.getCentro_di_responsabilita() + "?");
        // Only an explicit Yes deletes; No, Cancel or closing the dialog returns false.
        if (res != JOptionPane.YES_OPTION) return false;
        boolean esito = c_selezione.elimina();
        // The selection is reset and the list reloaded whatever the outcome, but the detail fields
        // are not cleared.
        c_selezione = new CentroDiResponsabilita();
        filtra();
        return esito;
    }

    private void aggiungi_regola()
    {
        ferma_editing();
        RegolaRibaltamento rr = new RegolaRibaltamento();
        // A new rule starts with an empty operative centre name, so check rejects it until a valid
        // centre is entered.
        rr.setCdrOperativo("");
        rr.setAttivo(1);
        // For a centre that has not been saved yet this link is 0.
        rr.setId_cdr_non_operativo(c_selezione.getIdcentri_di_responsabilita());
        c_selezione.getInsieme_regole_ribaltamento().vettoreRegole.add(rr);
        rtm.setDataRibaltamento(c_selezione.getInsieme_regole_ribaltamento().vettoreRegole);
    }

    private void elimina_regola()
    {
        ferma_editing();
        int row = jTableRibaltamento.getSelectedRow();
        if (row < 0) return;
        // The selected view row is used directly as the vector index; no sorter is set on the rule
        // table.
        RegolaRibaltamento rr = (RegolaRibaltamento) c_selezione.getInsieme_regole_ribaltamento().vettoreRegole.remove(row);
        // Rules already stored, with a non-zero id, are moved to insieme_rr_da_el; rules never
        // saved are simply dropped.
        if (rr.getIdRibaltamento() != 0) c_selezione.getInsieme_rr_da_el().vettoreRegole.add(rr);
        rtm.setDataRibaltamento(c_selezione.getInsieme_regole_ribaltamento().vettoreRegole);
    }

    public class TextRigaEditor extends TextInsertEditor
    {
        public void chiama_aiuto(String col_row)
        {
            // col_row has the form "column_row": for example "0_3" means column 0, row 3. Only
            // column 0, the operative centre, opens a lookup.
            String[] a = col_row.split("_");
            if (!f_centri_r && Integer.parseInt(a[0]) == 0) {
                // The child lookup gets this frame as its caller and remembers the row, so scelta
                // can write the chosen name into that row.
                MyCentriDiresponsabilita oggetto = new MyCentriDiresponsabilita();
                oggetto.chiamante = MyCentriDiresponsabilita.this;
                oggetto.row_chiamante = Integer.parseInt(a[1]);
                getDesktopPane().add(oggetto);
                oggetto.setLocation(250, 120);
                oggetto.setVisible(true);
                oggetto.moveToFront();
                f_centri_r = true;
            }
        }
    }

    public class TextEditor extends RicercaCellEditor
    {
        public void newFilter(int col)
        {
            try {
                // The typed text follows the case-insensitive prefix. An invalid pattern such as
                // "[" throws, and the previous filter for that column stays in force.
                andFilters.set(col, RowFilter.<CentriDiResponsabilitaTableModel, Object>regexFilter("(?i)" + tf.getText(), col));
            } catch (PatternSyntaxException e) {
                return;
            }
            sorter.setRowFilter(RowFilter.andFilter(andFilters));
        }
    }

    private void filtro()
    {
        // Opening adds a blank filter row, enlarges the strip to show it and puts focus in its
        // first cell; closing removes the row and resets every column to pass-all.
        if (!in_filter) {
            in_filter = true;
            cfm.addRow(new String[] {"", "", ""});
            fixedScroll.setPreferredSize(new Dimension(400, 65));
            fixedTable.setCellSelectionEnabled(true);
            fixedTable.changeSelection(0, 0, false, false);
            fixedTable.requestFocus();
        } else {
            in_filter = false;
            cfm.deleteRow();
            for (int i = 0; i < ctm.getColumnCount(); i++) andFilters.set(i, RowFilter.<CentriDiResponsabilitaTableModel, Object>regexFilter("(?i)", i));
            sorter.setRowFilter(null);
            fixedScroll.setPreferredSize(new Dimension(400, 25));
        }
        p.revalidate();
        formatta();
    }

    public void valueChanged(ListSelectionEvent e)
    {
        int viewRow = jTableCentri.getSelectedRow();
        // The sorter may reorder or hide rows, so the view index is converted to a model index
        // before indexing insieme_c.
        if (viewRow >= 0 && !in_modifica) seleziona(jTableCentri.convertRowIndexToModel(viewRow));
    }

    /** Mette il nome nella cella col 0 della riga in modifica (o selezionata) della tabella del chiamante. */
    private void metti_in_tabella(JTable t, String nome, int row)
    {
        // A row of -1 means "use the row being edited, else the selected row"; with neither,
        // nothing is written.
        if (row < 0) row = t.isEditing() ? t.getEditingRow() : t.getSelectedRow();
        if (row < 0) return;
        // getCellEditor is non-null only while a cell is being edited: the name is loaded into the
        // editor, and stopping the edit commits it to the model. Otherwise the value is set
        // directly.
        if (t.getCellEditor() != null) {
            t.getCellEditor().getTableCellEditorComponent(t, nome, false, row, 0);
            t.getCellEditor().stopCellEditing();
        } else {
            t.setValueAt(nome, row, 0);
        }
    }

    // Doppio click: restituisce il centro scelto al chiamante e chiude
    public void scelta()
    {
        // Does nothing without a selection, or when the frame was opened standalone with no
        // caller.
        int viewRow = jTableCentri.getSelectedRow();
        if (viewRow < 0 || chiamante == null) return;
        CentroDiResponsabilita c = (CentroDiResponsabilita) insieme_c.vettoreCentriDiResponsabilita.elementAt(jTableCentri.convertRowIndexToModel(viewRow));
        String nome = c.getCentro_di_responsabilita();
        // Callers are matched by exact class and only while their busy flag is set. MyRegole gets
        // the name in its editing or selected row; another instance of this frame gets it in the
        // row recorded at opening.
        if (chiamante.getClass() == MyRegole.class && ((MyRegole) chiamante).f_centri_r) metti_in_tabella(((MyRegole) chiamante).jTableRegoleOperative, nome, -1);
        if (chiamante.getClass() == MyCentriDiresponsabilita.class && ((MyCentriDiresponsabilita) chiamante).f_centri_r) metti_in_tabella(((MyCentriDiresponsabilita) chiamante).jTableRibaltamento, nome, row_chiamante);
        if (chiamante.getClass() == MyMezzi.class && ((MyMezzi) chiamante).f_centri_open) {
            ((MyMezzi) chiamante).jTextCentroDiResponsabilita.setText(nome);
            ((MyMezzi) chiamante).jTextCentroDiResponsabilita.requestFocus();
        }
        // dispose does not fire internalFrameClosing, so the caller's flag is released explicitly
        // here.
        rilascia_chiamante();
        dispose();
    }

    private void rilascia_chiamante()
    {
        // Resets whichever busy flag the caller used to mark this lookup as open.
        if (chiamante == null) return;
        if (chiamante.getClass() == MyRegole.class) ((MyRegole) chiamante).f_centri_r = false;
        if (chiamante.getClass() == MyCentriDiresponsabilita.class) ((MyCentriDiresponsabilita) chiamante).f_centri_r = false;
        if (chiamante.getClass() == MyMezzi.class) ((MyMezzi) chiamante).f_centri_open = false;
    }
}
