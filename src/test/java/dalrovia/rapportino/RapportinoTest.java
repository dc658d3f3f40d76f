/*
 * Checks a Rapportino, a produzione record extended with the weather and a description of the
 * works, together with the hours of staff and vehicles on a commessa. prepara inserts the commessa
 * that every row hangs from, and pulisci removes everything by its id. The first test saves,
 * reloads, deletes the staff hours and changes the vehicle hours. The second removes a staff row
 * in MyRapportino, cancels and saves, and expects the row still stored.
 */
package dalrovia.rapportino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tellebex.ProgrammaDiProva.bottone;
import static tellebex.ProgrammaDiProva.premi;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import tellebex.DbProva;
import tellebex.ProgrammaDiProva;
import tellebex.commesse.Commessa;
import tellebex.ore_impiego_mezzi.InsiemeOreMezzi;
import tellebex.ore_impiego_mezzi.OreMezzi;
import tellebex.ore_impiego_personale.InsiemeOrePersonale;
import tellebex.ore_impiego_personale.OrePersonale;
import utils.Quantita;

/** Rapportino salvato come lo salva MyRapportino: produzione del giorno, ore del personale e dei mezzi. */
public class RapportinoTest {

    String descrizione;
    int id_commessa;
    /**
     * Fixed ids, written into the hour rows as they are; nothing here inserts matching people or
     * vehicles.
     */
    static final int DIPENDENTE = 990001, MEZZO = 990002;

    @Before
    public void prepara() {
        ProgrammaDiProva.avvia();
        descrizione = DbProva.codice("COMMESSA RAPP ", 6);
        Commessa c = new Commessa();
        c.setDescrizione_breve(descrizione);
        c.setDescrizione("");
        c.setNote("");
        c.setData_apertura("2026-01-10");
        c.setAnno(2026);
        assertTrue(c.inserisci(true));
        id_commessa = c.getId();
    }

    @After
    public void pulisci() throws Exception {
        // edil_rapportini rows are reached only through produzione, so they go first; the commessa
        // goes last.
        DbProva.esegui("DELETE edil_rapportini FROM edil_rapportini JOIN produzione ON edil_rapportini.id_produzione=produzione.idProduzione WHERE produzione.id_commessa=?", id_commessa);
        DbProva.esegui("DELETE FROM produzione WHERE id_commessa=?", id_commessa);
        DbProva.esegui("DELETE FROM ore_impiego_personale WHERE id_commessa=?", id_commessa);
        DbProva.esegui("DELETE FROM ore_impiego_mezzi WHERE id_commessa=?", id_commessa);
        DbProva.esegui("DELETE FROM commesse WHERE idCommessa=?", id_commessa);
    }

    /**
     * Date, commessa, description and note live on the wrapped produzione, while the weather and
     * the works live on the rapportino; both hour sets start empty.
     */
    private Rapportino nuovo(String data) {
        Rapportino r = new Rapportino();
        r.getRapportino_come_produzione().setData(data);
        r.getRapportino_come_produzione().setIdCommessa(id_commessa);
        r.getRapportino_come_produzione().setDescrizione("Getto solaio");
        r.getRapportino_come_produzione().setNote("");
        r.setMeteo("Sereno");
        r.setDescrizione_lavori("Getto del solaio del primo piano");
        r.setInsieme_ore_personale(new InsiemeOrePersonale());
        r.setInsieme_ore_mezzi(new InsiemeOreMezzi());
        return r;
    }

    /**
     * Expects exactly one rapportino on the commessa, so each test inserts just one.
     * seleziona_dettagli loads the hour rows.
     */
    private Rapportino carica() {
        InsiemeRapportini ir = new InsiemeRapportini();
        ir.caricamento(" WHERE produzione.id_commessa=" + id_commessa, "");
        assertEquals(1, ir.vettoreR.size());
        Rapportino r = ir.vettoreR.get(0);
        r.seleziona_dettagli();
        return r;
    }

