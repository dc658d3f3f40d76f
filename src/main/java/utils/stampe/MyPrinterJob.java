/*
 * Owns a printer job, the Book it prints, the list of objects to lay out, and the optional headers
 * and footers that Page adds while printing. preparaPagine lets each object place itself through
 * the gestore's Segnalibro, which appends full pages to the Book, then appends the remainder as
 * the last page and binds the Book to the job. Page reads the header and footer fields at print
 * time.
 */
package utils.stampe;

import java.awt.print.Book;
import java.awt.print.PrinterJob;
import java.util.Vector;

import utils.Funzioni;
import utils.MyTrace;

public class MyPrinterJob {

	private PrinterJob pj;
	/**
	 * Objects are laid out in the order they sit in this vector.
	 */
	Vector itemsToPrint = new Vector();
	
	private Book dummyBook;
	
	private OggettoToPrint intestazioneprimapagina=null;
	private OggettoToPrint intestazionepagina=null;
	private OggettoToPrint piedepagina=null;
	private OggettoToPrint piedeGenerale=null;
	private OggettoToPrint piedeultimapagina=null;
	private OggettoToPrint personalizzazione=null;
	/**
	 * preparaPagine and every Page reach gestore.seg, so this has to be set before laying out.
	 */
	public GestoreStampe gestore;
	/**
	 * Starts at 0 and is raised by every Page built; Page compares pageIndex+1 to it to find the
	 * last page.
	 */
	int contatore=0;
	/**
	 * The Book starts empty and is bound to the job here, so the job has a pageable before any
	 * page is prepared.
	 */
	public MyPrinterJob() {
		//Ottiene la stampante
		pj = PrinterJob.getPrinterJob();
		//crea un nuovo libro 
		dummyBook = new Book();
		//lo imposta come Pageable del job
		pj.setPageable(dummyBook);
		
	}
	

	
		public void preparaPagine() {
			MyTrace.log.info("PREPARA PAGINE (BOOK) PER LA STAMPA  <START>");
			MyTrace.log.info("#Oggetti da Stampare="+itemsToPrint.size());
			 // distribuisce gli oggetti nelle pagine
			try
				{
					// After the loop, leftover elements become the last Page, built on the live
					// currentPage vector rather than a clone; an empty remainder adds no page.
					for(int i = 0; i < itemsToPrint.size(); i++) {
						
						OggettoToPrint oggettocorrente = (OggettoToPrint)itemsToPrint.elementAt(i);
						
						// Each call may add copies to the current page or flush a full page into
						// the Book, raising contatore through the Page constructor.
						oggettocorrente.print(gestore.seg);
										    
						}
					// se è l'ultima pagina  
						
						     if ((gestore.seg.currentPage.size()>0))
						    	{
						    	 //Append a new page to this Book.
						    	
						    		getDummyBook().append(new Page(gestore.seg.currentPage,gestore), gestore.seg.getPf());
						    	 
						    	}
					}
					catch (Exception ex)
						{MyTrace.log.severe("ERRORE:  eccezione preparaPagine() errore di istanziazione a run time!!!");
						ex.printStackTrace();
						Funzioni.inviaBugPerEmail(ex);
						Funzioni.LogStackTrace(ex);
						}
					catch (Error err)
					   {
					     // An Error is logged and printed but not mailed; after either catch the
					     // method goes on and binds whatever pages were built.
					     MyTrace.log.severe("ERRORE: preparaPagine() errore di avvio o di linkaggio");
					     err.printStackTrace();
					   }
					
			// Associates the specified Pageable with this PrinterJob.
			pj.setPageable(getDummyBook());
			MyTrace.log.info("PREPARA PAGINE (BOOK) PER LA STAMPA   <END>");
		}




	public PrinterJob getPj() {
		return pj;
	}




	public void setPj(PrinterJob pj) {
		this.pj = pj;
	}




	public Book getDummyBook() {
		return dummyBook;
	}




	public void setDummyBook(Book dummyBook) {
		this.dummyBook = dummyBook;
	}




	public OggettoToPrint getIntestazionepagina() {
		return intestazionepagina;
	}




	public void setIntestazionepagina(OggettoToPrint intestazionepagina) {
		this.intestazionepagina = intestazionepagina;
	}




	public OggettoToPrint getIntestazioneprimapagina() {
		return intestazioneprimapagina;
	}




	public void setIntestazioneprimapagina(OggettoToPrint intestazioneprimapagina) {
		this.intestazioneprimapagina = intestazioneprimapagina;
	}




	public Vector getItemsToPrint() {
		return itemsToPrint;
	}




	/**
	 * Keeps the caller's vector itself, so later changes to it are seen by preparaPagine.
	 */
	public void setItemsToPrint(Vector itemsToPrint) {
		this.itemsToPrint = itemsToPrint;
	}



	public OggettoToPrint getPersonalizzazione() {
		return personalizzazione;
	}




	public void setPersonalizzazione(OggettoToPrint personalizzazione) {
		this.personalizzazione = personalizzazione;
	}




	public OggettoToPrint getPiedeGenerale() {
		return piedeGenerale;
	}




	public void setPiedeGenerale(OggettoToPrint piedeGenerale) {
		this.piedeGenerale = piedeGenerale;
	}




	public OggettoToPrint getPiedepagina() {
		return piedepagina;
	}




	public void setPiedepagina(OggettoToPrint piedepagina) {
		this.piedepagina = piedepagina;
	}




	public OggettoToPrint getPiedeultimapagina() {
		return piedeultimapagina;
	}




	public void setPiedeultimapagina(OggettoToPrint piedeultimapagina) {
		this.piedeultimapagina = piedeultimapagina;
	}




	public int getContatore() {
		return contatore;
	}




	public void setContatore(int contatore) {
		this.contatore = contatore;
	}
	
}
