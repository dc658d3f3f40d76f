/*
 * Shows the reclassified chart of accounts in an internal frame with two tabs: an Elenco tab
 * holding eight account trees, one per account group (gruppo), and a Dettaglio tab with a form for
 * a single account. Each tree is rebuilt from a database query when its tab is selected, and
 * MyTree.setTree turns the ordered rows into five levels of mastro and account nodes. Selecting a
 * level-5 node loads a Conto5 into c_selezione and fills the form. Modifica unlocks the form by
 * setting in_modifica and swapping toolbars through visualizzazione. Salva runs check, then
 * costruisci, then Conto5.modifica; Elimina deletes the selected account and rebuilds the current
 * tree.
 */
package tellebex.piano_dei_conti;

import tellebex.configurazioni.ConfigurazioneFinestre;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import utils.Funzioni;

public class MyPDC extends javax.swing.JInternalFrame {

    /**
     * One tree per tab of jTabbedPane1. Each builder assigns a fresh MyTree to its field, so a
     * reference to an older tree no longer matches what is on screen after a rebuild.
     */
    MyTree jTreeAttivita;
    MyTree jTreePn;
    MyTree jTreePassivita;
    MyTree jTreeVP;
    MyTree jTreeCP;
    MyTree jTreeApo;
    MyTree jTreePos;
    MyTree jTreeA;
    /**
     * Scroll panes are created once and reused by every rebuild; only the tree inside each
     * viewport is swapped.
     */
    JScrollPane jScrollPane1;
    JScrollPane jScrollPane2;
    JScrollPane jSP3;
    JScrollPane jSP4;
    JScrollPane jSP5;
    JScrollPane jSP6;
    JScrollPane jSP7;
    JScrollPane jSP8;
    /**
     * Edit-mode flag. visualizzazione reads it to enable the form fields and choose the toolbar;
     * Modifica sets it, and Salva (on success), Annulla and a confirmed Elimina clear it.
     */
    boolean in_modifica = false;
    /**
     * Salva/Annulla toolbar shown only while editing; it takes the place of jToolBar1 in the NORTH
     * slot.
     */
    JToolBar jToolBarMod;
    /**
     * Account behind the detail form, set by MyTree.valueChanged when a level-5 node is selected
     * and null for any other selection. The Dettaglio tab guard and Elimina read it, and Salva
     * writes into it.
     */
    public Conto5 c_selezione;
    /**
     * Public and kept as a field because visualizzazione makes it the root pane's default button,
     * so Enter saves while editing.
     */
    public JButton jButtonSalva;
    /**
     * Helper used for code lookups (id_mastro4, id_conto5) and for converting the balance-sheet
     * section between its stored and displayed forms.
     */
    Funzioni f = new Funzioni();

    /**
     * The trees created here are placeholders. Every builder replaces
     * them. visualizzazione() runs last because it relies on jToolBarMod, which crea_toolbar
     * creates.
     */
    public MyPDC() {

        // Non-opaque frame, so painting falls to its content pane and children.
        setOpaque(false);

        jTreeAttivita = new MyTree("Attività");
        jScrollPane1 = new JScrollPane();

        jTreePn = new MyTree("Patrimonio Netto");
        jScrollPane2 = new JScrollPane();

        jTreePassivita = new MyTree("Passività");
        jSP3 = new JScrollPane();

        jTreeVP = new MyTree("Valori della Produzione");
        jSP4 = new JScrollPane();

        jTreeCP = new MyTree("Costi della Produzione");
        jSP5 = new JScrollPane();

        jTreeApo = new MyTree("Altri Proventi e Oneri");
        jSP6 = new JScrollPane();

        jTreeA = new MyTree("Attivo");
        jSP7 = new JScrollPane();

        jTreePos = new MyTree("Proventi ed Oneri Straordinari");
        jSP8 = new JScrollPane();

        // The scroll panes above must exist before this call because a tab change on jTabbedPane1
        // calls filtra, whose builders put trees into them and add them to the tab panels.
        initComponents();
        // The saved position is looked up under the class name, with (200, 0) when none is stored.
        setLocation(ConfigurazioneFinestre.GetPoint(getClass().getName(), new Point(200, 0)));
        // The saved size, or 700×700 by default, replaces the 500×400 size that pack gave in
        // initComponents.
        setSize(ConfigurazioneFinestre.GetDimension(getClass().getName(), new Dimension(700, 700)));
        crea_toolbar();
        visualizzazione();
    }

