/*
 * Loads credit-note headers from note_di_credito into vettoreNC, one DA_CANCELLARE_NotaCredito per
 * row. Two left joins add the customer's company name and the causal's model id and type. Callers
 * run caricamento with WHERE and ORDER BY fragments, then read vettoreNC. On any failure the
 * vector is left empty, the error is logged, mailed and passed to the global handler, and 0 is
 * returned.
 */
package tellebex.DA_CANCELLARE_notedicredito;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.Money;
import utils.MyTrace;

public class DA_CANCELLARE_InsiemeNC 
{
    
    /**
     * A new Vector replaces this on every caricamento call, so a reference kept from an earlier
     * call still holds the old rows.
     */
    public Vector vettoreNC = new Vector();
    
    int colCount;
    public String[] headers;
    
    public int caricamento(String where, String order_by )
    {
        //Inizializzazione
        vettoreNC = new Vector();
        
        // Stabilisco ed eseguo la query 
        String query = "SELECT note_di_credito.*, anag_anagrafica.ragione_sociale, vcausali.id_modelli_cc, vcausali.tipo_causale  FROM note_di_credito  LEFT JOIN anag_anagrafica ON note_di_credito.id_anagrafica=anag_anagrafica.idanagrafica  LEFT JOIN vcausali ON note_di_credito.id_causale_contabile=vcausali.idcausale_contabile ";
        // Both fragments are appended as raw SQL after the joins, so each must be a whole clause
        // or an empty string, e.g. WHERE note_di_credito.contabilizzata = 0 and ORDER BY numero.
        query += (" "+ where);
        query += (" "+ order_by);

        ResultSet res ;
        
        try
        {   
            res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        
            // Ciclo tutte le  *possibili righe* restituite dalla query
            while ( res.next() )
            {
                    
                    // Ad ogni ciclo resetto il bean contenitore della riga
                    DA_CANCELLARE_NotaCredito f = new DA_CANCELLARE_NotaCredito();
                    
                    f.setIdNota(          res.getInt("idNota"));
                    f.setId_causale_contabile( res.getInt("id_causale_contabile"));
                    
                    f.setId_fa_tipi(      res.getInt("id_fa_tipi"));
                    // The customer id is read from the id_anagrafica column, the same column the
                    // anagrafica join matches on.
                    f.setId_acliente(    res.getInt("id_anagrafica"));
                    f.setDestinazione(    res.getString("destinazione"));
                    f.setNumero(            res.getInt("numero"));
                    f.setCodifica(          res.getString("codifica"));
                    f.setAnno(            res.getInt("anno"));
                    f.setData_emissione(  res.getString("data_emissione"));
                    f.setDescrizione(     res.getString("descrizione"));
                    
                    f.setId_te(          res.getInt("id_trattamento_economico"));
                    f.setId_registri_iva( res.getInt("id_conf_registri_iva"));
                    f.setId_banca_appoggio( res.getInt("id_banca_appoggio"));
                    
                    // JDBC getDouble gives 0.0 for SQL NULL, so a missing total becomes a zero
                    // Money, never null.
                    f.setTot_imponibile(new Money(res.getDouble("totale_imponibile")));
                    f.setTot_imposta(new Money(res.getDouble("totale_imposta")));
                    f.setTot_a_pagare(new Money(res.getDouble("totale_a_pagare")));
                    
                    f.setNote(            res.getString("note"));
                    
                    // dalla Join
                    f.setRagione_sociale(res.getString("ragione_sociale"));
                   
                    f.setContabilizzata( res.getInt("contabilizzata"));
                               
                    
                    // With a left join, a note whose causal has no vcausali row still loads:
                    // getInt gives 0 here and getString gives null for the causal type.
                    f.setId_tipo_modello(res.getInt("id_modelli_cc"));
                    f.setTipo_causale_contabile(res.getString("tipo_causale"));
                    
                    // Aggiungo la riga di DB all'insieme
                    vettoreNC.addElement(f);   
                   
            }
            
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        }
        
        catch (Exception e)
        {
            //Se si verifica il benché minimo errore svuoto l'insieme 
            vettoreNC = new Vector();
            
            // This is reached when the query or any column read fails, even midway through the
            // rows. The vector was reset just above, so no partly filled set survives.
            MyTrace.log.severe( "Seleziona Fatture Attive non riuscito");
            Funzioni.inviaBugPerEmail(e);       
            Funzioni.LogStackTrace(e);
        
            Configurazioni.eccezione.gestisci("4.2",null);
        }
        
        // 0 means either no matching notes or a failure; the return value alone does not tell them
        // apart.
        return vettoreNC.size();
        
    }
    
}
