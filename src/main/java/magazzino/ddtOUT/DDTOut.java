/*
 * Saves a DDT document as a Documento, reads its details back, builds its accounting lines and
 * supplies its summary columns to the table models. inserisciConversioneDDT writes the header, the
 * registration from getR(), the rows and a trace record, using a single transaction when called
 * alone. seleziona_dettagli gives each row its movements that are not yet invoiced, plus its
 * article. costruisci_righe_gestione needs both of these loaded, because it reads each row's
 * movement set and article accounts to build or update the locked journal lines of getR().
 * getColValueDDTOut feeds DDTOutTableModel.
 */
package magazzino.ddtOUT;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;
import tellebex.documenti.Documento;
import tellebex.documenti.RigaDocumento;
import tellebex.primanota.InsiemePNRiga;
import tellebex.primanota.PNRiga;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.Iterator;
import java.util.Vector;

import magazzino.articoli.Articolo;
import magazzino.movimenti.InsiemeMovimentiMagazzino;
import magazzino.movimenti.MovimentoMagazzino;

import utils.Funzioni;
import utils.Money;
import utils.MyTrace;
import utils.Quantita;

public class DDTOut extends Documento {
	/**
	 * Movement set held by the document; seleziona_dettagli and costruisci_righe_gestione work on
	 * each row's own set from getInsieme_om(), not on this one.
	 */
	InsiemeMovimentiMagazzino insieme_movimenti=new InsiemeMovimentiMagazzino();
	private Funzioni f=new Funzioni();
	/**
	 * @return the insieme_movimenti
	 */
	public InsiemeMovimentiMagazzino getInsieme_movimenti() {
		return insieme_movimenti;
	}

	/**
	 * @param insieme_movimenti the insieme_movimenti to set
	 */
	public void setInsieme_movimenti(InsiemeMovimentiMagazzino insieme_movimenti) {
		this.insieme_movimenti = insieme_movimenti;
	}
	
	/**
	 * Steps run in a fixed order. The header comes first because the rows need its generated id.
	 * The registration comes next because modifica_dati writes its id back into the document. With
	 * da_solo true the method opens and commits its own transaction; with false the caller owns
	 * it. A failed step returns false after a rollback, reported through gestisci with code 2.3.
	 */
	public boolean inserisciConversioneDDT(boolean da_solo) {

		try{
			if (da_solo)
				Configurazioni.getIstanza().connessione.start_transaction();

			String query_ins="";
			// Text values are quoted with single quotes doubled, so l'ordine goes into the SQL as
			// l''ordine; numeric values are concatenated as they are.
			query_ins="INSERT INTO documenti_attivi(id_causale_contabile,id_tipo,descrizione,destinazione,numero,codifica,anno,id_contatore) " +
					"VALUES (" +
					getId_causale_contabile()+"," +
					"" + getId_tipo()+ "," +
					"'" +getDescrizione().replaceAll("'","''") + "', " +
					"'" +getDestinazione().replaceAll("'","''") + "',"+
					""+getNumero()+","+
					"'"+String.valueOf(getCodifica()).replaceAll("'","''")+"',"+
					""+getAnno()+"," +
					"" +f.zero_to_null(getId_contatore()) +")";

			boolean r_ins=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);

			// Rollback is called here even when da_solo is false, that is, on the transaction the
			// caller opened.
			if (!r_ins){
				Configurazioni.getIstanza().connessione.rollback();
				MyTrace.log.severe("Inserimento doc non riuscito ");
				Configurazioni.eccezione.gestisci("2.3", null);
				return false;
			}

			setIdDocumento(Configurazioni.getIstanza().connessione.id_inserito("documenti_attivi"));
			//adesso devo rileggere il numero..per verificare se sia cambiato
			String q="SELECT numero from documenti_attivi where iddocumenti_attivi="+getIdDocumento();
			// The stored number may differ from the one sent. It is read back by the new id and,
			// when different, replaces the document's number and the registration's num_doc before
			// the registration is inserted.
			ResultSet res_num= Configurazioni.getIstanza().connessione.eseguiQuery(q);
			// Stays 0 if the query returns no row or reading fails, and 0 is then taken as the
			// number.
			int numero=0;
			try {
				while (res_num.next()){
					numero=res_num.getInt("numero");
				}
			} catch (Exception e) {
				Funzioni.inviaBugPerEmail(e);
				Funzioni.LogStackTrace(e);
				e.printStackTrace();
			}
			Configurazioni.getIstanza().connessione.ChiudiResultSet(res_num);
			if (numero!=getNumero()){
				setNumero(numero);
				getR().setNum_doc(""+getNumero())		;
			}



			//costruisco la registrazione
			boolean res_reg=getR().inserisciRegistrazione(false);
			if (!res_reg){
				Configurazioni.getIstanza().connessione.rollback();
				MyTrace.log.severe("Inserimento FA non riuscito per registrazione");
				Configurazioni.eccezione.gestisci("2.3", null);
				return false;
			}

			// The registration id is copied into the document, and modifica_dati then saves it;
			// this needs the registration inserted just above.
			setId_registro(getR().getIdregistro());
//			modifico FA con id registro sopra recuperato
			modifica_dati();


			//costruisco la geraschia delle righe  e le inserisco
//			Inserisco righe...
			boolean res_riga=true;
			Iterator i=this.getInsieme_r().vettoreR.iterator();
			while (i.hasNext()==true){
				RigaDocumento rf=(RigaDocumento)i.next();
				// Each row gets the new document id and the registration's document date as its
				// movement date.
				rf.setId_doc(this.getIdDocumento());
				rf.setData_movimento_appoggio(this.getR().getData_doc());
				// inserisci is evaluated before the &&, so every row is attempted even after an
				// earlier failure; res_riga ends false if any row failed.
				res_riga=rf.inserisci(false) && res_riga;
			}
			if (!res_riga){
				Configurazioni.getIstanza().connessione.rollback();
				MyTrace.log.severe("Inserimento FA non riuscito  per righe");
				Configurazioni.eccezione.gestisci("2.3", null);
				return false;
			}



			// Audit record with the operator id, table name, document id, current time, action INS
			// and the header INSERT text, its quotes doubled again to fit inside a literal.
			String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) " +
					"VALUES('"+MyDesktopWindow.profilo.id+"'," +
					"'documenti_attivi'," +
					"'"+getIdDocumento()+"',NOW(),'INS','"+query_ins.replaceAll("'", "''")+"')";
			
			boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
			if (!r_trace){
				MyTrace.log.severe("Inserimento FA non riuscito per trace");
				Configurazioni.getIstanza().connessione.rollback();
				Configurazioni.eccezione.gestisci("2.3", null);
				return false;
			}			

			// Commits only when this call opened the transaction; otherwise the caller commits the
			// whole conversion.
			if (da_solo)
				Configurazioni.getIstanza().connessione.commit();


			return true;
		}catch(Exception e){
			// Unlike the failure branches above, this path rolls back only when da_solo is true,
			// leaving an enclosing transaction to the caller.
			MyTrace.log.severe("ECCEZIONE su FatturaAttiva.inserisci() ECCEZIONE:["+e+"]");
			if (da_solo){
				try {
					Configurazioni.getIstanza().connessione.rollback();
				} catch (Exception e2) {
					Funzioni.LogStackTrace(e2);
				}
			}
			Funzioni.inviaBugPerEmail(e);
			  Funzioni.LogStackTrace(e);

			return false;
		}

	}
	/**
	 * After the base class loads the rows, each row gets its movements and its article, and
	 * col_gen_2 is filled with SI or NO when empty; costruisci_righe_gestione reads these per-row
	 * sets and articles.
	 */
	@Override
	public void seleziona_dettagli(){
		super.seleziona_dettagli();
		Iterator i=this.getInsieme_r().vettoreR.iterator();
		while (i.hasNext()==true){
			RigaDocumento rd=(RigaDocumento)i.next();
			//leggo tutti movimenti relativi alla riga documento
			rd.setInsieme_om(new InsiemeMovimentiMagazzino());
			// Only movements of this row that are not yet tied to an invoice row (id_riga_f_out 0
			// or null) are loaded.
			String w=" WHERE id_riga_doc_out="+rd.getId_riga()+" AND (id_riga_f_out=0 or id_riga_f_out is null) ";
			rd.getInsieme_om().caricamento_vista(w,"");


			//stabilisco se la riga ha movimentato il magazzino (SI/NO)
			if (rd.getCol_gen_2() == null
					|| rd.getCol_gen_2().equals("")) {
				// col_gen_2 is computed only when empty, so a value already set is kept; a row
				// with no movements gets NO.
				if (rd.getInsieme_om().vettoreOM.isEmpty()) {
					rd.setCol_gen_2("NO");
				} else {
					Iterator j = rd.getInsieme_om().vettoreOM.iterator();
					Quantita q_mag = new Quantita(BigDecimal.ZERO);
					while (j.hasNext() == true) {
						MovimentoMagazzino mm = (MovimentoMagazzino) j.next();
						if (mm.getQ_magazzino().isZero() == false) {
							// rapporto is the absolute movement quantity divided by the row
							// quantity, truncated to int: -6 on a row of 2 gives 3, and 5 over 2
							// gives 2. When q_da_fatturare_out is also non-zero, its ratio
							// replaces this one at the next step.
							mm.setRapporto((int) mm.getQ_magazzino().abs().div(rd.getQuantita().getDoubleValue()).getDoubleValue());
						}
						if (mm.getQ_da_fatturare_out().isZero() == false) {
							mm.setRapporto((int) mm.getQ_da_fatturare_out().abs().div(rd.getQuantita().getDoubleValue()).getDoubleValue());
						}
						q_mag.plusplus(mm.getQ_magazzino());
					}
					// SI only when the stock quantities of the movements add up to non-zero: +2
					// and -2 give NO, and so do movements that have only q_da_fatturare_out.
					if (q_mag.isZero()) {
						rd.setCol_gen_2("NO");
					} else {
						rd.setCol_gen_2("SI");
					}
				}
			}

			//leggo anche l'articolo
			rd.setArticolo(new Articolo());
			// The article is looked up by code; String.valueOf turns a null code into the text
			// null.
			w=" WHERE codice_articolo= '"+String.valueOf(rd.getCodice_articolo()).replaceAll("'","''") +"' ";
			rd.getArticolo().seleziona(w);


		}
	}
	
	/**
	 * Builds or updates the locked (bloccato 1) journal lines of getR() in four passes. Stock and
	 * cost accounts are valued at the purchase cost of the stock moved, and revenue accounts at
	 * row price times quantity. The last pass puts the document total on the anagrafica's fatture
	 * da emettere account. In each pass, an existing locked line on the same account receives the
	 * new amount. Otherwise a line is added when the amount is non-zero; the last pass adds it
	 * even at zero.
	 */
	@Override
	public void costruisci_righe_gestione(){
		if (this.getR().getInsieme_righe()==null)
			this.getR().setInsieme_righe(new InsiemePNRiga());

		Money imponibile_materiali=new Money(BigDecimal.ZERO);
		// Distinct account ids collected over all rows; each list is walked once later to total
		// the amount for that account. Ids are autoboxed to Integer, so contains finds repeats.
		Vector v_id_conti_stock=new Vector();
		Vector v_id_conti_costi=new Vector();
		Vector v_id_conti_ricavi=new Vector();

		Iterator ir=this.getInsieme_r().vettoreR.iterator();
		while (ir.hasNext()==true){
			RigaDocumento rdoc=(RigaDocumento)ir.next();
			Iterator k=rdoc.getInsieme_om().vettoreOM.iterator();
			while (k.hasNext()){
				MovimentoMagazzino om=(MovimentoMagazzino)k.next();
				// Only movements with a non-zero stock quantity name a stock account. It is taken
				// from the movement's article, while the cost and revenue ids come from the row's
				// article.
				if (!om.getQ_magazzino().isZero()){
					int id_conto_stock=om.getA().getId_conto_stock();
					if (v_id_conti_stock.contains(id_conto_stock)==false)
						v_id_conti_stock.add(id_conto_stock);
				}
			}
			int id_conto_costi=rdoc.getArticolo().getId_conto_c();
			if (v_id_conti_costi.contains(id_conto_costi)==false){
				v_id_conti_costi.add(id_conto_costi);
			}

			int id_conto_ricavi=rdoc.getArticolo().getId_conto_r();
			if (v_id_conti_ricavi.contains(id_conto_ricavi)==false){
				v_id_conti_ricavi.add(id_conto_ricavi);
			}
			// This id is appended to the revenue list once per row, without the contains check, so
			// the revenue pass below also visits it.
			v_id_conti_ricavi.add(this.getR().getAnagrafica().getId_conto_f_da_emettere());
		}
		MyTrace.log.info("MyDDI: HO "+v_id_conti_stock.size()+" TIPI DI conti stock ");
		Iterator ip=v_id_conti_stock.iterator();
		while (ip.hasNext()==true){
			int id_cs_corrente=((Integer)ip.next()).intValue();
			Money imponibile_materiali_conto=new Money(BigDecimal.ZERO);

			ir=this.getInsieme_r().vettoreR.iterator();
			while (ir.hasNext()==true){
				RigaDocumento rdoc=(RigaDocumento)ir.next();
				Iterator k=rdoc.getInsieme_om().vettoreOM.iterator();
				while (k.hasNext()){
					MovimentoMagazzino om=(MovimentoMagazzino)k.next();
					if (!om.getQ_magazzino().isZero()){
						int id_conto_om=om.getA().getId_conto_stock();
						// Amount is purchase cost times the negated stock quantity: a movement of
						// -3 units at cost 10 adds 30, so stock leaving gives a positive amount.
						if (id_conto_om==id_cs_corrente)
							imponibile_materiali_conto=imponibile_materiali_conto.plus(om.getCosto_di_acquisto().multiply(om.getQ_magazzino().negate()));
					}
				}
			}

			//Prima controllo se esiste già riga con quel conto....
			boolean trovato=false;
			// Every locked line already on this account is overwritten with the new total, even
			// when that total is zero. Unlocked lines are left alone, so running the method again
			// updates its own lines instead of duplicating them.
			if (this.getR().getInsieme_righe()!=null){
				Iterator i_r=this.getR().getInsieme_righe().vettoreRPN.iterator();
				while (i_r.hasNext()){
					PNRiga pnr_temp=(PNRiga)i_r.next();
					if (pnr_temp.getBloccato()==1){
						if (pnr_temp.getId_conto()==id_cs_corrente){
//							ho trovato la riga  BLOCCATA con questa conto
							trovato=true;
							MyTrace.log.info("MyDDI: Ho trovato la riga  BLOCCATA con questa conto => Aggiorno i valori");
							pnr_temp.setImporto(imponibile_materiali_conto);
						}
					}

				}
			}

			// A new line is added only for a non-zero total. It is locked, dated from and to the
			// document date, given segno 2, and linked to the registration and its register id.
			if (trovato==false && !imponibile_materiali_conto.isZero()){
				//non ho trovto una riga => la costruisco...

				MyTrace.log.info("MyDDI: Non ho trovato la riga  BLOCCATA con questa conto => Costruisco una nuopva riga ");

				if (this.getR().getInsieme_righe()==null)
					this.getR().setInsieme_righe(new InsiemePNRiga());
				PNRiga pnr=new PNRiga();
				this.getR().getInsieme_righe().vettoreRPN.add(pnr);
				pnr.setBloccato(1);
				pnr.setId_conto(id_cs_corrente);
				pnr.setInizio_competenza(this.getR().getData_doc());
				pnr.setFine_competenza(this.getR().getData_doc());
				pnr.setSegno(2);
				pnr.setId_registro(this.getR().getIdregistro());
				pnr.setR(this.getR());
				pnr.setImporto(imponibile_materiali_conto);

			}

			imponibile_materiali=imponibile_materiali.plus(imponibile_materiali_conto);

		}


		// Cost pass: same totals as the stock pass, but grouped by cost account, and new lines get
		// segno 1.
		ip=v_id_conti_costi.iterator();
		while (ip.hasNext()==true){
			int id_c_corrente=((Integer)ip.next()).intValue();
			Money imponibile_materiali_conto=new Money(BigDecimal.ZERO);

			ir=this.getInsieme_r().vettoreR.iterator();
			while (ir.hasNext()==true){
				RigaDocumento rdoc=(RigaDocumento)ir.next();
				Iterator k=rdoc.getInsieme_om().vettoreOM.iterator();
				while (k.hasNext()){
					MovimentoMagazzino om=(MovimentoMagazzino)k.next();
					if (!om.getQ_magazzino().isZero()){
						// The ids walked here come from the row articles, while matching uses the
						// movement's article, so a movement counts only when its article's cost
						// account is among them.
						int id_conto_om=om.getA().getId_conto_c();
						if (id_conto_om==id_c_corrente)
							imponibile_materiali_conto=imponibile_materiali_conto.plus(om.getCosto_di_acquisto().multiply(om.getQ_magazzino().negate()));
					}
				}
			}

			//Prima controllo se esiste già riga con quel conto....
			boolean trovato=false;
			if (this.getR().getInsieme_righe()!=null){
				Iterator i_r=this.getR().getInsieme_righe().vettoreRPN.iterator();
				while (i_r.hasNext()){
					PNRiga pnr_temp=(PNRiga)i_r.next();
					if (pnr_temp.getBloccato()==1){
						if (pnr_temp.getId_conto()==id_c_corrente){
//							ho trovato la riga  BLOCCATA con questa conto
							trovato=true;
							MyTrace.log.info("MyDDI: Ho trovato la riga  BLOCCATA con questa conto => Aggiorno i valori");
							pnr_temp.setImporto(imponibile_materiali_conto);
						}
					}

				}
			}

			if (trovato==false && !imponibile_materiali_conto.isZero()){
				//non ho trovto una riga => la costruisco...

				MyTrace.log.info("MyDDI: Non ho trovato la riga  BLOCCATA con questa conto => Costruisco una nuopva riga ");

				if (this.getR().getInsieme_righe()==null)
					this.getR().setInsieme_righe(new InsiemePNRiga());
				PNRiga pnr=new PNRiga();
				this.getR().getInsieme_righe().vettoreRPN.add(pnr);
				pnr.setBloccato(1);
				pnr.setId_conto(id_c_corrente);
				pnr.setInizio_competenza(this.getR().getData_doc());
				pnr.setFine_competenza(this.getR().getData_doc());
				pnr.setSegno(1);
				pnr.setId_registro(this.getR().getIdregistro());
				pnr.setR(this.getR());
				pnr.setImporto(imponibile_materiali_conto);

			}

			imponibile_materiali=imponibile_materiali.plus(imponibile_materiali_conto);

		}


		// Revenue pass: each row with non-zero quantity whose article revenue account matches adds
		// unit price times quantity, for example 4 units at 2.50 give 10.00; new lines get segno
		// 2.
		ip=v_id_conti_ricavi.iterator();
		while (ip.hasNext()==true){
			int id_c_corrente=((Integer)ip.next()).intValue();
			Money imponibile_materiali_conto=new Money(BigDecimal.ZERO);

			ir=this.getInsieme_r().vettoreR.iterator();
			while (ir.hasNext()==true){
				RigaDocumento rdoc=(RigaDocumento)ir.next();
				if (!rdoc.getQuantita().isZero()){
					int id_conto_om=rdoc.getArticolo().getId_conto_r();
					if (id_conto_om==id_c_corrente)
						imponibile_materiali_conto=imponibile_materiali_conto.plus(rdoc.getPrezzo_unitario().multiply(rdoc.getQuantita()));
				}

			}


			//Prima controllo se esiste già riga con quel conto....
			boolean trovato=false;
			if (this.getR().getInsieme_righe()!=null){
				Iterator i_r=this.getR().getInsieme_righe().vettoreRPN.iterator();
				while (i_r.hasNext()){
					PNRiga pnr_temp=(PNRiga)i_r.next();
					if (pnr_temp.getBloccato()==1){
						if (pnr_temp.getId_conto()==id_c_corrente){
//							ho trovato la riga  BLOCCATA con questa conto
							trovato=true;
							MyTrace.log.info("MyDDI: Ho trovato la riga  BLOCCATA con questa conto => Aggiorno i valori");
							pnr_temp.setImporto(imponibile_materiali_conto);
						}
					}

				}
			}

			if (trovato==false && !imponibile_materiali_conto.isZero()){

				//non ho trovto una riga => la costruisco...

				MyTrace.log.info("MyDDI: Non ho trovato la riga  BLOCCATA con questa conto => Costruisco una nuopva riga ");

				if (this.getR().getInsieme_righe()==null)
					this.getR().setInsieme_righe(new InsiemePNRiga());
				PNRiga pnr=new PNRiga();
				this.getR().getInsieme_righe().vettoreRPN.add(pnr);
				pnr.setBloccato(1);
				pnr.setId_conto(id_c_corrente);
				pnr.setInizio_competenza(this.getR().getData_doc());
				pnr.setFine_competenza(this.getR().getData_doc());
				pnr.setSegno(2);
				pnr.setId_registro(this.getR().getIdregistro());
				pnr.setR(this.getR());
				pnr.setImporto(imponibile_materiali_conto);

			}


			imponibile_materiali=imponibile_materiali.plus(imponibile_materiali_conto);
		}



		//riga sul conto fatture da emettere con il totale del DDT
		Money imponibile_materiali_conto=new Money(BigDecimal.ZERO);
		// The total here is price times quantity over all rows, without the non-zero quantity
		// filter of the revenue pass.
		int id_conto_fatture=this.getR().getAnagrafica().getId_conto_f_da_emettere();
		ir=this.getInsieme_r().vettoreR.iterator();
		while (ir.hasNext()==true){
			RigaDocumento rdoc=(RigaDocumento)ir.next();
			imponibile_materiali_conto=imponibile_materiali_conto.plus(rdoc.getPrezzo_unitario().multiply(rdoc.getQuantita()));
		}


		//Prima controllo se esiste già riga con quel conto....
		boolean trovato=false;
		if (this.getR().getInsieme_righe()!=null){
			Iterator i_r=this.getR().getInsieme_righe().vettoreRPN.iterator();
			while (i_r.hasNext()){
				PNRiga pnr_temp=(PNRiga)i_r.next();

				if (pnr_temp.getBloccato()==1){
					if (pnr_temp.getId_conto()==id_conto_fatture){
//						ho trovato la riga  BLOCCATA con questa conto
						trovato=true;
						MyTrace.log.info("MyDDI: Ho trovato la riga  BLOCCATA con questa conto => Aggiorno i valori");
						pnr_temp.setImporto(imponibile_materiali_conto);
					}
				}

			}
		}

		// This line is created even when the total is zero, so after the call a locked line on
		// this account always exists; it gets segno 1.
		if (trovato==false){
			//non ho trovto una riga => la costruisco...

			MyTrace.log.info("MyDDI: Non ho trovato la riga  BLOCCATA con questa conto => Costruisco una nuopva riga ");

			if (this.getR().getInsieme_righe()==null)
				this.getR().setInsieme_righe(new InsiemePNRiga());
			PNRiga pnr=new PNRiga();
			this.getR().getInsieme_righe().vettoreRPN.add(pnr);
			pnr.setBloccato(1);
			pnr.setId_conto(id_conto_fatture);
			pnr.setInizio_competenza(this.getR().getData_doc());
			pnr.setFine_competenza(this.getR().getData_doc());
			pnr.setSegno(1);
			pnr.setId_registro(this.getR().getIdregistro());
			pnr.setR(this.getR());
			pnr.setImporto(imponibile_materiali_conto);

		}


		imponibile_materiali=imponibile_materiali.plus(imponibile_materiali_conto);

		return;

	}



    /**
     * Returns the text for one of the five summary columns shown by the table models: date,
     * number/year, registration number/year, code and company name; any other index gives an empty
     * string.
     */
    public Object getColValueDDTOut(int col) {
        String retVal = "";
        switch (col) {
            case 0:
            	retVal = "" + this.getR().getData_docIt();
            	break;
            case 1:
            	retVal = "" + this.getR().getNum_doc()+"/"+this.getR().getAnno_doc();
            	break;
            case 2:
            	retVal = "" + this.getR().getNum_reg()+"/"+this.getR().getAnno_reg();
            	break;
            case 3:
    			// Columns 3 and 4 are filled only when tipo_cf is F or C; column 3 joins type and
    			// code, so C with code 120 shows C120.
    			if (this.getR().getTipo_cf().equals("F") || this.getR().getTipo_cf().equals("C"))
    				retVal = "" + this.getR().getTipo_cf()+this.getR().getCodice_cf();
    			else
    				retVal="";
    			break;
            case 4:
    			if (this.getR().getTipo_cf().equals("F") || this.getR().getTipo_cf().equals("C"))
    				retVal = "" + this.getR().getRagione_sociale_cf();
    			else
    				retVal="";
    			break;
            default:
                retVal = "";
                break;
        }
        return retVal;
    }	
	
}
