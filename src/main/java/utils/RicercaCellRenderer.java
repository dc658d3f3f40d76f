/*
 * Renders a table cell as a grey-text JTextField holding the cell value's string, built fresh on
 * each render call. A null value is shown as an error marker text. A focus listener on the field
 * first shows a dialog. It then copies the renderer label's text into the field, recolors it and
 * shows that text in a second dialog.
 */
package utils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;

public class RicercaCellRenderer extends DefaultTableCellRenderer {

   JTextField textField;


   private void tfFocusLost(FocusEvent evt) {

      textField.setText(getText());

      textField.setForeground(new Color(0, 0, 0));
      textField.setBackground(new Color(150, 100, 200));
      JOptionPane.showMessageDialog(null, getText());

   }

   @Override
   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      String testo="";
      try { 
         if(value!=null){
            testo=value.toString();
         }
         else{
            testo="## ERRORE: VALORE NULLO##";
         }
      }
      catch(Exception err){
         // If toString throws, the failure is logged and reported, and the field is built with an
         // empty text.
         MyTrace.log.severe("ECCEZIONE in getTableCellRendererComponent() valore non presente");
         err.printStackTrace();
         Funzioni.inviaBugPerEmail(err); 
         Funzioni.LogStackTrace(err);
      }      
  	textField = new JTextField(testo);
   
      textField.setOpaque(true);
      textField.setPreferredSize(new Dimension(100, 25));
      textField.setForeground(new Color(100, 100, 100));

      textField.addFocusListener(new FocusAdapter() {

            @Override
            public void focusLost(FocusEvent evt) {
               JOptionPane.showMessageDialog(null, "Focus Lost");
               tfFocusLost(evt);
            }
      });


      return textField;
   }
}
