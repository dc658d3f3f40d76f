/*
 * Shows, for each column of the header, a tooltip taken from an array indexed by model column.
 */
package utils;

import java.awt.event.MouseEvent;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * Table header that shows a tooltip for each column, taken by the column's model index.
 */
public class ToolTipHeader extends JTableHeader {

    String[] toolTips;

    public ToolTipHeader(TableColumnModel model) {
        super(model);
    }

    public void setToolTipStrings(String[] toolTips) {
        this.toolTips = toolTips;
    }

    @Override
    public String getToolTipText(MouseEvent e) {
        int col = columnAtPoint(e.getPoint());
        if (col >= 0 && toolTips != null) {
            // columnAtPoint gives a view index. Converting it to the model index keeps each
            // tooltip with its column after the columns are dragged into another order.
            int i = getColumnModel().getColumn(col).getModelIndex();
            // A missing, null or empty entry falls back to the header's default tooltip.
            if (i < toolTips.length && toolTips[i] != null && !toolTips[i].equals(""))
                return toolTips[i];
        }
        return super.getToolTipText(e);
    }
}
