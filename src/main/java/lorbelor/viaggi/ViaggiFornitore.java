/*
 * Plain data holder with trip identifiers and dates, a description, invoice number and date, a
 * company name, a nota_credito flag and several Money amounts. It performs no calculation and
 * derives no field from another. Each field has a getter and setter that store and return the
 * value as given, without checks or copies.
 */
package lorbelor.viaggi;

import java.math.BigDecimal;

import utils.Money;

/*
 * Classe di associazione di dettaglio fra Art.Fornitore-Riga-Viaggio
 */
public class ViaggiFornitore {

    /**
     * The int fields start at 0 and the String fields at null until set, so code that reads an
     * unset object must handle both.
     */
    private int numero_viaggio;
    private int nota_credito;
    private int id_fornitore;
    /**
     * Kept separately from numero_viaggio; the two are set independently, and nothing here keeps
     * them consistent.
     */
    private int id_viaggio; // interno al DB

    private String data_partenza;
    private String data_arrivo;
    private String descrizione;
    private String data_fattura;
    /**
     * Stored as text, so the invoice number is kept exactly as given rather than parsed as a
     * number.
     */
    private String numero_fattura; // numero Fattura
    private String ragione_sociale;

    /**
     * Each Money field starts as its own zero amount, so its getter returns a non-null value until
     * a setter replaces it, possibly with null.
     */
    private Money ricavo_parziale_quantita = new Money(BigDecimal.ZERO);
    private Money ricavo_parziale_um = new Money(BigDecimal.ZERO);
    private Money ricavo_parziale = new Money(BigDecimal.ZERO);
    private Money ricavo_riga = new Money(BigDecimal.ZERO);
    
    private Money prezzo_for = new Money(BigDecimal.ZERO);
    
    private Money ricavo_nolo_quantita = new Money(BigDecimal.ZERO);
    private Money ricavo_nolo_um = new Money(BigDecimal.ZERO);
    private Money ricavo_tot_nolo = new Money(BigDecimal.ZERO);


    public ViaggiFornitore() {
    }

    public int getId_viaggio() {
        return id_viaggio;
    }

    public void setId_viaggio(int id_viaggio) {
        this.id_viaggio = id_viaggio;
    }

    public int getNumero_viaggio() {
        return numero_viaggio;
    }

    

    public void setNumero_viaggio(int numero_viaggio) {
        this.numero_viaggio = numero_viaggio;
    }

    

    public String getData_partenza() {
        return data_partenza;
    }

    public void setData_partenza(String data_partenza) {
        this.data_partenza = data_partenza;
    }

    public String getData_arrivo() {
        return data_arrivo;
    }

    public void setData_arrivo(String data_arrivo) {
        this.data_arrivo = data_arrivo;
    }

    public String getDescrizione() {
        return descrizione;
    }

    public void setDescrizione(String descrizione) {
        this.descrizione = descrizione;
    }

    public String getNumero_fattura() {
        return numero_fattura;
    }

    public void setNumero_fattura(String numero_fattura) {
        this.numero_fattura = numero_fattura;
    }

    public String getData_fattura() {
        return data_fattura;
    }

    public void setData_fattura(String data_fattura) {
        this.data_fattura = data_fattura;
    }

    public String getRagione_sociale() {
        return ragione_sociale;
    }

    public void setRagione_sociale(String ragione_sociale) {
        this.ragione_sociale = ragione_sociale;
    }

    public int getNota_credito() {
        return nota_credito;
    }

    public void setNota_credito(int nota_credito) {
        this.nota_credito = nota_credito;
    }

    public int getId_fornitore() {
        return id_fornitore;
    }

    public void setId_fornitore(int id_fornitore) {
        this.id_fornitore = id_fornitore;
    }

    public Money getPrezzo_for() {
        return prezzo_for;
    }

    /**
     * Stores the reference as passed, so two holders given the same Money object share it.
     */
    public void setPrezzo_for(Money prezzo_for) {
        this.prezzo_for = prezzo_for;
    }

    public Money getRicavo_nolo_quantita() {
        return ricavo_nolo_quantita;
    }

    public void setRicavo_nolo_quantita(Money ricavo_nolo_quantita) {
        this.ricavo_nolo_quantita = ricavo_nolo_quantita;
    }

    public Money getRicavo_nolo_um() {
        return ricavo_nolo_um;
    }

    public void setRicavo_nolo_um(Money ricavo_nolo_um) {
        this.ricavo_nolo_um = ricavo_nolo_um;
    }

    public Money getRicavo_parziale() {
        return ricavo_parziale;
    }

    public void setRicavo_parziale(Money ricavo_parziale) {
        this.ricavo_parziale = ricavo_parziale;
    }

    public Money getRicavo_parziale_quantita() {
        return ricavo_parziale_quantita;
    }

    public void setRicavo_parziale_quantita(Money ricavo_parziale_quantita) {
        this.ricavo_parziale_quantita = ricavo_parziale_quantita;
    }

    public Money getRicavo_parziale_um() {
        return ricavo_parziale_um;
    }

    public void setRicavo_parziale_um(Money ricavo_parziale_um) {
        this.ricavo_parziale_um = ricavo_parziale_um;
    }

    public Money getRicavo_tot_nolo() {
        return ricavo_tot_nolo;
    }

    public void setRicavo_tot_nolo(Money ricavo_tot_nolo) {
        this.ricavo_tot_nolo = ricavo_tot_nolo;
    }

    public Money getRicavo_riga() {
        return ricavo_riga;
    }

    public void setRicavo_riga(Money ricavo_riga) {
        this.ricavo_riga = ricavo_riga;
    }
    
    
}
