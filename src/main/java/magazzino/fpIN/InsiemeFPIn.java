package magazzino.fpIN;

import tellebex.configurazioni.Configurazioni;
import tellebex.primanota.InsiemePNRiga;
import tellebex.primanota.InsiemeRegistrazioni;
import tellebex.primanota.Registrazione;

import java.util.ArrayList;
import java.util.Iterator;

import utils.MyTrace;

/**
 * A set of incoming invoices built on top of the loaded registrations, one FPIn for each
 * registration.
 */
public class InsiemeFPIn extends InsiemeRegistrazioni
{
	public ArrayList<FPIn> vettore_fp=new ArrayList<FPIn>();
	
	public InsiemePNRiga righe_gestione_da_eliminare=new InsiemePNRiga(); 						
	 

	
	/**
	 * int caricamento(String where, String order_by)
	 * @param where
	 * @param order_by
	 * @return numero di FP caricate
	 * Metodo che mi carica dal database l'elenco FP
	 */
	public int caricamento(String where, String order_by)
	{
		//chiamo caricamento veloce che carica il vettore registrazioni quindi creo elenco delle FP
		super.caricamento_veloce(where, order_by);
		
		// vettore_fp is emptied first, so each call lists only the registrations just loaded.
		vettore_fp.clear();
		Iterator i=vettoreRegistrazioni.iterator();
		while (i.hasNext())
		{	
			Registrazione r=(Registrazione) i.next();
			FPIn ddt=new FPIn();
			ddt.setR(r);
			vettore_fp.add(ddt);
		}	
		
		// Returns the size of vettore_fp, the invoices loaded by this call.
		return vettore_fp.size();
	}


	
	


	/*-------------------------------------------------------------------------*
	 * INSERIMENTO/MODIFICA OGGETTI SUCCESSIVI ALLA CREAZIONE REGISTRO PRINCIPALE
	 *-------------------------------------------------------------------------*/
	//MODIFICA DI TUTTE LE FP DI VETTORE_FP----------------------------------------------------------------------
	public boolean modifica(boolean da_solo)
	{
		if (da_solo)
			Configurazioni.getIstanza().connessione.start_transaction();
		
		// Every invoice is saved inside one transaction. The first failure rolls back all of them
		// and stops the loop.
		Iterator j=vettore_fp.iterator();
		while (j.hasNext())
		{	
			FPIn doc=(FPIn) j.next();
				
			// false lets this method, or its caller, own the commit.
			boolean res=doc.modifica(false);
			
			if (!res)
			{	
				Configurazioni.getIstanza().connessione.rollback();
				MyTrace.log.severe("Inserimento doc non riuscito");
				Configurazioni.eccezione.gestisci("2.3",null);
				return false;
			}	
			
		}	
		
	
		if (da_solo)
			Configurazioni.getIstanza().connessione.commit();
		
		return true;	
	}
	
	
	
	
	
	
	
	
	
	
}
