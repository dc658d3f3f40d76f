/*
 * A status bar panel laid out with AbsoluteLayout at fixed x positions: the window button at 0,
 * the user at 30, the message at 230, the date at 800 and the work indicator at 1000. The window
 * button toggles a popup listing the titles of the internal frames in the desktop pane taken from
 * MyDesktopWindow. Choosing a title calls porta_avanti, which searches the frame array captured
 * when the popup was built. SetWorking switches the indicator on with a 30 second automatic reset,
 * and chiudiTutteLeFinestre disposes every frame except MyMenu instances.
 */
package utils;

import tellebex.MyDesktopWindow;
import tellebex.MyMenu;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.BevelBorder;

import org.netbeans.lib.awtextra.AbsoluteLayout;

public class MyStatusBar extends JPanel {

    public JLabel label; // messaggi di stato
    public JLabel utente;
    JButton button_finestre; //pulsante per scegliere la finestra 
    Vector finestre; 
    
    private JPopupMenu popup;
    JDesktopPane desktop;
    /**
     * A snapshot taken each time the popup opens; porta_avanti searches only this array, so frames
     * opened later are not found until the popup is rebuilt.
     */
    JInternalFrame[] array_di_finestre;
    
    MyDesktopWindow dw;
    
    int height=0;
    /**
     * Toggle state for the popup. Only the button handler and the menu item handler change it.
     */
    boolean menu_aperto=false;
    
