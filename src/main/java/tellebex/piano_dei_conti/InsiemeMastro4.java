/*
 * Fills the public vettoreM4 vector with Mastro4 objects from a caller-supplied query and returns
 * how many were loaded. Each call starts from a new vector. On any exception the vector is reset
 * to empty, so 0 comes back, and the error is logged, mailed and passed to the shared handler with
 * code "4.2". Two loaders cover two query shapes, and each reads a different set of columns.
 */
package tellebex.piano_dei_conti;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.MyTrace;

public class InsiemeMastro4 {

    public Vector vettoreM4 = new Vector();
    int colCount;
    public String headers[];

    public InsiemeMastro4() {
    }

    /**
     * Expects the flattened shape that also carries the parent codes cdmastro1 to cdmastro3 and
     * their descriptions desc1 to desc3. These are the same columns Mastro4.seleziona reads from
     * v_pianodeiconti, and the level's own description comes from desc4.
     */
    public int caricamento(String query) {
        ResultSet res;
        Mastro4 c;
        vettoreM4 = new Vector();
        try {
            res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
            while (res.next()) {

                c = new Mastro4();
                c.setId(res.getInt("idmastro4"));
                c.setCdmastro4(res.getString("cdmastro4"));
                c.setDescrizione(res.getString("desc4"));
                c.setSezionebilancio(res.getString("sezionebilancio"));
                c.setTipoconto(res.getInt("tipoconto"));
                c.setCdmastro1(res.getString("cdmastro1"));
                c.setCdmastro2(res.getString("cdmastro2"));
                c.setCdmastro3(res.getString("cdmastro3"));
                c.setDescrizionem1(res.getString("desc1"));
                c.setDescrizionem2(res.getString("desc2"));
                c.setDescrizionem3(res.getString("desc3"));

                vettoreM4.addElement(c);
            }
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);

        } catch (Exception e) {
            vettoreM4 = new Vector();
            MyTrace.log.severe("Seleziona Mastri 4 non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.2", null);
        }
        return vettoreM4.size();
    }

    /**
     * For queries that return only the level's own columns. The description comes from the
     * descrizione column, and the parent codes and parent descriptions stay null.
     */
    public int caricamento_2(String query) {
        ResultSet res;
        Mastro4 c;
        vettoreM4 = new Vector();
        try {
            res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
            while (res.next()) {

                c = new Mastro4();
                c.setId(res.getInt("idmastro4"));
                c.setCdmastro4(res.getString("cdmastro4"));
                c.setDescrizione(res.getString("descrizione"));
                c.setSezionebilancio(res.getString("sezionebilancio"));
                c.setTipoconto(res.getInt("tipoconto"));
               
                vettoreM4.addElement(c);
            }
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);

        } catch (Exception e) {
            vettoreM4 = new Vector();
            MyTrace.log.severe("Seleziona Mastri 4 non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.2", null);
        }
        return vettoreM4.size();
    }
}
