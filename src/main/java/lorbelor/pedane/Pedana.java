/*
 * Pedana holds one row of mtra_pedane, with its counters and link ids, and moves it to and from
 * the database. seleziona, seleziona_da_presa and seleziona_da_ddu fill the fields from queries,
 * each by a different key. inserisci, inserisci_scarico, modifica and elimina write the row and
 * then record the statement in sys_trace. All write methods share one protocol: with da_fuori
 * false the method opens and commits its own transaction, with da_fuori true the caller owns the
 * transaction and its COMMIT. getColValue renders the fields as strings for table columns 0 to 6.
 */
package lorbelor.pedane;

import anagrafiche.clienti_fornitori.Anagrafica;

import com.mysql.jdbc.ResultSetMetaData;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;

import lorbelor.pedane_ddu.DDU_pedane;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;

public class Pedana
{

	/**
	 * Value of the idPedana column; modifica and elimina address the row by it, and inserisci sets
	 * it from the generated key.
	 */
	int id;
	int id_presa;
	int n_p_caricate;
	int n_p_rotte;
	
	
	int id_consegna;
	
	
	int n_p_rese_al_carico;
	int n_p_caricate_allo_scarico;
	int n_p_scaricate_in_magazzino;
	
	
	
	
	int id_ordine;
	/**
	 * Written to and read from the id_anagrafica column.
	 */
	int id_acliente;
	int id_ddu;
	String data;
	/**
	 * Only set through setData_ddu; none of the loaders here fill it, yet getColValue column 0
	 * shows it when id_ddu is nonzero.
	 */
	String data_ddu;
	String ragione_cliente;
	Funzioni f;
	FunzioniDate fda=new FunzioniDate();
	
	public Pedana()
	{
		 f=new Funzioni();
		
	}
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	
	public int getId_consegna() {
		return id_consegna;
	}

	public void setId_consegna(int id_consegna) {
		this.id_consegna = id_consegna;
	}

	public int getId_presa() {
		return id_presa;
	}

	public void setId_presa(int id_presa) {
		this.id_presa = id_presa;
	}

	public int getN_p_caricate() {
		return n_p_caricate;
	}

	public void setN_p_caricate(int n_pedane_caricate) {
		this.n_p_caricate = n_pedane_caricate;
	}

	public int getN_p_rotte() {
		return n_p_rotte;
	}

	public void setN_p_rotte(int n_pedane_rotte) {
		this.n_p_rotte = n_pedane_rotte;
	}

	public String getData() {
		return data;
	}
	/**
	 * Returns data as reshaped by FunzioniDate.gira_data; getData keeps the stored string as read.
	 */
	public String getData_it() {
		return fda.gira_data(data);
	}

	public void setData(String data) {
		this.data = data;
	}

	public Funzioni getF() {
		return f;
	}

	public void setF(Funzioni f) {
		this.f = f;
	}

	public FunzioniDate getFda() {
		return fda;
	}

	public void setFda(FunzioniDate fda) {
		this.fda = fda;
	}

	
	public String getRagione_cliente() {
		return ragione_cliente;
	}

	public void setRagione_cliente(String ragione_cliente) {
		this.ragione_cliente = ragione_cliente;
	}

	public int getId_acliente() {
		return id_acliente;
	}

	public void setId_acliente(int id_acliente) {
		this.id_acliente = id_acliente;
	}

	public int getId_ordine() {
		return id_ordine;
	}

	public void setId_ordine(int id_ordine) {
		this.id_ordine = id_ordine;
	}

	public int getId_ddu() {
		return id_ddu;
	}

	public void setId_ddu(int id_ddu) {
		this.id_ddu = id_ddu;
	}

	public int getN_p_caricate_allo_scarico() {
		return n_p_caricate_allo_scarico;
	}

	public void setN_p_caricate_allo_scarico(int n_p_caricate_allo_scarico) {
		this.n_p_caricate_allo_scarico = n_p_caricate_allo_scarico;
	}

	public int getN_p_rese_al_carico() {
		return n_p_rese_al_carico;
	}

	public void setN_p_rese_al_carico(int n_p_rese_al_carico) {
		this.n_p_rese_al_carico = n_p_rese_al_carico;
	}

	public int getN_p_scaricate_in_magazzino() {
		return n_p_scaricate_in_magazzino;
	}

	public void setN_p_scaricate_in_magazzino(int n_p_scaricate_in_magazzino) {
		this.n_p_scaricate_in_magazzino = n_p_scaricate_in_magazzino;
	}

