/*
 * Gives a table search row a combo box editor. Opening a cell loads its value into the combo, and
 * a choice the user then makes calls newFilter with that cell's column. newFilter is empty here,
 * so the filtering comes from a subclass that overrides it.
 */
package utils;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

/**
 * Search cell with a combo box: choosing an item calls newFilter with the cell's column.
 */
public class RicercaCellComboEditor extends DefaultCellEditor {

    int row, column;
    public final JComboBox tf;
    /**
     * True only while getTableCellEditorComponent loads the cell value, so that programmatic
     * selection fires no newFilter.
     */
    boolean caricamento = false;

    public RicercaCellComboEditor(String[] array_values) {
        super(new JComboBox(array_values));
        tf = (JComboBox) getComponent();
        // A single click starts editing.
        setClickCountToStart(1);
        tf.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED && !caricamento)
                    newFilter(column);
            }
        });
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        this.row = row;
        this.column = column;
        tf.setName("" + column);
        // la selezione del valore della cella non e' una scelta dell'utente
        caricamento = true;
        tf.setSelectedItem(value == null ? "" : value.toString());
        caricamento = false;
        return tf;
    }

    @Override
    public Object getCellEditorValue() {
        // The selected item object itself becomes the new cell value.
        return tf.getSelectedItem();
    }

    public void newFilter(int col) {
    }
}
