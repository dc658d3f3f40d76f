/*
 * Holds one vehicle hourly-cost period (vehicle id, date range and hourly cost, plus the vehicle
 * name and plate from the join) and writes it to ore_costo_mezzi. inserisci, modifica and elimina
 * each run one statement and then add an audit row to sys_trace holding the operator id from
 * MyDesktopWindow.profilo, the row id, NOW() and the statement text; a failure at either step
 * calls rollback and returns false. With da_solo true the method opens and commits its own
 * transaction, and with false it runs inside one the caller has opened, leaving the commit to the
 * caller. getColValue supplies the display text for OreCostiMezziTableModel.
 */
package tellebex.ore_costo_mezzi;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;

import java.math.BigDecimal;

import utils.FunzioniDate;
import utils.Money;
import utils.MyTrace;

public class OreCostoMezzi {
	
	int id_ore_costo;//identificativo dell'ora
	int id_mezzo;//id mezzo
	
	String data_da;//dalla data
	String data_a; //alla data
	
	String nome;
	String targa;
	
	
	/**
	 * Starts at zero, so a new record has a cost before setC_orario is called.
	 */
	Money c_orario = new Money(BigDecimal.ZERO);
	
	FunzioniDate fda =new FunzioniDate();
	
	public int getId_ore_costo() {
		return id_ore_costo;
	}
	public void setId_ore_costo(int idOrePersonale) {
		this.id_ore_costo = idOrePersonale;
	}
	
	public String getData_da() {
		return data_da;
	}
	public void setData_da(String data_from) {
		this.data_da = data_from;
	}
	public String getData_a() {
		return data_a;
	}
	public void setData_a(String data_to) {
		this.data_a = data_to;
	}
	public Money getC_orario() {
		return c_orario;
	}
	public void setC_orario(Money c_orario) {
		this.c_orario = c_orario;
	}



	public String getNome() {
		return nome;
	}




	public void setNome(String nome) {
		this.nome = nome;
	}



	public int getId_mezzo() {
		return id_mezzo;
	}



	public void setId_mezzo(int id_mezzo) {
		this.id_mezzo = id_mezzo;
	}



	public String getTarga() {
		return targa;
	}



	public void setTarga(String targa) {
		this.targa = targa;
	}


	// raddoppia gli apici per l'uso in un letterale SQL
	private static String escapeSql(String s){
		return s == null ? null : s.replace("'", "''");
	}

	//queries di INS MOD e DEL

	public boolean inserisci(boolean da_solo){
		//parte transazione
		if(da_solo)
			Configurazioni.getIstanza().connessione.start_transaction();
		
		// The dates are quoted after escapeSql, while the cost is written unquoted in Money's
		// string form.
		String query_ins = "INSERT INTO ore_costo_mezzi (id_mezzo,data_da,data_a,c_orario) VALUES ("
			+this.getId_mezzo()+","
			
			+"'" + escapeSql(this.getData_da())+"',"
			+"'" + escapeSql(this.getData_a())+"',"
			+"" + this.getC_orario()+""
			+" )";
		boolean r_ins = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
		
		// rollback is called whatever da_solo is.
		if(!r_ins){
			MyTrace.log.severe("Inserimento Ora Mezzo non riuscito");
			Configurazioni.eccezione.gestisci("2.2",null);
			Configurazioni.getIstanza().connessione.rollback();
			return false;
		}
		
		// The generated key must be read before the trace row is built, because the trace records
		// id_ore_costo.
		setId_ore_costo( Configurazioni.getIstanza().connessione.id_inserito("ore_costo_mezzi") );
		
		// The statement text goes into the trace as a quoted literal, so its quotes are doubled
		// again.
		String q_trace =  "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query)" +
		" VALUES('" + MyDesktopWindow.profilo.id + "','ore_costo_mezzi','"+this.getId_ore_costo()+"',NOW(),'INS','" +query_ins.replaceAll("'", "''")+"')";
		
		boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);	
		if( !r_trace ){
			MyTrace.log.severe("Inserimento ore_costo_personale non riuscito per trace");
			Configurazioni.eccezione.gestisci("2.3",null);
			Configurazioni.getIstanza().connessione.rollback();
			return false;
		}
		
