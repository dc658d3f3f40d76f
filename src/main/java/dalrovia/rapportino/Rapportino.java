/*
 * A daily work report: a production record plus weather and a work description, with attached sets
 * of staff hours, vehicle hours and warehouse movements. inserisci and modifica write the
 * production row, then the report row, then each attached set, then a sys_trace audit row, rolling
 * back and returning false at the first failed step. With da_solo true they open and commit their
 * own transaction; otherwise the caller owns it. seleziona_dettagli reloads the attached sets, and
 * getColValue supplies list-table text.
 */
package dalrovia.rapportino;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;
import tellebex.ore_impiego_mezzi.InsiemeOreMezzi;
import tellebex.ore_impiego_mezzi.OreMezzi;
import tellebex.ore_impiego_personale.InsiemeOrePersonale;
import tellebex.ore_impiego_personale.OrePersonale;
import tellebex.produzione.Produzione;

import java.util.Iterator;

import magazzino.movimenti.InsiemeMovimentiMagazzino;
import magazzino.movimenti.MovimentoMagazzino;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;

public class Rapportino {
	
	/**
	 * Carries the report's date, job, notes and description; created here so its getters work
	 * before a loader replaces it.
	 */
	private Produzione rapportino_come_produzione= new Produzione();
	private String meteo;
	private String descrizione_lavori;
	
	private int idRapportino;
	
	private int id_produzione;
	
	private Funzioni f=new Funzioni();
	private FunzioniDate fda=new FunzioniDate();
	
	/**
	 * The _el and _da_el sets hold rows to delete during modifica; the other three sets hold rows
	 * to insert or update.
	 */
	private InsiemeOrePersonale insieme_ore_personale;
	private InsiemeOrePersonale insieme_op_el;
	private InsiemeOreMezzi insieme_ore_mezzi;
	private InsiemeOreMezzi insieme_om_el;
	private InsiemeMovimentiMagazzino insieme_m;
	private InsiemeMovimentiMagazzino insieme_m_da_el;
	
	
	
	
	
	

	public Produzione getRapportino_come_produzione() {
		return rapportino_come_produzione;
	}
	public void setRapportino_come_produzione(Produzione rapportino_come_produzione) {
		this.rapportino_come_produzione = rapportino_come_produzione;
	}
	public String getMeteo() {
		return meteo;
	}
	public void setMeteo(String meteo) {
		this.meteo = meteo;
	}
	public String getDescrizione_lavori() {
		return descrizione_lavori;
	}
	public void setDescrizione_lavori(String descrizione_lavori) {
		this.descrizione_lavori = descrizione_lavori;
	}
	public int getIdRapportino() {
		return idRapportino;
	}
	public void setIdRapportino(int idRapportino) {
		this.idRapportino = idRapportino;
	}
	public InsiemeOrePersonale getInsieme_ore_personale() {
		return insieme_ore_personale;
	}
	public void setInsieme_ore_personale(InsiemeOrePersonale insieme_ore_personale) {
		this.insieme_ore_personale = insieme_ore_personale;
	}
	public InsiemeOreMezzi getInsieme_ore_mezzi() {
		return insieme_ore_mezzi;
	}
	public void setInsieme_ore_mezzi(InsiemeOreMezzi insieme_ore_mezzi) {
		this.insieme_ore_mezzi = insieme_ore_mezzi;
	}
	public InsiemeMovimentiMagazzino getInsieme_m() {
		return insieme_m;
	}
	public void setInsieme_m(InsiemeMovimentiMagazzino insieme_m) {
		this.insieme_m = insieme_m;
	}
	public InsiemeMovimentiMagazzino getInsieme_m_da_el() {
		return insieme_m_da_el;
	}
	public void setInsieme_m_da_el(InsiemeMovimentiMagazzino insieme_m_da_el) {
		this.insieme_m_da_el = insieme_m_da_el;
	}
	
	
	public int getId_produzione() {
		return id_produzione;
	}
	
	public void setId_produzione(int id_produzione) {
		this.id_produzione = id_produzione;
	}
	
	
	
