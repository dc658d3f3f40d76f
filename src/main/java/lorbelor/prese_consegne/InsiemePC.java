/*
 * Loads pickup and delivery records with one joined query and turns each result row into a
 * PresaConsegna. The rows are kept in vettorePC, and a Boolean "assigned" flag for each row goes
 * into pc_assegnati at the same index. caricamento must run first, because the counting methods
 * and the first-pickup and last-delivery lookups only read vettorePC. Type "P" is treated as a
 * pickup and "C" as a delivery.
 */
package lorbelor.prese_consegne;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Iterator;
import java.util.Vector;

import lorbelor.indirizzi.IndirizzoPresaConsegna;

import utils.Funzioni;
import utils.MyTrace;
import utils.Quantita;

public class InsiemePC {

	public Vector vettorePC; //vettore risultati
	public Vector pc_assegnati;
	int colCount;
	public String headers[];

	public InsiemePC(){
		vettorePC = new Vector();
		pc_assegnati = new Vector();
	}

/**
 * @param where String
 * @param order_by String
 * @return int
 */
public int caricamento(String where, String order_by)
{
	// Fresh vectors on every call, so reloading replaces the previous results instead of adding to
	// them.
	vettorePC = new Vector();
	pc_assegnati = new Vector();

	String query ="SELECT mtra_prese_consegne.presa_consegna as tipo, " +
	       " mtra_prese_consegne.idmtra_prese_consegne as id_pc, " +
        "mtra_prese_consegne.id_ordine as id_ordine, " +
        "anag_anagrafica.ragione_sociale," +
        "mtra_prese_consegne.id_viaggio as id_viaggio," +
        "mtra_prese_consegne.ora as ora," +
        "mtra_prese_consegne.data as data," +
        "mtra_prese_consegne.id_indirizzo as id_luogo," +
        "mtra_prese_consegne.id_um as id_um," +
        "conf_unita_di_misura.codice as unita_misura," +
        "mtra_prese_consegne.quantita as quantita," +
        "mtra_prese_consegne.id_tipologia_merce as id_tipologia_merce," +
        "mtra_tipologie_merce.nome_tipologia as tipologia_merce," +
        "mtra_prese_consegne.n_ordine as n_ordine, " +
        " mtra_prese_consegne.ordine as ordine,mtra_prese_consegne.ordine_viaggio as ordine_viaggio," +
        " mtra_prese_consegne.note as note," +
        " mtra_ordini.numero_ordine,mtra_ordini.anno as anno_ordine " +
        "FROM mtra_prese_consegne " +
        "LEFT JOIN mtra_ordini on mtra_prese_consegne.id_ordine=mtra_ordini.id_ordine " +
        "LEFT JOIN conf_unita_di_misura on mtra_prese_consegne.id_um=conf_unita_di_misura.id " +
        "LEFT JOIN mtra_tipologie_merce on mtra_prese_consegne.id_tipologia_merce=mtra_tipologie_merce.idmtra_tipologie_merce " +
        "LEFT JOIN anag_anagrafica ON mtra_ordini.id_anagrafica=anag_anagrafica.idanagrafica ";
	 // The where and order_by text is added verbatim after a space, so callers pass whole clauses
	 // with their keywords, such as "WHERE ..." and "ORDER BY ...". An empty string leaves that
	 // part out.
	 query+=" "+where;
	 query+=" "+order_by;

	   try	{

		   ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query);
		   //risultato query
		   while(res.next())
		   {
			   PresaConsegna pc= new PresaConsegna();

				pc.setTipo(res.getString("tipo"));
				pc.setRagione_sociale(res.getString("ragione_sociale"));
				pc.setId_pc(res.getInt("id_pc"));
	            	    pc.setData(res.getString("data"));
				pc.setId_ordine(res.getInt("id_ordine"));
				pc.setId_luogo(res.getInt("id_luogo"));
				pc.setId_um(res.getInt("id_um"));
				pc.setUnitaMisura(res.getString("unita_misura"));
				pc.setOra(res.getString("ora"));
				pc.setQuantita(new Quantita(res.getDouble("quantita")));
				pc.setId_tipologia_merce(res.getInt("id_tipologia_merce"));
				pc.setTipologia_merce(res.getString("tipologia_merce"));
				pc.setN_ordine(res.getString("n_ordine"));
				pc.setOrdine(res.getInt("ordine"));
				pc.setOrdine_viaggio(res.getInt("ordine_viaggio"));

				// RECUPERO CODICE PT
				pc.setLuogo(new IndirizzoPresaConsegna());
				// A new address object is filled from id_luogo for every row, so each loaded
				// record costs one extra address lookup.
				pc.getLuogo().setId(pc.getId_luogo());
					     	 pc.getLuogo().seleziona_da_id();
           	    pc.setId_viaggio(res.getInt("id_viaggio"));
               pc.setDettaglio(res.getString("note"));
               // With the LEFT JOIN, a row with no matching order gives getString null and getInt
               // 0, which produces "null/0".
               pc.setN_ordine_leo(res.getString("numero_ordine")+"/"+res.getInt("anno_ordine"));


			// INDICA SE LE CONSEGNE SONO ASSEGNATE
			if(pc.getId_viaggio()!=0)
				 pc.setAssegnato(true);

				else
					pc.setAssegnato(false);
				// A trip id of 0, which is also what getInt returns for SQL NULL, counts as
				// unassigned. The flag is stored in the same position as the record added just
				// below.
				pc_assegnati.addElement(new Boolean(pc.isAssegnato()));

			// AGGIUNGE TUTTO AL VETTORE
			vettorePC.addElement(pc);
			}

		   	Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
	   }

