/*
 * Keeps a per-user login session alive in the sys_sessioni_utente table and refuses a second login
 * for a user who already has a row. startsessione purges stale sessions through a stored procedure
 * and checks for an existing row. If there is none, it starts a thread that purges again every 15
 * seconds and inserts or refreshes this session's row. stopsessione ends that loop and deletes the
 * row, and it synchronizes with each heartbeat pass.
 */
package utils;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;

/*
* CLASSE CHE GESTISCE I CONTROLLI DELLA CONCORRENZA
* attraverso il DBMS, inseriscendo delle registrazioni in un'apposita tabella autoscrivente e autoripulente
*/

 public class SysSessioneUtente implements Runnable {
 ResultSet rs ;
 String query;
 boolean ok ;
 Thread ciclo_su_thead;
 public String messaggio="";
 /**
  * Written by stopsessione and read by the heartbeat thread; volatile so the loop sees the stop.
  */
 volatile int in_esecuzione= 0 ; //1 mentre il ciclo di heartbeat e' attivo

 String utente ;
 long sessione ;
 /**
  * Pause between heartbeat passes in milliseconds: 15 * 1000 = 15000, that is 15 seconds.
  */
 int attesa_per_ciclo=15*1000;


public SysSessioneUtente(){
    MyTrace.log.info("HB: istanziato");
}

// raddoppia apici e backslash per inserire il testo in una stringa SQL
private static String sqlEscape(String testo){
   // Example: l'utente becomes l''utente and one backslash becomes two, so the value stays inside
   // its quoted SQL literal.
   if (testo==null) return null;
   return testo.replace("\\", "\\\\").replace("'", "''");
}

public long startsessione(String nome_utente) throws Exception{
   MyTrace.log.info("HB: start l'heartbeat");
   utente= nome_utente;
   //costruisco una tabella di sessioni utente, aggiornabile e autoripulentesi
   query="CALL `ripulisci_sessioni_utente_vecchie`()";
   ok=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query);
   if (!ok) MyTrace.log.severe("ERRORE: ANOMALIE NELLA CONNESSIONE AL DATABASE");

   query="select   id_sessione,utente  FROM sys_sessioni_utente   WHERE  utente='"+sqlEscape(utente)+"'";
   rs=Configurazioni.getIstanza().connessione.eseguiQuery(query);
   int rowCount = 0;
   // Counting by moving to the last row needs the returned ResultSet to be scrollable; an empty
   // result gives a row number of 0.
   rs.last();
   rowCount = rs.getRow();
   rs.first();
   if(rowCount!=0) {   //è già stata creata la sessione, terminare la connessione!
      messaggio ="l'utente "+utente+" è già presente nella tabella sys_sessioni";
      MyTrace.log.info(messaggio);
      MyTrace.log.severe("HB: ATTENZIONE TENTATIVO DOPPIO DI LOGIN >utente="+rs.getString("utente")+"  sessione="+rs.getLong("id_sessione"));

      return 0;//ko

   }

   Configurazioni.getIstanza().connessione.ChiudiResultSet(rs);

   // The thread is created only once per instance, so a later call returns 0 instead of starting a
   // second heartbeat.
   if (ciclo_su_thead==null)
   {
      ciclo_su_thead=new Thread(this);
      sessione=System.currentTimeMillis();
      MyTrace.log.info("HB: sessione="+sessione);
      // The flag is set before start, so the loop condition in run already holds when the thread
      // begins.
      in_esecuzione=1;
      ciclo_su_thead.start();


      return sessione;//ok
   }
   else messaggio="HB: ANOMALIA: Thread della connessione già inizializzato (forse la chiamata startsessione() era già stata fatta)";
   MyTrace.log.info(messaggio);
   return 0;//ko

}

public synchronized void stopsessione() {
   MyTrace.log.info("SESSIONEUTENTE: chiamato stopsessione()");
   // Only a running session is stopped, so a second call deletes nothing. Clearing the flag first
   // makes the heartbeat loop exit at its next check.
   if (in_esecuzione==1) {
      in_esecuzione=0;
      ok= false;
      try{ //dalla tabella elimino solo il mio utente identificato dalla sessione
         query="DELETE  FROM sys_sessioni_utente   WHERE  utente='"+sqlEscape(utente)+"' AND id_sessione="+sessione+" ";
         ok=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query);
      }
      catch(Exception e) {
         MyTrace.log.severe("SESSIONEUTENTE: Eccezione su stopSessione(): problemi con il database");
         e.printStackTrace();
         Funzioni.inviaBugPerEmail(e); 
         Funzioni.LogStackTrace(e);

      }
      MyTrace.log.info("SESSIONEUTENTE: ELIMINATA SESSIONE UTENTE con  idsessione="+sessione+"  utente="+utente);
   }
}

 @Override
 public void run(){
    Thread.currentThread().setName("<<THREAD::SYS_SESSIONE_UTENTE="+utente+":>>");
    while(in_esecuzione==1)
    {
       try {
          synchronized (this) {
          // If stopsessione ran while this thread waited for the lock, the loop exits here instead
          // of reinserting the row just deleted.
          if (in_esecuzione!=1) break;
          query="CALL `ripulisci_sessioni_utente_vecchie`()";
          ok=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query);
          query="select   id_sessione,utente  FROM sys_sessioni_utente   WHERE  id_sessione='"+sessione+"'";
          rs=Configurazioni.getIstanza().connessione.eseguiQuery(query);
          int rowCount =0;
          rs.last();
          rowCount = rs.getRow();
          rs.first();
          // One row means the session is alive and its timestamp is refreshed. Zero means it was
          // purged or never written, so it is inserted. More than one row is only logged.
          if (rowCount!=1){
             MyTrace.log.info("HB: nella tabella sys_sessioni_utente esistono più record : "+rowCount);
          }
          else {
             MyTrace.log.fine("HB: utente="+rs.getString("utente")+"  sessione="+rs.getLong("id_sessione"));
          }
          Configurazioni.getIstanza().connessione.ChiudiResultSet(rs);
          if (rowCount==1)
          {
             query="UPDATE `sys_sessioni_utente` SET dataora = NOW()   WHERE  id_sessione='"+sessione+"' AND utente='"+sqlEscape(utente)+"'";
             ok=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query);
          }
          else if (rowCount==0) // record della sessione assente: lo inserisco
          {
             query="insert into `sys_sessioni_utente` (id_sessione,dataora,utente)  values ('"+sessione+"',NOW(),'"+sqlEscape(utente)+"')";
             ok=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query);
          }

          }
          // The sleep is outside the synchronized block, so stopsessione can take the lock while
          // the thread waits.
          Thread.sleep(attesa_per_ciclo);
         }
      catch(Exception e) { MyTrace.log.severe  ("HB: Eccezione su di un trhead del heartbeat");
     e.printStackTrace(); Funzioni.inviaBugPerEmail(e); Funzioni.LogStackTrace(e);
     // After a failure the result set is closed and the loop retries after 5 seconds instead of
     // ending the thread.
     Configurazioni.getIstanza().connessione.ChiudiResultSet(rs);
try { Thread.sleep(5000); } catch (InterruptedException ex) { Funzioni.inviaBugPerEmail(ex); Funzioni.LogStackTrace(ex);  }
      }
      }
   }



}
