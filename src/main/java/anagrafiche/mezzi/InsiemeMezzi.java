/*
 * Loads vehicle rows from the mtra_mezzi table into a Vector of Mezzo objects. Other code reads
 * that Vector through the public vettoreMacchine field, for example to pass it to a table model's
 * setDataMacchine. caricamento rebuilds the list on each call and returns its size.
 */
package anagrafiche.mezzi;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.MyTrace;

public class InsiemeMezzi
{
  
  public Vector vettoreMacchine = new Vector();
  
  int colCount;
  public String[] headers;

  public InsiemeMezzi()
  {
  }

  /**
   * where and order_by are appended verbatim after a space, so callers pass whole clauses with
   * their keywords, e.g. "WHERE jolly = 1" and "ORDER BY targa"; an empty string leaves the query
   * unfiltered or unsorted.
   */
  public int caricamento(String where, String order_by)
  {
    String query;
    query = "SELECT * FROM mtra_mezzi ";
    query=query+" "+where;
    query=query+" "+order_by;
    // A new Vector on each call keeps rows from an earlier load out of this one; code still
    // holding the old reference keeps seeing the old list.
    vettoreMacchine = new Vector();

    Mezzo m;

    ResultSet res;
    try
    {
      res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
      // Each row becomes one Mezzo, and column names differ from setters in places:
      // id_centro_di_responsabilita feeds setId_centro_responsabilita and esterna feeds
      // setMacchinaEsterna.
      while (res.next())
      {
        m = new Mezzo();

        m.setId_macchina(res.getInt("id_macchina"));
        m.setId_centro_responsabilita(res.getInt("id_centro_di_responsabilita"));
        m.setDescrizione(res.getString("descrizione"));
        m.setModello(res.getString("modello"));
        m.setTarga(res.getString("targa"));
        m.setTipo_pneumatici(res.getString("tipo_pneumatici"));
        m.setTrattore_semirimorchio(res.getString("trattore_semirimorchio"));
        m.setJolly(res.getInt("jolly"));
        m.setData_immatricolazione(res.getString("data_immatricolazione"));
        m.setNumero_telaio(res.getString("numero_telaio"));
        m.setPotenza(res.getDouble("potenza"));
        m.setNumero_assi(res.getInt("numero_assi"));
        m.setCapacita_serbatoio(res.getDouble("capacita_serbatoio"));
        m.setMassa_rimorchiabile(res.getDouble("massa_rimorchiabile"));
        m.setTara(res.getDouble("tara"));
        m.setNumTelepass(res.getString("num_telepass"));
        m.setMacchinaEsterna(res.getInt("esterna"));
        vettoreMacchine.add(m);
      }
      Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
    }
    catch (Exception e2)
    {
      // On any failure the partly filled list is dropped, so the method returns 0 rather than a
      // count of half-read rows.
      vettoreMacchine = new Vector();
      MyTrace.log.severe("Seleziona Macchine non riuscito");
      Funzioni.inviaBugPerEmail(e2);
      Funzioni.LogStackTrace(e2);
      Configurazioni.eccezione.gestisci("4.2", null);
    }
    return vettoreMacchine.size();
  }

}
