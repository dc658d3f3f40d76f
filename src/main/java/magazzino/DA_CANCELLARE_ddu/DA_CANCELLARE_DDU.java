/*
 * Holds the header of a stock-outgoing document (plain DDT, credit note "NC", or accompanying
 * invoice "FA") and writes it to the database together with its stock rows and linked accounting
 * record. inserisciDDU and modificaDDU first save the linked NC registration or FA, then the
 * mmag_ddu header, then each stock row with negated quantity, and log the SQL into sys_trace. All
 * writes share the connection from Configurazioni; with da_solo true a method opens and commits
 * its own transaction, while any failure calls rollback either way. seleziona_dettagli reloads the
 * rows and linked record, and the getColValue* methods feed the table models.
 */
package magazzino.DA_CANCELLARE_ddu;

import anagrafiche.clienti_fornitori.Anagrafica;

import tellebex.DA_CANCELLARE_fatturazione.DA_CANCELLARE_FatturaAttiva;
import tellebex.DA_CANCELLARE_fatturazione.DA_CANCELLARE_InsiemeFA;
import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;
import tellebex.primanota.Registrazione;

import java.util.Iterator;
import java.util.Vector;

import magazzino.magazzino.DA_CANCELLARE_InsiemeOggettiMagazzino;
import magazzino.magazzino.DA_CANCELLARE_OggettoMagazzino;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;
import utils.Performance;

public class  DA_CANCELLARE_DDU {
    private String n_doc;
    private String data_doc;
    private String descrizione;
    private String destinazione;
    private String ragione_sociale;


    private String codice_cf;
    /**
     * Compared with equals against "NC" and "FA"; any other value is handled as a plain DDT, which
     * is the case seleziona_dettagli falls back to.
     */
    private String tipo_ddu="DDT"; //(DDT,NC,FA) di default DDT
    private int id;
    private int anno_doc;
    private int id_anagrafica;
    /**
     * Zero means no linked registration and is written to SQL as NULL through zero_to_null; it is
     * filled from the NC registration or from the invoice's registration.
     */
    private int id_registro;
    /**
     * Stock rows of this document; in memory their quantities are positive, since
     * seleziona_dettagli negates the stored negative values and the save methods negate them back
     * before writing.
     */
    private DA_CANCELLARE_InsiemeOggettiMagazzino insieme_om_da_togliere;
    /**
     * Stock rows to delete from the warehouse when the document is modified; modificaDDU calls
     * svuotaOMag only when this is non-null and non-empty.
     */
    private Vector v_el;

    /**
     * Checkbox state shown and edited in column 0 of DA_CANCELLARE_DDUSceltaTableModel.
     */
    private boolean sel;
    private boolean canc;


    private Anagrafica anagrafica;
    private DA_CANCELLARE_FatturaAttiva fa;
    private Registrazione registrazioneNC;
    private Funzioni f= new Funzioni();
    private FunzioniDate fda = new FunzioniDate();

    // <editor-fold defaultstate="collapsed" desc=" getter e setter ">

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

    public String getTipo_ddu() {
        return tipo_ddu;
    }

    public void setTipo_ddu(String tipo_ddu) {
        this.tipo_ddu = tipo_ddu;
    }

    public String getCodice_cf() {
        return codice_cf;
    }

    public void setCodice_cf(String codice_cf) {
        this.codice_cf = codice_cf;
    }

    public String getData_doc_it(){
        //restituisce data documento in italiano, da normale che è
        return fda.gira_data(data_doc);
    }

    public Anagrafica getAnagrafica() {
        return anagrafica;
    }

    public void setAnagrafica(Anagrafica anagrafica) {
        this.anagrafica = anagrafica;
    }

    public int getId_anagrafica() {
        return id_anagrafica;
    }

    public void setId_anagrafica(int id_anagrafica) {
        this.id_anagrafica = id_anagrafica;
    }

    public String getRagione_sociale() {
        return ragione_sociale;
    }

    public void setRagione_sociale(String ragione_sociale) {
        this.ragione_sociale = ragione_sociale;
    }

