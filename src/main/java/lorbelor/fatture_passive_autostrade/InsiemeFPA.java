/*
 * Loads rows of mtra_fpa into FPAutostrade objects kept in vettoreFPA, each with ragione_sociale
 * and codice taken from anag_anagrafica through a LEFT JOIN on id_anagrafica. The caller supplies
 * the WHERE and ORDER BY parts as raw SQL text. The return value is the number of objects loaded.
 */
package lorbelor.fatture_passive_autostrade;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;

public class InsiemeFPA{
    /**
     * caricamento replaces this with a new Vector on every call, so a reference taken before a
     * reload still points at the old list.
     */
    public Vector vettoreFPA;    
    int colCount;
    public String[] headers;
    FunzioniDate fda = new FunzioniDate();

    public InsiemeFPA(){
        vettoreFPA = new Vector();        
    }

    /**
     * where and order_by are appended verbatim after the join, each after a space, so they must
     * carry their own WHERE and ORDER BY keywords or be empty strings.
     */
    public int caricamento(String where,String order_by){
        
       vettoreFPA = new Vector();
       String query = "SELECT mtra_fpa.*, anag_anagrafica.ragione_sociale, anag_anagrafica.codice "+
                            " FROM mtra_fpa "+
                            " LEFT JOIN anag_anagrafica ON mtra_fpa.id_anagrafica=anag_anagrafica.idanagrafica ";                        
       query += " " + where;
        query += " " + order_by;
        
        try{
            ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
            while (res.next()){
                FPAutostrade d = new FPAutostrade();
                        d.setId(res.getInt("idFpa"));
                        d.setN_fat(res.getString("numero_fattura"));
                        d.setN_nc(res.getString("numero_nc"));
                        d.setDescrizione(res.getString("descrizione"));
                        d.setAnno_fat(res.getInt("anno_fattura"));
                        d.setData_fat(res.getString("data_fattura"));
                        d.setAnno_nc(res.getInt("anno_nc"));
                        d.setData_nc(res.getString("data_nc"));
                        d.setId_a_fornitore(res.getInt("id_anagrafica"));
                        // These two come from the LEFT JOIN, so they are null when id_anagrafica
                        // matches no anagrafica row.
                        d.setRagione_sociale(res.getString("ragione_sociale"));
                        d.setCodice_fornitore(res.getString("codice"));                        
                        d.setId_registro(res.getInt("id_registro"));
                        d.setData_dal(res.getString("data_dal"));
                        d.setData_al(res.getString("data_al"));
                vettoreFPA.addElement(d);
            }
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
       }catch (Exception e) {
            // Any failure discards the rows read so far, so the method returns 0 instead of a
            // partial count, after logging and reporting the error with code 4.2.
            vettoreFPA = new Vector();
             MyTrace.log.severe("Seleziona FPA non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.2", null);
        }
        return vettoreFPA.size();
    }
}
