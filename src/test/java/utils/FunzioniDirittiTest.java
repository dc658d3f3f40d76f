/*
 * Checks that when inserting missing permissions fails partway, none of the three names is left in
 * auth_permessi. A MySQL trigger rejects the second name with SIGNAL SQLSTATE 45000. Through
 * reflection, the test sets all three names as coming from the classes and none from the database,
 * then calls the private inserisco_i_permessi_mancanti_sul_db. That call must return false and
 * leave a count of 0. The finally block drops the trigger and deletes any of the three permissions
 * with their rights.
 */
package utils;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

import tellebex.DbProva;
import tellebex.ProgrammaDiProva;

public class FunzioniDirittiTest {

    @Test
    public void unPermessoNonInseritoAnnullaIlGiroSenzaSalvareIPermessiSeguenti() throws Exception {
        ProgrammaDiProva.avvia();
        String a = DbProva.codice("PROVA_A_", 9), b = DbProva.codice("PROVA_B_", 9), c = DbProva.codice("PROVA_C_", 9);
        // l'inserimento del secondo dei tre permessi mancanti non riesce
        DbProva.esegui("CREATE TRIGGER prova_permesso_rifiutato BEFORE INSERT ON auth_permessi FOR EACH ROW"
                + " IF NEW.nome_permesso = '" + b + "' THEN SIGNAL SQLSTATE '45000'; END IF");
        try {
            FunzioniDiritti fd = new FunzioniDiritti();   // dopo la prima istanza non avvia il thread
            imposta(fd, "elenco_permessi_dalle_classi", new Vector(Arrays.asList(a, b, c)));
            imposta(fd, "elenco_permessi_dal_database", new Vector());
            Method m = FunzioniDiritti.class.getDeclaredMethod("inserisco_i_permessi_mancanti_sul_db");
            m.setAccessible(true);
            assertEquals(false, m.invoke(fd));
            assertEquals(0, DbProva.numero("SELECT COUNT(*) FROM auth_permessi WHERE nome_permesso IN (?,?,?)", a, b, c), 0);
        } finally {
            DbProva.esegui("DROP TRIGGER prova_permesso_rifiutato");
            DbProva.esegui("DELETE auth_diritti, auth_permessi FROM auth_permessi LEFT JOIN auth_diritti"
                    + " ON auth_diritti.id_permesso = auth_permessi.id WHERE nome_permesso IN (?,?,?)", a, b, c);
        }
    }

    /**
     * getDeclaredField finds only fields declared on the object's own class, not inherited ones.
     */
    private static void imposta(Object o, String nome, Object valore) throws Exception {
        Field f = o.getClass().getDeclaredField(nome);
        f.setAccessible(true);
        f.set(o, valore);
    }
}
