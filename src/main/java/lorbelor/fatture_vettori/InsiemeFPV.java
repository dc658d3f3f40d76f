/*
 * Loads invoice records from mtra_fpv, joined with the registry for supplier name and code, into
 * vettoreFPV as FPV objects. caricamento appends caller-supplied filter and sort text to the
 * query, fills one FPV per row and returns how many were loaded. On any exception the vector is
 * emptied, the error is logged and reported, and 0 is returned.
 */
package lorbelor.fatture_vettori;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;

public class InsiemeFPV {
    public Vector vettoreFPV; //Vector usato per contenere le righe della table
    int colCount;
    public String[] headers;
    FunzioniDate fda=new FunzioniDate();

    //Costruttore Vector
    public InsiemeFPV() {
       
        vettoreFPV = new Vector();
    }

      
    

    public int caricamento(String where, String order_by) {
       
        vettoreFPV = new Vector();
        String query = "SELECT mtra_fpv.*, anag_anagrafica.ragione_sociale, anag_anagrafica.codice " +
        		" FROM mtra_fpv " +
        		" LEFT JOIN anag_anagrafica ON mtra_fpv.id_anagrafica=anag_anagrafica.idanagrafica ";
        // where and order_by go in as raw SQL text, each after a space, so they carry their own
        // keywords, e.g. "WHERE idFpv=5"; empty strings add nothing.
        query += " " + where;
        query += " " + order_by;
        
        try{
        //Result Set che contiene le righe restituite dalla query
        ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query);
        while (res.next()) {
        	FPV d=new FPV();
        	d.setId(res.getInt("idFpv"));
        	d.setN_fat(res.getString("numero_fattura"));
        	d.setN_nc(res.getString("numero_nc"));
        	d.setDescrizione(res.getString("descrizione"));
        	d.setAnno_fat(res.getInt("anno_fattura"));
        	d.setData_fat(res.getString("data_fattura"));
        	d.setAnno_nc(res.getInt("anno_nc"));
        	d.setData_nc(res.getString("data_nc"));
        	d.setId_a_fornitore(res.getInt("id_anagrafica"));
        	d.setRagione_sociale(res.getString("ragione_sociale"));
        	d.setCodice_fornitore(res.getString("codice"));
        	
        	// A NULL id_registro reads as 0, which FPV.seleziona_dettagli treats as having no
        	// registration.
        	d.setId_registro(res.getInt("id_registro"));
       
            //aggiungo le righe al vettore
            vettoreFPV.addElement(d);


        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
     } catch (Exception e) {
         // Drops rows read before the failure, so the caller never gets a partial list.
         vettoreFPV = new Vector();
         MyTrace.log.severe("Seleziona FPV non riuscito");
         Funzioni.inviaBugPerEmail(e);
 		Funzioni.LogStackTrace(e);
 		
 		
 		//funzioni per errore e dialog box
 		Configurazioni.eccezione.gestisci("4.2", null);

     }
     return vettoreFPV.size();
   }
   
}
