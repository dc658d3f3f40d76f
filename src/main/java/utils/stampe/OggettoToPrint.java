package utils.stampe;

import java.awt.Graphics;
import java.awt.print.PageFormat;

/**
 * Every item has two steps: print(Segnalibro) places a copy on the current page during layout, and
 * print(Graphics...) draws it when the page is printed. Both defaults do nothing.
 */
public abstract class OggettoToPrint {
	
	// Prints to a segnalibro  
	int print(Segnalibro contesto) {
		return 0;
	}
	//Disegna l'oggetto su un graphics g nella pagina 	
	public void print(Graphics g, PageFormat pf, int pageIndex) 	{
		
	}
}
