package utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Funzioni sulle date. Nel database le date sono testo yyyy-MM-dd, a video dd-MM-yyyy:
 * gira_data passa da una forma all'altra.
 */
public class FunzioniDate {

    private static final String[] MESI = {"Gennaio", "Febbraio", "Marzo", "Aprile", "Maggio", "Giugno",
        "Luglio", "Agosto", "Settembre", "Ottobre", "Novembre", "Dicembre"};
    private static final String[] GIORNI = {"Domenica", "Lunedì", "Martedì", "Mercoledì", "Giovedì",
        "Venerdì", "Sabato"};

    /**
     * A new format on each call, in the system's default time zone.
     */
    private static String adesso(String formato) {
        return new SimpleDateFormat(formato).format(new Date());
    }

    /** Oggi come yyyy-MM-dd. */
    public static String dataCorrente() { return adesso("yyyy-MM-dd"); }

    /** Oggi come dd-MM-yyyy. */
    public static String dataCorrenteIt() { return adesso("dd-MM-yyyy"); }

    /** Ora attuale come HH:mm:ss. */
    public static String OraCorrente() { return adesso("HH:mm:ss"); }

    public static int annoCorrente() { return Calendar.getInstance().get(Calendar.YEAR); }

    /** Inverte i campi separati da '-': yyyy-MM-dd diventa dd-MM-yyyy e viceversa; null da' "". */
    public static String gira_data(String data) {
        if (data == null) return "";
        // The -1 limit keeps empty trailing fields. Any text that does not split into exactly 3
        // fields comes back unchanged. Example: "2023-05-17" becomes "17-05-2023".
        String[] x = data.split("-", -1);
        if (x.length != 3) return data;
        return x[2] + "-" + x[1] + "-" + x[0];
    }

    /** Come gira_data ma per testi di ricerca parziali (es. 05-2023 diventa 2023-05). */
    public static String gira_data_filtro(String testo) {
        // All fields are reversed, whatever their count. Text without '-' comes back unchanged.
        // testo must not be null.
        String[] x = testo.split("-", -1);
        StringBuilder s = new StringBuilder();
        for (int i = x.length - 1; i >= 0; i--) {
            s.append(x[i]);
            if (i > 0) s.append("-");
        }
        return s.toString();
    }

    private static String campo(String data, int i) {
        // It also splits on a space, so a timestamp such as "2023-05-17 10:30:00" gives anno 2023,
        // mese 05, giorno 17. A missing field gives "".
        String[] x = data.trim().split("[- ]");
        return i < x.length ? x[i] : "";
    }

    /** Campi di una data yyyy-MM-dd. */
    public static String anno(String data) { return campo(data, 0); }
    public static String mese(String data) { return campo(data, 1); }
    public static String giorno(String data) { return campo(data, 2); }

    /** yyyy-MM-dd (anche senza zeri, e giorni oltre fine mese passano al mese dopo) in Date; null se illeggibile. */
    public static Date string_to_date(String data) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(data);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    public static String date_to_string(Date data) { return new SimpleDateFormat("yyyy-MM-dd").format(data); }

    /** true se il testo e' una data yyyy-MM-dd esistente. */
    public static boolean check_data(String data) {
        // parse accepts a valid prefix and ignores what follows, so the regex checks the whole
        // text first.
        if (data == null || !data.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) return false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Without lenient parsing, 2023-02-30 is rejected instead of rolling over into March.
        sdf.setLenient(false);
        try {
            sdf.parse(data);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    /** Giorni da d1 a d2 (positivo se d2 e' dopo d1); fuso null = quello di sistema. */
    public static int giorniDifferenza(Date d1, Date d2, TimeZone fuso) {
        TimeZone tz = fuso == null ? TimeZone.getDefault() : fuso;
        // Each instant gets its own zone offset added. Two local midnights two days apart across a
        // clock change are 47 or 49 hours apart; the offsets bring that to 48, and the rounding
        // gives 2.
        long ms1 = d1.getTime() + tz.getOffset(d1.getTime());
        long ms2 = d2.getTime() + tz.getOffset(d2.getTime());
        return (int) Math.round((ms2 - ms1) / 86400000.0);
    }

    /** 1 se data1 viene dopo data2, 0 se uguali, -1 se prima (date yyyy-MM-dd). */
    public static int data1maggiore(String data1, String data2) {
        // Both texts must be readable dates; a null from string_to_date throws here.
        return Integer.signum(string_to_date(data1).compareTo(string_to_date(data2)));
    }

    /**
     * Scadenza yyyy-MM-dd: partenza (yyyy-MM-dd) piu' giorni; con fine_mese si porta all'ultimo
     * giorno del mese raggiunto (es. 2023-01-15, 30 gg fine mese: 2023-02-28).
     */
    public static String calcola_scadenza(String partenza, int giorni, boolean fine_mese) {
        Calendar c = Calendar.getInstance();
        // An unreadable partenza makes string_to_date return null, and setTime then throws.
        c.setTime(string_to_date(partenza));
        c.add(Calendar.DAY_OF_MONTH, giorni);
        // The maximum is taken after the add, so it is the last day of the month reached. Without
        // fine_mese, 2023-01-15 plus 30 gives 2023-02-14.
        if (fine_mese) c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return date_to_string(c.getTime());
    }

    /** Ultimo giorno del mese (1-12) nell'anno corrente, es. "30" per "11". */
    public static String last_day_of_mounth(String mese) {
        Calendar c = Calendar.getInstance();
        // The day goes to 1 before the month is set. Otherwise, on the 31st, choosing a 30-day
        // month would roll into the next month and give the wrong last day.
        c.set(Calendar.DAY_OF_MONTH, 1);
        // mese must be "1" to "12", surrounding spaces allowed. Text that is not a number throws
        // NumberFormatException.
        c.set(Calendar.MONTH, Integer.parseInt(mese.trim()) - 1);
        return "" + c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** "1" o "01" diventa "Gennaio". */
    public static String converti_mese(String mese) { return MESI[Integer.parseInt(mese.trim()) - 1]; }

    /** "Gennaio" diventa "01". */
    public static String riconverti_mese(String nome) {
        for (int i = 0; i < MESI.length; i++) {
            // The comparison ignores case. Index 0-8 gives "01"-"09", index 9-11 gives "10"-"12".
            // An unknown name returns "".
            if (MESI[i].equalsIgnoreCase(nome.trim())) return (i < 9 ? "0" : "") + (i + 1);
        }
        return "";
    }

    /** Nome del giorno della settimana di una data yyyy-MM-dd. */
    public static String giornoDellaSettimana(String data) {
        Calendar c = Calendar.getInstance();
        c.setTime(string_to_date(data));
        // DAY_OF_WEEK runs from 1 for Sunday, which is why GIORNI starts with Domenica.
        return GIORNI[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** n+1 anni come testo, dall'anno prossimo all'indietro: l'elemento 1 e' l'anno corrente. */
    public static Vector<String> ultimi_anni(int n) {
        Vector<String> v = new Vector<String>();
        int anno = annoCorrente();
        // For year Y and n = 2 the result is Y+1, Y, Y-1.
        for (int i = 0; i <= n; i++) v.add("" + (anno + 1 - i));
        return v;
    }

    /** Data vuota o null come 0000-00-00. */
    public static String null_to_zero(String data) {
        // Non-blank text is returned as given, not trimmed.
        return data == null || data.trim().equals("") ? "0000-00-00" : data;
    }

    /** Ora vuota o null come 00:00:00. */
    public static String null_to_zero_ora(String ora) {
        return ora == null || ora.trim().equals("") ? "00:00:00" : ora;
    }
}
