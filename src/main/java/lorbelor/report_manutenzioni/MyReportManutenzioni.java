/*
 * A JInternalFrame for reporting maintenance records. It opens only if the user's profile grants
 * the right named in array_diritti. The first tab takes a date range, a supplier and either all
 * vehicles or a single plate. FILTRA loads matching records into insieme_m, which ReportModel
 * reads directly to fill the table on the second tab. The supplier print path uses only the dates
 * and the supplier. The plate print path reloads through carica and then passes insieme_m and the
 * headings that carica built to the report object.
 */
package lorbelor.report_manutenzioni;

import anagrafiche.mezzi.MyMezzi;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

import lorbelor.manutenzioni.InsiemeManutenzioni;
import lorbelor.manutenzioni.Manutenzione;

import utils.ClientiFornitoriField;
import utils.DateField;
import utils.FunzioniDate;
import utils.GenericTableRenderer;
import utils.MyTrace;
import utils.TimeFormatter;

/** Report delle manutenzioni: per fornitore (StampaManutenzioniFornitore) o per mezzo (StampaManutenzioniSingolaTarga). */
public class MyReportManutenzioni extends JInternalFrame {

    String civetta_permessi;
    public static int size_diritti = 1;
    /**
     * The constructor checks the first entry, and only that one, against the user's profile.
     */
    public static String[] array_diritti = {"ANAG_Macchine_Visualizza"};
    /**
     * Both date fields are created in the constructor before initComponents, which lays them out
     * and sizes them, so they stay null until then.
     */
    DateField jTextDataDA;
    DateField jTextDataA;
    FunzioniDate fda = new FunzioniDate();
    /**
     * Set to true when F4 opens the vehicle list, and while it is true further F4 presses do
     * nothing. This class only ever sets it to true.
     */
    public boolean f_mezzi_open = false;
    ClientiFornitoriField jTextFornitore;
    JLabel jLabelFornitore = new JLabel("** Non definito **");
    /**
     * The two check boxes are added to one ButtonGroup, so they behave as exclusive options and
     * selecting one clears the other.
     */
    JCheckBox jCheckBoxTutti = new JCheckBox("Tutte le Macchine");
    JCheckBox jCheckBoxTarga = new JCheckBox("Trattore/Semirimorchio");
    public JTextField jTextFieldSoloTarga = new JTextField();
    JTabbedPane jTabbedPane1 = new JTabbedPane();
    /**
     * This field is shared state: carica fills it, ReportModel reads its vector on every repaint,
     * and stampa_targa hands it to the print object.
     */
    InsiemeManutenzioni insieme_m = new InsiemeManutenzioni();
    ReportModel rm = new ReportModel();
    JTable jTable1 = new JTable(rm);
    /**
     * Both headings are rebuilt on each carica call and are read only by stampa_targa.
     */
    String intestazione = "";
    String intestazione2 = "";

    public MyReportManutenzioni() {
        MyTrace.log.info("FORM: MyReportManutenzioni   START");
        // If the permission is missing, the error is reported with code "7.1" and the frame is
        // disposed. The method then returns before any component is built, so the frame has no
        // content.
        if (!MyDesktopWindow.profilo.controllaPermesso(array_diritti[0])) {
            Configurazioni.eccezione.gestisci("7.1", null);
            dispose();
            return;
        }
        jTextDataDA = new DateField(new TimeFormatter());
        jTextDataA = new DateField(new TimeFormatter());
        jTextFornitore = new ClientiFornitoriFieldLocal(this, "F");
        jTextFornitore.tipo = "F";
        initComponents();
        // Location and size are restored after initComponents, whose pack() would otherwise decide
        // the size. They are keyed by class name, with defaults of (200,0) and 650x500.
        setLocation(ConfigurazioneFinestre.GetPoint(getClass().getName(), new java.awt.Point(200, 0)));
        setSize(ConfigurazioneFinestre.GetDimension(getClass().getName(), new Dimension(650, 500)));
        // Defaults are applied last, once every field exists.
        azzera();
        MyTrace.log.info("FORM: MyReportManutenzioni   END");
    }

    private void azzera() {
        // The default range runs from the first of January of the current year to today, so the
        // range is year to date.
        jTextDataDA.setText("01-01-" + fda.annoCorrente());
        jTextDataA.setText(fda.dataCorrenteIt());
        jTextFieldSoloTarga.setText("");
        // Selecting "all vehicles" also deselects the plate option through the ButtonGroup.
        jCheckBoxTutti.setSelected(true);
    }

    class ClientiFornitoriFieldLocal extends ClientiFornitoriField {

        ClientiFornitoriFieldLocal(JInternalFrame frame, String t) {
            super(frame, t);
        }

