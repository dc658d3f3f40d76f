package lorbelor.viaggi;
import tellebex.configurazioni.ConfigurazioneFinestre;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.math.BigDecimal;
import java.util.Iterator;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import lorbelor.bolle.Bolla;
import lorbelor.bolle.BolleTableModel;
import lorbelor.bolle.InsiemeBolle;
import lorbelor.listini.Opzione;
import lorbelor.listini.Prezzo;
import lorbelor.ordini.MyOrdini;
import lorbelor.ordini.Ordine;
import lorbelor.ordini.RigaOrdineViaggio;
import lorbelor.ordini.RigheOrdiniViaggiTableModel;
import lorbelor.scheda_di_trasporto.SchedeTrasportoTableModel;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.MyTrace;
import utils.Quantita;

/**
 * Window that shows and maintains the trips, the rows of their orders,
 * their delivery notes and their transport sheets.
 */

public class MyViaggi extends JInternalFrame implements  ListSelectionListener, MouseListener, InternalFrameListener{



    
    ViaggiTableModel vtm;
    JTable jTableViaggi;
    RigheOrdiniViaggiTableModel rtm;
    boolean in_filter=false; //Indica se le righe della tabella sono filtrate: in tal caso l'indice di vista va convertito
                             //nell'indice del modello
    boolean in_modifica=false; //Indica se siamo nella finestra in modalità modifica oppure no.
    public Viaggio v_selezione; //viaggio selezionato
    
    FunzioniDate fda=new FunzioniDate();
    public boolean f_o_open=false; //Specifica se la finestra degli ordini aperta da questa finestra è già aperta

    public RigheViaggiTableModel rvtm; //Table model para las f_p
    private int ro_sel; //riga selezionata nella tabella delle righe degli ordini del viaggio
    BolleTableModel oinv_tm; //table model relativo alle bolle del viaggio
    SchedeTrasportoTableModel sttm; //Table model relativo a le schede di trasporto del viaggio
    int riga_selezionata_nella_tabella=-1; /*Riga selezionata nella tabella. Viene settata dopo che è stata clickata la riga per
    selezionare il viaggio, se questa riga coincide con il contenuto di questa variabile, la riga non viene selezionata di nuovo*/

    String where="WHERE 1 ";

    private JTextField jDataRic;
    private JTabbedPane jTabbedPane1;
    private JTabbedPane jTabbedPane2;
    private JTabbedPane jTabbedPane4;
    private JTable jTableSchedeTrasporto;

    private void jTabbedPane2StateChanged(ChangeEvent evt) {
        
        // Edits in progress are committed before the visible table changes, so they are not lost
        // or written into the wrong row.
        stop_edit();
        
        // The summary is rebuilt only in edit mode and only when the trip has at least one pickup
        // and one delivery; otherwise a message says which one is missing.
        if (jTabbedPane2.getSelectedIndex()==1 && in_modifica)
        {
            if(v_selezione.getInsieme_pc().vettorePC!=null && v_selezione.getInsieme_pc().conta_prese()!=0){
                if(v_selezione.getInsieme_pc().vettorePC!=null && v_selezione.getInsieme_pc().conta_consegne()!=0)
                    costruisci_riepilogo();
                    else
                    JOptionPane.showMessageDialog(this,"Non c'è nessuna consegna");
            }
            else
                JOptionPane.showMessageDialog(this,"Non c'è nessuna presa");
        }
            
        // Tab indexes 1 and 2 of jTabbedPane1 are checked here as well, because this handler runs
        // on every change of jTabbedPane2.
        if (jTabbedPane1.getSelectedIndex()==1)
            formatta_riepilogo();
            
        if (jTabbedPane1.getSelectedIndex()==2)
        {
            jTabbedPane4.setSelectedIndex(0);
        }
       
    }                                       
    
    private void jTextTotaleFocusLost(FocusEvent evt) {                                      
   
        
        
    }                                     

    private void jTextTotaleKeyPressed(KeyEvent evt) {                                       
        
        calcola_totale();
        
        
    }                                      

