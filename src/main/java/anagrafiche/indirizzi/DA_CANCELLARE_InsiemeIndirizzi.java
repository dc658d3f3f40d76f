/*
 * Loads addresses, each with its client name and CAP, from the database into vettoreI, and picks
 * the one flagged legale. caricamento must run first, because estrai_sede_legale only scans
 * whatever list the last load left behind.
 */
package anagrafiche.indirizzi;

import tellebex.cap.CAP;
import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;

import utils.Funzioni;
import utils.MyTrace;

public class DA_CANCELLARE_InsiemeIndirizzi {
    public ArrayList<DA_CANCELLARE_Indirizzo> vettoreI = new ArrayList();
    int colCount;
    public String[] headers;
       
    public int caricamento(String where, String order_by) {
        this.vettoreI = new ArrayList();
         String query="";
            ResultSet res;
            // The LEFT JOINs keep addresses whose CAP or client row is missing; in that case
            // ragione_sociale comes back null.
            query ="SELECT anag_indirizzi.*, anag_anagrafica.ragione_sociale FROM " +
                "anag_indirizzi LEFT JOIN cap ON anag_indirizzi.id_cap=cap.id_cap " +
                "LEFT JOIN anag_anagrafica ON anag_indirizzi.id_anagrafica=anag_anagrafica.idanagrafica " ;
            // where and order_by are appended verbatim after a space, so they must carry their own
            // keywords, e.g. "WHERE abilita=1" and "ORDER BY indirizzo"; empty strings leave the
            // query unfiltered and unsorted.
            query+=" "+where;
            query+=" "+order_by;
            try{
            res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
            while (res.next()) {
                DA_CANCELLARE_Indirizzo o = new DA_CANCELLARE_Indirizzo();
                o.setId(res.getInt("idIndirizzo"));
                o.setTipo_anag(res.getString("tipo_anag"));
                // A NULL id_anagrafica reads as 0, as JDBC getInt does for SQL NULL.
                o.setId_anagrafica(res.getInt("id_anagrafica"));
                o.setIndirizzo(res.getString("indirizzo"));
                o.setId_cap(res.getInt("id_cap"));
                o.setCap(new CAP());
                o.getCap().setId(o.getId_cap());
                // Each row costs one more CAP query on top of the list query.
                o.getCap().seleziona();
                o.setLocalita_selezionata(res.getString("localita_selezionata"));
                o.setRagione_sociale(res.getString("ragione_sociale"));
                o.setLegale(res.getInt("legale"));
                o.setTelefono(res.getString("telefono"));
                o.setFax(res.getString("fax"));
                this.vettoreI.add(o);
            }
            
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
            } catch (Exception e){
                // On any failure the partly filled list is discarded, so the method returns 0.
                this.vettoreI = new ArrayList();
                MyTrace.log.severe("Seleziona indirizzi non riuscito");
                Funzioni.inviaBugPerEmail(e);
                Funzioni.LogStackTrace(e);
                Configurazioni.eccezione.gestisci("4.2", null);
            }
        return vettoreI.size();
    }
    
    public DA_CANCELLARE_Indirizzo estrai_sede_legale() {
        DA_CANCELLARE_Indirizzo s = new DA_CANCELLARE_Indirizzo();
        Iterator i = vettoreI.iterator();
        while (i.hasNext()) {
            s = (DA_CANCELLARE_Indirizzo)i.next();
            // Returns the first address with legale 1. If none has it, s ends as the last element
            // scanned, and an empty list yields a blank new address. Example: legale values 0,0
            // return the second address; 0,1,1 also return the second.
            if (s.getLegale() == 1) 
                return s;
        }
        return s;
    }
    
}
