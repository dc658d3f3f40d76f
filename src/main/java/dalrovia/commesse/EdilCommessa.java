/*
 * Keeps one public-works job record (CIG and CUP codes) that sits on top of a general Commessa row
 * and owns a set of tender references. inserisci and modifica write in a fixed order on the shared
 * Configurazioni connection: first the Commessa, then the edil_commesse row, then the references,
 * then a sys_trace audit row. At the first failure they roll back and return false. seleziona
 * fills the object from a joined query, seleziona_dettagli then loads its references by key, and
 * getColValue turns the loaded fields into table cells.
 */
package dalrovia.commesse;

import dalrovia.gare.EdilCommesseGareRif;
import dalrovia.gare.InsiemeEdilCommesseGareRif;

import tellebex.MyDesktopWindow;
import tellebex.commesse.Commessa;
import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Iterator;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;

public class EdilCommessa{
   
    
    
    
       
 /**
  * Both codes start as empty strings. inserisci and modifica call replaceAll on them, so they must
  * not be null when those methods run.
  */
 private  String codice_cig ="";   
 private  String codice_cup ="";   
 /**
  * Primary key of the edil_commesse row. It is set by inserisci after the insert and by seleziona.
  * modifica uses it as the WHERE key and seleziona_dettagli uses it as the filter.
  */
 private int idEdil_commessa;
 /**
  * Key of the linked commesse row, copied from the wrapper's id so it matches
  * getCommessa_wrapper().getId().
  */
 private int id_commessa_wrapper;
 private Commessa commessa_wrapper =new Commessa();
 
    /**
     * References written with this job: inserisci inserts all of them, and modifica inserts those
     * with idrif 0 and updates the rest.
     */
    InsiemeEdilCommesseGareRif insieme_rif=new  InsiemeEdilCommesseGareRif(); 
     /**
      * References that modifica deletes before it writes insieme_rif; inserisci does not read this
      * set.
      */
     InsiemeEdilCommesseGareRif insieme_rif_da_el=new  InsiemeEdilCommesseGareRif(); 
      private Funzioni f=new Funzioni();
      private FunzioniDate fda=new FunzioniDate();

    public EdilCommessa() {
        this.commessa_wrapper=new Commessa();
    }

    public Commessa getCommessa_wrapper() {
        return commessa_wrapper;
    }

    public void setCommessa_wrapper(Commessa commessa_wrapper) {
        this.commessa_wrapper = commessa_wrapper;
    }

    

    public String getCodice_cig() {
        return codice_cig;
    }

    public void setCodice_cig(String codice_cig) {
        this.codice_cig = codice_cig;
    }

    public int getId_commessa_wrapper() {
        return id_commessa_wrapper;
    }

    public void setId_commessa_wrapper(int id_commessa_wrapper) {
        this.id_commessa_wrapper = id_commessa_wrapper;
    }

    public int getIdEdil_commessa() {
        return idEdil_commessa;
    }

    public void setIdEdil_commessa(int idEdil_commessa) {
        this.idEdil_commessa = idEdil_commessa;
    }

    public String getCodice_cup() {
        return codice_cup;
    }

    public void setCodice_cup(String codice_cup) {
        this.codice_cup = codice_cup;
    }
  
  
    public InsiemeEdilCommesseGareRif getInsieme_rif() {
        return insieme_rif;
    }

    public void setInsieme_rif(InsiemeEdilCommesseGareRif insieme_rif) {
        this.insieme_rif = insieme_rif;
    }

    public InsiemeEdilCommesseGareRif getInsieme_rif_da_el() {
        return insieme_rif_da_el;
    }

