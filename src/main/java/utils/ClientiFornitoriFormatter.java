package utils;

import java.text.ParseException;

import javax.swing.text.MaskFormatter;

/*
    Formatter del campo codice di clienti e fornitori: usa una maschera
    di 7 caratteri e rimuove gli spazi dal valore.
*/
public class ClientiFornitoriFormatter extends MaskFormatter {
   String tipo;
    public ClientiFornitoriFormatter() {
       try{
           // Seven free positions fit the type letter plus six digits produced by
           // ClientiFornitoriField.
           setMask("*******");
           setAllowsInvalid(false);
           setOverwriteMode(true);
       }catch(ParseException e){
           Funzioni.inviaBugPerEmail(e);
           Funzioni.LogStackTrace(e);
           e.printStackTrace() ;
       }
    }


    @Override
    public String valueToString(Object value) throws ParseException {
        // A null value shows as an empty field.
        if(value == null) {
            return "";
        }
        else{
            // Spaces from unfilled mask positions are removed, so a partly typed code never keeps
            // them.
            return  value.toString().replaceAll(" ", "");
        }
    }
 
    
    @Override
    public Object stringToValue(String string) throws ParseException {
        
        
        return string.replaceAll(" ", "");
    }
}
