/*
 * Holds one row of the mtra_gasolio table. It loads the row through a caller-supplied WHERE clause
 * and writes it back with INSERT, UPDATE and DELETE statements built as text on the shared
 * Configurazioni connection. After each write, a row is added to sys_trace with the operator, the
 * row id, an action code (INS, MOD or DEL) and the full statement text; if either step fails, the
 * connection is rolled back. The da_solo flag decides whether a write method opens and commits its
 * own transaction or joins one the caller has already started. getColValue turns the fields into
 * the eight display strings read by the table models.
 */
package fenvovio.carico_gasolio;

import fenvovio.das.DAS;

import controlling.analitica_operativa.AnaliticaOperativaVDA;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;

import java.math.BigDecimal;
import java.sql.ResultSet;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.MyTrace;
import utils.Quantita;

public class CaricoGasolio
{
  // <editor-fold defaultstate="Collapsed" desc="Campi">
  public Quantita quantita = new Quantita(BigDecimal.ZERO); 
  public int id_afornitore;
  public Money costo_al_litro= new Money(BigDecimal.ZERO);
  public Money costo_totale = new Money(BigDecimal.ZERO);
  /**
   * Kept as text and spliced into SQL between quotes; ultimo_costo_acquisto compares it against a
   * date string inside the query.
   */
  public String data_movimento;
  /**
   * Not loaded by seleziona, so it holds only what a caller sets; getColValue shows it in column
   * 5.
   */
  public String stringa_fornitore;
  public String string_numero_commessa;
  public String dbCommessa;
  /**
   * id_das and id_commessa go through f.zero_to_null when written, while id_macchina is written
   * into id_mezzo as a plain number.
   */
  public int id_das,id_macchina,id_centro_di_responsabilita;
  public int km_percorsi,id_commessa;
  public String data_das;
  public String targa;
  /**
   * num_doc and numero_fattura are never read from mtra_gasolio here; getColValue prints an empty
   * cell while they are null.
   */
  public String num_doc;
  public String numero_fattura;
  
  public AnaliticaOperativaVDA analitica_gasolio;
  
  /**
   * Replaced with a fresh instance by seleziona_dettagli, so references taken earlier through
   * getDas no longer follow this object.
   */
  DAS das = new DAS();  
  int id;
  FunzioniDate fda = new FunzioniDate();
  Funzioni f=new Funzioni();
  // </editor-fold>
  // <editor-fold defaultstate="Collapsed" desc="getters & setters">
  public String getData_movimento() {
    return data_movimento;
  }

  public void setData_movimento(String data_movimento) {
    this.data_movimento = data_movimento;
  }
  
  public Money getCosto_al_litro() {
    return costo_al_litro;
  }

  public void setCosto_al_litro(Money costo_al_litro) {
    this.costo_al_litro = costo_al_litro;
  }

  public Money getCosto_totale() {
    return costo_totale;
  }

  public void setCosto_totale(Money costo_totale) {
    this.costo_totale = costo_totale;
  }

  public int getId_das() {
    return id_das;
  }

  public void setId_das(int id_das) {
    this.id_das = id_das;
  }

  public int getKm_percorsi() {
    return km_percorsi;
  }

  public void setKm_percorsi(int km_percorsi) {
    this.km_percorsi = km_percorsi;
  }

  public Quantita getQuantita() {
    return quantita;
  }

  public void setQuantita(Quantita quantita) {
    this.quantita = quantita;
  }

  public int getId_centro_di_responsabilita() {
    return id_centro_di_responsabilita;
  }

  public void setId_centro_di_responsabilita(int id_centro_di_responsabilita) {
    this.id_centro_di_responsabilita = id_centro_di_responsabilita;
  }

  public int getId_macchina() {
    return id_macchina;
  }

