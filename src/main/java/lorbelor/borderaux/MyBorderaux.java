/*
 * Lets a user plan trips from confirmed orders: orders with their pickups and deliveries on the
 * left, unconfirmed trips in tabs in the centre, and enabled drivers, tractors and semitrailers
 * below, flagged busy for the shown trip's departure date. filtra reloads trips and orders,
 * rebuilds both list tables and recomputes the busy flags, and selecting a row fills the detail
 * fields. Drag and drop, focus handlers and lookups write into the Viaggio held in v_selezione,
 * while in_new and in_modifica decide through visualizzazione what is editable. Saving first
 * copies the fields back with costruisci_viaggio, and the costs tab builds route, km and priced
 * rows in costruisci_riepilogo.
 */
package lorbelor.borderaux;

import anagrafiche.mezzi.InsiemeMezzi;
import anagrafiche.mezzi.MezziBreveTableModel;
import anagrafiche.mezzi.Mezzo;
import anagrafiche.mezzi.MyMezzi;

import tellebex.configurazioni.ConfigurazioneFinestre;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.PatternSyntaxException;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

import lorbelor.autista.Autista;
import lorbelor.autista.AutistiBreveTableModel;
import lorbelor.autista.InsiemeAutisti;
import lorbelor.autista.MyAutisti;
import lorbelor.indirizzi.IndirizzoPresaConsegna;
import lorbelor.listini.InsiemePrezzi;
import lorbelor.listini.InsiemeTraListini;
import lorbelor.listini.Opzione;
import lorbelor.listini.Prezzo;
import lorbelor.listini.TraListino;
import lorbelor.ordini.InsiemeOrdini;
import lorbelor.ordini.InsiemeRigheOrdineViaggio;
import lorbelor.ordini.MyOrdini;
import lorbelor.ordini.Ordine;
import lorbelor.ordini.RigaOrdineViaggio;
import lorbelor.prese_consegne.InsiemePC;
import lorbelor.prese_consegne.MyPreseConsegne;
import lorbelor.prese_consegne.PCRiassuntoTableModel;
import lorbelor.prese_consegne.PresaConsegna;
import lorbelor.prese_consegne.PreseConsegneTableModel;
import lorbelor.tratte.Tratta;
import lorbelor.viaggi.InsiemeViaggi;
import lorbelor.viaggi.OccupatiTableRenderer;
import lorbelor.viaggi.RigheViaggiTableModel;
import lorbelor.viaggi.Transfer;
import lorbelor.viaggi.ViaggiTableModel;
import lorbelor.viaggi.Viaggio;

import utils.AvvioSuThread;
import utils.ClientiFornitoriField;
import utils.ComboInsertEditor;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.FunzioniLorbelor;
import utils.GenericTableRenderer;
import utils.Money;
import utils.Quantita;
import utils.RicercaCellComboRenderer;
import utils.RicercaCellRenderer;
import utils.TextInsertEditor;
import utils.TimeFormatter;

public class MyBorderaux extends javax.swing.JInternalFrame {
    
    /**
     * Short table model for the drivers table. The constructor installs it on jTableAutisti, and
     * filtra_mezzi and the driver drop handler refill it from insieme_a.vettoreAutisti after the
     * busy flags change.
     */
    AutistiBreveTableModel atm;
    /**
     * Enabled drivers, loaded by filtra_mezzi with a WHERE clause on mtra_autisti.abilita. The
     * drivers table shows this vector row for row, so the drag handler can use a selected table
     * row directly as an index into it.
     */
    InsiemeAutisti insieme_a;
    /**
     * One Boolean per driver, in the same order as insieme_a.vettoreAutisti, read by
     * OccupatiTableRenderer to paint busy rows. It has to be rebuilt after any assegnato flag
     * changes, and a new renderer installed, or the table keeps showing the old colouring.
     */
    Vector autisti_assegnati = new Vector();
    /**
     * Enabled tractors (trattore_semirimorchio 'T') and, on the next line, enabled semitrailers
     * ('S'). Each is loaded by filtra_mezzi and shown row for row in its own table.
     */
    InsiemeMezzi insieme_tr;
    InsiemeMezzi insieme_sr;
    MezziBreveTableModel trtm;
    MezziBreveTableModel srtm;
    /**
     * Busy flags for tractors and, on the next line, semitrailers, kept in the same row order as
     * insieme_tr and insieme_sr. They work like autisti_assegnati and are read by the
     * OccupatiTableRenderer on each vehicle table.
     */
    Vector tr_assegnati = new Vector();
    Vector sr_assegnati = new Vector();
    /**
     * Summary model of the selected order's pickups and deliveries. It is passed to the jTablePC
     * constructor inside initComponents, so it must exist before initComponents runs.
     */
    PCRiassuntoTableModel pctm;
    /**
     * Points at the selected order's own set of pickups and deliveries, assigned in
     * riempi_campi_ordine. The drag handler for jTablePC reads rows from it by the selected index,
     * so it must follow the table's content.
     */
    InsiemePC insieme_pc;
    /**
     * Model of the selected trip's stops in jTableDettaglio. It is public and azzera replaces it
     * with a new empty instance, so code elsewhere should read the field each time rather than
     * keep its own reference.
     */
    public PreseConsegneTableModel precontm = new PreseConsegneTableModel();
    /**
     * Read-only order date in the order detail panel. On the next line, the trip's departure date
     * field, a DateFieldLocal holding day-month-year text. Throughout the class "00-00-0000" and
     * the blank mask "  -  -    " are treated as no date.
     */
    public utils.DateField data_ordine;
    public utils.DateField data_partenza;
    TimeFormatter mf = null;
    TimeFormatter mf_1 = null;
    /**
     * Order selected in the order list, set by seleziona_ordine. The pickup drop handler marks its
     * rows as assigned and calls controlla_sistemazione on it.
     */
    Ordine o_selezione;
    /**
     * Trip shown in the detail tabs and edited by every handler in the class. It is null until a
     * trip row is selected or a new trip is created, and costruisci_viaggio copies the detail
     * fields into it before it is repointed or saved.
     */
    public Viaggio v_selezione;
    /**
     * Orders and unconfirmed trips loaded by riempi_campi. The two list tables index into their
     * vectors by the selected row, and filtra_mezzi scans insieme_v to find vehicles and drivers
     * that are already in use on a date.
     */
    InsiemeOrdini insieme_o;
    InsiemeViaggi insieme_v;
    Vector vettorePanel;
    Vector vettorePanelV;
    Vector colori;
    int countV=0;
    JPanel panel;
    int order_max;
    int order_previous;
    /**
     * The order and trip list tables are recreated on every filtra by creaTableOrdini and
     * creaTableViaggi, so a reference held across a reload points at a table that is no longer
     * shown.
     */
    JTable  table_ordini;
    JTable table_viaggi;
    ViaggiTableModel vtm;
    /**
     * Model of the cost rows of v_selezione, shown in jTableRigheViaggio. calcola_totale sums its
     * column 7, and it must exist before initComponents, which builds that table with it.
     */
    public RigheViaggiTableModel rvtm;
    /**
     * Salva and Annulla toolbar built by crea_toolbar. visualizzazione swaps it with jToolBar2 at
     * the top of the trips panel while in_modifica is true.
     */
    JToolBar jToolBarMod;
    /**
     * Index of the selected row in jTableDettaglio, which is also the index of that stop in
     * v_selezione's pickup and delivery vector. The selection listener, the move buttons and the
     * transit pickup button update it, and the move and delete handlers index the vector with it.
     */
    private int riga_viaggio_selezionata;
    /**
     * Edit mode flags. in_modifica enables the detail editors and swaps the toolbar; in_new makes
     * Salva insert instead of update and lets the delete-row button remove the stop from the list.
     */
    boolean in_modifica = false;
    boolean in_new = false;
    /**
     * Set when the driver, vehicle, pickup or order lookup window is opened from this frame.
     * Nothing in this class clears them and they are public, so while one is true the related key
     * or button does nothing.
     */
    public boolean f_autisti_open = false;
    public boolean f_mezzi_open = false;
    public boolean f_pc_open = false;
    public boolean f_o_open = false;
    private Funzioni f = new Funzioni();
    private FunzioniDate fda = new FunzioniDate();
    
    private FunzioniLorbelor ft = new FunzioniLorbelor();
        /**
         * Carrier code field of kind "F". Its focusLost override in ClientiFornitoriFieldLocal
         * writes the chosen carrier into v_selezione.
         */
        public ClientiFornitoriField jTextVettore ;
    
    
    
    
    
    //DRAG AND DROP AUTISTI
    private DragGestureListener dragHandlerAutisti = new DragGestureListener() {
        // Starts a drag from the drivers table. The driver at the selected row is wrapped in a
        // Transfer, so the drop target receives the Autista object itself rather than text.
        public void dragGestureRecognized(DragGestureEvent evt) {
            System.out.println("Drag...");
            Autista a = (Autista)insieme_a.vettoreAutisti.elementAt(jTableAutisti.getSelectedRow());
            Transfer trans = new Transfer((Autista)insieme_a.vettoreAutisti.elementAt(jTableAutisti.getSelectedRow()));
            evt.startDrag(DragSource.DefaultLinkNoDrop, trans);
        }
    };
    
    /**
     * Drop target of the driver text field. It accepts only Transfer.FLAVOR, puts the driver's
     * surname in the field, stores id and object in v_selezione, and marks as busy the driver on
     * the row still selected in jTableAutisti.
     */
    private DropTargetListener dropHandlerAutisti = new DropTargetAdapter() {
        public void drop(DropTargetDropEvent evt) {
            System.out.println("Drop...");
            if (evt.isDataFlavorSupported(Transfer.FLAVOR)) {
                Transferable t = evt.getTransferable();
                try {
                    // The drop is accepted before the data is read, which the AWT drop protocol
                    // expects inside drop().
                    evt.acceptDrop(DnDConstants.ACTION_COPY);
                    Autista a = new Autista();
                    try {
                        a = (Autista)t.getTransferData(Transfer.FLAVOR);
                        System.out.println("Drop is: " + a.getCognome());
                        jTextAutista.setText(a.getCognome());
                        v_selezione.setId_autista(a.getIdautista());
                        v_selezione.setAutista(a);
                        
                        ((Autista)insieme_a.vettoreAutisti.elementAt(jTableAutisti.getSelectedRow())).setAssegnato(true);
                        // The flag vector is cleared and refilled in row order so entry i still
                        // matches row i. The model is then re-set and a new renderer installed so
                        // the table repaints with the new colouring.
                        autisti_assegnati.removeAllElements();
                        Iterator i = insieme_a.vettoreAutisti.iterator();
                        while(i.hasNext()){
                            autisti_assegnati.add(((Autista)i.next()).isAssegnato());
                        }
                        atm.setDataAutisti(insieme_a.vettoreAutisti);
                        jTableAutisti.setDefaultRenderer(Object.class, new OccupatiTableRenderer(autisti_assegnati));
                        
                        evt.dropComplete(true);
                    } catch (java.lang.ClassCastException e) {
                        evt.dropComplete(false);
                        
                        Funzioni.inviaBugPerEmail(e);
                        Funzioni.LogStackTrace(e);   }
                } catch (UnsupportedFlavorException e1) {
                    Funzioni.inviaBugPerEmail(e1);
                    Funzioni.LogStackTrace(e1);
                    evt.dropComplete(false);
                    throw new InternalError();
                } catch (IOException e2) {
                    Funzioni.inviaBugPerEmail(e2);
                    Funzioni.LogStackTrace(e2);
                    evt.dropComplete(false);
                    throw new InternalError();
                }
            }
            else{
                // Anything not carried as a Transfer, such as plain text dragged from another
                // field, is refused.
                evt.rejectDrop();
            }
        }
    };
    
    //DRAG AND DROP TRATTORI
    private DragGestureListener dragHandlerTr = new DragGestureListener() {
        // Starts a drag from the tractors table, wrapping the Mezzo at the selected row in a
        // Transfer.
        public void dragGestureRecognized(DragGestureEvent evt) {
            System.out.println("Drag...");
            Mezzo m = (Mezzo)insieme_tr.vettoreMacchine.elementAt(jTableTrattori.getSelectedRow());
            Transfer trans = new Transfer((Mezzo)insieme_tr.vettoreMacchine.elementAt(jTableTrattori.getSelectedRow()));
            evt.startDrag(DragSource.DefaultLinkNoDrop, trans);
        }
    };
    
    /**
     * Drop target of the tractor field: shows the plate, stores id and Mezzo in v_selezione, marks
     * the row still selected in jTableTrattori as busy and rebuilds tr_assegnati. A driver or
     * pickup dropped here fails the Mezzo cast and the drop is reported as failed.
     */
    private DropTargetListener dropHandlerTr = new DropTargetAdapter() {
        public void drop(DropTargetDropEvent evt) {
            System.out.println("Drop...");
            if (evt.isDataFlavorSupported(Transfer.FLAVOR)) {
                Transferable t = evt.getTransferable();
                try {
                    evt.acceptDrop(DnDConstants.ACTION_COPY);
                    Mezzo m = new Mezzo();
                    try {
                        m = (Mezzo)t.getTransferData(Transfer.FLAVOR);
                        System.out.println("Drop is: " + m.getTarga());
                        jTextTrattore.setText(m.getTarga());
                        
                        v_selezione.setId_trattore(m.getId_macchina());
                        v_selezione.setTrattore(m);
                        
                        ((Mezzo)insieme_tr.vettoreMacchine.elementAt(jTableTrattori.getSelectedRow())).setAsseganto(true);
                        tr_assegnati.removeAllElements();
                        Iterator i = insieme_tr.vettoreMacchine.iterator();
                        while(i.hasNext()){
                            tr_assegnati.add(((Mezzo)i.next()).isAsseganto());
                        }
                        trtm.setDataMacchine(insieme_tr.vettoreMacchine);
                        jTableTrattori.setDefaultRenderer(Object.class, new OccupatiTableRenderer(tr_assegnati));
                        
                        evt.dropComplete(true);
                    } catch (java.lang.ClassCastException e) {
                        Funzioni.inviaBugPerEmail(e);
                        Funzioni.LogStackTrace(e);

                        evt.dropComplete(false);
                    }
                } catch (UnsupportedFlavorException e1) {
                    evt.dropComplete(false);

                    Funzioni.inviaBugPerEmail(e1);
                    Funzioni.LogStackTrace(e1);
                    throw new InternalError();
                } catch (IOException e2) {
                    Funzioni.inviaBugPerEmail(e2);
                    Funzioni.LogStackTrace(e2);

                    evt.dropComplete(false);
                    throw new InternalError();
                }
            }
            else{
                evt.rejectDrop();
            }
        }
    };
    
    //DRAG AND DROP SEMIRIMORCHI
    private DragGestureListener dragHandlerSr = new DragGestureListener() {
        // Starts a drag from the semitrailers table, wrapping the Mezzo at the selected row in a
        // Transfer.
        public void dragGestureRecognized(DragGestureEvent evt) {
            System.out.println("Drag...");
            Mezzo m = (Mezzo)insieme_sr.vettoreMacchine.elementAt(jTableSemirimorchi.getSelectedRow());
            
            Transfer trans = new Transfer((Mezzo)insieme_sr.vettoreMacchine.elementAt(jTableSemirimorchi.getSelectedRow()));
            evt.startDrag(DragSource.DefaultLinkNoDrop, trans);
        }
    };
    
    /**
     * Drop target of the semitrailer field. It works like the tractor drop but writes the
     * rimorchio id and object and updates sr_assegnati. A tractor dropped here is also a Mezzo, so
     * it passes the cast and is stored as the semitrailer.
     */
    private DropTargetListener dropHandlerSr = new DropTargetAdapter() {
        public void drop(DropTargetDropEvent evt) {
            System.out.println("Drop...");
            if (evt.isDataFlavorSupported(Transfer.FLAVOR)) {
                Transferable t = evt.getTransferable();
                try {
                    evt.acceptDrop(DnDConstants.ACTION_COPY);
                    Mezzo m = new Mezzo();
                    try {
                        m = (Mezzo)t.getTransferData(Transfer.FLAVOR);
                        System.out.println("Drop is: " + m.getTarga());
                        jTextRimorchio.setText(m.getTarga());
                        
                        v_selezione.setId_rimorchio(m.getId_macchina());
                        v_selezione.setRimorchio(m);
                        
                        ((Mezzo)insieme_sr.vettoreMacchine.elementAt(jTableSemirimorchi.getSelectedRow())).setAsseganto(true);
                        sr_assegnati.removeAllElements();
                        Iterator i = insieme_sr.vettoreMacchine.iterator();
                        while(i.hasNext()){
                            sr_assegnati.add(((Mezzo)i.next()).isAsseganto());
                        }
                        srtm.setDataMacchine(insieme_sr.vettoreMacchine);
                        jTableSemirimorchi.setDefaultRenderer(Object.class, new OccupatiTableRenderer(sr_assegnati));
                        
                        evt.dropComplete(true);
                    } catch (java.lang.ClassCastException e) {
                        Funzioni.inviaBugPerEmail(e);
                        Funzioni.LogStackTrace(e);
                        evt.dropComplete(false);
                    }
                } catch (UnsupportedFlavorException e1) {
                    Funzioni.inviaBugPerEmail(e1);
                    Funzioni.LogStackTrace(e1);
                    evt.dropComplete(false);
                    throw new InternalError();
                } catch (IOException e2) {
                    Funzioni.inviaBugPerEmail(e2);
                    Funzioni.LogStackTrace(e2);
                    evt.dropComplete(false);
                    throw new InternalError();
                }
            }
            else{
                evt.rejectDrop();
            }
        }
    };
    
    //DRAG AND DROP PRESE DA AZIENDA A ORDINI A VIAGGI - DRAG
    private DragGestureListener dragHandlerPrese = new DragGestureListener() {
        // Starts a drag of a pickup or delivery from the selected order's table. Rows come from
        // insieme_pc, which riempi_campi_ordine points at the same set the table shows.
        public void dragGestureRecognized(DragGestureEvent evt) {
            System.out.println("Drag...");
            PresaConsegna pc = (PresaConsegna)insieme_pc.vettorePC.elementAt(jTablePC.getSelectedRow());
            Transfer trans = new Transfer((PresaConsegna)insieme_pc.vettorePC.elementAt(jTablePC.getSelectedRow()));
            evt.startDrag(DragSource.DefaultLinkNoDrop, trans);
        }
    };
    
