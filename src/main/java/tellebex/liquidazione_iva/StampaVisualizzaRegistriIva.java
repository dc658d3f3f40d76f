/*
 * Prints a table of VAT registrations returned by a SQL query, limited to the registers whose
 * checkboxes are selected. The constructor sets up the GestoreStampe and its print job. elabora
 * names that job, draws the column header and sets the preview/PDF header and footer. It then
 * reads each row into an Iva and draws one shaded line per row, starting a new page with a
 * repeated header when the page is full. Both methods overwrite v_registri with the vector they
 * are given.
 */
package tellebex.liquidazione_iva;

import tellebex.configurazioni.Configurazioni;
import tellebex.personalizzazione.stampe.IntestazioneLiquidazioneIva;
import tellebex.personalizzazione.stampe.PiedePaginaGenericoIntestato;

import java.awt.Color;
import java.sql.ResultSet;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JCheckBox;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;
import utils.stampe.GestoreStampe;

/**
 * Classe di stampa
 */
public class StampaVisualizzaRegistriIva {

    Funzioni f;
    FunzioniDate fda;

    GestoreStampe stampa;
    /**
     * Vector of JCheckBox set from the caller; every element is cast to JCheckBox, so any other
     * element type throws ClassCastException.
     */
    Vector v_registri;
    /**
     * Light grey fill used for every data row.
     */
    Color colore = new Color(220, 220, 220);

    public StampaVisualizzaRegistriIva() {
        f = new Funzioni();
        fda = new FunzioniDate();
        stampa = new GestoreStampe();
        stampa.aggiungi_pj();
    }

