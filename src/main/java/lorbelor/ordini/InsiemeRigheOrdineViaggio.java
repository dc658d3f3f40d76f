/*
 * Loads order-trip lines from the database into vettoreR through three query variants, and deletes
 * lines on request. Each loader builds a SELECT of mtra_ordini_viaggi_righe with LEFT JOINs and
 * appends the caller's where and order_by text as given. It then maps each result row into a new
 * RigaOrdineViaggio and returns how many were loaded. caricamento resolves trip, order, customer,
 * unit, VAT and invoice labels. The two caricamento_giacenza variants add order totals, delivery
 * notes and trip data, one reached through the trip and one through the order. On any exception a
 * loader resets vettoreR to empty, logs, reports the error with code "4.2" and returns 0.
 */
package lorbelor.ordini;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.ArrayList;

import utils.Funzioni;
import utils.Money;
import utils.MyTrace;
import utils.Quantita;

/** Un insieme (vettore) di {@link RigaOrdineViaggio}. */

public class InsiemeRigheOrdineViaggio
{
	/**
	 * Each loader assigns a new list rather than clearing this one, so a reference a caller took
	 * earlier keeps the previous rows.
	 */
	public ArrayList<RigaOrdineViaggio> vettoreR = new ArrayList<RigaOrdineViaggio>() ;
	int colCount ;
	public String[] headers ;

