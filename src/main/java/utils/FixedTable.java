package utils;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * Filter table shown above a list by PanelElenco; it remembers whether the user dragged a column
 * width, so the list can take the new widths.
 */
public class FixedTable extends JTable {

    /**
     * This class never sets the flag on a drag. It changes only through setColumnWidthChanged.
     */
    private boolean columnWidthChanged = false;

    public FixedTable(TableModel model) {
        super(model);
    }

    public boolean getColumnWidthChanged() {
        return columnWidthChanged;
    }

    public void setColumnWidthChanged(boolean columnWidthChanged) {
        this.columnWidthChanged = columnWidthChanged;
    }
}
