/*
 * Turns a text into a Code 128 barcode with the Barbecue library and saves it as a JPEG in a
 * Desktop folder under the user's home, keeping the last written file in the file field;
 * crea_barcode returns that file, or null after logging and e-mailing any failure.
 */
package Test;

import java.io.File;

import net.sourceforge.barbecue.Barcode;
import net.sourceforge.barbecue.BarcodeFactory;
import net.sourceforge.barbecue.BarcodeImageHandler;
import net.sourceforge.barbecue.output.OutputException;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;

/**
 * classe per gestire lo studio e la costruziione del CODICE A BARRE
 * 
 */
public class CodiceABarre {

	//attributi
	File file;
	String  codice;
	Funzioni f=new Funzioni();
	FunzioniDate fda=new FunzioniDate();

	

/**
 * @return the codice
 */
public String getCodice() {
    return codice;
}

/**
 * @param codice the codice to set
 */
public void setCodice(String codice) {
    this.codice = codice;
}

/**
 * @return the file
 */
public File getFile() {
    return file;
}

/**
 * @param file the file to set
 */
public void setFile(File file) {
    this.file = file;

}
        

	
	
	/*
	 * metodi
	 */

	public File crea_barcode(String stringa){
		
		try {
			
			// Only used as a label inside the file name; the barcode itself comes from
			// createCode128.
			String codifica="Code128B";/*Codifica*/
			
			Barcode barCode;
			barCode = BarcodeFactory.createCode128(stringa);
			
			
			// Removes the dashes from the current date and the colons from the current time before
			// they join the name, so text ABC gives barcode_<date><time>_Code128B_ABC.jpeg.
			String date_now=fda.dataCorrente().replaceAll("-", "");
			String ora_now=fda.OraCorrente().replaceAll(":", "");
			
			/*crea file*/
			File file= new File(System.getProperty("user.home") + System.getProperty("file.separator") + "Desktop" +System.getProperty("file.separator") +  "barcode_"+date_now+ora_now+"_"+codifica+"_"+stringa+".jpeg");
			this.file=file;
			// mkdirs creates the Desktop folder when it is absent, so saveJPEG does not fail on a
			// missing directory.
			file.getParentFile().mkdirs();
			BarcodeImageHandler.saveJPEG(barCode, file);
			
			return file;
			
		} catch (OutputException e) {
				MyTrace.log.severe("ECCEZIONE nel crea_barcode() su TEST_IMAGE");
				Funzioni.inviaBugPerEmail(e);
				Funzioni.LogStackTrace(e);
				e.printStackTrace();
		} catch (Exception e) {
			MyTrace.log.severe("ECCEZIONE nel crea_barcode() su TEST_IMAGE");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			e.printStackTrace();
		}
		
		return null;
		
	}
	
}
