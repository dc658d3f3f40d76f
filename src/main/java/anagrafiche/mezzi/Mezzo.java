/*
 * Maps one vehicle row of table mtra_mezzi to this object and back, with SQL text built by string
 * concatenation and escaped by testoSql. inserisci and modifica each write the vehicle row, then
 * the hour-cost rows held in the InsiemeOreCostoMezzi sets, then a sys_trace row holding the
 * escaped text of the main statement. They start and commit their own transaction only when
 * da_solo is true; otherwise the caller must own the transaction. The seleziona methods run a
 * query and copy the columns of each returned row into the fields. seleziona_dettagli reloads the
 * cost rows for the current id, and getColValue and getColValueBreve turn fields into column text
 * by column index.
 */
package anagrafiche.mezzi;

import com.mysql.jdbc.ResultSetMetaData;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;
import tellebex.ore_costo_mezzi.InsiemeOreCostoMezzi;
import tellebex.ore_costo_mezzi.OreCostoMezzi;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;

import lorbelor.report_fatturato.RigaReport;
import lorbelor.viaggi.InsiemeViaggi;

import utils.Funzioni;
import utils.MyTrace;

/**
 * Mutable holder of one vehicle's data plus its related cost sets; a single instance is reused as
 * the target of the select methods and the source of the write methods, so the fields it holds at
 * call time decide what gets written.
 */
public class Mezzo {

    /**
     * Zero until the row is inserted or selected; inserisci overwrites it with the generated id,
     * and modifica, seleziona_dettagli and the cost rows all key on it.
     */
    private int id_macchina = 0;
    private int id_centro_responsabilita;
    private int jolly;
    /**
     * No database method in this class reads or writes this field; the column esterna is read into
     * and written from macchina_esterna instead.
     */
    private int esterna;
    private String descrizione;
    private String trattore_semirimorchio;
    private String tipo_pneumatici;
    /**
     * targa, modello and num_telepass start as empty text so testoSql can escape them on a fresh
     * object, but a select can later set them to null from the row.
     */
    private String targa = "";
    private String modello = "";
    private String data_immatricolazione;
    private String numero_telaio;
    private String num_telepass = "";
    private int numero_assi;
    /**
     * Holds the value of column esterna for inserisci, modifica and every select method.
     */
    private int macchina_esterna;
    private double potenza;
    private double capacita_serbatoio;
    private double massa_rimorchiabile;
    private double tara;
    private boolean asseganto;
    private InsiemeViaggi insieme_viaggi;
    ArrayList<RigaReport> fatturati_targa;
    /**
     * Cost rows that inserisci inserts and modifica inserts or updates, each tagged with this
     * vehicle's id before it is written.
     */
    InsiemeOreCostoMezzi insieme_costi = new InsiemeOreCostoMezzi();
    /**
     * Cost rows that modifica deletes before it writes the rows in insieme_costi; inserisci
     * ignores this set.
     */
    InsiemeOreCostoMezzi insieme_costi_da_el = new InsiemeOreCostoMezzi();

    public boolean isAsseganto() {
        return asseganto;
    }

    public void setAsseganto(boolean asseganto) {
        this.asseganto = asseganto;
    }

    public String getDescrizione() {
        return descrizione;
    }

    public void setDescrizione(String descrizione) {
        this.descrizione = descrizione;
    }

    public int getId_macchina() {
        return id_macchina;
    }

    public void setId_macchina(int id_macchina) {
        this.id_macchina = id_macchina;
    }

    public int getEsterna() {
        return esterna;
    }

    public void setEsterna(int esterna) {
        this.esterna = esterna;
    }

    public String getModello() {
        return modello;
    }

    public void setModello(String modello) {
        this.modello = modello;
    }

    public String getNumTelepass() {
        return num_telepass;
    }

    public void setNumTelepass(String num_telepass) {
        this.num_telepass = num_telepass;
    }

    public String getTarga() {
        return targa;
    }

    public void setTarga(String targa) {
        this.targa = targa;
    }

    public String getTipo_pneumatici() {
        return tipo_pneumatici;
    }

    public void setTipo_pneumatici(String tipo_pneumatici) {
        this.tipo_pneumatici = tipo_pneumatici;
    }

