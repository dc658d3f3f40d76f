/*
 * Runs one public no-argument method, found by reflection, on a thread that the constructor names
 * and starts, so callers only construct the object. Any failure stays on that thread, where it is
 * logged and printed; Exception causes also go to Funzioni for email and stack-trace logging.
 */
package utils;

import java.lang.reflect.InvocationTargetException;

/**
 * Runs the public no-argument method named metodo of oggetto on a new thread, started at once.
 */
public class AvvioSuThread extends Thread {

    private final Object oggetto;
    private final String metodo;

    public AvvioSuThread(Object oggetto, String metodo) {
        this.oggetto = oggetto;
        this.metodo = metodo;
        // The thread name carries the simple class name and the method, so the thread can be
        // recognised in logs and dumps.
        setName("<<THREAD::" + oggetto.getClass().getSimpleName() + "." + metodo + ":>>");
        // start() runs after both fields are set, which run() relies on.
        start();
    }

    @Override
    public void run() {
        MyTrace.log.info("AVVIO SU THREAD " + oggetto.getClass().getName() + "." + metodo + "()");
        try {
            // getMethod finds only public methods without parameters, inherited ones included; a
            // missing method ends in the generic catch below.
            oggetto.getClass().getMethod(metodo).invoke(oggetto);
        } catch (InvocationTargetException e) {
            // The cause is what the invoked method itself threw; an Error cause is only logged and
            // printed.
            Throwable causa = e.getCause();
            MyTrace.log.severe("ERRORE: eccezione nel metodo " + metodo + " eseguito su thread: " + causa);
            causa.printStackTrace();
            if (causa instanceof Exception) {
                Funzioni.inviaBugPerEmail((Exception) causa);
                Funzioni.LogStackTrace((Exception) causa);
            }
        } catch (Exception e) {
            MyTrace.log.severe("ERRORE: impossibile eseguire su thread il metodo " + metodo + " di " + oggetto.getClass().getName());
            e.printStackTrace();
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
        }
    }
}
