/*
 * Loads IndirizzoPresaConsegna objects from mtra_indirizzi_pc into the public vettoreI, with a
 * left join to anag_anagrafica for each client's ragione_sociale. That vector is the kind of list
 * setDataIndirizzo of the table model takes, and caricamento returns how many were loaded.
 */
package lorbelor.indirizzi;

import tellebex.cap.CAP;
import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.MyTrace;

public class InsiemeIndirizziPC {

	public Vector vettoreI=new Vector();
	
	int colCount;
	public String[] headers;
	
	
	
	public int caricamento(String where,String order_by){
		
		
		// The vector is replaced on every call, so a list a caller kept from an earlier call is
		// left untouched and the new one starts empty.
		this.vettoreI=new Vector();
		
		String query ="SELECT mtra_indirizzi_pc.*,  anag_anagrafica.ragione_sociale  " +
				"FROM mtra_indirizzi_pc " +
				"LEFT JOIN cap ON mtra_indirizzi_pc.id_cap=cap.id_cap " +
				"LEFT JOIN anag_anagrafica ON mtra_indirizzi_pc.id_anagrafica=anag_anagrafica.idanagrafica ";
		query=query+" "+where;
	    
	
		query=query+" "+order_by;
		
		try {
			ResultSet res = Configurazioni.getIstanza().connessione
				.eseguiQuery(query);
			
			
		
		while (res.next()) {
			
					IndirizzoPresaConsegna o=new IndirizzoPresaConsegna();
					o.setId(res.getInt("idIndirizzi_pc"));
					o.setCodice_pt(res.getString("codice_indirizzo"));
					o.setDenominazione(res.getString("denominazione"));

					o.setId_acliente(res.getInt("id_anagrafica"));

					o.setIndirizzo(res.getString("indirizzo"));

					o.setId_cap(res.getInt("id_cap"));

					// Each address also loads its own CAP record by id_cap, which is one extra
					// lookup per row.
					o.setCap(new CAP());
					o.getCap().setId(o.getId_cap());
					o.getCap().seleziona();

					o.setLocalita_selezionata(res.getString("localita_selezionata"));

					o.setRagione_sociale(res.getString("ragione_sociale"));

					o.setPiva(res.getString("p_iva_cf"));
					
					o.setTelefono(res.getString("telefono"));
					
					o.setNote(res.getString("note"));
					
					vettoreI.addElement(o);
					
						
				
		}
		
		Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
		
		
		}//------------------fine try ------
		
		catch (Exception e) {
			// Any failure discards the partial list, so the method then returns 0.
			vettoreI=new Vector();
		   MyTrace.log.severe("Seleziona indirizzi prese consegne non riuscito");
		   
		   Funzioni.inviaBugPerEmail(e);
		   Funzioni.LogStackTrace(e);
		   Configurazioni.eccezione.gestisci("4.2", null);
		
		   
		   
		}
		
		
		return vettoreI.size();
		
	}
		
	
	
	
}
