/*
 * Lists enabled drivers in a sortable table and edits one of them in a detail tab, saving through
 * a_selezione.inserisci or modifica. Selecting a row makes seleziona copy that driver from
 * insieme_a.vettoreAutisti into a_selezione and into the form; check and costruisci run the other
 * way before a save. A one-row search table above the list either filters rows in memory or, when
 * the last load hit Configurazioni.righe_ricerca, queries the database again. With chiamante set,
 * a double click hands the driver to a calling MyViaggi, MyBorderaux or MyReportKm frame. The
 * flags in_modifica, in_new, in_filter and occupati steer every handler.
 */
package lorbelor.autista;

import anagrafiche.mezzi.MyMezzi;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;
import tellebex.configurazioni.MyProprietaFrame;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.PatternSyntaxException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableRowSorter;

import lorbelor.borderaux.MyBorderaux;
import lorbelor.report_km.MyReportKm;
import lorbelor.viaggi.InsiemeViaggi;
import lorbelor.viaggi.MyViaggi;
import lorbelor.viaggi.OccupatiTableRenderer;
import lorbelor.viaggi.Viaggio;

import utils.DateField;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.GenericTableRenderer;
import utils.MyTrace;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.TimeFormatter;
import utils.ToolTipHeader;

public class MyAutisti extends javax.swing.JInternalFrame implements ListSelectionListener, MouseListener , InternalFrameListener{
    String civetta_permessi;//per i permessi
    //GESTIONE DIRITTI
    public static int size_diritti = 2;
    public static String[] array_diritti = {"Autisti_Visualizza", "Autisti_Modifica"};
    /**
     * Toolbar holding Salva and Annulla, built by crea_toolbar; visualizzazione puts it in the
     * NORTH slot of the content pane in place of jToolBar1 while in_modifica is true, and takes it
     * out again afterwards.
     */
    JToolBar jToolBarMod;
    //index 0: Autisti_Visualizza, index 1: Autisti_Modifica;
    //FINE GESTIONE DIRITTI
    
    AutistiTableModel atm;
    /**
     * Holds the drivers loaded by caricamento; its vettoreAutisti is both the data handed to atm
     * and the list that model row indices are looked up in, so the table model and this vector
     * must stay in the same order.
     */
    InsiemeAutisti insieme_a;
    JScrollPane scroll;
    JTable jTableAutisti;
    /**
     * Model of the one-row search table shown above the list; its cells are edited through
     * TextEditor, whose newFilter turns the typed text into a filter or a query.
     */
    AutistiFixedModel afm;
    JScrollPane fixedScroll;
    JTable fixedTable;
    /**
     * Sorter installed on jTableAutisti by aggiungi_tabelle; its row filter is the AND of
     * andFilters, so view indices differ from model indices whenever a search hides rows.
     */
    private TableRowSorter<AutistiTableModel> sorter;
    RowFilter<AutistiTableModel,Object> rf = null;
    /**
     * One regex filter per column of atm, with entry i belonging to column i; TextEditor replaces
     * the entry of the edited column and combines them all, so the list must hold exactly
     * getColumnCount entries.
     */
    ArrayList<RowFilter<AutistiTableModel,Object>> andFilters = new ArrayList<RowFilter<AutistiTableModel,Object>>();
    
    Funzioni f = new Funzioni();
    FunzioniDate fda = new FunzioniDate();
    
    /**
     * True while the detail fields are editable and the Salva/Annulla toolbar is shown; each
     * handler that changes it calls visualizzazione afterwards so the window matches.
     */
    private boolean in_modifica = false;
    /**
     * Set by filtra when the capped load came back full, meaning rows may be missing from memory;
     * TextEditor then searches the database instead of filtering the rows already loaded.
     */
    private boolean non_tutte_le_righe = false;
    
    public Autista a_selezione; //l'autista che attualmente è oggetto di visualizzazioni
    private boolean in_new = false; //se si e data una new
    private boolean in_filter = false; //se ci è una filtrazione
    /**
     * Frame that opened this one to pick a driver; when not null, a double click passes the chosen
     * driver back to it and closes this frame, and closing clears the caller's open flag.
     */
    public JInternalFrame chiamante;
    /**
     * When true, filtra marks drivers already on a trip on occupati_in_data, and formatta draws
     * the list with OccupatiTableRenderer fed by autisti_assegnati.
     */
    public boolean occupati = false;
    /**
     * Date compared as text with mtra_viaggi.data_partenza in filtra; it goes through
     * escapeLiteral before being placed in the query.
     */
    public String occupati_in_data;
    /**
     * One Boolean per loaded driver, in vettoreAutisti order, rebuilt empty by each filtra call
     * and filled only in occupied mode.
     */
    Vector autisti_assegnati;
    //flag che se è settato vuol dire che una finestra con la query per la qualificazione di quel campo
    //è già aperta
    public boolean f_mezzi_open;
    /**
     * The three date fields are built in the constructor rather than in initComponents, each bound
     * to its own TimeFormatter, which check reads to spot unfilled dates.
     */
    private DateField jTextDataNascita;
    private DateField jTextDataAssunzione;
    private DateField jTextDataRilascioPatente;
    /**
     * Each formatter exposes giorno, mese and anno strings that check tests for blanks: df goes
     * with the birth date, df_1 with the hiring date and df_2 with the licence date.
     */
    TimeFormatter df = null;
    TimeFormatter df_1 = null;
    TimeFormatter df_2 = null;
    

    /**
     * A user without Autisti_Visualizza gets error 7.1 and the frame is disposed. The constructor
     * then stops without building the window.
     */
    public MyAutisti() {
       //GESTIONE DIRITTI
        //disabilito la visualizzazione se non si visualizza
        if(!(MyDesktopWindow.profilo.controllaPermesso("Autisti_Visualizza"))){
            Configurazioni.eccezione.gestisci("7.1", null);
            dispose();
            return;
        }
        //FINE GESTIONE DIRITTI
        
        
        atm = new AutistiTableModel();
        insieme_a = new InsiemeAutisti();
        jTableAutisti = new JTable(atm);
        // Single selection, because valueChanged, the navigation buttons and the picker all work
        // from one selected row.
        jTableAutisti.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The sorter is created here but installed on the table only in aggiungi_tabelle, after
        // initComponents has built the panels.
        sorter = new TableRowSorter<AutistiTableModel>(atm);
        //creo un filtro per ogni colonna
        for(int i=0;i<atm.getColumnCount(); i++){
            // The pattern "(?i)" with no text matches every value, since regexFilter searches for
            // a match anywhere in the cell, so each column starts unfiltered; adding at index i in
            // ascending order appends, so entry i is column i.
            RowFilter<AutistiTableModel,Object> rf_local = RowFilter.regexFilter("(?i)",i);
            andFilters.add(i,rf_local);
        }
        afm = new AutistiFixedModel();
        afm.setFIXED_NUM(0);
        fixedTable = new JTable(afm);
        fixedTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        // initComponents must run before the lines below: it creates jPanel3 and p, which the date
        // fields and aggiungi_tabelle add to.
        initComponents();
        
        // One constraints object is reused for the three date fields; each block sets gridx,
        // gridy, anchor and insets again, so nothing carries over from the previous field.
        GridBagConstraints gridBagConstraints;
        gridBagConstraints = new GridBagConstraints();
        df = new TimeFormatter();
        df_1 = new TimeFormatter();
        df_2 = new TimeFormatter();
        
        // Birth date sits at column 0, row 4, under the Data Di Nascita label that initComponents
        // puts at row 3.
        jTextDataNascita = new DateField(df) ;
        jTextDataNascita.setMinimumSize(new java.awt.Dimension(120, 30));
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jTextDataNascita,gridBagConstraints);
        jTextDataNascita.setText("");
        

