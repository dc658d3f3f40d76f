/*
 * Reconciles the permission names declared in the application's own classes with those stored in
 * the company database, on a background thread that is started once per process. run() opens the
 * application jar, loads each top-level class and collects the names listed by classes that carry
 * the marker fields civetta_permessi, size_diritti and array_diritti. It then polls until another
 * thread hands over the database names through CopiaPermessiDalDatabase, which sets a volatile
 * flag. Names found only in the classes are inserted with a Diritto row for every group. Names
 * found only in the database are deleted with their rights, unless the jar scan failed. The
 * outcome becomes a code from 0 to 3 that selects a log line and a message dialog.
 */
package utils;

import tellebex.auth.Diritto;
import tellebex.auth.Gruppo;
import tellebex.auth.InsiemeGruppi;
import tellebex.auth.Permesso;
import tellebex.configurazioni.Configurazioni;
import tellebex.configurazioni.ProfiloUtente;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

import javax.swing.JOptionPane;

/**
 * Extends Thread so the constructor can call start() on itself. The same object is both the worker
 * and the holder of the two name lists it compares.
 */
public class FunzioniDiritti extends Thread {
    Funzioni funzioni;
    int id_guppo;
    /**
     * Names gathered from the marker classes, in jar discovery order and without duplicates. run()
     * assigns it on the worker thread, and the reconciliation steps read it.
     */
    private Vector elenco_permessi_dalle_classi;
    /**
     * Names copied from the keys of the profile's map_diritti. CopiaPermessiDalDatabase assigns it
     * on the calling thread, and it stays null until then.
     */
    private Vector elenco_permessi_dal_database;
    /**
     * Volatile, so the worker's polling loop sees the write made by CopiaPermessiDalDatabase. That
     * write comes after the vector is filled, so once the worker reads true, the filled vector is
     * visible to it too.
     */
    volatile boolean permessi_estratti_dal_database_ok = false;
    /**
     * Set when the jar scan ends on an exception or error, which means the class list may be
     * partial. sistema_coerenza_del_numero_di_permessi then skips deletions, because a name
     * missing from a partial list does not prove that the database row is surplus.
     */
    private boolean scansione_classi_incompleta = false;
    /**
     * Static, so it records for the whole process that the extraction in run() has already
     * happened. Any later run() on any instance goes to the duplicate-call branch.
     */
    static boolean estrazione_completata = false;
    private static boolean classe_istanziata = false;    //flag fondamentale per impedire istanze multiple della classe
    public HashMap<Integer, String> gruppi_operatore;

    /**
     * Only the first construction in the process initialises the fields and starts the worker
     * thread. A later one logs a severe message and returns an object whose funzioni and
     * gruppi_operatore stay null and whose thread never runs. The fields are assigned before
     * start(), so the worker sees them.
     */
    public FunzioniDiritti() {
        if (!classe_istanziata) {
            gruppi_operatore = new HashMap<Integer, String>();
            funzioni = new Funzioni();
            start();       //chiamata al run su thread
            classe_istanziata = true;
        } else {
            MyTrace.log.severe("ERRORE DI PROGRAMMAZIONE (CLASSE FunzioniDiritti istanziata più volte)");
        }
    }

    private void displayResource(URL url) {
        try {
            InputStream is = url.openStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String nextLine = null;

            while ((nextLine = br.readLine()) != null) {
            }
        } catch (IOException ioe) {
            Funzioni.LogStackTrace(ioe);
            ioe.printStackTrace();
        }
    }

    /**
     * Returns the top-level classes whose jar path starts with the package name written as a path,
     * each loaded and initialised by Class.forName. Example: entry "tellebex/auth/Gruppo.class"
     * becomes "tellebex.auth.Gruppo.class", and dropping the six characters of ".class" gives
     * "tellebex.auth.Gruppo". Entries containing '$' are inner or anonymous classes and are
     * skipped. Any exception or error ends the scan, and the classes found so far are still
     * returned.
     */
    private Class[] getClasseNamesInPackage(String jarName, String packageName) {
        // jarName     è  il nome COMPLETO del JAR
        MyTrace.log.fine("GET Class Name START");
        Performance performance = new Performance("KRONOS SUB: getClasseNamesInPackage per il package <" + packageName + ">");
        ArrayList<Class> classes = new ArrayList<Class>();
        // The regex "\\." matches a literal dot, so "a.b" becomes "a/b", the separator used in jar
        // entry names.
        packageName = packageName.replaceAll("\\.", "/");
        MyTrace.log.fine("JAR = " + jarName + "    looking for package = " + packageName);
        // Leggo il jar
        String nome_file = "";
        try {
            // JarInputStream reads the entries one after another, so a single pass visits each
            // entry once, in stored order.
            FileInputStream fis = new FileInputStream(jarName);
            JarInputStream jarFile = new JarInputStream(new BufferedInputStream(fis));
            JarEntry jarEntry;  // jarEntry rappresenta una risorsa (o un file o una directory)
            while (true) {
                jarEntry = jarFile.getNextJarEntry();   // Passo alla risorsa successiva
                if (jarEntry == null) {
                    break;  // esco se non ci sono piu risorse
                }
                String jarname = jarEntry.getName (); //il nome della risorsa
                if ((jarname.startsWith(packageName)) && (jarname.endsWith(".class")) && (!jarname.contains("$"))) {
                    nome_file = jarEntry.getName().replaceAll("/", "\\.");
                    MyTrace.log.finest("Found class = " + nome_file);
                    //OPERAZIONE FONDAMENTALE
                    // L'operazione qui sotto, permette di avere nell'arraylist
                    // la classe per potere successivamente estrarre le varibiali (al posto dei noimi di classi)
                    classes.add(Class.forName(nome_file.substring(0, nome_file.length() - 6)));

                }
            }
        } catch (Exception e) {
            // nome_file holds the last matching entry reached before the failure, which usually
            // names the class being loaded when it happened.
            MyTrace.log.severe("ECCEZIONE: NON E'' RIUSCITA l''ENUMERAZIONE DELLE CLASSI NEL JAR relativamente al nomefile = " + nome_file);
            Funzioni.inviaBugPerEmail (e);
            Funzioni.LogStackTrace(e);
            e.printStackTrace();
        } catch (Error e) {
            // Loading a class whose dependencies are absent raises a LinkageError such as
            // NoClassDefFoundError. That is an Error and not an Exception, which is why it needs
            // this separate handler.
            MyTrace.log.severe("ERRORE LINK: NON E'' RIUSCITO IL LINK DELLE CLASSI NEL JAR: nomefile=" + nome_file + " .. probabile mancanaza di una libreria");
            Funzioni.LogStackTraceError(e);
            e.printStackTrace();
        }
        MyTrace.log.fine("GET Class Name STOP");
        //performance relative
        performance.fine();
        // When the jar has no matching entry, or fails before the first match, the result is an
        // empty array.
        return classes.toArray(new Class[classes.size()]);
    }

