/*
 * Maps one route row of mtra_tratte to an object, with departure (P) and arrival (A) postal-code
 * sets stored as link rows in mtra_tratte_cap, and prices loaded from mtra_prezzi. Writes go
 * through the shared Configurazioni connection: inserisciTratta and modificaTratta write the route
 * row, then rebuild its link rows from insieme_cap_p and insieme_cap_a, then add an audit row to
 * sys_trace. At the first failed step they roll back and report an error code. Reads fill fields
 * in steps: seleziona loads the route row by id, and the other seleziona methods then query by
 * getId(), so seleziona or setId must run first.
 */
package lorbelor.tratte;

import tellebex.MyDesktopWindow;
import tellebex.cap.CAP;
import tellebex.cap.InsiemeCAP;
import tellebex.configurazioni.Configurazioni;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.Iterator;
import java.util.Vector;

import lorbelor.cap.CapForTratta;
import lorbelor.cap.InsiemeCapForTratta;
import lorbelor.listini.InsiemePrezzi;
import lorbelor.listini.Prezzo;

import utils.Funzioni;
import utils.Money;
import utils.MyTrace;

/**
 * Objects of type Tratta are connected to the table 'mtra_tratte'
 *
 */
public class Tratta {
  /**
   * These start as empty strings because letteraleSql calls replace on them when building insert
   * and update SQL, which would throw on null.
   */
  private String cod_tratta ="";
  private String descrizione="";
  private String provincia_p;
  private String cap_p;
  private String cap_a;
  private String provincia_a;
  private int id;
  private int id_cap_p;
  private int id_cap_a;
  private int generica;
  /**
   * Departure and arrival postal-code sets; each CAP in them becomes one link row marked "P" or
   * "A" on insert and update, so both must be set before those calls.
   */
  private InsiemeCAP insieme_cap_p;
  private InsiemeCAP insieme_cap_a;
  /**
   * These hold the same vectors loaded by seleziona_cap_p and seleziona_cap_a, not copies.
   */
  private Vector insieme_cap_riserva;
  private Vector insieme_cap_riserva_a;
  /**
   * These are the first postal codes of each loaded set, picked by seleziona_cap_p and
   * seleziona_cap_a.
   */
  private CAP cp;
  private CAP ca;
  private double km;
  /**
   * Price amount, zero until seleziona_prezzo finds a price for a price list.
   */
  private Money p = new Money(BigDecimal.ZERO);
  private Prezzo prezzo;
  private InsiemePrezzi insieme_p;
  private Funzioni f = new Funzioni();
  /**
   * Start time in milliseconds, taken at the start of inserisciTratta; the PERFORMANCE log lines
   * subtract it from the current time.
   */
  private long tempo_di_visualizzazione;
  private boolean da_rigirare = false;


  public String getCod_tratta() {
    return cod_tratta;
  }

  public void setCod_tratta(String cod_tratta) {
    this.cod_tratta = cod_tratta;
  }


  public InsiemeCAP getInsieme_cap_a()
  {
    return insieme_cap_a;
  }
  
  public void setInsieme_cap_a( InsiemeCAP insieme_cap_a )
  {
    this.insieme_cap_a=insieme_cap_a;
  }
  
  public InsiemeCAP getInsieme_cap_p()
  {
    return insieme_cap_p;
  }

  public void setInsieme_cap_p(InsiemeCAP insieme_cap_p)
  {
    this.insieme_cap_p=insieme_cap_p;
  }
  
  public InsiemePrezzi getInsieme_p()
  {
    return insieme_p;
  }

  public void setInsieme_p(InsiemePrezzi insieme_p)
  {
    this.insieme_p=insieme_p;
  }
  
  public double getKm()
  {
    return km;
  }

  public void setKm(double km)
  {
    this.km=km;
  }
  public int getId_cap_a()
  {
    return id_cap_a;
  }
  
  public void setId_cap_a( int id_cap_a )
  {
    this.id_cap_a=id_cap_a;
  }
  
  public int getId_cap_p()
  {
    return id_cap_p;
  }

  public void setId_cap_p(int id_cap_p)
  {
    this.id_cap_p=id_cap_p;
  }
  
