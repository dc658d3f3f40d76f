/*
 * Loads purchase orders from the database into a Vector of MmagOrdine, joined with the protocol
 * register, the registry, protocol categories, job orders, request-for-offer records and economic
 * treatment. caricamento builds one SELECT, appends the caller's WHERE and ORDER BY text and maps
 * each row into an MmagOrdine with a nested RegistrazioneProtocollo and CategoriaProtocollo. Every
 * call replaces vettoreOrdini. On any exception the vector is emptied, the failure is logged and
 * reported, and 0 is returned.
 */
package magazzino.ordini_for;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import protocollo.RegistrazioneProtocollo;
import protocollo.categorie.CategoriaProtocollo;

import utils.Funzioni;
import utils.MyTrace;

public class InsiemeMMagOrdini {
    
    /**
     * Holds MmagOrdine elements. A new Vector is assigned on every load, so references kept from
     * an earlier call still see the old results.
     */
    public Vector vettoreOrdini; 
    int colCount;
    public String headers[];

    public InsiemeMMagOrdini() {

        vettoreOrdini = new Vector();
    }


    /**
     * Returns the number of orders loaded; 0 means either no match or a failure, and the count
     * alone does not tell them apart.
     */
    public int caricamento(String where, String order_by)
    {
        // Starts empty so rows from a previous load do not pile up.
        vettoreOrdini = new Vector();
        
        // LEFT JOINs keep every mmag_ordini row even without matches. Unmatched columns come back
        // NULL, which getInt reads as 0 and getString as null. protocollo_registro is joined
        // twice: once for the order's own protocol and once, as protocollo_offerte, for the
        // request-for-offer's protocol. The offer's number and year are aliased so they do not
        // clash with the order's num_prot and anno.
        String query = " SELECT mmag_ordini.*, protocollo_registro.*, anag_anagrafica.ragione_sociale , anag_anagrafica.tipo_anag as tipo_cf , anag_anagrafica.codice as codice_cf , conf_trattamento_economico.codice as codice_te, conf_trattamento_economico.descrizione as descrizione_te, protocollo_categorie.descrizione as categoria,  protocollo_categorie.codifica, protocollo_categorie.inserimento_diretto,  mmag_ro.*,  protocollo_offerte.num_prot as num_prot_offerta, protocollo_offerte.anno as anno_offerta, commesse.numero_commessa as numero_commessa,  commesse.descrizione_breve as db_commessa,  commesse.anno as anno_commessa  FROM mmag_ordini  LEFT JOIN protocollo_registro on mmag_ordini.id_protocollo=protocollo_registro.idProtocollo  LEFT JOIN anag_anagrafica on protocollo_registro.id_anag=anag_anagrafica.idanagrafica  LEFT JOIN protocollo_categorie on protocollo_registro.id_categoria_prot=protocollo_categorie.idProtCategorie  LEFT JOIN commesse ON protocollo_registro.id_commessa=commesse.idCommessa  LEFT JOIN mmag_ro ON mmag_ordini.id_ro=mmag_ro.idmmag_ro  LEFT JOIN protocollo_registro as protocollo_offerte on mmag_ro.id_protocollo=protocollo_offerte.idProtocollo  LEFT JOIN conf_trattamento_economico  on mmag_ordini.id_te=conf_trattamento_economico.idtrattamento_economico ";
        // Both arguments are raw SQL text and must carry their own keywords, such as WHERE and
        // ORDER BY; empty strings leave the plain query.
        query = query + " " + where;
        query  = query + " " + order_by;

        try {
            ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
            while ( res.next() ) {
                MmagOrdine o = new MmagOrdine();

                o.setIdmmag_ordine(res.getInt("idmmag_ordini"));

                // mmag_ordini and mmag_ro both have id_protocollo. JDBC returns the first matching
                // column, and mmag_ordini.* comes first, so this is the order's own protocol id.
                o.setId_protocollo(res.getInt("id_protocollo"));
                o.setOrdine_come_registrazione(new RegistrazioneProtocollo());
                o.getOrdine_come_registrazione().setIdProtocollo(res.getInt("idProtocollo"));
                o.getOrdine_come_registrazione().setNum_prot(res.getInt("num_prot"));
                o.getOrdine_come_registrazione().setData(res.getString("data"));
                o.getOrdine_come_registrazione().setAnno(res.getInt("anno"));
                o.getOrdine_come_registrazione().setCategoria_protocollo(new CategoriaProtocollo());
                // The same id_categoria_prot value is stored both on the registration and on its
                // nested category; description and codifica are likewise set on both below.
                o.getOrdine_come_registrazione().setId_categoria(res.getInt("id_categoria_prot")); //DA RIVEDERE
                o.getOrdine_come_registrazione().getCategoria_protocollo().setIdCat(res.getInt("id_categoria_prot")); //DA RIVEDERE
                o.getOrdine_come_registrazione().setCategoria(res.getString("categoria"));
                o.getOrdine_come_registrazione().getCategoria_protocollo().setDescrizioneCat(res.getString("categoria"));
                o.getOrdine_come_registrazione().getCategoria_protocollo().setInserimentoDiretto(res.getInt("inserimento_diretto"));
                o.getOrdine_come_registrazione().setCodifica(res.getString("codifica"));
                o.getOrdine_come_registrazione().getCategoria_protocollo().setCodifica(res.getString("codifica"));

                o.getOrdine_come_registrazione().setRegesto(res.getString("regesto"));
                o.getOrdine_come_registrazione().setId_anagrafica(res.getInt("id_anag"));
                o.getOrdine_come_registrazione().setRagione_sociale(res.getString("ragione_sociale"));
                o.getOrdine_come_registrazione().setCodice_cf(res.getString("codice_cf"));
                o.getOrdine_come_registrazione().setTipo_cf(res.getString("tipo_cf"));
                o.getOrdine_come_registrazione().setTipo_doc(res.getString("tipo_documento"));
                o.getOrdine_come_registrazione().setIn_out(res.getString("in_out"));
                o.getOrdine_come_registrazione().setId_commessa(res.getInt("id_commessa"));

                // Job order number and year are joined with a slash, e.g. 5 and 24 give "5/24".
                // With no linked job order both read as 0, giving "0/0".
                o.getOrdine_come_registrazione().setString_numero_commessa(res.getInt("numero_commessa") + "/" + res.getInt("anno_commessa") );

                o.getOrdine_come_registrazione().setDb_commessa(res.getString("db_commessa"));
                o.getOrdine_come_registrazione().setNote(res.getString("note"));

                o.setCertificati_si_no(res.getInt("certificati_richiesti"));
                o.setId_ro(res.getInt("id_ro"));
                
                // An offer number of 0 means no linked request-for-offer, since NULL reads as 0,
                // and the text becomes "_/_". Otherwise 15 with year 24 gives "15RO/24".
                if (res.getInt("num_prot_offerta")!=0) {
                    o.setString_ro(res.getInt("num_prot_offerta") + "RO/" + res.getInt("anno_offerta"));
                } else {
                    o.setString_ro("_/_");
                }

                o.setCig(res.getString("cig"));
                o.setCup(res.getString("cup"));

                o.setId_te(res.getInt("id_te"));
                o.setCodice_te(res.getString("codice_te"));
                o.setDescrizione_te(res.getString("descrizione_te"));
                o.setTipo_consegna(res.getString("tipo_consegna"));
                o.setReferente(res.getString("referente"));
                o.setConsegna_entro(res.getString("consegna_entro"));
                o.setConsegna_prevista(res.getString("consegna_prevista"));
                o.setConsegna_reale(res.getString("consegna_reale"));
                //INSERISCI ELEMENTO NEL VETTORE
                vettoreOrdini.addElement(o) ;};

            // Closes the result set through the same connection helper once every row is read.
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        }
        catch (Exception e) {
            // Partial rows are dropped, so a failure always returns 0 rather than a partial count.
            vettoreOrdini = new Vector();
            MyTrace.log.severe("Seleziona mmag_ordini non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            // Hands the failure to the shared exception handler with its own code string and no
            // extra object.
            Configurazioni.eccezione.gestisci("4.2", null);
        }
        return vettoreOrdini.size();
    }



}
