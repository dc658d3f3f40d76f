/*
 * Loads active documents from the database into vettoreDOC and can insert them all back in one
 * pass. caricamento runs the base query qq, which left-joins each document to its registro entry,
 * customer record, accounting causale, bank and document type. It then builds one Documento per
 * result row with a Registrazione attached. inserisci walks the same list, so it works on whatever
 * the last load or the caller left there. qq can be replaced through setQq before loading.
 */
package tellebex.documenti;

import tellebex.configurazioni.Configurazioni;
import tellebex.primanota.Registrazione;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;

import utils.Money;
import utils.MyTrace;

public class InsiemeDocumenti {
	
	public ArrayList<Documento> vettoreDOC; // lista dei documenti attivi
	
	
	int colCount; // n. metadati
	
	public String[] headers;
	
	
	/**
	 * Every column label read in caricamento must exist in this result; aliases such as
	 * desc_banca, iban_banca, tipo_fa and codice_causale come from here.
	 */
	private String qq = "SELECT documenti_attivi.*, registro.*, anag_anagrafica.ragione_sociale, anag_anagrafica.codice, " +
			           "anag_banche.descrizione as desc_banca, anag_banche.IBAN as iban_banca, " +
			           "fatture_attive_tipi.tipo as tipo_fa, " +
			            "vcausali.id_modelli_cc, vcausali.codice as codice_causale, vcausali.tipo_causale,  vcausali.codice_ri " +
			             " FROM documenti_attivi " +  
			             " LEFT JOIN registro ON documenti_attivi.id_registro=registro.idregistro " +
			             " LEFT JOIN anag_anagrafica ON registro.id_anagrafica=anag_anagrafica.idanagrafica " +
			             " LEFT JOIN vcausali ON registro.id_causale_contabile=vcausali.idcausale_contabile " + 
			             " LEFT JOIN anag_banche ON registro.id_banca_appoggio=anag_banche.idAnag_banche " +
			             " LEFT JOIN fatture_attive_tipi ON documenti_attivi.id_tipo=fatture_attive_tipi.idfatture_attive_tipi " +
			            " ";


	
	public InsiemeDocumenti() {
		vettoreDOC = new ArrayList<Documento>();
	}
	
	
	
