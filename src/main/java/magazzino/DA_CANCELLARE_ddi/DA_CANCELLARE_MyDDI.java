/*
 * Lists received transport documents and edits one of them together with its stock rows, using an
 * "Elenco" tab and a "Dettaglio" tab. filtra loads the documents and, when fornitore_fpdiff has an
 * id, narrows them in memory. The list's selection listener then loads the selected document into
 * the detail tab through seleziona and riempi_campi, but not while editing. nuovo and modifica set
 * in_new and in_modifica, which visualizzazione turns into enabled fields and a swapped toolbar.
 * salva runs check and costruisci, inserts or updates, and reloads the list. A double click hands
 * the chosen document to a calling deferred invoice, and F4 on an article cell opens the stock
 * window, guarded by aiuto_riga_open.
 */
package magazzino.DA_CANCELLARE_ddi;

import anagrafiche.clienti_fornitori.Anagrafica;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;

import java.awt.BorderLayout;
import java.awt.Component;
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
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.PatternSyntaxException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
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
import javax.swing.SwingConstants;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableRowSorter;

import magazzino.DA_CANCELLARE_fp_riepilogative.DA_CANCELLARE_MyFatturaDifferita;
import magazzino.articoli.Articolo;
import magazzino.giacenze.DA_CANCELLARE_MyGiacenze;
import magazzino.magazzino.DA_CANCELLARE_InsiemeOggettiMagazzino;
import magazzino.magazzino.DA_CANCELLARE_MagazzinoDDITableModel;
import magazzino.magazzino.DA_CANCELLARE_OggettoMagazzino;

import utils.ClientiFornitoriField;
import utils.FunzioniDate;
import utils.GenericTableRenderer;
import utils.MyTrace;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.TextInsertEditor;

/**
 * Documenti di trasporto ricevuti (vecchia gestione, tabella mmag_ddi) con le righe di magazzino.
 * Aperta dalla fattura differita (chiamante) mostra i DDT non fatturati del fornitore fornitore_fpdiff
 * e col doppio click aggiunge il DDT scelto alla fattura.
 */
public class DA_CANCELLARE_MyDDI extends JInternalFrame implements ListSelectionListener {

    String civetta_permessi;
    /**
     * Count of entries in array_diritti; controlla_diritti checks the modify right by its literal
     * name.
     */
    public static int size_diritti = 2;
    public static String[] array_diritti = {
        "DDI_Visualizza",
        "DDI_Modifica"
    };

    /**
     * Its vettoreDDI backs the list, and filtra may replace it with a filtered vector, so model
     * row indexes always refer to the current one.
     */
    DA_CANCELLARE_InsiemeDDI insieme_ddi = new DA_CANCELLARE_InsiemeDDI();
    DA_CANCELLARE_DDITableModel dtm = new DA_CANCELLARE_DDITableModel();
    DA_CANCELLARE_DDIFixedModel dfm = new DA_CANCELLARE_DDIFixedModel();
    /**
     * Shows the stock rows of ddi_selezione.
     */
    DA_CANCELLARE_MagazzinoDDITableModel mtm = new DA_CANCELLARE_MagazzinoDDITableModel();
    JTable jTableDDI = new JTable(dtm);
    /**
     * One-row table above the list that takes the filter text.
     */
    JTable fixedTable = new JTable(dfm);
    JScrollPane fixedScroll;
    TableRowSorter<DA_CANCELLARE_DDITableModel> sorter = new TableRowSorter<DA_CANCELLARE_DDITableModel>(dtm);
    /**
     * One case-insensitive regex filter per column, ANDed together.
     */
    ArrayList<RowFilter<DA_CANCELLARE_DDITableModel, Object>> andFilters = new ArrayList<RowFilter<DA_CANCELLARE_DDITableModel, Object>>();
    public JTable jTableMagazzino = new JTable(mtm);

    boolean in_filter = false;
    boolean in_modifica = false;
    boolean in_new = false;