  public void setId_macchina(int id_macchina) {
    this.id_macchina = id_macchina;
  }
  
  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }
  
  public String getTarga() {
    return targa;
  }

  public void setTarga(String targa) {
    this.targa = targa;
  }
    
  public String getData_das() {
    return data_das;
  }

  public void setData_das(String data_das) {
    this.data_das = data_das;
  }
 
  public int getId_afornitore() {
    return id_afornitore;
  }

  public void setId_afornitore(int id_afornitore) {
    this.id_afornitore = id_afornitore;
  }

  public AnaliticaOperativaVDA getAnalitica_gasolio() {
    return analitica_gasolio;
  }
  
  public void setAnalitica_gasolio(AnaliticaOperativaVDA analitica_gasolio) {
    this.analitica_gasolio = analitica_gasolio;
  }
    
  public String getNum_doc() {
    return num_doc;
  }

  public void setNum_doc(String num_doc) {
    this.num_doc = num_doc;
  }

  public String getNumero_fattura() {
    return numero_fattura;
  }

  public void setNumero_fattura(String numero_fattura) {
    this.numero_fattura = numero_fattura;
  }
  
  public String getStringa_fornitore() {
    return stringa_fornitore;
  }

  public void setStringa_fornitore(String stringa_fornitore) {
    this.stringa_fornitore = stringa_fornitore;
  }

  public String getString_numero_commessa() {
    return string_numero_commessa;
  }

  public void setString_numero_commessa(String string_numero_commessa) {
    this.string_numero_commessa = string_numero_commessa;
  }

  public String getDbCommessa() {
    return dbCommessa;
  }

  public void setDbCommessa(String dbCommessa) {
    this.dbCommessa = dbCommessa;
  }

  public int getId_commessa() {
    return id_commessa;
  }

  public void setId_commessa(int id_commessa) {
    this.id_commessa = id_commessa;
  }
 
  public DAS getDas() {
    return das;
  }

  public void setDas(DAS das) {
    this.das = das;
  }
    
  // </editor-fold>
  // <editor-fold defaultstate="Collapsed" desc="inserisci_prelievo">
  public boolean inserisci_prelievo(boolean da_solo)
  {
    String query_ins;
    String strSQL;
    // When da_solo is true, this call owns the transaction and commits it at the end. When it is
    // false, the caller must already have started one and must commit it, but any failure below
    // still rolls back the whole connection transaction.
    if(da_solo)
    {
      Configurazioni.getIstanza().connessione.start_transaction();
    }
    // Strings go through testoSql and are quoted, Quantita and Money are written via their
    // toString, and the nine values match the nine listed columns in order.
    query_ins = "INSERT INTO mtra_gasolio("+
            " quantita,data_movimento,id_das,"+
            "targa,costo_al_litro,costo_totale,"+
            "id_mezzo,km_percorsi,id_commessa) VALUES ("+
            /*1*/getQuantita()+","+
            /*2*/ "'"+testoSql(getData_movimento())+"'"+","+
            /*3*/ " "+f.zero_to_null(getId_das())+","+
            /*4*/ "'"+testoSql(getTarga())+"'"+","+
            /*5*/ ""+getCosto_al_litro()+","+
            /*6*/ ""+getCosto_totale()+","+            
            /*7*/ ""+getId_macchina()+","+
            /*8*/ ""+getKm_percorsi()+","+
            /*9*/ ""+f.zero_to_null(getId_commessa())+")";  
    boolean r_ins=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
    if(!r_ins)
    {
      MyTrace.log.severe("Inserimento Gasolio non riuscito");
      Configurazioni.eccezione.gestisci("2.2",null);
      Configurazioni.getIstanza().connessione.rollback();
      return false;
    }
    // Reads the identity produced by the insert above on the same connection. The loop keeps the
    // value from the last row returned; if no row comes back or reading throws, id_inserito stays
    // 0 and that 0 becomes both this id and the traced id_soggetto.
    strSQL = "SELECT @@identity FROM mtra_gasolio";
    ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(strSQL);
    int id_inserito = 0;
    try
    {
      while (res.next())
      {
        id_inserito = res.getInt("@@identity");
      } 
    }
    catch(Exception e)
    {
      Funzioni.inviaBugPerEmail(e);
      Funzioni.LogStackTrace(e);
      e.printStackTrace();
    }
    // Closed after the try so the result set is released whether or not reading failed.
    Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
    // The id must be set before the trace row is built, because the trace row stores it as
    // id_soggetto.
    this.setId(id_inserito);
    //salvo in trace
    String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"+
            MyDesktopWindow.profilo.id+"','mtra_gasolio','"+this.getId()+"',NOW(),'INS','" +
            query_ins.replaceAll("'", "''") + "')";
    // Single quotes in query_ins are doubled so the whole statement fits inside one quoted
    // literal: a targa AB, which appears as 'AB' in query_ins, is stored as ''AB'' in the query
    // column.
    boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace); 
    if(!r_trace)
    {
      MyTrace.log.severe("Inserimento Gasolio non riuscito per trace");
      Configurazioni.eccezione.gestisci("2.3",null);
      Configurazioni.getIstanza().connessione.rollback();
      return false;
    }
    // Committing only when da_solo is true leaves the insert and its trace row in the caller's
    // transaction otherwise.
    if(da_solo)
    {
      Configurazioni.getIstanza().connessione.commit();
    }
    return true;
  }
  // </editor-fold>
  // <editor-fold defaultstate="Collapsed" desc="modifica_prelievo">
  public boolean modifica_prelievo(boolean da_solo)
  {
    String query_mod;
    if(da_solo)
    {
      Configurazioni.getIstanza().connessione.start_transaction();
    }    
    // id_das is not among the SET columns, so an update never changes the row's DAS link; every
    // other column written by the insert is rewritten.
    query_mod ="UPDATE mtra_gasolio "+
            " SET quantita="+getQuantita()+","+
            " data_movimento='"+testoSql(getData_movimento())+"', "+
            " targa='"+testoSql(getTarga())+"', "+
            " id_mezzo="+getId_macchina()+", "+            
            " costo_totale="+getCosto_totale()+", "+
            " costo_al_litro="+getCosto_al_litro()+", "+
            " km_percorsi ="+getKm_percorsi()+", "+ 
            " id_commessa ="+f.zero_to_null(getId_commessa())+" "+
            " WHERE id="+getId()+"";
    boolean r_mod=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
    if(!r_mod)
    {
      MyTrace.log.severe("Modifica Gasolio non riuscita");
      Configurazioni.eccezione.gestisci("3.2",null);
      Configurazioni.getIstanza().connessione.rollback();
      return false;
    }
    // Same trace layout as the insert, with action MOD and the update text quoted the same way.
    String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"+
            MyDesktopWindow.profilo.id+"','mtra_gasolio','"+this.getId()+"',NOW(),'MOD','"+
            query_mod.replaceAll("'", "''") + "')";
    boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
    // Like the other trace failures, this branch rolls back before returning false, so the update
    // is not left applied.
    if(!r_trace)
    {
      MyTrace.log.severe("Modifica Gasolio non riuscita per trace");
      Configurazioni.eccezione.gestisci("3.3",null);
      Configurazioni.getIstanza().connessione.rollback();
      return false;
    }
    if(da_solo)
    {
      Configurazioni.getIstanza().connessione.commit();
    }
    return true;
  }
  // </editor-fold>
  // <editor-fold defaultstate="Collapsed" desc="seleziona">
  public void seleziona(String where)
  {
    // commesse is LEFT JOINed so that movements without a commessa still load. The where text is
    // appended verbatim after the join, so it may also carry ORDER BY and LIMIT, as
    // ultimo_costo_acquisto does.
    String query_seleziona = "SELECT mtra_gasolio.*, commesse.numero_commessa, commesse.anno as anno_commessa, commesse.descrizione_breve as db_commessa "+
            " FROM mtra_gasolio"+
            " LEFT JOIN commesse ON mtra_gasolio.id_commessa=commesse.idCommessa ";
    query_seleziona = query_seleziona+" "+where;
    ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona);
    try
    {
      // Each row overwrites every loaded field, so with several matches the object ends up holding
      // the last row. With no match, it keeps its previous values.
      while(res.next())
      {
        setId(res.getInt("id"));
        setTarga(res.getString("targa"));
        setId_macchina(res.getInt("id_mezzo"));
        setData_movimento(res.getString("data_movimento"));
        setId_das(res.getInt("id_das"));
        setQuantita(new Quantita(res.getDouble("quantita")));
        setId_commessa(res.getInt("id_commessa"));
        // getInt returns 0 for SQL NULL, so a row with no matching commessa gets the text 0/0.
        setString_numero_commessa(res.getInt("numero_commessa")+"/"+res.getInt("anno_commessa"));
        setDbCommessa(res.getString("db_commessa"));                
        setCosto_al_litro(new Money(res.getDouble("costo_al_litro")));
        setCosto_totale(new Money(res.getDouble("costo_totale")));
        setKm_percorsi(res.getInt("km_percorsi"));
      }
    }
    catch(Exception e)
    {
      MyTrace.log.severe("Seleziona Gasolio non riuscito ");
      Funzioni.inviaBugPerEmail(e);
      Funzioni.LogStackTrace(e);        
      Configurazioni.eccezione.gestisci("4.1",null);
    }
    Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
  }
  // </editor-fold>
  // <editor-fold defaultstate="Collapsed" desc="seleziona_dettagli">
  public void seleziona_dettagli()
  {
    // id_das must already be set, for example by seleziona; with id_das 0 the lookup runs WHERE
    // id=0.
    setDas(new DAS());
    String w =" WHERE id="+getId_das()+" ";
    getDas().selezionaDAS(w);
  }
  // </editor-fold>
  // <editor-fold defaultstate="Collapsed" desc="elimina">
  public boolean elimina(boolean da_solo)
  {
    if(da_solo)
    {
      Configurazioni.getIstanza().connessione.start_transaction();
    }
    String query_del = "DELETE FROM mtra_gasolio WHERE id="+getId()+"";
    boolean r_del=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_del);
    if(!r_del)
    {
      MyTrace.log.severe("Elimina Gasolio non riuscita");
      // Here the rollback runs before the error is reported, and the trace insert is skipped.
      Configurazioni.getIstanza().connessione.rollback();
      Configurazioni.eccezione.gestisci("3.5",null);
      return false;
    }
    String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"+
            MyDesktopWindow.profilo.id+"','mtra_gasolio','"+this.getId()+"',NOW(),'DEL','"+
            query_del.replaceAll("'", "''") + "')";
    boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
    if(!r_trace)
    {
      MyTrace.log.severe("Elimina Gasolio non riuscita per trace");
      Configurazioni.eccezione.gestisci("3.6",null);
      Configurazioni.getIstanza().connessione.rollback();
      return false;
    }
    if(da_solo)
    {
      Configurazioni.getIstanza().connessione.commit();
    }
    return true;
  }
  // </editor-fold>
  // <editor-fold defaultstate="Collapsed" desc="ultimo_costo_acquisto">
  public Money ultimo_costo_acquisto(String data)
  {
    // Picks the newest row with a non-zero costo_al_litro whose data_movimento is not after data,
    // as compared by the database.
    String where=" WHERE costo_al_litro!=0 "+
            " AND data_movimento<='"+testoSql(data)+"' "+                    
            " order by data_movimento desc limit 1";
    // A separate instance is used so this object's own fields are not overwritten. If nothing
    // matches, that instance keeps its initial zero Money, which is then returned.
    CaricoGasolio acquisto=new CaricoGasolio();
    acquisto.seleziona(where);
    return acquisto.getCosto_al_litro();
  }
  
  /**
   * Prepares a value for a single-quoted SQL literal by doubling backslashes and then single
   * quotes, so l'auto\ becomes l''auto\\. A null value is returned as null.
   */
  private static String testoSql(String valore)
  {
    if(valore==null)
      return null;
    return valore.replace("\\", "\\\\").replace("'", "''");
  }
  // </editor-fold>
  // <editor-fold defaultstate="uncollapsed" desc="getColValue">
  Object getColValue(int col)
  {
    // Returns the display string for column indices 0 to 7, in the same order as the headers of
    // the table models; any other index gives an empty string.
    String retVal="";
    switch(col){
        case 0:
            retVal="" + getQuantita();
            break;
        case 1:
            retVal="" + fda.gira_data(getData_movimento());
            break;
        // Column 2 shows targa only when isMinus holds, and column 5 shows the supplier only when
        // isPlus holds, so each row fills at most one of the two.
        case 2:
            if(getQuantita().isMinus())
              retVal="" + getTarga();
            else
              retVal="";
            break;
        // The null check keeps the cell empty; concatenating null would produce the text null.
        case 3:
            if(getNum_doc()==null)
                retVal="";
            else
              retVal="" +getNum_doc();
            break;
        case 4:
            if(getNumero_fattura()==null)
                retVal="";
            else
              retVal="" +getNumero_fattura();
            break;
        case 5:
            if(getQuantita().isPlus())
                retVal="" + getStringa_fornitore();
            else
                retVal="";
            break;
        case 6:
            // Zero costs are left blank rather than formatted, so a row without a price shows
            // empty cost cells.
            if(!getCosto_al_litro().isZero())
              retVal = f.formattaNumero(""+ getCosto_al_litro());
            else
              retVal ="" ;
            break;
        case 7:
            if(!getCosto_totale().isZero())
              retVal = f.formattaNumero(""+ getCosto_totale());
            else
              retVal ="" ;            
            break;
        default:
            retVal="";
            break;
    }
    return retVal;
  }
  // </editor-fold>
}