		// Commit only when this method opened the transaction.
		if(da_solo)
			Configurazioni.getIstanza().connessione.commit();
		
		return true;
	}
	
	
	/**
	 * Overwrites every stored column of the row whose key equals id_ore_costo, so the id must come
	 * from a loaded or inserted record.
	 */
	public boolean modifica(boolean da_solo){
		
		//parte transazione
		if(da_solo)
			Configurazioni.getIstanza().connessione.start_transaction();
		
		String query_mod = "UPDATE ore_costo_mezzi  SET  id_mezzo =" + this.getId_mezzo()+"," +
				" data_da = '"+ escapeSql(this.getData_da())+"', " +
				" data_a = '"+ escapeSql(this.getData_a())+"', " +
				" c_orario = "+ this.getC_orario()+" " +
				" WHERE idOre_costo_mezzi=" +this.getId_ore_costo()+" ";
		boolean r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
		if(r_mod==false){
			MyTrace.log.severe("Modifica OraDipendente non riuscita");
			Configurazioni.eccezione.gestisci("3.2",null);
			Configurazioni.getIstanza().connessione.rollback();
			return false;
		}
		
		//trace
		String q_trace =  "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query)" +
				" VALUES('" + MyDesktopWindow.profilo.id + "','ore_costo_personale','"+this.getId_ore_costo()+"',NOW(),'MOD','" +query_mod.replaceAll("'", "''")+"')";
		boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);	
		if( !r_trace ){
			MyTrace.log.severe("Modifica OraDipendente non riuscita per trace");
			Configurazioni.getIstanza().connessione.rollback();
			Configurazioni.eccezione.gestisci("3.3",null);
			return false;
		}
		
		if(da_solo)
			Configurazioni.getIstanza().connessione.commit();
		
		return true;
	}
	
	
	/**
	 * Deletes by id_ore_costo alone; no other field is read.
	 */
	public boolean elimina(boolean da_solo){
		
		//parte transazione
		if(da_solo)
			Configurazioni.getIstanza().connessione.start_transaction();
		
		String query_mod = "DELETE FROM ore_costo_mezzi  WHERE idOre_costo_mezzi =" +this.getId_ore_costo()+" ";
		boolean r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
		if(r_mod==false){
			MyTrace.log.severe("Eliminazione OraMezzi non riuscita");
			Configurazioni.eccezione.gestisci("3.2",null);
			Configurazioni.getIstanza().connessione.rollback();
			return false;
		}
		
		//trace
		String q_trace =  "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query)" +
				" VALUES('" + MyDesktopWindow.profilo.id + "','ore_costo_mezzi','"+this.getId_ore_costo()+"',NOW(),'MOD','" +query_mod.replaceAll("'", "''")+"')";
		boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);	
		if( !r_trace ){
			MyTrace.log.severe("Eliminazione OraMezzi non riuscita per trace");
			Configurazioni.getIstanza().connessione.rollback();
			Configurazioni.eccezione.gestisci("3.3",null);
			return false;
		}
		
		if(da_solo)
			Configurazioni.getIstanza().connessione.commit();
		
		return true;
	}
	
	/**
	 * Display text for each table column: dates through gira_data, the cost in Money's string
	 * form, and empty text for any other column.
	 */
	Object getColValue(int col){
		String retVal = "";
        switch(col){
            case 0: retVal = fda.gira_data(getData_da()); break;
            case 1: retVal = fda.gira_data(getData_a()); break;
            case 2: retVal = ""+getC_orario();break;
            default: retVal = "";
        }//switch
      return retVal;
	}
	
	
}