  public String getDescrizione()
  {
    return descrizione;
  }

  public void setDescrizione(String descrizione)
  {
    this.descrizione=descrizione;
  }
  
  public int getId()
  {
    return id;
  }

  public void setId(int id)
  {
    this.id=id;
  }
  
  public String getCap_a()
  {
    return cap_a;
  }
  
  public void setCap_a( String cap_a )
  {
    this.cap_a=cap_a;
  }
  
  public String getCap_p()
  {
    return cap_p;
  }

  public void setCap_p(String cap_p)
  {
    this.cap_p=cap_p;
  }
 
  public String getProvincia_a(){
      return provincia_a;
  }
  
  public void setProvincia_a(String provincia_a){
      this.provincia_a=provincia_a;
  }
  
  public String getProvincia_p(){
      return provincia_p;
  }
  
  public void setProvincia_p(String provincia_p){
      this.provincia_p=provincia_p;
  }
  
  public Prezzo getPrezzo()
  {
    return prezzo;
  }

  public void setPrezzo(Prezzo prezzo)
  {
    this.prezzo=prezzo;
  }
  public Money getP()
  {
    return p;
  }

  public void setP(Money p)
  {
    this.p=p;
  }
  
  public int getGenerica()
  {
      return generica;
  }

  public void setGenerica(int generica)
  {
    this.generica=generica;
  }
  
  public CAP getCa()
  {
    return ca;
  }

  public void setCa(CAP ca)
  {
    this.ca=ca;
  }
  
  public CAP getCp()
  {
    return cp;
  }

  public void setCp(CAP cp)
  {
    this.cp=cp;
  }

  public boolean isDa_rigirare() {
    return da_rigirare;
  }

  public void setDa_rigirare(boolean da_rigirare) {
    this.da_rigirare=da_rigirare;
  }
  
