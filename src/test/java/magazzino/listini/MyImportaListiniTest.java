/*
 * Writes a small supplier spreadsheet with jxl, points the import window at it through its private
 * targetFile field, and runs the import button handler by reflection. It then checks the
 * supplier's purchase price list in the database. Before each test a supplier record is inserted
 * and its id kept. After each test the prices, the lists tied to the supplier or to id_listino,
 * the supplier, the fixture and the temporary file are removed. One test uses the left column
 * block with a numeric and a text price; the other uses only the right block.
 */
package magazzino.listini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import jxl.Workbook;
import jxl.write.DateTime;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import magazzino.DbMagazzino;
import magazzino.articoli.Articolo;
import tellebex.DbProva;
import utils.Money;

/**
 * Importazione del listino .xls del fornitore: la data e' in B9, le righe partono dall'undicesima;
 * una riga con il solo codice e' la categoria (il gruppo), gli articoli si riconoscono dal codice
 * nel gruppo o dal codice del fornitore e il loro prezzo nel listino del fornitore si aggiorna.
 */
public class MyImportaListiniTest {

    DbMagazzino db;
    int id_fornitore, id_listino;
    File xls;

    @Before
    public void prepara() throws Exception {
        db = new DbMagazzino();
        // The value returned by esegui is kept as the supplier id, used to tie the price list to
        // the supplier and to clean up. All account ids are 0 and the supplier code is generated.
        id_fornitore = DbProva.esegui("INSERT INTO anag_anagrafica (tipo_anag,codice,ragione_sociale,cf,p_iva,referente,"
                + "id_conto_appartenenza,id_contropartita_abituale,id_conto_f_da_emettere,id_conto_f_da_ricevere) "
                + "VALUES ('F',?,?,'','09207411001','',0,0,0,0)", DbProva.codice("", 6), "Fornitore listino xls");
    }

    @After
    public void pulisci() throws Exception {
        // Prices are deleted before their lists. The OR on id_listino also covers a list not yet
        // tied to the supplier. id_listino stays 0 if a test stops before saving it.
        DbProva.esegui("DELETE FROM mmag_listino WHERE id_listino IN (SELECT id FROM mmag_listini WHERE id_anagrafica=?) OR id_listino=?", id_fornitore, id_listino);
        DbProva.esegui("DELETE FROM mmag_listini WHERE id_anagrafica=? OR id=?", id_fornitore, id_listino);
        DbProva.esegui("DELETE FROM anag_anagrafica WHERE idanagrafica=?", id_fornitore);
        db.pulisci();
        if (xls != null) xls.delete();
    }

    /**
     * Inserts an article in the fixture's group with the given code and no price, failing the test
     * if the insert fails.
     */
    Articolo articolo(String codice) {
        Articolo a = new Articolo();
        a.setCodice_articolo(codice);
        a.setDescrizione("raccordo");
        a.setId_gruppo(db.id_gruppo);
        a.setId_um(db.id_um);
        a.setNote("");
        a.setCod_barre("");
        assertTrue(a.inserisciArticolo(true));
        return a;
    }

