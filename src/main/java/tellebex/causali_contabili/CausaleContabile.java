/*
 * Keeps one accounting causal record (causale contabile) in memory and moves it to and from the
 * database as hand-built SQL strings run through the shared connection of Configurazioni.
 * inserisci and modifica each open a transaction, write the header row, push the id to the IVA
 * lines and account lines held in InsiemeCCIva and InsiemeCCRighe, log the statement to sys_trace,
 * and commit only when da_fuori is false. The two seleziona overloads fill the header fields from
 * one row. seleziona_dettagli then loads the model, IVA register and both line sets, which
 * modifica walks afterwards. getColValue supplies the cells of a four-column table.
 */
package tellebex.causali_contabili;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;
import tellebex.iva.RegistriIVA;

import java.sql.ResultSet;
import java.util.Iterator;

import utils.Funzioni;
import utils.MyTrace;

public class CausaleContabile {

	private String codice = "";
	private String descrizione;
	private String riferimento;
	/**
	 * Filled by seleziona from the cdconto column of the account row joined through id_conto_iva;
	 * never written back by inserisci or modifica.
	 */
	private String codice_conto_iva = "";
	private String tipo_causale;

	private int id;
	private int id_tipo_modello;
	private int id_registro_iva;
	/**
	 * Read back by seleziona; inserisci always stores 1 whatever this field holds.
	 */
	private int editabile;
	private int id_conto_iva;

	/**
	 * Both line sets stay null until set by a caller or by seleziona_dettagli; inserisci skips a
	 * null set, modifica iterates both directly.
	 */
	private InsiemeCCIva insieme_iva;
	private InsiemeCCRighe insieme_righe;

	private RegistriIVA reg_iva;

	private Funzioni f = new Funzioni();
	private TipoModello tm = new TipoModello();



	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCodice() {
		return codice;
	}

	public void setCodice(String codice) {
		this.codice = codice;
	}

	public int getId_tipo_modello() {
		return id_tipo_modello;
	}

	public void setId_tipo_modello(int id_tipo_modello) {
		this.id_tipo_modello = id_tipo_modello;
	}

	public InsiemeCCIva getInsieme_iva() {
		return insieme_iva;
	}

	public void setInsieme_iva(InsiemeCCIva insieme_iva) {
		this.insieme_iva = insieme_iva;
	}

	public InsiemeCCRighe getInsieme_righe() {
		return insieme_righe;
	}

	public void setInsieme_righe(InsiemeCCRighe insieme_righe) {
		this.insieme_righe = insieme_righe;
	}

	public String getRiferimento() {
		return riferimento;
	}

	public void setRiferimento(String riferimento) {
		this.riferimento = riferimento;
	}

