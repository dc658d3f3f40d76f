/*
 * Shows enabled addresses in a filterable table and edits the selected one in a detail tab, with
 * toolbar actions to add, change, delete and step through rows. The table stays empty until
 * filtra() runs; the constructor does not call it, so a caller sets the owning anagrafica with
 * setAnag_chiamante and then calls filtra(), which loads insieme_i, selects row 0 through
 * formatta() and lays out the controls through visualizzazione(). Selecting a row runs
 * valueChanged, then seleziona, then riempi_campi, which copy one address into the fields; Salva
 * runs check, costruisci, then inserisci or modifica, and reloads with filtra. The flags
 * in_modifica, in_new and in_filter and the object i_selezione are shared by all these handlers. A
 * filter row in the header table above the list turns typed text into per-column regex filters
 * joined by AND, and a double click can hand the chosen address back to a calling MyAnagrafica
 * frame.
 */
package anagrafiche.indirizzi;

import anagrafiche.clienti_fornitori.Anagrafica;
import anagrafiche.clienti_fornitori.MyAnagrafica;

import tellebex.MyDesktopWindow;
import tellebex.cap.CAP;
import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;
import tellebex.configurazioni.MyProprietaFrame;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.PatternSyntaxException;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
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

import utils.ClientiFornitoriField;
import utils.Funzioni;
import utils.GenericTableRenderer;
import utils.MyTrace;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.ToolTipHeader;

/**
 * The frame is its own listener for three kinds of event: selection changes on the address table
 * (valueChanged), double clicks on it (mouseClicked), and its own closing (internalFrameClosing).
 * The last two may reach back into the caller frame held in chiamante.
 */
public class DA_CANCELLAREMyIndirizzi extends JInternalFrame implements ListSelectionListener,MouseListener,InternalFrameListener
{
    /**
     * Edit toolbar holding Salva and Annulla, built in crea_toolbar; visualizzazione swaps it with
     * jToolBar1 at the NORTH edge of the content pane while in_modifica is true.
     */
    JToolBar jToolBarMod; 
    
    /*Modello della tabella normale*/
    DA_CANCELLARE_IndirizziTableModel itm;
    
    /**
     * Holds the loaded addresses in vettoreI. valueChanged and mouseClicked test a row index
     * against itm's row count and then use that same index in vettoreI, so the two are expected to
     * line up row for row.
     */
    DA_CANCELLARE_InsiemeIndirizzi insieme_i;
    JScrollPane scroll;
    JTable jTableIndirizzi;
    
    /*Modello tabella fissa*/
    DA_CANCELLARE_IndirizziFixedModel ifm;
    /**
     * Header table shown above the list. Its header is the only visible one, and while filtering
     * it holds one editable row whose cells feed the column filters.
     */
    JScrollPane fixedScroll;
    JTable fixedTable;
    
    /*modelli per i filtri sulle colonne*/
    private TableRowSorter<DA_CANCELLARE_IndirizziTableModel> sorter;
    /**
     * AND of all entries of andFilters, rebuilt by TextEditor.newFilter each time a filter cell is
     * edited and then passed to sorter.
     */
    RowFilter<DA_CANCELLARE_IndirizziTableModel,Object> rf=null;
    /**
     * One regex filter per column of itm, with list position equal to column index. Each starts as
     * "(?i)", which matches any cell, so the combined filter hides nothing until text is typed.
     */
    ArrayList<RowFilter<DA_CANCELLARE_IndirizziTableModel, Object>> andFilters = new ArrayList<RowFilter<DA_CANCELLARE_IndirizziTableModel, Object>>();
        
    /**
     * True while the filter row is shown; only then do valueChanged and mouseClicked convert view
     * rows to model rows.
     */
    boolean in_filter=false;
    /**
     * in_modifica enables the detail fields and the edit toolbar; in_new tells Salva to insert a
     * new record instead of updating the selected one.
     */
    public boolean in_modifica=false;
    public boolean in_new=false;
    /**
     * Set to true by filtra when the loaded row count reaches Configurazioni.righe_ricerca,
     * meaning the LIMIT may have cut off further rows.
     */
    boolean non_tutte_le_righe=false;
    
    /*Indirizzo Selezionato*/
    public DA_CANCELLARE_Indirizzo i_selezione ;
    
    /*Funzioni*/
    Funzioni f =new Funzioni();
    
    
    /*per ritornare il risultato alla maschera chiamante*/
    public JInternalFrame chiamante;
    /**
     * Row of the caller's jTableSedi whose column 1 receives the chosen address text when a row is
     * double clicked.
     */
    public int row_chiamante;
    public boolean f_te_open=false;
    public boolean f_al_open=false;
/***********************************************************/
    
    
    private Anagrafica anag_chiamante;
   
    
    /**
     * Kept only through getPc and setPc; nothing else in this class reads it.
     */
    private String pc;
    /**
     * Anagrafica type passed to the constructor; it sets the code field's type and label and is
     * written into every new and every saved address.
     */
    private String tipo_cf;
    /*dichiarazione delle variabili*/
    public ClientiFornitoriField jTextCodiceCli;
    private ButtonGroup buttonGroup1;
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
    private JComboBox jComboLoc;
    private JLabel jLabelCF;
    private JLabel jLabelCodiceBarreProdotto;
    private JLabel jLabelFax;
    private JLabel jLabelIndirizzo;
    private JLabel jLabelNote;
    private JLabel jLabelRS;
    private JLabel jLabelTel;
    private JLabel jLabelVia;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanelDettaglio;
    private JPanel jPanelElenco;
    private JRadioButton jRadioAltra;
    private JRadioButton jRadioLegale;
    private JToolBar.Separator jSeparator1;
    private JToolBar.Separator jSeparator2;
    private JToolBar.Separator jSeparator3;
    public JTabbedPane jTabbedPane1;
    private JTextField jTextCap;
    private JTextField jTextFax;
    private JTextField jTextIndirizzo;
    private JTextField jTextProvincia;
    private JTextField jTextTel;
    private JToolBar jToolBar1;
    private JPanel p;
    
