/*
 * Runs a SwingWorker whose background step only reports progress 0 then 50 and returns null, then
 * beeps when done. Callers can wait for it to finish or set its progress from outside.
 */
package utils;

import java.awt.Toolkit;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

public class Task extends SwingWorker<String, Object>{

 @Override
 public String doInBackground(){  //ATTENZIONE NON DEVO FARE MODIFICHE SUGLI ELEMENTI GRAFICI PERCHE' LA CLASSE SwingWorker non è thread safe di default
   setProgress(0);
     setProgress(50);
   return null;
 }

 @Override
 public void done(){
   Toolkit.getDefaultToolkit().beep();
 }

public void attendi()
  {
          try
            {
               // get() blocks the calling thread until doInBackground ends; its failures are
               // logged here rather than rethrown.
               this.get();
             }
         catch(InterruptedException ex)
            {
              MyTrace.log.severe("ECCEZIONE: è stato interrotto il Task");
            } catch(ExecutionException ex)
         {
             MyTrace.log.severe("ECCEZIONE: si è verificata una eccezione di esecuzione ??? nel task");
          }  catch(Exception ex)
        {
          MyTrace.log.severe("ERRORE:  eccezione azionePredefinita errore di istanziazione "); ex.printStackTrace(); Funzioni.inviaBugPerEmail(ex); Funzioni.LogStackTrace(ex);

         } catch(Error err)
        {
            MyTrace.log.severe("ERRORE: azionePredefinita errore di avvio o di linkaggio dello specifico modulo");
            err.printStackTrace();
     }
  }
  public void settaAvanzamento(int progress)
  {
   // setProgress accepts only 0 to 100 and throws IllegalArgumentException for any other value.
   setProgress(progress);
  }



}
