/*
 * Holds one article group: a name, a description and three account links, each kept as an id, a
 * code and a description, with the ids written to id_conto_stock, id_conto_costi and
 * id_conto_ricavi of mmag_gruppi. The insert, update and delete methods each build SQL by string
 * concatenation and run it through the shared connection. Each then records the same statement in
 * sys_trace under the current operator's id. With da_solo true a method opens and commits its own
 * transaction; otherwise the caller owns it. A failed step logs, reports a numbered code, rolls
 * back and returns false.
 */
package magazzino.gruppi;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;

import utils.Funzioni;
import utils.MyTrace;

public class GruppoArticoli 
{
	/**
	 * descrizione starts as "" while nome and the account codes and descriptions start null;
	 * insert and update call replaceAll on the name and the description, so nome must be set
	 * first.
	 */
	private String descrizione = "", nome, codice_conto_stock, codice_conto_c, codice_conto_r, 
	desc_conto_stock, desc_conto_c, desc_conto_r;
	/**
	 * Account ids are 0 when unset; ResultSet.getInt, used when loading, also gives 0 for a NULL
	 * column.
	 */
	private int id, id_conto_stock, id_conto_c, id_conto_r;
	
	private Funzioni f = new Funzioni();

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
	public int getId_conto_stock() {
		return id_conto_stock;
	}
	public void setId_conto_stock(int id_conto_stock) {
		this.id_conto_stock = id_conto_stock;
	}
	public String getNome() {
		return nome;
	}
	public void setNome(String nomeGruppo) {
		this.nome = nomeGruppo;
	}
	public String getCodice_conto_stock() {
		return codice_conto_stock;
	}
	public void setCodice_conto_stock(String codice_conto_stock) {
		this.codice_conto_stock = codice_conto_stock;
	}
	public String getDesc_conto_stock() {
		return desc_conto_stock;
	}
	public void setDesc_conto_stock(String desc_conto_stock) {
		this.desc_conto_stock = desc_conto_stock;
	}


	public String getCodice_conto_c() {
		return codice_conto_c;
	}
	public void setCodice_conto_c(String codice_conto_c) {
		this.codice_conto_c = codice_conto_c;
	}
	public String getCodice_conto_r() {
		return codice_conto_r;
	}
	public void setCodice_conto_r(String codice_conto_r) {
		this.codice_conto_r = codice_conto_r;
	}
	public String getDesc_conto_r() {
		return desc_conto_r;
	}
	public void setDesc_conto_r(String desc_conto_r) {
		this.desc_conto_r = desc_conto_r;
	}
	public int getId_conto_c() {
		return id_conto_c;
	}
	public void setId_conto_c(int id_conto_c) {
		this.id_conto_c = id_conto_c;
	}
	public int getId_conto_r() {
		return id_conto_r;
	}
	public void setId_conto_r(int id_conto_r) {
		this.id_conto_r = id_conto_r;
	}
	public String getDesc_conto_c() {
		return desc_conto_c;
	}
	public void setDesc_conto_c(String desc_conto_c) {
		this.desc_conto_c = desc_conto_c;
	}
	public boolean inserisciGruppo(boolean da_solo) 
	{
		//apre la molteplicita'
		if(da_solo)
			Configurazioni.getIstanza().connessione.start_transaction();
		//query
		String query_ins="INSERT INTO mmag_gruppi(nome," +
		"descrizione,id_conto_stock,id_conto_costi,id_conto_ricavi) VALUES (" +
		"'"+getNome().replaceAll("'", "''")+"',"+
		"'"+getDescrizione().replaceAll("'", "''")+"'," +
		"" +f.zero_to_null(getId_conto_stock())+"," +
		"" +f.zero_to_null(getId_conto_c())+"," +
		"" +f.zero_to_null(getId_conto_r())+")";
		// The name and the description go in as quoted literals with each ' doubled, so l'olio
		// becomes 'l''olio'; the three account ids go in unquoted through f.zero_to_null.
		boolean r_ins=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
		if (r_ins==false)
		{
			MyTrace.log.severe("Inserimento Gruppo non riuscito");
			Configurazioni.eccezione.gestisci("2.2", null);
			// rollback runs whatever da_solo is, so when a caller owns the transaction, its
			// earlier work is rolled back too.
			Configurazioni.getIstanza().connessione.rollback();
			return false;
		}

		//ricavo id inserito
		setId(Configurazioni.getIstanza().connessione.id_inserito("mmag_gruppi"));
		//scrive nella tabella di trace
		String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella," +
				"id_soggetto,data,azione,query) VALUES('"+MyDesktopWindow.profilo.id+"',"+
				"'mmag_gruppi','"+getId()+"',NOW()," +
				"'INS','"+query_ins.replaceAll("'", "''")+"')";
		// q_trace reads getId(), so it must be built after setId has stored the key from
		// id_inserito; the logged statement is quoted again, turning 'l''olio' into 'l''''olio'
		// inside the trace literal.
		boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
		if (r_trace==false)
		{
			MyTrace.log.severe("Inserimento Gruppo non riuscito per trace");
			Configurazioni.eccezione.gestisci("2.3", null);
			// Like the failed insert above, this path rolls back.
			Configurazioni.getIstanza().connessione.rollback();
			return false;
		}
		
		//chiude la molteplicita'
		if(da_solo)
		Configurazioni.getIstanza().connessione.commit();
		// With da_solo false nothing is committed here, and the caller must commit.
		return true;
	}
	
