/*
 * Holds one trip record (mtra_viaggi) and writes it to MySQL through the shared connection in
 * Configurazioni, together with its PresaConsegna rows, Tratta rows, RigaOrdineViaggio rows, order
 * links, Bolla, Pedana and transport-sheet sets. seleziona_dettagli fills those sets by trip id.
 * inserisciViaggio, modificaViaggio and eliminaViaggio write them back as a fixed sequence of SQL
 * steps that each return a flag; on the first false flag the method rolls back, reports an error
 * code through Configurazioni.eccezione and returns false. The da_solo flag chooses between
 * opening and committing a transaction of its own or running inside the caller's transaction.
 * getColValue and getColValueRK turn a column index into display text.
 */
package lorbelor.viaggi;

import anagrafiche.clienti_fornitori.Anagrafica;
import anagrafiche.mezzi.Mezzo;

import com.mysql.jdbc.ResultSetMetaData;

import controlling.analitica_operativa.AnaliticaOperativaVDA;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.Iterator;

import javax.swing.JOptionPane;

import lorbelor.autista.Autista;
import lorbelor.bolle.Bolla;
import lorbelor.bolle.InsiemeBolle;
import lorbelor.listini.TraListino;
import lorbelor.ordini.InsiemeOrdini;
import lorbelor.ordini.InsiemeRigheOrdineViaggio;
import lorbelor.ordini.Ordine;
import lorbelor.ordini.RigaOrdineViaggio;
import lorbelor.pedane.InsiemePedane;
import lorbelor.pedane.Pedana;
import lorbelor.prese_consegne.InsiemePC;
import lorbelor.prese_consegne.PresaConsegna;
import lorbelor.scheda_di_trasporto.InsiemeSchedeTrasporto;
import lorbelor.tratte.Tratta;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.FunzioniLorbelor;
import utils.Money;
import utils.MyTrace;

public class Viaggio {
	/**
	 * The dates default to "0000-00-00" and the times to "00:00", so a new trip inserted without
	 * dates still sends a value to the quoted date and time columns.
	 */
	private String  descrizione,data_partenza="0000-00-00",data_arrivo="0000-00-00",
	                ora_partenza="00:00",ora_arrivo="00:00",desc_breve,ar,pv,rag_soc_vettore,cognome_autista,nome_autista;
	private String codice_vettore,ordini_in_viaggio,targa_trattore,targa_rimorchio,clienti_in_viaggio,
	               n_ordini_clienti_in_viaggio,descrizione_trattore;
	/**
	 * confermato equal to 1 makes both insert and update also run conferma_viaggio, which writes
	 * numero_viaggio, anno and confermato.
	 */
	private int id,id_autista,id_trattore,id_rimorchio,id_avettore,id_cdr_trattore,numero_viaggio,anno,confermato;
	private double km_percorsi,km_a_vuoto,km_partenza,km_arrivo,km_tot,tot_km_ordine;
	private InsiemePC insieme_pc;
	private InsiemeOrdini insieme_o;
	/**
	 * insieme_r_fp holds the rows tied to this trip by id_viaggio. insieme_righe_ordini holds
	 * every row of the trip's orders, loaded by id_ordine in seleziona_dettagli and rewritten per
	 * order in modificaViaggio.
	 */
	private InsiemeRigheOrdineViaggio insieme_r_fp,insieme_righe_ordini;
	private Autista autista;
	private Mezzo trattore,rimorchio;
	private Anagrafica vettore;
	private InsiemePedane insieme_pedane;
	private InsiemeSchedeTrasporto insieme_schede_trasporto;
	private Tratta tratta;
	private TraListino listino;
	/**
	 * Monetary fields start at zero rather than null, so callers can read them before any value
	 * has been loaded.
	 */
	private Money prezzo=new Money(BigDecimal.ZERO),fatturato=new Money(BigDecimal.ZERO),tot_ordine_fattura= new Money(BigDecimal.ZERO);
	private Funzioni f=new Funzioni();
	private FunzioniDate fda=new FunzioniDate();
	private FunzioniLorbelor ft=new FunzioniLorbelor();
	/**
	 * Extra route segments beyond the main tratta. During insert or update, each one whose id is 0
	 * is inserted.
	 */
	private Tratta [] array_tratte;
	/**
	 * Public, and also reachable through getAnalitica_viaggio; the class never reads it itself.
	 */
	public AnaliticaOperativaVDA analitica_viaggio;
	private InsiemeBolle insieme_bolle;
	
	
	
	/**
	 * Only insieme_r_fp is created here. The PresaConsegna, order, Bolla and Pedana sets stay null
	 * until seleziona_dettagli or a setter fills them, and the save and delete methods dereference
	 * them.
	 */
	public Viaggio() {
		
		insieme_r_fp=new InsiemeRigheOrdineViaggio();
	}
	
	
 	
	public String toString(){
		// Builds a label from the trip number, desc_breve and the departure date passed through
		// fda.gira_data; for example, number 12 gives "V. N° 12 [desc_breve] del " followed by
		// that converted date.
		return "V. N\u00b0 "+this.getNumero_viaggio()+" ["+this.getDesc_breve()+"] del "+this.getData_partenza_it();
	}



	public Tratta[] getArray_tratte() {
		return array_tratte;
	}



	public void setArray_tratte(Tratta[] array_tratte) {
		this.array_tratte = array_tratte;
	}



	public String getCodice_vettore() {
		return codice_vettore;
	}



	public void setCodice_vettore(String codice_vettore) {
		this.codice_vettore = codice_vettore;
	}



	/**
	 * Reads the same desc_breve field as getDesc_breve; the two names address one value.
	 */
	public String getTratta_complessiva() {
		return desc_breve;
	}



	/**
	 * Writes desc_breve, so it overwrites whatever setDesc_breve stored.
	 */
	public void setTratta_complessiva(String tratta_complessiva) {
		this.desc_breve = tratta_complessiva;
	}



	public String getData_arrivo() {
		return data_arrivo;
	}



	public void setData_arrivo(String data_arrivo) {
		this.data_arrivo = data_arrivo;
	}



	public String getData_partenza() {
		return data_partenza;
	}



	public void setData_partenza(String data_partenza) {
		this.data_partenza = data_partenza;
	}



