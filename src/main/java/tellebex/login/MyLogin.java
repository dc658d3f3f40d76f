package tellebex.login;

import tellebex.Main;
import tellebex.MyDesktopWindow;
import tellebex.configurazioni.ConfigurazioneIni;
import tellebex.configurazioni.Configurazioni;
import tellebex.configurazioni.Eccezioni;
import tellebex.configurazioni.ProfiloUtente;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

import utils.AvvioSuThread;
import utils.Funzioni;
import utils.FunzioniDiritti;
import utils.GestioneLicenze;
import utils.InviaEmail;
import utils.MyTrace;
import utils.SysSessioneUtente;

/**
 * Finestra di LOGIN: tramite questa l'utente loggato
 * ottiene diritti e tabelle
 */
public class MyLogin extends javax.swing.JFrame {
    // variabili di classe
    Configurazioni config;
    Eccezioni eccezione = new Eccezioni();
    JFrame f_chiamante;
    SysSessioneUtente HB;
    /**
     * Variabile di riferimento al main
     */
    public Main main = null;
    


    private final Funzioni funz;

    /**
     *
     * @param c
     */
    public MyLogin(JFrame c) {
        // Startup order matters: the Configurazioni singleton must exist before FunzioniDiritti is
        // created and before the GUI is built.
        MyTrace.log.info("START FINESTRA LOGIN");
        funz = new Funzioni();
        f_chiamante = c;
        // prendo l'istanza della singleton
        config = Configurazioni.getIstanza();
        // controllo che config  non sia nullo
        if (config == null) {
            MyTrace.log.severe("ERRORE:  config nullo!!");
            config.main.uscita();
        }
        // FunzioniDiritti is replaced on every new login window; logout later joins on this same
        // instance.
        config.fd = new FunzioniDiritti(); // nuovo thread che assegnerà i diritti dal DB
        // configuro la GUI
        initComponents();
        // Login is the default button, so pressing Enter in either field submits the credentials.
        this.getRootPane().setDefaultButton(jButtonLogin);
        // Impostazione del look&feel
        try {
            javax.swing.UIManager.setLookAndFeel(new com.jgoodies.looks.plastic.Plastic3DLookAndFeel());
        } catch (Exception err) {
            MyTrace.log.severe("MyLogin() errore di configurazione del look and feel");
            Funzioni.inviaBugPerEmail(err);
            Funzioni.LogStackTrace(err);
            err.printStackTrace();
        }
        // Aggiunta dell'icona
        try {
            // A missing icon resource is only logged; the window still opens without it.
            setIconImage(new javax.swing.ImageIcon(getClass().getClassLoader().getResource("icons/icona_24x20.png")).getImage());
        } catch (Exception err) {
            MyTrace.log.severe("ERRORE: non trovo l'icona \n" + err.toString());
        }

        HB = new SysSessioneUtente(); // istanzio la sessione utente
        MyTrace.log.info("FINESTRA LOGIN ISTANZIATA");
    }

