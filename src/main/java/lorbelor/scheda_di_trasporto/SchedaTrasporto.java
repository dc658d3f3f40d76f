/*
 * Holds one transport sheet as plain fields and writes it to mtra_schede_trasporto with hand-built
 * SQL. inserisci, modifica and elimina each start a transaction, run their statement, log the
 * statement text in sys_trace under the current operator and then commit; seleziona fills the
 * fields from one row. Text values pass through sicuro before being put between quotes. The id
 * links the calls: inserisci sets it from the generated key, and modifica and elimina use it in
 * their WHERE clause, so seleziona or inserisci must have set it first. getColValue supplies the
 * six display columns.
 */
package lorbelor.scheda_di_trasporto;

import com.mysql.jdbc.ResultSetMetaData;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;

/**
 * La classe <code>SchedaTrasporto</code> è il model che gestisce
 * i dati della scheda di trasporto.
 * Esegue inserimenti, modifiche,
 * cancellazioni
 */
public class SchedaTrasporto {

	/**
	 * Key of the row, column idmtra_schede_trasporto; it stays 0 until a row is loaded or
	 * inserted.
	 */
	int id;
	int id_viaggio;
	int id_tipologia;
	String dichiarazioni;
	String luogo_carico;
	String luogo_scarico;
	String osservazioni;
	String luogo_compilazione;
	String data_compilazione;
	String istruzioni;
	String compilatore;
	String vettore;
	String committente;
	String caricatore;
	/**
	 * Read and written as column proprietario, though its setter is named setProprietario_merce.
	 */
	String proprietario;
	String numero_iscrizione_albo;
	double quantita;


	/**
	 * Used only by getColValue to format the date column; each instance creates its own.
	 */
	FunzioniDate fda=new FunzioniDate();


	public String getCompilatore() {
		return compilatore;
	}


	public void setCompilatore(String compilatore) {
		this.compilatore = compilatore;
	}


	public String getData_compilazione() {
		return data_compilazione;
	}


	public void setData_compilazione(String data_compilazione) {
		this.data_compilazione = data_compilazione;
	}


	public String getDichiarazioni() {
		return dichiarazioni;
	}


	public void setDichiarazioni(String dichiarazioni) {
		this.dichiarazioni = dichiarazioni;
	}


	public int getId() {
		return id;
	}


	public void setId(int id) {
		this.id = id;
	}


	public String getCaricatore() {
		return caricatore;
	}


	public void setCaricatore(String caricatore) {
		this.caricatore = caricatore;
	}


	public String getCommittente() {
		return committente;
	}


	public void setCommittente(String id_committente) {
		this.committente = id_committente;
	}


	public String getProprietario() {
		return proprietario;
	}


	/**
	 * The setter name differs from the getter (getProprietario); the loaders in this package call
	 * this name.
	 */
	public void setProprietario_merce(String id_proprietario_merce) {
		this.proprietario = id_proprietario_merce;
	}


	public int getId_tipologia() {
		return id_tipologia;
	}


	public void setId_tipologia(int id_tipologia) {
		this.id_tipologia = id_tipologia;
	}


	public String getVettore() {
		return vettore;
	}


	public void setVettore(String id_vettore) {
		this.vettore = id_vettore;
	}


	public int getId_viaggio() {
		return id_viaggio;
	}


	public void setId_viaggio(int id_viaggio) {
		this.id_viaggio = id_viaggio;
	}


	public String getIstruzioni() {
		return istruzioni;
	}


	public void setIstruzioni(String istruzioni) {
		this.istruzioni = istruzioni;
	}


	public String getLuogo_carico() {
		return luogo_carico;
	}


	public void setLuogo_carico(String luogo_carico) {
		this.luogo_carico = luogo_carico;
	}


	public String getLuogo_compilazione() {
		return luogo_compilazione;
	}


	public void setLuogo_compilazione(String luogo_compilazione) {
		this.luogo_compilazione = luogo_compilazione;
	}


	public String getLuogo_scarico() {
		return luogo_scarico;
	}


	public void setLuogo_scarico(String luogo_scarico) {
		this.luogo_scarico = luogo_scarico;
	}


