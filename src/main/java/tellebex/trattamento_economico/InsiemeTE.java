package tellebex.trattamento_economico;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.MyTrace;

/**
 *Classe Che Gestisce Un Insieme Di TE
 */
public class InsiemeTE {

    public Vector vettoreTE = new Vector();
    int colCount;
    public String headers[];

    public InsiemeTE() {
    }

    /**
     * where and order_by are appended after a single space, with nothing added. They must carry
     * their own keywords (for example "WHERE ..." and "ORDER BY ...") or be empty. Returns the
     * number loaded, or 0 after any error.
     */
    public int caricamento(String where, String order_by) {
        /**
         * Questo Metodo Gestisce la Ricerca di campionature TE
         */
        String query = "SELECT conf_trattamento_economico.*  FROM conf_trattamento_economico ";
        //aggiungo le clausole di filtraggio ricerca
        query += " " + where;
        //ordino la lista
        query += " " + order_by;
        vettoreTE = new Vector();
        try {
            //Eseguo La Select
            ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
            //Fin tanto che c'è qualcosa da leggere
            while (res.next()) {
                //creo un te di appoggio
                TrattamentoEconomico te = new TrattamentoEconomico();
                //setto i dati letti dalla select rigenerando il te
                te.setId(res.getInt("idTrattamento_economico"));
                te.setCodice(res.getString("codice"));
                te.setDescrizione(res.getString("descrizione"));
                te.setPartenza(res.getString("partenza"));
                te.setModo_pagamento(res.getString("modo_pagamento"));
                // rate is read as an integer, while the other fields are read as strings.
                te.setRate(res.getInt("rate"));
                //lo aggiungo al vettore
                vettoreTE.addElement(te);
            }
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        } catch (Exception e) {
            vettoreTE = new Vector();
            MyTrace.log.severe("Seleziona TE non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.2", null);

        }
        return vettoreTE.size();
    }
}
