/*
 * Holds one row of the ore_impiego_personale table (an employee id, a job id, an hour count, a
 * date and an hour type code from 0 to 4) and writes it with INSERT, UPDATE and DELETE statements
 * built as strings. Each write runs on the shared connection from Configurazioni and, on success,
 * adds a sys_trace row holding the operator id, the row id, an action word and the statement text.
 * The da_solo flag decides whether a method opens and commits its own transaction or joins one the
 * caller has already opened. getColValue and getColValueReport supply cell text to the two table
 * models, and the report version prices the hours from the attached OreCostoPersonale.
 */
package tellebex.ore_impiego_personale;

import tellebex.configurazioni.Configurazioni;
import tellebex.ore_costo_personale.OreCostoPersonale;

import java.math.BigDecimal;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.MyTrace;
import utils.Quantita;

public class OrePersonale {
      /**
       * Key of the stored row: inserisci fills it from the generated key, and modifica and elimina
       * use it in their WHERE clause.
       */
      int id;
      int id_anag_personale;
      int id_commessa;
      /**
       * Hour type code: 0 ORE, 1 TRASFERTA, 2 ORE EXTRA, 3 TRASFERTA EXTRA, 4 CASSA INTEGRAZIONE;
       * it picks both the label and the rate used in the report.
       */
      int tipo_ore;
      /**
       * Starts at zero so that a new row reads as zero hours rather than null until setNumero_ore
       * replaces it.
       */
      Quantita numero_ore=new Quantita(BigDecimal.ZERO);
      String data;
      String nome;
      String cognome;
      String desc_commessa;
      String string_num_commessa;
      /**
       * Starts as an empty rate set so getColValueReport can read rates without a null check;
       * report costs come from whatever rates it holds when the report is drawn.
       */
      OreCostoPersonale ocp=new OreCostoPersonale();
      private Funzioni f=new Funzioni();
      private FunzioniDate fda=new FunzioniDate();
     
      
      public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId_anag_personale() {
        return id_anag_personale;
    }

    public void setId_anag_personale(int id_anag_personale) {
        this.id_anag_personale = id_anag_personale;
    }

    public int getId_commessa() {
        return id_commessa;
    }

    public void setId_commessa(int id_commessa) {
        this.id_commessa = id_commessa;
    }

    public Quantita getNumero_ore() {
        return numero_ore;
    }

