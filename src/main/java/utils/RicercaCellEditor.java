package utils;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

public class RicercaCellEditor extends DefaultCellEditor
{

    int row, column;
    private boolean listenerAdded;
   /**
    * The field is the very JTextField passed to super, fetched once so both methods work on the
    * same component.
    */
   public final JTextField tf=(JTextField)getComponent();

   public RicercaCellEditor() {
      super (new JTextField());
      // One click starts editing instead of the default double click.
      this.setClickCountToStart(1);
   }

   // This method is called when a cell value is edited by the user.
   @Override
   public Component getTableCellEditorComponent(JTable table,
      Object value,
      boolean isSelected,
      int row,
      int column) {
      // Configure the component with the specified value
      this.column=column;
      // The column index travels in the component name so the key listener can read it back with
      // parseInt.
      tf.setName(column+"");
      // A null cell value is shown as an empty field.
      tf.setText(value == null ? "" : value.toString());
      // The listener is added only the first time editing starts on the shared field, so one key
      // release fires newFilter once.
      if (!listenerAdded) {
      listenerAdded = true;
      tf.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
               int tasto = evt.getKeyCode();  //KeyCode 37=sx 38=alto 39=dx 40=basso

               // il nome del campo contiene l'indice della colonna da filtrare
               newFilter(Integer.parseInt(evt.getComponent().getName()));
            }
         });
      }

      // Return the configured component
      return tf;
   }

   // This method is called when editing is completed.
   // It must return the new value to be stored in the cell.
   @Override
   public Object getCellEditorValue() {


      return tf.getText();

   }

   public void newFilter(int col){
      
   }
}
