/*
 * Represents an outgoing credit note whose rows are tied to warehouse movements, and builds the
 * locked journal lines in its registration that match those movements. seleziona_dettagli runs the
 * inherited detail load and then attaches to every row its warehouse movements and its article.
 * costruisci_righe_gestione reads exactly those movements and articles, so the details must be
 * loaded first. The journal lines live in the registration returned by getR(), which both methods
 * share with the parent Documento, and getColValueDDTOut supplies the text shown per column in the
 * list table.
 */
package magazzino.ncOUT;

import tellebex.documenti.Documento;
import tellebex.documenti.RigaDocumento;
import tellebex.primanota.InsiemePNRiga;
import tellebex.primanota.PNRiga;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Vector;

import magazzino.articoli.Articolo;
import magazzino.movimenti.InsiemeMovimentiMagazzino;
import magazzino.movimenti.MovimentoMagazzino;

import utils.Money;
import utils.MyTrace;

public class NcOut  extends Documento{

    /**
     * Document-level movement set, created empty; the methods below work on each row's own set
     * instead.
     */
    InsiemeMovimentiMagazzino insieme_movimenti = new InsiemeMovimentiMagazzino();

    public InsiemeMovimentiMagazzino getInsieme_movimenti() {
        return insieme_movimenti;
    }

    public void setInsieme_movimenti(InsiemeMovimentiMagazzino insieme_movimenti) {
        this.insieme_movimenti = insieme_movimenti;
    }

      @Override
      public void  seleziona_dettagli(){
        // The parent load runs first because it fills the rows that the loop below enriches.
        super.seleziona_dettagli();
        // in agginta alla seleziona dettagli derivata per prelevare le componenti commerciali della nc
        Iterator i = this.getInsieme_r().vettoreR.iterator();
         while(i.hasNext()){
             RigaDocumento rd = (RigaDocumento)i.next();
             // A new set per row keeps movements from piling up when details are loaded more than
             // once.
             rd.setInsieme_om(new InsiemeMovimentiMagazzino());
             // Movements are linked to the row through id_riga_nc_in; the numeric row id is
             // concatenated directly into the filter.
             String w = " WHERE id_riga_nc_in=" + rd.getId_riga() + " ";
             rd.getInsieme_om().caricamento_vista(w , "");
             rd.setCol_gen_2("No");
             rd.setArticolo(new Articolo());
             // The article code is passed through quotaTesto before being placed inside single
             // quotes.
             w = " WHERE codice_articolo= '" + quotaTesto(rd.getCodice_articolo()) + "' ";
             rd.getArticolo().seleziona(w);
         }
      }

      /**
       * Escapes text for a single-quoted SQL literal by doubling each backslash and each single
       * quote, so l'olio becomes l''olio and a\b becomes a\\b; a null value returns null, which
       * the caller then concatenates as the text null.
       */
      private static String quotaTesto(String valore){
          if(valore == null){
              return null;
          }
          return valore.replace("\\", "\\\\").replace("'", "''");
      }