    public void setNumero_ore(Quantita numero_ore) {
        this.numero_ore = numero_ore;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * Passes the stored date through FunzioniDate.gira_data for report column 0, while inserisci
     * writes the unchanged data value.
     */
    public String getData_it() {
        return fda.gira_data(data);
    }
    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getCognome() {
        return cognome;
    }

    public void setCognome(String cognome) {
        this.cognome = cognome;
    }

    public String getDesc_commessa() {
        return desc_commessa;
    }

    public void setDesc_commessa(String desc_commessa) {
        this.desc_commessa = desc_commessa;
    }

    public String getString_num_commessa() {
        return string_num_commessa;
    }

    public void setString_num_commessa(String string_num_commessa) {
        this.string_num_commessa = string_num_commessa;
    }
    public OreCostoPersonale getOcp() {
        return ocp;
    }

    public void setOcp(OreCostoPersonale ocp) {
        this.ocp = ocp;
    }

    public int getTipo_ore() {
        return tipo_ore;
    }

    public void setTipo_ore(int tipo_ore) {
        this.tipo_ore = tipo_ore;
    }
    /**
     * Codes outside 0..4 give an empty string. These labels must stay identical to the ones
     * OrePersonaleTableModel.setValueAt compares against, or edits in the type column stop
     * changing the code.
     */
    public String getString_tipo_ore(){
        String retVal="";
        switch(getTipo_ore()){
            case 0: retVal="ORE"; break;
            case 1: retVal="TRASFERTA"; break;
            case 2: retVal="ORE EXTRA"; break;
            case 3: retVal="TRASFERTA EXTRA"; break;
            case 4: retVal="CASSA INTEGRAZIONE"; break;
            default: retVal=""; break;   
        }
        return retVal;
    }

    public OrePersonale() {
    }
      
    /**
     * Inserts the row, reads the generated key back into id, then records the insert in sys_trace
     * with action INS. With da_solo true both statements sit in a transaction this method opens
     * and commits; with false the caller owns start and commit. On either failure it logs, reports
     * code 2.2 or 2.3 through Configurazioni.eccezione, rolls back and returns false.
     */
    public boolean inserisci(boolean da_solo) {
        if(da_solo)Configurazioni.getIstanza().connessione.start_transaction();
        // Single quotes in the date are doubled so the value stays inside its SQL literal; the
        // numbers go in as their string form. The table column id_anag_dipendenti is fed from
        // id_anag_personale.
        String query_ins="INSERT INTO ore_impiego_personale (id_anag_dipendenti,numero_ore,id_commessa,data,tipo_ore) VALUES (" +
                getId_anag_personale()+","+ "" + getNumero_ore()+","+"" +getId_commessa()+"," +
                "'"+String.valueOf(getData()).replace("'", "''")+"',"+"" +getTipo_ore()+" " +
                ")";
         boolean r_ins=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
         if(!r_ins){
                   MyTrace.log.severe("Inserimento OraDipendente non riuscito");
                   Configurazioni.eccezione.gestisci("2.2", null);
                   
                   Configurazioni.getIstanza().connessione.rollback();
                   return false;
         }
         // Runs before the trace insert so the trace row records the new key and not the id the
         // object held before.
         setId(Configurazioni.getIstanza().connessione.id_inserito("ore_impiego_personale"));
         // The whole statement is stored as text, its quotes doubled once more so it fits inside a
         // single SQL literal of the trace insert.
         String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"
                        +tellebex.MyDesktopWindow.profilo.id+"','ore_impiego_personale','"+getId()+"',NOW(),'INS','"+query_ins.replaceAll("'", "''")+"')";
         boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
         if(!r_trace){
                   MyTrace.log.severe("Inserimento OraDipendente non riuscito per trace");
                   Configurazioni.eccezione.gestisci("2.3", null);
                   
                   Configurazioni.getIstanza().connessione.rollback();
                   return false;
                   
         }
         // Commits only when this call opened the transaction; otherwise the caller's own commit
         // covers both the row and its trace.
         if(da_solo)Configurazioni.getIstanza().connessione.commit();
         return true;
    }
        
    /**
     * Writes only employee, hours and type for the row matched by id, so job and date stay as
     * stored. Transactions, rollback and return value follow inserisci, with codes 3.2 and 3.3 and
     * action MOD.
     */
    public boolean modifica(boolean da_solo){
        if(da_solo)Configurazioni.getIstanza().connessione.start_transaction();
        String query_mod="UPDATE ore_impiego_personale  SET  id_anag_dipendenti="+getId_anag_personale()+","
                + " numero_ore = " +getNumero_ore()+","
                + " tipo_ore = " +getTipo_ore()+" "
                
                +" WHERE idOre_impiego_personale="+getId()+" ";
        boolean r_mod=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
        
         if(!r_mod){
                   MyTrace.log.severe("Modifica OraDipendente non riuscita");
                   Configurazioni.eccezione.gestisci("3.2", null);
                   
                   Configurazioni.getIstanza().connessione.rollback();
                   return false;
         }
         String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"
                                 +tellebex.MyDesktopWindow.profilo.id+"','ore_impiego_personale','"+getId()+"',NOW(),'MOD','"+query_mod.replaceAll("'", "''")+"')";
                 boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
                 if(!r_trace){
                          MyTrace.log.severe("Modifica OraDipendente non riuscita per trace");
                          Configurazioni.getIstanza().connessione.rollback();
                          Configurazioni.eccezione.gestisci("3.3", null);
                          
                          return false;
                 }
                 if(da_solo)Configurazioni.getIstanza().connessione.commit();
                 return true;
                 
    }
        
    /**
     * Deletes the row whose key is id, then writes a sys_trace entry with action MOD and codes 3.2
     * and 3.3, the same as modifica, under the same da_solo rules.
     */
    public boolean elimina(boolean da_solo){
       if(da_solo)Configurazioni.getIstanza().connessione.start_transaction();
        String query_mod="DELETE FROM ore_impiego_personale  WHERE idOre_impiego_personale="+getId()+" ";
        
        boolean r_mod=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
        
         if(!r_mod){
                   MyTrace.log.severe("Eliminazione OraDipendente non riuscita");
                   Configurazioni.eccezione.gestisci("3.2", null);
                   
                   Configurazioni.getIstanza().connessione.rollback();
                   return false;
         }
         String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"
                                 +tellebex.MyDesktopWindow.profilo.id+"','ore_impiego_personale','"+getId()+"',NOW(),'MOD','"+query_mod.replaceAll("'", "''")+"')";
                 boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
                 if(!r_trace){
                          MyTrace.log.severe("Eliminazione OraDipendente non riuscita per trace");
                          Configurazioni.getIstanza().connessione.rollback();
                          Configurazioni.eccezione.gestisci("3.3", null);
                          
                          return false;
                 }
                 if(da_solo)Configurazioni.getIstanza().connessione.commit();
                 return true;
    }
        
    /**
     * Cell text for the three-column editing table: column 0 joins surname and name with an
     * underscore (surname A and name B give A_B), which OrePersonaleTableModel.setValueAt splits
     * back; 1 is the hours and 2 the type label. Every case returns a String, and a null name
     * prints as null.
     */
    Object getColValue(int col) {
        String retVal="";
        switch (col){
                case 0:{
                  retVal=""+getCognome()+"_"+getNome();
                }break;
                case 1:{
                  retVal=""+getNumero_ore();
                }break;
                case 2:{
                  retVal=""+getString_tipo_ore();
                }break;
                default:
                        retVal="";break;
        }
        return retVal;
    }

    /**
     * Cell text for the seven-column report. The rate is picked first from ocp by tipo_ore, for
     * example code 2 takes getC_ore_extra; an unknown code leaves the rate at zero. Column 5 shows
     * the rate and column 6 the rate multiplied by the hour count.
     */
    Object getColValueReport(int col) {
        String retVal="";
        Money costo=new Money(BigDecimal.ZERO);
        switch(getTipo_ore()){
            case 0: costo=getOcp().getC_orario(); break;
            case 1: costo=getOcp().getC_trasferta(); break;
            case 2: costo=getOcp().getC_ore_extra(); break;
            case 3: costo=getOcp().getC_trasferta_extra(); break;
            case 4: costo=getOcp().getC_ci(); break;
            default: retVal=""; break;   
        }
        switch (col){
                case 0:{
                  retVal=""+getData_it();
                }break;
                case 1:{
                  retVal=""+getString_num_commessa()+" ["+getDesc_commessa()+"]";
                }break;
                case 2:{
                  retVal=""+getCognome()+"_"+getNome();
                }break;
                case 3:{
                  retVal=""+getNumero_ore();
                }break;
                case 4:{
                  retVal=""+getString_tipo_ore();
                }break;
                case 5: {
                    retVal=""+costo;
                }break;
                case 6:{
                    retVal=""+costo.multiply(getNumero_ore());
                }break;
                default:
                        retVal="";break;
        }
        return retVal;
    }
   
}
