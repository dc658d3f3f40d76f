/*
 * Saves a payment-terms record in conf_trattamento_economico, together with its list of
 * installments held in an InsiemeConfRate, using the shared connection from Configurazioni.
 * inserisci and modifica first write the main row, then go through the installment vector, then
 * write an audit row to sys_trace. A failed step rolls back, logs, reports an error code through
 * Configurazioni.eccezione and returns false. The da_solo flag decides whether the method opens
 * and commits its own transaction or runs inside one the caller already holds. seleziona fills the
 * fields from a query, and seleziona_dettagli then loads the installments for that id and links
 * each one back to this object.
 */
package tellebex.trattamento_economico;

import anagrafiche.clienti_fornitori.InsiemeAnagrafica;

import com.mysql.jdbc.ResultSetMetaData;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Iterator;

import javax.swing.JOptionPane;

import utils.Funzioni;
import utils.MyTrace;

public class TrattamentoEconomico {
	
	private String codice;
	private String descrizione;
	private String partenza;
	private String modo_pagamento;
	
	private int id;

	private int rate;
	
	/**
	 * Installment list used by inserisci and modifica, which dereference it without a null check,
	 * so it must be set through setI_rate or seleziona_dettagli before either call.
	 */
	private InsiemeConfRate i_rate;
	
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	
	public String getCodice() {
		return codice;
	}

	public void setCodice(String codice) {
		this.codice = codice;
	}

	