    /**
     * A window opened without the view permission reports error "7.1" and is disposed. The
     * constructor then returns without building the rest of the frame.
     */
    public DA_CANCELLAREMyIndirizzi(String tipo_cf)
    {
        /*verifica permessi*/
        if(!MyDesktopWindow.profilo.controllaPermesso("TRATTE_VISUALIZZA"))
        {
            /*NON hai i permessi per usare questa finestra*/
            Configurazioni.eccezione.gestisci("7.1",null);
            dispose();
            return;
        }       
        
        // Kept for costruisci and jButtonNuovoActionPerformed, which stamp this type onto the
        // address being saved or created.
        this.tipo_cf=tipo_cf;
        /*aggiunge il listener per la chiusura della finestra*/
        addInternalFrameListener(this);
        
        /*Modello tabella*/
        itm= new DA_CANCELLARE_IndirizziTableModel();
        // Empty until filtra calls caricamento; seleziona and mouseClicked read its vettoreI by
        // model row.
        insieme_i=new DA_CANCELLARE_InsiemeIndirizzi();
        jTableIndirizzi=new JTable(itm);
        
        /*Metodo per impostare la selezione singola*/
	jTableIndirizzi.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        
        
        
        /*impostazione del modello sorter con il modello tebella*/
	sorter=new TableRowSorter<DA_CANCELLARE_IndirizziTableModel>(itm);
        
        /**************REGOLAZIONE FILTRO*****************************/        
        for (int i = 0; i < itm.getColumnCount(); i++)
	{
            // The pattern is just the case-insensitive flag with nothing after it, so it matches
            // every value. With three columns the list ends up holding three such filters at
            // positions 0, 1 and 2.
            RowFilter<DA_CANCELLARE_IndirizziTableModel,Object> rf =RowFilter.regexFilter("(?i)",i);
            // Inserting at index i keeps each filter at its column's position, which
            // TextEditor.newFilter relies on when it calls set(col, rf).
            andFilters.add(i,rf);	
	}              
        /**************************************************************/
        
        /*Modello Per tabella Fissa*/
        ifm=new DA_CANCELLARE_IndirizziFixedModel();
        ifm.setFIXED_NUM(0);
        fixedTable = new JTable(ifm);
	fixedTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        
        /*Inizializzazione degli oggetti grafici*/
        initComponents();
        // Restores the size saved under this class name, or 660x300 when none is stored; the
        // component listener added in initComponents writes size and location back on every resize
        // or move.
        setSize(ConfigurazioneFinestre.GetDimension(getClass().getName(), new Dimension(660,300)));
        /*TASTO CLIENTE*/
        jLabelCF.setText(f.cli_for(tipo_cf));
        // Built only after initComponents, because jPanel3 must already exist for the add below.
        jTextCodiceCli=new ClientiFornitoriFieldLocal(this,tipo_cf);
        jTextCodiceCli.tipo=tipo_cf;
        jTextCodiceCli.setMinimumSize(new Dimension(100, 27));
        
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        // Column 0, row 2 of jPanel3 is the cell left free between jLabelCF on row 1 and the
        // address label on row 3; jLabelRS sits beside it at column 1 of the same row.
        jPanel3.add(jTextCodiceCli, gridBagConstraints);
        
        
        // The edit toolbar must exist before the first visualizzazione call, which adds or removes
        // it from the content pane.
        crea_toolbar();
        
        // Needs panel p from initComponents; controlla_diritti runs last because it disables
        // toolbar buttons that must already exist.
        aggiungi_tabelle();
        
        /*Controllo diritti*/
        controlla_diritti();
    }
    
    public Anagrafica getAnag_chiamante()
    {
        return anag_chiamante;
    }

    /**
     * When set before filtra, the query is limited to this anagrafica's addresses;
     * jButtonNuovoActionPerformed also uses it as the owner of a new address, and falls back to an
     * empty Anagrafica when it is null.
     */
    public void setAnag_chiamante(Anagrafica anag_chiamante)
    {
        this.anag_chiamante = anag_chiamante;
    }

    public String getPc()
    {
        return pc;
    }

    public void setPc(String pc)
    {
        this.pc = pc;
    }
    
