/*
 * Loads VAT register lines from registro_iva into vettoreIVAPN as PNIva objects, with each line's
 * document date and account code taken from the joined tables. The caller supplies WHERE and ORDER
 * BY text that is appended after the fixed joins. On any failure the vector is left empty and the
 * error is logged, mailed and handed to the exception handler. The return value is the number of
 * lines loaded.
 */
package tellebex.primanota;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.Money;
import utils.MyTrace;

public class InsiemePNIva {
    public Vector vettoreIVAPN=new Vector();
    int colCount;
    public String[] headers;

    public int caricamento(String where, String order_by){
        vettoreIVAPN = new Vector();
        String q_iva=""
                  +" SELECT registro_iva.*, "
                  +" registro.data_doc,"
                
                  +" pc_conti_5.cdconto"
                
                  +" FROM registro_iva "
                  +" LEFT JOIN pc_conti_5 on registro_iva.id_conto_iva= pc_conti_5.idconto5 "
                  +" LEFT JOIN registro on registro_iva.id_registro= registro.idregistro "
                  +" LEFT JOIN conf_causale_contabile on registro.id_causale_contabile= conf_causale_contabile.idcausale_contabile "
                  +" LEFT JOIN conf_modello_causale_contabile on conf_causale_contabile.id_modelli_cc=conf_modello_causale_contabile.id ";
                  
        // where and order_by are appended verbatim, each after a space, so they must be whole
        // clauses such as a WHERE condition and an ORDER BY list, or empty strings. The causale
        // and modello joins add no selected columns but let where filter on those tables.
        q_iva+=" "+where;
        q_iva+=" "+order_by;
        
        try{
            ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(q_iva);
            
            while(res.next()) {
                PNIva pni = new PNIva();
                // These columns come from registro_iva.*, so renaming one of them in the table
                // makes the getter throw and sends the whole load into the catch.
                pni.setId(res.getInt("idregistro_iva")); 
                pni.setId_registro_iva(res.getInt("id_conf_registri_iva"));
                pni.setId_registro(res.getInt("id_registro"));
                pni.setId_aliquota(res.getInt("id_aliquota")); 
                final double d=res.getDouble("imponibile");
                          
                pni.setImponibile(new Money(d));
                pni.setImposta(new Money(res.getDouble("imposta")));
                pni.setImposta_ind(new Money(res.getDouble("imposta_ind")));
                pni.setMese(res.getInt("Mese"));
                pni.setAnno(res.getInt("Anno"));
                pni.setId_conto(res.getInt("id_conto_iva"));
                pni.setSegno(res.getInt("segno"));
                pni.setNote(res.getString("note"));
                pni.setBloccato(res.getInt("bloccato"));
                  
                vettoreIVAPN.addElement(pni);
            } 
          
          Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        }
        catch(Exception e) {
            vettoreIVAPN = new Vector();
            MyTrace.log.severe("Seleziona Righe pn iva non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.2",null);	
        }
        
        return vettoreIVAPN.size();
    }
}
