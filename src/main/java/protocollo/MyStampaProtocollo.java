/*
 * Shows an internal window where the user picks a date range and, optionally, one protocol
 * category, then starts printing the protocol register. The constructor loads the categories into
 * a combo model before building the widgets, because the combo box is created from that model. It
 * then adds the two date fields to the grid, restores the saved window position and size, and
 * fills in the default range. Component listeners save the position and size back to
 * ConfigurazioneFinestre whenever the window moves or is resized. The print button turns the
 * current choices into a StampaProtocollo and starts it.
 */
package protocollo;

import tellebex.configurazioni.ConfigurazioneFinestre;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import protocollo.categorie.CategoriaProtocollo;
import protocollo.categorie.InsiemeCategorieProtocollo;

import utils.DateField;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyComboBoxModel;
import utils.TimeFormatter;

public class MyStampaProtocollo extends JInternalFrame {

	InsiemeRegistrazioniProtocollo insieme_p;
	Funzioni f=new Funzioni();
	
	
	private  TimeFormatter df=null;
	private DateField jTextDataDA;
	private DateField jTextDataA ;

	MyComboBoxModel cbm;
	InsiemeCategorieProtocollo insieme_cat;
	FunzioniDate fda=new FunzioniDate();
	
    public MyStampaProtocollo()
    {
    	// Categories are loaded with an empty first argument and sorted by description, and they
    	// are wrapped in cbm. This must happen before initComponents, which passes cbm to the
    	// JComboBox constructor.
    	insieme_cat=new InsiemeCategorieProtocollo();
    	insieme_cat.caricamento("", "order by protocollo_categorie.descrizione ASC");
    	cbm=new MyComboBoxModel(insieme_cat.vettoreCat);
        initComponents();

        // The date fields are added only after initComponents, because p3 is created there. Each
        // field goes in column 2, beside its label in column 0, on row 3 (from) or row 5 (to). The
        // same constraints object is reused, so every property it sets is reassigned for the
        // second field.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();

		// Each DateField gets a new formatter instance, created just before the field.
		df=new TimeFormatter();
		jTextDataDA=new DateField(df);
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor=GridBagConstraints.WEST;
		gridBagConstraints.insets=new Insets(0,10,0,0);
		p3.add(jTextDataDA,gridBagConstraints);
		
		df=new TimeFormatter();
		jTextDataA=new DateField(df);
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.anchor=GridBagConstraints.WEST;
		gridBagConstraints.insets=new Insets(0,10,0,0);
		p3.add(jTextDataA,gridBagConstraints);
			 
		// Location and size are looked up by class name, defaulting to (200,0) and 400x400. They
		// run after pack() inside initComponents, so they replace the packed size.
		setLocation(ConfigurazioneFinestre.GetPoint(this.getClass().getName(),new Point(200,0)));
		 setSize(ConfigurazioneFinestre.GetDimension(this.getClass().getName(),new Dimension(400,400)));
		 // Runs last, once both date fields exist.
		 formatta();
    	
    }
    
    /**
     * Prefills the range with the whole current year: for year Y the fields read 01-01-Y and
     * 31-12-Y.
     */
    private void formatta()
    {
    	jTextDataDA.setText("01-01-"+fda.annoCorrente());
    	jTextDataA.setText("31-12-"+fda.annoCorrente());
    }
 
