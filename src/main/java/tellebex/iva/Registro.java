package tellebex.iva;

import com.mysql.jdbc.ResultSetMetaData;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;

import utils.Funzioni;
import utils.MyTrace;

/**
 * Read-only view of one conf_registri_iva row, without transitoria and without write methods.
 */
public class Registro {

	private String codice="";
	private String descrizione="";
	private String tipo="";
	

	int idRegistro;

	private Funzioni f = new Funzioni();

	
	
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
	
	

	/**
	 * Metodo per selezionare il registro iva nel db dato un id
	 * @param id
	 */
	public void seleziona(int id){
		
		ResultSetMetaData meta;
		String query_seleziona="select * from conf_registri_iva where idconf_registri_iva='"+id+"'";
		
		ResultSet res= Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona);
		
		try{
			
			meta =(ResultSetMetaData) res.getMetaData();
			
			// If no row matches, the fields keep their previous values. If several match, the last
			// row wins.
			while(res.next()){
					
			setCodice(res.getString("codice"));
			setIdRegistro(res.getInt("idconf_registri_iva"));
			setDescrizione(res.getString("descrizione"));
			setTipo(res.getString("tipo"));
			
				
		
			}
			
			
			
		}catch(Exception e){
			MyTrace.log.severe("Seleziona Registro iva non riuscito ");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			Configurazioni.eccezione.gestisci("4.1",null);
			
			

		}
		
	
		// Runs after the catch, so the result set is closed on failure too.
		Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
		
		
		
	}
	

	/**
	 * Restituisce il valore della colonna indicata
	 * @param col
	 * @return object
	 */
	Object getColValue(int col) {
		// Column order 0 codice, 1 tipo, 2 descrizione, as in RegistroTableModel. The "" + prefix
		// turns a null into the text "null".
		String retVal="";

		switch (col){
		
		case 0 : retVal =getCodice(); break;
		case 1: retVal =""+getTipo(); break;
		case 2: retVal =""+getDescrizione(); break;
		default :retVal=""; break;
		}
		return retVal;
	}

}
