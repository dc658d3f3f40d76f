/*
 * Holds one driver record and saves it in the mtra_autisti table through the shared connection
 * held by Configurazioni, building each SQL statement by joining strings and passing text values
 * through testoSql. inserisci and modifica write the row, then write an audit row in sys_trace
 * that holds the escaped statement. When da_fuori is false they open and commit their own
 * transaction; when it is true the caller is expected to own it. seleziona fills the fields from
 * the row with a given id, elimina sets that row's abilita flag to '0' instead of deleting it, and
 * getColValue gives display text for table columns 0 to 3.
 */
package lorbelor.autista;

import com.mysql.jdbc.ResultSetMetaData;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;

import utils.Funzioni;
import utils.FunzioniLorbelor;
import utils.MyTrace;

public class Autista{

	// attributi di Autista
	int idautista;
	/**
	 * Read and written through get/setId_trattore_preferito. It is saved as a quoted value even
	 * though it is an int.
	 */
	int id_trattore_predefinito;
	int jolly;
	String nome;
	String cognome;
	String telefono;
	/**
	 * Together with targa_mezzo, this is not written by inserisci or modifica and not loaded by
	 * seleziona; it is set only through its setter and read by getColValue column 3.
	 */
	String modello_mezzo;
	String targa_mezzo;
	String indirizzo;
	String localita;
	String provincia;
	String cod_fiscale;
	String data_nascita;
	String luogo_nascita;
	String data_assunzione;
	String numero_patente;
	String patente_rilasciata_da;
	String data_rilascio_patente;

	/**
	 * Starts false, and none of the save or load methods here change it.
	 */
	boolean assegnato = false;
	/**
	 * Used to strip accents from text fields before escaping. It is created in the constructor, so
	 * inserisci and modifica rely on an instance built with new Autista().
	 */
	Funzioni f;
	private FunzioniLorbelor ft = new FunzioniLorbelor();

	public Autista(){
		f = new Funzioni();
	}

	/**
	 * @return the assegnato
	 */
	public boolean isAssegnato(){
		return assegnato;
	}

	/**
	 * @param assegnato
	 *            the assegnato to set
	 */
	public void setAssegnato(boolean assegnato){
		this.assegnato = assegnato;
	}

	/**
	 * @return the idautista
	 */
	public int getIdautista(){
		return idautista;
	}

	/**
	 * @param idautista
	 *            the idautista to set
	 */
	public void setIdautista(int idautista){
		this.idautista = idautista;
	}

	/**
	 * @return the cognome
	 */
	public String getCognome(){
		return this.cognome;
	}

	/**
	 * @param cognome
	 *            the cognome to set
	 */
	public void setCognome(String cognome){
		this.cognome = cognome;
	}

	/**
	 * @return the id_trattore_preferito
	 */
	public int getId_trattore_preferito(){
		return id_trattore_predefinito;
	}

	/**
	 * @param id_trattore_preferito
	 *            the id_trattore_preferito to set
	 */
	public void setId_trattore_preferito(int id_trattore_preferito){
		this.id_trattore_predefinito = id_trattore_preferito;
	}

	/**
	 * @return the nome
	 */
	public String getNome(){
		return this.nome;
	}

	/**
	 * @param nome
	 *            the nome to set
	 */
	public void setNome(String nome){
		this.nome = nome;
	}

	/**
	 * @return the telefono
	 */
	public String getTelefono(){
		return this.telefono;
	}

	/**
	 * @param telefono
	 *            the telefono to set
	 */
	public void setTelefono(String telefono){
		this.telefono = telefono;
	}

	public int getJolly(){
		return jolly;
	}

	public void setJolly(int jolly){
		this.jolly = jolly;
	}

	/**
	 * @return the modello_mezzo
	 */
	public String getModello_mezzo(){
		return modello_mezzo;
	}

	/**
	 * @param modello_mezzo
	 *            the modello_mezzo to set
	 */
	public void setModello_mezzo(String modello_mezzo){
		this.modello_mezzo = modello_mezzo;
	}

	/**
	 * @return the targa_mezzo
	 */
	public String getTarga_mezzo(){
		return targa_mezzo;
	}

	/**
	 * @param targa_mezzo
	 *            the targa_mezzo to set
	 */
	public void setTarga_mezzo(String targa_mezzo){
		this.targa_mezzo = targa_mezzo;
	}

	/**
	 * @return the indirizzo
	 */
	public String getIndirizzo(){
		return indirizzo;
	}