    //DRAG AND DROP PRESE DA AZIENDA A ORDINI A VIAGGI - DROP
    private DropTargetListener dropHandlerD = new DropTargetAdapter() {
        // Drop target of the trip stops table: the dropped stop is appended to v_selezione and the
        // source row in the order is flagged as assigned.
        public void drop(DropTargetDropEvent evt) {
            System.out.println("Drop...");
            if (evt.isDataFlavorSupported(Transfer.FLAVOR)) {
                Transferable t = evt.getTransferable();
                try {
                    evt.acceptDrop(DnDConstants.ACTION_COPY);
                    PresaConsegna p_nuova = new PresaConsegna();
                    Object data = t.getTransferData(Transfer.FLAVOR);
                    // Only a PresaConsegna payload marks the order row as assigned. Any other
                    // payload skips this block, and the blank PresaConsegna created above is
                    // appended in its place.
                    if (data.getClass().equals(PresaConsegna.class)) {
                        PresaConsegna p = (PresaConsegna)data;
                        // The same object, not a copy, goes into the trip, so the order and the
                        // trip share the instance and later changes to ordine_viaggio or
                        // id_viaggio show up in both.
                        p_nuova = p;
                        ((PresaConsegna)o_selezione.getInsieme_pc().vettorePC.elementAt(jTablePC.getSelectedRow())).setAssegnato(true);
                        o_selezione.getP_assegnati().removeAllElements();
                        Iterator i = o_selezione.getInsieme_pc().vettorePC.iterator();
                        while(i.hasNext()){
                            PresaConsegna pp=(PresaConsegna)i.next();
                            o_selezione.getP_assegnati().add(pp.isAssegnato());
                        }
                        pctm.setDataDettaglio(insieme_pc.vettorePC);
                        jTablePC.setDefaultRenderer(Object.class, new OccupatiTableRenderer(o_selezione.getP_assegnati()));
                    }
                    // The stop's position is the list size before the add, so stops are numbered
                    // 0, 1, 2 in drop order; with two stops already present the new one gets 2.
                    p_nuova.setOrdine_viaggio(v_selezione.getInsieme_pc().vettorePC.size());
                    p_nuova.setId_viaggio(v_selezione.getId());
                    v_selezione.getInsieme_pc().vettorePC.add(p_nuova);
                    precontm.setDataDettaglio(v_selezione.getInsieme_pc().vettorePC);
                    
                    // se la data partenza è lasciata 0 o è quella corrente
                    if((data_partenza.getText().equals("00-00-0000")||(data_partenza.getText().equals(fda.dataCorrenteIt())))&&(v_selezione.getInsieme_pc()!=null)&&(v_selezione.getInsieme_pc().vettorePC.elementAt(0)!=null)){//e se c'è già una presa nelle prese e consegne
                        PresaConsegna prima=(PresaConsegna)v_selezione.getInsieme_pc().vettorePC.elementAt(0);//prende la prima presa dell'elenco
                        data_partenza.setText(prima.getData_it());//e gli assegna data
                    } 
                    // The order is asked to re-check its state after one of its stops was
                    // assigned, and the detail panel is repainted.
                    o_selezione.controlla_sistemazione();
                    jPanel2.repaint();
                    evt.dropComplete(true);
                } catch (UnsupportedFlavorException e1) {
                    Funzioni.inviaBugPerEmail(e1);
                    Funzioni.LogStackTrace(e1);
                    evt.dropComplete(false);
                    throw new InternalError();
                } catch (IOException e2) {
                    Funzioni.inviaBugPerEmail(e2);
                    Funzioni.LogStackTrace(e2);
                    evt.dropComplete(false);
                    throw new InternalError();
                }
            }
            else{
                evt.rejectDrop();
            }
        }
    };
    
    
    
    /**
     * Builds the frame. Models are created before initComponents because that method builds
     * jTablePC and jTableRigheViaggio with pctm and rvtm; the date fields, the carrier field and
     * the drag-and-drop links are added afterwards, and the first load runs through AvvioSuThread.
     */
    public MyBorderaux() {
        utils.MyTrace.log.info("LORBELOR ###################  ISTANZIAZIONE  MYBORDERAUX    ###############################  START");
        //CREO I TABLE MODEL VUOTI
        atm = new AutistiBreveTableModel();
        insieme_a = new InsiemeAutisti();//VETTORE VUOTO DA RIEMPIRE    
        
        trtm = new MezziBreveTableModel();
        insieme_tr = new InsiemeMezzi();//VETTORE VUOTO DA RIEMPIRE
        srtm = new MezziBreveTableModel();
        insieme_sr = new InsiemeMezzi();//VETTORE VUOTO DA RIEMPIRE
        precontm = new PreseConsegneTableModel();
        pctm = new PCRiassuntoTableModel();
        vettorePanel = new Vector();
        vettorePanelV = new Vector();
        rvtm = new RigheViaggiTableModel();
        
        //inizializzo i componenti dell'interfaccia
        initComponents();
        // Builds the Salva and Annulla toolbar that visualizzazione shows in edit mode.
        crea_toolbar();
        
        /***
         * 
         *   INTERA CREAZIONE DEL TAB ORDINI
         *
         ***/
        //CREO GLI SFONDI CON VARI COLORI, PER LA RAPPRESENTAZIONE VISIVA DEI VIAGGI
        colori = f.crea_vettore_colori();

        // CREO LA DATA DELL'ORDINE
        mf_1 = new TimeFormatter();
        // One GridBagConstraints is reused for the fields added here, so anchor and insets carry
        // over from one add to the next unless they are set again.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        data_ordine = new utils.DateField(mf_1);
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        // The order date is display-only; riempi_campi_ordine fills it.
        data_ordine.setEnabled(false);
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 0);
        jPanelDettaglioO.add(data_ordine, gridBagConstraints);
        
        
        /****
         * 
         *   INTERA CREAZIONE DEL TAB VIAGGI DA CONFERMARE
         *
         ***/
        
        // CREO LA DATA DI PARTENZA DEL VIAGGIO
        mf = new TimeFormatter();

