package tellebex.causali_contabili;

import tellebex.DbProva;
import tellebex.ProgrammaDiProva;

/** Usato dai test del magazzino: il programma avviato come prima del menu e gli aiuti di DbProva. */
public class DbContabilita {

    public static void apri() {
        ProgrammaDiProva.avvia();
    }

    public static void esegui(String sql, Object... valori) throws Exception {
        DbProva.esegui(sql, valori);
    }

    /** Codice univoco per i record di prova, es. "T" + 6 cifre. */
    public static String codice(String prefisso) {
        return DbProva.codice(prefisso, 6);
    }
}
