/*
 * Loads maintenance records from the database into vettoreManutenzioni as Manutenzione objects.
 * caricamento runs a grouped query that also gathers vehicle, supplier and delivery-note or
 * invoice data. caricamento_analitica runs a lighter query with only vehicle plate and
 * responsibility centre. caricamento_parametri first collects matching ids through a
 * bound-parameter query and then hands them to caricamento as an IN list. Each loader starts from
 * a fresh Vector and resets it to empty on any exception, so the returned count is the number of
 * records loaded, or 0 after a failure.
 */
package lorbelor.manutenzioni;

import tellebex.configurazioni.Configurazioni;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.MyTrace;

public class InsiemeManutenzioni {
	/**
	 * Replaced, not appended to, by every loader call, so it only ever holds the result of the
	 * latest load.
	 */
	public Vector vettoreManutenzioni;
	int colCount;
	public String[] headers;
	FunzioniDate fda = new FunzioniDate();

	public InsiemeManutenzioni() {
		vettoreManutenzioni = new Vector();
	}

	/**
	 * where is inserted as-is between the joins and GROUP BY, so it must carry its own WHERE
	 * keyword. order_by is appended after GROUP BY and must carry its own ORDER BY.
	 */
	public int caricamento(String where, String order_by) {
		vettoreManutenzioni = new Vector();
		// The joins through mtra_man_magazzino can produce several rows per maintenance. GROUP BY
		// plus GROUP_CONCAT(distinct ...) collapses them into one row, with multiple suppliers,
		// documents and dates joined by commas.
		String query = "SELECT mtra_manutenzioni.*,mtra_mezzi.descrizione as descrizione_mezzo,mtra_mezzi.trattore_semirimorchio,"
				+ "GROUP_CONCAT(distinct anag_anagrafica.ragione_sociale SEPARATOR ',') AS ragione_sociale "
				+ ",GROUP_CONCAT(distinct anag_anagrafica.codice SEPARATOR ',')  as codice_fornitore"
				+ ",GROUP_CONCAT(distinct mtra_man_ddi.id SEPARATOR ',') AS ddi "
				+ ",GROUP_CONCAT(distinct mtra_man_ddi.numero_ddt SEPARATOR ',') AS numero_ddt "
				+ ",GROUP_CONCAT(distinct mtra_man_ddi.data_ddt SEPARATOR ',') AS date_ddt "
				+ ",GROUP_CONCAT(distinct mtra_man_ddi.numero_fattura SEPARATOR ',') AS numero_fatture "
				+ ",GROUP_CONCAT(distinct mtra_man_ddi.data_fattura SEPARATOR ',') AS date_fatture "
				+ ",mtra_mezzi.targa FROM mtra_manutenzioni"
				+ " LEFT JOIN mtra_mezzi ON mtra_manutenzioni.id_mezzo=mtra_mezzi.id_macchina"
				+ " LEFT JOIN mtra_man_magazzino ON mtra_manutenzioni.idManutenzione=mtra_man_magazzino.id_ddu"
				+ " LEFT JOIN mtra_man_ddi ON mtra_man_magazzino.id_ddi=mtra_man_ddi.id "
				+ " LEFT JOIN anag_anagrafica ON mtra_man_ddi.id_anagrafica=anag_anagrafica.idanagrafica ";

		query += (" " + where);
		query += (" group by mtra_manutenzioni.idManutenzione " + order_by);

		try {
			ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
			while (res.next()) {
				Manutenzione sm = new Manutenzione();
				sm.setIdManutenzione(res.getInt("idManutenzione"));
				sm.setId_mezzo(res.getInt("id_mezzo"));
				sm.setData(res.getString("data"));
				sm.setEseguita(res.getInt("eseguita"));
				sm.setDescrizione(res.getString("descrizione"));
				sm.setNote(res.getString("note"));
				sm.setCosto_previsto(new Money(res.getDouble("costo_previsto")));
				sm.setCosto_totale(new Money(res.getDouble("costo_totale")));
				sm.setDescrizione_mezzo(res.getString("descrizione_mezzo"));
				sm.setT_S(res.getString("trattore_semirimorchio"));
				sm.setTarga(res.getString("targa"));
				sm.setChilometri(res.getDouble("chilometri"));
				sm.setId_anagrafica(res.getInt("id_anagrafica"));
				sm.setRagione_sociale(res.getString("ragione_sociale"));
				// Only the start of the concatenated string gets the prefix, so two supplier codes
				// "12,34" become "F12,34".
				sm.setCodice_fornitore("F" + res.getString("codice_fornitore"));
				// The label uses delivery-note number and date when numero_ddt is non-empty,
				// otherwise invoice number and date. With several documents, the whole
				// comma-joined date string is passed to fda.gira_data.
				if (res.getString("numero_ddt") != null && !res.getString("numero_ddt").equals(""))
					sm.setDdi("DDT N°" + res.getString("numero_ddt") + " / " + fda.gira_data(res.getString("date_ddt")));
				else
					sm.setDdi("FAT N°" + res.getString("numero_fatture") + " / "
							+ fda.gira_data(res.getString("date_fatture")));
				vettoreManutenzioni.add(sm);
			}
			Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
		} catch (Exception e) {
			// Partial rows read before the error are discarded, so callers see either a complete
			// list or an empty one.
			vettoreManutenzioni = new Vector();
			MyTrace.log.severe("Seleziona Manutenzioni non riuscito");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			Configurazioni.eccezione.gestisci("4.2", null);
		}
		return vettoreManutenzioni.size();
	}

