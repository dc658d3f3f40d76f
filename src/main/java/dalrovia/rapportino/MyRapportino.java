/*
 * Handles daily site reports, each tied to a production date and a job, with three row tables for
 * staff hours, vehicle hours and material issued. The list and its filters work the usual way:
 * filtra loads it, the search row filters it, and selecting a row calls seleziona and
 * riempi_campi. nuovo and modifica enter edit mode, and salva commits any open cell edit, then
 * runs check, costruisci and an insert or an update. The + and - buttons act on the row tab that
 * is showing; saved rows that are removed are kept in per-type removal sets. F4 on the job field
 * or on a first-column cell opens a chooser window with this frame as its caller, and each
 * f_*_open flag keeps only one of each kind open.
 */
package dalrovia.rapportino;

import anagrafiche.dipendenti.MyAnagDipendenti;
import anagrafiche.mezzi.MyMezzi;

import tellebex.MyDesktopWindow;
import tellebex.commesse.Commessa;
import tellebex.commesse.MyCommesse;
import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;
import tellebex.ore_impiego_mezzi.InsiemeOreMezzi;
import tellebex.ore_impiego_mezzi.OreMezzi;
import tellebex.ore_impiego_mezzi.OreMezziTableModel;
import tellebex.ore_impiego_personale.InsiemeOrePersonale;
import tellebex.ore_impiego_personale.OrePersonale;
import tellebex.ore_impiego_personale.OrePersonaleTableModel;
import tellebex.produzione.Produzione;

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
import java.math.BigDecimal;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.PatternSyntaxException;

import javax.swing.DefaultCellEditor;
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
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableRowSorter;

import magazzino.ddtIN.MyDDTIn;
import magazzino.movimenti.InsiemeMovimentiMagazzino;
import magazzino.movimenti.MovimentoMagazzino;
import magazzino.movimenti.MovimentoMagazzinoTableModel;
import magazzino.movimenti.MyGiacenzeOut;

import utils.DateField;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.GenericTableRenderer;
import utils.Quantita;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.TextInsertEditor;
import utils.TimeFormatter;

/**
 * Commesse e Produzione \ Rapportino: rapportino giornaliero di cantiere (edil_rapportini) su una
 * produzione (data e commessa) con ore del personale, ore dei mezzi e materiale scaricato. F4 sulle
 * celle e sulla commessa apre la scelta (dipendenti, mezzi, giacenze, commesse); "DDT" importa il
 * materiale di un DDT di acquisto.
 */
public class MyRapportino extends JInternalFrame implements ListSelectionListener
{
    String civetta_permessi;
    public static int size_diritti = 2;
    /**
     * The constructor checks both rights by literal string rather than by reading this array.
     */
    public static String[] array_diritti = {"Commesse_Visualizza", "Commesse_Modifica"};

    /**
     * One flag per chooser window, each set once that window has been opened; while it is true,
     * the matching open method or aiuto_riga branch does nothing.
     */
    public boolean f_commesse_open = false, f_ddi_open = false, f_materiale_open = false, f_personale_open = false, f_mezzi_open = false;
    /**
     * Report shown in the detail tab. After seleziona it is the list element itself; nuovo and
     * annulla replace it with an empty Rapportino.
     */
    public Rapportino r_selezione = new Rapportino();
    public MovimentoMagazzinoTableModel mtm = new MovimentoMagazzinoTableModel();
    /**
     * These tables are created in the constructor after the permission check and are bound to
     * optm, omtm and mtm.
     */
    public JTable jTableOrePersonale, jTableOreMezzi, jTableMateriale;
    public JTextField jTextCommessa = new JTextField();
    public JLabel jLabelDescrizioneCommessa = new JLabel("** Non Definito **");

    RapportiniTableModel rtm = new RapportiniTableModel();
    RapportiniFixedModel rfm = new RapportiniFixedModel();
    OrePersonaleTableModel optm = new OrePersonaleTableModel();
    OreMezziTableModel omtm = new OreMezziTableModel();
    InsiemeRapportini insieme_r = new InsiemeRapportini();
    TableRowSorter<RapportiniTableModel> sorter = new TableRowSorter<RapportiniTableModel>(rtm);
    /**
     * One regex filter per column of rtm, indexed by column; the bare "(?i)" matches everything,
     * so empty columns exclude nothing.
     */
    ArrayList<RowFilter<RapportiniTableModel, Object>> andFilters = new ArrayList<RowFilter<RapportiniTableModel, Object>>();
    /**
     * in_filter says whether the search row is shown, in_modifica whether the detail is being
     * edited, and in_new whether salva inserts.
     */
    boolean in_filter = false, in_modifica = false, in_new = false;
    Funzioni f = new Funzioni();