	public String getDescrizione() {
		return descrizione;
	}



	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}



	public int getId() {
		return id;
	}



	public void setId(int id) {
		this.id = id;
	}



	public int getId_autista() {
		return id_autista;
	}



	public void setId_autista(int id_autista) {
		this.id_autista = id_autista;
	}



	public int getId_rimorchio() {
		return id_rimorchio;
	}



	public void setId_rimorchio(int id_rimorchio) {
		this.id_rimorchio = id_rimorchio;
	}



	public int getId_trattore() {
		return id_trattore;
	}



	public void setId_trattore(int id_trattore) {
		this.id_trattore = id_trattore;
	}



	public String getTarga_rimorchio() {
		return targa_rimorchio;
	}



	public void setTarga_rimorchio(String targa_rimorchio) {
		this.targa_rimorchio = targa_rimorchio;
	}



	public InsiemePC getInsieme_pc() {
		return insieme_pc;
	}



	public void setInsieme_pc(InsiemePC insieme_pc) {
		this.insieme_pc = insieme_pc;
	}



	public String getOra_arrivo() {
		return ora_arrivo;
	}



	public void setOra_arrivo(String ora_arrivo) {
		this.ora_arrivo = ora_arrivo;
	}



	public String getOra_partenza() {
		return ora_partenza;
	}



	public void setOra_partenza(String ora_partenza) {
		this.ora_partenza = ora_partenza;
	}



	public Autista getAutista() {
		return autista;
	}



	public void setAutista(Autista autista) {
		this.autista = autista;
	}



	public Mezzo getRimorchio() {
		return rimorchio;
	}



	public void setRimorchio(Mezzo rimorchio) {
		this.rimorchio = rimorchio;
	}



	public Mezzo getTrattore() {
		return trattore;
	}



	public void setTrattore(Mezzo trattore) {
		this.trattore = trattore;
	}



	


	public String getDesc_breve() {
		return desc_breve;
	}



	public void setDesc_breve(String desc_breve) {
		this.desc_breve = desc_breve;
	}



	public int getId_cdr_trattore() {
		return id_cdr_trattore;
	}



	public void setId_cdr_trattore(int id_cdr_trattore) {
		this.id_cdr_trattore = id_cdr_trattore;
	}



	public Anagrafica getVettore() {
		return vettore;
	}



	public void setVettore(Anagrafica vettore) {
		this.vettore = vettore;
	}



	public int getId_avettore() {
		return id_avettore;
	}



	/**
	 * The value is written to the id_anagrafica column of mtra_viaggi.
	 */
	public void setId_avettore(int id_vettore) {
		this.id_avettore = id_vettore;
	}



	public String getAr() {
		return ar;
	}



	public void setAr(String ar) {
		this.ar = ar;
	}

	/**
	 * Both _it getters pass the stored date string through fda.gira_data on each call; the stored
	 * field is left unchanged.
	 */
	public String getData_arrivo_it() {
		return fda.gira_data(getData_arrivo());
	}
	public String getData_partenza_it() {
		return fda.gira_data(getData_partenza());
	}



	public String getPv() {
		return pv;
	}



	public void setPv(String pv) {
		this.pv = pv;
	}



	public String getRag_soc_vettore() {
		return rag_soc_vettore;
	}



	public void setRag_soc_vettore(String rag_soc_vettore) {
		this.rag_soc_vettore = rag_soc_vettore;
	}



	public String getCognome_autista() {
		return cognome_autista;
	}



	public void setCognome_autista(String cognome_autista) {
		this.cognome_autista = cognome_autista;
	}



	public String getNome_autista() {
		return nome_autista;
	}



	public void setNome_autista(String nome_autista) {
		this.nome_autista = nome_autista;
	}



	public int getAnno() {
		return anno;
	}



	public void setAnno(int anno) {
		this.anno = anno;
	}



	public int getNumero_viaggio() {
		return numero_viaggio;
	}



	public void setNumero_viaggio(int numero_viaggio) {
		this.numero_viaggio = numero_viaggio;
	}



	public int getConfermato() {
		return confermato;
	}



	public void setConfermato(int confermato) {
		this.confermato = confermato;
	}



	public InsiemeRigheOrdineViaggio getInsieme_r_fp() {
		return insieme_r_fp;
	}



	public void setInsieme_r_fp(InsiemeRigheOrdineViaggio insieme_r_fp) {
		this.insieme_r_fp = insieme_r_fp;
	}



	public Tratta getTratta() {
		return tratta;
	}



	public void setTratta(Tratta tratta) {
		this.tratta = tratta;
	}



	public TraListino getListino() {
		return listino;
	}



	public void setListino(TraListino listino) {
		this.listino = listino;
	}



	public Money getPrezzo() {
		return prezzo;
	}



	public void setPrezzo(Money prezzo) {
		this.prezzo = prezzo;
	}



	public InsiemeOrdini getInsieme_o() {
		return insieme_o;
	}



	public void setInsieme_o(InsiemeOrdini insieme_o) {
		this.insieme_o = insieme_o;
	}



	public double getKm_a_vuoto() {
		return km_a_vuoto;
	}



	public void setKm_a_vuoto(double km_a_vuoto) {
		this.km_a_vuoto = km_a_vuoto;
	}



	public double getKm_arrivo() {
		return km_arrivo;
	}



	public void setKm_arrivo(double km_arrivo) {
		this.km_arrivo = km_arrivo;
	}



	public double getKm_partenza() {
		return km_partenza;
	}



	public void setKm_partenza(double km_partenza) {
		this.km_partenza = km_partenza;
	}



	public double getKm_percorsi() {
		return km_percorsi;
	}



	public void setKm_percorsi(double km_percorsi) {
		this.km_percorsi = km_percorsi;
	}



	public double getKm_tot() {
		return km_tot;
	}



	public void setKm_tot(double km_tot) {
		this.km_tot = km_tot;
	}



	public InsiemePedane getInsieme_pedane() {
		return insieme_pedane;
	}



	public void setInsieme_pedane(InsiemePedane insieme_pedane) {
		this.insieme_pedane = insieme_pedane;
	}



	public InsiemeSchedeTrasporto getInsieme_schede_trasporto() {
		return insieme_schede_trasporto;
	}



	public void setInsieme_schede_trasporto(
			InsiemeSchedeTrasporto insieme_schede_trasporto) {
		this.insieme_schede_trasporto = insieme_schede_trasporto;
	}



	public AnaliticaOperativaVDA getAnalitica_viaggio() {
		return analitica_viaggio;
	}



	public void setAnalitica_viaggio(AnaliticaOperativaVDA analitica_viaggio) {
		this.analitica_viaggio = analitica_viaggio;
	}



	public String getOrdini_in_viaggio() {
		return ordini_in_viaggio;
	}



	public void setOrdini_in_viaggio(String ordini_in_viaggio) {
		this.ordini_in_viaggio = ordini_in_viaggio;
	}



	public InsiemeBolle getInsieme_bolle() {
		return insieme_bolle;
	}



	public void setInsieme_bolle(InsiemeBolle insieme_bolle) {
		this.insieme_bolle = insieme_bolle;
	}



	public InsiemeRigheOrdineViaggio getInsieme_righe_ordini() {
		return insieme_righe_ordini;
	}



	public void setInsieme_righe_ordini(InsiemeRigheOrdineViaggio insieme_righe_ordini) {
		this.insieme_righe_ordini = insieme_righe_ordini;
	}



	public String getTarga_trattore() {
		return targa_trattore;
	}



	public void setTarga_trattore(String targa_trattore) {
		this.targa_trattore = targa_trattore;
	}



	public String getClienti_in_viaggio() {
		return clienti_in_viaggio;
	}



	public void setClienti_in_viaggio(String clienti_in_viaggio) {
		this.clienti_in_viaggio = clienti_in_viaggio;
	}



	public String getN_ordini_clienti_in_viaggio() {
		return n_ordini_clienti_in_viaggio;
	}



	public void setN_ordini_clienti_in_viaggio(String n_ordini_clienti_in_viaggio) {
		this.n_ordini_clienti_in_viaggio = n_ordini_clienti_in_viaggio;
	}



	public String getDescrizione_trattore() {
		return descrizione_trattore;
	}



	public void setDescrizione_trattore(String descrizione_trattore) {
		this.descrizione_trattore = descrizione_trattore;
	}



	public Money getFatturato() {
		return fatturato;
	}



	public void setFatturato(Money fatturato) {
		this.fatturato = fatturato;
	}



	public Money getTot_ordine_fattura() {
		return tot_ordine_fattura;
	}



	public void setTot_ordine_fattura(Money tot_ordine_fattura) {
		this.tot_ordine_fattura = tot_ordine_fattura;
	}



	public double getTot_km_ordine() {
		return tot_km_ordine;
	}



	public void setTot_km_ordine(double tot_km_ordine) {
		this.tot_km_ordine = tot_km_ordine;
	}

	// testo da inserire tra apici in una query MySQL
	private static String sqlTesto(String s){
		if (s==null){
			return null;
		}
		return s.replace("\\", "\\\\").replace("'", "''");
	}
	

