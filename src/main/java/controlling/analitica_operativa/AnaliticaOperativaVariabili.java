/*
 * Holds one operational-analysis row with one quantity per variable for a responsibility centre
 * and date range, and inserts it into ctrl_analitica_operativa_variabili, whose columns are named
 * after the variables. The column list comes from insiemeVariabili and the values from quantita,
 * paired by position, so both must be set and aligned before inserisci runs. Like the VDA insert,
 * it reads back the new key, writes a sys_trace audit row, and then either commits or leaves the
 * transaction to the caller.
 */
package controlling.analitica_operativa;

import controlling.analitica.InsiemeVariabili;
import controlling.analitica.Variabile;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;

import utils.Funzioni;
import utils.MyTrace;

public class AnaliticaOperativaVariabili {
	int idAnalitica_variabili;
	int id_centro_di_responsabilita;

	String data_dal;
	String data_al;
	String centro_di_responsabilita;
	/**
	 * Starts empty. The setter replaces the list itself and the getter returns that same list, so
	 * callers can fill it in place.
	 */
	ArrayList<Double> quantita=new ArrayList<Double>();
	/**
	 * Null until set. inserisci needs it, and without it the call ends in its catch block and
	 * returns false.
	 */
	InsiemeVariabili insiemeVariabili;
	
	Funzioni f = new Funzioni();
	public AnaliticaOperativaVariabili(){}
	
	
	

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
	
	public int getId_centro_di_responsabilita()
	{
		return id_centro_di_responsabilita;
	}
	public void setId_centro_di_responsabilita(int mapping_attivita)
	{
		this.id_centro_di_responsabilita = mapping_attivita;
	}
	
	
	public int getIdAnalitica_variabili()
	{
		return idAnalitica_variabili;
	}
	public void setIdAnalitica_variabili(int id)
	{
		this.idAnalitica_variabili = id;
	}
	
	public ArrayList<Double> getQuantita()
	{
		return quantita;
	}
	public void setQuantita(ArrayList<Double> quantita)
	{
		this.quantita = quantita;
	}

	

	
	public InsiemeVariabili getInsiemeVariabili()
	{
		return insiemeVariabili;
	}
	public void setInsiemeVariabili(InsiemeVariabili ivar)
	{
		this.insiemeVariabili = ivar;
	}
	 

	/* PERSISTENZA */
	public boolean inserisci(boolean da_solo)
	{
		try
		{
			// With da_solo true the call uses its own transaction and commits it at the end. With
			// da_solo false it runs in the caller's transaction, which the caller commits.
			if(da_solo) Configurazioni.getIstanza().connessione.start_transaction();
			// una colonna per ogni variabile, poi i valori nello stesso ordine
			String query_ins = "INSERT INTO ctrl_analitica_operativa_variabili (dal,al,id_cdr ";
			// Each variable's description becomes a column name exactly as written, with no
			// quoting.
			Iterator i = insiemeVariabili.vettoreV.iterator();
	        while(i.hasNext()){
	               Variabile v = (Variabile)i.next();
	           query_ins+= ","+v.getDescrizione()+"";  
	           }
			query_ins+=") VALUES ('"+getData_dal()+"', "+
					" '"+getData_al()+"', "+getId_centro_di_responsabilita()+" ";
			// Values follow in list order, so the i-th quantity lands in the i-th variable's
			// column. For example, variables A and B with quantita [2.0, 5.5] and centre 7 give
			// "(dal,al,id_cdr ,A,B) VALUES (…, 7 ,2.0 ,5.5 )". Lists of different lengths produce
			// an insert whose column and value counts differ.
			Iterator j = quantita.iterator();
	        while(j.hasNext()){
	            Double value = (Double)j.next();
	           query_ins+= ","+value.doubleValue()+" ";  
	           }
			query_ins+=")";

			boolean r_ins = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);

			if(!r_ins)
			{
				// On failure it sends a ROLLBACK statement through eseguiAggiornamento, reports
				// code 2.2 and returns before any trace row is written.
				String q_rollback = "ROLLBACK";
				Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_rollback);
				MyTrace.log.severe("Inserimento Analitica Operativa Variabili non riuscita");
				Configurazioni.eccezione.gestisci("2.2",null);
				return false;
			}

			// If the key read-back returns nothing or fails, the id stays 0, and that 0 is what
			// gets traced.
			String strSQL = "SELECT @@identity FROM ctrl_analitica_operativa_variabili";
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
			setIdAnalitica_variabili(id_inserito);

			///////primo_trace//////////
			
			String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto," +
					"data,azione,query) VALUES('"+MyDesktopWindow.profilo.id+"'," +
							"'ctrl_analitica_operativa_variabili','"+getIdAnalitica_variabili()+"',NOW(),'INS','"+query_ins.replaceAll("'", "''")+"')";
			
			// The trace stores the insert text with its quotes doubled. If the trace insert fails,
			// the data row is rolled back as well.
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

			boolean r_commit = Configurazioni.getIstanza().connessione.commit();
			if(r_commit)
			{
				return true;
			}
			else
			{
				MyTrace.log.severe("Inserimento Analitica Operativa Variabili non riuscito per commit");
				Configurazioni.eccezione.gestisci("2.4",null);
				return false;
			}
		}

		catch(Exception e)
		{
			// An exception rolls back only a transaction this call opened, leaving a caller's
			// transaction to the caller.
			if(da_solo) Configurazioni.getIstanza().connessione.rollback();
			MyTrace.log.severe("ECCEZIONE su AnaliticaOperativa.inserisci() ECCEZIONE:["+e+"]");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			return false;
		}
	}
	
}
