/*
 * Builds the per-vehicle revenue report: estrazione_fatturati_tutti_mezzi loads the trips in a
 * date range (optionally for one plate), groups consecutive trips into Mezzo objects, then calls
 * estrazione_fatturato_singolo_mezzo on each vehicle. That method turns every trip into one
 * RigaReport, reloading each order listed on the trip to sum its revenue and kilometre figures,
 * and stores the row list on the vehicle through setFatturati_targa. Exceptions are logged,
 * printed and reported by email rather than rethrown, so callers get whatever was built before the
 * failure.
 */
package lorbelor.report_fatturato;

import anagrafiche.mezzi.InsiemeMezzi;
import anagrafiche.mezzi.Mezzo;

import java.util.ArrayList;
import java.util.Iterator;

import lorbelor.viaggi.InsiemeViaggi;
import lorbelor.viaggi.Viaggio;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;

public class FunzioniReportFatturato {

    Funzioni f = new Funzioni();
    FunzioniDate fda = new FunzioniDate();
    String dataDA;
    String dataDA_girata;
    String dataA;
    String dataA_girata;

/*     RIEMPIMENTO LISTA FATTURATO PER SINGOLO MEZZO*/
    public void estrazione_fatturato_singolo_mezzo(Mezzo m,String dataDA,String dataA){

        MyTrace.log.info("estrazione_fatturato_singolo_mezzo: lorbelor.report   (START)");

        try{

            // The converted dates go into instance fields, overwritten on each call.
            dataDA_girata=fda.gira_data(dataDA);
            dataA_girata=fda.gira_data(dataA);

            ArrayList<RigaReport> insieme_righe = new ArrayList();

            // Raw iterator over the vehicle's trip vector, so each element is cast to Viaggio
            // below.
            Iterator insieme_viaggi_macchina= m.getInsieme_viaggi().vettoreV.iterator();

            while(insieme_viaggi_macchina.hasNext()){

                Viaggio viaggio =(Viaggio) insieme_viaggi_macchina.next();
                
                RigaReport r = new RigaReport();

                // riempiamo la riga con i riferimeti su data numero e descrizione del viaggio
                r.setData_partenza_it(viaggio.getData_partenza_it());
                // The trip number is shown as "numero/anno", e.g. numero 12 gives "12/" followed
                // by the year.
                r.setNumero_viaggio(viaggio.getNumero_viaggio()+"/"+viaggio.getAnno());
                r.setAutista(viaggio.getCognome_autista());
                r.setDescrizione_viaggio(viaggio.getDesc_breve());
                r.setKm_percorsi(viaggio.getKm_percorsi());
                
                String numeri[] = null;
                
                 // The order list is a comma-separated string of "numero/anno" entries; without a
                 // comma the whole string is taken as the only entry.
                 if(viaggio.getOrdini_in_viaggio().contains(",")){
                    numeri = viaggio.getOrdini_in_viaggio().split(",");
                }else{
                     numeri =new String[1];
                    numeri[0]=viaggio.getOrdini_in_viaggio();
                }
                 
                  for(int k = 0; k < numeri.length; k++ ){
                      
                    // Trimming each part lets entries written as " 5 / 7 " still parse.
                    String[] na = numeri[k].split("/");
                    for(int j = 0; j < na.length; j++){
                        na[j] = na[j].trim();
                    }

                    // Entries without both number and year, such as an empty order list that
                    // splits to a single "" piece, are skipped; a non-numeric part instead throws
                    // out to the catch, and this vehicle gets no rows stored.
                    if(na.length < 2) continue;
                    int numero = Integer.parseInt(na[0]);
                    int anno = Integer.parseInt(na[1]);
                    
                    // carichiamo i viaggi che contengo le info riguardanti il fatturato
                    InsiemeViaggi iv = new InsiemeViaggi();
                    // Both order tables are filtered by the same number and year; the values are
                    // ints, so only digits enter the SQL.
                    String where = " WHERE mtra_ordini.numero_ordine="+numero+" "+
                                    " and mtra_ordini.anno = "+anno+""+
                                    " and mo.numero_ordine="+numero+""+
                                    " and mo.anno="+anno+" ";
                    
                    iv.caricamento_da_ordine(where,"");
                    
                    Iterator j = iv.vettoreV.iterator();
                    
                    while(j.hasNext()){
                        
                        Viaggio v_temp =(Viaggio) j.next();
                          
                        // cerchiamo il viaggio giuisto e ne prendiamo le informazioni sul fatturato che ci servono
                        if(v_temp.getId() == viaggio.getId() ){
                        r.setImporto_in_riga(r.getImporto_in_riga().plus(v_temp.getFatturato())); 
                        
                        r.setKm_totali_ordine(r.getKm_totali_ordine()+ v_temp.getTot_km_ordine());
                        
                        r.setImporto_fatturato(r.getImporto_fatturato().plus(v_temp.getTot_ordine_fattura()));
                        
                        
                        r.setCommittente(v_temp.getClienti_in_viaggio());
                        r.setNumero_ordine(v_temp.getOrdini_in_viaggio());
                        
                        }
                        
                    }
                 
                }

              // A row is added for every trip, even when no order matched, in which case it keeps
              // RigaReport's initial values.
              insieme_righe.add(r);
            }

          // Valorizzare il mezzo con il vettore di oggetti che rappresenta le righe di fatturato
          // di un singolo mezzo
            m.setFatturati_targa(insieme_righe);

        } catch (Exception ex) {
            MyTrace.log.severe("ERRORE: eccezione 'estrazione_manutenzioni_singolo_mezzo' nella stampa lista manutenzioni");
            ex.printStackTrace();
            f.inviaBugPerEmail(ex);
            f.LogStackTrace(ex);
        }  catch (Error err){
            MyTrace.log.severe("ERRORE: 'estrazione_manutenzioni_singolo_mezzo' errore di avvio o di linkaggio");
            err.printStackTrace();
        }

        MyTrace.log.info("estrazione_fatturato_singolo_mezzo: lorbelor.report   (STOP)");
    }

