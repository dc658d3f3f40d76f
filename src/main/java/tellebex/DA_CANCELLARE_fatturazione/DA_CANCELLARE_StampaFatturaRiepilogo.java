/*
 * Prints a paginated summary of an active invoice. Elabora wraps each row description to the width
 * of its document type's description column and groups the resulting rows into pages by an
 * estimated height. It then calls appendi_righe once per page to draw the frame, title and table
 * before printing the job. appendi_righe reads the document type's column list to build header
 * labels and to turn each row into a String array by column index. It then lays the table out at
 * fixed x positions that differ for types 1 to 4. The GestoreStampe instance is created in Elabora
 * and passed to every call, so all pages, headers and the job name go to the same job.
 */
package tellebex.DA_CANCELLARE_fatturazione;

import tellebex.configurazioni.Configurazioni;
import tellebex.documenti.TipoDocumentoAttivo;
import tellebex.personalizzazione.stampe.IntestazioneFatturaAttiva;
import tellebex.personalizzazione.stampe.PiedePaginaGenericoIntestato;

import java.awt.Color;
import java.util.Iterator;
import java.util.Vector;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;
import utils.stampe.GestoreStampe;

public class DA_CANCELLARE_StampaFatturaRiepilogo {

    /**
     * Invoice to print; it supplies the number, customer, document type and rows to both methods.
     */
    DA_CANCELLARE_FatturaAttiva fa_selezione;
    Funzioni f;
    FunzioniDate fda;
    /**
     * Dash pattern of one unit drawn and one unit blank, used for the gray separators between rows
     * in type 4 tables.
     */
    float dash[] = {1.0f, 1.0f};

    public DA_CANCELLARE_StampaFatturaRiepilogo(DA_CANCELLARE_FatturaAttiva fa_selezione) {
        this.fa_selezione = fa_selezione;
        f = new Funzioni();
        fda = new FunzioniDate();
    }

