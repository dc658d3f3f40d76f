/*
 * Represents one line of an active invoice and writes it to fatture_attive_righe. Each write
 * builds its SQL by concatenation, escaping text through testoSql, and then records the same
 * statement in sys_trace with the operator id and an action code (INS, MOD or DEL). If either
 * statement fails, the method rolls back, reports a numbered error and returns false. With da_solo
 * true a method opens and commits its own transaction; with false the caller opens and commits it,
 * though a failure still rolls it back. getColValue turns a document column's reference id into
 * the text shown for this line.
 */
package tellebex.DA_CANCELLARE_fatturazione;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;
import tellebex.documenti.TipoDocumentoAttivo;
import tellebex.iva.Aliquota;

import java.math.BigDecimal;
import java.sql.ResultSet;

import magazzino.magazzino.DA_CANCELLARE_OggettoMagazzino;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.MyTrace;
import utils.Quantita;

public class DA_CANCELLARE_RigaFattura {

	private int id_riga;
	private int id_fa;
	/**
	 * Numeric fields start at zero and text fields at empty strings, so unset values reach the SQL
	 * as zero or '' rather than null.
	 */
	private double sconto=0;
	private Money importo= new Money(BigDecimal.ZERO);
	private Quantita quantita= new Quantita(BigDecimal.ZERO);
	private Money prezzo_unitario= new Money(BigDecimal.ZERO);
	private String codice_articolo="";
	private String descrizione="";
	private String col_gen_1="";
	private String col_gen_2="";
	private String unita_misura="";
	private int id_om;
	private DA_CANCELLARE_OggettoMagazzino om;

	/**
	 * Has no default: inserisciRF and modificaRF call getAliquota().getId(), so it must be set
	 * before either, or a NullPointerException is thrown.
	 */
	private Aliquota aliquota;
	private Funzioni f= new Funzioni();
	private FunzioniDate fda = new FunzioniDate();


