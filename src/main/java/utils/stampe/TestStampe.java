/*
 * Runs a manual print test. It first builds the configuration and window objects, then queues a
 * text line and a TestOggetto chart on a DA_CAMCELLAREStampabile. It sends the job at 600 dpi,
 * waits seven seconds, and blocks on a dialog until the user answers. main then ends the JVM.
 */
package utils.stampe;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.PrinterResolution;
import javax.swing.JOptionPane;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;

public class TestStampe {

    public TestStampe() {
        System.out.println("INIZIO TEST");
        // These instances are discarded and are created only for what their constructors do,
        // before any printing starts.
        new Funzioni();
        new FunzioniDate();
        new Configurazioni();
        new MyDesktopWindow(null);
        System.out.println("FINE CONFIGURAZIONI INIZIALI PER IL TEST");
        try {
            DA_CAMCELLAREStampabile s = new DA_CAMCELLAREStampabile();
            // Mettere qui interrogazioni di stampe
            s.appendText("test di stampa");
            s.appendTestOggetto("ciao");
            s.pj.setJobName("file_TEST_stampa");
            PrintRequestAttributeSet attr = new HashPrintRequestAttributeSet();
            // The third argument is the PrinterResolution.DPI unit, so this asks for 600 by 600
            // dots per inch.
            attr.add(new PrinterResolution(600, 600, 100));
            s.pj.print(attr);
            s.print();
        } catch (Exception e) {
            MyTrace.log.severe("ERRORE:  eccezione NEL TEST STAMPA SUL FILE");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            e.printStackTrace();
        }
        System.out.println("FINE TEST ATTENDO");
        try {
            // Holds the calling thread for 7000 ms; an interruption is only logged and the test
            // carries on.
            Thread.currentThread().sleep(7000);
        } catch (InterruptedException ex) {
            Logger.getLogger(TestStampe.class.getName()).log(Level.SEVERE, null, ex);
        }
        System.out.println("FINE TEST E ATTESA");
        // Blocks until the user closes the dialog; which button is pressed is ignored.
        JOptionPane.showConfirmDialog(null, "Premi OK per terminare");
        System.out.println("FINE TEST DEFINITIVO");
    }

    /**
     * Main method.
     * @param sargs arguments.
     */
    public static void main(String sargs[]) {
        new TestStampe();
        // Forces the JVM to end, since the AWT threads started by the Swing dialog would otherwise
        // keep it running.
        System.exit(0);
    }
}
