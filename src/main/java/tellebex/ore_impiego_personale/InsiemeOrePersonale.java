/*
 * Loads hours worked by employees from ore_impiego_personale, joined with employee names and
 * commessa data, into a list of OrePersonale. Callers pass raw WHERE and ORDER BY text to one of
 * two load methods, and each method rebuilds vettoreOrePersonale and returns its size.
 * caricamentoConCosti also joins each row with the employee's hourly rates for the work date. It
 * picks the rate by tipo_ore and adds rate times hours into tot_costi, which getTot_costi exposes.
 * On a database error the list is left empty and the error is logged and reported.
 */
package tellebex.ore_impiego_personale;

import tellebex.configurazioni.Configurazioni;
import tellebex.ore_costo_personale.OreCostoPersonale;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.ArrayList;

import utils.Funzioni;
import utils.Money;
import utils.MyTrace;
import utils.Quantita;

public class InsiemeOrePersonale {

   /**
    * Filled by the load methods and read directly by callers such as the report window; each load
    * replaces it with a new list rather than clearing the old one.
    */
   public ArrayList<OrePersonale> vettoreOrePersonale;
   int colCount;
   public String[] headers;

   /**
    * Running cost total; only caricamentoConCosti resets and adds to it, so after caricamento it
    * still holds the total of the previous costed load.
    */
   Money tot_costi = new Money(BigDecimal.ZERO);

   public Money getTot_costi() {
        return tot_costi;
   }

   public void setTot_costi(Money tot_costi) {
       this.tot_costi = tot_costi;
   }

   public InsiemeOrePersonale() {
       this.vettoreOrePersonale = new ArrayList<OrePersonale>();
   }

  /**
   * where and order_by are appended verbatim after a space, so callers pass whole clauses with
   * their own WHERE and ORDER BY keywords, or empty strings. Returns the number of rows loaded,
   * which is 0 after a failure.
   */
  public int caricamento(String where, String order_by) {

    String query =   "SELECT ore_impiego_personale.*, "
                   + "anag_dipendenti.nome, "
                   + " anag_dipendenti.cognome, "
                   + " commesse.descrizione_breve,commesse.numero_commessa,commesse.anno "
                   + " FROM ore_impiego_personale "
                   + "LEFT JOIN anag_dipendenti ON ore_impiego_personale.id_anag_dipendenti=anag_dipendenti.idanag_dipendenti "
                   + " LEFT JOIN commesse ON ore_impiego_personale.id_commessa=commesse.idCommessa "
                   + " ";

    query = query + " " + where;
    query = query + " " + order_by;
    vettoreOrePersonale = new ArrayList();

    try {
       ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
       // Model dei dati
       while (res.next()) {
          OrePersonale op = new OrePersonale();
          op.setId(res.getInt("idOre_impiego_personale"));
          op.setId_commessa(res.getInt("id_commessa"));
          op.setData(res.getString("data"));
          op.setNumero_ore(new Quantita(res.getDouble("numero_ore")));
          op.setTipo_ore(res.getInt("tipo_ore"));

          op.setId_anag_personale(res.getInt("id_anag_dipendenti"));
          op.setNome(res.getString("nome"));
          op.setCognome(res.getString("cognome"));

          vettoreOrePersonale.add(op);

        }

        // chiudo il resultset
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
      } // try
    catch (Exception e) {

       // On failure the partly filled list is dropped, so callers see either all rows or none; the
       // error is logged, emailed and reported under code 4.2.
       this.vettoreOrePersonale = new ArrayList();
       MyTrace.log.severe("Seleziona OrePersonale non riuscito");

       Funzioni.inviaBugPerEmail(e);
       Funzioni.LogStackTrace(e);

       Configurazioni.eccezione.gestisci("4.2", null);
    }

    return( (this.vettoreOrePersonale.size()));
  }



