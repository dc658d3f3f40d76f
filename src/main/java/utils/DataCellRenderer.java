package utils;

import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTable;

/**
 * Renders a date cell like the other search cells; a java.util.Date is shown as gg-mm-aaaa,
 * a text as it is and a null as an empty cell.
 */
public class DataCellRenderer extends RicercaCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        String testo = "";
        // For example, a Date on 5 March 2023 is shown as 05-03-2023.
        if (value instanceof Date)
            testo = new SimpleDateFormat("dd-MM-yyyy").format((Date) value);
        else if (value != null)
            testo = value.toString();
        // The text is passed on instead of the value, so the parent renderer always receives a
        // String.
        return super.getTableCellRendererComponent(table, testo, isSelected, hasFocus, row, column);
    }
}
