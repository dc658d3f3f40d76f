/*
 * Holds one level-4 mastro record that carries its ancestors as flat codes and descriptions, not
 * as object links. seleziona fills every field with one query on v_pianodeiconti, and
 * InsiemeMastro4.caricamento fills the same fields from the same column names. getColValue turns
 * the record into display values by column index, using a Funzioni instance to format the balance
 * section and the account type.
 */
package tellebex.piano_dei_conti;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.MyTrace;

public class Mastro4 {

    private int id;
    private int tipoconto;
    private String descrizione;
    private String sezionebilancio;
    private String cdmastro4;
    private String cdmastro3;
    private String cdmastro2;
    private String cdmastro1;
    private String descrizionem1;
    private String descrizionem2;
    private String descrizionem3;
    private Vector v5;
    /**
     * Per-instance helper used only by getColValue for columns 2 and 3.
     */
    private Funzioni f = new Funzioni();

    public Mastro4() {
    }

    public String getCdmastro4() {
        return cdmastro4;
    }

    public String getDescrizione() {
        return descrizione;
    }

    public int getId() {
        return id;
    }

    public String getSezionebilancio() {
        return sezionebilancio;
    }

    public int getTipoconto() {
        return tipoconto;
    }

    public void setCdmastro4(String cdmastro4) {
        this.cdmastro4 = cdmastro4;
    }

    public void setDescrizione(String descrizione) {
        this.descrizione = descrizione;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSezionebilancio(String sezionebilancio) {
        this.sezionebilancio = sezionebilancio;
    }

    public void setTipoconto(int tipoconto) {
        this.tipoconto = tipoconto;
    }

    public String getCdmastro1() {
        return cdmastro1;
    }

    public void setCdmastro1(String cdmastro1) {
        this.cdmastro1 = cdmastro1;
    }

    public String getCdmastro3() {
        return cdmastro3;
    }

    public void setCdmastro3(String cdmastro3) {
        this.cdmastro3 = cdmastro3;
    }

    public String getDescrizionem1() {
        return descrizionem1;
    }

    public void setDescrizionem1(String descrizionem1) {
        this.descrizionem1 = descrizionem1;
    }

    public String getDescrizionem2() {
        return descrizionem2;
    }

    public void setDescrizionem2(String descrizionem2) {
        this.descrizionem2 = descrizionem2;
    }

    public String getDescrizionem3() {
        return descrizionem3;
    }

    public void setDescrizionem3(String descrizionem3) {
        this.descrizionem3 = descrizionem3;
    }

    public String getCdmastro2() {
        return cdmastro2;
    }

    public void setCdmastro2(String cdmastro2) {
        this.cdmastro2 = cdmastro2;
    }

    public Vector getV5() {
        return v5;
    }

    public void setV5(Vector v5) {
        this.v5 = v5;
    }

    /**
     * Needs only one query, because each view row already carries the codes and descriptions of
     * levels 1 to 3. If more than one row matches, each overwrites the fields, so the last one
     * wins. With no match, the fields keep their earlier values, and a null code is queried as the
     * text 'null'.
     */
    public void seleziona(String codice) {
        // raddoppia gli apici per non rompere la stringa SQL
        String codiceSicuro = codice == null ? null : codice.replace("'", "''");
        String query_seleziona = "select * from v_pianodeiconti where cdmastro4='" + codiceSicuro + "'";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona);
        try {
            res.getMetaData();
            while (res.next()) {
                setId(res.getInt("idmastro4"));
                setCdmastro4(res.getString("cdmastro4"));
                // The level's own description comes from desc4, matching
                // InsiemeMastro4.caricamento. desc1 to desc3 fill the parent descriptions below.
                setDescrizione(res.getString("desc4"));
                setSezionebilancio(res.getString("sezionebilancio"));
                setTipoconto(res.getInt("tipoconto"));
                setCdmastro1(res.getString("cdmastro1"));
                setCdmastro2(res.getString("cdmastro2"));
                setCdmastro3(res.getString("cdmastro3"));
                setDescrizionem1(res.getString("desc1"));
                setDescrizionem2(res.getString("desc2"));
                setDescrizionem3(res.getString("desc3"));

            }

        } catch (Exception e) {
            MyTrace.log.severe("Seleziona mastro4 non riuscito ");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.1", null);
        }
        // Closed after the try, on both the normal path and the failure path.
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);

    }

    /**
     * Maps column index 0 to 4 to the code, the description, the formatted balance section, the
     * formatted account type and the parent cdmastro3. Any other index gives an empty string, and
     * a String is always returned.
     */
    Object getColValue(int col) {
        String valore;
        String retVal = "";
        switch (col) {
            case 0:
                valore = this.getCdmastro4();
                // Concatenating with "" turns a null field into the text "null", not an empty
                // cell, so a record with no cdmastro4 shows null in column 0.
                retVal = "" + valore;
                break;
            case 1:
                valore = this.getDescrizione();
                retVal = "" + valore;
                break;
            case 2:
                valore = this.getSezionebilancio();
                // The raw section code is passed to Funzioni.sezione_bilancio, and whatever text
                // that returns is shown.
                retVal = f.sezione_bilancio(valore);
                break;
            case 3:
                // The integer account type is passed to string_segno with 1 as the second
                // argument, and the result is shown as returned.
                retVal = f.string_segno(this.getTipoconto(), 1);
                break;
            case 4:
                valore = this.getCdmastro3();
                retVal = "" + valore;
                break;
            // Any index outside 0 to 4, such as 5 or -1, yields an empty string.
            default:
                retVal = "";
                break;
        }
        return retVal;
    }
}