	public String getData_ddu() {
		return data_ddu;
	}

	public void setData_ddu(String data_ddu) {
		this.data_ddu = data_ddu;
	}

	/**
	 * Loads the row whose idPedana equals id. If no row matches, every field keeps its previous
	 * value, including id. ragione_cliente and data_ddu are not filled here.
	 */
	public void seleziona(int id)
	{
		
		
		String query_seleziona="SELECT mtra_pedane.*, " +
				" mtra_prese_consegne.*," +
				" mtra_ordini.*," +
				" anag_anagrafica.*" +
				" FROM tellebex.mtra_pedane " +
				" LEFT JOIN mtra_prese_consegne ON mtra_pedane.id_presa=mtra_prese_consegne.idmtra_prese_consegne" +
				" LEFT JOIN mtra_ordini ON mtra_prese_consegne.id_ordine= mtra_ordini.id_ordine" +
				" LEFT JOIN anag_anagrafica ON mtra_ordini.id_anagrafica= anag_anagrafica.idanagrafica";
				query_seleziona+=" WHERE idPedana='"+id+"'";
			ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona);
					
				try
				{
					ResultSetMetaData meta=(ResultSetMetaData) res.getMetaData();
					while(res.next())
					{
						
						// The id comes from the argument, not from the result set.
						setId(id);
						
						setId_consegna(res.getInt("id_consegna"));
						setId_presa(res.getInt("id_presa"));
						setN_p_caricate(res.getInt("n_p_caricate"));
						setN_p_rotte(res.getInt("n_p_rotte"));
						setN_p_caricate_allo_scarico(res.getInt("n_p_caricate_allo_scarico"));
						setN_p_rese_al_carico(res.getInt("n_p_rese_al_carico"));
						setN_p_scaricate_in_magazzino(res.getInt("n_p_scaricate_in_magazzino"));
						
						setData(res.getString("data"));
						setId_acliente(res.getInt("id_anagrafica"));
						setId_ordine(res.getInt("id_ordine"));
						setId_ddu(res.getInt("id_ddu"));
					
					}
					
				}
				catch(Exception e)
				{
					MyTrace.log.severe("Seleziona Pedana non riuscito ");
					Funzioni.inviaBugPerEmail(e);
					Funzioni.LogStackTrace(e);
					Configurazioni.eccezione.gestisci("4.1", null);
				}
				
