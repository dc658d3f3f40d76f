/*
 * Loads the account rows of accounting causals from a caller-supplied query into the public
 * vettoreCCRighe as CausaleContabileRiga objects and returns their count. The conto column of each
 * row is resolved through Conto5.seleziona before the row is stored.
 */
package tellebex.causali_contabili;

import tellebex.configurazioni.Configurazioni;
import tellebex.piano_dei_conti.Conto5;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.MyTrace;

public class InsiemeCCRighe {

/**
 * Swapped for a fresh Vector at the start of each load; earlier references keep the previous
 * contents.
 */
public Vector vettoreCCRighe=new Vector();    
        
        int colCount;       //n# di colonne
        public String[] headers;
       /**
        *
        * @param query
        * @return numero totale di righe caricate
        */       
        public int caricamento(String query) {
         // Starting from an empty vector means a failed or empty query yields size 0, never rows
         // left over from an earlier call.
         vettoreCCRighe=new Vector();
         ResultSet res = null;
 		try {	   		
 			res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
                        CausaleContabileRiga ccr =null;
                        while(res.next()){                           
                        ccr=new CausaleContabileRiga(); 
                        ccr.setId                   (res.getInt("idCCRighe"));
                        ccr.setId_cc                (res.getInt("id_cc"));  
                        ccr.setSegno                (res.getInt("segno"));
                        Conto5 c5 =new Conto5();                        
                        c5.seleziona(res.getString("conto"));
                        ccr.setC(c5);
                        // id_conto is copied from the Conto5 found by code, so it reflects that
                        // lookup rather than a stored id.
                        ccr.setId_conto             (c5.getId());
                        vettoreCCRighe.addElement(ccr);                   
                    }
                 Configurazioni.getIstanza().connessione.ChiudiResultSet(res);

                }catch(Exception e){                    
                        // Rows read before the failure are dropped too; the error goes to the log,
                        // by mail and to the handler with code 4.2.
                        vettoreCCRighe=  new Vector();
                        Vector par=null;
                        MyTrace.log.severe("Seleziona Riga Causale Contabile non riuscito");
                        Funzioni.inviaBugPerEmail(e);
                        Funzioni.LogStackTrace(e);
                        Configurazioni.eccezione.gestisci("4.2",par);
                }
              return vettoreCCRighe.size();
}
}
