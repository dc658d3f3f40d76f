/*
 * Collects print items in a list and later sends them to the printer from a worker thread. The
 * constructor fixes a 595 by 841 page with set margins, then runs a throwaway print job whose only
 * page records the printer Graphics in the shared contesto, where the split-string helpers read
 * font metrics. Callers pick a font with setFont, then add text, lines, rectangles, tables,
 * charts, images and page breaks through the append methods, most of which wrap their arguments in
 * an OggettoToPrint and add it to itemsToPrint in call order. print starts a thread whose run
 * shows a busy banner, passes the Book returned by preparaPagine to the printer job and prints it
 * if the user confirms the dialog.
 */
package utils.stampe;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JEditorPane;

import org.jfree.data.category.DefaultCategoryDataset;

import utils.BannerWorking;
import utils.Funzioni;
import utils.MyTrace;

/**
 * Runnable so that print can execute run on a thread of its own; each instance also records itself
 * in puntatore.
 */
public class DA_CAMCELLAREStampabile implements Runnable
{
	private static final int POINTS_PER_INCH = 300;

	/**
	 * Set by each constructor call to the instance being built, so it refers to the most recently
	 * constructed instance, and it stays null until one is built.
	 */
	public static DA_CAMCELLAREStampabile puntatore=null;

	/**
	 * Printer job fetched once in the constructor and reused for the metric job and for every
	 * later print; corpo_principale replaces its pageable before each real print, while the job
	 * name set for the metric run stays.
	 */
	public PrinterJob pj;
	/**
	 * Current font, passed to each text or table item when it is appended; it is null until
	 * setFont is called.
	 */
	public Font font;
	/**
	 * Overwritten by each SplitString or dimensioneSplitString call with the metrics of the font
	 * passed there.
	 */
	public FontMetrics fm;
	/**
	 * Raw list of items in the order they were appended; preparaPagine casts each element to
	 * OggettoToPrint, so any other element makes that cast fail inside its try.
	 */
	public Vector itemsToPrint = new Vector();

	/**
	 * Starts at 1 and is incremented by each paginanuova call, so it equals one more than the
	 * number of page breaks added.
	 */
	int contatore=1;
	
	/**
	 * Shared layout state: the constructor fills its page format, limits and measuring Graphics,
	 * and preparaPagine links it back to this object.
	 */
	public DA_CANCELLAREParametri contesto=new DA_CANCELLAREParametri();
	
	public Color colore_giallo 			= new Color (255,255,0);
	public Color colore_rosso 			= new Color (255,0,0);
	public Color colore_blu 			= new Color (0,0,255);
	public Color colore_bianco 			= new Color (255,255,255);
	
	public Font Font_TNR_10     = new Font("Times New Roman", Font.PLAIN,10);
	public Font Font_TNR_10_B     = new Font("Times New Roman", Font.BOLD,10);
	public Font Font_TNR_12     = new Font("Times New Roman", Font.PLAIN,12);
	public Font Font_TNR_12_B     = new Font("Times New Roman", Font.BOLD,12);
	public Font Font_TNR_16     = new Font("Times New Roman", Font.PLAIN,16);
	public Font Font_TNR_16_B    = new Font("Times New Roman", Font.BOLD,16);

	public Font Font_Calibri_6     = new Font("Calibri", Font.PLAIN,6);
	public Font Font_Calibri_7     = new Font("Calibri", Font.PLAIN,7);
	public Font Font_Calibri_7_B     = new Font("Calibri", Font.BOLD,7);
	public Font Font_Calibri_8     = new Font("Calibri", Font.PLAIN,8);
	public Font Font_Calibri_9     = new Font("Calibri", Font.PLAIN,9);
	public Font Font_Calibri_10     = new Font("Calibri", Font.PLAIN,10);
	public Font Font_Calibri_10_C     = new Font("Calibri", Font.PLAIN,10);