    JTable jTableRapportini = new JTable(rtm), fixedTable = new JTable(rfm);
    JScrollPane fixedScroll = new JScrollPane(fixedTable);
    JPanel p = new JPanel(new BorderLayout());
    /**
     * jTabbedRighe's tab indices 0, 1 and 2 (staff, vehicles, material) are relied on by the row
     * buttons, apri_ddt and TextRigaEditor.
     */
    JTabbedPane jTabbedPane1 = new JTabbedPane(), jTabbedRighe = new JTabbedPane();
    JToolBar jToolBar1 = new JToolBar(), jToolBarMod = new JToolBar();
    JButton jButtonNuovo, jButtonModifica, jButtonAdd, jButtonDel, jButtonDDT;
    JToggleButton jButtonFiltra = new JToggleButton("Filtra");
    DateField data = new DateField(new TimeFormatter());
    JTextField jTextMeteo = new JTextField(), jTextDescrizione = new JTextField();
    JTextArea jTextLavori = new JTextArea(4, 40), jTextNote = new JTextArea(2, 40);

    public MyRapportino()
    {
        // Without the view right, error 7.1 is reported and the frame disposed before any table is
        // built.
        if (!MyDesktopWindow.profilo.controllaPermesso("Commesse_Visualizza")) {
            Configurazioni.eccezione.gestisci("7.1", null);
            dispose();
            return;
        }
        jTableOrePersonale = new JTable(optm);
        jTableOreMezzi = new JTable(omtm);
        jTableMateriale = new JTable(mtm);
        // Filters must exist before TextEditor.newFilter replaces them by column index.
        for (int i = 0; i < rtm.getColumnCount(); i++) andFilters.add(RowFilter.<RapportiniTableModel, Object>regexFilter("(?i)", i));
        rfm.setFIXED_NUM(0);
        initComponents();
        filtra();
        jTableRapportini.getSelectionModel().addListSelectionListener(this);
        formatta();
        visualizzazione();
        // Without the modify right, Nuovo and Modifica are disabled, which leaves no way into edit
        // mode from this window.
        if (!MyDesktopWindow.profilo.controllaPermesso("Commesse_Modifica")) {
            jButtonNuovo.setEnabled(false);
            jButtonModifica.setEnabled(false);
        }
        // Position and size come from saved settings keyed by the class name, defaulting to 150,0
        // and 850x650.
        setLocation(ConfigurazioneFinestre.GetPoint(getClass().getName(), new Point(150, 0)));
        setSize(ConfigurazioneFinestre.GetDimension(getClass().getName(), new Dimension(850, 650)));
    }

    private JScrollPane tabella(JTable t)
    {
        t.setRowHeight(25);
        // Keystrokes typed on a cell go to the cell editor's component, so typing starts an edit
        // directly.
        t.setSurrendersFocusOnKeystroke(true);
        return new JScrollPane(t);
    }

