/*
 * Holds one record of table mtra_prese_consegne and moves it to and from the database: insert,
 * full update, trip assignment, trip reordering, delete, and load by id. Each write method builds
 * a SQL string from the current field values and runs it on the shared connection from
 * Configurazioni. It then writes an audit row into sys_trace carrying the text of that statement.
 * With da_solo true a method opens and commits its own transaction, otherwise the caller does. Any
 * failed statement triggers a rollback, a log line, an error code to Configurazioni.eccezione and
 * a false return. The getColValue* methods turn the fields into cell strings for the table models
 * in this package.
 */
package lorbelor.prese_consegne;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;

import java.math.BigDecimal;
import java.sql.ResultSet;

import lorbelor.indirizzi.IndirizzoPresaConsegna;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;
import utils.Quantita;

public class PresaConsegna {
    String tipo;
    /**
     * ora and dettaglio start with values, so an object that never had them set still writes
     * '00:00' or an empty string into the SQL. data, n_ordine and the other strings start null.
     */
    private String unitaMisura,tipologia_merce,data,ora="00:00",n_ordine,dettaglio="", n_ordine_leo;
    /**
     * Zero is the unset value for these ints; id_ordine, id_luogo and id_viaggio go through
     * f.zero_to_null before they reach the SQL, the other ids are written as plain numbers.
     */
    private int id_pc,id_tipologia_merce,id_luogo,id_um,id_ordine,id_viaggio,ordine,ordine_viaggio;
    private String ragione_sociale;
    private IndirizzoPresaConsegna luogo;
    /**
     * Starts at zero so an INSERT built before any quantity is set still has a value; its string
     * form is concatenated unquoted into INSERT and UPDATE.
     */
    private Quantita quantita=new Quantita(BigDecimal.ZERO);
    
    /**
     * Turned on by setId_viaggio with a nonzero id; only setAssegnato turns it off again.
     */
    private boolean assegnato;
    
    private Funzioni f=new Funzioni();
    private FunzioniDate fda=new FunzioniDate();
    
    
    public String getData() {
        return data;
    }
    public void setData(String data) {
        this.data = data;
    }
    public int getId_pc() {
        return id_pc;
    }
    public void setId_pc(int id_pc) {
        this.id_pc = id_pc;
    }

    public String getN_ordine() {
        return n_ordine;
    }
    public void setN_ordine(String n_ordine) {
        this.n_ordine = n_ordine;
    }
    public String getOra() {
        return ora;
    }
    public void setOra(String ora) {
        this.ora = ora;
    }
    public int getId_tipologia_merce() {
        return id_tipologia_merce;
    }
    public void setId_tipologia_merce(int id_tipologia_merce) {
        this.id_tipologia_merce = id_tipologia_merce;
    }

    public int getId_luogo() {
        return id_luogo;
    }
    public void setId_luogo(int id_luogo) {
        this.id_luogo = id_luogo;
    }

    public int getId_ordine() {
        return id_ordine;
    }
    public void setId_ordine(int id_ordine) {
        this.id_ordine = id_ordine;
    }

    public int getId_um() {
        return id_um;
    }
    public void setId_um(int id_um) {
        this.id_um = id_um;
    }
    public int getId_viaggio() {
        return id_viaggio;
    }
    public void setId_viaggio(int id_viaggio) {
        this.id_viaggio = id_viaggio;
        // A trip id of 0 leaves assegnato as it was, so loading a record with no trip into an
        // object that was assigned keeps it true.
        if (id_viaggio!=0) setAssegnato(true);
    }
    
    public IndirizzoPresaConsegna getLuogo() {
        return luogo;
    }
    public void setLuogo(IndirizzoPresaConsegna luogo) {
        this.luogo = luogo;
    }
    public Quantita getQuantita() {
        return quantita;
    }
    public void setQuantita(Quantita quantita) {
        this.quantita = quantita;
    }
    public String getData_it(){
        // The edit table model passes typed dates through the same gira_data before setData, so
        // the stored form and the form shown in tables differ by that conversion.
        return fda.gira_data(data);
    }
    public String getTipo() {
        return tipo;
    }
    public void setTipo(String tipo) {
        this.tipo = tipo;
    }
    public String getRagione_sociale() {
        return ragione_sociale;
    }
    public void setRagione_sociale(String ragione_sociale) {
        this.ragione_sociale = ragione_sociale;
    }

