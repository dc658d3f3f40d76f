/*
 * Starts the desktop application and shuts it down. The static main names the thread, creates
 * MyTrace, installs the JGoodies Plastic 3D look with the DesertBlue theme, and then queues the
 * construction of Main on the Swing event thread. The constructor loads Configurazioni and gives
 * it back-references to this object and to the window. It applies the trace level, builds a
 * MyDesktopWindow almost as large as the screen, disables it, and shows a centred MyLogin on top.
 * uscita() logs out, closes the primary and then the master connection with short pauses between
 * them, and ends the JVM.
 */
package tellebex;

import com.jgoodies.looks.plastic.Plastic3DLookAndFeel;
import com.jgoodies.looks.plastic.theme.DesertBlue;

import tellebex.configurazioni.ConfigurazioneIni;
import tellebex.configurazioni.Configurazioni;
import tellebex.login.MyLogin;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JDesktopPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import utils.BannerAttesa;
import utils.Funzioni;
import utils.MyTrace;

public class Main
{

   //oggetti della classe 
   Configurazioni config;             //contiene le configurazioni del programma e la connessione scelta
   /**
    * Created in the constructor and also stored in config.desktopwindow, so code that holds the
    * configuration can reach the frame.
    */
   MyDesktopWindow mydesktopwindow;   //Il desktop Virtuale  Classe che estende JFrame
   /**
    * Created by the constructor; uscita() calls its logout(), so uscita() depends on the graphics
    * block having reached this assignment.
    */
   MyLogin login;