//	 funzione che salva nel db UN NUOVO viaggio
	public boolean inserisciViaggio(boolean da_solo){
	    MyTrace.log.info("START Inserimento viaggio");
		try{
			if (da_solo){
				Configurazioni.getIstanza().connessione.start_transaction();
			}

			// The ids pass through f.zero_to_null and are written unquoted. Text values pass
			// through sqlTesto and sit inside quotes. The km doubles are concatenated as Java
			// renders them.
			String query_ins="INSERT INTO mtra_viaggi(descrizione,desc_breve,"
			                                      + "id_autista,id_mezzo,id_rimorchio,"
					                              + "data_partenza,ora_partenza,"
					                              + "id_anagrafica,andata_ritorno,"
					                              + "km_percorsi,km_a_vuoto,km_tot,"
					                              + "km_partenza,km_arrivo)"
			                 + " VALUES ('"+sqlTesto(getDescrizione())+"',"
					                   + "'"+sqlTesto(getDesc_breve())+"',"
			                   		   + ""+f.zero_to_null(getId_autista())+","
			                           + ""+f.zero_to_null(getId_trattore())+","
					                   + ""+f.zero_to_null(getId_rimorchio())+","
					                   + "'"+sqlTesto(getData_partenza())+"',"
					                   + "'"+sqlTesto(getOra_partenza())+"',"
					                   + ""+f.zero_to_null(getId_avettore())+","
					                   + "'"+sqlTesto(getAr())+"',"
					                   + ""+getKm_percorsi()+","
					                   + ""+getKm_a_vuoto()+","
					                   + ""+getKm_tot()+","
					                   + ""+getKm_partenza()+","
					                   + ""+getKm_arrivo()+")";
				     
			boolean r_ins=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
			if(r_ins==false){
				MyTrace.log.severe("Inserimento viaggio non riuscito");
				// This rollback runs even when da_solo is false, so a failure here also undoes
				// work the caller did earlier in the same transaction.
				Configurazioni.getIstanza().connessione.rollback();
	    		Configurazioni.eccezione.gestisci("2.2",null);
	    		return false;
			}
			
			// seleziono id appena inserito
			String strSQL="SELECT @@identity FROM mtra_viaggi";
			ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(strSQL);
	        int id_inserito=0;
	        try{
			    while(res.next()){
			    	  id_inserito=res.getInt("@@identity");
			    }// while sui risultati ottenuti
		   }// try
		   catch(Exception e){
				  Funzioni.inviaBugPerEmail(e);
				  Funzioni.LogStackTrace(e);
				  e.printStackTrace();
			}// catch
		   Configurazioni.getIstanza().connessione.ChiudiResultSet(res); 
			// una volta che ho l'id del viaggio imposto quello
			    
			setId(id_inserito);
			
			boolean res_c=true;
			// Confirmation runs only after setId, because conferma_viaggio's UPDATE targets the
			// row by getId().
			if (getConfermato()==1){
			    res_c=conferma_viaggio();
			}
			if (res_c==false){
	    		MyTrace.log.severe("Inserimento viaggio non riuscito per conferma");
	    		Configurazioni.getIstanza().connessione.rollback();
	    		Configurazioni.eccezione.gestisci("2.2",null);
	    		return false;
			}
			
			boolean res1=true;
			boolean res_pc=true;
			// Each PresaConsegna with id 0 is inserted first. Those whose id_viaggio is this trip
			// or 0 then get a running position, this trip's id and a database assignment. Those
			// that belong to another trip are skipped apart from the insert. For example, with
			// trip 5 and entries whose id_viaggio is 0, 7 and 0, the positions set are 0 for the
			// first and 1 for the third.
			Iterator i=getInsieme_pc().vettorePC.iterator();
			int count=0;
			while (i.hasNext()){
				PresaConsegna pc=((PresaConsegna) i.next());
				if (pc.getId_pc()==0){
					res_pc=pc.inserisciPC(false);
				}
				if(res_pc==false){
		    		MyTrace.log.severe("Inserimento viaggio non riuscito per pc transito");
		    		Configurazioni.getIstanza().connessione.rollback();
		    		Configurazioni.eccezione.gestisci("2.2",null);
		    		return false;
				}
				if (pc.getId_viaggio()==getId() || pc.getId_viaggio()==0){
					pc.setOrdine(count);
					count++;
					pc.setId_viaggio(getId());
					boolean res_p=pc.assegnaAViaggio(false);
		    		if(res_p==false){
		    			Configurazioni.getIstanza().connessione.rollback();
			    		MyTrace.log.severe("Inserimento viaggio non riuscito per ASSEGNAZIONE PRESA/CONSEGNA");
			    		Configurazioni.eccezione.gestisci("2.3",null);
			    		return false;
			    	}
		    		// Makes sure the order behind each attached PresaConsegna is in insieme_o. If
		    		// it is missing, the order is loaded with Ordine.seleziona by id_ordine and
		    		// appended, so the link query below includes it. A null insieme_o is replaced
		    		// with an empty set first.
		    		boolean trovato=false;
		    		if(getInsieme_o()!=null){
			    		Iterator i_o=getInsieme_o().vettoreO.iterator();
			    		while (i_o.hasNext() && !trovato){
			    			Ordine o=(Ordine) i_o.next();
			    			if (o.getId()==pc.getId_ordine()){
			    				trovato=true;
			    			}
			    		}// generazione vettore ordini nel viaggio
		    		}else{
		    			setInsieme_o(new InsiemeOrdini());
		    		}
		    		if (!trovato){
		    			Ordine o= new Ordine();
		    			o.seleziona("where id_ordine="+pc.getId_ordine());
		    			getInsieme_o().vettoreO.add(o);
		    		}
		    		
				}// assegnamento presa/consegna -->viaggio
			}//while
			
			boolean res3=true;
			// The main tratta is inserted only when it has no id yet. Because of the short-circuit
			// &&, once res3 is false no further tratta in the array is inserted.
			if (getTratta().getId()==0){
				 res3=getTratta().inserisciTratta(false);
			}
			if (getArray_tratte()!=null){
				for (int j=0;j<getArray_tratte().length;j++){
					if (getArray_tratte()[j].getId()==0){
						 res3=res3 && getArray_tratte()[j].inserisciTratta(false);
					}
				}// for sulle tratte
			}
			
			if(res3==false){
	    		MyTrace.log.severe("Inserimento viaggio non riuscito per tratta");
	    		Configurazioni.getIstanza().connessione.rollback();
	    		Configurazioni.eccezione.gestisci("2.2",null);
	    		return false;
			}
			

			//#######################################################
			boolean res5=true;
			// Rows of type "T" with no tratta take the main tratta's id. This loop must come after
			// the tratta insert, which assigns that id. The && stops inserting further rows after
			// the first failure.
			Iterator i_r=getInsieme_r_fp().vettoreR.iterator();
			while (i_r.hasNext()){
				RigaOrdineViaggio ro=((RigaOrdineViaggio) i_r.next());
				ro.setId_viaggio(getId());
				if(ro.getT_o().equals("T")){
					if (ro.getId_tratta()==0){
						ro.setId_tratta(getTratta().getId());
					}
				}
				res5=res5 && ro.inserisci(false);
			}// while sui righe rov
			if(res5==false){
	    		MyTrace.log.severe("Inserimento viaggio non riuscito per rov");
	    		Configurazioni.getIstanza().connessione.rollback();
	    		Configurazioni.eccezione.gestisci("2.2",null);
	    		return false;
			}
			
			//#######################################################
			//query gestione MULTIVIAGGIO
			String q="INSERT INTO mtra_ordini_viaggi_rif(id_ordine,id_viaggio) VALUES ";
			if(getInsieme_o()==null){
				setInsieme_o(new InsiemeOrdini());
			}
			Iterator i_o=getInsieme_o().vettoreO.iterator();
			int primo_gruppo=0;
			while (i_o.hasNext()){
				Ordine o=((Ordine) i_o.next());
				if(primo_gruppo!=0){
					q=q+" ,\n";
				}
				q=q+" ("+o.getId()+","+getId()+")";
				primo_gruppo++;
			}
			q=q+" ";
			MyTrace.log.info("QUERY vari id ordini/viaggi ="+q);
			// With no orders the VALUES list would be empty, so the query is skipped and the step
			// counts as successful.
			boolean r_ins_rel=primo_gruppo==0 || Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
			if(r_ins_rel==false){
	    		MyTrace.log.severe("Inserimento INSIEME id/ordine/id viaggio non riuscito");
	    		Configurazioni.getIstanza().connessione.rollback();
	    		Configurazioni.eccezione.gestisci("2.2",null);
	    		return false;
			}
			//#######################################################
			
			
			
			// INSERIMENTO trace
			String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) "+
			"VALUES('"+MyDesktopWindow.profilo.id+"','mtra_viaggi','"+getId()+"'," +
					"NOW(),'INS','"+query_ins.replaceAll("'", "''")+"')";
			boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
			if(r_trace==false){
	    		MyTrace.log.severe("Inserimento Viaggio non riuscito per trace");
	    		Configurazioni.getIstanza().connessione.rollback();
	    		Configurazioni.eccezione.gestisci("2.3",null);
	    		return false;
			}
			// COMMIT!
			if (da_solo){
			  Configurazioni.getIstanza().connessione.commit();
			}
			return true;
		}catch(Exception ex){
			MyTrace.log.severe("ERRORE:  eccezione inserisci() Viaggio");
			Configurazioni.getIstanza().connessione.rollback();
	  		ex.printStackTrace();
	  		Funzioni.inviaBugPerEmail(ex);
	  		Funzioni.LogStackTrace(ex);
	  		return false;
		}
