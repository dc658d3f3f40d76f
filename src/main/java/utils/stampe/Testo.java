package utils.stampe;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *  stampa un testo con  return a capo e  font
 * 
 */
public class Testo extends OggettoToPrint {

    Graphics graphics;
    public String text;
    public Font font;
    FontMetrics fm;
    PageFormat pf;
    Color colore = Color.BLACK;

    int x = 0;
    int y = 0;

    public Testo(String text, Font font) {
        this.text = text;
        this.font = font;
    }

    public Testo(String text, Font font, Color colore) {
        this.text = text;
        this.font = font;
        this.colore = colore;
    }

    @Override
    int print(Segnalibro contesto) {

        contesto.graphics.setFont(font);
        fm = contesto.graphics.getFontMetrics();
        int rowHeight = fm.getHeight();

        //se la stampa non è paginata contesto.currY=0
        if (contesto.currY == 0) {
            contesto.currY = rowHeight;
        }

        //creo un oggetto di tipo StringTokenizer
        StringTokenizer st = new StringTokenizer(text, "\n", true);
        boolean emptyRow = true; //flag che indica se le righe precedenti sono vuote

        //comincio a riempire la riga row
        while (st.hasMoreTokens()) {

            String currentRow = st.nextToken();

            if (currentRow.equals("\n")) {
                // Only a newline after another newline, a blank line, adds vertical space; the
                // newline that ends a text line only resets the flag.
                if (emptyRow) {
                    contesto.currY += rowHeight;
                    if (contesto.currY >= contesto.yLimit) {
                        contesto.getMy_pj_corrente().getDummyBook().append(
                                new Page((Vector) contesto.currentPage.clone(), contesto.gestore), contesto.pf);
                        contesto.currentPage.removeAllElements();
                        contesto.currY = rowHeight;
                    }
                } else {
                    //se non ci sono righe vuote consecutive le ignoro
                    emptyRow = true;
                }
            } else {
                //per ogni riga presa da splitstring (è un vettore)
                emptyRow = false;
                // Lines wrap at the context's xLimit, measured with this text's font.
                Enumeration e = splitString(currentRow, contesto.xLimit).elements();
                while (e.hasMoreElements()) {

                    // Black text uses the constructor without a colour, so only other colours are
                    // passed on.
                    if (colore.equals(Color.BLACK)) {
                        contesto.currentPage.add(new Stringa((String) e.nextElement(), font, (int) contesto.pf.getImageableX(), ((int) contesto.pf.getImageableY() + contesto.currY)));
                    } else {
                        contesto.currentPage.add(new Stringa((String) e.nextElement(), font, (int) contesto.pf.getImageableX(), ((int) contesto.pf.getImageableY() + contesto.currY), colore));
                    }

                    contesto.currY += rowHeight;

                    if (contesto.currY >= contesto.yLimit) {
                        contesto.getMy_pj_corrente().getDummyBook().append(
                                new Page((Vector) contesto.currentPage.clone(), contesto.gestore), contesto.pf);
                        contesto.currentPage.removeAllElements();
                        contesto.currY = rowHeight;
                    }
                }

            }
        }
        return contesto.currY;
    }

    /**
     * La tecnica seguita per dividere la riga è la seguente:
     * 1. se la riga intera sta nella larghezza massima la memorizzo
     * e restituisco il vettore con un solo elemento
     * 2. altrimenti aggiungo parole alla riga attuale finché c'è spazio
     * 3. Se si supera lo spazio memorizzo la riga così come si trova e
     *   ne inizio una nuova con la parola corrente
     * 4. nel caso poi l'intero token superi lo spazio massimo della riga
     *   lo divido carattere per carattere
     * 
     * uso fm locale per ottenere in modo veloce allineamento al carattere
     * 
     */
    private Vector splitString(String stringToSplit, int maxWidth) {
        Vector result = new Vector();

        //se la stringa sta in una riga la memorizzo e restituisco il vettore con 1 sol elemento
        if (maxWidth >= fm.stringWidth(stringToSplit)) {
            result.add(stringToSplit);
            return result;
        }

        //altrimenti creo un oggetto di tipo StringTokenizer
        StringTokenizer st;
        //creo il separatore
        st = new StringTokenizer(stringToSplit, " ");

        //creo una riga parziale che sarà riempita fin quando non supera la max width
        String row = " ";
        //comincio a riempire la riga parziale
        while (st.hasMoreTokens()) {
            String word = st.nextToken();
            if (maxWidth > fm.stringWidth(row + word)) {
                row = row + word + " ";
            } else if (!row.equals("")) {
                result.add(row);
                // The new line keeps the word plus a space, so the next word is measured after
                // that space.
                row = word + " ";
            }
            //nel caso poi l'intero word superi lo spazio massimo della riga
            //reinizializzo la stessa facendola partire da capo   
            if (maxWidth < fm.stringWidth(word)) {
                char[] chars = word.toCharArray();
                row = "";
                for (int i = 0; i < chars.length; i++) {
                    if (maxWidth > fm.stringWidth(row + chars[i])) {
                        //riempio la riga corrente attuale con caratteri
                        row = row + chars[i] + " ";
                    } else {
                        result.add(row);
                        row = "" + chars[i] + " ";
                    }

                }
            }
        }
        if (!row.equals("")) {
            result.add(row);
        }

        return result;
    }
}
