/*
 * Colors and aligns cells of the supplier trip report by row kind, reading columns 0, 4 and 5 from
 * the table model to tell heading, subtotal, grand-total and trip rows apart. One instance is
 * reused for every cell, so each call resets text, font, border, alignment and colors.
 */
package lorbelor.report_viaggi_per_fornitore;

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
import javax.swing.table.TableCellRenderer;

import utils.Funzioni;
import utils.MyTrace;

public class ReportVFTableRenderer extends DefaultTableCellRenderer implements TableCellRenderer {

  private static final Color SELECTED_COLOR = new Color(61, 128, 223);
  private static final Color ALTERNATE_COLOR = new Color(232, 242, 254);
  JLabel testLabel = null;
  JCheckBox testbox = null;
  Border paddingBorder = BorderFactory.createEmptyBorder(12, 10, 12, 10);
  /**
   * Keeps the default label border and adds 12 pixels of padding above and below and 10 at the
   * sides.
   */
  Border bordo_della_cella = BorderFactory.createCompoundBorder(new JLabel().getBorder(), paddingBorder);
  Funzioni funzioni = new Funzioni();
  
  public static final DefaultTableCellRenderer DEFAULT_RENDERER = new DefaultTableCellRenderer();

  @Override
  public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col ) {
    // Set cell text
    try {
      if (value == null) {
        return null;
      } else {
        
        setText(value.toString());
          setOpaque(true);
          setFont(new Font("Tahoma", Font.PLAIN, 12));
          setForeground(new Color(0, 0, 102));
          setBorder(this.bordo_della_cella);
          // Text that funzioni.isNumber accepts, such as amounts, is right aligned; everything
          // else is left aligned.
          if (this.funzioni.isNumber(value.toString())) {
            this.setHorizontalAlignment(SwingConstants.RIGHT);
          } else {
            this.setHorizontalAlignment(SwingConstants.LEFT);
          }
          // Selection takes precedence over the row-kind colors below.
          if (isSelected) {
            setForeground(Color.WHITE);
            setBackground(SELECTED_COLOR);
          } else {
            
            // Row kind is read from the model using the row index as given, not from the value
            // being rendered.
            String col4 = table.getModel().getValueAt(row, 4).toString();
            String col5 = table.getModel().getValueAt(row, 5).toString();
            String col0 = table.getModel().getValueAt(row, 0).toString();
            // Empty revenue and freight mark a supplier heading row, shown in red.
            if (col4.equals("") && col5.equals("")) {
              setBackground(new Color(204, 0, 0));
              setForeground(Color.white);
            } else if (col0.equals("")) {
              setBackground(new Color(204, 204, 204));
              setForeground(Color.white);
            } else if (col0.equals("TOTALE")) {
              setBackground(new Color(51, 153, 255));
              setForeground(Color.white);
            } else {
              setForeground(table.getForeground());
              // Trip rows alternate light blue on even rows with the table's own background on odd
              // rows.
              if (row % 2 == 0) {
                setBackground(ALTERNATE_COLOR);
              } else {
                setBackground(table.getBackground());
              }
            }
          }
              
        return (this);
      }
    } catch (Exception ex) {
      MyTrace.log.severe("ERRORE: " + " eccezione getTableCellRendererComponent errore di istanziazione ");
      ex.printStackTrace();
      Funzioni.inviaBugPerEmail(ex);
      Funzioni.LogStackTrace(ex);
      
      // Exceptions are logged and reported, and null is returned instead of a component.
      return null;
    } catch (Error err) {
      MyTrace.log.severe("ERRORE: " + "getTableCellRendererComponent errore di avvio o di linkaggio dello specifico modulo");
      err.printStackTrace();
      return null;
      
    }
  }
}
