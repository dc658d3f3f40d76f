/*
 * Loads trips from the database into the public vettoreV as Viaggio objects, using the connection
 * held by the Configurazioni singleton. Each of the three loaders replaces vettoreV, runs its SQL,
 * maps every result row to a Viaggio, closes the result set and returns how many trips were
 * loaded. On any exception the vector is emptied, so the return value is 0. The error is also
 * logged, e-mailed and passed to the shared handler with code "4.2". caricamento builds a full
 * trip list with carrier, driver, vehicles and grouped orders. caricamento_analitica maps only ids
 * and dates from a caller's query. caricamento_da_ordine splits an invoiced amount across trips by
 * kilometres.
 */
package lorbelor.viaggi;

import tellebex.configurazioni.Configurazioni;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.Iterator;
import java.util.Vector;

import utils.Funzioni;
import utils.Money;
import utils.MyTrace;

public class InsiemeViaggi {
    public Vector vettoreV = new Vector();
    int colCount;
    public String[] headers;

    public InsiemeViaggi() {
    }

    /**
     * where must be a non-empty condition starting with WHERE, because the link between orders and
     * trips is appended after it with "and". order_by follows GROUP BY, so it is either empty or
     * an ORDER BY clause. When con_righe is true, each trip also loads its pickups and deliveries.
     */
    public int caricamento(String where, String order_by, boolean con_righe) {
        vettoreV = new Vector();
        // The derived table ordini has one row per order that appears in mtra_prese_consegne, with
        // the client's name and the client's distinct order numbers. It is joined to trips only
        // through the condition appended after where. Grouping by trip then turns the orders into
        // comma-separated lists: orders 12 and 15 of year Y give "12/Y, 15/Y" in the ordini
        // column. prezzo and numero_ordine are not aggregated and come from a single joined row.
        String query = "SELECT mtra_viaggi.*, anag_anagrafica.ragione_sociale, "
                + "anag_anagrafica.codice as codice_vettore, "
                + "mtra_autisti.cognome, mtra_autisti.nome, "
                + "mtra_mezzi.targa as targa , "
                + "mtra_mezzi.descrizione as descrizione_trattore , "
                + "rimorchi.targa as targa_rimorchio , "
                + "mtra_mezzi.id_centro_di_responsabilita as id_cdr_trattore , "
                + "ordini.numero_ordine, "
                + " ordini.n_ordini_cli as n_ordini_cli_ordine, "
                + " ordini.rs_cli, "
                + " ordini.prezzo, "
                + " GROUP_CONCAT("
                + "ordini.n_ordini_cli SEPARATOR ', ') AS n_ordini_cli ,  "
                + " GROUP_CONCAT(DISTINCT CONCAT(ordini.numero_ordine,'/',ordini.anno) ORDER BY ordini.numero_ordine ASC SEPARATOR ', ') AS ordini ,"
                + " GROUP_CONCAT(ordini.rs_cli SEPARATOR ', ') AS clienti "
                + "   FROM (SELECT mtra_ordini.*, "
                + "                  anag_anagrafica.ragione_sociale as rs_cli, "
                + "                  group_concat( DISTINCT  n_ordine SEPARATOR ',') as n_ordini_cli "
                + "                  FROM mtra_prese_consegne "
                + "                  LEFT JOIN mtra_ordini on mtra_prese_consegne.id_ordine=mtra_ordini.id_ordine "
                + "                    LEFT JOIN anag_anagrafica ON mtra_ordini.id_anagrafica=anag_anagrafica.idanagrafica "
                + "                  GROUP BY mtra_prese_consegne.id_ordine) as ordini , mtra_viaggi "
                + " LEFT JOIN anag_anagrafica ON mtra_viaggi.id_anagrafica=anag_anagrafica.idanagrafica "
                + " LEFT JOIN mtra_autisti ON mtra_viaggi.id_autista=mtra_autisti.id_autista "
                + " LEFT JOIN mtra_mezzi ON mtra_viaggi.id_mezzo=mtra_mezzi.id_macchina "
                + " LEFT JOIN mtra_mezzi as rimorchi ON mtra_viaggi.id_rimorchio=rimorchi.id_macchina "
                + " LEFT JOIN mtra_ordini_viaggi_rif on mtra_viaggi.id_viaggio=mtra_ordini_viaggi_rif.id_viaggio  " //per recuperare gli ordini nel viaggio
                + " ";
        query += " " + where + " and ordini.id_ordine=mtra_ordini_viaggi_rif.id_ordine ";
        query += " group by mtra_viaggi.id_viaggio " + order_by;
        try {
            ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
            while (res.next()) {
                Viaggio v = new Viaggio();
                v.setId(res.getInt("id_viaggio"));
                v.setId_autista(res.getInt("id_autista"));
                v.setId_trattore(res.getInt("id_mezzo"));
                v.setTarga_trattore(res.getString("targa"));
                v.setTarga_rimorchio(res.getString("targa_rimorchio"));
                v.setDescrizione_trattore(res.getString("descrizione_trattore"));
                v.setId_rimorchio(res.getInt("id_rimorchio"));
                v.setDescrizione(res.getString("descrizione"));
                v.setData_partenza(res.getString("data_partenza"));
                v.setData_arrivo(res.getString("data_arrivo"));
                v.setOra_arrivo(res.getString("ora_arrivo"));
                v.setOra_partenza(res.getString("ora_partenza"));
                v.setId_avettore(res.getInt("id_anagrafica"));
                v.setRag_soc_vettore(res.getString("ragione_sociale"));
                v.setCodice_vettore(res.getString("codice_vettore"));
                v.setDesc_breve(res.getString("desc_breve"));
                v.setAr(res.getString("andata_ritorno"));
                v.setKm_percorsi(res.getInt("km_percorsi"));
                v.setKm_a_vuoto(res.getInt("km_a_vuoto"));
                v.setCognome_autista(res.getString("cognome"));
                v.setNome_autista(res.getString("nome"));
                v.setConfermato(res.getInt("confermato"));
                v.setNumero_viaggio(res.getInt("numero_viaggio"));
                v.setAnno(res.getInt("anno"));
                v.setKm_tot(res.getDouble("km_tot"));
                v.setKm_partenza(res.getDouble("km_partenza"));
                v.setKm_arrivo(res.getDouble("km_arrivo"));
                v.setOrdini_in_viaggio(res.getString("ordini"));
                v.setClienti_in_viaggio(res.getString("clienti"));
                v.setN_ordini_clienti_in_viaggio(res.getString("n_ordini_cli"));

                v.setPrezzo(new Money(res.getDouble("prezzo")));
                v.setId_cdr_trattore(res.getInt("id_cdr_trattore"));
                // A trip with a carrier id is marked "V", and any other trip "P". getInt returns 0
                // for a NULL id_anagrafica, so a trip without a carrier gets "P".
                if (v.getId_avettore() != 0) {
                    v.setPv("V");
                } else {
                    v.setPv("P");
                }
                //Recupero tutte le righe(prese,consegna) che compongono il viaggio
                if (con_righe) {
                    // seleziona_dettagli runs once for each trip while the result set is still
                    // open, so it adds work to every row read.
                    v.seleziona_dettagli();
                }
                this.vettoreV.addElement(v);
            }
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        } catch (Exception e) {
            // Rows read before the failure are discarded, so callers get either the full list or
            // an empty one.
            vettoreV = new Vector();
            MyTrace.log.severe("Seleziona Viaggi non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.2", null);
        }
        return this.vettoreV.size();
    }

