/*
 * Loads the operational rules from ctrl_regole_operative into a Vector of RegolaOperativa objects,
 * with each row's responsibility centre name fetched through a left join. A single method builds
 * the query, appends the caller's filter and ordering text, copies each row into a new object and
 * returns how many were loaded.
 */
package controlling.regole_operative;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.MyTrace;

public class InsiemeRegoleOperative {

    public Vector vettoreRegoleOperative = new Vector();
    int colCount;
    public String[] headers;


    /**
     * where and order_by are appended verbatim, so they must carry their own WHERE and ORDER BY
     * keywords; pass empty text to omit them.
     */
    public int caricamento(String where, String order_by) {
        String query = " SELECT ctrl_regole_operative.*, ctrl_centri_di_responsabilita.centro_di_responsabilita "
                + " FROM ctrl_regole_operative "
                + " LEFT JOIN ctrl_centri_di_responsabilita on ctrl_regole_operative.id_centri_di_responsabilita=ctrl_centri_di_responsabilita.idcentri_di_responsabilita ";
        query = query + " " + where;
        query = query + " " + order_by;
        // The vector is replaced on each call, so repeated loads never accumulate rows from
        // earlier calls.
        vettoreRegoleOperative = new Vector();
        try {
            ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
            while (res.next()) {
                RegolaOperativa a = new RegolaOperativa();
                a.setId_centri_di_responsabilita(res.getInt("id_centri_di_responsabilita"));
                a.setId_regole(res.getInt("id_regole"));
                a.setQuota(res.getInt("quota"));
                a.setIdregole_operative(res.getInt("idregole_operative"));
                // With the left join, a rule whose centre id matches no centre gets a null name
                // here.
                a.setCdr(res.getString("centro_di_responsabilita"));
                a.setAttivo(res.getInt("attivo"));
                vettoreRegoleOperative.addElement(a);
            }
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        } catch (Exception e) {
            // Any failure discards rows read so far, so the method then returns 0.
            vettoreRegoleOperative = new Vector();
            MyTrace.log.severe("Seleziona Regole Operative non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.2", null);
        }
        return vettoreRegoleOperative.size();
    }
}
