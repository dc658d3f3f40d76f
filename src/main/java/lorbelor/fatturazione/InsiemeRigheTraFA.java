/*
 * Loads rows of fatture_attive_righe, joined with mtra_ordini_viaggi_righe,
 * mtra_ordini_viaggi_rif, mtra_viaggi and mtra_mezzi, into vettoreRFA as RigaTraFA objects.
 * caricamento builds one SQL statement and appends the caller's where and order_by text. It runs
 * the statement through the shared connection in Configurazioni and maps each result row to a
 * RigaTraFA. Each call replaces vettoreRFA, so callers should read it only after caricamento
 * returns.
 */
package lorbelor.fatturazione;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.Money;
import utils.MyTrace;

public class InsiemeRigheTraFA {

    /**
     * Holds RigaTraFA elements. Each caricamento call assigns a new Vector rather than clearing
     * this one, so a reference taken earlier keeps the old rows.
     */
    public Vector vettoreRFA;
    int colCount;
    public String[] headers;

    public InsiemeRigheTraFA() {
        vettoreRFA = new Vector();
    }

    /**
     * where is inserted verbatim between the joins and GROUP BY, and order_by after GROUP BY, so
     * each must carry its own WHERE or ORDER BY keyword or be empty. Returns the number of rows
     * loaded, which is 0 after a failure.
     */
    public int caricamento(String where, String order_by) {
        vettoreRFA = new Vector();
        String query = "";
        query = "SELECT "
                + "fatture_attive_righe.idfatture_attive_righe as id_riga_fa , "
                + "fatture_attive_righe.importo, "
                + "fatture_attive.data_emissione ,  "
                + "mtra_ordini_viaggi_righe.idRiga as id_riga_ov,  "
                + "mtra_ordini_viaggi_righe.id_ordine, "
                + "mtra_ordini_viaggi_righe.id_fa_righe, "
                + "GROUP_CONCAT(mtra_ordini_viaggi_rif.id_viaggio SEPARATOR ', ') AS viaggi, "
                + "GROUP_CONCAT(mtra_viaggi.km_percorsi SEPARATOR ', ') AS km_percorsi, "
                + "GROUP_CONCAT(mtra_mezzi.id_centro_di_responsabilita SEPARATOR ', ') AS id_cdr, "
                + "GROUP_CONCAT(mtra_mezzi.targa SEPARATOR ', ') AS targhe, "

                + "GROUP_CONCAT(mtra_viaggi.id_mezzo SEPARATOR ', ') AS id_macchine, "
                + "GROUP_CONCAT(mtra_viaggi.data_partenza SEPARATOR ', ') AS date_partenza, "
                + "GROUP_CONCAT(mtra_viaggi.id_anagrafica SEPARATOR ', ') AS vettori "
                + "FROM fatture_attive_righe  "
                + "LEFT JOIN fatture_attive ON fatture_attive.idfatture_attive = fatture_attive_righe.id_fatture_attive "
                + "LEFT JOIN mtra_ordini_viaggi_righe ON mtra_ordini_viaggi_righe.id_fa_righe = fatture_attive_righe.idfatture_attive_righe "
                + "LEFT JOIN mtra_ordini_viaggi_rif ON mtra_ordini_viaggi_righe.id_ordine=mtra_ordini_viaggi_rif.id_ordine "
                + "LEFT JOIN mtra_viaggi ON mtra_ordini_viaggi_rif.id_viaggio=mtra_viaggi.id_viaggio "
                + " LEFT JOIN mtra_mezzi ON mtra_viaggi.id_mezzo=mtra_mezzi.id_macchina  ";
        query = query + " " + where;
        // Grouping on idfatture_attive_righe collapses the joined rows into one result row per
        // fatture_attive_righe row, and each GROUP_CONCAT column lists the values of all joined
        // rows. For example, two linked trips give viaggi such as "12, 15". GROUP_CONCAT skips
        // NULLs and yields NULL when every value is NULL, so the lists can differ in length.
        query = query + " GROUP BY idfatture_attive_righe"
                + "  " + order_by;

        vettoreRFA = new Vector();

        try {
            ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
            while (res.next()) {

                RigaTraFA r = new RigaTraFA();
                // getInt returns 0 for a NULL column, so id_riga_ov and id_ordine are 0 when no
                // mtra_ordini_viaggi_righe row is joined. In that case getString returns null,
                // which replaces the "" defaults held by RigaTraFA.
                r.setId_fa_righe(res.getInt("id_riga_fa"));
                r.setImporto_riga(new Money(res.getDouble("importo")));
                r.setViaggi(res.getString("viaggi"));
                r.setId_riga_ov(res.getInt("id_riga_ov"));
                r.setId_ordine(res.getInt("id_ordine"));
                r.setKm_percorsi(res.getString("km_percorsi"));
                r.setId_cdr(res.getString("id_cdr"));
                r.setId_macchine(res.getString("id_macchine"));
                r.setVettori(res.getString("vettori"));
                r.setDate_viaggi(res.getString("date_partenza"));
                r.setTarghe(res.getString("targhe"));

                vettoreRFA.addElement(r);
            }
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        } catch (Exception e) {
            // On any failure the partly filled vector is discarded, so the caller sees 0 rows
            // rather than a partial list. The error is logged, sent through Funzioni and passed to
            // Configurazioni.eccezione with code "4.2".
            vettoreRFA = new Vector();
            MyTrace.log.severe("Seleziona righe ordine non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.2", null);
        }
        return vettoreRFA.size();
    }
}
