package lorbelor.bolle;

import tellebex.MyDesktopWindow;
import tellebex.configurazioni.Configurazioni;

import java.io.File;
import java.sql.ResultSet;

import utils.FileCopy;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;

/**
 * One row of mtra_bolle, plus order and client fields shown in the table. file_bolla is the file
 * already stored. file_bolla_new is a file waiting to be uploaded on the next inserisci or
 * modifica.
 */
public class Bolla
{
    private File file_bolla;
    private File file_bolla_new;
    private String nome_file_bolla = "";
    private String nomenew = "";
    private String numero_bolla = "";
    /**
     * Kept in the same string form it is written to the database with. getColValue passes it
     * through gira_data only for display.
     */
    private String data_bolla = "0000-00-00";
    private int id;
    private int id_ordine;
    private int anno_ordine;
    private int id_cliente;
    private String numero_ordine;
    private String ragione_sociale;
    private String tratta_complessiva;
    private FunzioniDate fda =new FunzioniDate();
    private FileCopy fc = new FileCopy();
    /**
     * Bolle with this flag set are left out of the table by BolleTableModel.setDataBolle.
     */
    private boolean da_eliminare = false;


    /**
     * Getter for property file_bolla.
     * @return Value of property file_bolla.
     */
    public java.io.File getFile_bolla()
    {
        return file_bolla;
    }

    /**
     * Setter for property file_bolla.
     * @param file_bolla New value of property file_bolla.
     */
    public void setFile_bolla(java.io.File file_bolla)
    {
        this.file_bolla = file_bolla;
    }

    /**
     * Getter for property da_eliminare.
     * @return Value of property da_eliminare.
     */
    public boolean isDa_eliminare()
    {
        return da_eliminare;
    }

    /**
     * Setter for property da_eliminare.
     * @param da_eliminare New value of property da_eliminare.
     */
    public void setDa_eliminare(boolean da_eliminare)
    {
        this.da_eliminare = da_eliminare;
    }


    /**
     * Getter for property id.
     * @return Value of property id.
     */
    public int getId()
    {
        return id;
    }

    /**
     * Setter for property id.
     * @param id New value of property id.
     */
    public void setId(int id)
    {
        this.id = id;
    }

    /**
     * Getter for property id_cliente.
     * @return Value of property id_cliente.
     */
    public int getId_cliente()
    {
        return id_cliente;
    }

    /**
     * Setter for property id_cliente.
     * @param id_cliente New value of property id_cliente.
     */
    public void setId_cliente(int id_cliente)
    {
        this.id_cliente = id_cliente;
    }

    /**
     * Getter for property nome_file_bolla.
     * @return Value of property nome_file_bolla.
     */
    public String getNome_file_bolla()
    {
        return nome_file_bolla;
    }

    /**
     * Setter for property nome_file_bolla.
     * @param nome_file_bolla New value of property nome_file_bolla.
     */
    public void setNome_file_bolla(String nome_file_bolla)
    {
        this.nome_file_bolla = nome_file_bolla;
    }

    /**
     * Getter for property nomenew.
     * @return Value of property nomenew.
     */
    public String getNomenew()
    {
        return nomenew;
    }

    /**
     * Setter for property nomenew.
     * @param nomenew New value of property nomenew.
     */
    public void setNomenew(String nomenew)
    {
        this.nomenew = nomenew;
    }

    /**
     * Getter for property file_bolla_new.
     * @return Value of property file_bolla_new.
     */
    public java.io.File getFile_bolla_new()
    {
        return file_bolla_new;
    }

    /**
     * Setter for property file_bolla_new.
     * @param file_bolla_new New value of property file_bolla_new.
     */
    public void setFile_bolla_new(java.io.File file_bolla_new)
    {
        this.file_bolla_new = file_bolla_new;
    }

    /**
     * Getter for property id_ordine.
     * @return Value of property id_ordine.
     */
    public int getId_ordine()
    {
        return id_ordine;
    }