       /**
        * Costruttore
        */
       public Main()
       { 
          MyTrace.log.info("RICHIESTA ISTANZA CLASSE Main()");
          // The constructor runs from invokeLater in main, so this renames the event dispatch
          // thread rather than the launcher thread named in main.
          Thread.currentThread().setName("<<THREAD::MAIN:>>");
          
          try
          {   
              
           //costruisco oggetto di configurazione        
              MyTrace.log.info("CARICO LE CONFIGURAZIONI");
              System.out.println("CARICO LE CONFIGURAZIONI");
              // If Configurazioni fails here the exception is logged and construction stops,
              // so the graphics block below is not reached with a null config.
              config = new Configurazioni();
              System.out.println("CARICO CONFIGURAZIONI EFFETTUATO");
              MyTrace.log.info("CARICO CONFIGURAZIONI EFFETTUATO");
              
              MyTrace.log.info("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
              MyTrace.log.info("OLIMPO versioneSoftware = "+Configurazioni.versioneSoftware);

                          
          // Dò ad Oggetto Configurazioni il puntatore della classe main 
             config.main = this;
             
          //abilito il tracciamento  
               MyTrace.log.info("IMPOSTO Il LIVELLO DI TRACCIAMENTO");
               // The level is read from the trace.level entry of ConfigurazioneIni.hm after
               // Configurazioni has been built; lines logged earlier in the constructor are
               // filtered by whatever level MyTrace already had.
               String livello = ConfigurazioneIni.hm.get("trace.level");
               MyTrace.setLivello_minimo_tracciato(livello);   
              
          }catch(Exception ex)
                 {
                  // The constructor returns only when config is still null, meaning new
                  // Configurazioni() itself failed; a failure after that point, such as while
                  // setting the trace level, is reported and startup goes on to the graphics.
                  MyTrace.log.severe("ERRORE:  eccezione Main() errore di istanziazione della configurazione-connessione");
                  ex.printStackTrace();
                  Funzioni.inviaBugPerEmail(ex);
                  Funzioni.LogStackTrace(ex);
                  if (config == null) return;
                 }
                  catch (Error err) 
                    {
                     // Errors are only logged and printed here; nothing returns, so execution
                     // continues into the graphics block.
                     MyTrace.log.severe("ERRORE: Main() errore di avvio o di linkaggio");
                     err.printStackTrace();
                     }
          
                        
          //Creo la grafica di avvio
          try
          {
              MyTrace.log.info("AVVIO LA GRAFICA");      
              // Avvio la grafica principale (finestra desktop)               
              mydesktopwindow = new MyDesktopWindow(this);  
              // Both the configuration and the window get a reference back, so either can find the
              // frame or the application later.
              config.desktopwindow = mydesktopwindow;
              mydesktopwindow.main= this; 
              
          // recupero dimensione video e setto la finestra desktop
              Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

              int w=screenSize.width;

              // The frame is kept 30 pixels shorter than the screen; on a 1920x1080 screen it
              // becomes 1920x1050 at (0,0).
              int h=screenSize.height - 30;

              mydesktopwindow.setSize (w, h);

              mydesktopwindow.setLocation (0,0);
           
              // The frame is shown and then disabled, so the desktop is visible behind the login
              // dialog but takes no input.
              mydesktopwindow.setVisible(true);
           
              
              
           // disabilito la grafica
              mydesktopwindow.setEnabled(false);
              // Internal frames on the desktop repaint their contents while they are dragged,
              // instead of showing only an outline.
              mydesktopwindow.myDesktopPane.setDragMode(JDesktopPane.LIVE_DRAG_MODE);
                 
          //creo l'oggetto login e lo visualizzo
             login = new MyLogin(mydesktopwindow);
             // The back-reference lets the login dialog call into the application.
             login.main = this;
             
             int wSize = 400;
             int hSize =250;
             double hh = Toolkit.getDefaultToolkit().getScreenSize().getHeight();
             double ww = Toolkit.getDefaultToolkit().getScreenSize().getWidth();
             
             login.setSize( wSize , hSize );

             // Centres the 400x250 dialog on the screen; on 1920x1080 this gives x = 960 - 200 =
             // 760 and y = 540 - 125 = 415.
             login.setLocation((int)(ww/2) -(wSize/2), (int)(hh/2)-(hSize/2));

             login.setVisible( true );
            
             login.toFront();
             
             
             
             MyTrace.log.info("Main() AVVIO APPLICAZIONE AVVENUTO CORRETTAMENTE");
             MyTrace.log.info("CLASSE Main() ISTANZIATA ");
   
         }catch(Exception ex)
                   {
                    // A failure here is reported but not rethrown, so the constructor returns with
                    // whatever part of the window and login was already built.
                    MyTrace.log.severe("ERRORE:  eccezione Main() errore di istanziazione della GRAFICA");
                    ex.printStackTrace();
                    Funzioni.inviaBugPerEmail(ex);
                    Funzioni.LogStackTrace(ex);
                   }
                    catch (Error err) 
                      {
                       MyTrace.log.severe("ERRORE: Main() errore di avvio o di linkaggio della GRAFICA");
                       err.printStackTrace();
                       }
         }
    
       
 /**
  * main statico che manda il forwarding al main dell'interfaccia grafica
  * @param args il parametro passato
  */
 public static void main(String[] args)
  {
    
   // avviso che questi è il thread MAIN di olimpo
   Thread.currentThread().setName("<<THREAD::MAIN_STATIC:>>");
   
   // MyTrace is instantiated before its static log is first used on the next line.
   new MyTrace();
   MyTrace.log.info("main START");
   // avvio le funzioni del look & feel (grafica ) 
   
    new DesertBlue();      
    // The theme is set before Plastic3DLookAndFeel is installed below, so the look and feel uses
    // DesertBlue when UIManager applies it.
    Plastic3DLookAndFeel.setPlasticTheme( new DesertBlue());
   
    try 
    {
      // If this fails, the error is reported and startup continues with the look and feel Swing
      // already had.
      UIManager.setLookAndFeel( new Plastic3DLookAndFeel() );
      
    }
     catch ( Exception ex )
             {
              MyTrace.log.severe("main() errore di configurazione del look and feel");
              ex.printStackTrace();
              Funzioni.inviaBugPerEmail(ex);
              Funzioni.LogStackTrace(ex);
             } 
     catch (Error err) 
          {
                MyTrace.log.severe("main() errore di avvio o di linkaggio del LOOK and FEEL");
                err.printStackTrace();
          }  
           
    // Swing components are built on the event thread; main only queues the work and returns, so
    // "main END" can be logged before Main is constructed.
    SwingUtilities.invokeLater(new Runnable() 
    {
     public void run() 
     {
      mainOnEventDispatchThread();
     }
    });
       
  MyTrace.log.info("main END");     
   
  }   // fine metodo main       
    
      
 /*
  * Istanzio la classe Main creando una nuova applicazione Java 
  */ 
 private static void mainOnEventDispatchThread() 
 {
     MyTrace.log.info("ISTANZIO IL MAIN SUL THREAD DISPATCH DELLE CLASSI SWING");
     new Main();
 }
       
 
 /**
  * Called by both closing handlers of MyDesktopWindow. The order is logout, primary connection, a
  * 500 ms wait, master connection, another wait, and exit. Only InterruptedException from the
  * waits is caught here; an exception from logout() or disconnetti() leaves the method before
  * System.exit.
  */
 public void uscita()
       {
        MyTrace.log.severe("MAIN --------------------- APPLICAZIONE IN CHIUSURA ------------------------------");
             try
             {
             // Eseguo l'operazione di logout
                login.logout();            
                MyTrace.log.info("MAIN -logaout-ok-");
             
             // disconnessione connessione principale
             if( Configurazioni.getIstanza().connessione!=null )
             {
                Configurazioni.getIstanza().connessione.disconnetti();                
             }
             
            
            MyTrace.log.info("MAIN -disconnessioneDB-ok-");
            
            Thread.sleep(500);  // attesa sicurezza
            
            // disconnessione connessione_master
            
             if( Configurazioni.getIstanza().connessione_master!=null )
             {
                Configurazioni.getIstanza().connessione_master.disconnetti();                
             }
             
             MyTrace.log.info("MAIN -disconnessioneDB-MASTER-ok-");
            
            Thread.sleep(500);  // attesa sicurezza
             }
              catch(InterruptedException e) 
               {
                MyTrace.log.severe("ERRORE: Eccezione");
                e.printStackTrace();
                Funzioni.inviaBugPerEmail(e);
                Funzioni.LogStackTrace(e);
             }
      
          // Logs BannerAttesa's static activation and deactivation counters next to each other at
          // shutdown.
          MyTrace.log.info("MAIN BannerAttesa  attivazioni="+BannerAttesa.attivazioni+"  disattivazioni="+BannerAttesa.disattivazioni);
              
          MyTrace.log.severe("MAIN ----------------------- APPLICAZIONE TERMINATA ------------------------------");           
          // Ends the JVM with status 0 regardless of open windows or running threads.
          System.exit(0);
       }  
       
         
       
  
}
