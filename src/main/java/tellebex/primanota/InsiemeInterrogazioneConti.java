/*
 * Loads ledger rows for an account enquiry into vettoreP as PNRiga objects and sums their amounts
 * into tot_dare and tot_avere by segno. caricamento runs a query the caller supplies, while
 * caricamento_prova builds its own three-branch UNION ALL query from an account-code prefix, a
 * document-date range and an optional causale code. Both first reset the vector and the totals,
 * map each row, then close the result set through the shared connection held by Configurazioni. On
 * any exception the vector is replaced by an empty one and the error is logged, mailed and passed
 * to the exception handler. Each returns the number of rows loaded.
 */
package tellebex.primanota;

import tellebex.configurazioni.Configurazioni;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.Money;
import utils.MyTrace;

public class InsiemeInterrogazioneConti {
    /**
     * Rows from the last load; both loaders assign a new Vector instead of clearing the old one,
     * so a reference taken before a reload still holds the earlier rows.
     */
    public Vector vettoreP;
    int colCount;
    public String[] headers;
    /**
     * Running sums of rows with segno 1 (tot_dare) and segno 2 (tot_avere), rebuilt from zero at
     * the start of each load.
     */
    public Money tot_dare = new Money(BigDecimal.ZERO);
    public Money tot_avere = new Money(BigDecimal.ZERO);
    
     public InsiemeInterrogazioneConti() {
        vettoreP = new Vector();
   
    }
    
    /**
     * The query must return the columns idgestione, id_registro, data_doc, descrizione_mov, segno,
     * importo, num_doc and descrizione_cc; a missing column makes the getter throw inside the loop
     * and the load ends in the catch.
     */
    public int caricamento(String query){
   	vettoreP = new Vector();
           tot_dare= new Money(BigDecimal.ZERO);
          tot_avere= new Money(BigDecimal.ZERO);
 
        try{
             ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query);
             while(res.next()) {
                 PNRiga p = new PNRiga();
                 p.setId(res.getInt("idgestione"));
                 p.setId_registro(res.getInt("id_registro"));
                 p.setData_doc(res.getString("data_doc"));
                 p.setDescrizione(res.getString("descrizione_mov"));
                 p.setSegno(res.getInt("segno"));
                 p.setImporto(new Money(res.getDouble("importo")));
                 p.setDocumento(res.getString("num_doc"));
                 p.setDescrizione_cc(res.getString("descrizione_cc"));
                 
                 // Rows whose segno is neither 1 nor 2 stay in the vector but count in neither
                 // total; rows (segno 1, 100), (segno 2, 40) and (segno 3, 5) give tot_dare 100,
                 // tot_avere 40 and a return of 3.
                 if (p.getSegno() == 1) {tot_dare = tot_dare.plus(p.getImporto());}
                 if (p.getSegno() == 2) {tot_avere = tot_avere.plus(p.getImporto());}
                       
               vettoreP.addElement(p);
             }
             
         Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
         }
		catch(Exception e)
	
