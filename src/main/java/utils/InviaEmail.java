/*
 * Builds a plain email or one with a file attachment and sends it over SMTP on a background
 * thread. One of the builder methods (nuovaEmail, nuovaEmailConAllegato, or the debug variants
 * that call them) must run first. It fills the shared session and msg fields. send() then starts a
 * thread whose run() connects with the host, user and pass fields and delivers msg. Failures are
 * logged, not thrown, so the outcome is known only through the inviata flag once that thread ends.
 * A builder called again before the thread runs replaces msg, and the thread sends whichever
 * message is current then.
 */
package utils;

import tellebex.configurazioni.Configurazioni;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.SendFailedException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.URLName;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 *
 *E' un thread
 * l'invio avviene con questa procedura:
 *nuovaEmail(....) oppure nuovaEmailConAllegato(....);
 *   a) -> inserisce mittente,destinatario ,messaggio e mantiene il messaggio istanziato
 *
 * send()    -> avvia run() su un thread separato
 *
 *  run() -> invia il messaggio e imposta inviata
 *           false=NON INVIATA
 *           true=INVIATA
 *
 */
public class InviaEmail implements Runnable
{
    /**
     * Server and credentials used both when the session is set up and when run() connects; no
     * method here changes them.
     */
    private String host="mail.posta-azienda.example";
    private String user="info@posta-azienda.example";
    private String pass="CHANGE_ME";
    /**
     * These are defaults only: every builder overwrites from, ToAddress, oggetto and messaggio
     * with its arguments.
     */
    private String from="bug@azienda.example";
    private String ToAddress="info@azienda.example";
    private String oggetto="oggetto";
    private String messaggio="messaggio";
    /**
     * Written by the builders and read by run() on another thread; if send() comes before any
     * builder, run() hits a NullPointerException, which its catch of Exception logs.
     */
    private Session session;
    MimeMessage msg;

    /**
     * Reset to false when run() starts and set true only after sendMessage returns, so it reads
     * false while a send is still in progress.
     */
    boolean inviata=false;

