/*
 * Loads warehouse articles from the database into a list, one Articolo per row of a query. The
 * query joins each article with its group, unit of measure, purchase and sales VAT rates, and the
 * stock, cost and revenue accounts taken from the group. It also joins the price from price list
 * 1. Callers pass their own filter and ordering, then read the filled list or the returned count.
 */
package magazzino.articoli;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.ArrayList;

import magazzino.listini.PrezzoListino;

import utils.Funzioni;
import utils.Money;

public class InsiemeArticoli {
	/**
	 * Replaced on every load, so callers holding the old reference keep the previous rows.
	 */
	public ArrayList<Articolo> vettoreArticoli = new ArrayList<Articolo>();
	int colCount;
	public String[] headers;

	/**
	 * Builds and runs the query, maps each row to an Articolo and returns how many were loaded.
	 * The where and order_by arguments are appended verbatim after a space, so they must include
	 * their own WHERE and ORDER BY keywords. An empty string adds nothing.
	 */
	public int caricamento(String where, String order_by) {

		vettoreArticoli = new ArrayList<Articolo>();

		// All joins are LEFT, so an article with no group, unit, rate, account or base price is
		// still returned. JDBC reads the missing ids and prices as 0, and the missing codes and
		// descriptions as null.
		String query = "SELECT mmag_articoli.*, "
				+ "conf_unita_di_misura.codice as codice_um, "
				+ " iva_acquisti.codice as codice_iva_acquisti, "
				+ " iva_vendite.codice as codice_iva_vendite, "

				+ " mmag_gruppi.nome as nome_gruppo, mmag_gruppi.descrizione as descrizione_gruppo, "

				+ " conto_stock.cdconto as cd_conto_stock, "
				+ " conto_stock.descrizione as desc_conto_stock, "

				+ " conto_ci.cdconto as cd_conto_c, "
				+ " conto_ci.descrizione as desc_conto_c, "

				+ " conto_ri.cdconto as cd_conto_r, "
				+ " conto_ri.descrizione as desc_conto_r, "
				

				+ " listino_base.id as id_prezzo, "
				+ " listino_base.prezzo as prezzo_base, "

				+ " mmag_gruppi.id_conto_stock as id_conto_stock, "
				+ " mmag_gruppi.id_conto_costi as id_conto_c, "
				+ " mmag_gruppi.id_conto_ricavi as id_conto_r "
				+ " FROM mmag_articoli LEFT JOIN mmag_gruppi on mmag_articoli.id_gruppo=mmag_gruppi.id "
				+ " LEFT JOIN conf_unita_di_misura ON mmag_articoli.id_unita_di_misura=conf_unita_di_misura.id "
				+ " LEFT JOIN conf_aliquote_iva as iva_acquisti ON mmag_articoli.id_aliquota=iva_acquisti.idAliquota "
				+ " LEFT JOIN conf_aliquote_iva as iva_vendite ON mmag_articoli.id_aliquota_vendite=iva_vendite.idAliquota "
				+ " LEFT JOIN pc_conti_5 as conto_stock ON mmag_gruppi.id_conto_stock=conto_stock.idconto5 "
				+ " LEFT JOIN pc_conti_5 as conto_ci ON mmag_gruppi.id_conto_costi=conto_ci.idconto5"
				+ " LEFT JOIN pc_conti_5 as conto_ri ON mmag_gruppi.id_conto_ricavi=conto_ri.idconto5"
				+ " LEFT JOIN (select  mmag_listino.id,mmag_listino.prezzo,mmag_listino.id_articolo FROM mmag_listino "
				+ "WHERE id_listino=1) as listino_base ON mmag_articoli.id=listino_base.id_articolo "
				;
		query += " " + where;
		query += " " + order_by;

		try {
			// The result set is closed only on the success path, after the loop has finished.
			ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
			while (res.next()) {
				Articolo a = new Articolo();
				a.setId(res.getInt("id"));
				a.setCodice_articolo(res.getString("codice_articolo"));
				a.setId_gruppo(res.getInt("id_gruppo"));
				a.setDescrizione(res.getString("descrizione"));
				a.setId_um(res.getInt("id_unita_di_misura"));
				a.setCod_barre(res.getString("codice_a_barre"));
				a.setNote(res.getString("note"));

				a.setId_aliquota(res.getInt("id_aliquota"));
				a.setId_aliquota_vendite(res.getInt("id_aliquota_vendite"));

				a.setNome_gruppo(res.getString("nome_gruppo"));
				a.setCodice_um(res.getString("codice_um"));
				a.setDescrizione_gruppo(res.getString("descrizione_gruppo"));
				a.setCodice_aliquota_acquisti(res.getString("codice_iva_acquisti"));
				a.setCodice_aliquota_vendite(res.getString("codice_iva_vendite"));                             
								
				// The decimal counts are read before the Money values are built, because both the
				// last purchase cost and the base price take their precision from the article's
				// decimali_prezzo.
				a.setDecimali_quantita(res.getInt("decimali_quantita"));
				a.setDecimali_prezzo(res.getInt("decimali_prezzo"));								
				a.setUltimo_costo_acquisto(new Money(res.getDouble("ultimo_costo_di_acquisto"),a.getDecimali_prezzo()));

				// Each article gets a fresh base-price entry fixed to price list 1, matching the
				// subquery filter id_listino=1. Its id is 0 when the article has no base price.
				a.setPl(new PrezzoListino());
				a.getPl().setId(res.getInt("id_prezzo"));
				a.getPl().setPrezzo_listino(new Money(res.getDouble("prezzo_base"),a.getDecimali_prezzo()));
				a.getPl().setId_articolo(res.getInt("id"));
				a.getPl().setId_listino(1);
				
				a.setId_conto_stock(res.getInt("id_conto_stock"));			
				a.setCodice_conto_stock(res.getString("cd_conto_stock"));
				a.setDesc_conto_stock(res.getString("desc_conto_stock"));
				a.setId_conto_c(res.getInt("id_conto_c"));
				a.setCodice_conto_c(res.getString("cd_conto_c"));
				a.setDesc_conto_c(res.getString("desc_conto_c"));
				a.setId_conto_r(res.getInt("id_conto_r"));
				a.setCodice_conto_r(res.getString("cd_conto_r"));
				a.setDesc_conto_r(res.getString("desc_conto_r"));

				vettoreArticoli.add(a);

			}

			Configurazioni.getIstanza().connessione.ChiudiResultSet(res);

		} catch (Exception e) {
			// On any failure the partial list is discarded, so the method returns 0 rather than a
			// truncated count.
			vettoreArticoli = new ArrayList<Articolo>();
			utils.MyTrace.log.severe("Seleziona Articoli non riuscito");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			Configurazioni.eccezione.gestisci("4.2", null);
		}

		return vettoreArticoli.size();

	}

}
