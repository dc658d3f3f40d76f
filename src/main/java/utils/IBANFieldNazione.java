/*
 * Two-letter country field of an IBANPanel. On focus loss it either restores the XX placeholder
 * when empty, or hands the country code to the panel, which builds or updates the IBAN body field.
 */
package utils;

import anagrafiche.banche.IBAN;

import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;

import javax.swing.JFormattedTextField;

public class IBANFieldNazione extends JFormattedTextField implements FocusListener
{
   public IBAN iban;
   public String nazione="";
   private IBANPanel panel;
   
   public IBANFieldNazione(AbstractFormatter formatter, IBANPanel pannello_padre)
   {
       super(formatter);
       this.panel=pannello_padre;
	iban=new IBAN();
	this.setPreferredSize(new Dimension(40,20));
        this.addFocusListener(this);
   }
  
   public void setTesto(String testo)
   {
       this.setText(testo);
   }

   public void propertyChange(PropertyChangeEvent evt)
   {

   }

    public void focusGained(FocusEvent e)
    {

    }

   public void focusLost(FocusEvent e)
   {
        if (this.getText().replaceAll(" ","").replaceAll("-","").length()==0)

            this.setValue("XX");

        else
        {

            nazione =this.getText();
            // A two-character value makes set_value choose a template for the body field instead
            // of taking body text from this field.
            panel.set_value(nazione, true);

        }
  }
}
