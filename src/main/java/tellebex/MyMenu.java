/*
 * Builds the main menu as an internal frame holding a JTree of sections and Link leaves, and opens
 * the chosen leaf on a double click or Enter. The constructor calls sezione and voce one after
 * another to build the tree from the top down. sezione decides whether a section is visible from
 * the shared MyDesktopWindow.profilo, while each voce only wraps a Link whose own permission is
 * tested later, when it is opened. Both input listeners pass their path to apri, which reads the
 * Link from the last node and reports a false result from azionePredefinita as a denied
 * permission. Closing disposes the frame and hands control back to the owning MyDesktopWindow
 * through menu_attivato and visualizza_menu.
 */
package tellebex;

import java.awt.BorderLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import utils.Link;
import utils.MenuDinamico;
import utils.MyTrace;

/**
 * Menu principale: albero di voci utils.Link raggruppate in sezioni. Una sezione con un permesso
 * *_MENU_VISUALIZZA compare solo se il gruppo dell'utente lo possiede; il permesso di ogni voce
 * viene controllato da Link all'apertura. Doppio click o Invio su una voce apre la finestra.
 */
public class MyMenu extends JInternalFrame {

    /**
     * Owning desktop, read at event time by the close listener and the Cambia Azienda entry
     * through MyMenu.this.dw, so it is assigned before any listener can fire.
     */
    MyDesktopWindow dw;
    /**
     * Kept as a field because the anonymous mouse and key listeners read its paths when an event
     * arrives, not when they are created.
     */
    JTree albero;