	public String getOsservazioni() {
		return osservazioni;
	}


	public void setOsservazioni(String osservazioni) {
		this.osservazioni = osservazioni;
	}



	public double getQuantita() {
		return quantita;
	}


	public void setQuantita(double quantita) {
		this.quantita = quantita;
	}



	public String getNumero_iscrizione_albo() {
		return numero_iscrizione_albo;
	}


	public void setNumero_iscrizione_albo(String codice_iscrizione_albo) {
		this.numero_iscrizione_albo = codice_iscrizione_albo;
	}


	// Rende sicuro un valore testuale da inserire tra apici in una query MySQL
	private static String sicuro(String valore)
	{
		if(valore==null) return null;
		// Backslashes and single quotes are both doubled, so l'albero becomes l''albero and a\b
		// becomes a\\b, and MySQL reads them as characters of the quoted literal. Null is returned
		// unchanged, and string concatenation then writes it between the quotes as the text null.
		return valore.replace("\\", "\\\\").replace("'", "''");
	}


	public boolean inserisci(boolean da_fuori)
	{


		//0. START TRIGGER
		String q_start="START TRANSACTION;";
		boolean r_start=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);

		//1. INSERIMENTO
		String query_ins=
			"INSERT INTO mtra_schede_trasporto(id_viaggio, vettore,committente,"+
			"  caricatore,proprietario, dichiarazioni, id_tipologia, quantita,"+
			"luogo_carico, luogo_scarico, osservazioni, istruzioni, luogo_compilazione,data_compilazione,numero_iscrizione_albo,compilatore)" +
			" VALUES ('"+
			getId_viaggio()+"', " +
			"'"+sicuro(getVettore())+"', " +
			"'"+sicuro(getCommittente())+"', " +
			"'"+sicuro(getCaricatore())+"', " +
			"'"+sicuro(getProprietario())+"', " +
			"'"+sicuro(getDichiarazioni())+"', " +
			"'"+getId_tipologia()+"', " +
			"'"+getQuantita()+"', " +
			"'"+sicuro(getLuogo_carico())+"', " +
			"'"+sicuro(getLuogo_scarico())+"', " +
			"'"+sicuro(getOsservazioni())+"', " +
			"'"+sicuro(getIstruzioni())+"', " +
			"'"+sicuro(getLuogo_compilazione())+"', " +
			"'"+sicuro(getData_compilazione())+"', " +
			"'"+sicuro(getNumero_iscrizione_albo())+"', " +
			"'"+sicuro(getCompilatore())+"')";
		// The insert runs even if START TRANSACTION failed, and both results are checked together
		// below. Numbers are quoted too: id_viaggio 12 becomes '12' and quantita 2.5 becomes
		// '2.5', and MySQL converts them back.
		boolean r_ins=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);

		//2a. PRELEVO ID RISORSA INSERITO
		if(r_start && r_ins)
		{ //SE TUTTO VA BENE
			String strSQL="SELECT @@identity FROM mtra_schede_trasporto";
			ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(strSQL);
			int id_inserito=0;

			try {
				while (res.next()) {
					id_inserito = res.getInt("@@identity");
				}
			}
			catch (Exception e)
			{
				Funzioni.inviaBugPerEmail(e);
				Funzioni.LogStackTrace(e);
				e.printStackTrace();
			}
			// Runs after the catch as well, since the catch does not return.
			Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
			//2b. SETTO L'ID INSERITO
			setId(id_inserito);

			//3. AGGIORNAMENTO TRACE
			String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,"+
			"data,azione,query) VALUES('"+MyDesktopWindow.profilo.id+"','mtra_schede_trasporto','"+getId()+"',NOW(),'INS','"+
			query_ins.replaceAll("'", "''")+"')";
			// The whole insert text is stored as a literal, so its quotes are doubled once more
			// and MySQL reads them back as single quotes in column query. The operator comes from
			// the current desktop profile.
			boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);

			if(!r_trace)
			{
				MyTrace.log.severe("Inserimento Scheda di Trasporto non riuscito per trace");
				Configurazioni.eccezione.gestisci("2.3",null);
				// Rolls back the open transaction before returning.
				Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK");
				return false;
			}

			//4. COMMIT TRIGGER
			if(da_fuori==false)
			{
				// Reached only when da_fuori is false; with true the transaction is left open and
				// the caller must commit or roll it back.
				String q_commit="COMMIT";
				boolean r_commit=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);

				if(r_commit)
				{
					return true;
				}
				else
				{
					MyTrace.log.severe("Inserimento Scheda di Trasporto non riuscito per commit");
					Configurazioni.eccezione.gestisci("2.4",null);
					return false;}
			}
			else return true;

		}
		else
		{MyTrace.log.severe("Inserimento Scheda di Trasporto non riuscito");
		// Reached when START TRANSACTION or the insert failed; no trace row is written and id
		// keeps its previous value.
		Configurazioni.eccezione.gestisci("2.2",null);
		return false;}
	}

	/**
	 * Writes every field over the row whose key equals id, so any field not loaded or set
	 * beforehand replaces the stored value as it stands; a null text field, for example, is
	 * written as 'null'. da_fuori works as in inserisci: true leaves the open transaction to the
	 * caller. Returns true only when every step that was run succeeded.
	 */
	public boolean modifica(boolean da_fuori)
	{
		//0. START TRIGGER
		String q_start="START TRANSACTION;";
		boolean r_start=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);

		//1.MODIFICA

		String query_mod="UPDATE  mtra_schede_trasporto SET " +
		"id_viaggio='"+getId_viaggio()+"'," +
		" vettore='"+sicuro(getVettore())+"'," +
		" committente='"+sicuro(getCommittente())+"'," +
		" caricatore='"+sicuro(getCaricatore())+"'," +
		" proprietario='"+sicuro(getProprietario())+"'," +
		" dichiarazioni='"+sicuro(getDichiarazioni())+"',  " +
		" id_tipologia='"+getId_tipologia()+"', " +
		" quantita='"+getQuantita()+"', " +
		" luogo_carico='"+sicuro(getLuogo_carico())+"', " +
		" luogo_scarico='"+sicuro(getLuogo_scarico())+"', " +
		" osservazioni='"+sicuro(getOsservazioni())+"', " +
		" istruzioni='"+sicuro(getIstruzioni())+"', " +
		" luogo_compilazione='"+sicuro(getLuogo_compilazione())+"', " +
		" data_compilazione='"+sicuro(getData_compilazione())+"', " +
		" numero_iscrizione_albo='"+sicuro(getNumero_iscrizione_albo())+"', " +
		" compilatore='"+sicuro(getCompilatore())+"' "+ 
		" WHERE idmtra_schede_trasporto='"+ getId()+"'";

		// Runs even if START TRANSACTION failed; both results are checked together.
		boolean r_mod=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);

		if(r_start && r_mod)
		{ //SE TUTTO VA BENE

			//3. AGGIORNAMENTO TRACE
			String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,"+
			"data,azione,query) " +
			"VALUES('"+MyDesktopWindow.profilo.id+"','mtra_schede_trasporto','"+getId()+"',NOW(),'MOD','"+
			query_mod.replaceAll("'", "''")+"')";
			// The trace records action MOD and the full update text, with its quotes doubled as in
			// inserisci.
			boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);

			if(!r_trace)
			{	MyTrace.log.severe("Modifica Schede di Trasporto non riuscita per trace");
			Configurazioni.eccezione.gestisci("3.3",null);
			// Undoes the update before returning false.
			Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK");
			return false;
			}

			//4. COMMIT TRIGGER
			if(da_fuori==false)
			{
				String q_commit="COMMIT";
				boolean r_commit=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);

				if(r_commit)
				{
					return true;
				}
				else
				{
					MyTrace.log.severe("Modifica  Schede di Trasporto non riuscito per commit");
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
			MyTrace.log.severe("Modifica Scheda di Trasporto non riuscita");
			Configurazioni.eccezione.gestisci("3.2",null);
			return false;
		}
	}

	/**
	 * Copies the row with the given key into this object's fields. If no row matches, the fields
	 * keep their earlier values. If a read throws part way, the fields set so far stay changed,
	 * and the error is logged and passed to the handler with "4.1".
	 */
	public void seleziona(int id)
	{
		String query_seleziona="select * from mtra_schede_trasporto where idmtra_schede_trasporto='"+id+"'";
		ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona);



		try {
			
			ResultSetMetaData meta = (ResultSetMetaData)res.getMetaData();
			
			while (res.next()) {

				setCompilatore(res.getString("compilatore"));
				setData_compilazione(res.getString("data_compilazione"));
				setDichiarazioni(res.getString("dichiarazioni"));
				setId(res.getInt("idmtra_schede_trasporto"));
				setCaricatore(res.getString("caricatore"));
				setCommittente(res.getString("committente"));
				setProprietario_merce(res.getString("proprietario"));
				setId_tipologia(res.getInt("id_tipologia"));
				setVettore(res.getString("vettore"));
				setId_viaggio(res.getInt("id_viaggio"));
				setIstruzioni(res.getString("istruzioni"));
				setLuogo_carico(res.getString("luogo_carico"));
				setLuogo_scarico(res.getString("luogo_scarico"));
				setLuogo_compilazione(res.getString("luogo_compilazione"));
				setOsservazioni(res.getString("osservazioni"));
				setNumero_iscrizione_albo(res.getString("numero_iscrizione_albo"));
				setQuantita(res.getDouble("quantita"));
			}
		}
		catch (Exception e)
		{
			MyTrace.log.severe("Seleziona Scheda di Trasporto non riuscito");

			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			Configurazioni.eccezione.gestisci("4.1",null);
		}
		// Outside the try, so the result set is closed whether or not reading failed.
		Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
	}

	/**
	 * Deletes the row whose key is id. Unlike inserisci and modifica, it takes no da_fuori flag
	 * and always commits its own transaction when the trace succeeds.
	 */
	public boolean elimina()
	{
		//0. START TRIGGER
		String q_start="START TRANSACTION;";
		boolean r_start=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);

		//1.ELIMINAZIONE
		String query_del="DELETE  FROM mtra_schede_trasporto WHERE idmtra_schede_trasporto='"+getId()+"'";
		boolean r_del=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_del);

		if(r_start && r_del)
		{ //SE TUTTO VA BENE
			//3. AGGIORNAMENTO TRACE
			String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,"+
			"data,azione,query) " +
			"VALUES('"+MyDesktopWindow.profilo.id+"','mtra_schede_trasporto','"+getId()+"',NOW(),'DEL',"+
			"'"+query_del.replaceAll("'", "''")+"')";
			// The trace records action DEL and the delete text, with quotes doubled.
			boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);

			if(!r_trace)
			{
				MyTrace.log.severe("Elimina Scheda di Trasporto non riuscita per trace");
				Configurazioni.eccezione.gestisci("3.6",null);
				Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK");
				return false;
			}

			//4. COMMIT TRIGGER
			String q_commit="COMMIT";
			boolean r_commit=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);

			if(r_commit)
			{
				return true;
			}
			else
			{
				MyTrace.log.severe("Elimina Scheda di Trasporto non riuscito per commit");
				Configurazioni.eccezione.gestisci("3.4",null);
				return false;
			}
		} else {

			MyTrace.log.severe("Elimina Scheda di Trasporto non riuscita");
			Configurazioni.eccezione.gestisci("3.5",null);
			return false;
		}
	}


	/**
	 * Maps a table column index to display text, in the same order as the headers of both table
	 * models: 0 is the date passed through gira_data, then loading place, unloading place,
	 * dichiarazioni, compilatore and osservazioni. Any other index gives an empty string. Because
	 * each value is built with the ""+ prefix, a null field shows as the text null.
	 */
	Object getColValue(int col)
	{
		String retVal="";
		switch(col)
		{
		case 0:
			retVal=""+fda.gira_data(getData_compilazione());
			break;
		case 1:
			retVal=""+getLuogo_carico();
			break;
		case 2:
			retVal=""+getLuogo_scarico();
			break;
		case 3:
			retVal=""+getDichiarazioni();
			break;	
		case 4:
			retVal=""+getCompilatore();
			break;
		case 5:
			retVal=""+getOsservazioni();
			break;

		default:
			retVal="";
		}

		return retVal;
	}
}
