/*
 * Holds one row of ctrl_analitica in its fields and writes it back through the shared connection
 * from Configurazioni. inserisci, modifica and elimina each build SQL text from the fields, run
 * it, then add an audit row to sys_trace with the operator id, an action code and the executed
 * statement. The da_solo flag decides whether the method opens and commits its own transaction or
 * leaves both to a caller already inside one. Every failure logs a severe message, reports a
 * numeric code to Configurazioni.eccezione and returns false.
 */
package controlling.analitica;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;

import java.math.BigDecimal;
import java.sql.ResultSet;

import utils.Funzioni;
import utils.Money;
import utils.MyTrace;

public class Analitica {
	int idanalitica;
	int id_centro_di_responsabilita;
	int id_vda;
	int id_tabella_origine;
	int id_regola;
	String data_dal;
	String data_al;
	/**
	 * Together with id_tabella_origine this names the source row the entry came from;
	 * InsiemeAnalitica.cerca_record_analitica matches on both values.
	 */
	String tabella_origine;
	String tipo_cdr;
	/**
	 * tipo_cdr, tipo_vda and cdrPadre are filled only from joined tables when InsiemeAnalitica
	 * loads rows; none of the write methods stores them.
	 */
	String tipo_vda;
	/**
	 * Both numeric values start at zero, so an object with neither set inserts 0 for rapporto and
	 * a zero Money for importo.
	 */
	double rapporto = 0;
	Money importo = new Money(BigDecimal.ZERO);
	int cdrPadre;

	public String getData_al() {
		return data_al;
	}

	public void setData_al(String data_al) {
		this.data_al = data_al;
	}

	public String getData_dal() {
		return data_dal;
	}

	public void setData_dal(String data_dal) {
		this.data_dal = data_dal;
	}

	public int getId_centro_di_responsabilita() {
		return id_centro_di_responsabilita;
	}

	public void setId_centro_di_responsabilita(int id_centro_di_responsabilita) {
		this.id_centro_di_responsabilita = id_centro_di_responsabilita;
	}

	public int getId_vda() {
		return id_vda;
	}

	public void setId_vda(int id_vda) {
		this.id_vda = id_vda;
	}

	public Money getImporto() {
		return importo;
	}

	public void setImporto(Money importo) {
		this.importo = importo;
	}

	public int getId_tabella_origine() {
		return id_tabella_origine;
	}

	public void setId_tabella_origine(int id_tabella_origine) {
		this.id_tabella_origine = id_tabella_origine;
	}

	public int getIdanalitica() {
		return idanalitica;
	}

	public void setIdanalitica(int idanalitica) {
		this.idanalitica = idanalitica;
	}

	public double getRapporto() {
		return rapporto;
	}

	public void setRapporto(double rapporto) {
		this.rapporto = rapporto;
	}

	public String getTabella_origine() {
		return tabella_origine;
	}

	public void setTabella_origine(String tabella_origine) {
		this.tabella_origine = tabella_origine;
	}

	public int getId_regola() {
		return id_regola;
	}

	public void setId_regola(int id_regola) {
		this.id_regola = id_regola;
	}

	public String getTipo_cdr() {
		return tipo_cdr;
	}

	public void setTipo_cdr(String tipo_cdr) {
		this.tipo_cdr = tipo_cdr;
	}

	public int getCdrPadre() {
		return cdrPadre;
	}

	public void setCdrPadre(int cdrPadre) {
		this.cdrPadre = cdrPadre;
	}

	public String getTipo_vda() {
		return tipo_vda;
	}

	public void setTipo_vda(String tipo_vda) {
		this.tipo_vda = tipo_vda;
	}