    private void jButtonAddRowActionPerformed(ActionEvent evt) {                                              
       
        stop_edit();
        // Adds a default option row with code "2_PRE", quantity 1 and the carrier's registry
        // price, or zero when the carrier has none; the trip must be selected, since v_selezione
        // is used without a check.
        RigaOrdineViaggio ro=new RigaOrdineViaggio();
        ro.setT_o("O");
        ro.setOpzione(new Opzione());
        ro.getOpzione().setCod_opzione("2_PRE");
        ro.getOpzione().seleziona();
        ro.setId_opzione(ro.getOpzione().getId()); ro.setCodice_riga(ro.getOpzione().getCod_opzione());
        ro.setDescrizione_riga(ro.getOpzione().getDescrizione());
        ro.setQuantita(new Quantita(BigDecimal.ONE));
        boolean prezzo_trovato=ro.getOpzione().seleziona_prezzo_anag(v_selezione.getId_avettore());
        if(prezzo_trovato)
            ro.setP_um(ro.getOpzione().getP());
        else
            ro.setP_um(new Money(BigDecimal.ZERO));
        ro.setId_viaggio(v_selezione.getId());
        v_selezione.getInsieme_r_fp().vettoreR.add(ro);
        rvtm.setDataRiga(v_selezione.getInsieme_r_fp().vettoreR);
        
    }                                             
                           
    private void jTextTrattaComplessivaFocusLost(FocusEvent evt) {                                            
  
        
    }                                           

    private void jTextTrattaComplessivaKeyPressed(KeyEvent evt) {                                                  
        
        
    }                                                 

    /**
     * Same as jButtonAddRowActionPerformed, except that the unit of measure id is set to 1.
     */
    private void jButtonAddRow1ActionPerformed(ActionEvent evt) {                                               
       
        stop_edit();
        RigaOrdineViaggio ro=new RigaOrdineViaggio();
        ro.setT_o("O");
        ro.setOpzione(new Opzione());
        ro.getOpzione().setCod_opzione("2_PRE");
        ro.getOpzione().seleziona();
        ro.setId_um(1);
        ro.setId_opzione(ro.getOpzione().getId()); ro.setCodice_riga(ro.getOpzione().getCod_opzione());
        ro.setDescrizione_riga(ro.getOpzione().getDescrizione());
        ro.setQuantita(new Quantita(BigDecimal.ONE));
        boolean prezzo_trovato=ro.getOpzione().seleziona_prezzo_anag(v_selezione.getId_avettore());
        if(prezzo_trovato)
            ro.setP_um(ro.getOpzione().getP());
        else
            ro.setP_um(new Money(BigDecimal.ZERO));
        ro.setId_viaggio(v_selezione.getId());
        v_selezione.getInsieme_r_fp().vettoreR.add(ro);
        
        rvtm.setDataRiga(v_selezione.getInsieme_r_fp().vettoreR);
        
    }                                              

