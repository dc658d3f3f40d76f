package utils;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;

/**
 * Date editor for insertion tables: a DateField with the gg-mm-aaaa mask of TimeFormatter.
 */
public class DateInsertEditor extends DefaultCellEditor {

    /**
     * This is the text of the empty mask, with the dashes at index 2 and 5. It is shown for an
     * empty cell and turned back into "" on reading.
     */
    static final String VUOTA = "  -  -    ";
    int row, column;
    public final DateField tf;

    public DateInsertEditor() {
        super(new DateField(new TimeFormatter()));
        tf = (DateField) getComponent();
        // A single click starts editing.
        setClickCountToStart(1);
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        this.row = row;
        this.column = column;
        // The name is column then row, for example "3_7" for column 3, row 7.
        tf.setName(column + "_" + row);
        String testo = value == null ? "" : value.toString().trim();
        // il formattatore mette in maschera la data, una cella vuota mostra la maschera vuota
        tf.setValue(testo.equals("") ? VUOTA : testo);
        return tf;
    }

    @Override
    public Object getCellEditorValue() {
        String testo = tf.getText();
        return testo.equals(VUOTA) ? "" : testo;
    }
}
