/*
 * Prints a protocol register for a date range, optionally limited to one category. The constructor
 * stores the range and category; avvia starts run on a new thread, which shows a banner while
 * Elabora loads the records, lays them out page by page and sends the job to the printer. The
 * category's codifica picks one of four record sources (registrations for no category or "C", gare
 * for "G", orders for "OR", offer requests for "RO"). The same test picks the column headings in
 * stampa_intestazione and the row layout in Elabora, so the three checks must stay in step.
 */
package protocollo;

import dalrovia.gare.Gara;
import dalrovia.gare.InsiemeGare;

import tellebex.configurazioni.Configurazioni;
import tellebex.personalizzazione.stampe.IntestazioneInterrogazionePartite;
import tellebex.personalizzazione.stampe.PiedePaginaGenericoIntestato;

import java.awt.Color;
import java.util.Iterator;

import magazzino.ordini_for.InsiemeMMagOrdini;
import magazzino.ordini_for.MmagOrdine;
import magazzino.richieste_offerte.InsiemeMMagRO;
import magazzino.richieste_offerte.RichiestaOfferta;

import protocollo.categorie.CategoriaProtocollo;

import utils.BannerWorking;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;
import utils.stampe.GestoreStampe;

public class StampaProtocollo implements Runnable
{
  /**
   * Print manager rebuilt by each Elabora call.
   */
  public GestoreStampe stampa_protocollo;
  FunzioniDate fda = new FunzioniDate();
  Funzioni f = new Funzioni();
  String dataDA,dataA;
  CategoriaProtocollo cat;

  /**
   * Becomes true only when Elabora reaches its end.
   */
  boolean esito = false;

Thread thread;
  /**
   * Light grey fill for each row's rectangle.
   */
  Color colore = new Color(220,220,220);


  /**
   * dataDA and dataA go into the SQL between and, through fda.gira_data, into the page title; a
   * null c means all categories.
   */
  public StampaProtocollo(String dataDA, String dataA,CategoriaProtocollo c)
  {
	  MyTrace.log.info(  "RICHIESTA ISTANZA CLASSE StampaProtocollo()" );

	  this.dataA = dataA;
	  this.dataDA = dataDA;
	  this.cat = c;

	  MyTrace.log.info(  "CLASSE StampaProtocollo() ISTANZIATA" );
  }


  /**
   * Returns at once; the printing runs in run on the new thread.
   */
  public void avvia()
  {
    thread = new Thread(this);
    MyTrace.log.info("avvio Procedura su Thread");
    thread.start();
  }

