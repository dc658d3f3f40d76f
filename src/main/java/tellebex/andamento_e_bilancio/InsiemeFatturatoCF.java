/*
 * Loads rows of ragione_sociale and importo from an SQL query into FatturatoCF objects and keeps a
 * running Money total of the amounts it stores. Both caricamento overloads reset the vector and
 * the total before reading, so each call replaces the previous results. One overload keeps only
 * amounts above a threshold. On an exception the vector is emptied, the error is logged and
 * reported, and the returned count is 0.
 */
package tellebex.andamento_e_bilancio;

import tellebex.configurazioni.Configurazioni;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.Money;

/**
 * Il totale è la somma degli importi caricati; con importo_rif vengono
 * considerati solo gli importi che superano tale valore minimo.
 */
public class InsiemeFatturatoCF {

    public Vector vettoreFA;
    int colCount;
    public String[] headers;
    public Money totale_fatturato = new Money(BigDecimal.ZERO); //fissa il fatturato_reale totale

    public InsiemeFatturatoCF() {
        vettoreFA = new Vector();
    }

    /**
     * The comparison is strict, so with importo_rif at 1000 a row of exactly 1000 is dropped and
     * one of 1000.01 is kept. Dropped rows are also left out of totale_fatturato.
     */
    public int caricamento(String query, double importo_rif) {
        ResultSet res;
        totale_fatturato = new Money(BigDecimal.ZERO);
        vettoreFA = new Vector();
        try {
            res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
            while (res.next()) {
                FatturatoCF f = new FatturatoCF();
                f.setRagione_sociale(res.getString("ragione_sociale"));
                // The same column is read twice: the Money copy is used for the exact total, and
                // the double copy is used for the threshold test.
                f.setImporto(new Money(res.getDouble("importo")));
                f.setImporto_double(res.getDouble("importo"));
                if (f.getImporto_double() > importo_rif){
                    vettoreFA.addElement(f);
                    totale_fatturato = totale_fatturato.plus(f.getImporto());
                }
            }
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);

        } catch (Exception e) {
            vettoreFA = new Vector();
            utils.MyTrace.log.severe("seleziona FatturatoCF non riuscito");
            Funzioni.inviaBugPerEmail(e);
                Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.2", null);
        }
        return vettoreFA.size();
    }

    /**
     * This overload has no threshold. Every row read is stored and added to the total.
     */
    public int caricamento(String query) {
        ResultSet res;
        totale_fatturato = new Money(BigDecimal.ZERO);
        vettoreFA = new Vector();
        try {
            res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
            while (res.next()) {
                FatturatoCF f = new FatturatoCF();
                f.setRagione_sociale(res.getString("ragione_sociale"));
                f.setImporto(new Money(res.getDouble("importo")));
                f.setImporto_double(res.getDouble("importo"));
                vettoreFA.addElement(f);
                totale_fatturato = totale_fatturato.plus(f.getImporto());
            }
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        } catch (Exception e) {
            vettoreFA = new Vector();
               utils.MyTrace.log.severe("seleziona FatturatoCF non riuscito");
               Funzioni.inviaBugPerEmail(e);
                Funzioni.LogStackTrace(e);
               Configurazioni.eccezione.gestisci("4.2", null);
        }
        
        return vettoreFA.size();
    }
}
