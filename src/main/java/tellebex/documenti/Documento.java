/*
 * Keeps one sales-document header (table documenti_attivi) together with its rows and the
 * accounting registration r, and writes them through the shared connection from Configurazioni
 * using SQL assembled by string concatenation. On insert, the header is written with a
 * database-assigned number, that number is read back, the registration is inserted, and the header
 * is updated before the rows and a sys_trace entry are written. calcola_totali groups rows by VAT
 * rate and fills the summary and totals, and the costruisci_* methods read those totals to build
 * VAT lines, account lines and the customer item on r, so calcola_totali must run first. When a
 * da_solo flag is true, the method opens and commits its own transaction; when it is false, the
 * caller owns both.
 */
package tellebex.documenti;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;
import tellebex.iva.Aliquota;
import tellebex.primanota.InsiemePNIva;
import tellebex.primanota.InsiemePNRiga;
import tellebex.primanota.InsiemePartite;
import tellebex.primanota.PNIva;
import tellebex.primanota.PNRiga;
import tellebex.primanota.Partita;
import tellebex.primanota.Registrazione;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.MyTrace;

public class Documento {

	/**
	 * Created up front because every method reaches it through getR() without a null check, so
	 * setR(null) would make them throw.
	 */
	private Registrazione r = new Registrazione();

	/*
	 * PROPRIETA' PROPRIE DI DOCUMENTO
	 */

	private String destinazione;
	private String descrizione;
	/**
	 * Defaults to "" because getColValue calls equals on it and the SQL builders call replaceAll
	 * on it. descrizione and destinazione have no default and must be set before inserisci or
	 * modifica_dati, since replaceAll on null throws.
	 */
	private String codifica = "";
	private String string_tipo;
	private int idDocumento;
	/**
	 * Filled from the registration after it is inserted, then written to the header by
	 * modifica_dati.
	 */
	private int id_registro;

	public int getId_registro() {
		return id_registro;
	}

	public void setId_registro(int id_registro) {
		this.id_registro = id_registro;
	}

	private int id_causale_contabile;
	private int id_tipo;
	private int numero;
	private int anno;
	private int id_contatore;
	/**
	 * Written to the database only by inserisciConversione and modifica_dati.
	 */
	private int id_fa_old;
	/**
	 * The three totals start at zero and are replaced only by calcola_totali, and only when the
	 * document has rows.
	 */
	private Money tot_imposta = new Money(BigDecimal.ZERO);
	private Money tot_imponibile = new Money(BigDecimal.ZERO);
	private Money tot_doc = new Money(BigDecimal.ZERO);
	/**
	 * Null until set or loaded by seleziona_dettagli. inserisci, inserisciConversione, modificaFA
	 * and costruisci_da_fatturare iterate it without checking.
	 */
	private InsiemeRigheDoc insieme_r;
	/**
	 * After calcola_totali, holds one entry per distinct VAT rate followed by a final grand-total
	 * entry.
	 */
	private ArrayList<TotaliDocumento> v_riepilogo;
	/**
	 * Rows queued for deletion. modificaFA passes them to svuotaRighe.
	 */
	private Vector v_el;

	private Funzioni f = new Funzioni();
	private FunzioniDate fda = new FunzioniDate();

