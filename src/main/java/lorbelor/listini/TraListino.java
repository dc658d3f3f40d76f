/*
 * Holds one price list (a row of mtra_listini) together with its two price sets and its
 * Anagrafica, and writes it to the database through the shared connection in Configurazioni.
 * inserisci, modifica and elimina build SQL text from the fields, run it, then add a sys_trace row
 * holding the escaped statement. When da_fuori is false they send START TRANSACTION first and
 * COMMIT at the end; when it is true they send neither. selezionaDati fills the price sets and the
 * Anagrafica from id and id_anagrafica, so those must be set first. getColValue turns the fields
 * into display strings by column index.
 */
package lorbelor.listini;

import anagrafiche.clienti_fornitori.Anagrafica;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Iterator;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.FunzioniLorbelor;
import utils.MyTrace;

public class TraListino {

	/**
	 * Dates are kept as strings; the ...It getters return them passed through fda.gira_data
	 * without changing the stored value.
	 */
	private String data_stipula;
	private String data_um;
	private String note;
	private String codice_cf;
	private String ragione_sociale_cf;
	/**
	 * Written to the tipo_anag column and shown in column 1 of getColValue before codice_cf.
	 */
	private String cf;
	private String nome_listino;

	/**
	 * Stays 0 until inserisci reads the generated key; modifica, elimina, selezionaDati and every
	 * trace row use it as the listino key.
	 */
	private int id;
	private int id_anagrafica;
	private int contratto;
	private int tipologia_listino;
	private int id_conf_um;

	/**
	 * Holds prices whose id_tratta is nonzero; insieme_po holds those whose id_opzione is nonzero.
	 * inserisci and modifica iterate both, so both must be non-null before either call.
	 */
	private InsiemePrezzi insieme_pt;
	private InsiemePrezzi insieme_po;
	private Anagrafica anagrafica;

	/**
	 * Per-instance helpers: f for zero_to_null and si_no, fda for date conversion, ft for the
	 * list-type name.
	 */
	private Funzioni f = new Funzioni();
	private FunzioniDate fda = new FunzioniDate();
	private FunzioniLorbelor ft = new FunzioniLorbelor();


	public int getContratto() {
		return contratto;
	}

	public void setContratto(int contratto) {
		this.contratto = contratto;
	}

	public String getData_stipula() {
		return data_stipula;
	}

	public String getData_stipulaIt() {
		return fda.gira_data(data_stipula);
	}

	public void setData_stipula(String data_stipula) {
		this.data_stipula = data_stipula;
	}

	public String getData_um() {
		return data_um;
	}

	public String getData_umIt() {
		return fda.gira_data(data_um);
	}

