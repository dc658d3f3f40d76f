/*
 * Mask formatter for IBAN text, with a layout chosen by nazione: a generic grouping by 4, an
 * Italian 2-1-5-5-12 grouping or a German 2-8-10 grouping. valueToString strips dashes, regroups
 * the characters and records the result in codice_iban, which IBANPanel reads back to tell which
 * layout produced it.
 */
package utils;

import java.text.ParseException;

import javax.swing.text.MaskFormatter;

public class IBANFormatter extends MaskFormatter
{

	public String nazione="";
	public String codice_iban="";
	String mask_it="";
	String mask_de="";
        public String azzera_maschera_iban="azzera_maschera_iban";
	public IBANFormatter()
	{

		try {
			// U takes a letter shown in upper case, # a digit and A a letter or digit; dashes are
			// literals. Invalid keystrokes are rejected and typing overwrites.
			this.setMask("UU##-U###-####-###A-A###-####-###");
			this.setAllowsInvalid(false);
			this.setOverwriteMode(true);

		} catch (ParseException e) {
                    Funzioni.inviaBugPerEmail(e);
                    Funzioni.LogStackTrace(e);
			e.printStackTrace();
		}

	}
           
        /**
         * Only IT and DE set a mask; any other code leaves it unset.
         */
        public IBANFormatter(String nazione)
	{

		try {
			this.nazione = nazione;
                        
			if (nazione.equals("IT"))
			{
				this.setMask("##-U-#####-#####-############");
				this.mask_it = "##-#-#####-#####-############";
			}
			if (nazione.equals("DE"))
			{
				this.setMask("##-########-##########");
				this.mask_de = "##-########-##########";
			}
			this.setAllowsInvalid(false);
			this.setOverwriteMode(true);

		} catch (ParseException e) {
                    Funzioni.inviaBugPerEmail(e);
                    Funzioni.LogStackTrace(e);
                    e.printStackTrace();
		}

	}

	@Override
	public String valueToString(Object value)throws ParseException
	{

		if (value==null || value.equals(""))
			 return "XX00-X000-0000-0000-0000-0000-000";

  	       else
	        {
		     String uscita =value.toString();
		     String uscita2=uscita.replaceAll("-","");

		     // Needs 25 characters after dashes are stripped; the result is 29 long (2+1+5+5+12
		     // plus 4 dashes), the length IBANPanel checks for.
		     if (nazione.equals("IT"))
		     {
			 String uscita_bn = uscita2.substring(0,2)+"-";
			 uscita_bn = uscita_bn+uscita2.substring(2,3)+"-";
			 uscita_bn = uscita_bn+uscita2.substring(3,8)+"-";
			 uscita_bn = uscita_bn+uscita2.substring(8,13)+"-";
			 uscita_bn = uscita_bn+uscita2.substring(13,25);
                         codice_iban=uscita_bn;
			 return uscita_bn;
		     }

		     // Needs 20 characters; the output is 22 long (2+8+10 plus 2 dashes).
		     if (nazione.equals("DE"))
                     {
			
		        String uscita_bn = uscita2.substring(0,2)+"-";
			uscita_bn = uscita_bn+uscita2.substring(2,10)+"-";
			uscita_bn = uscita_bn+uscita2.substring(10,20);
                         codice_iban=uscita_bn;
			 return uscita_bn;
		     }
                     
                     else if (nazione.equals(azzera_maschera_iban)){
                         
                         return "";
                     }

		     // Generic layout: 27 characters in groups of 4 ending with 3, giving 33 with 6
		     // dashes. Shorter input throws StringIndexOutOfBoundsException, not ParseException.
		     String uscita_tr = uscita2.substring(0,4)+"-";
		     uscita_tr = uscita_tr+uscita2.substring(4,8)+"-";
		     uscita_tr = uscita_tr+uscita2.substring(8,12)+"-";
		     uscita_tr = uscita_tr+uscita2.substring(12,16)+"-";
		     uscita_tr = uscita_tr+uscita2.substring(16,20)+"-";
		     uscita_tr = uscita_tr+uscita2.substring(20,24)+"-";
		     uscita_tr = uscita_tr+uscita2.substring(24,27);
                     codice_iban=uscita_tr;

		     return uscita_tr;
		 }

	}

	/**
	 * The formatted text is discarded; the only effect is refreshing codice_iban.
	 */
	public void setText(Object value)
	{
		try {
			this.valueToString(value);
		} catch (ParseException ex) {
                    Funzioni.inviaBugPerEmail(ex);
                    Funzioni.LogStackTrace(ex);
		}

	}
	public String getMask_it() {
		return mask_it;
	}

	public void setMask_it(String mask_it) {
		this.mask_it = mask_it;
	}

	public String getMask_de() {
		return mask_de;
	}

	public void setMask_de(String mask_de) {
		this.mask_de = mask_de;
	}

	/**
	 * Reads and writes nazione, the code that selects the layout in valueToString.
	 */
	public String getTesto()
	{
		return nazione;
	}

	public void setTesto(String Testo)
	{
		this.nazione = Testo;
	}

}
