/*
 * Loads one stock total per article by summing quantita_in_magazzino across the rows of
 * mtra_man_magazzino joined to the article table. The totals are kept as GiacenzaManutenzione
 * objects in vettoreGiacenzeManutenzione.
 */
package lorbelor.magazzino_manutenzione_giacenze;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.Money;
import utils.MyTrace;

public class InsiemeGiacenzeManutenzione
{

    public Vector vettoreGiacenzeManutenzione = new Vector();
    int colCount;
    public String[] headers;

    /**
     * The where text is placed before GROUP BY, so it must be empty or a complete WHERE clause,
     * and order_by follows the grouping. The method returns the number of articles loaded; any
     * exception leaves an empty vector and returns 0.
     */
    public int caricamento(String where, String order_by)
    {

        vettoreGiacenzeManutenzione = new Vector();
        // The sum is aliased quantita, while codice_articolo, descrizione and
        // ultimo_costo_di_acquisto come from the joined article row. Articles with no stock rows
        // do not appear, because the stock table is the left side of the join.
        String query = "SELECT mtra_man_magazzino.*, mtra_man_articoli.*,  SUM(quantita_in_magazzino) as quantita "
                + " from mtra_man_magazzino  "
                + " left join mtra_man_articoli on mtra_man_magazzino.id_articolo=mtra_man_articoli.id";
        query += " " + where;
       query += " GROUP BY id_articolo  " + order_by;
        try
        {
            ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);

            while (res.next())
            {
                GiacenzaManutenzione g = new GiacenzaManutenzione();
                g.setId_articolo(res.getInt("id_articolo"));
                g.setQuantita(res.getInt("quantita"));
                g.setCodice_articolo(res.getString("codice_articolo"));
                g.setDescrizione_articolo(res.getString("descrizione"));
                g.setUltimo_costo_acquisto(new Money(res.getDouble("ultimo_costo_di_acquisto")));
                vettoreGiacenzeManutenzione.addElement(g);
            }

            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);

        } catch (Exception e)
        {
            vettoreGiacenzeManutenzione = new Vector();
            MyTrace.log.severe("Seleziona Giacenze non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.2", null);
        }
        return vettoreGiacenzeManutenzione.size();
    }
}
