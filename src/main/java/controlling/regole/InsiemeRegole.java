package controlling.regole;

import controlling.regole_operative.InsiemeRegoleOperative;
import controlling.regole_operative.RegolaOperativa;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Iterator;
import java.util.Vector;

import utils.Funzioni;
import utils.MyTrace;

/**
 * Carica le regole di ripartizione (ctrl_regole) in vettoreRegole.
 */
public class InsiemeRegole {

    public Vector vettoreRegole = new Vector();
    int colCount;
    public String[] headers;

    /**
     * where e order_by sono accodati alla query cosi' come sono (es. " WHERE abilita=1").
     */
    public int caricamento(String where, String order_by) {
        // where and order_by are pasted into the SQL text unchanged, so each must carry its own
        // keyword and leading space, or be empty.
        String query = "SELECT ctrl_regole.* FROM ctrl_regole " + where + " " + order_by;
        // Each call starts from a new vector, so rules from an earlier load never mix with this
        // result.
        vettoreRegole = new Vector();
        try {
            ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
            while (res.next()) {
                Regola r = new Regola();
                r.setId_regola(res.getInt("idregole"));
                r.setNome(res.getString("nome"));
                r.setTotale(res.getInt("totale"));
                vettoreRegole.addElement(r);
            }
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        } catch (Exception e) {
            // On failure any rows already read are dropped, and the method returns 0 as for a
            // query with no rows.
            vettoreRegole = new Vector();
            MyTrace.log.severe("Seleziona Regole non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.2", null);
        }
        return vettoreRegole.size();
    }

    /**
     * Regola diretta di un centro di responsabilita': quella con una sola regola operativa che
     * assegna tutto a id_cdr. Se manca viene creata (nella transazione in corso) con nome il nome
     * passato (es. la targa del mezzo) e aggiunta all'insieme.
     */
    public Regola cerca_regola_diretta(int id_cdr, String nome) {
        for (Iterator i = vettoreRegole.iterator(); i.hasNext();) {
            Regola r = (Regola) i.next();
            // Operative rules are loaded once per rule and kept on it for later calls.
            if (r.getInsieme_ro() == null) r.seleziona_dettagli();
            Vector v = r.getInsieme_ro().vettoreRegoleOperative;
            // Only a rule with exactly one operative rule, pointing at id_cdr, counts as direct.
            // The first such rule in load order wins.
            if (v.size() == 1 && ((RegolaOperativa) v.firstElement()).getId_centri_di_responsabilita() == id_cdr) return r;
        }
        Regola r = new Regola();
        r.setNome(nome);
        // Totale 100 with a single quota of 100 gives the whole amount to id_cdr (100/100).
        r.setTotale(100);
        r.setInsieme_ro(new InsiemeRegoleOperative());
        RegolaOperativa ro = new RegolaOperativa();
        ro.setAttivo(1);
        ro.setId_centri_di_responsabilita(id_cdr);
        ro.setQuota(100);
        r.getInsieme_ro().vettoreRegoleOperative.add(ro);
        // false: the insert joins the caller's transaction, so the caller must commit it.
        r.inserisci(false);
        // Added to the set so a second lookup for the same id_cdr finds it and does not insert
        // again.
        vettoreRegole.add(r);
        return r;
    }
}
