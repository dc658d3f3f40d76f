/*
 * Holds a credit note's header, rows and linked accounting entry, and writes them to
 * note_di_credito and related tables on the shared connection from Configurazioni. inserisciNC and
 * modificaNC build SQL text from the fields. They then save the rows, the linked Registrazione and
 * a sys_trace audit row, and roll back at the first failure. Before saving, calcola_totali groups
 * the rows by VAT rate into v_riepilogo and sets the three totals, and costruisci_righe_iva turns
 * that summary into PNIva lines on the registration, so calcola_totali must run first.
 * seleziona_dettagli reloads the related objects of a stored note, and getColValue supplies the
 * text for each table column.
 */
package tellebex.DA_CANCELLARE_notedicredito;

import anagrafiche.clienti_fornitori.Anagrafica;

import tellebex.DA_CANCELLARE_fatturazione.DA_CANCELLARE_TotaliFattura;
import tellebex.MyDesktopWindow;
import tellebex.causali_contabili.CausaleContabile;
import tellebex.configurazioni.Configurazioni;
import tellebex.iva.Aliquota;
import tellebex.iva.RegistriIVA;
import tellebex.primanota.InsiemePNIva;
import tellebex.primanota.InsiemeRegistrazioni;
import tellebex.primanota.PNIva;
import tellebex.primanota.Registrazione;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.Iterator;
import java.util.Vector;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.MyTrace;

/**
 * A mutable bean whose setters check nothing: callers fill ids, texts and totals before the save
 * methods build their SQL from them.
 */
public class DA_CANCELLARE_NotaCredito
{

    private String destinazione;
    private String codifica;
    private String data_emissione;
    private String descrizione;
    private String note;
    private String tipo_causale_contabile;
    private String ragione_sociale;
    /**
     * Database id of the note. It is 0 until inserisciNC reads back the generated identity, and it
     * is the key used by modificaNC, contabilizza and the row loading.
     */
    private int idNota;
    private int id_causale_contabile;
    private int id_fa_tipi;
    private int id_acliente;
    private int numero;
    private int anno;
    private int id_te;
    private int id_registri_iva;
    private int id_banca_appoggio;
    /**
     * Written to the table only by modificaNC. inserisciNC always stores 0 and then contabilizza
     * sets 1 in the table without touching this field.
     */
    private int contabilizzata;
    private int id_tipo_modello;
    /**
     * Totals start at zero and are replaced by calcola_totali only when the note has at least one
     * row.
     */
    private Money tot_imponibile = new Money(BigDecimal.ZERO);
    private Money tot_imposta = new Money(BigDecimal.ZERO);
    private Money tot_a_pagare = new Money(BigDecimal.ZERO);
    /**
     * Accounting entry saved, modified and given VAT lines together with the note. It must be set
     * before inserisciNC, modificaNC or costruisci_righe_iva, which dereference it.
     */
    private Registrazione nc_come_registrazione;
    private CausaleContabile cc;
    private Anagrafica a_cliente;
    private RegistriIVA ri;
    /**
     * Its vettoreR is iterated by both save methods and by calcola_totali, so it must be non-null
     * before saving.
     */
    private DA_CANCELLARE_InsiemeRigheNC insieme_r;
    /**
     * One DA_CANCELLARE_TotaliFattura per distinct rate, followed by one grand-total entry without
     * a rate; rebuilt by calcola_totali and read by costruisci_righe_iva.
     */
    private Vector v_riepilogo;
    /**
     * Rows to delete, consumed by svuotaRigheNC. It may be null, in which case modificaNC skips
     * the deletion step.
     */
    private Vector v_el;
    private Funzioni f = new Funzioni();
    private FunzioniDate fda = new FunzioniDate();
    
    public int getAnno()
    {
        return anno;
    }

    public void setAnno(int anno)
    {
        this.anno = anno;
    }

    

    public DA_CANCELLARE_NotaCredito()
    {
    }

    public String getCodifica()
    {
        return codifica;
    }

    public void setCodifica(String codifica)
    {
        this.codifica = codifica;
    }

