/*
 * Holds one operator record (name, surname, username, password, id, group id) and keeps it in the
 * auth_operatori table through the master connection from Configurazioni, building each SQL
 * statement as a string. inserisci, modifica and elimina follow the same sequence: start a
 * transaction, run the statement, write a sys_trace row with the statement text and the current
 * profile's id, then commit, or roll back and report a numbered error. seleziona fills the fields
 * from a row by id, and getColValue supplies the cells shown by OperatoriTableModel.
 */
package tellebex.auth;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;

import utils.Funzioni;
import utils.MyTrace;

public class Operatore {

  private String nome;
  private String cognome;
  private String username;
  private String password;
  private int id;
  private int id_gruppo;
  
  /**
   * Used only by getColValue, to turn the group id into a display name.
   */
  private Funzioni f=new Funzioni();

  /**
   * Doubles backslashes and then single quotes so the value can sit inside a quoted SQL literal;
   * for example, O'Brien becomes O''Brien and a\b becomes a\\b.
   */
  private static String esc(String s){
	return s.replace("\\", "\\\\").replace("'", "''");
  }

public int getId() {
	return id;
}

public void setId(int id) {
	this.id = id;
}

public String getCognome() {
	return cognome;
}

public void setCognome(String cognome) {
	this.cognome = cognome;
}

public int getId_gruppo() {
	return id_gruppo;
}

public void setId_gruppo(int id_gruppo) {
	this.id_gruppo = id_gruppo;
}

public String getNome() {
	return nome;
}

public void setNome(String nome) {
	this.nome = nome;
}

public String getPassword() {
	return password;
}

public void setPassword(String password) {
	this.password = password;
}

public String getUsername() {
	return username;
}

public void setUsername(String username) {
	this.username = username;
}

/**
 * Inserts a new, enabled row and stores the generated id on this object. When da_fuori is true, a
 * successful call returns true without committing and leaves the transaction open, so the caller
 * must commit or roll back.
 */
public boolean inserisci(boolean da_fuori){
	boolean trace_ok=true;
	//inizio transazione
    String q_start="START TRANSACTION;";
    boolean r_start=Configurazioni.getIstanza().connessione_master.eseguiAggiornamento(q_start);
    		// Only quotes are doubled in username and password. A null password is written as SQL
    		// NULL instead of a quoted string.
    		String query_ins="INSERT INTO auth_operatori(nome,cognome,username,password,id_gruppo,abilita) VALUES ('"+
                      esc(getNome())+"','"+esc(getCognome())+"',"+
                      "'"+getUsername().replaceAll("'", "''")+"',"+(getPassword()==null ? "NULL" : "'"+getPassword().replaceAll("'", "''")+"'")+",'"+getId_gruppo()+"','1')";
    		boolean r_ins=Configurazioni.getIstanza().connessione_master.eseguiAggiornamento(query_ins);
    		// Both the transaction start and the insert must succeed. Otherwise the else branch
    		// rolls back and reports code 2.2.
    		if(r_start && r_ins){
    			// @@identity gives the id generated by the insert above. The loop keeps the value
    			// from the last row it reads, so id stays 0 if no row is read or reading throws.
    			String strSQL = "SELECT @@identity FROM auth_operatori";
    			ResultSet res=Configurazioni.getIstanza().connessione_master.eseguiQuery(strSQL);
    			int id_inserito=0;
    			try {
    				while(res.next()){
    					id_inserito=res.getInt("@@identity");
    				}
    			}
    			catch (Exception e) {
    				MyTrace.log.severe ("ECCEZIONE in Operatore.java");
    				Funzioni.inviaBugPerEmail(e);
    				Funzioni.LogStackTrace(e);
    				e.printStackTrace();
    			}
    			// The id must be set before the trace row is built, because the trace refers to it
    			// as id_soggetto.
    			this.setId(id_inserito);
    			Configurazioni.getIstanza().connessione_master.ChiudiResultSet(res);
    			  //inserimento trace dell'inserimento
    			String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query)" +
    			" VALUES('"+MyDesktopWindow.profilo.id+"','auth_operatori','"+this.getId()+"',NOW(),'INS','"+query_ins.replaceAll("'", "''")+"')";
                boolean r_trace=Configurazioni.getIstanza().connessione_master.eseguiAggiornamento(q_trace);
                // A failed trace rolls back the insert, so no new operator row is left without its
                // trace entry.
                if (r_trace==false){
                    MyTrace.log.severe("Inserimento Operatore non riuscito per trace");
                    Configurazioni.eccezione.gestisci("2.3", null);
                    Configurazioni.getIstanza().connessione_master.eseguiAggiornamento("ROLLBACK");
                    trace_ok=false;
                    return trace_ok;
                }
                else
                if (da_fuori==false){
                      //fine inserimento 
                  String q_commit="COMMIT";
                  boolean r_commit=Configurazioni.getIstanza().connessione_master.eseguiAggiornamento(q_commit);
                  if (r_commit)	return true;
                  else{
                	  MyTrace.log.severe("Inserimento Operatore non riuscito per commit");
          			  Configurazioni.eccezione.gestisci("2.4", null);
                    // No rollback is sent when the commit fails.
                    return false;
                  }
                }
    			return true;
    		}
    		else{
    			MyTrace.log.severe("Inserimento Operatore non riuscito");
    			Configurazioni.eccezione.gestisci("2.2", null);
    			Configurazioni.getIstanza().connessione_master.eseguiAggiornamento("ROLLBACK");
    			trace_ok=false;
    			return trace_ok;
    		}
}

