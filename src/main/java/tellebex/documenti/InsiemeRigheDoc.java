/*
 * Loads document lines from the database into vettoreR, one RigaDocumento per result row. The
 * query left-joins each line to its VAT rate, and the rate's columns fill a new Aliquota attached
 * to that line. The where and order_by texts are appended as given, so they must carry their own
 * keywords or be empty.
 */
package tellebex.documenti;

import tellebex.configurazioni.Configurazioni;
import tellebex.iva.Aliquota;

import java.sql.ResultSet;
import java.util.ArrayList;

import utils.Money;
import utils.MyTrace;
import utils.Quantita;

public class InsiemeRigheDoc {

	
	public ArrayList<RigaDocumento> vettoreR ; // lista delle righe dei documenti attivi
	
	
	int colCount; // n. metadati
	
	public String[] headers;
	
	
	public InsiemeRigheDoc() {
		vettoreR = new ArrayList<RigaDocumento>();
		
		
	}
	
	
	// Caricamento delle righe dei documenti attivi da database
	public int caricamento(String where, String order_by) {
		
		// A fresh list on each call, so earlier loads never pile up.
		vettoreR = new ArrayList<RigaDocumento>();
		ResultSet res;
		 String query =    " SELECT documenti_attivi_righe.*,  conf_aliquote_iva.codice as cod_iva, conf_aliquote_iva.descrizione as desc_iva, " +
	                       " conf_aliquote_iva.aliquota as aliquota_iva, conf_aliquote_iva.indetraibilita as indetraibilita_iva " +
		                   " from documenti_attivi_righe " +
		                   " LEFT JOIN conf_aliquote_iva on documenti_attivi_righe.id_aliquota_iva = conf_aliquote_iva.idAliquota "; 
		 
			

		query = query + " " + where;
		query = query + " " + order_by;
		
		try {
			
			res = Configurazioni.getIstanza().connessione.eseguiQuery( query );
			
			while ( res.next() )
			{
				
				
				RigaDocumento rf = new RigaDocumento();
				rf.setId_riga( res.getInt( "iddocumenti_attivi_righe" ) );
				rf.setId_doc( res.getInt( "id_documenti_attivi" ) );
				
				rf.setCodice_articolo( res.getString( "codice_articolo" ) );
				rf.setDescrizione(res.getString( "descrizione" ));
				rf.setCol_gen_1((res.getString( "colonna_generica_1" )));
				rf.setCol_gen_2((res.getString( "colonna_generica_2" )));
				rf.setUnita_misura(res.getString( "unita_misura" ));
				
				// getDouble reads SQL NULL as 0.0, so a missing quantity, price or amount becomes
				// zero before it is wrapped.
				rf.setQuantita(new Quantita( res.getDouble( "quantita" )));
				rf.setPrezzo_unitario(new Money( res.getDouble( "prezzo_unitario" )));
				rf.setSconto(res.getDouble( "sconto" ));
				rf.setImporto((new Money(res.getDouble( "importo" ))));
				rf.setId_fa_old(res.getInt( "id_fa_old" ));
				rf.setId_fa_righe_old(res.getInt( "id_fa_righe_old" ));
		      
				
				//			Template Aliquota
                Aliquota aliquota = new Aliquota();
                
                // Each line gets its own Aliquota, filled below through the getter, so lines never
                // share one.
                rf.setAliquota(aliquota);
   	

                // setto solo (per gestire la colonna dell'aliquota nelle righe)
                rf.setId_aliquota(res.getInt( "id_aliquota_iva" ));
                // The id is stored on both the line and its Aliquota. When no rate row matches,
                // the code and description read null and the rate and indetraibilita read 0.
                rf.getAliquota().setId(res.getInt( "id_aliquota_iva" ));
                rf.getAliquota().setCodice(res.getString( "cod_iva" ));
                rf.getAliquota().setAliquota(res.getDouble( "aliquota_iva" ));
                rf.getAliquota().setIndetraibilita(res.getDouble( "indetraibilita_iva" ));
                rf.getAliquota().setDescrizione(res.getString("desc_iva"));
                
              
                
				vettoreR.add( rf );
				

			} // end while
			
			Configurazioni.getIstanza().connessione.ChiudiResultSet( res );
			
		} // end TRY
		catch ( Exception e )
		{
			// Lines already read are discarded, so a failure always leaves an empty list.
			vettoreR = new ArrayList<RigaDocumento>();
			MyTrace.log.severe( "Seleziona Righe doc riga non riuscito" );
			
			// mando segnalazione bug per email
			utils.Funzioni.inviaBugPerEmail(e);
			utils.Funzioni.LogStackTrace(e);
			
			Configurazioni.eccezione.gestisci( "4.2", null );
			
		}
		
		// Zero covers both an empty result and a failed load.
		return vettoreR.size();
		
	} // end caricamento

}