    // riempo "elenco_permessi_dal_database"
    public void CopiaPermessiDalDatabase(ProfiloUtente profilo) {
        MyTrace.log.info("1) STO PER COPIARE I PERMESSI ESTRATTI DAL DB AZIENDA NELL'ISTANZA DI  FUNZIONE DIRITTI");
        // A null profile still releases the wait in run(), but elenco_permessi_dal_database stays
        // unassigned. Otherwise the flag is set only once the list is filled.
        if (profilo == null) {
            permessi_estratti_dal_database_ok= true;
            return;
        }
        // Each call replaces the vector. The names follow the key-set iteration order of
        // map_diritti, and each key is cast to String.
        elenco_permessi_dal_database = new Vector();
        //COPIO NEL VETTORE I PERMESSI ESTRATTI DAL DATABASE     elenco_permessi_dal_database
        String permesso = "";
        for (Iterator ii = profilo.map_diritti.keySet().iterator(); ii.hasNext();) {
            permesso = (String) ii.next();
            elenco_permessi_dal_database.add(permesso);
        }
        MyTrace.log.info("2) COPIATI in FUNZIONE DIRITTI NUMERO :" + elenco_permessi_dal_database.size() + ": PERMESSI");
        MyTrace.log.info("3) I PERMESSI DAL DATABASE SONO :" + elenco_permessi_dal_database.toString());
        // This must stay the last step. The worker in run() polls this flag and starts reconciling
        // as soon as it reads true, so setting it earlier would let the worker compare against a
        // partly filled list.
        permessi_estratti_dal_database_ok= true;
    }

    /**
     * Meaningful only after run() has assigned elenco_permessi_dalle_classi.
     */
    public int NumeroPermessiDelleClassi() {
        if (elenco_permessi_dalle_classi.isEmpty()) {
            return 0;
        }
        return elenco_permessi_dalle_classi.size();
    }

    /**
     * Meaningful only after CopiaPermessiDalDatabase has been called with a non-null profile.
     */
    public int NumeroPermessiDalDatabase() {
        if (elenco_permessi_dal_database.isEmpty()) {
            return 0;
        }
        return elenco_permessi_dal_database.size();
    }
    
