/*
 * Looks up and converts the reference data of an accounting and warehouse program: most methods
 * build an SQL string, run it through the shared Configurazioni.getIstanza() connection, read the
 * row that comes back, close the result set and return an id, a code, a label or a Vector for a
 * combo box. Group, permission-group and company tables go through connessione_master, the rest
 * through connessione. On an error they fall back to 0, "" or an empty Vector and report through
 * inviaBugPerEmail and LogStackTrace, which write each stack frame to MyTrace.log and send a mail
 * only when config key debug.invia_email is true. The rest works without the database: it maps
 * codes to labels and back, formats numbers and dates, splits CSV text, sorts arrays and vectors
 * in place, finds folders for traces and prints, and builds Swing buttons and GridBag cells. Only
 * nome_gruppo keeps state between calls, in the cache
 * Configurazioni.getIstanza().fd.gruppi_operatore.
 */
package utils;

import anagrafiche.banche.IBAN;

import tellebex.DA_CANCELLARE_fatturazione.DA_CANCELLARE_FatturaAttiva;
import tellebex.configurazioni.Configurazioni;
import tellebex.scadenziario.Scadenza;
import tellebex.trattamento_economico.ConfRata;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.math.RoundingMode;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import magazzino.DA_CANCELLARE_ddu.DA_CANCELLARE_DDU;
import magazzino.DA_CANCELLARE_ddu.DA_CANCELLARE_InsiemeDDU;

/**
 * Holds no fields, so any new Funzioni() behaves like any other, and the helpers for logging,
 * folders and Swing are static.
 */
public class Funzioni {

    public Funzioni() {
    }

    /**
     * Doubles each backslash and then each single quote so the value can sit inside the '...'
     * literals built below, for example a\b'c becomes a\\b''c; null stays null, which string
     * concatenation then writes as the text null.
     */
    private static String quota(String valore) {
        return valore == null ? null : valore.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Returns a 6-slot array: [0] the IBAN without dashes, [1] the ABI, [2] the CAB, [3] and [4]
     * the bank description and branch found by IBAN.seleziona; slot 5 is never filled and stays
     * null.
     */
    public String[] array_iban(String appoggio) {
        String iban;
        // The dashes are removed before the try, so a null argument throws NullPointerException to
        // the caller rather than reaching the catch below.
        iban = appoggio.replaceAll("-", "");
        String[] array;
        array = new String[6];
        try {
            array[0] = iban;
            // The slices follow the Italian IBAN layout: country 0-1, check digits 2-3, CIN 4, ABI
            // 5-9, CAB 10-14, so for IT00A1234567890... slot 1 is 12345 and slot 2 is 67890.
            array[1] = iban.substring(5, 10);
            array[2] = iban.substring(10, 15);
            IBAN iban2 = new IBAN();
            // seleziona receives ABI and CAB first; description and branch are read afterwards, so
            // they come from that lookup.
            iban2.seleziona(array[1], array[2]);
            array[3] = iban2.getDescrizione();
            array[4] = iban2.getFiliale();
        } catch (Exception e) {
            // Any failure, including an IBAN shorter than 15 characters after dash removal, first
            // shows a modal dialog, then mails and logs the exception and returns null, so callers
            // must test for null.
            JOptionPane.showMessageDialog(null, "Compare?");
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            e.printStackTrace();
            return null;
        }
        return array;
    }

    /**
     * Returns the id of the abi_cab row whose cd_abicab equals the argument, or 0 when no row
     * matches or the query fails; most lookups below follow this same pattern of building,
     * running, reading, closing and returning.
     */
    public int check_abi_cab(String abi_cab) {
        int id = 0;
        String query = "SELECT id FROM abi_cab " + "WHERE cd_abicab='" + quota(abi_cab) + "' ";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
            // If eseguiQuery hands back null, this call throws NullPointerException inside the
            // try, so the catch turns it into the 0 default instead of letting it reach the
            // caller.
            res.getMetaData();
            // Each row overwrites id, so with duplicate codes the last row delivered wins; there
            // is no ORDER BY, so the database decides which row is last.
            while (res.next()) {
                id = res.getInt("id");
            }
        } catch (Exception e) {
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            e.printStackTrace();
            return 0;
        }
        // Reached only after a clean read, because the catch returns before it.
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return id;
    }

    /**
     * Returns id_cap of the last row with that postal code; when several rows share the code only
     * one id comes back, and id_cap(codice, loc) narrows the match by locality as well.
     */
    public int check_cap(String cap) {
        int id = 0;
        String query = "SELECT id_cap FROM cap " + "WHERE cap='" + quota(cap) + "' ";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
            res.getMetaData();
            while (res.next()) {
                id = res.getInt("id_cap");
            }

        } catch (Exception e) {
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            e.printStackTrace();
            return 0;
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return id;
    }

    /**
     * Works as the reverse of crea_vettore_gruppi_articoli: a name taken from that list maps back
     * here to its mmag_gruppi id, and 0 means the name is unknown.
     */
    public int id_gruppo_di_articoli(String nome_gruppo) {  	// Dato il nome_gruppo di nome_gruppo ritorna id corrispondnte
        int id = 0;
        String query = "SELECT id " + "FROM mmag_gruppi " + "WHERE nome='" + quota(nome_gruppo) + "' ";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
            res.getMetaData();
            while (res.next()) {
                id = res.getInt("id");
            }
        } catch (Exception e) {
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            e.printStackTrace();
            return 0;
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return id;
    }

    /**
     * Maps a unit-of-measure code to its id, with nome_um as the reverse; unlike crea_vettore_um
     * there is no abilita filter, so disabled units still resolve.
     */
    public int id_um(String nome_um) {
        int id = 0;
        String query = "SELECT id " + "FROM conf_unita_di_misura " + "WHERE codice='" + quota(nome_um) + "'";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
            res.getMetaData();
            while (res.next()) {
                id = res.getInt("id");
            }
        } catch (Exception e) {
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            e.printStackTrace();
            return 0;
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return id;
    }

    /**
     * Returns the unit code for an id, with "" both for an unknown id and for a failed query, so
     * callers cannot tell the two apart.
     */
    public String nome_um(int id_um) {
        String nome = "";
        String query = "SELECT codice " + "FROM conf_unita_di_misura " + "WHERE id='" + id_um + "' ";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
            res.getMetaData();
            while (res.next()) {
                nome = res.getString("codice");
            }
        } catch (Exception e) {
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            e.printStackTrace();
            return "";
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return nome;
    }

    /**
     * A row counts only when its codice equals the argument exactly in Java, case included, so a
     * row matched only by a case-insensitive database comparison leaves trovato false.
     */
    public boolean controlla_aliquota(String codice_aliquota) {	// controlla se esiste un codice ivalese esiste
        String query = "SELECT * " + "FROM conf_aliquote_iva " + "WHERE codice='" + quota(codice_aliquota) + "'";
        boolean trovato = false;
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
            res.getMetaData();
            while (res.next()) {
                String codice2 = res.getString("codice");   //nome campo sql
                // If codice_aliquota is null and rows come back, this call throws
                // NullPointerException, which the catch below absorbs, and the method returns
                // false.
                if (codice_aliquota.equals(codice2)) {
                    trovato = true;
                }
            }
        } catch (Exception e) {
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            e.printStackTrace();
        }
        return trovato;
    }

    /**
     * Finds registro entries whose causale code is CORR and whose data_doc equals data, then
     * returns true only if one of them also has data_reg equal to the same string.
     */
    public boolean controlla_data(String data) {
        String query = "SELECT registro.data_reg FROM registro  LEFT JOIN conf_causale_contabile ON registro.id_causale_contabile=conf_causale_contabile.idcausale_contabile  " + "WHERE conf_causale_contabile.codice='CORR' and registro.data_doc='" + quota(data) + "'";
        boolean trovato = false;
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
            res.getMetaData();
            while (res.next()) {
                String codice2 = res.getString("data_reg");   //nome campo sql
                // The Java check compares data_reg, not data_doc, so an entry with the same
                // document date but another registration date does not count; the comparison uses
                // the string form the driver returns for that column.
                if (data.equals(codice2)) {
                    trovato = true;
                }
            }
        } catch (Exception e) {
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            e.printStackTrace();
        }
        return trovato;
    }

    /**
     * Expects a type letter followed by a code, the form codice_anagrafica builds; an empty string
     * makes substring throw StringIndexOutOfBoundsException before the try, so it reaches the
     * caller.
     */
    public boolean controlla_cliente_fornitore(String codice_cf) {
        // The code part is made by removing every occurrence of the first character, which
        // replaceAll reads as a regular expression; for C123 the query asks for codice 123 with
        // tipo_anag C.
        String query = "SELECT * " + "FROM anag_anagrafica " + "WHERE codice='" + quota(codice_cf.replaceAll(codice_cf.substring(0, 1), "")) + "' "
                + " AND tipo_anag='" + quota(codice_cf.substring(0, 1)) + "' ";
        boolean trovato = false;
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
            res.getMetaData();
            while (res.next()) {
                String codice2 = res.getString("codice");   //nome campo sql

                // Rebuilds letter plus stored code and requires it to equal the whole input, so
                // C123 matches a row whose codice is 123.
                if (codice_cf.equals(codice_cf.substring(0, 1) + codice2)) {

                    trovato = true;
                }
            }
        } catch (Exception e) {
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            e.printStackTrace();
        }
        return trovato;
    }

