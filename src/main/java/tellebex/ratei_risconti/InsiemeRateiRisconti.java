/*
 * Reads rows from a query, wraps each as a RateiRisconti and splits its amount between a target
 * year and the rest, by day counts of the row's competence period. Both loaders reset the totals,
 * replace vettoreRateiRisconti and return how many rows they kept. caricamento stores the part
 * falling outside the year and keeps only rows that were split. caricamento2 stores the in-year
 * part, keeps every row and sums it into totale_dare or totale_avere by segno. On any exception
 * the list is replaced with an empty one and the error goes to Configurazioni.eccezione with code
 * "4.2".
 */
package tellebex.ratei_risconti;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;

public class InsiemeRateiRisconti {

    /**
     * Each load assigns a new Vector rather than clearing this one, so a reference taken before a
     * load keeps the earlier rows.
     */
    public Vector vettoreRateiRisconti = new Vector();
    int colCount;
    public String[] headers;
    FunzioniDate fda = new FunzioniDate();

    /**
     * Of these totals, only caricamento2 adds to any, and only to totale_dare and totale_avere.
     */
    double totale;
    double totale_competenza;
    double totale_dare;
    double totale_avere;
    double totale_parziale;

    /**
     * The query must supply cdconto, descrizione, data_reg, num_doc, data_doc, segno, importo,
     * inizio_competenza and fine_competenza; anno is compared as text with years read from the
     * competence dates.
     */
    public int caricamento(String query, String anno) {
        totale_parziale = 0;
        totale = 0;
        totale_avere = 0;
        totale_dare = 0;
        totale_competenza = 0;
        vettoreRateiRisconti = new Vector();
        try {
            RateiRisconti m;
            ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);

            while (res.next()) {
                m = new RateiRisconti();
                m.setCodice_conto(res.getString("cdconto"));
                m.setDescrizione(res.getString("descrizione"));
                m.setData_reg(res.getString("data_reg"));
                m.setNum_doc(res.getString("num_doc"));
                m.setData_doc(res.getString("data_doc"));
                // The row's year comes from the document date, not from the competence period.
                m.setAnno(fda.anno(m.getData_doc()));
                m.setSegno(res.getInt("segno"));
                double importo = 0;
                importo = res.getDouble("importo");
                double importo_competenza = importo;
                String inizio_competenza = res.getString("inizio_competenza");
                String fine_competenza = res.getString("fine_competenza");
                // Passing the year through Integer.valueOf and back to text puts it in plain
                // numeric form, so anno must be written the same way, e.g. "2023"; a year that
                // cannot be parsed throws and empties the whole result.
                String anno_inizio = "" + Integer.valueOf(fda.anno(inizio_competenza));
                String anno_fine = "" + Integer.valueOf(fda.anno(fine_competenza));
                // A zero duration turns off both proration branches and keeps the row out of the
                // result.
                int giorni_durata = fda.giorniDifferenza(fda.string_to_date(inizio_competenza), fda.string_to_date(fine_competenza), null);
                double competenza = 1;
                double importo_risconto = 0;
                // When the period ends after the target year, only the days from its start (or 1
                // January, if it starts earlier) to 31 December count. Example: a period of 360
                // days with 90 of them before year end gives competenza 0.25, so 1000 becomes 250.
                if (!anno_fine.equals(anno)) {
                    // Any period whose end year differs from anno takes this branch, including one
                    // lying wholly before or after it; the days are then counted from 1 January to
                    // 31 December.
                    int giorni_anno = fda.giorniDifferenza(fda.string_to_date(anno_inizio.equals(anno) ? inizio_competenza : anno + "-01-01"), fda.string_to_date(anno + "-12-31"), null);
                    if (giorni_durata != 0) {
                        competenza = (double) giorni_anno / (double) giorni_durata;
                        importo_competenza = importo_competenza * competenza;
                        System.out.println("Importo =" + importo + "   competenza=" + competenza + "   Importo x competenza =" + importo_competenza);
                    }
                }
                // This applies only when the period ends in anno; a period ending after anno was
                // already scaled above.
                if (!anno_inizio.equals(anno) && anno_fine.equals(anno)) {
                    // Example: a period of 180 days with 90 of them falling between 1 January and
                    // its end gives competenza 0.5, so 1000 becomes 500.
                    int giorni_anno = fda.giorniDifferenza(fda.string_to_date(anno + "-01-01"), fda.string_to_date(fine_competenza), null);
                    if (giorni_durata != 0) {
                        competenza = (double) giorni_anno / (double) giorni_durata;
                        importo_competenza = importo_competenza * competenza;
                        System.out.println("Importo =" + importo + "   competenza=" + competenza + "   Importo x competenza =" + importo_competenza);
                    }
                }
                // The stored amount is the remainder outside the year, not the in-year part: with
                // 1000 scaled to 250, 750 is stored.
                importo_risconto = importo - importo_competenza;
                m.setImporto_competenza(importo_risconto);
                // A period lying wholly inside anno keeps competenza 1, so its amount is unchanged
                // and it is left out; only split rows are listed.
                if (importo != importo_competenza && giorni_durata != 0) {
                    vettoreRateiRisconti.addElement(m);
                }
            }
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        } catch (Exception e) {
            // Rows read before the failure are dropped, so the caller gets 0.
            vettoreRateiRisconti = new Vector();
            MyTrace.log.severe("Seleziona Ratei e Risconti non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.2", null);
        }
        return vettoreRateiRisconti.size();
    }

    /**
     * Unlike caricamento, this stores the in-year share itself and keeps every row, including
     * those whose share is zero.
     */
    public int caricamento2(String query, String anno) {
        totale_parziale = 0;
        totale = 0;
        totale_avere = 0;
        totale_dare = 0;
        totale_competenza = 0;
        vettoreRateiRisconti = new Vector();
        try {
            RateiRisconti m;
            ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);

            while (res.next()) {
                m = new RateiRisconti();
                m.setCodice_conto(res.getString("cdconto"));
                m.setDescrizione(res.getString("descrizione"));
                m.setData_reg(res.getString("data_reg"));
                m.setNum_doc(res.getString("num_doc"));
                m.setData_doc(res.getString("data_doc"));
                m.setAnno(fda.anno(m.getData_doc()));
                m.setSegno(res.getInt("segno"));
                double importo = 0;
                importo = res.getDouble("importo");
                double importo_competenza = importo;
                String inizio_competenza = res.getString("inizio_competenza");
                String fine_competenza = res.getString("fine_competenza");
                String anno_inizio = "" + Integer.valueOf(fda.anno(inizio_competenza));
                String anno_fine = "" + Integer.valueOf(fda.anno(fine_competenza));
                int giorni_durata = fda.giorniDifferenza(fda.string_to_date(inizio_competenza), fda.string_to_date(fine_competenza), null);
                int int_anno_fine = Integer.valueOf(anno_fine);
                int int_anno = Integer.valueOf(anno);
                int int_anno_inizio = Integer.valueOf(anno_inizio);
                // Days in the whole target year, used when a period starts before anno and ends
                // after it.
                int giorni_anno_corrente = fda.giorniDifferenza(fda.string_to_date(int_anno + "-01-01"), fda.string_to_date(int_anno + "-12-31"), null);



                // Example: 1200 over a 360-day period starting in anno with 30 days left until 31
                // December gives 1200 * 30 / 360 = 100.
                if (int_anno_fine != int_anno && int_anno_inizio == int_anno) {
                    int giorni_competenza = fda.giorniDifferenza(fda.string_to_date(inizio_competenza), fda.string_to_date(int_anno + "-12-31"), null);
                    importo = (importo * giorni_competenza) / giorni_durata;
                } else if (int_anno_fine == int_anno && int_anno_inizio != int_anno) {
                    int giorni_competenza = fda.giorniDifferenza(fda.string_to_date(int_anno + "-01-01"), fda.string_to_date(fine_competenza), null);
                    importo = (importo * giorni_competenza) / giorni_durata;
                } else if (int_anno_fine != int_anno || int_anno_inizio != int_anno) {
                    if (int_anno_inizio < int_anno && int_anno_fine > int_anno) {
                        importo = (importo * giorni_anno_corrente) / giorni_durata;
                    } else if (int_anno_fine < int_anno && int_anno_inizio < int_anno) {
                        // Periods ending before anno or starting after it contribute nothing to
                        // the year.
                        importo = 0 * importo;
                    } else if (int_anno_fine > int_anno && int_anno_inizio > int_anno) {
                        importo = 0 * importo;
                    }
                }
                m.setImporto_competenza(importo);

                // Segno 1 counts as dare and 2 as avere; any other value is listed but added to
                // neither total.
                if (m.getSegno() == 1) {
                    totale_dare = totale_dare + m.getImporto_competenza();
                }
                if (m.getSegno() == 2) {
                    totale_avere = totale_avere + m.getImporto_competenza();
                }

                vettoreRateiRisconti.addElement(m);
            }
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        } catch (Exception e) {
            vettoreRateiRisconti = new Vector();
            MyTrace.log.severe("Seleziona Ratei e Risconti non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.2", null);
        }
        return vettoreRateiRisconti.size();
    }
}
