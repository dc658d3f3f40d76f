package lorbelor.fatture_vettori;

import anagrafiche.clienti_fornitori.Anagrafica;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;
import tellebex.primanota.InsiemeRegistrazioni;
import tellebex.primanota.Registrazione;

import java.sql.ResultSet;
import java.util.Iterator;

import lorbelor.ordini.InsiemeRigheOrdineViaggio;
import lorbelor.ordini.RigaOrdineViaggio;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;


public class FPV {

	 private int id;
	 private int id_a_fornitore;
	 private String descrizione;
	 private String n_fat;
	 private String data_fat;
	 private String data_fat_it;
	 private String n_nc;
	 private String ragione_sociale;
	 private String codice_fornitore;
	 private String data_nc;
	 private int anno_fat;
	 private int id_registro;
	 private int anno_nc;
	 private InsiemeRigheOrdineViaggio insieme_ro;
	 private InsiemeRigheOrdineViaggio insieme_ro_da_eliminare;
	 private boolean sel;
	 private boolean canc;
	 private Anagrafica a_fornitore;
	 private Registrazione r;
	
	private Funzioni f=new Funzioni();
	private FunzioniDate fda=new FunzioniDate();
	
	 /**
	 * @return the descrizione
	 */
	public String getDescrizione() {
		return descrizione;
	}
	/**
	 * @param descrizione the descrizione to set
	 */
	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}
	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}
	
	

	/**
	 * @return the data_fat_it
	 */
	public String getData_fat_it() {
		return fda.gira_data(data_fat);
	}

	/**
	 * @return the a_fornitore
	 */
	public Anagrafica getA_fornitore() {
		return a_fornitore;
	}
	/**
	 * @param a_fornitore the a_fornitore to set
	 */
	public void setA_fornitore(Anagrafica a_fornitore) {
		this.a_fornitore = a_fornitore;
	}
	/**
	 * @return the id_a_fornitore
	 */
	public int getId_a_fornitore() {
		return id_a_fornitore;
	}
	/**
	 * @param id_a_fornitore the id_a_fornitore to set
	 */
	public void setId_a_fornitore(int id_a_fornitore) {
		this.id_a_fornitore = id_a_fornitore;
	}
	/**
	 * @return the n_nc
	 */
	public String getN_nc() {
		return n_nc;
	}
	/**
	 * @param n_nc the n_nc to set
	 */
	public void setN_nc(String n_nc) {
		this.n_nc = n_nc;
	}
	/**
	 * @return the anno_nc
	 */
	public int getAnno_nc() {
		return anno_nc;
	}
	/**
	 * @param anno_nc the anno_nc to set
	 */
	public void setAnno_nc(int anno_nc) {
		this.anno_nc = anno_nc;
	}
	/**
	 * @return the data_nc
	 */
	public String getData_nc() {
		return data_nc;
	}
	/**
	 * @param data_nc the data_nc to set
	 */
	public void setData_nc(String data_nc) {
		this.data_nc = data_nc;
	}
	
	/**
	 * @return the data_nc
	 */
	public String getData_nc_it() {
		return fda.gira_data(data_nc);
	}
	
	/**
	 * @return the anno_fat
	 */
	public int getAnno_fat() {
		return anno_fat;
	}
	/**
	 * @param anno_fat the anno_fat to set
	 */
	public void setAnno_fat(int anno_fat) {
		this.anno_fat = anno_fat;
	}
	/**
	 * @return the data_fat
	 */
	public String getData_fat() {
		return data_fat;
	}
	/**
	 * @param data_fat the data_fat to set
	 */
	public void setData_fat(String data_fat) {
		this.data_fat = data_fat;
	}
	/**
	 * @return the n_fat
	 */
	public String getN_fat() {
		return n_fat;
	}
	/**
	 * @param n_fat the n_fat to set
	 */
	public void setN_fat(String n_fat) {
		this.n_fat = n_fat;
	}
	/**
	 * @return the insieme_ro
	 */
	public InsiemeRigheOrdineViaggio getInsieme_ro() {
		return insieme_ro;
	}
	/**
	 * @param insieme_ro the insieme_ro to set
	 */
	public void setInsieme_ro(InsiemeRigheOrdineViaggio insieme_ro) {
		this.insieme_ro = insieme_ro;
	}
	/**
	 * @return the r
	 */
	public Registrazione getR() {
		return r;
	}
	/**
	 * @param r the r to set
	 */
	public void setR(Registrazione r) {
		this.r = r;
	}
	/**
	 * @return the id_registro
	 */
	public int getId_registro() {
		return id_registro;
	}
	/**
	 * @param id_registro the id_registro to set
	 */
	public void setId_registro(int id_registro) {
		this.id_registro = id_registro;
	}
	/**
	 * @return the sel
	 */
	public boolean isSel() {
		return sel;
	}
	/**
	 * @param sel the sel to set
	 */
	public void setSel(boolean sel) {
		this.sel = sel;
	}
	/**
	 * @return the canc
	 */
	public boolean isCanc() {
		return canc;
	}
	/**
	 * @param canc the canc to set
	 */
	public void setCanc(boolean canc) {
		this.canc = canc;
	}
	/**
	 * @return the codice_fornitore
	 */
	public String getCodice_fornitore() {
		return codice_fornitore;
	}
	/**
	 * @param codice_fornitore the codice_fornitore to set
	 */
	public void setCodice_fornitore(String codice_fornitore) {
		this.codice_fornitore = codice_fornitore;
	}
	/**
	 * @return the ragione_sociale
	 */
	public String getRagione_sociale() {
		return ragione_sociale;
	}
	/**
	 * @param ragione_sociale the ragione_sociale to set
	 */
	public void setRagione_sociale(String ragione_sociale) {
		this.ragione_sociale = ragione_sociale;
	}
	
	
	
	
	/**
	 * @return the insieme_ro_da_eliminare
	 */
	public InsiemeRigheOrdineViaggio getInsieme_ro_da_eliminare() {
		return insieme_ro_da_eliminare;
	}
	/**
	 * @param insieme_ro_da_eliminare the insieme_ro_da_eliminare to set
	 */
	public void setInsieme_ro_da_eliminare(
			InsiemeRigheOrdineViaggio insieme_ro_da_eliminare) {
		this.insieme_ro_da_eliminare = insieme_ro_da_eliminare;
	}
	
	
	
	
	
	
	
	/**
	 * Doubles backslashes and single quotes so a value can sit inside a single-quoted SQL literal;
	 * every free-text value in the queries below goes through it, e.g. O'Neil becomes O''Neil.
	 */
	private static String sqlTesto(String s) {
		return s.replace("\\", "\\\\").replace("'", "''");
	}
	
	/**
	 * Inserts the invoice, links its order rows and writes a trace row. With da_solo true it opens
	 * and commits its own transaction; with false the caller owns the transaction, but every
	 * failure still calls rollback.
	 */
	public boolean inserisci(boolean da_solo) {
		// inizio la trasazione
		if (da_solo) {
			Configurazioni.getIstanza().connessione.start_transaction();
		}
		boolean res_registro=true;
		// With no Registrazione the step counts as successful and the INSERT below leaves
		// id_registro NULL.
		if (getR()!=null) res_registro = getR().inserisciRegistrazione(false);
		if (res_registro == false) {
			MyTrace.log.severe("Inserimento FPV non riuscito per Registrazione");
			Configurazioni.eccezione.gestisci("2.2", null);
			Configurazioni.getIstanza().connessione.rollback();
			return false;
		}
		
		//inserisco la fattura
		String query_ins = "INSERT INTO mtra_fpv(numero_fattura,data_fattura,numero_nc,data_nc,descrizione,id_anagrafica,anno_fattura,anno_nc,id_registro)" +
				" VALUES ('" + sqlTesto(String.valueOf(getN_fat())) + "'," + 
				"'" + sqlTesto(String.valueOf(getData_fat())) + "'," + 
				"'" + sqlTesto(String.valueOf(getN_nc())) + "'," + 
				"'" + sqlTesto(String.valueOf(getData_nc())) + "'," +
				"'" + sqlTesto(getDescrizione())+ "'," +
				"'" + getId_a_fornitore() + "'," +
				"'" + getAnno_fat() + "'," +
				"'" + getAnno_nc() + "',"+
				 "" + (getR()!=null ? "" + getR().getIdregistro() : "NULL")+ ")";
		// Everything after this point depends on this row existing; on failure the registration
		// inserted above is rolled back with it.
		boolean r_ins = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
		
		if (r_ins == false) {
			MyTrace.log.severe("Inserimento FPV non riuscito");
			Configurazioni.eccezione.gestisci("2.2", null);
			Configurazioni.getIstanza().connessione.rollback();
			return false;
		}
		
		// recupero l'id della fattura inserita
		String strSQL = "SELECT @@identity FROM mtra_fpv";
		ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(strSQL);
		int id_inserito=0;
		try {
            
			while (res.next()) {
				id_inserito = res.getInt("@@identity");
							}

		} catch (Exception e) {
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			e.printStackTrace();
		}
		Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
		setId(id_inserito);
		boolean ris_om2 = true;
		// A null or empty row set is skipped, and ris_om2 stays true.
		if (getInsieme_ro()!=null && getInsieme_ro().vettoreR.isEmpty()==false){
		// The results of every row are kept, so any failing row stops the commit.
		for (Iterator i2 = getInsieme_ro().vettoreR.iterator(); i2.hasNext();) {
			RigaOrdineViaggio ro = (RigaOrdineViaggio) i2.next();
			//associo la rigaFP con  il ro
		    ro.setId_fp(id_inserito);
			//inserisco eventualmente tutto il rigo ordine viaggio
		    if (ro.getId()==0){ ris_om2 = ro.inserisci(false) && ris_om2;}
			// aggiorno il ro con l'id della fattura
			ris_om2 = ro.fpv() && ris_om2;
		}
		}
		
		
		if (ris_om2==false){
			MyTrace.log.severe("Inserimento FPV non riuscito per modifica ro");
			Configurazioni.eccezione.gestisci("2.2", null);
			Configurazioni.getIstanza().connessione.rollback();
			return false;
		}
		//effettuo il trace
		String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query)" +
				" VALUES('" + MyDesktopWindow.profilo.id + "','mtra_fpv','" + getId() + "',NOW(),'INS','" + sqlTesto(query_ins) + "')";
		boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);

		// se è andato tutto bene ed il metodo era da solo blocco e ritorno
		// true
		if (r_trace == false) {
			MyTrace.log.severe("Inserimento mtra_fpv non riuscito per trace");
			Configurazioni.eccezione.gestisci("2.3", null);
			Configurazioni.getIstanza().connessione.rollback();
			return false;
		}
		if (da_solo) {
			Configurazioni.getIstanza().connessione.commit();
		}
		return true;
	}
	
	/**
	 * Updates the invoice, detaches or deletes the removed rows, re-links the current rows and
	 * writes a trace row. Unlike the insert, it needs both r and insieme_ro to be non-null.
	 */
	public boolean modifica(boolean da_solo){
		// inizio la trasazione
		if (da_solo) {
			Configurazioni.getIstanza().connessione.start_transaction();
		}
		boolean res_registro = getR().modificaRegistrazione(false);
		if (res_registro == false) {
			MyTrace.log.severe("Modifica FPV non riuscito per Registrazione");
			Configurazioni.eccezione.gestisci("2.2", null);
			Configurazioni.getIstanza().connessione.rollback();
			return false;
		}
		
		
		
		//modifico la fattura
		String query_mod = "UPDATE mtra_fpv SET  numero_fattura='" + sqlTesto(String.valueOf(getN_fat())) + "', "+
				" data_fattura='" + sqlTesto(String.valueOf(getData_fat())) + "', " +
				" anno_fattura='" + getAnno_fat() + "',  "+
				" numero_nc='" + sqlTesto(String.valueOf(getN_nc())) + "', "+
				" data_nc='" + sqlTesto(String.valueOf(getData_nc())) + "', "+
				" anno_nc='" + getAnno_nc() + "',  "+
				" id_anagrafica='" + getId_a_fornitore() + "', "+
				" descrizione='" + sqlTesto(getDescrizione())  + "' "+
				" WHERE idFpv='" + getId() + "'";

				boolean r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
				if (r_mod == false) {
					MyTrace.log.severe("Modifica mtra_fpv non riuscita");
					Configurazioni.eccezione.gestisci("3.2", null);
					Configurazioni.getIstanza().connessione.rollback();
					return false;
				}
				//se ho righe le elimino
				 boolean ris_om = true;
				// Rows with id 0 were never stored, so they are skipped. When the invoice has a
				// credit-note number the removed rows are deleted outright; otherwise they are
				// only detached by setting id_fp to 0.
				if (getInsieme_ro_da_eliminare()!=null && getInsieme_ro_da_eliminare().vettoreR.isEmpty()==false){
				for (Iterator i2 = getInsieme_ro_da_eliminare().vettoreR.iterator(); i2.hasNext();) {
					RigaOrdineViaggio ro = (RigaOrdineViaggio) i2.next();
					//se la riga ha l'id > 0
					if (ro.getId()!=0) {
						//se c'è la fattura nota credito
						if (getN_nc() != null && !getN_nc().equals("")) {
							//elimino la riga
							 ris_om = ro.elimina() && ris_om;
						} else {
							//altrimenti rendo l'id_fp = 0
							ro.setId_fp(0);
							// e lo setto con il ro
					        ris_om = ro.fpv() && ris_om;
						}	
					}
					
				}
			}
			 // As in the insert, every row's outcome is checked.
			 if (ris_om==false){
					MyTrace.log.severe("Modifica mtra_fpv non riuscita per eliminazione righe");
					Configurazioni.eccezione.gestisci("3.2", null);
					Configurazioni.getIstanza().connessione.rollback();
					return false;
				}
				 
				boolean ris_om2 = true;
				// New rows (id 0) are inserted first so that fpv() has a stored row to update.
				for (Iterator i = getInsieme_ro().vettoreR.iterator(); i.hasNext();) {
					RigaOrdineViaggio ro = (RigaOrdineViaggio) i.next();
					//se la riga ha l'id == 0
					if (ro.getId()==0) {
						//inserisco la riga
						ris_om2 = ro.inserisci(false) && ris_om2;
					}
					//associo la rigaFP con  il ro
					ro.setId_fp(getId());
				    // e lo setto con il ro
				    ris_om2 = ro.fpv() && ris_om2;
				}
				
				if (ris_om2==false){
					MyTrace.log.severe("Modifica mtra_fpv non riuscita per fpv righe");
					Configurazioni.eccezione.gestisci("3.2", null);
					Configurazioni.getIstanza().connessione.rollback();
					return false;
				}
				
				//effettuo il trace
				String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query)" +
						" VALUES('" + MyDesktopWindow.profilo.id + "','mtra_fpv','" + getId() + "',NOW(),'MOD','" + sqlTesto(query_mod) + "')";
				boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);

				// se è andato tutto bene ed il metodo era da solo blocco e ritorno
				// true
				if (r_trace == false) {
					MyTrace.log.severe("Modifica mtra_fpv non riuscita per trace");
					Configurazioni.eccezione.gestisci("3.3", null);
					Configurazioni.getIstanza().connessione.rollback();
					return false;
				}
				if (da_solo) {
					Configurazioni.getIstanza().connessione.commit();
				}
				return true;
	}
	
	
	
	 /**
	 * Carica il fornitore, le righe ordine viaggio collegate e, se presente, la registrazione.
	 */
	public void seleziona_dettagli() {
		
	    Anagrafica f=new Anagrafica();
		f.seleziona_da_id(getId_a_fornitore());
		 f.seleziona_dettagli();
		//setto il fornitore
		setA_fornitore(f);
		setInsieme_ro(new InsiemeRigheOrdineViaggio());
		InsiemeRigheOrdineViaggio i_ro=new InsiemeRigheOrdineViaggio();
		//fetto l'insieme di righe ordine viaggio dettagliato
		String w=" WHERE id_fp='"+getId()+"'";
		i_ro.caricamento(w,"");
		setInsieme_ro(i_ro);
		
		//setto le registrazioni
		//se ho passato l'id della registrazione
		if (getId_registro()!=0){
		//fetto l'insieme di registrazione
		//seleziono dettagli della registrazione
		String w2 = " WHERE idRegistro=" + getId_registro();
		
		InsiemeRegistrazioni ir = new InsiemeRegistrazioni();
		ir.caricamento_veloce(w2, "");
		Registrazione r = new Registrazione();
		r=(Registrazione) ir.vettoreRegistrazioni.elementAt(0);
		setR(r);
		getR().selezionaDati();
		
		}
		
	}
	
	
	/**
	 * Cell text for the table column col, in the order of the column headers. Numbers are shown as
	 * number/year, and empty numbers or a year of 0 show as blank. Column 6 puts "F" in front of
	 * the supplier code, so a null code shows as "Fnull".
	 */
	Object getColValue(int col) {
		String retVal = "";
		switch (col) {
		case 0:
			if (getN_fat()!=null && getN_fat().equals("")==false){
				
				retVal =getN_fat()+"/"+getAnno_fat();
			}else{
				retVal = "";
			}
			break;
		case 1:
			if (getAnno_fat() != 0){
				retVal =""+getAnno_fat();
			}else{
				retVal = "";
			}
			break;
		case 2:
			retVal=fda.gira_data(getData_fat());
			break;
		case 3:
			if (getN_nc()!=null && getN_nc().equals("")==false){
				
				retVal =getN_nc()+"/"+getAnno_nc();
			}else{
				retVal = "";
			}
			break;
		case 4:
			if (getAnno_nc() != 0){	
				retVal =""+getAnno_nc();
			}else{
				retVal = "";
			}
			break;
		case 5:
			retVal=fda.gira_data(getData_nc());
			break;
			
		case 6:
			retVal =  "F"+getCodice_fornitore();
			break;	
			
		case 7:
			retVal =  getRagione_sociale();
			break;
		case 8:
			retVal =  getDescrizione();
			break;	
		default:
			retVal = "";
			break;
		}

		return retVal;
	}

}
