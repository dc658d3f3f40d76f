/*
 * Each test drives GestoreStampe through a real print. It starts the test program, adds a printer
 * job, sets headers, footers or font, and places text or a table. It then calls preparaPagine on
 * the current MyPrinterJob to check the page count before printing. Each job gets a timestamped
 * name so testoDelPdf can find the matching PDF in CARTELLA_PDF and return its text, which is
 * searched for header, footer, page labels and body. The last test also reads word bounding boxes
 * to check where each line lands vertically.
 */
package utils.stampe;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import tellebex.ProgrammaDiProva;
import tellebex.configurazioni.Configurazioni;
import tellebex.personalizzazione.stampe.IntestazioneFatturaAttiva;
import tellebex.personalizzazione.stampe.IntestazionePianoDeiConti;
import tellebex.personalizzazione.stampe.PiedePaginaGenericoIntestato;

public class GestoreStampeTest {

    /**
     * Folder that testoDelPdf and the last test poll; a PDF belongs to a job when its file name
     * contains the job name.
     */
    static final File CARTELLA_PDF = new File("/var/spool/cups-pdf/tellebex");

    @Test
    public void unaStampaArrivaAllaStampantePDFConIntestazionePiedeEPagine() throws Exception {
        ProgrammaDiProva.avvia();
        GestoreStampe gestore = new GestoreStampe();
        gestore.aggiungi_pj();
        gestore.setIntPP(new IntestazionePianoDeiConti());
        gestore.setInt(new IntestazionePianoDeiConti());
        gestore.setPiedePaginaGenericoIntestato(new PiedePaginaGenericoIntestato("Prova di stampa"));
        // y starts at the configured top and grows by 20 per line, so each page takes lines only
        // while y stays at or below 710; 60 lines therefore force at least one paginanuova call.
        int y = Configurazioni.inizio_stampe;
        for (int i = 1; i <= 60; i++) {
            if (y > 710) {
                gestore.paginanuova();
                y = Configurazioni.inizio_stampe;
            }
            gestore.appendTextOvunque("riga numero " + i, 30, y);
            y += 20;
        }
        MyPrinterJob job = gestore.getSeg().getMy_pj_corrente();
        // The page count is read from the dummy book only after preparaPagine has laid out the
        // pages.
        job.preparaPagine();
        assertTrue(job.getDummyBook().getNumberOfPages() > 1);

        // The timestamp keeps the name unique, so the file search cannot match a PDF left by an
        // earlier run.
        String nome = "prova_gestore_" + System.currentTimeMillis();
        job.getPj().setJobName(nome);
        job.getPj().print();   // GestoreStampe.print() fa lo stesso dopo il dialogo di stampa

        String testo = testoDelPdf(nome);
        assertTrue(testo, testo.contains(Configurazioni.azienda.getRagione_sociale()));
        assertTrue(testo, testo.contains("Prova di stampa"));
        assertTrue(testo, testo.contains("Pagina 2"));
        assertTrue(testo, testo.contains("riga numero 1\n") && testo.contains("riga numero 60"));
    }

    /** Come le fatture (StampaDocumentoAttivo): il piede oltre y=750 chiude la pagina, e non ne resta una vuota. */
    @Test
    public void unaStampaCheStaInUnaPaginaNeFaUnaSola() throws Exception {
        ProgrammaDiProva.avvia();
        GestoreStampe gestore = new GestoreStampe();
        gestore.aggiungi_pj();
        gestore.setIntPP(new IntestazioneFatturaAttiva());
        gestore.setInt(new IntestazioneFatturaAttiva());
        gestore.setPiedePaginaGenericoIntestato(new PiedePaginaGenericoIntestato("Prova una pagina"));
        gestore.setFont(gestore.Font_Calibri_8);
        gestore.appendTextOvunque("corpo del documento", 22, Configurazioni.inizio_stampe + 22);
        // This text sits low on the page, beside the footer zone; the assertion below requires
        // that it still yields exactly one page.
        gestore.appendTestoDimensionePosizione("ultima riga del documento", 22, 765, 600);
        MyPrinterJob job = gestore.getSeg().getMy_pj_corrente();
        job.preparaPagine();
        assertEquals(1, job.getDummyBook().getNumberOfPages());

        String nome = "prova_una_pagina_" + System.currentTimeMillis();
        job.getPj().setJobName(nome);
        job.getPj().print();
        String testo = testoDelPdf(nome);
        assertTrue(testo, testo.contains("ultima riga del documento") && testo.contains("Pagina 1"));
        assertFalse(testo, testo.contains("Pagina 2"));
    }

