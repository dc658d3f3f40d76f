/*
 * Shared fixture for the fleet maintenance tests. prepara starts the program through
 * ProgrammaDiProva and inserts two vehicles, a supplier, a unit of measure, a group, two articles
 * and a DDT with warehouse lines, storing their keys in public fields for the tests. pulisci
 * deletes in an order that removes referencing rows first. The static helpers delegate to DbProva,
 * so other test packages can reach the same helpers through this class.
 */
package lorbelor.manutenzioni;

import tellebex.DbProva;
import tellebex.ProgrammaDiProva;

/**
 * Il programma avviato come prima del menu (ProgrammaDiProva) e i dati di prova della flotta: due
 * mezzi, un fornitore, un gruppo e due articoli di manutenzione, un DDT di carico.
 */
public class DbFlotta {

    /**
     * Keys of the inserted rows, filled by prepara and read by tests and by pulisci. They stay 0
     * until prepara has run.
     */
    public int id_mezzo, id_mezzo2, id_fornitore, id_um, id_gruppo, id_art1, id_art2, id_ddi;
    /**
     * Generated codes and plates. targa, targa2, art1 and art2 come from the one-argument codice,
     * which uses a length of 6; codice_fornitore comes from DbProva.codice with length 5.
     */
    public String targa, targa2, codice_fornitore, art1, art2;

    /** Il programma avviato come prima del menu: configurazioni, database e login dell'operatore. */
    public static void apri() {
        ProgrammaDiProva.avvia();
    }

    // usati anche dai test di lorbelor.report_*: stessi aiuti di DbProva
    public static int esegui(String sql, Object... valori) throws Exception {
        return DbProva.esegui(sql, valori);
    }

    public static Object valore(String sql, Object... valori) throws Exception {
        return DbProva.valore(sql, valori);
    }

    public static double numero(String sql, Object... valori) throws Exception {
        return DbProva.numero(sql, valori);
    }

    /**
     * Fixes the length at 6 for every code built through this helper.
     */
    public static String codice(String prefisso) {
        return DbProva.codice(prefisso, 6);
    }

    /** Mezzi, fornitore, articoli e un DDT che carica 4 pezzi del primo articolo e 2 del secondo. */
    public void prepara() throws Exception {
        // Starts the program first, so the inserts below have a database.
        apri();
        targa = codice("T");
        targa2 = codice("S");
        id_mezzo = esegui("INSERT INTO mtra_mezzi(descrizione,trattore_semirimorchio,targa,modello) VALUES(?,?,?,?)", "Trattore prova", "T", targa, "Modello T");
        id_mezzo2 = esegui("INSERT INTO mtra_mezzi(descrizione,trattore_semirimorchio,targa,modello) VALUES(?,?,?,?)", "Rimorchio prova", "S", targa2, "Modello S");
        // Calls DbProva.codice with length 5 directly, unlike the other codes here.
        codice_fornitore = DbProva.codice("8", 5);
        id_fornitore = esegui("INSERT INTO anag_anagrafica(tipo_anag,ragione_sociale,codice) VALUES('F',?,?)", "Officina prova " + codice_fornitore, codice_fornitore);
        id_um = esegui("INSERT INTO conf_unita_di_misura(codice,descrizione) VALUES(?,?)", codice("U"), "pezzi");
        id_gruppo = esegui("INSERT INTO mtra_man_gruppi(nome,descrizione,id_conto) VALUES(?,?,0)", codice("G"), "gruppo prova");
        art1 = codice("A");
        art2 = codice("B");
        id_art1 = esegui("INSERT INTO mtra_man_articoli(codice_articolo,id_gruppo,descrizione,id_unita_di_misura,ultimo_costo_di_acquisto,note) VALUES(?,?,?,?,?,'')",
                art1, id_gruppo, "Filtro olio", id_um, "12.50");
        id_art2 = esegui("INSERT INTO mtra_man_articoli(codice_articolo,id_gruppo,descrizione,id_unita_di_misura,ultimo_costo_di_acquisto,note) VALUES(?,?,?,?,?,'')",
                art2, id_gruppo, "Filtro aria", id_um, "30.00");
        // The DDT belongs to the fixture supplier, so pulisci can delete it and any DDT a test
        // adds for that supplier.
        id_ddi = esegui("INSERT INTO mtra_man_ddi(numero_ddt,anno_ddt,data_ddt,numero_fattura,descrizione,id_anagrafica) VALUES(?,2026,'2026-03-01','',?,?)",
                codice("D"), "ricambi", id_fornitore);
        // Warehouse lines: 4 of the first article and 2 of the second, each at the article's own
        // last cost.
        esegui("INSERT INTO mtra_man_magazzino(id_articolo,quantita_in_magazzino,data_acquisto,costo_di_acquisto,id_ddi) VALUES(?,4,'2026-03-01',12.50,?)", id_art1, id_ddi);
        esegui("INSERT INTO mtra_man_magazzino(id_articolo,quantita_in_magazzino,data_acquisto,costo_di_acquisto,id_ddi) VALUES(?,2,'2026-03-01',30.00,?)", id_art2, id_ddi);
    }

    public void pulisci() throws Exception {
        // Warehouse rows go first, since they point at the articles and the DDTs deleted further
        // down.
        esegui("DELETE FROM mtra_man_magazzino WHERE id_articolo IN (?,?)", id_art1, id_art2);
        esegui("DELETE FROM mtra_manutenzioni WHERE id_mezzo IN (?,?)", id_mezzo, id_mezzo2);
        esegui("DELETE FROM mtra_man_ddi WHERE id_anagrafica=?", id_fornitore);
        // Deleting by group also removes any article a test saved in the fixture group.
        esegui("DELETE FROM mtra_man_articoli WHERE id_gruppo=?", id_gruppo);
        esegui("DELETE FROM mtra_man_gruppi WHERE id=?", id_gruppo);
        esegui("DELETE FROM conf_unita_di_misura WHERE id=?", id_um);
        esegui("DELETE FROM anag_anagrafica WHERE idanagrafica=?", id_fornitore);
        // Vehicles go last, after the maintenance rows that refer to them.
        esegui("DELETE FROM mtra_mezzi WHERE id_macchina IN (?,?)", id_mezzo, id_mezzo2);
    }
}