    /**
     * Stampa le registrazioni iva restituite dalla query per i registri selezionati.
     * 
     * @param query
     * @param vettore checkbox dei registri iva
     * @param anno
     * @return true se la stampa e' riuscita
     */
    public boolean elabora(String query, Vector vettore, String anno) {

        Configurazioni.getIstanza();
        int y_inizio = Configurazioni.inizio_stampe;
        int y=y_inizio;

        MyTrace.log.info(" XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX STAMPA VISUALIZZA REGISTRI IVA INIZIO XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");



        long tempo_di_visualizzazione = System.currentTimeMillis();

        int id_cf = 0;
        // Dashes and colons are stripped so the job name starts with plain digits for date and
        // time.
        String date_now = fda.dataCorrente().replaceAll("-", "");
        String ora_now = fda.OraCorrente().replaceAll(":", "");
        String pj_name = date_now + ora_now + "_" + "Registri_Iva_anno_"+anno+"_";
        v_registri = vettore;

        Iterator ii = v_registri.iterator();
        while (ii.hasNext()) {
            JCheckBox check = (JCheckBox) ii.next();
            if (check.isSelected()) {
                // Each selected checkbox adds "_" plus its text with spaces turned into
                // underscores; since the base already ends in "_", a selected "Registro Vendite"
                // with anno "X" yields "..._anno_X__Registro_Vendite".
                pj_name = pj_name + "_" + check.getText().replaceAll(" ", "_");
            }
        }

        stampa.getSeg().getMy_pj_corrente().getPj().setJobName(pj_name);

        // The header box spans y-10 to y+40, so after y += 40 the first row starts right under it.
        intestazione_tabella_visualizza_registri_iva(stampa, 20, y - 10, vettore);
        y += 40;
        // Imposto l'intestazione del PREVIEW
        stampa.setIntPP(new IntestazioneLiquidazioneIva());

        // Imposto l'intestazione del SalvaInPDF
        stampa.setInt(new IntestazioneLiquidazioneIva());

        stampa.setPiedePaginaGenericoIntestato(new PiedePaginaGenericoIntestato("Liquidazione Iva"));
        // The query must return the columns read below (anno, data_doc, idregistro_iva,
        // imponibile, imposta, imposta_ind, num_doc, segno, descrizione, protocollo_iva2); a
        // missing column throws inside the try and the method returns false.
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
        try {
            while (res.next()) {
                Iva i = new Iva();
                i.setAnno(res.getInt("anno"));
                i.setData_doc(res.getString("data_doc"));
                i.setIdregistro_iva(res.getInt("idregistro_iva"));
                i.setImponibile(res.getDouble("imponibile"));

                i.setImposta(res.getDouble("imposta"));

                i.setImposta_ind(res.getDouble("imposta_ind"));
                i.setNum_doc(res.getString("num_doc"));
                i.setSegno(res.getInt("segno"));
                i.setDescrizione_registro(res.getString("descrizione"));
                i.setNum_protocollo(res.getInt("protocollo_iva2"));

                // Controllo l'eccedenza della pagina
                if (y > 720) {
                    stampa.paginanuova();
                    y = 90;
                    intestazione_tabella_visualizza_registri_iva(stampa, 20, y, vettore);
                    y = 140;
                }
                stampa.setFont(stampa.Font_Calibri_7);
                stampa.appendRect(20, y, 555, 15, colore);
                // Document number and year are joined, e.g. num_doc "12" and anno 5 print "12/5".
                stampa.appendTextOvunque(i.getNum_doc() + "/" + i.getAnno(), 22, y + 12);

                stampa.appendTextOvunque("" + i.getNum_protocollo(), 140, y + 12);
                stampa.appendTextOvunque(i.getDescrizione_registro(), 220, y + 12);
                // Amounts are passed to formattaNumero as the string form of the double.
                stampa.appendTextOvunque(f.formattaNumero("" + i.getImponibile()), 300, y + 12);

                stampa.appendTextOvunque(f.formattaNumero("" + i.getImposta()), 410, y + 12);
                stampa.appendTextOvunque(f.formattaNumero("" + i.getImposta_ind()), 500, y + 12);

                y += 15;
            }
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);

            // This time excludes printing; the second measurement below includes it.
            MyTrace.log.info(" PERFORMANCE: Tempo di Elaborazione =" + (System.currentTimeMillis() - tempo_di_visualizzazione) + " millisecondi");
            stampa.print();
            MyTrace.log.info(" XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX STAMPA INTERROGAZIONE PARTITE C/F FINE XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
            MyTrace.log.info(" PERFORMANCE: Tempo Totale compresa la stampa =" + (System.currentTimeMillis() - tempo_di_visualizzazione) + " millisecondi");
            return true;

        } catch (Exception ex) {
            MyTrace.log.severe("ERRORE: Stampa Partite Clienti/Fornitori non riuscito");
            Funzioni.inviaBugPerEmail(ex);
            Funzioni.LogStackTrace(ex);
        }
        // Reached only after an exception, which is logged and passed to inviaBugPerEmail first.
        return false;
    }

    /**
     * Draws a 555x50 rounded box at (x, y) with the column titles at y+30 and the
     * selected-register title at y+10; the column x positions are fixed and do not follow x.
     */
    public void intestazione_tabella_visualizza_registri_iva(GestoreStampe stampa, int x, int y, Vector vettore) {
        stampa.setFont(stampa.Font_Calibri_9_B);
        stampa.appendRoundRect(x, y, 555, 50, 10, 10);
        stampa.appendTextOvunque("NUM. DOC.", 22, y + 30);

        stampa.appendTextOvunque("NUM. PROTOCOLLO IVA", 110, y + 30);

        stampa.appendTextOvunque("REGISTRO IVA", 220, y + 30);
        stampa.appendTextOvunque("IMPONIBILE", 300, y + 30);
        stampa.appendTextOvunque("IMPOSTA", 410, y + 30);
        stampa.appendTextOvunque("IMPOSTA INDETRAIBILE", 470, y + 30);

        String titolo_intestazione = "Registri Iva selezionati: ";
        v_registri = vettore;

        Iterator i = v_registri.iterator();
        while (i.hasNext()) {
            JCheckBox check = (JCheckBox) i.next();
            if (check.isSelected()) {
                // With no checkbox selected the title is just the "Registri Iva selezionati: "
                // prefix.
                titolo_intestazione += " " + check.getText();
            }

        }
        stampa.appendTextOvunque(titolo_intestazione, 25, y + 10);
        y += 50;

    }
}