				Configurazioni.getIstanza().connessione.ChiudiResultSet(res);

	}
	
	/**
	 * Steps run in a fixed order: optional START TRANSACTION, INSERT, read the generated key,
	 * sys_trace entry, optional COMMIT. Returns false at the first failing step.
	 */
	public boolean inserisci(boolean da_fuori)
	{
		boolean r_ins=true,r_trace=true,r_commit=true;
		if (!da_fuori)
		{
			String q_start="START TRANSACTION;";
			Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
		}
		
		// Every value is concatenated as a bare number; id is not listed because the table assigns
		// it.
		String query_ins="INSERT INTO mtra_pedane(" +
		"id_presa," +
		"n_p_caricate," +
		"n_p_rotte," +
		"n_p_caricate_allo_scarico," +
		"n_p_rese_al_carico," +
		"n_p_scaricate_in_magazzino," +
		"id_anagrafica," +
		"id_ddu, id_consegna)" +
		" VALUES (" +
		""+this.getId_presa()+"" +
		"," +
		"" +
		""+this.getN_p_caricate()+"" +
		"," +
		"" +
		""+this.getN_p_rotte()+"" +
		"," +
		"" +
		""+this.getN_p_caricate_allo_scarico()+"," +
		"" +
		""+this.getN_p_rese_al_carico()+"," +
		"" +
		""+this.getN_p_scaricate_in_magazzino()+"," +
		"" +
		""+this.getId_acliente()+"," +
		"" +
		""+this.getId_ddu()+"," +
		"" +
		""+this.getId_consegna()+")";
		
		
			r_ins=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
		
					  
		
			if (!r_ins)
			{
				String q_rollback="ROLLBACK";
				Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_rollback);
				MyTrace.log.severe("Inserimento pedane non riuscito");
				Configurazioni.eccezione.gestisci("2.2", null);
				return false;
			}
			else
			{
				
					
					// @@identity is the last key generated on this connection. Selecting it FROM
					// mtra_pedane returns that same value once per table row, so the loop keeps
					// it. If reading fails, id stays 0 and the trace row records 0.
					String strSQL="SELECT @@identity FROM mtra_pedane";

					ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(strSQL);
					int id_inserito=0;
					try {
						while(res.next()){
					   id_inserito =res.getInt("@@identity");
					}
					} catch (Exception e) {
					
						Funzioni.inviaBugPerEmail(e);
			           	Funzioni.LogStackTrace(e);
						e.printStackTrace();
					}
					Configurazioni.getIstanza().connessione.ChiudiResultSet(res);

					this.setId(id_inserito);
				
					
					
					
					// The insert text is stored inside a quoted literal, so each single quote is
					// doubled first; e.g. it's becomes it''s.
					String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"+MyDesktopWindow.profilo.id+"','mtra_pedane','"+this.getId()+"',NOW(),'INS','"+(query_ins.replaceAll("'","''"))+"')";
					r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
					
					if (!r_trace)
					{
						MyTrace.log.severe("Inserimento pedane non riuscito per trace");
						Configurazioni.eccezione.gestisci("2.3", null);
						return false;
					}
					else
					{
						if (!da_fuori)
						{
							
								String q_commit="COMMIT";
								r_commit=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
							if (!r_commit)
							{
								MyTrace.log.severe("Inserimento pedane non riuscito per commit");
								Configurazioni.eccezione.gestisci("2.4", null);
								return false;
							}
							else
							{
								return true;
							}
						}
						else
						{
							return true;
						}
					}
					
					
			  }
	}

	/**
	 * Same protocol as inserisci, but only n_p_caricate, id_ddu and id_anagrafica are written. The
	 * other columns take the table defaults, and id_presa and id_consegna are not written.
	 */
	public boolean inserisci_scarico(boolean da_fuori)
	{
		boolean r_ins=true,r_trace=true,r_commit=true;
		if (!da_fuori)
		{
			String q_start="START TRANSACTION;";
			Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
		}
		
		String query_ins="INSERT INTO mtra_pedane(" +
		"n_p_caricate," +
		"id_ddu," +
		"id_anagrafica)" +
		" VALUES (" +
		""+this.getN_p_caricate()+"" +
		"," +
		"" +
		""+this.getId_ddu()+"" +
		"," +
		"" +
		""+this.getId_acliente()+")";
		
		
			r_ins=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
		
					  
		
			if (!r_ins)
			{
				String q_rollback="ROLLBACK";
				Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_rollback);
				MyTrace.log.severe("Inserimento pedane non riuscito");
				Configurazioni.eccezione.gestisci("2.2", null);
				return false;
			}
			else
			{
				
					
					String strSQL="SELECT @@identity FROM mtra_pedane";

					ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(strSQL);
					int id_inserito=0;
					try {
						while(res.next()){
					   id_inserito =res.getInt("@@identity");
					}
					} catch (Exception e) {
					
						Funzioni.inviaBugPerEmail(e);
			           	Funzioni.LogStackTrace(e);
						e.printStackTrace();
					}
					Configurazioni.getIstanza().connessione.ChiudiResultSet(res);

					this.setId(id_inserito);
				
					
					
					
					String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"+MyDesktopWindow.profilo.id+"','mtra_pedane','"+this.getId()+"',NOW(),'INS','"+(query_ins.replaceAll("'","''"))+"')";
					r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
					
					if (!r_trace)
					{
						MyTrace.log.severe("Inserimento pedane non riuscito per trace");
						Configurazioni.eccezione.gestisci("2.3", null);
						return false;
					}
					else
					{
						if (!da_fuori)
						{
							
								String q_commit="COMMIT";
								r_commit=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
							if (!r_commit)
							{
								MyTrace.log.severe("Inserimento pedane non riuscito per commit");
								Configurazioni.eccezione.gestisci("2.4", null);
								return false;
							}
							else
							{
								return true;
							}
						}
						else
						{
							return true;
						}
					}
					
					
			  }
	}
	
	
	/**
	 * Rewrites the five counters of the row with this id, so id must already be set by a loader or
	 * by inserisci. The link ids and data are left untouched. The trace action is MOD.
	 */
	public boolean modifica(boolean da_fuori)
	{
		boolean r_mod=true,r_trace=true,r_commit=true;
		if (!da_fuori)
		{
			String q_start="START TRANSACTION;";
			Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
		}
		
		
		
		
			String query_mod="UPDATE mtra_pedane" +
					" SET n_p_caricate="+(this.getN_p_caricate())+"," +
					" n_p_rotte="+(this.getN_p_rotte())+"," +
					" n_p_caricate_allo_scarico="+(this.getN_p_caricate_allo_scarico())+"," +
					" n_p_rese_al_carico="+(this.getN_p_rese_al_carico())+"," +
					" n_p_scaricate_in_magazzino="+(this.getN_p_scaricate_in_magazzino())+""+
					" WHERE idPedana='"+this.getId()+"'";
		
					r_mod=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);

					if (!r_mod)
					{
						String q_rollback="ROLLBACK";
						Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_rollback);
						MyTrace.log.severe("Modifica Pedane non riuscita");
						Configurazioni.eccezione.gestisci("3.2", null);
						return false;
					}
					
					else
					{
					String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"+MyDesktopWindow.profilo.id+"','mtra_pedane','"+this.getId()+"',NOW(),'MOD','"+(query_mod.replaceAll("'","''"))+"')";
					r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
					
					if (!r_trace)
					{
						MyTrace.log.severe("Modifica Pedane non riuscita per trace");
						Configurazioni.eccezione.gestisci("3.3", null);
						return false;
					}
					else
					{
						if (!da_fuori)
						{
							
								String q_commit="COMMIT";
								r_commit=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
							if (!r_commit)
							{
								MyTrace.log.severe("Modifica Pedane non riuscito per commit");
								Configurazioni.eccezione.gestisci("3.4", null);
								return false;
							}
							else
							{
								return true;
							}
						}
						else
						{
							return true;
						}
					}
					
					
			  }
		
	}
	
	/**
	 * Deletes by id, then logs a DEL trace entry that still names the removed id.
	 */
	public boolean elimina(boolean da_fuori)
	{
		boolean r_del=true,r_trace=true,r_commit=true;
		if (!da_fuori)
		{
			String q_start="START TRANSACTION;";
			Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
		}
		
		
		
		
			String query_del="DELETE FROM mtra_pedane WHERE idPedana="+(this.getId())+"";
		
					r_del=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_del);

					// Unlike inserisci and modifica, no ROLLBACK is sent when the DELETE fails.
					if (!r_del)
					{
						MyTrace.log.severe("Delete pedane non riuscito");
						Configurazioni.eccezione.gestisci("2.2", null);
						return false;
					}
					
					else
					{
					String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"+MyDesktopWindow.profilo.id+"','mtra_pedane','"+this.getId()+"',NOW(),'DEL','"+(query_del.replaceAll("'","''"))+"')";
					r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
					
					if (!r_trace)
					{
						MyTrace.log.severe("DElete pedane non riuscito per trace");
						Configurazioni.eccezione.gestisci("2.3", null);
						return false;
					}
					else
					{
						if (!da_fuori)
						{
							
								String q_commit="COMMIT";
								r_commit=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
							if (!r_commit)
							{
								MyTrace.log.severe("Delete pedane non riuscito per commit");
								Configurazioni.eccezione.gestisci("2.4", null);
								return false;
							}
							else
							{
								return true;
							}
						}
						else
						{
							return true;
						}
					}
					
					
			  }
		
	}
	
	/**
	 * Looks up rows by the id_presa already held, so call setId_presa first. When several rows
	 * match, each overwrites the fields and the last one wins. id_anagrafica, id_ddu and data are
	 * not read.
	 */
	public void seleziona_da_presa ()
	{
		String query2="SELECT mtra_pedane.*" +
				" from mtra_pedane " +
				" WHERE mtra_pedane.id_presa= "+this.getId_presa();
		try{
			ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query2);
			
			while (res.next())
			{
				this.setId(res.getInt("idPedana"));
				this.setId_consegna(res.getInt("id_consegna"));
				this.setId_presa(res.getInt("id_presa"));
				this.setN_p_caricate(res.getInt("n_p_caricate"));
				this.setN_p_rotte(res.getInt("n_p_rotte"));
				this.setN_p_caricate_allo_scarico(res.getInt("n_p_caricate_allo_scarico"));
				this.setN_p_rese_al_carico(res.getInt("n_p_rese_al_carico"));
				this.setN_p_scaricate_in_magazzino(res.getInt("n_p_scaricate_in_magazzino"));

			}
			
			Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
			
		}
		
		catch(Exception e)
		{
			MyTrace.log.severe("Seleziona pedana non riuscito");
			Funzioni.inviaBugPerEmail(e);
         	Funzioni.LogStackTrace(e);
         	Configurazioni.eccezione.gestisci("4.2", null);
			
		}
		
		
		
	}
	
