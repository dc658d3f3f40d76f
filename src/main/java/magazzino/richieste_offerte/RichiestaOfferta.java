/*
 * Stores one offer request (a mmag_ro row) together with its protocol registration and its list of
 * requested materials, and builds the display text for it. inserisci and modifica first write the
 * registration, then the mmag_ro row, then the materials, and last a sys_trace row that holds the
 * main SQL statement. When da_solo is true they open and commit the transaction themselves; when
 * it is false the caller owns it, but each failed step still calls rollback. seleziona must run
 * before seleziona_dettagli and getColValue, because those read idRo, id_gara and the registration
 * that it fills in.
 */
package magazzino.richieste_offerte;

import dalrovia.gare.Gara;
import dalrovia.gare.InsiemeGare;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;

import magazzino.materiale_richiesto.InsiemeMaterialeRichiesto;
import magazzino.materiale_richiesto.MaterialeRichiesto;

import protocollo.RegistrazioneProtocollo;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;

public class RichiestaOfferta {

	private String referente;
	private String tipo_consegna;
	private String codice_te;
	private String descrizione_te;
	private String string_n_gara;

	private int idRo;
	private int id_protocollo;
	private int certificati_si_no;
	private int id_te;
	private int id_gara;

	/**
	 * Each insert or update writes this registration first, and its idProtocollo becomes
	 * id_protocollo of the mmag_ro row.
	 */
	private RegistrazioneProtocollo ro_come_registrazione;
	/**
	 * Materials written by inserisci and modifica. Entries with id 0 are inserted and all others
	 * are updated.
	 */
	private InsiemeMaterialeRichiesto insieme_materiale;
	/**
	 * Materials that modifica deletes before it writes insieme_materiale. inserisci never reads
	 * this list.
	 */
	private ArrayList<MaterialeRichiesto> v_el;

	private Funzioni f;
	private FunzioniDate fda;
	
	/**
	 * All three holders start out non-null, so inserisci can run even when no materials were set.
	 */
	public RichiestaOfferta() {
		this.ro_come_registrazione = new RegistrazioneProtocollo();
		this.insieme_materiale = new InsiemeMaterialeRichiesto();
		this.v_el = new ArrayList<MaterialeRichiesto>();
		f = new Funzioni();
		fda = new  FunzioniDate();
	}

	/*******************************************************************************************************************************
	 * 
	 * GETTER AND SETTER
	 */
	public String getReferente() {
		return referente;
	}

	public void setReferente(String referente) {
		this.referente = referente;
	}

	public String getTipo_consegna() {
		return tipo_consegna;
	}

	public void setTipo_consegna(String tipo_consegna) {
		this.tipo_consegna = tipo_consegna;
	}

	public String getCodice_te() {
		return codice_te;
	}

	public void setCodice_te(String codice_te) {
		this.codice_te = codice_te;
	}

	public String getDescrizione_te() {
		return descrizione_te;
	}

	public void setDescrizione_te(String descrizione_te) {
		this.descrizione_te = descrizione_te;
	}

	public int getIdRo() {
		return idRo;
	}

	public void setIdRo(int idRo) {
		this.idRo = idRo;
	}

	public int getId_protocollo() {
		return id_protocollo;
	}

	public void setId_protocollo(int id_protocollo) {
		this.id_protocollo = id_protocollo;
	}

	public int getCertificati_si_no() {
		return certificati_si_no;
	}

	public void setCertificati_si_no(int certificati_si_no) {
		this.certificati_si_no = certificati_si_no;
	}

	public int getId_te() {
		return id_te;
	}

	public void setId_te(int id_te) {
		this.id_te = id_te;
	}

	public RegistrazioneProtocollo getRo_come_registrazione() {
		return ro_come_registrazione;
	}

	public void setRo_come_registrazione(RegistrazioneProtocollo ro_come_registrazione) {
		this.ro_come_registrazione = ro_come_registrazione;
	}

	public InsiemeMaterialeRichiesto getInsieme_materiale() {
		return insieme_materiale;
	}

	public void setInsieme_materiale(InsiemeMaterialeRichiesto insieme_materiale) {
		this.insieme_materiale = insieme_materiale;
	}

