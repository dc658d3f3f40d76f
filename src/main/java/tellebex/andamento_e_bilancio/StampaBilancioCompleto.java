/*
 * Builds a five-level balance report for one bilancio id over a date range and prints it on a
 * background thread. avvia starts a thread whose run shows a waiting banner around
 * corpo_principale. That method walks the bilancio's selected codes from level 1 to 5 and, for
 * each one, sums the prima nota rows, IVA lines and partite whose account code starts with it,
 * turning the result into an underscore-separated text row. The rows are copied into
 * array_stringhe, ordered, split by their two-digit prefix into five lists, and drawn through
 * GestoreStampe as patrimonial attivo and passivo, order accounts and the economic section, each
 * with its totals. The Money fields hold level-1 sums that feed the closing totals, and nothing
 * clears them or the row lists, so each instance serves one run.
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

import java.awt.Color;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import utils.BannerWorking;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.MyTrace;
import utils.stampe.GestoreStampe;

/**
 * Implements Runnable so that all the elaboration runs off the caller's thread. The constructor
 * does one read to size the row array, and every other query and drawing call happens inside
 * corpo_principale.
 */
public class StampaBilancioCompleto implements Runnable
{
    /**
     * Set by avvia, and each call to avvia replaces it with a new thread. Two threads started on
     * one instance would add into the same totals and row lists, because all of that state lives
     * in fields.
     */
    Thread thread;
    /**Riferimento all'id della riga di bilancio*/
    int id_bilancio;
    /**
     * data da
     */
    String data_DA;
    /**
     * data a
     */
    String data_A;

    /**
     * funzioni di utilita
     */
    Funzioni f;
    /**
     * funzioni per i controlli sulle date
     */
    FunzioniDate fda;
    /**
     * Level-1 totals for mastri 06 to 10, one dare/avere pair per letter A to E. A sign 1 amount
     * on 06 or 07 goes into the _avere field and a sign 2 amount into _dare, while 08 to 10 keep
     * sign 1 in _dare. Only level 1 writes these fields.
     */
    Money A_dare=new Money(BigDecimal.ZERO);
    Money A_avere=new Money(BigDecimal.ZERO);
    Money B_dare=new Money(BigDecimal.ZERO);
    Money B_avere=new Money(BigDecimal.ZERO);
    Money C_dare=new Money(BigDecimal.ZERO);
    Money C_avere=new Money(BigDecimal.ZERO);
    Money D_dare=new Money(BigDecimal.ZERO);
    Money D_avere=new Money(BigDecimal.ZERO);
    Money E_dare=new Money(BigDecimal.ZERO);
    Money E_avere=new Money(BigDecimal.ZERO);
    /**
     * Level-1 sums for the patrimonial mastri. attivo_* collects 01, 02, 03 and 11, and passivo_*
     * collects 04, 05, 12, 13 and 14. They feed Totale Attivo, Totale Passivo and the ATTIVO -
     * PASSIVO line, and deeper levels never touch them.
     */
    Money attivo_avere=new Money(BigDecimal.ZERO);
    Money attivo_dare=new Money(BigDecimal.ZERO);
    Money passivo_avere=new Money(BigDecimal.ZERO);
    Money passivo_dare=new Money(BigDecimal.ZERO);
    /**
     * contiene l'attivo patrimoniale
     */
    ArrayList<Object>patrimoniale_attivo;
    
    /**
     * contiene il passivo patrimoniale
     */
    ArrayList<Object>patrimoniale_passivo;
    
    /**
     * contiene i conti d'ordine
     */
    ArrayList<Object>conti_ordine;
    /**
     * contiene i conti economici d'attivo
     */
    ArrayList<Object>economico_attivo;
    /**
     * contiene i conti economici di passivo
     */
    ArrayList<Object>economico_passivo;
    
    /**
     * contiene cio che dovra essere stampato
     */
    ArrayList<Object>da_stampare;
    
    /**
     * vettore di appoggio con le righe formattate di tutti i livelli del bilancio
     */
    ArrayList<Object> vettore_di_stringhe;

    /**
    * vettore di appoggio per la selezione
    */
    Vector vettore_selezione;

    /**
     * array di stringhe
     */
    String[] array_stringhe;

    //*****************COSTRUTTORE********************//
    public  StampaBilancioCompleto(int id_bilancio,String data_DA,String data_A)
    {
        // Stores the parameters and creates empty containers. The date strings are kept as
        // received and are passed through gira_data later, each time a query filter is built.
        this.id_bilancio=id_bilancio;
        this.data_DA=data_DA;
        this.data_A=data_A;
        this.f=new Funzioni();
        this.fda=new FunzioniDate();
        this.patrimoniale_attivo=new ArrayList<Object>();
        this.patrimoniale_passivo=new ArrayList<Object>();
        this.conti_ordine=new ArrayList<Object>();
        this.economico_attivo=new ArrayList<Object>();
        this.economico_passivo=new ArrayList<Object>();
        this.da_stampare=new ArrayList<Object>();
        this.vettore_selezione=new Vector();
        this.vettore_di_stringhe=new ArrayList<Object>();
        //PER CALCOLARE LA GRANDEZZA DELL'ARRAY DA UTILIZZARE....
        Bilancio temp=new Bilancio();
        // The bilancio's detail list is read here only to size array_stringhe: its count plus 10.
        // corpo_principale writes one slot for every row produced across all five levels. If the
        // rows outnumber the slots, the copy throws and the print is abandoned in the catch; slots
        // left over stay null.
        temp.setId(this.id_bilancio);
        temp.seleziona_dettagli();
        array_stringhe=new String[temp.getInsieme_crocette().size()+10];
    }//fine costruttore

    /**
     * Returns at once. The elaboration and the printing run on the new thread through run, so the
     * caller receives no result and no exception.
     */
    public void avvia()
    {
        this.thread=new Thread(this);
        MyTrace.log.info("avvio Procedura su Thread");
        thread.start();
    }//fine metodo AVVIA

