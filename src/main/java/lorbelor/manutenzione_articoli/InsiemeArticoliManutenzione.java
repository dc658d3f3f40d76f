/*
 * Runs a caller-supplied SQL query through the shared connection from Configurazioni and turns
 * each result row into an ArticoloManutenzione, collected in vettoreArticoli. The query must
 * return every column that caricamento reads by name, or the read throws and the whole load is
 * discarded.
 */
package lorbelor.manutenzione_articoli;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.Money;
import utils.MyTrace;

public class InsiemeArticoliManutenzione 
{
    //un insieme di articoli estratti da una query di selezione
  
    public Vector vettoreArticoli=new Vector();
    int colCount;
    public String headers[];
    
    /**
     * Returns how many articles were loaded. The vector is replaced before the query runs, so a
     * reload never keeps rows from an earlier call. On any exception the error is logged and
     * reported, and the result is 0.
     */
    public int caricamento(String query)
    {
        /*metodo per il caricamento di articoli tramite l'esecuzione di una query*/
        vettoreArticoli=new Vector();
        try
        {
            ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query);
            while(res.next())
            {
                ArticoloManutenzione a=new ArticoloManutenzione();

                a.setId(res.getInt("id"));
                a.setCodice_articolo( res.getString("codice_articolo"));

                a.setDescrizione(res.getString("descrizione"));

                a.setCod_barre(res.getString("codice_a_barre"));

                a.setId_gruppo(res.getInt("id_gruppo"));

                a.setNome_gruppo(res.getString("nome_gruppo"));


                a.setId_um(res.getInt("id_unita_di_misura"));

                a.setCodice_um(res.getString("codice_um"));

                a.setNote(res.getString("note"));

                a.setUltimo_costo_acquisto(new Money(res.getDouble("ultimo_costo_di_acquisto")));

                a.setId_aliquota(res.getInt("id_aliquota"));

                vettoreArticoli.addElement(a);
            }
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        }
        catch(Exception e)
        {
            // Rows added before the failure are dropped by replacing the vector, so a partial load
            // is never returned.
            vettoreArticoli=new Vector();
            MyTrace.log.severe("Seleziona Articoli non riuscito");
            Funzioni.inviaBugPerEmail(e) ;
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.2",null);

        }
         return vettoreArticoli.size();
    }
}
