/*
 * Wraps one JDBC connection to a MySQL database and backs the database up through the mysqldump
 * tool. A caller constructs it and calls connetti, then uses eseguiQuery (handing each result to
 * ChiudiResultSet) or eseguiAggiornamento, and finally disconnetti. The first successful connetti
 * starts a keepalive thread on this same object. Each cycle of that thread tests the link with
 * SELECT NOW() or reconnects, sharing the connesso flag with the query methods. Errors are logged
 * and reported, not thrown, so callers depend on boolean or null results.
 */
package utils;

import tellebex.configurazioni.Configurazioni;
import tellebex.configurazioni.Eccezioni;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Vector;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JOptionPane;
import javax.swing.Timer;

public class Connessione implements Runnable {
  
    
    public String nomeDB; 
    public String nomeUtente;  
    /**
     * Passed to the driver inside the connection URL and to mysqldump through the MYSQL_PWD
     * environment variable.
     */
    private  String pwdUtente;  
     
    /**
     * Only ever set to the empty string in this class, so getErrore returns that.
     */
    private String errore = "";
    public Connection connssl; 
    /**
     * Becomes true only after DriverManager returns a connection. The query methods check it, and
     * the keepalive loop uses it to choose between testing and reconnecting.
     */
    private boolean connesso ; 
    private HashMap campi;
    public String server;
    private String porta; 
    private Eccezioni eccezione;
    private DatabaseMetaData databaseMetaData;
    public String databaseProductVersion= null;
    
    //Gestione thread
    private long attesa_per_ciclo_su_thread = 15000;
    /**
     * Loop flag of the keepalive thread: run sets it true, and disconnetti or finalize set it
     * false. The loop only sees the change once its current sleep ends.
     */
    private boolean in_esecuzione;
    /**
     * Created once by avvia_keepalive and never reset here, so a connetti after disconnetti starts
     * no new thread.
     */
    Thread keepalive;
    private BannerAttesa ba;
    /**
     * Single-shot timer, so the banner appears only when an operation lasts longer than
     * BannerAttesa.tempo_franchigia milliseconds.
     */
    private Timer mostra_banner;
    /**
     * Static, so it counts banner start and stop calls across every instance.
     */
    public static long contatore=0;
    /**
     * Counts keepalive tests; every twentieth one is traced.
     */
    private long ciclo_test=0;
    
    public Connessione(String server, String nomeDB) {
        // Defaults: no user, no password, port 3306.
        this(server,nomeDB,"","","3306");
   }
    
