/*
 * Edits, in memory, the enabled rows of conf_reparti together with one causale contabile shared by
 * all of them. filtra loads the rows into insieme_r, shows them through rrtm and reapplies the
 * cell editors. Row edits, new rows and removals stay in memory until salva. salva validates the
 * rows, writes them with the removals queued in v_da_eliminare through
 * ConfigurazioneCorrispettivo, then reloads. Pressing F4 on the causale field or on the IVA and
 * conto columns opens a lookup window on the same desktop; each lookup receives this frame as
 * chiamante.
 */
package tellebex.corrispettivi;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import tellebex.MyDesktopWindow;
import tellebex.causali_contabili.CausaleContabile;
import tellebex.causali_contabili.MyCausaliContabili;
import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.iva.MyConfiguraAliquotaIVA;
import tellebex.piano_dei_conti.MyConto5;
import utils.Funzioni;
import utils.RicercaCellRenderer;
import utils.TextInsertEditor;

/**
 * Reparti dei corrispettivi (conf_reparti): nome, aliquota IVA, conto di ricavo e causale contabile
 * con cui MyCorrispettivi registra gli incassi giornalieri.
 */
public class MyConfigurazioneCorrispettivi extends JInternalFrame
{
    String civetta_permessi;
    /**
     * array_diritti lists the one permission that controlla_diritti checks; size_diritti equals
     * its length.
     */
    public static int size_diritti = 1;
    public static String[] array_diritti = {"CONFIGURAZIONE_TABELLE_MODIFICA"};

    /**
     * Each flag is set to true when its lookup window opens (aliquote, conti, causali); while it
     * is true, F4 opens no further window of that kind.
     */
    public boolean aiuto_riga_c = false, aiuto_riga_2 = false, f_causali_open = false;
    public JTable jTableReparti;
    public JTextField jTextCC = new JTextField();

    RigheRepartiTableModel rrtm = new RigheRepartiTableModel();
    InsiemeReparti insieme_r = new InsiemeReparti();
    /**
     * Holds removed reparti that already exist in the database, so salva can delete them.
     */
    Vector v_da_eliminare = new Vector();
    JLabel jLabelCC = new JLabel();
    JButton jButtonSalva, jButtonNuovo;
    /**
     * When false, editing is disabled and elimina_reparto ignores requests.
     */
    boolean modifica_permessa = true;
    Funzioni f = new Funzioni();

    public MyConfigurazioneCorrispettivi()
    {
        // The table must exist before initComponents, which puts it in a scroll pane.
        jTableReparti = new JTable(rrtm);
        initComponents();
        // Must run after initComponents, because it disables the buttons created there; it also
        // needs MyDesktopWindow.profilo to be set.
        controlla_diritti();
        filtra();
        // If no saved position or size exists, the defaults are (150, 0) and 750x450.
        setLocation(ConfigurazioneFinestre.GetPoint(getClass().getName(), new Point(150, 0)));
        setSize(ConfigurazioneFinestre.GetDimension(getClass().getName(), new Dimension(750, 450)));
    }

    private void controlla_diritti()
    {
        if (!MyDesktopWindow.profilo.controllaPermesso("CONFIGURAZIONE_TABELLE_MODIFICA")) {
            modifica_permessa = false;
            jButtonSalva.setEnabled(false);
            jButtonNuovo.setEnabled(false);
            jTableReparti.setEnabled(false);
            jTextCC.setEnabled(false);
        }
    }

