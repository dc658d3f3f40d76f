/*
 * Runs the internal frame for issuing outgoing transport documents. The Elenco tab lists every
 * record whose causale type is 'Documenti di Trasporto Attivi', loaded through InsiemeDDTOut into
 * a sortable table with an optional filter row. Selecting a row copies that DDTOut into
 * ddu_selezione and fills the Dettaglio tab, which holds the header, the document lines with their
 * warehouse movements, and the accounting rows. Nuovo and Modifica set the in_new and in_modifica
 * flags, and visualizzazione() reads those flags to enable fields and swap toolbars. Salva runs
 * check(), then costruisci(), then inserts or updates the document and reloads the list. Lookup
 * frames receive this frame as chiamante, and public flags stop a second copy of each lookup from
 * opening.
 */
package magazzino.ddtOUT;

import anagrafiche.clienti_fornitori.Anagrafica;
import anagrafiche.indirizzi.DA_CANCELLARE_Indirizzo;

import tellebex.MyDesktopWindow;
import tellebex.causali_contabili.CausaleContabile;
import tellebex.causali_contabili.MyCausaliContabili;
import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;
import tellebex.configurazioni.MyProprietaFrame;
import tellebex.documenti.InsiemeRigheDoc;
import tellebex.documenti.RigaDocumento;
import tellebex.documenti.StampaDocumentoAttivo;
import tellebex.iva.MyConfiguraAliquotaIVA;
import tellebex.piano_dei_conti.MyConto5;
import tellebex.primanota.InsiemePNIva;
import tellebex.primanota.InsiemePNRiga;
import tellebex.primanota.InsiemePartite;
import tellebex.primanota.PNRigaMagTableModel;
import tellebex.primanota.Registrazione;
import tellebex.scadenziario.InsiemeScadenze;
import tellebex.trattamento_economico.TrattamentoEconomico;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.Point;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableRowSorter;

import magazzino.movimenti.MovimentoMagazzinoTableModel;

import utils.ClientiFornitoriField;
import utils.ComboInsertEditor;
import utils.DataCellRenderer;
import utils.DateField;
import utils.DateInsertEditor;
import utils.FixedTable;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.GenericTableRenderer;
import utils.Money;
import utils.MyTrace;
import utils.PanelElenco;
import utils.RicercaCellComboRenderer;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.TextInsertEditor;
import utils.TimeFormatter;
import utils.ToolTipHeader;

public class MyDDTOut extends javax.swing.JInternalFrame implements ListSelectionListener  {
  
   
String civetta_permessi;
    /**
     * Permission names for this window. size_diritti equals the array length, 2. The constructor
     * checks DDU_Visualizza, and controlla_diritti() checks DDU_Modifica.
     */
    public static int size_diritti = 2;
    public static String[] array_diritti = {
        "DDU_Visualizza",
        "DDU_Modifica",
    };
    
   /**
    * Holds the Salva/Annulla toolbar built by crea_toolbar(). visualizzazione() puts it in place
    * of jToolBar1 while in_modifica is true.
    */
   JToolBar jToolBarMod;    
    
 /**
  * dtm backs the main list. Its data is insieme_ddu.vettore_ddt, so a model row index in dtm is
  * also an index into that vector, and seleziona() relies on this.
  */
 DDTOutTableModel dtm;
    /**
     * Model of the fixed table above the list. When filtering is on, it holds the single row of
     * filter text fields.
     */
    DDTOutFixedModel ddufm;
    InsiemeDDTOut insieme_ddu;
    JTable jTableDDU;
    FixedTable fixedTable;
    /**
     * Reorders and hides rows of jTableDDU, so view rows must be converted to model rows (see
     * valueChanged).
     */
    private TableRowSorter<DDTOutTableModel> sorter;
    RowFilter<DDTOutTableModel,Object> rf = null;
    /**
     * Holds one regex filter per dtm column, stored at that column's index. The pattern "(?i)"
     * with no text matches every row, so the AND of the initial list lets everything through.
     * TextEditor.newFilter replaces one slot at a time.
     */
    ArrayList<RowFilter<DDTOutTableModel,Object>> andFilters = new ArrayList<RowFilter<DDTOutTableModel,Object>>();
    /**
     * The three detail models are replaced by new instances in azzera() and riempi_campi(), so
     * code must always read these fields and never a cached reference.
     */
    public RigheDocMagTableModel rf_tm;
    public MovimentoMagazzinoTableModel mtm;
    PNRigaMagTableModel pnr_tm;
    /**
     * in_filter is true while the filter row is shown. non_tutte_le_righe becomes true once a load
     * returns the full Configurazioni.righe_ricerca limit, and it then sends filtering to the
     * database instead of the local sorter.
     */
    boolean in_filter = false;
    /**
     * in_modifica drives the enabled state of every detail control and the toolbar swap. in_new
     * makes Salva insert instead of update.
     */
    boolean in_modifica = false;
    boolean in_new = false;
    boolean non_tutte_le_righe = false;
    /**
     * Both date fields are DateFieldLocal instances made in the constructor. Losing focus on
     * either one calls aggiornamento().
     */
    DateField  data_doc;
    DateField  data_reg;
    TimeFormatter mf = null;
    /**
     * Holds the document currently shown or edited. seleziona() replaces it with the chosen list
     * entry, and Nuovo replaces it with a fresh DDTOut. costruisci() writes the form back into it.
     */
    public DDTOut ddu_selezione;
    Funzioni f = new Funzioni();
    FunzioniDate fda = new FunzioniDate();
    
    public JInternalFrame chiamante;
    public int row_chiamante;
     
    
    
    /**
     * Lookup guard flags. Before opening a lookup frame, this class checks the matching flag and
     * then sets it to true. The flags are public, and this class itself only ever sets them to
     * true.
     */
    public boolean f_te_open = false;
    public boolean f_ba_open = false;
    public boolean f_causali_open = false;
    public boolean aiuto_riga_open = false;
    public boolean aiuto_riga_c = false;
    public boolean aiuto_iva_a = false;
    public boolean aiuto_articoli = false;
    public boolean aiuto_iva_art = false;

    /**
     * Holds the address strings of the chosen client, built in
     * ClientiFornitoriFieldLocal.focusLost. sede_sel is the index of the address shown in
     * jTextDestinazione, and jBP/jBN step it back and forth.
     */
    ArrayList<String> v_sedi;
    int sede_sel;
    
    boolean ho_aggiunto = false;
    /**
     * Set by costruisci(). It becomes false when building the document throws, and Salva then
     * skips the database call.
     */
    boolean costruzione_ok = true;
   

    /**
     * The displayed code is the type letter "C" followed by the client code. costruisci() strips
     * the first character before looking the client up.
     */
    public ClientiFornitoriField jTextCliente;
    
    /**
     * Stores the last view row handled by valueChanged. It starts at -1, so selecting row 0 counts
     * as a change.
     */
    int riga_selezionata_nella_tabella = -1;
    /**
     * Holds the selected row of jTableRigheFattura. The selection listener added in
     * formatta_dettagli() keeps it current, and jButtonRemove1 uses it.
     */
    int riga_doc_sel ;

    
    /**
     * Wraps jTableDDU and fixedTable. addFilterTable()/delFilterTable() show or hide the filter
     * row.
     */
    PanelElenco p;
 

    
     /**
      * Builds the window. The three detail models are created before initComponents() because
      * initComponents() passes them to the JTable constructors.
      */
     public MyDDTOut() {
        
        // Start time, used only for the performance line logged at the end of the constructor.
        long tempo_di_visualizzazione = System.currentTimeMillis( );  
       MyTrace.log.info("START ISTANZA MAG/EMISSIONE (MyDDU)");
       
       // Without the view permission, the frame reports error code 7.1, disposes itself and
       // returns before any component exists.
       if (!MyDesktopWindow.profilo.controllaPermesso("DDU_Visualizza")){
             Configurazioni.eccezione.gestisci("7.1", null);
            this.dispose();
            return;
      }
       
       
       
     
       
            
    // CREAZIONE DEL MODELLO DELLA TABELLA
        dtm = new  DDTOutTableModel();      
        insieme_ddu = new InsiemeDDTOut();
        jTableDDU  = new JTable(dtm);
  
        jTableDDU.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        sorter = new TableRowSorter<DDTOutTableModel>(dtm);
        
        
       // Installs one match-all, case-insensitive filter per column, so andFilters.set(col, …) in
       // TextEditor always finds a slot.
       for (  int i = 0; i < dtm.getColumnCount() ; i++) {  
         RowFilter<DDTOutTableModel,Object> rf_local  = RowFilter.regexFilter("(?i)",i);
         andFilters.add(i,rf_local);
        }
       
     //PER FISSARE UNA COLONNA    
        ddufm = new  DDTOutFixedModel();       
        // Zero fixed columns.
        ddufm.setFIXED_NUM(0); //SETTA a quante colonne si riferisce la fixed table
       fixedTable = new FixedTable(ddufm);
       fixedTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS);
           // PER IL DETTAGLIO
        
        
        mtm = new  MovimentoMagazzinoTableModel();
         rf_tm = new RigheDocMagTableModel(5);
        pnr_tm = new PNRigaMagTableModel();
  
    
 // initComponents() creates every Swing component. The steps that follow place extra fields into
 // panels it has built.
 initComponents();
    
// PER FISSARE UNA COLONNA     
       p = new PanelElenco(jTableDDU,fixedTable);
       
       jPanelElenco.add(p,BorderLayout.CENTER);
        
// PER FARE LA RICERCA       
       jTableDDU.setModel(dtm);        
       jTableDDU.setRowSorter(sorter);       
       

// PER GESTIRE I MASCHERINI DELLE DATE NEL DETTAGLIO 
       mf = new TimeFormatter();    
       // One GridBagConstraints object is reused for three placements. gridx, gridy, anchor and
       // insets are set again each time because the object keeps the previous values. data_doc
       // goes to cell (4,1), under the "Data DDT" label at (4,0).
       GridBagConstraints gridBagConstraints = new GridBagConstraints();
       data_doc = new DateFieldLocal( mf );
       gridBagConstraints.gridx = 4;        
       gridBagConstraints.gridy = 1;        
       gridBagConstraints.anchor = GridBagConstraints.WEST;
      
