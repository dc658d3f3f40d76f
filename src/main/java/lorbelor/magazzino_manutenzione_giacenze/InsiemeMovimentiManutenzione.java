/*
 * Loads the rows of mtra_man_magazzino as MovimentoManutenzione objects, each describing where a
 * quantity came from. Each row is joined both to a maintenance record through id_ddu and to an
 * incoming document through id_ddi, with a supplier name looked up for each, plus the vehicle
 * plate from the maintenance. caricamento then labels each movement by the document it finds.
 */
package lorbelor.magazzino_manutenzione_giacenze;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.Money;
import utils.MyTrace;

public class InsiemeMovimentiManutenzione
{

    public Vector vettoreMovimentiManutenzione = new Vector();
    int colCount;
    public String[] headers;

    /**
     * where and order_by are appended as given, so where must carry its own WHERE keyword. The
     * result is the count loaded, or 0 with an empty vector after any exception.
     */
    public int caricamento(String where, String order_by)
    {

        vettoreMovimentiManutenzione = new Vector();
        // anag_anagrafica is joined twice under two aliases, so the maintenance supplier and the
        // document supplier come back as separate columns.
        String query = " SELECT mtra_man_magazzino.*, mtra_manutenzioni.*,  mtra_man_ddi.*, anag_manutenzione.ragione_sociale as fornitore_manutenzione, anag_ddi.ragione_sociale as fornitore_ddi, mtra_mezzi.targa "
               + " from mtra_man_magazzino "
                + " left join mtra_manutenzioni on mtra_man_magazzino.id_ddu=mtra_manutenzioni.idManutenzione "
                + " left join mtra_man_ddi on mtra_man_magazzino.id_ddi=mtra_man_ddi.id "
                + " left join anag_anagrafica as anag_manutenzione on mtra_manutenzioni.id_anagrafica=anag_manutenzione.idanagrafica "
                + " left join anag_anagrafica as anag_ddi on mtra_man_ddi.id_anagrafica=anag_ddi.idAnagrafica "
                + " left join mtra_mezzi on mtra_mezzi.id_macchina=mtra_manutenzioni.id_mezzo ";
        query += " " + where;
        query += " " + order_by;
        try
        {
            ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);

            while (res.next())
            {
                MovimentoManutenzione m = new MovimentoManutenzione();
                m.setCosto_di_acqisto(new Money(res.getDouble("costo_di_acquisto")));
                m.setId_articolo(res.getInt("id_articolo"));
                m.setId_ddi(res.getInt("id_ddi"));
                m.setId_ddu(res.getInt("id_ddu"));
                m.setTarga(res.getString("targa"));
                
                // A nonzero id_ddu ties the row to a maintenance, whose date and supplier are
                // taken. getInt gives 0 for a NULL id, so rows without that link go to the
                // document branch.
                if(m.getId_ddu()!=0){
                  m.setData_movimento(res.getString("data"));
                  m.setDocumento("MANUTENZIONE");
                  m.setFornitore(res.getString("fornitore_manutenzione"));
                  
                }else{
                    //stiamo in ddi
                    m.setFornitore(res.getString("fornitore_ddi"));
                //una delle date deve essere compilata
                   if(res.getString("data_ddt")!=null && res.getString("data_ddt").equals("0000-00-00")==false){
                    // Dates are tried in the order DDT, NC, invoice, skipping null and 0000-00-00.
                    // For example, with data_ddt 0000-00-00, data_nc filled and numero_nc 7, the
                    // document reads NC N° 7; the invoice date is used without any check.
                    m.setData_movimento(res.getString("data_ddt"));
                    m.setDocumento("DDT N° "+res.getString("numero_ddt"));
                   }else if(res.getString("data_nc")!=null && res.getString("data_nc").equals("0000-00-00")==false){
                    m.setData_movimento(res.getString("data_nc"));
                    m.setDocumento("NC N° "+res.getString("numero_nc"));
                   }else{
                    m.setData_movimento(res.getString("data_fattura"));
                    m.setDocumento("FATTURA N° "+res.getString("numero_fattura"));}
                
                }
                // The quantity is the stored quantita_in_magazzino of the row, whichever branch
                // was taken.
                m.setQuantita_spostata(res.getInt("quantita_in_magazzino"));
                vettoreMovimentiManutenzione.addElement(m);
            }

            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);

        } catch (Exception e)
        {
            vettoreMovimentiManutenzione = new Vector();
            MyTrace.log.severe("Seleziona Movimenti non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.2", null);
        }
        return vettoreMovimentiManutenzione.size();
    }
}