  /*
   * Method to insert a new tratta
   * <p>Return false, if insertion was unsuccessful
   */
  public boolean inserisciTratta( boolean da_solo){
    MyTrace.log.info("START INSERISCI TRATTA ::");
    tempo_di_visualizzazione=System.currentTimeMillis();
    // With da_solo true this call opens and commits its own transaction; with false the caller
    // owns the transaction and the commit, so several saves can share one.
    if(da_solo)
    Configurazioni.getIstanza().connessione.start_transaction();
      // Text values are escaped by letteraleSql; distanza is sent quoted in the Double.toString
      // form of km, e.g. '12.5', and generica as a bare integer.
      String query_ins="INSERT INTO mtra_tratte(cod_tratta,descrizione,distanza,generica) VALUES ('" +
      (letteraleSql(getCod_tratta())) +"'," + "'" +
      (letteraleSql(getDescrizione())) +"'," + "'" +
      (getKm())+"',"+
      (getGenerica())+")";
      boolean r_ins = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
    if (!r_ins){
        MyTrace.log.severe("Inserimento tratta non riuscito");
        Configurazioni.getIstanza().connessione.rollback();
        Configurazioni.eccezione.gestisci("2.2",null);
        return false;
    }
    // Reads back the key generated by the insert just run on this connection; the link rows below
    // need it as their id_tratta, so this must follow the insert and come before them. The loop
    // keeps the last row's value and leaves 0 if no row comes back.
    String strSQL = "SELECT @@identity FROM mtra_tratte";
    ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(strSQL);
    int id_inserito = 0;
    try {
      while (res.next()) {
        id_inserito = res.getInt("@@identity");
      }
    }
    catch (Exception e) {
      // A failure while reading the key is reported, the result set is closed and the whole insert
      // is rolled back, as for a failed statement.
      Funzioni.inviaBugPerEmail(e);
      Funzioni.LogStackTrace(e);
      e.printStackTrace();
      Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
      MyTrace.log.severe("Inserimento tratta non riuscito");
      Configurazioni.getIstanza().connessione.rollback();
      Configurazioni.eccezione.gestisci("2.2",null);
      return false;
    }
    Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
    setId(id_inserito);
           
    // One CapForTratta is built per postal code: departure codes get pa "P", arrival codes "A".
    // For example, two departure codes and one arrival code give three link rows, all inserted in
    // one batch.
    InsiemeCapForTratta insieme_cft = new InsiemeCapForTratta();
    Iterator iteratorP = this.getInsieme_cap_p().vettoreC.iterator();
      while (iteratorP.hasNext())
      {
        CAP c = (CAP)iteratorP.next();
        CapForTratta cft = new CapForTratta();
        cft.setId_tratta( getId() );
        cft.setId_cap( c.getId() );
        cft.setPa("P");
        insieme_cft.vettoreC.add( cft );
      }
      Iterator iteratorA = this.getInsieme_cap_a().vettoreC.iterator();
      while (iteratorA.hasNext())
      {
        CAP c = (CAP)iteratorA.next();
        CapForTratta cft = new CapForTratta();
        cft.setId_tratta( getId() );
        cft.setId_cap( c.getId() );
        cft.setPa("A");
        insieme_cft.vettoreC.add( cft );
      }
      // Passing false keeps the link inserts inside the transaction of this call, so a failure
      // here also rolls back the route row.
      boolean res_cap = insieme_cft.inserisciInsiemeCFT(false);
      if (!res_cap){
          MyTrace.log.severe("Inserimento tratta non riuscito");
          Configurazioni.getIstanza().connessione.rollback();
          Configurazioni.eccezione.gestisci("2.2",null);
          return false;
      }
    
         
         
        
        // Audit row with the operator id, table name, new id, current time and action INS; the
        // insert text is escaped again because it contains quotes.
        String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"+MyDesktopWindow.profilo.id+"','mtra_tratte','"+getId()+"',NOW(),'INS','"+letteraleSql(query_ins)+"')" ;
        boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
        if (!r_trace){
            MyTrace.log.severe("Inserimento tratta non riuscito per trace");
            Configurazioni.eccezione.gestisci("2.3",null);
            Configurazioni.getIstanza().connessione.rollback();
            return false;
        }
    
      // Commits only the transaction this call opened; the timing log runs either way.
      if(da_solo)
        Configurazioni.getIstanza().connessione.commit();
        MyTrace.log.info(("PERFORMANCE: ="+(System.currentTimeMillis()-tempo_di_visualizzazione)+" millisecondi"));
    return true;
    
  }
  
  
  
  
  public boolean modificaTratta( boolean da_solo )
  {
    if(da_solo)
      Configurazioni.getIstanza().connessione.start_transaction();
    // Overwrites every stored column of the row whose idTratta matches getId(); the id itself is
    // not changed.
    String query_mod = "UPDATE mtra_tratte SET cod_tratta='" +
    (letteraleSql(getCod_tratta())) +"'," +
    " descrizione='" +
    (letteraleSql(getDescrizione())) +"', " +
    " distanza='" +
    (getKm()) +"'," +
    " generica=" +
    (getGenerica()) +"" +
    " WHERE idTratta='" +
    (getId()) +"'";
    boolean r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
    if (!r_mod){
        MyTrace.log.severe("Modifica tratta non riuscita");
        Configurazioni.eccezione.gestisci("3.2",null);
        Configurazioni.getIstanza().connessione.rollback();
        return false;
    }
    // Link rows are replaced, not merged: all existing rows for this id are deleted and the
    // current insieme_cap_p and insieme_cap_a are inserted again, so those sets must hold the full
    // lists wanted.
    boolean res=elimina_vecchi_cap();
    if(!res){
        MyTrace.log.severe("Modifica tratta non riuscita pere liminazione vecchi cap");
        Configurazioni.eccezione.gestisci("3.2",null);
        Configurazioni.getIstanza().connessione.rollback();
        return false;
    }
    
    InsiemeCapForTratta insieme_cft = new InsiemeCapForTratta();
    Iterator iteratorP = this.getInsieme_cap_p().vettoreC.iterator();
      while (iteratorP.hasNext())
      {
        CAP c = (CAP)iteratorP.next();
        CapForTratta cft = new CapForTratta();
        cft.setId_tratta( getId() );
        cft.setId_cap( c.getId() );
        cft.setPa("P");
        insieme_cft.vettoreC.add( cft );
      }
      Iterator iteratorA = this.getInsieme_cap_a().vettoreC.iterator();
      while (iteratorA.hasNext())
      {
        CAP c = (CAP)iteratorA.next();
        CapForTratta cft = new CapForTratta();
        cft.setId_tratta( getId() );
        cft.setId_cap( c.getId() );
        cft.setPa("A");
        insieme_cft.vettoreC.add( cft );
      }
      boolean res_cap = insieme_cft.inserisciInsiemeCFT(false) ;
      if (!res_cap){
          MyTrace.log.severe("Inserimento tratta non riuscito");
          Configurazioni.getIstanza().connessione.rollback();
          Configurazioni.eccezione.gestisci("2.2",null);
          return false;
      }
    
        // Same audit row as on insert, with action MOD and the update text.
        String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES("+
        "'"+MyDesktopWindow.profilo.id+"',"+
        "'mtra_tratte',"+
        "'"+getId()+"',"+
        "NOW(),"+
        "'MOD',"+
        "'"+letteraleSql(query_mod)+"')" ;
        boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
        if (!r_trace){
            MyTrace.log.severe("Modifica tratta non riuscita per trace");
            Configurazioni.eccezione.gestisci("3.3",null);
            Configurazioni.getIstanza().connessione.rollback();
            return false;
        }
        if(da_solo)
            Configurazioni.getIstanza().connessione.commit();
        MyTrace.log.info(("PERFORMANCE: ="+(System.currentTimeMillis()-tempo_di_visualizzazione)+" millisecondi"));
      return true;
      }
      
      /**
       * Escapes a value for a single-quoted SQL literal by doubling backslashes and quotes, so
       * "l'arco" becomes "l''arco" and "a\b" becomes "a\\b".
       */
      private static String letteraleSql(String valore){
          return valore.replace("\\", "\\\\").replace("'", "''");
      }

      /**
       * Removes every postal-code link of this route, both P and A, and returns the connection's
       * success flag.
       */
      public boolean elimina_vecchi_cap(){
          String query="DELETE FROM mtra_tratte_cap WHERE id_tratta="+getId();
          return  Configurazioni.getIstanza().connessione.eseguiAggiornamento(query);
      }

  /*
   * Method to select the tratta with the given id
   *
   */
  public void seleziona(int id)
  {
    // Loads by the id argument; when no row matches, the fields keep their earlier values. The
    // result set is closed after the try, so it is also closed after an error.
    String query_seleziona =
        "select mtra_tratte.* " +
        " from mtra_tratte" +
        " where idTratta=" + id;
    ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona);

    try
    {
      java.sql.ResultSetMetaData metadata = res.getMetaData();
      while (res.next())
      {
         // setId uses the argument rather than a column, so the object takes that id only when a
         // row exists.
         setId(id);
         setCod_tratta(res.getString("cod_tratta"));
         setKm(res.getDouble("distanza"));
         setDescrizione(res.getString("descrizione"));
         setGenerica( res.getInt("generica") );

      }
    }
    catch (Exception e)
    {
      MyTrace.log.severe("Seleziona Tratta non riuscito ");
      Funzioni.inviaBugPerEmail(e);
      Funzioni.LogStackTrace(e);
      Configurazioni.eccezione.gestisci("4.1",null);
    }
    Configurazioni.getIstanza().connessione.ChiudiResultSet( res );
  }