	   catch ( Exception e )	    {
		   // On any failure the result list is emptied, so the method returns 0. pc_assegnati
		   // keeps whatever was added before the failure.
		   vettorePC = new Vector();
		   MyTrace.log.severe("Seleziona PreseConsegne non riuscito");
		   Funzioni.inviaBugPerEmail(e);
		   Funzioni.LogStackTrace(e);
		   Configurazioni.eccezione.gestisci("4.2",null);
		}

	return vettorePC.size();
}

public int conta_prese(){
	int count=0;
	Iterator i_rv = vettorePC.iterator();
	while(i_rv.hasNext()){
		PresaConsegna pc=  (PresaConsegna) i_rv.next();
		// Only an exact "P" counts as a pickup.
		if(pc.getTipo().equals("P")) count++;
	}
	return count;
}

public int conta_consegne(){
	int count=0;
	Iterator i_rv = vettorePC.iterator();
	while(i_rv.hasNext()){
		PresaConsegna pc=  (PresaConsegna) i_rv.next();
		if(pc.getTipo().equals("C")) count++;
	}
	return count;
}

public PresaConsegna prima_presa(){

	PresaConsegna prima_presa = new PresaConsegna();
	Iterator i_rv = vettorePC.iterator();
	// The start value is a ceiling, so pickups with ordine above 1000 are never chosen. If no
	// pickup qualifies, the fresh empty PresaConsegna is returned.
	int indice_prima_presa=1000;
	while(i_rv.hasNext()){
		PresaConsegna pc=  (PresaConsegna) i_rv.next();
		// The test is <=, so on ties the later entry wins. For ordine values 3, 1, 1, the second
		// record with 1 is returned.
		if(pc.getTipo().equals("P")&&pc.getOrdine()<=indice_prima_presa){
			indice_prima_presa=pc.getOrdine();
			prima_presa=pc;
		}
	}
	MyTrace.log.info("Indice prima presa="+indice_prima_presa+" Prima Presa="+prima_presa.getLuogo().getCodice_pt());
	return prima_presa;
}

public PresaConsegna ultima_cons(){
	PresaConsegna ultima_cons = new PresaConsegna();
	Iterator i_rv = vettorePC.iterator();
	// The search starts at 0 with >=, so deliveries with negative ordine are skipped. On ties the
	// last one in vector order wins: ordine 2, 5, 5 returns the third record. With no delivery, an
	// empty PresaConsegna is returned.
	int indice_ultima_consegna=0;
	while(i_rv.hasNext()){
		PresaConsegna pc=  (PresaConsegna) i_rv.next();
		if(pc.getTipo().equals("C")&&pc.getOrdine()>=indice_ultima_consegna){
			indice_ultima_consegna=pc.getOrdine();
			ultima_cons=pc;
		}
	}
	MyTrace.log.info("Indice ultima consegna="+indice_ultima_consegna+" Ultrima Cons="+ultima_cons.getLuogo().getCodice_pt());
	return ultima_cons;
}


}
