/*
 * Loads protocol registrations from protocollo_registro, joined with registry, category and
 * job-order data, into vettoreRegistrazioni. caricamento appends the caller's where and order by
 * text to a fixed query. It maps each row to a RegistrazioneProtocollo that carries a nested
 * CategoriaProtocollo, and returns how many rows were loaded. On any exception the vector is
 * emptied, the error is reported, and 0 is returned.
 */
package protocollo;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import protocollo.categorie.CategoriaProtocollo;

import utils.Funzioni;
import utils.MyTrace;

/**
 * Insieme delle registrazioni presenti sulla tabella protocollo_registro
 */
public class InsiemeRegistrazioniProtocollo {

	
    /**
     * Replaced by a new Vector on each caricamento call, so references taken before a call keep
     * the old contents.
     */
    public Vector vettoreRegistrazioni=new Vector();
   
    int colCount;
    public  String headers[]; 
    
    /**
     * Costruttore
     */
    public InsiemeRegistrazioniProtocollo()
    {
    	
    }
	
    /**
     * where and order_by are appended word for word after a space, so they must carry their own
     * WHERE / ORDER BY keywords or be empty strings.
     */
    public int caricamento(String where,String order_by)
	{
    	 	
		vettoreRegistrazioni=new Vector();
	
		// The LEFT JOINs keep registrations that have no linked registry, category or commessa;
		// their joined columns come back null, and getInt reads those as 0.
		String query = "SELECT protocollo_registro.*,anag_anagrafica.ragione_sociale " +
						",anag_anagrafica.tipo_anag as tipo_cf " +
						",anag_anagrafica.codice as codice_cf " +
						",protocollo_categorie.descrizione as categoria, " +
						" protocollo_categorie.codifica,protocollo_categorie.inserimento_diretto, " +
						" commesse.numero_commessa as numero_commessa, " +
						" commesse.descrizione_breve as db_commessa, " +
						" commesse.anno as anno_commessa " +
		" FROM protocollo_registro " +
		" LEFT JOIN anag_anagrafica on protocollo_registro.id_anag=anag_anagrafica.idanagrafica " +
		" LEFT JOIN protocollo_categorie on protocollo_registro.id_categoria_prot=protocollo_categorie.idProtCategorie " +
		" LEFT JOIN commesse ON protocollo_registro.id_commessa=commesse.idCommessa ";
		
		query+=" "+where;
		query+=" "+order_by;
				
		try{
		
			ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query);
			
			while (res.next())
			{
				RegistrazioneProtocollo r=new RegistrazioneProtocollo();
				r.setIdProtocollo(res.getInt("idProtocollo"));
				r.setNum_prot(res.getInt("num_prot"));
				r.setData(res.getString("data"));
				r.setAnno(res.getInt("anno"));
				
				
				// The category object is filled from the same columns as the flat fields on r, so
				// both copies hold the same id, description and codifica.
				r.setCategoria_protocollo(new CategoriaProtocollo());
				
				r.setId_categoria(res.getInt("id_categoria_prot"));
				r.getCategoria_protocollo().setIdCat(res.getInt("id_categoria_prot"));
				
				r.setCategoria(res.getString("categoria"));
				r.getCategoria_protocollo().setDescrizioneCat(res.getString("categoria"));
				r.getCategoria_protocollo().setInserimentoDiretto(res.getInt("inserimento_diretto"));
				
				
				
				r.setCodifica(res.getString("codifica"));
				r.getCategoria_protocollo().setCodifica(res.getString("codifica"));
				
				
				r.setRegesto(res.getString("regesto"));
				r.setId_anagrafica(res.getInt("id_anag"));
				r.setRagione_sociale(res.getString("ragione_sociale"));
				r.setCodice_cf(res.getString("codice_cf"));
				r.setTipo_cf(res.getString("tipo_cf"));	
				r.setTipo_doc(res.getString("tipo_documento"));
				r.setIn_out(res.getString("in_out"));
				r.setId_commessa(res.getInt("id_commessa"));
				// For example, numero 12 and anno 2023 give "12/2023"; a registration without a
				// commessa reads nulls as 0 and gives "0/0".
				r.setString_numero_commessa(res.getInt("numero_commessa")+"/"+res.getInt("anno_commessa"));
				
				r.setDb_commessa(res.getString("db_commessa"));
				r.setNote(res.getString("note"));

				vettoreRegistrazioni.addElement(r);

			}
			Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
			
		}catch(Exception e)
	    {
	    	// The vector is reset so the caller never sees a partly loaded list, and the method
	    	// then returns 0.
	    	vettoreRegistrazioni=new Vector();
	        
	    	MyTrace.log.severe("Seleziona Registrazioni non riuscito");
	    	Funzioni.inviaBugPerEmail(e);
	    	Funzioni.LogStackTrace(e);
	    	Configurazioni.eccezione.gestisci("4.2", null);
	    }
		return vettoreRegistrazioni.size();        	 		        		
	}
}
