/*
 * Shows warehouse stock in a sortable, filterable table and moves the quantities picked on
 * selected rows into the document of the calling frame. The constructor builds the components,
 * loads stock ordered by group and article code into a new table model, and then sets up the
 * sorter, selection listener, column width, editors and renderers. The OK handler walks the stock
 * list. For each selected row it either appends an invoice line, when the caller's document type
 * is "FA", or queues the item in the caller's list of items to remove. It keeps the row with its
 * remaining quantity and then refreshes both this table and the caller's table. The code text
 * field filters on column 2 and the group combo filters on column 1. f_chiamante must be assigned
 * before OK is pressed.
 */
package magazzino.giacenze;

import tellebex.DA_CANCELLARE_fatturazione.DA_CANCELLARE_InsiemeRigheFA;
import tellebex.DA_CANCELLARE_fatturazione.DA_CANCELLARE_RigaFattura;
import tellebex.iva.Aliquota;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Iterator;

import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableRowSorter;

import magazzino.DA_CANCELLARE_ddu.DA_CANCELLARE_MyDDU;
import magazzino.articoli.Articolo;
import magazzino.listini.PrezzoListino;
import magazzino.magazzino.DA_CANCELLARE_GiacenzaMagazzinoTableModel;
import magazzino.magazzino.DA_CANCELLARE_InsiemeOggettiMagazzino;
import magazzino.magazzino.DA_CANCELLARE_OggettoMagazzino;

import org.jfree.ui.DateCellRenderer;

import utils.DateInsertEditor;
import utils.Funzioni;
import utils.Quantita;
import utils.RicercaCellRenderer;
import utils.TextInsertEditor;

public class DA_CANCELLARE_MyScegliDaGiacenze extends javax.swing.JInternalFrame {
    
    //definizione della tabella magazzino
    DA_CANCELLARE_GiacenzaMagazzinoTableModel gmtm = new DA_CANCELLARE_GiacenzaMagazzinoTableModel();    
    /**
     * Built on the first gmtm. Both gmtm and sorter2 are replaced in riempi_magazzino.
     */
    private TableRowSorter<DA_CANCELLARE_GiacenzaMagazzinoTableModel> sorter2=new TableRowSorter(gmtm);
    //definizione di un insieme oggetti magazzino
    DA_CANCELLARE_InsiemeOggettiMagazzino insieme_om;
    /**
     * Field initializers run before the constructor body, so f and gmtm already exist when
     * initComponents uses them to fill the group combo and to create the table.
     */
    Funzioni f = new Funzioni();
    /**
     * The calling frame that receives the picked items. Nothing in this class assigns it, yet the
     * OK handler reads its ddu_selezione, jComboListini, table models and jTableArticoliFattura.
     */
    public DA_CANCELLARE_MyDDU f_chiamante;    
        
    
    /**
     * Creates new form DA_CANCELLARE_MyScegliDaGiacenze
     */
    public DA_CANCELLARE_MyScegliDaGiacenze() {
        // initComponents installs an empty generated model. riempi_magazzino swaps in the stock
        // model and repeats the sorter and format setup, because setModel rebuilds the columns and
        // the sorter.
        initComponents();
        caratterizza_magazzino();
        riempi_magazzino();
        formatta_magazzino();
    }

