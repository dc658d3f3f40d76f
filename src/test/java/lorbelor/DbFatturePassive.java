/*
 * Builds purchase-invoice test data on top of DbPrimaNota and points a configuration key at its
 * causale. crea must run before pulisci. pulisci restores the key first, then deletes the
 * registrations made with the causale and their dependent rows, then its own data in reverse order
 * of creation, then the DbPrimaNota data.
 */
package lorbelor;

import static tellebex.DbProva.codice;
import static tellebex.DbProva.esegui;

import tellebex.configurazioni.Configurazioni;
import tellebex.primanota.DbPrimaNota;

/**
 * Dati di prova di una fattura passiva dei trasporti sopra quelli di DbPrimaNota (aliquota,
 * conto IVA, trattamento economico): modello e registro IVA di acquisto, la causale messa sotto la
 * chiave di configurazione data, un conto di costo e il fornitore con quel costo come contropartita.
 */
public class DbFatturePassive {

    public DbPrimaNota pn = new DbPrimaNota();
    public String chiave, valore_chiave, cod_cc, cod_fornitore, cod_costi;
    /**
     * Ids of the rows crea inserts, as returned by esegui; pulisci uses them.
     */
    public int id_mod, id_reg, id_cc, id_costi, id_conto_for, id_fornitore;

    public void crea(String chiave_causale) throws Exception {
        // Runs first because the causale uses pn.id_iva and the supplier uses pn.id_te.
        pn.crea();
        id_mod = esegui("INSERT INTO conf_modello_causale_contabile (tipo_causale,protocollo_gestito,segno_partita,partita_cf,tipo_partita,crea_iva,crea_partite,id_numerazione_documenti) VALUES ('Acquisti trasporti prova',1,2,'F','A',1,1,1)");
        id_reg = esegui("INSERT INTO conf_registri_iva (codice,descrizione,tipo) VALUES (?,'Acquisti prova','A')", codice("RA", 4));
        cod_cc = codice("FP", 5);
        id_cc = esegui("INSERT INTO conf_causale_contabile (codice,descrizione,riferimento,id_modelli_cc,id_registro_iva,id_conto_iva) VALUES (?,'Fattura passiva prova','F',?,?,?)", cod_cc, id_mod, id_reg, pn.id_iva);
        chiave = chiave_causale;
        // The old value is kept so that pulisci can put it back after the key has been pointed at
        // cod_cc.
        valore_chiave = Configurazioni.hm.get(chiave);
        Configurazioni.hm.put(chiave, cod_cc);
        cod_costi = codice("0701T", 6);
        id_costi = esegui("INSERT INTO pc_conti_5 (cdconto,descrizione,cdmastro4,sezionebilancio,tipoconto) VALUES (?,'Costi trasporti prova','07010101','E',2)", cod_costi);
        id_conto_for = esegui("INSERT INTO pc_conti_5 (cdconto,descrizione,cdmastro4,sezionebilancio,tipoconto) VALUES (?,'Fornitori prova','0402001','P',1)", codice("0402T", 6));
        cod_fornitore = codice("", 6);
        // The supplier's usual counterpart is the cost account just created, and its own account
        // is the supplier account.
        id_fornitore = esegui("INSERT INTO anag_anagrafica (tipo_anag,ragione_sociale,codice,id_conto_appartenenza,id_trattamento_economico,id_contropartita_abituale) VALUES ('F','Fornitore trasporti prova',?,?,?,?)",
                cod_fornitore, id_conto_for, pn.id_te, id_costi);
    }

    /** Le registrazioni della causale di prova, poi i dati di prova; rimette la chiave di configurazione. */
    public void pulisci() throws Exception {
        Configurazioni.hm.put(chiave, valore_chiave);
        // Subquery text for the registrations made with this causale, shared by the deletes of
        // their dependent rows, which run before the registrations themselves.
        String reg = "SELECT idregistro FROM registro WHERE id_causale_contabile=" + id_cc;
        esegui("DELETE FROM scadenziario WHERE id_registro IN (" + reg + ")");
        esegui("DELETE FROM partite WHERE id_registro IN (" + reg + ")");
        esegui("DELETE FROM registro_iva WHERE id_registro IN (" + reg + ")");
        esegui("DELETE FROM gestione WHERE id_registro IN (" + reg + ")");
        esegui("DELETE FROM registro WHERE id_causale_contabile=?", id_cc);
        // Master data comes next, after the registrations that refer to it.
        esegui("DELETE FROM anag_anagrafica WHERE idanagrafica=?", id_fornitore);
        esegui("DELETE FROM pc_conti_5 WHERE idconto5 IN (?,?)", id_costi, id_conto_for);
        esegui("DELETE FROM conf_causale_contabile WHERE idCausale_contabile=?", id_cc);
        esegui("DELETE FROM conf_registri_iva WHERE idconf_registri_iva=?", id_reg);
        esegui("DELETE FROM conf_modello_causale_contabile WHERE id=?", id_mod);
        // The DbPrimaNota rows go last, since the causale and the supplier above referred to them.
        pn.pulisci();
    }
}