       gridBagConstraints.insets = new java.awt.Insets(0,10,10, 0);
       jPanel2.add(data_doc, gridBagConstraints);        

       
       
       // data_reg goes to (8,1) of jPanelDocumento, under the "Data Registrazione" label.
       data_reg = new DateFieldLocal( mf );
       gridBagConstraints.gridx = 8;        
       gridBagConstraints.gridy = 1;        
       gridBagConstraints.anchor = GridBagConstraints.WEST;
       gridBagConstraints.insets = new java.awt.Insets(0,10,0, 0);
       jPanelDocumento.add(data_reg, gridBagConstraints);        


       
       
       // The local subclass attaches client lookup, address loading and anagrafica assignment to
       // focus loss. The field sits at (2,1), under the "Cliente" label, and the company name
       // label jLabelC sits at (3,1).
       jTextCliente = new ClientiFornitoriFieldLocal(this,"C");
      jTextCliente.setPreferredSize(new java.awt.Dimension(100,27));
       jTextCliente.tipo="C";

       gridBagConstraints.gridx = 2;        
       gridBagConstraints.gridy = 1;        
       gridBagConstraints.anchor = GridBagConstraints.WEST;
       gridBagConstraints.insets = new java.awt.Insets(0,10,0, 0);
       jPanelDocumento.add(jTextCliente, gridBagConstraints);        
 
       jTextCliente.setPreferredSize(new java.awt.Dimension(100,27));
       // NEL DETTAGLIO RIGHE MAG

       jTableArticoli.setModel(rf_tm);
       
       
       // Order matters here. The edit toolbar must exist before visualizzazione() swaps it in, and
       // the list must be loaded before the selection listener and formatta(), which look up
       // columns by header name. controlla_diritti() runs last so its disabled buttons are not
       // re-enabled.
       crea_toolbar();
      
       
       
      aggiungi_tabelle();      
      filtra();
      ListSelectionModel listSelectionModel = jTableDDU.getSelectionModel();
      listSelectionModel.addListSelectionListener(this);
     
      formatta();
      
      visualizzazione();
        
        controlla_diritti();
        
      // Restores the saved location and size for this class name. The defaults are (200,0) and
      // 860x800. posizione_finestra and finestra_ridimensionata store new values whenever the
      // frame moves or resizes.
      this.setLocation(ConfigurazioneFinestre.GetPoint(this.getClass().getName(),new Point(200,0)));
      this.setSize(ConfigurazioneFinestre.GetDimension(this.getClass().getName(),new java.awt.Dimension(860,  800)));
    
      MyTrace.log.info("PERFORMANCE: MyDDU ISTANZIATA in=" + ( System.currentTimeMillis( ) - tempo_di_visualizzazione ) + " millisecondi" );
        
    }
     
     /**
      * Users without DDU_Modifica keep the list and detail view, but the Nuovo, Modifica and
      * Elimina buttons are disabled.
      */
     private void controlla_diritti(){   
        if (!MyDesktopWindow.profilo.controllaPermesso("DDU_Modifica"))
        {
        jButtonModifica.setEnabled(false);
        jButtonNuovo.setEnabled(false);
        jButtonElimina.setEnabled(false);
        }
    }
    
  // SERVONO PER I DATEFIELD 
    public void aggiornamento()
    {
        MyTrace.log.info("sono in MyDDU.aggiornamento()");
        try
        {
            if(data_doc.getText().equals("")||data_doc.getText().equals("  -  -    "))
            {  data_doc.setText(fda.dataCorrenteIt()); }

            
            // The causale decides which counter numbers the document, so its id goes onto both the
            // DDT and its Registrazione before the number is computed.
            if(!jTextCausale.getText().equals(""))
            {
            	
            	
            	
                CausaleContabile cc_temp = new CausaleContabile();
                cc_temp.seleziona(jTextCausale.getText());
                cc_temp.seleziona_dettagli();
                
                ddu_selezione.setId_causale_contabile(cc_temp.getId());
                ddu_selezione.getR().setId_causale_contabile(cc_temp.getId());
                ddu_selezione.getR().setCc(cc_temp);
                

                
                String anno_doc =fda.anno(fda.gira_data(data_doc.getText()));
                
                if(!anno_doc.trim().equals("")&&!anno_doc.equals("  "))
                {
                    // The next number is the counter's last number for that year plus one. For
                    // example, if the last DDT of the year is 41, the new one is 42.
                    int num_fatt = cc_temp.getTm().getContatore().ultimo_documento(Integer.parseInt(anno_doc))+1;
                    
                    
                        // The number is replaced only when the year changes. Re-focusing within
                        // the same year keeps the number already assigned.
                        if(!jTextAnnoDoc.getText().equals(anno_doc))
                        {
                            
                            jTextAnnoDoc.setText(anno_doc);
                           
                            jTextNDoc.setText(""+num_fatt);
                             ddu_selezione.setNumero( num_fatt );
                             ddu_selezione.getR().setNum_doc(""+num_fatt);
                           
                        }
                    
                }//if(!anno_doc.trim().equals("")&&!anno_doc.equals("  "))

            }//if(!jTextCausale.getText().equals(""))
            
            
            if(data_reg.getText().equals("")||data_reg.getText().equals("  -  -    ")) { data_reg.setText(fda.dataCorrenteIt());			}
 
            String anno_reg =fda.anno(fda.gira_data(data_reg.getText()));
            // Computed before the year check. It is used only when the year really changed and the
            // old number can be given up.
            int num_reg = f.ultima_registrazione( Integer.parseInt( anno_reg ) )+1;
            
	    if (!anno_reg.equals(jTextAnnoReg.getText()))
	    {
		    MyTrace.log.info("E'cambiato l'anno registrazione");
			
		
			boolean ok = true;
		    // l'anno è cambiato e quindi devo ricalcolare il numero di registrazione
		    if  ( (!jTextAnnoReg.getText().equals(""))  && (!jTextNReg.getText().equals("")))
		    {// CI SONO	ANDARE A CONTROLLARE CHE NON ABBI DELLE REGISTRAZIONI SUCCESSIVE			    
			    MyTrace.log.info("Controllo se era l'ultima registrazione per quell'anno");
			    int ultima_registrazione_fatta =f.ultima_registrazione(Integer.parseInt(jTextAnnoReg.getText()));
			    if (Integer.parseInt(jTextNReg.getText()) >= ultima_registrazione_fatta)
			    {
				MyTrace.log.info("Era l'ultima registrazione per quell'anno  => posso settare il nuovo num,ero di registrazione ");
				ok = true;
			    }
			    else
			    { 
				MyTrace.log.info("NON era l'ultima registrazione per quell'anno  => NON posso settare il nuovo n um,ero di registrazione ");	
				ok = false;
			    }			    
		    }
		    else
		    { // prima di settare la registrazione ad essere nulla
			MyTrace.log.info("Prima era nullo => posso settare il nuovo numero di registrazione");
			ok = true;
		    }
		    
		    if (ok)
		    {
				jTextNReg.setText("" + num_reg);
				jTextAnnoReg.setText(anno_reg);
		    } // aggiungo il numero di registrazione 			    
	    }
        
        } catch (Exception e) { 
            MyTrace.log.severe("ECCEZIONE in MyDDU.aggiornamento()");
            f.inviaBugPerEmail(e);
            f.LogStackTrace(e);
        }
        
      
        
        MyTrace.log.info("FINE MyDDU.aggiornamento()");
}
     
/**
 * Builds the edit toolbar without adding it to the frame. visualizzazione() adds or removes it.
 */