	public Font Font_Calibri_12     = new Font("Calibri", Font.PLAIN,12);
	public Font Font_Calibri_16     = new Font("Calibri", Font.PLAIN,16);
	public Font Font_Calibri_8_B     = new Font("Calibri", Font.BOLD,8);
	public Font Font_Calibri_9_B     = new Font("Calibri", Font.BOLD,9);
	public Font Font_Calibri_10_B     = new Font("Calibri", Font.BOLD,10);
	public Font Font_Calibri_11_B     = new Font("Calibri", Font.BOLD,11);
	public Font Font_Calibri_12_B     = new Font("Calibri", Font.BOLD,12);
	public Font Font_Calibri_14_B     = new Font("Calibri", Font.BOLD,14);
	public Font Font_Calibri_16_B     = new Font("Calibri", Font.BOLD,16);

	public Font Font_Arial_8     = new Font("Arial", Font.PLAIN,8);
	public Font Font_Arial_8_B     = new Font("Arial", Font.BOLD,8);
	public Font Font_Arial_10     = new Font("Arial", Font.PLAIN,10);
	public Font Font_Arial_10_B     = new Font("Arial", Font.BOLD,10);
	public Font Font_Arial_12     = new Font("Arial", Font.PLAIN,12);
	public Font Font_Arial_12_B     = new Font("Arial", Font.BOLD,12);
	public Font Font_Arial_16     = new Font("Arial", Font.PLAIN,16);
	public Font Font_Arial_16_B     = new Font("Arial", Font.BOLD,16);
	public Font Font_Arial_14_B  	= new Font("Arial", Font.BOLD,14);
	public Font Font_Arial_14  		= new Font("Arial", Font.PLAIN,14);


	public Font Font_Comic_Sans_MS_12 = new Font("Comic Sans MS", Font.PLAIN,12);
	public Font Font_Comic_Sans_MS_12B = new Font("Comic Sans MS", Font.BOLD,12);
	public Font Font_Comic_Sans_MS_16 = new Font("Comic Sans MS", Font.PLAIN,16);
	public Font Font_Comic_Sans_MS_16B = new Font("Comic Sans MS", Font.BOLD,16);
	
	
	
	/**
	 * Header and footer objects set by the setter methods below; each setter replaces the previous
	 * value and none of them adds the object to itemsToPrint.
	 */
	OggettoToPrint intestazioneprimapagina=null;
	OggettoToPrint intestazionepagina=null;
	OggettoToPrint piedepagina=null;
	OggettoToPrint piedeGenerale=null;
	OggettoToPrint piedeultimapagina=null;
	OggettoToPrint personalizzazione=null;
	
	
	/**
	 * Thread created by the latest print call; each call replaces it with a new one.
	 */
	Thread STAMPAESTERNASULTHREAD=null;
	
	
	
