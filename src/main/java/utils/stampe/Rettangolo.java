/*
 * An outlined rectangle in a chosen color, black by default; laying it out adds a copy with the
 * same bounds and colore and does not move the cursor.
 */
package utils.stampe;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.print.PageFormat;

class Rettangolo extends OggettoToPrint {
	int x;
	int y;
	int width;
	int height;
	Color colore=Color.BLACK;
	Color colore_bordi=Color.BLACK;
	
	public Rettangolo(int x,int y,int width,int height) {
			
		this.height = height;
		this.width = width;
		this.x = x;
		this.y = y;
	}


	public Rettangolo(int x,int y,int width,int height,Color colore) {
		
		this.height = height;
		this.width = width;
		this.x = x;
		this.y = y;
		this.colore=colore;
	}

	public Rettangolo(int x,int y,int width,int height,Color colore,Color colore_bordi) {
		
		this.height = height;
		this.width = width;
		this.x = x;
		this.y = y;
		this.colore=colore;
		this.colore_bordi=colore_bordi;
	}
	int print(Segnalibro contesto) {
		contesto.currentPage.add(new Rettangolo(x,y,width,height,colore));
		return contesto.currY;
	}
	public void print(Graphics g, PageFormat pf, int pageIndex) {
		 
		g.setColor(colore);
		// drawRect only outlines, covering width+1 by height+1 pixels, and the color stays set on
		// the Graphics afterwards.
		g.drawRect(x, y,width, height);
	}
	}
