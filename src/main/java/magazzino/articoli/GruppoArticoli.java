/*
 * Holds an article group with its name and description, and inserts it into mmag_gruppi through
 * the shared connection, then reads back the generated id.
 */
package magazzino.articoli;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;

import utils.Funzioni;
import utils.MyTrace;

public class GruppoArticoli {
	int id;
	String nome;
	String descrizione;
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDescrizione() {
		return descrizione;
	}

	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	
	/**
	 * With da_fuori false the method sends its own START TRANSACTION, COMMIT and ROLLBACK
	 * statements; with true it leaves the transaction to the caller. nome and descrizione must be
	 * non-null because replaceAll is called on them directly.
	 */
	public boolean inserisci(boolean da_fuori) {
		if(da_fuori==false){
			String q_start="START TRANSACTION;";
			Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
		}
		String query_ins="INSERT INTO " +
				"mmag_gruppi(nome,descrizione)" +
				" VALUES ('" +
					getNome().replaceAll("'","''") + "'," +
					"'" + getDescrizione().replaceAll("'","''")+"')";
			boolean r_ins=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
			if(r_ins==false){
					MyTrace.log.severe("Inserimento aRTICOLO non riuscito");
					Configurazioni.eccezione.gestisci("2.2",null);
					if(da_fuori==false){
						Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK;");
					}
					return false;
				} else {
					// Reads the last generated key over the same connection. One row comes back
					// per group in the table, all with the same value, and the loop keeps the last
					// one; if reading fails, id stays 0 and the method still returns true.
					String strSQL = "SELECT @@identity"+ " FROM mmag_gruppi";
					ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(strSQL);
					int id_inserito=0;
					try {
						while(res.next()){
							id_inserito = res.getInt("@@identity");
						}
					} catch (Exception e) {
						Funzioni.inviaBugPerEmail(e);
						Funzioni.LogStackTrace(e);
						e.printStackTrace();
					}
					Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
					setId(id_inserito);
					if(da_fuori==false){
						Configurazioni.getIstanza().connessione.eseguiAggiornamento("COMMIT;");
					}
					return true;
				}
	}

	

}
