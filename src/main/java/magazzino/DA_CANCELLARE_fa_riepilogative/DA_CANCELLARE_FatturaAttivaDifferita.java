/*
 * Links the wrapped invoice fa to its DDU records and to the warehouse items of those records, and
 * saves the invoice and its records together. inserisciFAD and modificaFAD first save the invoice,
 * then stamp each linked DDU with type FAR and the invoice's register id, destination, description
 * and registry id; modificaFAD also sets register id 0 on the records to be detached. The da_solo
 * flag decides whether these methods open and commit their own transaction or work inside the
 * caller's. seleziona_dettagli reloads records and items by register id, and getColValue supplies
 * the cells of DA_CANCELLARE_FADiffTableModel.
 */
package magazzino.DA_CANCELLARE_fa_riepilogative;

import tellebex.DA_CANCELLARE_fatturazione.DA_CANCELLARE_FatturaAttiva;
import tellebex.configurazioni.Configurazioni;

import java.util.Iterator;

import magazzino.DA_CANCELLARE_ddu.DA_CANCELLARE_DDU;
import magazzino.DA_CANCELLARE_ddu.DA_CANCELLARE_InsiemeDDU;
import magazzino.magazzino.DA_CANCELLARE_InsiemeOggettiMagazzino;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;
import utils.Performance;

public class DA_CANCELLARE_FatturaAttivaDifferita {

	private int id;
	private  DA_CANCELLARE_FatturaAttiva fa=new DA_CANCELLARE_FatturaAttiva();
	/**
	 * Filled by seleziona_dettagli with the items whose id_ddu matches one of the records in
	 * i_ddu, plus those with id_ddi=0.
	 */
	private DA_CANCELLARE_InsiemeOggettiMagazzino insieme_om;
	/**
	 * Records linked to the invoice; inserisciFAD iterates it without a null check, so it must be
	 * set before that call.
	 */
	private DA_CANCELLARE_InsiemeDDU i_ddu;
	/**
	 * Records that modificaFAD detaches from the invoice by setting their id_registro to 0.
	 */
	private DA_CANCELLARE_InsiemeDDU insieme_ddu_da_dissaldare;
	private Funzioni f=new Funzioni();
	private FunzioniDate fda=new FunzioniDate();
	public   String codice_cliente;
	public   String ragione_cliente;

	public DA_CANCELLARE_FatturaAttivaDifferita(){
		
		setFa(new DA_CANCELLARE_FatturaAttiva());
	}
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public DA_CANCELLARE_FatturaAttiva getFa() {
		return fa;
	}

	public void setFa(DA_CANCELLARE_FatturaAttiva fa) {
		this.fa = fa;
	}

	public DA_CANCELLARE_InsiemeOggettiMagazzino getInsieme_om() {
		return insieme_om;
	}

	public void setInsieme_om(DA_CANCELLARE_InsiemeOggettiMagazzino insieme_om) {
		this.insieme_om = insieme_om;
	}

	public DA_CANCELLARE_InsiemeDDU getI_ddu() {
		return i_ddu;
	}

	public void setI_ddu(DA_CANCELLARE_InsiemeDDU i_ddu) {
		this.i_ddu = i_ddu;
	}

	public DA_CANCELLARE_InsiemeDDU getInsieme_ddu_da_dissaldare() {
		return insieme_ddu_da_dissaldare;
	}

	public void setInsieme_ddu_da_dissaldare(DA_CANCELLARE_InsiemeDDU insieme_ddu_da_dissaldare) {
		this.insieme_ddu_da_dissaldare = insieme_ddu_da_dissaldare;
	}
	public   String getCodice_cliente() {
		return codice_cliente;
	}

	public   void setCodice_cliente(String codice_cliente) {
		this.codice_cliente = codice_cliente;
	}

	public   String getRagione_cliente() {
		return ragione_cliente;
	}

	public   void setRagione_cliente(String ragione_cliente) {
		this.ragione_cliente = ragione_cliente;
	}

	public boolean inserisciFAD(boolean da_solo){

		new Performance("INSERISCI FA DIFFERITA");
		boolean res_fa=true;
		boolean res_ddu=true;

		// With da_solo true the method owns the transaction; with false the caller must have
		// opened one and must commit it.
		if(da_solo==true){

			Configurazioni.getIstanza().connessione.start_transaction();
		}

		res_fa=getFa().inserisciFA(false);
		if(res_fa==false){
			// rollback is called even when da_solo is false, so the caller's open transaction is
			// rolled back too.
			Configurazioni.getIstanza().connessione.rollback();
			MyTrace.log.severe("Inserimento FA non riuscito ");
			Configurazioni.eccezione.gestisci("2.3", null);
			return false;
		}

		//aggiorno i ddu collegati impostando tipo FAR e l'id registro della fattura
		
			Iterator i=getI_ddu().vettoreDDU.iterator();
			while(i.hasNext()){
				DA_CANCELLARE_DDU ddu=(DA_CANCELLARE_DDU)i.next();
				ddu.setTipo_ddu("FAR");
				// Read after inserisciFA has run, so each record gets the register id the invoice
				// holds once it has been saved.
				ddu.setId_registro(getFa().getFa_come_registrazione().getIdregistro());
				ddu.setDestinazione(getFa().getDestinazione());
				ddu.setDescrizione(getFa().getDescrizione());
				ddu.setId_anagrafica(getFa().getId_anagrafica());
				// The update sits before the && so every record is saved even after an earlier
				// failure; res_ddu only remembers whether any update failed.
				res_ddu=ddu.modificaDDU(false) && res_ddu;
			} 
			
			if(res_ddu==false){
				Configurazioni.getIstanza().connessione.rollback();
				MyTrace.log.severe("Inserimento FA non riuscito ");
				Configurazioni.eccezione.gestisci("2.3", null);
				return false;
			}
		
		if(da_solo){
			Configurazioni.getIstanza().connessione.commit();
		}

		return true;
	}