	public InsiemeOrePersonale getInsieme_op_el() {
		return insieme_op_el;
	}
	public void setInsieme_op_el(InsiemeOrePersonale insieme_op_el) {
		this.insieme_op_el = insieme_op_el;
	}
	public InsiemeOreMezzi getInsieme_om_el() {
		return insieme_om_el;
	}
	public void setInsieme_om_el(InsiemeOreMezzi insieme_om_el) {
		this.insieme_om_el = insieme_om_el;
	}
	/**
	 * Even when da_solo is false, a failed step calls rollback on the shared connection, which
	 * also undoes the caller's outer transaction.
	 */
	public boolean inserisci(boolean da_solo) 
	{
		try
		{
			if(da_solo)
			{
				Configurazioni.getIstanza().connessione.start_transaction();
			}
			
			// The production row goes first because its generated id becomes the id_produzione of
			// the report row.
			boolean res1=getRapportino_come_produzione().inserisci(false);
			if(!res1){
				
				Configurazioni.getIstanza().connessione.rollback();
				MyTrace.log.severe("Inserimento Rapportino non riuscito per produzione");
		        Configurazioni.eccezione.gestisci("2.2",null);
		        
		        return false;
			}
			// Copies the id the production insert produced, so the INSERT below and any later
			// modifica use it.
			setId_produzione(getRapportino_come_produzione().getIdProduzione());
			
			
			// Single quotes are doubled for the SQL literal, so "l'area" is written as 'l''area'.
			// getDescrizione_lavori must not be null here.
			String query_ins="INSERT INTO edil_rapportini(id_produzione,meteo,descrizione_lavori) VALUES ("+getId_produzione()+","+
							" '"+(getMeteo()==null ? null : getMeteo().replaceAll("'","''"))+"',"+
							" '"+getDescrizione_lavori().replaceAll("'","''")+"')";
			
			boolean r_ins=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
			if(!r_ins)
			{
				Configurazioni.getIstanza().connessione.rollback();
				MyTrace.log.severe("Inserimento Rapportino non riuscito per rapportino");
		        Configurazioni.eccezione.gestisci("2.2",null);
		        
		        return false;
			}
			
			
			// The new report id comes from the connection helper; the trace row below records it.
			setIdRapportino(Configurazioni.getIstanza().connessione.id_inserito("edil_rapportini"));
			
			boolean res2=true;
			if(getInsieme_ore_personale()!=null)
			{
				if(!getInsieme_ore_personale().vettoreOrePersonale.isEmpty())
				{
					  Iterator i=getInsieme_ore_personale().vettoreOrePersonale.iterator();
					    while(i.hasNext()) 
						 {
							 OrePersonale ro=(OrePersonale)i.next();
							 // Each staff-hour row takes the report's job and date, which is how
							 // seleziona_dettagli finds them again.
							 ro.setId_commessa(getRapportino_come_produzione().getIdCommessa());
							 ro.setData(getRapportino_come_produzione().getData());
						
							 // The insert is called before the && test, so every row is attempted
							 // even after a failure, and res2 ends false if any of them failed.
							 res2=ro.inserisci(false) && res2;
						 }						
				}
			}
			if(!res2)
			{
				Configurazioni.getIstanza().connessione.rollback();
				MyTrace.log.severe("Inserimento  non riuscito per Ore Dipendente");
		        Configurazioni.eccezione.gestisci("2.3",null);
		        
		        return false;
			}				
			
			boolean res3=true;
			if(getInsieme_ore_mezzi()!=null)
			{
				if(!getInsieme_ore_mezzi().vettoreOreMezzi.isEmpty())
				{
					  Iterator i=getInsieme_ore_mezzi().vettoreOreMezzi.iterator();
					    while(i.hasNext()) 
						 {
							 OreMezzi ro=(OreMezzi)i.next();
							 ro.setId_commessa(getRapportino_come_produzione().getIdCommessa());
							 ro.setData(getRapportino_come_produzione().getData());
						
							 res3=ro.inserisci(false) && res3;
						 }						
				}
			}
			if(!res3)
			{
				Configurazioni.getIstanza().connessione.rollback();
				MyTrace.log.severe("Inserimento  non riuscito per Ore Mezzi");
		        Configurazioni.eccezione.gestisci("2.3",null);
		        
		        return false;
			}
			
			
			boolean res4=true;
			if(getInsieme_m()!=null)
			{
				if(!getInsieme_m().vettoreOM.isEmpty())
				{
					  Iterator i=getInsieme_m().vettoreOM.iterator();
					    while(i.hasNext()) 
						 {
					    	MovimentoMagazzino om=(MovimentoMagazzino)i.next();
					    	om.setId_produzione(getRapportino_come_produzione().getIdProduzione());
							om.setData_movimento(getRapportino_come_produzione().getData());
							// When isPlus is true the quantity is negated, so an entered 5 is
							// saved as -5. Other quantities are kept as they are.
							if(om.getQ_magazzino().isPlus()){
								 om.setQ_magazzino(om.getQ_magazzino().negate());
							}
							// Movements with article id 0 are skipped without counting as a
							// failure.
							if(!(om.getId_articolo()==0))
							{
								res4=om.inserisci(false) && res4;
							}
						
						 }						
				}
			}
			if(!res4)
			{
				Configurazioni.getIstanza().connessione.rollback();
				MyTrace.log.severe("Inserimento  non riuscito per Oggetti magazzino");
		        Configurazioni.eccezione.gestisci("2.3",null);
		        
		        return false;
			}
			
			
			// The audit row stores the operator, table name, report id, server time and the INSERT
			// text, with its quotes doubled again for nesting.
			String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"+
					MyDesktopWindow.profilo.id+"','edil_rapportino','"+
					this.getIdRapportino()+"',NOW(),'INS','"+query_ins.replaceAll("'","''")+"')";
			
			
			boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
			if(!r_trace)
			{
				Configurazioni.getIstanza().connessione.rollback();
				MyTrace.log.severe("Inserimento  non riuscito per trace");
		        Configurazioni.eccezione.gestisci("2.3",null);
		        
		        return false;
			}
			
			// Commit only when this call opened the transaction; otherwise the caller commits.
			if(da_solo)
			{
				Configurazioni.getIstanza().connessione.commit();
			}
			
			return true;
		}
		catch(Exception e)
		{
			
			MyTrace.log.severe("ECCEZIONE su Rapportino.inserisci() ECCEZIONE:["+e+"]");
			// The exception path rolls back without calling the exception handler used by the step
			// failures above.
			Configurazioni.getIstanza().connessione.rollback();
			Funzioni.inviaBugPerEmail(e);
	        Funzioni.LogStackTrace(e);
	        
	        
	        return false;
			
		}
	}
	/**
	 * Same order of steps as inserisci, but attached rows with id 0 are inserted and the rest
	 * updated. Each deletion set is processed right after the matching save set. The report must
	 * already carry idRapportino and id_produzione, for example from caricamento.
	 */
	public boolean modifica(boolean da_solo) 
	{
		try
		{
			if(da_solo){
				Configurazioni.getIstanza().connessione.start_transaction();
			}
			
			
			
			boolean res1=getRapportino_come_produzione().modifica(false);
			if(!res1){
				
				Configurazioni.getIstanza().connessione.rollback();
				MyTrace.log.severe("Modifica Rapportino non riuscito per produzione");
		        Configurazioni.eccezione.gestisci("2.2",null);
		        
		        return false;
			}
			
			
			// The UPDATE is keyed by idRapportino; id_produzione is not changed, because the
			// production row was updated separately above.
			String query_mod="UPDATE edil_rapportini  SET meteo='"+(getMeteo()==null ? null : getMeteo().replaceAll("'","''"))+"', "+
					" descrizione_lavori='"+getDescrizione_lavori().replaceAll("'","''")+"' "+
					" WHERE idEdil_rapportino="+getIdRapportino()+" ";
			
			
			boolean r_mod=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
			if(!r_mod)
			{
				Configurazioni.getIstanza().connessione.rollback();
				MyTrace.log.severe("Modifica Rapportino non riuscita");
		        Configurazioni.eccezione.gestisci("3.2",null);
		        
		        return false;
			}
			
			boolean res2=true;
			
			if(getInsieme_ore_personale()!=null)
			{
				if(!getInsieme_ore_personale().vettoreOrePersonale.isEmpty())
				{
					  Iterator i=getInsieme_ore_personale().vettoreOrePersonale.iterator();
					    while(i.hasNext()) 
						 {
							 OrePersonale ro=(OrePersonale)i.next();
							 ro.setId_commessa((getRapportino_come_produzione().getIdCommessa()));
							 ro.setData(getRapportino_come_produzione().getData());
							 
							 // Id 0 marks a row never saved, so it is inserted; any other id is
							 // updated.
							 if(ro.getId()==0)
							 {
								 res2=ro.inserisci(false) && res2;
							 }else
							 {
								 res2=ro.modifica(false) && res2;
							 }
						 }						
				}
			}
			
			if(!res2)
			{
				Configurazioni.getIstanza().connessione.rollback();
				MyTrace.log.severe("Inserimento  non riuscito per OrePersonale");
		        Configurazioni.eccezione.gestisci("2.3",null);
		        
		        return false;
			}
			
			boolean res2b=true;
			// Staff-hour rows listed for removal are deleted one by one; a single failure rolls
			// back the whole change.
			if(getInsieme_op_el()!=null)
			{
				if(!getInsieme_op_el().vettoreOrePersonale.isEmpty())
				{
					  Iterator i=getInsieme_op_el().vettoreOrePersonale.iterator();
					    while(i.hasNext()) 
						 {
							 OrePersonale ro=(OrePersonale)i.next();
							//elimina reg OrePersonale
							res2b=ro.elimina(false) && res2b;
						 }						
				}
			}
			if(!res2b)
			{
				Configurazioni.getIstanza().connessione.rollback();
				MyTrace.log.severe("Inserimento  non riuscito per OrePersonale da eliminare");
		        Configurazioni.eccezione.gestisci("2.3",null);
		        
		        return false;
			}
			
			boolean res3=true;
			if(getInsieme_ore_mezzi()!=null)
			{
				if(!getInsieme_ore_mezzi().vettoreOreMezzi.isEmpty())
				{
					  Iterator i=getInsieme_ore_mezzi().vettoreOreMezzi.iterator();
					    while(i.hasNext()) 
						 {
							 OreMezzi ro=(OreMezzi)i.next();
							 ro.setId_commessa(getRapportino_come_produzione().getIdCommessa());
							 ro.setData(getRapportino_come_produzione().getData());
						
							 if(ro.getId()==0){
									 res3=ro.inserisci(false) && res3;
							}else{
							res3=ro.modifica(false) && res3;
							}
						 }						
				}
			}
			if(!res3)
			{
				Configurazioni.getIstanza().connessione.rollback();
				MyTrace.log.severe("Inserimento  non riuscito per OreMezzi");
		        Configurazioni.eccezione.gestisci("2.3",null);
		        
		        return false;
			}
			
			boolean res3b=true;
			if(getInsieme_om_el()!=null)
			{
				if(!getInsieme_om_el().vettoreOreMezzi.isEmpty())
				{
					  Iterator i=getInsieme_om_el().vettoreOreMezzi.iterator();
					    while(i.hasNext()) 
						 {
							 OreMezzi ro=(OreMezzi)i.next();
							 //elimino regola oreMezzi
							 res3b=ro.elimina(false) && res3b;
						 }						
				}
			}
			if(!res3b)
			{
				Configurazioni.getIstanza().connessione.rollback();
				MyTrace.log.severe("Inserimento  non riuscito per OreMezzi da eleiminare");
		        Configurazioni.eccezione.gestisci("2.3",null);
		        
		        return false;
			}
		
			
			boolean ris_om=true;
			if(getInsieme_m()!=null)
			{
				if(!getInsieme_m().vettoreOM.isEmpty())
				{
					  
					Iterator i=getInsieme_m().vettoreOM.iterator();
					    while(i.hasNext()) 
						 {
					    	MovimentoMagazzino om=(MovimentoMagazzino)i.next();
					    	// Here the movement takes the stored id_produzione, while inserisci
					    	// reads it from the Produzione; both match once the report is loaded.
					    	om.setId_produzione(this.getId_produzione());
							om.setData_movimento(this.getRapportino_come_produzione().getData());
							if(om.getQ_magazzino().isPlus()){
								 om.setQ_magazzino(om.getQ_magazzino().negate());
							}
							if(!(om.getId_articolo()==0))
							{
								if(om.getId()==0)
								{
									ris_om=om.inserisci(false) && ris_om;
								}else
								{
									ris_om=om.modifica(false) && ris_om;
								}
							}
						 }						
				}
			}
			if(!ris_om)
			{
				Configurazioni.getIstanza().connessione.rollback();
				MyTrace.log.severe("Modifica rapportino non riuscita per om");
		        Configurazioni.eccezione.gestisci("3.2",null);
		        
		        return false;
			}
			
			 boolean resomb=true;
			 // Movements listed for deletion are removed whatever their article id, unlike the
			 // save loop above.
			 if(getInsieme_m_da_el()!=null)
			 {
				if(!getInsieme_m_da_el().vettoreOM.isEmpty())
				{
					Iterator i=getInsieme_m_da_el().vettoreOM.iterator();
					    while(i.hasNext()) 
						 {
					    	MovimentoMagazzino om=(MovimentoMagazzino)i.next();
						    resomb=om.elimina(false) && resomb;					  
						 }						
				}
			 }
				
			 if(!resomb)
			{
				Configurazioni.getIstanza().connessione.rollback();
				MyTrace.log.severe("Inserimento  non riuscito per OreMezzi da eleiminare");
				Configurazioni.eccezione.gestisci("2.3",null);
		        
		        return false;
			}
			
			
			// Audit row marked MOD with the UPDATE text; the attached-set writes are not part of
			// it.
			String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"+
					MyDesktopWindow.profilo.id+"','edil_rapportino','"+
					this.getIdRapportino()+"',NOW(),'MOD','"+query_mod.replaceAll("'","''")+"')";
			
			
			boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
			if(!r_trace)
			{
				Configurazioni.getIstanza().connessione.rollback();
				MyTrace.log.severe("Modifica Rapportino non riuscita per trace");
		        Configurazioni.eccezione.gestisci("3.3",null);
		        
		        return false;
			}
			
			
			if(da_solo){
				Configurazioni.getIstanza().connessione.commit();
			}
			
			
			return true;
		}
		catch(Exception e)
		{
			
			MyTrace.log.severe("ECCEZIONE su Regola.modifica() ECCEZIONE:["+e+"]");
			Configurazioni.getIstanza().connessione.rollback();
			
			Funzioni.inviaBugPerEmail(e);
	        Funzioni.LogStackTrace(e);
	        
			return false;
			
		}
	}
	
