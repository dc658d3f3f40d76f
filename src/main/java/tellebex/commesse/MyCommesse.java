/*
 * Shows the job orders (commesse) in a list tab with a filter row above it, and in a detail tab
 * that can create or edit one order; it can also act as a chooser that hands a double-clicked
 * order back to the frame in `chiamante`. `filtra` loads an `InsiemeCommesse` and passes its
 * `vettoreCommesse` to `CommesseTableModel`. Selecting a row runs `valueChanged`, then
 * `seleziona`, then `riempi_campi`, which fills the form from `c_selezione`. Editing is driven by
 * the flags `in_new` and `in_modifica`, which `visualizzazione` turns into enabled fields and a
 * swapped toolbar. Salva runs `check`, then `costruisci`, then the insert or update, then reloads.
 * Filtering uses the in-memory sorter with `andFilters` while all rows are loaded, and database
 * queries once `non_tutte_le_righe` is set.
 */
package tellebex.commesse;

import fenvovio.carico_gasolio.MyCaricoGasolio;

import controlling.regole.MyRegole;

import dalrovia.rapportino.MyRapportino;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;
import tellebex.configurazioni.MyProprietaFrame;
import tellebex.ore_impiego_mezzi.MyReportOreMezzi;
import tellebex.ore_impiego_personale.MyReportOrePersonale;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Point;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableRowSorter;

import magazzino.ordini_for.MyMagazzinoOrdini;
import magazzino.richieste_offerte.MyMagazzinoRO;

import protocollo.MyRegistroProtocollo;

import utils.ClientiFornitoriField;
import utils.DateField;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.GenericTableRenderer;
import utils.MyTrace;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.TimeFormatter;

/**
 Gestione delle Commesse.
 */
public class MyCommesse extends JInternalFrame implements ListSelectionListener, MouseListener, InternalFrameListener{
    
    String civetta_permessi;
    
    /**
     * numero di diritti di accesso
     */
    public static int size_diritti=3;
    /**
     * elenco dei diritti di accesso per questo modulo
     */
    public static String[] array_diritti={"Commesse_Visualizza",
                                            "Commesse_Modifica",
                                            "Commesse_Menu_Visualizza"};
    
    
    /**
     * toolbar della vista in modifica
     */
    JToolBar jToolBarMod;
    /**
     * TableModel per il modulo
     */
    CommesseTableModel ctm;
    /**
     * Insieme di oggeti della tabella 
     */
    InsiemeCommesse insieme_c;
    /**
     * ScrollPane
     */
    JScrollPane scroll;
    /**
     * Riferimento alla JTable da usare in altre classi
     */
    JTable jTableCommesse;
    /**
     * FixedTableModel per i filtri
     */
    CommesseFixedModel cfm;
    /**
     * scrollPane fissa per i filtri
     */
    JScrollPane fixedScroll;
    /**
     * Tabella dei filtri
     */
    JTable fixedTable;
    /**
     * sorter
     */
    private TableRowSorter<CommesseTableModel> sorter;
    /**
     * Filtro
     */
    RowFilter<CommesseTableModel, Object> rf=null;
    /**
     * Vettore dei filtri
     */
    ArrayList<RowFilter<CommesseTableModel, Object>> andFilters=new ArrayList();
    /**
     * indica se e' visibile la vista dei filtri
     */
    boolean in_filter=false;
    /**
     * indica se e' in modifica
     */
    boolean in_modifica=false;
    /**
     * indica se e' in inserimento nuovo
     */
    boolean in_new=false;
    /**
     * indica se la tabella non contiene tutte le righe
     */
    boolean non_tutte_le_righe=false;
    /**
     * riferimento alla commessa selezionata
     */
    public Commessa c_selezione;
    /**
     * Helper whose `ultima_commessa` gives the highest order number already used in a year, and
     * whose `id_anagrafica_da_codice` turns the committente code into the id stored on save.
     */
    Funzioni f=new Funzioni();
    
    /**
     * frame chiamante
     */
    public JInternalFrame chiamante;
    public int row_chiamante;
    
    public boolean f_centri_r=false;
    
    /**
     * Committente code field, built in the constructor as `ClientiFornitoriFieldLocal` with type
     * "C". Its `focusLost` resolves the code, writes the id into `c_selezione` and writes the
     * company name into `jLabelDescCommittente`.
     */
    ClientiFornitoriField jTextCommittente;
    
    /** l' oggetto data apertura */
    DateField data_apertura;
    /** formattatore del campo data apertura */
    TimeFormatter mf=null;
   
