/*
 * Holds one warehouse article and writes it to mmag_articoli through the shared connection from
 * Configurazioni, building every SQL statement as concatenated text. inserisciArticolo and
 * modificaArticolo write the article row and then, in order, its base price (listino 1), its
 * bill-of-materials components and its opening stock movement (causale 1), and finish with a
 * sys_trace audit row; a failed step rolls back and returns false. The seleziona methods run the
 * other way, filling the fields and the related price, component and movement sets from the
 * database. modificaArticolo, elimina and the seleziona_* methods key on getId(), so id must
 * already be set, for example by seleziona or by an earlier insert.
 */
package magazzino.articoli;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;

import java.math.BigDecimal;
import java.sql.ResultSet;

import magazzino.distinte_base.Componente;
import magazzino.distinte_base.InsiemeComponenti;
import magazzino.listini.InsiemePrezziListino;
import magazzino.listini.PrezzoListino;
import magazzino.movimenti.InsiemeMovimentiMagazzino;
import magazzino.movimenti.MovimentoMagazzino;

import utils.Funzioni;
import utils.Money;
import utils.MyTrace;
import utils.Quantita;

public class Articolo {
	private String codice_articolo="";
	private String descrizione="";
	private String note;	
	private String cod_barre; 
	private String nome_gruppo;
	private String codice_um="";
	private String descrizione_gruppo;
	private String codice_aliquota_acquisti;
	private String codice_aliquota_vendite;
	private String codice_conto_stock;
	private String codice_conto_c;
	private String codice_conto_r;
	private String desc_conto_stock;
	private String desc_conto_c;
	private String desc_conto_r;
	private int id;
	private int id_gruppo;
	private int id_um;
	private int id_aliquota;
	private int id_aliquota_vendite;
	private int id_conto_stock;
	private int decimali_prezzo;
	private int decimali_quantita;
	private int id_conto_c;
	private int id_conto_r;
	/**
	 * Starts at zero so a new article has a defined cost; its toString() text is written straight
	 * into the INSERT and UPDATE statements.
	 */
	private Money ultimo_costo_acquisto=new Money(BigDecimal.ZERO);
	/**
	 * Zero by default, which makes inserisciArticolo skip the opening movement unless a caller
	 * sets a non-zero quantity.
	 */
	private Quantita q_iniziale=new Quantita(BigDecimal.ZERO);
	private InsiemePrezziListino insieme_pl;
	private InsiemeComponenti insieme_componenti;
	/**
	 * Components that modificaArticolo deletes before it saves the current set; it is only read
	 * there.
	 */
	private InsiemeComponenti insieme_componenti_da_eliminare;
	private InsiemeMovimentiMagazzino insieme_m;
	/**
	 * Base price, always on listino 1: the insert and update force id_listino to 1, and seleziona
	 * fills it from the listino_base join.
	 */
	private PrezzoListino pl;
	private Funzioni f=new Funzioni();
	
	
	
	
	
	public String getCod_barre() {
		return cod_barre;
	}



	public void setCod_barre(String cod_barre) {
		this.cod_barre = cod_barre;
	}



	public String getCodice_articolo() {
		return codice_articolo;
	}



	public void setCodice_articolo(String codice_articolo) {
		this.codice_articolo = codice_articolo;
	}



