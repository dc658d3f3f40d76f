package tellebex.personalizzazione.stampe;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Piede di ogni pagina, sotto l'area utile dei report (che finisce a y=780): ragione sociale e
 * titolo della stampa a sinistra, data di stampa al centro, numero di pagina a destra.
 */
public class PiedePaginaGenericoIntestato extends OggettoIntestato {

	String titolo;
	/** data di preparazione della stampa */
	String data_stampa = new SimpleDateFormat("dd/MM/yyyy").format(new Date());

	public PiedePaginaGenericoIntestato(String titolo) {
		this.titolo = titolo;
	}

	@Override
	public void print(Graphics g, PageFormat pf, int pageIndex) {
		// fondo dell'area stampabile: 813 sull'A4 impostato da GestoreStampe
		int y = (int) (pf.getImageableY() + pf.getImageableHeight()) - 8;
		g.setColor(Color.BLACK);
		g.drawLine(X_SINISTRA, y - 10, X_DESTRA, y - 10);
		scrivi(g, FONT_7, unisci(" - ", azienda().getRagione_sociale(), titolo), X_SINISTRA, y);
		g.setFont(FONT_7);
		String data = "Stampato il " + data_stampa;
		// Centred between the margins: x = (20 + 575 - width) / 2.
		scrivi(g, FONT_7, data, (X_SINISTRA + X_DESTRA - g.getFontMetrics().stringWidth(data)) / 2, y);
		// pageIndex starts at 0, so the first page reads "Pagina 1".
		scriviDestra(g, FONT_7, "Pagina " + (pageIndex + 1), X_DESTRA, y);
	}
}
