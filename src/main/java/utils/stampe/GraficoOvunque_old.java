/*
 * Holds the same three Punto series as the PDF chart class and turns them into a bar chart dataset
 * when the page is drawn. print(Segnalibro) places a fresh copy of the object on the current page
 * without moving the vertical cursor, and the Page later calls the graphics print method with its
 * own Graphics.
 */
package utils.stampe;

import tellebex.andamento_e_bilancio.Punto;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.util.Iterator;
import java.util.Vector;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.xy.XYSeries;

import utils.MyTrace;

class GraficoOvunque_old extends OggettoToPrint {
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
	public GraficoOvunque_old(Vector a, Vector p, Vector u,int dimensione_ascissa, int x, int y, int width, int height,String titolo,String intestazioneX, String intestazioneY) {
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
	}
	int print(Segnalibro contesto)
		{
		
		// The copy carries every stored field, and currY is returned unchanged because the chart
		// claims no rows in the text flow.
		contesto.currentPage.add(new GraficoOvunque_old(a,p,u,dimensione_ascissa,x,y,width,height,titolo,intestazioneX,intestazioneY));
		return contesto.currY;
		}
	/**
	 * Rebuilds the dataset from a, p and u on every call, in the series order attivo, passivo,
	 * utile, with each element cast to Punto.
	 */
	public void print(Graphics g, PageFormat pf, int pageIndex) {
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
		ChartFactory.createBarChart3D(""+this.titolo, ""+this.intestazioneX,""+this.intestazioneY, dataset, PlotOrientation. VERTICAL,
							true,true,true);

		Graphics2D g2 =(Graphics2D)g;
	}
	}
