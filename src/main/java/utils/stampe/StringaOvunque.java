/*
 * Describes a text element placed at arbitrary coordinates. print(Segnalibro) queues a copy
 * carrying its colour without moving currY. print(Graphics, ...) draws it later.
 */
package utils.stampe;

class StringaOvunque extends OggettoToPrint
{
    public String   text;
    public java.awt.Font font;
    public int x,y;
    public java.awt.Color colore=java.awt.Color.BLACK;


    public StringaOvunque (String text , java.awt.Font f , int x , int y  ) {
        font = f;
        this.text = text;
        this.x = x;
        this.y = y;
    }

    StringaOvunque (String text , java.awt.Font f , int x , int y,   java.awt.Color colore ) {
        super();
       font = f;
       this.text = text;
       this.x = x;
       this.y = y;
       this.colore = colore;
   }


    int print (Segnalibro contesto) {
     contesto.currentPage.add( new StringaOvunque(text, font, x, y,colore));
     return contesto.currY;
    }


    public void print(java.awt.Graphics g , java.awt.print.PageFormat pf , int pageIndex)
    {
        // Any exception while setting the font or drawing is caught, so this element draws nothing
        // but the rest of the page still prints.
        try{
        g.setFont(font);
        g.setColor(colore);
        g.drawString(text,x,y);
        }catch(Exception e){}
    }

}
