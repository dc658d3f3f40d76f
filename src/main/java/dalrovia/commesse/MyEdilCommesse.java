/*
 * Lists construction jobs (commesse) and edits one in a detail tab that holds the CIG and CUP
 * codes and the linked tenders. The constructor checks the view right, builds the layout, loads
 * the list and then listens for row selection. Selecting a row calls seleziona, which loads the
 * job's details into the fields. nuovo and modifica set in_modifica, and visualizzazione turns
 * that flag into enabled fields and the right toolbar. salva runs check, then costruisci, then an
 * insert or an update, and reloads the list. When a MyGare is the caller, a double click writes
 * the chosen job back to it.
 */
package dalrovia.commesse;

import dalrovia.gare.EdilCommesseGareRif;
import dalrovia.gare.EdilCommesseRifTableModel;
import dalrovia.gare.InsiemeEdilCommesseGareRif;
import dalrovia.gare.MyGare;

import tellebex.MyDesktopWindow;
import tellebex.commesse.Commessa;
import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.PatternSyntaxException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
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
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableRowSorter;

import utils.DateField;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.GenericTableRenderer;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.TimeFormatter;

/**
 * Gare d'Appalto \ Commesse Edili: commessa (tabella commesse) con codici CIG e CUP e gare di
 * riferimento (il + apre le gare, che aggiungono quella scelta). Aperta da MyGare restituisce la
 * commessa scelta con un doppio click.
 */
public class MyEdilCommesse extends JInternalFrame implements ListSelectionListener
{
    String civetta_permessi;
    /**
     * The constructor checks both rights by literal string rather than by reading this array.
     */
    public static int size_diritti = 2;
    public static String[] array_diritti = {"GARE_VISUALIZZA", "GARE_MODIFICA"};

    /**
     * Window that opened this one; scelta and rilascia_chiamante act on it only when its class is
     * exactly MyGare.
     */
    public JInternalFrame chiamante;
    /**
     * Set after apri_gare has shown a MyGare; while it is true, apri_gare returns at once, so only
     * one tender window is opened from here.
     */
    public boolean f_c_open = false;
    /**
     * Job shown in the detail tab. After seleziona it is the same object as the list element;
     * nuovo and annulla replace it with an empty EdilCommessa.
     */
    public EdilCommessa c_selezione = new EdilCommessa();
    /**
     * Rows of the linked tenders of c_selezione; riempi_campi and elimina_gara point it at that
     * job's own vettoreRif.
     */
    public EdilCommesseRifTableModel rctm = new EdilCommesseRifTableModel();

    EdilCommesseTableModel ctm = new EdilCommesseTableModel();
    /**
     * Model for the search row above the list; filtro adds or removes its single input row.
     */
    EdilCommesseFixedModel cfm = new EdilCommesseFixedModel();
    InsiemeEdilCommesse insieme_c = new InsiemeEdilCommesse();
    TableRowSorter<EdilCommesseTableModel> sorter = new TableRowSorter<EdilCommesseTableModel>(ctm);
    /**
     * One regex filter per column of ctm, indexed by column number; the bare "(?i)" matches every
     * value, so columns left empty never exclude a row.
     */
    ArrayList<RowFilter<EdilCommesseTableModel, Object>> andFilters = new ArrayList<RowFilter<EdilCommesseTableModel, Object>>();
    /**
     * in_filter says whether the search row is shown, in_modifica whether the detail is being
     * edited, and in_new whether salva inserts rather than updates.
     */
    boolean in_filter = false, in_modifica = false, in_new = false;
    Funzioni f = new Funzioni();
    FunzioniDate fda = new FunzioniDate();

    JTable jTableCommesse = new JTable(ctm), fixedTable = new JTable(cfm), jTableGare = new JTable(rctm);
    /**
     * Height switches between 25 (header only) and 65 (header plus input row) in filtro.
     */
    JScrollPane fixedScroll = new JScrollPane(fixedTable);
    JPanel p = new JPanel(new BorderLayout());
    JTabbedPane jTabbedPane1 = new JTabbedPane();
    JToolBar jToolBar1 = new JToolBar(), jToolBarMod = new JToolBar();
    JButton jButtonNuovo, jButtonModifica, jButtonAddGara, jButtonDelGara;
    JToggleButton jButtonFiltra = new JToggleButton("Filtra");
    JTextField jTextNumero = new JTextField(), jTextAnno = new JTextField(), jTextDescrizioneBreve = new JTextField();
    JTextField jTextCommittente = new JTextField(), jTextCIG = new JTextField(), jTextCUP = new JTextField();
    JLabel jLabelCommittente = new JLabel("** Non Definito **");
    JTextArea jTextDescrizione = new JTextArea(3, 30), jTextNote = new JTextArea(3, 30);
    DateField data_apertura = new DateField(new TimeFormatter());

