package utils;

import java.awt.Dimension;

import javax.swing.JFormattedTextField;

/**
 * Three digit part of an account code (MastrinoFormatter3); empty means "000".
 */
public class MastrinoField3 extends MastrinoField {

    public MastrinoField3(JFormattedTextField.AbstractFormatter formatter) {
        super(formatter);
        // Set after super, so focusLost pads to three digits, e.g. "7" becomes "007".
        cifre = 3;
        setPreferredSize(new Dimension(40, 20));
        setMinimumSize(new Dimension(40, 20));
    }
}
