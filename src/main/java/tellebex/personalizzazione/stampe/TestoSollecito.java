package tellebex.personalizzazione.stampe;

import java.awt.Graphics;
import java.awt.print.PageFormat;

/**
 * Testo del sollecito a partire da y, sotto la tabella delle scadenze: invito al pagamento nelle
 * prime righe, chiusura e firma sotto il blocco bancario che il chiamante scrive da y+40 a y+64.
 */
public class TestoSollecito extends OggettoIntestato {

	int y;

	public TestoSollecito(int y) {
		this.y = y;
	}

	String invito() {
		// Subclasses override this to change only the opening paragraph. Layout and closing stay
		// the same.
		return "Vi preghiamo di voler provvedere al più presto al saldo delle partite sopra elencate, "
				+ "scadute e non ancora pagate.";
	}

	@Override
	public void print(Graphics g, PageFormat pf, int pageIndex) {
		// The returned y is ignored. The closing always starts at y+90 however many lines the
		// invitation takes.
		scriviTesto(g, FONT_9, invito(), X_SINISTRA, y, X_DESTRA - X_SINISTRA, 12);
		// Full usable width (555) with a 12-point step. The result gives the baseline for the
		// greeting.
		int yc = scriviTesto(g, FONT_9, "Qualora abbiate già provveduto al pagamento, Vi preghiamo di non tenere conto della presente.",
				X_SINISTRA, y + 90, X_DESTRA - X_SINISTRA, 12);
		scrivi(g, FONT_9, "Distinti saluti.", X_SINISTRA, yc);
		// The signature block is at fixed x=380, 24 points below the greeting.
		scrivi(g, FONT_10_B, v(azienda().getRagione_sociale()), 380, yc + 24);
	}
}