    //*****************CORPO*************************//
    private void corpo_principale()
    {
        // Any Exception in here (a failed query, a substring on a code shorter than two
        // characters, or an overflowing array copy) jumps to the catch below before print is
        // reached, so a partial report is not sent.
        try
        {
            Configurazioni.getIstanza();
            // y_inizio is the starting height for the title. It is also where a new page resumes
            // in the patrimonial attivo list; the later lists resume at 50.
            int y_inizio=Configurazioni.inizio_stampe;
            GestoreStampe stampa=new GestoreStampe();
            // The print job is added before any text is appended. The footer set here is set again
            // just before printing, together with the header.
            stampa.aggiungi_pj();
            stampa.setPiedePaginaGenericoIntestato(new PiedePaginaGenericoIntestato("Bilancio"));
            /*In questo caso uso l'oggetto Bilancio per carpire le informazioni necessarie*/
            Bilancio b = new Bilancio();
            // seleziona loads the bilancio itself, whose name is used in the title and the job
            // name. seleziona_dettagli_livello_1 then fills the level-1 list iterated below.
            b.setId(this.id_bilancio);
            b.seleziona();
            b.seleziona_dettagli_livello_1();
            
            Iterator i_b_1=b.getInsieme_crocette_liv_1().iterator();
            // These starting values are replaced at the top of every pass of the loop.
            Money importo_b1_dare=new Money(BigDecimal.ZERO);
            Money importo_b1_avere=new Money(BigDecimal.ZERO);
            
            // One pass per level-1 entry: three queries (prima nota rows, IVA lines, partite),
            // each amount routed by segno and mastro, then one text row appended to
            // vettore_di_stringhe.
            while(i_b_1.hasNext())
            {
                    Bilancio b1=(Bilancio)i_b_1.next();
                    // The per-mastro dare/avere sums restart at zero for every level-1 entry. The
                    // A_ to E_ and attivo/passivo fields keep growing across entries.
                    importo_b1_dare=new Money(BigDecimal.ZERO);
                    importo_b1_avere=new Money(BigDecimal.ZERO);
                    //tellebex.primanota - INSIEMEPNRIGA
                    String w1=" WHERE cdconto LIKE '"+b1.getCd_mastro_1()+"%' "
                    +" AND registro.data_doc BETWEEN '"+fda.gira_data(this.data_DA)+"' AND '"+fda.gira_data(this.data_A)+"' "
                    +" and non_considerare_in_bilancio=0";

                    // The filter keeps rows whose cdconto starts with the level-1 code, whose
                    // registro.data_doc lies between the two converted dates, and that are not
                    // excluded from the bilancio. With code 06, every conto starting with 06 is
                    // included, so the same posting also counts again in the level 2 to 5 rows
                    // beneath it.
                    InsiemePNRiga insieme_pnr=new InsiemePNRiga();
                    insieme_pnr.caricamento(w1, "");
                    //QUA POTREI AVERE DEI DOPPIONI
                    //Quindi per non detrarre delle somme che potrei fare in molteplici modi.
                    Vector vettoreRPN_pulito=new Vector();
                    // A row is dropped only when its getId equals that of the row just before it.
                    // So ids 5, 5, 7, 5 keep 5, 7, 5: only neighbouring repeats go. Because the
                    // tracker starts at 0, leading rows with id 0 are dropped as well. The IVA and
                    // partite lists are not filtered this way.
                    int id_gestione_precedente=0;
                    Iterator i_pnr=insieme_pnr.vettoreRPN.iterator();
                    while(i_pnr.hasNext())
                    {
                         PNRiga pnr=(PNRiga)i_pnr.next();
                         int id_gestione=pnr.getId();
                         // Only neighbours are compared, so which repeats are removed depends on
                         // the order in which caricamento returned the rows; here it is called
                         // with an empty second argument.
                         if(id_gestione_precedente!=id_gestione)
                         {
                             id_gestione_precedente=id_gestione;
                             //Vado ad inserire solo quelli che precedentemente non erano settati...
                             vettoreRPN_pulito.addElement(pnr);
                         }
                    }
                    // Sums run over the de-duplicated copy, not over insieme_pnr.vettoreRPN
                    // itself.
                    Iterator i1=vettoreRPN_pulito.iterator();
                    while(i1.hasNext())
                    {
                        PNRiga pnr=(PNRiga)i1.next();
                        // A row whose segno is neither 1 nor 2 falls through both branches and
                        // counts nowhere.
                        Money importo=pnr.getImporto();

                        // Sign 1 goes to the avere side for 06 and 07, but to dare for 08, 09, 10
                        // and any other mastro. The per-mastro pair follows the same swap. That is
                        // why 06/07 rows print a sign 2 excess in the first amount cell and a sign
                        // 1 excess in the second.
                        if(pnr.getSegno()==1)//DARE
                        {
                            // Example: for mastro 06, a sign 1 amount of 50 adds 50 to A_avere and
                            // to importo_b1_avere. For 08 the same amount would go to C_dare and
                            // importo_b1_dare. For a mastro such as 01, only importo_b1_dare
                            // changes here.
                            if(b1.getCd_mastro_1().equals("06")){A_avere=A_avere.plus(importo);importo_b1_avere=importo_b1_avere.plus(importo);}
                            else if(b1.getCd_mastro_1().equals("07")){B_avere=B_avere.plus(importo);importo_b1_avere=importo_b1_avere.plus(importo);}
                            else if(b1.getCd_mastro_1().equals("08")){C_dare=C_dare.plus(importo);importo_b1_dare=importo_b1_dare.plus(importo);}
                            else if(b1.getCd_mastro_1().equals("09")){D_dare=D_dare.plus(importo);importo_b1_dare=importo_b1_dare.plus(importo);}
                            else if(b1.getCd_mastro_1().equals("10")){E_dare=E_dare.plus(importo);importo_b1_dare=importo_b1_dare.plus(importo);}
                            else{importo_b1_dare=importo_b1_dare.plus(importo);}
                            
                            
                            
                            // This check is separate from the chain above. 01, 02, 03 and 11 add
                            // to the attivo pair, and 04, 05, 12, 13 and 14 add to the passivo
                            // pair. Codes 06 to 10, and any others, touch neither.
                            if(b1.getCd_mastro_1().equals("01")
                            ||b1.getCd_mastro_1().equals("02")
                            ||b1.getCd_mastro_1().equals("03")
                            ||b1.getCd_mastro_1().equals("11")){attivo_dare=attivo_dare.plus(importo);}
                            
                            if(b1.getCd_mastro_1().equals("04")
                            ||b1.getCd_mastro_1().equals("05")
                            ||b1.getCd_mastro_1().equals("12")
                            ||b1.getCd_mastro_1().equals("13")||b1.getCd_mastro_1().equals("14")){passivo_dare=passivo_dare.plus(importo);}

                            
                        }
                        if(pnr.getSegno()==2)//AVERE
                        {
                            // Mirror of the sign 1 branch: 06 and 07 now go to the _dare side,
                            // while 08 to 10 and every other mastro go to _avere.
                            if(b1.getCd_mastro_1().equals("06")){A_dare=A_dare.plus(importo);importo_b1_dare=importo_b1_dare.plus(importo);}
                            else if(b1.getCd_mastro_1().equals("07")){B_dare=B_dare.plus(importo);importo_b1_dare=importo_b1_dare.plus(importo);}
                            else if(b1.getCd_mastro_1().equals("08")){C_avere=C_avere.plus(importo);importo_b1_avere=importo_b1_avere.plus(importo);}
                            else if(b1.getCd_mastro_1().equals("09")){D_avere=D_avere.plus(importo);importo_b1_avere=importo_b1_avere.plus(importo);}
                            else if(b1.getCd_mastro_1().equals("10")){E_avere=E_avere.plus(importo);importo_b1_avere=importo_b1_avere.plus(importo);}
                            else{importo_b1_avere=importo_b1_avere.plus(importo);}
                            
                            
                            
                            if(b1.getCd_mastro_1().equals("01")
                            ||b1.getCd_mastro_1().equals("02")
                            ||b1.getCd_mastro_1().equals("03")
                            ||b1.getCd_mastro_1().equals("11")){attivo_avere=attivo_avere.plus(importo);}
                            
                            if(b1.getCd_mastro_1().equals("04")
                            ||b1.getCd_mastro_1().equals("05")
                            ||b1.getCd_mastro_1().equals("12")
                            ||b1.getCd_mastro_1().equals("13")||b1.getCd_mastro_1().equals("14")){passivo_avere=passivo_avere.plus(importo);}
                        }
                    }//fine while
                    //Bisogna derivare pure le partite iva
                    String w2=" WHERE cdconto LIKE '"+b1.getCd_mastro_1()+"%' "
                    +" AND data_doc BETWEEN '"+fda.gira_data(this.data_DA)+"' AND '"+fda.gira_data(this.data_A)+"' "
                    +" and non_considerare_in_bilancio=0";

                    // IVA lines are read with the same prefix and date range, on data_doc without
                    // the registro qualifier. Their tax amount from getImposta is summed under the
                    // same sign rules as the prima nota rows.
                    InsiemePNIva insiem_pni=new InsiemePNIva();
                    insiem_pni.caricamento(w2,"");
                    // INIZIO CICLO PER GESTIONE DELLE PARTITE IVE - - - - - - - - - - - - - - - - -
                    Iterator i2=insiem_pni.vettoreIVAPN.iterator();
                    // Each IVA line adds its tax once; no id-based de-duplication is applied to
                    // this list.
                    while(i2.hasNext())
                    {
                            PNIva pni=(PNIva)i2.next();
                            Money importo=pni.getImposta();

                            // Same routing as for the prima nota rows. An IVA amount therefore
                            // moves the A_ to E_, attivo_ and passivo_ fields exactly as a row
                            // amount of equal sign would.
                            if(pni.getSegno()==1)//DARE
                            {
                                if(b1.getCd_mastro_1().equals("06")){A_avere=A_avere.plus(importo);importo_b1_avere=importo_b1_avere.plus(importo);}
                                else if(b1.getCd_mastro_1().equals("07")){B_avere=B_avere.plus(importo);importo_b1_avere=importo_b1_avere.plus(importo);}
                                else if(b1.getCd_mastro_1().equals("08")){C_dare=C_dare.plus(importo);importo_b1_dare=importo_b1_dare.plus(importo);}
                                else if(b1.getCd_mastro_1().equals("09")){D_dare=D_dare.plus(importo);importo_b1_dare=importo_b1_dare.plus(importo);}
                                else if(b1.getCd_mastro_1().equals("10")){E_dare=E_dare.plus(importo);importo_b1_dare=importo_b1_dare.plus(importo);}
                                else{importo_b1_dare=importo_b1_dare.plus(importo);}
                                
                                if(b1.getCd_mastro_1().equals("01")
                                ||b1.getCd_mastro_1().equals("02")
                                ||b1.getCd_mastro_1().equals("03")
                                ||b1.getCd_mastro_1().equals("11")){attivo_dare=attivo_dare.plus(importo);}
                                
                                if(b1.getCd_mastro_1().equals("04")
                                ||b1.getCd_mastro_1().equals("05")
                                ||b1.getCd_mastro_1().equals("12")
                                ||b1.getCd_mastro_1().equals("13")||b1.getCd_mastro_1().equals("14")){passivo_dare=passivo_dare.plus(importo);}
                                
                            }
                            
                            if(pni.getSegno()==2)//AVERE
                            {
                                if(b1.getCd_mastro_1().equals("06")){A_dare=A_dare.plus(importo);importo_b1_dare=importo_b1_dare.plus(importo);}
                                else if(b1.getCd_mastro_1().equals("07")){B_dare=B_dare.plus(importo);importo_b1_dare=importo_b1_dare.plus(importo);}
                                else if(b1.getCd_mastro_1().equals("08")){C_avere=C_avere.plus(importo);importo_b1_avere=importo_b1_avere.plus(importo);}
                                else if(b1.getCd_mastro_1().equals("09")){D_avere=D_avere.plus(importo);importo_b1_avere=importo_b1_avere.plus(importo);}
                                else if(b1.getCd_mastro_1().equals("10")){E_avere=E_avere.plus(importo);importo_b1_avere=importo_b1_avere.plus(importo);}
                                else{importo_b1_avere=importo_b1_avere.plus(importo);}
                                
                                if(b1.getCd_mastro_1().equals("01")
                                ||b1.getCd_mastro_1().equals("02")
                                ||b1.getCd_mastro_1().equals("03")
                                ||b1.getCd_mastro_1().equals("11")){attivo_avere=attivo_avere.plus(importo);}
                                
                                if(b1.getCd_mastro_1().equals("04")
                                ||b1.getCd_mastro_1().equals("05")
                                ||b1.getCd_mastro_1().equals("12")
                                ||b1.getCd_mastro_1().equals("13")||b1.getCd_mastro_1().equals("14")){passivo_avere=passivo_avere.plus(importo);}

                            }

                    }//FINE CICLO PARTITE IVA - - - - - - - - - - - - - - - - - - - - - - - - - - -
                    // QUA CI VA IL CARICAMENTO DELLE PARTITE
                    // E CLASSE PARTITE
                    String w0=" WHERE cdconto LIKE '"+b1.getCd_mastro_1()+"%' "
                    +" AND data_doc BETWEEN '"+fda.gira_data(this.data_DA)+"' AND '"+fda.gira_data(this.data_A)+"' "
                    +" AND non_considerare_in_bilancio=0";

                    // Partite are the third source, with the same filter and sign rules. All three
                    // sources add into one pair of sums per mastro.
                    InsiemePartite insieme_p = new InsiemePartite();
                    insieme_p.caricamento(w0, "");
                    //Cominciamo a ciclare ogni singola partita...
                    Iterator i0=insieme_p.vettoreP.iterator();
                    // Each partita adds its getImporto once, again with no de-duplication.
                    while(i0.hasNext())
                    {
                        Partita p=(Partita)i0.next();
                        Money importo=p.getImporto();

                        if(p.getSegno()==1)//DARE
                        {
                            if(b1.getCd_mastro_1().equals("06")){A_avere=A_avere.plus(importo);importo_b1_avere=importo_b1_avere.plus(importo);}
                            else if(b1.getCd_mastro_1().equals("07")){B_avere=B_avere.plus(importo);importo_b1_avere=importo_b1_avere.plus(importo);}
                            else if(b1.getCd_mastro_1().equals("08")){C_dare=C_dare.plus(importo);importo_b1_dare=importo_b1_dare.plus(importo);}
                            else if(b1.getCd_mastro_1().equals("09")){D_dare=D_dare.plus(importo);importo_b1_dare=importo_b1_dare.plus(importo);}
                            else if(b1.getCd_mastro_1().equals("10")){E_dare=E_dare.plus(importo);importo_b1_dare=importo_b1_dare.plus(importo);}
                            else{importo_b1_dare=importo_b1_dare.plus(importo);}
                            
                            if(b1.getCd_mastro_1().equals("01")
                            ||b1.getCd_mastro_1().equals("02")
                            ||b1.getCd_mastro_1().equals("03")
                            ||b1.getCd_mastro_1().equals("11")){attivo_dare=attivo_dare.plus(importo);}
                            
                            if(b1.getCd_mastro_1().equals("04")
                            ||b1.getCd_mastro_1().equals("05")
                            ||b1.getCd_mastro_1().equals("12")
                            ||b1.getCd_mastro_1().equals("13")||b1.getCd_mastro_1().equals("14")){passivo_dare=passivo_dare.plus(importo);}
                            
                            
                        }
                        
                        if(p.getSegno()==2)//AVERE
                        {
                            if(b1.getCd_mastro_1().equals("06")){A_dare=A_dare.plus(importo);importo_b1_dare=importo_b1_dare.plus(importo);}
                            else if(b1.getCd_mastro_1().equals("07")){B_dare=B_dare.plus(importo);importo_b1_dare=importo_b1_dare.plus(importo);}
                            else if(b1.getCd_mastro_1().equals("08")){C_avere=C_avere.plus(importo);importo_b1_avere=importo_b1_avere.plus(importo);}
                            else if(b1.getCd_mastro_1().equals("09")){D_avere=D_avere.plus(importo);importo_b1_avere=importo_b1_avere.plus(importo);}
                            else if(b1.getCd_mastro_1().equals("10")){E_avere=E_avere.plus(importo);importo_b1_avere=importo_b1_avere.plus(importo);}
                            else{importo_b1_avere=importo_b1_avere.plus(importo);}
                            
                            if(b1.getCd_mastro_1().equals("01")
                            ||b1.getCd_mastro_1().equals("02")
                            ||b1.getCd_mastro_1().equals("03")
                            ||b1.getCd_mastro_1().equals("11")){attivo_avere=attivo_avere.plus(importo);}
                            
                            if(b1.getCd_mastro_1().equals("04")
                            ||b1.getCd_mastro_1().equals("05")
                            ||b1.getCd_mastro_1().equals("12")
                            ||b1.getCd_mastro_1().equals("13")||b1.getCd_mastro_1().equals("14")){passivo_avere=passivo_avere.plus(importo);}
                            
                        }

                    }//FINE CICLO SULLA CLASSE PARTITA
                    //OGGETTO DI APPOGGIO BILANCIO PER LA STAMPA
                    OggettoAppoggioBilancio oggetto=new OggettoAppoggioBilancio();
                    // If the code is not in the table below, lettera stays empty. The row then
                    // ends in an underscore, split drops the empty last field, and the letter cell
                    // is skipped at print time.
                    String lettera = "";
                    oggetto.setCodice(b1.getCd_mastro_1());
                    // The description comes from f, looked up by code. The formatted dare and
                    // avere stored on oggetto are not read back in this method; only getCodice and
                    // getDescrizione feed the row text.
                    oggetto.setDescrizione(f.descrizione_mastro_1(b1.getCd_mastro_1()));
                    oggetto.setImporto_dare(f.formattaNumero(""+importo_b1_dare));
                    oggetto.setImporto_avere(f.formattaNumero(""+importo_b1_avere));
                    
                    //PER RECUPERARE LA LETTERA RELATIVA AL CONTO PRINCIPALE
                            
                            if(oggetto.getCodice().equals("01")){lettera="A";}
                            // Each mastro gets its section letter. 01, 02, 03 and 11 become A to D
                            // in attivo; 04, 12, 13, 05 and 14 become A to E in passivo; 06 to 10
                            // become A to E in the economic part. The ifs are independent, but
                            // each code matches at most one.
                            if(oggetto.getCodice().equals("02")){lettera="B";}
                            if(oggetto.getCodice().equals("03")){lettera="C";}
                            if(oggetto.getCodice().equals("11")){lettera="D";}

                            if(oggetto.getCodice().equals("04")){lettera="A";}
                            if(oggetto.getCodice().equals("12")){lettera="B";}
                            if(oggetto.getCodice().equals("13")){lettera="C";}
                            if(oggetto.getCodice().equals("05")){lettera="D";}
                            if(oggetto.getCodice().equals("14")){lettera="E";}
                            
                            if(oggetto.getCodice().equals("06")){lettera="A";}
                            if(oggetto.getCodice().equals("07")){lettera="B";}
                            if(oggetto.getCodice().equals("08")){lettera="C";}
                            if(oggetto.getCodice().equals("09")){lettera="D";}
                            if(oggetto.getCodice().equals("10")){lettera="E";}
                     //FINE GESTIONE DELLA LETTERA IDENTIFICATIVA DEL MASTRO
                    
                    
                    String stringa="";
                    // The balance is dare minus avere; its sign picks the cell, and the minus sign
                    // is removed from the text. Example: dare 100 and avere 250 give -150. The row
                    // then splits on underscores into: code plus a space, description, a blank
                    // dare cell, 150 in the avere cell, and the letter.
                    Money importo1=importo_b1_dare.minus(importo_b1_avere);
                    
                    // isMinus decides the cell, so a zero balance goes to the dare side.
                    if(importo1.isMinus()){
                            // split keeps the space after the code, so two-digit level-1 codes
                            // reach the printer three characters long. The print loops use that
                            // length to draw these rows bold on a grey band and to add them into
                            // the Tot. Dare and Tot.Avere figures.
                            stringa=
                            oggetto.getCodice()
                            +" _"
                            +oggetto.getDescrizione()+"_  "
                            +"_"+f.formattaNumero(""+importo1).replaceAll("-","")+"_"+lettera;
                    }else{
                        // A zero or positive balance lands in the dare cell, with two blanks in
                        // the avere cell.
                        stringa=
                        oggetto.getCodice()
                        +" _"
                        +oggetto.getDescrizione()+"_"
                        +f.formattaNumero(""+importo1).replaceAll("-","")+"_  "+"_"+lettera;
                    }
                    //Fine Stampa First Line
                    //La metto in un vettore
                    this.vettore_di_stringhe.add(stringa);
            }

        //TERMINATO IL LIVELLO 1 LANCIO IL LIVELLO 2
        //INIZIO LIVELLO 2***************************************
        //***********************************************************
            b.seleziona_dettagli_livello_2();

            // Level 2 repeats the three-source sum for each selected level-2 code but keeps only
            // local sums. The A_ to E_ and attivo/passivo fields come from level 1 alone.
            Iterator i_b_2=b.getInsieme_crocette_liv_2().iterator();

            // These starting values are replaced at the top of each pass.
            Money importo_b2_dare=new Money(BigDecimal.ZERO);
            Money importo_b2_avere=new Money(BigDecimal.ZERO);

            // One row per level-2 entry. The entries come from seleziona_dettagli_livello_2,
            // called on the same bilancio object as level 1.
            while(i_b_2.hasNext())
            {
                    // Both sums restart for every level-2 entry.
                    importo_b2_dare=new Money(BigDecimal.ZERO);
                    importo_b2_avere=new Money(BigDecimal.ZERO);
                    Bilancio b2=(Bilancio)i_b_2.next();
                    //tellebex.primanota - INSIEMEPNRIGA
                    String w4=" WHERE cdconto LIKE '"+b2.getCd_mastro_2()+"%' "
                    +" AND registro.data_doc BETWEEN '"+fda.gira_data(this.data_DA)+"' AND '"+fda.gira_data(this.data_A)+"' "
                    +" and non_considerare_in_bilancio=0";

                    // Same prefix, date and exclusion filter as at level 1, now on the level-2
                    // code, followed by the same neighbour-only removal of repeated ids.
                    InsiemePNRiga insieme_pnr4=new InsiemePNRiga();
                    insieme_pnr4.caricamento(w4, "");
                    //QUA POTREI AVERE DEI DOPPIONI
                    //Quindi per non detrarre delle somme che potrei fare in molteplici modi.
                    Vector vettoreRPN_pulito=new Vector();
                    int id_gestione_precedente=0;
                    Iterator i_pnr=insieme_pnr4.vettoreRPN.iterator();
                    while(i_pnr.hasNext())
                    {
                         PNRiga pnr=(PNRiga)i_pnr.next();
                         int id_gestione=pnr.getId();
                         if(id_gestione_precedente!=id_gestione)
                         {
                             id_gestione_precedente=id_gestione;
                             //Vado ad inserire solo quelli che precedentemente non erano settati...
                             vettoreRPN_pulito.addElement(pnr);
                         }
                    }
                    Iterator i4=vettoreRPN_pulito.iterator();

                    // Sums run over the de-duplicated rows, as at level 1.
                    while(i4.hasNext())
                    {
                        PNRiga pnr=(PNRiga)i4.next();
                        Money importo=pnr.getImporto();

                        // Writes a diagnostic line to standard output for any conto containing
                        // 1101; the sums are not affected.
                        if(pnr.getCd_conto().contains("1101")){System.out.println("pnr:"+importo);}

                        if(pnr.getSegno()==1)//DARE
                        {

                            // The mastro is taken from the first two characters of the level-2
                            // code, with the same swap as level 1: 06 and 07 book sign 1 on avere.
                            // A code shorter than two characters makes substring throw, which
                            // aborts the whole report.
                            if(b2.getCd_mastro_2().substring(0,2).equals("06")){importo_b2_avere=importo_b2_avere.plus(importo);}
                            else if(b2.getCd_mastro_2().substring(0,2).equals("07")){importo_b2_avere=importo_b2_avere.plus(importo);}
                            else if(b2.getCd_mastro_2().substring(0,2).equals("08")){importo_b2_dare=importo_b2_dare.plus(importo);}
                            else if(b2.getCd_mastro_2().substring(0,2).equals("09")){importo_b2_dare=importo_b2_dare.plus(importo);}
                            else if(b2.getCd_mastro_2().substring(0,2).equals("10")){importo_b2_dare=importo_b2_dare.plus(importo);}
                            else{importo_b2_dare=importo_b2_dare.plus(importo);}
                            
                        }
                        
                        // Sign 2 mirrors sign 1: 06 and 07 go to dare, and all other mastri go to
                        // avere.
                        if(pnr.getSegno()==2)//AVERE
                        {
                            if(b2.getCd_mastro_2().substring(0,2).equals("06")){importo_b2_dare=importo_b2_dare.plus(importo);}
                            else if(b2.getCd_mastro_2().substring(0,2).equals("07")){importo_b2_dare=importo_b2_dare.plus(importo);}
                            else if(b2.getCd_mastro_2().substring(0,2).equals("08")){importo_b2_avere=importo_b2_avere.plus(importo);}
                            else if(b2.getCd_mastro_2().substring(0,2).equals("09")){importo_b2_avere=importo_b2_avere.plus(importo);}
                            else if(b2.getCd_mastro_2().substring(0,2).equals("10")){importo_b2_avere=importo_b2_avere.plus(importo);}
                            else{importo_b2_avere=importo_b2_avere.plus(importo);}
                            
                        }

                    }//inseriti tutti i calcoli delle prima nota
                    //calcolo le partite iva
                    String w5=" WHERE cdconto LIKE '"
                    +b2.getCd_mastro_2()
                    +"%' AND data_doc BETWEEN '"
                    +fda.gira_data(this.data_DA)
                    +"' AND '"+fda.gira_data(this.data_A)+"' and non_considerare_in_bilancio=0";

                    // IVA tax amounts for the level-2 prefix, routed with the same mastro and sign
                    // rules.
                    InsiemePNIva insiem_pni5=new InsiemePNIva();
                    insiem_pni5.caricamento(w5,"");
                    //INIZIO CICLO PER GESTIONE DELLE PARTITE IVE..
                    Iterator i5=insiem_pni5.vettoreIVAPN.iterator();
                    while(i5.hasNext())
                    {
                            PNIva pni=(PNIva)i5.next();
                            Money importo=pni.getImposta();
                            if(pni.getSegno()==1)//D
                            {
                                if(b2.getCd_mastro_2().substring(0,2).equals("06")){importo_b2_avere=importo_b2_avere.plus(importo);}
                                else if(b2.getCd_mastro_2().substring(0,2).equals("07")){importo_b2_avere=importo_b2_avere.plus(importo);}
                                else if(b2.getCd_mastro_2().substring(0,2).equals("08")){importo_b2_dare=importo_b2_dare.plus(importo);}
                                else if(b2.getCd_mastro_2().substring(0,2).equals("09")){importo_b2_dare=importo_b2_dare.plus(importo);}
                                else if(b2.getCd_mastro_2().substring(0,2).equals("10")){importo_b2_dare=importo_b2_dare.plus(importo);}
                                else{importo_b2_dare=importo_b2_dare.plus(importo);}
                            }
                            if(pni.getSegno()==2)//A
                            {
                                if(b2.getCd_mastro_2().substring(0,2).equals("06")){importo_b2_dare=importo_b2_dare.plus(importo);}
                                else if(b2.getCd_mastro_2().substring(0,2).equals("07")){importo_b2_dare=importo_b2_dare.plus(importo);}
                                else if(b2.getCd_mastro_2().substring(0,2).equals("08")){importo_b2_avere=importo_b2_avere.plus(importo);}
                                else if(b2.getCd_mastro_2().substring(0,2).equals("09")){importo_b2_avere=importo_b2_avere.plus(importo);}
                                else if(b2.getCd_mastro_2().substring(0,2).equals("10")){importo_b2_avere=importo_b2_avere.plus(importo);}
                                else{importo_b2_avere=importo_b2_avere.plus(importo);}
                                
                            }

                    }
                    //tellebex.partita
                    String w6=" WHERE cdconto LIKE '"+b2.getCd_mastro_2()+"%' "
                    +"AND data_doc BETWEEN '"+fda.gira_data(this.data_DA)+"' AND '"+fda.gira_data(this.data_A)+"' "
                    +"and non_considerare_in_bilancio=0";

                    // Partite for the same prefix complete the level-2 sums.
                    InsiemePartite insieme_p6 = new InsiemePartite();
                    insieme_p6.caricamento(w6, "");
                    //Cominciamo a ciclare ogni singola partita...
                    Iterator i6=insieme_p6.vettoreP.iterator();
                    while(i6.hasNext())
                    {
                            Partita p=(Partita)i6.next();
                            Money importo=p.getImporto();

                            if(p.getSegno()==1)//DARE
                            {
                                if(b2.getCd_mastro_2().substring(0,2).equals("06")){importo_b2_avere=importo_b2_avere.plus(importo);}
                                else if(b2.getCd_mastro_2().substring(0,2).equals("07")){importo_b2_avere=importo_b2_avere.plus(importo);}
                                else if(b2.getCd_mastro_2().substring(0,2).equals("08")){importo_b2_dare=importo_b2_dare.plus(importo);}
                                else if(b2.getCd_mastro_2().substring(0,2).equals("09")){importo_b2_dare=importo_b2_dare.plus(importo);}
                                else if(b2.getCd_mastro_2().substring(0,2).equals("10")){importo_b2_dare=importo_b2_dare.plus(importo);}
                                else{importo_b2_dare=importo_b2_dare.plus(importo);}
                            }
                            if(p.getSegno()==2)//AVERE
                            {
                                if(b2.getCd_mastro_2().substring(0,2).equals("06")){importo_b2_dare=importo_b2_dare.plus(importo);}
                                else if(b2.getCd_mastro_2().substring(0,2).equals("07")){importo_b2_dare=importo_b2_dare.plus(importo);}
                                else if(b2.getCd_mastro_2().substring(0,2).equals("08")){importo_b2_avere=importo_b2_avere.plus(importo);}
                                else if(b2.getCd_mastro_2().substring(0,2).equals("09")){importo_b2_avere=importo_b2_avere.plus(importo);}
                                else if(b2.getCd_mastro_2().substring(0,2).equals("10")){importo_b2_avere=importo_b2_avere.plus(importo);}
                                else{importo_b2_avere=importo_b2_avere.plus(importo);}
                                
                            }
                    }//fine ciclo sulle partite rimaste
                    //OGGETTO DI APPOGGIO BILANCIO PER LA STAMPA
                    OggettoAppoggioBilancio oggetto=new OggettoAppoggioBilancio();
                    // Level-2 rows carry no section letter, so the letter cell is never drawn for
                    // them.
                    oggetto.setCodice(b2.getCd_mastro_2());
                    oggetto.setDescrizione(f.descrizione_mastro_2(b2.getCd_mastro_2()));
                    oggetto.setImporto_avere(f.formattaNumero(""+importo_b2_avere));
                    oggetto.setImporto_dare(f.formattaNumero(""+importo_b2_dare));

                    
                    //Stampa First Line
                    String stringa="";
                    // Unlike level 1, the negative branch ends right after the amount, and the
                    // positive branch ends in underscore, three blanks, underscore; split drops
                    // the empty field after it. Either way a level-2 row splits into four fields,
                    // and the print loops' read of array[4] fails inside its own try.
                    Money importo2=importo_b2_dare.minus(importo_b2_avere);

                    // isMinus picks the cell, so a zero balance lands in dare.
                    if(importo2.isMinus()){
                            stringa=
                            oggetto.getCodice()
                            +" _"
                            +oggetto.getDescrizione()+"_  "
                            +"_"+f.formattaNumero(""+importo2).replaceAll("-","");
                    }else{
                        // The three blanks become the avere cell after split, shown empty next to
                        // the dare amount.
                        stringa=
                        oggetto.getCodice()
                        +" _"
                        +oggetto.getDescrizione()+"_"
                        +f.formattaNumero(""+importo2).replaceAll("-","")+"_   _";
                    }

                    //Fine Stampa First Line
                    //Lo metto in un vettore
                    this.vettore_di_stringhe.add(stringa);
            }

                //Importo dare e importo avere azzerati.
                //TERMINATO IL LIVELLO 2 LANCIO IL LIVELLO 3
                //INIZIO LIVELLO 3***************************************
                //***********************************************************
                b.seleziona_dettagli_livello_3();

                // Levels 3 to 5 sum in double instead of Money, reading amounts through
                // getDoubleValue. The text passed to formattaNumero comes from Double.toString,
                // which gives for example 1234.5, or 1.0E7 for ten million.
                Iterator i_b_3=b.getInsieme_crocette_liv_3().iterator();

                double importo_b3_dare=0;
                double importo_b3_avere=0;

                while(i_b_3.hasNext())
                {
                    // Both sums restart for each level-3 entry.
                    importo_b3_dare=0;
                    importo_b3_avere=0;
                    Bilancio b3=(Bilancio)i_b_3.next();
                    //qui ciclo su ogni sottoconto
                    String w8=" WHERE cdconto LIKE '"+b3.getCd_mastro_3()+"%' "
                    +" AND registro.data_doc BETWEEN '"+fda.gira_data(this.data_DA)+"' AND '"+fda.gira_data(this.data_A)+"' "
                    +" and non_considerare_in_bilancio=0";

                    // Same filter on the level-3 code, followed by the same neighbour-only removal
                    // of repeated ids.
                    InsiemePNRiga insieme_pnr8=new InsiemePNRiga();
                    insieme_pnr8.caricamento(w8, "");
                    //QUA POTREI AVERE DEI DOPPIONI
                    //Quindi per non detrarre delle somme che potrei fare in molteplici modi.

                    Vector vettoreRPN_pulito=new Vector();
                    int id_gestione_precedente=0;
                    Iterator i_pnr=insieme_pnr8.vettoreRPN.iterator();
                    while(i_pnr.hasNext())
                    {
                         PNRiga pnr=(PNRiga)i_pnr.next();
                         int id_gestione=pnr.getId();
                         if(id_gestione_precedente!=id_gestione)
                         {
                             id_gestione_precedente=id_gestione;
                             //Vado ad inserire solo quelli che precedentemente non erano settati...
                             vettoreRPN_pulito.addElement(pnr);
                         }
                    }
                    Iterator i8=vettoreRPN_pulito.iterator();

                    // Each amount is converted to double before being added.
                    while(i8.hasNext())
                    {
                        PNRiga pnr=(PNRiga)i8.next();
                        double importo=pnr.getImporto().getDoubleValue();

                        if(pnr.getSegno()==1)//DARE
                        {
                            // The mastro comes from the first two characters of the level-3 code,
                            // with the same swap for 06 and 07.
                            if(b3.getCd_mastro_3().substring(0,2).equals("06")){importo_b3_avere=importo_b3_avere+importo;}
                            else if(b3.getCd_mastro_3().substring(0,2).equals("07")){importo_b3_avere=importo_b3_avere+importo;}
                            else if(b3.getCd_mastro_3().substring(0,2).equals("08")){importo_b3_dare=importo_b3_dare+importo;}
                            else if(b3.getCd_mastro_3().substring(0,2).equals("09")){importo_b3_dare=importo_b3_dare+importo;}
                            else if(b3.getCd_mastro_3().substring(0,2).equals("10")){importo_b3_dare=importo_b3_dare+importo;}
                            else{importo_b3_dare=importo_b3_dare+importo;}
                        }
                        
                        if(pnr.getSegno()==2)//AVERE
                        {
                            if(b3.getCd_mastro_3().substring(0,2).equals("06")){importo_b3_dare=importo_b3_dare+importo;}
                            else if(b3.getCd_mastro_3().substring(0,2).equals("07")){importo_b3_dare=importo_b3_dare+importo;}
                            else if(b3.getCd_mastro_3().substring(0,2).equals("08")){importo_b3_avere=importo_b3_avere+importo;}
                            else if(b3.getCd_mastro_3().substring(0,2).equals("09")){importo_b3_avere=importo_b3_avere+importo;}
                            else if(b3.getCd_mastro_3().substring(0,2).equals("10")){importo_b3_avere=importo_b3_avere+importo;}
                            else{importo_b3_avere=importo_b3_avere+importo;}
                        }

                    }//IN QUESTO PUNTO POSSO PRENDERE L'IMPORTO E DUE RIGHE DI BASSO POGGIARLO SU UN OGGETTO DI APPOGGIO........
                    //Bisogna derivare pure le partite iva
                    String w9=" WHERE cdconto LIKE '"+b3.getCd_mastro_3()+"%' "
                    +" AND data_doc BETWEEN '"+fda.gira_data(this.data_DA)+"' AND '"+fda.gira_data(this.data_A)+"' "
                    +" and non_considerare_in_bilancio=0";

                    // IVA lines for the level-3 prefix, summed as doubles under the same rules.
                    InsiemePNIva insieme_pni9=new InsiemePNIva();
                    insieme_pni9.caricamento(w9,"");

                     //INIZIO CICLO PER GESTIONE DELLE PARTITE IVE..
                    Iterator i9=insieme_pni9.vettoreIVAPN.iterator();

                    while(i9.hasNext())
                    {
                            PNIva pni=(PNIva)i9.next();
                            double importo=pni.getImposta().getDoubleValue();
                            if(pni.getSegno()==1)//D
                            {
                                if(b3.getCd_mastro_3().substring(0,2).equals("06")){importo_b3_avere=importo_b3_avere+importo;}
                                else if(b3.getCd_mastro_3().substring(0,2).equals("07")){importo_b3_avere=importo_b3_avere+importo;}
                                else if(b3.getCd_mastro_3().substring(0,2).equals("08")){importo_b3_dare=importo_b3_dare+importo;}
                                else if(b3.getCd_mastro_3().substring(0,2).equals("09")){importo_b3_dare=importo_b3_dare+importo;}
                                else if(b3.getCd_mastro_3().substring(0,2).equals("10")){importo_b3_dare=importo_b3_dare+importo;}
                                else{importo_b3_dare=importo_b3_dare+importo;}
                            }
                            if(pni.getSegno()==2)//AVERE
                            {
                                if(b3.getCd_mastro_3().substring(0,2).equals("06")){importo_b3_dare=importo_b3_dare+importo;}
                                else if(b3.getCd_mastro_3().substring(0,2).equals("07")){importo_b3_dare=importo_b3_dare+importo;}
                                else if(b3.getCd_mastro_3().substring(0,2).equals("08")){importo_b3_avere=importo_b3_avere+importo;}
                                else if(b3.getCd_mastro_3().substring(0,2).equals("09")){importo_b3_avere=importo_b3_avere+importo;}
                                else if(b3.getCd_mastro_3().substring(0,2).equals("10")){importo_b3_avere=importo_b3_avere+importo;}
                                else{importo_b3_avere=importo_b3_avere+importo;}
                            }

                    }

                    String w10=" WHERE cdconto LIKE '"+b3.getCd_mastro_3()+"%' "
                    +"AND data_doc BETWEEN '"+fda.gira_data(this.data_DA)+"' AND '"+fda.gira_data(this.data_A)+"' "
                    +"and non_considerare_in_bilancio=0";

                    // Partite for the level-3 prefix, the last of the three sources.
                    InsiemePartite insieme_p10 = new InsiemePartite();
                    insieme_p10.caricamento(w10, "");
                    //Cominciamo a ciclare ogni singola partita...
                    Iterator i10=insieme_p10.vettoreP.iterator();

                    while(i10.hasNext())
                    {
                            Partita p=(Partita)i10.next();
                            double importo=p.getImporto().getDoubleValue();

                            if(p.getSegno()==1)//DARE
                            {
                                if(b3.getCd_mastro_3().substring(0,2).equals("06")){importo_b3_avere=importo_b3_avere+importo;}
                                else if(b3.getCd_mastro_3().substring(0,2).equals("07")){importo_b3_avere=importo_b3_avere+importo;}
                                else if(b3.getCd_mastro_3().substring(0,2).equals("08")){importo_b3_dare=importo_b3_dare+importo;}
                                else if(b3.getCd_mastro_3().substring(0,2).equals("09")){importo_b3_dare=importo_b3_dare+importo;}
                                else if(b3.getCd_mastro_3().substring(0,2).equals("10")){importo_b3_dare=importo_b3_dare+importo;}
                                else{importo_b3_dare=importo_b3_dare+importo;}
                            }
                            if(p.getSegno()==2)//AVERE
                            {
                                if(b3.getCd_mastro_3().substring(0,2).equals("06")){importo_b3_dare=importo_b3_dare+importo;}
                                else if(b3.getCd_mastro_3().substring(0,2).equals("07")){importo_b3_dare=importo_b3_dare+importo;}
                                else if(b3.getCd_mastro_3().substring(0,2).equals("08")){importo_b3_avere=importo_b3_avere+importo;}
                                else if(b3.getCd_mastro_3().substring(0,2).equals("09")){importo_b3_avere=importo_b3_avere+importo;}
                                else if(b3.getCd_mastro_3().substring(0,2).equals("10")){importo_b3_avere=importo_b3_avere+importo;}
                                else{importo_b3_avere=importo_b3_avere+importo;}
                            }

                    }//fine ciclo sulle partite rimaste

                    //OGGETTO DI APPOGGIO BILANCIO PER LA STAMPA
                    OggettoAppoggioBilancio oggetto=new OggettoAppoggioBilancio();
                    // The description comes from descrizione_mastro_3. The row is then built
                    // exactly as at level 2, with no letter.
                    oggetto.setCodice(b3.getCd_mastro_3());
                    oggetto.setDescrizione(f.descrizione_mastro_3(b3.getCd_mastro_3()));
                    oggetto.setImporto_avere(f.formattaNumero(""+importo_b3_avere));
                    oggetto.setImporto_dare(f.formattaNumero(""+importo_b3_dare));


                    //Stampa First Line
                    String stringa="";
                    // Example: dare 80.0 and avere 200.0 give -120.0, which is printed in the
                    // avere cell without the minus.
                    double importo3=importo_b3_dare-importo_b3_avere;

                    // A plain double comparison, so a balance of 0.0 or -0.0 takes the dare
                    // branch.
                    if(importo3<0){
                            stringa=
                            oggetto.getCodice()
                            +" _"
                            +oggetto.getDescrizione()+"_  "
                            +"_"+f.formattaNumero(""+importo3).replaceAll("-","");
                    }else{
                        stringa=
                        oggetto.getCodice()
                        +" _"
                        +oggetto.getDescrizione()+"_"
                        +f.formattaNumero(""+importo3).replaceAll("-","")+"_   _";
                    }
                    //Fine Stampa First Line
                    //lo metto in un vettore
                    this.vettore_di_stringhe.add(stringa);
                }

                //TERMINATO IL LIVELLO 3 LANCIO IL LIVELLO 4
                //INIZIO LIVELLO 4***************************************
                //***********************************************************
                b.seleziona_dettagli_livello_4();

                // Level 4 repeats the level-3 steps for the level-4 codes, with its own double
                // accumulators.
                Iterator i_b_4=b.getInsieme_crocette_liv_4().iterator();

                double importo_b4_dare=0;
                double importo_b4_avere=0;

                     // One row per level-4 entry, both sums restarting at zero on each pass.
                     while(i_b_4.hasNext())
                    {
                            importo_b4_dare=0;
                            importo_b4_avere=0;
                            Bilancio b4=(Bilancio)i_b_4.next();
                            //qui ciclo su ogni sottoconto
                            String w12=" WHERE cdconto LIKE '"+b4.getCd_mastro_4()+"%' "
                            +" AND registro.data_doc BETWEEN '"+fda.gira_data(this.data_DA)+"' AND '"+fda.gira_data(this.data_A)+"' "
                            +" and non_considerare_in_bilancio=0";

                            // Same filter on the level-4 code, followed by the neighbour-only
                            // de-duplication.
                            InsiemePNRiga insieme_pnr12=new InsiemePNRiga();
                            insieme_pnr12.caricamento(w12, "");
                            //QUA POTREI AVERE DEI DOPPIONI
                            //Quindi per non detrarre delle somme che potrei fare in molteplici modi.

                            Vector vettoreRPN_pulito=new Vector();
                            int id_gestione_precedente=0;
                            Iterator i_pnr=insieme_pnr12.vettoreRPN.iterator();
                            while(i_pnr.hasNext())
                            {
                                 PNRiga pnr=(PNRiga)i_pnr.next();
                                 int id_gestione=pnr.getId();
                                 if(id_gestione_precedente!=id_gestione)
                                 {
                                     id_gestione_precedente=id_gestione;
                                     //Vado ad inserire solo quelli che precedentemente non erano settati...
                                     vettoreRPN_pulito.addElement(pnr);
                                 }
                            }
                            Iterator i12=vettoreRPN_pulito.iterator();

                            while(i12.hasNext())
                            {
                                PNRiga pnr=(PNRiga)i12.next();
                                double importo=pnr.getImporto().getDoubleValue();

                                if(pnr.getSegno()==1)//DARE
                                {
                                    // The mastro comes from the first two characters of the
                                    // level-4 code, with the same 06/07 swap.
                                    if(b4.getCd_mastro_4().substring(0,2).equals("06")){importo_b4_avere=importo_b4_avere+importo;}
                                    else if(b4.getCd_mastro_4().substring(0,2).equals("07")){importo_b4_avere=importo_b4_avere+importo;}
                                    else if(b4.getCd_mastro_4().substring(0,2).equals("08")){importo_b4_dare=importo_b4_dare+importo;}
                                    else if(b4.getCd_mastro_4().substring(0,2).equals("09")){importo_b4_dare=importo_b4_dare+importo;}
                                    else if(b4.getCd_mastro_4().substring(0,2).equals("10")){importo_b4_dare=importo_b4_dare+importo;}
                                    else{importo_b4_dare=importo_b4_dare+importo;}
                                }
                                if(pnr.getSegno()==2)//AVERE
                                {
                                    if(b4.getCd_mastro_4().substring(0,2).equals("06")){importo_b4_dare=importo_b4_dare+importo;}
                                    else if(b4.getCd_mastro_4().substring(0,2).equals("07")){importo_b4_dare=importo_b4_dare+importo;}
                                    else if(b4.getCd_mastro_4().substring(0,2).equals("08")){importo_b4_avere=importo_b4_avere+importo;}
                                    else if(b4.getCd_mastro_4().substring(0,2).equals("09")){importo_b4_avere=importo_b4_avere+importo;}
                                    else if(b4.getCd_mastro_4().substring(0,2).equals("10")){importo_b4_avere=importo_b4_avere+importo;}
                                    else{importo_b4_avere=importo_b4_avere+importo;}
                                }

                            }//IN QUESTO PUNTO POSSO PRENDERE L'IMPORTO E DUE RIGHE DI BASSO POGGIARLO SU UN OGGETTO DI APPOGGIO........
                            //Bisogna derivare pure le partite iva
                            String w13=" WHERE cdconto LIKE '"+b4.getCd_mastro_4()+"%' "
                            +"             AND data_doc BETWEEN '"+fda.gira_data(this.data_DA)+"' AND '"+fda.gira_data(this.data_A)+"' "
                            +"and non_considerare_in_bilancio=0";

                            // IVA lines for the level-4 prefix, summed as doubles.
                            InsiemePNIva insieme_pni13=new InsiemePNIva();
                            insieme_pni13.caricamento(w13,"");

                             //INIZIO CICLO PER GESTIONE DELLE PARTITE IVE..
                            Iterator i13=insieme_pni13.vettoreIVAPN.iterator();

                            while(i13.hasNext())
                            {
                                    PNIva pni=(PNIva)i13.next();
                                    double importo=pni.getImposta().getDoubleValue();
                                    if(pni.getSegno()==1)//D
                                    {
                                        if(b4.getCd_mastro_4().substring(0,2).equals("06")){importo_b4_avere=importo_b4_avere+importo;}
                                        else if(b4.getCd_mastro_4().substring(0,2).equals("07")){importo_b4_avere=importo_b4_avere+importo;}
                                        else if(b4.getCd_mastro_4().substring(0,2).equals("08")){importo_b4_dare=importo_b4_dare+importo;}
                                        else if(b4.getCd_mastro_4().substring(0,2).equals("09")){importo_b4_dare=importo_b4_dare+importo;}
                                        else if(b4.getCd_mastro_4().substring(0,2).equals("10")){importo_b4_dare=importo_b4_dare+importo;}
                                        else{importo_b4_dare=importo_b4_dare+importo;}
                                    }
                                    if(pni.getSegno()==2)//AVERE
                                    {
                                        if(b4.getCd_mastro_4().substring(0,2).equals("06")){importo_b4_dare=importo_b4_dare+importo;}
                                        else if(b4.getCd_mastro_4().substring(0,2).equals("07")){importo_b4_dare=importo_b4_dare+importo;}
                                        else if(b4.getCd_mastro_4().substring(0,2).equals("08")){importo_b4_avere=importo_b4_avere+importo;}
                                        else if(b4.getCd_mastro_4().substring(0,2).equals("09")){importo_b4_avere=importo_b4_avere+importo;}
                                        else if(b4.getCd_mastro_4().substring(0,2).equals("10")){importo_b4_avere=importo_b4_avere+importo;}
                                        else{importo_b4_avere=importo_b4_avere+importo;}
                                    }

                            }
                                    //CARICAMENTO DELLE PARTITE
                                    String w14=" WHERE cdconto LIKE '"+b4.getCd_mastro_4()+"%' "
                                    +"AND data_doc BETWEEN '"+fda.gira_data(this.data_DA)+"' AND '"+fda.gira_data(this.data_A)+"' "
                                    +"and non_considerare_in_bilancio=0";

                                    // Partite for the level-4 prefix complete the level-4 sums.
                                    InsiemePartite insieme_p14 = new InsiemePartite();
                                    insieme_p14.caricamento(w14, "");
                                    //Cominciamo a ciclare ogni singola partita...
                                    Iterator i14=insieme_p14.vettoreP.iterator();

                                    while(i14.hasNext())
                                    {
                                            Partita p=(Partita)i14.next();
                                            double importo=p.getImporto().getDoubleValue();

                                            if(p.getSegno()==1)//DARE
                                            {
                                                if(b4.getCd_mastro_4().substring(0,2).equals("06")){importo_b4_avere=importo_b4_avere+importo;}
                                                else if(b4.getCd_mastro_4().substring(0,2).equals("07")){importo_b4_avere=importo_b4_avere+importo;}
                                                else if(b4.getCd_mastro_4().substring(0,2).equals("08")){importo_b4_dare=importo_b4_dare+importo;}
                                                else if(b4.getCd_mastro_4().substring(0,2).equals("09")){importo_b4_dare=importo_b4_dare+importo;}
                                                else if(b4.getCd_mastro_4().substring(0,2).equals("10")){importo_b4_dare=importo_b4_dare+importo;}
                                                else{importo_b4_dare=importo_b4_dare+importo;}
                                            }
                                            if(p.getSegno()==2)//AVERE
                                            {
                                                if(b4.getCd_mastro_4().substring(0,2).equals("06")){importo_b4_dare=importo_b4_dare+importo;}
                                                else if(b4.getCd_mastro_4().substring(0,2).equals("07")){importo_b4_dare=importo_b4_dare+importo;}
                                                else if(b4.getCd_mastro_4().substring(0,2).equals("08")){importo_b4_avere=importo_b4_avere+importo;}
                                                else if(b4.getCd_mastro_4().substring(0,2).equals("09")){importo_b4_avere=importo_b4_avere+importo;}
                                                else if(b4.getCd_mastro_4().substring(0,2).equals("10")){importo_b4_avere=importo_b4_avere+importo;}
                                                else{importo_b4_avere=importo_b4_avere+importo;}
                                            }

                                    }//fine ciclo sulle partite rimaste
                                    //OGGETTO DI APPOGGIO BILANCIO PER LA STAMPA
                                    OggettoAppoggioBilancio oggetto=new OggettoAppoggioBilancio();
                                    // The description comes from descrizione_mastro_4; the cell
                                    // choice and row layout match level 3.
                                    oggetto.setCodice(b4.getCd_mastro_4());
                                    oggetto.setDescrizione(f.descrizione_mastro_4(b4.getCd_mastro_4()));
                                    oggetto.setImporto_avere(f.formattaNumero(""+importo_b4_avere));
                                    oggetto.setImporto_dare(f.formattaNumero(""+importo_b4_dare));

                                    //Stampa First Line
                                    String stringa="";
                                    double importo4=importo_b4_dare-importo_b4_avere;

                                    if(importo4<0){
                                            stringa=
                                            oggetto.getCodice()
                                            +" _"
                                            +oggetto.getDescrizione()+"_  "
                                            +"_"+f.formattaNumero(""+importo4).replaceAll("-","");
                                    }else{
                                        stringa=
                                        oggetto.getCodice()
                                        +" _"
                                        +oggetto.getDescrizione()+"_"
                                        +f.formattaNumero(""+importo4).replaceAll("-","")+"_   _";
                                    }
                                    //Fine Stampa First Line
                                    this.vettore_di_stringhe.add(stringa);
                    }
                                //TERMINATO IL LIVELLO 4 LANCIO IL LIVELLO 5
                                //INIZIO LIVELLO 5***************************************
                                //***********************************************************
                                b.seleziona_dettagli_livello_5();

                                // Level 5 is the leaf level. Its codes come from getCd_conto_5,
                                // and descriptions come from descrizione_conto instead of the
                                // mastro lookups.
                                Iterator i_b_5=b.getInsieme_crocette_liv_5().iterator();

                                double importo_b5_dare=0;
                                double importo_b5_avere=0;

                                 // One row per selected leaf conto, with both sums reset at the
                                 // start of each pass.
                                 while(i_b_5.hasNext())
                                {
                                        importo_b5_avere=0;
                                        importo_b5_dare=0;
                                        Bilancio b5=(Bilancio)i_b_5.next();

                                        //qui ciclo su ogni sottoconto
                                        String ww=" WHERE cdconto LIKE '"+b5.getCd_conto_5()+"%'"
                                        +" AND registro.data_doc BETWEEN '"+fda.gira_data(this.data_DA)+"' AND '"+fda.gira_data(this.data_A)+"'"
                                        +" and non_considerare_in_bilancio=0";

                                        // Same filter and neighbour-only de-duplication, applied
                                        // to the conto code.
                                        InsiemePNRiga insieme_pnr12=new InsiemePNRiga();
                                        insieme_pnr12.caricamento(ww, "");
                                        //QUA POTREI AVERE DEI DOPPIONI
                                        //Quindi per non detrarre delle somme che potrei fare in molteplici modi.
                                        Vector vettoreRPN_pulito=new Vector();
                                        int id_gestione_precedente=0;
                                        Iterator i_pnr=insieme_pnr12.vettoreRPN.iterator();
                                        while(i_pnr.hasNext())
                                        {
                                             PNRiga pnr=(PNRiga)i_pnr.next();
                                             int id_gestione=pnr.getId();
                                             if(id_gestione_precedente!=id_gestione)
                                             {
                                                 id_gestione_precedente=id_gestione;
                                                 //Vado ad inserire solo quelli che precedentemente non erano settati...
                                                 vettoreRPN_pulito.addElement(pnr);
                                             }
                                        }
                                        Iterator i12=vettoreRPN_pulito.iterator();

                                        while(i12.hasNext())
                                        {
                                            PNRiga pnr=(PNRiga)i12.next();
                                            double importo=pnr.getImporto().getDoubleValue();

                                            if(pnr.getSegno()==1)//DARE
                                            {
                                                // The mastro is again taken from the first two
                                                // characters, here of the conto code, so a conto
                                                // under 06 or 07 books sign 1 on avere.
                                                if(b5.getCd_conto_5().substring(0,2).equals("06")){importo_b5_avere=importo_b5_avere+importo;}
                                                else if(b5.getCd_conto_5().substring(0,2).equals("07")){importo_b5_avere=importo_b5_avere+importo;}
                                                else if(b5.getCd_conto_5().substring(0,2).equals("08")){importo_b5_dare=importo_b5_dare+importo;}
                                                else if(b5.getCd_conto_5().substring(0,2).equals("09")){importo_b5_dare=importo_b5_dare+importo;}
                                                else if(b5.getCd_conto_5().substring(0,2).equals("10")){importo_b5_dare=importo_b5_dare+importo;}
                                                else{importo_b5_dare=importo_b5_dare+importo;}
                                            }
                                            if(pnr.getSegno()==2)//AVERE
                                            {
                                                if(b5.getCd_conto_5().substring(0,2).equals("06")){importo_b5_dare=importo_b5_dare+importo;}
                                                else if(b5.getCd_conto_5().substring(0,2).equals("07")){importo_b5_dare=importo_b5_dare+importo;}
                                                else if(b5.getCd_conto_5().substring(0,2).equals("08")){importo_b5_avere=importo_b5_avere+importo;}
                                                else if(b5.getCd_conto_5().substring(0,2).equals("09")){importo_b5_avere=importo_b5_avere+importo;}
                                                else if(b5.getCd_conto_5().substring(0,2).equals("10")){importo_b5_avere=importo_b5_avere+importo;}
                                                else{importo_b5_avere=importo_b5_avere+importo;}
                                            }

                                        }//IN QUESTO PUNTO POSSO PRENDERE L'IMPORTO E DUE RIGHE DI BASSO POGGIARLO SU UN OGGETTO DI APPOGGIO........
                                        //Bisogna derivare pure le partite iva
                                        String w5="  WHERE cdconto LIKE '"+b5.getCd_conto_5()+"%'"
                                        +" AND data_doc BETWEEN '"+fda.gira_data(this.data_DA)+"' AND '"+fda.gira_data(this.data_A)+"' "
                                        +"and non_considerare_in_bilancio=0";

                                        // IVA lines for the conto prefix, summed as doubles.
                                        InsiemePNIva insieme_pni5=new InsiemePNIva();
                                        insieme_pni5.caricamento(w5,"");

                                         //INIZIO CICLO PER GESTIONE DELLE PARTITE IVE..
                                        Iterator i5=insieme_pni5.vettoreIVAPN.iterator();

                                        while(i5.hasNext())
                                        {
                                                PNIva pni=(PNIva)i5.next();
                                                double importo=pni.getImposta().getDoubleValue();
                                                if(pni.getSegno()==1)//D
                                                {
                                                    if(b5.getCd_conto_5().substring(0,2).equals("06")){importo_b5_avere=importo_b5_avere+importo;}
                                                    else if(b5.getCd_conto_5().substring(0,2).equals("07")){importo_b5_avere=importo_b5_avere+importo;}
                                                    else if(b5.getCd_conto_5().substring(0,2).equals("08")){importo_b5_dare=importo_b5_dare+importo;}
                                                    else if(b5.getCd_conto_5().substring(0,2).equals("09")){importo_b5_dare=importo_b5_dare+importo;}
                                                    else if(b5.getCd_conto_5().substring(0,2).equals("10")){importo_b5_dare=importo_b5_dare+importo;}
                                                    else{importo_b5_dare=importo_b5_dare+importo;}
                                                }
                                                if(pni.getSegno()==2)//AVERE
                                                {
                                                    if(b5.getCd_conto_5().substring(0,2).equals("06")){importo_b5_dare=importo_b5_dare+importo;}
                                                    else if(b5.getCd_conto_5().substring(0,2).equals("07")){importo_b5_dare=importo_b5_dare+importo;}
                                                    else if(b5.getCd_conto_5().substring(0,2).equals("08")){importo_b5_avere=importo_b5_avere+importo;}
                                                    else if(b5.getCd_conto_5().substring(0,2).equals("09")){importo_b5_avere=importo_b5_avere+importo;}
                                                    else if(b5.getCd_conto_5().substring(0,2).equals("10")){importo_b5_avere=importo_b5_avere+importo;}
                                                    else{importo_b5_avere=importo_b5_avere+importo;}
                                                }

                                        }

                                        String w=" WHERE cdconto LIKE '"+b5.getCd_conto_5()+"%' "
                                        +"AND data_doc BETWEEN '"+fda.gira_data(this.data_DA)+"' AND '"+fda.gira_data(this.data_A)+"' "
                                        +"and non_considerare_in_bilancio=0";

                                        // Partite for the conto prefix, the last source for level
                                        // 5.
                                        InsiemePartite insieme_p14 = new InsiemePartite();
                                        insieme_p14.caricamento(w, "");
                                        //Cominciamo a ciclare ogni singola partita...
                                        Iterator i14=insieme_p14.vettoreP.iterator();

                                        while(i14.hasNext())
                                        {
                                                Partita p=(Partita)i14.next();
                                                double importo=p.getImporto().getDoubleValue();

                                                if(p.getSegno()==1)//DARE
                                                {
                                                    if(b5.getCd_conto_5().substring(0,2).equals("06")){importo_b5_avere=importo_b5_avere+importo;}
                                                    else if(b5.getCd_conto_5().substring(0,2).equals("07")){importo_b5_avere=importo_b5_avere+importo;}
                                                    else if(b5.getCd_conto_5().substring(0,2).equals("08")){importo_b5_dare=importo_b5_dare+importo;}
                                                    else if(b5.getCd_conto_5().substring(0,2).equals("09")){importo_b5_dare=importo_b5_dare+importo;}
                                                    else if(b5.getCd_conto_5().substring(0,2).equals("10")){importo_b5_dare=importo_b5_dare+importo;}
                                                    else{importo_b5_dare=importo_b5_dare+importo;}
                                                }
                                                if(p.getSegno()==2)//AVERE
                                                {
                                                    if(b5.getCd_conto_5().substring(0,2).equals("06")){importo_b5_dare=importo_b5_dare+importo;}
                                                    else if(b5.getCd_conto_5().substring(0,2).equals("07")){importo_b5_dare=importo_b5_dare+importo;}
                                                    else if(b5.getCd_conto_5().substring(0,2).equals("08")){importo_b5_avere=importo_b5_avere+importo;}
                                                    else if(b5.getCd_conto_5().substring(0,2).equals("09")){importo_b5_avere=importo_b5_avere+importo;}
                                                    else if(b5.getCd_conto_5().substring(0,2).equals("10")){importo_b5_avere=importo_b5_avere+importo;}
                                                    else{importo_b5_avere=importo_b5_avere+importo;}
                                                }

                                        }//fine ciclo sulle partite rimaste

                                        //OGGETTO DI APPOGGIO BILANCIO PER LA STAMPA
                                        OggettoAppoggioBilancio oggetto=new OggettoAppoggioBilancio();
                                        oggetto.setCodice(b5.getCd_conto_5());
                                        oggetto.setDescrizione(f.descrizione_conto(b5.getCd_conto_5()));
                                        oggetto.setImporto_dare(f.formattaNumero(""+importo_b5_dare));
                                        oggetto.setImporto_avere(f.formattaNumero(""+importo_b5_avere));


                                        //Stampa First Line
                                        String stringa="";
                                        // The conto balance is placed in a cell and stripped of
                                        // its minus exactly as at the upper levels.
                                        double importo5=importo_b5_dare-importo_b5_avere;

                                        if(importo5<0){
                                                stringa=
                                                oggetto.getCodice()
                                                +" _"
                                                +oggetto.getDescrizione()+"_  "
                                                +"_"+f.formattaNumero(""+importo5).replaceAll("-","");
                                        }else{
                                            stringa=
                                            oggetto.getCodice()
                                            +" _"
                                            +oggetto.getDescrizione()+"_"
                                            +f.formattaNumero(""+importo5).replaceAll("-","")+"_   _";
                                        }

                                        //Fine Stampa First Line
                                        System.out.println(stringa);
                                        // After this loop, vettore_di_stringhe holds the rows in
                                        // the order produced: every level-1 row, then every
                                        // level-2 row, and so on down to level 5.
                                        this.vettore_di_stringhe.add(stringa);
                                    }

                //Se tutto e andato a buon fine ho un vettore con una serie di stringhe formattate
                                 for(int i=0;i<vettore_di_stringhe.size();i++){
                                    // Copies the rows into the fixed array sized in the
                                    // constructor; an index past its end throws and nothing is
                                    // printed. Slots after the last row stay null. f.ordina_array
                                    // then orders the whole array before the rows are classified.
                                    String stringa=vettore_di_stringhe.get(i).toString();
                                    //Riempio l'array di STRINGHE
                                    array_stringhe[i]=stringa;}
                                 //Finito il caricamento procedo all'ordinamento
                                 f.ordina_array(array_stringhe);

                                  //PROCEDIAMO AD ALIMENTARE I VETTORI CON LE SEGUENTI INFORMAZIONI
                                  //QUA CARICO PATRIMONIALE_ATTIVO PATRIMONIALE_PASSIVO CONTI_ORDINE ECONOMICO_ATTIVO E ECONOMICO_PASSIVO
                                   for(int i=0;i<array_stringhe.length;i++)
                                   {
                                        // This per-row try catches the NullPointerException from
                                        // empty slots, and the exception from any row shorter than
                                        // two characters, so those slots are skipped without a
                                        // trace.
                                        try
                                        {
                                            // Each slot is echoed to standard output; a null slot
                                            // prints null just before the substring below throws.
                                            System.out.println(array_stringhe[i]);
                                            //CARICO IL PATRIMONIALE ATTIVO
                                            if(array_stringhe[i].substring(0,2).equals("01")||array_stringhe[i].substring(0,2).equals("02")||array_stringhe[i].substring(0,2).equals("03")||array_stringhe[i].substring(0,2).equals("11"))
                                            {
                                                // Any row whose code begins with 01, 02, 03 or 11
                                                // goes to patrimonial attivo, whatever its level.
                                                this.patrimoniale_attivo.add(array_stringhe[i]);
                                            }
                                            //CARICO IL PATRIMONIALE PASSIVO
                                            if(array_stringhe[i].substring(0,2).equals("12")||array_stringhe[i].substring(0,2).equals("13")||array_stringhe[i].substring(0,2).equals("05")||array_stringhe[i].substring(0,2).equals("14")||array_stringhe[i].substring(0,2).equals("04"))
                                            {
                                                // Patrimonial passivo takes the prefixes 04, 05, 12,
                                                // 13 and 14.
                                                this.patrimoniale_passivo.add(array_stringhe[i]);
                                            }
                                            //CARICO I CONTI D'ORDINE
                                            if(array_stringhe[i].substring(0,2).equals("90"))
                                            {
                                                // Prefix 90 is only listed. Level 1 gives it no
                                                // letter, and the order-account section below adds
                                                // no totals.
                                                this.conti_ordine.add(array_stringhe[i]);
                                            }
                                            //CARICO ECONOMICO ATTIVO
                                            if(array_stringhe[i].substring(0,2).equals("06")||array_stringhe[i].substring(0,2).equals("07"))
                                            {
                                                // 06 and 07 form the first economic list, drawn
                                                // under the RICAVI and COSTI headings.
                                                this.economico_attivo.add(array_stringhe[i]);
                                            }
                                            //CARICO ECONOMICO PASSIVO
                                            if(array_stringhe[i].substring(0,2).equals("08")||array_stringhe[i].substring(0,2).equals("09")||array_stringhe[i].substring(0,2).equals("10"))
                                            {
                                                // 08, 09 and 10 form the list drawn under ALTRI
                                                // PROVENTI E ONERI. A prefix outside all five sets
                                                // is left out of the report.
                                                this.economico_passivo.add(array_stringhe[i]);
                                            }
                                        }catch(Exception e)
                                        {
                                        }
                                }//FINE CARICAMENTO VETTORI



                    /*
                     * PRIMA PAGINA - PATRIMONIALE ATTIVO
                     */

                    int y=y_inizio+15;
                    // The title line shows the bilancio name and the dates as received, not as
                    // converted by gira_data.
                    stampa.setFont(stampa.Font_Arial_8);
                    stampa.appendTextOvunque("BILANCIO "+b.getNome_bilancio()+"   dal "+data_DA+"   al "+data_A, 14, y);    
                    stampa.setFont(stampa.Font_Arial_10);
                    y+=25;
                    // The section heading is centred by position only; the font goes back to the
                    // smaller size for everything below.
                    stampa.appendTextOvunque("PATRIMONIALE", 250, y);
                    stampa.setFont(stampa.Font_Arial_8);
                    y+=20;
                    stampa.appendTextOvunque("ATTIVO", 50, y);
                    // The column headings sit 8 units below the section label, above the dare and
                    // avere cells drawn right-aligned at x 433 and 508.
                    stampa.appendTextOvunque("DARE", 450, y+8);
                    stampa.appendTextOvunque("AVERE", 520, y+8);
                    

                    y+=10;
                    // Tot. Dare and Tot.Avere add only the level-1 cells, parsed back from their
                    // formatted text. A cell that Double.valueOf cannot parse, such as the blank
                    // one, adds nothing.
                    double patrimoniale_dare=0;
                    double patrimoniale_avere=0;
                    Iterator i_p_a=this.patrimoniale_attivo.iterator();
                    while(i_p_a.hasNext())
                    {
                        String oggetto=(String)i_p_a.next();
                        // A new page starts when y passes 750; in this list, drawing resumes at
                        // y_inizio.
                        if(y>750){
                            stampa.paginanuova();
                            y=y_inizio;
                        }
                        // Fields after split: 0 is the code with its trailing space, 1 the
                        // description, 2 the dare cell, 3 the avere cell, and 4 the letter when
                        // present.
                        String[] array=oggetto.split("_");
                        //RIQUADRO
                        stampa.appendRect(20, y, 555, 15);
                        // A length of 3 marks a level-1 row. A length of 5 (a four-character code
                        // plus its space) is drawn bold without the band. Every other length uses
                        // the plain font.
                        if(array[0].length()==3)//STAMPO IN GRASSETTO
                        {
                            stampa.setFont(stampa.Font_Arial_8_B);
                            stampa.appendRiquadroColorato(21, y, 553, 15, Color.GRAY);
                            try
                            {
                                // Only level-1 rows reach these sums, so the totals are not
                                // inflated by the deeper rows that repeat the same amounts.
                                patrimoniale_dare+=Double.valueOf(array[2]);
                            }catch(Exception e){}
                            try
                            {
                                patrimoniale_avere+=Double.valueOf(array[3]);
                            }catch(Exception e){}
                        }else if(array[0].length()==5)
                        {
                            stampa.setFont(stampa.Font_Arial_8_B);
                        }
                        else
                        {
                            stampa.setFont(stampa.Font_Arial_8);
                        }

                        try
                        {
                            // Level-1 rows carry the letter at the left edge; for other rows
                            // array[4] is out of range and the catch skips it. The code is then
                            // drawn at 40 plus 4 per character, so a three-character code starts
                            // at 52 and a five-character one at 60.
                            stampa.appendTextOvunque(array[4], 22, y+12);
                        }catch(Exception e){}
                        //codice
                        stampa.appendTextOvunque(array[0], 40+(array[0].length()*4), y+12);
                        //descrizione
                        stampa.appendTextOvunque(array[1], 160, y+12);
                        //Dare
                        stampa.appendStringaOvunqueFormattazioneDestra(array[2], 433, y+12,40);
                        //Avere
                        stampa.appendStringaOvunqueFormattazioneDestra(array[3], 508, y+12,40);
                        // Each row is 15 units high, matching its rectangle, and the plain font is
                        // restored for the next row.
                        y+=15;
                        stampa.setFont(stampa.Font_Arial_8);
                    }
                    String s="Tot. Dare  "+f.formattaNumero(""+patrimoniale_dare);
                    y+=15;
                    stampa.appendStringaOvunqueFormattazioneDestra(s, 433, y,40);
                    stampa.appendStringaOvunqueFormattazioneDestra("Tot.Avere  "+f.formattaNumero(""+patrimoniale_avere), 530, y,40);
                    // Totale Attivo uses the Money fields (attivo_dare minus attivo_avere), not
                    // the parsed cell totals printed just above.
                    String s1="Totale Attivo "+f.formattaNumero(""+attivo_dare.minus(attivo_avere));
                    y+=15;
                    stampa.appendStringaOvunqueFormattazioneDestra(s1, 433, y,40);
                    y+=25;
                    stampa.appendTextOvunque("PASSIVO", 50, y);
                    stampa.appendTextOvunque("DARE", 450, y+8);
                    stampa.appendTextOvunque("AVERE", 520, y+8);

                    // The passivo list is drawn the same way, with its own level-1 totals.
                    Iterator i_p_p=this.patrimoniale_passivo.iterator();
                    y+=10;
                    double patrimoniale_dare1=0;
                    double patrimoniale_avere1=0;
                    while(i_p_p.hasNext())
                    {
                        String oggetto=(String)i_p_p.next();
                        if(y>750){
                            stampa.paginanuova();
                            // In this list, and in the later ones, a new page resumes at 50 rather
                            // than at y_inizio.
                            y=50;
                        }
                        String[] array=oggetto.split("_");
                        //RIQUADRO
                        stampa.appendRect(20, y, 555, 15);
                        if(array[0].length()==3)//STAMPO IN GRASSETTO
                        {
                            stampa.setFont(stampa.Font_Arial_8_B);
                            stampa.appendRiquadroColorato(21, y, 553, 15, Color.GRAY);
                            try
                            {
                                patrimoniale_dare1+=Double.valueOf(array[2]);
                            }catch(Exception e){}
                            try
                            {
                                patrimoniale_avere1+=Double.valueOf(array[3]);
                            }catch(Exception e){}
                        }else if(array[0].length()==5)
                        {
                            stampa.setFont(stampa.Font_Arial_8_B);
                        }
                        else
                        {
                            stampa.setFont(stampa.Font_Arial_8);
                        }

                        try
                        {
                            stampa.appendTextOvunque(array[4], 22, y+12);
                        }catch(Exception e){}
                        //codice
                        stampa.appendTextOvunque(array[0], 40+(array[0].length()*4), y+12);
                        //descrizione
                        stampa.appendTextOvunque(array[1], 160, y+12);
                        //Dare
                        stampa.appendStringaOvunqueFormattazioneDestra(array[2], 433, y+12,40);
                        //Avere
                        stampa.appendStringaOvunqueFormattazioneDestra(array[3], 508, y+12,40);
                        y+=15;
                        stampa.setFont(stampa.Font_Arial_8);
                    }

                    String s2="Tot. Dare  "+f.formattaNumero(""+patrimoniale_dare1);
                    y+=15;
                    stampa.appendStringaOvunqueFormattazioneDestra(s2, 433, y,40);
                    // The avere total sits at x 535 here, against 530 in the attivo block.
                    stampa.appendStringaOvunqueFormattazioneDestra("Tot.Avere  "+f.formattaNumero(""+patrimoniale_avere1), 535, y,40);
                    // Totale Passivo is passivo_dare minus passivo_avere, so a liability with more
                    // avere than dare prints as a negative figure.
                    String s3="Totale Passivo "+f.formattaNumero(""+passivo_dare.minus(passivo_avere));
                    y+=15;
                    stampa.appendStringaOvunqueFormattazioneDestra(s3, 433, y,40);

                    // The two balances are added. With an attivo balance of 1000 and passivo dare
                    // 0, avere 800, the result is 1000 + (-800) = 200, which the label shows as
                    // ATTIVO - PASSIVO.
                    Money patrimoniale=attivo_dare.minus(attivo_avere).plus(passivo_dare.minus(passivo_avere));
                    String s4="ATTIVO - PASSIVO = "+f.formattaNumero(""+patrimoniale);
                    y+=15;
                    stampa.appendTextOvunque(s4, 50, y);
                    y+=50;
                    stampa.appendTextOvunque("CONTI D'ORDINE", 50, y);
                    y+=10;
                    // Order accounts are drawn with the same row layout but with no totals and no
                    // letter.
                    Iterator i_c_o=this.conti_ordine.iterator();
                    while(i_c_o.hasNext())
                    {
                        String oggetto=(String)i_c_o.next();
                        if(y>750){
                            stampa.paginanuova();
                            y=50;
                        }
                        String[] array=oggetto.split("_");
                        //RIQUADRO
                        stampa.appendRect(20, y, 555, 15);
                        if(array[0].length()==3)//STAMPO IN GRASSETTO
                        {
                            stampa.setFont(stampa.Font_Arial_8_B);
                            stampa.appendRiquadroColorato(21, y, 553, 15, Color.GRAY);
                        }else if(array[0].length()==5)
                        {
                            stampa.setFont(stampa.Font_Arial_8_B);
                        }
                        else
                        {
                            stampa.setFont(stampa.Font_Arial_8);
                        }

                        try
                        {
                            stampa.appendTextOvunque(array[4], 22, y+12);
                        }catch(Exception e){}
                        //codice
                        stampa.appendTextOvunque(array[0], 40+(array[0].length()*4), y+12);
                        //descrizione
                        stampa.appendTextOvunque(array[1], 160, y+12);
                        //Dare
                        stampa.appendStringaOvunqueFormattazioneDestra(array[2], 433, y+12,40);
                        //Avere
                        stampa.appendStringaOvunqueFormattazioneDestra(array[3], 508, y+12,40);
                        y+=15;
                        stampa.setFont(stampa.Font_Arial_8);
                    }


                    // The economic section always starts on a new page, with drawing resuming at
                    // 50.
                    stampa.paginanuova();
                    y=50;
                    stampa.setFont(stampa.Font_Arial_10);
                    y+=25;
                    stampa.appendTextOvunque("ECONOMICO", 250, y);
                    stampa.setFont(stampa.Font_Arial_8);
                    y+=10;
                    // RICAVI heads the first amount cell and COSTI the second, above the same x
                    // positions as the dare and avere cells of the patrimonial lists.
                    stampa.appendTextOvunque("RICAVI", 445, y+8);
                    stampa.appendTextOvunque("COSTI", 520, y+8);
                    y+=10;
                    // Rows for mastri 06 and 07, drawn like the patrimonial lists but without
                    // adding any cell totals.
                    Iterator i_e_a=this.economico_attivo.iterator();
                    while(i_e_a.hasNext())
                    {
                        String oggetto=(String)i_e_a.next();
                        if(y>750){
                            stampa.paginanuova();
                            y=50;
                        }
                        String[] array=oggetto.split("_");
                        //RIQUADRO
                        stampa.appendRect(20, y, 555, 15);
                        if(array[0].length()==3)//STAMPO IN GRASSETTO
                        {
                            stampa.setFont(stampa.Font_Arial_8_B);
                            stampa.appendRiquadroColorato(21, y, 553, 15, Color.GRAY);
                        }else if(array[0].length()==5)
                        {
                            stampa.setFont(stampa.Font_Arial_8_B);
                        }else
                        {
                            stampa.setFont(stampa.Font_Arial_8);
                        }
                        try
                        {
                            stampa.appendTextOvunque(array[4], 22, y+12);
                        }catch(Exception e){}
                        //codice
                        stampa.appendTextOvunque(array[0], 40+(array[0].length()*4), y+12);
                        //descrizione
                        stampa.appendTextOvunque(array[1], 160, y+12);
                        //Dare
                        stampa.appendStringaOvunqueFormattazioneDestra(array[2], 433, y+12,40);
                        //Avere
                        stampa.appendStringaOvunqueFormattazioneDestra(array[3], 508, y+12,40);
                        y+=15;
                        stampa.setFont(stampa.Font_Arial_8);
                    }

                                    // Each letter balance works out as its mastro's sign 2 total
                                    // minus its sign 1 total: A and B take dare minus avere on the
                                    // swapped fields, and C, D, E take avere minus dare. Example:
                                    // 06 with 10000 of sign 2 and 07 with 4000 of sign 1 give A =
                                    // 10000 and B = -4000. A + B = 6000 is what the line below
                                    // labels A - B.
                                    Money A=A_dare.minus(A_avere);
                                    Money B=B_dare.minus(B_avere);
                                    Money C=C_avere.minus(C_dare);
                                    Money D=D_avere.minus(D_dare);
                                    Money E=E_avere.minus(E_dare);

                                    String s5="A - B= "+f.formattaNumero(""+A.plus(B));

                                    y+=25;
                                    stampa.appendTextOvunque(s5, 25, y);

                                    y+=25;
                                    y+=25;
                                    // Rows for mastri 08, 09 and 10 follow under this heading, 50
                                    // units below the A - B line.
                                    stampa.appendTextOvunque("ALTRI PROVENTI E ONERI", 50, y);
                                         y+=10;
                                    Iterator i_e_p=this.economico_passivo.iterator();
                                    while(i_e_p.hasNext())
                                    {
                                        String oggetto=(String)i_e_p.next();
                                        if(y>750){
                                            stampa.paginanuova();
                                            y=50;
                                        }
                                        String[] array=oggetto.split("_");
                                        //RIQUADRO
                                        stampa.appendRect(20, y, 555, 15);
                                        if(array[0].length()==3)//STAMPO IN GRASSETTO
                                        {
                                            stampa.setFont(stampa.Font_Arial_8_B);
                                            stampa.appendRiquadroColorato(21, y, 553, 15, Color.GRAY);
                                        }
                                        else if(array[0].length()==5)
                                        {
                                            stampa.setFont(stampa.Font_Arial_8_B);
                                        }
                                        else
                                        {
                                            stampa.setFont(stampa.Font_Arial_8);
                                        }

                                        try
                                        {
                                            stampa.appendTextOvunque(array[4], 22, y+12);
                                        }catch(Exception e){}
                                        //codice
                                        System.out.println(array[0].length());
                                        // Drawn the same way as the other lists; the line above
                                        // prints each code's length to standard output.
                                        stampa.appendTextOvunque(array[0], 40+(array[0].length()*4), y+12);
                                        //descrizione
                                        stampa.appendTextOvunque(array[1], 160, y+12);
                                        //Dare
                                        stampa.appendStringaOvunqueFormattazioneDestra(array[2], 433, y+12,40);
                                        //Avere
                                        stampa.appendStringaOvunqueFormattazioneDestra(array[3], 508, y+12,40);
                                        y+=15;
                                        stampa.setFont(stampa.Font_Arial_8);
                                    }

                                    // The profit is the sum of all five letter balances, each
                                    // following the same sign 2 minus sign 1 rule. With A = 10000,
                                    // B = -4000 and C = -1500, and D and E zero, it prints 4500.
                                    String s6="UTILE (A - B + C + D + E) = "+f.formattaNumero(""+A.plus(B).plus(C).plus(D).plus(E));
                                    y+=25;
                                    stampa.appendTextOvunque(s6, 25, y);

                                    // The header and footer are set after the content is drawn and
                                    // before print.
                                    stampa.setIntPP(new IntestazioneBilancio());
                                    stampa.setPiedePaginaGenericoIntestato(new PiedePaginaGenericoIntestato("Bilancio"));


                                    String date_now=fda.dataCorrente();
                                    date_now=date_now.replaceAll("-","");
                                    String ora_now=fda.OraCorrente();
                                    ora_now=ora_now.replaceAll(":","");
                                    // The job name is the current date without dashes, the time
                                    // without colons, an underscore and the bilancio name. The
                                    // exact digits depend on what dataCorrente and OraCorrente
                                    // return.
                                    String nome_file=date_now+ora_now+"_"+b.getNome_bilancio();
                                    stampa.getSeg().getMy_pj_corrente().getPj().setJobName(nome_file);
                                    // print is the last step, so it runs only when every query and
                                    // drawing call above has succeeded.
                                    stampa.print();


        }catch(Exception e)
        {
            // Logs the error, prints the stack trace, sends the error by e-mail through Funzioni
            // and writes it to its log. Nothing is rethrown, so run goes on and stops the banner.
            MyTrace.log.severe("ECCEZIONE su StampaBilancioCompleto.corpo_principale() ECCEZIONE:["+e+"]");
            e.printStackTrace();
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
        }
    }

