/*
 * Loads postal-code rows from the cap table into CAP objects held in the shared vettoreC vector.
 * It offers two variants. caricamento_generale builds its SELECT from caller-supplied WHERE and
 * ORDER BY fragments and fills nation, province, description and id. caricamento runs a complete
 * query string and fills id, code, selection description and province. Each call replaces vettoreC
 * with a fresh vector before reading, so results never accumulate across calls, and each returns
 * the number of objects loaded.
 */
package tellebex.cap;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.MyTrace;

public class InsiemeCAP
{
    // =========================================================================
    // ATTRIBUTI DELLA CLASSE
    // =========================================================================
    public Vector vettoreC = new Vector();
    int colCount;
    public String headers[];

    // =========================================================================
    public int caricamento_generale(String where, String order_by)
    // =========================================================================
    {
        int contatore = 0;
        String query = "SELECT cap.* FROM cap ";
        // The fragments are appended verbatim after a space, so where must carry its own WHERE
        // keyword and order_by its own ORDER BY, or be empty strings.
        query += " " + where;
        query += " " + order_by;
        vettoreC = new Vector();
        try
        {
            ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
            while (res.next())
            {
                // contatore counts every row read, including rows that later fail, so the logged
                // number is the 1-based position of the failing row.
                contatore++;
                try
                {
                    CAP i = new CAP();
                    i.setCap(res.getString("cap"));
                    i.setCd_nazione(res.getString("cd_nazione"));
                    i.setCd_provincia(res.getString("cd_provincia"));
                    // Removes every run of three spaces, so "ROMA" followed by six spaces becomes
                    // "ROMA", while one or two trailing spaces survive.
                    i.setDescrizione(res.getString("descrizione").replaceAll("   ", ""));
                    i.setId(Integer.valueOf(res.getString("id_cap")));
                    vettoreC.addElement(i);
                }
                catch (Exception e)
                {
                    // A failing row is logged and skipped while the loop continues, so one bad
                    // id_cap value does not lose the remaining rows.
                    MyTrace.log.severe("Eccezione InsiemeCap(): problema per la riga " + contatore);
                    Funzioni.inviaBugPerEmail(e);
                    Funzioni.LogStackTrace(e);
                }
            }
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        }
        catch (Exception e)
        {
            // A failure outside a single row discards everything loaded so far, so the method
            // returns 0 rather than a partial list.
            vettoreC = new Vector();
            MyTrace.log.severe("Seleziona Cap non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.2", null);
        }
        return vettoreC.size();
    }

    // =========================================================================
    public int caricamento(String query)
    // =========================================================================
    {
        vettoreC = new Vector();
        try
        {
            ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
            // Unlike caricamento_generale there is no per-row catch, so one bad row sends control
            // to the outer catch and empties the whole result.
            while (res.next())
            {
                CAP c = new CAP();
                c.setId(res.getInt("id_cap"));
                c.setCap(res.getString("cap"));
                c.setDescrizione_sel(res.getString("descrizione"));
                c.setCd_provincia(res.getString("cd_provincia"));
                vettoreC.addElement(c);
            }
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        }
        catch (Exception e)
        {
            vettoreC = new Vector();
            MyTrace.log.severe("Seleziona indirizzi non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.2", null);
        }
        return vettoreC.size();
    }
}
