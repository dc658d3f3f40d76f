/*
 * Holds one line of the billed-amount report, filled through plain setters. getColValue renders
 * the line as the six text cells of ReportFatturatoTableModel, while StampaFatturati reads the
 * getters directly to print the line and add importo_in_riga to its totals.
 */
package lorbelor.report_fatturato;

import java.math.BigDecimal;

import utils.FunzioniDate;
import utils.Money;

public class RigaReport {

  /**
   * numero_viaggio, autista and numero_ordine start as empty strings and both Money fields start
   * at zero, while descrizione_viaggio, committente and data_partenza_it stay null until set,
   * which matters to callers that call methods on them.
   */
  String numero_viaggio="";
  String descrizione_viaggio;
  String autista="";
  String data_partenza_it;
  String numero_ordine="";
  String committente;
  int id_ordine=0;
  Money importo_fatturato=new Money(BigDecimal.ZERO);
  double km_percorsi;
  double km_totali_ordine;
  /**
   * This is the amount shown in column 5 and summed into the per-vehicle and overall totals of the
   * printout.
   */
  Money importo_in_riga=new Money(BigDecimal.ZERO);
  FunzioniDate fda=new FunzioniDate();

 // creatore
 public RigaReport(){
 }


    public String getAutista() {
        return autista;
    }


    public void setAutista(String autista) {
        this.autista = autista;
    }

    public String getCommittente() {
        return committente;
    }

    public void setCommittente(String committente) {
        this.committente = committente;
    }

    public int getId_ordine() {
        return id_ordine;
    }

    public void setId_ordine(int id_ordine) {
        this.id_ordine = id_ordine;
    }

    public Money getImporto_fatturato() {
        return importo_fatturato;
    }

    public void setImporto_fatturato(Money importo_fatturato) {
        this.importo_fatturato = importo_fatturato;
    }

    public Money getImporto_in_riga() {
		return importo_in_riga;
	}

	public void setImporto_in_riga(Money importo_in_riga) {
		this.importo_in_riga = importo_in_riga;
	}

	public double getKm_percorsi() {
        return km_percorsi;
    }


    public void setKm_percorsi(double km_percorsi) {
        this.km_percorsi = km_percorsi;
    }

    public double getKm_totali_ordine() {
        return km_totali_ordine;
    }

    public void setKm_totali_ordine(double km_totali_ordine) {
        this.km_totali_ordine = km_totali_ordine;
    }


    public String getNumero_ordine() {
        return numero_ordine;
    }


    public void setNumero_ordine(String numero_ordine) {
        this.numero_ordine = numero_ordine;
    }

    public String getNumero_viaggio() {
        return numero_viaggio;
    }


    public void setNumero_viaggio(String numero_viaggio) {
        this.numero_viaggio = numero_viaggio;
    }

    public String getData_partenza_it() {
        return data_partenza_it;
    }

    public void setData_partenza_it(String data_partenza_it) {
        this.data_partenza_it = data_partenza_it;
    }   

    public String getDescrizione_viaggio() {
        return descrizione_viaggio;
    }


    public void setDescrizione_viaggio(String descrizione_viaggio) {
        this.descrizione_viaggio = descrizione_viaggio;
    }
    
    
   /**
    * Maps a column index 0–5 to the same order as the table headers; the result is always a
    * String, or null when column 0 or 3 reads an unset field.
    */
   public Object getColValue(int col) {
      String retVal="";
    switch(col){
          case 0:
              retVal=getData_partenza_it();
              break;    
          case 1:
              // Concatenating with "" turns a null value into the text "null" instead of returning
              // null.
              retVal=""+getNumero_viaggio();
              break;
          case 2:
              retVal=""+getAutista();
              break;
          case 3:
              retVal=getDescrizione_viaggio();
              break;    
          case 4:
              // Order and customer share one cell: numero_ordine "57" with committente "Beta"
              // gives "57(Beta)"; an unset committente gives "57(null)".
              retVal=getNumero_ordine()+"("+getCommittente()+")";
              break;
          case 5:
              // The amount is shown through Money's toString, so its formatting follows that
              // class.
              retVal=""+getImporto_in_riga();
              break;
          // Any index outside 0–5 yields an empty cell rather than an exception.
          default:
              retVal="";
              break;
    }
    return retVal;
  }

}