    @Override
    public void setVisible(boolean bol) {
        super.setVisible(bol);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel jLabelLogin;
    private javax.swing.JLabel jLabelP;
    private javax.swing.JLabel jLabelUIN;
    private javax.swing.JPasswordField jPassword;
    private javax.swing.JButton jButtonAnnulla;
    private javax.swing.JButton jButtonLogin;
    private javax.swing.JTextField jTextUsername;
    // End of variables declaration//GEN-END:variables

    /**
     * : qui avviene la configurazione dei parametri della GUI
     */
    private void initComponents() {
        jLabelLogin = new JLabel();
        jLabelUIN = new JLabel();
        jTextUsername = new JTextField();
        jLabelP = new JLabel();
        jPassword = new JPasswordField();
        jButtonAnnulla = new JButton();
        jButtonLogin = new JButton();

        // Closing this frame ends the whole application, since it is the entry point before the
        // desktop window is shown.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setTitle("Login");
        setMinimumSize(new Dimension(350, 300));
        setResizable(false);
        setUndecorated(true);
        getContentPane().setLayout(new AbsoluteLayout());

        jLabelLogin.setFont(new Font("Verdana", Font.BOLD, 14));
        jLabelLogin.setForeground(new Color(0, 0, 102));
        jLabelLogin.setText("Accesso al sistema");
        getContentPane().add(jLabelLogin, new AbsoluteConstraints(120, 10, 160, 40));

        jLabelUIN.setFont(new Font("Verdana", Font.BOLD, 12));
        jLabelUIN.setForeground(new Color(0, 0, 102));
        jLabelUIN.setText("Username");
        getContentPane().add(jLabelUIN, new AbsoluteConstraints(22, 105, -1, -1));

        jTextUsername.setFont(new Font("Verdana", Font.PLAIN, 18));
        jTextUsername.setPreferredSize(new Dimension(200, 30));
        getContentPane().add(jTextUsername, new AbsoluteConstraints(100, 100, -1, -1));

        jLabelP.setFont(new Font("Verdana", Font.BOLD, 12));
        jLabelP.setForeground(new Color(0, 0, 102));
        jLabelP.setText("Password");
        getContentPane().add(jLabelP, new AbsoluteConstraints(24, 146, -1, -1));

        jPassword.setFont(new Font("Verdana", Font.PLAIN, 18));
        jPassword.setPreferredSize(new Dimension(200, 30));
        getContentPane().add(jPassword, new AbsoluteConstraints(100, 140, -1, -1));

        jButtonAnnulla.setFont(new Font("Verdana", Font.BOLD | Font.ITALIC, 11));
        jButtonAnnulla.setForeground(new Color(0, 0, 102));
        jButtonAnnulla.setText("Annulla");
        jButtonAnnulla.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAnnullaActionPerformed(evt);
            }
        });
        getContentPane().add(jButtonAnnulla, new AbsoluteConstraints(300, 260, 80, -1));

        jButtonLogin.setFont(new Font("Verdana", Font.BOLD | Font.ITALIC, 11));
        jButtonLogin.setForeground(new Color(0, 0, 102));
        jButtonLogin.setText("Accedi");
        jButtonLogin.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonLoginActionPerformed(evt);
            }
        });
        getContentPane().add(jButtonLogin, new AbsoluteConstraints(100, 190, 200, 30));

        pack();
    }

    /**
     * Uscita dall'applicazione
     * @param evt
     */
    private void jButtonAnnullaActionPerformed(java.awt.event.ActionEvent evt) {
        MyTrace.log.info("LOGIN: !!!!!!!!!!!!! Richiesta Uscita dall'applicazione !!!!!!!!!!!!!!!!!!");

        // Called with null on cancel, so the rights object receives no profile before the
        // application exits.
        config.fd.CopiaPermessiDalDatabase(null);

        this.main.uscita();
        Runtime.getRuntime().runFinalization();

        MyTrace.log.info("LOGIN: !!!!!!!!!!!!! FINE APPLICAZIONE !!!!!!!!!!!!!!!!!!");
    }

    /**
     * Qui viene verificato il login tramite campi username e password
     * @param evt
     */
      private void jButtonLoginActionPerformed(java.awt.event.ActionEvent evt){
        try{
        MyTrace.log.fine("#################    LOGIN CLICCATO OK    ##################");
        // metto il nome al thread
        Thread.currentThread().setName("<<THREAD::PRINCIPALE_GESTIONE_EVENTI>>");

        ProfiloUtente profilo;
        String username = "";
        char password[] = jPassword.getPassword();
        // The password is turned into a plain String and passed as-is to ProfiloUtente; the name
        // says hash but no hashing happens here.
        String hash_password = String.valueOf(password);
        username = jTextUsername.getText();


        boolean login_ok = false;
        // impostazione delle variabili globali
        Configurazioni.operatore = username;
        // controllo che i campi non siano vuoti
        if (!username.equals("") && !hash_password.equals("")) {
            MyDesktopWindow.statusBar.setMessage("Registrazione utente in corso!");
            // contatto la base dati per verificare le credenziali
            profilo = new ProfiloUtente(username, hash_password.toString());
            MyTrace.log.fine("LOGIN (fase 3)profilo utente caricato");
            // controllo le credenziali fornite
            if (profilo.controllaCredenzialiSeOK() == true) {
                MyDesktopWindow.statusBar.setMessage("Username e password corretti");
                MyTrace.log.info("Username e Password corretti (nel DB MASTER)");

                // Inizio Sessione Utente
                try {
                    long ret;
                    ret = HB.startsessione(username);
                    // A return value of 0 from startsessione means another session for this user
                    // already exists; any other value is the session id.
                    if (ret == 0) {
                        MyTrace.log.severe("LOGIN:  IMPOSSIBILE CONNETTERSI SESSIONE UTENTE GIA' PRESENTE");
                        MyTrace.log.severe("LOGIN:  " + HB.messaggio);
                        JOptionPane.showMessageDialog(this, HB.messaggio);
                        MyDesktopWindow.statusBar.setMessage("IMPOSSIBILE CONNETTERSI SESSIONE UTENTE GIA' PRESENTE");
                        // Controllo se questo controllo é da controllare
                        // 1 = da fare
                        // 0 = da non fare
                        if (new String(ConfigurazioneIni.hm.get("login.controllo_unicita")).compareTo("1") == 0) {
                            MyTrace.log.severe("LOGIN: USCITA");
                            return;
                        }

                    } else {
                        MyTrace.log.info("LOGIN:  CONNESSO con id sessione=" + ret);
                    }
                } catch (Exception e) {
                    MyTrace.log.severe("LOGIN: ECCEZIONE sul controllo unicità della sessione :" + e.toString());
                    Funzioni.inviaBugPerEmail(e);
                    Funzioni.LogStackTrace(e);
                }


                // CONTROLLO DIRITTI UTENTE <<<<<<<INIZIO>>>>>>>>>>>>>
                // controllo con  chiamata al database dei diritti utente
                boolean result = profilo.carica_diritti_del_gruppo_utente_dal_database();
                // A failure to load group rights shows a dialog but still completes the login,
                // leaving rights not copied from this profile.
                if (result) {

                    MyTrace.log.info("### PROFILO UTENTE " + profilo.toString() +    ": Assegnazione diritti UTENTE terminata correttamente");
                    // nel caso il risultato sia corretto viene passato il profilo alla classe dei diritti
                    config.fd.CopiaPermessiDalDatabase(profilo);
                } else {

                    MyTrace.log.info("ERRORE: Problema di Assegnazione diritti UTENTE dal Database Azienda");
                    JOptionPane.showMessageDialog(this, "PROBLEMA DI CARICAMENTO DEI DIRITTI DAL DATABASE");
                }
                // >>>>>>>>> FINE <<<<<<<<<<


                // sessione utente
                profilo.setHB(HB);
                 //assegna il profilo alla finestra chiamante
                ((MyDesktopWindow)f_chiamante).setProfilo(profilo);
                // operazioni varie sulla finestra chiamante : riempi campi
                ((MyDesktopWindow)f_chiamante).riempi_campi();
                this.setVisible(false);
                this.setAlwaysOnTop(true);
                f_chiamante.setVisible(true);
                f_chiamante.setEnabled(true);
                
                ((MyDesktopWindow)f_chiamante).repaint();
                MyTrace.log.info("MyLogin Concluso tutto OK");

                MyDesktopWindow.statusBar.setMessage("*- Connesso al DATABASE '" + Configurazioni.getIstanza().connessione.nomeDB + "' CONNESSO con Utente '" + Configurazioni.operatore + "'   Azienda '" + Configurazioni.nome_azienda + "'");

                // Se l'impostazione nella classe configurazioni me lo segnala ...
                // Informo l'utente che l'applicazione è in MODALITà CONSULTAZIONE
                if (Configurazioni.modalitàConsultazioneAttiva == true) {
                    MyDesktopWindow.statusBar.setMessage("MODALITA' CONSULTAZIONE ! (licenza scaduta il " + funz.formatta_Calendar_in_data_SQL(Configurazioni.datascadenza) + ")  ");

                    // altrimenti controllo quanto manca alla scadenza e ne avviso l'utente
                } else {
                    // Verifica di quanto manca alla scadenza della licenza
                    long residuo = GestioneLicenze.verifica_giorni_rimanenti();
                    // With fewer than 10 days left on the licence, the warning overwrites the
                    // connection status message.
                    if (residuo < 10) { // se mancano meno di 10 giorni
                        MyDesktopWindow.statusBar.setMessage("LA LICENZA STA PER SCADERE! (Olimpo dal " + funz.formatta_Calendar_in_data_SQL(Configurazioni.datascadenza) + " sarà in modalità consultazione) ");
                    }
                }

                login_ok = true;


            } else {
                // caso in cui il controllo delle credenziali fallisca non consentendo il login
                MyDesktopWindow.statusBar.setMessage("LE CREDENZIALI FORNITE NON SONO VALIDE!");
                MyTrace.log.fine("LOGIN FALLITO: Fornite credenziali non valide");
            }
        } else { // stessa cosa ma per i campi vuoti
            MyDesktopWindow.statusBar.setMessage("INSERIRE CREDENZIALI APPROPRIATE");
        }

        MyTrace.log.fine("LOGIN (fase 6) uscita");

        // Every unsuccessful path, including empty fields, sends the failure notification on a
        // separate thread by method name, so renaming that method breaks it.
        if( false == login_ok ){
            new AvvioSuThread(this, "invaEmailDiNotificaFallimento");
        }
        }catch(Exception ex){
            MyTrace.log.severe("ERRORE:  eccezione non precisata nel login dopo la pressione del tasto");
            ex.printStackTrace();
            Funzioni.inviaBugPerEmail(ex);
            Funzioni.LogStackTrace(ex);
        }catch(Error err){
            MyTrace.log.severe("ERRORE: nel login dopo la pressione del tasto si verifica un errore di avvio o di linkaggio non precisato");
            err.printStackTrace();
        }
    }

    /**
     * :
     * Questo metodo invia una email di notifica del login effettuato
     */
    public void invaEmailDiNotifica() {
        // viene controllato nel file di inizializzazione se l'invio di email e' abilitato
        String invio_per_email_abilitato = Configurazioni.hm.get("debug.invia_email");
        // The flag is matched as the exact string "true"; a missing key makes get return null and
        // this call throw.
        if (invio_per_email_abilitato.matches("true")) {
            String utente = MyDesktopWindow.profilo.nome+" "+MyDesktopWindow.profilo.cognome;
            String azienda = Configurazioni.nome_azienda;
            // preparo e invio l'email di notifica
            InviaEmail email = new InviaEmail();
            email.nuovaEmail("notifiche@tellebex.example", "notifiche@tellebex.example", "OLIMPO: LOGIN EFFETTUATO DA " + azienda, "\nAzienda:" + azienda + "\nLOGIN effettuato da " + utente);
            email.send();

        }

    }


     /**
     * :
     * Questo metodo invia una email di notifica del tentativo di login non riuscito
     */
    public void invaEmailDiNotificaFallimento() {
        // viene controllato nel file di inizializzazione se l'invio di email e' abilitato
        String invio_per_email_abilitato = Configurazioni.hm.get("debug.invia_email");
        if (invio_per_email_abilitato.matches("true")) {
            // The user name comes from the static desktop profile, not from the typed username; on
            // a failed attempt it is whatever profile was set before.
            String utente = MyDesktopWindow.profilo.nome+" "+MyDesktopWindow.profilo.cognome;
            String azienda = Configurazioni.nome_azienda;
            // preparo e invio l'email di notifica
            InviaEmail email = new InviaEmail();
            email.nuovaEmail("notifiche@tellebex.example", "notifiche@tellebex.example", "OLIMPO: LOGIN NON EFFETTUATO DA " + azienda, "\nAzienda:" + azienda + "\nLOGIN tentato da " + utente);
            email.send();

        }

    }

    public void logout() {
        // The session is stopped first, then the call blocks until the rights thread finishes, so
        // logout waits on FunzioniDiritti.
        HB.stopsessione();
        // blocco in attesa della CONSEGNA del DIRITTO ASSEGNATO
        try {
            config.fd.join();
        } catch (InterruptedException ex) {
            MyTrace.log.info("ERRORE: in uscita durante l'attesa del join FunzioniDiritti");
            Funzioni.inviaBugPerEmail(ex);
            Funzioni.LogStackTrace(ex);
        }
    }

    public void valueChanged(ListSelectionEvent e) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
