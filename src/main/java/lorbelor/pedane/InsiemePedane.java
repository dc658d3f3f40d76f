/*
 * Loads rows of mtra_pedane, joined with related tables, into a Vector of Pedana objects for the
 * caller to read through vettorePedane. The two loaders build the same Pedana fields from
 * different joins. caricamento reaches the client through the order of the linked presa, and also
 * joins mtra_pedane_ddu. caricamento2 reaches the client through the viaggio of the presa instead.
 * Each call replaces the Vector and returns how many rows it now holds.
 */
package lorbelor.pedane;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.MyTrace;

public class InsiemePedane
{
	
	/**
	 * Filled by the last caricamento or caricamento2 call; each call swaps in a new Vector, so a
	 * reference taken earlier keeps the old rows.
	 */
	public Vector vettorePedane=new Vector();
	int colCount;
	public String[] headers;
	public double giacenza=0.0;
	
	
	Funzioni f=new Funzioni();
	
	/**
	 * where and order_by are appended to the SQL verbatim, so they must carry their own WHERE and
	 * ORDER BY keywords; empty strings give the unfiltered, unsorted join. Returns the number of
	 * loaded rows, or 0 after a failure.
	 */
	public int caricamento(String where,String order_by)
	{
		vettorePedane=new Vector();

				
		// All joins are LEFT JOINs, so a pedana without presa, order, client or DDU still yields a
		// row, with the missing table's columns read back as 0 or null.
		String query="SELECT mtra_pedane.*, " +
				" mtra_prese_consegne.*," +
				" mtra_ordini.*," +
				" anag_anagrafica.*," +
				" mtra_pedane_ddu.*" +
				" FROM mtra_pedane " +
				" LEFT JOIN mtra_prese_consegne ON mtra_pedane.id_presa=mtra_prese_consegne.idmtra_prese_consegne" +
				" LEFT JOIN mtra_ordini ON mtra_prese_consegne.id_ordine= mtra_ordini.id_ordine" +
				" LEFT JOIN mtra_pedane_ddu ON mtra_pedane.id_ddu=mtra_pedane_ddu.id" +
				" LEFT JOIN anag_anagrafica ON mtra_ordini.id_anagrafica= anag_anagrafica.idanagrafica ";
		query+=" "+where;
		query+=" "+order_by;
	
			try
			{
				// Each result row becomes one new Pedana, in the order the query returns them.
				ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query); 
				while(res.next())
				{
	
					Pedana p=new Pedana();
					
					p.setId(res.getInt("idPedana"));
					p.setData(res.getString("data"));
					p.setId_consegna(res.getInt("id_consegna"));
					p.setId_presa(res.getInt("id_presa"));
					p.setN_p_caricate(res.getInt("n_p_caricate"));
					p.setN_p_rotte(res.getInt("n_p_rotte"));
					p.setN_p_caricate_allo_scarico(res.getInt("n_p_caricate_allo_scarico"));
					p.setN_p_rese_al_carico(res.getInt("n_p_rese_al_carico"));
					p.setN_p_scaricate_in_magazzino(res.getInt("n_p_scaricate_in_magazzino"));
					
					// ragione_sociale comes from anag_anagrafica, reached here through
					// mtra_ordini.id_anagrafica.
					p.setRagione_cliente(res.getString("ragione_sociale"));
					// With SELECT of several tables' columns, JDBC returns the first matching
					// column for a repeated label, so id_anagrafica is read from mtra_pedane,
					// listed first.
					p.setId_acliente(res.getInt("id_anagrafica"));
					p.setId_ordine(res.getInt("id_ordine"));
					p.setId_ddu(res.getInt("id_ddu"));
					vettorePedane.addElement(p);

				}
				Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
			}
			catch(Exception e)
	       {
				// Rows added before the exception are dropped, so the method returns 0 instead of
				// a partial count.
				vettorePedane=new Vector();
				MyTrace.log.severe("Seleziona Pedane non riuscito");
				Funzioni.inviaBugPerEmail(e);
	           	Funzioni.LogStackTrace(e);
	           	Configurazioni.eccezione.gestisci("4.2", null);
	       }
						
					
	

		
		return vettorePedane.size();
	}
	
	/**
	 * Same contract as caricamento, but the client comes from the viaggio of the presa, and
	 * mtra_ordini and mtra_pedane_ddu are not joined.
	 */
	public int caricamento2(String where,String order_by)
	{
		vettorePedane=new Vector();
		
		
				
		String query="SELECT mtra_pedane.*, " +
				" mtra_prese_consegne.*," +
				"mtra_viaggi.*, " +
				" anag_anagrafica.*" +
				" FROM mtra_pedane " +
				" LEFT JOIN mtra_prese_consegne ON mtra_pedane.id_presa=mtra_prese_consegne.idmtra_prese_consegne" +
				" LEFT JOIN mtra_viaggi on mtra_prese_consegne.id_viaggio = mtra_viaggi.id_viaggio" +
				" LEFT JOIN anag_anagrafica on mtra_viaggi.id_anagrafica = anag_anagrafica.idanagrafica ";
		query+=" "+where;
		
		query+=" "+order_by;
	
			try
			{
				ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query); 
				while(res.next())
				{
	
					Pedana p=new Pedana();
					
					p.setId(res.getInt("idPedana"));
					p.setData(res.getString("data"));
					p.setId_consegna(res.getInt("id_consegna"));
					p.setId_presa(res.getInt("id_presa"));
					p.setN_p_caricate(res.getInt("n_p_caricate"));
					p.setN_p_rotte(res.getInt("n_p_rotte"));
					p.setN_p_caricate_allo_scarico(res.getInt("n_p_caricate_allo_scarico"));
					p.setN_p_rese_al_carico(res.getInt("n_p_rese_al_carico"));
					p.setN_p_scaricate_in_magazzino(res.getInt("n_p_scaricate_in_magazzino"));
					
					// ragione_sociale here belongs to the anagrafica of the viaggio, and id_ordine
					// can only come from mtra_prese_consegne, as mtra_ordini is not joined.
					p.setRagione_cliente(res.getString("ragione_sociale"));
					p.setId_acliente(res.getInt("id_anagrafica"));
					p.setId_ordine(res.getInt("id_ordine"));
					p.setId_ddu(res.getInt("id_ddu"));
					
					vettorePedane.addElement(p);

				}
				Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
			}
			catch(Exception e)
	       {
				vettorePedane=new Vector();
				MyTrace.log.severe("Seleziona Pedane non riuscito");
				Funzioni.inviaBugPerEmail(e);
	           	Funzioni.LogStackTrace(e);
	           	Configurazioni.eccezione.gestisci("4.2", null);
	       }
						
					
	

		
		return vettorePedane.size();
	}
	
}