	/**
	 * @param indirizzo
	 *            the indirizzo to set
	 */
	public void setIndirizzo(String indirizzo){
		this.indirizzo = indirizzo;
	}

	/**
	 * @return the localita
	 */
	public String getLocalita(){
		return localita;
	}

	/**
	 * @param localita
	 *            the localita to set
	 */
	public void setLocalita(String localita){
		this.localita = localita;
	}

	/**
	 * @return the provincia
	 */
	public String getProvincia(){
		return provincia;
	}

	/**
	 * @param provincia
	 *            the provincia to set
	 */
	public void setProvincia(String provincia){
		this.provincia = provincia;
	}

	/**
	 * @return the cod_fiscale
	 */
	public String getCod_fiscale(){
		return cod_fiscale;
	}

	/**
	 * @param cod_fiscale
	 *            the cod_fiscale to set
	 */
	public void setCod_fiscale(String cod_fiscale){
		this.cod_fiscale = cod_fiscale;
	}

	/**
	 * @return the data_nascita
	 */
	public String getData_nascita(){
		return data_nascita;
	}

	/**
	 * @param data_nascita
	 *            the data_nascita to set
	 */
	public void setData_nascita(String data_nascita){
		this.data_nascita = data_nascita;
	}

	/**
	 * @return the luogo_nascita
	 */
	public String getLuogo_nascita(){
		return luogo_nascita;
	}

	/**
	 * @param luogo_nascita
	 *            the luogo_nascita to set
	 */
	public void setLuogo_nascita(String luogo_nascita){
		this.luogo_nascita = luogo_nascita;
	}

	/**
	 * @return the data_assunzione
	 */
	public String getData_assunzione(){
		return data_assunzione;
	}

	/**
	 * @param data_assunzione
	 *            the data_assunzione to set
	 */
	public void setData_assunzione(String data_assunzione){
		this.data_assunzione = data_assunzione;
	}

	/**
	 * @return the numero_patente
	 */
	public String getNumero_patente(){
		return numero_patente;
	}

	/**
	 * @param numero_patente
	 *            the numero_patente to set
	 */
	public void setNumero_patente(String numero_patente){
		this.numero_patente = numero_patente;
	}

	/**
	 * @return the patente_rilasciata_da
	 */
	public String getPatente_rilasciata_da(){
		return patente_rilasciata_da;
	}

	/**
	 * @param patente_rilasciata_da
	 *            the patente_rilasciata_da to set
	 */
	public void setPatente_rilasciata_da(String patente_rilasciata_da){
		this.patente_rilasciata_da = patente_rilasciata_da;
	}

	/**
	 * @return the data_rilascio_patente
	 */
	public String getData_rilascio_patente(){
		return data_rilascio_patente;
	}

	/**
	 * @param data_rilascio_patente
	 *            the data_rilascio_patente to set
	 */
	public void setData_rilascio_patente(String data_rilascio_patente){
		this.data_rilascio_patente = data_rilascio_patente;
	}

