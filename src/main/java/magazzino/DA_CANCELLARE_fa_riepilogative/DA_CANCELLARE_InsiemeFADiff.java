package magazzino.DA_CANCELLARE_fa_riepilogative;

import tellebex.DA_CANCELLARE_fatturazione.DA_CANCELLARE_FatturaAttiva;
import tellebex.DA_CANCELLARE_fatturazione.DA_CANCELLARE_InsiemeFA;
import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;

public class DA_CANCELLARE_InsiemeFADiff {

	public Vector vettoreFD;
	int colCount;
	public String[] headers;    
	FunzioniDate fda=new FunzioniDate();

	public DA_CANCELLARE_InsiemeFADiff() {
		vettoreFD = new Vector();
	}


	/**
	 * The active invoices that match where are loaded and filtered here, with one count query per
	 * invoice.
	 */
	public int caricamento(String where,String order_by){
		vettoreFD = new Vector();
		
		DA_CANCELLARE_InsiemeFA insieme_fa=new  DA_CANCELLARE_InsiemeFA();
		
		
		insieme_fa.caricamento(where,order_by);
		Iterator i=insieme_fa.vettoreFA.iterator();
		while(i.hasNext()){
			//prendo  le fatture attive
			 DA_CANCELLARE_FatturaAttiva fa=(DA_CANCELLARE_FatturaAttiva)i.next();
			//conto le ddu collegate a ogni fattura
			String query="SELECT count(id)as n from mmag_ddu where numero_fattura="+fa.getNumero()
			+" AND codifica_fattura= '"+String.valueOf(fa.getCodifica()).replace("'", "''")+"' AND anno_fattura="+fa.getAnno()+" ";
			ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query);
			int quante_ddu=0;
			try {
				while (res.next()) {
					// On an SQL error the count stays 0, so the invoice is kept only if its type
					// is 3.
					quante_ddu=res.getInt("n");
				}
			} catch (SQLException e) {
				MyTrace.log.severe("Seleziona Fatture Attive non riuscito");
				Funzioni.inviaBugPerEmail(e);
				Funzioni.LogStackTrace(e);
				Configurazioni.eccezione.gestisci("4.2", null);
			}
			//tengo le fatture di tipo 3 o con piu' di una ddu
			if(fa.getId_fa_tipi()==3||quante_ddu>1){
				
			
			DA_CANCELLARE_FatturaAttivaDifferita d=new DA_CANCELLARE_FatturaAttivaDifferita();
			
			 d.setFa(fa);
			 d.setId(fa.getIdfatture_attive());
			
			 vettoreFD.addElement(d);
			}
		}
		
		return vettoreFD.size();
	}

}