   /**
    * Configures sorting, row selection and the selection logging listener on the table. It is run
    * again after each setModel.
    */
   public void caratterizza_magazzino(){
        
       jTableGiacenzaMagazzino.setRowSorter(sorter2);
       
       // With autoCreateRowSorter on, JTable immediately installs its own TableRowSorter,
       // replacing sorter2, and creates another on every later setModel. This is why the filter
       // handlers fetch the sorter through getRowSorter().
       jTableGiacenzaMagazzino.setAutoCreateRowSorter(true);
       
       // Lets the table fill the whole viewport height even when it has few rows.
       jTableGiacenzaMagazzino.setFillsViewportHeight(true);
       jTableGiacenzaMagazzino.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
       
       // Each call adds another listener to the same selection model, because setModel keeps the
       // selection model. The listener only logs the selected view and model indexes.
       jTableGiacenzaMagazzino.getSelectionModel().addListSelectionListener(new ListSelectionListener(){
           @Override
           public void valueChanged(ListSelectionEvent event) {
               // Returns -1 when nothing is selected, including when the selected row has just
               // been hidden by a filter.
               int viewRow = jTableGiacenzaMagazzino.getSelectedRow();
               if (viewRow < 0) {
                   //Selection got filtered away.
               } else {
                   // Sorting and filtering reorder view rows, so the view index must be converted
                   // before it is used against the model. For example, view row 0 may be model row
                   // 5 after sorting.
                   int modelRow = 
                           jTableGiacenzaMagazzino.convertRowIndexToModel(viewRow);
                   System.out.println(
                           "Selected Row in view: "
                           + viewRow
                           + " in model "
                           + modelRow);
               }
           }
           
       
       });
   } 
    
    /**
     * Sets column 0 to a narrow width and the row height to 27. It registers editors and renderers
     * by column class, so only columns whose model class is String or Date get them. It must run
     * after the stock model is installed, because the empty generated model has no column 0.
     */
    private void formatta_magazzino() {
       javax.swing.table.TableColumn c;
       
       c = jTableGiacenzaMagazzino.getColumnModel().getColumn(0);
       c.setPreferredWidth( 20 );
       jTableGiacenzaMagazzino.setRowHeight(27);

       // Columns reporting String.class are edited with TextInsertEditor and drawn with
       // RicercaCellRenderer.
       TableCellEditor defaultEditor = new TextInsertEditor();
       jTableGiacenzaMagazzino.setDefaultEditor(String.class, defaultEditor);
        
       TableCellRenderer defaultRenderer = new RicercaCellRenderer();
       jTableGiacenzaMagazzino.setDefaultRenderer(String.class, defaultRenderer);
       
       // Columns reporting Date.class get the date editor and the JFreeChart date renderer.
       defaultEditor = new DateInsertEditor();
       jTableGiacenzaMagazzino.setDefaultEditor(Date.class, defaultEditor);
        
       defaultRenderer = new DateCellRenderer();
       jTableGiacenzaMagazzino.setDefaultRenderer(Date.class, defaultRenderer);
    }             