	/**
	 * Inserts the fields as a new row, reads back its generated id into idanalitica, then writes
	 * the 'INS' trace row; the insert and the trace must both succeed for true, plus the COMMIT
	 * when da_solo is set.
	 */
	public boolean inserisci(boolean da_solo) {
		try {
			if (da_solo) {
				String q_start = "START TRANSACTION;";
				Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
			}
			// CERCO DI INSERIRE UN RECORD IN ANALITICA
			String query_ins = "INSERT INTO ctrl_analitica" + " (dal," + "al," + "id_centro_di_responsabilita," + "id_voce_di_analisi," + "importo," + "rapporto,"
					+ "tabella_origine," + "id_tabella_origine," + "id_regola" + ") VALUES (" + "'" + this.getData_dal() + "', " + "'" + this.getData_al() + "',"
					+ " " + this.getId_centro_di_responsabilita() + ", " + " " + this.getId_vda() + "," + " " + this.getImporto() + "," + " "
					+ this.getRapporto() + "," + " '" + this.getTabella_origine() + "'," + " " + this.getId_tabella_origine() + ", " + " "
					+ this.getId_regola() + " " + ")";

			// The boolean from eseguiAggiornamento decides success here; nothing below re-checks
			// the inserted row.
			boolean r_ins = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
			if (r_ins) {
				// RECUPERO L'ID DEL RECORD APPENA INSERITO
				String strSQL = "SELECT @@identity FROM ctrl_analitica";
				ResultSet res;
				int id_inserito = 0;
				res = Configurazioni.getIstanza().connessione.eseguiQuery(strSQL);
				try {
					while (res.next()) {
						// The loop keeps the last value read, so id_inserito stays 0 when no row
						// comes back.
						id_inserito = res.getInt("@@identity");
					}
				} catch (Exception e) {
					Funzioni.inviaBugPerEmail(e);
					Funzioni.LogStackTrace(e);
					e.printStackTrace();
				}
				Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
				// The id must be stored before building the trace, which reads it back through
				// getIdanalitica.
				setIdanalitica(id_inserito);
				// INSERISCO UN TRACE DELL'OPERAZIONE
				String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"
						+ MyDesktopWindow.profilo.id + "','ctrl_analitica','" + this.getIdanalitica() + "',NOW(),'INS','" + query_ins.replaceAll("'", "''") + "')";
				boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);

				if (r_trace) {
					if (da_solo) {
						String q_commit = "COMMIT";
						boolean r_commit = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
						if (r_commit) {
							return true;
						} else {
							MyTrace.log.severe("Inserimento Analitica non riuscito per commit");
							Configurazioni.eccezione.gestisci("2.4", null);
							return false;
						}
					} else {
						return true;
					}
				} else {
					// The rollback is sent only when this method started the transaction;
					// otherwise the caller decides.
					if (da_solo) {
						String q_rollback = "ROLLBACK";
						Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_rollback);
					}
					MyTrace.log.severe("Inserimento Analitica non riuscito per trace");
					Configurazioni.eccezione.gestisci("2.3", null);
					return false;
				}
			} else {
				// ANNULLARE I CAMBIAMENTI PRECEDENTI
				String q_rollback = "ROLLBACK";
				// This ROLLBACK is sent whether or not da_solo is set.
				Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_rollback);
				MyTrace.log.severe("Inserimento Analitica non riuscita");
				Configurazioni.eccezione.gestisci("2.2", null);
				return false;
			}
		} catch (Exception e) {
			// Exceptions from any step above end here; no ROLLBACK is sent on this path.
			MyTrace.log.severe("ECCEZIONE su Analitica.inserisci() ECCEZIONE:[" + e + "]");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			return false;
		}
	}

	/**
	 * Updates only dal, al, id_regola and importo of the row whose idanalitica matches the field,
	 * then writes a 'MOD' trace row; other fields are not written. Transaction handling mirrors
	 * inserisci, with error codes 3.2 to 3.4.
	 */
	public boolean modifica(boolean da_solo) {
		try {
			if (da_solo) {
				String q_start = "START TRANSACTION;";
				Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
			}
			// CERCO DI MODIFICARE UN RECORD IN ANALITICA
			String query_mod = "UPDATE ctrl_analitica " + " SET dal='" + this.getData_dal() + "', " + " al='" + this.getData_al() + "', " + " id_regola="
					+ this.getId_regola() + ", " + " importo=" + this.getImporto() + " " + " WHERE idanalitica='" + this.getIdanalitica() + "'";
			boolean r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
			if (r_mod) {
				// INSERISCO UN TRACE DELL'OPERAZIONE
				String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"
						+ MyDesktopWindow.profilo.id + "','ctrl_analitica_operativa','" + this.getIdanalitica() + "',NOW(),'MOD','"
						+ query_mod.replaceAll("'", "''") + "')";
				boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);

				if (r_trace) {
					if (da_solo) {
						String q_commit = "COMMIT";
						boolean r_commit = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
						if (r_commit) {
							return true;
						} else {
							MyTrace.log.severe("Modifica Analitica Operativa non riuscito per commit");
							Configurazioni.eccezione.gestisci("3.4", null);
							return false;
						}
					} else {
						return true;
					}
				} else {
					if (da_solo) {
						String q_rollback = "ROLLBACK";
						Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_rollback);
					}
					MyTrace.log.severe("Modifica Analitica Operativa non riuscita per trace");
					Configurazioni.eccezione.gestisci("3.3", null);
					return false;
				}

			} else {
				// ANNULLARE I CAMBIAMENTI PRECEDENTI
				String q_rollback = "ROLLBACK";
				Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_rollback);
				MyTrace.log.severe("Modifica Analitica Operativa non riuscita");
				Configurazioni.eccezione.gestisci("3.2", null);
				return false;
			}
		} catch (Exception e) {
			MyTrace.log.severe("ECCEZIONE su Analitica.modifica() ECCEZIONE:[" + e + "]");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			return false;
		}
	}

	/**
	 * Deletes the rows selected by where, which is appended verbatim after DELETE FROM, so the
	 * caller must include the WHERE keyword; an empty string matches every row. Unlike the other
	 * writers it has no try block, so exceptions from the connection reach the caller.
	 */
	public boolean elimina(boolean da_solo, String where) {
		boolean r_del;
		boolean r_start = true;
		if (da_solo) {
			String q_start = "START TRANSACTION;";
			r_start = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
		}
		String query_del = "DELETE FROM ctrl_analitica";
		query_del += " " + where;
		r_del = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_del);
		// A failed START TRANSACTION also counts as failure, even when the DELETE itself
		// succeeded.
		if (r_start && r_del) {
			// INSERISCO UN TRACE DELL'OPERAZIONE
			String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('" + MyDesktopWindow.profilo.id
					+ "','ctrl_analitica','" + this.getId_centro_di_responsabilita() + "',NOW(),'DEL','" + query_del.replaceAll("'", "''") + "')";
			boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
			if (r_trace) {
				if (da_solo) {
					String q_commit = "COMMIT";
					boolean r_commit = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
					if (r_commit) {
						return true;
					} else {
						MyTrace.log.severe("Modifica Analitica Operativa non riuscito per commit");
						// The commit failure reports the same code 3.4 used by modifica.
						Configurazioni.eccezione.gestisci("3.4", null);
						return false;
					}
				} else {
					return true;
				}
			} else {
				String q_rollback = "ROLLBACK";
				// This rollback is sent regardless of da_solo.
				Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_rollback);
				MyTrace.log.severe("Elimina Analitica Operativa non  * riuscita per trace");
				Configurazioni.eccezione.gestisci("3.6", null);
				return false;
			}
		} else {
			String q_rollback = "ROLLBACK";
			Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_rollback);
			MyTrace.log.severe("Elimina Analitica  * non riuscita");
			Configurazioni.eccezione.gestisci("3.5", null);
			return false;
		}
	}

}
