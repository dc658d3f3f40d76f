/*
 * Loads route records (Tratta) into the public vettoreT vector, either from a caller-supplied
 * query or from a fixed join with the cap tables plus caller-supplied filter and ordering. Both
 * loaders assign a new Vector, fill it and return its size. On any exception they leave it empty,
 * log and email the error, pass code 4.2 to the shared handler and return 0.
 */
package lorbelor.tratte;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Vector;

import utils.Funzioni;
import utils.MyTrace;

public class InsiemeTratte {
    public Vector vettoreT;
    int colCount;
    public String[] headers;

    public InsiemeTratte() {
        vettoreT = new Vector();
    }

    /**
     * The query must return idTratta, cod_tratta, generica, descrizione and distanza, and each row
     * becomes one Tratta. Callers still holding the previous vettoreT reference keep the old list,
     * because a new Vector is assigned rather than the old one being cleared.
     */
    public int caricamento(String query) {
        vettoreT = new Vector();
        try {
            ResultSet res = tellebex.configurazioni.Configurazioni.getIstanza().connessione.eseguiQuery(query);
            while (res.next()) {
                Tratta t = new Tratta();
                t.setId(res.getInt("idTratta"));
                t.setCod_tratta(res.getString("cod_tratta"));
                t.setGenerica(res.getInt("generica"));
                t.setDescrizione(res.getString("descrizione"));
                t.setKm(res.getDouble("distanza"));
                vettoreT.addElement(t);
            }
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        } catch (Exception e) {
            vettoreT = new Vector();
            MyTrace.log.severe("Seleziona Tratte non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            tellebex.configurazioni.Configurazioni.eccezione.gestisci("4.2", null);
        }
        return vettoreT.size();
    }
    /**
     * where and order_by are appended verbatim after a space, so they must carry their own WHERE
     * and ORDER BY keywords; empty strings leave the join unfiltered and unsorted.
     */
    public int caricamentoRic(String where,String order_by) {
        vettoreT = new Vector();
        String query = "";
        query="select mtra_tratte.*,mtra_tratte_cap.* from mtra_tratte LEFT JOIN mtra_tratte_cap ON mtra_tratte.idTratta=mtra_tratte_cap.id_tratta LEFT JOIN cap on mtra_tratte_cap.id_cap=cap.id_cap ";
        query+=" "+where;
        query+=" "+order_by;
        try {
            ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
            // The LEFT JOIN yields one row per linked cap, so rows are merged by idTratta. For
            // example, rows 5/P/10, 5/A/20 and 7/null give two routes: 5 with id_cap_p 10 and
            // id_cap_a 20, and 7 with neither set.
            HashMap trattePerId = new HashMap();
            while (res.next()) {
                Integer idTratta = Integer.valueOf(res.getInt("idTratta"));
                Tratta t = (Tratta) trattePerId.get(idTratta);
                boolean nuova = (t == null);
                if (nuova) {
                    t = new Tratta();
                    t.setId(idTratta.intValue());
                    t.setCod_tratta(res.getString("cod_tratta"));
                    t.setDescrizione(res.getString("descrizione"));
                    t.setKm(res.getDouble("distanza"));
                }
                // "pa" is null for routes without a linked cap (LEFT JOIN)
                if("P".equals(res.getString("pa"))){
                    t.setId_cap_p(res.getInt("id_cap"));
                }
                if("A".equals(res.getString("pa"))){
                    t.setId_cap_a(res.getInt("id_cap"));
                }
                // Each route enters vettoreT once, in the order its first row arrives, so order_by
                // decides the list order.
                if (nuova) {
                    trattePerId.put(idTratta, t);
                    vettoreT.addElement(t);
                }
            }
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        } catch (Exception e) {
            vettoreT = new Vector();
            MyTrace.log.severe("Seleziona Tratte non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.2", null);
        }
        return vettoreT.size();
    }
}
