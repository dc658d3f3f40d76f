/*
 * Holds the settings of one accounting causal model together with the numbering counter it uses.
 * seleziona fills every field from conf_modello_causale_contabile joined with conf_contatori on
 * id_numerazione_documenti, and rebuilds the Contatore from the joined columns. The remaining
 * methods are plain getters and setters over int flags and strings.
 */
package tellebex.causali_contabili;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;

import utils.Funzioni;
import utils.MyTrace;

public class TipoModello {

private String tipo_causale;
private String partita_cf;
private String tipo_partita;
private int id;
/**
 * Id of the numbering counter; after seleziona it equals the id stored in contatore.
 */
private int documento;
private int protocollo_gestito;
/**
 * Filled by seleziona from the segno_partita column.
 */
private int segno;
private int ins_diretto;
private int fatturaAttiva;
private int notaCredito;
private int notaDebito;
private int crea_partite;
private int crea_iva;
private int visualizza_partite;
private int inserimento_analitica;
/**
 * Starts as an empty Contatore so getContatore returns an object even before seleziona runs.
 */
private Contatore contatore=new Contatore();

private Funzioni f=new Funzioni();    

    public int getId() {
        return id;
    }

    public void setId(int id) {        
        this.id = id;
    }

    public int getDocumento() {
        return documento;
    }

    /**
     * Only documento changes; the id held by contatore is not updated here.
     */
    public void setDocumento(int documento) {        
        this.documento = documento;
        
    }

    /**
     * @return the protocollo_gestito
     */
    public int getProtocollo_gestito() {
        return protocollo_gestito;
    }

    /**
     * @param protocollo_gestito the protocollo_gestito to set
     */
    public void setProtocollo_gestito(int protocollo_gestito) {
        this.protocollo_gestito = protocollo_gestito;
    }

    /**
     * @return tipo causale
     */
    public String getTipo_causale() {
        return tipo_causale;
    }

    public void setTipo_causale(String tipo_causale) {
        this.tipo_causale = tipo_causale;
    }

    /**
     * @return the notaDebito
     */
    public int getNotaDebito() {
        return notaDebito;
    }

    /**
     * @param notaDebito the notaDebito to set
     */
    public void setNotaDebito(int notaDebito) {
        this.notaDebito = notaDebito;
    }


    public Contatore getContatore() {
        return contatore;
    }

    /**
     * Replaces the counter object; seleziona calls this with a fresh instance for each row it
     * reads.
     */
    public void setContatore(Contatore contatore) {
        this.contatore = contatore;
    }

    public int getSegno() {
        return segno;
    }

    public void setSegno(int segno) {
        this.segno = segno;
    }

    public String getPartita_cf() {
        return partita_cf;
    }

    public void setPartita_cf(String partita_cf) {
        this.partita_cf = partita_cf;
    }

    public int getIns_diretto() {
        return ins_diretto;
    }

    public void setIns_diretto(int ins_diretto) {
        this.ins_diretto = ins_diretto;
    }

    public String getTipo_partita() {
        return tipo_partita;
    }

    public void setTipo_partita(String tipo_partita) {
        this.tipo_partita = tipo_partita;
    }

    public int getCrea_iva() {
        return crea_iva;
    }

    public void setCrea_iva(int crea_iva) {
        this.crea_iva = crea_iva;
    }

    public int getCrea_partite() {
        return crea_partite;
    }

    public void setCrea_partite(int crea_partite) {
        this.crea_partite = crea_partite;
    }

    public int getVisualizza_partite() {
        return visualizza_partite;
    }

    public void setVisualizza_partite(int visualizza_partite) {
        this.visualizza_partite = visualizza_partite;
    }

    public int getFatturaAttiva() {
        return fatturaAttiva;
    }

    public void setFatturaAttiva(int fatturaAttiva) {
        this.fatturaAttiva = fatturaAttiva;
    }

