/*
 * Runs a caller-supplied query and turns each result row into a GruppiManutenzione, filling its
 * account code from id_conto. The groups are stored in vettoreGruppi. The query must return the
 * id, descrizione, id_conto and nome columns.
 */
package lorbelor.manutenzione_gruppi;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.MyTrace;

public class InsiemeGruppiManutenzione {

	public Vector  vettoreGruppi = new Vector ();

	int colCount;
	public String headers[];

	Funzioni f= new Funzioni();




	/**
	 * Returns how many groups were loaded. On any exception the list is reset to empty, the error
	 * is reported with code 4.2 and the method returns 0. The result set is closed only on the
	 * normal path.
	 */
	public int caricamento(String query)
	{
		vettoreGruppi = new Vector();
		try{
			ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query);

			while(res.next())
			{
				GruppiManutenzione gruppo= new GruppiManutenzione();
				gruppo.setId(res.getInt("id"));
				gruppo.setDescrizione(res.getString("descrizione"));
				gruppo.setId_conto(res.getInt("id_conto"));
				gruppo.setNome(res.getString("nome"));
				gruppo.setCodice_conto(f.codice_conto(gruppo.getId_conto()));
				vettoreGruppi.addElement(gruppo);
			}
			Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
		}
		catch (Exception e)
		{
			vettoreGruppi = new Vector();
			MyTrace.log.severe("Seleziona Gruppi  non riuscito");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			Configurazioni.eccezione.gestisci("4.2",null);
		}
		return vettoreGruppi.size();
	}

}
