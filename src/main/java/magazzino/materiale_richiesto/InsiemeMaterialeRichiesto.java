/*
 * Loads MaterialeRichiesto entries from the database into vettoreOM and returns how many were
 * kept. caricamentoMR builds one entry per request row, joined with its article data, including
 * position and prices. caricamentoGiacenzaNoZeri sums quantities per article and keeps only
 * articles whose total is not zero. Both methods replace vettoreOM before reading. On any
 * exception they empty it, log, send the error by mail and pass it to the shared exception
 * handler, so they return 0.
 */
package magazzino.materiale_richiesto;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.ArrayList;

import magazzino.articoli.Articolo;

import utils.Funzioni;
import utils.Money;
import utils.MyTrace;
import utils.Performance;
import utils.Quantita;

public class InsiemeMaterialeRichiesto {
	public ArrayList<MaterialeRichiesto> vettoreOM;
	int colCount;
	public String[] headers;
 
	

	public InsiemeMaterialeRichiesto()
	{
		vettoreOM = new ArrayList<MaterialeRichiesto> ();
		
	}


	/**
	 * where and order_by are appended verbatim after a space, so they must carry their own WHERE
	 * and ORDER BY keywords, or be empty.
	 */
	public int caricamentoMR(String where,String order_by)
	{
		Performance perf=new Performance("CARICAMENTO INSIEME OGGETTI MAGAZZINO");
		// The LEFT JOIN keeps requests with no matching article; the article columns then come
		// back as SQL NULL, read as 0 by getInt and as null by getString.
		String q="SELECT mmag_materiale_richiesto.*, v_mmag_articoli_estesa.*  FROM mmag_materiale_richiesto LEFT JOIN v_mmag_articoli_estesa ON " +
				"mmag_materiale_richiesto.id_articolo=v_mmag_articoli_estesa.id ";
		q=q+" "+where;
		q=q+" "+order_by;
		// Starting from an empty list keeps entries from an earlier load out of this result.
		vettoreOM = new ArrayList<MaterialeRichiesto> ();
		try
		{
		ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(q);
		while (res.next()) {
			MaterialeRichiesto m=new MaterialeRichiesto();
         

           
			m.setId(res.getInt("idmmag_materiale_richiesto"));
			m.setId_ro(res.getInt("id_ro"));
			m.setId_articolo(res.getInt("id_articolo"));
			m.setA(new Articolo());
			// "id" is the joined view's article id, equal to id_articolo when the join matched and
			// 0 otherwise.
			m.getA().setId(res.getInt("id"));
			
			m.getA().setCodice_articolo(res.getString("codice_articolo"));
			m.getA().setId_gruppo(res.getInt("id_gruppo"));
			m.getA().setDescrizione(res.getString("descrizione"));
			m.getA().setId_um(res.getInt("id_unita_di_misura"));
			m.getA().setCod_barre(res.getString("codice_a_barre"));
			// getDouble returns 0 for a NULL cost, so an article without one gets a zero Money.
			m.getA().setUltimo_costo_acquisto(new Money(res.getDouble("ultimo_costo_di_acquisto")));
			m.getA().setNome_gruppo(res.getString("nome_gruppo"));
			m.getA().setCodice_um(res.getString("codice_um"));
			
//			setto i valori del materiale richiesto
			m.setQuantita(new Quantita(res.getDouble("quantita")));
			m.setPos(res.getInt("pos"));
			m.setPrezzo_unitario(new Money(res.getDouble("p_unitario")));
			m.setPrezzo_totale(new Money(res.getDouble("p_totale")));
		

			vettoreOM.add(m);
				
			
		}

		Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
		}
		catch (Exception e)
		{
			// Rows added before the failure are discarded, so the caller never gets a partial
			// list.
			vettoreOM = new ArrayList<MaterialeRichiesto> ();
			MyTrace.log.severe("Seleziona mmag_materiale_richiesto non riuscito");
			Funzioni.inviaBugPerEmail(e);
	  		  Funzioni.LogStackTrace(e);
			
			Configurazioni.eccezione.gestisci("4.2",null);
		
}
perf.fine();
		return vettoreOM.size();
	}
/**
 * Only id_articolo, the quantity and the article fields are set; id, pos and the prices keep their
 * defaults.
 */
public int caricamentoGiacenzaNoZeri(String where,String order_by)
{
	
	vettoreOM = new ArrayList<MaterialeRichiesto> ();
	String query="Select SUM(mmag_materiale_richiesto.quantita) as quantita,mmag_materiale_richiesto.id_articolo,mmag_materiale_richiesto.p_unitario," +
			"v_mmag_articoli_estesa.codice_articolo,v_mmag_articoli_estesa.codice_um, " +
			"v_mmag_articoli_estesa.descrizione, v_mmag_articoli_estesa.id_gruppo, " +
			"v_mmag_articoli_estesa.nome_gruppo from " +
			"mmag_materiale_richiesto LEFT JOIN v_mmag_articoli_estesa ON " +
			"mmag_materiale_richiesto.id_articolo=v_mmag_articoli_estesa.id ";
	query=query+" "+where;
	// GROUP BY is placed between the two fragments, so where "WHERE id_ro=5" and order_by "ORDER
	// BY codice_articolo" give "... WHERE id_ro=5 GROUP BY id_articolo ORDER BY codice_articolo".
	query=query+" GROUP BY id_articolo "+order_by;
	
	try
	{
	ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
	while (res.next()) {
		MaterialeRichiesto m=new MaterialeRichiesto();
     

       
		
		m.setId_articolo(res.getInt("id_articolo"));
		
		m.setA(new Articolo());
		
		// la query non seleziona "id": l'articolo coincide con id_articolo per la join
		m.getA().setId(res.getInt("id_articolo"));
		
		m.getA().setCodice_articolo(res.getString("codice_articolo"));
		m.getA().setId_gruppo(res.getInt("id_gruppo"));
		m.getA().setDescrizione(res.getString("descrizione"));
		m.getA().setNome_gruppo(res.getString("nome_gruppo"));
		m.getA().setCodice_um(res.getString("codice_um"));
		m.setQuantita(new Quantita(res.getDouble("quantita")));
		// The check uses the summed total, so entries of 2 and -2 for one article cancel and that
		// article is left out.
		if (!m.getQuantita().isZero())
		  vettoreOM.add(m);
		
		
			
		
	}

	Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
	}
	catch (Exception e)
	{
		vettoreOM = new ArrayList<MaterialeRichiesto> ();
		MyTrace.log.severe("Seleziona Oggetto in magazzino non riuscito");
		Funzioni.inviaBugPerEmail(e);
  		  Funzioni.LogStackTrace(e);
		
		Configurazioni.eccezione.gestisci("4.2",null);
	
}

	// The count excludes the zero-quantity articles that were skipped.
	return vettoreOM.size();
}
}