    /**
     * Scans every non-inner class in the whole TELLEBEX.jar, not just selected packages. This is
     * the version run() uses. Each class exposing the static fields civetta_permessi, size_diritti
     * and array_diritti adds its first size_diritti names. The result holds each name once, in
     * discovery order.
     */
    private Vector NewEstraiPermessiDalleClassi() {
        // ESTRAE I PERMESSI CODIFICATI NELLE "CIVETTE" NELLE CLASSI
        MyTrace.log.info("########################################################################");
        MyTrace.log.info("########   ESTRAZIONE PERMESSI DALLE CLASSI NEL JAR        #############");
        MyTrace.log.info("########   by PAOLO 11/12/2012                            #############");
        //QUESTA E' IMPORTANTE PER CALCOLARE IL NUMERO DI PERMESSI DEL SW
        Vector permessi_sw = new Vector();
        //ESTRAO LA LISTA DEI DIRITTI DALLE CLASSI
        Class[] classi_utili_nel_jar;
        String fullname_package_jar = "";
        String current_dir = Configurazioni.cartella_di_lavoro;
        File test;
        //in prima istanza  prova con <current_dir>TELLEBEX.jar
        fullname_package_jar = current_dir + "TELLEBEX.jar";
        MyTrace.log.info("1) JAR=" + fullname_package_jar);
        test = new File(fullname_package_jar);
        // Lookup order: first <cartella_di_lavoro>TELLEBEX.jar, then
        // <cartella_di_lavoro>dist/TELLEBEX.jar. cartella_di_lavoro is concatenated directly, so
        // it must already end with a separator.
        if (!test.exists()) {
            //in seconda istanza una subdir dist
            fullname_package_jar = current_dir + "dist" + System.getProperty("file.separator") + "TELLEBEX.jar";
            MyTrace.log.info("2) JAR=" + fullname_package_jar);
            test = new File(fullname_package_jar);
            if (!test.exists()) {
                MyTrace.log.severe(" ERRORE GRAVE: non trovato il TELLEBEX.jar in   " + current_dir);
                // If the jar is in neither place, the whole process ends with status 1 from this
                // worker thread, before any database work is done.
                System.exit(1);
            }
        }
        MyTrace.log.info("3) JAR=" + fullname_package_jar);
        //ESTRAGGO GLI OBIETTI DAL JAR
        ArrayList<Class> classes = new ArrayList<Class>();
        JarEntry oggetto_nel_jar;
        String nome_oggetto;
        String nome_file = "";
        try {
            FileInputStream fis = new FileInputStream(fullname_package_jar);
            JarInputStream jarFile = new JarInputStream(new BufferedInputStream(fis));
            while (true) {
                oggetto_nel_jar = jarFile.getNextJarEntry();   // Passo alla risorsa successiva
                if (oggetto_nel_jar == null) {
                    break;  // esco se non ci sono piu risorse
                }
                nome_oggetto = oggetto_nel_jar.getName();
                // Unlike getClasseNamesInPackage, there is no package prefix test here, so every
                // top-level class in the jar is loaded and initialised.
                if ((nome_oggetto.endsWith(".class")) && (!nome_oggetto.contains("$"))) {
                    nome_file = oggetto_nel_jar.getName().replaceAll("/", "\\.");
                    MyTrace.log.finest("Trovata classe = " + nome_file);
                    //OPERAZIONE FONDAMENTALE
                    // L'operazione qui sotto, permette di avere nell'arraylist
                    // la classe per potere successivamente estrarre le varibiali (al posto dei noimi di classi)
                    classes.add(Class.forName(nome_file.substring(0, nome_file.length() - 6)));
                }
            }
        } catch (Exception e) {
            // Whatever was collected before the failure is still examined below. The flag only
            // stops the later deletion step.
            scansione_classi_incompleta = true;
            MyTrace.log.severe("ECCEZIONE: NON E'' RIUSCITA l''ENUMERAZIONE DELLE CLASSI NEL JAR relativamente al nomefile = " + nome_file);
            Funzioni.inviaBugPerEmail (e);
            Funzioni.LogStackTrace(e);
            e.printStackTrace();
        } catch (Error e) {
            scansione_classi_incompleta = true;
            MyTrace.log.severe("ERRORE LINK: NON E'' RIUSCITO IL LINK DELLE CLASSI NEL JAR: nomefile=" + nome_file + " .. probabile mancanaza di una libreria");
            Funzioni.LogStackTraceError(e);
            e.printStackTrace();
        }
        MyTrace.log.info("FINE estrazione classi sul JAR");
        classi_utili_nel_jar = classes.toArray(new Class[classes.size()]);


        //A QUESTO PUNTO ESTRAGGO I PERMESSI DALLE CLASSI
        MyTrace.log.info("#########################################################################################");
        MyTrace.log.info("#######  Numero di classi nel jar =" + classi_utili_nel_jar.length);
        // Classes are examined in the order they were loaded, which sets the order of names in the
        // returned vector.
        for (int i = 0; i < classi_utili_nel_jar.length; i++) {
            //OPERAZIONE FONDAMENTALE PER GENERARE I PERMESSI
            Field f = null;
            Class classe = classi_utili_nel_jar[i];
            String nomeClasse = classe.getName();
            try {
                // getDeclaredField throws NoSuchFieldException when the class lacks
                // civetta_permessi. That exception reaches the handler below, which excludes the
                // class. Only the field's presence matters, not its value.
                f = classe.getDeclaredField("civetta_permessi");
                if (!f.equals(null)) {
                    // La classe possiede la "classe civetta"
                    MyTrace.log.fine("TROVATA CIVETTA IN " + nomeClasse);
                    String[] diritti_temp2 = null;
                    int size_diritti = 0;
                    // uso reflection per estrare  SIZE_DIRITTI  codificato nella costante manifesto
                    // che mi indica quante voci di diritti sono codificati

                    try {
                        // getInt(null) and ff.get(null) read static fields. No setAccessible call
                        // is made, so the fields must be static and accessible from this class, or
                        // IllegalAccessException is handled below. A missing size_diritti or
                        // array_diritti raises NoSuchFieldException, which the inner handlers do
                        // not catch, so the outer handler logs the class as excluded.
                        size_diritti = classe.getDeclaredField("size_diritti").getInt(null);
                        //uso reflection per estrarre il campo array_diritti dall'oggetto classe
                        Field ff = classe.getDeclaredField("array_diritti");
                        diritti_temp2 = (String[]) ff.get(null);
                        // Only the first size_diritti entries are read. Example: size_diritti 2
                        // with the array {"A","B","C"} adds A and B. If size_diritti is larger
                        // than the array, the names before the overflow are kept, and the
                        // ArrayIndexOutOfBoundsException goes to the outer Exception handler.
                        for (int ii = 0; ii < size_diritti; ii++) {
                            // Vector.contains is a linear search, so removing duplicates is
                            // quadratic in the total number of names. A repeated name keeps its
                            // first position and is only logged.
                            if (permessi_sw.contains(diritti_temp2[ii]) == false) {
                                permessi_sw.add(diritti_temp2[ii]);
                            } else {
                                MyTrace.log.severe("ERRORE: Permesso :" + diritti_temp2[ii] + ": DUPLICATO SULLE CIVETTE DELLE CLASSI " + classe.getName());
                            }
                        }
                    } catch (IllegalArgumentException ex) {
                        MyTrace.log.severe("ECCEZIONE  nell'argomento");
                        Funzioni.inviaBugPerEmail (ex);
                        Funzioni.LogStackTrace(ex);
                    } catch (IllegalAccessException ex) {
                        MyTrace.log.severe("ECCEZIONE  nell'accesso");
                        Funzioni.inviaBugPerEmail (ex);
                        Funzioni.LogStackTrace(ex);
                    }
                }
            } catch (NoSuchFieldException e) {
                MyTrace.log.finest("ESCLUSA CLASSE: =" + classe.getName());
            } catch (Exception e) {
                MyTrace.log.severe("ERRORE:  eccezione FunzioneDiritti() B");
                e.printStackTrace();
                Funzioni.inviaBugPerEmail (e);
                Funzioni.LogStackTrace(e);
            }
        }
        MyTrace.log.info("#########################################################################################");
        MyTrace.log.info("########   PERMESSI ESTRATTI DAL JAR (PERMESSI CIVETTA) SONO in NUMERO: =" + permessi_sw.size() + "   #############");
        MyTrace.log.info("########   PERMESSI CIVETTA CARICATI:" + permessi_sw.toString() + "             #############");
        return permessi_sw;
    }