    public DA_CANCELLARE_InsiemeOggettiMagazzino getInsieme_om_da_togliere() {
        return insieme_om_da_togliere;
    }

    public void setInsieme_om_da_togliere(DA_CANCELLARE_InsiemeOggettiMagazzino insieme_om_da_togliere) {
        this.insieme_om_da_togliere = insieme_om_da_togliere;
    }

    public int getId_registro() {
        return id_registro;
    }

    public void setId_registro(int id_registro) {
        this.id_registro = id_registro;
    }



    public Registrazione getRegistrazioneNC() {
        return registrazioneNC;
    }

    public void setRegistrazioneNC(Registrazione registrazioneNC) {
        this.registrazioneNC = registrazioneNC;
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

    public DA_CANCELLARE_FatturaAttiva getFa() {
        return fa;
    }

    public void setFa(DA_CANCELLARE_FatturaAttiva fa) {
        this.fa = fa;
    }

    public String getDestinazione() {
        return destinazione;
    }

    public void setDestinazione(String destinazione) {
        this.destinazione = destinazione;
    }

    public Vector getV_el() {
        return v_el;
    }

    public void setV_el(Vector v_el) {
        this.v_el = v_el;
    }

     // </editor-fold>

    public DA_CANCELLARE_DDU() {
    }

     //<editor-fold defaultstate="collapsed" desc=" Funzioni che gestiscono il database">
    public boolean inserisciDDU(boolean da_solo){
        //oltre all'inserimento del record con gli om sono coinvolti registrazione(NC) e fattura attiva(FA)
        //inserisco riga valori sopra
        //poi prendo l'id e inserisco dentro magazzino le righe dentro QUESTO INSIME con l'id_ddu

        new Performance("INSERISCI DDU");

        // Only the outermost caller opens the transaction, yet the failure branches below call
        // rollback even when da_solo is false, so a failure here also discards the caller's
        // earlier work.
        if(da_solo)
            Configurazioni.getIstanza().connessione.start_transaction();

        boolean resReg=true;

        // The credit-note registration is inserted before the header so that its generated id can
        // be stored in id_registro of the mmag_ddu row.
        if(this.getTipo_ddu().equals("NC")&&(this.getRegistrazioneNC()!=null)){
            //l'utente ha inserito effettivamente una nota di credito al posto di DDT
            resReg=this.getRegistrazioneNC().inserisciRegistrazione(false); //inserisco in PN per tenere traccia

            this.setId_registro(this.getRegistrazioneNC().getIdregistro());
        }

        if(!resReg){
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("Inserimento DDU non riuscito per Registrazione(NOTE DI CREDITO)");
            Configurazioni.eccezione.gestisci("2.2",null);
            return  false;
        }

        boolean res_fa=true;
        // The invoice is saved the same way, and id_registro is taken from the registration that
        // represents the invoice, not from the invoice id.
        if(this.getTipo_ddu().equals("FA")&&(this.getFa()!=null)){
            //l'utente ha inserito effettivamente una fattura al posto di DDT
            res_fa=this.getFa().inserisciFA(false);
            this.setId_registro(this.getFa().getFa_come_registrazione().getIdregistro());
        }

        if(!res_fa){
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("Inserimento DDU non riuscito per FA");
            Configurazioni.eccezione.gestisci("2.2",null);
            return  false;
        }

        // Text values have single quotes doubled; descrizione and destinazione call replaceAll
        // directly, so both must be non-null. An id_registro of 0 is written as NULL.
        String query_ins="INSERT INTO mmag_ddu(numero_ddt,data_ddt,anno_ddt,descrizione,destinazione" +
                ",id_anagrafica,tipo_ddu,id_registro" +
                ") VALUES ('"+testoSql(getN_doc())+"',"+"'"+testoSql(getData_doc())+"',"+""+
                getAnno_doc()+","+"'"+getDescrizione().replaceAll("'","''")+"',"+"'"+getDestinazione().replaceAll("'","''")+"',"+""+
                getId_anagrafica()+","+"'"+testoSql(getTipo_ddu())+"',"+""
                + f.zero_to_null(getId_registro()) +")";

        boolean r_ins=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);

        if(!r_ins){
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("Inserimento DDU non riuscito");
            Configurazioni.eccezione.gestisci("2.2",null);
            return  false;
        }

        // The generated id is read back right after the insert, because every stock row written
        // below needs it as id_ddu.
        this.setId(Configurazioni.getIstanza().connessione.id_inserito("mmag_ddu"));

        boolean ris_om=true;
            //per ogni riga di dettaglio ossia enclosure setto id_ddu

            if((getInsieme_om_da_togliere()!=null)&&(!getInsieme_om_da_togliere().vettoreOM.isEmpty()) ){
                //insieme con righe dettaglio dell'ddu
                //faccio in modo he ogni enclosure diventa un om
                DA_CANCELLARE_InsiemeOggettiMagazzino insieme_om=this.getInsieme_om_da_togliere().fifo();

                Iterator i= insieme_om.vettoreOM.iterator();

                while(i.hasNext()){
                    DA_CANCELLARE_OggettoMagazzino om=(DA_CANCELLARE_OggettoMagazzino)i.next();
                    om.setId_ddu(this.getId());
                    // The stored quantity is the opposite of the entered one because the document
                    // takes goods out: an entered 5 is written as -5.
                    om.setQuantita(om.getQuantita().negate()); //inserisco quantità al contrario perchè il ddu diminuisce il magazzino

                    //se l'id_articolo è 0 allora saltiamo poichè vuol dire che l'airticolo nella
                    //descrizione della riga è presente almeno 2 volte e dunque deve essere aggiustato
                    if(om.getId_articolo()!=0)
                      ris_om&=om.inserisciOggettoInMagazzino(false);
                }
            }

            // The &= above keeps trying every row after one fails; this single check then rolls
            // back all of them together.
            if(!ris_om){
                Configurazioni.getIstanza().connessione.rollback();
                MyTrace.log.severe("Inserimento DDU non riuscito per om");

                Configurazioni.eccezione.gestisci("2.2",null);
                return  false;
            }



       // The trace row stores the insert SQL with its quotes doubled once more so it fits inside a
       // string literal, together with the operator id from the current profile.
       String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) " +
                "VALUES('"+MyDesktopWindow.profilo.id+"','mmag_ddu'," +
                "'"+this.getId()+"',NOW(),'INS','"+query_ins.replaceAll("'","''")+"')";

        boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);

        if(!r_trace){
            MyTrace.log.severe("Inserimento DDU non riuscito per trace");
            Configurazioni.eccezione.gestisci("2.3",null);
            Configurazioni.getIstanza().connessione.rollback();
            return  false;
        }



        if(da_solo)
         Configurazioni.getIstanza().connessione.commit();


        return true;
    }
    /**
     * Saves changes to an existing document: it inserts or updates the linked FA or NC, rewrites
     * the header through modificaDiff, inserts or updates each stock row, then deletes the rows
     * listed in v_el.
     */
    public boolean modificaDDU(boolean da_solo){

         if(da_solo)
            Configurazioni.getIstanza().connessione.start_transaction();

         boolean res_fa=true;
         // An invoice whose idfatture_attive is 0 has never been saved, so it is inserted;
         // otherwise the existing one is updated.
         if(this.getTipo_ddu().equals("FA")&&(this.getFa()!=null)){
            //l'utente ha inserito effettivamente una fattura al posto di DDU
            if(this.getFa().getIdfatture_attive()==0){
                //fattura nuova, da inserire
                res_fa=this.getFa().inserisciFA(false);


            }else{
               //fattura già presente, da modificare
               res_fa=this.getFa().modificaFA(false);
            }

            this.setId_registro(this.getFa().getFa_come_registrazione().getIdregistro());


        }

        // res_fa is reused for the credit note, so the single check below covers whichever linked
        // record was saved; an idregistro of 0 again means a new registration.
        if(this.getTipo_ddu().equals("NC")&&(this.getRegistrazioneNC()!=null)){
            if(this.getRegistrazioneNC().getIdregistro()==0){
                   //l'utente ha inserito effettivamente una nota di credito al posto di DDU
                 res_fa=this.getRegistrazioneNC().inserisciRegistrazione(false);
            }else{
                 res_fa=this.getRegistrazioneNC().modificaRegistrazione(false);
            }
             this.setId_registro(this.getRegistrazioneNC().getIdregistro());
        }


         if(!res_fa){
                Configurazioni.getIstanza().connessione.rollback();
                MyTrace.log.severe("DDU_Modifica non riuscita");

                Configurazioni.eccezione.gestisci("3.2",null);
                return  false;
         }


          // modificaDiff rolls back on failure, and this method then stops and reports false.
          if(!modificaDiff(false))
              return false;


          boolean ris_om=true;

          // Unlike inserisciDDU, there is no null check here: insieme_om_da_togliere must be set
          // before calling this method.
          DA_CANCELLARE_InsiemeOggettiMagazzino insieme_om=this.getInsieme_om_da_togliere().fifo();

          Iterator i=insieme_om.vettoreOM.iterator();

          while(i.hasNext()){
            DA_CANCELLARE_OggettoMagazzino om=(DA_CANCELLARE_OggettoMagazzino)i.next();

            om.setId_ddu(this.getId());
            // Reverses the sign applied by seleziona_dettagli: a row stored as -5 was shown as 5
            // and is written back as -5.
            om.setQuantita(om.getQuantita().negate());
            //se l'id_articolo non è stato trovato allora non lo inserisco
            //questo perchè la descrizione dell'articolo è ambigua
            if(om.getId()==0){
               //INSERISCO SE NON ESISTE ID
                if(om.getId_articolo()!=0)
                   ris_om&=om.inserisciOggettoInMagazzino(false);
            }else{
                //modifico quello già inseito
                if(om.getId_articolo()!=0)
                  ris_om&=om.modificaOggettoInMagazzino(false);
            }
            
            
          }



          if(!ris_om){
                Configurazioni.getIstanza().connessione.rollback();
                MyTrace.log.severe("DDU_Modifica non riuscita per om");
                Configurazioni.eccezione.gestisci("3.2",null);
                return  false;
          }

          boolean ris=true;
          //pulisco OM
           if(this.getV_el()!=null&&(!this.getV_el().isEmpty()))
               ris=svuotaOMag(false);

           if(!ris){
                Configurazioni.getIstanza().connessione.rollback();
                MyTrace.log.severe("DDU_Modifica non riuscita per svuota om");
                Configurazioni.eccezione.gestisci("3.2",null);
                return  false;
          }


          if(da_solo)
              Configurazioni.getIstanza().connessione.commit();
          
          return true;
    }


    /**
     * Deletes every stock row in v_el; v_el must not be null. Every deletion's result is
     * checked.
     */
    public boolean svuotaOMag(boolean da_solo){
        //elimina dal magazzino tutti gli oggetti presenti in v_el
     
        if(da_solo)
            Configurazioni.getIstanza().connessione.start_transaction();

        // Each row's delete is attempted even after an earlier one fails, and one rollback
        // follows.
        boolean ris_om=true;
         Iterator i=this.getV_el().iterator();
         
         while (i.hasNext()) {
            DA_CANCELLARE_OggettoMagazzino om=(DA_CANCELLARE_OggettoMagazzino)i.next();
            ris_om&=om.eliminaOggettoInMagazzino(false);


         }

        if(!ris_om){
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("DDU_Modifica non riuscita per OM");
            Configurazioni.eccezione.gestisci("3.3",null);
            return  false;

        }

        if(da_solo)
           Configurazioni.getIstanza().connessione.commit();

        //SVUOTA ANCHE INSIME OM
        this.setInsieme_om_da_togliere(new DA_CANCELLARE_InsiemeOggettiMagazzino());


        return true;
    }


    /**
     * Loads the stock rows whose id_ddu equals this id and flips their sign to positive for
     * editing, then reloads the linked invoice, credit-note registration or customer and sets
     * anagrafica from it.
     */
    public void seleziona_dettagli() {
        //setto gli oggetti magazzino da dove tolgo le quantità
        String w=" WHERE mmag_magazzino.id_ddu="+this.getId();

        this.setInsieme_om_da_togliere(new DA_CANCELLARE_InsiemeOggettiMagazzino());
        this.getInsieme_om_da_togliere().caricamento(w,"");

        //aggiusto quantità in negativo
        Iterator i=this.getInsieme_om_da_togliere().vettoreOM.iterator();

        while(i.hasNext()){
            DA_CANCELLARE_OggettoMagazzino om=(DA_CANCELLARE_OggettoMagazzino)i.next();
            om.setQuantita(om.getQuantita().negate());
        }

        // For "FA" the invoice must already be set with numero, codifica and anno; it is replaced
        // by a fresh load using those three keys, and elementAt(0) throws if no invoice matches.
        if(this.getTipo_ddu().equals("FA")){
            //se è una fattura accompagnatoria la ricarico per numero, codifica e anno
                int numero=this.getFa().getNumero();
                String codifica=this.getFa().getCodifica();
                int anno=this.getFa().getAnno();
                this.setFa(new DA_CANCELLARE_FatturaAttiva());
                String where=" WHERE fatture_attive.numero= "+numero+" " +
                    " AND fatture_attive.codifica='"+testoSql(codifica)+"' "+
                    " AND fatture_attive.anno="+anno;
                DA_CANCELLARE_InsiemeFA i_fa=new DA_CANCELLARE_InsiemeFA();
                i_fa.caricamento(where,"");
                this.setFa((DA_CANCELLARE_FatturaAttiva)i_fa.vettoreFA.elementAt(0));
                this.getFa().seleziona_dettagli();
                this.setAnagrafica(this.getFa().getC());
        }else  if(this.getTipo_ddu().equals("NC")){
                //allora la nota di credito è un registrazione con id_ddu
                this.setRegistrazioneNC(new Registrazione());
                // The credit note is loaded from id_registro, so that field must already be set.
                this.getRegistrazioneNC().seleziona(this.getId_registro());
                this.getRegistrazioneNC().selezionaDati();
                this.setAnagrafica(this.getRegistrazioneNC().getAnagrafica());
         }else{
                // For any other type the customer is loaded directly from id_anagrafica.
                Anagrafica cliente=new Anagrafica();
                cliente.seleziona_da_id(this.getId_anagrafica());
                cliente.seleziona_dettagli();
                this.setAnagrafica(cliente);
        }




    }

     /**
      * Rewrites only the mmag_ddu header row identified by id and logs the update in sys_trace
      * with action 'MOD'; modificaDDU calls it with false inside its own transaction.
      */
     public boolean modificaDiff(boolean da_solo) {

          //aggiorna solo la testata del DDU e traccia la modifica
         if(da_solo)
        Configurazioni.getIstanza().connessione.start_transaction();


        // Each text field has its quotes doubled, descrizione and destinazione must be non-null,
        // and id_registro 0 becomes NULL as in the insert.
        String query_mod="UPDATE mmag_ddu SET numero_ddt='"+testoSql(getN_doc())+"'," +
                " data_ddt='"+testoSql(getData_doc())+"', " +
                " anno_ddt='"+getAnno_doc()+"',  " +
                " tipo_ddu='"+testoSql(getTipo_ddu())+"',  " +
                " id_anagrafica="+getId_anagrafica()+", " +
                " id_registro="+ f.zero_to_null(getId_registro())+", " +
                " destinazione='"+getDestinazione().replaceAll("'","''")+"', " +
                " descrizione='"+getDescrizione().replaceAll("'","''")+"' " +
                              " WHERE id='"+this.getId()+"'";

        boolean r_mod=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);

        if(!r_mod){
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("DDU_Modifica da diss non riuscita");

            Configurazioni.eccezione.gestisci("3.2",null);
            return  false;

        }


       String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) " +
                "VALUES('"+MyDesktopWindow.profilo.id+"','mmag_ddu'," +
                "'"+this.getId()+"',NOW(),'MOD','"+query_mod.replaceAll("'","''")+"')";


       boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);

       if(!r_trace){
           MyTrace.log.severe("DDU_Modifica non riuscita per trace");
           Configurazioni.getIstanza().connessione.rollback();
            Configurazioni.eccezione.gestisci("3.3",null);
           return  false;

       }

       if(da_solo)
           Configurazioni.getIstanza().connessione.commit();


      return true;
    }



    /**
     * Doubles single quotes for use inside SQL literals, so l'uno becomes l''uno; null is returned
     * as is, and string concatenation then writes the text null between the quotes.
     */
    private static String testoSql(String s) {
        return s == null ? null : s.replace("'", "''");
    }

