/*
 * Loads a list of companies by running a caller-supplied SQL query on the master connection from
 * Configurazioni. It builds one Azienda per returned row and stores them in the public
 * vettoreAziende field, which each call replaces. The method returns the vector's size, so callers
 * read the count and then iterate the vector.
 */
package tellebex.azienda;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.MyTrace;

public class InsiemeAzienda {

    
    /**
     * Public, and replaced by a new Vector on each load, so a reference taken before a call still
     * points to the old list.
     */
    public Vector vettoreAziende=new Vector();
    int colCount;
    public String[] headers;
    
    public InsiemeAzienda()
    {

    }
    
    
    /**
     * query must return every anag_azienda column read below, or getString throws and the whole
     * load fails. Returns the number of companies loaded: for example 3 for a query matching three
     * rows, and 0 on an empty result or on any failure.
     */
    public int caricamento(String query)
    {
	Azienda a;	
	ResultSet res=null;
        vettoreAziende=new Vector();
        try
	{
	        res = Configurazioni.getIstanza().connessione_master.eseguiQuery(query);
                while(res.next()== true)
            {
                a=new Azienda();
                a.setCap(res.getString("cap"));
                a.setCapitale_sociale(res.getString("capitale_sociale"));
                a.setCf(res.getString("cf"));
                a.setComune(res.getString("comune"));
                a.setEmail(res.getString("email"));
                a.setFax(res.getString("fax"));
                a.setId_azienda(res.getInt("idAnag_azienda"));
                a.setNazione(res.getString("nazione"));
                a.setNote(res.getString("note"));
                a.setNumero(res.getString("numero"));
                a.setP_iva(res.getString("p_iva"));
                a.setProvincia(res.getString("provincia"));
                a.setRagione_sociale(res.getString("ragione_sociale"));
                a.setSito_web(res.getString("sito_web"));
                a.setSottotitolo(res.getString("sottotitolo"));
                a.setTel(res.getString("tel"));
                a.setVia(res.getString("via"));
                vettoreAziende.addElement(a);
            }                        		    
	} 
	catch (Exception e)
	{
		// Discards any rows read before the failure, so the caller gets either the full result or
		// an empty vector. The error then also goes to the shared exception handler.
		vettoreAziende=new Vector();
		MyTrace.log.severe("Seleziona Aziende non riuscito");
		Funzioni.inviaBugPerEmail(e);
                Funzioni.LogStackTrace(e);
                Configurazioni.eccezione.gestisci("4.2",null);
        }
	finally
        {
             // res is still null if eseguiQuery itself threw, so ChiudiResultSet can receive null
             // here.
             Configurazioni.getIstanza().connessione_master.ChiudiResultSet(res);
        }
        return vettoreAziende.size();
    }

    
}//end InsiemeAzienda