    /**
     * Older variant that scans only the packages tellebex, magazzino, lorbelor and controlling
     * through getClasseNamesInPackage, each in its own loop with the same marker rules. run() does
     * not call it.
     */
    private Vector EstraiPermessiDalleClassi() {
        MyTrace.log.info("########################################################################");
        MyTrace.log.info("########   ESTRAZIONE PERMESSI DALLE CLASSI NEL PACKAGER   #############");
        MyTrace.log.info("########   (PERMESSI CIVETTA)                              #############");
        Class[] array_classi = null;
        String[] diritti_temp2 = null;
        int size_diritti = 0;
        //QUESTA E' IMPORTANTE PER CALCOLARE IL NUMERO DI PERMESSI DEL SW
        Vector permessi_sw = new Vector();
        //ESTRAO LA LISTA DEI DIRITTI DALLE CLASSI
        MyTrace.log.fine("**** Find diritti sw");
        String file_tellebex = "";
        String current_dir = Configurazioni.cartella_di_lavoro;
        File test;
        //in prima istanza  prova con <current_dir>TELLEBEX.jar
        file_tellebex = current_dir + "TELLEBEX.jar";
        MyTrace.log.info("1) JAR=" + file_tellebex);
        test = new File(file_tellebex);
        if (!test.exists()) {
            //in seconda istanza una subdir dist
            file_tellebex = current_dir + "dist" + System.getProperty("file.separator") + "TELLEBEX.jar";
            MyTrace.log.info("2) JAR=" + file_tellebex);
            test = new File(file_tellebex);
            if (!test.exists()) {
                MyTrace.log.severe(" ERRORE GRAVE: non trovato il TELLEBEX.jar in   " + current_dir);
                System.exit(1);
            }
        }
        MyTrace.log.info("3) JAR=" + file_tellebex);
        // The package match is a plain path prefix, so "tellebex" also matches any top-level
        // folder whose name starts with those letters.
        array_classi = getClasseNamesInPackage(file_tellebex, "tellebex");
        // Scan failures are handled inside getClasseNamesInPackage, so this variant never sets
        // scansione_classi_incompleta.
        MyTrace.log.info("****Numero di classi TELLEBEX=" + array_classi.length);
        for (int i = 0; i < array_classi.length; i++) {
            Field f = null;
            Class classe = array_classi[i];
            String nomeClasse = classe.getName();
            //Ora scarto la "Classe$i" che sarebbe una classe inner
            boolean tipofunzionale = nomeClasse.contains("$");
            if (!tipofunzionale) {
                //alles klar ora cerco i permessi
                try {
                    f = classe.getDeclaredField("civetta_permessi");
                    if (!f.equals(null)) {
                        // La classe possiede la "classe civetta"
                        MyTrace.log.fine("****TROVATA CIVETTA IN " + nomeClasse);
                        diritti_temp2 = null;
                        size_diritti = 0;
                        // uso reflection per estrare  SIZE_DIRITTI  codificato nella costante manifesto
                        // che mi indica quante voci di diritti sono codificati
                        try {
                            size_diritti = classe.getDeclaredField("size_diritti").getInt(null);
                            //uso reflection per estrarre il campo array_diritti dall'oggetto classe
                            Field ff = classe.getDeclaredField("array_diritti");
                            diritti_temp2 = (String[]) ff.get(null);
                            for (int ii = 0; ii < size_diritti; ii++) {
                                if (permessi_sw.contains(diritti_temp2[ii]) == false) {
                                    permessi_sw.add(diritti_temp2[ii]);
                                } else {
                                    MyTrace.log.severe("ERRORE: Permesso :" + diritti_temp2[ii] + ": DUPLICATO SULLE CIVETTE DELLE CLASSI " + classe.getName());
                                }
                            }
                        } catch (IllegalArgumentException ex) {
                            MyTrace.log.severe("ECCEZIONE  nell'argomento");
                            Funzioni.inviaBugPerEmail (ex);
                            Funzioni.LogStackTrace(ex);
                        } catch (IllegalAccessException ex) {
                            MyTrace.log.severe("ECCEZIONE  nell'accesso");
                            Funzioni.inviaBugPerEmail (ex);
                            Funzioni.LogStackTrace(ex);
                        }
                    }
                } catch (NoSuchFieldException e) {
                    MyTrace.log.finest("ESCLUSA CLASSE: =" + classe.getName());
                } catch (Exception e) {
                    MyTrace.log.severe("ERRORE:  eccezione FunzioneDiritti() B");
                    e.printStackTrace();
                    Funzioni.inviaBugPerEmail (e);
                    Funzioni.LogStackTrace(e);
                }
            } else {
                MyTrace.log.finest("ESCLUSA CLASSE FUNZIONALE: =" + nomeClasse);
            }
        }
        // Each package gets a fresh pass over the jar. permessi_sw is shared across the four
        // passes, so a name repeated in another package is logged as a duplicate and kept once.
        array_classi = getClasseNamesInPackage(file_tellebex, "magazzino");
        MyTrace.log.info("**** Numero di classi MAGAZZINO=" + array_classi.length);
        for (int i = 0; i < array_classi.length; i++) {
            Field f = null;
            Class classe = array_classi[i];
            String nomeClasse = classe.getName();
            //Ora scarto la "Classe$i" che sarebbe una classe inner
            boolean tipofunzionale = nomeClasse.contains("$");
            if (!tipofunzionale) {
                //alles klar ora cerco i permessi
                try {
                    f = classe.getDeclaredField("civetta_permessi");
                    if (!f.equals(null)) {
                        // La classe possiede la "classe civetta"
                        MyTrace.log.fine("****TROVATA CIVETTA IN " + nomeClasse);
                        diritti_temp2 = null;
                        size_diritti = 0;
                        // uso reflection per estrare  SIZE_DIRITTI  codificato nella costante manifesto
                        // che mi indica quante voci di diritti sono codificati
                        try {
                            size_diritti = classe.getDeclaredField("size_diritti").getInt(null);
                            //uso reflection per estrarre il campo array_diritti dall'oggetto classe
                            Field ff = classe.getDeclaredField("array_diritti");
                            diritti_temp2 = (String[]) ff.get(null);
                            for (int ii = 0; ii < size_diritti; ii++) {
                                if (permessi_sw.contains(diritti_temp2[ii]) == false) {
                                    permessi_sw.add(diritti_temp2[ii]);
                                } else {
                                    MyTrace.log.severe("ERRORE: Permesso :" + diritti_temp2[ii] + ": DUPLICATO SULLE CIVETTE DELLE CLASSI " + classe.getName());
                                }
                            }
                        } catch (IllegalArgumentException ex) {
                            Funzioni.inviaBugPerEmail (ex);
                            Funzioni.LogStackTrace(ex);
                        } catch (IllegalAccessException ex) {
                            Funzioni.inviaBugPerEmail (ex);
                            Funzioni.LogStackTrace(ex);
                        }
                    }
                } catch (NoSuchFieldException e) {
                    MyTrace.log.finest("ESCLUSA CLASSE: =" + classe.getName());
                } catch (Exception e) {
                    MyTrace.log.severe("ERRORE:  eccezione FunzioneDiritti() D");
                    e.printStackTrace();
                    Funzioni.inviaBugPerEmail (e);
                    Funzioni.LogStackTrace(e);
                }
            } else {
                MyTrace.log.finest("ESCLUSA CLASSE FUNZIONALE: =" + nomeClasse);
            }
        }

        array_classi = getClasseNamesInPackage(file_tellebex, "lorbelor");
        MyTrace.log.info("****Numero di classi LORBELOR=" + array_classi.length);
        for (int i = 0; i < array_classi.length; i++) {
            Field f = null;
            Class classe = array_classi[i];
            String nomeClasse = classe.getName();
            //Ora scarto la "Classe$i" che sarebbe una classe inner
            boolean tipofunzionale = nomeClasse.contains("$");
            if (!tipofunzionale) {
                //alles klar ora cerco i permessi
                try {
                    f = classe.getDeclaredField("civetta_permessi");
                    if (!f.equals(null)) {
                        // La classe possiede la "classe civetta"
                        MyTrace.log.fine("****TROVATA CIVETTA IN " + nomeClasse);
                        diritti_temp2 = null;
                        size_diritti = 0;
                        // uso reflection per estrare  SIZE_DIRITTI  codificato nella costante manifesto
                        // che mi indica quante voci di diritti sono codificati
                        try {
                            size_diritti = classe.getDeclaredField("size_diritti").getInt(null);
                            //uso reflection per estrarre il campo array_diritti dall'oggetto classe
                            Field ff = classe.getDeclaredField("array_diritti");
                            diritti_temp2 = (String[]) ff.get(null);
                            for (int ii = 0; ii < size_diritti; ii++) {
                                if (permessi_sw.contains(diritti_temp2[ii]) == false) {
                                    permessi_sw.add(diritti_temp2[ii]);
                                } else {
                                    MyTrace.log.severe("ERRORE: Permesso :" + diritti_temp2[ii] + ": DUPLICATO SULLE CIVETTE DELLE CLASSI " + classe.getName());
                                }
                            }
                        } catch (IllegalArgumentException ex) {
                            Funzioni.inviaBugPerEmail (ex);
                            Funzioni.LogStackTrace(ex);
                        } catch (IllegalAccessException ex) {
                            Funzioni.inviaBugPerEmail (ex);
                            Funzioni.LogStackTrace(ex);
                        }
                    }
                } catch (NoSuchFieldException e) {
                    MyTrace.log.finest("ESCLUSA CLASSE: =" + classe.getName());
                } catch (Exception e) {
                    MyTrace.log.severe("ERRORE:  eccezione FunzioneDiritti() F");
                    e.printStackTrace();
                    Funzioni.inviaBugPerEmail (e);
                    Funzioni.LogStackTrace(e);
                }
            } else {
                MyTrace.log.finest("ESCLUSA CLASSE FUNZIONALE: =" + nomeClasse);
            }
        }
        // Same marker handling as the tellebex pass. The magazzino, lorbelor and controlling
        // handlers for IllegalArgumentException and IllegalAccessException write no log line of
        // their own.
        array_classi = getClasseNamesInPackage(file_tellebex, "controlling");
        MyTrace.log.info("****Numero di classi CONTROLLING=" + array_classi.length);
        for (int i = 0; i < array_classi.length; i++) {
            Field f = null;
            Class classe = array_classi[i];
            String nomeClasse = classe.getName();
            //Ora scarto la "Classe$i" che sarebbe una classe inner
            boolean tipofunzionale = nomeClasse.contains("$");
            if (!tipofunzionale) {
                //alles klar ora cerco i permessi
                try {
                    f = classe.getDeclaredField("civetta_permessi");
                    if (!f.equals(null)) {
                        // La classe possiede la "classe civetta"
                        MyTrace.log.fine("****TROVATA CIVETTA IN " + nomeClasse);
                        diritti_temp2 = null;
                        size_diritti = 0;
                        // uso reflection per estrare  SIZE_DIRITTI  codificato nella costante manifesto
                        // che mi indica quante voci di diritti sono codificati
                        try {
                            size_diritti = classe.getDeclaredField("size_diritti").getInt(null);
                            //uso reflection per estrarre il campo array_diritti dall'oggetto classe
                            Field ff = classe.getDeclaredField("array_diritti");
                            diritti_temp2 = (String[]) ff.get(null);
                            for (int ii = 0; ii < size_diritti; ii++) {
                                if (permessi_sw.contains(diritti_temp2[ii]) == false) {
                                    permessi_sw.add(diritti_temp2[ii]);
                                } else {
                                    MyTrace.log.severe("ERRORE: Permesso :" + diritti_temp2[ii] + ": DUPLICATO SULLE CIVETTE DELLE CLASSI " + classe.getName());
                                }
                            }
                        } catch (IllegalArgumentException ex) {
                            Funzioni.inviaBugPerEmail (ex);
                            Funzioni.LogStackTrace(ex);
                        } catch (IllegalAccessException ex) {
                            Funzioni.inviaBugPerEmail (ex);
                            Funzioni.LogStackTrace(ex);
                        }
                    }
                } catch (NoSuchFieldException e) {
                    MyTrace.log.finest("ESCLUSA CLASSE: =" + classe.getName());
                } catch (Exception e) {
                    MyTrace.log.severe("ERRORE:  eccezione FunzioneDiritti() F");
                    e.printStackTrace();
                    Funzioni.inviaBugPerEmail (e);
                    Funzioni.LogStackTrace(e);
                }
            } else {
                MyTrace.log.finest("ESCLUSA CLASSE FUNZIONALE: =" + nomeClasse);
            }
        }

        MyTrace.log.info("#############################################################################");
        MyTrace.log.info("########   PERMESSI ESTARTTI DAL JAR (PERMESSI CIVETTA) SONO in NUMERO: =" + permessi_sw.size() + "   #############");
        MyTrace.log.info("########   PERMESSI CIVETTA CARICATI:" + permessi_sw.toString());
        return permessi_sw;
    }

