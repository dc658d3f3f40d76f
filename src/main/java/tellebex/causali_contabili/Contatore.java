/*
 * Describes a numbering counter, namely which table and key column hold its documents. It finds
 * the highest number already used, either for the documents of a year or for the IVA protocols of
 * a register. Both lookups return 0 when nothing matches or the query fails.
 */
package tellebex.causali_contabili;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;

import utils.Funzioni;

public class Contatore {
    int idContatori;
    String descrizione;
    String tabella;
    String chiave;
    /**
     * Starts as an empty string rather than null.
     */
    String codifica="";
    String appellativo_stampa;

    public Contatore() {
    }

    public String getChiave() {
        return chiave;
    }

    public void setChiave(String chiave) {
        this.chiave = chiave;
    }

    public String getDescrizione() {
        return descrizione;
    }

    public void setDescrizione(String descrizione) {
        this.descrizione = descrizione;
    }

    public int getIdContatori() {
        return idContatori;
    }

    public void setIdContatori(int idContatori) {
        this.idContatori = idContatori;
    }

    public String getCodifica() {
        return codifica;
    }

    public void setCodifica(String codifica) {
        this.codifica = codifica;
    }

    public String getTabella() {
        return tabella;
    }

    public void setTabella(String tabella) {
        this.tabella = tabella;
    }

    public String getAppellativo_stampa() {
        return appellativo_stampa;
    }

    public void setAppellativo_stampa(String appellativo_stampa) {
        this.appellativo_stampa = appellativo_stampa;
    }

    /**
     * Returns the description, so Swing components that show objects through toString display it
     * as the label.
     */
    public String toString() {
        return this.getDescrizione();
    }

    /**
     * Builds a SELECT MAX over the chiave column of the tabella table, filtered by year and by
     * this counter's id; both fields must be set first. A MAX over no rows is SQL NULL, which
     * getInt reads as 0, so the first document of a year sees 0.
     */
    public int ultimo_documento(int anno){
        int id=0;
        String query="SELECT MAX("+getChiave()+") as ultimo  "+
                " FROM "+getTabella()+" "+
                " WHERE anno="+anno+" "+
                " AND id_contatore= "+this.getIdContatori()+" ";

        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
            res.getMetaData();
            while(res.next()){
                id=res.getInt("ultimo");
            }

        }catch(Exception e){
            e.printStackTrace();
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            // Any error gives 0, the same result as when no earlier document exists.
            return 0;
        }

        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return id;
    }
    /**
     * Same approach on the registro table: returns the highest protocollo_iva for the given
     * protocol year and IVA register id, or 0 when there is none or the query fails.
     */
    public int ultimo_protocollo_iva(int anno,int id_registro_iva){
        int id=0;
        String query="SELECT MAX(protocollo_iva) as ultimo FROM registro WHERE "+
                "anno_prot='"+anno+"' "+
                "AND id_conf_registri_iva="+id_registro_iva+"";

        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
            res.getMetaData();
            while(res.next()){
                id=res.getInt("ultimo");
            }

        }catch(Exception e){
            e.printStackTrace();
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            return 0;
        }

        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return id;
    }
}
