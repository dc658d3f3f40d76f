/*
 * Loads configuration rows or scadenze into the public vector vettoreCS and returns how many
 * objects it holds. Each method builds a SELECT from a fixed head plus the caller's where and
 * order_by text. caricamento reads conf_sollecito into ConfigurazioneSollecito objects.
 * caricamento_filtrato reads scadenziario, joined with registro, anagrafica and causale contabile,
 * into Scadenza objects and sums unpaid amounts. Both methods replace the vector at the start and
 * again on any exception, so a failure returns zero after the error is logged, mailed and passed
 * to Configurazioni.eccezione with code "4.2".
 */
package tellebex.scadenziario;

import tellebex.configurazioni.Configurazioni;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.Money;
import utils.MyTrace;
import utils.Performance;

public class InsiemeConfigurazioniSollecito
{
	int colCount;
	public String[] headers;
	public Vector vettoreCS;
	
    /**
     * Only caricamento_filtrato fills these two totals, and it resets them on every call, so they
     * describe only the latest filtered load.
     */
    public Money totale_importo=new Money(BigDecimal.ZERO);  //solo se pagato=0
    public Money totale_scadenze=new Money(BigDecimal.ZERO); 
		
	public InsiemeConfigurazioniSollecito() 
	{
    	this.vettoreCS =new Vector();
	}
			
	
	/*
	 * carica le configurazioni di sollecito
	 *
	 * @param where indica il filtro con cui caricare le configurazioni
	 * @param order_by indica il criterio con il quale ordinare le configurazioni
	 * 
	 * @return il numero di configurazioni caricate
	 * 
	 */	
		
	public int caricamento(String where,String order_by)
	{
		
		Performance perf=new Performance("CARICA SCADENZIARIO");
		// Both loaders share vettoreCS, so a fresh vector here drops whatever either method loaded
		// before.
		this.vettoreCS =new Vector();
		
        String query="SELECT * FROM conf_sollecito";
        // where and order_by are appended as given, with one space before each, so callers must
        // pass whole clauses with their keywords, for example "WHERE idconf_sollecito=3" and
        // "ORDER BY nome_sollecito". Empty strings just leave trailing spaces.
        query = query +" " + where;
    	
        query = query + " " + order_by;
             		
    	try
		{
             ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query);
             
        	  	while(res.next())
        	  	{
        	  		ConfigurazioneSollecito s=new ConfigurazioneSollecito();
        	  		s.setIdconf_sollecito(res.getInt("idconf_sollecito"));
        	  		s.setNome_sollecito(res.getString("nome_sollecito"));
        	  		s.setTesto_sollecito(res.getString("testo_sollecito"));
        	  		
        	  		this.vettoreCS.addElement(s);
        	  		
        	  	}
        	  	// The result set is closed through the connection helper only when the loop ends
        	  	// normally; an exception jumps straight to the catch.
        	  	Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
		}
		catch(Exception e)
		{
			// Replacing the vector discards rows already added before the failure, so the caller
			// gets zero rather than a partial list.
			this.vettoreCS =new Vector();
		    MyTrace.log.severe("Seleziona Testo sollecito non riuscito");
		    Funzioni.inviaBugPerEmail(e);
		    Funzioni.LogStackTrace(e);	
		    
		    Configurazioni.eccezione.gestisci("4.2",null);
		}
		
	    // Runs after both success and failure: prints the count and ends the timing started when
	    // perf was created.
	    System.out.println("La dimenzione è " + this.vettoreCS.size());
	    perf.fine();
	    return this.vettoreCS.size();
	}		
	
	
	/*
	 * carica le scadenze con i dati di registro, causale contabile e anagrafica
	 *
	 * @param where indica il filtro con cui caricare le scadenze
	 * @param order_by indica il criterio con il quale ordinare le scadenze
	 * 
	 * @return il numero di scadenze caricate
	 * 
	 */	
		
	public int caricamento_filtrato(String where,String order_by)
	{
		
		// From here on the vector holds Scadenza objects, not ConfigurazioneSollecito, so readers
		// must know which loader ran last.
		this.vettoreCS =new Vector();		
		
		this.totale_importo=new Money(BigDecimal.ZERO); //solo se in stato 0 
		this.totale_scadenze=new Money(BigDecimal.ZERO); 
		
		
        // All columns of scadenziario, registro and conf_causale_contabile are selected, but only
        // three anagrafica columns, with codice aliased to codice_cf. Left joins keep scadenze
        // that have no registro or anagrafica; JDBC then returns 0 from getInt and null from
        // getString for the missing columns.
        String query="select scadenziario.*, " 
        			+" registro.*, " 
					+" conf_causale_contabile.*,"
        			+" anag_anagrafica.idanagrafica, " 
        			+" anag_anagrafica.codice as codice_cf, " 
					+" anag_anagrafica.ragione_sociale " 
        			+" from scadenziario "
        			+" left join registro on scadenziario.id_registro=registro.idregistro "
        			+" left join anag_anagrafica on registro.id_anagrafica=anag_anagrafica.idanagrafica " 
        			+" left join conf_causale_contabile on registro.id_causale_contabile= conf_causale_contabile.idcausale_contabile "; 
        
        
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
        	  		s.setPercentuale_imponibile(new Money(res.getDouble("percentuale_imponibile")));
        	  		s.setPercentuale_imposta(new Money(res.getDouble("percentuale_imposta")));
        	  		s.setImporto_saldato(new Money(res.getDouble("importo_saldato")));
        	  		
        	  		s.setId_partita_c(res.getInt("id_partita_c"));
        	  		s.setNote(res.getString("note"));   
        	  		s.setPagato(res.getInt("pagato"));
        	  		// tipo_cf, descrizione, num_doc, num_reg, data_doc and importo_doc are read by
        	  		// plain column label from the joined tables.
        	  		s.setTipo_a_cf(res.getString("tipo_cf"));  //cliente
        	  		s.setDescrizione_cc(res.getString("descrizione")); //causale contabile
        	  		s.setNum_doc(res.getString("num_doc"));
        	  		s.setNum_reg(res.getString("num_reg"));
        	  		s.setData_doc(res.getString("data_doc"));
        	  		s.setImporto_doc(new Money(res.getDouble("importo_doc")));
        	  		
        	  		s.setSel_per_stampa(false);
        	  		// Only rows with pagato 0 count. Example: two unpaid scadenze of 100 and 50 on
        	  		// one document of 150 give totale_scadenze 150 and totale_importo 300, because
        	  		// importo_doc is added once per scadenza.
        	  		if(s.getPagato() == 0)
        	  		{
        	  			this.totale_importo=this.totale_importo.plus(new Money(s.getImporto_doc()));        	  			
        	  			this.totale_scadenze=this.totale_scadenze.plus(new Money(s.getImporto())); 
        	  		}
        	  		
        	  		s.setId_anag_cf(res.getInt("idanagrafica")); 
        	  		s.setA_codice_cf(res.getString("codice_cf"));
        	  		s.setA_ragione_sociale(res.getString("ragione_sociale"));

        	  		// Called once every amount and field is set, just before the object is stored.
        	  		s.verificaMoney();
        	  		this.vettoreCS.addElement(s);
        	  		
        	  	}
        	  	Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
		}
		catch(Exception e)
		{
			this.vettoreCS =new Vector();
		    MyTrace.log.severe("Seleziona scadenze non riuscito");
		    Funzioni.inviaBugPerEmail(e);
		    Funzioni.LogStackTrace(e);	
		    
		    Configurazioni.eccezione.gestisci("4.2",null);
		}
		
	    return this.vettoreCS.size();
	}
	
	
}
