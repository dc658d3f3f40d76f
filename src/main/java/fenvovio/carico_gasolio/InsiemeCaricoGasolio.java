/*
 * Loads fuel movement rows from the database into CaricoGasolio objects kept in vettoreGasolio,
 * which the printout and other callers then walk. caricamento joins supplier document, supplier
 * and job data, fills zero unit and total costs from the last non-zero unit cost seen, sums every
 * quantity into giacenza and finally reverses the list. caricamento_analitica joins vehicle data
 * instead and does none of that extra work. Both rebuild vettoreGasolio from scratch, empty it
 * when the query fails and return how many rows it holds.
 */
package fenvovio.carico_gasolio;

import tellebex.configurazioni.Configurazioni;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.Collections;
import java.util.Vector;

import utils.Funzioni;
import utils.Money;
import utils.MyTrace;
import utils.Quantita;

public class  InsiemeCaricoGasolio {
   public Vector vettoreGasolio;
   int colCount;
   public String[] headers ;
  
   /**
    * Running sum of the quantities of every row loaded by caricamento, with signs as stored, so
    * negative quantities lower it.
    */
   public Quantita giacenza =  new Quantita( BigDecimal.ZERO);
                                    
   public InsiemeCaricoGasolio() {
       vettoreGasolio = new Vector();
       giacenza =  new Quantita( BigDecimal.ZERO);
       
   }
   
  
    /**
     * The where and order_by strings are appended as raw SQL after the joins, so callers must
     * include the WHERE and ORDER BY keywords themselves; an empty string adds nothing.
     */
    public int caricamento(String where  , String order_by) {
        vettoreGasolio = new Vector();
        giacenza =  new Quantita(BigDecimal.ZERO);

        String query = "SELECT mtra_gasolio.*, mtra_das.*, "
                                    + "commesse.numero_commessa, commesse.anno as anno_commessa, commesse.descrizione_breve as db_commessa, "
                                     + " anag_anagrafica.*  FROM mtra_gasolio "
                                     + " LEFT JOIN mtra_das on mtra_gasolio.id_das=mtra_das.id "
                                     + " LEFT JOIN anag_anagrafica on mtra_das.id_anagrafica=anag_anagrafica.idanagrafica "
                                     + " LEFT JOIN commesse ON mtra_gasolio.id_commessa=commesse.idCommessa ";
                                     
        query += " " + where;
        query += " " + order_by;
        // Carries the last non-zero unit cost forward in query order; it starts at zero, so rows
        // before the first priced row keep a zero cost and, when their total is missing, a zero
        // total.
        Money ultimo_costo_acquisto = new Money(BigDecimal.ZERO);
        try {
            ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
            while (res.next()) {
                CaricoGasolio g = new CaricoGasolio();
                g.setId(res.getInt("id"));
                g.setTarga(res.getString("targa"));
                g.setCosto_al_litro(new Money(res.getDouble("costo_al_litro")));
                g.setData_movimento(res.getString("data_movimento"));
                g.setId_das(res.getInt("id_das"));
                g.setQuantita( new Quantita(res.getDouble("quantita")));
                g.setNum_doc(res.getString("numero_das"));
                g.setNumero_fattura(res.getString("numero_fattura"));
                g.setId_afornitore(res.getInt("id_anagrafica"));
                // A row with no supplier gives two null columns, so the text becomes "null-null",
                // which the printout strips.
                g.setStringa_fornitore(res.getString("codice") + "-" + res.getString("ragione_sociale"));
                g.setKm_percorsi(res.getInt("km_percorsi"));
                g.setId_commessa(res.getInt("id_commessa"));
                // getInt returns 0 for SQL NULL, so a row with no job shows 0/0.
                g.setString_numero_commessa(res.getInt("numero_commessa")+ "/" + res.getInt("anno_commessa"));
                g.setDbCommessa(res.getString("db_commessa"));
                
                // Example in query order: unit costs 1.50, 0, 1.60 give the second row 1.50, and
                // the third row then becomes the new carried value.
                Money costo_al_litro = new Money(res.getDouble("costo_al_litro"));
                
                if(costo_al_litro.isZero()) // Se è zero uso l'ultimo che non è zero
                     g.setCosto_al_litro(new Money(ultimo_costo_acquisto));
                else
                    ultimo_costo_acquisto = costo_al_litro;
                
                
                if(res.getDouble("costo_totale") != 0) {
                      g.setCosto_totale(new Money(res.getDouble("costo_totale")));
                } else { // Se è zero lo calcolo con l'ultimo costo al litro
                 // The quantity is negated before multiplying, so -40 litres at a carried 1.50
                 // gives a total of 60, while a positive quantity gives a negative total.
                 Money costo_tot = ultimo_costo_acquisto.multiply( g.getQuantita().negate());
                   g.setCosto_totale(costo_tot);
                      
                }
                
                
                giacenza.plusplus( g.getQuantita());
                
                vettoreGasolio.addElement(g);
           }
            Configurazioni.getIstanza().connessione.ChiudiResultSet( res );
            // The reversal comes after the cost carry-forward, so costs are filled in query order
            // while the list ends up in the opposite order.
            Collections.reverse(vettoreGasolio);
        } catch (Exception e) {
            // giacenza is not cleared here and keeps whatever was summed before the failure.
            vettoreGasolio = new Vector();
            MyTrace.log.severe("Seleziona Gasolio non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.2", null);
        }
        return vettoreGasolio.size();

    }
    
    
    
    /**
     * Loads a lighter set of fields plus the vehicle's responsibility centre, leaving zero costs
     * as read, giacenza untouched and rows in query order; where and order_by follow the same
     * raw-SQL rule as caricamento.
     */
    public int caricamento_analitica(String where  , String order_by) {
        String query = "SELECT mtra_gasolio.*,  mtra_mezzi.id_macchina, mtra_mezzi.id_centro_di_responsabilita  FROM mtra_gasolio ";
               query += " LEFT JOIN mtra_mezzi on mtra_mezzi.targa=mtra_gasolio.targa ";       
        query += " " + where;
        query += " " + order_by;
        vettoreGasolio = new Vector();
   
        try {
            ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
            while (res.next()) {
                CaricoGasolio g = new CaricoGasolio();
                g.setId(res.getInt("id"));
                g.setCosto_al_litro(new Money(res.getDouble("costo_al_litro")));
                g.setData_movimento(res.getString("data_movimento"));
                g.setQuantita( new Quantita(res.getDouble("quantita")));
                g.setId_centro_di_responsabilita( res.getInt("id_centro_di_responsabilita"));
                
                g.setTarga(res.getString("targa"));
                
                g.setKm_percorsi(res.getInt("km_percorsi"));
                vettoreGasolio.addElement(g);
            }
                Configurazioni.getIstanza().connessione.ChiudiResultSet( res );
        } catch (Exception e) {
            vettoreGasolio = new Vector();
            MyTrace.log.severe("Seleziona Gasolio non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.2", null);
        }
        return vettoreGasolio.size();

    }
    
}
