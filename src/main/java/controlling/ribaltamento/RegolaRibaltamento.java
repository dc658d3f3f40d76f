/*
 * Holds one rebalancing rule: a non-operative and an operative centre id with their names, a
 * percentage and an active flag. The rule also writes itself to ctrl_ribaltamento. inserisci,
 * modifica, attivazione and elimina share one sequence: START TRANSACTION when da_solo is true,
 * the data statement, then a sys_trace audit row holding the operator id from
 * MyDesktopWindow.profilo and the statement text. After that comes COMMIT, but only when da_solo
 * is true. If the data or trace statement fails, they issue ROLLBACK, report an error code and
 * return false. getColValue supplies the cell text shown by RibaltamentoTableModel.
 */
package controlling.ribaltamento;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;

import utils.Funzioni;
import utils.MyTrace;

/**
 * Regola Ribaltamento.
 * 
 */
public class RegolaRibaltamento
{

    /**
     * id Ribaltamento
     */
    int idRibaltamento;

    /**
     * id cdr operativo
     */
    int id_cdr_operativo;

    /**
     * id cdr non operativo
     */
    int id_cdr_non_operativo;

    /**
     * attivo.
     */
    int attivo;

    /**
     * Cdr operativo.
     */
    String cdrOperativo;

    /**
     * Cdr non operativo.
     */
    String cdrNonOperativo;

    /**
     * percentuale.
     */
    double percentuale;

    /**
     * Costruttore di default.
     */
    public RegolaRibaltamento()
    {
    }

    /**
     * Restituisce id_ribaltamento
     * @return int
     */
    public int getIdRibaltamento()
    {
        return idRibaltamento;
    }

    /**
     * Imposta id_ribaltamento
     * @param idRibaltamento idribaltamento
     */
    public void setIdRibaltamento(int idRibaltamento)
    {
        this.idRibaltamento = idRibaltamento;
    }

    /**
     * Restituisce id_cdr_non_operativo
     * @return int
     */
    public int getId_cdr_non_operativo()
    {
        return id_cdr_non_operativo;
    }

    /**
     * Imposta id_cdr_non_operativo
     * @param id_cdr_non_operativo id_cdr_non_operativo
     */
    public void setId_cdr_non_operativo(int id_cdr_non_operativo)
    {
        this.id_cdr_non_operativo = id_cdr_non_operativo;
    }

    /**
     * Restituisce idcentri di responsabilita
     * @return id
     */
    public int getId_cdr_operativo()
    {
        return id_cdr_operativo;
    }

    /**
     * Imposta idcentri di responsabilita
     * @param id_cdr_operativo cdr operativo
     */
    public void setId_cdr_operativo(int id_cdr_operativo)
    {
        this.id_cdr_operativo = id_cdr_operativo;
    }

    /**
     * percentuale.
     * @return percentuale
     */
    public double getPercentuale()
    {
        return percentuale;
    }

    /**
     * Imposta percentuale
     * @param percentuale percentuale
     */
    public void setPercentuale(double percentuale)
    {
        this.percentuale = percentuale;
    }

    /**
     * Restituisce nome centri di responsabilita
     * @return String
     */
    public String getCdrNonOperativo()
    {
        return cdrNonOperativo;
    }

    /**
     * Imposta nome centri di responsabilita
     * @param cdrNonOperativo cdrNonOperativo
     */
    public void setCdrNonOperativo(String cdrNonOperativo)
    {
        this.cdrNonOperativo = cdrNonOperativo;
    }

    /**
     * Restituisce nome centri di responsabilita
     * @return String
     */
    public String getCdrOperativo()
    {
        return cdrOperativo;
    }

    /**
     * Imposta nome centri di responsabilita
     * @param cdrOperativo cdrOperativo
     */
    public void setCdrOperativo(String cdrOperativo)
    {
        this.cdrOperativo = cdrOperativo;
    }

    /**
     * Restituisce attivo
     * @return attivo
     */
    public int getAttivo()
    {
        return attivo;
    }