    @Test
    public void inserisciRileggiModifica() {
        Rapportino r = nuovo("2026-02-03");
        OrePersonale op = new OrePersonale();
        op.setId_anag_personale(DIPENDENTE);
        op.setNumero_ore(new Quantita(new BigDecimal("8")));
        op.setTipo_ore(0);
        r.getInsieme_ore_personale().vettoreOrePersonale.add(op);
        OreMezzi om = new OreMezzi();
        om.setId_anag_mezzi(MEZZO);
        om.setNumero_ore(new Quantita(new BigDecimal("4")));
        r.getInsieme_ore_mezzi().vettoreOreMezzi.add(om);
        assertTrue(r.inserisci(true));

        Rapportino letto = carica();
        assertEquals("Sereno", letto.getMeteo());
        assertEquals("2026-02-03", letto.getRapportino_come_produzione().getData());
        assertEquals(1, letto.getInsieme_ore_personale().vettoreOrePersonale.size());
        // compareTo ignores scale, so 8 and 8.00 compare as equal where equals would not.
        assertEquals(0, new BigDecimal("8").compareTo(letto.getInsieme_ore_personale().vettoreOrePersonale.get(0).getNumero_ore().getAmount()));
        assertEquals(1, letto.getInsieme_ore_mezzi().vettoreOreMezzi.size());

        // modifica: meteo, le ore del personale tolte (da eliminare) e quelle dei mezzi cambiate
        letto.setMeteo("Pioggia");
        // Putting the row into the to-delete set is what makes modifica remove it from the
        // database.
        letto.setInsieme_op_el(new InsiemeOrePersonale());
        letto.getInsieme_op_el().vettoreOrePersonale.add(letto.getInsieme_ore_personale().vettoreOrePersonale.remove(0));
        // Vehicle hours go from 4 to 6 and must be updated in place.
        letto.getInsieme_ore_mezzi().vettoreOreMezzi.get(0).setNumero_ore(new Quantita(new BigDecimal("6")));
        assertTrue(letto.modifica(true));
        Rapportino modificato = carica();
        assertEquals("Pioggia", modificato.getMeteo());
        assertEquals(0, modificato.getInsieme_ore_personale().vettoreOrePersonale.size());
        assertEquals(0, new BigDecimal("6").compareTo(modificato.getInsieme_ore_mezzi().vettoreOreMezzi.get(0).getNumero_ore().getAmount()));
    }

    /** Una riga di ore tolta nella finestra, poi Annulla, Modifica e Salva: la riga resta nel database. */
    @Test
    public void annullaPoiSalvaNonEliminaLaRigaTolta() throws Exception {
        Rapportino r = nuovo("2098-02-03");
        OrePersonale op = new OrePersonale();
        op.setId_anag_personale(DIPENDENTE);
        op.setNumero_ore(new Quantita(new BigDecimal("8")));
        op.setTipo_ore(0);
        r.getInsieme_ore_personale().vettoreOrePersonale.add(op);
        assertTrue(r.inserisci(true));

        // The window loads its own rapportini; the loop finds the row with the saved id, and riga
        // stays -1 if that row is not there.
        MyRapportino m = new MyRapportino();
        int riga = -1;
        for (int i = 0; i < m.insieme_r.vettoreR.size(); i++)
            if (m.insieme_r.vettoreR.get(i).getIdRapportino() == r.getIdRapportino()) riga = i;
        assertTrue(riga >= 0);
        m.seleziona(riga);
        premi(m, "Modifica");
        // Selects the only staff row and removes it; Annulla must discard that removal.
        m.jTableOrePersonale.getSelectionModel().setSelectionInterval(0, 0);
        premi(m, "-");
        premi(m, "Annulla");
        premi(m, "Modifica");
        // Salva is pressed only if the button is present after Modifica.
        if (bottone(m, "Salva") != null) premi(m, "Salva");

        // The staff row must still count 1; the last argument is the delta for comparing doubles.
        assertEquals(1, DbProva.numero("SELECT COUNT(*) FROM ore_impiego_personale WHERE id_commessa=?", id_commessa), 0);
    }
}
