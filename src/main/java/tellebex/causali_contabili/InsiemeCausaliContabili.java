/*
 * Loads accounting causals into the public vettoreCausaliContabili and returns their number, with
 * each causal joined to the code of its IVA account and the type of its model. For every causal
 * read it then loads its IVA rows and its account rows through InsiemeCCIva and InsiemeCCRighe,
 * and attaches both sets before storing the causal.
 */
package tellebex.causali_contabili;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.MyTrace;

public class InsiemeCausaliContabili {

public Vector vettoreCausaliContabili=new Vector();        
        int colCount;       //n# di colonne
        public String[] headers;
       
        
      /**
       * where and order_by are appended as they stand after a space, so callers pass whole clauses
       * with their WHERE and ORDER BY keywords, or empty strings to get all causals with no
       * ordering.
       */
      public int caricamento(String where,String order_by) {
       vettoreCausaliContabili=new Vector();
         ResultSet res = null;
       
 		try { 
                        String query="SELECT conf_causale_contabile.*, pc_conti_5.*, conf_modello_causale_contabile.tipo_causale ";
                        query+=" FROM conf_causale_contabile ";
                        // The LEFT JOINs keep causals without an IVA account or a model; for
                        // those, cdconto and tipo_causale come back null.
                        query+=" LEFT JOIN pc_conti_5 ON conf_causale_contabile.id_conto_iva=pc_conti_5.idconto5 ";
                        query+=" LEFT JOIN conf_modello_causale_contabile ON conf_causale_contabile.id_modelli_cc=conf_modello_causale_contabile.id ";
                        query+=" "+where;
                        query+=" "+order_by;
            			res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
                        CausaleContabile cc=null;
                        while(res.next()){
                        cc=new CausaleContabile();
                        cc.setId                            (res.getInt("idCausale_contabile"));
                        cc.setCodice                        (res.getString("codice"));
                        cc.setDescrizione                   (res.getString("descrizione"));
                        cc.setRiferimento                   (res.getString("riferimento"));
                        cc.setEditabile                     (res.getInt("editabile"));
                        cc.setId_tipo_modello               (res.getInt("id_modelli_cc"));
                        cc.setId_registro_iva               (res.getInt("id_registro_iva"));
                        cc.setId_conto_iva                  (res.getInt("id_conto_iva"));
                        cc.setCodice_conto_iva              (res.getString("cdconto"));
                        cc.setTipo_causale                  (res.getString("tipo_causale"));
                        
                        // Two more queries run per causal, so 10 causals mean 21 queries before
                        // any account lookups. The nested loaders catch their own exceptions, so a
                        // failure there leaves that set empty without stopping this loop.
                        InsiemeCCIva i_iva=new InsiemeCCIva();
                        i_iva.caricamento("SELECT * from conf_cc_iva WHERE id_cc='"+cc.getId()+"'");                        
                        cc.setInsieme_iva(i_iva);                        
                        
                        InsiemeCCRighe i_r=new InsiemeCCRighe();
                        i_r.caricamento("SELECT * FROM conf_cc_righe WHERE id_cc='"+cc.getId()+"'");
                        cc.setInsieme_righe(i_r);
                        
                        vettoreCausaliContabili.addElement(cc);
                    }//while causali contabili_
                 Configurazioni.getIstanza().connessione.ChiudiResultSet(res);

                }catch(Exception e){                    
                        // Any failure in the main query empties the whole result, including
                        // causals already read, and the method returns 0.
                        vettoreCausaliContabili=  new Vector();
                        Vector par=null;                        
                        MyTrace.log.severe("Seleziona Causale Contabile non riuscito");
                        Funzioni.inviaBugPerEmail(e);
                        Funzioni.LogStackTrace(e);
                        Configurazioni.eccezione.gestisci("4.2",par);
                }

              return vettoreCausaliContabili.size();
}



}