	public String getDescrizione() {
		return descrizione;
	}

	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}

	public TipoModello getTm() {
		return tm;
	}

	public void setTm(TipoModello tm) {
		this.tm = tm;
	}

	public int getId_registro_iva() {
		return id_registro_iva;
	}

	public void setId_registro_iva(int id_registro_iva) {
		this.id_registro_iva = id_registro_iva;
	}

	public RegistriIVA getReg_iva() {
		return reg_iva;
	}

	public void setReg_iva(RegistriIVA reg_iva) {
		this.reg_iva = reg_iva;
	}

	public int getEditabile() {
		return editabile;
	}

	public void setEditabile(int editabile) {
		this.editabile = editabile;
	}

	public String getCodice_conto_iva() {
		return codice_conto_iva;
	}

	public void setCodice_conto_iva(String codice_conto_iva) {
		this.codice_conto_iva = codice_conto_iva;
	}

	public int getId_conto_iva() {
		return id_conto_iva;
	}

	public void setId_conto_iva(int id_conto_iva) {
		this.id_conto_iva = id_conto_iva;
	}

	public String getTipo_causale() {
		return tipo_causale;
	}

	public void setTipo_causale(String tipo_causale) {
		this.tipo_causale = tipo_causale;
	}

	/**
	 * Inserts the header and its lines in one transaction; with da_fuori true the caller owns the
	 * open transaction and must commit it, and this method only rolls back on failure.
	 */
	public boolean inserisci(boolean da_fuori) {
		String q_start = "START TRANSACTION;";
		boolean r_start = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
		// abilita and editabile are always written as 1. The registry id goes unquoted through
		// f.zero_to_null, so whatever text that returns becomes a raw SQL token.
		String query_ins = "INSERT INTO conf_causale_contabile(codice,descrizione,riferimento,id_modelli_cc,abilita,id_registro_iva,editabile,id_conto_iva)" + " VALUES " + "(" +
		"'" + testoSql(this.getCodice()) + "'," +
		"'" + testoSql(this.getDescrizione()) + "'," +
		"'" + testoSql(this.getRiferimento()) + "'," +
		"'" + this.getId_tipo_modello() + "'," +
		"'1'," +
		"" + f.zero_to_null(this.getId_registro_iva()) + "," +
		"1," +
		this.getId_conto_iva() + ")";
		boolean r_ins = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
		// A failed START TRANSACTION is treated like a failed insert: logged, reported as code 2.2
		// and rolled back.
		if(r_start && r_ins) {
			// The loop keeps the value of the last row returned; if the query yields no rows the
			// new id stays 0, and the lines are then written with id_cc 0.
			String strSQL = "SELECT @@identity FROM conf_causale_contabile";
			ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(strSQL);
			int id_inserito = 0;
			try {
				while (res.next()) {
					id_inserito = res.getInt("@@identity");
				}
			} catch (Exception e) {
				Funzioni.inviaBugPerEmail(e);
				Funzioni.LogStackTrace(e);
				e.printStackTrace();
			}

			Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
			this.setId(id_inserito);

			// The new id is copied into every IVA line; a line is written only if its aliquota or
			// its account is non-zero, and is written with true so it joins this transaction
			// instead of committing on its own.
			if(this.getInsieme_iva() != null) {
				Iterator i = this.getInsieme_iva().vettoreCCIva.iterator();
				while(i.hasNext()) {
					CausaleContabileIva cc_i = new CausaleContabileIva();
					cc_i = (CausaleContabileIva) i.next();
					cc_i.setId_cc(this.getId());

					if(cc_i.getId_aliquota() != 0 || cc_i.getId_conto() != 0) {
						cc_i.inserisci(true);
					}
				}
			}

			// Account lines follow the same rule with one test: a line whose account id is 0 is
			// never inserted.
			if(this.getInsieme_righe() != null) {
				Iterator ir = this.getInsieme_righe().vettoreCCRighe.iterator();
				while(ir.hasNext()) {
					CausaleContabileRiga cc_r = new CausaleContabileRiga();
					cc_r = (CausaleContabileRiga) ir.next();
					cc_r.setId_cc(this.getId());
					if(cc_r.getId_conto() != 0) {
						cc_r.inserisci(true);						
					}
				}
			}

			// The audit row stores the insert statement as text, so its quotes are doubled to keep
			// it inside the outer literal.
			String q_trace = "INSERT INTO " +
			"sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query)" +
			" VALUES('" + MyDesktopWindow.profilo.id + "'," +
			"'conf_causale_contabile','" + this.getId() + "',NOW(),'INS'," +
			"'" + query_ins.replaceAll("'", "''") + "')";
			boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
			if(!r_trace) {
				MyTrace.log.severe("Inserimento conf_causale_contabile non riuscito per trace");
				Configurazioni.eccezione.gestisci("2.3", null);
				Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK");
				return false;
			}

			// A failed COMMIT returns false after reporting 2.4 but sends no ROLLBACK.
			if(!da_fuori) {
				String q_commit = "COMMIT";
				boolean r_commit = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
				if(r_commit) {
					return true;
				} else {
					MyTrace.log.severe("Inserimento conf_causale_contabile non riuscito per commit");
					Configurazioni.eccezione.gestisci("2.4", null);
					return false;
				}
			} else {
				return true;
			}

		} else {
			MyTrace.log.severe("Inserimento conf_causale_contabile non riuscito");
			Configurazioni.eccezione.gestisci("2.2", null);
			Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK");
			return false;
		}
	}

	/**
	 * Updates the header and syncs both line sets in one transaction; da_fuori has the same
	 * meaning as in inserisci.
	 */
	public boolean modifica(boolean da_fuori) {
		String q_start = "START TRANSACTION;";
		boolean r_start = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);

		String query_mod = "UPDATE conf_causale_contabile " + " SET codice='" + testoSql(this.getCodice()) +
		"'," +
		" descrizione='" + testoSql(this.getDescrizione()) +
		"',  " +
		" riferimento='" + testoSql(this.getRiferimento()) +
		"', " +
		" id_modelli_cc='" + this.getId_tipo_modello() +
		"'," +
		" id_conto_iva='" + this.getId_conto_iva() +
		"'," +
		"id_registro_iva=" + f.zero_to_null(this.getId_registro_iva()) +
		"" +
		" WHERE idCausale_contabile='" + this.getId() + "'";
		boolean r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
		if(r_start && r_mod) {
			// Expects both line sets to be non-null, for example after seleziona_dettagli; the
			// loops run after the header update inside the same transaction.
			Iterator i = this.getInsieme_iva().vettoreCCIva.iterator();
			while(i.hasNext()) {
				CausaleContabileIva s = (CausaleContabileIva) i.next();
				// IVA line rules: id 0 with an aliquota or account gives an insert; aliquota and
				// account both 0 gives a delete, even for a line with id 0; anything else gives an
				// update. Example: id 7, aliquota 0, account 12 leads to modifica.
				if(s.getId() == 0 && (s.getId_aliquota() != 0 || s.getId_conto() != 0)) {
					s.inserisci(true);
				} else if(s.getId_aliquota() == 0 && s.getId_conto() == 0) {
					s.elimina();
				} else {
					s.modifica(true);
				}
			}

			Iterator ir = this.getInsieme_righe().vettoreCCRighe.iterator();
			while(ir.hasNext()) {
				CausaleContabileRiga s = (CausaleContabileRiga) ir.next();
				// Account line rules: id 0 with account 5 gives an insert; id 9 with account 5
				// gives an update; account 0 gives a delete whatever the id.
				if(s.getId() == 0 && s.getId_conto() != 0) {
					s.inserisci(true);
				} else if(s.getId_conto() != 0) {
					s.modifica(true);
				} else {
					s.elimina();
				}
			}

			// Records the MOD action with the update text, quotes doubled, before the commit
			// decision.
			String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query)" +
			" VALUES('" + MyDesktopWindow.profilo.id + "'," +
			"'conf_causali_contabili','" + this.getId() + "',NOW(),'MOD'," +
			"'" + query_mod.replaceAll("'","''") + "')";
			boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
			if(!r_trace) {
				MyTrace.log.severe("Modifica Causale Contabile non riuscita per trace");
				Configurazioni.eccezione.gestisci("3.3", null);
				Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK");
				return false;
			}

			if(!da_fuori) {
				String q_commit = "COMMIT";
				boolean r_commit = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
				if(r_commit) {
					return true;
				} else {
					MyTrace.log.severe("Modifica Causale Contabile non riuscito per commit");
					Configurazioni.eccezione.gestisci("3.4", null);
					return false;
				}
			} else {
				return true;
			}
		} else {
			MyTrace.log.severe("Modifica causale_contabile non riuscita");
			Configurazioni.eccezione.gestisci("3.2", null);
			Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK");
			return false;
		}
	}

	/**
	 * Loads the header fields by primary key. If more than one row comes back, the last one wins;
	 * if none comes back, the object keeps its current values.
	 */
	public void seleziona(int id) {
		String query_seleziona = "select conf_causale_contabile.*," +
		"pc_conti_5.* from conf_causale_contabile" +
		" LEFT JOIN pc_conti_5 ON conf_causale_contabile.id_conto_iva=pc_conti_5.idconto5" +
		"  where idCausale_contabile='" +
		id +
		"'";
		ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona);
		try {
			res.getMetaData();
			while(res.next()) {
				this.setId(res.getInt("idCausale_contabile"));
				this.setCodice(res.getString("codice"));
				this.setDescrizione(res.getString("descrizione"));
				this.setRiferimento(res.getString("riferimento"));
				this.setId_tipo_modello(res.getInt("id_modelli_cc"));
				this.setId_registro_iva(res.getInt("id_registro_iva"));
				this.setEditabile(res.getInt("editabile"));
				this.setId_conto_iva(res.getInt("id_conto_iva"));
				// Because of the LEFT JOIN, a record with no matching account row gets a null
				// cdconto here.
				this.setCodice_conto_iva(res.getString("cdconto"));
			}
		} catch (Exception e) {
			MyTrace.log.severe("Seleziona Causale Contabile non riuscito ");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			Configurazioni.eccezione.gestisci("4.1", null);
		}

		Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
	}

	/**
	 * Same load as seleziona(int) but matched on codice, which is escaped with testoSql first;
	 * with duplicate codes the last returned row is kept.
	 */
	public void seleziona(String codice) {
		String query_seleziona = "select conf_causale_contabile.*," +
		"pc_conti_5.* from conf_causale_contabile" +
		"  LEFT JOIN pc_conti_5 ON conf_causale_contabile.id_conto_iva=pc_conti_5.idconto5" +
		"  where codice='" +
		testoSql(codice) +
		"'";
		ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona);
		try {
			res.getMetaData();
			while(res.next()) {
				this.setId(res.getInt("idCausale_contabile"));
				this.setCodice(res.getString("codice"));
				this.setDescrizione(res.getString("descrizione"));
				this.setRiferimento(res.getString("riferimento"));
				this.setId_tipo_modello(res.getInt("id_modelli_cc"));
				this.setId_registro_iva(res.getInt("id_registro_iva"));
				this.setEditabile(res.getInt("editabile"));
				this.setId_conto_iva(res.getInt("id_conto_iva"));
				this.setCodice_conto_iva(res.getString("cdconto"));
			}
		} catch (Exception e) {
			MyTrace.log.severe("Seleziona Causale Contabile non riuscito ");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			Configurazioni.eccezione.gestisci("4.1", null);
		}

		Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
	}


	/**
	 * Needs id, id_tipo_modello and id_registro_iva already set, usually by seleziona. It replaces
	 * tm, reg_iva and both line sets with freshly loaded objects.
	 */
	public void seleziona_dettagli() {
		TipoModello tmlocal = new TipoModello();
		String w = " where conf_modello_causale_contabile.id=" +
		this.getId_tipo_modello() + "";
		tmlocal.seleziona(w);
		this.setTm(tmlocal);

		RegistriIVA ri = new RegistriIVA();
		ri.seleziona(this.getId_registro_iva());
		this.setReg_iva(ri);

		InsiemeCCIva i_iva = new InsiemeCCIva();
		i_iva.caricamento("SELECT * from conf_cc_iva WHERE id_cc='" + this.getId() + "'");
		this.setInsieme_iva(i_iva);

		InsiemeCCRighe i_r = new InsiemeCCRighe();
		i_r.caricamento("SELECT * FROM conf_cc_righe WHERE id_cc='" + this.getId() + "'");
		this.setInsieme_righe(i_r);
	}

    /**
     * Soft delete of the row with this.getId(): it only sets abilita to 0 and leaves the lines
     * untouched. It always commits itself, because there is no da_fuori flag.
     */
    public boolean elimina(int id) {
        String q_start = "START TRANSACTION;";
        boolean r_start = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);

        String query_del = "UPDATE " +
        "conf_causale_contabile " +
        "SET " +
        "abilita='0' " +
        "WHERE idCausale_contabile='" + this.getId() + "'";
        boolean r_del = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_del);
        if(r_start && r_del) {
            String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query)" +
               " VALUES('" + MyDesktopWindow.profilo.id + "'," +
               "'conf_causale_contabile','" + this.getId() + "',NOW(),'DEL'," +
               "'" + query_del.replaceAll("'","''") + "')";

            boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
            if (!r_trace) {
                MyTrace.log.severe("Elimina Causale Contabile non riuscita per trace");
                Configurazioni.eccezione.gestisci("3.6", null);
                Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK");
                return false;
            }

            String q_commit = "COMMIT";
            boolean r_commit = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
            if (r_commit) {
                return true;
            } else {
                MyTrace.log.severe("Modifica Causale Contabile non riuscito per commit");
                Configurazioni.eccezione.gestisci("3.4", null);
                return false;
            }
        } else {
            MyTrace.log.severe("Elimina Causale Contabile non riuscita");
            Configurazioni.eccezione.gestisci("3.5", null);
            Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK");
            return false;
        }
    }

	/**
	 * Backslashes are doubled first, then single quotes, so O'K\x becomes O''K\\x. A null input
	 * returns null, which string concatenation then writes as the text null.
	 */
	private static String testoSql(String valore) {
		if(valore == null) {
			return null;
		}
		return valore.replace("\\", "\\\\").replace("'", "''");
	}

	/**
	 * Cells of the list table: 0 code, 1 description, 2 tipo_causale, 3 riferimento formatted by
	 * f.riferimento; any other column gives an empty string. The "" + prefix turns a null field
	 * into the text null.
	 */
	Object getColValue(int col) {
		String retVal = "";
		switch (col) {
			case 0:
				retVal = "" + this.getCodice();
				break;

			case 1:
				retVal = "" + this.getDescrizione();
				break;

			case 2:
				retVal = "" + this.getTipo_causale();
				break;

			case 3:
				retVal = f.riferimento(this.getRiferimento());
				break;
		default:
			retVal = "";
		}
		return retVal;
	}

}
