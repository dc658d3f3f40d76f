/*
 * Builds the shared warehouse test data in its constructor: it starts the test program, then
 * inserts a group, a unit of measure and a 22% VAT rate, each with a generated code, and keeps
 * their ids and codes in public fields. pulisci undoes this, first removing every item of the
 * group with its movements, prices, stock rows and bill-of-materials links, then the three records
 * themselves.
 */
package magazzino;

import tellebex.DbProva;
import tellebex.ProgrammaDiProva;

/** Dati di prova del magazzino (gruppo, unita' di misura, aliquota) sul database locale. */
public class DbMagazzino {

    public int id_gruppo, id_um, id_aliquota;
    public String gruppo, um, aliquota;

    public DbMagazzino() throws Exception {
        // The program is started before any database call below.
        ProgrammaDiProva.avvia();
        gruppo = DbProva.codice("G", 6);
        um = DbProva.codice("U", 6);
        aliquota = DbProva.codice("A", 6);
        id_gruppo = DbProva.esegui("INSERT INTO mmag_gruppi (nome,descrizione) VALUES (?,?)", gruppo, "gruppo di prova");
        id_um = DbProva.esegui("INSERT INTO conf_unita_di_misura (codice,descrizione,abilita) VALUES (?,?,1)", um, "pezzi");
        id_aliquota = DbProva.esegui("INSERT INTO conf_aliquote_iva (codice,descrizione,aliquota) VALUES (?,?,22)", aliquota, "iva 22");
    }

    /** Toglie gli articoli del gruppo di prova con i loro movimenti, prezzi e componenti. */
    public void pulisci() throws Exception {
        // Subquery selecting every item of the test group, reused by each delete below.
        String art = "(SELECT id FROM mmag_articoli WHERE id_gruppo=" + id_gruppo + ")";
        DbProva.esegui("DELETE FROM mmag_movimenti WHERE id_articolo IN " + art);
        DbProva.esegui("DELETE FROM mmag_listino WHERE id_articolo IN " + art);
        DbProva.esegui("DELETE FROM mmag_magazzino WHERE id_articolo IN " + art);
        // Bill-of-materials rows are removed whether the item is the assembled one or the
        // component.
        DbProva.esegui("DELETE FROM mmag_componenti_db WHERE id_articolo_out IN " + art + " OR id_articolo_in IN " + art);
        // Items go only after every row that references them.
        DbProva.esegui("DELETE FROM mmag_articoli WHERE id_gruppo=?", id_gruppo);
        DbProva.esegui("DELETE FROM mmag_gruppi WHERE id=?", id_gruppo);
        DbProva.esegui("DELETE FROM conf_unita_di_misura WHERE id=?", id_um);
        DbProva.esegui("DELETE FROM conf_aliquote_iva WHERE idAliquota=?", id_aliquota);
    }
}
