/*
 * Holds one row of protocollo_registro together with display fields joined from anag_anagrafica,
 * protocollo_categorie and commesse. seleziona fills the fields from a query whose trailing clause
 * is supplied by the caller. inserisci and modifica write the fields back with SQL built by string
 * concatenation on the shared connection from Configurazioni. Each of these also writes a
 * sys_trace row containing the executed statement. The da_solo flag decides whether the method
 * opens and commits its own transaction or leaves that to the caller. getColValue turns the fields
 * into cell text by column index.
 */
package protocollo;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;

import protocollo.categorie.CategoriaProtocollo;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;
import utils.Performance;

public class RegistrazioneProtocollo
{
	private int idProtocollo;
	private int num_prot;
	private int anno;
	private int id_categoria;
	private int id_anagrafica;
	private int id_commessa;
	private String categoria;
	private String codifica;
	private String data;
	private String regesto;
	private String tipo_doc;
	private String note;
	private String in_out;
	/**
	 * Initialised to empty strings rather than null, so the commessa text is defined even before
	 * seleziona runs.
	 */
	private String string_numero_commessa="";
	private String db_commessa="";

	
	private String ragione_sociale;
	private String tipo_cf;
	private String codice_cf;
	private CategoriaProtocollo categoria_protocollo;
	
	private FunzioniDate fda=new FunzioniDate();
	private Funzioni f=new Funzioni();
	
 	private long tempo_di_visualizzazione;
	
	public int getIdProtocollo() {
		return idProtocollo;
	}

	public void setIdProtocollo(int idProtocollo) {
		this.idProtocollo = idProtocollo;
	}

	public CategoriaProtocollo getCategoria_protocollo() {
		return categoria_protocollo;
	}

	public void setCategoria_protocollo(CategoriaProtocollo categoria_protocollo) {
		this.categoria_protocollo = categoria_protocollo;
	}

	public RegistrazioneProtocollo() {
	}

	
	
	public String getTipo_cf() {
		return tipo_cf;
	}

	public void setTipo_cf(String tipo_cf) {
		this.tipo_cf = tipo_cf;
	}

	public String getCodice_cf() {
		return codice_cf;
	}

	
	public void setCodice_cf(String codice_cf) {
		this.codice_cf = codice_cf;
	}

	public int getNum_prot() {
		return num_prot;
	}

	public void setNum_prot(int num_prot) {
		this.num_prot = num_prot;
	}

	public int getAnno() {
		return anno;
	}

	public void setAnno(int anno) {
		this.anno = anno;
	}

	public int getId_categoria() {
		return id_categoria;
	}

	public void setId_categoria(int id_categoria) {
		this.id_categoria = id_categoria;
	}

	public int getId_anagrafica() {
		return id_anagrafica;
	}

	public void setId_anagrafica(int id_anagrafica) {
		this.id_anagrafica = id_anagrafica;
	}

	public int getId_commessa() {
		return id_commessa;
	}

	public void setId_commessa(int id_commessa) {
		this.id_commessa = id_commessa;
	}

	public String getCategoria() {
		return categoria;
	}

	public void setCategoria(String categoria) {
		this.categoria = categoria;
	}

	public String getData() {
		return data;
	}