    private void initComponents()
    {
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
        setTitle("Configurazioni \\ Reparti Corrispettivi");
        // Records the window position and size through ConfigurazioneFinestre on every move or
        // resize.
        addComponentListener(new ComponentAdapter() {
            public void componentMoved(ComponentEvent evt) { ConfigurazioneFinestre.SetPoint(getClass().getName(), getLocation()); }
            public void componentResized(ComponentEvent evt) { ConfigurazioneFinestre.SetDimension(getClass().getName(), getSize()); }
        });
        JToolBar tb = new JToolBar();
        jButtonNuovo = Funzioni.bottone(tb, "document-new", "Nuovo Reparto", new ActionListener() { public void actionPerformed(ActionEvent e) { aggiungi_reparto(); } });
        jButtonSalva = Funzioni.bottone(tb, "document-save-as", "Salva", new ActionListener() { public void actionPerformed(ActionEvent e) { salva(); } });
        Funzioni.bottone(tb, "view-refresh", "Aggiorna", new ActionListener() { public void actionPerformed(ActionEvent e) { filtra(); } });
        getContentPane().add(tb, BorderLayout.NORTH);

        JPanel centro = new JPanel(new BorderLayout());
        JPanel testa = new JPanel(new FlowLayout(FlowLayout.LEFT));
        testa.add(new JLabel("Causale contabile dei corrispettivi (F4)"));
        jTextCC.setPreferredSize(new Dimension(100, 27));
        jTextCC.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                // F4 opens the causali lookup with this frame as its caller.
                if (evt.getKeyCode() == KeyEvent.VK_F4 && !f_causali_open) {
                    MyCausaliContabili oggetto = new MyCausaliContabili();
                    oggetto.chiamante = MyConfigurazioneCorrispettivi.this;
                    apri(oggetto);
                    f_causali_open = true;
                }
            }
        });
        // Leaving the field refreshes the causale description shown next to it.
        jTextCC.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) { descrizione_causale(); }
        });
        testa.add(jTextCC);
        testa.add(jLabelCC);
        centro.add(testa, BorderLayout.NORTH);
        jTableReparti.setRowHeight(25);
        // Key presses that start editing give focus to the cell editor, so F4 reaches the editor.
        jTableReparti.setSurrendersFocusOnKeystroke(true);
        centro.add(new JScrollPane(jTableReparti), BorderLayout.CENTER);
        centro.add(new JLabel(" F4 sul codice IVA apre le aliquote, F4 sul codice conto il piano dei conti"), BorderLayout.SOUTH);
        getContentPane().add(centro, BorderLayout.CENTER);
    }

    private void apri(JInternalFrame oggetto)
    {
        // The frame must already be on a desktop, otherwise getDesktopPane returns null.
        getDesktopPane().add(oggetto);
        oggetto.setLocation(200, 100);
        oggetto.setVisible(true);
        oggetto.moveToFront();
    }

    public void filtra()
    {
        insieme_r.caricamento("SELECT * FROM conf_reparti WHERE abilita='1' ORDER BY idreparto");
        // Reloading discards unsaved removals along with other unsaved edits.
        v_da_eliminare = new Vector();
        rrtm.setDataReparto(insieme_r.vettoreReparti);
        // All reparti share one causale, so it is read from the first row. "corr" is used when
        // there are no rows or when that causale id does not exist.
        String codice = "corr";
        if (!insieme_r.vettoreReparti.isEmpty()) {
            CausaleContabile cc = new CausaleContabile();
            cc.seleziona(((Reparto) insieme_r.vettoreReparti.firstElement()).getId_cc());
            if (cc.getId() != 0) {
                codice = cc.getCodice();
            }
        }
        jTextCC.setText(codice);
        descrizione_causale();
        // Editors and renderers are set again after every setDataReparto call.
        formatta();
    }

    public void descrizione_causale()
    {
        CausaleContabile cc = new CausaleContabile();
        cc.seleziona(jTextCC.getText().trim());
        // An unknown code (id 0) clears the label.
        jLabelCC.setText(cc.getId() != 0 ? cc.getDescrizione() : "");
    }

    private void formatta()
    {
        // Column layout: 0 is the name, 1 the IVA code and 3 the conto code (both with F4
        // lookups), and 5 the delete button. The button is both renderer and editor so it can be
        // clicked.
        jTableReparti.setDefaultRenderer(Object.class, new RicercaCellRenderer());
        jTableReparti.getColumnModel().getColumn(0).setCellEditor(new TextInsertEditor());
        jTableReparti.getColumnModel().getColumn(1).setCellEditor(new TextRepartoEditor());
        jTableReparti.getColumnModel().getColumn(3).setCellEditor(new TextRepartoEditor());
        jTableReparti.getColumnModel().getColumn(5).setCellRenderer(new BottoneElimina());
        jTableReparti.getColumnModel().getColumn(5).setCellEditor(new BottoneElimina());
        jTableReparti.getColumnModel().getColumn(5).setMaxWidth(80);
    }

    private void ferma_editing()
    {
        // Commits the value being typed into the model before rows change or are validated.
        if (jTableReparti.isEditing()) {
            jTableReparti.getCellEditor().stopCellEditing();
        }
    }

    public void aggiungi_reparto()
    {
        ferma_editing();
        // A new Reparto has id 0, so removing it before saving queues nothing for deletion.
        Reparto r = new Reparto();
        r.setNome_reparto("");
        r.setCodice_aliquota("");
        r.setCodice_conto("");
        r.setDescrizione_conto("");
        insieme_r.vettoreReparti.add(r);
        rrtm.setDataReparto(insieme_r.vettoreReparti);
        formatta();
    }

    public void elimina_reparto(int row)
    {
        // Out-of-range rows and read-only mode are ignored.
        if (row < 0 || row >= insieme_r.vettoreReparti.size() || !modifica_permessa) {
            return;
        }
        Reparto r = (Reparto) insieme_r.vettoreReparti.remove(row);
        // Only rows already stored (non-zero id) are queued; unsaved rows are simply dropped.
        if (r.getIdreparto() != 0) {
            v_da_eliminare.add(r);
        }
        rrtm.setDataReparto(insieme_r.vettoreReparti);
        formatta();
    }

    private boolean check()
    {
        // A causale code that does not exist resolves to 0.
        int id_cc = f.id_causale_contabile(jTextCC.getText().trim());
        if (id_cc == 0) {
            JOptionPane.showMessageDialog(this, "Inserire una causale contabile esistente");
            return false;
        }
        // Stops at the first invalid reparto and shows its message. The causale id is written into
        // each reparto checked before that point.
        for (Iterator i = insieme_r.vettoreReparti.iterator(); i.hasNext();) {
            Reparto r = (Reparto) i.next();
            if (r.getNome_reparto() == null || r.getNome_reparto().trim().equals("")) {
                JOptionPane.showMessageDialog(this, "Inserire il nome di ogni reparto");
                return false;
            }
            if (r.getId_aliquota() == 0) {
                JOptionPane.showMessageDialog(this, "Codice IVA non valido per il reparto " + r.getNome_reparto());
                return false;
            }
            if (r.getId_conto_5() == 0) {
                JOptionPane.showMessageDialog(this, "Conto non valido per il reparto " + r.getNome_reparto());
                return false;
            }
            // Every reparto receives the same causale id.
            r.setId_cc(id_cc);
        }
        return true;
    }

    public boolean salva()
    {
        ferma_editing();
        if (!check()) {
            return false;
        }
        ConfigurazioneCorrispettivo c = new ConfigurazioneCorrispettivo();
        // The causale code is resolved again from the text field.
        c.setId_cc(f.id_causale_contabile(jTextCC.getText().trim()));
        c.setInsiemeReparti(insieme_r);
        c.setV_da_eliminare(v_da_eliminare);
        c.modifica(false);
        // Reloads from the database, which also empties v_da_eliminare.
        filtra();
        return true;
    }

    /**
     * Column 1 opens the IVA rates and column 3 the chart of accounts; the lookup receives this
     * frame and the row in chiamante and row_chiamante.
     */
    public void aiuto_riga(int row, int col)
    {
        if (col == 1 && !aiuto_riga_c) {
            MyConfiguraAliquotaIVA oggetto = new MyConfiguraAliquotaIVA();
            oggetto.chiamante = this;
            oggetto.row_chiamante = row;
            apri(oggetto);
            aiuto_riga_c = true;
        }
        if (col == 3 && !aiuto_riga_2) {
            MyConto5 oggetto = new MyConto5();
            oggetto.chiamante = this;
            oggetto.row_chiamante = row;
            apri(oggetto);
            aiuto_riga_2 = true;
        }
    }

    public class TextRepartoEditor extends TextInsertEditor
    {
        public void chiama_aiuto(String col_row)
        {
            // col_row has the form "col_row": for example "3_2" calls aiuto_riga(2, 3) and opens
            // the conto lookup for row 2.
            String[] a = col_row.split("_");
            aiuto_riga(Integer.parseInt(a[1]), Integer.parseInt(a[0]));
            getCellEditorValue();
        }
    }

    // Colonna 5: bottone che toglie il reparto dalla tabella (cancellato al salvataggio)
    class BottoneElimina extends AbstractCellEditor implements TableCellRenderer, TableCellEditor
    {
        JButton b = new JButton("Elimina");
        int riga;

        BottoneElimina()
        {
            b.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Editing is stopped before the row is removed, so the table is not left
                    // editing a row that no longer exists.
                    fireEditingStopped();
                    elimina_reparto(riga);
                }
            });
        }

        public Component getTableCellRendererComponent(JTable t, Object v, boolean s, boolean h, int row, int col) { return b; }

        public Component getTableCellEditorComponent(JTable t, Object v, boolean s, int row, int col)
        {
            // Only the editor call records the row; the renderer returns the same-looking button
            // without tracking it.
            riga = row;
            return b;
        }

        /**
         * The column holds no data, so editing returns an empty string.
         */
        public Object getCellEditorValue() { return ""; }
    }
}
