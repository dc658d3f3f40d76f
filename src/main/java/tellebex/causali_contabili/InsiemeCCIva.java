/*
 * Runs a caller-supplied query and turns each row into a CausaleContabileIva, kept in the public
 * vettoreCCIva; caricamento returns how many rows were loaded. Each row also selects its Conto5 by
 * the conto column, so one account lookup follows every row read.
 */
package tellebex.causali_contabili;

import tellebex.configurazioni.Configurazioni;
import tellebex.piano_dei_conti.Conto5;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.MyTrace;

public class InsiemeCCIva {

/**
 * Replaced by a new Vector on every caricamento call, so a reference kept from an earlier load
 * still shows the old rows.
 */
public Vector vettoreCCIva=new Vector();    
        
        int colCount;       //n# di colonne
        public String[] headers;
        /**
         * On any exception the vector is emptied, and the error is logged, mailed and handed to
         * the shared handler with code 4.2. In that case 0 is returned.
         */
        public int caricamento(String query) {
         vettoreCCIva=new Vector();
         ResultSet res = null;
 		try {	   		
 			res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
                        CausaleContabileIva cc_i=null;
                        while(res.next()){  
                        cc_i=new CausaleContabileIva(); 
                        cc_i.setId                (res.getInt("idCCIva"));
                        cc_i.setId_aliquota                 (res.getInt("id_aliquota"));
                        Conto5 c5 =new Conto5();                        
                        c5.seleziona(res.getString("conto"));
                        cc_i.setC(c5);
                        // The account id comes from the selected Conto5, not from a column of the
                        // row.
                        cc_i.setId_conto                  (c5.getId());
                        cc_i.setId_cc                       (res.getInt("id_cc"));  
                        cc_i.setSegno                       (res.getInt("segno")); 
                        vettoreCCIva.addElement(cc_i);                   
                    }
                 Configurazioni.getIstanza().connessione.ChiudiResultSet(res);

                }catch(Exception e){                    
                        vettoreCCIva=  new Vector();
                        Vector par=null;
                        MyTrace.log.severe("Seleziona iva causali contabili non riuscito");
                        Funzioni.inviaBugPerEmail(e);
                        Funzioni.LogStackTrace(e);
                        Configurazioni.eccezione.gestisci("4.2",par);
                }
              return vettoreCCIva.size();
}
}
