/*
 * Builds one point per month for a date range, then fills the points with amounts summed from the
 * movements of accounts whose code starts with 06 or 07, or with the net of the two. punti_mensili
 * gives each Punto an integer index made of the year and a two-digit month; each seleziona method
 * queries the movements between the same dates, rebuilds that index from every movement date and
 * adds or subtracts the amount into each point with an equal index. The seleziona methods change
 * the points they receive and return the same vector, so each series needs its own fresh vector
 * from punti_mensili.
 */
package tellebex.andamento_e_bilancio;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;

public class FunzioniPunti {
	private FunzioniPunti insieme_p;
	public double []array_attivo_grafico;
	public double []array_passivo_grafico;
	public double []array_complessivo_grafico;
	private FunzioniDate fda;
	public int criterio = 1;
	

	/**
	 * @return the array_attivo_grafico
	 */
	public double[] getArray_attivo_grafico() {
		return array_attivo_grafico;
	}

	/**
	 * @param array_attivo_grafico the array_attivo_grafico to set
	 */
	public void setArray_attivo_grafico(double[] array_attivo_grafico) {
		this.array_attivo_grafico = array_attivo_grafico;
	}

	/**
	 * @return the array_complessivo_grafico
	 */
	
	public double[] getArray_complessivo_grafico() {
		return array_complessivo_grafico;
	}

	/**
	 * @param array_complessivo_grafico the array_complessivo_grafico to set
	 */
	public void setArray_complessivo_grafico(double[] array_complessivo_grafico) {
		this.array_complessivo_grafico = array_complessivo_grafico;
	}

	/**
	 * @return the array_passivo_grafico
	 */
	
	public double[] getArray_passivo_grafico() {
		return array_passivo_grafico;
	}

	/**
	 * @param array_passivo_grafico the array_passivo_grafico to set
	 */
	public void setArray_passivo_grafico(double[] array_passivo_grafico) {
		this.array_passivo_grafico = array_passivo_grafico;
	}
	
	
	public FunzioniPunti() {
		fda = new FunzioniDate();
		
	}
	
	/**
	 * Converts a date with fda.gira_data for the quoted literals in the queries below: backslashes
	 * are doubled, then every single quote is written as two; a null conversion becomes an empty
	 * string.
	 */
	private String letteraleData(String data) {
		String d = fda.gira_data(data);
		if (d == null) {
			return "";
		}
		return d.replace("\\", "\\\\").replace("'", "''");
	}
	
