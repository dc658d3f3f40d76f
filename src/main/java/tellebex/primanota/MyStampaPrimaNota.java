/*
 * Internal frame where the user enters a date range and a checkbox choice, then starts the journal
 * printout through StampaPrimaNota. initComponents builds the labels, spacers, checkbox and button
 * in a GridBagLayout panel. The constructor then adds the two date fields to that panel, restores
 * the stored position and size, and fills in the current calendar year. Moving or resizing the
 * frame writes its geometry back to ConfigurazioneFinestre under the class name, which is the key
 * read again on the next open.
 */
package tellebex.primanota;

import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.scadenziario.InsiemeScadenze;
import tellebex.scadenziario.Scadenza;
import tellebex.scadenziario.ScadenzeFiltrateTableModel;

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

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableRowSorter;

import utils.DateField;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.TimeFormatter;

/**
 * Finestra di input dei parametri di stampa della prima nota
 */
public class MyStampaPrimaNota extends JInternalFrame implements
		ListSelectionListener
{

	JToolBar jToolBarMod;


	ScadenzeFiltrateTableModel stm;
	InsiemeScadenze insieme_s;
	JScrollPane scroll;
	JTable jTableScadenze;
	JScrollPane fixedScroll;
	JTable fixedTable;
	private TableRowSorter<ScadenzeFiltrateTableModel> sorter;
	boolean in_filter = false;  //serve per capire se sono in filtraggio
	boolean in_modifica = false;  //serve per capire se sono in modifica
	boolean in_new = false; //serve per capire se sono in inserimento
	boolean non_tutte_le_righe = false;
	public Scadenza s_selezione;
	Funzioni f = new Funzioni();
	public JInternalFrame chiamante;
	private TimeFormatter df = null;
	private DateField jTextDataDA;
	private DateField jTextDataA;
	FunzioniDate fda = new FunzioniDate();
	private JButton jButtonStampa;
	private JCheckBox jCheckBox1;
	private JLabel jLabel13;
	private JLabel jLabel29;
	private JLabel jLabel30;
	private JLabel jLabel31;
	private JLabel jLabel32;
	private JLabel jLabel33;
	private JLabel jLabel34;
	private JLabel jLabel35;
	private JLabel jLabelDataA1;
	private JLabel jLabelDataDA1;
	private JPanel p3;

	/**
	 * Costruisce la finestra e ne visualizza i dati
	 */
	public MyStampaPrimaNota()
	{
		initComponents();
		// One constraints object is reused for both date fields; this works because GridBagLayout
		// copies the constraints when a component is added, and every field used is reassigned
		// before the second add.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();


		// Each DateField gets its own TimeFormatter instance.
		df = new TimeFormatter();

		// The fields go in column 2, on rows 3 and 5, beside the "Dalla Data" and "Alla Data"
		// labels in column 0; column 1 holds blank spacer labels.
		jTextDataDA = new DateField(df);
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 10, 0, 0);
		p3.add(jTextDataDA, gridBagConstraints);

		df = new TimeFormatter();

		jTextDataA = new DateField(df);
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 10, 0, 0);
		p3.add(jTextDataA, gridBagConstraints);

		//scarico le dimensioni e la posizione e le applico a me stesso
		setLocation(ConfigurazioneFinestre.GetPoint(getClass().getName(),
				new Point(200, 0)));
		// The stored size overrides the one computed by pack in initComponents; on the first open
		// it is 400x400.
		setSize(ConfigurazioneFinestre.GetDimension(getClass().getName(),
				new Dimension(400, 400)));

		// Must run after both date fields exist, because it writes their text.
		formatta();
	}

	private void formatta()
	{
		// Day-month-year text, so the default range is 01-01 to 31-12 of the current year; the
		// print handler passes both values through gira_data.
		jTextDataDA.setText("01-01-" + fda.annoCorrente());
		jTextDataA.setText("31-12-" + fda.annoCorrente());

	}

	/**
	 * Inizializza tutti i componenti
	 */
	private void initComponents()
	{//GEN-BEGIN:initComponents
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
		jCheckBox1 = new JCheckBox();

		setClosable(true);
		// Hiding instead of disposing keeps the frame and the dates typed into it for the next
		// display.
		setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
		setIconifiable(true);
		setMaximizable(true);
		setResizable(true);
		// The doubled backslash shows as one backslash in the title.
		setTitle("Contabilità \\ Stampa Registro");
		// Every move and resize is saved at once, so the stored geometry always follows the last
		// change.
		addComponentListener(new ComponentAdapter()
		{
			@Override
			public void componentMoved(ComponentEvent evt)
			{
				posizione_finestra(evt);
			}

			@Override
			public void componentResized(ComponentEvent evt)
			{
				finestra_ridimensionata(evt);
			}
		}
		);

		p3.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		p3.setLayout(new GridBagLayout());

		jLabelDataDA1.setText("Dalla Data");
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(0, 0, 0, 10);
		p3.add(jLabelDataDA1, gridBagConstraints);

		jLabelDataA1.setText("Alla Data");

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(0, 0, 0, 10);
		p3.add(jLabelDataA1, gridBagConstraints);

		// Labels holding three spaces are blank spacers that keep gaps between rows and columns of
		// the grid.
		jLabel13.setText("   ");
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
		// Default constraints use RELATIVE grid positions, so this spacer's cell depends on the
		// order of adds, not on fixed coordinates.
		p3.add(jLabel30, new GridBagConstraints());

		jLabel31.setText("   ");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 8;
		p3.add(jLabel31, gridBagConstraints);

		jLabel32.setText("   ");
		p3.add(jLabel32, new GridBagConstraints());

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

		jLabel35.setText("   ");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 6;
		p3.add(jLabel35, gridBagConstraints);

		jButtonStampa.setText("STAMPA");
		jButtonStampa.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent evt)
			{
				jButtonStampaActionPerformed(evt);
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 9;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		p3.add(jButtonStampa, gridBagConstraints);

		jCheckBox1.setText("Movimenti Contabile");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 7;
		p3.add(jCheckBox1, gridBagConstraints);

		// The date fields are still missing at this point; the constructor adds them to p3 after
		// this method returns.
		getContentPane().add(p3, BorderLayout.CENTER);

		pack();
	}//GEN-END:initComponents

	//salva la posizione della finestra
	private void posizione_finestra(ComponentEvent evt)
	{//GEN-FIRST:event_posizione_finestra
		ConfigurazioneFinestre.SetPoint(getClass().getName(), getLocation());

	}//GEN-LAST:event_posizione_finestra

	//scrive le nuove dimensioni nell'oggetto
	private void finestra_ridimensionata(ComponentEvent evt)
	{//GEN-FIRST:event_finestra_ridimensionata
		ConfigurazioneFinestre.SetDimension(getClass().getName(), getSize());

	}//GEN-LAST:event_finestra_ridimensionata

	private void jButtonStampaActionPerformed(ActionEvent evt)
	{
		String siono = "";
		// The checkbox becomes the string "si" or "no", which StampaPrimaNota receives as its
		// third argument.
		if (jCheckBox1.isSelected())
		{
			siono = "si";
		}
		else
		{
			siono = "no";
		}
		// Both dates are converted by gira_data before the report is built; avvia then starts the
		// print.
		StampaPrimaNota stampa = new StampaPrimaNota(fda.gira_data(jTextDataDA.getText()),
				fda.gira_data(jTextDataA.getText()), siono);
		stampa.avvia();
	}

	/**
	 * ListSelectionListener requires this method; it does nothing here.
	 */
	@Override
	public void valueChanged(ListSelectionEvent e)
	{
	

	}

}
