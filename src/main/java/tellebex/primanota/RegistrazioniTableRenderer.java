/*
 * Paints each cell of the registrations table as a new label, or as a check box for Boolean
 * values. The text colour depends on the row's model type. Rows are striped, and selection
 * overrides the colour. Type and stripe both come from the model row, looked up straight in
 * RegistrazioniTableModel's cache. When the renderer is built for a filtered table, the view row
 * is first converted to a model row.
 */
package tellebex.primanota;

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

public class RegistrazioniTableRenderer extends DefaultTableCellRenderer
{
  //Statici
  private static final Color SELECTED_COLOR = new Color(61, 128, 223);
  private static final Color ALTERNATE_COLOR = new Color(232, 242, 254);
  private static final Color NON_ATTIVE_COLOR = new Color(245, 0, 0);

  private static final Color FV_COLOR = new Color(0, 153, 0);
  private static final Color FA_COLOR = new Color(0, 0, 205);
  private static final Color NCC_COLOR = new Color(204, 0, 204);
  private static final Color NCF_COLOR = new Color(0, 204, 204);

  /**
   * True when the table may be sorted or filtered. In that case view rows must be mapped back to
   * model rows before the cache is indexed.
   */
  private boolean in_filter=false;

  public RegistrazioniTableRenderer(boolean in_f)
  {
      super();
       in_filter=in_f;
  }

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col)
  {

       // Keeps this value only when the view-to-model conversion below throws. The cache lookup
       // then uses it as it is.
       int modelRow=1000000000;

       if(in_filter==true)
       {        
        try {
        
           // Maps the painted view row to its index in the model cache. Without this, a filtered
           // view would take the colour and stripe from the wrong entry.
           modelRow=table.convertRowIndexToModel(row);
               }
               
          catch (Exception err) {

               MyTrace.log.severe("valueChanged() viewrow >=0  ECCEZIONE");
               err.printStackTrace();
               Funzioni.inviaBugPerEmail(err);
               Funzioni.LogStackTrace(err);
                                   
            }
       }
       else modelRow=row;

       // Reads the model's cache directly, so the table model must be a RegistrazioniTableModel;
       // a row that is not a Registrazione (a Gruppo from addRow) gets the default colour.
       Object o=((RegistrazioniTableModel)table.getModel()).cache.elementAt(modelRow);
       
       // Rows that are not a Registrazione get type 0, which matches none of the colour tests
       // below, so they keep the default dark blue text.
       int tipo=o instanceof Registrazione ? ((Registrazione)o).getId_tipo_modello() : 0;


           // Boolean values get a check box and every other value gets a label. A new component is
           // built on each call rather than reusing this renderer instance.
           if(value.getClass()!=Boolean.class)
           { JLabel testLabel = new JLabel(value.toString());
             testLabel.setOpaque(true);

             testLabel.setFont(new Font("Tahoma", Font.PLAIN, 12));
             testLabel.setForeground(new Color(0, 0, 102));
             // The tests are separate ifs over lists that don't overlap, so at most one applies.
             // For example, type 12 gets FV_COLOR, while type 5 matches nothing and stays dark
             // blue.
             if(tipo == 1 || tipo == 12 || tipo == 13 ) testLabel.setForeground(FV_COLOR);
             if(tipo == 3) testLabel.setForeground(FA_COLOR);
             if(tipo == 2 || tipo == 14 || tipo == 15 ) testLabel.setForeground(NCC_COLOR);
             if(tipo == 4) testLabel.setForeground(NCF_COLOR);

             Border paddingBorder = BorderFactory.createEmptyBorder(10,5,10,10);
             testLabel.setBorder(BorderFactory.createCompoundBorder(
                             testLabel.getBorder(), paddingBorder));

             // Column 6 is the amount column (header "Importo" in the model), right-aligned so the
             // digits line up.
             if(col==6)  testLabel.setHorizontalAlignment(SwingConstants.RIGHT);

             // Selection replaces the type colour with white on SELECTED_COLOR. Otherwise the
             // stripe is chosen by model row parity, so with in_filter true it follows model order
             // rather than the order shown on screen.
             if (isSelected)
             {
                testLabel.setForeground(Color.white);
                testLabel.setBackground(SELECTED_COLOR);
             }
             else if (modelRow % 2 == 0) testLabel.setBackground(ALTERNATE_COLOR);
             else testLabel.setBackground(table.getBackground());

             return testLabel;
           }
           else
           { JCheckBox testbox =  new JCheckBox();
              // Unboxes the value; the class test above guarantees it is a Boolean.
              if((boolean)value) testbox.setSelected(true);
             testbox.setOpaque(true);

             testbox.setFont(new Font("Tahoma", Font.PLAIN, 12));
             testbox.setForeground(new Color(0, 0, 102));

             Border paddingBorder = BorderFactory.createEmptyBorder(10,10,10,10);
             testbox.setBorder(BorderFactory.createCompoundBorder(
                                testbox.getBorder(), paddingBorder));

             if (isSelected)
             {
                testbox.setForeground(Color.white);
                testbox.setBackground(SELECTED_COLOR);
             }
             else
             {
                // Unlike the label branch, the check box has no per-type colour: when unselected
                // it simply takes the table's foreground.
                testbox.setForeground(table.getForeground());

                if (modelRow % 2 == 0) testbox.setBackground(ALTERNATE_COLOR);
                else testbox.setBackground(table.getBackground());
             }
             
             return testbox;
           }
           
  }

}
