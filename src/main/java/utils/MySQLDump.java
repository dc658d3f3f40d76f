/*
 * Writes a MySQL schema as an SQL script. The script holds the CREATE DATABASE and USE statements,
 * then each base table's DROP/CREATE block with its rows as multi-row INSERTs, then views and
 * stored routines, all framed by session settings saved at the start and restored at the end. A
 * caller must call file_Open first, which sets the shared writer out, then
 * Schema_dumpAll_CompletoConDati, which drives Tables_dumpAll, Views_dumpAll and Routine_dumpAll
 * through that writer, then file_Close to flush it. The dump builders run their queries through
 * the Connessione given to the constructor, while the list methods use its raw JDBC connection and
 * the server version read at construction. Most errors are caught in the method that hit them,
 * logged and reported, so the script is still written around the missing piece.
 */
package utils;

import tellebex.configurazioni.ConfigurazioneIni;
import tellebex.configurazioni.Configurazioni;
import tellebex.configurazioni.ProfiloUtente;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

public class MySQLDump {

    private String hostname;
    private static String MySQLDump_Version = "1.0";
    /**
     * Used only by listTables on servers older than version 5; set from connessione.nomeDB in the
     * constructor.
     */
    private String schema = null;
    /**
     * Account name put into routine DEFINER clauses by Routine_dumpCreate.
     */
    private String utente_connesso = null;
    /**
     * Raw JDBC connection taken from connessione.connssl; only the list methods and
     * dumpGlobalVariables use it, while the dump methods go through connessione.
     */
    private Connection conn = null;
    /**
     * Server major version, read once at construction; while it is 0, listRoutines and
     * listTriggers return empty lists and listTables takes the SHOW TABLES path.
     */
    private int databaseProductMajorVersion = 0;
    /**
     * Read only by listEvents, which needs exactly 5.1.
     */
    private int databaseProductMinorVersion = 0;
    private Connessione  connessione= null ;
    /**
     * Writer shared by the whole-schema dump; it is assigned only by file_Open and closed by
     * file_Close, so Schema_dumpAll_CompletoConDati needs file_Open to have succeeded first.
     */
    private  BufferedWriter out;
    

     /**
      * Leaves connessione and conn null; main uses this constructor and then sets connessione
      * inside main_eseguiTest.
      */
     public MySQLDump() {
        System.out.println("CHIAMATA ERRATA");
    }