/**
 * Overwrites every column of the row whose id matches this object's id, using the current field
 * values. da_fuori has the same meaning as in inserisci: when true, the commit is left to the
 * caller.
 */
public boolean modifica(boolean da_fuori){
	boolean trace_ok=true;
    //inizio transazione
    String q_start="START TRANSACTION;";
    boolean r_start=Configurazioni.getIstanza().connessione_master.eseguiAggiornamento(q_start);
    
    String query_mod="UPDATE auth_operatori " +
                      " SET nome='"+esc(getNome())+"',"+
                      " cognome='"+esc(getCognome())+"',  "+
                      " username='"+getUsername().replaceAll("'", "''")+"', "+
                      " password='"+getPassword().replaceAll("'", "''")+"', "+
                      " id_gruppo='"+getId_gruppo()+"'"+
                      " WHERE id='"+getId()+"'";
    boolean r_mod=Configurazioni.getIstanza().connessione_master.eseguiAggiornamento(query_mod);
    
    // The trace is written only if the transaction started and the update succeeded. Otherwise the
    // update is rolled back and code 3.2 is reported.
    if(r_start && r_mod){
    
        //inserimento trace della modifica
      String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query)" +
      " VALUES('"+MyDesktopWindow.profilo.id+"','auth_operatori','"+this.getId()+"',NOW(),'MOD','"+query_mod.replaceAll("'", "''")+"')";
      boolean r_trace=Configurazioni.getIstanza().connessione_master.eseguiAggiornamento(q_trace);
      // A failed trace rolls back the update along with it.
      if (r_trace==false){
          MyTrace.log.severe("Modifica Operatore non riuscita per trace");
          Configurazioni.eccezione.gestisci("3.3", null);
          Configurazioni.getIstanza().connessione_master.eseguiAggiornamento("ROLLBACK");
          trace_ok=false;
          return trace_ok;
      }
      else if (da_fuori==false){
          //fine modifica
          String q_commit="COMMIT";
          boolean r_commit=Configurazioni.getIstanza().connessione_master.eseguiAggiornamento(q_commit);
    	  if (r_commit)	return true;
          else{
        	  MyTrace.log.severe("Modifica Operatore non riuscito per commit");
    		  Configurazioni.eccezione.gestisci("3.4", null);
              return false;
          }
      }
      return true;
    }
    else{
    	MyTrace.log.severe("Modifica Operatore non riuscita");
		Configurazioni.eccezione.gestisci("3.2", null);
		Configurazioni.getIstanza().connessione_master.eseguiAggiornamento("ROLLBACK");
		trace_ok=false;
      return trace_ok;
    }
}

