/*
 * Loads VAT register rows for a caller-supplied query into vettoreRegistro as RegistriIVA objects
 * and returns how many were read. Each row must provide codice, descrizione, idconf_registri_iva,
 * tipo and an integer transitoria. A missing column or any other exception empties the vector,
 * logs and mails the error, reports code "4.2" and returns 0.
 */
package tellebex.iva;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.MyTrace;

public class InsiemeRegistriIVA {

	public Vector vettoreRegistro = new Vector();    //vettore dei registri IVA  
    int colCount;   //numero colonne 
    public String[] headers;    //nomi delle colonne
    
    //metodo che effettua la ricerca nel DB
    public int caricamento(String query){
        
    	// Started fresh on each call. Rows already read before an exception are discarded by the
    	// catch.
    	vettoreRegistro = new Vector();    //list inizialmente vuota    	
        
        
        try{
            ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query); //query
            
            
            while (res.next()){
                
            	RegistriIVA r = new RegistriIVA();
            	                              
            	
            	r.setCodice(res.getString("codice"));
            	r.setDescrizione(res.getString("descrizione"));
            	r.setIdRegistro(res.getInt("idconf_registri_iva"));
            	r.setTipo(res.getString("tipo"));
            	// Read with getInt, so an SQL NULL here becomes 0.
            	r.setTransitoria(res.getInt("transitoria"));
                
                //aggiunge al vettore dati il Registro completo che ha selezionato
                vettoreRegistro.addElement(r);
                
            }
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        }catch(Exception e){
            
            vettoreRegistro = new Vector();
            MyTrace.log.severe("Seleziona Registro non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.2", null);
        }
        
        return vettoreRegistro.size();
        
    }

}
