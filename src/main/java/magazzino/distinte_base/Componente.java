/*
 * One component row of mmag_componenti_db. It links an output article (id_articolo_out) to an
 * input article (id_articolo, stored as id_articolo_in) with a quantity and a note. inserisci,
 * modifica and elimina each run one statement on that table and then add a sys_trace row holding
 * the operator id, the action code and the statement text. If either step fails they roll back and
 * return false. They open and commit their own transaction only when da_solo is true. getColValue
 * supplies the cell text for a four-column table.
 */
package magazzino.distinte_base;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;

import utils.Funzioni;
import utils.MyTrace;
import utils.Quantita;

public class Componente {

	private Quantita quantita;
	/**
	 * Key of the row in mmag_componenti_db. It is set from the generated id after inserisci or by
	 * a load, and modifica and elimina use it in their WHERE clause.
	 */
	private int idComponente;
	private int id_articolo_out;
    /**
     * Written to the id_articolo_in column, not to a column of this name.
     */
    private int id_articolo;
    private String codice_articolo;
    private String descrizione_articolo;
    private String note;

    public Componente() {

    }

    public int getIdComponente() {
		return idComponente;
	}

	public void setIdComponente(int idComponente) {
		this.idComponente = idComponente;
	}


	
	public Quantita getQuantita() {
		return quantita;
	}

	public void setQuantita(Quantita quantita) {
		this.quantita = quantita;
	}
	
	
	

    
    public int getId_articolo() {
		return id_articolo;
	}

	public void setId_articolo(int id_articolo) {
		this.id_articolo = id_articolo;
	}

	 public String getCodice_articolo() {
			return codice_articolo;
		}

		public void setCodice_articolo(String codice_articolo) {
			this.codice_articolo = codice_articolo;
		}
		
		 public String getDescrizione_articolo() {
				return descrizione_articolo;
			}

			public void setDescrizione_articolo(String descrizione_articolo) {
				this.descrizione_articolo = descrizione_articolo;
			}
			

		 public int getId_articolo_out() {
				return id_articolo_out;
			}

			public void setId_articolo_out(int id_articolo_out) {
				this.id_articolo_out = id_articolo_out;
			}

    public String getNote() {
		return note;
	}




	public void setNote(String note) {
		this.note = note;
	}




	/**
	 * Inserts the component and stores the generated key, then records the insert in sys_trace. A
	 * null note or quantity throws inside the try and ends in the catch, which returns false.
	 */
	public boolean inserisci(boolean da_solo) {
        try {
            if (da_solo) {
                Configurazioni.getIstanza().connessione.start_transaction();
            }
            
            // The quantity goes into the SQL through its string form, and the note has its quotes
            // doubled so it stays inside its literal.
            String query_ins = "INSERT INTO mmag_componenti_db"
                    + " (id_articolo_out,id_articolo_in,q_articolo_in,note) VALUES ("
                    + getId_articolo_out() 
                    + "," + "" + getId_articolo() 
                    + "," + ""+getQuantita()
                    + "," + "'"+getNote().replaceAll("'", "''")+"')";
            boolean r_ins = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
            if (r_ins == false) {
                Configurazioni.getIstanza().connessione.rollback();
                MyTrace.log.severe("Inserimento mmag_componenti_db non riuscito");
                Configurazioni.eccezione.gestisci("2.2", null);
                return false;
            } else {
                // The new key must be read right after the insert, because the trace row and any
                // later modifica or elimina depend on it.
                setIdComponente(Configurazioni.getIstanza().connessione.id_inserito("mmag_componenti_db"));
            }
            // The full insert statement is stored as text, with its quotes doubled again, so the
            // trace shows exactly what ran.
            String q_trace = "INSERT INTO sys_trace"
                    + "(id_operatore,nome_tabella,id_soggetto,data,azione,query)"
                    + " VALUES("
                    + "'" + MyDesktopWindow.profilo.id + "'"
                    + ",'mmag_componenti_db'"
                    + ",'" + getIdComponente() + "'"
                    + ",NOW(),'INS'"
                    + ",'" + query_ins.replaceAll("'", "''") + "')";
            boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
            if (r_trace == false) {
                Configurazioni.getIstanza().connessione.rollback();
                MyTrace.log.severe("Inserimento  non riuscito per trace");
                Configurazioni.eccezione.gestisci("2.3", null);
                return false;
            }
            if (da_solo) {
                Configurazioni.getIstanza().connessione.commit();
            }
            return true;
        } catch (Exception e) {
            if (da_solo) {
                try {
                    Configurazioni.getIstanza().connessione.rollback();
                } catch (Exception ex) {
                    Funzioni.LogStackTrace(ex);
                }
            }
            MyTrace.log.severe("ECCEZIONE su mmag_componenti_db.inserisci() ECCEZIONE:[" + e + "]");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            return false;
        }
    }

