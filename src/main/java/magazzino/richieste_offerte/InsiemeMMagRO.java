/*
 * Loads purchase requests for offers from the database into a Vector of RichiestaOfferta objects.
 * caricamento builds one SELECT over the mmag_ro table, left-joined to protocol registry, registry
 * entry, protocol category, job and payment-terms tables, then appends the caller's filter and
 * ordering. Each result row becomes a RichiestaOfferta whose embedded RegistrazioneProtocollo
 * carries the protocol, category, registry entry and job data. The public vettoreRO field holds
 * the results of the last call and is replaced on every load.
 */
package magazzino.richieste_offerte;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import protocollo.RegistrazioneProtocollo;
import protocollo.categorie.CategoriaProtocollo;

import utils.Funzioni;
import utils.MyTrace;

/** Vettore di Richieste di Offerta */
public class InsiemeMMagRO {
	/**
	 * Replaced as a whole by each caricamento call, so a reference taken earlier keeps the old
	 * contents.
	 */
	public Vector vettoreRO; 
	int colCount;
	public String[] headers;
	
	// costruttore vuoto
	public InsiemeMMagRO() {
		vettoreRO=new Vector();
	}
	
	public int caricamento(String where, String order_by) {
		// Reset before querying so a repeated call never appends to the previous results.
		vettoreRO=new Vector();
	
		// Because every join is a LEFT JOIN, an offer request with no registry entry, job or
		// payment terms still yields a row, with those columns NULL.
		String query= " SELECT mmag_ro.*,"
				   + " protocollo_registro.*,"
				   + " anag_anagrafica.ragione_sociale , anag_anagrafica.tipo_anag as tipo_cf , anag_anagrafica.codice as codice_cf ,"
				  
				   + " conf_trattamento_economico.codice as codice_te,"
				   + " conf_trattamento_economico.descrizione as descrizione_te,"
			   
				   + " protocollo_categorie.descrizione as categoria,"
				   + " protocollo_categorie.codifica,"
				   + " protocollo_categorie.inserimento_diretto,"
				
				   + " commesse.numero_commessa as numero_commessa,"
				   + " commesse.descrizione_breve as db_commessa,"
				   + " commesse.anno as anno_commessa"
				
			   		+ " FROM mmag_ro"
			   	
			   		+ " LEFT JOIN protocollo_registro on mmag_ro.id_protocollo=protocollo_registro.idProtocollo"
			   		+ " LEFT JOIN anag_anagrafica on protocollo_registro.id_anag=anag_anagrafica.idanagrafica"
			  
			   		+ " LEFT JOIN protocollo_categorie on protocollo_registro.id_categoria_prot=protocollo_categorie.idProtCategorie"
			   		+ " LEFT JOIN commesse ON protocollo_registro.id_commessa=commesse.idCommessa"
			   
			   		+ " LEFT JOIN conf_trattamento_economico" 
			   			+ " on mmag_ro.id_te=conf_trattamento_economico.idtrattamento_economico ";
			   	
	
	
		/** i parametri possono essere ad es. "where 1" "where id=4" "where ae.id=5" "where 1 limit 2"*/
		query=query +" "+where; 
		// Both strings are appended verbatim: the caller supplies the WHERE and ORDER BY keywords
		// themselves, or empty strings to load everything unsorted.
		query=query +" "+order_by; 
		try {
			ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query);

			while (res.next()) {
				RichiestaOfferta o= new RichiestaOfferta();
				o.setIdRo(res.getInt("idmmag_ro"));
				o.setId_protocollo(res.getInt("id_protocollo"));
				o.setRo_come_registrazione(new RegistrazioneProtocollo());
				// Taken from the joined protocollo_registro column, so with no matching protocol
				// it reads SQL NULL, which getInt returns as 0.
				o.getRo_come_registrazione().setIdProtocollo(res.getInt("idProtocollo"));
				o.getRo_come_registrazione().setNum_prot(res.getInt("num_prot"));
				o.getRo_come_registrazione().setData(res.getString("data"));
				o.getRo_come_registrazione().setAnno(res.getInt("anno"));
				
				o.getRo_come_registrazione().setCategoria_protocollo(new CategoriaProtocollo());
				o.getRo_come_registrazione().setId_categoria(res.getInt("id_categoria_prot"));
				// The category id and description are copied both onto the registration and onto
				// its CategoriaProtocollo object, so either can be read later.
				o.getRo_come_registrazione().getCategoria_protocollo().setIdCat(res.getInt("id_categoria_prot"));
				o.getRo_come_registrazione().setCategoria(res.getString("categoria"));
				o.getRo_come_registrazione().getCategoria_protocollo().setDescrizioneCat(res.getString("categoria"));
				o.getRo_come_registrazione().getCategoria_protocollo().setInserimentoDiretto(res.getInt("inserimento_diretto"));
				o.getRo_come_registrazione().setCodifica(res.getString("codifica"));
				o.getRo_come_registrazione().getCategoria_protocollo().setCodifica(res.getString("codifica"));
				
				o.getRo_come_registrazione().setRegesto(res.getString("regesto"));
				
				o.getRo_come_registrazione().setId_anagrafica(res.getInt("id_anag"));
				o.getRo_come_registrazione().setRagione_sociale(res.getString("ragione_sociale"));
				o.getRo_come_registrazione().setCodice_cf(res.getString("codice_cf"));
				o.getRo_come_registrazione().setTipo_cf(res.getString("tipo_cf"));
				
				o.getRo_come_registrazione().setTipo_doc(res.getString("tipo_documento"));
				o.getRo_come_registrazione().setIn_out(res.getString("in_out"));
				
				o.getRo_come_registrazione().setId_commessa(res.getInt("id_commessa"));
				// Built as "number/year", e.g. job 12 of 2023 gives "12/2023"; with no linked job
				// both NULLs read as 0, giving "0/0".
				o.getRo_come_registrazione().setString_numero_commessa(res.getInt("numero_commessa")+"/"+res.getInt("anno_commessa"));
				o.getRo_come_registrazione().setDb_commessa(res.getString("db_commessa"));
				
				o.getRo_come_registrazione().setNote(res.getString("note"));
						
				o.setCertificati_si_no(res.getInt("certificati_richiesti"));
				o.setId_te(res.getInt("id_te"));
				o.setCodice_te(res.getString("codice_te"));
				o.setDescrizione_te(res.getString("descrizione_te"));
				o.setTipo_consegna(res.getString("tipo_consegna"));
				o.setReferente(res.getString("referente"));
				o.setId_gara(res.getInt("id_gara"));
				 
				vettoreRO.addElement(o);
			}
			Configurazioni.getIstanza().connessione.ChiudiResultSet(res);	
		} 
		catch(Exception e) { 
			// resetto
			vettoreRO=new Vector();
			MyTrace.log.severe("Seleziona mmag_ordini non riuscito");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			Configurazioni.eccezione.gestisci("4.2",null);
		}
			// Row count loaded, or 0 after an exception, since the catch block empties the vector.
			return vettoreRO.size();
	}
	
	
}
