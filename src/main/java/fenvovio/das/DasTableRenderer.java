/*
 * Cell renderer that colours text by a per-row type code and draws alternating row backgrounds. It
 * reads the code from a vector indexed by the row number it is given, so that vector must hold one
 * entry per row whose text parses as an integer, like InsiemeDAS.vettoreTipo. Selection overrides
 * the type colour. Any failure is reported and yields a blank label.
 */
package fenvovio.das;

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

import utils.Funzioni;
import utils.MyTrace;

public class DasTableRenderer extends DefaultTableCellRenderer {

    private static final Color SELECTED_COLOR
            = new Color(61, 128, 223);
    private static final Color ALTERNATE_COLOR
            = new Color(232, 242, 254);
    private static final Color NON_ATTIVE_COLOR
            = new Color(245, 0, 0);
    private static final Color DDT_COLOR
            = new Color(0, 153, 0);
    private static final Color FP_COLOR
            = new Color(0, 0, 205);
    private static final Color NC_COLOR
            = new Color(0, 204, 204);
    private static final Color FR_COLOR
            = Color.RED;

    private Vector v_tipo_cc;

    public DasTableRenderer(Vector v_tipo) {
        this.v_tipo_cc = v_tipo;
    }

    public Component getTableCellRendererComponent(
            JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int col) {

        try {
            // A new label is built on each call instead of reusing the renderer, so the settings
            // below never carry over from one cell to the next.
            JLabel testLabel = new JLabel(value.toString());
            testLabel.setOpaque(true);
            testLabel.setFont(new Font("Tahoma", Font.PLAIN, 12));
            testLabel.setForeground(new Color(0, 0, 102));

            // Codes 1 to 4 select green, blue, cyan and red text; any other integer keeps the dark
            // navy default.
            int tipo = Integer.parseInt(v_tipo_cc.elementAt(row).toString());


            if (tipo == 1) {
                testLabel.setForeground(DDT_COLOR);
            }
            if (tipo == 2) {
                testLabel.setForeground(FP_COLOR);
            }
            if (tipo == 3) {
                testLabel.setForeground(NC_COLOR);
            }
            if (tipo == 4) {
                testLabel.setForeground(FR_COLOR);
            }


            // The empty padding border is wrapped around the label's existing border rather than
            // replacing it.
            Border paddingBorder = BorderFactory.
                    createEmptyBorder(10, 5, 10, 10);
            testLabel.setBorder(BorderFactory.createCompoundBorder(
                    testLabel.getBorder(), paddingBorder));



            // Column 6 holds the description in the DAS table models and is right-aligned.
            if (col == 6) {
                testLabel.setHorizontalAlignment(SwingConstants.RIGHT);

            }


            // A selected row gets white on blue whatever its type; unselected even rows, such as
            // row 0, get the light blue background and odd rows the table's own.
            if (isSelected) {
                testLabel.setForeground(Color.WHITE);
                testLabel.setBackground(SELECTED_COLOR);
            } else {
                if (row % 2 == 0) {
                    testLabel.setBackground(ALTERNATE_COLOR);
                } else {
                    testLabel.setBackground(table.getBackground());
                }
            }
            return testLabel;
        } catch (Exception e) {
            // Reached for a null value, a missing or non-numeric type entry, or a row beyond the
            // vector; the plain JLabel returned then shows an empty cell.
            MyTrace.log.severe("ECCEZIONE in DDITableRenderer getTableCellComponent()");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
        }

        return new JLabel();
    }
}