private void crea_toolbar(){
    
    jToolBarMod = new JToolBar();
    // tool bar (1/2): creo il bottoni standard che mi servono per questo oggetto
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
private void aggiungi_tabelle(){

}
   
/**
 * Resets the detail fields to new-document defaults. The causale is fixed to "DDTOUT" and the
 * number is the counter's last number for the current year plus one. The registration number and
 * year are cleared, so the next aggiornamento() sees them as empty and assigns a fresh number.
 * Each detail table gets a new, empty model. Errors are also caught, but only logged.
 */
public void azzera()
{
	
  try
  {

        
        data_doc.setText(fda.dataCorrenteIt());
       
        
          jTextCausale.setText("DDTOUT");
        jTextAnnoDoc.setText(""+fda.annoCorrente());
        CausaleContabile cc_temp = new CausaleContabile();
        cc_temp.seleziona(jTextCausale.getText());
        cc_temp.seleziona_dettagli();
        
        int num_ddt = cc_temp.getTm().getContatore().ultimo_documento(fda.annoCorrente())+1;
        
       jTextNDoc.setText(""+num_ddt);
       
       
      
       
        jTextCliente.setText("");
      
        jLabelC.setText("** Non definito **");
      
        
      
        
        jTextNReg.setText("");
        jTextAnnoReg.setText(""); 
        data_reg.setText(fda.dataCorrenteIt());
        
        jTextNote.setText("");
        jTextDestinazione.setText("");
       
         mtm = new  MovimentoMagazzinoTableModel();
        mtm.setDataMagazzino(  new ArrayList<>() );
        jTableArticoli.setModel(mtm);
        
        rf_tm = new  RigheDocMagTableModel(5);         
        rf_tm.setDataRigaDDT(new ArrayList<RigaDocumento>()); 
        jTableRigheFattura.setModel(rf_tm);
     
        pnr_tm = new  PNRigaMagTableModel();
         pnr_tm.setDataPNRiga(new Vector());
        jTablePNRighe.setModel(pnr_tm);
        
         
      
    }
        
    catch (Exception err) 
        {
            MyTrace.log.severe("ECCEZIONE: NELL'AZZERAMENTO");
            err.printStackTrace();
            f.inviaBugPerEmail(err);
            f.LogStackTrace(err);
        }
    catch (Error err)
        {
            MyTrace.log.severe("ERRORE:  NELL'AZZERAMENTO");
            err.printStackTrace();
        }
}

/**
 * Applies in_modifica to the detail controls. The causale and document number stay disabled in
 * both modes.
 */
public void visualizzazione()
   {
       
        jTextCausale.setEnabled(false);
        jTextCausale.setEditable(false);
        
        data_doc.setEnabled(in_modifica);
        data_reg.setEnabled(in_modifica);
       
        
         jTextNDoc.setEnabled(false); 
         
        
        jTextDestinazione.setEnabled(in_modifica);
        jBP.setEnabled(in_modifica);
        jBN.setEnabled(in_modifica);
        
         jTextCliente.setEnabled(in_modifica);
        
        
       
        
        
       
        jTextNote.setEnabled(in_modifica);
         jTableArticoli.setEnabled(in_modifica);
       
        
       
         jTableRigheFattura.setEnabled(in_modifica);
       
         jButtonAddRigaRow.setEnabled(in_modifica);
         jButtonRemove1.setEnabled(in_modifica);
        
       
         //gestione toolbar
       
       if (in_modifica)
        {
            //elimino la toolbar
            this.getContentPane().remove(jToolBar1);
            //aggiungo la toolbar di modifica
           this.getContentPane().add(jToolBarMod,BorderLayout.NORTH);
           this.jTabbedPane1.setEnabledAt(0,false); 
        }
        else
        {
             this.getContentPane().remove(jToolBarMod);
            //aggiungo la toolbar standard
            this.getContentPane().add(jToolBar1,BorderLayout.NORTH);
            this.jTabbedPane1.setEnabledAt(0,true);

        }
       
       
       
       // The content pane must be validated and repainted after components are added or removed,
       // or the swapped toolbar does not appear.
       this.getContentPane().validate();
        this.getContentPane().repaint();
       
       
       

  }//visualizzazione
    
/**
 * Sets renderers, the filter-row editor and the column widths for both list tables.
 * JTable.getColumn throws IllegalArgumentException when no column has the given header, so these
 * names must match the model's headers. The method is called again after every reload and filter
 * change, and ends by replacing the headers.
 */
public void formatta()
    {
       
         
        jTableDDU.setDefaultRenderer(java.lang.Object.class, new GenericTableRenderer());
        fixedTable.setRowHeight (30);
      
        
        
        // TextEditor is the editor for String cells of the fixed table, so typing in the filter
        // row triggers its newFilter.
        fixedTable.setDefaultEditor(String.class, new TextEditor( ));
        fixedTable.setDefaultRenderer(java.lang.Object.class, new RicercaCellRenderer());
        
       
       JTableHeader h;
       javax.swing.table.TableColumn c; 
     
       h = fixedTable.getTableHeader();
       h.setResizingAllowed(false);
           c  = fixedTable.getColumn("Data DDT" );
           c.setPreferredWidth( 90);
           c.setMaxWidth(90);
           c  = jTableDDU.getColumn("Data DDT" );
           c.setPreferredWidth( 90);
           c.setMaxWidth(90);
           
           
           
           c  = fixedTable.getColumn("N°DOC/ANNO" );
           c.setPreferredWidth( 90);
           c.setMaxWidth(90);
        c  = jTableDDU.getColumn("N°DOC/ANNO" );
           c.setPreferredWidth( 90);
           c.setMaxWidth(90);
           
           
           
            c  = fixedTable.getColumn("N°REG/ANNO" );
           c.setPreferredWidth( 90);
           c.setMaxWidth(90);
         
           c  = jTableDDU.getColumn("N°REG/ANNO" );
           c.setPreferredWidth( 90);
           c.setMaxWidth(90);
           
           
           
           
         c  = fixedTable.getColumn("Cliente" );
           c.setPreferredWidth( 90);
           c.setMaxWidth(90);
         
           c  = jTableDDU.getColumn("Cliente" );
           c.setPreferredWidth( 90);
           c.setMaxWidth(90);
           
           header_tebella();
          
    }


/**
 * Installs ToolTipHeader headers whose tooltips are matched to columns by position from the seven
 * strings. Any exception is ignored, so the previous headers stay in place.
 */
public void header_tebella()
    {
        try
        {
            String[] toolTipStr = {"Numero Documento Di Trasporto/Anno","Data Documento Di Trasporto",
            "Numero Fattura/Anno","Data Fattura",
            "Cliente","Descrizione", "Importo a Pagare"};
         
            ToolTipHeader header1 = new ToolTipHeader(jTableDDU.getColumnModel());
            ToolTipHeader header2 = new ToolTipHeader(fixedTable.getColumnModel());
       
            header1.setToolTipStrings(toolTipStr);
            header2.setToolTipStrings(toolTipStr);
       
        
       
            fixedTable.setTableHeader(header2);
            jTableDDU.setTableHeader(header1);        
          
             header1.setResizingAllowed(false); 
            header2.setResizingAllowed(false);             
       
     
            
    }
        catch (Exception e)
        { }
    }

/**
 * Sets up the three detail tables. Each call adds another selection listener that writes the
 * selected line index into riga_doc_sel.
 */
public void formatta_dettagli()
{
        
          ListSelectionModel listSelectionModel2 = jTableRigheFattura.getSelectionModel();
        listSelectionModel2.addListSelectionListener(
            new ListSelectionListener()
            {
                public void valueChanged(ListSelectionEvent e) 
                { int row = jTableRigheFattura.getSelectedRow();
                    riga_doc_sel = row;

                }
            }
        );
  
        jTableRigheFattura.setRowHeight (27);
      
        jTableRigheFattura.setDefaultEditor(java.lang.Object.class, new TextRFEditor( ));
        jTableRigheFattura.setDefaultRenderer(java.lang.Object.class, new RicercaCellRenderer());
         jTableRigheFattura.setDefaultRenderer(java.util.Date.class, new DataCellRenderer());
         
       
           // Cells whose column class is JComboBox show and edit a Si/No choice.
           jTableRigheFattura.setDefaultEditor(javax.swing.JComboBox.class, new ComboInsertEditor(new String[]{"Si","No"}));
          jTableRigheFattura.setDefaultRenderer(javax.swing.JComboBox.class, new RicercaCellComboRenderer(new String[]{"Si","No"}));
          
       
        
        jTableArticoli.setRowHeight (27);
        jTableArticoli.setDefaultRenderer(java.lang.Object.class, new RicercaCellRenderer() );

        
        
        jTablePNRighe.setRowHeight (27);
        
        jTablePNRighe.setDefaultEditor(java.lang.Object.class, new TextPNRigaEditor( ));
       
  		jTablePNRighe.setDefaultRenderer(java.lang.Object.class, new RicercaCellRenderer());
     		// In the accounting rows, JCheckBox-class cells show and edit a Dare/Avere choice, and
     		// dates get their own editor and renderer.
     		jTablePNRighe.setDefaultRenderer(javax.swing.JCheckBox.class, new RicercaCellComboRenderer(new String[]
       				{"Dare","Avere"}));
    		jTablePNRighe.setDefaultRenderer(java.util.Date.class, new DataCellRenderer());
     		jTablePNRighe.setDefaultEditor(java.util.Date.class, new DateInsertEditor());
  		jTablePNRighe.setDefaultEditor(javax.swing.JCheckBox.class, new ComboInsertEditor(new String[]
       				{"Dare","Avere"}));
 
    
  
       
       
} 

     /**
      * Reloads the list. Configurazioni.righe_ricerca set to 0 means no LIMIT clause. With a limit
      * of 500, for example, a result of 500 rows sets non_tutte_le_righe, because more may exist
      * on the server. This method only ever sets that flag to true.
      */
     public void filtra()
     {
          String where = "WHERE vcausali.tipo_causale='Documenti di Trasporto Attivi'";
          String order_by = " ORDER BY  documenti_attivi.anno DESC , documenti_attivi.numero DESC , registro.data_doc DESC ";
          
          if(Configurazioni.righe_ricerca != 0)
          { order_by += " LIMIT 0,"+ Configurazioni.righe_ricerca;}
          
         
          insieme_ddu.caricamento(where,order_by);
          dtm.setDataDDI(insieme_ddu.vettore_ddt);
         
          if(Configurazioni.righe_ricerca != 0 && insieme_ddu.vettore_ddt.size() >= Configurazioni.righe_ricerca)
          { non_tutte_le_righe = true; }
     }
    
      /**
       * Shows the list entry at model row row. azzera() clears fields and models first, then the
       * entry's details are loaded and copied into the form.
       */
      public void seleziona(int row)
    {
         ddu_selezione = new  DDTOut();
         azzera();
        ddu_selezione = insieme_ddu.vettore_ddt.get(row);
        
        ddu_selezione.seleziona_dettagli();
        
        riempi_campi();
        formatta_dettagli();
    }
      
      /**
       * Copies ddu_selezione into the form. A year of 0 shows as blank. The lines table and the
       * movements table are fed the same vettoreR list, so editing a line changes what the
       * movements model reads. visualizzazione() runs after the try block, so the enabled state is
       * refreshed even when filling fails.
       */
      public void riempi_campi()
	{ 
	
		try
		{
	
                    jTextNDoc.setText("" + ddu_selezione.getNumero()  );
                    if (ddu_selezione.getAnno() != 0)
                    {
                     jTextAnnoDoc.setText("" + ddu_selezione.getAnno());
                    }
                      else
                    {
                     jTextAnnoDoc.setText("");

                    }
                    data_doc.setText(  ddu_selezione.getR().getData_docIt() );
                    
                    
                    // The "C" prefix matches the type letter that costruisci() strips with
                    // substring(1).
                    jTextCliente.setText("C"+ddu_selezione.getR().getAnagrafica().getCodice());
                     jTextCliente.setAnagrafica(ddu_selezione.getR().getAnagrafica());

                   
                    jLabelC.setText    (  ddu_selezione.getR().getAnagrafica().getRagione_sociale() );
                    
                    
                    jTextNote.setText( ddu_selezione.getDescrizione()  );
                  
                    jTextDestinazione.setText(ddu_selezione.getDestinazione());
                    
                    jTextCausale.setText(    ddu_selezione.getR().getCodice_causale_contabile()   );

                    jTextNReg.setText(""+     ddu_selezione.getR().getNum_reg() );
                    jTextAnnoReg.setText(""+     ddu_selezione.getR().getAnno_reg() );
                    data_reg.setText(ddu_selezione.getR().getData_regIt());
                    rf_tm = new RigheDocMagTableModel(5);
                    rf_tm.setDataRigaDDT(ddu_selezione.getInsieme_r().vettoreR);
                    jTableRigheFattura.setModel(rf_tm);
                    
                 
                    
                
                
                    mtm = new MovimentoMagazzinoTableModel();
                    mtm.setDataMagazzinoRDoc(ddu_selezione.getInsieme_r().vettoreR);
                    jTableArticoli.setModel(mtm);
                    
                    
            // pnr_tm is reused here, not recreated, and receives the Registrazione's accounting
            // rows.
            pnr_tm.setDataPNRiga(ddu_selezione.getR().getInsieme_righe().vettoreRPN);
        	jTablePNRighe.setModel(pnr_tm);
       	
                
		}//try
		
		
	catch(Exception err)
		{ MyTrace.log.severe("riempi campi()"); err.printStackTrace();}
	
	visualizzazione();

	}//riempi_campi()

      
      
      
      
      /**
       * Writes the form back into ddu_selezione, creating a Registrazione with empty
       * sub-collections if none exists yet. Any exception, such as a blank registration number
       * failing Integer.parseInt, sets costruzione_ok to false, and Salva then shows its error
       * message instead of saving.
       */
      private void costruisci()
	{	
	
		try
		{
                
                costruzione_ok = true;
                if (ddu_selezione.getR() == null)
                {
                    ddu_selezione.setR(new Registrazione());
                ddu_selezione.getR().setTipo_cf("C");
                
                ddu_selezione.getR().setInsieme_righe( new InsiemePNRiga());
                ddu_selezione.getR().setInsieme_iva(new InsiemePNIva());
                ddu_selezione.getR().setInsieme_s(new InsiemeScadenze());
                ddu_selezione.getR().setInsieme_p( new InsiemePartite());
                ddu_selezione.getR().setTe(    new TrattamentoEconomico() );
                }
                
                
            // The number, year and document date are copied only when a number other than "0" is
            // present.
            if (!jTextNDoc.getText().equals("")&&!jTextNDoc.getText().equals("0"))
            {
                ddu_selezione.setNumero(  Integer.parseInt( jTextNDoc.getText() ) );
                ddu_selezione.getR().setNum_doc(jTextNDoc.getText());
                ddu_selezione.setAnno(Integer.parseInt(jTextAnnoDoc.getText()));
                ddu_selezione.getR().setAnno_prot(  Integer.parseInt( jTextAnnoDoc.getText() ) );
                ddu_selezione.getR().setData_doc( fda.gira_data(  data_doc.getText()  ));
            }
            
                Anagrafica cliente = new Anagrafica();
               
                    // check() rejects an empty client before this runs, so the text has at least
                    // the type letter to strip.
                    cliente.seleziona_da_codice(jTextCliente.getText().substring(1),"C");
                    
                    cliente.seleziona_dettagli();
                    ddu_selezione.getR().setAnagrafica(cliente);
                    ddu_selezione.getR().setId_anagrafica(cliente.getIdanag());
      
                    ddu_selezione.getR().setTipo_cf("C");
            
            
                ddu_selezione.setDescrizione(jTextNote.getText());
                
                ddu_selezione.setDestinazione(jTextDestinazione.getText());
                ddu_selezione.getR().setNote(jTextNote.getText());
                
                // The causale is looked up again from its code, so the saved id, the
                // Registrazione's CausaleContabile and the counter id all match the current field.
                CausaleContabile cc = new CausaleContabile();
                cc.seleziona(jTextCausale.getText());
                cc.seleziona_dettagli();
                
                ddu_selezione.setId_causale_contabile( cc.getId() );                                
                ddu_selezione.getR().setId_causale_contabile( cc.getId() );
                ddu_selezione.getR().setCc(cc);
                ddu_selezione.setId_tipo(5);
                
                
                
                ddu_selezione.setId_contatore( cc.getTm().getContatore().getIdContatori() );
                ddu_selezione.getR().setId_registro_iva(0);
                
                
                
                ddu_selezione.getR().setNum_reg( Integer.parseInt(jTextNReg.getText()));
                ddu_selezione.getR().setData_reg(  fda.gira_data(  data_reg.getText()    ));
                ddu_selezione.getR().setAnno_reg( Integer.parseInt(jTextAnnoReg.getText()));
                
                // The document amount is saved as zero.
                ddu_selezione.getR().setImporto_doc( new Money( new BigDecimal("0")));
               
                                
               
                  
                   
                   costruisci_contabilita();
                    
                  
          }  
                     
        catch(Exception err )
           { 
               costruzione_ok = false;
               MyTrace.log.severe("COSTRUISCICONTABILITA()"); err.printStackTrace();}
       

          
	}//costruisci
       
      
      
      /**
       * Makes sure the line set exists. When it has lines, the DDTOut builds its management and
       * to-be-invoiced rows, and the Registrazione's accounting rows go to jTablePNRighe. With no
       * lines, opening the Contabilità tab (index 2) shows a message and moves to Righe Documento
       * (index 1). That change fires jTabbedPane2StateChanged again.
       */
      private void costruisci_contabilita()
{
		try
		{
                    
                     MyTrace.log.info("START: Costruisci contabilità");
                     
                     if (ddu_selezione.getInsieme_r()==null)
                       {
                     ddu_selezione.setInsieme_r(new InsiemeRigheDoc());
                       }
                     
                     if ( !( ddu_selezione.getInsieme_r() == null )
                         && !(ddu_selezione.getInsieme_r().vettoreR.isEmpty())
                            )
                     
                     {
                           ddu_selezione.costruisci_righe_gestione();
           ddu_selezione.costruisci_da_fatturare();
                           
                          
                           pnr_tm.setDataPNRiga(ddu_selezione.getR().getInsieme_righe().vettoreRPN);
                           jTablePNRighe.setModel(pnr_tm);
     
                            
                         
                     }
                   else  {
                          if (jTabbedPane2.getSelectedIndex()==2)
                              {
                              JOptionPane.showMessageDialog(this,"Non esistono oggetti in magazziono!!");
                              jTabbedPane2.setSelectedIndex(1); }
                        }
                     
              
                  }
                catch(Exception err )
                {
                    MyTrace.log.severe("COSTRUISCICONTABILITA()"); err.printStackTrace();
                    f.inviaBugPerEmail(err);
                    f.LogStackTrace(err);
                }
 } 
      
      
public void stampa_fattura_attiva()
    {
}

      
      
      
      
      
     
     
     
     /**
      * Validates the form in a fixed order and stops at the first problem with a message. A
      * missing document year is not rejected but filled with the current year. A date counts as
      * missing when it equals "00-00-0000" or the blank mask.
      */
     private boolean check()
	{		
 
		if (jTextCliente.getText().equals("")) 
		{
		
JOptionPane.showMessageDialog(this,"Inserire il Cliente");
		return false;
		}
	
               
            
     			if ( jTextNDoc.getText().equals("") )
     			{
     			JOptionPane.showMessageDialog(this,"Inserire il numero di documento" );
     			return false;
     			}
                        
                        if ( jTextAnnoDoc.getText().equals("") )
                        {
                            jTextAnnoDoc.setText("" + fda.annoCorrente());
                            
                        }
		
		if (data_doc.getText().equals("00-00-0000")||data_doc.getText().equals("  -  -    "))
      {
          JOptionPane.showMessageDialog(this,"Inserire la data del documento");
      return false;
      }
                
                if (data_reg.getText().equals("00-00-0000")||data_reg.getText().equals("  -  -    "))
      {
          JOptionPane.showMessageDialog(this,"Inserire la data della registrazione");
      return false;
      }
                
     if (jTextCausale.getText().equals(""))
      {			  
          JOptionPane.showMessageDialog(this,"Inserire la causale contabile");
          return false;
      }
    		return true;
	}
    /**PER RICERCARE GLI ARTICOLI O L'ALIQUOTA IVA IN FATTURA */
  public void aiuto_articoli_in_fattura(int row,int col)
  {
  // Column 1 opens an article lookup. When column 0 of the row says "Si", MyGiacenzeOut opens;
  // otherwise MyArticoli opens. Column 6 opens the VAT rate lookup. Each lookup receives this
  // frame and, for articles, the row to fill.
  if (col == 1&&!aiuto_articoli)
        {
        	String scarico =rf_tm.getValueAt(row, 0).toString();
        	if (scarico.equals("Si"))
        	{
        		magazzino.movimenti.MyGiacenzeOut oggetto;
        		oggetto = new magazzino.movimenti.MyGiacenzeOut();
                	oggetto.chiamante = this;
                	oggetto.row_chiamante = row;
                	oggetto.visualizzazione();
                	getDesktopPane().add(oggetto);
                	oggetto.setLocation(200,100);
                	oggetto.setVisible(true);
                	oggetto.moveToFront();                
                	aiuto_articoli = true;        	
        	}
        	else
        	{        	
        		magazzino.articoli.MyArticoli oggetto;
                	oggetto = new magazzino.articoli.MyArticoli();
                	oggetto.chiamante = this;
                	oggetto.row_chiamante = row;
                	oggetto.visualizzazione();
                	getDesktopPane().add(oggetto);
                	oggetto.setLocation(200,100);
                	oggetto.setVisible(true);
                	oggetto.moveToFront();
                
                	aiuto_articoli = true;       	
        	}       
        }
  if (col == 6 && !aiuto_iva_art)
  {
            MyConfiguraAliquotaIVA  oggetto;
            oggetto = new MyConfiguraAliquotaIVA ();
            oggetto.chiamante = this;
           
            getDesktopPane().add(oggetto);
            oggetto.setVisible(true);
            oggetto.moveToFront();  
            aiuto_iva_art = true;
        }
  }

  /** PER RICERCARE IL NUMERO CONTO ### NELLE RIGHE PN */
  
 public void aiuto_riga(int row,int col )
 {
   
    // Only column 0 of the accounting rows has a lookup, and it opens the account chooser.
    if (col == 0 && !aiuto_riga_c)
        
        {
            MyConto5  oggetto;
            oggetto = new MyConto5 ();
            oggetto.chiamante = this;
           
            getDesktopPane().add(oggetto);
            oggetto.setLocation(200,100);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            aiuto_riga_c = true;
        }

}
 
 /** PER RICERCARE LA CODIFICA IVA  ###*/
public void aiuto_iva(int row,int col )
{
  // Column 0 opens the VAT code chooser, guarded by aiuto_iva_a.
  if (col == 0 && !aiuto_iva_a)
  {
            MyConfiguraAliquotaIVA  oggetto;
            oggetto = new MyConfiguraAliquotaIVA ();
            oggetto.chiamante = this;
            getDesktopPane().add(oggetto);
            oggetto.setLocation(200,100);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            
       aiuto_iva_a = true;
       
  } //if (col = 0)
                    
} //Aiuto_iva

/**
 * Commits any cell being edited so the models hold the typed value before saving, changing tab or
 * adding a line. It covers jTablePNRighe and jTableArticoli.
 */
private void stop_edit()
{
    if (jTablePNRighe.getCellEditor() != null)
    {
        jTablePNRighe.getCellEditor().stopCellEditing();
    }
     if (jTableArticoli.getCellEditor() != null)
    {
        jTableArticoli.getCellEditor().stopCellEditing();
    }
}
    

// <editor-fold defaultstate="collapsed" desc="Generated Code">                          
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
        jScrollPane3 = new javax.swing.JScrollPane();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanelElenco = new javax.swing.JPanel();
        jPanelDettaglio = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        jTextNDoc = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jTextAnnoDoc = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        jTabbedPane2 = new javax.swing.JTabbedPane();
        jPanelDocumento = new javax.swing.JPanel();
        jLabelNote = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTextNote = new javax.swing.JTextArea();
        jLabelCF1 = new javax.swing.JLabel();
        jLabelC = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        jTextDestinazione = new javax.swing.JTextArea();
        jBP = new javax.swing.JButton();
        jBN = new javax.swing.JButton();
        jLabelCausale = new javax.swing.JLabel();
        jTextCausale = new javax.swing.JTextField();
        jLabel10 = new javax.swing.JLabel();
        jTextNReg = new javax.swing.JTextField();
        jLabel12 = new javax.swing.JLabel();
        jTextAnnoReg = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();
        jPanelRighe = new javax.swing.JPanel();
        jPanelRigheDocumento = new javax.swing.JPanel();
        scroll8 = new javax.swing.JScrollPane();
        // The detail tables are built on the models made in the constructor. Empty
        // DefaultTableModels replace them a little further down, so the real models return only
        // through azzera(), riempi_campi() or the line buttons.
        jTableRigheFattura = new javax.swing.JTable(rf_tm);
        jToolBar3 = new javax.swing.JToolBar();
        jButtonAddRigaRow = new javax.swing.JButton();
        jButtonRemove1 = new javax.swing.JButton();
        jPanelMovimentiMagazzino = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        scroll7 = new javax.swing.JScrollPane();
        jTableArticoli = new javax.swing.JTable(mtm);
        jPanelContabilità = new javax.swing.JPanel();
        jPanelRighe1 = new javax.swing.JPanel();
        jLabel19 = new javax.swing.JLabel();
        jScrollPane4 = new javax.swing.JScrollPane();
        jTablePNRighe = new javax.swing.JTable(pnr_tm);
        jPanel10 = new javax.swing.JPanel();

        setClosable(true);
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Magazzino \\  Emissione  DDT");
        // Every move or resize is stored through ConfigurazioneFinestre so the next instance opens
        // with the same bounds.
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
        jButtonStampa.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonStampa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonStampaActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonStampa);

        getContentPane().add(jToolBar1, java.awt.BorderLayout.PAGE_START);

        // Entering the Dettaglio tab always resets the inner tabs to Documento (see
        // jTabbedPane1StateChanged).
        jTabbedPane1.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jTabbedPane1StateChanged(evt);
            }
        });

        jPanelElenco.setLayout(new java.awt.BorderLayout());
        jTabbedPane1.addTab("Elenco", jPanelElenco);

        jPanelDettaglio.setLayout(new java.awt.BorderLayout());

        jPanel2.setLayout(new java.awt.GridBagLayout());

        jLabel5.setText("DDT N°");
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel2.add(jLabel5, gridBagConstraints);

        // The document number and year are never typed in. They come only from azzera(),
        // aggiornamento() or riempi_campi().
        jTextNDoc.setEnabled(false);
        jTextNDoc.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextNDoc.setNextFocusableComponent(jTextAnnoDoc);
        jTextNDoc.setPreferredSize(new java.awt.Dimension(80, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 10);
        jPanel2.add(jTextNDoc, gridBagConstraints);

        jLabel2.setText("/");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 10);
        jPanel2.add(jLabel2, gridBagConstraints);

        jTextAnnoDoc.setEditable(false);
        jTextAnnoDoc.setEnabled(false);
        jTextAnnoDoc.setMaximumSize(new java.awt.Dimension(80, 27));
        jTextAnnoDoc.setMinimumSize(new java.awt.Dimension(60, 27));
        jTextAnnoDoc.setPreferredSize(new java.awt.Dimension(60, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 0);
        jPanel2.add(jTextAnnoDoc, gridBagConstraints);

        jLabel1.setText("Data DDT");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel2.add(jLabel1, gridBagConstraints);

        jPanelDettaglio.add(jPanel2, java.awt.BorderLayout.NORTH);

        // Inner tab indexes: Documento 0, Righe Documento 1, Contabilità 2. The change handler
        // validates and builds the document when the user leaves Documento.
        jTabbedPane2.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jTabbedPane2StateChanged(evt);
            }
        });

        jPanelDocumento.setLayout(new java.awt.GridBagLayout());

        jLabelNote.setText("Descrizione");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanelDocumento.add(jLabelNote, gridBagConstraints);

        jTextNote.setColumns(60);
        jTextNote.setRows(5);
        jTextNote.setTabSize(6);
        jTextNote.setPreferredSize(new java.awt.Dimension(400, 74));
        jScrollPane1.setViewportView(jTextNote);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 8;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanelDocumento.add(jScrollPane1, gridBagConstraints);

        jLabelCF1.setText("Cliente");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanelDocumento.add(jLabelCF1, gridBagConstraints);

        jLabelC.setText("** Non definito **");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanelDocumento.add(jLabelC, gridBagConstraints);

        jLabel7.setText("Destinazione");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanelDocumento.add(jLabel7, gridBagConstraints);

        jScrollPane2.setPreferredSize(new java.awt.Dimension(300, 100));

        jTextDestinazione.setColumns(20);
        jTextDestinazione.setRows(5);
        jScrollPane2.setViewportView(jTextDestinazione);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 6;
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanelDocumento.add(jScrollPane2, gridBagConstraints);

        jBP.setText("<");
        jBP.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBPActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 6;
        jPanelDocumento.add(jBP, gridBagConstraints);

        jBN.setText(">");
        jBN.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBNActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 7;
        jPanelDocumento.add(jBN, gridBagConstraints);

        jLabelCausale.setText("Causale");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanelDocumento.add(jLabelCausale, gridBagConstraints);

        jTextCausale.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextCausale.setPreferredSize(new java.awt.Dimension(80, 27));
        // Leaving the causale field recomputes the numbers, and F4 opens the causale lookup.
        jTextCausale.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTextCausaleFocusLost(evt);
            }
        });
        jTextCausale.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextCausaleKeyPressed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanelDocumento.add(jTextCausale, gridBagConstraints);

        jLabel10.setText("Registrazione N°");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanelDocumento.add(jLabel10, gridBagConstraints);

        // The registration number and year are read-only. aggiornamento() assigns them.
        jTextNReg.setEditable(false);
        jTextNReg.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        jTextNReg.setEnabled(false);
        jTextNReg.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextNReg.setPreferredSize(new java.awt.Dimension(80, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 0);
        jPanelDocumento.add(jTextNReg, gridBagConstraints);

        jLabel12.setText("/");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 1;
        jPanelDocumento.add(jLabel12, gridBagConstraints);

        jTextAnnoReg.setEditable(false);
        jTextAnnoReg.setEnabled(false);
        jTextAnnoReg.setMaximumSize(new java.awt.Dimension(80, 30));
        jTextAnnoReg.setMinimumSize(new java.awt.Dimension(60, 27));
        jTextAnnoReg.setPreferredSize(new java.awt.Dimension(60, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 0);
        jPanelDocumento.add(jTextAnnoReg, gridBagConstraints);

        jLabel9.setText("Data Registrazione");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 8;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanelDocumento.add(jLabel9, gridBagConstraints);

        jTabbedPane2.addTab("Documento", jPanelDocumento);

        jPanelRighe.setLayout(new java.awt.BorderLayout());

        jPanelRigheDocumento.setLayout(new java.awt.BorderLayout());

        scroll8.setPreferredSize(new java.awt.Dimension(452, 202));

        jTableRigheFattura.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        scroll8.setViewportView(jTableRigheFattura);

        jPanelRigheDocumento.add(scroll8, java.awt.BorderLayout.CENTER);

        jToolBar3.setRollover(true);

        jButtonAddRigaRow.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/list-add.png"))); // NOI18N
        jButtonAddRigaRow.setText("Aggiungi Riga");
        jButtonAddRigaRow.setFocusable(false);
        jButtonAddRigaRow.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonAddRigaRow.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddRigaRowActionPerformed(evt);
            }
        });
        jToolBar3.add(jButtonAddRigaRow);

        jButtonRemove1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/list-remove.png"))); // NOI18N
        jButtonRemove1.setText("Elimina riga selezionata");
        jButtonRemove1.setFocusable(false);
        jButtonRemove1.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonRemove1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonRemove1ActionPerformed(evt);
            }
        });
        jToolBar3.add(jButtonRemove1);

        jPanelRigheDocumento.add(jToolBar3, java.awt.BorderLayout.NORTH);

        jPanelRighe.add(jPanelRigheDocumento, java.awt.BorderLayout.CENTER);

        jPanelMovimentiMagazzino.setLayout(new java.awt.BorderLayout());

        jLabel3.setBackground(new java.awt.Color(153, 153, 153));
        jLabel3.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        jLabel3.setText("MOVIMENTI MAGAZZINO");
        jLabel3.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        jPanelMovimentiMagazzino.add(jLabel3, java.awt.BorderLayout.NORTH);

        scroll7.setPreferredSize(new java.awt.Dimension(452, 202));

        jTableArticoli.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        scroll7.setViewportView(jTableArticoli);

        jPanelMovimentiMagazzino.add(scroll7, java.awt.BorderLayout.CENTER);

        jPanelRighe.add(jPanelMovimentiMagazzino, java.awt.BorderLayout.SOUTH);

        jTabbedPane2.addTab("Righe Documento", jPanelRighe);

        jPanelContabilità.setLayout(new java.awt.BorderLayout());

        jPanelRighe1.setBackground(new java.awt.Color(255, 255, 255));
        jPanelRighe1.setPreferredSize(new java.awt.Dimension(800, 200));
        jPanelRighe1.setVerifyInputWhenFocusTarget(false);
        jPanelRighe1.setLayout(new java.awt.BorderLayout());

        jLabel19.setBackground(new java.awt.Color(153, 153, 153));
        jLabel19.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        jLabel19.setText("Sezione Righe");
        jLabel19.setOpaque(true);
        jPanelRighe1.add(jLabel19, java.awt.BorderLayout.NORTH);

        jScrollPane4.setBackground(new java.awt.Color(255, 255, 255));
        jScrollPane4.setMaximumSize(new java.awt.Dimension(452, 200));
        jScrollPane4.setMinimumSize(new java.awt.Dimension(400, 150));
        jScrollPane4.setPreferredSize(new java.awt.Dimension(800, 200));

        jTablePNRighe.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jScrollPane4.setViewportView(jTablePNRighe);

        jPanelRighe1.add(jScrollPane4, java.awt.BorderLayout.CENTER);

        jPanel10.setLayout(new java.awt.BorderLayout());
        jPanelRighe1.add(jPanel10, java.awt.BorderLayout.SOUTH);

        jPanelContabilità.add(jPanelRighe1, java.awt.BorderLayout.CENTER);

        jTabbedPane2.addTab("Contabilità", jPanelContabilità);

        jPanelDettaglio.add(jTabbedPane2, java.awt.BorderLayout.CENTER);

        jTabbedPane1.addTab("Dettaglio", jPanelDettaglio);

        jScrollPane3.setViewportView(jTabbedPane1);

        getContentPane().add(jScrollPane3, java.awt.BorderLayout.CENTER);

        // pack() gives an initial size, but the constructor then applies the saved size.
        pack();
    }// </editor-fold>                        

    /**
     * Saves the document. Pending cell edits are committed first, then check() and costruisci()
     * run. Because of the && operator, inserisci/modificaFA is called only when costruisci()
     * succeeded. On success, edit mode ends and the list reloads and shows. On failure, the frame
     * stays in edit mode with a message.
     */
    private void jButtonSalvaActionPerformed(java.awt.event.ActionEvent evt) {                                             
        
        stop_edit();
	if (in_new)
    {
       if (check())
            {
               costruisci();
                
            boolean check = costruzione_ok && ddu_selezione.inserisci(true);
		
           // l'inserimento è andato a buon fine devo aggiornare il tutto 
            if (check)
             {
            	 // in_new is cleared only after a successful insert, so a failed attempt can be
            	 // retried as an insert.
            	 in_new = false;
                 in_modifica = false;
		
		filtra();       
        	formatta();
                visualizzazione();
                jTabbedPane1.setSelectedIndex(0);                 
              }
                 
             else
             {
                 javax.swing.JOptionPane.showMessageDialog(this,"Si è verificato un errore al momento dell'inserimento dei dati nel database,\nRicontrollare i campi riempiti e non.\nSe il problema persiste contattare Delta Software");
             }
       } //if (check())
        
    } //if (in_new)
    
   else
   {
     if (check())
	{
       costruisci();
        // Any save that is not an insert updates the existing document through modificaFA.
        boolean check = costruzione_ok && ddu_selezione.modificaFA(true);
        if (check)
            {
                in_modifica = false;
        filtra();
        formatta();
        
        
        visualizzazione();
        jTabbedPane1.setSelectedIndex(0);
            }
        else
            {
                javax.swing.JOptionPane.showMessageDialog(this,"Si è verificato un errore al momento della modifica dei dati nel database,\nRicontrollare i campi riempiti e non.\nSe il problema persiste contattare Delta Software");
            }
        
      
            
		}
   } //else
    // Reset after every save attempt, whether or not it succeeded.
    ho_aggiunto = false;
                                              
                                             
    }                                            

    /**
     * After confirmation, leaves edit mode and returns to the list. The edited ddu_selezione is
     * not reloaded here; the next row selection reloads it.
     */
    private void jButtonAnnullaActionPerformed(java.awt.event.ActionEvent evt) {                                               
        
       MyTrace.log.info("MyDDU ANNULLA RICHIESTO");
	int res = javax.swing.JOptionPane.showConfirmDialog(this,"Abbandonare le modifiche?");
        if (res == JOptionPane.YES_OPTION)
	{
   	
    	in_modifica = false ;
        in_new = false;
   	
    	//fine modifica quindi torno ad una visione solo stampa
    	visualizzazione();		
           jTabbedPane1.setSelectedIndex(0);
		
	}
	
      MyTrace.log.info("MyDDU ANNULLA EFFETTUATO");
    }
 
   

    /**
     * Starts a new DDT. azzera() fills the defaults and clears the registration fields, so
     * aggiornamento() then assigns fresh numbers. Clearing the list selection fires valueChanged
     * with row -1, which records -1 and loads nothing, so choosing the previous row later loads it
     * again. Selecting the Dettaglio tab also resets the inner tabs to Documento.
     */
    private void jButtonNuovoActionPerformed(java.awt.event.ActionEvent evt) {                                             
     
         MyTrace.log.info("MyDDU NUOVO RICHIESTO");
        
         in_new = true;
            
        ddu_selezione = new  DDTOut();
        jTabbedPane2.setSelectedIndex(0);
        azzera();
        
        aggiornamento();
        formatta_dettagli();  
        jTableDDU.getSelectionModel().clearSelection();  
        
        in_modifica = true ;//modifico
        jTabbedPane1.setSelectedIndex(1);
        visualizzazione();
        
         MyTrace.log.info("MyDDU NUOVO APERTO");
    }                                            

    /**
     * Edits the currently loaded document. Leaving the list tab is what shows it.
     */
    private void jButtonModificaActionPerformed(java.awt.event.ActionEvent evt) {                                                
               
              MyTrace.log.info("MyDDU MODIFICA RICHIESTO");
              //visualizzo la riga da modificare
		
     in_modifica = true ;//modifico
      visualizzazione();  
          
      if (jTabbedPane1.getSelectedIndex()==0)
      {
      jTabbedPane1.setSelectedIndex(1);
      }
              
      MyTrace.log.info("MyDDU MODIFICA APERTO");
    }                                               

    private void jButtonEliminaActionPerformed(java.awt.event.ActionEvent evt) {                                               
    }                                              

    private void jButtonFormActionPerformed(java.awt.event.ActionEvent evt) {                                            
        // Shows a wait cursor while the properties frame is created and added.
        this.setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
        
        
        MyProprietaFrame  oggetto;
        oggetto = new MyProprietaFrame ();
            
        getDesktopPane().add(oggetto);
        oggetto.setLocation(200,0);
        oggetto.setVisible(true);
        oggetto.moveToFront();
        this.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));

    }                                           

    /**
     * Changing the selection fires valueChanged, which loads the row, so the navigation buttons
     * only move the selection.
     */
    private void jButtonFirstActionPerformed(java.awt.event.ActionEvent evt) {                                             
        if (!(jTableDDU.getRowCount()==0))
            {
                jTableDDU.getSelectionModel().setSelectionInterval(0,0);
            }
    }                                            

    private void jButtonPreviousActionPerformed(java.awt.event.ActionEvent evt) {                                                
     // With no selection, getSelectedRow() is -1, so the button does nothing, just as it does on
     // the first row.
     if (jTableDDU.getSelectedRow() > 0 && !(dtm.getRowCount() == 0) )
     {
         jTableDDU.getSelectionModel().setSelectionInterval(jTableDDU.getSelectedRow() - 1, jTableDDU.getSelectedRow() - 1);
     }
    }                                               

    private void jButtonNextActionPerformed(java.awt.event.ActionEvent evt) {                                            
        // With no selection, -1 is less than rowCount-1 whenever the list has rows, so the button
        // selects row 0. On an empty list, -1 < -1 is false and nothing happens.
        if (jTableDDU.getSelectedRow() < jTableDDU.getRowCount() - 1)
            {
                jTableDDU.getSelectionModel().setSelectionInterval(jTableDDU.getSelectedRow() + 1, jTableDDU.getSelectedRow() + 1);
            }
    }                                           

    private void jButtonLastActionPerformed(java.awt.event.ActionEvent evt) {                                            
        if (!(jTableDDU.getRowCount()==0))
            {
                jTableDDU.getSelectionModel().setSelectionInterval(jTableDDU.getRowCount()-1, jTableDDU.getRowCount()-1);
            }
        
    }                                           

    private void jButtonRefreshActionPerformed(java.awt.event.ActionEvent evt) {                                               
        
        filtra();
        formatta();
        visualizzazione();

    }                                              

    /**
     * Toggles the filter row. Turning it on adds a row of five empty strings to the fixed model.
     * Turning it off drops that row, clears the sorter's filter and resets every andFilters slot
     * to match-all, so the next filter starts from an unfiltered list.
     */
    private void jButtonFiltraActionPerformed(java.awt.event.ActionEvent evt) {                                              
      
        
        if (!in_filter)
        {
            in_filter = true;
            String[] a_ric = {"","","","",""};
            ddufm.addRow(a_ric);
            p.addFilterTable();
            this.repaint();
            
        }//if (!in_filter)
        else
        {
            in_filter = false;
            ddufm.deleteRow();
            ddufm = new DDTOutFixedModel();
            fixedTable.setModel(ddufm);
            p.delFilterTable();
            sorter.setRowFilter(null);
            for (  int i = 0; i < andFilters.size() ; i++) {
                RowFilter<DDTOutTableModel,Object> rf_local  = RowFilter.regexFilter("(?i)",i);
                andFilters.set(i,rf_local);
            }
            this.repaint();
        }//else
       formatta();
      
    }                                             

    /**
     * Works only while filtering is on. It clears the sorter filter, rebuilds an empty filter row
     * and recreates andFilters with one match-all entry per dtm column.
     */
    private void jButtonCleanActionPerformed(java.awt.event.ActionEvent evt) {                                             
        
        
         if (in_filter)
        {
              in_filter = true;
              sorter.setRowFilter(null);
              String[] a_ric = {"","","","",""};
              ddufm=new DDTOutFixedModel();
              fixedTable.setModel(ddufm);
              ddufm.addRow(a_ric);
              andFilters = new ArrayList<RowFilter<DDTOutTableModel,Object>>();
              
             for (  int i = 0; i < dtm.getColumnCount()  ; i++) {  
                RowFilter<DDTOutTableModel,Object> rf_local  = RowFilter.regexFilter("(?i)",i);
                andFilters.add(i,rf_local);
             } 
             
              this.repaint();
        }
       formatta();

    }                                            

    /**
     * Steps back through the client's addresses, stopping at index 0. If no client has been
     * chosen, v_sedi is null and the exception goes to the catch block.
     */
    private void jBPActionPerformed(java.awt.event.ActionEvent evt) {                                    
        try
        {
            if (sede_sel != 0)
            {
                jTextDestinazione.setText(   v_sedi.get(sede_sel -1).toString()  );
                sede_sel--;
            }
        }
        catch (Exception err)
        {
            MyTrace.log.severe("RAGGIUNTO LIMITE");
            err.printStackTrace();
            f.inviaBugPerEmail(err);
            f.LogStackTrace(err);
        }

    }                                   

    private void jBNActionPerformed(java.awt.event.ActionEvent evt) {                                    
        try
        {
            // The check compares sede_sel with size, not size-1. For example, with three addresses
            // and sede_sel 2, get(3) throws, the catch logs "RAGGIUNTO LIMITE", and sede_sel stays
            // 2.
            if (sede_sel != v_sedi.size())
            {
                jTextDestinazione.setText(   v_sedi.get(sede_sel+1).toString()   );
                sede_sel++;
            }
        }
        catch (Exception err)
        {
            MyTrace.log.severe("RAGGIUNTO LIMITE");
            err.printStackTrace();
            f.inviaBugPerEmail(err);
            f.LogStackTrace(err);
        }

    }                                   

    /**
     * Leaving the Documento tab while editing requires check() to pass. On success, costruisci()
     * builds the document, which also fills the accounting rows for the Contabilità tab. On
     * failure, the user is sent back to Documento.
     */
    private void jTabbedPane2StateChanged(javax.swing.event.ChangeEvent evt) {                                          
        stop_edit();
       if (!(jTabbedPane2.getSelectedIndex()==0)) 
       {
        if (in_new || in_modifica)
         {
            if (check())
             {
                costruisci();
                 
             }
          else{
               jTabbedPane2.setSelectedIndex(0);
               }
        }
       }
    }                                         

    private void jTabbedPane1StateChanged(javax.swing.event.ChangeEvent evt) {                                          
       
         if (jTabbedPane1.getSelectedIndex()==1)
        {
          jTabbedPane2.setSelectedIndex(0);
        }
    }                                         

    /**
     * Prints whatever document is currently in ddu_selezione.
     */
    private void jButtonStampaActionPerformed(java.awt.event.ActionEvent evt) {                                              
        StampaDocumentoAttivo stampa = new StampaDocumentoAttivo(ddu_selezione);
		MyTrace.log.config("HO COSTRUITO L'OGGETTO STAMPA FATTURA ATTIVA");
		stampa.avvia();
		MyTrace.log.config("HO APPENA LANCIATO L'ELABORAZIONE DELLA STAMPA FATTURA ATTIVA");
    }                                             