    private void jButtonSalvaPrezziActionPerformed(ActionEvent evt) {                                                   
        
        stop_edit();
        // A carrier id of 0 means no carrier has been chosen, and prices cannot be saved without
        // one.
        if(v_selezione.getId_avettore()!=0){
            // The price list is chosen before the rows are scanned, because every new price takes
            // its listino id from it.
            v_selezione.setListino(cerca_listino_giusto());


            //Vamos iterar las filas para añadir al listino los prezzi que aun no están
            //y actualizar los que ya están
            Iterator i=v_selezione.getInsieme_r_fp().vettoreR.iterator();
            RigaOrdineViaggio ro;
            while(i.hasNext()){

                ro=(RigaOrdineViaggio) i.next();

                ro.seleziona_dettagli();
                /*Si el listino es nuevo y la fila tiene precio, se fijan la tipologia de listino y el um*/
                if(!(ro.getP_um().isZero()) && v_selezione.getListino().getId()==0){
                    v_selezione.getListino().setTipologia_listino(2);
                    v_selezione.getListino().setId_conf_um(ro.getId_um());
                }

                if (ro.getT_o().equals("T")){
                    // Route rows ("T") look up their price in the chosen price list; option rows
                    // ("O") below look up the carrier's registry price.
                    boolean prezzo_trovato=ro.getTratta().seleziona_prezzo(v_selezione.getListino().getId());

                    if(!prezzo_trovato){

                        /*CASO NON HAI IL PREZZO ASSOCIATO AL LISTINO*/
                        ro.setPrezzo(new Prezzo());
                        ro.getPrezzo().setId(0);
                        ro.getPrezzo().setId_listino(v_selezione.getListino().getId());
                        ro.getPrezzo().setId_tratta(ro.getTratta().getId());
                        // A new route price uses the unit price when it is non-zero, otherwise the
                        // P_for value.
                        if (!(ro.getP_um().isZero()))
                            ro.getPrezzo().setPrezzo(ro.getP_um());
                        else
                            ro.getPrezzo().setPrezzo(ro.getP_for());
                        // T_o is 0 for route prices and 1 for option prices, matching the two
                        // lists they are added to.
                        ro.getPrezzo().setT_o(0);
                        v_selezione.getListino().getInsieme_pt().vettorePL.add(ro.getPrezzo());
                    }
                    else{

                        /*CASO HAI IL PREZZO ASSOCIATO AL LISTINO*/

                        Iterator ip=v_selezione.getListino().getInsieme_pt().vettorePL.iterator();
                        Prezzo p_t;
                        while(ip.hasNext()){

                            p_t=(Prezzo) ip.next();
                            // An existing price is updated in place by matching ids; new prices
                            // have id 0 until they are saved.
                            if (p_t.getId()==ro.getTratta().getPrezzo().getId()){

                                p_t.setPrezzo(ro.getP());
                            }
                        }
                    }

                }

                //Si no es tratta, pues podría ser opción y entonces se ponen sus prezzi
                if (ro.getT_o().equals("O")){

                    boolean prezzo_trovato=ro.getOpzione().seleziona_prezzo_anag(v_selezione.getId_avettore());
                    if(!prezzo_trovato){
                        //Hay que añadir el nuevo prezzo opción a la lista

                        ro.setPrezzo(new Prezzo());
                        ro.getPrezzo().setId(0);
                        ro.getPrezzo().setId_listino(v_selezione.getListino().getId());
                        ro.getPrezzo().setId_opzione(ro.getOpzione().getId());
                        ro.getPrezzo().setPrezzo(ro.getP());
                        ro.getPrezzo().setT_o(1);
                        v_selezione.getListino().getInsieme_po().vettorePL.add(ro.getPrezzo());
                    }
                    else{
                        //Hay que modificar el precio actual en la lista



                        Iterator ip=v_selezione.getListino().getInsieme_po().vettorePL.iterator();
                        Prezzo p_t;
                        while(ip.hasNext()){

                            p_t=(Prezzo) ip.next();
                            if (p_t.getId()==ro.getOpzione().getPrezzo().getId()){

                                p_t.setPrezzo(ro.getP());
                            }
                        }
                    }

                }


            }//FIN-WHILE ITERACION SOBRE LAS F_P

            // Writes the price list with all the added and updated prices in one call; the result
            // only decides which message is shown.
            boolean res= v_selezione.salva_prezzi();

            if(res)
                JOptionPane.showMessageDialog(this,"Listino prezzi salvato correttamente!");
            else
                JOptionPane.showMessageDialog(this,"Listino prezzi NON salvato!");
        }
        else
            JOptionPane.showMessageDialog(this,"Scegliere il vettore!!");
    }                                                  

    private void jTextTotale2FocusLost(FocusEvent evt) {                                               
    }                                              

    private void jTextTotale2KeyPressed(KeyEvent evt) {                                                
    }                                               

    private void jTableRigheViaggioFocusLost(FocusEvent evt) {                                             

        
        calcola_totale();
        
    }                                            

    private void finestra_ridimensionata(ComponentEvent evt) {                                         
 
        // Saves size and position per class name so the window reopens as it was left.
        ConfigurazioneFinestre.SetDimension(getClass().getName(),getSize());
        
    }                                        

    private void posizione_finestra(ComponentEvent evt) {                                    
          ConfigurazioneFinestre.SetPoint(getClass().getName(), getLocation());
         
    }                                   

