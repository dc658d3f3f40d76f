/*
 * Models a customer or supplier record stored in the anag_anagrafica table, with its linked bank
 * accounts, addresses and bank, and the SQL that reads and writes it through the shared connection
 * in Configurazioni. inserisci and modificaAnagrafica write the main row, then the ContoCorrente
 * and address children, then a sys_trace row that copies the main statement, rolling back on the
 * first failure they check. The seleziona family builds one joined SELECT and copies the columns
 * into this object's fields, and seleziona_dettagli, seleziona_sedi and seleziona_indirizzi_pc
 * then load the child sets keyed by idanag. elimina only sets abilita to 0, and getColValue turns
 * the loaded fields into table cell text.
 */
package anagrafiche.clienti_fornitori;

import anagrafiche.banche.Banca;
import anagrafiche.indirizzi.DA_CANCELLARE_Indirizzo;
import anagrafiche.indirizzi.DA_CANCELLARE_InsiemeIndirizzi;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;
import tellebex.conti_correnti.ContoCorrente;
import tellebex.conti_correnti.InsiemeCC;

import java.sql.ResultSet;
import java.util.Iterator;
import java.util.Vector;

import lorbelor.indirizzi.InsiemeIndirizziPC;

import utils.Funzioni;
import utils.MyTrace;

/**
 * Mutable holder: idanag is 0 until inserisci or a seleziona call fills it, and every child load,
 * update, trace and delete uses that value as the key, so an id must be present before any of them
 * runs.
 */
public class Anagrafica
{
  /**
   * Written as the placeholder '000000' on insert and then replaced by f.creacodice(idanag) once
   * the generated id is known.
   */
  private String codice; /* codice anagrafica */
  private String ragione_sociale;
  private String cell;
  private String email;
  private String sito_web;
  /**
   * The only text field that starts as "" rather than null; a null field reaches SQL through
   * testoSql as the quoted text 'null'.
   */
  private String cf = ""; 
  private String piva;
  private String note;
  private String referente;
  private String tipo_anag;
  
  /**
   * Primary key idanagrafica; set from the generated id after insert or from each row read by
   * seleziona.
   */
  private int idanag;
  private int id_trattamento_economico;
  private int id_conto_appartenenza;
  private int id_contropartita_abituale;
  private int id_anag_banche;
  private int id_collegamento;
  private int id_old;
  private int id_listino;
  private int id_conto_f_da_emettere;
  private int id_conto_f_da_ricevere;
  
  
  /**
   * These lookup codes and descriptions come only from the joined tables in seleziona; inserisci
   * and modificaAnagrafica write the matching ids, never these strings.
   */
  String trattamento_economico_descrizione;
  String trattamento_economico_codice;
  String conto_appartenenza_descrizione;
  String conto_appartenenza_codice;
  String contropartita_abituale_descrizione;
  String contropartita_abituale_codice;
  String nome_listino;
  String conto_f_da_emettere_codice;
  String conto_f_da_emettere_descrizione;
  String conto_f_da_ricevere_codice;
  String conto_f_da_ricevere_descrizione;
  String desc_banca;
  String iban_banca;
  /**
   * Addresses are created empty, so inserisci works without a prior load; seleziona_sedi replaces
   * both objects with freshly loaded ones.
   */
  private DA_CANCELLARE_Indirizzo sede_legale=new DA_CANCELLARE_Indirizzo();
  private DA_CANCELLARE_InsiemeIndirizzi insieme_sedi=new DA_CANCELLARE_InsiemeIndirizzi();
  /**
   * Starts as an empty set, so inserisci's bank-account loop has nothing to do until accounts are
   * added or seleziona_dettagli loads them.
   */
  private InsiemeCC insieme_cc=new InsiemeCC();
  /**
   * Stays null until seleziona_indirizzi_pc runs.
   */
  private InsiemeIndirizziPC insieme_i_pc;
  private Banca banca;
  private Funzioni f = new Funzioni();
  /**
   * This class never sets these two values itself; getColValue reads them for display only.
   */
  private String provincia_legale;
  private String localita_legale;
  /**
   * Bank accounts queued for removal; null by default, in which case the deletion loops in
   * inserisci and modificaAnagrafica are skipped.
   */
  private Vector v_cc_da_eliminare;

  public Anagrafica()
  {
  }
  
  
  public String getTipo_anag()
  {
    return tipo_anag;
  }


  public void setTipo_anag(String tipo_anag)
  {
    this.tipo_anag = tipo_anag;
  }


  public int getId_old()
  {
    return id_old;
  }

  public void setId_old(int id_old)
  {
    this.id_old = id_old;
  }

  public String getCell()
  {
    return cell;
  }

  public void setCell(String cell)
  {
    this.cell = cell;
  }

  public String getCf()
  {
    return cf;
  }

  public void setCf(String cf)
  {
    this.cf = cf;
  }

  public String getCodice()
  {
    return codice;
  }

  public void setCodice(String codice)
  {
    this.codice = codice;
  }

  public String getEmail()
  {
    return email;
  }

  public void setEmail(String email)
  {
    this.email = email;
  }

  public int getId_trattamento_economico()
  {
    return id_trattamento_economico;
  }

  public void setId_trattamento_economico(int id_trattamento_economico)
  {
    this.id_trattamento_economico = id_trattamento_economico;
  }

  public int getIdanag()
  {
    return idanag;
  }

