/*
 * Loads DDU pallet documents from the database into vettoreDDU. caricamento builds a SELECT that
 * joins mtra_pedane_ddu with anag_anagrafica to get the customer code and company name. It appends
 * the caller's where and order_by text as given and maps each row to a DDU_pedane. It returns the
 * number of records loaded. On any exception the list is emptied, the error is logged and
 * reported, and 0 is returned.
 */
package lorbelor.pedane_ddu;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;

public class InsiemeDDU_pedane {

	public Vector vettoreDDU;
        public Vector vettoreTipo;
        int colCount;
         public String[] headers;
         FunzioniDate fda=new FunzioniDate();

	public InsiemeDDU_pedane() {
		vettoreDDU = new Vector();
	}

	public int caricamento(String where,String order_by){

               vettoreDDU=new Vector();
               vettoreTipo=new Vector();
               // The LEFT JOIN keeps documents that have no matching customer, and for those rows
               // ragione_sociale and codice_cliente come back null.
               String query="SELECT mtra_pedane_ddu.*,  anag_anagrafica.ragione_sociale,  anag_anagrafica.codice as codice_cliente " +
                " FROM mtra_pedane_ddu LEFT JOIN anag_anagrafica ON mtra_pedane_ddu.id_anagrafica=anag_anagrafica.idanagrafica";
               // Both fragments are inserted verbatim, so each must carry its own WHERE or ORDER
               // BY keyword.
               query=query+" "+where;
               query=query+" "+order_by;
		try {
                              ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
                               while (res.next()) {
                                        DDU_pedane d=new DDU_pedane();
                                        d.setId(res.getInt("id"));
                                        d.setDescrizione(res.getString("descrizione"));
                                        d.setN_doc(res.getString("numero_ddu"));
                                        d.setAnno_doc(res.getInt("anno_ddu"));
                                        d.setData_doc(res.getString("data_ddu"));
                                        d.setId_acliente(res.getInt("id_anagrafica"));
                                        d.setId_registro(res.getInt("id_registro"));
                                        d.setCodice_acliente(res.getString("codice_cliente"));
                                        d.setRagione_cliente(res.getString("ragione_sociale"));
                                        vettoreDDU.addElement(d);
                                }
                               Configurazioni.getIstanza().connessione.ChiudiResultSet(res);

           } catch (Exception e) {
               // Rows added before the failure are discarded, so callers get either the full
               // result or an empty list with a return value of 0.
               vettoreDDU = new Vector();
               MyTrace.log.severe("Seleziona DDU PEDANE (insiemeDDU_pedane) non riuscito");
               Funzioni.inviaBugPerEmail(e);
               Funzioni.LogStackTrace(e);
               Configurazioni.eccezione.gestisci("4.2", null);
           }

            return vettoreDDU.size();
        }
}
