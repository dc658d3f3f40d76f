package controlling.voci_di_analisi;

import controlling.regole.Regola;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.MyTrace;

/**
 * gestisce un insieme (vettore di voci di analisi)
 */
public class InsiemeVociDiAnalisi {

    public Vector vettoreVociDiAnalisi = new Vector();
    int colCount;
    public String[] headers;

    public InsiemeVociDiAnalisi()
    {
           
    }

    /**
     *
     * @param where condizione della query
     * @param order_by condizione della query
     * @param con_regole se = true, carica anche la regola connessa e i suoi dettagli
     * @return il numero di voci di analisi caricate
     */
    public int caricamento(String where,String order_by,boolean con_regole)
    {
        // Both tables are selected with *, so a column named the same in both is read by name from
        // whichever the driver returns; "nome" is read as the rule name.
        String query="SELECT ctrl_voci_di_analisi.*,  ctrl_regole.* "
                     +" FROM ctrl_voci_di_analisi  ";
        //join per avere il nome della regola
        query+=" LEFT JOIN ctrl_regole"
                +" ON ctrl_voci_di_analisi.id_regola_predefinita=ctrl_regole.idregole ";
        // where and order_by are appended as raw SQL text, so they must include their own WHERE
        // and ORDER BY keywords or be empty.
        query+=" "+where;
        query+=" "+order_by;
        vettoreVociDiAnalisi = new Vector();
        try
        {
            ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query);
            while(res.next())
            {
                VoceDiAnalisi a=new VoceDiAnalisi();
                a.setIdvoci_di_analisi(res.getInt("idvoci_di_analisi")) ;
                a.setDescrizione_voce(res.getString("descrizione_voce"));
                a.setDiretto(res.getInt("diretto"));
                a.setTipo(res.getString("tipo"));
                a.setId_regola_predefinita(res.getInt("id_regola_predefinita"));
                a.setNome_regola(res.getString("nome"));
                // Each voce triggers two more queries for its rule and the rule's details, so
                // loading with con_regole grows with the number of rows.
                if(con_regole)//se devo caricare anche le regole
                {
                    a.setReg(new Regola());
                    //eseguo una query per prendere la regola connessa
                    String w=" WHERE ctrl_regole.idregole="+a.getId_regola_predefinita()+" ";
                    a.reg.seleziona(w);
                    //prendo i dettagli della regola
                    a.reg.seleziona_dettagli();
                }
                vettoreVociDiAnalisi.addElement(a);
            }
            //chiudo resultset
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        }
        catch(Exception e)
        {
            // On any failure the result is emptied, so the caller sees zero voci rather than a
            // partial list.
            vettoreVociDiAnalisi = new Vector();
            MyTrace.log.severe("Seleziona Voci di Analisi non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.2", null);
        }
        return vettoreVociDiAnalisi.size();
    }
    
}
