/*
 * Runs a query supplied by the caller and turns each result row into a Banca, collected in
 * vettoreBanca, then returns how many were loaded. The query must return every column read below.
 * Any exception discards the whole list, reports error 4.2 and returns 0.
 */
package anagrafiche.banche;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.MyTrace;

/**
 *
 * Classe che rappresenta un insieme di banche
 * 
 * 
 */
public class InsiemeBanche {

    public Vector vettoreBanca = new Vector();
    int colCount;
    public String[] headers;
    // Scarica l'elenco delle banche dal db e lo scrive sul vettoreBanca

    public int caricamento(String query) {
        // Each call replaces the vector, so code still holding the previous vettoreBanca keeps the
        // old contents.
        vettoreBanca = new Vector();
        try {
            ResultSet res = tellebex.configurazioni.Configurazioni.getIstanza().connessione.eseguiQuery(query);
            while (res.next()) {
                Banca b = new Banca();
                b.setCap(res.getString("cap"));
                b.setConto(res.getString("conto"));
                b.setIBAN(res.getString("IBAN"));                
                b.setIdAnag_banche(res.getInt("idAnag_banche"));
                // The company id is set to 1 for every row, whatever the query returns.
                b.setId_anag_azienda(1);
                b.setIndirizzo(res.getString("indirizzo"));              
                b.setLocalita(res.getString("localita"));
                b.setProvincia(res.getString("provincia"));
                b.setDescrizione(res.getString("descrizione"));
                
                b.setCodice(res.getString("codice"));
                b.setId_conto(res.getInt("id_conto"));
                vettoreBanca.addElement(b);
            }
            tellebex.configurazioni.Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        } catch (Exception e) {
            // A failure on any row also discards the rows already loaded, so the result is all or
            // nothing.
            vettoreBanca = new Vector();
            MyTrace.log.severe("Seleziona Banca non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            tellebex.configurazioni.Configurazioni.eccezione.gestisci("4.2", null);
        }
        return vettoreBanca.size();
    }
}
