package tellebex;

import tellebex.configurazioni.Configurazioni;
import tellebex.configurazioni.ProfiloUtente;

/** Avvia per i test quello che il programma avvia prima del menu: configurazioni, database e login dell'operatore del seed. */
public class ProgrammaDiProva {

    public static synchronized void avvia() {
        if (Configurazioni.getIstanza() == null) {
            new Configurazioni();
        }
        if (MyDesktopWindow.profilo == null) {
            ProfiloUtente profilo = new ProfiloUtente("admin", "admin");
            if (!profilo.controllaCredenzialiSeOK()) {
                throw new IllegalStateException("login admin/admin rifiutato: eseguire db/setup.sh");
            }
            profilo.carica_diritti_del_gruppo_utente_dal_database();
            MyDesktopWindow.profilo = profilo;
        }
    }
}