	/**
	 * Inserts the current fields as a new row, reads back the generated id into idautista, then
	 * writes the INS trace row. It returns true only if every step it runs succeeds. With da_fuori
	 * true it sends neither START TRANSACTION nor COMMIT nor ROLLBACK.
	 */
	public boolean inserisci(boolean da_fuori){
		String q_start = "START TRANSACTION;";
		// With da_fuori true, the || short-circuits, so no transaction is started and r_start is
		// simply true.
		boolean r_start = da_fuori || Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
		// Every text value except telefono is accent-cleaned and then escaped. A null telefono
		// becomes '' through testoSql. id_trattore_predefinito is written as a quoted literal, and
		// jolly as a bare number.
		String query_ins = "INSERT INTO mtra_autisti (nome, cognome, telefono, id_trattore_predefinito,indirizzo,localita,provincia,cod_fiscale,data_nascita,luogo_nascita,data_assunzione,n_patente,rilasciata_da,data_rilascio,jolly) "
				+ " VALUES ('"
				+ testoSql(f.pulisci_da_accenti(getNome()))
				+ "'"
				+ " ,'"
				+ testoSql(f.pulisci_da_accenti(getCognome()))
				+ "' "
				+ " ,'"
				+ testoSql(getTelefono())
				+ "' "
				+ " ,'"
				+ getId_trattore_preferito()
				+ "' "
				+ " ,'"
				+ testoSql(f.pulisci_da_accenti(getIndirizzo()))
				+ "' "
				+ " ,'"
				+ testoSql(f.pulisci_da_accenti(getLocalita()))
				+ "' "
				+ " ,'"
				+ testoSql(f.pulisci_da_accenti(getProvincia()))
				+ "' "
				+ " ,'"
				+ testoSql(f.pulisci_da_accenti(getCod_fiscale()))
				+ "' "
				+ " ,'"
				+ testoSql(f.pulisci_da_accenti(getData_nascita()))
				+ "' "
				+ " ,'"
				+ testoSql(f.pulisci_da_accenti(getLuogo_nascita()))
				+ "' "
				+ " ,'"
				+ testoSql(f.pulisci_da_accenti(getData_assunzione()))
				+ "' "
				+ " ,'"
				+ testoSql(f.pulisci_da_accenti(getNumero_patente()))
				+ "' "
				+ " ,'"
				+ testoSql(f.pulisci_da_accenti(getPatente_rilasciata_da()))
				+ "' "
				+ " ,'"
				+ testoSql(f.pulisci_da_accenti(getData_rilascio_patente()))
				+ "' "
				+ " ,"
				+ getJolly()
				+ " " + ")";

		boolean r_ins = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
		if(r_start && r_ins){
			String strSQL = "SELECT @@identity FROM mtra_autisti";
			ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(strSQL);
			int id_inserito = 0;
			try{
				while(res.next())
					id_inserito = res.getInt("@@identity");
			}catch(Exception e){
				Funzioni.inviaBugPerEmail(e);
				Funzioni.LogStackTrace(e);
				e.printStackTrace();
			}
			// The result set is closed before any further statement runs on the same connection.
			Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
			setIdautista(id_inserito);
			// The operator id comes from MyDesktopWindow.profilo. query_ins is escaped a second
			// time so its own quotes survive inside this string literal.
			String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"
					+ MyDesktopWindow.profilo.id + "','mtra_autisti','" + getIdautista() + "',"
					+ "NOW(),'INS',"
					+ "'" + testoSql(query_ins) + "'"
					+ ")";
			boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
			// The commit happens only when this method opened the transaction. Otherwise success
			// is reported and the caller decides.
			if(r_trace == true){
				if(da_fuori == false){
					String q_commit = "COMMIT";
					boolean r_commit = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
					if(r_commit == true)
						return true;
					else{
						MyTrace.log.severe("Inserimento Gruppo non riuscito per commit");
						Configurazioni.eccezione.gestisci("2.4", null);
						return false;
					}
				}else
					return true;
			}else{
				// The rollback is sent only for a transaction this method started. The "2.x" codes
				// passed to gestisci tell which step failed: 2.2 for start or insert, 2.3 for
				// trace, 2.4 for commit.
				if(da_fuori == false)
					Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK");
				MyTrace.log.severe("Inserimento Gruppo non riuscito per trace");
				Configurazioni.eccezione.gestisci("2.3", null);
				return false;
			}
		}else{
			// Reached when either START TRANSACTION or the INSERT returned false.
			if(da_fuori == false)
				Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK");
			MyTrace.log.severe("Inserimento Gruppo non riuscito");
			Configurazioni.eccezione.gestisci("2.2", null);
			return false;
		}
	}

