package protocollo;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import tellebex.DbProva;
import tellebex.ProgrammaDiProva;

/** Registro di protocollo: il numero riparte ogni anno dal massimo dell'anno piu' uno. */
public class RegistrazioneProtocolloTest {

    @Before
    public void prepara() throws Exception {
        ProgrammaDiProva.avvia();
        pulisci();
    }

    @After
    public void pulisci() throws Exception {
        DbProva.esegui("DELETE FROM protocollo_registro WHERE anno IN (2096,2097)");
    }

    private RegistrazioneProtocollo registra(String data, String regesto) {
        RegistrazioneProtocollo r = new RegistrazioneProtocollo();
        r.setData(data);
        r.setAnno(Integer.parseInt(data.substring(0, 4)));
        r.setRegesto(regesto);
        r.setTipo_doc("Posta");
        r.setIn_out("IN");
        r.setNote("");
        r.inserisci(true);
        return r;
    }

    @Test
    public void numeroDiProtocolloPerAnno() throws Exception {
        assertEquals(1, registra("2097-03-01", "Prima lettera").getNum_prot());
        RegistrazioneProtocollo seconda = registra("2097-03-02", "Seconda lettera");
        assertEquals(2, seconda.getNum_prot());
        assertEquals(1, registra("2096-12-31", "Anno precedente").getNum_prot());
        assertEquals("Seconda lettera", DbProva.testo("SELECT regesto FROM protocollo_registro WHERE idProtocollo=?", seconda.getIdProtocollo()).trim());
        assertEquals("2", DbProva.testo("SELECT num_prot FROM protocollo_registro WHERE idProtocollo=?", seconda.getIdProtocollo()));
    }
}