	public boolean modificaGruppo(boolean da_solo) 
	{
		//apre molteplicita'
		if(da_solo)
			Configurazioni.getIstanza().connessione.start_transaction();
		//query
		String query_mod="UPDATE mmag_gruppi SET nome='"+getNome().replaceAll("'", "''")+"', "+
			" id_conto_stock=" +f.zero_to_null(getId_conto_stock())+"," +
			" id_conto_costi=" +f.zero_to_null(getId_conto_c())+"," +
			" id_conto_ricavi=" +f.zero_to_null(getId_conto_r())+"," +	
			" descrizione='"+getDescrizione().replaceAll("'", "''")+"' " +
			" WHERE id="+getId()+"";
			// Rewrites every column of the row whose id equals getId(), so the object must carry
			// the id from loading or from inserisciGruppo.
			boolean r_mod=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
			if (r_mod==false)
				{
				MyTrace.log.severe("Modifica Gruppo non riuscita");
				Configurazioni.eccezione.gestisci("3.2", null);
				Configurazioni.getIstanza().connessione.rollback();
				return false;
				}
			//scrive nella tabella di trace
			String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella," +
					"id_soggetto,data,azione,query) VALUES('"+MyDesktopWindow.profilo.id+"',"+
					"'mmag_gruppi','"+getId()+"',NOW()," +
					"'MOD','"+query_mod.replaceAll("'", "''")+"')";
			// The trace row holds action MOD and the full update text, so it shows the values that
			// were written.
			boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
			if (r_trace==false)
			{
				MyTrace.log.severe("Modifica Gruppo non riuscita per trace");
				Configurazioni.eccezione.gestisci("3.3", null);
				Configurazioni.getIstanza().connessione.rollback();
				return false;
			}
			
			//chiude molteplicita'
			if(da_solo)
			Configurazioni.getIstanza().connessione.commit();
		return true;
	}
	
	
	public boolean eliminaGruppo(boolean da_solo) 
	{
		
		//apre la molteplicita'
		if(da_solo)
			Configurazioni.getIstanza().connessione.start_transaction();
			
		//query
		String query_del="DELETE FROM mmag_gruppi WHERE id="+getId()+"";
				
		// Only the id is used; the other fields need not be loaded.
		boolean r_del=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_del);
		if (r_del==false)
		{
			MyTrace.log.severe("Elimina Gruppo non riuscita");
			// On this path rollback runs before the error is reported, the reverse of the other
			// failure paths.
			Configurazioni.getIstanza().connessione.rollback();
			Configurazioni.eccezione.gestisci("3.5", null);
			return false;
		}
			
		//scrive nella tabella di trace
		String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella," +
					"id_soggetto,data,azione,query) VALUES('"+MyDesktopWindow.profilo.id+"',"+
					"'mmag_gruppi','"+getId()+"',NOW()," +
					"'DEL','"+query_del.replaceAll("'", "''")+"')";
				boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
				// This path rolls back, undoing the delete as well.
				if (r_trace == false)
				{
					MyTrace.log.severe("Elimina Gruppo non riuscita per trace");
					Configurazioni.eccezione.gestisci("3.6", null);
					Configurazioni.getIstanza().connessione.rollback();
					return false;
				}
				
				//chiude molteplicita'
				if(da_solo)
				Configurazioni.getIstanza().connessione.commit();
		
		return true;
	}
	
	/**
	 * Supplies the cells for GruppiArticoliTableModel: column 0 is the name, 1 the description, 2
	 * the stock-account description, and any other column "". Concatenating with "" turns a null
	 * field into the text "null".
	 */
	Object getColValue(int col)
	{
		String retVal = "";
		switch (col) {
		case 0:
			retVal = ""+ this.getNome();
			break;
		case 1:
			retVal = ""+ this.getDescrizione();
			break;

		case 2:
			retVal = ""+ this.getDesc_conto_stock();
			break;
		default:
			retVal = "";
			break;
		}
		return retVal;
	}
	
	
}
