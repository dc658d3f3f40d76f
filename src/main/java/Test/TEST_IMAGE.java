/*
 * Shows a Swing internal frame where a typed text is turned into a barcode image, displayed and
 * printed. Genera calls elabora, which runs carica_immagine: it asks CodiceABarre to write the
 * JPEG, stores the returned File in the file field and shows it in jPanel2 through an ImagePanel.
 * Stampa reads that same field in stampa_codice_a_barre, so printing does nothing until a barcode
 * has been generated. The layout is built once in initComponents, with every control in grid
 * column 2 of jPanel1.
 */
package Test;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;

import javax.swing.JLabel;
import javax.swing.JToolTip;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.ImagePanel;
import utils.MyTrace;
import utils.stampe.DA_CAMCELLAREStampabile;

/**
 * classe per dimostrare la trasformazione di una stringa in un barcode
 * 
 */


public class TEST_IMAGE extends javax.swing.JInternalFrame implements MouseListener {
    
    /**
     * initComponents must run first because it creates jComboBox1; the barcode type names are then
     * added, but the box is hidden, so the user never sees them.
     */
    public TEST_IMAGE() {
        initComponents();
        
		jComboBox1.addItem("Code128");
		jComboBox1.addItem("Code128A");
		jComboBox1.addItem("Code128B");
		jComboBox1.addItem("Code128C");
		jComboBox1.addItem("Ean128");
		jComboBox1.addItem("PDF417");
		jComboBox1.addItem("SCC14ShippingCode");
		jComboBox1.addItem("SSCC18");
		jComboBox1.addItem("ShipmentIdentificationNumber");
		jComboBox1.addItem("USPS");
        jComboBox1.setVisible(false);
		
    }
    
    /**
     * Entry point of the Genera button; it only delegates to carica_immagine.
     */
    public void elabora(){
        
        carica_immagine();
        
        
    }
    
    
    /*
	 * x la stampa del codice a barre
	 */
	public void stampa_codice_a_barre(){
		
		/*nessun barcode ancora generato*/
		if (file == null) {
			// Returns before any print job is made when no barcode was generated, or when the last
			// generation failed and left file null.
			return;
		}
		
		DA_CAMCELLAREStampabile stampa=new DA_CAMCELLAREStampabile();
		
		
		// The image is read back from the saved JPEG path, so that file must still exist on disk
		// when printing.
		stampa.appendImageEsterna(file.getAbsolutePath(), 10, 10, 226, 100);
		
		//imposta titolo
		stampa.pj.setJobName("prova_stampa_barcode "+file.getAbsolutePath());
		
		stampa.print();
		
	}
     
    public void carica_immagine(){
        
        try{
            
            String path_immagine="";
            
            // A new CodiceABarre is made on each call; the file it writes is kept only through the
            // returned value.
            CodiceABarre codice=new CodiceABarre();
            
            // If crea_barcode fails it returns null, getAbsolutePath below throws, and the catch
            // logs it; the panel keeps its previous image while file becomes null.
            this.file=codice.crea_barcode(jTextStringaDaConvertire.getText());
            
            path_immagine=this.file.getAbsolutePath();
            
            ImagePanel panel=new ImagePanel(path_immagine);
            
            /*svuota il pannello*/
            jPanel2.removeAll();
            
            /*layout del jPanel*/
            gridBagConstraints1 = new GridBagConstraints();//COSTRUTTORE GridBagConstraints
            gridBagConstraints1.gridx = 0;//Specificazione colonna
            gridBagConstraints1.gridy = 0;//specificazione riga
            gridBagConstraints1.anchor =  GridBagConstraints.CENTER;//Posizione
            gridBagConstraints1.insets = new Insets(10, 0, 0, 0);
            // The removeAll above makes each generation replace the previous image instead of
            // adding a second one at row 0.
            jPanel2.add(panel,gridBagConstraints1);
            
            
            // Changing the children does not lay the panel out again by itself; revalidate
            // recomputes the GridBagLayout and repaint draws the new image.
            jPanel2.revalidate();
            jPanel2.repaint();
            
        }catch(Exception e){
            MyTrace.log.severe("ECCEZIONE nel carica_immagine() su TEST_IMAGE");
            Funzioni.inviaBugPerEmail(e);        
            Funzioni.LogStackTrace(e);
            e.printStackTrace();
            
        }
        
    }
    
   
    
        
            