  public void setIdanag(int idanag)
  {
    this.idanag = idanag;
  }

  public String getNote()
  {
    return note;
  }

  public void setNote(String note)
  {
    this.note = note;
  }

  public String getPiva()
  {
    return piva;
  }

  public void setPiva(String piva)
  {
    this.piva = piva;
  }

  public String getRagione_sociale()
  {
    return ragione_sociale;
  }

  public void setRagione_sociale(String ragione_sociale)
  {
    this.ragione_sociale = ragione_sociale;
  }

  public String getSito_web()
  {
    return sito_web;
  }

  public void setSito_web(String sito_web)
  {
    this.sito_web = sito_web;
  }

	public String getReferente()
	{
		return referente;
	}
	
	public void setReferente(String referente)
	{
		this.referente=referente;
	}

	public DA_CANCELLARE_InsiemeIndirizzi getInsieme_sedi()
  {
  	return insieme_sedi;
  }

  public void setInsieme_sedi(DA_CANCELLARE_InsiemeIndirizzi insieme_sedi)
  {
  	this.insieme_sedi = insieme_sedi;
  }

  public DA_CANCELLARE_Indirizzo getSede_legale()
  {
  	return sede_legale;
  }

  public void setSede_legale(DA_CANCELLARE_Indirizzo sede_legale)
  {
  	this.sede_legale = sede_legale;
  }

  public InsiemeCC getInsieme_cc()
  {
  	return insieme_cc;
  }

  public void setInsieme_cc(InsiemeCC insieme_cc)
  {
  	this.insieme_cc = insieme_cc;
  }

  public int getId_conto_appartenenza()
  {
  	return id_conto_appartenenza;
  }

  public void setId_conto_appartenenza(int id_conto_appartenenza)
  {
  	this.id_conto_appartenenza = id_conto_appartenenza;
  }


  
  public int getId_contropartita_abituale()
  {
  	return id_contropartita_abituale;
  }

  public void setId_contropartita_abituale(int id_contropartita_abituale)
  {
  	this.id_contropartita_abituale = id_contropartita_abituale;
  }

  public String getConto_appartenenza_codice()
  {
  	return conto_appartenenza_codice;
  }


  public void setConto_appartenenza_codice(String conto_appartenenza_codice)
  {
  	this.conto_appartenenza_codice = conto_appartenenza_codice;
  }


  public String getConto_appartenenza_descrizione()
  {
  	return conto_appartenenza_descrizione;
  }


  public void setConto_appartenenza_descrizione(String conto_appartenenza_descrizione)
  {
  	this.conto_appartenenza_descrizione = conto_appartenenza_descrizione;
  }


  public String getContropartita_abituale_codice()
  {
  	return contropartita_abituale_codice;
  }


  public void setContropartita_abituale_codice(String contropartita_abituale_codice)
  {
  	this.contropartita_abituale_codice = contropartita_abituale_codice;
  }


  public String getContropartita_abituale_descrizione()
  {
  	return contropartita_abituale_descrizione;
  }


  public void setContropartita_abituale_descrizione(String contropartita_abituale_descrizione)
  {
  	this.contropartita_abituale_descrizione = contropartita_abituale_descrizione;
  }


  public String getTrattamento_economico_codice()
  {
  	return trattamento_economico_codice;
  }


  public void setTrattamento_economico_codice(String trattamento_economico_codice)
  {
  	this.trattamento_economico_codice = trattamento_economico_codice;
  }


  public String getTrattamento_economico_descrizione()
  {
  	return trattamento_economico_descrizione;
  }


