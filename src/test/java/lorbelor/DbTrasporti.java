package lorbelor;

import tellebex.DbProva;
import tellebex.ProgrammaDiProva;

/**
 * Il programma avviato come prima del menu (ProgrammaDiProva) e i dati di prova di un ordine: un
 * cliente, due CAP con un indirizzo di presa e uno di consegna, la tratta tra i due CAP e il listino
 * del cliente con il prezzo della tratta.
 */
public class DbTrasporti {

    public int id_cliente, id_cap_p, id_cap_c, id_ind_p, id_ind_c, id_tratta, id_listino;
    public String codice_cliente, cap_p, cap_c;

    /** Il programma avviato come prima del menu: configurazioni, database e login dell'operatore. */
    public static void apri() {
        ProgrammaDiProva.avvia();
    }

    // usati dai test dei trasporti: stessi aiuti di DbProva
    public static int esegui(String sql, Object... valori) throws Exception {
        return DbProva.esegui(sql, valori);
    }

    public static Object valore(String sql, Object... valori) throws Exception {
        return DbProva.valore(sql, valori);
    }

    public static String codice(String prefisso) {
        return DbProva.codice(prefisso, 5);
    }

    /** Cliente, CAP, indirizzi, tratta e listino (tipologia 0: prezzo per unità) con il prezzo dato. */
    public void prepara(String prezzo_tratta) throws Exception {
        // The program must be running before any insert.
        apri();
        cap_p = codice("8");
        cap_c = codice("7");
        codice_cliente = DbProva.codice("9", 5);
        // The name carries cap_p to tie the client to this run's data.
        id_cliente = esegui("INSERT INTO anag_anagrafica(tipo_anag,ragione_sociale,codice) VALUES('C',?,?)", "Cliente trasporti " + cap_p, codice_cliente);
        id_cap_p = esegui("INSERT INTO cap(cap,descrizione,cd_provincia,cd_nazione) VALUES(?,?,?,?)", cap_p, "Partenza " + cap_p, "PA", "IT");
        id_cap_c = esegui("INSERT INTO cap(cap,descrizione,cd_provincia,cd_nazione) VALUES(?,?,?,?)", cap_c, "Arrivo " + cap_c, "AR", "IT");
        id_ind_p = esegui("INSERT INTO mtra_indirizzi_pc(id_anagrafica,codice_indirizzo,denominazione,indirizzo,id_cap,localita_selezionata)"
                + " VALUES(?,?,?,?,?,?)", id_cliente, "PAR" + cap_p, "Magazzino partenza", "Via Uno 1", id_cap_p, "Partenza " + cap_p);
        id_ind_c = esegui("INSERT INTO mtra_indirizzi_pc(id_anagrafica,codice_indirizzo,denominazione,indirizzo,id_cap,localita_selezionata)"
                + " VALUES(?,?,?,?,?,?)", id_cliente, "ARR" + cap_c, "Magazzino arrivo", "Via Due 2", id_cap_c, "Arrivo " + cap_c);
        // Non-generic route of 350 km between the two CAPs.
        id_tratta = esegui("INSERT INTO mtra_tratte(cod_tratta,descrizione,distanza,generica) VALUES(?,?,?,0)",
                "PAR - ARR" + cap_p, "PARTENZA - ARRIVO " + cap_p, 350.0);
        // 'P' marks the departure CAP, 'A' the arrival CAP.
        esegui("INSERT INTO mtra_tratte_cap(id_tratta,id_cap,pa) VALUES(?,?,'P')", id_tratta, id_cap_p);
        esegui("INSERT INTO mtra_tratte_cap(id_tratta,id_cap,pa) VALUES(?,?,'A')", id_tratta, id_cap_c);
        id_listino = esegui("INSERT INTO mtra_listini(id_anagrafica,tipo_anag,nome,tipologia_listino) VALUES(?,'C','Listino prova',0)", id_cliente);
        // Price passed as given, e.g. "5.50". tratta_opzione 0 prices the route itself.
        esegui("INSERT INTO mtra_prezzi(id_listino,tratta_opzione,id_tratta,prezzo) VALUES(?,0,?,?)", id_listino, id_tratta, prezzo_tratta);
    }

    /** Presa ('P') o consegna ('C') libera all'indirizzo dato. */
    public int presa_consegna(String tipo, int id_indirizzo, String data, String quantita) throws Exception {
        // Free means no order and no trip yet. Tests set id_ordine and id_viaggio afterwards.
        return esegui("INSERT INTO mtra_prese_consegne(presa_consegna,data,ora,id_indirizzo,id_um,quantita,id_tipologia_merce,n_ordine,note,ordine)"
                + " VALUES(?,?,'08:00',?,0,?,1,'RIF-1','',0)", tipo, data, id_indirizzo, quantita);
    }

    /**
     * Children before parents. Trip rows are found through mtra_ordini, so they go before the
     * orders. Prices go before the price list, route CAPs before the route, addresses and CAPs
     * before the client.
     */
    public void pulisci() throws Exception {
        esegui("DELETE FROM mtra_ordini_viaggi_righe WHERE id_ordine IN (SELECT id_ordine FROM mtra_ordini WHERE id_anagrafica=?)", id_cliente);
        esegui("DELETE FROM mtra_prese_consegne WHERE id_indirizzo IN (?,?)", id_ind_p, id_ind_c);
        esegui("DELETE FROM mtra_ordini WHERE id_anagrafica=?", id_cliente);
        esegui("DELETE FROM mtra_prezzi WHERE id_listino=?", id_listino);
        esegui("DELETE FROM mtra_listini WHERE idListino=?", id_listino);
        esegui("DELETE FROM mtra_tratte_cap WHERE id_tratta=?", id_tratta);
        esegui("DELETE FROM mtra_tratte WHERE idTratta=?", id_tratta);
        esegui("DELETE FROM mtra_indirizzi_pc WHERE id_anagrafica=?", id_cliente);
        esegui("DELETE FROM cap WHERE id_cap IN (?,?)", id_cap_p, id_cap_c);
        esegui("DELETE FROM anag_anagrafica WHERE idanagrafica=?", id_cliente);
    }
}
