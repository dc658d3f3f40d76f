/*
 * Internal window that finds a bank branch either from an IBAN or from separately typed ABI and
 * CAB codes and shows the branch details in text fields. The constructor builds the Swing layout,
 * then adds the formatted IBAN field, then restores the last saved position and size. When the
 * IBAN field loses focus, the ABI and CAB fields are filled from fixed positions of its text.
 * Pressing Trova validates the inputs with check() and fills the detail fields, and Azzera clears
 * every field. Moving or resizing the window writes its location or size to ConfigurazioneFinestre
 * under the class name, which the constructor reads the next time the window is created.
 */
package anagrafiche.banche;

import tellebex.configurazioni.ConfigurazioneFinestre;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import utils.IBANField;
import utils.IBANFormatter;
import utils.OraField;
import utils.OraFormatter;

/**
 * Every widget is a field so that the listeners and helper methods can read and write it after
 * construction; the IBAN field is the only one built outside initComponents.
 */
public class MyAbiCab extends JInternalFrame {
/**
 * Created by formatta, not initComponents, so it stays null until the constructor's second call.
 * Its text and its iban record are read by the focus handler, check(), riempi_campi and the Azzera
 * action.
 */
private IBANField jTextIBAN;
    /**
     * Assigned in formatta and passed to the IBANField constructor; nothing else in this class
     * reads it.
     */
    private IBANFormatter ibanFormatter;
    private OraFormatter oraFormatter;
    private OraField jTextOra;
    private JButton jButtonAzzera;
    private JButton jButtonTrova;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JLabel jLabelAbi;
    private JLabel jLabelBiccode;
    private JLabel jLabelBickey;
    private JLabel jLabelCab;
    private JLabel jLabelCap;
    private JLabel jLabelDescrizione;
    private JLabel jLabelFiliale;
    private JLabel jLabelIndirizzo;
    private JLabel jLabelLocalita;
    private JLabel jLabelNazione;
    private JLabel jLabelProvincia;
    /**
     * jPanel1 is the content panel and stacks jPanel3 (search inputs and buttons) above jPanel2
     * (branch details).
     */
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JTextField jTextAbi;
    private JTextField jTextBiccode;
    private JTextField jTextBickey;
    private JTextField jTextCab;
    private JTextField jTextCap;
    private JTextField jTextDescrizione;
    private JTextField jTextFiliale;
    private JTextField jTextIndirizzo;
    private JTextField jTextLocalita;
    private JTextField jTextNazione;
    private JTextField jTextProvincia;
    /**
     * Creates new form MyAbiCab
     */
    public MyAbiCab() {
        // Order matters: formatta adds the IBAN field to jPanel3, and its listener writes jTextAbi
        // and jTextCab. initComponents creates all three, so calling formatta first would fail on
        // null fields.
        initComponents();
        formatta();
        // Restores the last saved location under the class name, defaulting to (200, 0). The
        // component listener added in initComponents keeps this entry current.
        setLocation(ConfigurazioneFinestre.GetPoint(this.getClass().getName(),new Point(200,0)));
        // Runs after the pack() at the end of initComponents, so the saved size, or the default
        // 750 by 850, replaces the packed preferred size.
        setSize(ConfigurazioneFinestre.GetDimension(this.getClass().getName(),new Dimension(750,850)));
        
    }