  public void setTrattamento_economico_descrizione(String trattamento_economico_descrizione)
  {
  	this.trattamento_economico_descrizione = trattamento_economico_descrizione;
  }


public InsiemeIndirizziPC getInsieme_i_pc()
{
	return insieme_i_pc;
}


public void setInsieme_i_pc(InsiemeIndirizziPC insieme_i_pc)
{
	this.insieme_i_pc = insieme_i_pc;
}


public int getId_anag_banche()
{
	
	return id_anag_banche;
}


public void setId_anag_banche(int id_anag_banche)
{
	this.id_anag_banche = id_anag_banche;
}


public String getLocalita_legale()
{
	return localita_legale;
}


public void setLocalita_legale(String localita_legale)
{
	this.localita_legale = localita_legale;
}


public String getProvincia_legale()
{
	return provincia_legale;
}


public void setProvincia_legale(String provincia_legale)
{
	this.provincia_legale = provincia_legale;
}


public Vector getV_cc_da_eliminare()
{
	return v_cc_da_eliminare;
}


public void setV_cc_da_eliminare(Vector v_cc_da_eliminare)
{
	this.v_cc_da_eliminare = v_cc_da_eliminare;
}


public int getId_collegamento()
{
	return id_collegamento;
}


public void setId_collegamento(int id_collegamento)
{
	this.id_collegamento = id_collegamento;
}


public int getId_listino()
{
	return id_listino;
}


public void setId_listino(int id_listino)
{
	this.id_listino = id_listino;
}


public String getNome_listino()
{
	return nome_listino;
}


public void setNome_listino(String nome_listino)
{
	this.nome_listino = nome_listino;
}


public int getId_conto_f_da_emettere()
{
	return id_conto_f_da_emettere;
}


public void setId_conto_f_da_emettere(int id_conto_f_da_emettere)
{
	this.id_conto_f_da_emettere = id_conto_f_da_emettere;
}


public int getId_conto_f_da_ricevere()
{
	return id_conto_f_da_ricevere;
}


public void setId_conto_f_da_ricevere(int id_conto_f_da_ricevere)
{
	this.id_conto_f_da_ricevere = id_conto_f_da_ricevere;
}


public String getConto_f_da_emettere_codice()
{
	return conto_f_da_emettere_codice;
}


public void setConto_f_da_emettere_codice(String conto_f_da_emettere_codice)
{
	this.conto_f_da_emettere_codice = conto_f_da_emettere_codice;
}


public String getConto_f_da_emettere_descrizione()
{
	return conto_f_da_emettere_descrizione;
}


public void setConto_f_da_emettere_descrizione(String conto_f_da_emettere_descrizione)
{
	this.conto_f_da_emettere_descrizione = conto_f_da_emettere_descrizione;
}


public String getConto_f_da_ricevere_codice()
{
	return conto_f_da_ricevere_codice;
}


public void setConto_f_da_ricevere_codice(String conto_f_da_ricevere_codice)
{
	this.conto_f_da_ricevere_codice = conto_f_da_ricevere_codice;
}


public String getConto_f_da_ricevere_descrizione()
{
	return conto_f_da_ricevere_descrizione;
}


public void setConto_f_da_ricevere_descrizione(String conto_f_da_ricevere_descrizione)
{
	this.conto_f_da_ricevere_descrizione = conto_f_da_ricevere_descrizione;
}


public String getDesc_banca()
{
	return desc_banca;
}


public void setDesc_banca(String desc_banca)
{
	this.desc_banca = desc_banca;
}


public String getIban_banca()
{
	return iban_banca;
}


public void setIban_banca(String iban_banca)
{
	this.iban_banca = iban_banca;
}


public Banca getBanca()
{
	return banca;
}


public void setBanca(Banca banca)
{
	this.banca = banca;
}


/**
 * Makes a value fit inside a single-quoted SQL literal: backslashes are doubled, then each
 * apostrophe is doubled, so "Bar dell'Angolo" becomes "Bar dell''Angolo". String.valueOf turns
 * null into the four letters null, which is then stored as text.
 */
private static String testoSql(String valore)
{
	return String.valueOf(valore).replace("\\", "\\\\").replace("'", "''");
}


/**
 * With da_solo true this method opens and commits its own transaction; with false the caller owns
 * it and must commit, though every failure path here still calls rollback on the shared
 * connection.
 */
public boolean inserisci(boolean da_solo)
  {
		if (da_solo)
			Configurazioni.getIstanza().connessione.start_transaction();
  	/* LOGICA DI INSERIMENTO */
  	
		String query_ins="INSERT INTO anag_anagrafica(tipo_anag,codice,ragione_sociale,cell,email,sito_web,cf,p_iva,id_conto_appartenenza,id_contropartita_abituale,id_conto_f_da_emettere,id_conto_f_da_ricevere,id_trattamento_economico,id_anag_banche, note,abilita,referente,id_collegamento,id_old,id_listino)"
							+ " VALUES ("
							+ "'"+ testoSql(getTipo_anag())+ "',"
							+ "'"+ "000000"+ "'," 
							+ "'"+ testoSql(getRagione_sociale())+ "'," 
							+ "'"+ testoSql(getCell())+ "'," 
							+ "'"+ testoSql(getEmail())+ "', " 
							+ "'"+ testoSql(getSito_web())	+ "', "
							+ "'"+ testoSql(getCf())+ "', "	
							+ "'"+ testoSql(getPiva())+ "', "
							+ ""+ getId_conto_appartenenza()	+ ", "
							+ ""+ getId_contropartita_abituale()	+ ", "
							+ ""+ getId_conto_f_da_emettere()	+ ", "
							+ ""+ getId_conto_f_da_ricevere()	+ ", "
							+ ""+ f.zero_to_null(getId_trattamento_economico())	+ ", "
							+ ""+ f.zero_to_null(getId_anag_banche())	+ ", "
							+ "'"+ testoSql(getNote())	+ "', "
							+ "'"+"1"+"',"
							+ "'"+ testoSql(getReferente())+"',"
							+ ""+ this.getId_collegamento()+" ,"
							+ " "+ getId_old()+","
							+ ""+f.zero_to_null(this.getId_listino())+""
							+ ")";
 		// The four account ids go in as plain numbers while trattamento, banca and listino pass
 		// through f.zero_to_null; abilita is fixed at '1' and codice is the placeholder '000000'.
 		boolean r_ins=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
 		if (!r_ins)
 		{
 			MyTrace.log.severe("Inserimento anagrafica non riuscito");
 			Configurazioni.eccezione.gestisci("2.2", null);
 			Configurazioni.getIstanza().connessione.rollback();
			return false;
 		}
 		// The id must be read right after the insert, because the final code, every child row and
 		// the trace row are all keyed on it.
 		this.setIdanag(Configurazioni.getIstanza().connessione.id_inserito("anag_anagrafica"));
 		// Second write fixes the real code: the row is first stored with '000000', and only after
 		// the database has assigned idanag can creacodice derive it.
 		this.setCodice(f.creacodice(this.getIdanag()));
 		String q_cod="UPDATE anag_anagrafica set codice='"+this.getCodice()+"'"+" WHERE idanagrafica='"+this.getIdanag()+"'";
 		boolean r_cod=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_cod);
 		if (!r_cod)
 		{
 			MyTrace.log.severe("Inserimento Anag non riuscito");
 			Configurazioni.eccezione.gestisci("2.2", null);
 			Configurazioni.getIstanza().connessione.rollback();
			return false;
 		}
 		