    /**
     * query is a complete statement from the caller and must return the columns id_viaggio,
     * data_partenza and data_arrivo; no other trip fields are filled.
     */
    public int caricamento_analitica(String query) {
        vettoreV = new Vector();
        try {
            ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
            while (res.next()) {
                Viaggio v = new Viaggio();
                v.setId(res.getInt("id_viaggio"));
                v.setData_partenza(res.getString("data_partenza"));
                v.setData_arrivo(res.getString("data_arrivo"));
                vettoreV.addElement(v);
            }
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        } catch (Exception e) {
            vettoreV = new Vector();
            MyTrace.log.severe("Seleziona Viaggi non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.2", null);
        }
        return vettoreV.size();
    }

    public int caricamento_da_ordine(String where, String order_by) {
        vettoreV = new Vector();
        double somma_km = 0;
        Money tot_in_fattura = new Money(BigDecimal.ZERO);
        // Each trip is joined to its orders through mtra_ordini_viaggi_rif, and
        // mtra_ordini_viaggi_righe is added by a comma join, so where must also link those rows to
        // the trip. SUM(DISTINCT km_percorsi) counts the trip's kilometres once despite the
        // repeated joined rows. importo_in_fattura adds every invoice row amount reached through
        // mo's lines.
        String query = "select mtra_viaggi.id_viaggio, SUM(DISTINCT mtra_viaggi.km_percorsi) as km_viaggio, SUM(documenti_attivi_righe.importo) as importo_in_fattura, mo.numero_ordine,mo.anno,  anag_anagrafica.ragione_sociale  "
                + " from mtra_viaggi "
                + "left join mtra_ordini_viaggi_rif on mtra_ordini_viaggi_rif.id_viaggio=mtra_viaggi.id_viaggio "
                + "left join mtra_ordini on mtra_ordini.id_ordine=mtra_ordini_viaggi_rif.id_ordine "
                + ",mtra_ordini_viaggi_righe  "
                + "left join documenti_attivi_righe on documenti_attivi_righe.iddocumenti_attivi_righe = mtra_ordini_viaggi_righe.id_riga_doc "
                + "left join mtra_ordini as mo on mo.id_ordine=mtra_ordini_viaggi_righe.id_ordine "
                + " LEFT JOIN anag_anagrafica ON mo.id_anagrafica=anag_anagrafica.idanagrafica ";

        query += " " + where;
        query += " GROUP BY mtra_viaggi.id_viaggio " + order_by;
        try {
            ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
            while (res.next()) {
                Viaggio v = new Viaggio();
                v.setId(res.getInt("id_viaggio"));
                v.setKm_percorsi(res.getDouble("km_viaggio"));
                v.setClienti_in_viaggio(res.getString("ragione_sociale"));  // Si segna un solo cliente ...l'ultimo che legge 
                //Ordini nel viaggio
                v.setOrdini_in_viaggio(res.getInt("numero_ordine") + "/" + res.getInt("anno"));

                //Calcolo il numero di KM totale percorsi dal viaggio (servirà a calcolare il importro in fattura a km
                somma_km += v.getKm_percorsi();
                // This value is overwritten on every row, so after the loop it holds the invoiced
                // amount read from the last trip row. The loop below splits that amount across all
                // the trips.
                tot_in_fattura = new Money(res.getDouble("importo_in_fattura"));
                vettoreV.add(v);

            }
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        } catch (Exception e) {
            vettoreV = new Vector();
            MyTrace.log.severe("Seleziona Viaggi non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.2", null);
        }
        // This loop runs after the catch, so after a failure the vector is empty and nothing is
        // computed.
        Iterator i = vettoreV.iterator();
        while (i.hasNext()) {
            Viaggio v = (Viaggio) i.next();
            // Calcolo il fatturato a km (cè il rischio di restituire zero in caso di km percorsi =0. Pazienza
            if (somma_km != 0) {
                // Each trip gets a share in proportion to its kilometres. With 900 invoiced and
                // trips of 100 and 200 km, somma_km is 300, so the shares are 900*100/300 = 300
                // and 900*200/300 = 600.
                v.setFatturato(tot_in_fattura.times(v.getKm_percorsi()).div(somma_km));
            } else {
                // With no kilometres at all the division is skipped and every share is zero.
                v.setFatturato(new Money(BigDecimal.ZERO));
            }
            // Every trip also stores the same total and kilometre sum that the split used.
            v.setTot_ordine_fattura(tot_in_fattura);
            v.setTot_km_ordine(somma_km);
        }
        return vettoreV.size();
    }
}