    public void setInsieme_rif_da_el(InsiemeEdilCommesseGareRif insieme_rif_da_el) {
        this.insieme_rif_da_el = insieme_rif_da_el;
    }

   
 
 
    /**
     * With da_solo true the method opens and commits its own transaction. With false it expects
     * the caller's open transaction and neither starts nor commits one, though any failure still
     * calls rollback on the shared connection. Returns true only when the wrapper, the row, every
     * reference and the trace row were all written.
     */
    public boolean inserisci(boolean da_solo) {

        if (da_solo) {
            Configurazioni.getIstanza().connessione.start_transaction();
        }//avvio la transazione

        // The wrapper goes first because its generated id becomes id_commessa_wrapper in the
        // insert below.
        boolean res_w = getCommessa_wrapper().inserisci(false);//inserisco il wrapper
        if (!res_w) {
            MyTrace.log.severe("Inserimento Commessa Wrapper non riuscito");
            Configurazioni.eccezione.gestisci("2.2", null);
            Configurazioni.getIstanza().connessione.rollback();
            return false;
        }
        setId_commessa_wrapper(getCommessa_wrapper().getId());
        // Each single quote is doubled so the value stays inside its SQL literal, e.g. dell'opera
        // is written as dell''opera. The wrapper id is an int and needs no quoting.
        String query_ins = "INSERT INTO edil_commesse (codice_cig,codice_cup,id_commessa_wrapper) VALUES ('" + getCodice_cig().replaceAll("'", "''") + "',"
                + "'" + getCodice_cup().replaceAll("'", "''") + "'," 
                + "" + getId_commessa_wrapper() + "" + ")";
        boolean r_ins = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);

        if (!r_ins) {
            MyTrace.log.severe("Inserimento Edil Commessa ");
            Configurazioni.eccezione.gestisci("2.2", null);
            Configurazioni.getIstanza().connessione.rollback();
            return false;
        }
        // The new key is read right after this insert and before any reference is inserted,
        // because each reference receives it as id_edil_commessa.
        setIdEdil_commessa(Configurazioni.getIstanza().connessione.id_inserito("edil_commesse"));

         boolean res_commessa=true;
          // A null or empty set skips this step. The first reference that fails rolls back
          // everything and ends the method.
          if ((getInsieme_rif() != null) && !getInsieme_rif().vettoreRif.isEmpty()) {
            Iterator i = getInsieme_rif().vettoreRif.iterator();
            while (i.hasNext()) {
                 dalrovia.gare.EdilCommesseGareRif rif = (dalrovia.gare.EdilCommesseGareRif) i.next();
                 rif.setId_edil_commessa(getIdEdil_commessa());
               res_commessa=rif.inserisci(false);
                 if (!res_commessa) {
                    Configurazioni.getIstanza().connessione.rollback();
                    MyTrace.log.severe("Inserimento Commessa non riuscito per gara rif ");
                    Configurazioni.eccezione.gestisci("2.3", null);
                    return false;
                }
            }

        }
        
         // The audit row stores the operator id, the table name, the new key, the server time and
         // the full insert text. The insert text has its quotes doubled again so the whole query
         // nests inside one literal.
         String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('" + MyDesktopWindow.profilo.id + "','edil_commesse','" + this.getIdEdil_commessa() + "',NOW(),'INS','" + query_ins.replaceAll("'", "''") + "')";
        boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
       if (!r_trace) {
            MyTrace.log.severe("Inserimento Edil commessa non riuscito per trace");
            Configurazioni.eccezione.gestisci("2.3", null);
            Configurazioni.getIstanza().connessione.rollback();
            return false;
        } 

        if (da_solo) {
            Configurazioni.getIstanza().connessione.commit();
        }

        return true;

    }

