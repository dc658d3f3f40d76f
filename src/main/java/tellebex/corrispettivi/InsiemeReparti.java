/*
 * Runs a SQL query and turns each row into a Reparto, filling in the aliquota code and percentage
 * and the account code and description looked up by id through Funzioni. It returns how many
 * departments were loaded.
 */
package tellebex.corrispettivi;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.MyTrace;

public class InsiemeReparti {
	public Vector vettoreReparti=new Vector();
	int colCount;
	public String[] headers;
	Funzioni f= new Funzioni();

	public int caricamento( String query) {
		// Reset on every call, so loading again replaces the previous list instead of adding to
		// it.
		vettoreReparti=new Vector();
                int contatore=0;
		try {
			ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
			while (res.next()) {
                            contatore++;
                            Reparto r=new Reparto();
                            r.setId_aliquota(res.getInt("id_aliquota"));
                            r.setId_conto_5(res.getInt("id_conto_5"));
                            r.setId_cc(res.getInt("id_cc"));
                            r.setIdreparto(res.getInt("idreparto"));
                            r.setNome_reparto(res.getString("nome_reparto"));
                            // These lookups use the ids set just above, so those setters must run
                            // first.
                            r.setCodice_aliquota(f.codice_aliquota_da_id(r.getId_aliquota()));
                            r.setPercentuale_aliquota(f.percentuale_aliquota_da_id(r.getId_aliquota()));
                            r.setCodice_conto(f.codice_conto(r.getId_conto_5()));
                            r.setDescrizione_conto(f.descrizione_conto(r.getId_conto_5()));
                            vettoreReparti.addElement(r);
			}
			Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
		} catch (Exception e) {
			// On any failure the partly filled list is discarded, so the method returns 0. The
			// error is then passed to Configurazioni.eccezione with code "4.2".
			vettoreReparti=new Vector();
			MyTrace.log.severe("Seleziona Reparti non riuscito");
			Funzioni.inviaBugPerEmail(e);
                        Funzioni.LogStackTrace(e);
			Configurazioni.eccezione.gestisci("4.2", null);
		}
        return vettoreReparti.size();
	}
}
