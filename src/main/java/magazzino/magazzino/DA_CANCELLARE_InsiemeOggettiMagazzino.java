/*
 * Loads warehouse stock rows from the database into the public list vettoreOM as
 * DA_CANCELLARE_OggettoMagazzino objects. Each loader builds one SQL query from a fixed SELECT
 * plus the caller's WHERE and ORDER BY text, and returns the number of rows it kept. caricamento
 * reads single stock rows, while the other three loaders sum quantities per article and drop sums
 * of zero. fifo works on a list that is already loaded and splits rows across the article's
 * incoming-document batches, oldest first, by calling caricamentoDDU on a fresh instance. On any
 * exception, every loader leaves the list empty and returns 0.
 */
package magazzino.magazzino;

import tellebex.configurazioni.Configurazioni;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;

import magazzino.articoli.Articolo;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.Money;
import utils.MyTrace;
import utils.Performance;
import utils.Quantita;

public class DA_CANCELLARE_InsiemeOggettiMagazzino {

	/**
	 * Result of the last load. Each loader assigns a new list instead of clearing this one, so a
	 * reference taken before a load keeps the old rows.
	 */
	public ArrayList<DA_CANCELLARE_OggettoMagazzino> vettoreOM;
    int colCount;
    public String[] headers;
    /**
     * Used only by caricamentoDDU, which passes document dates through gira_data when it builds
     * the document label.
     */
    FunzioniDate fda=new FunzioniDate();

    public DA_CANCELLARE_InsiemeOggettiMagazzino() {
        vettoreOM=new ArrayList<DA_CANCELLARE_OggettoMagazzino>();
    }

    /**
     * where and order_by are appended as they stand after the joins, so where must be a whole
     * WHERE clause or empty, and order_by a whole ORDER BY clause or empty. Unlike the summing
     * loaders, this one keeps rows whose quantity is zero.
     */
    public int caricamento(String where,String order_by){
    	Performance perf=new Performance("CARICAMENTO INSIEME OGGETTI MAGAZZINO");

        // Because of the LEFT JOINs, stock rows with no VAT rate or no supplier order are still
        // returned. Their joined columns are SQL NULL, which JDBC getInt and getDouble read as 0
        // and getString reads as null.
        String q="SELECT mmag_magazzino.*, protocollo_registro.*, anag_anagrafica.ragione_sociale ," +
        			" conf_aliquote_iva.codice as codice_aliquota " +
        	" FROM mmag_magazzino" +
        	" LEFT JOIN conf_aliquote_iva ON mmag_magazzino.id_aliquota=conf_aliquote_iva.idAliquota" +
        	" LEFT JOIN mmag_ordini ON mmag_magazzino.id_ordine_for=mmag_ordini.idMmag_ordini" +
        	" LEFT JOIN protocollo_registro on mmag_ordini.id_protocollo=protocollo_registro.idProtocollo" +
        	" LEFT JOIN anag_anagrafica on protocollo_registro.id_anag=anag_anagrafica.idanagrafica ";

        q+=" "+where;
        q+=" "+order_by;

        DA_CANCELLARE_OggettoMagazzino om;
        vettoreOM=new ArrayList<DA_CANCELLARE_OggettoMagazzino>();

        try{
            ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(q);
            while(res.next()){
                om=new DA_CANCELLARE_OggettoMagazzino();
                om.setId(res.getInt("id"));
                om.setId_articolo(res.getInt("id_articolo"));
                
                // The article is not taken from the joined result. Each row instead calls
                // Articolo.seleziona with a WHERE on its id, so articles are loaded one row at a
                // time.
                om.setA(new Articolo());
                String w=" WHERE v_mmag_articoli_estesa.id="+om.getId_articolo()+"";
                om.getA().seleziona(w);

                om.setQ_in_arrivo(new Quantita(res.getDouble("q_in_arrivo")));

                om.setQuantita(new Quantita(res.getDouble("q_in_magazzino")));
                om.setQ_in_uscita(new Quantita(res.getDouble("q_in_uscita")));

                om.setData_acquisto(res.getString("data_acquisto"));
                om.setId_ddi(res.getInt("id_ddi"));
                om.setPrezzo_acquisto(new Money(res.getDouble("costo_di_acquisto")));
                om.setId_magazzino_kit(res.getInt("id_magazzino_kit"));
                om.setIdkit(res.getInt("idkit"));
                om.setId_ddu(res.getInt("id_ddu"));
                om.setNrColli(res.getInt("nr_colli"));
                
                om.setId_aliquota(res.getInt("id_aliquota"));
                om.setCodice_aliquota(res.getString("codice_aliquota"));
                
                om.setId_produzione(res.getInt("id_produzione"));
                om.setId_ordine_for(res.getInt("id_ordine_for"));
                // The order label is built only when an order is linked. For example, num_prot 12
                // gives "[12OR/<anno>] - <ragione_sociale>", and id_ordine_for 0 gives empty text.
                if(om.getId_ordine_for()!=0)
                	om.setString_ordine_for("["+res.getInt("num_prot")+"OR/"+res.getInt("anno")+"] - "+res.getString("ragione_sociale"));
                else
                	om.setString_ordine_for("");

                vettoreOM.add(om);
            }
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        }
        catch(Exception e){
            // A failure throws away any rows already read, so the caller sees either every row or
            // none. The error is logged, sent through inviaBugPerEmail and passed to the global
            // handler with code "4.2", and the method returns 0.
            vettoreOM=new ArrayList<DA_CANCELLARE_OggettoMagazzino>();
            MyTrace.log.severe("Seleziona Oggetto in magazzino non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.2", null);
        }
        perf.fine();
               
        return vettoreOM.size();
    }

