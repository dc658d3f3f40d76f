/*
 * Describes a rounded-rectangle outline that is printed in two phases. print(Segnalibro) queues a
 * copy of this object on the bookmark's current page and leaves currY unchanged. Later,
 * print(Graphics, PageFormat, int) draws the outline in colore, which defaults to black.
 */
package utils.stampe;

class RettangoloRotondeggiante extends OggettoToPrint  {
    int x;
    int y;
    int width;
    int height;
    /**
     * Per Graphics.drawRoundRect, arcWidth and arcHeight are the horizontal and vertical diameters
     * of the corner arcs.
     */
    int arcWidth;
    int arcHeight;    
    java.awt.Color colore=java.awt.Color.BLACK;
    public RettangoloRotondeggiante(int x,int y,int width,int height,int arcWidth,int arcHeight) {
        super();
        this.arcHeight = arcHeight;
        this.arcWidth = arcWidth;
        this.height = height;
        this.width = width;
        this.x = x;
        this.y = y;
    }
    public RettangoloRotondeggiante(int x,int y,int width,int height,int arcWidth,int arcHeight,java.awt.Color colore) {
        super();
        this.arcHeight = arcHeight;
        this.arcWidth = arcWidth;
        this.height = height;
        this.width = width;
        this.x = x;
        this.y = y;
        this.colore=colore;
    }

    int print(Segnalibro contesto) {
        // A new copy is queued, so changing this object's fields afterwards does not alter the
        // queued shape.
        contesto.currentPage.add(new RettangoloRotondeggiante(x,y,width,height,arcWidth,arcHeight,colore));
        return contesto.currY;
    }
    public void print(java.awt.Graphics g, java.awt.print.PageFormat pf, int pageIndex) {
        g.setColor(colore);
        // x and y are used unchanged, so they must already be page coordinates that include any
        // imageable offset.
        g.drawRoundRect(x,y,width,height,arcWidth,arcHeight);
    }
}