	/**
	 * where must carry its own WHERE keyword and order_by its own ORDER BY, since both are
	 * appended verbatim; either may be empty.
	 */
	public int caricamento(String where,String order_by)
	{
		RigaOrdineViaggio r;

		vettoreR = new ArrayList<RigaOrdineViaggio>() ;

		String qui = "SELECT mtra_ordini_viaggi_righe.*, "
				+ "mtra_viaggi.desc_breve as desc_breve_viaggio, "
				+ " mtra_viaggi.numero_viaggio as numero_viaggio, "
				+ " mtra_viaggi.anno as anno_viaggio, "
				+ " mtra_viaggi.data_partenza as data_viaggio," 
				+ " mtra_ordini.numero_ordine, "
				+ " mtra_ordini.anno as anno_ordine,"
				+" mtra_ordini_viaggi_righe.fatturare_a as id_cliente, anag_anagrafica.ragione_sociale as cliente, conf_unita_di_misura.codice as codice_um, "
				+" conf_aliquote_iva.codice as codice_aliquota, "
				+" documenti_attivi.numero as num_fa, "
				+" documenti_attivi.codifica as codifica_fa, "
				+" documenti_attivi.anno as anno_fa, "
				+" registro.data_doc as data_fa, "
				+" mtra_fpv.numero_fattura as num_fp, "
				+" mtra_fpv.anno_fattura as anno_fp, "
				+" mtra_fpv.data_fattura as data_fp "
				+" from mtra_ordini_viaggi_righe  "
				+" LEFT JOIN mtra_viaggi on mtra_ordini_viaggi_righe.id_viaggio=mtra_viaggi.id_viaggio "
				+" LEFT JOIN conf_aliquote_iva on mtra_ordini_viaggi_righe.id_aliquota=conf_aliquote_iva.idAliquota "
				+ " LEFT JOIN mtra_ordini ON mtra_ordini_viaggi_righe.id_ordine=mtra_ordini.id_ordine"
				+" LEFT JOIN anag_anagrafica ON mtra_ordini_viaggi_righe.fatturare_a=anag_anagrafica.idAnagrafica "
				+" LEFT JOIN conf_unita_di_misura ON mtra_ordini_viaggi_righe.id_um=conf_unita_di_misura.id "
				+" LEFT JOIN documenti_attivi_righe ON mtra_ordini_viaggi_righe.id_riga_doc=documenti_attivi_righe.iddocumenti_attivi_righe "
				+" LEFT JOIN documenti_attivi ON documenti_attivi_righe.id_documenti_attivi=documenti_attivi.iddocumenti_attivi "
				+" LEFT JOIN registro ON documenti_attivi.id_registro=registro.idregistro "
				+" LEFT JOIN mtra_fpv ON mtra_fpv.idFpv=mtra_ordini_viaggi_righe.id_fp ";
		
		// Nothing is added but a space, so text that is not valid SQL after the last JOIN makes
		// eseguiQuery fail and lands in the catch block.
		qui = qui + " " + where;
		qui = qui + " " + order_by;

		try
		{
			ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(qui);
			while(res.next())
			{
				r = new  RigaOrdineViaggio();
				// JDBC getInt returns 0 for SQL NULL, so ids from unmatched LEFT JOINs or empty
				// columns arrive as 0, not as an error.
				r.setId(res.getInt("idRiga"));
				r.setId_tratta(res.getInt("id_tratta"));
				r.setId_opzione(res.getInt("id_opzione"));
				r.setP_um(new Money (res.getDouble("prezzo_um"))); 
				r.setP_for(new Money (res.getDouble("prezzo_for"))); 
				r.setId_ordine(res.getInt("id_ordine")); 
				r.setT_o(res.getString("tratta_opzione"));
				r.setQuantita(new Quantita (res.getDouble("quantita")));
				r.setCodice_riga(res.getString("codice_riga"));
				r.setDescrizione_riga(res.getString("descrizione_riga"));
				r.setId_riga_documento(res.getInt("id_riga_doc"));
				r.setId_um(res.getInt("id_um"));
				r.setId_viaggio(res.getInt("id_viaggio"));
				r.setDesc_breve_viaggio(res.getString("desc_breve_viaggio"));
				// Builds "number/year", for example numero_viaggio 12 and anno_viaggio 24 give
				// "12/24"; a line with no trip gives "0/0".
				r.setNumero_viaggio(res.getInt("numero_viaggio") + "/" + res.getInt("anno_viaggio"));
				r.setData_viaggio(res.getString("data_viaggio"));
				r.setRif_ordine(res.getString("rif_ordine"));
				// numero_ordine is read as a String, so with no matching order getString yields
				// null and the label becomes "null/0".
				r.setNumero_ordine(res.getString("numero_ordine")+"/"+res.getInt("anno_ordine"));
				r.setFatturare_a(res.getString("cliente"));
				// The id comes from the raw fatturare_a column, while the name set just above
				// comes from the joined anag_anagrafica row.
				r.setId_fatturare_a(res.getInt("fatturare_a"));
				r.setCodice_um(res.getString("codice_um"));
				r.setId_aliquota(res.getInt("id_aliquota"));
				r.setCodice_aliquota(res.getString("codice_aliquota"));
				
				// The invoice labels are filled only when id_fa_righe is nonzero; otherwise they
				// keep whatever RigaOrdineViaggio starts with. The label puts number and codifica
				// side by side with no separator, for example 7, "A", 24 gives "7A/24".
				r.setId_fa_righe_old(res.getInt("id_fa_righe"));
				if(res.getInt("id_fa_righe")!=0){
					r.setNumero_fattura_attiva(res.getInt("num_fa")+ "" + res.getString("codifica_fa")+"/"+res.getInt("anno_fa"));
					r.setData_fattura_attiva(res.getString("data_fa"));
				}
				
				
				r.setId_fp(res.getInt("id_fp"));
				// Same pattern for the passive invoice: a nonzero id_fp gives "num_fp/anno_fp",
				// for example "15/24".
				if(res.getInt("id_fp")!=0){
				    r.setNumero_fattura_passiva(res.getString("num_fp")+"/"+res.getInt("anno_fp"));
					r.setData_fattura_passiva(res.getString("data_fp"));
				}
				
				// Normalises nc to 0 or 1, so any stored value other than 1, NULL included,
				// becomes 0.
				if(res.getInt("nc")==1){
					r.setNc(1);
				}
				else{
					r.setNc(0);
				}
				vettoreR.add (r);
			}
			Configurazioni.getIstanza().connessione.ChiudiResultSet(res) ;
	
	   	}
	   	catch(Exception e)
	   	{
	   		// Discards rows already added before the failure, so callers never see a partial list
	   		// and get 0 back.
	   		vettoreR = new ArrayList<RigaOrdineViaggio>() ;
	   		MyTrace.log.severe("Seleziona righe ordine non riuscito") ;
	   		Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e) ;
	   		Configurazioni.eccezione.gestisci("4.2",null);
	   	}
	return vettoreR.size() ;
}
	
	/**Elimina le righe ordine viaggio che soddisfano la condizione w*/
	
	public boolean eliminaRighe(String w)
	{
		
		boolean r_mod ;

		// w is appended verbatim after the table name, so it must include WHERE; an empty w makes
		// the statement delete every row of the table. Errors are not caught here and the result
		// is whatever eseguiAggiornamento reports.
		String q = "DELETE FROM mtra_ordini_viaggi_righe ";

		q = q + " " + w;

		r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);

		return r_mod ;
	}
	
	
	/**Carica le righe ordine per la giacenza dei viaggi*/
	
