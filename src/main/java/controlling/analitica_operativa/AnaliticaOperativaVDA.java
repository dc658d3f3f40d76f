/*
 * Holds one operational-analysis cost and revenue figure for a responsibility centre and analysis
 * item over a date range, and writes it to ctrl_analitica_operativa_vda. Each write is followed by
 * an audit row in sys_trace that records the executed SQL. Both statements run in one transaction
 * on the shared connection from Configurazioni.getIstanza(). inserisci can join a caller's
 * transaction, while elimina always opens and commits its own.
 */
package controlling.analitica_operativa;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;

import utils.Funzioni;
import utils.MyTrace;

public class AnaliticaOperativaVDA {
	int id;
	int id_centro_di_responsabilita;
	/**
	 * Id of the analysis item; it is stored in and loaded from the id_voce_di_analisi column.
	 */
	int id_vda;
	String data_dal;
	String data_al;
	String centro_di_responsabilita;
	String voce_analisi;
	/**
	 * Cost and revenue start at 0.0, so an object inserted without setting them stores zeros.
	 */
	double costo=0.0;
	double ricavo=0.0;
	
	Funzioni f = new Funzioni();
	
	public AnaliticaOperativaVDA(){}
	
	
	

	public String getData_al()
	{
		return data_al;
	}
	public void setData_al(String data_al)
	{
		this.data_al = data_al;
	}
	
	public String getData_dal()
	{
		return data_dal;
	}
	public void setData_dal(String data_dal)
	{
		this.data_dal = data_dal;
	}
	
	public String getCentro_di_responsabilita()
	{
		return centro_di_responsabilita;
	}
	public void setCentro_di_responsabilita(String mapping_attivita)
	{
		this.centro_di_responsabilita = mapping_attivita;
	}
	
	public String getVoce_analisi()
	{
		return voce_analisi;
	}
	public void setVoce_analisi(String mapping_attivita)
	{
		this.voce_analisi = mapping_attivita;
	}
	
	
	public int getId()
	{
		return id;
	}
	public void setId(int id)
	{
		this.id = id;
	}
	
	public int getId_centro_di_responsabilita()
	{
		return id_centro_di_responsabilita;
	}
	public void setId_centro_di_responsabilita(int mapping_attivita)
	{
		this.id_centro_di_responsabilita = mapping_attivita;
	}
	
	public int getId_vda()
	{
		return id_vda;
	}
	public void setId_vda(int mapping_attivita)
	{
		this.id_vda = mapping_attivita;
	}
	
	public double getCosto()
	{
		return costo;
	}
	public void setCosto(double mapping_attivita)
	{
		this.costo = mapping_attivita;
	}
	
	public double getRicavo()
	{
		return ricavo;
	}
	public void setRicavo(double mapping_attivita)
	{
		this.ricavo = mapping_attivita;
	}
	

	/* PERSISTENZA */