    private void jButtonAddOrderActionPerformed(ActionEvent evt) {                                                  
       

        // Only one orders window may be opened from here; f_o_open must be reset by that window,
        // otherwise the button does nothing from then on.
        if (!f_o_open)
            {
        
            // The orders window lists only orders whose pickups/deliveries are not all assigned,
            // or whose trip is not confirmed.
            String par=" AND (((pc.num_pc!=pc.num_pc_assegnate)OR(mtra_viaggi.confermato=0)))";
            MyOrdini oggetto = new MyOrdini(par);
            oggetto.chiamante=this;
            // occupati and chiamante let the orders window return the chosen orders to this
            // window.
            oggetto.occupati=true;
            getDesktopPane().add(oggetto);
            oggetto.setVisible(true);
            oggetto.moveToFront();
            f_o_open=true;
        }
        
    }  
    
    private void jButtonAddRigaSchedaTrasportoActionPerformed(ActionEvent evt) {                                                  
       stop_edit();
       nuova_scheda_trasporto();
       
        
    }  

    private void finestra_spostata(ComponentEvent evt) {                                   
        
        
    }                                  

    private void jTabbedPane3StateChanged(ChangeEvent evt) {                                          
        
        
        stop_edit();
        
    }                                         

    private void jTabbedPane4StateChanged(ChangeEvent evt) {                                          
        
        stop_edit();
        
    }                                         

    private void jButtonAddRigaSchedaTrasportoStateChanged(ChangeEvent evt) {                                              
    }                                             

    private void jTablePedaneCaricateKeyPressed(KeyEvent evt) {                                                
       stop_edit();
       
    }                                               

    private void jTextkmPartenzaKeyReleased(KeyEvent evt) {                                            
        
        calcola_differenza_kilometri();
    }                                           

    private void jTextkmArrivoKeyReleased(KeyEvent evt) {                                           
        
        calcola_differenza_kilometri();
        
    }                                          

    private void jTextkmPartenzaFocusLost(FocusEvent evt) {                                          
        
        calcola_differenza_kilometri();
        
    }                                         

    private void jTextkmArrivoFocusLost(FocusEvent evt) {                                        
        
        calcola_differenza_kilometri();
        
    }                                       

    private void jButtonFiltraDataActionPerformed(ActionEvent evt) {                                                  
       
        where=" WHERE 1 ";
        
         // Rejects an empty field, the blank input mask and an all-zero date; the pattern also
         // requires dd-mm-yyyy, so gira_data only receives that format.
         if(!(jDataRic.getText().equals("")) && !(jDataRic.getText().equals("  -  -    ")) &&  !(jDataRic.getText().equals("00-00-0000"))
                 && jDataRic.getText().matches("\\d{2}-\\d{2}-\\d{4}"))
        {
          where+=" AND data_partenza >='" + fda.gira_data(jDataRic.getText()) + "' ";
        
        
                        // Reload first, then formatting and view settings, so these apply to the
                        // new rows.
                        filtra();
                        formatta();
                        visualizzazione();
         }
         else
         {
             JOptionPane.showMessageDialog(this,"Scegliere un data e  non: "+ jDataRic.getText());
         } 
    }  
    
  private void jDataRicFocusLost(FocusEvent evt) {                                     
       
        
        
    }  
  
  
  private void jButtonAddRigaBollaStateChanged(ChangeEvent evt) {                                              
    }                                             

    private void jButtonAddRigaBollaActionPerformed(ActionEvent evt) {                                               
       
        stop_edit();
        
        Bolla temp=new Bolla();
        
        // Takes the order data from the first order of the trip; the trip must already have at
        // least one order, otherwise elementAt(0) throws.
        temp.setId_ordine(  ((Ordine) v_selezione.getInsieme_o().vettoreO.elementAt(0)).getId());
        temp.setNumero_ordine(((Ordine) v_selezione.getInsieme_o().vettoreO.elementAt(0)).getN_ordine() + "/" + ((Ordine) v_selezione.getInsieme_o().vettoreO.elementAt(0)).getAnno_ordine());  
        temp.setData_bolla(v_selezione.getData_partenza());
        temp.setNumero_bolla("");
        temp.setNome_file_bolla("");
       temp.setRagione_sociale("");
      temp.setTratta_complessiva("");
      
      
      // An empty set is replaced as well as a null one, so the first note always goes into a fresh
      // InsiemeBolle.
      if(v_selezione.getInsieme_bolle()==null||(v_selezione.getInsieme_bolle().vettoreV.isEmpty()))
          v_selezione.setInsieme_bolle(new InsiemeBolle());
      v_selezione.getInsieme_bolle().vettoreV.add(temp);
      oinv_tm.setDataBolle(v_selezione.getInsieme_bolle().vettoreV);
    }  
    
    
    
