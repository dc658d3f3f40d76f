/*
 * Loads warehouse movements from the database into the shared list vettoreOM and reshapes them for
 * document work. Each caricamento method starts a new list, runs one SQL query built by appending
 * the caller's where and order_by text, turns each row into a MovimentoMagazzino holding its own
 * Articolo, keeps the rows its quantity test accepts, and returns the list size. On any exception
 * the list is emptied, the error is logged and reported, and 0 is returned. caricamentoDAFATA also
 * reloads insieme_ddt_out with the client DDTs it found, and fifo splits movements over supplier
 * lots loaded through caricamentoPERDDI.
 */
package magazzino.movimenti;

import tellebex.configurazioni.Configurazioni;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import magazzino.articoli.Articolo;
import magazzino.ddtOUT.InsiemeDDTOut;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.MyTrace;
import utils.Performance;
import utils.Quantita;

/**
 * @see: la classe contenitore di MovimentoMagazzino, qui ritrovo le func. di caricamento
 * 
 *
 */

public class InsiemeMovimentiMagazzino {

	/* SIAMO NOI CHE RIEMPIAMO IL VETTORE NUOVO */
    public ArrayList<MovimentoMagazzino> vettoreOM ;
    
	int colCount;
	public String[] headers;
	/**
	 * Date helper; each document date passes through its gira_data before it goes into a reference
	 * label.
	 */
	FunzioniDate fda=new FunzioniDate();

	/**
	 * Client DDT set that caricamentoDAFATA reloads at the end of its run; callers read the result
	 * through the getter after that call.
	 */
	InsiemeDDTOut insieme_ddt_out = new InsiemeDDTOut();
	
	/**
	 * The list starts empty, so fifo and callers can add to vettoreOM before any load has run.
	 */
	public InsiemeMovimentiMagazzino() {
		vettoreOM = new  ArrayList<MovimentoMagazzino>();
	}
	
	
	
	public InsiemeDDTOut getInsieme_ddt_out() {
		return insieme_ddt_out;
	}



	/**
	 * The next caricamentoDAFATA loads into whatever set is stored here; a null stored here is
	 * replaced there by a new set.
	 */
	public void setInsieme_ddt_out(InsiemeDDTOut insieme_ddt_out) {
		this.insieme_ddt_out = insieme_ddt_out;
	}