    public MyEdilCommesse()
    {
        // Without the view right, error 7.1 is reported and the frame is disposed; callers test
        // isClosed before adding such a frame, as apri_gare does with MyGare.
        if (!MyDesktopWindow.profilo.controllaPermesso("GARE_VISUALIZZA")) {
            Configurazioni.eccezione.gestisci("7.1", null);
            dispose();
            return;
        }
        // Filters must exist before any TextEditor.newFilter call, because that method replaces
        // them by column index with set.
        for (int i = 0; i < ctm.getColumnCount(); i++) andFilters.add(RowFilter.<EdilCommesseTableModel, Object>regexFilter("(?i)", i));
        cfm.setFIXED_NUM(0);
        initComponents();
        filtra();
        jTableCommesse.getSelectionModel().addListSelectionListener(this);
        formatta();
        // At start in_modifica is false, so this disables the fields and leaves jToolBar1 in
        // place.
        visualizzazione();
        // Without the modify right, Nuovo and Modifica are disabled; inside this window they are
        // the only ways into edit mode.
        if (!MyDesktopWindow.profilo.controllaPermesso("GARE_MODIFICA")) {
            jButtonNuovo.setEnabled(false);
            jButtonModifica.setEnabled(false);
        }
        // Position and size come from the saved window settings keyed by this class name, falling
        // back to 150,0 and 800x600.
        setLocation(ConfigurazioneFinestre.GetPoint(getClass().getName(), new Point(150, 0)));
        setSize(ConfigurazioneFinestre.GetDimension(getClass().getName(), new Dimension(800, 600)));
    }