	/**
	 * Replaces all three attached sets with fresh ones, so changes staged in them but not yet
	 * saved are lost. Staff and vehicle hours are matched by date and job; movements are matched
	 * by production id. Errors are logged and mailed but not rethrown, which can leave the sets
	 * partly loaded.
	 */
	public void seleziona_dettagli() 
	{
		try
		{
			setInsieme_ore_personale(new InsiemeOrePersonale());
			// String.valueOf turns a null date into the text "null" rather than throwing.
			String data_sql=String.valueOf(getRapportino_come_produzione().getData()).replaceAll("'","''");
			String where=" WHERE ore_impiego_personale.data='"+data_sql+"'"+
							  " AND ore_impiego_personale.id_commessa="+getRapportino_come_produzione().getIdCommessa()+" ";
			
			getInsieme_ore_personale().caricamento(where,"");
			
			setInsieme_ore_mezzi(new InsiemeOreMezzi());
			where=" WHERE ore_impiego_mezzi.data='"+data_sql+"'"+
						  " AND ore_impiego_mezzi.id_commessa="+getRapportino_come_produzione().getIdCommessa()+" ";
			
			getInsieme_ore_mezzi().caricamento(where,"");
			
			setInsieme_m(new InsiemeMovimentiMagazzino());
			where=" WHERE id_produzione="+getId_produzione();			
			
			getInsieme_m().caricamento_vista(where,"");
			
		}
		catch(Exception e)
		{
			
			MyTrace.log.severe("ECCEZIONE su Regola.seleziona_dettagli() ECCEZIONE:["+e+"]");
			Funzioni.inviaBugPerEmail(e);
	        Funzioni.LogStackTrace(e);
		}	
		
		
	}
	
	/**
	 * Column 0 is the date from getData_it, column 1 the job name, column 2 the work description;
	 * any other column gives "".
	 */
	Object getColValue(int col) 
	{
		String retVal="";
		switch(col)
		{
			
			case 0:{
				retVal=""+this.getRapportino_come_produzione().getData_it();
				break;
			}case 1:{
				retVal=""+this.getRapportino_come_produzione().getNome_commessa();
				break;
			}case 2:{
				// The test is >=20, so a description of exactly 20 characters also gets the
				// marker; a 25-character one shows its first 20 characters followed by " [...] ".
				if(this.getDescrizione_lavori().length()>=20)
				{
					retVal=""+this.getDescrizione_lavori().substring(0,20)+" [...] ";
				}else
				{
					retVal=""+this.getDescrizione_lavori();
				}
				break;
			}
			default:
			{
		        retVal="";
		        break;
			}
		}
		return retVal;
	}

}
