/*
 * Builds the main frame: a JDesktopPane in the centre that hosts internal frames, a vertical
 * toolbar on the left with a rotated "Menu" button, and a status bar at the bottom. Main creates
 * it, disables it while the login is open, and keeps a back-reference in the main field.
 * visualizza_menu() either opens a MyMenu internal frame and hides the toolbar, or shows the
 * toolbar again, depending on menu_attivato. setProfilo() and riempi_campi() write the connection
 * state read from the Configurazioni singleton into the shared static status bar. Closing the
 * frame stops the profile's session and then calls main.uscita().
 */
package tellebex;

import tellebex.azienda.MySelezionaAzienda;
import tellebex.configurazioni.Configurazioni;
import tellebex.configurazioni.ProfiloUtente;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JToolBar;

import utils.Funzioni;
import utils.MyStatusBar;
import utils.MyTrace;
import utils.Performance;

public class MyDesktopWindow extends JFrame implements WindowListener
{

  /**
   * Static, so a single status bar is shared; each new MyDesktopWindow replaces it in the
   * constructor.
   */
  public static MyStatusBar statusBar ;  //Status BAR
  /**
   * Static and assigned only by setProfilo(); both closing handlers call
   * profilo.HB.stopsessione(), and only formWindowClosing catches the exception thrown when it is
   * still null.
   */
  public static ProfiloUtente profilo;    //profilo dell'utente collegato

  /**
   * Read by visualizza_menu(); VerticalButton sets it to true before asking for the menu.
   */
  public boolean menu_attivato=true;      //se attivato visualizza_menu() apre il menu, altrimenti mostra la barra laterale
  public Main main=null;  //riferimento all'applicazione principale
   
  /**
   * Side toolbar that holds the VerticalButton; visualizza_menu() hides it while a menu is being
   * opened.
   */
  JToolBar jt;
  
  
  /** Definisco il Desktop Virtuale */
  public JDesktopPane myDesktopPane;
   
  
  /**
   * A button whose caption is drawn turned by 90 degrees into an image used as its icon, so a
   * narrow vertical toolbar can hold it.
   */
  public class VerticalButton extends JButton implements ActionListener
  {
    public VerticalButton(String caption, boolean clockwise) 
    {
      Font f = new Font("Arial", Font.BOLD, 12);
      FontMetrics fm = getFontMetrics(f);

      int captionHeight = fm.getHeight();
      int captionWidth = fm.stringWidth(caption);

      // Width and height are swapped because the text runs vertically; a caption 15 pixels high
      // and 40 wide gives a 19x44 image.
      BufferedImage bi = new BufferedImage(captionHeight+4, captionWidth+4,BufferedImage.TYPE_INT_ARGB);

      Graphics2D g = (Graphics2D) bi.getGraphics();

      // The image is ARGB and is painted with alpha 0, so only the glyphs show over the button
      // background.
      g.setColor(new Color(0, 0, 0, 0));
     
      g.fillRect(0, 0, bi.getWidth(), bi.getHeight());

      g.setBackground(new Color(255, 255, 255));

      g.setColor(getForeground());
      g.setFont(f);

      g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                         RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

      if(clockwise) 
      {
          // Rotating by +90 degrees maps user point (x,y) to (-y,x), so the text runs top to
          // bottom and drawString(2,-6) starts at pixel (6,2).
          g.rotate(Math.PI / 2);
      } else 
      {
          g.rotate(-Math.PI / 2);
          // The translate moves the origin so that (2,-6) lands at (width-6, height-2), and the
          // text reads bottom to top.
          g.translate(-bi.getHeight(), bi.getWidth());
      }
      g.drawString(caption, 2,-6);

      Icon icon = new ImageIcon(bi);

      this.setIcon(icon);
      setBackground(new Color(255, 255, 255));
      setMargin(new Insets(15, 2, 15, 2));
      setActionCommand(caption);
      addActionListener(this);
    }

    /**
     * menu_attivato is forced to true first, so every click opens a new MyMenu and hides the side
     * toolbar.
     */
    public void actionPerformed(ActionEvent e) 
    {
      menu_attivato=true;
      visualizza_menu();
   }
  }

