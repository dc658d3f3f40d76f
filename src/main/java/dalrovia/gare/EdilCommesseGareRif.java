/*
 * Links one tender (gara) to one building job (edil commessa) as a row of edil_commesse_gare_rif,
 * and renders the linked tender as eight display columns. inserisci, modifica and elimina each run
 * one SQL statement on the shared connection from Configurazioni, then write a matching sys_trace
 * row; when either step returns false the method calls rollback and returns false. The da_solo
 * flag tells each method whether to open and commit its own transaction or to join one the caller
 * already holds, as Gara does when it creates or updates a link. getColValue reads only the nested
 * Gara and feeds EdilCommesseRifTableModel.
 */
package dalrovia.gare;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;

import utils.Funzioni;
import utils.MyTrace;

public class EdilCommesseGareRif {
   
    private int id_gara;
    /**
     * Primary key of the link row, column idedil_gare_commesse_rif; inserisci fills it from the
     * generated id, and modifica and elimina use it in their WHERE clause to target the row.
     */
    private int idrif;
    private int id_edil_commessa;   
    /**
     * Tender shown by getColValue; it starts as an empty Gara, so the column code has an object to
     * read until setG supplies a loaded one.
     */
    private Gara g = new Gara();
    Funzioni f = new Funzioni();
    
    public int getId_gara() {
        return id_gara;
    }

    public void setId_gara(int id_gara) {
        this.id_gara = id_gara;
    }

    public int getIdrif() {
        return idrif;
    }

    public void setIdrif(int idrif) {
        this.idrif = idrif;
    }

    public int getId_edil_commessa() {
        return id_edil_commessa;
    }

    public void setId_edil_commessa(int id_edil_commessa) {
        this.id_edil_commessa = id_edil_commessa;
    }

    public Gara getG() {
        return g;
    }

    public void setG(Gara g) {
        this.g = g;
    }
            
    /**
     * Inserts the link row and its trace row. With da_solo false the caller must already hold an
     * open transaction and commit it, because this method then neither starts nor commits one, yet
     * it still calls rollback on failure.
     */
    public boolean inserisci(boolean da_solo)
    {
        try
        { 
          
           if(da_solo) Configurazioni.getIstanza().connessione.start_transaction();
        
           // Only the two foreign keys are written; the key column is not set here and its value
           // is read back after the insert.
           String query_ins = "INSERT INTO edil_commesse_gare_rif(id_gara,id_edil_commessa) VALUES ("
               +  getId_gara()+ "," +
                        ""+ getId_edil_commessa() + ")";
            
            boolean r_ins = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
            if(!r_ins)
            { 
               Configurazioni.getIstanza().connessione.rollback();
               MyTrace.log.severe("Inserimento GaraCRif non riuscito ");
               Configurazioni.eccezione.gestisci("2.3",null);           
               return false;        
            }                       
            // The new key must be read before the trace is built, because the trace row records
            // getIdrif() as id_soggetto.
            setIdrif(Configurazioni.getIstanza().connessione.id_inserito("edil_commesse_gare_rif")); 
            //tracciatura in tracciato
           String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"+
                  MyDesktopWindow.profilo.id + "','edil_commesse_gare_rif','" + getIdrif() +"',NOW(),'INS','"+
                   query_ins.replaceAll("'","''") + "')"; 
            // The trace stores the executed INSERT as text, with the operator id from
            // MyDesktopWindow.profilo and action INS; a false result here also calls rollback, so
            // the link row inserted just before is undone within the same transaction.
            boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
            if(!r_trace)
            {
               MyTrace.log.severe("Inserimento Gararif non riuscito per trace");
               Configurazioni.getIstanza().connessione.rollback();
               Configurazioni.eccezione.gestisci("2.3",null);           
               return false;           
            } 
            // Commit only when this method opened the transaction; otherwise the caller commits
            // the link and its trace together with its own statements.
            if(da_solo) Configurazioni.getIstanza().connessione.commit();
            return true;
        }
        catch(Exception e)
        {
            // Any exception, for example from id_inserito or while building the trace, triggers
            // rollback, is reported through Funzioni and yields false instead of propagating.
            MyTrace.log.severe("ECCEZIONE su FatturaAttiva.inserisci() ECCEZIONE:[" + e + "]");
            Configurazioni.getIstanza().connessione.rollback();
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            return false; 
        }
    }
     
    
   /**
    * Rewrites both foreign keys of the row identified by getIdrif(); Gara.modifica calls it with
    * da_solo false after the tender's job changes. Unlike inserisci it has no catch, so an
    * exception from the connection reaches the caller.
    */
   public boolean modifica(boolean da_solo)
   {
      if(da_solo) Configurazioni.getIstanza().connessione.start_transaction();      
      String query_mod = "UPDATE edil_commesse_gare_rif  SET " +
         "  id_gara=" + getId_gara() +  ", " +
         " id_edil_commessa= " + getId_edil_commessa() + " " +            
         " WHERE idedil_gare_commesse_rif=" + getIdrif() + " ";

      boolean r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
      if(!r_mod)
      {
         MyTrace.log.severe("Modifica edil gararif non riuscita");
         Configurazioni.eccezione.gestisci("3.2",null);
         Configurazioni.getIstanza().connessione.rollback();
         return false;
      }        
      //tracciatura modifica registrazione
      String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"+
		MyDesktopWindow.profilo.id + "','edil_gare','" + getIdrif() +"',NOW(),'MOD','"+
		query_mod.replaceAll("'","''") + "')";	
      boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
      if(!r_trace)
      {
         MyTrace.log.severe("Modifica Edil Gara non riuscita per trace");
         Configurazioni.getIstanza().connessione.rollback();
         Configurazioni.eccezione.gestisci("3.3",null);
         return false;  
      }
      if(da_solo) Configurazioni.getIstanza().connessione.commit();      
        return true; 
    }         
             
