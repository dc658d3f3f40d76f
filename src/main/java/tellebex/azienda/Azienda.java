/*
 * Holds one company's registry data (name, tax codes, address, contacts, notes and a database
 * name) as fields with getters and setters, and fills them from the anag_azienda table through
 * seleziona. seleziona runs its query on the shared master connection from Configurazioni and
 * copies each column of the matching row into the fields. It always closes the result set
 * afterwards. Until a row is found, the defaults below remain in place.
 */
package tellebex.azienda;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.sql.SQLException;

import utils.Funzioni;
import utils.MyTrace;

public class Azienda {

	/**
	 * This placeholder stays until seleziona copies a row. JDBC getString returns null for an SQL
	 * NULL column, so after loading, any of these string fields can be null rather than its empty
	 * default.
	 */
	String ragione_sociale="NON DEFINITA";
	/**
	 * Stays 0 until a row is read, when seleziona overwrites it with the row's idAnag_azienda.
	 */
	int id_azienda=0;
	String sottotitolo="";
	String cf="";
	String p_iva="";
	String capitale_sociale="";
	String via="";
	String numero="";
	String cap="";
	String Comune="";
	String provincia="";
	/**
	 * Only a default: seleziona replaces it with the nazione column whenever a row is found, even
	 * when that column is null.
	 */
	String nazione="Italia";
	String tel="";
	String fax="";
	String email="";
	String sito_web="";
	String note="";
	/**
	 * Only seleziona sets this, through the private setter, so Azienda objects built by
	 * InsiemeAzienda.caricamento keep it empty.
	 */
	String nome_database="";

	public Azienda(){
		MyTrace.log.info("Classe Azienda ISTANZIATA");
	}

	public String getComune() {
		return Comune;
	}

	public void setComune(String Comune) {
		this.Comune = Comune;
	}

	public String getCap() {
		return cap;
	}

	public void setCap(String cap) {
		this.cap = cap;
	}

	public String getCapitale_sociale() {
		return capitale_sociale;
	}

	public void setCapitale_sociale(String capitale_sociale) {
		this.capitale_sociale = capitale_sociale;
	}

	public String getCf() {
		return cf;
	}

	public void setCf(String cf) {
		this.cf = cf;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public int getId_azienda() {
		return id_azienda;
	}

	public void setId_azienda(int id_azienda) {
		this.id_azienda = id_azienda;
	}

	public String getNazione() {
		return nazione;
	}

	public void setNazione(String nazione) {
		this.nazione = nazione;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public String getP_iva() {
		return p_iva;
	}

	public void setP_iva(String p_iva) {
		this.p_iva = p_iva;
	}

	public String getProvincia() {
		return provincia;
	}

	public void setProvincia(String provincia) {
		this.provincia = provincia;
	}

	public String getRagione_sociale() {
		return ragione_sociale;
	}

	public void setRagione_sociale(String ragione_sociale) {
		this.ragione_sociale = ragione_sociale;
	}

	public String getSito_web() {
		return sito_web;
	}

	public void setSito_web(String sito_web) {
		this.sito_web = sito_web;
	}

	public String getSottotitolo() {
		return sottotitolo;
	}

	public void setSottotitolo(String sottotitolo) {
		this.sottotitolo = sottotitolo;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getVia() {
		return via;
	}

	public void setVia(String via) {
		this.via = via;
	}
	/**
	 * Private, so the database name can change only by reading it from the table in seleziona.
	 */
	private void setNomeDatabase(String nome_database){
	   this.nome_database=nome_database;
	}

	public String getNomeDatabase() {
		return nome_database;
	}

	/**
	 * Loads into this object the company whose idAnag_azienda equals id. The id is an int, so
	 * concatenating it always yields a numeric literal in the query. If no row matches, every
	 * field keeps its previous value and only the query is logged.
	 */
	public void seleziona(int id){
		String query_seleziona="";
                MyTrace.log.info("seleziono l'azienda id=_"+id+"_");
        	query_seleziona="SELECT * FROM anag_azienda WHERE idAnag_azienda=" + id;
                ResultSet res = Configurazioni.getIstanza().connessione_master.eseguiQuery(query_seleziona);
		try
		{
			// Each setter call overwrites a field. For id=5 with one matching row, the loop runs
			// once and the object then mirrors that row; if several rows matched, the last one's
			// values would remain.
			while(res.next()==true)
                        {
                            setCap(res.getString("cap"));
                            setCapitale_sociale(res.getString("capitale_sociale"));
                            setCf(res.getString("cf"));
                            setComune(res.getString("comune"));
                            setEmail(res.getString("email"));
                            setFax(res.getString("fax"));
                            setId_azienda(res.getInt("idAnag_azienda"));
                            setNazione(res.getString("nazione"));
                            setNote(res.getString("note"));
                            setNumero(res.getString("numero"));
                            setP_iva(res.getString("p_iva"));
                            setProvincia(res.getString("provincia"));
                            setRagione_sociale(res.getString("ragione_sociale"));
                            setSito_web(res.getString("sito_web"));
                            setSottotitolo(res.getString("sottotitolo"));
                            setTel(res.getString("tel"));
                            setVia(res.getString("via"));
			    setNomeDatabase(res.getString("nome_database"));
			    MyTrace.log.info("SELEZIONATA CORRETTAMENTE L'AZIENDA '"+getNomeDatabase()+"'");
                            }
		
		} 
		catch (SQLException ex)
                {
			       // If a read fails partway through a row, the fields set before the failing
			       // column hold new values and the rest keep old ones. The exception is logged,
			       // printed, mailed and stack-logged but not rethrown, so the caller sees a
			       // normal return.
			       MyTrace.log.severe( "ECCEZIONE:  Azienda.seleziona() anomalia nel retrive dati azienda id="+id);
			       ex.printStackTrace();
			       Funzioni.inviaBugPerEmail(ex);
                               Funzioni.LogStackTrace(ex);
                       
		}
                catch (Error err){
            		           // Errors such as OutOfMemoryError are caught here too, then only
            		           // logged and printed: they are neither mailed nor rethrown.
            		           MyTrace.log.severe("ERRORE:  Azienda.seleziona() anomalia nel retrive dati azienda id="+id);
			           err.printStackTrace();
                         
		}
                finally{
            // Runs on success and in both caught cases, releasing the result set through the same
            // master connection that produced it.
            Configurazioni.getIstanza().connessione_master.ChiudiResultSet(res);
        }
	}


}//end Azienda
