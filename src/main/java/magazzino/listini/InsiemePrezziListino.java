/*
 * Loads article prices for price lists from mmag_listino, joined with the article data and with
 * the article's price in list 1 as a base price. Each PrezzoListino gets an Articolo whose own
 * PrezzoListino holds that base price, so one object carries both the list price and the base
 * price for comparison. where and order_by are appended verbatim and the row count is returned.
 */
package magazzino.listini;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.ArrayList;

import magazzino.articoli.Articolo;

import utils.Funzioni;
import utils.Money;
import utils.MyTrace;

public class InsiemePrezziListino {
    public ArrayList<PrezzoListino> vettorePL = new ArrayList();

    int colCount;

    public String headers[];

    public int caricamento(String where, String order_by) {
        vettorePL = new ArrayList();
        // The subquery fixes the base list as id_listino=1; both joins are left joins, so a price
        // row is kept even without a matching article or base price.
        String query = " SELECT mmag_listino.*, mmag_articoli.*, listino_base.prezzo as prezzo_base " + " FROM mmag_listino" + " LEFT JOIN mmag_articoli on mmag_listino.id_articolo=mmag_articoli.id " + " LEFT JOIN (SELECT prezzo,id_articolo FROM mmag_listino " + " WHERE id_listino=1 )as listino_base on listino_base.id_articolo=mmag_articoli.id ";
        query = query + " " + where;
        query = query + " " + order_by;
        try {
            ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
            PrezzoListino pl;
            while (res.next()) {
                pl = new PrezzoListino();
                pl.setId(res.getInt("id"));
                pl.setId_articolo(res.getInt("id_articolo"));
                pl.setA(new Articolo());
                pl.getA().setId(res.getInt("id_articolo"));
                pl.getA().setCodice_articolo(res.getString("codice_articolo"));
                pl.getA().setDescrizione(res.getString("descrizione"));
                // A missing cost or base price is SQL NULL, which getDouble turns into 0, so such
                // an article shows a zero cost or base price rather than an empty one.
                pl.getA().setUltimo_costo_acquisto(new Money(res.getDouble("ultimo_costo_di_acquisto")));
                pl.getA().setPl(new PrezzoListino());
                pl.getA().getPl().setId_articolo(res.getInt("id_articolo"));
                // The nested price is marked as list 1 to match the subquery that produced
                // prezzo_base.
                pl.getA().getPl().setId_listino(1);
                pl.getA().getPl().setPrezzo_listino(new Money(res.getDouble("prezzo_base")));
                pl.setPrezzo_listino(new Money(res.getDouble("prezzo")));
                pl.setId_listino(res.getInt("id_listino"));
                pl.setCodice_art_fornitore(res.getString("codice_art_fornitore") );
                vettorePL.add(pl);
            }
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        } catch (Exception e) {
            // A failure empties the list, so callers get 0 instead of a partial load.
            vettorePL = new ArrayList();
            MyTrace.log.severe("Seleziona Articoli non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.2", null);
        }
        return vettorePL.size();
    }
}
