package utils.stampe;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.print.PageFormat;
import java.util.StringTokenizer;
import java.util.Vector;

import utils.Funzioni;
import utils.MyTrace;

/**
 * 
 * una tabella è composta da una  riga di intestazione + righe di dati con dimensione delle colonne fissa
 * 
 * 
 */
public class TabellaSenzaBordi  extends OggettoToPrint {
    public int[] columnWidth;
    public boolean[] rightAlligned;
    public String[] header;
    public Vector data;
    public int columnNr;
    public Font font;
    FontMetrics fm;
    PageFormat pf;
    final int LARGHEZZA = 567;
    int x = 0;
    int y = 0;
    int passo = 2;

    /**
     * costruttore completo
     */
    public TabellaSenzaBordi(Font font, String[] header, Vector data,
            int[] columnWidth, boolean[] rightAlligned, int x, int y, int passo) {

        this.header = header;
        this.data = data;
        this.columnWidth = columnWidth;
        // The column count comes from the header, so every data row must hold at least this many
        // strings.
        columnNr = header.length;
        this.font = font;
        this.x = x;
        this.y = y;
        this.passo = passo;

        // Widths passed in are kept as given and never scaled to the page; their sum is computed
        // but not used.
        if (columnWidth == null) {
            setDefaultColumnWidth();
        } else {
            int totalWidth = 0;
            for (int i = 0; i < columnNr; i++) {
                totalWidth += this.columnWidth[i];
            }

            for (int i = 0; i < columnNr; i++) {
            }
        }

        if (rightAlligned == null) {
            setDefaultRightAlligned();
        } else {
            this.rightAlligned = rightAlligned;
        }
    }

    /**
     * setta le larghezze delle colonne di default
     */
    private void setDefaultColumnWidth() {
        // Default widths split 1000 units evenly, e.g. 4 columns get 250 each; zero header columns
        // would divide by zero here.
        int cw = 1000 / columnNr;
        columnWidth = new int[columnNr];
        for (int i = 0; i < columnNr; i++) {
            columnWidth[i] = cw;
        }
    }

    /**
     * setta di default tutte le colonne allineate a sinistra
     */
    private void setDefaultRightAlligned() {
        rightAlligned = new boolean[columnNr];
        for (int i = 0; i < columnNr; i++) {
            rightAlligned[i] = false;
        }
    }

