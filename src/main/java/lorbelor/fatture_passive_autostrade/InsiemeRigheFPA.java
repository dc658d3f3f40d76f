/*
 * Loads rows of mtra_fpa_righe into RigaFPA objects kept in vettoreRigheFPA, with targa and
 * num_telepass joined from mtra_mezzi on id_mezzo, and returns how many were loaded. The WHERE and
 * ORDER BY text is appended raw, and any error leaves the vector empty.
 */
package lorbelor.fatture_passive_autostrade;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.Money;
import utils.MyTrace;

public class InsiemeRigheFPA {

    public Vector vettoreRigheFPA = new Vector();
    int colCount;
    public String[] headers;

    public int caricamento(String where, String order_by) {

        String query = "SELECT mtra_fpa_righe.*, "
                + " mtra_mezzi.targa, "
                + " mtra_mezzi.num_telepass "
                + " FROM mtra_fpa_righe "
                + "LEFT JOIN mtra_mezzi on mtra_fpa_righe.id_mezzo=mtra_mezzi.id_macchina ";
        // The caller's clauses must include their own keywords; with two empty strings every row
        // is loaded in database order.
        query += " " + where;
        query += " " + order_by;
        vettoreRigheFPA = new Vector();
        try {
            ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
            while (res.next()) {
                RigaFPA riga = new RigaFPA();
                riga.setIdRigaFPA(res.getInt("idFpa_righe"));
                riga.setId_fpa(res.getInt("idFpa"));
                riga.setId_mezzo(res.getInt("id_mezzo"));
                riga.setN_viaggi(res.getInt("numero_viaggi"));
                // The amount is read as a double and wrapped in Money, so a NULL importo becomes
                // 0.0.
                riga.setImporto(new Money(res.getDouble("importo")));
                // From the LEFT JOIN: null when id_mezzo matches no vehicle, which replaces
                // RigaFPA's "" defaults.
                riga.setTarga(res.getString("targa"));
                riga.setNumero_apparato(res.getString("num_telepass"));
                vettoreRigheFPA.add(riga);
            }
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        } catch (Exception e) {
            // A failure empties the list, so the method returns 0 rather than a partial count.
            vettoreRigheFPA = new Vector();
            MyTrace.log.severe("Seleziona Autisti non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.2", null);
        }
        return vettoreRigheFPA.size();
    }
}
