/*
 * Loads the commessa-to-gara links that match the caller's clauses from one joined query, and
 * returns how many it loaded. Each link is filled with its gara, the gara's protocol registration,
 * the registration's category, the correspondent, the ATI partner and the gara category. The
 * results replace vettoreRif, and where and order_by are appended verbatim, so they need their own
 * keywords. Every join is a LEFT JOIN, so a link whose gara or registration is missing still
 * yields an object; per JDBC, the absent numbers read as 0 and the absent strings as null.
 */
package dalrovia.gare;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.ArrayList;

import protocollo.RegistrazioneProtocollo;
import protocollo.categorie.CategoriaProtocollo;

import utils.Funzioni;
import utils.Money;
import utils.MyTrace;
import utils.Quantita;

public class InsiemeEdilCommesseGareRif {
    
    public ArrayList<EdilCommesseGareRif> vettoreRif = new ArrayList<EdilCommesseGareRif>();
        
 public int caricamento(String where, String order_by){
     // Each call builds a new list and assigns it, so results from an earlier call are replaced,
     // not merged.
     vettoreRif= new ArrayList<EdilCommesseGareRif>();
     // riferimenti commessa-gara con i dati di gara, protocollo, categorie e anagrafiche collegate
     String query= "SELECT edil_commesse_gare_rif.*, edil_gare.*, protocollo_registro.*, anag_anagrafica.ragione_sociale" +
     		" , anag_anagrafica.tipo_anag as tipo_cf , anag_anagrafica.codice as codice_cf" +
     		" , anag_ati.ragione_sociale as rs_ati, anag_ati.tipo_anag as tipo_cf_ati " +
     		", anag_ati.codice as codice_cf_ati " +
     		", protocollo_categorie.descrizione as categoria,  protocollo_categorie.codifica, protocollo_categorie.inserimento_diretto" +
     		",  edil_categorie_gare.nome_categoria as categoria_gara " +
     		"  FROM edil_commesse_gare_rif " +
     		" LEFT JOIN edil_gare ON edil_gare.idedil_gare=edil_commesse_gare_rif.id_gara " +
     		" LEFT JOIN protocollo_registro on edil_gare.id_protocollo_registro=protocollo_registro.idProtocollo " +
     		" LEFT JOIN anag_anagrafica on protocollo_registro.id_anag=anag_anagrafica.idanagrafica "+	
     		" LEFT JOIN protocollo_categorie on protocollo_registro.id_categoria_prot=protocollo_categorie.idProtCategorie " +
     		" LEFT JOIN anag_anagrafica as anag_ati on edil_gare.id_anag_ati=anag_ati.idanagrafica " +
     		" LEFT JOIN edil_categorie_gare on edil_categorie_gare.id=edil_gare.id_categoria_gara ";
     // The aliases tipo_cf, codice_cf, rs_ati, tipo_cf_ati and codice_cf_ati keep the two
     // anag_anagrafica joins apart, because both select the same column names and the setters
     // below read them by alias.
     query = query + " " +where;
     query = query +" "+order_by;
     try{            
         ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
         while(res.next()){
             EdilCommesseGareRif r = new EdilCommesseGareRif();
             r.setIdrif(res.getInt("idedil_gare_commesse_rif"));
             r.setId_gara(res.getInt("id_gara"));
             r.setId_edil_commessa(res.getInt("id_edil_commessa"));
             // The Gara, its registration and the CategoriaProtocollo are created before their
             // setters run, because every later line reaches them through r.getG() and
             // getGara_come_registrazione().
             r.setG(new Gara());
             r.getG().setIdGara(res.getInt("idedil_gare"));
             r.getG().setGara_come_registrazione(new RegistrazioneProtocollo());		//aggiunta la registrazione
             r.getG().getGara_come_registrazione().setIdProtocollo(res.getInt("idProtocollo"));
             r.getG().getGara_come_registrazione().setNum_prot(res.getInt("num_prot"));
             r.getG().getGara_come_registrazione().setData(res.getString("data"));
             r.getG().getGara_come_registrazione().setAnno(res.getInt("anno"));         
             r.getG().getGara_come_registrazione().setCategoria_protocollo(new CategoriaProtocollo());
             // The category id, description and codifica are stored both on the registration and
             // on its CategoriaProtocollo, so both hold the same values.
             r.getG().getGara_come_registrazione().setId_categoria(res.getInt("id_categoria_prot"));
             r.getG().getGara_come_registrazione().getCategoria_protocollo().setIdCat(res.getInt("id_categoria_prot"));
             r.getG().getGara_come_registrazione().setCategoria(res.getString("categoria")); 
             r.getG().getGara_come_registrazione().getCategoria_protocollo().setDescrizioneCat(res.getString("categoria"));
             r.getG().getGara_come_registrazione().getCategoria_protocollo().setInserimentoDiretto(res.getInt("inserimento_diretto"));
             r.getG().getGara_come_registrazione().setCodifica(res.getString("codifica"));
             r.getG().getGara_come_registrazione().getCategoria_protocollo().setCodifica(res.getString("codifica"));
             r.getG().getGara_come_registrazione().setRegesto(res.getString("regesto"));
             r.getG().getGara_come_registrazione().setId_anagrafica(res.getInt("id_anag"));
             r.getG().getGara_come_registrazione().setRagione_sociale(res.getString("ragione_sociale"));
             r.getG().getGara_come_registrazione().setCodice_cf(res.getString("codice_cf"));
             r.getG().getGara_come_registrazione().setTipo_cf(res.getString("tipo_cf"));
             r.getG().getGara_come_registrazione().setTipo_doc(res.getString("tipo_documento"));
             r.getG().getGara_come_registrazione().setIn_out(res.getString("in_out"));
             r.getG().getGara_come_registrazione().setId_commessa(res.getInt("id_commessa"));
             r.getG().getGara_come_registrazione().setNote(res.getString("note"));
             r.getG().setId_categoria_gara(res.getInt("id_categoria_gara"));
             r.getG().setCategoria_gara(res.getString("categoria_gara"));
             
             // Amounts and the percentage are wrapped from getDouble, which reads SQL NULL as 0.0,
             // so a gara with no amount gets a zero Money or Quantita rather than none.
             r.getG().setImporto_base_asta(new Money(res.getDouble("importo_base_asta")));
             r.getG().setDataScadenza(res.getString("data_scadenza"));
             r.getG().setOffertaPercentuale(new Quantita(res.getDouble("offerta_percentuale")));
             r.getG().setOffertaCifra(new Money(res.getDouble("offerta_cifra")));
             r.getG().setAti_si_no(res.getInt("in_ati"));
             
             // The ATI partner fields come from the second registry join; when id_anag_ati matches
             // nothing, the name and codes are null and the id reads 0.
             r.getG().setId_anag_ati(res.getInt("id_anag_ati"));
             r.getG().setRagione_sociale_ati(res.getString("rs_ati"));
             r.getG().setCodice_cf_ati(res.getString("codice_cf_ati"));
             r.getG().setTipo_cf_ati(res.getString("tipo_cf_ati"));
             r.getG().setNote_ati(res.getString("note_ati"));
             r.getG().setVersamento(new Money(res.getDouble("versamento")));
             r.getG().setEsito_si_no(res.getInt("esito_presente"));
             r.getG().setAffidata_si_no(res.getInt("affidata"));
             r.getG().setData_affidamento(res.getString("data_affidamento"));
             
             
             vettoreRif.add(r);
         }
         // The result set is closed through the shared connection only after the last row has been
         // read.
         Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
         
     }catch(Exception e){            
         // On any failure the list is emptied, so rows read before the error are discarded. The
         // error is then logged, reported through Funzioni and passed to the shared handler, and
         // the method returns 0.
         vettoreRif = new ArrayList<EdilCommesseGareRif>();
         MyTrace.log.severe("Seleziona rif non riuscito");
         Funzioni.inviaBugPerEmail(e);
     	Funzioni.LogStackTrace(e);
     	Configurazioni.eccezione.gestisci("4.2",null);     
         
     }
     return vettoreRif.size();
 }
}
