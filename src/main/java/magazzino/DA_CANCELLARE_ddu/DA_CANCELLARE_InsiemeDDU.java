/*
 * Loads DDU records with a single query that joins each mmag_ddu row to its customer record, its
 * accounting registration and the active invoice matching that registration. Each result row
 * becomes a DA_CANCELLARE_DDU. Credit-note rows ("NC") that have a registration also get a
 * Registrazione filled from the registro columns. FA and FAR rows with a matching invoice get a
 * DA_CANCELLARE_FatturaAttiva. The results go into the public vettoreDDU list, which is replaced
 * on every call, and their count is returned.
 */
package magazzino.DA_CANCELLARE_ddu;

import tellebex.DA_CANCELLARE_fatturazione.DA_CANCELLARE_FatturaAttiva;
import tellebex.configurazioni.Configurazioni;
import tellebex.primanota.Registrazione;

import java.sql.ResultSet;
import java.util.ArrayList;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.MyTrace;

/**
 * <h2>Classe contenitore di n DDU</h2>
 *
 */
public class DA_CANCELLARE_InsiemeDDU {

    public ArrayList<DA_CANCELLARE_DDU> vettoreDDU;
    int colCount;
    /** Intestazione della tabella */
    public String[] headers;
    FunzioniDate fda = new FunzioniDate();
    Funzioni f = new Funzioni();

    /**
     * Costruttore di default
     */
    public DA_CANCELLARE_InsiemeDDU() {
        vettoreDDU = new ArrayList();
    }