    public String getData_emissione()
    {
        return data_emissione;
    }

    /**
     * Feeds column 3 of getColValue; the SQL statements write the unconverted data_emissione.
     */
    public String getData_emissione_it()
    {
        return fda.gira_data(data_emissione);
    }

    public void setData_emissione(String data_emissione)
    {
        this.data_emissione = data_emissione;
    }

    public String getDescrizione()
    {
        return descrizione;
    }

    public void setDescrizione(String descrizione)
    {
        this.descrizione = descrizione;
    }

    public String getDestinazione()
    {
        return destinazione;
    }

    public void setDestinazione(String destinazione)
    {
        this.destinazione = destinazione;
    }

    public int getId_banca_appoggio()
    {
        return id_banca_appoggio;
    }

    public void setId_banca_appoggio(int id_banca_appoggio)
    {
        this.id_banca_appoggio = id_banca_appoggio;
    }

    

    public int getId_causale_contabile()
    {
        return id_causale_contabile;
    }

    public void setId_causale_contabile(int id_causale_contabile)
    {
        this.id_causale_contabile = id_causale_contabile;
    }

    public String getTipo_causale_contabile()
    {
        return tipo_causale_contabile;
    }

    public void setTipo_causale_contabile(String tipo_causale_contabile)
    {
        this.tipo_causale_contabile = tipo_causale_contabile;
    }

    public int getId_fa_tipi()
    {
        return id_fa_tipi;
    }

    public void setId_fa_tipi(int id_fa_tipi)
    {
        this.id_fa_tipi = id_fa_tipi;
    }

    public int getId_registri_iva()
    {
        return id_registri_iva;
    }

    public void setId_registri_iva(int id_registri_iva)
    {
        this.id_registri_iva = id_registri_iva;
    }

    public int getId_te()
    {
        return id_te;
    }

    public void setId_te(int id_te)
    {
        this.id_te = id_te;
    }

    public int getIdNota()
    {
        return idNota;
    }

    public void setIdNota(int idNota)
    {
        this.idNota = idNota;
    }

    

    

    public String getNote()
    {
        return note;
    }

    public void setNote(String note)
    {
        this.note = note;
    }

    public int getNumero()
    {
        return numero;
    }

    public void setNumero(int numero)
    {
        this.numero = numero;
    }

    public Money getTot_a_pagare()
    {
        return tot_a_pagare;
    }

    public void setTot_a_pagare(Money tot_a_pagare)
    {
        this.tot_a_pagare = tot_a_pagare;
    }

    public Money getTot_imponibile()
    {
        return tot_imponibile;
    }

    public void setTot_imponibile(Money tot_imponibile)
    {
        this.tot_imponibile = tot_imponibile;
    }

    public Money getTot_imposta()
    {
        return tot_imposta;
    }

    public void setTot_imposta(Money tot_imposta)
    {
        this.tot_imposta = tot_imposta;
    }

    public CausaleContabile getCc()
    {
        return cc;
    }

    public void setCc(CausaleContabile cc)
    {
        this.cc = cc;
    }

    public RegistriIVA getRi()
    {
        return ri;
    }

    public void setRi(RegistriIVA ri)
    {
        this.ri = ri;
    }

    public DA_CANCELLARE_InsiemeRigheNC getInsieme_r()
    {
        return insieme_r;
    }

    public void setInsieme_r(DA_CANCELLARE_InsiemeRigheNC insieme_r)
    {
        this.insieme_r = insieme_r;
    }

    public String getRagione_sociale()
    {
        return ragione_sociale;
    }

    public void setRagione_sociale(String ragione_sociale)
    {
        this.ragione_sociale = ragione_sociale;
    }

    public Vector getV_riepilogo()
    {
        return v_riepilogo;
    }

    public void setV_riepilogo(Vector v_riepilogo)
    {
        this.v_riepilogo = v_riepilogo;
    }

    public int getContabilizzata()
    {
        return contabilizzata;
    }

    public void setContabilizzata(int contabilizzata)
    {
        this.contabilizzata = contabilizzata;
    }

    public Registrazione getNc_come_registrazione()
    {
        return nc_come_registrazione;
    }