	public ArrayList<MaterialeRichiesto> getV_el() {
		return v_el;
	}

	public void setV_el(ArrayList<MaterialeRichiesto> v_el) {
		this.v_el = v_el;
	}

	public String getString_n_gara() {
		return string_n_gara;
	}

	public void setString_n_gara(String string_n_gara) {
		this.string_n_gara = string_n_gara;
	}

	public int getId_gara() {
		return id_gara;
	}

	public void setId_gara(int id_gara) {
		this.id_gara = id_gara;
	}

	// raddoppia gli apici per l'uso in un letterale SQL; null resta null
	private static String escape(String valore) {
		return valore == null ? null : valore.replace("'", "''");
	}

	/*******************************************************************************************************************************
	 * INSERIMENTO - MODIFICA
	 */

	// INSERIMENTO
	public boolean inserisci(boolean da_solo) {
		boolean esito = false;
		try {
			// Passing false to the nested calls below makes them join this transaction rather than
			// commit on their own.
			if (da_solo)
				Configurazioni.getIstanza().connessione.start_transaction();
			boolean res_prot = this.getRo_come_registrazione().inserisci(false);
			if (!res_prot) {
				Configurazioni.getIstanza().connessione.rollback();
				MyTrace.log.severe("Inserimento RO non riuscito per protocollo ");
				Configurazioni.eccezione.gestisci("2.3", null);
				return false;
			} else {
				// The protocol id is known only after its insert, so the mmag_ro statement is
				// built after this point.
				this.setId_protocollo(this.getRo_come_registrazione().getIdProtocollo());
			}

			String query_ins = "";
			// Text values pass through escape. A null referente or tipo_consegna becomes null and
			// is then wrapped in quotes, so the literal text null is stored. id_te and id_gara go
			// through zero_to_null, and certificati_si_no is written to certificati_richiesti.
			query_ins = "INSERT INTO mmag_ro" + "(id_protocollo"
			+ ",certificati_richiesti"
			+ ",referente"
			+ ",tipo_consegna"
			+",id_te"
			+",id_gara)"
			+ " VALUES (" + this.getId_protocollo() + "," + ""
			+ this.getCertificati_si_no()  +","
			+ "'" + escape(this.getReferente()) + "'"
			+ ","
			+ "'" + escape(this.getTipo_consegna()) + "'"
			+ ","+""+ f.zero_to_null(this.getId_te()) + "," 
			+""+ f.zero_to_null(this.getId_gara()) + ")";
			
			boolean r_ins = (Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins));
			if (!r_ins) {
				Configurazioni.getIstanza().connessione.rollback();
				MyTrace.log.severe("Inserimento RO non riuscito ");
				Configurazioni.eccezione.gestisci("2.3", null);
				return false;
			}else {
				// idRo must be set here, before the loop below, because every material copies it
				// through setId_ro.
				this.setIdRo(Configurazioni.getIstanza().connessione.id_inserito("mmag_ro") );
			}

			boolean res_m = true;
			if(this.getInsieme_materiale()!=null && !this.getInsieme_materiale().vettoreOM.isEmpty()) {
				Iterator i = this.getInsieme_materiale().vettoreOM.iterator();
				// The loop stops at the first material whose insert fails. Materials already
				// inserted are undone by the rollback that follows.
				while (i.hasNext() && res_m == true) {
					MaterialeRichiesto m = (MaterialeRichiesto) i.next();
					m.setId_ro(this.getIdRo());
					res_m = m.inserisci(false);
				}
				if (!res_m) {
					Configurazioni.getIstanza().connessione.rollback();
					MyTrace.log		.severe("Inserimento mmag_ro non riuscito per oggetti in ordin ");
					Configurazioni.eccezione.gestisci("2.3", null);
					return false;
				}
			}

			//TRACE
			String q_trace = "INSERT INTO sys_trace"
					+ "(id_operatore"
					+ ",nome_tabella"
					+ ",id_soggetto"
					+ ",data"
					+ ",azione"
					+ ",query)"
					+ " VALUES("
					+ "'"+MyDesktopWindow.profilo.id+"'"
					+ ","
					+ "'"+"mmag_ro"+"'"
					+ ","
					+ "'"+ this.getIdRo()+"'"
					+ "," // mi salvo l'id del mio oggetto
					+ "NOW(),"
					+ "'INS',"
					+ "'"+query_ins.replaceAll("'", "''")+"')";

			// The trace row keeps the INSERT text with its quotes doubled, so it fits inside the
			// quoted literal. id_soggetto is the new idRo.
			boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
			if(!r_trace) {
				MyTrace.log	.severe("Inserimento RO non riuscito per trace");
				Configurazioni.getIstanza().connessione.rollback();
				Configurazioni.eccezione.gestisci("2.3", null);
				return false;
			}

			// With da_solo false nothing is committed here, and the caller must commit.
			if (da_solo) {
				Configurazioni.getIstanza().connessione.commit();
			}
			
			esito = true;

		} catch (Exception e) {
			// The exception path logs, reports the error and returns false, and unlike the
			// branches above it calls no rollback.
			MyTrace.log.severe("ECCEZIONE su FatturaAttiva.inserisci() " + "ECCEZIONE:[" + e + "]");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			return false;
		}
		return esito;

	}

	/**
	 * There is no try/catch here, so SQL or runtime exceptions reach the caller. idRo must already
	 * be set, by seleziona or inserisci, for the WHERE clause to match the row.
	 */
	public boolean modifica(boolean da_solo) {
		if (da_solo)
			Configurazioni.getIstanza().connessione.start_transaction();
		
		boolean res_w = this.getRo_come_registrazione().modifica(false);
		if (!res_w) {
			MyTrace.log.severe("Modifica protocollo non riuscito");
			Configurazioni.eccezione.gestisci("2.2", null);
			Configurazioni.getIstanza().connessione.rollback();
			return false;
		}

		// This statement sets the same columns as the insert and targets the row by idMmag_ro.
		String query_mod = "UPDATE mmag_ro " + " SET  "
				+ " id_te=" + f.zero_to_null(this.getId_te()) + ", " 
				+ " id_gara=" + f.zero_to_null(this.getId_gara())+ ", " 
				+ " certificati_richiesti= " + this.getCertificati_si_no() + ","
				+ " referente= '" + escape(this.getReferente()) + "', "
				+ " tipo_consegna= '" + escape(this.getTipo_consegna()) + "' "
				+ " WHERE idMmag_ro=" + this.getIdRo() + " ";
		boolean r_mod = (Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod));
		if (!r_mod) {
			MyTrace.log.severe("Modifica RO non riuscita");
			Configurazioni.eccezione.gestisci("3.2", null);
			Configurazioni.getIstanza().connessione.rollback();
			return false;
		}
		
		boolean res_m_el = true;
		// Removals run before inserts and updates, so a material listed in v_el is deleted even if
		// it also appears in insieme_materiale.
		if(this.getV_el()!=null && !this.getV_el().isEmpty()) {
			Iterator k = this.getV_el().iterator();
			while (k.hasNext() && res_m_el) {
				MaterialeRichiesto m = (MaterialeRichiesto) k.next();
				res_m_el = m.elimina(false);
			}
		}
		if (!res_m_el) {
			Configurazioni.getIstanza().connessione.rollback();
			MyTrace.log
			.severe("Inserimento mmag_ro non riuscito per oggetti in ordin da eleiminare ");
			Configurazioni.eccezione.gestisci("2.3", null);
			return false;
		}
		

		boolean res_m = true;
		if(this.getInsieme_materiale()!=null && !this.getInsieme_materiale().vettoreOM.isEmpty()) {
			Iterator i = this.getInsieme_materiale().vettoreOM.iterator();
			while (i.hasNext() && res_m) {
				MaterialeRichiesto m = (MaterialeRichiesto) i.next();
				m.setId_ro(this.getIdRo());
				// An id of 0 marks a material that is not saved yet. For a list with ids 0 and 15,
				// the first is inserted and the second is updated.
				if (m.getId() == 0) {
					res_m = m.inserisci(false);
				} else {
					res_m = m.modifica(false);
				}
			}
		}
		if (!res_m) {
			Configurazioni.getIstanza().connessione.rollback();
			MyTrace.log
			.severe("Inserimento mmag_ordini non riuscito per oggetti in ordin ");
			Configurazioni.eccezione.gestisci("2.3", null);
			return false;
		}

		//TRACE
		String q_trace = "INSERT INTO sys_trace"
				+ "(id_operatore"
				+ ",nome_tabella"
				+ ",id_soggetto"
				+ ",data"
				+ ",azione"
				+ ",query)"
				+ " VALUES("
				+ "'"+MyDesktopWindow.profilo.id+"'"
				+ ","
				+ "'"+"mmag_ro"+"'"
				+ ","
				+ "'"+ this.getIdRo()+"'"
				+ "," // mi salvo l'id del mio oggetto
				+ "NOW(),"
				+ "'MOD',"
				+ "'"+query_mod.replaceAll("'", "''")+"')";

		// The trace row stores the UPDATE text under the action MOD. Error codes 3.2 and 3.3 tell
		// this path apart from the insert path.
		boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
		if(!r_trace) {
			MyTrace.log	.severe("Modifica RO non riuscita per trace");
			Configurazioni.getIstanza().connessione.rollback();
			Configurazioni.eccezione.gestisci("3.3", null);
			return false;
		}

		if (da_solo) {
			Configurazioni.getIstanza().connessione.commit();
		}
		

		return true;
	}

	/**
	 * The where text is appended unchanged after the joins, so it must begin with WHERE or a
	 * further clause. If several rows match, each one overwrites the fields and the last row wins.
	 * If no row matches, every field keeps its previous value.
	 */
	public void seleziona(String where) {

		String sql=" SELECT mmag_ro.*,protocollo_registro.*, protocollo_categorie.codifica,"
				+ "  anag_anagrafica.ragione_sociale , anag_anagrafica.tipo_anag as tipo_cf , anag_anagrafica.codice as codice_cf ,"
				+ " conf_trattamento_economico.codice as codice_te, conf_trattamento_economico.descrizione as descrizione_te, "
				+ " commesse.descrizione_breve as db_commessa,  commesse.numero_commessa as numero_commessa,  commesse.anno as anno_commessa "
				+ " FROM mmag_ro "
				+ " LEFT JOIN protocollo_registro on mmag_ro.id_protocollo=protocollo_registro.idProtocollo "
				+ " LEFT JOIN anag_anagrafica on protocollo_registro.id_anag=anag_anagrafica.idanagrafica "
				+ " LEFT JOIN protocollo_categorie on protocollo_registro.id_categoria_prot=protocollo_categorie.idProtCategorie "
				+ " LEFT JOIN conf_trattamento_economico  on mmag_ro.id_te=conf_trattamento_economico.idtrattamento_economico "
				+ " LEFT JOIN commesse ON protocollo_registro.id_commessa=commesse.idCommessa " ;
		// A leading space keeps the clause apart from the last JOIN.
		sql += " "+where;

		try {
			ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(sql);
			while (res.next()) {
				this.setIdRo(res.getInt("idMmag_ro"));
				this.setId_protocollo(res.getInt("id_protocollo"));
				this.setCertificati_si_no(res.getInt("certificati_richiesti"));
				this.setReferente(res.getString("referente"));
				this.setTipo_consegna(res.getString("tipo_consegna"));
				this.setId_te(res.getInt("id_te"));
				this.setId_gara(res.getInt("id_gara"));
				this.setCodice_te(res.getString("codice_te"));
				this.setDescrizione_te(res.getString("descrizione_te"));

				//registrazione
				this.setRo_come_registrazione(new RegistrazioneProtocollo());
				this.getRo_come_registrazione().setIdProtocollo(res.getInt("idProtocollo"));
				this.getRo_come_registrazione().setNum_prot(res.getInt("num_prot"));
				this.getRo_come_registrazione().setData(res.getString("data"));
				this.getRo_come_registrazione().setAnno(res.getInt("anno"));
				this.getRo_come_registrazione().setId_categoria(res.getInt("id_categoria_prot"));
				this.getRo_come_registrazione().setCodifica(res.getString("codifica"));
				this.getRo_come_registrazione().setRegesto(res.getString("regesto"));
				this.getRo_come_registrazione().setId_anagrafica(res.getInt("id_anag"));
				this.getRo_come_registrazione().setRagione_sociale(res.getString("ragione_sociale"));
				this.getRo_come_registrazione().setCodice_cf(res.getString("codice_cf"));
				this.getRo_come_registrazione().setTipo_cf(res.getString("tipo_cf"));
				// getInt returns 0 for SQL NULL, so a row without a commessa gives "0/0".
				// getColValue avoids showing this by checking id_commessa.
				this.getRo_come_registrazione().setString_numero_commessa(res.getInt("numero_commessa")+"/"+res.getInt("anno_commessa"));
				this.getRo_come_registrazione().setDb_commessa(res.getString("db_commessa"));
				this.getRo_come_registrazione().setIn_out(res.getString("in_out"));
				this.getRo_come_registrazione().setId_commessa(res.getInt("id_commessa"));
				this.getRo_come_registrazione().setNote(res.getString("note"));
			}
			// The result set is closed only when the loop ends normally.
			Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
		} catch (Exception e) {
			MyTrace.log	.severe("Seleziona mmag_ro singola non riuscito");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			Configurazioni.eccezione.gestisci("4.2", null);
		}

	}

	/**
	 * The current insieme_materiale is replaced with materials loaded by idRo and ordered by pos,
	 * so this must follow seleziona or inserisci.
	 */
	public void seleziona_dettagli() {

		this.setInsieme_materiale(new InsiemeMaterialeRichiesto());
		String w = " WHERE mmag_materiale_richiesto.id_ro="+this.getIdRo()+" ";
		String o = " ORDER BY mmag_materiale_richiesto.pos ";
		this.getInsieme_materiale().caricamentoMR(w,o);

		// An id_gara of 0 means no gara, and string_n_gara then keeps its previous value.
		if(this.getId_gara()!=0) {
			InsiemeGare insieme = new InsiemeGare();
			String where=" WHERE edil_gare.idedil_gare="+this.getId_gara()+" ";
			insieme.caricamento(where, "");

			// The id is expected to match a gara. With an empty result, elementAt(0) throws and
			// the exception reaches the caller.
			Gara g  = (Gara) insieme.vettoreGare.elementAt(0);
			// The label joins number, codifica and year. For example, 12, "GA" and 2023 give
			// "12GA/2023".
			this.setString_n_gara(g.getGara_come_registrazione().getNum_prot()+g.getGara_come_registrazione().getCodifica()+"/"+g.getGara_come_registrazione().getAnno());
		}

	}
	
	/**
	 * Returns the text for table column col (0 to 4). Any other index, or any exception, yields an
	 * empty string.
	 */
	Object getColValue(int col) { // col = 0,n
		try {
			String retVal = "";
			switch (col) {
			case 0:
				// The inner try gives an empty cell when the category or any part of the chain is
				// missing, instead of failing the whole call.
				try {
					retVal = this.getRo_come_registrazione().getNum_prot() + this.getRo_come_registrazione().getCategoria_protocollo().getCodifica() + "/"
							+ this.getRo_come_registrazione().getAnno();
				} catch (Exception x) {
					retVal = "";
				}
				break;
			case 1:
				retVal = this.getRo_come_registrazione().getData_it();
				break;
			case 2:
				retVal = this.getRo_come_registrazione().getRagione_sociale();
				break;
			case 3:
				retVal = this.getRo_come_registrazione().getRegesto();
				break;
			case 4:
				// An id_commessa of 0 shows "/" in place of the "0/0" that seleziona would
				// otherwise build.
				if (this.getRo_come_registrazione().getId_commessa() !=0) {
					retVal = ""+ this.getRo_come_registrazione().getString_numero_commessa();
				} else {
					retVal = "/";
				}
				break;
			default:
				retVal = "";
				break;
			}
			return retVal;
		} catch (Exception e) {
			MyTrace.log.severe("ECCEZIONE su RO.getColValue() " + "ECCEZIONE:[" + e + "]");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			return "";
		}
	}

	
	
	
}