    /**
     * Maps the code from sistema_coerenza_del_numero_di_permessi to messages. 0 logs success. 2
     * (deletions only) shows the database-coherence dialog. 1 (insertions only) and 3 (both) show
     * the new-interfaces dialog. Example: one name inserted and one deleted gives 1 + 2 = 3, so
     * only the new-interfaces dialog appears. Any exception from the reconciliation is caught and
     * logged here.
     */
    public void controlla_coerenza_del_numero_di_permessi() {
        try {
            MyTrace.log.info("#########    CONTROLLO COERENZA PERMESSI    ###########");
            int res = sistema_coerenza_del_numero_di_permessi();
            if (res == 0) {
                MyTrace.log.info("PERMESSI COERENTI e TUTTO OK");
            } else {
                if (res==2) {
                    MyTrace.log.severe("PROBLEMA DI COERENZA CON IL DATABASE!");
                    JOptionPane.showMessageDialog(null, "PROBLEMA DI COERENZA PERMESSI DEL DATABASE!!!\n    provare a riavviare OLIMPO!!!");
                }
                if (res == 1 || res==3) {
                    MyTrace.log.severe("ESISTONO DELLE NUOVE INTERFACCE E SONO STATI ASSEGNATI I RELATIVI DIRITTI!!! ");
                    JOptionPane.showMessageDialog(null, "ESISTONO DELLE NUOVE INTERFACCE A CUI \n SONO STATI ASSEGNATI I DIRITTI!!! \n è preferibile riavviare OLIMPO!!!");
                }
            }
        } catch (Exception ex) {
            MyTrace.log.severe("ERRORE: CATTURATA ECCEZIONE NEL CHECK PERMESSI =" + ex.toString());
            Funzioni.inviaBugPerEmail (ex);
            Funzioni.LogStackTrace(ex);
        }
    }