	/*
	 * @see: carica dalla vista v_mmag_movimenti e costruisce un oggetto
	 *       per ogni movimento
	 */
	public int caricamento_vista(String where, String order_by) {
		// where and order_by are pasted after the FROM clause exactly as given, so where must
		// carry its own WHERE keyword and order_by its own ORDER BY; an empty string leaves that
		// clause out.
		Performance perf = new Performance("CARICAMENTO INSIEME OGGETTI MAGAZZINO");
		MovimentoMagazzino om = null;
		String q = "SELECT v_mmag_movimenti.*  FROM v_mmag_movimenti ";
		q += " " + where;
		q += " " + order_by;
		// A new list is made before the query runs, so any earlier load is dropped even when this
		// one fails.
		vettoreOM = new ArrayList<MovimentoMagazzino>();
		try {
			ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(q);
			while (res.next()) {
				// Every row of the view becomes one movement with no quantity filter, and this is
				// the only loader here that sets the movement id.
				om = new MovimentoMagazzino();
				om.setId(res.getInt("idmmag_movimenti"));
				om.setId_articolo(res.getInt("id_articolo"));
				
				/*puntamento diretto alla classe articolo della vista*/
				om.setA(new Articolo());
				// The article is filled from the view's own columns rather than by a separate
				// lookup, so it holds only the fields read here.
				om.getA().setId(res.getInt("id_articolo"));
				om.getA().setCodice_articolo(res.getString("codice_articolo"));
				om.getA().setId_gruppo(res.getInt("id_gruppo"));
				om.getA().setDescrizione(res.getString("descrizione"));
				om.getA().setNome_gruppo(res.getString("nome_gruppo"));
				om.getA().setId_um(res.getInt("id_unita_di_misura"));
				om.getA().setCodice_um(res.getString("codice_um"));
				om.getA().setId_conto_c(res.getInt("id_conto_costi"));
				om.getA().setId_conto_r(res.getInt("id_conto_ricavi"));				
				om.getA().setId_conto_stock(res.getInt("id_conto_stock"));
				om.getA().setId_aliquota(res.getInt("id_aliquota"));
				om.getA().setId_aliquota_vendite(res.getInt("id_aliquota_vendite"));
				om.getA().setCod_barre(res.getString("codice_a_barre"));
				om.getA().setUltimo_costo_acquisto(new Money(res.getDouble("ultimo_costo_di_acquisto")));
				om.getA().setNote(res.getString("note"));
				om.getA().setDecimali_quantita(res.getInt("decimali_quantita"));
				om.getA().setDecimali_prezzo(res.getInt("decimali_prezzo"));
				

				// Each quantity is read as a double and wrapped in Quantita; a SQL NULL is read by
				// getDouble as 0.
				om.setQ_arrivo(new Quantita(res.getDouble("q_arrivo")));
				om.setQ_magazzino(new Quantita(res.getDouble("q_magazzino")));
				om.setQ_uscita(new Quantita(res.getDouble("q_uscita")));
				om.setQ_da_fatturare(new Quantita(res.getDouble("q_da_fatturare")));
				om.setQ_da_fatturare_out(new Quantita(res.getDouble("q_da_fatturare_out")));
				
				om.setData_movimento(res.getString("data_movimento"));
				
				// causale
				om.setId_causale_movimento(res.getInt("id_causale_movimento"));
				om.setCodice_causale(res.getString("codice_causale"));
				om.setDescrizione_causale(res.getString("descrizione_causale"));
				
				
				//ORDINE FORNITORE
				int id_ordine_temp=res.getInt("id_ordine_for");
				om.setId_ordine_for(id_ordine_temp);
				
				// A zero id means no supplier order and gives an empty label; otherwise the label
				// joins protocol number, the OR/ marker, year and company name in square brackets.
				if (id_ordine_temp!=0)
					om.setString_ordine_for("[" + res.getInt("num_prot_ordine") + "OR/" +
							res.getInt("anno_ordine") + " a +" + res.getString("ragione_sociale_ordini")+"]");
				else
					om.setString_ordine_for("");
				
				//DDT FORNITORE
				int id_ddt_temp=res.getInt("id_registro_in");
				om.setId_registro_in(id_ddt_temp);
				
				// The supplier DDT label is set only when the id is non-zero and num_ddt_in is
				// neither null nor empty; a non-zero id with no number leaves the label as the
				// movement already had it.
				if (id_ddt_temp!=0)
				{
					if (res.getString("num_ddt_in")!=null)
					{	
						if (!res.getString("num_ddt_in").equals(""))
							om.setString_ddt_for("[DDT " +res.getString("num_ddt_in")+ "/"+ res.getInt("anno_ddt") +
									"] del "+ fda.gira_data(res.getString("data_ddt"))+"a +"+ res.getString("ragione_sociale_ddt") +"]");
					}
				} else
					om.setString_ddt_for("");

				
				//FATTURA FORNITORE
				int id_f_temp=res.getInt("id_registro_f_in");
				om.setId_registro_f_in(id_f_temp);
				
				// Same rule as the DDT label: a non-zero id plus a non-empty num_fp_in yields an
				// FP label whose date goes through gira_data.
				if (id_f_temp!=0)
				{
					if (res.getString("num_fp_in")!=null)
					{	
						if (!res.getString("num_fp_in").equals(""))
							om.setString_f_for("[FP " +res.getString("num_fp_in")+ "/"+ res.getInt("anno_fp") +
										"] del "+ fda.gira_data(res.getString("data_fp"))+"a +"+ res.getString("ragione_sociale_fp") +"]");					
					}
				} else
					om.setString_f_for("");

				
				//DDT CLIENTE
				int id_ddt_out_temp=res.getInt("id_riga_doc_out");
				om.setId_riga_doc_out(id_ddt_out_temp);
								
				if (id_ddt_out_temp!=0)
					{
						// Here the null and empty checks share one condition, and the number is
						// followed directly by codifica_ddt_out before the slash and year.
						if (res.getString("numero_ddt_out") != null && !res.getString("numero_ddt_out").equals("")) {
							om.setString_ddt_cli("[DDT " + res.getString("numero_ddt_out")
									+ res.getString("codifica_ddt_out") + "/" + res.getInt("anno_ddt_out") + " a "
									+ res.getString("ragione_sociale_ddt_out") + "]");

						}
						
					} else
						om.setString_ddt_cli("");
				
				//FATTURA CLIENTE
				int id_f_out_temp=res.getInt("id_riga_f_out");
				om.setId_riga_f_out(id_f_out_temp);
								
				// Client invoice label follows the same pattern, number and codifica_f_out joined
				// with no separator; a non-zero id without a number leaves the label unset.
				if (id_f_out_temp!=0)
					{
						if (res.getString("numero_f_out")!=null)
						{	
							if (!res.getString("numero_f_out").equals(""))
								om.setString_f_cli("[FA " +res.getString("numero_f_out")+res.getString("codifica_f_out")+ "/"+ res.getInt("anno_f_out") +
											" a +"+ res.getString("ragione_sociale_f_out") +"]");
						}
					} else
						om.setString_f_cli("");
								
			
						
				om.setCosto_di_acquisto(new Money(res.getDouble("costo_acquisto")));
				
				int ordine_cli=res.getInt("id_ordine_cli");
				om.setId_ordine_cli(ordine_cli);
				
				//PRODUZIONE
				int id_prod_temp=res.getInt("id_produzione");
				om.setId_produzione(id_prod_temp);
				// This block has no else branch, so a zero production id leaves the production
				// label unset instead of empty.
				if (id_prod_temp!=0)
					om.setString_produzione("[PRODUZIONE DEL "+ fda.gira_data(res.getString("data_produzione"))+"]");
				
				
				//NOTA DI CREDITO IN ENTRATA (DA CLIENTE)
				int id_nc_in_temp=res.getInt("id_riga_nc_in"); //id riga nota di credito
				om.setId_riga_nc_in(id_nc_in_temp);

				// Credit note received from a client is keyed by its row id; its label uses the
				// same number, codifica, year and company layout as the client invoice.
				if (id_nc_in_temp!=0)
				{
					if (res.getString("numero_nc_in")!=null)
					{	
						if (!res.getString("numero_nc_in").equals(""))
							om.setString_nc_in("[NC " +res.getString("numero_nc_in")+res.getString("codifica_nc_in")+ "/"+ res.getInt("anno_nc_in") +
										" a +"+ res.getString("ragione_sociale_nc_in") +"]");
					}
				} else
					om.setString_nc_in("");

				//NOTA DI CREDITO IN USCITA (VERSO CLIENTE)
				int id_nc_out_temp=res.getInt("id_registro_nc_out");
				om.setId_registro_nc_out(id_nc_out_temp);
				
				
				// Credit note toward a client is keyed by a register id; its label includes the
				// note date converted by gira_data.
				if (id_nc_out_temp!=0)
				{
					if (res.getString("num_nc_out")!=null )
					{	
						if (!res.getString("num_nc_out").equals(""))
							om.setString_nc_out("[NC " + res.getString("num_nc_out") + "/" + res.getInt("anno_nc_out") +
									"] del "+ fda.gira_data(res.getString("data_nc_out"))+"a +"+ res.getString("ragione_sociale_nc_out")+"]");
					}
				} else
					om.setString_nc_out("");

				
				
				/******* CARICAMENTO VETTORE ******/
				
				vettoreOM.add(om);
			}
				/* chiudo il result set */
				Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
			
		} catch (Exception e) {
			// Dropping the partly filled list means a caller gets either every row or none, and
			// the method then returns 0.
			vettoreOM = new  ArrayList<MovimentoMagazzino>();
			MyTrace.log.severe("Seleziona Oggetto in magazzino non riuscito");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			Configurazioni.eccezione.gestisci("4.2", null);
		}
		// Placed after the try block, so the timing ends on both the success and the failure path.
		perf.fine();
		return vettoreOM.size();
	}



