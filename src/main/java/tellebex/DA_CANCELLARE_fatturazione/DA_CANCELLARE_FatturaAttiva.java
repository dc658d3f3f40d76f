package tellebex.DA_CANCELLARE_fatturazione;

import anagrafiche.clienti_fornitori.Anagrafica;

import tellebex.MyDesktopWindow;
import tellebex.causali_contabili.CausaleContabile;
import tellebex.configurazioni.Configurazioni;
import tellebex.iva.Aliquota;
import tellebex.iva.RegistriIVA;
import tellebex.primanota.InsiemePNIva;
import tellebex.primanota.InsiemeRegistrazioni;
import tellebex.primanota.PNIva;
import tellebex.primanota.Registrazione;
import tellebex.trattamento_economico.TrattamentoEconomico;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.Iterator;
import java.util.Vector;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.MyTrace;
import utils.Performance;

public class DA_CANCELLARE_FatturaAttiva {

  //	DICHIARAZIONE CAMPI
  private String destinazione;
  private String codifica;
  private String data_emissione;
  private String descrizione;
  private String note;
  private String tipo_causale_contabile;
  private String ragione_sociale;
  private String codice_causale;

  private int idfatture_attive;
  private int id_causale_contabile;
  private int id_fa_tipi;
  private int id_anagrafica;
  /**
   * Only one of numero and numero_nd gets a computed value on insert: numero when the causale's
   * getFatturaAttiva() is 1, numero_nd otherwise, and the other column is stored as 0.
   * seleziona_dettagli and getColValue both use numero when it is non-zero and fall back to
   * numero_nd.
   */
  private int numero;
  private int anno;
  private int id_te;
  private int id_registri_iva;
  private int id_banca_appoggio;
  /**
   * Written as '0' by the insert, set to 1 by contabilizza at the end of inserisciFA, and written
   * back as-is by modificaFA.
   */
  private int contabilizzata;
  private int id_tipo_modello;
  private int numero_nd;


  /**
   * These start at zero and are replaced only by calcola_totali, and only when the invoice has
   * rows. inserisciFA and modificaFA store them as they stand.
   */
  private Money tot_imponibile = new Money(BigDecimal.ZERO);
  private Money tot_imposta = new Money(BigDecimal.ZERO);
  private Money tot_a_pagare = new Money(BigDecimal.ZERO);

  /**
   * The registration is inserted or modified together with the invoice. Its num_doc is aligned
   * with the stored invoice number, and costruisci_righe_iva rebuilds its IVA lines.
   */
  private Registrazione fa_come_registrazione;
  private CausaleContabile cc;
  private TrattamentoEconomico te;
  private Anagrafica c;
  private RegistriIVA ri;
  /**
   * Its vettoreR holds DA_CANCELLARE_RigaFattura objects. The insert, modify and total methods all
   * iterate it and assume it is not null.
   */
  private DA_CANCELLARE_InsiemeRigheFA insieme_r;
  /**
   * After calcola_totali it holds one DA_CANCELLARE_TotaliFattura per distinct aliquota, in the
   * order they first appear in the rows, followed by one final grand-total entry that is given no
   * aliquota.
   */
  private Vector v_riepilogo;
  /**
   * Rows queued for deletion. modificaFA removes them from the database through svuotaRigheFA
   * after the remaining rows have been reconciled.
   */
  private Vector v_el; /*elementi da cancellare*/
  private Funzioni f = new Funzioni();
  private FunzioniDate fda = new FunzioniDate();
  /**
   * @return anno
   */
  public int getAnno() {
    return anno;
  }
  /**
   * @param anno da impostare
   */
  public void setAnno(int anno) {
    this.anno = anno;
  }
  /**
   * @return Restituisce codifica
   */
  public String getCodifica() {
    return codifica;
  }
  /**
   * @param codifica Imposta codifica
   */
  public void setCodifica(String codifica) {
    this.codifica = codifica;
  }
  /**
   * @return Restituisce data_emissione
   */
  public String getData_emissione() {
    return data_emissione;
  }
  /**
   * Restituisce la data di emissione in formato italiano
   * @return String data_it
   */
  public String getData_emissione_it() {
      return fda.gira_data(data_emissione);
    }
  /**
   * @param data_emissione Imposta data_emissione
   */
  public void setData_emissione(String data_emissione) {
    this.data_emissione = data_emissione;
  }
  /**
   * @return Restituisce descrizione
   */
  public String getDescrizione() {
    return descrizione;
  }
  /**
   * @param descrizione Imposta descrizione
   */
  public void setDescrizione(String descrizione) {
    this.descrizione = descrizione;
  }
  /**
   * @return Restituisce destinazione
   */
  public String getDestinazione() {
    return destinazione;
  }
  /**
   * @param destinazione Imposta destinazione
   */
  public void setDestinazione(String destinazione) {
    this.destinazione = destinazione;
  }
  /**
   * @return id_banca_appoggio
   */
  public int getId_banca_appoggio() {
    return id_banca_appoggio;
  }
  /**
   * @param id_banca_appoggio da impostare
   */
  public void setId_banca_appoggio(int id_banca_appoggio) {
    this.id_banca_appoggio = id_banca_appoggio;
  }
  /**
   * @return Restituisce id_causale_contabile
   */
  public int getId_causale_contabile() {
    return id_causale_contabile;
  }
  /**
   * @param id_causale_contabile Imposta id_causale_contabile
   */
  public void setId_causale_contabile(int id_causale_contabile) {
    this.id_causale_contabile = id_causale_contabile;
  }

