/*
 * Builds a 3D vertical bar chart from three vectors of Punto values, writes it into a new PDF file
 * at the given path, then asks the desktop to open that file. All of this runs inside the
 * constructor. The class overrides neither inherited print method, so placing it in a print list
 * adds nothing to a page. The vectors feed the series attivo, passivo and utile in that order, and
 * iText draws the chart through a Graphics2D taken from a template.
 */
package utils.stampe;

import com.itextpdf.text.Document;
import com.itextpdf.awt.DefaultFontMapper;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import tellebex.andamento_e_bilancio.Punto;

import java.awt.Desktop;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.xy.XYSeries;

import utils.Funzioni;
import utils.MyTrace;

class GraficoOvunque_PDF_AndamentoTemporale extends OggettoToPrint {
	int x;
	int y;
	int width;
	int height;
	/**
	 * il numero di anni da considerare
	 */
	int dimensione_ascissa;
	Vector a;
	Vector p;
	Vector u;
	Graphics g;
	String titolo;
	String intestazioneX;
	String intestazioneY;
	/**
	 * Every element of a, p and u must be a Punto, or the cast throws ClassCastException before
	 * any file is written. Each index becomes a text category label, and categories appear on the
	 * x axis in the order they are first added, starting with the attivo vector.
	 */
	public GraficoOvunque_PDF_AndamentoTemporale(Vector a, Vector p, Vector u,int dimensione_ascissa, int x, int y, int width, int height,String titolo,String intestazioneX, String intestazioneY,String nome_path) {
		MyTrace.log.info("Costruttore Grafico Ovunque");
		this.height = height;
		this.width = width;
		this.x = x;
		this.y = y;
		this.a=a;
		this.p=p;
		this.u=u;
		this.intestazioneX=intestazioneX;
		this.intestazioneY=intestazioneY;
		this.titolo=titolo;
		this.dimensione_ascissa=dimensione_ascissa;
		XYSeries series1 = new XYSeries("Average Size");
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		Iterator i=a.iterator();
						
		int limite=0;
		while ( i.hasNext() )
		{
		Punto punto = (Punto)i.next();
		
		dataset.addValue(punto.getImporto(),"attivo",""+punto.getIndice());
		}
		Iterator ii=p.iterator();
		
		while ( ii.hasNext())
			{
				Punto punto = (Punto)ii.next();
				dataset.addValue(punto.getImporto(),"passivo",""+punto.getIndice());
			}
		Iterator j=u.iterator();
		
		while ( j.hasNext())
			{
				Punto punto = (Punto)j.next();
				dataset.addValue(punto.getImporto(),"utile",""+punto.getIndice());
			}
		// String concatenation turns a null title or axis label into the text null instead of
		// failing.
		JFreeChart chart = ChartFactory.createBarChart3D(""+this.titolo, ""+this.intestazioneX,""+this.intestazioneY, dataset, PlotOrientation. VERTICAL,
							true,true,true);

		Graphics2D g2 =(Graphics2D)g;
				
		PdfWriter writer = null;
		PdfContentByte cb = null;
		Document document = new Document();
		  try {
		    writer = PdfWriter.getInstance(document, new FileOutputStream(nome_path));
		    document.open();
		    cb = writer.getDirectContent();
		    // The template is 1000 by 1000 points while the Graphics2D covers 590 by 835, close to
		    // the default A4 page of the Document, and the template is placed at the page origin.
		    PdfTemplate template = cb.createTemplate(1000, 1000);
		    Graphics2D g2d = template.createGraphics(590, 835, new DefaultFontMapper());
		    
			MyTrace.log.info("1) graphics2d.getTrasform()  ="+g2d.getTransform().toString());
			MyTrace.log.info("2) graphics2d.getClipBounds()="+g2d.getClipBounds().toString());
			
			
			// The chart area takes the stored x, y and width but a fixed height of 500, so the
			// height argument does not change the drawing.
			Rectangle2D r2d=new Rectangle2D.Double(x,y,width,500);
			chart.draw(g2d,  r2d);
			g2d.dispose();
			
		    cb.addTemplate(template, 0,0);
		  }
		  catch(Exception e)  {
		    MyTrace.log.severe("ERRORE:  eccezione NELLA STAMPA SUL FILE");
		    Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
		    e.printStackTrace();
		  }

		  // Closing comes after the catch, so the document is closed even when drawing failed;
		  // below, only an IOException from opening the file is caught.
		  document.close();
		  File file = new File(nome_path);
		  try {
			  Desktop desktop = Desktop.getDesktop();
			  desktop.open(file);
		  }catch (IOException e2)  {
			  MyTrace.log.severe("ERRORE:  eccezione NELLA CREAZIONE DEL FILE");
			  Funzioni.inviaBugPerEmail(e2);
			  Funzioni.LogStackTrace(e2);
		  }
	}

	
}
