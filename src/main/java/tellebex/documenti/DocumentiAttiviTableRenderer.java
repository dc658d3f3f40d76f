/*
 * Renders document table cells: a Boolean value becomes a check box and anything else becomes a
 * label with its text, both built anew on each call. The label's text color follows the document
 * type read from column 0 of the model at the same row index. A selected cell is white on the
 * selection color; otherwise rows alternate between the alternate color and the table background.
 * A failure while building a cell is logged and passed to the bug-report helpers, and whatever was
 * built so far is returned.
 */
package tellebex.documenti;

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

import utils.MyTrace;

public class DocumentiAttiviTableRenderer  extends DefaultTableCellRenderer {

	// ************** COST  ****************************
	private static final Color SELECTED_COLOR = new Color( 61, 128, 223 );
    private static final Color ALTERNATE_COLOR = new Color( 232, 242, 254 );

	private static final Color NON_ATTIVE_COLOR = new Color( 245, 0, 0 );

	
	private static final Color FV_COLOR = new Color( 0, 153, 0 );
	private static final Color FVT_COLOR = new Color( 0, 0, 205 );
	private static final Color FVTI_COLOR = new Color( 204, 0, 204);
	
	@Override
	public Component getTableCellRendererComponent(JTable table,
			Object value,
			boolean isSelected,
			boolean hasFocus,
			int row,
			int col) {
		
		// Only the exact Boolean class goes to the check-box branch; any other object, a number
		// included, is shown as text through toString.
		if(value.getClass() != Boolean.class) {
			JLabel jl = null;
			// a me arriva una fattura da visualizzare....
			try {
			  jl = new JLabel(value.toString()); 
			
			  jl.setOpaque( true );
			  jl.setFont(new Font("Tahoma", Font.PLAIN, 12));
			  
			  jl.setForeground( new Color(0, 0, 102) );
			 
			  // il colore del testo dipende dal tipo di documento (colonna 0)
String tipo = table.getModel().getValueAt(row,0).toString();
// The three checks are exact, case-sensitive matches and don't exclude each other; any other type
// keeps the default foreground set just above.
if (tipo.equals("Fattura Vendita")) jl.setForeground(FV_COLOR);
if (tipo.equals("Fattura di Vendita Transitoria Immediata")) jl.setForeground(FVTI_COLOR);
if (tipo.equals("Fattura di Vendita Transitoria")) jl.setForeground(FVT_COLOR);
	
			 
			  // Empty border sides are top, left, bottom, right, so 10, 5, 10, 10; it is wrapped
			  // inside the label's existing border.
			  Border paddingBorder = BorderFactory.createEmptyBorder(10,5,10,10);
			
			  
			  jl.setBorder(BorderFactory.createCompoundBorder(jl.getBorder(), 
			            paddingBorder));
			  if(col==6 || col==7 || col==8) jl.setHorizontalAlignment(SwingConstants.RIGHT);
			  
			
			// se seleziono si sovrascrive tutto....
					if (isSelected) {
						jl.setForeground( Color.WHITE );
						jl.setBackground( SELECTED_COLOR );
					}else{
					  // Striping uses the row index: row 4 gives 4 % 2 == 0 and the alternate
					  // color, while row 3 falls to the table background.
					  if (row % 2 == 0) {
						jl.setBackground(ALTERNATE_COLOR);
					      } else {
							jl.setBackground(table.getBackground());
					}
					}	
				  
			} catch(Exception e) {
				MyTrace.log.severe("ERRORE: Eccezione su JLabel testLabel di FATableRenderer");
				e.printStackTrace();
				// mando segnalazione bug per email
				utils.Funzioni.inviaBugPerEmail(e);
				utils.Funzioni.LogStackTrace(e);
			} // end try-catch
			// Null when value.toString() itself threw, since the label was never created.
			return jl;
		}
		
		else{
			// a me arriva una "checkBox"  mi comporto allo stesso modo ma ritorno una checkBox..
			JCheckBox   testbox   = null;
			try {
				testbox= new JCheckBox();
				// A new JCheckBox starts unselected, so false needs no call.
				if(Boolean.class.cast(value)) testbox.setSelected(true);
			
				
				testbox.setOpaque( true );
				testbox.setFont(new Font("Tahoma", Font.PLAIN, 12));
				testbox.setForeground( new Color(0, 0, 102) );
				  Border paddingBorder = BorderFactory.createEmptyBorder(10,10,10,10);
				  testbox.setBorder(BorderFactory.createCompoundBorder(testbox.getBorder(), paddingBorder));
				  if (isSelected) {
					  testbox.setForeground( Color.WHITE );
					  testbox.setBackground( SELECTED_COLOR );
					} else {
						  // Unlike the label branch, the unselected foreground here is the table's
						  // own, replacing the color set above.
						  testbox.setForeground(table.getForeground());
						  if (row % 2 == 0) {
						  testbox.setBackground(ALTERNATE_COLOR);
					      } else {
							testbox.setBackground(table.getBackground());
					}
						  
					}
					
			  
			} catch(Exception e) {
				MyTrace.log.severe("ERRORE: Eccezione su JCheckBox testbox di  FATableRenderer");
				e.printStackTrace();
				// mando segnalazione bug per email
				utils.Funzioni.inviaBugPerEmail(e);
				utils.Funzioni.LogStackTrace(e);
			} // end try-catch
			return testbox;
			
		} // end else ls BOOLEAN
		
	} // end getTableCellRenderer...
} // end class
