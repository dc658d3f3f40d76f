package tellebex.ore_costo_personale;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;

import java.math.BigDecimal;

import utils.FunzioniDate;
import utils.Money;
import utils.MyTrace;

/**
 * One hourly cost period of an employee, stored as a row of ore_costo_personale. nome and cognome
 * come only from the join in InsiemeOreCosto and are never written by this class.
 */
public class OreCostoPersonale {

    int id_ore_costo;
    int id_anag_dipendenti;
    String data_da, data_a;
    String nome, cognome;
    /**
     * Costs start at zero, so a field that was never set is written as 0 and shown as a zero
     * amount.
     */
    Money c_orario = new Money(BigDecimal.ZERO),c_trasferta = new Money(BigDecimal.ZERO)
            ,c_ore_extra = new Money(BigDecimal.ZERO),c_trasferta_extra = new Money(BigDecimal.ZERO),c_ci = new Money(BigDecimal.ZERO);
    FunzioniDate fda = new FunzioniDate();//classe che gestisce le date e l'orario nel formato di memorizzazione

    //CREATE TABLE ore_costo_personale (idOre_costo_personale,id_anag_dipendenti,data_da,data_a,c_orario,c_trasferta,c_ore_extra,c_trasferta_extra,c_ci);
    public int getId_ore_costo() {
        return id_ore_costo;
    }

    public void setId_ore_costo(int id_ore_costo) {
        this.id_ore_costo = id_ore_costo;
    }

    public int getId_anag_dipendenti() {
        return id_anag_dipendenti;
    }

    public void setId_anag_dipendenti(int id_anag_dipendenti) {
        this.id_anag_dipendenti = id_anag_dipendenti;
    }

    public String getData_da() {
        return data_da;
    }

    public void setData_da(String data_da) {
        this.data_da = data_da;
    }

    public String getData_a() {
        return data_a;
    }

    public void setData_a(String data_a) {
        this.data_a = data_a;
    }

    public Money getC_orario() {
        return c_orario;
    }

    public void setC_orario(Money c_orario) {
        this.c_orario = c_orario;
    }

    public Money getC_trasferta() {
        return c_trasferta;
    }

    public void setC_trasferta(Money c_trasferta) {
        this.c_trasferta = c_trasferta;
    }

    public Money getC_ore_extra() {
        return c_ore_extra;
    }

    public void setC_ore_extra(Money c_ore_extra) {
        this.c_ore_extra = c_ore_extra;
    }

    public Money getC_trasferta_extra() {
        return c_trasferta_extra;
    }

    public void setC_trasferta_extra(Money c_trasferta_extra) {
        this.c_trasferta_extra = c_trasferta_extra;
    }

    public Money getC_ci() {
        return c_ci;
    }

    public void setC_ci(Money c_ci) {
        this.c_ci = c_ci;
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


    //inserisce il costo orario del dipendente nel database e ne registra il trace
    public boolean inserisci(boolean da_solo) {
        //se l'insserimento è fatto da solo attiva la transazione
        if (da_solo) {
            // When da_solo is false the caller owns the transaction and must commit it. The
            // rollback calls below still run on failure and undo the caller's work in that
            // transaction.
            Configurazioni.getIstanza().connessione.start_transaction();
        }

        // Dates are quoted through testoSql. Costs are written unquoted from Money's text form, so
        // that text must be a valid SQL number.
        String query_ins = "INSERT INTO ore_costo_personale (id_anag_dipendenti,data_da,data_a,c_orario,c_trasferta,c_ore_extra,c_trasferta_extra,c_ci) VALUES ("
                //dati principali
                + getId_anag_dipendenti() + ","
                + "'" + testoSql(getData_da()) + "',"
                + "'" + testoSql(getData_a()) + "',"

                + ""+getC_orario() + ","
                + ""+getC_trasferta() + ","
                + ""+getC_ore_extra() + ","
                + ""+getC_trasferta_extra() + ","
                + ""+getC_ci() + " "
                + ")";

        //esegue l'inserimento
        boolean r_ins = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);

        //blocca la procedura se l'inserimento non riesce
        if (!r_ins) {
            MyTrace.log.severe("Inserimento OraDipendente non riuscito");
            Configurazioni.eccezione.gestisci("2.2", null);
            Configurazioni.getIstanza().connessione.rollback();
            return false;
        }

        //inizializza l'id_interno in base all'ultimo record nell'autoincrement
        setId_ore_costo(Configurazioni.getIstanza().connessione.id_inserito("ore_costo_personale"));

        //registra l'azione su una tabella trace
        String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) "
                + "VALUES('" + MyDesktopWindow.profilo.id + "','ore_costo_personale','"
                + getId_ore_costo() + "',NOW(),'INS','"
                + query_ins.replaceAll("'", "''") + "')"; // sostituisce singolo par doppio apstrofo

        //esegue la registrazione del trace
        boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
        // The trace keeps the full INSERT text with each quote doubled, so it fits inside its
        // quoted literal. A failed trace also rolls back the insert, so the data and the trace
        // stay together.
        if (!r_trace) {//se la registrazione del trace non riesce
            MyTrace.log.severe("Inserimento ore_costo_personale non riuscito per trace");
            Configurazioni.eccezione.gestisci("2.3", null);
            //rollback
            Configurazioni.getIstanza().connessione.rollback();
            return false;
        }


