/*
 * Runs the Documenti_Emessi dynamic report end to end. prepara inserts a customer, a registration
 * of 1234.50 and an active document number 7 linked to it. The test sets the period, presses the
 * elaborate button, then inspects the filled JasperPrint kept in the window's jp field. pulisci
 * deletes the rows in reverse order of insertion.
 */
package tellebex.r_analitica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tellebex.ProgrammaDiProva.campo;

import java.awt.HeadlessException;

import javax.swing.AbstractButton;
import javax.swing.text.JTextComponent;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import tellebex.DbProva;
import tellebex.ProgrammaDiProva;

/**
 * Report dinamici: la finestra compila il .jrxml della cartella report, lo riempie dal database
 * dell'azienda per il periodo scelto e lo mostra.
 */
public class MyReportAnaliticaTest {

    /**
     * Ids returned by the inserts, passed to the later inserts and used by pulisci.
     */
    int id_cliente, id_registro, id_doc;

    @Before
    public void prepara() throws Exception {
        System.setProperty("java.awt.headless", "true");
        ProgrammaDiProva.avvia();
        id_cliente = DbProva.esegui("INSERT INTO anag_anagrafica (tipo_anag,ragione_sociale,codice) VALUES ('C','Cliente report prova','C94001')");
        id_registro = DbProva.esegui("INSERT INTO registro (num_reg,anno_reg,data_reg,num_doc,data_doc,tipo_cf,id_anagrafica,importo_doc) VALUES (1,2094,'2094-05-10','7','2094-05-10','C',?,1234.50)", id_cliente);
        id_doc = DbProva.esegui("INSERT INTO documenti_attivi (id_registro,id_tipo,numero,anno,descrizione) VALUES (?,1,7,2094,'Documento report prova')", id_registro);
    }

    @After
    public void pulisci() throws Exception {
        DbProva.esegui("DELETE FROM documenti_attivi WHERE iddocumenti_attivi=?", id_doc);
        DbProva.esegui("DELETE FROM registro WHERE idregistro=?", id_registro);
        DbProva.esegui("DELETE FROM anag_anagrafica WHERE idanagrafica=?", id_cliente);
    }

    @Test
    public void ilReportDeiDocumentiEmessiSiRiempieDalDatabaseNelPeriodo() throws Exception {
        MyReportAnalitica m = new MyReportAnalitica("Documenti_Emessi");
        ((JTextComponent) campo(m, "jTextDataDA")).setText("01-01-2094");
        ((JTextComponent) campo(m, "jTextDataA")).setText("31-12-2094");
        // The click may end in HeadlessException when the viewer opens; jp is read afterwards, so
        // the fill must already have happened by then.
        try {
            ((AbstractButton) campo(m, "jButtonElaboraReport")).doClick();
        } catch (HeadlessException e) {
            // il visualizzatore del report vuole uno schermo; il report e' gia' compilato e riempito
        }

        JasperPrint jp = (JasperPrint) campo(m, "jp");
        assertEquals(1, jp.getPages().size());
        StringBuilder testo = new StringBuilder();
        // Text elements of the first page are joined with '|' so the assertions can match
        // neighbouring fields in order.
        for (JRPrintElement e : jp.getPages().get(0).getElements())
            if (e instanceof JRPrintText) testo.append(((JRPrintText) e).getFullText()).append('|');
        assertTrue(testo.toString(), testo.indexOf("Documenti emessi dal 01-01-2094 al 31-12-2094|") >= 0);
        assertTrue(testo.toString(), testo.indexOf("|7/2094|10-05-2094|Cliente report prova|") >= 0);
        // un solo documento nel periodo: il totale e' il suo importo
        assertTrue(testo.toString(), testo.toString().replace(".", "").replace(",", "").contains("|123450|Totale|123450|"));
        m.dispose();
    }
}
