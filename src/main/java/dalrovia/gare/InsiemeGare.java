/*
 * Loads the gare that match the caller's clauses from one joined query, and returns how many it
 * loaded. Each gara carries its protocol registration, the registration's category, the
 * correspondent and the commessa, plus the ATI partner and the gara category. The results replace
 * vettoreGare, and where and order_by are appended verbatim after a space, so they need their own
 * WHERE and ORDER BY keywords or can be empty. Every join is a LEFT JOIN, so a gara with no
 * registration or commessa still loads, with absent numbers read as 0 and absent strings as null.
 */
package dalrovia.gare;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import protocollo.RegistrazioneProtocollo;
import protocollo.categorie.CategoriaProtocollo;

import utils.Funzioni;
import utils.Money;
import utils.MyTrace;
import utils.Quantita;

/*
 *Implementa il caricamento delle gare  
 */

public class InsiemeGare {
    public Vector vettoreGare = new Vector();	// vettore delle gare
    public String [] headers; //headers of the table
    int colCount;
    
 public int caricamento(String where, String order_by){
     // A new vector is assigned on each call, so a failed or empty load never leaves rows from a
     // previous call in place.
     vettoreGare= new Vector();
     String query= " SELECT edil_gare.*, protocollo_registro.*, anag_anagrafica.ragione_sociale" +
     		" , anag_anagrafica.tipo_anag as tipo_cf , anag_anagrafica.codice as codice_cf" +
     		" , anag_ati.ragione_sociale as rs_ati, anag_ati.tipo_anag as tipo_cf_ati " +
     		", anag_ati.codice as codice_cf_ati " +
     		", protocollo_categorie.descrizione as categoria,  protocollo_categorie.codifica, protocollo_categorie.inserimento_diretto" +
     		",  edil_categorie_gare.nome_categoria as categoria_gara" +
     		" ,  commesse.numero_commessa as numero_commessa, " +
     		" commesse.descrizione_breve as db_commessa, " +
     		" commesse.anno as anno_commessa "+
     		" FROM edil_gare " +
    		" LEFT JOIN protocollo_registro on edil_gare.id_protocollo_registro=protocollo_registro.idProtocollo " +
    		" LEFT JOIN anag_anagrafica on protocollo_registro.id_anag=anag_anagrafica.idanagrafica "+	
    		" LEFT JOIN protocollo_categorie on protocollo_registro.id_categoria_prot=protocollo_categorie.idProtCategorie " +
    		" LEFT JOIN anag_anagrafica as anag_ati on edil_gare.id_anag_ati=anag_ati.idanagrafica " +
    		" LEFT JOIN edil_categorie_gare on edil_categorie_gare.id=edil_gare.id_categoria_gara " +
    		" LEFT JOIN commesse ON protocollo_registro.id_commessa=commesse.idCommessa ";
     // where has to come before order_by, because the SQL grammar needs the filter ahead of the
     // sort.
     query = query + " " +where;
     query = query +" "+order_by;
     try{            
         ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
         while(res.next()){
        	 Gara g = new Gara();
			g.setIdGara(res.getInt("idedil_gare"));	             
             // The registration and its CategoriaProtocollo are created before their setters run,
             // because each later line reaches them through getGara_come_registrazione().
             g.setGara_come_registrazione(new RegistrazioneProtocollo());		//aggiunta la registrazione
             g.getGara_come_registrazione().setIdProtocollo(res.getInt("idProtocollo"));
             g.getGara_come_registrazione().setNum_prot(res.getInt("num_prot"));
             g.getGara_come_registrazione().setData(res.getString("data"));
             g.getGara_come_registrazione().setAnno(res.getInt("anno"));         
             g.getGara_come_registrazione().setCategoria_protocollo(new CategoriaProtocollo());
             g.getGara_come_registrazione().setId_categoria(res.getInt("id_categoria_prot"));
             // The category id, description and codifica go both on the registration and on its
             // CategoriaProtocollo, so both hold the same values.
             g.getGara_come_registrazione().getCategoria_protocollo().setIdCat(res.getInt("id_categoria_prot"));
             g.getGara_come_registrazione().setCategoria(res.getString("categoria")); 
             g.getGara_come_registrazione().getCategoria_protocollo().setDescrizioneCat(res.getString("categoria"));
             g.getGara_come_registrazione().getCategoria_protocollo().setInserimentoDiretto(res.getInt("inserimento_diretto"));
             g.getGara_come_registrazione().setCodifica(res.getString("codifica"));
             g.getGara_come_registrazione().getCategoria_protocollo().setCodifica(res.getString("codifica"));
             g.getGara_come_registrazione().setRegesto(res.getString("regesto"));
             g.getGara_come_registrazione().setId_anagrafica(res.getInt("id_anag"));
             g.getGara_come_registrazione().setRagione_sociale(res.getString("ragione_sociale"));
             g.getGara_come_registrazione().setCodice_cf(res.getString("codice_cf"));
             g.getGara_come_registrazione().setTipo_cf(res.getString("tipo_cf"));
             g.getGara_come_registrazione().setTipo_doc(res.getString("tipo_documento"));
             g.getGara_come_registrazione().setIn_out(res.getString("in_out"));
             g.getGara_come_registrazione().setId_commessa(res.getInt("id_commessa"));
             g.getGara_come_registrazione().setNote(res.getString("note"));
             // Builds the commessa label as number, slash, year. When no commessa matches, both
             // getInt calls read SQL NULL as 0, so the label becomes "0/0" rather than empty.
             g.getGara_come_registrazione().setString_numero_commessa(res.getInt("numero_commessa")+"/"+res.getInt("anno_commessa")); 
             g.getGara_come_registrazione().setDb_commessa(res.getString("db_commessa"));      
             g.setId_categoria_gara(res.getInt("id_categoria_gara"));
             g.setCategoria_gara(res.getString("categoria_gara"));
             // Amounts and the percentage come from getDouble, which turns SQL NULL into 0.0, so a
             // gara with no value gets a zero Money or Quantita.
             g.setImporto_base_asta(new Money(res.getDouble("importo_base_asta")));
             g.setDataScadenza(res.getString("data_scadenza"));
             g.setOffertaPercentuale(new Quantita(res.getDouble("offerta_percentuale")));
             g.setOffertaCifra(new Money(res.getDouble("offerta_cifra")));
             g.setAti_si_no(res.getInt("in_ati"));             
             // The ATI fields come from the aliased second registry join, so they stay separate
             // from the correspondent's ragione_sociale and codes read above.
             g.setId_anag_ati(res.getInt("id_anag_ati"));
             g.setRagione_sociale_ati(res.getString("rs_ati"));
             g.setCodice_cf_ati(res.getString("codice_cf_ati"));
             g.setTipo_cf_ati(res.getString("tipo_cf_ati"));
             g.setNote_ati(res.getString("note_ati"));
             g.setVersamento(new Money(res.getDouble("versamento")));
             g.setEsito_si_no(res.getInt("esito_presente"));
             g.setAffidata_si_no(res.getInt("affidata"));
             g.setData_affidamento(res.getString("data_affidamento"));
             vettoreGare.addElement(g);
         }
         
         Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
         
     }catch(Exception e){            
         // On any failure the vector is emptied, so rows read before the error are dropped and the
         // method returns 0. The error is logged, reported through Funzioni and passed to the
         // shared handler.
         vettoreGare = new Vector();
         MyTrace.log.severe("Seleziona Gara non riuscito");
         Funzioni.inviaBugPerEmail(e);
    	Funzioni.LogStackTrace(e);
    Configurazioni.eccezione.gestisci("4.2",null);     
         
     }
     return vettoreGare.size();
 }
 
}