    @Override
    int print(Segnalibro contesto) {

        // The header is always drawn in bold 9 point Calibri, whatever font was passed in; only
        // data rows use that font.
        Font boldFont = new Font("Calibri", Font.BOLD, 9);
        contesto.graphics.setFont(boldFont);

        //calcolo altezza della riga dell'intestazione
        fm = contesto.graphics.getFontMetrics();
        int rowHeight = fm.getHeight();
        // se la posizione verticale non è impostata y=0
        if (y == 0) {
            y = rowHeight;
        }

        ////////////// intestazione ////////////////
        int[] columnWidth = this.columnWidth;

        //calcolo posizione orizzontale di inizio colonna
        int[] columnPos = new int[columnNr];
        // Each column starts at 1 plus the widths of the columns before it, e.g. widths
        // 100,200,300 give starts 1,101,301.
        for (int i = 0; i < columnNr; i++) {
            columnPos[i] = 1;
            for (int j = 0; j < i; j++) {
                columnPos[i] += columnWidth[j];
            }
        }

        //leggermente diminuita la larghezza delle colonne
        for (int i = 0; i < columnNr; i++) {
            // This shrinks the caller's array in place, because the local is the same array as the
            // field; printing the same table twice narrows the columns again.
            columnWidth[i] -= 2;
        }

        //////// iniziamo a stampare l'intestazione /////////
        Vector[] cell = new Vector[columnNr];
        int maxCellHeight = 0;

        for (int i = 0; i < columnNr; i++) {
            //calcola la matrice di celle a partire dall'intestazione
            cell[i] = splitString(header[i], this.columnWidth[i]);
            maxCellHeight = maxCellHeight > cell[i].size() ? maxCellHeight : cell[i].size();
        }

        //iteriamo sulle righe di testo
        for (int i = 0; i < maxCellHeight; i++) {
            //iteriamo sulla singola riga di testo
            for (int j = 0; j < columnNr; j++) {
                if (cell[j].size() > i) {
                    contesto.currentPage.add(new Stringa((String) cell[j].elementAt(i), boldFont,
                            x + columnPos[j], ((int) contesto.pf.getImageableY() + y)));
                }
            }
            // Row spacing is passo times the font height, so passo 2 leaves one blank line's
            // height between text lines.
            y += (passo * rowHeight);
            if (y >= contesto.yLimit) {
                // The page is cloned before the shared vector is cleared, so the finished page
                // keeps its own elements.
                contesto.getMy_pj_corrente().getDummyBook().append(
                        new Page((Vector) contesto.currentPage.clone(), contesto.gestore), contesto.pf);
                contesto.currentPage.removeAllElements();
                y = passo * rowHeight;
            }
        }

        ///////////// l'intestazione è stata stampata ////////

        //si setta il font dei dati
        contesto.graphics.setFont(font);
        fm = contesto.graphics.getFontMetrics();
        rowHeight = fm.getHeight();

        //iteriamo sulle righe di dati
        for (int i = 0; i < data.size(); i++) {
            //calcola la matrice di celle a partire dai dati
            cell = new Vector[columnNr];
            maxCellHeight = 0;
            // Each data element must be a String array; any other type throws a ClassCastException
            // here.
            String[] row = (String[]) data.elementAt(i);
            // The second string is logged only when the row holds one.
            MyTrace.log.fine("vettore riga attuale =" + row[0] + (row.length > 1 ? ":" + row[1] : "") + "+ ecc..");
            for (int j = 0; j < columnNr; j++) {
                cell[j] = splitString(row[j], columnWidth[j]);
                maxCellHeight = maxCellHeight > cell[j].size() ? maxCellHeight : cell[j].size();
            }
            //stampa elementi di data[i]
            //stampa colonne
            //iteriamo sulle righe con ciclo j
            for (int j = 0; j < maxCellHeight; j++) {
                //iteriamo sulle colonne
                for (int k = 0; k < columnNr; k++) {
                    if (cell[k].size() > j) {
                        // Right aligned text ends at the column's right edge, start plus width
                        // minus the text's measured width.
                        if (rightAlligned[k]) {
                            contesto.currentPage.add(new Stringa((String) cell[k].elementAt(j), font,
                                    ((x + columnPos[k]) + columnWidth[k])
                                    - fm.stringWidth((String) cell[k].elementAt(j)), (int) contesto.pf.getImageableY() + y));
                        } else {
                            contesto.currentPage.add(new Stringa((String) cell[k].elementAt(j), font,
                                    x + columnPos[k], (int) contesto.pf.getImageableY() + y));
                        }
                    }
                }
                y += (passo * rowHeight);
                if (y >= contesto.yLimit) {
                    contesto.getMy_pj_corrente().getDummyBook().append(
                            new Page((Vector) contesto.currentPage.clone(), contesto.gestore), contesto.pf);
                    contesto.currentPage.removeAllElements();
                    y = passo * rowHeight;
                }
            }
        }

        // The returned value is the context's currY, not this table's y, so the caller's cursor
        // does not move past the table.
        return contesto.currY;
    }

    /**
     * in caso di eccezione restituisce un vettore vuoto
     */
    private Vector splitString(String stringToSplit, int maxWidth) {
        try {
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
                // A word that does not fit on a non-empty line flushes that line and starts the
                // next one with the word, followed by a space.
                if (maxWidth > fm.stringWidth(row + word)) {
                    row = row + word + " ";
                } else if (!row.equals("")) {
                    result.add(row);
                    row = word + " ";
                }

                //controllo se la i singoli token sono piu grandi della maxWidth
                if (maxWidth < fm.stringWidth(word)) {
                    char[] chars = word.toCharArray();
                    row = "";
                    for (int i = 0; i < chars.length; i++) {
                        if (maxWidth > fm.stringWidth(row + chars[i])) {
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
            
        } catch (Exception e) {
            MyTrace.log.severe("ECCEZIONE su TabellaSenzaBordi.splitString() ECCEZIONE:[" + e + "]");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            e.printStackTrace();
            return new Vector();
        }

    }
}