    public void setNc_come_registrazione(Registrazione nc_come_registrazione)
    {
        this.nc_come_registrazione = nc_come_registrazione;
    }

    
    public Vector getV_el()
    {
        return v_el;
    }

    public void setV_el(Vector v_el)
    {
        this.v_el = v_el;
    }

    public int getId_tipo_modello()
    {
        return id_tipo_modello;
    }

    public void setId_tipo_modello(int id_tipo_modello)
    {
        this.id_tipo_modello = id_tipo_modello;
    }

    public Anagrafica getA_cliente()
    {
        return a_cliente;
    }

    public void setA_cliente(Anagrafica a_cliente)
    {
        this.a_cliente = a_cliente;
    }

    public int getId_acliente()
    {
        return id_acliente;
    }

    public void setId_acliente(int id_acliente)
    {
        this.id_acliente = id_acliente;
    }
    
    
    /**
     * With da_solo true the method opens and commits its own transaction; with false it relies on
     * the caller's transaction but still calls rollback on any failure. Steps run in order: header
     * insert, id read-back, rows, registration, contabilizza, trace. Any failed step logs, reports
     * error code 2.3 and returns false.
     */
    public boolean inserisciNC(boolean da_solo)
    {

        if (da_solo)
        {
            Configurazioni.getIstanza().connessione.start_transaction();
        }

        // Every value, numbers included, is quoted. Text fields go through testoSQL, so
        // destinazione, codifica, data_emissione, descrizione and note must not be null.
        // contabilizzata is written as 0 whatever the field holds.
        String query_ins = "INSERT INTO note_di_credito(id_causale_contabile,"
                + "id_fa_tipi,"
                + "id_anagrafica,"
                + "destinazione,"
                + "numero,"
                + "codifica,"
                + "anno,"
                + "data_emissione,"
                + "descrizione,"
                + "id_trattamento_economico,"
                + "id_conf_registri_iva,"
                + "id_banca_appoggio,"
                + "totale_imponibile,"
                + "totale_imposta,"
                + "totale_a_pagare,"
                + "note,"
                + "contabilizzata)"
                + " VALUES ("
                + "'" + getId_causale_contabile() + "'," + 
                "'" + getId_fa_tipi() + "'," + 
                "'" + getId_acliente() + "'," + 
                "'" + testoSQL(getDestinazione()) + "'," + 
                "'" + getNumero() + "'," + 
                "'" + testoSQL(getCodifica()) + "'," + 
                "'" + getAnno() + "'," + 
                "'" + testoSQL(String.valueOf(getData_emissione())) + "', " + 
                "'" + testoSQL(getDescrizione()) + "', " + 
                "'" + getId_te() + "'," + 
                "'" + getId_registri_iva() + "'," + 
                "'" + getId_banca_appoggio() + "'," + 
                "'" + getTot_imponibile() + "'," + 
                "'" + getTot_imposta() + "'," + 
                "'" + getTot_a_pagare() + "'," + 
                "'" + testoSQL(getNote()) + "'," + 
                "'0')";

        boolean r_ins = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);

        if (!r_ins)
        {
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("Inserimento nc non riuscito ");
            Configurazioni.eccezione.gestisci("2.3", null);
            return false;
        }


        // @@identity returns the last identity generated on this connection, so this query has to
        // run right after the header insert and before any other insert on the connection. The
        // loop keeps the value of the last row read; if there is no row, the id stays 0.
        String strSQL = "SELECT @@identity FROM note_di_credito";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(strSQL);

        int id_inserito = 0;

        try
        {
            while (res.next())
            {

                id_inserito = res.getInt("@@identity");

            }

        } catch (Exception e)
        {
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            e.printStackTrace();
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("Inserimento nc non riuscito per id");
            Configurazioni.eccezione.gestisci("2.3", null);
            return false;
        }

        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        // The id must be set before the rows are saved, because each row is tied to the note
        // through setId_nc.
        setIdNota(id_inserito);


        boolean res_riga = true;