public int  caricamento_giacenza_viaggi(String where,String order_by)
{
	String query="";
	// Reaches orders through the trip via mtra_ordini_viaggi_rif, not through the line's own
	// id_ordine. A trip tied to several orders, or an order with several delivery notes,
	// multiplies the rows before grouping. data_p is the fixed literal '0000-00-00' in this
	// variant.
	query="Select mtra_ordini_viaggi_righe.*,"
			+"mtra_ordini.id_ordine,"
			+"mtra_ordini.numero_ordine, "
		    +"mtra_ordini.anno,"
		    +"mtra_ordini.prezzo,"
		    +"mtra_ordini.data_ordine,"
		    +"mtra_ordini.note,"
		    +"mtra_prese_consegne.n_ordini_cli ,"
		    + "mtra_viaggi.data_partenza, "
		    + "mtra_bolle.numero_bolla,"
		    + "mtra_bolle.data_bolla,"
		    +"mtra_fpv.numero_fattura,"
		    +"mtra_fpv.data_fattura,"
		    +"'0000-00-00' as data_p,"
		    + "mtra_viaggi.numero_viaggio,"
		    + "mtra_viaggi.anno as anno_viaggio "
		    + " FROM mtra_ordini_viaggi_righe "
			+ " LEFT JOIN mtra_viaggi on mtra_ordini_viaggi_righe.id_viaggio=mtra_viaggi.id_viaggio "
			+ " LEFT JOIN mtra_ordini_viaggi_rif on mtra_viaggi.id_viaggio=mtra_ordini_viaggi_rif.id_viaggio "
			+" LEFT JOIN mtra_ordini on mtra_ordini_viaggi_rif.id_ordine=mtra_ordini.id_ordine "
			+ " LEFT JOIN (SELECT group_concat( DISTINCT  n_ordine SEPARATOR ',') as n_ordini_cli,"
		    + "id_ordine from mtra_prese_consegne GROUP BY mtra_prese_consegne.id_ordine) as mtra_prese_consegne ON mtra_prese_consegne.id_ordine=mtra_ordini.id_ordine "
			+ "LEFT JOIN mtra_bolle ON mtra_bolle.id_ordine=mtra_ordini.id_ordine "
			+ " LEFT JOIN mtra_fpv ON mtra_ordini_viaggi_righe.id_fp=mtra_fpv.idFpv " ;

   
	query=query+" "+where;
	// GROUP BY is placed between where and order_by, so where must not contain GROUP BY or ORDER
	// BY. Grouping on idRiga folds the joined rows to one per line, so ungrouped columns such as
	// numero_bolla come from one of the joined rows.
	query=query+" GROUP BY mtra_ordini_viaggi_righe.idRiga "+order_by;
		 
	vettoreR= new ArrayList<RigaOrdineViaggio>();
	RigaOrdineViaggio r=null;
	
	try{
		
		ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
		
		while(res.next()){
			 r=new RigaOrdineViaggio();
			 // Several columns are labelled id_ordine here. By the JDBC rule, getInt by label
			 // returns the first match, which is the one from mtra_ordini_viaggi_righe.*.
			 r.setId_ordine(res.getInt("id_ordine"));
			 // Read as int here, so a missing order gives "0/0" rather than "null/0".
			 r.setNumero_ordine(res.getInt("numero_ordine")+"/"+res.getInt("anno"));
			 r.setData_ordine(res.getString("data_ordine"));
			 r.setId(res.getInt("idRiga"));
			 r.setId_tratta(res.getInt("id_tratta"));
			 r.setId_opzione(res.getInt("id_opzione"));
			 r.setP_um(new Money(res.getDouble("prezzo_um"))); 
			 r.setP_for(new Money(res.getDouble("prezzo_for"))); 
			 r.setP_tot_ordine(new Money(res.getDouble("prezzo")));
			 r.setT_o(res.getString("tratta_opzione"));
			 r.setQuantita(new Quantita(res.getDouble("quantita")));
			 r.setCodice_riga(res.getString("codice_riga"));
			 r.setDescrizione_riga(res.getString("descrizione_riga"));
			 r.setId_riga_documento(res.getInt("id_riga_doc"));
			 r.setId_um(res.getInt("id_um"));
			 r.setRif_ordine(res.getString("rif_ordine"));
			 r.setNote(res.getString("note"));
			 r.setData_viaggio(res.getString("data_partenza"));
			 r.setNum_bolla(res.getString("numero_bolla"));
			 r.setData_bolla(res.getString("data_bolla"));
			 
			 //SCISSIONE DEI VALORI NUMERO BOLLA E DATA BOLLA
			 String numero=r.getNum_bolla();
			 String date=r.getData_bolla();
			 
			 // A comma appears only if the stored field itself holds one, since this query does
			 // not concatenate notes. Numbers and dates are split independently, so the two arrays
			 // line up only when both fields have the same number of commas.
			 if(numero.contains(",")){
				 
				 r.setNumeri_bolle(numero.split(","));
				 r.setDate_bolle(date.split(","));
				 
			 }else{
				 
				 // Wraps a single value in a one-element array so callers can always read index 0
				 // of both arrays.
				 r.setNumeri_bolle(new String[1]);
				 r.getNumeri_bolle()[0]=numero;
				 r.setDate_bolle(new String[1]);
				 r.getDate_bolle()[0]=date;
			 }
			 // Unlike caricamento, the trip number is the bare column value, with no "/year".
			 r.setNumero_viaggio(res.getString("numero_viaggio")) ;
			 r.setN_oridini_cliente(res.getString("n_ordini_cli"));
			 r.setId_viaggio(res.getInt("id_viaggio"));
			 r.setData_prima_presa(res.getString("data_p"));
			 // Set without a check on id_fp, so these stay null when no mtra_fpv row matches.
			 r.setNumero_fattura_passiva(res.getString("numero_fattura"));
			 r.setData_fattura_passiva(res.getString("data_fattura"));
			 if(res.getInt("nc")==1){
					r.setNc(1);
				}
				else{
					r.setNc(0);
				}
			 
			 vettoreR.add (r);
			
		}
		  Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
		 
	}catch(Exception e)
	{
		vettoreR = new ArrayList<RigaOrdineViaggio> ();
		
		MyTrace.log.severe("Seleziona righe ordine non riuscito");
		Funzioni.inviaBugPerEmail(e);
		Funzioni.LogStackTrace(e);
		Configurazioni.eccezione.gestisci("4.2",null);
	}
	
	return vettoreR.size();
}