        // se aveva attivato le transazioni le chiude
        if (da_solo) {
            // Commit only when this method opened the transaction.
            Configurazioni.getIstanza().connessione.commit();
        }//fine del condizionale dell'inserimento da solo

        return true;//ritorna il tipo di risultato
    }//fine inserisci


    //modifica il costo orario del dipendente ed il relativo trace
    public boolean modifica(boolean da_solo) {

        //se l'insserimento è fatto da solo attiva la transazione
        if (da_solo) {
            // Same transaction rule as inserisci: with da_solo false, the caller commits, and a
            // failure here still rolls back.
            Configurazioni.getIstanza().connessione.start_transaction();
        }

        //inizializza la query di modifica
        String query_mod = "UPDATE ore_costo_personale "
                + " SET "
                + " id_anag_dipendenti=" + getId_anag_dipendenti() + ","
                + " data_da = '" + testoSql(getData_da()) + "', "
                + " data_a = '" + testoSql(getData_a()) + "', "
                
                + " c_orario = " + getC_orario() + ", "
                + " c_trasferta = " + getC_trasferta() + ", "
                + " c_ore_extra = " + getC_ore_extra() + ", "
                + " c_trasferta_extra = " +getC_trasferta_extra()+ ", "
                + " c_ci = " +getC_ci()+ " "
                //chiave
                + " WHERE idOre_costo_personale=" + getId_ore_costo() + " ";

        //esegue la modifica
        boolean r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
        //blocca la procedura se la modifica non riesce
        if (!r_mod) {
            // The UPDATE is keyed only on id_ore_costo, so that id must come from a loaded or
            // inserted row.
            MyTrace.log.severe("Modifica OraDipendente non riuscita");
            Configurazioni.eccezione.gestisci("3.2", null);
            Configurazioni.getIstanza().connessione.rollback();
            return false;
        }

        //inizializza la query di trace
        String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) "
                + "VALUES('" + MyDesktopWindow.profilo.id + "','ore_costo_personale','"
                + getId_ore_costo() + "',NOW(),'MOD','"
                + query_mod.replaceAll("'", "''") + "')"; // sostituisce singolo par doppio apstrofo

        //esegue la registrazione del trace
        boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
        if (!r_trace) {//se la registrazione del trace non riesce
            MyTrace.log.severe("Modifica OraDipendente non riuscita per trace");
            Configurazioni.getIstanza().connessione.rollback();
            Configurazioni.eccezione.gestisci("3.3", null);
            return false;
        }
        // se aveva attivato le transazioni le chiude
        if (da_solo) {
            Configurazioni.getIstanza().connessione.commit();
        }//fine del condizionale dell'inserimento da solo
        return true;
    }//fine modifica
    
    /**
     * Deletes the row with id_ore_costo and records the DELETE text in sys_trace, using the same
     * transaction and rollback pattern as modifica.
     */
    public boolean elimina(boolean da_solo){
    //se l'insserimento è fatto da solo attiva la transazione
        if (da_solo) {
            Configurazioni.getIstanza().connessione.start_transaction();
        }

        //inizializza la query di eliminazione
        String query_mod = "DELETE FROM ore_costo_personale "
                //chiave
                + " WHERE idOre_costo_personale=" + getId_ore_costo() + " ";

        //esegue l'eliminazione
        boolean r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
        //blocca la procedura se l'eliminazione non riesce
        if (!r_mod) {
            MyTrace.log.severe("Eliminazione OraDipendente non riuscita");
            Configurazioni.eccezione.gestisci("3.2", null);
            Configurazioni.getIstanza().connessione.rollback();
            return false;
        }

        //inizializza la query di trace
        String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) "
                + "VALUES('" + MyDesktopWindow.profilo.id + "','ore_costo_personale','"
                + getId_ore_costo() + "',NOW(),'MOD','"
                + query_mod.replaceAll("'", "''") + "')"; // sostituisce singolo par doppio apstrofo

        //esegue la registrazione del trace
        boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
        if (!r_trace) {//se la registrazione del trace non riesce
            MyTrace.log.severe("Eliminazione OraDipendente non riuscita per trace");
            Configurazioni.getIstanza().connessione.rollback();
            Configurazioni.eccezione.gestisci("3.3", null);
            return false;
        }
        // se aveva attivato le transazioni le chiude
        if (da_solo) {
            Configurazioni.getIstanza().connessione.commit();
        }//fine del condizionale dell'inserimento da solo
        return true;
    }

    //prepara un testo per essere racchiuso tra apici in una query
    private static String testoSql(String s) {
        // A null string becomes the text "null". Backslashes are doubled before quotes, so a
        // trailing backslash cannot escape the closing apostrophe; for example, a'b\c becomes
        // a''b\\c.
        return String.valueOf(s).replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Cell text for OreCostiTableModel columns 0 to 6. Dates pass through gira_data for display,
     * and any other column gives "".
     */
    Object getColValue(int col) {
        String retVal = "";
        switch (col) {
            case 0:
                retVal =fda.gira_data(getData_da());
                break;
            case 1:
                retVal =  fda.gira_data(getData_a());
                break;
            case 2:
                retVal = c_orario+"";
                break;
            case 3:
                retVal = c_trasferta+"";
                break;
            case 4:
                retVal = c_ore_extra+"";
                break;
            case 5:
                retVal = c_trasferta_extra+"";
                break;
            case 6:
                retVal = c_ci+"";
                break;
            default:
                retVal = "";
                break;
        }
        return retVal;
    }
}
