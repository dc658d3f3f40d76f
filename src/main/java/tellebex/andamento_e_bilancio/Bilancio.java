/*
 * Maps one row of bilancio_nomi, together with its rows in bilancio_selezione, onto an object, and
 * reads and writes them through the shared connection held by Configurazioni. seleziona fills the
 * name and description from id. The seleziona_dettagli methods then use that same id as id_nome to
 * load each level's codes into its own Vector, with one Bilancio per row holding a single code.
 * inserisci_albero and elimina_albero write and clear those selection rows, and the code length
 * picks the column. inserisci, modifica and elimina change bilancio_nomi inside a transaction and
 * log each statement to sys_trace, while getColValue exposes name and description as table
 * columns.
 */
package tellebex.andamento_e_bilancio;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import utils.Funzioni;
import utils.MyTrace;

/**
 * Serves both as the full record and as a light holder: the entries in the insieme_crocette
 * vectors are Bilancio instances with only one code field set.
 */
public class Bilancio
{
	/**
	 * Key of bilancio_nomi; every selection query and delete here passes it as id_nome, so it must
	 * be set before the seleziona_dettagli methods, elimina_albero via elimina, modifica or
	 * elimina are called.
	 */
	int id;
	/**
	 * On an entry loaded by a level method only the code of that level is non-null, the other four
	 * stay null.
	 */
	String cd_mastro_1;
	String cd_mastro_2;
	String cd_mastro_3;
	String cd_mastro_4;
	String cd_conto_5;
	String nome_bilancio;
	String descrizione_bilancio;
	/**
	 * Only read and written through its accessors; the queries in this class use getId() as
	 * id_nome instead of this field.
	 */
	int id_nome;
	/**
	 * Filled by seleziona_dettagli; the _liv_1 to _liv_5 vectors are filled by the matching level
	 * method, each replaced with a new Vector on every call.
	 */
	Vector insieme_crocette;
	Vector insieme_crocette_liv_1;
	Vector insieme_crocette_liv_2;
	Vector insieme_crocette_liv_3;
	Vector insieme_crocette_liv_4;
	Vector insieme_crocette_liv_5;
    Funzioni f = null;

	public String getCd_conto_5()
	{
		return cd_conto_5;
	}
	public void setCd_conto_5(String cd_conto_5)
	{
		this.cd_conto_5 = cd_conto_5;
	}
	public String getCd_mastro_1()
	{
		return cd_mastro_1;
	}
	public void setCd_mastro_1(String cd_mastro_1)
	{
		this.cd_mastro_1 = cd_mastro_1;
	}
	public String getCd_mastro_2()
	{
		return cd_mastro_2;
	}
	public void setCd_mastro_2(String cd_mastro_2)
	{
		this.cd_mastro_2 = cd_mastro_2;
	}
	public String getCd_mastro_3()
	{
		return cd_mastro_3;
	}
	public void setCd_mastro_3(String cd_mastro_3)
	{
		this.cd_mastro_3 = cd_mastro_3;
	}
	public String getCd_mastro_4()
	{
		return cd_mastro_4;
	}
	public void setCd_mastro_4(String cd_mastro_4)
	{
		this.cd_mastro_4 = cd_mastro_4;
	}
	
	public int getId()
	{
		return id;
	}
	public void setId(int id)
	{
		this.id = id;
	}
	
	public int getId_nome()
	{
		return id_nome;
	}
	public void setId_nome(int id_nome)
	{
		this.id_nome = id_nome;
	}
	
	public String getNome_bilancio()
	{
		return nome_bilancio;
	}
	public void setNome_bilancio(String nome_bilancio)
	{
		this.nome_bilancio = nome_bilancio;
	}
	public String getDescrizione_bilancio()
	{
		return descrizione_bilancio;
	}
	public void setDescrizione_bilancio(String descrizione_bilancio)
	{
		this.descrizione_bilancio = descrizione_bilancio;
	}
	
