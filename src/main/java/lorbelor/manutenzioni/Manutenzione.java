/*
 * Holds one vehicle maintenance record, plus joined display fields, and writes it back to
 * mtra_manutenzioni. inserisci, modifica and elimina (which only sets abilita to 0) each open and
 * commit their own transaction when da_fuori is false. When da_fuori is true they rely on a
 * transaction opened by the caller. Each write also stores the executed SQL in sys_trace. Attached
 * warehouse items in insieme_om are saved with this record's id and their quantity sign flipped,
 * and seleziona_dettagli flips it again after loading. getColValue and getColValueReport turn the
 * record into cell text by column index.
 */
package lorbelor.manutenzioni;

import controlling.analitica_operativa.AnaliticaOperativaVDA;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import lorbelor.magazzino_manutenzione.InsiemeOggettiMagazzinoManutenzione;
import lorbelor.magazzino_manutenzione.OggettoMagazzinoManutenzione;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.MyTrace;

public class Manutenzione {
	private int idManutenzione;
	private int id_mezzo;
	private int eseguita;
	private int id_anagrafica;
	private String data;
	private String descrizione;
	private String note;
	private String targa;
	private String descrizione_mezzo;
	private String trattore_semirimorchio;
	private String ragione_sociale;
	private String codice_fornitore;
	private String ddi;
	private double chilometri;
	/**
	 * Both costs start at zero, so a new record can be inserted without setting them.
	 */
	public Money costo_previsto = new Money(BigDecimal.ZERO);
	public Money costo_totale = new Money(BigDecimal.ZERO);
	private InsiemeOggettiMagazzinoManutenzione insieme_om;
	/**
	 * The list of warehouse items that svuotaOM deletes; it must be set before svuotaOM or elimina
	 * runs.
	 */
	private Vector v_el;
	FunzioniDate fda;
	Funzioni f = new Funzioni();
	public AnaliticaOperativaVDA analitica_manutenzione;
	public int id_centro_responsabilita;

	public Manutenzione() {
		fda = new FunzioniDate();
	}

	/**
	 * Doubles backslashes and single quotes so the value can sit inside a quoted SQL literal, e.g.
	 * a'b becomes a''b. A null input stays null and is concatenated as the text null.
	 */
	private static String testoSql(String s) {
		if (s == null)
			return null;
		return s.replace("\\", "\\\\").replace("'", "''");
	}

	public int getIdManutenzione() {
		return idManutenzione;
	}

	public void setIdManutenzione(int idManutenzione) {
		this.idManutenzione = idManutenzione;
	}

	public Vector getV_el() {
		return v_el;
	}

	public void setV_el(Vector v_el) {
		this.v_el = v_el;
	}

	public int getId_mezzo() {
		return id_mezzo;
	}

	public void setId_mezzo(int id_mezzo) {
		this.id_mezzo = id_mezzo;
	}

	public Money getCosto_previsto() {
		return costo_previsto;
	}

	public void setCosto_previsto(Money costo_previsto) {
		this.costo_previsto = costo_previsto;
	}

	public Money getCosto_totale() {
		return costo_totale;
	}

	public void setCosto_totale(Money costo_totale) {
		this.costo_totale = costo_totale;
	}

	public int getId_anagrafica() {
		return id_anagrafica;
	}

	public void setId_anagrafica(int id_anagrafica) {
		this.id_anagrafica = id_anagrafica;
	}

	public String getCodice_fornitore() {
		return codice_fornitore;
	}

	public void setCodice_fornitore(String codice_fornitore) {
		this.codice_fornitore = codice_fornitore;
	}

	public String getRagione_sociale() {
		return ragione_sociale;
	}

	public void setRagione_sociale(String ragione_sociale) {
		this.ragione_sociale = ragione_sociale;
	}

	public String getDdi() {
		return ddi;
	}

	public void setDdi(String ddi) {
		this.ddi = ddi;
	}

	public String getData() {
		return data;
	}

	/**
	 * Returns the stored date converted by fda.gira_data.
	 */
	public String getData_it() {
		return fda.gira_data(getData());
	}

	public void setData(String data_scadenza) {
		this.data = data_scadenza;
	}

	public int getEseguita() {
		return eseguita;
	}

	public void setEseguita(int eseguita) {
		this.eseguita = eseguita;
	}

