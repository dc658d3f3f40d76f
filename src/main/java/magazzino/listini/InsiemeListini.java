/*
 * Loads price lists from mmag_listini into vettoreListini and returns their count. A self-join
 * supplies the name of each list's reference list. getVector copies the loaded lists into a Vector
 * in the same order.
 */
package magazzino.listini;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import utils.Funzioni;
import utils.MyTrace;

public class InsiemeListini {
    public ArrayList<Listino> vettoreListini = new ArrayList();

    int colCount;

    public String headers[];

    public int caricamento(String where, String order_by) {
        vettoreListini = new ArrayList();
        // The left join keeps lists that have no reference list; for those, nome_rif comes back
        // null.
        String query = "SELECT mmag_listini.*, rif.nome as nome_rif  from mmag_listini " + " left join mmag_listini as rif on mmag_listini.id_listino_rif=rif.id ";
        query = query + " " + where;
        query = query + " " + order_by;
        try {
            ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
            Listino l;
            while (res.next()) {
                l = new Listino();
                l.setId(res.getInt("id"));
                l.setNome(res.getString("nome"));
                l.setDescrizione(res.getString("descrizione"));
                // JDBC getInt returns 0 for SQL NULL, so a list without a reference gets
                // id_listino_rif 0.
                l.setId_listino_rif(res.getInt("id_listino_rif"));
                l.setData_aggiornamento(res.getString("data_aggiornamento"));
                l.setNome_rif(res.getString("nome_rif"));
                l.setA_v(res.getString("acquisto_vendita"));
                vettoreListini.add(l);
            }
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        } catch (Exception e) {
            // On any exception the partly filled list is replaced by an empty one, so callers see
            // 0 rather than a partial set.
            vettoreListini = new ArrayList();
            MyTrace.log.severe("Seleziona Listini non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.2", null);
        }
        return vettoreListini.size();
    }

    /**
     * The copy reflects the last caricamento; lists loaded later are not added to a Vector already
     * returned.
     */
    public Vector getVector() {
        Vector v = new Vector();
        Iterator i = vettoreListini.iterator();
        while (i.hasNext()) {
            v.add(i.next());
        }
        return v;
    }
}
