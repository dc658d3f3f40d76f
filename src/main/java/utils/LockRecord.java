package utils;

import tellebex.configurazioni.Configurazioni;

import java.security.SecureRandom;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 *
 * Richiede numero record tabella e utente
 *
 * La tabella sys_lock_record
 * a) blocco viene inserito quando si iniziano a leggere i record
 * b) modifica viene inserito quando si salvo il record modificato e rilasciato blocco
 *
 */
public class LockRecord {

private String nometabella="";
private long sessione=0;
private String nomeutente="";
private int record=0;
private String messaggio="";
private  ResultSet rs;
private  String query;
private  boolean ok;


public LockRecord(String nometabella)
{

MyTrace.log.info("RecordLock:istanziato per tabella="+nometabella);
this.nometabella=nometabella;
this.nomeutente="utente";
// Every instance gets its own session value, so a delete by session removes only the rows of
// this instance.
this.sessione=new SecureRandom().nextInt(Integer.MAX_VALUE);  // sessione per istanza


Configurazioni.getIstanza(); // recupero connessione


MyTrace.log.info("RecordLock: istanzita la connessione");

// The cleaning procedures also run at each check and at each release.
cancellavecchilock(); // qui cancella i vecchi blocchi sempre
}
/**
 *
 * inserisce un blocco all'inzio dell'operazione che voglio fare sul database
 * @return 0=ok bloccato correttamente
 *         1=non è stato bloccato perche il record era già occupato anche in scrittura o le precondizioni di partenza non esistevano
 *         2=bloccato, ma il record risulta già aperto in modifica
 */
public int   inserisciblocco(int record)
{
 MyTrace.log.info("RecordLock:inserisci blocco su record="+record);
 this.record=record;

 // Only status 0 or 2 adds a lock row. Status 2 still locks the record, and the caller must treat
 // it as a save over a record already modified.
 int stato=1;
 stato=controollaselibero();

 // The lock row goes in only if the record has no lock at that moment. A lock of another session,
 // read once its insert has ended, means that another client locked the record first, and gives 1.
 if (stato==0 || stato==2) // controllo che sia libero
 {

          if (Configurazioni.getIstanza().connessione.isConnesso())
          {
                    this.query = "INSERT into `sys_lock_record` (dataora,nometabella,recordbloccati,sessione,nomeutente)  SELECT NOW(),'" + this.nometabella + "','" + this.record + "','" + this.sessione + "','" + this.nomeutente + "' FROM DUAL WHERE NOT EXISTS (SELECT id FROM sys_lock_record WHERE nometabella='" + this.nometabella + "' AND recordbloccati='" + this.record + "')";
                    ok = Configurazioni.getIstanza().connessione.eseguiAggiornamento(this.query);
                    this.query = "select   id FROM sys_lock_record   WHERE  nometabella='" + this.nometabella + "' AND recordbloccati='" + this.record + "' AND sessione<>'" + this.sessione + "' LOCK IN SHARE MODE";
                    this.rs = Configurazioni.getIstanza().connessione.eseguiQuery(this.query);
                    try {
                        if (this.rs.first()) stato=1;
                    }
                    catch (SQLException ex) {
                        Funzioni.LogStackTrace(ex);
                    }
                    Configurazioni.getIstanza().connessione.ChiudiResultSet(this.rs);
          }
          else
          {
                      this.messaggio = "RecordLock:Impossibile Eseguire il comando, database non connesso";
                      MyTrace.log.severe(messaggio);
                      stato=1;
          }

 }

 return stato;

}

/**
 * elimina tutti i blocchi della sessione su questa tabella
 * e registra la modifica del record corrente
 * @return esito della cancellazione
 */
public boolean eliminatuttiiblocchi()
{
  boolean resok = false;
  MyTrace.log.info("RecordLock:eliminaTutti i blocchi");

  if (Configurazioni.getIstanza().connessione.isConnesso())
  {

        // cancella il rocord vecchio
          this.query = "DELETE FROM `sys_lock_record` WHERE nometabella='" + this.nometabella + "' AND sessione='" + this.sessione + "'";
          resok = Configurazioni.getIstanza().connessione.eseguiAggiornamento(this.query);
        // inserisco la modifica per segnalare che ho modificato il record
          this.query = "INSERT into `sys_lock_record` (dataora,nometabella,recordmodificati,sessione,nomeutente)  values (NOW(),'" + this.nometabella + "','" + this.record + "','" + this.sessione + "','" + this.nomeutente + "')";
          Configurazioni.getIstanza().connessione.eseguiAggiornamento(this.query);

          cancellavecchilock(); // vado a pulire il database cancellando i blocchi vecchi


  }
  else
  {
              this.messaggio = "RecordLock:Impossibile Eseguire il comando, database non connesso";
              MyTrace.log.severe(messaggio);
  }

  return resok;

}
/**
 * elimina il blocco del record corrente e registra la modifica
 * @return esito della cancellazione
 */
public boolean eliminablocco()
{
  boolean resok = false;
  MyTrace.log.info("RecordLock:eliminablocco");

  if (Configurazioni.getIstanza().connessione.isConnesso())
  {

        // cancella il rocord vecchio
           this.query = "DELETE FROM `sys_lock_record` WHERE nometabella='" + this.nometabella + "' AND recordbloccati='" + this.record + "'";
          resok = Configurazioni.getIstanza().connessione.eseguiAggiornamento(this.query);
        // inserisco la modifica per segnalare che ho modificato il record
          this.query = "INSERT into `sys_lock_record` (dataora,nometabella,recordmodificati,sessione,nomeutente)  values (NOW(),'" + this.nometabella + "','" + this.record + "','" + this.sessione + "','" + this.nomeutente + "')";
          Configurazioni.getIstanza().connessione.eseguiAggiornamento(this.query);

          cancellavecchilock(); // vado a pulire il database cancellando i blocchi vecchi

  }
  else
  {
              this.messaggio = "RecordLock:Impossibile Eseguire il comando, database non connesso";
              MyTrace.log.severe(messaggio);
  }

  return resok;

}

/**
 * lo uso se passo direttamente il record da eliminare
 * @param record
 * @return esito della cancellazione
 */
public boolean eliminablocco(int record)
{
  MyTrace.log.info("RecordLock:eliminablocco(record="+record+")");
  boolean resok = false;
  int record_da_sbloccare=record;

  if (Configurazioni.getIstanza().connessione.isConnesso())
  {

        // cancella il rocord vecchio
           this.query = "DELETE FROM `sys_lock_record` WHERE nometabella='" + this.nometabella + "' AND recordbloccati='" + record_da_sbloccare + "'";
          resok = Configurazioni.getIstanza().connessione.eseguiAggiornamento(this.query);
        // inserisco la modifica per segnalare che ho modificato il record
          this.query = "INSERT into `sys_lock_record` (dataora,nometabella,recordmodificati,sessione,nomeutente)  values (NOW(),'" + this.nometabella + "','" + record_da_sbloccare + "','" + this.sessione + "','" + this.nomeutente + "')";
          Configurazioni.getIstanza().connessione.eseguiAggiornamento(this.query);

          cancellavecchilock(); // vado a pulire il database cancellando i blocchi vecchi

  }
  else
  {
              this.messaggio = "RecordLock:Impossibile Eseguire il comando, database non connesso";
              MyTrace.log.severe(messaggio);
  }

  return resok;

}


/**
 * cancella i blocchi vecchi e verifica se il record è libero
 * @return
 * 0= non c'è stato nessun problema e il record è libero
 * 1= errore e il record non è libero di blocco
 * 2= qui vuol dire che ho senno un blocco in scrittura e devo fare salva con modifica
 */
private int controollaselibero() {
  MyTrace.log.info("RecordLock:controllo se libero il record=" + this.record);
  int stato=1;

    cancellavecchilock(); // lo faccio sempre quando  serve verificare la disponibilità dei records
      if (Configurazioni.getIstanza().connessione.isConnesso()) {

          // verifico  se qualcuno nel frattempo ha già bloccato il record
          query = "select   id,recordbloccati FROM sys_lock_record   WHERE  nometabella='" + this.nometabella + "' AND recordbloccati='" + this.record + "' ";
          this.rs = Configurazioni.getIstanza().connessione.eseguiQuery(this.query);
          boolean occupato=false;
                try {
                    // first() is true when a row exists, so the record is occupied. An
                    // SQLException leaves it false, and the record is then treated as free.
                    occupato=this.rs.first();
                }
                catch (SQLException ex) {
                    MyTrace.log.severe("ECCEZIONE nel controllare se il record è libero (nell'andare al primo) 1");
                    Funzioni.inviaBugPerEmail(
                    ex);
                    Funzioni.LogStackTrace(ex);

        }

          Configurazioni.getIstanza().connessione.ChiudiResultSet(this.rs); // procedura di chiusura recordsat
          // A read lock already present wins over a modification row and returns 1 without running
          // the second query.
          if (occupato) // se ha trovato occupato il record
          {

              this.messaggio = "RecordLock:l'utente " + this.nomeutente + " sta tentando di bloccare un record " + this.record + "della tabella " + this.nometabella + " che risulta già aperto";
              MyTrace.log.info(this.messaggio);
              stato=1;
          } else {

              // qui verifico se abbiamo un record aperto in scrittura
                  query = "select   id,recordmodificati FROM sys_lock_record   WHERE  nometabella='" + this.nometabella + "' AND recordmodificati='" + this.record + "' ";
                  this.rs = Configurazioni.getIstanza().connessione.eseguiQuery(this.query);
                  occupato=false;
                        try {
                            occupato=this.rs.first();
                        }
                        catch (SQLException ex) {
                            MyTrace.log.severe("ECCEZIONE nel controllare se il record è libero (nell'andare al primo record) 2");
                            Funzioni.inviaBugPerEmail(
                                    ex);
                            Funzioni.LogStackTrace(ex);

                }

                  Configurazioni.getIstanza().connessione.ChiudiResultSet(this.rs); // procedura di chiusura recordsat
                  if (occupato) // se ha trovato occupato il record
                  {
                      this.messaggio = "RecordLock:l'utente " + this.nomeutente + " sta per modifcare un record " + this.record + "della tabella " + this.nometabella + " che risulta già aperto";
                      MyTrace.log.info(this.messaggio);
                      stato=2;
                  } else {
                    stato=0;
                  }

          }

      } else {
          this.messaggio = "RecordLock:Impossibile Eseguire il comando, database non connesso";
          MyTrace.log.severe(messaggio);
      }

      return stato;

  }


private void cancellavecchilock()
  {


    MyTrace.log.info("RecordLock:Ripulisco tabella sys_lock_record");
    //eseguo
    if (Configurazioni.getIstanza().connessione.isConnesso())
    {
      // Both procedures run on the database server, and their result in ok is never read.
      this.query="CALL `ripulisci_lock_record_da_blocco`()";
      this.ok= Configurazioni.getIstanza().connessione.eseguiAggiornamento(this.query);

      this.query="CALL `ripulisci_lock_record_da_modifica`()";
      this.ok= Configurazioni.getIstanza().connessione.eseguiAggiornamento(this.query);
    }
    else
    {
                this.messaggio = "RecordLock:Impossibile Eseguire il comando, database non connesso";
                MyTrace.log.severe(messaggio);
    }

  }



}
