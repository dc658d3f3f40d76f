/*
 * An employee register inside an internal frame: a list tab shows name and surname, tax code and
 * phone loaded from the database, and a detail tab shows and edits the chosen employee with its
 * hourly cost rows. Selecting a row runs valueChanged, which calls seleziona, which calls
 * riempi_campi, so d_selezione becomes the shared current record that the Nuovo, Modifica,
 * Elimina, Salva and cost-row buttons work on. The flags in_modifica and in_new drive
 * visualizzazione, which enables the fields and swaps the normal toolbar for the Salva/Annulla
 * one. The search row filters the loaded rows in memory, or queries the database again when the
 * load was cut off. When chiamante is set, a double click hands the chosen employee to that frame
 * and closes this one.
 */
package anagrafiche.dipendenti;

import controlling.regole.MyRegole;

import dalrovia.rapportino.MyRapportino;

import tellebex.MyDesktopWindow;
import tellebex.cap.CAP;
import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;
import tellebex.configurazioni.MyProprietaFrame;
import tellebex.ore_costo_personale.InsiemeOreCosto;
import tellebex.ore_costo_personale.OreCostiTableModel;
import tellebex.ore_costo_personale.OreCostoPersonale;
import tellebex.ore_impiego_personale.MyReportOrePersonale;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.PatternSyntaxException;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableRowSorter;

import utils.FixedTable;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.GenericTableRenderer;
import utils.Money;
import utils.MyTrace;
import utils.PanelElenco;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.TextInsertEditor;

public class MyAnagDipendenti extends JInternalFrame implements ListSelectionListener, MouseListener, InternalFrameListener {

    /**
     * Holds only the Salva and Annulla buttons. visualizzazione puts it at the top of the content
     * pane in place of jToolBar1 while in_modifica is true.
     */
    JToolBar jToolBarMod;
    PanelElenco p_dipendenti;
    JTable jTableDipendenti;
    /**
     * Shows the search row above the list while filter mode is on. The constructor sets the fixed
     * model's FIXED_NUM to 0, so the fixed table starts with no row.
     */
    FixedTable fixedTable;
    AnagDipendentiTableModel dtm;
    AnagDipendentiFixedModel dfm;
    /**
     * Holds the loaded employees. dtm is given this same vettoreI, so model row i of the list
     * table is element i of vettoreI, and valueChanged and mouseClicked depend on that to pick the
     * record.
     */
    public InsiemeAnagDipendenti insieme_d;
    private TableRowSorter<AnagDipendentiTableModel> sorter;
    RowFilter<AnagDipendentiTableModel, Object> rf = null;
    /**
     * Holds one RowFilter per column, at the column's own index. TextEditor.newFilter replaces
     * only the entry of the searched column and then ANDs them all, so the list must always have
     * exactly getColumnCount entries in column order.
     */
    ArrayList<RowFilter<AnagDipendentiTableModel, Object>> andFilters = new ArrayList<RowFilter<AnagDipendentiTableModel, Object>>();
    /**
     * True while the search row is shown; jButtonFiltraActionPerformed toggles it and
     * jButtonCleanActionPerformed acts only when it is set.
     */
    boolean in_filter = false;
    /**
     * The record the detail tab shows and edits. It is null until the first selection or Nuovo,
     * and it is a fresh employee after a search; Modifica and Elimina check its id to tell these
     * cases apart.
     */
    public AnagDipendenti d_selezione;
    /**
     * Salva inserts when in_new is set and updates otherwise. Nuovo sets both flags, Modifica sets
     * only in_modifica, and a successful save or Annulla clears both.
     */
    boolean in_modifica = false;
    boolean in_new = false;
    /**
     * Set by filtra when the load filled the row limit, so more matching rows may exist in the
     * database. It then makes TextEditor.newFilter query the database instead of filtering the
     * rows in memory.
     */
    boolean non_tutte_le_righe = false;
    Funzioni f = new Funzioni();
    FunzioniDate fda = new FunzioniDate();
    /**
     * The frame that opened this one as a picker. mouseClicked writes the chosen employee into it,
     * and internalFrameClosing clears its open flag. row_chiamante is the row of the caller's
     * table that receives the choice.
     */
    public JInternalFrame chiamante;
    public int row_chiamante;
    public boolean f_centri_r = false;
    /**
     * The model of the cost table. riempi_campi and azzera replace it with a new instance each
     * time, and the cost-row buttons refresh whichever instance is current.
     */
    OreCostiTableModel octm;
    /**
     * The row last selected in the cost table, kept by the listener that formatta_dettagli adds.
     * It becomes -1 when that selection is cleared, and jButtonEliminaOPActionPerformed ignores
     * any value outside the cost list.
     */
    int riga_sel = 1000;
    // Variables declaration - do not modify                     
    private javax.swing.JButton jButtonAddOP;
    private javax.swing.JButton jButtonClean;
    private javax.swing.JButton jButtonElimina;
    private javax.swing.JButton jButtonEliminaOP;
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
    private javax.swing.JComboBox jComboLoc;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabelCF;
    private javax.swing.JLabel jLabelCF1;
    private javax.swing.JLabel jLabelCF2;
    private javax.swing.JLabel jLabelCodice;
    private javax.swing.JLabel jLabelCodiceBarreProdotto;
    private javax.swing.JLabel jLabelFax;
    private javax.swing.JLabel jLabelIndirizzo;
    private javax.swing.JLabel jLabelNote;
    private javax.swing.JLabel jLabelTel;
    private javax.swing.JLabel jLabelVia;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanelDettaglio;
    private javax.swing.JPanel jPanelElenco;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane4;
    private javax.swing.JToolBar.Separator jSeparator1;
    private javax.swing.JToolBar.Separator jSeparator2;
    private javax.swing.JToolBar.Separator jSeparator3;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JTabbedPane jTabbedPane2;
    public javax.swing.JTable jTableCostiPersonale;
    private javax.swing.JTextField jTextCF;
    private javax.swing.JTextField jTextCap;
    private javax.swing.JTextField jTextCognome;
    private javax.swing.JTextField jTextEmail;
    private javax.swing.JTextField jTextFax;
    private javax.swing.JTextField jTextIndirizzo;
    private javax.swing.JTextField jTextNome;
    private javax.swing.JTextArea jTextNote;
    private javax.swing.JTextField jTextProvincia;
    private javax.swing.JTextField jTextTel;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JToolBar jToolBar3;