     private void jTableRigheOrdineFocusLost(FocusEvent evt) {                                             

        
        calcola_totale();
        
    }                                            

    private void jTextTrattaComplessiva1FocusLost(FocusEvent evt) {                                            
  
        
    }                                           

    private void jTextTrattaComplessiva1KeyPressed(KeyEvent evt) {                                                  
        
        
    }                                                 

    private void jButtonAddRowOrdineActionPerformed(ActionEvent evt) {                                                     
        
        stop_edit();
        RigaOrdineViaggio ro=new RigaOrdineViaggio();
        // The new row is billed to the first order's customer and priced from that customer's
        // registry price; requires at least one order on the trip.
        Ordine primo=(Ordine) v_selezione.getInsieme_o().vettoreO.elementAt(0);
        ro.setId_ordine(primo.getId());
        ro.setNumero_ordine(primo.getN_ordine()+"/"+primo.getAnno_ordine());
        ro.setFatturare_a(primo.getRagione_sociale());
        ro.setId_fatturare_a(primo.getId_acliente());
        ro.setT_o("O");
        ro.setOpzione(new Opzione());
        ro.getOpzione().setCod_opzione("2_PRE");
        ro.getOpzione().seleziona();
        ro.setId_opzione(ro.getOpzione().getId()); 
        ro.setCodice_riga(ro.getOpzione().getCod_opzione());
        ro.setDescrizione_riga(ro.getOpzione().getDescrizione());
        // Every new option row starts as quantity 1 in "Nr" units, with the option price or zero
        // when none is found, so the total stays computable.
        ro.setQuantita(new Quantita(1.0));
        ro.setCodice_um("Nr");
        boolean prezzo_trovato=ro.getOpzione().seleziona_prezzo_anag(primo.getId_acliente());
        if(prezzo_trovato)
            ro.setP_um(ro.getOpzione().getP());
        else
            ro.setP_um(new Money(BigDecimal.ZERO));
        v_selezione.getInsieme_righe_ordini().vettoreR.add(ro);
        rtm.setDataRiga(v_selezione.getInsieme_righe_ordini().vettoreR);
    }                                                    

    private void JButtonEliminaRigaOrdineActionPerformed(ActionEvent evt) {                                                         
        
        stop_edit();
        // Option 0 of the confirm dialog is "Yes"; "No", "Cancel" and closing the dialog leave the
        // row in place.
        int res=JOptionPane.showConfirmDialog(this,"Sei sicuro di voler eleiminare la riga numero"+ro_sel+" selezionata?");
        if(res==0){
            RigaOrdineViaggio r_sel=v_selezione.getInsieme_righe_ordini().vettoreR.get(ro_sel);
            // Only option rows ("O") can be removed; the route row ("T") carries the trip itself.
            if(r_sel.getT_o().equals("O")){

                // Outside edit mode nothing is removed, but the table is still refreshed below.
                if(in_modifica)
                {
                    // The order id is cleared before removal, in case the same row object is still
                    // referenced elsewhere.
                    r_sel.setId_ordine(0);
                    v_selezione.getInsieme_righe_ordini().vettoreR.remove(r_sel);
                }
                rtm.setDataRiga(v_selezione.getInsieme_righe_ordini().vettoreR);
            }
            else
                JOptionPane.showMessageDialog(this,"non puoi eleiminare la riga della tratta!!");

        }
        
    }                                                        

    private void jButtonDettaglioActionPerformed(ActionEvent evt) {
        
        MyDettaglioViaggio oggetto = new MyDettaglioViaggio(v_selezione);
        getDesktopPane().add(oggetto);
        oggetto.setVisible(true);
        oggetto.moveToFront();
        
    }

