/*
 * Loads equipment working-hour records from the database into vettoreOreMezzi, one OreMezzi per
 * result row. caricamento joins only machine data, while caricamentoConCosti also joins job and
 * hourly-cost-period data and totals the cost into tot_costi. Both append the caller's where and
 * order_by text verbatim after the joins, so callers pass complete clauses with their keywords, or
 * empty strings. Each call replaces the list, discarding earlier results. On any exception the
 * list is emptied and the error is logged, mailed and handed to Configurazioni.eccezione under
 * code "4.2". Both return the number of rows loaded.
 */
package tellebex.ore_impiego_mezzi;

import tellebex.configurazioni.Configurazioni;
import tellebex.ore_costo_mezzi.OreCostoMezzi;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.ArrayList;

import utils.Funzioni;
import utils.Money;
import utils.MyTrace;
import utils.Quantita;

public class  InsiemeOreMezzi {
    
    //questo array contiene le ore di impiego dei mezzi caricate
    public ArrayList<OreMezzi> vettoreOreMezzi;

    int colCount;
    
    public String[] headers;
    
    /**
     * Starts at zero and is reset and filled only by caricamentoConCosti; caricamento leaves it as
     * it was.
     */
    Money tot_costi=new Money(BigDecimal.ZERO);

    
    //costruttore
    public InsiemeOreMezzi()
    {
        this.vettoreOreMezzi= new ArrayList<OreMezzi>();
    }

    public Money getTot_costi() {
        return tot_costi;
    }

    public void setTot_costi(Money tot_costi) {
        this.tot_costi = tot_costi;
    }


    
    //_______________________________CARICAMENTO________________________________
    public int caricamento(String where,String order_by)
    {
              
        String query="SELECT ore_impiego_mezzi.*, mtra_mezzi.*  FROM ore_impiego_mezzi "
              + " LEFT JOIN mtra_mezzi ON ore_impiego_mezzi.id_anag_mezzi=mtra_mezzi.id_macchina ";
        // The where text must begin with WHERE and order_by with ORDER BY, because both are
        // concatenated directly onto the FROM/JOIN text.
        query=query+" "+where;
        query=query+" "+order_by;
        
        //azzero comunque l'array
        this.vettoreOreMezzi= new ArrayList<OreMezzi>();
        
        try {
            ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
            
          
            
            // Because of the LEFT JOIN, usage rows with no matching machine still produce an
            // entry, with null description and plate.
            while (res.next())
            {
                OreMezzi op=new OreMezzi();
                
                op.setId(res.getInt("idOre_impiego_mezzi"));
                
                op.setId_commessa(res.getInt("id_commessa"));
                
                op.setData(res.getString("data"));
                
                op.setNumero_ore(new Quantita(res.getDouble("numero_ore")));
                
                op.setId_anag_mezzi(res.getInt("id_anag_mezzi"));
                op.setDenominazione(res.getString("descrizione"));
                op.setTarga(res.getString("targa"));

                vettoreOreMezzi.add(op);
            }
            
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
            
        } 
        catch (Exception e)
        {

            //svuoto l'array ritornato se si verifica un'eccezione
            vettoreOreMezzi= new ArrayList<OreMezzi>();
            MyTrace.log.severe("Seleziona OreMezzi non riuscito");
              
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            
            Configurazioni.eccezione.gestisci("4.2",null);
        }
        
        // A return of 0 cannot distinguish an empty result from a failed query, since the catch
        // also leaves an empty list.
        return vettoreOreMezzi.size();
    }
    
    
    
    
 //caricamentoConCosti
    public int caricamentoConCosti(String where,String order_by)
    {
      
        // Reset before loading so repeated calls do not add onto the previous total.
        tot_costi=new Money(BigDecimal.ZERO);
        
        // The cost join matches the cost period whose inclusive data_da..data_a range contains the
        // usage date. A usage row matching two overlapping periods appears twice, and one matching
        // none gets a NULL c_orario.
        String query="SELECT ore_impiego_mezzi.*, mtra_mezzi.descrizione, "
                    + " mtra_mezzi.targa, "
                    + " commesse.descrizione_breve,commesse.numero_commessa,commesse.anno, "
                    + " ore_costo_mezzi.* "
                    + " FROM ore_impiego_mezzi "
                    + " LEFT JOIN mtra_mezzi ON ore_impiego_mezzi.id_anag_mezzi=mtra_mezzi.id_macchina "
                    + " LEFT JOIN commesse ON ore_impiego_mezzi.id_commessa=commesse.idCommessa  "
                    + " LEFT JOIN ore_costo_mezzi ON (ore_costo_mezzi.id_mezzo=mtra_mezzi.id_macchina "
                        + " AND ore_impiego_mezzi.data between ore_costo_mezzi.data_da and ore_costo_mezzi.data_a) ";
        
        query=query+" "+where;
        query=query+" "+order_by;
        
        
        //azzero comunque l'array
        this.vettoreOreMezzi= new ArrayList<OreMezzi>();
        
        try {
            ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
            
            while (res.next())
            {
                OreMezzi op=new OreMezzi();
                
                op.setId(res.getInt("idOre_impiego_mezzi"));
                
                op.setId_commessa(res.getInt("id_commessa"));
                
                op.setDesc_commessa(res.getString("descrizione_breve"));

                // getInt returns 0 for SQL NULL, so a row without a job yields "0/0".
                op.setString_num_commessa(res.getInt("numero_commessa")+"/"+res.getInt("anno"));
                
                op.setData(res.getString("data"));
                op.setNumero_ore(new Quantita(res.getDouble("numero_ore")));
                
                
                
                op.setId_anag_mezzi(res.getInt("id_anag_mezzi"));
                
                op.setDesc_mezzo(res.getString("descrizione"));
                op.setTarga(res.getString("targa"));

                
                
                
                //uso direttamente il costo orario di ore_costo_mezzi
                op.setOcm(new OreCostoMezzi());
                // A NULL c_orario is read by getDouble as 0, so unpriced usage adds nothing to the
                // total.
                op.getOcm().setC_orario(new Money(res.getDouble("c_orario")));
                
                Money costo=new Money(BigDecimal.ZERO);
                
                costo=op.getOcm().getC_orario();
                
                 // Hourly cost times hours, passed to plusplus on the running total; for example
                 // c_orario 40 and 2.5 hours gives 100.
                 tot_costi.plusplus(costo.multiply(op.getNumero_ore()));
                
                vettoreOreMezzi.add(op);
            }
            
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
            
        } 
        catch (Exception e)
        {

            //svuoto l'array ritornato se si verifica un'eccezione
            vettoreOreMezzi= new ArrayList<OreMezzi>();
            // If the failure happens mid-loop, tot_costi keeps the amounts accumulated before the
            // exception even though the list is emptied.
            MyTrace.log.severe("Seleziona OrePersonale non riuscito");
              
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            
            Configurazioni.eccezione.gestisci("4.2",null);
        }
        
        return vettoreOreMezzi.size();
    }
    
}
