/*
 * Holds one invoice row of table mtra_fpa, with an optional credit note, a covered period, its
 * lines kept in RigaFPA sets and an optional accounting entry (Registrazione). It writes these to
 * the database with SQL text built by concatenation. inserisci and modifica each run the main
 * statement, then the lines, then the entry and its id_registro link, then a sys_trace row, and
 * then commit or roll back; with da_fuori true the caller's transaction is used instead. The line
 * set must be present before modifica runs, as seleziona_dettagli or setInsieme_righe_fpa provides
 * it. getColValue feeds the cells of FPATableModel.
 */
package lorbelor.fatture_passive_autostrade;

import anagrafiche.clienti_fornitori.Anagrafica;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;
import tellebex.primanota.InsiemeRegistrazioni;
import tellebex.primanota.Registrazione;

import java.sql.ResultSet;
import java.util.Iterator;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;

public class FPAutostrade {

    private String descrizione;
    private String data_fat;
    private String n_fat;
    private String n_nc;
    private String data_nc;
    private String ragione_sociale;
    private String codice_fornitore;
    private String data_dal;
    private String data_al;
    private int id;
    private int id_a_fornitore;
    private int anno_fat;
    /**
     * 0 means no linked accounting entry: seleziona_dettagli then skips loading one, and modifica
     * inserts a new entry instead of updating an existing one.
     */
    private int id_registro;
    private int anno_nc;
    private InsiemeRigheFPA insieme_righe_fpa;
    /**
     * Lines marked for removal; modifica deletes each one, and seleziona_dettagli resets the set
     * to empty.
     */
    private InsiemeRigheFPA insieme_righe_fpa_da_eliminare;


    private boolean sel;
    private boolean canc;
    private Anagrafica a_fornitore;
    /**
     * Optional accounting entry saved together with the invoice; when it is null, inserisci and
     * modifica skip it.
     */
    private Registrazione r;
    private Funzioni f = new Funzioni();
    private FunzioniDate fda = new FunzioniDate();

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

    /**
     * Reformats data_fat through FunzioniDate.gira_data; the other _it getters do the same for
     * their own dates.
     */
    public String getData_fat_it() {
        return fda.gira_data(data_fat);
    }

    public Anagrafica getA_fornitore() {
        return a_fornitore;
    }

    public void setA_fornitore(Anagrafica a_fornitore) {
        this.a_fornitore = a_fornitore;
    }

    public int getId_a_fornitore() {
        return id_a_fornitore;
    }

    public void setId_a_fornitore(int id_a_fornitore) {
        this.id_a_fornitore = id_a_fornitore;
    }

    public String getN_nc() {
        return n_nc;
    }

    public void setN_nc(String n_nc) {
        this.n_nc = n_nc;
    }

    public int getAnno_nc() {
        return anno_nc;
    }

    public void setAnno_nc(int anno_nc) {
        this.anno_nc = anno_nc;
    }

    public String getData_nc() {
        return data_nc;
    }

    public void setData_nc(String data_nc) {
        this.data_nc = data_nc;
    }

    public String getData_nc_it() {
        return fda.gira_data(data_nc);
    } 

    public int getAnno_fat() {
        return anno_fat;
    }

    public void setAnno_fat(int anno_fat) {
        this.anno_fat = anno_fat;
    }

    public String getData_fat() {
        return data_fat;
    }

    public void setData_fat(String data_fat) {
        this.data_fat = data_fat;
    }

    public String getN_fat() {
        return n_fat;
    }

    public void setN_fat(String n_fat) {
        this.n_fat = n_fat;
    }

    public Registrazione getR() {
        return r;
    }

    public void setR(Registrazione r) {
        this.r = r;
    }

    public int getId_registro() {
        return id_registro;
    }

    public void setId_registro(int id_registro) {
        this.id_registro = id_registro;
    }

    public boolean isSel() {
        return sel;
    }

    public void setSel(boolean sel) {
        this.sel = sel;
    }

    public boolean isCanc() {
        return canc;
    }

    public void setCanc(boolean canc) {
        this.canc = canc;
    }

    public String getCodice_fornitore() {
        return codice_fornitore;
    }

    public void setCodice_fornitore(String codice_fornitore) {
        this.codice_fornitore = codice_fornitore;
    }

