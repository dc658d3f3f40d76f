/*
 * Loads issued-invoice headers from the database into vettoreFA and returns how many were read.
 * Each row of fatture_attive is joined with the customer's company name and with its accounting
 * causale (model id, code, type), then copied field by field into a DA_CANCELLARE_FatturaAttiva.
 * On any exception the vector is emptied, so the count is 0, and the error goes to the log, a bug
 * e-mail, a stack-trace log and the shared exception handler with code "4.2". A Performance timer
 * wraps the whole load.
 */
package tellebex.DA_CANCELLARE_fatturazione;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.Money;
import utils.MyTrace;
import utils.Performance;

/*METODI E VETTORI UTILIZZATI PER CARICARE OGGETTI DA DB*/

public class DA_CANCELLARE_InsiemeFA {

    /**
     * Replaced by a new Vector on every caricamento call, so a caller holding the old reference
     * keeps the old contents.
     */
    public Vector vettoreFA;    
    int colCount;    
    public String[] headers;
        
    
   public DA_CANCELLARE_InsiemeFA() {       
      vettoreFA = new Vector();
      
   }
        
    
    /**
     * where and order_by are appended verbatim after a space, so each must carry its own WHERE or
     * ORDER BY keyword; an empty string leaves that clause out.
     */
    public int caricamento(String where,String order_by) {  //riempie il vettore con le fatture attive  

            Performance perf =  new Performance("CARICAMENTO FATTURAZIONE");       
        
            vettoreFA = new Vector();

       // LEFT JOINs keep invoices that have no matching customer or causale; the join on
       // fatture_attive_tipi adds no columns to the select list.
       String query = "SELECT fatture_attive.*, anag_anagrafica.ragione_sociale, vcausali.id_modelli_cc, vcausali.codice, vcausali.tipo_causale  FROM fatture_attive "+
                    " LEFT JOIN anag_anagrafica ON fatture_attive.id_anagrafica=anag_anagrafica.idanagrafica "+
                    " LEFT JOIN vcausali ON fatture_attive.id_causale_contabile=vcausali.idcausale_contabile "+
                    " LEFT JOIN fatture_attive_tipi ON fatture_attive.id_fa_tipi=fatture_attive_tipi.idfatture_attive_tipi "+
                    " ";    
        
        query = query + " " + where;
        query = query + " " + order_by;
        
try {
    ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);         
                
          while(res.next()) {                  
                            DA_CANCELLARE_FatturaAttiva f = new DA_CANCELLARE_FatturaAttiva();  
                            
                            // For SQL NULL, JDBC getInt and getDouble return 0 and getString
                            // returns null, so unmatched joins give 0 ids and null texts.
                            f.setIdfatture_attive(res.getInt("idfatture_attive"));
                            f.setId_causale_contabile(res.getInt("id_causale_contabile"));                             
                            f.setId_fa_tipi(res.getInt("id_fa_tipi"));                            
                            
                            f.setId_anagrafica(res.getInt("id_anagrafica"));
                            f.setDestinazione(res.getString("destinazione"));
                            f.setNumero(res.getInt("numero"));
                            f.setNumero_nd(res.getInt("numero_nd"));

                            f.setCodifica(res.getString("codifica"));
                            f.setAnno(res.getInt("anno"));
                            f.setData_emissione(res.getString("data_emissione"));
                            f.setDescrizione(res.getString("descrizione"));
                            f.setId_te(res.getInt("id_trattamento_economico"));
                            f.setId_registri_iva(res.getInt("id_conf_registri_iva"));                         
                            f.setId_banca_appoggio(res.getInt("id_banca_appoggio"));                            
                            // The three totals are read as double and wrapped in Money.
                            f.setTot_imponibile(new Money(res.getDouble("totale_imponibile")));        
                            f.setTot_imposta(new Money(res.getDouble("totale_imposta")));
                            f.setTot_a_pagare(new Money(res.getDouble("totale_a_pagare")));
                            f.setNote(res.getString("note"));
                            f.setRagione_sociale(res.getString("ragione_sociale"));
                            f.setContabilizzata(res.getInt("contabilizzata"));
                            f.setId_tipo_modello(res.getInt("id_modelli_cc"));
                            f.setTipo_causale_contabile(res.getString("tipo_causale"));
                            f.setCodice_causale(res.getString("codice"));
                            vettoreFA.addElement(f);
        }  

          
          Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
          
}
catch(Exception e) {
            // Discards rows already added before the failure, so callers never see a partial load.
            vettoreFA = new Vector();
            MyTrace.log.severe("Seleziona Fatture Attive non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.2", null);
}

            // Reached on both the success and the failure path, so the timing is always closed.
            perf.fine();
            return vettoreFA.size();
    
    }      
    
}
