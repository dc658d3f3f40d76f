package lorbelor.viaggi;

import tellebex.configurazioni.Configurazioni;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseListener;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import lorbelor.bolle.BolleTableModel;
import lorbelor.ordini.Ordine;
import lorbelor.ordini.RigheOrdiniViaggiTableModel;
import lorbelor.pedane.RighePedaneTableModel;
import lorbelor.prese_consegne.PreseConsegneTableModel;
import lorbelor.scheda_di_trasporto.SchedeTrasportoTableModel;
import utils.ClientiFornitoriField;
import utils.ComboInsertEditor;
import utils.DataCellRenderer;
import utils.DateField;
import utils.DateInsertEditor;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.FunzioniLorbelor;
import utils.GenericTableRenderer;
import utils.MyTrace;
import utils.OraField;
import utils.RicercaCellComboRenderer;
import utils.RicercaCellEditor;
import utils.RicercaCellRenderer;
import utils.Risorse;
import utils.TextInsertEditor;
import utils.ToolTipHeader;

public class MyViaggi extends JInternalFrame implements ListSelectionListener, MouseListener, InternalFrameListener {

    ViaggiTableModel vtm;
    InsiemeViaggi insieme_v;

    JTable jTableViaggi;
    JTable fixedTable;

    RigheOrdiniViaggiTableModel rtm;

    boolean in_modifica = false;
    boolean non_tutte_le_righe = false;

    public DateField data_partenza;
    public DateField data_arrivo;
    public OraField ora_partenza;
    public OraField ora_arrivo;

    public Viaggio v_selezione;
    FunzioniDate fda = new FunzioniDate();
    FunzioniLorbelor ft = new FunzioniLorbelor();

    public PreseConsegneTableModel precontm;
    public RighePedaneTableModel rptm;

    public RigheViaggiTableModel rvtm;

    private int riga_viaggio_selezionata;

    private int ro_sel;
    private int rb_sel;

    BolleTableModel oinv_tm;
    SchedeTrasportoTableModel sttm;

    int contatore_pedane = 0;

    public ClientiFornitoriField jTextVettore;

    String where = "WHERE 1 ";

    Vector array_clienti = new Vector();
    
    String[] a_o;

    private JButton jButtonSpostaGiu;
    private JButton jButtonSpostaSu;
    private JCheckBox jCheckConfermato;
    private JComboBox jComboAR;
    public JLabel jLabelRS;
    private JRadioButton jRadioAssegnato;
    private JRadioButton jRadioProprio;
    private JTable jTableBolle;
    private JTable jTablePC;
    private JTable jTablePedaneCaricate;
    public JTable jTableRigheOrdine;
    private JTable jTableRigheViaggio;
    private JTable jTableSchedeTrasporto;
    private JTextField jTextAnnoViaggio;
    public JTextField jTextAutista;
    public JTextArea jTextDescrizioneV;
    private JTextField jTextKm;
    private JTextField jTextKmAVuoto;
    private JTextField jTextNV;
    private JTextField jTextOrdini;
    public JTextField jTextRimorchio;
    public JTextField jTextTrattaComplessiva;
    public JTextField jTextTrattore;
    private JTextField jTextkmArrivo;
    private JTextField jTextkmPartenza;
    private JTextField jTextkmPercorsi;

    public class TextRigaEditor extends TextInsertEditor {

        @Override
        public void chiama_aiuto(String col_row) {

        }

    }

    public class TextEditorPedane extends RicercaCellEditor {
    }

    /**
     * A single button component is reused for every cell. The type passed in ("ins", "view" or
     * "del") picks the icon, and any other type shows no icon.
     */
    class ButtonRenderer extends JButton implements TableCellRenderer {

        String type;

        public ButtonRenderer(String tipo) {
            type = tipo;
            setOpaque(true);
        }

        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
            setForeground(table.getSelectionForeground());
            // The background is always white, whatever the selection state.
            setBackground(new Color(255, 255, 255));
            Risorse risorse = Risorse.puntatore;

