/*
 * Renders a table cell as a drop-down list whose choices come from either a String array or a
 * Vector given to the constructor. Each render call builds a new JComboBox and selects the cell
 * value in it. For non-null values it also styles the combo and attaches a focus listener. When
 * focus leaves, that listener restyles the combo and reselects the renderer's own label text.
 */
package utils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class RicercaCellComboRenderer extends DefaultTableCellRenderer {

   JComboBox combo;

   String[] array_values;
   Vector v_values;
   public RicercaCellComboRenderer(String[] array_values) {

      this.array_values=array_values;

   }
   public RicercaCellComboRenderer(Vector vv_values) {

      v_values=vv_values;
      
   }


   private void tfFocusLost(FocusEvent evt) {

      combo.setSelectedItem(getText());

      combo.setForeground(new Color(0, 0, 0));
      combo.setBackground(new Color(150, 100, 200));


   }

   @Override
   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

      // The array takes precedence, and the Vector is used only when no array was given.
      if(array_values!=null){
         combo = new JComboBox();
         for(int i=0;i<array_values.length;i++)
            combo.addItem(array_values[i]);
      }
      else{
         combo = new JComboBox(v_values);
      }

      if (value!=null)
      {
         System.out.println(value.toString());
         // Because the combo is not editable, a value that is not among the choices leaves the
         // selection unchanged.
         combo.setSelectedItem(value.toString());

         combo.setOpaque(true);
         combo.setPreferredSize(new Dimension(100, 25));
         combo.setForeground(new Color(100, 100, 100));


         combo.addFocusListener(new FocusAdapter() {

               @Override
               public void focusLost(FocusEvent evt) {
                  JOptionPane.showMessageDialog(null, "Focus Lost");
                  tfFocusLost(evt);
               }
         });

      }

      return combo;
   }
}
