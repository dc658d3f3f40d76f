/*
 * Holds one tender: its protocol registration, category, amounts, offer, ati details, outcome and
 * assignment, and writes it to edil_gare. inserisci and modifica first save the nested
 * RegistrazioneProtocollo, then the edil_gare row, then keep the link to a building job in
 * edil_commesse_gare_rif in step with the protocol's job id, and finally write a sys_trace row,
 * all on the shared Configurazioni connection. The da_solo flag decides whether a method opens and
 * commits the transaction itself or joins the caller's. getColValue produces the same eight
 * display columns as EdilCommesseGareRif.
 */
package dalrovia.gare;

import dalrovia.commesse.EdilCommessa;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;

import java.math.BigDecimal;

import protocollo.RegistrazioneProtocollo;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.MyTrace;
import utils.Performance;
import utils.Quantita;

public class Gara 
{
    /**
     * Stored as text and written between quotes by both SQL builders; getDataScadenza_it returns
     * it through fda.gira_data for display.
     */
    private String dataScadenza;
    /**
     * Starts empty rather than null because both SQL builders call replaceAll on it directly.
     */
    private String note_ati = "";
    private String categoria_gara;
    /**
     * Null means no assignment date: both SQL builders then write SQL NULL, and getColValue shows
     * a slash.
     */
    private String data_affidamento;
    private String ragione_sociale_ati;
    private String tipo_cf_ati;
    private String codice_cf_ati;
    
    /**
     * Key of the edil_gare row; inserisci sets it from the generated id, and modifica's WHERE
     * clause, the link rows and the trace rows all use it.
     */
    private int idGara;
    /**
     * Id of the protocol registration, copied from gara_come_registrazione right after that
     * registration is inserted.
     */
    private int id_protocollo;
    /**
     * Written through f.zero_to_null in both SQL builders, as is id_anag_ati.
     */
    private int id_categoria_gara;
    private int ati_si_no;
    private int id_anag_ati;
    /**
     * esito_si_no and affidata_si_no are written as plain integers to esito_presente and affidata,
     * and getColValue shows them through f.si_no.
     */
    private int esito_si_no;
    private int affidata_si_no;
    
    /**
     * Amounts start at zero and are concatenated into the SQL through their string form, so that
     * form must read as a valid SQL number.
     */
    private Money importo_base_asta = new Money(BigDecimal.ZERO);
    private Money offertaCifra = new Money(BigDecimal.ZERO);
    private Money versamento = new Money(BigDecimal.ZERO);
    
    private Quantita offertaPercentuale = new Quantita(BigDecimal.ZERO); 
    
    /**
     * The tender's own protocol registration; it is saved first in inserisci and modifica, and its
     * getId_commessa decides whether a job link is created or updated.
     */
    private RegistrazioneProtocollo gara_come_registrazione = new RegistrazioneProtocollo();  
    
    private Funzioni f = new Funzioni();
    private FunzioniDate fda = new FunzioniDate();

    public String getDataScadenza() {
        return dataScadenza;
    }
    
    public String getDataScadenza_it() {
        return fda.gira_data(dataScadenza);
    }

    public void setDataScadenza(String dataScadenza) {
        this.dataScadenza = dataScadenza;
    }

    public String getNote_ati() {
        return note_ati;
    }

    public void setNote_ati(String note_ati) {
        this.note_ati = note_ati;
    }

    public int getIdGara() {
        return idGara;
    }

    public void setIdGara(int idGara) {
        this.idGara = idGara;
    }

    public int getId_categoria_gara() {
        return id_categoria_gara;
    }

    public void setId_categoria_gara(int id_categoria_gara) {
        this.id_categoria_gara = id_categoria_gara;
    }

    public int getAti_si_no() {
        return ati_si_no;
    }

    public void setAti_si_no(int ati_si_no) {
        this.ati_si_no = ati_si_no;
    }

    public int getId_anag_ati() {
        return id_anag_ati;
    }

    public void setId_anag_ati(int id_anag_ati) {
        this.id_anag_ati = id_anag_ati;
    }

    public int getEsito_si_no() {
        return esito_si_no;
    }

    public void setEsito_si_no(int esito_si_no) {
        this.esito_si_no = esito_si_no;
    }

    public int getAffidata_si_no() {
        return affidata_si_no;
    }

    public void setAffidata_si_no(int affidata_si_no) {
        this.affidata_si_no = affidata_si_no;
    }

    public Money getImporto_base_asta() {
        return importo_base_asta;
    }

    public void setImporto_base_asta(Money importo_base_asta) {
        this.importo_base_asta = importo_base_asta;
    }

    public Money getOffertaCifra() {
        return offertaCifra;
    }

    public void setOffertaCifra(Money offertaCifra) {
        this.offertaCifra = offertaCifra;
    }