    /**
     * Imposta attivo
     * @param attivo attivo
     */
    public void setAttivo(int attivo)
    {
        this.attivo = attivo;
    }

    /**
     * Inserisce nel database una nuova regola.
     * @param da_solo commit della transazione
     * @return true se l'inserimento della regola ha avuto successo, altrimenti falso
     */
    public boolean inserisci(boolean da_solo)
    {

        try
        {
            String q_start;
            // With da_solo true the method opens and commits its own transaction. With false it
            // runs inside the caller's transaction and leaves the commit to the caller.
            if (da_solo)
            {
                q_start = "START TRANSACTION;";
                Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
            }

            // attivo is always written as 1, so a new rule starts active whatever the field holds.
            // For example, ids 3 and 7 with 40.0 build "INSERT INTO ctrl_ribaltamento
            // (id_cdr_non_operativo,id_cdr_operativo,percentuale,attivo) VALUES (3, 7, 40.0,1 )".
            String query_ins = new StringBuilder().append("INSERT INTO ctrl_ribaltamento").append(
                    " (id_cdr_non_operativo,id_cdr_operativo,percentuale,attivo) VALUES (").append(
                    this.getId_cdr_non_operativo()).append(",").append(" ").append(this.getId_cdr_operativo()).append(
                    ",").append(" ").append(this.getPercentuale()).append(",1 )").toString();
            boolean r_ins = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);

            // The ROLLBACK is sent even when da_solo is false, so it also undoes work already done
            // in the caller's transaction.
            if (!r_ins)
            {
                String q_rollback = "ROLLBACK";
                Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_rollback);
                MyTrace.log.severe("Inserimento Regola Ribaltamento non riuscita");
                Configurazioni.eccezione.gestisci("2.2", null);
                return false;
            }

            // @@identity returns the last identity value generated on the connection, which gives
            // the key of the row just inserted.
            String strSQL = "SELECT @@identity FROM ctrl_ribaltamento ";
            ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(strSQL);

            // recupero dell'id della regola appena inserita

            int id_inserito = 0;