   /**
    * Reloads all stock rows through caricamentoGiacenzaNoZeri with a blank where clause. The order
    * clause sorts by group id, then article code.
    */
   private void riempi_magazzino() {
        String w=" "; 
        String o=" ORDER BY v_mmag_articoli_estesa.id_gruppo,v_mmag_articoli_estesa.codice_articolo ";
        // insieme_om.vettoreOM is the list the model shows and the list the OK handler later
        // walks, so edits made in the table, such as selection and quantity taken, are read from
        // it.
        insieme_om = new DA_CANCELLARE_InsiemeOggettiMagazzino();
        insieme_om.caricamentoGiacenzaNoZeri(w, o);
        gmtm = new DA_CANCELLARE_GiacenzaMagazzinoTableModel();
        // Rebuilt for the new model. caratterizza_magazzino installs it, and autoCreateRowSorter
        // then replaces it.
        sorter2=new TableRowSorter<>(gmtm);
        gmtm.setDataMagazzino(insieme_om.vettoreOM);
        jTableGiacenzaMagazzino.setModel(gmtm);
        // setModel has rebuilt the columns and the sorter, so width, editors and sorter setup are
        // applied again.
        caratterizza_magazzino();
        formatta_magazzino();
    }
   
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
        private void initComponents() {

                jPanelMagazzino = new javax.swing.JPanel();
                jPanel20 = new javax.swing.JPanel();
                jButtonAdd = new javax.swing.JButton();
                scroll2 = new javax.swing.JScrollPane();
                // The table is created on gmtm, but the generated code at 173 then replaces it
                // with an empty model until riempi_magazzino runs.
                jTableGiacenzaMagazzino = new javax.swing.JTable(gmtm);
                jPanel18 = new javax.swing.JPanel();
                jLabel31 = new javax.swing.JLabel();
                jLabel32 = new javax.swing.JLabel();
                jLabel28 = new javax.swing.JLabel();
                jLabelCodice1 = new javax.swing.JLabel();
                jTextCodiceRic = new javax.swing.JTextField();
                // Group names for the filter combo come from Funzioni; the argument 1 is passed
                // unchanged.
                jComboGruppoRic = new javax.swing.JComboBox<String>(f.crea_vettore_gruppi_articoli(1));

                setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
                setIconifiable(true);
                setMaximizable(true);
                setResizable(true);
                setTitle("Scegli da Giacenze Magazzino");

                jPanelMagazzino.setName("jPanelMagazzino"); // NOI18N
                jPanelMagazzino.setLayout(new java.awt.BorderLayout());

                jPanel20.setBackground(new java.awt.Color(255, 255, 204));
                jPanel20.setName("jPanel20"); // NOI18N
                jPanel20.setLayout(new java.awt.GridBagLayout());

                jButtonAdd.setText("OK");
                jButtonAdd.setName("jButtonAdd"); // NOI18N
                jButtonAdd.addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(java.awt.event.ActionEvent evt) {
                                jButtonAddActionPerformed(evt);
                        }
                });
                java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
                jPanel20.add(jButtonAdd, gridBagConstraints);

                jPanelMagazzino.add(jPanel20, java.awt.BorderLayout.SOUTH);

                scroll2.setName("scroll2"); // NOI18N
                scroll2.setPreferredSize(new java.awt.Dimension(452, 202));

                // An empty generated model with no rows and no columns. The real stock model is
                // set later by riempi_magazzino.
                jTableGiacenzaMagazzino.setModel(new javax.swing.table.DefaultTableModel(
                        new Object [][] {

                        },
                        new String [] {

                        }
                ));
                jTableGiacenzaMagazzino.setName("jTableGiacenzaMagazzino"); // NOI18N
                jTableGiacenzaMagazzino.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
                scroll2.setViewportView(jTableGiacenzaMagazzino);

                jPanelMagazzino.add(scroll2, java.awt.BorderLayout.CENTER);

                jPanel18.setBackground(new java.awt.Color(255, 255, 204));
                jPanel18.setName("jPanel18"); // NOI18N
                jPanel18.setLayout(new java.awt.GridBagLayout());

                jLabel31.setText("Gruppo");
                jLabel31.setName("jLabel31"); // NOI18N
                gridBagConstraints = new java.awt.GridBagConstraints();
                gridBagConstraints.gridx = 2;
                gridBagConstraints.gridy = 1;
                gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
                gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
                jPanel18.add(jLabel31, gridBagConstraints);

                // The icon is loaded from the classpath. If the resource is missing, getResource
                // returns null and ImageIcon construction fails.
                jLabel32.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/edit-find.png"))); // NOI18N
                jLabel32.setText("FILTRA PER");
                jLabel32.setName("jLabel32"); // NOI18N
                gridBagConstraints = new java.awt.GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 1;
                gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
                jPanel18.add(jLabel32, gridBagConstraints);

                jLabel28.setBackground(new java.awt.Color(255, 255, 204));
                jLabel28.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12)); // NOI18N
                jLabel28.setText("Giacenza Articoli in Magazzino");
                jLabel28.setName("jLabel28"); // NOI18N
                jLabel28.setOpaque(true);
                gridBagConstraints = new java.awt.GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
                gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 0);
                jPanel18.add(jLabel28, gridBagConstraints);

                jLabelCodice1.setText("Codice Articolo");
                jLabelCodice1.setName("jLabelCodice1"); // NOI18N
                gridBagConstraints = new java.awt.GridBagConstraints();
                gridBagConstraints.gridx = 1;
                gridBagConstraints.gridy = 1;
                gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
                gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
                jPanel18.add(jLabelCodice1, gridBagConstraints);

                jTextCodiceRic.setMinimumSize(new java.awt.Dimension(200, 30));
                jTextCodiceRic.setName("jTextCodiceRic"); // NOI18N
                jTextCodiceRic.setPreferredSize(new java.awt.Dimension(200, 30));
                jTextCodiceRic.addKeyListener(new java.awt.event.KeyAdapter() {
                        public void keyReleased(java.awt.event.KeyEvent evt) {
                                jTextCodiceRicKeyReleased(evt);
                        }
                });
                gridBagConstraints = new java.awt.GridBagConstraints();
                gridBagConstraints.gridx = 1;
                gridBagConstraints.gridy = 2;
                gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
                gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 0);
                jPanel18.add(jTextCodiceRic, gridBagConstraints);

                jComboGruppoRic.setName("jComboGruppoRic"); // NOI18N
                jComboGruppoRic.setPreferredSize(new java.awt.Dimension(150, 27));
                jComboGruppoRic.addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(java.awt.event.ActionEvent evt) {
                                jComboGruppoRicActionPerformed(evt);
                        }
                });
                gridBagConstraints = new java.awt.GridBagConstraints();
                gridBagConstraints.gridx = 2;
                gridBagConstraints.gridy = 2;
                gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
                gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 0);
                jPanel18.add(jComboGruppoRic, gridBagConstraints);

                jPanelMagazzino.add(jPanel18, java.awt.BorderLayout.NORTH);

                // The whole panel sits at NORTH of the content pane, and pack() then sizes the
                // frame to the preferred sizes.
                getContentPane().add(jPanelMagazzino, java.awt.BorderLayout.NORTH);

                pack();
        }// </editor-fold>//GEN-END:initComponents

    /**
     * Builds a new list, insieme_om2, holding the unselected rows and the leftovers of selected
     * rows, then replaces insieme_om with it. Each selected row also produces an invoice line or
     * an entry in the removal list, depending on the caller's document type.
     */
    private void jButtonAddActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonAddActionPerformed
        if (jTableGiacenzaMagazzino.getCellEditor() != null)
        {
            // Commits a value still being typed in a cell, such as the quantity to take, into the
            // model. Without this the last edit would be ignored by the loop.
            jTableGiacenzaMagazzino.getCellEditor().stopCellEditing();
        }
        //insieme_om è l'origine dei dati
        // lo ricopio in insieme_om2 saltando quelli con sel true
        // poi ricostruisco insieme_om come insieme_om2
        
        //qui creo una riga fattura con le giacenze accatastate
        DA_CANCELLARE_InsiemeOggettiMagazzino insieme_om2 = new DA_CANCELLARE_InsiemeOggettiMagazzino();        
        
         // Walks the shared stock list in model order, so rows hidden by the current filter are
         // processed too if they are selected.
         for (Iterator i = insieme_om.vettoreOM.iterator(); i.hasNext();)
        {
            DA_CANCELLARE_OggettoMagazzino om = (DA_CANCELLARE_OggettoMagazzino)i.next();
            // controllo se è selezionato
            if (om.isSel())
            {
                //prelevo la quantità dell'articolo
                Quantita q= om.getQuantita();
                //prelevo la quantità da prelevare
                Quantita q_presa= om.getQ_presa();
                //trasformo l'oggetto magazzino in articolo per ottenere
                // tutte le proprietà dell'articolo da mettere in fattura
                Articolo art = new Articolo();
                // Loads the full article by id. seleziona_prezzi fills getInsieme_pl(), which the
                // price lookup below reads.
                String where = " WHERE id="+om.getId_articolo()+" ";
                art.seleziona( where );
                art.seleziona_prezzi();
                //associo al magazzino l'articolo
                om.setA(art);
                
                //riempo omp con i dati dell'oggetto prelevato
                DA_CANCELLARE_OggettoMagazzino omp = new DA_CANCELLARE_OggettoMagazzino();
                omp.setId_articolo(om.getId_articolo());
                omp.setQuantita(q_presa);
                // A row without a purchase date gets a fixed placeholder date string instead of
                // null.
                if(om.getData_acquisto()!=null)
                {
                    omp.setData_acquisto(om.getData_acquisto());
                }
                else
                {
                    omp.setData_acquisto("0000-00-00");
                }
                omp.setPrezzo_acquisto(om.getPrezzo_acquisto());
                omp.setId_ddi(om.getId_ddi());
                // The picked copy omp carries only the taken quantity and is never marked as
                // selected.
                omp.setSel(false);
                
                //inserisco un riga nella fattura
                if(f_chiamante.ddu_selezione.getTipo_ddu().equals("FA"))
                {
                    DA_CANCELLARE_RigaFattura rf = new DA_CANCELLARE_RigaFattura();
                    rf.setCodice_articolo(om.getA().getCodice_articolo());
                    rf.setDescrizione(om.getA().getDescrizione());
                    //cerco l'aliquota per id
                    Aliquota a = new Aliquota();
                    // The VAT rate is looked up by the article's sales rate id.
                    String w = "where idAliquota= "+om.getA().getId_aliquota_vendite()+" ";
                    a.seleziona(w);
                    rf.setAliquota(a);
                    //setto il prezzo dal listino selezionato in fattura
                    Iterator i_prezzi = art.getInsieme_pl().vettorePL.iterator();
                    while(i_prezzi.hasNext())
                    {
                        PrezzoListino pl = (PrezzoListino)i_prezzi.next();
                        // The list name is resolved to an id again on every iteration of this
                        // loop.
                        if(pl.getId_listino()== f.id_listini_riferimento_da_nome_listino(f_chiamante.jComboListini.getSelectedItem().toString()))
                        {
                            rf.setPrezzo_unitario(pl.getPrezzo_listino());
                        }
                    }                
                    
                    rf.setQuantita(q_presa);
                    // The line amount is unit price times taken quantity. For example, a unit
                    // price of 2.50 with 4 taken gives 10.00.
                    rf.setImporto(rf.getPrezzo_unitario().multiply(q_presa));
                    rf.setUnita_misura(om.getA().getCodice_um());
    
                    // The invoice's row set is created on first use so the add below has a list to
                    // append to.
                    if(f_chiamante.ddu_selezione.getFa().getInsieme_r()==null)
                    {
                        f_chiamante.ddu_selezione.getFa().setInsieme_r(new DA_CANCELLARE_InsiemeRigheFA());
                    }
                    f_chiamante.ddu_selezione.getFa().getInsieme_r().vettoreR.add(rf);
                }
                else
                {
                    omp.setA(art);
                    f_chiamante.ddu_selezione.getInsieme_om_da_togliere().vettoreOM.add(omp);
                }
                
                //ora mi calcolo il resto
                Quantita q_rimanente = new Quantita(BigDecimal.ZERO);
                // Remainder = stock minus taken. Nothing here checks that the taken quantity is
                // within the stock.
                q_rimanente = q.minus(q_presa);
                // Only a remainder for which isPlus() holds keeps the row, reset to unselected
                // with nothing taken. For example, stock 10 with 4 taken keeps a row of 6. Any
                // other remainder drops the row from the new list.
                if (q_rimanente.isPlus())
                {                
                    //riaccatasto l'oggettoMagazzino da q_rimanente
                    om.setSel(false);
                    om.setQuantita(q_rimanente);
                    om.setQ_presa(new Quantita(BigDecimal.ZERO));
                    //riaccodo quello di magazzino
                    insieme_om2.vettoreOM.add(om);
                }
                
            }
            else
            {
                // Unselected rows are carried over unchanged.
                insieme_om2.vettoreOM.add(om);
            }
        }
        //ora reinizializzo insieme_om alla luce delle selezioni/rimozioni delle righe prese
        insieme_om=insieme_om2;
        // The model now shows the rebuilt list. The sorter and its filter stay in place.
        gmtm.setDataMagazzino(insieme_om.vettoreOM);
        //ora aggiorno anche la tabella in fattura
        if(f_chiamante.ddu_selezione.getTipo_ddu().equals("FA"))
        {
            // The same lazy creation is repeated here, because if no row was selected the loop
            // never created the row set.
            if(f_chiamante.ddu_selezione.getFa().getInsieme_r()==null)
            {
                f_chiamante.ddu_selezione.getFa().setInsieme_r(new DA_CANCELLARE_InsiemeRigheFA());
            }
            // The caller's table is switched to the invoice line model for "FA" documents, or to
            // the removal list model otherwise, and the caller then reformats its columns.
            f_chiamante.rf_tm.setDataRiga(f_chiamante.ddu_selezione.getFa().getInsieme_r().vettoreR) ;
            f_chiamante.jTableArticoliFattura.setModel(f_chiamante.rf_tm);
        }
        else
        {
            // riempo la tabella articoli da eliminare in qdt 
            f_chiamante.mtm.setDataMagazzino(f_chiamante.ddu_selezione.getInsieme_om_da_togliere().vettoreOM);
            f_chiamante.jTableArticoliFattura.setModel(f_chiamante.mtm);
            
        }
         // The caller reformats its table because setModel rebuilt its columns.
         f_chiamante.formatta_articoli_in_fattura();
    }//GEN-LAST:event_jButtonAddActionPerformed

    private void jTextCodiceRicKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextCodiceRicKeyReleased
    	
        // The typed text is used as a case-insensitive regular expression on column 2. An empty
        // text matches every row. RowFilter.regexFilter uses find(), so a partial match is enough:
        // "ab" keeps "XAB1".
        String text = ((JTextField)evt.getSource()).getText();
    		RowFilter<DA_CANCELLARE_GiacenzaMagazzinoTableModel,Object> rf = null;
        
        //If current expression doesn't parse, don't update.
        try {
                      // Text that is not a valid pattern, for example "[", throws
                      // PatternSyntaxException. The error is reported and logged, and the previous
                      // filter stays active.
                      rf = RowFilter.regexFilter("(?i)" + text, 2);
               } catch (java.util.regex.PatternSyntaxException e) {
                       Funzioni.inviaBugPerEmail(e);
                       Funzioni.LogStackTrace(e);
                    return;
              }
        ((TableRowSorter) jTableGiacenzaMagazzino.getRowSorter()).setRowFilter(rf);
    }//GEN-LAST:event_jTextCodiceRicKeyReleased

    private void jComboGruppoRicActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboGruppoRicActionPerformed
    	
        // The selected group name is used as an unescaped case-insensitive pattern on column 1, so
        // characters such as "." or "(" in the name act as regex syntax. A null selection would
        // throw here.
        String text = jComboGruppoRic.getSelectedItem().toString();
    		RowFilter<DA_CANCELLARE_GiacenzaMagazzinoTableModel,Object> rf = null;
        
        //If current expression doesn't parse, don't update.
        try {
                      // Like the code filter, find() semantics apply: a group name that is
                      // contained in a longer one also matches the longer one's rows.
                      rf = RowFilter.regexFilter("(?i)" + text, 1);
               } catch (java.util.regex.PatternSyntaxException e) {
                       Funzioni.inviaBugPerEmail(e);
                       Funzioni.LogStackTrace(e);
                    return;
              }
        ((TableRowSorter) jTableGiacenzaMagazzino.getRowSorter()).setRowFilter(rf);
    }//GEN-LAST:event_jComboGruppoRicActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Creates and shows the frame on the Swing event thread. f_chiamante stays unset here, so
        // this path only supports browsing and filtering.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new DA_CANCELLARE_MyScegliDaGiacenze().setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonAdd;
    /**
     * Declared raw but created in initComponents as a JComboBox of String.
     */
    private javax.swing.JComboBox jComboGruppoRic;
    private javax.swing.JLabel jLabel28;
    private javax.swing.JLabel jLabel31;
    private javax.swing.JLabel jLabel32;
    private javax.swing.JLabel jLabelCodice1;
    private javax.swing.JPanel jPanel18;
    private javax.swing.JPanel jPanel20;
    private javax.swing.JPanel jPanelMagazzino;
    private javax.swing.JTable jTableGiacenzaMagazzino;
    private javax.swing.JTextField jTextCodiceRic;
    private javax.swing.JScrollPane scroll2;
    // End of variables declaration//GEN-END:variables
}
