/*
 * Paints each cell of the DDU table as a new opaque JLabel. Its text colour follows the row's
 * document type, and its background marks the selection or stripes alternate rows. The record is
 * looked up directly in the model's cache by row index, so the table's model must be a
 * DA_CANCELLARE_DDUTableModel. Any exception while painting is logged and reported, and an empty
 * label is drawn instead.
 */
package magazzino.DA_CANCELLARE_ddu;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

import utils.Funzioni;
import utils.MyTrace;

public class DA_CANCELLARE_DDUTableRenderer extends DefaultTableCellRenderer {
    
    private static final Color SELECTED_COLOR = new Color(61, 128, 223);
    private static final Color ALTERNATE_COLOR = new Color(232, 242, 254);
    private static final Color NON_ATTIVE_COLOR = new Color(245, 0, 0);
    private static final Color DDT_COLOR = new Color(0, 153, 0);
    private static final Color FP_COLOR = new Color(0, 0, 205);
    private static final Color NC_COLOR = new Color(0, 204, 204);
    private static final Color FR_COLOR = Color.RED;
    
    private Funzioni f = new Funzioni();
    
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int col) {
        try {
            
            JLabel testLabel = new JLabel(value.toString());
            testLabel.setOpaque(true);
            //colore di default
            testLabel.setFont(new Font("Tahoma", Font.PLAIN, 12));
            testLabel.setForeground(new Color(00, 00, 102));
            
            // The row index passed by the table is used directly as an index into the model's
            // cache.
            DA_CANCELLARE_DDU ddu = ((DA_CANCELLARE_DDUTableModel) table.getModel()).cache.get(row);
            
            
            // DDT rows get DDT_COLOR, FA rows FR_COLOR and FAR rows FP_COLOR; any other type keeps
            // the default foreground set above.
            if(ddu.getTipo_ddu().equals("DDT")) {
                testLabel.setForeground(DDT_COLOR);
            } else {
                if (ddu.getTipo_ddu().equals("FA")) testLabel.setForeground(FR_COLOR);
                if (ddu.getTipo_ddu().equals("FAR")) testLabel.setForeground(FP_COLOR);
            } 
               
            //paddingBorder padding metrico dei bordi
            Border paddingBorder = BorderFactory.createEmptyBorder(10,5,10,10);
            testLabel.setBorder(BorderFactory.createCompoundBorder(testLabel.getBorder(),paddingBorder));
            
            // Column 6 holds the amount to pay, so it is right-aligned.
            if (col == 6) testLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            
            
            //coloro le righe
            if (isSelected) {
                testLabel.setForeground(Color.WHITE);
                testLabel.setBackground(SELECTED_COLOR);
            } else if (((row % 2) == 0)) {
                testLabel.setBackground(ALTERNATE_COLOR);
            } else {
                testLabel.setBackground(table.getBackground());
            }
            return testLabel;
        } catch (Exception e) {
            MyTrace.log.severe("ECCEZIONE in DDITableRenderer getTableCellComponent()");

            f.inviaBugPerEmail(e);
            f.LogStackTrace(e);
            return new JLabel();
        }
    }
    
}