  /**
   * @return Restituisce tipo_causale_contabile
   */
  public String getTipo_causale_contabile() {
    return tipo_causale_contabile;
  }
  /**
   * @param tipo_causale_contabile Imposta tipo_causale_contabile
   */
  public void setTipo_causale_contabile(String tipo_causale_contabile) {
    this.tipo_causale_contabile = tipo_causale_contabile;
  }

  /**
   * @return Restituisce te
   */
  public TrattamentoEconomico getTe() {
    return te;
  }
  /**
   * @param te Imposta te
   */
  public void setTe(TrattamentoEconomico te) {
    this.te = te;
  }
  /**
   * @return Restituisce id_anagrafica
   */
  public int getId_anagrafica() {
    return id_anagrafica;
  }
  /**
   * @param id_anagrafica Imposta id_anagrafica
   */
  public void setId_anagrafica(int id_anagrafica) {
    this.id_anagrafica = id_anagrafica;
  }
  /**
   * @return Restituisce id_fa_tipi
   */
  public int getId_fa_tipi() {
    return id_fa_tipi;
  }
  /**
   * @param id_fa_tipi Imposta id_fa_tipi
   */
  public void setId_fa_tipi(int id_fa_tipi) {
    this.id_fa_tipi = id_fa_tipi;
  }

 
  /**
   * @return Restituisce id_registri_iva
   */
  public int getId_registri_iva() {
    return id_registri_iva;
  }
  /**
   * @param id_registri_iva Imposta id_registri_iva
   */
  public void setId_registri_iva(int id_registri_iva) {
    this.id_registri_iva = id_registri_iva;
  }
  /**
   * @return Restituisce id_te
   */
  public int getId_te() {
    return id_te;
  }
  /**
   * @param id_te Imposta id_te
   */
  public void setId_te(int id_te) {
    this.id_te = id_te;
  }



  /**
   * @return idfatture_attive
   */
  public int getIdfatture_attive() {
    return idfatture_attive;
  }
  /**
   * @param idfatture_attive da impostare
   */
  public void setIdfatture_attive(int idfatture_attive) {
    this.idfatture_attive = idfatture_attive;
  }
  /**
   * @return Restituisce note
   */
  public String getNote() {
    return note;
  }
  /**
   * @param note Imposta note
   */
  public void setNote(String note) {
    this.note = note;
  }
  /**
   * @return Restituisce numero
   */
  public int getNumero() {
    return numero;
  }
  /**
   * @param numero Imposta numero
   */
  public void setNumero(int numero) {
    this.numero = numero;
  }









  /**
   * @return Restituisce tot_a_pagare
   */
  public Money getTot_a_pagare() {
    return tot_a_pagare;
  }
  /**
   * @param tot_a_pagare Imposta tot_a_pagare
   */
  public void setTot_a_pagare(Money tot_a_pagare) {
    this.tot_a_pagare = tot_a_pagare;
  }
  /**
   * @return Restituisce imponibile
   */
  public Money getTot_imponibile() {
    return tot_imponibile;
  }
  /**
   * @param tot_imponibile Imposta imponibile
   */
  public void setTot_imponibile(Money tot_imponibile) {
    this.tot_imponibile = tot_imponibile;
  }
  /**
   * @return Restituisce imposta
   */
  public Money getTot_imposta() {
    return tot_imposta;
  }
  /**
   * @param tot_imposta Imposta imposta
   */
  public void setTot_imposta(Money tot_imposta) {
    this.tot_imposta = tot_imposta;
  }
  /**
   * @return Restituisce cc
   */
  public CausaleContabile getCc() {
    return cc;
  }
  /**
   * @param cc Imposta cc
   */
  public void setCc(CausaleContabile cc) {
    this.cc = cc;
  }
  /**
   * @return Restituisce c
   */
  public Anagrafica getC() {
    return c;
  }
  /**
   * @param c Imposta c
   */
  public void setC(Anagrafica c) {
    this.c = c;
  }
  /**
   * @return Restituisce ri
   */
  public RegistriIVA getRi() {
    return ri;
  }
  /**
   * @param ri Imposta ri
   */
  public void setRi(RegistriIVA ri) {
    this.ri = ri;
  }
  /**
   * @return Restituisce insieme_r
   */
  public DA_CANCELLARE_InsiemeRigheFA getInsieme_r() {
    return insieme_r;
  }
  /**
   * @param insieme_r Imposta insieme_r
   */
  public void setInsieme_r(DA_CANCELLARE_InsiemeRigheFA insieme_r) {
    this.insieme_r = insieme_r;
  }
  /**
   * @return ragione sociale
   */
  public String getRagione_sociale() {
    return ragione_sociale;
  }
  /**
   * @param v ragione sociale  da impostare
   */
  public void setRagione_sociale(String v) {
    this.ragione_sociale = v;
  }

