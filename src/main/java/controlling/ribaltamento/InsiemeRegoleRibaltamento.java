/*
 * Loads the rebalancing rules from ctrl_ribaltamento into vettoreRegole as RegolaRibaltamento
 * objects, each carrying both centre ids, their names and its percentage. Each call to caricamento
 * rebuilds the vector from scratch and returns how many rules it now holds.
 */
package controlling.ribaltamento;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.MyTrace;

/**
 * Gestisce l'insieme delle regole relative al ribaltamento sui CDRO.
 * 
 */
public class InsiemeRegoleRibaltamento
{

    /**
     * Insieme delle regole di ribaltamento.
     */
    public Vector vettoreRegole = new Vector();

    /**
     * Numero delle colonne.
     */
    int colCount;

    /**
     * Intestazioni colonne.
     */
    public String[] headers;

    /**
     * Costruttore.
     */
    public InsiemeRegoleRibaltamento()
    {
    }

    /**
     * Caricamento delle regole di ribaltamento.
     * @param where clausola per limitare la ricerca
     * @param order_by clausola per l'ordinamento
     * @return numero di regole caricate
     */
    public int caricamento(String where, String order_by)
    {
        // A fresh vector is needed so that repeated calls do not pile up rows from earlier loads.
        this.vettoreRegole = new Vector();

        // The two aliased LEFT JOINs on the same centres table look up the names of both centres.
        // A rule whose id has no matching centre is still loaded, and its name comes back null
        // from getString.
        String query = "SELECT ctrl_ribaltamento.*, cdr_operativi.centro_di_responsabilita as cdr_operativo, "
                + "  cdr_non_operativi.centro_di_responsabilita as cdr_non_operativo "
                + "  FROM ctrl_ribaltamento "
                + " LEFT JOIN ctrl_centri_di_responsabilita as cdr_operativi ON ctrl_ribaltamento.id_cdr_operativo=cdr_operativi.idcentri_di_responsabilita "
                + " LEFT JOIN ctrl_centri_di_responsabilita as cdr_non_operativi ON ctrl_ribaltamento.id_cdr_non_operativo=cdr_non_operativi.idcentri_di_responsabilita ";
        // where and order_by are appended as raw text after a space, so callers must pass whole
        // clauses, keywords included.
        query += " " + where;
        query += " " + order_by;

        try
        {
            ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);

            // Each row becomes one rule. attivo is not read here, so loaded rules keep the field
            // at 0.
            while (res.next())
            {
                RegolaRibaltamento regola = new RegolaRibaltamento();
                regola.setIdRibaltamento(res.getInt("idRibaltamento"));
                regola.setId_cdr_non_operativo(res.getInt("id_cdr_non_operativo"));
                regola.setCdrNonOperativo(res.getString("cdr_non_operativo"));
                regola.setId_cdr_operativo(res.getInt("id_cdr_operativo"));
                regola.setCdrOperativo(res.getString("cdr_operativo"));
                regola.setPercentuale(res.getDouble("percentuale"));
                this.vettoreRegole.add(regola);
            }

            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        }
        catch (Exception e)
        {
            // Any failure discards rows read so far, so the method returns 0 instead of a partial
            // count.
            this.vettoreRegole = new Vector();
            MyTrace.log.severe("Seleziona Regole non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.2", null);
        }

        return this.vettoreRegole.size();
    } // caricamento

}
