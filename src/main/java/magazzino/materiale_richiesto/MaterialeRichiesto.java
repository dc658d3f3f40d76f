/*
 * Holds one line of requested material (article, position, quantity, unit price and total price)
 * and saves it to the table mmag_materiale_richiesto. inserisci, modifica and elimina each run one
 * SQL statement on the shared connection from Configurazioni. Each then writes the same statement
 * to sys_trace with the current operator's id, and rolls back if either step fails. The da_solo
 * flag decides whether a method opens and commits its own transaction or runs inside one the
 * caller manages. getColValue and getColValueGiacenza return the fields as text cells for two
 * table layouts.
 */
package magazzino.materiale_richiesto;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;

import java.math.BigDecimal;
import java.sql.ResultSet;

import magazzino.articoli.Articolo;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.MyTrace;
import utils.Quantita;

public class MaterialeRichiesto {
	private int id;
	private int id_articolo;
public int getPos() {
		return pos;
	}
	public void setPos(int pos) {
		this.pos = pos;
	}

public int getId_listino_fornitore_temp() {
		return id_listino_fornitore_temp;
	}
	public void setId_listino_fornitore_temp(int id_listino_fornitore_temp) {
		this.id_listino_fornitore_temp = id_listino_fornitore_temp;
	}
private int id_listino_fornitore_temp;
private int id_ro;
private int pos;
	/**
	 * Quantity and both prices start at zero, not null, so a new object can be inserted or shown
	 * without setting them. Their string forms are written straight into the SQL text.
	 */
	private Quantita quantita =new Quantita(BigDecimal.ZERO);
	
	private Money prezzo_unitario =new Money(BigDecimal.ZERO);
	private Money prezzo_totale =new Money(BigDecimal.ZERO);
	/**
	 * Article details read by the column getters. It must be set before any column that shows
	 * article data is requested.
	 */
	private Articolo a;
	
	/**
	 * Selection flag kept in memory only; no query here reads or writes it.
	 */
	private boolean sel=false;
	private Funzioni f=new Funzioni();
	private FunzioniDate fda=new FunzioniDate();
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getId_articolo() {
		return id_articolo;
	}
	public void setId_articolo(int id_articolo) {
		this.id_articolo = id_articolo;
	}
	public int getId_ro() {
		return id_ro;
	}
	public void setId_ro(int id_ro) {
		this.id_ro = id_ro;
	}
	
	
	public Quantita getQuantita() {
		return quantita;
	}
	public void setQuantita(Quantita quantita) {
		this.quantita = quantita;
	}
	public Money getPrezzo_unitario() {
		return prezzo_unitario;
	}
	public void setPrezzo_unitario(Money prezzo_unitario) {
		this.prezzo_unitario = prezzo_unitario;
	}
	public Money getPrezzo_totale() {
		return prezzo_totale;
	}
	public void setPrezzo_totale(Money prezzo_totale) {
		this.prezzo_totale = prezzo_totale;
	}

	public Articolo getA() {
		return a;
	}
	public void setA(Articolo articolo) {
		a = articolo;
	}
	public boolean isSel() {
		return sel;
	}
	public void setSel(boolean sel) {
		this.sel = sel;
	}
	
/**
 * With da_solo true this method starts and commits its own transaction. With false the caller must
 * already have started one and must commit it. Every failure path calls rollback and returns
 * false.
 */
public boolean inserisci(boolean da_solo)
{
	if(da_solo)
	Configurazioni.getIstanza().connessione.start_transaction();
		// Only id_ro goes through f.zero_to_null. The other values are joined in through their
		// string form, so a pos of 3 is written as 3.
		String query_ins="INSERT INTO mmag_materiale_richiesto(id_ro,id_articolo,pos,quantita,p_unitario,p_totale) VALUES (" +
		f.zero_to_null(getId_ro())+","
		+""+getId_articolo()+","
		+""+getPos()+","
		+""+getQuantita()+","
		+""+getPrezzo_unitario()+","
		+""+getPrezzo_totale()+")";
		boolean r_ins = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
		if(!r_ins)
		{
			Configurazioni.getIstanza().connessione.rollback();
			MyTrace.log.severe("Inserimento materiale non riuscito");
			Configurazioni.eccezione.gestisci("2.2",null);
			return false;
		}
		else
		{
			// @@identity gives the identity generated by the insert just run on this connection.
			// The loop keeps the value of the last row read, and if no row comes back the id stays
			// 0.
			String strSQL="SELECT @@identity FROM " +
					"mmag_materiale_richiesto";

			ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(strSQL);
			int id_inserito=0;
			try {
				while (res.next()) {
					  id_inserito=res.getInt("@@identity");
				}
				
			} catch (Exception e1) {
				Funzioni.inviaBugPerEmail(e1);
		  		  Funzioni.LogStackTrace(e1);
				e1.printStackTrace();
				Configurazioni.getIstanza().connessione.rollback();
				return false;
			}	
			Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
			
			setId(id_inserito);
		}
		// The trace row stores the insert statement itself. Each single quote is doubled so the
		// text stays valid inside the quoted literal: 'x' becomes ''x''. This runs after setId, so
		// id_soggetto holds the new key.
		String q_trace ="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) " +
		"VALUES('"+MyDesktopWindow.profilo.id+"','mmag_materiale_richiesto','"+getId()+"',NOW(),'INS','"+query_ins.replaceAll("'", "''")+"')" ;
		boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
		if(!r_trace)
		{
			Configurazioni.getIstanza().connessione.rollback();
			MyTrace.log.severe("Inserimento mmag_materiale_richiesto non riuscito per trace");
			Configurazioni.eccezione.gestisci("2.3",null);
			return false;
		}
		else
		{if(da_solo)
			Configurazioni.getIstanza().connessione.commit();
		return true;
		}
}
/**
 * Updates quantity, position and both prices of the row whose key equals getId(). The article and
 * id_ro are left unchanged. It follows the same da_solo contract as inserisci.
 */
public boolean modifica(boolean da_solo)
{
	
	if(da_solo)
	Configurazioni.getIstanza().connessione.start_transaction();
		
		
		String query_mod="UPDATE mmag_materiale_richiesto SET " +
		"  quantita="+getQuantita()+", " +
		" pos="+getPos()+", " +
		" p_unitario="+getPrezzo_unitario()+", " +
		" p_totale="+getPrezzo_totale()+" " +
		" WHERE idmmag_materiale_richiesto="+getId()+"";
		boolean r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
		if(!r_mod)
		{
			Configurazioni.getIstanza().connessione.rollback();
			MyTrace.log.severe("Modifica mmag_materiale_richiesto non riuscita");
			Configurazioni.eccezione.gestisci("3.2",null);
			return false;
		}
		
		
		// The trace is written in the same transaction as the update, so a failed trace also
		// undoes the update.
		String q_trace ="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) " +
		"VALUES('"+MyDesktopWindow.profilo.id+"','mmag_materiale_richiesto','"+getId()+"',NOW(),'MOD','"+query_mod.replaceAll("'", "''")+"')" ;
		boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
		if(!r_trace)
		{
			Configurazioni.getIstanza().connessione.rollback();
			MyTrace.log.severe("Modifica mmag_materiale_richiesto non riuscita per trace");
			Configurazioni.eccezione.gestisci("3.3",null);
			return false;
		}
		
		if(da_solo)
		Configurazioni.getIstanza().connessione.commit();
		return true;

}

