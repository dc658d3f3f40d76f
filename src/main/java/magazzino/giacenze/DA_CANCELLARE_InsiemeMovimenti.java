/*
 * Loads warehouse movements from the database into vettoreMovimenti and labels each one with the
 * document that caused it. caricamento builds a fixed SELECT over mmag_magazzino with left joins
 * to incoming and outgoing documents, to supplier orders with their protocol, and to production
 * records. It then appends the caller's WHERE and ORDER BY text and maps each row to a
 * DA_CANCELLARE_Movimento. The list is rebuilt on every call and is left empty if anything fails.
 */
package magazzino.giacenze;

import tellebex.configurazioni.Configurazioni;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.ArrayList;

import utils.Funzioni;
import utils.Money;
import utils.MyTrace;
import utils.Quantita;

public class DA_CANCELLARE_InsiemeMovimenti {

    public ArrayList<DA_CANCELLARE_Movimento> vettoreMovimenti=new ArrayList<DA_CANCELLARE_Movimento>();


    /**
     * Returns the number of movements loaded. where and order_by are appended verbatim after the
     * joins, so each must be a complete clause including its keyword, or an empty string.
     */
    public int caricamento(String where, String order_by) {
        // Reset first, so rows from an earlier call never survive into this result.
        vettoreMovimenti=new ArrayList<DA_CANCELLARE_Movimento>();
         String query = "SELECT mmag_magazzino.*, "+
                 " protocollo_registro.num_prot as numero_ordine, "+
                 " protocollo_registro.anno as anno_ordine, "+
                 " protocollo_registro.data as data_ordine,  mmag_ddi.numero_ddt as numero_ddt_ddi, "+
                 " mmag_ddi.numero_fattura as numero_fattura_ddi, "+
                 " mmag_ddi.numero_nc as numero_nc_ddi, "+
                 " mmag_ddi.anno_fattura as anno_fattura_ddi, "+
                 " mmag_ddi.anno_nc as anno_nc_ddi, "+
                 " mmag_ddi.anno_ddt as anno_ddt_ddi, "+
                 " mmag_ddi.data_fattura as data_fattura_ddi, "+
                 " mmag_ddi.data_nc as data_nc_ddi, "+
                 " mmag_ddi.data_ddt as data_ddt_ddi, "+
                 " mmag_ddu.numero_ddt as numero_ddt_ddu, "+
                 " mmag_ddu.numero_fattura as numero_fattura_ddu, "+
                 " mmag_ddu.numero_nc as numero_nc_ddu, "+
                 " mmag_ddu.anno_fattura as anno_fattura_ddu, "+
                 " mmag_ddu.anno_nc as anno_nc_ddu, "+
                 " mmag_ddu.anno_ddt as anno_ddt_ddu, "+
                 " mmag_ddu.data_fattura as data_fattura_ddu, "+
                 " mmag_ddu.data_nc as data_nc_ddu, "+
                 " mmag_ddu.data_ddt as data_ddt_ddu, "+
                 " produzione.data as data_produzione "+
                 " from mmag_magazzino " +
                 " LEFT JOIN mmag_ddi on mmag_magazzino.id_ddi=mmag_ddi.id " +
                 " LEFT JOIN mmag_ddu on mmag_magazzino.id_ddu=mmag_ddu.id " +

                 " LEFT JOIN mmag_ordini on mmag_magazzino.id_ordine_for=mmag_ordini.idmmag_ordini " +
                 " LEFT JOIN protocollo_registro on mmag_ordini.id_protocollo=protocollo_registro.idProtocollo " +
                 " LEFT JOIN produzione on mmag_magazzino.id_produzione=produzione.idproduzione ";

         query+=" "+where;
         query+=" "+order_by;

         try {
            ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
             while(res.next()) {

               DA_CANCELLARE_Movimento m = new  DA_CANCELLARE_Movimento();
               m.setQ_spostata(new Quantita(res.getDouble("q_in_magazzino")));
               // Transit quantity: an incoming quantity is kept positive and an outgoing one is
               // negated, and incoming wins when both are nonzero; with q_in_arrivo 0 and
               // q_in_uscita 3 the result is -3, and with both zero it stays zero.
               Quantita q= new Quantita(BigDecimal.ZERO);
               if(res.getDouble("q_in_arrivo")!=0)
                    q=new Quantita(res.getDouble("q_in_arrivo"));
                else
                    if(res.getDouble("q_in_uscita")!=0)
                         q=new Quantita(-res.getDouble("q_in_uscita"));
                m.setQ_in_transito(q);
               m.setCosto_di_acquisto(new Money(res.getDouble("costo_di_acquisto")));
               m.setId_kit(res.getInt("idkit"));

               // The label comes from the first nonzero link in this order: incoming document,
               // supplier order, outgoing document, production; a row with none of them keeps a
               // null date and document.
               if(res.getInt("id_ddi")!=0)
               {
                    // Within an incoming document a credit note outranks an invoice, which
                    // outranks the DDT; a number counts only when it is not null, not "0" and not
                    // empty. For example, with numero_nc_ddi "0" and numero_fattura_ddi "12" the
                    // label is "FAT 12 / " followed by the invoice year, and the date is the
                    // invoice date.
                    if(res.getString("numero_nc_ddi")!=null && !res.getString("numero_nc_ddi").equals("0") && !res.getString("numero_nc_ddi").equals("")) {
                        m.setData_movimento(res.getString("data_nc_ddi"));
                        m.setDocumento("NC " + res.getString("numero_nc_ddi") + " / " + res.getString("anno_nc_ddi"));
                    }
                    else if(res.getString("numero_fattura_ddi")!=null && !res.getString("numero_fattura_ddi").equals("0") && !res.getString("numero_fattura_ddi").equals("")) {
                        m.setData_movimento(res.getString("data_fattura_ddi"));
                        m.setDocumento("FAT " + res.getString("numero_fattura_ddi") + " / " + res.getString("anno_fattura_ddi"));
                    }
                    else  {
                        m.setData_movimento(res.getString("data_ddt_ddi"));
                        m.setDocumento("DDT " + res.getString("numero_ddt_ddi") + " / " + res.getString("anno_ddt_ddi"));
                    }
               }
               else if(res.getInt("id_ordine_for")!=0)
               {
                   m.setData_movimento(res.getString("data_ordine"));

                    // The label reads "ORDINE ", then the protocol number, then "OR / " and the
                    // order year.
                    m.setDocumento("ORDINE "+res.getString("numero_ordine") + "OR / " + res.getString("anno_ordine"));
               }
      else if(res.getInt("id_ddu")!=0)
      {
          // Same precedence as for incoming documents: credit note, then invoice, then DDT, with
          // the same null, "0" and empty checks.
          if(res.getString("numero_nc_ddu")!=null && !res.getString("numero_nc_ddu").equals("0") && !res.getString("numero_nc_ddu").equals("")) {
              m.setData_movimento(res.getString("data_nc_ddu"));
              m.setDocumento("NC " + res.getString("numero_nc_ddu") + " / " + res.getString("anno_nc_ddu"));
          }
          else if(res.getString("numero_fattura_ddu")!=null && !res.getString("numero_fattura_ddu").equals("0") && !res.getString("numero_fattura_ddu").equals("")) {
              m.setData_movimento(res.getString("data_fattura_ddu"));
              m.setDocumento("FAT " + res.getString("numero_fattura_ddu") + " / " + res.getString("anno_fattura_ddu"));
          }
          else  {
              m.setData_movimento(res.getString("data_ddt_ddu"));
              m.setDocumento("DDT " + res.getString("numero_ddt_ddu") + " / " + res.getString("anno_ddt_ddu"));
          }

      }
      else if(res.getInt("id_produzione")!=0)
      {
            m.setData_movimento(res.getString("data_produzione"));

          // Production rows carry only the production date and a fixed label, with no number.
          m.setDocumento("PRODUZIONE");
      }
      vettoreMovimenti.add(m);

             }

             Configurazioni.getIstanza().connessione.ChiudiResultSet(res);

         }
         catch(Exception e) {
            // On any failure the partly loaded rows are discarded, the error is logged and
            // e-mailed, and code 4.2 goes to the global handler, so the method then returns 0.
            vettoreMovimenti=new ArrayList<DA_CANCELLARE_Movimento>();
            MyTrace.log.severe("Seleziona Movimenti non riuscito");

             Funzioni.inviaBugPerEmail(e);
             Funzioni.LogStackTrace(e);

            Configurazioni.eccezione.gestisci("4.2",null);
         }

            return vettoreMovimenti.size();

    }

}
