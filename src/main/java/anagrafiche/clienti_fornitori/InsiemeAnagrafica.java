/*
 * Loads anag_anagrafica records from the database into vettoreAnag as Anagrafica objects.
 * caricamento_2 builds one SELECT that links each record to four chart-of-accounts entries, an
 * economic treatment, a bank, a price list and its legal-seat address. It then appends the
 * caller's filter and ordering text and maps each result row onto a new Anagrafica. On failure the
 * list is left empty and the error is logged, emailed and passed to the shared exception handler.
 */
package anagrafiche.clienti_fornitori;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.ArrayList;

import utils.Funzioni;
import utils.MyTrace;
import utils.Performance;

/*****************************************************
 * CLASSE INSIEME ANAGRAFICA
 * CONTENENTE ARRAYLIST DI ANAGRAFICHE E METODI
 * 
 ******************************************************
 */

public class InsiemeAnagrafica {

  //dati per la creazione della tabella
    public ArrayList<Anagrafica> vettoreAnag= new ArrayList<>();
    int colCount;
    public String [] headers;



  /**
   * Rebuilds vettoreAnag from the given filter and ordering and returns how many records it now
   * holds, or 0 after an error. Since the base query has no WHERE or ORDER BY, the arguments must
   * carry those keywords. Two empty strings load every record.
   */
  public int caricamento_2(String where,String order_by)  {

      // Timer labelled with the filter text. perf.fine closes it on both the success and the
      // failure path.
      Performance perf = new Performance("CARICAMENTO2 ANAGRAFICA"+where);

      // Reset first so records from an earlier call never mix with this load.
      vettoreAnag= new ArrayList<>();

      // pc_conti_5 is joined four times under aliases pca, pcpa, pcfe and pcfr, so each account id
      // on the record gets its own code and description columns. Only addresses flagged legale=1
      // are joined. A record with no legal address still appears with null address fields, since
      // every join is LEFT. A record with several legal addresses appears once per address.
      String query = "SELECT " + " anag_anagrafica.idanagrafica "

        + ",anag_anagrafica.ragione_sociale "
        + ",anag_anagrafica.tipo_anag "
        + ",anag_anagrafica.codice "
        + ",anag_anagrafica.cell"
        + ",anag_anagrafica.email"
        + ",anag_anagrafica.sito_web "
        + ",anag_anagrafica.cf "
        + ",anag_anagrafica.note"
        + ",anag_anagrafica.abilita"
        + ",anag_anagrafica.referente"
        + ",anag_anagrafica.p_iva"
        + ",anag_anagrafica.id_listino"
        + ",mmag_listini.nome as nome_listino"

        + ",anag_anagrafica.id_trattamento_economico"
        + ",te.codice as trattamento_economico_codice"
        + ",te.descrizione as trattamento_economico_descrizione"
        + ",anag_anagrafica.id_conto_appartenenza"
        + ",anag_anagrafica.id_anag_banche"
        + ", anag_banche.descrizione as desc_banca"
        + ", anag_banche.IBAN as iban_banca"
        + ",anag_anagrafica.id_collegamento"
        + ", pca.cdconto as conto_appartenenza"
        + ", pca.descrizione as conto_appartenenza_descrizione"
        + ", anag_anagrafica.id_contropartita_abituale"
        + ", pcpa.cdconto as contropartita_abituale" 
        + ", pcpa.descrizione as contropartita_abituale_descrizione" 
        + ", anag_anagrafica.id_conto_f_da_emettere" // LE FATTURE DA EMETTERE
        + ", pcfe.cdconto as codice_conto_f_da_emettere" 
        + ", pcfe.descrizione as desc_conto_f_da_emettere" 
        + ", anag_anagrafica.id_conto_f_da_ricevere" // LE FATTURE DA RICEVERE
        + ", pcfr.cdconto as codice_conto_f_da_ricevere" 
        + ", pcfr.descrizione as desc_conto_f_da_ricevere"

       // la lego alla sede legale
        +" ,anag_indirizzi.* "
        +", cap.* "

        +"FROM anag_anagrafica "

      +" LEFT JOIN pc_conti_5 pca ON anag_anagrafica.id_conto_appartenenza=pca.idconto5 "

      +" LEFT JOIN pc_conti_5 pcpa ON anag_anagrafica.id_contropartita_abituale=pcpa.idconto5 "

      +" LEFT JOIN pc_conti_5 pcfe ON anag_anagrafica.id_conto_f_da_emettere=pcfe.idconto5 "
      +" LEFT JOIN pc_conti_5 pcfr ON anag_anagrafica.id_conto_f_da_ricevere=pcfr.idconto5 "

      // aggancio trattamento economico
      +" LEFT JOIN conf_trattamento_economico te ON anag_anagrafica.id_trattamento_economico=te.idtrattamento_economico "

      // l'anagrafica ha  piu indirizzi ma solo quello di sede legale
      +" LEFT JOIN (SELECT * from anag_indirizzi WHERE legale=1)as anag_indirizzi on anag_anagrafica.idanagrafica= anag_indirizzi.id_anagrafica " 

      +" LEFT JOIN cap on anag_indirizzi.id_cap=cap.id_cap "

      // aggancio banca
      +" LEFT JOIN anag_banche ON anag_anagrafica.id_anag_banche=anag_banche.idAnag_banche "

      // aggancio listino
      +" LEFT JOIN mmag_listini on anag_anagrafica.id_listino=mmag_listini.id " ;

      // The filter is appended right after the last join's trailing space. Nothing is inserted
      // between where and order_by, so order_by needs a leading space or where a trailing one. For
      // example, "WHERE codice='A'" followed by "ORDER BY codice" would fuse into one token.
      query = query + where ;
      query = query + order_by ;

      ResultSet res = null;
      try {
        // Runs the query on the shared connection held by the Configurazioni singleton.
        res = Configurazioni.getIstanza().connessione.eseguiQuery(query);

        while (res.next())  {
              Anagrafica anagrafica = new Anagrafica(); 
              
              anagrafica.setIdanag(res.getInt("idanagrafica"));
               anagrafica.setCodice(res.getString("codice"));
              anagrafica.setTipo_anag(res.getString("tipo_anag"));
               anagrafica.setRagione_sociale(res.getString("ragione_sociale"));
               anagrafica.setCell(res.getString("cell"));
               anagrafica.setEmail(res.getString("email"));
               anagrafica.setSito_web(res.getString("sito_web"));
              anagrafica.setCf(res.getString("cf"));
               anagrafica.setPiva(res.getString("p_iva"));

              // JDBC getInt returns 0 for SQL NULL. So records with no linked account, treatment,
              // bank, collegamento or price list get id 0 here and below.
              anagrafica.setId_conto_appartenenza( res.getInt("id_conto_appartenenza"));
              anagrafica.setId_contropartita_abituale( res.getInt("id_contropartita_abituale"));
              anagrafica.setId_conto_f_da_emettere( res.getInt("id_conto_f_da_emettere"));
              anagrafica.setId_conto_f_da_ricevere( res.getInt("id_conto_f_da_ricevere"));
              
                anagrafica.setNote(res.getString("note"));

                anagrafica.setReferente(res.getString("referente"));


                anagrafica.setId_trattamento_economico(res.getInt("id_trattamento_economico"));
                anagrafica.setId_anag_banche(res.getInt("id_anag_banche"));
                anagrafica.setDesc_banca(res.getString("desc_banca"));
                anagrafica.setIban_banca(res.getString("iban_banca"));
                anagrafica.setConto_appartenenza_descrizione(res.getString("conto_appartenenza_descrizione"));
                anagrafica.setConto_appartenenza_codice(res.getString("conto_appartenenza"));
                anagrafica.setContropartita_abituale_codice(res.getString("contropartita_abituale"));
                anagrafica.setContropartita_abituale_descrizione(res.getString("contropartita_abituale_descrizione"));
                anagrafica.setConto_f_da_emettere_codice(res.getString("codice_conto_f_da_emettere"));
                anagrafica.setConto_f_da_emettere_descrizione(res.getString("desc_conto_f_da_emettere"));
                anagrafica.setConto_f_da_ricevere_codice(res.getString("codice_conto_f_da_ricevere"));
                anagrafica.setConto_f_da_ricevere_descrizione(res.getString("desc_conto_f_da_ricevere"));

                anagrafica.setTrattamento_economico_descrizione(res.getString("trattamento_economico_descrizione"));
                anagrafica.setTrattamento_economico_codice(res.getString("trattamento_economico_codice"));

                // cd_provincia and localita_selezionata are not in the explicit column list; they
                // come from the anag_indirizzi.* or cap.* columns. They are therefore null when no
                // legal address was joined.
                anagrafica.setProvincia_legale(res.getString("cd_provincia"));
                anagrafica.setLocalita_legale(res.getString("localita_selezionata"));

                anagrafica.setId_collegamento(res.getInt("id_collegamento"));

                anagrafica.setId_listino(res.getInt("id_listino"));
                anagrafica.setNome_listino(res.getString("nome_listino"));

                vettoreAnag.add(anagrafica);

        }  ;


    // The result set is closed through the connection helper once every row has been mapped.
    Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
  }
    catch(Exception e) {

      // Rows read before the failure are dropped, so callers see either a complete load or an
      // empty list.
      vettoreAnag= new ArrayList<>();

      MyTrace.log.severe("Seleziona Clienti non riuscito");

      Funzioni.inviaBugPerEmail(e);
      Funzioni.LogStackTrace(e);

      // Reports code 4.2 to the shared handler, the same code the employee loader uses.
      Configurazioni.eccezione.gestisci("4.2",null);

      } // catch

    perf.fine() ;


      return vettoreAnag.size();
  } // caricamento_2

} // classe InsiemeAnagrafica