    /**
     * Builds and prints the whole document; the invoice's rows must be loaded first, since
     * pagination reads them and replaces each row's description with its first wrapped line.
     */
    public void Elabora() {
        // Creo la classe configurazioni per avere la y di partenza
        Configurazioni cf = Configurazioni.getIstanza();
        // Starting y for each page comes from the shared configuration; it is passed both as the
        // frame top and as the offset that sizes the body box in appendi_righe.
        int y_inizio = cf.inizio_stampe;
        int y = y_inizio;
        MyTrace.log.info("STAMPA FATTURA ATTIVA: XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX  INIZIO STAMPA XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
        MyTrace.log.info("STAMPA FATTURA ATTIVA: numero fattura=" + fa_selezione.getNumero() + " al cliente " + fa_selezione.getRagione_sociale());
        GestoreStampe stampa = new GestoreStampe();
        //seleziono la stampante standard
        stampa.aggiungi_pj();
        MyTrace.log.info("CHIAMO LE FUNZIONI PER INTESTAZIONI E PIEDI PAGINA");

        TipoDocumentoAttivo tf = new TipoDocumentoAttivo();
        tf.seleziona(fa_selezione.getId_fa_tipi());

        stampa.setFont(stampa.Font_Calibri_10);
        //istanzio la matrice per la stampa risultante
        int contocolonne = tf.getColonne().size();
        String[] h = new String[contocolonne];
        Iterator ic = tf.getColonne().iterator();


        DA_CANCELLARE_InsiemeRigheFA insieme_righe = fa_selezione.getInsieme_r();
        Vector r = new Vector();
        //creo la struttura con Vector insiemepagine formato da altri Vector che contengono righe in numero tale che non oltrepassano limite stampa
        int conta = insieme_righe.vettoreR.size();
        Iterator irighe = insieme_righe.vettoreR.iterator();
        int contatore = 0;
        Vector insiemepagine = new Vector();
        Vector pagina = new Vector();
        //ciclo le righe e le splitto se necessario
        irighe = fa_selezione.getInsieme_r().vettoreR.iterator();
        while (irighe.hasNext()) {
            DA_CANCELLARE_RigaFattura rf = (DA_CANCELLARE_RigaFattura) irighe.next();
            int righe = 0;
            Vector rigasplittata = new Vector();
            // Wrap widths 300, 240, 130 and 225 for types 1 to 4 match the width used for the
            // description column when appendi_righe draws that type, so the page estimate counts
            // the lines that will be printed.
            int tipo = fa_selezione.getId_fa_tipi();
            if (tipo == 1) {
                righe = stampa.dimensioneSplitString(rf.getDescrizione(), 300, stampa.Font_Calibri_10);
                rigasplittata = stampa.SplitString(rf.getDescrizione(), 300, stampa.Font_Calibri_10);
            }
            if (tipo == 2) {
                righe = stampa.dimensioneSplitString(rf.getDescrizione(), 240, stampa.Font_Calibri_10);
                rigasplittata = stampa.SplitString(rf.getDescrizione(), 240, stampa.Font_Calibri_10);
            }
            if (tipo == 3) {
                righe = stampa.dimensioneSplitString(rf.getDescrizione(), 130, stampa.Font_Calibri_10);
                rigasplittata = stampa.SplitString(rf.getDescrizione(), 130, stampa.Font_Calibri_10);
            }
            if (tipo == 4) {
                righe = stampa.dimensioneSplitString(rf.getDescrizione(), 225, stampa.Font_Calibri_10);
                rigasplittata = stampa.SplitString(rf.getDescrizione(), 225, stampa.Font_Calibri_10);
            }
            // Each wrapped line counts as 12 points, and a row with zero or one line still counts
            // 12; for example a description wrapped into 3 lines adds 12 + 2*12 = 36.
            if (righe > 1) {
                contatore = contatore + 12 + ((righe - 1) * 12);
            } else {
                contatore = contatore + 12;
            }
            Object[] str = rigasplittata.toArray();
            // The original row keeps only the first wrapped line, and each further line becomes a
            // new row holding just that description text, so appendi_righe prints continuation
            // lines as rows of their own; this changes the invoice's own row objects.
            rf.setDescrizione(str[0].toString());
            pagina.add(rf);
            for (int j = 1; j < str.length; j++) {
                DA_CANCELLARE_RigaFattura riga_fattura = new DA_CANCELLARE_RigaFattura();
                riga_fattura.setDescrizione(str[j].toString());
                pagina.add(riga_fattura);
            }
            // The page is closed after the row that pushes the total past 570, so a page can run
            // over: with single-line rows, 47 rows reach 564 and the 48th reaches 576, closing the
            // page at 48 rows.
            if (contatore > 570) {
                insiemepagine.add(pagina);
                pagina = new Vector();
                contatore = 0;
            }
        }
        // The last page is added even when empty, so an invoice with no rows still gets one page
        // and rows ending exactly on a break leave an empty trailing page.
        insiemepagine.add(pagina);
        // aggiungo l'ultima
        conta = insiemepagine.size();
        int conta_pagina = 0;
        Iterator i_pagine = insiemepagine.iterator();
        //lancio il ciclo per stampare tutte le pagine partendo da quella iniziale finche' hasnext
        while (i_pagine.hasNext()) {
            conta_pagina++;
            // Every page is drawn from the same y_inizio, so y never advances between pages and
            // the offset argument is always zero.
            Vector righerighe = (Vector) i_pagine.next();
            //appendi righe fattura
            appendi_righe(stampa, y, (y - y_inizio), righerighe, y_inizio);

            // A new page follows every block, the last one included.
            stampa.paginanuova();
        }


        // Preparo il nome della fattura
        String date_now = fda.dataCorrente().replaceAll("-", "");
        // The job name is built from the date and time with separators removed, then the number,
        // year, customer name without dots and customer code; it is passed through
        // pulisci_nome_file and then set on the current print job.
        String ora_now = fda.OraCorrente().replaceAll(":", "");
        String ragione_sociale1 = fa_selezione.getRagione_sociale().replaceAll("\\.", "");
        String nome_file = date_now + ora_now + "_Riepilogo_" + ("Fattura_" + fa_selezione.getNumero() + "_" + fa_selezione.getAnno() + "_" + ragione_sociale1 + "_C" + fa_selezione.getC().getCodice());
        String nfile_pulito = f.pulisci_nome_file(nome_file);
        stampa.getSeg().getMy_pj_corrente().getPj().setJobName(nfile_pulito);
        //setto le intestazioni della stampa standard
        stampa.setInt(new IntestazioneFatturaAttiva());
        // Header, page header and footer are attached after all content has been appended and
        // before print runs.
        stampa.setIntPP(new IntestazioneFatturaAttiva());
        stampa.setPiedePaginaGenericoIntestato(new PiedePaginaGenericoIntestato("Fattura Attiva"));
        // stampe
        stampa.print();
        MyTrace.log.info(" XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX STAMPA FATTURA ATTIVA FINE XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");

    }

   
    /**
     * Draws one page: a rounded title box 35 high at y and a body box starting 40 below y whose
     * height is 720 minus y_inizio. For example y_inizio 50 gives a title box from 50 to 85 and a
     * body from 90 to 760. It then builds the header labels and one String array per row and lays
     * out the table for the invoice's document type; types other than 1 to 4 get only the frames
     * and the title.
     */
    public void appendi_righe(GestoreStampe stampa, int y, int y_da_togliere, Vector righerighe, int y_inizio) {
        int x_ret1 = 18;
        int x_ret2 = 560;
        int y_ret1 = y;
        int y_ret2 = 35;
        int y_ret3 = y_ret1 + 5;
        int y_ret4 = 720 - y_inizio;
        stampa.appendRoundRect(x_ret1, y_ret1, x_ret2, y_ret2, 10, 10);
        stampa.appendRoundRect(x_ret1, y_ret3 + 35, x_ret2, y_ret4, 10, 10);

        int x_set1 = 22;
        // da qui in poi la y di riferimento e' spostata di 2 punti in basso
        y = y_ret3 - 3;
        stampa.setFont(stampa.Font_Calibri_10_B);
        // The title sits 12 below the page top (y_ret3 - 3 + 10), inside the title box.
        stampa.appendTextOvunque(("Riepilogo Fattura n " + fa_selezione.getNumero() + "/" + fa_selezione.getAnno() + " Del " + fa_selezione.getData_emissione_it()).toUpperCase(), x_set1, y + 10);

        //stampo i nomi delle colonne
        TipoDocumentoAttivo tf = new TipoDocumentoAttivo();
        tf.seleziona(fa_selezione.getId_fa_tipi());
        stampa.setFont(stampa.Font_Calibri_10);
        //istanzio la matrice per la stampa risultante
        int contocolonne = tf.getColonne().size();
        String[] h = new String[contocolonne];
        Iterator ic = tf.getColonne().iterator();
        //riempio l'array delle intestazioni
        Vector data = new Vector();
        Iterator ii = righerighe.iterator();


        // Header labels go into h by each column's indice, so the order of the column list does
        // not matter, but indices must be below the column count.
        while (ic.hasNext()) {
            TipoDocumentoAttivo.Colonna cc = (TipoDocumentoAttivo.Colonna) ic.next();
            h[cc.indice] = cc.getAlias();
        }
        while (ii.hasNext()) {
            stampa.setFont(stampa.Font_Calibri_10);
            String riga[] = new String[contocolonne];
            DA_CANCELLARE_RigaFattura temp = (DA_CANCELLARE_RigaFattura) ii.next();


            // The column iterator is recreated for every row because the previous one is
            // exhausted.
            ic = tf.getColonne().iterator();
            while (ic.hasNext()) {
                TipoDocumentoAttivo.Colonna cc = (TipoDocumentoAttivo.Colonna) ic.next();
                // Each column's reference id picks the row field; ids outside 1 to 10 leave that
                // slot null.
                switch (cc.getId_di_riferimento()) {
                    case 1: //codice 
                        riga[cc.getIndice()] = temp.getCodice_articolo();
                        break;
                    case 2:  //descrizione
                        riga[cc.getIndice()] = temp.getDescrizione();
                        break;
                    case 3: //col_gen_1
                        riga[cc.getIndice()] = temp.getCol_gen_1();
                        break;
                    case 4: //col_gen_2
                        riga[cc.getIndice()] = temp.getCol_gen_2();
                        break;
                    case 5: //unita' di misura
                        riga[cc.getIndice()] = temp.getUnita_misura();
                        break;

                    case 6: //quantita 
                        String q = f.formattaNumero("" + temp.getQuantita());
                        String sub = q.substring(q.indexOf("."), q.length());
                        if (sub.equals("00")) {
                            riga[cc.getIndice()] = "" + q.substring(0, q.indexOf("."));
                        } else {
                            riga[cc.getIndice()] = "" + q;
                        }
                        break;
                    case 7: //prezzo_unitario 
                        riga[cc.getIndice()] = "" + temp.getPrezzo_unitario();
                        break;
                    case 8: //sconto 
                        riga[cc.getIndice()] = f.formattaNumero(Double.toString(temp.getSconto()));
                        break;
                    case 9: //importo 
                        riga[cc.getIndice()] = "" + temp.getImporto();
                        break;
                    case 10: //aliquota 
                        // controllo che aliquota ci sia
                        if (temp.getAliquota() != null) {
                            riga[cc.getIndice()] = temp.getAliquota().getCodice();
                        } else {
                            riga[cc.getIndice()] = "";
                        }
                        break;
                }
            }
            data.add(riga);
        }
        // The layouts below address columns by fixed index, so the type's column list must supply
        // indices from 0 up to the highest used: 2 for type 1, 6 for type 2 and 7 for types 3 and
        // 4.
        int tipo = fa_selezione.getId_fa_tipi();
        if (tipo == 1) {
            int colWidth[] = {400, 100, 60};
            boolean right[] = {false, false, false};

            stampa.setFont(stampa.Font_Calibri_10);
            Iterator i_data = data.iterator();
            String[] riga = null;
            // Headers sit 20 below the reference y, and the first row sits 20 below the headers.
            int y_tabella = y + 20;
            // intestazioni
            stampa.appendTextOvunque(h[0], 22, y_tabella);
            stampa.appendTextOvunque(h[1], 400, y_tabella);
            stampa.appendTextOvunque(h[2], 500, y_tabella);
            y_tabella += 20;
            boolean trovato = false;
            while (i_data.hasNext()) {
                riga = (String[]) i_data.next();
                stampa.appendTestoDimensionePosizione(riga[0], 22, y_tabella, 300);
                // The line count for the advance is measured with the 8-point font at width 300,
                // while the text is drawn in the 10-point font. Each counted line moves the next
                // row down 11, so 3 lines give 11 + 2*11 = 33.
                int righe = stampa.dimensioneSplitString(riga[0], 300, stampa.Font_Calibri_8);
                stampa.appendTextOvunque(riga[1], 400, y_tabella);
                stampa.appendTextOvunque(riga[2], 500, y_tabella);
                if (righe > 1) {
                    y_tabella = y_tabella + 11 + ((righe - 1) * 11);
                } else {

                    y_tabella = y_tabella + 11;
                }
            }


        }


        if (tipo == 2) {
            int colWidth[] = {100, 160, 100, 100, 60, 40};
            boolean right[] = {false, false, false, false, false, false};
            stampa.setFont(stampa.Font_Calibri_10);
            Iterator i_data = data.iterator();
            String[] riga = null;
            int y_tabella = y + 20;
            // intestazioni
            stampa.appendTextOvunque(h[0], 22, y_tabella);
            stampa.appendTextOvunque(h[1], 100, y_tabella);
            // Columns 2 and 3 share one header cell printed as label [label], and their row values
            // are printed the same way at x 340.
            stampa.appendTextOvunque(h[2] + " [" + h[3] + "]", 340, y_tabella);
            stampa.appendTextOvunque(h[4], 410, y_tabella);
            stampa.appendTextOvunque(h[5], 500, y_tabella);
            stampa.appendTextOvunque(h[6], 550, y_tabella);
            y_tabella += 20;
            boolean trovato = false;
            while (i_data.hasNext()) {
                riga = (String[]) i_data.next();
                stampa.appendTestoDimensionePosizione(riga[0], 22, y_tabella, 350);
                stampa.appendTestoDimensionePosizione(riga[1], 100, y_tabella, 240);
                // Only the description in column 1 sets the row height; the other columns do not
                // affect the advance.
                int righe = stampa.dimensioneSplitString(riga[1], 240, stampa.Font_Calibri_8);
                stampa.appendTestoDimensionePosizione(riga[2] + " [" + riga[3] + "]", 340, y_tabella, 80);
                stampa.appendTestoDimensionePosizione(riga[4], 410, y_tabella, 350);
                stampa.appendTextOvunque(riga[5], 500, y_tabella);
                stampa.appendTextOvunque(riga[6], 550, y_tabella);
                if (righe > 1) {
                    y_tabella = y_tabella + 11 + ((righe - 1) * 11);
                } else {

                    y_tabella = y_tabella + 11;
                }
            }


        }


        if (tipo == 3) {
            int colWidth[] = {100, 150, 70, 50, 90, 60, 40};
            boolean right[] = {false, false, false, false, false, false, false};
            stampa.setFont(stampa.Font_Calibri_10);

            Iterator i_data = data.iterator();
            String[] riga = null;
            int y_tabella = y + 20;
            // intestazioni
            stampa.appendTextOvunque(h[0], 22, y_tabella);
            stampa.appendTextOvunque(h[1], 120, y_tabella);
            stampa.appendTextOvunque(h[2], 280, y_tabella);
            stampa.appendTextOvunque(h[3] + " [" + h[4] + "]", 350, y_tabella);
            stampa.appendTextOvunque(h[5], 400, y_tabella);
            stampa.appendTextOvunque(h[6], 490, y_tabella);
            stampa.appendTextOvunque(h[7], 540, y_tabella);

            y_tabella += 20;
            boolean trovato = false;
            while (i_data.hasNext()) {

                riga = (String[]) i_data.next();
                stampa.appendTestoDimensionePosizione(riga[0], 22, y_tabella, 50);
                stampa.appendTestoDimensionePosizione(riga[1], 120, y_tabella, 130);
                int righe = stampa.dimensioneSplitString(riga[1], 130, stampa.Font_Calibri_8);
                stampa.appendTestoDimensionePosizione(riga[2], 280, y_tabella, 60);
                // Rows with an empty first column print only their first three cells.
                if (!riga[0].equals("")) {
                    stampa.appendTestoDimensionePosizione(riga[3] + " [" + riga[4] + "]", 350, y_tabella, 80);
                    stampa.appendTextOvunque(riga[5], 400, y_tabella);
                    stampa.appendTextOvunque(riga[6], 490, y_tabella);
                    stampa.appendTextOvunque(riga[7], 540, y_tabella);
                }
                // For descriptions of three or more lines, the advance counts one line less than
                // the wrap count: 4 lines give 11 + 2*11 = 33, while 1 or 2 lines give 11.
                if (righe > 2) {
                    y_tabella = y_tabella + 11 + ((righe - 2) * 11);
                } else {

                    y_tabella = y_tabella + 11;
                }
            }




        }
        if (tipo == 4) {
            int colWidth[] = {60, 60, 120, 60, 50, 90, 60, 40};
            boolean right[] = {false, false, false, false, false, false, false, false};
            // Type 4 headers are bold, and columns 1 and 5 use the fixed labels Numero and Prezzo
            // instead of their aliases; the font returns to regular before the rows.
            stampa.setFont(stampa.Font_Calibri_10_B);

            Iterator i_data = data.iterator();
            String[] riga = null;
            int y_tabella = y + 25;
            // intestazioni
            stampa.appendTextOvunque(h[0], 22, y_tabella);
            stampa.appendTextOvunque("Numero", 80, y_tabella);
            stampa.appendTextOvunque(h[2], 145, y_tabella);
            stampa.appendTextOvunque(h[3], 380, y_tabella);
            stampa.appendTextOvunque(h[4], 420, y_tabella);
            stampa.appendTextOvunque("Prezzo", 455, y_tabella);
            stampa.appendTextOvunque(h[6], 498, y_tabella);
            stampa.appendTextOvunque(h[7], 540, y_tabella);

            y_tabella += 30;
            stampa.setFont(stampa.Font_Calibri_10);
            boolean trovato = false;
            while (i_data.hasNext()) {
                // A dashed gray rule is drawn 2 below each row's baseline, from x 30 to 573,
                // before the row text.
                stampa.appendLineTratteggiata(30, y_tabella + 2, 573, y_tabella + 2, dash, Color.gray);

                riga = (String[]) i_data.next();

                stampa.appendTestoDimensionePosizione(riga[0], 22, y_tabella, 50);
                stampa.appendTestoDimensionePosizione(riga[1], 80, y_tabella, 150);
                stampa.appendTextOvunque(riga[2], 145, y_tabella);

                // The description is drawn by appendTextOvunque without a width, but its line
                // count is still measured at width 225 in the 10-point font to step the rows.
                int righe = stampa.dimensioneSplitString(riga[2], 225, stampa.Font_Calibri_10);

                if (!riga[0].equals("")) {
                    // Quantity, price, amount and rate code are right-aligned within the widths
                    // given.
                    stampa.appendStringaOvunqueFormattazioneDestra(riga[3], 365, y_tabella, 40); //quantita
                    stampa.appendTextOvunque(riga[4], 420, y_tabella); //unita di misura
                    stampa.appendStringaOvunqueFormattazioneDestra(riga[5], 437, y_tabella, 45); //prezzo
                    stampa.appendStringaOvunqueFormattazioneDestra(riga[6], 482, y_tabella, 50); //importo
                    stampa.appendStringaOvunqueFormattazioneDestra(riga[7], 540, y_tabella, 20); //aliquota
                }
                // Same rule as type 3 but with 12-point steps: 5 lines advance 12 + 3*12 = 48,
                // while 1 or 2 lines advance 12.
                if (righe > 2) {
                    y_tabella = y_tabella + 12 + ((righe - 2) * 12);
                } else {

                    y_tabella = y_tabella + 12;
                }
            }




        }





    }
}
