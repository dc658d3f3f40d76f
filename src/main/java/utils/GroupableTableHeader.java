/*
 * Header that swaps in an inner BasicTableHeaderUI, which stacks rows of group titles above the
 * column titles. Top-level groups are registered with addColumnGroup, and getColumnGroups turns
 * them into the chain of groups for each column, outermost first. The UI makes the header as tall
 * as the tallest stack, a column title plus one row per enclosing group. It paints the columns
 * from left to right and draws each group once, at the x of its first column and as wide as all
 * its members together.
 */
package utils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Table header that draws, above the column titles, one row per level of ColumnGroup spanning the
 * columns of the group.
 */
public class GroupableTableHeader extends JTableHeader {

    /**
     * Holds only the top-level groups; nested ones are reached through ColumnGroup.percorso.
     */
    List<ColumnGroup> gruppi = new ArrayList<ColumnGroup>();

    public GroupableTableHeader(TableColumnModel model) {
        super(model);
        // i gruppi valgono per colonne contigue
        setReorderingAllowed(false);
    }

    @Override
    public void updateUI() {
        // The header UI from the look and feel is always ignored, so the group painting also
        // survives a look-and-feel change.
        setUI(new GroupableTableHeaderUI());
    }

    public void addColumnGroup(ColumnGroup g) {
        gruppi.add(g);
    }

    /** Groups containing the column, outermost first. */
    public List<ColumnGroup> getColumnGroups(TableColumn colonna) {
        List<ColumnGroup> percorso = new ArrayList<ColumnGroup>();
        // gruppi is assigned only after super(model) returns, and that constructor already
        // installs the UI through updateUI, so a call made from there would find it null.
        if (gruppi != null)
            for (ColumnGroup g : gruppi)
                if (g.percorso(colonna, percorso))
                    break;
        return percorso;
    }

    class GroupableTableHeaderUI extends BasicTableHeaderUI {

        private Component cella(Object valore, TableColumn colonna, int col) {
            // A column's own header renderer takes precedence; group cells pass null and so always
            // use the header's default renderer.
            TableCellRenderer r = colonna != null && colonna.getHeaderRenderer() != null
                    ? colonna.getHeaderRenderer() : header.getDefaultRenderer();
            return r.getTableCellRendererComponent(header.getTable(), valore, false, false, -1, col);
        }

        private int altezza(Object valore, TableColumn colonna, int col) {
            return cella(valore, colonna, col).getPreferredSize().height;
        }

        private int altezzaHeader() {
            int h = 0;
            TableColumnModel cm = header.getColumnModel();
            for (int i = 0; i < cm.getColumnCount(); i++) {
                TableColumn c = cm.getColumn(i);
                // For example, an 18 px title under two 18 px group rows needs 54 px. The header
                // takes the largest stack, and paint stretches shorter stacks down to the bottom.
                int hc = altezza(c.getHeaderValue(), c, i);
                for (ColumnGroup g : getColumnGroups(c))
                    hc += altezza(g.getHeaderValue(), null, -1);
                h = Math.max(h, hc);
            }
            return h;
        }

        @Override
        public Dimension getPreferredSize(JComponent c) {
            return new Dimension(header.getColumnModel().getTotalColumnWidth(), altezzaHeader());
        }

        @Override
        public void paint(Graphics g, JComponent c) {
            Rectangle clip = g.getClipBounds();
            TableColumnModel cm = header.getColumnModel();
            Set<ColumnGroup> disegnati = new HashSet<ColumnGroup>();
            int x = 0;
            for (int i = 0; i < cm.getColumnCount(); i++) {
                TableColumn col = cm.getColumn(i);
                int y = 0;
                for (ColumnGroup gr : getColumnGroups(col)) {
                    int hg = altezza(gr.getHeaderValue(), null, -1);
                    // Set.add is false for a group already drawn, so a group over columns 2 to 4
                    // is painted once, at column 2's x, with getLarghezza as its width; this
                    // relies on contiguous columns.
                    if (disegnati.add(gr))
                        disegna(g, clip, cella(gr.getHeaderValue(), null, -1), new Rectangle(x, y, gr.getLarghezza(), hg));
                    y += hg;
                }
                // The column title fills the space from below its groups to the bottom of the
                // header.
                disegna(g, clip, cella(col.getHeaderValue(), col, i), new Rectangle(x, y, col.getWidth(), header.getHeight() - y));
                x += col.getWidth();
            }
        }

        private void disegna(Graphics g, Rectangle clip, Component comp, Rectangle r) {
            // Cells outside the clip are skipped, and a null clip draws every cell.
            if (clip == null || r.intersects(clip))
                rendererPane.paintComponent(g, comp, header, r.x, r.y, r.width, r.height, true);
        }
    }
}