    public boolean isAssegnato() {
        return assegnato;
    }
    public void setAssegnato(boolean assegnato) {
        this.assegnato = assegnato;
    }
        public String getDettaglio() {
        return dettaglio;
    }
    public void setDettaglio(String dettaglio) {
        this.dettaglio = dettaglio;
    }

    public int getOrdine() {
        return ordine;
    }

    public void setOrdine(int ordine) {
        this.ordine = ordine;
    }

    public int getOrdine_viaggio() {
        return ordine_viaggio;
    }

    public void setOrdine_viaggio(int ordine_viaggio) {
        this.ordine_viaggio = ordine_viaggio;
    }

    public String getUnitaMisura() {
        return unitaMisura;
    }

    public void setUnitaMisura(String unitaMisura) {
        this.unitaMisura = unitaMisura;
    }

    public String getTipologia_merce() {
        return tipologia_merce;
    }

    public void setTipologia_merce(String tipologia_merce) {
        this.tipologia_merce = tipologia_merce;
    }

    public String getN_ordine_leo() {
        return n_ordine_leo;
    }

    public void setN_ordine_leo(String n_ordine_leo) {
        this.n_ordine_leo = n_ordine_leo;
    }

    /**
     * Doubles backslashes and single quotes so a value can sit inside a quoted SQL literal, e.g.
     * l'ora becomes l''ora and a\b becomes a\\b. A null stays null, and the string concatenation
     * in the callers then writes the four letters null between the quotes.
     */
    private static String testoSql(String s) {
        return s == null ? null : s.replace("\\", "\\\\").replace("'", "''");
    }

    
    /**
     * Inserts this object as a new row, stores the generated key in id_pc, then logs the insert to
     * sys_trace. Numeric fields go in unquoted and text fields through testoSql.
     */
    public boolean inserisciPC(boolean da_solo) {
		// With da_solo false the caller must already have started a transaction and must commit
		// it.
		if (da_solo)Configurazioni.getIstanza().connessione.start_transaction(); //inizio transazione
		// Kept in its own variable because the same text is written into sys_trace further down.
		String query_ins = "INSERT INTO mtra_prese_consegne(presa_consegna,id_ordine,data,ora,id_indirizzo,id_um,quantita,"
				+ "id_tipologia_merce,n_ordine,note,ordine) VALUES ('" + testoSql(getTipo()) + "'," + f.zero_to_null(getId_ordine()) +
				",'" + testoSql(getData()) + "','" + testoSql(getOra()) + "'," + f.zero_to_null(getId_luogo()) + "," + getId_um() + "," + "" +
				getQuantita() + "," + "" + getId_tipologia_merce() + "," + "'" + testoSql(getN_ordine()) + "','" +
				testoSql(getDettaglio()) + "'," + getOrdine() + ")";
		
		
		
		boolean r_ins = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
		if (!r_ins) { // se la query di inserimento fallisce
			// The rollback runs whatever da_solo is, so a failure here also undoes work the caller
			// did earlier in its transaction.
			Configurazioni.getIstanza().connessione.rollback(); //rollback
			MyTrace.log.severe("Inserimento mtra_prese_consegne non riuscito");
			Configurazioni.eccezione.gestisci("2.2", null);
			return false;
		}
		
		
		
		
		// @@identity gives the id generated by the last insert on this connection, so this query
		// has to follow the INSERT with no other insert in between. The loop keeps the value of
		// the last row returned, and id_inserito stays 0 when no row comes back.
		String strSQL = "SELECT @@identity FROM mtra_prese_consegne";
		ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(strSQL);
		int id_inserito = 0;
		try {
			while (res.next()) {
				id_inserito = res.getInt("@@identity");
			} // while
		} catch (Exception e) {
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			e.printStackTrace();
		}
		Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
		// Set before the trace row is built, so sys_trace records the new key as id_soggetto.
		setId_pc(id_inserito);
		
		
		
		
		// Quotes in the stored statement are doubled again so it fits in a literal: a note l'ora
		// is l''ora in query_ins, l''''ora here, and the database stores it as l''ora.
		String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"
				+ MyDesktopWindow.profilo.id + "','" + "mtra_prese_consegne" + "','" + getId_pc() + "'," + "NOW(),'INS'," +
				"'" + query_ins.replaceAll("'", "''") + "')";
		boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
		if (!r_trace) { // se la query al trace fallisce
			Configurazioni.getIstanza().connessione.rollback();
			MyTrace.log.severe("Inserimento pc non riuscito per trace");
			Configurazioni.eccezione.gestisci("2.3", null);
			return false;
		}

		if (da_solo) Configurazioni.getIstanza().connessione.commit(); //commit transazione
		return true;
	}
	
