package magazzino.fpIN;

import tellebex.configurazioni.Configurazioni;
import tellebex.primanota.Registrazione;

import java.util.Iterator;

import magazzino.movimenti.InsiemeMovimentiMagazzino;
import magazzino.movimenti.MovimentoMagazzino;

import utils.MyTrace;

/**
 * Pairs one registration with the warehouse movements it carries: insieme_om holds the movements
 * to save and insieme_om_da_el those to delete on update.
 */
public class FPIn 
{

	
	Registrazione  r=new Registrazione();
	
	InsiemeMovimentiMagazzino insieme_om=new InsiemeMovimentiMagazzino();	
	InsiemeMovimentiMagazzino insieme_om_da_el=new InsiemeMovimentiMagazzino();	
	
	 
	 //GETTER E SETTER	 
	public Registrazione getR() {
		return r;
	}


	public void setR(Registrazione r) {
		this.r = r;
	}


	public InsiemeMovimentiMagazzino getInsieme_om() {
		return insieme_om;
	}


	public void setInsieme_om(InsiemeMovimentiMagazzino insieme_om) {
		this.insieme_om = insieme_om;
	}
	
	

	public InsiemeMovimentiMagazzino getInsieme_om_da_el() {
		return insieme_om_da_el;
	}


	public void setInsieme_om_da_el(InsiemeMovimentiMagazzino insieme_om_da_el) {
		this.insieme_om_da_el = insieme_om_da_el;
	}


	//inserisce registrazione e om collegati (se da_solo e' true gestisce da se' la transazione, altrimenti risponde alla transazione esterna)
		public boolean inserisci(boolean da_solo)
		{
			// When da_solo is false, the caller owns the transaction, and this method only rolls
			// back on failure.
			if (da_solo)
				Configurazioni.getIstanza().connessione.start_transaction();
			
			//SALVO REGISTRO
			boolean res_registro=true;
			// A null registration is skipped here, but the movement loops below still read getR(),
			// so r must be set whenever there are movements.
			if (getR()!=null)
				res_registro=getR().inserisciRegistrazione(false); //passo false in modo da rispondere solo alla transazione piu esterna
			
			// Any failure rolls back the whole transaction before reporting, so nothing already
			// written in it is kept.
			if (!res_registro)
			{	
				Configurazioni.getIstanza().connessione.rollback();
				MyTrace.log.severe("Inserimento FP  non riuscito PER REGISTRO");
				Configurazioni.eccezione.gestisci("2.2", null);
				return false;
			}	
						
			//SALVO OM
			if ((getInsieme_om()!=null) && !(getInsieme_om().vettoreOM.isEmpty() ))
			{	
				Iterator i=getInsieme_om().vettoreOM.iterator();
				while (i.hasNext())
				{	
					MovimentoMagazzino om=(MovimentoMagazzino) i.next();
					
					//integro campi di movimento di magazzino che devo prendere da registrazione
					om.setId_registro_f_in(getR().getIdregistro());
					// The registration is saved first so that its id and document date exist to be
					// copied onto every movement.
					om.setData_movimento(getR().getData_doc());
					
					boolean ris_om=om.inserisci(false);
					if (!ris_om)
					{	
						MyTrace.log.severe("Inserimento DDI non riuscito per oggetto magazzino");
						Configurazioni.eccezione.gestisci("2.2", null);
						Configurazioni.getIstanza().connessione.rollback();
						return false;
					}	
						
					//modifico articolo
					om.getA().setUltimo_costo_acquisto(om.getCosto_di_acquisto());
					boolean ris_articolo=om.getA().modificaArticolo(false);
					if (!ris_articolo)
					{	
						MyTrace.log.severe("Inserimento DDI non riuscito per aggiornamento ultimo prezzo articolo");
						Configurazioni.eccezione.gestisci("2.2", null);
						Configurazioni.getIstanza().connessione.rollback();
						return false;
					}	
				}	
			}	
			
			// Commit only when this method opened the transaction. Otherwise the caller decides.
			if (da_solo) //se da_solo della transazione in commit
				Configurazioni.getIstanza().connessione.commit();
			
			return true;
		}
	

