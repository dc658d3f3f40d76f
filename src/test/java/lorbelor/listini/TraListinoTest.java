/*
 * Tests TraListino, Prezzo and Tratta directly, plus one path through the MyTraListini window. The
 * data come from DbTrasporti.prepara("1"), which already holds a client price list (db.id_listino)
 * with a price for db.id_tratta. pulisci deletes prices before the price list they belong to,
 * using id_listino. Only the first test sets id_listino.
 */
package lorbelor.listini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static tellebex.ProgrammaDiProva.campo;
import static tellebex.ProgrammaDiProva.premi;

import java.math.BigDecimal;

import javax.swing.JComboBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import lorbelor.DbTrasporti;
import lorbelor.tratte.Tratta;
import tellebex.DbProva;
import tellebex.ProgrammaDiProva;
import utils.Money;

/** Listino cliente salvato con il prezzo di una tratta, e il prezzo ritrovato dalla tratta in quel listino. */
public class TraListinoTest {

    DbTrasporti db = new DbTrasporti();
    /**
     * Set only after a successful inserisci. pulisci deletes prices and the price list by this
     * value.
     */
    int id_listino;

    @Before
    public void prepara() throws Exception {
        db.prepara("1");
    }

    @After
    public void pulisci() throws Exception {
        DbTrasporti.esegui("DELETE FROM mtra_prezzi WHERE id_listino=?", id_listino);
        DbTrasporti.esegui("DELETE FROM mtra_listini WHERE idListino=?", id_listino);
        db.pulisci();
    }

    @Test
    public void listinoConPrezzoDellaTratta() {
        TraListino l = new TraListino();
        l.setId_anagrafica(db.id_cliente);
        l.setCf("C");
        l.setNome_listino("Listino 2026");
        l.setTipologia_listino(0);
        l.setData_stipula("2026-01-01");
        l.setData_um("2026-01-01");
        l.setNote("");
        l.setInsieme_po(new InsiemePrezzi());
        l.setInsieme_pt(new InsiemePrezzi());
        Prezzo p = new Prezzo();
        p.setT_o(0);
        p.setId_tratta(db.id_tratta);
        p.setPrezzo(new Money(new BigDecimal("4.25")));
        // The route price goes into the insieme_pt set, while insieme_po stays empty.
        l.getInsieme_pt().vettorePL.add(p);
        // inserisci writes the price list and its prices, and getId then returns the new key.
        assertTrue(l.inserisci(false));
        id_listino = l.getId();

        InsiemeTraListini il = new InsiemeTraListini();
        il.caricamento(" WHERE mtra_listini.id_anagrafica=" + db.id_cliente + " AND mtra_listini.tipo_anag='C' ", "");
        // The filter keeps only type 'C' price lists of the fixture client, so the test expects
        // two: the one just saved and the fixture's own.
        assertEquals(2, il.vettoreL.size());

        Tratta t = new Tratta();
        t.seleziona(db.id_tratta);
        assertTrue(t.seleziona_prezzo(id_listino));
        // setScale(2) is needed because BigDecimal.equals compares scale as well, so 4.25 only
        // matches a value with two decimals.
        assertEquals(new BigDecimal("4.25"), t.getP().getAmount().setScale(2));
        // nel listino della base di prova la stessa tratta ha il suo prezzo, in un listino senza prezzi no
        assertTrue(t.seleziona_prezzo(db.id_listino));
        assertEquals(new BigDecimal("1.00"), t.getP().getAmount().setScale(2));
        // No price list has id -1, so seleziona_prezzo finds no price and returns false.
        assertFalse(t.seleziona_prezzo(-1));
    }

    /** Prezzo riletto per id e cambiato: la modifica aggiorna la sua riga. */
    @Test
    public void prezzoRilettoModificato() throws Exception {
        // Takes the fixture's existing price row for the route, so the update changes a known row.
        int id = ((Number) DbTrasporti.valore("SELECT idPrezzo FROM mtra_prezzi WHERE id_listino=? AND id_tratta=?", db.id_listino, db.id_tratta)).intValue();
        Prezzo p = new Prezzo();
        p.seleziona(id);
        p.setPrezzo(new Money(new BigDecimal("2.50")));
        assertTrue(p.modifica());
        assertEquals(2.5, DbProva.numero("SELECT prezzo FROM mtra_prezzi WHERE idPrezzo=?", id), 0.001);
    }

    /** Dalla finestra il listino passa alla tipologia Colli e si salva: riletto e' Colli. */
    @Test
    public void tipologiaColliSalvataDallaFinestra() throws Exception {
        MyTraListini m = new MyTraListini("C");
        // Waits for the window's own loading before the list is replaced, so it does not overwrite
        // the next line's result.
        ProgrammaDiProva.attendiCaricamenti();
        // Loads only the fixture price list, which makes index 0 that price list.
        m.insieme_tl.caricamento(" WHERE mtra_listini.idListino=" + db.id_listino, "");
        m.seleziona(0);
        premi(m, "Modifica");
        ((JComboBox) campo(m, "jComboTipologia")).setSelectedItem("Colli");
        // The window takes dates as dd-MM-yyyy text.
        m.data_stipula.setText("01-01-2026");
        m.data_um.setText("01-01-2026");
        premi(m, "Salva");
        // The Colli type is stored as 2.
        assertEquals(2, DbProva.numero("SELECT tipologia_listino FROM mtra_listini WHERE idListino=?", db.id_listino), 0.001);
    }
}
