/*
 * Loads the gara categories that match the caller's clauses into vettoreCat, one object per row
 * holding id, description and name, and returns how many were loaded. where and order_by are
 * appended verbatim, so they need their own WHERE and ORDER BY keywords, or can be empty.
 */
package dalrovia.gare;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.MyTrace;

public class InsiemeCategorieGara {
	public Vector vettoreCat = new Vector();	// vettore delle categorie gara
    
 public int caricamento(String where, String order_by){
     vettoreCat = new Vector();
     String query= "SELECT edil_categorie_gare.*  FROM edil_categorie_gare ";
     query = query + " " +where;
     query = query +" "+order_by;
     try{            
         ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
         while(res.next()){
             CategoriaGara r = new CategoriaGara();
             r.setIdCat(res.getInt("id"));
             r.setDescrizioneCat(res.getString("descrizione_categoria"));
             r.setNome_categoria(res.getString("nome_categoria"));
             
             vettoreCat.addElement(r);
         }
         Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
         
     }catch(Exception e){            
         // On any failure the list is replaced with an empty one, so rows read before the error
         // are dropped and the method returns 0.
         vettoreCat = new Vector();
         MyTrace.log.severe("Seleziona Categorie Gara non riuscito");
         Funzioni.inviaBugPerEmail(e);
     	 Funzioni.LogStackTrace(e);
     	Configurazioni.eccezione.gestisci("4.2",null);     
         
     }
     return vettoreCat.size();
 }
}