       /**
        * Same transaction rule as inserisci: da_solo true means this call starts and commits,
        * false means the caller owns the transaction. idEdil_commessa and the wrapper's id must
        * already be set, e.g. by seleziona, because both updates are keyed on them.
        */
       public boolean modifica(boolean da_solo) {
               
          
           if (da_solo) {
            Configurazioni.getIstanza().connessione.start_transaction();
        }//avvio la transazione

        boolean res_w = getCommessa_wrapper().modifica(false);//modifico il wrapper
        if (!res_w) {
            MyTrace.log.severe("Modifica Commessa Wrapper non riuscito");
            Configurazioni.eccezione.gestisci("2.2", null);
            Configurazioni.getIstanza().connessione.rollback();
            return false;
        }
        // Only the two codes change here; id_commessa_wrapper stays as stored, so the link to the
        // wrapper row is fixed.
        String query_mod = "UPDATE edil_commesse "
                + " SET  "
                + " codice_cig='" + getCodice_cig().replaceAll("'", "''") + "', "
                + " codice_cup='" + getCodice_cup().replaceAll("'", "''") + "' "
                
                
                + " WHERE idedil_commesse=" + getIdEdil_commessa() + " ";

        boolean r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
        if (!r_mod) {
            MyTrace.log.severe("Modifica edil commessa non riuscita");
            Configurazioni.eccezione.gestisci("3.2", null);
            Configurazioni.getIstanza().connessione.rollback();
            return false;
        }
        
       
        
    
          boolean res2b=true;
        // Deletions run before the inserts and updates below. Each listed reference has
        // elimina(false) called inside the same transaction.
        if ((getInsieme_rif_da_el() != null) && !getInsieme_rif_da_el().vettoreRif.isEmpty()) {
            Iterator i = getInsieme_rif_da_el().vettoreRif.iterator();
            while (i.hasNext()) {
                 dalrovia.gare.EdilCommesseGareRif ro = (dalrovia.gare.EdilCommesseGareRif) i.next();
                  ro.elimina(false);
                 if (!res2b) {
                    Configurazioni.getIstanza().connessione.rollback();
                    MyTrace.log.severe("Modifica  non riuscito per Rif da eliminare");
                    Configurazioni.eccezione.gestisci("2.3", null);
                    return false;
                }
            }

        }
        
        
         boolean res2=true;
        if ((getInsieme_rif() != null) && !getInsieme_rif().vettoreRif.isEmpty()) {
            Iterator i = getInsieme_rif().vettoreRif.iterator();
            while (i.hasNext()) {
                 dalrovia.gare.EdilCommesseGareRif rif = (dalrovia.gare.EdilCommesseGareRif) i.next();
                  rif.setId_edil_commessa(getIdEdil_commessa());
                 // An idrif of 0 marks a reference never saved, so it is inserted; any other id is
                 // treated as an existing row and updated. For example, a list with idrif 0 and 15
                 // gives one insert and one update.
                 if(rif.getIdrif()==0)
                 res2=rif.inserisci(false);
                 else
                 res2=rif.modifica(false);
                 
                 
                 
                 if (!res2) {
                    Configurazioni.getIstanza().connessione.rollback();
                    MyTrace.log.severe("Inserimento  non riuscito per OrePersonale");
                    Configurazioni.eccezione.gestisci("2.3", null);
                    return false;
                }
            }

        }
        
     

        // Audit row built as in inserisci, tagged MOD and carrying the update text.
        String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('" + MyDesktopWindow.profilo.id + "','edil_commesse','" + this.getIdEdil_commessa() + "',NOW(),'MOD','" + query_mod.replaceAll("'", "''") + "')";
        boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
        if (!r_trace) {
            MyTrace.log.severe("Modifica Edil Commessa non riuscita per trace");
            Configurazioni.getIstanza().connessione.rollback();
            Configurazioni.eccezione.gestisci("3.3", null);
            return false;
        } 

        if (da_solo) {
            Configurazioni.getIstanza().connessione.commit();
        }

        return true;
    }
      
  
        /**
         * Discards the current references and loads those whose id_edil_commessa equals this job's
         * key, in no set order. idEdil_commessa must already be set, or the filter matches on 0.
         * Errors are logged and passed to the Funzioni helpers, and the new set stays as
         * caricamento left it.
         */
        public void seleziona_dettagli() {
        
       
        
        try {
            setInsieme_rif(new  InsiemeEdilCommesseGareRif());
             String w2 = " WHERE edil_commesse_gare_rif.id_edil_commessa=" + getIdEdil_commessa() + " ";
                                                                                                   
            getInsieme_rif().caricamento(w2, "");
            

        } catch (Exception err) {
            MyTrace.log.severe("ECCEZIONE: in  FatturaAttiva.seleziona_dettagli()");
            err.printStackTrace();
            Funzioni.inviaBugPerEmail(err);
            Funzioni.LogStackTrace(err);
                    
        }

    }
        
   /**
    * where is appended unchanged after the joins, so it must be empty or a full clause such as
    * WHERE edil_commesse.idedil_commesse=5. Each row read overwrites every field, so after several
    * matches the object holds the last one. With no match it keeps its previous values.
    */
   public void seleziona(String where) {
            
        // The LEFT JOINs keep a job row even when no commessa or customer matches; the missing
        // columns then read as null or 0.
        String query = "SELECT edil_commesse.*,"
                + "anag_anagrafica.ragione_sociale ,"
                + "anag_anagrafica.tipo_anag ,"
                + "anag_anagrafica.codice ,"
                + "commesse.*  "
                + " FROM edil_commesse "
                + " LEFT JOIN commesse ON edil_commesse.id_commessa_wrapper=commesse.idCommessa "
                + " LEFT JOIN anag_anagrafica on commesse.id_anag=anag_anagrafica.idanagrafica ";

        query = query + " " + where;
     
       

        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
              
            while (res.next()) {
                
                 setIdEdil_commessa(res.getInt("idedil_commesse"));
                
                  // A new Commessa is made per row so no field from an earlier wrapper carries
                  // over into this one.
                  setCommessa_wrapper(new Commessa());
                 setId_commessa_wrapper(res.getInt("id_commessa_wrapper"));
                 getCommessa_wrapper().setId(res.getInt("id_commessa_wrapper"));
                 getCommessa_wrapper().setDescrizione(res.getString("descrizione"));
              
                 
                 
                 getCommessa_wrapper().setDescrizione_breve(res.getString("descrizione_breve"));
                 getCommessa_wrapper().setId_anagrafica(res.getInt("id_anag"));
                 getCommessa_wrapper().setCommittente(res.getString("ragione_sociale"));
                 // The client code is the type followed by the code, e.g. C and 104 give C104. If
                 // the customer join found nothing, both parts are null and the text becomes
                 // nullnull.
                 getCommessa_wrapper().setCodice_cliente(res.getString("tipo_anag")+""+res.getString("codice"));
                 getCommessa_wrapper().setNumero(res.getInt("numero_commessa"));
                 getCommessa_wrapper().setData_apertura(res.getString("data_apertura"));
                 getCommessa_wrapper().setAnno(res.getInt("anno"));
                 setCodice_cig(res.getString("codice_cig"));
                 setCodice_cup(res.getString("codice_cup"));
                 getCommessa_wrapper().setNote(res.getString("note"));
                  
           
                
                       
            }//while

        } catch (Exception e) {
            MyTrace.log.severe("Seleziona EdilCommessa non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.1", null);
            //eccezione seleziona 
            
        }//fine exc
    // This runs after the catch, so the result set is closed on both the success path and the
    // failure path.
    Configurazioni.getIstanza().connessione.ChiudiResultSet(res);        
    }//fine seleziona
        
         /**
          * Gives the cell text for EdilCommesseTableModel, with columns 0 to 4 matching its
          * headers. Any other column gives an empty string, and any exception is logged and also
          * gives an empty string.
          */
         Object getColValue(int col) {
        try {
        
        String retVal="";
        switch(col){
        
        case 0:
             // Column 0 joins number and year with a slash, so numero 12 shows as 12/ followed by
             // the year.
             retVal=getCommessa_wrapper().getNumero()+"/"+getCommessa_wrapper().getAnno();
         break;
          case 1:
             retVal=getCommessa_wrapper().getData_apertura_it();
         break;
          case 2:
             // Prefixing an empty string turns a null into the text null instead of returning
             // null.
             retVal=""+getCommessa_wrapper().getCommittente();
         break;
          case 3:
             retVal=""+getCommessa_wrapper().getDescrizione_breve();
         break;
         case 4:
             retVal=""+getCodice_cig();
         break;
              default:
               retVal="";
        }
        return retVal;
        } catch (Exception e) {
            MyTrace.log.severe("ECCEZIONE su EdilCommessa.getColValue() ECCEZIONE:[" + e + "]");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            return "";
        }

    }
    
}
