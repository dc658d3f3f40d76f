/*
 * Builds the data for sales-invoice and customer-receipt tests after starting the program. It
 * inserts a 22% VAT rate, revenue, output VAT, customer and bank accounts, and a sales VAT
 * register. It adds a causal template and a causal for invoices and another pair for receipts, a
 * payment term in two rates, and a customer tied to its account and term. Each esegui result is
 * kept as the id of the row just inserted, and each code comes from DbProva.codice with its own
 * prefix. pulisci deletes by those ids, so it must follow crea on the same object.
 */
package tellebex.primanota;

import static tellebex.DbProva.codice;
import static tellebex.DbProva.esegui;

import tellebex.ProgrammaDiProva;

/**
 * Il programma avviato come prima del menu (ProgrammaDiProva), con i dati di prova di una fattura
 * di vendita: aliquota 22, conti, registro IVA, causali di vendita e di incasso con i
 * loro modelli, cliente e trattamento economico in due rate a 30 e 60 giorni.
 */
public class DbPrimaNota {

    /**
     * Codes the tests type into the windows.
     */
    public String cod_aliquota, cod_ricavi, cod_iva, cod_cliente_conto, cod_registro, cod_cc, cod_cliente, cod_te, cod_banca, cod_inc;
    /**
     * Row ids the tests use to check stored rows and that pulisci uses to delete them.
     */
    public int id_aliquota, id_ricavi, id_iva, id_conto_cliente, id_registro_iva, id_cc, id_cliente, id_te, id_banca, id_inc, id_mod_fv, id_mod_inc;

    public void crea() throws Exception {
        ProgrammaDiProva.avvia();
        cod_aliquota = codice("V", 5);
        // Rate 22 with indetraibilita 0, so an imponibile of 1000 gives 220 of VAT.
        id_aliquota = esegui("INSERT INTO conf_aliquote_iva (codice,descrizione,aliquota,indetraibilita) VALUES (?,'Iva 22 prova',22,0)", cod_aliquota);
        cod_ricavi = codice("0601T", 6);
        id_ricavi = esegui("INSERT INTO pc_conti_5 (cdconto,descrizione,cdmastro4,sezionebilancio,tipoconto) VALUES (?,'Ricavi prova','06010101','E',2)", cod_ricavi);
        cod_iva = codice("0405T", 6);
        id_iva = esegui("INSERT INTO pc_conti_5 (cdconto,descrizione,cdmastro4,sezionebilancio,tipoconto) VALUES (?,'Iva vendite prova','0405001','P',1)", cod_iva);
        cod_cliente_conto = codice("0203T", 6);
        id_conto_cliente = esegui("INSERT INTO pc_conti_5 (cdconto,descrizione,cdmastro4,sezionebilancio,tipoconto) VALUES (?,'Clienti prova','0203001','P',1)", cod_cliente_conto);
        cod_registro = codice("RV", 4);
        id_registro_iva = esegui("INSERT INTO conf_registri_iva (codice,descrizione,tipo) VALUES (?,'Vendite prova','V')", cod_registro);
        // modelli: fattura di vendita (crea partita cliente in dare e righe IVA), incasso (partite di saldo)
        id_mod_fv = esegui("INSERT INTO conf_modello_causale_contabile (tipo_causale,protocollo_gestito,segno_partita,partita_cf,tipo_partita,crea_iva,crea_partite) VALUES ('Vendite prova',1,1,'C','A',1,1)");
        // The invoice template above has segno_partita 1, partita_cf C and creates VAT rows and
        // partite; tests read its customer partita back with segno 1. This receipt template has
        // segno_partita 2 and tipo_partita S, the settling side.
        id_mod_inc = esegui("INSERT INTO conf_modello_causale_contabile (tipo_causale,segno_partita,partita_cf,tipo_partita,crea_partite,visualizza_partite) VALUES ('Incassi prova',2,'C','S',1,1)");
        cod_cc = codice("FV", 5);
        // The invoice causal ties together its template, the VAT register and the output VAT
        // account.
        id_cc = esegui("INSERT INTO conf_causale_contabile (codice,descrizione,riferimento,id_modelli_cc,id_registro_iva,id_conto_iva) VALUES (?,'Fattura vendita prova','C',?,?,?)",
                cod_cc, id_mod_fv, id_registro_iva, id_iva);
        // Revenue goes in avere (segno 2), like the VAT row below; the customer partita in dare
        // balances both.
        esegui("INSERT INTO conf_cc_righe (conto,segno,id_cc) VALUES (?,2,?)", cod_ricavi, id_cc);
        esegui("INSERT INTO conf_cc_iva (id_aliquota,conto,segno,id_cc) VALUES (?,?,2,?)", id_aliquota, cod_iva, id_cc);
        cod_banca = codice("0102T", 6);
        id_banca = esegui("INSERT INTO pc_conti_5 (cdconto,descrizione,cdmastro4,sezionebilancio,tipoconto) VALUES (?,'Banca prova','01020101','P',1)", cod_banca);
        // incasso clienti: partite di saldo, banca in dare
        cod_inc = codice("IN", 5);
        id_inc = esegui("INSERT INTO conf_causale_contabile (codice,descrizione,riferimento,id_modelli_cc) VALUES (?,'Incasso prova','C',?)", cod_inc, id_mod_inc);
        // The bank row has segno 1, in dare, against the settled customer partite.
        esegui("INSERT INTO conf_cc_righe (conto,segno,id_cc) VALUES (?,1,?)", cod_banca, id_inc);
        cod_te = codice("T", 5);
        // The term starts from the invoice date. The two rows below give 50% at 30 days and 50% at
        // 60 days, so a 1000 + 220 invoice splits into 720 and 500, with the first rate carrying
        // all the VAT.
        id_te = esegui("INSERT INTO conf_trattamento_economico (codice,descrizione,partenza,rate) VALUES (?,'30/60 prova','Data Fattura',2)", cod_te);
        esegui("INSERT INTO conf_rate (giorni,percentuale,idtrattamento_economico) VALUES (30,50,?)", id_te);
        esegui("INSERT INTO conf_rate (giorni,percentuale,idtrattamento_economico) VALUES (60,50,?)", id_te);
        // Empty prefix: the tests type this code after a leading C.
        cod_cliente = codice("", 6);
        id_cliente = esegui("INSERT INTO anag_anagrafica (tipo_anag,ragione_sociale,codice,id_conto_appartenenza,id_trattamento_economico) VALUES ('C','Cliente prova',?,?,?)",
                cod_cliente, id_conto_cliente, id_te);
    }

