/*
 * Two-letter mask formatter for the country code, which shows XX when there is no value.
 */
package utils;

import java.text.ParseException;

import javax.swing.text.MaskFormatter;

public class IBANFormatterNazione extends MaskFormatter
{

	public IBANFormatterNazione()
	{

		try {
		
			// U accepts one letter and shows it in upper case, so exactly two letters fit.
			this.setMask("UU");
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
                    return "XX";
                 else return value.toString();

	}

	/**
	 * Only runs valueToString and discards its text; it changes no field.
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

}
