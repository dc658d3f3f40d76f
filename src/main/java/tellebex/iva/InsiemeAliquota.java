/*
 * Runs a caller-supplied query and builds one Aliquota per row into vettoreAliquota, returning the
 * count. The query must return aliquota, codice, descrizione, idAliquota and indetraibilita. If a
 * column is missing, or on any other exception, the vector is left empty, the error is logged,
 * mailed and reported as "4.2", and 0 is returned.
 */
package tellebex.iva;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.MyTrace;

public class InsiemeAliquota {
    public Vector vettoreAliquota = new Vector(); 
    int colCount;   //numero colonne
    public String[] headers;    //nomi delle colonne
    
    
    //metodo che effettua la ricerca sul DB
    public int caricamento(String query){
                        
    	// Reset on each call, so a reused instance holds only the rates of the latest query.
    	vettoreAliquota = new Vector();    //vettore delle aliquote inizialmente vuoto    	       
        
    	try{
            ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query); //esegue query
            while (res.next()){
            	
                Aliquota a = new Aliquota();
                
                a.setAliquota(res.getDouble("aliquota"));
                a.setCodice(res.getString("codice"));
                a.setDescrizione(res.getString("descrizione"));
                a.setId(res.getInt("idAliquota"));                
                a.setIndetraibilita(res.getDouble("indetraibilita"));                
                vettoreAliquota.addElement(a);
               
            }
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        }catch(Exception e){
        	
            vettoreAliquota = new Vector();
            MyTrace.log.severe("Seleziona Aliquota non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.2", null);
        }
        
        return vettoreAliquota.size();
        
    }
}
