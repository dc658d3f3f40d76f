package utils;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.swing.JRViewer;

/**
 * Panel showing a filled Jasper report, with the viewer's own page, zoom and save controls.
 */
public class ReportViewer extends JRViewer {

    public ReportViewer(JasperPrint jasperPrint) {
        // Adds no behaviour of its own; the toolbar and page view are JRViewer's.
        super(jasperPrint);
    }
}