        /**
         * Works in four passes over the rows: stock accounts in DARE and cost accounts in AVERE,
         * both valued at purchase cost times warehouse quantity, then revenue accounts in DARE
         * valued at selling price, then the counterpart's invoices-to-issue account. In each pass
         * a locked line (bloccato 1) already present for the account is updated in place,
         * otherwise one is created, so repeated calls refresh amounts instead of duplicating
         * lines.
         */
        @Override
        public void costruisci_righe_gestione(){
        // Nella seguente metodo ridefinito viene manipolata l'area di gestione
        // costruendo o aggiornando righe bloccate per conto di stock, di costo e di ricavo
        // degli articoli movimentati, con una effettiva corrispondenza tra costi, ricavi, conti di stock movimentati.

        if(this.getR().getInsieme_righe() == null){
            // The line list must exist before the passes add to it.
            this.getR().setInsieme_righe(new InsiemePNRiga());
        }

        // Running total of all passes combined.
        Money imponibile_materiali = new Money(BigDecimal.ZERO);
        // The first pass collects account ids without repeats: stock accounts from movements with
        // non-zero warehouse quantity, cost and revenue accounts from each row's article; the
        // Vectors hold boxed Integers, so contains compares by value.
        Vector v_id_conti_stock = new Vector();
        Vector v_id_conti_costi = new Vector();
        Vector v_id_conti_ricavi = new Vector();
        Iterator ir = this.getInsieme_r().vettoreR.iterator();
        while(ir.hasNext()){
            RigaDocumento rdoc = (RigaDocumento) ir.next();
            Iterator k = rdoc.getInsieme_om().vettoreOM.iterator();
            while(k.hasNext()){
                MovimentoMagazzino om = (MovimentoMagazzino)k.next();
                // A movement with zero warehouse quantity contributes no stock account and, below,
                // no amount.
                if(!om.getQ_magazzino().isZero()){
                   int id_conto_stock = om.getA().getId_conto_stock();
                   if (!v_id_conti_stock.contains(id_conto_stock)) {
                        v_id_conti_stock.add(id_conto_stock);
                   }
                }
            }
            // A row without an article contributes no cost or revenue account.
            if(rdoc.getArticolo() != null){
               int id_conto_costi = rdoc.getArticolo().getId_conto_c();
               if (!v_id_conti_costi.contains(id_conto_costi)) {
                    v_id_conti_costi.add(id_conto_costi);
                }
               int id_conto_ricavi = rdoc.getArticolo().getId_conto_r();
               if (!v_id_conti_ricavi.contains(id_conto_ricavi)) {
                    v_id_conti_ricavi.add(id_conto_ricavi);
                }
                // Condizione che consente di introdurre ricavi con conti non specifici
                v_id_conti_ricavi.add(this.getR().getAnagrafica().getId_conto_f_da_emettere());
            }
        }

         MyTrace.log.info("MyDDI: HO "+ v_id_conti_stock.size()+ " TIPI DI conti stock ");
         Iterator ip =  v_id_conti_stock.iterator();
        while(ip.hasNext()){
            // For each stock account, sums cost times quantity of the movements whose article uses
            // that account; for example two movements on the same account with quantities 3 and 2
            // at costs 10 and 4 give 30 + 8 = 38.
            int id_cs_corrente = (Integer) ip.next();
            Money imponibile_materiali_conto = new Money(BigDecimal.ZERO);
            ir = this.getInsieme_r().vettoreR.iterator();
            while(ir.hasNext()){
                RigaDocumento rdoc = (RigaDocumento) ir.next();
                Iterator k = rdoc.getInsieme_om().vettoreOM.iterator();
                while(k.hasNext()){
                    MovimentoMagazzino om = (MovimentoMagazzino)k.next();
                    if(!om.getQ_magazzino().isZero()){
                       int id_conto_om = om.getA().getId_conto_stock();

                       if(id_conto_om == id_cs_corrente){
                            imponibile_materiali_conto = imponibile_materiali_conto.plus(om.getCosto_di_acquisto().multiply(om.getQ_magazzino()));
                       }
                    }
                }
            }
            // Every locked line carrying this account is overwritten with the new total, even when
            // the total is zero; lines that are not locked are never touched.
            boolean trovato = false;
            if(this.getR().getInsieme_righe() != null){
                Iterator i_r = this.getR().getInsieme_righe().vettoreRPN.iterator();
                while(i_r.hasNext()){
                    PNRiga pnr_temp = (PNRiga)i_r.next();
                    if(pnr_temp.getBloccato() == 1 && pnr_temp.getId_conto() == id_cs_corrente){
                        trovato = true;
                        MyTrace.log.info("MyDDI: Ho trovato la riga " + " BLOCCATA con questa conto => Aggiorno i valori");
                        pnr_temp.setImporto(imponibile_materiali_conto);
                    }
                }
            }

            // A new line is created only for a non-zero total, so an account whose movements sum
            // to zero gets no new line, while an existing one is set to zero above.
            if(!trovato && !imponibile_materiali_conto.isZero()){
                MyTrace.log.info("MyDDI: Non ho trovato la riga " + " BLOCCATA con questa conto => Costruisco una nuopva riga ");
                if(this.getR().getInsieme_righe() == null){
                    this.getR().setInsieme_righe(new InsiemePNRiga());
                }

                // The line is added to the list before its fields are set; it is the same object,
                // so the list sees the final values.
                PNRiga pnr = new PNRiga();
                this.getR().getInsieme_righe().vettoreRPN.add(pnr);
                pnr.setBloccato(1);
                pnr.setId_conto(id_cs_corrente);
                pnr.setInizio_competenza(this.getR().getData_doc());
                pnr.setFine_competenza(this.getR().getData_doc());
                pnr.setSegno(1);    // D DARE
                pnr.setId_registro(this.getR().getIdregistro());
                pnr.setR(this.getR());
                pnr.setImporto(imponibile_materiali_conto);
            }
            imponibile_materiali = imponibile_materiali.plus(imponibile_materiali_conto);
        }

         // The cost accounts come from each row's article (getId_conto_c), while the amounts are
         // matched on the movement's own article; amounts use the same cost times quantity as the
         // stock pass, and new lines go in AVERE.
         ip =  v_id_conti_costi.iterator();
        while(ip.hasNext()){
            int id_c_corrente = (Integer) ip.next();
            Money imponibile_materiali_conto = new Money(BigDecimal.ZERO);
            ir = this.getInsieme_r().vettoreR.iterator();
            while(ir.hasNext()){
                RigaDocumento rdoc = (RigaDocumento) ir.next();
                Iterator k = rdoc.getInsieme_om().vettoreOM.iterator();
                while(k.hasNext()){
                    MovimentoMagazzino om = (MovimentoMagazzino)k.next();
                    if(!om.getQ_magazzino().isZero()){
                       int id_conto_om = om.getA().getId_conto_c();
                       if(id_conto_om == id_c_corrente){
                            imponibile_materiali_conto = imponibile_materiali_conto.plus(om.getCosto_di_acquisto().multiply(om.getQ_magazzino()));

                       }
                    }
                }
            }
            boolean trovato = false;
            if(this.getR().getInsieme_righe() != null){
                Iterator i_r = this.getR().getInsieme_righe().vettoreRPN.iterator();
                while(i_r.hasNext()){
                    PNRiga pnr_temp = (PNRiga)i_r.next();
                    if(pnr_temp.getBloccato() == 1 && pnr_temp.getId_conto() == id_c_corrente){
                        trovato = true;
                        MyTrace.log.info("MyDDI: Ho trovato la riga " + " BLOCCATA con questa conto => Aggiorno i valori");
                        pnr_temp.setImporto(imponibile_materiali_conto);
                    }
                }
            }
             if(!trovato && !imponibile_materiali_conto.isZero()){
                MyTrace.log.info("MyDDI: Non ho trovato la riga " + " BLOCCATA con questa conto => Costruisco una nuopva riga ");
                if(this.getR().getInsieme_righe() == null){
                    this.getR().setInsieme_righe(new InsiemePNRiga());
                }

                PNRiga pnr = new PNRiga();
                this.getR().getInsieme_righe().vettoreRPN.add(pnr);
                pnr.setBloccato(1);
                pnr.setId_conto(id_c_corrente);
                pnr.setInizio_competenza(this.getR().getData_doc());
                pnr.setFine_competenza(this.getR().getData_doc());
                pnr.setSegno(2);    // A AVERE
                pnr.setId_registro(this.getR().getIdregistro());
                pnr.setR(this.getR());
                pnr.setImporto(imponibile_materiali_conto);
            }
            imponibile_materiali = imponibile_materiali.plus(imponibile_materiali_conto);
        }


        // Revenue uses the row's unit price times row quantity instead of purchase cost; for
        // example price 15 and quantity 2 add 30 to the account of the row's article.
        ip =  v_id_conti_ricavi.iterator();
       while(ip.hasNext()){
           int id_c_corrente = (Integer) ip.next();
           Money imponibile_materiali_conto = new Money(BigDecimal.ZERO);
           ir = this.getInsieme_r().vettoreR.iterator();
           while(ir.hasNext()){
               RigaDocumento rdoc = (RigaDocumento) ir.next();
               // A row counts only if its quantity is non-zero and it either has no movements, or
               // at least one movement with non-zero warehouse quantity.
               if (!rdoc.getQuantita().isZero()) {
                  boolean ok_ricavi = false; 
                  if(rdoc.getInsieme_om() != null  && !rdoc.getInsieme_om().vettoreOM.isEmpty() ){
                   Iterator k = rdoc.getInsieme_om().vettoreOM.iterator();
                   while(k.hasNext()){
                       MovimentoMagazzino mm = (MovimentoMagazzino)k.next();
                       if(!mm.getQ_magazzino().isZero()  ){
                           ok_ricavi = true;
                       }
                   }
                  }
                  else{
                      ok_ricavi = true;
                  }
                  if(ok_ricavi){
                       int id_conto_om = rdoc.getArticolo().getId_conto_r();
                       if(id_conto_om == id_c_corrente){
                           imponibile_materiali_conto = imponibile_materiali_conto.plus(rdoc.getPrezzo_unitario().multiply(rdoc.getQuantita()));
                       }
                  }
               }
               // This update sits inside the row loop, so after each row the locked line is set to
               // the total reached so far; the first non-zero row creates it and later rows find
               // and update it, leaving the full total once all rows are read.
               if(!imponibile_materiali_conto.isZero()){
                    boolean trovato = false;
                   if(this.getR().getInsieme_righe() != null){
                       Iterator i_r = this.getR().getInsieme_righe().vettoreRPN.iterator();
                       while(i_r.hasNext()){
                           PNRiga pnr_temp = (PNRiga)i_r.next();
                           if(pnr_temp.getBloccato() == 1 && pnr_temp.getId_conto() == id_c_corrente){
                               trovato = true;
                               MyTrace.log.info("MyDDI: Ho trovato la riga " + " BLOCCATA con questa conto => Aggiorno i valori");
                               pnr_temp.setImporto(imponibile_materiali_conto);
                           }
                       }
                   }
                    if(!trovato && !imponibile_materiali_conto.isZero()){
                       MyTrace.log.info("MyDDI: Non ho trovato la riga " + " BLOCCATA con questa conto => Costruisco una nuopva riga ");
                       if(this.getR().getInsieme_righe() == null){
                           this.getR().setInsieme_righe(new InsiemePNRiga());
                       }

                       PNRiga pnr = new PNRiga();
                       this.getR().getInsieme_righe().vettoreRPN.add(pnr);
                       pnr.setBloccato(1);
                       pnr.setId_conto(id_c_corrente);
                       pnr.setInizio_competenza(this.getR().getData_doc());
                       pnr.setFine_competenza(this.getR().getData_doc());
                       pnr.setSegno(1);    // D DARE
                       pnr.setId_registro(this.getR().getIdregistro());
                       pnr.setR(this.getR());
                       pnr.setImporto(imponibile_materiali_conto);
                   }
                   imponibile_materiali = imponibile_materiali.plus(imponibile_materiali_conto);
               }

           }
       }

       // Blocco della gestione movimentazioni da fatturare in uscita

       Money imponibile_materiali_fe = new Money(BigDecimal.ZERO);
       // The invoices-to-issue account is taken from the registration's counterpart record.
       int id_conto_fatture = this.getR().getAnagrafica().getId_conto_f_da_emettere();

       // A row counts when any of its movements has a non-zero quantity still to invoice out, and
       // then adds its price times quantity once, however many movements qualify.
       ir = this.getInsieme_r().vettoreR.iterator();
       while(ir.hasNext()){
               RigaDocumento rdoc = (RigaDocumento) ir.next();
               boolean ok_fe = false;
               Iterator k = rdoc.getInsieme_om().vettoreOM.iterator();
               while(k.hasNext()){
                       MovimentoMagazzino mm = (MovimentoMagazzino)k.next();
                       if(!mm.getQ_da_fatturare_out().isZero()){
                           ok_fe = true;
                       }
               }
               if(ok_fe){
                   imponibile_materiali_fe = imponibile_materiali_fe.plus(rdoc.getPrezzo_unitario().multiply(rdoc.getQuantita()));
               }
       }

       // The total is already known to be non-zero here, so creation depends only on whether a
       // locked line for the account was found.
       if(!imponibile_materiali_fe.isZero()){
                    boolean trovato = false;
                   if(this.getR().getInsieme_righe() != null){
                       Iterator i_r = this.getR().getInsieme_righe().vettoreRPN.iterator();
                       while(i_r.hasNext()){
                           PNRiga pnr_temp = (PNRiga)i_r.next();
                           if(pnr_temp.getBloccato() == 1 && pnr_temp.getId_conto() == id_conto_fatture){
                               trovato = true;
                               MyTrace.log.info("MyDDI: Ho trovato la riga " + " BLOCCATA con questa conto => Aggiorno i valori");
                               pnr_temp.setImporto(imponibile_materiali_fe);
                           }
                       }
                   }
                    if(!trovato){
                       MyTrace.log.info("MyDDI: Non ho trovato la riga " + " BLOCCATA con questa conto => Costruisco una nuopva riga ");
                       if(this.getR().getInsieme_righe() == null){
                           this.getR().setInsieme_righe(new InsiemePNRiga());
                       }

                       PNRiga pnr = new PNRiga();
                       this.getR().getInsieme_righe().vettoreRPN.add(pnr);
                       pnr.setBloccato(1);
                       pnr.setId_conto(id_conto_fatture);
                       pnr.setInizio_competenza(this.getR().getData_doc());
                       pnr.setFine_competenza(this.getR().getData_doc());
                       pnr.setSegno(1);    // D DARE
                       pnr.setId_registro(this.getR().getIdregistro());
                       pnr.setR(this.getR());
                       pnr.setImporto(imponibile_materiali_fe);
                   }

                   imponibile_materiali = imponibile_materiali.plus(imponibile_materiali_fe);
       }

    }
 /**
  * Returns the text for each list column: document date in Italian format, document number/year,
  * registration number/year, counterpart type plus code, and company name; any other index gives
  * an empty string.
  */
 public Object getColValueDDTOut(int col) {

        String retVal="";
        switch(col){

             case 0:
                retVal = ""+this.getR().getData_docIt();
		break;

            case 1:
                retVal =""+this.getR().getNum_doc()+"/"+this.getR().getAnno_doc();
		break;


            case 2:
                retVal =""+this.getR().getNum_reg()+"/"+this.getR().getAnno_reg();
		break;


            case 3:

                // Columns 3 and 4 are filled only when the counterpart type is F or C, otherwise
                // they stay empty.
                if(this.getR().getTipo_cf().equals("F")  ||  this.getR().getTipo_cf().equals("C")){
                   // The type letter is prefixed to the code, so type C with code 0045 shows as
                   // C0045.
                   retVal =""+this.getR().getTipo_cf()+this.getR().getCodice_cf();
                 }
		else{
                   retVal ="";
                }
		break;

             case 4:
                if(this.getR().getTipo_cf().equals("F")  ||  this.getR().getTipo_cf().equals("C")){
                   retVal =""+this.getR().getRagione_sociale_cf();
                 }
		else{
                  retVal ="";
                }
		break;

            default:
                retVal ="";
		break;
             
		}
		return retVal;
   }
    
}