    //prende l'insieme delle giacenze fatte da query unidata e le mette nel vettoreOM
    public int caricamentoGiacenzaNoZeri(String where, String order_by) {

        vettoreOM = new ArrayList<DA_CANCELLARE_OggettoMagazzino>();

        // Sums q_in_magazzino per article. The code, unit and group are read from the joined view,
        // so no Articolo query is made per row.
        String query = "Select SUM(mmag_magazzino.q_in_magazzino) as quantita,mmag_magazzino.id_articolo,mmag_magazzino.costo_di_acquisto,mmag_magazzino.data_acquisto,mmag_magazzino.id_ddi,v_mmag_articoli_estesa.codice_articolo,v_mmag_articoli_estesa.codice_um, v_mmag_articoli_estesa.nome_gruppo from mmag_magazzino LEFT JOIN v_mmag_articoli_estesa ON mmag_magazzino.id_articolo=v_mmag_articoli_estesa.id";

        query += " " + where;
        // GROUP BY is placed between where and order_by. order_by may therefore be an ORDER BY
        // clause, or may begin with extra grouping columns as fifo does for caricamentoDDU.
        query += " GROUP BY id_articolo " + order_by;

        DA_CANCELLARE_OggettoMagazzino om;

        try {
            ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
            while (res.next()) {
                om = new DA_CANCELLARE_OggettoMagazzino();
                om.setId_articolo(res.getInt("id_articolo"));
                om.setQuantita(new Quantita(res.getDouble("quantita")));
                om.setPrezzo_acquisto(new Money(res.getDouble("costo_di_acquisto")));
                om.setData_acquisto(res.getString("data_acquisto"));
                om.setId_ddi(res.getInt("id_ddi"));

                //mando in una variabile id articolo il codice articolo
                Articolo a=new Articolo();
                a.setId(res.getInt("id_articolo"));
                a.setCodice_articolo(res.getString("codice_articolo"));
                a.setNome_gruppo(res.getString("nome_gruppo"));
                a.setCodice_um(res.getString("codice_um"));
                
                om.setA(a);

                // An article whose stock sums to zero, for example +5 and then -5, is skipped. The
                // return value counts only articles with a balance that is not zero.
                if(!om.getQuantita().isZero())
                    vettoreOM.add(om);
            }
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        } catch (Exception e) {
            vettoreOM = new ArrayList<DA_CANCELLARE_OggettoMagazzino>();
            MyTrace.log.severe("Seleziona Oggetto in magazzino non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.2", null);
        }

        return vettoreOM.size();
    }