    /**
     * Setter for property id_ordine.
     * @param id_ordine New value of property id_ordine.
     */
    public void setId_ordine(int id_ordine)
    {
        this.id_ordine = id_ordine;
    }

    /**
     * Getter for property data_bolla.
     * @return Value of property data_bolla.
     */
    public String getData_bolla()
    {
        return data_bolla;
    }

    /**
     * Setter for property data_bolla.
     * @param data_bolla New value of property data_bolla.
     */
    public void setData_bolla(String data_bolla)
    {
        this.data_bolla = data_bolla;
    }

    /**
     * Getter for property numero_bolla.
     * @return Value of property numero_bolla.
     */
    public String getNumero_bolla()
    {
        return numero_bolla;
    }

    /**
     * Setter for property numero_bolla.
     * @param numero_bolla New value of property numero_bolla.
     */
    public void setNumero_bolla(String numero_bolla)
    {
        this.numero_bolla = numero_bolla;
    }

    /**
     * Getter for property anno_ordine.
     * @return Value of property anno_ordine.
     */
    public int getAnno_ordine()
    {
        return anno_ordine;
    }

    /**
     * Setter for property anno_ordine.
     * @param anno_ordine New value of property anno_ordine.
     */
    public void setAnno_ordine(int anno_ordine)
    {
        this.anno_ordine = anno_ordine;
    }

    /**
     * Getter for property numero_ordine.
     * @return Value of property numero_ordine.
     */
    public String getNumero_ordine()
    {
        return numero_ordine;
    }

    /**
     * Setter for property numero_ordine.
     * @param numero_ordine New value of property numero_ordine.
     */
    public void setNumero_ordine(String numero_ordine)
    {
        this.numero_ordine = numero_ordine;
    }

    /**
     * Getter for property ragione_sociale.
     * @return Value of property ragione_sociale.
     */
    public String getRagione_sociale()
    {
        return ragione_sociale;
    }

    /**
     * Setter for property ragione_sociale.
     * @param ragione_sociale New value of property ragione_sociale.
     */
    public void setRagione_sociale(String ragione_sociale)
    {
        this.ragione_sociale = ragione_sociale;
    }

    /**
     * Getter for property tratta_complessiva.
     * @return Value of property tratta_complessiva.
     */
    public String getTratta_complessiva()
    {
        return tratta_complessiva;
    }