    public static void main(String[] args) {
        // Builds the window on the event dispatch thread, as Swing requires.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new MyViaggi().setVisible(true);
            }
        });
    }

    public void valueChanged(ListSelectionEvent e) {
        
        
        int viewRow = jTableViaggi.getSelectedRow();  
        
        // Swing fires valueChanged more than once for one click (while adjusting and after);
        // remembering the last view row makes the trip load only once per distinct row. Clearing
        // the selection gives -1, which is also stored, so reselecting the same row afterwards
        // loads it again.
        if(riga_selezionata_nella_tabella!=viewRow) //Evito che per la stessa riga venga chiamata due volte la funzione valueChanged
       {       
            riga_selezionata_nella_tabella=viewRow;
            long tempo_di_visualizzazione=System.currentTimeMillis();
            try{
            // Sentinel larger than any realistic row count, so that if the conversion below is
            // skipped or throws, the range check rejects it and no trip is loaded.
            int modelRow=1000000000;
            
            // With a row sorter or filter active, view and model indexes differ, so the view index
            // must be converted before reading the model; unfiltered they are the same.
            if (this.in_filter)
            {
                 if (viewRow >= 0) {
            
                    try{
                      modelRow = jTableViaggi.convertRowIndexToModel(viewRow);
                    }
                    catch(Exception err)
                          {
                        MyTrace.log.severe("valueChanged() viewrow >=0  ECCEZIONE");
                        err.printStackTrace();
                        Funzioni.inviaBugPerEmail(err);
                        Funzioni.LogStackTrace(err);
        
                 
                     }
        
                  }
             }//fine-if di Sfiltraggio di riga
            else
                 modelRow=viewRow;
           
            // Guards both ways a model index can be out of range: the 1000000000 sentinel stays
            // when a filtered view has no selection (viewRow -1), and a stale view index can
            // exceed the current model size; either case skips seleziona_viaggio instead of
            // throwing.
            if(modelRow<=vtm.getRowCount()-1 && modelRow>=0)
                seleziona_viaggio(modelRow);
                
           
            }
            catch(Exception err) {
                
               MyTrace.log.severe("valueChanged(ListSelectionEvent) errore presunto negli indici");
               err.printStackTrace();
               Funzioni.inviaBugPerEmail(err);
               Funzioni.LogStackTrace(err);
               
            }
            // Measures the whole selection handling, including a failed one, since the timer
            // starts before the try.
            MyTrace.log.fine("PERFORMANCE: Selezionata Riga in="+(System.currentTimeMillis()-tempo_di_visualizzazione)+" millisecondi");
       }  //Fine if di selezionare il nuovo viaggio
       
        
}
    
  public void mouseClicked(MouseEvent e)
  {
            // Only a double click opens a transport sheet; single clicks just move the selection.
            if(e.getClickCount()==2)
            {
           
        int viewRow = jTableSchedeTrasporto.getSelectedRow();        
        // Same sentinel and range check as in valueChanged, so a double click with no selected
        // sheet does nothing.
        int  modelRow=1000000000;
        if(in_filter)
        {
             if (viewRow >= 0) {
            
                modelRow = jTableSchedeTrasporto.convertRowIndexToModel(viewRow);  
                } //Fine-if di viewRow maggiore di 0
        }
        else
              modelRow=viewRow;
                    
            if(modelRow<=sttm.getRowCount()-1 && modelRow>=0)
                   seleziona_scheda_trasporto(modelRow);
           
    
            } //fine dei doppi click
   
  }
  
    
        	
	public void mousePressed(MouseEvent e) {}
 
 
        public void mouseReleased(MouseEvent e) {}
 
 
        public void mouseEntered(MouseEvent e) {}
 
	
        public void mouseExited(MouseEvent e) {}
        
        public void internalFrameOpened(InternalFrameEvent e)
	{
		
		
	}

       public  void internalFrameClosing(InternalFrameEvent e)
	{
		
	
	}

	public  void internalFrameClosed(InternalFrameEvent e)
	{
		
		
	}
	
	public  void internalFrameIconified(InternalFrameEvent e)
	{
		
	
	}
	
	public  void internalFrameDeiconified(InternalFrameEvent e)
	{
	
	}
	
	public  void internalFrameActivated(InternalFrameEvent e)
	{
		
	
	}
	
	public  void internalFrameDeactivated(InternalFrameEvent e)
	{
		
	
  }
    
   
}
