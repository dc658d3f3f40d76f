/*
 * Represents one incoming maintenance-stock document, stored as a row of mtra_man_ddi, together
 * with its stock items and an optional ledger registration. inserisci and modifica write the
 * document row first, then each item and its article's last purchase cost, then the registration
 * link, then a sys_trace audit row. They do this inside one transaction, which the method opens
 * and commits itself only when its flag says no caller has done so. modifica_diff rewrites just
 * the invoice fields. The kind returned by getTipo_ddi (DDT, FP or NC) decides the sign of item
 * quantities and whether a registration is written. seleziona and seleziona_dettagli rebuild state
 * from the database, and getColValue and getColValueScelta format fields for table cells.
 */
package lorbelor.manutenzione_ddi;

import anagrafiche.clienti_fornitori.Anagrafica;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;
import tellebex.primanota.InsiemeRegistrazioni;
import tellebex.primanota.Registrazione;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;

import lorbelor.magazzino_manutenzione.InsiemeOggettiMagazzinoManutenzione;
import lorbelor.magazzino_manutenzione.OggettoMagazzinoManutenzione;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;

/*Classe oggetto di Documenti di Trasporto; costruita per il salvataggio dei movimenti di entrata del magazzino*/
public class DDIManutenzione
{
    private String n_doc;//riferimento del documento di trasporto
    private String data_doc;//data del documento di trasporto
    private String data_doc_it;
    private String descrizione;//descrizione del documento di trasporto
    private String data_fat;
    private String data_fat_it;
    private String n_fat;//numero della fattura con cui sarà conteggiato il documento di trasporto
    private String data_nc;
    private String data_nc_it;
    private String n_nc;//numero della nota di credito associata al documento
    private String ragione_sociale; //attributo utilizzato solo in visualizzazione griglia
    private String codice_fornitore; //attributo utilizzato solo in visualizzazione griglia
    
    
 
    /**
     * Primary key of the row. It stays 0 until inserisci stores the identity value read back after
     * the INSERT.
     */
    private int id;//id del doc nel db

    
    private int anno_doc;//anno riferimento
    
  
  
    private int id_afornitore; // fornitore
   
     
    private int anno_fat;//anno della fattura da associare al ddi
    /**
     * Id of the linked ledger registration. modifica and seleziona_dettagli treat 0 as no
     * registration linked.
     */
    private int id_registro;
    private int anno_nc;//anno della nota di credito associata al ddi
    /**
     * Must be non-null before modifica, which iterates it without a check. inserisci accepts null
     * or an empty set.
     */
    private InsiemeOggettiMagazzinoManutenzione insieme_om;  //oggetti associati
    private boolean sel;//attributo utilizzato solo in visualizzazione griglia per la scelta dei documenti
    private boolean canc;
    private Anagrafica afornitore;//oggetto relativo al soggetto di anagrafica che viene associato alla bolla
    private Registrazione r;//registro della fattura
    private Funzioni f=new Funzioni();
    /**
     * Date helper whose gira_data produces the display form of the stored dates for the *_it
     * getters and the table columns.
     */
    private FunzioniDate fda=new FunzioniDate();

    public int getAnno_doc() {
        return anno_doc;
    }

    public void setAnno_doc(int anno_doc) {
        this.anno_doc = anno_doc;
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

  

    public String getN_doc() {
        return n_doc;
    }

    public void setN_doc(String n_doc) {
        this.n_doc = n_doc;
    }
    
    
    //nota credito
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
        
        // Computed from data_nc with gira_data on every call.
        return fda.gira_data(data_nc);
    }

    public void setData_nc_it(String data_nc_it) {
        this.data_nc_it = data_nc_it;
    }

    public String getN_nc() {
        return n_nc;
    }

    public void setN_nc(String n_nc) {
        this.n_nc = n_nc;
    }
    