	public String getCodice_articolo() {
		return codice_articolo;
	}
	public void setCodice_articolo(String codice_articolo) {
		this.codice_articolo = codice_articolo;
	}
	public String getCol_gen_1() {
		return col_gen_1;
	}
	public void setCol_gen_1(String col_gen_1) {
		this.col_gen_1 = col_gen_1;
	}
	public String getCol_gen_2() {
		return col_gen_2;
	}
	public void setCol_gen_2(String col_gen_2) {
		this.col_gen_2 = col_gen_2;
	}
	public String getDescrizione() {
		return descrizione;
	}
	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}
	public int getId_fa() {
		return id_fa;
	}
	public void setId_fa(int id_fa) {
		this.id_fa = id_fa;
	}
	public int getId_riga() {
		return id_riga;
	}
	public void setId_riga(int id_riga) {
		this.id_riga = id_riga;
	}
	public Money getImporto() {
		return importo;
	}
	public void setImporto(Money importo) {
		this.importo = importo;
	}
	public Money getPrezzo_unitario() {
		return prezzo_unitario;
	}
	public void setPrezzo_unitario(Money prezzo_unitario) {
		this.prezzo_unitario = prezzo_unitario;
	}
	public Quantita getQuantita() {
		return quantita;
	}
	public void setQuantita(Quantita quantita) {
		this.quantita = quantita;
	}
	public double getSconto() {
		return sconto;
	}
	public void setSconto(double sconto) {
		this.sconto = sconto;
	}
	public String getUnita_misura() {
		return unita_misura;
	}
	public void setUnita_misura(String unita_misura) {
		this.unita_misura = unita_misura;
	}
	
	public int getId_om() {
		return id_om;
	}
	public void setId_om(int id_om) {
		this.id_om = id_om;
	}

	
	public DA_CANCELLARE_OggettoMagazzino getOm() {
		return om;
	}
	public void setOm(DA_CANCELLARE_OggettoMagazzino om) {
		this.om = om;
	}
	
	
	
	public Aliquota getAliquota() {
		return aliquota;
	}
	public void setAliquota(Aliquota aliquota) {
		this.aliquota = aliquota;
	}

	/**
	 * Backslashes are doubled before quotes: a'b\c becomes a''b\\c, keeping user text inside its
	 * quoted literal.
	 */
	private static String testoSql(String s) {
		return s.replace("\\", "\\\\").replace("'", "''");
	}
	/**
	 * 
	 * Funzioni di inserimento nella tabella fattura riga
	 * 
	 */

	public boolean inserisciRF(boolean da_solo) {

		// A line counts as empty only if both quantity and amount are zero; a zero amount with
		// quantity 2 is still inserted.
		boolean importo_0=getImporto().isZero();
		boolean quantita_0=getQuantita().isZero();
		
		boolean non_da_inserire= importo_0 && quantita_0;
		boolean r_ins;
		
		// Returns true, so callers treat the skipped line as success; no transaction is opened and
		// id_riga keeps its previous value.
		if (non_da_inserire){
			// Se quantità e importo sono entrambi 0 la riga non viene inserita.
			return true;
		}

		if (da_solo){
			Configurazioni.getIstanza().connessione.start_transaction();
		}		
			
			// The invoice id and numbers are written as quoted strings built from their toString
			// results, while the VAT rate id is left unquoted.
			String query_ins="INSERT INTO fatture_attive_righe(id_fatture_attive,codice_articolo,descrizione,colonna_generica_1,colonna_generica_2,unita_misura,quantita,prezzo_unitario,sconto,importo,id_aliquota_iva) VALUES ('" + getId_fa()+ "', " + "'"+ testoSql(getCodice_articolo())+ "', " + "'"+ testoSql(getDescrizione()) + "', " + "'"+ testoSql(getCol_gen_1()) + "', " + "'"+ testoSql(getCol_gen_2()) + "', " + "'"+ testoSql(getUnita_misura()) + "', " +  "'"+ getQuantita() + "', " +  "'"+ getPrezzo_unitario() + "', " +  "'"+ getSconto() + "', " + "'" + getImporto()+"', " +""+getAliquota().getId()+")";
			
			r_ins= Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);

			if (!r_ins) {
				Configurazioni.getIstanza().connessione.rollback();
				MyTrace.log.severe("Inserimento riga fattura non riuscito");
				Configurazioni.eccezione.gestisci("2.2", null);
				return false;
			}

			String strSQL = "SELECT @@identity " + "FROM fatture_attive_righe";
			ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(strSQL);

			int id_inserito = 0;
			try {
				while (res.next()) {
					id_inserito = res.getInt("@@identity");
				}
			} catch (Exception e) {
				Funzioni.inviaBugPerEmail(e);
				Funzioni.LogStackTrace(e);
				e.printStackTrace();
			}
			Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
			// Setto l'id appena inserito
			setId_riga(id_inserito);
			// The whole INSERT text is escaped into the query column, so sys_trace holds the exact
			// statement that was run.
			String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione," + "query" + ")" + "" + " VALUES(" + "'" + MyDesktopWindow.profilo.id + "'," + "'"
				+ "fatture_attive_righe" + "'," + "'" + getId_riga() + "'," + "NOW()," + "'" + "INS" + "'," + "'" + testoSql(query_ins) + "'" + ")";
			boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
			if (!r_trace) {
				Configurazioni.getIstanza().connessione.rollback();
				MyTrace.log.severe("Inserimento  riga fattura non riuscito per trace");
				Configurazioni.eccezione.gestisci("2.3", null);
				return false;
			}
			// Commits only a transaction this call opened; otherwise the caller's transaction
			// stays open for further lines.
			if (da_solo){
				Configurazioni.getIstanza().connessione.commit();
			}
			return true;
	}

	/**
	 * 
	 * Funzioni di modifica nella tabella delle riga fattura
	 * 
	 */

	public boolean modificaRF(boolean da_solo) {
		boolean r_mod;
		
		if (da_solo){
			Configurazioni.getIstanza().connessione.start_transaction();
		}
		
		// The row is found by id_riga alone, so it must hold the id assigned by inserisciRF or
		// loaded from the database.
		String query_mod = "UPDATE  fatture_attive_righe " + " SET " + " codice_articolo='"+ testoSql(getCodice_articolo()) + "'," + " descrizione='"+ testoSql(getDescrizione()) + "',"	+ " colonna_generica_1='"+ testoSql(getCol_gen_1()) + "'," + " colonna_generica_2='"+ testoSql(getCol_gen_2()) + "',"	+ " unita_misura='"+ testoSql(getUnita_misura()) + "'," + " quantita='"+ getQuantita() + "'," + " prezzo_unitario='"+ getPrezzo_unitario() + "', "	+ " sconto='"+ getSconto() + "',"+ " importo='" + getImporto() + "',"+ " id_aliquota_iva= "+getAliquota().getId()+" "+" WHERE idfatture_attive_righe=" + getId_riga() + "";

		r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
		if (!r_mod) {
			Configurazioni.getIstanza().connessione.rollback();
			MyTrace.log.severe("Modifica  riga fa non riuscita");
			Configurazioni.eccezione.gestisci("3.2", null);
			return false;
		}
		String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,"
			+ "query" + ")" + "" + " VALUES(" + "'" + MyDesktopWindow.profilo.id
			+ "'," + "'" + "fatture_attive_riga" + "'," + "'" + getId_riga() + "',NOW(),"
			+ "'" + "MOD" + "'," + "'" + testoSql(query_mod) + "'" + ")";
		boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
		if (!r_trace) {
			MyTrace.log.severe("Modifica  riga fa non riuscita per trace");
			Configurazioni.eccezione.gestisci("3.3", null);
			Configurazioni.getIstanza().connessione.rollback();
			return false;
		}
		if (da_solo){
			Configurazioni.getIstanza().connessione.commit();
		}
		return true;
	}

	/**
	 * 
	 * Funzioni di eliminazione nella tabella delle riga fattura
	 * 
	 */

	public boolean eliminaRF(boolean da_solo) {
		boolean r_del;
		
		if (da_solo){
			Configurazioni.getIstanza().connessione.start_transaction();
		}
	
		// Deletes by id_riga only; the object keeps its fields and can be inserted again.
		String query_del = "delete from fatture_attive_righe " + "WHERE idfatture_attive_righe="
		+ getId_riga() + "";
		r_del = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_del);
		if (!r_del) {
			Configurazioni.getIstanza().connessione.rollback();
			MyTrace.log.severe("Elimina  Riga fa non riuscita");
			Configurazioni.eccezione.gestisci("3.5", null);
			return false;
		}
		String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,"
			+ "query" + ")" + "" + " VALUES(" + "'" + MyDesktopWindow.profilo.id
			+ "'," + "'" + "fatture_attive_righe" + "'," + "'" + getId_riga() + "',NOW(),"
			+ "'" + "DEL" + "'," + "'" + testoSql(query_del) + "'" + ")";
		boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
		if (!r_trace) {
			Configurazioni.getIstanza().connessione.rollback();
			MyTrace.log.severe("Elimina  riga fa non riuscita per trace");
			Configurazioni.eccezione.gestisci("3.6", null);
			return false;
		}
		if (da_solo){
			Configurazioni.getIstanza().connessione.commit();
		}
		return true;
	}

	/**
	 * Reference ids 1 to 10 map to the line's fields, and any other id gives an empty string.
	 * Quantity (6) is formatted with the pattern #0.000, while price (7) and amount (9) use
	 * formattaNumero's default pattern.
	 */
	Object getColValue(TipoDocumentoAttivo.Colonna c) {
		String retVal = "";
		switch (c.getId_di_riferimento()) {
			case 1:
				retVal = this.getCodice_articolo();
				break;
			case 2:
				retVal = this.getDescrizione();
				break;
			case 3:
				retVal = "" + this.getCol_gen_1();
				break;
			case 4:
				retVal = this.getCol_gen_2();
				break;
			case 5:
				retVal = "" + this.getUnita_misura();
				break;
			case 6:
				retVal = f.formattaNumero(""+this.getQuantita(), "#0.000");
				break;
			case 7:
				retVal = f.formattaNumero(""+this.getPrezzo_unitario());
				break;
			case 8:
				retVal = "" + this.getSconto();
				break;
			case 9:
				retVal = f.formattaNumero(""+this.getImporto());
				break;
			case 10: 
				// Checks both the rate and its code for null so a line without a VAT rate shows an
				// empty cell instead of throwing.
				if (getAliquota()!=null && getAliquota().getCodice()!=null) retVal = this.getAliquota().getCodice(); 
				else retVal="";
				break;
			default:
				retVal = "";
		}
		return retVal;
	}
	
}
