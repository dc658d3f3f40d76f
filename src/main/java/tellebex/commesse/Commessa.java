/*
 * Holds one job order (commessa) row in memory and moves it to and from the commesse table through
 * the shared connection from Configurazioni. inserisci, modifica and elimina each run one SQL
 * statement, then write a matching sys_trace row with the operator id and the statement text,
 * rolling back and returning false if either step fails; when da_solo is true they also open and
 * commit their own transaction. seleziona fills the fields from a join with anag_anagrafica, and
 * getColValue turns them into the four cells shown by the table models in this package.
 */
package tellebex.commesse;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;

public class Commessa{
	
	int id;
	int id_anagrafica=0;
	int numero;
	int anno;
	/**
	 * The empty-string defaults on the text fields let the .replace calls in inserisci and
	 * modifica work on a freshly built object.
	 */
	String descrizione_breve="";
	String descrizione="";
	/**
	 * Starts null; the SQL builders wrap it in String.valueOf, which turns null into the text
	 * "null" instead of throwing.
	 */
	String data_apertura;
	/**
	 * Only filled from anag_anagrafica by the loaders; inserisci and modifica never write these
	 * two back.
	 */
	String committente,codice_cliente;
	
	String note="";
	FunzioniDate fda=new FunzioniDate();

	
	
