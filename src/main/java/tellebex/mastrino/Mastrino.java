/*
 * Holds one ledger row: account code, description, registration and document data, sign, amount
 * and running balance. The seleziona_fino_mastro1..5 methods fill the description and code from
 * one level of the chart of accounts each, matching by code prefix. getColValue supplies the seven
 * cells of the detail tables, and getColValue_raggruppato the three cells of the grouped tables.
 * The table models call these once per cell.
 */
package tellebex.mastrino;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import utils.Funzioni;
import utils.FunzioniDate;

/*
 * Rappresentazione di un singolo mastrino
 */
public class Mastrino {

    /**
     * Year of data_doc, set by the loader and shown next to num_doc in column 3.
     */
    int anno;
    String codice_mastro, num_doc, descrizione, capitolo;
    double importo, importo_saldo, importo_competenza, percentuale;
    String data_reg, data_doc;
    Funzioni f = new Funzioni();
    /**
     * segno 1 is treated as dare and segno 2 as avere, both by the loader and by columns 4 and 5.
     */
    int num_reg, segno;
    FunzioniDate fda = new FunzioniDate();

    public Mastrino() {
    }

    public int getAnno() {
        return anno;
    }

    public void setAnno(int anno) {
        this.anno = anno;
    }

    public String getCodice_mastro() {
        return codice_mastro;
    }

    public void setCodice_mastro(String codice_mastro) {
        this.codice_mastro = codice_mastro;
    }

    public double getImporto() {
        return importo;
    }

    public void setImporto(double importo) {
        this.importo = importo;
    }

    public String getCapitolo() {
        return capitolo;
    }

    public void setCapitolo(String capitolo) {
        this.capitolo = capitolo;
    }

    public String getDescrizione() {
        return descrizione;
    }

    public void setDescrizione(String descrizione) {
        this.descrizione = descrizione;
    }

    public double getPercentuale() {
        return percentuale;
    }

    public void setPercentuale(double percentuale) {
        this.percentuale = percentuale;
    }

    public String getData_reg() {
        return data_reg;
    }

    public void setData_reg(String data_reg) {
        this.data_reg = data_reg;
    }

    public int getNum_reg() {
        return num_reg;
    }

    public void setNum_reg(int num_reg) {
        this.num_reg = num_reg;
    }

    public double getImporto_competenza() {
        return importo_competenza;
    }

    public void setImporto_competenza(double importo_competenza) {
        this.importo_competenza = importo_competenza;
    }

    public String getNum_doc() {
        return num_doc;
    }

    public void setNum_doc(String num_doc) {
        this.num_doc = num_doc;
    }

    public int getSegno() {
        return segno;
    }

    public void setSegno(int segno) {
        this.segno = segno;
    }

    public double getImporto_saldo() {
        return importo_saldo;
    }

    public void setImporto_saldo(double importo_saldo) {
        this.importo_saldo = importo_saldo;
    }

    public String getData_doc() {
        return data_doc;
    }

    public void setData_doc(String data_doc) {
        this.data_doc = data_doc;
    }

    /**
     * Strips every space and matches by prefix, so " 01 " becomes LIKE '01%'. Each matching row
     * overwrites descrizione and codice_mastro, so the last row in result order wins. No match
     * leaves both fields unchanged. An SQLException is logged and the result set is still closed.
     */
    public void seleziona_fino_mastro1(String codice_conto) {

        /* Metodo di pulizia nel caso di errori di inserimento */
        codice_conto = codice_conto.replaceAll(" ", "");

        // Doubling apostrophes keeps a quote typed in the code inside the SQL string literal.
        String query_seleziona_mastrino = "SELECT * FROM pc_mastro_1 WHERE cdmastro1 LIKE '" + codice_conto.replace("'", "''") + "%'";

        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona_mastrino);
        try {
            while (res.next()) {
                setDescrizione(res.getString("descrizione"));
                setCodice_mastro(res.getString("cdmastro1"));
            }
        } catch (SQLException ex) {
            Logger.getLogger(Mastrino.class.getName()).log(Level.SEVERE, null, ex);
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
    }

    /**
     * Same prefix lookup as level 1, against pc_mastro_2.cdmastro2. The last match wins and no
     * match changes nothing.
     */
    public void seleziona_fino_mastro2(String codice_conto) {

        /* Metodo di pulizia nel caso di errori di inserimento */
        codice_conto = codice_conto.replaceAll(" ", "");

        String query_seleziona_mastrino = "SELECT * FROM pc_mastro_2 WHERE cdmastro2 LIKE '" + codice_conto.replace("'", "''") + "%'";

        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona_mastrino);
        try {
            while (res.next()) {
                setDescrizione(res.getString("descrizione"));
                setCodice_mastro(res.getString("cdmastro2"));
            }
        } catch (SQLException ex) {
            Logger.getLogger(Mastrino.class.getName()).log(Level.SEVERE, null, ex);
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
    }

