/*
 * Holds one group row of mtra_man_gruppi (name, account id, description and generated id), plus
 * the account code looked up from the account id. inserisci, modifica and elimina build SQL text
 * by concatenation and run it on the shared connection from Configurazioni. Each then writes an
 * audit row to sys_trace and commits. With da_fuori set, inserisci and modifica skip the commit so
 * a caller can group several writes into one transaction. seleziona fills the fields from the
 * database, and getColValue exposes them as table columns.
 */
package lorbelor.manutenzione_gruppi;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;

import utils.Funzioni;
import utils.MyTrace;

public class GruppiManutenzione {

	/**
	 * Starts empty so that quota(getDescrizione()) works on a fresh object. A null description,
	 * set directly or read from a null column, makes quota throw.
	 */
	private String descrizione ="";
	private String nome;
	/**
	 * Not stored in mtra_man_gruppi: seleziona and InsiemeGruppiManutenzione.caricamento derive it
	 * from id_conto through f.codice_conto.
	 */
	private String codice_conto;
	private int id, id_conto;
	private Funzioni f=new Funzioni();


	public String getDescrizione() {
		return descrizione;
	}

	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome_gruppo) {
		this.nome = nome_gruppo;
	}
	

	//ID DEL CONTO 
	public int getId_conto() {
		return id_conto;
	}

	public void setId_conto(int id_conto) {
		this.id_conto = id_conto;
	}


	//LETTERALE DEL CONTO
	public String getCodice_conto() {
		return codice_conto;
	}


	public void setCodice_conto(String codice_conto) {
		this.codice_conto = codice_conto;
	}


	/**
	 * START TRANSACTION is issued in both modes, but COMMIT only when da_fuori is false. On
	 * success the generated key is stored with setId.
	 */
	public boolean inserisci(boolean da_fuori)  {
		String q_start="START TRANSACTION;";
		boolean r_start=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);		
		// String.valueOf turns a null name into the text "null" rather than failing in quota.
		// id_conto is written as a quoted literal.
		String query_ins="INSERT INTO mtra_man_gruppi(nome,id_conto,descrizione) VALUES ('" 
				+ quota(String.valueOf(getNome()))+"',"
				+ "'"+getId_conto()+"',"
				+ "'"+quota(getDescrizione())+"')";
		boolean r_ins=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
		if (r_start && r_ins)
		{
			//ESEGUO IL TRACE
			String strSQL = "SELECT @@identity FROM mtra_man_gruppi";
			ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(strSQL);		
			int id_inserito=0;
			try {
				while(res.next())
				{
					id_inserito=res.getInt("@@identity");
				}
			} catch (Exception e) {
				Funzioni.inviaBugPerEmail(e);
				Funzioni.LogStackTrace(e);
				e.printStackTrace(); 
			}
			Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
			setId(id_inserito);
			// The audit row stores the operator, table, row id, action INS and the insert SQL
			// itself. The SQL goes through quota so its own quotes stay inside the literal:
			// 'Rossi' is stored as ''Rossi''.
			String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"+MyDesktopWindow.profilo.id+"','mtra_man_gruppi','"+getId()+"',NOW(),'INS','"+quota(query_ins)+"')";
			boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
			if (r_trace)
			{
				// When called from outside, the group and its trace row stay uncommitted until the
				// caller commits or rolls back.
				if (!da_fuori)
				{

					//ESEGUO IL COMMIT
					String q_commit="COMMIT";
					boolean r_commit=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
					if (r_commit) {
						return true;
					}
					else
					{
						MyTrace.log.severe("Inserimento Gruppo non riuscito per commit");
						Configurazioni.eccezione.gestisci("2.4",null);
						return false;

					}
				}
				else
				{
					return true;
				}
			}
			else
			{
				MyTrace.log.severe("Inserimento Gruppo non riuscito per trace");
				if (!da_fuori)
				{
					Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK");
				}
				Configurazioni.eccezione.gestisci("2.3",null);
				return false;
			}


		}
		else
		{
			MyTrace.log.severe("Inserimento Gruppo non riuscito");
			Configurazioni.eccezione.gestisci("2.2",null);
			return false;
		}
	}


	/**
	 * Updates the row whose id is held by this object. Unlike inserisci, the transaction is opened
	 * only when da_fuori is false, and the MOD trace row records the quoted update text.
	 */
	public boolean modifica(boolean da_fuori)
	{

		//Put the Conn Auto-commit Off
		if (!da_fuori)
		{
			String q_start="START TRANSACTION;";
			Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
		}

		String query_mod="UPDATE mtra_man_gruppi SET id_conto='"+getId_conto()+"',"
				+ " nome='"+quota(String.valueOf(getNome()))+"', "
				+ " descrizione='"+ quota(getDescrizione()) +"' "
				+ " WHERE id='" + getId() + "'";
		boolean r_mod=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
		if (r_mod)
		{
			String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"+MyDesktopWindow.profilo.id+"','mtra_man_gruppi','"+getId()+"',NOW(),'MOD','"+quota(query_mod)+"')";
			boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
			if (r_trace)
			{
				if (!da_fuori)
				{
					String q_commit="COMMIT";
					boolean r_commit=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
					if (r_commit) {
						return true;
					}
					else
					{
						MyTrace.log.severe("Modifica Gruppo non riuscito per commit");
						Configurazioni.eccezione.gestisci("3.4",null);
						return false;
					}
				}
				else
				{
					return true;
				}
			}
			else
			{
				MyTrace.log.severe("Modifica Gruppo non riuscita per trace");
				Configurazioni.eccezione.gestisci("3.3",null);
				return false;
			}
		}
		else
		{
			MyTrace.log.severe("Modifica Gruppo non riuscita");
			Configurazioni.eccezione.gestisci("3.2",null);
			return false;
		}	  
	}

	/**
	 * If no row matches, every field keeps its previous value. On an exception the error is
	 * logged, mailed and reported with code 4.1, and the result set is closed in either case.
	 */
	public void seleziona(int id){


		String query_seleziona="SELECT * FROM mtra_man_gruppi where id='"+id+"'";
		ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona);

		try{
			res.getMetaData();
			while (res.next()) {
				setId(id);
				setId_conto(res.getInt("id_conto"));
				setDescrizione(res.getString("descrizione"));
				setNome(res.getString("nome"));
				setCodice_conto(f.codice_conto(getId_conto()));
			}
		}
		catch (Exception e)
		{
			MyTrace.log.severe("Seleziona Gruppo non riuscito ");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			Configurazioni.eccezione.gestisci("4.1",null);
		}
		
		
		Configurazioni.getIstanza().connessione.ChiudiResultSet(res);

	}

	/**
	 * The DELETE and its trace use getId(), so the object must already hold the target id, for
	 * example after seleziona or setId.
	 */
	public boolean elimina(int id)
	{
		String q_start="START TRANSACTION;";
		boolean r_start=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
		String query_del="DELETE FROM mtra_man_gruppi WHERE id='" + getId() + "'";
		boolean r_del=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_del);
		if (r_start && r_del)
		{
			String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"+MyDesktopWindow.profilo.id+"','mtra_man_gruppi','"+getId()+"',NOW(),'DEL','"+quota(query_del)+"')";
			boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
			if (r_trace)
			{
				String q_commit="COMMIT";
				boolean r_commit=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
				if (r_commit) {
					return true;
				}
				else
				{
					MyTrace.log.severe("Modifica Gruppo non riuscito per commit");
					Configurazioni.eccezione.gestisci("3.4",null);
					return false;
				}
			}
			else
			{
				MyTrace.log.severe("Elimina Gruppo non riuscita per trace");
				Configurazioni.eccezione.gestisci("3.6",null);
				return false;
			}
		}
		else
		{
			MyTrace.log.severe("Elimina Gruppo non riuscita");
			Configurazioni.eccezione.gestisci("3.5",null);
			return false;
		}	
	}

	/**
	 * Doubles backslashes and single quotes so a value fits inside a quoted SQL literal: O'Neil\x
	 * becomes O''Neil\\x. valore must not be null.
	 */
	private static String quota(String valore) {
		return valore.replace("\\", "\\\\").replace("'", "''");
	}

	/**
	 * Column 0 is the name, 1 the description and 2 the account code; any other index gives an
	 * empty string. The "" prefix turns a null field into the text "null".
	 */
	Object getColValue(int col) {
		String retVal="";
		switch (col) {

		case 0: retVal=""+getNome();
		break;

		case 1: retVal=""+getDescrizione();
		break;

		case 2: retVal=""+getCodice_conto();
		break;

		default:
			retVal="";
			break;


		}
		return retVal;
	}


}
