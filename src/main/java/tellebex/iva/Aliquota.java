/*
 * Holds one VAT rate row of conf_aliquote_iva (code, description, rate, non-deductible share and
 * id) and writes it back to the database. inserisci, modifica and elimina each open a transaction
 * on the shared connection and run their statement. They then insert an audit row into sys_trace
 * naming the operator, the table, the row id, an action tag and the escaped statement text, and
 * commit only if that succeeds. seleziona fills the fields from a query, and getColValue hands
 * them to the table model as strings. Failures are logged, reported through
 * Configurazioni.eccezione with a numeric code, and signalled by a false return.
 */
package tellebex.iva;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;

import utils.Funzioni;
import utils.MyTrace;

public class Aliquota {
    private String codice="";
    private String descrizione="";
    private double aliquota=0;
    private double indetraibilita=0;
    /**
     * Zero until it is set by setId, seleziona or a successful inserisci. modifica and elimina
     * target the row with this id.
     */
    private int id;
    private Funzioni f = new Funzioni();    
    
    //get e set
    public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public double getAliquota() {
        return aliquota;
    }

    public void setAliquota(double aliquota) {
    	
        this.aliquota = aliquota;
        
    }

    

    public String getCodice() {
        return codice;
    }

   

    public void setCodice(String codice) {
        this.codice = codice;
    }

    public String getDescrizione() {
        return descrizione;
    }

   

    public void setDescrizione(String descrizione) {
        this.descrizione = descrizione;
    }

    public double getIndetraibilita() {
        return indetraibilita;
    }

    

    public void setIndetraibilita(double indetraibilita) {
        this.indetraibilita = indetraibilita;
    }
    
     
    
    
    /**
     * With da_fuori true the COMMIT is skipped and true is returned with the transaction still
     * open, so a caller can group this insert with other statements and commit or roll back
     * itself. With false the method commits on its own.
     */
    public boolean inserisci(boolean da_fuori){
   	 boolean r_ins;
      String q_start="START TRANSACTION;";
       boolean r_start=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);            
       // Single quotes in code and description are doubled so text such as "d'uso" stays inside
       // its SQL literal. A new row is always created with abilita set to '1'.
       String query_ins="INSERT INTO conf_aliquote_iva(codice, descrizione,aliquota, indetraibilita,abilita) VALUES ('" +
                        getCodice().replaceAll("'", "''")+"','" +
                        getDescrizione().replaceAll("'", "''")+"'," +
                        "'"+getAliquota()+"'," +
                        "'"+getIndetraibilita()+"'," +
                        "'1')";
       
