package utils;

import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JFormattedTextField;

/**
 * Two digit part of an account code (MastrinoFormatter); on focus loss a partly typed value is
 * padded with leading zeros and an empty one becomes "00", the value meaning "not set".
 */
public class MastrinoField extends JFormattedTextField implements FocusListener {

    /**
     * Number of digits focusLost pads to; MastrinoField3 sets it to 3.
     */
    int cifre = 2;

    public MastrinoField(JFormattedTextField.AbstractFormatter formatter) {
        super(formatter);
        setPreferredSize(new Dimension(30, 20));
        setMinimumSize(new Dimension(30, 20));
        addFocusListener(this);
    }

    @Override
    public void focusGained(FocusEvent e) {
    }

    @Override
    public void focusLost(FocusEvent e) {
        // Spaces are dropped before padding, so "5 " becomes "05". A value already cifre long or
        // longer is left unchanged.
        String testo = getText().replaceAll(" ", "");
        while (testo.length() < cifre)
            testo = "0" + testo;
        setText(testo);
    }
}
