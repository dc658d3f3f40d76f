/*
 * Loads mmag_ddi rows, joined to anag_anagrafica for supplier name and code, into vettoreDDI, and
 * records a type code for each in vettoreTipo. Both vectors are recreated on every call, so
 * references taken earlier keep the previous results.
 */
package magazzino.DA_CANCELLARE_ddi;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;

public class DA_CANCELLARE_InsiemeDDI{
    
public Vector vettoreDDI;
public Vector vettoreTipo;
int colCount;
public String[] headers;  

FunzioniDate fda = new FunzioniDate();

public DA_CANCELLARE_InsiemeDDI() {
    vettoreDDI = new Vector();
}

/**
 * where and order_by are appended verbatim after a space, so each must carry its own keyword, e.g.
 * "WHERE id_anagrafica=3" and "ORDER BY data_ddt". Returns the number of records loaded, which is
 * 0 on failure.
 */
public int caricamento(String where, String order_by) {
    
    vettoreDDI = new Vector();
    vettoreTipo = new Vector();

    // The LEFT JOIN keeps documents with no matching registry entry; for them ragione_sociale and
    // codice read as null.
    String query = "SELECT mmag_ddi.*, anag_anagrafica.ragione_sociale, anag_anagrafica.codice  FROM mmag_ddi  LEFT JOIN anag_anagrafica ON mmag_ddi.id_anagrafica=anag_anagrafica.idanagrafica ";
   
    query += " " + where;
    query += " " + order_by;
 
    
     try {
         ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
     
         while(res.next()){

            DA_CANCELLARE_DDI d = new DA_CANCELLARE_DDI();
            
            d.setId(res.getInt("id"));
            d.setN_fat(res.getString("numero_fattura"));
            d.setN_nc(res.getString("numero_nc"));
            d.setN_doc(res.getString("numero_ddt"));
            d.setDescrizione(res.getString("descrizione"));
            d.setAnno_doc(res.getInt("anno_ddt"));
            d.setAnno_fat(res.getInt("anno_fattura"));
            d.setAnno_nc(res.getInt("anno_nc"));
            d.setData_doc(res.getString("data_ddt"));
            d.setData_fat(res.getString("data_fattura"));
            d.setData_nc(res.getString("data_nc"));
            d.setId_anagrafica(res.getInt("id_anagrafica"));
            d.setRagione_sociale(res.getString("ragione_sociale"));
            d.setCodice_fornitore(res.getString("codice"));
            d.setId_registro(res.getInt("id_registro")); 
         
           //Aggiunge il DDI al vettore...
            vettoreDDI.addElement(d); 
            
            // vettoreTipo stays index-aligned with vettoreDDI. The invoice is tested before the
            // credit note, so n_fat "7" with n_nc "4" gives 2, while n_doc "12", n_fat "" and n_nc
            // null give 1.
            if(!d.getN_doc().equals("") && d.getN_fat().equals("") && (d.getN_nc() == null || d.getN_nc().equals(""))) { 
                vettoreTipo.add(1);    
            }// 1 = DDI! 
            else if(!d.getN_fat().equals("")){ 
                vettoreTipo.add(2); 
            }//2 = Fattura!
            else if(d.getN_nc() != null && !d.getN_nc().equals("")){ 
                vettoreTipo.add(3); 
            }//3 = Nota di Credito!
            else { 
                vettoreTipo.add(25); //DEFAULT
            }
         
         
         }//while!!!
  
  Configurazioni.getIstanza().connessione.ChiudiResultSet(res); //Chiude il result set
    
        
} catch(Exception e) {
   // On any exception the loaded list is dropped and the error goes to the log, the Funzioni
   // helpers and the global handler.
   vettoreDDI = new Vector(); //In caso di errore il vettore resta vuoto
   MyTrace.log.severe("Seleziona DDI non riuscito");
   Funzioni.inviaBugPerEmail(e);
   Funzioni.LogStackTrace(e);
   Configurazioni.eccezione.gestisci("4.2", null);
}    

    //Restituisce il numero di DDI caricati
    return vettoreDDI.size();
  }


}