	/**
	 * Returns the points in calendar order with month numbers one below the value fda.mese reads
	 * from the dates, so in 2017 with meseDA 3 and meseA 5 it makes months 2, 3 and 4 with indices
	 * 201702, 201703 and 201704.
	 */
	public Vector punti_mensili(String dataDA,String dataA){
		try {
			Vector vettorePunti = new Vector();
			dataDA = fda.gira_data(dataDA);
			dataA = fda.gira_data(dataA);
			int annoDA = Integer.valueOf(fda.anno(dataDA));
			int annoA = Integer.valueOf(fda.anno(dataA));
			int meseDA = Integer.valueOf(fda.mese(dataDA));
			int meseA = Integer.valueOf(fda.mese(dataA));
			System.out.println("Anno da "+ annoDA+"    anno a "+ annoA);
			// Only the year difference picks the branch, 0, 1 or more than 1; a negative
			// difference matches none and the vector comes back empty.
			int differenza_anni = annoA - annoDA;
			int differenza_mesi = meseA - meseDA;
			
			// stesso anno: solo i mesi dell'intervallo
			if (differenza_anni == 0){
				// Starting i at -1 runs months from meseDA-1 to meseA-1; equal months give one
				// point, and a meseA earlier than meseDA gives none.
				for (int i=-1; i <differenza_mesi ;i++){
					Punto punto = new Punto();
					punto.setMese(meseDA+i);
					punto.setAnno(annoDA);
					// l'indice e' anno seguito dal mese a due cifre, es. 201704
					String mese="";
					mese = ""+punto.getMese();
					// Padding keeps months below 10 at two digits, so month 4 of 2017 gives 201704
					// rather than 20174 and month 0 gives 201700.
					if(mese.length()==1){
						mese = "0"+mese;
					}
					String indicetemp = punto.getAnno()+""+mese;//cosi' viene l'indice con la stringa attaccata
					punto.setIndice(Integer.valueOf(indicetemp));
					int indice = Integer.valueOf(indicetemp);
					punto.setIndice(indice);
					vettorePunti.add(punto);
				}
			}
			if (differenza_anni == 1){
				//primo anno legato alla data1
				for (int i=meseDA-1; i <12 ;i++){
					Punto punto = new Punto();
					punto.setMese(i);
					punto.setAnno(annoDA);
					String mese = "";
					mese = ""+punto.getMese();
					if(mese.length()==1){
						mese = "0"+mese;
					}
					int indice = Integer.valueOf(punto.getAnno()+""+mese);
					punto.setIndice(indice);
					vettorePunti.add(punto);
					System.out.println("Anno "+punto.getAnno()+ "    Mese "+mese+"     Indice "+indice);
				}
				//secondo anno legato alla data2
				for (int i=0; i <=meseA-1 ;i++){
					Punto punto = new Punto();
					punto.setMese(i);
					punto.setAnno(annoA);
					String mese = "";
					mese = ""+punto.getMese();
					if(mese.length()==1){
						mese = "0"+mese;
					}
					int indice = Integer.valueOf(punto.getAnno()+""+mese);
					punto.setIndice(indice);
					vettorePunti.add(punto);
				}
			}
			
			if (differenza_anni > 1){
				//primo anno fino a dicembre
				for (int i=meseDA-1; i <12 ;i++){
					Punto punto = new Punto();
					punto.setMese(i);
					punto.setAnno(annoDA);
					String mese = "";
					mese = ""+punto.getMese();
					if(mese.length()==1){
						mese = "0"+mese;
					}
					int indice = Integer.valueOf(punto.getAnno()+""+mese);
					punto.setIndice(indice);
					vettorePunti.add(punto);
				}
				//anni intermedi, tutti i mesi
				int annocorrente = annoDA+1;
				// Every year strictly between the two gets months 0 to 11; the loop ends because
				// annoA is at least annoDA+2 here and annocorrente rises by one each pass.
				while (annocorrente != annoA){
					for(int i = 0;i<12;i++){
						Punto punto = new Punto();
						String mese="";
						punto.setMese(i);
						punto.setAnno(annocorrente);
						mese = ""+punto.getMese();
						if(mese.length()==1){
							mese = "0"+mese;
						}
						
						int indice = Integer.valueOf(punto.getAnno()+""+mese);
						punto.setIndice(indice);
						vettorePunti.add(punto);
					}
					annocorrente ++;
				}
				
				//ultimo anno
				for (int i=0; i <=meseA-1 ;i++){
					Punto punto = new Punto();
					String mese="";
					punto.setMese(i);
					punto.setAnno(annoA);
					mese = ""+punto.getMese();
					if(mese.length()==1){
						mese = "0"+mese;
					}
					int indice = Integer.valueOf(punto.getAnno()+""+mese);
					punto.setIndice(indice);
					vettorePunti.add(punto);
							
				}
					
			}
		return vettorePunti;
		} catch (Exception e) {
			MyTrace.log.severe("ECCEZIONE su FunzioniPunti.punti_mensili() ECCEZIONE:["+e+"]");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			// Any failure, such as a year or month Integer.valueOf cannot parse, ends here with
			// null instead of a partial vector.
			return null;
		}
	}
	
	
	/**
	 * Adds the movements of accounts starting with 07 dated between dataDA and dataA into the
	 * matching points of v: segno 2 subtracts and any other segno adds, so a point at 100 with
	 * rows 30 (segno 1) and 10 (segno 2) ends at 120.
	 */
	public Vector seleziona_passivo_prova(String dataDA,String dataA,Vector v) {
		try {
			Vector vettore_passivo = v;
			
			String query_seleziona_dati = "SELECT gestione.*,pc_conti_5.*,registro.*   FROM gestione  "
					+ "LEFT JOIN pc_conti_5 ON gestione.idConto=pc_conti_5.idconto5  "
					+ "LEFT JOIN registro ON gestione.id_registro = registro.idregistro  "
					+ "WHERE cdconto LIKE '07%' AND data_doc BETWEEN '"+letteraleData(dataDA)+"' AND  '"+letteraleData(dataA)+"'";
			
			ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona_dati);
			try {
				while (res.next()) {
					String data1 = fda.date_to_string(res.getDate("data_doc"));
					// anno e mese presi separatamente per comporre l'indice
					int mese = Integer.valueOf(fda.mese(data1));
					int anno = Integer.valueOf(fda.anno(data1));
					String mese1 = ""+mese;
					if (mese1.length() == 1) {
						mese1 = "0" + mese1;
					}
					// Built the same way as in punti_mensili(), so that movements line up with the points.
					int indice = Integer.valueOf(anno + "" + mese1);
					// Every point is scanned for each row, so a movement goes into all points
					// sharing its index and is dropped when none matches, as for a month
					// punti_mensili did not produce.
					Iterator i = vettore_passivo.iterator();
					while (i.hasNext()) {
						Punto punto = (Punto) i.next();
						if (indice == punto.getIndice()) {
							//devo sommare al movimento precedentemente sommato
							double importo = punto.getImporto();
							double importo_nuovo = res.getDouble("importo");
							int segno = res.getInt("segno");
							if(segno==2){
								double importo_totale = importo - importo_nuovo;
								punto.setImporto(importo_totale);
								MyTrace.log.info("Sto sottraendo al passivo il valore "+importo_nuovo +"  il totale passivo ora è "+punto.getImporto());
								
							}else{
								double importo_totale = importo + importo_nuovo;
								punto.setImporto(importo_totale);
								MyTrace.log.info("Sto sommando al passivo il valore "+importo_nuovo +"  il totale passivo ora è "+punto.getImporto());

							}
					
						}
					}
				}
				
			}
			catch (SQLException ex) {
				// A database error while reading stops the loop but keeps the sums made so far;
				// the result set is still closed and the partly filled vector returned.
				Funzioni.inviaBugPerEmail(ex);
				Funzioni.LogStackTrace(ex);
			}
			Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
			return vettore_passivo;
			
		} catch (Exception e) {
			MyTrace.log.severe("ECCEZIONE su FunzioniPunti.seleziona_passivo_prova() ECCEZIONE:["+e+"]");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			return null;
		}
	}
	
	
	/**
	 * Same walk as seleziona_passivo_prova over accounts starting with 06, with the sign reversed:
	 * segno 2 adds and any other segno subtracts, so a point at 0 with rows 50 (segno 2) and 20
	 * (segno 1) ends at 30.
	 */
	public Vector seleziona_attivo_prova(String dataDA,String dataA,Vector v) {
		try {
			Vector vettore_attivo = v;
			String query_seleziona_dati = "";
			query_seleziona_dati = "SELECT gestione.*,pc_conti_5.*,registro.*   FROM gestione  "
					+ "LEFT JOIN pc_conti_5 ON gestione.idConto=pc_conti_5.idconto5  "
					+ "LEFT JOIN registro ON gestione.id_registro = registro.idregistro  "
					+ "WHERE cdconto LIKE '06%' AND data_doc BETWEEN '"+letteraleData(dataDA)+"' AND  '"+letteraleData(dataA)+"'";
			
			ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona_dati);
			String data1 = "";
			try {
				while (res.next()) {
					data1 = fda.date_to_string(res.getDate("data_doc"));
					System.out.println("Data " + data1);
					int mese = Integer.valueOf(fda.mese(data1));
					int anno = Integer.valueOf(fda.anno(data1));
					String mese1 = "" + mese;
					if (mese1.length() == 1) {
						mese1 = "0" + mese1;
					}
					int indice = Integer.valueOf(anno + "" + mese1);

					Iterator i = vettore_attivo.iterator();

					while (i.hasNext()) {
						Punto punto = (Punto) i.next();
						if (indice == punto.getIndice()) {
							// devo sommare al movimento precedentemente
							// sommato
							double importo = punto.getImporto();
							double importo_nuovo = res.getDouble("importo");
							int segno = res.getInt("segno");
							if (segno == 2) {
								double importo_totale = importo
										+ importo_nuovo;
								punto.setImporto(importo_totale);
								MyTrace.log.info("Sto sommando all'attivo il valore "+importo_nuovo +"  il totale attivo ora è "+punto.getImporto());

							} else {
								double importo_totale = importo
										- importo_nuovo;
								punto.setImporto(importo_totale);
								MyTrace.log.info("Sto sottraendo all'attivo il valore "+importo_nuovo +"  il totale attivo ora è "+punto.getImporto());

							}
							System.out
									.println("questo è l'indice al momento della selezione ATTIVO  "
											+ indice);

						}
					}
				}
			}
			catch (SQLException ex) {
				Funzioni.inviaBugPerEmail(ex);
				Funzioni.LogStackTrace(ex);
			}
			Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
			
			return vettore_attivo;
		} catch (Exception e) {
			MyTrace.log.severe("ECCEZIONE su FunzioniPunti.seleziona_attivo_prova() ECCEZIONE:["+e+"]");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			return null;
		}
	}

	
	

	/**
	 * Runs the 06 query with the signs of seleziona_attivo_prova, then the 07 query with those
	 * same signs, which are the opposite of seleziona_passivo_prova's; from 0 each point ends as
	 * the 06 total minus the 07 total, so 500 and 200 give 300.
	 */
	public Vector seleziona_utile_prova(String dataDA,String dataA,Vector v) {
		try {
			Vector vettore_utile = v;
			String query_seleziona_dati = "";
			query_seleziona_dati = "SELECT gestione.*,pc_conti_5.*,registro.*   FROM gestione  "
					+ "LEFT JOIN pc_conti_5 ON gestione.idConto=pc_conti_5.idconto5  "
					+ "LEFT JOIN registro ON gestione.id_registro = registro.idregistro  "
					+ "WHERE cdconto LIKE '06%' AND data_doc BETWEEN '"+letteraleData(dataDA)+"' AND  '"+letteraleData(dataA)+"'";
			
			ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona_dati);
			String data1 = "";
			try {
				while (res.next()) {
					data1 = fda.date_to_string(res.getDate("data_doc"));
					System.out.println("Data " + data1);
					int mese = Integer.valueOf(fda.mese(data1));
					int anno = Integer.valueOf(fda.anno(data1));
					String mese1 = "" + mese;
					if (mese1.length() == 1) {
						mese1 = "0" + mese1;
					}
					int indice = Integer.valueOf(anno + "" + mese1);

					Iterator i = vettore_utile.iterator();

					while (i.hasNext()) {
						Punto punto = (Punto) i.next();
						if (indice == punto.getIndice()) {
							// devo sommare al movimento precedentemente
							// sommato
							double importo = punto.getImporto();
							double importo_nuovo = res.getDouble("importo");
							int segno = res.getInt("segno");
							if (segno == 2) {
								double importo_totale = importo
										+ importo_nuovo;
								
								punto.setImporto(importo_totale);

							} else {
								double importo_totale = importo
										- importo_nuovo;
								punto.setImporto(importo_totale);
							}

						}
					}
				}
			}// fine prima query
			catch (SQLException ex) {
				Funzioni.inviaBugPerEmail(ex);
				Funzioni.LogStackTrace(ex);
			}
			// The first result set is closed through ChiudiResultSet before the second query is
			// run.
			Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
			
			//metto la seconda query
			String query_seleziona_dati_p = "";
			query_seleziona_dati_p = "SELECT gestione.*,pc_conti_5.*,registro.*   FROM gestione  "
					+ "LEFT JOIN pc_conti_5 ON gestione.idConto=pc_conti_5.idconto5  "
					+ "LEFT JOIN registro ON gestione.id_registro = registro.idregistro  "
					+ "WHERE cdconto LIKE '07%' AND data_doc BETWEEN '"+letteraleData(dataDA)+"' AND  '"+letteraleData(dataA)+"'";
			// The second pass uses the same index rule, so both passes add into the same points of
			// vettore_utile.
			ResultSet res2 = Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona_dati_p);
			try {
				while (res2.next()) {
					data1 = fda.date_to_string(res2.getDate("data_doc"));
					System.out.println("Data " + data1);
					int mese = Integer.valueOf(fda.mese(data1));
					int anno = Integer.valueOf(fda.anno(data1));
					String mese1 = "" + mese;
					if (mese1.length() == 1) {
						mese1 = "0" + mese1;
					}
					int indice = Integer.valueOf(anno + "" + mese1);

					Iterator i = vettore_utile.iterator();

					while (i.hasNext()) {
						Punto punto = (Punto) i.next();
						if (indice == punto.getIndice()) {
							// devo sommare al movimento precedentemente
							// sommato
							double importo = punto.getImporto();
							double importo_nuovo = res2.getDouble("importo");
							int segno = res2.getInt("segno");
							if (segno == 2) {
								double importo_totale = importo
										+ importo_nuovo;
								punto.setImporto(importo_totale);

							} else {
								double importo_totale = importo
										- importo_nuovo;
								punto.setImporto(importo_totale);
							}

						}
					}
				}
			}
			// fine seconda query
			catch (SQLException ex) {
				// A failure in this pass leaves the first pass's sums and any second-pass sums
				// already made in the points.
				Funzioni.inviaBugPerEmail(ex);
				Funzioni.LogStackTrace(ex);
			}
			Configurazioni.getIstanza().connessione.ChiudiResultSet(res2);
			
			
			return vettore_utile;
		} catch (Exception e) {
			MyTrace.log.severe("ECCEZIONE su FunzioniPunti.seleziona_utile_prova() ECCEZIONE:["+e+"]");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			return null;
		}
	
	}

}
