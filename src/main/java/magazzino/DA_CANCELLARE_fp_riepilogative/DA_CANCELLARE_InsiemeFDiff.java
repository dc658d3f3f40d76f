/*
 * Loads deferred invoices from the database into vettoreFD, one FatturaDifferita per result row.
 * caricamento runs the whole query string it is given, so the caller must select idregistro,
 * num_doc, note, ragione_sociale, codice, data_doc and id_anagrafica.
 */
package magazzino.DA_CANCELLARE_fp_riepilogative;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;

public class DA_CANCELLARE_InsiemeFDiff {
	public Vector vettoreFD;
	int colCount;
	public String[] headers;
	FunzioniDate fda=new FunzioniDate();
	
	public DA_CANCELLARE_InsiemeFDiff(){
		vettoreFD=new Vector();
		
	}
	
    public int caricamento(String query) {
        // A new vector replaces the old one, so references taken earlier keep the previous
        // invoices.
        vettoreFD = new Vector();//azzeriamo le fatture eventualmente in memoria        
        try {
            ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);           
            while (res.next()) {
            	DA_CANCELLARE_FatturaDifferita d=new DA_CANCELLARE_FatturaDifferita();
            	d.setId_registro(res.getInt("idregistro"));
            	d.setN_fat(res.getString("num_doc"));
            	d.setDescrizione(res.getString("note"));
            	d.setRagione_fornitore(res.getString("ragione_sociale"));
            	d.setCodice_fornitore(res.getString("codice"));
            	String data_f=res.getString("data_doc");
            	d.setData_fat(data_f);
            	// anno_fat is the first four characters of data_doc parsed as an int; a null or
            	// shorter value, or non-digits, throws and ends up in the catch.
            	String anno=data_f.substring(0, 4);
            	d.setAnno_fat(Integer.parseInt(anno));
            	d.setId_afornitore(res.getInt("id_anagrafica"));
                vettoreFD.addElement(d);
            }
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        } catch (Exception e) {
            // Rows read before the error are dropped, so a failed load returns 0.
            vettoreFD = new Vector();
            MyTrace.log.severe("Seleziona Fattura Differita non riuscito");
    		Funzioni.inviaBugPerEmail(e);
    		Funzioni.LogStackTrace(e);  
    		Configurazioni.eccezione.gestisci("4.2", null);
        }
        return vettoreFD.size();
	}

	
	
}
