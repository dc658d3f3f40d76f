/*
 * Draws each cell of a JTable as a new opaque JLabel showing value.toString() in 12-point Tahoma
 * with 10-pixel padding on every side; columns 2 and 3 are right-aligned, and the colours depend
 * on whether the row is selected.
 */
package tellebex.primanota;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

public class ContiTableRenderer extends DefaultTableCellRenderer {
    
    private static final Color SELECTED_COLOR = new Color(61, 128, 223);

    @Override
    public Component getTableCellRendererComponent(JTable table,
            Object value, boolean isSelected, boolean hasFocus, int row, int col) {
        
        // A new label is built on every call instead of configuring the renderer itself, so no
        // colour or alignment carries over from one cell to the next.
        JLabel testLabel = new JLabel(value.toString());
        testLabel.setOpaque(true);
        testLabel.setFont (new Font("Tahoma", Font.PLAIN, 12));
        testLabel.setForeground(new Color(0,0,102));
        
        Border paddingBorder = BorderFactory.createEmptyBorder(10,10,10,10);       
        testLabel.setBorder(BorderFactory.createCompoundBorder(testLabel.getBorder(),paddingBorder));
        
        if (col == 2 || col == 3) { 
            testLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        }
        
        // Selection is checked before the column tint, so a selected cell in column 2 or 3 shows
        // white text on SELECTED_COLOR and never the light green background.
        if(isSelected) {
            testLabel.setForeground(Color.WHITE);
            testLabel.setBackground(SELECTED_COLOR);
        } else {
            testLabel.setForeground(Color.black);
            testLabel.setBackground(Color.white);
            
            if (col == 2 || col == 3) {
                testLabel.setBackground(new Color(204, 255, 204));
            }
        }
        return testLabel;
    }
}