    //--------------------------------------------------------- costruttore =====================================================
	public DA_CAMCELLAREStampabile()
	{
		MyTrace.log.info("###################  CLASSE STAMPABILE START  ###################");
		puntatore=this;
		pj=PrinterJob.getPrinterJob();
		Paper paper = pj.defaultPage ().getPaper ();
		
		// Fixed page size in the 1/72-inch units that Paper uses.
		int larg_pag_a4=595;
		int alt_pag_a4=841;
		paper.setSize (larg_pag_a4, alt_pag_a4);   // setta le dimensioni della carta usata
		
		//lo stampato si deve comunque stampare con queste dimensioni fisse a prescindere dal foglio inserito dall'utente
		
		int up_marg=14;
		int lat_marg=14;
		int down_marg=28;
		
		// Imageable area with origin (14, 14), width 595 - 2*14 = 567 and height 841 - 28 - 14 =
		// 799, so the bottom margin is twice the top one.
		paper.setImageableArea (lat_marg, up_marg, larg_pag_a4-(2*lat_marg), alt_pag_a4-down_marg-up_marg);
		
		
		// contesto.pf starts as a fresh default PageFormat and only then gets the resized paper,
		// so its imageable size reflects the values above.
		contesto.pf=pj.defaultPage ();
		contesto.pf.setPaper (paper);
		
		//###################################################################
		// non sono la stampante, non posso sapere le dimensioni della stampabile area
		// mi serve un dummy per ottenerle
		// creo una pagina dummy per ottenere il Graphics usato per misurare i testi
		
		Book dummyBook = new Book();
		// add page
		DummyPage dp = new DummyPage();
		// The measuring page is paired with a new default PageFormat, not with contesto.pf, so the
		// captured Graphics comes from that default format while the limits below still come from
		// contesto.pf.
		dummyBook.append (dp, new PageFormat());
		pj.setPageable(dummyBook);
		pj.setJobName("STAMPA_PER_TEST_DISPOSITIVO_DI_STAMPA");
		
		try
		{
		    // The printer calls DummyPage.print, which stores its Graphics and answers
		    // NO_SUCH_PAGE, so no page is rendered. If this throws, the assignments below are
		    // skipped, leaving xLimit and yLimit at 0 and contesto.graphics null.
		    pj.print();
		    // ad una eventuale modifica del pageformat, che potrebbe anche essere fatta "in corsa"
		    // lasciare questo codice nel costruttore non e' piu' la soluzione ideale
		    contesto.xLimit = (int)contesto.pf.getImageableWidth();
		    // With the margins above these come to 567 and 799 after the int casts.
		    contesto.yLimit = (int)contesto.pf.getImageableHeight();
		    
		    // Non-null only if the job reached the measuring page; SplitString and
		    // dimensioneSplitString measure text with this Graphics.
		    contesto.graphics = dp.graphics;
		    contesto.Traccia();
		}
		catch(PrinterException pe)
		{
			// The failure is logged and swallowed, so the object is still built but has no
			// measuring Graphics; the split helpers then hit an exception and return an empty
			// result.
			Funzioni.LogStackTrace(pe);
			pe.printStackTrace();
		}



		MyTrace.log.info("###################  CLASSE STAMPABILE ISTANZIATA  ###################");
	}	

	
	public void numero_pagine()
	{
		   // preparaPagine returns contesto.book_corrente, so this is the number of pages that
		   // Book holds.
		   int numero_pagine = preparaPagine().getNumberOfPages();
		    
		   System.out.println("IL NUMERO DELLE PAGINE \u00e8 "+ numero_pagine);
		    // elementAt expects contesto.currentPage to hold at least as many entries as the Book
		    // has pages and throws ArrayIndexOutOfBoundsException otherwise.
		    for (int i=0;i<numero_pagine;i++)
		    {
		       contesto.book_corrente.getPrintable(i);
		    
		       contesto.currentPage.elementAt(i);
		    
		    }
		
	}
	
    //--------------------------------------------------------- print =====================================================
	public void print()
	{
		MyTrace.log.info(">>>>>>  PRINT STAMPABILE START  (1/3)");
		// The thread runs run on this object, so print returns at once and the dialog and printing
		// happen off the caller's thread; calling again before the first job ends makes two
		// threads share pj and itemsToPrint.
		STAMPAESTERNASULTHREAD=new Thread(this);
		STAMPAESTERNASULTHREAD.start();
		
		MyTrace.log.info(">>>>>>  PRINT STAMPABILE STOP  (1/3)");
		
	}

	//-----------------------------------------------------------------------------------------------
	public void  setFont(Font font)
	{
		// Only items appended afterwards get the new font; earlier items keep the one they were
		// given.
		this.font=font;
	}

	//--------------------------------------------------------- appendText ========================================
	
	public void appendText (String text, Color colore)
	{
		itemsToPrint.add (new Testo(text,font,colore));
	}

	
	//--------------------------------------------------------- appendText =====================================================
	public void appendText (String text)
	{
		itemsToPrint.add (new Testo (text,font));
	}

	//--------------------------------------------------------- appendTestOggetto =====================================================
	
	public void appendTestOggetto (String text)
	{
		itemsToPrint.add (new TestOggetto (text));
	}
	
	
	
	public void appendStringaOvunqueFormattazioneDestra (String text,int x,int y, int lenght)
	{
		itemsToPrint.add (new StringaOvunqueFormattazioneDestra(text,font,x,y,lenght));
	}
	
	
	public void appendStringaOvunqueFormattazioneDestra (String text,int x,int y, int lenght, Color colore)
	{
		itemsToPrint.add (new StringaOvunqueFormattazioneDestra(text,font,x,y,lenght, colore));
	}
	//--------------------------------------------------------- appendTextOvunque =====================================================
	
