/*
 * Prints a journal report ("prima nota") of the registrations whose document date falls in a given
 * range, optionally only those flagged as contabile. Elabora queries v_reg and lays out each
 * registration on pages from a GestoreStampe: a summary row, then its account rows, partite and
 * VAT rows, then a balance mark. Each amount goes to the Dare or Avere column by its sign and is
 * added to or subtracted from a running total. avvia runs the same work on a new thread through
 * run, which shows a waiting banner around Elabora. The header method rebuilds the column titles
 * on every page.
 */
package tellebex.primanota;

import tellebex.configurazioni.Configurazioni;
import tellebex.personalizzazione.stampe.IntestazionePrimaNotaPP;
import tellebex.personalizzazione.stampe.PiedePaginaGenericoIntestato;

import java.awt.Color;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;

import utils.BannerWorking;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;
import utils.stampe.GestoreStampe;

public class StampaPrimaNota implements Runnable{
    
    /**
     * Print manager for the current report; null until Elabora runs, and each call to Elabora
     * replaces it with a new one.
     */
    public GestoreStampe stampa_prima_nota = null;
    
    FunzioniDate fda;
    
    Funzioni f;
    
    /**
     * Range bounds, used as given in the SQL between clause, in the page title and in the print
     * job name.
     */
    String dataDA,dataA;
    
    /**
     * Only the exact value "si" adds the contabile filter to the query; the header adds
     * "CONTABILE" for any value other than "no". A null value throws when either comparison runs.
     */
    String siono;
    
    /**
     * Result of the last Elabora call; set to true only after printing completes and to false when
     * an SQLException is caught.
     */
    boolean esito=false;
    
    Thread thread;
    
    /**
     * Light grey used for the separator and column lines; page-end cover lines use the manager's
     * white instead.
     */
    Color colore = new Color(220,220,220);
    
    /**
     * Only stores the parameters; no query or print object is created until Elabora runs.
     */
    public StampaPrimaNota(String dataDA,String dataA,String siono){
        
        MyTrace.log.info("RICHIESTA ISTANZA CLASSE StampaPrimaNota()");
        
        this.dataA=dataA;
        this.dataDA=dataDA;
        this.siono=siono;
        
        MyTrace.log.info("CLASSE StampaPrimaNota() ISTANZIATA");
    }
    
    /**
     * Each call creates and starts a new thread on this same instance, so two calls would run
     * Elabora twice, both writing the same fields.
     */
    public void avvia(){

        thread=new Thread(this);
        
        MyTrace.log.info("avvio Procedura su Thread");
        
        thread.start();
    }
    
    // raddoppia gli apici per usare il valore dentro un letterale SQL
    private static String sqlEscape(String valore){
        // A null value stays null, and string concatenation then puts the text null inside the
        // quotes.
        return valore == null ? null : valore.replace("'", "''");
    }
    
