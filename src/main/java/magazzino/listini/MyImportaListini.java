/*
 * Imports one supplier's price list from an Excel workbook, read with the jxl library, and saves
 * it as a Listino. The user picks the file with btnSelectFileActionPerformed and chooses a unit of
 * measure and the purchase and sales VAT rate codes; F4 in either code field opens
 * MyConfiguraAliquotaIVA. Pressing Importa then runs jButtonImportaActionPerformed. It loads the
 * supplier's stored list or starts an empty one, and takes the update date from the sheet. It then
 * walks two side-by-side blocks of rows and matches each item against all stored articles.
 * Unmatched items become new entries with new articles, matched ones only update prices, and
 * finally the list is inserted or modified. The chosen file and the list being built are kept in
 * fields between events.
 */
package magazzino.listini;

import tellebex.iva.MyConfiguraAliquotaIVA;

import java.awt.event.KeyEvent;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Iterator;

import javax.swing.JFileChooser;

import jxl.Cell;
import jxl.CellType;
import jxl.DateCell;
import jxl.LabelCell;
import jxl.NumberCell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.biff.EmptyCell;
import jxl.read.biff.BiffException;
import jxl.read.biff.BlankCell;

import magazzino.articoli.Articolo;
import magazzino.articoli.GruppoArticoli;
import magazzino.articoli.InsiemeArticoli;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.MyTrace;

public class MyImportaListini extends javax.swing.JInternalFrame {

    FunzioniDate fda = new FunzioniDate();
    Funzioni f = new Funzioni();
    /**
     * Set only when the file chooser is approved; the import refuses to run while it is still
     * null.
     */
    private java.io.File targetFile;

    /**
     * Creates new form MyImportaListini
     */
    public MyImportaListini() {
        initComponents();
    }
    /**
     * Set to true when F4 opens the purchase VAT rate frame, so a second F4 opens no other one;
     * nothing in this class sets it back to false.
     */
    public boolean f_al_open = false;
    /**
     * Same guard as f_al_open, but for the frame opened from the sales VAT rate field.
     */
    public boolean f_al_ven_open = false;
    /**
     * Price list filled by the import; as a field it keeps its value between imports and is
     * replaced only by a stored list for the supplier, or by a new one when it is null or has id
     * 0.
     */
    Listino listino_lan;

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        lblTargetFile = new javax.swing.JLabel();
        tfdTargetFile = new javax.swing.JTextField();
        btnSelectFile = new javax.swing.JButton();
        jLabelAliquota = new javax.swing.JLabel();
        jTextCodAliquota = new javax.swing.JTextField();
        jLabelAliquota1 = new javax.swing.JLabel();
        jTextCodAliquotaVendite = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        // The unit-of-measure choices come from f.crea_vettore_um(1); at import time the selected
        // item's text is turned back into an id with f.id_um.
        jComboUM = new javax.swing.JComboBox<>(f.crea_vettore_um(1));
        jButtonImporta = new javax.swing.JButton();

