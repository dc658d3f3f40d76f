/*
 * Mask formatter for HH:MM entry: only digits fit "##:##", typing overwrites, and values are
 * turned into text by stripping colons and reinserting one after two characters.
 */
package utils;

import java.text.ParseException;

import javax.swing.text.MaskFormatter;

public class OraFormatter extends MaskFormatter {

    public OraFormatter() {
        try {
            this.setMask("##:##");
            this.setAllowsInvalid(false);
            this.setOverwriteMode(true);
        } catch (ParseException e) {
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            e.printStackTrace();
        }
    }

    @Override
    public String valueToString(Object value) throws ParseException {
        if (value == null)
            return "00:00";

        String uscita = value.toString().replaceAll(":", "");
        // E.g. "0730" becomes "07:30".
        uscita = uscita.substring(0, 2) + ":" + uscita.substring(2, 4);

        return uscita;
    }

    @Override
    public Object stringToValue(String string) throws ParseException {
        // The edited text is the value, returned with its colon.
        return string;

    }
}
