package lorbelor.viaggi;

import anagrafiche.clienti_fornitori.Anagrafica;
import tellebex.configurazioni.Configurazioni;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.Iterator;
import java.util.Vector;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.ListSelectionListener;
import lorbelor.bolle.Bolla;
import lorbelor.bolle.BolleTableModel;
import lorbelor.ordini.Ordine;
import lorbelor.prese_consegne.PresaConsegna;
import lorbelor.scheda_di_trasporto.MySchedeTrasporto;
import lorbelor.scheda_di_trasporto.SchedaTrasporto;
import utils.ComboInsertEditor;
import utils.FileCopy;
import utils.Funzioni;
import utils.FunzioniLorbelor;
import utils.Money;
import utils.Quantita;
import utils.RicercaCellComboRenderer;
import utils.RicercaCellRenderer;
import utils.TextInsertEditor;

/**
 * Frame for one Viaggio held in v_selezione. f_scheda_open lets it open at most one transport-card
 * window at a time; the flag is only ever set to true here.
 */
public class MyViaggi extends JInternalFrame implements ListSelectionListener, MouseListener, InternalFrameListener {

    boolean in_modifica = false;
    public Viaggio v_selezione;
    Funzioni f = new Funzioni();
    FunzioniLorbelor ft = new FunzioniLorbelor();
    public boolean f_scheda_open = false;
    public RigheViaggiTableModel rvtm;
    private int rb_sel;
    BolleTableModel oinv_tm;
    Bolla b_selezione;
    private JRadioButton jRadioAssegnato;
    private JTable jTableBolle;
    private JTable jTablePedaneCaricate;
    private JTable jTableRigheViaggio;
    public JTextField jTextTotale;
    private JTextField jTextkmArrivo;
    private JTextField jTextkmPartenza;
    private JTextField jTextkmPercorsi;
    private JPanel p;

    /**
     * Sums column 7 of rvtm. Every cell there must be non-null and parse as a double, or the
     * exception aborts before the text field and price are set. An empty table gives "0.0".
     * Example: rows 10.5 and 4.5 give "15.0" and Money(15.0).
     */
    public void calcola_totale() {
        double tot = 0;
        int s = rvtm.getRowCount();
        for (int j = 0; j < s; j++) {
            tot = tot + Double.parseDouble(rvtm.getValueAt(j, 7).toString());
        }
        jTextTotale.setText(Double.toString(tot));
        v_selezione.setPrezzo(new Money(tot));
    }

    /**
     * aggiunta stays "" when nothing is selected, when the first row vector is empty, or when its
     * first code is blank.
     */
    public void formatta_riepilogo() {
        String aggiunta = "";
        if (v_selezione == null) {
        } else {
            if (v_selezione.getInsieme_r_fp().vettoreR.isEmpty()) {
            } else {
                if (v_selezione.getInsieme_r_fp().vettoreR.get(0).getCodice_riga().equals("")) {
                } else {
                    aggiunta = v_selezione.getInsieme_r_fp().vettoreR.get(0).getCodice_riga();
                }
            }
        }
        // The same option vector goes to both the editor and the renderer for JCheckBox cells, so
        // editing and display offer the same choices.
        Vector array_opzioni = ft.crea_array_opzioni(0, aggiunta);
        System.out.println("AGGIUNTA=" + aggiunta);
        jTableRigheViaggio.setRowHeight(27);
        jTableRigheViaggio.setDefaultEditor(Object.class, new TextInsertEditor());
        jTableRigheViaggio.setDefaultEditor(JCheckBox.class, new ComboInsertEditor(array_opzioni));
        jTableRigheViaggio.setDefaultRenderer(Object.class, new RicercaCellRenderer());
        jTableRigheViaggio.setDefaultRenderer(JCheckBox.class, new RicercaCellComboRenderer(array_opzioni));
    }

    public void vedi_bolla() {
        // With no row selected getSelectedRow returns -1 and elementAt throws. The null check only
        // covers a null element stored in the vector.
        b_selezione = (Bolla) v_selezione.getInsieme_bolle().vettoreV.elementAt(jTableBolle.getSelectedRow());
        if (b_selezione != null) {
            // The file is fetched before it is shown, so vedi_file gets a current name.
            b_selezione.retrive_file();
            FileCopy fu = new FileCopy();
            fu.vedi_file(b_selezione.getNome_file_bolla());
        }
    }