    /**
     * Same prefix lookup, against pc_mastro_3.cdmastro3.
     */
    public void seleziona_fino_mastro3(String codice_conto) {

        /* Metodo di pulizia nel caso di errori di inserimento */
        codice_conto = codice_conto.replaceAll(" ", "");

        String query_seleziona_mastrino = "SELECT * FROM pc_mastro_3 WHERE cdmastro3 LIKE '" + codice_conto.replace("'", "''") + "%'";

        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona_mastrino);
        try {
            while (res.next()) {
                setDescrizione(res.getString("descrizione"));
                setCodice_mastro(res.getString("cdmastro3"));
            }
        } catch (SQLException ex) {
            Logger.getLogger(Mastrino.class.getName()).log(Level.SEVERE, null, ex);
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
    }

    /**
     * Same prefix lookup, against pc_mastro_4.cdmastro4.
     */
    public void seleziona_fino_mastro4(String codice_conto) {

        /* Metodo di pulizia nel caso di errori di inserimento */
        codice_conto = codice_conto.replaceAll(" ", "");

        String query_seleziona_mastrino = "SELECT * FROM pc_mastro_4 WHERE cdmastro4 LIKE '" + codice_conto.replace("'", "''") + "%'";

        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona_mastrino);
        try {
            while (res.next()) {
                setDescrizione(res.getString("descrizione"));
                setCodice_mastro(res.getString("cdmastro4"));
            }
        } catch (SQLException ex) {
            Logger.getLogger(Mastrino.class.getName()).log(Level.SEVERE, null, ex);
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
    }

    /**
     * The fifth level reads the pc_conti_5 table by cdconto, not a pc_mastro table.
     */
    public void seleziona_fino_mastro5(String codice_conto) {

        /* Metodo di pulizia nel caso di errori di inserimento */
        codice_conto = codice_conto.replaceAll(" ", "");

        String query_seleziona_mastrino = "SELECT * FROM pc_conti_5 WHERE cdconto LIKE '" + codice_conto.replace("'", "''") + "%'";

        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona_mastrino);
        try {
            while (res.next()) {
                setDescrizione(res.getString("descrizione"));
                setCodice_mastro(res.getString("cdconto"));
            }
        } catch (SQLException ex) {
            Logger.getLogger(Mastrino.class.getName()).log(Level.SEVERE, null, ex);
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
    }

    /**
     * Returns a String for columns 0 to 6 and "" for any other index. Because of the "" +
     * concatenation, a null code or description shows as the text "null".
     */
    Object getColValue(int col) {
        String retVal = "";

        switch (col) {
            case 0:
                retVal = "" + getCodice_mastro();
                break;
            case 1:
                retVal = "" + getDescrizione();
                break;
            case 2:
                retVal = "" + fda.gira_data(getData_doc() + "");
                break;
            case 3:
                // A null num_doc throws here; MastrinoTableModel catches the exception and shows
                // "". An empty num_doc or the literal "null" leaves the cell blank.
                if (!getNum_doc().equals("") && !getNum_doc().equals("null")) {
                    retVal = getNum_doc() + "/" + getAnno();
                }
                break;
            case 4:
                // Each row fills only one of the Dare and Avere columns, chosen by segno. A
                // negative amount is turned positive and written back with setImporto, so reading
                // this cell changes the object. For example, importo -50 displays as 50, and
                // importo stays 50 afterwards.
                if (getSegno() == 1) {
                    if (getImporto() < 0) {
                        setImporto(-getImporto());
                    }
                    retVal = "" + f.formattaNumero(getImporto() + "");
                }
                break;
            case 5:
                if (getSegno() == 2) {
                    if (getImporto() < 0) {
                        setImporto(-getImporto());
                    }
                    retVal = "" + f.formattaNumero(getImporto() + "");
                }
                break;
            case 6:
                // Shows the balance computed at load time. It is not recomputed after the sign
                // changes made in columns 4 and 5.
                retVal = "" + f.formattaNumero(getImporto_saldo() + "");
                break;

            default:
                retVal = "";
        }
        return retVal;
    }

    /**
     * Grouped view: code, description and the formatted importo, with no sign handling.
     */
    Object getColValue_raggruppato(int col) {
        String retVal = "";

        switch (col) {
            case 0:
                retVal = "" + getCodice_mastro();
                break;
            case 1:
                retVal = "" + getDescrizione();
                break;
            case 2:
                retVal = "" + f.formattaNumero("" + getImporto());
                break;

            default:
                retVal = "";
        }
        return retVal;
    }
}