		//modifica registrazione e om collegati, eliminando gli om da eliminare (se da_solo e' true gestisce da se' la transazione,
		//altrimenti risponde alla transazione esterna)
		public boolean modifica(boolean da_solo)
		{
			// Same transaction rule as inserisci: the caller commits when da_solo is false.
			if (da_solo)
				Configurazioni.getIstanza().connessione.start_transaction();
			
			//SALVO REGISTRO
			boolean res_registro=true;
			if (getR()!=null)
				res_registro=getR().modificaRegistrazione(false); //passo false in modo da rispondere solo alla transazione piu esterna
						
			if (!res_registro)
			{	
				Configurazioni.getIstanza().connessione.rollback();
				MyTrace.log.severe("Modifica ddi  non riuscito per registrazione");
				Configurazioni.eccezione.gestisci("2.2", null);
				return false;
			}	
			
			//ELIMINO OM_DA_EL
			if ((getInsieme_om_da_el()!=null) && !(getInsieme_om_da_el().vettoreOM.isEmpty() ))
			{	
				// Deletions run before saves, so a movement listed in both sets ends up saved
				// again.
				Iterator i=getInsieme_om_da_el().vettoreOM.iterator();
				while (i.hasNext())
				{	
					MovimentoMagazzino om_da_el=(MovimentoMagazzino) i.next();
						
					boolean res_el=om_da_el.elimina(false);
					if (!res_el)
					{	
						MyTrace.log.severe("Modifica DDT non riuscita per eliminazione om");
						Configurazioni.eccezione.gestisci("3.2", null);
						Configurazioni.getIstanza().connessione.rollback();
						return false;
					}	
					
				}	
			}
					
			//SALVO OM
			boolean res_om=true;
			boolean res_a=true;
			// Unlike inserisci, insieme_om is not null-checked here, so it must be set before
			// calling.
			Iterator i=getInsieme_om().vettoreOM.iterator();
			while (i.hasNext())
			{	
				MovimentoMagazzino om=(MovimentoMagazzino) i.next();
				
				//integro campi di movimento di magazzino che devo prendere da registrazione
				om.setId_registro_f_in(getR().getIdregistro());
				om.setData_movimento(getR().getData_doc());
				
				// An id of 0 marks a movement not yet in the database, so it is inserted. Any
				// other id is updated.
				if (om.getId()==0)
				{	
					//inserisco
					res_om=om.inserisci(false);
					if (!res_om)
					{	
						MyTrace.log.severe("Modifica DDI non riuscita per om");
						Configurazioni.eccezione.gestisci("3.2", null);
						Configurazioni.getIstanza().connessione.rollback();
						return false;
					}	
					
					//modifico articolo
					om.getA().setUltimo_costo_acquisto(om.getCosto_di_acquisto());
					res_a=om.getA().modificaArticolo(false);
					if (!res_a)
					{	
						MyTrace.log.severe("Modifica DDI non riuscita per ultimo costo acquisto");
						Configurazioni.eccezione.gestisci("3.2", null);
						Configurazioni.getIstanza().connessione.rollback();
						return false;
					}	
				}	
				else
				{		
					//modifico
					res_om=om.modifica(false);
					if (!res_om)
					{	
						MyTrace.log.severe("Modifica DDI non riuscita per om");
						Configurazioni.eccezione.gestisci("3.2", null);
						Configurazioni.getIstanza().connessione.rollback();
						return false;
					}		
					
					//modifico articolo
					om.getA().setUltimo_costo_acquisto(om.getCosto_di_acquisto());
					res_a=om.getA().modificaArticolo(false);
					if (!res_a)
					{	
						MyTrace.log.severe("Modifica DDI non riuscita per ultimo costo acquisto");
						Configurazioni.eccezione.gestisci("3.2", null);
						Configurazioni.getIstanza().connessione.rollback();
						return false;
					}
				}	
				
			}	
	
			//FINE MODIFICA OM	
			
			if (da_solo) //se da_solo della transazione in commit
				Configurazioni.getIstanza().connessione.commit();
			
			return true;
		}




		//carico i dati della registrazione e i movimenti di magazzino collegati
		public void seleziona_dettagli()
		{
			//seleziono dati della registrazione
			getR().selezionaDati();
			
			//seleziono movimenti
			setInsieme_om(new InsiemeMovimentiMagazzino());
			InsiemeMovimentiMagazzino i_om=new InsiemeMovimentiMagazzino();
			// Loads only the movements of this registration that are not yet linked to an outgoing
			// document row or outgoing invoice row.
			String where=" WHERE id_registro_f_in='"+getR().getIdregistro()+"'" + " and (id_riga_doc_out=0 or id_riga_doc_out is null) and (id_riga_f_out=0 or id_riga_f_out is null) ";
			i_om.caricamento_vista(where, "");
			setInsieme_om(i_om);
			
			
			
		}


		//RITORNA VALORE COLONNA col PER LA TABELLA 
		public Object getColValueFPIn(int col)
		{	
			 String retVal = "";
			 
					// Only columns 0 to 4 have content. Columns 5 to 9, and any other index, give
					// an empty string.
					switch(col) 
					{
						//colonna 1
					 	case 0 : retVal = ""+getR().getData_docIt(); break;			 	
					 	case 1 : retVal = ""+getR().getNum_doc()+"/"+getR().getAnno_doc(); break;
					 	case 2 : retVal = ""+getR().getNum_reg()+"/"+getR().getAnno_reg(); break;
					 	// The counterpart code and name are shown only when the type is F or C.
					 	// Any other type gives an empty cell.
					 	case 3 : if (getR().getTipo_cf().equals("F")||getR().getTipo_cf().equals("C")) retVal = ""+getR().getTipo_cf()+getR().getCodice_cf(); else retVal = ""; break;
					 	case 4 : if (getR().getTipo_cf().equals("F")||getR().getTipo_cf().equals("C")) retVal = ""+getR().getRagione_sociale_cf(); else retVal = ""; break;
					 	
					 	case 5 : retVal = ""; break;
					 	case 6 : retVal = ""; break;
					 	case 7 : retVal = ""; break;
					 	case 8 : retVal = ""; break;
					 	case 9 : retVal = ""; break;
					} 
					return retVal;
		}
		
		
		
}
