package utils;

import tellebex.configurazioni.Configurazioni;

import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 *Gestisce il tracciamento
 */
public class MyTrace extends Thread {  

    static String log_file=""; 
    public static Logger log = Logger.getLogger("global"); //Grezzo ma efficiente !!!
   
    private static Level livello_minimo_tracciato; 
    private static FileHandler fh; 
    
    

    public MyTrace() {
        livello_minimo_tracciato=Level.FINER;    
        
        String Sistema="";
        // creazione di un logger
	try {  
             
            // nome file: nome classe + . + indice di rotazione (da 0 a 4) + .trace
            // numero-max-di-byte,numero-di-file-di-rotazione,se-appenda-sul-file-esistente
            log_file= Funzioni.CartellaPerTrace()+System.getProperty( "file.separator" )+this.getClass().getName();
             
            // If this throws IOException, fh is not replaced. On the first construction it is then
            // null, and the handler setup below is skipped.
            fh = new FileHandler(log_file+".%g.trace",10*1000*1000,5, true);       
               
            // rimuovo gli handler gia' presenti
	    Handler[] handlers = log.getHandlers();
	    for(int i = 0; i < handlers.length; i++) {
		log.removeHandler(handlers[i]);
            }
             
            // tanto per dare un paio di informazioni di sistema
            Sistema="Sistema " +
               System.getProperty( "os.name" ) + " " +
               System.getProperty( "os.arch" )  + " " +
               System.getProperty( "os.version" ); 
                   
        } catch (IOException e) {
            System.out.println(e.toString());
            log.severe("ERRORE: Eccezione");
            e.printStackTrace(); 
            // At the first construction the configuration is not read yet, so no email can be sent.
            if (Configurazioni.hm != null) Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
        }
	// aggiungo al logger l'handle
        if (fh != null) {
            log.addHandler(fh);
        
        // sostituisco il formatter originario con il mio
            fh.setFormatter(new MyTraceFormatter());
        }
        
        // Serve per cambiare il charset nel file trace 
        //per avere "ç°éèöò§..." e simili nel trace //             
        String Original_Encoding=(fh != null) ? fh.getEncoding() : null;
        // cambio usando una delle diverse stringe di charset ad esempi "latin1" 
        try {
            // Changes the encoding of the file handler only; if the charset is rejected, the
            // handler keeps its original encoding.
            if (fh != null) fh.setEncoding("latin1");
        } catch (Exception ex) {
            log.severe("ECCEZIONE:  (errato charset nel trace (contattare Delta Software)");
        }  
             
        // Levello di tracciamento
        log.setLevel(livello_minimo_tracciato);
        
        log.info("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX START  XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
        log.info("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX OLIMPO XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
        log.info("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX START  XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
        
        // informazioni relative al trace
        log.config("Aperto il file di log: "+log_file+".0.trace");
        
        log.config("Encoding Originario = "+Original_Encoding+" sostituito con  "+"latin1");
        log.config("LIVELLO DI TRACCIAMENTO="+livello_minimo_tracciato.toString());
        
        // informazioni su sistema, versione e utente
        log.config(Sistema);
        log.config("OLIMPO versioneSoftware = "+Configurazioni.versioneSoftware);
        log.config("Java    = "+System.getProperty("java.version")+" "+System.getProperty("java.vendor"));
        log.config("Java VM = "+System.getProperty( "java.vm.specification.name" )+" "+System.getProperty( "java.vm.specification.version" ));
        log.config("Java VM = "+System.getProperty("java.vm.name") + " " +System.getProperty("java.vm.version"));
        log.config("Utente  = "+System.getProperty("user.name")+
                   " home="+System.getProperty("user.home")+
                   " curr_dir="+System.getProperty("user.dir"));
                  
        log.finest("java CP = "+System.getProperty( "java.class.path" )+
                   " library_path="+System.getProperty( "java.library.path")+
                   " java_home="+System.getProperty( "java.home"));
          
        
        log.info("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
    
         
    }
     
    public static void setLivello_minimo_tracciato(Level livello_minimo_tracciato) {
        MyTrace.livello_minimo_tracciato = livello_minimo_tracciato;
        log.setLevel(livello_minimo_tracciato);
        log.info("LIVELLO DI TRACCIAMENTO = "+livello_minimo_tracciato.toString());
    }
    public static void setLivello_minimo_tracciato(String livello_minimo_tracciato_string) {
        log.info("LIVELLO DI TRACCIAMENTO RICHIESTO = "+livello_minimo_tracciato_string);
        // Accepts level names such as "FINEST" or numeric values; anything else throws
        // IllegalArgumentException and leaves the level unchanged.
        MyTrace.livello_minimo_tracciato = Level.parse(livello_minimo_tracciato_string);
        log.setLevel(livello_minimo_tracciato);
        log.info("LIVELLO DI TRACCIAMENTO IMPOSTATO = "+livello_minimo_tracciato.toString());
    }
   
  
}
