package lorbelor.report_km;

import tellebex.personalizzazione.stampe.PiedePaginaGenericoIntestato;

import java.awt.Color;
import java.util.Iterator;
import java.util.Vector;

import lorbelor.viaggi.InsiemeViaggi;
import lorbelor.viaggi.Viaggio;

import utils.BannerWorking;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;
import utils.stampe.GestoreStampe;

public class StampaReportKm implements Runnable
{

    Funzioni f = new Funzioni();
    FunzioniDate fda = new FunzioniDate();
    int y;
    int y_inizio_senza_intestazione;
    int y_inizio;
    Thread thread;
    float[] dash =
    {
        1.0f, 1.0f
    };
    boolean riga_spezzata = true;
    InsiemeViaggi insieme_v;

    String intestazione;
    String intestazione2;

    public StampaReportKm( String parametri, String parametri2, InsiemeViaggi insieme_v )
    {
        MyTrace.log.info( "STAMPA Contachilometri " );

        y_inizio_senza_intestazione = 10;
        y = y_inizio_senza_intestazione;//partenza se non ci fosse intestaione

        this.insieme_v = insieme_v;

        //righe di intestazione ripetute su ogni pagina
        intestazione = parametri;
        intestazione2 = parametri2;

        MyTrace.log.info( "STAMPA Contachiolometri SINGOLA TARGA   (STOP)" );
    }

    public void avvia()
    {
        thread = new Thread( this );
        MyTrace.log.info( "avvio Procedura su Thread" );
        thread.start();
    }

    @Override
    public void run()
    {
        // The banner runs for the whole layout and print job on the worker thread started by
        // avvia.
        BannerWorking attesa = new BannerWorking( "ELABORAZIONE SU THREAD STAMPA contachilometri SINGOLA TARGA" );
        attesa.start();
        elabora_formattazione_stampa();
        attesa.stop();
    }