//		 gestione erroro GENERICO
		catch(Error err){
			MyTrace.log.severe("ERRORE: Main() inserisci di avvio o di linkaggio");
			err.printStackTrace();
			 return false;	
		}
	}
	
	// funzione che salva nel db UN viaggio ESISTENTE
		public boolean modificaViaggio(boolean da_solo){
		    MyTrace.log.info("START Modifica viaggio");
			try{
				if (da_solo){
					Configurazioni.getIstanza().connessione.start_transaction();
				}

				String query_mod="UPDATE mtra_viaggi"
						+ " SET id_autista="+f.zero_to_null(getId_autista())+","
	                    + " id_mezzo="+f.zero_to_null(getId_trattore())+","
						+ " id_rimorchio="+f.zero_to_null(getId_rimorchio())+","
						+ " descrizione='"+sqlTesto(getDescrizione())+"', "
		                + " desc_breve='"+sqlTesto(getDesc_breve())+"', "
		                + " data_partenza='"+sqlTesto(getData_partenza())+"', "
		                + " data_arrivo='"+sqlTesto(fda.null_to_zero(getData_arrivo()))+"', "
		                + " ora_partenza='"+sqlTesto(fda.null_to_zero_ora(getOra_partenza()))+"', "
		                + " id_anagrafica="+f.zero_to_null(getId_avettore())+", "
		                + " ora_arrivo='"+sqlTesto(fda.null_to_zero_ora(getOra_arrivo()))+"', "
		                + " km_percorsi="+getKm_percorsi()+", "
		                + " km_a_vuoto="+getKm_a_vuoto()+", "
		                + " km_partenza="+getKm_partenza()+", "
		                + " km_arrivo="+getKm_arrivo()+", "
		                + " km_tot="+getKm_tot()+", "
		                + " andata_ritorno='"+sqlTesto(getAr())+"' "
		                + " WHERE id_viaggio="+getId()+" ";
			    
				boolean r_mod=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
				if(r_mod==false){
		    		MyTrace.log.severe("Modifica viaggio non riuscita");
		    		Configurazioni.getIstanza().connessione.rollback();
		    		Configurazioni.eccezione.gestisci("3.2",null);
		    		return false;
				}
				
				// Three cases. A PresaConsegna already tied to a different nonzero trip gets
				// id_viaggio 0 and is reassigned. A new one (id 0) is inserted and then assigned
				// to this trip. Any other one is assigned to this trip. In this loop the running
				// position is not set again.
				Iterator i=getInsieme_pc().vettorePC.iterator();
				while (i.hasNext()){
					PresaConsegna rv=((PresaConsegna) i.next());
					boolean res_p=true;
			    	if (rv.getId_viaggio()!=getId()&& rv.getId_viaggio()!=0){
			    		PresaConsegna pc= rv;
			    		pc.setId_viaggio(0);
						res_p=pc.assegnaAViaggio(false);
			    	}else if (rv.getId_pc()==0){
			    		rv.setId_viaggio(getId());
			    		PresaConsegna pc= rv;
			    		pc.setId_viaggio(getId());
						res_p=pc.inserisciPC(false) && pc.assegnaAViaggio(false);
			    	}else{
			    		PresaConsegna pc= rv;
			    		pc.setId_viaggio(getId());
						res_p=pc.assegnaAViaggio(false);
			    	}
					
					if (res_p==false){
						MyTrace.log.severe("Modifica viaggio non riuscita per pc");
			    		Configurazioni.getIstanza().connessione.rollback();
			    		Configurazioni.eccezione.gestisci("3.2",null);
			    		return false;
					}
					
					// refresho i_o
			    	boolean trovato=false;
		    		Iterator i_o=getInsieme_o().vettoreO.iterator();
		    		while (i_o.hasNext() && !trovato){
		    			Ordine o=(Ordine) i_o.next();
		    			if (o.getId()==rv.getId_ordine()){
		    				trovato=true;
		    			}
		    		}// generazione vettore ordini nel viaggio
		    		if (!trovato){
		    			Ordine o= new Ordine();
		    			o.seleziona("where id_ordine="+rv.getId_ordine());
		    			getInsieme_o().vettoreO.add(o);
		    		}// if
				}//while  
				
				
				boolean res3=true;
				if (getTratta().getId()==0){
					 res3=getTratta().inserisciTratta(false);
				}
				if (getArray_tratte()!=null){
					for (int j=0;j<getArray_tratte().length;j++){
						if (getArray_tratte()[j].getId()==0){
							 res3=res3 && getArray_tratte()[j].inserisciTratta(false);
						}
					}// for sulle tratte
				}
				if(res3==false){
		    		MyTrace.log.severe("Modifica viaggio non riuscita per pc");
		    		Configurazioni.getIstanza().connessione.rollback();
		    		Configurazioni.eccezione.gestisci("3.2",null);
		    		return false;
				}
				
				boolean res1=true;
				// Every row of this trip is deleted first and then all rows in insieme_r_fp are
				// inserted again. Skipping the delete would leave each existing row duplicated.
				String w=" where id_viaggio="+getId();
				res1=getInsieme_r_fp().eliminaRighe(w);
				if (res1==false){
					MyTrace.log.severe("Modifica viaggio non riuscita per eliminazione righe");
		    		Configurazioni.getIstanza().connessione.rollback();
		    		Configurazioni.eccezione.gestisci("3.2",null);
		    		return false;
				}
			
				
				boolean res5=true;
				Iterator i_r=getInsieme_r_fp().vettoreR.iterator();
				while (i_r.hasNext()){
					RigaOrdineViaggio ro=((RigaOrdineViaggio) i_r.next());
					ro.setId_viaggio(getId());
					if(ro.getT_o().equals("T")){
						if (ro.getId_tratta()==0){
							ro.setId_tratta(getTratta().getId());
						}
					}
					res5=res5 && ro.inserisci(false);
				}
				if(res5==false){
	    			MyTrace.log.severe("Modifica viaggio non riuscita per inserimento righe");
	    			Configurazioni.getIstanza().connessione.rollback();
	    			Configurazioni.eccezione.gestisci("3.2",null);
	    			return false;
	    		}
				
				
				boolean res_c=true;
				if (getConfermato()==1){
				    res_c=conferma_viaggio();
				}
				if (res_c==false){
					MyTrace.log.severe("Modifica viaggio non riuscita per conferma viaggio");
					Configurazioni.getIstanza().connessione.rollback();
					Configurazioni.eccezione.gestisci("3.2",null);
					return false;
				}
				// ########## aggiorno gli ordini di ogni viaggio
				int primo_gruppo=0;
				String q3="INSERT INTO mtra_ordini_viaggi_rif(id_ordine,id_viaggio) VALUES ";
				boolean res8=true;
				// For every order in the trip, its rows are deleted before insieme_righe_ordini is
				// inserted again. The loop also builds the order link INSERT in the same shape as
				// the one in inserisciViaggio.
				Iterator i_o=getInsieme_o().vettoreO.iterator();
				while (i_o.hasNext()){
					Ordine o=((Ordine) i_o.next());
					// elimino i righe ordini precedenti
					w=" where id_ordine="+o.getId();
					res8=res8 && getInsieme_righe_ordini().eliminaRighe(w);
					// inserisco relazione ordine->viaggio
					if(primo_gruppo!=0){
						q3=q3+" ,\n";
					}
					q3=q3+" ("+o.getId()+","+getId()+")";
					primo_gruppo++;
				}
				q3=q3+" ";
				if(res8==false){
					MyTrace.log.severe("Modifica viaggio non riuscita per eliminazione ro");
					Configurazioni.getIstanza().connessione.rollback();
					Configurazioni.eccezione.gestisci("3.2",null);
					return false;
				}// if eliminazione riga ordine
				// inserisco le nuove righe
				Iterator i_r_fa=getInsieme_righe_ordini().vettoreR.iterator();
				while (i_r_fa.hasNext()){
					RigaOrdineViaggio ro=((RigaOrdineViaggio) i_r_fa.next());
					res5=ro.inserisci(false);
					if(res5==false){
						MyTrace.log.severe("Modifica viaggio non riuscita per inserimento righe ordine");
						Configurazioni.getIstanza().connessione.rollback();
						Configurazioni.eccezione.gestisci("3.2",null);
						return false;
					}
					Ordine o=new Ordine();
					o.setId(ro.getId_ordine());
					o.seleziona_righe();
					o.aggiornaPrezzoTotale(false);
				}//while righe viaggio
				

				// eliminAZIONE di tutti i vecchi riferimenti ordini/viaggi
				String q2="DELETE FROM mtra_ordini_viaggi_rif where id_viaggio="+getId();
				Configurazioni.getIstanza().connessione.eseguiAggiornamento(q2);
				MyTrace.log.info("QUERY vari id ordini/viaggi ="+q3);
				boolean r_ins_rel=primo_gruppo==0 || Configurazioni.getIstanza().connessione.eseguiAggiornamento(q3);
				if(r_ins_rel==false){
		    		MyTrace.log.severe("Inserimento INSIEME id/ordine/id viaggio non riuscito");
		    		Configurazioni.getIstanza().connessione.rollback();
		    		Configurazioni.eccezione.gestisci("2.2",null);
		    		return false;
				}
				//$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$
				// salviamo le bolle collegate agli ordini del viaggio
				
				boolean res_bolla=true;
				// A Bolla that still has an order is inserted when its id is 0 and modified
				// otherwise. A Bolla whose id_ordine is 0 is deleted. Null entries are skipped.
				// res_bolla is reassigned on each pass.
				Iterator i_b=getInsieme_bolle().vettoreV.iterator();
				while (i_b.hasNext()){
					Bolla b= (Bolla)i_b.next();
					if(b!=null){
						if (b.getId_ordine()!=0){
							if (b.getId()==0){
								res_bolla=b.inserisci(true);
							}else{
								res_bolla=b.modifica(true);
							}
						}// if id ordine!=0
						else{
							// elimino la bolla se il riferimento all'ordine
							// è stato scollegato
							res_bolla=b.elimina(false);
						}// else id ordine==0
					}//b!=null
				}// while bolle
				if(res_bolla==false){
		    		MyTrace.log.severe("Viaggi_Modificao non riuscita per bolla");
		    		Configurazioni.getIstanza().connessione.rollback();
		    		Configurazioni.eccezione.gestisci("3.3",null);
		    		return false;
				}
				//$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$
				// creaiamo le pedane collegate al nostro ordine
				if(getInsieme_pedane()!=null){
					boolean res_ped=true;
					Iterator i2=getInsieme_pedane().vettorePedane.iterator();
					while (i2.hasNext()){
						Pedana p = (Pedana) i2.next();
						// A new Pedana is stored only when it has a nonzero count of caricate or
						// rotte, while an existing one is always modified. The call comes before
						// && res_ped, so every Pedana is processed even after a failure.
						if (p.getId()==0){
							if (p.getN_p_caricate()!=0 || p.getN_p_rotte()!=0){
								res_ped=p.inserisci(true) && res_ped;
							}
						}else{
							res_ped=p.modifica(true) && res_ped;
						}
					}
					if(res_ped==false){
						MyTrace.log.severe("Modifica viaggio non riuscita per pedane");
						Configurazioni.getIstanza().connessione.rollback();
						Configurazioni.eccezione.gestisci("3.2",null);
						return false;
					}
				}
				//$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$
				

				// INSERIMENTO trace
				String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) "+
				"VALUES('"+MyDesktopWindow.profilo.id+"','mtra_viaggi','"+getId()+"'," +
						"NOW(),'MOD','"+query_mod.replaceAll("'", "''")+"')";
				boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
				if(r_trace==false){
		    		MyTrace.log.severe("Viaggi_Modificao non riuscita per trace");
		    		Configurazioni.getIstanza().connessione.rollback();
		    		Configurazioni.eccezione.gestisci("3.3",null);
		    		return false;
				}
				// COMMIT!
				if (da_solo){
				    Configurazioni.getIstanza().connessione.commit();
				}
				return true;
			}catch(Exception ex){
				MyTrace.log.severe("ERRORE:  eccezione modifica viaggio()");
				Configurazioni.getIstanza().connessione.rollback();
		  		ex.printStackTrace();
		  		Funzioni.inviaBugPerEmail(ex);
		  		Funzioni.LogStackTrace(ex);
		  		return false;
			}