	public String getDescrizione() {
		return descrizione;
	}

	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}
	

	public String getModo_pagamento() {
		return modo_pagamento;
	}

	public void setModo_pagamento(String modo_pagamento) {
		this.modo_pagamento = modo_pagamento;
	}

	

	public String getPartenza() {
		return partenza;
	}

	public void setPartenza(String partenza) {
		this.partenza = partenza;
	}

	public int getRate() {
		return rate;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}
	
	

	public InsiemeConfRate getI_rate() {
		return i_rate;
	}

	public void setI_rate(InsiemeConfRate i_rate) {
		this.i_rate = i_rate;
	}
	
	

	public TrattamentoEconomico() {
	
	}
	
	/**
	 * Prepares a value for use inside a single-quoted SQL literal by doubling each backslash and
	 * then each single quote, so O'Brien becomes O''Brien. Null gives an empty string rather than
	 * the text null.
	 */
	private static String quota(String valore)
	{
		if(valore==null)
			return "";
		return valore.replace("\\","\\\\").replace("'","''");
	}
	
	/**
	 * With da_solo true this method starts and commits its own transaction; with false the caller
	 * owns it. The failure paths call rollback whatever the value of da_solo.
	 */
	public boolean inserisci(boolean da_solo)
	{
		
		
		
		if(da_solo)
			Configurazioni.getIstanza().connessione.start_transaction();
		
		/*inserisco il trattamento economico*/
		String query_ins=("INSERT INTO conf_trattamento_economico(codice,descrizione,partenza,rate,modo_pagamento)"+
							" VALUES ('"+ 
							quota(getCodice()) + "'" + "," +
							"'"+quota(getDescrizione()) + "'"+","+
							"'"+quota(getPartenza())+"'"+","+
							"'"+getRate()+"'"+","+
							"'"+quota(getModo_pagamento())+"')");
		 
		boolean r_ins=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
		if(!r_ins){
			Configurazioni.getIstanza().connessione.rollback();
			MyTrace.log.severe("Inserimento Trattamento Economico non riuscito");
				Configurazioni.eccezione.gestisci("2.2",null);
			return false;
		}
		else
		{	
			// Reads the id generated by the insert just run on this connection. The loop keeps the
			// value from the last row returned, and id_inserito stays 0 if no row comes back.
			String strSQL = "SELECT @@identity FROM conf_trattamento_economico";
			ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(strSQL); 
			int id_inserito=0;
			try { 
				while (res.next()) {  
					id_inserito = res.getInt("@@identity");     
				} 
				Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
				setId(id_inserito);
				
			} catch (Exception e) { 
					Funzioni.inviaBugPerEmail(e);Funzioni.LogStackTrace(e);
					e.printStackTrace(); 
				
			} 
			
			/*inserisco le rate*/
			boolean res_rate=true;
			// Each installment receives the new id, and any with zero days or zero percentage is
			// skipped. The others are inserted with inserisci(false) so they join this
			// transaction. The insert call comes before && res_rate, so every row is still tried
			// after a failure, and res_rate ends up false if any insert failed.
			Iterator i=getI_rate().vettoreTE.iterator();
			while(i.hasNext())
			{
				ConfRata r=(ConfRata)i.next();
				r.setId_te(id_inserito);
				if(r.getGiorni()!=0 && r.getPercentuale()!= 0)
					 res_rate=r.inserisci(false) && res_rate;
				
				
			}
			if(!res_rate){
				Configurazioni.getIstanza().connessione.rollback();
				MyTrace.log.severe("Inserimento Trattamento Economico non riuscito per trace");
					Configurazioni.eccezione.gestisci("2.3",null);
				return false;
			}else
			{
				// The audit row stores the operator id, the new record id and the full INSERT
				// text. The single quotes in that text are doubled so it fits inside a quoted
				// literal.
				String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES(" +
				"'"+MyDesktopWindow.profilo.id+"','conf_trattamento_economico'," +
				"'"+getId()+"',NOW(),'INS','"+query_ins.replaceAll("'","''")+"')";
				 
				boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
				if(!r_trace){
					Configurazioni.getIstanza().connessione.rollback();
					MyTrace.log.severe("Inserimento Trattamento Economico non riuscito per trace");
						Configurazioni.eccezione.gestisci("2.3",null);
					return false;
				}else	/*COMMIT*/
				{
					if(da_solo)
						Configurazioni.getIstanza().connessione.commit();
					return true;
				}
				
			}
			
		}
	}
	
	/**
	 * Rewrites every column of the row whose idtrattamento_economico equals the current id, then
	 * brings the installments in line with the in-memory list before writing the audit row.
	 */
	public boolean modifica(boolean da_solo)
	{
		if(da_solo)
			Configurazioni.getIstanza().connessione.start_transaction();
		
		
		/*modifico il trattamento economico*/
		String query_mod=("UPDATE conf_trattamento_economico " + " SET codice='" + quota(getCodice()) + "', "+
											" descrizione='"+ quota(getDescrizione()) + "'," + 
											" partenza='"+quota(getPartenza())+"'," +
											" rate='"+getRate()+"'," +
											" modo_pagamento='"+quota(getModo_pagamento())+"'" +
											" WHERE idtrattamento_economico='"+getId()+"'");

		boolean r_mod=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
		if(!r_mod){
			Configurazioni.getIstanza().connessione.rollback();
			MyTrace.log.severe("Modifica TE non riuscita");
				Configurazioni.eccezione.gestisci("3.2",null);
			return false;
		}

		else
		{
			/*modifico le rate*/
			boolean res_rate=true;
			Iterator i=getI_rate().vettoreTE.iterator();
			while(i.hasNext())
			{
				ConfRata r=(ConfRata)i.next();
				r.setId_te(getId());
				
				
				// Zero percentage means the installment is deleted. Otherwise id 0 marks a new row
				// to insert, and any other id is updated. For example, a row with id 7 and
				// percentage 0 is deleted even if its days are non-zero, and a row with id 0 and
				// percentage 30 is inserted.
				if(r.getPercentuale()== 0)
					res_rate=r.elimina(false) && res_rate;
				
				else if(r.getId()==0)
				{
					 	res_rate=r.inserisci(false) && res_rate;			
				}
				else
				{
					res_rate=r.modifica(false) && res_rate;	
				}
				
			}
			
			
			if(!res_rate){
					Configurazioni.getIstanza().connessione.rollback();
					MyTrace.log.severe("Modifica TE non riuscita per trace");
						Configurazioni.eccezione.gestisci("3.3",null);
					return false;
				}
			else
			{
				String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES(" +
				"'"+MyDesktopWindow.profilo.id+"','conf_trattamento_economico'," +
				"'"+getId()+"',NOW(),'MOD','"+query_mod.replaceAll("'","''")+"')";
				boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
				if(!r_trace){
					Configurazioni.getIstanza().connessione.rollback();
					MyTrace.log.severe("Modifica TE non riuscita per trace");
						Configurazioni.eccezione.gestisci("3.3",null);
					return false;
				}else	/*COMMIT*/
				{
					if(da_solo)
						Configurazioni.getIstanza().connessione.commit();
					return true;
				}
			}
	
			
		}
	}
	
	/**
	 * The where text is appended as given, so the caller must include the WHERE keyword. If
	 * several rows match, the fields end up holding the last one; if none match, the fields keep
	 * their earlier values.
	 */
	public void seleziona(String where){
		String query_seleziona="select * from conf_trattamento_economico ";
		query_seleziona+=" "+where;
		
		ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona);
		try{
			ResultSetMetaData meta = (ResultSetMetaData)res.getMetaData();
	
			
			 while(res.next()){
	
				 setId(res.getInt("idtrattamento_economico"));
				 setCodice(res.getString("codice"));	
				 setDescrizione(res.getString("descrizione"));
				 setModo_pagamento(res.getString("modo_pagamento"));
				 setPartenza(res.getString("partenza"));
				 setRate(res.getInt("rate"));
					
				}	
		}catch(Exception e)
			{
			MyTrace.log.severe("Seleziona TE non riuscito ");
		 		Funzioni.inviaBugPerEmail(e);Funzioni.LogStackTrace(e);
			Configurazioni.eccezione.gestisci("4.1",null);}
		// Runs after the try/catch whether or not reading the rows failed.
		Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
		
	}
	
	/**
	 * Replaces any earlier installment list with a fresh one loaded for the current id, so setId
	 * or seleziona must run first. Each loaded ConfRata gets a back-reference to this object
	 * through setTe.
	 */
	public void seleziona_dettagli(){

		
		setI_rate(new InsiemeConfRate());
		String q="SELECT * from conf_rate where idtrattamento_economico="+getId();
		getI_rate().caricamento(q);
		
		Iterator i=getI_rate().vettoreTE.iterator();
		while(i.hasNext())
		{
			ConfRata r=(ConfRata)i.next();
			r.setTe(this);
		}
		
	}
	
	
	
	
		
	/**
	 * Blocks deletion while any customer or supplier record still refers to this id. It shows a
	 * dialog and returns false.
	 */
	private boolean check()
	{
		InsiemeAnagrafica insieme_f=new InsiemeAnagrafica();
		String where=" WHERE id_trattamento_economico='"+getId()+"'";
			
		insieme_f.caricamento_2(where,"");
		if(!insieme_f.vettoreAnag.isEmpty()){
			JOptionPane.showMessageDialog(null,"Non posso eliminare perchè ci sono ancora fornitori e clienti ad esso associati!!");
			return false;
			}
		return true;
	}
	
	/**
	 * The transaction is started before check runs, so a refused deletion still ends in a
	 * rollback. Only the conf_trattamento_economico row is deleted here; the installment rows are
	 * left untouched.
	 */
	public boolean elimina(boolean da_solo)
	{
		if(da_solo)
			Configurazioni.getIstanza().connessione.start_transaction();
		if(check()){
			
			String query_del=("DELETE FROM conf_trattamento_economico " +
								" WHERE idtrattamento_economico="+getId()+"");
			boolean r_del=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_del);
			if(!r_del){
				Configurazioni.getIstanza().connessione.rollback();
				MyTrace.log.severe("Elimina TE non riuscita");
					Configurazioni.eccezione.gestisci("3.5",null);
				return false;
			}else
			{
				String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"+MyDesktopWindow.profilo.id+"','conf_trattamento_economico','"+getId()+"',NOW()," +
				"'DEL','"+query_del.replaceAll("'","''")+"')";
				
				boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
				if(!r_trace){
					Configurazioni.getIstanza().connessione.rollback();
					MyTrace.log.severe("Elimina TE non riuscita per trace");
						Configurazioni.eccezione.gestisci("3.6",null);
					return false;
				}else{
					if(da_solo)
						Configurazioni.getIstanza().connessione.commit();
					return true;}
			}
		}
		else
		{
			Configurazioni.getIstanza().connessione.rollback();
			return false;
		}
	}
	
	/**
	 * Column 0 gives the code and column 1 the description; any other column gives an empty
	 * string.
	 */
	Object getColValue(int col) {

		if (col == 0) {
			return(getCodice());
		} else if (col == 1) {
			return(getDescrizione());
			
		
		} else
			return("");
	}
	
	

	

}