	/**
	 * Returns one row per article carrying the summed arrival quantity of its movements, skipping
	 * articles whose sum is zero; where goes before GROUP BY and order_by after it, so where must
	 * start with WHERE and order_by with ORDER BY when they are given.
	 */
	public int caricamentoDDI(String where, String order_by) {
		vettoreOM = new ArrayList<MovimentoMagazzino>();
		MovimentoMagazzino om = null;
		// The LEFT JOINs keep every article of the view even when it has no movements; the order,
		// protocol and supplier columns are not aggregated, only q_arrivo is summed.
		String query = "SELECT v_mmag_articoli_estesa.*, SUM(mmag_movimenti.q_arrivo) as q_in_arrivo, "
				+" mmag_movimenti.*, protocollo_registro.*, anag_anagrafica.ragione_sociale, anag_anagrafica.codice, mmag_movimenti.costo_acquisto "
				+" FROM v_mmag_articoli_estesa " 
				+" LEFT JOIN mmag_movimenti on v_mmag_articoli_estesa.id=mmag_movimenti.id_articolo "
				+" LEFT JOIN mmag_ordini ON mmag_movimenti.id_ordine_for=mmag_ordini.idMmag_ordini "
				+" LEFT JOIN protocollo_registro on mmag_ordini.id_protocollo=protocollo_registro.idProtocollo "
				+" LEFT JOIN anag_anagrafica on protocollo_registro.id_anag=anag_anagrafica.idAnagrafica ";
		query += " " + where;
		query += " GROUP BY v_mmag_articoli_estesa.id " + order_by;
		try {
			ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
			while (res.next()) {
				om = new MovimentoMagazzino();
				/* settero' il collegamento attraverso l'id_articolo */
				om.setId_articolo(res.getInt("id"));
				/* imposto l'articolo con le caratteristiche che abbiamo */
				Articolo a = new Articolo();
				// Column id is the article id from the view; this loader never sets the movement
				// id.
				a.setId(res.getInt("id"));
				a.setCodice_articolo(res.getString("codice_articolo"));
				a.setDescrizione(res.getString("descrizione"));
				a.setNome_gruppo(res.getString("nome_gruppo"));
				a.setCodice_um(res.getString("codice_um"));
				
				a.setId_gruppo(res.getInt("id_gruppo"));
				a.setDescrizione(res.getString("descrizione"));
				a.setNome_gruppo(res.getString("nome_gruppo"));
				a.setId_um(res.getInt("id_unita_di_misura"));
				a.setCodice_um(res.getString("codice_um"));
				a.setId_conto_c(res.getInt("id_conto_costi"));
				a.setId_conto_stock(res.getInt("id_conto_stock"));
				a.setId_aliquota(res.getInt("id_aliquota"));
				a.setId_aliquota_vendite(res.getInt("id_aliquota_vendite"));
				a.setCod_barre(res.getString("codice_a_barre"));
				a.setUltimo_costo_acquisto(new Money(res.getDouble("ultimo_costo_di_acquisto")));
				a.setNote(res.getString("note"));
				a.setDecimali_quantita(res.getInt("decimali_quantita"));
				a.setDecimali_prezzo(res.getInt("decimali_prezzo"));

				
				om.setA(a);
				
				om.setCosto_di_acquisto(new Money(res.getDouble("costo_acquisto")));

				om.setData_movimento(res.getString("data_movimento"));
				
				// q_in_arrivo is the SUM alias, not the movement's own column, and is the value
				// tested before the row is kept.
				om.setQ_arrivo(new Quantita(res.getDouble("q_in_arrivo")));
				
				// aggiungo la ragione sociale del fornitore
				om.setRs_anagrafica(res.getString("ragione_sociale"));
				// The supplier code is stored with an F prefix.
				om.setCodice_anagrafica("F" + res.getString("codice"));
				//ORDINE FORNITORE
				int id_ordine_temp=res.getInt("id_ordine_for");
				om.setId_ordine_for(id_ordine_temp);
				
				// The order label here is only protocol number, OR/ and year, with no company
				// name.
				if (id_ordine_temp!=0)
					om.setString_ordine_for("[" + res.getInt("num_prot") + "OR/" +
							res.getInt("anno") + "]");
				else
					om.setString_ordine_for("");
				
				// Only the zero total is skipped, so articles with a negative arrival total are
				// kept as well.
				if (!om.getQ_arrivo().isZero())
					vettoreOM.add(om);
			}
			Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
		} catch (Exception e) {
			vettoreOM = new ArrayList<MovimentoMagazzino>();
			MyTrace.log.severe("Seleziona Oggetto in magazzino non riuscito");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			Configurazioni.eccezione.gestisci("4.2", null);
		}
		return vettoreOM.size();
	}



