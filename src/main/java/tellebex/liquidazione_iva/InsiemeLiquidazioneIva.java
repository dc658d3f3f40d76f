/*
 * Builds a twelve-month VAT balance for one year from a caller-supplied query of register rows.
 * Each row's tax goes into a per-month accumulator: it is added when segno is 1 and subtracted
 * when segno is 2. Rows with transitoria 1 from months 10, 11 and 12 are moved into months 1, 2
 * and 3. After the scan it emits one LiquidazioneIva per month with that month's total, and the
 * last month of each quarter also carries the three-month sum.
 */
package tellebex.liquidazione_iva;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;

public class InsiemeLiquidazioneIva 
{
    public Vector vettoreLiquidazioneIva = new Vector();
    int colCount;
    
    
    /**
     * <br>Variable used to store the name of the attributes
     * <br>Eventuale uso futuro.
     */    
    public String[] headers;
    
    LiquidazioneIva l=new LiquidazioneIva();
    FunzioniDate fda=new FunzioniDate();

    // ==================================================================================
    public int caricamento(String query, int anno){
        // The output loop reads only indices 1 to 12; a mese above 12 or below 0 throws an index
        // error, which the catch turns into an empty result.
        double mesi_array[] = new double[13];     //gli indici da 1 a 12 sono i mesi
        
        vettoreLiquidazioneIva = new Vector();
        
        try {//query SELEZIONE iva
            ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
            
            while (res.next()) {
                
                LiquidazioneIva li=new LiquidazioneIva();
                li.setAnno(res.getInt("anno"));
                li.setData_doc(res.getString("data_doc"));
                li.setIdregistro_iva(res.getInt("idregistro_iva"));
                li.setImponibile(res.getDouble("imponibile"));
                li.setImposta(res.getDouble("imposta"));
                li.setImposta_ind(res.getDouble("imposta_ind"));
                li.setNum_doc(res.getString("num_doc"));
                li.setSegno(res.getInt("segno"));
                li.setMese(res.getInt("mese"));
                li.setTransitoria(res.getInt("transitoria"));
                
                // Rows of the requested year that are not transitional go to their own month;
                // segno values other than 1 and 2 change nothing.
                if (li.getAnno() == anno && li.getTransitoria()==0) {
                  if (li.getSegno() == 1) {
                      mesi_array[li.getMese()] += li.getImposta();
                  }
                  if (li.getSegno() == 2) {
                      mesi_array[li.getMese()] -= li.getImposta();
                  }
                  System.out.println(" Il mese è "+li.getMese() + "  il valore che aggiungo è "+li.getImposta() + " il totale a questo mese è " + mesi_array[li.getMese()]);
                 
                }
                else
                {
                  // Reached for rows of another year or with transitoria other than 0. Only
                  // transitional rows of months 10 to 12 count here, whatever their year, and all
                  // other rows are dropped. For example, mese 11, segno 2 and imposta 50 subtract
                  // 50 from month 2.
                  if (li.getMese() == 10 && li.getTransitoria() == 1) {
                      if (li.getSegno() == 1) {
                          mesi_array[1] += li.getImposta();
                      }
                      if (li.getSegno() == 2) {
                          mesi_array[1] -= li.getImposta();
                      }
                  }
                  if (li.getMese() == 11 && li.getTransitoria() == 1) {
                      if (li.getSegno() == 1) {
                          mesi_array[2] += li.getImposta();
                      }
                      if (li.getSegno() == 2) {
                          mesi_array[2] -= li.getImposta();
                      }
                  }
                  if (li.getMese() == 12 && li.getTransitoria() == 1) {
                      if (li.getSegno() == 1) {
                          mesi_array[3] += li.getImposta();
                      }
                      if (li.getSegno() == 2) {
                          mesi_array[3] -= li.getImposta();
                      }
                  }
                }
            }//While
                        
                
            // This loop runs only after every row has been read, so the quarterly sums use the
            // final monthly totals. On success the method therefore returns 12.
            for (int i=1;i<=12;i++){
                
                LiquidazioneIva ll=new LiquidazioneIva();
                ll.setMese(i);
                ll.setSomma_iva(mesi_array[i]);
                
                if (i==3||i==6||i==9||i==12){
                    // Example: months 7, 8 and 9 holding 100, -20 and 30 give a quarterly value of
                    // 110 on month 9. Months that do not end a quarter leave it unset.
                    ll.setSomma_trimestrale(mesi_array[i]+mesi_array[i-1]+mesi_array[i-2]);                
                }
                vettoreLiquidazioneIva.add(ll);
            }
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        } catch (Exception e) {
            // restituisco insieme vuoto
            vettoreLiquidazioneIva = new Vector();
            MyTrace.log.severe("Seleziona Liquidazione Iva non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.2", null);
        }

        return vettoreLiquidazioneIva.size();
    }

}
