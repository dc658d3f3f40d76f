package anagrafiche.clienti_fornitori;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Finestra della conversione delle vecchie anagrafiche clienti e fornitori in anag_anagrafica:
 * i tre passi di Conversione si eseguono in ordine (prepara_db, clienti, fornitori) e l'esito di
 * ciascuno viene scritto nel registro della finestra. prepara_db serve solo a un database nel
 * vecchio formato: sullo schema attuale si ferma subito (anag_anagrafica gia' presente) senza
 * modifiche, e i passi clienti e fornitori si eseguono lo stesso.
 */
public class MyConversioneAnag extends JInternalFrame {

    String civetta_permessi;
    public static int size_diritti = 1;
    public static String[] array_diritti = {"AUTH_Menu_Visualizza"};

    Conversione conversione = new Conversione(this);
    JTextArea jTextLog = new JTextArea(12, 50);
    JButton jButtonPrepara = new JButton("1. Prepara database");
    JButton jButtonClienti = new JButton("2. Converti clienti");
    JButton jButtonFornitori = new JButton("3. Converti fornitori");

    public MyConversioneAnag() {
        super("Conversione Anagrafiche", true, true, true, true);
        if (!MyDesktopWindow.profilo.controllaPermesso(array_diritti[0])) {
            Configurazioni.eccezione.gestisci("7.1", null);
            dispose();
            return;
        }
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        JPanel bottoni = new JPanel(new FlowLayout(FlowLayout.LEFT));
        bottoni.add(jButtonPrepara);
        bottoni.add(jButtonClienti);
        bottoni.add(jButtonFornitori);
        jTextLog.setEditable(false);
        getContentPane().add(bottoni, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTextLog), BorderLayout.CENTER);
        jButtonPrepara.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { prepara(); }
        });
        jButtonClienti.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { clienti(); }
        });
        jButtonFornitori.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { fornitori(); }
        });
        pack();
        setLocation(200, 0);
    }

    /** Aggiunge una riga al registro della conversione. */
    public void scrivi(String riga) {
        jTextLog.append(riga + "\n");
    }

    boolean prepara() {
        boolean r = conversione.prepara_db();
        scrivi(r ? "Database preparato: creata anag_anagrafica e aggiunti i collegamenti id_anagrafica"
                : "Preparazione del database non riuscita (database gia' nel formato attuale o modifica rifiutata)");
        return r;
    }

    boolean clienti() {
        boolean r = conversione.converti_clienti();
        scrivi(r ? "Clienti convertiti" : "Conversione clienti non riuscita (annullata)");
        return r;
    }

    boolean fornitori() {
        boolean r = conversione.converti_fornitori();
        scrivi(r ? "Fornitori convertiti" : "Conversione fornitori non riuscita (annullata)");
        return r;
    }
}
