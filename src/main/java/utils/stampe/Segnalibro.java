/*
 * Holds the shared state of one print run, which each OggettoToPrint.print(Segnalibro) call reads
 * and extends. Elements append copies of themselves to currentPage and measure text with graphics
 * and pf. Tables move whole pages into the printer job's book through my_pj_corrente and then
 * clear currentPage.
 */
package utils.stampe;

public class Segnalibro
{
    //parametri del segnalibro
    public java.awt.print.PageFormat pf;
    public java.awt.Graphics graphics;
    /**
     * Static, so every bookmark shares one printer job; setMy_pj_corrente replaces it for all of
     * them.
     */
    public static MyPrinterJob my_pj_corrente;
    /**
     * Drawable elements queued for the page being built; table page breaks clone this list and
     * then empty it.
     */
    public java.util.Vector currentPage = new java.util.Vector();
    //su quale coordinata significativa già stampiamo
    public int currY = 0;
    /**
     * Printable width and height; tables draw their right border at xLimit and start a new page
     * once their cursor reaches yLimit.
     */
    public int xLimit, yLimit;
    public int NumPagine = 0;
    public GestoreStampe gestore;

    /**
     * Logs the limits and the imageable origin, so pf must already be set.
     */
    public void Traccia() {
        utils.MyTrace.log.info("Parametri:=" + xLimit + " " + yLimit + " " +
                               pf.getImageableX() + " " +
                               pf.getImageableY());
    }


    public int getNumPagine() {
        return NumPagine;
    }

    public void setNumPagine(int NumPagine) {
        this.NumPagine = NumPagine;
    }

    public int getCurrY() {
        return currY;
    }

    public void setCurrY(int currY) {
        this.currY = currY;
    }

    public java.util.Vector getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(java.util.Vector currentPage) {
        this.currentPage = currentPage;
    }

    public GestoreStampe getGestore() {
        return gestore;
    }

    public void setGestore(GestoreStampe gestore) {
        this.gestore = gestore;
    }

    public java.awt.print.PageFormat getPf() {
        return pf;
    }

    public void setPf(java.awt.print.PageFormat pf) {
        this.pf = pf;
    }

    public int getxLimit() {
        return xLimit;
    }

    public void setxLimit(int xLimit) {
        this.xLimit = xLimit;
    }

    public int getyLimit() {
        return yLimit;
    }

    public void setyLimit(int yLimit) {
        this.yLimit = yLimit;
    }

    public MyPrinterJob getMy_pj_corrente() {
        return my_pj_corrente;
    }

    public void setMy_pj_corrente(MyPrinterJob my_pj_corrente) {
        this.my_pj_corrente = my_pj_corrente;
    }

    public java.awt.Graphics getGraphics() {
        return graphics;
    }

    public void setGraphics(java.awt.Graphics graphics) {
        this.graphics = graphics;
    }
}
