/*
 * Runs a caller-supplied SQL query and turns each row into a giacenza_pedane with the customer id,
 * pallet total and company name. The results are stored in vettoreGiacenza_pedane and the count is
 * returned. The query must return id_anagrafica, somma and ragione_sociale, and may also return
 * idanagrafica. On failure the list is emptied, the error is logged and reported, and 0 is
 * returned.
 */
package lorbelor.pedane_giacenze;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.MyTrace;

public class InsiemeGiacenzaPedane {

	public Vector vettoreGiacenza_pedane = new Vector();
        int colCount;
        public String[] headers;


	public int caricamento(String query){
               vettoreGiacenza_pedane=new Vector();
            try {
                  ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
                    while (res.next()) {
                               giacenza_pedane g=new giacenza_pedane();
                               g.setId_cliente(res.getInt("id_anagrafica"));
                                // la colonna idanagrafica del vettore può mancare nella query
                                try{
                                // If this lookup throws, id_fornitore keeps its default of 0 and
                                // the row is still added.
                                g.setId_fornitore(res.getInt("idanagrafica"));
                               }catch(Exception e){
                               }
                               g.setQuantita_pedane(res.getInt("somma"));
                               g.setRagione_cliente(res.getString("ragione_sociale"));
                                vettoreGiacenza_pedane.addElement(g);
                        }
                       Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
               } catch (Exception e) {
                   // Partial results are dropped, so the returned size is 0 whenever any row
                   // fails.
                   vettoreGiacenza_pedane = new Vector();
                   MyTrace.log.severe("Seleziona Giacenze non riuscito");
                   Funzioni.inviaBugPerEmail(e);
                   Funzioni.LogStackTrace(e);
                   Configurazioni.eccezione.gestisci("4.2", null);
               }

                return  vettoreGiacenza_pedane.size();
        }
}
