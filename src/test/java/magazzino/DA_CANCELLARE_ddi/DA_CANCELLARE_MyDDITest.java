/*
 * Checks the old received-DDT window. A DDT with one stock row is saved through
 * DA_CANCELLARE_MyDDI, which must also update the item's last purchase cost. The DDT is offered
 * while picking DDTs for the supplier's deferred invoice, then linked to an invoice and no longer
 * offered. prepara creates the supplier and an item in the DbMagazzino group, and pulisci removes
 * stock rows, DDTs and supplier before clearing that group.
 */
package magazzino.DA_CANCELLARE_ddi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import anagrafiche.clienti_fornitori.Anagrafica;
import magazzino.DbMagazzino;
import magazzino.articoli.Articolo;
import magazzino.listini.PrezzoListino;
import tellebex.DbProva;
import utils.Money;
import utils.Quantita;

/**
 * DDT ricevuto della vecchia gestione: registrato dalla finestra con una riga di magazzino,
 * collegato a una fattura differita e proposto solo finche' non e' fatturato.
 */
public class DA_CANCELLARE_MyDDITest {

    DbMagazzino db;
    int id_fornitore;
    String codice_fornitore;
    Articolo a;

    @Before
    public void prepara() throws Exception {
        db = new DbMagazzino();
        // Only the first six characters of the generated code are used as the supplier code.
        codice_fornitore = DbProva.codice("", 6).substring(0, 6);
        id_fornitore = DbProva.esegui("INSERT INTO anag_anagrafica (tipo_anag,codice,ragione_sociale,cf,p_iva,referente,"
                + "id_conto_appartenenza,id_contropartita_abituale,id_conto_f_da_emettere,id_conto_f_da_ricevere) "
                + "VALUES ('F',?,?,'','','',0,0,0,0)", codice_fornitore, "Fornitore di prova");
        a = new Articolo();
        // The code starts with the test group, and the item uses that group's id, so
        // DbMagazzino.pulisci removes it by group.
        a.setCodice_articolo(db.gruppo + "-D");
        a.setDescrizione("vite");
        a.setId_gruppo(db.id_gruppo);
        a.setId_um(db.id_um);
        a.setNote("");
        a.setCod_barre("");
        a.setPl(new PrezzoListino());
        a.getPl().setPrezzo_listino(new Money("1"));
        assertTrue(a.inserisciArticolo(true));
    }

    @After
    public void pulisci() throws Exception {
        // Stock rows point at the DDT and DDTs at the supplier, so they are deleted in that order.
        DbProva.esegui("DELETE FROM mmag_magazzino WHERE id_ddi IN (SELECT id FROM mmag_ddi WHERE id_anagrafica=?)", id_fornitore);
        DbProva.esegui("DELETE FROM mmag_ddi WHERE id_anagrafica=?", id_fornitore);
        DbProva.esegui("DELETE FROM anag_anagrafica WHERE idanagrafica=?", id_fornitore);
        db.pulisci();
    }

    @Test
    public void ddtRegistratoEFatturato() throws Exception {
        DA_CANCELLARE_MyDDI f = new DA_CANCELLARE_MyDDI();
        f.nuovo();
        f.jTextNDoc.setText("77");
        f.jTextDataDoc.setText("10-02-2026");
        // The supplier field takes the supplier code with an "F" prefix.
        f.jTextFornitore.setText("F" + codice_fornitore);
        f.jTextDescrizione.setText("merce in arrivo");
        // A row must exist before its cells are set: column 0 takes the item code, column 4 the
        // quantity, column 5 the unit cost, as the checks below show.
        f.aggiungi_riga();
        f.mtm.setValueAt(a.getCodice_articolo(), 0, 0);
        f.mtm.setValueAt("12", 0, 4);
        f.mtm.setValueAt("1.75", 0, 5);
        assertTrue(f.salva());

        // numero returns a double, so ids and years are cast to int.
        int id_ddi = (int) DbProva.numero("SELECT id FROM mmag_ddi WHERE id_anagrafica=?", id_fornitore);
        // The DDT year is taken from the document date typed as day-month-year.
        assertEquals(2026, (int) DbProva.numero("SELECT anno_ddt FROM mmag_ddi WHERE id=?", id_ddi));
        assertEquals(12.0, DbProva.numero("SELECT q_in_magazzino FROM mmag_magazzino WHERE id_ddi=?", id_ddi), 0.0001);
        // l'ultimo costo di acquisto dell'articolo segue il DDT
        assertEquals(1.75, DbProva.numero("SELECT ultimo_costo_di_acquisto FROM mmag_articoli WHERE id=?", a.getId()), 0.0001);

        // scelta dalla fattura differita del fornitore: il DDT non fatturato e' proposto
        Anagrafica forn = new Anagrafica();
        forn.setIdanag(id_fornitore);
        DA_CANCELLARE_MyDDI scelta = new DA_CANCELLARE_MyDDI();
        // Setting the supplier of the deferred invoice makes filtra list only that supplier's DDTs
        // still open.
        scelta.fornitore_fpdiff = forn;
        scelta.filtra();
        assertEquals(1, scelta.insieme_ddi.vettoreDDI.size());

        DA_CANCELLARE_DDI d = (DA_CANCELLARE_DDI) scelta.insieme_ddi.vettoreDDI.get(0);
        d.setN_fat("5");
        d.setAnno_fat(2026);
        d.setData_fat("2026-02-28");
        d.setId_registro(999999);
        // Saves the invoice number, year, date and register on the DDT.
        assertTrue(d.modifica_diff(true));
        DA_CANCELLARE_DDI letto = new DA_CANCELLARE_DDI();
        letto.seleziona(" WHERE mmag_ddi.id=" + id_ddi);
        // Once invoiced, the DDT's type reads FP.
        assertEquals("FP", letto.getTipo_ddi());
        assertEquals("2026-02-28", letto.getData_fat());
        scelta.filtra();
        // The invoiced DDT is no longer offered.
        assertEquals(0, scelta.insieme_ddi.vettoreDDI.size());
    }
}