    /**
     * Recupera la lista di ddt
     * @param where la parte condizionale della query
     * @param order_by l'ordinamento da attribuire
     * @return il numero di ddt caricati
     */
    public int caricamento(String where, String order_by) {
        // Resetting first means a failed or empty load leaves no rows from a previous call.
        vettoreDDU = new ArrayList();
        // Every join is a LEFT JOIN, so each mmag_ddu row passing the filter is returned even
        // without a customer, registration or invoice. Invoices are matched on the registration's
        // num_doc, anno_prot and accounting causal, so a row with no registration gets no invoice
        // columns. data_per_ordinamento takes the invoice emission date. If that is the zero date
        // '0000-00-00', it falls back to the DDT date, and to the registration's data_doc when the
        // DDT date is also zero.
        String query = "SELECT "
                + "mmag_ddu.id as id_ddu, "
                + "mmag_ddu.numero_ddt, "
                + "mmag_ddu.anno_ddt, "
                + "mmag_ddu.data_ddt, "
                + "mmag_ddu.descrizione, "
                + "mmag_ddu.destinazione, "
                + "mmag_ddu.id_registro, "
                + "mmag_ddu.id_anagrafica, "
                + "mmag_ddu.tipo_ddu, "
                + "anag_anagrafica.ragione_sociale, "
                + "anag_anagrafica.tipo_anag, "
                + "anag_anagrafica.codice as codice_cf, "
                + "registro.*,"//ora recupero  i dati della registrazione completi
                + " fatture_attive.codifica as codifica_fattura, "
                + " fatture_attive.numero as numero_fattura, "
                + " fatture_attive.anno as anno_fattura, "
                + " fatture_attive.data_emissione as data_fattura, "
                + " fatture_attive.totale_a_pagare, "
                + " fatture_attive.id_fa_tipi, "
                + " IF( fatture_attive.data_emissione = '0000-00-00', "
                + " IF ( data_ddt = '0000-00-00',registro.data_doc , data_ddt ) " //ora controllo se la data ddt è = 0000-00-00 e 
                + // nel caso prendo quella della registrazione
                ",fatture_attive.data_emissione) as data_per_ordinamento " //altrimenti prendo quella della fattura emessa
                + " FROM mmag_ddu "
                + " LEFT JOIN anag_anagrafica ON mmag_ddu.id_anagrafica = anag_anagrafica.idanagrafica "
                + " LEFT JOIN registro ON mmag_ddu.id_registro = registro.idRegistro "
                + " LEFT JOIN fatture_attive ON (registro.num_doc=fatture_attive.numero "   //sulla registrazione
                + "   AND registro.anno_prot=fatture_attive.anno "     //sulla registrazione
                + "   AND registro.id_causale_contabile=fatture_attive.id_causale_contabile) "; //sulla registrazione


        // where and order_by are appended verbatim after a space. Callers pass complete clauses
        // including the WHERE and ORDER BY keywords, or empty strings to omit them.
        query += " " + where;
        query += " " + order_by;
        try {
            ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
            while (res.next()) {
                DA_CANCELLARE_DDU ddu = new DA_CANCELLARE_DDU();
                ddu.setId(res.getInt("id_ddu"));
                ddu.setN_doc(res.getString("numero_ddt"));
                ddu.setAnno_doc(res.getInt("anno_ddt"));
                ddu.setData_doc(res.getString("data_ddt"));
                ddu.setDescrizione(res.getString("descrizione"));
                ddu.setDestinazione(res.getString("destinazione"));
                ddu.setId_anagrafica(res.getInt("id_anagrafica"));
                ddu.setRagione_sociale(res.getString("ragione_sociale"));
                // The stored code is the anagrafica type directly followed by its code, with no
                // separator.
                ddu.setCodice_cf(res.getString("tipo_anag") + res.getString("codice_cf"));
                ddu.setId_registro(res.getInt("id_registro"));
                ddu.setTipo_ddu(res.getString("tipo_ddu"));
                //Note di credito
                if (ddu.getTipo_ddu().equals("NC") && ddu.getId_registro() != 0) {
                    //recupero la registrazione
                    ddu.setRegistrazioneNC(new Registrazione());
                    // This branch runs only for NC rows with a non-zero id_registro. The
                    // registration fields come from the registro.* columns of the same row, so no
                    // second query is needed.
                    ddu.getRegistrazioneNC().setIdregistro(res.getInt("id_registro"));
                    ddu.getRegistrazioneNC().setId_anagrafica(res.getInt("id_anagrafica"));
                    ddu.getRegistrazioneNC().setTipo_cf(res.getString("tipo_cf"));
                    ddu.getRegistrazioneNC().setNum_reg(res.getInt("num_reg"));
                    ddu.getRegistrazioneNC().setData_reg(res.getString("data_reg"));
                    ddu.getRegistrazioneNC().setAnno_reg(res.getInt("anno_reg"));
                    ddu.getRegistrazioneNC().setId_causale_contabile(res.getInt("id_causale_contabile"));
                    ddu.getRegistrazioneNC().setNum_doc(res.getString("num_doc"));
                    ddu.getRegistrazioneNC().setData_doc(res.getString("data_doc"));
                    ddu.getRegistrazioneNC().setAnno_prot(res.getInt("anno_prot"));
                    ddu.getRegistrazioneNC().setImporto_doc(new Money(res.getDouble("importo_doc")));
                    ddu.getRegistrazioneNC().setNote(res.getString("note"));
                    ddu.getRegistrazioneNC().setId_registro_iva(res.getInt("id_conf_registri_iva"));
                    ddu.getRegistrazioneNC().setIban_cf(res.getString("iban_cf"));
                    ddu.getRegistrazioneNC().setId_trattamento_economico(res.getInt("id_conf_trattamento_economico"));
                    ddu.getRegistrazioneNC().setIva_proporzionale(res.getInt("iva_prporzionale"));
                    ddu.getRegistrazioneNC().setId_banca_appoggio(res.getInt("id_banca_appoggio"));
                }
                //Fattura Attiva
                int numero_fattura = res.getInt("numero_fattura");
                // When the LEFT JOIN finds no invoice, getInt returns 0 for SQL NULL. A zero
                // numero_fattura therefore means no invoice, and fa stays unset.
                if ((ddu.getTipo_ddu().equals("FA") || ddu.getTipo_ddu().equals("FAR")) && numero_fattura != 0) {
                    //recupero la fattura (se presente)
                    ddu.setFa(new DA_CANCELLARE_FatturaAttiva());
                    ddu.getFa().setNumero(numero_fattura);
                    ddu.getFa().setAnno(res.getInt("anno_fattura"));
                    ddu.getFa().setCodifica(res.getString("codifica_fattura"));
                    ddu.getFa().setData_emissione(res.getString("data_fattura"));
                    ddu.getFa().setTot_a_pagare(new Money(res.getDouble("totale_a_pagare")));
                    ddu.getFa().setId_fa_tipi(res.getInt("id_fa_tipi"));
                }
                // Every row is added whatever its type; only the attached objects depend on it.
                vettoreDDU.add(ddu);
            }
            //chiudo il resultset
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        } catch (Exception e) {//niente da fare tanto ritorna la tabella vuota
            // Any failure, in the query or while reading a row, discards the rows read so far, so
            // the caller gets 0. The error is logged, emailed through Funzioni and passed to the
            // central handler with code "4.2".
            vettoreDDU = new ArrayList();
            MyTrace.log.severe("Seleziona DDU non riuscito");

            f.inviaBugPerEmail(e);
            f.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.2", null);
        }
        // The count equals the size of vettoreDDU, which callers then read for the records
        // themselves.
        return vettoreDDU.size();
    }
}