//			 gestione erroro GENERICO
			catch(Error err){
				MyTrace.log.severe("ERRORE: modifica viaggio() inserisci di avvio o di linkaggio");
				err.printStackTrace();
				 return false;	
			}
		}
		
		
		/**
		 * Runs inside the caller's transaction. Besides returning false, a failure sends a literal
		 * "rollback" statement through eseguiAggiornamento, and the callers then call rollback
		 * again.
		 */
		public boolean conferma_viaggio(){
			String query_mod="UPDATE mtra_viaggi"
				+ " SET numero_viaggio="+f.zero_to_null(getNumero_viaggio())+","
                + " anno='"+getAnno()+"', "
                + " confermato="+getConfermato()+" "
                + " WHERE id_viaggio='"+getId()+"'";
			boolean r_mod=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
			if(r_mod==false){
				String q_rollback="rollback";
	    		Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_rollback);
	    		MyTrace.log.severe("Conferma viaggio non riuscita");
	    		Configurazioni.eccezione.gestisci("3.2",null);
	    		return false;
			}
			return true;
		}
		
		/**
		 * Rebuilds every related set from the database by this trip's id and replaces the previous
		 * objects. It must run before modificaViaggio or eliminaViaggio, which iterate the order,
		 * Bolla and Pedana sets.
		 */
		public  void seleziona_dettagli(){
			setAutista(new Autista());
			getAutista().seleziona(this.getId_autista());
			setTrattore(new Mezzo());
			String w2=" WHERE mtra_mezzi.id_macchina= "+this.getId_trattore()+" ";
			getTrattore().seleziona(w2);
			setRimorchio(new Mezzo());
			w2=" WHERE mtra_mezzi.id_macchina= "+this.getId_rimorchio()+" ";
			getRimorchio().seleziona(w2);
			setInsieme_pc(new InsiemePC());
			String w=" WHERE mtra_prese_consegne.id_viaggio= "+this.getId()+"";
			String order_by="   ORDER BY ordine_viaggio";
			getInsieme_pc().caricamento(w,order_by);
			w2=" WHERE mtra_ordini_viaggi_righe.id_viaggio='"+this.getId()+"'";
			InsiemeRigheOrdineViaggio i_r=new InsiemeRigheOrdineViaggio();
		    i_r.caricamento(w2,"");
		    setInsieme_r_fp(i_r);
		    // id ordini
		    //#####
		    String where=" WHERE mtra_ordini_viaggi_rif.id_viaggio="+this.getId();
			setInsieme_o(new InsiemeOrdini());
		    getInsieme_o().caricamento(where,"",false);
		    // creo insieme righe ordini
		    
			String w1=" WHERE 1 AND (  ";
			String w3=" WHERE 1 AND (  ";

			Iterator i_o=getInsieme_o().vettoreO.iterator();
			while (i_o.hasNext()){
				Ordine o= (Ordine)i_o.next();
				// seleziona_anagrafica is loaded for each order in the same pass that builds the
				// filters.
				o.seleziona_anagrafica();
				w1=w1+"  mtra_ordini.id_ordine= "+o.getId()+" OR ";
				w3=w3+"  mtra_bolle.id_ordine= "+o.getId()+" OR ";
			}

			// chiudo la catena di OR (valida anche senza ordini)
			w1=w1+"0) ";
			w3=w3+"0) ";
			setInsieme_righe_ordini(new InsiemeRigheOrdineViaggio());
			getInsieme_righe_ordini().caricamento(w1,"");
			//#######################################################
			//################ CARICAMENTO BOLLE
			//#######################################################
		    setInsieme_bolle(new InsiemeBolle());
			getInsieme_bolle().caricamento(w3,"");
			
		    //#######################################################
			//################ CARICAMENTO PEDANE
			//#######################################################
			setInsieme_pedane(new InsiemePedane());
			// caricamento2 runs once per PresaConsegna on the same InsiemePedane, using each
			// PresaConsegna's id as id_presa.
			Iterator i_pc=getInsieme_pc().vettorePC.iterator();
			while (i_pc.hasNext()){
				PresaConsegna presa=(PresaConsegna) i_pc.next();
				String where2=" WHERE id_presa= "+presa.getId_pc()+"";
				getInsieme_pedane().caricamento2(where2,"");
			}// while pedane
		
			InsiemeSchedeTrasporto insieme_schede=new InsiemeSchedeTrasporto();
			setInsieme_schede_trasporto(insieme_schede);
			// The transport-sheet set takes a complete SELECT statement, not a WHERE fragment like
			// the other sets.
			String query_seleziona_schede="SELECT * FROM mtra_schede_trasporto WHERE"
				    +" id_viaggio= "+getId();
			getInsieme_schede_trasporto().caricamento(query_seleziona_schede);
		}// seleziona_dettagli
	
		/**
		 * Deletes each Pedana with elimina(true); res is reassigned on each pass. An empty set
		 * returns true. A null set throws.
		 */
		public boolean elimina_insieme_pedane(){
			Iterator i=getInsieme_pedane().vettorePedane.iterator();
			boolean res=true;
			while (i.hasNext()){
				    Pedana p = ((Pedana) i.next());
				    res=p.elimina(true);
			}// while pedane
			return res;
		}// elimina_insieme pedane
	
	
		/**
		 * Deletes each Bolla with elimina(false); res is reassigned on each pass. An empty set
		 * returns true.
		 */
		public boolean elimina_bolle(){
			Iterator i=getInsieme_bolle().vettoreV.iterator();
			boolean res=true;
			while (i.hasNext()){
				    Bolla b = ((Bolla) i.next());
				    res=b.elimina(false);
			}// while bolle
			return res;
		}// elimina_bolle
		
		
		/**
		 * Deletes in dependency order: detach every PresaConsegna, delete the trip's rows, delete
		 * the Pedana rows, the order links and the Bolla rows, then the trip row, then write the
		 * trace. The PresaConsegna, RigaOrdineViaggio, Pedana and Bolla sets must be loaded first.
		 * This method has no catch, so exceptions reach the caller.
		 */
		public boolean eliminaViaggio(boolean da_solo){
			if (da_solo){
				Configurazioni.getIstanza().connessione.start_transaction();
			}
			
			boolean res1=true,res2=true,res3=true,res4=true,res5=true;
			Iterator i=getInsieme_pc().vettorePC.iterator();
			while (i.hasNext()){
				PresaConsegna p=(PresaConsegna) i.next();
				p.setId_viaggio(0);
				// The call is placed before && res1, so every PresaConsegna is detached even after
				// a failure; the failure is checked once after the loop.
				res1=p.assegnaAViaggio(false) && res1;
			}
			if (res1==false){
				Configurazioni.getIstanza().connessione.rollback();
				MyTrace.log.severe("Elimina viaggio non riuscita per prese consegne");
        		Configurazioni.eccezione.gestisci("3.2",null);
        		return false;
			}
			
			// eliminiamo la riga dal viaggio
			Iterator ii=getInsieme_r_fp().vettoreR.iterator();
			while (ii.hasNext()){
				RigaOrdineViaggio rov = (RigaOrdineViaggio) ii.next();
				// non cancello le righe di viaggio se ho una fattura vettore collegata
				if (rov.getId_fp()==0){
					res2=rov.elimina() && res2;
				}else{
					Configurazioni.getIstanza().connessione.rollback();
					MyTrace.log.severe("Non posso eliminare il viaggio perche una riga viaggio è presentre in una fattura passiva vettore");
					JOptionPane.showMessageDialog(null,"Non posso eliminare il viaggio perche una riga viaggio è presentre in una fattura passiva vettore");
	        		Configurazioni.eccezione.gestisci("2.2",null);
	        		return false;
				}
			}
			if (res2==false){
				Configurazioni.getIstanza().connessione.rollback();
				MyTrace.log.severe("Elimina viaggio non riuscita per righe ov");
        		Configurazioni.eccezione.gestisci("3.2",null);
        		return false;
			}
			
			// elimino le pedane
			res3=elimina_insieme_pedane();
			if (res3==false){
				Configurazioni.getIstanza().connessione.rollback();
				MyTrace.log.severe("Elimina viaggio non riuscita per pedane");
        		Configurazioni.eccezione.gestisci("3.2",null);
        		return false;
			}
			
			// elimino i riferimenti ordini/viaggi
			String q="DELETE FROM mtra_ordini_viaggi_rif where id_viaggio="+getId();
			res4=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
			if (res4==false){
				Configurazioni.getIstanza().connessione.rollback();
				MyTrace.log.severe("Elimina viaggio non riuscita per mtra_ordini_viaggi_rife");
        		Configurazioni.eccezione.gestisci("3.2",null);
        		return false;
			}
			
			// elimino le bolle
			res5=elimina_bolle();
			if (res5==false){
				Configurazioni.getIstanza().connessione.rollback();
				MyTrace.log.severe("Elimina viaggio non riuscita per bolle");
        		Configurazioni.eccezione.gestisci("3.2",null);
        		return false;
			}
			
			// elimino il viaggio
			String query_del= "DELETE FROM mtra_viaggi WHERE id_viaggio="+getId();
			boolean r_del=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_del);
			if(r_del==false){
				Configurazioni.getIstanza().connessione.rollback();
	    		MyTrace.log.severe("Delete viaggio non riuscito");
	    		Configurazioni.eccezione.gestisci("2.2",null);
	    		return false;
			}
			
			
			// INSERIMENTO trace
			String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) "+
			"VALUES('"+MyDesktopWindow.profilo.id+"','mtra_viaggi','"+getId()+"'," +
					"NOW(),'DEL','"+query_del.replaceAll("'", "''")+"')";
			boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
			if(r_trace==false){
				Configurazioni.getIstanza().connessione.rollback();
	    		MyTrace.log.severe("Del viaggio non riuscito per trace");
	    		Configurazioni.eccezione.gestisci("2.3",null);
	    		return false;
			}
			// COMMIT!
			if (da_solo){
			  Configurazioni.getIstanza().connessione.commit();
			}
			return true;
			
		}
	
		
		/**
		 * Always opens and commits a transaction of its own. It takes no da_solo flag, so it
		 * should not be called inside another open transaction. The listino is inserted when its
		 * id is 0 and modified otherwise.
		 */
		public boolean  salva_prezzi(){
			Configurazioni.getIstanza().connessione.start_transaction();
			boolean res4=true;
			
			// inserimento o modifica del listino
			if (getListino().getId()==0){
				res4=getListino().inserisci(true);
			}else{
				res4=getListino().modifica(true);
			}
			
			if (res4==false){
				Configurazioni.getIstanza().connessione.rollback();
				MyTrace.log.severe("Inserimento Prezzo non riuscito per trace");
	    		Configurazioni.eccezione.gestisci("2.3",null);
	    		return false;
			}
			//commit
			Configurazioni.getIstanza().connessione.commit();
			return true;

		}// fine funzione
		

		/**
		 * Sums the trip's rows straight from mtra_ordini_viaggi_righe. A nonzero prezzo_for is
		 * used as the row amount; otherwise the amount is prezzo_um times quantita. For example,
		 * one row with prezzo_for 100 and one with prezzo_for 0, prezzo_um 1.5 and quantita 20
		 * give 100 + 30 = 130. If an exception occurs, the sum built so far is returned.
		 */
		public Money importo_viaggio(){
			Money importo=new Money(BigDecimal.ZERO);
			String query="SELECT * FROM mtra_ordini_viaggi_righe where id_viaggio="+getId();
			ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query);
			try{
				ResultSetMetaData meta=(ResultSetMetaData) res.getMetaData();
				while (res.next()){
					double prezzo_for=res.getDouble("prezzo_for");
					double prezzo_um=res.getDouble("prezzo_um");
					double quantita=res.getDouble("quantita");
					if (prezzo_for!=0){
						importo=importo.plus(new Money(prezzo_for));
					}else{
						importo=importo.plus(new Money(prezzo_um*quantita));
					}
				}
			}catch(Exception e){
				MyTrace.log.severe("Seleziona prezzo non riuscito ");
			    Funzioni.inviaBugPerEmail(e);
			    Funzioni.LogStackTrace(e);
				Configurazioni.eccezione.gestisci("4.1",null);
			}// catch
			Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
			return importo;
		}

		
		
		/**
		 * Maps a list-view column index to text; an unknown index gives "". Columns 5 and 6 stay
		 * "" when the vehicle id is 0. Columns 4 and 7 return "" when the value is null. Columns 2
		 * and 9 concatenate with "", so a null value shows as "null".
		 */
		Object getColValue(int col){
			  String retVal = "";
			  switch (col){
			      case 0: retVal = ""+this.getNumero_viaggio()+"/"+this.getAnno(); break;
			      case 1: retVal = ""+this.getData_partenza_it(); break;
			      case 2: retVal = ""+this.getDesc_breve(); break;
			      case 3: retVal = getPv(); break;
 			      case 4: if(this.getCognome_autista()==null){return "";}
 			  	          retVal = this.getCognome_autista(); break;
			      case 5: if(getId_trattore()!=0){retVal = getTarga_trattore();}; break;
			      case 6: if(getId_rimorchio()!=0){retVal = getTarga_rimorchio();}; break;
			      case 7: if(getRag_soc_vettore()==null){return "";}
			      	       retVal = getRag_soc_vettore(); break;
			      case 8: retVal = getOrdini_in_viaggio(); break;  
			      case 9: retVal = ""+this.getClienti_in_viaggio(); break;
			      case 10: retVal = this.getN_ordini_clienti_in_viaggio(); break;
			      default: retVal = ""; break;
			  }
			  return retVal;
		}
	
	
   /**
    * Maps a column index for the second view. Column 3 prefixes desc_breve with ar in parentheses,
    * for example "(X)" followed by desc_breve. A null ar or plate shows as "null" because of
    * string concatenation, and a null cognome_autista returns "".
    */
   public Object getColValueRK(int col){
	  	  String retVal = "";
	  	  switch (col){
		      case 0: retVal = ""+getTarga_trattore(); break;
		      case 1: retVal = ""+this.getNumero_viaggio()+"/"+this.getAnno(); break;
 		      case 2: if(this.getCognome_autista()==null){return "";}
 		      	       retVal = this.getCognome_autista(); break;
		      case 3: retVal = "("+getAr()+")"+this.getTratta_complessiva(); break;
		      case 4: retVal = ""+this.getData_partenza_it(); break;
		      case 5: retVal = ""+this.getData_arrivo_it(); break;
		      case 6: retVal = ""+this.getKm_partenza();break;
		      case 7: retVal = ""+this.getKm_arrivo(); break;
		      case 8: retVal = ""+this.getKm_percorsi(); break;
		      case 9: retVal = ""+this.getKm_a_vuoto(); break;
		      default: retVal = ""; break;
	  	  }
	  	  return retVal;
   }
	
	
	
	
}//-->Viaggio