    /**
     * Deletes every database name that has no equal in the class list, comparing copies of both
     * vectors with a nested linear scan. Example: database [A, X] and classes [A] delete X and
     * return true. A null name never matches and is passed on as null. The result is true once any
     * deletion was attempted, because cancello_il_permesso_sul_db returns true on every path.
     */
    private boolean cancello_i_permessi_di_troppo_dal_db() {
         BannerWorking bw = new BannerWorking("CANCELLO EVENTUALI PERMESSI IN ECCESSO SUL DB");
         boolean status = false;
         bw.start();
         // Copies are taken so the loops walk snapshots, and this method never modifies the shared
         // vectors.
         Vector elenco_permessi_dalle_classi_temp = (Vector) elenco_permessi_dalle_classi.clone();
         Vector elenco_permessi_dal_database_temp = (Vector) elenco_permessi_dal_database.clone();
         Iterator i = elenco_permessi_dal_database_temp.iterator();
         String permesso = "";
         int ii = 1;
         MyTrace.log.fine("NUMERO PERMESSI DAL DB       = " + elenco_permessi_dal_database_temp.size());
         MyTrace.log.fine("NUMERO PERMESSI DALLE CLASSI = " + elenco_permessi_dalle_classi_temp.size());
         try {
             while (i.hasNext()) {
                  boolean trovato = false;
                  permesso = (String) i.next();
                  MyTrace.log.fine("RISCONTRO PERMESSO '" + permesso + "'  numero=" + (ii++));
                  Iterator i2 = elenco_permessi_dalle_classi_temp.iterator();
                  if (permesso != null) {
                     while (i2.hasNext()) {
                        if (permesso.equals((String) i2.next())) {
                             trovato = true;
                        }
                     }
                  }
                  if (!trovato) {
                      MyTrace.log.info("ATTENZIONE PERMESSO DEL DATABASE <<" + permesso + ">>  NON TROVATO NELLE CLASSI");
                      this.cancello_il_permesso_sul_db(permesso);
                      status=true;
                  }
             }
         } catch (Exception ex) {
             MyTrace.log.severe("ERRORE:  eccezione cancello_i_permessi_di_troppo_dal_db()");
             ex.printStackTrace();
             Funzioni.inviaBugPerEmail (ex);
             Funzioni.LogStackTrace(ex);
         } catch (Error err) {
              // An Error, such as a linkage failure while the database classes load, is logged
              // here as well. The banner is still stopped, and the status computed so far is
              // returned.
              MyTrace.log.severe("ERRORE: cancello_i_permessi_di_troppo_dal_db() errore di avvio o di linkaggio dello specifico modulo");
              err.printStackTrace();
         }
         if (status==false) MyTrace.log.info("NON CI SONO PERMESSI IN ECCESSO NEL DB (TUTTO OK)");
         bw.stop();
         return status;
     }