    public String getRagione_sociale() {
        return ragione_sociale;
    }

    public void setRagione_sociale(String ragione_sociale) {
        this.ragione_sociale = ragione_sociale;
    }

    public InsiemeRigheFPA getInsieme_righe_fpa() {
        return insieme_righe_fpa;
    }

    public void setInsieme_righe_fpa(InsiemeRigheFPA insieme_righe_fpa) {
        this.insieme_righe_fpa = insieme_righe_fpa;
    }

    public InsiemeRigheFPA getInsieme_righe_fpa_da_eliminare() {
        return insieme_righe_fpa_da_eliminare;
    }

    public void setInsieme_righe_fpa_da_eliminare(InsiemeRigheFPA insieme_righe_fpa_da_eliminare) {
        this.insieme_righe_fpa_da_eliminare = insieme_righe_fpa_da_eliminare;
    }
    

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

    public String getData_dal_it()
    {
       return fda.gira_data(this.data_dal);
    }
    
    public String getData_al_it()
    {
       return fda.gira_data(this.data_al);
    }

    /**
     * Escapes text for a quoted SQL literal by doubling backslashes and single quotes, e.g. it's
     * becomes it''s and a\b becomes a\\b. A null stays null and then concatenates as the four
     * letters null, so a missing field is stored as 'null'.
     */
    private static String testoSql(String s) {
        if (s == null) {
            return null;
        }
        return s.replace("\\", "\\\\").replace("'", "''");
    }
    
    /**
     * When da_fuori is true the caller owns the transaction, so neither START TRANSACTION nor
     * COMMIT is sent.
     */
    public boolean inserisci(boolean da_fuori) {
        String q_start = "START TRANSACTION;";
        // With da_fuori true the OR short-circuits, so no statement is sent and r_start is true.
        boolean r_start = da_fuori || Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
        //inserisco la fattura
        String query_ins = "INSERT INTO mtra_fpa(numero_fattura,data_fattura,numero_nc,data_nc,descrizione,"
                + "id_anagrafica, anno_fattura,anno_nc,id_registro,data_dal,data_al ) "
                + "VALUES ('" + testoSql(getN_fat()) + "'," + "'" + testoSql(getData_fat()) + "'," + "'" + testoSql(getN_nc())+ "',"
                + "'" + testoSql(getData_nc()) + "'," + "'" + getDescrizione().replace("\\", "\\\\").replaceAll("'", "''") 
                + "'," + "'" + getId_a_fornitore() 
                + "'," + "'" + getAnno_fat() + "',"+ "'" + getAnno_nc() + "',"+
                 ""+ f.zero_to_null(0)+" ," + "'" + testoSql(getData_dal()) + "',"
                + "'" + testoSql(getData_al()) + "' " + ")";

        // The insert above needs descrizione non-null, since it is escaped inline rather than
        // through testoSql. Numbers go in quoted, and id_registro starts from f.zero_to_null(0)
        // and is set to the entry's id only later.
        boolean r_ins = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
        if (r_start && r_ins) {
            //debbo prendermi l'id che assumera' il soggetto appena inserito
            String strSQL = "SELECT @@identity FROM mtra_fpa";
            // In MySQL, @@identity holds the last id generated on this connection, and the query
            // repeats it once per row of mtra_fpa. The loop keeps the last value read; if an
            // exception occurs, id_inserito stays 0.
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
            // Every line gets the new invoice id, but only lines whose id is 0 are inserted, each
            // passing true, the same flag this method reads as da_fuori.
            if ((this.getInsieme_righe_fpa() != null) && (!this.getInsieme_righe_fpa().vettoreRigheFPA.isEmpty())) {
                Iterator i = this.getInsieme_righe_fpa().vettoreRigheFPA.iterator();
                while (i.hasNext()) {
                    RigaFPA ro = (RigaFPA) i.next();
                    ro.setId_fpa(id_inserito);
                    if (ro.getIdRigaFPA() == 0) {
                        ro.inserisci(true);
                    }
                }
            }
             boolean res_registro=true;
             boolean ry=true;
          if(this.getR()!=null) //inserisco anche il movimento contabile 
          {
            // inserisciRegistrazione runs before the UPDATE is built, so the UPDATE uses the id
            // the entry holds after saving.
            res_registro=this.getR().inserisciRegistrazione(false);
            String query="UPDATE mtra_fpa SET id_registro="+this.getR().getIdregistro()+" "
               + "WHERE idFpa="+this.getId()+""; 
            ry= Configurazioni.getIstanza().connessione.eseguiAggiornamento(query); 
          } 
            // The audit row stores the whole insert statement with its quotes doubled again, so it
            // fits inside the quoted query literal; id_operatore comes from
            // MyDesktopWindow.profilo.
            String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) "
                    + "VALUES('" + MyDesktopWindow.profilo.id + "','mtra_fpa','" + getId() + "',"
                    + "NOW(),'INS','" + query_ins.replaceAll("'", "''") + "')";
            boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);