    private void elabora_formattazione_stampa()
    {

        //stato del cambio pagina durante la stampa
        boolean vuoto = false;
        boolean vero = false;
        boolean vuoto_1 = false;
        boolean vero_1 = false;
        boolean prova = false;

        try
        {
            MyTrace.log.info( "STAMPA contachilometri : XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX  INIZIO STAMPA XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX" );

            GestoreStampe stampa = new GestoreStampe();

            //Inserisco la grafica
            stampa.aggiungi_pj();

            stampa.setFont( stampa.Font_Calibri_10_B );

            stampa_intestazione( stampa, y );

            stampa.setFont( stampa.Font_Calibri_10 );

            //STAMPA
            //START ALTEZZA RISPETTO ALL'ALTEZZA DELL'INTESTAZIONE (PIù SPAZIATURA)
            String targa = "";

            //stampa trattino e totale targa ogni cambio targa
            double tot_km_singola_targa = 0;
            double tot_vuoto_singola_targa = 0;

            double tot_km = 0;
            double tot_vuoto = 0;

            int contatore = 1;

            boolean B_stampa_int_fornitore = true;

            String targa_memorizzata = "";

            // Stays false until the first plate header is printed, so no subtotal is drawn before
            // the first plate.
            boolean primapagina = false; //non fare il totale la prima volta! gia lo fa

            //itertore
            Iterator iteratore_valori = insieme_v.vettoreV.iterator();

            while( iteratore_valori.hasNext() )
            {
                vuoto = false;
                vuoto_1 = false;
                prova = false;

                stampa.setFont( stampa.Font_Calibri_9 );
                Viaggio v = (Viaggio) iteratore_valori.next();

                //per viaggi mettere intestazione targa
                //mettere un bello spazio dopo questa intestazione al cambio targa
                targa = v.getTarga_trattore();

                //se è una nuova targa stampala assieme all'intestazione e riporta la y a a posteriori di qualche posizione
                //per separa l'informazione dal resto..
                //y a prima + posizione della targa...
                y += 15;

                //nel mentre che sono qua magari stampo trattino e totale targa perceto di aver cambiato targa
                if( !targa.equals( targa_memorizzata ) && primapagina ) //se non è la prima volta
                {
                    B_stampa_int_fornitore = true;

                    //trattino e totale (alide solo se targa_memorizzata è !="")
                    y -= 10;

                    stampa.setFont( stampa.Font_Calibri_8_B );

                    // Totals are doubles, so they print with a decimal part, e.g. 200.0.
                    stampa.appendStringaOvunqueFormattazioneDestra( tot_km_singola_targa + "", 471, y + 60 + 15, 38 );
                    stampa.appendStringaOvunqueFormattazioneDestra( tot_vuoto_singola_targa + "", 511, y + 60 + 15, 38 );

                    stampa.appendLine( 400, y + 60 + 15 - 14, 573, y + 60 + 15 - 14 );

                    //azzera contatori
                    tot_km_singola_targa = 0;
                    tot_vuoto_singola_targa = 0;

                    y += 20;

                    stampa.setFont( stampa.Font_Calibri_8 );
                }

                if( B_stampa_int_fornitore )
                {
                    //intestazione sempre
                    stampa.appendRoundRect( 18, y + 60, 90, 18, 10, 10 );

                    stampa.appendTextOvunque( v.getTarga_trattore(), 45, y + 60 + 13 );

                    y += 25;

                    targa_memorizzata = v.getTarga_trattore();

                    B_stampa_int_fornitore = false;

                    primapagina = true;
                }

                stampa.setFont( stampa.Font_Calibri_8 );

                //riga per riga 

                //01.Nr.
                stampa.appendTextOvunque( contatore + ")", 30, y + 60 + 15 );
                //02.TARGA
                stampa.appendTextOvunque( v.getTarga_trattore(), 45, y + 60 + 15 );
                //03.NR. VIAGGIO/ANNO
                stampa.appendTextOvunque( v.getNumero_viaggio() + "/" + v.getAnno() + " ", 85, y + 60 + 15 );
                //04.AUTISTA
                stampa.appendTextOvunque( v.getCognome_autista(), 135, y + 60 + 15 );

                //05.TRATTA AR COMPLESSIVA
                String descrizione = "(" + v.getAr() + ")" + v.getTratta_complessiva();

                //dimensiona le stringa sulla base della larghezza e del font
                int dimensionesplitstring = stampa.dimensioneSplitString( descrizione, 100, stampa.Font_Calibri_8 );

                // Descriptions wider than 100 points are split and printed on successive 12-point
                // lines; dates and km appear only beside the first fragment.
                if( dimensionesplitstring > 1 )
                {
                    //hai più frazioni della stessa stringa da stampare sfruttando a posizione attuale + n y
                    Vector str_splittate = stampa.SplitString( descrizione, 100, stampa.Font_Calibri_8 );

                    //STAMPA
                    Iterator i_str_splittate = str_splittate.iterator();

                    while( i_str_splittate.hasNext() )
                    {
                        prova = false;
                        vuoto_1 = false;
                        stampa.setFont( stampa.Font_Calibri_8 );

                        String stringasplittata = (String) i_str_splittate.next();

                        stampa.appendTextOvunque( stringasplittata, 190, y + 60 + 15 );

                        // riga_spezzata is a field reset to true after each trip, so this block
                        // runs once per split description.
                        if( riga_spezzata ) //gli altri campi solo sulla prima frazione della tratta
                        {
                            //06.DATA PARTENZA
                            stampa.appendTextOvunque( v.getData_partenza_it(), 300, y + 60 + 15 );
                            //07.DATA ARRIVO
                            stampa.appendTextOvunque( v.getData_arrivo_it(), 350, y + 60 + 15 );
                            //08.KM PARTENZA
                            stampa.appendStringaOvunqueFormattazioneDestra( v.getKm_partenza() + "", 390, y + 60 + 15, 38 );
                            //09.KM ARRIVO
                            stampa.appendStringaOvunqueFormattazioneDestra( v.getKm_arrivo() + "", 430, y + 60 + 15, 38 );

                            //10.KM FATTI
                            stampa.setFont( stampa.Font_Calibri_8_B );
                            stampa.appendStringaOvunqueFormattazioneDestra( v.getKm_percorsi() + "", 470, y + 60 + 15, 38 );
                            //11.KM FATTI A VUOTO   
                            stampa.appendStringaOvunqueFormattazioneDestra( v.getKm_a_vuoto() + "", 510, y + 60 + 15, 38 );

                            //riporta a falso per evitare che su riga spezzata ritorni sempre nell'if
                            riga_spezzata = false;
                        }

                        y += 12;

                        //stampa riga finzionale
                        stampa.appendLineTratteggiata( 30, y + 60 + 15 - 9, 573, y + 60 + 15 - 9, dash, Color.gray );

                        //cambio pagina anche a metà delle frazioni di stringa
                        if( y > 670 )
                        {
                            stampa.paginanuova();

                            y = y_inizio_senza_intestazione; //stesso y dell'eventuale intestazione (QUui siamma nelle pagine successive)
                            vuoto_1 = true;
                            vero_1 = true;
                            vero = true;
                            prova = true;
                        }

                        // True only on the first fragment after a break, when y is exactly 10 +
                        // 12, so the header is printed once per new page.
                        if( y == y_inizio_senza_intestazione + 12 && vero_1 ) //al primo giro perche si tiene conto di questo e si fa una volta sola
                        {
                            //STAMPA INTESTAZIONE
                            stampa_intestazione( stampa, y_inizio_senza_intestazione );
                            vero_1 = false;
                            vero = false;
                        }
                    }

                    // Undoes the last fragment's step, since the common code below adds 12 again.
                    y -= 12;

                }
                else //STAMPA NORMALE
                {
                    //05.TRATTA DESCRIZIONE
                    stampa.appendTextOvunque( descrizione, 190, y + 60 + 15 );
                    //06.DATA PARTENZA
                    stampa.appendTextOvunque( v.getData_partenza_it(), 300, y + 60 + 15 );
                    //07.DATA ARRIVO
                    stampa.appendTextOvunque( v.getData_arrivo_it(), 350, y + 60 + 15 );
                    //08.KM PARTENZA
                    stampa.appendStringaOvunqueFormattazioneDestra( v.getKm_partenza() + "", 390, y + 60 + 15, 38 );
                    //09.KM ARRIVO
                    stampa.appendStringaOvunqueFormattazioneDestra( v.getKm_arrivo() + "", 430, y + 60 + 15, 38 );

                    //10.KM FATTI
                    stampa.setFont( stampa.Font_Calibri_8_B );
                    stampa.appendStringaOvunqueFormattazioneDestra( v.getKm_percorsi() + "", 470, y + 60 + 15, 38 );
                    //11.KM FATTI A VUOTO   
                    stampa.appendStringaOvunqueFormattazioneDestra( v.getKm_a_vuoto() + "", 510, y + 60 + 15, 38 );

                }

                riga_spezzata = true; //riporto a vero per la prossima riga

                y += 12;

                //stampa riga finzionale
                if( !prova )//quando finisce il foglio e vado a capo non stampare la linea tratteggiata
                {
                    stampa.appendLineTratteggiata( 30, y + 60 + 15 - 9, 573, y + 60 + 15 - 9, dash, Color.gray );
                }

                // 670 is the lowest y for trip rows; past it a new page starts at y = 10.
                if( y > 670 )
                {
                    stampa.paginanuova();

                    y = y_inizio_senza_intestazione; //stesso y dell'eventuale intestazione (QUui siamma nelle pagine successive)
                    vuoto = true;
                    vero = true;
                }

                //STAMPA INTESTAZIONE
                stampa_intestazione( stampa, y_inizio_senza_intestazione );
                vero = false;

                //SOMMA TOTALI PARZIALI TARGA
                tot_km_singola_targa += v.getKm_percorsi();
                tot_vuoto_singola_targa += v.getKm_a_vuoto();

                tot_km += v.getKm_percorsi();
                tot_vuoto += v.getKm_a_vuoto();

                contatore++;
            }

            //totale ultima targa
            {
                stampa.setFont( stampa.Font_Calibri_8_B );

                // Printed 18 below y rather than 15, since no step back is done for the last
                // plate.
                stampa.appendStringaOvunqueFormattazioneDestra( tot_km_singola_targa + "", 471, y + 60 + 18, 38 );
                stampa.appendStringaOvunqueFormattazioneDestra( tot_vuoto_singola_targa + "", 511, y + 60 + 18, 38 );

                stampa.appendLine( 400, y + 60 + 15 - 9, 573, y + 60 + 15 - 9 );

                stampa.setFont( stampa.Font_Calibri_10_B );
            }

            y += 8;

            // When the last trip caused a page break, the double closing line is placed right
            // under the reprinted header.
            if( !vuoto && !vuoto_1 ) //se non è sta appena stampata l'intestazione
            {
                stampa.appendLine( 30, y + 60 + 15, 573, y + 60 + 15 );
                stampa.appendLine( 30, y + 60 + 15 + 5, 573, y + 60 + 15 + 5 );
            }
            else
            {
                //rimetti la linea anchie se non devi mettere il box
                y = y_inizio_senza_intestazione; //stesso y dell'eventuale intestazione (QUui siamma nelle pagine successive)
                //STAMPA INTESTAZIONE
                stampa_intestazione( stampa, y );

                stampa.appendLine( 30, y + 60 + 5, 573, y + 60 + 5 );
                stampa.appendLine( 30, y + 60 + 5 + 5, 573, y + 60 + 5 + 5 );

                y -= 5;

            }

            //totali box tutti sovrapposto
            if( y > 620 )
            {
                stampa.paginanuova();
                y = y_inizio_senza_intestazione; //stesso y dell'eventuale intestazione (QUui siamma nelle pagine successive)
                //STAMPA INTESTAZIONE
                stampa_intestazione( stampa, y );
                // Offsets the following +20 so the box starts right under the header on a new
                // page.
                y -= 20;
            }

            y += 20;
            //box_per stampare i totali
            stampa.appendRoundRect( 430, y + 60 + 15, 150, 50, 10, 10 );

            stampa.appendTextOvunque( "Totale Km", 440, y + 65 + 30 );
            stampa.appendStringaOvunqueFormattazioneDestra( tot_km + "", 510, y + 65 + 30, 45 );

            stampa.appendTextOvunque( "Vuoto Km", 440, y + 65 + 49 );
            stampa.appendStringaOvunqueFormattazioneDestra( tot_vuoto + "", 510, y + 65 + 49, 45 );
            //STAMPA FINALE

            stampa.setFont( stampa.Font_Calibri_8 );

            String date_now;
            String ora_now;

            // The job name becomes date and time digits followed by _Contachilometri, with dashes
            // and colons stripped.
            date_now = fda.dataCorrente().replaceAll( "-", "" );
            ora_now = fda.OraCorrente().replaceAll( ":", "" );

            String nome_file = "";
            nome_file = f.pulisci_nome_file( date_now + ora_now + "_Contachilometri" );

            stampa.getSeg().getMy_pj_corrente().getPj().setJobName( nome_file );
            stampa.setPiedePaginaGenericoIntestato( new PiedePaginaGenericoIntestato( "KM" ) );

            stampa.print();

            MyTrace.log.info( " XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX STAMPA _Contachilometri SINGOLA TARGA FINE XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX" );
        }
        catch( Exception ex )
        {
            MyTrace.log.severe( "ERRORE: eccezione elabora() nella stampa manutenzione singola targa" );
            ex.printStackTrace();
            Funzioni.inviaBugPerEmail( ex );

            Funzioni.LogStackTrace( ex );
        }
        catch( Error err )
        {
            MyTrace.log.severe( "ERRORE: elabora() errore di avvio o di linkaggio" );
            err.printStackTrace();
        }
    }

