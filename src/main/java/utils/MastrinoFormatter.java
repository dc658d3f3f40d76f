/*
 * Swing mask formatter for a two-digit field, typed in overwrite mode, whose value is the raw
 * text.
 */
package utils;

import java.text.ParseException;

import javax.swing.text.MaskFormatter;

/**
 * formattazione mastrini
 */
public class MastrinoFormatter extends MaskFormatter{
    public MastrinoFormatter(){
        try {
             setMask("##");
             setAllowsInvalid(false);
             setOverwriteMode(true);
        }catch (ParseException e){
            Funzioni.inviaBugPerEmail(e);
        Funzioni.LogStackTrace(e);
            e.printStackTrace();
        }
    }
    /**
     * Returns the text as is, in place of MaskFormatter's conversion that checks it against the
     * mask.
     */
    @Override
    public Object stringToValue(String string) throws ParseException {
        return string;

    }
}