	public void appendTextOvunque (String text, int x, int y,Color colore)
	{
		itemsToPrint.add (new StringaOvunque (text,font,x,y,colore));
	}
	
	//--------------------------------------------------------- appendTextOvunque =====================================================

	public void appendTextOvunque (String text, int x, int y)
	{
		itemsToPrint.add (new StringaOvunque (text,font,x,y));
	}
	
	
	//--------------------------------------------------------- appendGraficoOvunque =====================================================

	public void appendGraficoOvunque (DefaultCategoryDataset dataset,
			  					      int dimensione_ascissa,
			  					      int x, 
			  					      int y,
			  					      int width,
			  					      int height,
			  					      String titolo,
			  					      String intestazioneX,
			  					      String intestazioneY)
	{
		itemsToPrint.add (new GraficoOvunque (dataset,dimensione_ascissa,x,y,width,height,titolo,intestazioneX,intestazioneY));
	}
	
	//--------------------------------------------------------- appendTestoDimensionePosizione =====================================================
	
	public void appendTestoDimensionePosizione (String text,int x,int y, int l)
	{
		itemsToPrint.add (new TestoDimensionePosizione (text,font,x,y,l));
	}
	
	//-----------------------------------------------------------------------------------------------
	public void appendLine(int x1, int y1, int x2, int y2)
	{
		itemsToPrint.add(new Linea(x1,y1, x2 ,y2));
	}

    //-----------------------------------------------------------------------------------------------
	public void appendLine()
	{
		itemsToPrint.add(new LineaSottoIlTesto());
	}
	
    //-----------------------------------------------------------------------------------------------
	public void appendLine(Color colore)
	{
		itemsToPrint.add(new LineaSottoIlTesto(colore));
	}

    //-----------------------------------------------------------------------------------------------
	public void appendLine(int x1, int y1, int x2, int y2, Color colore)
	{
		itemsToPrint.add(new Linea(x1,y1, x2 ,y2, colore));
	}

	//-----------------------------------------------------------------------------------------------


	public void appendLineTratteggiata(int x1, int y1, int x2, int y2, float[] trattino)
	{
		itemsToPrint.add(new LineaTratteggiata(x1,y1, x2 ,y2,trattino));
	}
	
	//-----------------------------------------------------------------------------------------------
	
	public void appendLineTratteggiata(int x1, int y1, int x2, int y2, float[] trattino, Color colore)
	{
		itemsToPrint.add(new LineaTratteggiata(x1,y1, x2 ,y2,trattino, colore));
	}
    //--------------------------------------------------------- appendImageEsterna=====================================================

	public void appendImageEsterna (String path, int xLeft, int yTop, int width, int height)
	{
		itemsToPrint.add (new ImmagineEsterna(path, xLeft, yTop, width, height));
	}
    //--------------------------------------------------------- appendRoundRect =====================================================

