/*
 * Holds one accounting row (account, sign, amount, note, analysis item, rule and accrual dates)
 * and writes it to the gestione table, adding an audit row to sys_trace after each insert, update
 * or delete. The three write methods share one pattern. With da_solo true they open and commit
 * their own transaction; otherwise the caller owns it. On any failure they log, report an error
 * code and roll back the shared connection. Setting id_conto loads a Conto5 and copies its code
 * and description into cd_conto and descrizione_conto. getColValue and getColValueConti read these
 * and the other fields to turn the row into display strings by column index.
 */
package tellebex.primanota;

import controlling.regole.Regola;
import controlling.voci_di_analisi.VoceDiAnalisi;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;
import tellebex.piano_dei_conti.Conto5;

import java.math.BigDecimal;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.MyTrace;

/**
 * Fields in the first block map to gestione columns. Fields such as descrizione, protocollo or
 * ragione_sociale_cf are only carried for display and are never written by the methods below.
 */
public class PNRiga {
    
    private int id;
    private int id_registro;
    private int segno;
    private int id_conto;
    private int id_vda;
    private int id_regola;
    /**
     * Written unchanged by inserisciPNRiga; modificaPNRiga does not include it in its UPDATE, so
     * it cannot be changed there.
     */
    private int bloccato=0;
    private int id_anagrafica;
    private int num_reg;
    private int id_vda_conto;
    
    private int id_cc;//Centro Di Costo
    private int cc_editabile;
    private int inserimento_analitica;
    
    /**
     * Starts at zero, so a row whose amount was never set is skipped by inserisciPNRiga and
     * deleted by modificaPNRiga.
     */
    private Money importo=new Money(BigDecimal.ZERO);
    private String note="";
    private String inizio_competenza;
    private String fine_competenza;
    private String note_registrazione;
    private String num_doc;
    
    /**
     * Both start empty rather than null, so columns 0 and 1 of getColValue show blank text before
     * an account is chosen.
     */
    private String cd_conto="";
    private String descrizione_conto="";

    private Registrazione r;
    private Conto5 c;

    private Funzioni f=new Funzioni();
    private FunzioniDate fda=new FunzioniDate();
    
    private String data_doc;
    private String data_reg;
    private String descrizione;
    private String descrizione_cc;
    private String protocollo;
    private String documento; 
    private String tipo_cf;
    private String ragione_sociale_cf;
    private String tipo_partita;
    
