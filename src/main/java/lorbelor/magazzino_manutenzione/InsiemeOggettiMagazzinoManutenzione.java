/*
 * Loads warehouse stock rows for maintenance articles from the database into vettoreOM, replacing
 * its previous contents on each call. caricamento builds one object per stock row with a filled-in
 * article. caricamento_giacenza also joins the incoming document and supplier, merges rows of the
 * same article and document, and keeps only non-zero quantities. Both append the caller's where
 * and order clauses to a fixed query and read the result through the shared connection of
 * Configurazioni. On any exception they leave an empty vector, report the error and return
 * vettoreOM.size().
 */
package lorbelor.magazzino_manutenzione;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import lorbelor.manutenzione_articoli.ArticoloManutenzione;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.MyTrace;
import utils.Quantita;

public class InsiemeOggettiMagazzinoManutenzione {

    /**
     * Public and replaced by each load, so callers must read it after the call rather than keep an
     * older reference.
     */
    public Vector vettoreOM;
    int colCount;
    public String[] headers;//headers del modello
    private FunzioniDate fda = new FunzioniDate();

    /**
     * ************************************************
     *
     * Costruttori
     *
     * **************************************************
     */
    public InsiemeOggettiMagazzinoManutenzione() {
        vettoreOM = new Vector();
    }

    public int caricamento(String where, String order_by) {
        // A fresh vector each time, so results of a previous load never mix in.
        vettoreOM = new Vector();
        String query = " SELECT mtra_man_magazzino.*, mtra_man_articoli.ultimo_costo_di_acquisto as costo_di_acquisto, mtra_man_articoli.codice_articolo,mtra_man_articoli.id_aliquota, mtra_man_articoli.id_gruppo, mtra_man_articoli.descrizione, mtra_man_articoli.id_unita_di_misura, mtra_man_articoli.codice_a_barre, mtra_man_articoli.note as note_articolo, conf_unita_di_misura.codice as codice_um,  mtra_man_gruppi.nome as nome_gruppo  "
                + "FROM mtra_man_magazzino "
                + "LEFT JOIN mtra_man_articoli ON mtra_man_magazzino.id_articolo=mtra_man_articoli.id "
                + "LEFT JOIN mtra_man_gruppi ON mtra_man_articoli.id_gruppo=mtra_man_gruppi.id "
                + "LEFT JOIN conf_unita_di_misura ON mtra_man_articoli.id_unita_di_misura=conf_unita_di_misura.id ";

        // where and order_by are appended after a space as raw text, so each must be a complete
        // clause with its keyword, or an empty string.
        query += " " + where;
        query += " " + order_by;
        try {
            ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
            while (res.next()) {
                OggettoMagazzinoManutenzione om = new OggettoMagazzinoManutenzione();
                om.setId(res.getInt("id"));
                om.setId_articolo(res.getInt("id_articolo"));
                om.setQuantita(new Quantita(res.getDouble("quantita_in_magazzino")));
                om.setData_acquisto(res.getString("data_acquisto"));
                om.setId_ddi(res.getInt("id_ddi"));
                // The purchase price is the article's last purchase cost from the joined article
                // table, not a value of the stock row. With no matching article, JDBC getDouble
                // gives 0 for the SQL NULL.
                om.setPrezzo_acquisto(new Money(res.getDouble("costo_di_acquisto")));
                om.setId_ddu(res.getInt("id_ddu"));
                ArticoloManutenzione a = new ArticoloManutenzione();
                a.setId(res.getInt("id_articolo"));
                a.setCodice_articolo(res.getString("codice_articolo"));
                a.setNome_gruppo(res.getString("nome_gruppo"));
                a.setCodice_um(res.getString("codice_um"));
                a.setId_aliquota(res.getInt("id_aliquota"));
                a.setId_gruppo(res.getInt("id_gruppo"));
                a.setDescrizione(res.getString("descrizione"));
                a.setId_um(res.getInt("id_unita_di_misura"));
                a.setCod_barre(res.getString("codice_a_barre"));
                a.setUltimo_costo_acquisto(new Money(res.getDouble("costo_di_acquisto")));
                a.setNote(res.getString("note_articolo"));
                om.setA(a);
                vettoreOM.addElement(om);
            }
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        } catch (Exception e) {
            //in caso di errore il vettore resta con zero record
            vettoreOM = new Vector();
            MyTrace.log.severe("Seleziona Oggetto in magazzino non riuscito");
            //invio una mail di warning agli sviluppatori del software
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            // The error also goes to the shared exception handler with code "4.2" and a null
            // second argument. The method then returns 0 rather than throwing.
            Configurazioni.eccezione.gestisci("4.2", null);
        }

        // Zero both when nothing matched and after a failure.
        return vettoreOM.size();
    }