  /**
   * Replaces insieme_p with a new set loaded with all prices of this route.
   */
  public void seleziona_prezzi(){
      String w =" WHERE mtra_prezzi.id_tratta="+getId();
      setInsieme_p(new InsiemePrezzi() );
      insieme_p.caricamento( w ,"");
  }
  
  /**
   * Returns true and fills prezzo and p from the first price found for this route and the given
   * list id; otherwise it returns false and leaves them unchanged.
   */
  public boolean seleziona_prezzo( int id_listino )
  {
    String w ="WHERE mtra_prezzi.id_tratta="+getId()+" AND mtra_listini.idListino ="+id_listino;
    setInsieme_p(new InsiemePrezzi() );
    insieme_p.caricamento(w,"");
    if( !getInsieme_p().vettorePL.isEmpty() ){
        
        setPrezzo( (Prezzo)(getInsieme_p().vettorePL.elementAt(0)) );
        setP(getPrezzo().getPrezzo() );
        return true;
    }
    return false;
  }


  /**
   * Loads the postal codes linked to this route as departure; id_cap 0 means all of them, and any
   * other value narrows the query to that one code.
   */
  public void seleziona_cap_p( int id_cap){
    setInsieme_cap_p( new InsiemeCAP() );
    String query="SELECT cap.* from mtra_tratte_cap LEFT JOIN cap ON mtra_tratte_cap.id_cap=cap.id_cap WHERE id_tratta="+
    getId()+" AND pa='P'";
    if(id_cap!=0)
      query=query +"AND cap.id_cap='"+id_cap+"'";

    getInsieme_cap_p().caricamento(query);
    // On an empty result cp, cap_p and insieme_cap_riserva keep their earlier values, although
    // insieme_cap_p has already been replaced.
    if(getInsieme_cap_p().vettoreC.size() !=0){
    setCp( (CAP)(getInsieme_cap_p().vettoreC.elementAt(0)) );
    setCap_p( getCp().getCap() );
    getCp().seleziona_tutti( getCp().getCap() );
    
    insieme_cap_riserva=getInsieme_cap_p().vettoreC;
    }

  }