        setClosable(true);
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Importa Listini di Acquisto");

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder("LAN"));
        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setLayout(new java.awt.GridBagLayout());

        lblTargetFile.setText("File XLS LAN:");
        lblTargetFile.setName("lblTargetFile"); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(11, 10, 0, 0);
        jPanel1.add(lblTargetFile, gridBagConstraints);

        tfdTargetFile.setEditable(false);
        tfdTargetFile.setName("tfdTargetFile"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(3, 10, 0, 0);
        jPanel1.add(tfdTargetFile, gridBagConstraints);

        btnSelectFile.setText("\"Select a file...\"");
        btnSelectFile.setName("btnSelectFile"); // NOI18N
        btnSelectFile.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSelectFileActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(3, 8, 0, 4);
        jPanel1.add(btnSelectFile, gridBagConstraints);

        jLabelAliquota.setText("Codice Aliquota IVA Acquisti");
        jLabelAliquota.setName("jLabelAliquota"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel1.add(jLabelAliquota, gridBagConstraints);

        jTextCodAliquota.setMinimumSize(new java.awt.Dimension(200, 30));
        jTextCodAliquota.setName("jTextCodAliquota"); // NOI18N
        jTextCodAliquota.setPreferredSize(new java.awt.Dimension(200, 30));
        jTextCodAliquota.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextCodAliquotaKeyPressed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jTextCodAliquota, gridBagConstraints);

        jLabelAliquota1.setText("Codice Aliquota IVA Vendite");
        jLabelAliquota1.setName("jLabelAliquota1"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel1.add(jLabelAliquota1, gridBagConstraints);

        jTextCodAliquotaVendite.setMinimumSize(new java.awt.Dimension(200, 30));
        jTextCodAliquotaVendite.setName("jTextCodAliquotaVendite"); // NOI18N
        jTextCodAliquotaVendite.setPreferredSize(new java.awt.Dimension(200, 30));
        jTextCodAliquotaVendite.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextCodAliquotaVenditeKeyPressed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jTextCodAliquotaVendite, gridBagConstraints);

        jLabel1.setText("Unità di misura");
        jLabel1.setName("jLabel1"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        jPanel1.add(jLabel1, gridBagConstraints);

        jComboUM.setMinimumSize(new java.awt.Dimension(51, 27));
        jComboUM.setName("jComboUM"); // NOI18N
        jComboUM.setPreferredSize(new java.awt.Dimension(150, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jComboUM, gridBagConstraints);

        jButtonImporta.setText("Importa");
        jButtonImporta.setName("jButtonImporta"); // NOI18N
        jButtonImporta.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonImportaActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 6;
        jPanel1.add(jButtonImporta, gridBagConstraints);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Lets the user pick a single file, with hidden files shown; on cancel the previous selection
     * and the text field stay as they were.
     */
    private void btnSelectFileActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSelectFileActionPerformed
        JFileChooser chooser = new JFileChooser();

        chooser.setFileHidingEnabled(false);
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        chooser.setMultiSelectionEnabled(false);
        chooser.setDialogType(JFileChooser.OPEN_DIALOG);
        chooser.setDialogTitle("Choose a file...");

        // No parent component is given, so the dialog is not tied to this internal frame.
        int status = chooser.showOpenDialog(null);
        if (status == JFileChooser.APPROVE_OPTION) {
            this.targetFile = chooser.getSelectedFile();
            tfdTargetFile.setText(targetFile.toString());
        }
    }//GEN-LAST:event_btnSelectFileActionPerformed

    private void jButtonImportaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonImportaActionPerformed
        // Without a chosen file nothing is read or saved.
        if (targetFile == null) {
            javax.swing.JOptionPane.showMessageDialog(this, "Selezionare un file XLS.");
            return;
        }

        // The anagrafica id is looked up from a fixed code with type "F", so every import is tied
        // to that one supplier.
        int id_fornitore = f.id_anag_da_piva("09207411001", "F");
        String where = " where mmag_listini.id_anagrafica=" + id_fornitore + "";
        InsiemeListini insieme_l = new InsiemeListini();
        insieme_l.caricamento(where, "");
        // Only the first stored list for the supplier is used, with its detail rows loaded so that
        // the prices of existing entries can be updated in place below.
        if(!insieme_l.vettoreListini.isEmpty()){
            listino_lan = insieme_l.vettoreListini.get(0);
            listino_lan.seleziona_dettagli();
        }
        
        // No stored list, or a list object without id: start a new list with an empty price
        // collection so entries can be appended.
        if(listino_lan==null || listino_lan.getId()==0){
            listino_lan = new Listino();
            listino_lan.setInsieme_pl(new InsiemePrezziListino());
        }
        // Name and description are overwritten even when a stored list was loaded.
        listino_lan.setNome("Listino Importato");
        listino_lan.setDescrizione("Listino Importato");
        
        // Resolved once before the loop and applied to every article that this import creates.
        int id_um = f.id_um(jComboUM.getSelectedItem().toString());
        int id_aa = f.id_aliquota_da_codice(jTextCodAliquota.getText());
        int id_av = f.id_aliquota_da_codice(jTextCodAliquotaVendite.getText());
        
        try {
            // Only the first sheet of the workbook is read.
            Workbook workbook = Workbook.getWorkbook(targetFile);
            Sheet sheet = workbook.getSheet(0);
            int numero_righe = sheet.getRows();
            // la data di aggiornamento del listino è nella cella B9
            DateCell cell = (DateCell) sheet.getCell(1, 8);
            // The date is stored as text, with a four-digit year, then month and day, joined by
            // hyphens.
            String DATE_FORMAT = "yyyy-MM-dd";
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
            StringBuilder temp = new StringBuilder(sdf.format(cell.getDate()));

            listino_lan.setData_aggiornamento(temp.toString());
            
            InsiemeArticoli insieme_a_esistenti = new InsiemeArticoli();
            String order_by = " ORDER BY codice_articolo ASC ";
            // Every stored article is loaded with its price-list entries, because the matching
            // below compares both article codes and the supplier codes stored in those entries.
            insieme_a_esistenti.caricamento("", "");
            for (Iterator i = insieme_a_esistenti.vettoreArticoli.iterator(); i.hasNext();) {
                Articolo b = (Articolo) i.next();
                b.seleziona_prezzi();
            }
            
            // Current category of each block. A category row sets it, and every later item row in
            // that block takes it as its group name until the next category row.
            String categoria1 = "";
            String categoria2 = "";
            // Data starts at zero-based row 10, which is spreadsheet row 11; jxl's getCell takes
            // the column first, then the row.
            for (int row = 10; row < numero_righe; row++) {
                
                System.out.println("ROW===" + row);
                // Columns A-C hold the left block (code, description, price) and F-H the right
                // block, so each sheet row can carry one item or category per block.
                Cell cod1 = sheet.getCell(0, row);
                Cell desc1 = sheet.getCell(1, row);
                Cell prezzo1 = sheet.getCell(2, row);
                sheet.getCell(3, row);
                Cell cod2 = sheet.getCell(5, row);
                Cell desc2 = sheet.getCell(6, row);
                Cell prezzo2 = sheet.getCell(7, row);
                System.out.println(prezzo1.getType().toString());
                
                //caso in cui descrizione e prezzo è vuoto e la cella del codide è piena
                //-> categoria
                if (desc1.getType() == CellType.EMPTY &&
                        (prezzo1.getType() == CellType.EMPTY ||
                        prezzo1.getType()== CellType.LABEL)) {
                    // Example: A11 = "Cavi" with B11 and C11 empty makes "Cavi" the left category,
                    // while a blank code cell keeps the previous one; only in the left block does
                    // a text price cell also count as a category row.
                    if (cod1.getClass() != BlankCell.class && cod1.getClass()!= EmptyCell.class) {
                        categoria1 = ((LabelCell) cod1).getString();
                    }
                } else {
                    // Item row: a fresh article is built from the cells, and it is replaced by a
                    // stored article if a match is found below.
                    PrezzoListino pl = new PrezzoListino();
                    pl.setA(new Articolo());
                    
                    // The code cell fills both the article code and the entry's supplier code;
                    // BlankCell and EmptyCell mean no value, so both stay unset.
                    if (cod1.getClass() != BlankCell.class && cod1.getClass()!= EmptyCell.class) {
                        pl.getA().setCodice_articolo(((LabelCell) cod1).getString());
                        pl.setCodice_art_fornitore(((LabelCell) cod1).getString());
                    } 
                    if (desc1.getClass() != BlankCell.class && desc1.getClass()!= EmptyCell.class) {
                        pl.getA().setDescrizione(((LabelCell) desc1).getString());
                    } 
                    pl.getA().setNome_gruppo(categoria1);
                    
                    // A numeric cell gives the price directly. A text cell fails the NumberCell
                    // cast and is parsed from its text instead, unless the text is empty or one
                    // space, in which case no price is set.
                    if (prezzo1.getClass() != BlankCell.class && prezzo1.getClass()!= EmptyCell.class
                            && !prezzo1.getType().toString().equals("Empty")) {
                        try{
                            pl.setPrezzo_listino(new Money(((NumberCell) prezzo1).getValue()));
                            
                        }catch (ClassCastException ex){
                            System.out.println(((LabelCell) prezzo1).getString());
                            if(!((LabelCell) prezzo1).getString().equals("") &&
                                    !((LabelCell) prezzo1).getString().equals(" ")){
                                pl.setPrezzo_listino(new Money(((LabelCell) prezzo1).getString()));
                            }
                        }
                        
                    } 
                    
                    // Linear search over all stored articles that stops at the first match. It
                    // matches the same article code in the same group, or a different code whose
                    // stored price entries carry this code as supplier code. Example: new code X1
                    // in group G matches a stored X1 in G but not a stored X1 in H; a stored
                    // article Y with an entry whose supplier code is X1 also matches.
                    Iterator ii = insieme_a_esistenti.vettoreArticoli.iterator();
                    boolean trovato = false;
                    while (ii.hasNext() && !trovato) {
                        Articolo b = (Articolo) ii.next();
                        
                        if (b.getCodice_articolo().equals(pl.getA().getCodice_articolo())) {
                            
                            if (b.getNome_gruppo().equals(pl.getA().getNome_gruppo())) {
                                trovato = true;
                                // The entry now points at the stored article and takes its id, so
                                // the branch below updates instead of adding.
                                pl.setA(b);
                                pl.setId_articolo(pl.getA().getId());
                            }
                        } else {
                            if (!b.getInsieme_pl().vettorePL.isEmpty()) {
                                Iterator iPrezzi = b.getInsieme_pl().vettorePL.iterator();
                                while (iPrezzi.hasNext()) {
                                    PrezzoListino pl2 = (PrezzoListino) iPrezzi.next();
                                    if (pl2.getCodice_art_fornitore() != null
                                            && pl2.getCodice_art_fornitore().equals(pl.getA().getCodice_articolo())) {
                                        trovato = true;
                                        pl.setA(b);
                                        pl.setId_articolo(pl.getA().getId());
                                    }
                                }
                            }
                        }

                    }
                    
                    // Unmatched: the new article gets the chosen unit and VAT rates and a group
                    // named after the current category, and the entry is appended to the list.
                    if (!trovato && pl.getA().getId() == 0) {
                        
                        pl.getA().setId_um(id_um);
                        pl.getA().setId_aliquota(id_aa);
                        pl.getA().setId_aliquota_vendite(id_av);
                        //metto in inserimento automatico la creazione tra i gruppi di articoli del Gruppo
                        int id_gruppo = f.id_gruppo_di_articoli(pl.getA().getNome_gruppo());
                        // f.id_gruppo_di_articoli returning 0 means no group of that name exists,
                        // so one is inserted right away and its id is stored on the article.
                        if (id_gruppo == 0) {
                            GruppoArticoli ga = new GruppoArticoli();
                            ga.setNome(pl.getA().getNome_gruppo());
                            ga.setDescrizione(pl.getA().getNome_gruppo());
                            ga.inserisci(false);
                            pl.getA().setId_gruppo(ga.getId());
                        } else {
                            pl.getA().setId_gruppo(id_gruppo);
                        }
                        listino_lan.getInsieme_pl().vettorePL.add(pl);
                    } else {
                        // Matched: the price is replaced only on list entries that already point
                        // to the same article id; if the list has none, nothing is added for this
                        // item.
                        Iterator j = listino_lan.getInsieme_pl().vettorePL.iterator();
                        while (j.hasNext()) {
                            PrezzoListino pl_temp = (PrezzoListino) j.next();
                            boolean found = false;
                            
                            if (pl_temp.getId_articolo() != 0
                                    && pl_temp.getId_articolo() == pl.getId_articolo()
                                    && !found) {
                                found = true;
                                pl_temp.setPrezzo_listino(pl.getPrezzo_listino());
                            }
                        }
                    }
                }
                
                // The right block repeats the left block's steps with its own category; here a row
                // is a category only when both description and price are empty.
                if (desc2.getType() == CellType.EMPTY && prezzo2.getType() == CellType.EMPTY) {
                    if (cod2.getClass() != BlankCell.class && cod2.getClass()!= EmptyCell.class) {
                        categoria2 = ((LabelCell) cod2).getString();
                    }
                } else {
                    PrezzoListino pl = new PrezzoListino();
                    pl.setA(new Articolo());
                    
                    if (cod2.getClass() != BlankCell.class && cod2.getClass()!= EmptyCell.class) {
                        pl.getA().setCodice_articolo(((LabelCell) cod2).getString());
                        pl.setCodice_art_fornitore(((LabelCell) cod2).getString());
                    } 
                    if (desc2.getClass() != BlankCell.class && desc2.getClass()!= EmptyCell.class) {
                        pl.getA().setDescrizione(((LabelCell) desc2).getString());
                    } 
                    pl.getA().setNome_gruppo(categoria2);
                    
                    if (prezzo2.getClass() != BlankCell.class && prezzo2.getClass()!= EmptyCell.class
                            && !prezzo2.getType().toString().equals("Empty")) {
                        // As in the left block, a price stored as text is parsed from that text.
                        try{
                            pl.setPrezzo_listino(new Money(((NumberCell) prezzo2).getValue()));
                        }catch (ClassCastException ex){
                            if(!((LabelCell) prezzo2).getString().equals("") &&
                                    !((LabelCell) prezzo2).getString().equals(" ")){
                                pl.setPrezzo_listino(new Money(((LabelCell) prezzo2).getString()));
                            }
                        }
                    } 

                    // Same matching rules as the left block: same code in the same group, or the
                    // code found as supplier code on a stored entry.
                    Iterator ii = insieme_a_esistenti.vettoreArticoli.iterator();
                    boolean trovato = false;
                    while (ii.hasNext() && !trovato) {
                        Articolo b = (Articolo) ii.next();
                        
                        if (b.getCodice_articolo().equals(pl.getA().getCodice_articolo())) {
                            
                            if (b.getNome_gruppo().equals(pl.getA().getNome_gruppo())) {
                                trovato = true;
                                pl.setA(b);
                                pl.setId_articolo(pl.getA().getId());
                            }
                        } else {
                            if (!b.getInsieme_pl().vettorePL.isEmpty()) {
                                Iterator iPrezzi = b.getInsieme_pl().vettorePL.iterator();
                                while (iPrezzi.hasNext()) {
                                    PrezzoListino pl2 = (PrezzoListino) iPrezzi.next();
                                    if (pl2.getCodice_art_fornitore() != null
                                            && pl2.getCodice_art_fornitore().equals(pl.getA().getCodice_articolo())) {
                                        trovato = true;
                                        pl.setA(b);
                                        pl.setId_articolo(pl.getA().getId());
                                    }
                                }
                            }
                        }

                    }
                    
                    // Unmatched right-block item: it gets the same unit, VAT rates and group
                    // handling as an unmatched left-block item.
                    if (!trovato && pl.getA().getId() == 0) {
                        
                        pl.getA().setId_um(id_um);
                        pl.getA().setId_aliquota(id_aa);
                        pl.getA().setId_aliquota_vendite(id_av);
                        //metto in inserimento automatico la creazione tra i gruppi di articoli del Gruppo
                        int id_gruppo = f.id_gruppo_di_articoli(pl.getA().getNome_gruppo());
                        if (id_gruppo == 0) {
                            GruppoArticoli ga = new GruppoArticoli();
                            ga.setNome(pl.getA().getNome_gruppo());
                            ga.setDescrizione(pl.getA().getNome_gruppo());
                            ga.inserisci(false);
                            pl.getA().setId_gruppo(ga.getId());
                        } else {
                            pl.getA().setId_gruppo(id_gruppo);
                        }
                        listino_lan.getInsieme_pl().vettorePL.add(pl);
                    } else {
                        // Matched right-block item: only the prices of existing entries for that
                        // article id change.
                        Iterator j = listino_lan.getInsieme_pl().vettorePL.iterator();
                        while (j.hasNext()) {
                            PrezzoListino pl_temp = (PrezzoListino) j.next();
                            boolean found = false;
                            
                            if (pl_temp.getId_articolo() != 0
                                    && pl_temp.getId_articolo() == pl.getId_articolo()
                                    && !found) {
                                found = true;
                                pl_temp.setPrezzo_listino(pl.getPrezzo_listino());
                            }
                        }
                    }
                }
                
            }
            // Reached only when every row was read; an IOException or BiffException jumps straight
            // to the catch clauses.
            workbook.close();
        } catch (IOException ex) {
            // Read failures are only logged; the method then goes on to save listino_lan anyway.
            MyTrace.log.severe("Non posso creare workbook: " + ex);
        } catch (BiffException ex) {
            MyTrace.log.severe("Non posso creare workbook: " + ex);
        }

        // An id of 0 marks a list not yet stored, so it is inserted; a loaded list is modified.
        if (listino_lan.getId() == 0) {
            listino_lan.inserisciListino(true);
        } else {
            listino_lan.modificaListino(true);
        }
    }//GEN-LAST:event_jButtonImportaActionPerformed

    /**
     * F4 opens MyConfiguraAliquotaIVA in the same desktop pane, with this frame set as chiamante;
     * f_al_open blocks a second frame while it is true.
     */
    private void jTextCodAliquotaKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextCodAliquotaKeyPressed
        int keyCode = evt.getKeyCode();
        if (keyCode == KeyEvent.VK_F4 && !f_al_open) {

            MyConfiguraAliquotaIVA oggetto = new MyConfiguraAliquotaIVA();
            oggetto.chiamante = this;
            getDesktopPane().add(oggetto);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            f_al_open = true;
        }
    }//GEN-LAST:event_jTextCodAliquotaKeyPressed

    /**
     * Same as the purchase field's handler, but guarded by f_al_ven_open.
     */
    private void jTextCodAliquotaVenditeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextCodAliquotaVenditeKeyPressed
        int keyCode = evt.getKeyCode();
        if (keyCode == KeyEvent.VK_F4 && !f_al_ven_open) {

            MyConfiguraAliquotaIVA oggetto = new MyConfiguraAliquotaIVA();
            oggetto.chiamante = this;
            getDesktopPane().add(oggetto);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            f_al_ven_open = true;
        }
    }//GEN-LAST:event_jTextCodAliquotaVenditeKeyPressed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new Runnable() {
            // Shows the frame on the event dispatch thread.
            public void run() {
                new MyImportaListini().setVisible(true);
            }
        });
    }
    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JButton btnSelectFile;
    private javax.swing.JButton jButtonImporta;
    private javax.swing.JComboBox jComboUM;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabelAliquota;
    private javax.swing.JLabel jLabelAliquota1;
    private javax.swing.JPanel jPanel1;
    /**
     * Public, so code outside this class can reach it; the import resolves its text with
     * f.id_aliquota_da_codice.
     */
    public javax.swing.JTextField jTextCodAliquota;
    public javax.swing.JTextField jTextCodAliquotaVendite;
    private javax.swing.JLabel lblTargetFile;
    private javax.swing.JTextField tfdTargetFile;
    // End of variables declaration//GEN-END:variables
}