	/**
	 * Rewrites every persisted column of the row whose id_autista equals idautista, so that field
	 * must already hold the target id, for example after seleziona. On success it writes a MOD
	 * trace row and, if it opened the transaction, commits it.
	 */
	public boolean modifica(boolean da_fuori){
		if(da_fuori == false){
			String q_start = "START TRANSACTION;";
			// Unlike in inserisci, the result of START TRANSACTION is not checked here.
			Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
		}
		// Unlike in inserisci, the date fields are escaped but not accent-cleaned.
		String query_mod = "UPDATE mtra_autisti SET" + " nome='" + testoSql(f.pulisci_da_accenti(getNome())) + "' "
				+ ", cognome='" + testoSql(f.pulisci_da_accenti(getCognome())) + "' "
				+ ", telefono='" + testoSql(getTelefono()) + "' " + ", id_trattore_predefinito='" + getId_trattore_preferito()
				+ "' "
				+ ", indirizzo='" + testoSql(f.pulisci_da_accenti(getIndirizzo())) + "' "
				+ ", localita='" + testoSql(f.pulisci_da_accenti(getLocalita())) + "' "
				+ ", provincia='" + testoSql(f.pulisci_da_accenti(getProvincia())) + "' "
				+ ", cod_fiscale='" + testoSql(f.pulisci_da_accenti(getCod_fiscale())) + "' "
				+ ", data_nascita='" + testoSql(getData_nascita()) + "' "
				+ ", luogo_nascita='" + testoSql(f.pulisci_da_accenti(getLuogo_nascita())) + "' "
				+ ", data_assunzione='" + testoSql(getData_assunzione()) + "' "
				+ ", n_patente='" + testoSql(f.pulisci_da_accenti(getNumero_patente())) + "' " + ", rilasciata_da='"
				+ testoSql(f.pulisci_da_accenti(getPatente_rilasciata_da())) + "' "
				+ ", data_rilascio='" + testoSql(getData_rilascio_patente()) + "' " + ", jolly=" + getJolly() + " "
				+ " where id_autista ='" + getIdautista() + "'";

		boolean r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
		if(r_mod == true){
			String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"
					+ MyDesktopWindow.profilo.id + "','mtra_autisti','" + getIdautista() + "',"
					+ "NOW(),'MOD',"
					+ "'" + testoSql(query_mod) + "'" + ")";
			boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
			if(r_trace == true){
				// The commit is sent only when da_fuori is false. The error codes follow the same
				// pattern as inserisci: 3.2 for update, 3.3 for trace, 3.4 for commit.
				if(da_fuori == false){
					String q_commit = "COMMIT";
					boolean r_commit = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
					if(r_commit == true)
						return true;
					else{
						MyTrace.log.severe("Modifica Autista non riuscito per commit");
						Configurazioni.eccezione.gestisci("3.4", null);
						return false;
					}
				}else
					return true;
			}else{
				MyTrace.log.severe("Modifica Autista non riuscita per trace");
				Configurazioni.eccezione.gestisci("3.3", null);
				return false;
			}
		}else{
			MyTrace.log.severe("Modifica Autista non riuscita");
			Configurazioni.eccezione.gestisci("3.2", null);
			return false;
		}
	}

	/**
	 * Loads the row with the given id into this object's fields.
	 */
	public void seleziona(int id){

		String query_seleziona = "SELECT * from mtra_autisti where id_autista='" + id + "'";

		ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona);
		try{
			ResultSetMetaData meta;
			meta = (ResultSetMetaData) res.getMetaData();
			// idautista is set only inside the loop, so if no row matches, every field, including
			// the id, keeps its previous value. If several rows matched, the last one would win.
			while(res.next()){
				setIdautista(id);
				setNome(res.getString("nome"));
				setCognome(res.getString("cognome"));
				setTelefono(res.getString("telefono"));
				setId_trattore_preferito(res.getInt("id_trattore_predefinito"));
				setIndirizzo(res.getString("indirizzo"));
				setLocalita(res.getString("localita"));
				setProvincia(res.getString("provincia"));
				setCod_fiscale(res.getString("cod_fiscale"));
				setData_nascita(res.getString("data_nascita"));
				setLuogo_nascita(res.getString("luogo_nascita"));
				setData_assunzione(res.getString("data_assunzione"));
				setNumero_patente(res.getString("n_patente"));
				setPatente_rilasciata_da(res.getString("rilasciata_da"));
				setData_rilascio_patente(res.getString("data_rilascio"));
				setJolly(res.getInt("jolly"));
			}
		}catch(Exception e){
			MyTrace.log.severe("Seleziona Autista non riuscito ");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			Configurazioni.eccezione.gestisci("4.1", null);
		}
		Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
	}

	/**
	 * Marks a row disabled by setting abilita to '0' rather than deleting it. The row chosen is
	 * the one whose id is in idautista, and the method writes no trace row and does not report
	 * whether the update succeeded.
	 */
	public void elimina(int id){
		String query_elimina = "UPDATE mtra_autisti SET abilita='0' where id_autista='" + getIdautista() + "'";
		Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_elimina);
	}

	/**
	 * Prepares a value for a single-quoted MySQL literal. null becomes the empty string, each
	 * backslash is doubled, then each quote is doubled. For example, a\'b becomes a\\''b, which
	 * MySQL reads back as a\'b.
	 */
	private static String testoSql(String valore){
		if(valore == null)
			return "";
		return valore.replace("\\", "\\\\").replace("'", "''");
	}

	/**
	 * Valore da mostrare nella colonna indicata della tabella
	 * 
	 * @param col
	 * @return Object > indica qualunque tipo di dato
	 */
	Object getColValue(int col){
		String retVal = "";
		switch(col){
			case 0:/* stringa */
				retVal = "" + getCognome();
				break;
			case 1:
				retVal = "" + getNome();
				break;
			case 2:
				retVal = "" + getTelefono();
				break;
			case 3:
				retVal = "" + getModello_mezzo() + " " + getTarga_mezzo();
				break;
			default:
				retVal = "";
		}
		return retVal;
	}
}
