/*
 * Builds an internal frame where the user picks a date range and starts the commesse register
 * print. The constructor lays out the labels and the STAMPA button through initComponents, then
 * adds two DateField inputs to the same grid panel. It restores the saved position and size keyed
 * by the class name and prefills the range with the current year. Moving or resizing the frame
 * writes its position and size back under that same key. Pressing STAMPA passes both field texts
 * through fda.gira_data and hands them to StampaEdilCommesse, which does the work on its own
 * thread.
 */
package dalrovia.commesse;

import tellebex.configurazioni.ConfigurazioneFinestre;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Point;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import protocollo.InsiemeRegistrazioniProtocollo;
import protocollo.categorie.InsiemeCategorieProtocollo;

import utils.DateField;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyComboBoxModel;
import utils.TimeFormatter;

public class MyStampaEdilCommesse extends JInternalFrame
{
    InsiemeRegistrazioniProtocollo insieme_p;

    Funzioni f = new Funzioni();

    private TimeFormatter df = null;

    private DateField jTextDataDA;
    private DateField jTextDataA;
    MyComboBoxModel cbm;

    InsiemeCategorieProtocollo insieme_cat;
    FunzioniDate fda = new FunzioniDate();
    private JButton jButtonStampa;
    private JLabel jLabel1;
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

    public MyStampaEdilCommesse()
    {

        insieme_cat = new InsiemeCategorieProtocollo();

        insieme_cat.caricamento("", "order by protocollo_categorie.descrizione ASC");

        cbm = new MyComboBoxModel(insieme_cat.vettoreCat);

        // initComponents must run before the date fields are added, because it is what creates p3;
        // without it p3 would still be null below.
        initComponents();

        // One constraints object serves both date fields; every property they use is set again
        // before the second add, so nothing carries over. Column 2 with rows 3 and 5 puts each
        // field beside its label in column 0.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();

        // Each DateField gets its own TimeFormatter instance, and df is left holding the second
        // one.
        df = new TimeFormatter();
        jTextDataDA = new DateField(df);
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        p3.add(jTextDataDA, gridBagConstraints);

        df = new TimeFormatter();
        jTextDataA = new DateField(df);
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        p3.add(jTextDataA, gridBagConstraints);

        // The defaults (200,0) and 400x400 are passed to ConfigurazioneFinestre together with the
        // fully qualified class name, the same key that posizione_finestra and
        // finestra_ridimensionata write to. setSize replaces the size that pack() computed in
        // initComponents, before the date fields were added.
        setLocation(ConfigurazioneFinestre.GetPoint(this.getClass().getName(), new Point(200, 0)));

        setSize(ConfigurazioneFinestre.GetDimension(this.getClass().getName(), new Dimension(400, 400)));

        // Runs last, once both fields exist, so the default range is written into them.
        formatta();

    }

    private void formatta()
    {

        // For a current year Y the range becomes 01-01-Y to 31-12-Y, in day-month-year order; the
        // button handler later reads these strings.
        jTextDataDA.setText("01-01-" + fda.annoCorrente());
        jTextDataA.setText("31-12-" + fda.annoCorrente());

    }

    /**
     * This method is called from within the constructor to initialize the
     * form.
     */
    private void initComponents()
    {
        java.awt.GridBagConstraints gridBagConstraints;

        p3 = new javax.swing.JPanel();
        jLabelDataDA1 = new javax.swing.JLabel();
        jLabelDataA1 = new javax.swing.JLabel();
        jLabel13 = new javax.swing.JLabel();
        jLabel29 = new javax.swing.JLabel();
        jLabel30 = new javax.swing.JLabel();
        jLabel31 = new javax.swing.JLabel();
        jLabel32 = new javax.swing.JLabel();
        jLabel33 = new javax.swing.JLabel();
        jLabel34 = new javax.swing.JLabel();
        jLabel35 = new javax.swing.JLabel();
        jButtonStampa = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();

        setClosable(true);
        // Closing hides the frame instead of disposing it, so the same instance and its field
        // values stay available to be shown again.
        setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Dalrovia \\ Stampa Registro Commesse");

        // Every move or resize saves the new bounds, so a frame built later by the constructor
        // opens where this one was left.
        addComponentListener(new java.awt.event.ComponentAdapter()
        {
            public void componentMoved(java.awt.event.ComponentEvent evt)
            {
                posizione_finestra(evt);
            }

            public void componentResized(java.awt.event.ComponentEvent evt)
            {
                finestra_ridimensionata(evt);
            }
        });

        p3.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        p3.setLayout(new java.awt.GridBagLayout());

        jLabelDataDA1.setText("Dalla Data");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 10);
        p3.add(jLabelDataDA1, gridBagConstraints);

        jLabelDataA1.setText("Alla Data");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 10);
        p3.add(jLabelDataA1, gridBagConstraints);

        // Labels holding three spaces act as spacers, so that rows 2, 4, 6 and 8 and column 1 do
        // not collapse in the GridBagLayout.
        jLabel13.setText("   ");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        p3.add(jLabel13, gridBagConstraints);

        jLabel29.setText("   ");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        p3.add(jLabel29, gridBagConstraints);

        // Default constraints use RELATIVE grid positions, so this spacer is placed after the
        // previously added component rather than in a fixed cell.
        jLabel30.setText("   ");
        gridBagConstraints = new java.awt.GridBagConstraints();
        p3.add(jLabel30, gridBagConstraints);

        jLabel31.setText("   ");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 8;
        p3.add(jLabel31, gridBagConstraints);

        jLabel32.setText("   ");
        gridBagConstraints = new java.awt.GridBagConstraints();
        p3.add(jLabel32, gridBagConstraints);

        jLabel33.setText("   ");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        p3.add(jLabel33, gridBagConstraints);

        jLabel34.setText("   ");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        p3.add(jLabel34, gridBagConstraints);

        jLabel35.setText("   ");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        p3.add(jLabel35, gridBagConstraints);

        jButtonStampa.setText("STAMPA");
        jButtonStampa.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButtonStampaActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 10, 10);
        p3.add(jButtonStampa, gridBagConstraints);

        jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
        jLabel1.setForeground(new java.awt.Color(153, 0, 0));
        jLabel1.setText("Stampa registro Commesse");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        // gridwidth 3 lets the title span columns 0 to 2: labels, spacers and fields.
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 10, 0);
        p3.add(jLabel1, gridBagConstraints);

        getContentPane().add(p3, java.awt.BorderLayout.CENTER);

        pack();
    }

    private void posizione_finestra(java.awt.event.ComponentEvent evt)
    {
        ConfigurazioneFinestre.SetPoint(this.getClass().getName(), this.getLocation());
    }

    private void finestra_ridimensionata(java.awt.event.ComponentEvent evt)
    {
        ConfigurazioneFinestre.SetDimension(this.getClass().getName(), this.getSize());
    }

    private void jButtonStampaActionPerformed(java.awt.event.ActionEvent evt)
    {

        // Both field texts go through fda.gira_data before they reach StampaEdilCommesse, whose
        // header passes the stored values through gira_data again to build the title.
        StampaEdilCommesse stampa = new StampaEdilCommesse(fda.gira_data(jTextDataDA.getText()), fda.gira_data(jTextDataA.getText()));

        // avvia starts a new thread, so the event thread returns at once; each click starts
        // another independent print.
        stampa.avvia();

    }

}
