/*
 * Loads inspection records from a caller-supplied SQL query into a public Vector of Revisione
 * objects and returns how many were read. On any failure the vector is left empty, the error is
 * logged, emailed and reported with code 4.2, and 0 is returned.
 */
package lorbelor.revisioni;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;

public class InsiemeRevisioni{
        
    public Vector vettoreRevisioni = new Vector();
    int colCount;
    public String[] headers;
    
    FunzioniDate fda = new FunzioniDate();
    
    public int caricamento(String query) {

        // A new Vector replaces the old one on each call, so a reference taken earlier keeps the
        // previous results.
        vettoreRevisioni = new Vector();
                        
        try {            
                        
            ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);            
                        
            while (res.next()) {                                
                                
                Revisione r = new Revisione();
                
                r.setId_revisione(res.getInt("idRevisione"));
                r.setId_mezzo(res.getInt("id_mezzo"));
                // Both dates are turned into strings by date_to_string. This is the same string
                // form that Revisione stores and writes back to the database.
                r.setData_prossima_revisione(fda.date_to_string(res.getDate("data_prox_revisione")));
                r.setData_ultima_revisione(fda.date_to_string(res.getDate("data_ultima_revisione")));  
                
                vettoreRevisioni.add(r);
            }
            
            // The result set is closed only on the normal path. If reading a row throws, control
            // goes straight to the catch.
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
            
        } catch (Exception e) {
                        
            // Rows read before the failure are dropped, so the result is all or nothing.
            vettoreRevisioni = new Vector();
                        
            MyTrace.log.severe("Seleziona Macchine non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            
            Configurazioni.eccezione.gestisci("4.2", null);
        }
        
        return vettoreRevisioni.size();
    }
}