    private void seleziona_file() {
        // Needs a selected row, for the same reason as vedi_bolla.
        b_selezione = (Bolla) v_selezione.getInsieme_bolle().vettoreV.elementAt(jTableBolle.getSelectedRow());

        JFileChooser chooser = new JFileChooser();
        chooser.setFileHidingEnabled(false);
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        chooser.setMultiSelectionEnabled(false);
        chooser.setDialogType(JFileChooser.OPEN_DIALOG);
        chooser.setDialogTitle("Choose a file...");
        int status = chooser.showOpenDialog(null);
        if (status == JFileChooser.APPROVE_OPTION) {
            File targetFile = chooser.getSelectedFile();
            if (b_selezione == null) {
                b_selezione = new Bolla();
            }
            // The != compares object references, so any newly chosen File replaces the current
            // one, even one with the same path.
            if (b_selezione.getFile_bolla() == null || targetFile != b_selezione.getFile_bolla()) {
                b_selezione.setFile_bolla_new(targetFile);
                b_selezione.setNomenew(targetFile.toString());
                b_selezione.setNome_file_bolla(targetFile.getName());
            }
            // The model is reloaded from the same vector so the new file name shows in the table.
            oinv_tm.setDataBolle(v_selezione.getInsieme_bolle().vettoreV);
        }

    }

    /**
     * Only works in edit mode. The row is not removed from the vector: it is detached from its
     * order and flagged, and stays in the table model. rb_sel must be a valid index.
     */
    public void elimina_bolla() {
        if (in_modifica) {
            int res = JOptionPane.showConfirmDialog(this, "Sei sicuro di voler eleiminare la riga numero" + rb_sel + " selezionata?");
            if (res == JOptionPane.YES_OPTION) {
                b_selezione = (Bolla) v_selezione.getInsieme_bolle().vettoreV.elementAt(rb_sel);
                b_selezione.setId_ordine(0);
                b_selezione.setDa_eliminare(true);
                oinv_tm.setDataBolle(v_selezione.getInsieme_bolle().vettoreV);
            }
        }
    }

