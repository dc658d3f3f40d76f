package controlling.voci_di_analisi;

import controlling.regole.Regola;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;
import tellebex.piano_dei_conti.Conto5;
import tellebex.piano_dei_conti.InsiemeConto5;

import java.sql.ResultSet;
import java.util.Iterator;

import utils.Funzioni;
import utils.MyTrace;

/**
 * One analysis voce, its default rule and the Conto5 accounts linked to it, with insert, update
 * and soft delete that each write a sys_trace record.
 */
public class VoceDiAnalisi
{
    private String descrizione_voce;
    private String tipo;
    private String nome_regola;
    private int idvoci_di_analisi;
    private int diretto;
    private int id_regola_predefinita;
    InsiemeConto5 insiemeConto5;
    private Funzioni f = new Funzioni();
    Regola reg = new Regola();

    public VoceDiAnalisi()
    {
            
    }

    //raddoppia gli apici e le barre rovesciate per poter usare il testo in un letterale SQL
    private static String escape(String s)
    {
        // Example: O'Neil becomes O''Neil and a single backslash becomes two; null stays null and
        // is then concatenated as the text null.
        return s == null ? null : s.replace("\\", "\\\\").replace("'", "''");
    }

    public String getDescrizione_voce() {
        return descrizione_voce;
    }

    public void setDescrizione_voce(String descrizione_voce) {
        this.descrizione_voce = descrizione_voce;
    }

    public int getDiretto() {
        return diretto;
    }

    public void setDiretto(int diretto) {
        this.diretto = diretto;
    }

    public Funzioni getF() {
        return f;
    }

    public void setF(Funzioni f) {
        this.f = f;
    }

    public int getId_regola_predefinita() {
        return id_regola_predefinita;
    }

    public void setId_regola_predefinita(int id_regola_predefinita) {
        this.id_regola_predefinita = id_regola_predefinita;
    }

    public int getIdvoci_di_analisi() {
        return idvoci_di_analisi;
    }