            // A read error here is reported but not rethrown. The insert then goes on with id 0,
            // and that value is stored and traced.
            try
            {
                while (res.next())
                {
                    id_inserito = res.getInt("@@identity");
                }
            }
            catch (Exception e)
            {
                Funzioni.inviaBugPerEmail(e);
                Funzioni.LogStackTrace(e);
                e.printStackTrace();
            }
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);

            // The stored id is what the trace row and any later modifica, attivazione or elimina
            // on this object use to find the row.
            this.setIdRibaltamento(id_inserito);

            // The trace row records the operator, table name, new id, NOW(), action INS and the
            // insert text. Every single quote in that text is doubled so it fits inside the quoted
            // literal, e.g. a'b becomes a''b.
            String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query)" + " VALUES('"
                    + MyDesktopWindow.profilo.id + "','" + "ctrl_ribaltamento" + "','" + this.getIdRibaltamento() + "',NOW(),'" + "INS" + "','"
                    + query_ins.replaceAll("'", "''") + "')";

            boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);


            if (!r_trace)
            {
                String q_rollback = "ROLLBACK";
                Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_rollback);
                MyTrace.log.severe("Inserimento  non riuscito per trace");
                Configurazioni.eccezione.gestisci("2.3", null);
                return false;
            }

            // Here the insert and trace row are still uncommitted in the caller's transaction, and
            // true only means both statements succeeded.
            if (!da_solo)
            {
                return true;
            }

            String q_commit = "COMMIT";
            boolean r_commit = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);

            // If the commit fails, the method reports error 2.4 and returns false without issuing
            // a rollback.
            if (r_commit)
            {
                return true;
            }

            MyTrace.log.severe("Inserimento Regola non riuscito per commit");
            Configurazioni.eccezione.gestisci("2.4", null);
            return false;

        }
        catch (Exception e)
        {
            // Any exception, including one from the connection or profile lookup, is logged and
            // mailed, and the method returns false without a rollback.
            MyTrace.log.severe("ECCEZIONE su Regola.inserisci() ECCEZIONE:[" + e + "]");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
        }
        return false;
    }

    /**
     * Modifica nel database la regola di ribaltamento selezionata.
     * @param da_solo commit transazione
     * @return true se la modifica ha avuto successo, altrimenti falso
     */
    public boolean modifica(boolean da_solo)
    {
        try
        {
            String q_start;
            if (da_solo)
            {
                q_start = "START TRANSACTION;";
                Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
            }

            // Only the operative centre and the percentage change, and the row is found by
            // idRibaltamento. The non-operative centre and attivo are left as stored. For example,
            // rule 12 with centre 7 and 40.0 gives "UPDATE ctrl_ribaltamento SET
            // id_cdr_operativo=7,  percentuale= 40.0  WHERE idRibaltamento= 12 ".
            String query_mod = new StringBuilder().append("UPDATE ctrl_ribaltamento SET id_cdr_operativo=").append(
                    this.getId_cdr_operativo()).append(", ").append(" percentuale= ").append(this.getPercentuale()).append(
                    " ").append(" WHERE idRibaltamento=").append(" ").append(this.getIdRibaltamento()).append(" ").toString();
            boolean r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);

            if (!r_mod)
            {
                String q_rollback = "ROLLBACK";
                Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_rollback);
                MyTrace.log.severe("Modifica Regola non riuscita");
                Configurazioni.eccezione.gestisci("3.2", null);
                return false;
            }

            // Same audit format as inserisci, with action MOD and the update text.
            String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query)" + " VALUES('"
                    + MyDesktopWindow.profilo.id + "','" + "ctrl_ribaltamento" + "','" + this.getIdRibaltamento() + "',NOW(),'" + "MOD" + "','"
                    + query_mod.replaceAll("'", "''") + "')";

            boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);

            if (!r_trace)
            {
                String q_rollback = "ROLLBACK";
                Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_rollback);
                MyTrace.log.severe("Modifica Regola non riuscita per trace");
                Configurazioni.eccezione.gestisci("3.3", null);
                return false;
            }

            if (!da_solo)
            {
                return true;
            }

            String q_commit = "COMMIT";
            boolean r_commit = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);

            if (r_commit)
            {
                return true;
            }

            // A failed commit reports 3.4 and falls through to the final return false.
            MyTrace.log.severe("Modifica Regola non riuscito per commit");
            Configurazioni.eccezione.gestisci("3.4", null);
        }
        catch (Exception e)
        {
            MyTrace.log.severe("ECCEZIONE su Regola.modifica() ECCEZIONE:[" + e + "]");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
        }
        return false;
    }// modifica

    /**
     * Attiva o disattiva una regola nel database.
     * @param da_solo commit transazione
     * @param valore attiva 1, disattiva 0
     * @return true se l'operazione ha avuto successo, altrimenti falso
     */
    public boolean attivazione(boolean da_solo, int valore)
    {
        try
        {
            String q_start;
            if (da_solo)
            {
                q_start = "START TRANSACTION;";
                Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
            }

            // valore is written as given, with 1 meaning active and 0 inactive. The row stays in
            // the table, unlike in elimina, and the in-memory attivo field is not updated.
            String query_del = "UPDATE ctrl_ribaltamento SET attivo=" + valore + " WHERE idRibaltamento=" + this.getIdRibaltamento() + " ";
            boolean r_del = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_del);

            if (!r_del)
            {
                String q_rollback = "ROLLBACK";
                Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_rollback);
                MyTrace.log.severe("Elimina Regola non riuscita");
                Configurazioni.eccezione.gestisci("3.5", null);
                return false;
            }

            // The trace action is DEL, the same as in elimina, so sys_trace does not tell a
            // deactivation apart from a deletion. The error codes 3.5 and 3.6 are also shared with
            // elimina.
            String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query)" + " VALUES('"
                    + MyDesktopWindow.profilo.id + "','" + "ctrl_ribaltamento" + "','" + this.getIdRibaltamento() + "',NOW(),'" + "DEL" + "','"
                    + query_del.replaceAll("'", "''") + "')";

            boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);

            if (!r_trace)
            {
                String q_rollback = "ROLLBACK";
                Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_rollback);
                MyTrace.log.severe("Elimina Regola non riuscita per trace");
                Configurazioni.eccezione.gestisci("3.6", null);
                return false;
            }

            if (!da_solo)
            {
                return true;
            }

            String q_commit = "COMMIT";
            boolean r_commit = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);

            if (r_commit)
            {
                return true;
            }

            MyTrace.log.severe("Modifica Regola non riuscito per commit");
            // The commit failure code 3.4 is the one modifica uses.
            Configurazioni.eccezione.gestisci("3.4", null);
            return false;

        }
        catch (Exception e)
        {
            MyTrace.log.severe("ECCEZIONE su Regola.elimina() ECCEZIONE:[" + e + "]");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
        }
        return false;
    } // attivazione

    /**
     * Elimina nel database la regola di ribaltamento selezionato.
     * @param da_solo commit transazione
     * @return true se l'eliminazione ha avuto successo, altrimenti falso
     */
    public boolean elimina(boolean da_solo)
    {
        try
        {
            String q_start;
            if (da_solo)
            {
                q_start = "START TRANSACTION;";
                Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
            }

            // The row is removed outright, keyed only by idRibaltamento.
            String query_del = "DELETE FROM ctrl_ribaltamento  WHERE idRibaltamento=" + this.getIdRibaltamento() + " ";
            boolean r_del = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_del);

            if (!r_del)
            {
                String q_rollback = "ROLLBACK";
                Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_rollback);
                MyTrace.log.severe("Elimina Regola non riuscita");
                Configurazioni.eccezione.gestisci("3.5", null);
                return false;
            }

            // The trace row keeps the id of the removed rule, so the audit still points at it
            // after the delete.
            String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query)" + " VALUES('"
                    + MyDesktopWindow.profilo.id + "','" + "ctrl_ribaltamento" + "','" + this.getIdRibaltamento() + "',NOW(),'" + "DEL" + "','"
                    + query_del.replaceAll("'", "''") + "')";

            boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);

            if (!r_trace)
            {
                String q_rollback = "ROLLBACK";
                Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_rollback);
                MyTrace.log.severe("Elimina Regola non riuscita per trace");
                Configurazioni.eccezione.gestisci("3.6", null);
                return false;
            }

            if (!da_solo)
            {
                return true;
            }

            String q_commit = "COMMIT";
            boolean r_commit = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);

            if (r_commit)
            {
                return true;
            }

            MyTrace.log.severe("Modifica Regola non riuscito per commit");
            Configurazioni.eccezione.gestisci("3.4", null);
            return false;

        }
        catch (Exception e)
        {
            MyTrace.log.severe("ECCEZIONE su Regola.elimina() ECCEZIONE:[" + e + "]");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
        }
        return false;
    } // elimina

    /**
     * getColValue col.
     * @param col colonna di interesse
     * @return getColValue
     */
    Object getColValue(int col)
    {
        // The column numbers match RibaltamentoTableModel's headers: 0 gives the operative centre
        // name and 1 gives the percentage, e.g. 40.0 becomes "40.0". Every result is a String.
        // Because of the "" + concatenation, a missing name shows as "null", and any other column
        // gives an empty string.
        String retVal = "";

        switch (col)
        {
            case 0:
                retVal = "" + this.getCdrOperativo();
                break;
            case 1:
                retVal = "" + this.getPercentuale();
                break;
            default:
                retVal = "";
                break;
        }

        return retVal;
    } // getColValue

    /**
     * ToString.
     * @return ToString
     */
    @Override
    public String toString()
    {

        // Only attivo and the two centre ids are printed. The rule id, the names and the
        // percentage are left out.
        return "Attivo = " + this.attivo + "   id_cdr_non_operativo = " + this.id_cdr_non_operativo + "   id_cdr_operativo = "
                + this.id_cdr_operativo;
    }

}