    public MyMenu(MyDesktopWindow dw) {
        // JInternalFrame arguments in order: title, resizable, closable, not maximizable,
        // iconifiable.
        super("Menu", true, true, false, true);
        this.dw = dw;
        MyTrace.log.info("ISTANZIATO: MyMenu");
        // Disposing on close is what delivers internalFrameClosed to the listener added at the end
        // of the constructor, which resets the desktop's menu state.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        // The root only groups the top-level sections; setRootVisible(false) below keeps its label
        // from ever showing.
        DefaultMutableTreeNode radice = new DefaultMutableTreeNode("Menu");
        DefaultMutableTreeNode s, t;

        // A null permission means the section is always attached; a section given a permission
        // name is attached only when the profile grants it.
        s = sezione(radice, "Anagrafiche", null);
        // Clienti and Fornitori share one window class and one permission; the fifth argument, C
        // or F, is the only difference and travels in the Link with the class name.
        voce(s, "Clienti", "anagrafiche.clienti_fornitori.MyAnagrafica", "ANAG_Anagrafica_Visualizza", "C");
        voce(s, "Fornitori", "anagrafiche.clienti_fornitori.MyAnagrafica", "ANAG_Anagrafica_Visualizza", "F");
        voce(s, "Dipendenti", "anagrafiche.dipendenti.MyAnagDipendenti", "ANAG_Anagrafica_Visualizza");
        voce(s, "Banche", "anagrafiche.banche.MyBanche", "CONFIGURAZIONE_TABELLE_MODIFICA");
        voce(s, "ABI CAB", "anagrafiche.banche.MyAbiCab", "CONFIGURAZIONE_TABELLE_MODIFICA");

        s = sezione(radice, "Contabilità", null);
        voce(s, "Prima Nota", "tellebex.primanota.MyRegistrazioni", "PRIME_NOTA_VISUALIZZA");
        voce(s, "Interrogazione Conti", "tellebex.primanota.MyInterrogazioneConti", "Conti_Visualizza");
        voce(s, "Partite Clienti/Fornitori", "tellebex.primanota.MyInterrogazionePartite", "PRIME_NOTA_VISUALIZZA");
        voce(s, "Stampa Registro", "tellebex.primanota.MyStampaPrimaNota", "PRIME_NOTA_VISUALIZZA");
        voce(s, "Documenti Attivi (Emessi)", "tellebex.documenti.MyDocumentiAttivi", "DOCUMENTI_VISUALIZZA");
        voce(s, "Registrazione Corrispettivi", "tellebex.corrispettivi.MyCorrispettivi", "PRIME_NOTA_VISUALIZZA");
        voce(s, "Stampa Fatture d'Acquisto", "tellebex.corrispettivi.MyStampaFattureAcquisto", "PRIME_NOTA_VISUALIZZA");
        voce(s, "Scadenze Aperte Clienti", "tellebex.scadenziario.MyScadenzeAperte", "SCADENZE_VISUALIZZA", "C");
        voce(s, "Scadenze Aperte Fornitori", "tellebex.scadenziario.MyScadenzeAperte", "SCADENZE_VISUALIZZA", "F");
        // A nested section with a null permission is always attached to s, so it is visible
        // exactly when s is visible.
        t = sezione(s, "Bilancio", null);
        voce(t, "Analisi Conti (Mastrino)", "tellebex.mastrino.MyMastrino", "Conti_Visualizza");
        voce(t, "Andamento Temporale", "tellebex.andamento_e_bilancio.MyAndamentoTemporale", "Andamento_Visualizza");
        voce(t, "Fatturato Clienti Fornitori", "tellebex.andamento_e_bilancio.MyFatturatoCF", "Andamento_Visualizza");
        voce(t, "Stampa Bilancio", "tellebex.andamento_e_bilancio.MyBilancioSemplificato", "Andamento_Visualizza");
        voce(t, "Stato Patrimoniale di Chiusura", "tellebex.andamento_e_bilancio.MyStatoPatrimonialeDiChiusura", "Andamento_Visualizza");

        // Hidden sections are still filled: voce adds entries to the node returned by sezione even
        // when that node has no parent, so they never reach the tree.
        s = sezione(radice, "I.V.A.", "IVA_MENU_VISUALIZZA");
        voce(s, "Liquidazione", "tellebex.liquidazione_iva.MyLiquidazioneIva", "IVA_MENU_VISUALIZZA");
        voce(s, "Visualizza Registri", "tellebex.liquidazione_iva.MyVisulizzaRegistriIva", "IVA_MENU_VISUALIZZA");

        s = sezione(radice, "Ratei e Risconti", "RATEI_MENU_VISUALIZZA");
        voce(s, "Calcolo Competenze", "tellebex.ratei_risconti.MyRateiRisconti", "RATEI_MENU_VISUALIZZA");

        s = sezione(radice, "Sostituto d'Imposta", "SOSTITUTO_DIMPOSTA_MENU_VISUALIZZA");
        voce(s, "Ritenuta d'Acconto", "tellebex.ritenuta_d_acconto.MyRitenutaAcconto", "SOSTITUTO_DIMPOSTA_MENU_VISUALIZZA");

        s = sezione(radice, "Magazzino", null);
        voce(s, "Articoli", "magazzino.articoli.MyArticoli", "Listini_Visualizza");
        voce(s, "Gruppi Articoli", "magazzino.gruppi.MyGruppiArticoli", "Listini_Visualizza");
        voce(s, "Listini di Vendita", "magazzino.listini.MyListiniVendita", "Listini_Visualizza");
        voce(s, "Listini di Acquisto", "magazzino.listini.MyListiniAcquisto", "Listini_Visualizza");
        voce(s, "Importa Listini di Acquisto", "magazzino.listini.MyImportaListini", "Listini_Modifica");
        voce(s, "Richieste Offerte a Fornitore", "magazzino.richieste_offerte.MyMagazzinoRO", "MAGAZZINO_RO_VISUALIZZA");
        voce(s, "Ordini d'Acquisto", "magazzino.ordini_for.MyMagazzinoOrdini", "MAGAZZINO_OR_VISUALIZZA");
        voce(s, "Registra Documenti di Trasporto", "magazzino.ddtIN.MyDDTIn", "DDI_Visualizza");
        voce(s, "Registra Fatture Passive", "magazzino.fpIN.MyfpIN", "DDI_Visualizza");
        voce(s, "Registra Note di Credito Passive", "magazzino.ncIN.MyncIN", "DDI_Visualizza");
        voce(s, "Emissione DDT", "magazzino.ddtOUT.MyDDTOut", "DDU_Visualizza");
        voce(s, "Emissione Fatture Attive", "magazzino.fOUT.MyFOut", "DDU_Visualizza");
        voce(s, "Emissione Note di Credito", "magazzino.ncOUT.MyNcOut", "DDU_Visualizza");
        voce(s, "Materiale in Ingresso", "magazzino.movimenti.MyGiacenzeIN", "DDI_Visualizza");
        voce(s, "Materiale in Uscita", "magazzino.movimenti.MyGiacenzeOut", "DDU_Visualizza");

        s = sezione(radice, "Trasporti", "LORBELOR_Menu_Visualizza");
        voce(s, "Ordini", "lorbelor.ordini.MyOrdini", "VIAGGI_VISUALIZZA");
        voce(s, "Viaggi", "lorbelor.viaggi.MyViaggi", "VIAGGI_VISUALIZZA");
        voce(s, "Borderaux", "lorbelor.borderaux.MyBorderaux", "VIAGGI_VISUALIZZA");
        voce(s, "Tratte", "lorbelor.tratte.MyTratte", "TRATTE_VISUALIZZA");
        voce(s, "Tratte Generiche", "lorbelor.tratte.MyTratteGeneriche", "TRATTE_VISUALIZZA");
        voce(s, "Indirizzi Prese e Consegne", "lorbelor.indirizzi.MyIndirizziPC", "TRATTE_VISUALIZZA");
        voce(s, "Listini Clienti", "lorbelor.listini.MyTraListini", "LORBELOR_Listini_Visualizza", "C");
        voce(s, "Listini Fornitori", "lorbelor.listini.MyTraListini", "LORBELOR_Listini_Visualizza", "F");
        voce(s, "Autisti", "lorbelor.autista.MyAutisti", "Autisti_Visualizza");
        // Fatturazione and the following sub-sections depend on Trasporti: they are always
        // attached to s, but s itself stays off the root when LORBELOR_Menu_Visualizza is not
        // granted.
        t = sezione(s, "Fatturazione", null);
        voce(t, "Emissione Fatture Attive", "lorbelor.fatturazione.MyTraFatturazione", "FATTURE_ATTIVE_VISUALIZZA");
        voce(t, "Fatture Passive Vettori", "lorbelor.fatture_vettori.MyTraFattureVettori", "FATTURE_VETTORI_VISUALIZZA");
        voce(t, "Fatture Passive Autostrade", "lorbelor.fatture_passive_autostrade.MyTraFattureAutostrade", "FATTURE_AUTOSTRADE_VISUALIZZA");
        t = sezione(s, "Mezzi e Manutenzioni", null);
        voce(t, "Parco Mezzi", "anagrafiche.mezzi.MyMezzi", "ANAG_Macchine_Visualizza");
        voce(t, "Scadenziario Manutenzioni", "lorbelor.revisioni.MyRevisioni", "REVISIONI_VISUALIZZA");
        voce(t, "Manutenzioni", "lorbelor.manutenzioni.MyManutenzioni", "ANAG_Macchine_Visualizza");
        voce(t, "Report Manutenzioni", "lorbelor.report_manutenzioni.MyReportManutenzioni", "ANAG_Macchine_Visualizza");
        voce(t, "Registra Documenti Manutenzione", "lorbelor.manutenzione_ddi.MyDDIManutenzione", "ANAG_Macchine_Visualizza");
        voce(t, "Articoli Manutenzione", "lorbelor.manutenzione_articoli.MyArticoliManutenzione", "ANAG_Macchine_Visualizza");
        voce(t, "Gruppi Articoli Manutenzione", "lorbelor.manutenzione_gruppi.MyGruppiManutenzione", "ANAG_Macchine_Visualizza");
        voce(t, "Giacenze Magazzino Manutenzione", "lorbelor.magazzino_manutenzione_giacenze.MyGiacenzeManutenzione", "ANAG_Macchine_Visualizza");
        t = sezione(s, "Pedane", null);
        voce(t, "Pedane", "lorbelor.pedane.MyPedane", "VIAGGI_VISUALIZZA");
        voce(t, "Registra Scarico Pedane", "lorbelor.pedane_ddu.MyDDU_pedane", "DDU_Visualizza");
        voce(t, "Situazione Pedane Clienti", "lorbelor.pedane_giacenze.MyGiacenzaPedaneClienti", "VIAGGI_VISUALIZZA");
        voce(t, "Situazione Pedane Vettori", "lorbelor.pedane_giacenze.MyGiacenzaPedaneVettori", "VIAGGI_VISUALIZZA");
        t = sezione(s, "Gasolio", null);
        voce(t, "Registra Carico (DAS)", "fenvovio.das.MyDAS", "DAS_Visualizza");
        voce(t, "Giacenza Gasolio - Prelievi", "fenvovio.carico_gasolio.MyCaricoGasolio", "DAS_Visualizza");
        voce(t, "Prelievi Gasolio", "fenvovio.report_prelievi_gasolio.MyReportPrelieviGasolio", "DAS_Visualizza");
        t = sezione(s, "Report", null);
        voce(t, "Fatturato per Automezzo", "lorbelor.report_fatturato.MyReportFatturato", "ANAG_Macchine_Visualizza");
        voce(t, "Stampa Contachilometri", "lorbelor.report_km.MyReportKm", "ANAG_Macchine_Visualizza");
        voce(t, "Viaggi Fornitore", "lorbelor.report_viaggi_per_fornitore.MyReportViaggi", "VIAGGI_VISUALIZZA");

        s = sezione(radice, "Commesse e Produzione", "Commesse_Menu_Visualizza");
        voce(s, "Commesse", "tellebex.commesse.MyCommesse", "Commesse_Visualizza");
        voce(s, "Rapportino", "dalrovia.rapportino.MyRapportino", "Commesse_Visualizza");
        voce(s, "Report Ore Impiego Mezzi", "tellebex.ore_impiego_mezzi.MyReportOreMezzi", "Commesse_Visualizza");
        voce(s, "Report Ore Impiego Personale", "tellebex.ore_impiego_personale.MyReportOrePersonale", "Commesse_Visualizza");

        s = sezione(radice, "Gare d'Appalto", "GARE_MENU_VISUALIZZA");
        voce(s, "Gare d'Appalto", "dalrovia.gare.MyGare", "GARE_VISUALIZZA");
        voce(s, "Commesse Edili", "dalrovia.commesse.MyEdilCommesse", "GARE_VISUALIZZA");
        voce(s, "Stampa Registro Commesse", "dalrovia.commesse.MyStampaEdilCommesse", "GARE_VISUALIZZA");

        s = sezione(radice, "Analitica", "CONTROLLING_MENU_VISUALIZZA");
        voce(s, "Voci di Analisi", "controlling.voci_di_analisi.MyVociDiAnalisi", "CONTROLLING_MENU_VISUALIZZA");
        voce(s, "Centri di Responsabilità", "controlling.centri_di_responsabilita.MyCentriDiresponsabilita", "CONTROLLING_MENU_VISUALIZZA");
        voce(s, "Regole", "controlling.regole.MyRegole", "CONTROLLING_MENU_VISUALIZZA");
        voce(s, "Procedura Guidata Esportazione", "controlling.esportazione.MyEsportazione", "ANALITICA_Esportazione");

        s = sezione(radice, "Protocollo", "PROTOCOLLO_MENU_VISUALIZZA");
        voce(s, "Registro Protocollo", "protocollo.MyRegistroProtocollo", "PROTOCOLLO_Visualizza");

        s = sezione(radice, "Configurazioni", null);
        voce(s, "Piano dei Conti", "tellebex.piano_dei_conti.MyConto5", "Conti_Visualizza");
        voce(s, "Piano dei Conti Riclassificato", "tellebex.piano_dei_conti.MyPDC", "Conti_Visualizza");
        voce(s, "Mastri di 4° livello", "tellebex.piano_dei_conti.MyMastro4", "Conti_Visualizza");
        voce(s, "Causali Contabili", "tellebex.causali_contabili.MyCausaliContabili", "CONFIGURAZIONE_TABELLE_MODIFICA");
        voce(s, "Aliquote I.V.A.", "tellebex.iva.MyConfiguraAliquotaIVA", "CONFIGURAZIONE_TABELLE_MODIFICA");
        voce(s, "Registri I.V.A.", "tellebex.iva.MyConfiguraRegistriIVA", "CONFIGURAZIONE_TABELLE_MODIFICA");
        voce(s, "Trattamento Economico", "tellebex.trattamento_economico.MyTrattamentoEconomico", "CONFIGURAZIONE_TABELLE_MODIFICA");
        voce(s, "Corrispettivi", "tellebex.corrispettivi.MyConfigurazioneCorrispettivi", "CONFIGURAZIONE_TABELLE_MODIFICA");
        voce(s, "Sollecito", "tellebex.scadenziario.MyConfigurazioneSollecito", "Configurazione_Sollecito_Visualizza");
        voce(s, "C.A.P.", "tellebex.cap.MyCap", "CONFIGURAZIONE_TABELLE_MODIFICA");
        voce(s, "Abi Cab Banche", "anagrafiche.banche.MyBancheInserimento", "CONFIGURAZIONE_TABELLE_MODIFICA");

        s = sezione(radice, "Gestione Operatori", "AUTH_Menu_Visualizza");
        voce(s, "Operatori", "tellebex.auth.MyOperatori", "AUTH_Operatori_Visualizza");
        voce(s, "Gruppi di Operatori", "tellebex.auth.MyGruppi", "AUTH_Gruppi_Visualizza");
        voce(s, "Conversione Database", "utils.conversione_db.MyConversione", "AUTH_Menu_Visualizza");
        voce(s, "Conversione Anagrafiche", "anagrafiche.clienti_fornitori.MyConversioneAnag", "AUTH_Menu_Visualizza");
        voce(s, "Test Codice a Barre", "Test.TEST_IMAGE", "AUTH_Menu_Visualizza");

        // The report subtree comes from MenuDinamico and is attached without any section check,
        // after all fixed sections, so it is listed below Gestione Operatori.
        radice.add(new MenuDinamico().creaMenuReport());
        // Cambia Azienda is an anonymous Link subclass placed directly under the root, so it
        // appears as a top-level leaf instead of inside a section.
        radice.add(new DefaultMutableTreeNode(new Link("Cambia Azienda", "tellebex.azienda.MySelezionaAzienda", "") {
            @Override
            public boolean azionePredefinita() {
                // The override skips the frame class and permission passed to the constructor and
                // calls the desktop's company selection directly; returning true keeps apri from
                // showing the denial dialog.
                MyMenu.this.dw.inserisci_scelta_azienda();
                return true;
            }
        }));

        albero = new JTree(radice);
        albero.setRootVisible(false);
        // With the root hidden, root handles give each top-level section its own expand toggle.
        albero.setShowsRootHandles(true);
        // Single selection guarantees that getSelectionPath on Enter names just one node.
        albero.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        albero.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Single clicks are left to JTree for selection; on a section a double click also
                // toggles expansion by JTree's default, and apri then does nothing because that
                // node holds a String.
                if (e.getClickCount() == 2) {
                    // getPathForLocation returns null when the click lands outside every row; apri
                    // returns early on null.
                    apri(albero.getPathForLocation(e.getX(), e.getY()));
                }
            }
        });
        albero.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    // Null when nothing is selected, which apri handles the same way as an empty
                    // click.
                    apri(albero.getSelectionPath());
                }
            }
        });
        // The scroll pane lets a tree with many expanded sections exceed the frame height.
        getContentPane().add(new JScrollPane(albero), BorderLayout.CENTER);

        // alla chiusura del menu ricompare la barra laterale con il pulsante che lo riapre
        addInternalFrameListener(new InternalFrameAdapter() {
            @Override
            public void internalFrameClosed(InternalFrameEvent e) {
                // The flag is reset first, so the desktop already marks the menu as closed when
                // visualizza_menu runs.
                MyMenu.this.dw.menu_attivato = false;
                MyMenu.this.dw.visualizza_menu();
            }
        });
    }

    /** Aggiunge a padre una sezione; con un permesso non concesso la sezione resta fuori dall'albero. */
    private DefaultMutableTreeNode sezione(DefaultMutableTreeNode padre, String titolo, String permesso) {
        // The node is created whether or not it ends up attached.
        DefaultMutableTreeNode n = new DefaultMutableTreeNode(titolo);
        // Short-circuit evaluation means a null permission never reaches controllaPermesso.
        if (permesso == null || MyDesktopWindow.profilo.controllaPermesso(permesso)) {
            padre.add(n);
        }
        // Returned even when detached, so callers can fill it without checking visibility. For
        // example, without IVA_MENU_VISUALIZZA the two I.V.A. entries are added to a node with no
        // parent and never appear.
        return n;
    }

    /**
     * Adds a leaf with no argument; no permission is checked here, since the Link only stores
     * title, class name and permission until it is opened.
     */
    private void voce(DefaultMutableTreeNode sezione, String titolo, String classe, String permesso) {
        sezione.add(new DefaultMutableTreeNode(new Link(titolo, classe, permesso)));
    }

    /**
     * Same as the four-argument voce, plus an argument passed to the Link; used for the C/F pairs
     * that open one class in two modes.
     */
    private void voce(DefaultMutableTreeNode sezione, String titolo, String classe, String permesso, String argomento) {
        sezione.add(new DefaultMutableTreeNode(new Link(titolo, classe, permesso, argomento)));
    }

    /** Apre la voce foglia del percorso indicato; senza il permesso della voce lo comunica. */
    private void apri(TreePath percorso) {
        // Null arrives from a double click off any row or from Enter with no selection.
        if (percorso == null) {
            return;
        }
        // Only the last node of the path matters; its ancestors are not consulted.
        Object o = ((DefaultMutableTreeNode) percorso.getLastPathComponent()).getUserObject();
        // Section nodes hold their title String, so Enter or a double click on a section opens
        // nothing.
        if (o instanceof Link) {
            Link l = (Link) o;
            // Logged before the action, so a refused opening is traced as well.
            MyTrace.log.info("MENU: apertura di " + l.getFrame());
            // The Link performs both the permission check and the opening; a false result is shown
            // as a refusal using the entry's title.
            if (!l.azionePredefinita()) {
                JOptionPane.showMessageDialog(this, "Non si dispone del permesso per aprire '" + l.title + "'",
                        "Permesso negato", JOptionPane.WARNING_MESSAGE);
            }
        }
    }
}