	/**
	 * carica gli articoli con quantita' da fatturare in uscita e i DDT
	 * cliente collegati
	 * 
	 * @param where
	 * @param order_by
	 * @return
	 */
	public int caricamentoDAFATA(String where, String order_by) {
		vettoreOM = new ArrayList<MovimentoMagazzino>();
		MovimentoMagazzino om = null;
		// Sums q_da_fatturare_out per article and follows each movement's client document row up
		// to its document, register and customer.
		String query = "SELECT v_mmag_articoli_estesa.*, " 
			+"SUM(mmag_movimenti.q_da_fatturare_out) as q_fat, " 
			+" mmag_movimenti.*, " 
			+"documenti_attivi.*, registro.*, anag_anagrafica.ragione_sociale, " 
			+"anag_anagrafica.codice " 
			+" FROM v_mmag_articoli_estesa "
			+" LEFT JOIN mmag_movimenti on v_mmag_articoli_estesa.id=mmag_movimenti.id_articolo " 		
			+" LEFT JOIN documenti_attivi_righe ON mmag_movimenti.id_riga_doc_out=documenti_attivi_righe.iddocumenti_attivi_righe "							
			+" LEFT JOIN documenti_attivi ON documenti_attivi.iddocumenti_attivi=documenti_attivi_righe.id_documenti_attivi "		
			+" LEFT JOIN registro ON documenti_attivi.id_registro=registro.idregistro "
			+" LEFT JOIN anag_anagrafica on registro.id_anagrafica=anag_anagrafica.idAnagrafica ";
		query += " " + where;
		query += " GROUP BY v_mmag_articoli_estesa.id " + order_by;

		// vettore id
		Vector<Integer> v_id = new Vector<Integer>();

		// v_id collects distinct ids of client documents that still have quantity to invoice;
		// after the loop it drives the load of insieme_ddt_out.
		try {
			ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
			while (res.next()) {
				om = new MovimentoMagazzino();
				/* settero' il collegamento attraverso l'id_articolo */
				om.setId_articolo(res.getInt("id"));
				/* imposto l'articolo con le caratteristiche che abbiamo */
				Articolo a = new Articolo();
				a.setId(res.getInt("id"));
				a.setCodice_articolo(res.getString("codice_articolo"));
				a.setDescrizione(res.getString("descrizione"));
				a.setNome_gruppo(res.getString("nome_gruppo"));
				a.setCodice_um(res.getString("codice_um"));
				a.setId_conto_c(res.getInt("id_conto_costi"));
				a.setId_conto_stock(res.getInt("id_conto_stock"));
				a.setId_aliquota(res.getInt("id_aliquota"));
				a.setId_aliquota_vendite(res.getInt("id_aliquota_vendite"));

				om.setA(a);
				om.setCosto_di_acquisto(new Money(res.getDouble("costo_acquisto")));

				om.setData_movimento(res.getString("data_movimento"));
				om.setQ_da_fatturare_out(new Quantita(res.getDouble("q_fat")));

				om.setRs_anagrafica(res.getString("ragione_sociale"));
				om.setCodice_anagrafica("F" + res.getString("codice"));
				
				//DDT CLIENTE
				int id_ddt_out_temp=res.getInt("id_riga_doc_out");
				om.setId_riga_doc_out(id_ddt_out_temp);
				// The client invoice row id is stored but no label is built for it in this loader.
				om.setId_riga_f_out(res.getInt("id_riga_f_out"));
								
				// The DDT label is built only when the row id is non-zero and num_doc is
				// non-empty; the date goes through gira_data.
				if (id_ddt_out_temp!=0)
					{
						if (res.getString("num_doc")!=null)
						{	
							if (!res.getString("num_doc").equals(""))
							{
								om.setString_ddt_cli("[DDT " +res.getString("num_doc")+ "/"+ res.getInt("anno_prot") +
											"] del "+ fda.gira_data(res.getString("data_doc"))+"]");

								// The document id is remembered only when it has a non-empty
								// number and the article's summed quantity is above zero.
								int IdDocumento= res.getInt("iddocumenti_attivi");
								
								/* memorizzo ogni documento una sola volta */
								boolean trovato=false;
								// Linear scan of v_id so a document is stored once, e.g. two
								// articles both from document 7 add 7 only for the first of them.
								Iterator k=v_id.iterator();
								while (k.hasNext())
								{
									int ddt_temp=((Integer)k.next()).intValue();
									if (ddt_temp==IdDocumento)
										trovato=true;
								}
												
								if (!trovato)
									if (om.getQ_da_fatturare_out().gt(new Quantita(BigDecimal.ZERO)))
										v_id.add(new Integer(IdDocumento));
							}
						}
					} else
						om.setString_ddt_cli("");
				
				// Strictly positive test: zero and negative totals are dropped here, while
				// caricamentoDAFAT keeps negative ones.
				if (om.getQ_da_fatturare_out().gt(new Quantita(BigDecimal.ZERO)))
					vettoreOM.add(om);			
				
			}
			Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
			
				
		// A null set is re-created so the load below always has a target.
		if (insieme_ddt_out==null)
			insieme_ddt_out=new InsiemeDDTOut();
			
			String w="WHERE id_modelli_cc=20  ";
			
			if (!v_id.isEmpty())
			{
					
				// With ids 5 and 9 the filter becomes WHERE id_modelli_cc=20 AND (
				// documenti_attivi.idDocumenti_attivi=5 OR documenti_attivi.idDocumenti_attivi=9
				// ), the last id closing the parenthesis.
				w += "AND ( ";
				Iterator k = v_id.iterator();
				while (k.hasNext()) {
					int id = ((Integer) k.next()).intValue();
					w += "  documenti_attivi.idDocumenti_attivi=" + id +" ";

					if (k.hasNext())
						w += "OR";
					else
						w += ")";
				}
			}
			
			// With no ids, AND 1=0 makes the DDT load return nothing instead of every document
			// that matches the fixed condition.
			if (v_id.isEmpty())
				w += "AND 1=0 ";
			// This call is inside the same try, so a failure here also empties vettoreOM although
			// the article rows were already read.
			insieme_ddt_out.caricamento(w,  "");
			
			
		} catch (Exception e) {
			vettoreOM = new ArrayList<MovimentoMagazzino>();
			MyTrace.log.severe("Seleziona Oggetto in magazzino non riuscito");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			Configurazioni.eccezione.gestisci("4.2", null);
		}
		return vettoreOM.size();
	}

