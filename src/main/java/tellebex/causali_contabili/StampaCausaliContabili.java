/*
 * Prints a list of the enabled accounting causals, ordered by code, with one shaded row per
 * causal, through a GestoreStampe. avvia runs the work on a new thread whose run method shows a
 * BannerWorking banner around elabora. elabora queries the causals and draws the header and rows,
 * starting a new page when the vertical position passes 710. It then names the print job after the
 * current date and time and prints. The header routine draws on stampa_causali_contabili, so it
 * can only be used once elabora has created it.
 */
package tellebex.causali_contabili;

import tellebex.configurazioni.Configurazioni;
import tellebex.personalizzazione.stampe.IntestazioneCausaliContabili;
import tellebex.personalizzazione.stampe.PiedePaginaGenericoIntestato;

import java.awt.Color;
import java.sql.ResultSet;
import java.sql.SQLException;

import utils.BannerWorking;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;
import utils.stampe.GestoreStampe;

public class StampaCausaliContabili implements Runnable{

    /**
     * Rebuilt at each elabora call and null before the first one.
     */
    public GestoreStampe stampa_causali_contabili;
    FunzioniDate fda ;
    Funzioni f;
    String dataDA ;    
    String dataA  ;    
    String siono;
    /**
     * Result of the last elabora; run ignores the return value, so this field is the only record
     * of it.
     */
    boolean esito=false;            
    Thread thread;    

    /**
     * Light grey fill drawn behind every row.
     */
    Color colore1=new Color(220,220,220);
    
    public StampaCausaliContabili() {
    MyTrace.log.info("RICHIESTA ISTANZA CLASSE StampaCausaliContabili()");    
    MyTrace.log.info("CLASSE StampaCausaliContabili() ISTANZIATA");    
    }

    /**
     * Returns at once; printing continues on the new thread.
     */
    public void avvia() {
       thread = new Thread(this);
       MyTrace.log.info("avvio Procedura su Thread");
       thread.start();
    }