            // When da_fuori is true, success returns without COMMIT and leaves the caller to end
            // the transaction.
            if (r_trace&&res_registro&&ry) {
                if (!da_fuori) {
                    String q_commit = "COMMIT";
                    boolean r_commit = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
                    if (r_commit) {
                        return true;
                    } else {
                        MyTrace.log.severe("Inserimento mtra_fpa non riuscito per commit");
                        Configurazioni.eccezione.gestisci("2.4", null);
                        return false;
                    }
                }
                return true;
            } else {
                // On this path ROLLBACK is sent whether or not da_fuori is set.
                MyTrace.log.severe("Inserimento mtra_fpa non riuscito per trace");
                Configurazioni.eccezione.gestisci("2.3", null);
                String q_roll = "ROLLBACK";
                boolean r_roll = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_roll);
                return false;
            }
        } else {
            // Reached when START or the insert fails; no ROLLBACK is sent on this path.
            MyTrace.log.severe("Inserimento mtra_fpa non riuscito");
            Configurazioni.eccezione.gestisci("2.2", null);
            return false;
        }

    }

    public boolean modifica(boolean da_fuori) {
        if (!da_fuori) {
            String q_start = "START TRANSACTION;";
            boolean r_start = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
        }
        // Overwrites every editable column of the row keyed by getId(); descrizione must be
        // non-null, as in inserisci, and id_registro is not part of this UPDATE.
        String query_mod = "UPDATE mtra_fpa SET "
                + " numero_fattura='" + testoSql(getN_fat()) + "', "
                + " data_fattura='" + testoSql(getData_fat()) + "', "
                + " anno_fattura='" + getAnno_fat() + "',  "
                + "numero_nc='" + testoSql(getN_nc()) + "', "
                + " data_nc='" + testoSql(getData_nc()) + "', "
                + " anno_nc='" + getAnno_nc() + "',  "
                + " id_anagrafica='" + getId_a_fornitore() + "', "
                + " descrizione='" + getDescrizione().replace("\\", "\\\\").replaceAll("'", "''") + "', "
                + " data_dal='" + testoSql(getData_dal()) + "', "
                + " data_al='" + testoSql(getData_al()) + "' "
                + " WHERE idFpa=" + getId() + " ";
        boolean r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);

        if (!r_mod) {
            MyTrace.log.severe("Modifica mtra_fpa non riuscita");
            Configurazioni.eccezione.gestisci("3.2", null);
            return false;
        } else {
            // getInsieme_righe_fpa must be non-null here, as there is no check. Lines with id 0
            // are inserted and the others updated; unlike in inserisci, this loop does not set
            // id_fpa on the new lines.
            Iterator i = this.getInsieme_righe_fpa().vettoreRigheFPA.iterator();
            while (i.hasNext()) {
                RigaFPA ro = (RigaFPA) i.next();
                if (ro.getIdRigaFPA() == 0) {
                    ro.inserisci(true);
                } else {
                    ro.modifica(true);
                }
            }
            if ((this.getInsieme_righe_fpa_da_eliminare() != null) && (!this.getInsieme_righe_fpa_da_eliminare().vettoreRigheFPA.isEmpty())) {
                Iterator i2 = this.getInsieme_righe_fpa_da_eliminare().vettoreRigheFPA.iterator();
                while (i2.hasNext()) {
                    RigaFPA ro = (RigaFPA) i2.next();
                    // Deletions pass false, unlike the true passed for inserted and updated lines.
                    ro.elimina(false);
                }
            }
            boolean res_registro=true;
             boolean ry=true;
          if(this.getR()!=null) //inserisco anche il movimento contabile 
          {  
              // id_registro 0 means the invoice had no entry yet, so a new one is saved and
              // linked; otherwise the existing entry is updated in place.
              if(this.getId_registro()==0)
              { 
               res_registro=this.getR().inserisciRegistrazione(false);
                String query="UPDATE mtra_fpa SET id_registro="+this.getR().getIdregistro()+" "
               + "WHERE idFpa="+this.getId()+""; 
               ry= Configurazioni.getIstanza().connessione.eseguiAggiornamento(query); 
               }else  //modifico tutto
              {res_registro=this.getR().modificaRegistrazione(false);}
          } 
            String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) "
                    + "VALUES('" + MyDesktopWindow.profilo.id + "','mtra_fpa','" + getId() + "',"
                    + "NOW(),'MOD','" + query_mod.replaceAll("'", "''") + "')";
            boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);

            // On a failed trace or entry the update is rolled back, unless the caller owns the
            // transaction.
            if (!r_trace || !res_registro || !ry) {
                MyTrace.log.severe("Modifica mtra_fpv non riuscita per trace");
                if (!da_fuori) {
                    Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK");
                }
                Configurazioni.eccezione.gestisci("3.3", null);
                return false;
            } else {
                if (!da_fuori) {
                    String q_commit = "COMMIT";
                    boolean r_commit = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
                    if (r_commit) {
                        return true;
                    } else {
                        MyTrace.log.severe("Modifica mtra_fpv non riuscito per commit");
                        Configurazioni.eccezione.gestisci("3.4", null);
                        return false;
                    }
                }
                return true;

            }
        }
    }

    public void seleziona_dettagli() {
        // This local f is an Anagrafica and hides the Funzioni field of the same name;
        // id_a_fornitore and id must already be set.
        Anagrafica f = new Anagrafica();
        f.seleziona_da_id(getId_a_fornitore());
        f.seleziona_dettagli();
        this.setA_fornitore(f);
        // Fresh sets replace any loaded lines and pending deletions, so this must run before
        // editing, not after.
        this.setInsieme_righe_fpa(new InsiemeRigheFPA());
        this.setInsieme_righe_fpa_da_eliminare(new InsiemeRigheFPA());
        String w = " WHERE idFpa=" + this.getId() + " ";
        this.getInsieme_righe_fpa().caricamento(w, "");
        
        //recupero la registrazione se c'è
        if(this.getId_registro()!=0)
        {
         String w2=" WHERE idRegistro="+this.getId_registro();
         InsiemeRegistrazioni ir= new InsiemeRegistrazioni();
         ir.caricamento_veloce(w2, "");
         // Takes the first entry found for id_registro, and throws here if none is found. The
         // local r hides the field until setR stores it.
         Registrazione r=(Registrazione)ir.vettoreRegistrazioni.elementAt(0);
         this.setR(r); 
         this.getR().selezionaDati();
        }
    }

    /**
     * Package-private cell source for FPATableModel, whose six headers follow the same column
     * order.
     */
    Object getColValue(int col) {
       String retVal="";
       switch (col) {
        case 0:
          // Column 0 joins number and year, e.g. n_fat 12 and anno_fat 5 give 12/5; a null or
          // empty number gives an empty cell even when the year is set.
          if(this.getN_fat()!=null&&!this.getN_fat().equals(""))
          {
           retVal = this.getN_fat()+"/"+this.getAnno_fat();
          }
          else
           retVal = "";
          break;
        case 1:
          // A year of 0 shows as an empty cell rather than 0.
          if(this.getAnno_fat()!=0)
          {  
              retVal = this.getAnno_fat()+"";
          }
          else
           retVal = "";
          break;
        case 2:
          retVal = fda.gira_data(this.getData_fat());
          break;
        case 3:
          // The supplier code is prefixed with F; a null code shows as Fnull.
          retVal = "F"+this.getCodice_fornitore();
          break;
        case 4:
          retVal = this.getRagione_sociale();
          break;
        case 5:
          // Shows the period as Dal <start> al <end>, using the reformatted dates.
          retVal = "Dal "+this.getData_dal_it()+" al "+this.getData_al_it();
          break;  
        // Any column past 5 is blank.
        default:
          retVal = "";
          break;
        }
       
       return retVal;
    }

   
   
}
