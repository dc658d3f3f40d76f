/*
 * Runs a caller-supplied query and fills the public vettoreM2 vector with one Mastro2 per row,
 * reading idmastro2, cdmastro2, descrizione, sezionebilancio and tipoconto, then returns the
 * count. The parent link m1 and the child list v3 stay unset. Any exception empties the vector, so
 * 0 is returned, and the error is logged, mailed and reported with code "4.2".
 */
package tellebex.piano_dei_conti;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.MyTrace;

public class InsiemeMastro2 {

    public Vector vettoreM2 = new Vector();
    int colCount;
    public String headers[];

    public InsiemeMastro2() {
    }

    public int caricamento(String query) {
        ResultSet res;
        Mastro2 c;
        vettoreM2 = new Vector();
        try {
            res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
            while (res.next()) {

                c = new Mastro2();
                c.setId(res.getInt("idmastro2"));
                c.setDescrizione(res.getString("descrizione"));
                c.setSezionebilancio(res.getString("sezionebilancio"));
                c.setTipoconto(res.getInt("tipoconto"));
                c.setCdmastro2(res.getString("cdmastro2"));

                vettoreM2.addElement(c);
            }
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);

        } catch (Exception e) {
            vettoreM2 = new Vector();
            MyTrace.log.severe("Seleziona Mastri 2 non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.2", null);
        }
        return vettoreM2.size();
    }
}
