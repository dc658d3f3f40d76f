/*
 * Formatted IBAN input. When it loses focus, it fills a blank value with an empty mask pattern,
 * stores its text in codice_iban and passes the ABI and CAB parts to its IBAN object. nazione, set
 * at construction or by IBANPanel, decides how the text is cut.
 */
package utils;

import anagrafiche.banche.IBAN;

import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;

import javax.swing.JFormattedTextField;

public class IBANField extends JFormattedTextField implements FocusListener
{
   public IBAN iban;
   public String nazione="";
   public String codice_iban="";

   public IBANField(AbstractFormatter formatter)
   {
       super(formatter);
	iban=new IBAN();
	this.setPreferredSize(new Dimension(200,20));
        this.addFocusListener(this);
   }
   /**
    * The country code chooses the branch taken in trovafiliale.
    */
   public IBANField(AbstractFormatter formatter, String nazione)
   {
       super(formatter);
	iban=new IBAN();
	this.setPreferredSize(new Dimension(200,20));
        this.addFocusListener(this);
        this.nazione=nazione;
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

		
        // Only setValue depends on this test; the two lines after it run on every focus loss.
        if (this.getText().replaceAll(" ","").replaceAll("-","").length()==0)

            this.setValue("    -    -    -    -    -    -   ");
	codice_iban =this.getText();
	trovafiliale();
   }
	
   /**
    * Needs at least 15 characters once dashes are removed, or substring throws. With no country,
    * the text itself starts with the country code: stripped 'IT12A12345678901...' gives ABI
    * '12345' and CAB '67890'.
    */
   public void trovafiliale()
   {

               if (nazione.equals(""))
               {
                  String iban1 =  this.getText().replaceAll("-","");
                 
                
                  String abi = iban1.substring(5,10);
                  String cab = iban1.substring(10,15);

                  iban.seleziona(abi,cab);
               }



                   if (nazione.equals("IT"))
                   {
                      String iban1 =  this.getText().replaceAll("-","");
                 
                      String iban_tot = nazione.concat(iban1);
                   // ABI and CAB positions within the IBAN prefixed by the country code
                   String abi = iban_tot.substring(5,10);
                   String cab = iban_tot.substring(10,15);
                  
                   iban.seleziona(abi,cab);

                   }

                   if (nazione.equals("DE"))
                   {
                        String iban1 =  this.getText().replaceAll("-","");
                 
                       String iban_tot = nazione.concat(iban1);

                    }

   }
}
