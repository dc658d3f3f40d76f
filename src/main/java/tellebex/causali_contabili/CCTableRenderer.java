/*
 * Paints causale contabile table cells: a Boolean value becomes a checkbox, anything else a label,
 * both with Tahoma 12 and 10-pixel padding. Selected cells of both kinds get white text on blue,
 * and unselected rows alternate light blue and the table background. Unselected label cells of
 * rows whose causale has getEditabile() equal to 0 turn red instead. The row object is read
 * straight from the CausaliContabiliTableModel cache, so the renderer only works on tables backed
 * by that model.
 */
package tellebex.causali_contabili;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

public class CCTableRenderer extends DefaultTableCellRenderer
{
    // =========================================================================
    // ATTRIBUTI DELLA CLASSE
    // =========================================================================
    private static final Color SELECTED_COLOR = new Color(61, 128, 223);
    private static final Color ALTERNATE_COLOR = new Color(232, 242, 254);
    private static final Color NON_TOCCARE_COLOR = new Color(255, 51, 51);

    @Override
    // =========================================================================
    public Component getTableCellRendererComponent(JTable table,
        Object value, boolean isSelected, boolean hasFocus, int row, int col)
    // =========================================================================
    {
        CausaleContabile cc;
        // The view row is used directly as the cache index, which assumes view rows and model rows
        // are in the same order.
        cc = (CausaleContabile) ((CausaliContabiliTableModel) table.getModel()).cache.elementAt(row);
        // value must not be null, since getClass is called on it to choose between checkbox and
        // label.
        if (value.getClass() != Boolean.class)
        {
            JLabel testLabel = new JLabel(value.toString());
            testLabel.setOpaque(true); // otherwise, row colors do not show up
            testLabel.setFont(new Font("Tahoma", Font.PLAIN, 12));
            testLabel.setForeground(new Color(0, 0, 102));
            Border paddingBorder = BorderFactory.createEmptyBorder(10, 10, 10, 10);
            // The label's existing border is wrapped with an empty 10-pixel border on every side,
            // so text sits 10 pixels in from each cell edge.
            testLabel.setBorder(BorderFactory.createCompoundBorder(testLabel.getBorder(), paddingBorder));
            if (isSelected)
            {
                testLabel.setForeground(Color.WHITE);
                testLabel.setBackground(SELECTED_COLOR);
            }
            else
            {
                // Il fondo di colore
                testLabel.setForeground(table.getForeground());
                // A row with editabile 0 is flagged red and skips striping; selection, handled
                // above, still overrides the red.
                if (cc.getEditabile() == 0)
                {
                  testLabel.setBackground(NON_TOCCARE_COLOR);
                }
                else
                {
                  // Even rows (0, 2, 4) get the light blue, while odd rows use the table's own
                  // background.
                  if (row % 2 == 0)
                  {
                    testLabel.setBackground(ALTERNATE_COLOR);
                  }
                  else
                  {
                    testLabel.setBackground(table.getBackground());
                  }
                }
            }
            return testLabel;
        }
        else
        {
            JCheckBox testbox = new JCheckBox();
            // The branch test guarantees value is a Boolean here; a new checkbox starts
            // unselected, so only true needs setting.
            if ((Boolean) value)
            {
                testbox.setSelected(true);
            }
            testbox.setOpaque(true); // otherwise, row colors do not show up
            testbox.setFont(new Font("Tahoma", Font.PLAIN, 12));
            testbox.setForeground(new Color(0, 0, 102));
            Border paddingBorder = BorderFactory.createEmptyBorder(10, 10, 10, 10);
            testbox.setBorder(BorderFactory.createCompoundBorder(testbox.getBorder(), paddingBorder));
            if (isSelected)
          {
            testbox.setForeground(Color.WHITE);
            testbox.setBackground(SELECTED_COLOR);
          }
          else
          {
            // Il fondo di colore
            testbox.setForeground(table.getForeground());
            // Checkbox cells ignore editabile, so a non-editable row shows red labels beside
            // striped checkboxes.
            if (row % 2 == 0)
            {
              testbox.setBackground(ALTERNATE_COLOR);
            }
            else
            {
              testbox.setBackground(table.getBackground());
            }
          }
          return testbox;
        }
    }
}