	// Caricamento dei documenti attivi da database
	public int caricamento(String where, String order_by) {
		
		// Each call starts a new list, so results never pile up across loads, and any reference to
		// the old list keeps the old content.
		vettoreDOC = new ArrayList<Documento>();
		ResultSet res;
		String query = qq;
		
		// where and order_by are appended as given, so they must carry their own WHERE and ORDER
		// BY keywords or be empty.
		query = query + " " + where;
		query = query + " " + order_by;
		
		try {
			
			 res = Configurazioni.getIstanza().connessione.eseguiQuery( query );
			
			while ( res.next() )
			{
				
				
				// Because of the LEFT JOINs, a document with no matches still appears; per JDBC,
				// getInt reads SQL NULL as 0 and getString reads it as null.
				Documento f = new Documento();
				f.setIdDocumento( res.getInt( "iddocumenti_attivi" ) );
				f.setId_causale_contabile( res.getInt( "id_causale_contabile" ) );
				f.setId_tipo(res.getInt( "id_tipo" ));
				f.setString_tipo(res.getString( "tipo_fa" ));
				
				f.setDestinazione(res.getString( "destinazione" ));
				f.setNumero(res.getInt( "numero" ));
				f.setCodifica(res.getString( "codifica" ));
				
				f.setAnno(res.getInt( "anno" ));
				f.setDescrizione(res.getString( "descrizione" ));
				f.setId_fa_old(res.getInt( "id_fa_old" ));
				f.setId_contatore(res.getInt( "id_contatore" ));
				// Read from the joined registro table rather than from the document's own
				// id_registro column, so it is 0 when no registro row matches.
				f.setId_registro(res.getInt( "idregistro" ));
				
				
				//			Template Registrazione
                Registrazione r = new Registrazione();
                
                r.setIdregistro( res.getInt( "idregistro" )   );
                r.setNum_reg(res.getInt( "num_reg" ));
                r.setData_reg(res.getString( "data_reg" ));
                r.setNum_doc(res.getString( "num_doc" ));
                r.setData_doc(res.getString( "data_doc" ));
                r.setAnno_prot(res.getInt( "anno_prot" ));
                r.setId_causale_contabile_e_basta(res.getInt( "id_causale_contabile" ));
                r.setCodice_causale_contabile(res.getString( "codice_causale" )); 
                r.setTipo_cf(res.getString( "tipo_cf" ));
                r.setId_anag_e_basta(res.getInt( "id_anagrafica" ));
                r.setRagione_sociale_cf(res.getString( "ragione_sociale" ));
                r.setCodice_cf(res.getString( "codice" ));
                r.setImporto_doc(new Money(res.getDouble( "importo_doc" )));
                r.setId_registro_iva(res.getInt( "id_conf_registri_iva" ));
                r.setId_trattamento_economico(res.getInt( "id_conf_trattamento_economico" ));
                r.setNote(res.getString( "note" ));
                
                r.setIban_cf(res.getString( "iban_cf" ));
                r.setId_banca_appoggio(res.getInt( "id_banca_appoggio" ));
                r.setDesc_banca(res.getString( "desc_banca" ));
                r.setIban_banca(res.getString( "iban_banca" ));
                r.setAnno_reg(res.getInt( "anno_reg" ));
                r.setProtocollo_iva(res.getInt( "protocollo_iva" ));
                r.setIva_proporzionale(res.getInt( "iva_proporzionale" ));
                
                // id del modello contabile associato alla causale
                r.setId_tipo_modello(res.getInt( "id_modelli_cc" ));
                
                r.setCodice_ri(res.getString( "codice_ri" ));
				
                
                // setto la registrazione
                f.setR(r);
                
                
				vettoreDOC.add( f );
				

			} // end while
			
			Configurazioni.getIstanza().connessione.ChiudiResultSet( res );
			
		} // end TRY
		catch ( Exception e )
		{
			// A failure anywhere discards the rows already read, so the result is all or nothing.
			vettoreDOC = new ArrayList<Documento>();
			MyTrace.log.severe( "Seleziona Fatture Attive non riuscito" );
			 // mando segnalazione bug per email
			utils.Funzioni.inviaBugPerEmail(e);
			utils.Funzioni.LogStackTrace(e);
			
			Configurazioni.eccezione.gestisci( "4.2", null );
			
		}
		
		// Zero means either no matching document or a failed load.
		return vettoreDOC.size();
		
	} // end caricamento


	public String getQq() {
		return qq;
	}



	public void setQq(String qq) {
		// The replacement must still return every column caricamento reads by name and accept the
		// where and order_by text appended after it.
		this.qq = qq;
	}
	
	
	 public boolean inserisci(boolean da_solo){
		 
		  // When da_solo is true this method opens and commits its own transaction; otherwise it
		  // runs inside the caller's.
		  if (da_solo) {
	          Configurazioni.getIstanza().connessione.start_transaction();
		  }
		// Ciclo su tutti i doc....
		  Iterator j = vettoreDOC.iterator();
		  while( j.hasNext() ) {
			  Documento doc = (Documento)j.next();
			  boolean res = doc.inserisciConversione(false);
			  if (!res) {
				  // Rolls back on the first failure whatever da_solo is, and the documents after
				  // it are never attempted.
				  Configurazioni.getIstanza().connessione.rollback();
				  
				  MyTrace.log.severe("Inserimento doc non riuscito");
				  Configurazioni.eccezione.gestisci( "2.3", null );
				  return false;
			  }
		  }
		  

		    if (da_solo) {
		      Configurazioni.getIstanza().connessione.commit();
		    }

		 // An empty list also succeeds, committing an empty transaction when da_solo is true.
		 return true;
		 
	 }
	
} // end class
