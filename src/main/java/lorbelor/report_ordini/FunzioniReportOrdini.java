package lorbelor.report_ordini;

import anagrafiche.clienti_fornitori.Anagrafica;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import lorbelor.ordini.InsiemeRigheOrdineViaggio;
import lorbelor.ordini.RigaOrdineViaggio;

import utils.ClientiFornitoriField;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;

public class FunzioniReportOrdini {
	
	
	
	//DATI di INTERESSE	
	Funzioni f;
	FunzioniDate fda;
	String dataDA;
	String dataDA_girata;
	String dataA;
	String dataA_girata;
	Object riga[];
	String tipo;
	String ragione_sociale;
	int id_anagrafica;
	ClientiFornitoriField jTextClientiFornitori;
	ArrayList<Object> ordini_da_cliente;
	
	public Vector id = new Vector();
	public Vector<String> ragione_soc;
	
	//COSTRUTTORE
	public FunzioniReportOrdini(String nomeClasse) {
		super();
		//TRACCIAMENTO
		MyTrace.log.info("REPORT   (START)");
		// The result lists are created only for "StampaOrdini". The extraction methods add to
		// ordini_da_cliente and ragione_soc, so callers must build this object with that name.
		if (nomeClasse.equals("StampaOrdini")) {
			ordini_da_cliente =new ArrayList<Object>(); //LISTA DI INTERESSE
			riga = new Object[6];//6 campi da recuperare
			ragione_soc = new Vector();
			}
		else if (nomeClasse.equals("StampaManutenzioni")) {
			}
		
		// TRACCIAMENTO
		MyTrace.log.info("REPORT   (STOP)");	
		
	}//CHIUDO COSTRUTTORE
	
	//FUNZIONI STAMPA ORDINI AL CLIENTE SINGOLO
	/** RECUPERO TUTTI I DATI DEGLI ORDINI DI INTERESSE DEL CLIENTE DI INTERESSE */
	public ArrayList<Object> estrazione_ordini_del_cliente(String tipo, ClientiFornitoriField jTextClientiFornitori, String dataDA, String dataA) {
		//TRACCIO
		MyTrace.log.info("estrazione_ordini_del_cliente: lorbelor.report   (START)");
		
		try {				
			//RIEMPIRE LA LISTA con dati
			f = new Funzioni();
			fda= new FunzioniDate();
			
			/** GIRA DATE */
			dataDA_girata = fda.gira_data(dataDA);
			dataA_girata =fda.gira_data(dataA);//ok formato italiano
			
			/** RECUPERO ID del cliente e relative info  */ 
			id_anagrafica= jTextClientiFornitori.getAnagrafica().getIdanag() ;
			ragione_sociale= jTextClientiFornitori.getAnagrafica().getRagione_sociale();
			
			/** WHERE  */		
				String prova  = " ";
				// Tipo "0" keeps only rows without an invoice line (id_fa_righe 0 or NULL), and
				// "1" keeps only invoiced rows. "2", or any other value, adds no filter.
				if (tipo.equals("0"))
				{
					prova = " AND (mtra_ordini_viaggi_righe.id_fa_righe = 0 OR mtra_ordini_viaggi_righe.id_fa_righe IS NULL) ";
				}
				if (tipo.equals("1"))
				{
					prova = " AND (mtra_ordini_viaggi_righe.id_fa_righe <> 0 AND mtra_ordini_viaggi_righe.id_fa_righe IS NOT NULL) ";
				}
				if (tipo.equals("2"))
				{
					//Non cambia niente infatti vengono stampati sia con fattura che non 
				}
				
				// The dates go into the SQL as written by the caller, in quotes and passed through
				// letteraleSql. Customer id is an int, so it is concatenated without quotes.
				String where =" WHERE mtra_ordini.data_ordine between '"+letteraleSql(dataDA)+"' and '"+letteraleSql(dataA)+"' "+prova;
				where =where + " AND  mtra_ordini.id_anagrafica = "+id_anagrafica;
				
				//NOME colonna ORDER BY
				String orderBy = " ORDER BY mtra_ordini.numero_ordine";
				
					
				
			//CREO INSIEME di RIGHE DA STAMPARE
			InsiemeRigheOrdineViaggio insieme_righe_o_v = new InsiemeRigheOrdineViaggio();
			//WHERE e ORDER BY
			insieme_righe_o_v.caricamento_giacenza_ordini(where,orderBy);
			
			/**   RIEMPIRE LA LISTA DA RESTITUIRE */
			Iterator insieme_righe_o_v_i = insieme_righe_o_v.vettoreR.iterator();
			
			//SCORRO riga per riga i dati di interesse
			while (insieme_righe_o_v_i.hasNext()) {
			 // A fresh array is needed for every row because the list keeps a reference to it;
			 // reusing one array would leave every entry showing the last row. Index 0 is never
			 // filled and stays null.
			 riga = new Object[6];
			 RigaOrdineViaggio riga_ordine_viaggio = (RigaOrdineViaggio) insieme_righe_o_v_i.next();
			 riga[1] = riga_ordine_viaggio.getNumero_ordine();
			 String tratta_opzione =riga_ordine_viaggio.getT_o();
			 if(tratta_opzione.equals("O"))
				 {
				 riga[2] =  riga_ordine_viaggio.getDescrizione_riga();
				 }
			 else
				 {
				 riga[2] =  riga_ordine_viaggio.getDescrizione_riga();
				 }
			 
			 String data_ordine = riga_ordine_viaggio.getData_ordine();
			 riga[3] = fda.gira_data(data_ordine); //OK formato italiano 
			 riga[4] = riga_ordine_viaggio.getP();
			 
			 //SE LA FATTURA ESISTE INSERISCE Si altrimenti inserisce No
			 int id_fa_righe = riga_ordine_viaggio.getId_riga_documento();
			 String convert = Integer.toString(id_fa_righe);
			 // A zero id marks the row as not invoiced ("No"); any other value gives "Si".
			 if(("0").equals(convert) || ("null").equals(convert))
			  {
			  riga[5]= "No";
			  }
			 else { riga[5]= "Si";}
			 //aggiungo i dati della riga nella lista di interesse
			 ordini_da_cliente.add(riga);
			} 
		}	
				
		catch (Exception ex) {
			// TRACCIO ERRORE
			MyTrace.log.severe("ERRORE: eccezione 'estrazione_ordini_del_cliente' nella stampa ordini un cliente");
			ex.printStackTrace();
			Funzioni.inviaBugPerEmail(ex);
			Funzioni.LogStackTrace(ex);
		}
		catch (Error err) {
			// TRACCIO ERRORE
			MyTrace.log.severe("ERRORE: 'estrazione_ordini_del_cliente' errore di avvio o di linkaggio");
			err.printStackTrace();
		}
		// TRACCIO
		MyTrace.log.info("estrazione_ordini_del_cliente: lorbelor.report   (STOP)");
		// If an exception is thrown, the rows collected before the error are still returned. An
		// empty list means no matching order.
		return ordini_da_cliente;
	}// chiudo 'estrazione_ordini_del_cliente'
	
	
	