        @Override
        public void focusLost(java.awt.event.FocusEvent e) {
            // The entry is completed before the record is read. A null record, or a record whose
            // company name is null or empty, puts the placeholder back in the label.
            super.completaAutomaticamente();
            if (getAnagrafica() != null && getAnagrafica().getRagione_sociale() != null && !getAnagrafica().getRagione_sociale().equals(""))
                jLabelFornitore.setText(getAnagrafica().getRagione_sociale());
            else
                jLabelFornitore.setText("** Non definito **");
        }
    }

    /**
     * Fresh constraints are built on each call: the cell is (x,y), anchored left, with 10px insets
     * on top, left and bottom and none on the right. There is no weight or fill, so components
     * keep their own sizes.
     */
    private void metti(JPanel pn, java.awt.Component c, int x, int y) {
        GridBagConstraints g = new GridBagConstraints();
        g.gridx = x;
        g.gridy = y;
        g.anchor = GridBagConstraints.WEST;
        g.insets = new Insets(10, 10, 10, 0);
        pn.add(c, g);
    }

    private JPanel riquadro() {
        JPanel pn = new JPanel(new GridBagLayout());
        pn.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 102)));
        return pn;
    }

    private void initComponents() {
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Lorbelor \\ Report \\ Lista Manutenzioni");
        // Every move or resize saves the position and size under the same class-name key that the
        // constructor reads, so the window reopens where it was left.
        addComponentListener(new ComponentAdapter() {
            public void componentMoved(ComponentEvent evt) {
                ConfigurazioneFinestre.SetPoint(MyReportManutenzioni.this.getClass().getName(), getLocation());
            }
            public void componentResized(ComponentEvent evt) {
                ConfigurazioneFinestre.SetDimension(MyReportManutenzioni.this.getClass().getName(), getSize());
            }
        });
        JPanel jPanel1 = new JPanel(new GridBagLayout());
        JLabel titolo = new JLabel("Lista Manutenzioni");
        titolo.setFont(new Font("Tahoma", Font.BOLD, 14));
        metti(jPanel1, titolo, 0, 0);

        JPanel date = riquadro();
        // The minimum sizes stop GridBagLayout from shrinking the date fields when space is short.
        jTextDataDA.setMinimumSize(new Dimension(100, 27));
        jTextDataA.setMinimumSize(new Dimension(100, 27));
        metti(date, new JLabel("Dalla Data"), 0, 0);
        metti(date, jTextDataDA, 1, 0);
        metti(date, new JLabel("Alla Data"), 2, 0);
        metti(date, jTextDataA, 3, 0);
        metti(jPanel1, date, 0, 1);

        JPanel forn = riquadro();
        jTextFornitore.setPreferredSize(new Dimension(100, 27));
        metti(forn, new JLabel("Fornitore"), 0, 0);
        metti(forn, jTextFornitore, 1, 0);
        metti(forn, jLabelFornitore, 2, 0);
        JButton jButtonStampaFornitore = new JButton("STAMPA FORNITORE");
        jButtonStampaFornitore.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/document-print.png")));
        jButtonStampaFornitore.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                stampa_fornitore();
            }
        });
        metti(forn, jButtonStampaFornitore, 3, 0);
        metti(jPanel1, forn, 0, 2);

        JPanel mezzi = riquadro();
        ButtonGroup bg = new ButtonGroup();
        bg.add(jCheckBoxTutti);
        bg.add(jCheckBoxTarga);
        jTextFieldSoloTarga.setPreferredSize(new Dimension(150, 27));
        jTextFieldSoloTarga.setToolTipText("F4: elenco dei mezzi");
        jTextFieldSoloTarga.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                // Only one vehicle list is opened at a time. It gets this frame as chiamante and
                // is added to the same desktop pane.
                if (evt.getKeyCode() == KeyEvent.VK_F4 && !f_mezzi_open) {
                    MyMezzi oggetto = new MyMezzi();
                    oggetto.chiamante = MyReportManutenzioni.this;
                    getDesktopPane().add(oggetto);
                    oggetto.setVisible(true);
                    oggetto.moveToFront();
                    f_mezzi_open = true;
                }
            }
        });
        metti(mezzi, jCheckBoxTutti, 0, 0);
        metti(mezzi, jCheckBoxTarga, 0, 1);
        metti(mezzi, new JLabel("Targa"), 1, 1);
        metti(mezzi, jTextFieldSoloTarga, 2, 1);
        metti(jPanel1, mezzi, 0, 3);
        JButton jButtonFiltra = new JButton("FILTRA");
        jButtonFiltra.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // The view switches to the "Risultato" tab only when the load succeeds. On invalid
                // input the user stays on the search form.
                if (carica())
                    jTabbedPane1.setSelectedIndex(1);
            }
        });
        metti(jPanel1, jButtonFiltra, 0, 4);
        jTabbedPane1.addTab("Ricerca", jPanel1);

        JPanel jPanel5 = new JPanel(new BorderLayout());
        JToolBar jToolBar1 = new JToolBar();
        jToolBar1.setRollover(true);
        JButton jButtonStampa = new JButton("STAMPA");
        jButtonStampa.setIcon(new ImageIcon(getClass().getResource("/tellebex/images/document-print.png")));
        jButtonStampa.setFocusable(false);
        jButtonStampa.setVerticalTextPosition(SwingConstants.BOTTOM);
        // STAMPA reloads through carica, so it prints the current form inputs rather than whatever
        // the table last showed.
        jButtonStampa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                stampa_targa();
            }
        });
        jToolBar1.add(jButtonStampa);
        jPanel5.add(jToolBar1, BorderLayout.PAGE_START);
        jTable1.setRowHeight(27);
        jTable1.setDefaultRenderer(Object.class, new GenericTableRenderer());
        jPanel5.add(new JScrollPane(jTable1), BorderLayout.CENTER);
        jTabbedPane1.addTab("Risultato", jPanel5);
        getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
        pack();
    }

    /** Date del periodo in formato yyyy-MM-dd; null (con messaggio) se non valide. */
    private String[] periodo() {
        // Both dates are converted first and then checked together, so either bad date produces
        // the same single message.
        String da = fda.gira_data(jTextDataDA.getText());
        String a = fda.gira_data(jTextDataA.getText());
        if (!fda.check_data(da) || !fda.check_data(a)) {
            JOptionPane.showMessageDialog(this, "ATTENZIONE: Date non valide!");
            return null;
        }
        return new String[]{da, a};
    }

    /** Carica le manutenzioni del periodo (di una sola targa se scelta); false se i dati non sono validi. */
    boolean carica() {
        String[] per = periodo();
        if (per == null)
            return false;
        // A plate is required only in plate mode. This check runs after the date check, so a date
        // error is reported first.
        if (jCheckBoxTarga.isSelected() && jTextFieldSoloTarga.getText().trim().equals("")) {
            JOptionPane.showMessageDialog(this, "ATTENZIONE: Inserire Targa!");
            return false;
        }
        List<Object> par = new ArrayList<Object>();
        // The parameters are bound in the order of the placeholders. For example, plate mode with
        // " AB123 " gives [from, to, "AB123"], since the plate is trimmed.
        String cond = " mtra_manutenzioni.abilita=1 AND mtra_manutenzioni.data BETWEEN ? AND ? ";
        par.add(per[0]);
        par.add(per[1]);
        // The heading uses the dates as typed in the fields, not the converted values passed to
        // the query.
        intestazione = "Lista manutenzioni dal " + jTextDataDA.getText() + " al " + jTextDataA.getText();
        intestazione2 = "";
        if (jCheckBoxTarga.isSelected()) {
            cond += " AND mtra_mezzi.targa=? ";
            par.add(jTextFieldSoloTarga.getText().trim());
            intestazione2 = "Targa: " + jTextFieldSoloTarga.getText().trim();
        }
        // Records are ordered by plate and then date. fireTableDataChanged makes the table read
        // the row count and values again.
        insieme_m.caricamento_parametri(cond, " ORDER BY mtra_mezzi.targa, mtra_manutenzioni.data ", par.toArray());
        rm.fireTableDataChanged();
        return true;
    }

    void stampa_targa() {
        // The data is reloaded from the current inputs. Printing stops if they are invalid.
        if (!carica())
            return;
        StampaManutenzioniSingolaTarga s = new StampaManutenzioniSingolaTarga(intestazione, intestazione2, insieme_m);
        MyTrace.log.config("HO COSTRUITO L'OGGETTO STAMPA MANUTENZIONI SINGOLA TARGA");
        s.avvia();
    }

    void stampa_fornitore() {
        // Supplier printing ignores the vehicle choice and the table contents. It depends only on
        // the period and the supplier.
        String[] per = periodo();
        if (per == null)
            return;
        // The supplier entry is completed before checking. A missing record and an id of 0 are
        // both rejected.
        jTextFornitore.completaAutomaticamente();
        if (jTextFornitore.getAnagrafica() == null || jTextFornitore.getAnagrafica().getIdanag() == 0) {
            JOptionPane.showMessageDialog(this, "ATTENZIONE: Inserire il Fornitore!");
            return;
        }
        StampaManutenzioniFornitore s = new StampaManutenzioniFornitore(per[0], per[1], jTextFornitore);
        s.avvia();
    }

    /**
     * The model keeps no copy of the data. Row r is element r of insieme_m's vector, so the table
     * always reflects the last load.
     */
    class ReportModel extends AbstractTableModel {
        String[] nomi = {"Data", "Targa", "Descrizione", "Fornitore", "Documento", "Costo"};

        public String getColumnName(int c) {
            return nomi[c];
        }

        public int getRowCount() {
            return insieme_m.vettoreManutenzioni.size();
        }

        public int getColumnCount() {
            return nomi.length;
        }

        public Object getValueAt(int r, int c) {
            // The element is cast to Manutenzione, and the cell value comes from its
            // getColValueReport for column c.
            return ((Manutenzione) insieme_m.vettoreManutenzioni.elementAt(r)).getColValueReport(c);
        }
    }
}
