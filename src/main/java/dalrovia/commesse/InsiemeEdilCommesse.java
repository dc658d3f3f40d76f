/*
 * Loads the job records that match a filter into vettoreCommesse, one EdilCommessa per row of the
 * joined query. Each row is mapped field by field in the same way EdilCommessa.seleziona maps its
 * single row. The resulting list has the type that EdilCommesseTableModel.setDataCommesse takes.
 */
package dalrovia.commesse;

import tellebex.commesse.Commessa;
import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.ArrayList;

import utils.Funzioni;
import utils.MyTrace;

public class InsiemeEdilCommesse {

   
    /**
     * This list is replaced with a new one on every load rather than cleared, so a reference taken
     * before caricamento keeps the old rows.
     */
    public ArrayList<EdilCommessa> vettoreCommesse = new ArrayList();
 int colCount;
    public String headers[]; 
    /**
     * where and order_by are appended as given, so each must be empty or a full clause, e.g. WHERE
     * commesse.anno=5 and ORDER BY numero_commessa. Returns the number of rows loaded, which is 0
     * when nothing matches or an error occurs.
     */
    public int caricamento(String where, String order_by) {

        

        
         


         // The LEFT JOINs keep jobs with no matching commessa or customer; their missing columns
         // then read as null or 0.
         String query="SELECT edil_commesse.*,"
                 + "anag_anagrafica.ragione_sociale ,"
                 + "anag_anagrafica.tipo_anag ,"
                 + "anag_anagrafica.codice ,"
                  + "commesse.*  "
                  + " FROM edil_commesse "
                 + " LEFT JOIN commesse ON edil_commesse.id_commessa_wrapper=commesse.idCommessa "
                 + " LEFT JOIN anag_anagrafica on commesse.id_anag=anag_anagrafica.idanagrafica ";
         
        query = query + " " + where;
        query = query + " " + order_by;
     
        
        vettoreCommesse = new ArrayList();
        try {

            ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);

            while (res.next()) {

                EdilCommessa ec =new EdilCommessa();
                
                 
                 ec.setIdEdil_commessa(res.getInt("idedil_commesse"));
                
                  // Each object gets its own new Commessa, so no two rows share a wrapper.
                  ec.setCommessa_wrapper(new Commessa());
                 ec.setId_commessa_wrapper(res.getInt("id_commessa_wrapper"));
                 ec.getCommessa_wrapper().setId(res.getInt("id_commessa_wrapper"));
                 ec.getCommessa_wrapper().setDescrizione(res.getString("descrizione"));
              
                 
                 
                 ec.getCommessa_wrapper().setDescrizione_breve(res.getString("descrizione_breve"));
                 ec.getCommessa_wrapper().setId_anagrafica(res.getInt("id_anag"));
                 ec.getCommessa_wrapper().setCommittente(res.getString("ragione_sociale"));
                 // The type and code are joined directly, e.g. C and 104 give C104. A row with no
                 // customer gives nullnull.
                 ec.getCommessa_wrapper().setCodice_cliente(res.getString("tipo_anag")+""+res.getString("codice"));
                 ec.getCommessa_wrapper().setNumero(res.getInt("numero_commessa"));
                 ec.getCommessa_wrapper().setData_apertura(res.getString("data_apertura"));
                 ec.getCommessa_wrapper().setAnno(res.getInt("anno"));
                 ec.setCodice_cig(res.getString("codice_cig"));
                 ec.setCodice_cup(res.getString("codice_cup"));
                 ec.getCommessa_wrapper().setNote(res.getString("note"));
                vettoreCommesse.add(ec);
           
 
                         
            }//while
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        } catch (Exception e) {
            // Any failure drops the rows read so far, so the caller gets an empty list rather than
            // a partial one.
            vettoreCommesse = new ArrayList();
            MyTrace.log.severe("Seleziona EdilCommesse non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.2", null);
            //eccezione seleziona
            
        }//fine exc
    
        
        return vettoreCommesse.size();


       
    }
    
   
   


}