    /**
     * Document shown in Dettaglio; modifica does nothing while it is null.
     */
    public DA_CANCELLARE_DDI ddi_selezione;
    public JInternalFrame chiamante;
    public int row_chiamante;
    /**
     * filtra narrows the list to this supplier only when its id is non-zero.
     */
    public Anagrafica fornitore_fpdiff = new Anagrafica();
    /**
     * Set when the stock window is opened and checked before opening another.
     */
    public boolean aiuto_riga_open = false;

    JToolBar jToolBar1 = new JToolBar(), jToolBarMod = new JToolBar();
    JButton jButtonNuovo, jButtonModifica;
    JTabbedPane jTabbedPane1 = new JTabbedPane();
    JPanel p = new JPanel(new BorderLayout());
    JTextField jTextNDoc = new JTextField(), jTextAnnoDoc = new JTextField(), jTextDataDoc = new JTextField();
    JTextField jTextDescrizione = new JTextField();
    ClientiFornitoriField jTextFornitore;
    JLabel jLabelF = new JLabel();
    JButton jButtonAddRiga, jButtonDelRiga;

    /**
     * Sorter and filters are set before the tables are built. The listener is added after the
     * first load and before formatta, whose selection of row 0 then loads that document into
     * Dettaglio.
     */
    public DA_CANCELLARE_MyDDI() {
        jTableDDI.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jTableDDI.setRowSorter(sorter);
        for (int i = 0; i < dtm.getColumnCount(); i++) {
            andFilters.add(i, RowFilter.<DA_CANCELLARE_DDITableModel, Object>regexFilter("(?i)", i));
        }
        dfm.setFIXED_NUM(0);
        initComponents();
        filtra();
        jTableDDI.getSelectionModel().addListSelectionListener(this);
        formatta();
        visualizzazione();
        controlla_diritti();
        setLocation(ConfigurazioneFinestre.GetPoint(getClass().getName(), new Point(200, 0)));
        setSize(ConfigurazioneFinestre.GetDimension(getClass().getName(), new Dimension(800, 550)));
    }

    /**
     * Without the modify right, Nuovo and Modifica are disabled and the window can only be viewed
     * and used for choosing.
     */
    private void controlla_diritti() {
        if (!MyDesktopWindow.profilo.controllaPermesso("DDI_Modifica")) {
            jButtonNuovo.setEnabled(false);
            jButtonModifica.setEnabled(false);
        }
    }

    /**
     * Loads the icon from /tellebex/images and puts the text below it; the button takes no focus.
     */
    private JButton bottone(JToolBar tb, String testo, String icona, ActionListener al) {
        JButton b = new JButton(testo, new ImageIcon(getClass().getResource("/tellebex/images/" + icona)));
        b.setFocusable(false);
        b.setVerticalTextPosition(SwingConstants.BOTTOM);
        b.setHorizontalTextPosition(SwingConstants.CENTER);
        b.addActionListener(al);
        tb.add(b);
        return b;
    }