	public void setData_um(String data_um) {
		this.data_um = data_um;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId_conf_um() {
		return id_conf_um;
	}

	public void setId_conf_um(int id_conf_um) {
		this.id_conf_um = id_conf_um;
	}

	public int getTipologia_listino() {
		return tipologia_listino;
	}

	public void setTipologia_listino(int tipologia_listino) {
		this.tipologia_listino = tipologia_listino;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getCodice_cf() {
		return codice_cf;
	}

	public void setCodice_cf(String codice_cf) {
		this.codice_cf = codice_cf;
	}

	public String getRagione_sociale_cf() {
		return ragione_sociale_cf;
	}

	public void setRagione_sociale_cf(String ragione_sociale_cf) {
		this.ragione_sociale_cf = ragione_sociale_cf;
	}

	public String getCf() {
		return cf;
	}

	public void setCf(String cf) {
		this.cf = cf;
	}

	public InsiemePrezzi getInsieme_po() {
		return insieme_po;
	}

	public void setInsieme_po(InsiemePrezzi insieme_po) {
		this.insieme_po = insieme_po;
	}

	public InsiemePrezzi getInsieme_pt() {
		return insieme_pt;
	}

	public void setInsieme_pt(InsiemePrezzi insieme_pt) {
		this.insieme_pt = insieme_pt;
	}

	public String getNome_listino() {
		return nome_listino;
	}

	public void setNome_listino(String nome_listino) {
		this.nome_listino = nome_listino;
	}

	public Anagrafica getAnagrafica() {
		return anagrafica;
	}

	public void setAnagrafica(Anagrafica anagrafica) {
		this.anagrafica = anagrafica;
	}

	public int getId_anagrafica() {
		return id_anagrafica;
	}

	public void setId_anagrafica(int id_anagrafica) {
		this.id_anagrafica = id_anagrafica;
	}

	/**
	 * Inserts the listino row, reads its generated id, then inserts every Prezzo of both sets
	 * under that id. It returns true only if the row, every price and the trace row all succeed,
	 * and, when da_fuori is false, the COMMIT too.
	 */
	public boolean inserisci(boolean da_fuori) {

		if (!da_fuori) {
			String q_start = "START TRANSACTION;";
			boolean r_start = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
		}

		// id_anagrafica and id_conf_um go through f.zero_to_null, while contratto and
		// tipologia_listino are written as plain ints. Every string field is quoted and passed
		// through sqlStringa.
		String query_ins = "INSERT INTO mtra_listini(id_anagrafica,tipo_anag,nome,contratto,data_stipula,data_ultimo_aggiornamento,note,tipologia_listino,id_conf_um) VALUES (" +
				f.zero_to_null(getId_anagrafica()) + "," +
				"'" + sqlStringa(getCf()) + "'," +
				"'" + sqlStringa(getNome_listino()) + "'," +
				"" + getContratto() + "," +
				"'" + sqlStringa(getData_stipula()) + "'," +
				"'" + sqlStringa(getData_um()) + "'," +
				"'" + sqlStringa(getNote()) + "'," +
				"" + getTipologia_listino() + "," +
				"" + f.zero_to_null(getId_conf_um()) + ")";

		boolean r_ins = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);

		if (!r_ins) {
			String q_rollback = "ROLLBACK";
			boolean r_commit = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_rollback);
			MyTrace.log.severe("Inserimento mtra_listini non riuscito");
			Configurazioni.eccezione.gestisci("2.2", null);
			return false;
		}

		// Must run on the same connection right after the INSERT, so @@identity holds the key just
		// generated. Each returned row carries that same value, and the loop keeps the last one.
		String strSQL = "SELECT @@identity FROM mtra_listini";
		ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(strSQL);

		// Stays 0 if the query returns no row. The prices below would then be linked to listino 0.
		// If reading the id throws, the insert ends and returns false.
		int id_inserito = 0;
		boolean letto = true;
		try {
			while (res.next()) {
				id_inserito = res.getInt("@@identity");
			}
		} catch (Exception e) {
			letto = false;
			e.printStackTrace();
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
		}

		// Closed before letto is checked, so the result set is released on both the success path
		// and the failure path.
		Configurazioni.getIstanza().connessione.ChiudiResultSet(res);

		if (!letto) {
			if (!da_fuori) {
				Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK");
			}
			MyTrace.log.severe("Inserimento mtra_listini non riuscito per identity");
			return false;
		}

		// Set before the price inserts and the trace row, which both read the new id.
		setId(id_inserito);

		boolean res_t = true;
		boolean res_o = true;

		// res_o and res_t turn false if any Prezzo in their set fails. An empty set leaves its
		// flag true.
		for (Iterator i = insieme_po.vettorePL.iterator(); i.hasNext(); ) {
			Prezzo p = (Prezzo) i.next();
			p.setId_listino(id_inserito);
			// The call is on the left of &&, so every Prezzo is still inserted after an earlier
			// one fails; with the operands swapped the loop would stop inserting after the first
			// failure.
			res_o = p.inserisci() && res_o;
		}

		for (Iterator i = insieme_pt.vettorePL.iterator(); i.hasNext(); ) {
			Prezzo p = (Prezzo) i.next();
			p.setId_listino(id_inserito);
			res_t = p.inserisci() && res_t;
		}

		// The trace row is written only when both price sets succeeded.
		if (res_t && res_o) {

			// The whole INSERT text goes through sqlStringa so that its own quotes do not end the
			// outer literal; MyDesktopWindow.profilo.id is stored as the operator.
			String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES" +
					"('" + MyDesktopWindow.profilo.id + "','mtra_listini','" + getId() + "',NOW(),'INS','" + sqlStringa(query_ins) + "')";

			boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);

			// With da_fuori false this path rolls back the transaction opened above.
			if (!r_trace) {
				if (!da_fuori) {
					Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK");
				}
				MyTrace.log.severe("Inserimento mtra_listini non riuscito per trace");
				Configurazioni.eccezione.gestisci("2.3", null);
				return false;
			}

			// COMMIT is sent only when this method sent START TRANSACTION itself.
			if (!da_fuori) {

				String q_commit = "COMMIT";
				boolean r_commit = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);

				if (r_commit) {
					return true;
				} else {
					MyTrace.log.severe("Inserimento mtra_listini non riuscito per commit");
					Configurazioni.eccezione.gestisci("2.4", null);
					return false;
				}

			} else {
				return true;
			}

		} else {

			// ROLLBACK undoes everything since the last START TRANSACTION on this connection,
			// including the listino row and any price rows already written.
			String q_rollback = "ROLLBACK";
			boolean r_commit = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_rollback);
			MyTrace.log.severe("Inserimento mtra_listini non riuscito per trace");
			Configurazioni.eccezione.gestisci("2.3", null);
			return false;

		}
	}

	/**
	 * Updates the listino row, then saves each Prezzo: one with id 0 is inserted and any other is
	 * updated. A Prezzo that is no longer in either set is not touched here.
	 */
	public boolean modifica(boolean da_fuori) {

		if (!da_fuori) {
			String q_start = "START TRANSACTION;";
			boolean r_start = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
		}

		String query_mod = "UPDATE mtra_listini SET  id_anagrafica=" + f.zero_to_null(getId_anagrafica()) + ", " +
				" tipo_anag='" + sqlStringa(getCf()) + "', " +
				" nome='" + sqlStringa(getNome_listino()) + "', " +
				" contratto=" + getContratto() + ", " +
				" data_stipula='" + sqlStringa(getData_stipula()) + "', " +
				" data_ultimo_aggiornamento='" + sqlStringa(getData_um()) + "', " +
				" tipologia_listino=" + getTipologia_listino() + ", " +
				" note='" + sqlStringa(getNote()) + "', " +
				" id_conf_um=" + f.zero_to_null(getId_conf_um()) + " " +
				" WHERE idListino='" + getId() + "'";

		boolean r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);

		if (!r_mod) {
			String q_rollback = "ROLLBACK";
			boolean r_commit = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_rollback);
			MyTrace.log.severe("Modifica mtra_listini non riuscita");
			Configurazioni.eccezione.gestisci("3.2", null);
			return false;
		}

		boolean res_t = true;
		boolean res_o = true;

		for (Iterator i = insieme_po.vettorePL.iterator(); i.hasNext(); ) {
			Prezzo p = (Prezzo) i.next();
			// Set on every price so that new prices point at this listino before they are
			// inserted.
			p.setId_listino(getId());
			if (p.getId() == 0) {
				res_o = p.inserisci() && res_o;
			} else res_o = p.modifica() && res_o;
		}

		for (Iterator i = insieme_pt.vettorePL.iterator(); i.hasNext(); ) {
			Prezzo p = (Prezzo) i.next();
			p.setId_listino(getId());
			if (p.getId() == 0) {
				res_t = p.inserisci() && res_t;
			} else res_t = p.modifica() && res_t;
		}


		// As in inserisci, the trace row is written only when every price save succeeded.
		if (res_t && res_o) {

			String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES" +
					"('" + MyDesktopWindow.profilo.id + "','mtra_listini','" + getId() + "',NOW(),'MOD','" + sqlStringa(query_mod) + "')";

			boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);

			if (!r_trace) {
				if (!da_fuori) {
					Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK");
				}
				MyTrace.log.severe("Modifica mtra_listini non riuscita per trace");
				Configurazioni.eccezione.gestisci("3.3", null);
				return false;
			}

			if (!da_fuori) {

				String q_commit = "COMMIT";
				boolean r_commit = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);

				if (r_commit) {
					return true;
				} else {
					MyTrace.log.severe("Modifica mtra_listini non riuscito per commit");
					Configurazioni.eccezione.gestisci("3.4", null);
					return false;
				}

			} else {
				return true;
			}

		} else {

			String q_rollback = "ROLLBACK";
			boolean r_commit = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_rollback);
			MyTrace.log.severe("Inserimento mtra_listini non riuscito per trace");
			Configurazioni.eccezione.gestisci("2.3", null);
			return false;

		}
	}

	/**
	 * Replaces both sets and the Anagrafica with fresh objects, so changes not yet saved are lost.
	 * With id 7, insieme_po loads using " WHERE mtra_prezzi.id_opzione !=0 AND
	 * mtra_prezzi.id_listino=7". A price row with both id_opzione and id_tratta nonzero lands in
	 * both sets; one with both zero lands in neither.
	 */
	public void selezionaDati() {

		setInsieme_po(new InsiemePrezzi());
		String w = " WHERE mtra_prezzi.id_opzione !=0 AND mtra_prezzi.id_listino=" + getId();
		insieme_po.caricamento(w, "");

		setInsieme_pt(new InsiemePrezzi());
		String w2 = " WHERE mtra_prezzi.id_tratta !=0 AND mtra_prezzi.id_listino=" + getId();
		insieme_pt.caricamento(w2, "");

		setAnagrafica(new Anagrafica());
		getAnagrafica().seleziona_da_id(getId_anagrafica());

	}

	/**
	 * Deletes only the mtra_listini row; no Prezzo is touched here. On a failed DELETE or trace
	 * insert it sends ROLLBACK when da_fuori is false.
	 */
	public boolean elimina(boolean da_fuori) {

		if (!da_fuori) {
			String q_start = "START TRANSACTION;";
			boolean r_start = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
		}

		String query_del = "DELETE FROM mtra_listini WHERE idListino=" + getId();

		boolean r_del = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_del);

		if (!r_del) {
			if (!da_fuori) {
				Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK");
			}
			MyTrace.log.severe("Delete mtra_listini non riuscito");
			Configurazioni.eccezione.gestisci("2.2", null);
			return false;
		}

		// Written after the DELETE and still uses getId(), which keeps the deleted key.
		String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES" +
				"('" + MyDesktopWindow.profilo.id + "','mtra_listini','" + getId() + "',NOW(),'DEL','" + sqlStringa(query_del) + "')";

		boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);

		if (!r_trace) {
			if (!da_fuori) {
				Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK");
			}
			MyTrace.log.severe("DElete mtra_listini non riuscito per trace");
			Configurazioni.eccezione.gestisci("2.3", null);
			return false;
		}

		// As in the other writers, COMMIT is sent only for a transaction this method opened.
		if (!da_fuori) {

			String q_commit = "COMMIT";
			boolean r_commit = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);

			if (r_commit) {
				return true;
			} else {
				MyTrace.log.severe("Delete mtra_listini non riuscito per commit");
				Configurazioni.eccezione.gestisci("2.4", null);
				return false;
			}

		} else {
			return true;
		}
	}

	/**
	 * Doubles backslashes and single quotes so the value can sit inside a quoted SQL literal; for
	 * example l'a\b becomes l''a\\b. String.valueOf turns a null field into the text null.
	 */
	private static String sqlStringa(String s) {
		return String.valueOf(s).replace("\\", "\\\\").replace("'", "''");
	}

	/**
	 * Maps column 0 to contratto through f.si_no, 1 to cf joined to codice_cf, 2 to the company
	 * name, 3 to the list-type name and 4 to the list name. Any other index gives an empty string.
	 */
	Object getColValue(int col) {

		String retVal = "";

		switch (col) {

			case 0:
				retVal = f.si_no(getContratto());
				break;
			case 1:
				retVal = getCf() + getCodice_cf();
				break;
			case 2:
				retVal = getRagione_sociale_cf();
				break;
			case 3:
				retVal = ft.nome_tipologia_listini(getTipologia_listino());
				break;
			case 4:
				try {
					// Padding with spaces lets replaceAll match a null name exactly: null gives "
					// null ", which becomes "". A real name such as x comes back as " x ", still
					// padded.
					retVal = (" " + getNome_listino() + " ").replaceAll(" null ", "");
				} catch (Exception e) {

				}
				break;
			default:
				retVal = "";

		}

		return retVal;
	}

}
