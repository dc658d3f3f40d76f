/*
 * Composite IBAN editor: a country field that is always present and an IBAN body field created on
 * the first non-empty set_value. set_value either splits a full code into country and body, or,
 * given only a country, picks a template for the body. It then aligns the formatter's mask and the
 * field's values. getText joins the country and body held on the body field.
 */
package utils;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JPanel;

public class IBANPanel extends  JPanel
{
    public IBANFormatterNazione If=null;
    public IBANFieldNazione jTextIBAN_1;

    public IBANFormatter If_1=null;
    public IBANField jTextIBAN_2;

    String nazione;
    String codice_iban="";

    GridBagConstraints gridBagConstraints = new GridBagConstraints();

    public IBANPanel()
    {
        formatta();
    }

    public void formatta()
    {
        If = new IBANFormatterNazione();
	jTextIBAN_1=new IBANFieldNazione(If,this);

        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        this.add(jTextIBAN_1, gridBagConstraints);
    }

    /**
     * Any exception, such as a one-character valore or a mask the formatter rejects, is swallowed
     * and leaves the update half applied.
     */
    public void set_value(String valore, boolean azzera_maschera_iban)
    {
        try
        {
            if (valore!=null && !valore.equals(""))
            {

                nazione = valore.substring(0, 2);
                jTextIBAN_1.setValue(nazione);
                // The body field and its formatter are built once, with the first country seen;
                // later countries only change their nazione and mask below.
                if (jTextIBAN_2==null)
                {
                    If_1 = new IBANFormatter(nazione);
                    jTextIBAN_2 = new IBANField(If_1, nazione);

                    gridBagConstraints.gridx = 0;
                    gridBagConstraints.gridy = 1;
                    gridBagConstraints.anchor = GridBagConstraints.WEST;
                    gridBagConstraints.insets = new Insets(0, 10, 0, 0);
                    this.add(jTextIBAN_2, gridBagConstraints);

                }

                // Only a country code, as sent by the country field. For IT and DE, the body keeps
                // the previous formatted code when its length matches that layout (29 for IT, 22
                // for DE) and otherwise gets the blank template. XX gets the generic blank, and
                // other codes leave the previous body text.
                if (valore.length()==2)
                {

                    if (nazione.equals("IT"))
                    {
                        codice_iban = "  - -     -     -            ";
                        if (If_1.codice_iban.length()==29)
                        {
                                codice_iban = If_1.codice_iban;
                        }
                        if (If_1.codice_iban.length()==22)
                         {
                                codice_iban = "  - -     -     -            ";
                             
                        }
                       

                    }
                    if (nazione.equals("DE"))
                    {
                        codice_iban = "  -        -          ";
                        if (If_1.codice_iban.length()==29)
                        {
                                codice_iban = "  -        -          ";
                             
                        }
                        if (If_1.codice_iban.length()==22)
                         {
                                codice_iban = If_1.codice_iban;

                        }


                    }

                    if (nazione.equals("XX"))
                    {
                            codice_iban = "    -    -    -    -    -    -   ";


                    }
                }
                else
                {
                    // Full code, e.g. 'IT12A...': the first two characters are the country and the
                    // rest is the body.
                    codice_iban = valore.substring(2,valore.length());
                }

                If_1.nazione = nazione;
                // Countries other than IT and DE keep the formatter's current mask.
                if (nazione.equals("IT"))
                    If_1.setMask("##-U-#####-#####-############");
                if (nazione.equals("DE"))
                     If_1.setMask("##-########-##########");
                jTextIBAN_2.nazione = nazione;
                jTextIBAN_2.codice_iban = codice_iban;

                jTextIBAN_2.setValue(codice_iban);

            }
            else
            {

                // Empty or null input clears both fields; the flag also hands the formatter's
                // marker string to the body field.
                jTextIBAN_1.setText("");
                jTextIBAN_1.setValue("");
                
                if (jTextIBAN_2!=null)
                {
                    jTextIBAN_2.setTesto("");
                    if (azzera_maschera_iban){

                        jTextIBAN_2.setValue(If_1.azzera_maschera_iban);
                    }
                        

                }
            }
        }
        catch(Exception e)
        {

        }
    }

    public String getText()
    {
        
        // Before any country is set there is no body field, so the text is empty.
        if (jTextIBAN_2==null)
            return "";
        return jTextIBAN_2.nazione + jTextIBAN_2.codice_iban;
        
    }

    @Override
    public void setEnabled(boolean value)
    {
        jTextIBAN_1.setEnabled(value);
        if (jTextIBAN_2!=null)
            jTextIBAN_2.setEnabled(value);
    }
    
}