	public Commessa(){
		
		
	}

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getDescrizione() {
		return descrizione;
	}
	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}

	public int getId_anagrafica() {
		return id_anagrafica;
	}

	public void setId_anagrafica(int id_anagrafica) {
		this.id_anagrafica = id_anagrafica;
	}

	public String getCommittente() {
		return committente;
	}

	public void setCommittente(String committente) {
		this.committente = committente;
	}

	public String getCodice_cliente() {
		return codice_cliente;
	}

	public void setCodice_cliente(String codice_cliente) {
		this.codice_cliente = codice_cliente;
	}


	public int getNumero() {
		return numero;
	}

	public void setNumero(int numero) {
		this.numero = numero;
	}

	public int getAnno() {
		return anno;
	}

	public void setAnno(int anno) {
		this.anno = anno;
	}

	public String getDescrizione_breve() {
		return descrizione_breve;
	}

	public void setDescrizione_breve(String descrizione_breve) {
		this.descrizione_breve = descrizione_breve;
	}

	public String getData_apertura() {
		return data_apertura;
	}
	/**
	 * Delegates to gira_data of this object's FunzioniDate; getColValue uses it for column 1.
	 */
	public String getData_apertura_it() {
		return fda.gira_data(data_apertura);
	}

	public void setData_apertura(String data_apertura) {

		
		this.data_apertura = data_apertura;
		


}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}
	
	
	
	public boolean inserisci(boolean da_solo){
		
		// With da_solo false the caller must already have a transaction open and must commit it;
		// this method still rolls back on failure.
		if(da_solo)Configurazioni.getIstanza().connessione.start_transaction();
		
		//inserisco la commessa
		String query_ins="INSERT INTO commesse (descrizione_breve,descrizione,id_anag,data_apertura,numero_commessa,anno,note) VALUES (" +
				"'"+getDescrizione_breve().replace("\\", "\\\\").replace("'", "''")+"'," +
				"'"+getDescrizione().replace("\\", "\\\\").replace("'", "''")+"'," +
				""+getId_anagrafica()+"," +
				"'"+String.valueOf(getData_apertura()).replaceAll("'", "''")+"'," +
				//il numero e' il max del numero di commessa dell'anno, piu' uno
				"(SELECT (COALESCE(MAX(numero_commessa),0))+1 FROM (SELECT * FROM commesse WHERE anno="+getAnno()+" )as temp2),"+
				""+getAnno()+"," +
				" '"+getNote().replace("\\", "\\\\").replace("'", "''")+"')";
		
		// numero_commessa is computed inside the INSERT as the year's highest number plus one, so
		// the numero field is ignored: if the year already holds 1, 2 and 5 the new row gets 6,
		// and for a year with no rows COALESCE turns NULL into 0 and it gets 1. Text fields have
		// backslashes and single quotes doubled before being put between quotes.
		boolean r_ins=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
		if(!r_ins){
			MyTrace.log.severe("Inserimento Commessa Wrapper non riuscito");
			
			Configurazioni.eccezione.gestisci("2.2",null);
			
			Configurazioni.getIstanza().connessione.rollback();
			return false;
		}
		
		//seleziono l'id della commessa inserita
		String strSQL = "SELECT @@identity FROM commesse";
		// The loop keeps the last row's value; id_inserito stays 0 if no row comes back or reading
		// throws, and in that case the error is only logged and the method carries on.
		ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(strSQL);
		int id_inserito=0;
		 
	    try {
				while(res.next()){
					id_inserito=res.getInt("@@identity");
					
				}			
			}catch(Exception e){Funzioni.inviaBugPerEmail(e); Funzioni.LogStackTrace(e);e.printStackTrace();;}
	    
	    
		Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
		// The id must be set before the trace insert, which stores getId() as id_soggetto.
		setId(id_inserito);
				
		//seleziono il numero della commessa inserita, nel caso sia stata modificata dal database
		String q_numero="SELECT numero_commessa from commesse where idCommessa="+id_inserito;
		// Reads back the number the database assigned, because the INSERT computed it rather than
		// using the field.
		ResultSet res_num=Configurazioni.getIstanza().connessione.eseguiQuery(q_numero);
		
		int numero=0;
		 
	    try {
				while(res_num.next()){
					numero=res_num.getInt("numero_commessa");
					
				}			
			}catch(Exception e){Funzioni.inviaBugPerEmail(e); Funzioni.LogStackTrace(e);e.printStackTrace();;}
	    
	    
		Configurazioni.getIstanza().connessione.ChiudiResultSet(res_num);
		
		// Copies the stored number into the object so the caller sees the real value after the
		// insert.
		if(numero!=getNumero()){
			setNumero(numero);
		}
		
		
		
		//scrivo nel trace
		String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"+MyDesktopWindow.profilo.id+"','commesse','"+getId()+"',NOW(),'INS','"+query_ins.replaceAll("'", "''")+"')";
		
		// The trace row stores the operator id from MyDesktopWindow.profilo, the table name, the
		// new id, NOW(), action INS and the whole insert statement with its quotes doubled so it
		// fits inside a string literal.
		boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
		if(!r_trace){
			MyTrace.log.severe("Inserimento CC non riuscito per trace");

			Configurazioni.eccezione.gestisci("2.3",null);

			Configurazioni.getIstanza().connessione.rollback();
			return false;
		}
		
		if(da_solo){
			Configurazioni.getIstanza().connessione.commit();
		}
		
		return true;
	}
	
	/**
	 * Writes every column from the fields, numero and anno included, keyed by id, so the object
	 * should be fully loaded (for example by seleziona) first, or the stored number and year take
	 * whatever the fields hold, 0 on a new object.
	 */
	public boolean modifica(boolean da_solo){
		
		if(da_solo)Configurazioni.getIstanza().connessione.start_transaction();
		
		String query_mod="UPDATE commesse " +
				" SET " +
				"  id_anag="+getId_anagrafica()+", " +
				
				" descrizione_breve='"+getDescrizione_breve().replace("\\", "\\\\").replace("'", "''")+"', " +
				" descrizione='"+getDescrizione().replace("\\", "\\\\").replace("'", "''")+"', " +
				" data_apertura='"+String.valueOf(getData_apertura()).replaceAll("'", "''")+"', " +
				" note='"+getNote().replace("\\", "\\\\").replace("'", "''")+"', " +
				" numero_commessa="+getNumero()+", " +
				" anno="+getAnno()+" " +
				" WHERE idCommessa="+getId()+" ";
		boolean r_mod=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
		if(!r_mod){
			
			MyTrace.log.severe("Modifica commessa non riuscita");

			Configurazioni.eccezione.gestisci("3.2",null);

			Configurazioni.getIstanza().connessione.rollback();
			return false;
		}
		
		
		//scrivo nel trace
		String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"+MyDesktopWindow.profilo.id+"','commesse','"+getId()+"',NOW(),'MOD','"+query_mod.replaceAll("'", "''")+"')";
		
		// Same trace layout as inserisci with action MOD; here the rollback runs before the error
		// is reported.
		boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
		if(!r_trace){
			MyTrace.log.severe("Modifica Commessa non riuscita per trace");

			Configurazioni.getIstanza().connessione.rollback();
			Configurazioni.eccezione.gestisci("3.3",null);
			return false;
		}
		
		if(da_solo){
			Configurazioni.getIstanza().connessione.commit();
		}
		
		return true;
		
	}
	
