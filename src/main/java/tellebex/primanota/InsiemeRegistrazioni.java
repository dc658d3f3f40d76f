/*
 * Loads journal registrations from the database into a Vector of Registrazione objects, one per
 * row. The registro table is left-joined with party, bank, VAT register and accounting causal
 * tables, so each object also carries the related codes and descriptions. Callers supply the WHERE
 * and ORDER BY fragments, and caricamento_veloce rebuilds the vector on every call. It returns how
 * many registrations were loaded, and 0 after any failure.
 */
package tellebex.primanota;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.Money;
import utils.MyTrace;

/**
 * Questa classe contiene un vettore di elementi di tipo Registrazione.
 *
 */
public class InsiemeRegistrazioni
{

	/**
	 * Filled only by caricamento_veloce, which assigns a fresh Vector on every call, so a
	 * reference taken before a reload keeps the old rows.
	 */
	public Vector vettoreRegistrazioni = new Vector();
	int colCount;
	public String[] headers;

	public int caricamento_veloce(String where, String order_by)
	{
		// Reset first so a repeated call does not append to the rows of the previous one.
		vettoreRegistrazioni = new Vector();
		// Left joins keep registrations with no party, bank, VAT register or causal; the joined
		// columns are then SQL NULL, which getInt reads as 0 and getString as null. The aliases
		// give the joined columns the names read in the loop below.
		String query = "SELECT registro.*,anag_anagrafica.ragione_sociale ,anag_anagrafica.codice, anag_banche.descrizione as desc_banca, anag_banche.IBAN as iban_banca,"
				+ "conf_causale_contabile.codice as codice_causale, conf_registri_iva.codice as codice_ri, conf_causale_contabile.id_modelli_cc as id_tipo_modello "
				+ " FROM registro  LEFT JOIN anag_anagrafica on registro.id_anagrafica=anag_anagrafica.idanagrafica  LEFT JOIN anag_banche ON registro.id_banca_appoggio=anag_banche.idAnag_banche  LEFT JOIN conf_registri_iva on registro.id_conf_registri_iva=conf_registri_iva.idconf_registri_iva "
				+ " LEFT JOIN conf_causale_contabile on registro.id_causale_contabile=conf_causale_contabile.idcausale_contabile LEFT JOIN conf_modello_causale_contabile ON conf_causale_contabile.id_modelli_cc=conf_modello_causale_contabile.id ";
		// Both fragments are appended as given and must carry their own keywords, e.g. "where
		// num_reg>10" and "order by num_reg"; an empty string adds only a space.
		query += " " + where;
		query += " " + order_by;
		try
		{
			ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
			while (res.next())
			{
				Registrazione r = new Registrazione();
				r.setIdregistro(res.getInt("idregistro"));
				r.setNum_reg(res.getInt("num_reg"));
				r.setData_reg(res.getString("data_reg"));
				r.setNum_doc(res.getString("num_doc"));
				r.setData_doc(res.getString("data_doc"));
				r.setAnno_prot(res.getInt("anno_prot"));
				r.setId_causale_contabile_e_basta(res.getInt("id_causale_contabile"));
				r.setCodice_causale_contabile(res.getString("codice_causale"));
				r.setTipo_cf(res.getString("tipo_cf"));
				r.setId_anag_e_basta(res.getInt("id_anagrafica"));
				r.setRagione_sociale_cf(res.getString("ragione_sociale"));
				r.setCodice_cf(res.getString("codice"));
				r.setImporto_doc(new Money(res.getDouble("importo_doc")));
				r.setId_registro_iva(res.getInt("id_conf_registri_iva"));
				r.setId_trattamento_economico(res.getInt("id_conf_trattamento_economico"));
				r.setNote(res.getString("note"));
				r.setIban_cf(res.getString("iban_cf"));
				r.setId_banca_appoggio(res.getInt("id_banca_appoggio"));
				r.setDesc_banca(res.getString("desc_banca"));
				r.setIban_banca(res.getString("iban_banca"));
				r.setAnno_reg(res.getInt("anno_reg"));
				r.setProtocollo_iva(res.getInt("protocollo_iva"));
				r.setIva_proporzionale(res.getInt("iva_proporzionale"));
				r.setId_tipo_modello(res.getInt("id_tipo_modello"));
				r.setCodice_ri(res.getString("codice_ri"));

				vettoreRegistrazioni.addElement(r);
			}
			Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
		}
		catch (Exception e)
		{
			// Rows read before the failure are discarded, so the caller gets 0 instead of a
			// partial list.
			vettoreRegistrazioni = new Vector();
			MyTrace.log.severe("Seleziona Registrazioni non riuscito");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			Configurazioni.eccezione.gestisci("4.2", null);
		}
		// 0 both when nothing matches and when the query failed.
		return vettoreRegistrazioni.size();

	}

}
