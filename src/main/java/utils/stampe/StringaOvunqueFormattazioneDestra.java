/*
 * Places text so that its right edge lands at x + lenght. The text is measured while it is queued,
 * and the stored copy is then drawn at the shifted x.
 */
package utils.stampe;

public class StringaOvunqueFormattazioneDestra extends OggettoToPrint
{
	public String text;
	public java.awt.Font font;
	java.awt.FontMetrics fm;
	public int x,y;
	public java.awt.Color colore=java.awt.Color.BLACK;
	public int lenght;

	public StringaOvunqueFormattazioneDestra (String text , java.awt.Font f , int x , int y,int lenght  ) {
		font = f;
		this.text = text;
		this.x = x;
		this.y = y;
		this.lenght = lenght;
	}

	StringaOvunqueFormattazioneDestra (String text , java.awt.Font f , int x , int y, int lenght, java.awt.Color colore ) {
		super();
		font = f;
		this.text = text;
		this.x = x;
		this.y = y;
		this.lenght = lenght;
		this.colore = colore;
	}


	/**
	 * Measures the text with the bookmark's Graphics in this font. The copy is queued with x = x +
	 * lenght - width; for example x 100, lenght 80 and width 30 give 150. If measuring fails,
	 * nothing is queued. The Graphics font stays changed afterwards.
	 */
	int print (Segnalibro contesto) {
		try{
			contesto.graphics.setFont(font);
			fm = contesto.graphics.getFontMetrics();
			int posizione = x + lenght - fm.stringWidth(text);
			contesto.currentPage.add(new StringaOvunqueFormattazioneDestra(text, font, posizione, y, lenght, colore));
		}catch(Exception e){

		}
		return contesto.currY;
	}


	public void print(java.awt.Graphics g , java.awt.print.PageFormat pf , int pageIndex)
	{
		try{
			g.setFont(font);
			g.setColor(colore);
			// The stored x is already right-aligned, so no measuring is needed here.
			g.drawString(text,x,y);
		}catch(Exception e){}
	}

}
