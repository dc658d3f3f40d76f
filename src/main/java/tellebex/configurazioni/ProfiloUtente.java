/*
 * Keeps the logged-in operator's identity and group permissions. After construction with username
 * and password, controllaCredenzialiSeOK looks the operator up on the master connection and fills
 * id, nome, cognome and id_gruppo. carica_diritti_del_gruppo_utente_dal_database then uses
 * id_gruppo to fill map_diritti from the company connection, so it must run after a successful
 * check. controllaPermesso answers from that map, and tracciaAzione records an action under the
 * operator's id.
 */
package tellebex.configurazioni;

import tellebex.MyDesktopWindow;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.HashMap;
import java.util.Vector;
import java.util.logging.Level;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;
import utils.Performance;
import utils.SysSessioneUtente;

/**
 * CLASSE PER GESTIONE PROFILO UTENTE
 * 
 * 
 */
public class ProfiloUtente {

	/**
	 * Login values used only by the credentials query, where each passes through escapeSql before
	 * being quoted.
	 */
	String username = "";
	String password = "";
	public String nome, cognome;
	Vector diritti_db;
	public int id;
	public int id_gruppo;
	/**
	 * Maps a permission name to the Integer read from column ok of auth_diritti. Each rights load
	 * clears and refills it, and controllaPermesso and NumeroPermessiDelProfilo read it.
	 */
	public HashMap map_diritti;
	FunzioniDate fda = new FunzioniDate();


	public SysSessioneUtente HB = new SysSessioneUtente();
	


	
	
	
	public ProfiloUtente(String user, String pw) {
		username = user;
		password = pw;
		map_diritti = new HashMap();
	}

	public void setHB(SysSessioneUtente HB) {
		this.HB = HB;
	}
	
	// raddoppia gli apici per l'uso del valore dentro una query SQL
	private static String escapeSql(String valore) {
		return valore == null ? null : valore.replace("'", "''");
	}

