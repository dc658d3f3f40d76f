/*
 * Prints the summary version of an active document. Instead of itemised lines it shows the
 * document's own description with its taxable total and tax on a single row. Around that row it
 * prints the sections inherited from StampaDocumentoAttivo. The customer's registered-office
 * address feeds the customer block, with placeholder words when no address record exists. The
 * print job is then named and given its header and footer as in the detailed print.
 */
package tellebex.documenti;

import anagrafiche.indirizzi.DA_CANCELLARE_Indirizzo;

import tellebex.personalizzazione.stampe.IntestazioneFatturaAttiva;
import tellebex.personalizzazione.stampe.PiedePaginaGenericoIntestato;

import utils.MyTrace;

public class StampaDocumentoAttivoResoconto extends StampaDocumentoAttivo {

    public StampaDocumentoAttivoResoconto(tellebex.documenti.Documento fa_selezione) {
        super(fa_selezione);

    }

    @Override
    public void elabora() {
        MyTrace.log.info("STAMPA FATTURA ATTIVA: XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX  INIZIO STAMPA XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
        int y = y_inizio;
        // Offset handed to the totals, due dates and footer sections.
        int y_da_togliere = y - 100;

        String ragione_sociale = fa_selezione.getR().getAnagrafica().getRagione_sociale();
        // Placeholder texts printed when the customer has no registered office.
        String sede_via = "via";
        String sede_cap = "cap";
        String sede_citta = "città";
        String sede_provincia = "provincia";

        DA_CANCELLARE_Indirizzo i = fa_selezione.getR().getAnagrafica().getSede_legale();
        // An id of 0 means no registered-office record, so the placeholders stay.
        if (i.getId() != 0) {
            sede_cap = i.getCap().getCap();
            sede_citta = i.getLocalita_selezionata();
            sede_provincia = i.getCap().getCd_provincia();
            sede_via = i.getIndirizzo();
        }

        int tipo = this.fa_selezione.getId_tipo();

        appendi_causale(y);
        // Type 5 documents are printed without the appendi_trattamento section.
        if (tipo != 5) {
            appendi_trattamento(y);
        }

        appendi_descrizione(y);

        appendi_cliente(y, ragione_sociale, sede_via, sede_cap, sede_citta, sede_provincia);
        appendi_destinazione(y, ragione_sociale);
        appendi_piva_cf(y);


        stampa.setFont(stampa.Font_Arial_10);
        stampa.appendTextOvunque("Descrizione Generica", 25, y + 152);
        stampa.appendTextOvunque("Importo", 400, y + 152);
        stampa.appendTextOvunque("IVA", 500, y + 152);
        // The description wraps within width 350 from x 25, below the column titles printed at y +
        // 152.
        stampa.appendTestoDimensionePosizione(fa_selezione.getDescrizione(), 25, y + 190, 350);
        // The totals pass through formattaNumero as strings and sit under the "Importo" and "IVA"
        // titles at x 400 and 500.
        stampa.appendTextOvunque("" + f.formattaNumero("" + fa_selezione.getTot_imponibile()), 400, y + 190);
        stampa.appendTextOvunque("" + f.formattaNumero("" + fa_selezione.getTot_imposta()), 500, y + 190);

        appendi_totali(y, y_da_togliere);
        appendi_scadenze(y, y_da_togliere);
        appendi_piedi_pagina_fattura(y, y_da_togliere);

        String date_now = fda.dataCorrente().replaceAll("-", "");// yyyy-mm-dd in pratica?
        String ora_now = fda.OraCorrente().replaceAll(":", "");  // hh:mm:ms in pratica?

        String ragione_sociale1 = fa_selezione.getR().getAnagrafica().getRagione_sociale();
        ragione_sociale1 = ragione_sociale1.replaceAll("\\.", "");

        String codice = fa_selezione.getR().getAnagrafica().getCodice();
        codice = codice.replaceAll("\\.", "");

        String appellativo_stampa = fa_selezione.getR().getCc().getTm().getContatore().getAppellativo_stampa();
        appellativo_stampa = appellativo_stampa.replaceAll(" ", "_");

        // Same naming pattern as the detailed print but with "_Fattura_", using the dot-stripped
        // name and code.
        String nome_file = f.pulisci_nome_file(date_now + ora_now + "_Fattura_" + fa_selezione.getNumero() + "_" + fa_selezione.getAnno() + "_" + ragione_sociale1 + "_C" + codice);
        stampa.getSeg().getMy_pj_corrente().getPj().setJobName(nome_file);
        stampa.setInt(new IntestazioneFatturaAttiva());
        stampa.setIntPP(new IntestazioneFatturaAttiva());
        stampa.setPiedePaginaGenericoIntestato(new PiedePaginaGenericoIntestato("Fattura Attiva"));

        MyTrace.log.info(" XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX STAMPA FATTURA ATTIVA FINE XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");


    }
}