    /** Cancella le registrazioni della causale di prova e i dati di prova. */
    public void pulisci() throws Exception {
        // Subquery for the registrations of the two test causals, evaluated again inside each
        // delete. The registro rows go last so every earlier statement can still find them.
        String reg = "SELECT idregistro FROM registro WHERE id_causale_contabile IN (" + id_cc + "," + id_inc + ")";
        // Rows that reference scadenziario and partite are removed before those tables.
        // partite_rif is cleared on both its id_pc and id_ps sides.
        esegui("DELETE FROM scadenze_partite_rif WHERE id_scadenza IN (SELECT idscadenziario FROM scadenziario WHERE id_registro IN (" + reg + "))");
        esegui("DELETE FROM scadenziario WHERE id_registro IN (" + reg + ")");
        esegui("DELETE FROM partite_rif WHERE id_pc IN (SELECT idpartite FROM partite WHERE id_registro IN (" + reg + "))");
        esegui("DELETE FROM partite_rif WHERE id_ps IN (SELECT idpartite FROM partite WHERE id_registro IN (" + reg + "))");
        esegui("DELETE FROM partite WHERE id_registro IN (" + reg + ")");
        esegui("DELETE FROM registro_iva WHERE id_registro IN (" + reg + ")");
        // Analytic rows point at gestione only through tabella_origine and id_tabella_origine, so
        // they are matched by gestione id before gestione is emptied.
        esegui("DELETE FROM ctrl_analitica WHERE tabella_origine='gestione' AND id_tabella_origine IN (SELECT idgestione FROM gestione WHERE id_registro IN (" + reg + "))");
        esegui("DELETE FROM gestione WHERE id_registro IN (" + reg + ")");
        esegui("DELETE FROM registro WHERE id_causale_contabile IN (?,?)", id_cc, id_inc);
        // Configuration rows are removed in the reverse order of crea: causal lines and VAT lines,
        // causals, templates, register, rates, term, customer, accounts, VAT rate.
        esegui("DELETE FROM conf_cc_righe WHERE id_cc IN (?,?)", id_cc, id_inc);
        esegui("DELETE FROM conf_cc_iva WHERE id_cc=?", id_cc);
        esegui("DELETE FROM conf_causale_contabile WHERE idCausale_contabile IN (?,?)", id_cc, id_inc);
        esegui("DELETE FROM conf_modello_causale_contabile WHERE id IN (?,?)", id_mod_fv, id_mod_inc);
        esegui("DELETE FROM conf_registri_iva WHERE idconf_registri_iva=?", id_registro_iva);
        esegui("DELETE FROM conf_rate WHERE idtrattamento_economico=?", id_te);
        esegui("DELETE FROM conf_trattamento_economico WHERE idtrattamento_economico=?", id_te);
        esegui("DELETE FROM anag_anagrafica WHERE idanagrafica=?", id_cliente);
        esegui("DELETE FROM pc_conti_5 WHERE idconto5 IN (?,?,?,?)", id_ricavi, id_iva, id_conto_cliente, id_banca);
        esegui("DELETE FROM conf_aliquote_iva WHERE idAliquota=?", id_aliquota);
        // Clears every lock on registro, not only the ones the tests left.
        esegui("DELETE FROM sys_lock_record WHERE nometabella='registro'");
    }
}
