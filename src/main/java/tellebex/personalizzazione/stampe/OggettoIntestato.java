package tellebex.personalizzazione.stampe;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.StringTokenizer;

import tellebex.azienda.Azienda;
import tellebex.configurazioni.Configurazioni;
import utils.stampe.OggettoToPrint;

/**
 * Base delle intestazioni, dei piedi pagina e dei testi personalizzati: disegna in coordinate
 * assolute di pagina (A4, x da 20 a 575) i dati dell'azienda selezionata (Configurazioni.azienda).
 */
public abstract class OggettoIntestato extends OggettoToPrint {

	/**
	 * The usable width is 575 - 20 = 555. TestoSollecito wraps its text at this width.
	 */
	static final int X_SINISTRA = 20;
	static final int X_DESTRA = 575;

	/**
	 * If Calibri is not installed, AWT substitutes its default logical font, so text widths can
	 * change.
	 */
	static final Font FONT_7 = new Font("Calibri", Font.PLAIN, 7);
	static final Font FONT_8 = new Font("Calibri", Font.PLAIN, 8);
	static final Font FONT_9 = new Font("Calibri", Font.PLAIN, 9);
	static final Font FONT_9_I = new Font("Calibri", Font.ITALIC, 9);
	static final Font FONT_10_B = new Font("Calibri", Font.BOLD, 10);
	static final Font FONT_11_B = new Font("Calibri", Font.BOLD, 11);
	static final Font FONT_16_B = new Font("Calibri", Font.BOLD, 16);

	Azienda azienda() {
		// With no company selected, an empty Azienda is used, so the header prints whatever its
		// getters give, passed through v().
		return Configurazioni.azienda != null ? Configurazioni.azienda : new Azienda();
	}

	static String v(String s) {
		// Every value printed from Azienda goes through here, so null getters print as nothing.
		return s == null ? "" : s.trim();
	}

	/** unisce con sep le parti non vuote */
	static String unisci(String sep, String... parti) {
		StringBuilder sb = new StringBuilder();
		for (String p : parti) {
			// Empty and blank parts add no separator. Example: unisci(" - ", "Via Roma 1", "",
			// "00100 Roma") gives "Via Roma 1 - 00100 Roma".
			if (v(p).length() == 0) continue;
			if (sb.length() > 0) sb.append(sep);
			sb.append(v(p));
		}
		return sb.toString();
	}

	/** prefisso + valore, oppure "" se il valore è vuoto */
	static String etichetta(String prefisso, String valore) {
		return v(valore).length() == 0 ? "" : prefisso + v(valore);
	}

	String indirizzo(Azienda a) {
		// The province gets brackets only when present. Otherwise a pair of empty brackets would
		// be printed.
		String prov = v(a.getProvincia()).length() == 0 ? "" : "(" + v(a.getProvincia()) + ")";
		// Example: via "Via Roma", numero "1", cap "00100", comune "Roma", provincia "RM" gives
		// "Via Roma 1 - 00100 Roma (RM)".
		return unisci(" - ", unisci(" ", a.getVia(), a.getNumero()), unisci(" ", a.getCap(), a.getComune(), prov));
	}

	static void scrivi(Graphics g, Font font, String s, int x, int y) {
		// Null or empty text is skipped without touching the font or colour of g.
		if (s == null || s.length() == 0) return;
		g.setFont(font);
		// The colour is always reset to black, so a colour left on g by earlier drawing never
		// leaks into the text.
		g.setColor(Color.BLACK);
		g.drawString(s, x, y);
	}

	/** scrive s con il bordo destro in x_destra */
	static void scriviDestra(Graphics g, Font font, String s, int x_destra, int y) {
		if (s == null || s.length() == 0) return;
		// The font must be set before getFontMetrics, or the width would be measured with the
		// previous font.
		g.setFont(font);
		scrivi(g, font, s, x_destra - g.getFontMetrics().stringWidth(s), y);
	}

	/** scrive il testo andando a capo sulle parole entro larghezza; restituisce la y della riga seguente */
	static int scriviTesto(Graphics g, Font font, String testo, int x, int y, int larghezza, int passo) {
		g.setFont(font);
		FontMetrics fm = g.getFontMetrics();
		// Splits only on spaces, so runs of spaces collapse. A null testo makes StringTokenizer
		// throw.
		StringTokenizer st = new StringTokenizer(testo, " ");
		String riga = "";
		while (st.hasMoreTokens()) {
			String parola = st.nextToken();
			String prova = riga.length() == 0 ? parola : riga + " " + parola;
			// A word wider than larghezza on its own is still written, overflowing the right edge,
			// because a line is only broken when it already holds something.
			if (fm.stringWidth(prova) > larghezza && riga.length() > 0) {
				scrivi(g, font, riga, x, y);
				y += passo;
				riga = parola;
			} else {
				riga = prova;
			}
		}
		// With empty text nothing is written and y comes back unchanged. Example: y=100, passo=12
		// and two lines give 124.
		if (riga.length() > 0) {
			scrivi(g, font, riga, x, y);
			y += passo;
		}
		return y;
	}
}