    public int caricamento_giacenza(String where, String order_by) {
        vettoreOM = new Vector();
        // tutti collects merged entries before the final zero-quantity filter; array_id_articoli
        // holds their keys for the duplicate test.
        Vector tutti = new Vector();
        ArrayList<String> array_id_articoli = new ArrayList<String>();
        String query = "Select mtra_man_magazzino.quantita_in_magazzino as quantita,mtra_man_magazzino.id_articolo,mtra_man_magazzino.id_ddi,mtra_man_ddi.numero_fattura,mtra_man_ddi.numero_ddt,mtra_man_ddi.data_fattura,mtra_man_ddi.data_ddt,anag_anagrafica.ragione_sociale,mtra_man_articoli.ultimo_costo_di_acquisto as costo_di_acquisto,mtra_man_magazzino.data_acquisto,mtra_man_articoli.codice_articolo,conf_unita_di_misura.codice as codice_um, mtra_man_gruppi.nome as nome_gruppo "
                + "from mtra_man_magazzino "
                + "LEFT JOIN mtra_man_articoli ON mtra_man_magazzino.id_articolo=mtra_man_articoli.id "
                + "LEFT JOIN mtra_man_gruppi ON mtra_man_articoli.id_gruppo=mtra_man_gruppi.id "
                + "LEFT JOIN mtra_man_ddi ON mtra_man_magazzino.id_ddi=mtra_man_ddi.id "
                + "LEFT JOIN anag_anagrafica ON mtra_man_ddi.id_anagrafica=anag_anagrafica.idanagrafica "
                + "LEFT JOIN conf_unita_di_misura ON mtra_man_articoli.id_unita_di_misura=conf_unita_di_misura.id ";
        query += " " + where;
        query += " " + order_by;
        try {
            ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
            while (res.next()) {
                // righe con stesso articolo e stesso DDI vengono sommate
                String verifica = res.getInt("id_articolo") + "-" + res.getInt("id_ddi");
                if (array_id_articoli.contains(verifica)) {
                    // Linear scan of tutti for the entry with the same pair. The row's quantity is
                    // passed to plusplus on that entry's quantity, and none of the row's other
                    // columns are read.
                    Iterator i = tutti.iterator();
                    while (i.hasNext()) {
                        OggettoMagazzinoManutenzione om_temp = (OggettoMagazzinoManutenzione) i.next();
                        if (om_temp.getId_articolo() == res.getInt("id_articolo") && om_temp.getId_ddi() == res.getInt("id_ddi")) {
                            om_temp.getQuantita().plusplus(new Quantita(res.getDouble("quantita")));
                        }
                    }
                } else {
                    OggettoMagazzinoManutenzione om = new OggettoMagazzinoManutenzione();
                    om.setId_articolo(res.getInt("id_articolo"));
                    om.setQuantita(new Quantita(res.getDouble("quantita")));
                    om.setPrezzo_acquisto(new Money(res.getDouble("costo_di_acquisto")));
                    om.setData_acquisto(res.getString("data_acquisto"));
                    om.setId_ddi(res.getInt("id_ddi"));
                    // A document with a non-empty DDT number is labelled by DDT number and date,
                    // otherwise by invoice number and date. Both dates pass through gira_data.
                    if (res.getString("numero_ddt") != null && !res.getString("numero_ddt").equals("")) {
                        om.setDdi("DDT N°" + res.getString("numero_ddt") + " del " + fda.gira_data(res.getString("data_ddt")));
                    } else {
                        om.setDdi("FATTURA N°" + res.getString("numero_fattura") + " del " + fda.gira_data(res.getString("data_fattura")));
                    }
                    ArticoloManutenzione a = new ArticoloManutenzione();
                    a.setId(res.getInt("id_articolo"));
                    a.setCodice_articolo(res.getString("codice_articolo"));
                    a.setNome_gruppo(res.getString("nome_gruppo"));
                    a.setCodice_um(res.getString("codice_um"));
                    om.setA(a);
                    // A first row with zero quantity is neither kept nor recorded as a key. A
                    // later row with the same pair then starts a new entry instead of merging.
                    if (om.getQuantita().isZero() == false) {
                        tutti.addElement(om);
                        array_id_articoli.add(verifica);
                    }
                }
            }
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
            Iterator i = tutti.iterator();
            while (i.hasNext()) {
                OggettoMagazzinoManutenzione om = (OggettoMagazzinoManutenzione) i.next();
                // This second filter drops entries whose merged total came to zero after further
                // rows were added.
                if (om.getQuantita().isZero() == false) {
                    vettoreOM.add(om);
                }

            }
        } catch (Exception e) {
            //in caso di errore il vettore resta con zero record
            vettoreOM = new Vector();
            MyTrace.log.severe("Seleziona Oggetto in magazzino non riuscito");
            //invio una mail di warning agli sviluppatori del software
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.2", null);
        }

        return vettoreOM.size();
    }

}