    /**
     * The current single-shot timer, or null after SetWorking(false).
     */
    private Timer timeout=null;
    private JLabel immagine_working;
    
/** Creo la statusBar */
    public MyStatusBar( int w , MyDesktopWindow dw) { // il DW mi serve per riempire il nome e cognome utente del JLabel
       
        this.dw=dw;
         
        label = new JLabel(); 
        label.setForeground(new java.awt.Color(0, 0, 0));
        label.setBackground(new java.awt.Color(217, 217, 217));
        label.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 9));
        label.setBorder(javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED));
        label.setVisible(true);
        // Icons are loaded from classpath resources; a missing resource gives a null URL, and
        // ImageIcon then fails, aborting construction.
        label.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/internet-group-chat.png"))); 
        label.setHorizontalAlignment(SwingConstants.LEFT);
        setMessage("Ready");
        
        setLayout( new AbsoluteLayout()); 
        add(label,new org.netbeans.lib.awtextra.AbsoluteConstraints( 230, 0, -1, -1 ));
        
        //pulsante per visualizzare le finestre aperte
        button_finestre = new JButton();        
        button_finestre.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/win.jpg"))); 
        button_finestre.setText("");
        button_finestre.setSize(new Dimension(30, 20));
        button_finestre.setToolTipText("Finestre aperte");
        button_finestre.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED, null, new Color(0, 0, 102), null, null));
        button_finestre.setFocusable(false);
        button_finestre.setHorizontalTextPosition(SwingConstants.CENTER);
        button_finestre.setVerticalTextPosition(SwingConstants.BOTTOM);
        button_finestre.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                MyTrace.log.info("Evento >"+evt.toString());
                jButtonFinestreActionPerformed(evt);
            }
        });      
      
        add(button_finestre,new org.netbeans.lib.awtextra.AbsoluteConstraints( 0, 0, -1, -1 ));
        
        utente = new JLabel();
        utente.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/system-users.png")));
        add(utente,new org.netbeans.lib.awtextra.AbsoluteConstraints( 30, 0, -1, -1 ));
        
        FunzioniDate fda=new FunzioniDate();
        // The date text is computed once here, and nothing in this class refreshes it afterwards.
        JLabel data=new JLabel(fda.gira_data(fda.dataCorrente()));
        data.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/office-calendar.png"))); 
        add(data,new org.netbeans.lib.awtextra.AbsoluteConstraints( 800, 0, -1, -1 ));

        finestre= new Vector(); // conterrà l'elenco delle finestre aperte
        popup=new JPopupMenu();
        // The desktop pane is read once from dw, so it must exist before the status bar is built.
        desktop = dw.myDesktopPane;// aggancio il desktop
        
        immagine_working= new JLabel("STATUS IDLE");
        // Risorse.puntatore must already be set, or reading its icons throws NullPointerException.
        Risorse risorse = Risorse.puntatore;
        immagine_working.setIcon(risorse.icona_elabora);
        this.add(immagine_working,new org.netbeans.lib.awtextra.AbsoluteConstraints( 1000, 0, -1, -1 ));
        // The label starts disabled, so the disabled icon marks idle and the normal icon marks
        // working.
        immagine_working.setDisabledIcon(risorse.icona_fulmine);
        immagine_working.setEnabled(false);
       
        
     
        
    }
    
    // riempo label con nome cognome utente
    public void riempi_campi() {
        // Reads the static profile, so call this only after MyDesktopWindow.profilo has been
        // loaded.
        utente.setText(MyDesktopWindow.profilo.cognome + " " + MyDesktopWindow.profilo.nome);
    }
    
    private void jButtonFinestreActionPerformed(ActionEvent evt) {
        if (menu_aperto == false) {

            array_di_finestre = null;
            popup.removeAll();
            // The frame list is fetched again on every opening, so the popup reflects the desktop
            // at this moment.
            array_di_finestre = desktop.getAllFrames();
            int size = array_di_finestre.length;
            // With no frames, nothing is shown and menu_aperto stays false, so the next press
            // tries again.
            if (size != 0) {

                for (int i = 0; i < size; i++) {

                    JMenuItem jmi = new JMenuItem(array_di_finestre[i].getTitle());
                    jmi.addActionListener(

                            new ActionListener() {

                                public void actionPerformed(ActionEvent evt) {

                                    // The frame is found again by its title text, so every frame
                                    // sharing that title is restored and raised.
                                    String title = ((JMenuItem) evt.getSource()).getText();
                                    MyTrace.log.info("Porto avanti la finestra >"+title);
                                    porta_avanti(title);
                                    popup.setVisible(false);
                                    menu_aperto = false;

                                }
                            });
                    popup.add(jmi);
                }
                    // About 25 px per item. The popup's y is the desktop height plus 60 minus
                    // this; with 4 frames and a 600 px desktop, y = 600 + 60 - 100 = 560.
                    int h = array_di_finestre.length * 25;

                    desktop.add(popup);
                    popup.setLocation(5, desktop.getHeight()+60-h);
                    
                    popup.setVisible(true);
                    menu_aperto = true;
              
            }
        } else {
            popup.setVisible(false);
            menu_aperto = false;

        }
    }
    
    // scrivo nella status bar un messaggio di status
    public void setMessage(String m){    
        label.setText("");
        label.setText(m);
    }
    
    // se sta_lavorando=true abilita l'indicatore di lavoro, che torna disabilitato dopo 30 secondi; altrimenti lo disabilita subito
    public void SetWorking(boolean sta_lavorando) {
        if(sta_lavorando) { 
            MyTrace.log.info("STATUS WORKING");
            immagine_working.setEnabled(true);
            immagine_working.setName("L'applicazione sta elaborando una richiesta che richiede tempo e per questo potrebbe rispondere lentamente ad ulteriori richieste.");
            immagine_working.setText("STATUS WORKING");
            
            // 30000 ms is 30 seconds. With setRepeats(false) it fires once, and the text STATUS
            // TIMEOUT tells an automatic expiry apart from an explicit idle.
            timeout = new Timer(30000, new ActionListener() {
              @Override
              public void actionPerformed(ActionEvent e) {
                immagine_working.setEnabled(false);
                immagine_working.setName("L'applicazione è libero e risponde velocemente alle richieste utente");
                immagine_working.setText("STATUS TIMEOUT");
              }
            });
            
            timeout.setRepeats(false);
            timeout.start();
        }
        else { // spengo l'indicatore di lavoro
            MyTrace.log.info("STATUS IDLE");
            // Timer.stop on a timer that has already fired does nothing, so this branch also works
            // after the timeout.
            if(timeout!=null) { // se il timer è acceso lo spegno e pongo null
                timeout.stop();
                timeout=null;
            }
            immagine_working.setEnabled(false);
            immagine_working.setName("L'applicazione è libero e risponde velocemente alle richieste utente");
            immagine_working.setText("STATUS IDLE");
            immagine_working.invalidate(); // forza il rinfresco della label
        }
    }
   
    private void porta_avanti(String titolo) {
        String local;
    
        int size = array_di_finestre.length;

        for (int i = 0; i < size; i++) {
            
            local = array_di_finestre[i].getTitle();
            if (titolo.equals(local)) {

                try {
                    // Restores an iconified frame before raising it; if the change is vetoed, the
                    // exception is reported and the frame is still moved to the front.
                    array_di_finestre[i].setIcon(false);
                } catch (PropertyVetoException ex) {
                    Funzioni.inviaBugPerEmail(ex);
                    Funzioni.LogStackTrace(ex);
                    Logger.getLogger(MyStatusBar.class.getName()).log(Level.SEVERE, null, ex);
                }

                array_di_finestre[i].moveToFront();

            }
        }
    }
     /**
      * Disposes every internal frame on the desktop except those that are MyMenu instances, so the
      * menu stays open.
      */
     public void chiudiTutteLeFinestre() {

       JInternalFrame[] frame;
       frame = desktop.getAllFrames();
       if(frame.length!=0) {
           for(int i=0;i<frame.length;i++) {
               if(frame[i] instanceof JInternalFrame){
                   if(frame[i] instanceof MyMenu)
                        continue; // non chiudo il menu
                    frame[i].dispose(); // chiudo la finestra
                
               }

           }
       }
           
    }

}
