/*
 * Runs a caller-supplied query and fills the public vettoreM1 vector with one Mastro1 per row,
 * reading idmastro1, cdmastro1, descrizione, sezionebilancio and tipoconto, then returns the
 * number loaded. Each call starts from a new vector. Any exception resets it to empty, so the
 * result is 0, and the error is logged, mailed and passed to the shared handler with code "4.2".
 */
package tellebex.piano_dei_conti;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.MyTrace;

public class InsiemeMastro1 {

    public Vector vettoreM1 = new Vector();
    int colCount;
    public String headers[];

    public InsiemeMastro1() {
    }

    public int caricamento(String query) {
        ResultSet res;
        Mastro1 c;
        vettoreM1 = new Vector();
        try {
            res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
            while (res.next()) {

                c = new Mastro1();
                c.setId(res.getInt("idmastro1"));
                c.setCdmastro1(res.getString("cdmastro1"));
                c.setDescrizione(res.getString("descrizione"));
                c.setSezionebilancio(res.getString("sezionebilancio"));
                c.setTipoconto(res.getInt("tipoconto"));

                vettoreM1.addElement(c);
            }
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);

        } catch (Exception e) {
            vettoreM1 = new Vector();
            MyTrace.log.severe("Seleziona Mastri 1 non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.2", null);
        }
        return vettoreM1.size();
    }
}