    public boolean elabora(){
    Configurazioni c=Configurazioni.getIstanza();
    int y_inizio=c.inizio_stampe;
        try {
            MyTrace.log.info(" XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX STAMPA CAUSALI CONTABILI INIZIO XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
            long tempo_di_visualizzazione = System.currentTimeMillis() ;
            
            fda=new FunzioniDate();
            f =new Funzioni();
            stampa_causali_contabili =new GestoreStampe();
            
            stampa_causali_contabili.aggiungi_pj();
            // Rows start 55 below the configured top of page so they sit under the header drawn at
            // height 100 on the first page.
            int y_corrente=y_inizio+55;

            stampa_intestazione_causali_contabili(100);
            
            stampa_causali_contabili.setIntPP(new IntestazioneCausaliContabili());
            stampa_causali_contabili.setInt(new IntestazioneCausaliContabili());
            stampa_causali_contabili.setPiedePaginaGenericoIntestato(new PiedePaginaGenericoIntestato("Causali Contabili"));
            
            String query = "SELECT conf_causale_contabile.*,conf_modello_causale_contabile.* FROM conf_causale_contabile "; 
            query+=" LEFT JOIN conf_modello_causale_contabile on conf_causale_contabile.id_modelli_cc = conf_modello_causale_contabile.id ";
            // Only causals with abilita set to 1 are listed.
            query+=" WHERE abilita='1'";
            query+=" ORDER BY codice";

                       ResultSet res = null;
                       res = c.connessione.eseguiQuery(query);
                       
                       String  id           ="";
                       String  codice       ="";
                       String  descrizione  ="";
                       String  riferimento  ="";
                       String  tipo         ="";         
                       Color   colore       =Color.black;
                       while(res.next()) {

                       double totale=0;
                       id           =""+res.getInt("idcausale_contabile");
                       codice       =""+res.getString("codice");
                       descrizione  =""+res.getString("descrizione");
                       riferimento  =""+res.getString("riferimento");
                       int editabile= res .getInt("editabile");
                       tipo         =res.getString("tipo_causale");
                       
                       // Each row takes 20 units, so a row drawn at 700 moves the position to 720.
                       // The next row then first opens a new page, returns to the configured top
                       // and redraws the header at height 25.
                       if (y_corrente>710){
                           stampa_causali_contabili.paginanuova();
                           y_corrente=y_inizio;
                           stampa_intestazione_causali_contabili(25);
                       }
                       // Editable causals print black and non-editable ones red; any other value
                       // keeps the colour used for the previous row.
                       if (editabile==1)   {colore=Color.black;}
                       if (editabile==0)   {colore=stampa_causali_contabili.colore_rosso;}                       
                       stampa_causali_contabili.setFont(stampa_causali_contabili.Font_Calibri_8);
                       stampa_causali_contabili.appendRect(18,y_corrente,550,20,colore1);                            
                       stampa_causali_contabili.appendTextOvunque(""+id          ,   21,y_corrente+15,colore);
                       stampa_causali_contabili.appendTextOvunque(codice         ,   42,y_corrente+15,colore);
                       stampa_causali_contabili.appendTextOvunque(descrizione    ,   90,y_corrente+15,colore);
                       if (riferimento.equals("C")) {riferimento="Cliente";}
                       if (riferimento.equals("F")) {riferimento="Fornitore";}
                       if (riferimento.equals("N")) {riferimento="Nessuno";}
                       // An empty reference is printed as Fornitore, the same as F.
                       if (riferimento.equals("")) {riferimento="Fornitore";}
                       stampa_causali_contabili.appendTextOvunque(riferimento    ,   360,y_corrente+15,colore);
                       stampa_causali_contabili.appendTextOvunque(tipo           ,   405,y_corrente+15,colore);
                       y_corrente+=20;
                    }
                    c.connessione.ChiudiResultSet(res);


            // The job name joins the current date without dashes, the time without colons, a fixed
            // label and the Italian-format date, all passed through pulisci_nome_file.
            String date_now=fda.dataCorrente().replaceAll("-", "");
            String ora_now=fda.OraCorrente().replaceAll(":", "");
            String nome_file=f.pulisci_nome_file(date_now+ora_now+"_Causali_Contabili_aggiornato_al_"+fda.dataCorrenteIt());
            stampa_causali_contabili.getSeg().getMy_pj_corrente().getPj().setJobName(nome_file);

            // This first timing covers query and layout only; the second, taken after print,
            // includes printing.
            MyTrace.log.info(" PERFORMANCE: Tempo di Elaborazione ="+(System.currentTimeMillis() - tempo_di_visualizzazione) + " millisecondi");                

            stampa_causali_contabili.print();
            
            System.out.println("Fine Stampa");
            MyTrace.log.info(" XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX STAMPA CAUSALI CONTABILI FINE XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
            MyTrace.log.info(" PERFORMANCE: Tempo Totale compresa la stampa ="+(System.currentTimeMillis() - tempo_di_visualizzazione) + " millisecondi");                
            esito=true;
        } catch (SQLException ex) {
           MyTrace.log.severe("ECCEZIONE in StampaCausaliContabili()");
           ex.printStackTrace();
           Funzioni.inviaBugPerEmail(ex);
           Funzioni.LogStackTrace(ex);
           esito=false;
        }        
        return esito;
    }    

   /**
    * altezza is the top of the header box. Called with 100, the rounded box spans 100 to 135, the
    * red legend sits at 112 and the column titles sit at 127.
    */
   public void stampa_intestazione_causali_contabili(int altezza){

            altezza+=10;
            stampa_causali_contabili.appendRoundRect(18,altezza-10,550,35,10,10);
            
            stampa_causali_contabili.setFont(stampa_causali_contabili.Font_Calibri_8);
            stampa_causali_contabili.appendTextOvunque("*Non Editabile",20    ,altezza+2 ,Color.red);            
             
            stampa_causali_contabili.setFont(stampa_causali_contabili.Font_Calibri_10_B);
            stampa_causali_contabili.appendTextOvunque("ID",20                 ,altezza+17);
            stampa_causali_contabili.appendTextOvunque("Codice"    ,42                 ,altezza+17);
            stampa_causali_contabili.appendTextOvunque("Descrizione"        ,90                 ,altezza+17);
            stampa_causali_contabili.appendTextOvunque("Riferimento"      ,345               ,altezza+17);
            stampa_causali_contabili.appendTextOvunque("Tipo Causale"       ,405               ,altezza+17);
             
    }

    /**
     * Shows the waiting banner while elabora runs and stops it once elabora returns.
     */
    @Override
    public void run() {
       
        BannerWorking attesa=new BannerWorking("ELABORAZIONE SU THREAD STAMPA CAUSALI CONTABILI");
        attesa.start();
        
        elabora();
        
        attesa.stop();
    }

}
