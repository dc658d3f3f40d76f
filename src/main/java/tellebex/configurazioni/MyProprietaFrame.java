/*
 * Builds a two-column table that cannot be edited, listing the company, the operator, the user
 * when a profile exists, the configuration keys and a few JVM system properties.
 */
package tellebex.configurazioni;

import tellebex.MyDesktopWindow;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.TreeMap;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Read-only window listing the session and configuration properties: company, operator, the
 * settings read from config.inc (the database password excluded) and the Java runtime.
 */
public class MyProprietaFrame extends javax.swing.JInternalFrame {

    public MyProprietaFrame() {
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Proprietà");

        // Overriding isCellEditable makes every cell read-only.
        DefaultTableModel modello = new DefaultTableModel(new Object[] {"Proprietà", "Valore"}, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        modello.addRow(new Object[] {"azienda", ConfigurazioneIni.nome_azienda});
        modello.addRow(new Object[] {"operatore", ConfigurazioneIni.operatore});
        // The user row is added only when a login profile is present.
        if (MyDesktopWindow.profilo != null)
            modello.addRow(new Object[] {"utente", MyDesktopWindow.profilo.nome + " " + MyDesktopWindow.profilo.cognome});
        if (ConfigurazioneIni.hm != null) {
            // The TreeMap copy sorts the keys alphabetically, and the removal of dbPass affects
            // only this copy, not hm.
            TreeMap<String, String> ordinate = new TreeMap<String, String>(ConfigurazioneIni.hm);
            ordinate.remove("dbPass");
            for (String chiave : ordinate.keySet())
                modello.addRow(new Object[] {chiave, ordinate.get(chiave)});
        }
        // System properties come last; a property that is not set is shown with a null value.
        String[] sistema = {"java.version", "os.name", "user.name", "user.dir"};
        for (String chiave : sistema)
            modello.addRow(new Object[] {chiave, System.getProperty(chiave)});

        JTable tabella = new JTable(modello);
        getContentPane().add(new JScrollPane(tabella), BorderLayout.CENTER);
        setSize(new Dimension(500, 400));
    }
}