	/**
	 * @param where
	 * @param order_by
	 * @return
	 */
	public int caricamentoDAFAT(String where, String order_by) {
		// Sums q_da_fatturare per article, joining each movement's supplier DDT register and the
		// supplier; where must start with WHERE, and order_by follows GROUP BY.
		vettoreOM = new ArrayList<MovimentoMagazzino>();
		MovimentoMagazzino om = null;
		String query = "SELECT v_mmag_articoli_estesa.*, " +
				"SUM(mmag_movimenti.q_da_fatturare) as q_fat, " +
				" mmag_movimenti.*, registro.*, anag_anagrafica.ragione_sociale, anag_anagrafica.codice " +
				" FROM v_mmag_articoli_estesa "
				+ " LEFT JOIN mmag_movimenti on v_mmag_articoli_estesa.id=mmag_movimenti.id_articolo "
				+ " LEFT JOIN registro ON mmag_movimenti.id_registro_in=registro.idregistro "
				+ " LEFT JOIN anag_anagrafica on registro.id_anagrafica=anag_anagrafica.idAnagrafica ";
		query += " " + where;
		query += " GROUP BY v_mmag_articoli_estesa.id " + order_by;

		try {
			ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
			while (res.next()) {
				om = new MovimentoMagazzino();
				/* settero' il collegamento attraverso l'id_articolo */
				om.setId_articolo(res.getInt("id"));
				/* imposto l'articolo con le caratteristiche che abbiamo */
				Articolo a = new Articolo();
				a.setId(res.getInt("id"));
				a.setCodice_articolo(res.getString("codice_articolo"));
				a.setDescrizione(res.getString("descrizione"));
				a.setNome_gruppo(res.getString("nome_gruppo"));
				a.setCodice_um(res.getString("codice_um"));

				om.setA(a);
				om.setCosto_di_acquisto(new Money(res.getDouble("costo_acquisto")));

				om.setData_movimento(res.getString("data_movimento"));
				// q_fat is the SUM alias; it is the value tested by the filter at the end of the
				// loop.
				om.setQ_da_fatturare(new Quantita(res.getDouble("q_fat")));

				om.setRs_anagrafica(res.getString("ragione_sociale"));
				om.setCodice_anagrafica("F" + res.getString("codice"));
				
				//NOTA DI CREDITO IN ENTRATA (DA CLIENTE)
				int id_nc_in_temp=res.getInt("id_riga_nc_in"); //id riga nota di credito
				om.setId_riga_nc_in(id_nc_in_temp);
				// The credit note and supplier invoice ids are stored without building their
				// labels.
				om.setId_registro_nc_out(res.getInt("id_registro_nc_out"));
				
				//DDT FORNITORE
				int id_ddt_temp=res.getInt("id_registro_in");
				om.setId_registro_in(id_ddt_temp);
				om.setId_registro_f_in(res.getInt("id_registro_f_in"));
				
				// The DDT label uses the register's num_doc, anno_prot and data_doc, set only when
				// the id is non-zero and the number non-empty.
				if (id_ddt_temp!=0)
				{
					if (res.getString("num_doc")!=null)
					{	
						if (!res.getString("num_doc").equals(""))
							om.setString_ddt_for("[DDT " +res.getString("num_doc")+ "/"+ res.getInt("anno_prot") +
									"] del "+ fda.gira_data(res.getString("data_doc"))+"]");
					}
				} else
					om.setString_ddt_for("");


				// Only a zero total is skipped, so negative totals to invoice are kept.
				if (!om.getQ_da_fatturare().isZero())
					vettoreOM.add(om);
			}
			Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
		} catch (Exception e) {
			vettoreOM = new ArrayList<MovimentoMagazzino>();
			MyTrace.log.severe("Seleziona Oggetto in magazzino non riuscito");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			Configurazioni.eccezione.gestisci("4.2", null);
		}
		return vettoreOM.size();
	}

	

	
	/**
	 * Loads supplier lots: one row per article and supplier DDT plus one per article and supplier
	 * invoice, q_mag being the summed stock quantity of that pair; fifo reads these as the lots to
	 * draw from. where follows a fixed WHERE in both selects, so it must be empty or start with
	 * AND, and it applies to both halves.
	 */
	public int caricamentoPERDDI(String where, String order_by) {
		vettoreOM = new ArrayList<MovimentoMagazzino>();
		MovimentoMagazzino om = null;
		String query = "SELECT v_mmag_articoli_estesa.codice_articolo as ca,v_mmag_articoli_estesa.*, SUM(mmag_movimenti.q_magazzino) as q_mag, " 
		+"mmag_movimenti.*, registro.*, anag_anagrafica.ragione_sociale, anag_anagrafica.codice " 
		+"FROM v_mmag_articoli_estesa " 
		+"LEFT JOIN mmag_movimenti on v_mmag_articoli_estesa.id=mmag_movimenti.id_articolo "
		+"LEFT JOIN registro ON mmag_movimenti.id_registro_in=registro.idregistro "
		+"LEFT JOIN anag_anagrafica on registro.id_anagrafica=anag_anagrafica.idAnagrafica ";
		// The first half keeps movements that carry a supplier DDT and groups them by article and
		// DDT register.
		query += " WHERE id_registro_in!=0 " + where;
		query += " GROUP BY v_mmag_articoli_estesa.id, mmag_movimenti.id_registro_in ";
		// UNION joins the DDT half to the invoice half; order_by is appended after the closing
		// parenthesis of the second select.
		query+="UNION ";		
		query += "(SELECT v_mmag_articoli_estesa.codice_articolo as ca,v_mmag_articoli_estesa.*, SUM(mmag_movimenti.q_magazzino) as q_mag, " 
		+"mmag_movimenti.*, registro.*, anag_anagrafica.ragione_sociale, anag_anagrafica.codice " 
		+"FROM v_mmag_articoli_estesa " 
		+"LEFT JOIN mmag_movimenti on v_mmag_articoli_estesa.id=mmag_movimenti.id_articolo "
		+"LEFT JOIN registro ON mmag_movimenti.id_registro_f_in=registro.idregistro "
		+"LEFT JOIN anag_anagrafica on registro.id_anagrafica=anag_anagrafica.idAnagrafica ";
		// The second half joins the register through the supplier invoice id instead, so num_doc,
		// anno_prot and data_doc there describe the invoice.
		query += " WHERE id_registro_f_in!=0 " + where;
		query += " GROUP BY v_mmag_articoli_estesa.id, mmag_movimenti.id_registro_f_in ) " + order_by;
		
		try {
			ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
			while (res.next()) {
				om = new MovimentoMagazzino();
				/* settero' il collegamento attraverso l'id_articolo */
				om.setId_articolo(res.getInt("id"));
				/* imposto l'articolo con le caratteristiche che abbiamo */
				Articolo a = new Articolo();
				a.setId(res.getInt("id"));
				a.setCodice_articolo(res.getString("codice_articolo"));
				a.setDescrizione(res.getString("descrizione"));
				a.setNome_gruppo(res.getString("nome_gruppo"));
				a.setCodice_um(res.getString("codice_um"));
				
				a.setId_conto_c(res.getInt("id_conto_costi"));
				a.setId_conto_r(res.getInt("id_conto_ricavi"));
				a.setId_conto_stock(res.getInt("id_conto_stock"));
				a.setId_aliquota_vendite(res.getInt("id_aliquota_vendite"));
				a.setId_aliquota(res.getInt("id_aliquota"));

				
				om.setA(a);

				om.setCosto_di_acquisto(new Money(res.getDouble("costo_acquisto")));

				om.setData_movimento(res.getString("data_movimento"));
				om.setQ_magazzino(new Quantita(res.getDouble("q_mag")));

				om.setRs_anagrafica(res.getString("ragione_sociale"));
				om.setCodice_anagrafica("F" + res.getString("codice"));
				
				//NOTA DI CREDITO IN ENTRATA (DA CLIENTE)
				int id_nc_in_temp=res.getInt("id_riga_nc_in"); //id riga nota di credito
				om.setId_riga_nc_in(id_nc_in_temp);
				om.setId_registro_nc_out(res.getInt("id_registro_nc_out"));
				
				//DDT FORNITORE
				int id_ddt_temp=res.getInt("id_registro_in");
				om.setId_registro_in(id_ddt_temp);
				om.setId_registro_f_in(res.getInt("id_registro_f_in"));
				
				// A row with a DDT id gets a DDT label; otherwise the invoice id is re-read and an
				// FP label is stored in the same String_ddt_for field, both halves exposing their
				// register through the same columns.
				if (id_ddt_temp!=0)
				{
					if (res.getString("num_doc")!=null)
					{	
						if (!res.getString("num_doc").equals(""))
							om.setString_ddt_for("[DDT " +res.getString("num_doc")+ "/"+ res.getInt("anno_prot") +
									"] del "+ fda.gira_data(res.getString("data_doc"))+"]");
					}
				} else {
					
				//FATTURA FORNITORE
					int id_f_temp=res.getInt("id_registro_f_in");
					om.setId_registro_f_in(id_f_temp);

					if (id_f_temp!=0)
					{
						if (res.getString("num_doc")!=null)
						{	
							if (!res.getString("num_doc").equals(""))
								om.setString_ddt_for("[FP " +res.getString("num_doc")+ "/"+ res.getInt("anno_prot") +
											"] del "+ fda.gira_data(res.getString("data_doc"))+"]");							
						}
					} else
						om.setString_ddt_for("");

				}
					
				// Only lots with stock above zero are kept, so fifo never draws from an empty or
				// negative lot.
				if (om.getQ_magazzino().gt(new Quantita(BigDecimal.ZERO)))
					vettoreOM.add(om);
			}
			Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
		} catch (Exception e) {
			vettoreOM = new ArrayList<MovimentoMagazzino>();
			MyTrace.log.severe("Seleziona Oggetto in magazzino non riuscito");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			Configurazioni.eccezione.gestisci("4.2", null);
		}
		return vettoreOM.size();
	}
	
	
	/**
	 * Sums q_magazzino per article over movements joined to supplier DDT registers and keeps
	 * articles whose total is above zero; no document labels are built.
	 */
	public int caricamentoGiacenza(String where, String order_by) {
		vettoreOM = new ArrayList<MovimentoMagazzino>();
		MovimentoMagazzino om = null;
		String query = "SELECT v_mmag_articoli_estesa.*, SUM(mmag_movimenti.q_magazzino) as q_mag, " 
			+"mmag_movimenti.*, registro.*, anag_anagrafica.ragione_sociale, anag_anagrafica.codice "
			+"FROM v_mmag_articoli_estesa " 
			+"LEFT JOIN mmag_movimenti on v_mmag_articoli_estesa.id=mmag_movimenti.id_articolo "							   
			+"LEFT JOIN registro ON mmag_movimenti.id_registro_in=registro.idregistro "
			+"LEFT JOIN anag_anagrafica on registro.id_anagrafica=anag_anagrafica.idAnagrafica ";
		query += " " + where;
		query += " GROUP BY v_mmag_articoli_estesa.id " + order_by;
		
		try {
			ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
			while (res.next()) {
				om = new MovimentoMagazzino();
				/* settero' il collegamento attraverso l'id_articolo */
				om.setId_articolo(res.getInt("id"));
				/* imposto l'articolo con le caratteristiche che abbiamo */
				Articolo a = new Articolo();
				a.setId(res.getInt("id"));
				a.setCodice_articolo(res.getString("codice_articolo"));
				a.setDescrizione(res.getString("descrizione"));
				a.setNome_gruppo(res.getString("nome_gruppo"));
				a.setCodice_um(res.getString("codice_um"));
				
				a.setId_conto_c(res.getInt("id_conto_costi"));
				a.setId_conto_r(res.getInt("id_conto_ricavi"));
				a.setId_conto_stock(res.getInt("id_conto_stock"));
				a.setId_aliquota_vendite(res.getInt("id_aliquota_vendite"));
				a.setId_aliquota(res.getInt("id_aliquota"));
				
				om.setA(a);

				om.setCosto_di_acquisto(new Money(res.getDouble("costo_acquisto")));

				om.setData_movimento(res.getString("data_movimento"));
				// q_mag is the SUM alias of q_magazzino across the article's movements.
				om.setQ_magazzino(new Quantita(res.getDouble("q_mag")));

				//NOTA DI CREDITO IN ENTRATA (DA CLIENTE)
				int id_nc_in_temp=res.getInt("id_riga_nc_in"); //id riga nota di credito
				om.setId_riga_nc_in(id_nc_in_temp);
				om.setId_registro_nc_out(res.getInt("id_registro_nc_out"));

				
				// Zero and negative stock totals are dropped.
				if (om.getQ_magazzino().gt(new Quantita(BigDecimal.ZERO)))
					vettoreOM.add(om);
			}
			Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
		} catch (Exception e) {
			vettoreOM = new ArrayList<MovimentoMagazzino>();
			MyTrace.log.severe("Seleziona Oggetto in magazzino non riuscito");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			Configurazioni.eccezione.gestisci("4.2", null);
		}
		return vettoreOM.size();
	}
	
	
	