	public boolean modificaFAD(boolean da_solo){

		boolean res_fa=true;
		boolean res_ddu=true;
		boolean ris_ddu=true;

		if(da_solo){
			Configurazioni.getIstanza().connessione.start_transaction();
		}

		res_fa=getFa().modificaFA(false);
		if(res_fa==false){
			Configurazioni.getIstanza().connessione.rollback();
			MyTrace.log.severe("Inserimento FA non riuscito ");
			Configurazioni.eccezione.gestisci("2.3", null);
			return false;
		}

		//aggiorno i ddu collegati impostando l'id registro della fattura,
		//oppure riportando l'id_registro a 0 per i ddu da dissaldare.
		if(getI_ddu()!=null){
			if(!getI_ddu().vettoreDDU.isEmpty()){
				Iterator i=getI_ddu().vettoreDDU.iterator();
				while(i.hasNext()){
					DA_CANCELLARE_DDU ddu=(DA_CANCELLARE_DDU)i.next();
					ddu.setTipo_ddu("FAR");
					ddu.setId_registro(getFa().getFa_come_registrazione().getIdregistro());
					ddu.setDestinazione(getFa().getDestinazione());
					ddu.setDescrizione(getFa().getDescrizione());
					ddu.setId_anagrafica(getFa().getId_anagrafica());
					res_ddu=ddu.modificaDiff(false) && res_ddu;
				}
			}
		}
		if(res_ddu==false){
			Configurazioni.getIstanza().connessione.rollback();
			MyTrace.log.severe("Inserimento FA non riuscito per ddu ");
			Configurazioni.eccezione.gestisci("2.3", null);
			return false;
		}
		if(getInsieme_ddu_da_dissaldare()!=null){
			if(!getInsieme_ddu_da_dissaldare().vettoreDDU.isEmpty()){
				Iterator i=getInsieme_ddu_da_dissaldare().vettoreDDU.iterator();
				while(i.hasNext()){
					DA_CANCELLARE_DDU ddu=(DA_CANCELLARE_DDU)i.next();
					// With register id 0 the record no longer matches the id_registro filter that
					// seleziona_dettagli uses, so it drops out of this invoice.
					ddu.setId_registro(0);
					ris_ddu=ddu.modificaDiff(false) && ris_ddu;
				}
			}
		}  
		if(ris_ddu==false){
			Configurazioni.getIstanza().connessione.rollback();
			MyTrace.log.severe("Inserimento FA non riuscito per ddu da dissaldare ");
			Configurazioni.eccezione.gestisci("2.3", null);
			return false;
		}

		if(da_solo){
			Configurazioni.getIstanza().connessione.commit();
		}
		return true;
	}


	public void seleziona_dettagli(){

		getFa().seleziona_dettagli();

		DA_CANCELLARE_InsiemeDDU i_ddu_temp=new DA_CANCELLARE_InsiemeDDU();
		//carico i ddu con l'id registro della fattura
		String where=" where mmag_ddu.id_registro="+getFa().getFa_come_registrazione().getIdregistro();
		i_ddu_temp.caricamento(where, "");
		setI_ddu(i_ddu_temp);
		
		setInsieme_om(new DA_CANCELLARE_InsiemeOggettiMagazzino());
		DA_CANCELLARE_InsiemeOggettiMagazzino i_om=new DA_CANCELLARE_InsiemeOggettiMagazzino();
		Iterator i= getI_ddu().vettoreDDU.iterator();
		// One "OR id_ddu=" term is added per record: ids 4 and 9 give " WHERE 1 AND ( id_ddi=0 OR
		// id_ddu=4 OR id_ddu=9 )"; with no records only the id_ddi=0 term remains.
		String w=" WHERE 1 AND ( id_ddi=0 ";
		while(i.hasNext()){
			DA_CANCELLARE_DDU ddu_temp=(DA_CANCELLARE_DDU)i.next();
			//aggiungo il ddu al filtro degli oggetti di magazzino
			w=w+"OR id_ddu="+ddu_temp.getId()+" ";
			
		}
		w=w+")";
		i_om.caricamento(w, "");
		setInsieme_om(i_om);
		
	}
	
	/**
	 * Column 0 joins number, codifica and year, so number 12 with codifica B and year Y gives "12
	 * B/Y"; column 1 is the emission date passed through gira_data; any column outside 0 to 3
	 * gives "".
	 */
	Object getColValue(int col) {
		String retVal = "";
		switch (col) {
		case 0:
			retVal = getFa().getNumero()+" "+getFa().getCodifica()+"/"+getFa().getAnno();
			break;
		case 1:
			retVal = fda.gira_data(getFa().getData_emissione());
			break;
		case 2:
			retVal = getFa().getRagione_sociale();
			break;
		case 3:
			retVal = getFa().getDescrizione();
			break;		
		default:
			retVal = "";
			break;
		}
		return retVal;
	}

}