 		/* inserisco i conti correnti */
 		if (getInsieme_cc()!=null) 
 		{
 			// Each bank account is stamped with the new idanag before its own insert; the boolean
 			// returned by cc.inserisci(false) is not examined, so insertion continues whatever it
 			// returns.
 			Iterator i_cc=getInsieme_cc().vettoreCC.iterator(); 	 		
 				while (i_cc.hasNext()) 
 				{
 					ContoCorrente cc=(ContoCorrente) i_cc.next(); 
 					cc.setId_anag(this.getIdanag());
 					cc.inserisci(false);
 				}
 		}

		// Exceptions from deleting queued accounts are only logged; they do not roll back or stop
		// the insertion.
		try {
			if (getV_cc_da_eliminare()!=null) 
	 		{
	 			Iterator i_eliminare=getV_cc_da_eliminare().iterator(); 	 		
	 				while (i_eliminare.hasNext()) 
	 				{
	 					ContoCorrente cc=(ContoCorrente) i_eliminare.next(); 
	 					cc.elimina();
	 				}
	 		}
		}
		catch (Exception e) 
		{ MyTrace.log.severe("Non riuscita eliminazione Conti Correnti da eliminare");}
		
		// Unlike the bank accounts, a failed address insert aborts everything: it logs, rolls back
		// and returns false at the first address that fails.
		boolean res_indirizzi=true;

 		/*  inserisco gli indirizzi */
 		if (getInsieme_sedi()!=null) 
 		{
 			// Each address inherits this record's id and tipo_anag before being inserted inside
 			// the same transaction (inserisci(false)).
 			Iterator i_s=getInsieme_sedi().vettoreI.iterator(); 	 		
 				while (i_s.hasNext()) 
 				{
 					DA_CANCELLARE_Indirizzo cc=(DA_CANCELLARE_Indirizzo) i_s.next(); 
 					cc.setId_anagrafica(this.getIdanag());
 					cc.setTipo_anag(this.getTipo_anag());
 					res_indirizzi=cc.inserisci(false);
 					if (!res_indirizzi)
 					{
 						MyTrace.log.severe("Inserimento Anag non riuscito per indirizzi");
 						Configurazioni.eccezione.gestisci("2.2", null);
 						Configurazioni.getIstanza().connessione.rollback();
 						return false;
 					}
 				}
 		}
 		
