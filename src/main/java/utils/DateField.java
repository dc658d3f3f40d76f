package utils;

import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JFormattedTextField;

/**
 * Date entry field (dd-mm-yyyy with TimeFormatter). The formatter rebuilds the text when the
 * field commits on focus loss; screens override focusLost to react to the new date.
 */
public class DateField extends JFormattedTextField implements FocusListener {

    public DateField(JFormattedTextField.AbstractFormatter formatter) {
        super(formatter);
        // Preferred size is 80 by 20 pixels.
        setPreferredSize(new Dimension(80, 20));
        // The field listens to its own focus. The empty handlers let subclasses override only the
        // one they need.
        addFocusListener(this);
    }

    @Override
    public void focusGained(FocusEvent e) {
    }

    @Override
    public void focusLost(FocusEvent e) {
    }
}