    /**
     * A diagnostic listing. It loads every level of the bilancio and writes each selected code
     * with its description to standard output, level 1 to 5, using the same description lookups as
     * the report. It prints nothing to paper and changes no field.
     */
    public void verifica_vettore()
    {
        try
        {
            Bilancio bb=new Bilancio();
            bb.setId(this.id_bilancio);
            bb.seleziona();
            // This single call fills all five level lists that are read below.
            bb.seleziona_dettagli_tutti_livelli();

            Iterator i_bb_1=bb.getInsieme_crocette_liv_1().iterator();
            while(i_bb_1.hasNext())
            {
                    Bilancio bb_1=(Bilancio)i_bb_1.next();
                    System.out.println(bb_1.getCd_mastro_1()+" - "+f.descrizione_mastro_1(bb_1.getCd_mastro_1()));
            }
            Iterator i_bb_2=bb.getInsieme_crocette_liv_2().iterator();
            while(i_bb_2.hasNext())
            {
                    Bilancio bb_2=(Bilancio)i_bb_2.next();
                    System.out.println(bb_2.getCd_mastro_2()+" - "+f.descrizione_mastro_2(bb_2.getCd_mastro_2()));
            }
            Iterator i_bb_3=bb.getInsieme_crocette_liv_3().iterator();
            while(i_bb_3.hasNext())
            {
                    Bilancio bb_3=(Bilancio)i_bb_3.next();
                    System.out.println(bb_3.getCd_mastro_3()+" - "+f.descrizione_mastro_3(bb_3.getCd_mastro_3()));
            }
            Iterator i_bb_4=bb.getInsieme_crocette_liv_4().iterator();
            while(i_bb_4.hasNext())
            {
                    Bilancio bb_4=(Bilancio)i_bb_4.next();
                    System.out.println(bb_4.getCd_mastro_4()+" - "+f.descrizione_mastro_4(bb_4.getCd_mastro_4()));
            }
                 Iterator i_bb_5=bb.getInsieme_crocette_liv_5().iterator();
            while(i_bb_5.hasNext())
            {
                    Bilancio bb_5=(Bilancio)i_bb_5.next();
                    System.out.println(bb_5.getCd_conto_5()+" - "+f.descrizione_conto(bb_5.getCd_conto_5()));
            }
        }catch(Exception e1)
        {
            // Same handling as in corpo_principale: log entry, stack trace, e-mail and log file.
            MyTrace.log.severe("ECCEZIONE su MyStatoPatrimonialeDiChiusura.verifica_vettore() ECCEZIONE:["+e1+"]");
            e1.printStackTrace();
            Funzioni.inviaBugPerEmail(e1);
            Funzioni.LogStackTrace(e1);
        }
    }
    /**
     * Esegue l'elaborazione e la stampa mostrando il banner di attesa
     */
     @Override
     public void run()
    {
         // The banner is started before the elaboration and stopped after it. corpo_principale
         // catches every Exception itself, so stop is reached unless an Error escapes.
         BannerWorking attesa=new BannerWorking("ELABORAZIONE BILANCIO COMPLETO SU THREAD");
         attesa.start();
         corpo_principale();
         attesa.stop();
    }
}
