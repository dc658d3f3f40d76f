/*
 * Renders table cells with one look for every column. A Boolean or null value is drawn as a newly
 * made JCheckBox, and any other value is drawn by this label with its toString text. Both get
 * Tahoma 12, dark blue text, padding, a blue background when selected, and a light background on
 * even rows. Numeric text, as judged by Funzioni.isNumber, is right-aligned.
 */
package utils;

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
import javax.swing.table.TableCellRenderer;

public class GenericTableRenderer extends DefaultTableCellRenderer implements
	TableCellRenderer {

	private static final Color SELECTED_COLOR = new Color(61,128,223);
	private static final Color ALTERNATE_COLOR = new Color(232,242,254);

	JLabel testLabel = null;
        JCheckBox testbox=null;
        /**
         * 12 pixels of padding at top and bottom and 10 at the sides, shared by every cell.
         */
        Border paddingBorder=BorderFactory.createEmptyBorder(12, 10, 12, 10);
        /**
         * Built once per renderer and reused for every text cell; checkboxes instead wrap their
         * own border on each call.
         */
        Border bordo_della_cella = BorderFactory.createCompoundBorder(new JLabel().getBorder(), paddingBorder);
        Funzioni f=new Funzioni();
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int col) {
		try {
                    // A null value is drawn as an unticked checkbox rather than as an empty label.
                    if(value==null || value.getClass()==Boolean.class)
                    { 
                        // A new checkbox on each call keeps one cell's state from leaking into the
                        // next. The label branch reuses this object, so it resets text, font,
                        // colors, border and alignment every time.
                        testbox= new JCheckBox();
                       
                        if(value!=null && (Boolean)value ) 
                            testbox.setSelected(true);
                        testbox.setOpaque(true);
                        testbox.setFont(new Font("Tahoma", Font.PLAIN, 12));
                        testbox.setForeground(new Color(0, 0, 102));
                        testbox.setBorder(BorderFactory.createCompoundBorder(testbox.getBorder(), paddingBorder));
                         if (isSelected) 
                        {
                               testbox.setForeground(Color.WHITE);
                               testbox.setBackground(SELECTED_COLOR);
                        } 
                        else 
                        {
                            testbox.setForeground(table.getForeground());
                            // Rows 0, 2, 4 and so on get ALTERNATE_COLOR, and odd rows keep the
                            // table's own background.
                            if(row %2 == 0)
                                testbox.setBackground(ALTERNATE_COLOR);
                            else
                                testbox.setBackground(table.getBackground());
                        }
                        
                      return testbox;
                    }
                    else
                    {
                        
                        setText(value.toString());
                        setOpaque(true);
                        setFont(new Font("Tahoma", Font.PLAIN, 12));
                        setForeground(new Color(0, 0, 102));
			setBorder( bordo_della_cella);
                        if(f.isNumber(value.toString()))
                            setHorizontalAlignment( SwingConstants.RIGHT );
                        else
                            setHorizontalAlignment( SwingConstants.LEFT );

			if (isSelected) 
                        {
				setForeground(Color.WHITE);
				setBackground(SELECTED_COLOR);
                                
			} 
                        else 
                        {
				setForeground(table.getForeground());
				if(row %2 == 0)
					setBackground(ALTERNATE_COLOR);
				else 
					setBackground(table.getBackground());
			}
			return this;}
		} 
                catch (Exception ex) 
                {
                    MyTrace.log.severe("ERRORE:  eccezione getTableCellRendererComponent errore di istanziazione ");
                    ex.printStackTrace();
                    Funzioni.inviaBugPerEmail(ex);
                    Funzioni.LogStackTrace(ex);
		} 
                catch (Error err)
                {
                       //errore fatale, come la versione non valida di una libreria agganciata dinamicamente
                      MyTrace.log.severe("ERRORE: getTableCellRendererComponent errore di avvio o di linkaggio dello specifico modulo");
                       
                       err.printStackTrace();
                }
		// Reached only after an Exception or Error above, in which case the table receives null.
		return null;
	}
        //Default renderer
    public static final DefaultTableCellRenderer DEFAULT_RENDERER = new DefaultTableCellRenderer();

}