/**
 * Deletes by id alone; the trace row records action 'MOD' with the DELETE text, and failures reuse
 * the codes of modifica.
 */
public boolean elimina(boolean da_solo){
		
		if(da_solo)Configurazioni.getIstanza().connessione.start_transaction();
		
		String query_mod="DELETE FROM commesse " +
				" WHERE idCommessa="+getId()+" ";
		boolean r_mod=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
		if(!r_mod){
			
			MyTrace.log.severe("Eliminazione Commessa Wrapper non riuscita");
			
			Configurazioni.eccezione.gestisci("3.2",null);
			
			Configurazioni.getIstanza().connessione.rollback();
			return false;
		}
		
		
		//scrivo nel trace
		String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"+MyDesktopWindow.profilo.id+"','commesse','"+getId()+"',NOW(),'MOD','"+query_mod.replaceAll("'", "''")+"')";
		
		boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
		if(!r_trace){
			MyTrace.log.severe("Eliminazione Commessa non riuscita per trace");

			Configurazioni.getIstanza().connessione.rollback();
			Configurazioni.eccezione.gestisci("3.3",null);
			return false;
		}
		
		if(da_solo){
			Configurazioni.getIstanza().connessione.commit();
		}
		
		return true;
		
	}


	/**
	 * The where text is appended verbatim after the join, so it must carry the WHERE keyword
	 * itself, such as "WHERE idCommessa=12". Each row overwrites the fields, so with several
	 * matches the last one wins and with none the earlier values stay.
	 */
	public void seleziona(String where){
		
		String query="SELECT commesse.*, " +
				" anag_anagrafica.* " +
				" FROM commesse ";
		query= query+" LEFT JOIN anag_anagrafica on commesse.id_anag=anag_anagrafica.idAnagrafica ";
		query= query+" "+where;
		
		
		try {
			ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query);		
			while(res.next()){
				setId(res.getInt("idCommessa"));
				setDescrizione(res.getString("descrizione"));
				setDescrizione_breve(res.getString("descrizione_breve"));
				setCommittente(res.getString("ragione_sociale"));
				setId_anagrafica(res.getInt("id_anag"));
				// tipo_anag followed by codice; when the LEFT JOIN finds no anagrafica both are
				// null and Java string concatenation yields "nullnull".
				setCodice_cliente(res.getString("tipo_anag")+res.getString("codice"));
				setData_apertura(res.getString("data_apertura"));
				setNumero(res.getInt("numero_commessa"));
				setAnno(res.getInt("anno"));
				setNote(res.getString("note"));
				
			}
			Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
		}catch(Exception e){
			MyTrace.log.severe("Seleziona Commessa non riuscito");
			Funzioni.inviaBugPerEmail(e); Funzioni.LogStackTrace(e);
			Configurazioni.eccezione.gestisci("4.2",null);
		}
		
	}
	
	/**
	 * Column 0 is numero and anno joined by a slash, 2 is client code then committente, 3 is the
	 * short description: one longer than 30 characters shows its first 29 plus " ... ", so a
	 * 40-character text shows 29, while one of exactly 30 is shown whole. Any other column gives
	 * "".
	 */
	Object getColValue(int col) {//restituisce il valore a seconda delle colonne selezionate
		
		
		String retVal="";
		
		switch(col){
		case 0:
			retVal=getNumero()+"/"+getAnno();
			break;
		case 1:
			retVal=getData_apertura_it();
			break;
		case 2:
			retVal=getCodice_cliente() +" - "+getCommittente();
			break;
		case 3:			
			if(getDescrizione_breve().length()>30){
				retVal=""+getDescrizione_breve().substring(0, 29)+" ... ";
			}else{
				retVal=""+getDescrizione_breve();
			}
			break;
			
		
		default:
			retVal="";
		}
		
		return retVal;
	
	}
	


}
