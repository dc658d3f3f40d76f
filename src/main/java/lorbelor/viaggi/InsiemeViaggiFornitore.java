/*
 * Loads one summary row per trip into ViaggiFornitore objects: the trip's carrier and the sum of
 * the invoice row amounts reached through the trip's orders. Each object is added to both list and
 * lista_fornitori, so the two vectors hold the same references. Neither vector is cleared, so a
 * second call appends to what the first call loaded.
 */
package lorbelor.viaggi;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.Money;
import utils.MyTrace;

public class InsiemeViaggiFornitore {
    public Vector list = new Vector();
    public Vector lista_fornitori = new Vector();

    public InsiemeViaggiFornitore() {
    }

    /**
     * where is appended right after the joins, so it is either empty or a WHERE clause, and
     * order_by follows GROUP BY. Grouping by trip sums the invoice rows of all linked orders. A
     * trip with no invoice rows gets a NULL sum, which getDouble reads as 0.
     */
    public void caricamento_viaggi(String where, String order_by) {
        String query = "SELECT mtra_viaggi.id_viaggio, mtra_viaggi.data_partenza, mtra_viaggi.data_arrivo, mtra_viaggi.desc_breve, mtra_viaggi.numero_viaggio, mtra_viaggi.id_anagrafica, anag_anagrafica.ragione_sociale, ";
        query += "SUM(fatture_attive_righe.importo) as importo_viaggio_in_fattura ";
        query += "FROM mtra_viaggi ";
        query += "LEFT JOIN mtra_ordini_viaggi_rif on mtra_viaggi.id_viaggio=mtra_ordini_viaggi_rif.id_viaggio ";
        query += "LEFT JOIN mtra_ordini_viaggi_righe on mtra_ordini_viaggi_rif.id_ordine=mtra_ordini_viaggi_righe.id_ordine ";
        query += "LEFT JOIN fatture_attive_righe on mtra_ordini_viaggi_righe.id_fa_righe=fatture_attive_righe.idfatture_attive_righe ";
        query += "LEFT JOIN anag_anagrafica on mtra_viaggi.id_anagrafica=anag_anagrafica.idanagrafica ";
        query += where;
        query += " GROUP BY mtra_viaggi.id_viaggio " + order_by;
        try {
            ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
            while (res.next()) {                
                  ViaggiFornitore v_f=new ViaggiFornitore();
                  v_f.setNumero_viaggio(res.getInt("numero_viaggio"));
                  v_f.setId_viaggio(res.getInt("id_viaggio"));
                  v_f.setData_partenza(res.getString("data_partenza"));
                  v_f.setId_fornitore(res.getInt("id_anagrafica"));
                  v_f.setRagione_sociale(res.getString("ragione_sociale"));                  
                  v_f.setData_arrivo(res.getString("data_arrivo"));
                   v_f.setDescrizione(res.getString("desc_breve"));
                   v_f.setRicavo_riga(new Money(res.getDouble("importo_viaggio_in_fattura")));
                   
                    this.list.addElement(v_f);
                    this.lista_fornitori.addElement(v_f);
                
            }
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        } catch (Exception e) {
            MyTrace.log.severe("Seleziona Viaggi non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.2", null);
        }
    }
}