    @Test
    public void prezziDelListinoDelFornitoreAggiornatiDalFile() throws Exception {
        Articolo a = articolo(db.gruppo + "-1");
        Articolo b = articolo(db.gruppo + "-2");
        String cod_fornitore = DbProva.codice("LAN", 6);
        Listino l = new Listino();
        l.setNome("lan");
        l.setDescrizione("");
        l.setA_v("a");
        l.setInsieme_pl(new InsiemePrezziListino());
        // Article a has an empty supplier code, so the import must match it by its code within the
        // group. Article b has a generated supplier code, and the import must match it by that
        // code.
        for (Object[] r : new Object[][]{{a, "", "1.00"}, {b, cod_fornitore, "2.00"}}) {
            PrezzoListino p = new PrezzoListino();
            p.setA((Articolo) r[0]);
            p.setCodice_art_fornitore((String) r[1]);
            p.setPrezzo_listino(new Money((String) r[2]));
            l.getInsieme_pl().vettorePL.add(p);
        }
        assertTrue(l.inserisciListino(true));
        id_listino = l.getId();
        // The list is tied to the supplier by a direct update. The later count checks that the
        // import reuses this list instead of adding one.
        DbProva.esegui("UPDATE mmag_listini SET id_anagrafica=? WHERE id=?", id_fornitore, id_listino);

        xls = File.createTempFile("listino", ".xls");
        WritableWorkbook w = Workbook.createWorkbook(xls);
        WritableSheet s = w.createSheet("listino", 0);
        // jxl cells take column then row, both from zero. (1,8) is B9, where the list date goes,
        // and (0,10) is A11, which holds only the group name and so marks the category.
        s.addCell(new DateTime(1, 8, new SimpleDateFormat("yyyy-MM-dd").parse("2026-03-15")));
        s.addCell(new Label(0, 10, db.gruppo));
        s.addCell(new Label(0, 11, a.getCodice_articolo()));
        s.addCell(new Label(1, 11, "raccordo 1/2"));
        // Article a's price goes in as a numeric cell, while b's price in row 13 goes in as the
        // text "4.20", so both cell kinds are covered.
        s.addCell(new jxl.write.Number(2, 11, 3.5));
        s.addCell(new Label(0, 12, cod_fornitore));
        s.addCell(new Label(1, 12, "raccordo 3/4"));
        s.addCell(new Label(2, 12, "4.20"));
        // Blank cells in column H for rows 11 to 13 make the sheet reach the right block as well.
        for (int r = 10; r <= 12; r++) s.addCell(new jxl.write.Blank(7, r)); // il file del fornitore ha due blocchi di colonne, A-C e F-H
        w.write();
        w.close();

        MyImportaListini f = new MyImportaListini();
        Field file = MyImportaListini.class.getDeclaredField("targetFile");
        file.setAccessible(true);
        // targetFile is set directly instead of through the file chooser, and the handler is then
        // invoked with a null event.
        file.set(f, xls);
        Method importa = MyImportaListini.class.getDeclaredMethod("jButtonImportaActionPerformed", java.awt.event.ActionEvent.class);
        importa.setAccessible(true);
        importa.invoke(f, (Object) null);

        // After the import the supplier still has one list, dated from B9, with the same two
        // prices now at 3.5 and 4.2.
        assertEquals(1, (int) DbProva.numero("SELECT COUNT(*) FROM mmag_listini WHERE id_anagrafica=?", id_fornitore));
        assertEquals("2026-03-15", DbProva.testo("SELECT data_aggiornamento FROM mmag_listini WHERE id=?", id_listino));
        assertEquals(2, (int) DbProva.numero("SELECT COUNT(*) FROM mmag_listino WHERE id_listino=?", id_listino));
        assertEquals(3.5, DbProva.numero("SELECT prezzo FROM mmag_listino WHERE id_listino=? AND id_articolo=?", id_listino, a.getId()), 0.0001);
        assertEquals(4.2, DbProva.numero("SELECT prezzo FROM mmag_listino WHERE id_listino=? AND id_articolo=?", id_listino, b.getId()), 0.0001);
    }

    @Test
    public void prezzoScrittoComeTestoNelBloccoDiDestra() throws Exception {
        Articolo a = articolo(db.gruppo + "-3");
        Listino l = new Listino();
        l.setNome("lan");
        l.setDescrizione("");
        l.setA_v("a");
        l.setInsieme_pl(new InsiemePrezziListino());
        PrezzoListino p = new PrezzoListino();
        p.setA(a);
        p.setCodice_art_fornitore("");
        p.setPrezzo_listino(new Money("1.00"));
        l.getInsieme_pl().vettorePL.add(p);
        assertTrue(l.inserisciListino(true));
        id_listino = l.getId();
        DbProva.esegui("UPDATE mmag_listini SET id_anagrafica=? WHERE id=?", id_fornitore, id_listino);

        // blocco F-H: categoria nella riga 11, articolo con il prezzo scritto come testo nella 12
        xls = File.createTempFile("listino", ".xls");
        WritableWorkbook w = Workbook.createWorkbook(xls);
        WritableSheet s = w.createSheet("listino", 0);
        s.addCell(new DateTime(1, 8, new SimpleDateFormat("yyyy-MM-dd").parse("2026-04-20")));
        // Right block: F11 holds the group, F12 the article code, G12 the description and H12 the
        // price as the text "2.75". A blank H11 rounds out the block.
        s.addCell(new Label(5, 10, db.gruppo));
        s.addCell(new Label(5, 11, a.getCodice_articolo()));
        s.addCell(new Label(6, 11, "raccordo 1/2"));
        s.addCell(new Label(7, 11, "2.75"));
        s.addCell(new jxl.write.Blank(7, 10));
        w.write();
        w.close();

        MyImportaListini f = new MyImportaListini();
        Field file = MyImportaListini.class.getDeclaredField("targetFile");
        file.setAccessible(true);
        file.set(f, xls);
        Method importa = MyImportaListini.class.getDeclaredMethod("jButtonImportaActionPerformed", java.awt.event.ActionEvent.class);
        importa.setAccessible(true);
        importa.invoke(f, (Object) null);

        // The text price 2.75 must replace the 1.00 saved before the import.
        assertEquals(2.75, DbProva.numero("SELECT prezzo FROM mmag_listino WHERE id_listino=? AND id_articolo=?", id_listino, a.getId()), 0.0001);
    }
}
