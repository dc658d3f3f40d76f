/*
 * Holds one VAT line of a journal registration: a rate (aliquota) and VAT account (Conto5) loaded
 * by id, amounts derived from a VAT-inclusive line amount, and a year and month read from the
 * parent Registrazione's document date. setId_aliquota must run before setImporto_riga, because
 * the split divides by the loaded rate. inserisciPNIva, modificaPNIva and eliminaPNIva each write
 * registro_iva and then log the SQL text into sys_trace; with da_solo false the caller owns the
 * transaction. getColValue supplies the twelve columns shown by the two table models.
 */
package tellebex.primanota;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;
import tellebex.iva.Aliquota;
import tellebex.piano_dei_conti.Conto5;

import java.math.BigDecimal;
import java.sql.ResultSet;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.MyTrace;

public class PNIva
	{
	private int id;
	private int id_registro;
	private int segno;
	private int id_aliquota;
	private int id_conto;
	/**
	 * mese and anno are stored by their setters, but getMese and getAnno derive their values from
	 * the registration date and do not read these fields.
	 */
	private int mese;
	private int anno;
	private int protocollo_iva;
	private int id_registro_iva;
	/**
	 * A value of 1 marks the line as locked; PNIvaMagTableModel then lets only the note column be
	 * edited.
	 */
	private int bloccato=0;
	/**
	 * Amounts start at zero, so the zero check in inserisciPNIva and the display in getColValue
	 * work before any amount is set.
	 */
	private Money imposta=new Money(BigDecimal.ZERO);
	private Money imponibile=new Money(BigDecimal.ZERO);
	private Money imposta_ind=new Money(BigDecimal.ZERO);
	private Money importo_riga=new Money(BigDecimal.ZERO);
	/**
	 * Double copies of imponibile and imposta, refreshed by setImponibile and setImposta;
	 * imposta_ind has no such copy.
	 */
	private double  imponibileD;
        private double impostaD;
	private String note="";
	private Aliquota aliquota;
	/**
	 * Parent registration. getMese, getAnno and therefore every database write read its document
	 * date, so it must be set before any of them.
	 */
	private Registrazione registrazione;
	private Conto5 conto;
	private Funzioni funzioni=new Funzioni();
    private FunzioniDate funzioniDate=new FunzioniDate();

	public PNIva()
		{
		}
	public int getId()
		{
		return this.id;
		}
	public void setId(int id)
		{
		this.id=id;
		}

	public int getSegno()
		{
		return this.segno;
		}
	public void setSegno(int segno)
		{
		this.segno=segno;
		}

	public int getId_aliquota()
		{
		return this.id_aliquota;
		}
	/**
	 * Replaces aliquota with a new object. For a non-zero id the rate is loaded from the database;
	 * for 0 it is blanked to a zero rate and zero indetraibilita rather than left null. The
	 * current importo_riga is then split again, so the amounts follow the new rate.
	 */
	public void setId_aliquota(int id_aliquota)
		{
		this.id_aliquota=id_aliquota;
		this.aliquota=new Aliquota();
		if (id_aliquota!=0)
			{
			String w=" WHERE idAliquota="+id_aliquota+" ";
			this.aliquota.seleziona(w);
			}
		else
			{
			this.aliquota.setDescrizione("");
			this.aliquota.setAliquota(0.0);
			this.aliquota.setCodice("");
			this.aliquota.setIndetraibilita(0.0);
			}
		if (this.getImporto_riga()!=null)
        setImporto_riga(this.getImporto_riga());
		}
	public Aliquota getA()
		{
		return this.aliquota;
		}


	public int getId_conto()
		{
		return this.id_conto;
		}
	/**
	 * Same pattern as setId_aliquota for the VAT account. Id 0 gives an empty Conto5 rather than
	 * null, so column 9 shows a blank code.
	 */
	public void setId_conto(int id_conto)
		{
		this.id_conto=id_conto;
		conto=new Conto5();
		if (id_conto!=0)
			{
			conto.seleziona(id_conto);
			}
		else
			{
			conto.setDescrizione("");
			conto.setConto("");
			}
		this.setC(conto);

		}

	public Conto5 getC()
		{
		return this.conto;
		}

	public void setC(Conto5 c)
		{
		this.conto=c;
		}

	/**
	 * The year comes from the registration's document date. Any failure, including a missing
	 * registration, is logged and reported, and 0 is returned.
	 */
	public int getAnno()
		{
		try
		{
		//Recupero l'anno  direttamente  dalla registrazione
		
		return Integer.valueOf(funzioniDate.anno(this.getR().getData_doc()));
		} catch (Exception err)
		{
			MyTrace.log.severe("main() errore di configurazione del look and feel");
			err.printStackTrace();

			Funzioni.inviaBugPerEmail(err);
			Funzioni.LogStackTrace(err);
		}
		return 0;
		}
	public void setAnno(int anno)
		{
		this.anno=anno;
		}
	public void setMese(int mese)
		{
		this.mese=mese;
		}
	public int getId_registro()
		{
		return this.id_registro;
		}
	public void setId_registro(int id_registro)
		{
		this.id_registro=id_registro;
		}
	public Money getImporto_riga()
		{
		return (this.importo_riga);
		}

	/**
	 * Treats the amount as VAT-inclusive. The base is amount / ((100 + rate) / 100); imposta is
	 * base × rate/100; imposta_ind is base × indetraibilita/100 × rate/100. For example, with rate
	 * 22 and indetraibilita 50, the divisor is 1.22, the imposta factor is 0.22 and the
	 * imposta_ind factor is 0.11. aliquota must already be set.
	 */
	public void setImporto_riga(Money importo_riga)
		{
            this.importo_riga=importo_riga;
            double divisore=(100.0+this.aliquota.getAliquota())/100;
            this.importo_riga.div(divisore);
            this.setImponibile(importo_riga.div( divisore));
            this.setImposta(importo_riga.div((100.0+this.aliquota.getAliquota())/100).times(this.aliquota.getAliquota()/100));
            this.setImposta_ind(importo_riga.div((100.0+this.aliquota.getAliquota())/100).times( (this.aliquota.getIndetraibilita()/100)*(this.aliquota.getAliquota()/100)));
		}

	public Money getImponibile()
		{
		return (this.imponibile);
		}
	public void setImponibile(Money imponibile)
		{
            this.imponibile=imponibile;
            this.imponibileD=imponibile.getDoubleValue();
		}
	public Money getImposta()
		{
		return (this.imposta);
		}
	public void setImposta(Money imposta)
		{
            this.imposta=imposta;
            this.impostaD=imposta.getDoubleValue();
		}
	public Money getImposta_ind()
		{
		return (this.imposta_ind);
		}

	public void setImposta_ind(Money imposta_ind)
		{
            this.imposta_ind=imposta_ind;

		}

	/**
	 * The month also comes from the document date, but without a catch, so a missing registration
	 * or an unparsable date propagates to the caller.
	 */
	public int getMese()
		{
		
		return Integer.valueOf(this.funzioniDate.mese(this.getR().getData_doc()));
		}

	public String getStringMese()
		{
		return "";
		}
	public String getNote()
		{
		return this.note;
		}
	public void setNote(String note)
		{
		this.note=note;
		}
	public Registrazione getR()
		{
		return this.registrazione;
		}
	public void setR(Registrazione registrazione)
		{
		this.registrazione=registrazione;
		}

	/**
	 * @return Returns the id_registro_iva.
	 */
	public int getId_registro_iva()
		{
		return id_registro_iva;
		}
	/**
	 * @param id_registro_iva The id_registro_iva to set.
	 */
	public void setId_registro_iva(int id_registro_iva)
		{
		this.id_registro_iva=id_registro_iva;
		}
	/**
	 * @return the Protocollo Number
	 */
	public int getProtocollo_iva()
		{
		return protocollo_iva;
		}
	/**
	 * @param protocollo_iva The protocollo_iva to set.
	 */
	public void setProtocollo_iva(int protocollo_iva)
		{
		this.protocollo_iva=protocollo_iva;
		}

	/**
	 * @return the bloccato
	 */
	public int getBloccato()
		{
		return bloccato;
		}
	/**
	 * @param bloccato the bloccato to set
	 */
	public void setBloccato(int bloccato)
		{
		this.bloccato=bloccato;
		}
	// Funzioni di accesso a DB
	private static String escapeSql(String s)
		{
		if (s==null)
			return "";
		return s.replace("\\", "\\\\").replace("'", "''");
		}
	public boolean inserisciPNIva(boolean da_solo)
		{
		// A line whose imposta and imponibile are both zero is not stored. True is returned so
		// callers treat it as a success.
		if (this.getImposta().isZero()== true && this.getImponibile().isZero()==true)
			return true;

		// With da_solo, the method opens its own transaction and commits it at the end; otherwise
		// it joins the caller's transaction.
		if (da_solo)
			(Configurazioni.getIstanza()).connessione.start_transaction();

		// Every value, numeric or not, is written as a quoted literal, and the Money amounts
		// appear in their toString form. getMese and getAnno are evaluated here.
		String query_ins="INSERT INTO registro_iva"+
			"(id_registro,id_aliquota,imponibile,imposta,imposta_ind,mese,"+
			"anno,id_conto_iva,segno,note,protocollo_iva,id_conf_registri_iva,bloccato) "+
			"VALUES ("+
			"'"+this.getId_registro()+"', "+
			"'"+this.getId_aliquota()+"', "+
			"'"+this.getImponibile()+"', "+
			"'"+this.getImposta()+"', "+
			"'"+this.getImposta_ind()+"', "+
			"'"+this.getMese()+"', "+
			"'"+this.getAnno()+"', "+
			"'"+this.getId_conto()+"',"+
			"'"+this.getSegno()+"',"+
			"'"+escapeSql(this.getNote())+"',"+
			"'"+this.getProtocollo_iva()+"',"+
			"'"+this.getId_registro_iva()+"',"+
			"'"+this.getBloccato()+"')";
		MyTrace.log.info("QUERY:"+query_ins);
		// On failure: report error code 2.2, roll back and return false.
		boolean r_ins=(Configurazioni.getIstanza()).connessione.eseguiAggiornamento(query_ins);
		if (r_ins==false)
			{
			MyTrace.log.severe("Inserimento iva non riuscito");
			Configurazioni.eccezione.gestisci("2.2",null);
			(Configurazioni.getIstanza()).connessione.rollback();
			return false;
			}
		//      Fetching Automatically Created Id
		this.setId((Configurazioni.getIstanza()).connessione.id_inserito("registro_iva"));

		// The protocol number is read back from the stored row, and the local field is overwritten
		// when it differs. If no row is returned, numero stays 0 and replaces the local value.
		String q_prot="SELECT protocollo_iva from registro_iva where idregistro_iva="+this.getId();
		ResultSet res_num=(Configurazioni.getIstanza()).connessione.eseguiQuery(q_prot);
		int numero=0;
		try {
    while (res_num.next())
    {
        
    //  Protocollo assegnato dal database
    numero = res_num.getInt("protocollo_iva");
        
    }
            } catch (Exception e){
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            e.printStackTrace(); }
		(Configurazioni.getIstanza()).connessione.ChiudiResultSet(res_num);
			if (numero!=this.getProtocollo_iva())
				this.setProtocollo_iva(numero);

		// The audit row records the operator, the table, the new id, the action INS and the
		// escaped insert statement.
		String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES"+
			"('"+MyDesktopWindow.profilo.id+"','registro_iva','"+this.getId()+"',NOW(),'INS','"+escapeSql(query_ins)+"')";
		boolean r_trace=(Configurazioni.getIstanza()).connessione.eseguiAggiornamento(q_trace);
		if (r_trace==false)
			{
			MyTrace.log.severe("Inserimento  iva non riuscito per trace");
			Configurazioni.eccezione.gestisci("2.3",null);
			(Configurazioni.getIstanza()).connessione.rollback();
			return false;
			}
			
		if (da_solo) (Configurazioni.getIstanza()).connessione.commit();
		return true;
		}
	/**
	 * Rewrites the editable fields of the row matching id. protocollo_iva, id_registro,
	 * id_conf_registri_iva and bloccato are left unchanged. The account id is taken from
	 * getC().getId(), so conto must be non-null here, whereas the insert uses id_conto.
	 */
	public boolean modificaPNIva(boolean da_solo)
		{
		if (da_solo) (Configurazioni.getIstanza()).connessione.start_transaction();
		String query_mod="UPDATE  registro_iva  SET "+
			" id_aliquota='"+this.getId_aliquota()+"',"+
			" imponibile='"+this.getImponibile()+"',"+
			" imposta='"+this.getImposta()+"',"+
			" imposta_ind='"+this.getImposta_ind()+"',"+
			" mese='"+this.getMese()+"',"+
			" anno='"+this.getAnno()+"',"+
			" id_conto_iva='"+this.getC().getId()+"', "+
			" segno='"+this.getSegno()+"',"+
			" note='"+escapeSql(this.getNote())+"' "+
			" WHERE idRegistro_iva='"+this.getId()+"'";

		boolean r_mod=(Configurazioni.getIstanza()).connessione.eseguiAggiornamento(query_mod);
		if (r_mod==false)
			{
			MyTrace.log.severe("Modifica  iva  non riuscita");
			Configurazioni.eccezione.gestisci("3.2",null);
			(Configurazioni.getIstanza()).connessione.rollback();
			return false;
			}
		String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES"+
			"('"+MyDesktopWindow.profilo.id+"','registro_iva','"+this.getId()+"',NOW(),'MOD','"+escapeSql(query_mod)+"')";
		boolean r_trace=(Configurazioni.getIstanza()).connessione.eseguiAggiornamento(q_trace);
		if (r_trace==false)
			{
			MyTrace.log.severe("Modifica  iva non riuscita per trace");
			Configurazioni.eccezione.gestisci("3.3",null);
			(Configurazioni.getIstanza()).connessione.rollback();
			return false;
			}
		if (da_solo) (Configurazioni.getIstanza()).connessione.commit();
		return true;
		}

	/**
	 * Deletes the row by id and then logs a DEL trace. Failures report codes 3.5 and 3.6 and roll
	 * back.
	 */
	public boolean eliminaPNIva(boolean da_solo)
		{
		if (da_solo) (Configurazioni.getIstanza()).connessione.start_transaction();
		String query_del="DELETE from registro_iva WHERE idregistro_iva="+this.getId()+" ";
		boolean r_del=(Configurazioni.getIstanza()).connessione.eseguiAggiornamento(query_del);
		if (r_del==false)
			{
			MyTrace.log.severe("Elimina  iva  non riuscita");
			Configurazioni.eccezione.gestisci("3.5",null);
			(Configurazioni.getIstanza()).connessione.rollback();
			return false;
			}
		String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES"+
			"('"+MyDesktopWindow.profilo.id+"','registro_iva','"+this.getId()+"',NOW(),'DEL','"+escapeSql(query_del)+"')";
		boolean r_trace=(Configurazioni.getIstanza()).connessione.eseguiAggiornamento(q_trace);
		if (r_trace==false)
			{
			MyTrace.log.severe("Elimina  iva  non riuscita per trace");
			Configurazioni.eccezione.gestisci("3.6",null);
			(Configurazioni.getIstanza()).connessione.rollback();
			return false;
			}
			
		if (da_solo) (Configurazioni.getIstanza()).connessione.commit();
		return true;
		}

/**
 * The column index matches the headers in the table models. Columns 0–6 come from the rate and the
 * amounts and are blank while aliquota is null. Column 7 is the month text, 8 the year (0 when
 * there is no registration), 9 the account code, 10 the sign text from Funzioni and 11 the note.
 * Any other index yields an empty string.
 */
public Object getColValue(int col)
	{
	
	String retVal="";
	switch (col)
		{
		case 0 :
			if (this.aliquota!=null)
				retVal=this.aliquota.getCodice();
			else
				retVal="";
			break;
		case 1 :
			if (this.aliquota!=null)
				retVal=this.aliquota.getDescrizione();
			else retVal="";
			break;
		case 2 :
			if (this.aliquota!=null)
				retVal=this.getImponibile().toString();
			else
				retVal="";
			break;
		case 3 :
			if (this.aliquota!=null)
				retVal="" + Double.toString(this.aliquota.getAliquota());
			else
				retVal="";
			break;
		case 4 :
			if (this.aliquota!=null)
				retVal="" + this.getImposta();
			else
				retVal="";
			break;
		case 5 :
			if (this.aliquota!=null)
				retVal="" + Double.toString(this.aliquota.getIndetraibilita());
			else
				retVal="";

			break;
		case 6 :
			if (this.aliquota!=null)
				retVal="" + this.getImposta_ind();
			else
				retVal="";
			break;
		case 7 :
			retVal="" + this.getStringMese();
			break;
		case 8 :
			retVal="" + this.getAnno();
			break;
		case 9 :
			if (this.conto!=null)
				retVal=this.conto.getConto();
			else
				retVal="";
			break;
		case 10 :
			retVal=funzioni.string_segno(this.getSegno(),0);
			break;
		case 11 :
			retVal=this.getNote();
			break;
		default :
			
			retVal="";
			break;
		}
	return retVal;
	}
}