	/**
	 * Returns the stored data value passed through fda.gira_data; getColValue column 3 shows the
	 * same conversion.
	 */
	public String getData_it() {
		return fda.gira_data(data);
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getRegesto() {
		return regesto;
	}

	public void setRegesto(String regesto) {
		this.regesto = regesto;
	}

	public String getTipo_doc() {
		return tipo_doc;
	}

	public void setTipo_doc(String tipo_doc) {
		this.tipo_doc = tipo_doc;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	

	
	public String getIn_out() {
		return in_out;
	}

	public void setIn_out(String in_out) {
		this.in_out = in_out;
	}

	public String getString_numero_commessa() {
		return string_numero_commessa;
	}

	public void setString_numero_commessa(String string_numero_commessa) {
		this.string_numero_commessa = string_numero_commessa;
	}

	public long getTempo_di_visualizzazione() {
		return tempo_di_visualizzazione;
	}

	public void setTempo_di_visualizzazione(long tempo_di_visualizzazione) {
		this.tempo_di_visualizzazione = tempo_di_visualizzazione;
	}

	public String getRagione_sociale() {
		return ragione_sociale;
	}

	public void setRagione_sociale(String ragione_sociale) {
		this.ragione_sociale = ragione_sociale;
	}

	public String getCodifica() {
		return codifica;
	}

	public void setCodifica(String codifica) {
		this.codifica = codifica;
	}

	public String getDb_commessa() {
		return db_commessa;
	}

	public void setDb_commessa(String db_commessa) {
		this.db_commessa = db_commessa;
	}

	/**
	 * With da_solo true the method starts and commits its own transaction; with false the caller
	 * must already hold one and commit it. getRegesto, getTipo_doc and getNote are dereferenced
	 * directly, so they must not be null, while fields going through raddoppiaApici may be null.
	 * The protocol number is computed inside the INSERT: the year comes from fda.anno applied to
	 * data, not from the anno field. COALESCE makes the first row of a year get 1, and if that
	 * year's highest is 41 the new row gets 42. The inner SELECT is wrapped in the derived table
	 * tab_temporanea because MySQL rejects a subquery that reads the table being inserted into
	 * directly.
	 */
	public boolean inserisci(boolean da_solo)
	{
		Performance perf=new Performance("INSERISCI REGISTRAZIONE");
		if(da_solo)
		{
			Configurazioni.getIstanza().connessione.start_transaction();
		}
		 
		   		 // Il numero di protocollo e' il massimo dell'anno della data + 1
		   		 String query_ins="INSERT INTO protocollo_registro(num_prot,anno,id_categoria_prot,data,id_anag,regesto,tipo_documento,in_out,id_commessa,note ) VALUES ( " +
		  		 		"(SELECT (COALESCE(MAX(num_prot),0))+1 FROM (SELECT * FROM protocollo_registro WHERE anno='"+raddoppiaApici(String.valueOf(fda.anno(this.getData())))+"')as tab_temporanea)," +
					   "'"+getAnno()+"'," +
					   ""+f.zero_to_null(getId_categoria())+"," +
					   "'"+raddoppiaApici(getData())+"'," +
					   ""+f.zero_to_null(getId_anagrafica())+"," +
					   "'"+getRegesto().replaceAll("'", "''")+"'," +
					   "'"+getTipo_doc().replaceAll("'", "''")+"'," +
					   "'"+raddoppiaApici(getIn_out())+"'," +
					   ""+f.zero_to_null(getId_commessa())+"," +
					   "'"+getNote().replaceAll("'", "''")+" ')";
		
	   			
	   			// On failure it rolls back, logs, reports error code 2.2 and returns false without
	   			// touching the object's fields.
	   			boolean r_ins=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
	   		
			if(!r_ins) // Se l'esecuzione è andata male emetto un errore
			{
				Configurazioni.getIstanza().connessione.rollback(); // Esegui il rollback
				MyTrace.log.severe("Inserimento Registrazione Protocollo non riuscito");
				Configurazioni.eccezione.gestisci("2.2", null); // LANCIA ECCEZIONE 2.2 - Inserimento Registraz. Protocollo non riuscito
				return false;
				
			}
	   				   			
		    	// Reads back the generated key. The loop keeps the last row's value, and
		    	// id_inserito stays 0 if nothing is returned or reading fails.
		    	String strSQL = "SELECT @@identity FROM protocollo_registro"; 
		    	ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(strSQL);
		    	int id_inserito=0;
		        try 
		        	{while(res.next()){  
		                 id_inserito=res.getInt("@@identity");
		             
		        	}
		           
		        } 
		        
		         catch(Exception e) {Funzioni.inviaBugPerEmail(e);Funzioni.LogStackTrace(e);e.printStackTrace();}
		        	
	   	//CHIUDO IL RESULTSET
	   	Configurazioni.getIstanza().connessione.ChiudiResultSet(res) ;
	   	
	   	this.setIdProtocollo(id_inserito);
	   	
	   	// Rileggo il numero di protocollo effettivamente assegnato
	   	String q_prot="SELECT num_prot from protocollo_registro where idProtocollo="+id_inserito;
		ResultSet res_num=Configurazioni.getIstanza().connessione.eseguiQuery(q_prot);
		int numero=0;
		 try 
		 {
			 while(res_num.next())
		     {
			    numero=res_num.getInt("num_prot");
		        	}
		   
		    }catch(Exception e){Funzioni.inviaBugPerEmail(e);Funzioni.LogStackTrace(e);e.printStackTrace();} 
		 Configurazioni.getIstanza().connessione.ChiudiResultSet(res_num);  
			if(numero!=this.getNum_prot())
			{
				this.setNum_prot(numero);
			
				
			}
				
			// The trace row records the operator, table name, new id, action INS and the full
			// insert statement, with its quotes doubled again so it fits inside a string literal.
			String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"+MyDesktopWindow.profilo.id+"','protocollo_registro','"+this.getIdProtocollo()+"',NOW(),'INS','"+query_ins.replaceAll("'", "''")+"')";
			boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
	   		
			// A failed trace write rolls back, reports code 2.3 and returns false.
			if(!r_trace) // Se l'esecuzione è andata male emetto un errore
			{
				Configurazioni.getIstanza().connessione.rollback();
				MyTrace.log.severe("Inserimento Protocollo Registrazione non riuscito");
				Configurazioni.eccezione.gestisci("2.3", null); // LANCIA ECCEZIONE Inserimento Protocollo Registrazione non riuscito
				Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK"); // Esegui il rollback
				return false;
			}
			
			// When da_solo is true the method commits and returns here, so the info log and
			// perf.fine run only when the caller owns the transaction.
			if(da_solo)
			{
				Configurazioni.getIstanza().connessione.commit(); // Commit
				return true;
			}

			MyTrace.log.info("END INSERISCI TUTTO OK");
			perf.fine();
			return true;
					 
		
	}
	
	/**
	 * The caller's text is appended after the joins, so it can hold WHERE, ORDER BY or LIMIT. Each
	 * result row overwrites every field, so after several rows the object holds the last one, and
	 * with no rows it keeps its previous values. Because the joins are LEFT JOINs, missing
	 * registry, category or commessa rows give SQL NULL, which JDBC getInt reads as 0 and
	 * getString as null. Errors are logged and reported as code 4.1, and the result set is closed
	 * in every case.
	 */
	public void seleziona(String where)
	{
		
		String query="SELECT protocollo_registro.*,anag_anagrafica.ragione_sociale ,anag_anagrafica.tipo_anag as tipo_cf ,anag_anagrafica.codice as codice_cf ,protocollo_categorie.descrizione as categoria,  protocollo_categorie.codifica,protocollo_categorie.inserimento_diretto, " +
				" commesse.numero_commessa as numero_commessa, " +
				" commesse.descrizione_breve as db_commessa, " +
				" commesse.anno as anno_commessa " +
			" FROM protocollo_registro " +
			" LEFT JOIN anag_anagrafica on protocollo_registro.id_anag=anag_anagrafica.idanagrafica " +
			" LEFT JOIN protocollo_categorie on protocollo_registro.id_categoria_prot=protocollo_categorie.idProtCategorie " +
			" LEFT JOIN commesse ON protocollo_registro.id_commessa=commesse.idCommessa ";
		
		query=query+" "+where;
		
		ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query);
		try
		{
			 while(res.next())
	         {
				 
				 this.setIdProtocollo(res.getInt("idProtocollo"));
				 this.setNum_prot(res.getInt("num_prot"));
				 this.setData(res.getString("data"));
				 this.setAnno(res.getInt("anno"));
				 
				 // A fresh CategoriaProtocollo is built for each row and mirrors the category id,
				 // description, direct-insert flag and codifica also kept in this object's own
				 // fields.
				 this.setCategoria_protocollo(new CategoriaProtocollo());
				 this.setId_categoria(res.getInt("id_categoria_prot"));
				 this.getCategoria_protocollo().setIdCat(res.getInt("id_categoria_prot"));
				 this.setCategoria(res.getString("categoria"));
				 this.getCategoria_protocollo().setDescrizioneCat(res.getString("categoria"));
				 this.getCategoria_protocollo().setInserimentoDiretto(res.getInt("inserimento_diretto"));
				 this.setCodifica(res.getString("codifica"));
				 this.getCategoria_protocollo().setCodifica(res.getString("codifica"));
				 this.setRegesto(res.getString("regesto"));
				 this.setId_anagrafica(res.getInt("id_anag"));
				 this.setRagione_sociale(res.getString("ragione_sociale"));
				 this.setCodice_cf(res.getString("codice_cf"));
				 this.setTipo_cf(res.getString("tipo_cf"));
				 this.setTipo_doc(res.getString("tipo_documento"));
				 this.setIn_out(res.getString("in_out"));
				 this.setId_commessa(res.getInt("id_commessa"));
				 // Formats the commessa as number/year. For example, number 12 of year Y gives
				 // "12/Y", and a row with no commessa gives "0/0".
				 this.setString_numero_commessa(res.getInt("numero_commessa")+"/"+res.getInt("anno_commessa"));
				 this.setDb_commessa(res.getString("db_commessa"));
				 this.setNote(res.getString("note"));
				 
           }  
			 }
		 catch (Exception e) {MyTrace.log.severe("Seleziona Registrazione non riuscito");Funzioni.inviaBugPerEmail(e);Funzioni.LogStackTrace(e);Configurazioni.eccezione.gestisci("4.1", null);}
		 Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
	}
	
	
	/**
	 * Overwrites every stored column of the row matched by idProtocollo, including num_prot
	 * exactly as held here, using the same quoting and non-null rules as inserisci. Failures roll
	 * back and report code 3.2 (update) or 3.3 (trace) before returning false. A commit happens
	 * only when da_solo is true, and success returns true in either case.
	 */
	public boolean modifica(boolean da_solo)
	{
		if(da_solo)
		{ 
			Configurazioni.getIstanza().connessione.start_transaction(); 
		}
		
				String query_mod= "Update protocollo_registro SET num_prot='"+getNum_prot()+"'," +
						"anno='"+getAnno()+"',"+
						"id_categoria_prot="+f.zero_to_null(getId_categoria())+","+
						"data='"+raddoppiaApici(getData())+"',"+
						"id_anag="+f.zero_to_null(getId_anagrafica())+","+
						"regesto='"+getRegesto().replaceAll("'", "''")+"'," + 
						"tipo_documento='"+getTipo_doc().replaceAll("'", "''")+"'," +
						"note='"+getNote().replaceAll("'", "''")+"'," +
						"in_out='"+raddoppiaApici(getIn_out())+"'," +
						"id_commessa="+f.zero_to_null(getId_commessa())+"" +
						" WHERE idProtocollo='"+getIdProtocollo()+"'";
				
				
				boolean r_mod=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
				if(!r_mod) // Se l'esecuzione è andata male emetto un errore
				{
					Configurazioni.getIstanza().connessione.rollback(); // Esegui il rollback
					MyTrace.log.severe("Modifica Registro Protocollo non riuscita");
					Configurazioni.eccezione.gestisci("3.2", null); // LANCIA ECCEZIONE 3.2 - Modifica Registraz. Protocollo non riuscita
					return false;
				}
		  
				String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"+MyDesktopWindow.profilo.id+"','protocollo_registro','"+this.getIdProtocollo()+"',NOW(),'MOD','"+query_mod.replaceAll("'", "''")+"')";
				boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
		   		