	public boolean inserisci(boolean da_solo)
	{
		// With da_solo true the method opens its own transaction and commits it on success. With
		// da_solo false it runs in the caller's transaction and returns true right after the trace
		// row, so the caller must commit.
		try
		{
			if(da_solo) Configurazioni.getIstanza().connessione.start_transaction();
			// Dates go in as quoted literals, and ids and amounts as plain numbers. The
			// analysis-item id passes through f.zero_to_null first.
			String query_ins = "INSERT INTO ctrl_analitica_operativa_vda (dal,al,id_centro_di_responsabilita," +
					"id_voce_di_analisi,costo, ricavo) VALUES ('"+getData_dal()+"', "+
					" '"+getData_al()+"', "+getId_centro_di_responsabilita()+", "+
					""+f.zero_to_null(getId_vda())+", "+
					""+getCosto()+", "+
					" "+getRicavo()+")";

			boolean r_ins = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);

			// On failure it rolls back, reports code 2.2 to the shared exception handler and
			// returns before any trace row is written.
			if(!r_ins)
			{
				Configurazioni.getIstanza().connessione.rollback();
				MyTrace.log.severe("Inserimento Analitica Operativa Vda non riuscita");
				Configurazioni.eccezione.gestisci("2.2",null);
				return false;
			}

			// The new key is read back on the same connection. If no row comes back or reading
			// fails, id_inserito stays 0, and that 0 becomes both the object's id and the trace
			// row's id_soggetto.
			String strSQL = "SELECT @@identity FROM ctrl_analitica_operativa_vda";
			ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(strSQL);
			int id_inserito=0;
			try {
				while(res.next())
					id_inserito=res.getInt("@@identity");
			} catch (Exception e) {
				Funzioni.inviaBugPerEmail(e);
				Funzioni.LogStackTrace(e);
				e.printStackTrace();
			}

			Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
			setId(id_inserito);

			///////primo_trace//////////
			
			String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto," +
					"data,azione,query) VALUES('"+MyDesktopWindow.profilo.id+"'," +
							"'ctrl_analitica_operativa_vda','"+getId()+"',NOW(),'INS','"+query_ins.replaceAll("'", "''")+"')";
			
			// Single quotes in the insert text are doubled so the text fits inside a quoted SQL
			// literal; for example, a dal value written as 'x' is stored as ''x''. If the trace
			// insert fails, the data row is rolled back too.
			boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
			if(!r_trace)
			{
				Configurazioni.getIstanza().connessione.rollback();
				MyTrace.log.severe("Inserimento Analitica Operativa non riuscito per trace");
				Configurazioni.eccezione.gestisci("2.3",null);
				return false;
			}
			////////////////////////

			if(!da_solo) return true;

			// This point is reached only with da_solo true.
			boolean r_commit = Configurazioni.getIstanza().connessione.commit();
			if(r_commit)
			{
				return true;
			}
			else
			{
				MyTrace.log.severe("Inserimento Analitica Operativa non riuscito per commit");
				Configurazioni.eccezione.gestisci("2.4",null);
				return false;
			}
		}

		catch(Exception e)
		{
			// Any exception, including one thrown by the transaction calls, is logged, sent as a
			// bug email and turned into false.
			MyTrace.log.severe("ECCEZIONE su AnaliticaOperativa.inserisci() ECCEZIONE:["+e+"]");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			return false;
		}
	}
	
	/**
	 * Deletes the row whose idanalitica_operativa equals the argument, not this object's id field,
	 * and writes a DEL trace row, all in its own transaction. Returns true only when the start,
	 * delete, trace and commit all succeed.
	 */
	public boolean elimina(int id){
		try
		{

			boolean r_start = Configurazioni.getIstanza().connessione.start_transaction();
			
			String query_del ="DELETE FROM ctrl_analitica_operativa_vda WHERE idanalitica_operativa='"+id+"'";

			boolean r_del = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_del);	
			// The start result is checked only after the delete has run, so a failed start still
			// rolls back and reports code 3.5.
			if(!r_start || !r_del)
			{
				Configurazioni.getIstanza().connessione.rollback();
				MyTrace.log.severe("Elimina Analitica Operativa non riuscita");
				Configurazioni.eccezione.gestisci("3.5",null);
				return false;
			}
			/////////primo_trace/////////

			String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto," +
					"data,azione,query) VALUES('"+MyDesktopWindow.profilo.id+"'," +
							"'ctrl_analitica_operativa','"+id+"',NOW(),'DEL','"+query_del.replaceAll("'", "''")+"')";
			
			// If the trace insert fails, the delete is rolled back and the row remains.
			boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
			if(!r_trace)
			{
				Configurazioni.getIstanza().connessione.rollback();
				MyTrace.log.severe("Elimina Analitica Operativa non riuscita per trace");
				Configurazioni.eccezione.gestisci("3.6",null);
				return false;
			}
			/////////////////////////////

			boolean r_commit = Configurazioni.getIstanza().connessione.commit();

			// A failed commit reports code 3.4 and returns false.
			if(r_commit)
			{
				return true;
			}
			else
			{
				MyTrace.log.severe("Modifica Analitica Operativa non riuscito per commit");
				Configurazioni.eccezione.gestisci("3.4",null);
				return false;
			}
		}
		catch(Exception e)
		{
			MyTrace.log.severe("ECCEZIONE su AnaliticaOperativa.elimina() ECCEZIONE:["+e+"]");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			return false;
		}

	}
	
	
	
}
