package tellebex.DA_CANCELLARE_fatturazione;

import anagrafiche.banche.Banca;
import anagrafiche.banche.MyBanche;
import anagrafiche.clienti_fornitori.Anagrafica;
import anagrafiche.indirizzi.DA_CANCELLARE_Indirizzo;

import controlling.regole.MyRegole;
import controlling.voci_di_analisi.MyVociDiAnalisi;

import tellebex.MyDesktopWindow;
import tellebex.causali_contabili.CausaleContabile;
import tellebex.causali_contabili.MyCausaliContabili;
import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;
import tellebex.configurazioni.MyProprietaFrame;
import tellebex.iva.Aliquota;
import tellebex.iva.MyConfiguraAliquotaIVA;
import tellebex.iva.RegistriIVA;
import tellebex.piano_dei_conti.MyConto5;
import tellebex.primanota.InsiemePNIva;
import tellebex.primanota.InsiemePNRiga;
import tellebex.primanota.InsiemePartite;
import tellebex.primanota.PNIvaMagTableModel;
import tellebex.primanota.PNRiga;
import tellebex.primanota.PNRigaMagTableModel;
import tellebex.primanota.Partita;
import tellebex.primanota.Registrazione;
import tellebex.primanota.RiepilogoTableRenderer;
import tellebex.scadenziario.InsiemeScadenze;
import tellebex.trattamento_economico.MyTrattamentoEconomico;
import tellebex.trattamento_economico.TrattamentoEconomico;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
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
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.PatternSyntaxException;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

import utils.ClientiFornitoriField;
import utils.ClientiFornitoriFormatter;
import utils.ComboInsertEditor;
import utils.DataCellRenderer;
import utils.DateField;
import utils.DateInsertEditor;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;
import utils.Performance;
import utils.RicercaCellComboRenderer;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.TextInsertEditor;
import utils.TimeFormatter;
import utils.ToolTipHeader;

public class DA_CANCELLARE_MyFattureAttive extends javax.swing.JInternalFrame implements ListSelectionListener{
    
    /** Dichiarazioni per i permessi di accesso */
    String civetta_permessi;	//	Civetta per i Permessi di Accesso alla Classe
    /**
     * Kept equal to the length of array_diritti, which has two entries.
     */
    public static int size_diritti=2;	//	dimensione dell'array contenente i diritti di accesso per la classe
    /**
     * Permission names this frame checks: without the first the constructor refuses to build the
     * window, and without the second controlla_diritti disables the editing buttons.
     */
    public static String[] array_diritti={"FATTURE_ATTIVE_VISUALIZZA","FATTURE_ATTIVE_MODIFICA"};	//	array contenente le descrizioni dei diritti richiesti per l'accesso alla classe
    
    /**
     * Edit-mode toolbar holding only Salva and Annulla; crea_toolbar fills it, and visualizzazione
     * swaps it with jToolBar1 in the NORTH slot while in_modifica is true.
     */
    JToolBar jToolBarMod;
    
    /**
     * Model of the invoice list; filtra and newFilter hand it insieme_fa.vettoreFA, so a model row
     * index is also an index into that vector, which seleziona and the navigation buttons rely on.
     */
    DA_CANCELLARE_FattureAttiveTableModel fatm;
    /**
     * Loaded invoice set; every call to caricamento replaces vettoreFA, so indexes taken before a
     * reload no longer point at the same invoice.
     */
    DA_CANCELLARE_InsiemeFA insieme_fa;
    
    JScrollPane scroll;
    /**
     * Invoice list shown under the search row; its own header is never displayed because the
     * scroll pane built in aggiungi_tabelle ignores setColumnHeaderView.
     */
    JTable jTableFA;
    
    /**
     * Model behind the fixed search table; it starts with no rows, gets one blank row per search
     * session in jButtonFiltraActionPerformed, and is replaced by a new instance when the filter
     * is closed or cleared.
     */
    DA_CANCELLARE_FAFixedModel fafm;
    JScrollPane fixedScroll;
    /**
     * Table drawn above the list that supplies the visible column headers and, in filter mode, the
     * editable search cells handled by TextEditor.
     */
    JTable fixedTable;
    
    /**
     * Emission date field; it is a DateFieldLocal, so leaving it runs aggiornamento and may
     * renumber the document.
     */
    DateField data_emissione;
    TimeFormatter mf=null;
    
    /**
     * Addresses of the current customer; filled when the customer field loses focus, and re-read
     * from the customer by the < and > buttons.
     */
    ArrayList <DA_CANCELLARE_Indirizzo> v_sedi;
    /**
     * Index in v_sedi of the address shown in the destination area; reset to 0 when a customer is
     * chosen.
     */
    int sede_sel;
    
    
    /**
     * Row model of the invoice lines; it is replaced whenever the model type changes or the form
     * is cleared, so other code must always go through this field rather than a saved reference.
     */
    DA_CANCELLARE_RigheFatturaTableModel rf_tm;
    /**
     * Summary model, filled from fa_selezione.getV_riepilogo by calcola_totali.
     */
    DA_CANCELLARE_TotaliFatturaTableModel tf_tm;
    
    /**
     * Models for the accounting lines and VAT lines of the registration built from the invoice;
     * riempi_campi and calcola_tabelle fill them.
     */
    PNRigaMagTableModel pnr_tm;
    PNIvaMagTableModel pni_tm;
    
    /**
     * Sorter installed on jTableFA; the in-memory search sets its row filter, and clearing or
     * closing the filter sets it to null.
     */
    private TableRowSorter<DA_CANCELLARE_FattureAttiveTableModel> sorter;
    /**
     * Last combined filter built by newFilter as the AND of all entries in andFilters.
     */
    RowFilter<DA_CANCELLARE_FattureAttiveTableModel,Object> rf=null;
    /**
     * One case-insensitive regex filter per list column, kept at the column's index; an entry
     * whose pattern is (?i) alone matches every row, so untouched columns place no condition.
     */
    ArrayList<RowFilter<DA_CANCELLARE_FattureAttiveTableModel,Object>> andFilters = new ArrayList<RowFilter<DA_CANCELLARE_FattureAttiveTableModel,Object>>();
    
    /**
     * True while the search row is shown; valueChanged then converts view rows to model rows.
     */
    boolean in_filter=false;
    /**
     * in_modifica enables the input fields and the edit toolbar; in_new also marks an invoice not
     * yet saved, which changes numbering, the registration date and the save call.
     */
    boolean in_modifica=false;
    boolean in_new=false;
    
    /**
     * Set by filtra when the loaded list reached the configured row limit, so more invoices may
     * exist than are loaded; searches then query the database instead of filtering in memory.
     */
    boolean non_tutte_le_righe=false;
    
    /**
     * Invoice currently shown and edited; field listeners, the row editors and the save path all
     * read and write this single object, and it is null after cancelling the edit of a saved
     * invoice.
     */
    DA_CANCELLARE_FatturaAttiva fa_selezione;
    Funzioni f=new Funzioni();
    FunzioniDate fda=new FunzioniDate();
    
    public JInternalFrame chiamante;
    public int row_chiamante;
    
    /**
     * Flags for the helper windows opened with F4 or a help call; each is set to true when its
     * window opens and is checked first, so a second copy does not open while the flag stays true.
     */
    public boolean f_causali_open=false;
    public boolean f_ba_open=false;
    public boolean f_te_open=false;
    public boolean f_aliquota_open=false;
    public boolean f_vda_open=false;
    public boolean f_regole_open=false;
    /**
     * Same guard for the help windows opened from the accounting line table, the VAT table and the
     * invoice line table.
     */
    public boolean aiuto_riga_c=false;
    public boolean aiuto_iva_a=false;
    public boolean aiuto_iva_rf=false;
    
   /**
    * Customer code field, created in the constructor as a ClientiFornitoriFieldLocal, so that
    * leaving it loads the customer into fa_selezione.
    */
   public ClientiFornitoriField jTextCodCliente; 
    
   /**
    * View row last handled by valueChanged; starting at -1 means the first real selection always
    * differs and loads an invoice.
    */
   int riga_selezionata_nella_tabella=-1; 
   
