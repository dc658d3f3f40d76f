package utils.stampe;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * testo con  x e la y
 * 
 * 
 */
public class TestoDimensionePosizione extends OggettoToPrint {

    public String text;           //testo
    public Font font;            //font
    FontMetrics fm;
    public int x, y;
    public Color colore = Color.BLACK;
    public int lenght;

    public TestoDimensionePosizione(String text, Font font, int x, int y, int lenght) {
        this.font = font;
        this.text = text;
        this.x = x;
        this.y = y;
        this.lenght = lenght;
    }

    public TestoDimensionePosizione(String text, Font font, int x, int y, int lenght, Color colore) {
        this.font = font;
        this.text = text;
        this.x = x;
        this.y = y;
        this.lenght = lenght;
        this.colore = colore;
    }

    @Override
    int print(Segnalibro contesto) {
        try {
        contesto.graphics.setFont(font);
        // The text always starts at its own y, overwriting whatever position the context held.
        contesto.currY = y;

        fm = contesto.graphics.getFontMetrics();
        int rowHeight = fm.getHeight();

        // A y of 0 means no position was set, so the start falls back to 70; the rowHeight value
        // just before it is overwritten.
        if (contesto.currY == 0) {
            contesto.currY = rowHeight;
            contesto.currY = 70;
        }

        //creo un oggetto di tipo StringTokenizer
        StringTokenizer st;

        st = new StringTokenizer(text, "\n", true);
        boolean emptyRow = true;    //flag che indica se le righe precedenti sono vuote

        //comincio a riempire la riga row
        while (st.hasMoreTokens()) {

            String currentRow = st.nextToken();

            if (currentRow.equals("\n")) {
                if (emptyRow) {
                    contesto.currY += rowHeight;
                    // Blank lines break pages at the context's yLimit, while printed lines use a
                    // fixed 750.
                    if (contesto.currY >= contesto.yLimit) {
                        contesto.getMy_pj_corrente().getDummyBook().append(
                                new Page((Vector) contesto.currentPage.clone(), contesto.gestore), contesto.pf);
                        contesto.currentPage.removeAllElements();
                        contesto.currY = rowHeight;
                        // New pages always restart at 70, not at one row height.
                        contesto.currY = 70;
                    }
                } else {
                    //se non ci sono righe vuote consecutive le ignoro
                    emptyRow = true;
                }
            } else {
                //per ogni riga presa da splitstring (è un vettore)
                emptyRow = false;
                // A line holding exactly this marker is not printed and forces a page break.
                if (!currentRow.equals("mmmqqq")) {
                    // Lines wrap at this object's own width, not the page width.
                    Enumeration e = splitString(currentRow, lenght).elements();
                    while (e.hasMoreElements()) {

                        if (colore.equals(Color.BLACK)) {
                            // The y passed is the raw context cursor, without the imageable offset
                            // that Testo adds.
                            contesto.currentPage.add(new TestoOvunque((String) e.nextElement(), font, x, ((contesto.currY))));
                        } else {
                            contesto.currentPage.add(new TestoOvunque((String) e.nextElement(), font, x, (contesto.currY), colore));
                        }

                        contesto.currY += rowHeight;


                        if (contesto.currY >= 750) {
                            contesto.getMy_pj_corrente().getDummyBook().append(
                                    new Page((Vector) contesto.currentPage.clone(), contesto.gestore), contesto.pf);
                            contesto.currentPage.removeAllElements();
                            contesto.currY = rowHeight;
                            contesto.currY = 70;
                        }
                    }
                } else {
                    //la riga speciale "mmmqqq" forza il salto pagina
                    contesto.getMy_pj_corrente().getDummyBook().append(
                            new Page((Vector) contesto.currentPage.clone(), contesto.gestore), contesto.pf);
                    contesto.currentPage.removeAllElements();
                    contesto.currY = rowHeight;
                    contesto.currY = 70;
                }

            }
        }
        
    
        return contesto.currY;
        } 
        catch(Exception e){
            return contesto.currY;
        }
    }

    /**
     * La tecnica seguita per dividere la riga  è la seguente:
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
        String row = "";
        //comincio a riempire la riga parziale
        while (st.hasMoreTokens()) {
            String word = st.nextToken();
            if (maxWidth > fm.stringWidth(row + word)) {
                row = row + word + " ";
            } else if (!row.equals("")) {
                result.add(row);
                // A word that no longer fits starts the next line, keeping its trailing space for
                // the following measurement.
                row = word + " ";
            }

            //nel caso poi l'intero word superi lo spazio massimo della riga
            //reinizializzo la stessa facendola partire da capo  
            if (maxWidth < fm.stringWidth(word)) {
                char[] chars = word.toCharArray();
                // An overlong word drops any pending row before being broken by character.
                row = "";
                for (int i = 0; i < chars.length; i++) {
                    if (maxWidth > fm.stringWidth(row + chars[i])) {
                        //riempio la riga corrente attuale con caratteri
                        row = row + chars[i];
                    } else {
                        result.add(row);
                        row = "" + chars[i]; //forzo a diventare una stringa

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
