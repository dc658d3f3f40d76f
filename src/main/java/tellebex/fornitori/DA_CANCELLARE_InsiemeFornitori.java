/*
 * Loads supplier rows from the database into the public vettoreFornitori list, one
 * DA_CANCELLARE_Fornitore per result row, and returns how many were read. Both loaders run a
 * caller-supplied query through the shared connection in Configurazioni, copy named columns into
 * the supplier's setters and close the result set. caricamento_2 also reads the legal province and
 * locality. On any exception the list is replaced by an empty one, the error is logged, mailed and
 * reported with code "4.2", and 0 is returned, so vettoreFornitori is never null after either
 * call.
 */
package tellebex.fornitori;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import utils.Funzioni;
import utils.MyTrace;

public class DA_CANCELLARE_InsiemeFornitori {
    /**
     * Replaced on every load, so a reference kept from an earlier call still holds the old rows.
     */
    public List<DA_CANCELLARE_Fornitore> vettoreFornitori; 
    int colCount;   //numero colonne
    public String[] headers;    //nomi delle colonne
    
    
    //metodo che effettua la ricerca sul DB
    public int caricamento(String query){
                        
    	// A fresh list per call, so results from a previous query never mix with the new ones.
    	vettoreFornitori = new ArrayList<DA_CANCELLARE_Fornitore>(1050);    //arraylist con capacita' iniziale di 1050 fornitori       
        
    	try{
            // The query must return every column read below by name. If one is missing, getInt or
            // getString throws and the whole load falls to the catch, leaving an empty list even
            // if earlier rows were already read.
            ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query); //esegue query
            while (res.next()){
                DA_CANCELLARE_Fornitore f = new DA_CANCELLARE_Fornitore();
                f.setIdfornitori(res.getInt("idfornitori"));
                f.setCodice_fornitore(res.getString("codice_fornitore"));
                f.setRagione_sociale(res.getString("ragione_sociale"));
                f.setCell(res.getString("cell"));
                f.setEmail(res.getString("email"));
                f.setSito_web(res.getString("sito_web"));
                f.setCf(res.getString("cf"));
                f.setPiva(res.getString("p_iva"));
                f.setId_conto_appartenenza(res.getInt("id_conto_appartenenza"));
                f.setId_contropartita_abituale(res.getInt("id_contropartita_abituale"));
                f.setNote(res.getString("note"));
                f.setReferente(res.getString("referente"));
                f.setId_trattamento_economico(res.getInt("id_trattamento_economico"));
                f.setId_anag_banche(res.getInt("id_anag_banche"));
                f.setConto_appartenenza_descrizione(res.getString("conto_appartenenza_descrizione"));
                f.setConto_appartenenza_codice(res.getString("conto_appartenenza"));
                f.setContropartita_abituale_codice(res.getString("contropartita_abituale"));
                f.setContropartita_abituale_descrizione(res.getString("contropartita_abituale_descrizione"));
                f.setTrattamento_economico_descrizione(res.getString("trattamento_economico_descrizione"));
                f.setTrattamento_economico_codice(res.getString("trattamento_economico_codice"));
               
                vettoreFornitori.add(f);
               
            }
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        }catch(Exception e){
        	
            // A failed load always ends with zero suppliers and never with a partial list. A
            // Vector still satisfies the declared List type.
            vettoreFornitori = new Vector<DA_CANCELLARE_Fornitore>();
            MyTrace.log.severe("Seleziona Fornitori non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.2", null);
        }
        
        // Example: a query matching 3 rows returns 3, and a failing query returns 0. A result of 0
        // alone does not tell "no match" from "error".
        return vettoreFornitori.size();
        
    }
    
    //metodo che effettua la ricerca sul DB
    public int caricamento_2(String query){
                        
    	// Same loading steps as caricamento, but the query must also supply cd_provincia and
    	// localita_selezionata, or the load fails as a whole.
    	vettoreFornitori = new ArrayList<DA_CANCELLARE_Fornitore>(1050);    //arraylist con capacita' iniziale di 1050 fornitori       
        
    	try{
            ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query); //esegue query
            while (res.next()){
                DA_CANCELLARE_Fornitore f = new DA_CANCELLARE_Fornitore();
                f.setIdfornitori(res.getInt("idfornitori"));
                f.setCodice_fornitore(res.getString("codice_fornitore"));
                f.setRagione_sociale(res.getString("ragione_sociale"));
                f.setCell(res.getString("cell"));
                f.setEmail(res.getString("email"));
                f.setSito_web(res.getString("sito_web"));
                f.setCf(res.getString("cf"));
                f.setPiva(res.getString("p_iva"));
                f.setId_conto_appartenenza(res.getInt("id_conto_appartenenza"));
                f.setId_contropartita_abituale(res.getInt("id_contropartita_abituale"));
                f.setNote(res.getString("note"));
                f.setReferente(res.getString("referente"));
                f.setId_trattamento_economico(res.getInt("id_trattamento_economico"));
                f.setId_anag_banche(res.getInt("id_anag_banche"));
                f.setConto_appartenenza_descrizione(res.getString("conto_appartenenza_descrizione"));
                f.setConto_appartenenza_codice(res.getString("conto_appartenenza"));
                f.setContropartita_abituale_codice(res.getString("contropartita_abituale"));
                f.setContropartita_abituale_descrizione(res.getString("contropartita_abituale_descrizione"));
                f.setTrattamento_economico_descrizione(res.getString("trattamento_economico_descrizione"));
                f.setTrattamento_economico_codice(res.getString("trattamento_economico_codice"));
                // Province and locality are set only by this loader; suppliers read through
                // caricamento are not given them by this class.
                f.setProvincia_legale(res.getString("cd_provincia"));
                f.setLocalita_legale(res.getString("localita_selezionata"));
               
                vettoreFornitori.add(f);
               
            }
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        }catch(Exception e){
        	
            vettoreFornitori = new Vector<DA_CANCELLARE_Fornitore>();
            MyTrace.log.severe("Seleziona Fornitori non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.2", null);
        }
        
        return vettoreFornitori.size();
        
    }
    
}
