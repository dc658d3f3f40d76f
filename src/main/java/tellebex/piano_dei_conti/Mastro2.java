/*
 * Holds one level-2 mastro record, with a link m1 to its parent Mastro1 and an optional child list
 * v3 that only a caller sets. seleziona reads the row from pc_mastro_2 by cdmastro2. It then loads
 * the parent through Mastro1.seleziona using the row's cdmastro1, so one call issues two queries
 * for each matching row.
 */
package tellebex.piano_dei_conti;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.MyTrace;

public class Mastro2 {

    private int id;
    private int tipoconto;
    private String cdmastro2;
    private String descrizione;
    private String sezionebilancio;
    private Mastro1 m1;
    private Vector v3;

    public Mastro2() {
    }

    public String getCdmastro2() {
        return cdmastro2;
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

    public void setCdmastro2(String cdmastro2) {
        this.cdmastro2 = cdmastro2;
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

    public Mastro1 getM1() {
        return m1;
    }

    public void setM1(Mastro1 m1) {
        this.m1 = m1;
    }

    public Vector getV3() {
        return v3;
    }

    public void setV3(Vector v3) {
        this.v3 = v3;
    }

    /**
     * Same rules as the level-1 lookup: the last matching row wins, no match leaves the fields
     * unchanged, and a null code becomes the text 'null' in the query.
     */
    public void seleziona(String codice) {
        // raddoppia gli apici per non rompere la stringa SQL
        String codiceSicuro = codice == null ? null : codice.replace("'", "''");
        String query_seleziona = "select * from pc_mastro_2 where cdmastro2='" + codiceSicuro + "'";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona);
        try {
            res.getMetaData();
            while (res.next()) {
                setId(res.getInt("idmastro2"));
                setCdmastro2(res.getString("cdmastro2"));
                setDescrizione(res.getString("descrizione"));
                setSezionebilancio(res.getString("sezionebilancio"));
                setTipoconto(res.getInt("tipoconto"));
                // A fresh Mastro1 is built for each row, so m1 ends as the parent of the last row.
                // Mastro1.seleziona catches its own exceptions, so a failed parent lookup is
                // reported there and this row still completes. The parent query runs while this
                // result set is still open.
                Mastro1 temp = new Mastro1();
                temp.seleziona(res.getString("cdmastro1"));
                setM1(temp);
            }

        } catch (Exception e) {
            MyTrace.log.severe("Seleziona mastro2 non riuscito ");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.1", null);
        }
        // Closed after the try, on both the normal path and the failure path.
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
    }
}