  /**
   * Does the same load as caricamento, plus the rates from ore_costo_personale. A cost row is
   * matched by employee and by the period data_da..data_a that contains the work date.
   */
  public int caricamentoConCosti(String where, String order_by) {

    // Reset here so that each call totals only its own rows.
    tot_costi = new Money(BigDecimal.ZERO);

    String query =   "SELECT ore_impiego_personale.*, "
                   + "anag_dipendenti.nome, "
                   + " anag_dipendenti.cognome, "
                   + " commesse.descrizione_breve,commesse.numero_commessa,commesse.anno, "
                   + " ore_costo_personale.* "
                   + " FROM ore_impiego_personale "
                   + "LEFT JOIN anag_dipendenti ON ore_impiego_personale.id_anag_dipendenti=anag_dipendenti.idanag_dipendenti "
                   + " LEFT JOIN commesse ON ore_impiego_personale.id_commessa=commesse.idCommessa  "
                   + " LEFT JOIN ore_costo_personale ON (ore_costo_personale.id_anag_dipendenti=anag_dipendenti.idanag_dipendenti"
                   + " AND ore_impiego_personale.data between ore_costo_personale.data_da and ore_costo_personale.data_a) ";

    query = query + " " + where;
    query = query + " " + order_by;
    vettoreOrePersonale = new ArrayList();

    try {
       ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
       // Model dei dati
       while (res.next()) {
          OrePersonale op = new OrePersonale();
          op.setId(res.getInt("idOre_impiego_personale"));
          op.setId_commessa(res.getInt("id_commessa"));
          op.setDesc_commessa(res.getString("descrizione_breve"));
          // Built as numero/anno; for example, numero_commessa 12 and anno 2023 give "12/2023".
          op.setString_num_commessa(res.getInt("numero_commessa")+"/"+res.getInt("anno"));
          op.setData(res.getString("data"));
          op.setNumero_ore(new Quantita(res.getDouble("numero_ore")));
          op.setTipo_ore(res.getInt("tipo_ore"));

          op.setId_anag_personale(res.getInt("id_anag_dipendenti"));
          op.setNome(res.getString("nome"));
          op.setCognome(res.getString("cognome"));

          op.setOcp(new OreCostoPersonale());
          // When no cost period matches, the LEFT JOIN gives NULL rate columns and getDouble reads
          // them as 0, so those hours add nothing to the total.
          op.getOcp().setC_orario(new Money(res.getDouble("c_orario")));
          op.getOcp().setC_ci(new Money(res.getDouble("c_ci")));
          op.getOcp().setC_ore_extra(new Money(res.getDouble("c_ore_extra")));
          op.getOcp().setC_trasferta(new Money(res.getDouble("c_trasferta")));
          op.getOcp().setC_trasferta_extra(new Money(res.getDouble("c_trasferta_extra")));

          //=== costi
          Money costo = new Money(BigDecimal.ZERO);

          // tipo_ore picks the rate: 0 c_orario, 1 c_trasferta, 2 c_ore_extra, 3
          // c_trasferta_extra, 4 c_ci; any other value costs zero.
          switch ( op.getTipo_ore() ) {
            case 0 : costo = op.getOcp().getC_orario();
                     break;
            case 1 : costo = op.getOcp().getC_trasferta();
                     break;
            case 2 : costo =  op.getOcp().getC_ore_extra();
                     break;
            case 3 : costo =  op.getOcp().getC_trasferta_extra();
                     break;
            case 4 : costo =  op.getOcp().getC_ci();
                     break;
            default : costo = new Money(BigDecimal.ZERO);
          } // switch

          // Example: tipo_ore 2 with c_ore_extra 20 and numero_ore 3 adds 60 to tot_costi.
          tot_costi.plusplus(costo.multiply(op.getNumero_ore()));

          vettoreOrePersonale.add(op);

        }

        // chiudo il resultset
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
      } // try
    catch (Exception e) {

       // The list is emptied, but tot_costi keeps whatever had been summed before the exception.
       this.vettoreOrePersonale = new ArrayList();
       MyTrace.log.severe("Seleziona OrePersonale non riuscito");

       Funzioni.inviaBugPerEmail(e);
       Funzioni.LogStackTrace(e);

       Configurazioni.eccezione.gestisci("4.2", null);
    }

    return( (this.vettoreOrePersonale.size()));
  }


} // del file