    /**
     * Builds the candidate lists for an existing transport card. Each lookup runs in an empty
     * catch, so missing data just leaves that list shorter instead of stopping the window from
     * opening.
     */
    public void seleziona_scheda_trasporto(int row) {
        //******** COORDINATE VETTORI
            Vector vettore_vettori = new Vector();
            Configurazioni.getIstanza();
            // The company itself is always the first carrier choice.
            vettore_vettori.add(Configurazioni.azienda.getRagione_sociale());
            try {
                Anagrafica vettore = new Anagrafica();
                vettore.seleziona_da_id(v_selezione.getId_avettore());
                f.aggiungi_se_non_presente(vettore_vettori, vettore.getRagione_sociale());
            } catch (Exception v) {
            }
            
        //******** COORDINATE COMMITTENTI
            Vector vettore_committenti = new Vector();
            // Unassigned trips list only the company as principal. Assigned ones take the first
            // order's name.
            if (!jRadioAssegnato.isSelected()) {
                Configurazioni.getIstanza();
                vettore_committenti.add(Configurazioni.azienda.getRagione_sociale());
            } else {
                try {
                    Ordine o = new Ordine();
                    o = (Ordine) v_selezione.getInsieme_o().vettoreO.firstElement();
                    f.aggiungi_se_non_presente(vettore_committenti, o.getRagione_sociale());
                } catch (Exception v) {
                }
            }

            //******** COORDINATE CARICATORI
            Vector vettore_caricatori = new Vector();
            try {
                Iterator i_c = v_selezione.getInsieme_pc().vettorePC.iterator();
                while (i_c.hasNext()) {
                    PresaConsegna p = (PresaConsegna) i_c.next();
                    f.aggiungi_se_non_presente(vettore_caricatori, p.getRagione_sociale()+" "+p.getLuogo().getIndirizzoCompleto());
                }
            } catch (Exception v) {
            }

            //******** COORDINATE PROPRIETARI MEZZO
            Vector vettore_proprietario = new Vector();
            try {
                Anagrafica proprietario = new Anagrafica();
                // Owner candidates come in this order: the first order's client, then the first
                // pickup, then the company.
                Ordine o = (Ordine) v_selezione.getInsieme_o().vettoreO.elementAt(0);
                proprietario.seleziona_da_id(o.getId_acliente());
                f.aggiungi_se_non_presente(vettore_proprietario, proprietario.getRagione_sociale());
            } catch (Exception v) {
            }

            try {
                // This result is discarded. It makes the block throw before adding anything when
                // there is no first pickup.
                v_selezione.getInsieme_pc().prima_presa().getRagione_sociale();
                f.aggiungi_se_non_presente(vettore_proprietario, v_selezione.getInsieme_pc().prima_presa().getRagione_sociale());
            } catch (Exception v) {
            }
            Configurazioni.getIstanza();
            f.aggiungi_se_non_presente(vettore_proprietario, Configurazioni.azienda.getRagione_sociale());

            //******** COORDINATE LUOGHI DI CARICO E SCARICO
            Vector vettore_luoghi_carico = new Vector();
            Vector vettore_luoghi_scarico = new Vector();

            // This loop has no surrounding try, so a missing pickup/delivery set throws here even
            // though the sections above tolerate it. Only types "P" and "C" are used; other
            // entries are skipped.
            Iterator i_carscar = v_selezione.getInsieme_pc().vettorePC.iterator();
            while (i_carscar.hasNext()) {
                // riempio i vettori
                PresaConsegna pc = (PresaConsegna) i_carscar.next();
                if (pc.getTipo().equals("P")) {
                    try {
                        f.aggiungi_se_non_presente(vettore_luoghi_carico, pc.getLuogo().getIndirizzoCompleto());
                    } catch (Exception e) {
                    }
                }
                if (pc.getTipo().equals("C")) {
                    try {
                        f.aggiungi_se_non_presente(vettore_luoghi_scarico, pc.getLuogo().getIndirizzoCompleto());
                    } catch (Exception e) {
                    }
                }
            }
        // The lists are built even when a card is already open; in that case nothing is shown.
        if (!f_scheda_open) {
            SchedaTrasporto scheda = new SchedaTrasporto();
            // row must be a valid index into the card vector, or elementAt throws.
            scheda = (SchedaTrasporto) v_selezione.getInsieme_schede_trasporto().vettoreSchedeTrasporto.elementAt(row);
            MySchedeTrasporto oggetto = new MySchedeTrasporto(scheda, v_selezione, vettore_vettori, vettore_committenti, vettore_caricatori, vettore_proprietario, vettore_luoghi_carico, vettore_luoghi_scarico);
            oggetto.chiamante = this;
            // Needs the frame to be on a desktop pane; getDesktopPane is null otherwise.
            this.getDesktopPane().add(oggetto);
            oggetto.setVisible(true);
            oggetto.visualizzazione();
            oggetto.moveToFront();
            f_scheda_open = true;
        }
    }