	/**
	 * Runs on the master connection and succeeds only when exactly one enabled operator row
	 * matches both username and password. Zero rows report code 1.4, and two or more report 1.3.
	 */
	public boolean controllaCredenzialiSeOK() {
		int colCount = 0;
		int numeroRisultati = 0;
		MyTrace.log.info("CONTROLLO CREDANZIALI SUl DATABASE MASTER = "
				+ Configurazioni.getIstanza().connessione_master.nomeDB);
		String query = "";
		query = query
				+ " SELECT * FROM auth_operatori LEFT JOIN auth_gruppi on auth_operatori.id_gruppo=auth_gruppi.id WHERE auth_operatori.username='"
				+ escapeSql(this.username) + "' AND auth_operatori.password='"
				+ escapeSql(this.password) + "' ";
		query = query + " AND auth_operatori.abilita='1'"; // 1=abilitato
		ResultSet res = null;
		try {
			res = Configurazioni.getIstanza().connessione_master
					.eseguiQuery(query);
			ResultSetMetaData meta = res.getMetaData(); // Prendo le informazioni sul ResultSet
			colCount = meta.getColumnCount();
			// Each row overwrites id, nome, cognome and id_gruppo, so after a multi-row match the
			// fields hold the last row's values even though the method returns false.
			while (res.next()) {                    //E LO SCORRO
				numeroRisultati++;
				id = res.getInt("id");
				nome= res.getString("nome");
				cognome= res.getString("cognome");
				id_gruppo = res.getInt("id_gruppo");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Funzioni.inviaBugPerEmail(e);
			
			
			Funzioni.LogStackTrace(e);
			return false;
		} catch (Error err) {
			MyTrace.log.severe("ERRORE: errore di avvio o di linkaggio");
			err.printStackTrace();
		}
		Configurazioni.getIstanza().connessione_master.ChiudiResultSet(res);
		if (numeroRisultati == 0) {
			MyTrace.log.info("CREDENZIALI ERRATE");
			Configurazioni.eccezione.gestisci("1.4", null); 
			return false;
		}
		if (numeroRisultati != 1) {
			MyTrace.log.info("CREDENZIALI MULTIPLE (ERRORE)");
			Configurazioni.eccezione.gestisci("1.3", null);
			return false;
		}
		MyTrace.log.info("CREDENZIALI CORRETTE");
		return true;
	}

	/**
	 * Reads from the company connection, not the master one, and uses the id_gruppo set by the
	 * credentials check, which is 0 before it. On an exception it closes the result set and
	 * returns false without stopping the performance timer.
	 */
	public boolean carica_diritti_del_gruppo_utente_dal_database() {

		Performance performance = new Performance(
				"CARICO DIRITTI DEL GRUPPO UTENTE DAL DATABASE AZIENDA :"
						+ Configurazioni.getIstanza().connessione.nomeDB);

		map_diritti.clear();
		int colCount = 0;
		String query2 = "SELECT nome_permesso,ok FROM auth_diritti left join  auth_permessi ON auth_diritti.id_permesso=auth_permessi.id  WHERE auth_diritti.id_gruppo='"
				+ id_gruppo + "' ";
		ResultSet res2 = null;
		try {
			res2 = Configurazioni.getIstanza().connessione.eseguiQuery(query2);
			ResultSetMetaData meta = res2.getMetaData(); // Prendo le
															// informazioni sul
															// ResultSet
			colCount = meta.getColumnCount();
			while (res2.next()) { // E LO SCORRO
				// The first row for a permission name wins; later duplicates are only logged, so
				// the map holds one entry per name.
				if (map_diritti.containsKey(res2.getString("nome_permesso")) == false) {
					map_diritti.put(res2.getString("nome_permesso"), res2
							.getInt("ok"));
				} else {
					MyTrace.log
							.severe("ERRORE: Permesso :"
									+ res2.getString("nome_permesso")
									+ ": DUPLICATO SULLA TABELLA auth_permessi");
				}
			}
			MyTrace.log.info("##################################################################");
			MyTrace.log.info("#####  PERMESSI UTENTE ESTARTTI DAL DB AZIENDA   ##### quantità:"
					+ map_diritti.size());
			MyTrace.log.info("#####  PERMESSI UTENTE ESTARTTI DAL DB AZIENDA   #####   valori:"
					+ map_diritti.toString());
			MyTrace.log.info("##################################################################");

		} catch (Exception e) {
			e.printStackTrace();
			
			Funzioni.inviaBugPerEmail(e);
			
			Funzioni.LogStackTrace(e);
			Configurazioni.getIstanza().connessione.ChiudiResultSet(res2);
			return false;
		} catch (Error err) {
			MyTrace.log.severe("ERRORE: errore di avvio o di linkaggio");
			err.printStackTrace();
		}
		Configurazioni.getIstanza().connessione.ChiudiResultSet(res2);
		performance.fine();
		MyTrace
				.log
				.info("####   ESTRATTI DIRITTI DEL GRUPPO DI APPARTENENZA DELL'UTENTE:"
						+ this.toString()
						+ "  in numero="
						+ map_diritti.size() + " #####");
		return true;
	}

	public int NumeroPermessiDelProfilo() {
		return map_diritti.size();
	}

	/**
	 * A stored 1 grants and any other number denies. A name missing from the map makes get return
	 * null and toString throw, which lands in the catch below.
	 */
	public boolean controllaPermesso(String permesso) {
		MyTrace.log.log(Level.FINEST,
				"CONTROLLO PER UTENTE :{0}:  AUTORIZZAZIONE :{1}: ",
				new Object[] { this.toString(), permesso });
		try {

			String diritto_s = map_diritti.get(permesso).toString();
			int diritto = Integer.parseInt(diritto_s);
			if (diritto == 1) {
				MyTrace.log.finest("+CONTROLLO AUTORIZZAZIONE '" + permesso
						+ "' = OK");
				return true;
			} else {
				MyTrace.log.info("-CONTROLLO AUTORIZZAZIONE '" + permesso
						+ "' = KO");
				return false;
			}
		} catch (Exception e) {

			MyTrace
					.log
					.severe("ERRORE: ECCEZIONE catturata dentro al CONTROLLO AUTORIZZAZIONE probabile permesso assente per il gruppo dell'utente = "
							+ permesso);
			e.printStackTrace();
			MyTrace.log
					.severe("________________________________________ PERMESSI START ____________________________");
			MyTrace.log.severe(map_diritti.toString());
			MyTrace.log
					.severe("________________________________________ PERMESSI STOP  ____________________________");
			// Example: with id_gruppo 1 a missing permission returns true; with id_gruppo 4 it
			// returns false.
			if (id_gruppo == 1) {
				MyTrace.log
						.info("ATTENZIONE GRUPPO CON ID == 1 (presunto Amministratore) => CONTROLLO AUTORIZZAZIONE FORZATO OK");
				return true;
			} else {
				MyTrace.log.info("ECCEZIONE => CONTROLLO AUTORIZZAZIONE KO");
				return false;
			}

		}
	}

	/**
	 * Used in the log lines. Before a successful credentials check both parts are null, and it
	 * yields null null.
	 */
	public String toString() {
		return nome + " " + cognome;
	}
	
	/**
	 * Writes one row to indizzi with this operator's id, the escaped table name and action, the
	 * subject id and the date from fda.dataCorrente. It shows the table name on the status bar
	 * before running, and a failed insert reports code 2.2 and returns false.
	 */
	public boolean tracciaAzione(String nome_tabella, int id_soggetto, String azione) {
		String query = "INSERT INTO indizzi(id_operatore,nome_tabella,id_soggetto,data," +
		"azione)" +
		" VALUES ('" + id + "'" +
				",'" + escapeSql(nome_tabella) + "'"+
				",'" + id_soggetto + "'"+
				",'" + fda.dataCorrente() + "'"+
				",'" + escapeSql(azione) + "')";
		
		MyTrace.log.info("QUERY::: " + query);
		MyDesktopWindow.statusBar.setMessage("Modifico la tabella" + nome_tabella);
		boolean retval = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query);
		if (!retval) {
			MyTrace.log.severe("Inserimento non riuscito");
			Configurazioni.eccezione.gestisci("2.2", null);
			return false;
		}
		
		return true;
		
	}
	

}