  /*   RIEMPIMENTO LISTA FATTURATO PER TUTTI I MEZZI*/
    public InsiemeMezzi estrazione_fatturati_tutti_mezzi(String dataDA,String dataA,String targa){

        // prendiamo un insieme di viaggi
        // ci basiamo sull'insieme di viaggi per discendere alle informazioni di fatturati
        // a ritroso fino al fatturato

        InsiemeMezzi insiemeMezzi = new InsiemeMezzi();

        try{

            // Quotes are doubled in the dates too, and trips without a vehicle (id 0 or NULL) are
            // excluded.
            String where = " WHERE mtra_viaggi.data_partenza between '"+dataDA.replace("'", "''")+"' and '"+dataA.replace("'", "''")+"'  "
                            +"and (mtra_viaggi.id_mezzo <> 0 AND mtra_viaggi.id_mezzo IS NOT NULL) ";


            // An empty plate means all vehicles.
            if(!targa.equals("")){
            // gli apici vengono raddoppiati per non uscire dalla stringa SQL
            where =  where+" AND mtra_mezzi.targa='"+targa.replace("'", "''")+"' ";
            }

            // The grouping loop below depends on this ordering: trips of one vehicle must arrive
            // consecutively, otherwise the same vehicle would appear as several Mezzo entries.
            String order_by = " ORDER BY mtra_viaggi.id_mezzo, mtra_viaggi.data_partenza ";

            InsiemeViaggi insieme_viaggi = new InsiemeViaggi();

            insieme_viaggi.caricamento(where,order_by,false);

            Iterator i_viaggi = insieme_viaggi.vettoreV.iterator();

            // Starts as the "previous vehicle" for the comparison, so the first trip opens a new
            // group.
            Mezzo ultimo_mezzo = new Mezzo();

            while(i_viaggi.hasNext()){

                Viaggio v =(Viaggio)i_viaggi.next();

                // A new group starts whenever the tractor id changes; e.g. trips with ids 3, 3, 5
                // yield two Mezzo, the first holding two trips and the second one.
                if(v.getId_trattore() != ultimo_mezzo.getId_macchina()){
                    ultimo_mezzo= new Mezzo();
                    ultimo_mezzo.setId_macchina( v.getId_trattore());
                    ultimo_mezzo.setTarga(v.getTarga_trattore());
                    ultimo_mezzo.setDescrizione(v.getDescrizione_trattore());
                    ultimo_mezzo.setInsieme_viaggi(new InsiemeViaggi());
                    ultimo_mezzo.getInsieme_viaggi().vettoreV.add(v);
                    insiemeMezzi.vettoreMacchine.add(ultimo_mezzo);
                }else{
                    ultimo_mezzo.getInsieme_viaggi().vettoreV.add(v);
                }
            }

        } catch (Exception ex) {
            MyTrace.log.severe("ERRORE: 'eccezione estrazione_fatturati_tutti_mezzi' nella stampa lista fatturati");
            ex.printStackTrace();
            f.inviaBugPerEmail(ex);
            f.LogStackTrace(ex);
        }  catch (Error err){
            MyTrace.log.severe("ERRORE: 'estrazione_fatturati_tutti_mezzi' errore di avvio o di linkaggio");
            err.printStackTrace();
        }

        // Runs outside the try, on whatever vehicles were grouped before any failure; each vehicle
        // then triggers one database load per order of each trip.
        Iterator i_mezzi = insiemeMezzi.vettoreMacchine.iterator();

         while(i_mezzi.hasNext()){
             Mezzo m= (Mezzo)i_mezzi.next();
             this.estrazione_fatturato_singolo_mezzo( m,dataDA,dataA);
         }

        // Empty when no trip matched or the load failed.
        return insiemeMezzi;
    }

}
