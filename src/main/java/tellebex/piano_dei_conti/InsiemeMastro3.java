/*
 * Runs a caller-supplied query and fills the public vettoreM3 vector with one Mastro3 per row,
 * reading idmastro3, cdmastro3, descrizione, sezionebilancio and tipoconto, then returns the
 * count. The parent link m2 and the child list v4 stay unset. Any exception empties the vector, so
 * 0 is returned, and the error is logged, mailed and reported with code "4.2".
 */
package tellebex.piano_dei_conti;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.MyTrace;

public class InsiemeMastro3 {

    public Vector vettoreM3 = new Vector();
    int colCount;
    public String headers[];

    public InsiemeMastro3() {
    }

    public int caricamento(String query) {
        ResultSet res;
        Mastro3 m;
        vettoreM3 = new Vector();
        try {
            res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
            while (res.next()) {

                m = new Mastro3();
                m.setId(res.getInt("idmastro3"));
                m.setDescrizione(res.getString("descrizione"));
                m.setSezionebilancio(res.getString("sezionebilancio"));
                m.setTipoconto(res.getInt("tipoconto"));
                m.setCdmastro3(res.getString("cdmastro3"));

                vettoreM3.addElement(m);
            }
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);

        } catch (Exception e) {
            vettoreM3 = new Vector();
            MyTrace.log.severe("Seleziona Mastri 3 non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.2", null);
        }
        return vettoreM3.size();
    }
}
