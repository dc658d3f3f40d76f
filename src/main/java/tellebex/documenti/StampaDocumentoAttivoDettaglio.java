/*
 * Prints the detailed version of an active document. Each line's description is wrapped to a width
 * chosen by document type and split into one printed row per wrapped piece. Those rows are grouped
 * into pages by a running height counter. Each page goes to appendi_righe and is followed by a new
 * page. Afterwards the print job is named from the current date and time, the document number and
 * year, and the customer's name and code, and the header and footer objects are set.
 */
package tellebex.documenti;

import tellebex.personalizzazione.stampe.IntestazioneFatturaAttiva;
import tellebex.personalizzazione.stampe.PiedePaginaGenericoIntestato;

import java.util.Iterator;
import java.util.Vector;

import utils.MyTrace;

public class StampaDocumentoAttivoDettaglio extends StampaDocumentoAttivo {

    float[] dash = {1.0f, 1.0f};

    public StampaDocumentoAttivoDettaglio(tellebex.documenti.Documento fa_selezione) {
        super(fa_selezione);

    }

    @Override
    public void elabora() {
        // y starts equal to y_inizio, so the second argument later passed to appendi_righe
        // evaluates to 0.
        int y = y_inizio;
        MyTrace.log.info("STAMPA FATTURA ATTIVA: XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX  INIZIO STAMPA XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");

        int tipo = this.fa_selezione.getId_tipo();

        TipoDocumentoAttivo tf = new TipoDocumentoAttivo();
        tf.seleziona(tipo);

        stampa.setFont(stampa.Font_Calibri_10);

        int contocolonne = tf.getColonne().size();
        String[] h = new String[contocolonne];
        tf.getColonne().iterator();

        // Running height of the current page, increased by 11 for every printed row of a line.
        int contatore = 0;
        Vector insiemepagine = new Vector();
        Vector pagina = new Vector();

        Iterator irighe = this.fa_selezione.getInsieme_r().vettoreR.iterator();
        while (irighe.hasNext()) {
            RigaDocumento rf = (RigaDocumento) irighe.next();
            int righe = 0;
            Vector rigasplittata = new Vector();

            // Wrap widths per type: 350 for types 1 and 5, 240 for 2, 130 for 3 and 150 for 4;
            // righe is the wrapped line count and rigasplittata the pieces.
            if (tipo == 1) {
                righe = stampa.dimensioneSplitString(rf.getDescrizione(), 350, stampa.Font_Calibri_8);
                rigasplittata = stampa.SplitString(rf.getDescrizione(), 350, stampa.Font_Calibri_8);
            }

            if (tipo == 2) {
                righe = stampa.dimensioneSplitString(rf.getDescrizione(), 240, stampa.Font_Calibri_8);
                rigasplittata = stampa.SplitString(rf.getDescrizione(), 240, stampa.Font_Calibri_8);
            }

            if (tipo == 3) {
                righe = stampa.dimensioneSplitString(rf.getDescrizione(), 130, stampa.Font_Calibri_8);
                rigasplittata = stampa.SplitString(rf.getDescrizione(), 130, stampa.Font_Calibri_8);
            }

            if (tipo == 4) {
                righe = stampa.dimensioneSplitString(rf.getDescrizione(), 150, stampa.Font_Calibri_8);
                rigasplittata = stampa.SplitString(rf.getDescrizione(), 150, stampa.Font_Calibri_8);
            }

            if (tipo == 5) {
                righe = stampa.dimensioneSplitString(rf.getDescrizione(), 350, stampa.Font_Calibri_8);
                rigasplittata = stampa.SplitString(rf.getDescrizione(), 350, stampa.Font_Calibri_8);
            }

            if (righe > 1) {
                // Example: a description wrapping to 3 lines adds 11 + 2×11 = 33, a single line
                // adds 11.
                contatore = contatore + 11 + (righe - 1) * 11;
            } else {
                contatore = contatore + 11;
            }

            Object[] str = rigasplittata.toArray();
            // The original line keeps only the first wrapped piece as its description; the
            // remaining pieces become extra rows below it.
            rf.setDescrizione(str[0].toString());

            if (rf.getCol_gen_1().contains("DDT")) {
                // When col_gen_1 contains "DDT", its first seven characters are dropped.
                String s = rf.getCol_gen_1().substring(7, rf.getCol_gen_1().length());
                rf.setCol_gen_1(s);
            }

            pagina.add(rf);

            //controllo sullo split ed inserimento pagina
            for (int j = 1; j < str.length; j++) {
                // Continuation rows are blank RigaDocumento objects carrying only one description
                // piece.
                RigaDocumento riga_fattura = new RigaDocumento();
                riga_fattura.setDescrizione(str[j].toString());
                pagina.add(riga_fattura);
            }

            // The page closes only after the line that pushes the counter past 561, so a line and
            // its continuations stay together; e.g. at 550 a 2-line description reaches 572 and
            // closes the page including that line.
            if (contatore > 561) {
                insiemepagine.add(pagina);
                pagina = new Vector();
                contatore = 0;
            }
        }
        // The last page is always added, even when the final line has just closed a page and this
        // one is empty.
        insiemepagine.add(pagina);
        int totale_pagine = insiemepagine.size();
        int conta_pagina = 0;
        Iterator i_pagine = insiemepagine.iterator();
        while (i_pagine.hasNext()) {
            conta_pagina++;
            Vector righerighe = (Vector) i_pagine.next();
            appendi_righe(y - 140, y - y_inizio, righerighe, y_inizio, 600);
            stampa.paginanuova();
        }

        String date_now = fda.dataCorrente().replaceAll("-", "");// yyyy-mm-dd in pratica?
        String ora_now = fda.OraCorrente().replaceAll(":", "");  // hh:mm:ms in pratica?

        String ragione_sociale1 = this.fa_selezione.getR().getAnagrafica().getRagione_sociale();
        // Dots are removed from the company name and code before they go into the job name, e.g.
        // "A.B. Srl" becomes "AB Srl".
        ragione_sociale1 = ragione_sociale1.replaceAll("\\.", "");

        String codice = this.fa_selezione.getR().getAnagrafica().getCodice();
        codice = codice.replaceAll("\\.", "");

        // Job name shape: date and time digits, "_Riepilogo_Fattura_", number, "_", year, "_",
        // name, "_C", code, then cleaned by pulisci_nome_file.
        String nome_file = f.pulisci_nome_file(date_now + ora_now + "_Riepilogo_Fattura_" + this.fa_selezione.getNumero() + "_" + this.fa_selezione.getAnno() + "_" + ragione_sociale1 + "_C" + codice);
        stampa.getSeg().getMy_pj_corrente().getPj().setJobName(nome_file);
        stampa.setInt(new IntestazioneFatturaAttiva());
        stampa.setIntPP(new IntestazioneFatturaAttiva());
        stampa.setPiedePaginaGenericoIntestato(new PiedePaginaGenericoIntestato("Fattura Attiva"));

        MyTrace.log.info(" XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX STAMPA FATTURA ATTIVA FINE XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");


    }
}
