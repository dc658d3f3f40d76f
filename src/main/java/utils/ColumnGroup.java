package utils;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableColumn;

/**
 * A named group of header columns (TableColumn or nested ColumnGroup) drawn by
 * GroupableTableHeader above the columns it holds.
 */
public class ColumnGroup {

    String testo;
    List<Object> elementi = new ArrayList<Object>();

    public ColumnGroup(String testo) {
        this.testo = testo;
    }

    public void add(TableColumn colonna) {
        elementi.add(colonna);
    }

    public void add(ColumnGroup gruppo) {
        elementi.add(gruppo);
    }

    public String getHeaderValue() {
        return testo;
    }

    /**
     * Adds to percorso this group and the nested groups down to colonna, outermost first; false if
     * colonna is not in this group.
     */
    public boolean percorso(TableColumn colonna, List<ColumnGroup> percorso) {
        // The group is pushed before searching and popped below when colonna is not found, so a
        // false result leaves percorso as it was.
        percorso.add(this);
        for (Object o : elementi) {
            // This is an identity test: the same TableColumn instance must have been added.
            if (o == colonna || (o instanceof ColumnGroup && ((ColumnGroup) o).percorso(colonna, percorso)))
                return true;
        }
        percorso.remove(percorso.size() - 1);
        return false;
    }

    /** Width of all the columns in the group. */
    public int getLarghezza() {
        int w = 0;
        for (Object o : elementi)
            w += o instanceof TableColumn ? ((TableColumn) o).getWidth() : ((ColumnGroup) o).getLarghezza();
        return w;
    }
}
