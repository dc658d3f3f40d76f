/*
 * Holds one row of table pc_conti_5 and reads and writes it through the shared connection in
 * Configurazioni. Each write opens a transaction, runs its statement, stores the same SQL in
 * sys_trace with the operator id and an action code, then commits. When inserisci, modifica or
 * modifica_da_vda get da_fuori true, they skip COMMIT and leave it to the caller; elimina always
 * commits. The seleziona variants fill the fields from a row with abilita '1' and load the parent
 * Mastro4, and getColValue gives table models the display text for a column index.
 */
package tellebex.piano_dei_conti;

import com.mysql.jdbc.ResultSetMetaData;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;

import utils.Funzioni;
import utils.MyTrace;

public class Conto5 {

	/**
	 * Starts as an empty string, so a fresh instance shows "" in getColValue column 0; a null read
	 * from the database shows as the text null.
	 */
	private String conto = "";
	private String descrizione = "";
	private String sezione_bilancio;
	private String alias;
	/**
	 * Parent level-4 record: inserisci and modifica read its code, so it must be set before they
	 * are called.
	 */
	private Mastro4 m4;
	/**
	 * Set only through setCdmastro4; the seleziona methods fill m4 instead, and getColValue column
	 * 4 reads this field.
	 */
	private String cdmastro4;
	private String cdmastro3;
	private String cdmastro2;
	private String cdmastro1;
	private String capitolo;
	private String gruppo;
	private String desc1;
	private String desc2;
	private String desc3;
	private String desc4;
	/**
	 * inserisci and modifica pass it through f.zero_to_null and splice the result unquoted, while
	 * modifica_da_vda writes the raw int inside quotes.
	 */
	private int id_vda;
	/**
	 * Key idconto5: set by seleziona or by inserisci after the insert, used in the WHERE of
	 * modifica and elimina and as id_soggetto in every trace row.
	 */
	private int id;
	private int tipo_conto;

	/**
	 * Shared helper for zero_to_null and for the section and sign text used by getColValue.
	 */
	private Funzioni f = new Funzioni ();

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getConto()
	{
		return conto;
	}

	public void setConto(String conto)
	{
		this.conto = conto;
	}

	public String getDescrizione()
	{
		return descrizione;
	}

	/**
	 * @param descrizione the descrizione to set
	 */
	public void setDescrizione(String descrizione)
	{
		this.descrizione = descrizione;
	}

	/**
	 * @return the cdmastro1
	 */
	public String getCdmastro1()
	{
		return cdmastro1;
	}

	/**
	 * @param cdmastro1 the cdmastro1 to set
	 */
	public void setCdmastro1(String cdmastro1)
	{
		this.cdmastro1 = cdmastro1;
	}

	/**
	 * @return the cdmastro2
	 */
	public String getCdmastro2()
	{
		return cdmastro2;
	}

	/**
	 * @param cdmastro2 the cdmastro2 to set
	 */
	public void setCdmastro2(String cdmastro2)
	{
		this.cdmastro2 = cdmastro2;
	}

	/**
	 * @return the cdmastro3
	 */
	public String getCdmastro3()
	{
		return cdmastro3;
	}

	/**
	 * @param cdmastro3 the cdmastro3 to set
	 */
	public void setCdmastro3(String cdmastro3)
	{
		this.cdmastro3 = cdmastro3;
	}

	/**
	 * @return the cdmastro4
	 */
	public String getCdmastro4()
	{
		return cdmastro4;
	}

	/**
	 * @param cdmastro4 the cdmastro4 to set
	 */
	public void setCdmastro4(String cdmastro4)
	{
		this.cdmastro4 = cdmastro4;
	}

	/**
	 * @return the desc1
	 */
	public String getDesc1()
	{
		return desc1;
	}

	/**
	 * @param desc1 the desc1 to set
	 */
	public void setDesc1(String desc1)
	{
		this.desc1 = desc1;
	}

	/**
	 * @return the desc2
	 */
	public String getDesc2()
	{
		return desc2;
	}

	/**
	 * @param desc2 the desc2 to set
	 */
	public void setDesc2(String desc2)
	{
		this.desc2 = desc2;
	}

	/**
	 * @return the desc3
	 */
	public String getDesc3()
	{
		return desc3;
	}

	/**
	 * @param desc3 the desc3 to set
	 */
	public void setDesc3(String desc3)
	{
		this.desc3 = desc3;
	}