	public String getDescrizione() {
		return descrizione;
	}

	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}

	public String getDescrizione_mezzo() {
		return descrizione_mezzo;
	}

	public void setDescrizione_mezzo(String descrizione_mezzo) {
		this.descrizione_mezzo = descrizione_mezzo;
	}

	public String getT_S() {
		return trattore_semirimorchio;
	}

	public void setT_S(String trattore_semirimorchio) {
		this.trattore_semirimorchio = trattore_semirimorchio;
	}

	public int getId_centro_responsabilita() {
		return id_centro_responsabilita;
	}

	public void setId_centro_responsabilita(int id_centro_responsabilita) {
		this.id_centro_responsabilita = id_centro_responsabilita;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getTarga() {
		return targa;
	}

	public void setTarga(String targa) {
		this.targa = targa;
	}

	public InsiemeOggettiMagazzinoManutenzione getInsieme_om() {
		return insieme_om;
	}

	public void setInsieme_om(InsiemeOggettiMagazzinoManutenzione insieme_om) {
		this.insieme_om = insieme_om;
	}

	public double getChilometri() {
		return chilometri;
	}

	public void setChilometri(double chilometri) {
		this.chilometri = chilometri;
	}

	public AnaliticaOperativaVDA getAnalitica_manutenzione() {
		return analitica_manutenzione;
	}

	public void setAnalitica_manutenzione(AnaliticaOperativaVDA analitica_manutenzione) {
		this.analitica_manutenzione = analitica_manutenzione;
	}

	/**
	 * With da_fuori true no START TRANSACTION or COMMIT is issued, but ROLLBACK is still sent on
	 * failure, which affects the caller's whole transaction.
	 */
	public boolean inserisci(boolean da_fuori) {
		if (!da_fuori) {
			String q_start = "START TRANSACTION;";
			Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
		}
		// Text fields are passed through testoSql and quoted, both costs are written unquoted, and
		// abilita is always set to 1 for a new row.
		String query_inserimento = "INSERT INTO mtra_manutenzioni(id_mezzo,data,eseguita,descrizione,note,chilometri,costo_previsto,abilita,costo_totale,id_anagrafica)  VALUES ("
				+ getId_mezzo() + "," + " '" + testoSql(getData()) + "', " + " '" + getEseguita() + "', " + " '"
				+ testoSql(getDescrizione()) + "', " + " '" + testoSql(getNote()) + "', " + " '"
				+ getChilometri() + "', " + " " + getCosto_previsto() + ",1, " + " " + getCosto_totale() + ", " + " "
				+ f.zero_to_null(getId_anagrafica()) + " " + ")";
		boolean r_ins = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_inserimento);

		if (!r_ins) {
			String q_rollback = "ROLLBACK";
			Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_rollback);
			MyTrace.log.severe("Inserimento manutenzione lorbelor non riuscito");
			Configurazioni.eccezione.gestisci("2.2", null);
			return false;
		}
		// Reads the id generated by the INSERT just executed on the same connection; id_inserito
		// stays 0 if no row comes back.
		String strSQL = "SELECT @@identity FROM mtra_manutenzioni";
		ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(strSQL);
		int id_inserito = 0;
		try {
			while (res.next())
				id_inserito = res.getInt("@@identity");
		} catch (Exception e) {
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			e.printStackTrace();
		}
		Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
		setIdManutenzione(id_inserito);

		boolean ris_om = true;
		/* OGGETTI MAGAZZINO */
		if (getInsieme_om() != null && !getInsieme_om().vettoreOM.isEmpty()) {
			Iterator i = getInsieme_om().vettoreOM.iterator();
			while (i.hasNext()) {
				OggettoMagazzinoManutenzione om = (OggettoMagazzinoManutenzione) i.next();
				om.setId_ddu(id_inserito);
				// The quantity object on each item is replaced by its negation before saving.
				// Calling inserisci twice on the same items flips the sign back.
				om.setQuantita(om.getQuantita().negate());
				// om.inserisci is evaluated before ris_om, so every item is attempted even after
				// an earlier one failed.
				ris_om = om.inserisci(true) && ris_om;
			}
		}
		if (!ris_om) {
			String q_rollback = "ROLLBACK";
			Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_rollback);
			MyTrace.log.severe("Inserimento oggetti magazzino manutenzione non riuscito");
			return false;
		}
		/* SCRIVO NELLA TRACE */
		String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"
				+ MyDesktopWindow.profilo.id + "','mtra_manutenzioni','" + getIdManutenzione()
				+ "',NOW(),'INS','" + testoSql(query_inserimento) + "')";
		boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
		if (!r_trace) {
			String q_rollback = "ROLLBACK";
			Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_rollback);
			MyTrace.log.severe("Inserimento mtra_manutenzioni non riuscito per trace");
			Configurazioni.eccezione.gestisci("2.3", null);
			return false;
		}
		if (!da_fuori) {
			String q_commit = "COMMIT";
			boolean r_commit = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
			if (r_commit == true)
				return true;
			MyTrace.log.severe("Inserimento mtra_scadenziario_manutenzioni non riuscito per commit");
			Configurazioni.eccezione.gestisci("2.4", null);
			return false;
		} else
			return true;

	}

	/**
	 * Unlike inserisci, this does not check insieme_om for null, so it must already be loaded,
	 * e.g. by seleziona_dettagli, or set.
	 */
	public boolean modifica(boolean da_fuori) {
		if (!da_fuori) {
			String q_start = "START TRANSACTION;";
			Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
		}

		// Every column is rewritten from the current fields, keyed by idManutenzione, so that id
		// must already be set.
		String query_modifica = "UPDATE mtra_manutenzioni SET id_mezzo='" + getId_mezzo() + "', " + " data='"
				+ testoSql(getData()) + "', " + " eseguita='" + getEseguita() + "', " + " descrizione='"
				+ testoSql(getDescrizione()) + "', " + " note='" + testoSql(getNote()) + "', "
				+ " costo_previsto='" + getCosto_previsto() + "', " + " costo_totale='" + getCosto_totale() + "', "
				+ " id_anagrafica=" + f.zero_to_null(getId_anagrafica()) + ", " + " chilometri='" + getChilometri()
				+ "' " + " where idManutenzione='" + getIdManutenzione() + "'";
		boolean res = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_modifica);
		if (!res) {
			String q_rollback = "ROLLBACK";
			Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_rollback);

			MyTrace.log.severe("Modifica mtra_manutenzioni non riuscita");
			Configurazioni.eccezione.gestisci("3.2", null);
			return false;
		}
		boolean ris_om = true;
		/* OGGETTI MAGAZZINO */
		Iterator i = getInsieme_om().vettoreOM.iterator();
		while (i.hasNext()) {
			OggettoMagazzinoManutenzione om = (OggettoMagazzinoManutenzione) i.next();
			om.setId_ddu(getIdManutenzione());
			om.setQuantita(om.getQuantita().negate());
			// Items with id 0 have not been stored yet and are inserted; all others are updated in
			// place.
			if (om.getId() == 0)
				ris_om = om.inserisci(true) && ris_om;
			else
				ris_om = om.modifica(true) && ris_om;
		}
		if (!ris_om) {
			String q_rollback = "ROLLBACK";
			Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_rollback);
			MyTrace.log.severe("Modifica oggetti magazzino manutenzione non riuscita");
			return false;
		}
		/* SCRIVO NELLA TRACE */
		String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"
				+ MyDesktopWindow.profilo.id + "','mtra_manutenzioni','" + getIdManutenzione()
				+ "',NOW(),'MOD','" + testoSql(query_modifica) + "')";
		boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
		if (!r_trace) {
			MyTrace.log.severe("Modifica mtra_manutenzioni non riuscita per trace");
			Configurazioni.eccezione.gestisci("3.3", null);
			return false;
		}

		if (!da_fuori) {
			String q_commit = "COMMIT";
			boolean r_commit = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
			if (r_commit == true)
				return true;
			MyTrace.log.severe("Modifica mtra_manutenzioni non riuscito per commit");
			Configurazioni.eccezione.gestisci("3.4", null);
			return false;
		}
		return true;

	}

	/**
	 * Deletes each item in v_el through its own elimina inside the current transaction. When
	 * da_fuori is false, it opens and commits its own transaction.
	 */
	public boolean svuotaOM(boolean da_fuori) {
		try {
			if (!da_fuori) {
				String q_start = "START TRANSACTION;";
				Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
			}
			boolean ris_om = true;
			Iterator i = getV_el().iterator();
			while (i.hasNext()) {
				OggettoMagazzinoManutenzione om = (OggettoMagazzinoManutenzione) i.next();
				ris_om = om.elimina(true);
			}
			if (!ris_om) {
				String q_rollback = "ROLLBACK";
				Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_rollback);
				MyTrace.log.severe("DDU_Modifica manutenzioni non riuscita per trace");
				Configurazioni.eccezione.gestisci("3.3", null);
				return false;
			}
			if (!da_fuori) {
				String q_c = "COMMIT";
				Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_c);
			}
			// Once the stored items are removed, the in-memory set is reset to empty to match.
			setInsieme_om(new InsiemeOggettiMagazzinoManutenzione());
			return true;
		} catch (Exception e) {
			return false;
		}

	}

	/**
	 * Marks the row disabled rather than deleting it, then removes its warehouse items through
	 * svuotaOM within the same transaction.
	 */
	public boolean elimina(boolean da_fuori) {
		if (!da_fuori) {
			String q_start = "START TRANSACTION;";
			Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
		}

		String query_elimina = "UPDATE mtra_manutenzioni SET abilita='0' where idManutenzione='" + getIdManutenzione()
				+ "'";
		boolean res = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_elimina);
		if (!res) {
			String q_rollback = "ROLLBACK";
			Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_rollback);
			MyTrace.log.severe("Delete mtra_manutenzioni non riuscito");
			Configurazioni.eccezione.gestisci("2.2", null);
			return false;
		}
		// Passing true keeps svuotaOM inside the transaction opened above instead of committing
		// separately.
		svuotaOM(true);

		/* SCRIVO NELLA TRACE */
		String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"
				+ MyDesktopWindow.profilo.id + "','mtra_manutenzioni','" + getIdManutenzione()
				+ "',NOW(),'DEL','" + testoSql(query_elimina) + "')";
		boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
		if (!r_trace) {
			String q_rollback = "ROLLBACK";

			Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_rollback);
			MyTrace.log.severe("Del mtra_manutenzioni non riuscito per trace");
			Configurazioni.eccezione.gestisci("2.3", null);
			return false;
		}
		if (!da_fuori) {
			String q_commit = "COMMIT";
			boolean r_commit = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
			if (r_commit == true)
				return true;
			else {
				MyTrace.log.severe("DEL mtra_manutenzioni non riuscito per commit");
				Configurazioni.eccezione.gestisci("2.4", null);
				return false;
			}
		}
		return true;
	}

	/**
	 * Loads the warehouse items linked through id_ddu and negates each quantity, reversing the
	 * sign applied when they were saved.
	 */
	public void seleziona_dettagli() {
		String w = " WHERE id_ddu=" + getIdManutenzione();
		setInsieme_om(new InsiemeOggettiMagazzinoManutenzione());
		getInsieme_om().caricamento(w, "");
		Iterator i = getInsieme_om().vettoreOM.iterator();
		while (i.hasNext()) {
			OggettoMagazzinoManutenzione om = new OggettoMagazzinoManutenzione();
			om = (OggettoMagazzinoManutenzione) i.next();
			om.setQuantita(om.getQuantita().negate());
		}
	}

	/**
	 * Copies columns from the query into this object. If several rows match, the last one wins; if
	 * none match, fields stay unchanged. idManutenzione itself is not read.
	 */
	public void seleziona(String where, String order_by) {
		String query_seleziona = "select mtra_manutenzioni.* from mtra_manutenzioni  ";
		query_seleziona += (" " + where);
		query_seleziona += (" " + order_by);

		ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona);
		try {
			while (res.next()) {
				setCosto_previsto(new Money(res.getDouble("costo_previsto")));
				setCosto_totale(new Money(res.getDouble("costo_totale")));
				setData(res.getString("data"));
				setDescrizione(res.getString("descrizione"));
				setEseguita(res.getInt("eseguita"));
				setId_anagrafica(res.getInt("id_anagrafica"));
				setId_mezzo(res.getInt("id_mezzo"));
				setNote(res.getString("note"));
				setChilometri(res.getDouble("chilometri"));
			}
		} catch (SQLException ex) {
			Logger.getLogger(Manutenzione.class.getName()).log(Level.SEVERE, null, ex);
		}
		Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
	}

	/**
	 * Table cells: 0 date, 1 eseguita through f.si_no, 2 vehicle description, 3 plate, 4
	 * description, 5 supplier name. Any other index gives an empty string.
	 */
	Object getColValue(int col) {
		String retVal = "";
		switch (col) {
		case 0:
			retVal = "" + getData_it();
			break;
		case 1:
			retVal = "" + f.si_no(getEseguita());
			break;
		case 2:
			retVal = "" + getDescrizione_mezzo();
			break;
		case 3:
			retVal = "" + getTarga();
			break;
		case 4:
			retVal = "" + getDescrizione();
			break;
		case 5:
			retVal = "" + getRagione_sociale();
			break;
		default:
			retVal = "";
		}
		return retVal;
	}

	/**
	 * Report cells: 0 date, 1 plate, 2 description, 3 supplier, 4 the document label built by
	 * caricamento, 5 total cost as text. Any other index gives an empty string.
	 */
	public Object getColValueReport(int col) {
		String retVal = "";
		switch (col) {
		case 0:
			retVal = "" + getData_it();
			break;
		case 1:
			retVal = "" + getTarga();
			break;
		case 2:
			retVal = "" + getDescrizione();
			break;
		case 3:
			retVal = "" + getRagione_sociale();
			break;
		case 4:
			retVal = "" + getDdi();
			break;
		case 5:
			retVal = "" + getCosto_totale();
			break;
		default:
			retVal = "";
		}
		return retVal;
	}

}