    /**
     * Lists, per article, the quantity still expected from supplier orders (the sum of
     * q_in_arrivo), together with the supplier name, the supplier code and the order label.
     */
    public int caricamentoDDI(String where,String order_by){

    	//carico tutte le quantità di merci ancora ordinate
    	vettoreOM = new ArrayList<DA_CANCELLARE_OggettoMagazzino>();

    	// Because the query starts from the article view, articles with no stock rows are kept.
    	// For them SUM gives NULL, getDouble reads 0, and the zero filter below drops them.
    	String query="SELECT v_mmag_articoli_estesa.*, SUM(mmag_magazzino.q_in_arrivo) as q_arrivo," +
    					" mmag_magazzino.*, protocollo_registro.*, anag_anagrafica.ragione_sociale," +
    					" anag_anagrafica.codice, mmag_magazzino.costo_di_acquisto" +
    					" FROM v_mmag_articoli_estesa" +
    					" LEFT JOIN mmag_magazzino on v_mmag_articoli_estesa.id=mmag_magazzino.id_articolo" +
    					" LEFT JOIN mmag_ordini ON mmag_magazzino.id_ordine_for=mmag_ordini.idMmag_ordini" +
    					" LEFT JOIN protocollo_registro on mmag_ordini.id_protocollo=protocollo_registro.idProtocollo" +
    					" LEFT JOIN anag_anagrafica on protocollo_registro.id_anag=anag_anagrafica.idAnagrafica";

        query += " " + where;
        query += " GROUP BY v_mmag_articoli_estesa.id " + order_by;

        DA_CANCELLARE_OggettoMagazzino om;

        try {
            ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
            while (res.next()) {
                om = new DA_CANCELLARE_OggettoMagazzino();
                om.setId_articolo(res.getInt("id"));

                Articolo a=new Articolo();
                a.setId(res.getInt("id"));
                a.setCodice_articolo(res.getString("codice_articolo"));
                a.setDescrizione(res.getString("descrizione"));
                a.setNome_gruppo(res.getString("nome_gruppo"));
                a.setCodice_um(res.getString("codice_um"));
                om.setA(a);
                
                om.setPrezzo_acquisto(new Money(res.getDouble("costo_di_acquisto")));
                om.setData_acquisto(res.getString("data_acquisto"));

                om.setQ_in_arrivo(new Quantita(res.getDouble("q_arrivo")));
                
                om.setRs_fornitore(res.getString("ragione_sociale"));
                // The supplier code is shown with an F prefix, so codice 37 becomes "F37".
                om.setCodice_fornitore("F"+res.getString("codice"));
                
                om.setId_ordine_for(res.getInt("id_ordine_for"));
                // Unlike in caricamento, this label holds only the protocol and the year, with no
                // company name.
                if(om.getId_ordine_for()!=0)
                	om.setString_ordine_for("["+res.getInt("num_prot")+"OR/"+res.getInt("anno")+"]");
                else
                	om.setString_ordine_for("");

                //se la quantita'!=0 allora inserisco l'ordine in un arraylist
                if(!om.getQ_in_arrivo().isZero()){
                    vettoreOM.add(om);
                }

            }

            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        } catch (Exception e) {
            vettoreOM = new ArrayList<DA_CANCELLARE_OggettoMagazzino>();
            MyTrace.log.severe("Seleziona Oggetto in magazzino non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.2", null);
        }

        return vettoreOM.size();
    }

