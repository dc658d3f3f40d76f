/*
 * Prints one or more JEditorPane contents as an order document through GestoreStampe. The first
 * constructor sets a single pane, the second a Vector of panes. elabora builds the job on the
 * calling thread, while avvia runs the same steps on a new thread behind a working banner. The job
 * name is taken from the current date and time, and the same order header is set for both header
 * slots before printing.
 */
package lorbelor.ordini;

import tellebex.configurazioni.Configurazioni;
import tellebex.personalizzazione.stampe.IntestazioneOrdine;
import tellebex.personalizzazione.stampe.PiedePaginaGenericoIntestato;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JEditorPane;

import utils.BannerWorking;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.MyTrace;
import utils.stampe.GestoreStampe;

public class StampaOrdine implements Runnable {
	
	Ordine o_selezione;
	Funzioni f;
	FunzioniDate fda;
	int nr_colli=9999;
	int y_inizio;
	Thread thread;
	Money totale = new Money(BigDecimal.ZERO);
	JEditorPane jedPane;
	Vector v_editor_panes = new Vector();

	public StampaOrdine(Ordine o_selezione, JEditorPane jedPane)
	{
		
		Configurazioni conf=Configurazioni.getIstanza();
		this.y_inizio=conf.inizio_stampe;
		this.o_selezione = o_selezione;
		this.jedPane = jedPane;
		// jedPane must not be null here, since its height is read for this log line.
		System.err.println("riempito JEditorPane di altezza="+jedPane.getHeight());
		f = new Funzioni();
		fda=new FunzioniDate();
		
	}
	
	public StampaOrdine(Vector v_editor_panes)
	{
		
		Configurazioni conf=Configurazioni.getIstanza();
		this.y_inizio=conf.inizio_stampe;
		this.v_editor_panes = v_editor_panes;
		f = new Funzioni();
		fda=new FunzioniDate();
		
	}
	
	public void avvia()
	{
		// Every call starts a new thread, and the field keeps only the latest one.
		thread = new Thread(this);
		MyTrace.log.info("avvio Procedura su Thread");
		thread.start();
	}
	
	@Override
	public void run() {
		BannerWorking attesa=new BannerWorking("ELABORAZIONE SU THREAD STAMPA ORDINE");
		attesa.start();
		elabora();
		attesa.stop();
		
	}
	
	public void elabora()
	{
			
		MyTrace.log.info("STAMPA DETTAGLIO ORDINE  CON EDITOR_PANE: "
				+ "XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX  INIZIO STAMPA XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX" );   
		

		GestoreStampe stampa = new GestoreStampe();
		
		// The print job is created first, because the job name below is set on the current job
		// returned by getSeg().
		stampa.aggiungi_pj();
		
		// The single-pane constructor fills jedPane, while the Vector constructor leaves it null,
		// so this test picks the source.
		if(jedPane!=null)
		{
			stampa.appendEditorPane(jedPane);
			
		}
		else{
			for(Iterator i = v_editor_panes.iterator();i.hasNext();)
			{
				JEditorPane e = (JEditorPane)i.next();
				stampa.appendEditorPane(e);
				
			}
			
		}
		stampa.setFont(stampa.Font_Calibri_8);
		
		// Dashes are removed from the date and colons from the time, and the two are joined before
		// "_Ordine_" to make a job name that sorts by time.
		String date_now = (fda.dataCorrente()).replaceAll("-", "");
		String ora_now = (fda.OraCorrente()).replaceAll(":", "");
		
		
		String nome_file= f.pulisci_nome_file(date_now+ora_now+"_Ordine_");
		stampa.getSeg().getMy_pj_corrente().getPj().setJobName(nome_file);
		
		//AGGIUNGO L'INTESTAZIONE
		stampa.setInt(new IntestazioneOrdine());
		stampa.setIntPP(new IntestazioneOrdine());
		
		//AGGIUNGO IL PIEDE DI PAGINA
		stampa.setPiedePaginaGenericoIntestato(new PiedePaginaGenericoIntestato("Ordine"));
		// Printing comes last, after the panes, font, job name, headers and footer are all set.
		stampa.print();
		
		MyTrace.log.info(" XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX STAMPA ORDINE EDITOR_PANE    FINE XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");  
		
		
	}

}
