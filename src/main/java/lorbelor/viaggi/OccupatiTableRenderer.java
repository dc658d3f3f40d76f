/*
 * Renders each cell of a table as a newly built component: Boolean values become padded
 * JCheckBoxes and all other values become padded JLabels. A selected cell gets white text on a
 * blue background. Otherwise a label whose row is flagged true in the assegnati vector gets a
 * green highlight, and the other rows alternate between a light stripe on even rows and the
 * table's own background on odd rows. The vector is indexed by the row number JTable passes in, so
 * its entries must follow the order of the displayed rows.
 */
package lorbelor.viaggi;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

import utils.Funzioni;
import utils.MyTrace;

public class OccupatiTableRenderer extends DefaultTableCellRenderer {

    private static final Color SELECTED_COLOR = new Color(61, 128, 223);
    private static final Color ALTERNATE_COLOR = new Color(232, 242, 254);
    private static final Color FV_COLOR = new Color(0, 255, 130);
    /**
     * One entry per row, read by position; an entry counts as assigned when its toString() parses
     * as true under Boolean.parseBoolean, which ignores case.
     */
    private Vector assegnati;

    public OccupatiTableRenderer(Vector assegnati) {
        this.assegnati = assegnati;

    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {

        // Boolean values skip this branch and are drawn as check boxes, which never get the
        // assigned highlight.
        if (value.getClass() != Boolean.class) {
            JLabel testLabel = new JLabel(value.toString());

            // necessario perché lo sfondo venga disegnato
            testLabel.setOpaque(true);

            testLabel.setFont(new Font("Tahoma", Font.PLAIN, 12));
            testLabel.setForeground(new Color(0, 0, 102));

            // Adds inner spacing of 10 pixels at the top, 5 at the left, 10 at the bottom and 10
            // at the right, wrapped around the label's current border.
            Border paddingBorder = BorderFactory.createEmptyBorder(10, 5, 10, 10);
            testLabel.setBorder(BorderFactory.createCompoundBorder(testLabel.getBorder(), paddingBorder));

            if (col == 6) {
                testLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            }


            if (isSelected) {
                testLabel.setForeground(Color.WHITE);
                testLabel.setBackground(SELECTED_COLOR);


            } else {
                try {

                    // Example: row 4 with entry "true" is green, row 4 with "false" gets
                    // ALTERNATE_COLOR, and row 3 with "false" takes the table background.
                    if (Boolean.parseBoolean(assegnati.elementAt(row).toString())) {

                        testLabel.setForeground(Color.BLACK);
                        testLabel.setBackground(FV_COLOR);
                    } else {

                        if (row % 2 == 0) {
                            testLabel.setBackground(ALTERNATE_COLOR);
                        } else {
                            testLabel.setBackground(table.getBackground());
                        }

                    }
                } catch (Exception ex) {
                    // Runs if the vector has no entry for this row or the entry is null; the label
                    // then keeps its default background and the dark blue text.
                    MyTrace.log.severe("ECCEZIONE: getTableCellRendererComponent");
                    ex.printStackTrace();

                    Funzioni.inviaBugPerEmail(ex);
                    Funzioni.LogStackTrace(ex);
                }
            }



            return testLabel;
        } else {

            // The box is checked only when the value is Boolean true, and its padding is 10 pixels
            // on every side.
            JCheckBox testbox = new JCheckBox();
            if(((Boolean)value).booleanValue()==true){
                testbox.setSelected(true);
            }
            // necessario perché lo sfondo venga disegnato
            testbox.setOpaque(true);

            testbox.setFont(new Font("Tahoma", Font.PLAIN, 12));
            testbox.setForeground(new Color(0, 0, 102));

            Border paddingBorder = BorderFactory.createEmptyBorder(10, 10, 10, 10);
            testbox.setBorder(BorderFactory.createCompoundBorder(testbox.getBorder(), paddingBorder));

            if (isSelected) {
                testbox.setForeground(Color.WHITE);
                testbox.setBackground(SELECTED_COLOR);

            } else {
                testbox.setForeground(table.getForeground());
                if (row % 2 == 0) {
                    testbox.setBackground(ALTERNATE_COLOR);
                } else {
                    testbox.setBackground(table.getBackground());
                }
            }

            return testbox;
        }

    }
}