	public void appendRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight)
	{
		itemsToPrint.add(new RettangoloRotondeggiante(x,y,width,height, arcWidth, arcHeight));
	}
	
    //-----------------------------------------------------------------------------------------------

	public void appendRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight,Color colore)
	{
		itemsToPrint.add(new RettangoloRotondeggiante(x,y,width,height, arcWidth, arcHeight,colore));
	}
	
    //========================================================= appendRect  ============================================================
	public void appendRect(int x, int y, int width, int height,Color colore_interno)
	{
		itemsToPrint.add(new Rettangolo(x,y,width,height,colore_interno));
	}

    //========================================================= appendRect  ============================================================
	public void appendRect(int x, int y, int width, int height,Color colore_interno, Color colore_bordi)
	{
		itemsToPrint.add(new Rettangolo(x,y,width,height,colore_interno, colore_bordi));
	}
	
	//==============================================================================================================================
	public void appendRect(int x, int y, int width, int height)
	{
		itemsToPrint.add(new Rettangolo(x,y, width, height));
	}
	//--------------------------------------------------------- appendTable  =====================================================

	public void appendTable (String[] header, Vector data, int columnWidth[],boolean allineato_destra[], int x, int y)
	{
		// The three table methods pass the current font with header, rows, column widths and
		// right-alignment flags, and differ only in the class that draws the table; the borderless
		// one also takes passo.
		itemsToPrint.add (new Tabella (font, header, data, columnWidth, allineato_destra, x, y));
	}
	
	
	public void appendTableBeta (String[] header, Vector data, int columnWidth[],boolean allineato_destra[], int x, int y)
	{
		itemsToPrint.add (new TabellaBeta (font, header, data, columnWidth, allineato_destra, x, y));
	}

	
	public void appendTableSenzaBordi(String[] header, Vector data, int columnWidth[],boolean allineato_destra[], int x, int y, int passo)
	{
		itemsToPrint.add (new TabellaSenzaBordi (font, header, data, columnWidth, allineato_destra, x, y,passo));
	}

	//--------------------------------------------------------- appendIntestazione  =====================================================

	void appendIntestazione (String text)
	{
		itemsToPrint.add (new Intestazione (text));
	}

	//--------------------------------------------------------- appendRiquadroColorato  =====================================================
	
	public void appendRiquadroColorato(int x, int y, int width, int height,Color colore)
	{
		// Fills the box with one horizontal Linea item per row from y+1 to y+height-1: for height
		// 5 that is four lines at y+1 to y+4, while a height of 1 or less adds nothing, and row y
		// itself is never drawn.
		for (int i = 1;i< height;i++)
		{
			appendLine(x,y+i,x+width, y+i,colore);
		}
		
	}
	//--------------------------------------------------------- appendPersonalizzazione  =====================================================
	
	public void appendPersonalizzazione (OggettoToPrint personalizzazione)
	{
		// Kept outside itemsToPrint; a later call replaces it.
		this.personalizzazione=personalizzazione;
	}
	
	
	//--------------------------------------------------------- appendEditorPane  =====================================================

	public void appendEditorPane (final JEditorPane jeditorPane,
								  final double scala,
								  final Rectangle parte_del_pane_da_stampare,
								  final Rectangle rettangolo_della_pagina_entro_cui_stampare)
	{
		itemsToPrint.add (new EditorPane (jeditorPane,scala,parte_del_pane_da_stampare,rettangolo_della_pagina_entro_cui_stampare));
	}

	//--------------------------------------------------------- appendEditorPane  =====================================================

	public void appendEditorPane (final JEditorPane jedPane)
	{
		itemsToPrint.add (new EditorPaneCall (jedPane));
	}
	
	//--------------------------------------------------- paginanuova  =====================================================
	
	public void paginanuova()
	{
		// The page-break marker sits in the list at this point, so items appended afterwards
		// follow it.
		itemsToPrint.add(new Pagina());
		this.contatore++;
	}

	
	/**
	 * Each setter here only stores the object it gets, so a null argument clears the slot.
	 */
	public void setIntPP(OggettoToPrint intestazioneprimapagina)
	{
		this.intestazioneprimapagina=intestazioneprimapagina;
	}
	
	
	public void setInt(OggettoToPrint intestazione)
	{
		intestazionepagina=intestazione;
	}
	
	
	public void setPie(OggettoToPrint piede)
	{
		piedepagina=piede;
	}
	
	public void setPieUP(OggettoToPrint piedeultimapagina)
	{
		this.piedeultimapagina=piedeultimapagina;
	}
	
	public void setPiedePaginaGenericoIntestato(OggettoToPrint piedeGenerale)
	{
		this.piedeGenerale=piedeGenerale;
	}
	

	

	//------------------------------------------------------------------------
	public int dimensioneSplitString (String stringToSplit, int maxWidth, Font font)
	{
		// Same wrapping as SplitString, but only the number of rows is returned; on any exception
		// it returns the rows counted so far, which is 0 when contesto.graphics is null.
		Vector result = new Vector();
		try
		{
			// lettura fontmetrics dal contesto grafico
			fm = contesto.graphics.getFontMetrics (font);

			// non facciamo lo split se non e' necessario
			if (maxWidth >= fm.stringWidth (stringToSplit))
			{
				result.add (stringToSplit);
				return (result.size());
			}
			StringTokenizer st = new StringTokenizer (stringToSplit, " ");
			String row = "";
			while (st.hasMoreTokens ())
			{
				String word = st.nextToken ();
				if (maxWidth > fm.stringWidth (row+word))
				{
					row += word+" ";
				}
				else if (!row.equals (""))
				{
					result.add (row);
					row = word+" ";
				}
				if (maxWidth < fm.stringWidth (word))
				{
					char[] chars = word.toCharArray();
					row = "";
					for (int i=0; i<chars.length; i++)
					{
						if (maxWidth > fm.stringWidth (row+chars[i]))
						{
							row += chars[i];
						}
						else
						{
							result.add (row);
							row = Character.toString (chars[i]);
						}
					}
				}
			}
			if (!row.equals (""))
			{
				result.add (row);
			}
			return (result.size());
		}
		catch (Exception e)
		{
			return (result.size());
		}
	}

	//------------------------------------------------------------------------
	public Vector SplitString (String stringToSplit, int maxWidth, Font font)
	{
		// Wraps text into rows narrower than maxWidth: words are packed greedily, each followed by
		// a space, and a word too wide by itself is cut by characters. With 5 units per character
		// and maxWidth 30, "aa bb cc" measures 40 and is split; "aa" and then "aa bb" (25 < 30)
		// fit, "aa bb cc" (40) does not, so "aa bb " is pushed and "cc " ends as the last row,
		// giving two rows that keep their trailing space.
		Vector result = new Vector();
		try
		{
			// lettura fontmetrics dal contesto grafico
			fm = contesto.graphics.getFontMetrics (font);

			// non facciamo lo split se non e' necessario
			if (maxWidth >= fm.stringWidth (stringToSplit))
			{
				result.add (stringToSplit);
				return (result);
			}
			// Splits only on spaces, so runs of spaces collapse and tabs or line breaks stay
			// inside words.
			StringTokenizer st = new StringTokenizer (stringToSplit, " ");
			String row = "";
			while (st.hasMoreTokens ())
			{
				String word = st.nextToken ();
				// Strict test: a word that would make the row exactly maxWidth wide starts a new
				// row. The measured width includes the row's trailing space but not the space
				// added after the word.
				if (maxWidth > fm.stringWidth (row+word))
				{
					row += word+" ";
				}
				else if (!row.equals (""))
				{
					// Reached only when the row already has text, so an empty row is never pushed
					// here; the word opens the next row.
					result.add (row);
					row = word+" ";
				}
				// Resetting row loses nothing, because the previous row was just pushed or row was
				// already empty; the last fragment of the cut word stays open in row.
				if (maxWidth < fm.stringWidth (word))
				{
					char[] chars = word.toCharArray();
					row = "";
					for (int i=0; i<chars.length; i++)
					{
						// Characters are added while the row stays narrower than maxWidth; the one
						// that would reach it opens a new row.
						if (maxWidth > fm.stringWidth (row+chars[i]))
						{
							row += chars[i];
						}
						else
						{
							result.add (row);
							row = Character.toString (chars[i]);
						}
					}
				}
			}
			// Pushes the row still open when the words run out.
			if (!row.equals (""))
			{
				result.add (row);
			}
			return (result);
		}
		catch (Exception e)
		{
			// Any exception, such as one from a null contesto.graphics, returns the rows gathered
			// so far instead of propagating.
			return (result);
		}
	}

	//------------------------------------------------------------------------
	private Book preparaPagine()
	{
		MyTrace.log.info("PREPARA PAGINE (BOOK) PER LA STAMPA  <START>");
		// Links the shared contesto back to this object before the list is walked.
		contesto.stampabile_old=this;
		int currX=0;
		int i=0;
		OggettoToPrint oggettocorrente=null;
		
		MyTrace.log.info("#Oggetti da Stampare=" + itemsToPrint.size());
		
		try
		{
			
			// traccia degli oggetti da stampare
			for(i=0;i<itemsToPrint.size();i++)
			{
				// Each item is logged at finest level; an element that is not an OggettoToPrint
				// throws ClassCastException here, which the catch below handles.
				oggettocorrente=(OggettoToPrint) itemsToPrint.elementAt(i);
				MyTrace.log.finest("#OggettoToPrint=" + oggettocorrente.toString());
			}
			
			if (contesto.currentPage.size()>0)
			{
			}

		}	
		catch(Exception ex)
		{
			// Exceptions are logged, printed and sent through Funzioni.inviaBugPerEmail, while
			// Errors below are only logged and printed.
			MyTrace.log.severe("ERRORE:  eccezione preparaPagine() errore di istanziazione a run time!!!");
			ex.printStackTrace();
			Funzioni.inviaBugPerEmail(ex);
			Funzioni.LogStackTrace(ex);
		}
		catch(Error err)
		{
			MyTrace.log.severe("ERRORE: preparaPagine() errore di avvio o di linkaggio");
			err.printStackTrace();
		}

		MyTrace.log.info("PREPARA PAGINE (BOOK) PER LA STAMPA   <END>");
		
		// Returns the shared contesto.book_corrente as it stands, also when an exception was
		// caught above.
		return (contesto.book_corrente);
	}

    //---------------------------------------------------------------------------------------------------------------
    public void ShowFonts()
    {
		// Prints each font the local environment knows as name : family : logical name, one per
		// line, which shows whether the families used by the font fields are installed.
		Font[] fonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts();
		for (int i = 0; i < fonts.length; i++)
		{
			System.out.print(fonts[i].getFontName() + " : ");
			System.out.print(fonts[i].getFamily() + " : ");
			System.out.print(fonts[i].getName());
			System.out.println();
		}
    }
    
    
    private void corpo_principale()
    {
		MyTrace.log.info(">>>>>>  PRINT STAMPABILE SU THREAD START  (3/3)");
		try
		{
			
				// The Book is prepared and set before the dialog opens, even if the user then
				// cancels.
				pj.setPageable (preparaPagine());
				// printDialog returns false when the user cancels, in which case nothing is
				// printed and no exception is raised.
				if (pj.printDialog())
				{
					MyTrace.log.info("PRINT DIALOG OK POSSO STAMPARE");
					pj.print ();
					MyTrace.log.info("PRINT DIALOG STAMPATO");
				}
		}
		catch(PrinterException pe)
		{
			// A PrinterException is logged and printed but, unlike the other exceptions below, not
			// emailed.
			MyTrace.log.severe("STAMPABILE=> PRINT Printer_eccezione nel print(): probabile problema con i driver della stampante SUL THREAD");
			Funzioni.LogStackTrace(pe);
			pe.printStackTrace();
		}
		catch(Exception e)
		{
			MyTrace.log.severe("STAMPABILE=> PRINT eccezione nel print(): probabile problema con i driver della stampante SUL THREAD");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			e.printStackTrace();
		}
		catch(Error err)
		{
			// Errors are caught as well, so neither Exceptions nor Errors escape to run.
			MyTrace.log.severe("STAMPABILE=> PRINT ERRORE di avvio o di linkaggio SUL THREAD");
			err.printStackTrace();
		}
		MyTrace.log.info(">>>>>>  PRINT STAMPABILE SU THREAD STOP  (3/3)");
    }
    
    
	public void run()
	{
		MyTrace.log.info(">>>>>>  RUN STAMPABILE START  (2/3)");
		
		BannerWorking attesa= null;
		// The banner spans the whole job, including the time the dialog is open; since
		// corpo_principale catches Exception and Error, stop is reached after either.
		attesa= new BannerWorking("ELABORAZIONE DELLA STAMPA SU THREAD");
		attesa.start();
		
		
		corpo_principale();
		attesa.stop();
		attesa=null;
		MyTrace.log.info(">>>>>>  RUN STAMPABILE STOP  (2/3)");
	}
}