/**
 * When no row matches the id, the fields keep their previous values, and the id field itself is
 * not changed. The result set is closed whether or not reading threw.
 */
public void seleziona(int id){
String query_seleziona="select * from auth_operatori where id='"+id+"'";

ResultSet res=Configurazioni.getIstanza().connessione_master.eseguiQuery(query_seleziona);
try {
    res.getMetaData();
    while(res.next()){
        this.setNome(res.getString("nome"));
        this.setCognome(res.getString("cognome"));
        this.setUsername(res.getString("username"));
        this.setPassword(res.getString("password"));
        this.setId_gruppo(res.getInt("id_gruppo"));
    }
}
catch (Exception e) {
    MyTrace.log.severe("Seleziona Operatore non riuscito ");
    Funzioni.inviaBugPerEmail(e);
    Funzioni.LogStackTrace(e);
	Configurazioni.eccezione.gestisci("4.1", null);

}
Configurazioni.getIstanza().connessione_master.ChiudiResultSet(res);
}

/**
 * Disables the operator by setting abilita to 0 instead of deleting the row. This method always
 * commits on success; it has no da_fuori option.
 */
public boolean elimina(int id){
	boolean trace_ok=true;
    //inizio transazione
    String q_start="START TRANSACTION;";
    boolean r_start=Configurazioni.getIstanza().connessione_master.eseguiAggiornamento(q_start);
    
    String query_del="UPDATE auth_operatori" +
                      " SET abilita='0'"+
                      " WHERE id='"+getId()+"'";
    boolean r_del=Configurazioni.getIstanza().connessione_master.eseguiAggiornamento(query_del);
   
    // The trace is written only if the transaction started and the update succeeded. Otherwise the
    // update is rolled back and code 3.5 is reported.
    if(r_start && r_del){
      //inserimento trace della eliminazione
      String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query)" +
      " VALUES('"+MyDesktopWindow.profilo.id+"','auth_operatori','"+this.getId()+"',NOW(),'DEL','"+query_del.replaceAll("'", "''")+"')";
    boolean r_trace=Configurazioni.getIstanza().connessione_master.eseguiAggiornamento(q_trace);
    if (r_trace==false){
    	MyTrace.log.severe("Elimina Operatore non riuscita per trace");
		Configurazioni.eccezione.gestisci("3.6", null);
		Configurazioni.getIstanza().connessione_master.eseguiAggiornamento("ROLLBACK");
        trace_ok=false;
        return trace_ok;
    }
    else{
        //fine eliminazione
        String q_commit="COMMIT";
        boolean r_commit=Configurazioni.getIstanza().connessione_master.eseguiAggiornamento(q_commit);
    	if (r_commit)	return true;
        else{
      	  MyTrace.log.severe("Modifica Operatore non riuscito per commit");
  		  Configurazioni.eccezione.gestisci("3.4", null);
            return false;
        }	
    }
    }
    else{
    	MyTrace.log.severe("Elimina Operatore non riuscita");
		Configurazioni.eccezione.gestisci("3.5", null);
		Configurazioni.getIstanza().connessione_master.eseguiAggiornamento("ROLLBACK");
      trace_ok=false;
      return trace_ok;
    }

}

/**
 * Maps a table column to display text: 0 is the surname, 1 the name, 2 the group name, and any
 * other index gives an empty string. Because of the string concatenation, a null surname or name
 * shows as "null".
 */
Object getColValue(int col) {
    String retVal="";
    switch (col) {
        case 0:retVal=""+getCognome();
               break;
        case 1:retVal=""+getNome();
               break;
        case 2:retVal=f.nome_gruppo(getId_gruppo());
               break;
        default:retVal="";
    }
    return retVal;
}
}
