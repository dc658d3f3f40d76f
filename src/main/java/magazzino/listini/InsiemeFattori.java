/*
 * Loads factor rows from mmag_listino_fattori into vettoreF, replacing whatever an earlier call
 * loaded, and returns how many were read.
 */
package magazzino.listini;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.ArrayList;

import utils.Funzioni;
import utils.Money;
import utils.MyTrace;

public class InsiemeFattori {
    public ArrayList<Fattore> vettoreF = new ArrayList();

    int colCount;

    public String headers[];

    /**
     * where and order_by are appended verbatim and must carry their own keywords, e.g. "WHERE
     * id_listino=3" and "ORDER BY da"; empty strings load every row.
     */
    public int caricamento(String where, String order_by) {
        vettoreF = new ArrayList();
        String query = "SELECT mmag_listino_fattori.*  from mmag_listino_fattori ";
        query = query + " " + where;
        query = query + " " + order_by;
        try {
            ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
            Fattore f;
            while (res.next()) {
                f = new Fattore();
                f.setId(res.getInt("idmmag_listino_fattori"));
                f.setDa(new Money(res.getDouble("da")));
                f.setA(new Money(res.getDouble("a")));
                f.setFattore(res.getDouble("fattore"));
                f.setId_listino(res.getInt("id_listino"));
                vettoreF.add(f);
            }
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        } catch (Exception e) {
            // Any failure, including one halfway through the rows, discards partial results, so
            // the method returns 0 after reporting the error.
            vettoreF = new ArrayList();
            MyTrace.log.severe("Seleziona fattori non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.2", null);
        }
        return vettoreF.size();
    }
}
