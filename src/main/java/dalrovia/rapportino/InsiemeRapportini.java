/*
 * Loads work reports from the database into a list of Rapportino objects, each carrying a
 * Produzione filled from the same row. caricamento joins the report table with the production,
 * job, job-detail and registry tables and appends the caller's WHERE and ORDER BY text. It then
 * replaces vettoreR and builds one report per row. On any exception the list is emptied, and the
 * error is logged, mailed and passed to the shared exception handler.
 */
package dalrovia.rapportino;

import tellebex.configurazioni.Configurazioni;
import tellebex.produzione.Produzione;

import java.sql.ResultSet;
import java.util.ArrayList;

import utils.Funzioni;
import utils.MyTrace;

public class InsiemeRapportini  {

	/**
	 * Holds the result of the latest caricamento call; each call replaces the list instead of
	 * appending to it.
	 */
	public ArrayList<Rapportino> vettoreR = new ArrayList<Rapportino>();
	int colCount;
	public String[] headers;

	
	public InsiemeRapportini(){}
	
	/**
	 * where and order_by are added after the joins exactly as given, each preceded by a space, so
	 * they must carry their own WHERE and ORDER BY keywords. An empty string adds nothing. Returns
	 * the number of reports loaded, or 0 after a failure.
	 */
	public int caricamento(String where,String order_by)
	{
    	// LEFT JOINs keep reports that have no matching production, job or registry row. The job's
    	// short description, number and year get _cw aliases so they do not collide with
    	// same-named columns from the starred tables.
    	String query="SELECT edil_rapportini.*, produzione.*, commesse.descrizione_breve as descrizione_breve_cw, commesse.numero_commessa as numero_cw, commesse.anno as anno_cw, edil_commesse.*,  "+
    	  " anag_anagrafica.* "+
    	  " FROM edil_rapportini "+
    	  " LEFT JOIN produzione ON edil_rapportini.id_produzione=produzione.idProduzione "+
    	  " LEFT JOIN commesse ON produzione.id_commessa=commesse.idCommessa "+
    	  " LEFT JOIN edil_commesse ON edil_commesse.id_commessa_wrapper=commesse.idCommessa "+
    	  " LEFT JOIN anag_anagrafica on commesse.id_anag=anag_anagrafica.idAnagrafica ";
    	  
    query=query+" "+where;
    query=query+" "+order_by;
    vettoreR = new ArrayList<Rapportino>();
    
    try {
			ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query);
			while(res.next())
			{
				Rapportino op=new Rapportino();
                   								op.setIdRapportino(res.getInt("idEdil_rapportino"));
                 			
                 				// A fresh Produzione replaces the one Rapportino builds by default
                 				// and is filled from the joined columns.
                 				op.setRapportino_come_produzione(new Produzione());
                 				op.setId_produzione(res.getInt("id_produzione"));		
						op.getRapportino_come_produzione().setIdProduzione(res.getInt("id_produzione"));
                 				op.getRapportino_come_produzione().setIdCommessa(res.getInt("id_commessa"));
                 				op.getRapportino_come_produzione().setData(res.getString("data"));
                 				op.getRapportino_come_produzione().setDescrizione(res.getString("descrizione"));
                 				               				op.getRapportino_come_produzione().setNome_commessa(res.getString("descrizione_breve_cw"));
                 				// Job number shown as number/year: numero_cw 7 and anno_cw 24 give
                 				// "7/24". getInt returns 0 for SQL NULL, so a report with no job
                 				// shows "0/0".
                 				op.getRapportino_come_produzione().setNumero_commessa(res.getInt("numero_cw")+"/"+res.getInt("anno_cw"));
                 			
                 				op.setMeteo(res.getString("meteo"));
                 				op.setDescrizione_lavori(res.getString("descrizione_lavori"));
                 				op.getRapportino_come_produzione().setNote(res.getString("note"));
                 				
                 				// Client label is "[" + type + code + "] " + business name, so
                 				// tipo_anag "C", codice "15" and ragione_sociale "X" give "[C15]
                 				// X".
                 				op.getRapportino_come_produzione().setCommittente("["+res.getString("tipo_anag")+res.getString("codice")+"] "+res.getString("ragione_sociale"));
                 				
				vettoreR.add(op);
			}
			// The result set is closed only when the loop finishes without an exception.
			Configurazioni.getIstanza().connessione.ChiudiResultSet(res);    
    }catch(Exception e)
    {
			// Rows read before the failure are dropped, so callers never get a partial list.
			vettoreR=new ArrayList<Rapportino>();
			MyTrace.log.severe("Seleziona Rapportino non riuscito");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
	        Configurazioni.eccezione.gestisci("4.2",null);
		}
		return vettoreR.size();
	}
	
}
