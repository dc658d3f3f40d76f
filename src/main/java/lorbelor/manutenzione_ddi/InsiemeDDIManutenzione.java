/*
 * Loads maintenance documents from the database into two parallel vectors. caricamento joins each
 * mtra_man_ddi row with its supplier's company name and code, and builds one DDIManutenzione per
 * row. At the same index it records a type: 1 when the invoice number is empty, 2 otherwise, which
 * is the code the row renderer colours by. Both vectors are replaced on every call, so earlier
 * results are dropped.
 */
package lorbelor.manutenzione_ddi;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;

public class InsiemeDDIManutenzione {

	/**
	 * Holds the documents from the last load, in the order the ORDER BY clause returns them.
	 */
	public Vector vettoreDDIManutenzione;
    /**
     * Same length and order as vettoreDDIManutenzione after a complete load, holding the type code
     * for each document.
     */
    public Vector vettoreTipo;
	int colCount;
	public String[] headers;
	FunzioniDate fda = new FunzioniDate();
	
	public InsiemeDDIManutenzione() {
	   vettoreDDIManutenzione = new Vector();
	}
	
	/**
	  *
	  * @param where clausola WHERE della query
	  * @param order_by clausola ORDER BY della query
	  * @return numero di documenti caricati
	  */
	  
	 public int caricamento(String where, String order_by) {
		 vettoreDDIManutenzione = new Vector();
		 vettoreTipo = new Vector();
		    // The LEFT JOIN keeps documents that have no matching supplier; for those,
		    // ragione_sociale and codice come back as SQL NULL.
		    String query =
		        "SELECT mtra_man_ddi.*, anag_anagrafica.ragione_sociale,  anag_anagrafica.codice " +
		        " FROM mtra_man_ddi " +
		        " LEFT JOIN anag_anagrafica ON mtra_man_ddi.id_anagrafica=anag_anagrafica.idanagrafica "
		        ;
		    // The where and order_by texts are added as they are, so each must be a full clause
		    // with its keyword, or empty.
		    query = query+" "+where;
		    query = query+" "+order_by;
		   
		    try {
		      ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
		      while (res.next()) {
		        DDIManutenzione d = new DDIManutenzione();
		        d.setId(res.getInt("id"));
		        d.setN_fat(res.getString("numero_fattura"));
		        d.setN_nc(res.getString("numero_nc"));
		        d.setDescrizione(res.getString("descrizione"));
		        d.setN_doc(res.getString("numero_ddt"));
		        d.setAnno_doc(res.getInt("anno_ddt"));
		        d.setAnno_fat(res.getInt("anno_fattura"));
		        d.setAnno_nc(res.getInt("anno_nc"));
		        d.setData_doc(res.getString("data_ddt"));
		        d.setData_fat(res.getString("data_fattura"));
		        d.setData_nc(res.getString("data_nc"));
		        d.setId_afornitore(res.getInt("id_anagrafica"));
		        d.setRagione_sociale(res.getString("ragione_sociale"));
		        d.setCodice_fornitore(res.getString("codice"));
		        d.setId_registro(res.getInt("id_registro"));
		        vettoreDDIManutenzione.addElement(d);
		        
		        // The type decides the colour in the document list. For example, a row with
		        // numero_fattura "" gets type 1, and one with "12" gets type 2.
		        if (d.getN_fat().equals(""))
		        	vettoreTipo.add(1);
		        else
		        	vettoreTipo.add(2);
		      }
		      
		      // Reached only when every row has been read; an exception skips this close.
		      Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
		    }
		      
		      
		    catch (Exception e) {
		      // On any failure the document list is emptied, so the method returns 0 after the
		      // error has been logged, emailed and reported.
		      vettoreDDIManutenzione = new Vector();
		      MyTrace.log.severe("Seleziona DDI non riuscito");
		      Funzioni.inviaBugPerEmail(e);
		      Funzioni.LogStackTrace(e);
		      Configurazioni.eccezione.gestisci("4.2", null);
		   }
		    return vettoreDDIManutenzione.size();
		 }

}
