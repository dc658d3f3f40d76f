/*
 * Swing mask formatter for a field of three digits, typed in overwrite mode, keeping
 * MaskFormatter's own text-to-value conversion.
 */
package utils;

import java.text.ParseException;

import javax.swing.text.MaskFormatter;

/**
 *
 * per formattare a 3 numeri le stringhe
 *
 */
public class MastrinoFormatter3 extends MaskFormatter{
    public MastrinoFormatter3(){
        try {
             setMask("###");
             setAllowsInvalid(false);
             setOverwriteMode(true);
        }catch (ParseException e){
            Funzioni.inviaBugPerEmail(e);
        Funzioni.LogStackTrace(e);
            e.printStackTrace();
        }
    }
}
