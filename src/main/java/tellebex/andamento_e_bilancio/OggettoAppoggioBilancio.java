package tellebex.andamento_e_bilancio;

/**
 * Riga di appoggio delle stampe di bilancio: codice e descrizione del mastro con gli importi dare
 * e avere gia' formattati.
 */
public class OggettoAppoggioBilancio {

    /**
     * Fields start as empty strings, so getters return "" rather than null until a setter passes
     * null. Amounts are held as text, so no arithmetic happens here.
     */
    private String codice = "";
    private String descrizione = "";
    private String importo_dare = "";
    private String importo_avere = "";

    public String getCodice() {
        return codice;
    }

    public void setCodice(String codice) {
        this.codice = codice;
    }

    public String getDescrizione() {
        return descrizione;
    }

    public void setDescrizione(String descrizione) {
        this.descrizione = descrizione;
    }

    public String getImporto_dare() {
        return importo_dare;
    }

    public void setImporto_dare(String importo_dare) {
        this.importo_dare = importo_dare;
    }

    public String getImporto_avere() {
        return importo_avere;
    }

    public void setImporto_avere(String importo_avere) {
        this.importo_avere = importo_avere;
    }
}
