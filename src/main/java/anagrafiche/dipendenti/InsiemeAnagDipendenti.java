/*
 * Loads employee rows from anag_dipendenti into vettoreI as AnagDipendenti objects, each row
 * joined to its cap entry. caricamento rebuilds the Vector on every call and returns its size. On
 * failure the Vector is left empty and the error is logged, emailed and reported with code 4.2.
 */
package anagrafiche.dipendenti;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.MyTrace;

/*****************************************************
 * CLASSE INSIEME DIPENDENTI
 * CONTENENTE VECTOR DI DIPENDENTI E METODI
 * 
 ******************************************************
 */

public class InsiemeAnagDipendenti {
 

  //dati per la creazione della tabella
    public Vector vettoreI= new Vector();
    int colCount;
    public String [] headers;


  /**
   * A space is inserted before where and before order_by, so each argument only needs its own
   * WHERE or ORDER BY keyword. With two empty strings every employee is loaded, in no particular
   * order.
   */
  public int caricamento(String where,String order_by)  {

      vettoreI= new Vector();

      String query = "";

      // The LEFT JOIN keeps employees whose id_cap matches no cap row. Their cap columns,
      // including localita_selezionata, are then null.
      query = " SELECT "
      +" anag_dipendenti.* " 
      +",  cap.* "
      +"FROM anag_dipendenti "
        +"LEFT JOIN cap "
        +"ON anag_dipendenti.id_cap=cap.id_cap " ;

      query = query + " "+where ;
      query = query + " "+order_by ;

      ResultSet res = null;

      try {

        // Runs the query on the shared connection held by the Configurazioni singleton.
        res = Configurazioni.getIstanza().connessione.eseguiQuery(query);


        while (res.next()) {

          AnagDipendenti dipendente = new AnagDipendenti(); 
          dipendente.setIdAnag_dipendenti(res.getInt("idAnag_dipendenti"));
          dipendente.setNome(res.getString("nome"));
          dipendente.setCognome(res.getString("cognome"));
          dipendente.setIndirizzo(res.getString("indirizzo"));
          // JDBC getInt yields 0 when id_cap is NULL.
          dipendente.setId_cap(res.getInt("id_cap"));
          // localita_selezionata is not listed explicitly; it is read by name from the combined
          // anag_dipendenti.* and cap.* columns.
          dipendente.setLocalita(res.getString("localita_selezionata"));
          dipendente.setEmail(res.getString("email"));
          dipendente.setCf(res.getString("cf"));
          dipendente.setTelefono(res.getString("telefono"));
          dipendente.setFax(res.getString("fax"));
          dipendente.setNote(res.getString("note"));

          vettoreI.addElement(dipendente);

        }  ;

    // The result set is closed through the connection helper after all rows are mapped.
    Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
  }
    catch(Exception e) {

      // Employees read before the error are dropped, so the returned count is 0.
      vettoreI= new Vector();

      MyTrace.log.severe("Seleziona Dipendenti non riuscito");

       Funzioni.inviaBugPerEmail(e);
       Funzioni.LogStackTrace(e);

      Configurazioni.eccezione.gestisci("4.2",null);

      } // catch


      return vettoreI.size();
  } // caricamento

} // classe InsiemeAnagDipendenti