    /**
     * Adds the IBAN input to jPanel3 at column 1, row 1 and wires its focus-lost handler. It needs
     * jPanel3, jTextAbi and jTextCab to exist. A second call would add another IBAN field and move
     * the jTextIBAN reference to it.
     */
    public void formatta (){
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
       ibanFormatter = new IBANFormatter();
        jTextIBAN = new IBANField(ibanFormatter);
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(0, 10, 0, 0);
            jPanel3.add(jTextIBAN, gridBagConstraints);
            // jPanel3 was already packed by initComponents, so this 300 by 30 preferred size takes
            // effect at the next layout pass.
            jTextIBAN.setPreferredSize(new Dimension(300, 30));
            jTextIBAN.addFocusListener(new FocusAdapter(){
               
                @Override
                public void focusLost(FocusEvent evt){
                    jTextIBANFocusLost(evt);
                }
                
                
                private void jTextIBANFocusLost(FocusEvent evt){
                    // ABI and CAB follow country code, check digits and CIN
                    String ibantemp = jTextIBAN.getText().replaceAll("-", "");
                    // A text shorter than 15 characters after stripping makes substring throw
                    // StringIndexOutOfBoundsException inside the listener. The all-blank text
                    // compared in check() strips to 27 spaces, so it yields five spaces for each
                    // code.
                    jTextAbi.setText(ibantemp.substring(5, 10));
                    jTextCab.setText(ibantemp.substring(10, 15));
                    
                }
            
            });
}
    /**
     * Copies every detail of the record held by the IBAN field into the text fields, ABI and CAB
     * included. A null from any getter throws NullPointerException at replaceAll, and the fields
     * set before that call keep their new values.
     */
    private void riempi_campi(){
        // replaceAll deletes runs of exactly three spaces from left to right. For example, ROMA
        // followed by five spaces keeps two of them, and runs of one or two spaces stay as they
        // are.
        jTextBiccode.setText(jTextIBAN.iban.getBiccode().replaceAll("   ", ""));
        jTextBickey.setText(jTextIBAN.iban.getBickey().replaceAll("   ", ""));
        jTextCap.setText(jTextIBAN.iban.getCap().replaceAll("   ", ""));
        jTextDescrizione.setText(jTextIBAN.iban.getDescrizione().replaceAll("   ", ""));
        jTextFiliale.setText(jTextIBAN.iban.getFiliale().replaceAll("   ", ""));
        jTextIndirizzo.setText(jTextIBAN.iban.getIndirizzo().replaceAll("   ", ""));
        jTextLocalita.setText(jTextIBAN.iban.getLocalità().replaceAll("   ", ""));
        jTextNazione.setText(jTextIBAN.iban.getCd_nazione().replaceAll("   ", ""));
        jTextProvincia.setText(jTextIBAN.iban.getCd_provincia().replaceAll("   ", ""));
        // ABI and CAB are overwritten from the record here; riempi_campi2 leaves them as typed.
        jTextAbi.setText(jTextIBAN.iban.getAbi().replaceAll("   ", ""));
        jTextCab.setText(jTextIBAN.iban.getCab().replaceAll("   ", ""));
    
    
    }
    /**
     * Searches by the ABI and CAB text exactly as typed, with no trimming. Both codes go to a new
     * IBAN's seleziona call, and then the same details as riempi_campi are copied, except ABI and
     * CAB, which keep the user's input.
     */
    private void riempi_campi2(){
       IBAN iban2 = new IBAN();
       String abi = jTextAbi.getText();
       String cab = jTextCab.getText();
       iban2.seleziona(abi,cab);
        // Prepending an empty string turns a null getter result into the text null instead of
        // failing at replaceAll. Runs of three spaces are deleted as in riempi_campi.
        jTextBiccode.setText((""+ iban2.getBiccode()).replaceAll("   ", ""));
        jTextBickey.setText((""+ iban2.getBickey()).replaceAll("   ", ""));
        jTextCap.setText((""+ iban2.getCap()).replaceAll("   ", ""));
        jTextDescrizione.setText((""+ iban2.getDescrizione()).replaceAll("   ", ""));
        jTextFiliale.setText((""+ iban2.getFiliale()).replaceAll("   ", ""));
        jTextIndirizzo.setText((""+ iban2.getIndirizzo()).replaceAll("   ", ""));
        jTextLocalita.setText((""+ iban2.getLocalità()).replaceAll("   ", ""));
        jTextNazione.setText((""+ iban2.getCd_nazione()).replaceAll("   ", ""));
        jTextProvincia.setText((""+ iban2.getCd_provincia()).replaceAll("   ", ""));
    
    }
    /**
     * Tests three rules in order and stops at the first that fails, showing one dialog and
     * returning false: blank IBAN with both codes empty, ABI shorter than 4 characters, CAB
     * shorter than 4 characters. For example, ABI 123 with an empty CAB reports only the ABI
     * message, while a 4-character code passes. Spaces count toward the length.
     */
    public boolean check(){
        
      // The literal matches an IBAN text in which every position is blank: six groups of four
      // spaces and a final group of three, joined by dashes.
      if(jTextIBAN.getText().equals("    -    -    -    -    -    -   ")&&jTextAbi.getText().equals("")&&jTextCab.getText().equals("")){
          JOptionPane.showMessageDialog(this, "Inserire un IBAN valido");
      return false;
      }else if(jTextAbi.getText().length()<4){
          JOptionPane.showMessageDialog(this, "Abi non valido");
      return false;
      }else if(jTextCab.getText().length()<4){
          JOptionPane.showMessageDialog(this, "Cab non valido");
      return false;
      }

        return true;
    
    }   
    /**
     * Creates every widget except the IBAN field, places them and packs the frame. In jPanel2,
     * labels sit in column 0 and fields in column 1 on even rows from 4 to 20, with blank labels
     * on the odd rows between them.
     */
    private void initComponents() {

        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jTextDescrizione = new JTextField();
        jLabelDescrizione = new JLabel();
        jTextFiliale = new JTextField();
        jLabelFiliale = new JLabel();
        jTextIndirizzo = new JTextField();
        jLabelIndirizzo = new JLabel();
        jTextCap = new JTextField();
        jLabelCap = new JLabel();
        jTextLocalita = new JTextField();
        jLabelLocalita = new JLabel();
        jTextProvincia = new JTextField();
        jLabelProvincia = new JLabel();
        jTextNazione = new JTextField();
        jLabelNazione = new JLabel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jTextBickey = new JTextField();
        jLabelBickey = new JLabel();
        jTextBiccode = new JTextField();
        jLabelBiccode = new JLabel();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        jPanel3 = new JPanel();
        jLabelAbi = new JLabel();
        jButtonTrova = new JButton();
        jLabelCab = new JLabel();
        jTextAbi = new JTextField();
        jTextCab = new JTextField();
        jLabel9 = new JLabel();
        jLabel10 = new JLabel();
        jLabel11 = new JLabel();
        jLabel12 = new JLabel();
        jLabel13 = new JLabel();
        jLabel14 = new JLabel();
        jLabel15 = new JLabel();
        jButtonAzzera = new JButton();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Anagrafiche \\ ABI CAB");
        // Each move or resize is saved through ConfigurazioneFinestre under the class name, the
        // same key the constructor reads.
        addComponentListener(new ComponentAdapter() {
            public void componentMoved(ComponentEvent evt) {
                posizione_finestra(evt);
            }
            public void componentResized(ComponentEvent evt) {
                finestra_ridimensionata(evt);
            }
        });

        jPanel2.setLayout(new GridBagLayout());

        // Every detail field gets the same 300 by 30 minimum size, 200 by 30 preferred size, west
        // anchor and 10-pixel left inset; only gridy changes from field to field.
        jTextDescrizione.setMinimumSize(new Dimension(300, 30));
        jTextDescrizione.setPreferredSize(new Dimension(200, 30));
        // GridBagLayout stores a copy of the constraints when a component is added. A new object
        // for each component keeps settings such as anchor and insets from carrying over to the
        // next one.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel2.add(jTextDescrizione, gridBagConstraints);

        jLabelDescrizione.setText("Descrizione");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel2.add(jLabelDescrizione, gridBagConstraints);

        jTextFiliale.setMinimumSize(new Dimension(300, 30));
        jTextFiliale.setPreferredSize(new Dimension(200, 30));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel2.add(jTextFiliale, gridBagConstraints);

        jLabelFiliale.setText("Filiale");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel2.add(jLabelFiliale, gridBagConstraints);

        jTextIndirizzo.setMinimumSize(new Dimension(300, 30));
        jTextIndirizzo.setPreferredSize(new Dimension(200, 30));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel2.add(jTextIndirizzo, gridBagConstraints);

        jLabelIndirizzo.setText("Indirizzo");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel2.add(jLabelIndirizzo, gridBagConstraints);

        jTextCap.setMinimumSize(new Dimension(300, 30));
        jTextCap.setPreferredSize(new Dimension(200, 30));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel2.add(jTextCap, gridBagConstraints);

        jLabelCap.setText("cap");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel2.add(jLabelCap, gridBagConstraints);

        jTextLocalita.setMinimumSize(new Dimension(300, 30));
        jTextLocalita.setPreferredSize(new Dimension(200, 30));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 12;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel2.add(jTextLocalita, gridBagConstraints);

        jLabelLocalita.setText("Località");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 12;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel2.add(jLabelLocalita, gridBagConstraints);

        jTextProvincia.setMinimumSize(new Dimension(300, 30));
        jTextProvincia.setPreferredSize(new Dimension(200, 30));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 14;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel2.add(jTextProvincia, gridBagConstraints);

        jLabelProvincia.setText("Provincia");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 14;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel2.add(jLabelProvincia, gridBagConstraints);

        jTextNazione.setMinimumSize(new Dimension(300, 30));
        jTextNazione.setPreferredSize(new Dimension(200, 30));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 16;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel2.add(jTextNazione, gridBagConstraints);

        jLabelNazione.setText("Nazione");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 16;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel2.add(jLabelNazione, gridBagConstraints);

        // Single-space labels fill the odd rows so that GridBagLayout leaves a text-height gap
        // between detail rows. A row with no component would take no height.
        jLabel1.setText(" ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        jPanel2.add(jLabel1, gridBagConstraints);

        jLabel2.setText(" ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        jPanel2.add(jLabel2, gridBagConstraints);

        jLabel3.setText(" ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 15;
        jPanel2.add(jLabel3, gridBagConstraints);

        jLabel4.setText(" ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 13;
        jPanel2.add(jLabel4, gridBagConstraints);

        jLabel5.setText(" ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 19;
        jPanel2.add(jLabel5, gridBagConstraints);

        jLabel6.setText(" ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 17;
        jPanel2.add(jLabel6, gridBagConstraints);

        jTextBickey.setMinimumSize(new Dimension(300, 30));
        jTextBickey.setPreferredSize(new Dimension(200, 30));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 18;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel2.add(jTextBickey, gridBagConstraints);

        jLabelBickey.setText("Bickey");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 18;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel2.add(jLabelBickey, gridBagConstraints);

        jTextBiccode.setMinimumSize(new Dimension(300, 30));
        jTextBiccode.setPreferredSize(new Dimension(200, 30));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 20;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel2.add(jTextBiccode, gridBagConstraints);

        jLabelBiccode.setText("Biccode");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 20;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel2.add(jLabelBiccode, gridBagConstraints);

        jLabel7.setText(" ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 11;
        jPanel2.add(jLabel7, gridBagConstraints);

        jLabel8.setText(" ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 9;
        jPanel2.add(jLabel8, gridBagConstraints);

        // jPanel3 grid: the title is in row 0 and the IBAN field at column 1, row 1, which
        // formatta adds later. Azzera is at column 2, row 2. The ABI and CAB labels are in row 4
        // above their fields in row 5, at columns 1 and 3, and Trova is at column 2, row 7.
        // Two-space labels pad rows 1, 3 and 6.
        jPanel3.setLayout(new GridBagLayout());

        jLabelAbi.setText("Abi");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(jLabelAbi, gridBagConstraints);

        jButtonTrova.setText("Trova");
        jButtonTrova.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonTrovaActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 7;
        jPanel3.add(jButtonTrova, gridBagConstraints);

        jLabelCab.setText("Cab");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(jLabelCab, gridBagConstraints);

        // The code fields use the same minimum and preferred sizes as the detail fields in
        // jPanel2.
        jTextAbi.setMinimumSize(new Dimension(300, 30));
        jTextAbi.setPreferredSize(new Dimension(200, 30));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(jTextAbi, gridBagConstraints);

        jTextCab.setMinimumSize(new Dimension(300, 30));
        jTextCab.setPreferredSize(new Dimension(200, 30));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel3.add(jTextCab, gridBagConstraints);

        jLabel9.setText("  ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        jPanel3.add(jLabel9, gridBagConstraints);

        jLabel10.setText("  ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        jPanel3.add(jLabel10, gridBagConstraints);

        jLabel11.setText("  ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 6;
        jPanel3.add(jLabel11, gridBagConstraints);

        jLabel12.setText("  ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 3;
        jPanel3.add(jLabel12, gridBagConstraints);

        jLabel13.setText("  ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        jPanel3.add(jLabel13, gridBagConstraints);

        jLabel14.setText("  ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        jPanel3.add(jLabel14, gridBagConstraints);

        jLabel15.setText("INSERISCI IL CODICE IBAN O ABI CAB PER OTTENERE LA FILIALE");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        jPanel3.add(jLabel15, gridBagConstraints);

        jButtonAzzera.setText("Azzera");
        jButtonAzzera.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonAzzeraActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        jPanel3.add(jButtonAzzera, gridBagConstraints);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Horizontally both panels stretch without limit. jPanel3 sits between the container gaps,
        // while jPanel2 starts at the left edge and keeps a fixed 20-pixel gap on the right.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, 993, Short.MAX_VALUE)
                .addContainerGap())
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, 993, Short.MAX_VALUE)
                .addGap(20, 20, 20))
        );
        // Vertically jPanel3 keeps its preferred height, followed by an unrelated-components gap
        // and then jPanel2 at a fixed 471 pixels. A bottom gap with preferred size 98 grows to
        // take any extra height.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, 471, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(98, Short.MAX_VALUE))
        );

        getContentPane().add(jPanel1, BorderLayout.CENTER);

        pack();
    }                     

    /**
     * Does nothing unless check() passes. With both code fields empty, it fills the fields from
     * the record held by the IBAN field; otherwise it searches by the typed ABI and CAB.
     */
    private void jButtonTrovaActionPerformed(ActionEvent evt) {                                             
        if(check()){
           if(jTextAbi.getText().equals("")&&jTextCab.getText().equals("")){ 
            riempi_campi();
        }
        else{
         riempi_campi2();
        }
        }
    }                                            

    /**
     * Clears every input and detail field, the IBAN included. A Trova right after clearing is
     * rejected by check(), because the ABI is then empty.
     */
    private void jButtonAzzeraActionPerformed(ActionEvent evt) {                                              
        // jTextOra is never created in this form
        if (jTextOra != null) {
            jTextOra.setText("");
        }
    jTextBiccode.setText("");
        jTextBickey.setText("");
        jTextCap.setText("");
        jTextDescrizione.setText("");
        jTextFiliale.setText("");
        jTextIndirizzo.setText("");
        jTextLocalita.setText("");
        jTextNazione.setText("");
        jTextProvincia.setText("");
        jTextAbi.setText("");
        jTextCab.setText("");
        jTextIBAN.setText("");
    }                                             

    /**
     * Called from the component listener on every move; the saved point is what the constructor
     * restores the next time the window is created.
     */
    private void posizione_finestra(ComponentEvent evt) {                                                       
        ConfigurazioneFinestre.SetPoint(this.getClass().getName(), getLocation());
    }                                                      

    /**
     * Called from the component listener on every resize; the constructor applies the stored size
     * after pack().
     */
    private void finestra_ridimensionata(ComponentEvent evt) {                                                         
        ConfigurazioneFinestre.SetDimension(this.getClass().getName(),getSize());
    }                                                        
}