        //Inserisco le righe memorizzate dall'utente
        Iterator i = getInsieme_r().vettoreR.iterator();
        while (i.hasNext())
        {

            DA_CANCELLARE_RigaNC rf = (DA_CANCELLARE_RigaNC) i.next();
            rf.setId_nc(getIdNota());
            res_riga = res_riga && rf.inserisciRiga(false);
        }

        if (!res_riga)
        {
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("Inserimento nc non riuscito  per righe");
            Configurazioni.eccezione.gestisci("2.3", null);
            return false;
        }

        
        //Registrazione mia
        boolean res_reg = getNc_come_registrazione().inserisciRegistrazione(false);
        
        if (!res_reg)
        {
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("Inserimento nc non riuscito  per registrazione");
            Configurazioni.eccezione.gestisci("2.3", null);
            return false;
        }
        
        
        // Marks the just-inserted note as accounted by updating the table through idNota, which is
        // why the insert itself writes 0.
        boolean r_cont = contabilizza();

        if (!r_cont)
        {
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("Inserimento nc non riuscito per contabilizzazione");
            Configurazioni.eccezione.gestisci("2.3", null);
            return false;
        }


        // The trace row stores the full insert statement. It is escaped again with testoSQL
        // because it is itself embedded as a quoted value; the operator id comes from
        // MyDesktopWindow.profilo.
        String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('" + MyDesktopWindow.profilo.id + "','note_di_credito','" + getIdNota() + "',NOW(),'INS','" + testoSQL(query_ins) + "')";

        boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);
        if (!r_trace)
        {
            MyTrace.log.severe("Inserimento nc non riuscito per trace");
            Configurazioni.eccezione.gestisci("2.3", null);
            Configurazioni.getIstanza().connessione.rollback();
            return false;
        }


        // Commit happens only for a transaction this method opened; otherwise the caller decides.
        if (da_solo)
        {
            Configurazioni.getIstanza().connessione.commit();
        }
        return true;
    }

    /**
     * Follows the same transaction rules as inserisciNC, reporting error code 3.2 (3.3 for the
     * trace). It updates the header by idNota, syncs the rows, deletes the rows listed in v_el,
     * updates the registration and writes a MOD trace row. Unlike inserisciNC it does not call
     * contabilizza; contabilizzata is written from the field.
     */
    public boolean modificaNC(boolean da_solo)
    {

        if (da_solo)
        {
            Configurazioni.getIstanza().connessione.start_transaction();
        }

        // id_fa_tipi and id_conf_registri_iva are not in the SET list, so they keep the values
        // stored at insert.
        String query_mod = "Update note_di_credito SET id_anagrafica='" + getId_acliente() + "'," + 
                "id_causale_contabile='" + getId_causale_contabile() + "'," + 
                "numero='" + getNumero() + "'," + 
                "codifica='" + testoSQL(getCodifica()) + "'," + 
                "anno='" + getAnno() + "'," + 
                "destinazione='" + testoSQL(getDestinazione()) + "'," + 
                "data_emissione='" + testoSQL(String.valueOf(getData_emissione())) + "'," + 
                "descrizione='" + testoSQL(getDescrizione()) + "'," + 
                "id_trattamento_economico='" + getId_te() + "'," + 
                "id_banca_appoggio='" + getId_banca_appoggio() + "'," + 
                "totale_imponibile='" + getTot_imponibile() + "'," + 
                "note='" + testoSQL(getNote()) + "'," + 
                "totale_imposta='" + getTot_imposta() + "'," + 
                "contabilizzata='" + getContabilizzata() + "'," + 
                "totale_a_pagare='" + getTot_a_pagare() + "'" + 
                " WHERE idNota=" + getIdNota() + "";

        boolean r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);

        if (!r_mod)
        {
            MyTrace.log.severe("Modifica nc non riuscita");
            Configurazioni.eccezione.gestisci("3.2", null);
            Configurazioni.getIstanza().connessione.rollback();

            return false;
        }


        boolean res_el = true;

        //Modifico le righe reali della nota di credito
        Iterator i_cc = getInsieme_r().vettoreR.iterator();
        while (i_cc.hasNext())
        {
            DA_CANCELLARE_RigaNC r = (DA_CANCELLARE_RigaNC) i_cc.next();
            r.setId_nc(getIdNota());
            // Each row is handled one of three ways. Id 0 means a new row, which is inserted. A
            // saved row with zero amount, empty description and no rate counts as blanked and is
            // deleted; for example, a saved row cleared to 0, "" and null is removed rather than
            // stored empty. Any other saved row is updated. getDescrizione must not be null.
            if (r.getId_riga() == 0)
            {
                res_el = res_el && r.inserisciRiga(false);
            } else
            {
                if (r.getImporto().isZero() && r.getDescrizione().equals("") && (r.getAliquota()==null))
                {
                    res_el = res_el && r.eliminaRiga(false);
                } else
                {
                    res_el = res_el && r.modificaRiga(false);
                }

            }

        }

        if (!res_el)
        {
            MyTrace.log.severe("Modifica nc non riuscita per righe");
            Configurazioni.eccezione.gestisci("3.2", null);
            Configurazioni.getIstanza().connessione.rollback();

            return false;
        }



        boolean res = true;
        //cancello quelle da eliminare
        if ((getV_el() != null) && (!getV_el().isEmpty()))
        {

            res = svuotaRigheNC(false);
        }

        if (!res)
        {
            MyTrace.log.severe("Modifica nc non riuscita per svuota righe");
            Configurazioni.eccezione.gestisci("3.2", null);
            Configurazioni.getIstanza().connessione.rollback();

            return false;
        }




        //Registrazione mia
        boolean res_r = getNc_come_registrazione().modificaRegistrazione(false);

        if (!res_r)
        {
            MyTrace.log.severe("Modifica nc non riuscita per registrazione");
            Configurazioni.eccezione.gestisci("3.2", null);
            Configurazioni.getIstanza().connessione.rollback();

            return false;
        }


        // Same audit pattern as the insert, with action MOD and the escaped update statement as
        // the stored query.
        String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('" + MyDesktopWindow.profilo.id + "','note_di_credito','" + getIdNota() + "',NOW(),'MOD','" + testoSQL(query_mod) + "')";
        boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);

        if (!r_trace)
        {
            MyTrace.log.severe("Modifica nc non riuscita per trace");
            Configurazioni.eccezione.gestisci("3.3", null);

            Configurazioni.getIstanza().connessione.rollback();
            return false;
        }


        if (da_solo)
        {
            Configurazioni.getIstanza().connessione.commit();
        }
        return true;

    }

    /**
     * Needs id_causale_contabile, id_acliente, id_registri_iva, idNota, numero and anno already
     * set. Any exception is logged and swallowed: objects loaded before the failure stay set,
     * later ones keep their previous values, and callers get no signal.
     */
    public void seleziona_dettagli()
    {

        //entro quando la nota di credito è stata già inserita. Devo caricare tutte le informazioni necessarie per poterla stampare.
        //Avendo l'id_causale_contabile vado a selezionare la causale con tutti i suoi dettagli

        try
        {

            //carico la causale contabile
            setCc(new CausaleContabile());
            getCc().seleziona(getId_causale_contabile());
            getCc().seleziona_dettagli();

            //carico l'anagrafica del cliente
            Anagrafica c_temp = new Anagrafica();
            c_temp.seleziona_da_id(getId_acliente());
            c_temp.seleziona_dettagli();
            setA_cliente(c_temp);


            //carico il registro IVA
            RegistriIVA ri_temp = new RegistriIVA();
            ri_temp.seleziona(getId_registri_iva());
            setRi(ri_temp);

            //carico le righe
            DA_CANCELLARE_InsiemeRigheNC i_r = new DA_CANCELLARE_InsiemeRigheNC();
            // Rows are loaded by the note id, so idNota must already be the stored one.
            String w = " WHERE id_nc= "+getIdNota()+"";
            i_r.caricamento(w, "");
            setInsieme_r(i_r);
            
            //carico la registrazione collegata
            InsiemeRegistrazioni ir = new InsiemeRegistrazioni();
            // The registration is matched by document number, causal and protocol year, not by an
            // id. Only the first match is used; if there is none, elementAt(0) throws and the
            // registration keeps its previous value.
            String where=" where num_doc='"+getNumero()+"' AND id_causale_contabile="+getId_causale_contabile()+" AND anno_prot="+getAnno();
            ir.caricamento_veloce(where, "");
            
            Registrazione r=(Registrazione) ir.vettoreRegistrazioni.elementAt(0);
            // The list load fills only the basic fields, so the chosen entry is completed here
            // before being linked to the note.
            r.selezionaDati();
            setNc_come_registrazione(r);
            
            

        } catch (Exception err)
        {
            MyTrace.log.severe("ECCEZIONE: in  seleziona_dettagli()");
            err.printStackTrace();
            Funzioni.inviaBugPerEmail(err);
            Funzioni.LogStackTrace(err);
        }
    }
    
    /**
     * Doubles backslashes and single quotes so the text can sit inside a quoted SQL literal: it's
     * becomes it''s and a\b becomes a\\b. Backslashes are handled first so the added ones are not
     * doubled again. A null argument throws NullPointerException.
     */
    private static String testoSQL(String s)
    {
        return s.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Runs in whatever transaction is open on the shared connection and returns the result of
     * eseguiAggiornamento; the contabilizzata field in memory is left unchanged.
     */
    public boolean contabilizza()
    {
        String q = "Update note_di_credito SET contabilizzata='1' WHERE idNota=" + getIdNota()+ "";
        return Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
    }
    
    /**
     * Deletes every row in v_el, which must be non-null. Short-circuiting stops at the first
     * failed deletion; the method then rolls back and returns false. On success the row set is
     * replaced with an empty one, while v_el itself is not cleared.
     */
    public boolean svuotaRigheNC(boolean da_solo)
    {
        if (da_solo)
        {
            Configurazioni.getIstanza().connessione.start_transaction();
        }

        boolean ris_om = true;

        Iterator i = getV_el().iterator();
        while (i.hasNext())
        {
            DA_CANCELLARE_RigaNC rf = (DA_CANCELLARE_RigaNC) i.next();
            ris_om = ris_om && rf.eliminaRiga(false);
        }

        if (!ris_om)
        {
            Configurazioni.getIstanza().connessione.rollback();
            MyTrace.log.severe("DDU_Modifica non riuscita per trace");
            Configurazioni.eccezione.gestisci("3.3", null);
            return false;
        }

        setInsieme_r(new DA_CANCELLARE_InsiemeRigheNC());


        if (da_solo)
        {
            Configurazioni.getIstanza().connessione.commit();
        }
        return true;

    }
    
    /**
     * Rebuilds the VAT lines of the linked registration from v_riepilogo, so calcola_totali must
     * have run and getCc() must be loaded with its VAT account and register. bloccate is stored as
     * the locked flag of every new line.
     */
    public void costruisci_righe_iva(int bloccate)
    {
    
    //Azzero tutti i movimenti contabili delle aliquote IVA.
        if (getNc_come_registrazione().getInsieme_iva_da_eliminare()==null)
        {
            getNc_come_registrazione().setInsieme_iva_da_eliminare(new InsiemePNIva());
        }
        
        //le righe IVA già salvate vanno eliminate; quelle non bloccate vengono tenute
        Vector v_da_tenere=new Vector();
        if (getNc_come_registrazione().getInsieme_iva().vettoreIVAPN.isEmpty()==false)
        {
            Iterator i_i=getNc_come_registrazione().getInsieme_iva().vettoreIVAPN.iterator();
            while (i_i.hasNext())
            {   
                PNIva pni=(PNIva) i_i.next();
                // Only rows that are already saved (id not 0) are considered. Locked ones are
                // queued for deletion; those with bloccato other than 1 are kept, so they are
                // saved again after the rebuild. Rows with id 0 that were never saved are simply
                // dropped.
                if (pni.getId()!=0)
                {
                    if (pni.getBloccato()!=1)
                    {
                        v_da_tenere.add(pni);
                    } else
                    {
                        getNc_come_registrazione().getInsieme_iva_da_eliminare().vettoreIVAPN.add(pni); 
                    }
                    
                }
            }
        }
        
        // The old set is dropped only after the kept and queued lines have been taken out of it.
        getNc_come_registrazione().setInsieme_iva(new InsiemePNIva());
        
        //si ricostruiscono partendo dai totali delle fatture che si ottengono in calcola_totali
        Iterator i= getV_riepilogo().iterator();
        while (i.hasNext())
        {
            DA_CANCELLARE_TotaliFattura tf=(DA_CANCELLARE_TotaliFattura) i.next();
            // The grand-total entry appended by calcola_totali has no rate, and rate id 0 is also
            // skipped, so only per-rate totals become lines. For example, a summary of 22% (150,
            // 33), 10% (200, 20) and total (350, 53) gives two lines.
            if (tf.getAliquota()!=null && tf.getAliquota().getId()!=0)
            {
                PNIva pni=new PNIva();
                pni.setBloccato(bloccate);
                pni.setAnno(getAnno());
                pni.setId_aliquota(tf.getAliquota().getId());
                // fda.mese must return a plain integer string for the emission date, otherwise
                // parseInt throws NumberFormatException.
                pni.setMese(Integer.parseInt(fda.mese(getData_emissione())));
                pni.setId_conto(getCc().getId_conto_iva());
                pni.setSegno(1);
                pni.setId_registro_iva(getCc().getReg_iva().getIdRegistro());
                pni.setProtocollo_iva(getNc_come_registrazione().getProtocollo_iva());
                pni.setR(getNc_come_registrazione());
                pni.setImponibile(tf.getImponibile());
                pni.setImposta(tf.getImpsta());
                getNc_come_registrazione().getInsieme_iva().vettoreIVAPN.add(pni);
            }
        }

        //riaggiungo le righe IVA da tenere
        if (v_da_tenere.isEmpty()==false)
        {
            Iterator i_da_tenere=v_da_tenere.iterator();
            while (i_da_tenere.hasNext())
            {
                PNIva pni=(PNIva) i_da_tenere.next();
                getNc_come_registrazione().getInsieme_iva().vettoreIVAPN.add(pni);
            }
        }



    }
    
     /**
      * Works in two passes. The first collects the distinct rates of the rows by id, keeping the
      * first Aliquota object seen for each id; the second sums the amounts of the matching rows
      * for each rate. With no rows it only clears v_riepilogo, and the three totals keep their
      * previous values.
      */
     public void calcola_totali()
    {
        //Vado a caricare tutte le aliquote che sono contenute all'interno del vettore delle righe
        //e li normalizzo
        setV_riepilogo(new Vector());



        //i vettori sotto mi servono per determinare se una aliquota è già stata inserita o no.
        if ((getInsieme_r() != null) && (!getInsieme_r().vettoreR.isEmpty()))
        {
            Vector v_aliquote = new Vector();
            Vector v_id_aliquote = new Vector();
            DA_CANCELLARE_RigaNC r;
            DA_CANCELLARE_TotaliFattura tf;

            Iterator ir = getInsieme_r().vettoreR.iterator();
            while (ir.hasNext())
            {
                r = (DA_CANCELLARE_RigaNC) ir.next();
                int id_a = 0;
                try
                {
                    // A row without a rate throws here; the exception is caught and logged, and
                    // id_a stays 0.
                    id_a = r.getAliquota().getId();
                } catch (Exception e)
                {
                    MyTrace.log.severe("RIGA FATTURA CON ALIQUOTA NULLA");
                }
                // Rates are grouped by id. A row whose rate cannot be read is left out of the
                // grouping.
                if (r.getAliquota() != null && !v_id_aliquote.contains(id_a))
                {
                    v_id_aliquote.add(id_a);
                    v_aliquote.add(r.getAliquota());
                }
            }


            /*Con questo vettore di sole aliquote univoche, vado a cercare tutti gli imponibili collegati*/

            Aliquota a_corrente;
            Iterator ip = v_aliquote.iterator();
            while (ip.hasNext())
            {

                tf = new DA_CANCELLARE_TotaliFattura();
                Aliquota val = (Aliquota) ip.next();
                tf.setAliquota(val);

                ir = getInsieme_r().vettoreR.iterator();
                while (ir.hasNext())
                {
                    //sommo gli importi delle righe con questa aliquota
                    r = (DA_CANCELLARE_RigaNC) ir.next();
                    a_corrente = new Aliquota();
                    try
                    {
                        a_corrente = r.getAliquota();
                    } catch (Exception e)
                    {
                        MyTrace.log.severe("RIGA FATTURA CON ALIQUOTA NULLA");
                    }
                    // Matching is by id, so different Aliquota instances with the same id add into
                    // one total, while rows without a rate are never counted.
                    if (a_corrente != null && a_corrente.getId() == val.getId())
                    {
                        tf.setImponibile(tf.getImponibile().plus(r.getImporto()));
                    }

                }

                getV_riepilogo().add(tf);
            }

//          Ora ci sono tutti i dati presenti, quello che devo fare è creare un TotaliFattura per singola aliquota 
//          calcolare l'imposta di quello--Formula Aliquota*imponibile
//          calcolare il totale a pagare di quell'aliquota che è uguale all'imponibile+imposta.

            Money somma_imponibile = new Money(BigDecimal.ZERO);
            Money totale_a_pagare = new Money(BigDecimal.ZERO);
            Money somma_imposta = new Money(BigDecimal.ZERO);

            Iterator i2 = getV_riepilogo().iterator();
            while (i2.hasNext())
            {
                tf = (DA_CANCELLARE_TotaliFattura) i2.next();
                // Imposta is imponibile times rate divided by 100. For example, rows of 100 and 50
                // at 22% plus 200 at 10% give 150 and 33, and 200 and 20, so the total to pay is
                // 150+33+200+20 = 403.
                tf.setImpsta(tf.getImponibile().times(tf.getAliquota().getAliquota() / 100.0));

                totale_a_pagare = totale_a_pagare.plus(tf.getImponibile().plus(tf.getImpsta()));
                somma_imponibile = somma_imponibile.plus(tf.getImponibile());
                somma_imposta = somma_imposta.plus(tf.getImpsta());
            }

            // The closing entry carries the three sums and no rate, and costruisci_righe_iva
            // relies on that missing rate to skip it. Only this entry gets totale_a_pagare set.
            tf = new DA_CANCELLARE_TotaliFattura();
            tf.setImponibile(somma_imponibile);
            tf.setImpsta(somma_imposta);
            tf.setTotale_a_pagare(totale_a_pagare);
            getV_riepilogo().add(tf);

            //SETTO I VALORI TOTALI SUL CURRENT
            setTot_imponibile(somma_imponibile);
            setTot_imposta(somma_imposta);
            setTot_a_pagare(totale_a_pagare);
        }

    }
    
    
    
    
    /**
     * Maps a table column index to display text: 0 is the causal code from f.codice_CC, 1 the
     * number, 2 the year, 3 the date, 4 the company name, 5 the description, and 6 to 8 the
     * formatted totals. Any other index yields an empty string.
     */
    Object getColValue(int col) {

int col1=col;
String retVal="";



switch (col1) {
case 0: retVal=f.codice_CC(getId_causale_contabile());
break;
case 1: retVal = ""+getNumero();
// Number 12 with codifica A shows as 12/A; with an empty codifica just 12. codifica must not be
// null.
if (!getCodifica().equals(""))
{
    retVal = retVal+"/"+getCodifica();
}
break;
case 2: retVal = ""+getAnno();
break;
case 3: retVal = ""+getData_emissione_it();
break;
// String concatenation turns a null company name into the text null.
case 4: retVal = ""+getRagione_sociale();

break;
case 5: retVal = ""+getDescrizione();

break;
case 6: retVal = f.formattaNumero(""+getTot_imponibile());

break;
case 7: retVal = f.formattaNumero(""+getTot_imposta());

break;
case 8: retVal = f.formattaNumero(""+getTot_a_pagare());

break;

default: retVal="";break;

 } 







return retVal;



}

    
}