  /**
   * @return v_riepilogo
   */
  public Vector getV_riepilogo() {
    return v_riepilogo;
  }
  /**
   * @param v v_riepilogo da impostare
   */
  public void setV_riepilogo(Vector v) {
    this.v_riepilogo = v;
  }
  /**
   * @return contabilizzata
   */
  public int getContabilizzata() {
    return contabilizzata;
  }
  /**
   * @param i da impostare
   */
  public void setContabilizzata(int i) {
    this.contabilizzata = i;
  }
  /**
   * @return Restituisce fa_come_registrazione
   */
  public Registrazione getFa_come_registrazione() {
    return fa_come_registrazione;
  }
  /**
   * @param r Imposta fa_come_registrazione
   */
  public void setFa_come_registrazione(Registrazione r) {
    this.fa_come_registrazione = r;
  }
  /**
   * @return v_el
   */
  public Vector getV_el() {
    return v_el;
  }
  /**
   * @param l da impostare
   */
  public void setV_el(Vector l) {
    this.v_el = l;
  }
  /**
   * @return Restituisce id_tipo_modello
   */
  public int getId_tipo_modello() {
    return id_tipo_modello;
  }
  /**
   * @param i Imposta id_tipo_modello
   */
  public void setId_tipo_modello(int i) {
    this.id_tipo_modello = i;
  }
  /**
   * @return Restituisce codice_causale
   */
  public String getCodice_causale() {
    return codice_causale;
  }
  /**
   * @param v Imposta codice_causale
   */
  public void setCodice_causale(String v) {
    this.codice_causale = v;
  }
  /**
   * @return Restituisce numero nd
   */
  public int getNumero_nd() {
    return numero_nd;
  }
  /**
   * @param i numero nd
   */
  public void setNumero_nd(int i) {
    this.numero_nd = i;
  }

  /**
   * Doubles each backslash and each single quote so a value can sit inside a quoted SQL literal.
   * For example O'Neil becomes O''Neil and a\b becomes a\\b. A null argument throws a
   * NullPointerException, so a null destinazione, descrizione or note makes inserisciFA or
   * modificaFA return false through their catch blocks. codifica and data_emissione pass through
   * String.valueOf first, so null becomes the text "null" instead.
   */
  private static String escapeSql(String s) {
    return s.replace("\\", "\\\\").replace("'", "''");
  }