    public String getTrattore_semirimorchio() {
        return trattore_semirimorchio;
    }

    public void setTrattore_semirimorchio(String trattore_semirimorchio) {
        this.trattore_semirimorchio = trattore_semirimorchio;
    }

    public int getJolly() {
        return jolly;
    }

    public void setJolly(int jolly) {
        this.jolly = jolly;
    }

    public int getMacchinaEsterna() {
        return macchina_esterna;
    }

    public void setMacchinaEsterna(int macchina_esterna) {
        this.macchina_esterna = macchina_esterna;
    }

    public int getId_centro_responsabilita() {
        return id_centro_responsabilita;
    }

    public void setId_centro_responsabilita(int id_centro_responsabilita) {
        this.id_centro_responsabilita = id_centro_responsabilita;
    }

    public String getData_immatricolazione() {
        return data_immatricolazione;
    }

    public void setData_immatricolazione(String data_immatricolazione) {
        this.data_immatricolazione = data_immatricolazione;
    }

    public String getNumero_telaio() {
        return numero_telaio;
    }

    public void setNumero_telaio(String numero_telaio) {
        this.numero_telaio = numero_telaio;
    }

    public double getPotenza() {
        return potenza;
    }

    public void setPotenza(double potenza) {
        this.potenza = potenza;
    }

    public int getNumero_assi() {
        return numero_assi;
    }

    public void setNumero_assi(int numero_assi) {
        this.numero_assi = numero_assi;
    }

    public double getCapacita_serbatoio() {
        return capacita_serbatoio;
    }

    public void setCapacita_serbatoio(double capacita_serbatoio) {
        this.capacita_serbatoio = capacita_serbatoio;
    }

    public double getMassa_rimorchiabile() {
        return massa_rimorchiabile;
    }

    public void setMassa_rimorchiabile(double massa_rimorchiabile) {
        this.massa_rimorchiabile = massa_rimorchiabile;
    }

    public double getTara() {
        return tara;
    }

    public void setTara(double tara) {
        this.tara = tara;
    }

    public InsiemeViaggi getInsieme_viaggi() {
        return insieme_viaggi;
    }

    public void setInsieme_viaggi(InsiemeViaggi insieme_viaggi) {
        this.insieme_viaggi = insieme_viaggi;
    }

    public ArrayList<RigaReport> getFatturati_targa() {
        return fatturati_targa;
    }

    public void setFatturati_targa(ArrayList<RigaReport> fatturati_targa) {
        this.fatturati_targa = fatturati_targa;
    }

    public InsiemeOreCostoMezzi getInsieme_costi() {
        return insieme_costi;
    }

    public void setInsieme_costi(InsiemeOreCostoMezzi insieme_costi) {
        this.insieme_costi = insieme_costi;
    }

    public InsiemeOreCostoMezzi getInsieme_costi_da_el() {
        return insieme_costi_da_el;
    }

    public void setInsieme_costi_da_el(InsiemeOreCostoMezzi insieme_costi_da_el) {
        this.insieme_costi_da_el = insieme_costi_da_el;
    }