    public InviaEmail()
    {
    MyTrace.log.info("Istanziata InviaEmail");
    }



public void nuovaEmail(String from,String ToAddress,String oggetto, String messaggio)
{
try
{

    this.from=from;
    this.ToAddress=ToAddress;
    this.oggetto=oggetto;
    this.messaggio=messaggio;
    
   
    MyTrace.log.info("Creata nuovaEmail START");
    StringBuffer sb = new StringBuffer();

    /* ********* CREA UN OGGETTO DI PROPRIETà   ********* */
    Properties props = System.getProperties();
    // System.getProperties() is the JVM-wide properties object, so these entries stay set for the
    // whole process, not only for this message.
    props.put("mail.smtp.host", host);
    props.put("mail.debug","false");
    
    props.put("mail.smtp.auth","true");

    /* ********* CREO LA SESSIONE    ********* */
    session = Session.getDefaultInstance(props, null);
    // Session.getDefaultInstance hands back the same process-wide Session on later calls, so the
    // properties above shape it only when it is first created; setDebug changes that shared
    // object.
    session.setDebug(false);

    /* ********* DATI DI CONNESSIONE AL SERVER ********* */
    session.setPasswordAuthentication( 
            new URLName("smtp", host, 25, "INBOX", user, pass),
            new PasswordAuthentication(user, pass));

    // run() does not depend on the credentials registered above, because it passes host, user and
    // pass to connect() directly.
    msg = new MimeMessage(session);
    msg.setFrom(new InternetAddress(this.from));
    msg.addRecipient(Message.RecipientType.TO,
            new InternetAddress(this.ToAddress));
    msg.setSubject(this.oggetto);
    // Two newlines follow the body, so the body "ciao" is sent as "ciao\n\n".
    sb.append(this.messaggio+"\n\n");
    msg.setText(sb.toString());

    // saveChanges brings the headers in line with the content before run() sends the message.
    msg.saveChanges();

}
catch (Exception ex)
{
    // The error is only logged, so the caller cannot tell from this method whether msg was fully
    // built.
    MyTrace.log.severe("ERRORE:  eccezione nuovaEmail() errore di istanziazione della configurazione messaggio");
    ex.printStackTrace();
    Funzioni.LogStackTrace(ex);
}
catch (Error err)
{
    MyTrace.log.severe("ERRORE: InviaEmail() nuovaEmail di avvio o di linkaggio  (librerie javax.mail  e javax.activator ");
    err.printStackTrace();
}

MyTrace.log.info("Creata nuovaEmail END");

}


/**
     * @param allegato (nome del file+path)
     */
public void nuovaEmailConAllegato(String from,String ToAddress,String oggetto, String messaggio,String allegato)
{
try
{
   
    this.from=from;
    this.ToAddress=ToAddress;
    this.oggetto=oggetto;
    this.messaggio=messaggio;
   
    

    MyTrace.log.info("e) Creata nuovaEmail con allegato START");

    /* ********* CREA UN OGGETTO DI PROPRIETà   ********* */
    Properties props = System.getProperties();
    props.put("mail.smtp.host", host);
    props.put("mail.debug","false");
    
    props.put("mail.smtp.auth","true");

     /* ********* CREO LA SESSIONE    ********* */
    session = Session.getDefaultInstance(props, null);
    // Debug output is switched on here, but run() turns it off on the shared session before
    // sending.
    session.setDebug(true);

     /* ********* DATI DI CONNESSIONE AL SERVER ********* */
    session.setPasswordAuthentication(
        new URLName("smtp", host, 25, "INBOX", user, pass),
                new PasswordAuthentication(user, pass));

    MyTrace.log.info("e) Creata la sessione con il server SMTP");

    msg = new MimeMessage(session);
    msg.setFrom(new InternetAddress(from));
    msg.addRecipient(Message.RecipientType.TO,
                new InternetAddress(ToAddress));
    msg.setSubject(oggetto);
    MyTrace.log.info("e) Creato il messaggio");

    MimeBodyPart mbp1 = new MimeBodyPart();

    // The text needs its own body part because the message content becomes a multipart with the
    // file as a second part.
    mbp1.setText(messaggio);
 
    // parte con il file allegato
    MimeBodyPart mbp2 = new MimeBodyPart ();
    FileDataSource fds = new FileDataSource (allegato);

    mbp2.setDataHandler (new DataHandler (fds));
    // getName() drops the directory, so the recipient sees only the file name, e.g.
    // "app.0.trace_x_.zip" rather than its full path.
    mbp2.setFileName (fds.getName ());

    /* unisce le due parti sopra create */
    Multipart mp = new MimeMultipart ();
    // The text part is added first and the attachment second, which fixes their order in the
    // message.
    mp.addBodyPart (mbp1);
    mp.addBodyPart (mbp2);
    MyTrace.log.info("e) aggiunto allegato");
    //Aggiungo quanto precedentemente preparato a livello di testo e allegato
    msg.setContent (mp);

    // Only this builder calls setSentDate; nuovaEmail does not.
    msg.setSentDate (new Date ());

    msg.saveChanges();
  
}
catch (Exception ex)
{
    MyTrace.log.severe("ERRORE:  eccezione nuovaEmail() errore di istanziazione della configurazione messaggio");
    ex.printStackTrace();
    Funzioni.LogStackTrace(ex);
}
catch (Error err)
{
    MyTrace.log.severe("ERRORE: InviaEmail() nuovaEmail di avvio o di linkaggio  (librerie javax.mail  e javax.activator ");
    err.printStackTrace();
}

MyTrace.log.info("e) Creata nuovaEmail con allegato STOP");

}

public void nuovaEmailDebug(String messaggio)
{
    
  try
  {

    // nuovaEmail assigns messaggio again, so this line does not change the result.
    this.messaggio = messaggio;
    MyTrace.log.info("Creata nuovaEmail per Debug");

    // The sender comes from the company configuration, and the subject carries the operator and
    // database name, e.g. operator "op1" and db "db1" give "OLIMPO: BUG da op1 con db=db1".
    nuovaEmail(
           Configurazioni.azienda.getEmail(),
           "info@azienda.example",
           "OLIMPO: BUG da " + Configurazioni.operatore +" con db="+Configurazioni.nome_azienda ,
           messaggio);

  }
  catch (Exception ex)
  {
    MyTrace.log.severe("ERRORE:  eccezione nuovaEmailDebug() errore di istanziazione della configurazione messaggio");
    ex.printStackTrace();
    Funzioni.LogStackTrace(ex);
  }
  catch (Error err)
  {
    MyTrace.log.severe("ERRORE: nuovaEmailDebug() errore di avvio o di linkaggio  (librerie javax.mail  e javax.activator ");
    err.printStackTrace();
  }

}

public void nuovaEmailDebugconTraceAllegato(String messaggio)
  {
    try
    {

      // The trace path is the log file name plus ".0.trace"; a log_file of "app" gives
      // "app.0.trace".
      String file_di_trace=MyTrace.log_file+".0.trace";

      Date time = new Date();
      DateFormat formattazione = new SimpleDateFormat("_yyyyMMddHHmmss_");
      String tempo_formattato = formattazione.format(time);
      // The timestamp's 14 digits go between underscores, e.g.
      // "app.0.trace_<yyyyMMddHHmmss>_.zip", so reports made in different seconds get different
      // archive names.
      String nome_file_compresso=file_di_trace+tempo_formattato+".zip";
      // comprimere
      new ZipFile(file_di_trace,nome_file_compresso);

      this.messaggio = messaggio;
      MyTrace.log.info("Creata nuovaEmail per Debug con Allegato");

      // The archive path is passed as the attachment, which nuovaEmailConAllegato wraps in a
      // FileDataSource.
      nuovaEmailConAllegato(
              Configurazioni.azienda.getEmail(),
              "info@azienda.example",
              "OLIMPO: BUG da " + Configurazioni.operatore +" con db="+Configurazioni.nome_azienda,
              messaggio,
              nome_file_compresso);

    }
    catch (Exception ex)
    {
      MyTrace.log.severe("ERRORE:  eccezione nuovaEmailDebugconTraceAllegato() errore di istanziazione della configurazione messaggio");
      ex.printStackTrace();
      Funzioni.LogStackTrace(ex);
    }
    catch (Error err)
    {
      MyTrace.log.severe("ERRORE: nuovaEmailDebugconTraceAllegato() errore di avvio o di linkaggio  (librerie javax.mail  e javax.activator ");
      err.printStackTrace();
    }

  }



/**
 * send
 * apro un tread per simulare l'asincrono
 */
public void send()
{
    
  MyTrace.log.info("INVIA EMAIL) Richiesta invio email START");  
  try
  {
      // Each call makes a new thread on this same object, so two sends in a row share msg and
      // inviata.
      Thread corpo_principale_di_invio = new Thread(this) ;
      // start() returns at once, so when send() returns nothing is yet known about delivery.
      corpo_principale_di_invio.start();
  }
  catch (Exception ex)
  {
    MyTrace.log.severe("ERRORE:  eccezione send(send_asincrono) errore di istanziazione della configurazione   dell'avvio su thread ");
    ex.printStackTrace();
    Funzioni.LogStackTrace(ex);
  }
  catch (Error err)
  {
    MyTrace.log.severe("ERRORE: send(send_asincrono) errore di avvio o di linkaggio  avvio su thread ");
    err.printStackTrace();
  }

MyTrace.log.info("INVIA EMAIL) Richiesta invio email  END");
}
     
@Override
public void run()
{
MyTrace.log.info("INVIA EMAIL) Processo di invio START");
inviata=false;

/* ********* NELLA FASE DI BUILD SETTO IL DEBUG OFF ********* */
 try
  {
    // Turns off the debug output that nuovaEmailConAllegato switched on for the shared session.
    session.setDebug(false);
    Transport tr = session.getTransport("smtp");
    // No port is given here, so the transport uses the configured or default SMTP port.
    tr.connect(host, user, pass);
    // getAllRecipients yields the one TO address added by the builder.
    tr.sendMessage(msg, msg.getAllRecipients()); /*Qui la classe invia veramente*/
    tr.close();
    inviata=true;
  }
  catch (SendFailedException ex)
  {
     // SendFailedException is a subclass of MessagingException, so it must be caught first to be
     // told apart; it covers addresses the server refused.
     MyTrace.log.severe("ERRORE:  eccezione invio_email_corpo_rpincipale_eseguito_su_thread() non è stato possibile inviare l'email da="+from+" to="+ToAddress+" con smtp="+host);
     ex.printStackTrace();
     Funzioni.LogStackTrace(ex);
     
  }
   catch (MessagingException ex)
  {
     MyTrace.log.severe("ERRORE:  eccezione invio_email_corpo_rpincipale_eseguito_su_thread() non è stato possibile costruire l'email");
     ex.printStackTrace();
     Funzioni.LogStackTrace(ex);
     
  }
  catch (Exception ex)
  {
    MyTrace.log.severe("ERRORE:  eccezione invio_email_corpo_rpincipale_eseguito_su_thread() errore di istanziazione della configurazione messaggio");
    ex.printStackTrace();
    Funzioni.LogStackTrace(ex);
  }
  catch (Error err)
  {
    MyTrace.log.severe("ERRORE: invio_email_corpo_rpincipale_eseguito_su_thread() errore di avvio o di linkaggio  (librerie javax.mail  e javax.activator ");
    err.printStackTrace();
  }


// run() returns nothing, so this log line is where the outcome appears.
MyTrace.log.info("INVIA EMAIL)Processo di invio STOP   (inviata="+inviata+")");

}
}
