/*
 * Loads an image file from a filesystem path at construction and draws it at a fixed position and
 * size when a page is printed. Laying it out adds a newly built copy to the current page, which
 * loads the file again, and moves the cursor down one text row, closing the page when the limit is
 * reached.
 */
package utils.stampe;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.JInternalFrame;

import utils.Funzioni;
import utils.MyTrace;

public class ImmagineEsterna  extends OggettoToPrint {
	
	int x;
	int y;
	int width;
	int height;
	
	URL imageURL_i=null;
	FontMetrics fm;
	java.awt.print.PageFormat pf;
	String path;
	private Image image_i;
	Funzioni f;
	JInternalFrame framechiamante;
	public ImmagineEsterna(String path, int x, int y,int width,int height) {
		//se la path manca non facio nulla
		
		this.x=x;
		this.path=path;
		this.height=height;
		this.width=width;
		this.y=y;
		this.f=new Funzioni();
		
try{
	// The URL is built before the existence check; when the file is missing no read happens and
	// image_i stays null.
	imageURL_i =new URL("file:"+path);
	//controllo se il file è presente nella cartella
    if (f.FileExist(path)) {
	
	  MyTrace.log.info("URL= "+imageURL_i.toString());
	  BufferedImage image=ImageIO.read(imageURL_i);
	  image_i=image;
	
	}
    } catch (MalformedURLException mue) {mue.printStackTrace();
    Funzioni.inviaBugPerEmail(mue);
    Funzioni.LogStackTrace(mue);
    	
    } catch (IOException ioe) { ioe.printStackTrace();
    Funzioni.inviaBugPerEmail(ioe);
    Funzioni.LogStackTrace(ioe);
    }
	}
	int print(Segnalibro contesto) {
		// ottiene l'altezza della linea corrente
		fm = contesto.graphics.getFontMetrics();
		int rowHeight = fm.getHeight(); 
		// Example: with a row height of 12 and currY at 0, currY becomes 12, then 24 after the
		// add; if yLimit is 24, a clone of the page is appended to the book and currY restarts at
		// 12. The drawn position still comes from x and y, not from currY.
		if (contesto.currY == 0) {
			contesto.currY = rowHeight;
		}
		// aggiunge l'immagine alla pagina corrente
		
		contesto.currentPage.add(new ImmagineEsterna(path,x,  y,  width,  height));
		contesto.currY += rowHeight;
		if (contesto.currY >= contesto.yLimit) {
			contesto.getMy_pj_corrente().getDummyBook().append(new Page((Vector)contesto.currentPage.clone(),contesto.gestore),contesto.pf);
			contesto.currentPage.removeAllElements();
			contesto.currY = rowHeight;
		}
		return contesto.currY;
	}
	public void print(Graphics g, PageFormat pf, int pageIndex) {
		
		 g.drawImage(image_i,x,y,width,height,framechiamante);
		 MyTrace.log.finest("Immagine: "+image_i+", Posizione X="+x+", Posizione Y="+y+", Larghezza="+width+", Altezza="+height+", FrameChiamante= "+framechiamante);
	}
	
    
    
	
}
