/*
 * Paints every summary cell as a new opaque label, black on white. Selection and focus are
 * ignored, a null value shows as empty text, and the table's last row is drawn in bold Tahoma 11
 * instead of plain.
 */
package tellebex.primanota;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import utils.Funzioni;
import utils.MyTrace;

public class RiepilogoTableRenderer extends DefaultTableCellRenderer 
{
      
 /**
  * Holds the most recently created label; each call replaces it.
  */
 JLabel label;
    
    
  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
  {
    // The row count comes from the model, while row is a view index. The last-row test is correct
    // only while the table shows every model row in model order.
    int righe_tabella=table.getModel().getRowCount();

    //SE il valore è nullo inserisci la stringa vuota
    String testo="";
    
    try {
    
        if(value != null) testo = value.toString();
     
    }
    catch (Exception err) {

         MyTrace.log.severe("ECCEZIONE in getTableCellRendererComponent() valore non presente");
         err.printStackTrace();
         Funzioni.inviaBugPerEmail(err);
         Funzioni.LogStackTrace(err);
                             
      }
   
     label=new JLabel(testo);
     label.setOpaque(true);
     label.setForeground(new Color(0,0,0));
     label.setBackground(new Color(255,255,255));

     // Example: with 5 model rows, only row 4 is bold.
     if(row!=righe_tabella -1) label.setFont(new Font("Tahoma", Font.PLAIN, 11));
     else label.setFont(new Font("Tahoma", Font.BOLD, 11));





    return label;
  }
  
}