private void posizione_finestra(java.awt.event.ComponentEvent evt) {                                    
        ConfigurazioneFinestre.SetPoint(this.getClass().getName(),this.getLocation());
    }                                   

    private void finestra_ridimensionata(java.awt.event.ComponentEvent evt) {                                         
        
        ConfigurazioneFinestre.SetDimension(this.getClass().getName(),this.getSize());
        
    }                                        

    
/**
* @param args the command line arguments
*/
public static void main(String args[]) {
    // Starts the frame on the event thread. The constructor depends on MyDesktopWindow.profilo for
    // its permission check.
    java.awt.EventQueue.invokeLater(new Runnable() {
        public void run() {
            new MyDDTOut().setVisible(true);


        }
    });
}
                                         

 private void jTextClienteFocusLost(java.awt.event.FocusEvent evt) {                                       
} 

private void jTextClienteKeyPressed(java.awt.event.KeyEvent evt) {                                        
    }                                       
 
   
   private void jTextCausaleFocusLost(java.awt.event.FocusEvent evt) {                                   
       
      
      aggiornamento();
        
        
    }                                  

    /**
     * F4 opens the causale lookup with this frame as caller, guarded by f_causali_open.
     */
    private void jTextCausaleKeyPressed(java.awt.event.KeyEvent evt) {    
        
         int keyCode=evt.getKeyCode();
        if(keyCode == java.awt.event.KeyEvent.VK_F4 && ! f_causali_open)
            {
                MyCausaliContabili oggetto;
                oggetto = new MyCausaliContabili();
                oggetto.chiamante = this;
                getDesktopPane().add(oggetto);
                oggetto.setVisible(true);
                oggetto.moveToFront();                
                f_causali_open = true;
            }
        }
   
   
    /**
     * Adds a blank line with "Si" in col_gen_2, no article, VAT rate id 0 and the chosen client's
     * price list. The line is appended to vettoreR, and both the lines model and the movements
     * model are fed that same list. An empty list is replaced by a new InsiemeRigheDoc before the
     * add.
     */
    private void jButtonAddRigaRowActionPerformed(java.awt.event.ActionEvent evt) {                                                 
        
        
        stop_edit();

        if (ddu_selezione.getInsieme_r() == null || ddu_selezione.getInsieme_r().vettoreR.isEmpty())
        {
           ddu_selezione.setInsieme_r( new InsiemeRigheDoc());
        }

        RigaDocumento temp = new RigaDocumento();
        
        // A line added while editing an existing document gets that document's id at once. On a
        // new document, no id exists yet.
        if (!in_new)
        {// se si tratta di una modifica del documento e non di una nuova immissione
            temp.setId_doc( ddu_selezione.getIdDocumento());
        }

        temp.setCol_gen_2("Si");
        temp.setCodice_articolo("");
        temp.setDescrizione( "" );
        temp.setId_aliquota(0);
        temp.setId_listino_appoggio( jTextCliente.getAnagrafica().getId_listino() );

        ddu_selezione.getInsieme_r().vettoreR.add(temp);
        rf_tm.setDataRigaDDT( ddu_selezione.getInsieme_r().vettoreR );
        jTableRigheFattura.setModel(rf_tm);
        
        mtm.setDataMagazzinoRDoc( ddu_selezione.getInsieme_r().vettoreR);
        jTableArticoli.setModel(mtm);
        
    
    }                                                

    /**
     * Removes the selected line after confirmation. The number in the prompt is the zero-based row
     * index. The removed line is appended to the document's V_el vector, which is created on first
     * use, and both tables are refreshed from the shortened list.
     */
    private void jButtonRemove1ActionPerformed(java.awt.event.ActionEvent evt) {                                               
       
             if (riga_doc_sel < 0) { return; }
             int res = javax.swing.JOptionPane.showConfirmDialog(this,"Sei sicuro di voler eliminare la riga numero" +riga_doc_sel+" selezionata?");
         if (res == JOptionPane.YES_OPTION)
         {
         RigaDocumento r_da_el = ddu_selezione.getInsieme_r().vettoreR.get(riga_doc_sel);
         if (ddu_selezione.getV_el() == null)
         {
              ddu_selezione.setV_el( new Vector<RigaDocumento>());
           }
        
          ddu_selezione.getV_el().add( r_da_el );

          ddu_selezione.getInsieme_r().vettoreR.remove(riga_doc_sel);
          rf_tm.setDataRigaDDT( ddu_selezione.getInsieme_r().vettoreR );
          jTableRigheFattura.setModel(rf_tm);

          mtm.setDataMagazzinoRDoc( ddu_selezione.getInsieme_r().vettoreR);
          jTableArticoli.setModel(mtm);
         }
      
    }                                              

 /**
  * Editor for the filter row. newFilter(col) applies the typed text either through the local
  * sorter or, when the last load hit the row limit, through a new database query.
  */
 public class TextEditor extends RicercaCellEditor
{
    RowFilter<DDTOutTableModel,Object> rf_local = null;