	public Vector getInsieme_crocette() 
    {
        return insieme_crocette;
    }
    public void setInsieme_crocette(Vector insieme_crocette) 
    {
        this.insieme_crocette = insieme_crocette;
    }   
    public Vector getInsieme_crocette_liv_1() 
    {
        return insieme_crocette_liv_1;
    }
    public void setInsieme_crocette_liv_1(Vector insieme_crocette_liv_1) 
    {
        this.insieme_crocette_liv_1 = insieme_crocette_liv_1;
    }  
    public Vector getInsieme_crocette_liv_2() 
    {
        return insieme_crocette_liv_2;
    }
    public void setInsieme_crocette_liv_2(Vector insieme_crocette_liv_2) 
    {
        this.insieme_crocette_liv_2 = insieme_crocette_liv_2;
    } 
    public Vector getInsieme_crocette_liv_3() 
    {
        return insieme_crocette_liv_3;
    }
    public void setInsieme_crocette_liv_3(Vector insieme_crocette_liv_3) 
    {
        this.insieme_crocette_liv_3 = insieme_crocette_liv_3;
    }    
    public Vector getInsieme_crocette_liv_4() 
    {
        return insieme_crocette_liv_4;
    }
    public void setInsieme_crocette_liv_4(Vector insieme_crocette_liv_4) 
    {
        this.insieme_crocette_liv_4 = insieme_crocette_liv_4;
    } 
    public Vector getInsieme_crocette_liv_5() 
    {
        return insieme_crocette_liv_5;
    }
    public void setInsieme_crocette_liv_5(Vector insieme_crocette_liv_5) 
    {
        this.insieme_crocette_liv_5 = insieme_crocette_liv_5;
    }    
	/*********** seleziona ************/
	public void seleziona()
	{
		try
		{
			MyTrace.log.info("Seleziono bilancio  id =_"+id+"_");
			
			// The numeric id is written into the WHERE clause as a quoted string literal.
			String query_seleziona =  "SELECT * FROM bilancio_nomi where id='"+id+"'";
					
	
			ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona);
			
	
			try
			{
			   // If no row matches, name and description keep their earlier values; if several
			   // match, the last row read wins. setId writes back the same id.
			   while(res.next())
			   {
				   setNome_bilancio(res.getString("nome_bilancio"));
				   setDescrizione_bilancio(res.getString("descrizione"));
				   setId(id);
			   }
			}
			catch(SQLException ex)
			{
				// A read failure is logged, reported and handed to the shared handler, then
				// execution falls through so the result set is still closed below.
				MyTrace.log.severe("Seleziona Bilancio non riuscito ");
				Funzioni.inviaBugPerEmail(ex);
				Funzioni.LogStackTrace(ex);
				Configurazioni.eccezione.gestisci("4.1",null);
			}
	
			Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
			
		}
		catch(Exception e)
		{
			// The outer catch covers failures of the query itself and reports them without calling
			// the shared handler.
			MyTrace.log.severe("ECCEZIONE su Bilancio.seleziona()"+" "+"ECCEZIONE:["+e+"]");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
		}
	}	
	
	public void seleziona_dettagli()
	{
		try
		{		
			MyTrace.log.info("Seleziono le crocette del bilancio id =_"+getId()+"_");
			
			// Reset before querying, so after a failure the vector is empty rather than holding
			// the previous call's entries.
			insieme_crocette = new Vector();			
			String query_seleziona_dettagli =  "SELECT * FROM bilancio_selezione where id_nome='"+getId()+"'";
					
	
			ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona_dettagli);
					
			try
			{
			   // One fresh Bilancio is added per matching row without copying any column, so only
			   // the number of entries reflects the data.
			   while(res.next())
			   {
				   Bilancio b = new Bilancio();					   	
				   insieme_crocette.add(b);
			   }
			}
			catch(SQLException ex)
			{
				MyTrace.log.severe("Seleziona Dettagli bilancio non riuscito ");
				Funzioni.inviaBugPerEmail(ex);
				Funzioni.LogStackTrace(ex);
				Configurazioni.eccezione.gestisci("4.1",null);
			}
	
			Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
			
		}
		catch(Exception e)
		{
			MyTrace.log.severe("ECCEZIONE su Bilancio.seleziona_dettagli()"+" "+"ECCEZIONE:["+e+"]");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
		}
		
	}	

	public void seleziona_dettagli_tutti_livelli()
	{
		// The five queries run in turn; a failure in one level is caught inside its own method and
		// does not stop the later levels.
		seleziona_dettagli_livello_1();
		seleziona_dettagli_livello_2();
		seleziona_dettagli_livello_3();
		seleziona_dettagli_livello_4();
		seleziona_dettagli_livello_5();
	}	
	
	public void seleziona_dettagli_livello_1()
	{
		try
		{		
			MyTrace.log.info("seleziona_dettagli_livello_1");			
			insieme_crocette_liv_1 = new Vector();			
			// Only rows with a level-1 code are read, such as a row saved by inserisci_albero from
			// a two-character code.
			String query_seleziona_dettagli =  "SELECT * FROM bilancio_selezione where id_nome='"+getId()+"' and cd_mastro_1 is not null";
					
	
			ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona_dettagli);
					
			try
			{
			   while(res.next())
			   {
				   Bilancio b = new Bilancio();					   	
				   // Each entry carries just this code; its id and the other fields stay at their
				   // defaults.
				   b.setCd_mastro_1(res.getString("cd_mastro_1"));					   	
				   insieme_crocette_liv_1.add(b);
			   }
			}
			catch(SQLException ex)
			{
				MyTrace.log.severe("Seleziona Dettagli bilancio livello 1 non riuscito ");
				Funzioni.inviaBugPerEmail(ex);
				Funzioni.LogStackTrace(ex);
				Configurazioni.eccezione.gestisci("4.1",null);
			}
	
			Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
			
		}
		catch(Exception e)
		{
			MyTrace.log.severe("ECCEZIONE su Bilancio.seleziona_dettagli_livello_1()"+" "+"ECCEZIONE:["+e+"]");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
		}
		
	}		 
	
	public void seleziona_dettagli_livello_2()
	{
		try
		{		
			MyTrace.log.info("seleziona_dettagli_livello_2");					
			insieme_crocette_liv_2 = new Vector();								
			// Same pattern as level 1, reading the rows saved from four-character codes.
			String query_seleziona_dettagli =  "SELECT * FROM bilancio_selezione where id_nome='"+getId()+"' and cd_mastro_2 is not null";
					
	
			ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona_dettagli);
					
			try
			{
			   while(res.next())
			   {
				   Bilancio b = new Bilancio();					   	
				   b.setCd_mastro_2(res.getString("cd_mastro_2"));					   	
				   insieme_crocette_liv_2.add(b);
			   }
			}
			catch(SQLException ex)
			{
				MyTrace.log.severe("Seleziona Dettagli bilancio livello 2 non riuscito ");
				Funzioni.inviaBugPerEmail(ex);
				Funzioni.LogStackTrace(ex);
				Configurazioni.eccezione.gestisci("4.1",null);
			}
	
			Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
			
		}
		catch(Exception e)
		{
			MyTrace.log.severe("ECCEZIONE su Bilancio.seleziona_dettagli_livello_2()"+" "+"ECCEZIONE:["+e+"]");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
		}
		
	}		
	
	public void seleziona_dettagli_livello_3()
	{
		try
		{		
			MyTrace.log.info("seleziona_dettagli_livello_3");					
			insieme_crocette_liv_3 = new Vector();											
			// Same pattern, reading the rows saved from six-character codes.
			String query_seleziona_dettagli =  "SELECT * FROM bilancio_selezione where id_nome='"+getId()+"' and cd_mastro_3 is not null";
					
	
			ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona_dettagli);
					
			try
			{
			   while(res.next())
			   {
				   Bilancio b = new Bilancio();					   	
				   b.setCd_mastro_3(res.getString("cd_mastro_3"));					   	
				   insieme_crocette_liv_3.add(b);
			   }
			}
			catch(SQLException ex)
			{
				MyTrace.log.severe("Seleziona Dettagli bilancio livello 3 non riuscito ");
				Funzioni.inviaBugPerEmail(ex);
				Funzioni.LogStackTrace(ex);
				Configurazioni.eccezione.gestisci("4.1",null);
			}
	
			Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
			
		}
		catch(Exception e)
		{
			MyTrace.log.severe("ECCEZIONE su Bilancio.seleziona_dettagli_livello_3()"+" "+"ECCEZIONE:["+e+"]");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
		}
		
	}		
	
	public void seleziona_dettagli_livello_4()
	{
		try
		{		
			MyTrace.log.info("seleziona_dettagli_livello_4");					
			insieme_crocette_liv_4 = new Vector();												
			// Same pattern, reading the rows saved from eight-character codes.
			String query_seleziona_dettagli =  "SELECT * FROM bilancio_selezione where id_nome='"+getId()+"' and cd_mastro_4 is not null";
					
	
			ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona_dettagli);
					
			try
			{
			   while(res.next())
			   {
				   Bilancio b = new Bilancio();					   	
				   b.setCd_mastro_4(res.getString("cd_mastro_4"));					   	
				   insieme_crocette_liv_4.add(b);
			   }
			}
			catch(SQLException ex)
			{
				MyTrace.log.severe("Seleziona Dettagli bilancio livello 4 non riuscito ");
				Funzioni.inviaBugPerEmail(ex);
				Funzioni.LogStackTrace(ex);
				Configurazioni.eccezione.gestisci("4.1",null);
			}
	
			Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
			
		}
		catch(Exception e)
		{
			MyTrace.log.severe("ECCEZIONE su Bilancio.seleziona_dettagli_livello_4()"+" "+"ECCEZIONE:["+e+"]");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
		}
		
	}		
	
	public void seleziona_dettagli_livello_5()
	{
		try
		{		
			MyTrace.log.info("seleziona_dettagli_livello_5");					
			insieme_crocette_liv_5 = new Vector();										
			// Level 5 reads cd_conto_5 rather than a cd_mastro column, matching the
			// eleven-character codes stored by inserisci_albero.
			String query_seleziona_dettagli =  "SELECT * FROM bilancio_selezione where id_nome='"+getId()+"' and cd_conto_5 is not null";
					
	
			ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona_dettagli);
					
			try
			{
			   while(res.next())
			   {
				   Bilancio b = new Bilancio();					   	
				   b.setCd_conto_5(res.getString("cd_conto_5"));					   	
				   insieme_crocette_liv_5.add(b);
			   }
			}
			catch(SQLException ex)
			{
				MyTrace.log.severe("ECCEZIONE: SQL: Seleziona Dettagli bilancio livello 5 non riuscito ");
				Funzioni.inviaBugPerEmail(ex);
				Funzioni.LogStackTrace(ex);
				Configurazioni.eccezione.gestisci("4.1",null);
			}
			catch(Exception ex)
			{
				// Only level 5 also catches other exceptions while reading, so those too reach the
				// shared handler and the close below.
				MyTrace.log.severe("ECCEZIONE: GENERICA Seleziona Dettagli bilancio livello 5 non riuscito ");
				Funzioni.inviaBugPerEmail(ex);
				Funzioni.LogStackTrace(ex);
				Configurazioni.eccezione.gestisci("4.1",null);
			}
	
			Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
			
		}
		catch(Exception e)
		{
			MyTrace.log.severe("ECCEZIONE su Bilancio.seleziona_dettagli_livello_5()"+" "+"ECCEZIONE:["+e+"]");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
		}
		
	}			

	/*********** elimina_albero ************/ 
	public void elimina_albero(int id_nome)
	{
		try
		{
			String query_elimina_voci;
			
			MyTrace.log.info("elimino l'albero id=_"+id_nome+"_");
			
			// Removes every selection row of the given id_nome in one statement, outside any
			// transaction started here, and writes no trace row.
			query_elimina_voci = "DELETE FROM bilancio_selezione where id_nome='"+id_nome+"'";			
			Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_elimina_voci);

		}
		catch(Exception e)
		{
			MyTrace.log.severe("ECCEZIONE su Bilancio.elimina_albero()"+" "+"ECCEZIONE:["+e+"]");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
		}
		
	}	
	/*********** inserisci_albero ************/ 
	public void inserisci_albero(String codice,int id_nome)
	{
		try
		{
			String query_inserimento_mastro1;
			String query_inserimento_mastro2;
			String query_inserimento_mastro3;
			String query_inserimento_mastro4;
			String query_inserimento_conto5;
			
			MyTrace.log.info("inserisco l'albero id=_"+id_nome+"_");
			
			// The code length picks the column: 2 gives cd_mastro_1, 4 cd_mastro_2, 6 cd_mastro_3,
			// 8 cd_mastro_4 and 11 cd_conto_5. A 6-character code, for example, inserts one row
			// with only cd_mastro_3 and id_nome set. Any other length, such as 3 or 10, inserts
			// nothing, and a null codice throws and ends in the catch below.
			if (codice.length()==2)
			{
				// Single quotes are doubled before quoting, so O'K is sent as 'O''K'.
				query_inserimento_mastro1 = "INSERT INTO bilancio_selezione (cd_mastro_1,id_nome) VALUES ('"+codice.replaceAll("'","''")+"','"+id_nome+"')";			
				Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_inserimento_mastro1);
			}
			
			if (codice.length()==4)
			{
				query_inserimento_mastro2 = "INSERT INTO bilancio_selezione (cd_mastro_2,id_nome) VALUES ('"+codice.replaceAll("'","''")+"','"+id_nome+"')";			
				Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_inserimento_mastro2);
			}
			
			if (codice.length()==6)
			{
				query_inserimento_mastro3 = "INSERT INTO bilancio_selezione (cd_mastro_3,id_nome) VALUES ('"+codice.replaceAll("'","''")+"','"+id_nome+"')";			
				Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_inserimento_mastro3);
			}
			
			if (codice.length()==8)
			{
				query_inserimento_mastro4 = "INSERT INTO bilancio_selezione (cd_mastro_4,id_nome) VALUES ('"+codice.replaceAll("'","''")+"','"+id_nome+"')";			
				Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_inserimento_mastro4);
			}
			
			if (codice.length()==11)
			{
				query_inserimento_conto5 = "INSERT INTO bilancio_selezione (cd_conto_5,id_nome) VALUES ('"+codice.replaceAll("'","''")+"','"+id_nome+"')";			
				Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_inserimento_conto5);
			}
			   
		}
		catch(Exception e)
		{
			MyTrace.log.severe("ECCEZIONE su Bilancio.inserisci_albero()"+" "+"ECCEZIONE:["+e+"]");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
		}
		
	}		
	/*********** inserisci ************/
	public boolean inserisci(boolean da_fuori)
	{
		try
		{
			boolean r_start;
			boolean r_ins;
			boolean r_trace;
			boolean r_commit;
			
			/* start transaction */
			String q_start = "START TRANSACTION;";
			// START TRANSACTION runs whatever da_fuori is; da_fuori only decides whether this
			// method commits.
			r_start = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
			/* start transaction */
			
			String query_ins = "INSERT INTO bilancio_nomi(nome_bilancio,descrizione) " +
					  			   "VALUES ('"+String.valueOf(getNome_bilancio()).replace("\\", "\\\\").replaceAll("'","''")+"'," +
					  			   		   "'"+getDescrizione_bilancio().replace("\\", "\\\\").replaceAll("'","''")+"')";
			// Backslashes were doubled first and quotes second, so a\b'c is sent as 'a\\b''c'. A
			// null name becomes the text null through String.valueOf, while a null description
			// throws and ends in the outer catch returning false.
			r_ins = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
			
			// Both the start and the insert must report success; otherwise the method returns
			// false at once without a COMMIT.
			if( (r_start) && (r_ins) )
			{
			
			}
			else
			{
				MyTrace.log.severe("Inserimento Bilancio non riuscito");
				// Each failure point passes its own code to the shared handler before returning
				// false.
				Configurazioni.eccezione.gestisci("2.2",null);
				return false;
			}
			
			/* acquisisco l'id generato appena dal database */
			String strSQL = "SELECT @@identity FROM bilancio_nomi";
			// The generated key is read back through @@identity while still inside the same
			// transaction.
			ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(strSQL);
			int id_inserito=0;
 
			try
			{
				// The loop keeps the last value read; if no row comes back or reading fails,
				// id_inserito stays 0 and that 0 becomes the id.
				while(res.next())
				{
					id_inserito = res.getInt("@@identity");
				}
			}
			catch(Exception e)
			{
				Funzioni.inviaBugPerEmail(e);
			    Funzioni.LogStackTrace(e);
			    e.printStackTrace();
			}

			Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
			
			// The new key is stored before the trace row is built, because the trace uses getId()
			// as id_soggetto.
			setId(id_inserito);

			// The trace records the operator id from MyDesktopWindow.profilo, the table name, the
			// new id and the INSERT text itself, whose quotes are doubled again so it fits inside
			// a literal.
			String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) " +
		                     "VALUES('"+MyDesktopWindow.profilo.id+"','bilancio_nomi','"+getId()+"',NOW(),'INS','"+query_ins.replaceAll("'","''")+"')";
			r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
			
			if(r_trace)
			{
				
			}
			else
			{
				MyTrace.log.severe("Inserimento Bilancio non riuscito per trace");
				Configurazioni.eccezione.gestisci("2.3",null);
				return false;
			}
			
			// With da_fuori the transaction is left open and true is returned, so the caller must
			// issue the COMMIT; otherwise it is committed here and the result follows the COMMIT.
			if(da_fuori)
			{
				return true;
			}
			else
			{	
				String q_commit = "COMMIT";
				r_commit = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
				if(r_commit)
				{
					
					return true;
				}
				else
				{
					MyTrace.log.severe("Inserimento Bilancio non riuscito per commit");
					Configurazioni.eccezione.gestisci("2.4",null);
					return false;
				}
			}
			
			
		}
		catch(Exception e)
		{
			MyTrace.log.severe("ECCEZIONE su Bilancio.inserisci()"+" "+"ECCEZIONE:["+e+"]");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			return false;
		}		
	}

	/*********** modifica ************/
	public boolean modifica(boolean da_fuori)
	{
		try
		{
			boolean r_start;
			boolean r_mod;
			boolean r_trace;
			boolean r_commit;
		
			// Unlike inserisci, da_fuori here also skips START TRANSACTION, so the update joins a
			// transaction the caller has already begun.
			if(da_fuori)
			{
			
			}
			else
			{
			    /* start transaction */
			    String q_start = "START TRANSACTION;";
			    r_start = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
			    /* start transaction */	
			}
			
			
			// Same escaping as inserisci; the row is chosen by the current id, so setId must have
			// been called first, and an id matching no row changes nothing.
			String query_mod = "UPDATE bilancio_nomi SET nome_bilancio='"+String.valueOf(getNome_bilancio()).replace("\\", "\\\\").replaceAll("'","''")+"'," +
			                     					" descrizione='"+getDescrizione_bilancio().replace("\\", "\\\\").replaceAll("'","''")+"' " +
			                                        " WHERE id='"+getId()+"'";
			r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
		
			// A failed update returns false before any trace row or COMMIT is sent.
			if(r_mod)
			{
				
			}
			else
			{
				MyTrace.log.severe("Modifica Bilancio non riuscita");
				Configurazioni.eccezione.gestisci("3.2",null);
				return false;				
			}
			
			// MOD trace row holding the UPDATE text, its quotes doubled so it fits in the literal.
			String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) " +
		            		 "VALUES('"+MyDesktopWindow.profilo.id+"','bilancio_nomi','"+getId()+"',NOW(),'MOD',"+"'"+query_mod.replaceAll("'","''")+"')";
			r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
			
			if(r_trace)
			{
				
			}
			else
			{
				MyTrace.log.severe("Modifica Bilancio non riuscita per trace");
				Configurazioni.eccezione.gestisci("3.3",null);
				return false;
			}
		
			// As in inserisci, true with da_fuori means the caller still owns the COMMIT.
			if(da_fuori)
			{
				return true;
			}
			else
			{
			    String q_commit = "COMMIT";
			    r_commit = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
			    if(r_commit)
			    {
				     return true;
			    }
			    else
			    {
			    	MyTrace.log.severe("Modifica Bilancio non riuscito per commit");
			    	Configurazioni.eccezione.gestisci("3.4",null);
			    	return false;
			    }
			}			
		}
		catch(Exception e)
		{
			MyTrace.log.severe("ECCEZIONE su Bilancio.modifica()"+" "+"ECCEZIONE:["+e+"]");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			return false;
		}			
	}
	
	/*********** elimina ************/
	public boolean elimina()
	{
		try
		{
			boolean r_start;
			boolean r_del;
			boolean r_trace;
			boolean r_commit;
			
			
		    /* start transaction */
		    String q_start = "START TRANSACTION;";
		    // elimina has no da_fuori flag: it always opens and commits its own transaction.
		    r_start = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
		    /* start transaction */
		    
		    String query_del = "DELETE from bilancio_nomi WHERE id='"+getId()+"'";
		    // Only bilancio_nomi is changed inside the transaction; the selection rows are removed
		    // later by elimina_albero.
		    r_del = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_del);
		    
		    if( (r_start) && (r_del) )
			{
			
			}
			else
			{
				MyTrace.log.severe("Elimina Bilancio non riuscita");
				Configurazioni.eccezione.gestisci("3.5",null);
				return false;
			}
		    
			// The DEL trace row uses getId(), which still holds the key of the deleted row.
			String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) " +
							 "VALUES('"+MyDesktopWindow.profilo.id+"','bilancio_nomi','"+getId()+"',NOW(),'DEL',"+"'"+query_del.replaceAll("'","''")+"')";
		    r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
		    
		    if(r_trace)
			{
				
			}
			else
			{
				MyTrace.log.severe("Elimina Bilancio non riuscita per trace");
				Configurazioni.eccezione.gestisci("3.6",null);
				return false;
			}
		    
		    
		    String q_commit = "COMMIT";
			r_commit = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
			
			// Runs after the COMMIT and whatever its result, so the selection rows are deleted
			// even when the method then returns false for a failed COMMIT.
			elimina_albero(getId());
			
			if(r_commit)
			{
				
				return true;
			}
			else
			{
				MyTrace.log.severe("Elimina Bilancio non riuscito per commit");
				// Passes the same handler code as the failed COMMIT in modifica.
				Configurazioni.eccezione.gestisci("3.4",null);
				return false;
			}
		    
		}
		catch(Exception e)
		{
			MyTrace.log.severe("ECCEZIONE su Bilancio.elimina()"+" "+"ECCEZIONE:["+e+"]");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			return false;
		}		
		
	}

	/*********** getColValue ************/
	public Object getColValue(int col) 
	{
		try
		{
	        String retVal="";
	        String codice="";
	        String ragioneSociale="";
	                
	        // Column 0 gives the name, 1 the description and any other index an empty string.
	        // Concatenating with an empty string turns a null field into the text null, so a
	        // Bilancio with no description shows null in column 1.
	        switch(col) 
	        {
	        	case 0:  retVal=""+getNome_bilancio(); 	           		 	
	        			 break;	        			            
	        	case 1:  retVal=""+getDescrizione_bilancio();
	        			 break;
	        	default: retVal="";
	        }	
	   
	        return retVal;
		}
		catch(Exception e)
		{
			MyTrace.log.severe("ECCEZIONE su Bilancio.getColValue()"+" "+"ECCEZIONE:["+e+"]");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			return "";
		}	
	}
}
