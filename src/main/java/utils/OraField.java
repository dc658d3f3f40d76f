/*
 * Text field for an hour:minute value, fixed at 100×27 pixels. When it loses focus, the typed text
 * is normalized to a two-digit hour capped at 23 and a two-digit minute capped at 59.
 */
package utils;

import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JFormattedTextField;

public class OraField extends JFormattedTextField implements PropertyChangeListener, FocusListener {

    public OraField(JFormattedTextField.AbstractFormatter formatter) {
        super(formatter);
        setSize(100, 27);
        setPreferredSize(new Dimension(100, 27));
        addFocusListener(this);
    }

    public void propertyChange(PropertyChangeEvent evt) {
    }

    @Override
    public void focusGained(FocusEvent e) {
    }

    @Override
    public void focusLost(FocusEvent e) {
        // The text with only spaces around the colon counts as empty and is written back
        // unchanged.
        if (!this.getText().equals("  :  ")) {
            // Spaces are removed before splitting, e.g. "7 :5 " becomes "7:5" and then ["7","5"];
            // an empty part counts as 0.
            String str[] = this.getText().replaceAll(" ", "").split(":");
            if (str[0].length() > 1 && str[0].substring(0, 1).equals("0"))
                str[0] = str[0].substring(1, 2);

            int ora = str[0].isEmpty() ? 0 : Integer.valueOf(str[0]);
            int minuti = str.length < 2 || str[1].isEmpty() ? 0 : Integer.valueOf(str[1]);

            System.out.println("ore:" + ora + "   minuti:" + minuti);

            // Out-of-range values are capped rather than rejected, e.g. "25:70" gives 23 and 59.
            if (ora > 23)
                ora = 23;

            if (minuti > 59)
                minuti = 59;
            String ora1 = ora + "";
            String minuti1 = minuti + "";

            if (ora < 10)
                ora1 = "0" + ora1;

            if (minuti < 10)
                minuti1 = "0" + minuti1;

            // Writes the four digits with no colon between them, e.g. 7 and 5 give "0705".
            this.setText(ora1 + "" + minuti1);
        } else {
            this.setText("  :  ");
        }
    }
}