 		/* inserisco la traccia */
 		String q_trace ="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query)"
						+" VALUES("
						+ "'"+ MyDesktopWindow.profilo.id+"',"
						+ "'"+"anag_anagrafica"+"',"
						+ "'"+ this.getIdanag()+"',"
						+"NOW(),"
						+"'"+"INS"+"',"
						+ "'"+ query_ins.replaceAll("'", "''")+"'"
						+")";
 		// The trace row stores the full insert statement with its apostrophes doubled again so it
 		// can sit inside the quoted query column; operator id comes from MyDesktopWindow.profilo.
 		boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
 		if (!r_trace)
 			{
 			MyTrace.log.severe("Inserimento anagrafica non riuscito per trace");
 			Configurazioni.eccezione.gestisci("2.3", null);
 			Configurazioni.getIstanza().connessione.rollback();
 			return false;
 			}
 		/*questa transaction se prima dell insert di anagrafica si metteva uno start*/ 
 		if (da_solo)
 			Configurazioni.getIstanza().connessione.commit();
 		// Reached only when the main insert, the code update, every address and the trace have all
 		// succeeded.
 		return true;
  }
  
  
  /**
   * Updates the row identified by idanag, syncs bank accounts and addresses, and writes a MOD
   * trace; any exception thrown inside rolls back and returns false.
   */
  public boolean modificaAnagrafica(boolean da_solo) 
  {
	  // The outer catch covers the whole body, so a runtime exception (for example from a null
	  // insieme_sedi, which unlike inserisci is not null-checked here) still ends in rollback and
	  // a false result.
	  try {
  		/* LOGICA DI MODIFICA */
  		if (da_solo)
  			Configurazioni.getIstanza().connessione.start_transaction();
  		// tipo_anag and codice are not changed here. Every id is written quoted and raw, so 0 is
  		// stored as '0' rather than passed through zero_to_null as inserisci does.
  		String query_mod="UPDATE anag_anagrafica "  
			          +" SET ragione_sociale='"+ testoSql(getRagione_sociale())+"',"
					  +" cell='"+ testoSql(getCell())+"', "
					  +" email='"+testoSql(getEmail())+"', "
					  +" sito_web='"+testoSql(getSito_web())	+"',  "
					  +" cf='"+ testoSql(getCf())+"', "	
					  +" p_iva='"+ testoSql(getPiva())+"', "
					  +" id_conto_appartenenza='"+ getId_conto_appartenenza()+"', "
					  +" id_contropartita_abituale='"+ getId_contropartita_abituale()+"', "
					  +" id_conto_f_da_emettere='"+ getId_conto_f_da_emettere()+"', "
					  +" id_conto_f_da_ricevere='"+ getId_conto_f_da_ricevere()+"', "
					  +" id_trattamento_economico='"+ getId_trattamento_economico()+"', "
					  +" id_anag_banche='"+ getId_anag_banche()+"', "
					  +" id_collegamento='"+ this.getId_collegamento()+"', "
					  +" id_listino='"+ this.getId_listino()+"', "
					  +" note='"+ testoSql(getNote())+"', "
					  +" referente='"+ testoSql(getReferente())+"' "
					  +" WHERE idanagrafica='"+getIdanag()+"'";

  		// The WHERE clause uses getIdanag(); with idanag at 0 the statement targets
  		// idanagrafica='0'.
  		boolean r_mod=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
		if (!r_mod) 
		{
			MyTrace.log.severe("Anagrafica_Modifica non riuscita");
			Configurazioni.eccezione.gestisci("3.2", null);
			Configurazioni.getIstanza().connessione.rollback();
	 		return false;
		} 
		
		/* modifico i conti correnti */
 		if (getInsieme_cc()!=null)
 		{
 			// Accounts with id 0 are new and get inserted, others are updated; the results of both
 			// calls are not checked.
 			Iterator i_cc=getInsieme_cc().vettoreCC.iterator(); 	 		
 				while (i_cc.hasNext()) 
 				{
 					ContoCorrente cc=(ContoCorrente) i_cc.next(); 
 					cc.setId_anag(this.getIdanag());
 					if (cc.getIdcc()==0)
 						cc.inserisci(false);
 					else
 						cc.modifica(false); 					
 				}
 		}
 		
 		// Same tolerant deletion as in inserisci: failures are logged and processing continues.
 		try {
 			
 			if (getV_cc_da_eliminare()!=null) 
	 		{
	 			Iterator i_eliminare=getV_cc_da_eliminare().iterator(); 	 		
	 				while (i_eliminare.hasNext()) 
	 				{
	 					ContoCorrente cc=(ContoCorrente) i_eliminare.next(); 
	 					cc.elimina();
	 				}
	 		}
		}
		catch (Exception e) 
		{ MyTrace.log.severe("Non riuscita eliminazione Conti Correnti da eliminare");}
										
		// Accumulates address outcomes; because the call sits left of && it runs for every address
		// even after an earlier failure, and the single rollback happens only after the whole
		// loop.
		boolean res_el=true;
 		/* modifico gli indirizzi */
 		Iterator i_cc=getInsieme_sedi().vettoreI.iterator(); 	 		
 				// Addresses with getId()==0 are inserted, the rest updated, each stamped with this
 				// record's id and type first.
 				while (i_cc.hasNext()) 
 				{
 					DA_CANCELLARE_Indirizzo i=(DA_CANCELLARE_Indirizzo) i_cc.next(); 
 					i.setId_anagrafica(this.getIdanag());
 					i.setTipo_anag(this.getTipo_anag());
 					if (i.getId()==0)
 						res_el=i.inserisci(false) && res_el;
 					else
 						res_el=i.modifica(false) && res_el;
 				}
 				// One failed address among several, e.g. the second of three, still lets the third
 				// run, then everything is rolled back here.
 				if (!res_el) 
 				{
 					Configurazioni.getIstanza().connessione.rollback();
 					MyTrace.log.severe("Modifica Anag  non riuscito per indirizzo");
 					Configurazioni.eccezione.gestisci("2.3", null);
 					return false;
 				}
 				
 				/* inserisco la traccia */
 	 		String q_trace ="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query)"
 							+" VALUES("
 							+ "'"+ MyDesktopWindow.profilo.id+"',"
 							+ "'"+"anag_anagrafica"+"',"
 							+ "'"+ this.getIdanag()+"',"
 							+"NOW(),"
 							+"'"+"MOD"+"',"
 							+ "'"+ query_mod.replaceAll("'", "''")+"'"
 							+")";
 	 
 				// Trace uses action MOD and the update statement with apostrophes doubled; its
 				// failure rolls back the already-applied update.
 				boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
 				if (!r_trace)
 					{
 					MyTrace.log.severe("Anagrafica_Modifica non riuscita per trace");
 					Configurazioni.eccezione.gestisci("3.3", null);
 					Configurazioni.getIstanza().connessione.rollback();
 					return false;
 					}
 				// Commit only in standalone mode, matching the start_transaction at the top.
 				if (da_solo)
 					Configurazioni.getIstanza().connessione.commit();
 				return true;
	  }
	  catch (Exception e) 
	  {
		  // Logs, rolls back, mails the bug and logs the stack trace, then reports failure.
		  MyTrace.log.severe("ECCEZIONE su Anagrafica.modifica() ECCEZIONE:["+e+"]"  );
		  Configurazioni.getIstanza().connessione.rollback();
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
				  
		  return false; 
	  }
	  
	  
  }
  
  /**
   * where and order_by are appended verbatim, so callers pass complete clauses such as " WHERE
   * ..." or " ORDER BY ..."; an empty string leaves the query unfiltered.
   */
  public void seleziona(String where,String order_by)
  {
	  try {
	  // LEFT JOINs keep the record even when an account, trattamento, bank or listino id has no
	  // match (their columns come back null), and the address join is limited to rows with
	  // legale=1. Columns from anag_indirizzi and cap are selected but not read below.
	  String query_seleziona="SELECT "
		  +" anag_anagrafica.idanagrafica ,anag_anagrafica.tipo_anag ,anag_anagrafica.ragione_sociale ,anag_anagrafica.codice ,anag_anagrafica.cell,anag_anagrafica.email,anag_anagrafica.sito_web ,anag_anagrafica.cf ,anag_anagrafica.note,anag_anagrafica.abilita,anag_anagrafica.referente,anag_anagrafica.p_iva,anag_anagrafica.id_trattamento_economico,anag_anagrafica.id_listino,mmag_listini.nome as nome_listino,te.codice as trattamento_economico_codice,te.descrizione as trattamento_economico_descrizione,anag_anagrafica.id_conto_appartenenza,anag_anagrafica.id_anag_banche, anag_banche.descrizione as desc_banca, anag_banche.IBAN as iban_banca,anag_anagrafica.id_collegamento, pca.cdconto as conto_appartenenza, pca.descrizione as conto_appartenenza_descrizione, anag_anagrafica.id_contropartita_abituale, pcpa.cdconto as contropartita_abituale,  pcpa.descrizione as contropartita_abituale_descrizione,  anag_anagrafica.id_conto_f_da_emettere, pcfe.cdconto as codice_conto_f_da_emettere,  pcfe.descrizione as desc_conto_f_da_emettere,  anag_anagrafica.id_conto_f_da_ricevere, pcfr.cdconto as codice_conto_f_da_ricevere,  pcfr.descrizione as desc_conto_f_da_ricevere, " 
		  +" anag_indirizzi.*, cap.* "
		  +" FROM anag_anagrafica "
		  +" LEFT JOIN pc_conti_5 pca ON anag_anagrafica.id_conto_appartenenza=pca.idconto5 " 
		  +" LEFT JOIN pc_conti_5 pcpa ON anag_anagrafica.id_contropartita_abituale=pcpa.idconto5 "
		  +" LEFT JOIN pc_conti_5 pcfe ON anag_anagrafica.id_conto_f_da_emettere=pcfe.idconto5 "
		  +" LEFT JOIN pc_conti_5 pcfr ON anag_anagrafica.id_conto_f_da_ricevere=pcfr.idconto5 "
		  +" LEFT JOIN conf_trattamento_economico te ON anag_anagrafica.id_trattamento_economico=te.idtrattamento_economico "
		  + " LEFT JOIN (SELECT * from anag_indirizzi WHERE legale=1)as anag_indirizzi on anag_anagrafica.idanagrafica= anag_indirizzi.id_anagrafica "
		  + " LEFT JOIN cap on anag_indirizzi.id_cap=cap.id_cap "
		  + " LEFT JOIN anag_banche ON anag_anagrafica.id_anag_banche=anag_banche.idAnag_banche "
		  +" LEFT JOIN mmag_listini on anag_anagrafica.id_listino=mmag_listini.id "
		  ;
	  
  
		// Any quoting of values inside where must already be done by the caller, as
		// seleziona_da_codice and seleziona_da_ragione do with testoSql.
		query_seleziona=query_seleziona+" "+where;
  		query_seleziona=query_seleziona+" "+order_by;
  		// Every row overwrites the same fields, so when the filter matches several records, or one
  		// record has several legal addresses, the object ends up holding the last row read.
  		ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona);
  		try {
	  res.getMetaData();
  		// getInt returns 0 for SQL NULL ids, so absent references read back as 0.
  		while (res.next())
  			{
  			this.setIdanag(res.getInt("idanagrafica")); 
  			this.setTipo_anag(res.getString("tipo_anag"));
  	  		this.setCodice(res.getString("codice"));
			this.setRagione_sociale(res.getString("ragione_sociale"));
			this.setCell(res.getString("cell"));
			this.setEmail(res.getString("email"));
			this.setSito_web(res.getString("sito_web"));
			this.setCf(res.getString("cf"));
			this.setPiva(res.getString("p_iva"));
			this.setId_conto_appartenenza(res.getInt("id_conto_appartenenza"));
			this.setId_contropartita_abituale(res.getInt("id_contropartita_abituale"));
			this.setId_conto_f_da_emettere(res.getInt("id_conto_f_da_emettere"));
			this.setId_conto_f_da_ricevere(res.getInt("id_conto_f_da_ricevere"));
			this.setId_trattamento_economico(res.getInt("id_trattamento_economico"));
			
			this.setId_anag_banche(res.getInt("id_anag_banche"));
			this.setDesc_banca(res.getString("desc_banca"));
			this.setIban_banca(res.getString("iban_banca"));
			
			this.setConto_appartenenza_descrizione(res.getString("conto_appartenenza_descrizione"));
			this.setConto_appartenenza_codice(res.getString("conto_appartenenza"));
			this.setConto_f_da_emettere_codice(res.getString("codice_conto_f_da_emettere"));
			this.setConto_f_da_emettere_descrizione(res.getString("desc_conto_f_da_emettere"));
			this.setConto_f_da_ricevere_codice(res.getString("codice_conto_f_da_ricevere"));
			this.setConto_f_da_ricevere_descrizione(res.getString("desc_conto_f_da_ricevere"));
			this.setContropartita_abituale_descrizione(res.getString("contropartita_abituale_descrizione"));
			this.setContropartita_abituale_codice(res.getString("contropartita_abituale"));
			this.setTrattamento_economico_descrizione(res.getString("trattamento_economico_descrizione"));
			this.setTrattamento_economico_codice(res.getString("trattamento_economico_codice"));
			this.setNote(res.getString("note"));
			this.setReferente(res.getString("referente"));
			this.setId_collegamento(res.getInt("id_collegamento"));
			this.setId_listino(res.getInt("id_listino"));
			this.setNome_listino(res.getString("nome_listino"));
  			}
  			// When no row matched, first() is false and codice becomes "Utente_sbagliato", which
  			// callers can test; all other fields keep whatever they held before.
  			if (!res.first())
  				this.setCodice("Utente_sbagliato");
  		}
  		catch (Exception e) {
  							MyTrace.log.severe("Seleziona Anag non riuscito ");
									Funzioni.inviaBugPerEmail(e);
									Funzioni.LogStackTrace(e);
  							Configurazioni.eccezione.gestisci("4.1", null);
  						}
  		
		// The result set is closed even after an exception in the read loop, because that inner
		// catch does not leave the method.
		Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
	  }
	  catch (Exception e) 
	  {
		  MyTrace.log.severe("ECCEZIONE su Anagrafica.seleziona() ECCEZIONE:["+e+"]"  );
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
				  
		  
	  }
  }

  /**
   * Loads the record with the given primary key; if none exists codice becomes "Utente_sbagliato".
   */
  public void seleziona_da_id(int id)
  {
	  try {
		// id is an int, so it is inserted unquoted.
		String where=" WHERE anag_anagrafica.idanagrafica="+id+"";
		this.seleziona(where, "");
	  }
	  catch (Exception e) 
	  {
		  MyTrace.log.severe("ECCEZIONE su Anagrafica.seleziona_da_id() ECCEZIONE:["+e+"]"  );
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
				  
		  
	  }
  }
  
  /**
   * Code and type are both required because the match is on the pair; both go through testoSql
   * before being quoted.
   */
  public void seleziona_da_codice(String codice,String tipo)
  {
	  try {
		String where=" WHERE anag_anagrafica.codice='"+testoSql(codice)+"' AND anag_anagrafica.tipo_anag='"+testoSql(tipo)+"'";
		this.seleziona(where, "");
	  }
	  catch (Exception e) 
	  {
		  MyTrace.log.severe("ECCEZIONE su Anagrafica.seleziona_da_codice() ECCEZIONE:["+e+"]"  );
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
				  
		  
	  }
  }
  
  
  
  /**
   * Substring search on ragione_sociale within one tipo_anag; with several matches the last row
   * read wins, as in seleziona.
   */
  public void seleziona_da_ragione(String ragione,String tipo)
  {
	  try {
		/* gli apici nella ragione sociale vanno raddoppiati per la query */
		String ragione_sql=(ragione==null) ? null : testoSql(ragione);
		// The value is wrapped in % on both sides, and % or _ inside ragione are not escaped, so
		// they act as LIKE wildcards; a null ragione becomes the text null in the pattern.
		String where=" WHERE ragione_sociale LIKE '%"+ragione_sql+"%' AND anag_anagrafica.tipo_anag='"+testoSql(tipo)+"'";
		this.seleziona(where, "");
	  }
	  catch (Exception e) 
	  {
		  MyTrace.log.severe("ECCEZIONE su Anagrafica.seleziona_da_ragione() ECCEZIONE:["+e+"]"  );
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
				  
		  
	  }
  }
  
  
  /**
   * Needs idanag already loaded; fills the addresses, the bank accounts and the Banca object from
   * three separate queries, and any exception stops the remaining loads.
   */
  public void seleziona_dettagli()
  { 
		  try {
			// Addresses go first, so if they throw neither the accounts nor the bank are loaded.
			this.seleziona_sedi();
			
			InsiemeCC insieme_c=new InsiemeCC();
			// Replaces insieme_cc with a fresh set, dropping any unsaved accounts held before.
			String where=" WHERE id_anagrafica="+this.getIdanag()+" ";
			insieme_c.caricamento(where, "");
			this.setInsieme_cc(insieme_c);
			
			// The bank is looked up by id_anag_banche even when that is 0.
			this.setBanca(new Banca());
			this.getBanca().seleziona(this.getId_anag_banche());
			
		  }
		  catch (Exception e) 
		  {
			  MyTrace.log.severe("ECCEZIONE su Anagrafica.seleziona_dettagli() ECCEZIONE:["+e+"]"  );
				Funzioni.inviaBugPerEmail(e);
				Funzioni.LogStackTrace(e);
					  
			  
		  }
	  
  }

  /**
   * Replaces insieme_i_pc with a new set loaded for this idanag, so it is only valid after the id
   * is known.
   */
  public void seleziona_indirizzi_pc()
  { 
		  try {
			this.setInsieme_i_pc(new InsiemeIndirizziPC());
			// Here the id is quoted, unlike the numeric comparisons in seleziona_dettagli and
			// seleziona_sedi.
			String where=" WHERE mtra_indirizzi_pc.id_anagrafica='"+this.getIdanag()+"'";
			this.getInsieme_i_pc().caricamento(where, "");
			
		  }
		  catch (Exception e) 
		  {
			  MyTrace.log.severe("ECCEZIONE su Anagrafica.seleziona_indirizzi_pc() ECCEZIONE:["+e+"]"  );
				Funzioni.inviaBugPerEmail(e);
				Funzioni.LogStackTrace(e);
					  
			  
		  }
	  
  }
  
  /**
   * Loads only enabled addresses (abilita=1) into a new set and picks the legal one from it; both
   * fields are set together only if loading succeeds.
   */
  public void seleziona_sedi()
  { 
		  try {
			DA_CANCELLARE_Indirizzo s_legale=new DA_CANCELLARE_Indirizzo();
			DA_CANCELLARE_InsiemeIndirizzi insieme_s=new DA_CANCELLARE_InsiemeIndirizzi();
			
			// Filter on the current idanag; disabled addresses are excluded, so a later
			// modificaAnagrafica only touches the enabled ones.
			String where=" WHERE anag_indirizzi.id_anagrafica="+this.getIdanag()+" "
						+" AND anag_indirizzi.abilita=1 ";
			insieme_s.caricamento(where, "");
			
			// The legal address comes from the loaded set, so it is chosen among the enabled
			// addresses only.
			s_legale=insieme_s.estrai_sede_legale();
			
			

			this.setInsieme_sedi(insieme_s);
			this.setSede_legale(s_legale);
			
		  }
		  catch (Exception e) 
		  {
			  MyTrace.log.severe("ECCEZIONE su Anagrafica.seleziona_sedi() ECCEZIONE:["+e+"]"  );
				Funzioni.inviaBugPerEmail(e);
				Funzioni.LogStackTrace(e);
					  
			  
		  }
	  
  }
  
  
  
