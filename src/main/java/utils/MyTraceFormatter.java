package utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * Writes one line per record in fixed-width columns: level 7, class 25, method 20, message 40.
 * Longer values are not cut, they just push the later columns along. Each line ends with CRLF.
 */
public class MyTraceFormatter extends Formatter {

    /**
     * 
     *Formatta il Trace
     * Formato=[data] |livello| {classe} (metodo) <messaggio> :thread:
     * @param record
     * @return 
     */
    @Override
    public String format(LogRecord record){ 
        
        String stringaformattata="";
     
        try {    
            // Prendiamo la data attraverso una stringa
	    Date data = new Date(record.getMillis());
	    // "HH" is the 24-hour clock, so a morning time and the matching
	    // afternoon time produce different text.
	    DateFormat formattazione = new SimpleDateFormat("yyyy:MM:dd-HH:mm:ss");
	    String DataFormattata = formattazione.format(data);
       
            stringaformattata="["+DataFormattata+"] ";   
          
            // Livello di errore 
            stringaformattata+= "|"+String.format("%1$-7s", record.getLevel().toString())+"| ";
       
            // Nome della classe 
            stringaformattata+= "{"+String.format("%1$-25s", record.getSourceClassName())+"} ";
               
            // Nome del metodo
            stringaformattata+= "("+String.format("%1$-20s", record.getSourceMethodName())+") ";
        
            // messaggio passato da tipicamente dal programma lato servizio di trace
            stringaformattata+= "<"+String.format("%1$-40s", record.getMessage())+"> ";
          
            // id del thread
            stringaformattata+=":"+ record.getThreadID() +": ";
       
            stringaformattata+="\r\n";
            
        } catch (Exception err) {
            MyTrace.log.severe("MyTraceFormatter format() ECCEZIONE");
            err.printStackTrace();
            Funzioni.inviaBugPerEmail(err);
            Funzioni.LogStackTrace(err);
        }
       
        
        return stringaformattata;
       
    }
    
    
    @Override
    public String formatMessage(LogRecord record) {
        return "XXXX";
    }
 
}
