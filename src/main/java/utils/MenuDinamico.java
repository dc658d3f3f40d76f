/*
 * Builds a Swing tree of dynamic report menu entries from the ".jasper" files found in the
 * "report" folder under the working directory. creaMenuReport first calls CaricaFiles, which
 * stores the matching file names in the listaFiles field. It then turns each name into a child
 * node wrapping a Link whose default action opens that report in a window on the shared desktop
 * pane.
 */
package utils;

import tellebex.configurazioni.Configurazioni;
import tellebex.r_analitica.MyReportAnalitica;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.tree.DefaultMutableTreeNode;

public class MenuDinamico {

    /**
     * Rebuilt on every CaricaFiles call as user.dir plus separator, "report" and a trailing
     * separator.
     */
    String cartella_report = "";
    /**
     * Stays null until a listing succeeds, and keeps the previous listing when a later call finds
     * no folder.
     */
    String[] listaFiles;
 
    /**
     * With a void return type this runs only when called explicitly, not on construction.
     */
    public void MenuDinamico() {
        MyTrace.log.info("ISTANZIATO: MenuDinamico");
    }
    
     public DefaultMutableTreeNode creaMenuReport () {
        MyTrace.log.info("START: creaMenuReport");
        CaricaFiles();
        DefaultMutableTreeNode nodoCartella =  new DefaultMutableTreeNode("Report Analisi Dinamiche");
        DefaultMutableTreeNode nodo = null;
        // Null when the folder is absent or File.list fails, which yields a root with no children.
        if (listaFiles == null) {
          return nodoCartella;
        }
        try {
             ArrayList<String> lista = new ArrayList<String>(Arrays.asList(listaFiles));
             MyTrace.log.info("VOCI CARICATE: "+lista.toString());
            for (String menu: lista ) {
                // For example "Vendite_Mensili.jasper" becomes "Vendite_Mensili", which is also
                // the name passed to MyReportAnalitica.
                final String nomeFileReport = menu.replace(".jasper", "");
                // The label shown in the tree, for example "Vendite Mensili".
                String nomeMenu = nomeFileReport.replace('_', ' ');
                nodo = new DefaultMutableTreeNode(new Link(nomeMenu,"tellebex.r_analitica.MyReportAnalitica","") {
                        @Override
                        public boolean azionePredefinita() {
                          // Each click creates a new window, so opening the same entry twice gives
                          // two frames.
                          MyReportAnalitica oggetto = new MyReportAnalitica(nomeFileReport);
                          Configurazioni.getIstanza().desktopwindow.myDesktopPane.add(oggetto);
                          oggetto.setVisible(true);
                          oggetto.moveToFront();
                          return true;
                      }
                });
                nodoCartella.add(nodo);
             } //for 
        }  catch (Exception ex) {
            MyTrace.log.severe("ECCEZIONE: errore e/o problemi nella CARTELLA REPORT: forse manca proprio la cartella report");
            ex.printStackTrace();
            Funzioni.inviaBugPerEmail(ex);
            Funzioni.LogStackTrace(ex);
        } catch (Error  err) {
            MyTrace.log.severe("ERRORE: errore di avvio o di linkaggio cartella report");
            err.printStackTrace();  
        }
       return nodoCartella;
     }
     
 private String[] CaricaFiles() {
        File objFile = null;
        boolean blnRet = false;
        // Creo un filtro di ricerca dei files
        // cosi' controllo e prendo solo i files
        // con estensione ".jasper".

        cartella_report = System.getProperty("user.dir") + System.getProperty("file.separator") + "report" + System.getProperty("file.separator");
        MyTrace.log.info("CARTELLA REPORT:" + cartella_report);
       
        FilenameFilter filtro = new FilenameFilter() {
            boolean file_ok = false;
            @Override
            public boolean accept(File dir, String name) {
                // The match is on a substring, so a name like "x.jasper.bak" is also accepted.
                if (name.contains(".jasper")) {
                    file_ok = true;
                } else {
                    file_ok = false;
                }
                return file_ok;
            }
        };
        try {

            // Assegno il percorso dove cercare i files all'oggetto File objFile
            objFile = new File(cartella_report);
            // Checking for a directory ensures list is not called on a missing path or on a plain
            // file.
            blnRet = (objFile.exists() && objFile.isDirectory());
            if (blnRet) {
                // c) carico la lista dei files nella cartella predefinita utilizzando il filtro creato.
                MyTrace.log.info("MenuDinamico:"+"a) Trovato CARTELLA REPORT per i menù dinamici");
                MyTrace.log.info("MenuDinamico:"+"b) carico la lista dei report nella cartella predefinita!");
                // The order of the names, and so of the menu entries, depends on what File.list
                // returns.
                listaFiles = objFile.list(filtro);
                MyTrace.log.info("MenuDinamico:"+"c) trovata correttamente lista dei report nella cartella predefinita!");
            } else {
              MyTrace.log.info("MenuDinamico: NON Trovato CARTELLA REPORT per i menù dinamici");
            }



        } catch (Exception e) {
            blnRet = false;
            MyTrace.log.severe("ECCEZIONE: errore e/o problemi nella lettura della CARTELLA REPORT");
        } finally {
            if (objFile != null) {
                objFile = null;
            }
        }

         // Returns the shared field, which keeps its earlier value when the folder is not found.
         return listaFiles;
    } // private String[] CaricaFiles() 
          
     
     
}
