/*
 * Draws each cell as a label whose text colour depends on its row. The model must hold a date
 * string in column 8 and the payment state in column 10, as ScadenzeFiltrateTableModel does.
 * Past-due rows are green when column 10 has text and red when it is empty; all others are black.
 * Selected cells get a light grey background.
 */
package tellebex.scadenziario;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import utils.FunzioniDate;

public class ScadenzeTableRenderer extends DefaultTableCellRenderer {

    FunzioniDate fda = new FunzioniDate();
    private static final Color SELECTED_COLOR = new Color(61, 128, 223);
    private static final Color COLOR_ROSSO = new Color(255, 0, 0);
    private static final Color COLOR_NERO = new Color(0, 0, 0);
    private static final Color COLOR_VERDE = new Color(0,153,51);
    private static final Color COLOR_SELEZIONE = new Color(240,240,240);

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
        // Both stay false for rows not yet due, which gives black text.
        boolean rosso = false;
        boolean verde = false;


        // controllo se la data scadenza (colonna 8 del modello) e' antecedente alla data corrente
        if (fda.string_to_date(fda.gira_data(table.getModel().getValueAt(row, 8).toString())).before(fda.string_to_date(fda.dataCorrente()))) {
            // A failure reading column 10 is ignored and leaves the row black.
            try {
                if (!table.getModel().getValueAt(row, 10).toString().equals("")) {// stato pagamento valorizzato: scadenza saldata
                    verde = true;
                } else {
                    rosso = true;
                }
            } catch (Exception e) {
            }
        }

        // A null value has no toString, so the catch gives an empty label.
        JLabel testLabel;
        try {
           testLabel = new JLabel(value.toString());
          
        } catch (Exception e) {
            testLabel = new JLabel("");
            
        }
        
       
        // Needed for the background colour to show, since a JLabel is transparent by default.
        testLabel.setOpaque(true);

        if (verde) {

            testLabel.setForeground(COLOR_VERDE);


        } else if (rosso) {

            testLabel.setForeground(COLOR_ROSSO);

        } else {

            testLabel.setForeground(COLOR_NERO);

        }

        if (isSelected) {
            testLabel.setBackground(COLOR_SELEZIONE);            

        } else {
            testLabel.setBackground(table.getBackground());
        }

        return testLabel;
    }
}