    /**
     * Lists, per article, the stock on hand (the sum of q_in_magazzino) together with the incoming
     * document, read through mmag_ddi, that brought it in.
     */
    public int caricamentoDDU(String where,String order_by){

    	//carico le quantità di merci presenti in magazzino per articolo

    	vettoreOM = new ArrayList<DA_CANCELLARE_OggettoMagazzino>();

        String query = "SELECT v_mmag_articoli_estesa.*, SUM(mmag_magazzino.q_in_magazzino) as q_magazzino, " +
        		" mmag_magazzino.*, mmag_ddi.*, anag_anagrafica.ragione_sociale, anag_anagrafica.codice " +
        		" FROM v_mmag_articoli_estesa " +
        		" LEFT JOIN mmag_magazzino on v_mmag_articoli_estesa.id=mmag_magazzino.id_articolo " +
        		" LEFT JOIN mmag_ddi ON mmag_magazzino.id_ddi=mmag_ddi.id" +
        		" LEFT JOIN anag_anagrafica on mmag_ddi.id_anagrafica=anag_anagrafica.idAnagrafica";

        query += " " + where;
        // fifo passes an order_by that begins with ", mmag_magazzino.id_ddi". This makes the
        // grouping per article and per incoming document, so each batch becomes one row.
        query += " GROUP BY v_mmag_articoli_estesa.id " + order_by;

        DA_CANCELLARE_OggettoMagazzino om;

        try {
            ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
            while (res.next()) {
                om = new DA_CANCELLARE_OggettoMagazzino();
                om.setId_articolo(res.getInt("id"));

                Articolo a=new Articolo();
                a.setId(res.getInt("id"));
                a.setCodice_articolo(res.getString("codice_articolo"));
                a.setDescrizione(res.getString("descrizione"));
                a.setNome_gruppo(res.getString("nome_gruppo"));
                a.setCodice_um(res.getString("codice_um"));
                om.setA(a);
                
                om.setPrezzo_acquisto(new Money(res.getDouble("costo_di_acquisto")));
                om.setData_acquisto(res.getString("data_acquisto"));

                om.setQuantita(new Quantita(res.getDouble("q_magazzino")));
                
                om.setRs_fornitore(res.getString("ragione_sociale"));
                om.setCodice_fornitore("F"+res.getString("codice"));
                
                om.setId_ddi(res.getInt("id_ddi"));
                // A linked document is labelled as a DDT unless numero_fattura has text. In that
                // case the invoice number, year and date are used instead. Either date goes
                // through fda.gira_data first.
                if(om.getId_ddi()!=0){
                	//DDT
                	if(res.getString("numero_fattura")==null || res.getString("numero_fattura").equals(""))
                		om.setString_ddi_for("[DDT "+res.getString("numero_ddt")+"/"+res.getInt("anno_ddt")+" del "+fda.gira_data(res.getString("data_ddt"))+"]");
                	//Fattura
                	else
                		om.setString_ddi_for("[FP "+res.getString("numero_fattura")+"/"+res.getInt("anno_fattura")+" del "+fda.gira_data(res.getString("data_fattura"))+"]");
                }else
                	om.setString_ddi_for("");

                //se la quantita'!=0 allora inserisco l'ordine in un arraylist
                if(!om.getQuantita().isZero())
                    vettoreOM.add(om);
            }

            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        } catch (Exception e) {
            vettoreOM = new ArrayList<DA_CANCELLARE_OggettoMagazzino>();
            MyTrace.log.severe("Seleziona Oggetto in magazzino non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.2", null);
        }

        return vettoreOM.size();
    }

