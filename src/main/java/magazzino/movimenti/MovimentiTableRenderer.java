/*
 * Paints each cell as an opaque label with a padded border. The text comes from the value and is
 * right-aligned when Funzioni.isNumber accepts it, left-aligned otherwise. A selected cell is
 * white on blue. An unselected cell has dark text on the table background, in Tahoma 12, bold
 * unless model column 4 of that row holds "0". Any failure is logged and the method returns a null
 * component.
 */
package magazzino.movimenti;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import utils.Funzioni;
import utils.MyTrace;

public class MovimentiTableRenderer extends DefaultTableCellRenderer implements TableCellRenderer 
{
	private static final Color SELECTED_COLOR = new Color(61, 128, 223);
	private static final Color STANDARD_COLOR = new Color(0, 0, 102);
	private static final Color ALTERNATE_COLOR = new Color(232, 242, 254);

	JLabel testLabel = null;
	JCheckBox testbox = null;
	
	Border paddingBorder =  BorderFactory.createEmptyBorder(12, 10, 12, 10);
	/**
	 * Keeps the plain label border outside and adds an inner padding of 12 px top and bottom and
	 * 10 px left and right.
	 */
	Border bordo_della_cella = BorderFactory.createCompoundBorder( new JLabel().getBorder(), paddingBorder );

	utils.Funzioni f=new utils.Funzioni();
	
	  public static final DefaultTableCellRenderer DEFAULT_RENDERER = new DefaultTableCellRenderer();
	  
		public MovimentiTableRenderer() 
		{

		}
		

			public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean  hasFocus, int row, int col)
			{
				
				try 
				{
				// A null value returns no component, so no text, colours or font are set for that
				// cell.
				if(value==null)
					return null;
				setText(value.toString());
				setOpaque(true);
				setForeground(STANDARD_COLOR);
				setBorder(bordo_della_cella);
				// The check runs on the text form, so a value whose toString is numeric lines up
				// to the right like other figures.
				if(f.isNumber(value.toString()))
	            {
	            	setHorizontalAlignment(RIGHT);	
	            }
	            else
	            {
	            	setHorizontalAlignment(LEFT);
	            }

				// The font is only set in the unselected branch, so a selected cell keeps the font
				// left by the last cell painted through this reused component.
				if (isSelected) 
				{
					setForeground(Color.WHITE);
					setBackground(SELECTED_COLOR);
				} 
				else 
				{
					setForeground(STANDARD_COLOR);

					 setBackground(table.getBackground());
						// grassetto se la colonna 4 della riga non vale 0
				          String col4=table.getModel().getValueAt(row, 4).toString();
				          // The test is a plain string comparison: only the exact text "0" is
				          // plain, and any other text, including an empty one, turns the row bold.
				          if(!col4.equals("0")) {
				            setFont(new Font("Tahoma", Font.BOLD, 12));  
				          }
				          else
				          {
				            setFont(new Font("Tahoma", Font.PLAIN, 12));
				          } 
				}

				return this;
					
				}
				catch (Exception ex) 
				{
					// An exception is logged, printed, sent through Funzioni.inviaBugPerEmail and
					// written by LogStackTrace before null is returned.
					MyTrace.log.severe("ERRORE:  eccezione getTableCellRendererComponent errore di istanziazione ");
					ex.printStackTrace();
					Funzioni.inviaBugPerEmail(ex);
					Funzioni.LogStackTrace(ex);
					return null;
				}
				catch ( Error err) 
				{
					// Errors such as linkage failures are only logged and printed, not sent or
					// written to the stack-trace log.
					MyTrace.log.severe("ERRORE: getTableCellRendererComponent errore di avvio o di linkaggio dello specifico modulo");
					err.printStackTrace();
					return null;
				}
			}
	
}
