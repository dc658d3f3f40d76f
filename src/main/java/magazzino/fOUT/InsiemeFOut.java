/*
 * Loads issued-invoice headers from the database into vettore_fa. caricamento appends the caller's
 * WHERE and ORDER BY text to the base query from getQq. Each result row becomes an FOut paired
 * with a Registrazione that holds its accounting fields, and the method returns how many were
 * read. Document lines and stock movements are not read here; FOut.seleziona_dettagli loads them
 * afterwards.
 */
package magazzino.fOUT;

import tellebex.configurazioni.Configurazioni;
import tellebex.documenti.InsiemeDocumenti;
import tellebex.primanota.Registrazione;

import java.sql.ResultSet;
import java.util.ArrayList;

import utils.Funzioni;
import utils.Money;
import utils.MyTrace;

public  class InsiemeFOut extends InsiemeDocumenti
  {
  public ArrayList <FOut> vettore_fa;

  public InsiemeFOut()
    {
    vettore_fa=new ArrayList <>();
    }


@Override
public int caricamento(String where,String order_by)
 {
 // A fresh list on each call, so results never pile up across loads and lists handed out earlier
 // stay as they were.
 vettore_fa=new ArrayList<>();
 String q=super.getQq();
   // where and order_by are pasted in as given, so they must carry their own keywords, e.g. "
   // WHERE numero=12" and " ORDER BY numero"; empty strings add nothing to the base query.
   q=q+" "+where;
   q=q+" "+order_by;

  try
    {
    ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(q);

    while(res.next())
      {

      FOut f=new FOut();

      f.setIdDocumento(res.getInt("iddocumenti_attivi"));
      f.setId_causale_contabile(res.getInt("id_causale_contabile"));
      f.setId_tipo(res.getInt("id_tipo"));
      f.setDestinazione(res.getString("destinazione"));
      f.setNumero(res.getInt("numero"));
      f.setCodifica(res.getString("codifica"));
      f.setAnno(res.getInt("anno"));
      f.setDescrizione(res.getString("descrizione"));
      f.setId_contatore(res.getInt("id_contatore"));
      f.setId_registro(res.getInt("idregistro"));
      f.setId_fa_old(res.getInt("id_fa_old"));
      f.setString_tipo(res.getString("tipo_fa"));
      // The same idregistro and id_causale_contabile columns feed both the FOut and its
      // Registrazione.
      Registrazione r=new Registrazione();
      r.setIdregistro(res.getInt("idregistro"));
      r.setNum_reg(res.getInt("num_reg"));
      r.setData_reg(res.getString("data_reg"));
      r.setNum_doc(res.getString("num_doc"));
      r.setData_doc(res.getString("data_doc"));
      r.setAnno_prot(res.getInt("anno_prot"));
      r.setId_causale_contabile_e_basta(res.getInt("id_causale_contabile"));
      r.setCodice_causale_contabile(res.getString("codice_causale"));
      r.setTipo_cf(res.getString("tipo_cf"));
      r.setId_anag_e_basta(res.getInt("id_anagrafica"));
      r.setRagione_sociale_cf(res.getString("ragione_sociale"));
      r.setCodice_cf(res.getString("codice"));
      r.setImporto_doc(new Money(res.getDouble("importo_doc")));
      r.setId_registro_iva(res.getInt("id_conf_registri_iva"));
      r.setId_trattamento_economico(res.getInt("id_conf_trattamento_economico"));
      r.setNote(res.getString("note"));
      r.setIban_cf(res.getString("iban_cf"));
      r.setId_banca_appoggio(res.getInt("id_banca_appoggio"));
      r.setDesc_banca(res.getString("desc_banca"));
      r.setIban_banca(res.getString("iban_banca"));
      r.setAnno_reg(res.getInt("anno_reg"));
      r.setProtocollo_iva(res.getInt("protocollo_iva"));
      r.setIva_proporzionale(res.getInt("iva_proporzionale"));
      r.setId_tipo_modello(res.getInt("id_modelli_cc"));
      r.setCodice_ri(res.getString("codice_ri"));

      f.setR(r);

      vettore_fa.add(f);
      }

    Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
    }
  catch (Exception e)
    {
    // Any failure discards the rows read so far, so the method returns 0 after logging, mailing
    // the exception and raising error code 4.2.
    this.vettore_fa=new ArrayList<>();
    MyTrace.log.severe("Seleziona Fatture Attive non riuscito");
    Funzioni.inviaBugPerEmail(e);
    Funzioni.LogStackTrace(e);
    Configurazioni.eccezione.gestisci("4.2", null);
    }
  return(vettore_fa.size());
 }


 }
