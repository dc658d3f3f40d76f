/*
 * Edits a table cell through a combo box filled from an array, a Vector or a combo model; the
 * editor shows the cell's value as the selection and returns the selected item as the new value.
 */
package utils;

import java.awt.Component;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

public class ComboInsertEditor     extends DefaultCellEditor {
    int row;
    int column;
    public final JComboBox tf;
    boolean pr= false;
    public ComboInsertEditor(String[] array_values) {
        super(new JComboBox());
        tf = (JComboBox)getComponent();

        // A single click on the cell starts editing.
        setClickCountToStart(1);
        
        for(int i=0;i<array_values.length;i++){
            tf.addItem(array_values[i]);
        }
    }
    public ComboInsertEditor( Vector v_values) {
        super(new JComboBox(v_values));
        tf = (JComboBox)getComponent();

        setClickCountToStart(1);
        
    }
     public ComboInsertEditor( MyComboBoxModel model) {
        super(new JComboBox(model));
        tf = (JComboBox)getComponent();

        setClickCountToStart(1);
        
    }


    //Seleziona nella combo il valore della cella
    @Override
    public Component getTableCellEditorComponent(JTable table,
            Object value,
            boolean isSelected,
            int row, int column) {
        this.column=column;
        // The combo is named after the column index, so column 3 gives the name "3".
        tf.setName(""+column);
        
        // Cell values are matched by their string form; a null value clears the selection.
        tf.setSelectedItem(value == null ? null : value.toString());
        return tf;
    }

    
    //Restituisce l'elemento selezionato nella combo
    @Override
    public Object getCellEditorValue() {
        // Null when nothing is selected.
        return tf.getSelectedItem();
    }
}
