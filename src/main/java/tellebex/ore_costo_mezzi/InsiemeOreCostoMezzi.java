/*
 * Loads vehicle hourly-cost periods into vettoreOreCosto, joining each ore_costo_mezzi row to its
 * mtra_mezzi vehicle to fill in the name and plate.
 */
package tellebex.ore_costo_mezzi;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.ArrayList;

import utils.Funzioni;
import utils.Money;
import utils.MyTrace;


public class InsiemeOreCostoMezzi {

	public ArrayList<OreCostoMezzi> vettoreOreCosto = new ArrayList<OreCostoMezzi>() ;
	int colCount;
	
	public String[] headers;//labels
	
	/**
	 * where and order_by are appended as given, so callers pass whole clauses that include their
	 * keywords. The list is replaced on each call; on any exception it is emptied and error 4.2 is
	 * raised, so the method returns 0. Otherwise it returns the number of rows loaded.
	 */
	public  int caricamento(String where,String order_by) {
		String query ="SELECT ore_costo_mezzi.*, mtra_mezzi.*  FROM ore_costo_mezzi " + 
		" LEFT JOIN mtra_mezzi ON ore_costo_mezzi.id_mezzo=mtra_mezzi.id_macchina ";
		
		//aggiungi eventuali where e order by
		query+= " " + where;
		query+= " " + order_by;
		
		vettoreOreCosto = new ArrayList<OreCostoMezzi>();
		ResultSet res;
		try {
			res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
			OreCostoMezzi op;
			while(res.next()){
				op = new OreCostoMezzi();
				op.setId_ore_costo(res.getInt("idOre_costo_mezzi"));
				op.setId_mezzo(res.getInt("id_mezzo"));
				op.setData_a(res.getString("data_a"));
				op.setData_da(res.getString("data_da"));
				op.setC_orario(new Money(res.getDouble("c_orario")));
				
				op.setNome(res.getString("descrizione"));
				op.setTarga(res.getString("targa"));
				
				vettoreOreCosto.add(op);
			}//while res
			Configurazioni.getIstanza().connessione.ChiudiResultSet( res );
			
		} catch (Exception e) {
			vettoreOreCosto = new ArrayList<OreCostoMezzi>();
			MyTrace.log.severe("Seleziona OrePersonale non riuscito");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			Configurazioni.eccezione.gestisci("4.2",null);
		} 
		
		
		return vettoreOreCosto.size();
	}
	
}
