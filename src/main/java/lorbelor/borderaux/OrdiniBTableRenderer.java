/*
 * Renders JTable cells: Boolean values become a padded checkbox and all other values become padded
 * labels, where column 0 shows only a status icon chosen by whether the value's text is "NO". A
 * new component is built on every call instead of reusing the renderer label, so the font, colours
 * and borders set here apply only to that cell. Selected cells get white text on a blue
 * background. Unselected cells alternate a light tint on even rows with the table's own background
 * on odd rows.
 */
package lorbelor.borderaux;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

public class OrdiniBTableRenderer extends DefaultTableCellRenderer {

    /**
     * Background for selected cells; both branches pair it with a white foreground.
     */
    private static final Color SELECTED_COLOR = new Color(0x3d80df);
    /**
     * Tint for unselected even rows (0, 2, 4…), which gives the striped look.
     */
    private static final Color ALTERNATE_COLOR = new Color(232, 242, 254);

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
        JLabel l;

        // Exact class comparison picks the checkbox path only for Boolean values; any other type
        // is shown as text or an icon.
        if (value.getClass() == Boolean.class) {
            JCheckBox testbox = new JCheckBox();

            if ((Boolean) value) {
                testbox.setSelected(true);
            }
            testbox.setOpaque(true);
            // Set the color and font.
            testbox.setFont(new Font("Tahoma", Font.PLAIN, 12));
            testbox.setForeground(new Color(0x000066));

            Border paddingBorder = BorderFactory.createEmptyBorder(10, 10, 10, 10);

            // The compound border keeps the checkbox's existing border outside and adds 10 pixels
            // of empty padding inside it.
            testbox.setBorder(BorderFactory.createCompoundBorder(testbox.getBorder(), paddingBorder));

            if (isSelected) {
                testbox.setForeground(Color.WHITE);
                testbox.setBackground(SELECTED_COLOR);
            } else {
                // Unlike the label path, an unselected checkbox takes the table's foreground,
                // replacing the dark blue set just above.
                testbox.setForeground(table.getForeground());
                // Row 0 gets the tint, row 1 the table background, row 2 the tint again, and so
                // on.
                if (row % 2 == 0) {
                    testbox.setBackground((ALTERNATE_COLOR));
                } else {
                    testbox.setBackground(table.getBackground());
                }
            }

            return testbox;
        } else {
            if (col != 0) {
                l = new JLabel(value.toString());
            } else {
                // Column 0 acts as a status flag: the test is exact and case-sensitive, so only
                // "NO" gets the warning icon and "no" or any other text gets the second icon; both
                // icons are loaded from the classpath on each render.
                ImageIcon cb = new ImageIcon(getClass().getResource("/tellebex/images/dialog-warning.png"));
                ImageIcon ok = new ImageIcon(getClass().getResource("/tellebex/images/weather-clear.png"));
                l = new JLabel("");
                if (value.toString().equals("NO")) {
                    l.setIcon(cb);
                } else {
                    l.setIcon(ok);
                }
            }
            l.setOpaque(true);

            // Set the color and font.
            l.setFont(new Font("Tahoma", Font.PLAIN, 12));
            l.setForeground(new Color(0x000066));

            // Labels get 5 pixels of left padding, narrower than the checkbox's 10.
            Border paddingBorder = BorderFactory.createEmptyBorder(10, 5, 10, 10);

            l.setBorder(BorderFactory.createCompoundBorder(l.getBorder(), paddingBorder));

            if (isSelected) {
                l.setForeground(Color.WHITE);
                l.setBackground(SELECTED_COLOR);
            } else {
                if (row % 2 == 0) {
                    l.setBackground((ALTERNATE_COLOR));
                } else {
                    l.setBackground(table.getBackground());
                }
            }

            return l;
        }
    }
}