    private VoceDiAnalisi vda;
    private Regola regola;
    
   
    public PNRiga() {
        
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSegno() {
        return segno;
    }

    public void setSegno(int segno) {
        this.segno = segno;
    }

    public int getId_conto() {
        return id_conto;
    }

    /**
     * Builds a fresh Conto5 on every call. A non-zero id loads it with seleziona; zero gives blank
     * code and description. setC then copies both strings. For example, setId_conto(0) leaves
     * cd_conto and descrizione_conto as "".
     */
    public void setId_conto(int id_conto) {
        this.id_conto = id_conto;
        c=new Conto5();
        if(id_conto!=0){
            c.seleziona(id_conto );
        }else{
            c.setDescrizione("");//id_conto a 0: conto vuoto
            c.setConto("");
        }
        setC(c);
    }

    public Conto5 getC() {
        return c;
    }

    /**
     * Keeps cd_conto and descrizione_conto in step with c. A later direct call to setCd_conto or
     * setDescrizione_conto makes them differ from the account object.
     */
    public void setC(Conto5 c) {
        this.c = c;
        setCd_conto(c.getConto());
        setDescrizione_conto(c.getDescrizione());
    }

    public String getCd_conto() {
        return cd_conto;
    }

    public void setCd_conto(String cd_conto) {
        this.cd_conto = cd_conto;
    }

    public String getDescrizione_conto() {
        return descrizione_conto;
    }

    public void setDescrizione_conto(String descrizione_conto) {
        this.descrizione_conto = descrizione_conto;
    }


    public int getId_vda_conto() {
        return id_vda_conto;
    }

    public void setId_vda_conto(int id_vda_conto) {
        this.id_vda_conto = id_vda_conto;
    }
    
    public int getCc_editabile() {
        return cc_editabile;
    }

    public void setCc_editabile(int cc_editabile) {
        this.cc_editabile = cc_editabile;
    }

    public VoceDiAnalisi getVda() {
        return vda;
    }

    public void setVda(VoceDiAnalisi vda) {
        this.vda = vda;
    }

    public String getTipo_cf() {
        return tipo_cf;
    }

    public void setTipo_cf(String tipo_cf) {
        this.tipo_cf = tipo_cf;
    }

    public int getId_registro() {
        return id_registro;
    }

    public void setId_registro(int id_registro) {
        this.id_registro = id_registro;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getNote_registrazione() {
        return note_registrazione;
    }

    public void setNote_registrazione(String note_registrazione) {
        this.note_registrazione = note_registrazione;
    }



    public Registrazione getR() {
        return r;
    }

    public void setR(Registrazione r) {
        this.r = r; 
    }

    public Money getImporto() {
        return importo;
    }

    public void setImporto(Money importo) {
        this.importo = importo;
    }

    public String getData_reg() {
        return data_reg;
    }

    public void setData_reg(String data_reg) {
        this.data_reg = data_reg;
    }

    

    public int getId_vda() {
        return id_vda;
    }

    public void setId_vda(int id_vda) {
        this.id_vda = id_vda;
    }

    public String getFine_competenza() {
        return fine_competenza;
    }
    
    /**
     * Display form of the stored date via gira_data. The table models pass edited text through the
     * same helper before storing it.
     */
    public String getFine_competenzaIt() {
        return fda.gira_data(fine_competenza);
    }

    public void setFine_competenza(String fine_competenza) {
        this.fine_competenza = fine_competenza;
    }

    public String getInizio_competenza() {
        return inizio_competenza;
    }

    public String getInizio_competenzaIt() {
        return fda.gira_data(inizio_competenza);
    }

    public void setInizio_competenza(String inizio_competenza) {
        this.inizio_competenza = inizio_competenza;
    }


    public String getData_doc_it() {
    return fda.gira_data(data_doc);
    }

    public String getData_doc() {
        return data_doc;
    }

    public void setData_doc(String data_doc) {
        this.data_doc = data_doc;
    }

    public String getDescrizione() {
        return descrizione;
    }

    public void setDescrizione(String descrizione) {
        this.descrizione = descrizione;
    }

    public String getDescrizione_cc() {
        return descrizione_cc;
    }

    public void setDescrizione_cc(String descrizione_cc) {
        this.descrizione_cc = descrizione_cc;
    }

    

    public String getDocumento() {
        return documento;
    }

    public void setDocumento(String documento) {
        this.documento = documento;
    }

    

    public String getProtocollo() {
        return protocollo;
    }

    public void setProtocollo(String protocollo) {
        this.protocollo = protocollo;
    }

   

    public int getBloccato() {
        return bloccato;
    }

    public void setBloccato(int bloccato) {
        this.bloccato = bloccato;
    }

    public int getId_regola() {
        return id_regola;
    }

    public void setId_regola(int id_regola) {
        this.id_regola = id_regola;
    }

    public int getId_anagrafica() {
        return id_anagrafica;
    }

    public void setId_anagrafica(int id_anagrafica) {
        this.id_anagrafica = id_anagrafica;
    }

    public String getRagione_sociale_cf() {
        return ragione_sociale_cf;
    }

    public void setRagione_sociale_cf(String ragione_sociale_cf) {
        this.ragione_sociale_cf = ragione_sociale_cf;
    }

    public String getNum_doc() {
        return num_doc;
    }

    public void setNum_doc(String num_doc) {
        this.num_doc = num_doc;
    }

    public int getNum_reg() {
        return num_reg;
    }

    public void setNum_reg(int num_reg) {
        this.num_reg = num_reg;
    }

    public String getTipo_partita() {
        return tipo_partita;
    }

    public void setTipo_partita(String tipo_partita) {
        this.tipo_partita = tipo_partita;
    }
    
    public int getId_cc() {
        return id_cc;
    }

    public void setId_cc(int id_cc) {
        this.id_cc = id_cc;
    }

    public int getInserimento_analitica() {
        return inserimento_analitica;
    }

    public void setInserimento_analitica(int inserimento_analitica) {
        this.inserimento_analitica = inserimento_analitica;
    }
    
    public Regola getRegola() {
        return regola;
    }

    public void setRegola(Regola regola) {
        this.regola = regola;
    }


    /**
     * Returns true without touching the database when the amount is zero. Otherwise it inserts the
     * row, reads back the generated id and writes an INS audit row. When da_solo is false, the
     * caller must start and commit the transaction, although failures here still roll back the
     * connection.
     */
    public boolean inserisciPNRiga(boolean da_solo){
   //controllo in caso ke l'importo sia zero! nn deve essere inserito!

            
     if(getImporto().isZero()==false){
        // Only a standalone call owns the transaction. Within a larger registration, the caller
        // opens it once so all rows commit or roll back together.
        if(da_solo==true){
              Configurazioni.getIstanza().connessione.start_transaction();                              
        }
       
        // Values are placed straight into the SQL text. In the note, backslashes are doubled and
        // then quotes are doubled, so l'anno becomes 'l''anno'. A zero id_regola goes through
        // zero_to_null. The dates use testoSql, which gives an unquoted NULL when a date is null.
        String query_ins="INSERT INTO gestione(id_registro,idConto,segno,importo,note,id_vda,id_regola,inizio_competenza,fine_competenza,bloccato) VALUES ("
                + ""+getId_registro()+", "                   
                + "'"+ getId_conto() + "', "
                + "'"+ getSegno() + "', "
                + "'"+ getImporto() + "', "
                + "'"+ getNote().replace("\\", "\\\\").replaceAll("'","''") + "', "                                                           
                + "'"+ getId_vda() + "', "
                + ""+ f.zero_to_null( getId_regola() ) + ", "
                + testoSql(getInizio_competenza()) + ", "
                + testoSql(getFine_competenza()) + ","
                + "'"+ getBloccato() + "')";                

            boolean r_ins = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
            if ( r_ins == false) {
                MyTrace.log.severe("Inserimento riga prima nota non riuscito");
                Configurazioni.eccezione.gestisci("2.2", null);
                Configurazioni.getIstanza().connessione.rollback();
                return false;
            }else{
                // The id must be read before the audit row is built, because sys_trace stores it
                // as id_soggetto.
                setId(Configurazioni.getIstanza().connessione.id_inserito("gestione"));                
            }
            
            //trac
            
            String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES("
                    +"'" + MyDesktopWindow.profilo.id + "',"
                    +"'" + "gestione" + "',"
                    +"'" + getId() + "',"
                    + "NOW(),"
                    +"'" + "INS" + "',"
                    +"'" + query_ins.replaceAll("'", "''") + "'"
                    +")";

            // The audit row stores the operator, table name, new id, action INS and the whole
            // insert statement with its quotes doubled again. If the audit fails, the insert is
            // rolled back with it, so a row never stays without its trace.
            boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
            if ( r_trace == false) {
                MyTrace.log.severe("Inserimento  riga pn non riuscito per trace");
                Configurazioni.eccezione.gestisci("2.3", null);
                Configurazioni.getIstanza().connessione.rollback();
                return false;
            }
       
            boolean res_tot=true;
            if (getR()!=null && getR().getCc()!=null  && getR().getCc().getEditabile()==1 && getR().getCc().getTm()!=null && getR().getCc().getTm().getInserimento_analitica()==1){
            }
            if(res_tot==false){
                MyTrace.log.severe("Inserimento  riga pn non riuscito per Analitica");
                Configurazioni.eccezione.gestisci("2.3", null);
                Configurazioni.getIstanza().connessione.rollback();
                return false; 
            }


            
            // Commits only the transaction this call opened; with da_solo false, the caller
            // commits.
            if(da_solo==true){
              Configurazioni.getIstanza().connessione.commit();
            }
        }

        // Also reached for a zero amount, so true means "nothing failed", not "a row was written".
        return true;

    }
   

    /**
     * Zero ids for rule and analysis item are first replaced with 1. Because of that, the
     * zero_to_null calls in the UPDATE never yield NULL here: a row with id_regola 0 is saved with
     * id_regola 1.
     */
    public boolean modificaPNRiga(boolean da_solo){
       if(getId_regola()==0){
         setId_regola(1);
       }
       if(getId_vda()==0 ){
           setId_vda(1);
       }

       // A non-zero amount updates the row in place. A zero amount hands over to eliminaPNRiga
       // with the same da_solo, so transaction ownership does not change.
       if( getImporto().isZero()==false ){
            if( da_solo == true ){
                Configurazioni.getIstanza().connessione.start_transaction();
            }

            // Only account, sign, amount, note, item, rule and accrual dates are rewritten. The
            // row is matched on idGestione, so getId() must hold the id set by a previous insert
            // or load.
            String query_mod="UPDATE  gestione  SET "
            + " idConto='" + getId_conto() + "',"
            + " segno='" + getSegno() + "',"
            + " importo='" + getImporto() + "',"
            + " note='" + getNote().replace("\\", "\\\\").replaceAll("'", "''") + "',"
            + " id_vda=" + f.zero_to_null(getId_vda()) + ","
            + " id_regola=" + f.zero_to_null(getId_regola()) + ","
            + " inizio_competenza=" + testoSql(getInizio_competenza()) + ","
            + " fine_competenza=" + testoSql(getFine_competenza()) + " "
            + " WHERE idGestione='" + getId() + "'";

            boolean r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);

            // Copies this row's analysis item onto the account through aggiorna_id_vda_su_conto.
            // Its result is not checked and does not affect the return value.
            Conto5 conto = new Conto5();
            conto.seleziona(getId_conto());
            conto.aggiorna_id_vda_su_conto(getId_conto(), getId_vda());

            if(r_mod == false){
                MyTrace.log.severe("Modifica  riga pn  non riuscita");
                Configurazioni.eccezione.gestisci("3.2", null);
                Configurazioni.getIstanza().connessione.rollback();
                return false;
            }

            //trac

            String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES("
            +"'" + MyDesktopWindow.profilo.id + "',"
            +"'" + "gestione" + "',"
            +"'" + getId() + "',"
            + "NOW(),"
            +"'" + "MOD" + "',"
            +"'" + query_mod.replaceAll("'", "''") + "'"
            +")";

            // Same audit pattern as the insert, with action MOD and the update text stored.
            boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
            if ( r_trace == false) {
                MyTrace.log.severe("Modifica  riga pn non riuscita per trace");
                Configurazioni.eccezione.gestisci("3.3", null);
                Configurazioni.getIstanza().connessione.rollback();
                return false;
            }


            if( da_solo==true){
                Configurazioni.getIstanza().connessione.commit();
            }
       }else{//importo a zero: la riga viene eliminata
            // The result of the delete becomes the result of the update call.
            return this.eliminaPNRiga(da_solo);

       }
       return true;
    }
    
    

    /**
     * Deletes the gestione row with the current id and records a DEL audit row. It uses the same
     * da_solo transaction rules and rollback on failure as the insert.
     */
    public boolean eliminaPNRiga(boolean da_solo){

       if( da_solo==true ){
        Configurazioni.getIstanza().connessione.start_transaction();
       }
       // Like the other statements, this relies on getId() having been set; an id of 0 matches
       // whatever row, if any, has that id.
       String query_del = "DELETE from gestione WHERE idgestione='" + getId() + "'";
       boolean r_del = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_del);
       if (r_del == false) {
           MyTrace.log.severe("Elimina  Riga gestionee non riuscita");
           Configurazioni.eccezione.gestisci("3.5", null);
           Configurazioni.getIstanza().connessione.rollback();

           return false;
       }

       //trac

       String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES("
       +"'" + MyDesktopWindow.profilo.id + "',"
       +"'" + "gestione" + "',"
       +"'" + getId() + "',"
       + "NOW(),"
       +"'" + "DEL" + "',"
       +"'" + query_del.replaceAll("'", "''") + "'"
       +")";

       // If the audit insert fails, the delete is rolled back too.
       boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);

       if ( r_trace == false) {
            MyTrace.log.severe("Elimina  iva Causale Contabile non riuscita per trace");
            Configurazioni.eccezione.gestisci("3.6", null);

            Configurazioni.getIstanza().connessione.rollback();
            return false;
       }

       if( da_solo==true ){
            Configurazioni.getIstanza().connessione.commit();

       }
        return true;
     }


    /**
     * Maps column indexes 0 to 8 to strings in the order of PNRigaTableModel's headers. Any other
     * index gives "". Columns 5 and 6 query the database when the row has no item or rule of its
     * own.
     */
    public Object getColValue(int col) {

        String retVal = "";

        switch (col) {
            case 0:
                retVal = getCd_conto();
                break;
            case 1:
                retVal = getDescrizione_conto();
                break;
            case 2:
              // Turns the numeric sign into its display text through string_segno.
              retVal = f.string_segno(getSegno(), 0);
                break;
            case 3:
              retVal = ""+getImporto();
                break;
            case 4:
               retVal = getNote();
                break;
            case 5:
                {
                    //se la riga non ha una voce di analisi si usa quella del conto
                    String vda_da_id=f.descrizione_vda_da_id(getId_vda());
                    // An empty description from descrizione_vda_da_id means the row has no item of
                    // its own. In that case the item linked to the account (id_vda_conto) is
                    // loaded and a null description becomes "".
                    if(vda_da_id.equals("")==true){
                        VoceDiAnalisi voce = new VoceDiAnalisi();
                        String where=" WHERE idvoci_di_analisi="+getId_vda_conto()+" ";
                        voce.seleziona(where);
                        retVal=voce.getDescrizione_voce()==null ? "" : voce.getDescrizione_voce();
                    }else{
                        // Padding with spaces and then removing " null " turns the literal text
                        // "null" into "". Any other text keeps the padding, for example "Affitti"
                        // becomes " Affitti ".
                        retVal=(" "+vda_da_id+" ").replaceAll(" null ", "");
                    }
                }
               break;
            case 6:
                {
                    //se la riga non ha una regola si usa la regola predefinita della voce di analisi del conto
                    String nome_regola_da_id=f.nome_regola_da_id(getId_regola());
                    
                    // Takes two lookups: first the account's analysis item by id_vda_conto, then
                    // the Regola by that item's id_regola_predefinita.
                    if(nome_regola_da_id.equals("")==true){
                        VoceDiAnalisi voce = new VoceDiAnalisi();
                        String where=" WHERE idvoci_di_analisi="+getId_vda_conto()+" ";
                        voce.seleziona(where);
                        Regola regola=new Regola( );

                        String w=" WHERE ctrl_regole.idregole="+voce.getId_regola_predefinita()+" ";
                        regola.seleziona(w);
                                
                        // Same padding trick as column 5, so a rule whose name is null shows as
                        // "".
                        retVal=""+(" "+regola.getNome()+" ").replaceAll(" null ", "");
                    }else{
                        retVal=nome_regola_da_id;
                    }                   
                }              
              break;
            case 7:
                retVal = "" + getInizio_competenzaIt();
                    break;
            case 8:
                 retVal = "" + getFine_competenzaIt();
                break;
            default:
                retVal = "";
                break;
        }
        return retVal;
    }


    /**
     * Gives a second column layout: document date, description, amount in column 2 or 3 by sign,
     * cost-centre description, registration number/year and document/year.
     */
    Object getColValueConti(int col) {

        String retVal= "";

        switch(col){
            case 0: retVal =getData_doc_it(); break;
            case 1: retVal =getDescrizione(); break;
            // Sign 1 fills column 2 and sign 2 fills column 3. For example, a row with sign 2 and
            // amount 100 shows "" in column 2 and the formatted 100 in column 3. Any other sign
            // leaves both blank.
            case 2: if (getSegno()==1){ retVal=f.formattaNumero(""+getImporto());}
                    else{retVal ="";};break;
            case 3: if (getSegno()==2){ retVal=f.formattaNumero(""+getImporto());}
                    else{retVal="";};break;
            case 4: retVal =getDescrizione_cc(); break;
            // Loads the Registrazione from the database every time this cell is asked for. The
            // local r hides the field of the same name.
            case 5: { Registrazione r = new Registrazione();
                      r.seleziona(getId_registro());
                      retVal=r.getNum_reg()+"/"+r.getAnno_reg(); break; }
            // Null, empty and the literal text "null" all count as no document and give a blank
            // cell.
            case 6: if (getDocumento()==null || getDocumento().equals("") || getDocumento().equals("null")){retVal =""; break;}
                    else{
                        // Joins the document with the year taken from data_doc by
                        // FunzioniDate.anno.
                        retVal =getDocumento()+"/"+fda.anno(getData_doc()); break;
                    }
            default: retVal =""; break;
        }


        return retVal;


    }

    /**
     * Produces an SQL literal. Null becomes unquoted NULL; otherwise backslashes and quotes are
     * doubled and the result is wrapped in quotes. For example, a\b'c becomes 'a\\b''c'.
     */
    private String testoSql(String valore) {
        if (valore == null) {
            return "NULL";
        }
        return "'" + valore.replace("\\", "\\\\").replaceAll("'", "''") + "'";
    }
  

}
