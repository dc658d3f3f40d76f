/*
 * Loads withholding-tax rows from the database into RitenutaAcconto objects and keeps running
 * totals on the instance. Each load method runs the given SQL through the connection held by the
 * Configurazioni singleton, walks the ResultSet and closes it through that same connection.
 * caricamento and caricamento_versamento_righe both refill vettoreRitenutaAcconto and
 * somma_da_versare, each reading its own column names, while caricamento_versamento only sums
 * amounts into totale_versato. Failures are logged, mailed and passed to the shared exception
 * handler with code "4.2".
 */
package tellebex.ritenuta_d_acconto;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.MyTrace;

public class InsiemeRitenutaAcconto
{
    /**
     * Rows from the last load, replaced with a new Vector on every caricamento or
     * caricamento_versamento_righe call, so a reference taken earlier keeps the old rows.
     */
    public Vector vettoreRitenutaAcconto;
    public Vector vettoreVersamento;
    int colCount;
    public String headers[];
    /**
     * Sum of importo_ritenuta over the loaded rows; for example, rows of 10.0 and 2.5 give 12.5.
     */
    double somma_da_versare = 0;
    double totale_versato = 0;

    public InsiemeRitenutaAcconto()
    {
        vettoreRitenutaAcconto = new Vector();
        vettoreVersamento = new Vector();

    }

    /**
     * Returns the number of rows loaded, or 0 after a failure, because the catch replaces the
     * vector with an empty one.
     */
    public int caricamento(String query)       //Caricamento nel vettore interessato degli oggetti ritenutaacconto
    {
        vettoreRitenutaAcconto = new Vector();
        somma_da_versare = 0;
        try
        {
            ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
            while (res.next())
            {
                RitenutaAcconto r = new RitenutaAcconto();
                r.setNum_reg_documento(res.getInt("numero_registrazione_documento"));
                r.setNum_reg_pagamento(res.getInt("num_reg_pagamento"));
                r.setData_documento(res.getString("data_pagamento"));
                r.setImporto_ritenuta(res.getDouble("importo_riga_gestione"));
                r.setId_reg(res.getInt("id_registro_fp"));
                // Added as each row is read, so a failure partway through leaves the sum of the
                // rows read so far even though the vector is emptied.
                somma_da_versare += r.getImporto_ritenuta();
                vettoreRitenutaAcconto.addElement(r);
            }
            // Runs only when the loop ends normally; an exception skips this close.
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        }
        catch (Exception e)
        {
            vettoreRitenutaAcconto = new Vector();
            MyTrace.log.severe("Seleziona Ritenuta Acconto non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.2", null);
        }
        return vettoreRitenutaAcconto.size();
    }
     /**
      * Same flow as caricamento but for another result shape: num_reg fills both the document and
      * payment numbers, and importo_doc feeds somma_da_versare.
      */
     public int caricamento_versamento_righe(String query)
    {     vettoreRitenutaAcconto = new Vector();
        somma_da_versare=0;
        try
        {
         ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
         while(res.next())
            {
             RitenutaAcconto r = new RitenutaAcconto();
             r.setNum_reg_documento(res.getInt("num_reg"));
             r.setNum_reg_pagamento(res.getInt("num_reg"));
             r.setData_documento(res.getString("data_doc"));
             r.setImporto_ritenuta(res.getDouble("importo_doc"));
             r.setId_reg(res.getInt("idregistro"));

             somma_da_versare+=r.getImporto_ritenuta();

             vettoreRitenutaAcconto.addElement(r);

            }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        }
        catch(Exception e)
        {
         vettoreRitenutaAcconto= new Vector();
         
         MyTrace.log.severe("Seleziona Ritenuta Acconto non riuscito");
         Funzioni.inviaBugPerEmail(e);
        Funzioni.LogStackTrace(e);
         Configurazioni.eccezione.gestisci("4.2", null);
        }
        
        return vettoreRitenutaAcconto.size(); 
    }
    /**
     * Adds importo_doc over all rows into totale_versato, so rows of 100.0 and 50.5 give 150.5;
     * the return value carries no count, so the total is read from the field.
     */
    public int caricamento_versamento(String query)
    {
        vettoreVersamento = new Vector();
            // Only totale_versato starts from zero here; somma_da_versare from caricamento is kept.
            totale_versato =0;
        try
        {
            ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);

            while (res.next())
            {
                double importo = res.getDouble("importo_doc");
                totale_versato += importo ;
                }
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        }
        catch (Exception e)
        {
            MyTrace.log.severe("Seleziona Ritenuta Acconto non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.2", null);
        }
        return 0;
    }
}
