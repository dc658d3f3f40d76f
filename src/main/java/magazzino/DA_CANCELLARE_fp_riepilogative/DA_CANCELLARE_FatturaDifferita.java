/*
 * Holds one deferred supplier invoice with the registration, delivery documents (DDI) and
 * warehouse objects tied to it, and saves or loads them as a unit. inserisciFPD and modificaFD
 * save the registration first, then stamp the invoice's number, year, date and registro id onto
 * each linked DDI, then save the warehouse objects. Each stops and rolls back at the first stage
 * that fails. seleziona_dettagli rebuilds these objects from the stored supplier id and
 * id_registro, and getColValue formats the four columns used by the table model.
 */
package magazzino.DA_CANCELLARE_fp_riepilogative;

import anagrafiche.clienti_fornitori.Anagrafica;

import fenvovio.das.InsiemeDAS;

import tellebex.configurazioni.Configurazioni;
import tellebex.primanota.InsiemeRegistrazioni;
import tellebex.primanota.Registrazione;

import java.util.Iterator;

import magazzino.DA_CANCELLARE_ddi.DA_CANCELLARE_DDI;
import magazzino.DA_CANCELLARE_ddi.DA_CANCELLARE_InsiemeDDI;
import magazzino.magazzino.DA_CANCELLARE_InsiemeOggettiMagazzino;
import magazzino.magazzino.DA_CANCELLARE_OggettoMagazzino;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;
import utils.Performance;

public class DA_CANCELLARE_FatturaDifferita {
	private String descrizione;
	private String data_fat;
	private String data_fat_it;
	private String codice_fornitore;
	private String ragione_fornitore;
	private String n_fat;
	private int id_afornitore;
	private int anno_fat;
	private int id_registro;
	private DA_CANCELLARE_InsiemeOggettiMagazzino insieme_om;
	/**
	 * DDIs linked to this invoice; the invoice's number, year, date and registro id are copied
	 * onto each one when it is saved.
	 */
	private DA_CANCELLARE_InsiemeDDI i_ddi;
	/**
	 * DDIs to detach in modificaFD; their invoice fields are reset there.
	 */
	private DA_CANCELLARE_InsiemeDDI insieme_ddi_da_dissaldare;
	private InsiemeDAS i_das;
	private InsiemeDAS insieme_das_da_dissaldare;
	private Anagrafica afornitore;
	private Registrazione r;
	private Funzioni f=new Funzioni();
	private FunzioniDate fda=new FunzioniDate(); 
	
