/*
 * Loads account rows from a caller-supplied SQL query into the public vettoreConto5 vector of
 * Conto5 objects and returns how many were loaded. The three loaders share one pattern. Each
 * replaces the vector with a new one, runs the query through the shared connection from
 * Configurazioni, maps each row to a Conto5 and closes the result set. On any exception it resets
 * the vector to empty, logs, mails the error and passes code "4.2" to the shared exception
 * handler. They differ only in which columns they read, so the query must supply every column the
 * chosen loader names.
 */
package tellebex.piano_dei_conti;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.MyTrace;

public class InsiemeConto5 {

    /**
     * Each load assigns a new Vector instead of clearing this one, so a reference a caller took
     * earlier keeps the previous rows.
     */
    public Vector vettoreConto5 = new Vector();
    int colCount;
    public String headers[];

    public InsiemeConto5() {
    }

    /**
     * Full loader: reads the id, the analysis-item id, the code and description, all four mastro
     * codes and descriptions, the balance section, alias, account type, chapter and group. It
     * returns the row count, or 0 after a failure because the catch block empties the vector.
     */
    public int caricamento(String query) {
        ResultSet res;
        Conto5 c;
        vettoreConto5 = new Vector();
        try {
            res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
            while (res.next()) {

                c = new Conto5();
                // getInt yields 0 when the column is SQL NULL, so a missing id is stored as 0 and
                // does not raise an error.
                c.setId(res.getInt("idconto5"));
                c.setId_vda(res.getInt("id_voce_di_analisi"));
                c.setConto(res.getString("cdconto"));
                c.setDescrizione(res.getString("descrizione"));
                c.setCdmastro1(res.getString("cdmastro1"));
                c.setCdmastro2(res.getString("cdmastro2"));
                c.setCdmastro3(res.getString("cdmastro3"));
                c.setCdmastro4(res.getString("cdmastro4"));
                c.setDesc1(res.getString("desc1"));
                c.setDesc2(res.getString("desc2"));
                c.setDesc3(res.getString("desc3"));
                c.setDesc4(res.getString("desc4"));
                c.setSezione_bilancio(res.getString("sezionebilancio"));
                c.setAlias(res.getString("alias"));
                c.setTipo_conto(res.getInt("tipoconto"));
                c.setCapitolo(res.getString("capitolo"));
                c.setGruppo(res.getString("gruppo"));

                vettoreConto5.addElement(c);
            }
            // Reached only after the loop has read every row.
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);

        } catch (Exception e) {
            // Partial results are dropped, so a failure midway returns 0 and never a partly filled
            // list.
            vettoreConto5 = new Vector();
            MyTrace.log.severe("Seleziona Conti 5 non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.2", null);
        }
        return vettoreConto5.size();
    }

    /**
     * Light loader for queries that return only idconto5, cdconto, descrizione, sezionebilancio,
     * alias and tipoconto. The mastro codes, their descriptions, the chapter, the group and the
     * analysis-item id of each Conto5 are left unset.
     */
    public int caricamento_2(String query) {
        ResultSet res;
        Conto5 c;
        vettoreConto5 = new Vector();
        try {
            res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
            while (res.next()) {

                c = new Conto5();
                c.setId(res.getInt("idconto5"));
                c.setConto(res.getString("cdconto"));
                c.setDescrizione(res.getString("descrizione"));
                c.setSezione_bilancio(res.getString("sezionebilancio"));
                c.setAlias(res.getString("alias"));
                c.setTipo_conto(res.getInt("tipoconto"));

                vettoreConto5.add(c);
            }
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);

        } catch (Exception e) {
            vettoreConto5 = new Vector();
            MyTrace.log.severe("Seleziona Conti 5 non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.2", null);
        }
        return vettoreConto5.size();
    }
    
    /**
     * Reads the same columns as caricamento and returns the same count. While filling the vector,
     * it also gathers the distinct cdmastro1 codes seen into a local list, in first-seen order.
     */
    public int caricamento_strutturale(String query) {
        ResultSet res;
        Conto5 c;
        vettoreConto5 = new Vector();
        Vector<String> m1_fatti, m2_fatti, m3_fatti, m4_fatti;
        m1_fatti = new Vector();
        m2_fatti = new Vector();
        m3_fatti = new Vector();
        m4_fatti = new Vector();
        try {
            res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
            while (res.next()) {

                c = new Conto5();
                c.setId(res.getInt("idconto5"));
                c.setConto(res.getString("cdconto"));
                c.setDescrizione(res.getString("descrizione"));
                c.setCdmastro1(res.getString("cdmastro1"));
                c.setCdmastro2(res.getString("cdmastro2"));
                c.setCdmastro3(res.getString("cdmastro3"));
                c.setCdmastro4(res.getString("cdmastro4"));
                
                c.setDesc1(res.getString("desc1"));
                c.setDesc2(res.getString("desc2"));
                c.setDesc3(res.getString("desc3"));
                c.setDesc4(res.getString("desc4"));
                c.setSezione_bilancio(res.getString("sezionebilancio"));
                c.setAlias(res.getString("alias"));
                c.setTipo_conto(res.getInt("tipoconto"));
                c.setCapitolo(res.getString("capitolo"));
                c.setGruppo(res.getString("gruppo"));

                vettoreConto5.addElement(c);

                // raccoglie i codici mastro1 distinti
                boolean trovato = false;
                // Linear scan over the codes gathered so far. For rows with cdmastro1 A, B, A the
                // list ends as [A, B], and the cost grows with the number of rows times the number
                // of distinct codes.
                for (String cd : m1_fatti) {
                    if (cd.equals(c.getCdmastro1())) {
                        trovato = true;
                    }
                }
                if (!trovato) {
                    m1_fatti.add(c.getCdmastro1());
                }
                Mastro1 m1 = new Mastro1();
                
            }
            
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);

        } catch (Exception e) {
            vettoreConto5 = new Vector();
            MyTrace.log.severe("Seleziona Conti 5 non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.2", null);
        }
        return vettoreConto5.size();
    }
}
