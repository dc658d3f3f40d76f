/*
 * Draws each table cell as a new opaque JLabel with a fixed font and inner padding. Columns 4 to 6
 * are right-aligned. Selected cells get white text on blue and all other cells get black text on
 * white, so hasFocus has no effect.
 */
package magazzino.materiale_richiesto;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

public class MaterialeRichiestoTableRenderer extends DefaultTableCellRenderer {

    private static final Color SELECTED_COLOR = new Color(61, 128, 223);
    private static final Color ALTERNATE_COLOR =new Color(232, 242, 254);
    private static final Color NON_ATTIVE_COLOR =new Color(245, 0, 0);
    
    private static final Color FV_COLOR =new Color(0, 255, 130);
    private static final Color FA_COLOR =new Color(0, 0, 205);
	private static final Color NCC_COLOR =new Color(204, 0, 204);
	private static final Color NCF_COLOR =new Color(0, 204, 204);
    
 @Override
 public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col)
 {
 	
 	 // A new label is built on every call, and value must not be null because toString is called
 	 // on it.
 	 JLabel testLabel = new JLabel(value.toString());
	 // A JLabel is transparent by default, so without this the backgrounds set below would not be
	 // painted.
	 testLabel.setOpaque(true);
	 testLabel.setFont(new Font("Tahoma", Font.PLAIN, 12));
	 testLabel.setForeground(new Color(0, 0, 102));
	 // Padding of 10 top, 5 left, 10 bottom and 10 right sits inside whatever border the label
	 // already has.
	 Border paddingBorder = BorderFactory.createEmptyBorder(10,5,10,10);
	 testLabel.setBorder(BorderFactory.createCompoundBorder(testLabel.getBorder(),paddingBorder));  
	
	// In MaterialeRichiestoTableModel these are quantity, unit price and total, and aligning them
	// right lines the numbers up by their last digit.
	if (col == 6 || col == 5 || col == 4)
		 testLabel.setHorizontalAlignment(JLabel.RIGHT); 
 	
	 
 // The foreground set above is always replaced here, by white on selected cells and black on the
 // rest.
 if(isSelected)
 {
     testLabel.setForeground (Color.WHITE);
     testLabel.setBackground (SELECTED_COLOR);
     
 }
 else  {
	
	  testLabel.setForeground(Color.BLACK);
	  testLabel.setBackground(Color.WHITE);
	  
 }
	  
 return testLabel;
	 }
	 


	 


}
