/*
 * Loads a list of DAS records from mtra_das, joined to anag_anagrafica for the supplier code and
 * name, filtered and sorted by clauses the caller supplies. Each record goes into vettoreDAS, and
 * a type code at the same index goes into vettoreTipo, so the two lists can be read in parallel,
 * for example by a renderer.
 */
package fenvovio.das;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;

public class InsiemeDAS {

    public Vector vettoreDAS;
    public Vector vettoreTipo;
    int colCount;
    public String[] headers;
    FunzioniDate fda = new FunzioniDate();

    public InsiemeDAS() {
        vettoreDAS = new Vector();

    }


    /**
     * Returns the number of records loaded, which is 0 when nothing matches or the query fails.
     */
    public int caricamento(String where, String order_by) {
        vettoreDAS = new Vector();
        vettoreTipo = new Vector();

        String query = "SELECT mtra_das.*, anag_anagrafica.ragione_sociale,  anag_anagrafica.codice FROM mtra_das " +
                " LEFT JOIN anag_anagrafica ON mtra_das.id_anagrafica=anag_anagrafica.idanagrafica ";

        // Both clauses are appended as given after the join, so each must be empty or a complete
        // WHERE or ORDER BY clause.
        query = query + " " + where;
        query = query + " " + order_by;

        try {
            ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);

            while (res.next()) {
                DAS d = new DAS();
                d.setId(res.getInt("id"));
                d.setN_fat(res.getString("numero_fattura"));
                d.setDescrizione(res.getString("descrizione"));
                d.setN_doc(res.getString("numero_das"));
                d.setAnno_doc(res.getInt("anno_das"));
                d.setAnno_fat(res.getInt("anno_fattura"));
                d.setData_doc(res.getString("data_das"));
                d.setData_fat(res.getString("data_fattura"));
                d.setId_anag_fornitore(res.getInt("id_anagrafica"));
                d.setId_registro(res.getInt("id_registro"));

                // Because of the LEFT JOIN, a record without a matching supplier gets a null code
                // and name.
                d.setCodice_fornitore(res.getString("codice"));
                d.setRagione_fornitore(res.getString("ragione_sociale"));

                vettoreDAS.addElement(d);

                //in base a se c'è o meno il numero/anno di fattura allora è un ddt
                if (d.getN_fat().equals("")) {
                    vettoreTipo.add(1);
                } else {
                    vettoreTipo.add(2);
                }
            }
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        } catch (Exception e) {
            // On any error the list is replaced with an empty one, so the method returns 0, and
            // the error is reported through Configurazioni.eccezione.
            vettoreDAS = new Vector();
            MyTrace.log.severe("Seleziona DAS non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.2", null);
        }
        return vettoreDAS.size();
    }






}
