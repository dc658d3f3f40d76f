/*
 * Keeps one instalment setting (delay in days, percentage, parent id) and writes it to conf_rate.
 * Each insert, update and delete is paired with a sys_trace row recording the operator, the row
 * id, the action code and the executed SQL. The three write methods follow one pattern: with
 * da_solo true they open and commit their own transaction, and with false they leave both steps to
 * the caller. A failed statement triggers a rollback, a severe log entry, an error code passed to
 * Configurazioni.eccezione and a false return, while getColValue supplies the cells shown by
 * ConfRateTableModel.
 */
package tellebex.trattamento_economico;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;

import utils.Funzioni;
import utils.MyTrace;

public class ConfRata {

    /**
     * Primary key idconf_rate, filled by inserisci from the generated identity and used as the
     * WHERE key by modifica and elimina and as id_soggetto in every trace row.
     */
    private int id;
    private int giorni;
    private int id_te;
    double percentuale;
    /**
     * Parent treatment, read only by getColValue for column 0; the write methods use id_te
     * instead.
     */
    TrattamentoEconomico te;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGiorni() {
        return giorni;
    }

    public void setGiorni(int giorni) {
        this.giorni = giorni;
    }

    public int getId_te() {
        return id_te;
    }

    public void setId_te(int id_te) {
        this.id_te = id_te;
    }

    public double getPercentuale() {
        return percentuale;
    }

    public void setPercentuale(double percentuale) {
        this.percentuale = percentuale;
    }

    public TrattamentoEconomico getTe() {
        return te;
    }

    public void setTe(TrattamentoEconomico te) {
        this.te = te;
    }

    
    
    
   /**
    * Inserts the row only when the percentage is non-zero and stores the generated key in id. A
    * zero percentage writes nothing and returns true, so empty instalments can be passed without a
    * check. Error code 2.2 marks an insert failure and 2.3 a trace failure.
    */
   public boolean inserisci(boolean da_solo){
       //se l'inserimento non viene richiesto da altro oggetto in questo spazio viene iniziata la transation
        if(da_solo)
            Configurazioni.getIstanza().connessione.start_transaction();
         //inserisco solo se c'è una percentuale diversa da zero
        if (getPercentuale() != 0.0) {
            // Every value is sent as a quoted literal, so giorni 30, percentuale 50.0 and id_te 7
            // give VALUES ('30','50.0','7').
            String query_ins = "INSERT INTO conf_rate(giorni,percentuale,idtrattamento_economico) VALUES ('"
                    + getGiorni() + "','"
                    + getPercentuale() + "','"
                    + getId_te() + "')";
            boolean r_ins = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
            if (!r_ins) {
                //roolback: l'inserimento non è riuscito
                Configurazioni.getIstanza().connessione.rollback();
                MyTrace.log.severe("Inserimento Rata Trattamento Economico non riuscito");
                //eccezione: l'inserimento non è riuscito
                Configurazioni.eccezione.gestisci("2.2", null);
                return false;
            }
            //recupero l'id inserito
            String strSQL = "SELECT @@identity FROM conf_rate";
            // The loop keeps the value from the last row read; if no row comes back, id_inserito
            // stays 0 and that 0 is stored in id and in the trace row.
            ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(strSQL);
            int id_inserito = 0;
            try {
                while (res.next()) {
                    id_inserito = res.getInt("@@identity");
                }
            } catch (Exception e) {
                Funzioni.inviaBugPerEmail(e);
                Funzioni.LogStackTrace(e);
                e.printStackTrace();
            }
            //Chiusura REsultSet
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
            //setto l'id inserito nell'oggetto
            setId(id_inserito);
             //memorizzo la query di inserimento in sys_trace
            String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"
                    + MyDesktopWindow.profilo.id + "','"
                    + "conf_rate" + "','"
                    + getId() + "',"
                    + "NOW(),'INS','"
                    + query_ins.replaceAll("'", "''") + "')";
            // setId ran first so the trace row carries the new key. Single quotes in the logged
            // query were doubled so it fits inside one SQL string, e.g. '30' is stored as ''30''.
            // A failing trace insert rolls back the pending conf_rate insert with it.
            boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
            if (!r_trace) {
                // roolback: non ha memorizzato la query nella trace
                Configurazioni.getIstanza().connessione.rollback();
                MyTrace.log.severe("Inserimento rata te non riuscito per trace");
                //eccezione: l'inserimento nella trace non è riuscito
                Configurazioni.eccezione.gestisci("2.3", null);
                return false;
            }
            // Commit only when this call opened the transaction; a caller passing false commits or
            // rolls back its whole batch itself.
            if(da_solo)//eseguo commit del metodo
                                Configurazioni.getIstanza().connessione.commit();
            return true;
        }
        return true;
   }
   