	/**
	 * Deletes the row whose key equals getId(), then writes the delete to sys_trace with action
	 * DEL, following the same da_solo contract.
	 */
	public boolean elimina(boolean da_solo)
	 {
		
		 
	if(da_solo)
	Configurazioni.getIstanza().connessione.start_transaction();

 String query_del="DELETE FROM mmag_materiale_richiesto WHERE idmmag_materiale_richiesto="+getId();
 boolean r_del = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_del);
 if(!r_del)
 {
	 Configurazioni.getIstanza().connessione.rollback();
	 MyTrace.log.severe("Delete mmag_materiale_richiesto non riuscito");
	 Configurazioni.eccezione.gestisci("2.2",null);
	 return false;
	
 }
 
	 
		
			String q_trace ="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) " +
			"VALUES('"+MyDesktopWindow.profilo.id+"','mmag_materiale_richiesto','"+getId()+"',NOW(),'DEL','"+query_del.replaceAll("'", "''")+"')" ;
			
			boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
			if(!r_trace)
			{
				Configurazioni.getIstanza().connessione.rollback();
				MyTrace.log.severe("DElete mmag_materiale_richiesto non riuscito per trace");
				Configurazioni.eccezione.gestisci("2.3",null);
				return false;
			}
						
			
		if(da_solo)		
			Configurazioni.getIstanza().connessione.commit();
			return true;
	 
}

/**
 * Maps column indexes 0 to 6 to position, article code, description, unit code, quantity, unit
 * price and total price; any other index gives an empty string. Columns 1 to 3 read getA(), so the
 * article must be set.
 */
Object getColValue(int col)
{
	String retVal="";
	switch(col)
		{
			case 0:
			{
				retVal=getPos()+"";
				break;
			}
			
			
			case 1:
			{
				retVal=""+getA().getCodice_articolo();
				break;
			}
			case 2:
			{
				retVal=""+getA().getDescrizione();
				break;
			}
			case 3:
			{    retVal=""+getA().getCodice_um();
				break;
			}
			case 4:
			{
				retVal=""+getQuantita();
				break;
			}
			case 5:
			{
				
				retVal=""+getPrezzo_unitario();
				break;
			}
			
			
			case 6:
			{
				retVal=""+getPrezzo_totale();
				break;
			}
			
			
			
			default:
			{
				retVal="";
				break;
			}
		}
	return retVal;
}
/**
 * Four-column layout: article code, description, group name and quantity. Any other index gives an
 * empty string. Columns 0 to 2 need the article to be set.
 */
Object getColValueGiacenza(int col)
{
	String retVal="";
	switch(col)
		{
		
			
			case 0:
			{
				
				
				retVal=""+getA().getCodice_articolo();
				break;
			}
			case 1:
			{
				
				retVal=""+getA().getDescrizione();
				break;
			}
			case 2:
			{	
			
				retVal=""+getA().getNome_gruppo();
				
				break;
			}
			
			case 3:
			{
				retVal=""+getQuantita();
				break;
			}
		
			
			default:
			{
				retVal="";
				break;
			}
		}
	return retVal;
}
}