    // raddoppia apici e backslash per inserire il testo in una LIKE
    private String escape_sql(String testo)
    {
        if (testo == null) { return null; }
        return testo.replace("\\", "\\\\").replace("'", "''");
    }

    @Override public void newFilter(int col)
    {
        // Local mode: the typed text becomes a case-insensitive regex for that column, and all
        // slots are combined with AND. Text that is not a valid regex, such as "(", is reported
        // and leaves the current filter as it was.
        if (!non_tutte_le_righe)
        {
                try
                {
                    rf_local  = RowFilter.regexFilter("(?i)"+tf.getText(),col);
                    andFilters.set(col,rf_local);
                }
                catch (java.util.regex.PatternSyntaxException e)
                { f.inviaBugPerEmail(e); f.LogStackTrace(e);
                    return;
                }

                rf = RowFilter.andFilter(andFilters);
                sorter.setRowFilter (rf);
                formatta();
        }
        else
         {//non tutte le righe va interrogato il server

             // The clause opens with "(1 " so each column condition can be appended with AND and
             // the group closed with ")". Only the condition for col is added.
             String where = " WHERE vcausali.tipo_causale='Documenti di Trasporto Attivi' AND (1 ";
             // A date search also tries the text converted by gira_stringa_data, joined with OR.
             // If the conversion throws, only the literal match is used.
             if (col == 0) //data ddt
             {
               where += " AND registro.data_doc LIKE '%"+escape_sql(tf.getText())+"%'";
                try
                {
                   where +=  "  or registro.data_doc LIKE '%"+ escape_sql(f.gira_stringa_data(tf.getText()))+"%'";
                }
                catch (Exception e)
                {
                }
             }
             // Number/year search matches the text against either the document number or the year
             // of the document date.
             if (col == 1) //numero/anno
             {
               where+=" AND (registro.num_doc LIKE '%"+escape_sql(tf.getText()) +"%' OR YEAR(registro.data_doc) LIKE '%"+escape_sql(tf.getText()) + "%')";
             }
             if (col == 2) //registrazione/anno
             {
                 where+=" AND (registro.num_reg LIKE '%"+escape_sql(tf.getText()) +"%' OR registro.anno_reg LIKE '%"+escape_sql(tf.getText()) + "%')";
             }
              // The type letter and the code are concatenated, matching the "C…" code format shown
              // for clients.
              if (col == 3) //cliente
 	     {
                where += " AND CONCAT(registro.tipo_cf, anag_anagrafica.codice) LIKE '%"+escape_sql(tf.getText())+"%'";
             }
            if (col == 4) //ragione sociale
 	    {
                 where += " AND anag_anagrafica.ragione_sociale LIKE  '%"+escape_sql(tf.getText())+"%'";
            }
            
             if (col == 5) //descrizione
 	   {
                 where += " AND mmag_ddu.descrizione LIKE  '%"+escape_sql(tf.getText())+"%'";
            }
            
            
             if (col== 6)//totale a pagare
             {
                 where += " AND fatture_attive.totale_a_pagare LIKE '%"+escape_sql(tf.getText())+"%'";
             }

             where += ")";
             // Reached only when non_tutte_le_righe is true, which filtra() sets only when
             // righe_ricerca is non-zero, so the LIMIT here always has a positive bound.
             String order_by = " ORDER BY  documenti_attivi.anno DESC , documenti_attivi.numero DESC , registro.data_doc DESC  LIMIT 0,"+ Configurazioni.righe_ricerca;
             insieme_ddu.caricamento(where,order_by);
             dtm.setDataDDI(insieme_ddu.vettore_ddt);
             formatta();
          }//else
    }
}



    
//classe interna per la gestione del text vuoto   
   class DateFieldLocal extends DateField
    {
        /**
         * Date field that clears spaces left by the mask and recomputes numbers when focus leaves.
         */
        public DateFieldLocal( JFormattedTextField.AbstractFormatter formatter )
        {
            super(formatter);
        }
        /**
         * Spaces are removed before aggiornamento() reads the text and derives the year from it.
         */
        public void focusLost( FocusEvent e ) 
        {
            super.setText( super.getText().replaceAll(" ","") ); 
            aggiornamento();
        }
    }
   
      
   class DateFieldLocalDDU extends DateField
    {
        /**
         * Date field whose focus loss calls aggiornamento() without stripping spaces.
         */
        public DateFieldLocalDDU( JFormattedTextField.AbstractFormatter formatter )
        {
            super(formatter);
        }
        
        public void focusLost( FocusEvent e ) 
        {
            aggiornamento();
        }
    }

    /**
     * Loads the row the user selects in the list. A view row goes through convertRowIndexToModel
     * because the sorter may hide or reorder rows. For example, with a filter active, view row 0
     * may be model row 7, which leads to seleziona(7). The value 1000000000 means "no row" and
     * always fails the bounds check, so a cleared selection loads nothing.
     */
    @Override
    public void valueChanged(ListSelectionEvent e) {
        
        int viewRow = jTableDDU.getSelectedRow();
        
        // Repeated events for the same row, such as the two events of one click, are skipped.
        if (riga_selezionata_nella_tabella != viewRow)
        {
            riga_selezionata_nella_tabella = viewRow;
            
          
            int modelRow = 1000000000;
            if (in_filter)
            {
               if (viewRow >= 0 )
            {
                modelRow = jTableDDU.convertRowIndexToModel(viewRow);
                }
            }
           else
           {
               if (viewRow >= 0 && viewRow < jTableDDU.getRowCount()) { modelRow = jTableDDU.convertRowIndexToModel(viewRow); }
             }
            
             if (modelRow <= dtm.getRowCount()-1 && modelRow >= 0 )
             {
                seleziona(modelRow);
             }
         
        }
        
        
    }
    class ClientiFornitoriFieldLocal  extends ClientiFornitoriField
{
/**
 * Client code field bound to this frame with type letter t.
 */
public ClientiFornitoriFieldLocal(javax.swing.JInternalFrame frame, String t)
{
super(frame,t);
}


/**
 * On leaving the field, completes the typed code, loads the client's details and shows the company
 * name. It then lists each address as "street\ncap locality province", shows the first one in
 * jTextDestinazione and sets the client on the Registrazione, which must already exist.
 */
public void focusLost(java.awt.event.FocusEvent evt) {
                    
	completaAutomaticamente( );
   getAnagrafica().seleziona_dettagli();
   jLabelC.setText( getAnagrafica().getRagione_sociale() );
   v_sedi = new ArrayList<String>();
   Iterator i = getAnagrafica().getInsieme_sedi().vettoreI.iterator();
   while(i.hasNext())
   {
           // INDIRIZZO + COMUNE
           DA_CANCELLARE_Indirizzo s = (DA_CANCELLARE_Indirizzo)i.next();
           String sede = s.getIndirizzo()+"\n"+ s.getCap().getCap() +" "+ s.getLocalita_selezionata()+" "+s.getCap().getCd_provincia();
           v_sedi.add( sede );
   }//while
                   
   sede_sel = 0;
   if (!v_sedi.isEmpty())
   {
   jTextDestinazione.setText(   v_sedi.get(sede_sel).toString()   );
   }
   ddu_selezione.getR().setAnagrafica(getAnagrafica());    
    
    
                  
    
} //focusLost

} //classe interna
public class TextRFEditor extends TextInsertEditor
{
/**
 * col_row comes as "col_row". For example, "1_3" gives column 1 and row 3. The lookup uses the
 * table's selected row rather than the parsed row.
 */
public void chiama_aiuto(String col_row)
{			
String[] a = col_row.split("_");

int col = Integer.parseInt(a[0]);
int row = Integer.parseInt(a[1]);

System.out.println("chiamaaiuto "+col+" "+row);

aiuto_articoli_in_fattura(jTableRigheFattura.getSelectedRow(),col);

getCellEditorValue();
}

/**
 * After a line cell loses focus, the movements table is refilled from the same line list so it
 * shows the edited values.
 */
public void azione_focus_lost(String col_row)
{
	((MovimentoMagazzinoTableModel)jTableArticoli.getModel()).setDataMagazzinoRDoc(ddu_selezione.getInsieme_r().vettoreR);
}
}

