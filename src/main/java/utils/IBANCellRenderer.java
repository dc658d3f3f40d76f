/*
 * Renders each table cell as a new IBANField that uses the default IBAN mask and is filled with
 * the cell value's text.
 */
package utils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class IBANCellRenderer extends DefaultTableCellRenderer {

   /**
    * Holds the field from the most recent render call, so tfFocusLost acts on that field.
    */
   IBANField ibanField;
   private void tfFocusLost(FocusEvent evt)   {
        ibanField.setText(this.getText());
        ibanField.setForeground(new Color(0, 0, 0));
        ibanField.setBackground(new Color(150,100,200));
    }

    @Override
     public Component getTableCellRendererComponent
                                 (final JTable table, Object value,
                                  final boolean isSelected, final boolean hasFocus,
                                  final int row, final int column) {
    
        System.out.println("row=" + row + " col="  + column + " value="+ value);

        String testo="";

        // A null cell value throws here; the error is logged and reported, and the cell renders
        // empty.
        try{
            testo=value.toString();
        }
        catch (Exception err)
        {
            MyTrace.log.severe("ECCEZIONE in getTableCellRendererComponent() valore non presente");
            err.printStackTrace();
            Funzioni.inviaBugPerEmail(err);
            Funzioni.LogStackTrace(err);
        }

        IBANFormatter mf = new IBANFormatter();
        // A new field and formatter are created on every call, so nothing typed into one carries
        // over to the next render.
        ibanField = new IBANField(mf);
        ibanField.setOpaque(true);

        ibanField.setPreferredSize(new Dimension(100,25));
        ibanField.setForeground(new Color(100, 100, 100));
        ibanField.setText(testo);
        
        // Every render adds this listener to its own new field, alongside the field's own focus
        // handling.
        ibanField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                tfFocusLost(evt);
            }
        });
        return ibanField;
    }
}
