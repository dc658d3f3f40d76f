/*
 * Loads outgoing credit notes from a query into a list of NcOut objects, each carrying a
 * Registrazione built from the same result row. The base query comes from the parent class;
 * caricamento appends the caller's filter and ordering clauses, reads every row into a new list
 * and replaces vettore_nc with it. The method returns how many documents were loaded, and callers
 * read vettore_nc afterwards, so caricamento must run before the list is used.
 */
package magazzino.ncOUT;

import tellebex.configurazioni.Configurazioni;
import tellebex.documenti.InsiemeDocumenti;
import tellebex.primanota.Registrazione;

import java.sql.ResultSet;
import java.util.ArrayList;

import utils.Funzioni;
import utils.Money;
import utils.MyTrace;

public class InsiemeNcOut extends InsiemeDocumenti{
   /**
    * A fresh list is assigned on each load rather than the old one being cleared, so a reference
    * taken before a reload still points to the previous documents.
    */
   public  ArrayList<NcOut> vettore_nc = new ArrayList<NcOut>();

    @Override
    public int caricamento( String where, String order_by) {
         vettore_nc = new ArrayList<NcOut>();
          String q = super.getQq();
          q += " " + where;
          q += " " + order_by;
          try{
               ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(q);
               while(res.next()){
                       NcOut f = new NcOut();
                        // The columns idregistro and id_causale_contabile are read here and again
                        // below into the registration, so the document and its registration carry
                        // the same values.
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

                       // Each document gets its own registration holding the accounting header
                       // from the same row: numbers and dates, counterpart, amount, VAT register,
                       // bank and notes.
                       Registrazione r = new Registrazione();
                       r.setIdregistro(res.getInt("idregistro"));
                        r.setNum_reg(res.getInt("num_reg"));              // NUM REG
                        r.setData_reg(res.getString("data_reg"));           // DATA REG
                        r.setNum_doc(res.getString("num_doc"));             // NUM DOC
                        r.setData_doc(res.getString("data_doc"));           // DATA DOC
                        r.setAnno_prot(res.getInt("anno_prot"));             // ANNO PROT

                        r.setId_causale_contabile_e_basta(res.getInt("id_causale_contabile"));     // ID CC
                        r.setCodice_causale_contabile(res.getString("codice_causale"));   // COD CC
                        r.setTipo_cf(res.getString("tipo_cf"));              // TIPO CF
                        r.setId_anag_e_basta(res.getInt("id_anagrafica"));           // ID CF

                        r.setRagione_sociale_cf(res.getString("ragione_sociale"));    // RS CF
                        r.setCodice_cf(res.getString("codice"));          // COD CF
                        r.setImporto_doc(new Money(res.getDouble("importo_doc")));        // IMPORTO TOT
                        r.setId_registro_iva(res.getInt("id_conf_registri_iva"));          // REGISTRI IVA ID CONF.

                        r.setId_trattamento_economico(res.getInt("id_conf_trattamento_economico"));   // TRATTAMENTO ECONOMICO

                        r.setNote(res.getString("note"));                 // NOTE
                        r.setIban_cf(res.getString("iban_cf"));

                        r.setId_banca_appoggio(res.getInt("id_banca_appoggio"));
                        r.setDesc_banca(res.getString("desc_banca"));
                        r.setIban_banca(res.getString("iban_banca"));

                        r.setAnno_reg(res.getInt("anno_reg"));               // ANNO REG
                        r.setProtocollo_iva(res.getInt("protocollo_iva"));
                        r.setIva_proporzionale(res.getInt("iva_proporzionale"));
                        r.setId_tipo_modello(res.getInt("id_modelli_cc"));
                        r.setCodice_ri(res.getString("codice_ri"));
                      
                        f.setR(r);

                        vettore_nc.add(f);
               }
                  Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
          }
          catch (Exception e) {
                // On any failure the partly filled list is discarded, so the method returns 0
                // rather than a partial count; the error is logged, reported and passed to the
                // shared handler under code "4.2".
                vettore_nc = new ArrayList<NcOut>();
                MyTrace.log.severe("Seleziona Fatture Attive non riuscito");
                Funzioni.inviaBugPerEmail(e);
                Funzioni.LogStackTrace(e);
                Configurazioni.eccezione.gestisci("4.2",null);
          }
          return vettore_nc.size();
    }
   
}