    public Money getVersamento() {
        return versamento;
    }

    public void setVersamento(Money versamento) {
        this.versamento = versamento;
    }

    public Quantita getOffertaPercentuale() {
        return offertaPercentuale;
    }

    public void setOffertaPercentuale(Quantita offertaPercentuale) {
        this.offertaPercentuale = offertaPercentuale;
    }

    public RegistrazioneProtocollo getGara_come_registrazione() {
        return gara_come_registrazione;
    }

    public void setGara_come_registrazione(RegistrazioneProtocollo gara_come_registrazione) {
        this.gara_come_registrazione = gara_come_registrazione;
    }

    public int getId_protocollo() {
        return id_protocollo;
    }

    public void setId_protocollo(int id_protocollo) {
        this.id_protocollo = id_protocollo;
    }

    public String getCategoria_gara() {
        return categoria_gara;
    }

    public void setCategoria_gara(String categoria_gara) {
        this.categoria_gara = categoria_gara;
    }

    public String getData_affidamento() {
        return data_affidamento;
    }
    
    public String getData_affidamento_it() {
        return fda.gira_data(data_affidamento);
    }

    public void setData_affidamento(String data_affidamento) {
        this.data_affidamento = data_affidamento;
    }

    public String getRagione_sociale_ati() {
        return ragione_sociale_ati;
    }

    public void setRagione_sociale_ati(String ragione_sociale_ati) {
        this.ragione_sociale_ati = ragione_sociale_ati;
    }

    public String getTipo_cf_ati() {
        return tipo_cf_ati;
    }

    public void setTipo_cf_ati(String tipo_cf_ati) {
        this.tipo_cf_ati = tipo_cf_ati;
    }

    public String getCodice_cf_ati() {
        return codice_cf_ati;
    }

    public void setCodice_cf_ati(String codice_cf_ati) {
        this.codice_cf_ati = codice_cf_ati;
    }
       
