/*
 * Loads the detail lines of issued invoices into vettoreR and returns how many were read. Each row
 * of fatture_attive_righe is joined with its VAT rate, and the rate's columns fill a new Aliquota
 * attached to the line. Filtering and ordering come from the caller's clauses. A failure empties
 * the list and reports the error with code "4.2".
 */
package tellebex.DA_CANCELLARE_fatturazione;

import tellebex.configurazioni.Configurazioni;
import tellebex.iva.Aliquota;

import java.sql.ResultSet;
import java.util.ArrayList;

import utils.Funzioni;
import utils.Money;
import utils.MyTrace;
import utils.Quantita;

public class DA_CANCELLARE_InsiemeRigheFA {

        /**
         * A fresh list is created on each caricamento, so earlier references keep stale contents.
         */
        public ArrayList<DA_CANCELLARE_RigaFattura> vettoreR;
        int colCount;
        public String[]headers;

   public DA_CANCELLARE_InsiemeRigheFA() {
      vettoreR = new ArrayList<DA_CANCELLARE_RigaFattura>();
   }

   public int caricamento(String where,String order_by) {
       
       vettoreR = new ArrayList<DA_CANCELLARE_RigaFattura>();     
       
       // The aliases keep the rate's code and description apart from the line's own descrizione
       // read below.
       String query = " SELECT "+
                      "fatture_attive_righe.*, " +
                      " conf_aliquote_iva.codice as cod_iva, conf_aliquote_iva.descrizione as descrizione_iva, " +
                      " conf_aliquote_iva.aliquota as aliquota_iva, conf_aliquote_iva.indetraibilita as indetraibilita_iva "+
                      " from fatture_attive_righe " +
                      " LEFT JOIN conf_aliquote_iva on fatture_attive_righe.id_aliquota_iva = conf_aliquote_iva.idAliquota ";

                      
       // The clauses are appended as given, e.g. "WHERE id_fatture_attive=5" and "ORDER BY
       // idfatture_attive_righe".
       query = query + " " + where;
       query = query + " " + order_by;
       
      
        
try
{
    ResultSet res= Configurazioni.getIstanza().connessione.eseguiQuery(query);
  
    while (res.next())
    {           
              DA_CANCELLARE_RigaFattura rf = new DA_CANCELLARE_RigaFattura();
              
              rf.setId_riga(res.getInt("idfatture_attive_righe"));
              rf.setId_fa(res.getInt("id_fatture_attive"));
              rf.setCodice_articolo(res.getString("codice_articolo"));
              rf.setDescrizione(res.getString("descrizione"));
              rf.setCol_gen_1(res.getString("colonna_generica_1"));
              rf.setCol_gen_2(res.getString("colonna_generica_2"));
              rf.setUnita_misura(res.getString("unita_misura"));
              // Quantity and money values are wrapped from doubles, while the discount stays a
              // plain double.
              rf.setQuantita(new Quantita(res.getDouble("quantita")));              
              rf.setPrezzo_unitario(new Money(res.getDouble("prezzo_unitario")));
              rf.setSconto(res.getDouble("sconto"));
              rf.setImporto(new Money(res.getDouble("importo")));
              rf.setAliquota(new Aliquota());
              // The rate id comes from the line itself. When no rate matches, the other rate
              // fields read as null or 0.
              rf.getAliquota().setId(res.getInt("id_aliquota_iva"));
              rf.getAliquota().setCodice(res.getString("cod_iva"));
              rf.getAliquota().setDescrizione(res.getString("descrizione_iva"));
              rf.getAliquota().setAliquota(res.getDouble("aliquota_iva"));
              rf.getAliquota().setIndetraibilita(res.getDouble("indetraibilita_iva"));
              
              vettoreR.add(rf);
    }

    Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
}
catch(Exception e) {
            // Drops any lines loaded before the error, so the method returns 0.
            vettoreR = new ArrayList<DA_CANCELLARE_RigaFattura>();
            MyTrace.log.severe("Seleziona Righe FA riga non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.2", null);
}
       return vettoreR.size();
    }


}
