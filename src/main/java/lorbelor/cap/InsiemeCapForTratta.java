/*
 * Bulk-inserts the CapForTratta objects held in vettoreC into mtra_tratte_cap with one multi-row
 * INSERT, then stores that statement in sys_trace. No generated key is read back, so the trace row
 * uses subject id 0. When da_solo is true, the method opens and commits its own transaction
 * through the connection helpers; otherwise the caller manages the transaction. Each element is
 * cast to CapForTratta, so the vector must hold only that type.
 */
package lorbelor.cap;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;

import java.util.Iterator;
import java.util.Vector;

import utils.MyTrace;

public class InsiemeCapForTratta {

    /**
     * Raw Vector filled by callers; inserisciInsiemeCFT casts every element to CapForTratta.
     */
    public Vector vettoreC = new Vector();
    int colCount;
    public String[] headers;

    private static String testoSql(String valore) {
        return String.valueOf(valore).replace("\\", "\\\\").replace("'", "''");
    }

    public boolean inserisciInsiemeCFT(boolean da_solo) {
        MyTrace.log.info("START INSERISCI ***INSIEME*** CAP_FOR_TRATTA ::" + vettoreC.size());
        System.currentTimeMillis();

        // da_solo has the opposite sense of da_fuori in CapForTratta: true means this method owns
        // the transaction.
        if (da_solo) {
            Configurazioni.getIstanza().connessione.start_transaction();
        }

        // Un'unica INSERT con tutte le righe
        String query_ins = "INSERT INTO mtra_tratte_cap(id_tratta,id_cap,pa) VALUES ";

        Iterator i = vettoreC.iterator();
        int primo_gruppo = 0;
        CapForTratta cft;
        while (i.hasNext()) {
            cft = (CapForTratta) i.next();

            // A separator goes before every tuple except the first, so three elements give "(a)
            // ,\n (b) ,\n (c)".
            if (primo_gruppo != 0) {
                query_ins = query_ins + " ,\n";
            }

            // Each tuple uses the same quoting as CapForTratta.inserisci, escaping only pa.
            query_ins = query_ins + " (" + "'" + cft.getId_tratta() + "'," + "'" + cft.getId_cap() + "'," + "'" + testoSql(cft.getPa()) + "')";
            primo_gruppo++;
        }
        query_ins = query_ins + " ";

        MyTrace.log.info("QUERY vari CAP =" + query_ins);
        boolean r_ins = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);

        if (!r_ins) {
            MyTrace.log.severe("Inserimento INSIEME tratta non riuscito");
            Configurazioni.getIstanza().connessione.rollback();
            Configurazioni.eccezione.gestisci("2.2", null);
            return false;
        } else {
            String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) "
                    + "VALUES('" + MyDesktopWindow.profilo.id + "','mtra_tratte_cap','" + 0 + "',NOW(),'INS','" + query_ins.replaceAll("'", "''") + "')";
            boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);

            if (!r_trace) {
                MyTrace.log.severe("Inserimento  INSIEME tratta non riuscito per trace");
                Configurazioni.eccezione.gestisci("2.3", null);
                Configurazioni.getIstanza().connessione.rollback();
                return false;
            } else {

                if (da_solo) {
                    Configurazioni.getIstanza().connessione.commit();
                }
                return true;
            }
        }
    }
}
