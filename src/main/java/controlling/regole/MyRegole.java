/*
 * Lists rules (Regola) and lets the user create, edit and delete them; each rule holds
 * RegolaOperativa rows whose quotas must add up to its total before a save. filtra loads rules
 * with abilita=1 into insieme_r and rtm, a list selection calls seleziona to load one rule into
 * the detail tab, and the flags in_modifica and in_new drive visualizzazione and decide whether
 * Salva inserts or updates. Text typed in a one-row table above the list becomes regex row filters
 * on sorter, or a new database query when the load hit the row limit. With chiamante set, a
 * double-click hands the chosen rule to the caller and closes the frame.
 */
package controlling.regole;

import controlling.centri_di_responsabilita.MyCentriDiresponsabilita;
import controlling.regole_operative.InsiemeRegoleOperative;
import controlling.regole_operative.RegolaOperativa;
import controlling.regole_operative.RegoleOperativeTableModel;
import controlling.voci_di_analisi.MyVociDiAnalisi;

import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;
import tellebex.configurazioni.MyProprietaFrame;
import tellebex.documenti.MyDocumentiAttivi;
import tellebex.primanota.MyRegistrazioni;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.PatternSyntaxException;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

import utils.Funzioni;
import utils.GenericTableRenderer;
import utils.MyTrace;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.TextInsertEditor;
import utils.ToolTipHeader;

public class MyRegole extends javax.swing.JInternalFrame implements ListSelectionListener, MouseListener, InternalFrameListener
{
    //costanti per i diritti...
    String civetta_permessi;
    /**
     * Holds 1, the same as the number of entries in array_diritti below; keep the two in step if
     * entries are added.
     */
    public static int size_diritti = 1;
    public static String[] array_diritti = {
	"CONTROLLING_MENU_VISUALIZZA"};
    //fine diritti
    
    JToolBar jToolBarMod;
    /**
     * Model of the main list. Its row indices are used directly as indices into
     * insieme_r.vettoreRegole (seleziona, mouseClicked), so both must always be loaded from the
     * same vector in the same order, as filtra and TextEditor.newFilter do.
     */
    RegoleTableModel rtm ;  
    /**
     * Filled by caricamento with a WHERE clause and an ORDER BY suffix; vettoreRegole is the list
     * that both rtm and the selection code read.
     */
    InsiemeRegole insieme_r ;
    JScrollPane scroll;
    JTable jTableRegole;
    /**
     * Model of the fixed one-row table whose cells hold the filter text; jButtonFiltra and
     * jButtonClean replace it with a new instance to clear that text.
     */
    RegoleiFixedModel rfm ;
    JScrollPane fixedScroll;
    JTable fixedTable;
    /**
     * The sorter actually installed on jTableRegole; all filtering goes through its row filter, so
     * once a filter is set, view rows must be converted to model rows before indexing insieme_r.
     */
    private TableRowSorter<RegoleTableModel> sorter;      
    /**
     * Last combined AND filter built by newFilter from andFilters.
     */
    RowFilter<RegoleTableModel,Object> rf = null;
    /**
     * One regex filter per column, with list index equal to column index. The starting pattern
     * "(?i)" is an empty regex with only the case-insensitive flag, so it finds a match in any
     * cell and lets every row through until the user types in that column.
     */
    ArrayList<RowFilter<RegoleTableModel,Object>> andFilters = new ArrayList<RowFilter<RegoleTableModel,Object>>();
    
    /**
     * True while the filter row is shown; besides the layout it tells valueChanged and
     * mouseClicked that view rows may differ from model rows.
     */
    boolean in_filter = false;
    /**
     * Edit mode: visualizzazione enables the detail fields, swaps in the Salva/Annulla toolbar and
     * locks the list tab while it is true.
     */
    boolean in_modifica = false;
    /**
     * When true, Salva inserts r_selezione as a new record instead of updating it; only Nuovo sets
     * it.
     */
    boolean in_new = false;  
    /**
     * Set by filtra when the number of loaded rules reached Configurazioni.righe_ricerca, meaning
     * more rows may exist in the database; from then on typed filter text runs a new query instead
     * of filtering in memory.
     */
    boolean non_tutte_le_righe = false;
        
    /**
     * Rule shown in the detail tab. It is the very element held in insieme_r.vettoreRegole (not a
     * copy) when chosen from the list, a fresh Regola after Nuovo, and null after Annulla.
     */
    public Regola r_selezione;
    Funzioni f = new Funzioni();
    
    /**
     * Frame that opened this one as a picker; when null, double-clicks and closing do not touch
     * any other frame.
     */
    public JInternalFrame chiamante;
    /**
     * Row of the caller's jTablePNRighe that receives the chosen rule's name in column 6.
     */
    public int row_chiamante;
    /**
     * Set true by aiuto_riga once it has opened MyCentriDiresponsabilita; while it stays true,
     * aiuto_riga opens no second copy from this frame.
     */
    public boolean f_centri_r = false;
    
    double prezzo_base = 0;
    /**
     * Model for the operative rows of r_selezione. Created here, in a field initializer, so it
     * already exists when initComponents builds jTableRegoleOperative with it; azzera replaces it.
     */
    RegoleOperativeTableModel rotm = new RegoleOperativeTableModel();
    
