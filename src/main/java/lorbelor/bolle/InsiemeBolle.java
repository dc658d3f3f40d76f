/*
 * Loads bolle from mtra_bolle together with order number, order year, tratta complessiva and
 * customer name, turning each result row into a Bolla kept in the public vettoreV.
 */
package lorbelor.bolle;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.MyTrace;

public class InsiemeBolle
{
    public Vector vettoreV=new Vector();
    int colCount;


    /**  Riempie la variabile vettoreV con le bolle che soddisfano la where,
     * ordinate secondo order_by.
     * @param where condizione di selezione
     * @param order_by ordinamento
     * @return numero di bolle caricate */
    public int caricamento(String where,String order_by)
    {

        // Each call starts a new vector, so an earlier load is discarded rather than merged.
        vettoreV=new Vector();
        //ricavo le bolle con i dati dell'ordine e del cliente collegati
        String query="SELECT mtra_bolle.*, "+
        " mtra_ordini.numero_ordine, mtra_ordini.anno as anno_ordine, mtra_ordini.tratta_complessiva, "+
        " anag_anagrafica.ragione_sociale as ragione_sociale_cliente "+
        "  FROM mtra_bolle "+
        " LEFT JOIN mtra_ordini on mtra_bolle.id_ordine=mtra_ordini.id_ordine "+
        " LEFT JOIN anag_anagrafica ON mtra_bolle.id_anagrafica=anag_anagrafica.idanagrafica ";
        // The where and order_by texts are appended as given, so where must carry its own WHERE
        // keyword or be empty.
        query+=" "+where;
        query+=" "+order_by;
        try
        {

            ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query);
            // The LEFT JOINs keep bolle with no matching order or customer, and for those the text
            // fields come back null and anno_ordine is read as 0.
            while(res.next())
            {
                Bolla b=new Bolla() ;
                b.setId(res.getInt("id"));
                b.setId_cliente(res.getInt("id_anagrafica"));
                b.setId_ordine(res.getInt("id_ordine"));
                b.setNumero_bolla(res.getString("numero_bolla"));
                b.setData_bolla(res.getString("data_bolla"));
                b.setNome_file_bolla(res.getString("file"));
                b.setNumero_ordine(res.getString("numero_ordine"));
                b.setAnno_ordine(res.getInt("anno_ordine"));
                b.setRagione_sociale(res.getString("ragione_sociale_cliente"));
                b.setTratta_complessiva(res.getString("tratta_complessiva"));
                vettoreV.addElement(b);
            }
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        }catch(Exception e)
        {
            // On any failure the partial list is dropped, so the method returns 0 instead of a
            // partial count.
            vettoreV= new Vector();
            MyTrace.log.severe("Seleziona Bolle non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.2",null);

        }
        return vettoreV.size();
    }
}
