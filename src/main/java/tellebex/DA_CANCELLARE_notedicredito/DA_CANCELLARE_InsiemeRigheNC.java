/*
 * Loads credit-note detail lines from note_di_credito_righe into vettoreR as DA_CANCELLARE_RigaNC
 * beans. Each line is joined to conf_aliquote_iva and carries a freshly built Aliquota with the
 * VAT code, description, rate and indetraibility. Callers pass WHERE and ORDER BY fragments to
 * caricamento, then read vettoreR. Any exception empties the vector, is logged and mailed, goes to
 * the global handler with code 4.2, and yields 0.
 */
package tellebex.DA_CANCELLARE_notedicredito;

import tellebex.configurazioni.Configurazioni;
import tellebex.iva.Aliquota;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.Money;
import utils.MyTrace;
import utils.Quantita;

public class DA_CANCELLARE_InsiemeRigheNC 
{
    
    public DA_CANCELLARE_InsiemeRigheNC() 
    {
    }

    /**
     * This is replaced on every load, so references taken earlier keep the previous lines.
     */
    public Vector vettoreR = new Vector();
    
    int colCount;
    public String[] headers;
    
    //---------------------------------------------------------------------------
    public int caricamento(String where, String order_by )
    {
        // Inizializzazione vettore di ritorno
        vettoreR = new Vector();
        
        // Stabilisco ed eseguo la query
       String query = " SELECT note_di_credito_righe.*,  conf_aliquote_iva.codice as cod_iva, conf_aliquote_iva.descrizione as descrizione_iva,  conf_aliquote_iva.aliquota as aliquota_iva, conf_aliquote_iva.indetraibilita as indetraibilita_iva  from note_di_credito_righe  LEFT JOIN conf_aliquote_iva on note_di_credito_righe.id_aliquota_iva = conf_aliquote_iva.idAliquota ";
        // These are raw SQL fragments, for example WHERE id_nc = 5 to load one note's lines. A
        // column named in both tables, such as descrizione, must be qualified with its table or
        // the query fails.
        query += (" "+ where);
        query += (" "+ order_by);

        ResultSet res ;
        
       try
       {
            res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        
         // Ciclo tutte le  *possibili righe* restituite dalla query
      
           while ( res.next() )
           {
                DA_CANCELLARE_RigaNC rf = new DA_CANCELLARE_RigaNC();
                
                rf.setId_riga(         res.getInt("idNC_righe"));
                rf.setId_nc(             res.getInt("id_nc"));
                rf.setCodice_articolo(  res.getString("codice_articolo"));
                rf.setDescrizione(      res.getString("descrizione"));
                rf.setCol_gen_1(        res.getString("colonna_generica_1"));
                rf.setCol_gen_2(        res.getString("colonna_generica_2"));
                rf.setUnita_misura(     res.getString("unita_misura"));
                // Quantity and prices are wrapped in Quantita and Money, while the discount stays
                // a plain double; SQL NULL reads as 0.0 for all of them.
                rf.setQuantita(        new Quantita(res.getDouble("quantita")));
                rf.setPrezzo_unitario( new Money(res.getDouble("prezzo_unitario")));
                rf.setSconto(           res.getDouble("sconto"));
                rf.setImporto(         new Money(res.getDouble("importo")));

                // aliquota
                rf.setAliquota(new Aliquota());
                // The VAT id comes from the line's own id_aliquota_iva, so it is kept even when no
                // conf_aliquote_iva row matches. The joined code and description are then null,
                // and the rate and indetraibility are 0.0.
                rf.getAliquota().setId(            res.getInt("id_aliquota_iva"));
                rf.getAliquota().setCodice(       res.getString("cod_iva"));
                rf.getAliquota().setDescrizione(  res.getString("descrizione_iva"));
                rf.getAliquota().setAliquota(     res.getDouble("aliquota_iva"));
                rf.getAliquota().setIndetraibilita(res.getDouble("indetraibilita_iva"));

                // Aggiungo la riga di DB all'insieme
                vettoreR.addElement(rf);
            
           }
            
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        
       } catch (Exception e)
       {
            //Se si verifica il benché minimo errore svuoto l'insieme
            vettoreR = new Vector();

            MyTrace.log.severe("Seleziona Righe NC riga non riuscito");
            Funzioni.inviaBugPerEmail(e);       
            Funzioni.LogStackTrace(e);
            
            Configurazioni.eccezione.gestisci("4.2",null);

       }
       
       // Returns the line count, which is 0 both when there are no lines and when the load fails.
       return vettoreR.size();
        
    }
    
    
}