		{
            // After a failure the caller sees an empty vector and a return of 0, whatever rows
            // were read before the exception.
            vettoreP = new Vector();
            MyTrace.log.severe("Seleziona Partite non riuscito");
			Funzioni.inviaBugPerEmail(e);
                        Funzioni.LogStackTrace(e);
			Configurazioni.eccezione.gestisci("4.2",null);	
		}
         return vettoreP.size();
    }
    
    /**
     * Every text argument goes through testoSql before it is spliced into a single-quoted SQL
     * literal, and an empty cc turns off the causale filter in all three branches.
     */
    public int caricamento_prova(String cdconto, String data_doc_from, String data_doc_to, String cc) {
        vettoreP = new Vector();
        tot_dare = new Money(BigDecimal.ZERO);
        tot_avere = new Money(BigDecimal.ZERO);
        cdconto = testoSql(cdconto);
        data_doc_from = testoSql(data_doc_from);
        data_doc_to = testoSql(data_doc_to);
        cc = testoSql(cc);
 
        // First branch: gestione rows, tied to their account through idConto. They have no
        // anagrafica, so id_anagrafica, ragione_sociale and tipo_cf are filled with 0, '' and 'N'
        // to keep the same column list as the other branches, which UNION ALL matches by position.
        // The LIKE prefix means cdconto 12 matches codes such as 12, 1201 or 129, and BETWEEN
        // includes both end dates.
        String query = ""
            + "SELECT gestione.importo AS importo, "
            + " gestione.id_registro AS id_registro, "
            + " gestione.segno AS segno, "
            + " 0 AS id_anagrafica, " 
            + " '' AS ragione_sociale, "
            + " 'N' AS tipo_cf, "
            + " conf_causale_contabile.descrizione as descrizione_cc, "
            + " gestione.idConto AS id_conto, "
            + " gestione.inizio_competenza AS inizio_competenza, "
            + " gestione.fine_competenza AS fine_competenza, "
            + " pc_conti_5.cdconto AS codice_conto, "
            + " pc_conti_5.descrizione AS descrizione_conto, "
            + " registro.num_reg AS num_reg, "
            + " registro.data_reg AS data_reg, "
            + " registro.num_doc AS num_doc, "
            + " registro.data_doc AS data_doc, "
            + " registro.note AS note "
            + " FROM gestione "
            + " LEFT JOIN pc_conti_5 on gestione.idConto=pc_conti_5.idconto5 "
            + " LEFT JOIN registro on gestione.id_registro=registro.idregistro "
            + " LEFT JOIN conf_causale_contabile ON registro.id_causale_contabile=conf_causale_contabile.idcausale_contabile "
            + " WHERE "
            + " pc_conti_5.cdconto LIKE '" + cdconto + "%'"
            + " AND registro.data_doc BETWEEN '" + data_doc_from + "' AND '" + data_doc_to + "' ";
        
            // Each branch repeats the same account-prefix, date and causale conditions, so a
            // change to the filters has to be made in all three places.
            if (!cc.equals("")) {
                query += " AND conf_causale_contabile.codice='" + cc + "' ";
            }

            // Second branch: partite rows, whose account comes from the linked anagrafica
            // (id_conto_appartenenza) rather than from the row itself. Rows with no matching
            // anagrafica or with id 0 are dropped by idanagrafica!=0, and the competence columns
            // are filled with 0.
            query += ""
                + "UNION ALL("
                
                + " SELECT "
                + " partite.importo AS importo, "
                + " partite.id_registro AS id_registro, "
                + " partite.segno AS segno, "
                + " anag_anagrafica.idanagrafica AS id_anagrafica, " 
                + " anag_anagrafica.ragione_sociale AS ragione_sociale, "
                + " anag_anagrafica.tipo_anag AS tipo_cf, "
                + " conf_causale_contabile.descrizione as descrizione_cc, "
                + " anag_anagrafica.id_conto_appartenenza as id_conto, "
                + " 0 AS inizio_competenza, "
                + " 0 AS fine_competenza, " 
                + " pc_conti_5.cdconto as codice_conto, "
                + " pc_conti_5.descrizione as descrizione_conto, "   
                + " registro.num_reg AS num_reg, "
                + " registro.data_reg AS data_reg, "
                + " registro.num_doc AS num_doc, "
                + " registro.data_doc AS data_doc, "
                + " registro.note AS note "         
                
                + " FROM partite " 
                + " LEFT JOIN registro on partite.id_registro=registro.idregistro "
                + " LEFT JOIN conf_causale_contabile ON registro.id_causale_contabile=conf_causale_contabile.idcausale_contabile "                
                + "  LEFT JOIN anag_anagrafica on partite.id_anagrafica=anag_anagrafica.idanagrafica "
                + " LEFT JOIN pc_conti_5 on anag_anagrafica.id_conto_appartenenza=pc_conti_5.idconto5 "              
                + " WHERE anag_anagrafica.idanagrafica!=0"
                + " AND pc_conti_5.cdconto LIKE '" + cdconto + "%'"
                + " AND registro.data_doc BETWEEN '" + data_doc_from + "' AND '" + data_doc_to + "' ";
                
            if (!cc.equals("")) {
                query += " AND conf_causale_contabile.codice='" + cc + "' ";
            }

            // Third branch: VAT lines from registro_iva, where importo is the tax amount imposta
            // and the account is the VAT account id_conto_iva.
            query += ""
                  + ") UNION ALL("

                + "SELECT registro_iva.imposta AS importo, "
                + " registro_iva.id_registro AS id_registro, "
                + " registro_iva.segno AS segno,"
                + " 0 AS id_anagrafica, " 
                + " '' AS ragione_sociale, "
                + " 'N' AS tipo_cf, "
                + " conf_causale_contabile.descrizione as descrizione_cc, "
                + " registro_iva.id_conto_iva as id_conto, "
                + " 0 AS inizio_competenza, "
                + " 0 AS fine_competenza, "  
                + " pc_conti_5.cdconto as codice_conto, "
                + " pc_conti_5.descrizione as descrizione_conto, "                  
                + " registro.num_reg AS num_reg, "
                + " registro.data_reg AS data_reg, "
                + " registro.num_doc AS num_doc, "
                + " registro.data_doc AS data_doc, "
                + " registro.note AS note "                
                + " FROM registro_iva "
                + " LEFT JOIN pc_conti_5 on registro_iva.id_conto_iva=pc_conti_5.idconto5 "
                + " LEFT JOIN registro on registro_iva.id_registro=registro.idregistro"
                + " LEFT JOIN conf_causale_contabile ON registro.id_causale_contabile=conf_causale_contabile.idcausale_contabile "                   
               + " WHERE pc_conti_5.cdconto LIKE '" + cdconto + "%'"
                  + " AND registro.data_doc BETWEEN '" + data_doc_from + "' AND '" + data_doc_to + "' ";
        
            if (!cc.equals("")) {
                query += " AND conf_causale_contabile.codice='" + cc + "' ";
            }
        
        // The ORDER BY sits after the closing parenthesis of the last branch, so it sorts the
        // combined rows of all three branches by document date.
        query += " ) ORDER BY data_doc";
        
        try {
            ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
                
            while(res.next()) {
                PNRiga pnr = new PNRiga();
                pnr.setId_registro(res.getInt("id_registro"));
                pnr.setData_doc(res.getString("data_doc"));
                // Unlike caricamento, the description here comes from registro.note and the id is
                // left unset, while ragione_sociale and tipo_cf are filled so that rows from
                // partite show their anagrafica.
                pnr.setDescrizione(res.getString("note"));
                pnr.setSegno(res.getInt("segno"));
                pnr.setImporto(new Money(res.getDouble("importo")));  
                pnr.setDocumento(res.getString("num_doc"));  
                pnr.setDescrizione_cc(res.getString("descrizione_cc"));
                pnr.setRagione_sociale_cf(res.getString("ragione_sociale"));  
                pnr.setTipo_cf(res.getString("tipo_cf"));                
                
                if(pnr.getSegno()==1){tot_dare=tot_dare.plus(pnr.getImporto());}
                if(pnr.getSegno()==2){tot_avere=tot_avere.plus(pnr.getImporto());}
                vettoreP.addElement(pnr);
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
     * Prepares a value for a single-quoted SQL literal by doubling backslashes and then single
     * quotes, so l'anno becomes l''anno and a\b becomes a\\b; null is returned as null.
     */
    private static String testoSql(String s) {
        if (s == null) {
            return null;
        }
        return s.replace("\\", "\\\\").replace("'", "''");
    }
}
