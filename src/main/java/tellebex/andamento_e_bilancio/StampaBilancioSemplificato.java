/*
 * Builds and prints a one-year summary balance for the year given to the constructor. elabora
 * walks each level-1 entry from Bilancio and loads that code's journal rows, VAT rows and partite
 * for the year. It adds each amount into per-code dare and avere totals, and into shared running
 * fields for the balance sheet and for income-statement groups A to E. Each code then becomes one
 * underscore-separated text row; the rows are ordered, split into five sections by their
 * two-character code, and drawn page by page on a GestoreStampe with section and overall totals
 * before the job is printed. avvia runs the same work on a new thread behind a progress banner.
 */
package tellebex.andamento_e_bilancio;

import tellebex.configurazioni.Configurazioni;
import tellebex.personalizzazione.stampe.IntestazioneBilancio;
import tellebex.personalizzazione.stampe.PiedePaginaGenericoIntestato;
import tellebex.primanota.InsiemePNIva;
import tellebex.primanota.InsiemePNRiga;
import tellebex.primanota.InsiemePartite;
import tellebex.primanota.PNIva;
import tellebex.primanota.PNRiga;
import tellebex.primanota.Partita;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import utils.BannerWorking;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;
import utils.stampe.GestoreStampe;

/**
 * Implements Runnable so avvia can hand it to a Thread; elabora can also be called directly for a
 * run on the caller's thread that returns whether it succeeded.
 */
public class StampaBilancioSemplificato implements Runnable {
       
    private int id_mastro = 0;
    int anno;
    /**
     * Income-statement totals by code: A for 06, B for 07, C for 08, D for 09, E for 10. For 06
     * and 07 a segno 1 amount goes to avere and a segno 2 amount to dare; for 08, 09 and 10 it is
     * the other way round. They start at zero and elabora only adds to them, so a second elabora
     * on the same instance builds on the first run's totals.
     */
    double A_dare = 0.00D;
    double A_avere = 0.00D;
    double B_dare = 0.00D;
    double B_avere = 0.00D;
    double C_dare = 0.00D;
    double C_avere = 0.00D;
    double D_dare = 0.00D;
    double D_avere = 0.00D;
    double E_dare = 0.00D;
    double E_avere = 0.00D;
    /**
     * Balance-sheet totals. Attivo collects codes 01, 02, 03 and 11; passivo collects 04, 05, 12,
     * 13 and 14.
     */
    double attivo_avere=0.00D;
    double attivo_dare=0.00D;
    double passivo_avere=0.00D;
    double passivo_dare=0.00D;
    /**
     * Section lists filled from the ordered row strings by their first two characters: 01, 02, 03
     * and 11 go to patrimoniale_attivo; 04, 05, 12, 13 and 14 go to patrimoniale_passivo; 90 goes
     * to conti_ordine; 06 and 07 go to economico_attivo; 08, 09 and 10 go to economico_passivo.
     */
    ArrayList <Object> patrimoniale_attivo;
    ArrayList <Object> patrimoniale_passivo;
    ArrayList <Object> conti_ordine;
    ArrayList <Object> economico_attivo;
    ArrayList <Object> economico_passivo;
    ArrayList <Object> da_stampare;
    /**
     * Holds one formatted row string per level-1 entry, in the order Bilancio returns them, before
     * they are copied into stringhe_array for ordering.
     */
    ArrayList <Object> vettore_di_stringhe;
    Vector vettore_selezione;
    Funzioni f;
    FunzioniDate fda;
    /**
     * Fixed at 20 slots by the constructor. elabora copies rows in by index, so a 21st row throws
     * into the outer catch and elabora returns false with nothing printed.
     */
    String[] stringhe_array;
    Thread thread;
    
    /**
     * Only stores the code and year and creates empty collections and helpers; no data is read
     * until elabora runs.
     */
    public StampaBilancioSemplificato(int id_mastro, int anno) {
        this.id_mastro=id_mastro;
        this.anno=anno;
        f=new Funzioni();
        fda=new FunzioniDate();
        f=new Funzioni();
        fda=new FunzioniDate();   
        this.patrimoniale_attivo=new ArrayList <Object> ();
        this.patrimoniale_passivo=new ArrayList <Object> ();
        this.conti_ordine= new ArrayList <Object> ();
        this.economico_attivo=new ArrayList <Object> ();
        this.economico_passivo=new ArrayList <Object> ();
        this.da_stampare=new ArrayList <Object> ();
        this.vettore_selezione=new Vector<Object> (); 
        this.vettore_di_stringhe=new ArrayList <Object> ();
        Bilancio b=new Bilancio();
        this.stringhe_array=new String[20];
    }
    