    private void initComponents()
    {
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
        setTitle("Commesse e Produzione \\ Rapportino");
        addComponentListener(new ComponentAdapter() {
            public void componentMoved(ComponentEvent evt) { ConfigurazioneFinestre.SetPoint(getClass().getName(), getLocation()); }
            public void componentResized(ComponentEvent evt) { ConfigurazioneFinestre.SetDimension(getClass().getName(), getSize()); }
        });
        jToolBar1.setRollover(true);
        jButtonNuovo = Funzioni.bottone(jToolBar1, "document-new", "Nuovo", new ActionListener() { public void actionPerformed(ActionEvent e) { nuovo(); } });
        jButtonModifica = Funzioni.bottone(jToolBar1, "accessories-text-editor", "Modifica", new ActionListener() { public void actionPerformed(ActionEvent e) { modifica(); } });
        jToolBar1.addSeparator();
        Funzioni.bottone(jToolBar1, "view-refresh", "Aggiorna", new ActionListener() { public void actionPerformed(ActionEvent e) { filtra(); formatta(); } });
        URL u = getClass().getResource("/tellebex/images/edit-find.png");
        if (u != null) jButtonFiltra.setIcon(new ImageIcon(u));
        jButtonFiltra.setFocusable(false);
        jButtonFiltra.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { filtro(); } });
        jToolBar1.add(jButtonFiltra);
        Funzioni.bottone(jToolBarMod, "document-save-as", "Salva", new ActionListener() { public void actionPerformed(ActionEvent e) { salva(); } });
        Funzioni.bottone(jToolBarMod, "edit-undo", "Annulla", new ActionListener() { public void actionPerformed(ActionEvent e) { annulla(); } });
        getContentPane().add(jToolBar1, BorderLayout.NORTH);

        jTableRapportini.setRowSorter(sorter);
        jTableRapportini.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jTableRapportini.setFillsViewportHeight(true);
        fixedScroll.setPreferredSize(new Dimension(400, 25));
        p.add(fixedScroll, BorderLayout.NORTH);
        // l'intestazione e' quella della tabella di ricerca sopra
        p.add(new JScrollPane(jTableRapportini) { public void setColumnHeaderView(java.awt.Component view) { } }, BorderLayout.CENTER);
        jTabbedPane1.addTab("Elenco", p);

        JPanel det = new JPanel(new GridBagLayout());
        Funzioni.aggiungi(det, new JLabel("Data"), 0, 0, 1, 0);
        Funzioni.aggiungi(det, new JLabel("Commessa (F4)"), 1, 0, 1, 0);
        data.setPreferredSize(new Dimension(100, 27));
        jTextCommessa.setPreferredSize(new Dimension(100, 27));
        Funzioni.aggiungi(det, data, 0, 1, 1, 0);
        Funzioni.aggiungi(det, jTextCommessa, 1, 1, 1, 0);
        Funzioni.aggiungi(det, jLabelDescrizioneCommessa, 2, 1, 1, 0);
        jTextCommessa.addKeyListener(new KeyAdapter() {
            // F4 in the job field opens the job list.
            public void keyPressed(KeyEvent evt) { if (evt.getKeyCode() == KeyEvent.VK_F4) apri_commesse(); }
        });
        jTextCommessa.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent e) {
                // On focus loss the typed numero/anno is resolved and its short description shown,
                // or "** Non Definito **" when no job matches.
                Commessa c = commessa();
                jLabelDescrizioneCommessa.setText(c.getId() == 0 ? "** Non Definito **" : c.getDescrizione_breve());
            }
        });
        Funzioni.aggiungi(det, new JLabel("Descrizione"), 0, 2, 2, 0);
        Funzioni.aggiungi(det, new JLabel("Meteo"), 2, 2, 1, 0);
        jTextMeteo.setPreferredSize(new Dimension(150, 27));
        Funzioni.aggiungi(det, jTextDescrizione, 0, 3, 2, 0);
        Funzioni.aggiungi(det, jTextMeteo, 2, 3, 1, 0);
        Funzioni.aggiungi(det, new JLabel("Descrizione Lavori"), 0, 4, 3, 0);
        Funzioni.aggiungi(det, new JScrollPane(jTextLavori), 0, 5, 3, 0);
        Funzioni.aggiungi(det, new JLabel("Note"), 0, 6, 3, 0);
        Funzioni.aggiungi(det, new JScrollPane(jTextNote), 0, 7, 3, 0);

        jTabbedRighe.addTab("Ore Personale", tabella(jTableOrePersonale));
        jTabbedRighe.addTab("Ore Mezzi", tabella(jTableOreMezzi));
        // Added in this order so that staff, vehicles and material sit at tab indices 0, 1 and 2.
        jTabbedRighe.addTab("Materiale", tabella(jTableMateriale));
        JPanel b = new JPanel();
        jButtonAdd = new JButton("+");
        jButtonDel = new JButton("-");
        jButtonDDT = new JButton("DDT");
        jButtonAdd.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { aggiungi_riga(); } });
        jButtonDel.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { elimina_riga(); } });
        jButtonDDT.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { apri_ddt(); } });
        b.add(jButtonAdd);
        b.add(jButtonDel);
        b.add(jButtonDDT);
        JPanel righe = new JPanel(new BorderLayout());
        righe.add(jTabbedRighe, BorderLayout.CENTER);
        righe.add(b, BorderLayout.SOUTH);
        JPanel dett = new JPanel(new BorderLayout());
        dett.add(det, BorderLayout.NORTH);
        dett.add(righe, BorderLayout.CENTER);
        jTabbedPane1.addTab("Dettaglio", dett);
        getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
        addInternalFrameListener(new InternalFrameAdapter() {
            // Closing the frame commits any cell still being edited in the row tables.
            public void internalFrameClosing(InternalFrameEvent e) { ferma_editing(); }
        });
    }

    public void formatta()
    {
        jTableRapportini.setDefaultRenderer(Object.class, new GenericTableRenderer());
        jTableRapportini.setRowHeight(25);
        fixedTable.setRowHeight(30);
        fixedTable.setDefaultEditor(String.class, new TextEditor());
        fixedTable.setDefaultRenderer(String.class, new RicercaCellRenderer());
        // editori per classe: restano anche quando i modelli ricreano le colonne (setData...)
        jTableOrePersonale.setDefaultEditor(Object.class, new TextRigaEditor());
        // The entry type column offers these five fixed choices through a combo box.
        jTableOrePersonale.setDefaultEditor(JComboBox.class, new DefaultCellEditor(new JComboBox(new String[] {"ORE", "TRASFERTA", "ORE EXTRA", "TRASFERTA EXTRA", "CASSA INTEGRAZIONE"})));
        jTableOrePersonale.setDefaultRenderer(JComboBox.class, new RicercaCellRenderer());
        jTableOreMezzi.setDefaultEditor(Object.class, new TextRigaEditor());
        jTableMateriale.setDefaultEditor(Object.class, new TextRigaEditor());
    }

    public void filtra()
    {
        // Newest date first; reports on the same date are ordered by id, highest first.
        String order_by = " ORDER BY produzione.data DESC, edil_rapportini.idEdil_rapportino DESC ";
        // A nonzero righe_ricerca caps the rows, for example 100 gives "LIMIT 0,100"; 0 loads all.
        if (Configurazioni.righe_ricerca != 0) order_by = order_by + " LIMIT 0," + Configurazioni.righe_ricerca;
        insieme_r.caricamento("", order_by);
        rtm.setDataRapportini(insieme_r.vettoreR);
        // The active filter is reapplied so a reload keeps the user's search.
        sorter.setRowFilter(in_filter ? RowFilter.andFilter(andFilters) : null);
    }

    public void seleziona(int row)
    {
        // row is a model index, converted by valueChanged from the sorted view.
        r_selezione = insieme_r.vettoreR.get(row);
        r_selezione.seleziona_dettagli();
        riempi_campi();
    }

    private static String nn(String s) { return s == null ? "" : s; }

    private void riempi_campi()
    {
        Produzione pr = r_selezione.getRapportino_come_produzione();
        // A report without a date shows today's date.
        data.setText(pr.getData() == null ? FunzioniDate.dataCorrenteIt() : pr.getData_it());
        // The job field is left empty when the production has no job (idCommessa 0).
        jTextCommessa.setText(pr.getIdCommessa() == 0 ? "" : nn(pr.getNumero_commessa()));
        jLabelDescrizioneCommessa.setText(pr.getNome_commessa() == null ? "** Non Definito **" : pr.getNome_commessa());
        jTextDescrizione.setText(nn(pr.getDescrizione()));
        jTextNote.setText(nn(pr.getNote()));
        jTextMeteo.setText(nn(r_selezione.getMeteo()));
        jTextLavori.setText(nn(r_selezione.getDescrizione_lavori()));
        // Missing row sets are replaced with empty ones, so the tables, check and the row buttons
        // never meet a null set.
        if (r_selezione.getInsieme_ore_personale() == null) r_selezione.setInsieme_ore_personale(new InsiemeOrePersonale());
        if (r_selezione.getInsieme_ore_mezzi() == null) r_selezione.setInsieme_ore_mezzi(new InsiemeOreMezzi());
        if (r_selezione.getInsieme_m() == null) r_selezione.setInsieme_m(new InsiemeMovimentiMagazzino());
        // The removal sets are renewed on every fill, so rows removed from one report are never
        // carried over to another.
        r_selezione.setInsieme_op_el(new InsiemeOrePersonale());
        r_selezione.setInsieme_om_el(new InsiemeOreMezzi());
        r_selezione.setInsieme_m_da_el(new InsiemeMovimentiMagazzino());
        aggiorna_righe();
    }

    private void aggiorna_righe()
    {
        optm.setDataOP(r_selezione.getInsieme_ore_personale().vettoreOrePersonale);
        omtm.setDataOM(r_selezione.getInsieme_ore_mezzi().vettoreOreMezzi);
        mtm.setDataMagazzino(r_selezione.getInsieme_m().vettoreOM);
        // formatta is rerun after the models are reloaded so the row editors and renderers are set
        // again.
        formatta();
    }

    public void visualizzazione()
    {
        data.setEnabled(in_modifica);
        jTextCommessa.setEnabled(in_modifica);
        jTextDescrizione.setEnabled(in_modifica);
        jTextMeteo.setEnabled(in_modifica);
        jTextLavori.setEnabled(in_modifica);
        jTextNote.setEnabled(in_modifica);
        // The row tables are disabled outside edit mode, so their cells cannot be edited on a
        // report that is only being viewed.
        jTableOrePersonale.setEnabled(in_modifica);
        jTableOreMezzi.setEnabled(in_modifica);
        jTableMateriale.setEnabled(in_modifica);
        jButtonAdd.setEnabled(in_modifica);
        jButtonDel.setEnabled(in_modifica);
        jButtonDDT.setEnabled(in_modifica);
        // Removes the other mode's toolbar and adds the current one; removing a toolbar that is
        // not present does nothing.
        getContentPane().remove(in_modifica ? jToolBar1 : jToolBarMod);
        getContentPane().add(in_modifica ? jToolBarMod : jToolBar1, BorderLayout.NORTH);
        // The list tab is disabled while editing, so the selected report cannot change under the
        // open detail.
        jTabbedPane1.setEnabledAt(0, !in_modifica);
        getContentPane().validate();
        getContentPane().repaint();
    }

    private void ferma_editing()
    {
        JTable[] t = {jTableOrePersonale, jTableOreMezzi, jTableMateriale};
        // Commits the value being typed into its model, so the last edited cell counts when saving
        // and is not written to a shifted row when rows are added or removed.
        for (int i = 0; i < t.length; i++) if (t[i].isEditing()) t[i].getCellEditor().stopCellEditing();
    }

    public void nuovo()
    {
        in_new = true;
        jTableRapportini.getSelectionModel().clearSelection();
        r_selezione = new Rapportino();
        riempi_campi();
        in_modifica = true;
        jTabbedPane1.setSelectedIndex(1);
        visualizzazione();
    }

    public void modifica()
    {
        // With no saved report selected (id 0) there is nothing to edit.
        if (r_selezione.getIdRapportino() == 0) return;
        in_modifica = true;
        jTabbedPane1.setSelectedIndex(1);
        visualizzazione();
    }

    /** Commessa scritta come numero/anno, 0 se non esiste. */
    private Commessa commessa()
    {
        Commessa c = new Commessa();
        String[] na = jTextCommessa.getText().trim().split("/");
        // "12/2023" splits into "12" and "2023", both digits, and selects numero_commessa=12 AND
        // anno=2023; "12" or "12/x" returns the empty Commessa with id 0 unchanged.
        if (na.length != 2 || !na[0].trim().matches("\\d+") || !na[1].trim().matches("\\d+")) return c;
        c.seleziona(" WHERE commesse.numero_commessa=" + Integer.parseInt(na[0].trim()) + " AND commesse.anno=" + Integer.parseInt(na[1].trim()) + " ");
        return c;
    }

    private boolean check()
    {
        // Checks stop at the first failure: valid date, existing job, then every staff row and
        // every vehicle row.
        if (!FunzioniDate.check_data(FunzioniDate.gira_data(data.getText()))) {
            JOptionPane.showMessageDialog(this, "Inserire la data del rapportino");
            return false;
        }
        if (commessa().getId() == 0) {
            JOptionPane.showMessageDialog(this, "Inserire una commessa esistente (numero/anno, F4 per cercarla)");
            return false;
        }
        // Every staff row must have a chosen employee; a row added with + and never filled through
        // F4 has id 0 and blocks saving.
        for (OrePersonale op : r_selezione.getInsieme_ore_personale().vettoreOrePersonale) {
            if (op.getId_anag_personale() == 0) {
                JOptionPane.showMessageDialog(this, "Nelle ore del personale c'è un dipendente non valido");
                return false;
            }
        }
        // Every vehicle row must likewise have a chosen vehicle.
        for (OreMezzi om : r_selezione.getInsieme_ore_mezzi().vettoreOreMezzi) {
            if (om.getId_anag_mezzi() == 0) {
                JOptionPane.showMessageDialog(this, "Nelle ore dei mezzi c'è un mezzo non valido");
                return false;
            }
        }
        return true;
    }

    private void costruisci()
    {
        Produzione pr = r_selezione.getRapportino_come_produzione();
        // The job is looked up again so its id and short description are stored together.
        Commessa c = commessa();
        pr.setData(FunzioniDate.gira_data(data.getText()));
        pr.setIdCommessa(c.getId());
        pr.setNome_commessa(c.getDescrizione_breve());
        pr.setDescrizione(jTextDescrizione.getText());
        pr.setNote(jTextNote.getText());
        r_selezione.setMeteo(jTextMeteo.getText());
        r_selezione.setDescrizione_lavori(jTextLavori.getText());
    }

    public boolean salva()
    {
        // An open cell edit is committed before check reads the rows.
        ferma_editing();
        if (!check()) return false;
        costruisci();
        boolean esito = in_new ? r_selezione.inserisci(true) : r_selezione.modifica(true);
        if (!esito) {
            // The message suggests one likely cause of a failure, an existing report for the same
            // job on the same date.
            JOptionPane.showMessageDialog(this, "Si è verificato un errore al momento del salvataggio del rapportino\n(esiste già un rapportino per questa commessa in questa data?)");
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
        // Reloading discards unsaved changes, including rows added or removed in the tables.
        ferma_editing();
        in_new = false;
        in_modifica = false;
        filtra();
        jTableRapportini.getSelectionModel().clearSelection();
        r_selezione = new Rapportino();
        riempi_campi();
        visualizzazione();
        jTabbedPane1.setSelectedIndex(0);
    }

    private void aggiungi_riga()
    {
        // Committing first prevents a pending cell edit from landing on the wrong row once the
        // list changes.
        ferma_editing();
        int tab = jTabbedRighe.getSelectedIndex();
        if (tab == 0) {
            OrePersonale op = new OrePersonale();
            // Empty name strings, rather than null, are set on new staff rows.
            op.setCognome("");
            op.setNome("");
            r_selezione.getInsieme_ore_personale().vettoreOrePersonale.add(op);
        } else if (tab == 1) {
            OreMezzi om = new OreMezzi();
            om.setDenominazione("");
            r_selezione.getInsieme_ore_mezzi().vettoreOreMezzi.add(om);
        } else {
            MovimentoMagazzino mm = new MovimentoMagazzino();
            // A new material row is preset as an unloading for production (causale 6, code SP),
            // with a quantity of -1 because unloading reduces stock.
            mm.setId_causale_movimento(6);
            mm.setCodice_causale("SP");
            mm.setDescrizione_causale("SCARICO PER PRODUZIONE");
            mm.setQ_magazzino(new Quantita(BigDecimal.ONE).negate());
            r_selezione.getInsieme_m().vettoreOM.add(mm);
        }
        aggiorna_righe();
    }

    private void elimina_riga()
    {
        ferma_editing();
        int tab = jTabbedRighe.getSelectedIndex();
        // These tables have no sorter, so the selected row is also the index into the set's
        // vector.
        JTable t = tab == 0 ? jTableOrePersonale : tab == 1 ? jTableOreMezzi : jTableMateriale;
        int row = t.getSelectedRow();
        if (row < 0) return;
        if (tab == 0) {
            OrePersonale op = r_selezione.getInsieme_ore_personale().vettoreOrePersonale.remove(row);
            // Only saved rows (nonzero id) are queued for removal; unsaved rows are simply
            // dropped.
            if (op.getId() != 0) r_selezione.getInsieme_op_el().vettoreOrePersonale.add(op);
        } else if (tab == 1) {
            OreMezzi om = r_selezione.getInsieme_ore_mezzi().vettoreOreMezzi.remove(row);
            if (om.getId() != 0) r_selezione.getInsieme_om_el().vettoreOreMezzi.add(om);
        } else {
            MovimentoMagazzino mm = r_selezione.getInsieme_m().vettoreOM.remove(row);
            if (mm.getId() != 0) r_selezione.getInsieme_m_da_el().vettoreOM.add(mm);
        }
        aggiorna_righe();
    }

    private void apri(JInternalFrame oggetto)
    {
        getDesktopPane().add(oggetto);
        // Every chooser window opens at 200,100.
        oggetto.setLocation(200, 100);
        oggetto.setVisible(true);
        oggetto.moveToFront();
    }

    private void apri_commesse()
    {
        if (f_commesse_open) return;
        MyCommesse oggetto = new MyCommesse();
        // A MyCommesse disposed for lack of rights is not added.
        if (oggetto.isClosed())
            return;
        oggetto.chiamante = this;
        apri(oggetto);
        f_commesse_open = true;
    }

    private void apri_ddt()
    {
        if (f_ddi_open) return;
        ferma_editing();
        MyDDTIn oggetto = new MyDDTIn();
        if (oggetto.isClosed())
            return;
        oggetto.chiamante = this;
        apri(oggetto);
        f_ddi_open = true;
        // Switches to the material tab, the rows that a purchase delivery note adds to.
        jTabbedRighe.setSelectedIndex(2);
    }

    /** F4 sulla prima colonna: dipendenti, mezzi o giacenze secondo la tabella. */
    public void aiuto_riga(JTable t, int row)
    {
        if (t == jTableOrePersonale && !f_personale_open) {
            MyAnagDipendenti oggetto = new MyAnagDipendenti();
            if (oggetto.isClosed())
                return;
            oggetto.chiamante = this;
            // The chooser gets the index of the row that asked for help in row_chiamante.
            oggetto.row_chiamante = row;
            apri(oggetto);
            f_personale_open = true;
        }
        if (t == jTableOreMezzi && !f_mezzi_open) {
            MyMezzi oggetto = new MyMezzi();
            oggetto.chiamante = this;
            oggetto.row_chiamante = row;
            apri(oggetto);
            f_mezzi_open = true;
        }
        if (t == jTableMateriale && !f_materiale_open) {
            MyGiacenzeOut oggetto = new MyGiacenzeOut();
            oggetto.chiamante = this;
            oggetto.row_chiamante = row;
            oggetto.visualizzazione();
            apri(oggetto);
            f_materiale_open = true;
        }
    }

    public class TextRigaEditor extends TextInsertEditor
    {
        public void chiama_aiuto(String col_row)
        {
            // col_row has the form column_row; "0_3" means F4 in column 0 of row 3, which opens
            // the chooser for row 3 of the table on the selected tab, while other columns do
            // nothing.
            String[] a = col_row.split("_");
            int tab = jTabbedRighe.getSelectedIndex();
            if (Integer.parseInt(a[0]) == 0) aiuto_riga(tab == 0 ? jTableOrePersonale : tab == 1 ? jTableOreMezzi : jTableMateriale, Integer.parseInt(a[1]));
        }
    }

    public class TextEditor extends RicercaCellEditor
    {
        public void newFilter(int col)
        {
            try {
                // The typed text becomes a case-insensitive regex found anywhere in the column,
                // for example "rossi" keeps rows containing Rossi.
                andFilters.set(col, RowFilter.<RapportiniTableModel, Object>regexFilter("(?i)" + tf.getText(), col));
            } catch (PatternSyntaxException e) {
                // An incomplete pattern leaves the previous filters in place.
                return;
            }
            sorter.setRowFilter(RowFilter.andFilter(andFilters));
        }
    }

    private void filtro()
    {
        if (!in_filter) {
            in_filter = true;
            // Adds one empty input cell per searchable column and focuses the first.
            rfm.addRow(new String[] {"", "", ""});
            fixedScroll.setPreferredSize(new Dimension(400, 65));
            fixedTable.setCellSelectionEnabled(true);
            fixedTable.changeSelection(0, 0, false, false);
            fixedTable.requestFocus();
        } else {
            in_filter = false;
            rfm.deleteRow();
            // Switching off resets every column to match-all and removes the filter from the
            // sorter.
            for (int i = 0; i < rtm.getColumnCount(); i++) andFilters.set(i, RowFilter.<RapportiniTableModel, Object>regexFilter("(?i)", i));
            sorter.setRowFilter(null);
            fixedScroll.setPreferredSize(new Dimension(400, 25));
        }
        p.revalidate();
        formatta();
    }

    public void valueChanged(ListSelectionEvent e)
    {
        int viewRow = jTableRapportini.getSelectedRow();
        // Selection is ignored while editing, and the view row is converted to the model row
        // because the list may be sorted or filtered.
        if (viewRow >= 0 && !in_modifica) seleziona(jTableRapportini.convertRowIndexToModel(viewRow));
    }
}
