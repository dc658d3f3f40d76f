/*
 * Parses an ini file once, in the constructor, into ordered maps of sections and keys. Lookups are
 * then answered from memory. Setters change only those maps, and nothing reaches the disk until
 * save rewrites the whole file from them. Comment lines read from the original file are skipped
 * while parsing, so they do not survive a save. Both reading and writing use UTF-8.
 */
package utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads and writes an ini file: "[section]" lines, "key = value" lines, comments starting with ';'
 * or '#'. Missing sections and keys give null.
 */
public class IniFile {

    private final String nomefile;
    /**
     * Maps each section name to its keys. LinkedHashMap keeps the order in which sections and keys
     * were first read or added, and save writes them in that order.
     */
    private final LinkedHashMap<String, LinkedHashMap<String, String>> sezioni = new LinkedHashMap<String, LinkedHashMap<String, String>>();
    /**
     * Holds the comments given to setStringProperty, keyed by section, a newline and key. A
     * newline never occurs in a name read by readLine, so the joined key stays unambiguous for
     * names taken from a file.
     */
    private final LinkedHashMap<String, String> commenti = new LinkedHashMap<String, String>();

    public IniFile(String nomefile) {
        this.nomefile = nomefile;
        File f = new File(nomefile);
        // A missing file leaves both maps empty, so every getter returns null and a later save
        // would create the file.
        if (!f.isFile()) {
            MyTrace.log.severe("INI: file non trovato " + nomefile);
            return;
        }
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(new FileInputStream(f), "UTF-8"));
            LinkedHashMap<String, String> sezione = null;
            String riga;
            while ((riga = br.readLine()) != null) {
                riga = riga.trim();
                if (riga.length() == 0 || riga.startsWith(";") || riga.startsWith("#")) {
                    continue;
                }
                if (riga.startsWith("[") && riga.endsWith("]")) {
                    // "[ Conti ]" gives the section name "Conti". A section name seen again
                    // reopens the earlier map, so its keys are merged rather than replaced.
                    String nome = riga.substring(1, riga.length() - 1).trim();
                    sezione = sezioni.get(nome);
                    if (sezione == null) {
                        sezione = new LinkedHashMap<String, String>();
                        sezioni.put(nome, sezione);
                    }
                } else if (sezione != null && riga.indexOf('=') > 0) {
                    int p = riga.indexOf('=');
                    sezione.put(riga.substring(0, p).trim(), riga.substring(p + 1).trim());
                }
            }
        } catch (Exception e) {
            // A read error is only logged; the sections and keys read before it stay available.
            MyTrace.log.severe("INI: errore nella lettura di " + nomefile + ": " + e.toString());
        } finally {
            try { if (br != null) br.close(); } catch (Exception e) { }
        }
    }

    /** @return i nomi delle sezioni, null se il file non ne ha */
    public String[] getAllSectionNames() {
        return sezioni.isEmpty() ? null : sezioni.keySet().toArray(new String[0]);
    }

    /** @return le chiavi della sezione, null se la sezione non esiste */
    public String[] getPropertyNames(String sezione) {
        Map<String, String> s = sezioni.get(sezione);
        return s == null ? null : s.keySet().toArray(new String[0]);
    }

    public String getStringProperty(String sezione, String chiave) {
        Map<String, String> s = sezioni.get(sezione);
        return s == null ? null : s.get(chiave);
    }

    /** @throws NumberFormatException se il valore non è un numero intero */
    public Integer getIntegerProperty(String sezione, String chiave) {
        String v = getStringProperty(sezione, chiave);
        // Integer.valueOf also throws NumberFormatException for an empty value, such as a line
        // "porta =" that was read as "".
        return v == null ? null : Integer.valueOf(v);
    }

    public void setStringProperty(String sezione, String chiave, String valore, String commento) {
        LinkedHashMap<String, String> s = sezioni.get(sezione);
        if (s == null) {
            s = new LinkedHashMap<String, String>();
            sezioni.put(sezione, s);
        }
        // A null value is stored as "", so getStringProperty returns "" for that key, not null.
        s.put(chiave, valore == null ? "" : valore);
        if (commento != null) {
            // A null comment leaves any earlier comment for the same key in place.
            commenti.put(sezione + "\n" + chiave, commento);
        }
    }

    public boolean save() {
        Writer w = null;
        try {
            // FileOutputStream truncates the existing file, so the output holds only what is in
            // the maps.
            w = new OutputStreamWriter(new FileOutputStream(nomefile), "UTF-8");
            for (Map.Entry<String, LinkedHashMap<String, String>> s : sezioni.entrySet()) {
                w.write("[" + s.getKey() + "]\r\n");
                for (Map.Entry<String, String> k : s.getValue().entrySet()) {
                    String commento = commenti.get(s.getKey() + "\n" + k.getKey());
                    if (commento != null) {
                        w.write("; " + commento + "\r\n");
                    }
                    // Entries are written as key=value with CRLF endings. The reader trims both
                    // sides, so a saved file reads back into the same maps.
                    w.write(k.getKey() + "=" + k.getValue() + "\r\n");
                }
            }
            return true;
        } catch (Exception e) {
            MyTrace.log.severe("INI: errore nel salvataggio di " + nomefile + ": " + e.toString());
            return false;
        } finally {
            try { if (w != null) w.close(); } catch (Exception e) { }
        }
    }
}
