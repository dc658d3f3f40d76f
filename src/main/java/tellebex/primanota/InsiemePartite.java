/*
 * Loads rows of the partite table into vettoreP as Partita objects, through three queries of
 * different breadth. caricamento joins anagrafica data, the anagrafica's account code, the causale
 * and registro details; caricamento_semplice reads partite through scadenze_partite_rif and fills
 * only the core fields; caricamento_report adds registro and anagrafica details and sums amounts
 * by segno. Each one takes caller-written WHERE and ORDER BY text and resets vettoreP first. On
 * any exception each leaves the vector empty after logging and mailing the error and passing it to
 * the exception handler, and each returns the number of rows loaded.
 */
package tellebex.primanota;

import tellebex.configurazioni.Configurazioni;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.Money;
import utils.MyTrace;

public class InsiemePartite {
    public Vector vettoreP=new Vector();
    int colCount;
    public String[] headers;
    /**
     * Set only by caricamento_report; both stay null until that method has run, and the other two
     * loaders leave them as they are.
     */
    public Money tot_dare;
    public Money tot_avere;

    /**
     * where and order_by are appended verbatim, each after a space, so they must be whole clauses
     * or empty strings. They may refer to any joined table, including
     * conf_modello_causale_contabile, which contributes no selected columns.
     */
    public int caricamento(String where, String order_by) {
        vettoreP = new Vector();
             
        // The anagrafica's account is selected as id_conto_appartenenza_cf and cdconto_cf, and
        // registro.note as descrizione_mov, and the loop below reads these columns by those alias
        // names.
        String query= "SELECT DISTINCT partite.*,"
        + " anag_anagrafica.codice as codice,"
        + " anag_anagrafica.ragione_sociale as ragione_sociale,"
        + " anag_anagrafica.id_conto_appartenenza as id_conto_appartenenza_cf, "
                 
        + " pc_conti_5.cdconto as cdconto_cf,"
        + " conf_causale_contabile.descrizione as descrizione_cc, "
                 
        + " registro.data_doc, registro.num_reg, registro.num_doc, registro.anno_prot, registro.note as descrizione_mov "
                 
        + " FROM partite "
                 
        + " LEFT JOIN anag_anagrafica ON partite.id_anagrafica=anag_anagrafica.idanagrafica "                
        + " LEFT JOIN pc_conti_5 on anag_anagrafica.id_conto_appartenenza= pc_conti_5.idconto5 " 
        // kept for callers filtering on scadenze_partite_rif (InsiemeScadenze); DISTINCT keeps one row per partita
        + " LEFT JOIN scadenze_partite_rif ON partite.idpartite=scadenze_partite_rif.id_partita_saldo "

        + " LEFT JOIN registro ON partite.id_registro=registro.idregistro "
        + " LEFT JOIN conf_causale_contabile ON registro.id_causale_contabile=conf_causale_contabile.idcausale_contabile "
        + " LEFT JOIN conf_modello_causale_contabile on conf_causale_contabile.id_modelli_cc=conf_modello_causale_contabile.id ";

        query+=" "+where;
        query+=" "+order_by;
                                    
        try {
               
            ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query);
	           	           
            while(res.next()) {               
                 Partita p = new Partita();
                 p.setId(res.getInt("idpartite"));
                 p.setId_registro(res.getInt("id_registro"));                

                 // tipo_cf, segno, id_anagrafica, importo and tipo_partita come from partite.*.
                 // Where a LEFT JOIN finds no match, getString returns null and getInt returns 0
                 // for the joined columns.
                 p.setTipo_cf(res.getString("tipo_cf"));
                 p.setSegno(res.getInt("segno"));
                 p.setId_anagrafica(res.getInt("id_anagrafica"));
                 p.setImporto(new Money(res.getDouble("importo")));
                 p.setTipo_partita(res.getString("tipo_partita"));                
                 p.setRagione_sociale_cf(res.getString("ragione_sociale"));
                 p.setCodice_cf(res.getString("codice"));                

                 p.setData_doc(res.getString("data_doc"));
                 p.setDescrizione_cc(res.getString("descrizione_cc"));
                 p.setDocumento(res.getString("num_doc"));
                 p.setNum_reg(res.getInt("num_reg"));
                 p.setDescrizione(res.getString("descrizione_mov"));
                 // anno_prot is read as text here, so a row with no registro keeps it null,
                 // whereas caricamento_report reads it through getInt.
                 p.setAnno_prot(res.getString("anno_prot"));
                 p.setId_conto_cf(res.getInt("id_conto_appartenenza_cf"));            
                 p.setCd_conto_cf(res.getString("cdconto_cf"));
                
                 vettoreP.addElement(p);                  
            }
          
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        } catch(Exception e) {
            vettoreP = new Vector();
            MyTrace.log.severe("Seleziona Partite non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.2", null);	
        }       
        return vettoreP.size();
    }
    
     /**
      * The query starts from scadenze_partite_rif, so it yields one Partita per reference row: a
      * partita referenced twice appears twice, and a reference with no matching partita gives a
      * Partita with id 0 and null text fields.
      */
     public int caricamento_semplice(String where, String order_by) {
   	 vettoreP = new Vector();
 
        String query=" Select * "
        + " from scadenze_partite_rif LEFT JOIN partite ON scadenze_partite_rif.id_partita_saldo=partite.idpartite ";        
        query+=" "+where;
        query+=" "+order_by;
        
        try {
            ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query);

            while(res.next()) {
                Partita p = new Partita();
                p.setId(res.getInt("idpartite"));
                p.setId_registro(res.getInt("id_registro"));                

                p.setTipo_cf(res.getString("tipo_cf"));
                p.setSegno(res.getInt("segno"));
                p.setId_anagrafica(res.getInt("id_anagrafica"));
                p.setImporto(new Money(res.getDouble("importo")));
                p.setTipo_partita(res.getString("tipo_partita"));
                vettoreP.addElement(p);   
            }
         
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        } catch(Exception e) {
            vettoreP = new Vector();
            MyTrace.log.severe("Seleziona Partite non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.2", null);
        }

        return vettoreP.size();
    }
     
    /**
     * Resets both totals first. Unlike caricamento, it joins neither pc_conti_5 nor
     * scadenze_partite_rif, uses no DISTINCT, and also reads protocollo_iva.
     */
    public int caricamento_report(String where, String order_by) {
        vettoreP = new Vector();
        tot_dare= new Money(BigDecimal.ZERO);
        tot_avere= new Money(BigDecimal.ZERO);
				
        String query="SELECT partite.*"
        + ",anag_anagrafica.codice ,anag_anagrafica.ragione_sociale "
        + ", conf_causale_contabile.descrizione as descrizione_cc"
        + ", registro.data_doc,registro.num_reg,registro.num_doc,registro.anno_prot,registro.protocollo_iva,registro.note as descrizione_mov "
        + " fROM partite "
        + " LEFT JOIN anag_anagrafica ON partite.id_anagrafica=anag_anagrafica.idanagrafica "
        + " LEFT JOIN registro ON partite.id_registro=registro.idregistro "
        + " LEFT JOIN conf_causale_contabile ON registro.id_causale_contabile=conf_causale_contabile.idcausale_contabile ";

        query+=" "+where;
        query+=" "+order_by;
        
        try {
            ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query);

           while(res.next()) {
                Partita p = new Partita();
                p.setId(res.getInt("idpartite"));
                p.setId_registro(res.getInt("id_registro"));                

                p.setTipo_cf(res.getString("tipo_cf"));
                p.setSegno(res.getInt("segno"));
                p.setId_anagrafica(res.getInt("id_anagrafica"));
                p.setImporto(new Money(res.getDouble("importo")));
                p.setTipo_partita(res.getString("tipo_partita"));                
                p.setRagione_sociale_cf(res.getString("ragione_sociale"));
                p.setCodice_cf(res.getString("codice"));                
                p.setDescrizione(res.getString("descrizione_mov"));
                p.setData_doc(res.getString("data_doc"));
                p.setNum_reg(res.getInt("num_reg"));
                p.setProtocollo_iva(res.getInt("protocollo_iva"));               
                // getInt turns SQL NULL into 0, so a missing anno_prot is stored as the text "0"
                // instead of null, and a value of 15 becomes "15".
                p.setAnno_prot(Integer.valueOf(res.getInt("anno_prot")).toString());
                p.setDocumento(res.getString("num_doc"));
                p.setDescrizione_cc(res.getString("descrizione_cc"));
		               
                // segno 1 adds to tot_dare and segno 2 to tot_avere, while any other segno is
                // listed but not summed; two rows of 50 with segno 1 and one row of 30 with segno
                // 2 give tot_dare 100 and tot_avere 30.
                if(p.getSegno()==1){
                    tot_dare=tot_dare.plus(p.getImporto());
                }
		if(p.getSegno()==2){
                    tot_avere=tot_avere.plus(p.getImporto());
                }			
                vettoreP.addElement(p);  
            }
           
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        } catch(Exception e) {
            vettoreP = new Vector();
            MyTrace.log.severe("Seleziona Partite non riuscito :::"+e.toString());
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.2",null);
        }         
      	return vettoreP.size();
    }
}