            if (type.equals("ins")) {
                setIcon(risorse.icona_ins);
            }
            if (type.equals("view")) {
                setIcon(risorse.icona_view);
            }
            if (type.equals("del")) {
                setIcon(risorse.icona_del);
            }

            return this;
        }
    }

    /**
     * Gives the fixed table and the main trip table the same width for each shared column, so
     * their columns line up. Column resizing is turned off so the widths cannot drift apart.
     */
    public void formatta() {
        jTableViaggi.setDefaultRenderer(Object.class, new GenericTableRenderer());

        fixedTable.setRowHeight(30);

        // The fixed table is 30 pixels high per row and uses TextEditor for String cells.
        fixedTable.setDefaultEditor(String.class, new TextEditor());

        fixedTable.setDefaultRenderer(Object.class, new RicercaCellRenderer());

        JTableHeader h = fixedTable.getTableHeader();
        h.setResizingAllowed(false);

        TableColumn c = fixedTable.getColumn("Num. Viaggio");

        c.setPreferredWidth(90);
        c.setMaxWidth(90);

        c = jTableViaggi.getColumn("Num. Viaggio");

        c.setPreferredWidth(90);
        c.setMaxWidth(90);

        c = fixedTable.getColumn("Desc. Breve");

        c.setPreferredWidth(300);
        c.setMaxWidth(300);

        c = jTableViaggi.getColumn("Desc. Breve");

        c.setPreferredWidth(300);
        c.setMaxWidth(300);

        c = fixedTable.getColumn("Trattore");

        c.setPreferredWidth(90);
        c.setMaxWidth(90);

        c = jTableViaggi.getColumn("Trattore");

        c.setPreferredWidth(90);
        c.setMaxWidth(90);

        c = fixedTable.getColumn("Rimorchio");

        c.setPreferredWidth(90);
        c.setMaxWidth(90);

        c = jTableViaggi.getColumn("Rimorchio");

        c.setPreferredWidth(90);
        c.setMaxWidth(90);

        c = fixedTable.getColumn("Data Partenza");

        c.setPreferredWidth(100);
        c.setMaxWidth(100);

        c = jTableViaggi.getColumn("Data Partenza");

        c.setPreferredWidth(100);
        c.setMaxWidth(100);

        c = fixedTable.getColumn("P/V");

        c.setPreferredWidth(45);
        c.setMaxWidth(45);

        c = jTableViaggi.getColumn("P/V");

        c.setPreferredWidth(45);
        c.setMaxWidth(45);

        header_tebella();

    }

    /**
     * Sets tooltip headers on both trip tables. The tooltip strings are matched to columns by
     * position, so their order must follow the column model. Any exception here is ignored.
     */
    public void header_tebella() {
        try {

            String[] headerStr = new String[]{
                "Id Viaggio",
                "Numero Viaggio / Anno",
                "Data Partenza",
                "Descrizione Breve",
                "Andata/Ritorno",
                "Proprio/Vettore",
                "Autista",
                "Targa",
                "Vettore"
            };

            String[] toolTipStr = new String[]{
                "Id Viaggio",
                "Numero Viaggio / Anno",
                "Data Partenza",
                "Descrizione Breve",
                "Andata/Ritorno",
                "Proprio/Vettore",
                "Autista",
                "Targa",
                "Vettore"
            };

            ToolTipHeader header1 = new ToolTipHeader(jTableViaggi.getColumnModel());
            ToolTipHeader header2 = new ToolTipHeader(fixedTable.getColumnModel());

            header1.setToolTipStrings(toolTipStr);
            header2.setToolTipStrings(toolTipStr);

            // Column resizing is turned off again on the new headers, because replacing a header
            // drops the setting made on the old one in formatta().
            fixedTable.setTableHeader(header2);
            jTableViaggi.setTableHeader(header1);

            header1.setResizingAllowed(false);
            header2.setResizingAllowed(false);

        } catch (Exception e) {
        }

    }

    /**
     * Sets up row heights, editors, renderers and selection listeners for the detail tables of the
     * current trip. Any exception is logged and reported rather than passed on to the caller.
     */
    public void formatta_dettagli() {

        try {

            jTablePC.setRowHeight(27);
            jTablePC.setDefaultEditor(Object.class, new TextInsertEditor());
            jTablePC.setDefaultRenderer(Object.class, new GenericTableRenderer());

            ListSelectionModel selectionPC = jTablePC.getSelectionModel();
            selectionPC.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {

                    // An empty selection gives row -1, which enables both move buttons.
                    int row = jTablePC.getSelectedRow();
                    riga_viaggio_selezionata = row;
                    int vector_size;

                    // With no trip or no pick-up/delivery list, the size is taken as 0.
                    if (v_selezione != null && v_selezione.getInsieme_pc() != null) {
                        vector_size = v_selezione.getInsieme_pc().vettorePC.size();
                    } else {
                        vector_size = 0;
                    }

                    // The move buttons are changed only in edit mode. Up is disabled on the first
                    // row and down is disabled on the last row of the trip's pick-up/delivery
                    // list.
                    if (in_modifica == true) {

                        if (row == 0) {
                            jButtonSpostaSu.setEnabled(false);
                        } else {
                            jButtonSpostaSu.setEnabled(true);
                        }

                        if (row == (vector_size - 1)) {
                            jButtonSpostaGiu.setEnabled(false);
                        } else {
                            jButtonSpostaGiu.setEnabled(true);
                        }
                    }
                }
            });

            // The selection is made after the listener is attached, so the listener runs at once
            // and the button states match row 0.
            jTablePC.getSelectionModel().setSelectionInterval(0, 0);

            jTablePedaneCaricate.setRowHeight(27);
            jTablePedaneCaricate.setDefaultEditor(Object.class, new TextEditorPedane());
            jTablePedaneCaricate.setDefaultRenderer(Object.class, new RicercaCellRenderer());

            ListSelectionModel selectionBolle = jTableBolle.getSelectionModel();
            selectionBolle.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {

                    int row = jTableBolle.getSelectedRow();
                    rb_sel = row;

                }
            });

            jTableBolle.setRowHeight(25);
            jTableBolle.setDefaultEditor(Object.class, new TextEditorPedane());
            jTableBolle.setDefaultRenderer(Object.class, new GenericTableRenderer());
            // Each column class is paired with its own editor and renderer. JCheckBox, JComboBox
            // and JButton columns appear as insert, view and delete icon buttons.
            jTableBolle.setDefaultEditor(JCheckBox.class, new ButtonEditor(new JCheckBox()));
            jTableBolle.setDefaultRenderer(JCheckBox.class, new ButtonRenderer("ins"));
            jTableBolle.setDefaultEditor(JComboBox.class, new ButtonEditor(new JComboBox()));
            jTableBolle.setDefaultRenderer(JComboBox.class, new ButtonRenderer("view"));
            jTableBolle.setDefaultEditor(JButton.class, new ButtonEditor(new JButton()));
            jTableBolle.setDefaultRenderer(JButton.class, new ButtonRenderer("del"));
            jTableBolle.setDefaultEditor(Date.class, new DateInsertEditor());
            jTableBolle.setDefaultRenderer(Date.class, new DataCellRenderer());
            
            // These use a_o and array_clienti as filled by riempi_campi(). If this method runs
            // before any trip has been loaded, a_o is still null.
            jTableBolle.setDefaultEditor(JPanel.class, new ComboInsertEditor(a_o));
            jTableBolle.setDefaultRenderer(JPanel.class, new RicercaCellComboRenderer(a_o));

            jTableBolle.setDefaultEditor(JRadioButton.class, new ComboInsertEditor(array_clienti));
            jTableBolle.setDefaultRenderer(JRadioButton.class, new RicercaCellComboRenderer(array_clienti));

            jTableSchedeTrasporto.setRowHeight(25);
            jTableSchedeTrasporto.setDefaultEditor(Object.class, new TextEditor());
            jTableSchedeTrasporto.setDefaultRenderer(Object.class, new GenericTableRenderer());
            jTableSchedeTrasporto.addMouseListener(this);

            TableColumn c = jTableSchedeTrasporto.getColumn("Data");

            c.setPreferredWidth(85);
            c.setMaxWidth(85);

            ListSelectionModel selectionSchede = jTableSchedeTrasporto.getSelectionModel();
            selectionSchede.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {

                    ListSelectionModel lsm = (ListSelectionModel) e.getSource();
                    if (lsm.isSelectionEmpty()) {
                        //non ci sono schede selezionate
                    } else {
                        int minIndex = lsm.getMinSelectionIndex();
                        int maxIndex = lsm.getMaxSelectionIndex();
                        for (int i = minIndex; i <= maxIndex; i++) {
                            if (lsm.isSelectedIndex(i)) {

                            }
                        }
                    }

                }
            });

            ListSelectionModel selectionRigheOrdine = jTableRigheOrdine.getSelectionModel();
            selectionRigheOrdine.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {

                    int row = jTableRigheOrdine.getSelectedRow();
                    ro_sel = row;

                }
            });

            // Row 0 is selected after the listener is attached, so ro_sel starts at 0.
            jTableRigheOrdine.getSelectionModel().setSelectionInterval(0, 0);

            String aggiunta = "";
            // The first trip row's code is added to the options only when that code is not empty.
            // This reads element 0, so the list must already hold at least one row.
            if (v_selezione != null && !v_selezione.getInsieme_r_fp().vettoreR.get(0).getCodice_riga().equals("")) {
                aggiunta = v_selezione.getInsieme_r_fp().vettoreR.get(0).getCodice_riga();
            }
            Vector array_opzioni = ft.crea_array_opzioni(1, aggiunta);

            jTableRigheOrdine.setRowHeight(27);
            jTableRigheOrdine.setDefaultEditor(Object.class, new TextRigaEditor());
            jTableRigheOrdine.setDefaultEditor(JComboBox.class, new ComboInsertEditor(array_opzioni));
            jTableRigheOrdine.setDefaultEditor(JPanel.class, new ComboInsertEditor(array_clienti));
            jTableRigheOrdine.setDefaultEditor(JCheckBox.class, new ComboInsertEditor(a_o));
            jTableRigheOrdine.setDefaultRenderer(Object.class, new RicercaCellRenderer());
            jTableRigheOrdine.setDefaultRenderer(JComboBox.class, new RicercaCellComboRenderer(array_opzioni));
            jTableRigheOrdine.setDefaultRenderer(JPanel.class, new RicercaCellComboRenderer(array_clienti));
            jTableRigheOrdine.setDefaultRenderer(JCheckBox.class, new RicercaCellComboRenderer(a_o));
            
            
        } catch (Exception e) {
            MyTrace.log.severe("ECCEZIONE: formatta_dettagli() di MyViaggi");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            e.printStackTrace();
        }

    }

    /**
     * Loads the trips, newest departure first, with ties broken by the highest trip number first.
     * The where string always begins with an always-true condition, so more conditions can follow
     * it.
     */
    public void filtra() {

        String order_by = " ORDER BY mtra_viaggi.data_partenza DESC, mtra_viaggi.numero_viaggio DESC ";

        // A limit of 0 means no limit. With righe_ricerca = 100 the query ends with " LIMIT
        // 0,100".
        if (Configurazioni.righe_ricerca != 0) {
            order_by += " LIMIT 0," + Configurazioni.righe_ricerca;
        }

        insieme_v.caricamento(where, order_by, false);

        vtm.setDataViaggi(insieme_v.vettoreV);

        // Reaching the limit means more rows may exist than were loaded. This method only ever
        // sets the flag to true; it never clears it.
        if (Configurazioni.righe_ricerca != 0 && insieme_v.vettoreV.size() >= Configurazioni.righe_ricerca) {
            non_tutte_le_righe = true;
        }

    }

    /**
     * Replaces the selected trip with the one at this row, loads its details, and then refills the
     * form. The row must index into insieme_v.vettoreV, which is the list loaded by filtra().
     */
    public void seleziona_viaggio(int row) {

        v_selezione = new Viaggio();
        v_selezione = (Viaggio) insieme_v.vettoreV.elementAt(row);
        // The details must be loaded before riempi_campi(), because that method reads the orders,
        // pick-ups/deliveries, delivery notes, pallets and transport sheets from the selected
        // trip.
        v_selezione.seleziona_dettagli();
        riempi_campi();
        formatta_dettagli();

    }

    /**
     * Copies the selected trip into every field and detail table. v_selezione must not be null,
     * and all its sub-collections are read without null checks.
     */
    public void riempi_campi() {

        if (v_selezione.getAr().equals("A")) {
            jComboAR.setSelectedItem("ANDATA");
        } else {
            jComboAR.setSelectedItem("RITORNO");
        }
        
        jTextOrdini.setText(v_selezione.getOrdini_in_viaggio());
        
        // Both option lists are rebuilt from scratch for each trip, so no choices carry over from
        // the previous one. They must exist before formatta_dettagli() runs at the end of this
        // method, because the editors and renderers are built from them.
        array_clienti = new Vector();
        
        // The array has one slot per order plus a blank first entry, so a cell can show no order.
        // With 3 orders it has length 4: "", then "n/anno" for each order in list order.
        a_o = new String[v_selezione.getInsieme_o().vettoreO.size() + 1];

        a_o[0] = "";
        
        Ordine o_selezione;
        int count = 1;
        for (Iterator i = v_selezione.getInsieme_o().vettoreO.iterator(); i.hasNext();) {
            o_selezione = (Ordine) i.next();
            
            a_o[count] = o_selezione.getN_ordine() + "/" + o_selezione.getAnno_ordine();
            
            count++;

            // Each order always adds its main client. The second and third clients are added only
            // when their id is non-zero. Duplicate names are kept, so the list can be longer than
            // the number of orders.
            array_clienti.add(o_selezione.getA_cliente().getRagione_sociale());
            if (o_selezione.getId_acliente1() != 0) {
                array_clienti.add(o_selezione.getA_cliente1().getRagione_sociale());
            }
            if (o_selezione.getId_acliente2() != 0) {
                array_clienti.add(o_selezione.getA_cliente2().getRagione_sociale());
            }

        }

        // Only a confirmed trip (flag 1) shows its number and year and has the confirm box locked.
        // An unconfirmed trip shows both fields empty and leaves the box editable.
        if (v_selezione.getConfermato() == 1) {
            jCheckConfermato.setSelected(true);
            jCheckConfermato.setEnabled(false);
            jTextNV.setText("" + v_selezione.getNumero_viaggio());
            jTextAnnoViaggio.setText("" + v_selezione.getAnno());
        } else {
            jCheckConfermato.setSelected(false);
            jCheckConfermato.setEnabled(true);
            jTextNV.setText("");
            jTextAnnoViaggio.setText("");
        }

        // A non-zero carrier id means an assigned carrier. The carrier code is shown with an "F"
        // prefix, and the own-vehicle fields (driver, tractor, trailer) are cleared. Otherwise the
        // trip uses its own vehicles and the carrier fields are cleared, so only one of the two
        // groups is ever filled.
        if (v_selezione.getId_avettore() != 0) {
            jTextVettore.setText("F" + v_selezione.getCodice_vettore());
            jLabelRS.setText(v_selezione.getRag_soc_vettore());
            jRadioAssegnato.setSelected(true);
            jTextAutista.setText("");
            jTextTrattore.setText("");
            jTextRimorchio.setText("");
        } else {
            jTextAutista.setText(v_selezione.getAutista().getCognome());
            jTextTrattore.setText(v_selezione.getTrattore().getTarga());
            jTextRimorchio.setText(v_selezione.getRimorchio().getTarga());
            jRadioProprio.setSelected(true);
            jTextVettore.setText("");
            jLabelRS.setText("");
        }

        jTextDescrizioneV.setText(v_selezione.getDescrizione());
        jTextTrattaComplessiva.setText(v_selezione.getDesc_breve());
        jTextKm.setText("" + v_selezione.getKm_tot());
        jTextkmPartenza.setText("" + v_selezione.getKm_partenza());
        jTextkmArrivo.setText("" + v_selezione.getKm_arrivo());

        data_partenza.setText(v_selezione.getData_partenza_it());
        ora_partenza.setText(v_selezione.getOra_partenza());

        //ELENCO PRESE E CONSEGNE DEL VIAGGIO
        precontm = new PreseConsegneTableModel();
        precontm.setDataDettaglio(v_selezione.getInsieme_pc().vettorePC);
        jTablePC.setModel(precontm);

        //ELENCO RIGHE DEL VIAGGIO
        rvtm.setDataRiga(v_selezione.getInsieme_r_fp().vettoreR);
        jTableRigheViaggio.setModel(rvtm);

        data_arrivo.setText(v_selezione.getData_arrivo_it());
        ora_arrivo.setText(v_selezione.getOra_arrivo());

        jTextKmAVuoto.setText("" + v_selezione.getKm_a_vuoto());
        jTextkmPercorsi.setText("" + v_selezione.getKm_percorsi());

        //ELENCO DDT DEL VIAGGIO
        oinv_tm = new BolleTableModel();
        oinv_tm.setDataBolle(v_selezione.getInsieme_bolle().vettoreV);
        jTableBolle.setModel(oinv_tm);

        // Here the table gets its model before the data is loaded into it, so the table is
        // refreshed by the model's own update.
        jTablePedaneCaricate.setModel(rptm);
        rptm.setDataPedana(v_selezione.getInsieme_pedane().vettorePedane);
        // This counter starts at the number of pallets already loaded on the trip.
        contatore_pedane = v_selezione.getInsieme_pedane().vettorePedane.size();

        //ELENCO SCHEDE TRASPORTO DEL VIAGGIO
        jTableSchedeTrasporto.setModel(sttm);
        sttm.setDataSchedeTrasporto(v_selezione.getInsieme_schede_trasporto().vettoreSchedeTrasporto);

        rtm.setDataRiga(v_selezione.getInsieme_righe_ordini().vettoreR);
        jTableRigheOrdine.setModel(rtm);

        calcola_totale();
        formatta_dettagli();
        visualizzazione();

    }

    /**
     * Resets the form for a new trip: today's date for both departure and arrival, 00:00 for both
     * times, zero km, and a placeholder carrier label.
     */
    public void azzera() {

        jComboAR.setSelectedItem("ANDATA");

        data_partenza.setText(fda.dataCorrenteIt());
        data_arrivo.setText(fda.dataCorrenteIt());

        ora_partenza.setText("00:00");
        ora_arrivo.setText("00:00");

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
        jTextKmAVuoto.setText("0");
        jTextkmPercorsi.setText("0");

        // Fresh empty models replace those of the previously shown trip, so none of its rows
        // remain visible.
        precontm = new PreseConsegneTableModel();
        jTablePC.setModel(precontm);

        rptm = new RighePedaneTableModel();
        jTablePedaneCaricate.setModel(rptm);

        sttm = new SchedeTrasportoTableModel();
        jTableSchedeTrasporto.setModel(sttm);

        oinv_tm = new BolleTableModel();
        jTableBolle.setModel(oinv_tm);

        rtm = new RigheOrdiniViaggiTableModel();
        jTableRigheOrdine.setModel(rtm);

        // This is called after the models are replaced, so the view is refreshed against the empty
        // tables.
        visualizzazione();

    }

}
