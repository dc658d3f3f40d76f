package tellebex.trattamento_economico;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.MyTrace;

/**
 *Classe Che Gestisce Un Insieme Di Rate TE
 */
public class InsiemeConfRate {

    public Vector vettoreTE = new Vector();
    int colCount;
    public String headers[];

    public InsiemeConfRate() {
    }

    /**
     * Runs the query exactly as given. Its result must contain the columns idconf_rate, giorni,
     * percentuale and idtrattamento_economico. Returns how many rates were loaded. The te field of
     * each rate is left unset.
     */
    public int caricamento(String query) {
        /**
         * Questo Metodo Gestisce la Ricerca delle rate TE
         */
        vettoreTE = new Vector();
        try {
            //Eseguo La Select
            ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
            //Fin tanto che c'è qualcosa da leggere
            while (res.next()) {
                //creo una rata di appoggio
                ConfRata te = new ConfRata();
                //setto i dati letti dalla select rigenerando la rata
                te.setId(res.getInt("idconf_rate"));
                te.setGiorni(res.getInt("giorni"));
                te.setPercentuale(res.getDouble("percentuale"));
                te.setId_te(res.getInt("idtrattamento_economico"));
                //lo aggiungo al vettore
                vettoreTE.addElement(te);
            }
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        } catch (Exception e) {
            // On any error, the rates read so far are dropped, so the method returns 0 instead of
            // a partial list.
            vettoreTE = new Vector();
            MyTrace.log.severe("Seleziona rata TE non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.2", null);

        }
        return vettoreTE.size();
    }
}
