/*
 * A header that draws a square, a rounded square and its text at fixed page coordinates, ignoring
 * the page format; laying it out adds a copy without moving the cursor.
 */
package utils.stampe;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.print.PageFormat;

class Intestazione extends OggettoToPrint {
	String text;
	public Intestazione(String text) {
		this.text = text;
	}
	int print(Segnalibro contesto) {
		contesto.currentPage.add(new Intestazione(text));
		return contesto.currY;
	}
	public void print(Graphics g, PageFormat pf, int pageIndex) {
		g.setColor(Color.BLACK);
		g.drawRect(75, 75, 60, 60);
		g.drawRoundRect(450, 75, 60, 60, 20, 20);
		g.setColor(Color.BLUE);
		g.drawString(text, 150, 90);
	}
}
