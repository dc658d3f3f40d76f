/*
 * Holds one inspection record for a vehicle and persists it to the mtra_revisioni table through
 * the shared connection from Configurazioni. Dates are kept as strings and shown in display form
 * through gira_data. The *_IT getters, the save, update and disable methods, and getColValue all
 * read the same fields. seleziona fills them from the database, and getColValue feeds table
 * columns, looking up the vehicle for its descriptive columns.
 */
package lorbelor.revisioni;

import anagrafiche.mezzi.Mezzo;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.FunzioniLorbelor;
import utils.MyTrace;

public class Revisione {

    int id_revisione;
    //Si riferisce al numero di id Mezzo
    int id_mezzo;
    /**
     * Date strings as produced by date_to_string. They are written straight into the SQL date
     * columns on insert and update.
     */
    public String data_ultima_revisione;
    public String data_prossima_revisione;
    FunzioniDate fda;
    private FunzioniLorbelor ft =  new FunzioniLorbelor();
    
    public Revisione() {
        fda = new FunzioniDate();
    }   

    public String getData_prossima_revisione() {
        return data_prossima_revisione;
    }
    
    /**
     * Returns the next inspection date reformatted by gira_data for display. The stored value is
     * left unchanged.
     */
    public String getData_prossima_revisione_IT() {
        return fda.gira_data(data_prossima_revisione);        
    }


    public void setData_prossima_revisione(String data_prossima_revisione) {
        this.data_prossima_revisione = data_prossima_revisione;
    }
    
    public String getData_ultima_revisione() {
        return data_ultima_revisione;        
    }
    
    public String getData_ultima_revisione_IT() {
        return fda.gira_data(data_ultima_revisione);        
    }

    public void setData_ultima_revisione(String data_ultima_revisione) {
        this.data_ultima_revisione = data_ultima_revisione;
    }

   
    public int getId_mezzo() {
        return id_mezzo;
    }

    public void setId_mezzo(int id_mezzo) {
        this.id_mezzo = id_mezzo;
    }

    public int getId_revisione() {
        return id_revisione;
    }

    public void setId_revisione(int id_revisione) {
        this.id_revisione = id_revisione;
    }

    /**
     * Dates are passed through escapeSql so that a single quote inside them stays within the
     * quoted literal. id_mezzo is sent as a quoted value. idRevisione is not included in the
     * insert.
     */
    public void inserisci() {
        
        String query_inserimento = "INSERT INTO mtra_revisioni"
                + "(data_ultima_revisione,data_prox_revisione,id_mezzo) "
                + " VALUES ('"+escapeSql(getData_ultima_revisione())+"'"
                +  " ,'"+escapeSql(getData_prossima_revisione())+"' "
                +  " ,'"+getId_mezzo()+"' "
                +")";                    
        
          Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_inserimento);          
            
    }

    /**
     * Updates the row whose idRevisione equals this object's id_revisione, so seleziona or
     * setId_revisione must have set it first.
     */
    public void modifica() {

        String query_modifica = "UPDATE mtra_revisioni SET data_ultima_revisione='" + escapeSql(getData_ultima_revisione()) +"' "
                + ", data_prox_revisione='" + escapeSql(getData_prossima_revisione()) + "' "
                + ", id_mezzo='" + getId_mezzo()+"' "+ 
                " where idRevisione='" + getId_revisione() + "'";        
               
        Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_modifica);	
           
    }
    
    /**
     * If no row matches, the fields keep their earlier values. If several match, the last one read
     * wins. The result set is closed after the try, on both success and failure.
     */
    public void seleziona(int id) {

        String query_seleziona = "SELECT * from mtra_revisioni where idRevisione='" + id + "'";
                
          ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona);

        try {
            res.getMetaData();

            while (res.next()) {
                setId_revisione(id);                
                setId_mezzo(res.getInt("id_mezzo"));
                setData_ultima_revisione(fda.date_to_string(res.getDate("data_ultima_revisione")));
                setData_prossima_revisione(fda.date_to_string(res.getDate("data_prox_revisione")));
            }
        } catch (Exception e) {

            MyTrace.log.severe("Seleziona Revisione non riuscita ");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.1", null);
        }

        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);

        
    }

    /**
     * Disables the row by setting abilita to '0' rather than removing it.
     */
    public void elimina(int id) {
        
        String query_elimina = "UPDATE mtra_revisioni SET abilita='0' where idRevisione='" + getId_revisione() + "'";

        Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_elimina);
    }
    
    /**
     * Doubles each single quote, so O'Neil becomes O''Neil inside the literal. A null input is
     * returned as null.
     */
    private static String escapeSql(String s) {
        return s == null ? null : s.replace("'", "''");
    }
    
    /**
     * Builds a WHERE clause on mtra_mezzi.id_macchina and lets a new Mezzo fill itself from it.
     */
    public Mezzo seleziona_mezzo(int id){
        
        Mezzo macchina = new Mezzo();
        
        String w2 = " WHERE mtra_mezzi.id_macchina= " + id + " ";
        
        macchina.seleziona(w2);   
        
        return macchina;
        
    }
    
    /**
     * Columns 0 to 4 follow the headers of both revisioni table models, and any other index gives
     * an empty string. Columns 0 to 2 each call seleziona_mezzo, so drawing one row runs three
     * vehicle queries.
     */
    Object getColValue(int col) {
      String retVal="";      
      switch (col) {
        case 0: retVal=""+seleziona_mezzo(getId_mezzo()).getDescrizione(); break;
        case 1: retVal=""+seleziona_mezzo(getId_mezzo()).getModello(); break;
        case 2: retVal=""+seleziona_mezzo(getId_mezzo()).getTarga(); break;        
        case 3: retVal=""+getData_ultima_revisione(); break; 
        case 4: retVal=""+getData_prossima_revisione(); break; 
        
        default: retVal="";
      }
    return retVal;
    }
    
}