    /**
     * Setter for property tratta_complessiva.
     * @param tratta_complessiva New value of property tratta_complessiva.
     */
    public void setTratta_complessiva(String tratta_complessiva)
    {
        this.tratta_complessiva = tratta_complessiva;
    }
    /**
     * Runs four steps in order: upload the pending file, insert the row, read the new id, write
     * the INS trace row. It returns false at the first step that fails. Later steps are skipped,
     * but earlier ones are not undone, since no transaction is opened here.
     */
    public boolean inserisci(boolean da_fuori) {
         //se ho il file significa che ne vogliamo fare l'upload
            if(getFile_bolla_new()!=null)
            {
                // carica_file returns the name given to the stored copy; an empty string means the
                // upload failed.
                setNomenew(fc.carica_file(getFile_bolla_new()));//scrivo il file e assegno a nomenew il nome di quello nuovo
                if(getNomenew().equals(""))
                {
                    MyTrace.log.severe("Upload Bolla non riuscito");
                    Configurazioni.eccezione.gestisci("5.0",null);
                    return false;//fallisce l'upload
                }
                // The pending file is promoted to the current one and file_bolla_new is cleared,
                // so a later call will not upload the same file again.
                setNome_file_bolla(getNomenew());
                setNomenew("");
                setFile_bolla(getFile_bolla_new());
                setFile_bolla_new(null);
            }
            // Ids are written unquoted as numbers, and text values go through testoSql. For
            // id_ordine 7, client 3, date 2023-05-10, number A'1 and file x.pdf this gives VALUES
            // (7, 3, '2023-05-10', 'A''1', 'x.pdf').
            String query_ins="INSERT INTO mtra_bolle(id_ordine,id_anagrafica,data_bolla,numero_bolla,file) VALUES ("+
            getId_ordine()+","+" "+getId_cliente()+","+" '"+testoSql(getData_bolla())+"',"+" '"+testoSql(getNumero_bolla())+"',"+" '"+
            testoSql(getNome_file_bolla())+"')";
            boolean r_ins=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
            if(!r_ins)
            {
                MyTrace.log.severe("Inserimento bolla non riuscito");
                Configurazioni.eccezione.gestisci("2.2",null);
                 return false;
            }
            // @@identity gives the last id generated on this connection. The query has to stay
            // directly after the bolla insert and before the trace insert.
            String strSQL = "SELECT @@identity FROM mtra_bolle";
            ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(strSQL);
            // If no row comes back or reading fails, the id stays 0 and the trace row is written
            // with id 0.
            int id_inserito = 0;
            try
            {
                while (res.next())
                {
                   id_inserito = res.getInt("@@identity");
                }
            }catch(Exception e)
            {
                Funzioni.inviaBugPerEmail(e);
                Funzioni.LogStackTrace(e);
                e.printStackTrace();
            }
            // Reached even after an exception, because the catch does not return.
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
            setId(id_inserito);
            // The full insert statement is stored in the trace; it is escaped again so that it
            // fits inside a quoted literal.
            String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"+
            MyDesktopWindow.profilo.id+"','mtra_bolle','"+getId()+"',NOW(),'INS','"+
            testoSql(query_ins)+"')";
            boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
            if(!r_trace)
            {
                MyTrace.log.severe("Inserimento mtra_bolle non riuscito per trace");
                Configurazioni.eccezione.gestisci("2.3",null);
                return false;
            }
            return true;
        }
        /**
         * With a pending file, this uploads it, deletes the old file, rewrites every column
         * including file, and writes a MOD trace row. Without one, it updates only date, number
         * and client, and writes no trace row.
         */
        public boolean modifica(boolean da_solo)
        {

            if(getFile_bolla_new()!=null)
            {
                setNomenew(fc.carica_file(getFile_bolla_new()));
                if(getNomenew().equals(""))
                {
                    MyTrace.log.severe("Upload Bolla non riuscito");
                    Configurazioni.eccezione.gestisci("2.2",null);
                    return false;
                }
                // The old file is removed only after the new upload succeeded, so a failed upload
                // leaves the old file in place. file_bolla is null unless retrive_file or an
                // earlier upload set it.
                if(getFile_bolla()!=null)
                {
                    fc.delete_file(getFile_bolla());
                }
                setNome_file_bolla(getNomenew());
                setNomenew("");
                setFile_bolla(getFile_bolla_new());
                setFile_bolla_new(null);
                String query_mod="UPDATE mtra_bolle  SET "+
                "file='"+testoSql(getNome_file_bolla())+"', "+
                " data_bolla='"+testoSql(getData_bolla())+"', "+
                " numero_bolla='"+testoSql(getNumero_bolla())+"', "+
                " id_anagrafica= "+getId_cliente()+" "+
                " WHERE id="+getId()+" ";
                boolean r_mod=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
                if(!r_mod)
                {
                    MyTrace.log.severe("Modifica mtra_bolle non riuscita");
                    Configurazioni.eccezione.gestisci("3.2",null);
                    return false;
                }
                String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"+
                MyDesktopWindow.profilo.id+"','mtra_bolle','"+getId()+"',NOW(),'MOD','"+
                testoSql(query_mod)+"')";
                boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
                if(!r_trace)
                {
                    MyTrace.log.severe("Modifica mtra_bolle non riuscita per trace");
                    Configurazioni.eccezione.gestisci("3.3",null);
                    return false;
                }
                return true;
            }else{
                // The file column is left untouched in this branch.
                String query_mod="UPDATE mtra_bolle  SET "+
                " data_bolla='"+testoSql(getData_bolla())+"', "+
                " numero_bolla='"+testoSql(getNumero_bolla())+"', "+
                " id_anagrafica= "+getId_cliente()+" "+
                " WHERE id="+getId()+" ";
                boolean r_mod=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);
                if(!r_mod)
                {
                    MyTrace.log.severe("Modifica mtra_bolle non riuscita");
                    Configurazioni.eccezione.gestisci("3.2",null);
                    return false;
                }
                MyTrace.log.info("BOLLE: niente da modificare");
                return true;
            }

        }

        /**
         * Rebuilds file_bolla from the stored name. Bolle loaded by InsiemeBolle have no
         * file_bolla, so this must run first for modifica or elimina to remove the old file.
         */
        public void retrive_file(){
            setFile_bolla(fc.creaFile((getNome_file_bolla())));
        }

        /**
         * Doubles backslashes and single quotes so the value can sit inside a single-quoted SQL
         * literal: O'Hara\x becomes O''Hara\\x. String.valueOf turns a null into the text null.
         */
        private static String testoSql(String s)
        {
            return String.valueOf(s).replace("\\", "\\\\").replace("'", "''");
        }
        /**
         * With da_solo true this opens and commits its own transaction; otherwise it runs inside
         * the caller's. The file is deleted before the row, so a failed DELETE leaves the row
         * without its file.
         */
        public boolean  elimina(boolean da_solo)
        {
            if(da_solo)
                Configurazioni.getIstanza().connessione.start_transaction();
            boolean res=true;
            if(getFile_bolla()!=null)
                res=fc.delete_file(getFile_bolla());
            String query_del="DELETE FROM mtra_bolle WHERE id="+getId();
            boolean r_del=Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_del);
            if(!r_del)
            {
                // This rollback runs whatever da_solo is, so when called from inside an outer
                // transaction it rolls that back as well.
                Configurazioni.getIstanza().connessione.rollback();
                MyTrace.log.severe("Delete mtr bolle non riuscito");
                Configurazioni.eccezione.gestisci("2.2",null);
                return false;
            }
            // A failed file deletion is only logged; the method still succeeds once the row is
            // gone.
            if(!res)
            {
                MyTrace.log.severe("HO ELIMINATO IL RECORD DAL DATABASE , MA IL FILE NON L'HO POTUTO ELIMINARE");
                // se sono qui allora ho già eliminato il record dal database
                // e quindi proseguo anche se il file
                // fisicamente potrebbe non essere stato eliminato
            }
            String q_trace="INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('"+
            MyDesktopWindow.profilo.id+"','mtra_bolle','"+getId()+"',NOW(),'DEL','"+
            query_del.replaceAll("'" , "''")+"')";
            boolean r_trace=Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
            if(!r_trace)
            {
                if(da_solo)
                    Configurazioni.getIstanza().connessione.rollback();
                MyTrace.log.severe("Del mtra_bolle non riuscito per trace");
                Configurazioni.eccezione.gestisci("2.3",null);
                return false;
            }
            if(da_solo)
                Configurazioni.getIstanza().connessione.commit();
            return true;
        }


        /** Funzione che dato in input l'indice della colonna ne restituisce il contenuto per la riga.
         *
         * @param col indice della colonna
         * @return valore da mostrare nella cella */
        public Object getColValue(int col)
        {
            String retVal="";
            switch (col) {
                case 0:
                    retVal =""+getNumero_ordine()+"/"+getAnno_ordine();
                    break;
                case 1:
                    retVal = ""+getRagione_sociale();
                    break;
                case 2:
                    retVal = getTratta_complessiva();
                    break;
                case 3:
                    retVal = ""+fda.gira_data(getData_bolla());
                    break;
                case 4:
                    retVal = ""+getNumero_bolla();
                    break;
                case 5:
                    retVal = getNome_file_bolla();
                    break;
                default:
                    retVal= "";
            }
            return retVal;
        }
    }
