/*
 * Reads document counter definitions from conf_contatori into the public vettoreContatori as
 * Contatore objects and returns how many were read.
 */
package tellebex.causali_contabili;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.MyTrace;

public class InsiemeContatori {

public Vector vettoreContatori=new Vector();        
        int colCount;       //n# di colonne
        public String[] headers;
       
        
      /**
       * where and order_by are added verbatim, each after a space; pass complete clauses with
       * their keywords, or empty strings to read every counter.
       */
      public int caricamento(String where,String order_by) {
       vettoreContatori=new Vector();
         ResultSet res = null;
       
 		try { 
                        String query="SELECT conf_contatori.* ";
                        query+=" FROM conf_contatori ";
                        query+=" "+where;
                        query+=" "+order_by;
            			res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
                        Contatore cc=null;
                        while(res.next()){                           
                        cc=new Contatore();                        
                        // Only id, descrizione, tabella, codifica and chiave are filled; other
                        // Contatore fields keep whatever a new Contatore starts with.
                        cc.setIdContatori                   (res.getInt("id"));
                        cc.setDescrizione                   (res.getString("descrizione"));
                        cc.setTabella                       (res.getString("tabella"));
                        cc.setCodifica                      (res.getString("codifica"));
                        cc.setChiave                        (res.getString("chiave"));
                        vettoreContatori.addElement(cc);
                    }
                 Configurazioni.getIstanza().connessione.ChiudiResultSet(res);

                }catch(Exception e){                    
                        // On failure the list is emptied, and the error is logged, mailed and
                        // passed to the shared handler with code 4.2. The count returned is then
                        // 0.
                        vettoreContatori=  new Vector();
                        Vector par=null;                        
                        MyTrace.log.severe("Seleziona Causale Contabile non riuscito");
                        Funzioni.inviaBugPerEmail(e);
                        Funzioni.LogStackTrace(e);
                        Configurazioni.eccezione.gestisci("4.2",par);
                }

              return vettoreContatori.size();
}



}