    public int getNotaCredito() {
        return notaCredito;
    }

    public void setNotaCredito(int notaCredito) {
        this.notaCredito = notaCredito;
    }

    public int getInserimento_analitica() {
        return inserimento_analitica;
    }

    public void setInserimento_analitica(int inserimento_analitica) {
        this.inserimento_analitica = inserimento_analitica;
    }
    
    /**
     * where is appended verbatim after a space, so it must be a full clause with its keyword. Each
     * row read overwrites every field, so with several matches the last row wins, and with none
     * the object keeps its previous values. Errors are logged, mailed and passed to the handler
     * with code 4.1.
     */
    public void seleziona(String where){
            
        String query_seleziona    = "";
               query_seleziona= " select  conf_modello_causale_contabile.* ,";
               // The counter description is aliased as decrizione_contatore and read under that
               // name below, apart from any descrizione column of the model table.
               query_seleziona+= " a.tabella , a.chiave, a.codifica, a.appellativo_stampa, a.descrizione as decrizione_contatore " ;
               query_seleziona+= " from conf_modello_causale_contabile LEFT JOIN conf_contatori as a ON a.id=conf_modello_causale_contabile.id_numerazione_documenti ";
               query_seleziona+=" "+where;
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona);
            try {
                res.getMetaData();

                while(res.next()) {
                    
                    this.setId                     (res.getInt("id"));
                    this.setTipo_causale          (res.getString("tipo_causale"));
                    this.setDocumento             (res.getInt("id_numerazione_documenti"));
                    this.setProtocollo_gestito     (res.getInt("protocollo_gestito"));                    
                    this.setSegno                  (res.getInt("segno_partita"));
                    this.setPartita_cf            (res.getString("partita_cf"));
                    this.setIns_diretto            (res.getInt("ins_diretto"));
                    this.setTipo_partita          (res.getString("tipo_partita"));
                    this.setCrea_iva               (res.getInt("crea_iva"));
                    this.setCrea_partite           (res.getInt("crea_partite"));
                    this.setVisualizza_partite     (res.getInt("visualizza_partite"));
                    this.setNotaCredito            (res.getInt("notaCredito"));
                    this.setInserimento_analitica  (res.getInt("inserimento_analitica"));
                    // Column names differ from field names here: nota_di_debito feeds notaDebito
                    // and fatturaattiva feeds fatturaAttiva.
                    this.setNotaDebito             (res.getInt("nota_di_debito"));
                    this.setFatturaAttiva          (res.getInt("fatturaattiva"));
                    // A new Contatore per row keeps values from an earlier load out of any counter
                    // field not set below.
                    this.setContatore              (new Contatore());
                    // The counter id comes from the model row, so it is set even when the LEFT
                    // JOIN finds no counter and the other counter columns are null.
                    this.getContatore().setIdContatori        (res.getInt("id_numerazione_documenti"));
                    this.getContatore().setDescrizione        (res.getString("decrizione_contatore"));
                    this.getContatore().setTabella            (res.getString("tabella"));
                    this.getContatore().setChiave             (res.getString("chiave"));
                    this.getContatore().setAppellativo_stampa (res.getString("appellativo_stampa"));
                    // A missing codifica, as when no counter matches, is stored as an empty
                    // string; the other counter strings may stay null.
                    if (res.getString("codifica")!=null)
                    {
                    this.getContatore().setCodifica           (res.getString("codifica"));
                    }  
                    else
                    {
                    this.getContatore().setCodifica           ("");
                    }
                }
            }
            catch (Exception e) {                
                MyTrace.log.severe("Seleziona Tipo Modello non riuscito ");
                Funzioni.inviaBugPerEmail(e);
                Funzioni.LogStackTrace(e);
                Configurazioni.eccezione.gestisci("4.1",null);
            }
            // Closing sits after the try, so it runs whether reading succeeded or an exception was
            // caught.
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);            
    }
}