    /**
     * Copies the connection, schema name, server version and user name out of aconnessione in that
     * order. If a read fails, the fields after it keep their defaults, and the exception is logged
     * and reported instead of thrown.
     */
    public MySQLDump(Connessione aconnessione)  {
        try{
        connessione=aconnessione ;
        conn = connessione.connssl;
        schema = connessione.nomeDB;
        databaseProductMajorVersion = connessione.getDatabaseMetaData().getDatabaseMajorVersion();
        databaseProductMinorVersion = connessione.getDatabaseMetaData().getDatabaseMinorVersion();
        utente_connesso=connessione.nomeUtente ;
        
        }catch (Exception ex){
            MyTrace.log.severe("ECCEZIONE: all'istanziazione di MuSQLDump Kronos");
            ex.printStackTrace() ; 
            Funzioni.inviaBugPerEmail(ex);
            Funzioni.LogStackTrace(ex); 
        }     
            
            
    }
    /**
     * Writes the full script in a fixed order: header, database creation and USE, saved session
     * settings, tables with their rows, views, routines, restored settings and a closing marker,
     * with separators between the parts. The START block must come before the tables because it
     * turns off unique and foreign-key checks, which lets tables load in listing order whatever
     * they reference. Tables precede views so that view bodies find their tables on restore.
     */
    public void Schema_dumpAll_CompletoConDati(){
        
        try {
            MyTrace.log.info("START DUMP COMPLETO CON DATI");    
            out.write(intestazioni_Versioni_e_Parametri()) ;
           
            out.write(Schema_dumpCreate())  ;          
            out.write(intestazioni_Separatore())  ;
          
            out.write(intestazioni_START_dump())  ;// inizio a processare tutte le tabelle senza vincoli
            out.write(intestazioni_Separatore())  ;
        
            Tables_dumpAll(out)  ;      
            out.write(intestazioni_Separatore())  ;
        
            Views_dumpAll(out);
            out.write(intestazioni_Separatore()); 
            
            Routine_dumpAll(out);
            out.write(intestazioni_Separatore());
            
            
            out.write(intestazioni_END_dump())  ;

            out.write(intestazioni_Separatore())  ;
            out.write("\n-- fine backup archivio --");
            MyTrace.log.info("END DUMP COMPLETO CON DATI");
        } 
        catch (Exception e) {                
            MyTrace.log.severe("DB: ERRORE dumpAll_SchemaCompletoConDati!");
            MyTrace.log.severe("DB: EXQ=" + e.toString());
            e.printStackTrace();
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);         
              
           }
    }
    /**
     * Returns a header, the server's CREATE DATABASE statement ending in a semicolon, and a USE
     * line. If the query fails, the header is replaced by an empty string.
     */
    public String Schema_dumpCreate(){
        String createDatabase= "\n\n--\n-- create struttura per il  database = `" + connessione.nomeDB  + "`\n--\n\n";
        
        ResultSet res = null;
        try {
            // With IF NOT EXISTS the server builds a guarded statement, so replaying it on a
            // server that already has the database does not fail.
            String query="SHOW CREATE   DATABASE   IF NOT EXISTS "+connessione.nomeDB  ;
            res = connessione.eseguiQuery(query);
            
            while (res.next()) {
                createDatabase = createDatabase + res.getString("Create Database");
                createDatabase = createDatabase + ";\n";              
            }
            
        } catch (Exception e) {                
            MyTrace.log.severe("DB: ERRORE dumpCreateDatabase!");
            MyTrace.log.severe("DB: EXQ=" + e.toString());
            e.printStackTrace();
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);         
            createDatabase = "";
             }
        
        // Runs on both the success path and the error path.
        connessione.ChiudiResultSet(res);
        // Appended even when the query failed, so the CREATE TABLE statements that follow go into
        // this database.
        createDatabase = createDatabase + "\nUSE  `" + connessione.nomeDB  + "`;\n";
        return createDatabase;
    }
  
   
    /* Qui processo tutte le tabelle dello schema*/
    public void Tables_dumpAll(BufferedWriter out){
        String query;
        String tableName;
        ResultSet res = null;
        MyTrace.log.info("MySQLDump: Eseguo dumpAllTables");
        try {           
            
               // SHOW FULL TABLES returns the name in column 1 and the type in column 2, so
               // filtering on Table_Type keeps views out; Views_dumpAll handles them.
               query = "show full tables where Table_Type = 'BASE TABLE'";
               res = connessione.eseguiQuery(query);
               while (res.next()) {
                    tableName = res.getString(1);
                   out.write(Table_dumpCreate(tableName));
                   Table_dumpDati(out, tableName);   
               }                
           
         }catch (Exception e) {                
            MyTrace.log.severe("DB: ERRORE dumpAllTables!");
            MyTrace.log.severe("DB: EXQ="+e.toString());             
            e.printStackTrace();
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e); 
           } 
      
       connessione.ChiudiResultSet(res);
               
    }
    /**
     * Builds a header and the server's CREATE EVENT statement with a trailing semicolon,
     * qualifying the event with connessione.nomeDB. On failure the whole result, header included,
     * becomes empty.
     */
    public String dumpCreateEvent(String schema, String event) {
        ResultSet res = null;
        String createEvent = "--\n-- Event structure for event `"
        + event + "`\n--\n\n";
        try{
               String query="SHOW CREATE EVENT "+connessione.nomeDB + "." + event  ;
               res = connessione.eseguiQuery(query);
               while (res.next()) {
                   createEvent = createEvent + res.getString("Create Event") + ";";
               }   
            
        }catch (Exception e) {                
                MyTrace.log.severe("DB: ERRORE dumpCreateEvent!");
                MyTrace.log.severe("DB: EXQ=" + e.toString());
                e.printStackTrace();
                Funzioni.inviaBugPerEmail(e);
                Funzioni.LogStackTrace(e);         
                createEvent = "";
        }        
        connessione.ChiudiResultSet(res);
        return createEvent;
    }

  
    /**
     * Returns DROP TABLE IF EXISTS plus CREATE TABLE. character_set_client is saved, set to utf8,
     * and then restored around the CREATE statement. On error an empty string is returned, so the
     * dump keeps no DROP for a table it cannot create again.
     */
    public String Table_dumpCreate(String nome_tabella) {
        ResultSet res = null;
        MyTrace.log.info("MySQLDump: Eseguo dumpCreateTable=" + nome_tabella);
        String createTable = "\n\n--\n-- Table:  struttura di creazione per la tabella `"+ nome_tabella + "`\n--\n\n";
        // DROP comes before CREATE so that a restore replaces any existing table of the same name.
        createTable = createTable + "DROP TABLE IF EXISTS `" + nome_tabella + "`;\n";
        createTable = createTable + "/*!40101 SET @saved_cs_client     = @@character_set_client */;\n";
        createTable = createTable + "/*!40101 SET character_set_client = utf8 */;\n";
        try {
            String query="SHOW CREATE TABLE "+connessione.nomeDB + "." + nome_tabella  ;
            res = connessione.eseguiQuery(query);
           while (res.next()) {
               String test = res.getString("Create Table");
               createTable = createTable + test ;
               createTable = createTable + ";";
               // Extra trace output, only for tables whose name contains ctrl_variab.
               if (nome_tabella.contains("ctrl_variab"))
                   MyTrace.log.info("MYSQLDUMP=="+test);
            }   
            
        }catch (Exception e) {                
                MyTrace.log.severe("DB: ERRORE dumpCreateTable!");
                MyTrace.log.severe("DB: EXQ=" + e.toString());
                e.printStackTrace();
                Funzioni.inviaBugPerEmail(e);
                Funzioni.LogStackTrace(e);         
                // without the CREATE the DROP would only delete the table on restore
                connessione.ChiudiResultSet(res);
                return "";
        }    

        connessione.ChiudiResultSet(res);
        // Restores the client charset kept in @saved_cs_client at the top of the block.
        createTable = createTable + "\n/*!40101 SET character_set_client = @saved_cs_client */;\n";
        return createTable;
    }
    
    /**
     * Builds the DROP and CREATE block for one routine, a PROCEDURE or a FUNCTION, wrapped by
     * saving and restoring the charset and sql_mode.
     */
    public String Routine_dumpCreate(String nome_routine) {  
        MyTrace.log.info("MySQLDump: Eseguo Routine_dumpCreate su :" + nome_routine);
        ResultSet res = null;
        String createRoutine = "\n\n\n--\n-- Routine: struttura per la routine =`" + nome_routine + "`\n--\n\n";
        createRoutine = createRoutine + this.intestazioni_START_routine()  ;
        createRoutine = createRoutine + "DELIMITER ;;\n";
        // The routine is written as SHOW CREATE PROCEDURE or SHOW CREATE FUNCTION gives it, with
        // its parameters, return type, characteristics and body. The DEFINER is always the
        // connected user at any host (`%`), whatever the routine's actual definer is.
        try {
            // A procedure and a function may share a name, so this can return two rows; each gets
            // its own DROP and CREATE inside the same DELIMITER block.
            String query = "SELECT ROUTINE_TYPE FROM INFORMATION_SCHEMA.ROUTINES WHERE ROUTINE_NAME='"+ nome_routine + "' and ROUTINE_SCHEMA='" +connessione.nomeDB  + "'";
            res = connessione.eseguiQuery(query);
            while (res.next()) {
                    String tipo = res.getString("ROUTINE_TYPE");
                    // SHOW CREATE PROCEDURE and SHOW CREATE FUNCTION put the full statement in
                    // column 3, after the name and the sql_mode, which is why getString(3) is read
                    // below.
                    ResultSet crea = connessione.eseguiQuery("SHOW CREATE " + tipo + " " + connessione.nomeDB + "." + nome_routine);
                    crea.next();
                    createRoutine = createRoutine + "/*!50003 DROP " + tipo + " IF EXISTS `" + nome_routine + "` */;;\n";
                    // Ends with ;; because DELIMITER ;; is active, so semicolons inside the body
                    // don't end the statement. Example: with utente_connesso app,
                    // DEFINER=`root`@`localhost` becomes DEFINER=`app`@`%`.
                    createRoutine = createRoutine + "/*!50003 " + crea.getString(3).replaceFirst("DEFINER=`[^`]*`@`[^`]*`", "DEFINER=`" + utente_connesso + "`@`%`") + "*/;; \n";
                    connessione.ChiudiResultSet(crea);
            }
            
        }catch (Exception e) {                
                MyTrace.log.severe("DB: ERRORE dumpCreateRoutine!");
                MyTrace.log.severe("DB: EXQ=" + e.toString());
                e.printStackTrace();
                Funzioni.inviaBugPerEmail(e);
                Funzioni.LogStackTrace(e);         
                createRoutine = createRoutine + "";
        }     
        connessione.ChiudiResultSet(res);
        // Switches back to the normal terminator before the charset and sql_mode restore lines,
        // which end with a single semicolon.
        createRoutine = createRoutine + "DELIMITER ;\n";
        createRoutine = createRoutine + this.intestazioni_END_routine()  ;
        return createRoutine;
    }

    /**
     * Returns a header and the trigger statement from the SQL Original Statement column of SHOW
     * CREATE TRIGGER, plus a semicolon. Only SQLException is caught; when one is thrown, the
     * header alone is returned.
     */
    public String dumpCreateTrigger(String trigger) {
        ResultSet res = null;
        String createTrigger = "--\n" +
        "-- Trigger structure for trigger `" + trigger  +
        "`\n--\n\n";
        try{
            String query="SHOW CREATE TRIGGER "+connessione.nomeDB + "." + trigger  ;
            res = connessione.eseguiQuery(query);
            while (res.next()) {
               createTrigger = createTrigger + res.getString("SQL Original Statement") ;
               createTrigger = createTrigger + ";";
            }   
            
        }
        catch (SQLException e) {                
                MyTrace.log.severe("DB: ERRORE dumpCreateTrigger!");
                MyTrace.log.severe("DB: EXQ=" + e.toString());
                e.printStackTrace();
                Funzioni.inviaBugPerEmail(e);
                Funzioni.LogStackTrace(e);                
                createTrigger = createTrigger + "";
          }    
           
        connessione.ChiudiResultSet(res);
        return createTrigger;
       }
   
  
    
     /*
     * Proceduta salva i DATI di una tabella
     */
    public void Table_dumpDati(BufferedWriter out, String nome_tabella) {
        MyTrace.log.info("MySQLDump: Eseguo dumpTable=" + nome_tabella);   
        
       String  riga_da_scrivere="";
       
       int columnCount=0;
       StringBuilder buffer_di_scrittura=new StringBuilder();
       long dimensione_in_byte=0;
       
        try {
            String query = "SELECT /*!40001 SQL_NO_CACHE */ * FROM " ;
            query = query +  nome_tabella;
            // last() and beforeFirst() below need eseguiQuery to return a scrollable result set.
            ResultSet res = connessione.eseguiQuery(query);
            ResultSetMetaData rsMetaData = res.getMetaData();
            
            /*
             * ora aggancio il cursore in fondo, se è vuoto non proseguo
             */
            boolean risultato =  res.last() ;// sposto il cursore sull'ultima riga
            // last() returns false only when the result has no row.
            if (  risultato ==false)  {
                /* non apro i lock se non ci sono dati*/
                riga_da_scrivere="\n\n--\n-- Dumping data for table `"+ nome_tabella + "`\n--\n";
                riga_da_scrivere =riga_da_scrivere+"\n--   NON ci sono dati nella tabella  `"+ nome_tabella + "` \n\n";
                out.write(riga_da_scrivere) ;
                // Returns before the ENABLE KEYS and UNLOCK TABLES footer, matching the absence of
                // a LOCK for this table.
                return;
            }
            else{ // c'è almeno una riga per cui preparo painto e lock
            /*
             * queste righe potrebbero essere scritte anche se non ci sono dati, ma salvo spazio sul fiile
             */
            riga_da_scrivere="\n\n--\n-- Dumping data for table `"+ nome_tabella + "`\n--\n";
            riga_da_scrivere =riga_da_scrivere+"\nLOCK TABLES `"+ nome_tabella + "` WRITE;\n";
            riga_da_scrivere =riga_da_scrivere+"/*!40000 ALTER TABLE `"+ nome_tabella + "` DISABLE KEYS */;\n";
            out.write(riga_da_scrivere) ;
            }
            
            
            
            /* devo tornare a puntare prima della prima riga oppure il ciclo non funziona*/
            res.beforeFirst();
            columnCount = rsMetaData.getColumnCount();
            // Every statement begins with this prefix, both the first one and each one started
            // after a size break.
            String inizio_riga = new String("INSERT INTO `"+ nome_tabella +"` VALUES("); // inizio di ogni riga originale
            out.write(inizio_riga) ;
            int numero_record_corrente=0;
            
            
                     
            // Example for a two-column table t with rows a,b and c,null: out gets INSERT INTO `t`
            // VALUES( then 'a','b'),( and then 'c',NULL);\n, one statement holding both rows.
            while (res.next()) {                        
                 for (int i = 1; i <= columnCount; i++)
                 {
                    String valore=null;
                     try{
                        // The catch turns any failure for this column, a null value included, into
                        // unquoted NULL. All other values, numbers and dates too, are written as
                        // quoted strings.
                        valore="'"+normalizzaStringa((res.getString(i)))+"'";  
                     }catch (Exception e) {
                        valore="NULL"; 
                     }
                     
                     if (i==columnCount){ // e' l'ultimo campo
                         // Closing on isLast() completes the final statement with ); even when no
                         // size break happened.
                         if (res.isLast()==true){ // sono arrivato all'ultima riga
                             buffer_di_scrittura.append(valore).append(");\n");
                             out.write(buffer_di_scrittura.toString())  ;   
                             // The byte count estimates two bytes per char. It covers only buffers
                             // written here and at a size break, not the first INSERT prefix
                             // written directly to out.
                             dimensione_in_byte= dimensione_in_byte + (buffer_di_scrittura.length()*2);
                             
                             buffer_di_scrittura=new StringBuilder();
                         }
                         else{ // non sono arrivato all'ultima riga
                             //  scrivo sul file buffer_di_scrittura solo se è più lungo di 1M
                             if ((buffer_di_scrittura.length()*2)>=1000000){
                                 MyTrace.log.info("Dimensione riga = "+  (buffer_di_scrittura.length()*2) + " bytes con record = "+ numero_record_corrente);
                                 buffer_di_scrittura.append(valore).append(");\n");
                                 out.write(buffer_di_scrittura.toString())  ;  
                                 dimensione_in_byte= dimensione_in_byte + (buffer_di_scrittura.length()*2);
                                 // il prossimo record inizia una nuova INSERT
                                 buffer_di_scrittura=new StringBuilder();
                                 // Only the prefix is buffered, so the next row's values follow it
                                 // directly, without a ),( separator.
                                 buffer_di_scrittura.append(inizio_riga) ;
                              }
                            else{
                                // Rows in the same statement are separated by ),( and the next
                                // row's first value follows.
                                buffer_di_scrittura.append(valore).append("),(");
                            }      
                         }                  
                     }
                     else{
                         buffer_di_scrittura.append(valore).append(",");
                         
                     }                    
                }
                numero_record_corrente++  ;              
            }
             // Closed on this path before the footer is written.
             connessione.ChiudiResultSet(res);
            
            
            // The footer re-enables keys, releases the lock and records the estimated size as an
            // SQL comment line.
            riga_da_scrivere="/*!40000 ALTER TABLE `"+ nome_tabella + "` ENABLE KEYS */;\n";
            riga_da_scrivere=riga_da_scrivere+  "UNLOCK TABLES;\n";
            riga_da_scrivere=riga_da_scrivere+ "-- dimensione dati tabella = "+ dimensione_in_byte+" byte";
            out.write(riga_da_scrivere) ;
            
          }catch (IOException e) {                
            MyTrace.log.severe("DB: ERRORE IO dumpTable!");
            MyTrace.log.severe("DB: EXQ=" + e.toString());
            e.printStackTrace();
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
           }
          catch (Exception e) {                
            MyTrace.log.severe("DB: ERRORE dumpTable!");
            MyTrace.log.severe("DB: EXQ=" + e.toString());
            e.printStackTrace();
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e); 
            
            }    
       MyTrace.log.info("Dimensione dati nella tabella "+ nome_tabella +" = "+ dimensione_in_byte);
      
        
    }  
    
     /*
     * Proceduta salva i DATI di una tabella
     */
    public void Table_dumpDati_old_lenta(BufferedWriter out, String nome_tabella) {
       MyTrace.log.info("MySQLDump: Eseguo dumpTable=" + nome_tabella);   
        
       String riga_da_scrivere="";
       String  prefix="";
       String  postfix="";
       int columnCount=0;
        try {
            String query = "SELECT /*!40001 SQL_NO_CACHE */ * FROM " ;
            query = query +  nome_tabella;
            ResultSet res = connessione.eseguiQuery(query);
            ResultSetMetaData rsMetaData = res.getMetaData();
            
            /*
             * ora aggancio il cursore in fondo, se è vuoto non proseguo
             */
            boolean risultato =  res.last() ;// sposto il cursore sull'ultima riga
            if (  risultato ==true)  {  
            /*
             * queste righe potrebbero essere scritte anche se non ci sono dati, ma salvo spazio 
             */
                riga_da_scrivere="\n\n--\n-- Dumping data for table `"+ nome_tabella + "`\n--\n";
                riga_da_scrivere =riga_da_scrivere+"\nLOCK TABLES `"+ nome_tabella + "` WRITE;\n";
                riga_da_scrivere =riga_da_scrivere+"/*!40000 ALTER TABLE `"+ nome_tabella + "` DISABLE KEYS */;\n";
                out.write(riga_da_scrivere) ;
                res.beforeFirst();
            }
            
            
            columnCount = rsMetaData.getColumnCount();
		
            // costruisco il prefisso della INSERT con i nomi delle colonne
            prefix = new String("INSERT INTO " + nome_tabella +  " ("); // inizio di ogni riga originale
            // Builds the column list from the metadata names: a table t with columns id and name
            // gives INSERT INTO t (id,name) VALUES(.
            for (int i=1; i<=columnCount; i++)
            {
                if (i==columnCount)
                    prefix+=rsMetaData.getColumnName(i)+") VALUES(";
                else
                    prefix+=rsMetaData.getColumnName(i)+",";          
            }
            postfix = new String();
            int numero_riga_corrente=0;
            
            
                         
            while (res.next()) {
                postfix = "";
                 for (int i = 1; i <= columnCount; i++)
                 {
                     // The last value closes the statement with ); and a newline, and every
                     // earlier value ends with a comma.
                     if (i==columnCount){ // e' l'ultimo campo
                        postfix+="'"+normalizzaStringa(res.getString(i))+"');\n";
                     }
                     else{
                         try{ // gestione del null
                         postfix+="'"+normalizzaStringa(res.getString(i))+"',";
                            }
                           catch (Exception e) {
                            postfix+="NULL,";
                            }
                     }                    
                }
                // Each row is a complete statement, so the prefix is repeated once per row.
                out.write(prefix+postfix) ;
                numero_riga_corrente++  ;              
            }
             connessione.ChiudiResultSet(res);
            riga_da_scrivere="\n/*!40000 ALTER TABLE `"+ nome_tabella + "` ENABLE KEYS */;\n" ;
            riga_da_scrivere=riga_da_scrivere+"UNLOCK TABLES;\n";
            out.write(riga_da_scrivere) ;
            
            
          }catch (IOException e) {                
            MyTrace.log.severe("DB: ERRORE IO dumpTable!");
            MyTrace.log.severe("DB: EXQ=" + e.toString());
            e.printStackTrace();
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
           }
          catch (Exception e) {                
            MyTrace.log.severe("DB: ERRORE dumpTable!");
            MyTrace.log.severe("DB: EXQ=" + e.toString());
            e.printStackTrace();
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);          
            }     
      
        
    }  
    private String  normalizzaStringa(String valore){
        String stringa_ripulita="";
        
        // Backslashes are doubled and single quotes are doubled, so the value can sit inside
        // '...'. For example, a'b\c becomes a''b\\c. A null valore throws here, and Table_dumpDati
        // relies on that to write NULL.
        stringa_ripulita= stringa_ripulita+valore.replace("\\", "\\\\").replaceAll("'", "'"+"'");
         return stringa_ripulita;
    }

  
   /**
    * Reads SHOW GLOBAL VARIABLES into a TreeMap keyed by name, so iteration follows name order. On
    * SQLException the message goes to stderr, and the map holds whatever was read before the
    * error.
    */
   public Map<String, String> dumpGlobalVariables() {
        Map<String, String> variables = new TreeMap<>(); 
        try {
            Statement s = conn.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
            s.executeQuery("SHOW GLOBAL VARIABLES");
            ResultSet rs = s.getResultSet();
            while (rs.next()) {
                    variables.put(rs.getString(1), rs.getString(2));
            }
        } catch (SQLException e) {
                System.err.println(e.getMessage());
        }
        return variables;
    }
  
  
  

    /*
     * Qui processo tutte le viste dello schema
     */
    public void Views_dumpAll(BufferedWriter out){
        String query;
        String tableName;
        ResultSet res = null;
        MyTrace.log.info("MySQLDump: Eseguo dumpAllViews");
        try {            
                query = "show full tables where Table_Type = 'VIEW'";
                res = connessione.eseguiQuery(query);
                // Every view is first written as a placeholder with the same columns, so a view
                // that reads one listed after it can be created on restore.
                while (res.next()) {
                     tableName = res.getString(1);
                     // GROUP_CONCAT turns the view's columns into a select list of constants in
                     // column order. A view with columns id and name gives 1 AS `id`,1 AS `name`,
                     // so the placeholder exposes the same column names.
                     ResultSet colonne = connessione.eseguiQuery("SELECT GROUP_CONCAT(CONCAT('1 AS `', COLUMN_NAME, '`') ORDER BY ORDINAL_POSITION) FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_SCHEMA='" + connessione.nomeDB + "' AND TABLE_NAME='" + tableName + "'");
                     colonne.next();
                     // The 50001 versioned comment makes a server run this only from version 5.0.1
                     // on.
                     out.write("\n/*!50001 CREATE OR REPLACE VIEW `" + tableName + "` AS SELECT " + colonne.getString(1) + " */;\n");
                     connessione.ChiudiResultSet(colonne);
                }
                res.beforeFirst();
                while (res.next()) {
                     tableName = res.getString(1);
                     out.write(View_dumpCreate(tableName));
                }                
        }catch (Exception e) {                
                MyTrace.log.severe("DB: ERRORE dumpAllViews!");
                MyTrace.log.severe("DB: EXQ=" + e.toString());               
                e.printStackTrace();
                Funzioni.inviaBugPerEmail(e);
                Funzioni.LogStackTrace(e);
        } 
       connessione.ChiudiResultSet(res);
               
    } 
    /*
     * Processo tutte le routine da quelle elencate dal DBMS
     */
    public  void Routine_dumpAll(BufferedWriter out){
        String query;
        String routine;
        ResultSet res = null;
        MyTrace.log.info("MySQLDump: Eseguo dumpAllRoutine");
        try {            
                query = "SELECT ROUTINE_NAME FROM INFORMATION_SCHEMA.ROUTINES WHERE ROUTINE_SCHEMA='" + connessione.nomeDB  + "'";
                res = connessione.eseguiQuery(query);
                while (res.next()) {
                     routine = res.getString(1);
                     out.write(Routine_dumpCreate(routine));
                }                
        }catch (Exception e) {                
                MyTrace.log.severe("DB: ERRORE dumpAllRoutine!");
                MyTrace.log.severe("DB: EXQ=" + e.toString());                
                e.printStackTrace();
                Funzioni.inviaBugPerEmail(e);
                Funzioni.LogStackTrace(e); 
        }
       connessione.ChiudiResultSet(res);
          
    }      
   
     
    /**
     * Returns the block for one view: drops for a table or a view of that name, saving the charset
     * and collation and switching them to utf8, the server's CREATE VIEW text with a semicolon,
     * and restoring the saved settings.
     */
    public  String View_dumpCreate(String nome_vista) {  
        MyTrace.log.info("MySQLDump: Eseguo View_dumpCreate su :" + nome_vista);
        ResultSet res = null;
        String createView = "\n\n--\n-- Table:struttura di creazione per la vista `"+ nome_vista + "`\n--\n\n";
        // Both drops are written because the name may exist as either a table or a view, including
        // the placeholder view written by Views_dumpAll.
        createView = createView + "/*!50001 DROP TABLE IF EXISTS `" + nome_vista + "`*/;\n";
        createView = createView + "/*!50001 DROP VIEW IF EXISTS `" + nome_vista + "`*/;\n";
        createView = createView + "/*!50001 SET @saved_cs_client          = @@character_set_client */;\n";
        createView = createView + "/*!50001 SET @saved_cs_results         = @@character_set_results */;\n";
        createView = createView + "/*!50001 SET @saved_col_connection     = @@collation_connection */;\n";
        createView = createView + "/*!50001 SET character_set_client      = utf8 */;\n";
        createView = createView + "/*!50001 SET character_set_results     = utf8 */;\n";
        createView = createView + "/*!50001 SET collation_connection      = utf8_general_ci */;\n";
        
        try {
  
            String query="SHOW CREATE VIEW "+connessione.nomeDB + "." + nome_vista  ;
            res = connessione.eseguiQuery(query);
            while (res.next()) {
              createView = createView + res.getString("Create View") + ";";
            }
                
        
        }catch (Exception e) {                
                MyTrace.log.severe("DB: ERRORE dumpCreateView!");
                MyTrace.log.severe("DB: EXQ=" + e.toString());
                e.printStackTrace();
                Funzioni.inviaBugPerEmail(e);
                Funzioni.LogStackTrace(e);    
                createView = createView + "";
        }     

        connessione.ChiudiResultSet(res);  
            createView = createView + "/*!50001 SET character_set_client      = @saved_cs_client */;\n";
            createView = createView + "/*!50001 SET character_set_results     = @saved_cs_results */;\n";
            createView = createView + "/*!50001 SET collation_connection      = @saved_col_connection */;\n";
            
        // String.replace changes every occurrence of the uppercase word in the assembled block.
        // The header and SET lines above contain none, so the view statement's own CREATE keyword
        // is the one that turns into CREATE OR REPLACE.
        createView=createView.replace("CREATE", "CREATE OR REPLACE");
        return createView;
    }
    

  
    /**
     * Returns the routine names of the given schema, or an empty list on servers older than 5,
     * which have no INFORMATION_SCHEMA. On SQLException the message is printed and the names read
     * so far are returned.
     */
    public ArrayList<String> listRoutines(String schema) {
        ArrayList<String> routines = new ArrayList();
        if (databaseProductMajorVersion < 5)
            return routines;
        
        try {
                PreparedStatement s = conn.prepareStatement("SELECT ROUTINE_NAME FROM INFORMATION_SCHEMA.ROUTINES WHERE ROUTINE_SCHEMA=?", ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
                s.setString(1, schema);
                s.executeQuery();
                ResultSet rs = s.getResultSet();
                while (rs.next()) {
                        routines.add(rs.getString(1));
                }
        } catch (SQLException e) {
                System.err.println(e.getMessage());
        }
        return routines;
    } 
	
	/**
	 * Same pattern as listRoutines, for trigger names in INFORMATION_SCHEMA.TRIGGERS.
	 */
	public ArrayList<String> listTriggers(String schema) {
        ArrayList<String> triggers = new ArrayList();
        if (databaseProductMajorVersion < 5)
            return triggers;
        
        try {
                PreparedStatement s = conn.prepareStatement("SELECT TRIGGER_NAME FROM INFORMATION_SCHEMA.TRIGGERS WHERE TRIGGER_SCHEMA=?", ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
                s.setString(1, schema);
                s.executeQuery();
                ResultSet rs = s.getResultSet();
                while (rs.next()) {
                        triggers.add(rs.getString(1));
                }
        } catch (SQLException e) {
                System.err.println(e.getMessage());
        }
        return triggers;
    } 
    
    /**
     * Fixed list of the mysql system grant tables; procs_priv is added from major version 5, where
     * stored routines exist.
     */
    public ArrayList<String> listGrantTables() {
        ArrayList<String> grantTables = new ArrayList();
        
        grantTables.add("user");
        grantTables.add("db");
        grantTables.add("tables_priv");
        grantTables.add("columns_priv");
        if (this.databaseProductMajorVersion > 4)
            grantTables.add("procs_priv");
        
        return grantTables;
    }
     
      /**
       * Before version 5 this runs SHOW TABLES FROM the schema field; from 5 on it queries
       * INFORMATION_SCHEMA.TABLES with the schema argument, which lists views as well. Either way
       * the name is read from column 1.
       */
      public ArrayList<String> listTables(String schema) {
        ArrayList<String> tables = new ArrayList();
        
        try {
            Statement s;
            if (databaseProductMajorVersion < 5) {
                    s = conn.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
                    s.executeQuery("SHOW TABLES FROM " + this.schema);
            } else {
                    PreparedStatement ps = conn.prepareStatement("SELECT TABLE_NAME FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = ?", ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
                    ps.setString(1, schema);
                    ps.executeQuery();
                    s = ps;
            }
            ResultSet rs = s.getResultSet();
            while (rs.next()) {
                    tables.add(rs.getString(1));
                    
            }
        } catch (SQLException e) {
                System.err.println(e.getMessage());
        }
        return tables;
    } 
  
    /**
     * Event names are read only when the server is exactly version 5.1; any other version gets an
     * empty list.
     */
    public ArrayList<String> listEvents(String schema) {
        ArrayList<String> events = new ArrayList();
        try{
            if (databaseProductMajorVersion==5 && databaseProductMinorVersion==1){
                PreparedStatement s = conn.prepareStatement("SELECT EVENT_NAME FROM INFORMATION_SCHEMA.EVENTS WHERE EVENT_SCHEMA=?", ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
                s.setString(1, schema);
                s.executeQuery();
                ResultSet rs = s.getResultSet();
                while (rs.next()) {
                        events.add(rs.getString(1));
                }
            }
        } catch (SQLException e) {
          System.err.println(e.getMessage());
        }
        return events;
    }  
    
    
    /*
     * clono la routine del driver, serve per normalizzare i caratteri in esadecimale
     */
    
    protected static final byte Hexhars[] = {
            (byte) '0', (byte) '1', (byte) '2', (byte) '3',
            (byte) '4', (byte) '5', (byte) '6', (byte) '7',
            (byte) '8', (byte) '9', (byte) 'a', (byte) 'b',
            (byte) 'c', (byte) 'd', (byte) 'e', (byte) 'f'
    };
	
/*
 *   clono la routine del driver, serve per normalizzare i caratteri in esadecimale
 */ 
  
	private ByteArrayOutputStream escapeString(byte[] bIn) {
		// Turns each byte into two lowercase hex digits, high nibble first: 0x4A gives 4a, and -1
		// (0xFF) gives ff because & 0x0F drops the sign bits that >> 4 shifts in. The output is
		// twice the input length, so the stream grows past its numBytes+2 starting size.
		int i;
		int numBytes = bIn.length;
		byte b;
                ByteArrayOutputStream bOut = new ByteArrayOutputStream(numBytes+2);
		for (i = 0; i < numBytes; ++i) {
                        b = bIn[i];
                        try{
                            bOut.write(Hexhars[(b >> 4) & 0x0F]); // normalizzo
                            bOut.write(Hexhars[b & 0x0F]);        // normalizzo
                        }catch (Exception e) {          
                            e.printStackTrace();
                        } 
                }
		return bOut;
	}
     /**
      * Doubles backticks in the name before quoting it, so a`b becomes `a``b`; String.valueOf
      * turns a null name into the text null. Returns what eseguiAggiornamento returns, or false
      * when it throws.
      */
     public boolean truncate_table(String nome_tabella_da_svuotare) {
         boolean q_res=false;
         MyTrace.log.info("TRUNCATE TABELLA ='"+ nome_tabella_da_svuotare +"'");
        try {
                String query = "TRUNCATE TABLE "+ "`"+String.valueOf(nome_tabella_da_svuotare).replace("`", "``") +"`;";
                q_res = connessione.eseguiAggiornamento(query);
        } catch (Exception e) {          
                   MyTrace.log.severe("DB: ECCEZIONE truncate_table!");
                   MyTrace.log.severe("DB: EXQ=" + e.toString());
                   e.printStackTrace();
                   Funzioni.inviaBugPerEmail(e);
                   Funzioni.LogStackTrace(e); 
        }
        MyTrace.log.info("TRUNCATE SUCCESS ='"+ q_res +"'");
        return q_res;
    }

     /**
      * Opens nome_file for UTF-8 writing through a buffer, replacing any existing content, and
      * stores the writer in out for Schema_dumpAll_CompletoConDati. If opening fails, out keeps
      * its previous value.
      */
     public void file_Open(String nome_file){
// opens the stream for write to a  file         
          try{
             File temp=new File(nome_file);
             
             MyTrace.log.info("file_Open  nome_file)" +temp.getCanonicalPath());
             MyTrace.log.info("file_Open  nome_file)" +temp.getAbsolutePath());
             OutputStreamWriter osw  = new OutputStreamWriter(new FileOutputStream(temp), Charset.forName("UTF-8"));
             out =  new BufferedWriter(osw);
            
          } catch (Exception e) {           
                 MyTrace.log.severe("DB: ERRORE file_Open!");
                 MyTrace.log.severe("DB: EXQ=" + e.toString());
                 e.printStackTrace();
                 Funzioni.inviaBugPerEmail(e);
                 Funzioni.LogStackTrace(e);  
            }
     
     }   
     /**
      * Flushes and then closes out; any exception is only logged.
      */
     public void file_Close(){
         try {
             out.flush();
             out.close();
         }catch (Exception e) {           
                MyTrace.log.severe("DB: ERRORE file_Close! forse il file era già chiuso");
            }
     }
 /**
  * Header comment block with the database name, run time, server version and host. The line of
  * accented vowels lets a reader of the file check that the UTF-8 encoding survived.
  */
 private String intestazioni_Versioni_e_Parametri(){
    String version = "--\n-- Backup database `" + connessione.nomeDB + "`\n--\n\n";
    version = version + "-- Eseguito il " + new Date().toString() + "--"  ;
    version = version + "\n-- " + connessione.databaseProductVersion   ;
    version = version + "\n-- Server=" + connessione.server   ;
    version = version + "\n-- nomeDB=" + connessione.nomeDB   ;
    version = version + "\n-- test charset encoding = aàeèiìoòuù"  ;
    version = version + "\n";
      return version;
      
  }
  
    private String intestazioni_START_dump(){ 
    String start="";
  
   start=start+"/*!40101 SET @OLD_CHARACTER_SET_CLIENT=@@CHARACTER_SET_CLIENT */;\n";
   start=start+"/*!40101 SET @OLD_CHARACTER_SET_RESULTS=@@CHARACTER_SET_RESULTS */;\n";
   start=start+"/*!40101 SET @OLD_COLLATION_CONNECTION=@@COLLATION_CONNECTION */;\n";
   start=start+"/*!40101 SET NAMES utf8 */;\n";
   start=start+"/*!40103 SET @OLD_TIME_ZONE=@@TIME_ZONE */;\n";
   start=start+"/*!40103 SET TIME_ZONE='+00:00' */;\n";
   start=start+"/*!40014 SET @OLD_UNIQUE_CHECKS=@@UNIQUE_CHECKS, UNIQUE_CHECKS=0 */;\n";
   start=start+"/*!40014 SET @OLD_FOREIGN_KEY_CHECKS=@@FOREIGN_KEY_CHECKS, FOREIGN_KEY_CHECKS=0 */;\n";
   start=start+"/*!40101 SET @OLD_SQL_MODE=@@SQL_MODE, SQL_MODE='NO_AUTO_VALUE_ON_ZERO' */;\n";
   start=start+"/*!40111 SET @OLD_SQL_NOTES=@@SQL_NOTES, SQL_NOTES=0 */;\n";
      
      return start;
      
      
  }
  private String intestazioni_END_dump(){ 
    String   end="";
    end=end+"/*!40101 SET SQL_MODE=@OLD_SQL_MODE */;\n";
    end=end+"/*!40014 SET FOREIGN_KEY_CHECKS=@OLD_FOREIGN_KEY_CHECKS */;\n";
    end=end+"/*!40014 SET UNIQUE_CHECKS=@OLD_UNIQUE_CHECKS */;\n";
    end=end+"/*!40101 SET CHARACTER_SET_CLIENT=@OLD_CHARACTER_SET_CLIENT */;\n";
    end=end+"/*!40101 SET CHARACTER_SET_RESULTS=@OLD_CHARACTER_SET_RESULTS */;\n";
    end=end+"/*!40101 SET COLLATION_CONNECTION=@OLD_COLLATION_CONNECTION */;\n";
    end=end+"/*!40111 SET SQL_NOTES=@OLD_SQL_NOTES */;\n";
    
    return end;
  }
  private String intestazioni_START_routine(){ 
      String start="";
      start=start+"/*!50003 SET @saved_cs_client      = @@character_set_client */ ;\n" ;
      start=start+"/*!50003 SET @saved_cs_results     = @@character_set_results */ ;\n";
      start=start+"/*!50003 SET @saved_col_connection = @@collation_connection */ ;\n";
      start=start+"/*!50003 SET character_set_client  = utf8 */ ;\n";
      start=start+"/*!50003 SET character_set_results = utf8 */ ;\n";
      start=start+"/*!50003 SET collation_connection  = utf8_general_ci */ ;\n";
      start=start+"/*!50003 SET @saved_sql_mode       = @@sql_mode */ ;\n";
      start=start+"/*!50003 " +
            "SET sql_mode              = 'STRICT_TRANS_TABLES,NO_AUTO_CREATE_USER,NO_ENGINE_SUBSTITUTION' */ ;\n" ;
      
    return start;
  }
    private String intestazioni_END_routine(){ 
    String  end="";
    end=end+"/*!50003 SET sql_mode              = @saved_sql_mode */ ;\n";
    end=end+"/*!50003 SET character_set_client  = @saved_cs_client */ ;\n";
    end=end+"/*!50003 SET character_set_results = @saved_cs_results */ ;\n";
    end=end+"/*!50003 SET collation_connection  = @saved_col_connection */ ;\n";
     return end;
  }
  private String intestazioni_Separatore(){ 
    return "\n\n\n\n-- ############################################################################\n";
  }


/**
 * Test entry point: builds an instance without a Connessione and runs main_eseguiTest, which
 * supplies one.
 */
public static void main(String args[]) throws IOException {
    MySQLDump test= new MySQLDump();
    test.main_eseguiTest(args);
    
   } 
/**
 * Loads the configuration and a user profile, takes the configured connessione, writes a dump file
 * in the working directory and zips it. It then ends the JVM with exit code 0, whether or not the
 * dump worked.
 */
private void main_eseguiTest(String[] args) throws IOException {
        Configurazioni config = new Configurazioni();
        MyTrace.log.info("OLIMPO TEST versioneSoftware = " + Configurazioni.versioneSoftware);
        String livello = ConfigurazioneIni.hm.get("trace.level");
        config.fd = new FunzioniDiritti();
        ProfiloUtente profilo = new ProfiloUtente("utente_prova", "PASSWORD_PLACEHOLDER");
        profilo.controllaCredenzialiSeOK();
        profilo.carica_diritti_del_gruppo_utente_dal_database();
        new SysSessioneUtente();
        config.fd.CopiaPermessiDalDatabase(profilo);
        
        this.connessione=config.connessione;
        System.out.println("CONFIGURAZIONE DI TEST ESEGUITA");
        System.out.println("INIZIO TEST");
      
        System.out.println("PROVO ORA LA CREAZIONE DEl FILE");
        try {
          // The separator is appended twice, so the path has a doubled separator before the file
          // name.
          String cartella_di_backup= System.getProperty("user.dir")
                  + System.getProperty("file.separator") + System.getProperty("file.separator");

                    Date time = new Date();
                    // The pattern gives 14 digits and an underscore, so the file is named like
                    // digits_database.sql, and runs in different seconds get different files.
                    DateFormat formattazione = new SimpleDateFormat("yyyyMMddHHmmss_");
                    String tempo_formattato = formattazione.format(time);   
          String nome_file=cartella_di_backup+tempo_formattato + "database"+".sql";
          this.file_Open(nome_file);
          this.Schema_dumpAll_CompletoConDati();
          this.file_Close();
          
         // zip del file appena prodotto
         System.out.println("ORA COMPRIMO IL FILE DI DUMP");
         // The compressed copy goes next to the dump, with .zip appended to the full name.
         String nome_file_compresso=nome_file+".zip";
		new ZipFile(nome_file,nome_file_compresso);
            
        
      }catch (Exception se) {
          System.out.println("ECCEZIONE") ;
          System.out.println(se.getMessage()) ;
        }
        System.out.println("FINE TEST");
        System.exit(0);
        
        
    }

    

}
