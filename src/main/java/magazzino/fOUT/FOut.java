package magazzino.fOUT;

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

/**
 * Outgoing document that also carries, per document row, the warehouse movements it drives, and
 * turns them into locked journal rows.
 */
public class FOut extends Documento
  {

  // per ogni riga documento ho insieme di riferimenti ad un MovimentoMagazzino
  InsiemeMovimentiMagazzino insieme_movimenti=new InsiemeMovimentiMagazzino();

  public InsiemeMovimentiMagazzino getInsieme_movimenti()
    {
    return insieme_movimenti;
    }

  public void setInsieme_movimenti(InsiemeMovimentiMagazzino insieme_movimenti)
    {
    this.insieme_movimenti=insieme_movimenti;
    }


  /**
   * Loads the base details first, then for every row its movements and its article; later steps
   * read both, so rows loaded elsewhere lack them.
   */
  @Override
  public void seleziona_dettagli()
  // se esistono insiemi di movimenti associati ad una riga documento
  // li vado a caricare
    {
    super.seleziona_dettagli();

    // ora devo anche caricare tutti gli insiemi di movimenti
    // associati alle righe nel documento corrente
    Iterator i=this.getInsieme_r().vettoreR.iterator();
    while (i.hasNext())
      {
      RigaDocumento rd=(RigaDocumento) i.next();
      // A fresh set per row, so reloading never keeps movements from an earlier load.
      rd.setInsieme_om(new InsiemeMovimentiMagazzino());
      // The row id is numeric and concatenated as is.
      String w=" WHERE id_riga_f_out="+(rd.getId_riga())+" ";
      rd.getInsieme_om().caricamento_vista(w,"");
      // devo anche caricare l articolo associato
      rd.setArticolo(new Articolo());
      // apici raddoppiati per non spezzare la query
      w=" WHERE codice_articolo= '"+String.valueOf(rd.getCodice_articolo()).replace("'","''")+"' ";
      rd.getArticolo().seleziona(w);

      }

    }



  /**
   * Builds or updates locked journal rows for stock, cost, revenue and the invoices-to-issue
   * account, one row per account.
   */
  @Override
  public void costruisci_righe_gestione()
  // logica costruisco conti stock di vendita (negativi)
  // logica conti ricavi x articoli
  {
  // insieme righe prima nota
    if (this.getR().getInsieme_righe()==null)
      {
      this.getR().setInsieme_righe(new InsiemePNRiga());
      };
    Money imponibile_materiali=new Money(BigDecimal.ZERO);;
    // solo i conti principali necessari !!
    Vector <Integer>v_id_conti_stock=new Vector();
    Vector <Integer>v_id_conti_costi=new Vector();
    Vector <Integer>v_id_conti_ricavi=new Vector();
    Iterator ir=this.getInsieme_r().vettoreR.iterator();
    while (ir.hasNext())
      {
      RigaDocumento rdoc=(RigaDocumento)ir.next();
      // messaggi di movimenti diretti
      Iterator k=rdoc.getInsieme_om().vettoreOM.iterator();
      // Only movements that change stock quantity contribute a stock account.
      while (k.hasNext())
        {
        MovimentoMagazzino om=(MovimentoMagazzino)k.next();
        {
              // se va a muovere q_magazzino va valorizzato
              if (!om.getQ_magazzino().isZero())
              // cerco se conto già memorizzato
                {
                int id_conto_stock=om.getA().getId_conto_stock();
                if (!(v_id_conti_stock.contains(id_conto_stock))) {v_id_conti_stock.add(id_conto_stock);};
                }
        }
      }
      // ora cerco info articolo !
      if (rdoc.getArticolo()!=null)
        {
        int id_conto_costi = rdoc.getArticolo().getId_conto_c();
        if (!(v_id_conti_costi.contains(id_conto_costi))) {v_id_conti_costi.add(id_conto_costi);};
        int id_conto_ricavi = rdoc.getArticolo().getId_conto_r();
        if (!(v_id_conti_ricavi.contains(id_conto_ricavi))) {v_id_conti_ricavi.add(id_conto_ricavi);};
        // aggiungo anche il conto f emettere per far contrappare il conto dei ricavi
        v_id_conti_ricavi.add(this.getR().getAnagrafica().getId_conto_f_da_emettere());
        }
      }
    MyTrace.log.info("MyDDI: HO "+v_id_conti_stock.size()+" TIPI DI conti stock ");
  // valuto per ogni conto stock associato al documento
// ***************************************** GESTIONE MATERIALI *************************** CONTI STOCK **************************************
  Iterator ip=v_id_conti_stock.iterator();
  // For each stock account, totals cost of every stock-moving movement of that account, then
  // writes it on the locked row of that account or adds one.
  while(ip.hasNext())
      {
      int id_cs_corrente=(Integer)ip.next();
      // analizzo tutte le righe documento e controllo gli insiemi di om associati
      // se ne trovo con il conto stock corrente calcolo il totale
      // e poi alla fine se trovo il conto => modifico il saldo altrimenti
      // lo aggiungo !
      Money imponibile_materiali_conto=new Money(BigDecimal.ZERO);;
      ir=this.getInsieme_r().vettoreR.iterator();
      while (ir.hasNext())
          {
          RigaDocumento rdoc=(RigaDocumento)ir.next();
          Iterator k=rdoc.getInsieme_om().vettoreOM.iterator();
          while(k.hasNext())
            {
            MovimentoMagazzino om=(MovimentoMagazzino)k.next();
            // se va a muovere q_magazzino va valorizzato
            if (!om.getQ_magazzino().isZero())
              {
              int id_conto_om=om.getA().getId_conto_stock();
              if (id_conto_om==id_cs_corrente)
                {
                // ATTENZIONe !!!
                // qmagazzino sarà negativo xchè è uscita
                imponibile_materiali_conto=imponibile_materiali_conto.plus(om.getCosto_di_acquisto().multiply( om.getQ_magazzino().negate()));
                }
              }
            }// fine ciclo sugli om associati
          }   // fine ciclo su righe doc
      // fine analisi corrente conto_stock

        // cerco una riga in questa registrazione con stesso conto   e bloccata !!!! ---------------------------------
        boolean trovato=false;
        if (this.getR().getInsieme_righe()!=null)
          {
          Iterator i_r = this.getR().getInsieme_righe().vettoreRPN.iterator();
          // Every locked row with this account gets the new total, even a zero one; rows that are
          // not locked are never touched.
          while (i_r.hasNext())
            {
            PNRiga pnr_temp = (PNRiga) i_r.next();
            if (pnr_temp.getBloccato()==1)
              {
              if (pnr_temp.getId_conto()==id_cs_corrente) {trovato=true;
              MyTrace.log.info("MyDDI: Ho trovato la riga  BLOCCATA con questa conto => Aggiorno i valori");
                pnr_temp.setImporto(imponibile_materiali_conto);};
              }
            }
          }
        // ora controllo da trovato
        if ( (!trovato) && (!imponibile_materiali_conto.isZero()) )
          {
          MyTrace.log.info("MyDDI: Non ho trovato la riga  BLOCCATA con questa conto => Costruisco una nuopva riga ");
          // AGGIUNGO RIGA !!!
          if (this.getR().getInsieme_righe()==null)
              {
              this.getR().setInsieme_righe(new InsiemePNRiga());
              };

          PNRiga pnr = new PNRiga();
          this.getR().getInsieme_righe().vettoreRPN.add(pnr);
          pnr.setBloccato(1);
          pnr.setId_conto (id_cs_corrente);
          pnr.setInizio_competenza(this.getR().getData_doc());
          pnr.setFine_competenza(this.getR().getData_doc());
          // Stock rows use segno 2, cost rows 1, the same amount on both sides.
          pnr.setSegno(2);
          pnr.setId_registro(this.getR().getIdregistro());
          pnr.setR(this.getR());
          pnr.setImporto(imponibile_materiali_conto);
          }
        imponibile_materiali=imponibile_materiali.plus(imponibile_materiali_conto);
      // ATTENZIONE DOBBIAMO GESTIRE I CASI DI MODIFICA
      } // FINE CICLO CONTI STOCK SU v_id_conti_stock
// *************************************** FINE CONTI STOCK *******************************************************

// ***************************************** GESTIONE MATERIALI ************* CONTI COSTI ***********************
  ip=v_id_conti_costi.iterator();
  // Same pass as the stock accounts, keyed by the article cost account of each movement.
  while(ip.hasNext())
      {
      int id_c_corrente=(Integer)ip.next();
      // analizzo tutte le righe documento e controllo gli insiemi di om associati
      // se ne trovo con il conto costi corrente calcolo il totale
      // e poi alla fine se trovo il conto => modifico il saldo altrimenti
      // lo aggiungo !
      Money imponibile_materiali_conto=new Money(BigDecimal.ZERO);;
      ir=this.getInsieme_r().vettoreR.iterator();
      while (ir.hasNext())
          {
          RigaDocumento rdoc=(RigaDocumento)ir.next();
          Iterator k=rdoc.getInsieme_om().vettoreOM.iterator();
          while(k.hasNext())
            {
            MovimentoMagazzino om=(MovimentoMagazzino)k.next();
            // se va a muovere q_magazzino va valorizzato
            if (!om.getQ_magazzino().isZero())
              {
              int id_conto_om=om.getA().getId_conto_c();
              if (id_conto_om==id_c_corrente)
                {
                // ATTENZIONe !!!
                // qmagazzino sarà negativo xchè è uscita
                imponibile_materiali_conto=imponibile_materiali_conto.plus( om.getCosto_di_acquisto().multiply(om.getQ_magazzino().negate()));
                }
              }
            }// fine ciclo sugli om associati
          }   // fine ciclo su righe doc
      // fine analisi corrente conto costi
        // cerco una riga in questa registrazione con stesso conto   e bloccata !!!! ---------------------------------
        boolean trovato=false;
        if (this.getR().getInsieme_righe()!=null)
          {
          Iterator i_r = this.getR().getInsieme_righe().vettoreRPN.iterator();
          while (i_r.hasNext())
            {
            PNRiga pnr_temp = (PNRiga) i_r.next();
            if (pnr_temp.getBloccato()==1)
              {
              if (pnr_temp.getId_conto()==id_c_corrente) {trovato=true;
              MyTrace.log.info("MyDDI: Ho trovato la riga  BLOCCATA con questa conto => Aggiorno i valori");
                pnr_temp.setImporto(imponibile_materiali_conto);};
              }
            }
          }
        // ora controllo da trovato
        if ( (!trovato) && (!imponibile_materiali_conto.isZero()) )
          {
          MyTrace.log.info("MyDDI: Non ho trovato la riga  BLOCCATA con questa conto => Costruisco una nuopva riga ");
          // AGGIUNGO RIGA !!!
          if (this.getR().getInsieme_righe()==null)
              {
              this.getR().setInsieme_righe(new InsiemePNRiga());
              };

          PNRiga pnr = new PNRiga();
          this.getR().getInsieme_righe().vettoreRPN.add(pnr);
          pnr.setBloccato(1);
          pnr.setId_conto (id_c_corrente);
          pnr.setInizio_competenza(this.getR().getData_doc());
          pnr.setFine_competenza(this.getR().getData_doc());
          pnr.setSegno(1);
          pnr.setId_registro(this.getR().getIdregistro());
          pnr.setR(this.getR());
          pnr.setImporto(imponibile_materiali_conto);
          }
        imponibile_materiali=imponibile_materiali.plus(imponibile_materiali_conto);
      // ATTENZIONE DOBBIAMO GESTIRE I CASI DI MODIFICA
      } // FINE CICLO CONTI COSTI SU v_id_conti_costi

// ***************************************** GESTIONE MATERIALI ************* CONTI RICAVI ***********************

  ip=v_id_conti_ricavi.iterator();
  // Revenue totals come from price times invoiced quantity of the document row, not from movement
  // cost.
  while(ip.hasNext())
      {
      int id_c_corrente=(Integer)ip.next();
      // ora per il conto corrente qui devo essere attento xchè ho gli item singoli !!!
      // insomma devo sommare !!!
      Money imponibile_materiali_conto=new Money(BigDecimal.ZERO);;
      ir=this.getInsieme_r().vettoreR.iterator();
      while (ir.hasNext())
          {
          RigaDocumento rdoc=(RigaDocumento)ir.next();
                // ora bisogna vedere se ho associata un movimento x spiattellare roba
                if (!rdoc.getQuantita().isZero())
                  {
        // sommo quantità fatturate * importo
          boolean ok_ricavi=false;
          // A row with no movements, or with at least one stock-moving movement, counts as
          // revenue; a row whose movements all leave stock untouched does not.
          if (rdoc.getInsieme_om()==null)
              {
              ok_ricavi=true;
              }
          else if (rdoc.getInsieme_om().vettoreOM.isEmpty())
            {
            ok_ricavi=true;
            }
          else
          { // cerco tra om associati
            Iterator k=rdoc.getInsieme_om().vettoreOM.iterator();
            while(k.hasNext())
              {
              MovimentoMagazzino mm=(MovimentoMagazzino)k.next();
              // mi basta che ne riscontri uno
              if (!(mm.getQ_magazzino().isZero()) ) {ok_ricavi=true;};
              }
          }
        //ora solo ok ricavi => posso operare -------------------------------------------------------------------------
        if (ok_ricavi)
          {
              // Needs the article loaded; a row with movements but no article fails here.
              int id_conto_om=rdoc.getArticolo().getId_conto_r();
              if (id_conto_om==id_c_corrente)
                  {
                  imponibile_materiali_conto=imponibile_materiali_conto.plus(rdoc.getPrezzo_unitario().multiply(rdoc.getQuantita()));
                  }
          }
                  }
        // imponibile materiali se 0 no pnr xchè roba fatturata prima !!
        if (!imponibile_materiali_conto.isZero())
          {
          // cerco una riga in questa registrazione con stesso conto   e bloccata !!!! ---------------------------------
          boolean trovato=false;
          if (this.getR().getInsieme_righe()!=null)
            {
            Iterator i_r = this.getR().getInsieme_righe().vettoreRPN.iterator();
            while (i_r.hasNext())
              {
              PNRiga pnr_temp = (PNRiga) i_r.next();
              if (pnr_temp.getBloccato()==1)
                {
                if (pnr_temp.getId_conto()==id_c_corrente) {trovato=true;
                MyTrace.log.info("MyDDI: Ho trovato la riga  BLOCCATA con questa conto => Aggiorno i valori");
                  pnr_temp.setImporto(imponibile_materiali_conto);};
                }
              }
            }
          // ora controllo da trovato
          if ( (!trovato) && (!imponibile_materiali_conto.isZero()) )
            {
            MyTrace.log.info("MyDDI: Non ho trovato la riga  BLOCCATA con questa conto => Costruisco una nuopva riga ");
            // AGGIUNGO RIGA !!!
            if (this.getR().getInsieme_righe()==null)
                {
                this.getR().setInsieme_righe(new InsiemePNRiga());
                };
            PNRiga pnr = new PNRiga();
            this.getR().getInsieme_righe().vettoreRPN.add(pnr);
            pnr.setBloccato(1);
            pnr.setId_conto (id_c_corrente);
            pnr.setInizio_competenza(this.getR().getData_doc());
            pnr.setFine_competenza(this.getR().getData_doc());
            pnr.setSegno(2);
            pnr.setId_registro(this.getR().getIdregistro());
            pnr.setR(this.getR());
            pnr.setImporto(imponibile_materiali_conto);
            }
          imponibile_materiali=imponibile_materiali.plus(imponibile_materiali_conto);
          } // fine 0
          }   // fine ciclo su righe doc
      // ATTENZIONE DOBBIAMO GESTIRE I CASI DI MODIFICA
      } // FINE CICLO

// ************************** PER TUTTI I MOVIMENTI cè LA RIGA DA EMETTERE ***********************************


      Money imponibile_materiali_fe=new Money(BigDecimal.ZERO);;
      // cerco x cliente il conto da emettere x tutti i prodotti cmq !!!!!
      int id_conto_fatture=this.getR().getAnagrafica().getId_conto_f_da_emettere();
      ir=this.getInsieme_r().vettoreR.iterator();
      while (ir.hasNext())
          {
          RigaDocumento rdoc=(RigaDocumento)ir.next();
          boolean ok_fe=false;
              // Reads movements without a null check, unlike the revenue pass.
              Iterator k=rdoc.getInsieme_om().vettoreOM.iterator();
              while(k.hasNext())
                  {
                    MovimentoMagazzino mm=(MovimentoMagazzino)k.next();
                    if (!mm.getQ_da_fatturare_out().isZero())
                      {
                        ok_fe=true;
                      }
                  }
              if (ok_fe)
                  {
                  // Price 12.00 times quantity 3 adds 36.00, once per row however many movements
                  // qualify.
                  imponibile_materiali_fe=imponibile_materiali_fe.plus(rdoc.getPrezzo_unitario().multiply(rdoc.getQuantita()));
                  }
          }
        if (!imponibile_materiali_fe.isZero())
          {
          // cerco una riga in questa registrazione con stesso conto   e bloccata !!!! ---------------------------------
          boolean trovato=false;
          if (this.getR().getInsieme_righe()!=null)
            {
            Iterator i_r = this.getR().getInsieme_righe().vettoreRPN.iterator();
            while (i_r.hasNext())
              {
              PNRiga pnr_temp = (PNRiga) i_r.next();
              if (pnr_temp.getBloccato()==1)
                {
                if (pnr_temp.getId_conto()==id_conto_fatture) {trovato=true;
                MyTrace.log.info("MyDDI: Ho trovato la riga  BLOCCATA con questa conto => Aggiorno i valori");
                  pnr_temp.setImporto(imponibile_materiali_fe);};
                }
              }
            }
          // ora controllo da trovato
          if (!trovato)
            {
            MyTrace.log.info("MyDDI: Non ho trovato la riga  BLOCCATA con questa conto => Costruisco una nuopva riga ");
            // AGGIUNGO RIGA !!!
            if (this.getR().getInsieme_righe()==null)
                {
                this.getR().setInsieme_righe(new InsiemePNRiga());
                };
            PNRiga pnr = new PNRiga();
            this.getR().getInsieme_righe().vettoreRPN.add(pnr);
            pnr.setBloccato(1);
            pnr.setId_conto (id_conto_fatture);
            pnr.setInizio_competenza(this.getR().getData_doc());
            pnr.setFine_competenza(this.getR().getData_doc());
            pnr.setSegno(2);
            pnr.setId_registro(this.getR().getIdregistro());
            pnr.setR(this.getR());
            pnr.setImporto(imponibile_materiali_fe);
            }
          imponibile_materiali=imponibile_materiali.plus(imponibile_materiali_fe);
          } // fine 0




  }     // fine costruisci_righe_gestione







 /**
  * Values for the outgoing list table: 0 date, 1 doc number/year, 2 registration number/year, 3
  * type plus code, 4 company name.
  */
 public Object getColValueDDTOut(int col)
  {
  String retVal="";
  switch(col)
    {
    case 0:
        {
        retVal=""+this.getR().getData_docIt();
        break;
        }
    case 1:
      {
        retVal=""+this.getR().getNum_doc()+"/"+this.getR().getAnno_doc();
        break;
      }

    case 2:
      {
      retVal=""+this.getR().getNum_reg()+"/"+this.getR().getAnno_reg();
      break;
      }
    case 3:
      {
      // Party columns are filled only for supplier F or customer C; any other type leaves them
      // blank.
      if ((this.getR().getTipo_cf().equals("F")) || (this.getR().getTipo_cf().equals("C")))
        {
        retVal=""+this.getR().getTipo_cf()+this.getR().getCodice_cf();
        break;
        }
      else
        {
        retVal="";
        break;
        }
      }
    case 4:
      {
      if ((this.getR().getTipo_cf().equals("F")) || (this.getR().getTipo_cf().equals("C")))
        {
        retVal=""+this.getR().getRagione_sociale_cf();
        break;
        }
      else
        {
        retVal="";
        break;
        }
      }
    default:
      {
      retVal="";
      break;
      }
    }
  return(retVal);
  }

}
