/*
 * Loads scadenze (rows of scadenziario) into the public vector vettoreS in three ways. Each method
 * builds a SELECT from a fixed head plus verbatim where and order_by clauses, and each returns the
 * vector's size. caricamento reads the bare table. caricamento_filtrato adds registro, causale,
 * anagrafica, trattamento economico and partite data, and totals amounts by partite.segno into the
 * dare and avere fields. caricamento_scadenze_aperte keeps one Scadenza per idscadenziario and
 * loads linked payment partite when something has been paid. Every method replaces vettoreS at the
 * start and on any exception, so a failure returns zero after logging, mailing the error and
 * calling Configurazioni.eccezione with "4.2".
 */
package tellebex.scadenziario;

import tellebex.configurazioni.Configurazioni;
import tellebex.primanota.InsiemePartite;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Vector;

import utils.Funzioni;
import utils.Money;
import utils.MyTrace;
import utils.Performance;

public class InsiemeScadenze
{
	int colCount;
	public String[] headers;
	public Vector vettoreS;
	
    /**
     * The six totals are split by segno: 1 feeds the _dare fields, 2 feeds the _avere fields, and
     * any other value, including 0 from a missing partita, feeds none. Only caricamento_filtrato
     * sets them, resetting all six on each call.
     */
    public Money totale_importo_dare=new Money(BigDecimal.ZERO);  
    public Money totale_importo_avere=new Money(BigDecimal.ZERO);  
    public Money totale_scadenze_dare=new Money(BigDecimal.ZERO); 
    public Money totale_scadenze_avere=new Money(BigDecimal.ZERO); 
    public Money totale_saldato_dare=new Money(BigDecimal.ZERO); 
    public Money totale_saldato_avere=new Money(BigDecimal.ZERO); 
    
	public InsiemeScadenze() 
	{
    	this.vettoreS=new Vector();
	}
			
	
	/*
	 * carica le scadenze dello scadenziario
	 *
	 * @param where indica il filtro con cui caricare le scadenze
	 * @param order_by indica il criterio con il quale ordinare le scadenze
	 * 
	 * @return il numero di scadenze caricate
	 * 
	 */	
		
	public int caricamento(String where,String order_by)
	{
		
		Performance perf=new Performance("CARICA SCADENZIARIO");
		// A fresh vector, so nothing from any previous load, by whichever method, survives this
		// call.
		vettoreS=new Vector();
		
        String query="SELECT * FROM scadenziario";
        // Clauses are appended verbatim with a leading space, so callers pass the WHERE and ORDER
        // BY keywords themselves, or empty strings.
        query = query +" " + where;
    	
        query = query + " " + order_by;
             		
    	try
		{
             ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query);
             
        	  	// Only base table columns are read here; importo_saldato, segno and the document
        	  	// and anagrafica fields stay at whatever a new Scadenza holds.
        	  	while(res.next())
        	  	{
        	  		Scadenza s=new Scadenza();
        	  		s.setId(res.getInt("idscadenziario"));
        	  		s.setId_registro(res.getInt("id_registro"));
        	  		s.setData_scadenza(res.getString("data_scadenza"));
        	  		s.setImporto(new Money(res.getDouble("importo")));
        	  		s.setPercentuale_imponibile(new Money(res.getDouble("percentuale_imponibile")));
        	  		s.setPercentuale_imposta(new Money(res.getDouble("percentuale_imposta")));
        	  		s.setId_partita_c(res.getInt("id_partita_c"));
        	  		s.setNote(res.getString("note"));   
        	  		s.setPagato(res.getInt("pagato"));   
        	  		vettoreS.addElement(s);
        	  		
        	  	}
        	  	Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
		}
		catch(Exception e)
		{
	  		// Discards rows added before the failure, so callers never see a partial list.
	  		vettoreS=new Vector();
		    MyTrace.log.severe("Seleziona scadenze non riuscito");
		    Funzioni.inviaBugPerEmail(e);
		    Funzioni.LogStackTrace(e);	
		    
		    Configurazioni.eccezione.gestisci("4.2",null);
		}
		
