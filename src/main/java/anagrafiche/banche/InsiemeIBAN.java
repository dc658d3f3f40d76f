/*
 * Runs a query supplied by the caller over abi_cab rows and builds one IBAN per row into
 * vettoreIBAN, returning the number built. Unlike InsiemeBanche, a failure inside one row is
 * logged with that row's position and the row is skipped, while the other rows still load. Only a
 * failure of the query or the cursor empties the list and reports error 4.2.
 */
package anagrafiche.banche;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.MyTrace;

/**
 *
 * Classe che rappresenta un insieme di banche
 *
 * 
 */
public class InsiemeIBAN {

    public Vector vettoreIBAN = new Vector();
    int colCount;
    public String[] headers;
    private final Funzioni f = new Funzioni();


    // Scarica l'elenco delle banche dal db e lo scrive sul vettoreIBAN
    public int caricamento(String query) {
        vettoreIBAN = new Vector();
        int contatore = 0;
        try {
            ResultSet res = tellebex.configurazioni.Configurazioni.getIstanza().connessione.eseguiQuery(query);
            while (res.next()) {
                
                // Counted before the row is parsed, so contatore is the 1-based position in the
                // result and includes skipped rows.
                contatore++;
                try {
                    IBAN i = new IBAN();
                    
                    
                    String abicab = res.getString("cd_abicab");
                    // cd_abicab is split into ABI (characters 0-4) and CAB (characters 5-9), e.g.
                    // "0123405678" gives "01234" and "05678". A null value, or one shorter than 10
                    // characters, throws and the row is skipped.
                    i.setAbi(abicab.substring(0, 5));
                    i.setCab(abicab.substring(5, 10));
                    i.setBiccode(res.getString("biccode"));
                    i.setBickey(res.getString("bickey"));
                    i.setCap(res.getString("cap"));
                    i.setCd_nazione(res.getString("cd_nazione"));                    
                    i.setCd_provincia(res.getString("cd_provincia"));
                    // Removes each run of exactly three spaces, counted from the left, so "A"
                    // followed by four spaces and "B" becomes "A B". A null column throws and
                    // skips the row.
                    i.setDescrizione(res.getString("descrizione").replaceAll("   ", ""));
                    i.setFiliale(res.getString("filiale").replaceAll("   ", ""));
                    // id is read as text and parsed, so a null or non-numeric value skips the row.
                    i.setId(Integer.valueOf(res.getString("id")));
                    i.setIndirizzo(res.getString("indirizzo").replaceAll("   ", ""));
                    i.setLocalità(res.getString("localita").replaceAll("   ", ""));
                    vettoreIBAN.addElement(i);
                } catch (Exception e) {
                    MyTrace.log.severe("Eccezione InsiemeIBAN(): problema per la riga " + contatore);
                    Funzioni.inviaBugPerEmail(e);
                    Funzioni.LogStackTrace(e);
                }
            }
            tellebex.configurazioni.Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        } catch (Exception e) {
            vettoreIBAN = new Vector();
            MyTrace.log.severe("Seleziona IBAN non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            tellebex.configurazioni.Configurazioni.eccezione.gestisci("4.2", null);
        }
        // Can be lower than contatore when rows were skipped.
        return vettoreIBAN.size();
    }
}