	public String getDescrizione() {
		return descrizione;
	}



	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}



	public int getId() {
		return id;
	}



	public void setId(int id) {
		this.id = id;
	}



	public int getId_gruppo() {
		return id_gruppo;
	}



	public void setId_gruppo(int id_gruppo) {
		this.id_gruppo = id_gruppo;
	}



	public int getId_um() {
		return id_um;
	}



	public void setId_um(int id_um) {
		this.id_um = id_um;
	}







	public String getNote() {
		return note;
	}



	public void setNote(String note) {
		this.note = note;
	}



	public Money getUltimo_costo_acquisto() {
		return ultimo_costo_acquisto;
	}



	public void setUltimo_costo_acquisto(Money ultimo_costo_acquisto) {
		this.ultimo_costo_acquisto = ultimo_costo_acquisto;
	}



	public String getNome_gruppo() {
		return nome_gruppo;
	}



	public void setNome_gruppo(String nome_gruppo) {
		this.nome_gruppo = nome_gruppo;
	}



	public String getCodice_um() {
		return codice_um;
	}



	public void setCodice_um(String codice_um) {
		this.codice_um = codice_um;
	}


	public int getId_aliquota() {
		return id_aliquota;
	}



	public void setId_aliquota(int id_aliquota) {
		this.id_aliquota = id_aliquota;
	}



	public InsiemePrezziListino getInsieme_pl() {
		return insieme_pl;
	}



	public void setInsieme_pl(InsiemePrezziListino insieme_pl) {
		this.insieme_pl = insieme_pl;
	}



	public int getId_aliquota_vendite() {
		return id_aliquota_vendite;
	}



	public void setId_aliquota_vendite(int id_aliquota_vendite) {
		this.id_aliquota_vendite = id_aliquota_vendite;
	}



	public PrezzoListino getPl() {
		return pl;
	}



	public void setPl(PrezzoListino pl) {
		this.pl = pl;
	}



	public String getDescrizione_gruppo() {
		return descrizione_gruppo;
	}



	public void setDescrizione_gruppo(String descrizione_gruppo) {
		this.descrizione_gruppo = descrizione_gruppo;
	}



	public int getId_conto_stock() {
		return id_conto_stock;
	}



	public void setId_conto_stock(int id_conto_stock) {
		this.id_conto_stock = id_conto_stock;
	}



	public String getCodice_aliquota_acquisti() {
		return codice_aliquota_acquisti;
	}



	public void setCodice_aliquota_acquisti(String codice_aliquota_acquisti) {
		this.codice_aliquota_acquisti = codice_aliquota_acquisti;
	}



	public String getCodice_aliquota_vendite() {
		return codice_aliquota_vendite;
	}



	public void setCodice_aliquota_vendite(String codice_aliquota_vendite) {
		this.codice_aliquota_vendite = codice_aliquota_vendite;
	}



	public int getDecimali_prezzo() {
		return decimali_prezzo;
	}



	public void setDecimali_prezzo(int decimali_prezzo) {
		this.decimali_prezzo = decimali_prezzo;
	}



	public int getDecimali_quantita() {
		return decimali_quantita;
	}



	public void setDecimali_quantita(int decimali_quantita) {
		this.decimali_quantita = decimali_quantita;
	}



	public InsiemeComponenti getInsieme_componenti() {
		return insieme_componenti;
	}



	public void setInsieme_componenti(InsiemeComponenti insieme_componenti) {
		this.insieme_componenti = insieme_componenti;
	}



	public InsiemeComponenti getInsieme_componenti_da_eliminare() {
		return insieme_componenti_da_eliminare;
	}



	public void setInsieme_componenti_da_eliminare(
			InsiemeComponenti insieme_componenti_da_eliminare) {
		this.insieme_componenti_da_eliminare = insieme_componenti_da_eliminare;
	}



	public String getCodice_conto_stock() {
		return codice_conto_stock;
	}



	public void setCodice_conto_stock(String codice_conto_stock) {
		this.codice_conto_stock = codice_conto_stock;
	}



	public String getDesc_conto_stock() {
		return desc_conto_stock;
	}



	public void setDesc_conto_stock(String desc_conto_stock) {
		this.desc_conto_stock = desc_conto_stock;
	}



	public String getCodice_conto_c() {
		return codice_conto_c;
	}



	public void setCodice_conto_c(String codice_conto_c) {
		this.codice_conto_c = codice_conto_c;
	}



	public String getCodice_conto_r() {
		return codice_conto_r;
	}



	public void setCodice_conto_r(String codice_conto_r) {
		this.codice_conto_r = codice_conto_r;
	}



	public String getDesc_conto_c() {
		return desc_conto_c;
	}



	public void setDesc_conto_c(String desc_conto_c) {
		this.desc_conto_c = desc_conto_c;
	}



	public String getDesc_conto_r() {
		return desc_conto_r;
	}



	public void setDesc_conto_r(String desc_conto_r) {
		this.desc_conto_r = desc_conto_r;
	}



	public int getId_conto_c() {
		return id_conto_c;
	}



	public void setId_conto_c(int id_conto_c) {
		this.id_conto_c = id_conto_c;
	}



	public int getId_conto_r() {
		return id_conto_r;
	}



	public void setId_conto_r(int id_conto_r) {
		this.id_conto_r = id_conto_r;
	}








	public InsiemeMovimentiMagazzino getInsieme_m() {
		return insieme_m;
	}



	public void setInsieme_m(InsiemeMovimentiMagazzino insieme_m) {
		this.insieme_m = insieme_m;
	}



	public Quantita getQ_iniziale() {
		return q_iniziale;
	}



	public void setQ_iniziale(Quantita q_iniziale) {
		this.q_iniziale = q_iniziale;
	}



	/**
	 * With da_solo true the method opens and commits its own transaction; with false it leaves the
	 * commit to the caller. codice_articolo, descrizione and note must be non-null because
	 * replaceAll is called on them directly, while codice_a_barre goes through testoSql. Each
	 * failure branch rolls back, logs, reports a code through Configurazioni.eccezione and returns
	 * false.
	 */
	public boolean inserisciArticolo(boolean da_solo){
		if(da_solo==true)Configurazioni.getIstanza().connessione.start_transaction();
		String query_ins="INSERT INTO mmag_articoli(codice_articolo," +
				"id_gruppo,descrizione,id_unita_di_misura,codice_a_barre," +
				"ultimo_costo_di_acquisto,id_aliquota,id_aliquota_vendite," +
				"decimali_quantita,decimali_prezzo,note) VALUES ('" +
				getCodice_articolo().replaceAll("'","''") + "'," +
				"" + getId_gruppo() + "," +
				"'" + getDescrizione().replaceAll("'","''") + "'," +
				"" + getId_um()+ "," +
				"'" + testoSql(getCod_barre()) + "'," +
				"" + getUltimo_costo_acquisto()+ "," +
				"" + getId_aliquota()+ "," +
				"" + getId_aliquota_vendite()+ "," +
				"" + getDecimali_quantita()+ "," +
				"" + getDecimali_prezzo()+ "," +
				"'" + getNote().replaceAll("'","''")+"')";
		boolean r_ins=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
		if(r_ins==false){
				Configurazioni.getIstanza().connessione.rollback();
				MyTrace.log.severe("Inserimento aRTICOLO non riuscito");
				Configurazioni.eccezione.gestisci("2.2",null);
				return false;
			} else {
				// The generated key is read back at once because the price, the movement and the
				// trace row below all point at the new article through getId().
				setId(Configurazioni.getIstanza().connessione.id_inserito("mmag_articoli"));
			}
			boolean res=true;
			//inserisco prezzo iniziale
			if(getPl()!=null){
				getPl().setId_articolo(getId());
				getPl().setId_listino(1);
				// Passing false keeps the price insert inside this method's transaction, so a
				// rollback here also undoes the article row.
				res=getPl().inserisciPL(false);
			}
			if(res==false){
				Configurazioni.getIstanza().connessione.rollback();
				MyTrace.log.severe("Inserimento aRTICOLO non riuscito per prezzo di listino");
				Configurazioni.eccezione.gestisci("2.2",null);
				return false;
			}
			boolean res_g=true;
			// Example: with q_iniziale 5 and a base price set, one movement is written with
			// causale 1, quantity 5, date "0000-00-00" and that price as purchase cost; with
			// quantity zero no movement row is written.
			if(getQ_iniziale().isZero()==false){
				MovimentoMagazzino mm=new MovimentoMagazzino();
				mm.setId_articolo(getId());
				mm.setData_movimento("0000-00-00");
				mm.setId_causale_movimento(1);
				mm.setQ_magazzino(getQ_iniziale());
				if(getPl()!=null)
					mm.setCosto_di_acquisto(getPl().getPrezzo_listino());
				res_g=mm.inserisci(false);
			}
			
			if(res_g==false){
				Configurazioni.getIstanza().connessione.rollback();
				MyTrace.log.severe("Inserimento aRTICOLO non riuscito per movimento iniziale");
				Configurazioni.eccezione.gestisci("2.2",null);
				return false;
			}

			// The audit row stores query_ins itself as text, so its quotes are doubled a second
			// time: the value l''olio inside query_ins becomes l''''olio here, which the database
			// reads back as l''olio.
			String q_trace="INSERT INTO sys_trace(id_operatore," +
			"nome_tabella," +
			"id_soggetto,data,azione,query)" +
			" VALUES('"+MyDesktopWindow.profilo.id+"'," +
			"'mmag_articoli',"+
			"'"+getId()+"',NOW(),'INS','"+query_ins.replaceAll("'", "''") +"')";						
			boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
			if(r_trace==false){
				Configurazioni.getIstanza().connessione.rollback();
				MyTrace.log.severe("Inserimento aRTICOLO non riuscito per trace");
				Configurazioni.eccezione.gestisci("2.3",null);
				return false;
			}
			if(da_solo==true)Configurazioni.getIstanza().connessione.commit();			
			return true;
	}
	
	/**
	 * Same transaction rule as inserisciArticolo. Steps run in a fixed order (article row, base
	 * price, removed components, current components, opening movement, trace), and the first step
	 * that fails rolls back and stops the rest. Removed components are deleted before the current
	 * ones are saved.
	 */
	public boolean modificaArticolo(boolean da_solo){
		if(da_solo==true)Configurazioni.getIstanza().connessione.start_transaction();
		String query_mod="UPDATE mmag_articoli " +
		" SET codice_articolo='"+testoSql(getCodice_articolo())+"', " +
		" id_gruppo='"+getId_gruppo()+"', " +
		" descrizione='"+getDescrizione().replaceAll("'","''")+"', " +
		" id_unita_di_misura='"+getId_um()+"',  " +
		" codice_a_barre='"+testoSql(getCod_barre())+"', " +
		" ultimo_costo_di_acquisto='"+getUltimo_costo_acquisto()+"', " +
		" id_aliquota='"+getId_aliquota()+"', " +
		" id_aliquota_vendite='"+getId_aliquota_vendite()+"', " +
		" decimali_quantita="+getDecimali_quantita()+", " +
		" decimali_prezzo="+getDecimali_prezzo()+", " +
		" note='"+getNote().replaceAll("'","''")+"' " +
		" WHERE id='" + getId()+"'";

		boolean r_mod=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);			
		if(r_mod==false){
			MyTrace.log.severe("Modifica Articolo non riuscita");
			Configurazioni.eccezione.gestisci("3.2",null);
			Configurazioni.getIstanza().connessione.rollback();
			return false;
		}
		//aggiorno PLB
		boolean res=true;
		if(getPl()!=null){
			getPl().setId_articolo(getId());
			getPl().setId_listino(1);
			// Uses modificaPL rather than an insert, so the listino 1 price must already exist for
			// this article.
			res=getPl().modificaPL(false);
		}
		if(res==false){
			MyTrace.log.severe("Modifica Articolo non riuscita:non posso aggiornare il prezzo base di listino");
			Configurazioni.eccezione.gestisci("3.2",null);
			Configurazioni.getIstanza().connessione.rollback();
			return false;
		}
		//elimino i componenti da eliminare
		boolean res_db_el=true;
		if((getInsieme_componenti_da_eliminare()!=null)&&(getInsieme_componenti_da_eliminare().vettoreComponenti.isEmpty()==false)){
			java.util.Iterator i=getInsieme_componenti_da_eliminare().vettoreComponenti.iterator();
			// The loop stops at the first component that cannot be deleted; res_db_el then carries
			// that failure to the rollback below.
			while(res_db_el && i.hasNext()==true){
				Componente c=(Componente)i.next();
				res_db_el=c.elimina(false);
			}
		}
		if(res_db_el==false){
			MyTrace.log.severe("Modifica Articolo non riuscita:non posso eliminare il componenete della distinta base");
			Configurazioni.eccezione.gestisci("3.2",null);
			Configurazioni.getIstanza().connessione.rollback();
			return false;
		}
		//aggiorno componenti
		boolean res_db=true;
		if((getInsieme_componenti()!=null)&&(getInsieme_componenti().vettoreComponenti.isEmpty()==false)){
			java.util.Iterator i=getInsieme_componenti().vettoreComponenti.iterator();
			while(res_db && i.hasNext()==true){
				Componente c=(Componente)i.next();
				// Each component is tied to this article before saving, so components added in
				// memory need no parent id of their own.
				c.setId_articolo_out(getId());
				// An id of 0 marks a component not yet stored, which is inserted; any other id is
				// updated in place.
				if(c.getIdComponente()==0)
					res_db=c.inserisci(false);
				else
					res_db=c.modifica(false);
			}
		}
		if(res_db==false){
			MyTrace.log.severe("Modifica Articolo non riuscita:non posso eliminare il componenete della distinta base");
			Configurazioni.eccezione.gestisci("3.2",null);
			Configurazioni.getIstanza().connessione.rollback();
			return false;
		}
		boolean res_g=true;
		// Loads the existing causale-1 movement and overwrites its quantity and cost. Unlike the
		// insert, this runs even when q_iniziale is zero.
		MovimentoMagazzino mm=new MovimentoMagazzino();
		String where=" WHERE id_articolo="+getId()+" AND id_causale_movimento=1 ";
		mm.seleziona(where);
		mm.setQ_magazzino(getQ_iniziale());
		if(getPl()!=null)
			mm.setCosto_di_acquisto(getPl().getPrezzo_listino());
		res_g=mm.modifica(false);
		
		if(res_g==false){
			Configurazioni.getIstanza().connessione.rollback();
			MyTrace.log.severe("modifica aRTICOLO non riuscito per movimento iniziale");
			Configurazioni.eccezione.gestisci("2.2",null);
			return false;
		}

		String q_trace="INSERT INTO sys_trace(id_operatore," +
		"nome_tabella," +
		"id_soggetto,data,azione,query)" +
		" VALUES('"+MyDesktopWindow.profilo.id+"'," +
		"'mmag_articoli',"+
		"'"+getId()+"',NOW(),'MOD','"+query_mod.replaceAll("'", "''")+"')";			
		boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
		if(r_trace==false){
			MyTrace.log.severe("Modifica Articolo non riuscita per trace");
			Configurazioni.eccezione.gestisci("3.3",null);
			Configurazioni.getIstanza().connessione.rollback();
			return false;
		}
		if(da_solo==true)Configurazioni.getIstanza().connessione.commit();
		return true;
	}
	
	/*
	 * Seleziono l'articolo con condizione where
	 * */
	
	public void seleziona(String where) {
		String query_seleziona="SELECT v_mmag_articoli_estesa.*, " +
				"mmag_gruppi.id_conto_stock, " +
				" mmag_gruppi.id_conto_costi, " +
				" mmag_gruppi.id_conto_ricavi, " +
				" listino_base.id as id_prezzo, " +
				" listino_base.prezzo as prezzo_base, " +
				" conf_aliquote_iva.codice as codice_aliquota " +
				" from v_mmag_articoli_estesa " +
				" LEFT JOIN conf_aliquote_iva " +
				"ON v_mmag_articoli_estesa.id_aliquota=conf_aliquote_iva.idAliquota  " +
				"LEFT JOIN mmag_gruppi on v_mmag_articoli_estesa.id_gruppo=mmag_gruppi.id "+ 
				" LEFT JOIN (select  mmag_listino.id,mmag_listino.prezzo,mmag_listino.id_articolo FROM mmag_listino WHERE id_listino=1) as listino_base "+
				"ON v_mmag_articoli_estesa.id=listino_base.id_articolo ";
				query_seleziona=query_seleziona+where;
				
		ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona);
		try {
			res.getMetaData();
			// Each row overwrites every field, so with several matches the last row wins; with no
			// match the object keeps its previous values.
			while (res.next()) {
					setCod_barre(res.getString("codice_a_barre"));
					setCodice_articolo(res.getString("codice_articolo"));
					setId_gruppo(res.getInt("id_gruppo"));
					setId(res.getInt("id"));
					setDescrizione(res.getString("descrizione"));				
					setNome_gruppo(res.getString("nome_gruppo"));
					setId_um(res.getInt("id_unita_di_misura"));
					setCodice_um(res.getString("codice_um"));
					setId_aliquota(res.getInt("id_aliquota"));
					setId_aliquota_vendite(res.getInt("id_aliquota_vendite"));
					// ultimo_costo_acquisto is rebuilt with the Money(double) constructor, unlike
					// the base price below, which is rebuilt with the article's decimali_prezzo.
					setUltimo_costo_acquisto(new Money(res.getDouble("ultimo_costo_di_acquisto")));
					setNote(res.getString("note"));
					setCodice_aliquota_acquisti(res.getString("codice_aliquota"));
					setDecimali_quantita(res.getInt("decimali_quantita"));
					setDecimali_prezzo(res.getInt("decimali_prezzo"));
					setId_conto_c(res.getInt("id_conto_costi"));
					setId_conto_stock(res.getInt("id_conto_stock"));
					setId_conto_r(res.getInt("id_conto_ricavi"));
					setPl(new PrezzoListino());
					getPl().setId(res.getInt("id_prezzo"));
					// decimali_prezzo was set a few lines above from this same row, so the price
					// uses this article's precision.
					getPl().setPrezzo_listino(new Money(res.getDouble("prezzo_base"),getDecimali_prezzo()));
					getPl().setId_articolo(res.getInt("id"));
					getPl().setId_listino(1);
				
			}
		} catch (Exception e) {
			MyTrace.log.severe("Seleziona Articolo non riuscito ");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			Configurazioni.eccezione.gestisci("4.1",null);
		}
		Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
	}
	
	/**
	 * Loads every price of the article into insieme_pl and points pl at its listino 1 entry. With
	 * no prices at all, pl becomes a new zero price linked to this article. If prices exist but
	 * none is on listino 1, pl keeps its earlier value; if several are on listino 1, the last one
	 * wins.
	 */
	public void seleziona_prezzi() {
		String w=" WHERE mmag_listino.id_articolo="+getId();
		setInsieme_pl(new InsiemePrezziListino());
		insieme_pl.caricamento(w, "");
		if(insieme_pl.vettorePL.isEmpty()){
			PrezzoListino pl=new PrezzoListino();
			pl.setA(this);
			pl.setPrezzo_listino(new Money(BigDecimal.ZERO));
			setPl(pl);
		} else {
			java.util.Iterator i=insieme_pl.vettorePL.iterator();
			while(i.hasNext()){
				PrezzoListino pl=(PrezzoListino)i.next();
				if(pl.getId_listino()==1){
					setPl(pl);
				}
			}
		}
	}
	
	/**
	 * Loads the components whose parent (id_articolo_out) is this article, then copies the
	 * quantity of its causale-1 opening movement into q_iniziale.
	 */
	public void  seleziona_dettagli() {
		String w=" WHERE id_articolo_out="+getId();
		setInsieme_componenti(new InsiemeComponenti());
		insieme_componenti.caricamento(w, "");
		MovimentoMagazzino mm=new MovimentoMagazzino();
		String where=" WHERE id_articolo="+getId()+" AND id_causale_movimento=1 ";
		mm.seleziona(where);
		setQ_iniziale(mm.getQ_magazzino());
		
	}
	
	/**
	 * Replaces insieme_m with all movements of this article from the v_mmag_movimenti view,
	 * ordered by data_movimento.
	 */
	public void seleziona_movimenti_magazzino() {
		setInsieme_m(new InsiemeMovimentiMagazzino());
		String where="WHERE v_mmag_movimenti.id_articolo= "+getId()+" ";
		String o=" ORDER BY v_mmag_movimenti.data_movimento ";
		insieme_m.caricamento_vista(where, o);		
	}

	
	/**
	 * The DELETE and the trace use getId(). START TRANSACTION is sent as a plain statement, and
	 * the commit only happens if it, the delete and the trace all succeed; otherwise the work is
	 * rolled back and code 3.5 or 3.6 is reported.
	 */
	public boolean elimina(int id) {
		String q_start="START TRANSACTION;";
		boolean r_start=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_start);

		String query_del="DELETE FROM mmag_articoli WHERE id='" + getId()+"'";
		boolean r_del=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_del);

		if((r_start==true)&&(r_del==true)){	
				String q_trace="INSERT INTO sys_trace(id_operatore," +
				"nome_tabella," +
				"id_soggetto,data,azione,query)" +
				" VALUES('"+MyDesktopWindow.profilo.id+"'," +
				"'mmag_articoli',"+
				"'"+getId()+"',NOW(),'DEL','"+query_del.replaceAll("'", "''")+"')";			
				boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
				if(r_trace==false){
					MyTrace.log.severe("Elimina Articolo non riuscita per trace");
					Configurazioni.eccezione.gestisci("3.6",null);
					Configurazioni.getIstanza().connessione.rollback();
					return false;
				}	
				Configurazioni.getIstanza().connessione.commit();
					return true;
			} else {
				MyTrace.log.severe("Elimina Articolo non riuscita");
				Configurazioni.eccezione.gestisci("3.5",null);
				Configurazioni.getIstanza().connessione.rollback();
				return false;
			}
	}



	/**
	 * String.valueOf turns null into the text "null", so a missing barcode is stored as that word;
	 * single quotes are doubled, so l'olio becomes l''olio.
	 */
	private static String testoSql(String valore) {
		return String.valueOf(valore).replace("'", "''");
	}



	/**
	 * Maps a table column to a value: 0 is the code, 1 the description, 2 the group name, anything
	 * else an empty string. Columns 0 and 1 go through string concatenation, so null becomes
	 * "null", while column 2 returns nome_gruppo as it is and can be null.
	 */
	Object getColValue(int col) {
		String retVal="";
		switch(col){
		 case 0:
			 retVal="" + getCodice_articolo();
		 	break; 
		 case 1:
		 	retVal="" + getDescrizione();
		 	break;
		 case 2:
			 retVal=getNome_gruppo();
		 	break;
		 	default:
		 	retVal="";
			break;
		}
		return retVal;
	}


	
	
	
	
}