public class TextPNRigaEditor extends TextInsertEditor
{
	
/**
 * Same "col_row" parsing as TextRFEditor. Only column 0 has a lookup in aiuto_riga.
 */
public void chiama_aiuto(String col_row)
{			
	String[] a = col_row.split("_");
        int col = Integer.parseInt(a[0]);
        int row = Integer.parseInt(a[1]);
        System.out.println("chiamaaiuto "+col+" "+row);
	aiuto_riga(jTablePNRighe.getSelectedRow(),col);
 
      getCellEditorValue();

}
/**
 * After an account alias is typed in column 0, the alias is resolved: conto[0] goes to column 1
 * and conto[1] replaces the alias in column 0. An unknown alias throws, and the exception is only
 * logged.
 */
public void azione_focus_lost(String col_row)
{
	String[] a = col_row.split("_");
        int col = Integer.parseInt(a[0]);
        int row = Integer.parseInt(a[1]);
         if (col==0) 
         { 
             //se ho inserito il conto, vado a leggermi la descrizione
           try
                 {
                       String[] conto =  f.descrizione_conto_da_alias(""+tf.getText());
                       jTablePNRighe.setValueAt(conto[0] , row , 1);
                       jTablePNRighe.setValueAt(conto[1] , row , 0);
                 }
                catch(Exception e){ MyTrace.log.info("Non esiste questo alias"); }
         }
        
      getCellEditorValue();
      
} 
 
 
 
}

    // Variables declaration - do not modify
    private ButtonGroup buttonGroup1;
    /**
     * jBP and jBN step through the client's addresses (see jBPActionPerformed/jBNActionPerformed).
     */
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
    private JButton jButtonRemove1;
    private JButton jButtonStampa;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel12;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel5;
    private JLabel jLabel7;
    private JLabel jLabel9;
    private JLabel jLabelC;
    private JLabel jLabelCF1;
    private JLabel jLabelCausale;
    private JLabel jLabelNote;
    private JPanel jPanel10;
    private JPanel jPanel2;
    private JPanel jPanelContabilità;
    private JPanel jPanelDettaglio;
    private JPanel jPanelDocumento;
    private JPanel jPanelElenco;
    private JPanel jPanelMovimentiMagazzino;
    private JPanel jPanelRighe;
    private JPanel jPanelRighe1;
    private JPanel jPanelRigheDocumento;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane4;
    private JToolBar.Separator jSeparator1;
    private JToolBar.Separator jSeparator2;
    private JToolBar.Separator jSeparator3;
    private JTabbedPane jTabbedPane1;
    private JTabbedPane jTabbedPane2;
    /**
     * These three tables and jTextCausale are public, unlike the other components.
     */
    public JTable jTableArticoli;
    public JTable jTablePNRighe;
    public JTable jTableRigheFattura;
    private JTextField jTextAnnoDoc;
    private JTextField jTextAnnoReg;
    public JTextField jTextCausale;
    private JTextArea jTextDestinazione;
    private JTextField jTextNDoc;
    private JTextField jTextNReg;
    private JTextArea jTextNote;
    private JToolBar jToolBar1;
    private JToolBar jToolBar3;
    private JScrollPane scroll7;
    private JScrollPane scroll8;
    // End of variables declaration

} //finestra