       // The insert runs even if START TRANSACTION failed. Both results are checked together
       // below, and either failure sends ROLLBACK with code "2.2".
       r_ins=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);  
       if(r_start==true && r_ins==true){
   	   // Reads the id generated by the insert. If several rows come back, the loop keeps the last
   	   // one; if reading fails, id_inserito stays 0.
   	   String strSQL = "SELECT @@identity FROM conf_aliquote_iva";
            ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(strSQL);
            int id_inserito = 0;
      try{
                while (res.next()){                	
                    id_inserito=res.getInt("@@identity");                    
                    
                } 
            }catch(Exception e){
        	//Se c'e' una eccezione mando una mail
        	Funzioni.inviaBugPerEmail(e);
        	Funzioni.LogStackTrace(e);
        	e.printStackTrace();
            }
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);            
            // The id is stored before the trace row is built, because the trace records getId() as
            // id_soggetto.
            setId(id_inserito);
            // The logged statement is escaped a second time so its own doubled quotes survive
            // inside the query column literal.
            String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('" +MyDesktopWindow.profilo.id+"','conf_aliquote_iva','"+getId()+"',NOW(),'INS','"+query_ins.replaceAll("'", "''")+"')";
            boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace); 
           
            if(r_trace==true){
            if(!da_fuori){
                String q_commit="COMMIT";
                boolean r_commit=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
                
                if(r_commit==true){                   
                    return true;  //inserimento andato a buon fine
                }else{ //commit fallita
                    // A failed commit is rolled back and reported as "2.4".
                    MyTrace.log.severe("Inserimento  Aliquota IVA non riuscito per commit");
                    Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK");
                    Configurazioni.eccezione.gestisci("2.4", null);
                    return false;
                } //fine commit fallita
            }               
            return true;  //inserimento andato a buon fine
        }else{ //trace fallita
            // If the audit row cannot be written, the insert is rolled back too and reported as
            // "2.3", so no rate is kept without its trace.
            MyTrace.log.severe("Inserimento  Aliquota Iva non riuscito per trace");
            Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK");
            Configurazioni.eccezione.gestisci("2.3", null);
            return false;
        } //fine trace fallita
        }else{
            MyTrace.log.severe("Inserimento Aliquota iva non riuscito");
            Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK");
            Configurazioni.eccezione.gestisci("2.2", null);
            return false;
        }
    }
    
    
    
    /**
     * Follows the same flow as inserisci: da_fuori true leaves the transaction open for the caller
     * to commit. Failures are reported as "3.2" (start or update), "3.3" (trace, followed by
     * ROLLBACK) and "3.4" (commit).
     */
    public boolean modifica(boolean da_fuori){
    	boolean r_mod;
    	String q_start="START TRANSACTION;";
        boolean r_start=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
        
        // Rewrites code, description, rate and non-deductible share of the row whose idAliquota
        // equals this object's id, so the id must be set through setId or seleziona first.
        String query_mod=
       "UPDATE  conf_aliquote_iva  SET " +
       "codice='"+getCodice().replaceAll("'", "''")+"'," +
       " descrizione='"+getDescrizione().replaceAll("'", "''")+"',  " +
       " aliquota='"+getAliquota()+"', " +
       " indetraibilita='"+getIndetraibilita()+"'" +
       " WHERE idAliquota='"+getId()+"'";
       
       
       
       r_mod=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);        
       if(r_start==true && r_mod==true){
    	   
            
            
            String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"
		+MyDesktopWindow.profilo.id+"','conf_aliquote_iva','"+getId()+"',NOW(),'MOD','"+query_mod.replaceAll("'", "''")+"')";
            boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace); 
            if (r_trace==true){
                if(!da_fuori){
                    String q_commit="COMMIT";
                    boolean r_commit=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
                    if(r_commit==true){
                        
                        return true;
                    }else{
                        MyTrace.log.severe("Modifica  aliquote iva non riuscito per commit");
                        Configurazioni.eccezione.gestisci("3.4", null);
                        return false;
                    }
                }else{
                    
                    return true;
                }
            }else{
                MyTrace.log.severe("Modifica Aliquote iva non riuscita per trace");
                Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK");
                Configurazioni.eccezione.gestisci("3.3", null);
                return false;
            }
        }else{
            MyTrace.log.severe("Modifica Aliquota IVA non riuscita");
            Configurazioni.eccezione.gestisci("3.2", null);
            return false;
        }
        
        
                
   }
    
    
     /**
      * The argument is appended after the table name as it is, so it must be a complete clause
      * such as "WHERE idAliquota='5'", or empty for all rows. Each matching row overwrites the
      * fields in turn: with several matches the object ends up holding the last one, and with none
      * the fields keep their previous values. Errors are reported as "4.1".
      */
     public void seleziona(String where){
         
        String query_seleziona = " select * from conf_aliquote_iva ";      
        query_seleziona += " "+where;  
        ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona);    
         try{
             res.getMetaData();
             while(res.next()){
                 setCodice(res.getString("codice"));
                 setId(res.getInt("idAliquota"));
                 setAliquota(res.getDouble("aliquota"));
                 setIndetraibilita(res.getDouble("indetraibilita"));
                 setDescrizione(res.getString("descrizione"));

             }

         }catch(Exception e){
        	 MyTrace.log.severe("Seleziona Aliquota iva non riuscito ");
 			Funzioni.inviaBugPerEmail(e);
 			Funzioni.LogStackTrace(e);
 			Configurazioni.eccezione.gestisci("4.1", null);

         }
         // This runs after the catch as well, so the result set is closed even when reading a row
         // threw.
         Configurazioni.getIstanza().connessione.ChiudiResultSet(res);  
     }
    
    
    
    /**
     * Does not remove the row: it sets abilita to '0' on the row whose idAliquota equals getId()
     * and traces the action as 'DEL'. It always commits itself and has no da_fuori option.
     * Failures are reported as "3.5" (start or update), "3.6" (trace, followed by ROLLBACK) and
     * "3.4" (commit).
     */
    public boolean elimina(int id){
        boolean r_del;
        String q_start="START TRANSACTION;";
        boolean r_start=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);        
                
        String query_del="UPDATE conf_aliquote_iva SET abilita='0' WHERE idAliquota='"+getId()+"'";
        r_del=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_del);        
       
        if(r_start==true && r_del==true){
            
            String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"+MyDesktopWindow.profilo.id+"','conf_aliquote_iva','"+getId()+"',NOW(),'DEL','"+query_del.replaceAll("'", "''")+"')";
            boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace); 
            
            if(r_trace==true){
                String q_commit="COMMIT";
                boolean r_commit=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
                
                if(r_commit==true){
                     return true;
                }else{
                      MyTrace.log.severe("Elimina aliquote iva non riuscito per commit");
                    Configurazioni.eccezione.gestisci("3.4", null);
                    return false;
                }                
            }else{
                MyTrace.log.severe("Elimina aliquote iva non riuscita per trace");
                Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK");
                Configurazioni.eccezione.gestisci("3.6", null);
                return false;
            }               
        }else{
            MyTrace.log.severe("Elimina Aliquota iva non riuscita");
            Configurazioni.eccezione.gestisci("3.5", null);
            return false;
        }       
   }
    
    /**
     * Maps a table column to display text: 0 is the code, 1 the rate, 2 the non-deductible share,
     * 3 the description, and any other index an empty string. Numbers become text by string
     * concatenation, so a rate of 22 shows as "22.0". The result is always a String.
     */
    Object getColValue(int col){
        String retVal = "";
        switch (col){
            case 0: retVal = getCodice(); break;
            case 1: retVal = ""+getAliquota(); break;
            case 2: retVal = ""+getIndetraibilita(); break;
            case 3: retVal = getDescrizione();                 break;
            default: retVal = "";
        }
        return retVal;
    }

   
    
}