    /**
     * Builds the frame: jPanel1 with a GridBagLayout holds, in column 2, the label at row 2, the
     * text field at row 3, Genera at row 4, the hidden combo box at row 5, jPanel2 at row 7 and
     * Stampa at row 10; pack then sizes the frame to its preferred 600 by 600.
     */
    private void initComponents() {
        java.awt.GridBagConstraints gridBagConstraints;

        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jTextStringaDaConvertire = new javax.swing.JTextField();
        jButtonGenera = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jComboBox1 = new javax.swing.JComboBox();
        jButtonStampa = new javax.swing.JButton();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("TEST CODICE A BARRE");
        setMaximumSize(new java.awt.Dimension(6000, 6000));
        setMinimumSize(new java.awt.Dimension(600, 600));
        setPreferredSize(new java.awt.Dimension(600, 600));

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setLayout(new java.awt.GridBagLayout());

        jLabel1.setText("Inserisci qui il codice Stringa da convertire in Barcode");
        jLabel1.setName("jLabel1"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        jPanel1.add(jLabel1, gridBagConstraints);

        // Setting both the minimum and the preferred size to 200 by 20 keeps the field the same
        // width whether GridBagLayout uses its preferred or, when space is short, its minimum
        // size.
        jTextStringaDaConvertire.setMinimumSize(new java.awt.Dimension(200, 20));
        jTextStringaDaConvertire.setName("jTextStringaDaConvertire"); // NOI18N
        jTextStringaDaConvertire.setPreferredSize(new java.awt.Dimension(200, 20));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        jPanel1.add(jTextStringaDaConvertire, gridBagConstraints);

        jButtonGenera.setText("Genera");
        jButtonGenera.setName("jButtonGenera"); // NOI18N
        // Entering and leaving Genera go to their own handlers; the click itself is handled by the
        // ActionListener below.
        jButtonGenera.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                jButtonGeneraMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                jButtonGeneraMouseExited(evt);
            }
        });
        jButtonGenera.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonGeneraActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        jPanel1.add(jButtonGenera, gridBagConstraints);

        // Reserves 100 pixels of height for the barcode image, with a preferred width of 1000.
        jPanel2.setMaximumSize(new java.awt.Dimension(5000, 100));
        jPanel2.setMinimumSize(new java.awt.Dimension(600, 100));
        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setPreferredSize(new java.awt.Dimension(1000, 100));
        jPanel2.setRequestFocusEnabled(false);
        jPanel2.setLayout(new java.awt.GridBagLayout());
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 7;
        jPanel1.add(jPanel2, gridBagConstraints);

        jComboBox1.setName("jComboBox1"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 5;
        jPanel1.add(jComboBox1, gridBagConstraints);

        // getResource looks the icon up on the classpath; if it is not found, the ImageIcon gets a
        // null location and the frame is not built.
        jButtonStampa.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/document-print.png"))); // NOI18N
        jButtonStampa.setText("Stampa Etichetta");
        jButtonStampa.setFocusable(false);
        jButtonStampa.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonStampa.setName("jButtonStampa"); // NOI18N
        jButtonStampa.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonStampa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonStampaActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 10;
        jPanel1.add(jButtonStampa, gridBagConstraints);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        pack();
    }

    private void jButtonGeneraActionPerformed(java.awt.event.ActionEvent evt) {
        elabora();
    }

    /**
     * Each time the pointer enters Genera, this prints a console line, adds a new JLabel reading
     * PROVA to the frame at the pointer coordinates and sets the button's tooltip to GENERA.
     */
    private void jButtonGeneraMouseEntered(java.awt.event.MouseEvent evt) {
        
        System.out.println("Sono entrato nell'area jButtonGenera");
        
        JLabel jLabeld=new JLabel();
        add(jLabeld);
        
        jLabeld.setText("PROVA");
        jLabeld.setVisible(true);
        jLabeld.setLocation(evt.getX(), evt.getY());
        
        
        JToolTip toll=new JToolTip();
        toll.setTipText("GENERA");
        jButtonGenera.setToolTipText("GENERA");
        String tt=jButtonGenera.getToolTipText();
        

    }

    private void jButtonGeneraMouseExited(java.awt.event.MouseEvent evt) {
        
        
    }

    private void jButtonStampaActionPerformed(java.awt.event.ActionEvent evt) {
        stampa_codice_a_barre();
    }
    
    
    /**
     * The MouseListener methods are all empty except mouseEntered, which only reads the pointer
     * position into locals.
     */
    @Override
    public void mouseClicked(MouseEvent e) {
	
    }
    
    @Override
    public void mousePressed(MouseEvent e) {
    
    
    }
    
    @Override
    public void mouseReleased(MouseEvent e) {
    
    
    }
    
    @Override
    public void mouseEntered(MouseEvent e) {
        
        int x=e.getX();
        
        int y=e.getY();
    
    }
    
    @Override
    public void mouseExited(MouseEvent e) {
    
    }
    
    
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    
    GridBagConstraints gridBagConstraints1;
    FunzioniDate fda=new FunzioniDate();
    /**
     * Last barcode file, written by carica_immagine and read by stampa_codice_a_barre; it is null
     * until a generation succeeds.
     */
    File file;
    private javax.swing.JButton jButtonGenera;
    private javax.swing.JButton jButtonStampa;
    private javax.swing.JComboBox jComboBox1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JTextField jTextStringaDaConvertire;
    // End of variables declaration//GEN-END:variables
    
}
