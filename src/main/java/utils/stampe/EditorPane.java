package utils.stampe;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.print.PageFormat;

import javax.swing.JEditorPane;

import utils.MyTrace;

/**
 * One page slice of a JEditorPane. Both rectangles are in pane units (page units divided by
 * scala): the pane origin is placed at the corner of parte_del_pane_da_stampare and only what falls
 * inside rettangolo_della_pagina_entro_cui_stampare is drawn.
 */
public class EditorPane extends OggettoToPrint {

    JEditorPane jeditorPane;
    double scala;
    Rectangle parte_del_pane_da_stampare;
    Rectangle rettangolo_della_pagina_entro_cui_stampare;

    public EditorPane(JEditorPane jeditorPane, double scala, Rectangle parte_del_pane_da_stampare,
            Rectangle rettangolo_della_pagina_entro_cui_stampare) {
        this.jeditorPane = jeditorPane;
        this.scala = scala;
        this.parte_del_pane_da_stampare = parte_del_pane_da_stampare;
        this.rettangolo_della_pagina_entro_cui_stampare = rettangolo_della_pagina_entro_cui_stampare;
    }

    /**
     * Queues itself on the current page and leaves currY unchanged.
     */
    @Override
    int print(Segnalibro contesto) {
        // The slice is drawn later with the rest of the page and takes no vertical space.
        contesto.currentPage.add(this);
        return contesto.currY;
    }

    @Override
    public void print(Graphics g, PageFormat pf, int pageIndex) {
        // Works on a copy so the scale, clip and translation never reach the caller's Graphics.
        // The copy is disposed in finally.
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            // Scaling first puts both rectangles below in pane units.
            g2.scale(scala, scala);
            g2.clip(rettangolo_della_pagina_entro_cui_stampare);
            // clipRect after translate works in translated coordinates, so it bounds drawing to
            // width × height from the new origin.
            g2.translate(parte_del_pane_da_stampare.x, parte_del_pane_da_stampare.y);
            g2.clipRect(0, 0, parte_del_pane_da_stampare.width, parte_del_pane_da_stampare.height);
            jeditorPane.print(g2);
        } catch (Exception e) {
            // A failure is logged, and the page still prints without this slice.
            MyTrace.log.severe("ECCEZIONE nella stampa dell'EditorPane: " + e);
        } finally {
            g2.dispose();
        }
    }
}
