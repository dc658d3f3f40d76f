package tellebex.personalizzazione.stampe;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.print.PageFormat;

import tellebex.azienda.Azienda;

/**
 * Carta intestata dei documenti (fatture, ordini, DDU, solleciti): dati completi dell'azienda nella
 * fascia alta della pagina, sopra y=92 (i documenti iniziano da inizio_stampe, 100 di norma).
 */
public class CartaIntestata extends OggettoIntestato {

	@Override
	public void print(Graphics g, PageFormat pf, int pageIndex) {
		Azienda a = azienda();
		scrivi(g, FONT_16_B, v(a.getRagione_sociale()), X_SINISTRA, 36);
		scrivi(g, FONT_9_I, v(a.getSottotitolo()), X_SINISTRA, 48);
		scrivi(g, FONT_8, unisci(" - ", indirizzo(a), a.getNazione()), X_SINISTRA, 62);
		scrivi(g, FONT_8, unisci("   ", etichetta("Tel. ", a.getTel()), etichetta("Fax ", a.getFax())), X_SINISTRA, 72);
		scrivi(g, FONT_8, unisci("   ", etichetta("E-mail ", a.getEmail()), a.getSito_web()), X_SINISTRA, 82);
		scriviDestra(g, FONT_8, etichetta("Partita IVA ", a.getP_iva()), X_DESTRA, 62);
		scriviDestra(g, FONT_8, etichetta("Codice Fiscale ", a.getCf()), X_DESTRA, 72);
		scriviDestra(g, FONT_8, etichetta("Capitale Sociale ", a.getCapitale_sociale()), X_DESTRA, 82);
		g.setColor(Color.BLACK);
		g.drawLine(X_SINISTRA, 88, X_DESTRA, 88);
	}
}