/**
 * Sets n_p_rese_al_carico on every row sharing this id_ddu, not only on the row with this id. For
 * example, two rows with id_ddu 7 and a value of 3 both become 3. No sys_trace entry is written.
 */
public boolean modifica_da_ddu(boolean da_fuori)
	{
		if (!da_fuori)
		{
			String q_start="START TRANSACTION;";
			Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
		}
		
		
		
		
			String query_mod="UPDATE mtra_pedane" +
					" SET n_p_rese_al_carico='"+(this.getN_p_rese_al_carico())+"'" +
							" WHERE id_ddu='"+this.getId_ddu()+"'";
		
					boolean r_mod=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
					if (!r_mod)
					{
						// ROLLBACK is sent only when this method opened the transaction, leaving a
						// caller's transaction to the caller.
						if (!da_fuori)
							Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK");
						MyTrace.log.severe("Modifica Pedane non riuscita");
						return false;
					}
					// The && short-circuit skips COMMIT when da_fuori is true; a failed COMMIT
					// returns false without calling gestisci.
					if (!da_fuori && !Configurazioni.getIstanza().connessione.eseguiAggiornamento("COMMIT"))
						return false;

				
					return true;
			  
		
	}
	
/**
 * Fills id, id_acliente, id_ddu and n_p_rese_al_carico from rows with this id_ddu; the last
 * matching row wins, and no match leaves the fields unchanged.
 */
