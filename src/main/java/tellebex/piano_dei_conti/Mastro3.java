/*
 * Holds one level-3 mastro record, with a link m2 to its parent Mastro2 and an optional child list
 * v4 that only a caller sets. seleziona reads pc_mastro_3 by cdmastro3 and then loads the parent.
 * Because Mastro2.seleziona loads its own parent in turn, each matching row costs three queries,
 * on pc_mastro_3, pc_mastro_2 and pc_mastro_1.
 */
package tellebex.piano_dei_conti;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.MyTrace;

public class Mastro3 {

    private int id;
    private int tipoconto;
    private String cdmastro3;
    private String descrizione;
    private String sezionebilancio;
    private Mastro2 m2;
    private Vector v4;

    public Mastro3() {
    }

    public Mastro2 getM2() {
        return m2;
    }

    public void setM2(Mastro2 m2) {
        this.m2 = m2;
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

    public String getCdmastro3() {
        return cdmastro3;
    }

    public void setCdmastro3(String cdmastro3) {
        this.cdmastro3 = cdmastro3;
    }

    public Vector getV4() {
        return v4;
    }

    public void setV4(Vector v4) {
        this.v4 = v4;
    }

    /**
     * The last matching row wins and no match leaves the fields unchanged. A null code is queried
     * as the text 'null', and a code O'Neil is sent as 'O''Neil'.
     */
    public void seleziona(String codice) {
        // raddoppia gli apici per non rompere la stringa SQL
        String codiceSicuro = codice == null ? null : codice.replace("'", "''");
        String query_seleziona = "select * from pc_mastro_3 where cdmastro3='" + codiceSicuro + "'";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona);
        try {
            res.getMetaData();
            while (res.next()) {
                setId(res.getInt("idmastro3"));
                setDescrizione(res.getString("descrizione"));
                setSezionebilancio(res.getString("sezionebilancio"));
                setTipoconto(res.getInt("tipoconto"));
                // Mastro2.seleziona handles its own exceptions, so a parent lookup that fails does
                // not stop this row. Because of that, cdmastro3 is still set on the next line even
                // though it comes after the parent load.
                Mastro2 temp = new Mastro2();
                temp.seleziona(res.getString("cdmastro2"));
                setM2(temp);
                setCdmastro3(res.getString("cdmastro3"));

            }

        } catch (Exception e) {
            MyTrace.log.severe("Seleziona mastro3 non riuscito ");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.1", null);
        }
        // Closed outside the try, so it runs after both success and failure.
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);

    }

}
