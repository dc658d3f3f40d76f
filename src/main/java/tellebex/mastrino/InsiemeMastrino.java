/*
 * Loads ledger movements from a caller-supplied query into a Vector of Mastrino rows, keeping a
 * running balance and dare/avere totals as the rows arrive. For each row, a second query on
 * pc_mastro_1, keyed by the first two characters of the account code, fills in the capitolo. Any
 * exception empties the list, then logs the error, sends it by email and passes it to the shared
 * exception handler, so callers then see zero rows.
 */
package tellebex.mastrino;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;

public class InsiemeMastrino {

    /**
     * Replaced with a new Vector, not cleared, on each caricamento call, so anyone holding the old
     * reference keeps the old rows.
     */
    public Vector vettoreMastrino = new Vector();
    int colCount;
    public String[] headers;
    FunzioniDate fda = new FunzioniDate();
    /**
     * Adds importo for both segno 1 and segno 2, so it is the gross movement, not the net balance.
     */
    double totale;
    double totale_competenza;
    double totale_dare;
    double totale_avere;
    /**
     * Running balance: dare rows add and avere rows subtract. Amounts 100 dare, 30 avere, 50 dare
     * give 100, 70 and 120 in turn.
     */
    double totale_parziale;

    public InsiemeMastrino() {

    }

    /**
     * Returns the number of rows loaded, which is 0 for an empty result or a failure. The query
     * must expose the eight columns read below, and the running balance follows the result's row
     * order.
     */
    public int caricamento(String query) {
        // Reset so that repeated calls do not add to the totals of the previous load.
        totale_parziale = 0;
        totale = 0;
        totale_avere = 0;
        totale_dare = 0;
        totale_competenza = 0;
        vettoreMastrino = new Vector();

        try {
            ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
            while (res.next()) {
                Mastrino m = new Mastrino();
                m.setCodice_mastro(res.getString("codice_conto"));
                m.setDescrizione(res.getString("descrizione_conto"));
                m.setData_reg(res.getString("data_reg"));
                m.setNum_reg(res.getInt("num_reg"));
                m.setNum_doc(res.getString("num_doc"));
                m.setData_doc(res.getString("data_doc"));
                m.setSegno(res.getInt("segno"));
                m.setImporto(res.getDouble("importo"));
                // Any parse failure here goes to the catch block and discards every row loaded so
                // far.
                m.setAnno(Integer.valueOf(fda.anno(m.getData_doc())));

                // Rows with a segno other than 1 or 2 change no total and keep importo_saldo at 0.
                if (m.getSegno() == 1) {

                    totale = totale + m.getImporto();
                    totale_dare = totale_dare + m.getImporto();

                    totale_parziale = totale_parziale + m.getImporto();
                    m.setImporto_saldo(totale_parziale);

                }

                if (m.getSegno() == 2) {

                    totale = totale + m.getImporto();
                    totale_avere = totale_avere + m.getImporto();

                    totale_parziale = totale_parziale - m.getImporto();
                    m.setImporto_saldo(totale_parziale);

                }

                /* Inserimento del capitolo */
                String query_capitolo = "Select * from pc_mastro_1 where cdmastro1 =" + m.getCodice_mastro().substring(0, 2);

                // substring(0, 2) throws if the code has fewer than two characters, which aborts
                // the whole load.
                ResultSet res2 = Configurazioni.getIstanza().connessione.eseguiQuery(query_capitolo);

                // If several rows match, the last capitolo wins. If none match, capitolo stays
                // null.
                while (res2.next()) {
                    m.setCapitolo(res2.getString("capitolo"));
                }

                Configurazioni.getIstanza().connessione.ChiudiResultSet(res2);

                vettoreMastrino.addElement(m);
            }
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);

        } catch (Exception e) {

            vettoreMastrino = new Vector();
            MyTrace.log.severe("Seleziona Mastrino non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.2", null);	//errore seleziona mastrino
        }

        return vettoreMastrino.size();
    }
}