        // Hiring date sits at column 1, row 13, under its label at row 12 and beside the tractor
        // field at column 0.
        jTextDataAssunzione = new DateField(df_1);
        jTextDataAssunzione.setMinimumSize(new java.awt.Dimension(120, 30));
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 13;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jTextDataAssunzione,gridBagConstraints);
        jTextDataAssunzione.setText("");
        
        // Licence date sits at column 2, row 10, under Data Rilascio at row 9; the right inset of
        // 10 matches the other fields in the last used column.
        jTextDataRilascioPatente  = new DateField(df_2);
        jTextDataRilascioPatente.setMinimumSize(new java.awt.Dimension(120, 30));
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 10);
        jPanel3.add(jTextDataRilascioPatente,gridBagConstraints);
        jTextDataRilascioPatente.setText("");
        
        // The edit toolbar must exist before visualizzazione runs, since that method adds or
        // removes it.
        crea_toolbar();
        
        // Needs jTableAutisti, fixedTable, atm and sorter already built, since it wires all four
        // into scroll panes inside p.
        aggiungi_tabelle();
        //aggiungo la jtable e la fixedtable alla scrollpane
        
        if ( ! occupati ) {
          filtra();
        };
        // The listener is registered after the first load; formatta, called next, selects row 0,
        // and this listener turns that into a seleziona call that fills the detail tab with the
        // first driver.
        ListSelectionModel listSelectionModel = jTableAutisti.getSelectionModel();
        listSelectionModel.addListSelectionListener(this);
       
        formatta();
        
        // Starts in view mode: in_modifica is false, so fields are disabled and jToolBar1 is on
        // top.
        visualizzazione();
        controlla_diritti();
        
        addInternalFrameListener(this);
        //CONFIGURAZIONE FINESTRE
        setLocation(ConfigurazioneFinestre.GetPoint(getClass().getName(), new Point(200,0)));
        setSize(ConfigurazioneFinestre.GetDimension(getClass().getName(), new Dimension(650,550)));
        //FINE CONFIGURAZIONE FINESTRE
    }

     /**
      * Stacks the search table above the list inside p and keeps their columns aligned. The list
      * pane overrides setColumnHeaderView with an empty body, so the header JTable would install
      * there is never shown and only the search table's header appears above both.
      */
     private void aggiungi_tabelle(){
    scroll = new JScrollPane(jTableAutisti){
      public void setColumnHeaderView(Component view){};
    };
    scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    fixedScroll = new JScrollPane(fixedTable);
    // The search pane always reserves a vertical bar's width so its columns end where the list's
    // columns end; dummyBar keeps that width but paints nothing, so no bar is visible.
    fixedScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    fixedScroll.setPreferredSize(new Dimension(400,25));
    JScrollBar bar = fixedScroll.getVerticalScrollBar();
    JScrollBar dummyBar = new JScrollBar(){
        public void paint(Graphics g){}
    };
    dummyBar.setPreferredSize(bar.getPreferredSize());
    fixedScroll.setVerticalScrollBar(dummyBar);
    
    // lo scorrimento orizzontale della riga di ricerca trascina la tabella
    final JScrollBar bar1 = scroll.getHorizontalScrollBar();
    final JScrollBar bar2 = fixedScroll.getHorizontalScrollBar();
    // Only this direction is linked: the list pane never shows its own horizontal bar, so the
    // search pane's bar is the one the user moves.
    bar2.addAdjustmentListener(new AdjustmentListener(){
      public void adjustmentValueChanged(AdjustmentEvent e){
        bar1.setValue(e.getValue());
      }
    });
    jTableAutisti.setModel(atm);

    // Auto-creation builds a default sorter that the next line replaces with sorter, the instance
    // the search code sets filters on.
    jTableAutisti.setAutoCreateRowSorter(true);
    jTableAutisti.setRowSorter(sorter);
    jTableAutisti.setFillsViewportHeight(true);
    // In BorderLayout the search pane keeps its preferred height, 25 pixels without a search row
    // and 65 with one, and the list takes the rest.
    p.add(scroll,BorderLayout.CENTER);
    p.add(fixedScroll, BorderLayout.NORTH);
    }

     private void controlla_diritti() {
    }
     /**
      * Builds jToolBarMod with Salva and Annulla; the toolbar is not placed in the window here,
      * only by visualizzazione when editing starts.
      */
     private void crea_toolbar(){
    jToolBarMod = new JToolBar();
    JButton jButtonSalva = new JButton();
    final JButton jButtonAnnulla = new JButton();

    jButtonSalva.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/document-save-as.png")));
    jButtonSalva.setText("Salva");
    jButtonSalva.setFocusable(true);
    jButtonSalva.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
    jButtonSalva.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jButtonSalvaActionPerformed(evt);
      }
    });
    jToolBarMod.add(jButtonSalva);

    jButtonAnnulla.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/edit-undo.png")));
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
     * Switches between view and edit mode from in_modifica: enables or disables every detail
     * field, puts the matching toolbar on top and disables the Elenco tab while editing, so the
     * list cannot be reached until Salva or Annulla ends the edit.
     */
    public void visualizzazione() {
        jTextCognome.setEnabled(in_modifica);
        jTextTelefono.setEnabled(in_modifica);
        jTextNome.setEnabled(in_modifica);
        jTextTrattorePredefinito.setEnabled(in_modifica);
        jTextIndirizzo.setEnabled(in_modifica);
        jTextLocalita.setEnabled(in_modifica);
        jTextProvincia.setEnabled(in_modifica);
        jTextCodiceFiscale.setEnabled(in_modifica);        
        jTextDataNascita.setEnabled(in_modifica);
        jTextLuogoNascita.setEnabled(in_modifica);
        jTextDataAssunzione.setEnabled(in_modifica);
        jTextNumeroPatente.setEnabled(in_modifica);
        jTextRilascioPatente.setEnabled(in_modifica);
        jTextDataRilascioPatente.setEnabled(in_modifica);
        jCheckJolly.setEnabled(in_modifica);
        
        if (in_modifica) {
            // The toolbar not in use is removed before the other is added to the same NORTH slot;
            // Container.remove does nothing for a component that is not a child, so repeated calls
            // in the same mode leave one toolbar.
            getContentPane().remove(jToolBar1);
            getContentPane().add(jToolBarMod, java.awt.BorderLayout.NORTH);
            jTabbedPane1.setEnabledAt(0, false);           
        } else {
            getContentPane().remove(jToolBarMod);
            getContentPane().add(jToolBar1, java.awt.BorderLayout.NORTH);
            jTabbedPane1.setEnabledAt(0, true);
           
        }
        // validate and repaint are needed because the toolbar swap changes the component tree of a
        // frame that may already be on screen.
        getContentPane().validate();
        getContentPane().repaint();
        
    }

    /**
     * Reloads enabled drivers into insieme_a and hands them to atm. In occupied mode it also loads
     * every trip leaving on occupati_in_data, marks each non-jolly driver who drives one of them
     * as assegnato, and copies those marks into autisti_assegnati for the renderer.
     */
    public void filtra() {
        autisti_assegnati = new Vector();
        String w = " WHERE mtra_autisti.abilita='1' " ;
        String o = " ";
        // With righe_ricerca 50 the order part becomes "  LIMIT 0,50"; with 0 it stays a single
        // space and no limit applies.
        if(Configurazioni.righe_ricerca!= 0) o = o + " LIMIT 0,"+Configurazioni.righe_ricerca;
        insieme_a.caricamento(w,o);

        if ( occupati ) {
          //devo controllare per ogni autista che non sia nei viaggi della giornata in_data
          String where_v = " WHERE mtra_viaggi.data_partenza='" + escapeLiteral(occupati_in_data) + "' ";
          //carico tutti i viaggi della data
          InsiemeViaggi insieme_v = new InsiemeViaggi();
          insieme_v.caricamento(where_v,"",true);
          //ora controllo che ciascun autista non sia già occupato in quei viaggi
          
          for( Iterator i_v = insieme_v.vettoreV.iterator() ; i_v.hasNext() ; ) {
            Viaggio v = (Viaggio) i_v.next();
            //se in quel giorno c'è un viaggio con lo stesso autista (non jolly) lo segno come assegnato
            for( Iterator i = insieme_a.vettoreAutisti.iterator() ; i.hasNext() ; ) {
              Autista a = (Autista) i.next();
               if ( v.getId_autista() == a.getIdautista() && a.getJolly()!=1) {
                 a.setAssegnato(true);
               }
            }
          }
    
          // Filled only after all marking is done, one entry per driver in vettoreAutisti order,
          // so entry i matches model row i.
          for(Iterator i = insieme_a.vettoreAutisti.iterator() ; i.hasNext() ;) {
            autisti_assegnati.add(((Autista)i.next()).isAssegnato());
          }
        }
        
        atm.setDataAutisti(insieme_a.vettoreAutisti);
        // Example: righe_ricerca 50 and 50 drivers loaded sets the flag, since a 51st may exist;
        // 49 loaded leaves it as it was. Occupied mode never sets it.
        if(Configurazioni.righe_ricerca!= 0 && (insieme_a.vettoreAutisti.size() >= Configurazioni.righe_ricerca) && !occupati) non_tutte_le_righe = true;
    }

    // raddoppia apici e backslash per l'uso in una stringa tra apici nella query
    private static String escapeLiteral(String s) {
        if (s == null) return null;
        // For example O'Neil becomes O''Neil and a\b becomes a\\b, so the text stays inside the
        // quoted literal of the query.
        return s.replace("\\", "\\\\").replace("'", "''");
    }
    /**
     * Reapplies presentation after each load, search change or toggle: selects list row 0, picks
     * the list renderer by occupati, sets the search table's row height, editor and renderer,
     * registers this frame as mouse listener and rebuilds both headers.
     */
    public void formatta() {
        // Selecting row 0 fires valueChanged, so the form follows the first visible row; on an
        // empty table the later range check fails and seleziona is not called.
        jTableAutisti.getSelectionModel().setSelectionInterval(0, 0);
        if ( ! occupati )
          jTableAutisti.setDefaultRenderer(Object.class, new GenericTableRenderer());
        else 
          jTableAutisti.setDefaultRenderer(Object.class, new OccupatiTableRenderer(autisti_assegnati));
        fixedTable.setRowHeight(30);
        // Cells that the search model reports as String are edited by TextEditor, which is how
        // typed search text reaches newFilter.
        fixedTable.setDefaultEditor(String.class,new TextEditor());
        fixedTable.setDefaultRenderer(Object.class,new RicercaCellRenderer());
        
        fixedTable.getColumnModel().getColumn(2);
        // Removing before adding keeps a single registration even though formatta runs many times,
        // so one double click is handled once.
        jTableAutisti.removeMouseListener(this);
        jTableAutisti.addMouseListener(this);
        header_tebella();
    }

    
  /**
   * Gives both tables tooltip headers with the same four texts and turns off column resizing on
   * both, since the two headers belong to separate column models and a resize in one would not
   * follow in the other. Any exception is swallowed and leaves the headers as they were.
   */
  public void header_tebella(){
    try{
         String[] toolTipStr = { "Cognome",
                 "Nome",
                 "Numero di Telefono",
                 "Trattore Predefinito"
              };
      final ToolTipHeader header1 = new ToolTipHeader(jTableAutisti.getColumnModel());
      final   ToolTipHeader header2 = new ToolTipHeader(fixedTable.getColumnModel());

          header1.setToolTipStrings(toolTipStr);


          header2.setToolTipStrings(toolTipStr);

          fixedTable.setTableHeader(header2);

          // The list's header is set for its tooltips, but its scroll pane ignores
          // setColumnHeaderView, so on screen only the search table's header is shown.
          jTableAutisti.setTableHeader(header1);
          
          header1.setResizingAllowed(false);  // disabilito il ridimensionamento
          header2.setResizingAllowed(false);//      dell'header della tabella
    }catch(Exception e){}
  }

    /**
     * Expects a model row index; valueChanged converts the view index first when a search is
     * active. The driver found there becomes a_selezione, the same object held in vettoreAutisti,
     * and the form is refilled from it.
     */
    public void seleziona(int row) {
        //prima di tutto prendo l'autista selezionato:
        a_selezione = new Autista();
        a_selezione = (Autista) insieme_a.vettoreAutisti.elementAt(row);
        riempi_campi();
    }

    /**
     * Copies a_selezione into the detail fields; the three dates pass through fda.gira_data on the
     * way in, and costruisci applies gira_data again when reading them back.
     */
    public void riempi_campi() {
        jTextCognome.setText(a_selezione.getCognome());
        jTextNome.setText(a_selezione.getNome());
        jTextTelefono.setText(a_selezione.getTelefono());
        // Model and plate joined by a space, for display only: costruisci never reads this field
        // back into the driver.
        jTextTrattorePredefinito.setText(a_selezione.getModello_mezzo() + " " + a_selezione.getTarga_mezzo());
        jTextIndirizzo.setText(a_selezione.getIndirizzo());
        jTextLocalita.setText(a_selezione.getLocalita());
        jTextProvincia.setText(a_selezione.getProvincia());
        jTextCodiceFiscale.setText(a_selezione.getCod_fiscale());
        jTextDataNascita.setText(fda.gira_data(a_selezione.getData_nascita()));
        jTextLuogoNascita.setText(a_selezione.getLuogo_nascita());
        jTextDataAssunzione.setText(fda.gira_data(a_selezione.getData_assunzione()));
        jTextNumeroPatente.setText(a_selezione.getNumero_patente());
        jTextRilascioPatente.setText(a_selezione.getPatente_rilasciata_da());
        jTextDataRilascioPatente.setText(fda.gira_data(a_selezione.getData_rilascio_patente()));
        //la casella jolly riflette il valore salvato sul db
        if(a_selezione.getJolly()==1){
             jCheckJolly.setSelected(true);
         }else{
             jCheckJolly.setSelected(false);
         }
    }
    
    /**
     * Copies every editable field into a_selezione. When editing, that object is the element held
     * in vettoreAutisti, so the loaded list changes at once; filtra reloads it after a successful
     * save.
     */
    private void costruisci() {
    // Costruisco l'autista secondo i dati inseriti prima di mandare al db
    a_selezione.setCognome(jTextCognome.getText());
    a_selezione.setNome(jTextNome.getText());
    a_selezione.setTelefono(jTextTelefono.getText());
    a_selezione.setIndirizzo(jTextIndirizzo.getText());
    a_selezione.setLocalita(jTextLocalita.getText());
    a_selezione.setProvincia(jTextProvincia.getText());
    a_selezione.setCod_fiscale(jTextCodiceFiscale.getText());
    a_selezione.setData_nascita(fda.gira_data(jTextDataNascita.getText()));
    a_selezione.setLuogo_nascita(jTextLuogoNascita.getText());
    a_selezione.setData_assunzione(fda.gira_data(jTextDataAssunzione.getText()));
    a_selezione.setNumero_patente(jTextNumeroPatente.getText());
    a_selezione.setPatente_rilasciata_da(jTextRilascioPatente.getText());
    a_selezione.setData_rilascio_patente(fda.gira_data(jTextDataRilascioPatente.getText()));
     //siamo con il controllo del possibile Jolly
     if(jCheckJolly.isSelected()){
         a_selezione.setJolly(1);
     }else{
         a_selezione.setJolly(0);
     }
    // le date lasciate vuote vengono salvate come 00-00-0000
     if(jTextDataNascita.getText().equals("  -  -    ") || jTextDataAssunzione.getText().equals("  -  -    ") || jTextDataRilascioPatente.getText().equals("  -  -    ")){
         // Each empty date is also rewritten in the form, so the text the user sees matches the
         // zero date stored in the driver.
         if(jTextDataNascita.getText().equals("  -  -    " )){
            jTextDataNascita.setText("00-00-0000");
            a_selezione.setData_nascita(fda.gira_data(jTextDataNascita.getText()));
         }
         if(jTextDataAssunzione.getText().equals("  -  -    " )){
            jTextDataAssunzione.setText("00-00-0000");
            a_selezione.setData_assunzione(fda.gira_data(jTextDataAssunzione.getText()));
         }
         if(jTextDataRilascioPatente.getText().equals("  -  -    " )){
            jTextDataRilascioPatente.setText("00-00-0000");
            a_selezione.setData_rilascio_patente(fda.gira_data(jTextDataRilascioPatente.getText()));
         }
     }
    }

    /**
     * Validates the form before costruisci, stopping at the first failure with a message: first
     * and last name must be non-empty, the province must be empty or exactly two characters, and
     * no date formatter may hold blank day, month or year.
     */
    private boolean check() {
        if (jTextNome.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "Inserire il nome dell'Autista");
             return false;
        } else if (jTextCognome.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "Inserire il cognome dell'Autista");
            return false;
        }else if (!(jTextProvincia.getText().length()<=2) || (jTextProvincia.getText().length()==1)) {
            JOptionPane.showMessageDialog(this, "Inserire correttamente la 'sigla' della Provincia");
            jTextProvincia.setText("");
            return false;
        } else if (df.giorno.equals("  ") || df.mese.equals("  ") || df.anno.equals("    ")) {
            JOptionPane.showMessageDialog(this, "Inserire la data nel formato gg-mm-aaaa");
            jTextDataNascita.setText("");
            df.giorno="00";
            df.mese="00";
            df.anno="0000";
            return false;
        } else if (df_1.giorno.equals("  ") || df_1.mese.equals("  ") || df_1.anno.equals("    ") ) {
            JOptionPane.showMessageDialog(this, "Inserire la data nel formato gg-mm-aaaa");
            jTextDataAssunzione.setText("");
            df_1.giorno="00";
             df_1.mese="00";
             df_1.anno="0000";
            return false;
        } else if (df_2.giorno.equals("  ") || df_2.mese.equals("  ") || df_2.anno.equals("    ")) {
            JOptionPane.showMessageDialog(this, "Inserire la data nel formato gg-mm-aaaa");
            jTextDataRilascioPatente.setText("");
            df_2.giorno="00";
             df_2.mese="00";
             df_2.anno="0000";
            return false;
        }
        return true;
    }

    /**
     * Saves the form: with in_new it inserts a_selezione, otherwise it updates it. On success it
     * leaves edit mode, reloads the list and returns to Elenco; on failure it stays in edit mode
     * and shows a dialog. check runs before costruisci, so a rejected form copies nothing.
     */
    private void jButtonSalvaActionPerformed(java.awt.event.ActionEvent evt) {
        if (in_new) { //devo inserire i dati di un nuovo autista
            
            if (check()) {
                costruisci();
                boolean check = a_selezione.inserisci(false);
                if (check) {
                    // Flags are cleared before visualizzazione, which reads in_modifica to disable
                    // the fields and bring back jToolBar1.
                    in_new = false;
                    in_modifica = false;
                    filtra();
                    visualizzazione();
                    // Index 0 is the Elenco tab, enabled again by the visualizzazione call just
                    // above.
                    jTabbedPane1.setSelectedIndex(0);
                } else {
                    JOptionPane.showMessageDialog(this, "Si è verificato un errore al momento dell'inserimento dei dati nel database,"+"\n"+"Ricontrollare i campi riempiti e non."+"\n"+"Se il problema persiste contattare Acme");
                }
            }
        } else {
            if (check()) {
                costruisci();
                boolean check = a_selezione.modifica(false);
                if (check) {
                    // Writes the saved driver's names, phone, preferred tractor id and driver id
                    // to standard output.
                    System.out.println("Nome " + a_selezione.getNome() +
                    "   Cognome: " + a_selezione.getCognome() + "  Telefono: " +
                    a_selezione.getTelefono() + "   id trattore: " + a_selezione.getId_trattore_preferito()
                    + " idautista=" +a_selezione.getIdautista());
                            
                    in_modifica = false;
                    filtra();
                    visualizzazione();
                    jTabbedPane1.setSelectedIndex(0);
                } else {
                    JOptionPane.showMessageDialog(this, "Si è verificato un errore al momento della modifica dei dati nel database,"+"\n"+"Ricontrollare i campi riempiti e non."+"\n"+"Se il problema persiste contattare Acme");
                }
            }
        }
    }

    /**
     * On Yes both flags are cleared and the form returns to view mode without reloading;
     * a_selezione is untouched because costruisci never ran, and the fields keep the typed text
     * until the next selection refills them.
     */
    private void jButtonAnnullaActionPerformed(java.awt.event.ActionEvent evt) {
        int res = JOptionPane.showConfirmDialog(this, "Abbandonare le modifiche?");
        if (res == JOptionPane.YES_OPTION) {
            in_modifica = false;
            in_new = false;
            visualizzazione();
            jTabbedPane1.setSelectedIndex(0);
        }
    }

    /**
     * Builds the main toolbar, the Elenco tab around panel p, filled later by aggiungi_tabelle,
     * and the Anagrafica tab with a GridBagLayout form in jPanel3 where each field sits one row
     * below its label. The three date fields are placed by the constructor.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jToolBar1 = new JToolBar();
        jButtonNuovo = new JButton();
        jButtonModifica = new JButton();
        jButtonElimina = new JButton();
        jButtonForm = new JButton();
        jSeparator1 = new JToolBar.Separator();
        jButtonFirst = new JButton();
        jButtonPrevious = new JButton();
        jButtonNext = new JButton();
        jButtonLast = new JButton();
        jSeparator2 = new JToolBar.Separator();
        jButtonRefresh = new JButton();
        jButtonFiltra = new JToggleButton();
        jButtonClean = new JButton();
        jSeparator3 = new JToolBar.Separator();
        jButtonStampa = new JButton();
        jTabbedPane1 = new JTabbedPane();
        jPanelElenco = new JPanel();
        p = new JPanel();
        jPanelDettaglio = new JPanel();
        jPanel2 = new JPanel();
        jPanel3 = new JPanel();
        jLabelNome = new JLabel();
        jLabelCognome = new JLabel();
        jTextCognome = new JTextField();
        jLabelTelefono = new JLabel();
        jTextTrattorePredefinito = new JTextField();
        jLabelTrattorePredefinito = new JLabel();
        jTextTelefono = new JTextField();
        jTextNome = new JTextField();
        jLabelIndirizzo = new JLabel();
        jTextIndirizzo = new JTextField();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        jLabel9 = new JLabel();
        jTextLocalita = new JTextField();
        jTextProvincia = new JTextField();
        jTextCodiceFiscale = new JTextField();
        jTextLuogoNascita = new JTextField();
        jTextNumeroPatente = new JTextField();
        jTextRilascioPatente = new JTextField();
        jSeparator4 = new JSeparator();
        jSeparator5 = new JSeparator();
        jSeparator6 = new JSeparator();
        jSeparator7 = new JSeparator();
        jSeparator8 = new JSeparator();
        jCheckJolly = new JCheckBox();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Lorbelor \\ Autisti");
        // Every move or resize is stored through ConfigurazioneFinestre, which the constructor
        // reads back the next time this frame is built.
        addComponentListener(new ComponentAdapter() {
            public void componentMoved(ComponentEvent evt) {
                posizione_finestra(evt);
            }

            public void componentResized(ComponentEvent evt) {
                finestra_ridimensionata(evt);
            }
        });

        jToolBar1.setRollover(true);
        jButtonNuovo.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/document-new.png")));
        jButtonNuovo.setText("Nuovo");
        jButtonNuovo.setFocusable(false);
        jButtonNuovo.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonNuovo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonNuovoActionPerformed(evt);
            }
        });

        jToolBar1.add(jButtonNuovo);

        jButtonModifica.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/accessories-text-editor.png")));
        jButtonModifica.setText("Modifica");
        jButtonModifica.setFocusable(false);
        jButtonModifica.setHorizontalAlignment(SwingConstants.TRAILING);
        jButtonModifica.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonModifica.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonModificaActionPerformed(evt);
            }
        });

        jToolBar1.add(jButtonModifica);

        jButtonElimina.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/user-trash.png")));
        jButtonElimina.setText("Elimina");
        jButtonElimina.setFocusable(false);
        jButtonElimina.setHorizontalAlignment(SwingConstants.TRAILING);
        jButtonElimina.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonElimina.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonEliminaActionPerformed(evt);
            }
        });

        jToolBar1.add(jButtonElimina);

        jButtonForm.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/preferences-system.png")));
        jButtonForm.setText("Proprietà");
        jButtonForm.setFocusable(false);
        jButtonForm.setHorizontalAlignment(SwingConstants.TRAILING);
        jButtonForm.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonForm.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonFormActionPerformed(evt);
            }
        });

        jToolBar1.add(jButtonForm);
        jToolBar1.add(jSeparator1);

        jButtonFirst.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-first.png")));
        jButtonFirst.setFocusable(false);
        jButtonFirst.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonFirst.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonFirst.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonFirstActionPerformed(evt);
            }
        });

        jToolBar1.add(jButtonFirst);

        jButtonPrevious.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-previous.png")));
        jButtonPrevious.setFocusable(false);
        jButtonPrevious.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonPrevious.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonPrevious.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonPreviousActionPerformed(evt);
            }
        });

        jToolBar1.add(jButtonPrevious);

        jButtonNext.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-next.png")));
        jButtonNext.setFocusable(false);
        jButtonNext.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonNext.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonNext.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonNextActionPerformed(evt);
            }
        });

        jToolBar1.add(jButtonNext);

        jButtonLast.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-last.png")));
        jButtonLast.setFocusable(false);
        jButtonLast.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonLast.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonLast.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonLastActionPerformed(evt);
            }
        });

        jToolBar1.add(jButtonLast);
        jToolBar1.add(jSeparator2);

        jButtonRefresh.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/view-refresh.png")));
        jButtonRefresh.setFocusable(false);
        jButtonRefresh.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonRefresh.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonRefresh.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonRefreshActionPerformed(evt);
            }
        });

        jToolBar1.add(jButtonRefresh);

        jButtonFiltra.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/edit-find.png")));
        jButtonFiltra.setFocusable(false);
        jButtonFiltra.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonFiltra.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonFiltra.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonFiltraActionPerformed(evt);
            }
        });

        jToolBar1.add(jButtonFiltra);

        jButtonClean.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/edit-clear.png")));
        jButtonClean.setFocusable(false);
        jButtonClean.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonClean.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonClean.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonCleanActionPerformed(evt);
            }
        });

        jToolBar1.add(jButtonClean);
        jToolBar1.add(jSeparator3);

        jButtonStampa.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/document-print.png")));
        jButtonStampa.setFocusable(false);
        jButtonStampa.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonStampa.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar1.add(jButtonStampa);

        // jToolBar1 starts in the NORTH slot; visualizzazione later swaps it with jToolBarMod.
        getContentPane().add(jToolBar1, BorderLayout.NORTH);

        jPanelElenco.setLayout(new BorderLayout());

        p.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        p.setLayout(new BorderLayout());
        jPanelElenco.add(p, BorderLayout.CENTER);

        // Tab order matters: index 0 is Elenco and index 1 is Anagrafica, and the handlers select
        // and enable tabs by these numbers.
        jTabbedPane1.addTab("Elenco", jPanelElenco);

        jPanelDettaglio.setLayout(new BorderLayout());

        jPanel2.setLayout(new GridBagLayout());

        jPanel3.setMinimumSize(new Dimension(600, 270));
        jPanel3.setPreferredSize(new Dimension(600, 300));
        jPanel3.setLayout(new GridBagLayout());

        jLabelNome.setText("Nome");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(jLabelNome, gridBagConstraints);

        jLabelCognome.setText("Cognome");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(jLabelCognome, gridBagConstraints);

        jTextCognome.setMinimumSize(new Dimension(120, 30));
        jTextCognome.setPreferredSize(new Dimension(150, 30));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(jTextCognome, gridBagConstraints);

        jLabelTelefono.setText("Numero Di Telefono");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(jLabelTelefono, gridBagConstraints);

        jTextTrattorePredefinito.setMinimumSize(new Dimension(120, 30));
        jTextTrattorePredefinito.setPreferredSize(new Dimension(150, 30));
        jTextTrattorePredefinito.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jTextTrattorePredefinitoKeyPressed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 13;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(jTextTrattorePredefinito, gridBagConstraints);

        jLabelTrattorePredefinito.setText("Trattore Predefinito");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 12;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(jLabelTrattorePredefinito, gridBagConstraints);

        jTextTelefono.setMinimumSize(new Dimension(120, 30));
        jTextTelefono.setPreferredSize(new Dimension(150, 30));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 10);
        jPanel3.add(jTextTelefono, gridBagConstraints);

        jTextNome.setMinimumSize(new Dimension(120, 30));
        jTextNome.setPreferredSize(new Dimension(150, 30));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(jTextNome, gridBagConstraints);

        jLabelIndirizzo.setText("Indirizzo");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(jLabelIndirizzo, gridBagConstraints);

        jTextIndirizzo.setMinimumSize(new Dimension(250, 30));
        jTextIndirizzo.setPreferredSize(new Dimension(150, 30));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(jTextIndirizzo, gridBagConstraints);

        jLabel1.setText("Località");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(jLabel1, gridBagConstraints);

        jLabel2.setText("Sigla Della Provincia");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(jLabel2, gridBagConstraints);

        jLabel3.setText("Codice Fiscale");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(jLabel3, gridBagConstraints);

        jLabel4.setText("Data Di Nascita");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(jLabel4, gridBagConstraints);

        jLabel5.setText("Luogo Di Nascita");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(jLabel5, gridBagConstraints);

        jLabel6.setText("Data Di Assunzione");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 12;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(jLabel6, gridBagConstraints);

        jLabel7.setText("Numero Patente");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(jLabel7, gridBagConstraints);

        jLabel8.setText("Rilasciata Da");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(jLabel8, gridBagConstraints);

        jLabel9.setText("Data Rilascio");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(jLabel9, gridBagConstraints);

        jTextLocalita.setMinimumSize(new Dimension(120, 30));
        jTextLocalita.setPreferredSize(new Dimension(150, 30));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(jTextLocalita, gridBagConstraints);

        jTextProvincia.setMinimumSize(new Dimension(50, 30));
        jTextProvincia.setPreferredSize(new Dimension(70, 30));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 10);
        jPanel3.add(jTextProvincia, gridBagConstraints);

        jTextCodiceFiscale.setMinimumSize(new Dimension(120, 30));
        jTextCodiceFiscale.setPreferredSize(new Dimension(150, 30));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 10);
        jPanel3.add(jTextCodiceFiscale, gridBagConstraints);

        jTextLuogoNascita.setMinimumSize(new Dimension(120, 30));
        jTextLuogoNascita.setPreferredSize(new Dimension(150, 30));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(jTextLuogoNascita, gridBagConstraints);

        jTextNumeroPatente.setMinimumSize(new Dimension(120, 30));
        jTextNumeroPatente.setPreferredSize(new Dimension(150, 30));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(jTextNumeroPatente, gridBagConstraints);

        jTextRilascioPatente.setMinimumSize(new Dimension(120, 30));
        jTextRilascioPatente.setPreferredSize(new Dimension(150, 30));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(jTextRilascioPatente, gridBagConstraints);

        // Zero-width vertical separators serve as 20-pixel spacers in rows 2, 5, 8, 11 and 14,
        // between the label and field pairs.
        jSeparator4.setOrientation(SwingConstants.VERTICAL);
        jSeparator4.setMinimumSize(new Dimension(0, 10));
        jSeparator4.setPreferredSize(new Dimension(0, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        jPanel3.add(jSeparator4, gridBagConstraints);

        jSeparator5.setOrientation(SwingConstants.VERTICAL);
        jSeparator5.setMinimumSize(new Dimension(0, 10));
        jSeparator5.setPreferredSize(new Dimension(0, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 5;
        jPanel3.add(jSeparator5, gridBagConstraints);

        jSeparator6.setOrientation(SwingConstants.VERTICAL);
        jSeparator6.setMinimumSize(new Dimension(0, 10));
        jSeparator6.setPreferredSize(new Dimension(0, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 8;
        jPanel3.add(jSeparator6, gridBagConstraints);

        jSeparator7.setOrientation(SwingConstants.VERTICAL);
        jSeparator7.setMinimumSize(new Dimension(0, 10));
        jSeparator7.setPreferredSize(new Dimension(0, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 11;
        jPanel3.add(jSeparator7, gridBagConstraints);

        jSeparator8.setOrientation(SwingConstants.VERTICAL);
        jSeparator8.setMinimumSize(new Dimension(0, 10));
        jSeparator8.setPreferredSize(new Dimension(0, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 14;
        jPanel3.add(jSeparator8, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(3, 1, 0, 0);
        // jPanel3 holds the form; the JOLLY check box goes in the row below it inside jPanel2.
        jPanel2.add(jPanel3, gridBagConstraints);

        jCheckJolly.setText("JOLLY");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel2.add(jCheckJolly, gridBagConstraints);

        // WEST keeps the form at its preferred width on the left of the tab instead of stretching
        // it across.
        jPanelDettaglio.add(jPanel2, BorderLayout.WEST);

        jTabbedPane1.addTab("Anagrafica", jPanelDettaglio);

        getContentPane().add(jTabbedPane1, BorderLayout.CENTER);

        // pack gives an initial size that the constructor then replaces with the stored size or
        // 650x550.
        pack();
    }//GEN-END:initComponents

    /**
     * Starts a new driver: a blank Autista replaces a_selezione, riempi_campi shows its empty
     * values, and in_new makes Salva insert rather than update. Clearing the selection first makes
     * valueChanged see row -1, so it does not refill the form.
     */
    private void jButtonNuovoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonNuovoActionPerformed
        in_new = true;
        jTableAutisti.getSelectionModel().clearSelection();
        a_selezione = new Autista();

        riempi_campi();
        in_modifica = true;
        // Anagrafica is selected before visualizzazione disables the Elenco tab.
        jTabbedPane1.setSelectedIndex(1);
        visualizzazione();
    }//GEN-LAST:event_jButtonNuovoActionPerformed

    /**
     * Edits the driver currently in a_selezione in place; in_new stays false, so Salva calls
     * modifica. The tab switches only when the list is showing.
     */
    private void jButtonModificaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonModificaActionPerformed
        in_modifica = true;
        visualizzazione();
        if (jTabbedPane1.getSelectedIndex() == 0) {
            jTabbedPane1.setSelectedIndex(1);
        }
    }//GEN-LAST:event_jButtonModificaActionPerformed

    /**
     * Shows the detail tab while asking, deletes a_selezione only on Yes with a driver loaded,
     * then reloads. Any other answer still runs visualizzazione and returns to Elenco; the answer,
     * YES_OPTION when deleting, is passed on to elimina.
     */
    private void jButtonEliminaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonEliminaActionPerformed
        jTabbedPane1.setSelectedIndex(1);
        int res = JOptionPane.showConfirmDialog(this, "Sei sicuro di voler eleiminare questo Autista?");
        if (res == JOptionPane.YES_OPTION && a_selezione != null) {
            a_selezione.elimina(res);
            in_modifica = false;
            filtra();
        }
        visualizzazione();
        jTabbedPane1.setSelectedIndex(0);
    }//GEN-LAST:event_jButtonEliminaActionPerformed

    /**
     * Opens the properties frame on the same desktop pane; the wait cursor covers only the time it
     * takes to build and show it.
     */
    private void jButtonFormActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonFormActionPerformed
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        MyProprietaFrame oggetto = new MyProprietaFrame();
        
        getDesktopPane().add(oggetto);
        oggetto.setLocation(200,0);
        
        oggetto.setVisible(true);
        oggetto.moveToFront();
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }//GEN-LAST:event_jButtonFormActionPerformed

    /**
     * Moving the selection fires valueChanged, which loads that driver into the form; the other
     * navigation buttons rely on the same path.
     */
    private void jButtonFirstActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonFirstActionPerformed
        if (atm.getRowCount() != 0) {
            jTableAutisti.getSelectionModel().setSelectionInterval(0, 0);
        }
    }//GEN-LAST:event_jButtonFirstActionPerformed

    private void jButtonPreviousActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonPreviousActionPerformed
        try {
            // Moves one view row up; at row 0 or with no selection (-1) the condition fails and
            // nothing changes.
            if (jTableAutisti.getSelectedRow() > 0 && atm.getRowCount() != 0) {
                jTableAutisti.getSelectionModel().setSelectionInterval(jTableAutisti.getSelectedRow() - 1, jTableAutisti.getSelectedRow() - 1);
            }
        } catch (Exception err) {
            MyTrace.log.severe("RAGGIUNTO PRIMO");
            err.printStackTrace();
        }
    }//GEN-LAST:event_jButtonPreviousActionPerformed

    private void jButtonNextActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonNextActionPerformed
        try {
            if (atm.getRowCount() != 0) {
                // From no selection, -1 + 1 selects row 0; the catch logs the case where the move
                // fails past the end.
                jTableAutisti.getSelectionModel().setSelectionInterval(jTableAutisti.getSelectedRow() + 1, jTableAutisti.getSelectedRow() + 1);
            }
        } catch (Exception err) {
            MyTrace.log.severe("RAGGIUNTO ULTIMO");
            err.printStackTrace();
        }
    }//GEN-LAST:event_jButtonNextActionPerformed

    private void jButtonLastActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonLastActionPerformed
        if (jTableAutisti.getRowCount() != 0) {
            // The last index comes from the view count, so rows hidden by a filter are not
            // counted.
            jTableAutisti.getSelectionModel().setSelectionInterval(jTableAutisti.getRowCount() - 1, jTableAutisti.getRowCount() - 1);
        }
    }//GEN-LAST:event_jButtonLastActionPerformed

    /**
     * Reloads from the database, then reapplies renderers, the row-0 selection and the view-mode
     * toolbar; any row filter already set on sorter stays in place.
     */
    private void jButtonRefreshActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonRefreshActionPerformed
        filtra();
        formatta();
        visualizzazione();
    }//GEN-LAST:event_jButtonRefreshActionPerformed

    /**
     * Toggles the search row. On: adds one row of four empty search strings, grows the pane from
     * 25 to 65 pixels and focuses the first cell. Off: drops the row, installs a fresh model,
     * removes the sorter filter and resets every andFilters entry to match-all, so the whole list
     * shows again.
     */
    private void jButtonFiltraActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonFiltraActionPerformed
        if ( ! in_filter ) {
          in_filter = true;
          String[] a_ric = { "", "", "", "" };
          afm.addRow(a_ric);
          fixedScroll.setViewportView(fixedTable);
          fixedScroll.setPreferredSize(new Dimension(400,65));
          // Adding fixedScroll again to NORTH puts it back in the same slot and makes the layout
          // pick up the new preferred height.
          p.add(fixedScroll, BorderLayout.NORTH);
                  
          p.repaint();
          repaint();

          fixedTable.setCellSelectionEnabled(true);
          // Selects cell 0,0 of the new row so typing starts in the first column's search cell.
          fixedTable.changeSelection(0, 0, false, false);
          fixedTable.requestFocus();}
        else {
          in_filter = false;
          afm.deleteRow();

          // A fresh, empty model replaces the old one, so the next toggle adds its row to an empty
          // model.
          afm = new AutistiFixedModel();
          fixedTable.setModel(afm);
          fixedScroll.setViewportView(fixedTable);
          fixedScroll.setPreferredSize(new Dimension(400,25));
          // Clearing the sorter filter is not enough on its own: the next TextEditor edit ANDs all
          // of andFilters, so old texts in the other columns must be reset to match-all as well.
          sorter.setRowFilter(null);
          for(int i=0;i<atm.getColumnCount(); i++){
              RowFilter<AutistiTableModel,Object> rf_local = RowFilter.regexFilter("(?i)",i);
              andFilters.set(i,rf_local);
          }
          p.add(fixedScroll, BorderLayout.NORTH);
          p.repaint();
          repaint();
        }
        // Runs in both branches, reselecting list row 0 and rebuilding both headers after the
        // search model changed.
        formatta();
    }//GEN-LAST:event_jButtonFiltraActionPerformed

    /**
     * Acts only while the search row is shown: installs a fresh model with one empty row, removes
     * the sorter filter and rebuilds andFilters with match-all entries in column order. Without an
     * active search it only calls formatta.
     */
    private void jButtonCleanActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonCleanActionPerformed
        if ( in_filter ) {
          in_filter = true;
          sorter.setRowFilter(null);
          String[] a_ric = { "", "", "", "" };
          afm = new AutistiFixedModel();
          fixedTable.setModel(afm);
          afm.addRow(a_ric);
          // A new list replaces the old one here, while the toggle-off branch overwrites entries
          // in place; either way entry i remains the filter for column i.
          andFilters = new ArrayList<RowFilter<AutistiTableModel,Object>>();
          for(int i=0;i<atm.getColumnCount(); i++){
              RowFilter<AutistiTableModel,Object> rf_local = RowFilter.regexFilter("(?i)",i);
              andFilters.add(i,rf_local);
          };
          fixedScroll.setViewportView(fixedTable);
          fixedScroll.setPreferredSize(new Dimension(400,65));
          p.add(fixedScroll, BorderLayout.NORTH );
          p.repaint();
          repaint();
        }
        formatta();
    }//GEN-LAST:event_jButtonCleanActionPerformed

    /**
     * Stores the new location under the class name after each move, which the constructor reads at
     * the next opening.
     */
    private void posizione_finestra(ComponentEvent evt) {//GEN-FIRST:event_posizione_finestra
        //CONFIGURAZIONE FINESTRE
        ConfigurazioneFinestre.SetPoint(getClass().getName(), getLocation());
    }//GEN-LAST:event_posizione_finestra

    private void finestra_ridimensionata(ComponentEvent evt) {//GEN-FIRST:event_finestra_ridimensionata
        //CONFIGURAZIONE FINESTRE
        ConfigurazioneFinestre.SetDimension(getClass().getName(), getSize());
    }//GEN-LAST:event_finestra_ridimensionata

    /**
     * F4 in the tractor field opens a MyMezzi frame with tipo "T" and this frame as chiamante,
     * unless one is already marked open; every other key is ignored.
     */
    private void jTextTrattorePredefinitoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_jTextTrattorePredefinitoKeyPressed
        int keyCode = evt.getKeyCode();
        // F4 apre la ricerca dei trattori
        if ( ! f_mezzi_open && keyCode == KeyEvent.VK_F4 ) {
          MyMezzi oggetto = new MyMezzi();
          oggetto.chiamante = this;
          oggetto.tipo = "T";
          oggetto.filtra();
          getDesktopPane().add(oggetto);
          oggetto.setVisible(true);
          oggetto.moveToFront();
          f_mezzi_open = true;
        };
    }//GEN-LAST:event_jTextTrattorePredefinitoKeyPressed
    
    // METODI AGGIUNTI PER I FIXED COLUMNS
    /// Classe interna che estende RicercaCellEditor la quale condiziona
    /// tutta la gestione del refresh delle tabelle Autisti e FixedTable.
    
    public class TextEditor extends RicercaCellEditor{
        RowFilter<AutistiTableModel,Object> rf_local = null;
        /**
         * Receives the index of the edited search column, with tf holding the typed text. With the
         * whole list in memory it sets that column's regex and applies the AND of all columns
         * through the sorter; after a capped load it queries the database on that column instead
         * and replaces the list.
         */
        public void newFilter(int col){
            if(!non_tutte_le_righe){
                try{
                    // The text is a case-insensitive regex that may match anywhere in the cell:
                    // "ros" in column 0 keeps rows whose first column contains ros, Ros or ROS.
                    rf_local = RowFilter.regexFilter("(?i)"+tf.getText(),col);
                    andFilters.set(col,rf_local);
                }catch(PatternSyntaxException e){
                    Funzioni.inviaBugPerEmail(e);
                    Funzioni.LogStackTrace(e);
                    return ;
                }
                // A row stays visible only when every column's entry accepts it, and match-all
                // entries for untouched columns accept everything.
                rf = RowFilter.andFilter(andFilters);
                sorter.setRowFilter(rf);
                formatta();
            }else{
                // testo di ricerca con apici e backslash resi innocui nella query
                String testo = escapeLiteral(tf.getText());
                // The enabled-only condition of filtra comes first; "1" inside the parentheses is
                // always true, so each column case can simply append " AND ...".
                String w = " WHERE mtra_autisti.abilita='1' AND (1";
                // Example: "ros" typed in column 1 gives " WHERE mtra_autisti.abilita='1' AND (1
                // AND mtra_autisti.nome LIKE '%ros%')".
                if(col==0) w = w +" AND mtra_autisti.cognome LIKE '%"+testo+"%'";
                if(col==1) w = w + " AND mtra_autisti.nome LIKE '%"+testo+"%'";
                if(col==2) w = w + " AND mtra_autisti.telefono LIKE '%"+testo+"%'";
                if(col==3) w = w + " AND mtra_mezzi.modello LIKE '%"+testo+"%' OR mtra_mezzi.targa LIKE '%"+testo+"%'";
                w = w + ")";
                // Results are ordered by surname and capped again at righe_ricerca, so a searched
                // list can itself be incomplete.
                String o = " ORDER BY cognome ASC LIMIT 0,"+Configurazioni.righe_ricerca;
                insieme_a.caricamento(w,o);
                // The sorter filter is not touched in this branch; the query alone narrows the
                // rows now in atm.
                atm.setDataAutisti(insieme_a.vettoreAutisti);
                formatta();
            }
        };

    };
    


 

 

    //LISTENER
    public void valueChanged(ListSelectionEvent e) {
    //dobbiamo dire a chi appartiene la riga che abbiamo selezionato,
    //per fare questo chiediamo che riga è selezionata.
    //è sufficiente cambiare la riga selezionata per attivare il listener
    //prendo la riga selezionata
        int row = jTableAutisti.getSelectedRow();
        // 1000000000 is above any row index this table holds, so if no conversion happens the
        // range check below rejects it and seleziona is skipped.
        int modelrow = 1000000000;
    // se cè un filtro per la colonna
        if ( in_filter ) {
          // The bounds test guards convertRowIndexToModel, which throws IndexOutOfBoundsException
          // for an index outside the sorter's rows, such as -1 after clearSelection.
          if ( row >= 0 && row < jTableAutisti.getRowCount() )
            modelrow = jTableAutisti.convertRowIndexToModel(row);
        } else
        {
            modelrow = row;
        };
        //modelrow può valere -1 se non c'è nessuna riga selezionata
        if (modelrow <= atm.getRowCount() - 1 && modelrow >= 0) {
            // Example: with a search active, view row 2 mapped to model row 7 gives seleziona(7),
            // which loads the eighth driver of vettoreAutisti.
            seleziona(modelrow);
        }
    }
    
    
    /**
     * On a double click while picking for chiamante, the selected row's driver, unless marked
     * assegnato, is written into the caller's driver field and record, the caller's f_autisti_open
     * is cleared and this frame closes. Single clicks, and double clicks with no chiamante, do
     * nothing here.
     */
    public void mouseClicked(MouseEvent e) {
        JTable jtb = (JTable) e.getSource();
        if (e.getClickCount() == 2) {
          int viewRow = jtb.getSelectedRow();
          // Same out-of-range starting value as in valueChanged, so an unconverted row fails the
          // range check.
          int modelRow = 1000000000;
          if ( in_filter ) {
            if ( viewRow >= 0 )
              modelRow = jTableAutisti.convertRowIndexToModel(viewRow);
          }
          else
              modelRow = viewRow;
          if (modelRow <= atm.getRowCount() - 1 && modelRow >= 0)
          {
            Autista a = new Autista();
            a = (Autista) insieme_a.vettoreAutisti.elementAt(modelRow);
            if(chiamante != null) {
               //si passa l'autista scelto alla finestra chiamante
              if (!a.isAssegnato()){
               // Each caller is matched by exact class and only while its f_autisti_open flag is
               // set; a caller whose flag is already cleared receives nothing, yet this frame
               // still closes below.
               if(chiamante.getClass() == MyViaggi.class && ((MyViaggi) chiamante).f_autisti_open) {
                 ((MyViaggi) chiamante).jTextAutista.setText(a.getCognome());
                 ((MyViaggi) chiamante).v_selezione.setId_autista(a.getIdautista());
                 ((MyViaggi) chiamante).v_selezione.setAutista(a);
                 ((MyViaggi) chiamante).f_autisti_open = false;

               } ;
               if(chiamante.getClass() == MyBorderaux.class && ((MyBorderaux) chiamante).f_autisti_open) {
                 ((MyBorderaux) chiamante).jTextAutista.setText(a.getCognome());
                 ((MyBorderaux) chiamante).v_selezione.setId_autista(a.getIdautista());
                 ((MyBorderaux) chiamante).v_selezione.setAutista(a);
                 ((MyBorderaux) chiamante).f_autisti_open = false;

               }  ;
                // For MyReportKm the id goes into a label as text, so id 12 becomes "12", instead
                // of into a selection record.
                if(chiamante.getClass() == MyReportKm.class && ((MyReportKm) chiamante).f_autisti_open) {
                 ((MyReportKm) chiamante).jTextAutista.setText( a.getCognome());
                 ((MyReportKm) chiamante).jLabelIdAutista.setText("" + a.getIdautista());
                 ((MyReportKm) chiamante).f_autisti_open = false;

               }  ;
                dispose();
                  }else{
                 // The picker stays open so another driver can be chosen.
                 JOptionPane.showMessageDialog(this,"Autista già assegnato a un'altro viaggio!");
                          }

            };
          }
        };
    }
    
    public void mousePressed(MouseEvent e) {}
    public void mouseReleased(MouseEvent e) {}
    public void mouseEntered(MouseEvent e) {}
    public void mouseExited(MouseEvent e) {}
    public void internalFrameOpened(InternalFrameEvent e) {}

    /**
     * When this frame was opened as a picker, closing it clears the open flag of a MyViaggi or
     * MyBorderaux caller so that caller can open a new picker.
     */
    public void internalFrameClosing(InternalFrameEvent e) {
      if(chiamante != null) {
        //si libera il flag della finestra chiamante
        if(chiamante.getClass() == MyViaggi.class && ((MyViaggi) chiamante).f_autisti_open) ((MyViaggi) chiamante).f_autisti_open = false;
        if(chiamante.getClass() == MyBorderaux.class && ((MyBorderaux) chiamante).f_autisti_open) ((MyBorderaux) chiamante).f_autisti_open = false;
        dispose();
      };
    }

    public void internalFrameClosed(InternalFrameEvent e) {}
    public void internalFrameIconified(InternalFrameEvent e) {}
    public void internalFrameDeiconified(InternalFrameEvent e) {}
    public void internalFrameActivated(InternalFrameEvent e) {}
    public void internalFrameDeactivated(InternalFrameEvent e) {}
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton jButtonClean;
    private JButton jButtonElimina;
    private JToggleButton jButtonFiltra;
    private JButton jButtonFirst;
    private JButton jButtonForm;
    private JButton jButtonLast;
    private JButton jButtonModifica;
    private JButton jButtonNext;
    private JButton jButtonNuovo;
    private JButton jButtonPrevious;
    private JButton jButtonRefresh;
    private JButton jButtonStampa;
    private JCheckBox jCheckJolly;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JLabel jLabelCognome;
    private JLabel jLabelIndirizzo;
    private JLabel jLabelNome;
    private JLabel jLabelTelefono;
    private JLabel jLabelTrattorePredefinito;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanelDettaglio;
    private JPanel jPanelElenco;
    private JToolBar.Separator jSeparator1;
    private JToolBar.Separator jSeparator2;
    private JToolBar.Separator jSeparator3;
    private JSeparator jSeparator4;
    private JSeparator jSeparator5;
    private JSeparator jSeparator6;
    private JSeparator jSeparator7;
    private JSeparator jSeparator8;
    private JTabbedPane jTabbedPane1;
    private JTextField jTextCodiceFiscale;
    private JTextField jTextCognome;
    private JTextField jTextIndirizzo;
    private JTextField jTextLocalita;
    private JTextField jTextLuogoNascita;
    private JTextField jTextNome;
    private JTextField jTextNumeroPatente;
    private JTextField jTextProvincia;
    private JTextField jTextRilascioPatente;
    private JTextField jTextTelefono;
    public JTextField jTextTrattorePredefinito;
    private JToolBar jToolBar1;
    /**
     * Panel inside the Elenco tab that holds the search pane in NORTH and the list pane in CENTER.
     */
    private JPanel p;
    // End of variables declaration//GEN-END:variables

}
