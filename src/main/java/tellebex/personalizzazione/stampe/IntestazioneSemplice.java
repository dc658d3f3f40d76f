package tellebex.personalizzazione.stampe;

import java.awt.Graphics;
import java.awt.print.PageFormat;

import tellebex.azienda.Azienda;

/**
 * Intestazione compatta dei registri e dei report: ragione sociale, indirizzo, partita IVA e codice
 * fiscale, tutto sopra y=45 (i report iniziano da y=50); la data di stampa è nel piede pagina.
 */
public class IntestazioneSemplice extends OggettoIntestato {

	@Override
	public void print(Graphics g, PageFormat pf, int pageIndex) {
		Azienda a = azienda();
		// Baselines are 26, 35 and 43. Each field that is empty is dropped.
		scrivi(g, FONT_11_B, v(a.getRagione_sociale()), X_SINISTRA, 26);
		scrivi(g, FONT_7, indirizzo(a), X_SINISTRA, 35);
		// If both the VAT number and the tax code are empty, the line is an empty string and
		// scrivi draws nothing.
		scrivi(g, FONT_7, unisci("   ", etichetta("P.IVA ", a.getP_iva()), etichetta("C.F. ", a.getCf())), X_SINISTRA, 43);
	}
}
