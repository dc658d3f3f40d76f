/*
 * Loads rows of anag_conticorrenti into vettoreCC as ContoCorrente objects and returns how many
 * were loaded.
 */
package tellebex.conti_correnti;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.MyTrace;

/**
 * CLASSE PER INSIEME CONTI CORRENT
 * 
 * 
 */
public class InsiemeCC {
	
	public Vector vettoreCC = new Vector();
	int colCount;
	public String[] headers;
	
	public int caricamento(String where, String order_by){
		vettoreCC = new Vector();
		
		String query = "SELECT * FROM anag_conticorrenti ";
		// where and order_by are appended verbatim, so each must be a full clause such as WHERE
		// id_anagrafica='5' and ORDER BY iban, or empty to load the whole table unordered.
		query = query + " " + where;
		query = query + " " + order_by;
		
		try {
		
		ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
		
		while(res.next()){
			ContoCorrente cc = new ContoCorrente();
			cc.setIdcc(res.getInt("idcc"));
			cc.setId_anag(res.getInt("id_anagrafica"));
			cc.setTipo_intestatario(res.getString("tipo_intestatario"));
			cc.setIban(res.getString("iban"));
			cc.setAgenzia(res.getString("agenzia"));
			cc.setIstituto(res.getString("istituto"));
			cc.setAbi(res.getString("abi"));
			cc.setCab(res.getString("cab"));
			cc.setNote(res.getString("note"));
			
			vettoreCC.addElement(cc);
						
		}
		
		Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
		}catch (Exception e) {
			// On any error the partly filled vector is replaced with an empty one, so the method
			// returns 0.
			vettoreCC = new Vector();
			MyTrace.log.severe("Seleziona Conti Correnti non riuscito");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			Configurazioni.eccezione.gestisci("4.2",null);
		}
		return vettoreCC.size();
		
	}

}
