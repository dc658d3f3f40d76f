/*
 * Places a single string at absolute coordinates with its own font and colour. The Segnalibro
 * overload queues a copy on the page being built and does not advance currY. The Graphics overload
 * draws the text with x and y used as given, without adding the imageable offset.
 */
package utils.stampe;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.print.PageFormat;

/**
 * un testo scritto in qualunque posizione, x e y
 * con font
 * 
 */
public class TestoOvunque extends OggettoToPrint {

    Graphics graphics;
    public String text;
    public Font font;
    FontMetrics fm;
    PageFormat pf;
    Color colore = Color.BLACK;



    int x = 0;
    int y = 0;

    public TestoOvunque(String text, Font font, int x, int y) {
        this.font = font;
        this.text = text;
        this.x = x;
        this.y = y;
    }

    public TestoOvunque(String text, Font font, int x, int y, Color colore) {
        this.colore = colore;
        this.text = text;
        this.font = font;
        this.x = x;
        this.y = y;
    }

    /**
     * aggiunge l'oggetto alla pagina in costruzione nel contesto
     * 
     */
    @Override
    int print(Segnalibro contesto) {
        // Queues a new instance built from the current field values instead of this object.
        contesto.currentPage.add(new TestoOvunque(text, font, x, y, colore));
        return contesto.currY;
    }

    /**
     * stampa l'oggetto
     * 
     */
    @Override
    public void print(Graphics g, PageFormat pf, int pageIndex) {

        g.setFont(font);
        g.setColor(colore);

        // y is the text baseline, so the glyphs rise above it.
        g.drawString(text, x, y);
    }
}
