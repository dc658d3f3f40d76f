/*
 * Holds the layout state shared by the printing code: the page format, the Graphics used to
 * measure text, the Book and page items being built, a vertical cursor, and the printable width
 * and height.
 */
package utils.stampe;

import java.awt.Graphics;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.util.Vector;

import utils.MyTrace;

public class DA_CANCELLAREParametri
{
	public PageFormat pf;
	public Graphics graphics;
	public Book book_corrente = new Book();
	public Vector currentPage = new Vector();
	public int currY = 0;
	public int xLimit;
	public int yLimit;
	public int NumPagine=0;
	
	public DA_CAMCELLAREStampabile stampabile_old;
	public GestoreStampe gestore;

	//----------------------------------------------------------------------------
	public void Traccia()
	{
		MyTrace.log.info("Parametri:=" + xLimit + " " + yLimit + " " +pf.getImageableX() + " " + pf.getImageableY());
	}
}
