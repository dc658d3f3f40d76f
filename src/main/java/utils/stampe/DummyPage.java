/*
 * A Printable that prints nothing: when a PrinterJob calls print, it keeps the Graphics it is
 * handed in graphics and answers NO_SUCH_PAGE, so no page is rendered and the caller can read
 * graphics afterwards to measure text.
 */
package utils.stampe;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.Vector;

import utils.MyTrace;

class DummyPage implements Printable
{
	public PrinterJob pj;
	public PageFormat pf;
	public Font font;
	public FontMetrics fm;
	public Graphics graphics;
	public Vector itemsToPrint = new Vector();

	public DummyPage ()
	{
	}

	//------------------------------------------------------------------------
	// cattura solo il Graphics per le metriche, senza stampare nulla
	public int print (Graphics g, PageFormat pf, int pageIndex) throws PrinterException
	{
		MyTrace.log.info("Print Pagina Test per Metrics");
		graphics = g;
		return (Printable.NO_SUCH_PAGE);
	}
}