    /**
     * Builds the whole report in one pass over the result set and sends it to print, returning
     * whether it got to the end without an SQLException.
     */
    public boolean Elabora(){

        // Vertical start of the content area; every page restarts the row cursor from this value.
        int y_inizio=Configurazioni.getIstanza().inizio_stampe;
        
        try {
                MyTrace.log.info(" XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX STAMPA PRIMA NOTA INIZIO XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
                
                long tempo_di_visualizzazione = System.currentTimeMillis();
    
                fda = new FunzioniDate();
                
                f = new Funzioni();
                
                stampa_prima_nota = new GestoreStampe();
                
                // The print job and the page header and footer must be set before any text is
                // appended, since the first heading is drawn right after.
                stampa_prima_nota.aggiungi_pj();
                
                stampa_prima_nota.setIntPP(new IntestazionePrimaNotaPP());
                
                stampa_prima_nota.setPiedePaginaGenericoIntestato(new PiedePaginaGenericoIntestato("Prima Nota"));
                
                // The first page draws the heading at y_inizio, while later pages draw it at
                // y_inizio-50; in both cases rows start 55 points below the heading argument.
                stampa_intestazione_prima_nota(stampa_prima_nota,y_inizio);
                
                // Row cursor in page units, growing downward; for example with y_inizio 100 the
                // first row text sits at 150 and its separator at 152.
                int y_corrente=y_inizio+55;

                // One Registrazione object is reused for every row, so each setter call overwrites
                // the previous registration's data.
                Registrazione temp=new Registrazione();
                
                // Rows come out in document date order, which gives the running number printed in
                // the first column.
                String query_registro="SELECT * FROM v_reg WHERE data_doc between '"+sqlEscape(dataDA)+"' and '"+sqlEscape(dataA)+"'";
                if (siono.equals("si")) query_registro=query_registro+" and v_reg.contabile=1 ";
                query_registro=query_registro+" order by data_doc";
                
                ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query_registro);
                
                int segno=0;
    
                int numero=0;
                
                int idprecedente=0;
                
                // Each iteration prints one registration and all its lines, advancing y_corrente;
                // the total is reset so each registration is checked for balance on its own.
                while(res.next()){
                    
                    double totale=0;
                    
                    numero++;
                    
                    temp.setIdregistro(res.getInt("idregistro"));
                    
                    temp.setData_doc(res.getString("data_doc"));
                    
                    temp.setData_reg(res.getString("data_reg"));
                    
                    String codice_causale=res.getString("codice_cc");
                    
                    String descrizione_causale=res.getString("descrizione_cc");
                    
                    temp.setNote(res.getString("note"));
                    
                    temp.setNum_doc(res.getString("num_doc"));
                    
                    temp.setNum_reg(res.getInt("num_reg"));
                    
                    temp.setAnno_prot(res.getInt("anno_prot"));
                    
                    //////////////////////////////////// NUOVA PAGINA ///////////////////////////////
                
                    if(y_corrente>740){
                        
                        //vai su pagina nuova
                        
                        stampa_prima_nota.appendLine(18, 750, 18, 820, stampa_prima_nota.colore_bianco);
                        // Before a page change, white segments from 750 to 820 at the three column
                        // positions cover grey column lines that earlier blocks drew below the
                        // page bottom.
                        stampa_prima_nota.appendLine(55,750,55,820, stampa_prima_nota.colore_bianco);
                        stampa_prima_nota.appendLine(573,750,573,820, stampa_prima_nota.colore_bianco);
                        stampa_prima_nota.appendLine(18, 750, 573, 750, colore);
                    
                        stampa_prima_nota.setFont(stampa_prima_nota.Font_Calibri_10);
                        // A new registration starts a page when the cursor passes 740, a tighter
                        // limit than the 750 used inside a registration, so a summary row is not
                        // left alone at the foot of a page.
                        stampa_prima_nota.paginanuova();
    
                        // rifai intestazioni
                        
                        y_corrente=y_inizio;
                        
                        // Passing y_inizio-50 puts the heading box higher than on the first page;
                        // the next row then prints at y_inizio.
                        stampa_intestazione_prima_nota(stampa_prima_nota,y_corrente-50);
                    }
                    
                    ////////////////////////////////////////// riga riepilogo Registrazione ////////////////////////////////////////////
                
                    stampa_prima_nota.setFont(stampa_prima_nota.Font_Calibri_7_B);
                
                    // Progressive count of the printed registrations, separate from the
                    // registration number shown below it.
                    stampa_prima_nota.appendTextOvunque(""+numero,20,y_corrente-5);
                
                    stampa_prima_nota.setFont(stampa_prima_nota.Font_Calibri_7);
                
                    stampa_prima_nota.appendTextOvunque("Reg. n."+temp.getNum_reg(),20,y_corrente+3);
                
                    stampa_prima_nota.setFont(stampa_prima_nota.Font_Calibri_7_B);
                
                    stampa_prima_nota.appendTextOvunque(temp.getData_regIt(),65,y_corrente-5);
                
                    // Removing the text null keeps a missing document number from printing the
                    // word itself.
                    stampa_prima_nota.appendTextOvunque(temp.getData_docIt()+"            "+temp.getNum_doc().replaceAll("null","")+"/"+temp.getAnno_doc(),140,y_corrente-5);
                
                    stampa_prima_nota.appendTextOvunque(""+descrizione_causale+" ("+codice_causale+") - "+temp.getNote(),270,y_corrente-5);
                
                    // The two grey lines frame the summary row: one from the number column
                    // rightward, one across the full width above it.
                    stampa_prima_nota.appendLine(55,y_corrente-3,573,y_corrente-3, colore);
                    
                    stampa_prima_nota.appendLine(18,y_corrente-12,573,y_corrente-12, colore);
                
                    /////////////////////////////////////// fine riga riepilogo registrazione ///////////////////////////////////////
                
                    /////////////////////////////////////////// righe conti //////////////////////////////////////////////////////////
                
                    int y_temp=y_corrente-3;
                
                    // y_temp keeps the top of this registration's block for the column lines drawn
                    // after its account rows; the cursor then moves 9 points below the summary
                    // row.
                    y_corrente+=9;
                
                    int contatore=0;
                    
                    // Loads the account rows of the current registration into the Registrazione
                    // object before they are iterated.
                    temp.seleziona_righe();
                
                    Iterator i_righe = temp.getInsieme_righe().vettoreRPN.iterator();

                        while(i_righe.hasNext()){
                    
                            PNRiga pnr = (PNRiga)i_righe.next();
                    
                            stampa_prima_nota.setFont(stampa_prima_nota.Font_Calibri_7);
                    
                            // Sign 1 prints the amount in the Dare column at x 465 and adds it to
                            // the balance; sign 2 prints it under Avere at x 530 and subtracts it.
                            // Any other sign prints no amount and leaves the balance unchanged.
                            if(pnr.getSegno()==1){
                        
                                stampa_prima_nota.appendTextOvunque(""+f.formattaNumero(""+pnr.getImporto()),465,y_corrente-5);
                                // The balance is summed from the formatted text, so it matches the
                                // printed amounts; this requires Double.valueOf to parse what
                                // formattaNumero returns, and a NumberFormatException is not
                                // caught by the handler below.
                                totale +=Double.valueOf(f.formattaNumero(""+pnr.getImporto()));
                            }
                    
                            if(pnr.getSegno()==2){
                        
                                stampa_prima_nota.appendTextOvunque(""+f.formattaNumero(""+pnr.getImporto()),530,y_corrente-5);
                                totale -=Double.valueOf(f.formattaNumero(""+pnr.getImporto()));
                            }
                    
                            stampa_prima_nota.appendTextOvunque(""+pnr.getCd_conto(),65,y_corrente-5);
                
                            stampa_prima_nota.appendTextOvunque(""+pnr.getDescrizione_conto(),140,y_corrente-5);
                
                            // Each detail row takes 7 points; contatore counts the account rows
                            // and lengthens the column lines drawn after the loop.
                            y_corrente+=7;
                            
                            contatore ++;
                            
                            ///////////////////////////////////altra pagina registrazione multipagina ///////////////////////////
                
                            if(y_corrente>750){
                        
                                // A registration that runs past 750 continues on a new page;
                                // unlike the 740 check, this one keeps the current font and draws
                                // the bottom line with the manager's default colour.
                                stampa_prima_nota.appendLine(18, 750, 18, 820, stampa_prima_nota.colore_bianco);
                                stampa_prima_nota.appendLine(55,750,55,820, stampa_prima_nota.colore_bianco);
                                stampa_prima_nota.appendLine(573,750,573,820, stampa_prima_nota.colore_bianco);
                                stampa_prima_nota.appendLine(18, 750, 573, 750);
                    
                                stampa_prima_nota.paginanuova();
    
                        // rifai intestazioni
                        
                                y_corrente=y_inizio;
                        
                                stampa_intestazione_prima_nota(stampa_prima_nota,y_corrente-50);
                        
                                // The three column lines are redrawn 100 points down from the new
                                // page's first row so the continued block stays framed.
                                stampa_prima_nota.appendLine(55,y_corrente-10,55,y_corrente+100, colore);
                                stampa_prima_nota.appendLine(573,y_corrente-10,573,y_corrente+100, colore);
                                stampa_prima_nota.appendLine(18,y_corrente-10,18,y_corrente+100, colore);
                            }
                        }
                
                // Column lines run from just above the summary row to 100 points plus 5 per
                // account row past the cursor, so they reach below the rows that follow; later
                // white segments cover any part below the page end. Example: with 3 rows and
                // cursor 200 they reach 315.
                stampa_prima_nota.appendLine(18,y_temp-8,18,y_corrente+100+(contatore*5), colore);
                stampa_prima_nota.appendLine(55,y_temp-8,55,y_corrente+100+(contatore*5), colore);
                stampa_prima_nota.appendLine(573,y_temp-8,573,y_corrente+100+(contatore*5), colore);
                
                
                //////////////////////////////////////////////// partite ////////////////////////////////////////////////////////
                    
                    String w_partite=" WHERE id_registro='"+temp.getIdregistro()+"'";
                    
                    // Partite are loaded by the registration id and printed below its account rows
                    // using the same columns and sign rules.
                    InsiemePartite insieme_p = new InsiemePartite();
                    
                    insieme_p.caricamento(w_partite,"");
                    
                    Iterator i = insieme_p.vettoreP.iterator();
                    
                        while (i.hasNext()){
                            
                            Partita p = (Partita) i.next();
                            
                            String codice_cf="";
                            
                            String ragione_sociale="";
                            
                            // Only customer (C) or supplier (F) partite show a code, built as type
                            // letter plus code, and a company name; other types leave both columns
                            // blank.
                            if (p.getTipo_cf().equals("C") || p.getTipo_cf().equals("F")){
                                             
                                codice_cf=p.getTipo_cf()+p.getCodice_cf();
    
                                ragione_sociale=p.getRagione_sociale_cf();                            
                            }
                            
                            // The page check runs before printing, so a partita whose row would
                            // start past 750 moves whole to the next page.
                            if(y_corrente>750){
                        
                                stampa_prima_nota.appendLine(18, 750, 18, 820, stampa_prima_nota.colore_bianco);
                                stampa_prima_nota.appendLine(55,750,55,820, stampa_prima_nota.colore_bianco);
                                stampa_prima_nota.appendLine(573,750,573,820, stampa_prima_nota.colore_bianco);
                                stampa_prima_nota.appendLine(18, 750, 573, 750);
                                
                                stampa_prima_nota.setFont(stampa_prima_nota.Font_Calibri_10);
                                stampa_prima_nota.paginanuova();
    
                                // rifai intestazioni
                                
                                y_corrente=y_inizio;
                                
                                stampa_intestazione_prima_nota(stampa_prima_nota,y_corrente-50);
                                
                                stampa_prima_nota.appendLine(55,y_corrente-10,55,y_corrente+100, colore);
                                stampa_prima_nota.appendLine(573,y_corrente-10,573,y_corrente+100, colore);
                                stampa_prima_nota.appendLine(18,y_corrente-10,18,y_corrente+100, colore);
                                
                            }
                            
                            stampa_prima_nota.setFont(stampa_prima_nota.Font_Calibri_7);
                            
                            // Partite amounts feed the same balance as the account rows of this
                            // registration.
                            if(p.getSegno()==1){
                                stampa_prima_nota.appendTextOvunque(""+f.formattaNumero(""+p.getImporto()),465,y_corrente-5);
                                totale +=Double.valueOf(f.formattaNumero(""+p.getImporto()));
                            }
                            if(p.getSegno()==2){
                                stampa_prima_nota.appendTextOvunque(""+f.formattaNumero(""+p.getImporto()),530,y_corrente-5);
                                totale -=Double.valueOf(f.formattaNumero(""+p.getImporto()));
                            }
                            
                            stampa_prima_nota.appendTextOvunque(""+codice_cf,65,y_corrente-5);
                            stampa_prima_nota.appendTextOvunque(""+ragione_sociale,140,y_corrente-5);
                            
                            y_corrente+=7;
                        } 
                
                    //////////////////////////////////////// fine partite /////////////////////////////////////////////////////////
                
                    //////////////////////////////////////// righe iva /////////////////////////////////////////////////////////
                
                    String w_iva=" WHERE id_registro='"+temp.getIdregistro()+"'";
                
                    // VAT rows of the registration are loaded by the same id filter and close the
                    // block.
                    InsiemePNIva insieme_pni = new InsiemePNIva();
                    
                    insieme_pni.caricamento(w_iva," ");
                    
                    Iterator i_iva = insieme_pni.vettoreIVAPN.iterator();

                    while (i_iva.hasNext()){
                        PNIva pni = (PNIva) i_iva.next();
    
                        // The sign is read into the variable declared before the loop, so it holds
                        // the last VAT row's sign after each registration.
                        segno = pni.getSegno();

                        // The VAT amount shown and summed is the tax value, labelled with the
                        // account from the VAT row's account object.
                        String importo=""+pni.getImposta();

                        String codice_conto=pni.getC().getConto();

                        String descrizione_conto=pni.getC().getDescrizione();
                        
                        if(y_corrente>750){
                        
                            stampa_prima_nota.appendLine(18, 750, 18, 820, stampa_prima_nota.colore_bianco);
                            stampa_prima_nota.appendLine(55,750,55,820, stampa_prima_nota.colore_bianco);
                            stampa_prima_nota.appendLine(573,750,573,820, stampa_prima_nota.colore_bianco);
                            stampa_prima_nota.appendLine(18, 750, 573, 750);
                            
                            stampa_prima_nota.setFont(stampa_prima_nota.Font_Calibri_10);
                            stampa_prima_nota.paginanuova();
    
                            // rifai intestazioni
                                
                                y_corrente=y_inizio;
                                
                                stampa_intestazione_prima_nota(stampa_prima_nota,y_corrente-50);
                                
                                stampa_prima_nota.appendLine(55,y_corrente-10,55,y_corrente+100, colore);
                                stampa_prima_nota.appendLine(573,y_corrente-10,573,y_corrente+100, colore);
                                stampa_prima_nota.appendLine(18,y_corrente-10,18,y_corrente+100, colore);
                                
                        }
                        
                        stampa_prima_nota.setFont(stampa_prima_nota.Font_Calibri_7);
                        if(segno==1){
                            stampa_prima_nota.appendTextOvunque(""+f.formattaNumero(""+importo),465,y_corrente-5);
                            totale +=Double.valueOf(f.formattaNumero(""+importo));
                        }
                        
                        if(segno==2){
                            stampa_prima_nota.appendTextOvunque(""+f.formattaNumero(""+importo),530,y_corrente-5);
                            totale -=Double.valueOf(f.formattaNumero(""+importo));
                        }
                        
                        stampa_prima_nota.appendTextOvunque(""+codice_conto,65,y_corrente-5);
                        stampa_prima_nota.appendTextOvunque(""+descrizione_conto,140,y_corrente-5);
                        
                        y_corrente+=7;
                    }
                    
                    // A registration is balanced when the sum of Dare minus Avere is zero or
                    // formats to 0.00 or -0.00, which absorbs floating-point leftovers; for
                    // example 100.00 Dare against 78.00 and 22.00 Avere prints OK, while a 0.50
                    // gap is printed in red.
                    if(totale==0 || f.formattaNumero(""+totale).equals("-0.00") || f.formattaNumero(""+totale).equals("0.00")){
                        stampa_prima_nota.appendTextOvunque("OK",300,y_corrente-12);
                    }else{
                        stampa_prima_nota.appendTextOvunque(f.formattaNumero(""+totale),300,y_corrente-12,stampa_prima_nota.colore_rosso);
                    }
            
                    idprecedente=temp.getIdregistro();
                
                    // Leaves a 2-point gap before the next registration's summary row.
                    y_corrente+=2;
                
                }
                
                //fine loop righe
            
                Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
            
            stampa_prima_nota.setFont(stampa_prima_nota.Font_Calibri_10);
            
            // A grey line closes the last registration across the full width.
            stampa_prima_nota.appendLine(18,y_corrente,573,y_corrente, colore);
                
            
            // disegnamo riquadro bianco
            
            stampa_prima_nota.appendLine(18, y_corrente+1, 18, y_corrente+250, stampa_prima_nota.colore_bianco);
            stampa_prima_nota.appendLine(55,y_corrente+1,55,y_corrente+250, stampa_prima_nota.colore_bianco);
            stampa_prima_nota.appendLine(573,y_corrente+1,573,y_corrente+250, stampa_prima_nota.colore_bianco);
            
            // Separators are removed so the date and time form a compact prefix for the job name.
            String date_now=fda.dataCorrente().replaceAll("-","");
                    
            String ora_now=fda.OraCorrente().replaceAll(":","");

            // The job name joins the timestamp, the requested range and today's date.
            stampa_prima_nota.getSeg().getMy_pj_corrente().getPj().setJobName(date_now+ora_now+"_Registro_fino_dal_"+dataDA+"_al_"+dataA+"_aggiornato_al_"+fda.dataCorrenteIt());

            MyTrace.log.info(" PERFORMANCE: Tempo di Elaborazione ="+ ( System.currentTimeMillis() - tempo_di_visualizzazione ) + " millisecondi");
            
            // The first timing log excludes printing; the one after print covers the whole run.
            stampa_prima_nota.print();
                
            System.out.println("Fine Stampa");
            
            MyTrace.log.info(" XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX STAMPA PRIMA NOTA FINE XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
                
            MyTrace.log.info(" PERFORMANCE: Tempo Totale compresa la stampa ="+ ( System.currentTimeMillis() - tempo_di_visualizzazione) + " millisecondi");
            
            // Reached only when every step above ran without an SQLException.
            esito=true;
            
            //fine stampa
    
        } catch (SQLException ex) {
            
            // SQL failures are logged, sent by email and stack-traced; the report is not printed
            // in this case.
            MyTrace.log.severe("ECCEZIONE in Stampaprimanota()");
            
            ex.printStackTrace();
    
            Funzioni.inviaBugPerEmail(ex);
    
            Funzioni.LogStackTrace(ex);
            
            esito=false;
        }
        
        return esito;
    }
    
    /**
     * Draws the heading box and column titles at the given height; the parameter shadows the field
     * of the same name, so it works on whatever manager is passed.
     */
    public void stampa_intestazione_prima_nota(GestoreStampe stampa_prima_nota,int altezza){
        
        // stampiamo l'interfaccia grafica
        
        altezza+=10;
    
        stampa_prima_nota.setFont(stampa_prima_nota.Font_Calibri_10_B);
        
        // The box starts at x 18 and is 555 wide, ending at 573, the same edges as the outer
        // column lines drawn by Elabora.
        stampa_prima_nota.appendRoundRect(18, altezza-10, 555, 35, 10, 10);
        
        // The title repeats the range as passed, and "CONTABILE" is added whenever siono is not
        // exactly "no".
        if(siono.equals("no")) stampa_prima_nota.appendTextOvunque("Prima Nota  dal "+dataDA+" al "+dataA,20,altezza+3);
        else stampa_prima_nota.appendTextOvunque("Prima Nota  dal "+dataDA+" al "+dataA+"  CONTABILE",20,altezza+3);
        
        stampa_prima_nota.appendTextOvunque("Nr.",30,altezza+17);
        
        stampa_prima_nota.appendTextOvunque("Data Reg..",65,altezza+17);
        
        stampa_prima_nota.appendTextOvunque("Data Doc.",140,altezza+17);
        
        stampa_prima_nota.appendTextOvunque("Num. Doc.",200,altezza+17);
        
        stampa_prima_nota.appendTextOvunque("Descrizione (codice)",270,altezza+17);
        
        // "Importo" sits above both amount titles, whose x positions match the Dare and Avere
        // columns used for the amounts.
        stampa_prima_nota.appendTextOvunque("Importo",485,altezza+3);
        
        stampa_prima_nota.setFont(stampa_prima_nota.Font_Calibri_9_B);
        
        stampa_prima_nota.appendTextOvunque("Dare",460,altezza+17);
        
        stampa_prima_nota.appendTextOvunque("Avere",530,altezza+17);
    }
    
    /**
     * Thread entry point used by avvia; the banner is stopped after Elabora returns, and the
     * result of Elabora is not kept here beyond the esito field.
     */
    @Override
    public void run() {
        
        // The banner is started before the work and stopped after it; an unchecked exception out
        // of Elabora would skip the stop call.
        BannerWorking attesa=new BannerWorking("ELABORAZIONE SU THREAD STAMPA PRIMANOTA");
        attesa.start();
    
        Elabora();
    
        attesa.stop();
    }
}