	/**
	 * No GROUP BY is added here, so order_by follows where directly. Supplier, document label and
	 * vehicle description are left unset on the loaded objects.
	 */
	public int caricamento_analitica(String where, String order_by) {
		vettoreManutenzioni = new Vector();
		String query = "SELECT mtra_manutenzioni.*,  mtra_mezzi.targa, mtra_mezzi.id_macchina, mtra_mezzi.id_centro_di_responsabilita  FROM mtra_manutenzioni "
				+ " LEFT JOIN mtra_mezzi ON mtra_manutenzioni.id_mezzo= mtra_mezzi.id_macchina ";

		query += (" " + where);
		query += (" " + order_by);

		try {
			ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
			while (res.next()) {
				Manutenzione sm = new Manutenzione();
				sm.setIdManutenzione(res.getInt("idManutenzione"));
				sm.setId_mezzo(res.getInt("id_mezzo"));
				sm.setData(res.getString("data"));
				sm.setEseguita(res.getInt("eseguita"));
				sm.setDescrizione(res.getString("descrizione"));
				sm.setNote(res.getString("note"));
				sm.setCosto_previsto(new Money(res.getDouble("costo_previsto")));
				sm.setCosto_totale(new Money(res.getDouble("costo_totale")));
				sm.setTarga(res.getString("targa"));
				sm.setChilometri(res.getDouble("chilometri"));
				sm.setId_centro_responsabilita(res.getInt("id_centro_di_responsabilita"));
				vettoreManutenzioni.add(sm);
			}
			Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
		} catch (Exception e) {
			vettoreManutenzioni = new Vector();
			MyTrace.log.severe("Seleziona Manutenzioni non riuscito");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			Configurazioni.eccezione.gestisci("4.2", null);
		}
		return vettoreManutenzioni.size();
	}

	/** Carica le manutenzioni che soddisfano condizione (con i ? legati a parametri). */
	public int caricamento_parametri(String condizione, String order_by, Object... parametri) {
		// The list starts with "0" so the IN clause is never empty. Matches 5 and 9 give "IN
		// (0,5,9)", and no matches give "IN (0)".
		StringBuilder ids = new StringBuilder("0");
		// Uses the same joins as caricamento so condizione may refer to any of those tables.
		// condizione follows the WHERE keyword, so it must not repeat it.
		String query = "SELECT DISTINCT mtra_manutenzioni.idManutenzione FROM mtra_manutenzioni"
				+ " LEFT JOIN mtra_mezzi ON mtra_manutenzioni.id_mezzo=mtra_mezzi.id_macchina"
				+ " LEFT JOIN mtra_man_magazzino ON mtra_manutenzioni.idManutenzione=mtra_man_magazzino.id_ddu"
				+ " LEFT JOIN mtra_man_ddi ON mtra_man_magazzino.id_ddi=mtra_man_ddi.id "
				+ " LEFT JOIN anag_anagrafica ON mtra_man_ddi.id_anagrafica=anag_anagrafica.idanagrafica WHERE " + condizione;
		try {
			PreparedStatement ps = Configurazioni.getIstanza().connessione.connssl.prepareStatement(query);
			// JDBC parameter indexes start at 1, and parametri must follow the order of the ?
			// marks in condizione.
			for (int i = 0; i < parametri.length; i++)
				ps.setObject(i + 1, parametri[i]);
			ResultSet res = ps.executeQuery();
			while (res.next())
				ids.append(",").append(res.getInt(1));
			res.close();
			ps.close();
		} catch (Exception e) {
			MyTrace.log.severe("Seleziona Manutenzioni non riuscito");
			Funzioni.LogStackTrace(e);
			Configurazioni.eccezione.gestisci("4.2", null);
		}
		return caricamento(" WHERE mtra_manutenzioni.idManutenzione IN (" + ids + ")", order_by);
	}

}
