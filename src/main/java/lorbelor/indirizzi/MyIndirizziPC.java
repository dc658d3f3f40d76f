/*
 * Internal frame that lists pickup and delivery addresses in a sortable, filterable table and
 * edits one address at a time in a detail tab. filtra loads the enabled addresses through
 * InsiemeIndirizziPC into the table model. Selecting a row copies that address into i_selezione
 * and the fields. nuovo or modifica set in_modifica, so visualizzazione swaps the toolbars and
 * enables the fields until salva or annulla clears it. When chiamante is a MyPreseConsegne, a
 * newly saved address or a double-clicked row makes the caller's client reload its addresses, and
 * this frame closes.
 */
package lorbelor.indirizzi;

import anagrafiche.clienti_fornitori.Anagrafica;

import tellebex.MyDesktopWindow;
import tellebex.cap.CAP;
import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.PatternSyntaxException;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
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

import lorbelor.prese_consegne.MyPreseConsegne;

import utils.ClientiFornitoriField;
import utils.FixedTable;
import utils.Funzioni;
import utils.GenericTableRenderer;
import utils.PanelElenco;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;

/**
 * Indirizzi di presa e consegna (mtra_indirizzi_pc). Aperta dal menu mostra tutti gli indirizzi
 * abilitati; aperta da MyPreseConsegne (chiamante) mostra quelli del cliente dell'ordine, e un
 * indirizzo salvato o scelto con doppio click viene aggiunto agli indirizzi del cliente e
 * ricaricato nella tabella indirizzi del chiamante.
 */
public class MyIndirizziPC extends JInternalFrame implements ListSelectionListener {

    String civetta_permessi;
    /**
     * Permission keys: index 0 is checked before the frame is built at all, and index 1 decides
     * whether Nuovo, Modifica and Elimina stay enabled.
     */
    public static int size_diritti = 2;
    public static String[] array_diritti = {"TRATTE_VISUALIZZA", "Tratte_Modifica"};

    /**
     * Frame that opened this one; when it is a MyPreseConsegne, addresses are handed back to it
     * and its f_i_open flag is cleared when this frame goes away.
     */
    public JInternalFrame chiamante;
    /**
     * Address shown in the detail tab: either the element of insieme_i for the selected row or a
     * fresh object made by nuovo; costruisci, salva and elimina all act on it.
     */
    public IndirizzoPresaConsegna i_selezione;
    /**
     * Client of the caller's order; when set, filtra loads only its addresses, nuovo pre-fills it,
     * and consegna_al_chiamante reloads its address list.
     */
    private Anagrafica cliente_chiamante;
    private String pc = "";
    /**
     * Its vettoreI is the list behind itm, so a model row index is also an index into vettoreI.
     */
    InsiemeIndirizziPC insieme_i = new InsiemeIndirizziPC();
    IndirizziPreseConsegneTableModel itm = new IndirizziPreseConsegneTableModel();
    IndirizziPCFixedModel ifm = new IndirizziPCFixedModel();
    JTable jTableIndirizzi = new JTable(itm);
    FixedTable fixedTable = new FixedTable(ifm);
    PanelElenco p_elenco;
    TableRowSorter<IndirizziPreseConsegneTableModel> sorter = new TableRowSorter<IndirizziPreseConsegneTableModel>(itm);
    /**
     * One regex filter per table column, combined with AND by TextEditor; the bare "(?i)" matches
     * every row, so columns with no filter text let everything through.
     */
    ArrayList<RowFilter<IndirizziPreseConsegneTableModel, Object>> andFilters = new ArrayList<RowFilter<IndirizziPreseConsegneTableModel, Object>>();
    boolean in_filter = false;
    /**
     * in_modifica is true while the detail fields are editable and row selection is ignored;
     * in_new makes salva insert instead of update.
     */
    public boolean in_modifica = false, in_new = false;
    Funzioni f = new Funzioni();