	/**
	 * Rewrites every column from the current fields for the row id_pc, which must already be set,
	 * for example by inserisciPC or seleziona. id_viaggio and ordine_viaggio are left alone and
	 * are written by assegnaAViaggio.
	 */
	public boolean modificaPC(boolean da_solo) {
		if (da_solo) Configurazioni.getIstanza().connessione.start_transaction(); //inizio transazione
   
		// id_tipologia_merce, ordine and the id in WHERE are written quoted, the other numbers are
		// not.
		String query_mod = "UPDATE mtra_prese_consegne SET data='" + testoSql(getData()) + "'," +
				" ora='" + testoSql(getOra()) + "'," +
				" presa_consegna='" + testoSql(getTipo()) + "'," +
				" id_indirizzo=" + f.zero_to_null(getId_luogo()) + "," +
				" id_um=" + getId_um() + "," +
				" id_ordine=" + f.zero_to_null(getId_ordine()) + "," +
				" quantita=" + getQuantita() + "," +
				" id_tipologia_merce='" + getId_tipologia_merce() + "'," +
				" note='" + testoSql(getDettaglio()) + "'," +
				" ordine='" + getOrdine() + "'," +
				" n_ordine='" + testoSql(getN_ordine()) + "'"+
				" WHERE idmtra_prese_consegne='" + getId_pc() + "'";                                               
  
		boolean r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
		if (!r_mod) {
			Configurazioni.getIstanza().connessione.rollback(); //rollback
			MyTrace.log.severe("Modifica mtra_prese_consegne non riuscita");
			Configurazioni.eccezione.gestisci("3.2", null);
			return false;
		}
   
		// Same audit row as the insert, with action 'MOD' and the UPDATE text.
		String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('" +
				MyDesktopWindow.profilo.id + "','mtra_prese_consegne','" + getId_pc() + "'," +
				"NOW(),'MOD','" + query_mod.replaceAll("'","''") + "')";
		boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
		if (!r_trace) {
			MyTrace.log.severe("Modifica mtra_prese_consegne non riuscita per trace");
			Configurazioni.getIstanza().connessione.rollback(); //rollback
			Configurazioni.eccezione.gestisci("3.3", null);
			return false;
		}
		
		if (da_solo) Configurazioni.getIstanza().connessione.commit(); //commit transazione
		return true;
   }
    
	
	/**
	 * Writes only id_viaggio and ordine_viaggio for row id_pc. An id_viaggio of 0 also goes
	 * through f.zero_to_null. Errors report the same codes 3.2 and 3.3 as modificaPC.
	 */
	public boolean assegnaAViaggio(boolean da_solo) { //assegna la pc al viaggio                                                
		if (da_solo) {
			Configurazioni.getIstanza().connessione.start_transaction(); //inizio transazione
		}
		String query_mod = "UPDATE mtra_prese_consegne SET id_viaggio=" + f.zero_to_null(getId_viaggio()) + "," +
				"ordine_viaggio=" + getOrdine_viaggio() + "" +
				" WHERE idmtra_prese_consegne=" + getId_pc() + " ";
		boolean r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
		if (!r_mod){ //se la query di modifica fallisce
			Configurazioni.getIstanza().connessione.rollback(); //rollback
			MyTrace.log.severe("Modifica mtra_prese_consegne non riuscita");
			Configurazioni.eccezione.gestisci("3.2", null);
			return false;
		}
		
		
		String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('" +
		MyDesktopWindow.profilo.id + "','mtra_prese_consegne','" + getId_pc() + "',NOW(),'MOD','"
		+ query_mod.replaceAll("'","''") + "')";
		boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
		if (!r_trace) { //se la query al trace fallisce
			Configurazioni.getIstanza().connessione.rollback(); //rollback
			MyTrace.log.severe("Modifica mtra_prese_consegne non riuscita per trace");
			Configurazioni.eccezione.gestisci("3.3", null);
			return false;
		}
		
		if (da_solo){
			Configurazioni.getIstanza().connessione.commit(); //commit della transazione
		}
		
		return true;
}
	
	/**
	 * Writes only ordine_viaggio for row id_pc, for moving a stop within a trip without touching
	 * the trip id.
	 */
	public boolean cambiaOrdinamentoViaggio(boolean da_solo) { //modifica l'ordinamento nel viaggio
		if (da_solo) Configurazioni.getIstanza().connessione.start_transaction(); //inizio transazione
   
		String query_mod = "UPDATE mtra_prese_consegne SET ordine_viaggio=" + getOrdine_viaggio() + "" +
				" WHERE idmtra_prese_consegne='" + getId_pc() + "'";
   
   
		boolean r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
		if (!r_mod) {//se la query di modifica fallisce
			Configurazioni.getIstanza().connessione.rollback(); //rollback
			MyTrace.log.severe("Modifica mtra_prese_consegne non riuscita");
			Configurazioni.eccezione.gestisci("3.2", null);
			return false;
		}
		
		String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('" +
		MyDesktopWindow.profilo.id + "','mtra_prese_consegne','" + getId_pc() + "',NOW(),'MOD','"
		+ query_mod.replaceAll("'","''") + "')";
		boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
		// Here the log line and the error report come before the rollback; the other methods roll
		// back first.
		if (!r_trace) { //se la query al trace fallisce
			MyTrace.log.severe("Modifica mtra_prese_consegne non riuscita per trace");
			Configurazioni.eccezione.gestisci("3.3", null); //eccezione
			Configurazioni.getIstanza().connessione.rollback(); //rollback
			return false;
		}

		if (da_solo) Configurazioni.getIstanza().connessione.commit(); //commit transazione
		return true;
	}

	
	/**
	 * Loads the row whose key equals id_pc, so setId_pc must be called first. With no matching row
	 * every field keeps its value. ordine_viaggio, unitaMisura, tipologia_merce, ragione_sociale
	 * and n_ordine_leo are not read and stay as the caller set them.
	 */
	public void seleziona(){
		String q="SELECT * FROM mtra_prese_consegne WHERE idmtra_prese_consegne="+getId_pc();
		try {
			ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(q);
			while (res.next()){
				// The id is read back from the column idmtra_prese_consegne, the same one the WHERE
				// clause filters on.
				setId_pc(res.getInt("idmtra_prese_consegne"));
				setTipo(res.getString("presa_consegna"));
				setData(res.getString("data"));
				setId_ordine(res.getInt("id_ordine"));
				setId_luogo(res.getInt("id_indirizzo"));
				setId_um(res.getInt("id_um"));
				setOra(res.getString("ora"));
				// Read as a double and wrapped in a new Quantita, whereas the field starts from a
				// BigDecimal.
				setQuantita(new Quantita(res.getDouble("quantita")));
				setId_tipologia_merce(res.getInt("id_tipologia_merce"));
				setN_ordine(res.getString("n_ordine"));
				setOrdine(res.getInt("ordine"));
				
				// Builds a fresh address and loads it through its own query, one extra query per
				// record. Until this or seleziona_dettagli runs, luogo is null and the getColValue
				// cases that call getLuogo throw a NullPointerException.
				setLuogo(new IndirizzoPresaConsegna());
				getLuogo().setId(getId_luogo());
				getLuogo().seleziona_da_id();
				
				// Goes through setId_viaggio, so a nonzero trip also sets assegnato.
				setId_viaggio(res.getInt("id_viaggio"));
				
				setDettaglio(res.getString("note"));
			}
			Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
		} catch (Exception e){
			MyTrace.log.severe("Seleziona Presa/Cons non riuscito");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			Configurazioni.eccezione.gestisci("4.2", null); //eccezione
		}
	}
  
	
	/**
	 * Reads only the order id for the given key, not for id_pc, and leaves this object unchanged.
	 * Returns 0 when no row matches or the query fails.
	 */
	public int seleziona_id_ordine(int id){
		String q="SELECT mtra_prese_consegne.id_ordine FROM mtra_prese_consegne WHERE idmtra_prese_consegne=" + id;
		ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(q);
		int id_ordine=0;
		try {
			while (res.next()){
				id_ordine=res.getInt("id_ordine");
			}
			Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
		} catch (Exception e) {
			MyTrace.log.severe("Seleziona id_ordine Presa/Cons non riuscito");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			Configurazioni.eccezione.gestisci("4.2", null); //eccezione
		}
		return id_ordine;
	}
	
	
	/**
	 * Loads only the address for the current id_luogo, for objects whose other fields were filled
	 * by the caller rather than by seleziona.
	 */
	public void seleziona_dettagli(){
		setLuogo(new IndirizzoPresaConsegna());
		getLuogo().setId(getId_luogo());
		getLuogo().seleziona_da_id();
	}
  

	
	/**
	 * Deletes row id_pc and logs it with action 'DEL'. It reports the same error codes 2.2 and 2.3
	 * as inserisciPC.
	 */
	public boolean eliminaPC(boolean da_solo) {
		if (da_solo) Configurazioni.getIstanza().connessione.start_transaction(); //inizio transazione
		String query_del="DELETE FROM mtra_prese_consegne WHERE idmtra_prese_consegne=" + getId_pc();
            
		boolean r_del = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_del);
		if (!r_del) {//se la query di cancellazione fallisce
			Configurazioni.getIstanza().connessione.rollback(); //rollback
			MyTrace.log.severe("Delete mtra_prese_consegne non riuscito");
			Configurazioni.eccezione.gestisci("2.2", null); //eccezione
			return false;
		}
		
		String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('" +
		MyDesktopWindow.profilo.id + "','mtra_prese_consegne','" + getId_pc() + "',NOW(),'DEL','"
		+ query_del.replaceAll("'","''") + "')";
		boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
		if (!r_trace) { //se la query al trace fallisce
			Configurazioni.getIstanza().connessione.rollback(); //rollback
			MyTrace.log.severe("Del mtra_prese_consegne non riuscito per trace");
			Configurazioni.eccezione.gestisci("2.3", null); //eccezione
			return false;
		}
		if (da_solo) Configurazioni.getIstanza().connessione.commit(); //commit transazione
		return true;
	}
	
	
    
    /**
     * Columns 0 to 8 follow the headers of PreseConsegneEditTableModel. The ""+ prefix turns a
     * null field into the text null. Column 4 needs luogo to be loaded.
     */
    Object getColValue(int col) {
        String retVal = "";
        switch (col) {
            case 0:
                retVal = ""+getTipo();
                break;
            case 1:
                retVal = ""+getData_it();
                break;
            case 2:
                retVal = ""+getOra();
                break;
            case 3:
                retVal = ""+getN_ordine();
                break;
            case 4:
                retVal = ""+getLuogo().getIndirizzoCompleto();
                break;
            case 5:
                retVal = ""+getQuantita();
                break;
            case 6:
                retVal = ""+getUnitaMisura();
                break;
            case 7:
                retVal = ""+getTipologia_merce();
                break;
            case 8:
                retVal = ""+getDettaglio();
                break;
                
            default:
                retVal = "";
        }
        return retVal;
    }

    /**
     * Six columns, two of them ragione_sociale and n_ordine_leo, which seleziona does not fill, so
     * the caller must set them.
     */
    Object getColValuePC(int col) {
        String retVal = "";
        switch (col) {
            case 0:
                retVal = ""+getTipo();
                break;
            case 1:
                retVal = ""+getData_it();
                break;
            case 2:
                retVal = ""+getRagione_sociale();
                break;
            case 3:
                retVal = ""+getLuogo().getIndirizzoCompleto();
                break;
            case 4:
                retVal = ""+getN_ordine();
                break;
            case 5:
                retVal = ""+getN_ordine_leo();
                break;
            default:
                retVal = "";
        }
        return retVal;
    }
    
    /**
     * Columns follow PreseConsegneTableModel. Column 1 joins date and time, e.g. the converted
     * date, then " / ", then 00:00 when ora was never set.
     */
    Object getColValueView(int col) {
        String retVal = "";
        switch (col) {
            case 0:
                retVal = ""+getTipo();
                break;
            case 1:
                retVal = ""+getData_it()+" / "+getOra();
                break;
            case 2:
                retVal = ""+getLuogo().getCodice_pt();
                break;
            case 3:
                retVal = ""+getLuogo().getIndirizzoCompleto();
                break;
            case 4:
                retVal = ""+getDettaglio();
                break;   
            default:
                retVal = "";
        }
        return retVal;
    }
    
    /**
     * Column 4 shows the raw trip id, which is 0 for a record with no trip.
     */
    Object getColValueRiassunto(int col) {
        String retVal = "";
        switch (col) {
            case 0:
                retVal = ""+getTipo();
                break;
            case 1:
                retVal = ""+getData_it()+" / "+getOra();
                break;
            case 2:
                retVal = ""+getLuogo().getCodice_pt();
                break;
            case 3:
                retVal = ""+getN_ordine();
                break;
            case 4:
                retVal = ""+getId_viaggio();
                break;   
            default:
                retVal = "";
        }
        return retVal;
    }
}