    /**
     * Returns at once and the print runs on the new thread through run, so the caller never sees
     * the boolean that elabora produces.
     */
    public void avvia() {
        this.thread=new Thread(this);
        MyTrace.log.info("avvio Procedura su Thread");
        thread.start();
    }
    
    @Override
    public void run() {
        // The banner is started before elabora and stopped after it. Because elabora catches every
        // Exception itself, stop is reached even when the print fails.
        BannerWorking attesa=new BannerWorking("ELABORAZIONE SU THREAD STAMPA BILANCIO SEMPLIFICATO");
        attesa.start();
        elabora();
        attesa.stop();  
    }
    
    /**
     * Returns true once the job has been handed to print, and false when any Exception escapes the
     * steps. Work goes in three phases: totals per level-1 code, sorting the rows into sections,
     * then drawing them.
     */
    public boolean elabora() {
        try {
            // Top offset read from configuration. The income-statement page restarts from it,
            // while the first page starts 100 below it.
            int y_inizio = Configurazioni.getIstanza().inizio_stampe;    
            MyTrace.log.info("STAMPA BILANCIO: XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX  INIZIO STAMPA XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
            GestoreStampe stampa=new GestoreStampe();
            stampa.aggiungi_pj();
            stampa.setPiedePaginaGenericoIntestato(new PiedePaginaGenericoIntestato("Bilancio"));

            Bilancio b=new Bilancio();
            // The level-1 entries read below come from these two calls; each entry yields exactly
            // one row of the printout.
            b.seleziona();
            b.seleziona_dettagli_livello_1();

            Iterator i_b_1=b.getInsieme_crocette_liv_1().iterator();
            // Per-code totals, reset for each entry, that become the row's dare and avere. The
            // shared fields keep accumulating across all entries.
            double importo_b1_dare=0.00D;
            double importo_b1_avere=0.00D;
            while (i_b_1.hasNext()) {
                Bilancio b1=(Bilancio)i_b_1.next();  
                importo_b1_dare=0.00D;
                importo_b1_avere=0.00D;
                // The LIKE prefix pulls every account whose cdconto starts with the level-1 code,
                // so code 06 matches 0601 and 060105. Rows are limited to dates from anno-01-01 to
                // anno-12-31 and to those not excluded from the balance.
                String w0=" WHERE cdconto LIKE '"+b1.getCd_mastro_1()+"%' "+
                        " AND registro.data_doc BETWEEN '"+anno+"-01-01' AND '"+anno+"-12-31' "+
                        " and non_considerare_in_bilancio=0 ";
                InsiemePNRiga insieme_pnr=new InsiemePNRiga();
                insieme_pnr.caricamento(w0,"");
                Vector vettoreRPN_pulito=new Vector();
                int id_gestione_precedente=0;
                //SCARTA LE RIGHE CONSECUTIVE CON LO STESSO ID
                Iterator i_pnr=insieme_pnr.vettoreRPN.iterator();
                while (i_pnr.hasNext()) {
                    PNRiga pnr=(PNRiga)i_pnr.next();
                    int id_gestione=pnr.getId();
                    // Only adjacent duplicates are dropped, so two rows with the same id separated
                    // by another id are both kept. Because the tracker starts at 0, a first row
                    // whose id is 0 is dropped as well.
                    if (id_gestione_precedente!=id_gestione) {
                        id_gestione_precedente=id_gestione;
                        vettoreRPN_pulito.addElement(pnr);
                    }
                }
                Iterator i0=vettoreRPN_pulito.iterator();
                while (i0.hasNext()) {
                    PNRiga pnr=(PNRiga)i0.next();
                    // Segno 1 and 2 pick the side; a row with any other segno adds nothing
                    // anywhere.
                    double importo=pnr.getImporto().getDoubleValue();
                    if (pnr.getSegno()==1) {
                        // For codes 06 and 07 a segno 1 amount lands on the avere side of both the
                        // group field and the row total; 08, 09, 10 and every other code put it on
                        // dare. E.g. 100 with segno 1 under 06 raises A_avere and importo_b1_avere
                        // by 100, while under 08 it raises C_dare and importo_b1_dare.
                        if (b1.getCd_mastro_1().equals("06")) {
                            A_avere+=importo;
                            importo_b1_avere+=importo;
                        } else if (b1.getCd_mastro_1().equals("07")) {
                            B_avere+=importo;
                            importo_b1_avere+=importo;
                        } else if (b1.getCd_mastro_1().equals("08")) {
                            C_dare+=importo;
                            importo_b1_dare+=importo;
                        } else if (b1.getCd_mastro_1().equals("09")) {
                            D_dare+=importo;
                            importo_b1_dare+=importo;
                        } else if (b1.getCd_mastro_1().equals("10")) {
                            E_dare+=importo;
                            importo_b1_dare+=importo;
                        } else {
                            importo_b1_dare+=importo;
                        }
                        // Balance-sheet codes also feed the shared attivo or passivo totals. They
                        // land on the same side as the row total, since none of these codes is 06
                        // or 07.
                        if (b1.getCd_mastro_1().equals("01")||b1.getCd_mastro_1().equals("02")||b1.getCd_mastro_1().equals("03")||b1.getCd_mastro_1().equals("11")) {
                            attivo_dare+=importo;
                        }
                        if (b1.getCd_mastro_1().equals("04")||b1.getCd_mastro_1().equals("05")||b1.getCd_mastro_1().equals("12")||b1.getCd_mastro_1().equals("13")||b1.getCd_mastro_1().equals("14")) {
                            passivo_dare+=importo;
                        }                        
                    }  
                    // Mirror of the segno 1 branch with every side swapped: 06 and 07 go to dare,
                    // and all other codes go to avere.
                    if (pnr.getSegno()==2) {
                        if (b1.getCd_mastro_1().equals("06")) {
                            A_dare+=importo;
                            importo_b1_dare+=importo;
                        } else if (b1.getCd_mastro_1().equals("07")) {
                            B_dare+=importo;
                            importo_b1_dare+=importo;
                        } else if (b1.getCd_mastro_1().equals("08")) {
                            C_avere+=importo;
                            importo_b1_avere+=importo;
                        } else if (b1.getCd_mastro_1().equals("09")) {
                            D_avere+=importo;
                            importo_b1_avere+=importo;
                        } else if (b1.getCd_mastro_1().equals("10")) {
                            E_avere+=importo;
                            importo_b1_avere+=importo;
                        } else {
                            importo_b1_avere+=importo;
                        }
                        if (b1.getCd_mastro_1().equals("01")||b1.getCd_mastro_1().equals("02")||b1.getCd_mastro_1().equals("03")||b1.getCd_mastro_1().equals("11")) {
                            attivo_avere+=importo;
                        }
                        if (b1.getCd_mastro_1().equals("04")||b1.getCd_mastro_1().equals("05")||b1.getCd_mastro_1().equals("12")||b1.getCd_mastro_1().equals("13")||b1.getCd_mastro_1().equals("14")) {
                            passivo_avere+=importo;
                        }  
                    } 
                }
                
                // VAT rows of the same code and year add their imposta, not the taxable amount,
                // under the same segno rules as journal rows. The filter matches the journal one
                // except that data_doc has no registro prefix, and no duplicate-id filtering is
                // applied here.
                String w_iva=" WHERE cdconto LIKE '"+b1.getCd_mastro_1()+"%' "+
                        " AND data_doc BETWEEN '"+anno+"-01-01' AND '"+anno+"-12-31' "+
                        " and non_considerare_in_bilancio=0 ";
                InsiemePNIva insieme_pni=new InsiemePNIva();
                insieme_pni.caricamento(w_iva,"");
                Iterator i_iva=insieme_pni.vettoreIVAPN.iterator();
                while (i_iva.hasNext()) {
                    PNIva pni=(PNIva)i_iva.next();
                    double importo=pni.getImposta().getDoubleValue();
                    if (pni.getSegno()==1) {
                        if (b1.getCd_mastro_1().equals("06")) {
                            A_avere+=importo;
                            importo_b1_avere+=importo;
                        } else if (b1.getCd_mastro_1().equals("07")) {
                            B_avere+=importo;
                            importo_b1_avere+=importo;
                        } else if (b1.getCd_mastro_1().equals("08")) {
                            C_dare+=importo;
                            importo_b1_dare+=importo;
                        } else if (b1.getCd_mastro_1().equals("09")) {
                            D_dare+=importo;
                            importo_b1_dare+=importo;
                        } else if (b1.getCd_mastro_1().equals("10")) {
                            E_dare+=importo;
                            importo_b1_dare+=importo;
                        } else {
                            importo_b1_dare+=importo;
                        }
                        if (b1.getCd_mastro_1().equals("01")||b1.getCd_mastro_1().equals("02")||b1.getCd_mastro_1().equals("03")||b1.getCd_mastro_1().equals("11")) {
                            attivo_dare+=importo;
                        }
                        if (b1.getCd_mastro_1().equals("04")||b1.getCd_mastro_1().equals("05")||b1.getCd_mastro_1().equals("12")||b1.getCd_mastro_1().equals("13")||b1.getCd_mastro_1().equals("14")) {
                            passivo_dare+=importo;
                        }                        
                    }  
                    if (pni.getSegno()==2) {
                        if (b1.getCd_mastro_1().equals("06")) {
                            A_dare+=importo;
                            importo_b1_dare+=importo;
                        } else if (b1.getCd_mastro_1().equals("07")) {
                            B_dare+=importo;
                            importo_b1_dare+=importo;
                        } else if (b1.getCd_mastro_1().equals("08")) {
                            C_avere+=importo;
                            importo_b1_avere+=importo;
                        } else if (b1.getCd_mastro_1().equals("09")) {
                            D_avere+=importo;
                            importo_b1_avere+=importo;
                        } else if (b1.getCd_mastro_1().equals("10")) {
                            E_avere+=importo;
                            importo_b1_avere+=importo;
                        } else {
                            importo_b1_avere+=importo;
                        }
                        if (b1.getCd_mastro_1().equals("01")||b1.getCd_mastro_1().equals("02")||b1.getCd_mastro_1().equals("03")||b1.getCd_mastro_1().equals("11")) {
                            attivo_avere+=importo;
                        }
                        if (b1.getCd_mastro_1().equals("04")||b1.getCd_mastro_1().equals("05")||b1.getCd_mastro_1().equals("12")||b1.getCd_mastro_1().equals("13")||b1.getCd_mastro_1().equals("14")) {
                            passivo_avere+=importo;
                        }  
                    } 
                }
                // Partite are loaded with the same filter and summed the same way; their amount is
                // read through getAmount().doubleValue().
                String w_partite=" WHERE cdconto LIKE '"+b1.getCd_mastro_1()+"%' "+
                        " AND data_doc BETWEEN '"+anno+"-01-01' "+
                        " AND '"+anno+"-12-31' and non_considerare_in_bilancio=0 ";
                InsiemePartite insieme_p=new InsiemePartite();
                insieme_p.caricamento(w_partite,"");
                Iterator i=insieme_p.vettoreP.iterator();
                while (i.hasNext()) {
                    Partita p=(Partita)i.next();
                    double importo=p.getImporto().getAmount().doubleValue();
                    if (p.getSegno()==1) {
                        if (b1.getCd_mastro_1().equals("06")) {
                            A_avere+=importo;
                            importo_b1_avere+=importo;
                        } else if (b1.getCd_mastro_1().equals("07")) {
                            B_avere+=importo;
                            importo_b1_avere+=importo;
                        } else if (b1.getCd_mastro_1().equals("08")) {
                            C_dare+=importo;
                            importo_b1_dare+=importo;
                        } else if (b1.getCd_mastro_1().equals("09")) {
                            D_dare+=importo;
                            importo_b1_dare+=importo;
                        } else if (b1.getCd_mastro_1().equals("10")) {
                            E_dare+=importo;
                            importo_b1_dare+=importo;
                        } else {
                            importo_b1_dare+=importo;
                        }
                        if (b1.getCd_mastro_1().equals("01")||b1.getCd_mastro_1().equals("02")||b1.getCd_mastro_1().equals("03")||b1.getCd_mastro_1().equals("11")) {
                            attivo_dare+=importo;
                        }
                        if (b1.getCd_mastro_1().equals("04")||b1.getCd_mastro_1().equals("05")||b1.getCd_mastro_1().equals("12")||b1.getCd_mastro_1().equals("13")||b1.getCd_mastro_1().equals("14")) {
                            passivo_dare+=importo;
                        }                             }  
                    if (p.getSegno()==2) {
                        if (b1.getCd_mastro_1().equals("06")) {
                            A_dare+=importo;
                            importo_b1_dare+=importo;
                        } else if (b1.getCd_mastro_1().equals("07")) {
                            B_dare+=importo;
                            importo_b1_dare+=importo;
                        } else if (b1.getCd_mastro_1().equals("08")) {
                            C_avere+=importo;
                            importo_b1_avere+=importo;
                        } else if (b1.getCd_mastro_1().equals("09")) {
                            D_avere+=importo;
                            importo_b1_avere+=importo;
                        } else if (b1.getCd_mastro_1().equals("10")) {
                            E_avere+=importo;
                            importo_b1_avere+=importo;
                        } else {
                            importo_b1_avere+=importo;
                        }  
                        if (b1.getCd_mastro_1().equals("01")||b1.getCd_mastro_1().equals("02")||b1.getCd_mastro_1().equals("03")||b1.getCd_mastro_1().equals("11")) {
                            attivo_avere+=importo;
                        }
                        if (b1.getCd_mastro_1().equals("04")||b1.getCd_mastro_1().equals("05")||b1.getCd_mastro_1().equals("12")||b1.getCd_mastro_1().equals("13")||b1.getCd_mastro_1().equals("14")) {
                            passivo_avere+=importo;
                        }             
                    } 
                }        
                // Turns the two totals into a row string. The helper object holds the code, the
                // description from f.descrizione_mastro_1 and the formatted totals, but only the
                // string built below is printed.
                OggettoAppoggioBilancio oggetto=new OggettoAppoggioBilancio();
                // Section letter printed in the left margin. Balance-sheet attivo codes 01, 02, 03
                // and 11 become A to D; passivo codes 04, 12, 13, 05 and 14 become A to E; income
                // codes 06 to 10 become A to E. Any other code, 90 included, keeps an empty
                // letter.
                String lettera="";
                oggetto.setCodice(b1.getCd_mastro_1());
                oggetto.setDescrizione(f.descrizione_mastro_1(b1.getCd_mastro_1()));
                oggetto.setImporto_dare(f.formattaNumero(""+importo_b1_dare));
                oggetto.setImporto_avere(f.formattaNumero(""+importo_b1_avere));
                if (oggetto.getCodice().equals("01")) lettera="A";
                if (oggetto.getCodice().equals("02")) lettera="B";
                if (oggetto.getCodice().equals("03")) lettera="C";
                if (oggetto.getCodice().equals("11")) lettera="D";
                if (oggetto.getCodice().equals("04")) lettera="A";
                if (oggetto.getCodice().equals("12")) lettera="B";
                if (oggetto.getCodice().equals("13")) lettera="C";
                if (oggetto.getCodice().equals("05")) lettera="D";
                if (oggetto.getCodice().equals("14")) lettera="E";
                
                if (oggetto.getCodice().equals("06")) lettera="A";
                if (oggetto.getCodice().equals("07")) lettera="B";
                if (oggetto.getCodice().equals("08")) lettera="C";
                if (oggetto.getCodice().equals("09")) lettera="D";
                if (oggetto.getCodice().equals("10")) lettera="E";
                String stringa="";
                // The net decides the column. A positive or zero net is written in the third field
                // with two spaces in the fourth; a negative net is written in the fourth field
                // with its minus removed. E.g. dare 1500 and avere 400 give 1100 in the third
                // field, while dare 200 and avere 500 give -300, so two spaces go in the third
                // field and the formatted 300 in the fourth.
                double importo1=importo_b1_dare-importo_b1_avere;
                if (importo1<0) {
                    stringa=oggetto.getCodice()+" _"+oggetto.getDescrizione()+"_  _"+f.formattaNumero(""+importo1).replaceAll("-","")+"_"+lettera;
                } else {
                    stringa=oggetto.getCodice()+" _"+oggetto.getDescrizione()+"_"+f.formattaNumero(""+importo1).replaceAll("-","")+"_  _"+lettera;
                }
                vettore_di_stringhe.add(stringa);
            }   
            // Copies rows by index into the 20-slot array; slots past the row count stay null.
            for (int i=0; i<vettore_di_stringhe.size(); i++) {
                String stringa=vettore_di_stringhe.get(i).toString();
                this.stringhe_array[i]=stringa;
            }
            f.ordina_array(this.stringhe_array);
            for (int i=0; i<this.stringhe_array.length; i++) {
                // The catch skips any slot that cannot be classified. A null slot left over when
                // fewer than 20 rows exist is skipped this way, since substring throws on it.
                try {
                    System.out.println(this.stringhe_array[i]);
                    if (this.stringhe_array[i].substring(0,2).equals("01")||this.stringhe_array[i].substring(0,2).equals("02")||this.stringhe_array[i].substring(0,2).equals("03")||this.stringhe_array[i].substring(0,2).equals("11")) {
                        patrimoniale_attivo.add(this.stringhe_array[i]);
                    }
                    // Code 14 is shown under passivo here, and it is added to passivo_dare and
                    // passivo_avere above.
                    if (this.stringhe_array[i].substring(0,2).equals("12")||this.stringhe_array[i].substring(0,2).equals("13")||this.stringhe_array[i].substring(0,2).equals("05")||this.stringhe_array[i].substring(0,2).equals("14")||this.stringhe_array[i].substring(0,2).equals("04")) {
                        patrimoniale_passivo.add(this.stringhe_array[i]);
                    }
                    if (this.stringhe_array[i].substring(0,2).equals("90")) {
                        conti_ordine.add(this.stringhe_array[i]);
                    }
                    if (this.stringhe_array[i].substring(0,2).equals("06")||this.stringhe_array[i].substring(0,2).equals("07")) {
                        economico_attivo.add(this.stringhe_array[i]);
                    }
                    if (this.stringhe_array[i].substring(0,2).equals("08")||this.stringhe_array[i].substring(0,2).equals("09")||this.stringhe_array[i].substring(0,2).equals("10")) {
                        economico_passivo.add(this.stringhe_array[i]);
                    }
                } catch(Exception e) {};
                
            }
                    
                    
            // Layout is in page units with y growing downward. Each row is a 15-unit box at x 20
            // and 555 wide, with its text at y+12, and a new page starts once y passes 750.
            int y=y_inizio;
            y+=100;
            stampa.setFont(stampa.Font_Arial_8);
            stampa.appendTextOvunque("SITUAZIONE SINTETICA BILANCIO "+" dal 01-01-"+anno+" al 31-12-"+anno,25,y);
            stampa.setFont(stampa.Font_Arial_10);
            y+=25;
            stampa.appendTextOvunque("PATRIMONIALE",250,y);
            stampa.setFont(stampa.Font_Arial_8);
            y+=20;
            stampa.appendTextOvunque("ATTIVO",50,y);
            stampa.appendTextOvunque("DARE",450,y+8);
            stampa.appendTextOvunque("AVERE",520,y+8);
            Iterator i_p_a=patrimoniale_attivo.iterator();
            y+=10;
            double patrimoniale_dare=0.00D;
            double patrimoniale_avere=0.00D;
            while (i_p_a.hasNext()) {
                String oggetto=(String)i_p_a.next();
                if (y>750) {
                    stampa.paginanuova();
                    y=50;
                }
                // Splitting on '_' gives the code with a trailing space, the description, the dare
                // text, the avere text and the letter. Split drops trailing empty strings, so a
                // row with an empty letter has only four fields, and the array[4] read below
                // throws into its catch. A description containing '_' shifts every later field.
                String[] array=oggetto.split("_");
                stampa.appendRect(20,y, 555,15);
                // Codes carry a trailing space, so a two-character code has length 3, and its row
                // is bold and counted in the section sums. The blank column holds two spaces,
                // which Double.valueOf rejects, so only the filled column adds; any text
                // Double.valueOf cannot parse adds nothing.
                if (array[0].length()==3) {
                    stampa.setFont(stampa.Font_Arial_8_B);
                    try {
                        patrimoniale_dare+=Double.valueOf(array[2]);
                    } catch(Exception e) {};
                    try {
                        patrimoniale_avere+=Double.valueOf(array[3]);
                    } catch(Exception e) {}
                } else if (array[0].length()==5) {
                    stampa.setFont(stampa.Font_Arial_8_B);
                } else {
                    stampa.setFont(stampa.Font_Arial_8);
                }  
                try {
                    stampa.appendTextOvunque(array[4], 22, y+12);
                } catch(Exception e) {};
                
                // Indent grows with code length; a three-character code starts at x 52.
                stampa.appendTextOvunque(array[0],40+(array[0].length()*4), y+12);
                stampa.appendTextOvunque(array[1],160, y+12);
                stampa.appendTextOvunque(array[2],450, y+12);
                stampa.appendTextOvunque(array[3],520, y+12);
                y+=15;
                stampa.setFont(stampa.Font_Arial_8);
            }
            // Section sums of the printed columns, as parsed in the loop above.
            String s="Tot. Dare  "+f.formattaNumero(""+patrimoniale_dare);
            y+=15;
            stampa.appendTextOvunque(s,400,y);
            stampa.appendTextOvunque("Tot.Avere  "+f.formattaNumero(""+patrimoniale_avere),500,y);
            // Totale Attivo is computed from the shared fields fed with raw amounts, not from the
            // parsed row strings.
            String s1="Totale Attivo "+f.formattaNumero(""+(attivo_dare-attivo_avere));
            y+=15;
            stampa.appendTextOvunque(s1,400,y);
            
            
            y+=25;
            // Same drawing loop as for attivo, with its own column sums.
            stampa.appendTextOvunque("PASSIVO",50,y);
            stampa.appendTextOvunque("DARE",450,y+8);
            stampa.appendTextOvunque("AVERE",520,y+8);
            Iterator i_p_p=patrimoniale_passivo.iterator();
            y+=10;
            double patrimoniale_dare1=0.00D;
            double patrimoniale_avere1=0.00D;
            while (i_p_p.hasNext()) {
                String oggetto=(String)i_p_p.next();
                if (y>750) {
                    stampa.paginanuova();
                    y=50;
                }
                String[] array=oggetto.split("_");
                stampa.appendRect(20,y, 555,15);
                if (array[0].length()==3) {
                    stampa.setFont(stampa.Font_Arial_8_B);
                    try {
                        patrimoniale_dare1+=Double.valueOf(array[2]);
                    } catch(Exception e) {};
                    try {
                        patrimoniale_avere1+=Double.valueOf(array[3]);
                    } catch(Exception e) {}
                } else if (array[0].length()==5) {
                    stampa.setFont(stampa.Font_Arial_8_B);
                } else {
                    stampa.setFont(stampa.Font_Arial_8);
                }  
                try {
                    stampa.appendTextOvunque(array[4], 22, y+12);
                } catch(Exception e) {};
                stampa.appendTextOvunque(array[0],40+(array[0].length()*4), y+12);
                stampa.appendTextOvunque(array[1],160, y+12);
                stampa.appendTextOvunque(array[2],450, y+12);
                stampa.appendTextOvunque(array[3],520, y+12);
                y+=15;
                stampa.setFont(stampa.Font_Arial_8);
            }
            String s2="Tot. Dare  "+f.formattaNumero(""+patrimoniale_dare1);
            y+=15;
            stampa.appendTextOvunque(s2,400,y);
            stampa.appendTextOvunque("Tot.Avere  "+f.formattaNumero(""+patrimoniale_avere1),500,y);
            
            String s3="Totale Passivo"+f.formattaNumero(""+(passivo_dare-passivo_avere));
            y+=15;
            stampa.appendTextOvunque(s3,400,y);
            
            // Adds both nets, each taken as dare minus avere. E.g. an attivo net of 5000 and a
            // passivo net of -4200 print 800.
            double patrimoniale=(attivo_dare-attivo_avere)+(passivo_dare-passivo_avere);
            String s4="ATTIVO - PASSIVO = "+f.formattaNumero(""+patrimoniale);
            y+=15;
            stampa.appendTextOvunque(s4,50,y);
            
            //CONTI D'ORDINE
            y+=50;
            // Order accounts are listed without any totals; only a level-1 entry with code 90
            // lands here.
            stampa.appendTextOvunque("CONTI D'ORDINE",50,y);
            Iterator i_c_o=conti_ordine.iterator();
            y+=10;
            while (i_c_o.hasNext()) {
                String oggetto=(String)i_c_o.next();
                if (y>750) {
                    stampa.paginanuova();
                    y=50;
                }
                String[] array=oggetto.split("_");
                stampa.appendRect(20,y, 555,15);
                if (array[0].length()==3) {
                    stampa.setFont(stampa.Font_Arial_8_B);
                } else if (array[0].length()==5) {
                    stampa.setFont(stampa.Font_Arial_8_B);
                } else {
                    stampa.setFont(stampa.Font_Arial_8);
                }  
                try {
                    stampa.appendTextOvunque(array[4], 22, y+12);
                } catch(Exception e) {};
                stampa.appendTextOvunque(array[0],40+(array[0].length()*4), y+12);
                stampa.appendTextOvunque(array[1],160, y+12);
                stampa.appendTextOvunque(array[2],450, y+12);
                stampa.appendTextOvunque(array[3],520, y+12);
                y+=15;
                stampa.setFont(stampa.Font_Arial_8);
            }
            
            // The income statement always starts on a fresh page, measured from y_inizio rather
            // than y_inizio+100.
            stampa.paginanuova();
            y=y_inizio;
            stampa.setFont(stampa.Font_Arial_10);
            y+=25;
            stampa.appendTextOvunque("ECONOMICO",250,y);
            stampa.setFont(stampa.Font_Arial_8);
            
            //RICAVI COSTI
            y+=10;
            stampa.appendTextOvunque("RICAVI",450,y+8);
            stampa.appendTextOvunque("COSTI",520,y+8);
            y+=10;
            // Codes 06 and 07 print under the RICAVI and COSTI columns; overflow pages in this
            // section restart at y_inizio instead of 50.
            Iterator i_e_a=economico_attivo.iterator();
            while (i_e_a.hasNext()) {
                String oggetto=(String)i_e_a.next();
                if (y>750) {
                    stampa.paginanuova();
                    y=y_inizio;
                }
                String[] array=oggetto.split("_");
                stampa.appendRect(20,y, 555,15);
                if (array[0].length()==3) {
                    stampa.setFont(stampa.Font_Arial_8_B);
                } else if (array[0].length()==5) {
                    stampa.setFont(stampa.Font_Arial_8_B);
                } else {
                    stampa.setFont(stampa.Font_Arial_8);
                }  
                try {
                    stampa.appendTextOvunque(array[4], 22, y+12);
                } catch(Exception e) {};
                stampa.appendTextOvunque(array[0],40+(array[0].length()*4), y+12);
                stampa.appendTextOvunque(array[1],160, y+12);
                stampa.appendTextOvunque(array[2],450, y+12);
                stampa.appendTextOvunque(array[3],520, y+12);
                y+=15;
                stampa.setFont(stampa.Font_Arial_8);
            }
            
            // Group nets as dare minus avere. With the segno swap above, A and B equal segno 2
            // minus segno 1 amounts, while C, D and E equal segno 1 minus segno 2 amounts.
            double A=A_dare-A_avere;
            double B=B_dare-B_avere;
            double C=C_dare-C_avere;
            double D=D_dare-D_avere;
            double E=E_dare-E_avere;
            // The figure under the 'A - B' label is the sum A+B of the two signed nets; e.g. A =
            // 1000 and B = -600 print 400.
            String s5="A - B= "+f.formattaNumero(""+(A+B));
            y+=25;
            stampa.appendTextOvunque(s5,25,y);
            
            //ALTRI PROVENTI E ONERI
            y+=25;
            
            y+=25;
            stampa.appendTextOvunque("ALTRI PROVENTI E ONERI",50,y);
            y+=10;
            // Codes 08, 09 and 10 are listed here without section sums.
            Iterator i_e_p=economico_passivo.iterator();
            while (i_e_p.hasNext()) {
                String oggetto=(String)i_e_p.next();
                if (y>750) {
                    stampa.paginanuova();
                    y=y_inizio;
                }
                String[] array=oggetto.split("_");
                stampa.appendRect(20,y, 555,15);
                if (array[0].length()==3) {
                    stampa.setFont(stampa.Font_Arial_8_B);
                } else if (array[0].length()==5) {
                    stampa.setFont(stampa.Font_Arial_8_B);
                } else {
                    stampa.setFont(stampa.Font_Arial_8);
                }  
                try {
                    stampa.appendTextOvunque(array[4], 22, y+12);
                } catch(Exception e) {};
                System.out.println(array[0].length());
                stampa.appendTextOvunque(array[0],40+(array[0].length()*4), y+12);
                stampa.appendTextOvunque(array[1],160, y+12);
                stampa.appendTextOvunque(array[2],450, y+12);
                stampa.appendTextOvunque(array[3],520, y+12);
                y+=15;
                stampa.setFont(stampa.Font_Arial_8);
            }
            // Adds all five signed nets. Continuing the example, with C = 50, D = -20 and E = 0
            // the printout shows 430.
            String s6="UTILE (A - B + C + D + E) = "+f.formattaNumero(""+(A+B+C+D+E));
            y+=25;
            stampa.appendTextOvunque(s6,25,y);
            
            
            // Header and footer are set just before printing; the footer is set again with the
            // same text as at the start.
            stampa.setIntPP(new IntestazioneBilancio());
            stampa.setPiedePaginaGenericoIntestato(new PiedePaginaGenericoIntestato("Bilancio"));
            // The job name is the current date and time with '-' and ':' removed, followed by the
            // fixed title and the year.
            String date_now=fda.dataCorrente().replaceAll("-","");
            String ora_now=fda.OraCorrente().replaceAll(":","");
            String nome_file=date_now+ora_now+"_SITUAZIONE_SINTETICA_BILANCIO_"+anno;
            stampa.getSeg().getMy_pj_corrente().getPj().setJobName(nome_file);
            stampa.print();
            MyTrace.log.info("STAMPA BILANCIO: XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX  FINE STAMPA XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
            return true;
        } catch(Exception e) {
            // Any failure in the three phases ends here. When it happens before stampa.print, no
            // job is sent. The error is logged, mailed through Funzioni.inviaBugPerEmail and has
            // its stack trace logged before false is returned.
            MyTrace.log.severe("ECCEZIONE su StampaBilancioSemplificato.Stampa() ECCEZIONE:["+e+"]");
            e.printStackTrace();
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            return false;
        }  
    }
}