				if(!r_trace) // Se l'esecuzione è andata male emetto un errore
				{
					Configurazioni.getIstanza().connessione.rollback();
					MyTrace.log.severe("Modifica Registro Protocollo non riuscita per trace");
					Configurazioni.eccezione.gestisci("3.3", null); // LANCIA ECCEZIONE Modifica Prot. Reg. non riuscita (trace)
					return false;
				}
		  
				if(da_solo)
				{
					Configurazioni.getIstanza().connessione.commit(); // Commit
				}
				
				return true;
	}
	
	
	public void seleziona_dettagli()
	{
		
	}
	
	/**
	 * Doubles each single quote so the value can sit inside an SQL string literal, and passes null
	 * through unchanged.
	 */
	private static String raddoppiaApici(String s)
	{
		return s==null?null:s.replace("'", "''");
	}
	

	
	/**
	 * Maps column indexes 0 to 8 to cell text, and any other index gives "". The "" + prefix turns
	 * a null field into the text "null". Column 5 joins tipo_cf and codice_cf with the company
	 * name, so "C", "15" and "ABC" give "C15 - ABC". Column 6 needs a non-null regesto and cuts
	 * anything over 15 characters: a 20-character regesto shows its first 15 followed by " ... ".
	 * Column 7 is empty when id_commessa is 0.
	 */
	Object getColValue(int col) {
        String retVal="";
        switch(col)
        {
        case 0:
        	retVal=""+getNum_prot();
        	break;
        case 1:
        	retVal=""+getAnno();
        	break;
        case 2:
        	retVal=""+getCategoria();
        	break;
        case 3:
        	retVal=""+fda.gira_data(getData());
        	break;
        case 4:
        	retVal=""+getIn_out();
        	break;
        case 5:
        	retVal=getTipo_cf()+getCodice_cf()+" - "+getRagione_sociale();
        	break;
        case 6:
        	// Accorcio il regesto
        	if(getRegesto().length()>15)
        	{
        		retVal=""+getRegesto().substring(0,15)+" ... ";
        	}
        	else
        	{
        		retVal=""+getRegesto();
        	}
        	break;
        case 7:
        	if(getId_commessa()!=0)
        	{
        	   retVal=""+getString_numero_commessa();
        	}
        	else
        	{
        		retVal="";
        	}
        	break;
        case 8:
        	retVal=""+getTipo_doc();
        	break;
        default:
        	retVal="";
        	break;
        }
        return(retVal);
    }
	

	}