    /** Una tabella senza bordi a una colonna: la descrizione va a capo e le parole restano separate. */
    @Test
    public void unaTabellaSenzaBordiAUnaColonnaStampaLeParoleSeparate() throws Exception {
        ProgrammaDiProva.avvia();
        GestoreStampe gestore = new GestoreStampe();
        gestore.aggiungi_pj();
        gestore.setFont(gestore.Font_Arial_10);
        String[] parole = {"alfa", "beta", "gamma", "delta", "epsilon", "zeta", "eta", "theta"};
        Vector dati = new Vector();
        dati.add(new String[] {String.join(" ", parole)});
        // A single column of width 80 holds the eight-word description, so the text has to wrap.
        gestore.appendTableSenzaBordi(new String[] {"Descrizione"}, dati, new int[] {80}, null, 30, 150, 1);
        MyPrinterJob job = gestore.getSeg().getMy_pj_corrente();
        job.preparaPagine();
        assertEquals(1, job.getDummyBook().getNumberOfPages());

        String nome = "prova_tabella_" + System.currentTimeMillis();
        job.getPj().setJobName(nome);
        job.getPj().print();
        String testo = testoDelPdf(nome);
        // Splitting on whitespace and using containsAll checks that every word comes out as its
        // own token, so no wrap joins two words.
        assertTrue(testo, Arrays.asList(testo.split("\\s+")).containsAll(Arrays.asList(parole)));
    }

    /** Come StampaPianoDeiConti: con yLimit=750 il testo passa alla pagina nuova senza scendere sotto l'area utile (y=780) del piede. */
    @Test
    public void ilTestoCambiaPaginaAlLimiteDelContesto() throws Exception {
        ProgrammaDiProva.avvia();
        GestoreStampe gestore = new GestoreStampe();
        gestore.aggiungi_pj();
        gestore.setPiedePaginaGenericoIntestato(new PiedePaginaGenericoIntestato("Prova testo"));
        // The limit is set directly on the page context, so appendText must move to a new page
        // once it reaches 750.
        gestore.getSeg().yLimit = 750;
        gestore.setFont(gestore.Font_Calibri_10_B);
        for (int i = 1; i <= 80; i++) {
            gestore.appendText("riga " + i);
        }
        MyPrinterJob job = gestore.getSeg().getMy_pj_corrente();
        job.preparaPagine();

        String nome = "prova_testo_" + System.currentTimeMillis();
        job.getPj().setJobName(nome);
        job.getPj().print();
        // Called only to wait until the PDF exists; its text is not used here.
        testoDelPdf(nome);
        // Index 0 exists because testoDelPdf returned only after finding a matching file.
        File pdf = CARTELLA_PDF.listFiles((d, n) -> n.contains(nome) && n.endsWith(".pdf"))[0];
        // With -bbox, pdftotext reports every word with coordinates, where yMax grows downward
        // from the top of the page.
        Process p = new ProcessBuilder("pdftotext", "-bbox", pdf.getPath(), "-").start();
        String parole = new String(p.getInputStream().readAllBytes(), "UTF-8");
        p.waitFor();
        // Only words exactly equal to "riga" match, one per printed line, so all 80 must be found
        // and none may end below 780.
        Matcher m = Pattern.compile("yMax=\"([0-9.]+)\">riga<").matcher(parole);
        int righe = 0;
        while (m.find()) {
            righe++;
            assertTrue("riga sotto y=780: " + m.group(), Double.parseDouble(m.group(1)) <= 780);
        }
        assertEquals(80, righe);
    }

    /** Attende il PDF che CUPS-PDF scrive per il lavoro e ne estrae il testo con pdftotext. */
    public static String testoDelPdf(String nome) throws Exception {
        // Up to 60 polls, 500 ms apart, give the PDF about 30 seconds to appear.
        for (int i = 0; i < 60; i++) {
            File[] trovati = CARTELLA_PDF.listFiles((d, n) -> n.contains(nome) && n.endsWith(".pdf"));
            if (trovati != null && trovati.length > 0) {
                // The extra pause after the file shows up gives the writer time to finish it
                // before reading.
                Thread.sleep(500);
                // The -layout option keeps each printed line on its own text line, which the
                // newline check in the first test depends on.
                Process p = new ProcessBuilder("pdftotext", "-layout", trovati[0].getPath(), "-").start();
                String testo = new String(p.getInputStream().readAllBytes(), "UTF-8");
                p.waitFor();
                return testo;
            }
            Thread.sleep(500);
        }
        fail("nessun PDF per il lavoro " + nome + " in " + CARTELLA_PDF);
        // Never reached, because fail throws; the return only satisfies the compiler.
        return null;
    }
}