  /**
   * initComponents() must run first because it creates myDesktopPane and calls pack(), which the
   * status bar width depends on.
   */
  public MyDesktopWindow(Main app)
         {
               initComponents();

               // barra laterale con il pulsante verticale per riaprire il menu
               VerticalButton vb = new VerticalButton("Menu", true);
               jt = new JToolBar(JToolBar.VERTICAL);
               jt.add(vb);
               jt.setPreferredSize(new Dimension(30, 500));
               this.getContentPane().add(jt, BorderLayout.WEST);
               this.getContentPane().repaint();

               // The status bar is sized from the frame width after pack(); it is shown from the
               // start, so the login's messages (such as empty credentials) are seen.
               statusBar = new MyStatusBar(getWidth(), this);
               this.getContentPane().add(statusBar, BorderLayout.SOUTH);
               addWindowListener(this);

               // The icon is loaded from the classpath; a missing resource ends in the catch below
               // and the frame keeps its default icon.
               try
               {
                    //Effettuo il prelevamento dell'icona che voglio visualizzare nella barra del desktop
                    setIconImage(new ImageIcon(getClass().getClassLoader()
                                   .getResource("icons/icona_24x20.png")).getImage());
               } catch (Exception err)
                 {
                    MyTrace.log.severe("ERRORE: non trovo l'icona \n"+err.toString());
                    Funzioni.inviaBugPerEmail(err);
                    Funzioni.LogStackTrace(err);   
                 }  
              
               
               MyTrace.log.info("CREATO IL DESKTOP");
         }             // fine costruttore
  
 
  @Override
  public void dispose()
  {
   super.dispose();
  }
  
 /*****  
  * Inserisce la scelta di cambio azienda 
  */
  public void inserisci_scelta_azienda()
  {
         // Each call adds a new MySelezionaAzienda internal frame to the desktop pane.
         MySelezionaAzienda oggetto = new MySelezionaAzienda(this);
         myDesktopPane.add(oggetto );
         oggetto.setSize(400,300);
         int wSize = 400;
         int hSize = 250;
         double hh = Toolkit.getDefaultToolkit().getScreenSize().getHeight();
         double ww = Toolkit.getDefaultToolkit().getScreenSize().getWidth();
         // The position is computed for a 400x250 box centred on the whole screen, although the
         // frame is sized 400x300; on 1920x1080 it is placed at (760,415).
         oggetto.setLocation((int) (ww / 2) - (wSize / 2), (int) (hh / 2) - (hSize / 2));
         oggetto.setVisible(true);
         oggetto.moveToFront();
   }
  
  
  /**
   * Stores the profile in the static field and writes the connection state to the status bar;
   * Configurazioni.getIstanza().connessione must already exist, because isConnesso() is called on
   * it.
   */
  public void setProfilo(ProfiloUtente p)
       {
           profilo = p;
           // Adding the status bar to the SOUTH area again replaces whatever component occupied
           // that area.
           this.getContentPane().add(statusBar, BorderLayout.SOUTH);
             
           String text = "";
            
           if(Configurazioni.getIstanza().connessione.isConnesso())
             text+="** Connesso al DATABASE '"+Configurazioni.getIstanza().connessione.nomeDB+"' CONNESSO con Utente '"+Configurazioni.operatore+"'   Azienda '"+Configurazioni.nome_azienda+"'";
           else
             text+="Non sei Connesso Al Database, controllare le configurazioni";
           
          statusBar.setMessage(text);
          
       }
  
  
  