        // A DateFieldLocal so that leaving the field also moves the date of warehouse pickups. It
        // starts on today's date, which the pickup drop handler treats like an unset date.
        data_partenza = new DateFieldLocal(mf);
        data_partenza.setText(fda.dataCorrenteIt());
        data_partenza.setMinimumSize(new java.awt.Dimension(120, 27));
        data_partenza.setPreferredSize(new java.awt.Dimension(120, 27));
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 0);
        jPanel2.add(data_partenza, gridBagConstraints);

        // The carrier field is created here instead of in initComponents because it needs this
        // frame and the kind "F".
        jTextVettore= new ClientiFornitoriFieldLocal(this,"F");
        jTextVettore.tipo="F";
        jTextVettore.setMinimumSize(new java.awt.Dimension(100, 27));
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 0);
        jPanel5.add(jTextVettore, gridBagConstraints);

        //APPLICO I TABLE MODEL ALLE TABLE
        jTableAutisti.setModel(atm);
        jTableTrattori.setModel(trtm);
        jTableSemirimorchi.setModel(srtm);
        jTablePC.setModel(pctm);
        jTableDettaglio.setModel(precontm);
        jTableDettaglio.setFillsViewportHeight(true);
        
        // Four drag-and-drop links: drivers table to driver field, tractors table to tractor
        // field, semitrailers table to semitrailer field, order stops table to trip stops table.
        // Each uses ACTION_COPY, matching what the drop handlers accept.
        DragSource ds_a = new DragSource();//imposto l'origine per il drag and drop
        ds_a.createDefaultDragGestureRecognizer(jTableAutisti,
            DnDConstants.ACTION_COPY, dragHandlerAutisti);
        new DropTarget(jTextAutista, dropHandlerAutisti);//questo è il componente che riceve il drop
        
        DragSource ds_tr = new DragSource();//imposto l'origine per il drag and drop
        ds_tr.createDefaultDragGestureRecognizer(jTableTrattori,
            DnDConstants.ACTION_COPY, dragHandlerTr);
        new DropTarget(jTextTrattore, dropHandlerTr);//questo è il componente che riceve il drop
        
        DragSource ds_sr = new DragSource();//imposto l'origine per il drag and drop
        ds_sr.createDefaultDragGestureRecognizer(jTableSemirimorchi,
            DnDConstants.ACTION_COPY, dragHandlerSr);
        new DropTarget(jTextRimorchio, dropHandlerSr);//questo è il componente che riceve il drop
        
        DragSource ds_p = new DragSource();//imposto l'origine per il drag and drop
        ds_p.createDefaultDragGestureRecognizer(jTablePC,
            DnDConstants.ACTION_COPY, dragHandlerPrese);
        new DropTarget(jTableDettaglio, dropHandlerD);
        
        // The first load runs through AvvioSuThread with the method name as a string, so renaming
        // primo_caricamento_apertura_form also means changing this string.
        new utils.AvvioSuThread(this,"primo_caricamento_apertura_form");
        // Position and size are read from ConfigurazioneFinestre under the class name, with
        // defaults (0,20) and 1200x800; finestra_spostata and finestra_ridimensionata store them
        // back when the frame moves or resizes.
        setLocation(ConfigurazioneFinestre.GetPoint(this.getClass().getName(), new Point(0,20)));
        setSize(ConfigurazioneFinestre.GetDimension(this.getClass().getName(), new Dimension(1200,800)));
        utils.MyTrace.log.info("LORBELOR ###################  ISTANZIAZIONE  MYBORDERAUX    ###############################  STOP");

    }
    
    /**
     * First load: filtra fills the lists and resource tables, then visualizzazione sets the
     * editors for the starting mode, in which in_modifica is false.
     */
    public void primo_caricamento_apertura_form() {
        
        filtra();    
        visualizzazione();
        
    }
    
    /**
     * Builds jToolBarMod once; its buttons call jButtonSalvaActionPerformed and
     * jButtonAnnullaActionPerformed.
     */
    private void crea_toolbar() {
        jToolBarMod = new javax.swing.JToolBar();
        jToolBarMod.setBackground(Color.white);
        javax.swing.JButton jButtonSalva = new javax.swing.JButton();
        JButton jButtonAnnulla = new javax.swing.JButton();
        
        jButtonSalva.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/document-save-as.png"))); // NOI18N
        jButtonSalva.setText("Salva");
        jButtonSalva.setFocusable(true);
        jButtonSalva.setBackground(Color.white);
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
        jButtonAnnulla.setBackground(Color.white);
        jButtonAnnulla.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonAnnulla.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAnnullaActionPerformed(evt);
            }
        });
        jToolBarMod.add(jButtonAnnulla);
    }
    
    /**
     * Applies the edit mode to the detail editors and toolbars. It runs after any mode change and
     * after a reload.
     */
    public void visualizzazione() {
        utils.MyTrace.log.info("VISUALIZZAZIONE()   [START]");
        jComboAR.setEnabled(in_modifica);
        
        // Once the trip is marked confirmed the checkbox stays disabled, so confirmation can be
        // set but not taken back from here.
        if (jCheckConfermato.isSelected()) {
            jCheckConfermato.setEnabled(false);
        }else{
            jCheckConfermato.setEnabled(in_modifica);
        }
        
        
        jTextDescrizioneV.setEnabled(in_modifica);
        jRadioAssegnato.setEnabled(in_modifica);
        jRadioProprio.setEnabled(in_modifica);
        data_partenza.setEnabled(in_modifica);
        jTextAutista.setEnabled(in_modifica);
        jTextTrattore.setEnabled(in_modifica);
        jTextVettore.setEnabled(in_modifica);
        jTextRimorchio.setEnabled(in_modifica);
        jTextTrattaComplessiva.setEnabled(in_modifica);
        jTextDescrizioneV.setEnabled(in_modifica);
        jButtonAddPC.setEnabled(in_modifica);
        jTableDettaglio.setEnabled(in_modifica);
        jButtonSpostaGiu.setEnabled(in_modifica);
        jButtonSpostaSu.setEnabled(in_modifica);
        
        // Tracks the selected stop and enables the move buttons at the ends. With three rows and
        // row 2 selected, Sposta Su is on and Sposta Giu is off; row 0 turns Sposta Su off.
        ListSelectionModel listSelectionModel = jTableDettaglio.getSelectionModel();
        listSelectionModel.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if ((jTableDettaglio.getModel() != null) && (jTableDettaglio.getModel().getRowCount() != 0)) {
                    riga_viaggio_selezionata = jTableDettaglio.getSelectedRow();
                    jButtonSpostaSu.setEnabled(in_modifica && riga_viaggio_selezionata != 0);
                    jButtonSpostaGiu.setEnabled(in_modifica && riga_viaggio_selezionata != (jTableDettaglio.getModel().getRowCount() - 1));
                }
            }
        });
        jButtonSpostaGiu.setEnabled(in_modifica);
        jButtonSpostaSu.setEnabled(in_modifica);
        JButtonEliminaRiga.setEnabled(in_modifica);
        jButtonAddPC.setEnabled(in_modifica);
        jButtonSpostaGiu.setEnabled(in_modifica);
        jButtonSpostaSu.setEnabled(in_modifica);
        JButtonEliminaRiga.setEnabled(in_modifica);
        // Decides between own resources and outside carrier for the editors, using the radio
        // button state.
        visualizza_proprio_vettore();
        
        // In edit mode the Salva/Annulla toolbar replaces the normal one and the list tab is
        // disabled, so the user cannot switch trips while editing. validate and repaint are needed
        // after adding and removing components.
        if (in_modifica==true) {
            jPanelViaggi.remove(jToolBar2);
            jPanelViaggi.add(jToolBarMod,BorderLayout.NORTH);
            jTabbedPane1.setEnabledAt(0,false);
        }else{
            jPanelViaggi.remove(jToolBarMod);
            jPanelViaggi.add(jToolBar2,BorderLayout.NORTH);
            jTabbedPane1.setEnabledAt(0,true);
        }
        getContentPane().validate();
        getContentPane().repaint();
        utils.MyTrace.log.info("VISUALIZZAZIONE()   [END]");
    }
    
    /**
     * Full reload in a fixed order: riempi_campi loads insieme_v and insieme_o, the two list
     * tables are rebuilt from them, and filtra_mezzi runs last because it reads insieme_v and
     * v_selezione. Each step is timed with utils.Performance.
     */
    public void filtra() {
        utils.MyTrace.log.info("FILTRA()   [START]");
        utils.Performance p = new utils.Performance("FILTRA() (01) riempe i campi");
        riempi_campi();
        p.fine();
        utils.Performance p2 = new utils.Performance("FILTRA() (02) creaTableOrdini");
        creaTableOrdini();
        p2.fine();
        utils.Performance p3 = new utils.Performance("FILTRA() (03) creaTableViaggi");
        creaTableViaggi();
        p3.fine();
        utils.Performance p4 = new utils.Performance("FILTRA() (04) filtra_mezzi");
        filtra_mezzi();
        p4.fine();
        utils.MyTrace.log.info("FILTRA()   [END]");
    }
    
    /**
     * Replaces the order list with a new table over insieme_o.vettoreO; selecting a row calls
     * seleziona_ordine with the selected view index.
     */
    private void creaTableOrdini(){
        jPanelListaOrdini.removeAll();
        OrdiniBTableModel otm = new OrdiniBTableModel();
        otm.setDataOrdini(insieme_o.vettoreO);
        table_ordini = new JTable(otm);
        JScrollPane sp = new JScrollPane(table_ordini);
        jPanelListaOrdini.add(sp, BorderLayout.CENTER);
        table_ordini.setDefaultRenderer (Object.class, new OrdiniBTableRenderer());
        ListSelectionModel listSelectionModel = table_ordini.getSelectionModel();
        listSelectionModel.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                seleziona_ordine(table_ordini.getSelectedRow());

            }
        });
        //seleziona prima riga
        table_ordini.getSelectionModel().setSelectionInterval(0,0);
        //imposta la larghezza della prima colonna
        TableColumn c = table_ordini.getColumn("");
        c.setPreferredWidth(10);

    }
    
    /**
     * Replaces the trip list with a new table over the unconfirmed trips; selecting a row calls
     * seleziona_viaggio.
     */
    private void creaTableViaggi(){
        jPanelListaViaggi.removeAll();
        vtm = new ViaggiTableModel();
        vtm.setDataViaggi(insieme_v.vettoreV);
        table_viaggi = new JTable(vtm);
        JScrollPane sp = new JScrollPane(table_viaggi);
        jPanelListaViaggi.add(sp, BorderLayout.CENTER);
        table_viaggi.setDefaultRenderer (Object.class, new  GenericTableRenderer());
        ListSelectionModel listSelectionModel = table_viaggi.getSelectionModel();
        listSelectionModel.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                seleziona_viaggio(table_viaggi.getSelectedRow());

            }
        });
        //seleziona prima riga
        table_viaggi.getSelectionModel().setSelectionInterval(0,0);
        //imposta l'altezza della header
        JTableHeader header = table_viaggi.getTableHeader();
        if (header != null) {
            header.setAutoscrolls(true);
            header.setBackground(new Color(255,255,255));
            header.setMaximumSize(new Dimension(100, 35));
            header.setMinimumSize(new Dimension(100, 35));
            header.setPreferredSize(new Dimension(100, 35));
            header.setForeground(new Color(0,0,102));
            header.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 11));
            header.setAlignmentX(0.5f);
            header.setAlignmentY(0.5f);
        }
        table_viaggi.setBackground(Color.WHITE);

        sp.setBackground(Color.white);
        
    
    }

    
    
    /**
     * Shows the order at the given list row. An empty list is skipped; a cleared selection passes
     * -1, elementAt throws, and the catch below logs it.
     */
    public void seleziona_ordine(int row) {
        try {
            if((insieme_o!=null)&&(insieme_o.vettoreO.isEmpty()==false)){
                o_selezione = (Ordine)insieme_o.vettoreO.elementAt(row);
                riempi_campi_ordine();
            }            

        } catch(Exception ex) {
            utils.MyTrace.log.severe("ERRORE:  eccezione in seleziona_ordine(int row)");
            ex.printStackTrace();
            Funzioni.inviaBugPerEmail(ex);
            Funzioni.LogStackTrace(ex);

        } catch(Error err) {
            utils.MyTrace.log.severe("ERRORE:  errore in seleziona_ordine(int row)");
            err.printStackTrace();

        }
    }

    /**
     * Switches the detail tabs to another trip. costruisci_viaggio runs first so fields typed for
     * the trip on screen are copied into that Viaggio before v_selezione moves; row -1, sent when
     * the selection is cleared, stops after that copy. filtra_mezzi then recomputes busy flags for
     * the new trip's date.
     */
    public void seleziona_viaggio(int row) {
        costruisci_viaggio();
        if((row>=0)&&(insieme_v!=null)&&(insieme_v.vettoreV.isEmpty()==false)){
            v_selezione = (Viaggio)insieme_v.vettoreV.elementAt(row);
            riempi_campi_viaggio();
            filtra_mezzi();
        }
    }

    /**
     * Copies the detail fields into v_selezione. The direction comes from the first letter of the
     * combo text, "A" for ANDATA and "R" for RITORNO.
     */
    private void costruisci_viaggio(){
        if (v_selezione!=null){
            v_selezione.setDesc_breve(jTextTrattaComplessiva.getText());
            v_selezione.setDescrizione(jTextDescrizioneV.getText());
            v_selezione.setAr(jComboAR.getSelectedItem().toString().substring(0,1));
            boolean ha_righe = !v_selezione.getInsieme_pc().vettorePC.isEmpty();
            PresaConsegna prima=ha_righe?(PresaConsegna)v_selezione.getInsieme_pc().vettorePC.elementAt(0):null;
            PresaConsegna ultima=ha_righe?(PresaConsegna)v_selezione.getInsieme_pc().vettorePC.lastElement():null;
            //Inietta le date della prima presa e della ultima consegna se non sono state settate dall'utente
            if(ha_righe&&(data_partenza.getText().equals("00-00-0000")||data_partenza.getText().equals("  -  -    "))) data_partenza.setText(prima.getData_it());
            v_selezione.setData_partenza(fda.gira_data(data_partenza.getText()));
            // The arrival date is the date of the last stop in the list; with no stops it is left
            // as it was.
            if(ultima!=null) v_selezione.setData_arrivo(ultima.getData());

            // A confirmed trip gets confirmed=1, a year and a number. With no departure the year
            // is the current one, otherwise the year field, filled from the departure when empty.
            // jTextNV is parsed with Integer.parseInt, so it must hold a number whenever the box
            // is ticked.
            if (jCheckConfermato.isSelected()) {
                v_selezione.setConfermato(1);
                if(v_selezione.getData_partenza().equals("0000-00-00")||v_selezione.getData_partenza().equals("    -  -  "))
                    
                    v_selezione.setAnno(fda.annoCorrente());
                else{
                    if(jTextAnnoViaggio.getText().equals("")) jTextAnnoViaggio.setText(fda.anno(v_selezione.getData_partenza()));
                    v_selezione.setAnno(Integer.parseInt(jTextAnnoViaggio.getText()));
                }
                v_selezione.setNumero_viaggio(Integer.parseInt(jTextNV.getText()));
            }
        }
    }
    
    /**
     * Reloads enabled drivers, tractors and semitrailers and marks as busy those used by an
     * unconfirmed trip leaving on the selected trip's date, or today when no trip is selected.
     * Rows whose jolly value is 1 are not marked. Example: if a trip on a given date uses driver
     * 7, showing another trip on that date colours driver 7 busy.
     */
    public void filtra_mezzi(){
        
        String query = " WHERE mtra_autisti.abilita='1' ";//seleziona solo autisti abilitati
        //chiama il metodo caricamento di InsiemeAutisti
        insieme_a.caricamento(query,"");
        
        String query2 = " WHERE abilita='1' AND trattore_semirimorchio='T' ";//seleziona solo trattori abilitati
        insieme_tr.caricamento(query2,"");
        
        String query3 = " WHERE abilita='1' AND trattore_semirimorchio='S' ";//seleziona solo semirimorchi abilitati
        insieme_sr.caricamento(query3,"");
        //SETTA ASSEGNATI I MEZZI GIA' OCCUPATI PER UNA DATA
        
        String data_selezionata=fda.dataCorrente();
        // Dates are compared as strings in the trip's stored format, so fda.dataCorrente has to
        // produce that same format for today's trips to match.
        if (v_selezione!=null&&v_selezione.getData_partenza()!=null) data_selezionata=v_selezione.getData_partenza();
        Iterator i_v =insieme_v.vettoreV.iterator();
        while(i_v.hasNext()){
            Viaggio v =(Viaggio)i_v.next();
            if (v.getData_partenza().equals(data_selezionata)){
                Iterator i = insieme_a.vettoreAutisti.iterator();
                while(i.hasNext()){
                    Autista a = (Autista)i.next();
                    if (v.getId_autista()==a.getIdautista() && a.getJolly()!=1){
                        a.setAssegnato(true);
                    }
                }
                Iterator i2 = insieme_tr.vettoreMacchine.iterator();
                while(i2.hasNext()){
                    Mezzo m = (Mezzo)i2.next();
                    if (v.getId_trattore()==m.getId_macchina() && m.getJolly()!=1){
                        m.setAsseganto(true);
                    }
                }
                Iterator i3 = insieme_sr.vettoreMacchine.iterator();
                while(i3.hasNext()){
                    Mezzo m = (Mezzo)i3.next();
                    if (v.getId_rimorchio()==m.getId_macchina() && m.getJolly()!=1){
                        m.setAsseganto(true);
                    }
                }
            }
        }
        //INVIA AUTISTI RIEMPITO A TABELLA ASSEGNAZIONE
        Iterator i = insieme_a.vettoreAutisti.iterator();
        autisti_assegnati = new Vector();
        while(i.hasNext()){
            autisti_assegnati.add(((Autista)i.next()).isAssegnato());
        }
        atm.setDataAutisti(insieme_a.vettoreAutisti);
        jTableAutisti.setModel(atm);
        jTableAutisti.setDefaultRenderer(Object.class, new OccupatiTableRenderer(autisti_assegnati));
        
        //INVIA TRATTORI RIEMPITO A TABELLA ASSEGNAZIONE
        Iterator i2 = insieme_tr.vettoreMacchine.iterator();
        tr_assegnati = new Vector();
        while(i2.hasNext()){
            tr_assegnati.add(((Mezzo)i2.next()).isAsseganto());
        }
        trtm.setDataMacchine(insieme_tr.vettoreMacchine);
        jTableTrattori.setModel(trtm);
        jTableTrattori.setDefaultRenderer(Object.class, new OccupatiTableRenderer(tr_assegnati));
        
        //INVIA SEMIRIMORCHI RIEMPITO A TABELLA ASSEGNAZIONE
        Iterator i3 = insieme_sr.vettoreMacchine.iterator();
        sr_assegnati = new Vector();
        while(i3.hasNext()){
            sr_assegnati.add(((Mezzo)i3.next()).isAsseganto());
        }
        srtm.setDataMacchine(insieme_sr.vettoreMacchine);
        jTableSemirimorchi.setModel(srtm);
        jTableSemirimorchi.setDefaultRenderer(Object.class, new OccupatiTableRenderer(sr_assegnati));
        
    }
    
    /**
     * Loads the unconfirmed trips, then orders that are confirmed, from years after 2011, and
     * either not fully assigned (num_pc differs from num_pc_assegnate) or linked to an unconfirmed
     * trip, oldest order date first. The aliases pc and mtra_viaggi must come from the query that
     * caricamento builds.
     */
    public void riempi_campi(){
        utils.Performance p = new utils.Performance("riempi_campi() PARTE_A  mtra_viaggi.confermato=0 " );
        String where_v = " WHERE mtra_viaggi.confermato=0 ";

        insieme_v = new InsiemeViaggi();        //CARICO I VIAGGI NON CONFERMATI
        insieme_v.caricamento(where_v,"",true);
        p.fine();
          utils.Performance p2 = new utils.Performance("riempi_campi() PARTE_B  mtra_ordini.confermato=1 ecc.. " );
        String where = " WHERE  mtra_ordini.confermato=1  AND mtra_ordini.anno>2011 AND ((pc.num_pc!=pc.num_pc_assegnate)OR(mtra_viaggi.confermato=0)) ";
        String order_by = " ORDER BY mtra_ordini.data_ordine ASC ";
        insieme_o= new InsiemeOrdini();
        insieme_o.caricamento(where,order_by, true);
        p2.fine();

    }
    // ORDINI
    private void riempi_campi_ordine(){
        // Fills the order header: the client code gets the prefix "C" and the number is shown as
        // number / year.
        jTextCodiceCliente.setText("C"+o_selezione.getA_cliente().getCodice());
        jTextNOrdine.setText(o_selezione.getN_ordine()+" / "+o_selezione.getAnno_ordine());
        jLabelCliente.setText(o_selezione.getA_cliente().getRagione_sociale());
        data_ordine.setText(o_selezione.getData_ordineIt());
        jTextNote.setText(o_selezione.getNote());


        // Adds one busy flag per stop of the order to its P_assegnati vector, which
        // OccupatiTableRenderer reads to colour stops already placed on a trip.
        Iterator i4 = o_selezione.getInsieme_pc().vettorePC.iterator();
        while(i4.hasNext()){
            o_selezione.getP_assegnati().add(((PresaConsegna)i4.next()).isAssegnato());
        }

        // insieme_pc is pointed at the order's own set, so the drag handler and the drop handler
        // read the rows this table shows.
        insieme_pc = o_selezione.getInsieme_pc();
        pctm.setDataDettaglio(insieme_pc.vettorePC);
        jTablePC.setModel(pctm);
        jTablePC.setDefaultRenderer(Object.class, new OccupatiTableRenderer(o_selezione.getP_assegnati()));


    }
    // VIAGGI
    
    private void riempi_campi_viaggio(){
        
        // A non-zero carrier id means an outside carrier runs the trip: its code is shown with
        // prefix "F" and the own-resource fields are cleared. Otherwise the trip's driver, tractor
        // and semitrailer are shown, which needs all three objects to be non-null.
        if (v_selezione.getId_avettore()!=0){
            jTextVettore.setText("F"+v_selezione.getCodice_vettore());
            jLabelRS.setText(v_selezione.getRag_soc_vettore());
            jRadioAssegnato.setSelected(true);
            jTextAutista.setText("");
            jTextTrattore.setText("");
            jTextRimorchio.setText("");
        }
        else{
            jTextAutista.setText(v_selezione.getAutista().getCognome());
            jTextTrattore.setText(v_selezione.getTrattore().getTarga());
            jTextRimorchio.setText(v_selezione.getRimorchio().getTarga());
            jRadioProprio.setSelected(true);
            jTextVettore.setText("");
            jLabelRS.setText("");
        }
        // "A" selects ANDATA; any other stored value shows RITORNO.
        if((v_selezione.getAr().equals("A"))) jComboAR.setSelectedItem("ANDATA");
        else jComboAR.setSelectedItem("RITORNO");
        jTextDescrizioneV.setText(v_selezione.getDescrizione());
        jTextTrattaComplessiva.setText(v_selezione.getDesc_breve());

        v_selezione.getInsieme_pc().vettorePC.iterator();
        
        precontm.setDataDettaglio(v_selezione.getInsieme_pc().vettorePC);
        
        // The departure field is set after the stops model, and the model is installed on
        // jTableDettaglio again because azzera may have replaced precontm.
        data_partenza.setText(v_selezione.getData_partenza_it());
        jTableDettaglio.setModel(precontm);
        
        // Number and year are shown only for confirmed trips; otherwise both fields are emptied so
        // costruisci_viaggio will not parse stale values.
        if(v_selezione.getConfermato()==1) {
            jCheckConfermato.setSelected(true);
            jTextNV.setText(""+v_selezione.getNumero_viaggio());
            jTextAnnoViaggio.setText(""+v_selezione.getAnno());
        }
        else {
            jCheckConfermato.setSelected(false);
            jTextNV.setText("");
            jTextAnnoViaggio.setText("");
        }
        
    }
    
    /**
     * Keeps own resources and outside carrier exclusive. With Proprio the driver and vehicle
     * fields follow the edit mode and the carrier is removed from the trip; with Assegnato the
     * trip's driver, tractor and semitrailer are released in the three loaded sets and replaced
     * with blank objects and id 0.
     */
    private void visualizza_proprio_vettore(){
        // jRadioProprio's state-change listener calls this too, so it runs whenever either radio
        // changes, including selection made by code in riempi_campi_viaggio.
        if (jRadioProprio.isSelected()){
            jTextAutista.setEnabled(in_modifica);
            jTextRimorchio.setEnabled(in_modifica);
            jTextTrattore.setEnabled(in_modifica);
            jTextVettore.setEnabled(false);
            
            if(v_selezione!=null){
                v_selezione.setId_avettore(0);
                v_selezione.setVettore(null);
            }
        }
        else{
            jTextAutista.setEnabled(false);
            jTextRimorchio.setEnabled(false);
            jTextTrattore.setEnabled(false);
            jTextVettore.setEnabled(in_modifica);
            if(v_selezione!=null){
                if(v_selezione.getAutista()!=null){
                    Iterator i = insieme_a.vettoreAutisti.iterator();
                    while(i.hasNext()){
                        Autista a = (Autista)i.next();
                        if (a.getIdautista()==v_selezione.getAutista().getIdautista()){
                            a.setAssegnato(false);
                        }
                    }
                }
                if(v_selezione.getTrattore()!=null){
                    Iterator i = insieme_tr.vettoreMacchine.iterator();
                    while(i.hasNext()){
                        Mezzo m = (Mezzo)i.next();
                        if (m.getId_macchina()==v_selezione.getTrattore().getId_macchina()){
                            m.setAsseganto(false);
                        }
                    }
                }
                if(v_selezione.getRimorchio()!=null){
                    Iterator i = insieme_sr.vettoreMacchine.iterator();
                    while(i.hasNext()){
                        Mezzo m = (Mezzo)i.next();
                        if (m.getId_macchina()==v_selezione.getRimorchio().getId_macchina()){
                            m.setAsseganto(false);
                        }
                    }
                }
                v_selezione.setAutista(new Autista());//ripulisce il riferimento all'autista nella classe
                v_selezione.setRimorchio(new Mezzo());//ripulisce il riferimento al semirimorchio nella classe
                v_selezione.setTrattore(new Mezzo());//ripulisce il riferimento al trattore nella classe
                v_selezione.setId_autista(0);
                v_selezione.setId_rimorchio(0);
                v_selezione.setId_trattore(0);
            }
        }
    }
    
    /**
     * Sums column 7 of the cost rows, read through toString and Double.parseDouble, shows the
     * total and stores it as the trip price. Rows of 120.5 and 30 give "150.5". Column 7 must hold
     * numeric text, or parseDouble throws NumberFormatException.
     */
    public void calcola_totale(){
        double tot = 0;
        int s =rvtm.getRowCount();
        for (int j=0; j<s; j++) {
            tot=tot+Double.parseDouble(rvtm.getValueAt(j,7).toString());
        }
        jTextTotale.setText(Double.toString(tot));
        v_selezione.setPrezzo(new Money(tot));
    }
    
    /**
     * Finds the price list of the trip's carrier. With several lists the user picks one, with one
     * it is returned as loaded, and with none an unsaved list named "Automatico" is built in
     * memory with tipologia 1 and empty price sets.
     */
    private TraListino cerca_listino_giusto(){
            // torna null se l'utente non sceglie tra più listini
            TraListino t_da_tornare=new TraListino();
            InsiemeTraListini insieme_l= new InsiemeTraListini();
            String where =" WHERE mtra_listini.id_anagrafica ="+v_selezione.getId_avettore()+"" +
                          " AND mtra_listini.tipo_anag='F' ";
            insieme_l.caricamento(where,"");
            if((insieme_l.vettoreL.isEmpty()==false)){
                if (insieme_l.vettoreL.size()>1) {//chiedo all'utente quale listino selezionare
                    // Each choice reads "[id] name" and the first one is preselected.
                    String [] possibilities= new  String [insieme_l.vettoreL.size()];
                    Iterator i = insieme_l.vettoreL.iterator();
                    int count = 0;
                    String scelta_zero = "";
                    while(i.hasNext()){
                        TraListino t = (TraListino) i.next();
                        possibilities [count] = "["+t.getId()+"] "+t.getNome_listino();
                        if (count==0){
                            scelta_zero = "["+t.getId()+"] "+t.getNome_listino();
                        }
                        count++;
                    }
                    String s =(String)JOptionPane.showInputDialog(this,"Esistono più listini per questo cliente:\n" +
                                                                       " Scegli quello che vuoi usare:","Scegli listino", JOptionPane.PLAIN_MESSAGE,
                                                                       null,possibilities,scelta_zero);

                    if((s!=null)&&(s.length()>0)){
                        // The id is read between the opening bracket and the first "]": "[12]
                        // Base" gives substring(1,3), that is 12. Only the chosen list gets
                        // selezionaDati.
                        int index_seconda_quadra = s.indexOf("]");
                        int id_listino=Integer.parseInt(s.substring(1,index_seconda_quadra));
                        i = insieme_l.vettoreL.iterator();
                        while(i.hasNext()){
                            TraListino tt = (TraListino) i.next();
                            if (tt.getId()==id_listino){
                                tt.selezionaDati();
                                t_da_tornare = tt;
                            }
                        }
                    }
                    else {
                        // A cancelled dialog shows an error, moves to tab 2 (Costi) and returns
                        // null; callers replace null with an empty TraListino or must handle it.
                        JOptionPane.showMessageDialog(this, "Errore");
                        jTabbedPane1.setSelectedIndex(2);
                        t_da_tornare = null;
                    }

                } else {
                  t_da_tornare = (TraListino) insieme_l.vettoreL.elementAt(0);

                }
            }
            else{//NON ESISTE PER QUEL FORNITORE IL LISTINO

                utils.MyTrace.log.info("NON ESISTE LISTINO PER QUESTO FORNITORE");
                TraListino listino = new TraListino();
                listino.setId_anagrafica(v_selezione.getId_avettore());
                listino.setCf("F");
                listino.setContratto(0);
                listino.setData_um(fda.dataCorrente());
                listino.setData_stipula(fda.dataCorrente());
                listino.setTipologia_listino(1);
                listino.setId_conf_um(0);
                listino.setNote("Prezzo inserito da nuovo viaggio");
                listino.setNome_listino("Automatico");
                listino.setInsieme_pt(new InsiemePrezzi());
                listino.setInsieme_po(new InsiemePrezzi());
                t_da_tornare = listino;
                
            }
           

            return t_da_tornare;
            
        }
    
    /**
     * Sums the km of each leg between consecutive stops and stores the legs in the trip's
     * array_tratte. n stops give n-1 legs: with three stops km is leg 0 plus leg 1. The caller
     * uses this only when there are more than two stops.
     */
    private double conta_km(){
        double km = 0;
        int size=v_selezione.getInsieme_pc().vettorePC.size();
        v_selezione.setArray_tratte(new Tratta[size-1]);
        for(int i=0;i<size-1;i++){
            v_selezione.getArray_tratte()[i] = ft.cerca_tratta_giusta((PresaConsegna)v_selezione.getInsieme_pc().vettorePC.elementAt(i), (PresaConsegna)v_selezione.getInsieme_pc().vettorePC.elementAt(i+1),this,0.0);
            utils.MyTrace.log.info(v_selezione.getArray_tratte()[i].getCod_tratta());
            km  += v_selezione.getArray_tratte()[i].getKm();
        }
        return km;
    }

    /**
     * Builds the cost summary for v_selezione: route text, first pickup and last delivery, km, the
     * matching stored route, the carrier's price list and, when needed, a new route row priced
     * from that list, followed by the existing option rows. Callers run it only when the trip has
     * at least one pickup and one delivery.
     */
    private void costruisci_riepilogo(){
        utils.MyTrace.log.info("INIZIO COSTRUISCI RIEPILOGO");
        PresaConsegna prima_presa = new PresaConsegna();
        PresaConsegna ultima_cons = new PresaConsegna();
        // The route text joins each stop's place code with "-"; stops with codes X, Y, Z give
        // "X-Y-Z-", trimmed below to "X-Y-Z".
        String tratta_complessiva = "";//Leggo le righe del viaggio e trovo la prima presa e l ultima consegna
        Iterator i_rv =v_selezione.getInsieme_pc().vettorePC.iterator();
        // The first pickup is the "P" stop with the lowest ordine_viaggio and the last delivery
        // the "C" stop with the highest; the start value 1000 is above any expected position.
        // Because the comparisons use <= and >=, ties go to the later stop in the list.
        int indice_prima_presa = 1000;
        int indice_ultima_consegna = 0;
        while(i_rv.hasNext()){
            PresaConsegna pc =(PresaConsegna)i_rv.next();
            tratta_complessiva = tratta_complessiva +pc.getLuogo().getCodice_pt()+"-";
            if(pc.getTipo().equals("P")&&pc.getOrdine_viaggio()<=indice_prima_presa){
                indice_prima_presa = pc.getOrdine_viaggio();
                prima_presa = pc;
            }
            if(pc.getTipo().equals("C")&&pc.getOrdine_viaggio()>=indice_ultima_consegna){
                indice_ultima_consegna = pc.getOrdine_viaggio();
                ultima_cons = pc;
            }
        }
        //Stampo la prima presa e l'ultima consegna
        utils.MyTrace.log.info("Indice prima presa="+indice_prima_presa+" Prima Presa="+prima_presa.getLuogo().getCodice_pt());
        utils.MyTrace.log.info("Indice ultima consegna="+indice_ultima_consegna+" Ultrima Cons="+ultima_cons.getLuogo().getCodice_pt());

        //stampo la tratta complessiva
        if (tratta_complessiva.endsWith("-")) tratta_complessiva = tratta_complessiva.substring(0, tratta_complessiva.length()-1);
        jTextTrattaComplessiva.setText(tratta_complessiva);
        v_selezione.setTratta_complessiva(tratta_complessiva);
        utils.MyTrace.log.info("Tratta complessiva="+tratta_complessiva);
        //CERCO LA TRATTA GENERICA TRA PRIMA PRESA E ULTIMA CONSEGNA
        Tratta t_generica = ft.cerca_tratta_generica(prima_presa, ultima_cons);
        Tratta t_giusta;

        //Trovo i km del viaggio e determino tutte le tratte memorizzando un array_destinazione intermedie
        double km_approssimativi = 0;
        
        if(t_generica!=null) km_approssimativi = t_generica.getKm();//setto km approssimativi a 0 se non c'è la tratta generica altrimenti setto la distanza generica

        t_giusta = ft.cerca_tratta_giusta(prima_presa, ultima_cons,this,km_approssimativi);
        Tratta t_memorizzata = new Tratta();
        double tot_km=0;

        // With more than two stops km is the sum of the legs, otherwise the exact route's km. The
        // trip stores it as int, so 152.7 km is kept as 152.
        if(t_giusta!=null){
            if(v_selezione.getInsieme_pc().vettorePC.size()>2 ) {
                tot_km=conta_km();
            }else{
                tot_km=t_giusta.getKm();
            }
            jTextKm.setText(""+tot_km);
            v_selezione.setKm_tot((int)tot_km);
        }
        //CERCA SE ESISTE UNA TRATTA MEMORIZZATA

        boolean da_costruire=false;//SERVE PER SAPERE SE COSTRUISCO UNA RIGA TRATTA

            // When cost rows already exist, the stored route is read from the "T" rows, the last
            // one winning. A row whose description starts differently from that route is given the
            // two halves swapped: "ROMA - MILANO" has "-" at 5, so it becomes " MILANO - ROMA",
            // with a leading space.
            if (v_selezione.getInsieme_r_fp()!=null&&(!v_selezione.getInsieme_r_fp().vettoreR.isEmpty())) {
                utils.MyTrace.log.info("cerco la tratta memorizzata nelle righe");
                Iterator ii =v_selezione.getInsieme_r_fp().vettoreR.iterator();
                while(ii.hasNext()){
                    RigaOrdineViaggio rov =(RigaOrdineViaggio)ii.next();
                    if(rov.getT_o().equals("T")){
                        t_memorizzata.seleziona(rov.getId_tratta());
                        //ATTRIBUISCE LA GIUSTA DESCRIZIONE ALLE TRATTE DA RIGIRARE
                        //PERO NON DEVO GENERARE UNA NUOVA RIGA
                        if(!rov.getDescrizione_riga().substring(0,4).equals(t_memorizzata.getDescrizione().substring(0,4))){
                            int index = t_memorizzata.getDescrizione().indexOf("-");
                            String uno = t_memorizzata.getDescrizione().substring(0,index-1);
                            String due = t_memorizzata.getDescrizione().substring(index+1,t_memorizzata.getDescrizione().length());
                            rov.setDescrizione_riga(due+" - "+uno);
                            index = t_memorizzata.getCod_tratta().indexOf("-");
                            uno = t_memorizzata.getCod_tratta().substring(0,index-1);
                            due = t_memorizzata.getCod_tratta().substring(index+1,t_memorizzata.getCod_tratta().length());
                            rov.setCodice_riga(due+" - "+uno);
                        }
                    }
                }

                // The rows are kept only when the exact route found now has the same non-zero id
                // as the stored one; otherwise the route row is rebuilt for the new route.
                if (t_giusta!=null&&t_giusta.getId()!=0&&t_giusta.getId()==t_memorizzata.getId()) {
                    v_selezione.setTratta(t_memorizzata);
                    da_costruire=false;
                    utils.MyTrace.log.info("NON DEVO COSTRUIRE LA RIGA ORDINE");
                }else{
                    da_costruire=true;
                    v_selezione.setTratta(t_giusta);
                    utils.MyTrace.log.info("DEVO COSTRUIRE LA RIGA ORDINE");
                }


            }else{
                utils.MyTrace.log.info("NON HO RIGHE VIAGGIO: PRENDO LA TRATTA TROVATA PRIMA");
                v_selezione.setTratta(t_giusta);
                da_costruire=true;
            }
            // The price list is looked up only when the trip has an outside carrier; otherwise, or
            // after a cancelled choice, an empty TraListino is used so the id and tipologia reads
            // below have an object.
            if (v_selezione.getVettore() != null && v_selezione.getId_avettore() != 0) {
                v_selezione.setListino(cerca_listino_giusto());//CERCO IL LISTINO COERENTE A VETTORE
                if(v_selezione.getListino()==null) v_selezione.setListino(new TraListino());
            }else{
                v_selezione.setListino(new TraListino());
            }

        // The price comes from the exact route in the carrier's list, then from the generic route,
        // then zero. Both routes must exist for any lookup: without a generic route the price is
        // zero even if the exact route has one in the list.
        if(da_costruire==true){
            if (v_selezione.getTratta()!=null&&t_generica!=null) {
                if(v_selezione.getTratta().getId()!=0 && v_selezione.getListino().getId()!=0){
                utils.MyTrace.log.info("CERCO IL PREZZO DELLA TRATTA SPECIFICA NEL LISTINO DEL FORNITORE");
                boolean prezzo_trovato = v_selezione.getTratta().seleziona_prezzo(v_selezione.getListino().getId());
                if(prezzo_trovato==false){
                    utils.MyTrace.log.info("NON HO TROVATO IL PREZZO DELLA TRATTA SPECIFICA. CERCO QUELLO DELLA TRATTA GENERICA");

                    boolean prezzo_generica_trovato=t_generica.seleziona_prezzo(v_selezione.getListino().getId());
                    if(prezzo_generica_trovato==false){
                         utils.MyTrace.log.info("NON TROVO NEANCHE IL PREZZO DELLA GENERICA => PREZZO A ZERO");
                        v_selezione.getTratta().setP(new Money(BigDecimal.ZERO));
                    }else{
                    utils.MyTrace.log.info("ASSEGNO ALLA TRATTA IL PREZZO DELLA GENERICA");
                        v_selezione.getTratta().setPrezzo(t_generica.getPrezzo());
                        v_selezione.getTratta().setP(t_generica.getP()); 
                    }
                }
                else{
                    utils.MyTrace.log.info("TROVATO E ASSEGNATO IL PREZZO DELLA SPECIFICA");
                }
                }
                else{
                       utils.MyTrace.log.info("NON ESISTE LA TRATTA O NON ESISTE IL LISTINO => PREZZO A ZERO");
                        v_selezione.getTratta().setP(new Money(BigDecimal.ZERO));
                }
            }else{
                    utils.MyTrace.log.info("NON ESISTE LA TRATTA O NON ESISTE IL LISTINO => PREZZO A ZERO");
                    if(v_selezione.getTratta()==null) v_selezione.setTratta(new Tratta());
                    v_selezione.getTratta().setP(new Money(BigDecimal.ZERO));
            }

            //                              Inserisco le righe a Ordine sotto quella della tratta se esistono
            Vector righe_di_prima =new Vector();
            //CREO UNA MINI ARRAY LIST RIPORTANDO I DATI DAL vettoreR
            if ((v_selezione.getInsieme_r_fp() != null && !v_selezione.getInsieme_r_fp().vettoreR.isEmpty())) {
                Iterator i=v_selezione.getInsieme_r_fp().vettoreR.iterator();
                while(i.hasNext()){
                    RigaOrdineViaggio ro =(RigaOrdineViaggio)i.next() ;
                    if(ro.getT_o().equals("O")){//Prendo solo le righe a ordine
                        RigaOrdineViaggio ro_new= new RigaOrdineViaggio();
                        ro_new.setCodice_riga(ro.getCodice_riga());
                        ro_new.setDescrizione_riga(ro.getDescrizione_riga());
                        ro_new.setData_ordine(ro.getData_ordine());
                        ro_new.setId(ro_new.getId());
                        ro_new.setId_riga_documento(ro.getId_riga_documento());
                        ro_new.setId_opzione(ro.getId_opzione());
                        ro_new.setId_viaggio(ro.getId_viaggio());
                        ro_new.setId_tratta(ro.getId_tratta());
                        ro_new.setId_um(ro.getId_um());
                        ro_new.setNumero_ordine(ro.getNumero_ordine());
                        ro_new.setOpzione(ro.getOpzione());
                        ro_new.setP_for(ro.getP_for());
                        ro_new.setP_um(ro.getP_um());
                        ro_new.setPrezzo(ro.getPrezzo());
                        ro_new.setQuantita(ro.getQuantita());
                        ro_new.setT_o(ro.getT_o());
                        ro_new.setUm(ro.getUm());
                        ro_new.setRif_ordine(ro_new.getRif_ordine());
                        righe_di_prima.add(ro_new);//AGGIUNGO LE RIGHE A ORDINE
                    }

                }
            }
            v_selezione.setInsieme_r_fp(new InsiemeRigheOrdineViaggio());//resetto le righe del vettore
            RigaOrdineViaggio ro = new RigaOrdineViaggio();
            ro.setId_viaggio(v_selezione.getId());
            ro.setT_o("T");
            ro.setId_tratta(v_selezione.getTratta().getId());
            ro.setTratta(v_selezione.getTratta());
            String descrizione = "";
            String codice = "";
            // A route flagged da_rigirare is shown in reverse, splitting description and code
            // around "-" as above.
            if(v_selezione.getTratta().isDa_rigirare()){
                int index = v_selezione.getTratta().getDescrizione().indexOf("-");
                String uno = v_selezione.getTratta().getDescrizione().substring(0,index-1);
                String due = v_selezione.getTratta().getDescrizione().substring(index+1,v_selezione.getTratta().getDescrizione().length());
                descrizione =due+" - "+uno;
                index = v_selezione.getTratta().getCod_tratta().indexOf("-");
                uno = v_selezione.getTratta().getCod_tratta().substring(0,index-1);
                due = v_selezione.getTratta().getCod_tratta().substring(index+1,v_selezione.getTratta().getCod_tratta().length());
                codice = due+" - "+uno;
            }
            else{
                descrizione = v_selezione.getTratta().getDescrizione();
                codice = v_selezione.getTratta().getCod_tratta();
            }
            ro.setDescrizione_riga(descrizione);
            ro.setCodice_riga(codice);

            // The quantity is the first pickup's quantity when it is at least 28 and its unit is
            // the one whose code is "t"; otherwise 28. A pickup of 30 in that unit gives 30, one
            // of 20 gives 28, and 35 in another unit gives 28.
            if ((prima_presa.getQuantita().gteq(new Quantita("28")))&&(prima_presa.getId_um() == f.id_um("t"))) {
                ro.setQuantita(prima_presa.getQuantita());
            }
            else{
                ro.setQuantita(new Quantita("28"));
            }


            ro.setId_um(prima_presa.getId_um());
            
            // Tipologia 0 or 2 puts the route price in P_um, tipologia 1 puts it in P_for; any
            // other value leaves both unset.
            if(v_selezione.getListino().getTipologia_listino()==0 || v_selezione.getListino().getTipologia_listino()==2){
                ro.setP_um(v_selezione.getTratta().getP());

            }
            if(v_selezione.getListino().getTipologia_listino()==1){
                ro.setP_for(v_selezione.getTratta().getP());
            }

            v_selezione.getInsieme_r_fp().vettoreR.add(ro);

            Iterator i = righe_di_prima.iterator();
            while(i.hasNext()){
                v_selezione.getInsieme_r_fp().vettoreR.add((RigaOrdineViaggio)i.next());
            }
        }
        // The table and the total are refreshed whether the rows were rebuilt or kept.
        rvtm.setDataRiga(v_selezione.getInsieme_r_fp().vettoreR);
        jTableRigheViaggio.setModel(rvtm);
        calcola_totale();
    }
    
    public void formatta_riepilogo(){
        
        String aggiunta = "";
        if(v_selezione!=null&&!v_selezione.getInsieme_r_fp().vettoreR.isEmpty()
                &&!v_selezione.getInsieme_r_fp().vettoreR.get(0).getCodice_riga().equals("")){
        }
        
        // The same option vector goes to the combo editor and to its renderer, so the choices
        // shown and the choices offered match.
        Vector array_opzioni = ft.crea_array_opzioni(0,aggiunta);
        jTableRigheViaggio.setRowHeight(27);
        // Editors and renderers are chosen by column class: Object columns get text editing and
        // JCheckBox-class columns get the option combo, so the model must report JCheckBox.class
        // for the option column.
        jTableRigheViaggio.setDefaultEditor(Object.class, new TextInsertEditor());
        jTableRigheViaggio.setDefaultEditor(JCheckBox.class, new ComboInsertEditor(array_opzioni));
        jTableRigheViaggio.setDefaultRenderer(Object.class, new RicercaCellRenderer());
        jTableRigheViaggio.setDefaultRenderer(JCheckBox.class, new RicercaCellComboRenderer(array_opzioni));
        
    }
    
    /**
     * Clears the detail fields for a new trip, puts a new empty stops model in place of precontm,
     * and reapplies the edit mode.
     */
    public void azzera(){
        jComboAR.setSelectedItem("ANDATA");
        data_partenza.setText(fda.dataCorrenteIt());
        jTextTrattaComplessiva.setText("");
        jCheckConfermato.setSelected(false);
        jTextNV.setText("");
        jTextAnnoViaggio.setText("");
        jTextDescrizioneV.setText("");
        jTextVettore.setText("");
        jLabelRS.setText("** Non Definito **");
        jTextAutista.setText("");
        jTextRimorchio.setText("");
        jTextTrattore.setText("");
        precontm = new PreseConsegneTableModel();
        jTableDettaglio.setModel(precontm);
        visualizzazione();
    }
    
    /**
     * Validates before saving and stops at the first missing field with a message. A departure
     * date is needed for any trip; a confirmed trip also needs driver, tractor and semitrailer
     * when Proprio is selected, or a carrier when Assegnato is selected.
     */
    public boolean check(){
        if (data_partenza.getText().equals("00-00-0000")||data_partenza.getText().equals("  -  -    ")){
            JOptionPane.showMessageDialog(this,"Inserire la data Partenza");
            return false;
        }
       if(jCheckConfermato.isSelected()){
              
            if(jRadioProprio.isSelected()){
                if(jTextAutista.getText().equals("")){
                  JOptionPane.showMessageDialog(this,"Inserire l'autista");
                  return false;
                }
                if(jTextTrattore.getText().equals("")){
                  JOptionPane.showMessageDialog(this,"Inserire il trattore");
                  return false;
                }
                if(jTextRimorchio.getText().equals("")){
                  JOptionPane.showMessageDialog(this,"Inserire il rimorchio");
                  return false;
                }
            }
            if (jRadioAssegnato.isSelected()&&jTextVettore.getText().equals("")){
                JOptionPane.showMessageDialog(this,"Inserire il vettore");
                  return false;
            }
        }
        return true;
    }
 
                 /**
                  * Departure date field that, on losing focus, removes spaces from its text and
                  * gives every pickup at the warehouse address the new departure date. With a
                  * warehouse pickup and a client delivery, only the pickup changes; the model is
                  * reset so the table shows it.
                  */
                 class DateFieldLocal extends utils.DateField
                 {

                     /**
                      * Passes the formatter to the utils.DateField constructor.
                      */
                     public DateFieldLocal(JFormattedTextField.AbstractFormatter ab)
                     {
                         super(ab);
                     }

                    
                     public void focusLost(FocusEvent e)
                     {
                         utils.MyTrace.log.info("DateFieldLocal FOCUS LOST  START **************************************************************+");

                         setText(getText().replaceAll(" ",""));
                         
                         //CAMBIA ANCHE NELLE PRESE LA DATA DI PRESA SE E' IN TRANSITO
                         if(v_selezione!=null&&v_selezione.getInsieme_pc()!=null){
                            Iterator i = v_selezione.getInsieme_pc().vettorePC.iterator();
                            IndirizzoPresaConsegna indirizzo_transito = new IndirizzoPresaConsegna();
                            indirizzo_transito.seleziona_magazzino();
                            while(i.hasNext()){
                                PresaConsegna pc=(PresaConsegna)i.next();
                                if(pc.getId_luogo()==indirizzo_transito.getId()&&pc.getTipo().equals("P")){
                                    pc.setData(fda.gira_data(data_partenza.getText()));
                                    precontm.setDataDettaglio(v_selezione.getInsieme_pc().vettorePC);
                                    jTableDettaglio.setModel(precontm);
                                }
                            }
                            utils.MyTrace.log.info("DateFieldLocal FOCUS LOST  END **************************************************************+");
                         }
                     }
                    
                 }

       
      /**
       * Carrier field that, on losing focus, completes the typed code and writes the carrier's
       * company name, id and record into the label and v_selezione, so a trip must be selected
       * before it loses focus.
       */
      class ClientiFornitoriFieldLocal extends ClientiFornitoriField {

        /**
         * Passes the owning frame and the field kind to ClientiFornitoriField.
         */
        ClientiFornitoriFieldLocal(javax.swing.JInternalFrame frame,String t) {
            super(frame,t);
        }

        public void focusLost(FocusEvent e) {
            completaAutomaticamente();
            jLabelRS.setText(getAnagrafica().getRagione_sociale());
            v_selezione.setId_avettore(getAnagrafica().getIdanag());
            v_selezione.setVettore(getAnagrafica());

        }
    }
    
    
    
    
    
    //INIZIO INIZIALIZZAZIONE COMPONENTI FINESTRA
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Builds every Swing component and lays them out; the tables get empty DefaultTableModels
        // here and the constructor installs the real models afterwards.
        buttonGroup1 = new javax.swing.ButtonGroup();
        jScrollPane1 = new javax.swing.JScrollPane();
        jPanel1 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        jPanelDettaglioO = new javax.swing.JPanel();
        jLabelCodice = new javax.swing.JLabel();
        jTextCodiceCliente = new javax.swing.JTextField();
        jLabelCF = new javax.swing.JLabel();
        jLabelNote = new javax.swing.JLabel();
        jScrollPane5 = new javax.swing.JScrollPane();
        jTextNote = new javax.swing.JTextArea();
        jLabelCliente = new javax.swing.JLabel();
        scroll2 = new javax.swing.JScrollPane();
        // Built with pctm, then given an empty DefaultTableModel below; the constructor installs
        // pctm again after this method returns.
        jTablePC = new javax.swing.JTable(pctm);
        jLabel5 = new javax.swing.JLabel();
        jButtonCreaViaggio = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        jTextNOrdine = new javax.swing.JTextField();
        jPanelListaOrdini = new javax.swing.JPanel();
        jToolBar1 = new javax.swing.JToolBar();
        jButtonRefresh = new javax.swing.JButton();
        jTextRicOrdine = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        jPanelViaggi = new javax.swing.JPanel();
        jToolBar2 = new javax.swing.JToolBar();
        jButtonNuovoViaggio = new javax.swing.JButton();
        jButtonModifica = new javax.swing.JButton();
        jButtonElimina = new javax.swing.JButton();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanelListaViaggi = new javax.swing.JPanel();
        jPanelDettaglioViaggio = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jLabel8 = new javax.swing.JLabel();
        jScrollPane8 = new javax.swing.JScrollPane();
        jTextDescrizioneV = new javax.swing.JTextArea();
        jComboAR = new javax.swing.JComboBox();
        jLabel13 = new javax.swing.JLabel();
        jCheckConfermato = new javax.swing.JCheckBox();
        jLabel7 = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        jRadioProprio = new javax.swing.JRadioButton();
        jLabel2 = new javax.swing.JLabel();
        jTextAutista = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        jTextTrattore = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        jTextRimorchio = new javax.swing.JTextField();
        jPanel5 = new javax.swing.JPanel();
        jRadioAssegnato = new javax.swing.JRadioButton();
        jLabel11 = new javax.swing.JLabel();
        jLabelRS = new javax.swing.JLabel();
        jLabel16 = new javax.swing.JLabel();
        jTextNV = new javax.swing.JTextField();
        jLabel19 = new javax.swing.JLabel();
        jTextAnnoViaggio = new javax.swing.JTextField();
        jPanel6 = new javax.swing.JPanel();
        jToolBar3 = new javax.swing.JToolBar();
        jButtonAddOrder = new javax.swing.JButton();
        jButtonAddPC = new javax.swing.JButton();
        jButtonSpostaSu = new javax.swing.JButton();
        jButtonSpostaGiu = new javax.swing.JButton();
        JButtonEliminaRiga = new javax.swing.JButton();
        JButtonTransito = new javax.swing.JButton();
        JButtonTransito1 = new javax.swing.JButton();
        jScrollPane6 = new javax.swing.JScrollPane();
        jTableDettaglio = new javax.swing.JTable();
        jPanel19 = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        jLabel17 = new javax.swing.JLabel();
        jLabelCodice1 = new javax.swing.JLabel();
        jTextTrattaComplessiva = new javax.swing.JTextField();
        jLabel18 = new javax.swing.JLabel();
        jTextKm = new javax.swing.JTextField();
        jTabbedPane3 = new javax.swing.JTabbedPane();
        jPanel14 = new javax.swing.JPanel();
        jPanel21 = new javax.swing.JPanel();
        jLabelCodice2 = new javax.swing.JLabel();
        jTextTotale = new javax.swing.JTextField();
        jButtonSalvaPrezzi = new javax.swing.JButton();
        jPanel13 = new javax.swing.JPanel();
        jScrollPane10 = new javax.swing.JScrollPane();
        jTableRigheViaggio = new javax.swing.JTable(rvtm);
        jPanel17 = new javax.swing.JPanel();
        jButtonAddRow1 = new javax.swing.JButton();
        jPanel15 = new javax.swing.JPanel();
        jPanel25 = new javax.swing.JPanel();
        jLabelCodice3 = new javax.swing.JLabel();
        jTextTotale2 = new javax.swing.JTextField();
        jPanel23 = new javax.swing.JPanel();
        jPanel20 = new javax.swing.JPanel();
        jButtonAddRow = new javax.swing.JButton();
        jPanelAutisti = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        jTableAutisti = new javax.swing.JTable();
        jScrollPane7 = new javax.swing.JScrollPane();
        jTableTrattori = new javax.swing.JTable();
        jScrollPane4 = new javax.swing.JScrollPane();
        jTableSemirimorchi = new javax.swing.JTable();

        setClosable(true);
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Lorbelor \\ Borderaux");
        // Moving or resizing the frame stores its position and size, read back by the constructor
        // on the next opening.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentMoved(java.awt.event.ComponentEvent evt) {
                finestra_spostata(evt);
            }
            public void componentResized(java.awt.event.ComponentEvent evt) {
                finestra_ridimensionata(evt);
            }
        });

        jPanel1.setBackground(new java.awt.Color(204, 204, 255));
        jPanel1.setLayout(new java.awt.BorderLayout());

        jPanel7.setBackground(new java.awt.Color(204, 204, 255));
        jPanel7.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Ordini da Assegnare", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14), new java.awt.Color(0, 0, 153)));
        jPanel7.setLayout(new java.awt.GridBagLayout());

        jPanelDettaglioO.setBackground(new java.awt.Color(204, 204, 255));
        jPanelDettaglioO.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(255, 255, 0), 2, true));
        jPanelDettaglioO.setLayout(new java.awt.GridBagLayout());

        jLabelCodice.setText("Cliente");
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanelDettaglioO.add(jLabelCodice, gridBagConstraints);

        jTextCodiceCliente.setEditable(false);
        jTextCodiceCliente.setMinimumSize(new java.awt.Dimension(100, 20));
        jTextCodiceCliente.setPreferredSize(new java.awt.Dimension(100, 20));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 9, 0);
        jPanelDettaglioO.add(jTextCodiceCliente, gridBagConstraints);

        jLabelCF.setText("Data Ordine");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanelDettaglioO.add(jLabelCF, gridBagConstraints);

        jLabelNote.setText("Note");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanelDettaglioO.add(jLabelNote, gridBagConstraints);

        jScrollPane5.setPreferredSize(new java.awt.Dimension(300, 50));

        jTextNote.setColumns(20);
        jTextNote.setEditable(false);
        jTextNote.setRows(2);
        jScrollPane5.setViewportView(jTextNote);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 10);
        jPanelDettaglioO.add(jScrollPane5, gridBagConstraints);

        jLabelCliente.setText("** Non Definito **");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 0);
        jPanelDettaglioO.add(jLabelCliente, gridBagConstraints);

        scroll2.setPreferredSize(new java.awt.Dimension(300, 120));

        jTablePC.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jTablePC.setPreferredSize(new java.awt.Dimension(200, 200));
        // The mouse-drag handlers on the tables do nothing; dragging is started by the gesture
        // recognizers the constructor registers.
        jTablePC.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseDragged(java.awt.event.MouseEvent evt) {
                jTablePCMouseDragged(evt);
            }
        });

        scroll2.setViewportView(jTablePC);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 10);
        jPanelDettaglioO.add(scroll2, gridBagConstraints);

        jLabel5.setText("Prese/Consegne");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanelDettaglioO.add(jLabel5, gridBagConstraints);

        // Starts a new trip from the selected order, copying its stops into the trip.
        jButtonCreaViaggio.setText("Crea Viaggio ->");
        jButtonCreaViaggio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCreaViaggioActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 10, 0);
        jPanelDettaglioO.add(jButtonCreaViaggio, gridBagConstraints);

        jLabel1.setText("N. Ordine");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanelDettaglioO.add(jLabel1, gridBagConstraints);

        jTextNOrdine.setEditable(false);
        jTextNOrdine.setMinimumSize(new java.awt.Dimension(100, 20));
        jTextNOrdine.setPreferredSize(new java.awt.Dimension(100, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 10);
        jPanelDettaglioO.add(jTextNOrdine, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel7.add(jPanelDettaglioO, gridBagConstraints);

        jPanelListaOrdini.setBackground(new java.awt.Color(204, 204, 255));
        jPanelListaOrdini.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 0)));
        jPanelListaOrdini.setMaximumSize(new java.awt.Dimension(200, Integer.MAX_VALUE));
        jPanelListaOrdini.setMinimumSize(new java.awt.Dimension(200, 300));
        jPanelListaOrdini.setPreferredSize(new java.awt.Dimension(200, 200));
        jPanelListaOrdini.setLayout(new java.awt.BorderLayout());
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        jPanel7.add(jPanelListaOrdini, gridBagConstraints);

        jToolBar1.setRollover(true);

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

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 4, 2, 10);
        jPanel7.add(jToolBar1, gridBagConstraints);

        jTextRicOrdine.setMinimumSize(new java.awt.Dimension(80, 27));
        jTextRicOrdine.setPreferredSize(new java.awt.Dimension(80, 27));
        // Each released key reapplies the order-number filter on the order list.
        jTextRicOrdine.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextRicOrdineKeyReleased(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel7.add(jTextRicOrdine, gridBagConstraints);

        jLabel6.setText("Ricerca per n° ordine");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 8, 0, 0);
        jPanel7.add(jLabel6, gridBagConstraints);

        jPanel1.add(jPanel7, java.awt.BorderLayout.WEST);

        jPanelViaggi.setBackground(new java.awt.Color(255, 255, 255));
        jPanelViaggi.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Viaggi da Confermare", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14), new java.awt.Color(0, 102, 0)));
        jPanelViaggi.setMinimumSize(new java.awt.Dimension(630, 433));
        jPanelViaggi.setLayout(new java.awt.BorderLayout());

        jToolBar2.setBackground(new java.awt.Color(255, 255, 255));
        jToolBar2.setRollover(true);

        jButtonNuovoViaggio.setBackground(new java.awt.Color(255, 255, 255));
        jButtonNuovoViaggio.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        jButtonNuovoViaggio.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/document-new.png"))); // NOI18N
        jButtonNuovoViaggio.setText("Nuovo");
        jButtonNuovoViaggio.setFocusable(false);
        jButtonNuovoViaggio.setMargin(new java.awt.Insets(5, 10, 5, 10));
        jButtonNuovoViaggio.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonNuovoViaggio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonNuovoViaggioActionPerformed(evt);
            }
        });

        jToolBar2.add(jButtonNuovoViaggio);

        jButtonModifica.setBackground(new java.awt.Color(255, 255, 255));
        jButtonModifica.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/accessories-text-editor.png"))); // NOI18N
        jButtonModifica.setText("Modifica");
        jButtonModifica.setFocusable(false);
        jButtonModifica.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jButtonModifica.setMargin(new java.awt.Insets(5, 10, 5, 10));
        jButtonModifica.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonModifica.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonModificaActionPerformed(evt);
            }
        });

        jToolBar2.add(jButtonModifica);

        jButtonElimina.setBackground(new java.awt.Color(255, 255, 255));
        jButtonElimina.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/user-trash.png"))); // NOI18N
        jButtonElimina.setText("Elimina");
        jButtonElimina.setFocusable(false);
        jButtonElimina.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jButtonElimina.setMargin(new java.awt.Insets(5, 10, 5, 10));
        jButtonElimina.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonElimina.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonEliminaActionPerformed(evt);
            }
        });

        jToolBar2.add(jButtonElimina);

        // The normal toolbar; visualizzazione swaps it with jToolBarMod in edit mode.
        jPanelViaggi.add(jToolBar2, java.awt.BorderLayout.NORTH);

        jTabbedPane1.setBackground(new java.awt.Color(255, 255, 255));
        jTabbedPane1.setForeground(new java.awt.Color(0, 0, 153));
        jTabbedPane1.setTabLayoutPolicy(javax.swing.JTabbedPane.SCROLL_TAB_LAYOUT);
        jTabbedPane1.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        // Tab changes build the cost summary when the Costi tab is opened.
        jTabbedPane1.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jTabbedPane1StateChanged(evt);
            }
        });

        jPanelListaViaggi.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 102, 0)));
        jPanelListaViaggi.setMaximumSize(new java.awt.Dimension(200, Integer.MAX_VALUE));
        jPanelListaViaggi.setMinimumSize(new java.awt.Dimension(200, 200));
        jPanelListaViaggi.setPreferredSize(new java.awt.Dimension(200, 200));
        jPanelListaViaggi.setLayout(new java.awt.BorderLayout());
        // Tab indices follow the order of addTab: 0 list, 1 Dettaglio, 2 Costi; the handlers
        // select and test these numbers.
        jTabbedPane1.addTab("Lista Viaggi da confermare", jPanelListaViaggi);

        jPanelDettaglioViaggio.setLayout(new java.awt.BorderLayout());

        jPanel2.setBackground(new java.awt.Color(255, 255, 255));
        jPanel2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 102, 0)));
        jPanel2.setLayout(new java.awt.GridBagLayout());

        jLabel8.setText("Descrizione");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 0);
        jPanel2.add(jLabel8, gridBagConstraints);

        jScrollPane8.setMinimumSize(new java.awt.Dimension(300, 50));
        jScrollPane8.setPreferredSize(new java.awt.Dimension(300, 50));

        jTextDescrizioneV.setColumns(20);
        jTextDescrizioneV.setRows(2);
        jScrollPane8.setViewportView(jTextDescrizioneV);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 7;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 0);
        jPanel2.add(jScrollPane8, gridBagConstraints);

        // Only the first letter of each item is stored by costruisci_viaggio, so the items must
        // keep starting with "A" and "R".
        jComboAR.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "ANDATA", "RITORNO"}));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 0);
        jPanel2.add(jComboAR, gridBagConstraints);

        jLabel13.setText("Viaggio di");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 0);
        jPanel2.add(jLabel13, gridBagConstraints);

        jCheckConfermato.setBackground(new java.awt.Color(255, 255, 255));
        jCheckConfermato.setText("Confermato");
        // Ticking the box asks for confirmation and, on yes, assigns year and trip number.
        jCheckConfermato.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckConfermatoActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 0);
        jPanel2.add(jCheckConfermato, gridBagConstraints);

        jLabel7.setText("Data Partenza");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 0);
        jPanel2.add(jLabel7, gridBagConstraints);

        jPanel3.setBackground(new java.awt.Color(255, 255, 255));
        jPanel3.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 204), 2));
        jPanel3.setForeground(new java.awt.Color(0, 0, 204));
        jPanel3.setLayout(new java.awt.GridBagLayout());

        jRadioProprio.setBackground(new java.awt.Color(255, 255, 255));
        // Both radios share buttonGroup1, so exactly one of own resources or outside carrier is
        // selected once either has been set.
        buttonGroup1.add(jRadioProprio);
        jRadioProprio.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        jRadioProprio.setForeground(new java.awt.Color(0, 0, 204));
        jRadioProprio.setText("Proprio");
        // Listens to state changes as well as clicks, so the fields also follow selection done by
        // code.
        jRadioProprio.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jRadioProprioStateChanged(evt);
            }
        });
        jRadioProprio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioProprioActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel3.add(jRadioProprio, gridBagConstraints);

        jLabel2.setText("Autista");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabel2, gridBagConstraints);

        // Focus loss checks or clears the value and F4 opens a lookup; the same pair of listeners
        // is added to the tractor and semitrailer fields below.
        jTextAutista.setDragEnabled(true);
        jTextAutista.setMinimumSize(new java.awt.Dimension(150, 27));
        jTextAutista.setPreferredSize(new java.awt.Dimension(150, 27));
        jTextAutista.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTextAutistaFocusLost(evt);
            }
        });
        jTextAutista.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextAutistaKeyPressed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 0);
        jPanel3.add(jTextAutista, gridBagConstraints);

        jLabel3.setText("Trattore");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabel3, gridBagConstraints);

        jTextTrattore.setDragEnabled(true);
        jTextTrattore.setMaximumSize(new java.awt.Dimension(150, 27));
        jTextTrattore.setMinimumSize(new java.awt.Dimension(100, 27));
        jTextTrattore.setPreferredSize(new java.awt.Dimension(150, 27));
        jTextTrattore.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTextTrattoreFocusLost(evt);
            }
        });
        jTextTrattore.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextTrattoreKeyPressed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 0);
        jPanel3.add(jTextTrattore, gridBagConstraints);

        jLabel4.setText("Rimorchio");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel3.add(jLabel4, gridBagConstraints);

        jTextRimorchio.setDragEnabled(true);
        jTextRimorchio.setMaximumSize(new java.awt.Dimension(150, 27));
        jTextRimorchio.setMinimumSize(new java.awt.Dimension(100, 27));
        jTextRimorchio.setPreferredSize(new java.awt.Dimension(150, 27));
        jTextRimorchio.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTextRimorchioFocusLost(evt);
            }
        });
        jTextRimorchio.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextRimorchioKeyPressed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 10);
        jPanel3.add(jTextRimorchio, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel2.add(jPanel3, gridBagConstraints);

        jPanel5.setBackground(new java.awt.Color(255, 255, 255));
        jPanel5.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 204, 0), 2));
        jPanel5.setLayout(new java.awt.GridBagLayout());

        jRadioAssegnato.setBackground(new java.awt.Color(255, 255, 255));
        buttonGroup1.add(jRadioAssegnato);
        jRadioAssegnato.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        jRadioAssegnato.setForeground(new java.awt.Color(0, 102, 0));
        jRadioAssegnato.setText("Assegnato");
        jRadioAssegnato.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioAssegnatoActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 0);
        jPanel5.add(jRadioAssegnato, gridBagConstraints);

        jLabel11.setText("Vettore");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 9, 0, 0);
        jPanel5.add(jLabel11, gridBagConstraints);

        jLabelRS.setText("** Non Definito **");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 10, 10);
        jPanel5.add(jLabelRS, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel2.add(jPanel5, gridBagConstraints);

        jLabel16.setText("Numero Viaggio");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(20, 10, 0, 0);
        jPanel2.add(jLabel16, gridBagConstraints);

        // Number and year cannot be typed; jCheckConfermatoActionPerformed and
        // riempi_campi_viaggio fill them.
        jTextNV.setEditable(false);
        jTextNV.setEnabled(false);
        jTextNV.setMinimumSize(new java.awt.Dimension(100, 27));
        jTextNV.setPreferredSize(new java.awt.Dimension(100, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 0);
        jPanel2.add(jTextNV, gridBagConstraints);

        jLabel19.setText("/");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 0);
        jPanel2.add(jLabel19, gridBagConstraints);

        jTextAnnoViaggio.setEditable(false);
        jTextAnnoViaggio.setEnabled(false);
        jTextAnnoViaggio.setMinimumSize(new java.awt.Dimension(100, 27));
        jTextAnnoViaggio.setPreferredSize(new java.awt.Dimension(100, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 0);
        jPanel2.add(jTextAnnoViaggio, gridBagConstraints);

        jPanelDettaglioViaggio.add(jPanel2, java.awt.BorderLayout.CENTER);

        jPanel6.setBackground(new java.awt.Color(255, 255, 255));
        jPanel6.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Prese e Consegne", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11), new java.awt.Color(153, 0, 153)));
        jPanel6.setLayout(new java.awt.BorderLayout());

        jToolBar3.setBackground(new java.awt.Color(255, 255, 255));
        jToolBar3.setRollover(true);

        jButtonAddOrder.setBackground(new java.awt.Color(255, 255, 255));
        jButtonAddOrder.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/list-add.png"))); // NOI18N
        jButtonAddOrder.setText("Aggiungi Ordine");
        jButtonAddOrder.setFocusable(false);
        jButtonAddOrder.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jButtonAddOrder.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonAddOrder.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddOrderActionPerformed(evt);
            }
        });

        jToolBar3.add(jButtonAddOrder);

        jButtonAddPC.setBackground(new java.awt.Color(255, 255, 255));
        jButtonAddPC.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/list-add.png"))); // NOI18N
        jButtonAddPC.setText("Aggiungi Presa o Consegna");
        jButtonAddPC.setFocusable(false);
        jButtonAddPC.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonAddPC.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddPCActionPerformed(evt);
            }
        });

        jToolBar3.add(jButtonAddPC);

        jButtonSpostaSu.setBackground(new java.awt.Color(255, 255, 255));
        jButtonSpostaSu.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/go-up.png"))); // NOI18N
        jButtonSpostaSu.setText("Sposta Su");
        jButtonSpostaSu.setFocusable(false);
        jButtonSpostaSu.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonSpostaSu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSpostaSuActionPerformed(evt);
            }
        });

        jToolBar3.add(jButtonSpostaSu);

        jButtonSpostaGiu.setBackground(new java.awt.Color(255, 255, 255));
        jButtonSpostaGiu.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/go-down.png"))); // NOI18N
        jButtonSpostaGiu.setText("Sposta Giu");
        jButtonSpostaGiu.setFocusable(false);
        jButtonSpostaGiu.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonSpostaGiu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSpostaGiuActionPerformed(evt);
            }
        });

        jToolBar3.add(jButtonSpostaGiu);

        JButtonEliminaRiga.setBackground(new java.awt.Color(255, 255, 255));
        JButtonEliminaRiga.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/list-remove.png"))); // NOI18N
        JButtonEliminaRiga.setText("Elimina riga Selezionata");
        JButtonEliminaRiga.setFocusable(false);
        JButtonEliminaRiga.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        JButtonEliminaRiga.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JButtonEliminaRigaActionPerformed(evt);
            }
        });

        jToolBar3.add(JButtonEliminaRiga);

        // Adds a delivery at the warehouse address after the last stop.
        JButtonTransito.setBackground(new java.awt.Color(255, 255, 255));
        JButtonTransito.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/Home16.gif"))); // NOI18N
        JButtonTransito.setText("Transito Consegna");
        JButtonTransito.setFocusable(false);
        JButtonTransito.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        JButtonTransito.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        JButtonTransito.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JButtonTransitoActionPerformed(evt);
            }
        });

        jToolBar3.add(JButtonTransito);

        // Adds a pickup at the warehouse address just before the last stop.
        JButtonTransito1.setBackground(new java.awt.Color(255, 255, 255));
        JButtonTransito1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/Home16.gif"))); // NOI18N
        JButtonTransito1.setText("Transito Presa");
        JButtonTransito1.setFocusable(false);
        JButtonTransito1.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        JButtonTransito1.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        JButtonTransito1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JButtonTransito1ActionPerformed(evt);
            }
        });

        jToolBar3.add(JButtonTransito1);

        jPanel6.add(jToolBar3, java.awt.BorderLayout.NORTH);

        jScrollPane6.setMaximumSize(new java.awt.Dimension(250, 150));
        jScrollPane6.setMinimumSize(new java.awt.Dimension(250, 150));
        jScrollPane6.setPreferredSize(new java.awt.Dimension(250, 150));

        jTableDettaglio.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jTableDettaglio.setDragEnabled(true);
        jTableDettaglio.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTableDettaglioFocusLost(evt);
            }
        });

        jScrollPane6.setViewportView(jTableDettaglio);

        jPanel6.add(jScrollPane6, java.awt.BorderLayout.CENTER);

        jPanelDettaglioViaggio.add(jPanel6, java.awt.BorderLayout.PAGE_START);

        jTabbedPane1.addTab("Dettaglio", jPanelDettaglioViaggio);

        jPanel19.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel19.setPreferredSize(new java.awt.Dimension(600, 200));
        jPanel19.setLayout(new java.awt.BorderLayout());

        jPanel9.setBackground(new java.awt.Color(255, 255, 255));
        jPanel9.setLayout(new java.awt.GridBagLayout());

        jLabel17.setBackground(new java.awt.Color(255, 255, 255));
        jLabel17.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        jLabel17.setText("Riepilogo Viaggio");
        jLabel17.setOpaque(true);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel9.add(jLabel17, gridBagConstraints);

        jLabelCodice1.setText("Tratta Complessiva");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 0);
        jPanel9.add(jLabelCodice1, gridBagConstraints);

        jTextTrattaComplessiva.setMinimumSize(new java.awt.Dimension(200, 30));
        jTextTrattaComplessiva.setPreferredSize(new java.awt.Dimension(200, 30));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 0);
        jPanel9.add(jTextTrattaComplessiva, gridBagConstraints);

        jLabel18.setText("Km complessivi");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 0);
        jPanel9.add(jLabel18, gridBagConstraints);

        jTextKm.setMinimumSize(new java.awt.Dimension(70, 28));
        jTextKm.setPreferredSize(new java.awt.Dimension(70, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 0);
        jPanel9.add(jTextKm, gridBagConstraints);

        jPanel19.add(jPanel9, java.awt.BorderLayout.NORTH);

        jTabbedPane3.setBackground(new java.awt.Color(255, 255, 255));

        jPanel14.setLayout(new java.awt.BorderLayout());

        jPanel21.setLayout(new java.awt.GridBagLayout());

        jLabelCodice2.setText("Totale");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel21.add(jLabelCodice2, gridBagConstraints);

        jTextTotale.setEditable(false);
        jTextTotale.setMinimumSize(new java.awt.Dimension(200, 30));
        jTextTotale.setPreferredSize(new java.awt.Dimension(200, 30));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel21.add(jTextTotale, gridBagConstraints);

        // Writes the cost row prices into the carrier's price list.
        jButtonSalvaPrezzi.setText("Salva i prezzi");
        jButtonSalvaPrezzi.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSalvaPrezziActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 21, 0, 20);
        jPanel21.add(jButtonSalvaPrezzi, gridBagConstraints);

        jPanel14.add(jPanel21, java.awt.BorderLayout.SOUTH);

        jPanel13.setLayout(new java.awt.BorderLayout());

        jScrollPane10.setMaximumSize(new java.awt.Dimension(250, 150));
        jScrollPane10.setMinimumSize(new java.awt.Dimension(250, 150));
        jScrollPane10.setPreferredSize(new java.awt.Dimension(250, 150));

        jTableRigheViaggio.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jTableRigheViaggio.setDragEnabled(true);
        jTableRigheViaggio.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTableRigheViaggioFocusLost(evt);
            }
        });

        jScrollPane10.setViewportView(jTableRigheViaggio);

        jPanel13.add(jScrollPane10, java.awt.BorderLayout.CENTER);

        jPanel17.setLayout(new java.awt.BorderLayout());

        // Adds an option row to the carrier costs; the "+" on the Proprio tab below does the same.
        jButtonAddRow1.setText("+");
        jButtonAddRow1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddRow1ActionPerformed(evt);
            }
        });

        jPanel17.add(jButtonAddRow1, java.awt.BorderLayout.EAST);

        jPanel13.add(jPanel17, java.awt.BorderLayout.SOUTH);

        jPanel14.add(jPanel13, java.awt.BorderLayout.CENTER);

        jTabbedPane3.addTab("Vettore", jPanel14);

        jPanel15.setLayout(new java.awt.BorderLayout());

        jPanel25.setLayout(new java.awt.GridBagLayout());

        jLabelCodice3.setText("Totale");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel25.add(jLabelCodice3, gridBagConstraints);

        jTextTotale2.setEditable(false);
        jTextTotale2.setMinimumSize(new java.awt.Dimension(200, 30));
        jTextTotale2.setPreferredSize(new java.awt.Dimension(200, 30));
        // The total field listeners call handlers with no action.
        jTextTotale2.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTextTotale2FocusLost(evt);
            }
        });
        jTextTotale2.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextTotale2KeyPressed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel25.add(jTextTotale2, gridBagConstraints);

        jPanel15.add(jPanel25, java.awt.BorderLayout.SOUTH);

        jPanel23.setLayout(new java.awt.BorderLayout());

        jPanel20.setBackground(new java.awt.Color(255, 255, 255));
        jPanel20.setLayout(new java.awt.GridBagLayout());

        jButtonAddRow.setText("+");
        jButtonAddRow.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddRowActionPerformed(evt);
            }
        });

        jPanel20.add(jButtonAddRow, new java.awt.GridBagConstraints());

        jPanel23.add(jPanel20, java.awt.BorderLayout.SOUTH);

        jPanel15.add(jPanel23, java.awt.BorderLayout.CENTER);

        jTabbedPane3.addTab("Proprio", jPanel15);

        jPanel19.add(jTabbedPane3, java.awt.BorderLayout.CENTER);

        jTabbedPane1.addTab("Costi", jPanel19);

        jPanelViaggi.add(jTabbedPane1, java.awt.BorderLayout.CENTER);

        jPanel1.add(jPanelViaggi, java.awt.BorderLayout.CENTER);

        jPanelAutisti.setBackground(new java.awt.Color(204, 204, 255));
        // The three resource tables are the drag sources for the driver, tractor and semitrailer
        // fields of the detail tab.
        jPanelAutisti.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Disponibilità Mezzi e Autisti nella data Viaggio selezionata", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14), new java.awt.Color(102, 102, 255)));
        jPanelAutisti.setLayout(new java.awt.GridBagLayout());

        jScrollPane2.setMaximumSize(new java.awt.Dimension(350, 180));
        jScrollPane2.setMinimumSize(new java.awt.Dimension(300, 140));
        jScrollPane2.setPreferredSize(new java.awt.Dimension(300, 140));
        jScrollPane2.setRequestFocusEnabled(false);

        jTableAutisti.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jTableAutisti.setDragEnabled(true);
        jTableAutisti.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseDragged(java.awt.event.MouseEvent evt) {
                jTableAutistiMouseDragged(evt);
            }
        });

        jScrollPane2.setViewportView(jTableAutisti);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 0);
        jPanelAutisti.add(jScrollPane2, gridBagConstraints);

        jScrollPane7.setMaximumSize(new java.awt.Dimension(350, 180));
        jScrollPane7.setMinimumSize(new java.awt.Dimension(300, 140));
        jScrollPane7.setPreferredSize(new java.awt.Dimension(300, 140));
        jScrollPane7.setRequestFocusEnabled(false);

        jTableTrattori.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jTableTrattori.setDragEnabled(true);
        jTableTrattori.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseDragged(java.awt.event.MouseEvent evt) {
                jTableTrattoriMouseDragged(evt);
            }
        });

        jScrollPane7.setViewportView(jTableTrattori);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 0);
        jPanelAutisti.add(jScrollPane7, gridBagConstraints);

        jScrollPane4.setMaximumSize(new java.awt.Dimension(350, 180));
        jScrollPane4.setMinimumSize(new java.awt.Dimension(300, 140));
        jScrollPane4.setPreferredSize(new java.awt.Dimension(300, 140));
        jScrollPane4.setRequestFocusEnabled(false);

        jTableSemirimorchi.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jTableSemirimorchi.setDragEnabled(true);
        jTableSemirimorchi.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseDragged(java.awt.event.MouseEvent evt) {
                jTableSemirimorchiMouseDragged(evt);
            }
        });

        jScrollPane4.setViewportView(jTableSemirimorchi);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 0);
        jPanelAutisti.add(jScrollPane4, gridBagConstraints);

        jPanel1.add(jPanelAutisti, java.awt.BorderLayout.SOUTH);

        jScrollPane1.setViewportView(jPanel1);

        getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);

        // pack sizes the frame to its preferred layout; the constructor then applies the stored
        // size.
        pack();
    }//GEN-END:initComponents

    /**
     * No action; the DragSource recognizers set up in the constructor start the drags.
     */
    private void jTableAutistiMouseDragged(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jTableAutistiMouseDragged
       
    }//GEN-LAST:event_jTableAutistiMouseDragged

    private void jTableSemirimorchiMouseDragged(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jTableSemirimorchiMouseDragged
       
    }//GEN-LAST:event_jTableSemirimorchiMouseDragged

    private void jTablePCMouseDragged(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jTablePCMouseDragged
       
    }//GEN-LAST:event_jTablePCMouseDragged

    private void jTableTrattoriMouseDragged(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jTableTrattoriMouseDragged
        
    }//GEN-LAST:event_jTableTrattoriMouseDragged

    /**
     * Starts a new empty trip. clearSelection fires the trip list listener with -1, which saves
     * the fields into the previously shown trip before v_selezione is replaced.
     */
    private void jButtonNuovoViaggioActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonNuovoViaggioActionPerformed
        utils.MyTrace.log.info("LORBELOR ###################  NUOVO    ###############################  START");
        in_new=true;
        in_modifica=true;
        table_viaggi.getSelectionModel().clearSelection();
        v_selezione = new Viaggio();
        v_selezione.setInsieme_pc(new InsiemePC());
        azzera();
        jTabbedPane1.setSelectedIndex(1);
        visualizzazione();
        utils.MyTrace.log.info("LORBELOR ###################  NUOVO    ###############################  STOP");
    }//GEN-LAST:event_jButtonNuovoViaggioActionPerformed

    private void jRadioProprioActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioProprioActionPerformed
        visualizza_proprio_vettore();
    }//GEN-LAST:event_jRadioProprioActionPerformed

    private void jRadioAssegnatoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioAssegnatoActionPerformed
        visualizza_proprio_vettore();
    }//GEN-LAST:event_jRadioAssegnatoActionPerformed

    /**
     * Runs on every state change, including deselection, and refreshes which resource fields are
     * enabled.
     */
    private void jRadioProprioStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jRadioProprioStateChanged
        visualizza_proprio_vettore();
    }//GEN-LAST:event_jRadioProprioStateChanged

    private void jButtonSalvaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSalvaActionPerformed
        // The summary is built on demand when no route was set yet, for instance when the costs
        // tab was never opened, and, as on the costs tab, only with a pickup and a delivery.
        if(v_selezione.getTratta()==null&&v_selezione.getInsieme_pc().conta_prese()>0&&v_selezione.getInsieme_pc().conta_consegne()>0) costruisci_riepilogo();
        // A new trip is checked, copied from the fields and inserted; on success the mode flags
        // are reset, everything is reloaded and the list tab shown. On failure the frame stays in
        // edit mode so the user can correct and retry.
        if(in_new){
            if(check()){
                costruisci_viaggio();
                boolean check = v_selezione.inserisciViaggio(true);
                if(check){
                    in_new = false;
                    in_modifica = false;
                    filtra();
                    visualizzazione();
                    jTabbedPane1.setSelectedIndex(0);
                }
                else{
                    JOptionPane.showMessageDialog(this,""+
                            "Si è verificato un errore al momento dell'inserimento dei dati nel database," +
                            "\nRicontrollare i campi riempiti e non." +
                            "\nSe il problema persiste contattare Zefiro");
                }
            }
        }
        else{
            // An existing trip follows the same steps with modificaViaggio instead of
            // inserisciViaggio.
            if(check()){
                costruisci_viaggio();
                boolean check = v_selezione.modificaViaggio(true);
                if(check){
                    in_modifica = false;
                    filtra();
                    visualizzazione();
                    jTabbedPane1.setSelectedIndex(0);
                }
                else{
                    JOptionPane.showMessageDialog(this,""+
                            "Si è verificato un errore al momento della modifica dei dati nel database," +
                            "\nRicontrollare i campi riempiti e non."+
                            "\nSe il problema persiste contattare Zefiro");
                }
            }
        }
    } 

    /**
     * On yes only the mode flags and the view change; no data is reloaded here.
     */
    private void jButtonAnnullaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonAnnullaActionPerformed
        int res = javax.swing.JOptionPane.showConfirmDialog(this, "Abbandonare le modifiche?");
        if (res == javax.swing.JOptionPane.YES_OPTION) {
            in_modifica = false;
            in_new = false;
            visualizzazione();
            jTabbedPane1.setSelectedIndex(0);
        }
    }

    /**
     * Stores the new position under the class name, used by the constructor next time.
     */
    private void finestra_spostata(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_finestra_spostata
        System.out.println("component moved");
        ConfigurazioneFinestre.SetPoint(getClass().getName(), getLocation());
    }//GEN-LAST:event_finestra_spostata

    /**
     * Stores the new size under the class name, used by the constructor next time.
     */
    private void finestra_ridimensionata(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_finestra_ridimensionata
        System.out.println("component resized");
        ConfigurazioneFinestre.SetDimension(getClass().getName(), getSize());
    }//GEN-LAST:event_finestra_ridimensionata

    /**
     * Only an emptied field with a driver set does anything: that driver is released in the loaded
     * set, the flags rebuilt, and the trip gets a blank Autista and id 0. Non-empty text is left
     * as it is; drivers come from drag and drop or the F4 lookup.
     */
    private void jTextAutistaFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTextAutistaFocusLost
        Autista a = v_selezione.getAutista();
        if (a!=null&&jTextAutista.getText().equals("")){
            autisti_assegnati.removeAllElements();
            Iterator i = insieme_a.vettoreAutisti.iterator();
            while(i.hasNext()){
                Autista temp = (Autista)i.next();
                if (temp.getIdautista()==a.getIdautista()){
                    temp.setAssegnato(false);
                }
                autisti_assegnati.add(temp.isAssegnato());
            }
            
            v_selezione.setAutista(new Autista());//ripulisce il riferimento all'autista nella classe
            v_selezione.setId_autista(0);
            atm.setDataAutisti(insieme_a.vettoreAutisti);
            jTableAutisti.setDefaultRenderer(Object.class, new OccupatiTableRenderer(autisti_assegnati));
        }
    }//GEN-LAST:event_jTextAutistaFocusLost

    /**
     * Typed text is looked up as a tractor plate with kind "T"; id 0 means not found, so the
     * message is shown and the field and trip are cleared. An empty field releases the previous
     * tractor, as the driver field does.
     */
    private void jTextTrattoreFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTextTrattoreFocusLost
        if(jTextTrattore.getText()!=null&&!jTextTrattore.getText().equals("")){
            Mezzo t = new Mezzo();
            t.setTarga(jTextTrattore.getText());
            t.seleziona_da_targa("T");
            if(t.getId_macchina()!=0){
                v_selezione.setId_trattore(t.getId_macchina());
                v_selezione.setTrattore(t);
            }else{
                JOptionPane.showMessageDialog(this, "Targa non riconosciuta");
                jTextTrattore.setText("");
                v_selezione.setId_trattore(0);
                v_selezione.setTrattore(null);
            }
        }else{
            Mezzo m = v_selezione.getTrattore();
            if (m!=null){
                tr_assegnati.removeAllElements();
                Iterator i = insieme_tr.vettoreMacchine.iterator();
                while(i.hasNext()){
                    Mezzo temp = (Mezzo)i.next();
                    if (temp.getId_macchina()==m.getId_macchina()){
                        temp.setAsseganto(false);
                    }
                    tr_assegnati.add(temp.isAsseganto());
                }
                v_selezione.setTrattore(new Mezzo());//ripulisce il riferimento al trattore nella classe
                v_selezione.setId_trattore(0);
                trtm.setDataMacchine(insieme_tr.vettoreMacchine);
                jTableTrattori.setDefaultRenderer(Object.class, new OccupatiTableRenderer(tr_assegnati));
            }
        }
    }//GEN-LAST:event_jTextTrattoreFocusLost

    /**
     * Same as the tractor field, with kind "S" for semitrailers and the rimorchio fields of the
     * trip.
     */
    private void jTextRimorchioFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTextRimorchioFocusLost
        if(jTextRimorchio.getText()!=null&&!jTextRimorchio.getText().equals("")){
            Mezzo t = new Mezzo();
            t.setTarga(jTextRimorchio.getText());
            t.seleziona_da_targa("S");
            if(t.getId_macchina()!=0){
                v_selezione.setId_rimorchio(t.getId_macchina());
                v_selezione.setRimorchio(t);
            }else{
                JOptionPane.showMessageDialog(this, "Targa non riconosciuta");
                jTextRimorchio.setText("");
                v_selezione.setId_rimorchio(0);
                v_selezione.setRimorchio(null);
            }
        }else{
            Mezzo m = v_selezione.getRimorchio();
            if (m!=null){
                sr_assegnati.removeAllElements();
                Iterator i = insieme_sr.vettoreMacchine.iterator();
                while(i.hasNext()){
                    Mezzo temp = (Mezzo)i.next();
                    if (temp.getId_macchina()==m.getId_macchina()){
                        temp.setAsseganto(false);
                    }
                    sr_assegnati.add(temp.isAsseganto());
                }
                v_selezione.setRimorchio(new Mezzo());//ripulisce il riferimento al rimorchio nella classe
                v_selezione.setId_rimorchio(0);
                srtm.setDataMacchine(insieme_sr.vettoreMacchine);
                jTableSemirimorchi.setDefaultRenderer(Object.class, new OccupatiTableRenderer(sr_assegnati));
            }
        }
    }//GEN-LAST:event_jTextRimorchioFocusLost

    /**
     * On yes with the box ticked, the year comes from the departure date and the number is the
     * last number of that year plus one: last 41 gives 42. The box is then disabled; any other
     * answer unticks it.
     */
    private void jCheckConfermatoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckConfermatoActionPerformed
        int res = javax.swing.JOptionPane.showConfirmDialog(this, "Sei sicuro di voler confermare il viaggio?");
        if (res == javax.swing.JOptionPane.YES_OPTION) {
            if(jCheckConfermato.isSelected()){
                jTextAnnoViaggio.setText(fda.anno(fda.gira_data(data_partenza.getText())));
                jTextNV.setText(""+(ft.ultimo_viaggio(Integer.parseInt(jTextAnnoViaggio.getText()))+1));
                jCheckConfermato.setEnabled(false);
            }
        } else {
            jCheckConfermato.setSelected(false);
        }
    }//GEN-LAST:event_jCheckConfermatoActionPerformed

    /**
     * Starts a trip from the selected order, as Nuovo does, then presets departure, direction,
     * route text and description from the order. The order's stop objects themselves are added to
     * the trip.
     */
    private void jButtonCreaViaggioActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCreaViaggioActionPerformed
        if(o_selezione!=null){
            System.out.println("Nuovo viaggio");
            in_new=true;
            in_modifica=true;
            table_viaggi.getSelectionModel().clearSelection();
            v_selezione = new Viaggio();
            v_selezione.setInsieme_pc(new InsiemePC());
            v_selezione.setInsieme_o(new InsiemeOrdini());
            v_selezione.getInsieme_o().vettoreO.add(o_selezione);
            azzera();
            jTabbedPane1.setSelectedIndex(1);
            visualizzazione();
            
            PresaConsegna prima_presa = o_selezione.getInsieme_pc().prima_presa();
            o_selezione.getInsieme_pc().ultima_cons();
            
            
            
            // The first pickup's stored date is turned into day-month-year with gira_data, which
            // this class also uses in the opposite direction.
            data_partenza.setText(fda.gira_data(prima_presa.getData()));
            jComboAR.setSelectedIndex(0);
            jTextTrattaComplessiva.setText(o_selezione.getTratta_complessiva());
            jTextDescrizioneV.setText("ordine "+o_selezione.getN_ordine()+" / "+o_selezione.getAnno_ordine());
            
            Iterator i = o_selezione.getInsieme_pc().vettorePC.iterator();
            while(i.hasNext()){
                PresaConsegna pc =(PresaConsegna)i.next();
                v_selezione.getInsieme_pc().vettorePC.add(pc);
            }
            precontm.setDataDettaglio(v_selezione.getInsieme_pc().vettorePC);  
        }
    }//GEN-LAST:event_jButtonCreaViaggioActionPerformed

    /**
     * Opens the pickup and delivery window once; it returns early if the window closed itself
     * while being built.
     */
    private void jButtonAddPCActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonAddPCActionPerformed
        if(!f_pc_open){
            MyPreseConsegne oggetto = new MyPreseConsegne(this);
            if (oggetto.isClosed())
                return;
            oggetto.occupati = true;
            oggetto.filtra();
            oggetto.formatta();
            this.getDesktopPane().add(oggetto);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            f_pc_open = true;
        }
    }//GEN-LAST:event_jButtonAddPCActionPerformed

    /**
     * Swaps the selected stop with the one above and renumbers both to their new positions: with
     * row 2 selected, the stops at 1 and 2 change places and positions, and the selection follows
     * to row 1. The selection listener disables this button on row 0.
     */
    private void jButtonSpostaSuActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSpostaSuActionPerformed
        utils.MyTrace.log.info("Riga selezionata= " + riga_viaggio_selezionata);
        PresaConsegna rv_temp = (PresaConsegna) v_selezione.getInsieme_pc().vettorePC.elementAt(riga_viaggio_selezionata-1);
        PresaConsegna rv_sel = (PresaConsegna) v_selezione.getInsieme_pc().vettorePC.elementAt(riga_viaggio_selezionata);
        rv_temp.setOrdine_viaggio(riga_viaggio_selezionata);
        rv_sel.setOrdine_viaggio(riga_viaggio_selezionata-1);
        v_selezione.getInsieme_pc().vettorePC.setElementAt(rv_sel, (riga_viaggio_selezionata-1));
        v_selezione.getInsieme_pc().vettorePC.setElementAt(rv_temp, (riga_viaggio_selezionata));
        riga_viaggio_selezionata--;
        precontm.setDataDettaglio(v_selezione.getInsieme_pc().vettorePC);
        jTableDettaglio.getSelectionModel().setSelectionInterval(riga_viaggio_selezionata,riga_viaggio_selezionata);
    }//GEN-LAST:event_jButtonSpostaSuActionPerformed

    /**
     * Mirror of Sposta Su: swaps with the stop below and moves the selection down one row.
     */
    private void jButtonSpostaGiuActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSpostaGiuActionPerformed
        utils.MyTrace.log.info("Riga selezionata= " + riga_viaggio_selezionata);
        PresaConsegna rv_temp = (PresaConsegna) v_selezione.getInsieme_pc().vettorePC.elementAt(riga_viaggio_selezionata+1);
        PresaConsegna rv_sel = (PresaConsegna) v_selezione.getInsieme_pc().vettorePC.elementAt(riga_viaggio_selezionata);
        rv_temp.setOrdine_viaggio(riga_viaggio_selezionata);
        rv_sel.setOrdine_viaggio(riga_viaggio_selezionata+1);
        v_selezione.getInsieme_pc().vettorePC.setElementAt(rv_sel, (riga_viaggio_selezionata+1));
        v_selezione.getInsieme_pc().vettorePC.setElementAt(rv_temp, (riga_viaggio_selezionata));
        riga_viaggio_selezionata++;
        precontm.setDataDettaglio(v_selezione.getInsieme_pc().vettorePC);
        jTableDettaglio.getSelectionModel().setSelectionInterval(riga_viaggio_selezionata,riga_viaggio_selezionata);
    }//GEN-LAST:event_jButtonSpostaGiuActionPerformed

    /**
     * The stop is detached from the trip by setting id_viaggio to 0. Only a new trip also removes
     * it from the list; an existing trip keeps it in the vector with id_viaggio 0.
     */
    private void JButtonEliminaRigaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_JButtonEliminaRigaActionPerformed
        int res = javax.swing.JOptionPane.showConfirmDialog(this, "Sei sicuro di voler eleiminare la riga numero"+riga_viaggio_selezionata+" selezionata?");
        if (res == javax.swing.JOptionPane.YES_OPTION) {
            PresaConsegna rv_sel = (PresaConsegna) v_selezione.getInsieme_pc().vettorePC.elementAt(riga_viaggio_selezionata);
            rv_sel.setId_viaggio(0);
            if(in_new){
                v_selezione.getInsieme_pc().vettorePC.remove(riga_viaggio_selezionata);
            }
            precontm.setDataDettaglio(v_selezione.getInsieme_pc().vettorePC);
        }
    }//GEN-LAST:event_JButtonEliminaRigaActionPerformed

    /**
     * Needs an outside carrier. Each cost row adds a new price to the list or updates the existing
     * price entry with the same id, route rows in the route prices with t_o 0 and option rows in
     * the option prices with t_o 1; then salva_prezzi saves.
     */
    private void jButtonSalvaPrezziActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSalvaPrezziActionPerformed
        if(v_selezione.getId_avettore()!=0){
            v_selezione.setListino(cerca_listino_giusto());
            Iterator i = v_selezione.getInsieme_r_fp().vettoreR.iterator();
            while(i.hasNext()){
                RigaOrdineViaggio ro = (RigaOrdineViaggio)i.next();
                ro.seleziona_dettagli();
                // A row with a unit price going into a list not yet saved (id 0) turns that list
                // into tipologia 2 with the row's unit.
                if(ro.getP_um().isZero()==false&&v_selezione.getListino().getId()==0){
                    v_selezione.getListino().setTipologia_listino(2);
                    v_selezione.getListino().setId_conf_um(ro.getId_um());
                }
                if(ro.getT_o().equals("T")){
                    boolean prezzo_trovato = ro.getTratta().seleziona_prezzo(v_selezione.getListino().getId());
                    if(prezzo_trovato==false){
                        ro.setPrezzo(new Prezzo());
                        ro.getPrezzo().setId(0);
                        ro.getPrezzo().setId_listino(v_selezione.getListino().getId());
                        ro.getPrezzo().setId_tratta(ro.getTratta().getId());
                        if(ro.getP_um().isZero()==false){
                            ro.getPrezzo().setPrezzo(ro.getP_um());
                        }else{
                            ro.getPrezzo().setPrezzo(ro.getP_for());
                        }
                        ro.getPrezzo().setT_o(0);
                        v_selezione.getListino().getInsieme_pt().vettorePL.add(ro.getPrezzo());
                    }else{
                        Iterator ip = v_selezione.getListino().getInsieme_pt().vettorePL.iterator();
                        while(ip.hasNext()){
                            Prezzo p_t = (Prezzo) ip.next();
                            if(p_t.getId()==ro.getTratta().getPrezzo().getId()){
                                p_t.setPrezzo(ro.getP());
                            }
                        }
                    }
                }
                if(ro.getT_o().equals("O")){
                    boolean prezzo_trovato = ro.getOpzione().seleziona_prezzo_anag(v_selezione.getId_avettore());
                    if(prezzo_trovato==false){
                        ro.setPrezzo(new Prezzo());
                        ro.getPrezzo().setId(0);
                        ro.getPrezzo().setId_listino(v_selezione.getListino().getId());
                        ro.getPrezzo().setId_opzione(ro.getOpzione().getId());
                        ro.getPrezzo().setPrezzo(ro.getP());
                        ro.getPrezzo().setT_o(1);
                        v_selezione.getListino().getInsieme_po().vettorePL.add(ro.getPrezzo());
                    }else{
                        Iterator ip = v_selezione.getListino().getInsieme_po().vettorePL.iterator();
                        while(ip.hasNext()){
                            Prezzo p_t = (Prezzo) ip.next();
                            if(p_t.getId()==ro.getOpzione().getPrezzo().getId()){
                                p_t.setPrezzo(ro.getP());
                            }
                        }
                    }
                }
            }
            if(v_selezione.salva_prezzi()){
                JOptionPane.showMessageDialog(this, "Listino prezzi salvato correttamente!");
            }
            else{
                JOptionPane.showMessageDialog(this, "Listino prezzi NON salvato!");
            }
        }else{
            JOptionPane.showMessageDialog(this, "Scegliere il vettore!!");
        }
    }//GEN-LAST:event_jButtonSalvaPrezziActionPerformed

    /**
     * Leaving the cost table recalculates the total, so edited prices reach the trip.
     */
    private void jTableRigheViaggioFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTableRigheViaggioFocusLost
        calcola_totale();
    }//GEN-LAST:event_jTableRigheViaggioFocusLost

    /**
     * Adds an option row for the option coded "2_PRE", quantity 1, priced from the carrier's
     * option price or 0 when none is found.
     */
    private void jButtonAddRow1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonAddRow1ActionPerformed
        RigaOrdineViaggio ro = new RigaOrdineViaggio();
        ro.setT_o("O");
        ro.setOpzione(new Opzione());
        ro.getOpzione().setCod_opzione("2_PRE");
        ro.getOpzione().seleziona();
        ro.setId_opzione(ro.getOpzione().getId());
        ro.setCodice_riga(ro.getOpzione().getCod_opzione());
        ro.setDescrizione_riga(ro.getOpzione().getDescrizione());
        ro.setQuantita(new Quantita(BigDecimal.ONE));
        boolean prezzo_trovato = ro.getOpzione().seleziona_prezzo_anag(v_selezione.getId_avettore());
        if(prezzo_trovato){
            ro.setP_um(ro.getOpzione().getP());
        }else{
            ro.setP_um(new Money(BigDecimal.ZERO));
        }
        ro.setId_viaggio(v_selezione.getId());
        v_selezione.getInsieme_r_fp().vettoreR.add(ro);
        rvtm.setDataRiga(v_selezione.getInsieme_r_fp().vettoreR);
    }//GEN-LAST:event_jButtonAddRow1ActionPerformed

    private void jTextTotale2FocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTextTotale2FocusLost
    

    }//GEN-LAST:event_jTextTotale2FocusLost

    private void jTextTotale2KeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextTotale2KeyPressed
      

    }//GEN-LAST:event_jTextTotale2KeyPressed

    /**
     * Same row as the Vettore tab's "+", added to the same cost rows of the trip.
     */
    private void jButtonAddRowActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonAddRowActionPerformed
        RigaOrdineViaggio ro = new RigaOrdineViaggio();
        ro.setT_o("O");
        ro.setOpzione(new Opzione());
        ro.getOpzione().setCod_opzione("2_PRE");
        ro.getOpzione().seleziona();
        ro.setId_opzione(ro.getOpzione().getId());
        ro.setCodice_riga(ro.getOpzione().getCod_opzione());
        ro.setDescrizione_riga(ro.getOpzione().getDescrizione());
        boolean prezzo_trovato = ro.getOpzione().seleziona_prezzo_anag(v_selezione.getId_avettore());
        ro.setQuantita(new Quantita(BigDecimal.ONE));
        if(prezzo_trovato){
            ro.setP_um(ro.getOpzione().getP());
        }else{
            ro.setP_um(new Money(BigDecimal.ZERO));
        }
        ro.setId_viaggio(v_selezione.getId());
        v_selezione.getInsieme_r_fp().vettoreR.add(ro);
        rvtm.setDataRiga(v_selezione.getInsieme_r_fp().vettoreR);
    }//GEN-LAST:event_jButtonAddRowActionPerformed

    /**
     * Opening Costi with a trip warns when there is no pickup or no delivery and otherwise builds
     * the summary; the table formatting is reapplied on every opening of that tab.
     */
    private void jTabbedPane1StateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jTabbedPane1StateChanged
        if(jTabbedPane1.getSelectedIndex()==2&&v_selezione!=null){
            if(v_selezione.getInsieme_pc().vettorePC==null||v_selezione.getInsieme_pc().conta_prese()==0){
                JOptionPane.showMessageDialog(this, "Non c'è nessuna presa");
            }else{
                if(v_selezione.getInsieme_pc().vettorePC==null||v_selezione.getInsieme_pc().conta_consegne()==0){
                    JOptionPane.showMessageDialog(this, "Non c'è nessuna consegna");
                }else{
                    costruisci_riepilogo();
                }
            }
        }
        if(jTabbedPane1.getSelectedIndex()==2){
            formatta_riepilogo();
        }
    }//GEN-LAST:event_jTabbedPane1StateChanged

    /**
     * Enters edit mode and, from the list tab, moves to the detail tab.
     */
    private void jButtonModificaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonModificaActionPerformed
        utils.MyTrace.log.info("LORBELOR ###################  MODIFICA    ###############################  START");
        in_modifica = true;
        visualizzazione();
        if(jTabbedPane1.getSelectedIndex()==0){
            jTabbedPane1.setSelectedIndex(1);
        }
        utils.MyTrace.log.info("LORBELOR ###################  MODIFICA    ###############################  STOP");
    }//GEN-LAST:event_jButtonModificaActionPerformed

    /**
     * The detail tab is shown before the question so the user sees which trip will be deleted; on
     * yes the trip is deleted and everything reloaded, and the list tab is shown whatever the
     * answer.
     */
    private void jButtonEliminaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonEliminaActionPerformed
        utils.MyTrace.log.info("LORBELOR ###################  ELIMINA    ###############################  START");
        jTabbedPane1.setSelectedIndex(1);
        int res = javax.swing.JOptionPane.showConfirmDialog(this, "Sei sicuro di voler eleiminare questo Viaggio?");
        if (res == javax.swing.JOptionPane.YES_OPTION) {
            v_selezione.eliminaViaggio(true);
            in_modifica = false;
            filtra();
        }
        visualizzazione();
        jTabbedPane1.setSelectedIndex(0);
        utils.MyTrace.log.info("LORBELOR ###################  ELIMINA    ###############################  STOP");
    }//GEN-LAST:event_jButtonEliminaActionPerformed

    /**
     * The reload runs through AvvioSuThread with the method name "filtra"; the log lines around it
     * are written straight away.
     */
    private void jButtonRefreshActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonRefreshActionPerformed
        utils.MyTrace.log.info("@@@@  REFRESH RICHIESTO           (FERMO IL PUNTATORE DEL SISTEMA OPERATIVO)");
        new AvvioSuThread(this,"filtra");
        utils.MyTrace.log.info("@@@@  REFRESH  FINE               (TORNA IL PUNTATORE AL SISTEMA OPERATIVO)");
    }//GEN-LAST:event_jButtonRefreshActionPerformed

    /**
     * F4 opens the driver lookup once, showing drivers busy on the departure date, which must be
     * set first and is passed in stored format.
     */
    private void jTextAutistaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextAutistaKeyPressed
        int keyCode = evt.getKeyCode();
        if(keyCode == KeyEvent.VK_F4 && !f_autisti_open){
            if(!data_partenza.getText().equals("")&&!data_partenza.getText().equals("00-00-0000")&&!data_partenza.getText().equals("  -  -    ")){
                MyAutisti oggetto = new MyAutisti();
                if (oggetto.isClosed())
                    return;
                oggetto.chiamante = this;
                oggetto.occupati = true;
                oggetto.occupati_in_data = fda.gira_data(data_partenza.getText());
                oggetto.filtra();
                oggetto.formatta();
                this.getDesktopPane().add(oggetto);
                oggetto.setVisible(true);
                oggetto.moveToFront();

                f_autisti_open = true;
            }else{
                JOptionPane.showMessageDialog(this,"Scegliere prima la data di partenza!!");
            }

        }
    }//GEN-LAST:event_jTextAutistaKeyPressed

    /**
     * F4 opens the vehicle lookup with kind "T". The flag is shared with the semitrailer field, so
     * only one vehicle lookup can be open from this frame.
     */
    private void jTextTrattoreKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextTrattoreKeyPressed
        int keyCode = evt.getKeyCode();
        if(keyCode == KeyEvent.VK_F4 && !f_mezzi_open){
            if(!data_partenza.getText().equals("")&&!data_partenza.getText().equals("00-00-0000")&&!data_partenza.getText().equals("  -  -    ")){
                MyMezzi oggetto = new MyMezzi();
                oggetto.chiamante = this;
                oggetto.occupati = true;
                oggetto.occupati_in_data = fda.gira_data(data_partenza.getText());
                oggetto.tipo="T";
                oggetto.filtra();
                oggetto.formatta();
                this.getDesktopPane().add(oggetto);
                oggetto.setVisible(true);
                oggetto.moveToFront();
                f_mezzi_open = true;
            }else{
                JOptionPane.showMessageDialog(this,"Scegliere prima la data di partenza!!");
            }
        }
    }//GEN-LAST:event_jTextTrattoreKeyPressed

    /**
     * Opens the order lookup once, limited to confirmed orders not linked to a trip or linked to
     * an unconfirmed one.
     */
    private void jButtonAddOrderActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonAddOrderActionPerformed
        if (!f_o_open) {
            MyOrdini oggetto = new MyOrdini();
            if (oggetto.isClosed())
                return;
            oggetto.chiamante = this;
            oggetto.occupati = true;

            String par = " AND mtra_ordini.confermato=1 AND ((mtra_ordini_viaggi_rif.id_viaggio is Null OR mtra_ordini_viaggi_rif.id_viaggio=0)OR(mtra_viaggi.confermato=0))";
            oggetto.filtra(par);
            oggetto.formatta();
            this.getDesktopPane().add(oggetto);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            f_o_open = true;
        }
    }//GEN-LAST:event_jButtonAddOrderActionPerformed

    /**
     * Appends a delivery at the warehouse address, copying date, goods type, unit and order number
     * from the last stop; its position is the list size before the add.
     */
    private void JButtonTransitoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_JButtonTransitoActionPerformed
        if(v_selezione.getInsieme_pc()!=null && v_selezione.getInsieme_pc().vettorePC.size()!=0 ){
            PresaConsegna ultima = (PresaConsegna)v_selezione.getInsieme_pc().vettorePC.lastElement();
            PresaConsegna pc_transito = new PresaConsegna();
            pc_transito.setData(ultima.getData());
            pc_transito.setDettaglio("TRANSITO");
            IndirizzoPresaConsegna indirizzo_transito = new IndirizzoPresaConsegna();
            indirizzo_transito.seleziona_magazzino();
            pc_transito.setId_luogo(indirizzo_transito.getId());
            pc_transito.setId_tipologia_merce(ultima.getId_tipologia_merce());
            pc_transito.setId_um(ultima.getId_um());
            pc_transito.setId_viaggio(v_selezione.getId());
            pc_transito.setLuogo(indirizzo_transito);
            pc_transito.setN_ordine(ultima.getN_ordine());
            pc_transito.setOrdine_viaggio(v_selezione.getInsieme_pc().vettorePC.size());
            pc_transito.setId_pc(0);
            pc_transito.setTipo("C");
            v_selezione.getInsieme_pc().vettorePC.add(pc_transito);
            precontm.setDataDettaglio(v_selezione.getInsieme_pc().vettorePC);
        }else{
            JOptionPane.showMessageDialog(this, "Inserire prima la presa");
        }
    }//GEN-LAST:event_JButtonTransitoActionPerformed

    private void jTextRimorchioKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextRimorchioKeyPressed
        int keyCode = evt.getKeyCode();
        if(keyCode == KeyEvent.VK_F4 && !f_mezzi_open){
            if(!data_partenza.getText().equals("")&&!data_partenza.getText().equals("00-00-0000")&&!data_partenza.getText().equals("  -  -    ")){
                MyMezzi oggetto = new MyMezzi();
                oggetto.chiamante = this;
                oggetto.occupati = true;
                oggetto.occupati_in_data = fda.gira_data(data_partenza.getText());
                oggetto.tipo="S";
                oggetto.filtra();
                oggetto.formatta();
                this.getDesktopPane().add(oggetto);
                oggetto.setVisible(true);
                oggetto.moveToFront();
                f_mezzi_open = true;
            }else{
                JOptionPane.showMessageDialog(this,"Scegliere prima la data di partenza!!");
            }
        }
    }//GEN-LAST:event_jTextRimorchioKeyPressed

    /**
     * Appends a warehouse pickup built like the transit delivery, then swaps it with the previous
     * last stop so it comes just before it. Stops [P0, C1] become [P0, transit at 1, C1 at 2], and
     * the new row is selected.
     */
    private void JButtonTransito1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_JButtonTransito1ActionPerformed
         if(v_selezione.getInsieme_pc()!=null && v_selezione.getInsieme_pc().vettorePC.size()!=0 ){
            PresaConsegna ultima = (PresaConsegna)v_selezione.getInsieme_pc().vettorePC.lastElement();
            PresaConsegna pc_transito = new PresaConsegna();
            pc_transito.setData(ultima.getData());
            pc_transito.setDettaglio("TRANSITO");
            IndirizzoPresaConsegna indirizzo_transito = new IndirizzoPresaConsegna();
            indirizzo_transito.seleziona_magazzino();
            pc_transito.setId_luogo(indirizzo_transito.getId());
            pc_transito.setId_tipologia_merce(ultima.getId_tipologia_merce());
            pc_transito.setId_um(ultima.getId_um());
            pc_transito.setId_viaggio(v_selezione.getId());
            pc_transito.setLuogo(indirizzo_transito);
            pc_transito.setN_ordine(ultima.getN_ordine());
            pc_transito.setOrdine_viaggio(v_selezione.getInsieme_pc().vettorePC.size());
            pc_transito.setId_pc(0);
            pc_transito.setTipo("P");

            v_selezione.getInsieme_pc().vettorePC.add(pc_transito);

            precontm.setDataDettaglio(v_selezione.getInsieme_pc().vettorePC);

            // la presa di transito va prima dell'ultima riga
            PresaConsegna rv_temp = ultima;
            PresaConsegna rv_sel = pc_transito;
            riga_viaggio_selezionata = v_selezione.getInsieme_pc().vettorePC.size()-1;
            rv_temp.setOrdine_viaggio(riga_viaggio_selezionata);
            rv_sel.setOrdine_viaggio(riga_viaggio_selezionata-1);
            v_selezione.getInsieme_pc().vettorePC.setElementAt(rv_sel, (riga_viaggio_selezionata-1));
            v_selezione.getInsieme_pc().vettorePC.setElementAt(rv_temp, (riga_viaggio_selezionata));
            riga_viaggio_selezionata--;
            precontm.setDataDettaglio(v_selezione.getInsieme_pc().vettorePC);
            jTableDettaglio.getSelectionModel().setSelectionInterval(riga_viaggio_selezionata,riga_viaggio_selezionata);
        }else{
            JOptionPane.showMessageDialog(this, "Inserire prima la consegna");
        }
    }//GEN-LAST:event_JButtonTransito1ActionPerformed

    /**
     * Filters the order list on column 4 with a case-insensitive regex built from the typed text;
     * regexFilter matches anywhere in the cell, so "12" keeps every order whose column 4 contains
     * 12. Text that is not a valid regex ends in the catch.
     */
    private void jTextRicOrdineKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextRicOrdineKeyReleased
        try{
            OrdiniBTableModel otm =(OrdiniBTableModel) table_ordini.getModel();
            TableRowSorter<OrdiniBTableModel> sorter = new TableRowSorter<OrdiniBTableModel>(otm);
            table_ordini.setRowSorter(sorter);
            RowFilter <OrdiniBTableModel,Object> rf = null;
            rf = RowFilter.regexFilter("(?i)"+jTextRicOrdine.getText(), 4);
            sorter.setRowFilter(rf);
        }catch(PatternSyntaxException e){
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
        }
    }//GEN-LAST:event_jTextRicOrdineKeyReleased

    private void jTableDettaglioFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTableDettaglioFocusLost
    }//GEN-LAST:event_jTableDettaglioFocusLost
    
    /**
     * Launches the frame on its own on the event dispatch thread; the constructor starts the first
     * load.
     */
    public static void main(final String[] args) {
        
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new MyBorderaux().setVisible(true);
            }
        });
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton JButtonEliminaRiga;
    private javax.swing.JButton JButtonTransito;
    private javax.swing.JButton JButtonTransito1;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton jButtonAddOrder;
    private javax.swing.JButton jButtonAddPC;
    private javax.swing.JButton jButtonAddRow;
    private javax.swing.JButton jButtonAddRow1;
    private javax.swing.JButton jButtonCreaViaggio;
    private javax.swing.JButton jButtonElimina;
    private javax.swing.JButton jButtonModifica;
    private javax.swing.JButton jButtonNuovoViaggio;
    private javax.swing.JButton jButtonRefresh;
    private javax.swing.JButton jButtonSalvaPrezzi;
    private javax.swing.JButton jButtonSpostaGiu;
    private javax.swing.JButton jButtonSpostaSu;
    private javax.swing.JCheckBox jCheckConfermato;
    private javax.swing.JComboBox jComboAR;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabelCF;
    private javax.swing.JLabel jLabelCliente;
    private javax.swing.JLabel jLabelCodice;
    private javax.swing.JLabel jLabelCodice1;
    private javax.swing.JLabel jLabelCodice2;
    private javax.swing.JLabel jLabelCodice3;
    private javax.swing.JLabel jLabelNote;
    /**
     * jLabelRS and several text fields below are public, unlike the rest, so code outside this
     * class can read or fill them.
     */
    public javax.swing.JLabel jLabelRS;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel13;
    private javax.swing.JPanel jPanel14;
    private javax.swing.JPanel jPanel15;
    private javax.swing.JPanel jPanel17;
    private javax.swing.JPanel jPanel19;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel20;
    private javax.swing.JPanel jPanel21;
    private javax.swing.JPanel jPanel23;
    private javax.swing.JPanel jPanel25;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JPanel jPanelAutisti;
    private javax.swing.JPanel jPanelDettaglioO;
    private javax.swing.JPanel jPanelDettaglioViaggio;
    private javax.swing.JPanel jPanelListaOrdini;
    private javax.swing.JPanel jPanelListaViaggi;
    private javax.swing.JPanel jPanelViaggi;
    private javax.swing.JRadioButton jRadioAssegnato;
    private javax.swing.JRadioButton jRadioProprio;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane10;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane4;
    private javax.swing.JScrollPane jScrollPane5;
    private javax.swing.JScrollPane jScrollPane6;
    private javax.swing.JScrollPane jScrollPane7;
    private javax.swing.JScrollPane jScrollPane8;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JTabbedPane jTabbedPane3;
    private javax.swing.JTable jTableAutisti;
    private javax.swing.JTable jTableDettaglio;
    private javax.swing.JTable jTablePC;
    private javax.swing.JTable jTableRigheViaggio;
    private javax.swing.JTable jTableSemirimorchi;
    private javax.swing.JTable jTableTrattori;
    private javax.swing.JTextField jTextAnnoViaggio;
    public javax.swing.JTextField jTextAutista;
    public javax.swing.JTextField jTextCodiceCliente;
    public javax.swing.JTextArea jTextDescrizioneV;
    private javax.swing.JTextField jTextKm;
    public javax.swing.JTextField jTextNOrdine;
    private javax.swing.JTextField jTextNV;
    private javax.swing.JTextArea jTextNote;
    private javax.swing.JTextField jTextRicOrdine;
    public javax.swing.JTextField jTextRimorchio;
    public javax.swing.JTextField jTextTotale;
    public javax.swing.JTextField jTextTotale2;
    public javax.swing.JTextField jTextTrattaComplessiva;
    public javax.swing.JTextField jTextTrattore;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JToolBar jToolBar2;
    private javax.swing.JToolBar jToolBar3;
    private javax.swing.JScrollPane scroll2;
    // End of variables declaration//GEN-END:variables
    
}