	/**
	 * Returns a new set in which movements with no id, no supplier DDT and a non-zero stock
	 * quantity are replaced by rows tied to supplier lots, oldest first; every other movement is
	 * added by reference. The source movements it splits are changed, since their q_magazzino
	 * shrinks as lots are used.
	 */
	public InsiemeMovimentiMagazzino fifo()
	{
		InsiemeMovimentiMagazzino ritorno=new InsiemeMovimentiMagazzino();
		MovimentoMagazzino om;
		
		/* ciclo tutto il vettore nel caso che mi viene fuori una fattura del tipo -10
		 * la devo ridistribuire sullo storico */
		Iterator i=vettoreOM.iterator();
		
		while (i.hasNext())
		{
			om=(MovimentoMagazzino)i.next();
			
			// A non-zero id sends the movement straight to the result without splitting.
			if (om.getId()==0) {
				
			// A negative quantity, such as -10 from an outgoing invoice, is spread over lots; a
			// positive one always goes whole to the first lot, because a positive lot is always at
			// least the negated value.
			if (om.getId_registro_in()==0 && (!om.getQ_magazzino().isZero())) {
				/* puo' essere un movimento che va a diminuire qta magazzino !!!! */
			
				InsiemeMovimentiMagazzino insieme_om=new InsiemeMovimentiMagazzino();
				// Lots are loaded again for each movement, with the article id as an extra AND
				// condition and oldest data_movimento first, so two movements of one article both
				// start from the oldest lot at its full quantity.
				String where=" AND mmag_movimenti.id_articolo="+om.getId_articolo()+" ";				
				String o="  ";
								
				o+=" ORDER BY data_movimento ASC ";
				insieme_om.caricamentoPERDDI(where, o);


				Iterator i_temp=insieme_om.vettoreOM.iterator();
				// Stops when the movement is fully assigned or the lots run out; a remainder left
				// when lots run out gives no row, and the source movement is not added either.
				while (i_temp.hasNext() && (! om.getQ_magazzino().isZero())){
					
				
					MovimentoMagazzino om_new=new MovimentoMagazzino();
					MovimentoMagazzino first=(MovimentoMagazzino)i_temp.next();
					
					MyTrace.log.severe(" FIRST QUANTITA MAG="+first.getQ_magazzino()+" OM Q MAAGAZZINO= "+om.getQ_magazzino().negate());
					
					
					// Example: om is -10 and the first lot holds 12; 12 >= 10, so one row of -10
					// is bound to that lot and om drops to 0, ending the loop.
					if (first.getQ_magazzino().gteq(om.getQ_magazzino().negate())) 
					{
						/* ho abbastanza ma fifo perche' chiudo con il primo */
					
						om_new.setId_registro_in(first.getId_registro_in());
						om_new.setId_registro_f_in(first.getId_registro_f_in());
						om_new.setQ_magazzino(om.getQ_magazzino());
						om_new.setA(om.getA());
						om_new.setId_articolo(om.getId_articolo());
						om_new.setId_riga_doc_out(om.getId_riga_doc_out());
						om_new.setId_riga_f_out(om.getId_riga_f_out());
						om_new.setId_produzione(om.getId_produzione());
						// The row takes the lot's purchase cost, while its date, causale and
						// outgoing document links come from the source movement.
						om_new.setCosto_di_acquisto(first.getCosto_di_acquisto());
						om_new.setData_movimento(om.getData_movimento());
						om_new.setId_causale_movimento(om.getId_causale_movimento());
						om_new.setCodice_causale(om.getCodice_causale());
						om_new.setDescrizione_causale(om.getDescrizione_causale());
						om_new.setQ_da_fatturare_out(om.getQ_da_fatturare_out());
						/* siccome ho di piu' sul magazzino rivado con zero */
						om.setQ_magazzino(new Quantita(BigDecimal.ZERO));
						/* ho soddisfatto in toto con il primo l'operazione
						 * non (Creare due righe). 
						 * SE ARRIVA IN USCITA -... mi prendo il primo di turno e con quello 
						 * la chiudo																				
						 **/
					} else
					{
						/* ti sposto */
						om.setQ_magazzino(om.getQ_magazzino().plus(first.getQ_magazzino()));
						// Example: om is -10 with lots of 4 then 8; the first pass turns om into
						// -6 and adds a row of -4 on the first lot, and the second pass, 8 >= 6,
						// adds -6 on the second lot.
						om_new.setId_registro_in(first.getId_registro_in());
						om_new.setId_registro_f_in(first.getId_registro_f_in());
						/* se n'e' andato quello li */
						om_new.setQ_magazzino(first.getQ_magazzino().negate());
						/* Se non e' tutto fatturato lo sposto li
						 * negativo pero' */
						if (!om.getQ_da_fatturare().isZero())
							om_new.setQ_da_fatturare_out(om_new.getQ_magazzino().negate());
						
						// When the source still has quantity to invoice, the partial row's
						// q_da_fatturare_out was set to the positive lot quantity taken, e.g. 4
						// for a row of -4.
						om_new.setA(om.getA());
						om_new.setId_articolo(om.getId_articolo());
						om_new.setId_riga_doc_out(om.getId_riga_doc_out());
						om_new.setId_riga_f_out(om.getId_riga_f_out());
						om_new.setId_produzione(om.getId_produzione());
						// Each partial row carries the cost of its own lot, so a split movement is
						// valued lot by lot.
						om_new.setCosto_di_acquisto(first.getCosto_di_acquisto());
						om_new.setData_movimento(om.getData_movimento());
						om_new.setId_causale_movimento(om.getId_causale_movimento());
						om_new.setCodice_causale(om.getCodice_causale());
						om_new.setDescrizione_causale(om.getDescrizione_causale());
					}
					MyTrace.log.severe(" om_new OM "+om_new.getA().getCodice_articolo()+" QUANTITA MAG="+om_new.getQ_magazzino()+
							" Q DA FASTTURARE= "+om_new.getQ_da_fatturare_out());					
					
					// The new row shares the source movement's Articolo object rather than a copy.
					ritorno.vettoreOM.add(om_new);	
				
				
				}
			
			}
			else 
				ritorno.vettoreOM.add(om);
			} else 
				ritorno.vettoreOM.add(om);
		}

		// This set's own vettoreOM is not replaced; only the returned set holds the split rows.
		return ritorno;
	}
	
	
	
}