	/**
	 * @return the desc4
	 */
	public String getDesc4()
	{
		return desc4;
	}

	/**
	 * @param desc4 the desc4 to set
	 */
	public void setDesc4(String desc4)
	{
		this.desc4 = desc4;
	}

	public Mastro4 getM4()
	{
		return m4;
	}

	/**
	 * Also copies section and type from the master, so a later setSezione_bilancio or
	 * setTipo_conto overrides them; a null argument throws NullPointerException here.
	 */
	public void setM4(Mastro4 m4)
	{
		this.m4 = m4;
		this.setSezione_bilancio(m4.getSezionebilancio());
		this.setTipo_conto(m4.getTipoconto());
	}

	public String getSezione_bilancio()
	{
		return sezione_bilancio;
	}

	public void setSezione_bilancio(String sezione_bilancio)
	{
		this.sezione_bilancio = sezione_bilancio;
	}

	public int getTipo_conto()
	{
		return tipo_conto;
	}

	public void setTipo_conto(int tipo_conto)
	{
		this.tipo_conto = tipo_conto;
	}

	public String getCapitolo()
	{
		return capitolo;
	}

	public void setCapitolo(String capitolo)
	{
		this.capitolo = capitolo;
	}

	public String getGruppo()
	{
		return gruppo;
	}

	public void setGruppo(String gruppo)
	{
		this.gruppo = gruppo;
	}

	public int getId_vda()
	{
		return id_vda;
	}

	public void setId_vda(int id_vda)
	{
		this.id_vda = id_vda;
	}

	/**
	 * Inserts the account as enabled, reads the generated key back into id, then traces with
	 * action INS. Returns true only if start, insert, trace and, when da_fuori is false, commit
	 * all report success; the failing step logs and reports code 2.2, 2.3 or 2.4.
	 */
	public boolean inserisci(boolean da_fuori)
	{
		boolean retVal;
		String query_ins;

		String q_commit;

		String q_start;

		q_start = "START TRANSACTION;";
		// The start result is only tested later together with the insert, so the insert runs even
		// if START TRANSACTION failed.
		boolean r_start = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);

		query_ins = "INSERT INTO pc_conti_5(cdconto,descrizione,cdmastro4,sezionebilancio,tipoconto,alias,id_voce_di_analisi,abilita)"
				+ " VALUES ('"
				+ testoSql(this.getConto())
				+ "','"
				+ testoSql(this.getDescrizione())
				+ "','"
				+ testoSql(this.getM4().getCdmastro4())
				+ "','"
				+ testoSql(this.getSezione_bilancio())
				+ "'"
				+ ",'"
				+ this.getTipo_conto()
				+ "','"
				+ testoSql(this.getAlias())
				+ "',"
				+ f.zero_to_null(this.getId_vda()) + ",'1')";

		boolean r_ins = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
		String q_trace;

		if (r_start && r_ins)
		{
			// The loop keeps the value from the last row returned; id_inserito stays 0 when no row
			// comes back or reading throws.
			String strSQL = "SELECT @@identity FROM pc_conti_5";
			ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(strSQL);
			int id_inserito = 0;
			try
			{
				while (res.next())
				{
					id_inserito = res.getInt("@@identity");
				}
			} catch (Exception e)
			{
				e.printStackTrace();
				Funzioni.inviaBugPerEmail(e);
				Funzioni.LogStackTrace(e);
			}
			// Closed after the try block, so it runs on the exception path as well.
			Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
			this.setId(id_inserito);

			//	INSERISCO in trace
			q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,"
					+ "data,azione,query)" + " VALUES('" + MyDesktopWindow.profilo.id
					+ "','pc_conti_5','" + this.getId() + "',NOW(),'INS','"
					+ query_ins.replaceAll("'", "''") + "')";

			// The stored SQL has every quote doubled so it fits inside the quoted literal;
			// id_soggetto is the key just read, or 0 if reading failed.
			boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);

