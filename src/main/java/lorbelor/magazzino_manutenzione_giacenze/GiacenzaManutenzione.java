/*
 * Holds one article's stock total as filled by InsiemeGiacenzeManutenzione, with its code,
 * description and last purchase cost. seleziona_dettagli loads the stock movements behind that
 * total into insieme_m, and getColValue turns the object into three grid cells.
 */
package lorbelor.magazzino_manutenzione_giacenze;

import java.math.BigDecimal;

import utils.Money;

public class GiacenzaManutenzione{
    int id_articolo;
    /**
     * A whole number, read with getInt from the summed stock quantity.
     */
    int quantita;
    String nome_articolo;
    String descrizione_articolo;
    String codice_articolo;
    /**
     * Both costs start at zero; the loader in InsiemeGiacenzeManutenzione sets only
     * ultimo_costo_acquisto.
     */
    Money costo_acquisto = new Money(new BigDecimal("0"));
    Money ultimo_costo_acquisto = new Money(new BigDecimal("0"));

   InsiemeMovimentiManutenzione insieme_m;
  

    public String getDescrizione_articolo() {
        return descrizione_articolo;
    }

    public void setDescrizione_articolo(String descrizione) {
        this.descrizione_articolo = descrizione;
    }

    public int getId_articolo() {
        return id_articolo;
    }

    public void setId_articolo(int id_articolo) {
        this.id_articolo = id_articolo;
    }

    public int getQuantita() {
        return quantita;
    }

    public void setQuantita(int quantita) {
        this.quantita = quantita;
    }

    public String getNome_articolo() {
        return nome_articolo;
    }

    public void setNome_articolo(String nome_articolo) {
        this.nome_articolo = nome_articolo;
    }

    public String getCodice_articolo() {
        return codice_articolo;
    }

    public void setCodice_articolo(String codice_articolo) {
        this.codice_articolo = codice_articolo;
    }

    public Money getCosto_acquisto() {
        return costo_acquisto;
    }

    public void setCosto_acquisto(Money costo_acquisto) {
        this.costo_acquisto = costo_acquisto;
    }

    public InsiemeMovimentiManutenzione getInsieme_m() {
        return insieme_m;
    }

    public void setInsieme_m(InsiemeMovimentiManutenzione insieme_m) {
        this.insieme_m = insieme_m;
    }
    
    public Money getUltimo_costo_acquisto() {
        return ultimo_costo_acquisto;
    }

    public void setUltimo_costo_acquisto(Money ultimo_costo_acquisto) {
        this.ultimo_costo_acquisto = ultimo_costo_acquisto;
    }
    
    public GiacenzaManutenzione(){}
    
    /**
     * Replaces insieme_m with a fresh set and loads every stock row of this article, ordered by
     * purchase date. With id_articolo 12 the filter is where id_articolo= 12; the WHERE keyword is
     * written here because caricamento appends the filter exactly as given.
     */
    public void seleziona_dettagli(){
        this.setInsieme_m(new InsiemeMovimentiManutenzione());
        String w = " where id_articolo= "+this.getId_articolo() +"";
        String or = " ORDER BY mtra_man_magazzino.data_acquisto ";
       this.getInsieme_m().caricamento(w,or);
    }
    
   /**
    * Columns 0, 1 and 2 give code, description and quantity as text; any other index gives an
    * empty string.
    */
   Object getColValue(int col) 
    {
        // valore della cella per la colonna richiesta
        String retVal="";

        switch (col)
        {
            case 0: retVal= ""+this.getCodice_articolo();
            break;
            case 1: retVal= ""+this.getDescrizione_articolo();
            break;
            case 2: retVal= ""+this.getQuantita();
            break;
            default:retVal= "";
            break;
        }

        return retVal;
    }
    
}