    public Connessione(String  server, String nomeDB, String nomeUtente, String pwdUtente, String porta) {
        // Only stores the settings and prepares the banner; no connection is opened until
        // connetti.
        MyTrace.log.config("-----ISTANZIATA CONNESSIONE AL DATABASE------");
        MyTrace.log.config( "CHIAMANTE: "+ Funzioni.getCaller());
        eccezione= new Eccezioni();
        this.nomeDB= nomeDB;
        this.nomeUtente= nomeUtente ;
        this.pwdUtente= pwdUtente;
        this.server =server;
        this.porta= porta;
        connesso= false;
        in_esecuzione= false;
        errore = "";
        ba=  new BannerAttesa();

        // The timer action runs on the Swing event thread and starts the banner; if the operation
        // ends first, stopBanner cancels the timer.
        mostra_banner= new Timer((int)BannerAttesa.tempo_franchigia, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ba.start();
            }
        });
        mostra_banner.setRepeats(false);
        
    }
    
    public boolean connetti(){
        // Reset first, so a failed attempt (also one from the keepalive thread) leaves the object
        // marked disconnected and returns false.
        connesso= false;
        MyTrace.log.config( "CHIAMANTE: "+ Funzioni.getCaller());
        try{
            MyTrace.log.config( "Carico il driver JDBC per la connessione con il database MySQL");
            // Loads the driver class by name; a ClassNotFoundException is logged and makes the
            // method return false.
            Class.forName("com.mysql.jdbc.Driver");
            MyTrace.log.config( "Controllo che il nome del Database non sia nullo");
            // An empty database name is handed to Eccezioni with code 2.0, and no connection is
            // tried.
            if (nomeDB.equals("")){
                eccezione.gestisci("2.0",null);
            }else{
                String connessione = "jdbc:mysql://"+ server +":"+ porta +"/"+ nomeDB ;
                if(!this.nomeUtente.equals("")){
                    connessione+= "?user="+ this.nomeUtente;
                }
                if(!this.pwdUtente.equals("")){
                    // The separator depends on whether the query string exists yet: '?' opens it
                    // and '&' appends to it.
                    connessione+= (connessione.indexOf('?') < 0 ? "?" : "&") + "password="+ this.pwdUtente;
                }
                connessione+= (connessione.indexOf('?') < 0 ? "?" : "&") + "zeroDateTimeBehavior=convertToNull"; //In questo modo si verifica l'inserimento di valori nulli per le data intese come zero
                // Lets one string carry several statements separated by semicolons.
                connessione+= "&allowMultiQueries=true";
                connessione+= "&autoReConnect=true";//Automaticamente si riconnette
                MyTrace.log.config("Server="+ server);
                MyTrace.log.config("Porta="+ porta);
                MyTrace.log.config("nomeDb="+ nomeDB);
                try{
                    connssl = DriverManager.getConnection(connessione);
                    MyTrace.log.config( "La connessione è stata preparata!!");
                    databaseMetaData= connssl.getMetaData();
                    MyTrace.log.config( "La connessione è avvenuta con successo!!");
                    // Marked connected before the keepalive starts, so the thread's first cycle
                    // tests the link instead of reconnecting.
                    connesso=true;
                    avvia_keepalive();
                    databaseProductVersion= "DATABASE="+ databaseMetaData.getDatabaseProductName() + 
                                            "              Version=" + databaseMetaData.getDatabaseProductVersion() + 
                                            "               DRIVER=" + databaseMetaData.getDriverVersion() + 
                                            "                 JDBC=" + databaseMetaData.getJDBCMajorVersion()+"."+ databaseMetaData.getJDBCMinorVersion();
                    MyTrace.log.config( databaseProductVersion);
               }
                catch (SQLException e) {
                    System.out.println( "SQLException: " + e.getMessage() );
                    System.out.println( "SQLState: " + e.getSQLState() );
                    System.out.println( "VendorError: " + e.getErrorCode() );
                    MyTrace.log.severe( "ERRORE NELLA CONNESSIONE " + e.toString());
                    e.printStackTrace();
                    Funzioni.LogStackTrace(e);
                }
        }
      }catch (ClassNotFoundException e) {
            
            MyTrace.log.severe( "DB: NON TROVATO DRIVER JDBC MySQL CONN=" + e.toString());
            e.printStackTrace();
            Funzioni.LogStackTrace(e);
            
        } catch(Exception e ){
            MyTrace.log.severe("DB: CONN=" + e.toString());
            e.printStackTrace() ;
            Funzioni.LogStackTrace(e);
         }
        MyTrace.log.config("CONNESSIOINE::=" + connesso);
        return connesso;
    }
    
     public ResultSet eseguiQuery(String query){
        //Mi posiziono in uno stack temporale e poi attendo per mostrare il banner
        startBannerRitardado();
        
        // Queries containing NOW() (the keepalive test), sys_sessioni_utente or
        // ripulisci_sessioni_utente_vecchie are not logged, so periodic housekeeping does not
        // flood the trace.
        boolean traccia=  !query.contains("NOW()") && 
                          !query.contains("sys_sessioni_utente") &&
                          !query.contains("ripulisci_sessioni_utente_vecchie");
        
        Vector v= null;
        int colonne=0;
        if(traccia){
            MyTrace.log.info("DB: ESEGUI QUERY::: " + query);
        }
        if(traccia){
            MyTrace.log.fine("DB: la query sopra è stata richiesta da:: " + Funzioni.getCaller());
        }
        ResultSet rs= null;
        // When not connected, or when execution fails, the method returns null, and callers must
        // check for it.
        if(connesso) {
            try{
                 // The statement stays open because the result set depends on it; ChiudiResultSet
                 // later closes both through rs.getStatement.
                 Statement stmt = connssl.createStatement();
                
                 rs= stmt.executeQuery(query);
            }catch (SQLException e) {
               
                   MyTrace.log.severe("DB: ERRORE QUERY ERRATA!");
                   MyTrace.log.severe("DB: EXQ1=" + e.toString());
                    
                   e.printStackTrace();
                   Funzioni.inviaBugPerEmail(e);
                   Funzioni.LogStackTrace(e);
            } catch(Exception e ) {
                  MyTrace.log.severe("DB: ERRORE EXQ2=" + e.toString());
                  e.printStackTrace() ;
                  Funzioni.inviaBugPerEmail(e);
                  Funzioni.LogStackTrace(e);
            } 
            
         }else{
             MyTrace.log.severe("DB: NON SONO CONNESSO E QUINDI NON POSSO ESEGUIRE LA QUERY DB="+ nomeDB);
         }
        //Fermo il banner di attesa
        stopBanner();
        return rs;
    }
   public boolean eseguiAggiornamento(String query){
        boolean traccia=  !query.contains("NOW()") && 
                          !query.contains("sys_sessioni_utente") &&
                          !query.contains("ripulisci_sessioni_utente_vecchie");
       
 //Mi posiziono in uno stack temporale e poi attendo per mostrare il banner
        startBannerRitardado();
        int numero=0;
        boolean risultato= false;
        if(traccia){
              MyTrace.log.info( "DB: QUERY DI AGGIORNAMENTO::: " + query);
        }
        if(traccia){
            MyTrace.log.fine("DB: la query sopra è stata richiesta da:: " + Funzioni.getCaller());
        }
        //Se l'applicazione è  effettivamente in solo modalità consultazione
        //Ometto l'esecuzione della query
        if ( Configurazioni.modalitàConsultazioneAttiva){
            // The banner timer was already started above, so it is stopped before this early
            // return in consultation mode.
            stopBanner();
            return false;
        }
         if(connesso) {
            try{
                 
                 Statement stmt = connssl.createStatement();
              
                 // The count of affected rows is discarded. Success only means no exception was
                 // thrown, so an update that matches no rows still returns true.
                 numero= stmt.executeUpdate(query);
                 risultato =true;
                 stmt.close();
            } catch(Exception e ) {
                    MyTrace.log.severe( "DB: EXQ3=" + e.toString());
                    e.printStackTrace();
                    Funzioni.inviaBugPerEmail(e);
                    Funzioni.LogStackTrace(e);
                    risultato= false;
             }
                    
        }else{
             MyTrace.log.severe( "DB: NON SONO CONNESSO E QUINDI NON POSSO ESEGUIRE LA QUERY");
        }
         //Fermo il mostra banner e attendo..
         stopBanner();
        return risultato;
    }
    
    public boolean rollback(){
        String q_rollback="ROLLBACK";
        // Transaction control is sent as plain SQL through eseguiAggiornamento on the same
        // connection. It is therefore skipped, returning false, in consultation mode, and a
        // failure is logged like any update.
        return eseguiAggiornamento(q_rollback);
    }
    public boolean commit(){
        String q_commit="COMMIT";
        return eseguiAggiornamento(q_commit);
    }
    public boolean start_transaction(){
        String q_start="START TRANSACTION;";
        return eseguiAggiornamento(q_start);
    }
  
    
    public int id_inserito(String tabella){
        // @@identity is a per-connection value, so the query returns one identical row for each
        // row of tabella. The loop keeps the last one; an empty table, a null result or an error
        // leave 0.
        String strSQL="SELECT @@identity FROM "+tabella;
            ResultSet res= eseguiQuery(strSQL);
        int id_inserito = 0;
            try{
                while(res.next()){
                    id_inserito= res.getInt("@@identity");
                }
            }catch(Exception e){
                Funzioni.inviaBugPerEmail(e);
                Funzioni.LogStackTrace(e);
                e.printStackTrace() ;
            }
            ChiudiResultSet(res);
            return id_inserito;
        
    }
    public void disconnetti(){
         if (this.isConnesso()){
            MyTrace.log.config("-----DB: DISCONNESSIONE DAL DATABASE ------" );
            // Clears the keepalive flag before closing, and connesso is cleared before close, so
            // the query methods refuse work even if close fails.
            in_esecuzione= false;
            try{
                connesso = false;
                connssl.close();
             }catch(Exception  e) {
                  e.printStackTrace();
                  Funzioni.inviaBugPerEmail(e);
                  Funzioni.LogStackTrace(e);
             }
        }else{
            
             MyTrace.log.severe("RICHIESTA DISCONNESSIONE SENZA DATABASE CONESSO :" + nomeDB);
             Funzioni.getCaller();
        }
         
        
    }
        
    public void ChiudiResultSet(ResultSet rs){
        
        Statement stmt = null;
        
        // A null result set, as returned by a failed eseguiQuery, is accepted and nothing is
        // closed.
        if (rs != null) {
            try {
                // The statement is fetched before the result set is closed, because JDBC calls on
                // a closed result set throw SQLException.
                stmt = rs.getStatement();
            } catch (SQLException e) {
                MyTrace.log.severe( "DB: ECCEZIONE SQL ChiudiResultSet senza statment=" + e.toString());
                e.printStackTrace();
            }
            catch(Exception e){
                MyTrace.log.severe( "DB: ECCEZIONE ChiudiResultSet con statment nullo !!!??!! =" + e.toString());
                e.printStackTrace();
            }
        }
        
        if (rs != null) {
            try {
                rs.close();
            } catch (SQLException e) {
               MyTrace.log.severe( "DB: ECCEZIONE SQL ChiudiResultSet a=" + e.toString());
               e.printStackTrace();
                rs=null;
            }
            catch(Exception e){
                MyTrace.log.severe( "DB: ECCEZIONE Generica a=" + e.toString());
                e.printStackTrace();
                rs=null;
            }
        }
        if (stmt != null) {
                try {
                        stmt.close();
                } catch (SQLException e) {
                        MyTrace.log.severe( "DB: ECCEZIONE SQL ChiudiResultSet b=" + e.toString());
                        e.printStackTrace();
                        stmt= null;
                    }
                    catch(Exception e){
                        MyTrace.log.severe( "DB: ECCEZIONE generica  b=" + e.toString());
                        e.printStackTrace();
                        stmt= null;
                    }
        }
    }
    
      public boolean is_mysqldump_Installed() {

        Process run = null;
        try { 

            // Runs the tool with --help from the relative accessori folder, so the check depends
            // on the working directory.
            run = Runtime.getRuntime().exec( "accessori/mysqldump --help");

        } catch (IOException ex) {
            MyTrace.log.info( "DB: ECCEZIONE is installed");
            Funzioni.inviaBugPerEmail(ex);
            Funzioni.LogStackTrace(ex);
            return false;
        }
        
        InputStream in = null;
        
        BufferedReader br = null;
        
        try {
            in = run.getInputStream();
            br = new BufferedReader(new InputStreamReader(in));
        
            StringBuffer out = new StringBuffer();
            String rig = br.readLine();
            
            
            int n = rig.indexOf("mysqldump");
            br.close();
            in.close();
            // Counts as installed when the first output line contains mysqldump at position 0 or
            // 1, as when the line starts with the program name.
            if ( n > -1 && n < 2) {
                return true;
            } else {
                return false;
            }
        } catch (IOException ex) {
            MyTrace.log.info( "DB: ECCEZIONE is installed");
            Funzioni.inviaBugPerEmail(ex);
            Funzioni.LogStackTrace(ex);
            return false;
        
        }
    }
    
    public DatabaseMetaData getDatabaseMetaData() {
        return databaseMetaData;
    }
    
    
    private String[] ambiente_mysqldump() {
        // Copies the current environment and adds MYSQL_PWD, which mysqldump reads as the
        // password, so the password is not on the command line.
        HashMap<String, String> ambiente = new HashMap<String, String>( System.getenv());
        ambiente.put( "MYSQL_PWD", this.pwdUtente);
        Vector<String> envp = new Vector<String>();
        for ( String nome : ambiente.keySet()) {
            // Each entry becomes NAME=value for Runtime.exec. Passing an array replaces the
            // child's whole environment, which is why the current one is copied first.
            envp.add( nome + "=" + ambiente.get( nome));
        }
        return envp.toArray( new String[0]);
    }

    private String retrive_data_from_mysqldump_sullOutputStream( OutputStream stream) throws Exception {
        // --opt with complete and extended inserts, plus the add-drop and create options, gives a
        // script that recreates the database, its tables and their data.
        Process run = Runtime.getRuntime().exec( new StringBuilder().append( "accessori\\mysqldump --host=")
                .append( this.server)
                 .append( " --port=").append( this.porta)
                .append( " --user=").append( this.nomeUtente)
                .append( " --opt --complete-insert --extended-insert ")
                    //Con la cancellazione di database e tabelle il dump si può utilizzare
                    //come backup e restore dei database
                    .append( " --add-drop-database --add-drop-table --create-options --databases ").append( this.nomeDB).toString(), ambiente_mysqldump());
        InputStream in = run.getInputStream();

        BufferedReader br = new BufferedReader(new InputStreamReader(in));
        StringBuffer temp = new StringBuffer();
        // The wrapper is never closed, so the caller's stream stays open; all_to_zip relies on
        // this to add a second entry.
        DataOutputStream output = new DataOutputStream( stream);
        
        String buffer;

        while ( (buffer = br.readLine()) != null) {
            // With a null stream the lines are collected and returned; otherwise each line goes to
            // the stream and an empty string is returned. Every line ends in \n whatever the
            // platform.
            if ( stream != null) {
                output.writeBytes( buffer + "\n");
            } else {
                temp.append( buffer + "\n");
            }
        }
        
        br.close();
        in.close();
        // The output is read fully before waitFor. A non-zero exit code becomes an exception,
        // which the public callers turn into false.
        if ( run.waitFor() != 0) {
            throw new Exception( "mysqldump exit code " + run.exitValue());
        }
        return temp.toString();
    }

    private String getRoutine() throws Exception {
        // Dumps only stored routines: no table definitions, data, database creation or triggers.
        Process run = Runtime.getRuntime().exec( new StringBuilder().append( "accessori\\mysqldump --host=")
                .append( this.server)
                .append( " --port=").append( this.porta)
                .append( " --user=").append( this.nomeUtente)
                .append( " --routines --no-create-info --no-data --no-create-db --skip-triggers ")
                //Con la cancellazione di database e tabelle il dump si può utilizzare
                //come backup e restore dei database
                .append( "--add-drop-database --add-drop-table --create-options --databases ")
                 .append( this.nomeDB).toString(), ambiente_mysqldump());
        InputStream in = run.getInputStream();

        BufferedReader br = new BufferedReader(new InputStreamReader(in));

        StringBuffer temp = new StringBuffer();

        String buffer;

        while ( (buffer = br.readLine()) != null) {
            temp.append( buffer + "\n");
        }

        br.close();
        in.close();
        if ( run.waitFor() != 0) {
            throw new Exception( "mysqldump exit code " + run.exitValue());
        }
        
        return temp.toString();
    }

    public String routine_to_string() throws Exception {
        return getRoutine();
    }

    public boolean scrive_il_dump_sul_file(File filedst) {

        try {
            
            // Returns true only when the dump finished and the file was closed; any failure,
            // including a non-zero mysqldump exit, is reported and gives false.
            FileOutputStream dest = new FileOutputStream( filedst );

            this.retrive_data_from_mysqldump_sullOutputStream( dest);
                        
            dest.flush();
            dest.close();
            return true;
        } catch ( Exception ex) {
                Funzioni.inviaBugPerEmail(ex);
                Funzioni.LogStackTrace(ex);
 
        return false;
        } 
        
    }

    public boolean routine_to_file( String nomefile) {
        File filedst = new File( nomefile);

        try {
            FileOutputStream dest = new FileOutputStream( filedst);

            // getBytes uses the platform default charset.
            dest.write( this.routine_to_string().getBytes());
            dest.flush();
            dest.close();

            return true;
        } catch ( Exception ex) {
        Funzioni.inviaBugPerEmail(ex);
        Funzioni.LogStackTrace(ex);
            return false;
        } 
    }

    public boolean all_to_zip( String nomefile) {
        try {
            File filedst = new File( nomefile);
            FileOutputStream dest = new FileOutputStream( filedst);
            // The archive holds two entries, data.sql from the full dump and routine.sql from the
            // routine dump, so mysqldump runs twice.
            ZipOutputStream zip = new ZipOutputStream( new BufferedOutputStream( dest));

            zip.setMethod( ZipOutputStream.DEFLATED);
            zip.setLevel( Deflater.BEST_COMPRESSION);
            
               zip.putNextEntry(new ZipEntry("data.sql"));
            retrive_data_from_mysqldump_sullOutputStream( zip);

            // putNextEntry closes the previous entry, so routine.sql starts after the whole data
            // stream.
            zip.putNextEntry( new ZipEntry("routine.sql"));

            zip.write( this.routine_to_string().getBytes());
            
            // Closing the zip also closes dest through the buffered stream.
            zip.close();
            dest.close();
           
            return true;
        } catch ( Exception ex) {
        Funzioni.inviaBugPerEmail(ex);
        Funzioni.LogStackTrace(ex);
            return false;
        }
    }

    //Funzioni di verifica di connessione al database
     public boolean isConnesso() {
        return connesso;
    }
    
     public String getErrore() {
        return errore;
    }
     
    /**
     * Synchronized with stopBanner, so start and stop calls from the keepalive thread and the
     * caller's thread do not interleave.
     */
    private synchronized void startBannerRitardado(){
        mostra_banner.start();
        MyTrace.log.finest("MOSTRA BANNER ATTESA START =" + (contatore+=1));
    }
    private synchronized void stopBanner(){
        mostra_banner.stop();
        ba.stop();
        MyTrace.log.finest("MOSTRA BANNER ATTESA STOP =" + (contatore+=1));
    }
    
    private void avvia_keepalive(){
        // Only the first successful connection creates the thread; reconnections made by run go
        // through connetti again and keep the same thread.
        if(keepalive== null){
            keepalive= new Thread(this);
            keepalive.setName("<<THREAD::AVVIO::KEEPALIVE::" + this.nomeDB +">>");
            MyTrace.log.info("DB: avviato il KEEPALIVE");
           keepalive.start();
        }
    }
    
    @Override
    public void run(){
        in_esecuzione=true;
        // Replaces the name given in avvia_keepalive once the loop is running.
        Thread.currentThread().setName("<<THREAD::KEEPALIVE:"+ nomeDB +":>>");
        while(in_esecuzione){
            try{
                // Each cycle either reconnects when the link is marked down, or tests it and, on
                // failure, reconnects and then shows a modal dialog. The dialog blocks this thread
                // until dismissed, pausing further checks.
                if (!this.connesso){
                    this.tento_la_riconnessione();
                }else{
                    if(!test_connection()){
                        MyTrace.log.severe( "DB: si è verificata la perdita della connessione al DataBase");
                        this.tento_la_riconnessione();
                        JOptionPane.showMessageDialog(null,"ATTENZIONE: PERDITA DELLA CONNESSIONE con il SERVER del DATABASE \n"+
                                                           " OK per ritentare la connessione!", "AVVISO DI SISTEMA", JOptionPane.WARNING_MESSAGE);
                    }
                }
                // The cycle length is attesa_per_ciclo_su_thread, 15000 ms.
                Thread.sleep(attesa_per_ciclo_su_thread);
            }catch(Exception e){
                MyTrace.log.severe( "DB: Eccezione su di un trhead del MyConnection");
                e.printStackTrace();
                Funzioni.inviaBugPerEmail(e);
                Funzioni.LogStackTrace(e);
                MyTrace.log.info( "DB: >"+ e.getMessage());
                try {
                    Thread.sleep(5000); //attesa prima del ciclo successivo dopo un'eccezione
                } catch (InterruptedException ex) {
                    Funzioni.inviaBugPerEmail(ex);
                    Funzioni.LogStackTrace(ex);
                }
            }
            
        }
    }
    
    
    /*
        Metodi di test che veigono eseguiti allo scopo di verificare la presenza
        della connessione
    */
    private synchronized boolean test_connection(){
        boolean test= false;
        boolean traccia;
        ResultSet rs;
        
        ciclo_test++;
        
        // Traces one test in twenty; with the 15-second cycle that is one trace about every 5
        // minutes.
        traccia = ( ciclo_test % 20==0);
        
        //Traccia del monitoring
        if(traccia)
            MyTrace.log.finest( "DB: Eseguo Test DB");
        
        if(connesso){
            // Goes through eseguiQuery, whose tracing skips queries with NOW(). Any non-null
            // result counts as a live link, and it is closed right after.
            rs= this.eseguiQuery("SELECT  NOW()");
            
            if(traccia)
                MyTrace.log.finest( "DB: Test DB effettuato");
             
            if(rs!=null){
                test= true;
            }else{
                MyTrace.log.severe( "DB: Test DB FALLITO");
            }
            ChiudiResultSet(rs);
        }
        if(traccia)
            MyTrace.log.finest("DB:        Test DB="+ test);
        return test;
    }
    
    private synchronized boolean tento_la_riconnessione(){
        MyTrace.log.severe( "DB: Tentativo di riconnessione al DATABASE");
        // Returns connetti's result; on success avvia_keepalive finds the existing thread and
        // starts none.
        return this.connetti();
    }

    @Override
    protected void finalize() throws Throwable {
        try{
            // Stops the keepalive loop and closes the connection when the object is collected;
            // disconnetti logs a severe message if it was already closed.
            in_esecuzione= false;
            this.disconnetti();
            ba.stop();
            ba=null;
            MyTrace.log.config("DB: FINALIZZAZIONE PER USCITA (è stata distrutta dal GC la classe Connessione!");
        }finally{
            super.finalize();
        }
    }
    
    
}