   /**
    * Updates days and percentage of the row keyed by id; id_te is never changed here. A zero
    * percentage removes the instalment instead. Codes 3.2 and 3.3 mark update and trace failures.
    */
   public boolean modifica(boolean da_solo) {
        if(da_solo)
            Configurazioni.getIstanza().connessione.start_transaction();
        if( getPercentuale() != 0.0 ){
            String query_mod = "UPDATE conf_rate "
                    + " SET giorni='" + getGiorni() + "'"
                    + ", percentuale='" + getPercentuale() + "'"
                    + " WHERE idconf_rate='" + getId() + "'";
            boolean r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
            if (!r_mod) {
                // roolback: la modifica non è riuscita
                Configurazioni.getIstanza().connessione.rollback();
                MyTrace.log.severe("Modifica TE non riuscita");
                //eccezione: la modifica non è riuscita
                Configurazioni.eccezione.gestisci("3.2", null);
                return false;
            }
            String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"
                    + MyDesktopWindow.profilo.id + "','"
                    + "conf_rate" + "','"
                    + getId() + "',"
                    + "NOW(),'MOD','"
                    + query_mod.replaceAll("'", "''") + "')";
            boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
            if (!r_trace) {
                Configurazioni.getIstanza().connessione.rollback();
                MyTrace.log.severe("Modifica rata TE non riuscita per trace");
                //eccezione: l'inserimento nella trace non è riuscito
                Configurazioni.eccezione.gestisci("3.3", null);
                return false;
            }
            if(da_solo)
                Configurazioni.getIstanza().connessione.commit();
            return true;
         }
        //con percentuale a zero la rata viene eliminata
        boolean r_eli = elimina(false);
        if(da_solo && r_eli)
            Configurazioni.getIstanza().connessione.commit();
        return r_eli;
    }
   
   /**
    * Deletes the row keyed by id and logs a DEL trace row. Codes 3.5 and 3.6 mark delete and trace
    * failures.
    */
   public boolean elimina(boolean da_solo) {
        if(da_solo)
            Configurazioni.getIstanza().connessione.start_transaction();
        String query_del = "DELETE FROM conf_rate WHERE idconf_rate="+getId()+"";
        boolean r_del = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_del);
        if (!r_del) {
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("Elimina rata te non riuscita");
            Configurazioni.eccezione.gestisci("3.5", null);
            return false;
        }
        String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"
                + MyDesktopWindow.profilo.id + "','"
                + "conf_rate" + "','"
                + getId() + "',"
                + "NOW(),'DEL','"
                + query_del.replaceAll("'", "''") + "')";
        boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
        if (!r_trace) {
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("Elimina TE non riuscita per trace");
            //eccezione: l'inserimento nella trace non è riuscito
            Configurazioni.eccezione.gestisci("3.6", null);
            return false;
        }
        if(da_solo)
                Configurazioni.getIstanza().connessione.commit();
        return true;
    }
    
    /**
     * Maps a table column to a value: 0 is the parent's partenza and needs te set, 1 is giorni
     * boxed as Integer, 2 is percentuale boxed as Double, and any other index gives an empty
     * string. ConfRateTableModel.getColumnClass relies on these boxed types.
     */
    Object getColValue(int col){
        if (col == 0){
            return getTe().getPartenza();
        }
        if (col == 1){
            return getGiorni();
        }
        if (col == 2){
            return getPercentuale();
        }
        return "";
    } 
}