    //--->inizio Metodi
    private void crea_toolbar() {
        // Built once. visualizzazione then adds or removes this toolbar as a whole, so its buttons
        // keep their listeners across mode switches.
        jToolBarMod = new JToolBar();
        jButtonSalva = new JButton();

        JButton jButtonAnnulla = new JButton();

        jButtonSalva.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/document-save-as.png")));
        jButtonSalva.setText("Salva");
        jButtonSalva.setFocusable(true);
        jButtonSalva.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonSalva.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSalvaActionPerformed(evt);
            }
        });
        // Salva is added first, so it sits at the left of the edit toolbar.
        jToolBarMod.add(jButtonSalva);

        jButtonAnnulla.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/edit-undo.png")));    // NOI18N
        jButtonAnnulla.setText("Annulla");
        jButtonAnnulla.setFocusable(true);
        jButtonAnnulla.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonAnnulla.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAnnullaActionPerformed(evt);
            }
        });
        // Annulla goes second; its handler leaves edit mode without writing the form into
        // c_selezione.
        jToolBarMod.add(jButtonAnnulla);
    }

    /**
     * Rebuilds the Attività tab: a new tree goes into the reused scroll pane, the pane is re-added
     * at the panel centre, and rows for this group are loaded and turned into nodes. The other
     * seven builders follow the same steps and differ only in title, scroll pane, panel and gruppo
     * value.
     */
    private void costruisci_albero_attivita() {

        jTreeAttivita = new MyTree("Attività");
        // Setting the viewport first means the new tree is the one displayed, even though its
        // nodes are only added at the end.
        jScrollPane1.setViewportView(jTreeAttivita);
        // Re-adding the same scroll pane to the BorderLayout centre reattaches it rather than
        // stacking a second copy.
        jPanelAttivita.add(jScrollPane1, BorderLayout.CENTER);

        // Single selection makes getLastSelectedPathComponent in valueChanged refer to exactly one
        // node.
        jTreeAttivita.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        jTreeAttivita.setCellRenderer(new MyCellRenderer());

        jTreeAttivita.setOpaque(true);
        jTreeAttivita.setBackground(new Color(255, 255, 255));
        jScrollPane1.setOpaque(false);
        // Keeps only enabled accounts (abilita='1') of one group. The join supplies the mastro
        // codes and descriptions. The ORDER BY on all four mastro levels and the account code is
        // what setTree depends on: every child row must follow its parents.
        String query = "SELECT * FROM pc_conti_5 " +
                "       LEFT JOIN v_pianodeiconti ON pc_conti_5.cdmastro4=v_pianodeiconti.cdmastro4 " +
                "WHERE abilita='1' AND gruppo = 'Attività' order by cdmastro1,cdmastro2,cdmastro3,pc_conti_5.cdmastro4,cdconto";

        InsiemeConto5 i_c_attivita;
        i_c_attivita = new InsiemeConto5();
        // caricamento runs the query and fills vettoreConto5 with Conto5 objects in query order.
        i_c_attivita.caricamento(query);
        jTreeAttivita.setTree(i_c_attivita.vettoreConto5);
    }

    /**
     * Same steps as costruisci_albero_attivita, for tab 1 and gruppo 'Patrimonio Netto'.
     */
    private void costruisci_albero_pn() {

        jTreePn = new MyTree("Patrimonio Netto");
        jScrollPane2.setViewportView(jTreePn);
        jPanelPN.add(jScrollPane2, BorderLayout.CENTER);

        jTreePn.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        jTreePn.setCellRenderer(new MyCellRenderer());

        jTreePn.setOpaque(true);
        jTreePn.setBackground(new Color(255, 255, 255));
        jScrollPane2.setOpaque(false);
        // The gruppo literal must match the stored group text exactly; the tab title "Patrimonio
        // netto" is not used for filtering.
        String query = "SELECT * FROM pc_conti_5 " +
                "       LEFT JOIN v_pianodeiconti ON pc_conti_5.cdmastro4=v_pianodeiconti.cdmastro4 " +
                "WHERE abilita='1' AND gruppo = 'Patrimonio Netto' order by cdmastro1,cdmastro2,cdmastro3,pc_conti_5.cdmastro4,cdconto";

        InsiemeConto5 i_c_pn;
        i_c_pn = new InsiemeConto5();
        i_c_pn.caricamento(query);
        jTreePn.setTree(i_c_pn.vettoreConto5);
    }

    /**
     * Same steps as costruisci_albero_attivita, for tab 2 into jSP3.
     */
    private void costruisci_albero_passivita() {

        jTreePassivita = new MyTree("Passività");
        jSP3.setViewportView(jTreePassivita);
        jPanelPassivita.add(jSP3, BorderLayout.CENTER);

        jTreePassivita.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        jTreePassivita.setCellRenderer(new MyCellRenderer());

        jTreePassivita.setOpaque(true);
        jTreePassivita.setBackground(new Color(255, 255, 255));
        jSP3.setOpaque(false);
        // The filter value 'Passivita' is written without the accent that the tree title carries;
        // rows match only on this literal.
        String query = "SELECT * FROM pc_conti_5 " +
                "     LEFT JOIN v_pianodeiconti ON pc_conti_5.cdmastro4=v_pianodeiconti.cdmastro4 " +
                "WHERE abilita='1' AND gruppo = 'Passivita'  order by cdmastro1,cdmastro2,cdmastro3,pc_conti_5.cdmastro4,cdconto";


        InsiemeConto5 i_c_pn;
        i_c_pn = new InsiemeConto5();
        i_c_pn.caricamento(query);
        jTreePassivita.setTree(i_c_pn.vettoreConto5);
    }

    /**
     * Same steps as costruisci_albero_attivita, for tab 3 into jSP4.
     */
    private void costruisci_albero_vp() {

        jTreeVP = new MyTree("Valori della Produzione");
        jSP4.setViewportView(jTreeVP);
        jPanelVP.add(jSP4, BorderLayout.CENTER);

        jTreeVP.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        jTreeVP.setCellRenderer(new MyCellRenderer());

        jTreeVP.setOpaque(true);
        jTreeVP.setBackground(new Color(255, 255, 255));
        jSP4.setOpaque(false);
        // Filters on 'Valore della Produzione', while the root label reads 'Valori della
        // Produzione'; only the literal here selects rows.
        String query = "SELECT * FROM pc_conti_5 " +
                "       LEFT JOIN v_pianodeiconti ON pc_conti_5.cdmastro4=v_pianodeiconti.cdmastro4 " +
                "WHERE abilita='1' AND gruppo = 'Valore della Produzione' order by cdmastro1,cdmastro2,cdmastro3,pc_conti_5.cdmastro4,cdconto";

        InsiemeConto5 i_c_pn;
        i_c_pn = new InsiemeConto5();
        i_c_pn.caricamento(query);
        jTreeVP.setTree(i_c_pn.vettoreConto5);
    }

    /**
     * Same steps as costruisci_albero_attivita, for tab 4 into jSP5.
     */
    private void costruisci_albero_cp() {

        jTreeCP = new MyTree("Costi della Produzione");
        jSP5.setViewportView(jTreeCP);
        jPanelCostiProd.add(jSP5, BorderLayout.CENTER);

        jTreeCP.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        jTreeCP.setCellRenderer(new MyCellRenderer());

        jTreeCP.setOpaque(true);
        jTreeCP.setBackground(new Color(255, 255, 255));
        jSP5.setOpaque(false);
        String query = "SELECT * FROM pc_conti_5 " +
                "       LEFT JOIN v_pianodeiconti ON pc_conti_5.cdmastro4=v_pianodeiconti.cdmastro4 " +
                "WHERE abilita='1' AND gruppo = 'Costi della Produzione' order by cdmastro1,cdmastro2,cdmastro3,pc_conti_5.cdmastro4,cdconto";

        InsiemeConto5 i_c_pn;
        i_c_pn = new InsiemeConto5();
        i_c_pn.caricamento(query);
        jTreeCP.setTree(i_c_pn.vettoreConto5);
    }

    /**
     * Same steps as costruisci_albero_attivita, for tab 5 into jSP6.
     */
    private void costruisci_albero_apo() {

        jTreeApo = new MyTree("Altri Proventi e Oneri");
        jSP6.setViewportView(jTreeApo);
        jPanelAltriPO.add(jSP6, BorderLayout.CENTER);

        jTreeApo.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        jTreeApo.setCellRenderer(new MyCellRenderer());

        jTreeApo.setOpaque(true);
        jTreeApo.setBackground(new Color(255, 255, 255));
        jSP6.setOpaque(false);
        // Filters on 'Altri Proventi ed Oneri', which differs from the root label 'Altri Proventi
        // e Oneri'.
        String query = "SELECT * FROM pc_conti_5 " +
                "       LEFT JOIN v_pianodeiconti ON pc_conti_5.cdmastro4=v_pianodeiconti.cdmastro4 " +
                "WHERE abilita='1' AND gruppo = 'Altri Proventi ed Oneri' order by cdmastro1,cdmastro2,cdmastro3,pc_conti_5.cdmastro4,cdconto";

        InsiemeConto5 i_c_pn;
        i_c_pn = new InsiemeConto5();
        i_c_pn.caricamento(query);
        jTreeApo.setTree(i_c_pn.vettoreConto5);
    }

    /**
     * Same steps as costruisci_albero_attivita, for tab 6. This builder uses jSP7, and
     * costruisci_albero_a uses jSP8.
     */
    private void costruisci_albero_pos() {
        jTreePos = new MyTree("Proventi ed Oneri Straordinari");
        jSP7.setViewportView(jTreePos);
        jPanelProOnStraordinari.add(jSP7, BorderLayout.CENTER);

        jTreePos.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        jTreePos.setCellRenderer(new MyCellRenderer());

        jTreePos.setOpaque(true);
        jTreePos.setBackground(new Color(255, 255, 255));
        jSP7.setOpaque(false);
        String query = "SELECT * FROM pc_conti_5 " +
                "       LEFT JOIN v_pianodeiconti ON pc_conti_5.cdmastro4=v_pianodeiconti.cdmastro4 " +
                "WHERE abilita='1' AND gruppo = 'Proventi ed Oneri Straordinari' order by cdmastro1,cdmastro2,cdmastro3,pc_conti_5.cdmastro4,cdconto";

        InsiemeConto5 i_c_pn;
        i_c_pn = new InsiemeConto5();
        i_c_pn.caricamento(query);
        jTreePos.setTree(i_c_pn.vettoreConto5);
    }

    /**
     * Like the other builders, creates a new tree for every call, so rebuilding this tab does not
     * append the same rows again.
     */
    private void costruisci_albero_a() {
        // Tab 7, shown through jSP8.
        jTreeA = new MyTree("Attivo");
        jSP8.setViewportView(jTreeA);
        jPanelAttivo.add(jSP8, BorderLayout.CENTER);

        jTreeA.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        jTreeA.setCellRenderer(new MyCellRenderer());

        jTreeA.setOpaque(true);
        jTreeA.setBackground(new Color(255, 255, 255));
        jSP8.setOpaque(false);
        String query = "SELECT * FROM pc_conti_5 " +
                "       LEFT JOIN v_pianodeiconti ON pc_conti_5.cdmastro4=v_pianodeiconti.cdmastro4 " +
                "WHERE abilita='1' AND gruppo = 'Attivo' order by cdmastro1,cdmastro2,cdmastro3,pc_conti_5.cdmastro4,cdconto";

        InsiemeConto5 i_c_pn;
        i_c_pn = new InsiemeConto5();
        i_c_pn.caricamento(query);
        jTreeA.setTree(i_c_pn.vettoreConto5);
    }

    /**
     * Copies the form into c_selezione without saving it. Salva calls this only after check
     * passes, and Conto5.modifica then writes the object out.
     */
    private void costruisci() {

        // A code of up to four characters is taken as a suffix of the mastro-4 code. For example,
        // mastro "0101001" with conto "0005" gives "01010010005". A longer entry is used unchanged
        // as the full code.
        if (jTextConto.getText().length() <= 4) {
            c_selezione.setConto(jTextMastro4.getText() + jTextConto.getText());
        } else {
            c_selezione.setConto(jTextConto.getText());
        }
        c_selezione.setDescrizione(jTextDescrizione.getText());
        // The mastro-4 record is reloaded from the typed code, so the account takes the mastro
        // currently in the field, not the one it was loaded with.
        Mastro4 m_temp = new Mastro4();
        m_temp.seleziona(jTextMastro4.getText());
        c_selezione.setM4(m_temp);
        // The section field holds the displayed text, and sezione_bilancio_lettera converts it
        // back; riempi_mastro does the opposite conversion with sezione_bilancio.
        c_selezione.setSezione_bilancio(f.sezione_bilancio_lettera(jTextSezioneBilancio.getText()));
        // Account type 1 means Attivo; any other state of the radios stores 2.
        if (jRadioAttivo.isSelected()) {
            c_selezione.setTipo_conto(1);
        } else {
            c_selezione.setTipo_conto(2);
        }
        c_selezione.setAlias(jTextAlias.getText());
    }

    /**
     * Validates the form before costruisci overwrites c_selezione. It stops at the first failing
     * rule, shows its message, and returns false; true means every rule passed.
     */
    private boolean check() {

        // Order matters: an empty mastro code is reported before the existence lookup runs on it.
        if (jTextMastro4.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "Inserire il mastro di 4^ livello");
            return false;
        }
        // id_mastro4 returning 0 is treated as "no such mastro-4".
        if (f.id_mastro4(jTextMastro4.getText()) == 0) {
            JOptionPane.showMessageDialog(this, "Non esiste un  mastro4 con questo codice");
            return false;
        }
        if (jTextConto.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "Inserire il codice del conto");
            return false;
        }

        // controllo se altri conti usano il loro codice conto 5^
        String codice = jTextConto.getText().length() <= 4
                ? jTextMastro4.getText() + jTextConto.getText() : jTextConto.getText();
        // The candidate code is built the same way as in costruisci, so the duplicate check tests
        // the code that would actually be saved.
        if (f.id_conto5(codice) != 0) {
            // A match is allowed only when it is the account's own stored code, so saving without
            // changing the code passes. This comparison needs c_selezione to still hold the old
            // code, which is why check runs before costruisci.
            if (!c_selezione.getConto().equals(codice)) {
                JOptionPane.showMessageDialog(this, "Esiste già un conto con questo codice");
                return false;
            }
        }

        // Description is checked last; alias may be left empty.
        if (jTextDescrizione.getText().equals("")) {
            JOptionPane.showMessageDialog(this, "Non è possibile inserire un conto senza descrizione");
            return false;
        }

        return true;
    }

    /**
     * Applies in_modifica to the frame. Only mastro 4, conto, alias and description follow the
     * flag; the mastro 1–3 fields, the section field and the radios stay disabled as set in
     * initComponents.
     */
    public void visualizzazione() {
        jTextMastro4.setEnabled(in_modifica);
        jTextConto.setEnabled(in_modifica);

        jTextAlias.setEnabled(in_modifica);
        jTextDescrizione.setEnabled(in_modifica);

        if (in_modifica) {
            // remove does nothing when the component is not a child, so this works whichever
            // toolbar is currently shown.
            getContentPane().remove(jToolBar1);
            getContentPane().add(jToolBarMod, BorderLayout.NORTH);

            // The first tree tab is disabled for the whole edit session and re-enabled on exit.
            jTabbedPane1.setEnabledAt(0, false);
            // Enter in any form field triggers Salva while editing.
            getRootPane().setDefaultButton(jButtonSalva);
        } else {
            getContentPane().remove(jToolBarMod);
            getContentPane().add(jToolBar1, BorderLayout.NORTH);

            jTabbedPane1.setEnabledAt(0, true);
        }
        // validate relays out the content pane after the toolbar swap, and repaint redraws it.
        getContentPane().validate();
        getContentPane().repaint();
    }

    /**
     * Shows the mastro hierarchy of c_selezione. The codes come from its Mastro4 object and the
     * descriptions go into the jLabelm labels beside them. It requires c_selezione and its M4 to
     * be non-null.
     */
    public void riempi_mastro() {
        jTextMastro1.setText(c_selezione.getM4().getCdmastro1());
        jLabelm1.setText(c_selezione.getM4().getDescrizionem1());
        jTextMastro2.setText(c_selezione.getM4().getCdmastro2());
        jLabelm2.setText(c_selezione.getM4().getDescrizionem2());
        jTextMastro3.setText(c_selezione.getM4().getCdmastro3());
        jLabelm3.setText(c_selezione.getM4().getDescrizionem3());
        jTextMastro4.setText(c_selezione.getM4().getCdmastro4());
        jLabelm4.setText(c_selezione.getM4().getDescrizione());

        // The two radios share no ButtonGroup, so both are set explicitly to keep exactly one
        // selected; type 1 selects Attivo and anything else selects Passivo.
        if (c_selezione.getTipo_conto() == 1) {
            jRadioAttivo.setSelected(true);
            jRadioPassivo.setSelected(false);
        } else {
            jRadioPassivo.setSelected(true);
            jRadioAttivo.setSelected(false);

        }
        // Converts the stored section back to its displayed text, the inverse of the conversion in
        // costruisci.
        jTextSezioneBilancio.setText(f.sezione_bilancio(c_selezione.getSezione_bilancio()));

    }

    /**
     * Fills the full form: mastro data first, then the account's own code, alias and description.
     */
    public void riempi_campi() {
        riempi_mastro();
        jTextConto.setText(c_selezione.getConto());
        jTextAlias.setText(c_selezione.getAlias());
        jTextDescrizione.setText(c_selezione.getDescrizione());
    }

    /**
     * Rebuilds only the tree of the selected tab, with indexes following the addTab order in
     * initComponents. An index of -1 (no tab) rebuilds nothing. It runs on every jTabbedPane1
     * change, so each visit to a tab reloads it from the database.
     */
    public void filtra() {
        //qui richiamo il metodo per costruire l'albero corretto in base  al tab del panel corrente
        if (jTabbedPane1.getSelectedIndex() == 0) {
            costruisci_albero_attivita();
        }
        if (jTabbedPane1.getSelectedIndex() == 1) {
            costruisci_albero_pn();
        }
        if (jTabbedPane1.getSelectedIndex() == 2) {
            costruisci_albero_passivita();
        }
        if (jTabbedPane1.getSelectedIndex() == 3) {
            costruisci_albero_vp();
        }
        if (jTabbedPane1.getSelectedIndex() == 4) {
            costruisci_albero_cp();
        }
        if (jTabbedPane1.getSelectedIndex() == 5) {
            costruisci_albero_apo();
        }
        if (jTabbedPane1.getSelectedIndex() == 6) {
            costruisci_albero_pos();
        }
        if (jTabbedPane1.getSelectedIndex() == 7) {
            costruisci_albero_a();
        }
    }

    //--->fine metodi

    //--->gestione eventi
    private void jButtonModificaActionPerformed(java.awt.event.ActionEvent evt) {
        // Switching to Dettaglio fires jTabbedPane2StateChanged, which switches back to Elenco
        // when no account is selected.
        jTabbedPane2.setSelectedIndex(1);
        // Reading the index back detects that refusal and keeps edit mode off.
        if (jTabbedPane2.getSelectedIndex() != 1) {
            return;
        }
        in_modifica = true;
        visualizzazione();
    }

    /**
     * Deletes the selected account after confirmation and then rebuilds the tree of the tab that
     * was showing.
     */
    private void jButtonEliminaActionPerformed(java.awt.event.ActionEvent evt) {

        int index = jTabbedPane1.getSelectedIndex();

        // Refuses when nothing is selected or the selected account has id 1.
        if (c_selezione == null || c_selezione.getId() == 1)

        {
            JOptionPane.showMessageDialog(this, "devi selezionare un conto");

        } else {
            // Only YES deletes; NO, CANCEL or closing the dialog leave everything as it was.
            int res = JOptionPane.showConfirmDialog(this, "Sei sicuro di voler eleiminare questo Conto?");
            if (res == javax.swing.JOptionPane.YES_OPTION) {
                c_selezione.elimina(c_selezione.getId());
                in_modifica = false;
                // Reselecting the same index fires no change event, so filtra is called explicitly
                // to drop the deleted node.
                jTabbedPane1.setSelectedIndex(index);
                filtra();
            }

            // Runs whether or not the deletion was confirmed, refreshing the toolbar and field
            // states.
            visualizzazione();
        }
    }

    /**
     * Saves the form. The wait cursor stays on through validation and the database write and is
     * reset at the end in every branch.
     */
    private void jButtonSalvaActionPerformed(java.awt.event.ActionEvent evt) {
        setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
        // On a failed check the message is already shown and the frame stays in edit mode with the
        // typed values.
        if (check()) {
            costruisci();
            // modifica reports success as a boolean; on false the frame stays in edit mode so the
            // user can correct the fields.
            boolean check2 = c_selezione.modifica(false);

            if (check2) {
                in_modifica = false;
                visualizzazione();
                // Leaving edit mode first re-enables tab 0. Selecting it then fires
                // jTabbedPane1StateChanged, which rebuilds the Attività tree; no event fires if
                // that tab was already selected.
                jTabbedPane1.setSelectedIndex(0);
            } else {

                JOptionPane.showMessageDialog(this,
                        "Si è verificato un errore al momento della modifica dei dati nel database,"
                                + "\nRicontrollare i campi riempiti e non."
                                + "\nSe il problema persiste contattare Orione Software");
            }
        }
        setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
    }

    /**
     * Leaves edit mode without calling costruisci, so the form values are not copied into
     * c_selezione. A focus-lost on the mastro-4 field may already have replaced its M4.
     */
    private void jButtonAnnullaActionPerformed(java.awt.event.ActionEvent evt) {
        in_modifica = false;
        visualizzazione();
        jTabbedPane1.setSelectedIndex(0);
    }

    /**
     * JTree that listens to its own expansion and selection events. setTree fills the nodes, and a
     * level-5 selection loads the account into the enclosing frame's c_selezione.
     */
    class MyTree extends JTree implements TreeExpansionListener, TreeSelectionListener {

        DefaultMutableTreeNode root;

        public MyTree(String titolo) {


            // The root holds the group title and sits at level 0; mastro levels 1–4 and accounts
            // at level 5 hang below it, and the renderer and valueChanged depend on these levels.
            root = new DefaultMutableTreeNode(titolo);

            setModel(new DefaultTreeModel(root));

            setCellRenderer(new MyCellRenderer());

            // Registering itself as listener lets the tree react to its own events without
            // separate listener objects.
            addTreeExpansionListener(this);
            addTreeSelectionListener(this);
        }

        /**
         * Builds nodes from rows ordered by mastro 1–4 and account code. For each row, a node is
         * created at each level whose code has not been seen yet. New nodes are attached to the
         * most recently created node of the level above, which is correct only because the
         * ordering keeps children right after their parents. An empty vector leaves just the root.
         */
        public void setTree(Vector conti) {

            // Hold the latest node created at each level; later rows attach to them.
            DefaultMutableTreeNode mastro1 = null;
            DefaultMutableTreeNode mastro2 = null;
            DefaultMutableTreeNode mastro3 = null;
            DefaultMutableTreeNode mastro4 = null;
            DefaultMutableTreeNode mastro5 = null;


            // Codes already turned into nodes, one list per level, searched linearly for every
            // row.
            Vector v1 = new Vector();
            Vector v2 = new Vector();
            Vector v3 = new Vector();
            Vector v4 = new Vector();
            Vector v5 = new Vector();


            // Rows are Conto5 objects; any other element type fails the cast.
            for (Iterator i = conti.iterator(); i.hasNext(); ) {
                Conto5 c = (Conto5) i.next();

                // The first row always finds every list empty and creates one node per level, so
                // the mastro variables are set before any later row uses them.
                Iterator i1 = v1.iterator();//per check sui mastro1
                boolean t1 = false;
                while (i1.hasNext()) {
                    String c1 = (String) i1.next();
                    if (c1.equals(c.getCdmastro1())) {
                        t1 = true;
                    }
                }
                // Example: rows (A, A1, A11, A111, c1) and (A, A1, A11, A112, c2). The first
                // creates all five nodes. The second finds A, A1 and A11 listed, so it only adds
                // A112 under the A11 node still held in mastro3, and c2 under A112.
                if (!t1) {
                    mastro1 = new DefaultMutableTreeNode(c.getCdmastro1() + " " + c.getDesc1());
                    root.add(mastro1);
                    v1.add(c.getCdmastro1());

                }
                Iterator i2 = v2.iterator();//per check sui mastro2
                boolean t2 = false;
                while (i2.hasNext()) {
                    String c2 = (String) i2.next();
                    if (c2.equals(c.getCdmastro2())) {
                        t2 = true;
                    }
                }

                // A new mastro-2 always goes under the latest mastro-1 node, whether that node was
                // created for this row or earlier.
                if (!t2) {
                    mastro2 = new DefaultMutableTreeNode(c.getCdmastro2() + " " + c.getDesc2());
                    mastro1.add(mastro2);
                    v2.add(c.getCdmastro2());


                }
                Iterator i3 = v3.iterator();//per check sui Mastro3
                boolean t3 = false;
                while (i3.hasNext()) {
                    String c3 = (String) i3.next();
                    if (c3.equals(c.getCdmastro3())) {
                        t3 = true;
                    }
                }

                if (!t3) {
                    mastro3 = new DefaultMutableTreeNode(c.getCdmastro3() + " " + c.getDesc3());
                    mastro2.add(mastro3);
                    v3.add(c.getCdmastro3());


                }

                Iterator i4 = v4.iterator();//per check sui Mastro4
                boolean t4 = false;
                while (i4.hasNext()) {
                    String c4 = (String) i4.next();
                    if (c4.equals(c.getCdmastro4())) {
                        t4 = true;
                    }
                }

                // Mastro-4 codes are tracked on their own, so a code that was seen before reuses
                // the node from its first occurrence.
                if (!t4) {
                    mastro4 = new DefaultMutableTreeNode(c.getCdmastro4() + " " + c.getDesc4());
                    mastro3.add(mastro4);
                    v4.add(c.getCdmastro4());

                }

                Iterator i5 = v5.iterator();//per check sui conto5
                boolean t5 = false;
                while (i5.hasNext()) {
                    String c5 = (String) i5.next();
                    if (c5.equals(c.getConto())) {
                        t5 = true;
                    }
                }

                // The label is the code, a space, then the description; valueChanged cuts the code
                // back out of this text.
                if (!t5) {
                    mastro5 = new DefaultMutableTreeNode(c.getConto() + " " + c.getDescrizione());
                    mastro4.add(mastro5);
                    v5.add(c.getConto());

                }

            }

        }

        /**
         * A node whose label is exactly "Parent 3" is collapsed again right after it expands.
         * Labels built by setTree are code plus description.
         */
        public void treeExpanded(TreeExpansionEvent e) {
            TreePath path = e.getPath();
            String etichetta = (String) ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
            if (etichetta.equals("Parent 3")) {   //Attenzione al controllo su Etichetta

                setExpandedState(path, false);
            }
        }

        @Override
        public void treeCollapsed(TreeExpansionEvent e) {
        }

        //metodo per la gestione della selezione

        @Override
        public void valueChanged(TreeSelectionEvent e) {
            // Called on every selection change, including deselection and the clearing of the
            // selection when nodes change.
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) getLastSelectedPathComponent();
            // Only leaf accounts at level 5 load a record; mastro nodes, the root and an empty
            // selection clear c_selezione, which blocks the Dettaglio tab and Elimina.
            if (node != null && node.getLevel() == 5) {
                String nodeInfo = node.getUserObject().toString();
                // Takes the first 11 characters of the label as the account code, so labels need
                // at least 11 characters and the code must fill them. The code is also printed to
                // standard output.
                String conto = nodeInfo.substring(0, 11);
                System.out.println(conto);

                // A fresh Conto5 is loaded from the database on each selection, so unsaved edits
                // to the previous object are dropped.
                c_selezione = new Conto5();
                c_selezione.seleziona(conto);
                riempi_campi();

            } else {
                c_selezione = null;
            }


        }

    }


    /**
     * Runs on every tab change of jTabbedPane1, including programmatic ones from setSelectedIndex.
     */
    private void jTabbedPane1StateChanged(javax.swing.event.ChangeEvent evt) {
        filtra();

    }

    /**
     * Saves the position on every move, so the next MyPDC opens where this one was left; the
     * constructor reads it back.
     */
    private void posizione_finestra(java.awt.event.ComponentEvent evt) {
        ConfigurazioneFinestre.SetPoint(getClass().getName(), getLocation());
    }

    /**
     * Saves the size on every resize, read back in the constructor under the same class-name key.
     */
    private void finestra_ridimensionata(java.awt.event.ComponentEvent evt) {
        ConfigurazioneFinestre.SetDimension(getClass().getName(), getSize());
    }

    /**
     * Renderer that colours node text by tree level.
     */
    class MyCellRenderer extends DefaultTreeCellRenderer {
        private boolean is_selected;
        private boolean selectable;

        public void setSelectable(boolean selectable) {
            this.selectable = selectable;
        }

        public Component getTreeCellRendererComponent(
                JTree tree,
                Object value,
                boolean sel,
                boolean expanded,
                boolean leaf,
                int row,
                boolean hasFocus) {

            // The superclass call resets the text colour for each row, so the level colour must be
            // applied after it or it would be overwritten.
            super.getTreeCellRendererComponent(
                    tree, value, sel,
                    expanded, leaf, row,
                    hasFocus);
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;

            // Level 1 dark red, 2 purple, 3 dark blue, 4 green, 5 black; the root at level 0 keeps
            // the default colour.
            if (node.getLevel() == 1) {

                super.setForeground(new Color(153, 0, 0));
            }
            if (node.getLevel() == 2) {

                super.setForeground(new Color(153, 0, 153));
            }
            if (node.getLevel() == 3) {

                super.setForeground(new Color(0, 0, 153));
            }
            if (node.getLevel() == 4) {

                super.setForeground(new Color(0, 153, 0));
            }
            if (node.getLevel() == 5) {
                super.setForeground(new Color(0, 0, 0));

            }

            return this;
        }

        /**
         * Paints a white rectangle behind the label when is_selected is set, then lets the default
         * renderer draw the icon and text.
         */
        public void paintComponent(Graphics g) {
            int offset = 0;

            g.setColor(Color.white);

            if (is_selected) {
                g.drawRect(offset, 0, getWidth() - 1 - offset, getHeight() - 1);
                g.fillRect(offset, 0, getWidth() - 1 - offset, getHeight() - 1);
            }

            super.paintComponent(g);
        }
    }


    //--->FINE gestione eventi

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds the two tab panes, the eight group panels and the detail form; the constructor
        // calls it before crea_toolbar and visualizzazione.
        jToolBar1 = new javax.swing.JToolBar();
        jButtonModifica = new javax.swing.JButton();
        jButtonElimina = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JToolBar.Separator();
        jButtonStampa = new javax.swing.JButton();
        jTabbedPane2 = new javax.swing.JTabbedPane();
        jPanelElenco = new javax.swing.JPanel();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanelAttivita = new javax.swing.JPanel();
        jPanelPN = new javax.swing.JPanel();
        jPanelPassivita = new javax.swing.JPanel();
        jPanelVP = new javax.swing.JPanel();
        jPanelCostiProd = new javax.swing.JPanel();
        jPanelAltriPO = new javax.swing.JPanel();
        jPanelProOnStraordinari = new javax.swing.JPanel();
        jPanelAttivo = new javax.swing.JPanel();
        jPanelDettaglio = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jTextMastro1 = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jTextMastro2 = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        jTextMastro3 = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        jTextMastro4 = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        jTextConto = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        jTextAlias = new javax.swing.JTextField();
        jLabel7 = new javax.swing.JLabel();
        jTextDescrizione = new javax.swing.JTextField();
        jLabel8 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jRadioAttivo = new javax.swing.JRadioButton();
        jRadioPassivo = new javax.swing.JRadioButton();
        jLabel9 = new javax.swing.JLabel();
        jTextSezioneBilancio = new javax.swing.JTextField();
        jLabelm1 = new javax.swing.JLabel();
        jLabelm2 = new javax.swing.JLabel();
        jLabelm3 = new javax.swing.JLabel();
        jLabelm4 = new javax.swing.JLabel();

        // DISPOSE_ON_CLOSE releases the frame when closed; the saved position and size persist
        // through the component listener below.
        setClosable(true);
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Configurazioni \\ Piano dei Conti Riclassificato");
        setMinimumSize(new java.awt.Dimension(500, 400));
        setPreferredSize(new java.awt.Dimension(500, 400));
        // Every move or resize is forwarded to the saving handlers, including ones caused by
        // setLocation and setSize in the constructor.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentMoved(java.awt.event.ComponentEvent evt) {
                posizione_finestra(evt);
            }

            public void componentResized(java.awt.event.ComponentEvent evt) {
                finestra_ridimensionata(evt);
            }
        });

        jToolBar1.setRollover(true);

        jButtonModifica.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/accessories-text-editor.png"))); // NOI18N
        jButtonModifica.setText("Modifica");
        jButtonModifica.setFocusable(false);
        jButtonModifica.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jButtonModifica.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonModifica.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonModificaActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonModifica);

        jButtonElimina.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/user-trash.png"))); // NOI18N
        jButtonElimina.setText("Elimina");
        jButtonElimina.setFocusable(false);
        jButtonElimina.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jButtonElimina.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jButtonElimina.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonEliminaActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonElimina);
        jToolBar1.add(jSeparator1);

        jButtonStampa.setIcon(new javax.swing.ImageIcon(getClass().getResource("/tellebex/images/document-print.png"))); // NOI18N
        jButtonStampa.setFocusable(false);
        jButtonStampa.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jButtonStampa.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToolBar1.add(jButtonStampa);

        getContentPane().add(jToolBar1, java.awt.BorderLayout.NORTH);

        // This guard is what keeps Dettaglio unreachable without a selected account, both for
        // clicks and for Modifica.
        jTabbedPane2.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jTabbedPane2StateChanged(evt);
            }
        });

        jPanelElenco.setLayout(new java.awt.BorderLayout());

        jTabbedPane1.setBackground(new java.awt.Color(255, 255, 255));
        // Attached before the tabs are added, so tab changes during construction already reach
        // filtra; the scroll panes must exist by then.
        jTabbedPane1.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jTabbedPane1StateChanged(evt);
            }
        });

        jPanelAttivita.setBackground(new java.awt.Color(255, 255, 255));
        jPanelAttivita.setLayout(new java.awt.BorderLayout());
        // Tab order 0–7 here must match the index checks in filtra.
        jTabbedPane1.addTab("Attività", jPanelAttivita);

        jPanelPN.setLayout(new java.awt.BorderLayout());
        jTabbedPane1.addTab("Patrimonio netto", jPanelPN);

        jPanelPassivita.setLayout(new java.awt.BorderLayout());
        jTabbedPane1.addTab("Passività", jPanelPassivita);

        jPanelVP.setLayout(new java.awt.BorderLayout());
        jTabbedPane1.addTab("Valore Della Produzione", jPanelVP);

        jPanelCostiProd.setLayout(new java.awt.BorderLayout());
        jTabbedPane1.addTab("Costi della Produzione", jPanelCostiProd);

        jPanelAltriPO.setLayout(new java.awt.BorderLayout());
        jTabbedPane1.addTab("Altri Proventi ed Oneri", jPanelAltriPO);

        jPanelProOnStraordinari.setLayout(new java.awt.BorderLayout());
        jTabbedPane1.addTab("Proventi ed Oneri Straordinari", jPanelProOnStraordinari);

        jPanelAttivo.setLayout(new java.awt.BorderLayout());
        jTabbedPane1.addTab("Attivo", jPanelAttivo);

        jPanelElenco.add(jTabbedPane1, java.awt.BorderLayout.CENTER);

        jTabbedPane2.addTab("Elenco", jPanelElenco);

        jPanelDettaglio.setLayout(new java.awt.BorderLayout());

        // Form grid: labels in column 0, fields in column 1, mastro descriptions in column 2, rows
        // 0–8.
        jPanel1.setLayout(new java.awt.GridBagLayout());

        jLabel1.setText("Mastro 1^");
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jLabel1, gridBagConstraints);

        // Mastro 1–3 are display-only; they are filled from the mastro-4 record and
        // visualizzazione never enables them.
        jTextMastro1.setEditable(false);
        jTextMastro1.setEnabled(false);
        jTextMastro1.setMinimumSize(new java.awt.Dimension(200, 27));
        jTextMastro1.setPreferredSize(new java.awt.Dimension(150, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(3, 10, 0, 0);
        jPanel1.add(jTextMastro1, gridBagConstraints);

        jLabel2.setText("Mastro 2^");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jLabel2, gridBagConstraints);

        jTextMastro2.setEditable(false);
        jTextMastro2.setEnabled(false);
        jTextMastro2.setMinimumSize(new java.awt.Dimension(200, 27));
        jTextMastro2.setPreferredSize(new java.awt.Dimension(150, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(3, 10, 0, 0);
        jPanel1.add(jTextMastro2, gridBagConstraints);

        jLabel3.setText("Mastro 3^");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jLabel3, gridBagConstraints);

        jTextMastro3.setEditable(false);
        jTextMastro3.setEnabled(false);
        jTextMastro3.setMinimumSize(new java.awt.Dimension(200, 27));
        jTextMastro3.setPreferredSize(new java.awt.Dimension(150, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(3, 10, 0, 0);
        jPanel1.add(jTextMastro3, gridBagConstraints);

        jLabel4.setText("Mastro 4^");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jLabel4, gridBagConstraints);

        // The only mastro field the user can edit; its listeners reload the hierarchy on focus
        // loss and open a lookup on F4.
        jTextMastro4.setMinimumSize(new java.awt.Dimension(200, 27));
        jTextMastro4.setPreferredSize(new java.awt.Dimension(150, 27));
        jTextMastro4.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTextMastro4FocusLost(evt);
            }
        });
        jTextMastro4.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jTextMastro4PropertyChange(evt);
            }
        });
        jTextMastro4.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextMastro4KeyPressed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(3, 10, 0, 0);
        jPanel1.add(jTextMastro4, gridBagConstraints);

        jLabel5.setText("Conto");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jLabel5, gridBagConstraints);

        jTextConto.setMinimumSize(new java.awt.Dimension(200, 27));
        jTextConto.setPreferredSize(new java.awt.Dimension(150, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(3, 10, 0, 0);
        jPanel1.add(jTextConto, gridBagConstraints);

        jLabel6.setText("Alias");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jLabel6, gridBagConstraints);

        jTextAlias.setMinimumSize(new java.awt.Dimension(200, 27));
        jTextAlias.setPreferredSize(new java.awt.Dimension(300, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        // Alias and description span two columns so they can use the space beside the labels.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(3, 10, 0, 0);
        jPanel1.add(jTextAlias, gridBagConstraints);

        jLabel7.setText("Descrizione");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jLabel7, gridBagConstraints);

        jTextDescrizione.setMinimumSize(new java.awt.Dimension(300, 27));
        jTextDescrizione.setPreferredSize(new java.awt.Dimension(300, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(3, 10, 0, 0);
        jPanel1.add(jTextDescrizione, gridBagConstraints);

        jLabel8.setText("Natura del Conto");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(3, 10, 0, 0);
        jPanel1.add(jLabel8, gridBagConstraints);

        // Two radios side by side in one grid cell, always disabled, so the account type is only
        // displayed.
        jPanel2.setLayout(new java.awt.GridLayout(1, 2));

        jRadioAttivo.setText("Attivo");
        jRadioAttivo.setEnabled(false);
        jPanel2.add(jRadioAttivo);

        jRadioPassivo.setText("Passivo");
        jRadioPassivo.setEnabled(false);
        jPanel2.add(jRadioPassivo);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(3, 10, 0, 0);
        jPanel1.add(jPanel2, gridBagConstraints);

        jLabel9.setText("Sezione Bilancio");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        jPanel1.add(jLabel9, gridBagConstraints);

        jTextSezioneBilancio.setEditable(false);
        jTextSezioneBilancio.setEnabled(false);
        jTextSezioneBilancio.setMinimumSize(new java.awt.Dimension(200, 27));
        jTextSezioneBilancio.setPreferredSize(new java.awt.Dimension(150, 27));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(3, 10, 0, 0);
        jPanel1.add(jTextSezioneBilancio, gridBagConstraints);

        // Placeholder text, replaced by the mastro-1 description in riempi_mastro.
        jLabelm1.setText("jLabel10");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jLabelm1, gridBagConstraints);

        jLabelm2.setText("jLabel10");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jLabelm2, gridBagConstraints);

        jLabelm3.setText("jLabel10");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jLabelm3, gridBagConstraints);

        jLabelm4.setText("jLabel10");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        jPanel1.add(jLabelm4, gridBagConstraints);

        jPanelDettaglio.add(jPanel1, java.awt.BorderLayout.NORTH);

        // Dettaglio is tab index 1, the index Modifica selects and jTabbedPane2StateChanged
        // guards.
        jTabbedPane2.addTab("Dettaglio", jPanelDettaglio);

        getContentPane().add(jTabbedPane2, java.awt.BorderLayout.CENTER);

        // pack sizes the frame to its preferred size; the constructor then applies the saved or
        // default size.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Only a non-empty mastro-4 code is looked up. The loaded Mastro4 replaces c_selezione's
     * mastro right away, and riempi_mastro shows its hierarchy. This needs c_selezione to be
     * non-null, which holds while the field is enabled in edit mode.
     */
    private void jTextMastro4FocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTextMastro4FocusLost
        if (!((javax.swing.JTextField) evt.getSource()).getText().equals("")) {
            Mastro4 temp = new Mastro4();
            temp.seleziona(((javax.swing.JTextField) evt.getSource()).getText());
            c_selezione.setM4(temp);
            riempi_mastro();
        }
    }//GEN-LAST:event_jTextMastro4FocusLost

    private void jTextMastro4PropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_jTextMastro4PropertyChange
    }//GEN-LAST:event_jTextMastro4PropertyChange

    /**
     * F4 opens a lookup frame for mastro-4 codes; other keys are ignored.
     */
    private void jTextMastro4KeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextMastro4KeyPressed
        int keyCode = evt.getKeyCode();
        if (keyCode == java.awt.event.KeyEvent.VK_F4) {
            setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
            MyMastro4 oggetto = new MyMastro4();
            // The lookup gets this frame as chiamante; jTextMastro4 is public, so it can be
            // reached through that reference.
            oggetto.chiamante = this;
            // The lookup is added to this frame's desktop pane, so this frame must be inside a
            // JDesktopPane when F4 is pressed.
            getDesktopPane().add(oggetto);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        }
    }//GEN-LAST:event_jTextMastro4KeyPressed

    /**
     * Any switch to Dettaglio with no account selected shows a message and returns to Elenco.
     * Modifica reads the resulting index to know it was refused.
     */
    private void jTabbedPane2StateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jTabbedPane2StateChanged
        if (jTabbedPane2.getSelectedIndex() == 1 && c_selezione == null) {
            JOptionPane.showMessageDialog(this, "Devi selezionare un quinto livello");
            jTabbedPane2.setSelectedIndex(0);
        }
    }//GEN-LAST:event_jTabbedPane2StateChanged

    /**
     * Creates and shows the frame on the event dispatch thread.
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new MyPDC().setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonElimina;
    private javax.swing.JButton jButtonModifica;
    private javax.swing.JButton jButtonStampa;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JLabel jLabelm1;
    private javax.swing.JLabel jLabelm2;
    private javax.swing.JLabel jLabelm3;
    private javax.swing.JLabel jLabelm4;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanelAltriPO;
    private javax.swing.JPanel jPanelAttivita;
    private javax.swing.JPanel jPanelAttivo;
    private javax.swing.JPanel jPanelCostiProd;
    private javax.swing.JPanel jPanelDettaglio;
    private javax.swing.JPanel jPanelElenco;
    private javax.swing.JPanel jPanelPN;
    private javax.swing.JPanel jPanelPassivita;
    private javax.swing.JPanel jPanelProOnStraordinari;
    private javax.swing.JPanel jPanelVP;
    private javax.swing.JRadioButton jRadioAttivo;
    private javax.swing.JRadioButton jRadioPassivo;
    private javax.swing.JToolBar.Separator jSeparator1;
    /**
     * Inner tab pane holding the eight group trees, the index filtra dispatches on.
     */
    private javax.swing.JTabbedPane jTabbedPane1;
    /**
     * Outer tab pane: index 0 is Elenco, index 1 is Dettaglio.
     */
    private javax.swing.JTabbedPane jTabbedPane2;
    private javax.swing.JTextField jTextAlias;
    private javax.swing.JTextField jTextConto;
    private javax.swing.JTextField jTextDescrizione;
    private javax.swing.JTextField jTextMastro1;
    private javax.swing.JTextField jTextMastro2;
    private javax.swing.JTextField jTextMastro3;
    /**
     * Public, unlike the other fields, so code holding a reference to this frame can write a
     * mastro-4 code into it.
     */
    public javax.swing.JTextField jTextMastro4;
    private javax.swing.JTextField jTextSezioneBilancio;
    /**
     * Normal-mode toolbar (Modifica, Elimina, Stampa), swapped with jToolBarMod by
     * visualizzazione.
     */
    private javax.swing.JToolBar jToolBar1;
    // End of variables declaration//GEN-END:variables
}
