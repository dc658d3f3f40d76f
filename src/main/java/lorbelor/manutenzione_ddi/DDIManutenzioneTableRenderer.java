/*
 * Paints each table cell as a new opaque label with Tahoma 12 text and padding. The text colour
 * comes from a per-row type list given to the constructor, at the same index as the table row.
 * Rows of type 1 use DDT_COLOR and rows of type 2 use FP_COLOR; any other value keeps the default
 * dark text. A selected row overrides this with white text on SELECTED_COLOR, and unselected rows
 * alternate between ALTERNATE_COLOR and the table background.
 */
package lorbelor.manutenzione_ddi;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

public class DDIManutenzioneTableRenderer extends DefaultTableCellRenderer {
  private static final Color SELECTED_COLOR = new Color(61, 128, 223);
  private static final Color ALTERNATE_COLOR = new Color(232, 242, 254);
  private static final Color NON_ATTIVE_COLOR = new Color(245, 0, 0);
  private static final Color DDT_COLOR = new Color(0, 153, 0);
  private static final Color FP_COLOR = new Color(0, 0, 205);
  /**
   * Read by table row index, so it must hold at least as many entries as the table has rows, in
   * the same order.
   */
  private Vector v_tipo_cc;

  /**
   *
   * @param v_tipo Vector tipo documento per riga (1 = DDT, 2 = fattura)
   */

  public DDIManutenzioneTableRenderer(Vector v_tipo) {
   v_tipo_cc=v_tipo;
  }

  /**
   *
   * @param table JTable
   * @param value Object
   * @param isSelected boolean
   * @param hasFocus boolean
   * @param row int
   * @param col int
   * @return Component
   */

  public Component getTableCellRendererComponent(
                        JTable table, Object value,
                        boolean isSelected, boolean hasFocus,
                        int row, 
                        int col) {
    JLabel testLabel;
    testLabel = new JLabel(value.toString());
    testLabel.setOpaque(true);
    testLabel.setFont(new Font("Tahoma", Font.PLAIN, 12));
    testLabel.setForeground(new Color(0, 0, 102));
    // The entry is parsed from its text form, so both Integer and numeric String entries work.
    int tipo = Integer.parseInt(v_tipo_cc.elementAt(row).toString());
    if (tipo==1)
    	testLabel.setForeground(DDT_COLOR);
    if (tipo==2)
    	testLabel.setForeground(FP_COLOR);
    // The empty border is stacked inside the label's own border, giving 10 pixels above and below,
    // 5 on the left and 10 on the right.
    Border paddingBorder = BorderFactory.createEmptyBorder(10,5,10,10);
    testLabel.setBorder(BorderFactory.createCompoundBorder(
    testLabel.getBorder(), paddingBorder));
    // In the seven-column document list this is the last column, which is right-aligned.
    if (col == 6) {
      testLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    }

    // Selection is checked after the type colour, so a selected row always shows white text
    // whatever its type.
    if (isSelected) {
      testLabel.setForeground(Color.WHITE);
      testLabel.setBackground(SELECTED_COLOR);
    }
    else {
      // Row 0 and the other even rows get ALTERNATE_COLOR, and odd rows take the table's own
      // background.
      if (row % 2 == 0) {
        testLabel.setBackground(ALTERNATE_COLOR);
      }
      else {
        testLabel.setBackground(table.getBackground());
      }
   }
    return testLabel;
  }
}