    public void stampa_intestazione( GestoreStampe stampa, int altezza )
    {
        MyTrace.log.info( "STAMPA INTESTAZIONE contachilometri SINGOLA TARGA    START" );
        //intestazione
        altezza += 10;

        stampa.appendRoundRect( 18, altezza, 555, 50, 10, 10 );

        stampa.setFont( stampa.Font_Calibri_12_B );
        stampa.appendTextOvunque( intestazione, 30, altezza + 10 + 3 );
        stampa.appendTextOvunque( intestazione2, 30, altezza + 10 + 15 + 3 );

        stampa.setFont( stampa.Font_Calibri_10_B );

        //TITOLI
        //02.Targa
        stampa.appendTextOvunque( "Targa", 45, altezza + 10 + 15 + 18 );
        //03.NR. VIAGGIO/ANNO
        stampa.appendTextOvunque( "N. Viaggio", 85, altezza + 10 + 15 + 18 );
        //04.Autista
        stampa.appendTextOvunque( "Autista", 135, altezza + 10 + 15 + 18 );
        //05.Tratta AR complessiva
        stampa.appendTextOvunque( "Tratta", 190, altezza + 10 + 15 + 18 );
        //06.Data Partenza
        stampa.appendTextOvunque( "Partenza", 300, altezza + 10 + 15 + 18 );
        //07.Data Arrivo
        stampa.appendTextOvunque( "Arrivo", 350, altezza + 10 + 15 + 18 );
        //08.Km partenza
        stampa.appendTextOvunque( "Km inizio", 390, altezza + 10 + 15 + 18 );
        //09.Km arrivo
        stampa.appendTextOvunque( "Km fine", 430, altezza + 10 + 15 + 18 );
        //10.Km complessivi
        stampa.appendTextOvunque( "Km tot", 470, altezza + 10 + 15 + 18 );
        //11.Km tratta a vuoto
        stampa.appendTextOvunque( "Km a vuoto", 510, altezza + 10 + 15 + 18 );

        MyTrace.log.info( "STAMPA INTESTAZIONE  contachilometri    STOP" );
    }

}