    /**
     * Lavoro solo sugli oggetti che hanno id==0
     */
    public DA_CANCELLARE_InsiemeOggettiMagazzino fifo(){
        // Returns a new instance that holds this one's rows in order. Each row with id 0 and
        // id_ddi 0 is replaced by one row per batch needed to cover its quantity. Every other row
        // is added as the same object, not as a copy.
        DA_CANCELLARE_InsiemeOggettiMagazzino ritorno=new DA_CANCELLARE_InsiemeOggettiMagazzino();
        
        Iterator i=vettoreOM.iterator();
        DA_CANCELLARE_OggettoMagazzino om;
        while (i.hasNext()){
            om=(DA_CANCELLARE_OggettoMagazzino)i.next();
            if(om.getId()==0){
                if(om.getId_ddi()==0){
                    //attivo la query in modo da beccare le quantita' div da zero associate a questo parame di articoli
                    DA_CANCELLARE_InsiemeOggettiMagazzino insieme_om=new DA_CANCELLARE_InsiemeOggettiMagazzino();
                    // Loads this article's batches grouped by id_ddi, with the oldest
                    // data_acquisto first. caricamentoDDU has already removed batches with zero
                    // stock.
                    String where=" WHERE mmag_magazzino.id_articolo="+om.getId_articolo()+" ";
                    String o=" ,mmag_magazzino.id_ddi ";
                    o+=" ORDER BY mmag_magazzino.data_acquisto ASC ";
                    insieme_om.caricamentoDDU(where, o);

                    Iterator i_temp=insieme_om.vettoreOM.iterator();
                    DA_CANCELLARE_OggettoMagazzino first;
                    DA_CANCELLARE_OggettoMagazzino om_new;
                    // Walks the batches until the requested quantity is covered. Example: a
                    // request of 10 against batches of 4 and 8 first gives a row of 4 and leaves
                    // 6, then gives a row of 6 from the second batch. If the batches add up to
                    // less than the request, the loop ends with the remainder left on om and no
                    // row for it.
                    while(i_temp.hasNext() && !om.getQuantita().isZero()){
                        om_new=new DA_CANCELLARE_OggettoMagazzino();
                        first=(DA_CANCELLARE_OggettoMagazzino)i_temp.next();
                        // The batch covers what is left, so the new row takes the remaining
                        // quantity. om drops to zero, which ends the loop.
                        if(first.getQuantita().gteq(om.getQuantita())){
                            //se il primo è maggiore o uguale all'oggetto corrente allora lo cedo come oggetto e azzero quello d'origine
                            om_new.setId_ddi(first.getId_ddi());
                            om_new.setQuantita(om.getQuantita());
                            
                            // The new row shares the source row's Articolo object.
                            om_new.setA(om.getA());
                            
                            om_new.setId_articolo(om.getId_articolo());
                            om_new.setId_ddu(om.getId_ddu());
                            
                            om_new.setId_produzione(om.getId_produzione());
                            om_new.setPrezzo_acquisto(om.getPrezzo_acquisto());
                            om_new.setId_aliquota(om.getId_aliquota());
                            om_new.setData_acquisto(om.getData_acquisto());

                            om_new.setId_ddi(first.getId_ddi());
                            om_new.setData_acquisto(first.getData_acquisto());

                            // om is the object in this instance's own list, so this zeroing, and
                            // the subtraction in the other branch, also change the source row.
                            om.setQuantita(new Quantita(BigDecimal.ZERO));
                        }else{
                            //se il primo non è sufficiente allora lo calcolo con gli oggetti successivi
                            //conteggio 1
                            om.setQuantita(om.getQuantita().minus(first.getQuantita()));

                            //conteggio 2
                            om_new.setId_ddi(first.getId_ddi());
                            // The batch is too small, so the new row takes the whole batch
                            // quantity. The loop goes on with the reduced quantity on om.
                            om_new.setQuantita(first.getQuantita());

                            
                            om_new.setA(om.getA());                            
                            om_new.setId_articolo(om.getId_articolo());
                            om_new.setId_ddu(om.getId_ddu());
                            
                            om_new.setId_produzione(om.getId_produzione());
                            om_new.setPrezzo_acquisto(om.getPrezzo_acquisto());
                            om_new.setId_aliquota(om.getId_aliquota());
                            om_new.setData_acquisto(first.getData_acquisto());
                        }
                        //inserisco il nuovo oggetto calcolato con fifo
                        ritorno.vettoreOM.add(om_new);
                    }
                }else{
                    //se ha gia' un id_ddi allora lo aggiungo non modificato
                    ritorno.vettoreOM.add(om);
                }
            }else{
                //se ha gia' un id allora lo aggiungo non modificato
                ritorno.vettoreOM.add(om);
            }
        }

        return ritorno;
    }

    

}
