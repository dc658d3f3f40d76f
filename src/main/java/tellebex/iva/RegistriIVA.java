/*
 * Maps one row of the conf_registri_iva table to an object and writes it back to the database.
 * seleziona loads the fields by id or by codice. inserisci, modifica and elimina each open a
 * transaction and run one statement built by string concatenation. Each then writes that statement
 * into sys_trace under the current operator's id, and commits or rolls back depending on the
 * boolean result of each step. getColValue supplies the three columns shown by the table models.
 */
package tellebex.iva;

import com.mysql.jdbc.ResultSetMetaData;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;

import utils.Funzioni;
import utils.MyTrace;

public class RegistriIVA {

	private String codice="";
	private String descrizione="";
	private String tipo="";

	int idRegistro;
	/**
	 * Integer flag copied to and from the transitoria column. inserisci and modifica write it as a
	 * quoted number, e.g. '1'.
	 */
	int transitoria;

	private Funzioni f = new Funzioni();

	/**
	 * Prepara un testo per l'uso in un letterale SQL tra apici
	 * @param testo
	 * @return testo con apici e barre rovesciate raddoppiati
	 */
	private static String escapeSql(String testo) {
		// Example: O'Neil becomes O''Neil and a\b becomes a\\b. The input must not be null, since
		// replace is called on it.
		return testo.replace("\\", "\\\\").replace("'", "''");
	}

	
	
	/**
	 * Recupera codice
	 * @return codice
	 */
	public String getCodice() {
		return codice;
	}
	
	/**
	 * Imposta Codice
	 * @param codice
	 */
	public void setCodice(String codice) {
		this.codice = codice;
	}

	/**
	 * Recupera descrizione
	 * @return descrizione
	 */
	public String getDescrizione() {
		return descrizione;
	}
	