    /**
     * Deletes the row identified by getIdrif() and traces it with action DEL; it follows the same
     * transaction rules as modifica and likewise lets exceptions reach the caller.
     */
    public boolean elimina(boolean da_solo)
    {
      if(da_solo) Configurazioni.getIstanza().connessione.start_transaction();      
      String query_mod = "DELETE FROM edil_commesse_gare_rif  WHERE idedil_gare_commesse_rif=" + getIdrif() + " ";

      boolean r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
      if(!r_mod)
      {
         MyTrace.log.severe("Del edil gararif non riuscita");
         Configurazioni.eccezione.gestisci("3.2",null);
         Configurazioni.getIstanza().connessione.rollback();
         return false;
      }        
      //tracciatura eliminazione
      String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"+
		MyDesktopWindow.profilo.id + "','edil_gare','" + getIdrif() +"',NOW(),'DEL','"+
		query_mod.replaceAll("'","''") + "')";	
      boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
      if(!r_trace)
      {
         MyTrace.log.severe("Del Edil Gara non riuscita per trace");
         Configurazioni.getIstanza().connessione.rollback();
         Configurazioni.eccezione.gestisci("3.3",null);
         return false;  
      }
      if(da_solo) Configurazioni.getIstanza().connessione.commit();      
        return true;
    }
       
    /**
     * Returns column col for the linked tender, using the same eight-column layout as
     * Gara.getColValue and the headers of EdilCommesseRifTableModel; any col outside 0 to 7 gives
     * an empty string.
     */
    Object getColValue(int col) 
    {
        try 
        {
            String retVal = "";
            switch (col) 
            {
                case 0:
                   //num protocollo/anno
                   try 
                   {
                      // Concatenates protocol number, category code, a slash and the year: number
                      // 12 with code G gives 12G/ followed by the year. The inner catch turns a
                      // failure here, such as a missing protocol category, into an empty cell
                      // without reaching the outer handler.
                      retVal = g.getGara_come_registrazione().getNum_prot() + g.getGara_come_registrazione().getCategoria_protocollo().getCodifica() + "/" + g.getGara_come_registrazione().getAnno();
                   }
                   catch (Exception x) 
                   {
                      retVal = "";
                   }
                   break;
                case 1:
                   //data_it protocollo
                   retVal = g.getGara_come_registrazione().getData_it();
                   break;
                case 2:
                   //categoria
                   retVal = "" + g.getCategoria_gara();
                   break;
                case 3:
                   //affidata si no
                   retVal = "" + f.si_no(g.getAffidata_si_no());
                   break;
                // Both a Java null and the stored text null count as no assignment date and show
                // as a slash; any other value is converted through getData_affidamento_it.
                case 4:
                   // data affidamebnto
                   if(g.getData_affidamento()==null || g.getData_affidamento().equals("null"))
                   {
                       retVal = "/";
                   }
                   else
                        retVal = g.getData_affidamento_it();
                   break;
                case 5:
                   //committente ragione sociale
                   retVal = g.getGara_come_registrazione().getRagione_sociale();
                   break;
                case 6:
                   //regesto
                   retVal = g.getGara_come_registrazione().getRegesto();
                   break;
                case 7:
                   //esito registrato si no
                   retVal = "" + f.si_no(g.getEsito_si_no());
                   break;
                default:
                    retVal = "";
            }
            return retVal;
        } 
        catch (Exception e) 
        {
            // Any other exception, for instance when the tender has no protocol registration, is
            // logged and reported, and the cell shows empty.
            MyTrace.log.severe("ECCEZIONE su Gare.getColValue() ECCEZIONE:[" + e + "]");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            return "";
        }
    }
}
