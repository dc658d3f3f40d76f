/*
 * Holds one top-level mastro record, filled either by a loader through its setters or by
 * seleziona, which queries pc_mastro_1 by cdmastro1. v2 is meant for the level-2 children, but it
 * holds them only when a caller sets it, since nothing here fills it.
 */
package tellebex.piano_dei_conti;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.MyTrace;

public class Mastro1 {

    private int id;
    private int tipoconto;
    private String cdmastro1;
    private String descrizione;
    private String sezionebilancio;
    private Vector v2; //Vettore dei mastro di 2 livello

    public Mastro1() {
    }

    public String getCdmastro1() {
        return cdmastro1;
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

    public void setCdmastro1(String cdmastro1) {
        this.cdmastro1 = cdmastro1;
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

    public Vector getV2() {
        return v2;
    }

    public void setV2(Vector v2) {
        this.v2 = v2;
    }

    /**
     * Queries by code through the shared connection and copies the matching row into this object.
     * If several rows match, each overwrites the last, so the final row wins. If none match, the
     * fields keep their earlier values. A null code is concatenated as the text null, giving
     * cdmastro1='null'. A code O'Neil is sent as 'O''Neil'.
     */
    public void seleziona(String codice) {
        // raddoppia gli apici per non rompere la stringa SQL
        String codiceSicuro = codice == null ? null : codice.replace("'", "''");
        String query_seleziona = "select * from pc_mastro_1 where cdmastro1='" + codiceSicuro + "'";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona);
        try {
            res.getMetaData();
            while (res.next()) {
                setId(res.getInt("idmastro1"));
                setCdmastro1(res.getString("cdmastro1"));
                setDescrizione(res.getString("descrizione"));
                setSezionebilancio(res.getString("sezionebilancio"));
                setTipoconto(res.getInt("tipoconto"));
            }

        } catch (Exception e) {
            MyTrace.log.severe("Seleziona mastro1 non riuscito ");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            // Lookups by code report failures with code "4.1", while the bulk loaders use "4.2".
            Configurazioni.eccezione.gestisci("4.1", null);
        }
        // This call sits outside the try, so the result set is closed on both the normal path and
        // the failure path.
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
    }
}