    public void setIdvoci_di_analisi(int idvoci_di_analisi) {
        this.idvoci_di_analisi = idvoci_di_analisi;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public InsiemeConto5 getInsiemeConto5() {
        return insiemeConto5;
    }

    public void setInsiemeConto5(InsiemeConto5 insiemeConto5) {
        this.insiemeConto5 = insiemeConto5;
    }

    public String getNome_regola() {
        return nome_regola;
    }

    public void setNome_regola(String nome_regola) {
        this.nome_regola = nome_regola;
    }

    public Regola getReg() {
        return reg;
    }

    public void setReg(Regola reg) {
        this.reg = reg;
    }

    
    
    
    
    /**
     * inserisce un record di tipo Voce di Analisi
     * 1)inizio transazione
     * 2)query di inserimento del record
     * 3)inserisci le righe
     *
     * @param da_fuori se true non esegue il commit
     */
    public boolean inserisci(boolean da_fuori)
    {
        //inizio transazione
        String q_start="START TRANSACTION;";
        // The transaction is opened even when da_fuori is true; only the commit is skipped in that
        // case.
        boolean r_start=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
        //query di inserimento
        String query_ins="INSERT INTO ctrl_voci_di_analisi "
                         +"(descrizione_voce,tipo,id_regola_predefinita,diretto) "
                         +"VALUES ('"+escape(getDescrizione_voce())+"'," 
                         +" '"+escape(getTipo())+"'," 
                         +" '"+getId_regola_predefinita()+"'," 
                         +" '"+getDiretto()+"'"
                         +")";
        boolean r_ins=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
        //registro i conti associati alla voce
        if(r_start && r_ins)
            inserisci_righe(da_fuori);
        
        if(r_start && r_ins)
        {
            //mi faccio dare la chiave appena inserita
            String strSQL="SELECT @@identity FROM ctrl_voci_di_analisi";
            ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(strSQL);
            int id_inserito=0;
            try
            {
                while (res.next())
                {
                    id_inserito=res.getInt("@@identity");
                }
            }
            catch(Exception e)
            {            	
                Funzioni.inviaBugPerEmail(e);
                Funzioni.LogStackTrace(e);
                e.printStackTrace();
            }
              //chiudo resultset
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
            // If the identity query returns no row or throws, the id stays 0 and the trace is
            // written with id 0.
            setIdvoci_di_analisi(id_inserito);
            //insert di trace
            String q_trace="INSERT INTO sys_trace"
                           +"(id_operatore,nome_tabella,id_soggetto,data,azione,query) "
                           +"VALUES('"+MyDesktopWindow.profilo.id+"'"
                           +",'ctrl_voci_di_analisi'"
                           +",'"+getIdvoci_di_analisi()+"'"
                           +",NOW()"
                           +",'INS'"
                           +",'"+escape(query_ins)+"')";

            boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
            
            if(r_trace)
            {
                //commit
                if(!da_fuori)//solo se non richiamata dall'esterno
                { 
                    String q_commit="COMMIT";
                    boolean r_commit=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
                    if(r_commit)
                    {
                        return true;
                    }
                    else
                    {
                        Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK");
                        MyTrace.log.severe("Inserimento Voce di Analisi non riuscito per commit");
                        Configurazioni.eccezione.gestisci("2.4", null);
                        return false;
                    }
                }
                else
                {
                    return true;
                }
            }
            else
            {
                Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK");
                MyTrace.log.severe("Inserimento Voce di Analisi non riuscito per trace");
                Configurazioni.eccezione.gestisci("2.3", null);
                return false;
            }
        }
        else
        {
            Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK");
            MyTrace.log.severe("Inserimento Voce di Analisi non riuscita");
            Configurazioni.eccezione.gestisci("2.2", null);
            return false;
        }
    }

     /**
      * Modifica il record della tabella ctrl_voci_di_analisi
      * Le operazioni sono queste:
      * 1) INIZIO TRANSAZIONE (solo se da_fuori è false)
      * 2) Query di impostazioni degli attributi della classe
      * 3) Modifica il record
      * 4) Crea il trace del record modificato
      *
      *@param da_fuori se true non apre la transazione e non esegue il commit
      */
    public boolean modifica(boolean da_fuori)
    {
        //inizio transazione
        if(!da_fuori)
        {
            String q_start="START TRANSACTION;";
            // Unlike inserisci, the transaction is only opened when da_fuori is false, so the
            // caller must already have one open.
            Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);
        }
        //query di modifica
        String query_mod="UPDATE ctrl_voci_di_analisi" 
                          +" SET descrizione_voce ='"+escape(getDescrizione_voce())+"'," 
                          +" tipo='"+escape(getTipo())+"'," 
                          +" diretto='"+getDiretto()+"'," 
                          +" id_regola_predefinita='"+getId_regola_predefinita()+"' "
                          +" WHERE idvoci_di_analisi='"+getIdvoci_di_analisi()+"'";
        
        boolean r_mod=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
        //modifico i conti associati alla voce
        modifica_righe(da_fuori);
        if(r_mod)
        {
            //trace query
            String q_trace="INSERT INTO sys_trace"
                           +"(id_operatore,nome_tabella,id_soggetto,data,azione,query) "
                           +"VALUES('"+MyDesktopWindow.profilo.id+"'"
                           +",'ctrl_voci_di_analisi'"
                           +",'"+getIdvoci_di_analisi()+"'"
                           +",NOW()"
                           +",'MOD'"
                           +",'"+escape(query_mod)+"')";

            boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
            if(r_trace)
            {
                //commit
                if(!da_fuori)//solo se non richiamata dall'esterno
                {
                    String q_commit="COMMIT";
                    boolean r_commit=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
                    if(r_commit)
                    {
                        return true;
                    }
                    else
                    {
                        if(!da_fuori) Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK");
                        MyTrace.log.severe("Modifica Voci di Analisi non riuscito per commit");
                        Configurazioni.eccezione.gestisci("3.4", null);
                        return false;
                    }
                }
                else
                {
                    return true;
                }

            }
            else
            {
                if(!da_fuori) Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK");
                MyTrace.log.severe("Modifica Voci di Analisi non riuscita per trace");
                Configurazioni.eccezione.gestisci("3.3", null);
                return false;
            }
        }
        else
        {
            if(!da_fuori) Configurazioni.getIstanza().connessione.eseguiAggiornamento("ROLLBACK");
            MyTrace.log.severe("Modifica Voci di Analisi non riuscita");
            Configurazioni.eccezione.gestisci("3.2", null);
            return false;
        }
    }