    /**
     * Date helper. It supplies today's date for empty date fields, converts the shown date with
     * `gira_data` before storing or extracting the year, and reads the year with `anno`.
     */
    FunzioniDate fda=new FunzioniDate();
    
    
    
    
     /** Creates new form MyCommesse */
    public MyCommesse() {
        //CONTROLLO DEI PERMESSI
        if (!MyDesktopWindow.profilo.controllaPermesso("Commesse_Visualizza")) {
            // Without the view permission, the denial goes to the shared error handler with its
            // code and construction stops. None of the tables, models or extra fields below are
            // created for this instance.
            Configurazioni.eccezione.gestisci("7.1",null);
            this.dispose();
            return;
        }
        
        // The table model and the collection must exist before the JTable and the sorter, which
        // are both built on `ctm`.
        ctm=new CommesseTableModel();
        insieme_c=new InsiemeCommesse();
        
        jTableCommesse=new JTable(ctm);
        jTableCommesse.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Seeds one pass-all filter per model column: a regex of only the case-insensitive flag
        // "(?i)" matches every cell. `TextEditor.newFilter` can then replace a single column's
        // entry by index with `set`, and the AND over all columns stays valid.
        for (int i = 0; i < ctm.getColumnCount(); i++) {
            RowFilter<CommesseTableModel, Object> rf=
                    RowFilter.regexFilter("(?i)", i);
            this.andFilters.add(i,rf);
        }
        
        // The sorter is installed on `jTableCommesse` only in `aggiungi_tabelle`. Every row filter
        // in this class is applied through this instance.
        sorter=new TableRowSorter<CommesseTableModel>(ctm);
        
        cfm=new CommesseFixedModel();
        cfm.setFIXED_NUM(0);
        // The one-row filter table sits above the data table. Auto-resizing all columns keeps its
        // cells spread over the whole width, like the data columns below it.
        fixedTable=new JTable(cfm);
        fixedTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        
        // The frame listens to its own events so that `internalFrameClosing` can release the
        // caller's `f_commesse_open` flag when the user closes the window.
        addInternalFrameListener(this);
        
        // `initComponents` creates `jPanel3` and the rest of the layout. The date and committente
        // fields below must be added after it, because they go into that panel.
        initComponents();
     
        GridBagConstraints gridBagConstraints=new java.awt.GridBagConstraints();
        
        //data
         mf= new TimeFormatter();
        // The date field is the local subclass, so leaving it runs `aggiornamento`, which proposes
        // the order number and year from the chosen date.
        this.data_apertura=new DateFieldLocal(mf);
         
        // Grid cell (3,1) puts the date field under the "Data Apertura" label, which
        // `initComponents` places at (3,0).
        gridBagConstraints.gridx=3;
        gridBagConstraints.gridy=1;
        gridBagConstraints.anchor=GridBagConstraints.WEST;
        gridBagConstraints.insets=new java.awt.Insets(0,10,0,0);
        jPanel3.add(this.data_apertura, gridBagConstraints);
         
        //codice cliente/fornitore
         jTextCommittente=new ClientiFornitoriFieldLocal(this,"C");
         // Fixed preferred size of 100x27 so the field lines up with the 27-pixel-high number and
         // year fields.
         jTextCommittente.setPreferredSize(new Dimension(100,27));
        
        //IMPOSTARE LO STATO DI "tipo" DEL FIELD
        jTextCommittente.tipo="C";
        
        // Cell (0,3) puts the code field under the "Committente" label at (0,2). The resolved name
        // label spans from column 2 on the same row.
        gridBagConstraints.gridx=0;
        gridBagConstraints.gridy=3;
        gridBagConstraints.anchor=GridBagConstraints.WEST;
        gridBagConstraints.insets=new java.awt.Insets(0,10,0,0);
        
        this.jPanel3.add(this.jTextCommittente, gridBagConstraints);
         
         // The edit toolbar must exist before `visualizzazione` runs, because that method removes
         // or adds `jToolBarMod` on every call.
         crea_toolbar();
        
        aggiungi_tabelle();
        
        // First load of the list. It also sets `non_tutte_le_righe` when the configured row limit
        // is reached, which decides how later filters work.
        this.filtra();
        
         // From here on, every change of selection in the data table runs `valueChanged`, which
         // loads the chosen row into the detail form.
         ListSelectionModel listSelectionModel = jTableCommesse.getSelectionModel();
            listSelectionModel.addListSelectionListener(this);
        
            formatta();     
        
        // With `in_modifica` still false, this shows the browse toolbar and leaves the detail
        // fields disabled.
        visualizzazione();
        
        // The new, edit and delete buttons are created disabled in `initComponents`. They become
        // usable only here.
        controlla_diritti();
        
           // Position and size are restored from values saved under this class name, with defaults
           // of (200,0) and 660x300. The component listener in `initComponents` writes them back
           // on every move or resize.
           this.setLocation(ConfigurazioneFinestre.GetPoint(getClass().getName(),new Point(200,0)));
            this.setSize(ConfigurazioneFinestre.GetDimension(getClass().getName(),new Dimension(660,300)));
       
    }
	/**
	 * Check the user rights for editing data
	 */
        private void controlla_diritti() {
            // Without the edit permission, the new, edit and delete buttons stay disabled. They
            // start out disabled in initComponents and are enabled here with the permission.
            if (!MyDesktopWindow.profilo.controllaPermesso("Commesse_Modifica")) {
                jButtonModifica.setEnabled(false);
                jButtonNuovo.setEnabled(false);
                jButtonElimina.setEnabled(false);
            } else {
                jButtonModifica.setEnabled(true);
                jButtonNuovo.setEnabled(true);
                jButtonElimina.setEnabled(true);
            }
        }
    /**
     * Costruzione della toolbar
     */
    private void crea_toolbar(){
        // Builds the toolbar shown only while editing, which offers just Salva and Annulla.
        // `visualizzazione` puts it in the NORTH slot instead of `jToolBar1`.
        this.jToolBarMod=new JToolBar();
          JButton jButtonSalva=new JButton();
          JButton jButtonAnnulla=new JButton();
          
        jButtonSalva.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/document-save-as.png")));
        jButtonSalva.setText("Salva");
        jButtonSalva.setFocusable(true);
        jButtonSalva.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
         // Salva handles both inserting and updating; `in_new` decides which one at click time.
         jButtonSalva.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                        jButtonSalvaActionPerformed(evt);
                }
        });
        this.jToolBarMod.add(jButtonSalva);

          
 jButtonAnnulla.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/edit-undo.png")));
        jButtonAnnulla.setText("Annulla");
        jButtonAnnulla.setFocusable(true);
        jButtonAnnulla.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
         jButtonAnnulla.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                        jButtonAnnullaActionPerformed(evt);
                }
        });
        this.jToolBarMod.add(jButtonAnnulla);
          
    }
        /**
         * Stacks two scroll panes in panel `p`. The one-row filter table goes NORTH in
         * `fixedScroll`, and the data table goes in the CENTER in `scroll`. The header row of the
         * filter table is the only column header on screen.
         */
        private void aggiungi_tabelle() {
            
        // JTable installs its header by calling `setColumnHeaderView` on the enclosing scroll
        // pane. The empty override swallows that call, so the data table shows no header of its
        // own.
        scroll = new JScrollPane(jTableCommesse) {
            // remove the displayed column header
            @Override
            public void setColumnHeaderView(Component view) {
            }

            
        };
        // The data pane never shows a horizontal bar. Its horizontal position is driven from the
        // filter pane's bar through the listener below.
        scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        fixedScroll = new JScrollPane(fixedTable);
        // The filter pane always reserves room for a vertical bar, so its columns are narrowed by
        // the same width as the data pane's when that pane shows its scroll bar.
        fixedScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        fixedScroll.setPreferredSize(new Dimension(400,25));
        
        //rimuovere la scrollbar verticale dalla scrollpane polverizzandola
        JScrollBar bar = fixedScroll.getVerticalScrollBar();
        // A scroll bar with an empty `paint` takes up the real bar's preferred size but draws
        // nothing, so the reserved strip stays blank.
        JScrollBar dummyBar = new JScrollBar(){
            @Override
            public void paint(Graphics g) {
            }
        };
        dummyBar.setPreferredSize(bar.getPreferredSize());
        fixedScroll.setVerticalScrollBar(dummyBar);
        //sincronizzare il movimento tra i due
        final JScrollBar bar1 = scroll.getHorizontalScrollBar();
        JScrollBar bar2 = fixedScroll.getHorizontalScrollBar();
        // Only the filter pane's horizontal bar is visible. Each change of its value is copied to
        // the data pane's hidden bar, so both tables scroll sideways together.
        bar2.addAdjustmentListener(new AdjustmentListener() {
            @Override
            public void adjustmentValueChanged(AdjustmentEvent e) {
                bar1.setValue(e.getValue());
            }
        });
        // `setAutoCreateRowSorter(true)` builds a sorter at once, and the next call replaces it
        // with `sorter`. The auto-create flag stays on, though, so any later `setModel` on this
        // table would install a new sorter and drop the filters held by `sorter`.
        jTableCommesse.setModel(ctm);
        jTableCommesse.setAutoCreateRowSorter(true);
        jTableCommesse.setRowSorter(sorter);
        jTableCommesse.setFillsViewportHeight(true);

        // `p` is the panel inside the "Elenco" tab.
        p.add(scroll, BorderLayout.CENTER);
        p.add(fixedScroll, BorderLayout.NORTH);
        
    }
    
    /**
     * Applies the mode held in `in_modifica`. It enables the five editable detail fields, puts up
     * the matching toolbar and locks the "Elenco" tab while editing, so no other row can be picked
     * mid-edit. The number and year fields stay disabled in both modes.
     */
    public void visualizzazione() {
        try {
            jTextCommittente.setEnabled(in_modifica);
            data_apertura.setEnabled(in_modifica);
            jTexDescrizione_breve.setEnabled(in_modifica);
            jTextNote.setEnabled(in_modifica);
            jTextDescrizione.setEnabled(in_modifica);

            if (in_modifica) {
                    
                    // `Container.remove` does nothing when the toolbar is not currently a child,
                    // so calling this twice in the same mode still leaves one toolbar in place.
                    this.getContentPane().remove(this.jToolBar1);
                    this.getContentPane().add(this.jToolBarMod,BorderLayout.NORTH);
                    this.jTabbedPane1.setEnabledAt(0,false);
            } else {
                    this.getContentPane().remove(this.jToolBarMod);
                    
                    this.getContentPane().add(jToolBar1, BorderLayout.NORTH);
                    this.jTabbedPane1.setEnabledAt(0,true);
                    
            }
            // Swapping children at run time needs a fresh layout and a repaint, or the old toolbar
            // would stay on screen.
            this.getContentPane().validate();
            this.getContentPane().repaint();
        } catch (Exception e) {
            MyTrace.log.severe("ECCEZIONE su MyRegole.visualizzazione() ECCEZIONE:[" + e + "]");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
        }
    }
    
    
    
    /**
     * Installs the renderers and the filter-cell editor, and adds this frame as the data table's
     * mouse listener for double clicks. It is called after each load and after each filter change.
     */
    public void formatta() {
        try {
            jTableCommesse.setDefaultRenderer(Object.class, new GenericTableRenderer());
            // A 30-pixel row fits the single filter row inside the 65-pixel filter pane, together
            // with its header.
            fixedTable.setRowHeight(30);
            // `TextEditor` is the editor for the String cells of the filter row. Its `newFilter`
            // is where filtering actually happens.
            fixedTable.setDefaultEditor(String.class, new TextEditor());
            fixedTable.setDefaultRenderer(Object.class,new RicercaCellRenderer());
            jTableCommesse.addMouseListener(this);
        } catch (Exception e) {
            MyTrace.log.severe("ECCEZIONE su MyRegole.formatta() ECCEZIONE:[" + e + "]");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
        }
    }
    
    /**
     * Proposes the order number and year from the opening date, and runs whenever the date field
     * loses focus. The number is the year's last used number plus one, but it is applied only when
     * the year differs from the one shown. It is also applied only if the form had no number yet,
     * or if the shown number was the last one of its old year. Example: with 12 in year A, where
     * year A's last is 12, and a new year B whose last is 5, the form becomes 6/B. If year A's
     * last were 15, it would stay 12/A.
     */
    public void aggiornamento() {
        int num;
        MyTrace.log.info("Aggiornamento() START ");
        // An empty field or the blank mask text counts as no date, and is replaced by today's date
        // before the year is read.
        if (this.data_apertura.getText().equals("") || this.data_apertura.getText().equals("  -  -    ")) {
            this.data_apertura.setText(fda.dataCorrenteIt());
        }
        String anno=fda.anno(fda.gira_data(this.data_apertura.getText()));
        // `parseInt` throws if `anno` returns no digits. Nothing in this method catches that, so
        // the exception leaves the focus handler.
        num=f.ultima_commessa(Integer.parseInt(anno))+1;
        MyTrace.log.info("DATI: registrazione  num_prot=" + num + "  anno_corrente=" + anno + "data_corrente=" + this.data_apertura.getText());
            // When the year is unchanged nothing is touched, so an order keeps its number when its
            // date moves within the same year.
            if (!this.jTextAnno.getText().equals(anno)) {
                MyTrace.log.info("E'cambiato l'anno registrazione");
                boolean ok=true;
                //0.controllo se prima era nullo
                if (this.jTextAnno.getText().equals("") || this.jTextNumeroCommessa.getText().equals("")) {
                    MyTrace.log.info("Prima era nullo => posso settare il nuovo numero di registrazione");
                    ok=true;
                    
                } else {
                    //1. controllo se era l'ultima registrazione per quell'anno precedentemente registrato
                       MyTrace.log.info("Controllo se era l'ultima registrazione per quell'anno");
                       int ultima_registrazione_fatta=f.ultima_commessa(Integer.parseInt(this.jTextAnno.getText()));
                       int num_old=Integer.parseInt(this.jTextNumeroCommessa.getText());

                   MyTrace.log.info("ultima_registrazione_fatta_nell'anno="+ultima_registrazione_fatta+"   numero di registrazione="+this.jTextNumeroCommessa.getText());
                   // `>=` treats the shown number as the last one even when it is higher than the
                   // stored maximum.
                   if (num_old>=ultima_registrazione_fatta) {
                        MyTrace.log.info("Era l'ultima registrazione per quell'anno  => posso settare il nuovo n um,ero di registrazione ");
                   ok=true;
                   }
                   else {
                        MyTrace.log.info("NON era l'ultima registrazione per quell'anno  => NON posso settare il nuovo n um,ero di registrazione ");
                        ok=false;
                   }
                }

                // On refusal, neither the number nor the year changes, even though the date now
                // lies in another year.
                if (ok) {
                        this.jTextNumeroCommessa.setText("" + num);
                        this.jTextAnno.setText(anno);
                }

            }
        
        MyTrace.log.info("Aggiornamento() END ");
    }
    
         /**
          * Rebuilds `insieme_c` from scratch with no WHERE condition, newest first by year and
          * then by number. When `Configurazioni.righe_ricerca` is nonzero, the rows are capped
          * with LIMIT. Example: a limit of 100 that returns 100 rows sets `non_tutte_le_righe`,
          * which later makes the filter row query the database; 99 rows leave the flag as it was.
          */
         public void filtra(){
        insieme_c=new InsiemeCommesse();
        try{
            // A single space passed as the WHERE part means no condition.
            String w=" ";//qualsiasi cosa, es: "where id>0"
            String order_by=" ORDER BY commesse.anno DESC, commesse.numero_commessa DESC ";
            if (Configurazioni.righe_ricerca!=0)
                order_by=order_by+ " LIMIT 0,"+Configurazioni.righe_ricerca;
            
        insieme_c.caricamento(w,order_by);
        // `seleziona` and `mouseClicked` read `vettoreCommesse` with the model row index. This
        // relies on the model keeping the rows in that list's order.
        ctm.setDataCommesse(insieme_c.vettoreCommesse);
        // Only this method sets the flag, and only to true.
        if (Configurazioni.righe_ricerca!=0 && insieme_c.vettoreCommesse.size()>=Configurazioni.righe_ricerca) 
            non_tutte_le_righe=true;
        
        formatta();
        }
        catch (Exception e) {
            MyTrace.log.severe("ECCEZIONE su MyCommesse.filtra() ECCEZIONE:["+e+"]");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
        }
    
    }
    
    /**
     * `row` is a model index into `insieme_c.vettoreCommesse`. `c_selezione` ends up as that
     * list's element, not as the fresh object created first. An index out of range is caught and
     * logged, and the form is left as it was.
     */
    public void seleziona(int row) {
        try {
            this.c_selezione=new Commessa();
            c_selezione=insieme_c.vettoreCommesse.get(row);
            riempi_campi();
        } catch (Exception e) {
            MyTrace.log.severe("ECCEZIONE su MyRegole.seleziona() ECCEZIONE:[" + e + "]");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
        }
    }
    
    
     /**
      * Copies `c_selezione` into the detail form. It shows the date in its display form through
      * `getData_apertura_it`, puts the committente code in the field and the committente name in
      * the label, then reapplies the mode so the fields keep the right enabled state.
      */
     public void riempi_campi(){
    
        try {
            this.jTextNumeroCommessa.setText(""+c_selezione.getNumero());
            this.jTextAnno.setText(""+c_selezione.getAnno());
            this.data_apertura.setText(c_selezione.getData_apertura_it());
            this.jTexDescrizione_breve.setText(c_selezione.getDescrizione_breve());
            this.jTextDescrizione.setText(c_selezione.getDescrizione());
            this.jTextNote.setText(c_selezione.getNote());
            jTextCommittente.setText(c_selezione.getCodice_cliente());
            jLabelDescCommittente.setText(c_selezione.getCommittente());
            visualizzazione();
        } catch (Exception e) {
            MyTrace.log.severe("ECCEZIONE su MyRegole.riempi_campi() ECCEZIONE:[" + e + "]");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
        }
    
    }
   
     /**
      * Clears the form for a new order. The date defaults to today; the number and year stay blank
      * until `aggiornamento` fills them when the date field loses focus. Until then, `check`
      * rejects the save.
      */
     public void azzera(){
    
        try {
            this.jTextNumeroCommessa.setText("");
            this.jTextAnno.setText("");
            this.data_apertura.setText(fda.dataCorrenteIt());
            this.jTexDescrizione_breve.setText("");
            this.jTextDescrizione.setText("");
            this.jTextNote.setText("");
            jTextCommittente.setText("");
            jLabelDescCommittente.setText("** Non Definito **");
            visualizzazione();
        } catch (Exception e) {
            MyTrace.log.severe("ECCEZIONE su MyRegole.azzera() ECCEZIONE:[" + e + "]");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
        }
    
    }
   /**
    * Writes the form back into `c_selezione`. That is the list element when editing an existing
    * order, or the new object when inserting. `check` must pass first, since `Integer.valueOf`
    * throws on an empty number or year. The committente id is looked up again from the code here,
    * whatever `focusLost` stored before.
    */
   private void costruisci(){
    c_selezione.setNumero(Integer.valueOf(jTextNumeroCommessa.getText()));
    c_selezione.setData_apertura(fda.gira_data(this.data_apertura.getText()));
    c_selezione.setAnno(Integer.valueOf(jTextAnno.getText()));
    c_selezione.setDescrizione(jTextDescrizione.getText());
    c_selezione.setDescrizione_breve(jTexDescrizione_breve.getText());
    c_selezione.setNote(jTextNote.getText());
    c_selezione.setId_anagrafica(f.id_anagrafica_da_codice(jTextCommittente.getText(),"C"));
    
   }
   
   /**
    * Validates in a fixed order: number, year, short description, committente, then date. The
    * first failure shows its message and returns false, so the user sees one problem at a time.
    */
   private boolean check(){
        
        if (jTextNumeroCommessa.getText().equals("")) {
		JOptionPane.showMessageDialog(this,"N COMMESSA NULLO!");
		return false;
        }
        if (this.jTextAnno.getText().equals("")) {
		JOptionPane.showMessageDialog(this,"ANNO PROT NULLO!");
		return false;
        }
	if (this.jTexDescrizione_breve.getText().equals("")) {
		JOptionPane.showMessageDialog(this,"descrizione breve NULLO!");
		return false;
	}
	if (this.jTextCommittente.getText().equals("")) {
		JOptionPane.showMessageDialog(this,"Inserire il Cliente / Fornitore");
		return false;
	}
        // The date is only checked while its field is enabled. Both the all-zero text and the
        // blank mask count as missing.
        if ((this.data_apertura.isEnabled()) && (this.data_apertura.getText().equals("00-00-0000") || this.data_apertura.getText().equals("  -  -    "))) {
             JOptionPane.showMessageDialog(this,"Inserire data ");
             return false;
        }
        
         return true;
   
   }
   
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Builds the fixed layout: the browse toolbar in NORTH, and a tabbed pane with "Elenco" as
        // tab 0 and "Dettaglio" as tab 1. The other methods select tabs by those indices.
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
        p = new javax.swing.JPanel();
        jPanelDettaglio = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jLabelCF = new javax.swing.JLabel();
        jTexDescrizione_breve = new javax.swing.JTextField();
        jLabelCF1 = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        jTextDescrizione = new javax.swing.JTextArea();
        jLabelDescCommittente = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabelDescCliente2 = new javax.swing.JLabel();
        jTextNumeroCommessa = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        jTextAnno = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        jScrollPane3 = new javax.swing.JScrollPane();
        jTextNote = new javax.swing.JTextArea();

        setClosable(true);
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Commesse");
        // Every move or resize is saved right away, so the constructor can restore the last
        // position and size.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentMoved(java.awt.event.ComponentEvent evt) {
                posizione_finestra(evt);
            }
            public void componentResized(java.awt.event.ComponentEvent evt) {
                finestra_ridimensionata(evt);
            }
        });

        jToolBar1.setRollover(true);

        jButtonNuovo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/document-new.png")));
        jButtonNuovo.setText("Nuovo");
        // Created disabled, like Modifica and Elimina below; `controlla_diritti` enables all three
        // only with the edit permission.
        jButtonNuovo.setEnabled(false);
        jButtonNuovo.setFocusable(false);
        jButtonNuovo.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonNuovo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonNuovoActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonNuovo);

        jButtonModifica.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/accessories-text-editor.png")));
        jButtonModifica.setText("Modifica");
        jButtonModifica.setEnabled(false);
        jButtonModifica.setFocusable(false);
        jButtonModifica.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jButtonModifica.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonModifica.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonModificaActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonModifica);

        jButtonElimina.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/user-trash.png")));
        jButtonElimina.setText("Elimina");
        jButtonElimina.setEnabled(false);
        jButtonElimina.setFocusable(false);
        jButtonElimina.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jButtonElimina.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonElimina.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonEliminaActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonElimina);

        jButtonForm.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/preferences-system.png")));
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

        jButtonFirst.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/go-first.png")));
        jButtonFirst.setFocusable(false);
        jButtonFirst.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonFirst.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonFirst.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonFirstActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonFirst);

        jButtonPrevious.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/go-previous.png")));
        jButtonPrevious.setFocusable(false);
        jButtonPrevious.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonPrevious.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonPrevious.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonPreviousActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonPrevious);

        jButtonNext.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/go-next.png")));
        jButtonNext.setFocusable(false);
        jButtonNext.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonNext.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonNext.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonNextActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonNext);

        jButtonLast.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/go-last.png")));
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

        jButtonRefresh.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/view-refresh.png")));
        jButtonRefresh.setFocusable(false);
        jButtonRefresh.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonRefresh.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonRefresh.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonRefreshActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonRefresh);

        jButtonFiltra.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/edit-find.png")));
        jButtonFiltra.setFocusable(false);
        jButtonFiltra.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonFiltra.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonFiltra.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonFiltraActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonFiltra);

        jButtonClean.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/edit-clear.png")));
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

        jButtonStampa.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/document-print.png")));
        jButtonStampa.setFocusable(false);
        jButtonStampa.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonStampa.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonStampa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonStampaActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonStampa);

        getContentPane().add(jToolBar1, java.awt.BorderLayout.NORTH);

        jPanelElenco.setLayout(new java.awt.BorderLayout());

        p.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        p.setLayout(new java.awt.BorderLayout());
        // `p` receives both scroll panes later, in `aggiungi_tabelle`.
        jPanelElenco.add(p, java.awt.BorderLayout.CENTER);

        jTabbedPane1.addTab("Elenco", jPanelElenco);

        jPanelDettaglio.setLayout(new java.awt.BorderLayout());

        // `GridBagLayout` cells used below: the number, "/" and year in row 1; the committente in
        // rows 2 and 3; the short description in rows 4 and 5; the description in rows 6 and 7;
        // the notes in rows 8 and 9.
        jPanel3.setLayout(new java.awt.GridBagLayout());

        jLabelCF.setText("Descrizione Breve");
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabelCF, gridBagConstraints);

        jTexDescrizione_breve.setMinimumSize(new java.awt.Dimension(200, 30));
        jTexDescrizione_breve.setPreferredSize(new java.awt.Dimension(350, 30));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 10);
        jPanel3.add(jTexDescrizione_breve, gridBagConstraints);

        jLabelCF1.setText("Committente");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabelCF1, gridBagConstraints);

        jLabel1.setText("Descrizione");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabel1, gridBagConstraints);

        jTextDescrizione.setColumns(20);
        jTextDescrizione.setRows(5);
        jScrollPane2.setViewportView(jTextDescrizione);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 10);
        jPanel3.add(jScrollPane2, gridBagConstraints);

        // Placeholder shown until a committente is resolved. `azzera` restores it.
        jLabelDescCommittente.setText("** Non Definito **");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        jPanel3.add(jLabelDescCommittente, gridBagConstraints);

        jLabel2.setText("Data Apertura");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabel2, gridBagConstraints);

        jLabelDescCliente2.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        jLabelDescCliente2.setText("Commessa n°");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabelDescCliente2, gridBagConstraints);

        // Number and year are never typed by the user. Only `aggiornamento` and `riempi_campi`
        // write them, and they stay disabled in both modes.
        jTextNumeroCommessa.setEditable(false);
        jTextNumeroCommessa.setEnabled(false);
        jTextNumeroCommessa.setMaximumSize(new java.awt.Dimension(80, 30));
        jTextNumeroCommessa.setMinimumSize(new java.awt.Dimension(60, 27));
        jTextNumeroCommessa.setPreferredSize(new java.awt.Dimension(60, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        jPanel3.add(jTextNumeroCommessa, gridBagConstraints);

        jLabel3.setText("/");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        jPanel3.add(jLabel3, gridBagConstraints);

        jTextAnno.setEditable(false);
        jTextAnno.setEnabled(false);
        jTextAnno.setMaximumSize(new java.awt.Dimension(80, 30));
        jTextAnno.setMinimumSize(new java.awt.Dimension(60, 27));
        jTextAnno.setPreferredSize(new java.awt.Dimension(60, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        jPanel3.add(jTextAnno, gridBagConstraints);

        jLabel4.setText("Note");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 7);
        jPanel3.add(jLabel4, gridBagConstraints);

        jTextNote.setColumns(20);
        jTextNote.setRows(5);
        jScrollPane3.setViewportView(jTextNote);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 10);
        jPanel3.add(jScrollPane3, gridBagConstraints);

        jPanelDettaglio.add(jPanel3, java.awt.BorderLayout.CENTER);

        jTabbedPane1.addTab("Dettaglio", jPanelDettaglio);

        jScrollPane1.setViewportView(jTabbedPane1);

        getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);

        // `pack` sizes the frame to its content; the constructor then overrides the size with the
        // saved or default one.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Chooses insert or update by `in_new`. On success it clears the flags, reloads the list with
     * `filtra`, returns to the browse toolbar and shows "Elenco". On failure, or when `check`
     * fails, it stays in edit mode with the fields as typed.
     */
    private void jButtonSalvaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSalvaActionPerformed
         if (this.in_new) {
             //controlli
             if (check()) {
             
                  costruisci();

                    // The boolean result of the insert decides between leaving edit mode and
                    // showing the error dialog.
                    boolean check=c_selezione.inserisci(true);

                    if (check) {
                        in_new=false;
                        in_modifica=false;
                        // `filtra` replaces `insieme_c`, so after a save `c_selezione` is no
                        // longer an element of the list being shown.
                        filtra();
                        visualizzazione();
                        this.jTabbedPane1.setSelectedIndex(0);

                    } else
                        JOptionPane.showMessageDialog(this,"Si è verificato un errore al momento dell'inserimento dei dati nel database,\n"+
                                           "Ricontrollare i campi riempiti e non.\nSe il problema persiste contattare Zefiro Software");
             
             }
         
         }
         else {
                if (check()) {

                    costruisci();

                    boolean check=c_selezione.modifica(true);
                    if (check) {
                        in_modifica=false;
                        filtra();
                        
                        visualizzazione();
                        this.jTabbedPane1.setSelectedIndex(0);

                    } else
                        JOptionPane.showMessageDialog(this,"Si è verificato un errore al momento della modifica dei dati nel database,\n"+
                                                "Ricontrollare i campi riempiti e non.\nSe il problema persiste contattare Zefiro Software");
                }
        }
    }//GEN-LAST:event_jButtonSalvaActionPerformed

    /**
     * On YES the flags are reset and the list tab is shown. The edited text is not reloaded, so it
     * stays in the now-disabled fields until another row is selected.
     */
    private void jButtonAnnullaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonAnnullaActionPerformed
        int res=JOptionPane.showConfirmDialog(this, "Abbandonare le modifiche?");
        // No and Cancel both keep the edits.
        if (res==JOptionPane.YES_OPTION) {
        
        in_new=false;
        in_modifica=false;
        visualizzazione();
        this.jTabbedPane1.setSelectedIndex(0);
        
        }
    }//GEN-LAST:event_jButtonAnnullaActionPerformed

    /**
     * Order matters here. Clearing the selection fires `valueChanged` with no selected row, which
     * the bounds check ignores. `azzera` then blanks the form while `in_modifica` is still false,
     * and only afterwards does the mode switch to editing on the "Dettaglio" tab.
     */
    private void jButtonNuovoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonNuovoActionPerformed
        this.in_new=true;
        this.jTableCommesse.getSelectionModel().clearSelection();
        c_selezione=new Commessa();
        azzera();
        in_modifica=true;
        this.jTabbedPane1.setSelectedIndex(1);
        visualizzazione();
        
    }//GEN-LAST:event_jButtonNuovoActionPerformed

    /**
     * Edits whichever order was last loaded into `c_selezione`. It only switches to "Dettaglio"
     * when the list tab is showing.
     */
    private void jButtonModificaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonModificaActionPerformed
           in_modifica=true;
        visualizzazione();
        
          if (this.jTabbedPane1.getSelectedIndex()==0)
           this.jTabbedPane1.setSelectedIndex(1);

    }//GEN-LAST:event_jButtonModificaActionPerformed

    private void jButtonEliminaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonEliminaActionPerformed

    }//GEN-LAST:event_jButtonEliminaActionPerformed

    /**
     * Opens the properties frame in the same desktop pane at (200,0), with a wait cursor while it
     * is being built.
     */
    private void jButtonFormActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFormActionPerformed
         setCursor(new Cursor(Cursor.WAIT_CURSOR));
       MyProprietaFrame oggetto = new MyProprietaFrame();
            this.getDesktopPane().add(oggetto);
            oggetto.setLocation(200,0);
            oggetto.setVisible(true);
            oggetto.moveToFront();
          setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }//GEN-LAST:event_jButtonFormActionPerformed

    /**
     * Selecting view row 0 fires `valueChanged`, which loads that order into the form.
     */
    private void jButtonFirstActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFirstActionPerformed
        if (this.jTableCommesse.getRowCount()!=0)
        this.jTableCommesse.getSelectionModel().setSelectionInterval(0, 0);
    }//GEN-LAST:event_jButtonFirstActionPerformed

    /**
     * Moves up one view row. There is no move when nothing is selected (-1) or when the first row
     * is selected.
     */
    private void jButtonPreviousActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonPreviousActionPerformed
        if (this.jTableCommesse.getSelectedRow()>0 && ctm.getRowCount()!=0)
        this.jTableCommesse.getSelectionModel().setSelectionInterval(this.jTableCommesse.getSelectedRow()-1, this.jTableCommesse.getSelectedRow()-1);
    }//GEN-LAST:event_jButtonPreviousActionPerformed

    private void jButtonNextActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonNextActionPerformed
        // With nothing selected, `getSelectedRow` is -1, so -1+1=0 and the first row is chosen.
        // Example: 5 rows with row 4 selected gives 5<5, which is false, so nothing moves.
        if (this.jTableCommesse.getSelectedRow()+1<this.jTableCommesse.getRowCount())
        this.jTableCommesse.getSelectionModel().setSelectionInterval(this.jTableCommesse.getSelectedRow()+1, this.jTableCommesse.getSelectedRow()+1);
    }//GEN-LAST:event_jButtonNextActionPerformed

    private void jButtonLastActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonLastActionPerformed
              // Selects the last view row. When filtering by sorter this is the last visible row,
              // not the last loaded one.
              if (this.jTableCommesse.getRowCount()!=0)
        this.jTableCommesse.getSelectionModel().setSelectionInterval(this.jTableCommesse.getRowCount()-1, this.jTableCommesse.getRowCount()-1);
    }//GEN-LAST:event_jButtonLastActionPerformed

    /**
     * Reloads from the database and reapplies formatting and mode.
     */
    private void jButtonRefreshActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonRefreshActionPerformed
         this.filtra();
        this.formatta();
        this.visualizzazione();
    }//GEN-LAST:event_jButtonRefreshActionPerformed

    /**
     * Toggles the filter bar. Showing it adds one empty four-cell filter row, grows the pane to 65
     * pixels and focuses cell (0,0) so typing starts there. Hiding it shrinks the pane back to 25
     * pixels.
     */
    private void jButtonFiltraActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFiltraActionPerformed
        if (in_filter==false) {
            in_filter=true;
            
            String[] a_ric={"","","",""};
            cfm.addRow(a_ric);
            // The viewport is set again because the pane's size and content change. Re-adding `p`
            // in NORTH keeps it in place.
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400,65));
            p.add(fixedScroll,BorderLayout.NORTH);
            p.repaint();
            this.repaint();
            fixedTable.setCellSelectionEnabled(true);
            fixedTable.changeSelection(0,0,false,false);
            fixedTable.requestFocus();
            
        }
        else {
            in_filter=false;
            cfm.deleteRow();
            cfm=new CommesseFixedModel();
            fixedTable.setModel(cfm);
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400,25));
            // Hiding the filter bar removes the row filter and swaps in a fresh fixed model. It
            // also resets andFilters, so a later newFilter call does not combine the old column
            // texts.
            sorter.setRowFilter(null);
            // `andFilters` holds one entry per model column from the constructor, so resetting by
            // index covers every column.
            for (int i = 0; i < this.andFilters.size(); i++) {
                     RowFilter<CommesseTableModel, Object> rf=
                         RowFilter.regexFilter("(?i)", i);
                       this.andFilters.set(i,rf);
            }
            p.add(fixedScroll,BorderLayout.NORTH);
            p.repaint();
            this.repaint();
        
        }
        formatta();
    }//GEN-LAST:event_jButtonFiltraActionPerformed

    /**
     * Acts only while the filter bar is shown. It drops the sorter's filter, puts in a fresh fixed
     * model with one empty row, and rebuilds `andFilters` as a new list of pass-all entries, one
     * per column.
     */
    private void jButtonCleanActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCleanActionPerformed
           if (in_filter==true){
            in_filter=true;
            sorter.setRowFilter(null);

            String[] a_ric={"","","",""};

            cfm =new CommesseFixedModel();
            fixedTable.setModel(cfm);
            cfm.addRow(a_ric);
            
            this.andFilters=new ArrayList();
             
            for (int i = 0; i < ctm.getColumnCount(); i++) {
                     RowFilter<CommesseTableModel, Object> rf=
                         RowFilter.regexFilter("(?i)", i);
                       this.andFilters.add(i,rf);
            }
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400,65));
            p.add(fixedScroll,BorderLayout.NORTH);
            p.repaint();
            this.repaint();
        }
        formatta();
    }//GEN-LAST:event_jButtonCleanActionPerformed

	/**
	 * Stored under the class name, which the constructor reads back as the starting location.
	 */
	private void posizione_finestra(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_posizione_finestra
		ConfigurazioneFinestre.SetPoint(getClass().getName(), this.getLocation());
	}//GEN-LAST:event_posizione_finestra

	/**
	 * Stored under the class name, which the constructor reads back as the starting size.
	 */
	private void finestra_ridimensionata(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_finestra_ridimensionata
		ConfigurazioneFinestre.SetDimension(getClass().getName(), this.getSize());
	}//GEN-LAST:event_finestra_ridimensionata

        private void jButtonStampaActionPerformed(java.awt.event.ActionEvent evt) {         
            
        }
        
        /**
     * Avvia questo Frame
     * @param args input arguments
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                new MyRegole().setVisible(true);
            }
        });
    }
    

    /**
     * Turns the selected view row into a model row and loads it. The data table's own header is
     * never shown, so rows are only reordered by the filter. Outside filter mode, view and model
     * indices are therefore the same. The large start value fails the bounds check when nothing is
     * selected in filter mode. Example: a filter that leaves model rows 2 and 7 maps view row 1 to
     * model row 7.
     */
    @Override
    public void valueChanged(ListSelectionEvent e) {
        
           int viewRow = jTableCommesse.getSelectedRow();
        int modelRow=1000000000;
                
        if (this.in_filter) {
            if (viewRow >= 0) {
                modelRow = jTableCommesse.convertRowIndexToModel(viewRow);
            }
        } else {
            modelRow = viewRow;
        }
        
         // Both bounds are needed. A cleared selection gives -1, and the sentinel is far above any
         // row count.
         if (modelRow<=ctm.getRowCount()-1 && modelRow>=0)
       
          seleziona(modelRow);
        
    }
    
    
    /**
     * Editor for the cells of the filter row. Each call to `newFilter` applies the text typed in
     * one column, either as an in-memory row filter or as a new database query.
     */
    public class TextEditor extends RicercaCellEditor {

        RowFilter<CommesseTableModel, Object> rf=null;

        @Override
        public void newFilter(int col) {

            // Any change to a filter drops the loaded order and leaves a blank `Commessa` in
            // `c_selezione`.
            c_selezione=new Commessa();
            // While every row is loaded, filtering is done in memory by the sorter. Once the row
            // limit was reached, a database query is used instead.
            if (!non_tutte_le_righe) {
            try {
                // The text is used as a regex, so characters such as '.' or '(' are special.
                // `regexFilter` looks for a match anywhere in the cell. Example: "ab" keeps rows
                // whose cell in that column contains "AB" in any case. An invalid pattern is
                // reported, and the filters in place stay unchanged.
                rf=RowFilter.regexFilter("(?i)" + tf.getText(), col);
                andFilters.set(col, rf);
            } catch (java.util.regex.PatternSyntaxException e) {
                Funzioni.inviaBugPerEmail(e);
                Funzioni.LogStackTrace(e);
                return;
            }

            // All columns are combined with AND. Columns never typed in still hold "(?i)" and let
            // every row through.
            MyCommesse.this.rf=RowFilter.andFilter(andFilters);

            sorter.setRowFilter(MyCommesse.this.rf);

            formatta();
            } else {
            
                // "WHERE 1" lets each condition be added with a leading AND. Column 0 is matched
                // against number and year, column 3 against descrizione_breve; columns 1 and 2 add
                // no condition. Backslashes and single quotes are doubled before being put into the
                // literal.
                String query=" WHERE 1 ";
                String testo=tf.getText().replace("\\", "\\\\").replace("'", "''");
                if (col==0)
                query=query+" AND (commesse.numero_commessa LIKE '%"+testo+"%' OR commesse.anno LIKE '%"+testo+"%')";
                if (col==3)
                query=query+" AND commesse.descrizione_breve LIKE '%"+testo+"%'";
               
               // This branch has no ORDER BY, only the limit. The query also carries only this
               // column's text, so text typed in other filter cells is not combined with it.
               String order_by =" LIMIT 0,"+Configurazioni.righe_ricerca;
                insieme_c.caricamento(query,order_by);
                ctm.setDataCommesse(insieme_c.vettoreCommesse);
                formatta();
            
            }

        }
    }

    
    
       /**
        * A double click on the data table only acts when a caller frame is set. For any of seven
        * caller classes whose `f_commesse_open` flag is set, it writes "numero/anno" and the short
        * description into that caller's fields and clears the flag. It then closes this frame.
        * Example: order 12 of year Y gives "12/Y".
        */
       @Override
    public void mouseClicked(MouseEvent e) {
         if (e.getClickCount()==2){

            JTable jtb=(JTable)e.getSource();
            
             int viewRow = jtb.getSelectedRow();
        int modelRow=1000000000;
                
        // Same conversion from view row to model row as in `valueChanged`.
        if (this.in_filter) {
            if (viewRow >= 0) {
                modelRow = jTableCommesse.convertRowIndexToModel(viewRow);
            }
        } else {
            modelRow = viewRow;
        }
     
          if (modelRow<=ctm.getRowCount()-1 && modelRow>=0) {
            
            Commessa a=insieme_c.vettoreCommesse.get(modelRow);
            if (chiamante!=null) {
                // The classes are compared exactly with `getClass()`, so a subclass of a caller
                // type would not match any branch.
                if (chiamante.getClass()==MyRegistroProtocollo.class) {
                   if (((MyRegistroProtocollo) chiamante).f_commesse_open) {
                    ((MyRegistroProtocollo) chiamante).jTextCommessa.setText(a.getNumero()+"/"+a.getAnno());
                    ((MyRegistroProtocollo) chiamante).jLabelDescrizioneCommessa.setText(a.getDescrizione_breve());
                    ((MyRegistroProtocollo) chiamante).f_commesse_open=false;
                   }
                
                }
                
                if (chiamante.getClass()==MyMagazzinoOrdini.class) {
                    if (((MyMagazzinoOrdini) chiamante).f_commesse_open) {
                        ((MyMagazzinoOrdini) chiamante).jTextCommessa.setText(a.getNumero()+"/"+a.getAnno());
                        ((MyMagazzinoOrdini) chiamante).jLabelDescrizioneCommessa.setText(a.getDescrizione_breve());

                        ((MyMagazzinoOrdini) chiamante).f_commesse_open=false;

                    }
                
                }
                
                if (chiamante.getClass()==MyMagazzinoRO.class) {
                    if (((MyMagazzinoRO) chiamante).f_commesse_open) {
                        ((MyMagazzinoRO) chiamante).jTextCommessa.setText(a.getNumero()+"/"+a.getAnno());
                        ((MyMagazzinoRO) chiamante).jLabelDescrizioneCommessa.setText(a.getDescrizione_breve());

                        ((MyMagazzinoRO) chiamante).f_commesse_open=false;

                    }
                
                }
                
                if (chiamante.getClass()==MyCaricoGasolio.class) {
                    if (((MyCaricoGasolio) chiamante).f_commesse_open) {
                        ((MyCaricoGasolio) chiamante).jTextCommessa.setText(a.getNumero()+"/"+a.getAnno());
                        ((MyCaricoGasolio) chiamante).jLabelDescrizioneCommessa.setText(a.getDescrizione_breve());

                        ((MyCaricoGasolio) chiamante).f_commesse_open=false;

                    }
                
                }
                 
                if (chiamante.getClass()==MyReportOrePersonale.class) {
                    if (((MyReportOrePersonale) chiamante).f_commesse_open) {
                        ((MyReportOrePersonale) chiamante).jTextCommessa.setText(a.getNumero()+"/"+a.getAnno());
                        ((MyReportOrePersonale) chiamante).jLabelDescrizioneCommessa.setText(a.getDescrizione_breve());

                        ((MyReportOrePersonale) chiamante).f_commesse_open=false;

                    }
                
                }
                
                 if (chiamante.getClass()==MyReportOreMezzi.class) {
                    if (((MyReportOreMezzi) chiamante).f_commesse_open) {
                        ((MyReportOreMezzi) chiamante).jTextCommessa.setText(a.getNumero()+"/"+a.getAnno());
                        ((MyReportOreMezzi) chiamante).jLabelDescrizioneCommessa.setText(a.getDescrizione_breve());

                        ((MyReportOreMezzi) chiamante).f_commesse_open=false;

                    }
                
                }

                if (chiamante.getClass()==MyRapportino.class) {
                    if (((MyRapportino) chiamante).f_commesse_open) {
                        ((MyRapportino) chiamante).jTextCommessa.setText(a.getNumero()+"/"+a.getAnno());
                        ((MyRapportino) chiamante).jLabelDescrizioneCommessa.setText(a.getDescrizione_breve());
                        ((MyRapportino) chiamante).f_commesse_open=false;
                    }
                }
                
                // `dispose` is reached whenever a valid row is double-clicked with a caller set,
                // even if no branch matched. `dispose` fires only the closed event, not
                // `internalFrameClosing`, so each branch clears the flag itself.
                this.dispose();
            }
            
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

    /**
     * Runs when the user closes the frame with its close button, and resets the flag of the same
     * seven caller classes handled by `mouseClicked`.
     */
    @Override
    public void internalFrameClosing(InternalFrameEvent e) {
         // Closing this frame clears the caller's f_commesse_open flag, so that caller can open a
         // new chooser later.
         if (chiamante!=null) {
            
                if (chiamante.getClass()==MyRegistroProtocollo.class) 
                   if (((MyRegistroProtocollo) chiamante).f_commesse_open) 
                    ((MyRegistroProtocollo) chiamante).f_commesse_open=false;
                
                if (chiamante.getClass()==MyMagazzinoOrdini.class) 
                      if (((MyMagazzinoOrdini) chiamante).f_commesse_open)
                      ((MyMagazzinoOrdini) chiamante).f_commesse_open=false;
              
                if (chiamante.getClass()==MyMagazzinoRO.class) 
                      if (((MyMagazzinoRO) chiamante).f_commesse_open)
                        ((MyMagazzinoRO) chiamante).f_commesse_open=false;
                
                if (chiamante.getClass()==MyRapportino.class)
                      if (((MyRapportino) chiamante).f_commesse_open)
                       ((MyRapportino) chiamante).f_commesse_open=false;
                
                if (chiamante.getClass()==MyCaricoGasolio.class)
                      if (((MyCaricoGasolio) chiamante).f_commesse_open)
                       ((MyCaricoGasolio) chiamante).f_commesse_open=false;

                if (chiamante.getClass()==MyReportOrePersonale.class)
                      if (((MyReportOrePersonale) chiamante).f_commesse_open)
                       ((MyReportOrePersonale) chiamante).f_commesse_open=false;
                
                if (chiamante.getClass()==MyReportOreMezzi.class)
                      if (((MyReportOreMezzi) chiamante).f_commesse_open)
                       ((MyReportOreMezzi) chiamante).f_commesse_open=false;
                
         }   
        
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

    
    
     /**
      * Committente field tied to this frame. Leaving it completes the typed code, loads the
      * matching record's details and, when an id is found, copies the id into `c_selezione` and
      * shows the company name. An id of 0 leaves both untouched.
      */
     class ClientiFornitoriFieldLocal extends ClientiFornitoriField {

         public ClientiFornitoriFieldLocal(JInternalFrame frame,String t) {
             
             super(frame,t);
             
         }
        
         public void focusLost(java.awt.event.FocusEvent evt) {
     
            // Completion must come first, because the details are then loaded for whatever code it
            // produced.
            completaAutomaticamente();
             
             this.getAnagrafica().seleziona_dettagli();
             if (this.getAnagrafica().getIdanag()!=0) {
                MyCommesse.this.c_selezione.setId_anagrafica(this.getAnagrafica().getIdanag());
                jLabelDescCommittente.setText(this.getAnagrafica().getRagione_sociale());
             }
         
         }
     
     }




    /**
     * Date field whose `focusLost` only runs `aggiornamento`. It does not call `super.focusLost`,
     * so any focus handling in `DateField` itself is replaced.
     */
    class DateFieldLocal  extends DateField {

        public DateFieldLocal(JFormattedTextField.AbstractFormatter b) {

            super(b);
        }

        @Override
        public void focusLost(java.awt.event.FocusEvent e) {
            
            MyCommesse.this.aggiornamento();
        }
    
    }
   
        // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonClean;
    private javax.swing.JButton jButtonElimina;
    /**
     * A toggle button. Each click flips `in_filter` in `jButtonFiltraActionPerformed`, and the
     * button's pressed state follows the clicks.
     */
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
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabelCF;
    private javax.swing.JLabel jLabelCF1;
    private javax.swing.JLabel jLabelDescCliente2;
    private javax.swing.JLabel jLabelDescCommittente;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanelDettaglio;
    private javax.swing.JPanel jPanelElenco;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JToolBar.Separator jSeparator1;
    private javax.swing.JToolBar.Separator jSeparator2;
    private javax.swing.JToolBar.Separator jSeparator3;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JTextField jTexDescrizione_breve;
    private javax.swing.JTextField jTextAnno;
    private javax.swing.JTextArea jTextDescrizione;
    private javax.swing.JTextArea jTextNote;
    private javax.swing.JTextField jTextNumeroCommessa;
    private javax.swing.JToolBar jToolBar1;
    /**
     * Panel in the "Elenco" tab holding the filter pane in NORTH and the data pane in the CENTER.
     */
    private javax.swing.JPanel p;
    // End of variables declaration//GEN-END:variables

}