    JToolBar jToolBar1 = new JToolBar(), jToolBarMod = new JToolBar();
    JButton jButtonNuovo, jButtonModifica, jButtonElimina;
    JToggleButton jButtonFiltra = new JToggleButton();
    JTabbedPane jTabbedPane1 = new JTabbedPane();
    public ClientiFornitoriField jTextCodiceCli;
    JLabel jLabelRS = new JLabel(" ");
    JTextField jTextCodice = new JTextField(10), jTextDenominazione = new JTextField(30), jTextIndirizzo = new JTextField(30),
            jTextCap = new JTextField(6), jTextProvincia = new JTextField(3), jTextTelefono = new JTextField(15),
            jTextPiva = new JTextField(16), jTextNote = new JTextField(30);
    JComboBox<String> jComboLoc = new JComboBox<String>();

    public MyIndirizziPC() {
        // The four flags make the frame resizable, closable, maximizable and iconifiable.
        super("Indirizzi Prese e Consegne", true, true, true, true);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // Without the view permission the frame disposes itself and the constructor returns before
        // any listener or component is set up.
        if (!MyDesktopWindow.profilo.controllaPermesso(array_diritti[0])) {
            Configurazioni.eccezione.gestisci("7.1", null);
            dispose();
            return;
        }
        ifm.setFIXED_NUM(0);
        // Adds the filters in column order, so list index i always holds the filter for column i,
        // as newFilter and filtro expect.
        for (int i = 0; i < itm.getColumnCount(); i++) {
            andFilters.add(RowFilter.<IndirizziPreseConsegneTableModel, Object>regexFilter("(?i)", i));
        }
        jTableIndirizzi.setRowSorter(sorter);
        p_elenco = new PanelElenco(jTableIndirizzi, fixedTable);
        jTableIndirizzi.getSelectionModel().addListSelectionListener(this);
        // A double click hands the clicked address back to the caller; restituisci does nothing
        // when there is no caller.
        jTableIndirizzi.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    restituisci();
                }
            }
        });
        // A user close clears the caller's open flag so the caller can open this list again.
        addInternalFrameListener(new InternalFrameAdapter() {
            public void internalFrameClosing(InternalFrameEvent e) {
                rilascia_chiamante();
            }
        });
        // initComponents must run first: it creates the buttons that controlla_diritti disables
        // and the toolbars that visualizzazione swaps.
        initComponents();
        filtra();
        visualizzazione();
        controlla_diritti();
        // Restores the position and size saved under the class name, falling back to 200,0 and
        // 760x420.
        setLocation(ConfigurazioneFinestre.GetPoint(getClass().getName(), new Point(200, 0)));
        setSize(ConfigurazioneFinestre.GetDimension(getClass().getName(), new Dimension(760, 420)));
    }

    public Anagrafica getCliente_chiamante() {
        return cliente_chiamante;
    }

    public void setCliente_chiamante(Anagrafica cliente_chiamante) {
        this.cliente_chiamante = cliente_chiamante;
    }

    public String getPc() {
        return pc;
    }

    public void setPc(String pc) {
        this.pc = pc;
    }

    private void controlla_diritti() {
        if (!MyDesktopWindow.profilo.controllaPermesso(array_diritti[1])) {
            jButtonNuovo.setEnabled(false);
            jButtonModifica.setEnabled(false);
            jButtonElimina.setEnabled(false);
        }
    }

    /**
     * Generic so that the JToggleButton passed for Filtra comes back with its own type; a missing
     * icon resource leaves a text-only button.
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
     * Puts the label right-aligned in column 0 of the given row, the component in column 1 and,
     * when c2 is not null, a second component in column 2 with the same constraints.
     */
    private void campo(JPanel p, int riga, String etichetta, java.awt.Component c, java.awt.Component c2) {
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
        g.insets = new Insets(4, 4, 4, 4);
        p.add(c, g);
        if (c2 != null) {
            g.gridx = 2;
            p.add(c2, g);
        }
    }

    private void initComponents() {
        jButtonNuovo = bottone(new JButton(), "Nuovo", "document-new.png", jToolBar1, e -> nuovo());
        jButtonModifica = bottone(new JButton(), "Modifica", "accessories-text-editor.png", jToolBar1, e -> modifica());
        jButtonElimina = bottone(new JButton(), "Elimina", "user-trash.png", jToolBar1, e -> elimina());
        jToolBar1.addSeparator();
        bottone(new JButton(), "Aggiorna", "view-refresh.png", jToolBar1, e -> filtra());
        bottone(jButtonFiltra, "Filtra", "edit-find.png", jToolBar1, e -> filtro());
        // Save and Cancel go only on jToolBarMod, which visualizzazione puts in place of jToolBar1
        // while editing.
        bottone(new JButton(), "Salva", "document-save-as.png", jToolBarMod, e -> salva());
        bottone(new JButton(), "Annulla", "edit-undo.png", jToolBarMod, e -> annulla());
        // The "C" passed here is the same prefix riempi_campi puts before a client code. Leaving
        // the field resolves the typed code and shows the company name, or a single space when the
        // field is empty or no client was found.
        jTextCodiceCli = new ClientiFornitoriField(this, "C") {
            public void focusLost(FocusEvent e) {
                completaAutomaticamente();
                jLabelRS.setText(getAnagrafica() == null || getText().equals("") ? " " : getAnagrafica().getRagione_sociale());
            }
        };
        jTextCodiceCli.setPreferredSize(new Dimension(100, 24));
        // Leaving the CAP field reloads the locality list and the province for the typed CAP.
        jTextCap.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                carica_localita(jTextCap.getText().trim());
            }
        });
        JPanel elenco = new JPanel(new BorderLayout());
        elenco.add(p_elenco, BorderLayout.CENTER);
        JPanel dettaglio = new JPanel(new GridBagLayout());
        campo(dettaglio, 0, "Cliente (F4)", jTextCodiceCli, jLabelRS);
        campo(dettaglio, 1, "Codice", jTextCodice, null);
        campo(dettaglio, 2, "Denominazione", jTextDenominazione, null);
        campo(dettaglio, 3, "Indirizzo", jTextIndirizzo, null);
        campo(dettaglio, 4, "CAP", jTextCap, jComboLoc);
        campo(dettaglio, 5, "Provincia", jTextProvincia, null);
        campo(dettaglio, 6, "Telefono", jTextTelefono, null);
        campo(dettaglio, 7, "P.IVA / C.F.", jTextPiva, null);
        campo(dettaglio, 8, "Note", jTextNote, null);
        // The province is read-only because carica_localita fills it from the CAP lookup.
        jTextProvincia.setEditable(false);
        jComboLoc.setPreferredSize(new Dimension(220, 24));
        jLabelRS.setPreferredSize(new Dimension(260, 24));
        // Tab 0 is the list and tab 1 the detail; nuovo, modifica, salva and annulla switch
        // between them by these indexes.
        jTabbedPane1.addTab("Elenco", elenco);
        JPanel sx = new JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        sx.add(dettaglio);
        JPanel nord = new JPanel(new BorderLayout());
        nord.add(sx, BorderLayout.NORTH);
        jTabbedPane1.addTab("Dettaglio", nord);
        getContentPane().add(jToolBar1, BorderLayout.NORTH);
        getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
    }

    /**
     * The province field is left out of this list because it is never editable.
     */
    public void visualizzazione() {
        java.awt.Component[] campi = {jTextCodiceCli, jTextCodice, jTextDenominazione, jTextIndirizzo, jTextCap, jComboLoc,
            jTextTelefono, jTextPiva, jTextNote};
        for (java.awt.Component t : campi) {
            t.setEnabled(in_modifica);
        }
        // Removes whichever toolbar does not belong to the current mode and adds the other one at
        // NORTH; validate and repaint are needed for the swap to show.
        getContentPane().remove(in_modifica ? jToolBar1 : jToolBarMod);
        getContentPane().add(in_modifica ? jToolBarMod : jToolBar1, BorderLayout.NORTH);
        // The list tab is disabled during editing, so the user cannot pick another row while the
        // fields hold unsaved changes.
        jTabbedPane1.setEnabledAt(0, !in_modifica);
        getContentPane().validate();
        getContentPane().repaint();
    }

    public void formatta() {
        // Four headers, matching the four cells of the filter row that filtro adds.
        p_elenco.setTableHeader(new String[]{"Cliente", "Denominazione", "Località", "Provincia"}, new String[]{"200", "200", "200", "*"});
        jTableIndirizzi.setDefaultRenderer(Object.class, new GenericTableRenderer());
        fixedTable.setRowHeight(30);
        // The TextEditor on the filter row turns what is typed into each cell into that column's
        // row filter.
        fixedTable.setDefaultEditor(String.class, new TextEditor());
        fixedTable.setDefaultRenderer(Object.class, new RicercaCellRenderer());
    }

    /** Carica gli indirizzi abilitati; con un cliente chiamante solo i suoi. */
    public void filtra() {
        // Only enabled addresses are listed. With a caller's client, the WHERE also restricts to
        // that client's id; for example id 57 adds " AND mtra_indirizzi_pc.id_anagrafica=57".
        String where = " WHERE mtra_indirizzi_pc.abilita=1 ";
        if (getCliente_chiamante() != null) {
            where += " AND mtra_indirizzi_pc.id_anagrafica=" + getCliente_chiamante().getIdanag();
        }
        String order_by = " ORDER BY anag_anagrafica.ragione_sociale, mtra_indirizzi_pc.denominazione ";
        // A row limit of 0 means no LIMIT; with 300 the clause becomes " LIMIT 0,300".
        if (Configurazioni.righe_ricerca != 0) {
            order_by += " LIMIT 0," + Configurazioni.righe_ricerca;
        }
        insieme_i.caricamento(where, order_by);
        itm.setDataIndirizzo(insieme_i.vettoreI);
        formatta();
    }

    /**
     * Toggles filter mode. Switching on adds one empty cell per column and shows the filter table.
     * Switching off drops the row, installs a fresh fixed model, removes the sorter filter and
     * resets every column filter to match-all, and formatta then reinstalls the editor and
     * renderer.
     */
    private void filtro() {
        if (!in_filter) {
            in_filter = true;
            ifm.addRow(new String[]{"", "", "", ""});
            p_elenco.addFilterTable();
        } else {
            in_filter = false;
            ifm.deleteRow();
            ifm = new IndirizziPCFixedModel();
            ifm.setFIXED_NUM(0);
            fixedTable.setModel(ifm);
            sorter.setRowFilter(null);
            for (int i = 0; i < andFilters.size(); i++) {
                andFilters.set(i, RowFilter.<IndirizziPreseConsegneTableModel, Object>regexFilter("(?i)", i));
            }
            p_elenco.delFilterTable();
            formatta();
        }
        repaint();
    }

    /**
     * Ignored during editing, so a selection event cannot overwrite fields being edited, and
     * ignored when nothing is selected.
     */
    public void valueChanged(ListSelectionEvent e) {
        int row = modelRow();
        if (row >= 0 && !in_modifica) {
            seleziona(row);
        }
    }

    /**
     * Converts the selected view row to a model row through the sorter; for example, when a filter
     * leaves only model rows 2 and 5 visible, view row 1 gives 5. The result is -1 when nothing is
     * selected or when the model row has no element in vettoreI.
     */
    private int modelRow() {
        int viewRow = jTableIndirizzi.getSelectedRow();
        if (viewRow < 0 || viewRow >= jTableIndirizzi.getRowCount()) {
            return -1;
        }
        int row = jTableIndirizzi.convertRowIndexToModel(viewRow);
        return row < insieme_i.vettoreI.size() ? row : -1;
    }

    /**
     * Reloads the address details before filling the fields, so the detail tab shows the full
     * record rather than just the list columns.
     */
    public void seleziona(int row) {
        i_selezione = (IndirizzoPresaConsegna) insieme_i.vettoreI.elementAt(row);
        i_selezione.seleziona_dettagli();
        riempi_campi();
    }

    /**
     * Turns null into an empty string so the text fields never receive null.
     */
    private static String nn(String s) {
        return s == null ? "" : s;
    }

    /**
     * Replaces the combo items with the localities found for this CAP and sets the province; when
     * the lookup returns no province, the field is set to an empty string.
     */
    void carica_localita(String cap) {
        CAP c = new CAP();
        c.seleziona_tutti(cap);
        jComboLoc.removeAllItems();
        for (Iterator<String> i = c.getArray_descrizione().iterator(); i.hasNext();) {
            jComboLoc.addItem(i.next());
        }
        jTextProvincia.setText(nn(c.getCd_provincia()));
    }

    /**
     * A missing client or a client with id 0 shows an empty code and a blank label; otherwise the
     * code is shown with the "C" prefix.
     */
    public void riempi_campi() {
        Anagrafica a = i_selezione.getA_cliente();
        jTextCodiceCli.setAnagrafica(a);
        jTextCodiceCli.setText(a == null || a.getIdanag() == 0 ? "" : "C" + a.getCodice());
        jLabelRS.setText(a == null || a.getIdanag() == 0 ? " " : nn(a.getRagione_sociale()));
        jTextCodice.setText(nn(i_selezione.getCodice_pt()));
        jTextDenominazione.setText(nn(i_selezione.getDenominazione()));
        jTextIndirizzo.setText(nn(i_selezione.getIndirizzo()));
        jTextTelefono.setText(nn(i_selezione.getTelefono()));
        jTextPiva.setText(nn(i_selezione.getPiva()));
        jTextNote.setText(nn(i_selezione.getNote()));
        // The localities are loaded before the saved one is selected. A non-editable JComboBox
        // ignores setSelectedItem for a value that is not among its items, so an unknown locality
        // leaves the first item selected.
        String cap = i_selezione.getCap() == null ? "" : nn(i_selezione.getCap().getCap());
        jTextCap.setText(cap);
        carica_localita(cap);
        jComboLoc.setSelectedItem(nn(i_selezione.getLocalita_selezionata()));
    }

    /**
     * Copies the fields into i_selezione. It runs only after check, so the locality combo has a
     * selected item. An empty client field stores no client, id 0 and an empty company name.
     */
    void costruisci() {
        Anagrafica a = jTextCodiceCli.getText().trim().equals("") ? null : jTextCodiceCli.getAnagrafica();
        i_selezione.setA_cliente(a);
        i_selezione.setId_acliente(a == null ? 0 : a.getIdanag());
        i_selezione.setRagione_sociale(a == null ? "" : a.getRagione_sociale());
        i_selezione.setCodice_pt(jTextCodice.getText().trim());
        i_selezione.setDenominazione(jTextDenominazione.getText());
        i_selezione.setIndirizzo(jTextIndirizzo.getText());
        String loc = jComboLoc.getSelectedItem().toString();
        // The CAP plus locality is resolved to a CAP id, and the CAP object is then loaded by that
        // id, so i_selezione holds the full CAP record for the chosen locality.
        i_selezione.setId_cap(f.id_cap(jTextCap.getText().trim(), loc));
        CAP c = new CAP();
        c.setId(i_selezione.getId_cap());
        c.seleziona();
        i_selezione.setCap(c);
        i_selezione.setLocalita_selezionata(loc);
        i_selezione.setTelefono(jTextTelefono.getText());
        i_selezione.setPiva(jTextPiva.getText());
        i_selezione.setNote(jTextNote.getText());
    }

    /** Codice e CAP con località obbligatori; un cliente indicato deve esistere. */
    boolean check() {
        // The checks run in this order, and the first failure shows its message and stops the
        // save.
        if (jTextCodice.getText().trim().equals("")) {
            JOptionPane.showMessageDialog(this, "Inserire il codice dell'indirizzo");
            return false;
        }
        // A client code that is typed but resolves to no client, or to id 0, is rejected; an empty
        // client field is allowed.
        if (!jTextCodiceCli.getText().trim().equals("")
                && (jTextCodiceCli.getAnagrafica() == null || jTextCodiceCli.getAnagrafica().getIdanag() == 0)) {
            JOptionPane.showMessageDialog(this, "Il cliente indicato non esiste");
            return false;
        }
        // The CAP and locality pair must resolve to a non-zero CAP id; for example, a CAP with no
        // localities leaves the combo empty and fails here.
        if (jTextCap.getText().trim().equals("") || jComboLoc.getSelectedItem() == null
                || f.id_cap(jTextCap.getText().trim(), jComboLoc.getSelectedItem().toString()) == 0) {
            JOptionPane.showMessageDialog(this, "Inserire il CAP");
            return false;
        }
        return true;
    }

    void nuovo() {
        // in_modifica is set before the selection is cleared, so the resulting selection event is
        // ignored by valueChanged.
        in_new = true;
        in_modifica = true;
        jTableIndirizzi.clearSelection();
        i_selezione = new IndirizzoPresaConsegna();
        // A new address starts with the caller's client, which is null when the frame was opened
        // from the menu.
        i_selezione.setA_cliente(getCliente_chiamante());
        riempi_campi();
        jTabbedPane1.setSelectedIndex(1);
        visualizzazione();
    }

    void modifica() {
        // Only an address already saved in the database, with a non-zero id, can be edited.
        if (i_selezione == null || i_selezione.getId() == 0) {
            return;
        }
        in_modifica = true;
        jTabbedPane1.setSelectedIndex(1);
        visualizzazione();
    }

    /** Inserisce o modifica l'indirizzo; torna true se il database è stato aggiornato. */
    boolean salva() {
        if (!check()) {
            return false;
        }
        costruisci();
        // in_new chooses between insert and update; a false result shows the error and keeps the
        // frame in editing mode.
        boolean ok = in_new ? i_selezione.inserisci(false) : i_selezione.modifica(false);
        if (!ok) {
            JOptionPane.showMessageDialog(this, "Si è verificato un errore al momento del salvataggio dei dati nel database,\n"
                    + "Ricontrollare i campi riempiti e non.");
            return false;
        }
        // in_new is read into a local variable before the flags are reset, because it still
        // decides what follows.
        boolean nuovo = in_new;
        in_new = false;
        in_modifica = false;
        visualizzazione();
        // A new address saved for a caller goes straight to the caller, and this frame closes
        // instead of reloading the list.
        if (nuovo && chiamante != null) {
            consegna_al_chiamante(i_selezione);
            return true;
        }
        filtra();
        jTabbedPane1.setSelectedIndex(0);
        return true;
    }

    void annulla() {
        // Leaves editing mode without saving; i_selezione and the fields are not reloaded here.
        if (JOptionPane.showConfirmDialog(this, "Abbandonare le modifiche?") == JOptionPane.YES_OPTION) {
            in_new = false;
            in_modifica = false;
            visualizzazione();
            jTabbedPane1.setSelectedIndex(0);
        }
    }

    void elimina() {
        // Needs a saved address; after deletion the reference is cleared and the list reloaded.
        if (i_selezione == null || i_selezione.getId() == 0) {
            return;
        }
        if (JOptionPane.showConfirmDialog(this, "Sei sicuro di voler eliminare questo Indirizzo?") == JOptionPane.YES_OPTION) {
            i_selezione.elimina();
            i_selezione = null;
            filtra();
        }
    }

    /** Doppio click: l'indirizzo della riga va al cliente dell'ordine del chiamante. */
    void restituisci() {
        // No-op when there is no caller or no valid selected row.
        int row = modelRow();
        if (chiamante == null || row < 0) {
            return;
        }
        consegna_al_chiamante((IndirizzoPresaConsegna) insieme_i.vettoreI.elementAt(row));
    }

    private void consegna_al_chiamante(IndirizzoPresaConsegna ind) {
        // Only a MyPreseConsegne caller with a client receives the reloaded client through setC;
        // any other caller just gets this frame closed.
        if (chiamante instanceof MyPreseConsegne && getCliente_chiamante() != null) {
            // il cliente ricarica i suoi indirizzi dal database, così l'indice delle righe coincide
            getCliente_chiamante().seleziona_indirizzi_pc();
            ((MyPreseConsegne) chiamante).setC(getCliente_chiamante());
        }
        // The flag is cleared explicitly because dispose fires only the closed event, not the
        // closing event that the frame listener handles.
        rilascia_chiamante();
        dispose();
    }

    /**
     * Clearing f_i_open lets the MyPreseConsegne caller open this list again.
     */
    private void rilascia_chiamante() {
        if (chiamante instanceof MyPreseConsegne) {
            ((MyPreseConsegne) chiamante).f_i_open = false;
        }
    }

    /**
     * Editor of the filter-row cells; each edit rebuilds the AND of all column filters on the
     * sorter.
     */
    class TextEditor extends RicercaCellEditor {

        public void newFilter(int col) {
            try {
                // "(?i)" makes the match case-insensitive, so "roma" also matches "ROMA". A
                // pattern that is still incomplete while typing, such as "via(", throws and leaves
                // the previous filter in place.
                andFilters.set(col, RowFilter.<IndirizziPreseConsegneTableModel, Object>regexFilter("(?i)" + tf.getText(), col));
            } catch (PatternSyntaxException e) {
                return;
            }
            sorter.setRowFilter(RowFilter.andFilter(andFilters));
        }
    }
}