//Controlla se una Fattura Attiva è Emessa Riepilogativa
    public boolean controlla_FA_se_riepilogativa(DA_CANCELLARE_FatturaAttiva fa_scelta) {
        // Counts the mmag_ddu rows that point at the invoice through number, codifica and year.
        // Returns false when the invoice model type is 3 or more than one DDU refers to it, and
        // true otherwise: two DDUs give false, one or none give true, and model 3 gives false
        // whatever the count. An unexpected exception also gives true.
        try {
            // The number goes in without quotes, so it is compared as a number; the codifica
            // passes through String.valueOf, so whatever getCodifica returns is turned into text
            // first.
            String query = "SELECT count(id)as n from mmag_ddu where numero_fattura=" + fa_scelta.getNumero() + " AND codifica_fattura= '" + quota(String.valueOf(fa_scelta.getCodifica())) + "' AND anno_fattura=" + fa_scelta.getAnno() + " ";
            ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
            int quante_ddu = 0;
            try {
                // count() always yields exactly one row, so the loop runs once; if reading it
                // fails, quante_ddu stays 0 and only the model-type test decides the result.
                while (res.next()) {
                    quante_ddu = res.getInt("n");
                }
            } catch (SQLException e) {
                MyTrace.log.severe("Seleziona Fatture Attive non riuscito");
                this.inviaBugPerEmail(e); //Invio email
                this.LogStackTrace(e);
                // After logging, the failure is also passed to Configurazioni.eccezione with code
                // 4.2, and execution then continues to the decision below instead of returning.
                Configurazioni.eccezione.gestisci("4.2", null);
            }
            if (fa_scelta.getId_tipo_modello() == 3 || quante_ddu > 1) {
                return false;
            }
            return true;
        } catch (Exception ex) {
            this.inviaBugPerEmail(ex); //Invio email
            this.LogStackTrace(ex);
            ex.printStackTrace();
            return true;
        }

    }

    //Controlla se una Fattura Attiva è Emessa Riepilogativa
    public boolean controlla_FA_se_riepilogativa(String numero, String codifica, int anno, int tipo_modello) {
        // Same rule as the overload that takes an invoice object, but with plain values: the
        // number is compared as quoted text and the model type comes in as tipo_modello, so tipo 1
        // with a single linked DDU gives true and tipo 3 gives false.
        try {
            String query = "SELECT count(id)as n from mmag_ddu where numero_fattura='" + quota(numero) + "' AND codifica_fattura= '" + quota(codifica) + "' AND anno_fattura=" + anno + " ";
            ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
            int quante_ddu = 0;
            try {
                while (res.next()) {
                    quante_ddu = res.getInt("n");
                }
            } catch (SQLException e) {
                MyTrace.log.severe("Seleziona Fatture Attive non riuscito");
                this.inviaBugPerEmail(e); //Invio email
                this.LogStackTrace(e);
                Configurazioni.eccezione.gestisci("4.2", null);
            }
            if (tipo_modello == 3 || quante_ddu > 1) {
                return false;
            }
            return true;
        } catch (Exception ex) {
            this.inviaBugPerEmail(ex); //Invio email
            this.LogStackTrace(ex);
            ex.printStackTrace();
            return true;
        }

    }

    //Se il DDU Appartiene a una fattura diventata riepilogativra allora ritorna TRUE, altrimenti ritorna FALSE
    public boolean controlla_DDU_se_riepilogativa(DA_CANCELLARE_DDU ddu) {
        // Loads the DDU details, takes its invoice from ddu.getFa() and applies the same count
        // rule as controlla_FA_se_riepilogativa: more than one DDU on that invoice, or model type
        // 3, gives false, otherwise true. Any exception, including one raised by a null invoice,
        // gives true.
        try {
            ddu.seleziona_dettagli();
            DA_CANCELLARE_FatturaAttiva fa_scelta = ddu.getFa();
            String query = "SELECT count(id)as n from mmag_ddu where numero_fattura=" + fa_scelta.getNumero() + " AND codifica_fattura= '" + quota(String.valueOf(fa_scelta.getCodifica())) + "' AND anno_fattura=" + fa_scelta.getAnno() + " ";
            ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
            int quante_ddu = 0;
            try {
                while (res.next()) {
                    quante_ddu = res.getInt("n");
                }
            } catch (SQLException e) {
                MyTrace.log.severe("Seleziona Fatture Attive non riuscito");
                this.inviaBugPerEmail(e); //Invio email
                this.LogStackTrace(e);
                Configurazioni.eccezione.gestisci("4.2", null);
            }
            if (fa_scelta.getId_tipo_modello() == 3 || quante_ddu > 1) {
                return false;
            }
            return true;
        } catch (Exception ex) {
            this.inviaBugPerEmail(ex); //Invio email
            this.LogStackTrace(ex);
            ex.printStackTrace();
            return true;
        }

    }

    /**
     * Permission names are read through the company connection connessione, while the group
     * lookups below use connessione_master.
     */
    public String nome_permesso(int id_permesso) {
        String nome = "";
        String query = "SELECT nome_permesso " + "FROM auth_permessi " + "WHERE id='" + id_permesso + "' ";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
            res.getMetaData();
            while (res.next()) {
                nome = res.getString("nome_permesso");
            }
        } catch (Exception e) {
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            e.printStackTrace();
            return "";
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return nome;
    }

    /**
     * Reads the group name straight from the master database on every call, without using the
     * cache that nome_gruppo fills, and returns "" when the id is unknown.
     */
    public String nome_gruppo_dadb(int id_gruppo) {
        String nome = "";
        String query = "SELECT nome_gruppo " + "FROM auth_gruppi " + "WHERE id='" + id_gruppo + "' ";
        ResultSet res = Configurazioni.getIstanza().connessione_master.eseguiQuery(query);
        try {
            res.getMetaData();
            while (res.next()) {
                nome = res.getString("nome_gruppo");
            }
        } catch (Exception e) {
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            e.printStackTrace();
            return "";
        }
        Configurazioni.getIstanza().connessione_master.ChiudiResultSet(res);
        return nome;
    }

    /**
     * Checks the shared cache fd.gruppi_operatore before querying the master database.
     */
    public String nome_gruppo(int id_gruppo) {
        String nome = "";
        // This replaces the "" default, so on a cache miss nome becomes null.
        nome = Configurazioni.getIstanza().fd.gruppi_operatore.get(id_gruppo);
        if (nome == null) {
            ResultSet res;
            try {
                String query = "SELECT nome_gruppo " + "FROM auth_gruppi " + "WHERE id='" + id_gruppo + "' ";
                res = Configurazioni.getIstanza().connessione_master.eseguiQuery(query);
                res.getMetaData();
                // Only names actually found are put into the cache, so an id missing from
                // auth_gruppi is queried again on every call and comes back as null, while a
                // failed query comes back as "".
                while (res.next()) {
                    nome = res.getString("nome_gruppo");
                    Configurazioni.getIstanza().fd.gruppi_operatore.put(id_gruppo, nome);
                }
            } catch (Exception e) {
                MyTrace.log.severe("ERRORE: ECCEZIONE non sono riuscito a determinare il GRUPPO avente ID" + id_gruppo);
                this.inviaBugPerEmail(e); //Invio email
                this.LogStackTrace(e);
                e.printStackTrace();
                return "";
            }
            Configurazioni.getIstanza().connessione_master.ChiudiResultSet(res);
        }
        return nome;
    }

    /**
     * Sorts the array in place in ascending String.compareTo order, which compares character
     * codes, so uppercase sorts before lowercase. Each outer pass k compares every earlier element
     * with a[k] and swaps in the larger one, so a[k] ends holding the maximum of a[0..k]. Example
     * ["b","a","c"]: pass k=2 changes nothing, pass k=1 swaps to ["a","b","c"].
     */
    public void ordina_array(String[] a) {
        int j;
        int k;
        String temp;
        int MAX = a.length;
        for (k = MAX - 1; k >= 1; k--) {
            for (j = 0; j <= k - 1; j++) {
                // A null element makes compareTo throw NullPointerException, which is swallowed,
                // so that pair is left unswapped and the sort continues.
                try {
                    if (a[j].compareTo(a[k]) > 0) {
                        temp = a[k];
                        a[k] = a[j];
                        a[j] = temp;
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Bubble sort in place, ascending by getA_codice_cf: each pass compares neighbours j and j+1
     * and swaps them through setElementAt, so the largest code settles at position k at the end of
     * pass k; for codes F2, C1 the first pass yields C1, F2.
     */
    public void ordina_vettore_scadenze(Vector v) {
        int j;
        int k;
        int MAX = v.size();
        for (k = MAX - 1; k >= 1; k--) {
            for (j = 0; j <= k - 1; j++) {
                // An element that is not a Scadenza throws ClassCastException and a null code
                // throws NullPointerException; both are swallowed, the pair stays as it is and the
                // sort goes on.
                try {
                    Scadenza temp;
                    Scadenza sj = (Scadenza) v.elementAt(j);
                    Scadenza sk = (Scadenza) v.elementAt(j + 1);
                    if (sj.getA_codice_cf().compareTo(sk.getA_codice_cf()) > 0) {
                        temp = sk;

                        sk = sj;
                        // Both writes use the elements read before the comparison: sj moves to j+1
                        // and the former sk, held in temp, moves to j.
                        v.setElementAt(sj, j + 1);
                        sj = temp;
                        v.setElementAt(temp, j);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Uses the same exchange scheme as ordina_array, comparing element j with element k, in
     * ascending order of getGiorni; for 60, 30, 90 pass k=2 changes nothing and pass k=1 swaps to
     * 30, 60, 90, while equal day counts are never swapped.
     */
    public void ordina_vettore_rate(Vector v) {
        int j;
        int k;
        int MAX = v.size();
        for (k = MAX - 1; k >= 1; k--) {
            for (j = 0; j <= k - 1; j++) {
                // A ClassCastException from a non-ConfRata element, or a NullPointerException from
                // a null one, is swallowed and that pair is left as it is.
                try {
                    ConfRata temp;
                    ConfRata sj = (ConfRata) v.elementAt(j);
                    ConfRata sk = (ConfRata) v.elementAt(k);
                    if (sj.getGiorni() > sk.getGiorni()) {
                        temp = sk;

                        sk = sj;
                        v.setElementAt(sj, k);
                        sj = temp;
                        v.setElementAt(temp, j);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Swaps the first and last dash-separated fields and keeps the middle one, so a-b-c becomes
     * c-b-a and a-b becomes b-a, which turns year-month-day into day-month-year and back; text
     * without a dash comes back unchanged and four or more fields give "".
     */
    public String gira_stringa_data(String a) {
        String uscita = "";
        String temp;
        // split drops trailing empty fields, so a-b- is read as two parts and becomes b-a; ""
        // splits into one empty part and is returned as is, and null throws NullPointerException.
        String x[] = a.split("-");
        if (x.length == 2) {
            temp = x[1];
            x[1] = x[0];
            x[0] = temp;
            uscita = x[0] + "-" + x[1];
        }
        if (x.length == 3) {
            temp = x[2];
            x[2] = x[0];
            x[0] = temp;
            uscita = x[0] + "-" + x[1] + "-" + x[2];
        }
        if (x.length == 1) {
            uscita = a;
        }
        return uscita;
    }

    /**
     * Reverse of nome_gruppo, read from the master database; the result is not put into the group
     * cache.
     */
    public int id_gruppo(String nome_gruppo) {  // Dato il nome_gruppo di nome_gruppo ritorna id corrispondente
        int id = 0;
        String query = "SELECT id " + "FROM auth_gruppi " + "WHERE nome_gruppo='" + quota(nome_gruppo) + "' ";
        ResultSet res = Configurazioni.getIstanza().connessione_master.eseguiQuery(query);
        try {
            res.getMetaData();
            while (res.next()) {
                id = res.getInt("id");
            }

        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            return 0;
        }
        Configurazioni.getIstanza().connessione_master.ChiudiResultSet(res);
        return id;
    }

    /**
     * Lists only enabled groups (abilita=1) in database order. With star=1 an empty first item is
     * added, so groups A and B give ["", A, B]; a failed query returns an empty Vector, without
     * the blank item even when star is 1.
     */
    public Vector crea_vettore_gruppi(int star) {	// questo metodo crea il vettore dei gruppi star=0 senza stellina, star=1 con stellina)
        String query = "SELECT nome_gruppo " + "FROM auth_gruppi " + "WHERE auth_gruppi.abilita=1 ";
        ResultSet res = Configurazioni.getIstanza().connessione_master.eseguiQuery(query);
        Vector nomi_gruppi = new Vector();
        if (star == 1) {
            nomi_gruppi.add("");
        }
        try {
            res.getMetaData();
            while (res.next()) {
                nomi_gruppi.add(res.getString("nome_gruppo"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            return new Vector();
        }
        Configurazioni.getIstanza().connessione_master.ChiudiResultSet(res);
        return nomi_gruppi;
    }

    /**
     * Same shape as crea_vettore_gruppi but on the company connection, with names sorted
     * ascending; each entry maps back through id_gruppo_di_articoli.
     */
    public Vector crea_vettore_gruppi_articoli(int star) {	// questo metodo crea il vettore dei gruppi star=0 senza stellina, star=1 con stellina)
        String query = "SELECT nome " + "FROM mmag_gruppi " + "ORDER BY nome ASC ";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        Vector nomi_gruppi = new Vector();
        if (star == 1) {
            nomi_gruppi.add("");
        }
        try {
            res.getMetaData();
            while (res.next()) {
                nomi_gruppi.add(res.getString("nome"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            return new Vector();
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return nomi_gruppi;
    }

    /**
     * Lists the codes of enabled units, with a blank first item for star=1; each entry maps back
     * through id_um.
     */
    public Vector crea_vettore_um(int star) {
        String query = "SELECT codice " + "FROM conf_unita_di_misura "
                + "WHERE abilita=1";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        Vector nomi_gruppi = new Vector();
        if (star == 1) {
            nomi_gruppi.add("");
        }
        try {
            res.getMetaData();
            while (res.next()) {
                nomi_gruppi.add(res.getString("codice"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            return new Vector();
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return nomi_gruppi;
    }

    /**
     * Lists tipo for every row of fatture_attive_tipi, with no filter and no ORDER BY; each entry
     * maps back through id_tipo_modello_fa.
     */
    public Vector crea_vettore_modello(int star) {
        String query = "SELECT tipo " + "FROM fatture_attive_tipi ";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        Vector tipi = new Vector();
        if (star == 1) {
            tipi.add("");
        }
        try {
            res.getMetaData();
            while (res.next()) {
                tipi.add(res.getString("tipo"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            return new Vector();
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return tipi;


    }

    /**
     * True only for exactly 11 characters that Integer.valueOf accepts one at a time as a number:
     * 01234567890 gives true, 0123456789A gives false and ten digits give false. A single sign
     * such as + is not a number, and no other rule beyond length and digits is applied.
     */
    public boolean partita_iva(String piva) {
        // The value is logged before any test, so a null argument throws NullPointerException
        // here.
        MyTrace.log.info("PIVA:" + piva + " " + piva.length());
        if (piva.length() == 11) {
            try {
                for (int i = 0; i < piva.length(); i++) {
                    // Integer.valueOf also accepts decimal digits from other Unicode scripts,
                    // because it reads each character through Character.digit.
                    Integer.valueOf(piva.substring(i, i + 1));
                }

            } catch (NumberFormatException nfe) {
                this.LogStackTrace(nfe);
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Left-pads the decimal text of numero with zeros to six characters: 42 gives 000042, 123456
     * stays as is, and seven or more characters give "". A minus sign counts toward the length, so
     * -5 (two characters) gives 0000-5.
     */
    public String creacodice(int numero) {
        String stringa = "" + numero;
        int lunghezza = stringa.length();
        String retval;
        switch (lunghezza) {
            case 0:
                retval = "000000";
                break;
            case 1:
                retval = "00000" + stringa;
                break;
            case 2:
                retval = "0000" + stringa;
                break;
            case 3:
                retval = "000" + stringa;
                break;
            case 4:
                retval = "00" + stringa;
                break;
            case 5:
                retval = "0" + stringa;
                break;
            case 6:
                retval = "" + stringa;
                break;
            default:
                retval = "";
                break;
        }
        return retval;
    }

    /**
     * Cuts the string into pieces of dimensione characters. It joins them with dashes and splits
     * again, so ABCDEFG with 3 gives ABC, DEF, G. Dashes already in the input also become split
     * points. dimensione must be positive, otherwise inizio never advances.
     */
    public String[] dividi_stringa(String stringona, int dimensione) {

        // Prints the input and then the joined result to standard output.
        System.out.println(stringona);
        int inizio = 0;
        String s_trattini = "";
        // Because the test is inizio <= length, a length that is an exact multiple of dimensione
        // gets one more pass that appends substring(length, length), the empty string: ABCDEF with
        // 3 gives ABC-DEF and then [ABC, DEF]. An empty input gives [""].
        for (inizio = 0; inizio <= stringona.length(); inizio = inizio + dimensione) {
            // The test is strictly greater, so a piece that ends exactly at the end of the string
            // is appended with no dash after it.
            if (stringona.length() > inizio + dimensione) {
                s_trattini = s_trattini + stringona.substring(inizio, inizio + dimensione) + "-";
            } else {
                s_trattini = s_trattini + stringona.substring(inizio, stringona.length());
            }
        }
        System.out.println(s_trattini);
        return s_trattini.split("-");
    }

    /**
     * Returns the last enabled entry of the given type with that VAT number, so the same VAT
     * number stored once as customer and once as supplier is told apart by tipo_anag; 0 when there
     * is none.
     */
    public int id_anag_da_piva(String p_iva, String tipo_anag) { // Data la partita iva ritorna l'id corrispondente
        int id = 0;
        String query = " SELECT idanagrafica "
                + "FROM anag_anagrafica "
                + " WHERE p_iva='" + quota(p_iva) + "' and abilita=1 "
                + "AND tipo_anag='" + quota(tipo_anag) + "'";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
            res.getMetaData();
            while (res.next()) {
                id = res.getInt("idanagrafica");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            return 0;
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return id;
    }

    /**
     * Matches the company name exactly, together with the type, among enabled entries only; 0 when
     * there is no match.
     */
    public int id_anagrafica_da_ragione_sociale(String codice, String tipo_anag) {
        int id = 0;
        String query = "SELECT idanagrafica "
                + "FROM anag_anagrafica "
                + "WHERE ragione_sociale='" + quota(codice) + "' AND tipo_anag='" + quota(tipo_anag) + "' "
                + "AND abilita=1 ";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
            res.getMetaData();
            while (res.next()) {
                id = res.getInt("idanagrafica");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            return 0;
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return id;
    }

    /**
     * Accepts the prefixed form C123 as well as the bare 123. The prefix is dropped without
     * checking it against tipo_anag, so ("C123","F") looks for supplier 123. There is no abilita
     * filter, so disabled entries are still found.
     */
    public int id_anagrafica_da_codice(String codice, String tipo_anag) { // Dato il codice di codice ritorna id corrispondte
        int id = 0;
        // A bare code that itself begins with C or F also loses its first character here.
        if (codice.startsWith("C") || codice.startsWith("F")) {
            codice = codice.substring(1, codice.length());
        }
        String query = "SELECT idanagrafica "
                + "FROM anag_anagrafica "
                + "WHERE codice='" + quota(codice) + "' AND tipo_anag='" + quota(tipo_anag) + "' ";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
            res.getMetaData();
            while (res.next()) {
                id = res.getInt("idanagrafica");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            return 0;
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return id;
    }

    /**
     * Maps a codice to its conf_trattamento_economico id; codice_te and descrizione_te go the
     * other way.
     */
    public int id_trattamento_economico(String codice) {
        int id = 0;
        String query = "SELECT idTrattamento_economico "
                + "FROM conf_trattamento_economico "
                + "WHERE codice='" + quota(codice) + "' ";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
            res.getMetaData();
            while (res.next()) {
                id = res.getInt("idTrattamento_economico");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            return 0;
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return id;
    }

    /**
     * Matches on descrizione rather than on a code, so the exact description text must be passed.
     */
    public int id_cagoria_protocollo(String codice) {
        int id = 0;
        String query = "SELECT idProtCategorie "
                + "FROM protocollo_categorie "
                + "WHERE descrizione='" + quota(codice) + "' ";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
            res.getMetaData();
            while (res.next()) {
                id = res.getInt("idProtCategorie");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            return 0;
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return id;
    }

    /**
     * The commessa is also found by its descrizione, and the last matching row wins.
     */
    public int id_commessa(String codice) {
        int id = 0;
        String query = "SELECT idCommessa " + "FROM commesse " + "WHERE descrizione='" + quota(codice) + "' ";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
            res.getMetaData();
            while (res.next()) {
                id = res.getInt("idCommessa");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            return 0;
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return id;
    }

    /**
     * Matches on nome_categoria in edil_categorie_gare and returns 0 when none matches.
     */
    public int id_cagoria_gara(String codice) {
        int id = 0;
        String query = "SELECT id "
                + "FROM edil_categorie_gare "
                + "WHERE nome_categoria='" + quota(codice) + "' ";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
            res.getMetaData();
            while (res.next()) {
                id = res.getInt("id");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            return 0;
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return id;
    }

    /**
     * Turns id 0 into null and any other value into its decimal text, so 7 gives "7" and -3 gives
     * "-3".
     */
    public String zero_to_null(int id) {
        if (id == 0) {
            return null;
        } else {
            return ((Integer) id).toString();
        }
    }

    /**
     * Maps a VAT register code to idConf_registri_iva, and returns 0 when the code is missing or
     * the query fails.
     */
    public int id_registro_iva(String codice) {
        int id = 0;
        String query = "SELECT idConf_registri_iva "
                + "FROM conf_registri_iva "
                + "WHERE codice='" + quota(codice) + "' ";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
            res.getMetaData();
            while (res.next()) {
                id = res.getInt("idConf_registri_iva");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            return 0;
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return id;
    }

//Ricava il codice del conto dato il suo id 
    public String codice_conto(int id_conto) {
        // Reverse of id_conto5: returns the cdconto of the account with that idconto5, or "" when
        // there is none.
        String nome = "";
        String query = "SELECT cdconto " + "FROM pc_conti_5 " + "WHERE idconto5='" + id_conto + "' ";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
            res.getMetaData();
            while (res.next()) {
                nome = res.getString("cdconto");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            return "";
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return nome;
    }

    /**
     * This is the one lookup whose failure path only prints the stack trace: no mail is sent and
     * nothing is written to MyTrace.
     */
    public int id_articolo_da_codice(String codice) {
        int id = 0;
        String query = "SELECT id " + "FROM mmag_articoli " + "WHERE codice_articolo='" + quota(codice) + "' ";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
            res.getMetaData();
            while (res.next()) {
                id = res.getInt("id");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return id;
    }

    /**
     * Overload keyed by id, while descrizione_conto(String) keys on the cdconto code; both return
     * "" when nothing matches.
     */
    public String descrizione_conto(int id_conto) {
        String nome = "";
        String query = "SELECT descrizione " + "FROM pc_conti_5 " + "WHERE idconto5='" + id_conto + "' ";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
            res.getMetaData();
            while (res.next()) {
                nome = res.getString("descrizione");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            return "";
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return nome;
    }

    /**
     * Reverse of id_trattamento_economico, and descrizione_te reads the description of the same
     * row.
     */
    public String codice_te(int id_te) {
        String nome = "";
        String query = "SELECT codice " + "FROM conf_trattamento_economico " + "WHERE idTrattamento_economico='" + id_te + "' ";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
            res.getMetaData();
            while (res.next()) {
                nome = res.getString("codice");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            return "";
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return nome;
    }

    /**
     * Same row as codice_te, returning the descrizione column instead of the code.
     */
    public String descrizione_te(int id_te) {
        String nome = "";
        String query = "SELECT descrizione " + "FROM conf_trattamento_economico " + "WHERE idTrattamento_economico='" + id_te + "' ";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
            res.getMetaData();
            while (res.next()) {
                nome = res.getString("descrizione");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            return "";
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return nome;
    }

    /**
     * Reverse of id_articolo_da_codice: returns codice_articolo for that id, or "".
     */
    public String codice_articolo(int id) {
        String nome = "";
        String query = "SELECT codice_articolo " + "FROM mmag_articoli " + "WHERE id='" + id + "' ";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
            res.getMetaData();
            while (res.next()) {
                nome = res.getString("codice_articolo");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            return "";
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return nome;
    }

    /**
     * Reverse of id_causale_contabile; descrizione_CC reads the description of the same row.
     */
    public String codice_CC(int id_CC) {
        String nome = "";
        String query = "SELECT codice " + "FROM conf_causale_contabile " + "WHERE idcausale_contabile='" + id_CC + "' ";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
            res.getMetaData();
            while (res.next()) {
                nome = res.getString("codice");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            return "";
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return nome;
    }

    /**
     * Same key as codice_CC, returning the descrizione column instead.
     */
    public String descrizione_CC(int id_CC) {
        String nome = "";
        String query = "SELECT descrizione " + "FROM conf_causale_contabile " + "WHERE idcausale_contabile='" + id_CC + "' ";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
            res.getMetaData();
            while (res.next()) {
                nome = res.getString("descrizione");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            return "";
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return nome;
    }

    /**
     * Builds the prefixed code tipo_anag + codice, for example C + 123 gives C123. This is the
     * form that id_anagrafica_da_codice and controlla_cliente_fornitore take apart. No row gives
     * an empty string.
     */
    public String codice_anagrafica(int id_anagrafica) {
        String codice = "";
        String tipo_anag = "";
        String query = "SELECT codice,tipo_anag " + "FROM anag_anagrafica " + "WHERE idanagrafica='" + id_anagrafica + "' ";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
            res.getMetaData();
            while (res.next()) {
                // Both columns are read from the same row, so the type letter and the code always
                // belong to one entry.
                codice = res.getString("codice");
                tipo_anag = res.getString("tipo_anag");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            return "";
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        // A NULL codice column comes back from getString as null, and since this test sits outside
        // the try, it would then throw NullPointerException to the caller.
        if (codice.equals("")) {
            return "";
        } else {
            return tipo_anag + codice;
        }
    }

    /**
     * Returns the ragione_sociale of that id, or "" when nothing matches or the query fails.
     */
    public String ragione_sociale_anagrafica(int id_anagrafica) {
        String codice = "";
        String query = "SELECT ragione_sociale " + "FROM anag_anagrafica " + "WHERE idanagrafica='" + id_anagrafica + "' ";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
            res.getMetaData();
            while (res.next()) {
                codice = res.getString("ragione_sociale");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            return "";
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        if (codice.equals("")) {
            return "";
        } else {
            return "" + codice;
        }
    }

    /**
     * Reverse of id_banca: returns the bank codice for idAnag_banche, or "".
     */
    public String codice_banca(int id_banca) {
        String codice = "";
        String query = "SELECT codice " + "FROM anag_banche " + "WHERE idAnag_banche='" + id_banca + "' ";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
            res.getMetaData();
            while (res.next()) {
                codice = res.getString("codice");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            return "";
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        if (codice.equals("")) {
            return "";
        } else {
            return codice;
        }
    }

    /**
     * Overload keyed by the cdconto code, the counterpart of descrizione_conto(int) keyed by
     * idconto5.
     */
    public String descrizione_conto(String codice) {
        String descrizione = "";
        String query = "SELECT descrizione " + "FROM pc_conti_5 " + "WHERE cdconto='" + quota(codice) + "' ";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
            res.getMetaData();
            while (res.next()) {
                descrizione = res.getString("descrizione");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            return "";
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return descrizione;
    }

    /**
     * The four descrizione_mastro_N methods differ only in table pc_mastro_N and key column
     * cdmastroN; descrizione_mastro_2("X"), for instance, reads pc_mastro_2 where cdmastro2 is X.
     */
    public String descrizione_mastro_1(String codice) {
        String descrizione = "";
        String query = "SELECT descrizione " + "FROM pc_mastro_1 " + "WHERE cdmastro1='" + quota(codice) + "' ";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
            res.getMetaData();
            while (res.next()) {
                descrizione = res.getString("descrizione");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            return "";
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return descrizione;
    }

    public String descrizione_mastro_2(String codice) {
        String descrizione = "";
        String query = "SELECT descrizione " + "FROM pc_mastro_2 " + "WHERE cdmastro2='" + quota(codice) + "' ";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
            res.getMetaData();
            while (res.next()) {
                descrizione = res.getString("descrizione");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            return "";
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return descrizione;
    }

    public String descrizione_mastro_3(String codice) {
        String descrizione = "";
        String query = "SELECT descrizione " + "FROM pc_mastro_3 " + "WHERE cdmastro3='" + quota(codice) + "' ";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
            res.getMetaData();
            while (res.next()) {
                descrizione = res.getString("descrizione");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            return "";
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return descrizione;
    }

     /**
      * Fourth level of the series; id_mastro4 maps the same cdmastro4 code to its id.
      */
     public String descrizione_mastro_4(String codice) {
        String descrizione = "";
        String query = "SELECT descrizione " + "FROM pc_mastro_4 " + "WHERE cdmastro4='" + quota(codice) + "' ";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
            res.getMetaData();
            while (res.next()) {
                descrizione = res.getString("descrizione");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            return "";
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return descrizione;
    }
     
    // Restituisce descrizione e codice del conto abilitato avente l'alias dato
    public String[] descrizione_conto_da_alias(String alias) {
        // Returns [descrizione, cdconto] of the last enabled account carrying that alias; both
        // slots stay null when no such account exists.
        try {

            String descrizione[] = new String[2];
            String query = "SELECT descrizione,cdconto " + "FROM pc_conti_5 " + "WHERE alias='" + quota(alias) + "' and abilita=1";

            ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
            try {
                res.getMetaData();
                while (res.next()) {
                    descrizione[0] = res.getString("descrizione");
                    descrizione[1] = res.getString("cdconto");
                }
            } catch (Exception e) {
                e.printStackTrace();
                this.inviaBugPerEmail(e); //Invio email
                this.LogStackTrace(e);
                // On a read failure the result set is closed and whatever was read so far is
                // returned, possibly two nulls.
                Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
                return descrizione;
            }
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
            return descrizione;
        } catch (Exception x) {
            return null;
        }
    }

    /**
     * The rule, responsibility-centre and analysis-item lookups from here close the result set in
     * the catch as well, and return the value held at that moment.
     */
    public String nome_regola_da_id(int id) {
        String query = "SELECT nome FROM ctrl_regole " + "WHERE idregole='" + id + "' ";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        String nome = "";
        try {
            res.getMetaData();
            while (res.next()) {
                nome = res.getString("nome");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
            return nome;
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return nome;
    }

    /**
     * Reverse of nome_regola_da_id; 0 when the name is unknown.
     */
    public int id_regola_da_nome(String nome) {
        String query = "SELECT idregole "
                + "FROM ctrl_regole "
                + "WHERE nome='" + quota(nome) + "' ";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        int id = 0;
        try {
            res.getMetaData();
            while (res.next()) {
                id = res.getInt("idregole");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
            return id;
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return id;
    }

    /**
     * Runs the same query as descrizione_centro_responsabilita_da_id and returns the same value;
     * without getMetaData a null result set still fails inside the try, at next().
     */
    public String centro_responsabilita_da_id(int id) {
        String query = "SELECT centro_di_responsabilita "
                + "FROM ctrl_centri_di_responsabilita "
                + "WHERE idcentri_di_responsabilita='" + id + "' ";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        String nome = "";
        try {
            while (res.next()) {
                nome = res.getString("centro_di_responsabilita");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
            return nome;
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return nome;
    }

    /**
     * Keeps the last match; id_cdr_da_nome runs the same query but returns the first.
     */
    public int id_centro_responsabilita_da_nome(String nome) {
        String query = "SELECT idcentri_di_responsabilita "
                + "FROM ctrl_centri_di_responsabilita "
                + "WHERE centro_di_responsabilita='" + quota(nome) + "' ";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        int id = 0;
        try {
            res.getMetaData();
            while (res.next()) {
                id = res.getInt("idcentri_di_responsabilita");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
            return id;
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return id;
    }

    /**
     * Returns the centre name for the id, or "" when it is missing.
     */
    public String descrizione_centro_responsabilita_da_id(int id) {
        String centro = "";
        String query = "SELECT centro_di_responsabilita "
                + "FROM ctrl_centri_di_responsabilita "
                + "WHERE idcentri_di_responsabilita='" + id + "' ";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
            res.getMetaData();
            while (res.next()) {
                centro = res.getString("centro_di_responsabilita");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
            return centro;
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return centro;
    }

    /**
     * Returns descrizione_voce for the analysis item id; id_vda_da_descrizione is the reverse.
     */
    public String descrizione_vda_da_id(int id) {
        String query = "SELECT descrizione_voce FROM ctrl_voci_di_analisi " + "WHERE idvoci_di_analisi='" + id + "' ";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        String nome = "";
        try {
            res.getMetaData();
            while (res.next()) {
                nome = res.getString("descrizione_voce");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
            return nome;
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return nome;
    }

    /**
     * Exact match on descrizione_voce; 0 when there is none.
     */
    public int id_vda_da_descrizione(String nome) {
        String query = "SELECT idvoci_di_analisi "
                + "FROM ctrl_voci_di_analisi "
                + "WHERE descrizione_voce='" + quota(nome) + "' ";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        int id = 0;
        try {
            res.getMetaData();
            while (res.next()) {
                id = res.getInt("idvoci_di_analisi");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
            return id;
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return id;
    }

    /**
     * segno 1 or 2 picks the side and star picks the wording: 0 for Dare/Avere, 1 for
     * Attivo/Passivo, 2 for Costo/Ricavo. string_segno(2,1) gives Passivo, and any other segno or
     * star gives Errore.
     */
    public String string_segno(int segno, int star) {
        String retVal;
        if (segno == 1) {
            if (star == 0) {
                retVal = "Dare";
            } else if (star == 1) {
                retVal = "Attivo";
            } else if (star == 2) {
                retVal = "Costo";
            } else {
                return "Errore";
            }
        } else if (segno == 2) {
            if (star == 0) {
                retVal = "Avere";
            } else if (star == 1) {
                retVal = "Passivo";
            } else if (star == 2) {
                retVal = "Ricavo";
            } else {
                return "Errore";
            }
        } else {
            return "Errore";
        }
        return retVal;
    }

    /**
     * Reverse of string_segno, also accepting the plurals Costi and Ricavi and matching case
     * exactly; anything else gives 0. int_segno("Ricavi") is 2 and string_segno(2,2) is Ricavo, so
     * a round trip turns the plural into the singular.
     */
    public int int_segno(String segno) {
        // Prints the raw argument first; a null value prints as null and then makes the equals
        // calls below throw NullPointerException.
        System.out.println(segno);
        if (segno.equals("Attivo") || segno.equals("Dare") || segno.equals("Costi") || segno.equals("Costo")) {
            return 1;
        } else if (segno.equals("Passivo") || segno.equals("Avere") || segno.equals("Ricavi") || segno.equals("Ricavo")) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * Lists every tipo_causale without filter or order; id_tipo_modello and nome_tipo_modello map
     * over the same table.
     */
    public Vector crea_vettore_tipi_modello(int star) {
        String query = "SELECT tipo_causale " + "FROM conf_modello_causale_contabile  ";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        Vector tipo_causale = new Vector();
        if (star == 1) {
            tipo_causale.add("");
        }
        try {
            res.getMetaData();
            while (res.next()) {
                tipo_causale.add(res.getString("tipo_causale"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            return new Vector();
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return tipo_causale;
    }

    /**
     * Returns the largest value of column nome_id in nome_tabella plus one: a maximum of 41 gives
     * 42, and an empty table gives a NULL maximum, which getInt reads as 0, so the result is 1.
     * Both names go into the SQL as written, so they must be plain table and column names.
     */
    public int prossimo_id(String nome_tabella, String nome_id) {
        int id = 0;
        String query = "SELECT max(" + nome_id + ") FROM " + nome_tabella;
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
            res.getMetaData();
            while (res.next()) {
                // The column is read by the label max(...) exactly as written in the query, so a
                // driver that labels the expression differently makes getInt throw and the method
                // return 0.
                id = res.getInt("max(" + nome_id + ")") + 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            return 0;
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return id;
    }

    /**
     * Builds a WHERE clause for the DDUs tied to the invoice, with the same three keys as the
     * count checks, and loads them into a new DA_CANCELLARE_InsiemeDDU through caricamento;
     * returns null on failure.
     */
    public DA_CANCELLARE_InsiemeDDU ottieni_insiemeDDU_fattura(DA_CANCELLARE_FatturaAttiva fa) {
        try {
            DA_CANCELLARE_InsiemeDDU i_ddu_temp;
            i_ddu_temp = new DA_CANCELLARE_InsiemeDDU();
            String where = " where mmag_ddu.numero_fattura=" + fa.getNumero() + " AND mmag_ddu.anno_fattura=" + fa.getAnno() + " AND mmag_ddu.codifica_fattura='" + quota(String.valueOf(fa.getCodifica())) + "'";
            i_ddu_temp.caricamento(where, "");
            return i_ddu_temp;
        } catch (Exception x) {
            x.printStackTrace();
            this.inviaBugPerEmail(x); //Invio email
            this.LogStackTrace(x);
            return null;
        }
    }

    /**
     * Reverse of id_tipo_modello: returns tipo_causale for that id, or "".
     */
    public String nome_tipo_modello(int id) {
        String nome = "";
        String query = "SELECT tipo_causale " + "FROM conf_modello_causale_contabile " + "WHERE id='" + id + "' ";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
            res.getMetaData();
            while (res.next()) {
                nome = res.getString("tipo_causale");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            return "";
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return nome;
    }

    /**
     * Reverse of id_tipo_modello_fa on fatture_attive_tipi: returns tipo for the id, or "".
     */
    public String nome_modello_fattura(int id) {
        String nome = "";
        String query = "SELECT tipo "
                + "FROM fatture_attive_tipi "
                + "WHERE idfatture_attive_tipi='" + id + "' ";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
            res.getMetaData();
            while (res.next()) {
                nome = res.getString("tipo");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            return "";
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return nome;
    }

    /**
     * Maps a tipo_causale label back to its id in conf_modello_causale_contabile, and returns 0
     * when the label is missing or the query fails.
     */
    public int id_tipo_modello(String tipo_modello) {
        int id = 0;
        String query = "SELECT id "
                + "FROM conf_modello_causale_contabile "
                + "WHERE tipo_causale='" + quota(tipo_modello) + "' ";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
            res.getMetaData();
            while (res.next()) {
                id = res.getInt("id");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            return 0;
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return id;
    }

    /**
     * The key column is aliased as id, which is the name getInt reads below.
     */
    public int id_tipo_modello_fa(String tipo_modello) {
        int id = 0;
        String query = "SELECT idfatture_attive_tipi as id "
                + "FROM fatture_attive_tipi "
                + "WHERE tipo='" + quota(tipo_modello) + "' ";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
            res.getMetaData();
            while (res.next()) {
                id = res.getInt("id");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            return 0;
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return id;
    }

    /**
     * Same query as id_aliquota_da_codice and check_id_codice_aliquota; this method and
     * check_id_codice_aliquota keep the last match, while id_aliquota_da_codice returns the first.
     */
    public int id_aliquota_iva(String codice) {
        int id = 0;
        String query = "SELECT idAliquota "
                + "FROM conf_aliquote_iva "
                + "WHERE codice='" + quota(codice) + "' ";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
            res.getMetaData();
            while (res.next()) {
                id = res.getInt("idAliquota");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            return 0;
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return id;
    }

    /**
     * perc is written through Double.toString, so 22.0 gives aliquota=22.0 and null gives
     * aliquota=null; the stored rate must equal it exactly. The first matching row is returned
     * from inside the loop.
     */
    public int id_aliquota_da_percentuale(Double perc) {
        int id = 0;
        String query = "SELECT idAliquota FROM conf_aliquote_iva WHERE aliquota=" + perc + " ";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
            res.getMetaData();
            while (res.next()) {
                id = res.getInt("idAliquota");
                return id;
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            return 0;
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return id;
    }

    /**
     * Returns the first match straight from the loop; 0 when there is none.
     */
    public int id_aliquota_da_codice(String codice) {
        int id = 0;
        String query = "SELECT idAliquota FROM conf_aliquote_iva WHERE codice='" + quota(codice) + "' ";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
            res.getMetaData();
            while (res.next()) {
                id = res.getInt("idAliquota");
                return id;
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            return 0;
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return id;
    }

    /**
     * Returns the code of the first row with that idAliquota, or "" when there is none or the
     * query fails.
     */
    public String codice_aliquota_da_id(int id) {
        String codice = "";
        String query = "SELECT codice FROM conf_aliquote_iva WHERE idAliquota='" + id + "' ";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
            res.getMetaData();
            while (res.next()) {
                codice = res.getString("codice");
                return codice;
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            return codice;
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return codice;
    }

    /**
     * Returns 0.0 both for an unknown id and for a failure, which cannot be told apart from a rate
     * actually stored as zero.
     */
    public double percentuale_aliquota_da_id(int id) {
        double aliquota = 0;
        String query = "SELECT aliquota FROM conf_aliquote_iva WHERE idAliquota='" + id + "' ";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
            res.getMetaData();
            while (res.next()) {
                aliquota = res.getDouble("aliquota");
                return aliquota;
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            return aliquota;
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return aliquota;
    }

    /**
     * Reverse of codice_CC and descrizione_CC; 0 when the code is absent.
     */
    public int id_causale_contabile(String codice) {	// Dato il codice della causale contabile ritorna il suo id
        int id = 0;
        String query = "SELECT idcausale_contabile "
                + "FROM conf_causale_contabile "
                + "WHERE codice='" + quota(codice) + "' ";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
            res.getMetaData();
            while (res.next()) {
                id = res.getInt("idcausale_contabile");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            return 0;
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return id;
    }

    /**
     * Any letter other than F, C or N, and null too, falls back to Fornitore, so
     * riferimento(lettera_riferimento("altro")) becomes riferimento("") and gives Fornitore.
     */
    public String riferimento(String lettera) {
        if (lettera != null) {
            if (lettera.equals("F")) {
                return "Fornitore";
            } else if (lettera.equals("C")) {
                return "Cliente";
            } else if (lettera.equals("N")) {
                return "Nessuno";
            }
        }
        return "Fornitore";
    }

    /**
     * Reverse of riferimento: an unknown label gives "", and a null argument throws
     * NullPointerException.
     */
    public String lettera_riferimento(String riferimento) {
        if (riferimento.equals("Fornitore")) {
            return "F";
        } else if (riferimento.equals("Cliente")) {
            return "C";
        } else if (riferimento.equals("Nessuno")) {
            return "N";
        }


        return "";
    }

    /**
     * Only 1 gives Si; 0, 2 and -1 all give No.
     */
    public String si_no(int i) {
        if (i == 1) {
            return "Si";
        } else {
            return "No";
        }
    }

    /**
     * Only 1 gives Crea; every other value gives Non Creare.
     */
    public String crea(int i) {
        if (i == 1) {
            return "Crea";
        } else {
            return "Non Creare";
        }
    }

    /**
     * Only the exact text Crea gives 1, so Non Creare and crea both give 0, and crea(int_crea(x))
     * reproduces x only for these two labels.
     */
    public int int_crea(String crea) {
        if (crea.equals("Crea")) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Reverse of codice_conto: maps cdconto to idconto5, or 0.
     */
    public int id_conto5(String codice) {
        int id = 0;
        String query = "SELECT idconto5 "
                + "FROM pc_conti_5 "
                + "WHERE cdconto='" + quota(codice) + "'";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
            res.getMetaData();
            while (res.next()) {
                id = res.getInt("idconto5");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            return 0;
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return id;
    }

    /**
     * Maps a cdmastro4 code to idmastro4; descrizione_mastro_4 reads the description for the same
     * code.
     */
    public int id_mastro4(String codice) {
        int id = 0;
        String query = "SELECT idmastro4 "
                + "FROM pc_mastro_4 "
                + "WHERE cdmastro4='" + quota(codice) + "' ";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
            res.getMetaData();
            while (res.next()) {
                id = res.getInt("idmastro4");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            return 0;
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return id;
    }

    /**
     * Returns the last bank with that codice; check_id_codice_banca runs the same lookup reading
     * the column by its own name.
     */
    public int id_banca(String codice) {
        int id = 0;
        String query = "SELECT idAnag_banche as id "
                + "FROM anag_banche "
                + "WHERE codice='" + quota(codice) + "' ";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
            res.getMetaData();
            while (res.next()) {
                id = res.getInt("id");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            return 0;
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return id;
    }

    /**
     * Matches the bank on its descrizione alone, so two banks with the same description give just
     * one id.
     */
    public int id_banca_da_descrizione(String codice) {
        int id = 0;
        String query = "SELECT idAnag_banche as id "
                + "FROM anag_banche "
                + "WHERE descrizione='" + quota(codice) + "' ";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
            res.getMetaData();
            while (res.next()) {
                id = res.getInt("id");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            return 0;
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return id;
    }
    
    /**
     * Both the description and the IBAN must match the stored text exactly; unlike array_iban, no
     * dashes are removed here.
     */
    public int id_banca_da_descrizione_FPA(String codice, String iban) {
        int id = 0;
        String query = "SELECT idAnag_banche as id "
                + "FROM anag_banche "
                + "WHERE descrizione='" + quota(codice) + "' AND IBAN='"+quota(iban)+"' ";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
            res.getMetaData();
            while (res.next()) {
                id = res.getInt("id");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            return 0;
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return id;
    }

    /**
     * Returns the bank description through the alias des, or "".
     */
    public String descrizione_banca(int id) {
        String nome = "";
        String query = "SELECT descrizione as des "
                + "FROM anag_banche "
                + "WHERE idAnag_banche='" + id + "' ";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
            res.getMetaData();
            while (res.next()) {
                nome = res.getString("des");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            return "";
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return nome;
    }

    /**
     * Returns description and IBAN joined by one space. An unknown id gives " ", since both parts
     * stay "", a failure gives "", and a NULL IBAN column gives the description followed by null.
     */
    public String descrizione_banca_FPA(int id) {
        String nome = "";
        String IBAN = "";
        String query = "SELECT descrizione as des, IBAN "
                + "FROM anag_banche "
                + "WHERE idAnag_banche='" + id + "' ";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
            res.getMetaData();
            while (res.next()) {
                nome = res.getString("des");
                IBAN = res.getString("IBAN");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            return "";
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return nome + " " + IBAN;
    }
    
    /**
     * Maps P, E and O to their section names; any other letter gives Errore, and null throws
     * NullPointerException.
     */
    public String sezione_bilancio(String lettera) {
        if (lettera.equals("P")) {
            return "Patrimoniale";
        } else if (lettera.equals("E")) {
            return "Economico";
        } else if (lettera.equals("O")) {
            return "Ordine";
        } else {
            return "Errore";
        }


    }

    /**
     * Left-pads an ABI or CAB code with zeros to five characters, the width of the slices in
     * array_iban. Each test sees the length left by the previous one, so 12 becomes 00012 and the
     * later tests no longer match. Five or more characters stay unchanged.
     */
    public String normalizza_abi_cab(String abi_cab) {
        String abicab = abi_cab;
        if (abicab.length() == 0) {
            abicab = "00000" + abicab;
        }
        if (abicab.length() == 1) {
            abicab = "0000" + abicab;
        }
        if (abicab.length() == 2) {
            abicab = "000" + abicab;
        }
        if (abicab.length() == 3) {
            abicab = "00" + abicab;
        }
        if (abicab.length() == 4) {
            abicab = "0" + abicab;
        }
        return abicab;
    }

    /**
     * An unknown name gives Errore rather than a letter, so
     * sezione_bilancio(sezione_bilancio_lettera("x")) also ends as Errore.
     */
    public String sezione_bilancio_lettera(String stringa) {
        if (stringa.equals("Patrimoniale")) {
            return "P";
        } else if (stringa.equals("Economico")) {
            return "E";
        } else if (stringa.equals("Ordine")) {
            return "O";
        } else {
            return "Errore";
        }
    }

    /**
     * Returns the Cd_CGMastro3 of the last pc_mastro_3 row whose id_CGMa equals code4, or "".
     */
    public String ricava_mastro3(String code4) {
        String nome = "";
        String query = "SELECT Cd_CGMastro3 "
                + "FROM pc_mastro_3 "
                + "WHERE id_CGMa='" + quota(code4) + "' ";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
            res.getMetaData();
            while (res.next()) {
                nome = res.getString("Cd_CGMastro3");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            return "";
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return nome;
    }

    /**
     * Maps a rate codice to idAliquota, keeping the last match, or 0.
     */
    public int check_id_codice_aliquota(String codice) {
        int id = 0;
        String query = "SELECT idAliquota "
                + "FROM conf_aliquote_iva "
                + "WHERE codice='" + quota(codice) + "' ";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
            res.getMetaData();
            while (res.next()) {
                id = res.getInt("idAliquota");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            return 0;
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return id;
    }

    /**
     * Highest num_reg of the year, or 0 when the year has no entries (MAX is NULL and getInt reads
     * 0) or the query fails; with a maximum of 17 this gives 17, while ottieni_n_doc_corrispettivo
     * gives 18.
     */
    public int ultima_registrazione(int anno) {
        int id = 0;
        String query = "SELECT MAX(num_reg) as ultimo "
                + "FROM registro "
                + "WHERE anno_reg='" + anno + "' ";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
            res.getMetaData();
            while (res.next()) {
                id = res.getInt("ultimo");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            return 0;
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return id;
    }

    /**
     * Same MAX pattern on protocollo_registro.num_prot for the year; 0 when there is none.
     */
    public int ultimo_protocollo(int anno) {
        int id = 0;
        String query = "SELECT MAX(num_prot) as ultimo "
                + "FROM protocollo_registro "
                + "WHERE anno='" + anno + "' ";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
            res.getMetaData();
            while (res.next()) {
                id = res.getInt("ultimo");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            return 0;
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return id;
    }

    /**
     * Highest numero_ddt among the mmag_ddu rows of that year; 0 when there is none.
     */
    public int ultimo_ddt(int anno) {
        int id = 0;
        String query = "SELECT MAX(numero_ddt) as ultimo "
                + "FROM mmag_ddu "
                + "WHERE anno_ddt='" + anno + "' ";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
            res.getMetaData();
            while (res.next()) {
                id = res.getInt("ultimo");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            return 0;
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return id;
    }

    /**
     * Highest numero_commessa for the year; 0 when there is none or on failure.
     */
    public int ultima_commessa(int anno) {
        int id = 0;
        String query = "SELECT MAX(numero_commessa) as ultimo "
                + "FROM commesse "
                + "WHERE anno='" + anno + "' ";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
            res.getMetaData();
            while (res.next()) {
                id = res.getInt("ultimo");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            return 0;
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return id;
    }

    /**
     * Parses the text and formats it with two decimals, HALF_UP: 3,456 gives 3.46, 7 gives 7.00,
     * and the #0 part keeps one integer digit, so 0,5 gives 0.50; input that does not parse gives
     * "".
     */
    public String formattaNumero(String numberToFormat) {
        try {
            // The comma becomes a dot so that a decimal comma parses, but text with a thousands
            // dot such as 1.234,5 turns into 1.234.5, which parseDouble rejects, so the result is
            // "".
            numberToFormat = numberToFormat.replace(',', '.');
            NumberFormat formatter = new DecimalFormat("#0.00");
            formatter.setRoundingMode(RoundingMode.HALF_UP);
            Double d = Double.parseDouble(numberToFormat);
            // DecimalFormat writes the default locale's decimal separator, and virgolaToPunto
            // turns any comma into a dot, so the result uses a dot either way.
            return this.virgolaToPunto(formatter.format(d));
        } catch (Exception ex) {
            MyTrace.log.severe("ERRORE:  eccezione su formattaNumero() probabiel che la stringa conteneva parti non numeriche");
            ex.printStackTrace();
            this.inviaBugPerEmail(ex); //Invio email
            this.LogStackTrace(ex);
            return "";
        }
    }

    /**
     * The caller supplies the pattern; an invalid pattern throws IllegalArgumentException and
     * gives "". Every comma in the output becomes a dot, including grouping separators written by
     * a pattern such as #,##0.00.
     */
    public String formattaNumero(String numberToFormat, String formattazione) {
        try {
            numberToFormat = numberToFormat.replace(',', '.');
            NumberFormat formatter = new DecimalFormat(formattazione);
            formatter.setRoundingMode(RoundingMode.HALF_UP);
            Double d = Double.parseDouble(numberToFormat);
            return this.virgolaToPunto(formatter.format(d));
        } catch (Exception ex) {
            MyTrace.log.severe("ERRORE:  eccezione su formattaNumero( a,b) probabiel che la stringa conteneva parti non numeriche");
            ex.printStackTrace();
            this.inviaBugPerEmail(ex); //Invio email
            this.LogStackTrace(ex);
            return "";
        }
    }

    /**
     * Truncates instead of rounding: 3.456 becomes 3.456000 and then 3.45, while 2.0 becomes
     * 2.0000 and then 2.00.
     */
    public String formattaNumero_2(double numero) {
        // The three zeros make sure two characters always follow the point, so the cut at indice+3
        // stays in range for values such as 2.0.
        String stringa = "" + numero + "000";
        System.out.println("Stringa " + stringa);
        int indice = stringa.indexOf(".");
        String parte1 = stringa.substring(0, indice);
        String parte2 = stringa.substring(indice, (indice + 3));
        return parte1 + parte2;
    }

    /**
     * replaceAll reads the pattern as a regular expression, and a comma has no special meaning in
     * one, so every comma becomes a dot.
     */
    public String virgolaToPunto(String numero) {
        return numero.replaceAll(",", ".");
    }

    /**
     * Formats with at most two decimals, HALF_UP, and parses back with the same DecimalFormat so
     * the locale's separator matches both ways: 2.3456 gives 2.35 and 5.0 gives 5.0; a
     * ParseException returns the input unchanged.
     */
    public double double_due_cifre(double ingresso) {

        double uscita = 0;
        // Prints the input and, further down, the result to standard output.
        System.out.println("questo è il numero che gli passo:_" + ingresso + "_");
        DecimalFormat df = new DecimalFormat("#.##");
        df.setRoundingMode(RoundingMode.HALF_UP);
        try {
            uscita = df.parse(df.format(ingresso)).doubleValue();
        } catch (java.text.ParseException e) {
            uscita = ingresso;
        }
        System.out.println("questo è il numero che mi restituisce:_" + uscita + "_");
        return uscita;
    }

    /**
     * Same lookup as id_banca, reading idAnag_banche by its own column name; 0 when the code is
     * absent.
     */
    public int check_id_codice_banca(String codice) {
        int id = 0;
        String query = "SELECT idAnag_banche "
                + "FROM anag_banche "
                + "WHERE codice='" + quota(codice) + "' ";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
            res.getMetaData();
            while (res.next()) {
                id = res.getInt("idAnag_banche");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            return 0;
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return id;
    }

    /**
     * Needs both the postal code and the locality descrizione to match, unlike check_cap, which
     * uses the code alone.
     */
    public int id_cap(String codice, String loc) {
        int id = 0;
        String query = "SELECT id_cap "
                + "FROM cap "
                + "where cap='" + quota(codice) + "' AND descrizione='" + quota(loc) + "'";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
            res.getMetaData();
            while (res.next()) {
                id = res.getInt("id_cap");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            return 0;
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return id;
    }

    /**
     * Element 0 is getCaller itself and element 1 the method that called it, so element 2 is that
     * method's caller, the one reported here. A stack shorter than three frames throws
     * ArrayIndexOutOfBoundsException, and the JVM may leave frames out.
     */
    public static String getCaller() {

        StackTraceElement ste[] = new Throwable().getStackTrace();
        System.out.println(ste[2].getClassName() + ":" + ste[2].getMethodName());
        return "Classe chiamante = " + ste[2].getClassName() + "  Metodo Chiamante = " + ste[2].getMethodName();
    }

    /**
     * flush pushes everything written through the PrintStream into the byte buffer before toString
     * decodes it with the platform default charset.
     */
    public static String StackTraceToString(Exception e) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        PrintStream p = new PrintStream(b);
        e.printStackTrace(p);
        p.flush();
        return b.toString();
    }

    /**
     * Version for Error, which does not extend Exception, with the same output format as
     * LogStackTrace.
     */
    public static void LogStackTraceError(Error e) {
        MyTrace.log.severe("Errore: " + e.toString());
        StackTraceElement[] elements = e.getStackTrace();
        int n = elements.length;
        for (int i = 0; i < n; i++) {
            // getLineNumber gives a negative value when the line is unknown, -2 for a native
            // method.
            MyTrace.log.severe("file_name=" + elements[i].getFileName() + "  linea=" + elements[i].getLineNumber() + "  medoto=" + elements[i].getMethodName() + "()");
        }
    }

    /**
     * Writes one severe line for the exception and one per frame; only its own frames are written,
     * and getCause is not followed.
     */
    public static void LogStackTrace(Exception eccezione) {
        MyTrace.log.severe("ECCEZIONE: " + eccezione.toString());
        StackTraceElement[] elements = eccezione.getStackTrace();
        int n = elements.length;
        for (int i = 0; i < n; i++) {
            MyTrace.log.severe("file_name=" + elements[i].getFileName() + "  linea=" + elements[i].getLineNumber() + "  medoto=" + elements[i].getMethodName() + "()");
        }
    }

    /**
     * Writes a severe log line on every call, then builds and sends a debug mail only when the
     * config flag allows it.
     */
    public static void inviaBugPerEmail(Exception eccezione) {

        // If the key is absent the value is null; the log line prints null and the matches call
        // below then throws NullPointerException out of the caller's catch block.
        String invio_per_email_abilitato = Configurazioni.hm.get("debug.invia_email");
        MyTrace.log.severe("inviaBugPerEmail:" + invio_per_email_abilitato + ":" + eccezione.toString());
        // matches needs the whole string to match, so only the exact lowercase true enables
        // sending, and TRUE or true with a trailing space does not.
        if (invio_per_email_abilitato.matches("true")) {
            // The body holds the exception, company name and operator, then a separator and one
            // line per stack frame.
            String messaggio = "ECCEZIONE: " + eccezione.toString() + "\n";
            messaggio = messaggio + "  CLIENTE: " + Configurazioni.nome_azienda + "\n";
            messaggio = messaggio + "   UTENTE: " + Configurazioni.operatore + "\n\n";
            messaggio = messaggio + "___________________________________________________\n";
            messaggio = messaggio + "DI SEGUITO lo STACK delle chiamate\n";
            StackTraceElement[] elements = eccezione.getStackTrace();
            int n = elements.length;
            for (int i = 0; i < n; i++) {
                messaggio = messaggio + "file_name=" + elements[i].getFileName() + "  linea=" + elements[i].getLineNumber() + "  medoto=" + elements[i].getMethodName() + "()\n";
            }
            // The finished text is handed to InviaEmail through nuovaEmailDebugconTraceAllegato
            // before send is called.
            InviaEmail email = new InviaEmail();
            email.nuovaEmailDebugconTraceAllegato(messaggio);
            email.send();
        } else {
            MyTrace.log.config("inviaBugPerEmail: NON ABILITATO su config.ini");
        }
    }

    /**
     * Returns a new Vector of nine colours in fixed order on each call, so a caller may change its
     * copy without affecting others.
     */
    public Vector crea_vettore_colori() {
        Vector colori = new Vector();
        colori.add(Color.BLUE);
        colori.add(Color.MAGENTA);
        colori.add(Color.GREEN);
        colori.add(Color.YELLOW);
        colori.add(Color.PINK);
        colori.add(Color.GRAY);
        colori.add(Color.ORANGE);
        colori.add(Color.RED);
        colori.add(Color.LIGHT_GRAY);
        return colori;
    }

    /**
     * Counts the cap rows with that province code; one or more gives true, none or a failed query
     * gives false.
     */
    public boolean esiste_provincia(String provincia) {
        String q = "SELECT id_cap from cap where cd_provincia='" + quota(provincia) + "'";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(q);
        int count = 0;
        try {
            res.getMetaData();
            while (res.next()) {
                count++;
            }

        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            return false;
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        if (count == 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Uses a folder in the user's home when it exists or can be created, otherwise the Desktop
     * folder in the home; either choice can be overridden by the system property read below.
     */
    public static String CartellaPerTrace() {
        String log_directory = "./";
        String user_home = System.getProperty("user.home");
        String cartella_tracciato = user_home + System.getProperty("file.separator") + "TRACCIATO_KRONOS";
        boolean success = false;
        try {
            if (new File(cartella_tracciato).isDirectory()) {
                MyTrace.log.info("Directory: " + cartella_tracciato + "  esistente");
                success = true;
            } else {
                // mkdir creates only the last folder and fails when the parent is missing or a
                // file with that name is already there, in which case the Desktop branch is taken.
                success = (new File(cartella_tracciato)).mkdir();
                if (success) {
                    MyTrace.log.info("Directory: " + cartella_tracciato + "  creata");
                }
            }
        } catch (Exception e) {
            // Catches exceptions from the File checks, such as a SecurityException, and leaves
            // success false.
            MyTrace.log.severe("Errore nella creazione della cartella tracciato: " + e.getMessage());
            Funzioni.inviaBugPerEmail(e); //Invio email
            Funzioni.LogStackTrace(e);
        }

        //  La proprietà java.logger.logDir, se impostata, ha la precedenza sulla cartella calcolata sopra
        if (success) {
            log_directory = System.getProperty("java.logger.logDir", cartella_tracciato);
        } else {
            // The Desktop path is neither checked nor created.
            log_directory = System.getProperty("java.logger.logDir", user_home + System.getProperty("file.separator") + "Desktop");
        }
        MyTrace.log.info("Directory per tracciamento: " + log_directory);
        return log_directory;
    }

    /**
     * Same folder logic as CartellaPerTrace, using a STAMPE folder in the home, with no system
     * property override.
     */
    public static String CartellaPerStampe() {
        String cartella_per_stampe = "./";
        String user_home = System.getProperty("user.home");
        String cartella_temp = user_home + System.getProperty("file.separator") + "STAMPE";
        boolean success = false;
        try {
            if (new File(cartella_temp).isDirectory()) {
                MyTrace.log.info("Directory: " + cartella_temp + "  esistente");
                success = true;
            } else {
                success = (new File(cartella_temp)).mkdir();
                if (success) {
                    MyTrace.log.info("Directory: " + cartella_temp + "  creata");
                }
            }
        } catch (Exception e) {
            MyTrace.log.severe("Errore nella creazione della cartella per stampe: " + e.getMessage());
            Funzioni.inviaBugPerEmail(e); //Invio email
            Funzioni.LogStackTrace(e);
        }

        //  Se la cartella STAMPE non è disponibile si usa il Desktop
        if (success) {
            cartella_per_stampe = cartella_temp;
        } else {
            cartella_per_stampe = user_home + System.getProperty("file.separator") + "Desktop";
        }
        MyTrace.log.info("Directory per stampe: " + cartella_per_stampe);
        return cartella_per_stampe;
    }

    /**
     * isFile is true only for an existing regular file, so a directory also gives false and is
     * logged as missing; a null path makes the File constructor throw NullPointerException, which
     * gives false without a log line.
     */
    public static boolean FileExist(String path) {
        try {
            File f = new File(path);
            if (f.isFile()) {
                return true;
            } else {
                MyTrace.log.severe("ERRORE: " + path + "  non esistente o non trovato");
                return false;
            }
        } catch (Exception x) {
            return false;
        }

    }

    /**
     * Returns the next registration number of the year: COALESCE turns an empty year into 0, so
     * the result is 1, and a maximum of 17 gives 18. Only SQLException is caught; others, such as
     * one from a null result set, reach the caller.
     */
    public int ottieni_n_doc_corrispettivo(int anno) {
        try {
            int n_doc = 0;
            // The filtered derived table holds only that year's entries, so the result matches
            // ultima_registrazione(anno) + 1 when both succeed.
            String query = "SELECT (COALESCE(MAX(num_reg),0))+1 as n_doc FROM (SELECT * FROM registro WHERE anno_reg=" + anno + ")as tab_temporanea";
            ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
            while (res.next()) {
                n_doc = res.getInt("n_doc");
            }
            return n_doc;
        } catch (SQLException ex) {
            return 0;
        }

    }

    /**
     * Inside the brackets only the first ^ negates and the others are literal carets, so
     * everything is removed except ASCII letters, digits, underscore and ^. nota spese.pdf gives
     * notaspesepdf, and città gives citt unless pulisci_da_accenti runs first.
     */
    public String pulisci_nome_file(String stringa_da_ripulire) {
        return stringa_da_ripulire.replaceAll("[^a-z^A-Z^0-9^_]+", "");
    }

    /**
     * Replaces only these six lowercase accented letters: perché gives perche, while uppercase
     * accented letters stay as they are.
     */
    public String pulisci_da_accenti(String nome) {
        return nome.replaceAll("ò", "o").replaceAll("à", "a").replaceAll("è", "e").replaceAll("é", "e").replaceAll("ì", "i").replaceAll("ù", "u");
    }

    /**
     * Reads the company id from the master database. Only SQLException is caught, and it goes to
     * java.util.logging without a mail; the finally block closes the result set in every case, and
     * 0 means no company matched.
     */
    public int id_azienda_da_ragione_sociale(String ragione_sociale) {
        int id_azienda = 0;
        String query = "SELECT anag_azienda.idAnag_azienda FROM anag_azienda " +
                "WHERE ragione_sociale='" + quota(ragione_sociale) + "'";
        ResultSet res = null;
        try {
            res = Configurazioni.getIstanza().connessione_master.eseguiQuery(query);
            while (res.next()) {
                id_azienda = res.getInt("idAnag_azienda");
            }
        } catch (SQLException ex) {
            Logger.getLogger(Funzioni.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            Configurazioni.getIstanza().connessione_master.ChiudiResultSet(res);
        }
        MyTrace.log.info("ID_AZIENDA NUOVA (SCELTA) = " + id_azienda);
        return id_azienda;
    }

    /**
     * Starts at 1 instead of 0, so an unknown list name or a failed query yields 1.
     */
    public int id_listini_riferimento_da_nome_listino(String nome) {
        int id = 1;
        String query = "SELECT id FROM mmag_listini WHERE nome= '" + quota(nome) + "'";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
            res.getMetaData();
            while (res.next()) {
                id = res.getInt("id");
            }

        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            return id;
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return id;
    }

    /**
     * Lists every price-list name, with no filter or order and a blank first item for star=1.
     */
    public Vector crea_vettore_listini(int star) {

        String query_listini_riferimento = "SELECT nome from mmag_listini ";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query_listini_riferimento);
        Vector nomi_gruppi = new Vector();
        if (star == 1) {
            nomi_gruppi.add("");
        }
        try {
            res.getMetaData();
            while (res.next()) {
                nomi_gruppi.add(res.getString("nome"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            return new Vector();
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return nomi_gruppi;

    }

    /**
     * Same lookup as id_listini_riferimento_da_nome_listino but with a 0 default; after a failure
     * it goes on to close the result set and returns whatever id it read.
     */
    public int crea_id_listini(String nome) {

        int id = 0;
        String query_listini_riferimento = "SELECT * from mmag_listini where nome= '" + quota(nome) + "'";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query_listini_riferimento);
        try {
            res.getMetaData();
            while (res.next()) {
                id = res.getInt("id");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return id;
    }

    /**
     * The id goes in without quotes; a failure falls through to the close, and the result is ""
     * unless a name was already read.
     */
    public String crea_nome_listini(int id) {
        String nome = "";
        String query_listini_riferimento = "SELECT nome from mmag_listini where id=" + id;
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query_listini_riferimento);
        try {
            res.getMetaData();
            while (res.next()) {
                nome = res.getString("nome");

            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return nome;
    }

    /**
     * Adds a only if no element's toString equals it, changing v in place and returning the same
     * vector: [X, Y] with Y stays the same, and with Z becomes [X, Y, Z].
     */
    public Vector aggiungi_se_non_presente(Vector v, String a) {
        Iterator i = v.iterator();
        boolean trovato = false;
        // The loop stops at the first match.
        while (i.hasNext() && !trovato) {
            // A null element makes toString throw NullPointerException to the caller, and a null a
            // never equals anything, so it is always appended.
            if (i.next().toString().equals(a)) {
                trovato = true;
            }
        }
        if (!trovato) {
            v.add(a);
        }
        return v;
    }

    /**
     * Only C and F are known; anything else gives ##Errore##, not the fallback used by
     * riferimento.
     */
    public String cli_for(String sigla) {
        if (sigla.equals("C")) {
            return "Cliente";
        } else if (sigla.equals("F")) {
            return "Fornitore";
        } else {
            return "##Errore##";
        }
    }

    /**
     * Returns the first match from inside the loop, while id_centro_responsabilita_da_nome keeps
     * the last.
     */
    public int id_cdr_da_nome(String nome) {
        int id = 0;
        String query = "SELECT idcentri_di_responsabilita "
                + "FROM ctrl_centri_di_responsabilita "
                + "WHERE centro_di_responsabilita='" + quota(nome) + "' ";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
            res.getMetaData();
            while (res.next()) {
                id = res.getInt("idcentri_di_responsabilita");
                return id;
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            return 0;
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return id;
    }

    /**
     * The surname comes first in the parameters; both names must match exactly and the first row
     * found is returned.
     */
    public int id_dipendente_da_nome(String cognome, String nome) {
        int id = 0;
        String query = "SELECT idanag_dipendenti FROM anag_dipendenti WHERE nome='" + quota(nome) + "' AND cognome='" + quota(cognome) + "' ";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
            while (res.next()) {
                id = res.getInt("idanag_dipendenti");
                return id;
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.inviaBugPerEmail(e); //Invio email
            this.LogStackTrace(e);
            return 0;
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return id;
    }

    /**
     * Turns 1,2,3 into {1,2,3}; null gives null, and any field that does not parse makes the whole
     * result null.
     */
    public int[] converti_string_csv_to_arrayint(String csv) {
        try {
            if (csv == null) {
                return null;
            }

            String[] array_stringhe;
            // split removes trailing empty fields, so 1,2, gives two numbers; text without a comma
            // becomes a single element.
            if (csv.contains(",")) {
                array_stringhe = csv.split(",");
            } else {
                array_stringhe = new String[1];
                array_stringhe[0] = csv;
            }

            int[] array_interi = new int[array_stringhe.length];
            for (int i = 0; i < array_stringhe.length; i++) {
                // Integer.valueOf does not trim, so " 2" or an empty field such as the middle of
                // 1,,2 throws NumberFormatException, and the catch returns null.
                array_interi[i] = Integer.valueOf(array_stringhe[i]);
            }

            return array_interi;
        } catch (Exception x) {
            x.printStackTrace();
            this.inviaBugPerEmail(x); //Invio email
            this.LogStackTrace(x);
            return null;

        }

    }

    /**
     * Splits on commas and keeps spaces and inner empty fields: "a, b" gives a and " b", a,,b
     * gives a, empty, b, and null gives null.
     */
    public String[] converti_string_csv_to_arrayString(String csv) {
        try {
            if (csv == null) {
                return null;
            }

            String[] array_stringhe;
            if (csv.contains(",")) {
                array_stringhe = csv.split(",");
            } else {
                array_stringhe = new String[1];
                array_stringhe[0] = csv;
            }

            return array_stringhe;
        } catch (Exception x) {
            x.printStackTrace();
            this.inviaBugPerEmail(x); //Invio email
            this.LogStackTrace(x);
            return null;

        }

    }

    /**
     * parseDouble trims whitespace and accepts forms such as 1e3, NaN, Infinity and a trailing f
     * or d, so all of these count as numbers; 3,5 does not, and null throws NullPointerException,
     * which is not caught here.
     */
    public boolean isNumber(String value) {
        try {
            Double.parseDouble(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Writes year-month-day without zero padding; MONTH counts from 0, so MONTH 0 with
     * DAY_OF_MONTH 5 gives the year followed by -1-5.
     */
    public String formatta_Calendar_in_data_SQL(Calendar nuova_scadenza) {
        String data_sql = "";
        data_sql = data_sql + nuova_scadenza.get(Calendar.YEAR) + "-";
        data_sql = data_sql + (1 + nuova_scadenza.get(Calendar.MONTH)) + "-";
        data_sql = data_sql + nuova_scadenza.get(Calendar.DAY_OF_MONTH);
        return data_sql;
    }

    /**
     * Positive when data is later than data_da_stottrarre; the integer division cuts toward zero,
     * so 47 hours gives 1, -47 hours gives -1, and a 23-hour day across a clock change gives 0.
     */
    public long giorniTraDueDateCalendar(Calendar data, Calendar data_da_stottrarre) {
        // differenza in millisecondi convertita in giorni
        return (data.getTime().getTime() - data_da_stottrarre.getTime().getTime()) / (24 * 3600 * 1000);

    }

    /**
     * Rounds to the nearest whole day and drops the sign, so argument order does not matter: 36
     * hours is 1.5 days and gives 2, and a 23-hour day gives 1.
     */
    public static long giorniTraDueDateCalendar2(Calendar startDate, Calendar endDate) {
        final double MSECOND_IN_SECOND = 1000;
        final double SECOND_IN_MINUTE = 60;
        final double MINUTE_IN_HOUR = 60;
        final double HOURS_IN_DAY = 24;
        long startTime = startDate.getTimeInMillis();
        long endTime = endDate.getTimeInMillis();
        double msecDiff = endTime - startTime;
        long daysDiff = Math.round(
                msecDiff / MSECOND_IN_SECOND / SECOND_IN_MINUTE / MINUTE_IN_HOUR / HOURS_IN_DAY);
        daysDiff = Math.abs(daysDiff);
        return daysDiff;
    }

    /**
     * Adds to the toolbar a button with the text under the icon /tellebex/images/&lt;icona&gt;.png
     * (none when the file is missing) and returns it.
     */
    public static javax.swing.JButton bottone(javax.swing.JToolBar tb, String icona, String testo, java.awt.event.ActionListener a) {
        javax.swing.JButton b = new javax.swing.JButton(testo);
        // A leading slash makes getResource search from the classpath root; a missing image gives
        // null and a button with text only.
        java.net.URL u = Funzioni.class.getResource("/tellebex/images/" + icona + ".png");
        if (u != null) b.setIcon(new javax.swing.ImageIcon(u));
        // A non-focusable button leaves keyboard focus on the component that had it when the
        // button is clicked.
        b.setFocusable(false);
        b.setVerticalTextPosition(javax.swing.JButton.BOTTOM);
        b.setHorizontalTextPosition(javax.swing.JButton.CENTER);
        b.addActionListener(a);
        tb.add(b);
        return b;
    }

    /**
     * Adds c to a GridBag panel at column x, row y, w columns wide, to the left and stretched across,
     * with margins of 2 above and below, 10 on the left and destra on the right.
     */
    public static void aggiungi(javax.swing.JPanel pan, javax.swing.JComponent c, int x, int y, int w, int destra) {
        // A new constraints object is made on each call, and GridBagLayout keeps its own copy of
        // the constraints passed to add, so no settings carry over between calls; pan must already
        // use a GridBagLayout for them to apply.
        java.awt.GridBagConstraints g = new java.awt.GridBagConstraints();
        g.gridx = x;
        g.gridy = y;
        g.gridwidth = w;
        g.anchor = java.awt.GridBagConstraints.WEST;
        g.fill = java.awt.GridBagConstraints.HORIZONTAL;
        // Insets are given in the order top, left, bottom, right.
        g.insets = new java.awt.Insets(2, 10, 2, destra);
        pan.add(c, g);
    }
}
