/*
 * A Swing internal frame that lists every postal code row and filters it in memory while the user
 * types. filtra loads all rows through InsiemeCAP into vettoreC, which CapModel reads directly,
 * then reapplies the current search. ricerca puts a case-insensitive literal filter on the row
 * sorter and refreshes the shown/total counter. When another frame sets chiamante, a double click
 * copies code, locality and province into that frame's fields, clears its lookup flag and disposes
 * this window. Closing the window by hand also clears the flag, so the caller can open the lookup
 * again.
 */
package tellebex.cap;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.regex.Pattern;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableRowSorter;

import anagrafiche.banche.MyBancheInserimento;
import tellebex.configurazioni.ConfigurazioneFinestre;
import utils.GenericTableRenderer;

/**
 * Elenco dei codici postali (tabella cap) con ricerca per CAP, localita' o provincia. Aperta con F4
 * da un campo CAP, il doppio click restituisce CAP, localita' e provincia alla finestra chiamante.
 */
public class MyCap extends JInternalFrame
{
    String civetta_permessi;
    public static int size_diritti = 1;
    /**
     * size_diritti matches the length of this array.
     */
    public static String[] array_diritti = {"CONFIGURAZIONE_TABELLE_MODIFICA"};

    /**
     * Set by the frame that opens this lookup; while it is null, scelta does nothing.
     */
    public JInternalFrame chiamante = null;

    InsiemeCAP insieme_c = new InsiemeCAP();
    CapModel ctm = new CapModel();
    /**
     * The sorter sits between table and model, so view row indexes must be converted before
     * indexing vettoreC.
     */
    TableRowSorter<CapModel> sorter = new TableRowSorter<CapModel>(ctm);
    JTable jTableCap = new JTable(ctm);
    JTextField jTextRicerca = new JTextField();
    JLabel jLabelTotale = new JLabel();

    public MyCap()
    {
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
        setTitle("Configurazioni \\ CAP");
        addComponentListener(new ComponentAdapter() {
            public void componentMoved(ComponentEvent evt) { ConfigurazioneFinestre.SetPoint(getClass().getName(), getLocation()); }
            public void componentResized(ComponentEvent evt) { ConfigurazioneFinestre.SetDimension(getClass().getName(), getSize()); }
        });
        addInternalFrameListener(new InternalFrameAdapter() {
            // Only a user close reaches this listener. scelta, which disposes the frame itself,
            // releases the caller on its own.
            public void internalFrameClosing(InternalFrameEvent e) { rilascia_chiamante(); }
        });
        JPanel testa = new JPanel(new FlowLayout(FlowLayout.LEFT));
        testa.add(new JLabel("Cerca (CAP, località, provincia)"));
        jTextRicerca.setPreferredSize(new Dimension(220, 27));
        jTextRicerca.addKeyListener(new KeyAdapter() {
            // keyReleased is used so the text already contains the key just typed.
            public void keyReleased(KeyEvent evt) { ricerca(); }
        });
        testa.add(jTextRicerca);
        testa.add(jLabelTotale);
        getContentPane().add(testa, BorderLayout.NORTH);
        jTableCap.setRowSorter(sorter);
        jTableCap.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jTableCap.setDefaultRenderer(Object.class, new GenericTableRenderer());
        jTableCap.setRowHeight(22);
        jTableCap.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) { if (e.getClickCount() == 2) scelta(); }
        });
        getContentPane().add(new JScrollPane(jTableCap), BorderLayout.CENTER);
        filtra();
        // Restores the stored position, defaulting to (200, 50); the data was loaded just before
        // by filtra.
        setLocation(ConfigurazioneFinestre.GetPoint(getClass().getName(), new Point(200, 50)));
        setSize(ConfigurazioneFinestre.GetDimension(getClass().getName(), new Dimension(500, 500)));
    }

    public void filtra()
    {
        // Loads every row with no condition, ordered by code and then locality.
        insieme_c.caricamento_generale("", " ORDER BY cap, descrizione");
        // The model reads vettoreC live, so the table must be told that the whole content changed.
        ctm.fireTableDataChanged();
        ricerca();
    }

    // Filtro in memoria: il testo cercato (senza interpretarlo come espressione) in una delle colonne
    public void ricerca()
    {
        String testo = jTextRicerca.getText().trim();
        // Pattern.quote makes characters such as "." or "(" match literally, and "(?i)" ignores
        // case. With no column indexes the filter keeps a row if any column contains the text;
        // "mi", for example, keeps both a province "MI" and a locality containing "mi". Blank text
        // removes the filter.
        sorter.setRowFilter(testo.equals("") ? null : RowFilter.<CapModel, Integer>regexFilter("(?i)" + Pattern.quote(testo)));
        // The first count is the filtered view, the second the loaded total, for example "12 /
        // 8000".
        jLabelTotale.setText(jTableCap.getRowCount() + " / " + ctm.getRowCount());
    }

    public void scelta()
    {
        int viewRow = jTableCap.getSelectedRow();
        if (viewRow < 0 || chiamante == null) {
            return;
        }
        // The selected view row is converted to a model index because filtering changes row
        // positions.
        CAP c = (CAP) insieme_c.vettoreC.elementAt(jTableCap.convertRowIndexToModel(viewRow));
        // The class is compared exactly, so a subclass is not matched. Fields are written only
        // while the caller's f_cap flag says it asked for a CAP.
        if (chiamante.getClass() == MyBancheInserimento.class && ((MyBancheInserimento) chiamante).f_cap) {
            ((MyBancheInserimento) chiamante).jTextCap.setText(c.getCap());
            ((MyBancheInserimento) chiamante).jTextLocalita.setText(c.getDescrizione());
            ((MyBancheInserimento) chiamante).jTextProvincia.setText(c.getCd_provincia());
        }
        // dispose does not fire internalFrameClosing, so the caller's flag is cleared explicitly
        // first.
        rilascia_chiamante();
        dispose();
    }

    private void rilascia_chiamante()
    {
        if (chiamante != null && chiamante.getClass() == MyBancheInserimento.class) {
            ((MyBancheInserimento) chiamante).f_cap = false;
        }
    }

    class CapModel extends AbstractTableModel
    {
        public int getRowCount() { return insieme_c.vettoreC.size(); }

        /**
         * Three columns only: the selection flag of CAP is not shown.
         */
        public int getColumnCount() { return 3; }

        public String getColumnName(int col) { return new String[] {"CAP", "Località", "Provincia"}[col]; }

        public Object getValueAt(int row, int col)
        {
            // col + 1 skips the selection flag of CAP, so column 0 here is the code. A null
            // becomes "" before it reaches the renderer and the row filter.
            Object o = ((CAP) insieme_c.vettoreC.elementAt(row)).getColValue(col + 1);
            return o == null ? "" : o;
        }
    }
}
