/*
 * Prints a 3D vertical bar chart at a fixed place on the page. The constructor builds the chart
 * from the dataset with JFreeChart and replaces its title with one in 18-point bold Calibri.
 * During layout the item is only registered on the current page, without moving currY. The
 * Graphics print method then draws the chart into its rectangle at half scale.
 */
package utils.stampe;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.category.DefaultCategoryDataset;

import utils.Funzioni;
import utils.MyTrace;

class GraficoOvunque extends OggettoToPrint {

    /**
     * Position and size in page coordinates, as passed to the constructor.
     */
    int x, y, width, height, dimensione_ascissa;
    String titolo, intestazioneX, intestazioneY;
    JFreeChart chart;
    Rectangle2D rectangle2d_dimensione;
    Font Font_Calibri_18_B = new Font("Calibri", Font.BOLD, 18);


    public GraficoOvunque(DefaultCategoryDataset dataset, int dimensione_ascissa, int x, int y, int width, int height, String titolo, String intestazioneX, String intestazioneY) {
        MyTrace.log.info("Costruttore Grafico Ovunque  " + this.toString() + " >>>> chiamato da:" + Funzioni.getCaller());

        try {

            this.height = height;
            this.width = width;
            this.x = x;
            this.y = y;
            this.intestazioneX = intestazioneX;
            this.intestazioneY = intestazioneY;
            this.titolo = titolo;
            this.dimensione_ascissa = dimensione_ascissa;

            // The print method recomputes this rectangle with doubled values, so the one built
            // here is not the one that gets drawn.
            rectangle2d_dimensione = new Rectangle2D.Double(this.x, this.y, this.width, this.height);
            MyTrace.log.info("Costruisco il grafico");
            // String.valueOf turns a null title or axis label into the text "null"; the three true
            // flags ask for a legend, tooltips and URLs.
            chart = ChartFactory.createBarChart3D(String.valueOf(this.titolo),
                    String.valueOf(this.intestazioneX),
                    String.valueOf(this.intestazioneY),
                    dataset,
                    PlotOrientation.VERTICAL,
                    true, true, true);

            TextTitle texttitle = new TextTitle(this.titolo);
            texttitle.setFont(Font_Calibri_18_B);
            chart.setTitle(texttitle);


        } catch (Exception e) {
            // On failure the error is logged and reported and chart stays null, but the object is
            // still created.
            MyTrace.log.severe("ERRORE:  eccezione NELLA STAMPA  GRAFICO OVUNQUE");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            e.printStackTrace();
        }

    }


    @Override
    int print(Segnalibro contesto) {
        // Adds this item to the current page's list and returns currY unchanged, so the chart
        // takes no vertical space in the layout flow.
        contesto.currentPage.add(this);
        return contesto.currY;
    }


    @Override
    public void print(Graphics g, PageFormat pf, int pageIndex) {
        MyTrace.log.info("PRINT GRAFICO OVUNQUE  " + this.toString() + " >>>> chiamato da:" + Funzioni.getCaller());

        Graphics2D g2 = (Graphics2D) g;

        MyTrace.log.info("1) g2.getTrasform()  =" + g2.getTransform().toString());
        MyTrace.log.info("2) g2.getClipBounds()=" + g2.getClipBounds().toString());


        AffineTransform atprecedente = g2.getTransform();
        // Scales by 0.5 on top of the existing transform, so the chart lays itself out in a box
        // twice the target size and its text appears at half size. Example: x=10, y=20, width=200,
        // height=100 becomes a 400 x 200 box at (20, 40), which lands at (10, 20) and measures 200
        // x 100 on the page.
        AffineTransform at = new AffineTransform(0.5, 0, 0, 0.5, 0, 0);

        g2.transform(at);
        MyTrace.log.info("2) g2.getTrasform()=" + g2.getTransform().toString());

        // il grafico e' disegnato a scala 0.5, quindi posizione e dimensioni vanno raddoppiate
        rectangle2d_dimensione = new Rectangle2D.Double(x * 2, y * 2, width * 2, height * 2);
        chart.draw(g2, rectangle2d_dimensione);


        // Restores the saved transform so that items drawn after this one are not scaled.
        g2.setTransform(atprecedente);
        MyTrace.log.info("PRINT  FINE");

    }
}