    /** Creates new form MyRegole */
    public MyRegole()
    {        
        // The order below matters: rtm and jTableRegole exist before andFilters is sized by rtm's
        // column count and before sorter is bound to rtm, and initComponents must run before
        // aggiungi_tabelle and filtra because they use p and jTableRegoleOperative, which it
        // creates.
        rtm = new RegoleTableModel();
        insieme_r = new InsiemeRegole();
        jTableRegole = new JTable(rtm);
        jTableRegole.setSelectionMode(ListSelectionModel.SINGLE_SELECTION); 
        
        // Adding at index i keeps each filter at the position of its column, which newFilter
        // relies on when it calls andFilters.set(col, ...).
        for (int i=0;i<rtm.getColumnCount();i++)
        {
            RowFilter<RegoleTableModel, Object> rf_local = RowFilter.regexFilter("(?i)",i);
            andFilters.add(i,rf_local);
        }
        sorter = new TableRowSorter<RegoleTableModel>(rtm);  
        //parte che riguarda la tabella fissa        
        rfm = new RegoleiFixedModel();   
        rfm.setFIXED_NUM(0);
        fixedTable = new JTable(rfm);        
        fixedTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        addInternalFrameListener(this);
        initComponents();
        crea_toolbar();
        aggiungi_tabelle();
        filtra();
        // The selection listener is registered only after the first load and formatting, so from
        // here on every selection change in the list loads the chosen rule through valueChanged.
        ListSelectionModel listSelectionModel = jTableRegole.getSelectionModel();
        listSelectionModel.addListSelectionListener(this);  
        formatta();
        visualizzazione();
        controlla_diritti();
        
        // Position and size come from ConfigurazioneFinestre under this class's name, defaulting
        // to (200,0) and 660x300; posizione_finestra and finestra_ridimensionata store them back
        // whenever the frame moves or is resized.
        setLocation(ConfigurazioneFinestre.GetPoint(this.getClass().getName(),new Point(200,0)));
        setSize(ConfigurazioneFinestre.GetDimension(this.getClass().getName(),new Dimension(660,300)));
    }
    private void controlla_diritti()
    {
    }
    /**
     * Builds the edit-mode toolbar with Salva and Annulla; it is not attached here, since
     * visualizzazione swaps it with jToolBar1 at the top of the frame according to in_modifica.
     */
    private void crea_toolbar()
    {
        jToolBarMod = new javax.swing.JToolBar();    
        JButton jButtonSalva = new javax.swing.JButton();
        JButton jButtonAnnulla = new javax.swing.JButton();  
        
        jButtonSalva.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/document-save-as.png"))); // NOI18N
        jButtonSalva.setText("Salva");
        jButtonSalva.setFocusable(true);       
        jButtonSalva.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonSalva.addActionListener(new java.awt.event.ActionListener() 
        {
            public void actionPerformed(java.awt.event.ActionEvent evt) 
            {
                jButtonSalvaActionPerformed(evt);
            }
        });
        jToolBarMod.add(jButtonSalva);   
        
        jButtonAnnulla.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/edit-undo.png"))); // NOI18N
        jButtonAnnulla.setText("Annulla");
        jButtonAnnulla.setFocusable(true);
        jButtonAnnulla.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonAnnulla.addActionListener(new java.awt.event.ActionListener() 
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButtonAnnullaActionPerformed(evt);
            }
        });
        jToolBarMod.add(jButtonAnnulla);
    }
    /**
     * Lays out the list tab: the main table in the centre of p and the fixed filter table above
     * it, arranged so that the fixed table's header acts as the only visible header for both.
     */
    private void aggiungi_tabelle()
    {
        // Overriding setColumnHeaderView with an empty body stops JTable from installing its own
        // header in this scroll pane, so jTableRegole shows no header; the column titles seen are
        // those of fixedTable, and clicking them cannot sort jTableRegole.
        scroll= new JScrollPane(jTableRegole)
        {
            @Override
            public void setColumnHeaderView(Component view) 
            {
            }
        };  
    	// The main table never shows a horizontal bar; its horizontal position is driven from
    	// fixedScroll's bar by the listener below.
    	scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        fixedScroll = new JScrollPane(fixedTable);
        // The fixed pane always reserves a vertical bar slot, filled by an invisible bar of the
        // standard width, so the fixed table is narrowed like a main table that has a vertical bar
        // and the columns of the two tables line up.
        fixedScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS );
        // 25 pixels fits the header alone; jButtonFiltra raises it to 65 to show the header plus
        // the filter row and sets it back to 25 when filtering ends.
        fixedScroll.setPreferredSize(new Dimension(400,25)); 
        //dimensioni dell'ascensore
        JScrollBar bar = fixedScroll.getVerticalScrollBar();
        //pannello vuoto al posto dell'ascensore
        JScrollBar dummyBar =new JScrollBar(){
            @Override
            public void paint(Graphics g) {}  
            };
        //dimensioni dell'ascansore al nuovo oggetto
        dummyBar.setPreferredSize(bar.getPreferredSize());        
        fixedScroll.setVerticalScrollBar( dummyBar);
        final JScrollBar bar1 = scroll.getHorizontalScrollBar();
        JScrollBar bar2 = fixedScroll.getHorizontalScrollBar();
        // Every move of the fixed pane's horizontal bar is copied to the main pane's bar, so both
        // tables always scroll sideways together.
        bar2.addAdjustmentListener(new AdjustmentListener() 
        {
            public void adjustmentValueChanged(AdjustmentEvent e) 
            {
                bar1.setValue(e.getValue());
            }
        });  
        jTableRegole.setModel(rtm);
        // setAutoCreateRowSorter(true) immediately installs a new sorter of its own, so it must
        // run before setRowSorter(sorter); reversed, the table would use a sorter that the filter
        // code never touches.
        jTableRegole.setAutoCreateRowSorter(true);
        jTableRegole.setRowSorter(sorter);
        jTableRegole.setFillsViewportHeight(true);  
        // p uses BorderLayout, so adding fixedScroll again at NORTH later (as the filter buttons
        // do) replaces the previous occupant of that position.
        p.add(scroll,BorderLayout.CENTER); 
        p.add(fixedScroll,BorderLayout.NORTH);  
    }
    /**
     * Applies in_modifica to the detail tab: the id field stays disabled in every mode, the other
     * fields and the add button follow the flag, and while editing the list tab (index 0) is
     * disabled and the navigation toolbar removed, so the selection cannot change and replace
     * r_selezione in the middle of an edit.
     */
    public void visualizzazione()
    {
        try
        {
            jButtonAddCentroResponsabilita.setEnabled(in_modifica);
            jTextIdRegola.setEnabled(false);
            jTextNomeRegola.setEnabled(in_modifica);
            jTableRegoleOperative.setEnabled(in_modifica);
            jTextTotale.setEnabled(in_modifica);
            if (in_modifica)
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
            // validate and repaint are needed because components were removed and added; without
            // them the swapped toolbar would not be laid out or drawn until the next resize.
            getContentPane().validate();
            getContentPane().repaint();
        }
        catch (Exception e)
        {
            // Like the other handlers in this frame, the exception is only logged and passed to
            // Funzioni.inviaBugPerEmail and Funzioni.LogStackTrace; the caller carries on with the
            // screen as far as it got.
            MyTrace.log.severe("ECCEZIONE su MyRegole.visualizzazione() ECCEZIONE:["+e+"]");                                
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
        }
    }
    /**
     * Reapplies renderers, editors, widths and headers; it runs after every reload and filter
     * change. fixedTable gets a TextEditor, which is what turns typing in the filter row into
     * calls to newFilter.
     */
    public void formatta()
    {
        try
        {
            jTableRegole.setDefaultRenderer(Object.class, new GenericTableRenderer());
            fixedTable.setRowHeight(30);
            fixedTable.setDefaultEditor(String.class, new TextEditor());
            fixedTable.setDefaultRenderer(Object.class , new RicercaCellRenderer());
            jTableRegole.addMouseListener(this);
            TableColumn col = null;      
            // getColumn looks columns up by header text, so renaming a column in either model
            // without updating these strings throws IllegalArgumentException, which the catch
            // below only logs, skipping the rest of the formatting.
            col = fixedTable.getColumn("Id Regola");
            col.setPreferredWidth(70);
            col.setMaxWidth(70);
            col = jTableRegole.getColumn("Id Regola");  
            col.setPreferredWidth(70);
            col.setMaxWidth(70);   
            
            // Both tables get identical widths for Id Regola and Totale because the visible header
            // belongs to fixedTable; different widths would misalign the titles with
            // jTableRegole's cells.
            col = fixedTable.getColumn("Totale");
            col.setPreferredWidth(70);
            col.setMaxWidth(70);
            col = jTableRegole.getColumn("Totale");  
            col.setPreferredWidth(70);
            col.setMaxWidth(70);  
            
            jTableRegoleOperative.setRowHeight(27);
            jTableRegoleOperative.setDefaultEditor(Object.class,new TextRigaEditor()); 
            jTableRegoleOperative.setDefaultRenderer(Object.class, new RicercaCellRenderer());
            // The Quota column is also resized in riempi_campi and azzera, because setting a new
            // model on jTableRegoleOperative rebuilds its columns and drops this width.
            col = jTableRegoleOperative.getColumn("Quota"); 
            col.setPreferredWidth(70);
            col.setMaxWidth(70);            
            header_tebella();
        }
        catch (Exception e)
        {
            MyTrace.log.severe("ECCEZIONE su MyRegole.formatta() ECCEZIONE:["+e+"]");                                
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
        }
    }    
    /**
     * Replaces both headers with ToolTipHeader instances showing the column titles as tooltips.
     * Resizing is switched off on both because nothing copies a width change from one table to the
     * other; any exception here is ignored silently.
     */
    public void header_tebella()
    {
        try
        {
            String headerStr[] = {"Id Regola","Nome Regola","Totale"};
            String toolTipStr[] = {"Id Regola","Nome Regola","Totale"};
            TableColumnModel columnModel1 = jTableRegole.getColumnModel();
            ToolTipHeader header1 = new ToolTipHeader(columnModel1);
            TableColumnModel columnModel2 = fixedTable.getColumnModel();
            ToolTipHeader header2 = new ToolTipHeader(columnModel2);

            header1.setToolTipStrings(toolTipStr);
            header2.setToolTipStrings(toolTipStr);
            fixedTable.setTableHeader(header2);
            jTableRegole.setTableHeader(header1);
            header1.setResizingAllowed(false);
            header2.setResizingAllowed(false);
        }
        catch (Exception e){}
    }
    /**
     * Reloads the list from the database with WHERE abilita=1. With Configurazioni.righe_ricerca =
     * 50 the clause becomes " WHERE abilita=1 LIMIT 0,50"; with 0 no limit is added and the flag
     * below cannot be set.
     */
    public void filtra()
    { 
        try
        {
            String where = " WHERE abilita=1";
            //richiamo tutti i dati e li metto nella tabella
            if (Configurazioni.righe_ricerca!=0) where = where + " LIMIT 0,"+Configurazioni.righe_ricerca ;
            insieme_r.caricamento(where,"");   
        
            rtm.setDataRegole(insieme_r.vettoreRegole);
            // Reaching the limit counts as truncated even if the table holds exactly that many
            // rows: 50 loaded with a limit of 50 sets non_tutte_le_righe, which switches newFilter
            // to database queries.
            if (Configurazioni.righe_ricerca!=0 && insieme_r.vettoreRegole.size() >=Configurazioni.righe_ricerca)
	    {	
                 non_tutte_le_righe=true;   
            }
            formatta();
        }
        catch (Exception e)
        {
            MyTrace.log.severe("ECCEZIONE su MyRegole.filtra() ECCEZIONE:["+e+"]");                                
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
        }        
    }
        
    /**
     * row must be a model index into insieme_r.vettoreRegole; the fresh Regola is immediately
     * replaced by the element at that index. seleziona_dettagli loads the rule's details before
     * riempi_campi shows them; an index out of range raises an exception that is caught and
     * logged.
     */
    public void seleziona (int row)
    {
        try
        {
            r_selezione = new Regola();
            r_selezione = (Regola) insieme_r.vettoreRegole.elementAt(row);
            r_selezione.seleziona_dettagli();
            riempi_campi();
        }
        catch (Exception e)
        {
            MyTrace.log.severe("ECCEZIONE su MyRegole.seleziona() ECCEZIONE:["+e+"]");                                
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
        }
    }
    public void riempi_campi ()
    {
        try
        {   
            // If getInsieme_ro() returns null, the exception is caught after these three fields
            // are already filled and visualizzazione is not reached for this call.
            jTextIdRegola.setText(""+r_selezione.getId_regola());
            jTextNomeRegola.setText(r_selezione.getNome());
            jTextTotale.setText(""+r_selezione.getTotale());
            // setModel rebuilds the columns, so the Quota width below must be set again after it;
            // rotm then receives the rule's own vector, so edits in the table act on that rule's
            // list.
            jTableRegoleOperative.setModel(rotm);
            rotm.setDataRegoleOperative(r_selezione.getInsieme_ro().vettoreRegoleOperative);
            TableColumn col = null; 
            col = jTableRegoleOperative.getColumn("Quota"); 
            col.setPreferredWidth(70);
            col.setMaxWidth(70); 
            
            visualizzazione();
        }
        catch (Exception e)
        {
            MyTrace.log.severe("ECCEZIONE su MyRegole.riempi_campi() ECCEZIONE:["+e+"]");                                
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
        }
    } 
    /**
     * Empties the detail fields for a new rule or after Annulla. A new rotm is created so the
     * previous rule's operative rows disappear; the Quota width is reset for the same reason as in
     * riempi_campi.
     */
    public void azzera()
    {
        try
        {
            jTextIdRegola.setText("");
            jTextNomeRegola.setText("");
            jTextTotale.setText("");
            rotm = new RegoleOperativeTableModel();
            jTableRegoleOperative.setModel(rotm);
            TableColumn col = null; 
            col = jTableRegoleOperative.getColumn("Quota"); 
            col.setPreferredWidth(70);
            col.setMaxWidth(70); 
            
            visualizzazione();
        }
        catch (Exception e)
        {
            MyTrace.log.severe("ECCEZIONE su MyRegole.azzera() ECCEZIONE:["+e+"]");                                
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
        }
    }
    /**
     * Copies the edited name and total into r_selezione. It runs only after check has accepted the
     * total as a number; if parsing still fails, the name is already set when the exception is
     * caught and logged.
     */
    private void costruisci()
    {
        try
        {
            r_selezione.setNome(jTextNomeRegola.getText());
            r_selezione.setTotale(Integer.valueOf(""+jTextTotale.getText()));	  
        }
        catch (Exception e)
        {
            MyTrace.log.severe("ECCEZIONE su MyRegole.costruisci() ECCEZIONE:["+e+"]");                                
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
        }
    }
    /**
     * Validates the detail tab before a save, in this order: quota sum, non-empty name, numeric
     * total, sum equal to total. Quotas 30, 30 and 40 with total 100 pass; quotas 30 and 30 with
     * total 100 show "Il totale = 100 e la somma delle quote 60 ..." and return false.
     */
    private boolean check()
    {
        int somma = 0;
        try
        {
            // If r_selezione or its operative list is null, the exception is swallowed and somma
            // stays 0, so such a rule passes only with a total of 0.
            Iterator i = r_selezione.getInsieme_ro().vettoreRegoleOperative.iterator();
            while (i.hasNext())
            {
                RegolaOperativa ro = (RegolaOperativa) i.next();
                somma = somma + ro.getQuota();
            }
        }
        catch (Exception e){}
        if (jTextNomeRegola.getText().equals(""))
        {
            JOptionPane.showMessageDialog(this, "Inserire il Nome della Regola");
            return false;
        }
        int totale;
        try
        {
            // Integer.valueOf does not trim, so a total typed as " 100" is rejected here as
            // non-numeric.
            totale = Integer.valueOf(jTextTotale.getText()).intValue();
        }
        catch (NumberFormatException e)
        {
            JOptionPane.showMessageDialog(this, "Inserire un Totale numerico");
            return false;
        }
        if (somma != totale)
        {
            JOptionPane.showMessageDialog(this, "Il totale = "+totale +" e la somma delle quote "+somma+" non corrispondono");
            return false;
        }
        return true;
    }   
    /**
     * Opens the responsibility-centre picker when help is asked on column 0 of the operative
     * table, with this frame as its chiamante; only col decides, and f_centri_r blocks a second
     * opening from here.
     */
    public void aiuto_riga (int row,int col)
    {
        if (col==0)
	{
            if (f_centri_r==false)
            {
                MyCentriDiresponsabilita oggetto = new MyCentriDiresponsabilita();
		oggetto.chiamante = this;
		getDesktopPane().add(oggetto);
                oggetto.setLocation(200, 100);
		oggetto.setVisible(true);
		oggetto.moveToFront();
                f_centri_r=true;
            }
        }
       
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The list tab (index 0, Elenco) and detail tab (index 1, Dettaglio) created below are
        // addressed by number in the setSelectedIndex and setEnabledAt calls elsewhere, so their
        // order must not change.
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
        jPanel2 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jLabelCodice = new javax.swing.JLabel();
        jTextIdRegola = new javax.swing.JTextField();
        jLabelCF = new javax.swing.JLabel();
        jTextNomeRegola = new javax.swing.JTextField();
        jTextTotale = new javax.swing.JTextField();
        jLabelCF1 = new javax.swing.JLabel();
        jButtonAddCentroResponsabilita = new javax.swing.JButton();
        jScrollPane7 = new javax.swing.JScrollPane();
        jTableRegoleOperative = new JTable(rotm);

        setClosable(true);
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Analitica \\ Regole");
        // These listeners persist the frame's position and size under its class name on every move
        // or resize.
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

        // jToolBar1 starts at NORTH; visualizzazione later removes it in favour of jToolBarMod
        // while editing and puts it back afterwards.
        getContentPane().add(jToolBar1, java.awt.BorderLayout.NORTH);

        jPanelElenco.setLayout(new java.awt.BorderLayout());

        p.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        p.setLayout(new java.awt.BorderLayout());
        jPanelElenco.add(p, java.awt.BorderLayout.CENTER);

        jTabbedPane1.addTab("Elenco", jPanelElenco);

        jPanelDettaglio.setLayout(new java.awt.BorderLayout());

        jPanel2.setLayout(new java.awt.BorderLayout());
        jPanelDettaglio.add(jPanel2, java.awt.BorderLayout.WEST);

        jPanel3.setLayout(new java.awt.GridBagLayout());

        jLabelCodice.setText("Id Regola");
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jLabelCodice, gridBagConstraints);

        jTextIdRegola.setMinimumSize(new java.awt.Dimension(200, 30));
        jTextIdRegola.setPreferredSize(new java.awt.Dimension(200, 30));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jTextIdRegola, gridBagConstraints);

        jLabelCF.setText("Nome");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabelCF, gridBagConstraints);

        jTextNomeRegola.setMinimumSize(new java.awt.Dimension(200, 30));
        jTextNomeRegola.setPreferredSize(new java.awt.Dimension(350, 30));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jTextNomeRegola, gridBagConstraints);

        // The total field sits in grid row 5 with its label in row 4, under the name label and
        // field in rows 2 and 3.
        jTextTotale.setMinimumSize(new java.awt.Dimension(200, 30));
        jTextTotale.setPreferredSize(new java.awt.Dimension(350, 30));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jTextTotale, gridBagConstraints);

        jLabelCF1.setText("Totale");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabelCF1, gridBagConstraints);

        jButtonAddCentroResponsabilita.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/list-add.png"))); // NOI18N
        jButtonAddCentroResponsabilita.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddCentroResponsabilitaActionPerformed(evt);
            }
        });
        // The add button sits in column 1 of the same grid row 7 as the operative table, directly
        // to its right.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
        jPanel3.add(jButtonAddCentroResponsabilita, gridBagConstraints);

        jScrollPane7.setMaximumSize(new java.awt.Dimension(250, 150));
        jScrollPane7.setMinimumSize(new java.awt.Dimension(250, 150));
        jScrollPane7.setPreferredSize(new java.awt.Dimension(300, 200));

        // rotm is the same object the table was built with in its constructor, so this call
        // changes nothing at startup; later code swaps the model through riempi_campi and azzera.
        jTableRegoleOperative.setModel(rotm);
            jTableRegoleOperative.setDragEnabled(true);
            // Any key press delivered to the operative table itself commits the open cell edit, so
            // a typed quota reaches the model without the user leaving the cell.
            jTableRegoleOperative.addKeyListener(new java.awt.event.KeyAdapter() { public void keyPressed(java.awt.event.KeyEvent evt)
            { jTableRegoleOperativeKeyPressed(evt); } }
            );
            jScrollPane7.setViewportView(jTableRegoleOperative);

            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 7;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
            gridBagConstraints.insets = new java.awt.Insets(30, 0, 0, 0);
            jPanel3.add(jScrollPane7, gridBagConstraints);

            jPanelDettaglio.add(jPanel3, java.awt.BorderLayout.CENTER);

            jTabbedPane1.addTab("Dettaglio", jPanelDettaglio);

            jScrollPane1.setViewportView(jTabbedPane1);

            getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);

            pack();
        }// </editor-fold>//GEN-END:initComponents

    /**
     * Only reachable in edit mode, where jToolBarMod is shown. Both branches run check, then
     * costruisci, then persist through inserisci or modifica; on success the flags are cleared,
     * the list is reloaded from the database and the list tab shown, while on failure the frame
     * stays in edit mode with an error message.
     */
    private void jButtonSalvaActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButtonSalvaActionPerformed
    {//GEN-HEADEREND:event_jButtonSalvaActionPerformed
       
        if (in_new)
        {
            if (check())
            {
                costruisci();
                boolean check2 = r_selezione.inserisci(true);
                if (check2)
                {
                    in_new = false; in_modifica = false;
                    filtra();
                    visualizzazione();
                    jTabbedPane1.setSelectedIndex(0);
                }
                else
                {
                    JOptionPane.showMessageDialog(this,"Si è verificato un errore al momento dell'inserimento dei dati nel database,\nRicontrollare i campi riempiti e non.\nSe il problema persiste contattare Altair");
                }
            }
        }
        else
        {
            if (check())
            {
                costruisci();
                boolean check2 = r_selezione.modifica(true);
                if (check2)
                {
                    in_modifica = false;
                    filtra();
                    visualizzazione();
                    jTabbedPane1.setSelectedIndex(0);
                }
                else
                {
                    JOptionPane.showMessageDialog(this,"Si è verificato un errore al momento della modifica dei dati nel database,\nRicontrollare i campi riempiti e non.\nSe il problema persiste contattare Altair");
                }
            }
        }
    }//GEN-LAST:event_jButtonSalvaActionPerformed

    /**
     * Only a YES answer discards the edit. The selection is cleared first, which fires
     * valueChanged with no row selected and therefore loads nothing, then r_selezione is dropped
     * and the fields are emptied; edits already made to the rule's operative list stay in memory
     * until the next reload.
     */
    private void jButtonAnnullaActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButtonAnnullaActionPerformed
    {//GEN-HEADEREND:event_jButtonAnnullaActionPerformed
        int res = JOptionPane.showConfirmDialog(this, "Abbandonare le modifiche?");
        if (res==JOptionPane.YES_OPTION)
        {
            in_new = false;
            in_modifica = false;
            jTableRegole.getSelectionModel().clearSelection();
            r_selezione = null;
            azzera();
            visualizzazione();
            jTabbedPane1.setSelectedIndex(0);
        }
    }//GEN-LAST:event_jButtonAnnullaActionPerformed

    /**
     * in_new is set before the selection is cleared, and r_selezione is a new Regola, so the add
     * button and Salva have an object to work on even though no list row is chosen.
     */
    private void jButtonNuovoActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButtonNuovoActionPerformed
    {//GEN-HEADEREND:event_jButtonNuovoActionPerformed
        in_new = true;
        jTableRegole.getSelectionModel().clearSelection();
        r_selezione = new Regola();
        azzera();
        in_modifica = true;
        jTabbedPane1.setSelectedIndex(1);
        visualizzazione();
    }//GEN-LAST:event_jButtonNuovoActionPerformed

    private void jButtonModificaActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButtonModificaActionPerformed
    {//GEN-HEADEREND:event_jButtonModificaActionPerformed
        // Without a selected rule there is nothing to edit, so the button does nothing.
        if (r_selezione==null) return;
        in_modifica = true;
        visualizzazione();
        if (jTabbedPane1.getSelectedIndex()==0) jTabbedPane1.setSelectedIndex(1);
    }//GEN-LAST:event_jButtonModificaActionPerformed

    private void jButtonEliminaActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButtonEliminaActionPerformed
    {//GEN-HEADEREND:event_jButtonEliminaActionPerformed
        // The detail tab is shown while the confirmation is asked so the user sees which rule is
        // being deleted. res passed to elimina is always YES_OPTION on this path; the list tab is
        // shown again whatever the answer.
        jTabbedPane1.setSelectedIndex(1);
        int res = JOptionPane.showConfirmDialog(this, "Sei sicuro di voler eleiminare questa Regola?");
        if (res==JOptionPane.YES_OPTION && r_selezione!=null)
        {
            r_selezione.elimina(res);
            in_modifica = false;
            filtra();
        }
        visualizzazione();
        jTabbedPane1.setSelectedIndex(0);
    }//GEN-LAST:event_jButtonEliminaActionPerformed

    /**
     * Opens MyProprietaFrame on this frame's desktop; the frame must sit in a JDesktopPane, since
     * getDesktopPane() returns null otherwise. The wait cursor covers only the new frame's
     * construction.
     */
    private void jButtonFormActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButtonFormActionPerformed
    {//GEN-HEADEREND:event_jButtonFormActionPerformed
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        MyProprietaFrame oggetto = new MyProprietaFrame();
	getDesktopPane().add(oggetto);
	oggetto.setLocation(200,0);
	oggetto.setVisible(true);
	oggetto.moveToFront();
	setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }//GEN-LAST:event_jButtonFormActionPerformed

    private void jButtonFirstActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButtonFirstActionPerformed
    {//GEN-HEADEREND:event_jButtonFirstActionPerformed
        // Navigation buttons work on view rows of jTableRegole, so with a filter active they move
        // through the visible rows only; each selection change loads the rule through
        // valueChanged.
        if (jTableRegole.getRowCount()!=0)jTableRegole.getSelectionModel().setSelectionInterval(0,0);
    }//GEN-LAST:event_jButtonFirstActionPerformed

    private void jButtonPreviousActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButtonPreviousActionPerformed
    {//GEN-HEADEREND:event_jButtonPreviousActionPerformed
        // Needs a current selection above the first row; with nothing selected getSelectedRow() is
        // -1 and the button does nothing.
        if (jTableRegole.getSelectedRow()>0 && rtm.getRowCount()!=0)jTableRegole.getSelectionModel().setSelectionInterval(jTableRegole.getSelectedRow()-1,jTableRegole.getSelectedRow()-1);
    }//GEN-LAST:event_jButtonPreviousActionPerformed

    private void jButtonNextActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButtonNextActionPerformed
    {//GEN-HEADEREND:event_jButtonNextActionPerformed
        // With nothing selected getSelectedRow() is -1, so Next selects row 0 when the table has
        // rows; on an empty table -1 < -1 fails and nothing happens.
        if (jTableRegole.getSelectedRow()<jTableRegole.getRowCount()-1)jTableRegole.getSelectionModel().setSelectionInterval(jTableRegole.getSelectedRow()+1,jTableRegole.getSelectedRow()+1);
    }//GEN-LAST:event_jButtonNextActionPerformed

    private void jButtonLastActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButtonLastActionPerformed
    {//GEN-HEADEREND:event_jButtonLastActionPerformed
        if (jTableRegole.getRowCount()!=0)jTableRegole.getSelectionModel().setSelectionInterval(jTableRegole.getRowCount()-1,jTableRegole.getRowCount()-1);
    }//GEN-LAST:event_jButtonLastActionPerformed

    /**
     * Reloads from the database; the sorter and its row filter are kept, so an active in-memory
     * filter still applies to the new rows.
     */
    private void jButtonRefreshActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButtonRefreshActionPerformed
    {//GEN-HEADEREND:event_jButtonRefreshActionPerformed
        filtra();
        formatta();
        visualizzazione();
    }//GEN-LAST:event_jButtonRefreshActionPerformed

    /**
     * Toggles the filter row. Turning it on adds one empty row of three cells, enlarges the fixed
     * pane and puts the cursor in the first cell for typing; turning it off clears the typed text,
     * resets every column to the match-all pattern and removes the sorter's filter.
     */
    private void jButtonFiltraActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButtonFiltraActionPerformed
    {//GEN-HEADEREND:event_jButtonFiltraActionPerformed
        if (in_filter==false)
	{
	    in_filter = true;
	    String[] a_ric = {"","",""};
	    rfm.addRow(a_ric);
            
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400,65));
            
            p.add(fixedScroll,BorderLayout.NORTH);
            
	    p.repaint();
	    this.repaint();
            fixedTable.setCellSelectionEnabled(true);
            fixedTable.changeSelection( 0,0,false,false);  
            fixedTable.requestFocus();
	}
        else
        {
            in_filter = false;
            rfm.deleteRow();
            rfm =  new RegoleiFixedModel(); 
            fixedTable.setModel(rfm);
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400,25));
            sorter.setRowFilter(null);
            for (int i=0;i<andFilters.size();i++) andFilters.set(i,RowFilter.<RegoleTableModel,Object>regexFilter("(?i)",i));
            // After a truncated load, filtering replaces rtm's data with query results, so the
            // default list is reloaded here to undo that; without truncation the in-memory data
            // was never changed.
            if (non_tutte_le_righe) filtra();
                
            p.add(fixedScroll,BorderLayout.NORTH);
            
	    p.repaint();
	    this.repaint();  
        }
        
        formatta();
    }//GEN-LAST:event_jButtonFiltraActionPerformed

    /**
     * Acts only while the filter row is shown: it empties the typed text, removes the sorter's
     * filter and rebuilds andFilters with one match-all entry per column, keeping the filter row
     * open.
     */
    private void jButtonCleanActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButtonCleanActionPerformed
    {//GEN-HEADEREND:event_jButtonCleanActionPerformed
        if (in_filter==true)
	{
	    in_filter=true;
	    sorter.setRowFilter(null);
            String[] a_ric = {"","",""};
	    //crea un nuovo modello di fixed talea  
	    rfm =  new RegoleiFixedModel();
	    fixedTable.setModel(rfm);
	    rfm.addRow(a_ric);
	    andFilters = new ArrayList<RowFilter<RegoleTableModel,Object>>();
            for (int i=0;i<rtm.getColumnCount();i++)
            {
                RowFilter<RegoleTableModel, Object> rf_local = RowFilter.regexFilter("(?i)",i);
                andFilters.add(i,rf_local);
            }
            fixedScroll.setViewportView(fixedTable);
            fixedScroll.setPreferredSize(new Dimension(400,65));      
	    p.add(fixedScroll,BorderLayout.NORTH);
	    
	    p.repaint();
	    this.repaint();
	}
        formatta();
    }//GEN-LAST:event_jButtonCleanActionPerformed

    private void posizione_finestra(java.awt.event.ComponentEvent evt)//GEN-FIRST:event_posizione_finestra
    {//GEN-HEADEREND:event_posizione_finestra
        ConfigurazioneFinestre.SetPoint(this.getClass().getName(),getLocation());
    }//GEN-LAST:event_posizione_finestra

    private void finestra_ridimensionata(java.awt.event.ComponentEvent evt)//GEN-FIRST:event_finestra_ridimensionata
    {//GEN-HEADEREND:event_finestra_ridimensionata
        ConfigurazioneFinestre.SetDimension(this.getClass().getName(),getSize());
    }//GEN-LAST:event_finestra_ridimensionata

    /**
     * Only commits a cell edit still open on the operative table; nothing else happens on a key
     * press.
     */
    private void jTableRegoleOperativeKeyPressed(java.awt.event.KeyEvent evt)//GEN-FIRST:event_jTableRegoleOperativeKeyPressed
    {//GEN-HEADEREND:event_jTableRegoleOperativeKeyPressed
        if (jTableRegoleOperative.getCellEditor()!=null)jTableRegoleOperative.getCellEditor().stopCellEditing();
    }//GEN-LAST:event_jTableRegoleOperativeKeyPressed

    /**
     * Appends an empty operative row (empty cdr, quota 0) linked to the current rule's id. It
     * needs r_selezione to be set, which holds in edit mode because Modifica requires a selection
     * and Nuovo creates a new Regola; a quota of 0 leaves check's sum unchanged until edited.
     */
    private void jButtonAddCentroResponsabilitaActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButtonAddCentroResponsabilitaActionPerformed
    {//GEN-HEADEREND:event_jButtonAddCentroResponsabilitaActionPerformed
        if (r_selezione.getInsieme_ro()== null) r_selezione.setInsieme_ro(new InsiemeRegoleOperative());
        RegolaOperativa ro = new RegolaOperativa();
        ro.setCdr("");
        ro.setQuota(0);
        ro.setId_regole(r_selezione.getId_regola());
        r_selezione.getInsieme_ro().vettoreRegoleOperative.add(ro);
        // rotm receives the same vector again so the table shows the new row.
        rotm.setDataRegoleOperative(r_selezione.getInsieme_ro().vettoreRegoleOperative);
         
    }//GEN-LAST:event_jButtonAddCentroResponsabilitaActionPerformed

    /**
    * @param args the command line arguments
    */
    public static void main(String args[])
    {
        // Creates and shows the frame on the Swing event thread; the desktop-based actions here
        // (properties, centre picker) rely on getDesktopPane() and need a JDesktopPane.
        java.awt.EventQueue.invokeLater(new Runnable()
        {
            public void run()
            {
                new MyRegole().setVisible(true);
            }
        });
    }
    //filtro della tabella..
    
    public class TextEditor extends RicercaCellEditor
    {
        /**
         * Editor for the fixed filter row: newFilter(col) turns the text from tf in column col
         * into either an in-memory row filter or a new database query.
         */
        RowFilter<RegoleTableModel,Object> rf_local = null;
        public void newFilter(int col)
        {
            if (non_tutte_le_righe==false)
            {
                try{
                    // Column text is used as a case-insensitive regex found anywhere in the cell:
                    // typing "ab" in the name column keeps names containing "ab" or "AB". Invalid
                    // patterns such as "[" throw PatternSyntaxException, and the previous filter
                    // for that column stays in place.
                    rf_local = RowFilter.regexFilter("(?i)"+ tf.getText(),col);
                    andFilters.set(col,rf_local);
                } catch (PatternSyntaxException e) {
                    Funzioni.inviaBugPerEmail(e);
                    Funzioni.LogStackTrace(e);                
                    return;
                }
                // All columns are combined with AND, so a row must match the text of every column
                // that has some.
                rf = RowFilter.andFilter(andFilters);
                sorter.setRowFilter(rf);
                formatta();
            }
            else
            {
                // The query path filters only on the column just edited: column 0 matches the id,
                // column 1 the name, and any other column, such as Totale, adds no condition and
                // returns the first righe_ricerca enabled rules ordered by id. Text typed earlier
                // in other columns is not combined.
                String query = " WHERE abilita=1 ";
                // backslash e apici raddoppiati per non alterare la query
                String testo = tf.getText().replace("\\", "\\\\").replace("'", "''");
                if (col==0) query = query + " AND idregole LIKE '%"+testo+"%'";
                if (col==1) query = query + " AND nome LIKE '%"+testo+"%'";                
                String order_by = " ORDER BY idregole ASC LIMIT 0,"+Configurazioni.righe_ricerca;
                insieme_r.caricamento(query, order_by);
                // rtm gets insieme_r's new vector so list indices still match the selection code;
                // the sorter's row filter is not touched on this path.
                rtm.setDataRegole(insieme_r.vettoreRegole);
                formatta();
            }      
        } 
    }
    /**
     * Editor for the operative-rule table. It receives the cell position as a string "col_row":
     * for "0_3", col is 0 and row is 3.
     */
    public class TextRigaEditor extends TextInsertEditor
    {
        public void chiama_aiuto(String col_row) 
        {
                String[] parti = col_row.split("_");
		int col = Integer.parseInt(parti[0]);
		int row = Integer.parseInt(parti[1]);
                // The help is opened for the currently selected row of the table, not the parsed
                // row; aiuto_riga opens the responsibility-centre picker only for column 0.
                aiuto_riga(jTableRegoleOperative.getSelectedRow(), col);
		Object valore = getCellEditorValue();
        }  
        /**
         * When editing of column 0 loses focus, the typed text is written into that cell of the
         * table; other columns are left to the editor's default handling, and malformed position
         * strings are ignored by the empty catch.
         */
        public void azione_focus_lost(String col_row)
        {
	    try
            {
                String[] parti = col_row.split("_");
		int col = Integer.parseInt(parti[0]);
		int row = Integer.parseInt(parti[1]);
                String[] altre = null;
                if (col==0)
                {
                    jTableRegoleOperative.setValueAt(tf.getText(), row, col);
                }
		
	    }
            catch (Exception e){}
		
	}  
    }
    
    
    /**
     * A double-click on a rule picks it for the calling frame. The listener is registered only on
     * jTableRegole, so the source is always that table.
     */
    public void mouseClicked(MouseEvent e)
    {
        if (e.getClickCount()==2)
        {
            JTable jtb = (JTable)e.getSource();            
            int viewRow = jtb.getSelectedRow();
            // The large starting value fails the range check below, so in filter mode with no row
            // selected nothing happens. Outside filter mode no row filter is set and the header of
            // jTableRegole is not shown, so view and model rows coincide.
            int modelRow = 1000000000;            
            if (in_filter==true)
            {
                if (viewRow>=0)
                {
                    modelRow = jTableRegole.convertRowIndexToModel(viewRow);                    
                } 
            }
            else
            {
                modelRow = viewRow;
            }            
            if (modelRow<=rtm.getRowCount()-1 && modelRow>=0)
            {                
                Regola regola = new Regola();                 
                regola = (Regola) insieme_r.vettoreRegole.elementAt(modelRow); 
                //verifico da chi sono stato chiamato...
                if (chiamante!=null)
		{
		    // Each line matches the caller by exact class and by its open flag. For the two
		    // register frames the name obtained from f.nome_regola_da_id for the rule's id is put
		    // into column 6 of row_chiamante through the caller's active cell editor and committed
		    // with stopCellEditing; that caller's table must be editing, since getCellEditor()
		    // returns null otherwise. The flag is then cleared.
		    if (chiamante.getClass()== MyRegistrazioni.class  && ((MyRegistrazioni)chiamante).aiuto_riga_analisi==true){((MyRegistrazioni)chiamante).jTablePNRighe.getCellEditor().getTableCellEditorComponent(((MyRegistrazioni)chiamante).jTablePNRighe, f.nome_regola_da_id(regola.getId_regola()), false, row_chiamante, 6);((MyRegistrazioni)chiamante).jTablePNRighe.getCellEditor().stopCellEditing();((MyRegistrazioni)chiamante).aiuto_riga_analisi=false;}
                    if (chiamante.getClass()== MyDocumentiAttivi.class  && ((MyDocumentiAttivi)chiamante).f_regole_open==true){((MyDocumentiAttivi)chiamante).jTablePNRighe.getCellEditor().getTableCellEditorComponent(((MyDocumentiAttivi)chiamante).jTablePNRighe, f.nome_regola_da_id(regola.getId_regola()), false, row_chiamante, 6);((MyDocumentiAttivi)chiamante).jTablePNRighe.getCellEditor().stopCellEditing();((MyDocumentiAttivi)chiamante).f_regole_open=false;}        
                    if (chiamante.getClass()== MyVociDiAnalisi.class  && ((MyVociDiAnalisi)chiamante).aiuto_regole==true){((MyVociDiAnalisi)chiamante).jTextRegolaPredefinita.setText(f.nome_regola_da_id(regola.getId_regola()));((MyVociDiAnalisi)chiamante).aiuto_regole=false;}               
                    
                    // The frame closes whenever chiamante is set, even if no caller line above
                    // matched.
                    dispose();
                }
            }
        }
    }

    public void mousePressed(MouseEvent e)
    {
        
    }

    public void mouseReleased(MouseEvent e)
    {
        
    }

    public void mouseEntered(MouseEvent e)
    {
        
    }

    public void mouseExited(MouseEvent e)
    {
        
    }    
    /**
     * Loads the selected rule into the detail tab on every selection change. A cleared selection
     * gives row -1, which fails the range check, so the fields keep their last content; in filter
     * mode the view row is converted because filtered view positions differ from model positions.
     */
    public void valueChanged(ListSelectionEvent e)
    {
        int viewRow = jTableRegole.getSelectedRow();
        int modelRow = 1000000000; 
        if (in_filter==true)
        {
            if (viewRow>=0)
            {
                modelRow = jTableRegole.convertRowIndexToModel(viewRow);                
            }            
        }
        else
        {
            modelRow = viewRow;
        }        
        if (modelRow<=rtm.getRowCount()-1 && modelRow>=0)
        {
            seleziona(modelRow);                        
        }
    }
    
    
    public void internalFrameOpened(InternalFrameEvent e) {
    
    }
    /**
     * Clearing the caller's flag here covers the close button path, so the caller's flag ends up
     * false both when a rule is picked in mouseClicked and when the frame is simply closed.
     */
    public void internalFrameClosing(InternalFrameEvent e) {
        if (chiamante!=null)
        {
	    if (chiamante.getClass()== MyRegistrazioni.class  && ((MyRegistrazioni)chiamante).aiuto_riga_analisi ==true)((MyRegistrazioni)chiamante).aiuto_riga_analisi=false;
	    if (chiamante.getClass()== MyVociDiAnalisi.class  && ((MyVociDiAnalisi)chiamante).aiuto_regole ==true)((MyVociDiAnalisi)chiamante).aiuto_regole=false;
	    if (chiamante.getClass()== MyDocumentiAttivi.class  && ((MyDocumentiAttivi)chiamante).f_regole_open ==true)((MyDocumentiAttivi)chiamante).f_regole_open=false;
           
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
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonAddCentroResponsabilita;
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
    private javax.swing.JLabel jLabelCF;
    private javax.swing.JLabel jLabelCF1;
    private javax.swing.JLabel jLabelCodice;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanelDettaglio;
    private javax.swing.JPanel jPanelElenco;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane7;
    private javax.swing.JToolBar.Separator jSeparator1;
    private javax.swing.JToolBar.Separator jSeparator2;
    private javax.swing.JToolBar.Separator jSeparator3;
    private javax.swing.JTabbedPane jTabbedPane1;
    /**
     * Public, unlike the other generated widgets, so it can be reached from outside this class.
     */
    public javax.swing.JTable jTableRegoleOperative;
    private javax.swing.JTextField jTextIdRegola;
    private javax.swing.JTextField jTextNomeRegola;
    private javax.swing.JTextField jTextTotale;
    private javax.swing.JToolBar jToolBar1;
    /**
     * Panel in the list tab holding the fixed filter table at NORTH and the main list at CENTER.
     */
    private javax.swing.JPanel p;
    // End of variables declaration//GEN-END:variables
    
}