    /**
     * Doubles each backslash, then doubles each single quote, so text fits inside a quoted SQL
     * literal; for example O'Neil\A becomes O''Neil\\A. A null argument throws
     * NullPointerException, so every field passed here directly must be non-null when a write
     * runs.
     */
    private static String testoSql(String s) {
        return s.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Returns true on success; on any failed step it calls rollback whatever da_solo is, reports
     * the failure, and returns false without committing.
     */
    public boolean inserisci(boolean da_solo) {
        if (da_solo) {
            Configurazioni.getIstanza().connessione.start_transaction();
        }
        // Every value, numeric ones too, is written as a quoted literal, so a double such as tara
        // 12.5 appears as '12.5' and an unset one as '0.0'. String.valueOf turns a null
        // trattore_semirimorchio into the text null, while a null descrizione, tipo_pneumatici,
        // data_immatricolazione or numero_telaio makes testoSql throw. Spaces are stripped from
        // the plate, so AB 123 CD is stored as AB123CD.
        String query_ins = "INSERT INTO mtra_mezzi(descrizione, "
                + "trattore_semirimorchio,"
                + "id_centro_di_responsabilita, "
                + "targa, "
                + "modello, "
                + "tipo_pneumatici,"
                + "jolly,"
                + "data_immatricolazione,"
                + "numero_telaio,"
                + "potenza,"
                + "numero_assi, "
                + "capacita_serbatoio,"
                + "massa_rimorchiabile,"
                + "tara,"
                + "num_telepass,"
                + "esterna) "
                + " VALUES ('" + testoSql(this.getDescrizione()) + "'"
                + " ," + "'" + testoSql(String.valueOf(this.getTrattore_semirimorchio())) + "' "
                + " ," + "'" + this.getId_centro_responsabilita() + "' "
                + " ," + "'" + testoSql(this.getTarga().replaceAll(" ", "")) + "' "
                + " ," + "'" + testoSql(this.getModello()) + "' "
                + " ," + "'" + testoSql(this.getTipo_pneumatici()) + "' "
                + " ," + "'" + this.getJolly() + "' "
                + " ," + "'" + testoSql(this.getData_immatricolazione()) + "' "
                + " ," + "'" + testoSql(this.getNumero_telaio()) + "' "
                + " ," + "'" + this.getPotenza() + "' "
                + " ," + "'" + this.getNumero_assi() + "' "
                + " ," + "'" + this.getCapacita_serbatoio() + "' "
                + " ," + "'" + this.getMassa_rimorchiabile() + "' "
                + " ," + "'" + this.getTara() + "' "
                + " ," + "'" + testoSql(this.getNumTelepass()) + "' "
                + " ," + "'" + this.getMacchinaEsterna() + "' "
                + ")";
        boolean r_ins = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
        if (r_ins == false) {
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("Inserimento Mezzo non riuscito");
            Configurazioni.eccezione.gestisci("2.2", null);
            return false;
        }

        // The generated id must be read right after the vehicle insert and before the cost rows
        // are written, because each cost row is tagged with it below.
        this.setId_macchina(Configurazioni.getIstanza().connessione.id_inserito("mtra_mezzi"));
        boolean res;
        res = true;
        OreCostoMezzi oc;
        // An empty or null cost set skips this loop; the first cost row that fails to insert stops
        // the loop and rolls back the vehicle insert as well.
        if (getInsieme_costi() != null && !getInsieme_costi().vettoreOreCosto.isEmpty()) {
            Iterator i = getInsieme_costi().vettoreOreCosto.iterator();
            while (i.hasNext()) {
                oc = (OreCostoMezzi) i.next();
                oc.setId_mezzo(getId_macchina());
                res = oc.inserisci(false);
                if (res == false) {
                    Configurazioni.getIstanza().connessione.rollback();
                    MyTrace.log.severe("Inserimento Ore Costi Mezzo non riuscito");
                    Configurazioni.eccezione.gestisci("2.2", null);
                    return false;
                }
            }
        }

        // Audit row storing operator id, table name, new vehicle id, action INS and the insert
        // statement itself, escaped again by testoSql so its own quotes survive inside the
        // literal.
        String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"
                + MyDesktopWindow.profilo.id + "','mtra_mezzi','" + getId_macchina() + "',NOW(),'INS','" + testoSql(query_ins) + "')";
        boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
        if (!r_trace) {
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("Inserimento Mezzo non riuscito per trace");
            Configurazioni.eccezione.gestisci("2.3", null);
            return false;
        }
        // Committing only here means the vehicle, its cost rows and the audit row succeed or fail
        // together when this method owns the transaction.
        if (da_solo) {
            Configurazioni.getIstanza().connessione.commit();
        }

        return true;
    }

    /**
     * Same transaction and failure handling as inserisci: any failed step calls rollback whatever
     * da_solo is and returns false.
     */
    public boolean modifica(boolean da_solo) {
        if (da_solo) {
            Configurazioni.getIstanza().connessione.start_transaction();
        }
        // Rewrites every column of the row whose id_macchina equals the current id, so all fields
        // must hold their intended values before the call, not just the changed ones; the plate
        // again has its spaces removed.
        String query_mod = "UPDATE mtra_mezzi SET descrizione='"
                + testoSql(this.getDescrizione()) + "' "
                + ", trattore_semirimorchio='" + testoSql(String.valueOf(this.getTrattore_semirimorchio())) + "' "
                + ", id_centro_di_responsabilita='" + this.getId_centro_responsabilita() + "' "
                + ", targa='" + testoSql(this.getTarga().replaceAll(" ", "")) + "' "
                + ", modello='" + testoSql(this.getModello()) + "' "
                + ", tipo_pneumatici='" + testoSql(this.getTipo_pneumatici()) + "' "
                + ", jolly='" + this.getJolly() + "' "
                + ", data_immatricolazione='" + testoSql(this.getData_immatricolazione()) + "' "
                + ", numero_telaio='" + testoSql(this.getNumero_telaio()) + "' "
                + ", potenza='" + this.getPotenza() + "' "
                + ", numero_assi='" + this.getNumero_assi() + "' "
                + ", capacita_serbatoio='" + this.getCapacita_serbatoio() + "' "
                + ", massa_rimorchiabile='" + this.getMassa_rimorchiabile() + "' "
                + ", tara='" + this.getTara() + "' "
                + ", num_telepass='" + testoSql(this.getNumTelepass()) + "' "
                + ", esterna='" + this.getMacchinaEsterna() + "' "
                + " where id_macchina='" + this.getId_macchina() + "'";
        boolean r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
        if (r_mod == false) {
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("Modifica Mezzo non riuscita");
            Configurazioni.eccezione.gestisci("3.2", null);
            return false;
        }

        boolean res_el;
        res_el = true;
        OreCostoMezzi oc;
        // Deletions from insieme_costi_da_el run before the inserts and updates below; the first
        // failed delete rolls back the whole change.
        if (getInsieme_costi_da_el() != null && !getInsieme_costi_da_el().vettoreOreCosto.isEmpty()) {
            Iterator i = getInsieme_costi_da_el().vettoreOreCosto.iterator();
            while (i.hasNext()) {
                oc = (OreCostoMezzi) i.next();
                res_el = oc.elimina(false);
                if (res_el == false) {
                    Configurazioni.getIstanza().connessione.rollback();
                    MyTrace.log.severe("Eliminazione Ore Costi Mezzi non riuscito");
                    Configurazioni.eccezione.gestisci("2.2", null);
                    return false;
                }
            }
        }

        boolean res;
        res = true;

        if (getInsieme_costi() != null && !getInsieme_costi().vettoreOreCosto.isEmpty()) {
            Iterator i = getInsieme_costi().vettoreOreCosto.iterator();
            while (i.hasNext()) {
                oc = (OreCostoMezzi) i.next();
                oc.setId_mezzo(getId_macchina());
                // A cost row with id 0 is treated as new and inserted; any other id is treated as
                // an existing row and updated.
                if (oc.getId_ore_costo() == 0) {
                    res = oc.inserisci(false);
                } else {
                    res = oc.modifica(false);
                }
                if (res == false) {
                    Configurazioni.getIstanza().connessione.rollback();
                    MyTrace.log.severe("Inserimento Ore Costi Mezzi non riuscito");
                    Configurazioni.eccezione.gestisci("2.2", null);
                    return false;
                }
            }
        }

        // Same audit record as in inserisci, with action MOD and the escaped update statement.
        String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"
                + MyDesktopWindow.profilo.id + "','mtra_mezzi','" + getId_macchina() + "',NOW(),'MOD','" + testoSql(query_mod) + "')";
        boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
        if (!r_trace) {
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("Modifica Mezzo non riuscita per trace");
            Configurazioni.eccezione.gestisci("3.3", null);
            return false;
        }
        if (da_solo) {
            Configurazioni.getIstanza().connessione.commit();
        }

        return true;
    }

    /**
     * The argument is appended as raw SQL after the table name, so it must be a complete clause
     * such as WHERE id_macchina=5 or an empty string. Each returned row overwrites all the fields
     * in turn, so with several rows the last one wins and with none the fields stay unchanged. Any
     * exception while reading is logged, mailed and reported, and the result set is then closed
     * either way.
     */
    public void seleziona(String where) {
        String query_seleziona = "SELECT * from mtra_mezzi ";
        query_seleziona += " " + where;
        java.sql.ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona);
        try {
            // meta is fetched but not read anywhere in this method.
            ResultSetMetaData meta = (ResultSetMetaData) res.getMetaData();
            while (res.next()) {
                setId_macchina(res.getInt("id_macchina"));
                setDescrizione(res.getString("descrizione"));
                setModello(res.getString("modello"));
                setTarga(res.getString("targa"));
                setTrattore_semirimorchio(res.getString("trattore_semirimorchio"));
                setId_centro_responsabilita(res.getInt("id_centro_di_responsabilita"));
                setTipo_pneumatici(res.getString("tipo_pneumatici"));
                setJolly(res.getInt("jolly"));
                setData_immatricolazione(res.getString("data_immatricolazione"));
                setNumero_telaio(res.getString("numero_telaio"));
                setPotenza(res.getDouble("potenza"));
                setNumero_assi(res.getInt("numero_assi"));
                setCapacita_serbatoio(res.getDouble("capacita_serbatoio"));
                setMassa_rimorchiabile(res.getDouble("massa_rimorchiabile"));
                setTara(res.getDouble("tara"));
                setNumTelepass(res.getString("num_telepass"));
                setMacchinaEsterna(res.getInt("esterna"));
            }
        } catch (Exception e) {
            MyTrace.log.severe("Seleziona Mezzo non riuscito ");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.1", null);
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
    }

    /**
     * Runs the same query and copies the same columns, including id_macchina, as seleziona; the
     * caller passes the whole clause in the same way.
     */
    public void seleziona_senza_id(String where) {
        String query_seleziona = "SELECT * from mtra_mezzi ";
        query_seleziona += " " + where;
        java.sql.ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona);
        try {
            ResultSetMetaData meta = (ResultSetMetaData) res.getMetaData();
            while (res.next()) {
                setId_macchina(res.getInt("id_macchina"));
                setDescrizione(res.getString("descrizione"));
                setModello(res.getString("modello"));
                setTarga(res.getString("targa"));
                setTrattore_semirimorchio(res.getString("trattore_semirimorchio"));
                setId_centro_responsabilita(res.getInt("id_centro_di_responsabilita"));
                setTipo_pneumatici(res.getString("tipo_pneumatici"));
                setJolly(res.getInt("jolly"));
                setData_immatricolazione(res.getString("data_immatricolazione"));
                setNumero_telaio(res.getString("numero_telaio"));
                setPotenza(res.getDouble("potenza"));
                setNumero_assi(res.getInt("numero_assi"));
                setCapacita_serbatoio(res.getDouble("capacita_serbatoio"));
                setMassa_rimorchiabile(res.getDouble("massa_rimorchiabile"));
                setTara(res.getDouble("tara"));
                setNumTelepass(res.getString("num_telepass"));
                setMacchinaEsterna(res.getInt("esterna"));
            }
        } catch (Exception e) {
            MyTrace.log.severe("Seleziona Mezzo non riuscito ");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.1", null);
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
    }

    /**
     * Looks up by the current plate exactly as stored in the field, without removing spaces, and
     * never overwrites targa from the row, so the field keeps the search key when a row is found.
     */
    public void seleziona_targa() {
        String query_seleziona = "SELECT * from mtra_mezzi where targa='" + testoSql(String.valueOf(this.getTarga())) + "'";
        java.sql.ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona);
        try {
            ResultSetMetaData meta = (ResultSetMetaData) res.getMetaData();
            while (res.next()) {
                setId_macchina(res.getInt("id_macchina"));
                setDescrizione(res.getString("descrizione"));
                setModello(res.getString("modello"));
                setTrattore_semirimorchio(res.getString("trattore_semirimorchio"));
                setId_centro_responsabilita(res.getInt("id_centro_di_responsabilita"));
                setTipo_pneumatici(res.getString("tipo_pneumatici"));
                setJolly(res.getInt("jolly"));
                setData_immatricolazione(res.getString("data_immatricolazione"));
                setNumero_telaio(res.getString("numero_telaio"));
                setPotenza(res.getDouble("potenza"));
                setNumero_assi(res.getInt("numero_assi"));
                setCapacita_serbatoio(res.getDouble("capacita_serbatoio"));
                setMassa_rimorchiabile(res.getDouble("massa_rimorchiabile"));
                setTara(res.getDouble("tara"));
                setNumTelepass(res.getString("num_telepass"));
                setMacchinaEsterna(res.getInt("esterna"));
            }
            // no row found: mark the plate as unknown
            if (res.first() == false) {
                setTarga("Targa_sbagliata");
            }
        } catch (Exception e) {
            MyTrace.log.severe("Seleziona Mezzo non riuscito ");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.1", null);
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
    }

    /**
     * Matches both the plate, with spaces removed for the query only, and the given
     * trattore_semirimorchio value; a null tipo is searched as the text null. The targa field
     * itself is left as it was, and when no row matches, the other fields stay unchanged with no
     * marker set.
     */
    public void seleziona_da_targa(String tipo) {
        String query_seleziona = "SELECT * from mtra_mezzi where targa='" + testoSql(this.getTarga().replaceAll(" ", "")) + "' and trattore_semirimorchio='" + testoSql(String.valueOf(tipo)) + "'";
        java.sql.ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona);
        try {
            ResultSetMetaData meta = (ResultSetMetaData) res.getMetaData();
            while (res.next()) {
                setId_macchina(res.getInt("id_macchina"));
                setDescrizione(res.getString("descrizione"));
                setModello(res.getString("modello"));
                setTrattore_semirimorchio(res.getString("trattore_semirimorchio"));
                setTipo_pneumatici(res.getString("tipo_pneumatici"));
                setJolly(res.getInt("jolly"));
                setId_centro_responsabilita(res.getInt("id_centro_di_responsabilita"));
                setData_immatricolazione(res.getString("data_immatricolazione"));
                setNumero_telaio(res.getString("numero_telaio"));
                setPotenza(res.getDouble("potenza"));
                setNumero_assi(res.getInt("numero_assi"));
                setCapacita_serbatoio(res.getDouble("capacita_serbatoio"));
                setMassa_rimorchiabile(res.getDouble("massa_rimorchiabile"));
                setTara(res.getDouble("tara"));
                setNumTelepass(res.getString("num_telepass"));
                setMacchinaEsterna(res.getInt("esterna"));
            }
        } catch (Exception e) {
            MyTrace.log.severe("Seleziona Mezzo non riuscito ");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.1", null);
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
    }

    /**
     * Replaces insieme_costi with a new set, so any unsaved cost rows in the old set are dropped;
     * call it only after id_macchina has been set, since a zero id is used as is in the filter.
     */
    public void seleziona_dettagli() {
        setInsieme_costi(new InsiemeOreCostoMezzi());
        // The WHERE and ORDER BY fragments are passed separately to caricamento, which loads this
        // vehicle's cost rows sorted by data_da.
        String w = " WHERE ore_costo_mezzi.id_mezzo=" + getId_macchina() + " ";
        String o = " ORDER BY data_da ";

        getInsieme_costi().caricamento(w, o);
    }

    /**
     * Gives the display text for column 0 through 4: type, description, model, plate and tyre
     * type. Concatenating with an empty string turns a null field into the text null, and any
     * other index yields an empty string.
     */
    Object getColValue(int col) {
        String retVal = "";
        switch (col) {
            case 0:
                retVal = "" + getTrattore_semirimorchio();
                break;
            case 1:
                retVal = "" + getDescrizione();
                break;
            case 2:
                retVal = "" + getModello();
                break;
            case 3:
                retVal = "" + getTarga();
                break;
            case 4:
                retVal = "" + getTipo_pneumatici();
                break;
            default:
                retVal = "";
                break;
        }
        return retVal;
    }

    /**
     * Short two-column form of getColValue: index 0 gives the type, index 1 the plate, and any
     * other index an empty string.
     */
    Object getColValueBreve(int col) {
        String retVal = "";
        switch (col) {
            case 0:
                retVal = "" + getTrattore_semirimorchio();
                break;
            case 1:
                retVal = "" + getTarga();
                break;
            default:
                retVal = "";
                break;
        }
        return retVal;
    }
}
