/*
 * Loads the application's toolbar and status icons from classpath images and exposes them as
 * public fields. The most recently built instance is published in the static puntatore field for
 * shared access.
 */
package utils;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class Risorse {
   static public Risorse puntatore=null;
   public Icon icona_edit;
   public Icon icona_attesa;
   public Icon icona_ins;
   public Icon icona_view;
   public Icon icona_del;
   public Icon icona_elabora;
   public Icon icona_fulmine;
   public Icon icona_salva;
   public Icon icona_annulla;

   public Risorse() {
      // A freshly constructed object is never yet the value of puntatore. So this block runs on
      // every construction, and each new instance replaces the previous one in puntatore.
      if(puntatore!=this){
         puntatore=this;
         URL imageURL = null;
         
         icona_edit = new ImageIcon(getClass().getResource("/tellebex/images/edit.gif"));
         icona_attesa = new ImageIcon(getClass().getResource("/tellebex/images/busy.gif"));
         icona_ins = new ImageIcon(getClass().getResource("/tellebex/images/edit-find.png"));
         icona_view = new ImageIcon(getClass().getResource("/tellebex/images/document-open.png"));
         icona_del = new ImageIcon(getClass().getResource("/tellebex/images/user-trash.png"));
         icona_elabora = new ImageIcon(getClass().getResource("/tellebex/images/work.gif"));
         icona_fulmine= new ImageIcon(getClass().getResource("/tellebex/images/thunder32x32.png"));

         icona_salva= new ImageIcon(getClass().getResource("/tellebex/images/document-save-as.png"));
         icona_annulla= new ImageIcon(getClass().getResource("/tellebex/images/edit-undo.png"));
         
      }

   }

}
