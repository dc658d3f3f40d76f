/*
 * A dashed line between two points, drawn with a zero-width stroke and a dash pattern that
 * defaults to one unit on, one unit off. Laying it out adds a copy with the same points, pattern
 * and color and does not move the cursor.
 */
package utils.stampe;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.awt.print.PageFormat;

public class LineaTratteggiata  extends OggettoToPrint {
	int x1;
	int y1;
	int x2;
	int y2;
	FontMetrics fm;
	Color colore=Color.BLACK;
	float[] dash={(float) 1.0,(float) 1.0};
	
	public LineaTratteggiata (int x1,
			      int y1,
			      int x2,
			      int y2,float[] trattino)
	{
		this.x1=x1;
		this.y1=y1;
		this.x2=x2;
		this.y2=y2;
		// The array is kept by reference, so changing it afterwards changes the pattern of this
		// line and of every copy made from it.
		dash=trattino;
	}

	public LineaTratteggiata (int x1,
		      int y1,
		      int x2,
		      int y2,float[] trattino,Color colore)
	{
	this.x1=x1;
	this.y1=y1;
	this.x2=x2;
	this.y2=y2;
    this.colore=colore;
    dash=trattino;
	}

	public LineaTratteggiata ()
	{
	this.x1=0;
	this.y1=0;
	this.x2=0;
    this.y2=0;
    
	}
	public LineaTratteggiata (Color colore)
	{
    this.x1=0;
    this.y1=0;
    this.x2=0;
    this.y2=0;
    this.colore=colore;
	}
	

	int print(Segnalibro contesto) {
		contesto.currentPage.add(new LineaTratteggiata(x1,y1,x2,y2,dash,colore));
		return contesto.currY;
	}
	public void print(Graphics g, PageFormat pf, int pageIndex) {
		Graphics2D g2 = (Graphics2D) g;
		  g2.setColor(colore);

		  Stroke stroke = new BasicStroke(0.0f, 
		                                       BasicStroke.CAP_ROUND, 
		                                       BasicStroke.JOIN_ROUND, 
		                                       0.0f, 
		                                       dash, 
		                                       0.0f);
		  g2.setStroke(stroke);
		  Shape l2d = new Line2D.Double(x1, y1, x2, y2);
		  g2.draw(l2d);
		  // Restoring a default solid stroke keeps the dash from carrying over to objects drawn
		  // after this one; the color set above is not restored.
		  g2.setStroke(new BasicStroke());
		  
		 
	}

}