    /**
     * Label in the first column; the component fills the second column and takes the extra width.
     */
    private void riga(JPanel pn, int y, String etichetta, Component c) {
        GridBagConstraints g = new GridBagConstraints();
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
        setTitle("Magazzino \\ DDT ricevuti");
        jButtonNuovo = bottone(jToolBar1, "Nuovo", "document-new.png", new ActionListener() {
            public void actionPerformed(ActionEvent e) { nuovo(); }
        });
        jButtonModifica = bottone(jToolBar1, "Modifica", "accessories-text-editor.png", new ActionListener() {
            public void actionPerformed(ActionEvent e) { modifica(); }
        });
        jToolBar1.addSeparator();
        // Refresh reloads the list and reapplies formatting, which also selects the first row.
        bottone(jToolBar1, "", "view-refresh.png", new ActionListener() {
            public void actionPerformed(ActionEvent e) { filtra(); formatta(); }
        });
        final JToggleButton jButtonFiltra = new JToggleButton(new ImageIcon(getClass().getResource("/tellebex/images/edit-find.png")));
        jButtonFiltra.setFocusable(false);
        jButtonFiltra.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { filtro(); }
        });
        jToolBar1.add(jButtonFiltra);
        bottone(jToolBarMod, "Salva", "document-save-as.png", new ActionListener() {
            public void actionPerformed(ActionEvent e) { salva(); }
        });
        bottone(jToolBarMod, "Annulla", "edit-undo.png", new ActionListener() {
            public void actionPerformed(ActionEvent e) { annulla(); }
        });

        // Ignoring setColumnHeaderView keeps jTableDDI's own header out of the scroll pane; the
        // fixedTable placed above the list takes that place.
        JScrollPane scroll = new JScrollPane(jTableDDI) {
            @Override
            public void setColumnHeaderView(Component view) {
            }
        };
        fixedScroll = new JScrollPane(fixedTable);
        fixedScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        // Height fits the header alone; filtro grows it to 65 while the filter row is shown.
        fixedScroll.setPreferredSize(new Dimension(400, 25));
        jTableDDI.setFillsViewportHeight(true);
        jTableDDI.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) scegli();
            }
        });
        p.add(scroll, BorderLayout.CENTER);
        p.add(fixedScroll, BorderLayout.NORTH);
        jTabbedPane1.addTab("Elenco", p);

        // Supplier field with an "F" prefix; when it loses focus it completes the entry and shows
        // the company name, or an empty label when there is no match.
        jTextFornitore = new ClientiFornitoriField(this, "F") {
            @Override
            public void focusLost(FocusEvent evt) {
                completaAutomaticamente();
                jLabelF.setText(getAnagrafica() == null ? "" : getAnagrafica().getRagione_sociale());
            }
        };
        JPanel t = new JPanel(new GridBagLayout());
        riga(t, 0, "Numero DDT", jTextNDoc);
        riga(t, 1, "Anno", jTextAnnoDoc);
        riga(t, 2, "Data DDT (gg-mm-aaaa)", jTextDataDoc);
        riga(t, 3, "Fornitore (F4)", jTextFornitore);
        riga(t, 4, "", jLabelF);
        riga(t, 5, "Descrizione", jTextDescrizione);
        JPanel bottoni = new JPanel(new FlowLayout(FlowLayout.LEFT));
        jButtonAddRiga = new JButton("Aggiungi riga");
        jButtonAddRiga.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { aggiungi_riga(); }
        });
        jButtonDelRiga = new JButton("Elimina riga");
        jButtonDelRiga.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { elimina_riga(); }
        });
        bottoni.add(jButtonAddRiga);
        bottoni.add(jButtonDelRiga);
        JPanel nord = new JPanel(new BorderLayout());
        nord.add(t, BorderLayout.CENTER);
        nord.add(bottoni, BorderLayout.SOUTH);
        JPanel dettaglio = new JPanel(new BorderLayout());
        dettaglio.add(nord, BorderLayout.NORTH);
        jTableMagazzino.setRowHeight(25);
        dettaglio.add(new JScrollPane(jTableMagazzino), BorderLayout.CENTER);
        jTabbedPane1.addTab("Dettaglio", dettaglio);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(jToolBar1, BorderLayout.NORTH);
        getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
        // Closed rather than closing, so it also runs after dispose in scegli; the exact class
        // test excludes subclasses of the invoice frame.
        addInternalFrameListener(new InternalFrameAdapter() {
            @Override
            public void internalFrameClosed(InternalFrameEvent e) {
                if (chiamante != null && chiamante.getClass() == DA_CANCELLARE_MyFatturaDifferita.class) {
                    ((DA_CANCELLARE_MyFatturaDifferita) chiamante).f_ddi_open = false;
                }
            }
        });
        // Position and size are stored per class name and read back in the constructor.
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentMoved(ComponentEvent e) {
                ConfigurazioneFinestre.SetPoint(DA_CANCELLARE_MyDDI.this.getClass().getName(), getLocation());
            }

            @Override
            public void componentResized(ComponentEvent e) {
                ConfigurazioneFinestre.SetDimension(DA_CANCELLARE_MyDDI.this.getClass().getName(), getSize());
            }
        });
    }

    /**
     * The row table and row buttons follow in_modifica too; disabling the Elenco tab while editing
     * keeps the list selection from changing the document.
     */
    public void visualizzazione() {
        Component[] campi = {jTextNDoc, jTextAnnoDoc, jTextDataDoc, jTextFornitore, jTextDescrizione, jTableMagazzino, jButtonAddRiga, jButtonDelRiga};
        for (Component c : campi) {
            c.setEnabled(in_modifica);
        }
        getContentPane().remove(in_modifica ? jToolBar1 : jToolBarMod);
        getContentPane().add(in_modifica ? jToolBarMod : jToolBar1, BorderLayout.NORTH);
        jTabbedPane1.setEnabledAt(0, !in_modifica);
        getContentPane().validate();
        getContentPane().repaint();
    }

    /**
     * Selecting row 0 makes valueChanged load the first listed document when the selection
     * changes; renderers and editors are set again on each call.
     */
    public void formatta() {
        jTableDDI.setDefaultRenderer(Object.class, new GenericTableRenderer());
        if (jTableDDI.getRowCount() > 0) {
            jTableDDI.getSelectionModel().setSelectionInterval(0, 0);
        }
        fixedTable.setRowHeight(30);
        fixedTable.setDefaultEditor(String.class, new TextEditor());
        fixedTable.setDefaultRenderer(Object.class, new RicercaCellRenderer());
        jTableMagazzino.setDefaultEditor(Object.class, new TextMagazzinoEditor());
    }

    /**
     * Carica i DDT ricevuti, i più recenti per primi. Con un fornitore in fornitore_fpdiff restano solo
     * i suoi DDT non ancora collegati a una fattura.
     */
    public void filtra() {
        // Newest documents first, then by number.
        String o = " ORDER BY mmag_ddi.data_ddt DESC, mmag_ddi.numero_ddt DESC ";
        insieme_ddi.caricamento("", o);
        // For example, with supplier id 12, a document (12, "DDT", registry 0) is kept, while (12,
        // "DDT", 5) and (7, "DDT", 0) are dropped.
        if (fornitore_fpdiff != null && fornitore_fpdiff.getIdanag() != 0) {
            Vector v = new Vector();
            Iterator i = insieme_ddi.vettoreDDI.iterator();
            while (i.hasNext()) {
                DA_CANCELLARE_DDI d = (DA_CANCELLARE_DDI) i.next();
                if (d.getId_anagrafica() == fornitore_fpdiff.getIdanag() && d.getTipo_ddi().equals("DDT") && d.getId_registro() == 0) {
                    v.add(d);
                }
            }
            // Replacing the vector means riga_modello and seleziona index the filtered list.
            insieme_ddi.vettoreDDI = v;
        }
        dtm.setDataDDI(insieme_ddi.vettoreDDI);
    }

    /**
     * Returns the model index of the selected row, or -1 when nothing is selected or the index is
     * past the loaded list.
     */
    private int riga_modello() {
        int v = jTableDDI.getSelectedRow();
        if (v < 0) return -1;
        int m = jTableDDI.convertRowIndexToModel(v);
        return m < insieme_ddi.vettoreDDI.size() ? m : -1;
    }

    public void seleziona(int row) {
        // seleziona_dettagli runs before riempi_campi, which reads the document's stock rows.
        ddi_selezione = (DA_CANCELLARE_DDI) insieme_ddi.vettoreDDI.get(row);
        ddi_selezione.seleziona_dettagli();
        riempi_campi();
    }

    private void riempi_campi() {
        jTextNDoc.setText(ddi_selezione.getN_doc());
        // A year of 0 shows as empty.
        jTextAnnoDoc.setText(ddi_selezione.getAnno_doc() == 0 ? "" : "" + ddi_selezione.getAnno_doc());
        jTextDataDoc.setText(ddi_selezione.getData_doc_it());
        Anagrafica a = ddi_selezione.getA_fornitore();
        jTextFornitore.setAnagrafica(a);
        // The code is shown with the "F" prefix the supplier field expects; no supplier gives an
        // empty text.
        jTextFornitore.setText(a == null || a.getIdanag() == 0 ? "" : "F" + a.getCodice());
        jLabelF.setText(a == null ? "" : a.getRagione_sociale());
        jTextDescrizione.setText(ddi_selezione.getDescrizione());
        if (ddi_selezione.getInsieme_om() == null) ddi_selezione.setInsieme_om(new DA_CANCELLARE_InsiemeOggettiMagazzino());
        // The removal set is reset each time, so rows deleted during an abandoned edit are not
        // carried over.
        ddi_selezione.setInsieme_om_da_eliminare(new DA_CANCELLARE_InsiemeOggettiMagazzino());
        mtm.setDataMagazzino(ddi_selezione.getInsieme_om().vettoreOM);
    }

    /**
     * Checks run in order: number, date (gg-mm-aaaa, converted by gira_data), an optional integer
     * year, supplier, then an article on every row.
     */
    private boolean check() {
        if (jTextNDoc.getText().trim().equals("")) {
            JOptionPane.showMessageDialog(this, "Inserire il numero del DDT");
            return false;
        }
        if (!FunzioniDate.check_data(FunzioniDate.gira_data(jTextDataDoc.getText().trim()))) {
            JOptionPane.showMessageDialog(this, "Inserire la data del DDT (gg-mm-aaaa)");
            return false;
        }
        try {
            if (!jTextAnnoDoc.getText().trim().equals("")) Integer.parseInt(jTextAnnoDoc.getText().trim());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(this, "Inserire un anno valido");
            return false;
        }
        // Toolbar buttons take no focus, so the supplier field's focusLost may not have run before
        // Salva; completing here resolves the typed code.
        jTextFornitore.completaAutomaticamente();
        if (jTextFornitore.getAnagrafica() == null || jTextFornitore.getAnagrafica().getIdanag() == 0) {
            JOptionPane.showMessageDialog(this, "Inserire il fornitore");
            return false;
        }
        for (DA_CANCELLARE_OggettoMagazzino om : ddi_selezione.getInsieme_om().vettoreOM) {
            if (om.getId_articolo() == 0) {
                JOptionPane.showMessageDialog(this, "Una riga non ha un articolo valido");
                return false;
            }
        }
        return true;
    }

    private void costruisci() {
        String data = FunzioniDate.gira_data(jTextDataDoc.getText().trim());
        ddi_selezione.setN_doc(jTextNDoc.getText().trim());
        ddi_selezione.setData_doc(data);
        // An empty year is taken from the document date.
        ddi_selezione.setAnno_doc(jTextAnnoDoc.getText().trim().equals("") ? Integer.parseInt(FunzioniDate.anno(data))
                : Integer.parseInt(jTextAnnoDoc.getText().trim()));
        ddi_selezione.setId_anagrafica(jTextFornitore.getAnagrafica().getIdanag());
        ddi_selezione.setDescrizione(jTextDescrizione.getText());
        // Every stock row gets the document date as its purchase date.
        for (DA_CANCELLARE_OggettoMagazzino om : ddi_selezione.getInsieme_om().vettoreOM) {
            om.setData_acquisto(data);
        }
    }

    /**
     * Builds an empty document with placeholder invoice and credit-note fields, today's date and
     * year, and no supplier, then opens Dettaglio in edit mode.
     */
    void nuovo() {
        ddi_selezione = new DA_CANCELLARE_DDI();
        ddi_selezione.setN_doc("");
        ddi_selezione.setN_fat("");
        ddi_selezione.setN_nc("");
        ddi_selezione.setDescrizione("");
        ddi_selezione.setData_doc(FunzioniDate.dataCorrente());
        ddi_selezione.setData_fat("0000-00-00");
        ddi_selezione.setData_nc("0000-00-00");
        ddi_selezione.setAnno_doc(FunzioniDate.annoCorrente());
        ddi_selezione.setA_fornitore(new Anagrafica());
        ddi_selezione.setInsieme_om(new DA_CANCELLARE_InsiemeOggettiMagazzino());
        in_new = true;
        in_modifica = true;
        riempi_campi();
        jTabbedPane1.setSelectedIndex(1);
        visualizzazione();
    }

    /**
     * Edits the document already loaded from the selection.
     */
    void modifica() {
        if (ddi_selezione == null) return;
        in_modifica = true;
        jTabbedPane1.setSelectedIndex(1);
        visualizzazione();
    }

    boolean salva() {
        // Stops cell editing so a value still being typed in a row is committed to the model
        // before check reads it.
        if (jTableMagazzino.getCellEditor() != null) jTableMagazzino.getCellEditor().stopCellEditing();
        if (!check()) return false;
        costruisci();
        boolean ok = in_new ? ddi_selezione.inserisciDDI(true) : ddi_selezione.modifica(true);
        if (!ok) {
            JOptionPane.showMessageDialog(this, "Si è verificato un errore al momento del salvataggio del DDT");
            return false;
        }
        MyTrace.log.info("MyDDI: salvato il DDI " + ddi_selezione.getId());
        // Edit mode is cleared before filtra and formatta, so valueChanged is no longer suppressed
        // when row 0 is selected.
        in_new = false;
        in_modifica = false;
        filtra();
        formatta();
        visualizzazione();
        jTabbedPane1.setSelectedIndex(0);
        return true;
    }

    /**
     * Rows are edited in place on the loaded objects, so reloading with filtra is what discards
     * the changes.
     */
    void annulla() {
        if (JOptionPane.showConfirmDialog(this, "Abbandonare le modifiche?") == JOptionPane.YES_OPTION) {
            in_new = false;
            in_modifica = false;
            filtra();
            formatta();
            visualizzazione();
            jTabbedPane1.setSelectedIndex(0);
        }
    }

    /**
     * Appends a row with an empty article and an empty VAT code; it is written only by salva.
     */
    void aggiungi_riga() {
        DA_CANCELLARE_OggettoMagazzino om = new DA_CANCELLARE_OggettoMagazzino();
        om.setA(new Articolo());
        om.setCodice_aliquota("");
        ddi_selezione.getInsieme_om().vettoreOM.add(om);
        mtm.setDataMagazzino(ddi_selezione.getInsieme_om().vettoreOM);
    }

    /**
     * jTableMagazzino has no sorter, so the view row is also the list index.
     */
    void elimina_riga() {
        int r = jTableMagazzino.getSelectedRow();
        if (r < 0) return;
        // Cancels any edit so the editor does not write into a row that is removed or shifted.
        if (jTableMagazzino.getCellEditor() != null) jTableMagazzino.getCellEditor().cancelCellEditing();
        DA_CANCELLARE_OggettoMagazzino om = ddi_selezione.getInsieme_om().vettoreOM.remove(r);
        // Saved rows (id non-zero) are queued for deletion; unsaved ones are simply dropped.
        if (om.getId() != 0) ddi_selezione.getInsieme_om_da_eliminare().vettoreOM.add(om);
        mtm.setDataMagazzino(ddi_selezione.getInsieme_om().vettoreOM);
    }

    void filtro() {
        if (!in_filter) {
            in_filter = true;
            // Seven empty cells, one per list column, and a taller header area to show them.
            dfm.addRow(new String[]{"", "", "", "", "", "", ""});
            fixedScroll.setPreferredSize(new Dimension(400, 65));
        } else {
            in_filter = false;
            // A fresh model drops the filter row; each filter is reset to match everything and the
            // sorter's filter is cleared.
            dfm = new DA_CANCELLARE_DDIFixedModel();
            dfm.setFIXED_NUM(0);
            fixedTable.setModel(dfm);
            fixedScroll.setPreferredSize(new Dimension(400, 25));
            for (int i = 0; i < andFilters.size(); i++) {
                andFilters.set(i, RowFilter.<DA_CANCELLARE_DDITableModel, Object>regexFilter("(?i)", i));
            }
            sorter.setRowFilter(null);
        }
        // Revalidate so the changed preferred height takes effect; formatta sets the filter editor
        // again.
        p.revalidate();
        p.repaint();
        formatta();
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        // Skips intermediate events and any change while editing.
        if (e.getValueIsAdjusting() || in_modifica) return;
        int m = riga_modello();
        if (m >= 0) seleziona(m);
    }

    /** Doppio click in scelta: il DDT va nella fattura differita chiamante. */
    void scegli() {
        int m = riga_modello();
        if (m < 0 || chiamante == null) return;
        DA_CANCELLARE_DDI scelto = (DA_CANCELLARE_DDI) insieme_ddi.vettoreDDI.get(m);
        // Acts only when the caller is exactly the deferred invoice frame and still waiting for a
        // document.
        if (chiamante.getClass() == DA_CANCELLARE_MyFatturaDifferita.class && ((DA_CANCELLARE_MyFatturaDifferita) chiamante).f_ddi_open) {
            DA_CANCELLARE_MyFatturaDifferita fd = (DA_CANCELLARE_MyFatturaDifferita) chiamante;
            // Duplicates are detected by document id.
            for (Object o : fd.fd_selezione.getI_ddi().vettoreDDI) {
                if (((DA_CANCELLARE_DDI) o).getId() == scelto.getId()) {
                    JOptionPane.showMessageDialog(this, "DDT già presente nella fattura");
                    return;
                }
            }
            fd.fd_selezione.getI_ddi().vettoreDDI.add(scelto);
            // Refreshes the invoice's document table with the grown list.
            fd.ddi_tm.setDataDDI(fd.fd_selezione.getI_ddi().vettoreDDI);
            fd.f_ddi_open = false;
            MyTrace.log.info("MyDDI: aggiunto alla fattura differita il DDI " + scelto.getId());
        }
        dispose();
    }

    /** Riga di ricerca sull'elenco (filtro in memoria). */
    public class TextEditor extends RicercaCellEditor {

        @Override
        public void newFilter(int col) {
            try {
                andFilters.set(col, RowFilter.<DA_CANCELLARE_DDITableModel, Object>regexFilter("(?i)" + tf.getText(), col));
            } catch (PatternSyntaxException e) {
                return;
            }
            sorter.setRowFilter(RowFilter.andFilter(andFilters));
        }
    }

    /** Righe di magazzino: F4 sul codice articolo apre le giacenze per scegliere l'articolo. */
    public class TextMagazzinoEditor extends TextInsertEditor {

        /**
         * col_row has the form column_row, so "0_3" means column 0, row 3; only column 0 opens the
         * stock window, and only one at a time.
         */
        @Override
        public void chiama_aiuto(String col_row) {
            String[] a = col_row.split("_");
            int col = Integer.parseInt(a[0]);
            int row = Integer.parseInt(a[1]);
            if (col == 0 && !aiuto_riga_open) {
                DA_CANCELLARE_MyGiacenze oggetto = new DA_CANCELLARE_MyGiacenze();
                oggetto.chiamante = DA_CANCELLARE_MyDDI.this;
                // Records this frame and the row on the stock window before showing it on the same
                // desktop.
                oggetto.row_chiamante = row;
                getDesktopPane().add(oggetto);
                oggetto.setLocation(200, 100);
                oggetto.setVisible(true);
                oggetto.moveToFront();
                aiuto_riga_open = true;
            }
        }
    }
}
