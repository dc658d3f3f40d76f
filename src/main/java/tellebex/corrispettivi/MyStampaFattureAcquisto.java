/*
 * Shows an internal window that prints the registrations for a chosen year and month whose
 * accounting causal model id is 3. The constructor builds the widgets, fills the year and month
 * combos in formatta, and restores the geometry stored under the class name; the component
 * listener saves it again after each move or resize. STAMPA runs filtra, which loads matching rows
 * into insieme_r and sets filtra_riuscito; StampaFattureAcquisto receives the loaded Vector, month
 * label, year and azienda only when that flag is true. filtra depends on the fda and insieme_r
 * objects that formatta creates.
 */
package tellebex.corrispettivi;

import tellebex.configurazioni.ConfigurazioneFinestre;
import tellebex.configurazioni.Configurazioni;
import tellebex.primanota.InsiemeRegistrazioni;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Vector;

import javax.swing.JInternalFrame;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;

public class MyStampaFattureAcquisto extends JInternalFrame
{ 
    /**
     * Created in formatta; filtra uses riconverti_mese on it to map the month label back into the
     * value written into the date bounds.
     */
    FunzioniDate fda;
    /**
     * Receives the rows of each filtra call; its vettoreRegistrazioni is passed to the printer.
     */
    InsiemeRegistrazioni insieme_r;
    /**
     * Cleared at the start of each filtra and set true only at its end, so any exception leaves it
     * false.
     */
    private boolean filtra_riuscito;
    public MyStampaFattureAcquisto()
    {
        initComponents();
        formatta();
        // The location and size are read with the class name as the key, falling back to (200,0)
        // and 500x400.
        setLocation(ConfigurazioneFinestre.GetPoint(getClass().getName(), new Point(200,0)));
        setSize(ConfigurazioneFinestre.GetDimension(getClass().getName(), new Dimension(500,400)));
    }
    private void formatta()
    {
        try
        {
            fda=new FunzioniDate();
            // Elements 1 to 5 of this Vector become the year items and element 0 is skipped; fewer
            // than six elements makes elementAt throw into the catch below.
            Vector  Anni=fda.ultimi_anni(6);
            for(int i=1;i<=12;i++)
            {
                // Month labels are added for the numbers 1 to 12 in order, so combo index 0 is the
                // label for "1".
                jComboMese.addItem(fda.converti_mese(""+i));
            }
            // Built before the year items are read, so it exists even if reading Anni fails.
            insieme_r=new InsiemeRegistrazioni();
         
            jComboAnno.addItem(Anni.elementAt(1).toString());
            jComboAnno.addItem(Anni.elementAt(2).toString());
            jComboAnno.addItem(Anni.elementAt(3).toString());
            jComboAnno.addItem(Anni.elementAt(4).toString());
            jComboAnno.addItem(Anni.elementAt(5).toString());
            // Preselects the first year added, element 1 of Anni.
            jComboAnno.setSelectedIndex(0);

        }
        catch(Exception e)
        {
            // A failure here is logged, mailed through inviaBugPerEmail and stack-traced, while
            // the window still opens with the items already added.
            MyTrace.log.severe("ECCEZIONE su MyStampaFattureAcquisto.formatta() ECCEZIONE:["+e+"]");
Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
        }
    }
    public void filtra()
    {
        // Reset up front, so a thrown exception leaves the print handler with false.
        filtra_riuscito=false;
        try
        {
            // A year item that does not parse as an int throws NumberFormatException, which the
            // catch handles.
            int anno=Integer.valueOf((jComboAnno.getSelectedItem().toString())).intValue();
            String mese=jComboMese.getSelectedItem().toString();
            // Rows are filtered by causal model id 3 and a text range: year Y and a month label
            // mapped to M give 'Y-M-01' through 'Y-M-31', with day 31 as the upper bound for every
            // month.
            String where=" WHERE conf_modello_causale_contabile.id=3 and data_doc BETWEEN '"+anno+"-"+fda.riconverti_mese(mese)+"-01' and '"+anno+"-"+fda.riconverti_mese(mese)+"-31'";

            String order_by="  ORDER BY data_doc ASC ";
            // No LIMIT when righe_ricerca is 0; a value of 20 appends " LIMIT 0,20", keeping the
            // earliest 20 rows.
            if(Configurazioni.righe_ricerca!=0)
            {
                order_by+=" LIMIT 0,"+Configurazioni.righe_ricerca;
            }
            insieme_r.caricamento_veloce(where,order_by);
            filtra_riuscito=true;
        }
        catch(Exception e)
        {
            MyTrace.log.severe("ECCEZIONE su MyStampaFattureAcquisto.filtra() ECCEZIONE:["+e+"]");
Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
        }
    }
    /**
     * Places the Anno and Mese labels in column 0, the combos in column 2 and STAMPA in column 1
     * row 2, each with 20-pixel insets; the constructor's setSize then replaces the packed size.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        p3 = new javax.swing.JPanel();
        jButtonStampa = new javax.swing.JButton();
        jLabelAnno = new javax.swing.JLabel();
        jComboAnno = new javax.swing.JComboBox();
        jComboMese = new javax.swing.JComboBox();
        jLabelMese = new javax.swing.JLabel();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Fatturazione \\ Stampa Fatture D'Acquisto");
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentMoved(java.awt.event.ComponentEvent evt) {
                posizione_finestra(evt);
            }
            public void componentResized(java.awt.event.ComponentEvent evt) {
                finestra_ridimensionata(evt);
            }
        });

        p3.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        p3.setLayout(new java.awt.GridBagLayout());

        jButtonStampa.setText("STAMPA");
        jButtonStampa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonStampaActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(20, 20, 20, 20);
        p3.add(jButtonStampa, gridBagConstraints1);

        jLabelAnno.setText("Anno");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints1.insets = new java.awt.Insets(20, 20, 20, 20);
        p3.add(jLabelAnno, gridBagConstraints1);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(20, 20, 20, 20);
        p3.add(jComboAnno, gridBagConstraints1);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(20, 20, 20, 20);
        p3.add(jComboMese, gridBagConstraints1);

        jLabelMese.setText("Mese");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints1.insets = new java.awt.Insets(20, 20, 20, 20);
        p3.add(jLabelMese, gridBagConstraints1);

        getContentPane().add(p3, "Center");

        pack();
    }//GEN-END:initComponents

    /**
     * Prints what filtra loaded; when filtra fails, nothing is printed.
     */
    private void jButtonStampaActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButtonStampaActionPerformed
    {
        filtra();
        if(!filtra_riuscito) return;
        
                // The month is handed over as its label text and the year is parsed again from the
                // combo; azienda is read from the Configurazioni instance.
                Vector vettoreRegistrazioni = insieme_r.vettoreRegistrazioni;
                String s=jComboMese.getSelectedItem().toString();
                int a=Integer.valueOf((jComboAnno.getSelectedItem().toString())).intValue();
                StampaFattureAcquisto stampa=new StampaFattureAcquisto( vettoreRegistrazioni,s,a,Configurazioni.getIstanza().azienda);
                stampa.avvia();
    }//GEN-LAST:event_jButtonStampaActionPerformed
    
    private void posizione_finestra(java.awt.event.ComponentEvent evt)//GEN-FIRST:event_posizione_finestra
    {//GEN-HEADEREND:event_posizione_finestra
        // Writes the location under the class-name key that the constructor reads on the next
        // opening.
        ConfigurazioneFinestre.SetPoint(this.getClass().getName(),this.getLocation());
    }//GEN-LAST:event_posizione_finestra
    
    private void finestra_ridimensionata(java.awt.event.ComponentEvent evt)//GEN-FIRST:event_finestra_ridimensionata
    {//GEN-HEADEREND:event_finestra_ridimensionata
        // Writes the size under the class-name key that the constructor reads.
        ConfigurazioneFinestre.SetDimension(this.getClass().getName(),this.getSize());
    }//GEN-LAST:event_finestra_ridimensionata
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonStampa;
    private javax.swing.JComboBox jComboAnno;
    private javax.swing.JComboBox jComboMese;
    private javax.swing.JLabel jLabelAnno;
    private javax.swing.JLabel jLabelMese;
    private javax.swing.JPanel p3;
    // End of variables declaration//GEN-END:variables
    
}
