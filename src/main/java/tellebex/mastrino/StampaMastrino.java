/*
 * Prints a ledger of account movements, one row each, with account code, description, registration
 * date, document number with year, a debit or credit amount and a running balance, followed by a
 * bold totals row. elabora reads the rows itself with a SQL query filtered by account-code prefix
 * and document date range, while elabora2 prints a vector of Mastrino objects the caller has
 * already built. Both draw through the one GestoreStampe field, move down the page with a y
 * coordinate that grows by 15 per row, and redraw the column header with
 * intestazione_tabella_mastrini on each new page. The debit, credit and balance totals are
 * instance fields that both methods share, set to zero only in the constructor.
 */
package tellebex.mastrino;

import tellebex.configurazioni.Configurazioni;
import tellebex.personalizzazione.stampe.IntestazioneMastrino;
import tellebex.personalizzazione.stampe.PiedePaginaGenericoIntestato;

import java.sql.ResultSet;
import java.util.Iterator;
import java.util.Vector;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;
import utils.stampe.GestoreStampe;

public class StampaMastrino {

	FunzioniDate fda = new FunzioniDate();
	GestoreStampe stampa_mastrino = new GestoreStampe();
	Funzioni f;
	/**
	 * Running totals: totale_dare sums segno 1 amounts, totale_avere accumulates segno 2 amounts
	 * as negative values, and totale_parziale is their sum, the balance printed in the last
	 * column.
	 */
	double totale_parziale;
	double totale_dare;
	double totale_avere;
	
	public StampaMastrino(){
		// Registers a print job before anything is drawn; elabora and elabora2 later rename the
		// current job through getSeg().getMy_pj_corrente() just before print.
		stampa_mastrino.aggiungi_pj();
		f = new Funzioni();
		totale_parziale=0.000;
		totale_dare=0.000;
		totale_avere=0.000;
	}
	
	// raddoppia gli apici per l'uso in un letterale SQL
	private static String escapeSql(String s){
		return s == null ? null : s.replace("'", "''");
	}
	
