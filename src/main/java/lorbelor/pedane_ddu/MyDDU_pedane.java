/*
 * Drives a Swing internal frame for listing, viewing, creating, editing and deleting records of
 * unloaded pallets (pedane) tied to a DDU document and a customer. The constructor first checks
 * the profile permission. It then builds the list table with a separate fixed table that acts as
 * its header, loads records through filtra into the table model, and wires the selection so that
 * picking a row runs seleziona, which copies the record into the fields of the "Documento" tab.
 * Nuovo and Modifica set in_new or in_modifica, and visualizzazione then swaps the main toolbar
 * for a save/cancel toolbar. Salva validates with check, rebuilds the record from the fields with
 * costruisci, inserts or updates it, and reloads the list. Searching filters the loaded rows with
 * regex row filters, or re-queries the database with a WHERE clause when the last load was capped
 * by the row limit.
 */
package lorbelor.pedane_ddu;

import anagrafiche.clienti_fornitori.Anagrafica;

import fenvovio.carico_gasolio.DASSceltaTableModel;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;
import tellebex.configurazioni.MyProprietaFrame;
import tellebex.documenti.DocumentiAttiviTableRenderer;
import tellebex.primanota.PNIvaMagTableModel;
import tellebex.primanota.PNRigaMagTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

import lorbelor.pedane.Pedana;

import utils.ClientiFornitoriField;
import utils.DateField;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;
import utils.Performance;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.TextInsertEditor;
import utils.TimeFormatter;
import utils.ToolTipHeader;

/**
 * The frame listens to its own table: list selection loads a record, and a mouse double click
 * opens it in the detail tab; all the internal-frame listener methods are empty.
 */
public class MyDDU_pedane extends javax.swing.JInternalFrame implements ListSelectionListener, MouseListener, InternalFrameListener {