     /**
      * Removes one permission and its rights. A null name runs a single statement that deletes the
      * auth_diritti rows, joined with auth_permessi, that have no matching auth_permessi row. Any
      * other name is deleted inside a transaction together with the Diritto row of each group.
      */
     private boolean cancello_il_permesso_sul_db(String permesso) {
         MyTrace.log.info("Cancello PERMESSO <<" + permesso + ">> ORA LO elimino dal Database Azienda=" + Configurazioni.getIstanza().connessione.nomeDB);
         if ((permesso == "null") || (permesso == null)) {
             MyTrace.log.info("TROVATO PERMESSO NULLO LO elimino dal Database");
             //eseguo e basta
             String query_pulizia = "delete auth_diritti, auth_permessi from auth_diritti left join  auth_permessi ON auth_diritti.id_permesso=auth_permessi.id WHERE   auth_permessi.id is null";
             boolean r_query_pulizia = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_pulizia);
             if (r_query_pulizia) {
                MyTrace.log.info("END CANCELLAZIONE PERMESSO '" + permesso + "' TUTTO OK");
             } else {
                MyTrace.log.severe("Cancellazione Diritto non riuscito '" + permesso + "'  KO" );
             }
             MyTrace.log.info("Cancellazione eseguita con esito = " + r_query_pulizia);
         } else {
             // Every loaded group gets a Diritto keyed by the group's id and by p.getId(), the
             // same pairing that the insertion path creates.
             InsiemeGruppi insieme_g = new InsiemeGruppi();
             insieme_g.caricamento("", "");
             boolean r_start = Configurazioni.getIstanza().connessione.start_transaction();
             Permesso p = new Permesso();
             p.setNome_permesso(permesso);
             p.getId();
             boolean r_i = p.cancella();
             Iterator i3 = insieme_g.vettoreGruppi.iterator();
             boolean res2 = true;
             Gruppo g;
             while (i3.hasNext()) {
                  g = (Gruppo) i3.next();
                  Diritto d = new Diritto();
                  d.setId_gruppo(g.getId());
                  d.setId_permesso(p.getId());
                  d.setOk(1);
                  // res2 stays true only if every group's deletion succeeds. With no groups it
                  // stays true.
                  res2 = d.cancella(false) && res2;
             }

             // Commits only when the transaction start, the permission delete and every right
             // delete all report success. Otherwise the failure goes to Configurazioni.eccezione
             // with code "3.2".
             if ((r_start && r_i) && (res2)) {
                 Configurazioni.getIstanza().connessione.commit();
                 MyTrace.log.info("END CANCELLAZIONE PERMESSO '" + permesso + "' TUTTO OK");
             } else {
                 MyTrace.log.severe("Cancellazione Diritto non riuscita");
                 Configurazioni.eccezione.gestisci("3.2", null);
             }
         }
         // Returns true on every path, whatever the outcome of the deletes.
         return true;
     }

     /**
      * Inserts every class name that is missing from the database list, all inside one transaction
      * opened before the loop. Example: classes [A, B, C] and database [A, C] insert B with a
      * Diritto for each group and return true. The result is true only when at least one name was
      * missing and every insertion succeeded. With nothing missing, the empty transaction is still
      * committed.
      */
     private boolean inserisco_i_permessi_mancanti_sul_db() {
         BannerWorking bw = new BannerWorking("INSERISCO GLI EVENTUALI PERMESSI MANCANTI SUL DB");
         boolean status = false;
         bw.start();
         Vector elenco_permessi_dalle_classi_temp = (Vector) elenco_permessi_dalle_classi.clone();
         Vector elenco_permessi_dal_database_temp = (Vector) elenco_permessi_dal_database.clone();
         Iterator i = elenco_permessi_dalle_classi_temp.iterator();
         int ii = 1;
         String permesso = "";
         Configurazioni.getIstanza().connessione.start_transaction();
         boolean res = true;
         while (res && i.hasNext()) {
              boolean trovato = false;
              permesso = (String) i.next();
              MyTrace.log.fine("VERIFICA PERMESSO '" + permesso + "'  numero=" + (ii++));
              Iterator i2 = elenco_permessi_dal_database_temp.iterator();
              while (i2.hasNext()) {
                if (permesso.equals((String) i2.next())) {
                    trovato = true;
                }
              }
              if (trovato == false) {
                  // res stays true only if every insertion succeeds. The first failure ends the loop,
                  // and the final commit or rollback follows that.
                  res = this.inserisco_il_permesso_sul_db(permesso) && res;
                  // status records that something was missing. It is cleared again below if any
                  // insertion failed.
                  status = true;
              }
         }
         // status is reset, so a failed batch reports no additions to
         // sistema_coerenza_del_numero_di_permessi.
         if (res == false) {
            MyTrace.log.severe("ERRORE: INSERISCO GLI EVENTUALI PERMESSI MANCANTI SUL DB non riuscita");
            Configurazioni.eccezione.gestisci("3.2", null);
            Configurazioni.getIstanza().connessione.rollback();
            status = false;
         } else {
            Configurazioni.getIstanza().connessione.commit();
         }

         if (status == false) MyTrace.log.info("NON CI SONO PERMESSI MANCANTI NEL DB (TUTTO OK)");
         bw.stop();
         return status;
     }

     /**
      * Inserts one permission row by name, then one Diritto per loaded group with ok set to 1,
      * using p.getId() as the permission id. It runs inside the caller's transaction and commits
      * nothing itself. It returns true only when the permission insert and every right insert
      * succeed.
      */
     private boolean inserisco_il_permesso_sul_db(String permesso) {
         MyTrace.log.info("Manca PERMESSO '" + permesso + "' ORA LO INSERISCO CON I DIRITTI DEL GRUPPO");
         InsiemeGruppi insieme_g = new InsiemeGruppi();
         insieme_g.caricamento("", "");
         Permesso p = new Permesso();
         p.setNome_permesso(permesso);
         boolean r_i = p.inserisci();
         Iterator i3 = insieme_g.vettoreGruppi.iterator();
         boolean res2 = true;
         Gruppo g;
         while (res2 && i3.hasNext()) {
            g = (Gruppo) i3.next();
            Diritto d = new Diritto();
            d.setId_gruppo(g.getId());
            d.setId_permesso(p.getId());
            d.setOk(1);
            // res2 stays true only if every group's insertion succeeds, and the first failure,
            // which rolls the transaction back, ends the loop. With no groups it stays true.
            res2 = d.inserisci(false) && res2;
        }
        if ((r_i) && (res2)) {
            return true;
        } else {
             MyTrace.log.severe("inserimento permesso non riuscita");
             Configurazioni.eccezione.gestisci("3.2", null);
             // The rollback here undoes the caller's whole transaction, including names inserted
             // earlier in the same loop. The caller stops iterating afterwards.
             Configurazioni.getIstanza().connessione.rollback();
        }
        return false;
      }

    /**
     * Runs insertion before deletion, each against copies of the lists as they were loaded, and
     * packs the two outcomes into bits: 1 for names added and 2 for names removed, giving a result
     * from 0 to 3. Example: additions only give 1, deletions only give 2.
     */
    private int sistema_coerenza_del_numero_di_permessi() throws URISyntaxException {
        boolean permessi_aggiunti;
        boolean permessi_di_troppo;
        new Performance("CONTROLLO COERENZA PERMESSI");
        MyTrace.log.info("permessi nelle liste reali SW=" + elenco_permessi_dalle_classi.size() + "       permessi DB=" + elenco_permessi_dal_database.size());
        Vector elenco_permessi_dalle_classi_temp = (Vector) elenco_permessi_dalle_classi.clone();
        Vector elenco_permessi_dal_database_temp = (Vector) elenco_permessi_dal_database.clone();
        MyTrace.log.info("permessi nelle liste CLONE  SW=" + elenco_permessi_dalle_classi_temp.size() + "       permessi DB=" + elenco_permessi_dal_database_temp.size());
        // guardo se esistono permessi che mancano nel database 
        permessi_aggiunti = this.inserisco_i_permessi_mancanti_sul_db();
        // Extra rows are deleted only when the class scan read the whole jar.
        permessi_di_troppo = (!scansione_classi_incompleta) && this.cancello_i_permessi_di_troppo_dal_db();
        return (permessi_aggiunti ? 1 : 0) + (permessi_di_troppo ? 2 : 0);
    }

    /**
     * Worker body started by the constructor. It extracts the class names, marks the extraction
     * done, waits for the database names and then reconciles. It renames the current thread, which
     * is this worker when run() is entered through start().
     */
    @Override
    public void run() {
        Performance performance;
        Thread.currentThread().setName("<<THREAD::ESTRAZIONE_DIRITTI_CLASSI:>>");
        // estrazione_completata is static, so any second run() in the process, such as a direct
        // call, takes the else branch and only logs.
        if (estrazione_completata == false) {
            performance = new Performance("!!!!!!!!!!ESTRAZIONE DIRITTI SU THREAD!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
            //devo fare un pò di cicli e riempire la istanza di FunzioniDiritti() con i permessi del SW
            this.elenco_permessi_dalle_classi = this.NewEstraiPermessiDalleClassi();
            performance.fine();                                            //fine del rilevamento performance
            // Set before the wait, so a repeat call is rejected even while this worker is still
            // waiting for the database names.
            estrazione_completata = true;
            //prima di andare avanti  mi assicuro che sia terminata anche la parallela
            MyTrace.log.info("!!!!!!!!!! ATTENDO IL TERMINE DELL'ESTRAZIONE PERMESSI GRUPPO DAL DATABASE");
            // Polls every 200 ms with no timeout. The loop ends only when CopiaPermessiDalDatabase
            // sets the flag, which it also does for a null profile. An interrupt is logged, and
            // polling continues.
            while (((permessi_estratti_dal_database_ok==false))) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException ex) {
                    MyTrace.log.severe("!!!!!!!!!!ECCEZIONE ANOMALA durante l'attesa dell'estrazione diritti");
                    ex.printStackTrace();
                    Funzioni.inviaBugPerEmail (ex);
                    Funzioni.LogStackTrace(ex);        //Scrivo il log relativo all'eccezione
                }
            }
            MyTrace.log.info("!!!!!!!!!! ATTESA ESTRAZIONE PERMESSI GRUPPO DAL DATABASE TERMINATA");
            this.controlla_coerenza_del_numero_di_permessi();
        } else {
            MyTrace.log.severe("!!!!!!!!!! ESTRAZIONE DIRITTI: chiamata su thread doppia ");
            // Frame 0 of a fresh Throwable is run() itself and frame 1 is its caller, so the two
            // printed lines identify who invoked run() again.
            StackTraceElement[] ste = new Throwable().getStackTrace();
            System.out.println(ste[0].getClassName() + ":" + ste[0].getMethodName());
            System.out.println(ste[1].getClassName() + ":" + ste[1].getMethodName());
        }
    }
}