/**Carica le righe ordine per la giacenza degli ordini*/

public int  caricamento_giacenza_ordini(String where,String order_by)
{
	String query="";
	// Groups per order rather than per trip. Each correlated subquery lists the order's trips
	// ordered by id_viaggio with ", ", so data_partenza, numero_viaggio and km_percorsi line up by
	// position. numero_bolla and data_bolla concatenate every delivery note of the order. data_p
	// is the earliest pickup date, MIN(data), from mtra_prese_consegne.
	query="Select mtra_ordini_viaggi_righe.*,"
			+"mtra_ordini.id_ordine,"
			+"mtra_ordini.numero_ordine, "
		    +"mtra_ordini.anno,"
		    +"mtra_ordini.prezzo,"
		    +"mtra_ordini.data_ordine,"
		    +"mtra_ordini.note,"
		    +"mtra_prese_consegne.n_ordini_cli ,"
		    +"mtra_prese_consegne.data_p ,"
		    +"(SELECT group_concat(v.data_partenza ORDER BY v.id_viaggio separator ', ') FROM mtra_ordini_viaggi_rif rf JOIN mtra_viaggi v ON rf.id_viaggio=v.id_viaggio WHERE rf.id_ordine=mtra_ordini.id_ordine) as data_partenza, "
		    +"group_concat(mtra_bolle.numero_bolla separator ', ') as numero_bolla, "
		    +" group_concat(mtra_bolle.data_bolla separator ', ') as data_bolla, "
		    +" (SELECT group_concat(v.numero_viaggio ORDER BY v.id_viaggio separator ', ') FROM mtra_ordini_viaggi_rif rf JOIN mtra_viaggi v ON rf.id_viaggio=v.id_viaggio WHERE rf.id_ordine=mtra_ordini.id_ordine) as numero_viaggio, "
		    +" (SELECT group_concat(v.km_percorsi ORDER BY v.id_viaggio separator ', ') FROM mtra_ordini_viaggi_rif rf JOIN mtra_viaggi v ON rf.id_viaggio=v.id_viaggio WHERE rf.id_ordine=mtra_ordini.id_ordine) as km_percorsi "
			+" FROM mtra_ordini_viaggi_righe "
			+" LEFT JOIN mtra_ordini ON mtra_ordini_viaggi_righe.id_ordine=mtra_ordini.id_ordine "
		    + " LEFT JOIN (SELECT group_concat( DISTINCT  n_ordine SEPARATOR ',') as n_ordini_cli,"
		    + "id_ordine,MIN(data)as data_p from mtra_prese_consegne GROUP BY mtra_prese_consegne.id_ordine) as mtra_prese_consegne ON mtra_prese_consegne.id_ordine=mtra_ordini.id_ordine "
			+" LEFT JOIN mtra_bolle ON mtra_bolle.id_ordine=mtra_ordini.id_ordine "
			+"LEFT JOIN documenti_attivi_righe ON mtra_ordini_viaggi_righe.id_riga_doc=documenti_attivi_righe.iddocumenti_attivi_righe " ;
	   
	query=query+" "+where;
	// Same contract as in caricamento_giacenza_viaggi. Here GROUP BY also drives the group_concat
	// over mtra_bolle for each line.
	query=query+" GROUP BY mtra_ordini_viaggi_righe.idRiga  "+order_by;
		
	vettoreR= new ArrayList<RigaOrdineViaggio>();
	
	RigaOrdineViaggio r=null;
	
	try{
		
		ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
		
		while(res.next()){
			 r=new RigaOrdineViaggio();
			 r.setId_ordine(res.getInt("id_ordine"));
			 r.setNumero_ordine(res.getInt("numero_ordine")+"/"+res.getInt("anno"));
			 r.setData_ordine(res.getString("data_ordine"));
			 r.setId(res.getInt("idRiga"));
			 r.setId_tratta(res.getInt("id_tratta"));
			 r.setId_opzione(res.getInt("id_opzione"));
			 r.setP_um(new Money(res.getDouble("prezzo_um"))); 
			 r.setP_for(new Money(res.getDouble("prezzo_for"))); 
			 r.setP_tot_ordine(new Money(res.getDouble("prezzo")));
			 r.setT_o(res.getString("tratta_opzione"));
			 r.setQuantita(new Quantita(res.getDouble("quantita")));
			 r.setCodice_riga(res.getString("codice_riga"));
			 r.setDescrizione_riga(res.getString("descrizione_riga"));
			 r.setId_riga_documento(res.getInt("id_riga_doc"));
			 r.setId_um(res.getInt("id_um"));
			 r.setRif_ordine(res.getString("rif_ordine"));
			 r.setNote(res.getString("note"));
			 r.setData_viaggio(res.getString("data_partenza"));
			 r.setNum_bolla(res.getString("numero_bolla"));
			 r.setData_bolla(res.getString("data_bolla"));
			 
			 //SCISSIONE DEI VALORI NUMERO BOLLA E DATA BOLLA
			 String numero=r.getNum_bolla();
			 String date=r.getData_bolla();
			 String km_percorsi = "";
			 
			 // The subquery yields null when the order has no linked trip; km_percorsi then stays
			 // "" and the total comes out 0.
			 if(res.getString("km_percorsi") != null){
				 
				 km_percorsi = res.getString("km_percorsi");
				 
			 }
			 
			 // Splitting ", "-joined text on "," keeps the space, for example "B1, B2" gives "B1"
			 // and " B2".
			 if(numero.contains(",")){
				 
				 r.setNumeri_bolle(numero.split(","));
				 r.setDate_bolle(date.split(","));
				 
			 }else{
				 
				 r.setNumeri_bolle(new String[1]);
				 r.getNumeri_bolle()[0]=numero;
				 r.setDate_bolle(new String[1]);
				 r.getDate_bolle()[0]=date;
			 }
			 
			 // somma dei km percorsi dai viaggi collegati all'ordine
			 String [] array_km;
			 
			 // For example "120.5, 80" splits into "120.5" and " 80"; Double.parseDouble ignores
			 // the surrounding space, so the sum is 200.5.
			 if(km_percorsi.contains(",")){
				 
				 array_km=km_percorsi.split(",");
				 
			 }else{
				 
				 array_km=new String[1];
				 array_km[0]=km_percorsi;
			 }
			 
			 double km=0d;
			 
			 for(int k=0;k<array_km.length;k++){
					 
				 // Skips empty entries, so the single "" produced for an order with no trips adds
				 // nothing.
				 if(!array_km[k].equals("")){
					 
					 km+=Double.parseDouble(array_km[k]);
				 }
			 }
			 r.setKm_viaggio(km);

			 // Holds the ", "-joined list of the order's trip numbers, for example "12, 15", not
			 // one number.
			 r.setNumero_viaggio(res.getString("numero_viaggio")) ;
			 r.setN_oridini_cliente(res.getString("n_ordini_cli"));
			 // Taken from the line's own id_viaggio column, not from the trips listed above.
			 r.setId_viaggio(res.getInt("id_viaggio"));
			 r.setData_prima_presa(res.getString("data_p"));
			 if(res.getInt("nc")==1){
					r.setNc(1);
				}
				else{
					r.setNc(0);
				}
			 
			 vettoreR.add (r);
			
		}
		Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
		}catch(Exception e)
	{
		vettoreR = new ArrayList<RigaOrdineViaggio> ();
		
		MyTrace.log.severe("Seleziona righe ordine non riuscito");
		Funzioni.inviaBugPerEmail(e);
		Funzioni.LogStackTrace(e);
		Configurazioni.eccezione.gestisci("4.2",null);
	}
	
	return vettoreR.size();
}	

 
	
}