  /**
   * Arrival counterpart of seleziona_cap_p, filling ca, cap_a and insieme_cap_riserva_a.
   */
  public void seleziona_cap_a( int id_cap){
    setInsieme_cap_a( new InsiemeCAP() );
    String query2="SELECT cap.* from mtra_tratte_cap LEFT JOIN cap ON mtra_tratte_cap.id_cap=cap.id_cap WHERE id_tratta="+
    getId()+" AND pa='A'";
    if(id_cap!=0)
      query2=query2 +"AND cap.id_cap='"+id_cap+"'";
    getInsieme_cap_a().caricamento(query2);
    if(getInsieme_cap_a().vettoreC.size() !=0){
    setCa( (CAP)(getInsieme_cap_a().vettoreC.elementAt(0)) );
    setCap_a( getCa().getCap() );
    getCa().seleziona_tutti( getCa().getCap() );
    
    insieme_cap_riserva_a=getInsieme_cap_a().vettoreC;
    
    }

  }
  
  
    //trovo la provincia di partenza e di arrivo per i cap di questae tratta
    
    public void seleziona_province(){
        
        // LIMIT 1 takes the province of a single linked departure code, so a route whose codes
        // span several provinces reports only one of them.
        String q="Select cd_provincia from mtra_tratte_cap LEFT JOIN cap ON mtra_tratte_cap.id_cap=cap.id_cap where id_tratta="+getId()+" AND pa='P' LIMIT 1";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(q);
        try
        {
            java.sql.ResultSetMetaData metadata = res.getMetaData();
            while (res.next())
            {
                setProvincia_p(res.getString("cd_provincia"));
            }
        }
        catch (Exception e)
        {
            MyTrace.log.severe("Seleziona Tratta non riuscito ");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.1",null);
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet( res );
        
        
         // Same lookup filling provincia_a; if no row is returned it keeps its earlier value.
         String q2="Select cd_provincia from mtra_tratte_cap LEFT JOIN cap ON mtra_tratte_cap.id_cap=cap.id_cap where id_tratta="+getId()+" AND pa='a' LIMIT 1";
        ResultSet res2 = Configurazioni.getIstanza().connessione.eseguiQuery(q2);
        try
        {
            java.sql.ResultSetMetaData metadata = res2.getMetaData();
            while (res2.next())
            {
                setProvincia_a(res2.getString("cd_provincia"));
            }
        }
        catch (Exception e)
        {
            MyTrace.log.severe("Seleziona Tratta non riuscito ");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.1",null);
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet( res2 );
    }

  /**
   * Gives the text for each table column: 0 is the code, 1 is the distance passed to
   * formattaNumero as a string such as "12.5", and 2 is the description; any other index yields
   * "".
   */
  Object getColValue(int col) {
    String retVal = "";
    switch (col) {
      case 0:
        retVal = getCod_tratta();
        break;
        case 1:
        retVal = f.formattaNumero(Double.toString(getKm()));
        break;
      case 2:
        retVal = getDescrizione();
        break;

    }
    return retVal;
  }


}
