package utils;

import tellebex.configurazioni.ConfigurazioneIni;
import tellebex.configurazioni.Configurazioni;

import java.awt.Desktop;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JOptionPane;

/**
 * Archive of the attached files (scanned delivery notes): copies them into the folder path_bolle of
 * the configuration, opens and deletes the copies.
 */
public class FileCopy {

    /** cartella path_bolle, o "bolle" nella cartella di lavoro se non configurata */
    private File cartella() {
        // hm is null while the configuration is not loaded; then the default folder is used.
        String path = ConfigurazioneIni.hm == null ? null : ConfigurazioneIni.hm.get("path_bolle");
        if (path == null || path.trim().equals("")) {
            // cartella_di_lavoro is joined with no separator, so it must end with one for "bolle"
            // to sit inside it.
            path = Configurazioni.cartella_di_lavoro + "bolle";
        }
        return new File(path.trim());
    }

    /**
     * Copia il file nell'archivio con un nome univoco.
     * @return il nome della copia nell'archivio, "" se la copia non riesce
     */
    public String carica_file(File sorgente) {
        try {
            File dir = cartella();
            // mkdirs also creates missing parent folders. If it fails, nothing is copied and "" is
            // returned.
            if (!dir.isDirectory() && !dir.mkdirs()) {
                MyTrace.log.severe("FILECOPY: impossibile creare la cartella " + dir);
                return "";
            }
            // The millisecond prefix keeps names distinct, for example 1234567890123_bolla.pdf.
            // Files.copy without options fails if the target exists; that is caught below and
            // gives "".
            String nome = System.currentTimeMillis() + "_" + sorgente.getName();
            Files.copy(sorgente.toPath(), new File(dir, nome).toPath());
            MyTrace.log.info("FILECOPY: copiato " + sorgente + " in " + dir + " come " + nome);
            return nome;
        } catch (Exception e) {
            MyTrace.log.severe("FILECOPY: copia non riuscita di " + sorgente + ": " + e.toString());
            Funzioni.LogStackTrace(e);
            return "";
        }
    }

    /** @return il file dell'archivio con il nome dato */
    public File creaFile(String nome) {
        return new File(cartella(), nome);
    }

    /** Elimina la copia nell'archivio avente il nome del file dato. */
    public boolean delete_file(File file) {
        // Only the name is used, so the given file must carry the archive name with its prefix,
        // not the original source name.
        File copia = creaFile(file.getName());
        boolean ok = copia.delete();
        MyTrace.log.info("FILECOPY: eliminazione " + copia + " = " + ok);
        return ok;
    }

    /** Apre la copia nell'archivio con il programma associato dal sistema. */
    public void vedi_file(String nome) {
        File f = creaFile(nome);
        try {
            // A missing file gets a message instead of a call to Desktop.
            if (!f.isFile()) {
                JOptionPane.showMessageDialog(null, "File non trovato: " + f.getPath());
                return;
            }
            // This throws when the platform has no desktop support or no associated program. The
            // exception is caught and reported below.
            Desktop.getDesktop().open(f);
        } catch (Exception e) {
            MyTrace.log.severe("FILECOPY: impossibile aprire " + f + ": " + e.toString());
            JOptionPane.showMessageDialog(null, "Impossibile aprire il file " + f.getPath());
        }
    }
}