    /*controlla_diritti*/
    private void controlla_diritti()
    {
        // Without the modify permission, only Nuovo, Modifica and Elimina are disabled;
        // navigation, refresh and filtering stay available.
        if(!MyDesktopWindow.profilo.controllaPermesso("Tratte_Modifica"))
                {
                    jButtonModifica.setEnabled(false);
                    jButtonNuovo.setEnabled(false);
                    jButtonElimina.setEnabled(false);                    
                }
    }
    
    
    /**
     * The two buttons exist only as local variables, reachable through jToolBarMod; unlike the
     * main toolbar buttons they keep keyboard focus.
     */
    private void crea_toolbar()
    {
        /*Creare la toolbar di modifica*/
        jToolBarMod=new JToolBar();
        
        JButton jButtonSalva = new JButton();
        JButton jButtonAnnulla = new JButton();
        
        jButtonSalva.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/document-save-as.png"))); // NOI18N
        jButtonSalva.setText("Salva");
        jButtonSalva.setFocusable(true);
        jButtonSalva.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonSalva.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jButtonSalvaActionPerformed(evt);
            }
        });
        
        jToolBarMod.add(jButtonSalva);

        jButtonAnnulla.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/edit-undo.png"))); // NOI18N
        jButtonAnnulla.setText("Annulla");
        jButtonAnnulla.setFocusable(true);
        jButtonAnnulla.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonAnnulla.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jButtonAnnullaActionPerformed(evt);
            }
        });
        jToolBarMod.add(jButtonAnnulla);
    }
    
    
    private void aggiungi_tabelle()
    {
         /*ScrollPane normale*/
        scroll=new JScrollPane(jTableIndirizzi)
        {
            // An empty override stops the list from ever installing its own header in the scroll
            // pane; the visible header belongs to fixedTable above, so both tables must keep the
            // same columns.
            @Override
            public void setColumnHeaderView(Component view)
            {
            }
        };
        // The list never shows a horizontal bar; its horizontal position is driven from
        // fixedScroll's bar by the listener below.
        scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        
                    
        /*ScrollPane tabella superiore*/
        fixedScroll = new JScrollPane(fixedTable);
        // Forcing a vertical bar reserves the same right-hand width a vertical bar takes in the
        // list's scroll pane, so the header columns stay aligned with the list columns.
        fixedScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        fixedScroll.setPreferredSize(new Dimension(400, 25)); 
        JScrollBar bar = fixedScroll.getVerticalScrollBar();        
        // This bar paints nothing but copies the real bar's preferred size, so the width is
        // reserved without a visible scrollbar.
        JScrollBar dummyBar = new JScrollBar() {
            @Override
            public void paint(Graphics g)
            {	}
        };
        dummyBar.setPreferredSize(bar.getPreferredSize());
        fixedScroll.setVerticalScrollBar(dummyBar);
     
        /*Metodi per far combaciare lo scroll orizzontale delle due tabelle*/
        final JScrollBar bar1 = scroll.getHorizontalScrollBar();
	final JScrollBar bar2 =  fixedScroll.getHorizontalScrollBar();
	// The link runs one way only: moving the header table's horizontal bar moves the list to the
	// same value, while the list's own bar is hidden and never moved by the user.
	bar2.addAdjustmentListener(new AdjustmentListener()
        {
			
            public void adjustmentValueChanged(AdjustmentEvent e)
            {
                bar1.setValue(e.getValue());
            }
	});
        /**********************************/
        
        /*questo metodo serve per impostare la prima tabella*/
        jTableIndirizzi.setModel(itm);
        // Turning on the auto flag installs a default sorter, which the next line replaces with
        // sorter, the one the filters act on; a later setModel call would create a fresh default
        // sorter again while the flag stays on.
        jTableIndirizzi.setAutoCreateRowSorter(true);
        jTableIndirizzi.setRowSorter(sorter);
        jTableIndirizzi.setFillsViewportHeight(true);
        
        
        /*infine aggiungo le due tabelle al panel p*/
        p.add(scroll,BorderLayout.CENTER);
        p.add(fixedScroll,BorderLayout.NORTH);
        /*fine*/
    }
    
    
    /**
     * Clears only the address, CAP, locality list and province; phone, fax, radio buttons and code
     * field are left for riempi_campi to overwrite.
     */
    public void azzera()
    {
        
        jTextIndirizzo.setText("");
        jTextCap.setText("");        
        jComboLoc.removeAllItems();
        jTextProvincia.setText("");
    }   
    
    /**
     * Province is never enabled here, so it stays read-only as set in initComponents and is filled
     * only from the CAP.
     */
    public void visualizzazione() 
    {     
        /*Gestione della parte grafica*/
        jTextIndirizzo.setEnabled(in_modifica);
        jTextCap.setEnabled(in_modifica);        
        jTextFax.setEnabled(in_modifica);
        jTextTel.setEnabled(in_modifica);        
        jComboLoc.setEnabled(in_modifica);        
        jRadioLegale.setEnabled(in_modifica);
        jRadioAltra.setEnabled(in_modifica);
        // While editing, the Elenco tab is disabled so the list cannot be reached until Salva or
        // Annulla ends the edit.
        if(in_modifica)
        {
            getContentPane().remove(jToolBar1);
            getContentPane().add(jToolBarMod,BorderLayout.NORTH);
            jTabbedPane1.setEnabledAt(0, false);
        }
        else 
        {            
            getContentPane().remove(jToolBarMod);
            getContentPane().add(jToolBar1,BorderLayout.NORTH);
            jTabbedPane1.setEnabledAt(0, true);
        }    
        // Swapping toolbars changes the content pane's children, so layout must be recomputed and
        // repainted for the change to show.
        getContentPane().validate();
        getContentPane().repaint();
    }
    
    /**
     * Selecting row 0 fires valueChanged, which loads that address into the detail tab; this is
     * how a reload or a filter change refreshes the details.
     */
    public void formatta() 
    {
        /*dopo aver fatto l'aggiornamento conviene sempre resettare il rowselectedmodel a zero*/
        if(jTableIndirizzi.getRowCount()!=0)
        jTableIndirizzi.getSelectionModel().setSelectionInterval(0, 0); 
              
        /*renderer delle tabelle*/
        jTableIndirizzi.setDefaultRenderer(Object.class, new GenericTableRenderer());
        // Row height 30 matches the 65-pixel height the filter toggle gives the header scroll
        // pane, enough for the header plus one filter row.
        fixedTable.setRowHeight(30);
              
        // String cells of the header table use TextEditor, so committing text in a filter cell
        // calls newFilter for that column.
        fixedTable.setDefaultEditor(String.class, new TextEditor());
        fixedTable.setDefaultRenderer(Object.class, new RicercaCellRenderer());
              
        jTableIndirizzi.addMouseListener(this);
        
        header_tebella();
    }
   
    /**
     * Both headers get the same tooltip texts, assigned by column position.
     */
    public void header_tebella()
    {
        try
            {        
                /*tooltip sull'intestazione*/
                 String[] toolTipStr = { "Cliente" ,    "Località", "Provincia" };  
                 ToolTipHeader header1 = new ToolTipHeader(jTableIndirizzi.getColumnModel());
                 ToolTipHeader header2 = new ToolTipHeader(fixedTable.getColumnModel());
                
                 header1.setToolTipStrings(toolTipStr);
                 header2.setToolTipStrings(toolTipStr);
                
                 // Only header2 is seen, because the list's scroll pane discards its own header.
                 fixedTable.setTableHeader(header2);
                 jTableIndirizzi.setTableHeader(header1);
                 // Column resizing is turned off on both headers, since dragging one would not
                 // resize the other table and the columns would stop lining up.
                 header1.setResizingAllowed(false);
                 header2.setResizingAllowed(false); 
            }    
            catch(Exception e){}                       
    }
    
    /**
     * " WHERE 1 " lets every further condition begin with AND. For anagrafica id 42 and
     * righe_ricerca 100 the strings become " WHERE 1  AND anag_anagrafica.idanagrafica=42 AND
     * anag_indirizzi.abilita=1 " and " ORDER BY anag_anagrafica.ragione_sociale ASC  LIMIT 0,100".
     */
    public void filtra()
    {
        /*Filtra gli oggetti per preparare la tabella*/
	String where=" WHERE 1 ";
        
        
        /*Cliente selezionato*/
        if(getAnag_chiamante()!=null)
        {
            where+=" AND anag_anagrafica.idanagrafica="+getAnag_chiamante().getIdanag();
        }
        /*indirizzi Abilitati*/
        where+=" AND anag_indirizzi.abilita=1 ";
        
        /*order by*/
	String order_by=" ORDER BY anag_anagrafica.ragione_sociale ASC ";

        /*limit*/        
	if(Configurazioni.righe_ricerca!=0)
        {
            // A righe_ricerca of 0 means no LIMIT clause is added at all.
            order_by+=" LIMIT 0,"+Configurazioni.righe_ricerca;
        }            
        
	insieme_i.caricamento(where, order_by);  
        
        // Reaching exactly the limit is taken as a sign that more rows exist: with a limit of 100
        // and 100 rows loaded, the flag is set.
        if(Configurazioni.righe_ricerca!=0 && insieme_i.vettoreI.size()>=Configurazioni.righe_ricerca)
        {
           non_tutte_le_righe=true;
        }      
	
        /*Definisce il modello di selezione*/
	ListSelectionModel listSelectionModel = jTableIndirizzi.getSelectionModel();
	// Removing before adding leaves exactly one registration of this frame, however many times
	// filtra is called.
	listSelectionModel.removeListSelectionListener(this);
	listSelectionModel.addListSelectionListener(this);
	
        /*aggiorna la grafica della tabella*/
        formatta();
        
        /*questo metodo gestisce la visibilità e la modificabilità dei componenti*/
        visualizzazione();
    }
    
    /**
     * row is a model index into vettoreI. azzera must run first, because riempi_campi appends
     * localities to the combo without clearing it.
     */
    public void seleziona(int row)
    {
        /*Azzera le maschere*/
        azzera();
        
        // The detail tab then works on the object stored in vettoreI itself, which costruisci
        // later updates before saving.
        i_selezione = insieme_i.vettoreI.get(row);
        
        /*funzione che permette di avere tutti i dati aggiornati e corretti*/
        i_selezione.seleziona_dettagli();
        
        /*Si copiano le informazioni presenti nel db negli oggetti grafici (caselle di testo)*/
        riempi_campi();
    }
    
    /**
     * A legale value of 1 selects Sede Legale; any other value selects Altro Indirizzo.
     */
    public void riempi_campi()
    {
        if(i_selezione.getLegale()==1)
        {
            jRadioLegale.setSelected(true);
        }
        else jRadioAltra.setSelected(true);   
        
        
        jLabelCF.setText(f.cli_for(i_selezione.getTipo_anag()));
        // The code field shows the type prefix followed by the anagrafica code, so type "C" with
        // code "001" gives "C001"; for a new address without a caller, the code is the empty
        // string.
        jTextCodiceCli.setText(i_selezione.getTipo_anag()+i_selezione.getAnag().getCodice());
        jLabelRS.setText(i_selezione.getAnag().getRagione_sociale());
        
        jTextIndirizzo.setText(i_selezione.getIndirizzo());
        // With no CAP (as for a new address) the CAP, locality and province fields stay as azzera
        // left them.
        if(i_selezione.getCap()!=null)
        {
            jTextCap.setText(i_selezione.getCap().getCap());
            
            /*Riempi il combo con le località complete delle provincie*/
            i_selezione.getCap().seleziona_tutti(i_selezione.getCap().getCap());
            Iterator i=i_selezione.getCap().getArray_descrizione().iterator();
            while(i.hasNext())
            {
                jComboLoc.addItem((String)i.next());
            }
            jComboLoc.setSelectedItem(i_selezione.getLocalita_selezionata().toString());
            jTextProvincia.setText(i_selezione.getCap().getCd_provincia());
        }      
        jTextFax.setText(i_selezione.getFax());
        jTextTel.setText(i_selezione.getTelefono());        
        
        visualizzazione();
    }
    
    /**
     * Runs only after check() succeeded, so the locality combo has a selection and the CAP plus
     * locality pair resolves to a non-zero id.
     */
    private void costruisci()
    {
        if(jRadioLegale.isSelected())
        {
            i_selezione.setLegale(1);
        }
        else
        {
            i_selezione.setLegale(0);
        }
        
        i_selezione.setTipo_anag(tipo_cf);
        i_selezione.setId_anagrafica(i_selezione.getAnag().getIdanag());
        // The CAP id is looked up from the CAP text and locality name together, the same pair
        // check() has just tested.
        i_selezione.setId_cap(f.id_cap(jTextCap.getText(), jComboLoc.getSelectedItem().toString()));
        i_selezione.setIndirizzo(jTextIndirizzo.getText());
        i_selezione.setLocalita_selezionata(jComboLoc.getSelectedItem().toString());
        i_selezione.setTelefono(jTextTel.getText());
        i_selezione.setFax(jTextFax.getText());
        
    }
    
    /**
     * Tests the customer code first, then the CAP, showing one message and stopping at the first
     * failure.
     */
    private boolean check()
    {
        if(jTextCodiceCli.getText().equals(""))
        {
            JOptionPane.showMessageDialog(this,"Inserire il cliente");
            return false;
        }
        // The OR stops early, so id_cap is called only once a locality is selected; an id of 0
        // means the pair was not found.
        if(jTextCap.getText().equals("") || jComboLoc.getSelectedItem()==null || f.id_cap(jTextCap.getText(), jComboLoc.getSelectedItem().toString())==0)
        {
            JOptionPane.showMessageDialog(this,"Inserire il CAP");
            return false;
        }        
        
        return true;
    }
       
    /**
     * Tab 0 (Elenco) holds the list and tab 1 (Dettaglio) the form; the Salva, Annulla, Nuovo,
     * Modifica and Elimina handlers switch between them by these indexes.
     */
    private void initComponents()
    {
        buttonGroup1 = new ButtonGroup();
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
        jLabelTel = new JLabel();
        jLabelIndirizzo = new JLabel();
        jTextIndirizzo = new JTextField();
        jLabelVia = new JLabel();
        jLabelCodiceBarreProdotto = new JLabel();
        jTextCap = new JTextField();
        jLabelNote = new JLabel();
        jTextProvincia = new JTextField();
        jLabelCF = new JLabel();
        jLabelRS = new JLabel();
        jPanel1 = new JPanel();
        jRadioLegale = new JRadioButton();
        jRadioAltra = new JRadioButton();
        jLabelFax = new JLabel();
        jTextTel = new JTextField();
        jComboLoc = new JComboBox<String>();
        jTextFax = new JTextField();
        jPanel4 = new JPanel();

        setClosable(true);
        setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Sedi e Indirizzi");
        // Every move or resize is saved under this class name, which the constructor reads back
        // the next time the frame opens.
        addComponentListener(new ComponentAdapter()
        {
            public void componentMoved(ComponentEvent evt)
            {
                posizione_finestra(evt);
            }
            public void componentResized(ComponentEvent evt)
            {
                finestra_ridimensionata(evt);
            }
        });

        jToolBar1.setRollover(true);

        jButtonNuovo.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/document-new.png"))); // NOI18N
        jButtonNuovo.setText("Nuovo");
        jButtonNuovo.setFocusable(false);
        jButtonNuovo.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonNuovo.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jButtonNuovoActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonNuovo);

        jButtonModifica.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/accessories-text-editor.png"))); // NOI18N
        jButtonModifica.setText("Modifica");
        jButtonModifica.setFocusable(false);
        jButtonModifica.setHorizontalAlignment(SwingConstants.TRAILING);
        jButtonModifica.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonModifica.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jButtonModificaActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonModifica);

        jButtonElimina.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/user-trash.png"))); // NOI18N
        jButtonElimina.setText("Elimina");
        jButtonElimina.setFocusable(false);
        jButtonElimina.setHorizontalAlignment(SwingConstants.TRAILING);
        jButtonElimina.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonElimina.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jButtonEliminaActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonElimina);

        jButtonForm.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/preferences-system.png"))); // NOI18N
        jButtonForm.setText("Proprietà");
        jButtonForm.setFocusable(false);
        jButtonForm.setHorizontalAlignment(SwingConstants.TRAILING);
        jButtonForm.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonForm.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jButtonFormActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonForm);
        jToolBar1.add(jSeparator1);

        jButtonFirst.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-first.png"))); // NOI18N
        jButtonFirst.setFocusable(false);
        jButtonFirst.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonFirst.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonFirst.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jButtonFirstActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonFirst);

        jButtonPrevious.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-previous.png"))); // NOI18N
        jButtonPrevious.setFocusable(false);
        jButtonPrevious.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonPrevious.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonPrevious.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jButtonPreviousActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonPrevious);

        jButtonNext.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-next.png"))); // NOI18N
        jButtonNext.setFocusable(false);
        jButtonNext.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonNext.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonNext.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jButtonNextActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonNext);

        jButtonLast.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/go-last.png"))); // NOI18N
        jButtonLast.setFocusable(false);
        jButtonLast.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonLast.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonLast.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jButtonLastActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonLast);
        jToolBar1.add(jSeparator2);

        jButtonRefresh.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/view-refresh.png"))); // NOI18N
        jButtonRefresh.setFocusable(false);
        jButtonRefresh.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonRefresh.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonRefresh.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jButtonRefreshActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonRefresh);

        jButtonFiltra.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/edit-find.png"))); // NOI18N
        jButtonFiltra.setFocusable(false);
        jButtonFiltra.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonFiltra.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonFiltra.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jButtonFiltraActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonFiltra);

        jButtonClean.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/edit-clear.png"))); // NOI18N
        jButtonClean.setFocusable(false);
        jButtonClean.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonClean.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonClean.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jButtonCleanActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonClean);
        jToolBar1.add(jSeparator3);

        jButtonStampa.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/document-print.png"))); // NOI18N
        jButtonStampa.setFocusable(false);
        jButtonStampa.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonStampa.setVerticalTextPosition(SwingConstants.BOTTOM);
        jToolBar1.add(jButtonStampa);

        getContentPane().add(jToolBar1, BorderLayout.NORTH);

        jPanelElenco.setLayout(new BorderLayout());

        p.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        p.setLayout(new BorderLayout());
        jPanelElenco.add(p, BorderLayout.CENTER);

        jTabbedPane1.addTab("Elenco", jPanelElenco);

        jPanelDettaglio.setLayout(new BorderLayout());

        jPanel2.setLayout(new GridBagLayout());

        jPanel3.setLayout(new GridBagLayout());

        // jPanel3's grid: radio buttons on row 0, type label on row 1, code field and company name
        // on row 2, address on rows 3 and 4, CAP, locality and province on rows 5 and 6, phone and
        // fax on rows 7 and 8.
        jLabelTel.setText("Telefono");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel3.add(jLabelTel, gridBagConstraints);

        jLabelIndirizzo.setText("Indirizzo");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel3.add(jLabelIndirizzo, gridBagConstraints);

        jTextIndirizzo.setMinimumSize(new Dimension(200, 30));
        jTextIndirizzo.setPreferredSize(new Dimension(200, 30));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(jTextIndirizzo, gridBagConstraints);

        jLabelVia.setText("CAP");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel3.add(jLabelVia, gridBagConstraints);

        jLabelCodiceBarreProdotto.setText("Località");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel3.add(jLabelCodiceBarreProdotto, gridBagConstraints);

        jTextCap.setMinimumSize(new Dimension(200, 30));
        jTextCap.setPreferredSize(new Dimension(80, 30));
        // Leaving the CAP field reloads the locality list and province for the typed CAP.
        jTextCap.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent evt)
            {
                jTextCapFocusLost(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(jTextCap, gridBagConstraints);

        jLabelNote.setText("Provincia");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel3.add(jLabelNote, gridBagConstraints);

        // The province is shown but never typed: it comes from the CAP, in riempi_campi and
        // jTextCapFocusLost.
        jTextProvincia.setEditable(false);
        jTextProvincia.setEnabled(false);
        jTextProvincia.setMinimumSize(new Dimension(50, 27));
        jTextProvincia.setPreferredSize(new Dimension(50, 27));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(jTextProvincia, gridBagConstraints);

        jLabelCF.setText("Cliente");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(jLabelCF, gridBagConstraints);

        // Placeholder shown until riempi_campi or the code field's focus handler sets the company
        // name.
        jLabelRS.setText("** Non Definito **");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(jLabelRS, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 10;
        jPanel3.add(jPanel1, gridBagConstraints);

        // The group makes the two radio buttons exclusive, so costruisci can decide the legale
        // flag from jRadioLegale alone.
        buttonGroup1.add(jRadioLegale);
        jRadioLegale.setText("Sede Legale");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 10, 0);
        jPanel3.add(jRadioLegale, gridBagConstraints);

        buttonGroup1.add(jRadioAltra);
        jRadioAltra.setText("Altro Indirizzo");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 10, 0);
        jPanel3.add(jRadioAltra, gridBagConstraints);

        jLabelFax.setText("Fax");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        jPanel3.add(jLabelFax, gridBagConstraints);

        jTextTel.setMinimumSize(new Dimension(200, 30));
        jTextTel.setPreferredSize(new Dimension(200, 30));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(jTextTel, gridBagConstraints);

        jComboLoc.setMinimumSize(new Dimension(71, 27));
        jComboLoc.setPreferredSize(new Dimension(170, 27));
        jComboLoc.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent evt)
            {
                jComboLocItemStateChanged(evt);
            }
        });
        jComboLoc.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jComboLocActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(jComboLoc, gridBagConstraints);

        jTextFax.setMinimumSize(new Dimension(200, 30));
        jTextFax.setPreferredSize(new Dimension(200, 30));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(jTextFax, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(3, 1, 0, 0);
        jPanel2.add(jPanel3, gridBagConstraints);

        jPanel4.setLayout(new GridBagLayout());

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 1, 0, 0);
        jPanel2.add(jPanel4, gridBagConstraints);

        jPanelDettaglio.add(jPanel2, BorderLayout.CENTER);

        jTabbedPane1.addTab("Dettaglio", jPanelDettaglio);

        getContentPane().add(jTabbedPane1, BorderLayout.CENTER);

        // The packed size is replaced right away by the constructor's setSize with the stored or
        // default dimension.
        pack();
    }

    /**
     * Both branches validate with check and copy the form with costruisci; they differ only in
     * calling inserisci or modifica.
     */
    private void jButtonSalvaActionPerformed(ActionEvent evt)
    {
        if(in_new)
        {
            if(check())
            {
                costruisci();
                // On failure the flags stay as they were, so the form stays open in edit mode with
                // the entered values after the message.
                boolean check=i_selezione.inserisci(true);
                if(check)
                {   
                    // Flags are cleared before filtra so that its visualizzazione call restores
                    // the main toolbar; filtra also reloads the list and reselects row 0.
                    in_new=false;
                    in_modifica=false;
                    filtra();
                    visualizzazione();
                    jTabbedPane1.setSelectedIndex(0);
                }
                else JOptionPane.showMessageDialog(this,"Si è verificato un errore al momento dell'inserimento dei dati nel database,\n"+                
                        "Ricontrollare i campi riempiti e non.\nSe il problema persiste contattare Altavia");
            }
        }
        else
        {
            if(check())
            {
                costruisci();
                boolean check=i_selezione.modifica(true);
                if(check)
                {   
                    in_modifica=false;                    
                    filtra();
                    visualizzazione();
                    jTabbedPane1.setSelectedIndex(0);
                }
                else JOptionPane.showMessageDialog(this,"Si è verificato un errore al momento della modifica dei dati nel database,\n"+                
                        "Ricontrollare i campi riempiti e non.\nSe il problema persiste contattare Altavia");
            }
        }
    }

    private void jButtonAnnullaActionPerformed(ActionEvent evt)
    {
        // Only YES leaves edit mode. NO and Cancel keep editing. The fields are reloaded from the
        // address being shown.
        int res=JOptionPane.showConfirmDialog(this,"Abbandonare le modifiche?");
        if(res==JOptionPane.YES_OPTION)
        {
            in_modifica=false;
            in_new=false;
            if(i_selezione!=null)
            {
                // azzera runs before riempi_campi because the latter appends to the locality
                // combo. After Nuovo, i_selezione is still the blank new address, so its empty
                // values are shown, not the previously selected row.
                azzera();
                riempi_campi();
            }
            visualizzazione();
            jTabbedPane1.setSelectedIndex(0);  
        }
    }

    /**
     * Clearing the selection fires valueChanged with row -1, which fails the range check, so no
     * existing address is loaded over the new one.
     */
    private void jButtonNuovoActionPerformed(ActionEvent evt)
    {
        in_new=true;

        /*Rimuovi la selezione della tabella*/
        jTableIndirizzi.getSelectionModel().clearSelection();

        /*imposta un nuovo oggetto*/
        i_selezione = new DA_CANCELLARE_Indirizzo();

        //inizializza un nuovo indirizzo con l'anagrafica chiamante
        i_selezione.setTipo_anag(tipo_cf);
        // Without a caller anagrafica the address starts with an empty one, to be chosen in the
        // code field.
        Anagrafica anag=getAnag_chiamante();
        if(anag==null)
        {
            anag=new Anagrafica();
            anag.setCodice("");
        }
        i_selezione.setAnag(anag);
        i_selezione.setId_anagrafica(anag.getIdanag());

        /*Devono essere abilitate le modifiche e opportuno preparare il
        vuoto in tutti i campi*/
        azzera();
        
        /*copia i dati del nuovo indirizzo nelle maschere*/
        riempi_campi();

        // riempi_campi above already called visualizzazione while in_modifica was still false, so
        // it is called again once editing is switched on.
        in_modifica=true;
        jTabbedPane1.setSelectedIndex(1);
        visualizzazione();
    }

    /**
     * Edits whatever address i_selezione holds, which is the last row selected in the list.
     */
    private void jButtonModificaActionPerformed(ActionEvent evt)
    {
        in_modifica=true;
        visualizzazione();
        if(jTabbedPane1.getSelectedIndex()==0)
        {
            jTabbedPane1.setSelectedIndex(1);
        }
    }

    /**
     * The detail tab is shown first so the address about to be deleted is visible during both
     * confirmations; only two YES answers delete it.
     */
    private void jButtonEliminaActionPerformed(ActionEvent evt)
    {
        jTabbedPane1.setSelectedIndex(1);
        int res=JOptionPane.showConfirmDialog(this,"Sei sicuro di voler eleiminare questo Indirizzo?");
        if(res==JOptionPane.YES_OPTION)
        {
            // After deleting, filtra reloads the list and reselects row 0; whatever the answers,
            // the frame ends on the Elenco tab.
            int res2=JOptionPane.showConfirmDialog(this,"Stai dando la conferma per eleiminare questo Indirizzo?");
            if(res2==JOptionPane.YES_OPTION)
            {
                i_selezione.elimina(true);
                in_modifica=false;
                filtra();
            } 
        }
        visualizzazione();
        jTabbedPane1.setSelectedIndex(0);
    }

    /**
     * Opens a MyProprietaFrame on the same desktop at (200,0); the wait cursor covers only its
     * creation.
     */
    private void jButtonFormActionPerformed(ActionEvent evt)
    {
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        MyProprietaFrame oggetto= new MyProprietaFrame();
        getDesktopPane().add(oggetto);        
        oggetto.setLocation(200, 0);
        oggetto.setVisible(true);
        oggetto.moveToFront();
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Navigation only moves the selection; valueChanged then loads the new row into the detail
     * tab.
     */
    private void jButtonFirstActionPerformed(ActionEvent evt)
    {
        if(jTableIndirizzi.getRowCount()!=0) jTableIndirizzi.getSelectionModel().setSelectionInterval(0, 0);
    }

    /**
     * With nothing selected getSelectedRow is -1, so the test fails and nothing moves.
     */
    private void jButtonPreviousActionPerformed(ActionEvent evt)
    {
        try
        {
            if(jTableIndirizzi.getSelectedRow()>0 && itm.getRowCount()!=0)
            {
                jTableIndirizzi.getSelectionModel().setSelectionInterval(jTableIndirizzi.getSelectedRow()-1, jTableIndirizzi.getSelectedRow()-1);
            }
        }
        catch(Exception err)
        {
            MyTrace.log.severe("RAGGIUNTO PRIMO");
            err.printStackTrace();
        }
    }

    private void jButtonNextActionPerformed(ActionEvent evt)
    {      
        try
        {
            // With nothing selected and at least one row, -1 is less than rowCount-1, so Next
            // selects row 0; with an empty table -1 < -1 is false.
            if(jTableIndirizzi.getSelectedRow() < jTableIndirizzi.getRowCount()-1)
            {
                // Stops at the last row shown, so no row past a filtered view is selected.
                jTableIndirizzi.getSelectionModel().setSelectionInterval(jTableIndirizzi.getSelectedRow()+1, jTableIndirizzi.getSelectedRow()+1);
            }
        }
        catch(Exception err)
        {
            MyTrace.log.severe("RAGGIUNTO ULTIMO");
            err.printStackTrace();
        }  
    }

    /**
     * Selects the last row in view order, which while filtering is the last visible row.
     */
    private void jButtonLastActionPerformed(ActionEvent evt)
    {
        if(jTableIndirizzi.getRowCount()!=0) jTableIndirizzi.getSelectionModel().setSelectionInterval(jTableIndirizzi.getRowCount()-1, jTableIndirizzi.getRowCount()-1);
    }
    
    /**
     * Reloads from the database with the same anagrafica restriction; the sorter's row filter is
     * not touched, so any typed filter still applies to the new rows.
     */
    private void jButtonRefreshActionPerformed(ActionEvent evt)
    {
        filtra();
        formatta();
        visualizzazione();
    }

    /**
     * Toggles the filter row: on adds it and focuses it, off removes it and clears every column
     * filter.
     */
    private void jButtonFiltraActionPerformed(ActionEvent evt)
    {
        if(!in_filter)
        {
            in_filter=true;      
            
            /*Aggiungo una riga vuota nel modello della tabella di ricerca*/
            String[] a_ric={"","","",""};
            // An empty row of four strings becomes the single editable filter row.
            ifm.addRow(a_ric);
        
            fixedScroll.setViewportView(fixedTable);
            // 65 pixels fit the header plus the 30-pixel filter row set in formatta.
            fixedScroll.setPreferredSize(new Dimension(400,65));
            p.add(fixedScroll,BorderLayout.NORTH);
            p.repaint();
            this.repaint();
            
            /*preparo la cella della tabella di ricerca*/
            fixedTable.setCellSelectionEnabled(true);	
            // Selecting cell (0,0) and requesting focus lets typing start in the first filter
            // cell.
            fixedTable.changeSelection(0, 0, false, false);	
            fixedTable.requestFocus();
        }
        else
        {
            in_filter=false;
            /*cancella la riga di ricerca e riporta la tabella fissa a 25 pixel*/
            ifm.deleteRow();
            // A fresh empty model replaces the old one, shrinking the header table back to its
            // header alone at 25 pixels.
            ifm = new DA_CANCELLARE_IndirizziFixedModel();
            fixedTable.setModel(ifm);                
            fixedScroll.setViewportView(fixedTable);                
            fixedScroll.setPreferredSize(new Dimension(400, 25));
            /*rimuove il filtro sulle righe*/        
            sorter.setRowFilter(null);
            // Each entry goes back to the match-all "(?i)" filter so the next filter session
            // starts with no leftover text.
            for (int i = 0; i < andFilters.size(); i++)
            {
                andFilters.set(i, RowFilter.<DA_CANCELLARE_IndirizziTableModel,Object>regexFilter("(?i)",i));
            }
            p.add(fixedScroll,BorderLayout.NORTH);
            p.repaint();
            this.repaint();
       }
       formatta();
    }

    /**
     * Only while the filter row is shown: removes the row filter, swaps in a new model with one
     * empty filter row, and rebuilds andFilters as match-all per column. Outside filter mode only
     * formatta runs.
     */
    private void jButtonCleanActionPerformed(ActionEvent evt)
    {
        if(in_filter)
        {
            in_filter=true;
            
            /*cancella il modello di sorting*/
            sorter.setRowFilter(null);
            
            /*Per la tabella di ricerca*/
            ifm= new DA_CANCELLARE_IndirizziFixedModel();
            fixedTable.setModel(ifm);
                    
            String[] a_ric={"","","",""};
            ifm.addRow(a_ric);
                    
            // A new list is built instead of resetting entries in place; later newFilter calls
            // reach it through the field, so they see the new list.
            andFilters = new ArrayList<RowFilter<DA_CANCELLARE_IndirizziTableModel, Object>>();
            for (int i = 0; i < itm.getColumnCount(); i++)
            {
                RowFilter<DA_CANCELLARE_IndirizziTableModel,Object> rf =RowFilter.regexFilter("(?i)",i);
                andFilters.add(i,rf);        	
            }
                    
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400,65));
            p.add(fixedScroll,BorderLayout.NORTH);
            p.repaint();
            this.repaint();
        }
        formatta();
    }
    
    /*****************************/
    
      
    private void jTextCapFocusLost(FocusEvent evt)
    {
        // A new CAP object is loaded for the typed text and stored in i_selezione, so costruisci
        // and riempi_campi later see the same CAP; a CAP shared by several places fills the combo
        // with each one, and the first becomes selected.
        CAP c= new CAP();
        c.seleziona_tutti(jTextCap.getText());
        i_selezione.setCap(c);
        jComboLoc.removeAllItems();
        Iterator i=i_selezione.getCap().getArray_descrizione().iterator();
        while(i.hasNext())
        {
            jComboLoc.addItem(((String)i.next()));
        }
        jTextProvincia.setText(i_selezione.getCap().getCd_provincia());
    }    

    //inizio main per visualizzare la finestra --- PER TEST
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Opens the frame on the event thread with an empty anagrafica type.
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                new DA_CANCELLAREMyIndirizzi("").setVisible(true);
            }
        });
    }
    //fine main per visualizzare la finestra --- PER TEST

    private void jTextCodiceCliFocusLost(FocusEvent evt)
    {
    }
    
    private void jComboLocActionPerformed(ActionEvent evt)
    {
    }

    private void jComboLocItemStateChanged(ItemEvent evt)
    {  
    }

    /**
     * Stored under the class name, the same key the constructor uses when it restores the size.
     */
    private void posizione_finestra(ComponentEvent evt)
    {
        ConfigurazioneFinestre.SetPoint(getClass().getName(), getLocation());
    }                                                                     

    private void finestra_ridimensionata(ComponentEvent evt)
    {
        ConfigurazioneFinestre.SetDimension(getClass().getName(),getSize());
    }                                                                        
    
    /**
     * Runs on every selection change, including those caused by formatta and the navigation
     * buttons, and loads the selected address into the detail tab.
     */
    public void valueChanged(ListSelectionEvent e)
    {             
        // -1 when nothing is selected; unfiltered, that -1 becomes modelRow and fails the range
        // check below.
        int viewRow = jTableIndirizzi.getSelectedRow();
        /*valore fuori intervallo se non si trova una riga valida*/
        int modelRow=1000000000;
        
        // Without the filter row the sorter hides nothing and the list's own header is never shown
        // for sorting, so view and model indexes coincide. With it, view row 2 may be model row 5,
        // and seleziona(5) is called.
        if(in_filter)
        {
            /*converte l'indice della vista in quello del modello*/
            if (viewRow >= 0)
            {
                modelRow = jTableIndirizzi.convertRowIndexToModel(viewRow);
            }
        }
        else
        {
            modelRow=viewRow;
        }             
        
        /*************************************************/
        
        /*seleziona solo se la riga appartiene al modello*/
        if(modelRow<=itm.getRowCount()-1 && modelRow>=0)
        {                
            seleziona(modelRow);  
        } 
        
        
    }
    
    /**
     * A double click picks the address on the clicked row; with no caller it does nothing more
     * than the selection already did.
     */
    public void mouseClicked(MouseEvent e) 
    {
        if(e.getClickCount()==2)
        {
            // The listener is added only to jTableIndirizzi, so the source is that table and
            // converting with jTableIndirizzi gives matching indexes.
            JTable jtb=(JTable)e.getSource();  
            int viewRow = jtb.getSelectedRow();            
            /*valore fuori intervallo se non si trova una riga valida*/
            int modelRow=1000000000;
            /*le stesse operazioni eseguite nel metodo valuechanged*/
            if(in_filter)
            {
                /*converte l'indice della vista in quello del modello*/
                if (viewRow >= 0)
                {
                    modelRow = jTableIndirizzi.convertRowIndexToModel(viewRow);
                }
            }
            else
            {
                modelRow=viewRow;
            }
            /*ritorna l'indirizzo della riga selezionata alla maschera chiamante*/
            if(modelRow<=itm.getRowCount()-1 && modelRow>=0)
            {
                DA_CANCELLARE_Indirizzo t= new DA_CANCELLARE_Indirizzo();
                t=insieme_i.vettoreI.get(modelRow);
                
                /*la maschera da cui proviene l' anagrafica*/
                if(chiamante!=null)
                {   
                    
                    // The class test is exact, so a subclass of MyAnagrafica is not treated as the
                    // caller. The address text goes into the caller's active cell editor at row
                    // row_chiamante, column 1, and stopping the editor commits it.
                    if(chiamante.getClass()==MyAnagrafica.class && (((MyAnagrafica)chiamante).f_sedi_open))
                    {                        
                        ((MyAnagrafica)chiamante).jTableSedi.getCellEditor().getTableCellEditorComponent(((MyAnagrafica)chiamante).jTableSedi, t.getIndirizzo(), false, row_chiamante, 1);
                        ((MyAnagrafica)chiamante).jTableSedi.getCellEditor().stopCellEditing();                     
                        ((MyAnagrafica)chiamante).f_sedi_open=false;
                        
                    }  
                    // Any non-null caller closes this frame after a valid double click, even when
                    // the result was not delivered.
                    dispose();
                }
            }
        }        
    }

    public void mousePressed(MouseEvent e) {}

    public void mouseReleased(MouseEvent e) {}

    public void mouseEntered(MouseEvent e) {}

    public void mouseExited(MouseEvent e) {}

    public void internalFrameOpened(InternalFrameEvent e)
    {
    }

    /**
     * Clearing the caller's f_sedi_open tells it no result is coming; the frame then closes
     * whether or not a caller is set, since DISPOSE_ON_CLOSE is set.
     */
    public void internalFrameClosing(InternalFrameEvent e)
    {
        if(chiamante!=null)
        {
            if(chiamante.getClass()==MyAnagrafica.class){ ((MyAnagrafica)chiamante).f_sedi_open=false;}
           
            dispose();
        }
    }

    public void internalFrameClosed(InternalFrameEvent e)
    {
    }

    public void internalFrameIconified(InternalFrameEvent e)
    {
    }

    public void internalFrameDeiconified(InternalFrameEvent e)
    {
    }

    public void internalFrameActivated(InternalFrameEvent e)
    {
    }

    public void internalFrameDeactivated(InternalFrameEvent e)
    {
    }
    
    
    //CLASSE PER CELL EDITOR
    public class TextEditor extends RicercaCellEditor
    {
        /**
         * Filter built from the last committed text of a filter cell.
         */
        RowFilter<DA_CANCELLARE_IndirizziTableModel,Object> rf =null;
        
        /**
         * Called with the index of the edited filter column, and replaces only that column's
         * entry. Typing "rom" in column 1 gives "(?i)rom", which finds the text anywhere in a cell
         * regardless of case, so "Roma" passes.
         */
        @Override
        public void newFilter(int col)
        {            
            // An invalid pattern such as "(" throws PatternSyntaxException; it is reported and the
            // method returns, leaving filters and sorter as they were.
            try 
            {
                /*regolazione del filtro*/
                rf = RowFilter.regexFilter("(?i)"+tf.getText(),col);
                // The outer frame's list is used, so the filter survives this editor instance and
                // is combined with the other columns.
                DA_CANCELLAREMyIndirizzi.this.andFilters.set(col,rf);
            }
            catch (PatternSyntaxException e) 
            {
                Funzioni.inviaBugPerEmail(e);
                Funzioni.LogStackTrace(e);
                return;
            }
            // Every column must pass its own filter for a row to stay visible; formatta then
            // reselects the first visible row.
            DA_CANCELLAREMyIndirizzi.this.rf = RowFilter.andFilter(DA_CANCELLAREMyIndirizzi.this.andFilters);
            DA_CANCELLAREMyIndirizzi.this.sorter.setRowFilter(DA_CANCELLAREMyIndirizzi.this.rf);
            
            /*dopo che ho cambiato il tadamodel devo avere la possibilita di
              rimpostare la grafica delle tabelle*/	
            DA_CANCELLAREMyIndirizzi.this.formatta();	
        }
    }
    
    /**
     * Code field that, on losing focus, completes the code and then makes the matched anagrafica
     * the owner of the address being edited.
     */
    class ClientiFornitoriFieldLocal extends ClientiFornitoriField
    {
        ClientiFornitoriFieldLocal(JInternalFrame frame, String t)
        {
            super(frame, t);            
        }

   
        /**
         * i_selezione must already be set (by a row selection or by Nuovo) before this field can
         * lose focus.
         */
        @Override
        public void focusLost(FocusEvent e)
        {
            completaAutomaticamente();
            // The anagrafica object, company name label and id are updated together, so costruisci
            // later saves the id of the anagrafica shown on screen.
            DA_CANCELLAREMyIndirizzi.this.i_selezione.setAnag(getAnagrafica());
            DA_CANCELLAREMyIndirizzi.this.jLabelRS.setText(DA_CANCELLAREMyIndirizzi.this.i_selezione.getAnag().getRagione_sociale());            
            DA_CANCELLAREMyIndirizzi.this.i_selezione.setId_anagrafica(DA_CANCELLAREMyIndirizzi.this.i_selezione.getAnag().getIdanag());
        }
        
       
    }
}