	public String getDescrizione() {
		return descrizione;
	}

	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}

	public String getDestinazione() {
		return destinazione;
	}

	public void setDestinazione(String destinazione) {
		this.destinazione = destinazione;
	}

	public int getId_causale_contabile() {
		return id_causale_contabile;
	}

	public void setId_causale_contabile(int id_causale_contabile) {
		this.id_causale_contabile = id_causale_contabile;
	}

	public ArrayList<TotaliDocumento> getV_riepilogo() {
		return v_riepilogo;
	}

	public void setV_riepilogo(ArrayList<TotaliDocumento> v_riepilogo) {
		this.v_riepilogo = v_riepilogo;
	}

	public Vector getV_el() {
		return v_el;
	}

	public void setV_el(Vector v_el) {
		this.v_el = v_el;
	}

	public Registrazione getR() {
		return r;
	}

	public void setR(Registrazione r) {
		this.r = r;
	}

	public int getIdDocumento() {
		return idDocumento;
	}

	public void setIdDocumento(int idDocumento) {
		this.idDocumento = idDocumento;
	}

	public int getId_tipo() {
		return id_tipo;
	}

	public void setId_tipo(int id_tipo) {
		this.id_tipo = id_tipo;
	}

	public String getCodifica() {
		return codifica;
	}

	public void setCodifica(String codifica) {
		this.codifica = codifica;
	}

	public int getNumero() {
		return numero;
	}

	public void setNumero(int numero) {
		this.numero = numero;
	}

	public int getAnno() {
		return anno;
	}

	public void setAnno(int anno) {
		this.anno = anno;
	}

	public Money getTot_imposta() {
		return tot_imposta;
	}

	public void setTot_imposta(Money tot_imposta) {
		this.tot_imposta = tot_imposta;
	}

	public Money getTot_imponibile() {
		return tot_imponibile;
	}

	public void setTot_imponibile(Money tot_imponibile) {
		this.tot_imponibile = tot_imponibile;
	}

	public Money getTot_doc() {
		return tot_doc;
	}

	public void setTot_doc(Money tot_doc) {
		this.tot_doc = tot_doc;
	}

	public InsiemeRigheDoc getInsieme_r() {
		return insieme_r;
	}

	public void setInsieme_r(InsiemeRigheDoc insieme_r) {
		this.insieme_r = insieme_r;
	}

	public int getId_fa_old() {
		return id_fa_old;
	}

	public void setId_fa_old(int id_fa_old) {
		this.id_fa_old = id_fa_old;
	}

	public String getString_tipo() {
		return string_tipo;
	}

	public void setString_tipo(String string_tipo) {
		this.string_tipo = string_tipo;
	}

	public int getId_contatore() {
		return id_contatore;
	}

	public void setId_contatore(int id_contatore) {
		this.id_contatore = id_contatore;
	}

	/**
	 * Order matters. The header goes in first so its id and number exist, then the registration,
	 * then the header update carrying id_registro, then the rows, then the trace. Each step that
	 * fails rolls back and returns false.
	 */
	public boolean inserisci(boolean da_solo) {

		try {

			if (da_solo) {
				Configurazioni.getIstanza().connessione.start_transaction();
			}

			// il numero e' il successivo per anno e contatore
			String query_ins = "";
			// The number is worked out inside the INSERT as the current maximum plus one among
			// rows with the same anno and id_contatore. If numbers 1 to 7 exist for that year and
			// counter, the new row gets 8. With none, COALESCE turns the missing maximum into 0,
			// giving 1. Single quotes in text values are doubled so they stay inside the SQL
			// literals.
			query_ins = "INSERT INTO documenti_attivi(id_causale_contabile,"
					+ "id_tipo,descrizione,destinazione,numero,codifica,"
					+ "anno,id_contatore) VALUES ("
					+ getId_causale_contabile() + ","
					+ ""
					+ getId_tipo() + "," + "'"
					+ getDescrizione().replaceAll("'", "''") + "', " + "'"
					+ getDestinazione().replaceAll("'", "''") + "',"
					+ "(SELECT (COALESCE(MAX(numero),0))+1 FROM (SELECT * FROM documenti_attivi " +
						 "                 WHERE anno="+getAnno()+ " AND id_contatore=" + getId_contatore() +")as temp2),"

					+ "'" + getCodifica().replaceAll("'", "''") + "'," + ""
					+ getAnno() + "," + ""
					+ f.zero_to_null(getId_contatore()) + ")";

			boolean r_ins = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
			if (!r_ins) {
				Configurazioni.getIstanza().connessione.rollback();
				MyTrace.log.severe("Inserimento doc non riuscito ");
				Configurazioni.eccezione.gestisci("2.3", null);
				return false;
			}

			// The number was assigned by the database, not taken from getNumero(), so it is read
			// back by the new key.
			setIdDocumento(Configurazioni.getIstanza().connessione.id_inserito(
					"documenti_attivi"));
			String q = "SELECT numero from documenti_attivi where iddocumenti_attivi="
					+ getIdDocumento();
			ResultSet res_num = Configurazioni.getIstanza().connessione.eseguiQuery(q);
			int numero = 0;
			try {
				while (res_num.next()) {

					numero = res_num.getInt("numero");
				}
			} catch (Exception e) {
				Funzioni.inviaBugPerEmail(e);
				Funzioni.LogStackTrace(e);
				e.printStackTrace();
			}
			Configurazioni.getIstanza().connessione.ChiudiResultSet(res_num);

			// If the form held 5 but the database assigned 6, the field becomes 6 and the
			// registration's document number becomes "6", so the accounting entry carries the
			// stored number.
			if (numero != getNumero()) {
				setNumero(numero);
				getR().setNum_doc("" + getNumero());

			}

			// Passing false makes the registration join this transaction instead of committing on
			// its own.
			boolean res_reg = getR().inserisciRegistrazione(false);
			if (!res_reg) {
				Configurazioni.getIstanza().connessione.rollback();
				MyTrace.log
						.severe("Inserimento FA non riuscito per registrazione");
				Configurazioni.eccezione.gestisci("2.3", null);
				return false;
			}

			// The INSERT above did not include id_registro, so modifica_dati rewrites the header
			// to link it. modifica_dati already rolls back on failure, so this branch only
			// returns.
			setId_registro(getR().getIdregistro());
			if (!modifica_dati()) {
				return false;
			}

			boolean res_riga = true;
			// Each row receives the new document id, the registration's document date and the
			// document type. With &=, every row is attempted even after one fails, and the failure
			// is acted on after the loop.
			Iterator i = getInsieme_r().vettoreR.iterator();
			while (i.hasNext()) {
				RigaDocumento rf = (RigaDocumento) i.next();
				rf.setId_doc(getIdDocumento());
				rf.setData_movimento_appoggio(getR().getData_doc());
				rf.setId_tipo_doc(getId_tipo());
				res_riga &= rf.inserisci(false);
			}

			if (!res_riga) {
				Configurazioni.getIstanza().connessione.rollback();
				MyTrace.log.severe("Inserimento FA non riuscito  per righe");
				Configurazioni.eccezione.gestisci("2.3", null);
				return false;
			}



			// Records the operator, the table, the new id and the text of the header INSERT, with
			// quotes doubled again so the query fits in a literal.
			String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query)"
					+ " VALUES('"
					+ MyDesktopWindow.profilo.id
					+ "','documenti_attivi','"
					+ getIdDocumento()
					+ "',"
					+ "NOW(),'INS','"
					+ query_ins.replaceAll("'", "''") + "')";

			boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
			if (!r_trace) {
				MyTrace.log.severe("Inserimento FA non riuscito per trace");
				Configurazioni.getIstanza().connessione.rollback();
				Configurazioni.eccezione.gestisci("2.3", null);
				return false;
			}

			if (da_solo) {
				Configurazioni.getIstanza().connessione.commit();
			}
			return true;
		} catch (Exception e) {
			MyTrace
					.log
					.severe("ECCEZIONE su FatturaAttiva.inserisci() ECCEZIONE:["
							+ e + "]");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			if (da_solo) {
				Configurazioni.getIstanza().connessione.rollback();
			}
			return false;
		}
	}

	/**
	 * Inserts a header whose number, id_registro and id_fa_old are already known. It does not
	 * insert a registration, does not call modifica_dati, and does not set the document type on
	 * the rows. Its exception path logs and returns false without a rollback call.
	 */
	public boolean inserisciConversione(boolean da_solo) {

		try {

			if (da_solo) {
				Configurazioni.getIstanza().connessione.start_transaction();
			}

			String query_ins = "";
			// Unlike inserisci, numero is written as it stands rather than computed from the
			// table's maximum.
			query_ins = "INSERT INTO documenti_attivi(id_registro,id_causale_contabile,"
					+ "id_tipo,descrizione,destinazione,numero,codifica,"
					+ "anno,id_contatore,id_fa_old) VALUES ("
					+ getId_registro()
					+ ","
					+ " "
					+ getId_causale_contabile()
					+ ","
					+ ""
					+ getId_tipo()
					+ ","
					+ "'"
					+ getDescrizione().replaceAll("'", "''")
					+ "', "
					+ "'"
					+ getDestinazione().replaceAll("'", "''")
					+ "',"
					+ " "
					+ getNumero()
					+ ","
					+ "'"
					+ getCodifica().replaceAll("'", "''")
					+ "',"
					+ ""
					+ getAnno()
					+ ","
					+ ""
					+ f.zero_to_null(getId_contatore())
					+ ","
					+ ""
					+ getId_fa_old() + ")";

			boolean r_ins = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
			if (!r_ins) {
				Configurazioni.getIstanza().connessione.rollback();
				MyTrace.log.severe("Inserimento doc non riuscito ");
				Configurazioni.eccezione.gestisci("2.3", null);
				return false;
			}

			setIdDocumento(Configurazioni.getIstanza().connessione.id_inserito(
					"documenti_attivi"));
			boolean res_riga = true;
			Iterator i = getInsieme_r().vettoreR.iterator();
			while (i.hasNext()) {
				RigaDocumento rf = (RigaDocumento) i.next();
				rf.setId_doc(getIdDocumento());
				rf.setData_movimento_appoggio(getR().getData_doc());
				res_riga &= rf.inserisci(false);
			}

			if (!res_riga) {
				Configurazioni.getIstanza().connessione.rollback();
				MyTrace.log.severe("Inserimento FA non riuscito  per righe");
				Configurazioni.eccezione.gestisci("2.3", null);
				return false;
			}

			String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query)"
					+ " VALUES('"
					+ MyDesktopWindow.profilo.id
					+ "','documenti_attivi','"
					+ getIdDocumento()
					+ "',"
					+ "NOW(),'INS','"
					+ query_ins.replaceAll("'", "''") + "')";

			boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
			if (!r_trace) {
				MyTrace.log.severe("Inserimento FA non riuscito per trace");
				Configurazioni.getIstanza().connessione.rollback();
				Configurazioni.eccezione.gestisci("2.3", null);
				return false;
			}

			if (da_solo) {
				Configurazioni.getIstanza().connessione.commit();
			}
			return true;
		} catch (Exception e) {
			MyTrace
					.log
					.severe("ECCEZIONE su FatturaAttiva.inserisci() ECCEZIONE:["
							+ e + "]");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			return false;
		}
	}

	/**
	 * Updates the registration first, then the header, then saves each row, then deletes the rows
	 * queued in v_el. Any failing step rolls back and returns false.
	 */
	public boolean modificaFA(boolean da_solo) {
		try {
			if (da_solo) {
				Configurazioni.getIstanza().connessione.start_transaction();
			}

			boolean res_r = getR().modificaRegistrazione(false);
			if (!res_r) {
				Configurazioni.getIstanza().connessione.rollback();
				MyTrace.log
						.severe("Modifica FA non riuscito per registrazione");
				Configurazioni.eccezione.gestisci("2.3", null);
				return false;
			}

			boolean res_1 = modifica_dati();
			if (!res_1) {
				Configurazioni.getIstanza().connessione.rollback();
				MyTrace.log.severe("Modifica FA non riuscito per dati");
				Configurazioni.eccezione.gestisci("2.3", null);
				return false;
			}

			boolean res_el = true;
			Iterator i_cc = getInsieme_r().vettoreR.iterator();
			while (i_cc.hasNext()) {
				RigaDocumento pnr = (RigaDocumento) i_cc.next();
				pnr.setId_doc(getIdDocumento());
				pnr.setData_movimento_appoggio(getR().getData_doc());
				pnr.setId_tipo_doc(getId_tipo());
				// An id_riga of 0 marks a row not yet stored, so it is inserted. Rows that have an
				// id are updated in place.
				if (pnr.getId_riga() == 0) {
					res_el &= pnr.inserisci(false);
				} else {
					res_el &= pnr.modifica(false);
				}
			}

			if (!res_el) {
				Configurazioni.getIstanza().connessione.rollback();
				MyTrace.log.severe("Modifica FA non riuscito per riga FA");
				Configurazioni.eccezione.gestisci("2.3", null);
				return false;
			}

			boolean res_s = true;
			// svuotaRighe runs only when deletions are pending, so res_s stays true when v_el is
			// null or empty.
			if (getV_el()!= null && !getV_el().isEmpty()) {
				res_s = svuotaRighe(false);
			}
			if (!res_s) {
				Configurazioni.getIstanza().connessione.rollback();
				MyTrace.log.severe("Modifica FA non riuscito per svuota righe");
				Configurazioni.eccezione.gestisci("2.3", null);
				return false;
			}



			if (da_solo) {
				Configurazioni.getIstanza().connessione.commit();
			}
			return true;
		} catch (Exception e) {
			MyTrace.log
					.severe("ECCEZIONE su FatturaAttiva.modifica() ECCEZIONE:["
							+ e + "]");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			return false;
		}
	}

	/**
	 * Rewrites every header column from the fields, keyed by iddocumenti_attivi, then logs the
	 * statement to sys_trace as 'MOD'. On failure it calls rollback itself, even when it runs
	 * inside a caller's transaction.
	 */
	public boolean modifica_dati() {
		String query_mod = "Update documenti_attivi SET " + "numero="
				+ getNumero() + "," + "id_registro=" + getId_registro() + ","
				+ "codifica='" + getCodifica().replaceAll("'", "''") + "'," + "anno=" + getAnno()
				+ "," + "id_causale_contabile=" + getId_causale_contabile()
				+ "," + "id_fa_old=" + getId_fa_old() + "," + "id_contatore="
				+ getId_contatore() + "," + "destinazione='"
				+ getDestinazione().replaceAll("'", "''") + "'," + "descrizione='"
				+ getDescrizione().replaceAll("'", "''") + "' "
				+ " WHERE iddocumenti_attivi=" + getIdDocumento() + "";
		boolean r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
		if (!r_mod) {
			MyTrace.log.severe("Modifica FatturaAttiva non riuscita");
			Configurazioni.eccezione.gestisci("3.2", null);
			Configurazioni.getIstanza().connessione.rollback();
			return false;
		}

		String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query)"
				+ " VALUES('"
				+ MyDesktopWindow.profilo.id
				+ "','documenti_attivi','"
				+ getIdDocumento()
				+ "',"
				+ "NOW(),'MOD','"
				+ query_mod.replaceAll("'", "''") + "')";

		boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
		if (!r_trace) {
			MyTrace.log
					.severe("Modifica Fattura Attiva non riuscita per trace");
			Configurazioni.eccezione.gestisci("3.3", null);
			Configurazioni.getIstanza().connessione.rollback();
			return false;
		}

		return true;
	}

	/**
	 * Needs idDocumento set. Loads the registration, then the rows whose id_documenti_attivi
	 * matches. Each row gets the registration's anagrafica id as its listino value. If an
	 * exception occurs before setInsieme_r, it is logged and insieme_r keeps its previous value.
	 */
	public void seleziona_dettagli() {
		try {

			getR().selezionaDati();
			InsiemeRigheDoc i_r = new InsiemeRigheDoc();

			String w = " WHERE id_documenti_attivi= " + getIdDocumento()
					+ "";
			i_r.caricamento(w, "");
			Iterator i = i_r.vettoreR.iterator();
			while (i.hasNext()) {
				// This local r hides the field r. getR() on the next line still returns the field.
				RigaDocumento r = (RigaDocumento) i.next();
				r.setId_listino_appoggio(getR().getAnagrafica().getIdanag());
			}

			setInsieme_r(i_r);
		} catch (Exception err) {
			MyTrace
					.log
					.severe("ECCEZIONE: in  FatturaAttiva.seleziona_dettagli()");
			err.printStackTrace();
			Funzioni.inviaBugPerEmail(err);
			Funzioni.LogStackTrace(err);

		}

	}

	/**
	 * Calls eliminaRF on each row in v_el and, through &=, tries them all before checking the
	 * result. If v_el is null, iterator() throws and the catch returns false.
	 */
	public boolean svuotaRighe(boolean da_solo) {
		try {
			if (da_solo) {
				Configurazioni.getIstanza().connessione.start_transaction();
			}

			

			boolean ris_om = true;
			Iterator i = getV_el().iterator();
			while (i.hasNext()) {
				RigaDocumento rf = (RigaDocumento) i.next();
				ris_om &= rf.eliminaRF(false);
			}

			if (!ris_om) {
				Configurazioni.getIstanza().connessione.rollback();
				MyTrace.log
						.severe("Svuota righe fa  non riuscita per elimina righe");
				Configurazioni.eccezione.gestisci("3.3", null);
				return false;
			}

			
			if (da_solo) {
				Configurazioni.getIstanza().connessione.commit();
			}

			return true;
		} catch (Exception e) {
			MyTrace.log
					.severe("ECCEZIONE su FatturaAttiva.svuotaRighe() ECCEZIONE:["
							+ e + "]");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			return false;
		}
	}

	/**
	 * Works in three passes. The first collects distinct rate ids in order of first appearance.
	 * The second sums each rate's row amounts. The third adds tax and builds the grand total. For
	 * rows 100 and 50 at rate A and 200 at rate B, the summary holds A 150 and B 200, followed by
	 * a total entry with imponibile 350.
	 */
	public void calcola_totali() {
		// Reset on every call so repeated calls do not stack entries. With no rows it stays empty,
		// and the totals fields keep their earlier values.
		setV_riepilogo(new ArrayList());
		if (getInsieme_r() != null && !getInsieme_r().vettoreR.isEmpty()) {
			Vector v_aliquote = new Vector();
			Vector v_id_aliquote = new Vector();

			Iterator ir = getInsieme_r().vettoreR.iterator();
			while (ir.hasNext()) {
				RigaDocumento r = (RigaDocumento) ir.next();
				int id_a = 0;
				try {
					id_a = r.getId_aliquota();
				} catch (Exception e) {
					MyTrace.log.severe("RIGA FATTURA CON ALIQUOTA NULLA");

				}
				// The Integer is boxed, so contains compares by value. The Aliquota kept for each
				// id is the one from the first row carrying it.
				if (!v_id_aliquote.contains(id_a)) {
					v_id_aliquote.add(id_a);
					v_aliquote.add(r.getAliquota());

				}
			}

			Iterator ip = v_aliquote.iterator();
			while (ip.hasNext()) {
				TotaliDocumento tf = new TotaliDocumento();

				Aliquota val = (Aliquota) ip.next();
				tf.setAliquota(val);

				ir = getInsieme_r().vettoreR.iterator();
				while (ir.hasNext()) {
					RigaDocumento r = (RigaDocumento) ir.next();
					Aliquota a_corrente = new Aliquota();

					// A row whose aliquota lookup throws is logged and left out of every rate's
					// sum.
					try {
						a_corrente = r.getAliquota();
						if (a_corrente.getId() == val.getId()) {
							tf.setImponibile(tf.getImponibile().plus(
									r.getImporto()));
						}
					} catch (Exception e) {
						MyTrace.log.severe("RIGA FATTURA CON ALIQUOTA NULLA");

					}
				}
				
				getV_riepilogo().add(tf);
			}

			Money somma_imponibile = new Money(BigDecimal.ZERO);
			Money totale_a_pagare = new Money(BigDecimal.ZERO);
			Money somma_imposta = new Money(BigDecimal.ZERO);

			Iterator i2 = getV_riepilogo().iterator();
			while (i2.hasNext()) {
				TotaliDocumento tf = (TotaliDocumento) i2.next();
				// Tax for each rate is its imponibile times the rate divided by 100. The running
				// totals add imponibile, tax, and imponibile plus tax.
				tf.setImpsta(tf.getImponibile().times(
						(tf.getAliquota().getAliquota() / 100)));
				totale_a_pagare = totale_a_pagare.plus(tf.getImponibile().plus(
						tf.getImpsta()));
				somma_imponibile = somma_imponibile.plus(tf.getImponibile());
				somma_imposta = somma_imposta.plus(tf.getImpsta());

			}

			// The grand-total entry is given no aliquota. costruisci_righe_iva skips entries whose
			// aliquota is null or has id 0.
			TotaliDocumento tf = new TotaliDocumento();
			tf.setImponibile(somma_imponibile);
			tf.setImpsta(somma_imposta);
			tf.setTotale_a_pagare(totale_a_pagare);
			getV_riepilogo().add(tf);

			setTot_imponibile(somma_imponibile);
			setTot_imposta(somma_imposta);
			setTot_doc(totale_a_pagare);
			// Copies the document total onto the registration so the list column and the
			// accounting entry show the same amount.
			getR().setImporto_doc(totale_a_pagare);

		}
	}

	/**
	 * Rebuilds the registration's VAT lines from the summary. Stored lines (id not 0) are kept
	 * only when they are unblocked and da_bloccare is 1; all other stored lines go to the deletion
	 * set. Unstored lines are dropped. With da_bloccare 1, an unblocked stored line is kept and a
	 * blocked one is queued for deletion. With da_bloccare 0, both are queued.
	 */
	public void costruisci_righe_iva(int da_bloccare) {
		if (getR().getInsieme_iva_da_eliminare() == null) {
			getR().setInsieme_iva_da_eliminare(new InsiemePNIva());
		}

		if (getR().getInsieme_iva() == null) {
			getR().setInsieme_iva(new InsiemePNIva());
		}

		Vector v_da_tenere = new Vector();

		if (!getR().getInsieme_iva().vettoreIVAPN.isEmpty()) {
			Iterator i_i = getR().getInsieme_iva().vettoreIVAPN.iterator();
			while (i_i.hasNext()) {
				PNIva pni = (PNIva) i_i.next();
				if (pni.getId() != 0) {
					if (pni.getBloccato() != 1 && da_bloccare == 1) {
						v_da_tenere.add(pni);
					} else {
						getR().getInsieme_iva_da_eliminare().vettoreIVAPN.add(pni);
					}
				}
			}
		}

		// Replaces the set, so lines that were neither kept nor queued are discarded here.
		getR().setInsieme_iva(new InsiemePNIva());

		Iterator i = getV_riepilogo().iterator();
		while (i.hasNext()) {
			TotaliDocumento tf = (TotaliDocumento) i.next();
			if (tf.getAliquota() != null && tf.getAliquota().getId() != 0) {
				PNIva pni = new PNIva();
				pni.setBloccato(da_bloccare);
				pni.setAnno(getAnno());
				pni.setId_aliquota(tf.getAliquota().getId());
				// The month comes from parsing fda.mese of the document date, so a non-numeric
				// result throws NumberFormatException.
				pni.setMese(Integer.parseInt(fda.mese(getR().getData_doc())));
				pni.setId_conto(getR().getCc().getId_conto_iva());
				// Segno is 2 unless the registration's movement type has notaCredito equal to 1,
				// in which case it is 1.
				if (getR().getCc().getTm().getNotaCredito() != 1) {
					pni.setSegno(2);
				} else {
					pni.setSegno(1);
				}
				pni.setId_registro_iva(getR().getCc().getReg_iva()
						.getIdRegistro());
				pni.setProtocollo_iva(getR().getProtocollo_iva());
				pni.setR(getR());
				pni.setImponibile(tf.getImponibile());
				pni.setImposta(tf.getImpsta());
				getR().getInsieme_iva().vettoreIVAPN.add(pni);
			}
		}

		// Kept lines are appended after the new ones, so they appear after the lines built from
		// the summary.
		if (!v_da_tenere.isEmpty()) {
			Iterator i_da_tenere = v_da_tenere.iterator();
			while (i_da_tenere.hasNext()) {
				PNIva pni = (PNIva) i_da_tenere.next();
				getR().getInsieme_iva().vettoreIVAPN.add(pni);
			}
		}
	}

	/**
	 * With no account lines, creates one on the anagrafica's usual counter-account for the taxable
	 * total, with both competence dates set to the document date. Otherwise every existing line
	 * receives the whole taxable total, not a share of it.
	 */
	public void costruisci_righe_gestione() {
		if (getR().getInsieme_righe() == null) {
			getR().setInsieme_righe(new InsiemePNRiga());
		}

		if (getR().getInsieme_righe().vettoreRPN.isEmpty()) {
			PNRiga pnr = new PNRiga();
			pnr.setBloccato(0);
			pnr.setInizio_competenza(getR().getData_doc());
			pnr.setFine_competenza(getR().getData_doc());
			if (getR().getCc().getTm().getNotaCredito() != 1) {

				pnr.setSegno(2);
			} else {
				pnr.setSegno(1);
			}

			pnr.setId_conto(getR().getAnagrafica()
					.getId_contropartita_abituale());
			pnr.setImporto(getTot_imponibile());
			getR().getInsieme_righe().vettoreRPN.add(pnr);
		} else {
			Iterator i_righe = getR().getInsieme_righe().vettoreRPN.iterator();
			while (i_righe.hasNext()) {
				PNRiga pnr_temp = (PNRiga) i_righe.next();
				pnr_temp.setImporto(getTot_imponibile());
			}

		}
	}

	//costruisci da_fatturare
	public Money costruisci_da_fatturare() {

		int id_ri_corrente = getR().getAnagrafica()
				.getId_conto_f_da_emettere();

		Money imponibile_materiali_conto = new Money(BigDecimal.ZERO);
		Iterator ir = getInsieme_r().vettoreR.iterator();

		while (ir.hasNext()) {

			RigaDocumento rdoc = (RigaDocumento) ir.next();

			imponibile_materiali_conto = imponibile_materiali_conto
					.plus(rdoc.getPrezzo_unitario().multiply(
							rdoc.getQuantita()));
		}

		boolean trovato = false;

		if (getR().getInsieme_righe() != null) {

			Iterator i_r = getR().getInsieme_righe().vettoreRPN.iterator();

			while (i_r.hasNext()) {
				PNRiga pnr_temp = (PNRiga) i_r.next();
				if (pnr_temp.getBloccato() == 1
						&& pnr_temp.getId_conto() == id_ri_corrente) {

					//ho trovato la riga:
					//aggiorno il valore dell'importo
					trovato = true;

					MyTrace.log
							.info("MyDDI: Ho trovato la riga  BLOCCATA con questa conto => Aggiorno i valori");
					pnr_temp.setImporto(imponibile_materiali_conto);
				}
			}
		}

		if (!trovato) {

			MyTrace.log
					.info("MyDDI: Non ho trovato la riga  BLOCCATA con questa conto => Costruisco una nuopva riga ");
			PNRiga pnr = new PNRiga();
			if (getR().getInsieme_righe() == null) {
				getR().setInsieme_righe(new InsiemePNRiga());
			}
			// The line is added before its fields are set. This works because the set holds the
			// same object that the setters below change.
			getR().getInsieme_righe().vettoreRPN.add(pnr);
			pnr.setBloccato(1);
			pnr.setId_conto(id_ri_corrente);
			pnr.setInizio_competenza(getR().getData_doc());
			pnr.setFine_competenza(getR().getData_doc());
			pnr.setSegno(1);
			pnr.setId_registro(getR().getIdregistro());
			pnr.setR(getR());
			pnr.setImporto(imponibile_materiali_conto);

		}

		return imponibile_materiali_conto;
	}

	/**
	 * Keeps a single customer item ("C") for the document total. It creates one when the set is
	 * empty and otherwise overwrites only the first element. Its segno is the opposite of the VAT
	 * and account lines: 1 normally, 2 for a credit note.
	 */
	public void costruisci_partite() {
		
		if (getR().getInsieme_p() == null) {
			getR().setInsieme_p(new InsiemePartite());
		}

		if (getR().getInsieme_p().vettoreP.isEmpty()) {
			Partita p = new Partita();
			p.setTipo_cf("C");
			if (getR().getCc().getTm().getNotaCredito() != 1) {
				p.setSegno(1);
			} else {
				p.setSegno(2);
			}

			p.setImporto(getTot_doc());
			p.setId_anagrafica(getR().getId_anagrafica());
			p.setTipo_partita("C");
			getR().getInsieme_p().vettoreP.add(p);
		} else {
			Partita p = (Partita) getR().getInsieme_p().vettoreP.elementAt(0);
			p.setTipo_cf("C");
			if (getR().getCc().getTm().getNotaCredito() != 1) {

				p.setSegno(1);
			} else {
				p.setSegno(2);
			}
			p.setImporto(getTot_doc());
			p.setId_anagrafica(getR().getId_anagrafica());
			p.setTipo_partita("C");

		}

	}

	/**
	 * Supplies the text for each list column, where 0 to 6 map to code, number, year, date, party
	 * name, description and total. Unknown columns and any exception yield "".
	 */
	Object getColValue(int col) {

		try {
			String retVal = "";

			switch (col) {
			case 0:
				// codice_causale_contabile

				try {

					// If reading the code from the registration throws, the code is looked up from
					// id_causale_contabile instead.
					retVal = getR().getCodice_causale_contabile();
				} catch (Exception x) {

					retVal = f
							.codice_CC(getId_causale_contabile());

				}
				break;

			case 1:
				// Numero
				if (getNumero() != 0) {
					// A number of 0 is left blank, so with codifica "A" the cell is " A". Number
					// 12 with "A" gives "12 A".
					retVal = "" + getNumero();
				}
				if (!getCodifica().equals("")) {
					retVal += " " + getCodifica();
				}
				break;
			case 2:
				// anno
				retVal = "" + getAnno();
				break;
			case 3:
				// data_docIt
				retVal = "" + getR().getData_docIt();
				break;
			case 4:// ragione sociale
				retVal = "" + getR().getRagione_sociale_cf();
				break;
			case 5:// descrizione
				retVal = "" + getDescrizione();
				break;
			case 6:// totale documento
				retVal = f.formattaNumero("" + getR().getImporto_doc());
				break;
			default:
				retVal = "";
				break;
			}
			// end switch

			return retVal;
		} catch (Exception e) {
			MyTrace.log
					.severe("ECCEZIONE su FatturaAttiva.getColValue() ECCEZIONE:["
							+ e + "]");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			return "";
		}
	}

}
