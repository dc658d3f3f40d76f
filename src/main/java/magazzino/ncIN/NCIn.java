/*
 * Pairs a registration with the warehouse movements linked to it through id_registro_nc_out and
 * saves them together. inserisci writes the registration and then each movement. modifica updates
 * the registration and deletes the movements queued in insieme_om_da_el. It then inserts new
 * movements, also storing their cost as the article's last purchase cost, and updates the existing
 * ones. Both methods use da_solo to decide whether they open and commit the transaction, and they
 * roll back on any failure. seleziona_dettagli reloads the registration and its movements.
 */
package magazzino.ncIN;

import tellebex.configurazioni.Configurazioni;
import tellebex.primanota.Registrazione;

import java.util.Iterator;

import magazzino.movimenti.InsiemeMovimentiMagazzino;
import magazzino.movimenti.MovimentoMagazzino;

import utils.MyTrace;

public class NCIn {
	Registrazione r=new Registrazione();
	InsiemeMovimentiMagazzino insieme_om=new InsiemeMovimentiMagazzino();
	/**
	 * Movements queued for deletion by the next modifica.
	 */
	InsiemeMovimentiMagazzino insieme_om_da_el=new InsiemeMovimentiMagazzino();
	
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
	
	
	public boolean inserisci(boolean da_solo)
	{
		if(da_solo)
		    Configurazioni.getIstanza().connessione.start_transaction();
		boolean res_registro=true;  
		// A null registration is skipped and counts as success.
		if(getR()!=null){
			res_registro=getR().inserisciRegistrazione(false);	
		}
	    if(!res_registro)
	    {
		
		     Configurazioni.getIstanza().connessione.rollback();
		     MyTrace.log.severe("Inserimento NC  non riuscito PER REGISTRO");
		     Configurazioni.eccezione.gestisci("2.2",null);
		     return false;

	    }
	    if(getInsieme_om()!=null && !getInsieme_om().vettoreOM.isEmpty())
	    {
		    Iterator i= getInsieme_om().vettoreOM.iterator();
		    while(i.hasNext()) 
		    {
				MovimentoMagazzino om=(MovimentoMagazzino)i.next();
				// Each movement is linked after the registration is written, taking its id and
				// document date.
				om.setId_registro_nc_out(getR().getIdregistro());
				om.setData_movimento(getR().getData_doc());
				boolean ris_om=om.inserisci(false);
				
				// On failure the method rolls back and returns false at once, so later movements
				// are not attempted.
				if(!ris_om)
				{
					MyTrace.log.severe("Inserimento DDI non riuscito per oggetto magazzino");
				    Configurazioni.eccezione.gestisci("2.2",null);
				    Configurazioni.getIstanza().connessione.rollback();
					return false;
				}
				

		    }
	    }

		if(da_solo)
		  Configurazioni.getIstanza().connessione.commit();

		return true;
	}

	
	
	
	public boolean modifica(boolean da_solo)
	{
		if(da_solo)
		  Configurazioni.getIstanza().connessione.start_transaction();
		boolean res_registro=true;  
		if(getR()!=null){
			res_registro=getR().modificaRegistrazione(false);	
		}
	    if(!res_registro)
	    {
		
		     Configurazioni.getIstanza().connessione.rollback();
		     MyTrace.log.severe("Modifica ddi  non riuscito per registrazione");
		     Configurazioni.eccezione.gestisci("2.2",null);
		     return false;

	    }
		 
	    // Deletions run before inserts and updates; a null or empty queue is skipped.
	    if(getInsieme_om_da_el()!=null && !getInsieme_om_da_el().vettoreOM.isEmpty())
	    {
		    Iterator i= getInsieme_om_da_el().vettoreOM.iterator();
		    while(i.hasNext()) 
		    {
				MovimentoMagazzino om_da_el=(MovimentoMagazzino)i.next();
				boolean res_el=om_da_el.elimina(false);
				if(!res_el)
				{
					MyTrace.log.severe("Modifica DDT non riuscita per eliminazione om");
				    Configurazioni.eccezione.gestisci("3.2",null);
				    Configurazioni.getIstanza().connessione.rollback();
					return false;
				}

		    }
	    }
		
	    boolean res_om=true;
	    boolean res_a=true;
	    // Unlike inserisci, this loop reads getInsieme_om() without a null check, so the set must
	    // exist.
	    Iterator i= getInsieme_om().vettoreOM.iterator();
	    while(i.hasNext()) 
	    {
			MovimentoMagazzino om=(MovimentoMagazzino)i.next();
			om.setId_registro_nc_out(getR().getIdregistro());
			om.setData_movimento(getR().getData_doc());
			// Id 0 marks a movement not yet stored: it is inserted, and its purchase cost becomes
			// the article's last purchase cost. Stored movements are only updated, and their
			// article is left untouched.
			if(om.getId()==0) 
			{
			  res_om=om.inserisci(false);
			  if(!res_om)
			  {
				 MyTrace.log.severe("Modifica DDI non riuscita per om");
			     Configurazioni.eccezione.gestisci("3.2",null);
				 Configurazioni.getIstanza().connessione.rollback();
				 return false;
			  }
			  
			  //ULTIMO COSTO ACQUISTO dell'articolo
			  om.getA().setUltimo_costo_acquisto(om.getCosto_di_acquisto());
		      // The article update runs with false so it shares this transaction; if it fails, the
		      // movement just inserted is rolled back as well.
		      res_a=om.getA().modificaArticolo(false);
		      if(!res_a)
			  {
				 MyTrace.log.severe("Modifica DDI non riuscita per ultimo costo acquisto");
			     Configurazioni.eccezione.gestisci("3.2",null);
				 Configurazioni.getIstanza().connessione.rollback();
				 return false;
			  }
			}
			else 
			{
			  res_om=om.modifica(false);
				  
			  if(!res_om)
			  {
				 MyTrace.log.severe("Modifica DDI non riuscita per om");
			     Configurazioni.eccezione.gestisci("3.2",null);
				 Configurazioni.getIstanza().connessione.rollback();
				 return false;
			  }
			  
		    } 
			 
	    }

		if(da_solo)
		  Configurazioni.getIstanza().connessione.commit();
		return true;
	}


