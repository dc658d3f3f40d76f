/*
 * Holds one price of a price list, which refers either to a route (Tratta) or to an option
 * (Opzione), and moves it to and from the mtra_prezzi table. It builds SQL by string concatenation
 * and runs it on the shared connection held by Configurazioni. seleziona loads the stored columns
 * by id, and seleziona_dettagli must follow it so that the Tratta or Opzione read by the column
 * accessors is filled in. inserisci writes a new row and reads back its generated id, and modifica
 * updates the row or deletes it when neither reference is set. The getColValue methods turn the
 * loaded data into strings for table cells.
 */
package lorbelor.listini;

import tellebex.configurazioni.Configurazioni;

import java.math.BigDecimal;
import java.sql.ResultSet;

import lorbelor.tratte.Tratta;

import utils.Funzioni;
import utils.Money;
import utils.MyTrace;

public class Prezzo {

    int id;
    int id_tratta;
    int id_opzione;
    int id_listino;
    /**
     * Stored in column tratta_opzione; seleziona_dettagli loads a Tratta when it is 0 and an
     * Opzione when it is 1, and loads neither for any other value.
     */
    int t_o;
    int tipo_listino;
    Tratta tratta;
    Opzione opzione;
    /**
     * Used only by column 4 of getColValueTrattaTot; no method here reads it from or writes it to
     * the database.
     */
    double quantita;
    double um;
    /**
     * Starts at zero, so getPrezzo and the column accessors have a value before seleziona or
     * setPrezzo runs.
     */
    Money prezzo = new Money(BigDecimal.ZERO);
    Funzioni f = new Funzioni();

    /**
     * Costruttore
     */
    public Prezzo() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId_opzione() {
        return id_opzione;
    }

    public void setId_opzione(int id_opzione) {
        this.id_opzione = id_opzione;
    }

    public int getId_tratta() {
        return id_tratta;
    }

    public void setId_tratta(int id_tratta) {
        this.id_tratta = id_tratta;
    }

    public int getId_listino() {
        return id_listino;
    }

    public void setId_listino(int id_listino) {
        this.id_listino = id_listino;
    }

    public int getT_o() {
        return t_o;
    }

    public void setT_o(int t_o) {
        this.t_o = t_o;
    }

    public int getTipo_listino() {
        return tipo_listino;
    }

    public void setTipo_listino(int tipo_listino) {
        this.tipo_listino = tipo_listino;
    }

    public Opzione getOpzione() {
        return opzione;
    }

    public void setOpzione(Opzione opzione) {
        this.opzione = opzione;
    }

    public Tratta getTratta() {
        return tratta;
    }

    public void setTratta(Tratta tratta) {
        this.tratta = tratta;
    }

    public double getQuantita() {
        return quantita;
    }

    public void setQuantita(double quantita) {
        this.quantita = quantita;
    }

    public double getUm() {
        return um;
    }

    public void setUm(double um) {
        this.um = um;
    }

    public Money getPrezzo() {
        return prezzo;
    }

    public void setPrezzo(Money prezzo) {
        this.prezzo = prezzo;
    }

    public boolean inserisci() {
        // The route and option ids pass through f.zero_to_null and are written unquoted, while the
        // other values are quoted; the price goes in as the text of its Money value.
        String query_ins = "INSERT INTO mtra_prezzi(id_listino,tratta_opzione,id_tratta,id_opzione,prezzo) " +
                "VALUES ('" + getId_listino() + "'," +
                "'" + getT_o() + "'," +
                "" + f.zero_to_null(getId_tratta()) + "," +
                "" + f.zero_to_null(getId_opzione()) + "," +
                "'" + getPrezzo() + "')";
        boolean retval = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
        // On failure the error code "2.2" goes to the shared handler and the id is left unchanged.
        if (!retval) {
            MyTrace.log.severe("Inserimento non riuscito");
            Configurazioni.eccezione.gestisci("2.2", null);
            return false;
        }
        // The new key is read with a second query on the same connection; the loop keeps the value
        // from the last row.
        String strSQL = "SELECT @@identity FROM mtra_prezzi";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(strSQL);
        // If no row comes back or reading fails, this stays 0 and becomes the id, yet true is
        // still returned.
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
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        setId(id_inserito);
        return true;
    }

