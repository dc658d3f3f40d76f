/*
 * Loads ledger rows from the gestione table and turns each into a PNRiga, enriched with its
 * account, registration header, accounting causal and its model, counterpart registry entry and
 * one linked partita. caricamento builds a single joined query, appends the caller's filter and
 * ordering, and fills vettoreRPN one element per result row. Each call replaces the previous
 * contents of vettoreRPN, so callers read the vector only after caricamento returns. On any
 * failure the vector is left empty and the count returned is 0.
 */
package tellebex.primanota;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.Money;
import utils.MyTrace;

public class InsiemePNRiga {
    /**
     * Holds the PNRiga objects from the last caricamento call, in result-set order; it is
     * reassigned, not cleared, so references held from an earlier load keep the old rows.
     */
    public Vector vettoreRPN=new Vector();
    int colCount;
    public String[] headers;

    /**
     * Returns how many rows were loaded; where and order_by are appended verbatim, so they must
     * carry their own WHERE and ORDER BY keywords, or be empty strings.
     */
    public int caricamento(String where, String order_by) {       
        vettoreRPN = new Vector();
             
        // The partita join uses the smallest idpartite for the registration, so at most one
        // partita matches each row. ctrl_analitica is joined but none of its columns are selected,
        // so several matching analytic rows produce identical output rows that DISTINCT collapses
        // back into one.
        String query=""
                
        + "SELECT DISTINCT gestione.*, "
                
        + "registro.num_doc, registro.num_reg, registro.data_doc, registro.data_reg,"
        + " registro.id_causale_contabile, registro.note as note_registrazione,  "
                
        + " anag_anagrafica.idanagrafica as id_anag, "
        + " anag_anagrafica.ragione_sociale as ragione_sociale,  "
                 
        + " partite.tipo_cf as tipo_cf, "
                 
        + " partite.tipo_partita as tipo_partita, "
        + " pc_conti_5.descrizione as descrizione_conto, pc_conti_5.cdconto, "
        + " pc_conti_5.id_voce_di_analisi, "
        + " conf_modello_causale_contabile.non_considerare_in_bilancio, "

        + " conf_causale_contabile.editabile as editabile,"
        + " conf_modello_causale_contabile.inserimento_analitica,"
        + " conf_causale_contabile.descrizione as descrizione_cc"
                
        + " FROM gestione "
                 
        + " LEFT JOIN pc_conti_5 ON gestione.idConto=pc_conti_5.idconto5 "
        + " LEFT JOIN registro ON gestione.id_registro=registro.idregistro "
        + " LEFT JOIN conf_causale_contabile ON registro.id_causale_contabile=conf_causale_contabile.idcausale_contabile "
        + " LEFT JOIN conf_modello_causale_contabile ON conf_causale_contabile.id_modelli_cc=conf_modello_causale_contabile.id "
                 
        + " LEFT JOIN anag_anagrafica on registro.id_anagrafica=anag_anagrafica.idanagrafica "
        + " LEFT JOIN partite on partite.idpartite=(SELECT MIN(idpartite) FROM partite p WHERE p.id_registro=registro.idregistro) " 
                 
        + " left join ctrl_analitica on ctrl_analitica.id_tabella_origine=gestione.idgestione ";

        // A space is inserted before each fragment because the query text ends without one before
        // the filter.
        query+=" "+where;
        query+=" "+order_by;
        
        try {
                  
            // The result set is closed only on the success path below; if an exception occurs
            // mid-loop, the catch block does not close it.
            ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query);
           
            while(res.next()) {  
               
                 Registrazione r = new Registrazione();
                 PNRiga pnr = new PNRiga();
                 pnr.setId(res.getInt("idgestione"));
                 pnr.setId_registro(res.getInt("id_registro"));                 
                 
                 //dati univoci conto      
                 pnr.setId_conto(res.getInt("idConto"));
                 pnr.setCd_conto(res.getString("cdconto"));
                 pnr.setDescrizione_conto(res.getString("descrizione_conto"));
                 // With the LEFT JOINs, a missing account or registration yields SQL NULL, which
                 // JDBC getInt reports as 0 and getString as null, so unmatched lookups show up as
                 // 0 ids and null text.
                 pnr.setId_vda_conto(res.getInt("id_voce_di_analisi"));
                 
                 //dati univoci contabilità
                 pnr.setImporto(new Money(res.getDouble("importo")));
                 pnr.setFine_competenza(res.getString("fine_competenza"));
                 pnr.setInizio_competenza(res.getString("inizio_competenza"));
                 pnr.setId_vda(res.getInt("id_vda"));
                 pnr.setId_regola(res.getInt("id_regola"));
                 pnr.setSegno(res.getInt("segno"));
                 pnr.setNote(res.getString("note"));
                 pnr.setBloccato(res.getInt("bloccato"));
                 
                 //dati in comune con registrazione
                 pnr.setData_doc(res.getString("data_doc"));
                 pnr.setData_reg(res.getString("data_reg"));                
                 pnr.setId_cc(res.getInt("id_causale_contabile"));               
                 
                 //proprietà causale
                 pnr.setCc_editabile(res.getInt("editabile"));
                 pnr.setInserimento_analitica(res.getInt("inserimento_analitica"));

                 //testate
                 pnr.setNote_registrazione(res.getString("note_registrazione"));
                 pnr.setTipo_cf(res.getString("tipo_cf"));
                 pnr.setId_anagrafica(res.getInt("id_anag"));
                 pnr.setRagione_sociale_cf(res.getString("ragione_sociale"));
                 pnr.setDescrizione_cc(res.getString("descrizione_cc"));
                 pnr.setNum_doc(res.getString("num_doc"));
                 pnr.setNum_reg(res.getInt("num_reg"));  
                 pnr.setTipo_partita(res.getString("tipo_partita"));                 
                 pnr.setData_doc(res.getString("data_doc"));
                 
                 // Only PNRiga objects are added to the vector.
                 vettoreRPN.addElement(pnr);   
            }              
            
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        } catch(Exception e) {
            
            // Discards any rows already added so a partial load is never returned; the error is
            // then logged, mailed, and passed to the central handler with code 4.2.
            vettoreRPN = new Vector();
            MyTrace.log.severe("Seleziona Righe pn riga non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.2",null);	
            
        }               
        
        // Gives 0 both for an empty result and after a failure, so callers cannot tell the two
        // apart from the return value alone.
        return vettoreRPN.size();                
    }    
}
