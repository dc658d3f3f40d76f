/*
 * A printable page holding the objects laid out for it, plus the job-wide headers and footers
 * chosen by page position. Building a Page raises the job's contatore, so the last page is found
 * by comparing pageIndex+1 with the number of Pages built.
 */
package utils.stampe;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.Vector;

import utils.MyTrace;

public class Page extends Component implements Printable {
	private Vector elementiNellaPagina;
GestoreStampe gestore=null;
	public Page(Vector elementi,GestoreStampe gestore) {
		elementiNellaPagina=elementi;
		gestore.seg.getMy_pj_corrente().contatore++;
		this.gestore=gestore;
	}
	
	/**
	 * Draws the page's own objects first, then the extras on top: the first-page header on page 0,
	 * the last-page footer or else the ordinary footer, the general footer on every page, the page
	 * header from the second page on, and the personalizzazione on every page. Example: with
	 * contatore 3, page 2 gets the last-page footer and pages 0 and 1 the ordinary one.
	 */
	public int print(Graphics g, PageFormat pf, int pageIndex) throws PrinterException
		{
		
		//stampa tutti gli elementi nella pagina
		
		for (int i = 0; i < elementiNellaPagina.size(); i++)
			{
			
			OggettoToPrint oggetto_corrente = (OggettoToPrint) elementiNellaPagina.elementAt(i);
			
							oggetto_corrente.print(g, pf, pageIndex);
			}
		MyTrace.log.config("PREPARAPAGINE=>PAGE=>PRINT pageIndex="+pageIndex+"/"+gestore.seg.my_pj_corrente.contatore);
		
	//se è la prima pagina
	OggettoToPrint INTPP=null;	
	if (pageIndex==0){ 
	    	INTPP=gestore.seg.getMy_pj_corrente().getIntestazioneprimapagina();
	    	if(INTPP!=null){
				if (pageIndex==0) INTPP.print(g, pf, pageIndex);
	    		}
	    }
		// se è l'ultima pagina
	OggettoToPrint PIEUP=null;	
	if(pageIndex+1==gestore.seg.my_pj_corrente.contatore){ 
	    	PIEUP=gestore.seg.getMy_pj_corrente().getPiedeultimapagina();
	    	if(PIEUP!=null){
				PIEUP.print(g, pf, pageIndex);
	    		}
	    }
	OggettoToPrint PIEP=null;	
	//se non sono sull'ultima pagina
	if(pageIndex+1<gestore.seg.my_pj_corrente.contatore){ 
						// stampo il piede pagina
	    	PIEP=gestore.seg.getMy_pj_corrente().getPiedepagina();
	    	if(PIEP!=null){
					PIEP.print(g, pf, pageIndex);
	    		}
	    }
	OggettoToPrint PIEPGENERALE=null;		    		
	// stampo il piede Generale
    PIEPGENERALE=gestore.seg.getMy_pj_corrente().getPiedeGenerale();
    if(PIEPGENERALE!=null){
    	PIEPGENERALE.print(g, pf, pageIndex);
    }
    //se la pagina è>0
    OggettoToPrint INTP=null;
    if (pageIndex-1>=0)
	    {INTP=gestore.seg.getMy_pj_corrente().getIntestazionepagina();
	    if(INTP!=null)
	    	{
			
			INTP.print(g, pf, pageIndex);
			
	    	}
	    }
	OggettoToPrint TESTO=null;
    TESTO=gestore.seg.getMy_pj_corrente().getPersonalizzazione();
    if (TESTO!=null){
    	TESTO.print(g, pf, pageIndex);
    }
		return PAGE_EXISTS;
		
		}
}
