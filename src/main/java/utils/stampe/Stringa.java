/*
 * Describes a text element drawn at a fixed position. print(Segnalibro) queues a copy on the
 * current page and leaves currY unchanged. The later Graphics pass sets the font and colour and
 * then draws the string.
 */
package utils.stampe;

public class Stringa extends OggettoToPrint
{
    public String theString;
    public java.awt.Font font;
    public int xPos , yPos;
    public java.awt.Color colore=java.awt.Color.BLACK;

    public Stringa (String s , java.awt.Font f , int x , int y  )
    {
        theString = s;
        font = f;
        xPos = x;
        yPos = y;
    }


    public Stringa (String s , java.awt.Font f , int x , int y , java.awt.Color colore )
    {
        theString = s;
        font = f;
        xPos = x;
        yPos = y;
        this.colore=colore;
    }




    int print (Segnalibro contesto)
    {
        // Both branches make an equal copy, because the four-argument constructor already defaults
        // to black.
        if (colore.equals(java.awt.Color.BLACK))
           contesto.currentPage.add(new Stringa(theString , font , xPos , yPos ));
        else
            contesto.currentPage.add(new Stringa(theString , font , xPos , yPos,colore ));


        return contesto.currY;
    }


    public void print(java.awt.Graphics g , java.awt.print.PageFormat pf , int pageIndex)
    {
        g.setFont(font);
        g.setColor(colore);
        // As with Graphics.drawString, yPos is the baseline of the text, not its top edge.
        g.drawString(theString, xPos , yPos);
    }

}
