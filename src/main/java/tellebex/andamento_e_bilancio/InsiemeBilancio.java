/*
 * Loads balance records from an SQL query into a vector of Bilancio objects and returns how many
 * were read. caricamento runs the query on the shared connection from Configurazioni and copies
 * nome_bilancio, descrizione and id from each row.
 */
package tellebex.andamento_e_bilancio;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;

public class InsiemeBilancio {

    public Vector vettoreBilanci;
    int colCount;
    public String[] headers;
    public double totale_importo = 0;
    public double totale_scadenze = 0;

    public InsiemeBilancio()
    {
        vettoreBilanci = new Vector();
    }

    public int caricamento(String query) {
        ResultSet res;
        // A new vector on every call keeps repeated loads from piling up rows from earlier
        // queries.
        vettoreBilanci = new Vector();
        try {
            res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
            while (res.next()) {
                Bilancio b = new Bilancio();
                b.setNome_bilancio(res.getString("nome_bilancio"));
                b.setDescrizione_bilancio(res.getString("descrizione"));
                b.setId(res.getInt("id"));
                vettoreBilanci.addElement(b);
            }
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        }catch(Exception e){
             // Discarding rows read before the failure means callers see an empty list and a
             // return value of 0, never a partial one.
             vettoreBilanci = new Vector();
                utils.MyTrace.log.severe("Seleziona bilancio non riuscito");
                Funzioni.inviaBugPerEmail(e);
                Funzioni.LogStackTrace(e);
                Configurazioni.eccezione.gestisci("4.2", null);
        }
        System.out.println("La dimenzione è " + vettoreBilanci.size());
        return vettoreBilanci.size();
    }
}