//</editor-fold>

    public Object getColValue(int col) {
        // Column order matches the seven headers of DA_CANCELLARE_DDUFixedModel; an unknown column
        // gives an empty string.
        String retVal="";

        switch (col){
            // An empty document number shows nothing; otherwise number and year are joined with a
            // slash, so n_doc "12" with anno_doc 7 gives "12/7".
            case 0: if(this.getN_doc().equals("")){retVal="";}else{retVal=""+this.getN_doc()+"/"+this.getAnno_doc();} break;
            case 1: retVal=fda.gira_data(this.getData_doc()); break;
            case 2:
                // Invoice columns are filled only for type "FA" with an invoice that has been
                // saved, meaning its idfatture_attive is not 0.
                if(this.getTipo_ddu().equals("FA")&&this.getFa()!=null&&this.getFa().getIdfatture_attive()!=0)
                {retVal=this.getFa().getNumero()+this.getFa().getCodifica()+"/"+this.getFa().getAnno();}
                else{retVal="";}
            break;
            case 3:
                if(this.getTipo_ddu().equals("FA")&&this.getFa()!=null&&this.getFa().getIdfatture_attive()!=0)
                {retVal=this.getFa().getData_emissione_it();}
                else{retVal="";}
            break;
            case 4: retVal=this.getRagione_sociale(); break;
            case 5: retVal=this.getDescrizione(); break;
            case 6:
                if(this.getTipo_ddu().equals("FA")&&this.getFa()!=null&&this.getFa().getIdfatture_attive()!=0)
                {retVal=""+this.getFa().getTot_a_pagare();}
                else{retVal="";}
             break;
            default: retVal="";
        }

        return  retVal;
    }

    /**
     * Values for the credit-note list; registrazioneNC must be loaded, or columns 0, 1 and 4
     * throw.
     */
    public Object getColValueNCFor(int col) {
        String retVal="";

        switch (col){
            case 0: retVal=""+this.getRegistrazioneNC().getNum_doc()+"/"+this.getRegistrazioneNC().getAnno_prot(); break;
            case 1: retVal=this.getRegistrazioneNC().getData_docIt(); break;
            case 2: retVal=this.getRagione_sociale(); break;
            case 3: retVal=this.getDescrizione(); break;
            case 4: retVal=""+this.getRegistrazioneNC().getImporto_doc(); break;
            default: retVal="";
        }

        return  retVal;
    }

    /**
     * Column 0 returns a Boolean instead of a String, so the choice table shows a checkbox there;
     * the other columns match the headers of DA_CANCELLARE_DDUSceltaTableModel.
     */
    Object getColValueScelta(int col) {

        String retVal="";

        switch (col){
            case 0: if(this.isSel()){return Boolean.TRUE;}else{return Boolean.FALSE;}
            case 1: if(this.getN_doc().equals("")){retVal="";}else{retVal=""+this.getN_doc()+"/"+this.getAnno_doc();} break;
            case 2: retVal=fda.gira_data(this.getData_doc()); break;
            case 3: retVal=this.getRagione_sociale(); break;
            case 4: retVal=this.getDescrizione(); break;
            default: retVal="";
        }

        return  retVal;
    }
}
