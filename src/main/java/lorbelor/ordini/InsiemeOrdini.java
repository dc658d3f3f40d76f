/*
 * Loads orders from the database into the public Vector vettoreO, replacing it on each call.
 * caricamento and caricamento_semplice map the same order fields and join a per-order count of
 * mtra_prese_consegne rows. They mark an order sistemato when every one of those rows has a trip.
 * caricamento_analitica instead sums the invoiced amounts per order and loads the trips of each
 * order. Each method returns the number of orders loaded; on any exception it empties vettoreO,
 * logs and reports the error, and returns 0.
 */
package lorbelor.ordini;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.Money;
import utils.MyTrace;

public class InsiemeOrdini
{

    /**
     * Orders from the last load. Each call assigns a new Vector, so references taken earlier keep
     * the old contents.
     */
    public Vector vettoreO = new Vector();

    /**
     * Filled only when completo is true, with one Boolean per order in the same order as vettoreO.
     * Otherwise it stays empty.
     */
    public Vector o_sistemati = new Vector();

    int colCount;

    public String[] headers;

    public int caricamento(String where, String order_by, boolean completo)
    {
        vettoreO = new Vector();
        o_sistemati = new Vector();
        // COUNT of a column skips NULLs, so pc gives each order's stop count and how many have an
        // id_viaggio; for example, 3 stops with 2 trips gives 3 and 2. The left joins to trip
        // tables yield one result row per linked trip.
        String query =
                "SELECT mtra_ordini.*, anag_anagrafica.ragione_sociale, anag_anagrafica.codice, pc.num_pc, pc.num_pc_assegnate FROM (SELECT count(idmtra_prese_consegne) as num_pc,count(id_viaggio) as num_pc_assegnate,group_concat(id_viaggio separator ','), id_ordine FROM mtra_prese_consegne GROUP BY id_ordine) as pc ,mtra_ordini "+
                " LEFT JOIN anag_anagrafica ON mtra_ordini.id_anagrafica=anag_anagrafica.idanagrafica"+
                " LEFT JOIN mtra_ordini_viaggi_rif ON mtra_ordini_viaggi_rif.id_ordine=mtra_ordini.id_ordine "+
                " LEFT JOIN mtra_viaggi ON mtra_ordini_viaggi_rif.id_viaggio=mtra_viaggi.id_viaggio ";
        // The caller's where fragment is followed by "and", so it must start with WHERE and a
        // condition. Orders without rows in pc are excluded by this join.
        query += " " + where+" and pc.id_ordine=mtra_ordini.id_ordine";
        query +=
                "  " + order_by;

        try
        {
            ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
            while (res.next())
            {
                Ordine o =
                        new Ordine();
                o.setId(res.getInt("id_ordine"));
                o.setData_ordine(res.getString("data_ordine"));
                o.setId_acliente(res.getInt("id_anagrafica"));
                o.setNote(res.getString("note"));
                o.setPrezzo(new Money(res.getDouble("prezzo")));
                o.setRagione_sociale(res.getString("ragione_sociale"));
                o.setTratta_complessiva(res.getString("tratta_complessiva"));
                o.setConfermato(res.getInt("confermato"));
                o.setN_ordine(res.getInt("numero_ordine"));
                o.setAnno_ordine(res.getInt("anno"));
                o.setKm_tot(res.getDouble("km_tot"));
                o.setNum_pc(res.getInt("num_pc"));
                o.setNum_pc_assegnate(res.getInt("num_pc_assegnate"));
                // Equal counts mark the order settled: 3 and 3 gives true, and 3 and 2 gives
                // false.
                if (o.getNum_pc() == o.getNum_pc_assegnate())
                {
                    o.setSistemato(true);
                } else
                {
                    o.setSistemato(false);
                }
                o.setId_acliente1(res.getInt("id_anagrafica1"));
                o.setId_acliente2(res.getInt("id_anagrafica2"));

                // The flag stored in o_sistemati is read after seleziona_dettagli has run on the
                // order.
                if (completo)
                {
                    o.seleziona_dettagli();
                    o_sistemati.addElement(o.isSistemato());
                }

                vettoreO.addElement(o);
            }
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        }
        catch (Exception e)
        {
            // Rows read before the failure are discarded so the method returns 0, while
            // o_sistemati keeps whatever was already added.
            vettoreO = new Vector();
            MyTrace.log.severe("Seleziona Ordini non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            // All three loaders pass this same code to the shared error handler.
            Configurazioni.eccezione.gestisci("4.2", null);
        }
        return vettoreO.size();

    }

    /**
     * Same field mapping as caricamento, but the query skips the order-trip joins and
     * anag_anagrafica.codice, so orders are not repeated per linked trip.
     */
    public int caricamento_semplice(String where, String order_by, boolean completo)
    {
        vettoreO = new Vector();
        o_sistemati = new Vector();
        String query;
        query =
                  "SELECT mtra_ordini.*, anag_anagrafica.ragione_sociale, pc.num_pc, pc.num_pc_assegnate FROM (SELECT count(idmtra_prese_consegne) as num_pc,count(id_viaggio) as num_pc_assegnate,group_concat(id_viaggio separator ','), id_ordine  FROM mtra_prese_consegne GROUP BY id_ordine) as pc , mtra_ordini  LEFT JOIN anag_anagrafica ON mtra_ordini.id_anagrafica=anag_anagrafica.idanagrafica";
        query +=
                " " +where+" and pc.id_ordine=mtra_ordini.id_ordine";
        query +=
                "  " + order_by;

        try
        {
            ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
            while (res.next())
            {
                Ordine o =
                        new Ordine();
                o.setId(res.getInt("id_ordine"));
                o.setData_ordine(res.getString("data_ordine"));
                o.setId_acliente(res.getInt("id_anagrafica"));
                o.setNote(res.getString("note"));
                o.setPrezzo(new Money(res.getDouble("prezzo")));
                o.setRagione_sociale(res.getString("ragione_sociale"));
                o.setTratta_complessiva(res.getString("tratta_complessiva"));
                o.setConfermato(res.getInt("confermato"));
                o.setN_ordine(res.getInt("numero_ordine"));
                o.setAnno_ordine(res.getInt("anno"));
                o.setKm_tot(res.getDouble("km_tot"));
                o.setNum_pc(res.getInt("num_pc"));
                o.setNum_pc_assegnate(res.getInt("num_pc_assegnate"));
                if (o.getNum_pc() == o.getNum_pc_assegnate())
                {
                    o.setSistemato(true);
                } else
                {
                    o.setSistemato(false);
                }
                o.setId_acliente1(res.getInt("id_anagrafica1"));
                o.setId_acliente2(res.getInt("id_anagrafica2"));
                if (completo)
                {
                    o.seleziona_dettagli();
                    o_sistemati.addElement(o.isSistemato());
                }

                vettoreO.addElement(o);
            }
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        }
        catch (Exception e)
        {
            vettoreO = new Vector();
            MyTrace.log.severe("Seleziona Ordini non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.2", null);
        }
        return vettoreO.size();

    }

    /**
     * Builds reduced Ordine objects holding only id, date and the invoiced total, stored in
     * prezzo, and loads the trips of each. o_sistemati is left unchanged.
     */
    public int caricamento_analitica(String where, String order_by)
    {
        vettoreO = new Vector();

        // The left joins keep orders with no trip rows or invoices. SUM over no matches gives
        // NULL, which getDouble reads as 0.
        String query =
                "select mtra_ordini.id_ordine, mtra_ordini.data_ordine,  SUM(fatture_attive_righe.importo) as fatturato_ordine "
                + " from mtra_ordini "
                + " left join mtra_ordini_viaggi_righe on mtra_ordini_viaggi_righe.id_ordine=mtra_ordini.id_ordine "
                + " left join fatture_attive_righe on mtra_ordini_viaggi_righe.id_fa_righe=fatture_attive_righe.idFatture_attive_righe  "
                + " ";
        
        // where is appended as raw text and must carry its own WHERE keyword. Grouping by
        // id_ordine gives one row per order.
        query += " " + where + "";
        query += " group by mtra_ordini.id_ordine " + order_by;

        try
        {
            ResultSet res =
                    Configurazioni.getIstanza().connessione.eseguiQuery(query);
            while (res.next())
            {
                Ordine o =
                        new Ordine();
                o.setId(res.getInt("id_ordine"));
                o.setPrezzo(new Money(res.getDouble("fatturato_ordine")));
                o.setData_ordine(res.getString("data_ordine"));
                // Runs for each order while the outer result set is still open.
                o.seleziona_viaggi();
                
                vettoreO.addElement(o);
            }
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        }
        catch (Exception e)
        {
            vettoreO = new Vector();
            MyTrace.log.severe("Seleziona Ordini non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.2", null);
        }
        return vettoreO.size();

    }
}