    // End of variables declaration                   
    /** Creates new form MyAnagDipendenti */
    public MyAnagDipendenti() {
        // Without the view permission the error is reported and the frame is disposed and not
        // built.
        if (!MyDesktopWindow.profilo.controllaPermesso("ANAG_Anagrafica_Visualizza")) {
            Configurazioni.eccezione.gestisci("7.1", null);
            this.dispose();
            return;
        }

        // model dei costi orari, usato da initComponents per creare la tabella
        octm = new OreCostiTableModel();


        // Listener parte visualizzazione
        this.addInternalFrameListener(this);
        // initComponents creates jPanelElenco, jToolBar1 and every detail field that the following
        // steps and visualizzazione touch, so it must run before them.
        initComponents();


        //creo l'insieme ed il tablemodel
        dtm = new AnagDipendentiTableModel();
        // The set must exist before filtra runs, because filtra loads into it and passes its
        // vector to dtm.
        insieme_d = new InsiemeAnagDipendenti();
        //imposto il table model ed il fixed mpodel della tabella
        jTableDipendenti = new JTable(dtm);
        dfm = new AnagDipendentiFixedModel();
        // cancello la colonna fissa che rappresenta la riga di ricerca
        dfm.setFIXED_NUM(0);
        fixedTable = new FixedTable(dfm);
        // PanelElenco combines the list table and the fixed search table; the fixed table is the
        // one formatta later gives the TextEditor.
        p_dipendenti = new PanelElenco(jTableDipendenti, fixedTable);
        //creo il sorter della tabella
        sorter = new TableRowSorter<AnagDipendentiTableModel>(dtm);

        // A filter made only of "(?i)" is an empty case-insensitive pattern, and
        // RowFilter.regexFilter uses find, which matches any cell. The AND of these filters
        // therefore shows every row until a search replaces one column's entry.
        for (int i = 0; i < dtm.getColumnCount(); i++) {
            // Aggiungo una RowFilter per ogni colonna nella lista dei filtri
            RowFilter<AnagDipendentiTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
            // Setto al valore i della lista il row filter locale
            andFilters.add(i, rf_local);
        }
        // setto la tabella con il sorter
        jTableDipendenti.setRowSorter(sorter);


        // setto il listener sulla selezione dei record della tabella
        //Get the selection model
        ListSelectionModel listSelectionModel = jTableDipendenti.getSelectionModel();
        //Add a listener

        listSelectionModel.addListSelectionListener(this);
        // Add a mouse listener
        jTableDipendenti.addMouseListener(this);


        // aggiungo la tabella al pannello
        this.jPanelElenco.add(p_dipendenti, java.awt.BorderLayout.CENTER);
        //creo la barra di comandi/modifica
        crea_toolbar();
        // Riempo la tabella
        this.filtra();
        //formato la tabella
        this.formatta();
        //visualizza
        this.visualizzazione();
        // permessi sulle proprità
        controlla_diritti();
        //creazione della fnestra
        this.setLocation(ConfigurazioneFinestre.GetPoint(this.getClass().getName(), new Point(200, 0)));
        // Position and size are read back by class name, falling back to 200,0 and 660x300. The
        // component listener added in initComponents stores them again on every move and resize,
        // so each new frame opens where the last one was left.
        this.setSize(ConfigurazioneFinestre.GetDimension(this.getClass().getName(), new Dimension(660, 300)));






    }

    /**
     * Runs after the first visualizzazione. It disables only Modifica, Nuovo and Elimina, and no
     * method here enables them again, so a user without the edit permission cannot enter edit mode
     * from this frame.
     */
    private void controlla_diritti() {

        // senza il permesso di modifica disabilito i comandi di modifica
        if (!MyDesktopWindow.profilo.controllaPermesso("ANAG_Anagrafica_Modifica")) {
            jButtonModifica.setEnabled(false);
            jButtonNuovo.setEnabled(false);
            jButtonElimina.setEnabled(false);

        }

    }

    /**
     * Builds the Salva/Annulla toolbar. visualizzazione removes or adds jToolBarMod on every call,
     * so this must run before the first call to visualizzazione.
     */
    private void crea_toolbar() {


        jToolBarMod = new JToolBar();
        JButton jButtonSalva = new JButton();
        JButton jButtonAnnulla = new JButton();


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

    /**
     * Applies in_modifica to the window. Every edit field and the cost-row controls follow the
     * flag, except jTextProvincia, which initComponents leaves disabled because its value comes
     * from the CAP lookup. Callers set the flags first and then call this method.
     */
    public void visualizzazione() {

        try {

            /*QUI METTO TUTTE LE OPREAZIONI DI ABILITAZIONE.D I MODIFICA DEI CONTROLLI*/
            jTextNome.setEnabled(in_modifica);
            jTextCognome.setEnabled(in_modifica);
            jTextIndirizzo.setEnabled(in_modifica);
            jTextCap.setEnabled(in_modifica);
            jTextFax.setEnabled(in_modifica);
            jTextTel.setEnabled(in_modifica);
            jComboLoc.setEnabled(in_modifica);
            jTextEmail.setEnabled(in_modifica);
            jTextCF.setEnabled(in_modifica);
            jTextNote.setEnabled(in_modifica);
            jTableCostiPersonale.setEnabled(in_modifica);
            jButtonAddOP.setEnabled(in_modifica);
            jButtonEliminaOP.setEnabled(in_modifica);
        



            // Disabling tab 0 keeps the user on the detail tab while editing, so the list
            // selection, and with it d_selezione, cannot change until Salva or Annulla ends the
            // edit.
            if (in_modifica) {


                // cambio il menu
                this.getContentPane().remove(jToolBar1);
                // Container.remove does nothing for a component that is not a child, and
                // BorderLayout.NORTH holds only one component, so repeated calls in the same state
                // leave exactly one toolbar in place.
                this.getContentPane().add(jToolBarMod, BorderLayout.NORTH);
                // inabilito il tab
                jTabbedPane1.setEnabledAt(0, false);


            } else { // ripristino i valori precedkessnti tutto regolare

                this.getContentPane().remove(jToolBarMod);
                this.getContentPane().add(jToolBar1, BorderLayout.NORTH);
                jTabbedPane1.setEnabledAt(0, true);

            }
            // a seconda delle condizioni fara vedere la toolbar di amministrazione


            this.getContentPane().validate();
            // The toolbar swap changes the layout, so validate is needed before the pane shows the
            // new bar.
            this.getContentPane().repaint();

        } catch (Exception e) {

            // Every failure here is caught, logged and passed to Funzioni, so a layout error never
            // reaches the caller and the flags stay as they were set.
            MyTrace.log.severe("ECCEZIONE su MyAnag.visualizzazione() ECCEZIONE:[" + e + "]");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);

        }

    }

