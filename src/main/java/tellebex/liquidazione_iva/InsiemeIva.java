/*
 * Loads VAT register rows from a caller-supplied query into a new Vector of Iva objects and
 * returns how many were read. Each call replaces vettoreIva, on success or failure, so the field
 * reflects only the last call.
 */
package tellebex.liquidazione_iva;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.MyTrace;

public class InsiemeIva {

    public Vector vettoreIva = new Vector();
    int colCount;

    /**
     * <br>Variable used to store the name of the attributes
     * <br>Eventuale uso futuro.
     */
    public String[] headers;

    // ==================================================================================
    public int caricamento(String query) {

        // The old Vector is replaced rather than cleared, so a Vector a caller got earlier is not
        // altered.
        vettoreIva = new Vector();

        try {//query SELEZIONE iva
            // The query must return every column read below, including the protocollo_iva2 alias
            // and descrizione; a missing column throws and ends in the catch.
            ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);

            while (res.next()) {
                Iva i = new Iva();
                i.setAnno(res.getInt("anno"));
                i.setData_doc(res.getString("data_doc"));
                i.setIdregistro_iva(res.getInt("idregistro_iva"));
                i.setImponibile(res.getDouble("imponibile"));
                i.setImposta(res.getDouble("imposta"));
                i.setImposta_ind(res.getDouble("imposta_ind"));
                i.setNum_doc(res.getString("num_doc"));
                i.setSegno(res.getInt("segno"));
                i.setDescrizione_registro(res.getString("descrizione"));
                i.setNum_protocollo(res.getInt("protocollo_iva2"));
                
                vettoreIva.addElement(i);
            }

            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        } catch (Exception e) {
            // restituisco insieme vuoto
            vettoreIva = new Vector();
            MyTrace.log.severe("Seleziona Iva non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            // On any failure the Vector is left empty, so the method returns 0, the same as a
            // query that matches no rows.
            Configurazioni.eccezione.gestisci("4.2", null);
        }
        
        return vettoreIva.size();
    }
}
