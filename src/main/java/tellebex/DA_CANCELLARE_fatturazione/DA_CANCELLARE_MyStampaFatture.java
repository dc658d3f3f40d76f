/*
 * Shows a window where the user picks a range of invoice numbers, a year and a codifica, then
 * loads the matching active invoices and prints them. The constructor builds the widgets, fills
 * the year combo, and restores the window position and size saved under the class name. Move and
 * resize events save them again. The STAMPA button parses the inputs and calls seleziona_fatture
 * to load rows into insieme_fa. It then passes insieme_fa.vettoreFA to manda_stampe, so the
 * loading step must run before the printing step.
 */
package tellebex.DA_CANCELLARE_fatturazione;

import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import utils.FunzioniDate;

/*
 * Finestra di Stampa lista  Fatture Attiva
 * 
 */

@SuppressWarnings("serial")
public class DA_CANCELLARE_MyStampaFatture extends JInternalFrame {

	FunzioniDate  fda;
	private JComboBox jComboAnno;
	private JLabel jLabel13;
	private JLabel jLabel29;
	private JLabel jLabel30;
	private JLabel jLabel31;
	private JLabel jLabel32;
	private JLabel jLabel33;
	private JLabel jLabel34;
	private JLabel jLabel35;
	private JLabel jLabelAnno;
	private JLabel jLabelDataA1;
	private JLabel jLabelDataA2;
	private JLabel jLabelDataDA1;
	private JButton jButtonStampa;
	private JPanel p3;
	private JTextField jTextCodifica;
	private JTextField jTextNA;
	private JTextField jTextNDa;

	/**
	 * Shared state between the two steps: seleziona_fatture loads rows through it, and the button
	 * handler then reads its vettoreFA to print.
	 */
	DA_CANCELLARE_InsiemeFA insieme_fa;  // Insieme delle fatture
	
	/** Creates new form MyStampaFatture */
		public DA_CANCELLARE_MyStampaFatture() {
		// Must run before formatta, because formatta adds items to jComboAnno, which stays null
		// until initComponents creates it.
		initComponents();
		 
		formatta();
		// The saved location and size, keyed by the class name, replace the sizes chosen by pack;
		// the given point and dimension apply when nothing has been saved yet.
		setLocation(ConfigurazioneFinestre.GetPoint(this.getClass().getName(), new Point(200, 0)));
		setSize(ConfigurazioneFinestre.GetDimension(this.getClass().getName(), new Dimension(500, 400)));
	}

	private void formatta() {
		// formatta i componenti, come azioni, grafica ..
		fda = new FunzioniDate();

		// The vector needs at least six elements, since indices 1 to 5 are read below; with fewer,
		// elementAt throws ArrayIndexOutOfBoundsException.
		Vector Anni = fda.ultimi_anni(6);
		insieme_fa = new DA_CANCELLARE_InsiemeFA();

		// Index 0 of the vector is left out, so the combo holds the five entries at indices 1 to
		// 5, in vector order.
		jComboAnno.addItem(Anni.elementAt(1).toString());
		jComboAnno.addItem(Anni.elementAt(2).toString());
		jComboAnno.addItem(Anni.elementAt(3).toString());
		jComboAnno.addItem(Anni.elementAt(4).toString());
		jComboAnno.addItem(Anni.elementAt(5).toString());

		// Preselects the first added entry (vector index 1), so getSelectedItem in the button
		// handler is never null.
		jComboAnno.setSelectedIndex(0);
	}

	// congruenza condizioni e selezioni fatte

	public void seleziona_fatture(int da, int a, int anno) {

		// BETWEEN includes both ends: da=3 and a=7 select numbers 3, 4, 5, 6 and 7, and da greater
		// than a selects nothing. The integers need no quoting, but the typed codifica is escaped
		// through testoSql.
		String where = " WHERE numero between " + da + " " + "  and " + a + " AND anno= " + anno + " "
				+ " AND fatture_attive.codifica =  '" + testoSql(jTextCodifica.getText()) + "' ";

		String order_by = " ORDER BY data_emissione ASC ";

		// A value of 0 means no row cap; with righe_ricerca=100, " LIMIT 0,100" keeps only the
		// first 100 rows in emission-date order.
		if (Configurazioni.righe_ricerca != 0) {
			order_by += " LIMIT 0," + Configurazioni.righe_ricerca;
		}

		insieme_fa.caricamento(where, order_by);

	}

