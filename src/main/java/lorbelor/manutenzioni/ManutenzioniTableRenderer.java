/*
 * Cell renderer that builds a new component on every call: a JCheckBox for Boolean values and a
 * padded Tahoma label for any other value. Label text is dark blue when model column 1 of the row
 * equals "Si" and dark red otherwise. Selected cells turn white on blue, and unselected even rows
 * get a light blue background.
 */
package lorbelor.manutenzioni;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

public class ManutenzioniTableRenderer extends DefaultTableCellRenderer
{
	private static final Color SELECTED_COLOR = new Color(61, 128, 223);
	private static final Color ALTERNATE_COLOR = new Color(232, 242, 254);
    private static final Color DA_EFFETTUARE_COLOR = new Color(153, 0, 0);

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col)
	{

        // The class is compared exactly, so only Boolean values get a checkbox. value must be
        // non-null here.
        if (value.getClass() != Boolean.class )
        {
		JLabel label = new JLabel(value.toString());
        label.setOpaque(true);
        label.setFont(new Font("Tahoma", Font.PLAIN, 12));

            // The view row index is passed straight to the model, so the colour matches the row
            // only while the view is unsorted and unfiltered.
            if (table.getModel().getValueAt(row, 1).equals("Si"))
            {
                label.setForeground(new Color(0, 0, 102));
            } else
            {
                label.setForeground(DA_EFFETTUARE_COLOR);
            }
            // 10 pixels of empty padding are wrapped around the component's existing border.
            Border paddingBorder = BorderFactory.createEmptyBorder(10, 10, 10, 10);
        label.setBorder(BorderFactory.createCompoundBorder(
                                    label.getBorder(), paddingBorder));

		if ( isSelected )
		{
            label.setForeground(Color.WHITE);
			label.setBackground(SELECTED_COLOR);
		}
		else
		{
            // The unselected branch sets the same colour again, after the selected branch may have
            // changed it to white.
            if (table.getModel().getValueAt(row, 1).equals("Si"))
            {
                label.setForeground(new Color(0, 0, 102));
            } else
            {
                label.setForeground(DA_EFFETTUARE_COLOR);
            }
                // Rows 0, 2, 4 and so on get ALTERNATE_COLOR, and odd rows use the table's own
                // background.
                if ( row % 2 == 0 ) label.setBackground(ALTERNATE_COLOR);
			else label.setBackground(table.getBackground());
		}
		return label;
        }
        else
        {

            JCheckBox checkbox = new JCheckBox();
            if ((Boolean) value)
                checkbox.setSelected(true);
            checkbox.setOpaque(true);
            checkbox.setFont(new Font("Tahoma", Font.PLAIN, 12));
            checkbox.setForeground(new Color(0, 0, 102));

            Border paddingBorder = BorderFactory.createEmptyBorder(10, 10, 10, 10);
            checkbox.setBorder(BorderFactory.createCompoundBorder(
                                        checkbox.getBorder(), paddingBorder));

            if (isSelected)
            {
                checkbox.setForeground(Color.WHITE);
                checkbox.setBackground(SELECTED_COLOR);
            } else
            {
                // Unlike labels, unselected checkboxes take the table's foreground, overriding the
                // dark blue set above.
                checkbox.setForeground(table.getForeground());
                if (row % 2 == 0)
                    checkbox.setBackground(ALTERNATE_COLOR);
                else
                    checkbox.setBackground(table.getBackground());
            }


            return checkbox;
        }
    }
}