    /** Creates new form MyFattureAttive */
    public DA_CANCELLARE_MyFattureAttive() {
        
        // Builds the window in a fixed order: models first, because initComponents passes them to
        // the detail tables, then the widgets, the custom date and customer fields, the toolbar,
        // the list layout, the data load and the formatting. Position and size come from the
        // stored window configuration, with (200,0) and 850x500 when nothing is stored.
        Performance perf=new Performance("MyFattureAttive");
         
        //controllo livello permesso
        if(!MyDesktopWindow.profilo.controllaPermesso("FATTURE_ATTIVE_VISUALIZZA"))
        {
            // If access is refused, the frame is disposed and the rest of the window is not built.
            Configurazioni.eccezione.gestisci("7.1",null);
            this.dispose();
            return;
        }  

        
        // The list model, sorter and per-column filters are created before anything uses them;
        // formatta later looks up columns by name in the tables built on fatm.
        fatm = new  DA_CANCELLARE_FattureAttiveTableModel();
        insieme_fa=new DA_CANCELLARE_InsiemeFA();
        jTableFA=new JTable(fatm);
        
        sorter=new TableRowSorter<DA_CANCELLARE_FattureAttiveTableModel>(fatm);
        
     	// Filling andFilters with add at index i keeps the index equal to the column number, which
     	// newFilter's set(col, …) depends on; e.g. the third column's condition always lives at
     	// index 2.
     	for(int i=0;i<fatm.getColumnCount();i++)
    	{
    		RowFilter<DA_CANCELLARE_FattureAttiveTableModel,Object> rf_local=RowFilter.regexFilter("(?i)", i);
    		andFilters.add(i,rf_local);
    	}
        
        // The fixed table starts with an empty model and only shows headers until filter mode adds
        // a search row.
        fafm = new  DA_CANCELLARE_FAFixedModel();
        fafm.setFIXED_NUM(0);
        fixedTable=new JTable(fafm);
        fixedTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        
        // These four models must exist before initComponents runs, since it passes them to the
        // JTable constructors of the detail tables.
        rf_tm=new DA_CANCELLARE_RigheFatturaTableModel(1);
        tf_tm=new DA_CANCELLARE_TotaliFatturaTableModel();
        
        pnr_tm= new PNRigaMagTableModel();
        pni_tm= new PNIvaMagTableModel();
                
       
        
         
        // After this call all form widgets exist; the code below adds two fields to jPanel2 in
        // grid cells that initComponents leaves free, below the Data Emissione and Cliente labels.
        initComponents();
        
        
        
        
        jTextDestinazione.setLineWrap(true);
        jTextDescrizione.setLineWrap(true);
        
        
        // One constraints object serves both added fields; gridx, gridy, anchor and insets are set
        // again before each add, and GridBagLayout keeps its own copy of the constraints for each
        // added component.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        
        mf= new TimeFormatter();
        // DateFieldLocal overrides focusLost to call aggiornamento, so a change of date can move
        // the document into another year's numbering.
        data_emissione=new DateFieldLocal(mf);
        
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel2.add(data_emissione, gridBagConstraints);

        
        new ClientiFornitoriFormatter();
        // The type code C is passed to the field and also set on its tipo member; riempi_campi
        // prefixes customer codes with the same letter.
        jTextCodCliente = new ClientiFornitoriFieldLocal(this, "C");
        jTextCodCliente.setPreferredSize(new java.awt.Dimension(100, 27));
        jTextCodCliente.tipo="C";
        
        
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel2.add(jTextCodCliente, gridBagConstraints);

        
        // Explicit focus order: causal code, then customer, then trattamento economico.
        jTextCC.setNextFocusableComponent(jTextCodCliente);
        jTextCodCliente.setNextFocusableComponent(jTextTE);

        jTextCodCliente.setPreferredSize(new java.awt.Dimension(100, 27));


                // The accounting line table gets its key listener here because it is created in
                // initComponents; F4 in column 2 opens the VAT rate window.
                jTablePNRighe.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTablePNRRigheKeyPressed(evt);
            }
        });

       
        
        // crea_toolbar only builds jToolBarMod; visualizzazione puts it on screen later.
        crea_toolbar();
        aggiungi_tabelle();
        
        // The list is loaded before the selection listener is registered, so the initial load
        // cannot trigger seleziona.
        filtra();
        jTableFA.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        //Ask to be notified of selection changes.
        ListSelectionModel listSelectionModel = jTableFA.getSelectionModel();
        listSelectionModel.addListSelectionListener(this);
        
        // formatta must run after aggiungi_tabelle and filtra, because it sets renderers and
        // column widths on the tables placed and filled there.
        formatta();
        visualizzazione();
        // The editing permission is checked after the view state is set; it only disables toolbar
        // buttons and leaves the list viewable.
        controlla_diritti();
        this.setLocation(ConfigurazioneFinestre.GetPoint(this.getClass().getName(), new Point(200,0) ) );
        this.setSize(ConfigurazioneFinestre.GetDimension(this.getClass().getName(), new Dimension(850,500) ));
        
        perf.fine();
    }
    /**
     * Without the editing permission, the three buttons that start an insert, an edit or a delete
     * are disabled; this is the only place in the frame that checks that permission.
     */
    private void controlla_diritti() {
        
        
        if(!MyDesktopWindow.profilo.controllaPermesso("FATTURE_ATTIVE_MODIFICA"))
        {
            jButtonModifica.setEnabled(false);
            jButtonNuovo.setEnabled(false);
            jButtonElimina.setEnabled(false);
        }
        
    }
        /**
         * Builds the Salva and Annulla toolbar used in edit mode; the buttons are local and reach
         * the form only through their listeners, which call jButtonSalvaActionPerformed and
         * jButtonAnnullaActionPerformed.
         */
        private void crea_toolbar() {
        jToolBarMod=new JToolBar();
        JButton jButtonSalva=new JButton();
        JButton jButtonAnnulla=new JButton();
        
        
        
        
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
         * Lays out the list area: the fixed search table sits in the NORTH of panel p and the list
         * in its CENTER, made to behave as one table with a single header and shared horizontal
         * scrolling.
         */
        private void aggiungi_tabelle(){
        
        
        // The overridden setColumnHeaderView does nothing, so the JTable cannot install its header
        // here; the fixed table above supplies the header instead.
        scroll = new JScrollPane(jTableFA) {
            public void setColumnHeaderView(Component view) {
                //Force header rendering off
             }
         };
        // The list never shows its own horizontal bar; it follows the fixed pane's bar through the
        // listener below.
        scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        
        fixedScroll = new JScrollPane(fixedTable);
        
        // The fixed pane always reserves a vertical bar so that its columns get the same width as
        // the list's, which has a vertical bar of its own.
        fixedScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        fixedScroll.setPreferredSize(new java.awt.Dimension(400, 25));
        
        final JScrollBar bar = fixedScroll.getVerticalScrollBar();
        // The real bar is replaced by one that paints nothing but keeps the same preferred width,
        // so the space stays reserved without showing a second scrollbar.
        final JScrollBar dummyBar = new JScrollBar(){                     
                public void paint(Graphics g) {                 	
                }
         };
         dummyBar.setPreferredSize(bar.getPreferredSize());
         fixedScroll.setVerticalScrollBar(dummyBar);
         
        final JScrollBar bar1 = scroll.getHorizontalScrollBar();
        final JScrollBar bar2 = fixedScroll.getHorizontalScrollBar();
        // Moving the fixed pane's horizontal bar sets the same value on the list's bar, so search
        // cells and list columns scroll together.
        bar2.addAdjustmentListener(new AdjustmentListener(){
        	public void adjustmentValueChanged(AdjustmentEvent e) {
        		bar1.setValue(e.getValue());
        	}
        });
        
       
        
        // setAutoCreateRowSorter(true) installs a sorter of its own, which setRowSorter then
        // replaces with the shared sorter that newFilter and the filter buttons act on.
        jTableFA.setModel(fatm);
        
        jTableFA.setAutoCreateRowSorter(true);
        jTableFA.setRowSorter(sorter);
        jTableFA.setFillsViewportHeight(true);
        
        
        p.add(scroll, BorderLayout.CENTER);
        
        p.add(fixedScroll,BorderLayout.NORTH);
         
        
    }
        
   
        
    /**
     * Recomputes numbering after the causal code or the emission date changes. It fills a blank
     * date with today, and for a causal flagged as sales invoice or debit note it takes the next
     * document number and next VAT protocol for the document's year. Existing numbers are replaced
     * only for a new invoice, a blank year or protocol, or when the shown protocol is the last one
     * used; otherwise the change is refused and the previous causal code is restored.
     */
    public void aggiornamento(){
        
 
       int num_reg;
       int num_fat;
       int prot_iva;

       // Registration numbering uses the current calendar year, not the document year; e.g. if the
       // last registration of the year is 41, num_reg becomes 42.
       String anno_reg=Integer.toString(fda.annoCorrente());
       num_reg=f.ultima_registrazione(Integer.parseInt(anno_reg))+1;
       
       
       
        // Only a new invoice gets a registration number here, and only when the shown year
        // differs; after azzera the year field is blank, so the first call always fills both
        // fields.
        if(!anno_reg.equals(this.jTextAnnoReg.getText()) && in_new)
        {
            this.jTextNReg.setText(""+num_reg);
            this.jTextAnnoReg.setText(anno_reg);
         }

       
        // Both the blank string and the empty date mask count as no date.
        if(data_emissione.getText().equals("") || data_emissione.getText().equals("  -  -    ")) 
        data_emissione.setText(fda.dataCorrenteIt());
        
        // The document year comes from the emission date after conversion by gira_data, so the
        // date field must hold a complete date by this point.
        String anno_fat=fda.anno(fda.gira_data(data_emissione.getText()));
        
        // A blank causal code leaves everything else untouched; only the date may have been filled
        // above.
        if(!jTextCC.getText().equals(""))
        {
           // A fresh CausaleContabile is loaded by code each time, together with its details,
           // which provide the flags, the counter and the VAT register.
           CausaleContabile cc_temp = new CausaleContabile();
           cc_temp.seleziona(jTextCC.getText());
           cc_temp.seleziona_dettagli();
        
           // Only a causal whose details flag a sales invoice or a debit note produces numbers;
           // both flags come from the details loaded just above.
           if(cc_temp.getTm().getFatturaAttiva()==1 || cc_temp.getTm().getNotaDebito()==1)
           {
            
               // Both numbers are the last used value plus one: with last document 11 and last
               // protocol 30 for that year and register, the candidates are 12 and 31.
               num_fat=cc_temp.getTm().getContatore().ultimo_documento(Integer.parseInt(anno_fat))+1;
               prot_iva=cc_temp.getTm().getContatore().ultimo_protocollo_iva(Integer.valueOf(anno_fat),cc_temp.getId_registro_iva())+1;
                
               // Renumbering is considered only when the causal differs from the one on the
               // invoice or the document year differs from the shown year; otherwise the current
               // numbers stay.
               if(cc_temp.getId()!=fa_selezione.getId_causale_contabile() || !anno_fat.equals(this.jTextAnno.getText()))
               {
                   MyTrace.log.info("E' cambiata la causale contabile o l'anno del documento");
                   boolean ok_prot=true;

                   // Renumbering is allowed outright for a new invoice, or when the year or
                   // protocol field is still blank.
                   if(this.jTextAnno.getText().equals("") || this.jTextProtIVA.getText().equals("") || in_new)
                   {
                       MyTrace.log.info("Prima era nullo => posso settare il nuovo numero di protocollo e di documento");
                       ok_prot=true;
                   } else
                   {
                       MyTrace.log.info("Controllo se era l'ultimo protocollo per quell'anno");
                       // The last protocol is read for the year stored on the invoice.
                       int ultima_protoc_fatto=cc_temp.getTm().getContatore().ultimo_protocollo_iva(Integer.parseInt(this.jTextAnno.getText()), cc_temp.getId_registro_iva());

                       // Worked case: a shown protocol of 15 with a last protocol of 15 for the
                       // stored year passes (15 >= 15); with a last protocol of 20 the change is
                       // refused.
                       if(Integer.parseInt(this.jTextProtIVA.getText())>=ultima_protoc_fatto)
                       {
                           MyTrace.log.info("Era l'ultimo prot per quell'anno  => posso settare il nuovo numero di protocollo ");
                           ok_prot=true;
                       } else
                       {
                           MyTrace.log.info("NON era l'ultimo prot per quell'anno  => NON posso settare il nuovo n um,ero di protocollo ");
                           ok_prot=false;
                       }
                           
                   }

                   // When refused, the old causal, number, year and protocol stay on screen.
                   if(ok_prot)
                   {
                   

                    // The new year, number, causal, counter codifica, VAT register and protocol
                    // are written to the form together, and the protocol year is set to the
                    // document year.
                    this.jTextAnno.setText(anno_fat);

                    this.jTextNumero.setText(""+num_fat);

                    this.jTextCC.setText(cc_temp.getCodice());
                    this.jTextCodifica.setText(cc_temp.getTm().getContatore().getCodifica());
                    this.jTextRI.setText(cc_temp.getReg_iva().getCodice());
                    this.jLabelRI.setText(cc_temp.getReg_iva().getDescrizione());
                    this.jTextProtIVA.setText(""+prot_iva);
                    this.jTextAnnoProt.setText(""+anno_fat);
                    // The number is also written straight into fa_selezione before saving;
                    // costruisci reads the form again on save.
                    fa_selezione.setNumero(num_fat);

                 
                  } else
                  {
                      
                    // The refusal returns early, so the causal is not stored on the invoice and
                    // the description label keeps its old text.
                    JOptionPane.showMessageDialog(this, "ATTENZIONE, non posso modificare il protocollo anche se hai cambiato l'anno del documento!!!!");
                    this.jTextCC.setText(fa_selezione.getCc().getCodice());
                    return;
                  }
               }
               
               
               
               // The causal is stored on the invoice only when renumbering was not refused.
               fa_selezione.setId_causale_contabile(cc_temp.getId());
               // Storing the loaded object as well as its id lets costruisci and
               // costruisci_contabilita read the counter flags through getCc().getTm() without
               // another lookup.
               fa_selezione.setCc(cc_temp);

               this.jLabelDescCausale.setText(cc_temp.getDescrizione());
           
           } else
           {
                // A causal of another kind only triggers a warning; the code stays in the field
                // and the invoice keeps its previous causal.
                JOptionPane.showMessageDialog(this, "Questa Causale Contabile non è per una Fattura Attiva e neanche per una nota di debito!!!");
               
           }
        }
        
    }
    

   
    
    /**
     * Applies the edit state to the form: input fields follow in_modifica, the model combo follows
     * in_new, and the toolbars are swapped. Number, codifica, year, register and protocol fields
     * are not touched here and stay disabled, since aggiornamento fills them.
     */
    public void visualizzazione(){
 
        jTextCC.setEnabled(in_modifica);
        // The invoice model can only be chosen while creating; on an existing invoice the type
        // stays as loaded.
        jComboModello.setEnabled(in_new);
        jTextCodCliente.setEnabled(in_modifica);
        jTextDestinazione.setEnabled(in_modifica);
        jBN.setEnabled(in_modifica);
        jBP.setEnabled(in_modifica);
        jTextTE.setEnabled(in_modifica);
        data_emissione.setEnabled(in_modifica);
        jTextDescrizione.setEnabled(in_modifica);
        // Descrizione is always editable; whether it accepts input depends only on the enabled
        // state set just above.
        jTextDescrizione.setEditable(true);
        jTextBanca.setEnabled(in_modifica);
        
        jButtonAddRigaRow.setEnabled(in_modifica);
        
        jTextNote.setEnabled(in_modifica);
        
        // While editing, the Elenco tab (index 0) is disabled, so the user cannot go back to the
        // list without Salva or Annulla.
        if (in_modifica)
        {
            this.getContentPane().remove(jToolBar1);
            this.getContentPane().add(jToolBarMod, java.awt.BorderLayout.NORTH);
            jTabbedPane1.setEnabledAt(0, false);
        }else
        {
            this.getContentPane().remove(jToolBarMod);
            this.getContentPane().add(jToolBar1, java.awt.BorderLayout.NORTH);  
            jTabbedPane1.setEnabledAt(0, true);
        }
        
        // Components were removed and added, so the container must be validated and repainted for
        // the swap to show.
        this.getContentPane().validate();
        this.getContentPane().repaint();
 
    }
    
    /**
     * Clears every form field and resets the detail tables for a new invoice. The row, accounting
     * and VAT models are replaced by new instances and reinstalled, while the summary model is
     * kept and emptied.
     */
    private void azzera()
    {       
       this.jTextCC.setText("");
       this.jLabelDescCausale.setText("** Non definito **");
       // Selecting index 0 fires the model combo's action listener, which writes to fa_selezione,
       // so fa_selezione must already exist when azzera is called.
       this.jComboModello.setSelectedIndex(0);
       this.jTextNumero.setText("");    
       this.jTextCodifica.setText("");
       this.jTextAnno.setText("");
       // The date is set to today rather than blanked, so aggiornamento does not need to fill it.
       this.data_emissione.setText(fda.dataCorrenteIt());
       this.jTextCodCliente.setText("");
       this.jLabelDescCliente.setText("** Non definito **");
       this.jTextDescrizione.setText("");
       this.jTextDestinazione.setText("");
       this.jTextRI.setText("");
       this.jLabelRI.setText("** Non definito **");
       this.jTextBanca.setText("");
       this.jComboIVAP.setSelectedIndex(0);
       this.jTextNote.setText("");
       this.jTextAnnoProt.setText("");
       this.jTextAnnoReg.setText("");
       this.jTextNReg.setText("");
       this.jTextProtIVA.setText("");
       this.jTextTE.setText("");
       

       //svuoto le tabelle
       rf_tm=new DA_CANCELLARE_RigheFatturaTableModel(1);
       jTableRighe.setModel(rf_tm);
       tf_tm.setDataTF(new Vector<>());
       jTableTotali.setModel(tf_tm);
       
       pnr_tm= new PNRigaMagTableModel();
       jTablePNRighe.setModel(pnr_tm);
       pni_tm= new PNIvaMagTableModel();
       jTablePNIva.setModel(pni_tm);
       
       jTextTot.setText("");
       jTextTotIVA.setText("");
       jTextTotImponibile.setText("");
       
    }
    
    /**
     * Installs renderers and editors on all tables and gives each fixed-width column the same
     * width in the fixed table and in the list, so their columns line up. It is called again after
     * the fixed table's model changes, because a new model rebuilds the columns and drops the
     * widths.
     */
    public void formatta(){
          
        
        jTableFA.setDefaultRenderer(Object.class, new DA_CANCELLARE_FATableRenderer());
        
        fixedTable.setRowHeight(30);
        // String cells of the search row are edited by TextEditor, whose newFilter applies the
        // typed text to the list.
        fixedTable.setDefaultEditor(String.class, new TextEditor());
        fixedTable.setDefaultRenderer(Object.class, new RicercaCellRenderer());
       
        
        
        header_tebella();
        
        // getColumn searches by column identifier and throws IllegalArgumentException for a name
        // the model lacks, so each name below must match both models exactly.
        TableColumn c = fixedTable.getColumn("CC");
        c.setPreferredWidth(45);
        c.setMaxWidth(45);
        c = jTableFA.getColumn("CC");
        c.setPreferredWidth(45);
        c.setMaxWidth(45);
        
        
        c = fixedTable.getColumn("Numero");
        c.setPreferredWidth(60);
        c.setMaxWidth(60);
        c = jTableFA.getColumn("Numero");
        c.setPreferredWidth(60);
        c.setMaxWidth(60);
       
        
        c = fixedTable.getColumn("Anno");
        c.setPreferredWidth(60);
        c.setMaxWidth(60);
        c = jTableFA.getColumn("Anno");
        c.setPreferredWidth(60);
        c.setMaxWidth(60);
       
        
        c = fixedTable.getColumn("Data");
        c.setPreferredWidth(90);
        c.setMaxWidth(90);
        c = jTableFA.getColumn("Data");
        c.setPreferredWidth(90);
        c.setMaxWidth(90);
        
        c = fixedTable.getColumn("Totale Imposta");
        c.setPreferredWidth(90);
        c.setMaxWidth(90);
        c = jTableFA.getColumn("Totale Imposta");
        c.setPreferredWidth(90);
        c.setMaxWidth(90);
        
        c = fixedTable.getColumn("Totale Imponibile");
        c.setPreferredWidth(90);
        c.setMaxWidth(90);
        c = jTableFA.getColumn("Totale Imponibile");
        c.setPreferredWidth(90);
        c.setMaxWidth(90);
        
        c = fixedTable.getColumn("Totale a pagare");
        c.setPreferredWidth(90);
        c.setMaxWidth(90);
        c = jTableFA.getColumn("Totale a pagare");
        c.setPreferredWidth(90);
        c.setMaxWidth(90);
        
        // Reinstalls the summary model, which initComponents replaced with an empty
        // DefaultTableModel.
        jTableTotali.setModel(tf_tm);
        jTableTotali.setDefaultRenderer(Object.class, new RiepilogoTableRenderer());
        
        jTableRighe.setRowHeight(27);
        // Invoice line cells use TextRigaEditor for general values and a date editor for Date
        // columns; the column class comes from rf_tm.
        jTableRighe.setDefaultEditor(Object.class, new TextRigaEditor());
        jTableRighe.setDefaultRenderer(Object.class, new RicercaCellRenderer());
        jTableRighe.setDefaultEditor(Date.class, new DateInsertEditor());
        jTableRighe.setDefaultRenderer(Date.class, new DataCellRenderer());
        
         
        jTablePNRighe.setRowHeight(27);
        jTablePNRighe.setDefaultEditor(Object.class, new TextPNRigaEditor());
        // Columns declared with class JCheckBox are edited and shown as a two-choice combo of Dare
        // and Avere.
        jTablePNRighe.setDefaultEditor(JCheckBox.class, new ComboInsertEditor(new String[]{"Dare","Avere"}));
        jTablePNRighe.setDefaultRenderer(Object.class, new RicercaCellRenderer());
        jTablePNRighe.setDefaultRenderer(JCheckBox.class, new RicercaCellComboRenderer(new String[]{"Dare","Avere"}));
        jTablePNRighe.setDefaultEditor(Date.class, new DateInsertEditor());
        jTablePNRighe.setDefaultRenderer(Date.class, new DataCellRenderer());
        
      
        
        jTablePNIva.setRowHeight(27);
        jTablePNIva.setDefaultEditor(Object.class, new TextIVAEditor());
        jTablePNIva.setDefaultEditor(JCheckBox.class, new ComboInsertEditor(new String[]{"Dare","Avere"}));
        jTablePNIva.setDefaultRenderer(Object.class, new RicercaCellRenderer());
        jTablePNIva.setDefaultRenderer(JCheckBox.class, new RicercaCellComboRenderer(new String[]{"Dare","Avere"}));

    
    }
    
    
    /**
     * Replaces the headers of the list and of the fixed table with ToolTipHeader instances that
     * carry one tooltip per column; any exception is discarded.
     */
    public void header_tebella(){
        try {
             

               String[] headerStr={"Causale Contabile","Numero","Anno" ,"Data","Cliente","Descrizione","Totale Imponibile","Totale Imposta","Totale a Pagare"};
       	 
               String[] toolTipStr={"Causale Contabile","Numero","Anno" ,"Data","Cliente","Descrizione","Totale Imponibile","Totale Imposta","Totale a Pagare"};
               
        	ToolTipHeader header1 = new ToolTipHeader(jTableFA.getColumnModel());
        	ToolTipHeader header2 = new ToolTipHeader(fixedTable.getColumnModel());
        	
        	
        	header1.setToolTipStrings(toolTipStr);
        	header2.setToolTipStrings(toolTipStr);
         

        	fixedTable.setTableHeader(header2);
        	jTableFA.setTableHeader(header1);
          
          } catch (Exception e) {}
      }
    
    
    /**
     * Reloads the list without conditions, newest emission date first and by number descending
     * within a date, limited to Configurazioni.righe_ricerca rows when that value is not zero.
     */
    public void filtra(){
        String order_by=" ORDER BY data_emissione DESC, numero DESC ";
        
        if(Configurazioni.righe_ricerca!=0)
         order_by+=" LIMIT 0,"+Configurazioni.righe_ricerca;
        
        insieme_fa.caricamento(" ",order_by);
        fatm.setDataFA(insieme_fa.vettoreFA);
        // Reaching the limit means more invoices may exist, so later searches go to the database;
        // e.g. 500 rows loaded with a limit of 500 sets the flag, while 499 does not. This method
        // only ever sets the flag.
        if(Configurazioni.righe_ricerca!=0)
            if(insieme_fa.vettoreFA.size()>=Configurazioni.righe_ricerca)
                non_tutte_le_righe=true;
        
    }
    
    /**
     * Takes a model row index, points fa_selezione at that invoice in vettoreFA, loads its details
     * and fills the form; the object edited on screen is the same instance the list holds.
     */
    public void seleziona(int row){
        fa_selezione=new DA_CANCELLARE_FatturaAttiva();
        fa_selezione=(DA_CANCELLARE_FatturaAttiva)insieme_fa.vettoreFA.elementAt(row);
        fa_selezione.seleziona_dettagli();
        riempi_campi();
    }
    
    /**
     * Copies fa_selezione into every field and detail table and recomputes its totals; descriptive
     * labels are only overwritten when the loaded text is non-empty, so a blank description leaves
     * the label's previous text.
     */
    public void riempi_campi(){
       
        this.jTextCC.setText(fa_selezione.getCc().getCodice());
        if(fa_selezione.getCc().getDescrizione()!=null && !fa_selezione.getCc().getDescrizione().equals(""))
        this.jLabelDescCausale.setText(fa_selezione.getCc().getDescrizione());
        
        jComboModello.setSelectedItem(f.nome_modello_fattura(fa_selezione.getId_fa_tipi()));
        
        // The C prefix matches the field type used for customers; costruisci takes the customer
        // from getC(), not from this text.
        this.jTextCodCliente.setText("C"+fa_selezione.getC().getCodice());
        if(fa_selezione.getC().getRagione_sociale()!=null && !fa_selezione.getC().getRagione_sociale().equals(""))
        this.jLabelDescCliente.setText(fa_selezione.getC().getRagione_sociale());
        
        this.jTextTE.setText(f.codice_te(fa_selezione.getId_te()));
        this.jTextDestinazione.setText(fa_selezione.getDestinazione());
        this.jTextDescrizione.setText(fa_selezione.getDescrizione());
        
        // When numero is 0 the field shows numero_nd instead; costruisci writes it back to one or
        // the other according to the causal.
        if(fa_selezione.getNumero()!=0){
            this.jTextNumero.setText(""+fa_selezione.getNumero());                
        }
        else {
             this.jTextNumero.setText(""+fa_selezione.getNumero_nd());
        }
                
        this.jTextCodifica.setText(fa_selezione.getCodifica());
        this.jTextAnno.setText(""+fa_selezione.getAnno());
        this.data_emissione.setText(fa_selezione.getData_emissione_it());
        
        this.jTextRI.setText(""+fa_selezione.getRi().getCodice());
        if(fa_selezione.getRi().getDescrizione()!=null && !fa_selezione.getRi().getDescrizione().equals(""))
        this.jLabelRI.setText(fa_selezione.getRi().getDescrizione());
        
        // Protocol and registration numbers come from the registration linked to the invoice, not
        // from the invoice itself.
        this.jTextProtIVA.setText(""+fa_selezione.getFa_come_registrazione().getProtocollo_iva());
        this.jTextAnnoProt.setText(""+fa_selezione.getFa_come_registrazione().getAnno_prot());
        this.jTextNReg.setText(""+fa_selezione.getFa_come_registrazione().getNum_reg());
        this.jTextAnnoReg.setText(""+fa_selezione.getFa_come_registrazione().getAnno_reg());
        
        // The bank description is looked up from the stored bank id; costruisci turns the
        // description back into an id, so the text in this field acts as the key.
        Banca b= new Banca();
        b.seleziona(fa_selezione.getId_banca_appoggio());
        this.jTextBanca.setText(b.getDescrizione());
        
        
        
        this.jTextNote.setText(fa_selezione.getNote());
        
        rf_tm.setTipoFattura(fa_selezione.getId_fa_tipi());
        if(fa_selezione.getInsieme_r()!=null){
        rf_tm.setDataRiga(fa_selezione.getInsieme_r().vettoreR);
        }
        jTableRighe.setModel(rf_tm);
        
        // A new summary model is created, and calcola_totali installs it on jTableTotali with the
        // invoice's summary rows.
        tf_tm=new DA_CANCELLARE_TotaliFatturaTableModel();
        calcola_totali();
         
        // The VAT and accounting tables show the vectors held by the linked registration.
        pni_tm.setDataPNIva(fa_selezione.getFa_come_registrazione().getInsieme_iva().vettoreIVAPN);
        jTablePNIva.setModel(pni_tm);
         
        pnr_tm.setDataPNRiga(fa_selezione.getFa_come_registrazione().getInsieme_righe().vettoreRPN);
        jTablePNRighe.setModel(pnr_tm);
        
        // Refreshes the enabled state; selecting an invoice does not change in_modifica.
        visualizzazione();
    
    }
    
    /**
     * Copies the form into fa_selezione, then builds the accounting registration. jTextNumero and
     * jTextAnno must hold integers, which aggiornamento provides; a blank value makes
     * Integer.valueOf or parseInt throw NumberFormatException.
     */
    private void costruisci(){
        
        // The causal id is taken from the loaded causal object that aggiornamento stored, not from
        // the code typed in the field.
        fa_selezione.setId_causale_contabile(fa_selezione.getCc().getId());
        
        fa_selezione.setId_fa_tipi(f.id_tipo_modello_fa(this.jComboModello.getSelectedItem().toString()));
        fa_selezione.setId_anagrafica(fa_selezione.getC().getIdanag());
        fa_selezione.setDestinazione(jTextDestinazione.getText());
        fa_selezione.setId_te(f.id_trattamento_economico(jTextTE.getText()));
        
        // The number goes to numero for a sales invoice causal and to numero_nd for any other,
        // matching how riempi_campi reads it back.
        if(fa_selezione.getCc().getTm().getFatturaAttiva()==1){
            fa_selezione.setNumero(Integer.valueOf(jTextNumero.getText()));
        } else {
            fa_selezione.setNumero_nd(Integer.valueOf(jTextNumero.getText()));
        }
        
        fa_selezione.setNote(jTextNote.getText());
        fa_selezione.setCodifica(jTextCodifica.getText());
        fa_selezione.setAnno(Integer.parseInt(jTextAnno.getText()));
        fa_selezione.setData_emissione(fda.gira_data(data_emissione.getText()));
        fa_selezione.setDescrizione(jTextDescrizione.getText());
        fa_selezione.setId_registri_iva(f.id_registro_iva(jTextRI.getText()));
        
        // The bank is found by its description, as shown in jTextBanca.
        fa_selezione.setId_banca_appoggio(f.id_banca_da_descrizione(this.jTextBanca.getText()));
        
        
        // The row model keeps its rows and only receives the current type before being
        // reinstalled.
        rf_tm.setTipoFattura(fa_selezione.getId_fa_tipi());
        jTableRighe.setModel(rf_tm);
        
        
        costruisci_contabilita();
       
        
    }
    
    /**
     * Builds or updates the registration that mirrors the invoice: header data, VAT and accounting
     * lines via calcola_tabelle, a customer entry for the amount due, and the due dates. A new
     * registration gets empty sets and type C, and its registration date is set to today only for
     * a new invoice.
     */
    public void costruisci_contabilita(){
        if(fa_selezione.getFa_come_registrazione()== null){
            fa_selezione.setFa_come_registrazione(new Registrazione());
            // The registration number comes from the form, filled by aggiornamento; a blank field
            // makes parseInt throw.
            fa_selezione.getFa_come_registrazione().setNum_reg(Integer.parseInt(jTextNReg.getText()));
            fa_selezione.getFa_come_registrazione().setTipo_cf("C");
            
            fa_selezione.getFa_come_registrazione().setInsieme_righe(new InsiemePNRiga());
            fa_selezione.getFa_come_registrazione().setInsieme_iva(new InsiemePNIva());
            fa_selezione.getFa_come_registrazione().setInsieme_s(new InsiemeScadenze());
            fa_selezione.getFa_come_registrazione().setInsieme_p(new InsiemePartite());
            fa_selezione.getFa_come_registrazione().setTe(new TrattamentoEconomico());
        }
        
        // Only the next statement depends on in_new; the following lines run for every invoice
        // despite their indentation.
        if(in_new)
            fa_selezione.getFa_come_registrazione().setData_reg(fda.dataCorrente());
         
            fa_selezione.getFa_come_registrazione().setNum_doc(jTextNumero.getText());
            fa_selezione.getFa_come_registrazione().setProtocollo_iva(Integer.parseInt(jTextProtIVA.getText()));
            fa_selezione.getFa_come_registrazione().setAnno_prot(Integer.parseInt(jTextAnnoProt.getText()));
            fa_selezione.getFa_come_registrazione().setData_doc(fa_selezione.getData_emissione());
            
            fa_selezione.getFa_come_registrazione().setId_causale_contabile(fa_selezione.getId_causale_contabile());
            fa_selezione.getFa_come_registrazione().setId_registro_iva(fa_selezione.getId_registri_iva());
            fa_selezione.getFa_come_registrazione().setAnno_reg(Integer.parseInt(jTextAnnoReg.getText()));
            fa_selezione.getFa_come_registrazione().setId_anagrafica(fa_selezione.getId_anagrafica());
            fa_selezione.getFa_come_registrazione().setImporto_doc(fa_selezione.getTot_a_pagare());
            fa_selezione.getFa_come_registrazione().setNote(fa_selezione.getNote());
            fa_selezione.getFa_come_registrazione().setId_trattamento_economico(fa_selezione.getId_te());
            fa_selezione.getFa_come_registrazione().setId_banca_appoggio(fa_selezione.getId_banca_appoggio());
            // Index 0 of jComboIVAP is Si, stored as 1; No is stored as 0.
            if(jComboIVAP.getSelectedIndex()==0)
                fa_selezione.getFa_come_registrazione().setIva_proporzionale(1);
            else
                fa_selezione.getFa_come_registrazione().setIva_proporzionale(0);
            
            
            // The trattamento economico is resolved from its code; id 0 means no match, which only
            // shows a message while the build goes on with whatever the registration already held.
            int id_te=f.id_trattamento_economico(jTextTE.getText());
            if(id_te!=0){
                fa_selezione.getFa_come_registrazione().setId_trattamento_economico(id_te);
                // The condition is built from the numeric id, not from typed text.
                String w=" where idtrattamento_economico="+id_te+" ";
                fa_selezione.getFa_come_registrazione().getTe().seleziona(w);
                fa_selezione.getFa_come_registrazione().getTe().seleziona_dettagli();
            }
            else{
                JOptionPane.showMessageDialog(this, "Inserire il trattamento economico");
            }
            
            // Totals, VAT lines and accounting lines are computed before the customer entry below,
            // because that entry takes the amount due calculated here.
            calcola_tabelle();
            // Only the first customer entry is created or overwritten here: created when none
            // exists, otherwise updated in place, always with sign 1, type C and the invoice's
            // amount due.
            if(fa_selezione.getFa_come_registrazione().getInsieme_p().vettoreP.isEmpty()){
                Partita p=new Partita();
                p.setTipo_cf("C");
                p.setSegno(1);
                p.setImporto(fa_selezione.getTot_a_pagare());
                p.setId_anagrafica(fa_selezione.getId_anagrafica());
                p.setTipo_partita("C");
                fa_selezione.getFa_come_registrazione().getInsieme_p().vettoreP.add(p);
            }
            else{
                Partita p=(Partita)fa_selezione.getFa_come_registrazione().getInsieme_p().vettoreP.elementAt(0);
                p.setTipo_cf("C");
                p.setSegno(1);
                p.setImporto(fa_selezione.getTot_a_pagare());
                p.setId_anagrafica(fa_selezione.getId_anagrafica());
                p.setTipo_partita("C");
            }
            
    if(fa_selezione.getFa_come_registrazione().getTe()==null)
        fa_selezione.getFa_come_registrazione().setTe(new TrattamentoEconomico());
    
            // Description for the due dates in the form number/codifica del date; e.g. number 12
            // with codifica A gives 12/A del followed by the Italian emission date.
            String note=fa_selezione.getNumero()+"/"+fa_selezione.getCodifica()+" del "+fa_selezione.getData_emissione_it();
            // costruisci_scadenze gets whether the invoice is new, the emission date, whether
            // proportional VAT is Si, and the text above; on false the registration's message is
            // shown, but the caller's save still goes on.
            if(! fa_selezione.getFa_come_registrazione().costruisci_scadenze(in_new,fa_selezione.getData_emissione(),
                                                                            jComboIVAP.getSelectedItem().toString().equals("Si"), note)){
                
                JOptionPane.showMessageDialog(this,fa_selezione.getFa_come_registrazione().getMessage());
            }
        
    }

    /**
     * Has the invoice recompute its totals, then shows the summary rows in tf_tm and the three
     * totals as their toString text.
     */
    public void calcola_totali(){
        fa_selezione.calcola_totali();
        tf_tm.setDataTF(fa_selezione.getV_riepilogo());
        jTableTotali.setModel(tf_tm);
        
        jTextTot.setText(fa_selezione.getTot_a_pagare().toString());
        jTextTotIVA.setText(fa_selezione.getTot_imposta().toString());
        jTextTotImponibile.setText(fa_selezione.getTot_imponibile().toString());
    
    }

    
    /**
     * Builds the VAT and accounting sections from the current totals. With no accounting line yet,
     * one line is created on the account from the customer's getId_contropartita_abituale for the
     * taxable total, with sign 2 and both competence dates on the emission date; if lines exist,
     * each is set to the whole taxable total.
     */
    public void calcola_tabelle(){
        calcola_totali();
        fa_selezione.costruisci_righe_iva(0);
        pni_tm.setDataPNIva(fa_selezione.getFa_come_registrazione().getInsieme_iva().vettoreIVAPN);
        jTablePNIva.setModel(pni_tm);
        
        if(fa_selezione.getFa_come_registrazione().getInsieme_righe().vettoreRPN.isEmpty()){
            PNRiga pnr=new PNRiga();
            pnr.setBloccato(0);
            pnr.setInizio_competenza(fa_selezione.getData_emissione());
            pnr.setFine_competenza(fa_selezione.getData_emissione());
            pnr.setSegno(2);
            pnr.setId_conto(fa_selezione.getC().getId_contropartita_abituale());
            pnr.setImporto(fa_selezione.getTot_imponibile());
            fa_selezione.getFa_come_registrazione().getInsieme_righe().vettoreRPN.add(pnr);
        }
        else{
            // Existing lines all receive the same amount; none is added or removed here.
            Iterator i_righe=fa_selezione.getFa_come_registrazione().getInsieme_righe().vettoreRPN.iterator();
            while(i_righe.hasNext()){
                PNRiga pnr_temp=(PNRiga)i_righe.next();
                pnr_temp.setImporto(fa_selezione.getTot_imponibile());

            }

            
        }
        pnr_tm.setDataPNRiga(fa_selezione.getFa_come_registrazione().getInsieme_righe().vettoreRPN);
        jTablePNRighe.setModel(pnr_tm);
        
    
    }
    
    /**
     * Opens a lookup window for the accounting line table by column: 0 the account list, 5 the
     * analysis items, 6 the rules; other columns do nothing and row is not used. Each window
     * receives this frame as chiamante and is guarded by its flag.
     */
    public void aiuto_riga(int row,int col)
    {
        if(col==0 && !aiuto_riga_c)
        {
            MyConto5 oggetto = new MyConto5();
            oggetto.chiamante=this;
            this.getDesktopPane().add(oggetto);
            oggetto.setLocation(200,100);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            aiuto_riga_c=true;
        }
        
        
        if(col==5 && !f_vda_open)
        {
            MyVociDiAnalisi oggetto = new MyVociDiAnalisi();
            oggetto.chiamante=this;
            this.getDesktopPane().add(oggetto);
            oggetto.setLocation(200,100);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            f_vda_open=true;
        }
        
        if(col==6 && !f_regole_open)
        {
            MyRegole oggetto = new MyRegole();
            oggetto.chiamante=this;
            this.getDesktopPane().add(oggetto);
            oggetto.setLocation(200,100);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            f_regole_open=true;
        }
    }
    
    /**
     * Column 0 of the VAT table opens the VAT rate window, once while aiuto_iva_a is set.
     */
    public void aiuto_iva(int row,int col)
    {
        if(col==0 && !aiuto_iva_a)
        {
            MyConfiguraAliquotaIVA oggetto = new MyConfiguraAliquotaIVA();
            oggetto.chiamante=this;
            this.getDesktopPane().add(oggetto);
            oggetto.setLocation(200,100);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            aiuto_iva_a=true;
        }
    }
    
    /**
     * Column 2 of the invoice line table opens the VAT rate window; unlike the other help calls,
     * it does not set a position.
     */
    public void aiuto_riga_fattura(int row,int col)
    {
        if(col==2 && !aiuto_iva_rf)
        {
            MyConfiguraAliquotaIVA oggetto = new MyConfiguraAliquotaIVA();
            oggetto.chiamante=this;
            this.getDesktopPane().add(oggetto);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            aiuto_iva_rf=true;
        }
    }


   

    
    /**
     * Validates the form before saving or before entering the Riepilogo and Contabilità tabs.
     * Checks run in a fixed order, and the first failure shows its message and returns false:
     * causal, model, customer, date, destination, a trattamento economico that resolves to a
     * non-zero id, and at least one invoice line.
     */
    private boolean check() {
        
        if (jTextCC.getText().equals("")) {
            JOptionPane.showMessageDialog(this,"Inserire la Causale Contabile");
            return false;
        }
        else
            if (jComboModello.getSelectedItem().equals("")){
                JOptionPane.showMessageDialog(this,"Inserire il Modello di Fattura");
                return false;
            }
            else
            if (jTextCodCliente.getText().equals("")){
                JOptionPane.showMessageDialog(this,"Inserire il cliente");
                return false;
            }
        // Both 00-00-0000 and the empty mask count as a missing date.
        if(data_emissione.getText().equals("00-00-0000")||data_emissione.getText().equals("  -  -    ")){
            JOptionPane.showMessageDialog(this,"Inserire data documento");
            return false;
        }
            if (jTextDestinazione.getText().equals("")){
                JOptionPane.showMessageDialog(this,"Inserire la Destinazione");
                return false;
            }
            else
                if(jTextTE.getText().equals("")|| f.id_trattamento_economico(jTextTE.getText())==0){
                    JOptionPane.showMessageDialog(this,"Inserire il trattamento economico");
                    return false;
                }
          else
                if( fa_selezione.getInsieme_r() == null){
                    JOptionPane.showMessageDialog(this,"Inserire almeno una riga");
                    return false;
                }
         else
                if(fa_selezione.getInsieme_r().vettoreR.size()==0){
                    JOptionPane.showMessageDialog(this,"Inserire almeno una riga");
                    return false;
                }
        return true;
    }
    
    /**
     * Ends any cell edit in progress in the three editable detail tables, so the typed value
     * reaches the model before the form is read, saved or a tab changes; the result of
     * stopCellEditing is not checked.
     */
    private void stop_edit()
    {
        if (jTablePNIva.getCellEditor()!=null)
                jTablePNIva.getCellEditor().stopCellEditing();
            if (jTablePNRighe.getCellEditor()!=null)
                jTablePNRighe.getCellEditor().stopCellEditing();
        if (jTableRighe.getCellEditor()!=null)
            jTableRighe.getCellEditor().stopCellEditing();
        
    }
             
    /**
     * Starts the printout of fa_selezione, the invoice currently loaded.
     */
    public void stampa_fattura_attiva(){
        DA_CANCELLARE_StampaFatturaAttiva stampa;
        
        
        stampa=new DA_CANCELLARE_StampaFatturaAttiva(this.fa_selezione);
        MyTrace.log.config("HO COSTRUITO L'OGGETTO STAMPA FATTURA ATTIVA");
        stampa.avvia();
         MyTrace.log.config("HO APPENA LANCIATO L'ELABORAZIONE DELLA STAMPA FATTURA ATTIVA");
        
    }
    
    /**
     * Same for the summary printout, started with Elabora instead of avvia.
     */
    public void stampa_fattura_attiva_riepilogo(){
        DA_CANCELLARE_StampaFatturaRiepilogo stampa;
        
       
        stampa=new DA_CANCELLARE_StampaFatturaRiepilogo(this.fa_selezione);
        MyTrace.log.config("HO COSTRUITO L'OGGETTO STAMPA FATTURA ATTIVA");
       
        stampa.Elabora();
        MyTrace.log.config("HO APPENA LANCIATO L'ELABORAZIONE DELLA STAMPA FATTURA ATTIVA");
        
    }

    
    
    
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents() {

        // Creates every widget before any layout; the detail tables receive the models built in
        // the constructor before this call.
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
        jScrollPane4 = new JScrollPane();
        jTabbedPane1 = new JTabbedPane();
        jPanelElenco = new JPanel();
        p = new JPanel();
        jPanelGenerale = new JPanel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jTextCC = new JTextField();
        jLabel2 = new JLabel();
        // The model combo is filled through f during construction, so f must already be
        // initialised, which its field initialiser ensures.
        jComboModello = new JComboBox<>(f.crea_vettore_modello(0));
        jLabelDescCausale = new JLabel();
        jTabbedPane2 = new JTabbedPane();
        jPanel2 = new JPanel();
        jLabel3 = new JLabel();
        jLabelDescCliente = new JLabel();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        jTextNumero = new JTextField();
        jLabel8 = new JLabel();
        jLabel9 = new JLabel();
        jTextCodifica = new JTextField();
        jLabel10 = new JLabel();
        jTextAnno = new JTextField();
        jLabel11 = new JLabel();
        jLabel12 = new JLabel();
        jScrollPane2 = new JScrollPane();
        jTextDescrizione = new JTextArea();
        jLabel13 = new JLabel();
        jTextTE = new JTextField();
        jLabel15 = new JLabel();
        jTextRI = new JTextField();
        jLabelRI = new JLabel();
        jLabel17 = new JLabel();
        jTextBanca = new JTextField();
        jScrollPane1 = new JScrollPane();
        jTextDestinazione = new JTextArea();
        jBP = new JButton();
        jBN = new JButton();
        jScrollPane3 = new JScrollPane();
        jTextNote = new JTextArea();
        jLabel18 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jLabel14 = new JLabel();
        jLabel29 = new JLabel();
        jComboIVAP = new JComboBox<>();
        jLabel24 = new JLabel();
        jTextProtIVA = new JTextField();
        jTextAnnoProt = new JTextField();
        jLabel25 = new JLabel();
        jTextNReg = new JTextField();
        jLabel26 = new JLabel();
        jTextAnnoReg = new JTextField();
        jPanelRighe = new JPanel();
        jToolBar2 = new JToolBar();
        jButtonAddRigaRow = new JButton();
        jPanel3 = new JPanel();
        jLabel20 = new JLabel();
        jScrollPane5 = new JScrollPane();
        jTableRighe = new JTable(rf_tm);
        jPanelRiepilogo = new JPanel();
        jLabel21 = new JLabel();
        jScrollPane6 = new JScrollPane();
        jTableTotali = new JTable(tf_tm);
        jPanelContabilità = new JPanel();
        jPanelRighe1 = new JPanel();
        jLabel19 = new JLabel();
        jScrollPane7 = new JScrollPane();
        jTablePNRighe = new JTable(pnr_tm);
        jPanel10 = new JPanel();
        jPanel5 = new JPanel();
        jLabel16 = new JLabel();
        jTextTotImponibile = new JTextField();
        jLabel22 = new JLabel();
        jTextTotIVA = new JTextField();
        jLabel23 = new JLabel();
        jTextTot = new JTextField();
        jPanelIva = new JPanel();
        jLabel27 = new JLabel();
        jScrollPane8 = new JScrollPane();
        jTablePNIva = new JTable(pni_tm);
        jPanel11 = new JPanel();

        setClosable(true);
        // Closing disposes the frame; its position and size were already stored by the component
        // listener below on every move and resize.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Fatturazione \\ Fatture Attive");
        // Every move or resize writes the new location or size under the class name, which the
        // constructor reads back the next time the frame is built.
        addComponentListener(new ComponentAdapter() {
            public void componentMoved(ComponentEvent evt) {
                posizione_finestra(evt);
            }
            public void componentResized(ComponentEvent evt) {
                finestra_ridimensionata(evt);
            }
        });

        jToolBar1.setRollover(true);

        jButtonNuovo.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/document-new.png"))); // NOI18N
        jButtonNuovo.setText("Nuovo");
        jButtonNuovo.setFocusable(false);
        jButtonNuovo.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonNuovo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonNuovoActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonNuovo);

        jButtonModifica.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/accessories-text-editor.png"))); // NOI18N
        jButtonModifica.setText("Modifica");
        jButtonModifica.setFocusable(false);
        jButtonModifica.setHorizontalAlignment(SwingConstants.TRAILING);
        jButtonModifica.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonModifica.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonModificaActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonModifica);

        jButtonElimina.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/user-trash.png"))); // NOI18N
        jButtonElimina.setText("Elimina");
        jButtonElimina.setFocusable(false);
        jButtonElimina.setHorizontalAlignment(SwingConstants.TRAILING);
        jButtonElimina.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonElimina.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonEliminaActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonElimina);

        jButtonForm.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/preferences-system.png"))); // NOI18N
        jButtonForm.setText("Proprietà");
        jButtonForm.setFocusable(false);
        jButtonForm.setHorizontalAlignment(SwingConstants.TRAILING);
        jButtonForm.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonForm.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonFormActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonForm);
        jToolBar1.add(jSeparator1);

        jButtonFirst.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-first.png"))); // NOI18N
        jButtonFirst.setFocusable(false);
        jButtonFirst.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonFirst.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonFirst.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonFirstActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonFirst);

        jButtonPrevious.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-previous.png"))); // NOI18N
        jButtonPrevious.setFocusable(false);
        jButtonPrevious.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonPrevious.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonPrevious.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonPreviousActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonPrevious);

        jButtonNext.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-next.png"))); // NOI18N
        jButtonNext.setFocusable(false);
        jButtonNext.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonNext.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonNext.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonNextActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonNext);

        jButtonLast.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-last.png"))); // NOI18N
        jButtonLast.setFocusable(false);
        jButtonLast.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonLast.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonLast.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonLastActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonLast);
        jToolBar1.add(jSeparator2);

        jButtonRefresh.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/view-refresh.png"))); // NOI18N
        jButtonRefresh.setFocusable(false);
        jButtonRefresh.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonRefresh.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonRefresh.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonRefreshActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonRefresh);

        jButtonFiltra.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/edit-find.png"))); // NOI18N
        jButtonFiltra.setFocusable(false);
        jButtonFiltra.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonFiltra.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonFiltra.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonFiltraActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonFiltra);

        jButtonClean.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/edit-clear.png"))); // NOI18N
        jButtonClean.setFocusable(false);
        jButtonClean.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonClean.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonClean.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCleanActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonClean);
        jToolBar1.add(jSeparator3);

        jButtonStampa.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/document-print.png"))); // NOI18N
        jButtonStampa.setFocusable(false);
        jButtonStampa.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonStampa.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonStampa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonStampaActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonStampa);

        // jToolBar1 is the browse toolbar; visualizzazione removes it and puts jToolBarMod in its
        // place while editing.
        getContentPane().add(jToolBar1, BorderLayout.NORTH);

        // Switching the outer pane to Generale always shows its first inner tab.
        jTabbedPane1.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jTabbedPane1StateChanged(evt);
            }
        });

        jPanelElenco.setLayout(new BorderLayout());

        p.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        p.setLayout(new BorderLayout());
        jPanelElenco.add(p, BorderLayout.CENTER);

        // Outer tabs: Elenco is index 0 and Generale is index 1; the code switches between them by
        // these indexes.
        jTabbedPane1.addTab("Elenco", jPanelElenco);

        jPanelGenerale.setLayout(new BorderLayout());

        jPanel1.setLayout(new GridBagLayout());

        jLabel1.setText("Causale Contabile");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel1.add(jLabel1, gridBagConstraints);

        jTextCC.setMinimumSize(new Dimension(100, 27));
        jTextCC.setPreferredSize(new Dimension(100, 27));
        // Focus gained ends any table edit; focus lost runs aggiornamento to renumber for the new
        // causal.
        jTextCC.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                jTextCCFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                jTextCCFocusLost(evt);
            }
        });
        jTextCC.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jTextCCKeyPressed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel1.add(jTextCC, gridBagConstraints);

        jLabel2.setText("Modello");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel1.add(jLabel2, gridBagConstraints);

        jComboModello.setPreferredSize(new Dimension(200, 27));
        jComboModello.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboModelloActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel1.add(jComboModello, gridBagConstraints);

        jLabelDescCausale.setText("** Non Definito **");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel1.add(jLabelDescCausale, gridBagConstraints);

        jPanelGenerale.add(jPanel1, BorderLayout.NORTH);

        // Inner tabs are Generale 0, Righe 1, Riepilogo 2 and Contabilità 3; the listener guards
        // the last two.
        jTabbedPane2.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jTabbedPane2StateChanged(evt);
            }
        });

        jPanel2.setLayout(new GridBagLayout());

        jLabel3.setText("Cliente");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel2.add(jLabel3, gridBagConstraints);

        jLabelDescCliente.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabelDescCliente.setText("** Non Definito **");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel2.add(jLabelDescCliente, gridBagConstraints);

        jLabel6.setText("Destinazione");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel2.add(jLabel6, gridBagConstraints);

        jLabel7.setText("Numero Fattura");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel2.add(jLabel7, gridBagConstraints);

        // Number, codifica and year stay disabled in every state; they are written by
        // aggiornamento, riempi_campi and azzera.
        jTextNumero.setEnabled(false);
        jTextNumero.setMinimumSize(new Dimension(100, 27));
        jTextNumero.setPreferredSize(new Dimension(80, 27));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel2.add(jTextNumero, gridBagConstraints);

        jLabel8.setText("/");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel2.add(jLabel8, gridBagConstraints);

        jLabel9.setText("Codifica");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel2.add(jLabel9, gridBagConstraints);

        jTextCodifica.setEnabled(false);
        jTextCodifica.setMinimumSize(new Dimension(100, 27));
        jTextCodifica.setPreferredSize(new Dimension(80, 27));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel2.add(jTextCodifica, gridBagConstraints);

        jLabel10.setText("Anno");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel2.add(jLabel10, gridBagConstraints);

        jTextAnno.setEnabled(false);
        jTextAnno.setMinimumSize(new Dimension(100, 27));
        jTextAnno.setPreferredSize(new Dimension(80, 27));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel2.add(jTextAnno, gridBagConstraints);

        jLabel11.setText("Data Emissione");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel2.add(jLabel11, gridBagConstraints);

        jLabel12.setText("Descrizione Generale del Documento");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel2.add(jLabel12, gridBagConstraints);

        jScrollPane2.setPreferredSize(new Dimension(500, 150));

        jTextDescrizione.setColumns(20);
        jTextDescrizione.setRows(5);
        jScrollPane2.setViewportView(jTextDescrizione);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.gridwidth = 7;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel2.add(jScrollPane2, gridBagConstraints);

        jLabel13.setText("Trattamento Economico");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel2.add(jLabel13, gridBagConstraints);

        jTextTE.setMinimumSize(new Dimension(100, 27));
        jTextTE.setPreferredSize(new Dimension(100, 27));
        jTextTE.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jTextTEKeyPressed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel2.add(jTextTE, gridBagConstraints);

        jLabel15.setText("Registro IVA");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel2.add(jLabel15, gridBagConstraints);

        jTextRI.setEnabled(false);
        jTextRI.setMinimumSize(new Dimension(100, 27));
        jTextRI.setPreferredSize(new Dimension(80, 27));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 12;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel2.add(jTextRI, gridBagConstraints);

        jLabelRI.setText("** Non Definito **");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 12;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel2.add(jLabelRI, gridBagConstraints);

        jLabel17.setText("Banca d'Appoggio");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 13;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel2.add(jLabel17, gridBagConstraints);

        jTextBanca.setMinimumSize(new Dimension(100, 27));
        jTextBanca.setPreferredSize(new Dimension(200, 27));
        jTextBanca.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jTextBancaKeyPressed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 14;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel2.add(jTextBanca, gridBagConstraints);

        jScrollPane1.setPreferredSize(new Dimension(300, 100));

        jTextDestinazione.setColumns(20);
        jTextDestinazione.setRows(5);
        jTextDestinazione.setMaximumSize(new Dimension(164, 94));
        jScrollPane1.setViewportView(jTextDestinazione);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel2.add(jScrollPane1, gridBagConstraints);

        jBP.setText("<");
        jBP.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBPActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 5;
        jPanel2.add(jBP, gridBagConstraints);

        jBN.setText(">");
        jBN.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBNActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 6;
        jPanel2.add(jBN, gridBagConstraints);

        jScrollPane3.setPreferredSize(new Dimension(300, 150));

        jTextNote.setColumns(20);
        jTextNote.setRows(5);
        jScrollPane3.setViewportView(jTextNote);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 16;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel2.add(jScrollPane3, gridBagConstraints);

        jLabel18.setText("Note");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 15;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel2.add(jLabel18, gridBagConstraints);

        jLabel4.setBackground(new Color(153, 153, 153));
        jLabel4.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabel4.setText("Dati Intestatario");
        jLabel4.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 7;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel2.add(jLabel4, gridBagConstraints);

        jLabel5.setBackground(new Color(153, 153, 153));
        jLabel5.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabel5.setText("Dati Principali");
        jLabel5.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 7;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel2.add(jLabel5, gridBagConstraints);

        jLabel14.setBackground(new Color(153, 153, 153));
        jLabel14.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabel14.setText("Dati Principali");
        jLabel14.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.gridwidth = 7;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel2.add(jLabel14, gridBagConstraints);

        jLabel29.setText("IVA Proporzionale");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel2.add(jLabel29, gridBagConstraints);

        // Index 0 is Si and index 1 is No; costruisci_contabilita reads both the index and the
        // text.
        jComboIVAP.setModel(new DefaultComboBoxModel<>(new String[] {"Si", "No"}));
        jComboIVAP.setMinimumSize(new Dimension(33, 27));
        jComboIVAP.setPreferredSize(new Dimension(56, 27));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 12;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel2.add(jComboIVAP, gridBagConstraints);

        jLabel24.setText("Protocollo IVA");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel2.add(jLabel24, gridBagConstraints);

        // Protocol, protocol year, registration number and registration year are display-only,
        // filled by aggiornamento, riempi_campi and azzera.
        jTextProtIVA.setEnabled(false);
        jTextProtIVA.setMinimumSize(new Dimension(80, 27));
        jTextProtIVA.setPreferredSize(new Dimension(80, 27));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 12;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel2.add(jTextProtIVA, gridBagConstraints);

        jTextAnnoProt.setEditable(false);
        jTextAnnoProt.setEnabled(false);
        jTextAnnoProt.setMinimumSize(new Dimension(80, 27));
        jTextAnnoProt.setPreferredSize(new Dimension(80, 27));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 12;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel2.add(jTextAnnoProt, gridBagConstraints);

        jLabel25.setText("Registrazione N°");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 13;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel2.add(jLabel25, gridBagConstraints);

        jTextNReg.setEditable(false);
        jTextNReg.setFont(new Font("Tahoma", Font.BOLD, 12));
        jTextNReg.setEnabled(false);
        jTextNReg.setMinimumSize(new Dimension(80, 27));
        jTextNReg.setPreferredSize(new Dimension(80, 27));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 14;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel2.add(jTextNReg, gridBagConstraints);

        jLabel26.setText("/");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 14;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        jPanel2.add(jLabel26, gridBagConstraints);

        jTextAnnoReg.setEditable(false);
        jTextAnnoReg.setEnabled(false);
        jTextAnnoReg.setMaximumSize(new Dimension(80, 30));
        jTextAnnoReg.setMinimumSize(new Dimension(60, 27));
        jTextAnnoReg.setPreferredSize(new Dimension(60, 27));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 14;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        jPanel2.add(jTextAnnoReg, gridBagConstraints);

        jTabbedPane2.addTab("Generale", jPanel2);

        jPanelRighe.setLayout(new BorderLayout());

        jToolBar2.setRollover(true);

        jButtonAddRigaRow.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/list-add.png"))); // NOI18N
        jButtonAddRigaRow.setText("Aggiungi Riga Fattura");
        jButtonAddRigaRow.setFocusable(false);
        jButtonAddRigaRow.setHorizontalAlignment(SwingConstants.TRAILING);
        jButtonAddRigaRow.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonAddRigaRow.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddRigaRowActionPerformed(evt);
            }
        });
        jToolBar2.add(jButtonAddRigaRow);

        jPanelRighe.add(jToolBar2, BorderLayout.NORTH);

        jPanel3.setLayout(new BorderLayout());

        jLabel20.setBackground(new Color(153, 153, 153));
        jLabel20.setFont(new Font("Tahoma", Font.BOLD, 12));
        jLabel20.setText("Righe Fattura");
        jLabel20.setOpaque(true);
        jPanel3.add(jLabel20, BorderLayout.NORTH);

        jScrollPane5.setMaximumSize(new Dimension(452, 200));
        jScrollPane5.setMinimumSize(new Dimension(400, 22));
        jScrollPane5.setPreferredSize(new Dimension(600, 200));

        // The table gets an empty model here; the real row model returns when an invoice is
        // selected or created or its model type changes.
        jTableRighe.setModel(new DefaultTableModel(new Object [][] {

        }, new String [] {

        }));
        jScrollPane5.setViewportView(jTableRighe);

        jPanel3.add(jScrollPane5, BorderLayout.CENTER);

        jPanelRighe.add(jPanel3, BorderLayout.CENTER);

        jTabbedPane2.addTab("Righe", jPanelRighe);

        jPanelRiepilogo.setLayout(new BorderLayout());

        jLabel21.setBackground(new Color(153, 153, 153));
        jLabel21.setFont(new Font("Tahoma", Font.BOLD, 12));
        jLabel21.setText("Riepilogo Importi");
        jLabel21.setOpaque(true);
        jPanelRiepilogo.add(jLabel21, BorderLayout.NORTH);

        jScrollPane6.setMaximumSize(new Dimension(452, 200));
        jScrollPane6.setMinimumSize(new Dimension(400, 22));
        jScrollPane6.setPreferredSize(new Dimension(800, 200));

        // tf_tm is put back on this table by formatta and calcola_totali.
        jTableTotali.setModel(new DefaultTableModel(new Object [][] {

        }, new String [] {

        }));
        jScrollPane6.setViewportView(jTableTotali);

        jPanelRiepilogo.add(jScrollPane6, BorderLayout.CENTER);

        jTabbedPane2.addTab("Riepilogo", jPanelRiepilogo);

        jPanelContabilità.setLayout(new BorderLayout());

        jPanelRighe1.setBackground(new Color(255, 255, 255));
        jPanelRighe1.setPreferredSize(new Dimension(800, 200));
        jPanelRighe1.setVerifyInputWhenFocusTarget(false);
        jPanelRighe1.setLayout(new BorderLayout());

        jLabel19.setBackground(new Color(153, 153, 153));
        jLabel19.setFont(new Font("Tahoma", Font.BOLD, 12));
        jLabel19.setText("Sezione Righe");
        jLabel19.setOpaque(true);
        jPanelRighe1.add(jLabel19, BorderLayout.NORTH);

        jScrollPane7.setBackground(new Color(255, 255, 255));
        jScrollPane7.setMaximumSize(new Dimension(452, 200));
        jScrollPane7.setMinimumSize(new Dimension(400, 150));
        jScrollPane7.setPreferredSize(new Dimension(800, 200));

        // pnr_tm is put back by riempi_campi, azzera and calcola_tabelle.
        jTablePNRighe.setModel(new DefaultTableModel(new Object [][] {

        }, new String [] {

        }));
        jScrollPane7.setViewportView(jTablePNRighe);

        jPanelRighe1.add(jScrollPane7, BorderLayout.CENTER);

        jPanel10.setLayout(new BorderLayout());
        jPanelRighe1.add(jPanel10, BorderLayout.SOUTH);

        jPanelContabilità.add(jPanelRighe1, BorderLayout.NORTH);

        jPanel5.setLayout(new GridBagLayout());

        jLabel16.setText("Totale Imponibile");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel5.add(jLabel16, gridBagConstraints);

        jTextTotImponibile.setEditable(false);
        jTextTotImponibile.setFont(new Font("Tahoma", Font.BOLD, 11));
        jTextTotImponibile.setMinimumSize(new Dimension(100, 20));
        jTextTotImponibile.setPreferredSize(new Dimension(100, 27));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel5.add(jTextTotImponibile, gridBagConstraints);

        jLabel22.setText("Totale IVA");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel5.add(jLabel22, gridBagConstraints);

        jTextTotIVA.setEditable(false);
        jTextTotIVA.setFont(new Font("Tahoma", Font.BOLD, 11));
        jTextTotIVA.setMinimumSize(new Dimension(100, 20));
        jTextTotIVA.setPreferredSize(new Dimension(100, 27));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel5.add(jTextTotIVA, gridBagConstraints);

        jLabel23.setText("Totale a Pagare");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel5.add(jLabel23, gridBagConstraints);

        jTextTot.setEditable(false);
        jTextTot.setFont(new Font("Tahoma", Font.BOLD, 11));
        jTextTot.setMinimumSize(new Dimension(100, 20));
        jTextTot.setPreferredSize(new Dimension(100, 27));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel5.add(jTextTot, gridBagConstraints);

        jPanelContabilità.add(jPanel5, BorderLayout.SOUTH);

        jPanelIva.setBackground(new Color(255, 255, 255));
        jPanelIva.setLayout(new BorderLayout());

        jLabel27.setBackground(new Color(153, 153, 153));
        jLabel27.setFont(new Font("Tahoma", Font.BOLD, 12));
        jLabel27.setText("Sezione IVA");
        jLabel27.setOpaque(true);
        jPanelIva.add(jLabel27, BorderLayout.NORTH);

        jScrollPane8.setMaximumSize(new Dimension(452, 150));
        jScrollPane8.setMinimumSize(new Dimension(400, 150));
        jScrollPane8.setPreferredSize(new Dimension(800, 150));

        // pni_tm is put back by riempi_campi, azzera and calcola_tabelle.
        jTablePNIva.setModel(new DefaultTableModel(new Object [][] {

        }, new String [] {

        }));
        jScrollPane8.setViewportView(jTablePNIva);

        jPanelIva.add(jScrollPane8, BorderLayout.CENTER);

        jPanel11.setLayout(new BorderLayout());
        jPanelIva.add(jPanel11, BorderLayout.SOUTH);

        jPanelContabilità.add(jPanelIva, BorderLayout.CENTER);

        jTabbedPane2.addTab("Contabilità", jPanelContabilità);

        jPanelGenerale.add(jTabbedPane2, BorderLayout.CENTER);

        jTabbedPane1.addTab("Generale", jPanelGenerale);

        jScrollPane4.setViewportView(jTabbedPane1);

        getContentPane().add(jScrollPane4, BorderLayout.CENTER);

        // pack sizes the frame to its contents; the constructor then applies the stored size.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Save: ends table edits, validates, copies the form and registration into fa_selezione, then
     * inserts or updates it. On success edit mode ends, the list is reloaded and the Elenco tab is
     * shown; on failure a message appears and the form stays in edit mode with its data on screen.
     */
    private void jButtonSalvaActionPerformed(java.awt.event.ActionEvent evt) {                                              
        stop_edit();
        
         if(in_new)
            {
               if(check())
               {
                 costruisci();
                 
                 // The return value alone decides between the reload and the error message.
                 boolean check2=fa_selezione.inserisciFA(true);
                 if(check2)
                   {
                       in_new=false;
                       in_modifica=false;
                       // The flags are cleared before the reload and visualizzazione, so the
                       // browse state is what gets shown.
                       filtra();
                       visualizzazione();
                       jTabbedPane1.setSelectedIndex(0);

                   } else
                   {
                       JOptionPane.showMessageDialog(this,"Si è verificato un errore al momento dell'inserimento dei dati nel database,\nRicontrollare i campi riempiti e non.\nSe il problema persiste contattare Orbis");
                   }
 
               }
                
            } else
            if(check())
               {
                 costruisci();
                 
                 // For a saved invoice, the object held in vettoreFA is the one updated and
                 // written.
                 boolean check2=fa_selezione.modificaFA(true);
                 if(check2)
                   {
                       // Only in_modifica needs clearing; in_new is already false on this path.
                       in_modifica=false;
                       filtra();
                       visualizzazione();
                       jTabbedPane1.setSelectedIndex(0);

                   } else
                   {
                       JOptionPane.showMessageDialog(this,"Si è verificato un errore al momento della modifica dei dati nel database,\nRicontrollare i campi riempiti e non.\nSe il problema persiste contattare Orbis");
                   }
 
               }
         
        
        
    }                                             

    private void jButtonAnnullaActionPerformed(java.awt.event.ActionEvent evt) {                                               
         MyTrace.log.info("MyFattureAttive ANNULLA RICHIESTO");
         // Cancelling leaves edit mode and new mode. For a saved invoice the list is reloaded and
         // the selection dropped, so the changes made on screen in the shared fa_selezione are
         // not kept in the list nor saved by a later Modifica.
         int res=JOptionPane.showConfirmDialog(this, "Abbandonare le modifiche?");
         // Any answer other than Yes, including closing the dialog, keeps edit mode and all data.
         if(res==JOptionPane.YES_OPTION)
         {
             if(!in_new)
             {
                 filtra();
                 fa_selezione=null;
             }
             // For a new invoice the list is not reloaded: the unsaved object was never put into
             // vettoreFA, so the list is already unchanged.
             in_new=false;
             in_modifica=false;
             visualizzazione();
             jTabbedPane1.setSelectedIndex(0);
                    
        }
        MyTrace.log.info("MyFattureAttive ANNULLA EFFETTUATO");
    }                                              

    /**
     * Starts a new invoice: a fresh fa_selezione with empty causal, customer and VAT register and
     * model type 1, a cleared form, a row model for that type, then edit mode on the Generale tab.
     */
    private void jButtonNuovoActionPerformed(java.awt.event.ActionEvent evt) {                                             
        MyTrace.log.info("MyFattureAttive NUOVO RICHIESTO");
        
        in_new=true;
        
        // Created before azzera, because resetting the model combo there fires
        // jComboModelloActionPerformed, which writes into fa_selezione.
        fa_selezione=new DA_CANCELLARE_FatturaAttiva();
        azzera();
        // Clearing the selection makes valueChanged see row -1, which is out of range, so it does
        // not load a list invoice over the new one.
        jTableFA.getSelectionModel().clearSelection();
        
        fa_selezione.setCc(new CausaleContabile());
        fa_selezione.setC(new Anagrafica());
        fa_selezione.setRi(new RegistriIVA());
        // Type 1 is set after azzera, so whatever the combo listener wrote is overridden; Modifica
        // also accepts only type 1.
        fa_selezione.setId_fa_tipi(1);
        
       rf_tm=new DA_CANCELLARE_RigheFatturaTableModel(fa_selezione.getId_fa_tipi());
       jTableRighe.setModel(rf_tm);
        
        in_modifica=true;
        // Selecting tab 1 fires the outer tab listener, which shows the first inner tab.
        jTabbedPane1.setSelectedIndex(1);
        
        visualizzazione();
        
        MyTrace.log.info("MyFattureAttive NUOVO APERTO");
    }                                            

    /**
     * Enters edit mode only for a selected, saved invoice (non-zero id) of type 1; other types are
     * refused with a message, and no selection does nothing. The Generale tab is shown only if the
     * list was on screen.
     */
    private void jButtonModificaActionPerformed(java.awt.event.ActionEvent evt) {                                                
        MyTrace.log.info("MyFattureAttive MODIFICA RICHIESTO");
        
        if(fa_selezione!=null)
            if(fa_selezione.getIdfatture_attive()!=0)
            {
                if(fa_selezione.getId_fa_tipi()==1)
                {
                    in_modifica=true;
                    visualizzazione();
                    if(jTabbedPane1.getSelectedIndex()==0) 
                    jTabbedPane1.setSelectedIndex(1);
                } else
                {
                 JOptionPane.showMessageDialog(this,"Questa Fattuira può essere modificata solo dal relativo modulo!!!");
                }
            }
              
        MyTrace.log.info("MyFattureAttive MODIFICA APERTO");
    }                                               

    private void jButtonEliminaActionPerformed(java.awt.event.ActionEvent evt) {                                               

    }                                              

    /**
     * Opens the properties frame on the desktop, with a wait cursor while it is built.
     */
    private void jButtonFormActionPerformed(java.awt.event.ActionEvent evt) {                                            
        this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        MyProprietaFrame oggetto = new MyProprietaFrame();
        this.getDesktopPane().add(oggetto);
        oggetto.setLocation(200,0);
        oggetto.setVisible(true);
        oggetto.moveToFront();
        this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }                                           

    /**
     * Selects the first row shown; any error is logged and reported through Funzioni instead of
     * propagating.
     */
    private void jButtonFirstActionPerformed(java.awt.event.ActionEvent evt) {                                             
         try
        {
           if(jTableFA.getRowCount()!=0)
           {
               jTableFA.getSelectionModel().setSelectionInterval(0,0);
               // These lines convert the view row to the model row before indexing vettoreFA.
               // valueChanged fires from the selection change and performs the proper selection.
               fa_selezione=(DA_CANCELLARE_FatturaAttiva)insieme_fa.vettoreFA.elementAt(jTableFA.convertRowIndexToModel(jTableFA.getSelectedRow()));
           }

        }  catch(Exception e)
        {
             MyTrace.log.severe("ERRORE: Eccezione");
           e.printStackTrace();
           Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
       }
    }                                            

    /**
     * Moves the selection up one view row; with the first row or nothing selected (index 0 or -1),
     * nothing happens.
     */
    private void jButtonPreviousActionPerformed(java.awt.event.ActionEvent evt) {                                                
        try
        {
            if (jTableFA.getSelectedRow()>0 && fatm.getRowCount()!=0)
            {
                jTableFA.getSelectionModel().setSelectionInterval(jTableFA.getSelectedRow()-1,jTableFA.getSelectedRow()-1);
                fa_selezione=(DA_CANCELLARE_FatturaAttiva)insieme_fa.vettoreFA.elementAt(jTableFA.convertRowIndexToModel(jTableFA.getSelectedRow()));
            }

        }  catch(Exception e)
        {
            MyTrace.log.severe("ERRORE: Eccezione");
           e.printStackTrace();
           Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
       }
        
    }                                               

    private void jButtonNextActionPerformed(java.awt.event.ActionEvent evt) {                                            
        try
        {
            if(jTableFA.getSelectedRow()<jTableFA.getRowCount()-1)
            {
                // Next goes to row getSelectedRow()+1 (row 0 with nothing selected) and stops at
                // the last row shown.
                jTableFA.getSelectionModel().setSelectionInterval(jTableFA.getSelectedRow()+1,jTableFA.getSelectedRow()+1);
                fa_selezione=(DA_CANCELLARE_FatturaAttiva)insieme_fa.vettoreFA.elementAt(jTableFA.convertRowIndexToModel(jTableFA.getSelectedRow()));
            }
            
        } catch(Exception e)
       {
           MyTrace.log.severe("ERRORE: Eccezione"); 
           e.printStackTrace();
           Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
       }
        
    }                                           

    /**
     * Selects the last view row; e.g. with 30 rows shown it selects index 29.
     */
    private void jButtonLastActionPerformed(java.awt.event.ActionEvent evt) {                                            
        try
        {
           if(jTableFA.getRowCount()!=0)
           {
               jTableFA.getSelectionModel().setSelectionInterval(jTableFA.getRowCount()-1,jTableFA.getRowCount()-1);
               fa_selezione=(DA_CANCELLARE_FatturaAttiva)insieme_fa.vettoreFA.elementAt(jTableFA.convertRowIndexToModel(jTableFA.getSelectedRow()));
           }

        }  catch(Exception e)
        {
           MyTrace.log.severe("ERRORE: Eccezione");
           e.printStackTrace();
           Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
       }
    }                                           

    /**
     * Reloads the list with no conditions, then reapplies formatting and the enabled state; a row
     * filter already on the sorter still applies to the reloaded rows.
     */
    private void jButtonRefreshActionPerformed(java.awt.event.ActionEvent evt) {                                               
        filtra();
        formatta();
      visualizzazione();
    }                                              

    /**
     * Toggles filter mode. Entering adds one blank search row, enlarges the fixed pane from 25 to
     * 65 pixels to show the header plus that row, and puts the caret in its first cell; leaving
     * drops the row and the filter. formatta runs in both cases, since the fixed table's columns
     * may have been rebuilt.
     */
    private void jButtonFiltraActionPerformed(java.awt.event.ActionEvent evt) {                                              
         if(!in_filter)
        {
            in_filter=true;
            String[] a_ric={"","","","","","","","",""};
            // One empty search text per entry of the header built in header_tebella.
            fafm.addRow(a_ric);
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new java.awt.Dimension(400, 65));
            // Adding fixedScroll again to the NORTH of p replaces what is there and refreshes the
            // layout after the size change.
            p.add(fixedScroll,BorderLayout.NORTH);
            p.repaint();
            this.repaint();
            
            fixedTable.setCellSelectionEnabled(true);                         
            // Selecting cell 0,0 and requesting focus lets typing start in the first search cell.
            fixedTable.changeSelection(0,0,false,false);
            fixedTable.requestFocus();
            
            header_tebella();
                          
        } else
        {
            in_filter=false;
            // Leaving filter mode drops the search row, installs a fresh model and removes the
            // filter. The per-column entries in andFilters are reset to match-all patterns, so
            // newFilter starts from no conditions the next time.
            fafm.deleteRow();
            fafm= new DA_CANCELLARE_FAFixedModel();
            fixedTable.setModel(fafm);
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new java.awt.Dimension(400, 25));
            sorter.setRowFilter(null);        
            for(int i=0;i<andFilters.size();i++)
            {
            	RowFilter<DA_CANCELLARE_FattureAttiveTableModel,Object> rf_local=RowFilter.regexFilter("(?i)",i);
            	andFilters.set(i,rf_local);
            }

            p.add(fixedScroll,BorderLayout.NORTH); 
            p.repaint();
            this.repaint();
            
            header_tebella();
        
        }
        formatta();
    }                                             

    /**
     * Clears all search texts without leaving filter mode: removes the row filter, installs a new
     * fixed model with one blank row, and rebuilds andFilters with a match-all entry per list
     * column. Outside filter mode only formatta runs.
     */
    private void jButtonCleanActionPerformed(java.awt.event.ActionEvent evt) {                                             
        if(in_filter)
        {
            in_filter=true;
            sorter.setRowFilter(null);
            String[] a_ric={"","","","","","","","",""};
            fafm =new  DA_CANCELLARE_FAFixedModel();
            fixedTable.setModel(fafm);
            fafm.addRow(a_ric);
            
            // andFilters is replaced by a new list; newFilter reads the field on each call, so it
            // uses the new one.
            andFilters= new ArrayList<RowFilter<DA_CANCELLARE_FattureAttiveTableModel,Object>>();
            
            for(int i=0;i<fatm.getColumnCount();i++)
            {
              RowFilter<DA_CANCELLARE_FattureAttiveTableModel,Object> rf_local=RowFilter.regexFilter("(?i)", i);
              andFilters.add(i,rf_local);
            } 
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new java.awt.Dimension(400, 65));
            p.add(fixedScroll,BorderLayout.NORTH);
            p.repaint();
            this.repaint();
        }
        formatta();
    }                                            



    /**
     * F4 in the causal field opens the causal list with this frame as chiamante, once while
     * f_causali_open is set.
     */
    private void jTextCCKeyPressed(java.awt.event.KeyEvent evt) {                                   
        int keyCode = evt.getKeyCode();
         if(keyCode==KeyEvent.VK_F4 && !f_causali_open)
        {
            MyCausaliContabili oggetto = new MyCausaliContabili();
            oggetto.chiamante=this;
            this.getDesktopPane().add(oggetto);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            f_causali_open=true;
            
        } 
    }                                  

    /**
     * Leaving the causal field recomputes numbering for the typed code.
     */
    private void jTextCCFocusLost(java.awt.event.FocusEvent evt) {                                  
        aggiornamento();
    }                                 

    /**
     * Shows the previous address of the customer, re-reading the list from the customer each time.
     * With sede_sel 2 it shows the entry at index 1 and sede_sel becomes 1; at 0 nothing changes.
     */
    private void jBPActionPerformed(java.awt.event.ActionEvent evt) {                                    
        v_sedi=fa_selezione.getC().getInsieme_sedi().vettoreI;
        if(sede_sel!=0)
        {
            this.jTextDestinazione.setText(v_sedi.get(sede_sel-1).toString());
            sede_sel--;
        }
    }                                   

    /**
     * Shows the next address; with three addresses and sede_sel 1 it shows index 2 and sets
     * sede_sel to 2, after which 2 < 2 fails and the button does nothing.
     */
    private void jBNActionPerformed(java.awt.event.ActionEvent evt) {                                    
        v_sedi=fa_selezione.getC().getInsieme_sedi().vettoreI;
        if(sede_sel<v_sedi.size()-1)
        {
            this.jTextDestinazione.setText(v_sedi.get(sede_sel+1).toString());
            sede_sel++;
        }
    }                                   

    /**
     * F4 opens the bank list, guarded by f_ba_open.
     */
    private void jTextBancaKeyPressed(java.awt.event.KeyEvent evt) {                                      
        int keyCode = evt.getKeyCode();
         if(keyCode==KeyEvent.VK_F4 && !f_ba_open)
        {
            MyBanche oggetto = new MyBanche();
            oggetto.chiamante=this;
            this.getDesktopPane().add(oggetto);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            f_ba_open=true;
            
        } 
    }                                     

    /**
     * Entering Riepilogo (2) or Contabilità (3) while creating or editing first validates and
     * rebuilds the invoice with costruisci, so those tabs show current totals and accounting. If
     * validation fails the pane returns to Generale; that change fires this listener again, but
     * index 0 passes through without action.
     */
    private void jTabbedPane2StateChanged(javax.swing.event.ChangeEvent evt) {                                          
        stop_edit();
        if((this.jTabbedPane2.getSelectedIndex()==2 || this.jTabbedPane2.getSelectedIndex()==3) && (in_new || in_modifica))
        {
            if(check())
                costruisci();
            else
                jTabbedPane2.setSelectedIndex(0);
        }
    }                                         

    /**
     * Appends a blank invoice line with the configured default VAT rate. A missing or empty row
     * set is replaced by a new set first, and the row model then gets that set's vector.
     */
    private void jButtonAddRigaRowActionPerformed(java.awt.event.ActionEvent evt) {                                                  
        stop_edit();
        DA_CANCELLARE_RigaFattura temp = new DA_CANCELLARE_RigaFattura();
        if(fa_selezione.getInsieme_r()==null || fa_selezione.getInsieme_r().vettoreR.isEmpty()) fa_selezione.setInsieme_r(new DA_CANCELLARE_InsiemeRigheFA());
        
       
        // The default rate comes from the shared configuration instance, so every new line starts
        // with the same rate until edited.
        Aliquota a= Configurazioni.getIstanza().aliquota_predefinita;
       
        temp.setAliquota(a);
        
        
        fa_selezione.getInsieme_r().vettoreR.add(temp);
        
        // Passing the vector again makes rf_tm show the new row.
        rf_tm.setDataRiga(fa_selezione.getInsieme_r().vettoreR);
        
    }                                                 

    private void jTabbedPane1StateChanged(javax.swing.event.ChangeEvent evt) {                                          
        if(jTabbedPane1.getSelectedIndex()==1)
            jTabbedPane2.setSelectedIndex(0);
    }                                         

    /**
     * When a non-blank model is chosen, the invoice type is set from its name and a new row model
     * for that type is installed.
     */
    private void jComboModelloActionPerformed(java.awt.event.ActionEvent evt) {                                              
        
        
        if(!this.jComboModello.getSelectedItem().toString().equals(""))
       {
           fa_selezione.setId_fa_tipi(f.id_tipo_modello_fa(this.jComboModello.getSelectedItem().toString()));
           rf_tm=new DA_CANCELLARE_RigheFatturaTableModel(fa_selezione.getId_fa_tipi());
           jTableRighe.setModel(rf_tm);
       }
    }                                             

    /**
     * Prints the loaded invoice.
     */
    private void jButtonStampaActionPerformed(java.awt.event.ActionEvent evt) {                                              
        stampa_fattura_attiva();
    }                                             

    /**
     * F4 opens the trattamento economico list, guarded by f_te_open.
     */
    private void jTextTEKeyPressed(java.awt.event.KeyEvent evt) {                                   
         int keyCode = evt.getKeyCode();
         if(keyCode==KeyEvent.VK_F4 && !f_te_open)
        {
            MyTrattamentoEconomico oggetto = new MyTrattamentoEconomico();
            oggetto.chiamante=this;
            this.getDesktopPane().add(oggetto);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            f_te_open=true;
            
        } 
    }                                  

    /**
     * Stores the location under the class name on every move.
     */
    private void posizione_finestra(java.awt.event.ComponentEvent evt) {                                    
      ConfigurazioneFinestre.SetPoint(this.getClass().getName(),getLocation());
    }                                   

    private void finestra_ridimensionata(java.awt.event.ComponentEvent evt) {                                         
      ConfigurazioneFinestre.SetDimension(this.getClass().getName(),getSize());
    }                                        

    
    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        // Standalone start: builds and shows the frame on the event dispatch thread.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new DA_CANCELLARE_MyFattureAttive().setVisible(true);
            }
        });
    }

    private void jTextCodClienteKeyPressed(java.awt.event.KeyEvent evt) {                                           
      
     
    }                                          

    private void jTextCodClienteFocusLost(java.awt.event.FocusEvent evt) {                                          
       
        
    }                                         


    /**
     * Commits pending table edits when focus reaches the causal field.
     */
    private void jTextCCFocusGained(java.awt.event.FocusEvent evt) {                                    
        stop_edit();
    }                                   

    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton jBN;
    private JButton jBP;
    private JButton jButtonAddRigaRow;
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
    private JComboBox jComboIVAP;
    private JComboBox jComboModello;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JLabel jLabel25;
    private JLabel jLabel26;
    private JLabel jLabel27;
    private JLabel jLabel29;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JLabel jLabelDescCausale;
    private JLabel jLabelDescCliente;
    private JLabel jLabelRI;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel5;
    private JPanel jPanelContabilità;
    private JPanel jPanelElenco;
    private JPanel jPanelGenerale;
    private JPanel jPanelIva;
    private JPanel jPanelRiepilogo;
    private JPanel jPanelRighe;
    private JPanel jPanelRighe1;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane4;
    private JScrollPane jScrollPane5;
    private JScrollPane jScrollPane6;
    private JScrollPane jScrollPane7;
    private JScrollPane jScrollPane8;
    private JToolBar.Separator jSeparator1;
    private JToolBar.Separator jSeparator2;
    private JToolBar.Separator jSeparator3;
    private JTabbedPane jTabbedPane1;
    private JTabbedPane jTabbedPane2;
    public JTable jTablePNIva;
    public JTable jTablePNRighe;
    public JTable jTableRighe;
    public JTable jTableTotali;
    private JTextField jTextAnno;
    private JTextField jTextAnnoProt;
    private JTextField jTextAnnoReg;
    public JTextField jTextBanca;
    public JTextField jTextCC;
    private JTextField jTextCodifica;
    private JTextArea jTextDescrizione;
    private JTextArea jTextDestinazione;
    private JTextField jTextNReg;
    private JTextArea jTextNote;
    private JTextField jTextNumero;
    private JTextField jTextProtIVA;
    private JTextField jTextRI;
    public JTextField jTextTE;
    private JTextField jTextTot;
    private JTextField jTextTotIVA;
    private JTextField jTextTotImponibile;
    private JToolBar jToolBar1;
    private JToolBar jToolBar2;
    private JPanel p;
    // End of variables declaration//GEN-END:variables
    
    public class TextEditor extends RicercaCellEditor { 
        
        /**
         * Last filter built for a single column; kept on the editor between calls.
         */
        RowFilter<DA_CANCELLARE_FattureAttiveTableModel,Object> rf_local=null;

        // protegge il testo inserito prima di metterlo nella query
        private String sqlEscape(String s)
        {
            // For example, l'anno becomes l''anno and a\b becomes a\\b; null is returned as null.
            if(s==null) return null;
            return s.replace("\\", "\\\\").replace("'", "''");
        }

        /**
         * Applies the text typed in search cell col. With the full list loaded it filters in
         * memory: the column's entry in andFilters becomes a case-insensitive regex of the text,
         * and the sorter gets the AND of all entries. With a truncated list it reloads from the
         * database with a LIKE condition on that column only, in the same order and with the row
         * limit.
         */
        public void newFilter(int col) 
        {
        	if(!non_tutte_le_righe)
        	{
        		try { 
                        // The text is used as a regular expression and matched anywhere in the
                        // cell; e.g. ros in column 4 keeps rows whose client contains Ros, ROS or
                        // ros.
                        rf_local= RowFilter.regexFilter("(?i)"+tf.getText(),col);
                        andFilters.set(col, rf_local);
        		} 
        		catch (PatternSyntaxException e) 
        		{
                            // An invalid pattern, such as an unclosed bracket, is reported and the
                            // previous filter stays in force.
                            Funzioni.inviaBugPerEmail(e);
                            Funzioni.LogStackTrace(e);
        		    return;
        		}
                        // Because every column's entry takes part, texts typed earlier in other
                        // search cells still apply.
                        rf =RowFilter.andFilter(andFilters);
                        sorter.setRowFilter( rf);
                        formatta();

        	} else
                {
                    // filtro eseguito direttamente sul database
                    String where=" WHERE 1 ";
                    // The escaped text goes inside '%…%', so it matches anywhere in the field;
                    // only the edited column gets a condition, and texts in other search cells are
                    // not used on this path.
                    String testo=sqlEscape(tf.getText());
        	 
                    if ((col==0))where=where+" AND vcausali.codice like '%"+testo+"%'";
                    if ((col==1))where=where+" AND numero like '%"+testo+"%' ";
                    if ((col==2))where=where+" AND anno like '%"+testo+"%'"; 
                    // The date column also tries the text converted by gira_stringa_data, joined
                    // with OR; if the conversion throws, only the plain condition remains.
                    if ((col==3)){
                            where=where+" AND data_emissione like '%"+testo+"%'";
                            try{
                            where=where+"  or data_emissione LIKE '%"+sqlEscape(f.gira_stringa_data(tf.getText()))+"%'";
                            }
                            catch (Exception e){}
                    }
                    if ((col==4))where=where+" AND anag_anagrafica.ragione_sociale LIKE '%"+testo+"%'";
                    if ((col==5))where=where+" AND fatture_attive.descrizione LIKE '%"+testo+"%'";
                    if ((col==6))where=where+" AND totale_imponibile  LIKE '%"+testo+"%'";
                    if ((col==7))where=where+" AND totale_imposta LIKE '%"+testo+"%'";
                    if ((col==8))where=where+" AND totale_a_pagare LIKE '%"+testo+"%'";
                    
                    // This path is reached only when filtra found the limit reached, which
                    // requires righe_ricerca to be non-zero, so the LIMIT value here is never 0.
                    String order_by=" ORDER BY data_emissione DESC, numero DESC LIMIT 0,"+Configurazioni.righe_ricerca;
                    
        	    
        	    
        	    insieme_fa.caricamento(where,order_by);
                    fatm.setDataFA(insieme_fa.vettoreFA);
                    
                    formatta();
                       
            	 }
        	}
              
    }

    public class TextRigaEditor extends TextInsertEditor
    {   
        /**
         * Help request from an invoice line cell; col_row has the form col_row, e.g. 2_5 is column
         * 2, row 5. Only the column is used, and the table's selected row is passed on.
         */
        public void chiama_aiuto(String col_row) 
        {
            String[] a = col_row.split("_");
            int col=Integer.parseInt(a[0]);
            int row=Integer.parseInt(a[1]);
            
            aiuto_riga_fattura(jTableRighe.getSelectedRow(),col);
            getCellEditorValue();
        
        }

        /**
         * Moves the column selection after a cell loses focus: from column 0 or 1 to column 2, and
         * from column 2 back to column 0.
         */
        public void azione_focus_lost(String col_row) 
        {
            String[] col_cow=new String[2];
    	    col_cow=col_row.split("_");
    	    int col=Integer.valueOf(col_cow[0]);

    	    int row=Integer.valueOf(col_cow[1]);
            
            if(col==0){
                jTableRighe.setColumnSelectionInterval(2,2);                                    
            } else if(col==1){
                jTableRighe.setColumnSelectionInterval(2,2);
            } else if(col==2)
            {    
                jTableRighe.setColumnSelectionInterval(0,0);
            }
        }
      
    }
    
            
    /**
     * Date field whose focusLost runs aggiornamento; it overrides DateField's focusLost without
     * calling it, so the superclass body of that method does not run.
     */
    class DateFieldLocal extends DateField
    {

        public DateFieldLocal(JFormattedTextField.AbstractFormatter formatter)
        {
            super(formatter);                                  
        }

        public void focusLost (FocusEvent e) 
        {
            aggiornamento();                                           
        }

    }
    
    
    /**
     * Editor for accounting line cells: help goes by column through aiuto_riga, and on focus loss
     * an amount change updates totals while an account entry is resolved into two cells.
     */
    public class TextPNRigaEditor extends TextInsertEditor
    {   
        public void chiama_aiuto(String col_row) 
        {
            String[] a = col_row.split("_");
            int col=Integer.parseInt(a[0]);
            int row=Integer.parseInt(a[1]);
            System.out.println("chiamaaiuto "+col+" "+row);
            aiuto_riga(jTablePNRighe.getSelectedRow(),col);
            getCellEditorValue();
        }

        /**
         * Text that parses as a number other than 0 leaves test non-zero; text such as abc, or 0
         * itself, leaves it at 0.
         */
        public void azione_focus_lost(String col_row) 
        {

            String[] a = col_row.split("_");
            int col=Integer.parseInt(a[0]);
            int row=Integer.parseInt(a[1]);
            
            String[] b =null;
            double test=0;
            try
             {test=Double.valueOf(tf.getText());
             System.out.println("questo è il valore di test:__"+test+"__");
            } catch(Exception e){}
             
             // Changes in column 3 refresh the invoice totals.
             if(col==3){
                calcola_totali();
                }
             getCellEditorValue();
             
             // In column 0, text that is not a non-zero number is taken as an alias:
             // descrizione_conto_da_alias returns a pair, b[1] goes into the edited column and
             // b[0] into the next one.
             if (col==0 && test==0){
                
                 b=f.descrizione_conto_da_alias(tf.getText());
                System.out.println("Focus lost "+col+" "+row+"   testo: "+tf.getText()+"   "+b[0]+"  "+b[1]);
                MyTrace.log.info("FOCUS LOST:>   "+col+" "+row+"   testo: "+tf.getText()+"   "+b[0]+"  "+b[1]);
                jTablePNRighe.setValueAt(b[1], row, col);
                jTablePNRighe.setValueAt(b[0], row, col+1);
                }
             else{
                  // Otherwise b is created only for column 0, where the code is looked up with
                  // descrizione_conto; for other columns b stays null, the first assignment
                  // throws, and the catch writes the typed text back into the cell.
                  String appoggio=tf.getText();
                  if(col==0) b=new String[2];
                 try{
                  b[1]=f.descrizione_conto(appoggio);
                  b[0]=tf.getText();
                  System.out.println("Focus lost "+col+" "+row+"   testo: "+tf.getText()+"   "+b[0]+"  "+b[1]);
                  MyTrace.log.info("FOCUS LOST:>   "+col+" "+row+"   testo: "+tf.getText()+"   "+b[0]+"  "+b[1]);
                  jTablePNRighe.setValueAt(b[1], row, col);
                  jTablePNRighe.setValueAt(b[0], row, col+1);
                 }
                 catch(Exception e){jTablePNRighe.setValueAt(appoggio, row, col);}
                }
        }
      
    }
    
    
    /**
     * Editor for VAT cells: column 0 opens the rate window, and a change in column 2 refreshes the
     * totals.
     */
    public class TextIVAEditor extends TextInsertEditor
    {   
        public void chiama_aiuto(String col_row) 
        {
            String[] a = col_row.split("_");
            int col=Integer.parseInt(a[0]);
            int row=Integer.parseInt(a[1]);
            System.out.println("chiamaaiuto "+col+" "+row);
            aiuto_iva(jTablePNIva.getSelectedRow(),col);
            getCellEditorValue();
        }

        public void azione_focus_lost(String col_row) 
        {

            String[] a = col_row.split("_");
            int col=Integer.parseInt(a[0]);
            int row=Integer.parseInt(a[1]);
            // Column 2 changes refresh the totals before the editor returns its value.
            if(col==2){
                calcola_totali();
                }
            getCellEditorValue();
        }
      
    }

    /**
     * F4 in column 2 of the accounting line table opens the VAT rate window, guarded by
     * f_aliquota_open.
     */
    private void jTablePNRRigheKeyPressed(KeyEvent evt) {
        int keyCode = evt.getKeyCode();
         if(keyCode==KeyEvent.VK_F4 && jTablePNRighe.getSelectedColumn()==2 && !f_aliquota_open)
        {
            MyConfiguraAliquotaIVA oggetto = new MyConfiguraAliquotaIVA();
            oggetto.chiamante=this;
            this.getDesktopPane().add(oggetto);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            f_aliquota_open=true;
            
        } 
    }

    /**
     * Loads the invoice of the newly selected list row. Repeated events for the same view row are
     * ignored; in filter mode the view row is converted to a model row, otherwise it is used
     * directly, and any row outside 0 to count-1 is skipped.
     */
    @Override
    public void valueChanged(ListSelectionEvent e) // per qualsiasi cambiamento 
    {
        int viewRow = jTableFA.getSelectedRow();
        if (riga_selezionata_nella_tabella!=viewRow) 
        {   
            riga_selezionata_nella_tabella=viewRow;
           
            // The start value is far beyond any row count, so in filter mode with nothing selected
            // (view row -1) the range check below skips seleziona.
            int modelRow =1000000000;
            
            if(in_filter)
            {
                if (viewRow>=0) 
                {
                    //Convert the row index to model and return the model object corresponding to that row.
                    modelRow = jTableFA.convertRowIndexToModel(viewRow);
                }
            } else
            {
                // Without filter mode, view and model rows are taken to be the same.
                modelRow=viewRow;
            }
            
            if(!(modelRow>fatm.getRowCount()-1 || modelRow<0)) 
            
            seleziona(modelRow);
        }
    }
    
    /**
     * Customer field that, on focus loss, completes the code and loads the customer's details; if
     * one is found, it sets the customer on fa_selezione and fills description, trattamento
     * economico, bank and the first address. With id 0 nothing on the form changes.
     */
    class ClientiFornitoriFieldLocal extends ClientiFornitoriField {
        
        public ClientiFornitoriFieldLocal(javax.swing.JInternalFrame frame,String t){
            super(frame,t);

        }
        public void focusLost(FocusEvent evt){
            
        completaAutomaticamente();
        getAnagrafica().seleziona_dettagli();
        if ( getAnagrafica().getIdanag() != 0){
           
            // Both the id and the object are set, so costruisci can read getC().getIdanag().
            fa_selezione.setId_anagrafica(this.getAnagrafica().getIdanag());
            fa_selezione.setC(getAnagrafica());
            
            jLabelDescCliente.setText(this.getAnagrafica().getRagione_sociale());
            // The customer's trattamento economico and bank replace whatever the form showed, also
            // while editing a saved invoice.
            jTextTE.setText(this.getAnagrafica().getTrattamento_economico_codice());
           
                    Banca b= new Banca();
                    b.seleziona(this.getAnagrafica().getId_anag_banche());
                    jTextBanca.setText(b.getDescrizione());
                    
            Iterator i = this.getAnagrafica().getInsieme_sedi().vettoreI.iterator();

            // Addresses are copied into a new list, and sede_sel is reset so that < and > start
            // from the first one.
            v_sedi= new ArrayList<DA_CANCELLARE_Indirizzo>();
            
            while(i.hasNext())
            {
                DA_CANCELLARE_Indirizzo s=(DA_CANCELLARE_Indirizzo)i.next();
                v_sedi.add(s);
            }
            
            sede_sel=0;
            if (!v_sedi.isEmpty())
            jTextDestinazione.setText(v_sedi.get(sede_sel).toString());

                }
            }
    }
    
}
