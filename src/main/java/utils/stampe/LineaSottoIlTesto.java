/*
 * Underlines the current text row across the printable width, then advances the cursor one row as
 * a line of text would, appending the page to the book and counting it when the limit is reached.
 */
package utils.stampe;

import java.awt.Color;
import java.awt.FontMetrics;
import java.util.Vector;

/**
 *Questa linea sottolina il testo
 * 
 *
 */
public class LineaSottoIlTesto extends OggettoToPrint {
	FontMetrics fm;
	Color colore=Color.BLACK;
	public LineaSottoIlTesto (){
	
	}
	public LineaSottoIlTesto (Color colore){
		this.colore=colore;
	}
	

	int print(Segnalibro contesto) {
	    fm = contesto.graphics.getFontMetrics();
	    int rowHeight = fm.getHeight(); 
	    if (contesto.currY == 0) {
	      contesto.currY = rowHeight;
	    }
	    
		// Example: imageable area at (72, 72), currY 30, row height 12 and xLimit 450 give a line
		// at y 93 from x 72 to x 522, three points below the top of the row just laid out.
		contesto.currentPage.add(new Linea((int)contesto.pf.getImageableX(),(int)contesto.pf.getImageableY()+contesto.currY-rowHeight+3,(int)contesto.pf.getImageableX()+contesto.xLimit,(int)contesto.pf.getImageableY()+contesto.currY-rowHeight+3,colore));
	    contesto.currY += rowHeight;
	    if (contesto.currY >= contesto.yLimit) {
	    contesto.getMy_pj_corrente().getDummyBook().append(new Page((Vector)contesto.currentPage.clone(),contesto.gestore),contesto.pf);
	    contesto.currentPage.removeAllElements();
	    contesto.currY = rowHeight;
	    contesto.NumPagine++;
	    }
	    
		return contesto.currY;
	}

	
}