    private void initComponents()
    {
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
        setTitle("Gare d'Appalto \\ Commesse Edili");
        addComponentListener(new ComponentAdapter() {
            public void componentMoved(ComponentEvent evt) { ConfigurazioneFinestre.SetPoint(getClass().getName(), getLocation()); }
            public void componentResized(ComponentEvent evt) { ConfigurazioneFinestre.SetDimension(getClass().getName(), getSize()); }
        });
        addInternalFrameListener(new InternalFrameAdapter() {
            // Closing the frame through its close control clears MyGare's flag, so that window can
            // open this one again.
            public void internalFrameClosing(InternalFrameEvent e) { rilascia_chiamante(); }
        });
        jToolBar1.setRollover(true);
        jButtonNuovo = Funzioni.bottone(jToolBar1, "document-new", "Nuovo", new ActionListener() { public void actionPerformed(ActionEvent e) { nuovo(); } });
        jButtonModifica = Funzioni.bottone(jToolBar1, "accessories-text-editor", "Modifica", new ActionListener() { public void actionPerformed(ActionEvent e) { modifica(); } });
        jToolBar1.addSeparator();
        // Aggiorna reloads from the database, keeping any active filter, and reapplies the table
        // renderers.
        Funzioni.bottone(jToolBar1, "view-refresh", "Aggiorna", new ActionListener() { public void actionPerformed(ActionEvent e) { filtra(); formatta(); } });
        URL u = getClass().getResource("/tellebex/images/edit-find.png");
        // The filter button gets its icon only if the image resource is found.
        if (u != null) jButtonFiltra.setIcon(new ImageIcon(u));
        jButtonFiltra.setFocusable(false);
        jButtonFiltra.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { filtro(); } });
        jToolBar1.add(jButtonFiltra);
        jToolBar1.addSeparator();
        Funzioni.bottone(jToolBar1, "document-print", "Stampa", new ActionListener() { public void actionPerformed(ActionEvent e) { stampa(); } });
        Funzioni.bottone(jToolBarMod, "document-save-as", "Salva", new ActionListener() { public void actionPerformed(ActionEvent e) { salva(); } });
        Funzioni.bottone(jToolBarMod, "edit-undo", "Annulla", new ActionListener() { public void actionPerformed(ActionEvent e) { annulla(); } });
        getContentPane().add(jToolBar1, BorderLayout.NORTH);

        jTableCommesse.setRowSorter(sorter);
        jTableCommesse.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jTableCommesse.setFillsViewportHeight(true);
        jTableCommesse.addMouseListener(new MouseAdapter() {
            // A double click on a job returns it to the caller through scelta.
            public void mouseClicked(MouseEvent e) { if (e.getClickCount() == 2) scelta(); }
        });
        fixedScroll.setPreferredSize(new Dimension(400, 25));
        p.add(fixedScroll, BorderLayout.NORTH);
        // l'intestazione e' quella della tabella di ricerca sopra
        p.add(new JScrollPane(jTableCommesse) { public void setColumnHeaderView(java.awt.Component view) { } }, BorderLayout.CENTER);
        jTabbedPane1.addTab("Elenco", p);

        JPanel det = new JPanel(new GridBagLayout());
        Funzioni.aggiungi(det, new JLabel("Numero"), 0, 0, 1, 0);
        Funzioni.aggiungi(det, new JLabel("Anno"), 1, 0, 1, 0);
        Funzioni.aggiungi(det, new JLabel("Data Apertura"), 2, 0, 1, 0);
        jTextNumero.setPreferredSize(new Dimension(80, 27));
        jTextAnno.setPreferredSize(new Dimension(60, 27));
        data_apertura.setPreferredSize(new Dimension(100, 27));
        Funzioni.aggiungi(det, jTextNumero, 0, 1, 1, 0);
        Funzioni.aggiungi(det, jTextAnno, 1, 1, 1, 0);
        Funzioni.aggiungi(det, data_apertura, 2, 1, 1, 0);
        Funzioni.aggiungi(det, new JLabel("Descrizione Breve"), 0, 2, 3, 0);
        Funzioni.aggiungi(det, jTextDescrizioneBreve, 0, 3, 3, 0);
        Funzioni.aggiungi(det, new JLabel("Descrizione"), 0, 4, 3, 0);
        Funzioni.aggiungi(det, new JScrollPane(jTextDescrizione), 0, 5, 3, 0);
        Funzioni.aggiungi(det, new JLabel("Committente (codice cliente)"), 0, 6, 3, 0);
        jTextCommittente.setPreferredSize(new Dimension(80, 27));
        Funzioni.aggiungi(det, jTextCommittente, 0, 7, 1, 0);
        Funzioni.aggiungi(det, jLabelCommittente, 1, 7, 2, 0);
        // When focus leaves the committente field, the label is refreshed from the typed client
        // code.
        jTextCommittente.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) { descrizione_committente(); }
        });
        Funzioni.aggiungi(det, new JLabel("Codice CIG"), 0, 8, 1, 0);
        Funzioni.aggiungi(det, new JLabel("Codice CUP"), 1, 8, 2, 0);
        jTextCIG.setPreferredSize(new Dimension(150, 27));
        Funzioni.aggiungi(det, jTextCIG, 0, 9, 1, 0);
        Funzioni.aggiungi(det, jTextCUP, 1, 9, 2, 0);
        Funzioni.aggiungi(det, new JLabel("Note"), 0, 10, 3, 0);
        Funzioni.aggiungi(det, new JScrollPane(jTextNote), 0, 11, 3, 0);
        JPanel gare = new JPanel(new BorderLayout());
        gare.setBorder(BorderFactory.createTitledBorder("Gare di riferimento (+ apre le gare)"));
        jTableGare.setRowHeight(25);
        gare.add(new JScrollPane(jTableGare), BorderLayout.CENTER);
        JPanel b = new JPanel();
        jButtonAddGara = new JButton("+");
        jButtonDelGara = new JButton("-");
        jButtonAddGara.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { apri_gare(); } });
        jButtonDelGara.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { elimina_gara(); } });
        b.add(jButtonAddGara);
        b.add(jButtonDelGara);
        gare.add(b, BorderLayout.SOUTH);
        JPanel dett = new JPanel(new BorderLayout());
        dett.add(det, BorderLayout.NORTH);
        dett.add(gare, BorderLayout.CENTER);
        jTabbedPane1.addTab("Dettaglio", dett);
        getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
    }

    public void formatta()
    {
        jTableCommesse.setDefaultRenderer(Object.class, new GenericTableRenderer());
        jTableCommesse.setRowHeight(25);
        fixedTable.setRowHeight(30);
        // String cells of the search row are edited by TextEditor, which applies the typed text as
        // a column filter.
        fixedTable.setDefaultEditor(String.class, new TextEditor());
        fixedTable.setDefaultRenderer(String.class, new RicercaCellRenderer());
    }

    public void filtra()
    {
        String order_by = " ORDER BY commesse.anno DESC, commesse.numero_commessa DESC ";
        // A nonzero righe_ricerca caps the rows loaded, for example 200 gives "LIMIT 0,200"; 0
        // loads every job.
        if (Configurazioni.righe_ricerca != 0) order_by = order_by + " LIMIT 0," + Configurazioni.righe_ricerca;
        insieme_c.caricamento("", order_by);
        ctm.setDataCommesse(insieme_c.vettoreCommesse);
        // The active filter is reapplied so a reload keeps the user's search.
        sorter.setRowFilter(in_filter ? RowFilter.andFilter(andFilters) : null);
    }

    public void seleziona(int row)
    {
        // row is a model index, already converted by valueChanged from the view index of the
        // sorted list.
        c_selezione = insieme_c.vettoreCommesse.get(row);
        // Details are loaded before riempi_campi reads the CIG, CUP and tender rows.
        c_selezione.seleziona_dettagli();
        riempi_campi();
    }

    private static String nn(String s) { return s == null ? "" : s; }

    private void riempi_campi()
    {
        Commessa c = c_selezione.getCommessa_wrapper();
        // A zero number or year, as on a new job, is shown as an empty field.
        jTextNumero.setText(c.getNumero() == 0 ? "" : "" + c.getNumero());
        jTextAnno.setText(c.getAnno() == 0 ? "" : "" + c.getAnno());
        // A job with no opening date shows today's date, which becomes the saved date if left
        // unchanged.
        data_apertura.setText(c.getData_apertura() == null ? FunzioniDate.dataCorrenteIt() : c.getData_apertura_it());
        jTextDescrizioneBreve.setText(nn(c.getDescrizione_breve()));
        jTextDescrizione.setText(nn(c.getDescrizione()));
        // The code is shown only when it is not null and the job has a nonzero id_anagrafica.
        jTextCommittente.setText(c.getCodice_cliente() == null || c.getId_anagrafica() == 0 ? "" : c.getCodice_cliente());
        jLabelCommittente.setText(c.getCommittente() == null ? "** Non Definito **" : c.getCommittente());
        jTextNote.setText(nn(c.getNote()));
        jTextCIG.setText(nn(c_selezione.getCodice_cig()));
        jTextCUP.setText(nn(c_selezione.getCodice_cup()));
        rctm.setDataCommesse(c_selezione.getInsieme_rif().vettoreRif);
    }

    private void descrizione_committente()
    {
        // A client code of type "C" that is not found returns 0, and the label falls back to "**
        // Non Definito **".
        int id = f.id_anagrafica_da_codice(jTextCommittente.getText().trim(), "C");
        jLabelCommittente.setText(id == 0 ? "** Non Definito **" : f.ragione_sociale_anagrafica(id));
    }

    public void visualizzazione()
    {
        // Number and year are never editable; the year is derived from the opening date in
        // costruisci.
        jTextNumero.setEnabled(false);
        jTextAnno.setEnabled(false);
        data_apertura.setEnabled(in_modifica);
        jTextDescrizioneBreve.setEnabled(in_modifica);
        jTextDescrizione.setEnabled(in_modifica);
        jTextCommittente.setEnabled(in_modifica);
        jTextNote.setEnabled(in_modifica);
        jTextCIG.setEnabled(in_modifica);
        jTextCUP.setEnabled(in_modifica);
        jButtonAddGara.setEnabled(in_modifica);
        jButtonDelGara.setEnabled(in_modifica);
        // Removes the toolbar of the other mode and adds the current one; removing a component
        // that is not present does nothing.
        getContentPane().remove(in_modifica ? jToolBar1 : jToolBarMod);
        getContentPane().add(in_modifica ? jToolBarMod : jToolBar1, BorderLayout.NORTH);
        // The list tab is disabled while editing, so the selected job cannot change under the open
        // detail.
        jTabbedPane1.setEnabledAt(0, !in_modifica);
        // Needed after swapping the toolbars so the new layout is shown.
        getContentPane().validate();
        getContentPane().repaint();
    }

    public void nuovo()
    {
        in_new = true;
        // The selection is cleared while in_modifica is still false; valueChanged then finds no
        // selected row and loads nothing.
        jTableCommesse.getSelectionModel().clearSelection();
        c_selezione = new EdilCommessa();
        riempi_campi();
        in_modifica = true;
        jTabbedPane1.setSelectedIndex(1);
        visualizzazione();
    }

    public void modifica()
    {
        // With no saved job selected (id 0) there is nothing to edit.
        if (c_selezione.getIdEdil_commessa() == 0) return;
        in_modifica = true;
        jTabbedPane1.setSelectedIndex(1);
        visualizzazione();
    }

    private boolean check()
    {
        // Checks run in order and stop at the first failure, showing its message: short
        // description, existing client as committente, then a valid date.
        if (jTextDescrizioneBreve.getText().trim().equals("")) {
            JOptionPane.showMessageDialog(this, "Inserire la descrizione breve");
            return false;
        }
        if (jTextCommittente.getText().trim().equals("") || f.id_anagrafica_da_codice(jTextCommittente.getText().trim(), "C") == 0) {
            JOptionPane.showMessageDialog(this, "Inserire il codice di un Cliente esistente come Committente");
            return false;
        }
        // The displayed date is converted with gira_data before check_data validates it, the same
        // conversion costruisci uses to save it.
        if (!FunzioniDate.check_data(FunzioniDate.gira_data(data_apertura.getText()))) {
            JOptionPane.showMessageDialog(this, "Inserire la data di apertura");
            return false;
        }
        return true;
    }

    private void costruisci()
    {
        Commessa c = c_selezione.getCommessa_wrapper();
        c.setData_apertura(FunzioniDate.gira_data(data_apertura.getText()));
        // The year is taken from the opening date, so a job opened in a given year is stored under
        // that year.
        c.setAnno(Integer.parseInt(FunzioniDate.anno(c.getData_apertura())));
        c.setDescrizione_breve(jTextDescrizioneBreve.getText().trim());
        c.setDescrizione(jTextDescrizione.getText());
        c.setNote(jTextNote.getText());
        // The client is looked up again; check has already made sure the code resolves to a
        // nonzero id.
        c.setId_anagrafica(f.id_anagrafica_da_codice(jTextCommittente.getText().trim(), "C"));
        c_selezione.setCodice_cig(jTextCIG.getText().trim());
        c_selezione.setCodice_cup(jTextCUP.getText().trim());
    }

    public boolean salva()
    {
        if (!check()) return false;
        costruisci();
        boolean esito = in_new ? c_selezione.inserisci(true) : c_selezione.modifica(true);
        // On failure the window stays in edit mode with the typed values kept, so the user can
        // retry or cancel.
        if (!esito) {
            JOptionPane.showMessageDialog(this, "Si è verificato un errore al momento del salvataggio della commessa");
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
        in_new = false;
        in_modifica = false;
        // Reloading replaces the list objects, which discards tender rows removed by elimina_gara
        // but never saved.
        filtra();
        jTableCommesse.getSelectionModel().clearSelection();
        c_selezione = new EdilCommessa();
        riempi_campi();
        visualizzazione();
        jTabbedPane1.setSelectedIndex(0);
    }

    private void apri_gare()
    {
        if (f_c_open) return;
        MyGare oggetto = new MyGare();
        // A MyGare whose constructor disposed it for lack of rights is not added to the desktop.
        if (oggetto.isClosed())
            return;
        // The tender window gets this frame as its caller before it is shown.
        oggetto.chiamante = this;
        getDesktopPane().add(oggetto);
        oggetto.setVisible(true);
        oggetto.moveToFront();
        f_c_open = true;
    }

    private void elimina_gara()
    {
        int row = jTableGare.getSelectedRow();
        // jTableGare has no sorter, so the selected row is also the index into vettoreRif.
        if (row < 0) return;
        EdilCommesseGareRif rif = c_selezione.getInsieme_rif().vettoreRif.remove(row);
        // Only rows already saved (nonzero idrif) are queued in the removal set, which is created
        // on first use; unsaved rows are simply dropped.
        if (rif.getIdrif() != 0) {
            if (c_selezione.getInsieme_rif_da_el() == null) c_selezione.setInsieme_rif_da_el(new InsiemeEdilCommesseGareRif());
            c_selezione.getInsieme_rif_da_el().vettoreRif.add(rif);
        }
        rctm.setDataCommesse(c_selezione.getInsieme_rif().vettoreRif);
    }

    private void stampa()
    {
        MyStampaEdilCommesse oggetto = new MyStampaEdilCommesse();
        getDesktopPane().add(oggetto);
        oggetto.setVisible(true);
        oggetto.moveToFront();
    }

    public class TextEditor extends RicercaCellEditor
    {
        public void newFilter(int col)
        {
            try {
                // The typed text becomes a case-insensitive regex found anywhere in the column,
                // for example "2023" in the year column keeps only rows whose year contains 2023.
                andFilters.set(col, RowFilter.<EdilCommesseTableModel, Object>regexFilter("(?i)" + tf.getText(), col));
            } catch (PatternSyntaxException e) {
                // An incomplete pattern such as "(" keeps the previous filters until the text is a
                // valid regex.
                return;
            }
            sorter.setRowFilter(RowFilter.andFilter(andFilters));
        }
    }

    private void filtro()
    {
        if (!in_filter) {
            in_filter = true;
            // Adds one empty input cell for each searchable column and moves focus to the first
            // cell so typing starts there.
            cfm.addRow(new String[] {"", "", "", "", ""});
            fixedScroll.setPreferredSize(new Dimension(400, 65));
            fixedTable.setCellSelectionEnabled(true);
            fixedTable.changeSelection(0, 0, false, false);
            fixedTable.requestFocus();
        } else {
            in_filter = false;
            cfm.deleteRow();
            // Turning the filter off resets every column to match-all, so the old search text is
            // gone when the row is shown again.
            for (int i = 0; i < ctm.getColumnCount(); i++) andFilters.set(i, RowFilter.<EdilCommesseTableModel, Object>regexFilter("(?i)", i));
            sorter.setRowFilter(null);
            fixedScroll.setPreferredSize(new Dimension(400, 25));
        }
        // Needed after changing fixedScroll's height; formatta then reapplies the search editor
        // and renderer.
        p.revalidate();
        formatta();
    }

    public void valueChanged(ListSelectionEvent e)
    {
        int viewRow = jTableCommesse.getSelectedRow();
        // Selection changes are ignored while editing, so a stray event cannot overwrite the job
        // being edited.
        if (viewRow >= 0 && !in_modifica) seleziona(jTableCommesse.convertRowIndexToModel(viewRow));
    }

    // Doppio click: restituisce numero/anno e descrizione della commessa a MyGare e chiude
    public void scelta()
    {
        int viewRow = jTableCommesse.getSelectedRow();
        if (viewRow < 0 || chiamante == null) return;
        Commessa c = insieme_c.vettoreCommesse.get(jTableCommesse.convertRowIndexToModel(viewRow)).getCommessa_wrapper();
        // The values are written only when the caller is exactly a MyGare that still has its flag
        // set, in the form numero/anno, for example "12/2023".
        if (chiamante.getClass() == MyGare.class && ((MyGare) chiamante).f_c_open) {
            ((MyGare) chiamante).jTextCommessa.setText(c.getNumero() + "/" + c.getAnno());
            ((MyGare) chiamante).jLabelDescrizioneCommessa.setText(c.getDescrizione_breve());
        }
        // dispose does not send the closing event, so the caller's flag is cleared here
        // explicitly.
        rilascia_chiamante();
        dispose();
    }

    private void rilascia_chiamante()
    {
        // Clears MyGare's flag so it can open this list again.
        if (chiamante != null && chiamante.getClass() == MyGare.class) ((MyGare) chiamante).f_c_open = false;
    }
}