    JToolBar jToolBarMod;
    /**
     * Model of the list table, filled from insieme_ddu.vettoreDDU by filtra and by the database
     * search in TextEditor, so its model rows index the same vector that seleziona reads.
     */
    DDU_pedaneTableModel dtm;
    DASSceltaTableModel dstm;
    /**
     * Holds the loaded records; seleziona reads vettoreDDU by model row index, so this vector and
     * dtm must be reloaded together to stay aligned.
     */
    InsiemeDDU_pedane insieme_ddu;
    InsiemeDDU_pedane insieme_ddu_da_eliminare;
    JScrollPane scroll;
    JTable jTableDDU;
    /**
     * Model of the table shown above the list as its header; while searching it holds one row of
     * search texts edited through TextEditor.
     */
    DDU_pedaneFixedModel ddifm;
    JScrollPane fixedScroll;
    JTable fixedTable;
    /**
     * Sorter attached to jTableDDU; its row filter is the AND of the per-column filters in
     * andFilters.
     */
    private TableRowSorter<DDU_pedaneTableModel> sorter;
    RowFilter<DDU_pedaneTableModel, Object> rf = null;
    /**
     * One regex filter per column of dtm, where the list index is the column number; the bare
     * "(?i)" pattern matches any value, so untouched entries hide nothing when ANDed, and
     * newFilter replaces entry col with the typed text.
     */
    ArrayList<RowFilter<DDU_pedaneTableModel, Object>> andFilters = new ArrayList();
    PNRigaMagTableModel pnr_tm;  //tellebex
    PNIvaMagTableModel pni_tm; //tellebex
    /**
     * in_filter is true while the search row is shown; in_modifica enables the detail fields;
     * in_new makes Salva insert instead of update; non_tutte_le_righe is set by filtra when a load
     * hit the row limit, which moves searches to the database.
     */
    boolean in_filter = false, in_modifica = false, in_new = false, non_tutte_le_righe = false;
    DateField data_doc;
    TimeFormatter mf = null;    
    /**
     * Record shown in the detail tab; it stays null until a row is selected or Nuovo runs, which
     * is what Modifica and Elimina test before acting.
     */
    DDU_pedane ddu_selezione;
    //
    Funzioni f = new Funzioni();
    FunzioniDate fda = new FunzioniDate();
    //
    public JInternalFrame chiamante;
    public int row_chiamante;
    public boolean f_te_open = false, f_ba_open = false, aiuto_riga_open = false, aiuto_riga_c = false, aiuto_iva_a = false;
    int id_registro_chiamante;
    public ClientiFornitoriField jTextCliente;
    /**
     * valueChanged checks the selected row against dtm when this is null and against dstm
     * otherwise.
     */
    Anagrafica f_scelto;

    
    /**
     * Order matters here: the models and jTableDDU exist before initComponents, initComponents
     * creates the panels and buttons the later steps use, and the selection listener is registered
     * only after the first filtra load.
     */
    public MyDDU_pedane() {
        // The timer is closed by perf.fine at the end; the permission-denied path returns before
        // reaching it.
        Performance perf = new Performance("+++ ISTANZA  MTRA/DDU_Pedane (MyDDU_pedane) +++");
        //controllo permesso a livello di gruppo;
        if (!MyDesktopWindow.profilo.controllaPermesso("DDU_Visualizza")) {
            Configurazioni.eccezione.gestisci("7.1", null);
            //mando eccezione
            dispose();
            return;
        }

        //istanzio la table e la tabellle dei dati selezionati
        dtm = new DDU_pedaneTableModel();
        insieme_ddu = new InsiemeDDU_pedane();
        jTableDDU = new JTable(dtm); //crea una table con dentro il tableModel
        jTableDDU.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // un filtro agisce come  un "watcher" sollo specificato modello di dati della tabella
        // e media ogni richiesta di vista come aggiornare i modelli di dati 
        sorter = new TableRowSorter<DDU_pedaneTableModel>(dtm);

        //imposto tutti i filtri a regular esptresion with case cibsensitive

        for (int i = 0; i < dtm.getColumnCount(); i++) {
            RowFilter<DDU_pedaneTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
            andFilters.add(i, rf_local);
        }
        //istanzio la tabella degli elementi fissi della tabella degli elementi correnti
        ddifm = new DDU_pedaneFixedModel();
        ddifm.setFIXED_NUM(0);
        fixedTable = new JTable(ddifm); //crea una fissed table con delle table model
        fixedTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        pnr_tm = new PNRigaMagTableModel();
        pni_tm = new PNIvaMagTableModel();
        // Must run before the placements below, because it creates jPanel1, jPanel3 and panel p
        // that they add to.
        initComponents();

        jTableDDU.addMouseListener(this);

        mf = new TimeFormatter();

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        //data documento
        data_doc = new DateFieldLocal(mf);
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 0);
        jPanel1.add(data_doc, gridBagConstraints);
        //cliente
        jTextCliente = new ClientiFornitoriFieldLocal(this, "C");
        jTextCliente.tipo = "C";
        jTextCliente.setPreferredSize(new java.awt.Dimension(100, 27));
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jTextCliente, gridBagConstraints);
        //
        //creo una toobar con solo pulsante salva e annulla
        crea_toolbar();
        //aggiungo le tabelle formattate al loro rispettivo panel per la visualizzazione
        aggiungi_tabelle();
        //carico l'insieme dei DDU
        filtra();
        //
        //aggiungo il listener alla jTableDDU in modo da far scatenare l'evento
        ListSelectionModel listSelectionModel = jTableDDU.getSelectionModel();
        listSelectionModel.addListSelectionListener(this);
        //delle formattazioni di interfaccia
        formatta();
        visualizzazione();
        //controllo i diritti agli oggetti in base al profilo
        controlla_diritti();

        //rimetto formato finestra
        setLocation(ConfigurazioneFinestre.GetPoint(this.getClass().getName(), new java.awt.Point(200, 0)));
        setSize(ConfigurazioneFinestre.GetDimension(this.getClass().getName(), new java.awt.Dimension(860, 800)));

        perf.fine();
        //


    }
    /*
     * Controllo se l'utente ha accesso agli oggetti presenti nella finestra
     */

    private void controlla_diritti() {
        // Without DDU_Modifica the three buttons that lead into edit mode are disabled, which also
        // keeps Salva and Annulla out of reach, since they sit on jToolBarMod.
        if (!MyDesktopWindow.profilo.controllaPermesso("DDU_Modifica")) {
            jButtonModifica.setEnabled(false);
            jButtonNuovo.setEnabled(false);
            jButtonElimina.setEnabled(false);
        }
    }
    /*
     * Inizializzo la toolbar visibile solo in modifica,
     * con i soli pulsanti salva ed annulla
     */

    private void crea_toolbar() {
        //creo una toobar con solo pulsante salva e annulla che sarà il vero jToolBar1 in modalità modifica
        jToolBarMod = new JToolBar();
        javax.swing.JButton jButtonSalva;
        javax.swing.JButton jButtonAnnulla;
        //crea
        jButtonSalva = new javax.swing.JButton();
        jButtonAnnulla = new javax.swing.JButton();
        //

        //salva
        jButtonSalva.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/document-save-as.png"))); // NOI18N
        jButtonSalva.setText("Salva");
        jButtonSalva.setFocusable(true);
        jButtonSalva.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonSalva.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSalvaActionPerformed(evt);
            }
        });

        jToolBarMod.add(jButtonSalva);
        //annulla
        jButtonAnnulla.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/edit-undo.png"))); // NOI18N
        jButtonAnnulla.setText("Annulla");
        jButtonAnnulla.setFocusable(true);
        jButtonAnnulla.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonAnnulla.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAnnullaActionPerformed(evt);
            }
        });

        jToolBarMod.add(jButtonAnnulla);

    }

    /*
     * Aggiungo la tabella al jscrollpane p
     */
    private void aggiungi_tabelle() {
        // The overridden setColumnHeaderView does nothing, so the JTable cannot put its own header
        // into this pane; the header the user sees is fixedTable's, shown in fixedScroll above the
        // list.
        scroll = new javax.swing.JScrollPane(jTableDDU) {
            //
            //
            //nascondo l'header della tabella: lo mostra la tabella fissa
            public void setColumnHeaderView(Component view) {
            }
        };
        //                
        scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        //
        //pongo sopra la tabella fissa
        fixedScroll = new JScrollPane(fixedTable);
        // The fixed pane always reserves vertical-bar width so its columns line up with the list,
        // which has a vertical bar; the dummy bar below keeps that width but paints nothing.
        fixedScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        //dovrebbe essere prefrredsize ma graficamente in NORTH viene rispettata l'H di prefered e non quella di minimum
        fixedScroll.setPreferredSize(new Dimension(400, 25));
        //
        JScrollBar bar = fixedScroll.getVerticalScrollBar();
        JScrollBar dummyBar = new JScrollBar() {

            public void paint(Graphics g) {
            }
        };
        dummyBar.setPreferredSize(bar.getPreferredSize());

        fixedScroll.setVerticalScrollBar(dummyBar);

        //rendo in scroll della tabella sincronizzato con quella fissa
        final JScrollBar bar1 = scroll.getHorizontalScrollBar();
        final JScrollBar bar2 = fixedScroll.getHorizontalScrollBar();
        // Copies every horizontal scroll of the header pane to the list's hidden bar, so header
        // and rows scroll sideways together.
        bar2.addAdjustmentListener(new AdjustmentListener() {

            public void adjustmentValueChanged(AdjustmentEvent e) {
                bar1.setValue(e.getValue());

            }
        });
        //
        jTableDDU.setModel(dtm);
        // Auto-creation installs a default sorter, which the next line replaces with sorter, so
        // the filters built in andFilters act on the rows this table shows.
        jTableDDU.setAutoCreateRowSorter(true);
        jTableDDU.setRowSorter(sorter);
        jTableDDU.setFillsViewportHeight(true);
        //aggiungo la table al JScrollPane e lo metto al centro
        p.add(scroll, BorderLayout.CENTER);
        //aggiungo lo scroll dell'header fisso a nord
        p.add(fixedScroll, BorderLayout.NORTH);
        //
    }
    /*
     * AZZERO (IN FORMA GENERICA TUTTI I CAMPI)
     */

    public void azzera() {



        jTextPedaneScaricate.setText("0");
        jRadioddt.setSelected(true);
        jTextNDoc.setText("");
        data_doc.setText(fda.dataCorrenteIt());
        jTextAnnoDoc.setText("" + fda.annoCorrente());
        //
        jTextCliente.setText("");
        jLabelF.setText("** Non definito **");
        jTextNote.setText("");
        //


    }

    /*
     * Nel caso in modalità modifica abilito e disabilito i componenti
     * in modalità NON modifica i componenti sono disabilitati tranne il jScrollPane p
     */
    public void visualizzazione() {
        // The detail fields are enabled exactly when in_modifica is true; the number and date
        // fields are also toggled by visualizzazione_ddt_fp from the radio button.
        jTextPedaneScaricate.setEnabled(in_modifica);
        //                
        jRadioddt.setEnabled(in_modifica);
        //
        jTextNDoc.setEnabled(in_modifica);
        data_doc.setEnabled(in_modifica);
        jTextCliente.setEnabled(in_modifica);
        jTextNote.setEnabled(in_modifica);


        // While editing, the save/cancel toolbar takes the north slot and the "Elenco" tab at
        // index 0 is disabled, so the user cannot pick another record in the middle of an edit.
        if (in_modifica) {
            //in modifica mi cambio solo il tollbar1 con il toolbar mod (che ha solo salva e annulla)
            getContentPane().remove(jToolBar1);
            getContentPane().add(jToolBarMod, BorderLayout.NORTH);
            //disabilito il tab dell'elenco
            jTabbedPane1.setEnabledAt(0, false);
        } else {
            getContentPane().remove(jToolBarMod);
            getContentPane().add(jToolBar1, BorderLayout.NORTH);
            jTabbedPane1.setEnabledAt(0, true);
        }
        // validate and repaint are needed because components were removed and added on a visible
        // container.
        getContentPane().validate();
        getContentPane().repaint();

    }

    /*
     * se ho scelto il campo ddt dal radiobutton posso modificare il  n⁰ e la data del documento
     * altrimenti i campi sono disabilitati
     */
    public void visualizzazione_ddt_fp() {
        // Called from the radio's item listener; the number and date fields are enabled when the
        // DDT option is selected and disabled otherwise.
        if (jRadioddt.isSelected()) {
            jTextNDoc.setEnabled(true);
            data_doc.setEnabled(true);

        } else {
            jTextNDoc.setEnabled(false);
            data_doc.setEnabled(false);
        }
    }

    /*
     * Formatto renderer, editor e larghezza colonne delle tabelle
     */
    public void formatta() {
        // Runs again after each reload and filter toggle, because setting a new model on
        // fixedTable recreates its columns and drops the widths, editor wiring and tooltip headers
        // set here.
        jTableDDU.setDefaultRenderer(Object.class, new DocumentiAttiviTableRenderer());
        //altezza righe
        fixedTable.setRowHeight(30);
        //elimino l'editor per incollavo quello di ricerca
        fixedTable.setDefaultEditor(String.class, new TextEditor());
        fixedTable.setDefaultRenderer(Object.class, new RicercaCellRenderer()); //uso il mio renderer generico con case Sesitive
        //mi giro un instanza dell'header in modo da modificare le colonne fisse.
        JTableHeader header = fixedTable.getTableHeader();
        if (header != null) {
            header.setAutoscrolls(false);
            header.setBackground(new Color(255, 255, 255));
            header.setForeground(new Color(0, 0, 102));
            header.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 11));
            header.setAlignmentX(JLabel.CENTER_ALIGNMENT);
            header.setAlignmentY(JLabel.CENTER_ALIGNMENT);
        }
        header.setResizingAllowed(false);

        // getColumn looks columns up by header identifier and throws IllegalArgumentException when
        // none matches, so these names must match the two table models; each width is the same in
        // both tables so the header lines up with the rows.
        TableColumn c = fixedTable.getColumn("N°DOC/ANNO");
        c.setPreferredWidth(75);
        c.setMaxWidth(75);
        c = jTableDDU.getColumn("N°DOC/ANNO");
        c.setPreferredWidth(75);
        c.setMaxWidth(75);
        c = fixedTable.getColumn("Data DDU");
        c.setPreferredWidth(80);
        c.setMaxWidth(80);
        c = jTableDDU.getColumn("Data DDU");
        c.setPreferredWidth(80);
        c.setMaxWidth(80);
        c = fixedTable.getColumn("Codice Cliente");
        c.setPreferredWidth(80);
        c.setMaxWidth(80);
        c = jTableDDU.getColumn("Codice Cliente");
        c.setPreferredWidth(80);
        c.setMaxWidth(80);


        header_tebella();

    }

    /*
     * Creo l'header delle tabelle con i tooltip
     */
    public void header_tebella() {
        // Six tooltips given by column position and shared by both tables; the new ToolTipHeader
        // objects replace the table headers, and any exception here is swallowed, leaving the
        // headers as they were.
        try {
            String[] toolTipStr = {
                "Numero Documento/Anno",
                "Numero",
                "Data Documento di Uscita Pedane",
                "Codice Cliente",
                "Ragione Sociale Cliente",
                "Descrizione"};

            ToolTipHeader header1 = new ToolTipHeader(jTableDDU.getColumnModel());
            ToolTipHeader header2 = new ToolTipHeader(fixedTable.getColumnModel());
            header1.setToolTipStrings(toolTipStr);
            header2.setToolTipStrings(toolTipStr);
            fixedTable.setTableHeader(header2);
            jTableDDU.setTableHeader(header1);

            header1.setResizingAllowed(false);
            header2.setResizingAllowed(false);
        } catch (Exception e) {
        }
    }

    /*
     * Caricamento dell'insieme dei DDU_pedane ordinato per data
     */
    public void filtra() {
        // Example: with righe_ricerca at 500 the suffix becomes " ORDER BY data_ddu ASC  LIMIT
        // 0,500"; with 0 no LIMIT is added and the whole table loads.
        String order_by = " ORDER BY data_ddu ASC ";
        //limito le righe caricate dal db
        if (Configurazioni.righe_ricerca != 0) {
            order_by += " LIMIT 0," + Configurazioni.righe_ricerca;

        }
        // An empty where string loads records without any condition.
        insieme_ddu.caricamento("", order_by);
        dtm.setDataDDU(insieme_ddu.vettoreDDU);

        // A result of exactly the limit counts as truncated, since more rows may exist; the flag
        // then sends later searches to the database.
        if (Configurazioni.righe_ricerca != 0 && insieme_ddu.vettoreDDU.size() >= Configurazioni.righe_ricerca) {
            non_tutte_le_righe = true;
        }
    }

    /*
     * posso selezionare un DDU_pedane e riempire i campi e costruire l'oggetto
     * PARA:
     * il numero di rige che si vuole selezionare
     */
    public void seleziona(int row) {
        // row is a model index into vettoreDDU, which is in the same order as dtm; after the
        // assignment ddu_selezione is the very object held in the vector, so later setters in
        // costruisci change the loaded element too.
        ddu_selezione = new DDU_pedane();
        azzera();
        ddu_selezione = (DDU_pedane) insieme_ddu.vettoreDDU.elementAt(row);
        // riempi_campi reads getPedana and getAcliente, so the details are loaded before the
        // fields are filled.
        ddu_selezione.seleziona_dettagli();
        riempi_campi();
        MyTrace.log.info("MyDDU_pedane:  è stato selezionato il DDU_pedane avente id '" + ddu_selezione.getId() + "'");
    }

    /*
     * Riempo tutti i campi alla base dell'oggetto DDU_pedane ed ho gilà chiamato
     * il metodo seleziona_dettaglio
     */
    public void riempi_campi() {
        // Copies the selected record into the detail fields and then refreshes their enabled
        // state.
        jTextPedaneScaricate.setText("" + ddu_selezione.getPedana().getN_p_rese_al_carico());
        if (ddu_selezione.getTipo_das().equals("DDT")) {
            jRadioddt.setSelected(true);
        }
        jTextNDoc.setText(ddu_selezione.getN_doc());
        // A stored year of 0, which costruisci writes when there is no document number, is shown
        // as a blank field.
        if (ddu_selezione.getAnno_doc() != 0) {
            jTextAnnoDoc.setText("" + ddu_selezione.getAnno_doc());
        } else {
            jTextAnnoDoc.setText("");
        }
        data_doc.setText(ddu_selezione.getData_doc_it());
        //
        jTextCliente.setText("F" + ddu_selezione.getAcliente().getCodice());
        //
        jLabelF.setText(ddu_selezione.getAcliente().getRagione_sociale());

//
        jTextNote.setText(ddu_selezione.getDescrizione());
        //




        visualizzazione();

    }

    /*
     * Costructor dell'oggetto dopo che sono stati riempti tutti i campi
     */
    private void costruisci() {
        // Copies the detail fields back into ddu_selezione. A blank number stores year 0 and date
        // "0000-00-00"; otherwise the year is parsed and the date converted by gira_data from the
        // field's dash-separated form.
        ddu_selezione.setN_doc(jTextNDoc.getText());
        if (!jTextNDoc.getText().equals("")) {

            //anno_doc
            ddu_selezione.setAnno_doc(Integer.parseInt(jTextAnnoDoc.getText()));
            //
            //data_doc

            ddu_selezione.setData_doc(fda.gira_data(data_doc.getText()));

        } else {
            ddu_selezione.setAnno_doc(0);
            ddu_selezione.setData_doc("0000-00-00");
        }
        //ho solo questo cliente
        Anagrafica cliente = new Anagrafica();
        // substring(1) throws on empty text; both callers of costruisci, Salva and the tab
        // handler, run check first, and check rejects an empty customer field.
        cliente.seleziona_da_codice(jTextCliente.getText().substring(1), "C");
        cliente.seleziona_dettagli();
        ddu_selezione.setAcliente(cliente);
        // The customer id is stored before costruisci_scarico_pedana runs, because that method
        // copies it onto the pallet.
        ddu_selezione.setId_acliente(cliente.getIdanag());

        //
        ddu_selezione.setDescrizione(jTextNote.getText());
        //
        costruisci_scarico_pedana(); //costruisco lo scarico pedana
    }

    /*
     * Costruisco la pedana scaricata collegata al DDU
     */
    public void costruisci_scarico_pedana() {
        // Builds a fresh Pedana from the count field and links it to the record's customer id and
        // record id; it replaces the pallet read by seleziona_dettagli, so any pallet field not
        // set here takes Pedana's defaults.
        Pedana pedana = new Pedana();
        ddu_selezione.setPedana(pedana);
        // The field has to hold an integer; azzera puts "0" in it, otherwise Integer.valueOf
        // throws NumberFormatException.
        ddu_selezione.getPedana().setN_p_rese_al_carico(Integer.valueOf(jTextPedaneScaricate.getText()));
        ddu_selezione.getPedana().setId_acliente(ddu_selezione.getId_acliente());
        ddu_selezione.getPedana().setId_ddu(ddu_selezione.getId());

    }

    /*
     * Costrollo la coerenza dei dati inseriti
     */
    private boolean check() {

        //un mesaggio per dire un campo mancante
        if (jTextCliente.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "Inserire il Fornitore");
            return false;
        }
        if (jRadioddt.isSelected()) {
            if (jTextNDoc.getText().equals("")) {
                JOptionPane.showMessageDialog(this, "Inserire il numero di documento");
                return false;
            }
            if (jTextAnnoDoc.getText().equals("")) {
                jTextAnnoDoc.setText("" + fda.annoCorrente()); //lo metto io l'anno
            }
            // The date counts as empty when it is all zeros or still the bare input mask of dashes
            // and spaces.
            if (data_doc.getText().equals("00-00-0000") || data_doc.getText().equals("  -  -    ")) {
                JOptionPane.showMessageDialog(this, "Inserire la data del documento");
                return false;
            }



        }


        return true;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
    private void initComponents() {
        buttonGroup1 = new javax.swing.ButtonGroup();
        jToolBar1 = new javax.swing.JToolBar();
        jButtonNuovo = new javax.swing.JButton();
        jButtonModifica = new javax.swing.JButton();
        jButtonElimina = new javax.swing.JButton();
        jButtonForm = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JToolBar.Separator();
        jButtonFirst = new javax.swing.JButton();
        jButtonPrevious = new javax.swing.JButton();
        jButtonNext = new javax.swing.JButton();
        jButtonLast = new javax.swing.JButton();
        jSeparator2 = new javax.swing.JToolBar.Separator();
        jButtonRefresh = new javax.swing.JButton();
        jButtonFiltra = new javax.swing.JToggleButton();
        jButtonClean = new javax.swing.JButton();
        jSeparator3 = new javax.swing.JToolBar.Separator();
        jButtonStampa = new javax.swing.JButton();
        jScrollPane5 = new javax.swing.JScrollPane();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanelElenco = new javax.swing.JPanel();
        p = new javax.swing.JPanel();
        jPanelDettaglio = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jPanelScelta = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jLabelNote = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTextNote = new javax.swing.JTextArea();
        jLabelCF1 = new javax.swing.JLabel();
        jLabelF = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        jTextNDoc = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jTextAnnoDoc = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        jRadioddt = new javax.swing.JRadioButton();
        jPanel12 = new javax.swing.JPanel();
        jTextPedaneScaricate = new javax.swing.JTextField();
        jLabelRI1 = new javax.swing.JLabel();
        jLabel28 = new javax.swing.JLabel();
        jLabel30 = new javax.swing.JLabel();

        // Closing the frame disposes it; the move and resize handlers below save its geometry
        // under the class name.
        setClosable(true);
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Lorbelor \\ Registra Scarico Pedane");
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentMoved(java.awt.event.ComponentEvent evt) {
                posizione_finestra(evt);
            }
            public void componentResized(java.awt.event.ComponentEvent evt) {
                finestra_ridimensionata(evt);
            }
        });

        jToolBar1.setRollover(true);

        jButtonNuovo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/document-new.png"))); // NOI18N
        jButtonNuovo.setText("Nuovo");
        jButtonNuovo.setFocusable(false);
        jButtonNuovo.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonNuovo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonNuovoActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonNuovo);

        jButtonModifica.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/accessories-text-editor.png"))); // NOI18N
        jButtonModifica.setText("Modifica");
        jButtonModifica.setFocusable(false);
        jButtonModifica.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jButtonModifica.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonModifica.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonModificaActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonModifica);

        jButtonElimina.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/user-trash.png"))); // NOI18N
        jButtonElimina.setText("Elimina");
        jButtonElimina.setFocusable(false);
        jButtonElimina.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jButtonElimina.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonElimina.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonEliminaActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonElimina);

        jButtonForm.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/preferences-system.png"))); // NOI18N
        jButtonForm.setText("Proprietà");
        jButtonForm.setFocusable(false);
        jButtonForm.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jButtonForm.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonForm.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonFormActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonForm);
        jToolBar1.add(jSeparator1);

        jButtonFirst.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/go-first.png"))); // NOI18N
        jButtonFirst.setFocusable(false);
        jButtonFirst.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonFirst.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonFirst.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonFirstActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonFirst);

        jButtonPrevious.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/go-previous.png"))); // NOI18N
        jButtonPrevious.setFocusable(false);
        jButtonPrevious.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonPrevious.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonPrevious.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonPreviousActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonPrevious);

        jButtonNext.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/go-next.png"))); // NOI18N
        jButtonNext.setFocusable(false);
        jButtonNext.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonNext.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonNext.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonNextActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonNext);

        jButtonLast.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/go-last.png"))); // NOI18N
        jButtonLast.setFocusable(false);
        jButtonLast.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonLast.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonLast.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonLastActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonLast);
        jToolBar1.add(jSeparator2);

        jButtonRefresh.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/view-refresh.png"))); // NOI18N
        jButtonRefresh.setFocusable(false);
        jButtonRefresh.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonRefresh.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonRefresh.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonRefreshActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonRefresh);

        jButtonFiltra.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/edit-find.png"))); // NOI18N
        jButtonFiltra.setFocusable(false);
        jButtonFiltra.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonFiltra.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonFiltra.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonFiltraActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonFiltra);

        jButtonClean.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/edit-clear.png"))); // NOI18N
        jButtonClean.setFocusable(false);
        jButtonClean.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonClean.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonClean.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCleanActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonClean);
        jToolBar1.add(jSeparator3);

        jButtonStampa.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/document-print.png"))); // NOI18N
        jButtonStampa.setFocusable(false);
        jButtonStampa.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonStampa.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        // The print button gets no action listener in this file.
        jToolBar1.add(jButtonStampa);

        getContentPane().add(jToolBar1, java.awt.BorderLayout.NORTH);

        jTabbedPane1.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jTabbedPane1StateChanged(evt);
            }
        });

        jPanelElenco.setLayout(new java.awt.BorderLayout());

        p.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        p.setLayout(new java.awt.BorderLayout());
        jPanelElenco.add(p, java.awt.BorderLayout.CENTER);

        // "Elenco" is tab index 0 and "Documento", added below, is tab index 1; the handlers
        // select tabs by these indices.
        jTabbedPane1.addTab("Elenco", jPanelElenco);

        jPanelDettaglio.setLayout(new java.awt.BorderLayout());

        jPanel2.setLayout(new java.awt.GridBagLayout());

        jPanelScelta.setLayout(new java.awt.GridBagLayout());

        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel2.add(jPanelScelta, gridBagConstraints);

        jPanel3.setLayout(new java.awt.GridBagLayout());

        jLabelNote.setText("Descrizione");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabelNote, gridBagConstraints);

        jTextNote.setColumns(60);
        jTextNote.setRows(5);
        jTextNote.setTabSize(6);
        jTextNote.setPreferredSize(new java.awt.Dimension(400, 74));
        jScrollPane1.setViewportView(jTextNote);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 7;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jScrollPane1, gridBagConstraints);

        jLabelCF1.setText("Cliente");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jLabelCF1, gridBagConstraints);

        jLabelF.setText("** Non definito **");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jLabelF, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 0);
        jPanel2.add(jPanel3, gridBagConstraints);

        jPanel1.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 153, 0), 2, true));
        jPanel1.setLayout(new java.awt.GridBagLayout());

        jLabel5.setText("DDU N°");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel1.add(jLabel5, gridBagConstraints);

        jTextNDoc.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextNDoc.setPreferredSize(new java.awt.Dimension(80, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 0);
        jPanel1.add(jTextNDoc, gridBagConstraints);

        jLabel2.setText("/");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 10, 0);
        jPanel1.add(jLabel2, gridBagConstraints);

        // The year field is never editable by the user and stays disabled, because visualizzazione
        // does not toggle it; its text is set by code.
        jTextAnnoDoc.setEditable(false);
        jTextAnnoDoc.setEnabled(false);
        jTextAnnoDoc.setMaximumSize(new java.awt.Dimension(80, 27));
        jTextAnnoDoc.setMinimumSize(new java.awt.Dimension(60, 27));
        jTextAnnoDoc.setPreferredSize(new java.awt.Dimension(60, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 10, 0);
        jPanel1.add(jTextAnnoDoc, gridBagConstraints);

        jLabel1.setText("Data DDU");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel1.add(jLabel1, gridBagConstraints);

        // The DDT radio is the one button placed in buttonGroup1 here, and its item listener
        // drives visualizzazione_ddt_fp.
        buttonGroup1.add(jRadioddt);
        jRadioddt.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
        jRadioddt.setForeground(new java.awt.Color(0, 153, 0));
        jRadioddt.setText("Documento di Trasporto");
        jRadioddt.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jRadioddtItemStateChanged(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel1.add(jRadioddt, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 0);
        jPanel2.add(jPanel1, gridBagConstraints);

        jPanel12.setLayout(new java.awt.GridBagLayout());

        // Starts disabled; visualizzazione enables it in edit mode, and costruisci_scarico_pedana
        // parses its text as an integer.
        jTextPedaneScaricate.setEnabled(false);
        jTextPedaneScaricate.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextPedaneScaricate.setPreferredSize(new java.awt.Dimension(80, 27));
        jTextPedaneScaricate.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextPedaneScaricateKeyReleased(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel12.add(jTextPedaneScaricate, gridBagConstraints);

        jLabelRI1.setText("            ");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 7;
        jPanel12.add(jLabelRI1, gridBagConstraints);

        jLabel28.setBackground(new java.awt.Color(153, 153, 153));
        jLabel28.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11)); // NOI18N
        jLabel28.setText("Numero Pedane Scaricate");
        jLabel28.setOpaque(true);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel12.add(jLabel28, gridBagConstraints);

        jLabel30.setText("Numero Pedane");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel12.add(jLabel30, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 0);
        jPanel2.add(jPanel12, gridBagConstraints);

        jPanelDettaglio.add(jPanel2, java.awt.BorderLayout.PAGE_START);

        jTabbedPane1.addTab("Documento", jPanelDettaglio);

        jScrollPane5.setViewportView(jTabbedPane1);

        getContentPane().add(jScrollPane5, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>
    /*
     * Controllo i dati, richiamo costruisci e inserisco o modifico il DDU,
     * poi ricarico l'insieme
     */

    private void jButtonSalvaActionPerformed(java.awt.event.ActionEvent evt) {
        // in_new chooses insert over update. On success the list is reloaded, formatting
        // reapplied, edit mode left and the list tab shown; on failure the frame stays in edit
        // mode with the fields intact so the user can correct them.
        if (in_new) {
            if (check()) {
                costruisci();
                //aggiungo i dettagli da solo 
                costruisci_scarico_pedana();
                boolean check2 = ddu_selezione.inserisci(false);
                if (check2) {
                    in_new = false;
                    in_modifica = false;
                    // filtra replaces the list data, while ddu_selezione keeps pointing at the
                    // object just saved.
                    filtra();
                    formatta();
                    visualizzazione();
                    jTabbedPane1.setSelectedIndex(0);
                    MyTrace.log.info("MyDDU_pedane:  Ho appena salvato il nuovo DDU_pedane. Il suo id è " + ddu_selezione.getId());
                } else {
                    JOptionPane.showMessageDialog(this, "Si è verificato un errore al momento "
                            + "dell'inserimento dei dati nel database,\n"
                            + "Ricontrollare i campi riempiti e non.\nSe il problema persiste contattare Kronos");
                }
            }

        } else //modifica
        {
            if (check()) {
                costruisci();
                //aggiungo i dettagli 
                costruisci_scarico_pedana();

                boolean check2 = ddu_selezione.modifica(false);
                if (check2) {
                    in_modifica = false;
                    filtra();
                    formatta();
                    visualizzazione();
                    jTabbedPane1.setSelectedIndex(0);
                    MyTrace.log.info("MyDDU_pedane:  Ho appena salvato le modifiche del "
                            + " DDU_pedane il cui id è " + ddu_selezione.getId());
                } else {
                    JOptionPane.showMessageDialog(this, "Si è verificato un errore al momento "
                            + "della modifica dei dati nel database,\n"
                            + "Ricontrollare i campi riempiti e non.\nSe il problema persiste contattare Kronos");
                }
            }
        }

    }
    /*
     * Annullo le modifiche dopo conferma
     */

    private void jButtonAnnullaActionPerformed(java.awt.event.ActionEvent evt) {
        // Any answer other than Yes (No, Cancel or closing the dialog) keeps edit mode; Yes resets
        // only the flags and the view, so the fields keep the edited text until the next
        // selection.
        MyTrace.log.info("MyDDU_pedane ANNULLA RICHIESTO");
        int res = JOptionPane.showConfirmDialog(this, "Abbandonare le modifiche?");

        if (res == JOptionPane.YES_OPTION) {
            in_modifica = false;
            in_new = false;
            visualizzazione();
            jTabbedPane1.setSelectedIndex(0);
        }
        MyTrace.log.info("MyDDU_pedane ANNULLA EFFETTUATO");

    }
    /*
     * Nuovo documento azzero, svuoto selezione da tabella istanzio
     * una nuovoa ddu_selezioni attivo.
     */

    private void jButtonNuovoActionPerformed(java.awt.event.ActionEvent evt) {
        // Clearing the selection fires valueChanged with no selected row; outside filter mode the
        // -1 index fails the bounds check, and in filter mode modelRow keeps its initial value, so
        // no record is loaded over the blank form.
        MyTrace.log.info("MyDDU_pedane NUOVO RICHIESTO");
        in_new = true;
        jTableDDU.getSelectionModel().clearSelection();
        azzera();
        // A fresh record is created, so Salva, seeing in_new, inserts it instead of updating an
        // earlier selection.
        ddu_selezione = new DDU_pedane();

        in_modifica = true;
        jTabbedPane1.setSelectedIndex(1); 
        visualizzazione();
        MyTrace.log.info("MyDDU_pedane NUOVO APERTO");

    }

    /**
     * Enters edit mode on the current ddu_selezione and moves from the list to the "Documento"
     * tab, so the user sees the fields being edited.
     */
    private void jButtonModificaActionPerformed(java.awt.event.ActionEvent evt) {

        MyTrace.log.info("MyDDU_pedane MODIFICA RICHIESTO");
        // Edit mode starts only when a record exists; with nothing ever selected, ddu_selezione
        // is null and there is nothing to edit.
        if (ddu_selezione == null) {
            return;
        }
        in_modifica = true;

        visualizzazione();
        //metto la frame nel tab modifica
        if (jTabbedPane1.getSelectedIndex() == 0) {
            jTabbedPane1.setSelectedIndex(1);
        }
        MyTrace.log.info("MyDDU_pedane MODIFICA APERTO");

    }

    private void jButtonEliminaActionPerformed(java.awt.event.ActionEvent evt) {
        // Nothing happens without a loaded record. The detail tab is shown while the confirmation
        // is asked; Yes deletes the record and then its pallet and reloads the list, and any
        // answer ends on the list tab.
        if (ddu_selezione == null) {
            return;
        }
        jTabbedPane1.setSelectedIndex(1);
        int res = JOptionPane.showConfirmDialog(this, "Sei sicuro di voler eleiminare questo DDU PEDANE?");

        if (res == JOptionPane.YES_OPTION) {
            ddu_selezione.elimina(true);
            ddu_selezione.getPedana().elimina(true);
            in_modifica = false;
            filtra();




        }
        visualizzazione();
        //torno al tab dell'elenco
        jTabbedPane1.setSelectedIndex(0);

    }

    /**
     * Opens the properties frame on the same desktop pane at 200,0, showing the wait cursor while
     * it is built.
     */
    private void jButtonFormActionPerformed(java.awt.event.ActionEvent evt) {
        // apro la finestra delle proprietà
        setCursor(new Cursor(Cursor.WAIT_CURSOR)); //cursore di attesa
        MyProprietaFrame oggetto = new MyProprietaFrame();
        getDesktopPane().add(oggetto);
        oggetto.setLocation(200,0);
        oggetto.setVisible(true);
        oggetto.moveToFront();
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));//ripristino il cursore
    }

    /**
     * Selecting view row 0 fires valueChanged, which maps it to a model row and loads that record.
     */
    private void jButtonFirstActionPerformed(java.awt.event.ActionEvent evt) {
        if (jTableDDU.getRowCount() != 0) {
            jTableDDU.getSelectionModel().setSelectionInterval(0, 0);
        }
    }

    /**
     * getSelectedRow is -1 with no selection, so the > 0 test does nothing then; with row 3
     * selected, row 2 is selected next.
     */
    private void jButtonPreviousActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            if (jTableDDU.getSelectedRow() > 0 && dtm.getRowCount() != 0) {
                jTableDDU.getSelectionModel().setSelectionInterval(jTableDDU.getSelectedRow() - 1, jTableDDU.getSelectedRow() - 1);
            }
        } catch (Exception err) {

            MyTrace.log.severe("RAGGIUNTO PRIMO");
            err.printStackTrace();
        }
    }

    /**
     * With no selection getSelectedRow is -1, so this selects row 0.
     */
    private void jButtonNextActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            if (jTableDDU.getSelectedRow() < jTableDDU.getRowCount() - 1) {
                // Stops at the last row shown, so no row past a filtered view is selected.
                jTableDDU.getSelectionModel().setSelectionInterval(jTableDDU.getSelectedRow() + 1, jTableDDU.getSelectedRow() + 1);
            }
        } catch (Exception err) {
            MyTrace.log.severe("RAGGIUNTO ULTIMO");
            err.printStackTrace();


        }
    }

    private void jButtonLastActionPerformed(java.awt.event.ActionEvent evt) {
        if (jTableDDU.getRowCount() != 0) {
            // Uses the view count, so the last row a filter leaves visible is selected.
            jTableDDU.getSelectionModel().setSelectionInterval(jTableDDU.getRowCount() - 1, jTableDDU.getRowCount() - 1);
        }
    }
    /*
     * riesegenuo la ricerca e ricarico i dati e aggiorno la visualizzazione
     */

    private void jButtonRefreshActionPerformed(java.awt.event.ActionEvent evt) {
        // Reloads from the database, then reapplies formatting and the enabled state of the
        // fields.
        filtra();
        formatta();
        visualizzazione();
    }

    /**
     * First press: adds one empty search row, grows the header pane from 25 to 65 pixels to show
     * it, and puts the focus on cell 0,0 for typing. Second press: drops the row, installs a fresh
     * fixed model, removes the row filter and resets andFilters to pass-all, so every loaded row
     * shows again.
     */
    private void jButtonFiltraActionPerformed(java.awt.event.ActionEvent evt) {
        //Action listener per il filtro
        if (!in_filter) {
            in_filter = true;
            String[] a_ric = {"", "", "", "", "", "", ""}; //in base al numero di colonne
            ddifm.addRow(a_ric); //introduco delle righe di ricerca nel modello fixedTable

            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400, 65));
            p.add(fixedScroll, BorderLayout.NORTH);
            p.repaint();
            repaint();
            //ora focalizzo la tabella sulla prima cella editabile
            fixedTable.setCellSelectionEnabled(true);
            fixedTable.changeSelection(0, 0, false, false);
            fixedTable.requestFocus();
        } else {
            in_filter = false;
            ddifm.deleteRow();
            ddifm = new DDU_pedaneFixedModel();
            fixedTable.setModel(ddifm);
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400, 25));
            sorter.setRowFilter(null);
            andFilters = new ArrayList();
            for (int i = 0; i < dtm.getColumnCount(); i++) {
                RowFilter<DDU_pedaneTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
                andFilters.add(i, rf_local);
            }
            p.add(fixedScroll, BorderLayout.NORTH);
            p.repaint();
            repaint();
        }
        // Needed in both branches, because a new fixed model or added row changes the columns that
        // formatta sizes and decorates.
        formatta();
    }
    /*
     * azzero i filtri e la riga di ricerca della tabella fissa
     */

    private void jButtonCleanActionPerformed(java.awt.event.ActionEvent evt) {
        // Acts only in search mode: it keeps the search row but clears every search text, the
        // sorter's filter and the per-column filters.
        if (in_filter) {
            in_filter = true;
            sorter.setRowFilter(null);
            String[] a_ric = {"", "", "", "", "", "", ""}; //in base al numero di colonne
            ddifm = new DDU_pedaneFixedModel();
            fixedTable.setModel(ddifm);
            ddifm.addRow(a_ric); //introduco delle righe di ricerca nel modello di default
            andFilters = new ArrayList();
            for (int i = 0; i < dtm.getColumnCount(); i++) {
                RowFilter<DDU_pedaneTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
                andFilters.add(i, rf_local);
            }
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400, 65));
            p.add(fixedScroll, BorderLayout.NORTH);
            p.repaint();
            repaint();

        }
        formatta();

    }

    /**
     * Re-evaluates which document fields are enabled and logs when the DDT option becomes
     * selected.
     */
    private void jRadioddtItemStateChanged(java.awt.event.ItemEvent evt) {
        visualizzazione_ddt_fp();
        if (jRadioddt.isSelected()) {
            MyTrace.log.info("MyDDU_pedane:  E' stata selezionata la scelta DOCUMENTO DI TRASPORTO");
        }
    }

    /**
     * Saves the new location under the class name, which the constructor reads back on the next
     * opening.
     */
    private void posizione_finestra(java.awt.event.ComponentEvent evt) {
        ConfigurazioneFinestre.SetPoint(this.getClass().getName(), getLocation());
    }

    private void finestra_ridimensionata(java.awt.event.ComponentEvent evt) {
        ConfigurazioneFinestre.SetDimension(this.getClass().getName(), getSize());
    }
    /*
     * controllo la selezione dei tab
     */

    private void jTabbedPane1StateChanged(javax.swing.event.ChangeEvent evt) {
        // In edit mode, selecting tab index 2 validates and builds the record from the fields; if
        // check fails, the selection returns to the "Documento" tab.
        if (in_modifica) {

            if (jTabbedPane1.getSelectedIndex() == 2) {

                if (check()) {
                    costruisci();
                } else {
                    jTabbedPane1.setSelectedIndex(1);
                }
            }


        }
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Builds and shows the frame on the Swing event thread.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                new MyDDU_pedane().setVisible(true);
            }
        });
    }

    private void jTextFornitoreFocusLost(java.awt.event.FocusEvent evt) {
    }

    private void jTextPedaneScaricateKeyReleased(java.awt.event.KeyEvent evt) {
        double costolitro = 0, litri = 0;
        try {
            litri = Double.valueOf(jTextPedaneScaricate.getText());
        } catch (Exception e) {
        }
        double totale = costolitro * litri;
    }
    //Variabili generate dalla GUI

    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton jButtonClean;
    private javax.swing.JButton jButtonElimina;
    private javax.swing.JToggleButton jButtonFiltra;
    private javax.swing.JButton jButtonFirst;
    private javax.swing.JButton jButtonForm;
    private javax.swing.JButton jButtonLast;
    private javax.swing.JButton jButtonModifica;
    private javax.swing.JButton jButtonNext;
    private javax.swing.JButton jButtonNuovo;
    private javax.swing.JButton jButtonPrevious;
    private javax.swing.JButton jButtonRefresh;
    private javax.swing.JButton jButtonStampa;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel28;
    private javax.swing.JLabel jLabel30;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabelCF1;
    private javax.swing.JLabel jLabelF;
    private javax.swing.JLabel jLabelNote;
    private javax.swing.JLabel jLabelRI1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel12;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanelDettaglio;
    private javax.swing.JPanel jPanelElenco;
    private javax.swing.JPanel jPanelScelta;
    private javax.swing.JRadioButton jRadioddt;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane5;
    private javax.swing.JToolBar.Separator jSeparator1;
    private javax.swing.JToolBar.Separator jSeparator2;
    private javax.swing.JToolBar.Separator jSeparator3;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JTextField jTextAnnoDoc;
    private javax.swing.JTextField jTextNDoc;
    private javax.swing.JTextArea jTextNote;
    private javax.swing.JTextField jTextPedaneScaricate;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JPanel p;
    // End of variables generated by GUI

    @Override
    public void valueChanged(ListSelectionEvent e) {
        // Maps the selected view row to a model row; in filter mode it converts through the
        // sorter, otherwise the view index is used as it is, since the sorter then carries no
        // filter.
        int viewRow = jTableDDU.getSelectedRow();
        // If nothing is selected in filter mode, modelRow keeps this initial value, which fails
        // the bounds check below unless the model holds more rows than that.
        int modelRow = 1000000000;
        if (in_filter) {
            //a causa delle ricerche sovente non è valida la selezione
            if (viewRow >= 0) {
                modelRow = jTableDDU.convertRowIndexToModel(viewRow);
            }
        } else {
            modelRow = viewRow;
        }

        // The index is bounded by dtm when f_scelto is null and by dstm otherwise, but in both
        // cases the record is read from insieme_ddu by seleziona.
        if (f_scelto == null) {
            //controllo l'indice perché con un filtro attivo la selezione può non essere valida
            if (modelRow <= dtm.getRowCount() - 1 && modelRow >= 0) {
                seleziona(modelRow);
            }

        } else {
            if (modelRow <= dstm.getRowCount() - 1 && modelRow >= 0) {
                seleziona(modelRow);
            }
        }

    }

    /*Classi Interne*/
    public class TextEditor extends RicercaCellEditor {

        /**
         * Used as the String editor of the search row; newFilter gets the column of the edited
         * cell and reads the typed text from tf.
         */
        RowFilter<DDU_pedaneTableModel, Object> rf_local = null;

        // raddoppio apici e backslash perché il testo cercato non alteri la query
        private String escapeSql(String s) {
            // Doubles backslashes and single quotes for use inside a quoted SQL string; for
            // example, O'Neil becomes O''Neil and a\b becomes a\\b.
            if (s == null) {
                return null;
            }
            return s.replace("\\", "\\\\").replace("'", "''");
        }

        public void newFilter(int col) {
            // When every row is loaded, filtering happens in memory. Example: typing "ros" in
            // column 4 sets entry 4 to "(?i)ros", and ANDed with the pass-all entries this keeps
            // rows whose column 4 contains "ros" in any letter case.
            if (!non_tutte_le_righe) {
                try {
                    rf_local = RowFilter.regexFilter("(?i)" + tf.getText(), col);
                    andFilters.set(col, rf_local);
                } catch (java.util.regex.PatternSyntaxException e) {
                    // Text that is not a valid regex, such as "(", throws PatternSyntaxException;
                    // it is reported and the method returns, leaving the previous filter in place.
                    Funzioni.inviaBugPerEmail(e);
                    Funzioni.LogStackTrace(e);
                    return;
                }
                rf = RowFilter.andFilter(andFilters);
                sorter.setRowFilter(rf);
                formatta();
            } else {
                //filtro direttamente al DB
                String testo = escapeSql(tf.getText());
                // "WHERE 1" lets each column's condition begin with AND; for example, column 3
                // with "ros" gives " WHERE 1  AND ragione_sociale LIKE '%ros%'", and a column
                // above 4 adds no condition.
                String where = " WHERE 1 ";
                if (col == 0) {
                    where += "AND numero_ddu LIKE " + "'%" + testo + "%' OR anno_ddu LIKE " + "'%" + testo + "%'";
                }
                if (col == 1) {
                    where += " AND data_ddu LIKE " + "'%" + testo + "%'";
                    // Adds a second match on the converted form of the typed date; if conversion
                    // throws, only the first condition stays.
                    try {
                        where += "  or data_ddu LIKE " + "'%" + escapeSql(f.gira_stringa_data(tf.getText())) + "%'";
                    } catch (Exception e) {
                    }
                }
                if (col == 2) {
                    where += " AND anag_anagrafica.codice  LIKE " + "'%" + testo + "%'";
                }
                if (col == 3) {
                    where += " AND ragione_sociale LIKE " + "'%" + testo + "%'";
                }
                
                if (col == 4) {
                    where += " AND descrizione LIKE " + "'%" + testo + "%'";
                }

                // This branch runs only when non_tutte_le_righe is set, which filtra does only
                // with a nonzero righe_ricerca, so the LIMIT here has a positive row count.
                String order_by = " ORDER BY mtra_pedane_ddu.data_ddu ASC LIMIT 0," + Configurazioni.righe_ricerca;

                insieme_ddu.caricamento(where, order_by);
                //
                dtm.setDataDDU(insieme_ddu.vettoreDDU);
                formatta();

            }
        }
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        //doppio click: apro il documento selezionato
        if (e.getClickCount() == 2) {
            // On a double click the row is mapped to the model the same way as in valueChanged and
            // bounded by dtm; the record is loaded and the "Documento" tab shown.
            int viewRow = jTableDDU.getSelectedRow();
            int modelRow = 1000000000;
            if (in_filter) {
                if (viewRow >= 0) {
                    modelRow = jTableDDU.convertRowIndexToModel(viewRow);
                }
            } else {
                modelRow = viewRow;
            }
            if (modelRow <= dtm.getRowCount() - 1 && modelRow >= 0) {
                seleziona(modelRow);
                jTabbedPane1.setSelectedIndex(1);
            }
        }
    }

    @Override
    public void mousePressed(MouseEvent e) {
    }

    @Override
    public void mouseReleased(MouseEvent e) {
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }

    @Override
    public void internalFrameOpened(InternalFrameEvent e) {
    }

    @Override
    public void internalFrameClosing(InternalFrameEvent e) {
    }

    @Override
    public void internalFrameClosed(InternalFrameEvent e) {
    }

    @Override
    public void internalFrameIconified(InternalFrameEvent e) {
    }

    @Override
    public void internalFrameDeiconified(InternalFrameEvent e) {
    }

    @Override
    public void internalFrameActivated(InternalFrameEvent e) {
    }

    @Override
    public void internalFrameDeactivated(InternalFrameEvent e) {
    }

    public class TextPNRigaEditor extends TextInsertEditor
    {
    }

    public class TextIVAEditor extends TextInsertEditor
    {

        @Override
        public void chiama_aiuto(String col_row) {
            // col_row is the column and the row joined by an underscore; for example, "2_5" gives
            // column 2, row 5.
            String[] a = col_row.split("_");
            int col = Integer.parseInt(a[0]);
            int row = Integer.parseInt(a[1]);
            System.out.println("chiamaaiuto " + col + " " + row);
            getCellEditorValue();
        }

        @Override
        public void azione_focus_lost(String col_row) {
            String[] a = col_row.split("_");
            int col = Integer.parseInt(a[0]);
            int row = Integer.parseInt(a[1]);
            // On focus loss only column 2 reads the editor value.
            if (col == 2) {
                getCellEditorValue();
            }

        }
    }

    /**
     * Adds nothing to DateField but the constructor that passes the formatter; used for data_doc.
     */
    class DateFieldLocal extends DateField {

        public DateFieldLocal(JFormattedTextField.AbstractFormatter formatter) {
            super(formatter);
        }
    }

    class DateFieldDDT extends DateField {

        public DateFieldDDT(JFormattedTextField.AbstractFormatter formatter) {
            super(formatter);
        }

        @Override
        public void focusLost(FocusEvent e) {
            // Strips every space from the text on focus loss, so " 5-  " becomes "5-"; the method
            // does not call DateField's own focusLost.
            super.setText(getText().replaceAll(" ", ""));
        }
    }

    class ClientiFornitoriFieldLocal extends ClientiFornitoriField {

        public ClientiFornitoriFieldLocal(JInternalFrame frame, String t) {
            super(frame, t);
        }

        @Override
        public void focusLost(FocusEvent evt) {
            // Completes the typed code, loads the customer, shows its name and stores it on
            // ddu_selezione. The field is enabled only in edit mode, entered via Nuovo, which
            // creates ddu_selezione, or via Modifica, which returns when it is null, so
            // ddu_selezione is set here.
            super.completaAutomaticamente();
            getAnagrafica().seleziona_dettagli();
            jLabelF.setText(getAnagrafica().getRagione_sociale());
            ddu_selezione.setAcliente(getAnagrafica());

        }
    }
}
