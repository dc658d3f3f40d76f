/*
 * A forced page break: laying it out appends a clone of the current page to the Book, empties it
 * and resets the cursor to one row height.
 */
package utils.stampe;

import java.util.Vector;

public class Pagina extends OggettoToPrint {
	public static int numeropagine=1; 
	public Pagina() {
	numeropagine++;
	}
	public int print(Segnalibro contesto) {
											
		// aggiungo la pagina al book
		contesto.getMy_pj_corrente().getDummyBook().append(new Page((Vector)contesto.currentPage.clone(),contesto.gestore),contesto.pf);
		contesto.currentPage.removeAllElements();
		contesto.currY =contesto.graphics.getFontMetrics().getHeight();
		return contesto.currY;
	}

	
}
