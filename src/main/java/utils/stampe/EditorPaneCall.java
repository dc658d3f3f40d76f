package utils.stampe;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.JEditorPane;

import utils.MyTrace;

/**
 * Prints a JEditorPane by splitting its height into one or more book pages, scaled so the pane
 * width fits the imageable width.
 */
public class EditorPaneCall extends OggettoToPrint {
  Graphics graphics;
  FontMetrics fm;
  JEditorPane jeditorPane;
  public EditorPaneCall(JEditorPane jedPane){
    jeditorPane=jedPane;
  }
  
  @Override
  int print(Segnalibro seg){
    MyTrace.log.info("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX  INIZIO  print(Parametri contesto)   della classe EditorPaneViaggioCall XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");

    fm = seg.graphics.getFontMetrics();

// il riferimento delle x (orizzontale sulla pagina) è dato dal left margin, mentre il riferimento delle y (verticale sulla pagina) è scelto dall'utente
// per stampare vicino al margine alto, il riferimento delle y NON deve essere valorizzato direttamente con il "left margin", perchè l'altezza
// della stampante potrebbe essere molto maggiore del margine, e quindi y=MARGINE_ALTO non coinciderebbe con la prima riga stampabile della pagina

    MyTrace.log.info("EDTPANE:   jeditorPane.getMinimumSize() = " + (jeditorPane.getMinimumSize()).toString());
    MyTrace.log.info("EDTPANE:          jeditorPane.getSize() = " + (jeditorPane.getSize()).toString());
    MyTrace.log.info("EDTPANE: jeditorPane.getPreferredSize() = " + (jeditorPane.getPreferredSize()).toString());

    double LARGHEZZA_PAGINA = seg.pf.getImageableWidth();
    double MINIMO_X_PAGINA = seg.pf.getImageableX();
    double ALTEZZA_PANE = jeditorPane.getSize().getHeight();
    double LARGHEZZA_PANE = jeditorPane.getSize().getWidth();
    MyTrace.log.info("EDTPANE:  MASSIMO_X_PAGINA = " + LARGHEZZA_PAGINA);
    MyTrace.log.info("EDTPANE:   MINIMO_X_PAGINA = " + MINIMO_X_PAGINA);

    // Shrinks the pane to the page width, then keeps 2% spare; e.g. imageable width 468, pane
    // width 600 gives 0.78 * 0.98 = 0.7644.
    double scala = LARGHEZZA_PAGINA / LARGHEZZA_PANE;
    scala = scala * 0.98;
    MyTrace.log.info("EDTPANE:  SCALA = " + scala);


    double moltiplicatore_scala = 1d;
    // When scala is 0 the multiplier stays 1 instead of dividing by zero.
    if (scala != 0) {
      moltiplicatore_scala = 1d / scala;
    }

    // Page measures are divided by the scale so they are in pane units; with scala 0.7644, an
    // imageable height of 648 becomes about 848.
    double ALTEZZA_PAGINA = moltiplicatore_scala * seg.pf.getImageableHeight();
    double MINIMO_Y_PAGINA = moltiplicatore_scala * seg.pf.getImageableY();

    LARGHEZZA_PAGINA = moltiplicatore_scala * seg.pf.getImageableWidth();//relativizzato al foglio che parte con 0
    MINIMO_X_PAGINA = moltiplicatore_scala * seg.pf.getImageableX();//relativizzato al foglio che parte con 0


    // Header (100) and footer (50) reserves are page units, converted to pane units like the rest.
    double ALTEZZA_INTESTAZIONE = moltiplicatore_scala * 100d;
    double ALTEZZA_PIEDIPAGINA = moltiplicatore_scala * 50d;


    MyTrace.log.info("EDTPANE: MASSIMO_X_PAGINA =" + LARGHEZZA_PAGINA);
    MyTrace.log.info("EDTPANE: MASSIMO_Y_PAGINA =" + ALTEZZA_PAGINA);
    MyTrace.log.info("EDTPANE: ALTEZZA_PAGINA   =" + ALTEZZA_PAGINA);
    MyTrace.log.info("EDTPANE: ALTEZZA_PANE     =" + ALTEZZA_PANE);
    MyTrace.log.info("EDTPANE: LARGHEZZA_PANE   =" + LARGHEZZA_PANE);

    // The first page starts below the header or below the current y, whichever is lower.
    int POSIZIONE_VERTICALE_INIZIALE = Math.max((int)ALTEZZA_INTESTAZIONE, (int) (moltiplicatore_scala * seg.currY));
    int POSIZIONE_VERTICALE_FINALE = (int) (ALTEZZA_PAGINA - ALTEZZA_PIEDIPAGINA);
    MyTrace.log.info("EDTPANE: POSIZIONE_VERTICALE_INIZIALE =" + POSIZIONE_VERTICALE_INIZIALE);
    MyTrace.log.info("EDTPANE: POSIZIONE_VERTICALE_FINALE   =" + POSIZIONE_VERTICALE_FINALE);

    double LUNGHEZZA_DA_STAMPARE = ALTEZZA_PANE;
    int PUNTO_DI_PARTENZA_DEL_PANE = 0;
    int pagina = 1;
    // One page is built and appended to the book per pass until the pane height is used up.
    while (LUNGHEZZA_DA_STAMPARE>0d) {
      MyTrace.log.info("EDTPANE: preparo la pagina = " + pagina++);

      //il clip dev'essere relativizzato al foglio con 0
      int ALTEZZA_AREA_UTILE = POSIZIONE_VERTICALE_FINALE - POSIZIONE_VERTICALE_INIZIALE;
      Rectangle rettangolo_della_pagina_entro_cui_stampare = new Rectangle((int)MINIMO_X_PAGINA, POSIZIONE_VERTICALE_INIZIALE, (int)LARGHEZZA_PAGINA, ALTEZZA_AREA_UTILE);
      MyTrace.log.info("EDTPANE: dimensioni del rettangolo_della_pagina_entro_cui_stampare = "+rettangolo_della_pagina_entro_cui_stampare.toString());

      //il "viewport" dev'essere relativizzato come viene all'EditorPane (cioè partire dal vero riferimento del'EditorPane)
      Rectangle parte_del_pane_da_stampare = new Rectangle((int)MINIMO_X_PAGINA+20, PUNTO_DI_PARTENZA_DEL_PANE + POSIZIONE_VERTICALE_INIZIALE, (int)LARGHEZZA_PAGINA, (int) ALTEZZA_PANE);
      MyTrace.log.info("EDTPANE: dimensioni della parte_del_pane_da_stampare = "+parte_del_pane_da_stampare.toString());

      EditorPane stampa_la_vista = new EditorPane(jeditorPane, scala, parte_del_pane_da_stampare,  rettangolo_della_pagina_entro_cui_stampare);
      seg.currentPage.add(stampa_la_vista);
      // avanza dell'area utile meno un piccolo margine di sovrapposizione tra pagine
      LUNGHEZZA_DA_STAMPARE =LUNGHEZZA_DA_STAMPARE- (ALTEZZA_AREA_UTILE-38d*scala);
      PUNTO_DI_PARTENZA_DEL_PANE = (int) (PUNTO_DI_PARTENZA_DEL_PANE - (ALTEZZA_AREA_UTILE-38d*scala));

      // Pages after the first start just below the header.
      POSIZIONE_VERTICALE_INIZIALE = (int) ALTEZZA_INTESTAZIONE;

      // The page gets a clone because currentPage is emptied on the next line and reused.
      seg.getMy_pj_corrente().getDummyBook().append(new Page((Vector) seg.currentPage.clone(),seg.gestore),seg.pf);
      seg.currentPage.removeAllElements();
    }
    // Resets the cursor so the next object starts at the top of a new page.
    seg.currY=0;
    return 0;
  }
}