    public boolean modifica() {
        // A price with neither route nor option is deleted, and the result of elimina is returned.
        if (getId_opzione() == 0 && getId_tratta() == 0) {
//          Se non ci sono le condizioni per cui inserisco il prezzo lo elimino
            return elimina();
        }
        // tratta_opzione is not part of this UPDATE, so a change to t_o after insertion is not
        // saved.
        String query_mod =
            "UPDATE mtra_prezzi SET " +
                "id_tratta=" + f.zero_to_null(getId_tratta()) + "," +
                " id_opzione=" + f.zero_to_null(getId_opzione()) + ", " +
                " id_listino='" + getId_listino() + "', " +
                " prezzo='" + getPrezzo() + "' " +
                " WHERE idPrezzo='" + getId() + "'";
        return Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
    }

    /**
     * Elimina il Prezzo
     * @return true se l'operazione va a buon fine, false altrimenti
     */
    public boolean elimina() {
        String q = "DELETE FROM mtra_prezzi where idPrezzo=" + getId();
        return Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
    }

    /**
     * seleziona il Prezzo in base all'ID
     * @param id int
     */
    public void seleziona(int id) {
        // When no row matches, every field keeps its previous value; when several match, the last
        // one read wins.
        String query_seleziona = "select * from mtra_prezzi where idPrezzo=" + id;
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona);

        try {
            res.getMetaData();
            while (res.next()) {
                setId(res.getInt("idPrezzo"));
                setT_o(res.getInt("tratta_opzione"));
                setId_tratta(res.getInt("id_tratta"));
                setId_opzione(res.getInt("id_opzione"));
                setId_listino(res.getInt("id_listino"));
                // The price is read as a double and wrapped in a new Money.
                setPrezzo(new Money(res.getDouble("prezzo")));
            }
        } catch (Exception e) {
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            e.printStackTrace();
        }

        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);

    }

    /**
     * Uses the ids loaded by seleziona, so it must run after it; each call replaces the Tratta or
     * Opzione with a freshly loaded object.
     */
    public void seleziona_dettagli() {
        if (getT_o() == 0) {
//        è una tratta
            setTratta(new Tratta());
            getTratta().seleziona(getId_tratta());
        }
        if (getT_o() == 1) {
            setOpzione(new Opzione());
            getOpzione().seleziona(getId_opzione());
        }
    }

    /**
     * Requires a Tratta loaded by seleziona_dettagli (t_o 0). Columns: 0 generic flag as yes/no
     * text, 1 code, 2 description, 3 formatted km, 4 price; any other index gives an empty string.
     */
    Object getColValueTratta(int col) {
        String retVal = "";
        switch (col) {
            case 0:
                retVal = f.si_no(getTratta().getGenerica());
                break;
            case 1:
                retVal = getTratta().getCod_tratta();
                break;
            case 2:
                retVal = getTratta().getDescrizione();
                break;
            case 3:
                retVal = f.formattaNumero(Double.toString(getTratta().getKm()));
                break;
            case 4:
                retVal = getPrezzo() + "";
                break;
            default:
                retVal = "";
        }
        return retVal;
    }

    /**
     * Requires an Opzione loaded by seleziona_dettagli (t_o 1). Columns: 0 code, 1 description, 2
     * price; any other index gives an empty string.
     */
    Object getColValueOpzione(int col) {
        String retVal = "";
        switch (col) {
            case 0:
                retVal = getOpzione().getCod_opzione();
                break;
            case 1:
                retVal = getOpzione().getDescrizione();
                break;
            case 2:
                retVal = getPrezzo() + "";
                break;
            default:
                retVal = "";
        }
        return retVal;

    }

    /**
     * Same route columns as getColValueTratta without the generic flag, plus a line total in
     * column 4.
     */
    public Object getColValueTrattaTot(int col) {
        String retVal = "";
        switch (col) {
            case 0:
                retVal = getTratta().getCod_tratta();
                break;
            case 1:
                retVal = getTratta().getDescrizione();
                break;
            case 2:
                retVal = f.formattaNumero(Double.toString(getTratta().getKm()));
                break;
            case 3:
                retVal = getPrezzo() + "";
                break;
            case 4:
                // Line total is the price times quantita; for example, a price of 12.50 with
                // quantita 3 shows the text of a Money of 37.50.
                retVal = getPrezzo().times(getQuantita()) + "";
                break;
            default:
                retVal = "";
        }
        return retVal;

    }


}
