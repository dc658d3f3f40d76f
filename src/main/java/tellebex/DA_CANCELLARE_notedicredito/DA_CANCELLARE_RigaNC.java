/*
 * Holds one row of the note_di_credito_righe table and writes it through the shared connection
 * from Configurazioni. Every insert, update or delete is followed by a sys_trace row recording the
 * operator, the row id, the action and the full SQL just run. The da_solo flag decides whether a
 * method opens and commits its own transaction; with false, the caller is expected to have started
 * one and to commit it. getColValue turns a column's reference id into the text the table model
 * shows, and the model's setValueAt writes edited values back into the same fields.
 */
package tellebex.DA_CANCELLARE_notedicredito;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;
import tellebex.documenti.TipoDocumentoAttivo;
import tellebex.iva.Aliquota;

import java.math.BigDecimal;
import java.sql.ResultSet;

import magazzino.magazzino.DA_CANCELLARE_OggettoMagazzino;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.MyTrace;
import utils.Quantita;

public class DA_CANCELLARE_RigaNC
{
    
    private int id_riga;
    private int id_nc;
    /**
     * Starts at zero, so inserisciRiga skips a row whose importo is never set.
     */
    private Money importo=new Money(BigDecimal.ZERO);
    private Money prezzo_unitario=new Money(BigDecimal.ZERO);
    private double sconto=0;
    private Quantita quantita=new Quantita(BigDecimal.ZERO);
    private String codice_articolo="";
    private String descrizione="";
    private String col_gen_1="";
    private String col_gen_2="";
    private String unita_misura="";
    /**
     * Has no default and stays null until set; inserisciRiga and modificaRiga read its id without
     * a check, so it must be set before either is called.
     */
    private Aliquota aliquota;
    private int id_om;
    /**
     * Read by the table model when the code column is edited, to copy the code, description and
     * sales aliquota from its article.
     */
    private DA_CANCELLARE_OggettoMagazzino om;
    private Funzioni f=new Funzioni();
    private FunzioniDate fda=new FunzioniDate();
    
    public String getCodice_articolo()
    {
        return codice_articolo;
    }
    
    public void setCodice_articolo(String codice_articolo)
    {
        this.codice_articolo = codice_articolo;
    }
    
    public String getCol_gen_1()
    {
        return col_gen_1;
    }
    
    public void setCol_gen_1(String col_gen_1)
    {
        this.col_gen_1 = col_gen_1;
    }
    
    public String getCol_gen_2()
    {
        return col_gen_2;
    }
    
    public void setCol_gen_2(String col_gen_2)
    {
        this.col_gen_2 = col_gen_2;
    }
    
    public String getDescrizione()
    {
        return descrizione;
    }
    
    public void setDescrizione(String descrizione)
    {
        this.descrizione = descrizione;
    }
    
    public int getId_nc()
    {
        return id_nc;
    }
    
    public void setId_nc(int id_nc)
    {
        this.id_nc = id_nc;
    }
    
    public int getId_riga()
    {
        return id_riga;
    }
    
    public void setId_riga(int id_riga)
    {
        this.id_riga = id_riga;
    }
    
    public Money getImporto()
    {
        return importo;
    }
    
    public void setImporto(Money importo)
    {
        this.importo = importo;
    }
    
    public Money getPrezzo_unitario()
    {
        return prezzo_unitario;
    }
    
    public void setPrezzo_unitario(Money prezzo_unitario)
    {
        this.prezzo_unitario = prezzo_unitario;
    }
    
    public Quantita getQuantita()
    {
        return quantita;
    }
    
    public void setQuantita(Quantita quantita)
    {
        this.quantita = quantita;
    }
    
    public double getSconto()
    {
        return sconto;
    }
    
    public void setSconto(double sconto)
    {
        this.sconto = sconto;
    }
    
    public String getUnita_misura()
    {
        return unita_misura;
    }
    
    public void setUnita_misura(String unita_misura)
    {
        this.unita_misura = unita_misura;
    }
    
    public int getId_om()
    {
        return id_om;
    }
    
    public void setId_om(int id_om)
    {
        this.id_om = id_om;
    }
    
    public DA_CANCELLARE_OggettoMagazzino getOm()
    {
        return om;
    }
    
    public void setOm(DA_CANCELLARE_OggettoMagazzino om)
    {
        this.om = om;
    }
    
    public Aliquota getAliquota()
    {
        return aliquota;
    }
    
