/*
 * Loads article groups with one SELECT that joins mmag_gruppi to pc_conti_5 three times, once for
 * each account link, and adds a WHERE and an ORDER BY supplied by the caller. caricamento turns
 * each row into a GruppoArticoli, fills the public vettoreGruppi with them and returns how many it
 * read. On any exception the list is emptied and the error is logged, emailed and reported with
 * code 4.2.
 */
package magazzino.gruppi;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.ArrayList;

import utils.Funzioni;
import utils.MyTrace;

public class InsiemeGruppiArticoli 
{
	public ArrayList<GruppoArticoli> vettoreGruppi = new ArrayList<GruppoArticoli>();
	int colCount;
	public String[] headers;
	
	Funzioni f = new Funzioni();	
	
	public int caricamento(String where, String order_by) 
	{
		vettoreGruppi= new ArrayList<GruppoArticoli>();
		String query=
			"SELECT mmag_gruppi.*, " +
				"conto_stock.cdconto as cd_conto_stock, " +
				" conto_stock.descrizione as desc_conto_stock, " +
				" conto_ci.cdconto as cd_conto_c, " +
				" conto_ci.descrizione as desc_conto_c, " +
				" conto_ri.cdconto as cd_conto_r, " +
				" conto_ri.descrizione as desc_conto_r " +
				" FROM mmag_gruppi " +
				" LEFT JOIN pc_conti_5 as conto_stock" +
				" ON mmag_gruppi.id_conto_stock=conto_stock.idconto5 " +
				" LEFT JOIN pc_conti_5 as conto_ci" +
				" ON mmag_gruppi.id_conto_costi=conto_ci.idconto5" +
				" LEFT JOIN pc_conti_5 as conto_ri" +
				" ON mmag_gruppi.id_conto_ricavi=conto_ri.idconto5";
		// where and order_by are appended raw after a space, so each must carry its own keyword
		// (WHERE ..., ORDER BY ...) or be empty.
		query += " " + where + " " + order_by;
		try 
		{
			ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query);
			// LEFT JOIN keeps groups with no linked account; for those, the code and description
			// columns read as null and the ids as 0.
			while(res.next())
			{
				GruppoArticoli a= new GruppoArticoli();
				a.setId(res.getInt("id"));
				a.setId_conto_stock(res.getInt("id_conto_stock"));
				a.setCodice_conto_stock(res.getString("cd_conto_stock"));
				a.setDesc_conto_stock(res.getString("desc_conto_stock"));
				a.setId_conto_c(res.getInt("id_conto_costi"));
				a.setCodice_conto_c(res.getString("cd_conto_c"));
				a.setDesc_conto_c(res.getString("desc_conto_c"));
				a.setDescrizione(res.getString("descrizione"));
				a.setNome(res.getString("nome"));
				a.setId_conto_r(res.getInt("id_conto_ricavi"));
				a.setCodice_conto_r(res.getString("cd_conto_r"));
				a.setDesc_conto_r(res.getString("desc_conto_r"));
				vettoreGruppi.add(a);
			}
			Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
		}
		catch (Exception e) 
		{
			// Rows read before the failure are dropped, so the method returns 0 instead of a
			// partial count.
			vettoreGruppi = new ArrayList<GruppoArticoli>();	
			MyTrace.log.severe("Seleziona Gruppi  non riuscito");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			Configurazioni.eccezione.gestisci("4.2", null);
		}
		return vettoreGruppi.size();
	}
}