	    // Runs on success and failure alike, printing the count and ending the timing begun when
	    // perf was created.
	    System.out.println("La dimenzione è " + vettoreS.size());
	    perf.fine();
	    return vettoreS.size();
	}		
	
	
	/*
	 * carica le scadenze con i dati di registro, causale, anagrafica e partita
	 * e calcola i totali in dare e in avere
	 *
	 * @param where indica il filtro con cui caricare le scadenze
	 * @param order_by indica il criterio con il quale ordinare le scadenze
	 * 
	 * @return il numero di scadenze caricate
	 * 
	 */	
		
	public int caricamento_filtrato(String where,String order_by)
	{
		
		// All totals restart from zero, so they always describe only the rows of this call.
		this.vettoreS =new Vector();
		this.totale_importo_dare=new Money(BigDecimal.ZERO); 
	    this.totale_importo_avere=new Money(BigDecimal.ZERO); 
	    this.totale_scadenze_dare=new Money(BigDecimal.ZERO); 
	    this.totale_saldato_dare=new Money(BigDecimal.ZERO); 
	    this.totale_scadenze_avere=new Money(BigDecimal.ZERO); 
	    this.totale_saldato_avere=new Money(BigDecimal.ZERO); 
	    
		
	    // Maps id_registro, as a string, to the importo_doc of the first scadenza seen for that
	    // registro. Only its keys are checked, so each document amount is added at most once.
	    HashMap hashMap = new HashMap(); 
	    
			        
        // Only segno is taken from partite. With the left joins, a scadenza without a partita
        // reads segno 0 and adds to no total, and missing anagrafica or registro columns read 0 or
        // null.
        String query="select scadenziario.*, " 
        			+" partite.segno, " 
        			+" registro.*, " 
					+" conf_causale_contabile.*,"
        			+" anag_anagrafica.idanagrafica, " 
        			+" anag_anagrafica.codice as codice_cf, " 
					+" anag_anagrafica.ragione_sociale, " 
					+" conf_trattamento_economico.* " 
        			+" from scadenziario "
        			+" left join registro on scadenziario.id_registro=registro.idregistro "
        			+" left join anag_anagrafica on registro.id_anagrafica=anag_anagrafica.idanagrafica " 
        			+" left join conf_causale_contabile on registro.id_causale_contabile= conf_causale_contabile.idcausale_contabile " 
        			+" left join conf_trattamento_economico ON conf_trattamento_economico.idtrattamento_economico = registro.id_conf_trattamento_economico "
        			+" left join partite ON scadenziario.id_partita_c=partite.idpartite ";         
        
        
        
        query = query +" " + where;
    	
        query = query + " " + order_by;
        
		
    	try
		{
             ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query);
             
        	  	while(res.next())
        	  	{
        	  		Scadenza s=new Scadenza();
        	  		s.setId(res.getInt("idscadenziario"));
        	  		s.setId_registro(res.getInt("id_registro"));
        	  		s.setData_scadenza(res.getString("data_scadenza"));
        	  		s.setImporto(new Money(res.getDouble("importo")));
        	  		s.setImporto_saldato(new Money(res.getDouble("importo_saldato")));
        	  		s.setPercentuale_imponibile(new Money(res.getDouble("percentuale_imponibile")));
        	  		s.setPercentuale_imposta(new Money(res.getDouble("percentuale_imposta")));
        	  		s.setId_partita_c(res.getInt("id_partita_c"));
        	  		s.setNote(res.getString("note"));   
        	  		s.setPagato(res.getInt("pagato"));
        	  		s.setTipo_a_cf(res.getString("tipo_cf"));  //cliente
        	  		s.setDescrizione_cc(res.getString("descrizione")); //causale contabile
        	  		s.setNum_doc(res.getString("num_doc"));
        	  		s.setNum_reg(res.getString("num_reg"));
        	  		s.setData_doc(res.getString("data_doc"));
        	  		s.setImporto_doc(new Money(res.getDouble("importo_doc")));
        	  		// data_reg comes from the registro columns selected with registro.*.
        	  		s.setData_registrazione(res.getString("data_reg"));
        	  		
        	  		
        	  		s.setSel_per_stampa(false) ;
        	  		s.setModo_pagamento(res.getString("modo_pagamento")); //popola l'oggetto Scadenza
        	  		
        	  		s.setSegno(res.getInt("segno")); //popola l'oggetto Scadenza
        		
        	  		
	  		    	String key = "" + s.getId_registro() ; 
	  		    	
        	  		/*
        	  		 * popola la hasmap
        	  		 * 
        	  		 */
        	  		boolean nuovo_doc=!hashMap.containsKey(key);
        	  		if(nuovo_doc) 
        	  		{
     	  		    	hashMap.put(key,s.getImporto_doc());
     			    }
        	  		    
	        	  	/*
	        	  	 * costruzioni del  totale scadenze in base al segno "Dare" 
	        	  	 * 
	        	  	 */
	        	  	if (s.getSegno() == 1)
	        	  	{
	        	  		this.totale_scadenze_dare=this.totale_scadenze_dare.plus(new Money(s.getImporto()));        	  			
	        	  		this.totale_saldato_dare=this.totale_saldato_dare.plus(new Money(s.getImporto_saldato()));   
	        	  		if(nuovo_doc)
	        	  			this.totale_importo_dare= this.totale_importo_dare.plus(new Money(s.getImporto_doc()));   
	        	  	}
	       	  	
	        	  	/*
	        	  	 * costruzioni del  totale scadenze in base al segno "Avere" 
	        	  	 * 
	        	  	 */  	  		
	        	  	if (s.getSegno() == 2) 
	        	  	{
	        	  		this.totale_scadenze_avere=this.totale_scadenze_avere.plus(new Money(s.getImporto()));   
	        	  		this.totale_saldato_avere=this.totale_saldato_avere.plus(new Money(s.getImporto_saldato()));  
	        	  		if(nuovo_doc)
	        	  			this.totale_importo_avere= this.totale_importo_avere.plus(new Money(s.getImporto_doc())); 
	        	  	} 
	       	  	  		
	        	  		
	        	  	// A paid scadenza triggers a second query filtered on id_scadenza while the
	        	  	// outer result set is still open. So the connection must allow more than one
	        	  	// open statement.
	        	  	if (s.getPagato() == 1)
	        	  	{
	        	  			String w=" WHERE id_scadenza=" + s.getId()+" ";
	        	  	        s.seleziona_scadenza_saldata(w);
	        	  	}
        	  		
        	  		
        	  		s.setId_anag_cf(res.getInt("idanagrafica")); 
        	  		s.setA_codice_cf(res.getString("codice_cf"));
        	  		s.setA_ragione_sociale(res.getString("ragione_sociale"));

        	  		// Called after every field, including the anagrafica ones, is filled, just
        	  		// before storing.
        	  		s.verificaMoney();
        	  		
        	  		vettoreS.addElement(s);
        	  		
        	  	}
        	  	Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
		}
		catch(Exception e)
		{
			this.vettoreS =new Vector();
		    MyTrace.log.severe("Seleziona scadenze non riuscito");
		    Funzioni.inviaBugPerEmail(e);
		    Funzioni.LogStackTrace(e);	
		    
		    Configurazioni.eccezione.gestisci("4.2",null);
		}
	    return this.vettoreS.size();
	}		
	
	/*
	 * carica le scadenze con i dati di partita e anagrafica e,
	 * se parzialmente o totalmente saldate, le partite di saldo collegate
	 *
	 * @param where indica il filtro con cui caricare le scadenze
	 * @param order_by indica il criterio con il quale ordinare le scadenze
	 * 
	 * @return il numero di scadenze caricate
	 * 
	 */	
		
	public int caricamento_scadenze_aperte(String where,String order_by)
	{
		
		// Only the vector is reset; this method reads and writes none of the totals.
		this.vettoreS =new Vector();
		
		
		
        // Joining scadenze_partite_rif can return one row per referenced partita for the same
        // scadenza. The visti map below reduces these to a single Scadenza.
        String query="SELECT scadenziario.*, registro.num_doc ,  partite.*, anag_anagrafica.codice, anag_anagrafica.ragione_sociale " 
                    +" fROM scadenziario" 
				    +" LEFT JOIN partite ON scadenziario.id_partita_c=partite.idpartite" 
				    +" LEFT JOIN anag_anagrafica ON partite.id_anagrafica=anag_anagrafica.idanagrafica " 
				    +" LEFT JOIN scadenze_partite_rif ON scadenziario.idscadenziario=scadenze_partite_rif.id_scadenza " 
				    +" left join registro on scadenziario.id_registro=registro.idregistro ";
        // Used as a set of the idscadenziario values already stored.
        HashMap visti = new HashMap();
        query = query +" " + where;
    	
        query = query + " " + order_by;
             		
    	try
		{
             ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query);
             
        	  	while(res.next())
        	  	{
        	  		Scadenza s=new Scadenza();
        	  		
	        	  	// HashMap.put returns the previous value, which is non-null when the id was
	        	  	// already seen, so repeated rows are skipped and the new Scadenza is dropped.
	        	  	// Example: scadenza 7 with two linked partite gives two rows, and only the
	        	  	// first is kept. Fields therefore come from the first row of each id in
	        	  	// order_by order.
	        	  	if(visti.put(Integer.valueOf(res.getInt("idscadenziario")), Boolean.TRUE)!=null)
	        	  		continue;
	        	  	s.setId(res.getInt("idscadenziario"));
	        	  	s.setId_registro(res.getInt("id_registro"));
	        	  	s.setData_scadenza(res.getString("data_scadenza"));
	        	  	s.setImporto(new Money(res.getDouble("importo")));
	        	  	s.setPercentuale_imponibile(new Money(res.getDouble("percentuale_imponibile")));
	        	  	s.setPercentuale_imposta(new Money(res.getDouble("percentuale_imposta")));
	        	  	s.setImporto_saldato(new Money(res.getDouble("importo_saldato")));
	        	  	s.setId_partita_c(res.getInt("id_partita_c"));
	        	  	s.setNote(res.getString("note"));   
	        	  	s.setPagato(res.getInt("pagato"));   
       	  			s.setA_ragione_sociale(res.getString("ragione_sociale"));
	        		s.setNum_doc(res.getString("num_doc"));
	        	  	// Anagrafica data here comes through partite.id_anagrafica rather than through
	        	  	// registro as in caricamento_filtrato. codice is read unaliased.
	        	  	s.setA_codice_cf(res.getString("codice"));
	        	  	s.setTipo_a_cf(res.getString("tipo_cf"));
	        		s.setId_anag_cf(res.getInt("id_anagrafica"));
	        		
	        		s.setSegno(res.getInt("segno"));
	        	  	s.setTipo_partita(res.getString("tipo_partita"));
        		
        		    /*
        		     * se su quella data scadenza sono associate delle partite di riferimento
        		     * 
        		     */
        		    if(!s.getImporto_saldato().isZero())
        		    {
        		    	s.setI_partite_saldo(new InsiemePartite());        		
        		        String w=" WHERE scadenze_partite_rif.id_scadenza=\'"+s.getId()+"\'";
    			        s.getI_partite_saldo().caricamento(w, "");		    	           		    	  
        		    }
	        	  	
	        	  	vettoreS.addElement(s);
        		
        	  		
        	  	}
	        	  	
	        	  	// Reached only if every row, and every nested partite load, finished without
	        	  	// an exception.
	        	  	Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
		}
		catch(Exception e)
		{
 			this.vettoreS =new Vector();
		    MyTrace.log.severe("Seleziona scadenze non riuscito");
		    Funzioni.inviaBugPerEmail(e);
		    Funzioni.LogStackTrace(e);	
		    
		    Configurazioni.eccezione.gestisci("4.2",null);
		}
		
	    return this.vettoreS.size();
	}
	
	
}
