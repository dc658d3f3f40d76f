/*
 * Computes one row per non-zero VAT rate for a given month and year, with net taxable amounts and
 * tax for purchases and for sales. For each rate read from conf_aliquote_iva it runs two aggregate
 * queries on registro_iva, one for type 'A' and one for type 'V', and copies their sums into a
 * LiquidazionePerMese. A row is dropped when all of its amounts are zero, and the list is rebuilt
 * on each call.
 */
package tellebex.liquidazione_iva;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;

public class InsiemeLiquidazionePerMese
{

    public List<LiquidazionePerMese> vettoreLiquidazionePerMese;
    int colCount;
    /**
     * <br>Variable used to store the name of the attributes
     * <br>Eventuale uso futuro.
     */    
    public String[] headers;
    LiquidazionePerMese l = new LiquidazionePerMese();
    FunzioniDate fda = new FunzioniDate();

    /**
     * Qui devo inserire:
     * Anno
     * Mese
     * Codice
     * Descrizione Aliquota
     * Imponibile Acquisti
     * Imposta Acquisti
     * Imponibile Vendite
     * Imposta Vendite
     * Imponibile Corrispettivi
     * Imposta Corrispettivi
     */
    public int caricamento(int mese, int anno){
        // Rates with aliquota 0 are excluded, so they never produce a row.
        String query_aliquote = "SELECT * FROM conf_aliquote_iva c where aliquota!=0";

        //Inizilizzo la ArrayList
        vettoreLiquidazionePerMese = new ArrayList<LiquidazionePerMese>(100);
        try {//query seleziona liquidazioni per mese
            ResultSet res_aliquote = Configurazioni.getIstanza().connessione.eseguiQuery(query_aliquote);

            while (res_aliquote.next()) {
                // All six amounts start at 0. This method never sets the corrispettivi fields
                // again, so they stay 0, and only the purchase and sales figures can make a row
                // non-empty.
                LiquidazionePerMese lpm = new LiquidazionePerMese();//#riga
                
                
                // id dell'aliquota, usato dalle query seguenti
                int id_aliquota = res_aliquote.getInt("idAliquota"); 
                
                // The year and month come from the arguments, and the same values filter both
                // queries below.
                lpm.setAnno(anno);
                lpm.setMese(mese);
                lpm.setCodice_iva(res_aliquote.getString("codice"));
                lpm.setDescrizione_iva(res_aliquote.getString("descrizione"));
                lpm.setImponibile_acquisti(0);
                lpm.setImponibile_vendite(0);
                lpm.setImponibile_corrispettivi(0);
                lpm.setImposta_acquisti(0);
                lpm.setImposta_vendite(0);
                lpm.setImposta_corrispettivi(0);
                double imposta = 0;
                double imponibile = 0;

// ########## ACQUISTI ######################
                //QUERY PER ACQUISTI
                String query = " select  sum(imposta*if(segno=1,1,-1)) as imposta_acquisti "
                        + " ,sum(importo_doc*if(segno=1,1,-1)) as importo_acquisti "
                        + " ,sum(imposta_ind*if(segno=1,1,-1)) as imposta_inde "
                        + " from registro_iva "
                        + " left join registro on registro_iva.id_registro=registro.idregistro "
                        + " left join conf_registri_iva on registro_iva.id_conf_registri_iva=conf_registri_iva.idconf_registri_iva "
                        + " where 1 and anno = '" + anno
                        + "' and mese= " + mese + " "
                        + " and tipo='A' and id_aliquota="+ id_aliquota +"";
                
                // These per-rate result sets are closed once read.
                ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);


                // se non trova fatture non fa iterazioni e i valori di lpm restano a 0

                while (res.next()) {
                    // mese   Imponibile Acquisti   Imposta Acquisti
                    lpm.setImponibile_acquisti(res.getDouble("importo_acquisti"));
                    // For purchases, segno 1 counts as positive and any other segno as negative
                    // through MySQL IF, so segno 2 with imposta 10 gives -10. The imponibile is
                    // read from the sum of importo_doc. The query has no GROUP BY and returns one
                    // row; when no entries match, the sums are SQL NULL, which getDouble reads as
                    // 0.
                    lpm.setImposta_acquisti(res.getDouble("imposta_acquisti"));
                }
                Configurazioni.getIstanza().connessione.ChiudiResultSet(res);

// ########## VENDITE ######################
                String query1 = " select  sum(imposta*if(segno=2,1,-1)) as imposta_acquisti "
                        + " ,sum(importo_doc*if(segno=2,1,-1)) as importo_acquisti "
                        + " ,sum(imposta_ind*if(segno=2,1,-1)) as imposta_inde "
                        + " from registro_iva "
                        + " left join registro on registro_iva.id_registro=registro.idregistro "
                        + " left join conf_registri_iva on registro_iva.id_conf_registri_iva=conf_registri_iva.idconf_registri_iva "
                        + " where 1 and anno = '" + anno
                        + "' and mese= " + mese + " "
                        + " and tipo='V' and id_aliquota="+ id_aliquota +"";

                // For sales the sign is reversed: segno 2 counts as positive and any other value
                // as negative. The aliases keep the purchase names, and the reads below depend on
                // those names.
                ResultSet res1 = Configurazioni.getIstanza().connessione.eseguiQuery(query1);

                while (res1.next()) {
                    // mese   Imponibile Vendite   Imposta Vendite
                    lpm.setImponibile_vendite(res1.getDouble("importo_acquisti"));
                    lpm.setImposta_vendite(res1.getDouble("imposta_acquisti"));
                }
                Configurazioni.getIstanza().connessione.ChiudiResultSet(res1);
                
                // le righe con tutti i valori a zero non vengono aggiunte
                if((lpm.getImponibile_acquisti()==0)&&(lpm.getImponibile_corrispettivi()==0)&&(lpm.getImponibile_vendite()==0)&&(lpm.getImposta_acquisti()==0)&&(lpm.getImposta_corrispettivi()==0)&&(lpm.getImposta_vendite()==0))
                {
                    
                }
                else vettoreLiquidazionePerMese.add(lpm);


            }//While

            // This result set is closed only after every rate has been processed, so it stays open
            // while all the inner queries run.
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res_aliquote);

        } catch (Exception e) {
            // restituisco insieme vuoto
            vettoreLiquidazionePerMese = new ArrayList<LiquidazionePerMese>();
            MyTrace.log.severe("Seleziona Liquidazione Iva Per Mese non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            // A failure at any rate discards the rows already built, and the method returns 0.
            Configurazioni.eccezione.gestisci("4.2", null);
        }

        return vettoreLiquidazionePerMese.size();
        
    }

}