    /**
     * Rewrites input article, quantity and note for the row with idComponente, then logs a MOD
     * trace. id_articolo_out is never changed here.
     */
    public boolean modifica(boolean da_solo) {
        try {
            if (da_solo) {
                Configurazioni.getIstanza().connessione.start_transaction();
            }
            String query_mod = "UPDATE mmag_componenti_db "
                    + " SET "
                    + " id_articolo_in= " + getId_articolo() + ", "
                    + " q_articolo_in=" + getQuantita() + ", "
   
                    + " note='" + getNote().replaceAll("'", "''") + "' "
                 
                    + " WHERE idmmag_componenti_db=" + this.getIdComponente() + "";
            // A false result rolls back even when da_solo is false, which also undoes the caller's
            // earlier work in the same transaction.
            boolean r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
            if (r_mod == false) {
                Configurazioni.getIstanza().connessione.rollback();
                MyTrace.log.severe("Modifica mmag_componenti_db non riuscita");
                Configurazioni.eccezione.gestisci("3.2", null);
                return false;
            }
            String q_trace = "INSERT INTO sys_trace"
                    + "(id_operatore,nome_tabella,id_soggetto,data,azione,query)"
                    + " VALUES("
                    + "'" + MyDesktopWindow.profilo.id + "'"
                    + ",'mmag_componenti_db'"
                    + ",'" + this.getIdComponente() + "'"
                    + ",NOW(),'MOD'"
                    + ",'" + query_mod.replaceAll("'", "''") + "')";
            boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
            if (r_trace == false) {
                Configurazioni.getIstanza().connessione.rollback();
                MyTrace.log.severe("Modifica mmag_componenti_db non riuscita per trace");
                Configurazioni.eccezione.gestisci("3.3", null);
                return false;
            }
            if (da_solo) {
                Configurazioni.getIstanza().connessione.commit();
            }
            return true;
        } catch (Exception e) {
            if (da_solo) {
                try {
                    Configurazioni.getIstanza().connessione.rollback();
                } catch (Exception ex) {
                    Funzioni.LogStackTrace(ex);
                }
            }
            MyTrace.log.severe("ECCEZIONE su Dipendente.modifica() ECCEZIONE:[" + e + "]");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            return false;
        }
    }

    /**
     * Deletes the row with idComponente and logs a DEL trace.
     */
    public boolean elimina(boolean da_solo) {
        try {
            if (da_solo) {
                Configurazioni.getIstanza().connessione.start_transaction();
            }
            //elimino dato
            String query_del = "DELETE FROM mmag_componenti_db WHERE idmmag_componenti_db=" + this.getIdComponente() + " ";
            // A false result rolls back and returns false before any trace is written.
            boolean r_del = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_del);
            if (r_del == false) {
                MyTrace.log.severe("Elimina Componente non riuscita");
                Configurazioni.getIstanza().connessione.rollback();
                Configurazioni.eccezione.gestisci("3.5", null);
                return false;
            }
            //tracciamento...
            String q_trace = "INSERT INTO sys_trace"
                    + "(id_operatore,nome_tabella,id_soggetto,data,azione,query)"
                    + " VALUES("
                    + "'" + MyDesktopWindow.profilo.id + "'"
                    + ",'mmag_componenti_db'"
                    + ",'" + this.getIdComponente() + "'"
                    + ",NOW(),'DEL'"
                    + ",'" + query_del.replaceAll("'", "''") + "')";
            boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
            if (r_trace == false) {
                MyTrace.log.severe("Elimina mmag_componenti_db non riuscita per trace");
                Configurazioni.getIstanza().connessione.rollback();
                Configurazioni.eccezione.gestisci("3.6", null);
                return false;
            }
            if (da_solo) {
                Configurazioni.getIstanza().connessione.commit();
            }
            return true;
        } catch (Exception e) {
            MyTrace.log.severe("ECCEZIONE su mmag_componenti_db.elimina() ECCEZIONE:[" + e + "]");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            return false;
        }
    }

    /**
     * Returns the cell text for columns 0 to 3: code, description, quantity and note. Any other
     * column gives an empty string.
     */
    Object getColValue(int col) {
        String retVal = "";
        switch (col){
		case 0:
			// Joining with "" turns a null field into the text "null", so a component with no note
			// shows "null" in column 3.
			retVal = "" + this.getCodice_articolo();
			break;
		case 1:
			retVal = "" + this.getDescrizione_articolo();
			break;
		case 2:
			retVal = "" + this.getQuantita();
			break;
		case 3:
			retVal = "" + this.getNote();
			break;
		default:
			retVal = "";
			break;
		}
        return retVal;
    }

}
