package tellebex.ore_costo_personale;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.ArrayList;

import utils.Funzioni;
import utils.Money;
import utils.MyTrace;

/**
 * Holds the hourly cost rows read by caricamento. Each load replaces vettoreOreCosto with a new
 * list, so a reference taken earlier keeps the old rows.
 */
public class InsiemeOreCosto {

    //variabili globali
    public ArrayList<OreCostoPersonale> vettoreOreCosto = new ArrayList();
    int colCount;
    public String headers[];

    //carica i costi orari del personale con i dati anagrafici dei dipendenti leggendoli dalle relative tabelle del database
    public int caricamento(String where, String order_by) {

        //Query da eseguire per leggere i costi orari completi dei dati anagrafici, filtrati e ordinati nel modo desiderato
        String query = "SELECT ore_costo_personale.*,anag_dipendenti.* "
                + " FROM ore_costo_personale LEFT JOIN anag_dipendenti ON " + 
                "ore_costo_personale.id_anag_dipendenti=anag_dipendenti.idanag_dipendenti ";

        // where and order_by are appended as written, so each must bring its own WHERE or ORDER BY
        // keyword. Empty strings leave the join unfiltered and unordered.
        query = query + " " + where;

        query = query + " " + order_by;

        //inizializza il vettore dei costi orari
        vettoreOreCosto = new ArrayList();

        //tenta di eseguire la query ed estrarne i valori dal ResultSet
        try {
            //esegue la query  sul database
            ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);

            //mediante il ResultSet riempie il vettore dei costi orari
            while (res.next()) {
                // For a SQL NULL, getInt and getDouble return 0, so missing ids read as 0 and
                // missing costs as zero Money.
                OreCostoPersonale op = new OreCostoPersonale();
                op.setId_ore_costo(res.getInt("idOre_costo_personale"));
                op.setId_anag_dipendenti(res.getInt("id_anag_dipendenti"));
                op.setData_a(res.getString("data_a"));
                op.setData_da(res.getString("data_da"));
                op.setC_orario(new Money(res.getDouble("c_orario")));
                op.setC_ci(new Money(res.getDouble("c_ci")));
                op.setC_ore_extra(new Money(res.getDouble("c_ore_extra")));
                op.setC_trasferta(new Money(res.getDouble("c_trasferta")));
                op.setC_trasferta_extra(new Money(res.getDouble("c_trasferta_extra")));
                // Because of the LEFT JOIN, nome and cognome are null when no employee matches
                // id_anag_dipendenti.
                op.setNome(res.getString("nome"));
                op.setCognome(res.getString("cognome"));
                vettoreOreCosto.add(op);
            }
            //chiude l'oggeto riga
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
            //se la query da errore

        } catch (Exception e) {
            //azzera il vettore dei costi orari
            vettoreOreCosto = new ArrayList();
            // Any failure leaves an empty list, so the return value is 0, the same as a query that
            // finds no rows.
            MyTrace.log.severe("Seleziona OrePersonale non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            //avvisa dell'errore
            Configurazioni.eccezione.gestisci("4.2", null);
        }
        // restituisce la grandezza del vettore dei costi orari

        return vettoreOreCosto.size();
    }
}