    /**
     * modifica i conti associati a questa voce
     * 1)metodo che opera sugli oggetti Conto5 della voce
     * 2)li registra su db attraverso la loro funzione di modifica
     *
     * @param da_fuori passato alla modifica dei singoli conti
     */
    public boolean modifica_righe(boolean da_fuori)
    {
        try
        {
            // getInsiemeConto5 is null until seleziona_dettagli or setInsiemeConto5 runs; the
            // resulting exception is caught and turns into false.
            Iterator i=this.getInsiemeConto5().vettoreConto5.iterator();
            while(i.hasNext())
            {
                Conto5 ro=(Conto5)i.next();
                //collego il conto a questa voce
                ro.setId_vda(this.getIdvoci_di_analisi());
                ro.modifica_da_vda(da_fuori);
            } 
            return true;	
        }
        catch(Exception e)
        {	
           return false;
        }
    }
    /**
     * registra i conti associati alla voce appena inserita
     * 1)metodo che opera sugli oggetti Conto5 della voce
     * 2)li registra su db attraverso la loro funzione di modifica
     *
     * @param da_fuori passato alla modifica dei singoli conti
     */
    public boolean inserisci_righe(boolean da_fuori)
    {
        try
        {
            // The id is taken from the last insert on this connection rather than this object's own
            // id, so it is correct only if no other insert happened in between on this connection.
            int id=0;
            Iterator i=this.getInsiemeConto5().vettoreConto5.iterator();
            //mi faccio dare l'id della voce appena inserita
            String query="SELECT @@identity as id FROM ctrl_voci_di_analisi";
		
            ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query);
            while(res.next())
            {
                id=res.getInt("id");
            }
            //chiudo resultset
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);	
            while(i.hasNext())
            {
                Conto5 ro=(Conto5)i.next();
                //collego il conto alla voce inserita
                ro.setId_vda(id);
                ro.modifica_da_vda(da_fuori);
            } 
         return true;
        }
        catch(Exception e)
        {	
           return false;
        }
        
    }
    /**
     * seleziona la voce di analisi e la setta, where è un parametro
     * @param where condizione where della query
     */
    public void seleziona(String where)
    {
        String query_seleziona="select * from ctrl_voci_di_analisi ";
        query_seleziona+=" "+where;
        ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona);
        try
        {
            // Only one voce is expected; if the where matches several rows, the fields end up
            // holding the last one.
            res.getMetaData();
            //setto i campi della voce
            while (res.next())
            {

                this.setIdvoci_di_analisi(res.getInt("idvoci_di_analisi")) ;
                this.setDescrizione_voce(res.getString("descrizione_voce"));
                this.setDiretto(res.getInt("diretto"));
                this.setTipo(res.getString("tipo"));
                this.setId_regola_predefinita(res.getInt("id_regola_predefinita"));
                
            }
        }
        catch(Exception e)
        {
            MyTrace.log.severe("Seleziona Voce di Analisi non riuscito ");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.1", null);
        }
        //chiudo resultset
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
    }
    
    /**
     * seleziona i dettagli di una voce (i suoi conti associati)
     */
    public void seleziona_dettagli()
    {
       //istanzio la classe per prendere le righe contabili
       this.setInsiemeConto5(new InsiemeConto5());
       //query selezione delle righe contabili
       String query="SELECT * FROM pc_conti_5 WHERE id_voce_di_analisi="+this.getIdvoci_di_analisi();
                    
       // The query uses the id already set on this object, so seleziona must run first or the id
       // is 0.
       this.getInsiemeConto5().caricamento_2(query);
    }
    /**
     * elimina la voce corrente impostando a 0 il campo abilita
     *
     * @param id non usato, viene eliminata la voce corrente
     */
    public boolean elimina(int id)
    {
        //inizio transazione
        String q_start="START TRANSACTION;";
        boolean r_start=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);       
        // Soft delete: the row stays and abilita becomes 0; linked accounts are not changed.
        String query_del="UPDATE ctrl_voci_di_analisi SET abilita=0 WHERE idvoci_di_analisi='"+this.getIdvoci_di_analisi()+"'";
       
        boolean r_del=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_del);
        if(r_start && r_del)
        {
            
            //trace di eliminazione
            String q_trace="INSERT INTO sys_trace"
                                   +"(id_operatore,nome_tabella,id_soggetto,data,azione,query) "
                                   +"VALUES('"+MyDesktopWindow.profilo.id+"'"
                                   +",'ctrl_voci_di_analisi'"
                                   +",'"+this.getIdvoci_di_analisi()+"'"
                                   +",NOW()"
                                   +",'DEL'"
                                   +",'"+escape(query_del)+"')";
            boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
            if(r_trace)
            {
                //commit
                String q_commit="COMMIT";
                boolean r_commit=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_commit);
                if(r_commit)
                {
                    return true;
                }
                else
                {
                    MyTrace.log.severe("Modifica Voci di Analisi non riuscito per commit");
                    // Reuses the commit error code and message of modifica.
                    Configurazioni.eccezione.gestisci("3.4", null);
                    return false;
                }
            }
            else
            {
                MyTrace.log.severe("Elimina Voci di Analisi non riuscita per trace");
                Configurazioni.eccezione.gestisci("3.6", null);
                return false;
            }
        }
        else
        {
            MyTrace.log.severe("Elimina Voce di Analisi non riuscita");
            Configurazioni.eccezione.gestisci("3.5", null);
            return false;
        }
    }
    
    
    //restituisce il valore della colonna da visualizzare nella tabella
    Object getColValue(int col) {
        String retVal="";
        switch(col)
        {
        case 0: retVal=""+this.getDescrizione_voce();break;
        case 1: retVal=""+this.getTipo();break;
        case 2: retVal=""+this.getDiretto();break;
        case 3: retVal=""+this.getNome_regola();break;
        default: retVal="";break;
        }
        return retVal;
    }
    
}
