/*
 * Builds a fixed two-series 3D bar chart when constructed and draws it on a page later. The
 * Segnalibro overload does no drawing: it queues this very object on the page being built and
 * leaves currY as it is, so the chart takes no vertical space in the flow. The Graphics overload
 * does the drawing. It saves the current transform, halves the scale, shifts to the imageable
 * origin, draws the chart and a blue 3D frame, then puts the saved transform back. The static
 * counter is shared by every instance and is used only for logging.
 */
package utils.stampe;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

import utils.MyTrace;

/** 
 * classe di prova per stampare un grafico di esempio utilizzando
 * JFreeChart.
 * 
 *
 */
public class TestOggetto extends OggettoToPrint {

    public String theString;
    JFreeChart chart;

    /**
     * Counts calls to the Graphics overload across all instances; it is read only by the log line
     * that increments it.
     */
    static int volte = 0;

    public TestOggetto(String s) {
        theString = s;
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        dataset.addValue(10.1, "prima", "tipo a");
        dataset.addValue(20.1, "prima", "tipo b");
        dataset.addValue(30.1, "prima", "tipo c");
        dataset.addValue(20.1, "prima", "tipo d");
        dataset.addValue(10.1, "prima", "tipo e");
        dataset.addValue(30.1, "seconda", "tipo a");
        dataset.addValue(20.1, "seconda", "tipo b");
        dataset.addValue(10.1, "seconda", "tipo c");
        dataset.addValue(20.1, "seconda", "tipo d");
        dataset.addValue(30.1, "seconda", "tipo e");
        // The three trailing flags turn on the legend, tooltips and URL generation of the chart.
        chart = ChartFactory.createBarChart3D("titolo", "intestazioneX", "intestazioneY", dataset, PlotOrientation.VERTICAL, true, true, true);
        MyTrace.log.info("###################  CLASSE TestOggetto ISTANZIATA  ###################");
    }

    @Override
    int print(Segnalibro contesto) {
        // Adds the instance itself rather than a copy, so the page will later call the Graphics
        // overload on this same chart.
        contesto.currentPage.add(this);
        MyTrace.log.info("###################  CLASSE TestOggetto Print(contesto)  ###################");
        return contesto.currY;
    }

    /**
     * disegna il grafico scalato e ripristina la trasformazione precedente
     * 
     */
    @Override
    public void print(Graphics g, PageFormat pf, int pageIndex) {
        MyTrace.log.info("###################  CLASSE TestOggetto Print(Graphics) START  ################### pI=" + pageIndex);
        MyTrace.log.info("## volte=" + volte++);
        Graphics2D g2 = (Graphics2D) g;
        // Saved before any change so the last step can restore it; without that, anything drawn
        // afterwards with the same Graphics would be half-scaled and shifted.
        AffineTransform atprecedente = g2.getTransform();
        
        MyTrace.log.info("1) g2.getTrasform()=" + g2.getTransform().toString());

        // Scales both axes by 0.5 with no translation, so the 800 by 800 chart area covers 400 by
        // 400 units of the previous transform.
        AffineTransform at = new AffineTransform(0.5,0,0,0.5,0,0);
        g2.transform(at);
        MyTrace.log.info("2) g2.getTrasform()=" + g2.getTransform().toString());

        GraphicsConfiguration gc = g2.getDeviceConfiguration();
        MyTrace.log.info("3)gc.getDefaultTransform()=" + gc.getDefaultTransform().toString());
        
        MyTrace.log.info("4) gc.getNormalizingTransform()=" + gc.getNormalizingTransform().toString());
        MyTrace.log.info("4b)gc.getBounds()=" + gc.getBounds().toString());
        MyTrace.log.info("4c)gc.getDevice()=" + gc.getDevice().toString());
        MyTrace.log.info("4d)gc.gc.toString()=" + gc.toString());
        MyTrace.log.info("5) g2.getTrasform()=" + g2.getTransform().toString());
        MyTrace.log.info("6) g2.getClipBounds()=" + g2.getClipBounds().toString());

        MyTrace.log.info("7) g2.getTrasform()  =" + g2.getTransform().toString());
        MyTrace.log.info("8) g2.getClipBounds()=" + g2.getClipBounds().toString());
        // Applied after the scale, so the offset is halved too: an imageable X of 72 moves the
        // origin by 36 units of the earlier space.
        g2.translate(pf.getImageableX(), pf.getImageableY());
        MyTrace.log.info("9) g2.getTrasform()  =" + g2.getTransform().toString());
        MyTrace.log.info("10) g2.getClipBounds()=" + g2.getClipBounds().toString());

        Rectangle2D rectangle2d = new Rectangle2D.Double(300,100,800,800);
        RenderingHints renderHints = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        renderHints.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

        chart.draw(g2, rectangle2d);
        g2.setColor(Color.BLUE);
        // The frame coordinates are in the scaled and translated space, as is the chart rectangle
        // above.
        g2.draw3DRect(28, 28, 1133,1604, true);
        g2.setTransform(atprecedente);
        MyTrace.log.info("###################  CLASSE TestOggetto Print(Graphics) FINE  ###################");
    }
}