	/** BISOGNA RIFARE TUTTE LE FASI DELL'ESTRAZIONE MA PER OGNI CLIENTE */
	public Vector estrazione_ordini_tutti_clienti(String tipo, ClientiFornitoriField jTextClientiFornitori, String dataDA, String dataA){
		Vector lista_clienti = new Vector();
		try {
			/** FASE 1 ELENCO TUTTI I CLIENTI  */
			
			
			/** WHERE  */		
			String prova  = " ";
			if (tipo.equals("0"))
			{
				prova = " AND (mtra_ordini_viaggi_righe.id_fa_righe = 0 OR mtra_ordini_viaggi_righe.id_fa_righe IS NULL) ";
			}
			if (tipo.equals("1"))
			{
				prova = " AND (mtra_ordini_viaggi_righe.id_fa_righe <> 0 AND mtra_ordini_viaggi_righe.id_fa_righe IS NOT NULL) ";
			}
			if (tipo.equals("2"))
			{
				//Non cambia niente infatti vengono stampati sia con fattura che non 
			}
					
			String where =" WHERE mtra_ordini.data_ordine between '"+letteraleSql(dataDA)+"' and '"+letteraleSql(dataA)+"' "+prova;
								
			String query =" SELECT mtra_ordini.id_anagrafica, anag_anagrafica.ragione_sociale, mtra_ordini_viaggi_righe.id_fa_righe "+
						  " FROM mtra_ordini "+
						  " left join anag_anagrafica ON mtra_ordini.id_anagrafica = anag_anagrafica.idanagrafica "+
						  " left join mtra_ordini_viaggi_righe on mtra_ordini_viaggi_righe.id_ordine = mtra_ordini.id_ordine "+
						  where+
						  " group by mtra_ordini.id_anagrafica ";
		     		
			ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
			while (res.next()) {
				//RIEMPIRE LA LISTA ordini_singolo_cliente con dati
				jTextClientiFornitori.setAnagrafica(new Anagrafica());
				// The per-client extraction appends to this field, so it is reset here to keep
				// each client's orders in their own list instead of piling up across clients.
				ordini_da_cliente =new ArrayList<Object>();//recuperare dati relativi al cliente
				//Prendo dal result esito i valori di interesse
				jTextClientiFornitori.getAnagrafica().setIdanag(Integer.valueOf(res.getInt("id_anagrafica")));
				jTextClientiFornitori.getAnagrafica().setRagione_sociale(res.getString("ragione_sociale"));
				// id, ragione_soc and lista_clienti grow by one entry per client in the same
				// order, so index i refers to the same client in all three.
				id.add(jTextClientiFornitori.getAnagrafica().getIdanag());//Vector x stampare i dati dalla view per il singolo cliente
				ragione_soc.add( jTextClientiFornitori.getAnagrafica().getRagione_sociale());
				
				ArrayList<Object> ordini_singolo_cliente = this.estrazione_ordini_del_cliente(tipo, jTextClientiFornitori, dataDA, dataA);
				lista_clienti.add(ordini_singolo_cliente);
				}  //Chiudo while
		}
		catch (Exception ex) {
			// TRACCIO ERRORE
			MyTrace.log.severe("ERRORE: eccezione 'estrazione_ordini_tutti_clienti' nella stampa ordini tutti clienti");
			ex.printStackTrace();
			Funzioni.inviaBugPerEmail(ex);
			Funzioni.LogStackTrace(ex);
		}
		catch (Error err) {
			// TRACCIO ERRORE
			MyTrace.log.severe("ERRORE: 'estrazione_ordini_tutti_clienti' errore di avvio o di linkaggio");
			err.printStackTrace();
		}
		// If an exception is thrown, the clients processed before the error are still returned.
		return lista_clienti;
		
		
	}//chiudo estrazione_ordini_tutti_clienti
	
	/** Prepara un valore testuale per l'uso tra apici in una condizione SQL */
	private static String letteraleSql(String valore) {
		if (valore == null) {
			return null;
		}
		// Backslashes are doubled and single quotes are doubled, so the value cannot close the
		// quoted literal. For example, O'Neil becomes O''Neil and a\b becomes a\\b. A null input
		// returns null.
		return valore.replace("\\", "\\\\").replace("'", "''");
	}
	
}//CHIUDO CLASSE