  /**
   * With menu_attivato true, a new MyMenu is created on every call and the toolbar is hidden;
   * otherwise only the toolbar is shown again.
   */
  public void visualizza_menu()
  {
   if(menu_attivato)
   {
    jt.setVisible(false);
    MyMenu menu = new MyMenu(this);
    myDesktopPane.add(menu);
    // The menu is 200 pixels wide and 70 pixels shorter than the frame; a 1050-pixel frame gives a
    // 200x980 menu.
    menu.setSize(200, getHeight()-70);
    menu.setLocation(0,0);
    menu.setVisible(true);
    menu.moveToFront();
   }
  else
   jt.setVisible(true); 
    
  }
  
  
  /**
   * Opens the menu and then refreshes the status bar. The message is built like the one in
   * setProfilo() but starts with "*+", and statusBar.riempi_campi() is also called. The wait
   * cursor is set at the start and restored at the end.
   */
  public void riempi_campi()
  {
    visualizza_menu();
    this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    this.getContentPane().add(statusBar, BorderLayout.SOUTH);
             
    String text = "";
      
            statusBar.setVisible(true);
              
            if(Configurazioni.getIstanza().connessione.isConnesso())
                text+="*+ Connesso al DATABASE '"+Configurazioni.getIstanza().connessione.nomeDB+"' CONNESSO con Utente '"+Configurazioni.operatore+"'   Azienda '"+Configurazioni.nome_azienda+"'";
            else
                text+="Non sei Connesso Al Database, controllare le configurazioni";
            
          statusBar.setMessage(text);
          statusBar.riempi_campi();
          myDesktopPane.repaint();
          
          this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }
  
  
  private void initComponents() {               
        myDesktopPane = new JDesktopPane();

        // Besides the exit behaviour, the adapter registered below sends windowClosing to
        // formWindowClosing().
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setTitle("Olimpo");
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        getContentPane().add(myDesktopPane, BorderLayout.CENTER);

        // pack() sizes the frame before the constructor reads getWidth() for the status bar.
        pack();
    }                       

  /**
   * Closing handler registered by initComponents(). Stopping the session is wrapped in try/catch
   * so that a missing profile still lets main.uscita() run; the Performance object times the
   * shutdown.
   */
  private void formWindowClosing(WindowEvent evt) 
  {
    Performance perf = new Performance("DESKTOP: !!!!!!!!!! CHIUSURA da formWindowClosing()  !!!!!!!!!");
      
    try{ profilo.HB.stopsessione();}
      catch(Exception ex)
             {
              MyTrace.log.severe("ERRORE: ECCEZIONE formWindowClosing eccezione nella chiusura del profilo non definito o non ancora assegnato");
              ex.printStackTrace();
              Funzioni.inviaBugPerEmail(ex);
              Funzioni.LogStackTrace(ex);
             }
              catch (Error err) 
                    {
                     MyTrace.log.severe("ERRORE: ERRORE  formWindowClosing eccezione nella chiusura del profilo");
                     err.printStackTrace();
                    }
      
      main.uscita();
      
          java.lang.Runtime.getRuntime().runFinalization();  //eseguo la finalizzazione degli oggetti in attesa

      perf.fine();
      MyTrace.log.info("DESKTOP: !!!!!!!!!!!!! FINE APPLICAZIONE !!!!!!!!!!!!!!!!!!");
  }

  
  
    // Inizio WindowListener Interface
    public void windowClosed(WindowEvent evt) 
    {
      Performance perf = new Performance(" CHIUSURA da windowClosed()");
            
            perf.fine();  
    }

    public void windowOpened(WindowEvent e) {
    }

    /**
     * The frame registers itself as a listener in the constructor, in addition to the adapter, so
     * it has two closing handlers. This one calls profilo.HB.stopsessione() with no guard and then
     * main.uscita().
     */
    public void windowClosing(WindowEvent e) 
    {
        MyTrace.log.info("!!!!!!!!!!!!! Richiesta Uscita dall'applicazione !!!!!!!!!!!!!!!!!!");
        
        //interrompo la sessione
        profilo.HB.stopsessione();
        
        main.uscita();
        
        java.lang.Runtime.getRuntime().runFinalization();  //eseguo la finalizzazione degli oggetti in attesa
        
        MyTrace.log.info("!!!!!!!!!!!!! FINE APPLICAZIONE !!!!!!!!!!!!!!!!!!");
    }

    public void windowIconified(WindowEvent e) {
    }

    public void windowDeiconified(WindowEvent e) {
    }

    public void windowActivated(WindowEvent e) {
    }

    public void windowDeactivated(WindowEvent e) {
    }
     
    // fine WindowListener Interface

              
       }  // fine classe