	/**
	 * Doubles each backslash, then each single quote, so the text stays inside its quoted SQL
	 * literal: a'b\c becomes a''b\\c.
	 */
	private static String testoSql(String s) {
		return s.replace("\\", "\\\\").replace("'", "''");
	}
/**
 * Only v is used; da, a and anno are passed in but ignored.
 */
public void manda_stampe(int da, int a, int anno, Vector v) {

		DA_CANCELLARE_StampaFatturaAttiva stampa = new DA_CANCELLARE_StampaFatturaAttiva(v);
		stampa.avvia();

	}

	
	
	

	// Generated Code ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

	
	// GEN-BEGIN:initComponents

	private void initComponents() {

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
		jTextNDa = new JTextField();
		jTextNA = new JTextField();

		jLabelAnno = new JLabel();
		jComboAnno = new JComboBox();
		jLabelDataA2 = new JLabel();
		jTextCodifica = new JTextField();



		setClosable(true);
		setIconifiable(true);
		setMaximizable(true);
		setResizable(true);
		setTitle("Fatturazione \\ Stampa Fatture Attive");
		// Every move or resize writes the new location or size straight to ConfigurazioneFinestre,
		// and the constructor reads it back on the next open.
		addComponentListener(new java.awt.event.ComponentAdapter() {
			public void componentMoved(java.awt.event.ComponentEvent evt) {
				posizione_finestra(evt);
			}

			public void componentResized(java.awt.event.ComponentEvent evt) {
				finestra_ridimensionata(evt);
			}
		});

		// Grid layout: labels go in column 0 and inputs in column 1. Row 0 holds the start number,
		// row 1 the end number, row 2 the codifica, row 3 the year, and row 5 the button.
		p3.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		p3.setLayout(new GridBagLayout());

		jLabelDataDA1.setText("Dalla Numero");
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
		p3.add(jLabelDataDA1, gridBagConstraints);

		jLabelDataA1.setText("Alla Numero");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
		p3.add(jLabelDataA1, gridBagConstraints);

		// Labels holding only blanks act as spacers that keep empty grid rows and columns from
		// collapsing.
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
		// Default constraints use RELATIVE placement, so this spacer goes after the last component
		// added.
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
		jButtonStampa.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonStampaActionPerformed(evt);
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
		p3.add(jButtonStampa, gridBagConstraints);

		jTextNDa.setPreferredSize(new java.awt.Dimension(50, 20));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 10);
		p3.add(jTextNDa, gridBagConstraints);

		jTextNA.setPreferredSize(new java.awt.Dimension(50, 20));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 10);
		p3.add(jTextNA, gridBagConstraints);

		jLabelAnno.setText("Anno");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
		p3.add(jLabelAnno, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 10);
		p3.add(jComboAnno, gridBagConstraints);

		jLabelDataA2.setText("Codifica");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
		p3.add(jLabelDataA2, gridBagConstraints);

		jTextCodifica.setPreferredSize(new java.awt.Dimension(50, 20));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 10);
		p3.add(jTextCodifica, gridBagConstraints);

		getContentPane().add(p3, BorderLayout.CENTER);

		// pack sizes the frame to its preferred layout, but the constructor then overrides the
		// result with setSize.
		pack();
	}// GEN-END:initComponents

	private void jButtonStampaActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jButtonStampaActionPerformed

		// An empty or non-numeric number field makes Integer.valueOf throw NumberFormatException
		// before any query runs, so nothing is loaded or printed.
		seleziona_fatture(Integer.valueOf(jTextNDa.getText()).intValue(), Integer.valueOf(jTextNA.getText()).intValue(), Integer.valueOf(jComboAnno.getSelectedItem().toString()).intValue());

		// Parses the same fields again; the values match the first call because nothing changes
		// them in between.
		manda_stampe(Integer.valueOf(jTextNDa.getText()).intValue(), Integer.valueOf(jTextNA.getText()).intValue(), Integer.valueOf(jComboAnno.getSelectedItem().toString()).intValue(), insieme_fa.vettoreFA);

	}// GEN-LAST:event_jButtonStampaActionPerformed

	private void posizione_finestra(java.awt.event.ComponentEvent evt) {// GEN-FIRST:event_posizione_finestra
		// Saved under the same class-name key that the constructor passes to GetPoint.
		ConfigurazioneFinestre.SetPoint(this.getClass().getName(), this.getLocation());
	}// GEN-LAST:event_posizione_finestra

	private void finestra_ridimensionata(java.awt.event.ComponentEvent evt) {// GEN-FIRST:event_finestra_ridimensionata
		ConfigurazioneFinestre.SetDimension(this.getClass().getName(), this.getSize());
	}// GEN-LAST:event_finestra_ridimensionata

}