	public DA_CANCELLARE_FatturaDifferita(){
		
	}

	
	public String getDescrizione() {
		return descrizione;
	}

	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}

	/**
	 * Computed from data_fat on each call, the same way as column 1 of getColValue.
	 */
	public String getData_fat_it() {
		return fda.gira_data(data_fat);
	}

	public Anagrafica getAfornitore() {
		return afornitore;
	}

	public void setAfornitore(Anagrafica afornitore) {
		this.afornitore = afornitore;
	}

	public int getId_afornitore() {
		return id_afornitore;
	}

	public void setId_afornitore(int id_afornitore) {
		this.id_afornitore = id_afornitore;
	}

	public int getAnno_fat() {
		return anno_fat;
	}

	public void setAnno_fat(int anno_fat) {
		this.anno_fat = anno_fat;
	}

	public String getData_fat() {
		return data_fat;
	}

	public void setData_fat(String data_fat) {
		this.data_fat = data_fat;
	}

	public String getN_fat() {
		return n_fat;
	}

	public void setN_fat(String n_fat) {
		this.n_fat = n_fat;
	}

	public DA_CANCELLARE_InsiemeOggettiMagazzino getInsieme_om() {
		return insieme_om;
	}

	public void setInsieme_om(DA_CANCELLARE_InsiemeOggettiMagazzino insieme_om) {
		this.insieme_om = insieme_om;
	}

	public Registrazione getR() {
		return r;
	}

	public void setR(Registrazione r) {
		this.r = r;
	}

	public int getId_registro() {
		return id_registro;
	}

	public void setId_registro(int id_registro) {
		this.id_registro = id_registro;
	}

	
	public DA_CANCELLARE_InsiemeDDI getI_ddi() {
		return i_ddi;
	}

	public void setI_ddi(DA_CANCELLARE_InsiemeDDI i_ddi) {
		this.i_ddi = i_ddi;
	}

	public DA_CANCELLARE_InsiemeDDI getInsieme_ddi_da_dissaldare() {
		return insieme_ddi_da_dissaldare;
	}

	public void setInsieme_ddi_da_dissaldare(
			DA_CANCELLARE_InsiemeDDI insieme_ddi_da_dissaldare) {
		this.insieme_ddi_da_dissaldare = insieme_ddi_da_dissaldare;
	}

	public InsiemeDAS getI_das() {
		return i_das;
	}

	public void setI_das(InsiemeDAS i_das) {
		this.i_das = i_das;
	}

	public InsiemeDAS getInsieme_das_da_dissaldare() {
		return insieme_das_da_dissaldare;
	}

	public void setInsieme_das_da_dissaldare(InsiemeDAS insieme_das_da_dissaldare) {
		this.insieme_das_da_dissaldare = insieme_das_da_dissaldare;
	}

	public String getCodice_fornitore() {
		return codice_fornitore;
	}

	public void setCodice_fornitore(String codice_fornitore) {
		this.codice_fornitore = codice_fornitore;
	}

	public String getRagione_fornitore() {
		return ragione_fornitore;
	}

	public void setRagione_fornitore(String ragione_fornitore) {
		this.ragione_fornitore = ragione_fornitore;
	}

	/**
	 * With da_solo true this method opens and commits its own transaction; with false the caller
	 * owns it. On any failure it rolls the connection back whatever da_solo is, reports code 2.2
	 * and returns false, so the stages after the failing one never run.
	 */
	public boolean inserisciFPD(boolean da_solo){
		Performance pf= new Performance("INSERISCI FP DIFFERITA");
		if (da_solo)Configurazioni.getIstanza().connessione.start_transaction();
		boolean res_registro=true;
		boolean ris_ddi=true;
		boolean ris_om=true;
		// A null registration counts as success; the DDIs then keep the invoice's own id_registro.
		if (this.getR()!=null) res_registro=this.getR().inserisciRegistrazione(false);
		if(!res_registro){
			MyTrace.log.severe("Inserimento Fattura Differita non riuscito per egistrazione");
			Configurazioni.eccezione.gestisci("2.2", null);
			Configurazioni.getIstanza().connessione.rollback();
			return false;
		}
		else if ((this.getI_ddi()!=null)&&(!this.getI_ddi().vettoreDDI.isEmpty())){
			Iterator iteratore =this.getI_ddi().vettoreDDI.iterator();
			while(iteratore.hasNext()){
				// The &= operator does not short-circuit, so modifica_diff still runs on the later
				// DDIs after one has failed.
				DA_CANCELLARE_DDI d=(DA_CANCELLARE_DDI)iteratore.next();
				// Uses the idregistro of the registration saved just above when there is one, and
				// otherwise this invoice's id_registro, so the registration must be inserted first
				// for the DDIs to get a valid link.
				d.setId_registro(this.getR()!=null?this.getR().getIdregistro():this.getId_registro());
				d.setN_fat(""+this.getN_fat());
				d.setAnno_fat(this.getAnno_fat());
				d.setData_fat(this.getData_fat());
				// The results of all DDIs are combined, so an earlier failure is kept even after
				// a later success.
				ris_ddi&=d.modifica_diff(false);
			}

		}
		if (!ris_ddi){
			MyTrace.log.severe("Inserimento Fattura Differita non riuscito per modifica ddi");
			Configurazioni.eccezione.gestisci("2.2", null);
			Configurazioni.getIstanza().connessione.rollback();
			return false;
		}
		else if ((this.getInsieme_om()!=null)&&(!this.getInsieme_om().vettoreOM.isEmpty())){
			Iterator iteratore = this.getInsieme_om().vettoreOM.iterator();
			while (iteratore.hasNext()){
				DA_CANCELLARE_OggettoMagazzino om=(DA_CANCELLARE_OggettoMagazzino)iteratore.next();
				// As with the DDIs, every warehouse object's result decides the outcome.
				ris_om&=om.modificaOggettoInMagazzino(false);	
			}
		}
		if (!ris_om) {
			MyTrace.log.severe("Inserimento Fattura Differita non per om");
			Configurazioni.eccezione.gestisci("2.2", null);
			Configurazioni.getIstanza().connessione.rollback();
			return false;
		}
		// Without da_solo nothing is committed here, and the caller must commit.
		if (da_solo)Configurazioni.getIstanza().connessione.commit();
		return true;
	}
	
	/**
	 * Follows the same stages and transaction rule as inserisciFPD, with modificaRegistrazione in
	 * place of insertion. An extra stage between the linked DDIs and the warehouse objects
	 * detaches the DDIs in insieme_ddi_da_dissaldare.
	 */
	public boolean modificaFD(boolean da_solo){
		if (da_solo) Configurazioni.getIstanza().connessione.start_transaction();
		boolean res_registro=true;
		boolean ris_ddi=true;
		boolean ris_om=true;
		if (getR()!=null)res_registro=this.getR().modificaRegistrazione(false);
		if(!res_registro) {
			MyTrace.log.severe("Modifica Fattura Differita non riuscito per registrazione");
			Configurazioni.eccezione.gestisci("2.2", null);
			Configurazioni.getIstanza().connessione.rollback();
			return false; }
		if ((getI_ddi()!=null)&&(!getI_ddi().vettoreDDI.isEmpty())){
			Iterator iteratore = getI_ddi().vettoreDDI.iterator();
			while(iteratore.hasNext()){
				DA_CANCELLARE_DDI ddi=(DA_CANCELLARE_DDI)iteratore.next();
				ddi.setId_registro(getR()!=null?getR().getIdregistro():getId_registro());
				ddi.setN_fat(""+this.getN_fat());
				ddi.setAnno_fat(this.getAnno_fat());
				ddi.setData_fat(this.getData_fat());				
				ris_ddi&=ddi.modifica_diff(false);
			}
		}
		if (!ris_ddi) {
			MyTrace.log.severe("modifica Fattura Differita non riuscito per ddi");
			Configurazioni.eccezione.gestisci("2.2", null);
			Configurazioni.getIstanza().connessione.rollback();
			return false;
		}
		// Detached DDIs are saved with id_registro 0, an empty number, year 0 and a zero date,
		// which breaks their link to this invoice. ris_ddi is still true here, because a false
		// value would have returned above.
		if ((getInsieme_ddi_da_dissaldare()!=null)&&(!getInsieme_ddi_da_dissaldare().vettoreDDI.isEmpty())){
			Iterator iteratore = getInsieme_ddi_da_dissaldare().vettoreDDI.iterator();
			while (iteratore.hasNext()){
				DA_CANCELLARE_DDI ddi=(DA_CANCELLARE_DDI)iteratore.next();
				ddi.setId_registro(0);
				ddi.setN_fat("");
				ddi.setAnno_fat(0);
				ddi.setData_fat("0000-00-00");
				// Every DDI result is checked, so a failure on an earlier one is not lost.
				ris_ddi&=ddi.modifica_diff(false);
			}
			
		}
		if (!ris_ddi) {
			MyTrace.log.severe("modifica Fattura Differita non riuscito per ddi da dissaldare");
			Configurazioni.eccezione.gestisci("2.2", null);
			Configurazioni.getIstanza().connessione.rollback();
			return false;
		}
		if ((getInsieme_om()!=null)&&(!getInsieme_om().vettoreOM.isEmpty())){
			Iterator iteratore = this.getInsieme_om().vettoreOM.iterator();
			while (iteratore.hasNext()){
				DA_CANCELLARE_OggettoMagazzino om=(DA_CANCELLARE_OggettoMagazzino)iteratore.next();
				ris_om&=om.modificaOggettoInMagazzino(false);
			}
		}
		// This failure reports code 3.3 instead of 2.2, and the rollback comes before the log.
		if (!ris_om){
			Configurazioni.getIstanza().connessione.rollback();
			MyTrace.log.severe("Modifica Fdiff non riuscita per om");
			Configurazioni.eccezione.gestisci("3.3", null);
			return false;
		}
		if(da_solo) Configurazioni.getIstanza().connessione.commit();
		return true;
	}
	
	/**
	 * Loads the supplier from id_afornitore, then the registration and its data when id_registro
	 * is not 0, then the DDIs whose id_registro matches, then the warehouse objects of those DDIs,
	 * and replaces the current ones.
	 */
	public void seleziona_dettagli(){
		 Anagrafica f = new Anagrafica();
		 f.seleziona_da_id(this.getId_afornitore());
		 f.seleziona_dettagli();
		 this.setAfornitore(f);

		
		 if (this.getId_registro()!=0){
			 String w = " WHERE idRegistro="+this.getId_registro();
			 InsiemeRegistrazioni ir = new InsiemeRegistrazioni();
			 ir.caricamento_veloce(w, "");
			 Registrazione r = new Registrazione();
			 // Takes the first match, so a nonzero id_registro with no registration row makes
			 // elementAt throw.
			 r = (Registrazione) ir.vettoreRegistrazioni.elementAt(0);
			 r.selezionaDati();
			 this.setR(r);
		 }
		 DA_CANCELLARE_InsiemeDDI i_ddi_temp = new DA_CANCELLARE_InsiemeDDI();
		 // With id_registro 0 the query still runs and loads the DDIs whose id_registro is 0.
		 String where = " where id_registro="+this.getId_registro();
		 i_ddi_temp.caricamento( where, "");
		 this.setI_ddi(i_ddi_temp);
		 
		 this.setInsieme_om(new DA_CANCELLARE_InsiemeOggettiMagazzino());
		 DA_CANCELLARE_InsiemeOggettiMagazzino i_om = new DA_CANCELLARE_InsiemeOggettiMagazzino();
		Iterator iteratore = this.getI_ddi().vettoreDDI.iterator();
		// id_ddi=0 fa da condizione iniziale a cui accodare gli OR dei ddi
		String w=" WHERE 1 AND ( id_ddi=0 ";
		// Example: DDIs with ids 5 and 9 build " WHERE 1 AND ( id_ddi=0 OR id_ddi=5 OR id_ddi=9
		// )", and with no DDIs the filter is only id_ddi=0.
		while (iteratore.hasNext()){
			DA_CANCELLARE_DDI ddi_temp = (DA_CANCELLARE_DDI)iteratore.next();
			w+="OR id_ddi="+ddi_temp.getId()+" ";
		}
		w+=")";
		i_om.caricamento( w, "");
		this.setInsieme_om(i_om);
	}
	
	/**
	 * Package-private cell source for the table model. For example, n_fat "12", anno_fat 4, codice
	 * "17" and ragione "X" give "12/4" in column 0 and "F17 - X" in column 2. Column 1 passes
	 * data_fat through gira_data, and any column outside 0 to 3 gives an empty string.
	 */
	Object getColValue(int col){
		String retVal="";
		  switch(col){
		  case(0):retVal=getN_fat()+"/"+getAnno_fat();break;
		  case(1):retVal=fda.gira_data(getData_fat());break;
		  case(2):retVal=("F"+this.getCodice_fornitore()+" - "+this.getRagione_fornitore());break;
		  case(3):retVal=getDescrizione();break;
		  default: retVal="";}
		  return retVal;
	}

}
