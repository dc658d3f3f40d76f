/*
 * Loads operational-analysis VDA rows, each joined to its responsibility centre and analysis item,
 * into AnaliticaOperativaVDA objects held in vettoreAnalitica. caricamento rebuilds the list on
 * every call and returns how many rows it holds.
 */
package controlling.analitica_operativa;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.MyTrace;

public class InsiemeAnaliticaOperativa {
	// ATTRIBUTI
	//--------------
	public Vector vettoreAnalitica = new Vector();
	//--------------
	int colCount;
	public String[] headers;
		/**
		 * where and order_by are appended verbatim, so they must carry their own WHERE and ORDER
		 * BY keywords or be empty. The LEFT JOINs keep rows with no matching centre or item, and
		 * their names then come back null.
		 */
		public int caricamento(String where, String order_by)
		{
			String query = "SELECT ctrl_analitica_operativa_vda.*, ctrl_centri_di_responsabilita.*, ctrl_voci_di_analisi.* "
				+" FROM ctrl_analitica_operativa_vda ";
			query+=" LEFT JOIN ctrl_centri_di_responsabilita ON ctrl_analitica_operativa_vda.id_centro_di_responsabilita=ctrl_centri_di_responsabilita.idcentri_di_responsabilita ";
			query+=" LEFT JOIN ctrl_voci_di_analisi ON ctrl_analitica_operativa_vda.id_voce_di_analisi=ctrl_voci_di_analisi.idvoci_di_analisi ";
				query+=" "+where;
			query+=" "+order_by;
			
			// Results from earlier calls are discarded.
			vettoreAnalitica = new Vector();
			
			try 
			{
				ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
				
				while(res.next())
				{
					AnaliticaOperativaVDA a = new AnaliticaOperativaVDA();
					a.setId(res.getInt("idanalitica_operativa"));
					a.setData_dal(res.getString("dal"));
					a.setData_al(res.getString("al"));
					a.setId_centro_di_responsabilita(res.getInt("id_centro_di_responsabilita"));
					a.setCentro_di_responsabilita(res.getString("centro_di_responsabilita"));
					a.setCosto(res.getDouble("costo"));
					a.setRicavo(res.getDouble("ricavo"));
					a.setId_vda(res.getInt("id_voce_di_analisi"));
					a.setVoce_analisi(res.getString("descrizione_voce"));
				
					vettoreAnalitica.addElement(a);
				}
				
				Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
				
			} 
			catch (Exception e) 
			{
				// On any error the partial list is dropped, code 4.2 is reported, and the method
				// returns 0.
				vettoreAnalitica = new Vector();
				MyTrace.log.severe("Seleziona Voci di Analisi non riuscito");
				Funzioni.inviaBugPerEmail(e);
				Funzioni.LogStackTrace(e);
				Configurazioni.eccezione.gestisci("4.2",null);
			}
				
			return vettoreAnalitica.size();
		}
	
		
	
}