  public boolean Elabora()
  {
	// Called before Configurazioni.inizio_stampe is read; its return value is discarded.
	Configurazioni.getIstanza();

    int y_inizio = Configurazioni.inizio_stampe;
    MyTrace.log.info(  " XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX STAMPA PROTOCOLLO INIZIO XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX" );

    long tempo_di_visualizzazione = System.currentTimeMillis();
    // Page templates are set before the first header is drawn at y_inizio.
    stampa_protocollo = new GestoreStampe();
    stampa_protocollo.aggiungi_pj();
    stampa_protocollo.setIntPP(new IntestazioneInterrogazionePartite());
    stampa_protocollo.setPiedePaginaGenericoIntestato(new PiedePaginaGenericoIntestato("Registro Protocollo "));
    stampa_intestazione(stampa_protocollo,y_inizio);
    int y_corrente = y_inizio + 55;


    // "WHERE 1" is always true, so each later filter can begin with AND; with category id 3 the
    // clause becomes WHERE 1 AND ...id_categoria_prot=3 AND (...data between '<dataDA>' AND
    // '<dataA>').
    String where = " WHERE 1 ";
    if (cat!=null)
 	   {
 	     where = where +" AND protocollo_registro.id_categoria_prot="+cat.getIdCat()+" ";
 	   }

    where = where  + "AND (protocollo_registro.data between '"+dataDA+"' AND '"+dataA+"' ) ";

    // Newest year first, then highest protocol number within a year.
    String order_by = "  ORDER BY protocollo_registro.anno DESC, protocollo_registro.num_prot DESC ";


    // All four collections are created, but only the one matching the category is loaded below.
    InsiemeRegistrazioniProtocollo insieme_r = new InsiemeRegistrazioniProtocollo();
    InsiemeGare insieme_g = new InsiemeGare();
    InsiemeMMagOrdini insieme_o = new InsiemeMMagOrdini();
    InsiemeMMagRO insieme_ro = new InsiemeMMagRO();
    

    
    // A codifica other than C, G, OR or RO loads none of the four collections.
    if(cat==null || cat.getCodifica().equals("C"))
    {
       insieme_r.caricamento(where,order_by);
    }
    else
    {
      if(cat.getCodifica().equals("G")) 
      {
    	  insieme_g.caricamento(where,order_by);
      }
    
      if(cat.getCodifica().equals("OR")) 
      {
    	  insieme_o.caricamento(where,order_by);
      }
 
      if(cat.getCodifica().equals("RO")) 
      {
    	  insieme_ro.caricamento(where,order_by);
      }


    }
    
    
    // Starts on the registration collection so i is set before the branches below replace it.
    Iterator i = insieme_r.vettoreRegistrazioni.iterator();
     
    if(cat==null || cat.getCodifica().equals("C"))
    {
      i = insieme_r.vettoreRegistrazioni.iterator();
    }
    else
    {
      if(cat.getCodifica().equals("G")) 
      {
        i = insieme_g.vettoreGare.iterator();
      }
    	
      if(cat.getCodifica().equals("OR")) 
      {
        i = insieme_o.vettoreOrdini.iterator();
      }

      if(cat.getCodifica().equals("RO")) 
      {
        i = insieme_ro.vettoreRO.iterator();
      }
              
    }


    // Rows start 60 below the page top, under the header box that spans y_inizio to y_inizio+35.
    int y = y_inizio + 60;

      // Before any row this triggers only when y_inizio exceeds 690.
      if (y>750) 
      {
  	    stampa_protocollo.paginanuova();
  	    y = y_inizio;
        stampa_intestazione(stampa_protocollo,y);
        y = y_inizio + 60;

      }

    
    while (i.hasNext())
    {
      // 750 is the lowest row position; with y_inizio of 40, rows sit at 100, 120, … 740, so 33
      // rows fit before the row at 760 forces a new page and a fresh header.
      if (y>750)
      {
        stampa_protocollo.paginanuova();
        y = y_inizio;
        stampa_intestazione(stampa_protocollo,y);
        y = y_inizio + 60;
      }

      // Repeats the loading test so i.next() is cast to the type the chosen collection holds; each
      // branch takes exactly one element per pass.
      if(cat==null || cat.getCodifica().equals("C"))
       {
            RegistrazioneProtocollo r = (RegistrazioneProtocollo) i.next();
            // The 555-wide box at x 18 matches the header box; text sits 8 below the row top.
            stampa_protocollo.appendRect(18,y,555,20,colore);
            stampa_protocollo.setFont(stampa_protocollo.Font_Calibri_7);
            // Number, codifica and year are joined, so num_prot 12 with codifica C and anno Y
            // prints as 12C/Y.
            stampa_protocollo.appendTextOvunque(r.getNum_prot()+r.getCodifica()+"/"+r.getAnno(),	20,y+8);
            stampa_protocollo.appendTextOvunque(r.getData_it(),	80,y+8);
            stampa_protocollo.appendTextOvunque(r.getIn_out(),	130,y+8);
            stampa_protocollo.appendTextOvunque(r.getRagione_sociale(),	180,y+8);
            stampa_protocollo.appendTextOvunque(r.getRegesto(),	300,y+8);
            stampa_protocollo.appendTextOvunque(r.getString_numero_commessa(),	420,y+8);
      }  
      else
      {
    	  
    	 
          if(cat.getCodifica().equals("G")) 
          {
           	 Gara g =  (Gara) i.next();
             stampa_protocollo.appendRect(18,y,555,20,colore);
             stampa_protocollo.setFont(stampa_protocollo.Font_Calibri_7);
             stampa_protocollo.appendTextOvunque(g.getCategoria_gara(),	20,y+8);
             stampa_protocollo.appendTextOvunque(g.getGara_come_registrazione().getData_it(),50,y+8);
             stampa_protocollo.appendTextOvunque(g.getGara_come_registrazione().getNum_prot()+g.getGara_come_registrazione().getCodifica()+"/"+g.getGara_come_registrazione().getAnno(),100,y+8);
             // Unlike appendTextOvunque, this call takes an extra width argument (80 here) for
             // these longer texts.
             stampa_protocollo.appendTestoDimensionePosizione(g.getGara_come_registrazione().getRagione_sociale(),	150,y+8,80);
             stampa_protocollo.appendTestoDimensionePosizione(g.getGara_come_registrazione().getRegesto(),	230,y+8,80);
             stampa_protocollo.appendTextOvunque(""+g.getImporto_base_asta(),310,y+8);
             stampa_protocollo.appendTextOvunque(g.getDataScadenza_it(),350,y+8);
                  
               String offerta = "";
               // The fixed amount is printed when it is not zero, otherwise the percentage with a
               // sign, e.g. 12.5 becomes "12.5%".
               if(!g.getOffertaCifra().isZero())
                {
            	   offerta = ""+g.getOffertaCifra();
                }
               else
                {
                  offerta = ""+g.getOffertaPercentuale()+"%";

                }
                stampa_protocollo.appendTextOvunque(offerta,400,y+8);

               String ati = "";
               // An ati_si_no of 1 prints the partner's name after "Con"; any other value prints
               // "No".
               if(g.getAti_si_no()==1)
                {
            	   ati = "Con "+g.getRagione_sociale_ati();
                }
               else
                {
                 ati = "No";
                }

               stampa_protocollo.appendTestoDimensionePosizione(ati,430,y+8,70);
               stampa_protocollo.appendTextOvunque(""+g.getVersamento(),500,y+8);
               // f.si_no turns the esito flag into text.
               stampa_protocollo.appendTextOvunque(f.si_no(g.getEsito_si_no()),550,y+8);
                
             

               
               
          }  
          if(cat.getCodifica().equals("OR")) 
          {
        	 // Order rows use the same number, date, party and commessa data as registrations,
        	 // taken from getOrdine_come_registrazione, plus planned and actual delivery dates.
        	 MmagOrdine or = (MmagOrdine) i.next();
             stampa_protocollo.appendRect(18,y,555,20,colore);
             stampa_protocollo.setFont(stampa_protocollo.Font_Calibri_7);
             stampa_protocollo.appendTextOvunque(or.getOrdine_come_registrazione().getNum_prot()+or.getOrdine_come_registrazione().getCodifica()+"/"+or.getOrdine_come_registrazione().getAnno(),	20,y+8);
             stampa_protocollo.appendTextOvunque(or.getOrdine_come_registrazione().getData_it(),80,y+8);
             stampa_protocollo.appendTextOvunque(or.getOrdine_come_registrazione().getRagione_sociale(),130,y+8);
             stampa_protocollo.appendTestoDimensionePosizione(or.getOrdine_come_registrazione().getRegesto(),230,y+8,80);
             stampa_protocollo.appendTestoDimensionePosizione(or.getOrdine_come_registrazione().getString_numero_commessa(),310,y+8,90);
             stampa_protocollo.appendTextOvunque(or.getConsegna_prevista_it(),400,y+8);
             stampa_protocollo.appendTextOvunque(or.getConsegna_reale_it(),500,y+8);
          }  

          if(cat.getCodifica().equals("RO")) 
          {
         	 // Offer requests print the same fields as registrations, read through
         	 // getRo_come_registrazione.
         	 RichiestaOfferta ro = (RichiestaOfferta) i.next();
             stampa_protocollo.appendRect(18,y,555,20,colore);
             stampa_protocollo.setFont(stampa_protocollo.Font_Calibri_7);
             stampa_protocollo.appendTextOvunque(ro.getRo_come_registrazione().getNum_prot()+ro.getRo_come_registrazione().getCodifica()+"/"+ro.getRo_come_registrazione().getAnno(),	30,y+8);
             stampa_protocollo.appendTextOvunque(ro.getRo_come_registrazione().getData_it(),80,y+8);
             stampa_protocollo.appendTextOvunque(ro.getRo_come_registrazione().getRagione_sociale(),130,y+8);
             stampa_protocollo.appendTextOvunque(ro.getRo_come_registrazione().getRegesto(),230,y+8);
             stampa_protocollo.appendTextOvunque(ro.getRo_come_registrazione().getString_numero_commessa(),430,y+8);
          }  
          
                    
             
          
      }
      // Each row is 20 high, matching the rectangle drawn for it.
      y = y + 20;

      
    }

    stampa_protocollo.setFont(stampa_protocollo.Font_Calibri_12_B);
    
    // Two rules, 5 apart, span x 18 to 573, the width of the row boxes.
    y = y + 15;
    
    stampa_protocollo.appendLine(18,y,573,y);
    stampa_protocollo.appendLine(18,y+5,573,y+5);

    // The page check comes after the rules are drawn.
    if (y>750) 
    {
	    stampa_protocollo.paginanuova();
	    y = y_inizio;
        stampa_intestazione(stampa_protocollo,y);
        y = y_inizio + 60;
    }   	

    y = y + 20;

    stampa_protocollo.setFont(stampa_protocollo.Font_Calibri_8);

    // Job name built from the current date, time and a fixed suffix, passed through
    // pulisci_nome_file.
    String nome_file = f.pulisci_nome_file(fda.dataCorrenteIt()+fda.OraCorrente()+"_RegistroProtocollo");
    stampa_protocollo.getSeg().getMy_pj_corrente().getPj().setJobName(nome_file);

    // Logged before print, so this figure covers loading and layout only; the second log adds the
    // printing time.
    MyTrace.log.info( " PERFORMANCE: Tempo di Elaborazione ="+(System.currentTimeMillis()-tempo_di_visualizzazione)+" millisecondi" );

    stampa_protocollo.print();

    MyTrace.log.info(  " XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX STAMPA INTERROGAZIONE PARTITE C/F FINE XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX" );
    MyTrace.log.info( " PERFORMANCE: Tempo Totale compresa la stampa ="+(System.currentTimeMillis()-tempo_di_visualizzazione)+" millisecondi" );

    // Reached only if nothing above threw.
    esito = true;
    return esito;

  }