    /**
     * Saves the protocol registration, the edil_gare row, the optional job link and the trace, in
     * that order; each step after the first needs an id produced by an earlier one. With da_solo
     * false the caller must hold and commit the transaction, though a failure here still calls
     * rollback.
     */
    public boolean inserisci(boolean da_solo)
    {
        try
        { 
           new Performance("INSERISCI GARA"); 
           if(da_solo) Configurazioni.getIstanza().connessione.start_transaction();
        
           
           // The protocol must be saved first because its id is stored in
           // edil_gare.id_protocollo_registro below.
           boolean res_prot = this.getGara_come_registrazione().inserisci(false);
           
           if(!res_prot)
           {
              Configurazioni.getIstanza().connessione.rollback();
              MyTrace.log.severe("Inserimento Gara non riuscito per protocollo ");
              Configurazioni.eccezione.gestisci("2.3",null);           
              return false;        
           }
           
           setId_protocollo(getGara_come_registrazione().getIdProtocollo());
           // The column list and the VALUES list must stay in the same order. The scadenza date is
           // always quoted through apici, so a null value goes in as the text null, while a null
           // assignment date becomes SQL NULL.
           String query_ins = "INSERT INTO edil_gare(id_categoria_gara,id_protocollo_registro,importo_base_asta,"
                   + "data_scadenza,offerta_percentuale,offerta_cifra,in_ati,id_anag_ati,note_ati,versamento,"
                   + "esito_presente,affidata,data_affidamento) VALUES ("
               +  f.zero_to_null(getId_categoria_gara())+ "," +
                        ""+ getId_protocollo()+ "," +
                        ""+ getImporto_base_asta()+ "," +            
                        "'"+ apici(getDataScadenza())+ "'," +                       
                        ""+ getOffertaPercentuale()+ "," +   
                        ""+ getOffertaCifra()+ "," +
                        ""+ getAti_si_no()+ "," +
                        ""+ f.zero_to_null(getId_anag_ati())+ "," +
                        "'"+ getNote_ati().replaceAll("'", "''") + "'," +  
                        ""+ getVersamento()+ "," +
                        ""+ getEsito_si_no()+ ", " +
                        getAffidata_si_no()+ "," +
                        " " + (getData_affidamento()==null ? "NULL" : "'" + apici(getData_affidamento()) + "'") + ")";
            
            boolean r_ins = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
            if(!r_ins)
            { 
               Configurazioni.getIstanza().connessione.rollback();
               MyTrace.log.severe("Inserimento Gara non riuscito ");
               Configurazioni.eccezione.gestisci("2.3",null);           
               return false;        
            }           
            
            // The generated key is read right after the insert, before the link and trace
            // statements, because both record getIdGara().
            setIdGara(Configurazioni.getIstanza().connessione.id_inserito("edil_gare")); 
            
            //creazione di un rif tra gara e commessa
            if(this.getGara_come_registrazione().getId_commessa()!=0)
            {
                // A nonzero job id on the protocol means the tender belongs to a job: the
                // EdilCommessa is looked up by its wrapper id, and its own id goes into a new link
                // row written inside this transaction.
                EdilCommessa ec = new EdilCommessa();
                ec.seleziona("WHERE id_commessa_wrapper=" + this.getGara_come_registrazione().getId_commessa() + " ");
                //se la seleziona ha esito sarà sigleton per cui avrò ec.getId
                EdilCommesseGareRif rif = new EdilCommesseGareRif();
                rif.setId_gara(this.getIdGara());
                rif.setId_edil_commessa(ec.getIdEdil_commessa());
                rif.inserisci(false);
            }
             
            //tracciatura in tracciato
           String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"+
                   MyDesktopWindow.profilo.id + "','gare','" + getIdGara() +"',NOW(),'INS','"+
                   query_ins.replaceAll("'","''") + "')"; 
            // The trace records table name gare, the new tender id and the INSERT text with quotes
            // doubled so it fits in a SQL string literal: a note l'ora is already l''ora in the
            // query and becomes l''''ora in the trace.
            boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
            if(!r_trace)
            {
               MyTrace.log.severe("Inserimento Gara non riuscito per trace");
               Configurazioni.getIstanza().connessione.rollback();
               Configurazioni.eccezione.gestisci("2.3",null);           
               return false;           
            } 
           // Commit only when this method opened the transaction; otherwise the caller commits.
           if(da_solo) Configurazioni.getIstanza().connessione.commit();
           return true;
        }
        catch(Exception e)
        {
            // Any exception, including one from the protocol insert or the job lookup, triggers
            // rollback and the method returns false.
            MyTrace.log.severe("ECCEZIONE su FatturaAttiva.inserisci() ECCEZIONE:[" + e + "]");
            Configurazioni.getIstanza().connessione.rollback();
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            return false; 
        }
    }
     
    
   /**
    * As in inserisci, an exception rolls back the transaction and the method returns false.
    */
   public boolean modifica(boolean da_solo)
   {
      // The transaction is opened before the try block, so the catch's rollback covers every
      // statement below.
      if(da_solo) Configurazioni.getIstanza().connessione.start_transaction();
      try
      {
      //modifica protocollo
      boolean res_w = this.getGara_come_registrazione().modifica(false);
      if(!res_w)
      {
         MyTrace.log.severe("Modifica protocollo non riuscito");
         Configurazioni.eccezione.gestisci("2.2",null);
         Configurazioni.getIstanza().connessione.rollback();
         return false;
      }
      
      // Rewrites every stored column except id_protocollo_registro, which keeps pointing to the
      // same registration; quoting and null handling follow the same rules as inserisci.
      String query_mod = "UPDATE edil_gare  SET " +
         "  id_categoria_gara=" + f.zero_to_null(getId_categoria_gara()) +  ", " +
         " importo_base_asta= " + getImporto_base_asta() + "," +      
         " data_scadenza= '" + apici(getDataScadenza()) + "', " +                   
         " offerta_percentuale= " + getOffertaPercentuale() + "," +
         " offerta_cifra= " + getOffertaCifra() + "," +
         " in_ati= " + getAti_si_no() + "," +
         " id_anag_ati= " + f.zero_to_null(getId_anag_ati()) + "," + 
         " note_ati='" + getNote_ati().replaceAll("'","''") + "', " +        
         " versamento= " + getVersamento() + "," +
         " esito_presente= " + getEsito_si_no() + ", " +   
         " data_affidamento= " + (getData_affidamento()==null ? "NULL" : "'" + apici(getData_affidamento()) + "'") + ", " +
         " affidata= " + getAffidata_si_no() + " " +          
         " WHERE idedil_gare=" + getIdGara() + " ";

      boolean r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
      if(!r_mod)
      {
         MyTrace.log.severe("Modifica edil gara non riuscita");
         Configurazioni.eccezione.gestisci("3.2",null);
         Configurazioni.getIstanza().connessione.rollback();
         return false;
      }        
      //controllo se gara legata ad una commessa
       if(this.getGara_come_registrazione().getId_commessa()!=0)
       {
            // Keeps the link in line with the protocol's job: the tender's existing link, if any,
            // is repointed to the job found by wrapper id, otherwise a new link is inserted. A job
            // id of zero leaves any existing link untouched.
            boolean res = true;
            EdilCommessa ec = new EdilCommessa();
            ec.seleziona("WHERE id_commessa_wrapper=" + this.getGara_come_registrazione().getId_commessa() + " ");                    
            InsiemeEdilCommesseGareRif insieme = new InsiemeEdilCommesseGareRif();
            insieme.caricamento(" WHERE id_gara="+ this.getIdGara() + " ","");
            EdilCommesseGareRif rif = new EdilCommesseGareRif();
            if(!insieme.vettoreRif.isEmpty())
            {
                // Only the first row of vettoreRif is changed; the code relies on each tender
                // having a single link.
                rif = insieme.vettoreRif.get(0); //è unico
                //è stata modificata la commessa
                rif.setId_edil_commessa(ec.getIdEdil_commessa());
                res = rif.modifica(false);
            }  
            else //non esite un rif quindi lo inserisco
            {             
                rif.setId_gara(this.getIdGara());
                rif.setId_edil_commessa(ec.getIdEdil_commessa());
                res = rif.inserisci(false);
            } 
            // A failure in either branch calls rollback, which undoes the protocol and tender
            // updates made above in this transaction.
            if(!res)
            {
                MyTrace.log.severe("Modifica Edil Gara non riuscita per rif");
                Configurazioni.getIstanza().connessione.rollback();
                Configurazioni.eccezione.gestisci("3.3",null);
                return false;         
            }            
       }
       
      //tracciatura modifica registrazione
      String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"+
		MyDesktopWindow.profilo.id + "','edil_gare','" + getIdGara() +"',NOW(),'MOD','"+
		query_mod.replaceAll("'","''") + "')";	
      // Traced under table name edil_gare with action MOD and the tender id.
      boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
      if(!r_trace)
      {
         MyTrace.log.severe("Modifica Edil Gara non riuscita per trace");
         Configurazioni.getIstanza().connessione.rollback();
         Configurazioni.eccezione.gestisci("3.3",null);
         return false;  
      }
      if(da_solo) Configurazioni.getIstanza().connessione.commit();      
        return true; 
      }
      catch(Exception e)
      {
         MyTrace.log.severe("ECCEZIONE su Gara.modifica() ECCEZIONE:[" + e + "]");
         Configurazioni.getIstanza().connessione.rollback();
         Funzioni.inviaBugPerEmail(e);
         Funzioni.LogStackTrace(e);
         return false;
      }
    }
    