			if (r_trace)
			{
				// With da_fuori true no COMMIT is sent here, so the caller must commit the open
				// transaction itself.
				if (!da_fuori)
				{
					q_commit = "COMMIT";
					boolean r_commit = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);

					if (r_commit)
					{
						retVal = true;
					}
					else
					{
						MyTrace.log.severe("Inserimento Conto 5 non riuscito per commit");
						Configurazioni.eccezione.gestisci("2.4", null);
						retVal = false;
					}
				}
				else
				{
					retVal = true;
				}
			}
			else
			{
				MyTrace.log.severe("Inserimento Conto 5 non riuscito per trace");
				Configurazioni.eccezione.gestisci("2.3", null);
				retVal = false;
			}
		}
		else
		{
			MyTrace.log.severe("Inserimento Conto5 non riuscito");
			Configurazioni.eccezione.gestisci("2.2", null);
			retVal = false;
		}
		return retVal;
	}

	/**
	 * Rewrites every editable column of the row whose idconto5 equals id, so id and m4 must
	 * already be set. Step order, da_fuori handling and result follow inserisci, with codes 3.2,
	 * 3.3 and 3.4 and trace action MOD.
	 */
	public boolean modifica(boolean da_fuori)
	{
		boolean retVal;
		String query_mod;

		String q_commit;

		String q_start;

		q_start = "START TRANSACTION;";
		boolean r_start = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);

		query_mod = "UPDATE pc_conti_5  SET cdconto='" + testoSql(this.getConto()) + "',"
				+ " descrizione='" + testoSql(this.getDescrizione())
				+ "'," + " cdmastro4='" + testoSql(this.getM4().getCdmastro4()) + "',"
				+ " sezionebilancio='" + testoSql(this.getSezione_bilancio()) + "',"
				+ " id_voce_di_analisi=" + f.zero_to_null(this.getId_vda())
				+ "," + " tipoconto='" + this.getTipo_conto() + "',"
				+ " alias='" + testoSql(this.getAlias()) + "' "
				+ " WHERE idconto5='" + this.getId() + "'";

		boolean r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
		String q_trace;

		if (r_start && r_mod)
		{

			//	INSERISCO in trace
			q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,"
					+ "data,azione,query)" + " VALUES('" + MyDesktopWindow.profilo.id
					+ "','pc_conti_5','" + this.getId() + "',NOW(),'MOD','"
					+ query_mod.replaceAll("'", "''") + "')";

			boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);

			if (r_trace)
			{
				if (!da_fuori)
				{
					q_commit = "COMMIT";
					boolean r_commit = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);

					if (r_commit)
					{
						retVal = true;
					}
					else
					{
						MyTrace.log.severe("Modifica Conto5 non riuscito per commit");
						Configurazioni.eccezione.gestisci("3.4", null);
						retVal = false;
					}
				}
				else
				{
					retVal = true;
				}
			}
			else
			{
				MyTrace.log.severe("Modifica Conto5 non riuscita per trace");
				Configurazioni.eccezione.gestisci("3.3", null);
				retVal = false;
			}
		}
		else
		{
			MyTrace.log.severe("Modifica Conto5 non riuscita");
			Configurazioni.eccezione.gestisci("3.2", null);
			retVal = false;
		}
		return retVal;
	}

	/**
	 * Changes only id_voce_di_analisi and matches the row by cdconto, so conto must be set; the
	 * trace still records getId(), which is 0 if id was never loaded. Error codes are the same as
	 * in modifica.
	 */
	public boolean modifica_da_vda(boolean da_fuori)
	{
		boolean retVal;
		String query_mod;

		String q_commit;

		String q_start;

		q_start = "START TRANSACTION;";
		boolean r_start = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);

		// The int is written inside quotes without zero_to_null, so 0 is stored as 0.
		query_mod = "UPDATE pc_conti_5  SET id_voce_di_analisi='" + this.getId_vda()
				+ "' " + " WHERE cdconto='" + testoSql(this.getConto()) + "'";

		boolean r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
		String q_trace;

		if (r_start && r_mod)
		{

			//	INSERISCO in trace
			q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,"
					+ "data,azione,query)" + " VALUES('" + MyDesktopWindow.profilo.id
					+ "','pc_conti_5','" + this.getId()
					+ "',NOW(),'MOD','"
					+ query_mod.replaceAll("'", "''") + "')";

			boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);

			if (r_trace)
			{
				if (!da_fuori)
				{
					q_commit = "COMMIT";
					boolean r_commit = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);

					if (r_commit)
					{
						retVal = true;
					}
					else
					{
						MyTrace.log.severe("Modifica Conto5 non riuscito per commit");
						Configurazioni.eccezione.gestisci("3.4", null);
						retVal = false;
					}
				}
				else
				{
					retVal = true;
				}
			}
			else
			{
				MyTrace.log.severe("Modifica Conto5 non riuscita per trace");
				Configurazioni.eccezione.gestisci("3.3", null);
				retVal = false;
			}
		}
		else
		{
			MyTrace.log.severe("Modifica Conto5 non riuscita");
			Configurazioni.eccezione.gestisci("3.2", null);
			retVal = false;
		}
		return retVal;
	}

	/**
	 * Loads the enabled row with this key into the object. If no row matches, the fields keep
	 * their previous values and no error is reported. Exceptions are logged and reported with code
	 * 4.1.
	 */
	public void seleziona(int id)
	{
		String query_seleziona = "select * from pc_conti_5 where "
				+ "idconto5='" + id + "' AND abilita='1'";
		Mastro4 temp;
		ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona);

		try
		{
			ResultSetMetaData meta = (ResultSetMetaData) res.getMetaData();
			while (res.next())
			{
				this.setId(res.getInt("idconto5"));
				this.setConto(res.getString("cdconto"));
				this.setDescrizione(res.getString("descrizione"));
				// A fresh Mastro4 is loaded for each row, and setM4 copies its section and type;
				// the next lines then replace both with the row's own values.
				temp = new Mastro4();
				temp.seleziona(res.getString("cdmastro4"));
				this.setM4(temp);
				this.setSezione_bilancio(res.getString("sezionebilancio"));
				this.setAlias(res.getString("alias"));
				this.setTipo_conto(res.getInt("tipoconto"));
				this.setId_vda(res.getInt("id_voce_di_analisi"));
			}
		} catch (Exception e)
		{
			MyTrace.log.severe("Seleziona Conto5 non riuscito ");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			Configurazioni.eccezione.gestisci("4.1", null);
		}
		Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
	}

	/**
	 * Same as seleziona(int), but matched on cdconto after escaping with testoSql; if several
	 * enabled rows share the code, the last one read stays in the fields.
	 */
	public void seleziona(String codice)
	{
		// apici e barre rovesciate raddoppiati per non spezzare la query
		String query_seleziona = "select * from pc_conti_5 where "
				+ "cdconto='" + testoSql(codice) + "' AND abilita='1'";
		Mastro4 temp;
		ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona);

		try
		{
			ResultSetMetaData meta = (ResultSetMetaData) res.getMetaData();
			while (res.next())
			{
				this.setId(res.getInt("idconto5"));
				this.setId_vda(res.getInt("id_voce_di_analisi"));
				this.setConto(res.getString("cdconto"));
				this.setDescrizione(res.getString("descrizione"));
				temp = new Mastro4();
				temp.seleziona(res.getString("cdmastro4"));
				this.setM4(temp);
				this.setSezione_bilancio(res.getString("sezionebilancio"));
				this.setAlias(res.getString("alias"));
				this.setTipo_conto(res.getInt("tipoconto"));
			}
		} catch (Exception e)
		{
			MyTrace.log.severe("Seleziona Conto5 non riuscito ");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			Configurazioni.eccezione.gestisci("4.1", null);
		}
		Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
	}

	/**
	 * Prefix match. Code 10 matches 10, 101 and 1099, and the fields end up holding the last row
	 * returned. testoSql escapes only quotes and backslashes, so % and _ inside the code still act
	 * as wildcards.
	 */
	public void seleziona_test(String codice)
	{
		// apici e barre rovesciate raddoppiati per non spezzare la query
		String query_seleziona = "select * from pc_conti_5 where "
				+ "cdconto like '" + testoSql(codice) + "%' AND abilita='1'";
		Mastro4 temp;
		ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona);

		try
		{
			ResultSetMetaData meta = (ResultSetMetaData) res.getMetaData();
			while (res.next())
			{
				this.setId(res.getInt("idconto5"));
				this.setId_vda(res.getInt("id_voce_di_analisi"));
				this.setConto(res.getString("cdconto"));
				this.setDescrizione(res.getString("descrizione"));
				temp = new Mastro4();
				temp.seleziona(res.getString("cdmastro4"));
				this.setM4(temp);
				this.setSezione_bilancio(res.getString("sezionebilancio"));
				this.setAlias(res.getString("alias"));
				this.setTipo_conto(res.getInt("tipoconto"));
			}
		} catch (Exception e)
		{
			MyTrace.log.severe("Seleziona Conto5 non riuscito ");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			Configurazioni.eccezione.gestisci("4.1", null);
		}
		Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
	}

	/**
	 * Runs a single update outside any transaction and writes no trace row; id_vda 0 does nothing.
	 * The boolean result is not checked, and only thrown exceptions are logged.
	 */
	public void aggiorna_id_vda_su_conto(int id_conto, int id_vda)
	{
		String query = "";
		if (id_vda != 0)
		{
			try
			{
				MyTrace.log.info("Sto tentando di aggiornare l'id_regola_predefinita sul relativo conto");
				query = "UPDATE pc_conti_5 SET id_voce_di_analisi =" + f.zero_to_null(id_vda) + " WHERE idconto5=" + id_conto;
				Configurazioni.getIstanza().connessione.eseguiAggiornamento(query);
			} catch (Exception e)
			{
				MyTrace.log.severe("Aggiornamento dell'id_voce_di_analisi non riuscito");
				Funzioni.inviaBugPerEmail(e);
				Funzioni.LogStackTrace(e);
			}
		}
	}

	private boolean check()
	{
		return true;
	}

	/**
	 * Doubles backslashes and single quotes so the value fits inside a '...' literal; l'a\b
	 * becomes l''a\\b. Null stays null and, when concatenated, becomes the text null.
	 */
	private static String testoSql(String valore)
	{
		return valore == null ? null : valore.replace("\\", "\\\\").replace("'", "''");
	}

	/**
	 * Soft delete: sets abilita to '0' on the row matching this object's id field, so the
	 * seleziona methods no longer find it. Traces with action DEL and commits without a da_fuori
	 * option; failures report 3.5, 3.6 or 3.4.
	 */
	public boolean elimina(int id)
	{
		boolean retVal;
		String query_del;

		String q_commit;

		String q_start;

		String q_trace;

		// check() returns true, so the update path always runs.
		if (check())
		{
			q_start = "START TRANSACTION;";
			boolean r_start = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);

			query_del = "UPDATE pc_conti_5  SET abilita='0' WHERE idconto5='" + this.getId() + "'";

			boolean r_del = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_del);

			if (r_start && r_del)
			{
				//	INSERISCO in trace
				q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,"
						+ "data,azione,query)" + " VALUES('" + MyDesktopWindow.profilo.id
						+ "','pc_conti_5','" + this.getId() + "',NOW(),'DEL','"
						+ query_del.replaceAll("'", "''") + "')";

				boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
				if (r_trace)
				{
					q_commit = "COMMIT";
					boolean r_commit = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);

					if (r_commit)
					{
						retVal = true;
					}
					else
					{
						MyTrace.log.severe("Modifica Conto5 non riuscito per commit");
						Configurazioni.eccezione.gestisci("3.4", null);
						retVal = false;
					}
				}
				else
				{
					MyTrace.log.severe("Elimina Conto5 non riuscita per trace");
					Configurazioni.eccezione.gestisci("3.6", null);
					retVal = false;
				}
			}
			else
			{
				MyTrace.log.severe("Elimina Conto5 non riuscita");
				Configurazioni.eccezione.gestisci("3.5", null);
				retVal = false;
			}
		}
		else
		{
			retVal = true;
		}
		return retVal;
	}

	/**
	 * Maps a column index to display text: 0 code, 1 description, 2 section and 3 type formatted
	 * through f, 4 cdmastro4, and any other index an empty string. Conto5TableModel reads its
	 * cells through this method.
	 */
	Object getColValue(int col)
	{
		String retVal = "";

		// una delle cose migliori è quella di determinare il valore di una colonna sulla base
		// del nome e non dell'indice..è una soluzione più sicura.

		switch (col)
		{
		case 0:
			retVal = "" + getConto();
			break;
		case 1:
			retVal = "" + getDescrizione();
			break;
		case 2:
			retVal = f.sezione_bilancio(getSezione_bilancio());
			break;
		case 3:
			retVal = f.string_segno(getTipo_conto(), 1);
			break;
		case 4:
			retVal = getCdmastro4();
			break;
		default:
			retVal = "";
			break;
		}

		return retVal;
	}

	/**
	 * Two-column form with code and description only; every other index yields an empty string.
	 */
	public Object getColValue_per_vda(int col)
	{
		String retVal = "";

		// una delle cose migliori è quella di determinare il valore di una colonna sulla base
		// del nome e non dell'indice..è una soluzione più sicura.

		switch (col)
		{
		case 0:
			retVal = "" + getConto();
			break;
		case 1:
			retVal = "" + getDescrizione();
			break;

		default:
			retVal = "";
			break;
		}

		return retVal;
	}
}
