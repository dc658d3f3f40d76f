/*
 * A straight line between two fixed points in a chosen color, black by default. Laying it out adds
 * a copy to the current page and leaves the cursor where it was; the constructors without
 * coordinates give a zero-length line at the origin.
 */
package utils.stampe;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.print.PageFormat;

/**
 * Disegna una linea
 * 
 *
 */
public class Linea extends OggettoToPrint {
	int x1;
	int y1;
	int x2;
	int y2;
	FontMetrics fm;
	Color colore=Color.BLACK;
	public Linea (int x1,
			      int y1,
			      int x2,
			      int y2)
	{
		this.x1=x1;
		this.y1=y1;
		this.x2=x2;
		this.y2=y2;
	}
	
	
	public Linea (int x1,
		      int y1,
		      int x2,
		      int y2,Color colore)
	{
    this.x1=x1;
    this.y1=y1;
    this.x2=x2;
    this.y2=y2;
    this.colore=colore;
	}
	
	public Linea ()
	{
    this.x1=0;
    this.y1=0;
    this.x2=0;
    this.y2=0;
    this.colore=Color.BLACK;
	}
	public Linea (Color colore)
	{
    this.x1=0;
    this.y1=0;
    this.x2=0;
    this.y2=0;
    this.colore=colore;
	}
	

	int print(Segnalibro contesto) {
		contesto.currentPage.add(new Linea(x1,y1,x2,y2,colore));
		return contesto.currY;
	}
	public void print(Graphics g, PageFormat pf, int pageIndex) {
		
		    // The color stays set on the Graphics, so later objects on the page inherit it unless
		    // they set their own.
		    g.setColor(colore);
	        g.drawLine(x1,y1,x2,y2);
	}
}
