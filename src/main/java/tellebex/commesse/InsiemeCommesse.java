/*
 * Loads many commesse at once: caricamento builds the same commesse and anag_anagrafica join that
 * Commessa.seleziona uses, appends the caller's clauses verbatim, and creates one Commessa per row
 * in vettoreCommesse, a list a CommesseTableModel can take through setDataCommesse.
 */
package tellebex.commesse;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.ArrayList;

import utils.Funzioni;
import utils.MyTrace;

public class InsiemeCommesse {

	
	public ArrayList<Commessa> vettoreCommesse=new ArrayList<Commessa>();
	int colCount;
	
	public String[] headers; 
	
	/**
	 * Each call starts a fresh list and returns its size; both clauses must carry their own
	 * keywords, such as "WHERE anno=..." and "ORDER BY numero_commessa", and an empty string
	 * leaves that clause out.
	 */
	public int caricamento(String where,String order_by){
		
		String query="SELECT commesse.*, " +
				" anag_anagrafica.* " +
				" FROM commesse ";
		query= query+" LEFT JOIN anag_anagrafica on commesse.id_anag=anag_anagrafica.idAnagrafica ";
		query= query+" "+where;
		query= query+" "+order_by;
		vettoreCommesse=new ArrayList<Commessa>();
		
		try {
			ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query);		
			while(res.next()){
				Commessa commessa=new Commessa();
				commessa.setId(res.getInt("idCommessa"));
				commessa.setDescrizione(res.getString("descrizione"));
				commessa.setDescrizione_breve(res.getString("descrizione_breve"));
				commessa.setCommittente(res.getString("ragione_sociale"));
				commessa.setId_anagrafica(res.getInt("id_anag"));
				commessa.setCodice_cliente(res.getString("tipo_anag")+res.getString("codice"));
				commessa.setData_apertura(res.getString("data_apertura"));
				commessa.setNumero(res.getInt("numero_commessa"));
				commessa.setAnno(res.getInt("anno"));
				commessa.setNote(res.getString("note"));
				
				vettoreCommesse.add(commessa);
			}
			Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
		}catch(Exception e){
			vettoreCommesse= new ArrayList<Commessa>();
			MyTrace.log.severe("Seleziona Commesse non riuscito");
			Funzioni.inviaBugPerEmail(e); Funzioni.LogStackTrace(e);
			Configurazioni.eccezione.gestisci("4.2",null);
		}
		
		return vettoreCommesse.size();
		
	}
	

}