	/**
	 * Prints the movements whose account code starts with codice_conto and whose document date
	 * lies between data_da and data_a inclusive, ordered by registration date, then sends the job
	 * to print. Returns true when printing completes, and false when an exception is raised while
	 * reading rows or printing; that exception is logged and reported through inviaBugPerEmail.
	 */
	public boolean elabora(String data_da,String data_a,String codice_conto,String intestazione){
		// On the first page rows start at the configured inizio_stampe offset, and the header is
		// drawn 50 units above it.
		int y_inizio = Configurazioni.getIstanza().inizio_stampe;
		int y = y_inizio;
		MyTrace.log.info(" XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX STAMPA MASTRINO INIZIO XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
   	   	long tempo_di_visualizzazione = System.currentTimeMillis();
   	 	int id_cf = 0;
   	  
     	// The current date and time with separators stripped form the timestamp prefix of the
     	// print job name.
     	String date_now = fda.dataCorrente().replaceAll("-", "");
        String ora_now = fda.OraCorrente().replaceAll(":","");
   	
   	 	// preparo i dati per la stampa
   	   	
  		//Aggiungo l'intestazione 
    	stampa_mastrino.setIntPP(new IntestazioneMastrino());
    	stampa_mastrino.setInt(new IntestazioneMastrino());
    	
    				
    	stampa_mastrino.setPiedePaginaGenericoIntestato(new PiedePaginaGenericoIntestato("Mastrino"));
        	
      
    	//ricerca dati
    	String query = " select gestione.*, pc_conti_5.*,registro.* FROM gestione " +
    				   " LEFT JOIN pc_conti_5 on gestione.idConto=pc_conti_5.idconto5 " +
    				   " LEFT JOIN registro on gestione.id_registro=registro.idregistro " +
    				   " WHERE cdconto LIKE '" + escapeSql(codice_conto) + "%'" +
    				   " AND "
    		  		   + " data_doc BETWEEN '" + escapeSql(data_da) + "' and '" + escapeSql(data_a) + "' " + 
    		  		   " order by data_reg";
    	
    	
    	// In the query above, LIKE with a trailing % is a prefix match: codice_conto 01 selects
    	// every cdconto that begins with 01. Quotes in the three inputs are doubled by escapeSql
    	// before they go into the literals.
    	intestazione_tabella_mastrini(stampa_mastrino,20,y - 50,intestazione);
    	
    	
    	 //Esecuzione query
	   	ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
	   	Mastrino m;
		try {
			while(res.next()){
				m = new Mastrino();
				
				m.setCodice_mastro((res.getString("cdconto")));
				m.setDescrizione(res.getString("descrizione"));
				m.setData_reg((res.getString("data_reg")));
				m.setData_doc((res.getString("data_doc")));
				m.setNum_reg(res.getInt("num_reg"));
				m.setNum_doc((res.getString("num_doc")));
				m.setSegno(res.getInt("segno"));
				// The year is taken from data_doc and printed after the document number, so
				// num_doc 15 shows as 15/ followed by that year.
				m.setAnno(Integer.valueOf(fda.anno(res.getString("data_doc"))));
				double importo = 0.00 ;
				
				importo = res.getDouble("importo");
				
				m.setImporto(importo);
			
				// Page break: once y passes 760, the next page has its header at 50 and rows from
				// 100.
				if(y>760){
					
					stampa_mastrino.paginanuova();
					y=100;
			    	intestazione_tabella_mastrini(stampa_mastrino,20,y - 50,intestazione);
				}
				
				stampa_mastrino.setFont(stampa_mastrino.Font_Calibri_8);
				stampa_mastrino.appendRect(20,y,555,15);
				
				stampa_mastrino.appendTextOvunque(m.getCodice_mastro(), 22, y+12);
				stampa_mastrino.appendTextOvunque(m.getDescrizione(), 80, y+12);
								
				stampa_mastrino.appendTextOvunque(m.getData_reg(), 320, y+12);
				
				// The document number is left blank when it is null, empty or the literal text
				// null.
				if((m.getNum_doc()!= null) && (!m.getNum_doc().equals("")) && (!m.getNum_doc().equals("null")))
					stampa_mastrino.appendTextOvunque(m.getNum_doc()+"/"+m.getAnno(), 390, y+12);
				
				// segno 1 is a debit: it is added to totale_dare and to the balance, and printed
				// in the DARE column at x 430.
				if(m.getSegno()==1){
					totale_dare+=importo;
					totale_parziale+=importo;
					stampa_mastrino.appendTextOvunque(f.formattaNumero(""+m.getImporto()), 430, y+12);
				}
				// segno 2 is a credit: the local importo is negated, so totale_avere runs negative
				// and the balance drops. The printed amount comes from m, which was set before the
				// negation, so it shows positive in the AVERE column. Example: a debit of 100 then
				// a credit of 40 print balances 100 and 60, with totale_avere at -40. Any other
				// segno prints no amount and leaves the totals unchanged.
				if(m.getSegno()==2){
					importo = -importo;
					stampa_mastrino.appendTextOvunque(f.formattaNumero(""+m.getImporto()), 480, y+12);
					totale_avere+=importo;
					totale_parziale+=importo;
				}
				
				stampa_mastrino.appendTextOvunque(f.formattaNumero(""+totale_parziale), 520, y+12);
			
				y+=15;
			}//while
			Configurazioni.getIstanza().connessione.ChiudiResultSet( res );
			
			stampa_mastrino.setFont(stampa_mastrino.Font_Calibri_8_B);
			stampa_mastrino.appendRect(20,y,555,25);
			stampa_mastrino.appendTextOvunque("Totali Finali ", 380, y+18);
			stampa_mastrino.appendTextOvunque(""+f.formattaNumero(""+totale_dare), 430, y+18);
			// totale_avere is held negative while accumulating, so its sign is flipped for the
			// totals row (the -40 above prints as 40); this changes the field itself.
			if(totale_avere<0)
				totale_avere=-totale_avere;
			stampa_mastrino.appendTextOvunque(""+f.formattaNumero(""+totale_avere), 480, y+18);
			stampa_mastrino.appendTextOvunque(""+f.formattaNumero(""+totale_parziale), 520, y+18);
			
			utils.MyTrace.log.info(" PERFORMANCE: Tempo di Elaborazione ="+(System.currentTimeMillis()-tempo_di_visualizzazione)+" millisecondi");
			
			// The job name joins the timestamp, intestazione and both dates passed through
			// gira_data, and the whole text then goes through pulisci_nome_file.
			String nome_file = f.pulisci_nome_file(date_now+ora_now+"_Mastrino_"+intestazione+"_dal_"+fda.gira_data(""+data_da)+"_al_"+fda.gira_data(""+data_a));
	    	
	    	
			stampa_mastrino.getSeg().getMy_pj_corrente().getPj().setJobName(nome_file);
			stampa_mastrino.print();
			
			utils.MyTrace.log.info(" XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX STAMPA MASTRINO FINE XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
			utils.MyTrace.log.info(" PERFORMANCE: Tempo Totale compresa la stampa ="+(System.currentTimeMillis()-tempo_di_visualizzazione)+" millisecondi");
			
			return true;
	    
		}catch(Exception ex){
			MyTrace.log.severe("ERRORE: Stampa Mastrino non riuscito");
			Funzioni.inviaBugPerEmail(ex);
			Funzioni.LogStackTrace(ex);
			return false;
		}
		
	}
	
	
	/**
	 * Prints a caller-supplied vector of Mastrino rows in the same layout as elabora, without
	 * querying; data_da and data_a only feed the job name. Each element is cast to Mastrino, so an
	 * element of another type raises ClassCastException, which the catch turns into a false
	 * result.
	 */
	public boolean elabora2(Vector vettoreMastrino,String data_da,String data_a,String intestazione){
		
		utils.MyTrace.log.info(" XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX STAMPA MASTRINO INIZIO XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
   	   	long tempo_di_visualizzazione = System.currentTimeMillis();
   	 	int id_cf = 0;
   	  
     	String date_now = fda.dataCorrente().replaceAll("-", "");
        String ora_now = fda.OraCorrente().replaceAll(":","");
   	
   	 	// preparo i dati per la stampa
   	   	
  		//Aggiungo l'intestazione 
    	stampa_mastrino.setIntPP(new IntestazioneMastrino());
    	stampa_mastrino.setInt(new IntestazioneMastrino());
    	
    	stampa_mastrino.setPiedePaginaGenericoIntestato(new PiedePaginaGenericoIntestato("Mastrino"));
        	
    	// On every page, including the first, the header sits at 50 and rows start at 100, and the
    	// page break comes only once y passes 780.
    	int y=50;
    	intestazione_tabella_mastrini(stampa_mastrino,20,y,intestazione);
    	
    	y=100;
    	
		Iterator i_mastrino = vettoreMastrino.iterator();
		Mastrino m;
		try {
			while(i_mastrino.hasNext()){
				 m = (Mastrino)i_mastrino.next();
							    				
				if(y>780){
					
					stampa_mastrino.paginanuova();
					y=50;
			    	intestazione_tabella_mastrini(stampa_mastrino,20,y,intestazione);
			    	y=100;
				}
				
				stampa_mastrino.setFont(stampa_mastrino.Font_Calibri_8);
				stampa_mastrino.appendRect(20,y,555,15);
				
				stampa_mastrino.appendTextOvunque(m.getCodice_mastro(), 22, y+12);
				stampa_mastrino.appendTextOvunque(m.getDescrizione(), 80, y+12);
								
				stampa_mastrino.appendTextOvunque(m.getData_reg(), 320, y+12);
				
				if((m.getNum_doc()!= null) && (!m.getNum_doc().equals("")) && (!m.getNum_doc().equals("null")))
					stampa_mastrino.appendTextOvunque(m.getNum_doc()+"/"+m.getAnno(), 390, y+12);
				
				if(m.getSegno()==1){
					totale_dare+=m.getImporto();
					totale_parziale+=m.getImporto();
					stampa_mastrino.appendTextOvunque(f.formattaNumero(""+m.getImporto()), 430, y+12);
				}
				// Credits subtract the stored positive amount directly, which reaches the same
				// totals as the negation in elabora.
				if(m.getSegno()==2){
					stampa_mastrino.appendTextOvunque(f.formattaNumero(""+m.getImporto()), 480, y+12);
					totale_avere-=m.getImporto();
					totale_parziale-=m.getImporto();
				}
				
				stampa_mastrino.appendTextOvunque(f.formattaNumero(""+totale_parziale), 520, y+12);
			
				y+=15;
			}
			
			stampa_mastrino.setFont(stampa_mastrino.Font_Calibri_8_B);
			stampa_mastrino.appendRect(20,y,555,25);
			stampa_mastrino.appendTextOvunque("Totali Finali ", 380, y+18);
			stampa_mastrino.appendTextOvunque(""+f.formattaNumero(""+totale_dare), 430, y+18);
			if(totale_avere<0)
				totale_avere=-totale_avere;
			stampa_mastrino.appendTextOvunque(""+f.formattaNumero(""+totale_avere), 480, y+18);
			stampa_mastrino.appendTextOvunque(""+f.formattaNumero(""+totale_parziale), 520, y+18);
			
			utils.MyTrace.log.info(" PERFORMANCE: Tempo di Elaborazione ="+(System.currentTimeMillis()-tempo_di_visualizzazione)+" millisecondi");
			
			String nome_file = f.pulisci_nome_file(date_now+ora_now+"_Mastrino_"+intestazione+"_dal_"+fda.gira_data(""+data_da)+"_al_"+fda.gira_data(""+data_a));
	    	
	    	
			stampa_mastrino.getSeg().getMy_pj_corrente().getPj().setJobName(nome_file);
			stampa_mastrino.print();
			
			utils.MyTrace.log.info(" XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX STAMPA MASTRINO FINE XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
			utils.MyTrace.log.info(" PERFORMANCE: Tempo Totale compresa la stampa ="+(System.currentTimeMillis()-tempo_di_visualizzazione)+" millisecondi");
			
			return true;
	    
		}catch(Exception ex){
			MyTrace.log.severe("ERRORE: Stampa Mastrino non riuscito");
			Funzioni.inviaBugPerEmail(ex);
			Funzioni.LogStackTrace(ex);
			return false;
		}
	
	}
	
	/**
	 * Draws the column header: a rounded frame 555 wide and 40 high starting 10 below y, two-line
	 * column titles at the same x positions as the row cells (80, 320, 390, 430, 480, 520), and
	 * titolo at the top left. Only the frame uses x; the labels use fixed positions. The font is
	 * left at Calibri 9 bold, so callers set their row font afterwards.
	 */
	public void intestazione_tabella_mastrini(GestoreStampe stampa,int x,int y,String titolo){
		 
			
			//setto il font
			stampa.setFont(stampa.Font_Calibri_9_B);
		
			//appendo il rettangolo esterno
			stampa.appendRoundRect(x,y+10,555,40,10,10); //definisco l'area
					
			//stampa i titoli delle colonne
			stampa.appendTextOvunque("CODICE", 20, y+30);
			stampa.appendTextOvunque("CONTO", 20, y+40);
			stampa.appendTextOvunque("DESCRIZIONE ", 80, y+40);
		
			stampa.appendTextOvunque("DATA ", 320, y+30);
			stampa.appendTextOvunque("REGISTRAZIONE", 320, y+40);
			
			stampa.appendTextOvunque("NUM. DOC./", 390, y+30);
			stampa.appendTextOvunque("ANNO", 390, y+40);
		
			stampa.appendTextOvunque("DARE", 430, y+40);
			stampa.appendTextOvunque("AVERE", 480, y+30);
			stampa.appendTextOvunque("SALDO", 520, y+40);
			
			stampa.appendTextOvunque(titolo, 25, y+20);
			
			stampa.setFont(stampa.Font_Calibri_9_B);
			
			y+=50;
	}
	
}