  //	METODI
  /**
   * Inserisce nel db la fattura attiva e tutte le sue righe e registrazione
   * @param da_solo: se vale true mi occupo della transazione altrimenti sono in pasto ad un controller
   */
  public boolean inserisciFA(boolean da_solo) {
    try {
      Performance perf = new Performance("INSERISCI FA");
      // With da_solo true this method opens and commits its own transaction, and with false the
      // caller owns it. Every failure branch below still calls rollback whatever da_solo is, while
      // commit happens only when da_solo is true.
      if (da_solo) {
        Configurazioni.getIstanza().connessione.start_transaction();
      }

      String query_ins = "";
      // The invoice number is computed inside the INSERT as the current maximum plus one among
      // rows with the same anno and id_conf_registri_iva. For example, if that year and register
      // already hold numbers 1 to 7, the new row gets 8, and with no rows COALESCE turns the
      // missing maximum into 0, so the row gets 1. This branch numbers the numero column and
      // stores numero_nd as 0.
      if (this.getCc().getTm().getFatturaAttiva() == 1) { //registro iva

        query_ins = "INSERT INTO fatture_attive(id_causale_contabile,id_fa_tipi,id_anagrafica,destinazione,numero,numero_nd,codifica,anno,data_emissione," +
          "descrizione,id_trattamento_economico,id_conf_registri_iva,id_banca_appoggio,totale_imponibile,totale_imposta,totale_a_pagare,note,contabilizzata) " +
          "VALUES ('" + getId_causale_contabile() + "',"+
          "'" + getId_fa_tipi() + "'," +

          "'" + getId_anagrafica() + "'," +
          "'" + escapeSql(getDestinazione()) + "'," +
          "(SELECT (COALESCE(MAX(numero),0))+1 FROM (SELECT * FROM fatture_attive WHERE anno=" + getAnno() + " AND id_conf_registri_iva=" + getId_registri_iva() + ")as temp2)," +
          "" + 0 + "," +
          "'" + escapeSql(String.valueOf(getCodifica())) + "'," +
          "'" + getAnno() + "'," +
          "'" + escapeSql(String.valueOf(getData_emissione())) + "', " +
          "'" + escapeSql(getDescrizione()) + "', " +
          "'" + getId_te() + "'," +
          "'" + getId_registri_iva() + "'," +
          "'" + getId_banca_appoggio() + "'," +

          "'" + getTot_imponibile() + "'," +
          "'" + getTot_imposta() + "'," +
          "'" + getTot_a_pagare() + "'," +
          "'" + escapeSql(getNote()) + "','0')";
      } else {
        // Mirror of the branch above: numero is stored as 0 and numero_nd receives
        // MAX(numero_nd)+1 for the same anno and register.
        query_ins = "INSERT INTO fatture_attive(id_causale_contabile,id_fa_tipi,id_anagrafica,destinazione,numero,numero_nd,codifica,anno,data_emissione," +
          "descrizione,id_trattamento_economico,id_conf_registri_iva,id_banca_appoggio,totale_imponibile,totale_imposta,totale_a_pagare,note,contabilizzata) " +
          "VALUES ('" + getId_causale_contabile() + "',"+
          "'" + getId_fa_tipi() + "'," +
          "'" + getId_anagrafica() + "'," +
          "'" + escapeSql(getDestinazione()) + "'," +
          "" + 0 + "," +
          "(SELECT (COALESCE(MAX(numero_nd),0))+1 FROM (SELECT * FROM fatture_attive WHERE anno=" + getAnno() + " AND id_conf_registri_iva=" + getId_registri_iva() + ")as temp2)," +
          "'" + escapeSql(String.valueOf(getCodifica())) + "'," +
          "'" + getAnno() + "'," +
          "'" + escapeSql(String.valueOf(getData_emissione())) + "', " +
          "'" + escapeSql(getDescrizione()) + "', " +
          "'" + getId_te() + "'," +
          "'" + getId_registri_iva() + "'," +
          "'" + getId_banca_appoggio() + "'," +
          "'" + getTot_imponibile() + "'," +
          "'" + getTot_imposta() + "'," +
          "'" + getTot_a_pagare() + "'," +
          "'" + escapeSql(getNote()) + "','0')";
      }

      // If the header insert fails, nothing else is written. The transaction is rolled back and
      // error code 2.3 is handed to the shared exception handler.
      boolean r_ins = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_ins);
      if (!r_ins) {
        Configurazioni.getIstanza().connessione.rollback();
        MyTrace.log.severe("Inserimento FA non riuscito ");
        Configurazioni.eccezione.gestisci("2.3", null);
        return false;
      }


      // This returns one row per row of fatture_attive, each carrying the last identity generated
      // on the connection. The loop keeps the last of them, and if no row comes back the id stays
      // 0. A read error is reported, but the method still goes on.
      String strSQL = "SELECT @@identity FROM fatture_attive";
      ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(strSQL);
      int id_inserito = 0;
      try {
        while (res.next()) {
          id_inserito = res.getInt("@@identity");
        }
      } catch (Exception e) {
        Funzioni.inviaBugPerEmail(e);
        Funzioni.LogStackTrace(e);
            e.printStackTrace();
      }
      // The new id has to be stored before the rows are inserted, because each row is linked
      // through setId_fa.
      this.setIdfatture_attive(id_inserito);
      Configurazioni.getIstanza().connessione.ChiudiResultSet(res);

      // The number the database actually assigned is read back. In the nd case the column is
      // aliased to numero, so the single getInt("numero") below serves both cases.
      String q_prot = "";
      if (this.getCc().getTm().getFatturaAttiva() == 1) {
        q_prot = "SELECT numero from fatture_attive where idfatture_attive=" + id_inserito;
      } else {
        q_prot = "SELECT numero_nd as numero from fatture_attive where idfatture_attive=" + id_inserito;
      }
       /*recupero il numero assegnato*/
      ResultSet res_num = Configurazioni.getIstanza().connessione.eseguiQuery(q_prot);
      int numero = 0;
      try {
        while (res_num.next()) {
          numero = res_num.getInt("numero");
        }
      } catch (Exception e) {
        Funzioni.inviaBugPerEmail(e);
        Funzioni.LogStackTrace(e);
            e.printStackTrace();
      }
      Configurazioni.getIstanza().connessione.ChiudiResultSet(res_num);
      // The object may hold a number worked out in advance that differs from the one stored, for
      // example 5 when the insert actually assigned 6. In that case both this object and the
      // registration's num_doc are updated to "6". This has to happen before
      // inserisciRegistrazione below, so that the registration is saved with the stored number.
      if (this.getCc().getTm().getFatturaAttiva() != 1) {
        if (numero != this.getNumero_nd()) {
          this.setNumero_nd(numero);
          this.getFa_come_registrazione().setNum_doc("" + this.getNumero_nd());
        }
      } else if (numero != this.getNumero()) { //se il numero che mi son segnato della pn e' diverso da quello inserito
        this.setNumero(numero);
        this.getFa_come_registrazione().setNum_doc("" + this.getNumero());
      }
      /*PARTE PER INSERIRE LE RIGHE DI FATTURA attive*/
      boolean res_riga = true;
      // Each row is linked to the new invoice id and inserted inside the caller's transaction
      // (false). Because of the short-circuit &&, once one row fails the remaining rows are not
      // attempted.
      for (Iterator i = this.getInsieme_r().vettoreR.iterator(); i.hasNext(); ) {
        DA_CANCELLARE_RigaFattura rf = (DA_CANCELLARE_RigaFattura) i.next();
        rf.setId_fa(this.getIdfatture_attive());
        res_riga = res_riga && rf.inserisciRF(false);
      }

      if (!res_riga) {
        Configurazioni.getIstanza().connessione.rollback();
        MyTrace.log.severe("Inserimento FA non riuscito  per righe");
        Configurazioni.eccezione.gestisci("2.3", null);
        return false;
      }



      // The registration is inserted only after the header and every row have succeeded. It
      // carries the num_doc that was aligned above.
      boolean res_reg = this.getFa_come_registrazione().inserisciRegistrazione(false);
      if (!res_reg) {
        Configurazioni.getIstanza().connessione.rollback();
        MyTrace.log.severe("Inserimento FA non riuscito per registrazione");
        Configurazioni.eccezione.gestisci("2.3", null);
        return false;
      }


      // The header was inserted with contabilizzata '0', so this update is what leaves every
      // successfully inserted invoice flagged as 1.
      boolean r_cont = this.contabilizza();
      if (!r_cont) {
        Configurazioni.getIstanza().connessione.rollback();
        MyTrace.log.severe("Inserimento FA non riuscito per trace");
        Configurazioni.eccezione.gestisci("2.3", null);
        return false;
      }

      /*mi occupo di scrivere nel trace*/
      String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('" +
          MyDesktopWindow.profilo.id + "','fatture_attive','" + this.getIdfatture_attive() +
          "',NOW(),'INS','" + escapeSql(query_ins) + "')";

          // The audit row records the operator id from MyDesktopWindow.profilo, the new invoice
          // id, action INS and the full escaped INSERT text. A failure here rolls back everything
          // written above.
          boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);

          if (!r_trace) {
            MyTrace.log.severe("Inserimento FA non riuscito per trace");
            Configurazioni.getIstanza().connessione.rollback();
            Configurazioni.eccezione.gestisci("2.3", null);
            return false;
          }
          if (da_solo) {
            Configurazioni.getIstanza().connessione.commit();
          }
          return true;
    } catch (Exception e) {
      if (da_solo) {
        Configurazioni.getIstanza().connessione.rollback();
      }
      MyTrace.log.severe("ECCEZIONE su FatturaAttiva.inserisci() ECCEZIONE:[" + e + "]");
      Funzioni.inviaBugPerEmail(e);
      Funzioni.LogStackTrace(e);
      return false;
    }
  }
  /**
   * modifica nel db la fattura attiva e tutte le sue righe
   * @param da_solo: se vale true mi occupo della transazione altrimenti sono in pasto ad un controller
   */
  public boolean modificaFA(boolean da_solo) {
    // Same da_solo rule as inserisciFA: the transaction is opened and committed here only when
    // da_solo is true, while each failure branch calls rollback regardless.
    try {
      if (da_solo) {
        Configurazioni.getIstanza().connessione.start_transaction();
      }


      /*modifica della fattura attiva*/
      String query_mod =
          "Update fatture_attive SET numero=" + getNumero() + "," +
          "numero_nd=" + getNumero_nd() + "," +
          "codifica='" + escapeSql(String.valueOf(getCodifica())) + "'," +
          "anno=" + getAnno() + "," +
          "id_anagrafica='" + getId_anagrafica() + "'," +
          "id_causale_contabile=" + getId_causale_contabile() + "," +
          "destinazione='" + escapeSql(getDestinazione()) + "'," +
          "data_emissione='" + escapeSql(String.valueOf(getData_emissione())) + "'," +
          "descrizione='" + escapeSql(getDescrizione()) + "'," +
          "id_trattamento_economico='" + getId_te() + "'," +
          "id_banca_appoggio='" + getId_banca_appoggio() + "'," +
          "totale_imponibile='" + getTot_imponibile() + "'," +
          "note='" + escapeSql(getNote()) + "'," +
          "totale_imposta='" + getTot_imposta() + "'," +
          "contabilizzata='" + getContabilizzata() + "'," +
          "totale_a_pagare='" + getTot_a_pagare() + "'" +
          " WHERE idfatture_attive=" + getIdfatture_attive() + "";

      // The UPDATE writes numero, numero_nd, contabilizzata and the totals from the object as they
      // stand. It does not touch id_fa_tipi or id_conf_registri_iva, so changing those fields has
      // no effect on an existing row.
      boolean r_mod = Configurazioni.getIstanza().connessione.eseguiAggiornamento(query_mod);

      if (!r_mod) {
        MyTrace.log.severe("Modifica FatturaAttiva non riuscita");
        Configurazioni.eccezione.gestisci("3.2", null);
        Configurazioni.getIstanza().connessione.rollback();
        return false;
      }

        /*se e' andato tutto ok allora proseguo nella modifica delle righe se ce ne sono*/
        boolean res_el = true;
        // Rows are reconciled one at a time. A row with id_riga 0 is new and gets inserted. An
        // existing row with a zero importo, an empty descrizione and a null or empty-coded
        // aliquota is deleted. Any other existing row is modified. The importo test runs first,
        // and a null descrizione throws and ends the method with false.
        for (Iterator i_cc = this.getInsieme_r().vettoreR.iterator(); i_cc.hasNext(); ) {
          DA_CANCELLARE_RigaFattura pnr = (DA_CANCELLARE_RigaFattura) i_cc.next();
          pnr.setId_fa(this.getIdfatture_attive());

          /*se l'elemento ==0 allora lo inserisco*/
          if (pnr.getId_riga() == 0) {
            res_el = pnr.inserisciRF(false);
          } else {
            /*se TUTTO il conto e' vuoto allora lo elimino*/
            if ( (pnr.getImporto().isZero() && pnr.getDescrizione().equals("")) && (pnr.getAliquota() == null || pnr.getAliquota().getCodice().equals("")))
            {
              res_el = pnr.eliminaRF(false);
            } else { /*allora modifico*/
              res_el = pnr.modificaRF(false);
            }

          }
          // The loop stops at the first row that fails, so later rows are left untouched before
          // the rollback below.
          if (!res_el) {
            break;
          }

        }
        if (!res_el) {
          Configurazioni.getIstanza().connessione.rollback();
          MyTrace.log.severe("Modifica FA non riuscito per riga FA");
          Configurazioni.eccezione.gestisci("2.3", null);
          return false;
        }
      // Rows in v_el are deleted after the live rows have been handled, using the same transaction
      // (false). A null or empty v_el skips this step and counts as success.
      boolean res_s = true;
      /*eliminazione vettore degli elementi*/
      if (getV_el() != null && !getV_el().isEmpty()) {
        res_s = svuotaRigheFA(false);
      }
      if (!res_s) {
        Configurazioni.getIstanza().connessione.rollback();
        MyTrace.log.severe("Modifica FA non riuscito per svuota righe");
        Configurazioni.eccezione.gestisci("2.3", null);
        return false;
      }
      // The registration is updated only after all row changes have succeeded.
      boolean res_r = this.getFa_come_registrazione().modificaRegistrazione(false);
      if (!res_r) {
        Configurazioni.getIstanza().connessione.rollback();
        MyTrace.log.severe("Modifica FA non riuscito per registrazione");
        Configurazioni.eccezione.gestisci("2.3", null);
        return false;
      }
      String q_trace = "INSERT INTO sys_trace(id_operatore,nome_tabella,id_soggetto,data,azione,query) VALUES('" +
          MyDesktopWindow.profilo.id + "','fatture_attive','" +
          getIdfatture_attive() + "',NOW(),'MOD','" + escapeSql(query_mod) + "')";
          // Same audit pattern as the insert, with action MOD and the full escaped UPDATE text.
          boolean r_trace = Configurazioni.getIstanza().connessione.eseguiAggiornamento(q_trace);

          if (!r_trace) {
            MyTrace.log.severe("Modifica Fattura Attiva non riuscita per trace");
            Configurazioni.eccezione.gestisci("3.3", null);
            Configurazioni.getIstanza().connessione.rollback();
            return false;
          }
          if (da_solo) {
            Configurazioni.getIstanza().connessione.commit();
          }

      return true;
    } catch (Exception e) {
      // Any exception, including one raised by escapeSql on a null field, ends here and yields
      // false. This catch does not call rollback.
      MyTrace.log.severe("ECCEZIONE su FatturaAttiva.modifica() ECCEZIONE:[" + e + "]");
      Funzioni.inviaBugPerEmail(e);
      Funzioni.LogStackTrace(e);
      return false;
    }
  }
  /**
   * Seleziono i dettagli ovvero tutte le righe della fattura  e i dati della registrazione collegata
   */
  public void seleziona_dettagli() {
    // Needs idfatture_attive, numero or numero_nd, id_causale_contabile, anno, id_anagrafica and
    // id_registri_iva to be set first. Exceptions are logged and swallowed, so the object may be
    // left only partly loaded.
    try {
      /*recupero l'insieme di righe*/
      DA_CANCELLARE_InsiemeRigheFA i_r = new DA_CANCELLARE_InsiemeRigheFA();
      String w = " WHERE id_fatture_attive= " + getIdfatture_attive() + "";
      i_r.caricamento(w, "");
      this.setInsieme_r(i_r);

      // The linked registration is looked up by num_doc, causale and anno_prot. num_doc uses
      // numero, or numero_nd when numero is 0, matching the way inserisciFA aligns num_doc.
      InsiemeRegistrazioni ir = new InsiemeRegistrazioni();
      String where = "";
      if (getNumero() != 0) {
        where = " where num_doc='" + getNumero() + "' AND id_causale_contabile=" + getId_causale_contabile() + " AND anno_prot=" + getAnno();
      } else {
        where = " where num_doc='" + getNumero_nd() + "' AND id_causale_contabile=" + getId_causale_contabile() + " AND anno_prot=" + getAnno();
      }
      ir.caricamento_veloce(where, "");
      // Only the first matching registration is used. Its causale, anagrafica and IVA register
      // replace this object's cc, c and ri, so these come from the registration and not from this
      // invoice's own id fields.
      if (ir.vettoreRegistrazioni != null && !ir.vettoreRegistrazioni.isEmpty()) {
          Registrazione r = (Registrazione) ir.vettoreRegistrazioni.elementAt(0);
          r.selezionaDati();
          setFa_come_registrazione(r);
          setCc(getFa_come_registrazione().getCc());
          setC(getFa_come_registrazione().getAnagrafica());
          setRi(getFa_come_registrazione().getRi());

      } else //altrimenti lavoro tutto qua
      {
          // When no registration matches, the causale, customer and IVA register are each loaded
          // from this object's stored ids.
          setCc(new CausaleContabile());
          getCc().seleziona(this.getId_causale_contabile());
          getCc().seleziona_dettagli();
          /*mi occupo del cliente*/
          Anagrafica c_temp = new Anagrafica();
          c_temp.seleziona_da_id(this.getId_anagrafica());
          c_temp.seleziona_dettagli();
          setC(c_temp);

          RegistriIVA ri_temp = new RegistriIVA();
          ri_temp.seleziona(getId_registri_iva());
          setRi(ri_temp);
      }

    } catch (Exception err) {
      MyTrace.log.severe("ECCEZIONE: in  FatturaAttiva.seleziona_dettagli()");
      err.printStackTrace();
      Funzioni.inviaBugPerEmail(err);
      Funzioni.LogStackTrace(err);
    }
  }
  /**
  * Porta a 1 il flag contabilizzata
  */
  public boolean contabilizza() {
    // Returns the boolean result of the update. An exception is logged and turned into false.
    try {

      String q = "Update fatture_attive SET contabilizzata='1' WHERE idfatture_attive=" +
          this.getIdfatture_attive() + "";
      return Configurazioni.getIstanza().connessione.eseguiAggiornamento(q);
    } catch (Exception e) {
      MyTrace.log.severe("ECCEZIONE su FatturaAttiva.contabilizza() ECCEZIONE:[" + e + "]");
      Funzioni.inviaBugPerEmail(e);
      Funzioni.LogStackTrace(e);
      return false;
    }
  }
  /**
   * Svuota le righe FatturaAttiva  specificando se la connessione DB e' gestita da me
   * @param da_solo se vale true mi occupo della transazione
   */
  public boolean svuotaRigheFA(boolean da_solo) {
    // Deletes every row in v_el, with the same da_solo rule as the other write methods. A null
    // v_el throws and returns false. Because of the short-circuit &&, deletion stops after the
    // first failure.
    try {
      if (da_solo) {
        Configurazioni.getIstanza().connessione.start_transaction();
      }
      boolean ris_om = true;
      for (Iterator i = this.getV_el().iterator(); i.hasNext(); ) {
        DA_CANCELLARE_RigaFattura rf = (DA_CANCELLARE_RigaFattura) i.next();
        ris_om = ris_om && rf.eliminaRF(false);
      }

      // A failed deletion rolls back even when da_solo is false, so it also undoes the work of a
      // caller that owns the transaction.
      if (!ris_om) {
        Configurazioni.getIstanza().connessione.rollback();
        MyTrace.log.severe("Svuota righe fa  non riuscita per elimina righe");
        Configurazioni.eccezione.gestisci("3.3", null);
        return false;
      }

      if (da_solo) {
        Configurazioni.getIstanza().connessione.commit();
      }
      return true;
    } catch (Exception e) {
      MyTrace.log.severe("ECCEZIONE su FatturaAttiva.svuotaRighe() ECCEZIONE:[" + e + "]");
      Funzioni.inviaBugPerEmail(e);
      Funzioni.LogStackTrace(e);
      return false;
    }
  }
  /**
   * Memorizza i totali divisi per aliquota iva in un vettore
   */
  public void calcola_totali() {
    /*quante aliquote*/
    setV_riepilogo(new Vector());

    // With no rows, v_riepilogo stays empty and the header totals keep their previous values.
    if (getInsieme_r() != null && !getInsieme_r().vettoreR.isEmpty()) {
      /*vedo le aliquote che ci sono e creo la nuova strutttura*/
      Vector v_aliquote = new Vector();
      // The distinct aliquote are collected in the order they are first met. Their ids are kept in
      // a parallel vector for duplicate checks, and the autoboxed Integer values compare by value.
      Vector v_id_aliquote = new Vector();
      for (Iterator ir = this.getInsieme_r().vettoreR.iterator(); ir.hasNext(); ) {
        DA_CANCELLARE_RigaFattura r = (DA_CANCELLARE_RigaFattura) ir.next();
        // A row without an aliquota throws here, is logged, and is then skipped by the null check
        // below. Such a row never gets a summary entry.
        int id_a = 0;
        try {
          id_a = r.getAliquota().getId();
        } catch (Exception e) {
          MyTrace.log.severe("RIGA FATTURA CON ALIQUOTA NULLA");
        }
        if (r.getAliquota() != null && !v_id_aliquote.contains(id_a)) {
          v_id_aliquote.add(id_a);
          v_aliquote.add(r.getAliquota());
        }
      }
      for (Iterator ip = v_aliquote.iterator(); ip.hasNext(); ) {
        DA_CANCELLARE_TotaliFattura tf = new DA_CANCELLARE_TotaliFattura();
        Aliquota val = (Aliquota) ip.next();
        tf.setAliquota(val);
        // Second pass: each summary entry's imponibile is the sum of the importo of every row
        // whose aliquota id matches. Rows without an aliquota throw inside the try and are left
        // out.
        for (Iterator ir = this.getInsieme_r().vettoreR.iterator(); ir.hasNext(); ) {
          DA_CANCELLARE_RigaFattura r = (DA_CANCELLARE_RigaFattura) ir.next();
          Aliquota a_corrente = new Aliquota();
          try {
            a_corrente = r.getAliquota();
            if (a_corrente.getId() == val.getId()) {
              /*allora vado a scrivere rielementi*/
              tf.setImponibile(tf.getImponibile().plus(r.getImporto()));
            }
          } catch (Exception e) {
            MyTrace.log.severe("RIGA FATTURA CON ALIQUOTA NULLA");
          }

        }
        getV_riepilogo().add(tf);
      }
      Money somma_imponibile = new Money(BigDecimal.ZERO);
      Money totale_a_pagare = new Money(BigDecimal.ZERO);
      Money somma_imposta = new Money(BigDecimal.ZERO);

      for (Iterator i2 = this.getV_riepilogo().iterator(); i2.hasNext(); ) {
        DA_CANCELLARE_TotaliFattura tf = (DA_CANCELLARE_TotaliFattura) i2.next();
        // The tax is the imponibile times the rate divided by 100. For example, 200.00 at rate 22
        // gives 44.00, which adds 244.00 to the total to pay.
        tf.setImpsta(tf.getImponibile().times(tf.getAliquota().getAliquota() / 100.0));

        totale_a_pagare = totale_a_pagare.plus(tf.getImponibile().plus(tf.getImpsta()));
        somma_imponibile = somma_imponibile.plus(tf.getImponibile());
        somma_imposta = somma_imposta.plus(tf.getImpsta());

      }

      // The grand-total entry appended last holds the sums across all aliquote and is given no
      // aliquota here. It is the only entry that gets totale_a_pagare set.
      DA_CANCELLARE_TotaliFattura tf = new DA_CANCELLARE_TotaliFattura();
      tf.setImponibile(somma_imponibile);
      tf.setImpsta(somma_imposta);
      tf.setTotale_a_pagare(totale_a_pagare);
      getV_riepilogo().add(tf);

      // The header totals are taken from the same sums, so the fatture_attive totals match the
      // summary's last entry.
      this.setTot_imponibile(somma_imponibile);
      this.setTot_imposta(somma_imposta);
      this.setTot_a_pagare(totale_a_pagare);

    }
  }

  /**
   *Costruisco il vettori di valori per la tabella righe in base ai valori dei totali eiva
   */
  public void costruisci_righe_iva(int da_bloccare) {
    // Needs v_riepilogo from calcola_totali, plus a registration with an insieme_iva, and a cc
    // with an IVA register. Exceptions are not caught here and go to the caller.
    if (getFa_come_registrazione().getInsieme_iva_da_eliminare() == null) {
      getFa_come_registrazione().setInsieme_iva_da_eliminare(new InsiemePNIva());
    }
    Vector v_da_tenere = new Vector();

    // Saved IVA lines (id not 0) are kept only when da_bloccare is 1 and the line is not bloccato.
    // All other saved lines are queued in insieme_iva_da_eliminare, and unsaved lines (id 0) are
    // dropped. For example, with da_bloccare 1, a blocked line A and an unblocked line B, A is
    // queued for deletion and B is kept. With da_bloccare 0, every saved line is queued.
    if (!getFa_come_registrazione().getInsieme_iva().vettoreIVAPN.isEmpty()) {
      for (Iterator i_i = getFa_come_registrazione().getInsieme_iva().vettoreIVAPN.iterator();
          i_i.hasNext(); ) {
        PNIva pni = (PNIva) i_i.next();
        /*allora lo elimino dalla registrazione*/
        if (pni.getId() != 0) {
          /*se bloccato lo elimino (viene ricostruito), le iva non bloccate le tengo*/
          if (pni.getBloccato() != 1 && da_bloccare == 1) {
            v_da_tenere.add(pni);
          } else {
            getFa_come_registrazione().getInsieme_iva_da_eliminare().vettoreIVAPN.add(pni);
          }
        }
      }
    }
    // The registration's IVA set is replaced. New lines come first and the kept lines are appended
    // after them at the end of the method.
    getFa_come_registrazione().setInsieme_iva(new InsiemePNIva());
    for (Iterator i = this.getV_riepilogo().iterator(); i.hasNext(); ) {
      DA_CANCELLARE_TotaliFattura tf = (DA_CANCELLARE_TotaliFattura) i.next();

      /*memorizzo le iva*/
      if (tf.getAliquota() != null && tf.getAliquota().getId() != 0) {
        PNIva pni = new PNIva();
        /*alla fine modifico il bloccato*/
        pni.setBloccato(da_bloccare); //lo blocco o lo sblocco a seconda di cosa mi passano sul da_bloccare
        pni.setAnno(getAnno());
        pni.setId_aliquota(tf.getAliquota().getId());
        // The month comes from data_emissione through fda.mese and is parsed as an integer. A
        // non-numeric result throws NumberFormatException to the caller.
        pni.setMese(Integer.parseInt(fda.mese(this.getData_emissione())));
        pni.setId_conto(this.getCc().getId_conto_iva());
        pni.setSegno(2);
        pni.setId_registro_iva(this.getCc().getReg_iva().getIdRegistro());

        // Each line takes the registration's protocollo_iva and a back-reference to the
        // registration itself.
        pni.setProtocollo_iva(this.getFa_come_registrazione().getProtocollo_iva());
        pni.setR(getFa_come_registrazione());
        pni.setImponibile(tf.getImponibile());
        pni.setImposta(tf.getImpsta());
        /*memorizzo le righe di iva*/
        getFa_come_registrazione().getInsieme_iva().vettoreIVAPN.add(pni);
      }
    }
    if (!v_da_tenere.isEmpty()) {
      for (Iterator i_da_tenere = v_da_tenere.iterator(); i_da_tenere.hasNext(); ) {
        PNIva pni = (PNIva) i_da_tenere.next();
        getFa_come_registrazione().getInsieme_iva().vettoreIVAPN.add(pni);

      }

    }

  }

  /**
      * Gestisce i valori per la tabella
      * @param col int
      * @return Object
      */
     Object getColValue(int col)
     {
       // Maps a table column index to display text. Column 0 is the causale code, 1 the number
       // with an optional /codifica, 2 the year, 3 the issue date via getData_emissione_it, 4 the
       // ragione sociale, 5 the descrizione, and 6 to 8 the formatted totals. Any exception in a
       // column makes the whole value an empty string.
       try
       {
         String retVal = "";

         switch (col)
         {
           /*codice,numero,anno,data_emissione,ragione_sociale,descrizione,totali*/
           case 0:
             try
             {
               retVal = this.getCodice_causale();
             }
             catch (Exception x)
             {
               retVal = f.codice_CC(this.getId_causale_contabile());
             }
             break;
           case 1:
             // numero wins when it is non-zero. For example, numero 0, numero_nd 12 and codifica
             // "B" give "12/B". A null codifica throws and the cell shows "".
             if(this.getNumero()!=0)
             {
                 retVal = "" + this.getNumero();
             }
             else
             {
                 retVal = "" + this.getNumero_nd();
             }

             if(!this.getCodifica().equals(""))
               retVal+="/" + this.getCodifica();

             break;
           case 2:
             retVal = ""+this.getAnno();
             break;

            case 3:
             retVal = "" + this.getData_emissione_it();
             break;
             case 4:
             retVal = ""+this.getRagione_sociale();
             break;
            case 5:
             retVal = ""+this.getDescrizione();
             break;

            case 6:
             // Each Money total is turned into a string and then passed to f.formattaNumero for
             // display.
             retVal = f.formattaNumero("" +this.getTot_imponibile());
             break;
             case 7:
             retVal = f.formattaNumero("" +this.getTot_imposta());
             break;
             case 8:
             retVal = f.formattaNumero("" +this.getTot_a_pagare());
             break;

       default:
         retVal = "";
     }

         return retVal;

     }
         catch(Exception e)
         {
               MyTrace.log.severe("ECCEZIONE su FatturaAttiva.getColValue() ECCEZIONE:["+e+"]");
               Funzioni.inviaBugPerEmail(e);
               Funzioni.LogStackTrace(e);
               return "";
         }

     }





}