    /**
     * Lays out everything except the date fields on a GridBagLayout in p3: date labels on rows 3
     * and 5, the category row on 7 and the button on row 9. Labels holding three spaces only keep
     * otherwise empty rows and columns from collapsing.
     */
    private void initComponents()
    {
		p3 = new JPanel();
		jLabelDataDA1 = new JLabel();
		jLabelDataA1 = new JLabel();
		jLabel13 = new JLabel();
		jLabel29 = new JLabel();
		jLabel30 = new JLabel();
		jLabel31 = new JLabel();
		jLabel32 = new JLabel();
		jLabel33 = new JLabel();
		jLabel34 = new JLabel();
		jLabel35 = new JLabel();
		jButtonStampa = new JButton();
		jComboCategoria = new JComboBox(cbm);
		jLabelCausale = new JLabel();
		jCheckTutte = new JCheckBox();
		setClosable(true);
		// HIDE_ON_CLOSE only hides the frame, so the same instance and its field values survive
		// being closed and reopened.
		setDefaultCloseOperation(JInternalFrame.HIDE_ON_CLOSE);
		setIconifiable(true);
		setMaximizable(true);
		setResizable(true);
		setTitle("Contabilità \\ Stampa Registro");
		// Every move or resize is written through to ConfigurazioneFinestre under the class name,
		// where the constructor reads it on the next creation.
		addComponentListener(new java.awt.event.ComponentAdapter() {
			public void componentMoved(
					java.awt.event.ComponentEvent evt) {
				posizione_finestra(evt);
			}

			public void componentResized(
					java.awt.event.ComponentEvent evt) {
				finestra_ridimensionata(evt);
			}
		});

		p3.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		p3.setLayout(new GridBagLayout());

		jLabelDataDA1.setText("Dalla Data");
		GridBagConstraints gridBagConstraints = new GridBagConstraints();

		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(0,0,0,10);
		p3.add(jLabelDataDA1, gridBagConstraints);

		jLabelDataA1.setText("Alla Data");
		gridBagConstraints = new GridBagConstraints();

		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(0,0,0,10);
		p3.add(jLabelDataA1, gridBagConstraints);

		jLabel13.setText(
				"   ");
		gridBagConstraints = new GridBagConstraints();

		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		p3.add(jLabel13, gridBagConstraints);

		jLabel29.setText("   ");
		gridBagConstraints = new GridBagConstraints();

		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		p3.add(jLabel29, gridBagConstraints);

		jLabel30.setText("   ");
		gridBagConstraints = new GridBagConstraints();

		p3.add(jLabel30, gridBagConstraints);

		jLabel31.setText("   ");
		gridBagConstraints = new GridBagConstraints();

		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 8;
		p3.add(jLabel31, gridBagConstraints);

		jLabel32.setText("   ");
		gridBagConstraints = new GridBagConstraints();

		p3.add(jLabel32, gridBagConstraints);

		jLabel33.setText("   ");
		gridBagConstraints = new GridBagConstraints();

		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 3;
		p3.add(jLabel33, gridBagConstraints);

		jLabel34.setText("   ");
		gridBagConstraints = new GridBagConstraints();

		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 4;
		p3.add(jLabel34, gridBagConstraints);

		jLabel35.setText(
				"   ");
		gridBagConstraints = new GridBagConstraints();

		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 6;
		p3.add(jLabel35, gridBagConstraints);

		jButtonStampa.setText("STAMPA");
		jButtonStampa.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonStampaActionPerformed(evt);
			}
		});

		gridBagConstraints = new GridBagConstraints();

		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 9;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		p3.add(jButtonStampa, gridBagConstraints);

		// The small minimum and preferred width is widened by the HORIZONTAL fill with gridwidth 2
		// below, which stretches the combo across columns 1 and 2.
		jComboCategoria.setMinimumSize(new Dimension(28, 26));
		jComboCategoria.setPreferredSize(new Dimension(28, 26));

		gridBagConstraints = new GridBagConstraints();

		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 7;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(0,10,0,0);
		p3.add(jComboCategoria, gridBagConstraints);

		jLabelCausale.setText("Categoria");

		gridBagConstraints = new GridBagConstraints();

		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 7;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0,10,0,0);
		p3.add(jLabelCausale, gridBagConstraints);

		jCheckTutte.setText("Tutte le categorie");
		// Toggling the checkbox switches the combo's enabled state through
		// jCheckTutteItemStateChanged.
		jCheckTutte.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				jCheckTutteItemStateChanged(evt);
			}
		});

		gridBagConstraints = new GridBagConstraints();

		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 7;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0,14,0,14);
		p3.add(jCheckTutte, gridBagConstraints);

		getContentPane().add(p3, BorderLayout.CENTER);
		pack();
    }
    
    private void posizione_finestra(java.awt.event.ComponentEvent evt)
    {
		ConfigurazioneFinestre.SetPoint(this.getClass().getName(), this.getLocation());
    }
    
    private void finestra_ridimensionata(java.awt.event.ComponentEvent evt)
	{
    	ConfigurazioneFinestre.SetDimension(this.getClass().getName(),this.getSize());
	}
    	
    /**
     * c stays null when "Tutte le categorie" is checked or the combo has no selection (index -1).
     * Otherwise the selected category object is taken from the model by index through
     * getCompleteElementAt. Both date texts go through fda.gira_data before being handed to
     * StampaProtocollo, and avvia starts it.
     */
    private void jButtonStampaActionPerformed(java.awt.event.ActionEvent evt)
    {
    	CategoriaProtocollo c=null;
    	if(!jCheckTutte.isSelected())
    	{
    		if(jComboCategoria.getSelectedIndex()!=-1)c=(CategoriaProtocollo)((MyComboBoxModel)(jComboCategoria.getModel())).getCompleteElementAt(jComboCategoria.getSelectedIndex());
    	}  
    	
    	StampaProtocollo stampa=new StampaProtocollo(fda.gira_data(jTextDataDA.getText()),fda.gira_data(jTextDataA.getText()),c);
    	stampa.avvia();
    }
    
    /**
     * Disables the combo while the checkbox is selected, matching the print handler, which ignores
     * the combo in that case.
     */
    private void jCheckTutteItemStateChanged(java.awt.event.ItemEvent evt)
    {
    	if(jCheckTutte.isSelected())
    	{
    		jComboCategoria.setEnabled(false);
    	}
    	else
    	{
    		jComboCategoria.setEnabled(true);
    	}
    }

    private JButton jButtonStampa;
    private JCheckBox jCheckTutte;
    public JComboBox jComboCategoria;
    private JLabel jLabel13;
    private JLabel jLabel29;
    private JLabel jLabel30;
    private JLabel jLabel31;
    private JLabel jLabel32;
    private JLabel jLabel33;
    private JLabel jLabel34;
    private JLabel jLabel35;
    private JLabel jLabelCausale;
    private JLabel jLabelDataA1;
    private JLabel jLabelDataDA1;
    private JPanel p3;
    
}
