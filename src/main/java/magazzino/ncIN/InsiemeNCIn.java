/*
 * Holds NCIn documents built over accounting registrations. caricamento loads the registrations
 * through the parent's caricamento_veloce and wraps each one in an NCIn. modifica saves all of
 * them inside one transaction and stops at the first failure.
 */
package magazzino.ncIN;

import tellebex.configurazioni.Configurazioni;
import tellebex.primanota.InsiemePNRiga;
import tellebex.primanota.InsiemeRegistrazioni;
import tellebex.primanota.Registrazione;

import java.util.ArrayList;
import java.util.Iterator;

import utils.MyTrace;

public class InsiemeNCIn extends InsiemeRegistrazioni {

	public ArrayList<NCIn> vettore_fp=new ArrayList<NCIn>();
	public InsiemePNRiga righe_gestione_da_eliminare=new InsiemePNRiga();
	
	/**
	 * Clears and rebuilds vettore_fp in the same order as vettoreRegistrazioni and returns its
	 * size, e.g. 3 registrations give 3 NCIn and return 3.
	 */
	public int caricamento(String where,String order_by)
	{
		super.caricamento_veloce(where,order_by);
		vettore_fp.clear();
		Iterator i = vettoreRegistrazioni.iterator();
		while(i.hasNext()) 
		{
			Registrazione r=(Registrazione)i.next();
			
			NCIn ddt=new NCIn();
			ddt.setR(r);
			
			vettore_fp.add(ddt);
		}
	  return vettore_fp.size(); 
	}
	
	public boolean modifica(boolean da_solo)
	{
		// With da_solo true this call opens and commits the transaction; with false the caller
		// owns it, though a failure still rolls back here.
		if(da_solo)
		  Configurazioni.getIstanza().connessione.start_transaction();
		Iterator j = vettore_fp.iterator();
		while(j.hasNext()) 
		{
			NCIn doc=(NCIn)j.next();
			
		    // Each document is saved with false so it joins this transaction instead of committing
		    // on its own.
		    boolean res=doc.modifica(false);
		    if(!res)
		    {
			   
			     Configurazioni.getIstanza().connessione.rollback();
			     MyTrace.log.severe("Inserimento doc non riuscito");
			     Configurazioni.eccezione.gestisci("2.3",null);
			     return false;

		    }
		}

		if(da_solo)
		  Configurazioni.getIstanza().connessione.commit();
		return true;
	}
	
}