public void seleziona_da_ddu(int id_ddu)
{
	
	
	String query_seleziona="select * from mtra_pedane where id_ddu='"+id_ddu+"'";
			ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona);
					
				try
				{
					
					while(res.next())
					{
						
						
						this.setId(res.getInt("idPedana"));
						this.setId_acliente(res.getInt("id_anagrafica"));
						this.setId_ddu(res.getInt("id_ddu"));
						this.setN_p_rese_al_carico(res.getInt("n_p_rese_al_carico"));
						
					
					}
					
				}
				catch(Exception e)
				{
					MyTrace.log.severe("Seleziona Gasolio non riuscito ");
					Funzioni.inviaBugPerEmail(e);
			        	Funzioni.LogStackTrace(e);
					Configurazioni.eccezione.gestisci("4.1", null);
				}
				
				Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
			
}

	/**
	 * Returns the cell text for display column col; any col outside 0 to 6 gives an empty string.
	 */
	Object getColValue(int col)
	  {
	    String retVal = "";
	    switch (col) {
	      case 0:
	    	  // A nonzero id_ddu selects data_ddu, otherwise data; both go through gira_data.
	    	  if (this.getId_ddu()!=0)
	 	     {
	 	     	retVal = ""+this.fda.gira_data(this.getData_ddu());
	 	     }
	 	     else
	 	     {
	 	    	 retVal = ""+this.fda.gira_data(this.getData());
	 	     }
	        break;
	      case 1:
	    	  if (this.getId_ddu()!=0)
	 	     {
	 	     	// Each call runs two lookups, the DDU by id_ddu and then its anagrafica, so
	 	     	// rendering this column queries the database once per cell.
	 	     	DDU_pedane ddu=new DDU_pedane();
	 	     	ddu.seleziona_da_id(this.getId_ddu());
	 	     	Anagrafica c=new Anagrafica();
	 	     	c.seleziona_da_id(ddu.getId_acliente());
	         	retVal = ""+c.getRagione_sociale();
	 	     }
	 	     else
	 	     {
	 	    	 // With no DDU, a negative n_p_caricate leaves the cell empty. A null
	 	    	 // ragione_cliente becomes the text null through string concatenation. For
	 	    	 // example, id_ddu 0 with n_p_caricate -1 gives an empty cell.
	 	    	 if (this.getN_p_caricate()>=0)
	 	    	 {
	 	    		retVal = ""+this.getRagione_cliente();  
	 	    	 }
	         	
	 	     }
	        
	        break;
	      case 2:
	         retVal = ""+this.getN_p_rese_al_carico();
	        break;
	      case 3:
	         retVal = ""+this.getN_p_caricate();
	        break;
	      case 4:
		         retVal = ""+this.getN_p_rotte();
		        break;
	      case 5:
		         retVal = ""+this.getN_p_caricate_allo_scarico();
		        break;
	      case 6:
		         retVal = ""+this.getN_p_scaricate_in_magazzino();
		        break;
	      default:
	        retVal = "";
	        break;
	    }
	    return retVal;
	  }
}
