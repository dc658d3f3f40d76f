package utils;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Text editor for insertion tables. F4 calls chiama_aiuto and leaving the field calls
 * azione_focus_lost; both get the cell as "col_row", which the field carries in its name.
 */
public class TextInsertEditor extends DefaultCellEditor {

    int row, column;
    public final JTextField tf;

    public TextInsertEditor() {
        super(new JTextField());
        tf = (JTextField) getComponent();
        // A single click starts editing.
        setClickCountToStart(1);
        tf.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                // The name is "col_row", e.g. "3_0" for column 3, row 0.
                if (evt.getKeyCode() == KeyEvent.VK_F4)
                    chiama_aiuto(tf.getName());
            }
        });
        tf.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                // the name is set only once editing has started
                if (tf.getName() != null)
                    azione_focus_lost(tf.getName());
            }
        });
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        this.row = row;
        this.column = column;
        // Column first, then row: column 2, row 5 gives "2_5". Both hooks rely on this order.
        tf.setName(column + "_" + row);
        tf.setText(value == null ? "" : value.toString());
        return tf;
    }

    @Override
    public Object getCellEditorValue() {
        // Always the typed text as a String, whatever type the model holds.
        return tf.getText();
    }

    // aiuto (F4) sulla cella col_row
    public void chiama_aiuto(String col_row) {
    }

    // uscita dalla cella col_row
    public void azione_focus_lost(String col_row) {
    }
}