    public void seleziona_dettagli()
    { 
    }

    /**
     * Doubles single quotes for use inside a SQL string literal, so l'1 becomes l''1;
     * String.valueOf turns a null argument into the text null, so a null date is written as 'null'
     * rather than SQL NULL.
     */
    private String apici(String s)
    {
        return String.valueOf(s).replace("'", "''");
    }
                
    /**
     * Builds the eight display cells for this tender in the same way as
     * EdilCommesseGareRif.getColValue, which calls the same getters on its nested Gara; columns
     * outside 0 to 7 give an empty string.
     */
    Object getColValue(int col) 
    {
        try 
        {
            String retVal = "";
            switch (col) 
            {
                case 0:
                   //num protocollo/anno
                   try 
                   {
                      // Number, protocol category code, slash and year: number 12 with code G
                      // gives 12G/ followed by the year; any failure here, such as a missing
                      // category, leaves the cell empty.
                      retVal = this.gara_come_registrazione.getNum_prot() + this.gara_come_registrazione.getCategoria_protocollo().getCodifica() + "/" + this.gara_come_registrazione.getAnno();
                   }
                   catch (Exception x) 
                   {
                      retVal = "";
                   }
                   break;
                case 1:
                   //data_it protocollo
                   retVal = this.gara_come_registrazione.getData_it();
                   break;
                case 2:
                   //categoria
                   retVal = "" + this.getCategoria_gara();
                   break;
                case 3:
                   //affidata si no
                   retVal = "" + f.si_no(this.getAffidata_si_no());
                   break;
                // Both a Java null and the stored text null show as a slash; other values are
                // converted by getData_affidamento_it.
                case 4:
                   // data affidamebnto
                   if(this.getData_affidamento()==null || this.getData_affidamento().equals("null"))
                   {
                       retVal = "/";
                   }
                   else
                        retVal = this.getData_affidamento_it();
                   break;
                case 5:
                   //committente ragione sociale
                   retVal = this.gara_come_registrazione.getRagione_sociale();
                   break;
                case 6:
                   //regesto
                   retVal = this.gara_come_registrazione.getRegesto();
                   break;
                case 7:
                   //esito registrato si no
                   retVal = "" + f.si_no(this.getEsito_si_no());
                   break;
                default:
                    retVal = "";
            }
            return retVal;
        } 
        catch (Exception e) 
        {
            // Other exceptions, for instance a null protocol registration, are logged and
            // reported, and the cell shows empty.
            MyTrace.log.severe("ECCEZIONE su Gare.getColValue() ECCEZIONE:[" + e + "]");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            return "";
        }
    }
    
    

}