	public void seleziona_dettagli()
	{
		  getR().selezionaDati();
		  
	      setInsieme_om(new InsiemeMovimentiMagazzino());
		  InsiemeMovimentiMagazzino i_om=new InsiemeMovimentiMagazzino();
		  // Movements are read from the view by registration id, so selezionaDati must have set
		  // the id first; the result replaces the empty set assigned above.
		  String where=" WHERE id_registro_nc_out="+getR().getIdregistro()+" ";
		  i_om.caricamento_vista(where,"");
		  setInsieme_om(i_om);
	}
	

	/**
	 * Builds five display strings: document date, number/year, registration number/year, then type
	 * plus code and company name. The last two are filled only when the type is F or C, otherwise
	 * left empty. Example: type F and code 12 give "F12".
	 */
	public Object getColValueFPIn(int col)
	{
		String retVal="";
		switch(col)
		{

		case 0:
		{
			
	        retVal=""+getR().getData_docIt();
			break;
		}
		case 1: 
		{
			retVal=""+getR().getNum_doc()+"/"+getR().getAnno_doc();
			break;
		}
		case 2: 
		{
			retVal=""+getR().getNum_reg()+"/"+getR().getAnno_reg();
			break;
		}

		case 3: 
		{  
			if(getR().getTipo_cf().equals("F")||getR().getTipo_cf().equals("C"))
			  retVal=""+getR().getTipo_cf()+getR().getCodice_cf();
			else 
			  retVal="";
			break;
		}
		case 4:
		{
			if(getR().getTipo_cf().equals("F")||getR().getTipo_cf().equals("C"))
			  retVal=""+getR().getRagione_sociale_cf();
			else 
			  retVal="";
			break;
		}
		
		default:
		{
			retVal="";
			break;
		} 
		}
		return retVal;
	}
	
}