    public void setAliquota(Aliquota aliquota)
    {
        this.aliquota = aliquota;
    }
    
    /**
     * Returns true without writing anything when importo is zero, so a zero-value row counts as
     * success. On any failed write it calls rollback whatever da_solo says, reports through
     * Configurazioni.eccezione and returns false.
     */
    public boolean inserisciRiga(boolean da_solo)
    {
        
        if(!this.getImporto().isZero())
        {
            
            // Opening the transaction here lets the row insert and its trace row commit or roll
            // back together.
            if(da_solo)
            {
                Configurazioni.getIstanza().connessione.start_transaction();
            }
            
            // Text fields have backslashes and single quotes doubled so each value stays inside
            // its quoted literal. Numbers are written as the objects' string forms, and the
            // aliquota id is written without quotes.
            String query_ins="INSERT INTO note_di_credito_righe(id_nc,codice_articolo,descrizione,colonna_generica_1,"+
                    "colonna_generica_2,unita_misura,quantita,prezzo_unitario,sconto,importo,id_aliquota_iva) "+
                    "VALUES ('"+this.getId_nc()+"', "+
                    "'"+this.getCodice_articolo().replace("\\", "\\\\").replaceAll("'", "''")+"', "+
                    "'"+this.getDescrizione().replace("\\", "\\\\").replaceAll("'", "''")+"', "+
                    "'"+this.getCol_gen_1().replace("\\", "\\\\").replaceAll("'", "''")+"', "+
                    "'"+this.getCol_gen_2().replace("\\", "\\\\").replaceAll("'", "''")+"', "+
                    "'"+this.getUnita_misura().replace("\\", "\\\\").replaceAll("'", "''")+"', "+
                    "'"+this.getQuantita()+"', "+
                    "'"+this.getPrezzo_unitario()+"', "+
                    "'"+this.getSconto()+"', "+
                    "'"+this.getImporto()+"', "+
                    ""+this.getAliquota().getId()+")";
            
            boolean r_ins=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
            
            if(!r_ins)
            {
                Configurazioni.getIstanza().connessione.rollback();
                MyTrace.log.severe("Inserimento riga nc non riuscito");
                Configurazioni.eccezione.gestisci("2.2",null);
                return false;
            }
            
            // Reads back the identity generated by the insert above, so it must run on the same
            // connection before any other insert, such as the trace below, replaces that value.
            String strSQL="SELECT @@identity FROM note_di_credito_righe";
            ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(strSQL);
            
            int id_inserito=0;
            try
            {
                // The loop keeps the last value read; with no row or an exception, id_inserito
                // stays 0, and both the row id and its trace are recorded as 0.
                while(res.next())
                {
                    id_inserito =res.getInt("@@identity");
                }
            }
            catch(Exception e)
            {
                Funzioni.inviaBugPerEmail(e);
                Funzioni.LogStackTrace(e);
                e.printStackTrace();
            }
            
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
            
            this.setId_riga(id_inserito);
            
            // The insert statement is stored as text, its quotes doubled once more, so the trace
            // holds the exact statement that was executed.
            String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"+MyDesktopWindow.profilo.id+"','note_di_credito_righe','"+this.getId_riga()+"',NOW(),'INS','"+query_ins.replaceAll("'","''")+"')";
            boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
            
            if(!r_trace)
            {
                Configurazioni.getIstanza().connessione.rollback();
                MyTrace.log.severe("Inserimento  riga nc non riuscito per trace");
                Configurazioni.eccezione.gestisci("2.3",null);
                return false;
            }
            
            // Commits only when this method opened the transaction; otherwise the caller commits
            // the row together with its own work.
            if(da_solo)
            {
                Configurazioni.getIstanza().connessione.commit();
            }
        }
        