	/**
	 * Imposta Descrizione
	 * @param descrizione
	 */
	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}

	
	/**
	 * Recupera Tipo
	 * @return Tipo
	 */
	public String getTipo() {
		return tipo;
	}
	
	/**
	 * Imposta tipo
	 * @param tipo
	 */
	public void setTipo(String tipo) {
		this.tipo = tipo;
	}
	
	/**
	 * Recupera Id registro
	 * @return idRegistro
	 */
	public int getIdRegistro() {
		return idRegistro;
	}
	
	/**
	 * Imposta id registro
	 * @param idRegistro
	 */
	public void setIdRegistro(int idRegistro) {
		this.idRegistro = idRegistro;
	}
	
	public int getTransitoria() {
		return transitoria;
	}

	public void setTransitoria(int transitoria) {
		this.transitoria = transitoria;
	}

	/**
	 * Metodo per selezionare il registro iva nel db dato un id
	 * @param id
	 */
	public void seleziona(int id){
		
		ResultSetMetaData meta;
		// The id is compared as a quoted literal. If no row matches, the loop never runs and every
		// field keeps its previous value.
		String query_seleziona="select  conf_registri_iva.*     " +
				               "from conf_registri_iva " +
				               "where conf_registri_iva.idconf_registri_iva='"+id+"'";
		
		ResultSet res= Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona);
		
		try{
			
			meta =(ResultSetMetaData) res.getMetaData();
			
			// Each row read overwrites all five fields, so only the last row read remains.
			while(res.next()){
					
			setCodice(res.getString("codice"));
			setIdRegistro(res.getInt("idconf_registri_iva"));
			setDescrizione(res.getString("descrizione"));
			setTipo(res.getString("tipo"));
			setTransitoria(res.getInt("transitoria"));
			
				
		
			}
			
			
			
		}catch(Exception e){
			// A failure while reading is logged, mailed and reported as error 4.1. Execution then
			// falls through to the close below.
			MyTrace.log.severe("Seleziona Registro iva non riuscito ");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			Configurazioni.eccezione.gestisci("4.1",null);
			
			

		}
		
	
		// Reached after both success and failure, so the result set is closed either way.
		Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
		
		
		
	}
	
	/**
	 * Metodo per selezionare il registro iva nel db dato un codice
	 * @param codice
	 */
	public void seleziona(String codice){
		
		ResultSetMetaData meta;
		String query_seleziona="select  conf_registri_iva.*  " +
				"from conf_registri_iva " +
				" where conf_registri_iva.codice='"+escapeSql(String.valueOf(codice))+"'";
		
		ResultSet res= Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona);
		
		try{
			
			meta =(ResultSetMetaData) res.getMetaData();
			
			while(res.next()){
				
				setIdRegistro(res.getInt("idconf_registri_iva"));
				setCodice(res.getString("codice"));
				setIdRegistro(res.getInt("idconf_registri_iva"));
				setDescrizione(res.getString("descrizione"));
				setTransitoria(res.getInt("transitoria"));
				setTipo(res.getString("tipo"));
	
				
				
			}
			
			
			
		}catch(Exception e){
			MyTrace.log.severe("Seleziona Registro iva non riuscito ");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			Configurazioni.eccezione.gestisci("4.1",null);
			
			
			
		} 
		
		
		
		Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
	}

	/**
	 * Inserisce un nuovo registro iva nel db
	 * @param da_fuori se true il commit e' lasciato al chiamante
	 * @return esito dell'operazione
	 */
	public boolean inserisci(boolean da_fuori){
		
		
		
		// Opened before the insert so that the new row and its sys_trace entry are committed or
		// rolled back together.
		String q_start="START TRANSACTION;";
		boolean r_start=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);	
		
		
		// Only tipo is wrapped in String.valueOf. codice and descrizione must be non-null here
		// because escapeSql calls replace on them.
		String query_ins=("INSERT INTO conf_registri_iva (codice,descrizione,tipo, transitoria) VALUES ('"+escapeSql(getCodice())+"', " +
				"'"+escapeSql(getDescrizione())+"','"+escapeSql(String.valueOf(getTipo()))+"', " +
						"'"+getTransitoria()+"')");
		
		boolean r_ins=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
		
		// Both the transaction start and the insert must succeed. Otherwise the else branch rolls
		// back and reports 2.2.
		if (r_start&&r_ins){
			int id_inserito=0;
			// @@identity is the last auto-increment value generated on this connection. Selecting
			// it from the table returns it once per table row, and the loop keeps the last copy.
			String strSQL ="SELECT @@identity FROM conf_registri_iva";
			ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(strSQL);
			try {
			while(res.next()){			
					id_inserito=res.getInt("@@identity");
			}
			} catch (Exception e) {
				   // If reading fails, id_inserito stays 0. idRegistro then becomes 0, and the
				   // trace row is written with id_soggetto '0'.
				   Funzioni.inviaBugPerEmail(e);
				   Funzioni.LogStackTrace(e);
				e.printStackTrace();
			}
			
			Configurazioni.getIstanza().connessione.ChiudiResultSet(res); 
			setIdRegistro(id_inserito);
			
			// The trace row stores the operator id, the table name, the new id, the time, the
			// action INS and the insert text. That text is escaped because it is saved inside a
			// string literal.
			String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"+MyDesktopWindow.profilo.id+"','conf_registri_iva','"+getIdRegistro()+"',NOW(),'INS','"+escapeSql(query_ins)+"')";
			boolean r_trace= Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
			if(r_trace){
				// With da_fuori true, the transaction stays open and the caller must commit or
				// roll back. With false, it is committed here, and a failed commit reports 2.4.
				if(da_fuori==false){
					String q_commit="COMMIT";
					boolean r_commit=	Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
					if(r_commit){
						return true;
					}else{
						MyTrace.log.severe("Inserimento  Registro IVA non riuscito per commit");
						Configurazioni.eccezione.gestisci("2.4",null);
						return false;
					}
				}else{
					return true;
				}
				
				
			}else{
				// Undoes the insert when its trace row cannot be written, then reports 2.3.
				Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK");
				MyTrace.log.severe("Inserimento Registro IVA non riuscito per trace");
				Configurazioni.eccezione.gestisci("2.3",null);
				
				return false;
			}
			
		}else{
			Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK");
			MyTrace.log.severe("Inserimento Registro IVA non riuscito");
			Configurazioni.eccezione.gestisci("2.2",null);
			
			return false;
		}
		
	}
	
	
	/**
	 * Modifica del registro iva nel db
	 * @param da_fuori se true il commit e' lasciato al chiamante
	 * @return esito dell'operazione
	 */
	public boolean modifica(boolean da_fuori){
		
		
		String q_start="START TRANSACTION;";
		boolean r_start=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);	
		

		// Matches by idRegistro, so seleziona or inserisci must have set it first. With idRegistro
		// 0, the WHERE compares against '0'.
		String query_mod=("UPDATE  conf_registri_iva " +
				" SET codice='"+escapeSql(String.valueOf(getCodice()))+"',"+
				" descrizione='"+escapeSql(getDescrizione())+"',  " +
				" tipo='"+escapeSql(String.valueOf(getTipo()))+"',  " +
				" transitoria='"+getTransitoria()+"'  " +
				" WHERE idconf_registri_iva='"+getIdRegistro()+"'");
	
		
		boolean r_mod=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);

		
	
		// Error codes follow inserisci's pattern in the 3.x range: 3.2 when the start or the
		// update fails, 3.3 when the trace fails, 3.4 when the commit fails.
		if(r_start&&r_mod){
			String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"+MyDesktopWindow.profilo.id+"','conf_registri_iva','"+getIdRegistro()+"',NOW(),'MOD','"+escapeSql(query_mod)+"')";
			boolean r_trace= Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);	
			if(r_trace){
				if(da_fuori==false){
					String q_commit="COMMIT";
					boolean r_commit=	Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
					if(r_commit){
						return true;
					}else{
						MyTrace.log.severe("Modifica  Registro IVA non riuscito per commit");
						Configurazioni.eccezione.gestisci("3.4",null);
						return false;
					}
				}else{
					return true;
				}
			}else{
				Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK");
				MyTrace.log.severe("Modifica Registro IVA non riuscita per trace");
				Configurazioni.eccezione.gestisci("3.3",null);
				return false;
			}

		}else{
			MyTrace.log.severe("Modifica Registro IVA non riuscita");
			Configurazioni.eccezione.gestisci("3.2",null);
			return false;
	
		}
	

		
	}


	/**
	 * Eliminazione logica del registro iva (abilita a 0)
	 * @return esito dell'operazione
	 */ 
	public boolean elimina() {

		
		// Always commits itself; unlike inserisci and modifica, it takes no da_fuori flag.
		String q_start="START TRANSACTION;";
		boolean r_start=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);	
		
		
		// Logical delete: the row stays in the table with abilita set to '0'.
		String query_del="UPDATE conf_registri_iva SET abilita='0' WHERE idconf_registri_iva='"+getIdRegistro()+"'";
		boolean r_del=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_del);

		
		if(r_start&&r_del){
			
			String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"+MyDesktopWindow.profilo.id+"','conf_registri_iva','"+getIdRegistro()+"',NOW(),'DEL','"+escapeSql(query_del)+"')";
			boolean r_trace= Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);	
			if(r_trace){

					String q_commit="COMMIT";
					boolean r_commit=	Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
					if(r_commit){
						return true;
					}else{
						MyTrace.log.severe("Elimina Registro IVA non riuscito per commit");
						Configurazioni.eccezione.gestisci("3.4",null);
						return false;
					}
				
			}else{
				// A trace failure rolls back the update and reports 3.6. A start or update failure
				// reports 3.5.
				Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK");
				MyTrace.log.severe("Elimina Registro IVA non riuscita per trace");
				Configurazioni.eccezione.gestisci("3.6",null);
				return false;
			}
		}else{
			MyTrace.log.severe("Elimina Registro IVA non riuscita");
			Configurazioni.eccezione.gestisci("3.5",null);
			return false;
		}
	}
	


	/**
	 * Restituisce il valore della colonna indicata
	 * @param col
	 * @return object
	 */
	Object getColValue(int col) {
		String retVal="";

		// The column order matches the headers Codice, Tipo, Descrizione. The ""+ prefix turns a
		// null tipo or descrizione into the text null, while codice is returned as is. Any other
		// index, e.g. 3, gives an empty string.
		switch (col){
		
		case 0 : retVal =getCodice(); break;
		case 1: retVal =""+getTipo(); break;
		case 2: retVal =""+getDescrizione(); break;
		default :retVal=""; break;
		}
		return retVal;
	}

}