    //tipo
    public String getTipo_ddi(){
         // The checks run in order and a non-empty invoice number wins: n_fat "7" with n_nc "3"
         // gives "FP". Only when n_fat is "" does a non-empty n_nc give "NC", and anything else
         // gives "DDT". n_fat must not be null, because equals is called on it directly.
         if (!this.getN_fat().equals("")) { return  "FP"; }
         else if(this.getN_nc()!=null&&!this.getN_nc().equals("")) {return "NC";}
       else {return "DDT";}
    }
    
   
    public String getData_doc_it() {
        
        return fda.gira_data(data_doc);
    }

   

    public String getData_fat_it() {
        
        return fda.gira_data(data_fat);
    }
    

     public Anagrafica getAfornitore() {
        return afornitore;
    }

    public void setAfornitore(Anagrafica afornitore) {
        this.afornitore = afornitore;
    }

    public int getId_afornitore() {
        return id_afornitore;
    }

    public void setId_afornitore(int id_afornitore) {
        this.id_afornitore = id_afornitore;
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

    public InsiemeOggettiMagazzinoManutenzione getInsieme_om() {
        return insieme_om;
    }

    public void setInsieme_om(InsiemeOggettiMagazzinoManutenzione insieme_om) {
        this.insieme_om = insieme_om;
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

    //prepara un testo per l'inserimento tra apici in una query
    private static String testoSql(String s) {
        if (s == null) {
            return null;
        }
        // Doubles each backslash and each single quote, so l'anno becomes l''anno and a\b becomes
        // a\\b. This keeps the text inside one quoted literal, and the database does not read the
        // backslash as an escape.
        return s.replace("\\", "\\\\").replace("'", "''");
    }

    //prepara un valore tra apici per una query, oppure NULL se il testo manca
    private static String valoreSql(String s) {
        // null gives NULL without quotes, while x'y gives 'x''y'.
        return s == null ? "NULL" : "'" + testoSql(s) + "'";
    }
   
    
   
   
  
   
  
    //inserisce un oggetto nel db ed inserisce i relativi oggetti di magazzino
     public boolean inserisci(boolean da_fuori)
    {
        // da_fuori true means the caller has already opened the transaction and will commit it, so
        // this method neither starts nor commits. Any failure it detects still sends ROLLBACK. The
        // result is true only when the document insert, the trace insert and, for FP or NC with a
        // registration, the registration write and link update all succeed.
        if(!da_fuori){
        String q_start="START TRANSACTION;";
        Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
        }

         // A null numero_ddt, numero_fattura, data_ddt or descrizione is written as the text 'null';
         // a null data_fattura, numero_nc or data_nc is written as SQL NULL.
         String query_ins="INSERT INTO mtra_man_ddi(numero_ddt,numero_fattura,data_ddt,data_fattura,descrizione,id_anagrafica,anno_fattura,anno_ddt,numero_nc,data_nc,anno_nc) VALUES ('" +testoSql(getN_doc())+"',"+
                 "'"+testoSql(getN_fat())+"'," +
                 "'"+testoSql(getData_doc())+"',"+
                 valoreSql(getData_fat())+","+
                 "'"+testoSql(getDescrizione())+"',"+
                 ""+getId_afornitore()+","+
                 "'"+getAnno_fat()+"',"+
                 "'"+getAnno_doc()+"',"+
                 valoreSql(getN_nc())+","+
                 valoreSql(getData_nc())+","+
                 "'"+getAnno_nc()+"'"+")";


           boolean r_ins=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
           if(!r_ins){
               MyTrace.log.severe("Inserimento DDI non riuscito");
               Configurazioni.eccezione.gestisci("2.2",null);
               String q_rollback="ROLLBACK";
               Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_rollback);
               return false;
           }
           
        
         // @@identity gives the last identity value generated on the connection, so this must
         // follow the INSERT on the same connection. The loop keeps the value of the last row, and
         // id_inserito stays 0 if no row comes back or reading fails.
         String strSQL="SELECT @@identity FROM mtra_man_ddi";
         ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(strSQL);
         
         int id_inserito=0;
        try
        {
            while(res.next())
            {
                 id_inserito=res.getInt("@@identity");
            }
        }
        catch(Exception e){
           Funzioni.inviaBugPerEmail(e);
           Funzioni.LogStackTrace(e);
            e.printStackTrace();
        }
         Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
       
        // The id is set before the items are written, because each item takes it as id_ddi and the
        // registration update and the trace row both read getId().
        setId(id_inserito);
        
         //inserimento articoli associati
         if(getInsieme_om()!=null&&!getInsieme_om().vettoreOM.isEmpty()){
             Iterator i=getInsieme_om().vettoreOM.iterator();
             while(i.hasNext()){
                 OggettoMagazzinoManutenzione om=(OggettoMagazzinoManutenzione)i.next();
                 om.setId_ddi(id_inserito);
                 // Credit-note quantities are negated in place before saving, so a quantity of 5
                 // is stored as -5. The in-memory item keeps the negated value.
                 if(this.getTipo_ddi().equals("NC")){
                     om.setQuantita(om.getQuantita().negate());
                 }
                 
                 // Each item is written with true, the value this class uses to mean a transaction
                 // is already open. Its article's last purchase cost is then set to the item's
                 // purchase price.
                 om.inserisci(true);
                 om.getA().setUltimo_costo_acquisto(om.getPrezzo_acquisto());
                 om.getA().modifica(true);
             }
         }
       
             boolean res_registro=true;
             boolean ry=true;
             //registro
             if(this.getTipo_ddi().equals("FP")&&this.getR()!=null||(this.getTipo_ddi().equals("NC")&&this.getR()!=null)){
             // The registration is inserted before the UPDATE, which copies getR().getIdregistro()
             // into this row's id_registro.
             res_registro=getR().inserisciRegistrazione(false);
               //update registro
                String query="UPDATE mtra_man_ddi SET id_registro=" +
                       ""+getR().getIdregistro()+" WHERE id="+getId()+"";
              ry=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query);
             }
         
        
         //trace
         String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"+
                 MyDesktopWindow.profilo.id+"','mtra_man_ddi','"+getId()+"',NOW(),'INS','"+
                 query_ins.replaceAll("'","''")+"')";
         // Writes an audit row with the operator, the table, this id, action INS and the full
         // INSERT text. Single quotes in that text are doubled so it fits inside one quoted
         // literal.
         boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
         
         // A failure of the trace, the registration insert or the id_registro update sends
         // ROLLBACK and returns false.
         if(!r_trace||!res_registro||!ry)
         {
             MyTrace.log.severe("Inserimento DDI non riuscito per trace");
             Configurazioni.eccezione.gestisci("2.3",null);
             String q_roll="ROLLBACK";
             Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_roll);
             return false;
         }
         else{
             // When the caller owns the transaction, true is returned without COMMIT and the rows
             // stay uncommitted until the caller commits.
             if(!da_fuori){
            //commit
            String q_commit="COMMIT";
             boolean r_commit=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
              if(!r_commit){
                    MyTrace.log.severe("Inserimento DDI non riuscito per commit");
                    Configurazioni.eccezione.gestisci("2.4",null);
                    return false;
                }
                else{
                    return true;
                }
             }
             else{
                 return true;
             }
         }
          
      }
     
  
     //modifica un oggetto del db tenendo conto degli articoli associati
    public boolean modifica(boolean da_fuori)
    {
   
         // Follows the same transaction contract as inserisci. The UPDATE rewrites every document
         // field except anno_nc and id_registro. Unlike the INSERT it quotes every value, so a
         // null text field is written as 'null' rather than SQL NULL.
         if(!da_fuori){
        String q_start="START TRANSACTION;";
        Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
         }
         
         
        String query_mod="UPDATE mtra_man_ddi SET "+
                "numero_ddt='"+testoSql(getN_doc())+"',"+
                " numero_fattura='"+testoSql(getN_fat())+"', "+
                " data_ddt='"+testoSql(getData_doc())+"', "+
                " numero_nc='"+testoSql(getN_nc())+"', "+
                " data_nc='"+testoSql(getData_nc())+"', "+
                " data_fattura='"+testoSql(getData_fat())+"', "+
                " anno_fattura='"+getAnno_fat()+"',  "+
                " anno_ddt='"+getAnno_doc()+"',  "+
                " id_anagrafica='"+getId_afornitore()+"', "+
                " descrizione='"+testoSql(getDescrizione())+"' "+
                " WHERE id='"+getId()+"'";

          boolean r_mod=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
          if(!r_mod){
              MyTrace.log.severe("DDI_Modifica non riuscita");
              Configurazioni.eccezione.gestisci("3.2",null);
              String q_rollback="ROLLBACK";
              Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_rollback);
              return false;
          }
       
        
           // An item with id 0 has never been saved and is inserted; any other item is updated.
           // Both paths then copy the item's purchase price into its article's last purchase cost.
           Iterator i=getInsieme_om().vettoreOM.iterator();
             while(i.hasNext()){
                 OggettoMagazzinoManutenzione om=(OggettoMagazzinoManutenzione)i.next();
                 // Mirrors the negation that seleziona_dettagli applies on load, so a credit-note
                 // quantity shown as 5 is stored as -5.
                 if(this.getTipo_ddi().equals("NC")){
                     om.setQuantita(om.getQuantita().negate());
                 }
                 if(om.getId()==0){
                     om.inserisci(true);
                     //aggiorno l'ultimo costo di acquisto
                 om.getA().setUltimo_costo_acquisto(om.getPrezzo_acquisto());
                 om.getA().modifica(true);
                 }
                 else{
                     om.modifica(true);
                     //aggiorno l'ultimo costo di acquisto
                 om.getA().setUltimo_costo_acquisto(om.getPrezzo_acquisto());
                 om.getA().modifica(true);
                 }
             }
         
              boolean res_registro=true;
             boolean ry=true;
             //registro
             if(this.getTipo_ddi().equals("FP")&&this.getR()!=null||(this.getTipo_ddi().equals("NC")&&this.getR()!=null)){
             // id_registro 0 means no registration is linked yet, so a new one is inserted and
             // linked as in inserisci. Otherwise the existing registration is updated in place and
             // the link stays as it is.
             if(getId_registro()==0)
             {
                  res_registro=getR().inserisciRegistrazione(false);
                  //update registro
                String query="UPDATE mtra_man_ddi SET id_registro=" +
                       ""+getR().getIdregistro()+" WHERE id="+getId()+"";
              ry=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query);
             }
             else{
                 res_registro=getR().modificaRegistrazione(false);
             }
             }

      
      //trace
         String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"+
                 MyDesktopWindow.profilo.id+"','mtra_man_ddi','"+getId()+"',NOW(),'MOD','"+
                 query_mod.replaceAll("'", "''")+"')";
         // The audit row uses action MOD and the full UPDATE text, with quotes doubled as in
         // inserisci.
         boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
         
         // A failure of the trace, the ledger entry or the id_registro update rolls back.
         if(!r_trace||!res_registro||!ry)
         {
             MyTrace.log.severe("DDI_Modifica non riuscita per trace");
             Configurazioni.eccezione.gestisci("3.3",null);
             String q_roll="ROLLBACK";
             Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_roll);
             return false;
         }
         else{
              // As in inserisci, a transaction owned by the caller is left uncommitted.
              if(!da_fuori){
            //commit
            String q_commit="COMMIT";
             boolean r_commit=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
              if(!r_commit){
                    MyTrace.log.severe("DDI_Modifica non riuscito per commit");
                     Configurazioni.eccezione.gestisci("3.4",null);
                    return false;
                }
              else{
                  return true;
              }
              }
              else{
                  return true;
              }
         }
      }
    
     /**
      * Rewrites only the invoice number, invoice date, invoice year and id_registro of this row,
      * then adds a MOD audit row. The flag works the other way round from the other methods. With
      * da_solo true this method starts and commits the transaction, and rolls it back if the
      * UPDATE fails. With false it only writes and returns false on failure.
      */
     public boolean modifica_diff(boolean da_solo)
    {
         if(da_solo){
        String q_start="START TRANSACTION;";
        Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
         }
        String query_mod="UPDATE mtra_man_ddi SET "+
               
                " numero_fattura='"+testoSql(getN_fat())+"', "+
                " data_fattura='"+testoSql(getData_fat())+"', "+
                " anno_fattura='"+getAnno_fat()+"',  "+
               
                " id_registro='"+getId_registro()+"' "+
                " WHERE id='"+getId()+"'";

          boolean r_mod=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
          if(!r_mod){
              MyTrace.log.severe("DDI_Modifica non riuscita");
              Configurazioni.eccezione.gestisci("3.2",null);
              if(da_solo){
              String q_roll="ROLLBACK";
              Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_roll);
              }
              return false;
          }
       
      

      
      //trace
         String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"+
                 MyDesktopWindow.profilo.id+"','mtra_man_ddi','"+getId()+"',NOW(),'MOD','"+
                 query_mod.replaceAll("'", "''")+"')";
         boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
         
         if(!r_trace)
         {
             MyTrace.log.severe("DDI_Modifica non riuscita per trace");
              Configurazioni.eccezione.gestisci("3.3",null);
             return false;
         }
         else{
          if(da_solo){
            //commit
            String q_commit="COMMIT";
             boolean r_commit=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
              if(!r_commit){
                    MyTrace.log.severe("DDI_Modifica non riuscito per commit");
                     Configurazioni.eccezione.gestisci("3.4",null);
                    return false;
                }
                else{
                    return true;
                }
             }
             else{
                 return true;
             }
         }
      
    }
      
    /**
     * Uses the current id and id_registro, so these must be filled first, for example by setters.
     * n_fat must be set too, because getTipo_ddi is consulted.
     */
    public void seleziona_dettagli()
    {
        //metodo per la ricostruzione dell'oggetto, con annessi gli articoli, relativo alla bolla
        setInsieme_om(new InsiemeOggettiMagazzinoManutenzione());
       
        InsiemeOggettiMagazzinoManutenzione i_om=new InsiemeOggettiMagazzinoManutenzione();
        // Only items of this document not tied to an id_ddu are loaded, and both null and 0 count
        // as no link.
        String w=" WHERE id_ddi='"+getId()+"' and (id_ddu is null || id_ddu=0) ";
         i_om.caricamento(w, "");
        
         setInsieme_om(i_om);
          // Credit-note quantities are stored negative, so they are negated back here; modifica
          // negates them again on save.
          if(this.getTipo_ddi().equals("NC")){
              Iterator i=getInsieme_om().vettoreOM.iterator();
             while(i.hasNext()){
                 OggettoMagazzinoManutenzione om=(OggettoMagazzinoManutenzione)i.next();
                 om.setQuantita(om.getQuantita().negate());
                 
             }
          }
         // With a linked registration the supplier comes from that registration's anagrafica.
         // elementAt(0) needs the query to find the registration, otherwise it throws. Without a
         // registration the supplier is loaded directly by id_afornitore.
         if(getId_registro()!=0){
         //registrazione associata al documento
         String q=" WHERE idRegistro="+this.getId_registro();
         InsiemeRegistrazioni ir=new InsiemeRegistrazioni();
         ir.caricamento_veloce(q, "");
         Registrazione r=new Registrazione();
         r=(Registrazione)ir.vettoreRegistrazioni.elementAt(0);
         setR(r);
         getR().selezionaDati();
         
         setAfornitore(getR().getAnagrafica());
         }
         else{
             Anagrafica f=new Anagrafica();
         f.seleziona_da_id(this.getId_afornitore());
        f.seleziona_dettagli();
       setAfornitore(f);
         }
       
    }
    
   
   
    
    /**
     * Fills only anno_doc and n_doc from the row with the given id. Every other field keeps its
     * value, nothing changes if no row matches, and an SQLException is only logged.
     */
    public void seleziona(int id)
    {
         String query_seleziona_DDI="SELECT * FROM mtra_man_ddi where id="+id;
        ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona_DDI);
        try 
        {
            while(res.next())
            {
                this.setAnno_doc(res.getInt("anno_ddt"));
                this.setN_doc(res.getString("numero_ddt"));
               
               
            }
        } 
        catch (SQLException ex) 
        {
            MyTrace.log.severe(ex.toString());
         
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
    }
  
    /**
     * Indices 0 to 6 match the seven headers in DDIManutenzioneFixedModel.getColumnName, and any
     * other index gives an empty string.
     */
    Object getColValue(int col)
    {
        //metodo di utilità per prelevare in modo corretto i dati da visualizzare
         String retVal="";
        
        switch(col)
        {
              case 0:
            //numero documento/anno
                if(this.getN_doc().equals(""))
                {
                    retVal="";
                }
                else
                {
                    retVal=this.getN_doc()+"/"+getAnno_doc();
                }
            break;
            case 1:
               // The invoice number comes first and the credit-note number is the fallback: n_fat
               // "" with n_nc "3" and anno_nc 7 gives "3/7".
               if(getN_fat().equals(""))
                {
                    if(getN_nc()==null||getN_nc().equals("")){
                     retVal="";
                    }
                    else{
                    retVal=this.getN_nc()+"/"+getAnno_nc();
                    }
                }
                else
                {
                    retVal=this.getN_fat()+"/"+getAnno_fat();
                   
                }
            break;
            case 2:
            //data documento
                retVal=fda.gira_data(this.getData_doc());
            break;
            case 3:
                // The date 0000-00-00 counts as absent, the same as null. The invoice date takes
                // precedence over the credit-note date, and with neither date the cell is empty.
                if(this.getData_fat()==null||this.getData_fat().equals("0000-00-00"))
            {
             if(this.getData_nc()==null||this.getData_nc().equals("0000-00-00"))
            {   
             retVal="";
            }
            else{
                retVal=this.getData_nc_it();
            }
            }
            else{
                retVal=this.getData_fat_it();
            }
            break;
            case 4:

            // The supplier code gets an F prefix, so code 15 is shown as F15.
            retVal="F"+this.getCodice_fornitore();
            break;
            case 5:
            retVal=this.getRagione_sociale();
            break;
            case 6:
            //descrizione
            retVal=this.getDescrizione();
            break;
           
            default:
                retVal="";
        }
        return retVal;
        
    }
    
    
     /**
      * Builds cell values for a document-picking table. Column 0 is the sel flag as a Boolean,
      * which Swing's default table renderer draws as a checkbox. Columns 1 to 4 repeat the number,
      * date, business name and description shown by getColValue.
      */
     Object getColValueScelta(int col)
    {
         String retVal="";
        switch(col)
        {
              case 0:
              if(this.isSel())
                {
                    return Boolean.TRUE;
                }
                else
                {
                    return Boolean.FALSE;
                }
              case 1:
            //numero documento/anno
                if(this.getN_doc().equals(""))
                {
                    retVal="";
                }
                else
                {
                    retVal=this.getN_doc()+"/"+getAnno_doc();
                }
            break;
            
            case 2:
            //data documento
                 retVal=fda.gira_data(this.getData_doc());
            break;
            case 3:
            retVal=this.getRagione_sociale();
            break;
            case 4:
            //descrizione
            retVal=this.getDescrizione();
            break;
           
            default:
                retVal="";
        }
        return retVal;
        
    }
    
}