    /**
     * Opens a blank transport card. The candidate lists are built the same way as in
     * seleziona_scheda_trasporto.
     */
    public void nuova_scheda_trasporto() {

        //******** COORDINATE VETTORI
        Vector vettore_vettori = new Vector();
        Configurazioni.getIstanza();
        vettore_vettori.add(Configurazioni.azienda.getRagione_sociale());
        try {
            Anagrafica vettore = new Anagrafica();
            vettore.seleziona_da_id(v_selezione.getId_avettore());
            f.aggiungi_se_non_presente(vettore_vettori, vettore.getRagione_sociale());
        } catch (Exception v) {
        }

        //******** COORDINATE COMMITTENTI
        Vector vettore_committenti = new Vector();
        if (!jRadioAssegnato.isSelected()) {
            Configurazioni.getIstanza();
            vettore_committenti.add(Configurazioni.azienda.getRagione_sociale());
        } else {
            try {
                Ordine o = new Ordine();
                o = (Ordine) v_selezione.getInsieme_o().vettoreO.firstElement();
                f.aggiungi_se_non_presente(vettore_committenti, o.getRagione_sociale());
            } catch (Exception v) {
            }
        }

        //******** COORDINATE CARICATORI
        Vector vettore_caricatori = new Vector();
        try {
            Iterator i_c = v_selezione.getInsieme_pc().vettorePC.iterator();
            while (i_c.hasNext()) {
                PresaConsegna p = (PresaConsegna) i_c.next();
                f.aggiungi_se_non_presente(vettore_caricatori, p.getRagione_sociale()+" "+p.getLuogo().getIndirizzoCompleto());
            }
        } catch (Exception v) {
        }

        //******** COORDINATE PROPRIETARI MEZZO
        Vector vettore_proprietario = new Vector();
        try {
            Anagrafica proprietario = new Anagrafica();
            Ordine o = (Ordine) v_selezione.getInsieme_o().vettoreO.elementAt(0);
            proprietario.seleziona_da_id(o.getId_acliente());
            f.aggiungi_se_non_presente(vettore_proprietario, proprietario.getRagione_sociale());
        } catch (Exception v) {
        }

        try {
            f.aggiungi_se_non_presente(vettore_proprietario, v_selezione.getInsieme_pc().prima_presa().getRagione_sociale());
        } catch (Exception v) {
        }
        Configurazioni.getIstanza();
        f.aggiungi_se_non_presente(vettore_proprietario, Configurazioni.azienda.getRagione_sociale());

        //******** COORDINATE LUOGHI DI CARICO E SCARICO
        Vector vettore_luoghi_carico = new Vector();
        Vector vettore_luoghi_scarico = new Vector();

        Iterator i_carscar = v_selezione.getInsieme_pc().vettorePC.iterator();
        while (i_carscar.hasNext()) {
            // riempio i vettori
            PresaConsegna pc = (PresaConsegna) i_carscar.next();
            if (pc.getTipo().equals("P")) {
                try {
                    f.aggiungi_se_non_presente(vettore_luoghi_carico, pc.getLuogo().getIndirizzoCompleto());
                } catch (Exception e) {
                }
            }
            if (pc.getTipo().equals("C")) {
                try {
                    f.aggiungi_se_non_presente(vettore_luoghi_scarico, pc.getLuogo().getIndirizzoCompleto());
                } catch (Exception e) {
                }
            }
        }

        // PRENDO IL VAL BASE DALLA PRESA ALLA CONSEGNA
        Quantita quantita = v_selezione.getInsieme_pc().prima_presa().getQuantita();
        // prima_presa is called outside any try. A trip without a first pickup throws here, before
        // the window is created.
        int id_tipologia = v_selezione.getInsieme_pc().prima_presa().getId_tipologia_merce();

        if (!f_scheda_open) {
            MySchedeTrasporto oggetto = new MySchedeTrasporto(v_selezione, vettore_vettori, vettore_committenti, vettore_caricatori, vettore_proprietario, vettore_luoghi_carico, vettore_luoghi_scarico, quantita, id_tipologia);
            oggetto.chiamante = this;
            this.getDesktopPane().add(oggetto);
            oggetto.setVisible(true);
            // The new and edit flags are set before visualizzazione, which runs after them.
            oggetto.in_new = true;
            oggetto.in_modifica = true;
            oggetto.visualizzazione();
            oggetto.moveToFront();
            f_scheda_open = true;

        }
    }

    /**
     * A blank or non-numeric field leaves the distance field as it was. Example: 12500 arrival and
     * 12350 departure give "150.0".
     */
    public void calcola_differenza_kilometri() {
        try {
            double km_arrivo = Double.valueOf(jTextkmArrivo.getText());
            double km_partenza = Double.valueOf(jTextkmPartenza.getText());
            double km_percorsi = km_arrivo - km_partenza;
            jTextkmPercorsi.setText("" + km_percorsi);
        } catch (Exception e) {
        }
    }

    private boolean check() {
        boolean valore = true;

        return valore;
    }

    /**
     * Commits any cell still being edited, so values typed but not confirmed reach the models.
     * jTableRigheViaggio is not included.
     */
    private void stop_edit() {
        if (jTablePedaneCaricate.getCellEditor() != null) {
            jTablePedaneCaricate.getCellEditor().stopCellEditing();
        }
        if (jTableBolle.getCellEditor() != null) {
            jTableBolle.getCellEditor().stopCellEditing();
        }
    }
}
