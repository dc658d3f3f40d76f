/*
 * Draws each table cell either as a padded JLabel holding the value's text or, for Boolean values,
 * as a JCheckBox. A new component is built on every call. Both kinds get white text on blue when
 * the row is selected, and otherwise alternate stripes on even rows. Only labels take a type
 * colour and right alignment. Any exception during setup is logged, mailed as a bug report and
 * written as a stack trace, and the component is returned in whatever state it reached.
 */
package tellebex.DA_CANCELLARE_fatturazione;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

import utils.Funzioni;
import utils.MyTrace;

public class DA_CANCELLARE_FATableRenderer extends DefaultTableCellRenderer {
    
    private static final Color SELECTED_COLOR =   new Color( 61, 128, 223);   
    private static final Color ALTERNATE_COLOR =  new Color(232, 242, 254);
    private static final Color NON_ATTIVE_COLOR = new Color(245, 0, 0);
    
    /**
     * Text colours for the three invoice types matched against the string in model column 0.
     */
    private static final Color FV_COLOR = new Color(0, 153, 0);
    private static final Color FVT_COLOR = new Color(0, 0, 205);
    private static final Color FVTI_COLOR = new Color(204, 0, 204);


    
      /**
   * The <code>getTableCellRendererComponent</code> method is the
   * primary method for configuring the renderer.  The JTable
   * invokes this method on each of it's renderers, one for every visible
   * cell in the table, prior to calculating each cell's size.
   *
   * Here 'value' is shown as the JLabel text
   * (value.toString), or as a JCheckBox when it is a Boolean.
   *
   * The text color depends on the value of column 0 of the row,
   * the alignment on the column index.
   *
   */
  
  
  public Component getTableCellRendererComponent(JTable table, Object value,
  	  boolean isSelected, boolean hasFocus, int row, int col) {
    // Every non-Boolean value, including numbers, is shown through toString in a label.
    if(value.getClass()!=Boolean.class) {
          JLabel testLabel = null;
          try {
              testLabel =  new JLabel(value.toString());
              testLabel.setOpaque(true);

              testLabel.setFont(new Font("Tahoma", Font.PLAIN, 12));
              // Dark blue is the default for rows whose column 0 matches none of the three type
              // strings below.
              testLabel.setForeground(new Color(0, 0, 102));

              String tipo = table.getModel().getValueAt(row, 0).toString();

              // The three strings differ, so at most one of these tests sets the colour.
              if(tipo.equals("Fattura Vendita")){
                  testLabel.setForeground(FV_COLOR);                  
              }

              if(tipo.equals("Fattura di Vendita Transitoria Immediata")) {
                  testLabel.setForeground(FVTI_COLOR);                 
              }
              
               if(tipo.equals("Fattura di Vendita Transitoria")) {
                   testLabel.setForeground(FVT_COLOR);                 
              }

              // The existing border is kept outside and the padding goes inside, leaving 10 px
              // above and below, 5 left and 10 right around the text.
              Border paddingBorder = BorderFactory.createEmptyBorder(10,5,10,10);    //top,left,bottom,right
              testLabel.setBorder(BorderFactory.createCompoundBorder(testLabel.getBorder(), paddingBorder));

              //Allinea a destra le colonne importi
              if (col==6 || col==7 || col==8) 
                testLabel.setHorizontalAlignment(SwingConstants.RIGHT);            

              // Selection overrides the type colour, so a selected invoice row is always white on
              // SELECTED_COLOR.
              if(isSelected){
                testLabel.setForeground(Color.WHITE);
                testLabel.setBackground(SELECTED_COLOR);
              }
              else
              {
                // Even rows 0, 2, 4 get the light stripe, and odd rows use the table's own
                // background.
                if(row%2==0) {
                  testLabel.setBackground(ALTERNATE_COLOR);
                }
                else {
                  testLabel.setBackground(table.getBackground());
                }
              }
          }catch( Exception e) {
              MyTrace.log.severe("ERRORE: Eccezione su JLabel testLabel di FATableRenderer");
              e.printStackTrace();
              Funzioni.inviaBugPerEmail(e);
              Funzioni.LogStackTrace(e);
          }
          return testLabel;  
    }else{
             JCheckBox testbox = null;
            try {

                testbox =  new JCheckBox();
                // Only setSelected depends on this if. The indented lines below run for every
                // Boolean, and a new checkbox starts unselected.
                if(((Boolean)value).booleanValue())
                    testbox.setSelected(true);
                    testbox.setOpaque(true);

                    testbox.setFont(new Font("Tahoma", Font.PLAIN, 12));
                    testbox.setForeground(new Color(0, 0, 102));

                // Unlike the label, padding is an even 10 px on all sides.
                Border paddingBorder = BorderFactory.createEmptyBorder(10,10,10,10);    //top,left,bottom,right
                testbox.setBorder(BorderFactory.createCompoundBorder(testbox.getBorder(), paddingBorder));

                if(isSelected)
                {
                    testbox.setForeground(Color.WHITE);
                    testbox.setBackground(SELECTED_COLOR);
                }
                else
                {
                    // Unselected checkboxes take the table's foreground, with no colouring by
                    // invoice type.
                    testbox.setForeground(table.getForeground());
                    if(row%2==0)
                        testbox.setBackground(ALTERNATE_COLOR);
                    else
                        testbox.setBackground(table.getBackground());
                }
           }catch( Exception e) {
              MyTrace.log.severe("ERRORE: Eccezione su JCheckBox testbox di  FATableRenderer");
              e.printStackTrace();
              Funzioni.inviaBugPerEmail(e);
              Funzioni.LogStackTrace(e);
          }
            return testbox;
     }
      
   }
  
}
