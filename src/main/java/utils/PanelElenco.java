/*
 * Shows a list table under a fixed filter table in the north pane, keeping their horizontal
 * scrolling and column widths aligned. The filter pane's horizontal bar drives the list's hidden
 * one. The list shows no column header of its own, so the filter table's header serves both. When
 * that header is dragged or resized, ridimensiona copies the filter columns' widths onto the list.
 * setTableHeader sets the first widths and wires the listeners, until the first sync sets resized.
 */
package utils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class PanelElenco extends JPanel {
    ScrollElenco scroll;
    FixedScroll fixedScroll;
    JTable tableLocal;
    FixedTable fixedTableLocal;
    /**
     * Set by the first width sync; from then on setTableHeader does nothing.
     */
    boolean resized = false;
    /**
     * Forces a sync during a header resize, even when no column drag was recorded.
     */
    boolean h_resized = false;

    public PanelElenco(JTable table, FixedTable fixedTable) {
        setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        setLayout(new BorderLayout());
        tableLocal = table;
        tableLocal.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tableLocal.setAutoCreateRowSorter(true);
        tableLocal.setFillsViewportHeight(true);

        fixedTableLocal = fixedTable;

        scroll = new ScrollElenco(table);
        fixedScroll = new FixedScroll(fixedTable);

        final JScrollBar bar1 = scroll.getHorizontalScrollBar();
        final JScrollBar bar2 = fixedScroll.getHorizontalScrollBar();

        // la tabella dei filtri comanda lo scorrimento orizzontale dell'elenco
        bar2.addAdjustmentListener(new AdjustmentListener() {
            public void adjustmentValueChanged(AdjustmentEvent e) {
                // One-way copy: the list's own horizontal bar is never shown, so only the filter
                // pane moves it.
                bar1.setValue(e.getValue());
            }
        });

        add(scroll, BorderLayout.CENTER);
        add(fixedScroll, BorderLayout.NORTH);
    }

    /**
     * A 65-pixel pane leaves room for the header plus a filter row. Selecting cell (0,0) and
     * taking focus sends typing into the first filter cell.
     */
    public void addFilterTable() {
        fixedScroll.setViewportView(fixedTableLocal);
        fixedScroll.setPreferredSize(new Dimension(400, 65));
        add(fixedScroll, BorderLayout.NORTH);
        repaint();
        fixedTableLocal.setCellSelectionEnabled(true);
        fixedTableLocal.changeSelection(0, 0, false, false);
        fixedTableLocal.requestFocus();
    }

    public void delFilterTable() {
        fixedScroll.setViewportView(fixedTableLocal);

        // 25 pixels leaves room for the header only.
        fixedScroll.setPreferredSize(new Dimension(400, 25));
        add(fixedScroll, BorderLayout.NORTH);
        repaint();
    }    class FixedScroll extends JScrollPane {
        /**
         * An always-present but unpainted vertical bar narrows this viewport by the same width as
         * the list's scroll bar, so the columns of both tables line up.
         */
        public FixedScroll(Component view) {
            super(view);
            setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
            setPreferredSize(new Dimension(400, 25));

            // barra verticale invisibile che occupa lo stesso spazio di quella dell'elenco
            JScrollBar bar = getVerticalScrollBar();
            JScrollBar dummyBar = new JScrollBar() {
                public void paint(Graphics g) {
                }
            };
            dummyBar.setPreferredSize(bar.getPreferredSize());
            this.setVerticalScrollBar(dummyBar);
        }
    }

    /**
     * wStr gives a width per column, but its last entry is never read, and "*" or "" keeps the
     * default width. E.g. {"80","*","120",""} sets column 0 to 80 and column 2 to 120. Both tables
     * need a column for each index used. Only the filter header gets the mouse and resize
     * listeners.
     */
    public void setTableHeader(String[] toolTipStr, String[] wStr) {
        if (!resized) {
            int num_col = wStr.length - 1;
            for (int i = 0; i < (num_col); i++) {
                String val = wStr[i];
                if (val.equals("*") || val.equals(""))
                    continue;
                int dim = Integer.parseInt(val);
                TableColumn c = fixedTableLocal.getColumnModel().getColumn(i);
                c.setPreferredWidth(dim);
                c = tableLocal.getColumnModel().getColumn(i);
                c.setPreferredWidth(dim);
            }
            ToolTipHeader header1 = new ToolTipHeader(tableLocal.getColumnModel());
            ToolTipHeader header2 = new ToolTipHeader(fixedTableLocal.getColumnModel());
            header1.setToolTipStrings(toolTipStr);
            header2.setToolTipStrings(toolTipStr);
            header2.addMouseListener(new TableHeaderMouseListener());
            header2.addComponentListener(new TableHeaderComponentListener());
            fixedTableLocal.setTableHeader(header2);
            fixedTableLocal.getColumnModel().addColumnModelListener(new TableColumnWidthListener());
            fixedTableLocal.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
            tableLocal.setTableHeader(header1);
            tableLocal.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
        }
    }

    private void ridimensiona() {
        // Runs only if a header drag was recorded by TableColumnWidthListener or h_resized forces
        // it; the flag is cleared so the next release does not resync needlessly.
        if (fixedTableLocal.getColumnWidthChanged() || h_resized) {
            resized = true;
            fixedTableLocal.setColumnWidthChanged(false);
            int columnCount = tableLocal.getColumnCount();
            TableColumnModel fixedModel = fixedTableLocal.getColumnModel();
            TableColumnModel thisModel = tableLocal.getColumnModel();
            // Loops over the list's column count, so the filter table needs at least as many
            // columns. Each width is also set as the maximum, so the list column cannot grow wider
            // than its filter column.
            for (int i = 0; i < columnCount; i++) {
                // Prints each width to stdout, before and after the copy.
                System.out.println(fixedModel.getColumn(i).getWidth());
                tableLocal.getColumnModel().getColumn(i).setWidth(fixedModel.getColumn(i).getWidth());
                tableLocal.getColumnModel().getColumn(i).setMaxWidth(fixedModel.getColumn(i).getWidth());
                System.out.println(thisModel.getColumn(i).getWidth());
            }
            tableLocal.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
            fixedTableLocal.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
            tableLocal.repaint();
            repaint();
        }
    }

    /**
     * Hides its horizontal bar and discards any column header set on it, so a JTable placed inside
     * installs no header here.
     */
    class ScrollElenco extends JScrollPane {
        public ScrollElenco(JTable table) {
            super(table);
            this.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            table.setFillsViewportHeight(true);
            table.setAutoCreateRowSorter(true);
        }
        
        // l'intestazione viene mostrata dalla tabella dei filtri
        @Override
        public void setColumnHeaderView(Component view) {
        }
    }    class TableColumnWidthListener implements TableColumnModelListener {

        public void columnAdded(TableColumnModelEvent e) {
        }

        public void columnRemoved(TableColumnModelEvent e) {
        }

        public void columnMoved(TableColumnModelEvent e) {
        }

        public void columnMarginChanged(ChangeEvent e) {
            // Records a change only while a column is being dragged in the header, so programmatic
            // width changes do not mark it; mouse release then reads the flag.
            if (!fixedTableLocal.getColumnWidthChanged()
                    && fixedTableLocal.getTableHeader().getResizingColumn() != null)
                fixedTableLocal.setColumnWidthChanged(true);
        }

        public void columnSelectionChanged(ListSelectionEvent e) {
        }
    }

    class TableHeaderMouseListener extends MouseAdapter {

        public void mouseReleased(MouseEvent e) {
            // Releasing the mouse ends a column drag, so the widths are synced here.
            ridimensiona();
        }
    }

    class TableHeaderComponentListener implements ComponentListener {

        public void componentResized(ComponentEvent e) {
            // h_resized is set only around this call, so a header size change always syncs the
            // widths, even with no drag recorded.
            h_resized = true;
            ridimensiona();
            h_resized = false;
        }

        public void componentMoved(ComponentEvent e) {
        }

        public void componentShown(ComponentEvent e) {
        }

        public void componentHidden(ComponentEvent e) {
        }
    }}