    public void formatta() {
        // Formatto la tabella (colomne non fisse) nome e cognome(300 px), codice fiscale(150px), telefono(tutta la size disponibile)
        try {

            String[] toolTipStr = {"Nome e Cognome", "Codice Fiscale", "Telefono"};
            String[] withStr = {"300", "150", "*"};

            // The tooltip and width arrays are paired by index with the three list columns; a
            // width of "*" is the one the comment above describes as taking the remaining space.
            p_dipendenti.setTableHeader(toolTipStr, withStr);
            jTableDipendenti.setDefaultRenderer(Object.class, new GenericTableRenderer());

            // ora devo formattare in maniera differente le colonne della tabella fissa
            // per prima cosa devo rendere editabili le celle che servono
            fixedTable.setRowHeight(30);
            // String cells of the search row are edited with TextEditor, whose newFilter applies
            // the search for one column, so this editor is what links typing in the search row to
            // filtering.
            fixedTable.setDefaultEditor(String.class, new TextEditor());
            fixedTable.setDefaultRenderer(Object.class, new RicercaCellRenderer());


            jTableDipendenti.addMouseListener(this);
            // Setto il listener al mouse
        } catch (Exception e) {

            MyTrace.log.severe("ECCEZIONE su MyAnagDipendenti.formatta() ECCEZIONE:[" + e + "]");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);

        }

    }

    public void header_tebella() {
    }

    /**
     * Called after each new cost model is set. It sets row height, editor and renderer on the cost
     * table and adds a selection listener that keeps riga_sel up to date.
     */
    public void formatta_dettagli() {
        // Setto altezza riga
        jTableCostiPersonale.setRowHeight(27);
        // imposto editor e renderer delle celle
        jTableCostiPersonale.setDefaultEditor(Object.class, new TextInsertEditor());
        jTableCostiPersonale.setDefaultRenderer(Object.class, new RicercaCellRenderer());


        ListSelectionModel listSelectionModel3 = jTableCostiPersonale.getSelectionModel();
        //Add a listener

        listSelectionModel3.addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent e) {
                // getSelectedRow returns -1 when nothing is selected, so riga_sel can be -1 here.
                int row = jTableCostiPersonale.getSelectedRow();

                riga_sel = row;
            }
        });




    }

    /**
     * Reloads the whole list from the database. " WHERE 1" puts no condition on the rows, and the
     * order is by surname. With Configurazioni.righe_ricerca = 500, the order clause becomes "
     * ORDER BY anag_dipendenti.cognome asc  LIMIT 0,500"; with 0, no limit is added.
     */
    public void filtra() {
        // filtro la ricerca
        try {

            // ottimizzo le righe da ricercare
            String w = " WHERE 1";
            String o = " ORDER BY anag_dipendenti.cognome asc ";


            // Se c'è una limitazione per le righe allora l'alvaore vecchie non ritornano
            if (Configurazioni.righe_ricerca != 0) {
                o += " LIMIT 0," + Configurazioni.righe_ricerca;
            }

            insieme_d.caricamento(w, o);
            // The table model and insieme_d now share one vector, so model indexes and vettoreI
            // indexes match until the next load.
            dtm.setDataDipendenti(insieme_d.vettoreI);

            // se ho uno storico anzi allocco il flag per ricaricare le righe se arriva alla fine scritta
            if (Configurazioni.righe_ricerca != 0 && insieme_d.vettoreI.size() >= Configurazioni.righe_ricerca) {
                // Example: with a limit of 500 and 500 rows returned, the flag is set because
                // there may be a 501st row, and later searches go to the database. The flag is
                // never set back to false here.
                non_tutte_le_righe = true;
            }
            this.formatta();

        } catch (Exception e) {

            MyTrace.log.severe("ECCEZIONE su MyAnagDipendenti.filtra() ECCEZIONE:[" + e + "]");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);

        }
    }

    /**
     * row is a model index, already converted from the view by the callers.
     */
    public void seleziona(int row) {

        try {

            d_selezione = new AnagDipendenti();
            // elementAt returns the object held in vettoreI, so later edits made through
            // d_selezione change the list entry itself.
            d_selezione = (AnagDipendenti) insieme_d.vettoreI.elementAt(row);

            // a questo punto carico tutti gli altri dati dalla spina = stuttura dei dati di dettaglio non compresa nel riferimento della tabella
            d_selezione.seleziona_dettagli();
            this.riempi_campi();

        } catch (Exception e) {

            MyTrace.log.severe("ECCEZIONE su MyAnagDipendenti.seleziona() ECCEZIONE:[" + e + "]");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);

        }

    }

    /**
     * Copies d_selezione into the detail fields and rebinds the cost table to the employee's cost
     * rows. d_selezione must already have its details loaded, as seleziona and Annulla do before
     * calling it.
     */
    public void riempi_campi() {
        try {

            // Setto i campi nella finestra
            jTextNome.setText(d_selezione.getNome());
            jTextCognome.setText(d_selezione.getCognome());
            jTextIndirizzo.setText(d_selezione.getIndirizzo());
            jTextFax.setText(d_selezione.getFax());
            jTextTel.setText(d_selezione.getTelefono());
            // trasformo l'oid del cap in CAP
            if (d_selezione.getCap() != null) {

                jTextCap.setText(d_selezione.getCap().getCap());
                // The CAP is reloaded by its own code so that its list of locality names and its
                // province are available for the combo and the province field below.
                d_selezione.getCap().seleziona_tutti(d_selezione.getCap().getCap());

                // riempo la combo localita e seleziono la località corrente.
                jComboLoc.removeAllItems();
                for (Iterator i = d_selezione.getCap().getArray_descrizione().iterator(); i.hasNext();) {
                    jComboLoc.addItem((String) i.next());
                }
                // For a non-editable JComboBox, selecting an item that is not in the list leaves
                // the current choice unchanged, so a stored locality that no longer matches the
                // CAP shows the first loaded locality instead.
                jComboLoc.setSelectedItem(d_selezione.getLocalita());


                jTextProvincia.setText(d_selezione.getCap().getCd_provincia());

            } else {
                jTextCap.setText("");
                jComboLoc.removeAllItems();
                jTextProvincia.setText("");
            }

            jTextEmail.setText(d_selezione.getEmail()); // costruisco l'indirizzo email textfield

            jTextCF.setText(d_selezione.getCf());
            jTextNote.setText(d_selezione.getNote());


            // carico il model della tabella dei costi orari con i dati dell'insieme
            octm = new OreCostiTableModel();
            octm.setDataOP(d_selezione.getInsieme_costi().vettoreOreCosto);
            jTableCostiPersonale.setModel(octm);
            this.formatta_dettagli();
            // Re-applies the enabled state so that the refilled fields follow in_modifica.
            visualizzazione();

        } catch (Exception e) {

            MyTrace.log.severe("ECCEZIONE su MyRegole.riempi_campi() ECCEZIONE:[" + e + "]");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);

        }

    }

    /**
     * Blanks every detail field and binds an empty cost model for a new record. It reads nothing
     * from d_selezione, so it is safe to call before that record exists.
     */
    public void azzera() {


        try {

            // Setto i campi nella finestra
            jTextNome.setText("");
            jTextCognome.setText("");
            jTextIndirizzo.setText("");
            jTextCap.setText("");
            jComboLoc.removeAllItems();
            // la seguente istruzione si fa a prescindere così taglia la corda se nom ci sono località
            jTextProvincia.setText("");
            jTextFax.setText("");
            jTextTel.setText("");
            jTextEmail.setText(""); // costruisco l'indirizzo email textfield
            jTextCF.setText("");
            jTextNote.setText("");
            // An empty model with no cost rows; jButtonAddOPActionPerformed later rebinds it to
            // the new employee's cost vector.
            octm = new OreCostiTableModel();
            jTableCostiPersonale.setModel(octm);
            this.formatta_dettagli();
            visualizzazione();
        } catch (Exception e) {

            MyTrace.log.severe("ECCEZIONE su MyAnagDipendenti.azzera() ECCEZIONE:[" + e + "]");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);

        }



    }

    /**
     * Copies the detail fields back into d_selezione just before a save. Cost rows are not copied
     * here, because the cost buttons change d_selezione's cost lists directly.
     */
    private void costruisci() {
        try {

            d_selezione.setNome(jTextNome.getText());
            d_selezione.setCognome(jTextCognome.getText());
            d_selezione.setIndirizzo(jTextIndirizzo.getText());
            // With no locality selected, the locality is saved empty.
            String loc = jComboLoc.getSelectedItem() == null ? "" : jComboLoc.getSelectedItem().toString();
            // The stored CAP id is looked up from both the typed code and the chosen locality,
            // because one code can have several localities.
            d_selezione.setId_cap(f.id_cap(jTextCap.getText(), loc));
            d_selezione.setLocalita(loc);
            d_selezione.setTelefono(jTextTel.getText());
            d_selezione.setFax(jTextFax.getText());
            d_selezione.setEmail(jTextEmail.getText());
            d_selezione.setCf(jTextCF.getText());
            d_selezione.setNote(jTextNote.getText());

        } catch (Exception e) {

            MyTrace.log.severe("ECCEZIONE su MyAnagDipendenti.costruisci() ECCEZIONE:[" + e + "]");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);

        }

    }

    /**
     * Only first name and surname are required, and they are checked in that order. The first
     * empty one shows its message and stops the save. A value of only spaces is not equal to ""
     * and passes.
     */
    private boolean check() {
        if (jTextNome.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "Inserire il Nome della AnagDipendenti");
            return false;
        } else if (jTextCognome.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "Inserire il Cognome della AnagDipendenti");
            return false;
        } else {
            return true;
        }

    }

    /**
     * Termina l'eventuale editing in corso di una cella della tabella dei costi orari.
     */
    private void stop_edit() {
        // stopCellEditing writes the value being typed into the cell to the model. Without this
        // call, Salva or a new cost row would miss the last edit.
        if (jTableCostiPersonale.getCellEditor() != null) {
            jTableCostiPersonale.getCellEditor().stopCellEditing();
        }
    }

    /**
     * Builds the frame's layout: the main toolbar at the top, then a scrolled tab pane with the
     * list tab and the detail tab, which holds name fields above a tab pane for personal data and
     * hourly costs.
     */
    private void initComponents() {
        java.awt.GridBagConstraints gridBagConstraints;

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
        jScrollPane1 = new javax.swing.JScrollPane();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanelElenco = new javax.swing.JPanel();
        jPanelDettaglio = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jTextCognome = new javax.swing.JTextField();
        jLabelCodice = new javax.swing.JLabel();
        jLabelCF = new javax.swing.JLabel();
        jTextNome = new javax.swing.JTextField();
        jTabbedPane2 = new javax.swing.JTabbedPane();
        jPanel3 = new javax.swing.JPanel();
        jTextCF = new javax.swing.JTextField();
        jLabelCF1 = new javax.swing.JLabel();
        jLabelIndirizzo = new javax.swing.JLabel();
        jTextIndirizzo = new javax.swing.JTextField();
        jLabelVia = new javax.swing.JLabel();
        jTextCap = new javax.swing.JTextField();
        jLabelCodiceBarreProdotto = new javax.swing.JLabel();
        jComboLoc = new javax.swing.JComboBox<String>();
        jLabelNote = new javax.swing.JLabel();
        jTextProvincia = new javax.swing.JTextField();
        jLabelTel = new javax.swing.JLabel();
        jTextTel = new javax.swing.JTextField();
        jLabelFax = new javax.swing.JLabel();
        jTextFax = new javax.swing.JTextField();
        jLabelCF2 = new javax.swing.JLabel();
        jTextEmail = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        jTextNote = new javax.swing.JTextArea();
        jPanel1 = new javax.swing.JPanel();
        jScrollPane4 = new javax.swing.JScrollPane();
        // The cost table is first built on octm, but its model is replaced further down. The real
        // cost model is bound later by riempi_campi or azzera.
        jTableCostiPersonale = new javax.swing.JTable(octm);
        jToolBar3 = new javax.swing.JToolBar();
        jButtonAddOP = new javax.swing.JButton();
        jButtonEliminaOP = new javax.swing.JButton();

        setClosable(true);
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Anagrafica \\ Dipendenti");
        // Each move or resize is saved by class name, which is what the constructor reads back on
        // the next opening.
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
        jToolBar1.add(jButtonStampa);

        getContentPane().add(jToolBar1, java.awt.BorderLayout.NORTH);

        jPanelElenco.setLayout(new java.awt.BorderLayout());
        jTabbedPane1.addTab("Elenco", jPanelElenco);

        jPanelDettaglio.setLayout(new java.awt.BorderLayout());

        jPanel2.setLayout(new java.awt.GridBagLayout());

        jTextCognome.setMinimumSize(new java.awt.Dimension(150, 30));
        jTextCognome.setPreferredSize(new java.awt.Dimension(200, 30));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 0);
        jPanel2.add(jTextCognome, gridBagConstraints);

        jLabelCodice.setText("Cognome");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel2.add(jLabelCodice, gridBagConstraints);

        jLabelCF.setText("Nome");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel2.add(jLabelCF, gridBagConstraints);

        jTextNome.setMinimumSize(new java.awt.Dimension(150, 30));
        jTextNome.setPreferredSize(new java.awt.Dimension(200, 30));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 0);
        jPanel2.add(jTextNome, gridBagConstraints);

        jPanelDettaglio.add(jPanel2, java.awt.BorderLayout.NORTH);

        jPanel3.setLayout(new java.awt.GridBagLayout());

        jTextCF.setMinimumSize(new java.awt.Dimension(200, 30));
        jTextCF.setPreferredSize(new java.awt.Dimension(200, 30));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jTextCF, gridBagConstraints);

        jLabelCF1.setText("Codice Fiscale");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabelCF1, gridBagConstraints);

        jLabelIndirizzo.setText("Indirizzo");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabelIndirizzo, gridBagConstraints);

        jTextIndirizzo.setMinimumSize(new java.awt.Dimension(200, 30));
        jTextIndirizzo.setPreferredSize(new java.awt.Dimension(200, 30));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        // The address field spans three grid columns and fills horizontally, so it stays as wide
        // as the CAP, locality and province columns below it.
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jTextIndirizzo, gridBagConstraints);

        jLabelVia.setText("CAP");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabelVia, gridBagConstraints);

        jTextCap.setMinimumSize(new java.awt.Dimension(200, 30));
        jTextCap.setPreferredSize(new java.awt.Dimension(80, 30));
        // Leaving the CAP field refreshes the locality choices and the province for the typed
        // code.
        jTextCap.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTextCapFocusLost(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jTextCap, gridBagConstraints);

        jLabelCodiceBarreProdotto.setText("Località");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabelCodiceBarreProdotto, gridBagConstraints);

        jComboLoc.setMinimumSize(new java.awt.Dimension(71, 27));
        jComboLoc.setPreferredSize(new java.awt.Dimension(170, 27));
        jComboLoc.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboLocItemStateChanged(evt);
            }
        });
        jComboLoc.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboLocActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jComboLoc, gridBagConstraints);

        jLabelNote.setText("Provincia");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabelNote, gridBagConstraints);

        // The province is shown but never typed; jTextCapFocusLost and riempi_campi set it from
        // the CAP.
        jTextProvincia.setEditable(false);
        jTextProvincia.setEnabled(false);
        jTextProvincia.setMinimumSize(new java.awt.Dimension(50, 27));
        jTextProvincia.setPreferredSize(new java.awt.Dimension(50, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jTextProvincia, gridBagConstraints);

        jLabelTel.setText("Telefono");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabelTel, gridBagConstraints);

        jTextTel.setMinimumSize(new java.awt.Dimension(200, 30));
        jTextTel.setPreferredSize(new java.awt.Dimension(200, 30));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jTextTel, gridBagConstraints);

        jLabelFax.setText("Fax");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabelFax, gridBagConstraints);

        jTextFax.setMinimumSize(new java.awt.Dimension(200, 30));
        jTextFax.setPreferredSize(new java.awt.Dimension(200, 30));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jTextFax, gridBagConstraints);

        jLabelCF2.setText("Email");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabelCF2, gridBagConstraints);

        jTextEmail.setMinimumSize(new java.awt.Dimension(200, 30));
        jTextEmail.setPreferredSize(new java.awt.Dimension(200, 30));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jTextEmail, gridBagConstraints);

        jLabel1.setText("Note");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabel1, gridBagConstraints);

        jTextNote.setColumns(20);
        jTextNote.setRows(5);
        jScrollPane2.setViewportView(jTextNote);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 10);
        jPanel3.add(jScrollPane2, gridBagConstraints);

        jTabbedPane2.addTab("Anagrafica", jPanel3);

        jPanel1.setLayout(new java.awt.BorderLayout());

        // An empty default model with no columns, so the cost tab shows an empty table until an
        // employee or a new record binds octm.
        jTableCostiPersonale.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jScrollPane4.setViewportView(jTableCostiPersonale);

        jPanel1.add(jScrollPane4, java.awt.BorderLayout.CENTER);

        jToolBar3.setRollover(true);

        jButtonAddOP.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/list-add.png"))); // NOI18N
        jButtonAddOP.setText("Aggiungi Riga");
        jButtonAddOP.setFocusable(false);
        jButtonAddOP.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jButtonAddOP.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonAddOP.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddOPActionPerformed(evt);
            }
        });
        jToolBar3.add(jButtonAddOP);

        jButtonEliminaOP.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/list-remove.png"))); // NOI18N
        jButtonEliminaOP.setText("Elimina riga Selezionata");
        jButtonEliminaOP.setFocusable(false);
        jButtonEliminaOP.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonEliminaOP.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonEliminaOPActionPerformed(evt);
            }
        });
        jToolBar3.add(jButtonEliminaOP);

        jPanel1.add(jToolBar3, java.awt.BorderLayout.NORTH);

        jTabbedPane2.addTab("Costo Orario", jPanel1);

        jPanelDettaglio.add(jTabbedPane2, java.awt.BorderLayout.CENTER);

        jTabbedPane1.addTab("Dettaglio", jPanelDettaglio);

        jScrollPane1.setViewportView(jTabbedPane1);

        getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);

        // pack sets a preferred size, but the constructor then replaces it with the saved or
        // default size.
        pack();
    }

    private void jButtonSalvaActionPerformed(java.awt.event.ActionEvent evt) {                                             
        // Any cost cell still being edited is committed before costruisci, so the save includes
        // the last value typed.
        stop_edit();
        if (in_new) {
            if (check()) {
                costruisci();
                // inserisci and modifica report success as a boolean. On failure the flags stay
                // set, so the user stays in edit mode with the typed values and can retry.
                boolean check2 = d_selezione.inserisci(true);
                if (check2) {
                    in_new = false;
                    in_modifica = false;
                    //ricarico l'insieme
                    this.filtra();
                    visualizzazione();
                    jTabbedPane1.setSelectedIndex(0);
                } else {
                    JOptionPane.showMessageDialog(this, "Si è verificato un errore al momento dell'inserimento dei dati nel database,\n"
                            + "Ricontrollare i campi riempiti e non.\n"
                            + "Se il problema persiste contattare Veltrano");
                }
            }
        } else { //è un aggiornamento
            if (check()) {
                costruisci();
                boolean check2 = d_selezione.modifica(true);
                if (check2) {
                    in_modifica = false;
                    //ricarico l'insieme
                    this.filtra();
                    visualizzazione();
                    jTabbedPane1.setSelectedIndex(0);
                } else {
                    JOptionPane.showMessageDialog(this, "Si è verificato un errore al momento della modifica dei dati nel database,\n"
                            + "Ricontrollare i campi riempiti e non.\n"
                            + "Se il problema persiste contattare Veltrano");
                }
            }
        }
    }                                            

    private void jButtonAnnullaActionPerformed(java.awt.event.ActionEvent evt) {                                               
        // The dialog returns YES, NO or CANCEL; only YES leaves edit mode.
        int res = JOptionPane.showConfirmDialog(this, "Abbandonare le modifiche?");
        // No and Cancel both keep editing.
        if (res == JOptionPane.YES_OPTION) {
            in_modifica = false;
            in_new = false;
            // the stored employee and its costs are shown again in place of the abandoned edits
            if (d_selezione != null && d_selezione.getIdAnag_dipendenti() != 0) {
                d_selezione.seleziona_dettagli();
                riempi_campi();
            }
            //dopo aver annullato, ritoalno alla pagina di visualizzazionre
            visualizzazione();
            jTabbedPane1.setSelectedIndex(0);
        }
    }                                              

    private void jButtonNuovoActionPerformed(java.awt.event.ActionEvent evt) {                                             

        // in_new is set first, but in_modifica only after azzera. The visualizzazione inside
        // azzera therefore runs with the old state, and the one at the end enables the fields.
        in_new = true;
        // tolgo la selezione dalla tabella
        jTableDipendenti.getSelectionModel().clearSelection();
        // Clearing the list selection first keeps valueChanged from loading a listed employee over
        // this new record.
        d_selezione = new AnagDipendenti();
        // azzero i jtextfield
        this.azzera();
        // setto i campi suscetibili di modifica con l'invocazione del metodo visualizzazione.
        // la quale, determina quali compinenti della finesrta poater editare
        in_modifica = true;

        // Tab 1 is the detail tab; in edit mode visualizzazione disables tab 0, so the user stays
        // here until Salva or Annulla.
        jTabbedPane1.setSelectedIndex(1);
        visualizzazione();
    }                                            

    /**
     * This edits d_selezione. It is null if no row has been selected since the frame opened, and
     * an employee without id after a filter change.
     */
    private void jButtonModificaActionPerformed(java.awt.event.ActionEvent evt) {                                                
        if (d_selezione == null || d_selezione.getIdAnag_dipendenti() == 0) {
            return;
        }
        in_modifica = true;
        visualizzazione();
        // Switches to the detail tab only when the list tab is showing, and leaves the tab alone
        // otherwise.
        if (jTabbedPane1.getSelectedIndex() == 0) {
            jTabbedPane1.setSelectedIndex(1);
        }
    }                                               

    private void jButtonEliminaActionPerformed(java.awt.event.ActionEvent evt) {                                               
        if (d_selezione == null || d_selezione.getIdAnag_dipendenti() == 0) {
            return;
        }
        // Shows the detail tab, so the employee's data is visible while the user confirms the
        // deletion.
        jTabbedPane1.setSelectedIndex(1);
        int res = JOptionPane.showConfirmDialog(this, "Sei sicuro di voler eleiminare questa AnagDipendenti?");
        if (res == JOptionPane.YES_OPTION) {

            // After the delete, filtra reloads the list without that employee.
            d_selezione.elimina(true);
            in_modifica = false;
            this.filtra();

        }
        // The user returns to the list whether the deletion was confirmed or not.
        visualizzazione();
        jTabbedPane1.setSelectedIndex(0);

    }                                              

    private void jButtonFormActionPerformed(java.awt.event.ActionEvent evt) {                                            

        // The wait cursor covers only the creation of the properties frame, which is added to the
        // same desktop pane as this frame.
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        MyProprietaFrame oggetto = new MyProprietaFrame();
        this.getDesktopPane().add(oggetto);
        oggetto.setLocation(200, 0);
        oggetto.setVisible(true);
        oggetto.moveToFront();
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));


    }                                           

    private void jButtonFirstActionPerformed(java.awt.event.ActionEvent evt) {                                             

        if (jTableDipendenti.getRowCount() != 0) {
            // Selecting view row 0 fires valueChanged, which loads that employee into the detail
            // tab; the same holds for the other navigation buttons.
            jTableDipendenti.getSelectionModel().setSelectionInterval(0, 0);
        }

    }                                            

    private void jButtonPreviousActionPerformed(java.awt.event.ActionEvent evt) {                                                

        // getSelectedRow is -1 with no selection, so nothing moves, and the first row stays
        // selected when it is already current.
        if (jTableDipendenti.getSelectedRow() > 0 && dtm.getRowCount() != 0) {
            jTableDipendenti.getSelectionModel().setSelectionInterval(jTableDipendenti.getSelectedRow() - 1, jTableDipendenti.getSelectedRow() - 1);
        }

    }                                               

    private void jButtonNextActionPerformed(java.awt.event.ActionEvent evt) {                                            

        // With no selection, -1 is less than rowCount - 1, so Next selects row 0. For example,
        // with 5 rows and row 4 selected, 4 < 4 is false and the selection stays.
        if (jTableDipendenti.getSelectedRow() < jTableDipendenti.getRowCount() - 1) {
            jTableDipendenti.getSelectionModel().setSelectionInterval(jTableDipendenti.getSelectedRow() + 1, jTableDipendenti.getSelectedRow() + 1);
        }

    }                                           

    private void jButtonLastActionPerformed(java.awt.event.ActionEvent evt) {                                            

        if (dtm.getRowCount() != 0) {
            // The last index is taken from the table's row count, which leaves out rows hidden by
            // a filter.
            jTableDipendenti.getSelectionModel().setSelectionInterval(jTableDipendenti.getRowCount() - 1, jTableDipendenti.getRowCount() - 1);
        }

    }                                           

    private void jButtonRefreshActionPerformed(java.awt.event.ActionEvent evt) {                                               

        // Reloads from the database without touching in_filter or the sorter, so an active filter
        // still limits what is shown.
        this.filtra();
        this.formatta();
        visualizzazione();

    }                                              

    private void jButtonFiltraActionPerformed(java.awt.event.ActionEvent evt) {                                              
        // Mi preparo a filtrare
        if (!in_filter) {
            in_filter = true;
            // One empty search cell for each of the three list columns.
            String[] a_ric = {"", "", ""};
            dfm.addRow(a_ric);
            p_dipendenti.addFilterTable();
            this.repaint();
        } else { // esco dalla modalità filtro
            in_filter = false;
            dfm.deleteRow();
            dfm = new AnagDipendentiFixedModel();;
            fixedTable.setModel(dfm);
            // Dropping the sorter's filter shows every row currently in dtm. After a database
            // search, that is still the reduced set until the next reload.
            sorter.setRowFilter(null);
            for (int i = 0; i < andFilters.size(); i++) {
                // Each entry goes back to the match-all pattern, so terms from an old search do
                // not carry into the next one.
                RowFilter<AnagDipendentiTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
                andFilters.set(i, rf_local);
            }
            p_dipendenti.delFilterTable();

            this.repaint();
            // Setto i renderers sulle nuove celle da col_num a FIXEDNUM x creare stripe off color

            this.formatta();
        }
    }                                             

    /**
     * Empties the search row and resets every column filter while staying in filter mode. Outside
     * filter mode it only reformats the table.
     */
    private void jButtonCleanActionPerformed(java.awt.event.ActionEvent evt) {                                             
        if (in_filter) {
            // pulisco solo i campi delle ricerche ed applico un nuovo filtro vuoto cosi si restringe il range della ricerca
            in_filter = true;
            sorter.setRowFilter(null);
            String[] a_ric = {"", "", ""};
            dfm = new AnagDipendentiFixedModel();;
            fixedTable.setModel(dfm);
            dfm.addRow(a_ric);
            // A new list is built, and TextEditor.newFilter reads the andFilters field each time
            // it runs, so it uses this list from now on.
            andFilters = new ArrayList<RowFilter<AnagDipendentiTableModel, Object>>();
            for (int i = 0; i < dtm.getColumnCount(); i++) {
                // Aggiungo una RowFilter per ogni colonna nella lista dei filtri
                RowFilter<AnagDipendentiTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
                // Setto al valore i della lista il row filter locale
                andFilters.add(i, rf_local);
            }



            this.repaint();
        }
        this.formatta();

    }                                            

    private void posizione_finestra(java.awt.event.ComponentEvent evt) {                                    
        // mi salvo il punto da riutilizzare al momento del set location
        ConfigurazioneFinestre.SetPoint(this.getClass().getName(), getLocation());
    }                                   

    private void finestra_ridimensionata(java.awt.event.ComponentEvent evt) {                                         
        ConfigurazioneFinestre.SetDimension(this.getClass().getName(), this.getSize());
    }                                        

    /**
     * Only reachable while editing, since jTextCap is enabled only then, and both ways into
     * editing leave d_selezione non-null. The CAP is looked up by the typed text and its
     * localities refill the combo.
     */
    private void jTextCapFocusLost(java.awt.event.FocusEvent evt) {                                   
        CAP c = new CAP();
        c.seleziona_tutti((jTextCap.getText()));
        d_selezione.setCap(c);
        jComboLoc.removeAllItems();
        for (Iterator i = d_selezione.getCap().getArray_descrizione().iterator(); i.hasNext();) {
            jComboLoc.addItem((String) i.next());
        }

        // The province comes from the looked-up CAP, so an unknown code leaves whatever that
        // lookup returns.
        jTextProvincia.setText(d_selezione.getCap().getCd_provincia()); // alla pressiuone del tab mi aggiorna la provincia

    }                                  

    private void jComboLocItemStateChanged(java.awt.event.ItemEvent evt) {                                           
    }                                          

    private void jComboLocActionPerformed(java.awt.event.ActionEvent evt) {                                          
    }                                         

    private void jButtonAddOPActionPerformed(java.awt.event.ActionEvent evt) {                                             
        // Commits any open cell edit first, so the value being typed goes to the old row before
        // the list grows.
        stop_edit();
        // mi preparo una variabile di gestione del nuovo record del model
        OreCostoPersonale temp = new OreCostoPersonale();

        // A new row is tied to the current employee's id, dated today for both its start and end
        // dates, and starts with all five cost amounts at zero.
        temp.setId_anag_dipendenti(d_selezione.getIdAnag_dipendenti());
        temp.setData_da(fda.dataCorrente());
        temp.setData_a(fda.dataCorrente());
        temp.setC_orario(new Money(BigDecimal.ZERO));
        temp.setC_ore_extra(new Money(BigDecimal.ZERO));
        temp.setC_ci(new Money(BigDecimal.ZERO));
        temp.setC_trasferta(new Money(BigDecimal.ZERO));
        temp.setC_trasferta_extra(new Money(BigDecimal.ZERO));


        // se l'insieme è nullo o vuoto lo ricreo
        if(d_selezione.getInsieme_costi()==null || d_selezione.getInsieme_costi().vettoreOreCosto.isEmpty()){
            // A null or empty cost set is swapped for a new one, so the row below is always
            // appended to a set held by d_selezione.
            d_selezione.setInsieme_costi(new InsiemeOreCosto());
        }


        
        // aggiungo il record al Dip selezionati C'è già tutto l'insieme dei costi richiamato dal caricamento per il model
        d_selezione.getInsieme_costi().vettoreOreCosto.add(temp);

        // formwesto il model con nel caso sia il primo e si debba rigenerare perchè era null
        // con i dati dell'insieme ( stavoltao coll'aggiunta appena effettuata)
        octm.setDataOP(d_selezione.getInsieme_costi().vettoreOreCosto);

    }                                            

    private void jButtonEliminaOPActionPerformed(java.awt.event.ActionEvent evt) {                                               
        // riga_sel is a zero-based index, so with the third cost row selected the message reads
        // "riga numero2".
        int res = JOptionPane.showConfirmDialog(this, "Sei sicuro di voler eleiminare la riga numero" + riga_sel + " selezionata?");
        if (res == JOptionPane.YES_OPTION) {

            // se l'insieme dei costi è nullo lo creo
            if (d_selezione.getInsieme_costi() == null) {
                d_selezione.setInsieme_costi(new InsiemeOreCosto());
            }
            // The row is fetched after the set is checked for null, and only when riga_sel is a
            // row of the costs list.
            if (riga_sel < 0 || riga_sel >= d_selezione.getInsieme_costi().vettoreOreCosto.size()) {
                return;
            }
            // riga_sel is used directly as a list index. The cost table has no sorter, so its view
            // rows match the list order.
            OreCostoPersonale op_sel = d_selezione.getInsieme_costi().vettoreOreCosto.get(riga_sel);

            // sposto il costo nell'insieme dei costi da eliminare
            d_selezione.getInsieme_costi_da_el().vettoreOreCosto.add(op_sel);

            //poi lo rimuovo dall'entità anag_dipendenti
            d_selezione.getInsieme_costi().vettoreOreCosto.remove(op_sel);
            // remove(Object) drops the first element that is equal to op_sel, and the model is
            // then refreshed with the shorter list.
            octm.setDataOP(d_selezione.getInsieme_costi().vettoreOreCosto);
        }
    }                                              

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Creates and shows the frame on the Swing event thread through invokeLater.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                new MyRegole().setVisible(true);
            }
        });
    }

    /**
     * Converts the selected view row to a model row, loads that employee and fills the detail tab.
     */
    public void valueChanged(ListSelectionEvent e) {

        int viewRow = jTableDipendenti.getSelectedRow();


        // This large value means no row. It stays in place when nothing is selected, so the bounds
        // check below rejects it.
        int modelRow = 1000000000;
        // The sorter may hide or reorder rows, so the view index has to be converted before it
        // can index insieme_d.vettoreI.
        if (in_filter) {

            if (viewRow >= 0) {
                // With the sorter, view row 0 can be model row 3, for example; only the model
                // index is valid for insieme_d.vettoreI.
                modelRow = jTableDipendenti.convertRowIndexToModel(viewRow);
            }
        } else if (viewRow >= 0) {
            modelRow = jTableDipendenti.convertRowIndexToModel(viewRow);
        }

        // Also guards against a selection event arriving after a reload has shortened the list.
        if (modelRow <= dtm.getRowCount() - 1 && modelRow >= 0) {
            seleziona(modelRow);
        }
    }

    public class TextEditor extends RicercaCellEditor {

        RowFilter<AnagDipendentiTableModel, Object> rf_local = null;

        @Override
        public void newFilter(int col) {
            // Any search clears the current record, so Modifica and Elimina do nothing until a row
            // is chosen again.
            d_selezione = new AnagDipendenti();
            if (!non_tutte_le_righe) { // sono nel caso in cui ho tutte le righe quindi filtro la to
                // Genero un nuovo filtro andfilter composto da una serie di row filter
                // uno sola x ogni colonna
                try {
                    // rowfilter per ogni singola colonna, senza distinzione tra maiuscole e minuscole
                    rf_local = RowFilter.regexFilter("(?i)" + tf.getText(), col);
                    // assegno il nuovo valore al filtro
                    andFilters.set(col, rf_local);
                } catch (PatternSyntaxException e) {
                    Funzioni.inviaBugPerEmail(e);
                    Funzioni.LogStackTrace(e);
                    return;
                }
                // ricreo il row filter con tutti i filtri x singole colonne
                rf = RowFilter.andFilter(andFilters);
                //then use the newly created combined filter
                sorter.setRowFilter(rf);

                formatta();
            } else {

                // ricarico dal database le righe che soddisfano il criterio della colonna
                String query = " WHERE 1 ";
                if (col == 0) { // cognome o nome
                    query += " AND (cognome LIKE '%" + escapeSql(tf.getText()) + "%' OR nome LIKE '%" + escapeSql(tf.getText()) + "%') ";
                }
                if (col == 1) { // codice fiscale
                    query += " AND cf LIKE '%" + escapeSql(tf.getText()) + "%'";
                }
                if (col == 2) { // telefono
                    query += " AND telefono LIKE '%" + escapeSql(tf.getText()) + "%'";
                }


                // This branch runs only after filtra found righe_ricerca non-zero, so the limit
                // here is never "LIMIT 0,0" from that case.
                String order_by = " ORDER BY anag_dipendenti.cognome ASC LIMIT 0," + Configurazioni.righe_ricerca;

                // The reload replaces insieme_d.vettoreI, and dtm gets the new vector, so the
                // indexes used by valueChanged point into the new result.
                insieme_d.caricamento(query, order_by);
                //aggiorno il tablemodel con il nuovo dataset :D
                dtm.setDataDipendenti(insieme_d.vettoreI);
                formatta();

            }
        }

        // raddoppio backslash e apici perché il testo non alteri la query
        private String escapeSql(String s) {
            if (s == null) {
                return null;
            }
            // Backslashes are doubled first and single quotes next, so O'Neil becomes O''Neil and
            // a\b becomes a\\b inside the LIKE string.
            return s.replace("\\", "\\\\").replace("'", "''");
        }
    }

    public void mouseClicked(MouseEvent e) {
        // Only a double click acts. The first click has already run valueChanged, and nothing
        // further happens unless a calling frame is set.
        if (e.getClickCount() == 2) {
            JTable jtb = (JTable) e.getSource();
            int viewRow = jtb.getSelectedRow();

            int modelRow = 1000000000;
            if (in_filter) {
                if (viewRow >= 0) {
                    modelRow = jTableDipendenti.convertRowIndexToModel(viewRow);
                }
            } else if (viewRow >= 0) {
                modelRow = jTableDipendenti.convertRowIndexToModel(viewRow);
            }

            if (modelRow <= dtm.getRowCount() - 1 && modelRow >= 0) {

                AnagDipendenti a = new AnagDipendenti();
                // The row is taken from vettoreI by model index, like valueChanged, so sorting and
                // filtering do not change which employee is picked.
                a = (AnagDipendenti) insieme_d.vettoreI.elementAt(modelRow);
                // Se c'è un chiamante e se il chiamante è open
                if (chiamante != null) {
                    // For a report sheet, the value "Surname_Name", for example "Rossi_Mario", is
                    // passed to the caller's editor at row_chiamante, column 0. stopCellEditing
                    // then commits it, and clearing f_personale_open marks the picker as closed.
                    if (chiamante.getClass() == MyRapportino.class && ((MyRapportino) chiamante).f_personale_open) {
                        // visto che a questo punto della gestione sono nella tabella dipendenti e non nella pagina
                        // di selezione del rapportino, faccio riferimento alla tabella del rapportino
                        // aggiungo al rapportino la risorsa classe da cui derivano rapportinorisosrseusate
                        ((MyRapportino) chiamante).jTableOrePersonale.getCellEditor().getTableCellEditorComponent(((MyRapportino) chiamante).jTableOrePersonale, a.getCognome() + "_" + a.getNome(), false, row_chiamante, 0);
                        // fermo l'edit della cella
                        ((MyRapportino) chiamante).jTableOrePersonale.getCellEditor().stopCellEditing();

                        ((MyRapportino) chiamante).f_personale_open = false;
                    }
                    // Se chiamato da report ore personale
                    if (chiamante.getClass() == MyReportOrePersonale.class && ((MyReportOrePersonale) chiamante).f_dip_open) {
                        // setto il filtro su dipendente
                        ((MyReportOrePersonale) chiamante).jTextDipendente.setText(a.getCognome());
                        ((MyReportOrePersonale) chiamante).f_dip_open = false;
                    }

                    // This frame closes after a double click whenever a caller is set, even when
                    // neither caller check matched.
                    this.dispose();
                } // fine controllo sul chiamante


            }

        }


    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void internalFrameOpened(InternalFrameEvent e) {
    }

    /**
     * Clears the caller's open flag when the frame is closed without a choice, so the caller can
     * open the picker again.
     */
    public void internalFrameClosing(InternalFrameEvent e) {
        // nel caso che fosse chiusa senza aver scelto :
        if (chiamante != null) {
            if (chiamante.getClass() == MyRapportino.class && ((MyRapportino) chiamante).f_personale_open) {
                ((MyRapportino) chiamante).f_personale_open = false;
            }
            if (chiamante.getClass() == MyReportOrePersonale.class && ((MyReportOrePersonale) chiamante).f_dip_open) {
                ((MyReportOrePersonale) chiamante).f_dip_open = false;
            }
        }
    }

    public void internalFrameClosed(InternalFrameEvent e) {
    }

    public void internalFrameIconified(InternalFrameEvent e) {
    }

    public void internalFrameDeiconified(InternalFrameEvent e) {
    }

    public void internalFrameActivated(InternalFrameEvent e) {
    }

    public void internalFrameDeactivated(InternalFrameEvent e) {
    }

    
}