/**
 * Logical delete: the row stays and abilita becomes '0'. The row is chosen by getIdanag(), not by
 * the id argument, and the transaction is driven by literal SQL statements rather than
 * start_transaction and commit.
 */
public boolean elimina(int id)
  {
	  try {
		  /*--------------------------------------------------------------------------------*/
		  /*   inizio transazione per eliminazione logica dell'anagrafica                   */
		  /*--------------------------------------------------------------------------------*/
		String q_start="START TRANSACTION;";
		// The UPDATE below runs even when START TRANSACTION failed, because both results are
		// checked together afterwards.
		boolean r_start=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
		
		
		// Either failure leads to a rollback and false.
		String query_del="UPDATE anag_anagrafica SET abilita='0' WHERE idanagrafica='"+this.getIdanag()+"'";		
		boolean r_del=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_del);
		
		// Trace action DEL records the update statement with apostrophes doubled.
		if (!r_start || !r_del) 
		{
			MyTrace.log.severe("Elimina Anag non riuscita");
			Configurazioni.eccezione.gestisci("3.5", null);
			Configurazioni.getIstanza().connessione.rollback();
	 		return false;
		} 
		
		/* inserisco la traccia */
  		String q_trace ="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query)"
						+" VALUES("
						+ "'"+ MyDesktopWindow.profilo.id+"',"
						+ "'"+"anag_anagrafica"+"',"
						+ "'"+ this.getIdanag()+"',"
						+"NOW(),"
						+"'"+"DEL"+"',"
						+ "'"+ query_del.replaceAll("'", "''")+"'"
						+")";
  		
  		// A trace failure rolls back the abilita change.
  		boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
  		if (!r_trace)
  		{
  			MyTrace.log.severe("Elimina anagrafica non riuscita per trace");
  			Configurazioni.eccezione.gestisci("3.6", null);
  			Configurazioni.getIstanza().connessione.rollback();
  	 		return false;
  		} 
  		
  		// COMMIT is sent as an ordinary statement; if it fails the method returns false without
  		// calling rollback.
  		String q_commit="COMMIT";
  		boolean r_commit=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
  		// On success the caller gets true and the record no longer passes filters that require
  		// abilita=1.
  		if (!r_commit)
		{
			MyTrace.log.severe("Anagrafica_Modifica non riuscito per commit");
			Configurazioni.eccezione.gestisci("3.4", null);
	 		return false;
		} 
  		return true;
	  }
	  catch (Exception e) 
	  {
		  MyTrace.log.severe("ECCEZIONE su Anagrafica.elimina() ECCEZIONE:["+e+"]"  );
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
				  
		  return false;
	  }
  }
  
  
  /**
   * Maps a display column index to text for this record; indexes outside 0 to 4 give "". The
   * declared type is Object but every branch yields a String.
   */
  Object getColValue(int col) 
  {
	String retVal = "";

    switch(col) {
      // Type and code are joined with no separator, e.g. tipo "C" and codice "000012" give
      // "C000012"; a null part shows as the text null.
      case 0: retVal = this.getTipo_anag()+this.getCodice(); break;
      case 1: retVal =""+this.getRagione_sociale(); break;
      // The value is padded with spaces so that a null partita IVA, " null ", is removed whole; a
      // real value such as "123" is returned as " 123 ", spaces included.
      case 2: retVal =(""+" "+this.getPiva()+" ").replaceAll(" null ", ""); break;
      case 3: try {retVal =(""+" "+this.getLocalita_legale()+" ").replaceAll(" null ", "");}
			      catch (Exception e) {}break;
			// Here "null" is removed without the surrounding spaces, so a null province gives two
			// spaces, and the letters null inside a real name would also be removed.
			case 4: try{retVal= (""+" "+this.getProvincia_legale()+" ").replaceAll("null", "");}
	      		catch (Exception e) {} break;
      
      default:
        retVal = "";
    }

    return retVal;
  }

}