        return true;
    }
    
    /**
     * Overwrites every column of the row whose idNC_righe equals id_riga, so id_riga must already
     * hold the stored key; with 0 or an unknown id the update matches no row. It then follows the
     * same trace, rollback and commit pattern as the insert, with action MOD.
     */
    public boolean modificaRiga(boolean da_solo)
    {
        
        if(da_solo)
        {
            Configurazioni.getIstanza().connessione.start_transaction();
        }
        
        String query_mod="UPDATE  note_di_credito_righe  "+
                "SET  "+
                "codice_articolo='"+this.getCodice_articolo().replace("\\", "\\\\").replaceAll("'", "''")+"',"+
                " descrizione='"+this.getDescrizione().replace("\\", "\\\\").replaceAll("'", "''")+"',"+
                " colonna_generica_1='"+this.getCol_gen_1().replace("\\", "\\\\").replaceAll("'", "''")+"',"+
                " colonna_generica_2='"+this.getCol_gen_2().replace("\\", "\\\\").replaceAll("'", "''")+"',"+
                " unita_misura='"+this.getUnita_misura().replace("\\", "\\\\").replaceAll("'", "''")+"',"+
                " quantita='"+this.getQuantita()+"',"+
                " prezzo_unitario='"+this.getPrezzo_unitario()+"', "+
                " sconto='"+this.getSconto()+"',"+
                " importo='"+this.getImporto()+"',"+
                " id_aliquota_iva="+this.getAliquota().getId()+" "+
                " WHERE idNC_righe='"+this.getId_riga()+"'";
        
        boolean r_mod=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
        
        if(!r_mod)
        {
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("Modifica  riga nc non riuscita");
            Configurazioni.eccezione.gestisci("3.2",null);
            return false;
        }
        
        String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"+MyDesktopWindow.profilo.id+"','note_di_credito_righe','"+this.getId_riga()+"',NOW(),'MOD','"+query_mod.replaceAll("'","''")+"')";
        boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
        
        if(!r_trace)
        {
            MyTrace.log.severe("Modifica  riga nc non riuscita per trace");
            Configurazioni.eccezione.gestisci("3.3",null);
            Configurazioni.getIstanza().connessione.rollback();
            return false;
        }
        
        if(da_solo)
        {
            Configurazioni.getIstanza().connessione.commit();
        }
        
        return true;
    }
    
    /**
     * Deletes by idNC_righe and traces with action DEL. The trace keeps the id of the row just
     * removed together with the delete statement.
     */
    public boolean eliminaRiga(boolean da_solo)
    {
        
        if(da_solo)
        {
            Configurazioni.getIstanza().connessione.start_transaction();
        }
        
        String query_del="delete from note_di_credito_righe WHERE idNC_righe='"+this.getId_riga()+"'";
        boolean r_del=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_del);
        
        if(!r_del)
        {
            MyTrace.log.severe("Elimina  Riga nc non riuscita");
            Configurazioni.eccezione.gestisci("3.5",null);
            Configurazioni.getIstanza().connessione.rollback();
            return false;
        }
        
        String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"+MyDesktopWindow.profilo.id+"','note_di_credito_righe','"+this.getId_riga()+"',NOW(),'DEL','"+query_del.replaceAll("'","''")+"')";
        boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
        
        if(!r_trace)
        {
            MyTrace.log.severe("Elimina  riga nc non riuscita per trace");
            Configurazioni.getIstanza().connessione.rollback();
            Configurazioni.eccezione.gestisci("3.6",null);
            return false;
        }
        
        if(da_solo)
        {
            Configurazioni.getIstanza().connessione.commit();
        }
        
        return true;
        
    }
    
    /**
     * Package-private; the table model calls it with each column definition. Ids 1 to 10 select
     * code, description, the two generic columns, unit, quantity, unit price, sconto, importo and
     * the aliquota code; any other id gives an empty string. The result is always a String, which
     * is why the model reports String as every column's class.
     */
    Object getColValue(TipoDocumentoAttivo.Colonna c)
    {
        
        String retVal="";
        
        switch(c.getId_di_riferimento())
        {
            case 1:
                retVal=this.getCodice_articolo();
                break;
            case 2:
                retVal=this.getDescrizione();
                break;
            case 3:
                retVal=""+this.getCol_gen_1();
                break;
            case 4:
                retVal=this.getCol_gen_2();
                break;
            case 5:
                retVal=""+this.getUnita_misura();
                break;
            case 6:
                retVal=""+this.getQuantita();
                break;
            case 7:
                // Only unit price and importo go through formattaNumero; quantity and sconto are
                // returned as their plain string forms.
                retVal=f.formattaNumero(""+this.getPrezzo_unitario());
                break;
            case 8:
                retVal=""+this.getSconto();
                break;
            case 9:
                retVal=f.formattaNumero(""+this.getImporto());
                break;
            // Unlike the write methods, this case handles a missing aliquota and shows an empty
            // cell.
            case 10:
                if(this.getAliquota()!=null)
                {
                    retVal=""+this.getAliquota().getCodice();
                }
                else
                {
                    retVal="";
                }
                break;
            default:
                retVal="";
                break;
        }
        
        return retVal;
    }
    
    
}