  /**
   * Draws the title box and column headings at altezza; the heading x positions line up with the
   * value positions in Elabora, so moving a column means changing both places.
   */
  public void stampa_intestazione(GestoreStampe stampa_protocollo,int altezza)
  {
    // Shifted by 10 so the box top at altezza-10 falls on the given height, the title at +3 and
    // the headings at +17.
    altezza = altezza + 10;

    stampa_protocollo.setFont(stampa_protocollo.Font_Calibri_10_B);
    stampa_protocollo.appendRoundRect(18,altezza-10,555,35,10,10);

    // The title includes the category description only when a category is set; both dates go
    // through gira_data.
    if(cat!=null)
	 {
      stampa_protocollo.appendTextOvunque("Registro Protocollo "+ cat.getDescrizioneCat() +"  dal " + fda.gira_data(dataDA) + " al " + fda.gira_data(dataA),20,altezza+3);	  
	 }  
	else
     {
      stampa_protocollo.appendTextOvunque("Registro Protocollo  dal " + fda.gira_data(dataDA) + " al " + fda.gira_data(dataA),20,altezza+3);
	 }


    stampa_protocollo.setFont(stampa_protocollo.Font_Calibri_9_B);


    // Same codifica dispatch as in Elabora, so the headings match the rows printed below them.
    if(cat==null || cat.getCodifica().equals("C"))
    {




        stampa_protocollo.appendTextOvunque("Nr./Anno",                                         20,altezza+17);
        stampa_protocollo.appendTextOvunque("Data Prot.",                                       80,altezza+17);
        stampa_protocollo.appendTextOvunque("IN/OUT",                                           130,altezza+17);
        stampa_protocollo.appendTextOvunque("Anagrafica",                                       180,altezza+17);
        stampa_protocollo.appendTextOvunque("Regesto",                                          300,altezza+17);
        stampa_protocollo.appendTextOvunque("Rif. Commessa",                                    420,altezza+17);


    }
   else
    {

      if(cat.getCodifica().equals("G")) 
     {
        stampa_protocollo.appendTextOvunque("Cat.",                                               20,altezza+17);
        stampa_protocollo.appendTextOvunque("Data Prot.",                                         50,altezza+17);
        stampa_protocollo.appendTextOvunque("Nr./Anno",                                          100,altezza+17);
        stampa_protocollo.appendTextOvunque("Committente",                                       150,altezza+17);
        stampa_protocollo.appendTextOvunque("Oggetto",                                           230,altezza+17);
        stampa_protocollo.appendTextOvunque("I.B.A",                                             310,altezza+17);
        stampa_protocollo.appendTextOvunque("Scad. Gara",                                        350,altezza+17);
        stampa_protocollo.appendTextOvunque("Offerta",                                           400,altezza+17);
        stampa_protocollo.appendTextOvunque("ATI",                                               440,altezza+17);
        stampa_protocollo.appendTextOvunque("Versamento",                                        500,altezza+17);
        stampa_protocollo.appendTextOvunque("Esito",                                      	     550,altezza+17);
     }  
   
     if(cat.getCodifica().equals("OR")) 
    {
      stampa_protocollo.appendTextOvunque("Nr./Anno",                                        20,altezza+17);
      stampa_protocollo.appendTextOvunque("Data Prot.",                                      80,altezza+17);
      stampa_protocollo.appendTextOvunque("Fornitore",                                      130,altezza+17);
      stampa_protocollo.appendTextOvunque("Materiale",                                      230,altezza+17);
      stampa_protocollo.appendTextOvunque("Rif. Commessa",                                  310,altezza+17);
      stampa_protocollo.appendTextOvunque("Data cons prevista",                             400,altezza+17);
      stampa_protocollo.appendTextOvunque("Data Cons Reale",                                500,altezza+17);
    }
     
     if(cat.getCodifica().equals("RO")) 
     {
       stampa_protocollo.appendTextOvunque("Nr./Anno",                                        20,altezza+17);
       stampa_protocollo.appendTextOvunque("Data Prot.",                                      80,altezza+17);
       stampa_protocollo.appendTextOvunque("Fornitore",                                      130,altezza+17);
       stampa_protocollo.appendTextOvunque("Materiale",                                      230,altezza+17);
       stampa_protocollo.appendTextOvunque("Rif. Commessa",                                  430,altezza+17);
     }
     
     
    }


    
  }


  public void run()
  {
    // The banner is started before Elabora and stopped after it returns.
    BannerWorking attesa = new BannerWorking("ELABORAZIONE SU THREAD STAMPA PRIMANOTA");
    attesa.start();
    Elabora();
    attesa.stop();
  }

}
