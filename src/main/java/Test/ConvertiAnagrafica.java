/*
 * Copies the rows of anag_clienti and then of anag_fornitori into the single table
 * anag_anagrafica, marking clients with tipo_anag 'C' and suppliers with 'F'. converti reads each
 * source table through the connection held by Configurazioni, builds one INSERT per row with its
 * text values passed through testoSql, runs it, and then reads @@identity to fetch the generated
 * id. The public field contatore counts the queries run and starts from zero at each call. A SQL
 * error on a source result set stops that table's loop, while an error reading the identity is
 * logged for that row and the loop goes on.
 */
package Test;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.sql.SQLException;

import utils.Funzioni;

/**
 * classe x convertire l'anagrafica 
 * 
 */
public class ConvertiAnagrafica {

	    //
        //ATTRIBUTI
	    //

	//attributi di classe
        Configurazioni configurazioni=new Configurazioni();
        /**
         * Start time in milliseconds, set at the beginning of converti.
         */
        long tempo_di_visualizzazione;
        /**
         * Reset to 0 by converti and raised per query: one for the client select, then two per
         * client (insert and identity read), so three clients give 1 + 2×3 = 7 before the
         * suppliers start.
         */
        public int contatore;

        /**
         * Returns the value as one quoted SQL literal, with single quotes doubled; a null value
         * gives the empty text, as the NOT NULL columns of anag_anagrafica take no NULL.
         */
        private static String testoSql(String s){
            // Example: O'Brien becomes 'O''Brien', which the database stores as O'Brien.
            return "'"+(s == null ? "" : s.replaceAll("'", "''"))+"'";
        }
         
        
         //
         //METODI//
         //
        
        public void converti(){
            
            contatore=0;
            /**INIZIALIZZA IL "TEMPO" X CALCOLARE LA DURATA DELLA VISUALIZZAZIONE*/
            tempo_di_visualizzazione = System.currentTimeMillis();
           
            
            
            String query_clienti="SELECT * FROM anag_clienti";
            
            // The result set stays open for the whole client loop and is closed only after it,
            // even when next() throws.
            ResultSet res_clienti = configurazioni.connessione.eseguiQuery(query_clienti);
            contatore++;
            
            try {
              
                while(res_clienti.next()){
                            int idclienti = res_clienti.getInt("idclienti");
                            String ragione_sociale = res_clienti.getString("ragione_sociale");
                            String codice_cliente = res_clienti.getString("codice_cliente");
                            String cell = res_clienti.getString("cell");
                            String emai = res_clienti.getString("email");
                            String sito_web = res_clienti.getString("sito_web");
                            String cf = res_clienti.getString("cf");
                            String note = res_clienti.getString("note");
                            String referente = res_clienti.getString("referente");   
                            String p_iva = res_clienti.getString("p_iva");   
                            // getInt gives 0 for a SQL NULL, so a client with no bank, account or
                            // treatment is inserted with '0' in those columns.
                            int id_trattamento = res_clienti.getInt("id_trattamento_economico");   
                            int id_anag_banche = res_clienti.getInt("id_anag_banche");
                            int id_conto_appartenenza = res_clienti.getInt("id_conto_appartenenza");
                            int id_contropartita_abituale = res_clienti.getInt("id_contropartita_abituale");
                            int abilita = res_clienti.getInt("abilita");
                            
                            
                            /*INSERIMENTO anagrafica*/
                            String query_anagrafica=
                                            "INSERT into anag_anagrafica (ragione_sociale,codice,referente,tipo_anag,cell,email,sito_web,cf,note,p_iva,id_trattamento_economico,abilita,id_contropartita_abituale,id_anag_banche,id_conto_appartenenza)  "+
                                            "VALUES (" +
                                            testoSql(ragione_sociale)+","+
                                            testoSql(codice_cliente)+", "+
                                            testoSql(referente)+", "+
                                            "'C',"+
                                            testoSql(cell)+", "+
                                            testoSql(emai)+", "+
                                            testoSql(sito_web)+", "+
                                            testoSql(cf)+", "+
                                            testoSql(note)+", "+
                                            testoSql(p_iva)+", "+
                                            "'"+id_trattamento+"', "+
                                            "'"+abilita+"', "+
                                            "'"+id_contropartita_abituale+"', "+
                                            "'"+id_anag_banche+"', "+
                                            "'"+id_conto_appartenenza+"')";
                            configurazioni.connessione.eseguiAggiornamento(query_anagrafica);
                            contatore++;
                            /*ID INSERITO*/
                            String strSQL = "SELECT @@identity FROM anag_anagrafica";
                            ResultSet res = configurazioni.connessione.eseguiQuery(strSQL);
                            contatore++;
                            int id_inserito=0;
                            
                            // The inner try keeps a failure here from ending the client loop: it
                            // is logged and reported, and id_inserito stays 0 unless a row was
                            // already read.
                            try{

                            // Every row carries the same value, so the loop ends holding it; with
                            // no row the id stays 0.
                            while(res.next()){
                                id_inserito=res.getInt("@@identity");
                            }


                            }catch(Exception e){
                            e.printStackTrace();
                            Funzioni.inviaBugPerEmail(e);
                            Funzioni.LogStackTrace(e);
                            }
                            
                            // Closed on each iteration so the identity result sets do not pile up
                            // across rows.
                            configurazioni.connessione.ChiudiResultSet(res);
                            
                            
                            
                            /**FINE INSERIMENTO ANAGRAFICA*/
                            
                                }

        
            } catch (SQLException ex) {
                // A SQLException from next() or a getter ends the client loop here, after logging
                // and an e-mail report; the suppliers are still processed.
                ex.printStackTrace();
                Funzioni.inviaBugPerEmail(ex);
                Funzioni.LogStackTrace(ex);
                
               
            }//FINE DI TRY
           
            // Runs after the try, so the client result set is closed whether or not the loop
            // failed.
            configurazioni.connessione.ChiudiResultSet(res_clienti);
            
           
            
            
            /*FINE INSERIMENTO CLIENTI*/
            
            
            
             
              /*INIZIO INSERIMENTO FORNITORI*/
         
              
              
              	String query_fornitori="SELECT * FROM anag_fornitori";
            
		// Suppliers go through the same steps, with codice_fornitore as codice and 'F'
		// as tipo_anag.
		ResultSet res_fornitori = Configurazioni.getIstanza().connessione.eseguiQuery(query_fornitori);
                contatore++;
		  
		try {
		  
		    while(res_fornitori.next()){
			  
		    // Same column reads as for clients, except that the code comes from codice_fornitore.
		    int idfornitori = res_fornitori.getInt("idfornitori");
		    String ragione_sociale = res_fornitori.getString("ragione_sociale");
                    String codice_fornitore = res_fornitori.getString("codice_fornitore");
		    String cell = res_fornitori.getString("cell");
		    String emai = res_fornitori.getString("email");
		    String sito_web = res_fornitori.getString("sito_web");
		    String cf = res_fornitori.getString("cf");
		    String note = res_fornitori.getString("note");
		    String referente = res_fornitori.getString("referente");   
		    String p_iva = res_fornitori.getString("p_iva");   
			int id_anag_banche = res_fornitori.getInt("id_anag_banche");   
			int id_trattamento = res_fornitori.getInt("id_trattamento_economico");   
			int id_conto_appartenenza = res_fornitori.getInt("id_conto_appartenenza");   
			int id_contropartita_abituale = res_fornitori.getInt("id_contropartita_abituale");   
			int abilita = res_fornitori.getInt("abilita");   
			
					

		    /*INSERIMENTO anagrafica*/
		    String query_anagrafica=
		                    "INSERT into anag_anagrafica (ragione_sociale,codice,referente,tipo_anag,cell,email,sito_web,cf,note,p_iva,id_trattamento_economico,abilita,id_contropartita_abituale,id_anag_banche,id_conto_appartenenza)  "+
		                    "VALUES (" +
		                    testoSql(ragione_sociale)+","+
		                     testoSql(codice_fornitore)+", "+
		                     testoSql(referente)+", "+
		                    "'F',"+
		                    testoSql(cell)+", "+
		                    testoSql(emai)+", "+
		                    testoSql(sito_web)+", "+
		                    "'"+(cf == null ? null : cf.replaceAll("'", "''"))+"', "+
		                    testoSql(note)+", "+
		                    testoSql(p_iva)+", "+
				      "'"+id_trattamento+"', "+
				      "'"+abilita+"', "+
				      "'"+id_contropartita_abituale+"', "+
				      "'"+id_anag_banche+"', "+
		                    "'"+id_conto_appartenenza+"')";
		    configurazioni.connessione.eseguiAggiornamento(query_anagrafica);
		    contatore++;
		    /*ID INSERITO*/
		    String strSQL = "SELECT @@identity FROM anag_anagrafica";
		    ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(strSQL);
                    contatore++;
                    contatore++;
		    int id_inserito=0;
		    
		    try{
		
		    // Keeps the identity value from the last row read, as in the client loop.
		    while(res.next()){
		        id_inserito=res.getInt("@@identity");
		    }
		
		
		    }catch(Exception e){
		    e.printStackTrace();
		    Funzioni.inviaBugPerEmail(e);
		    Funzioni.LogStackTrace(e);
		    }
		    
		    configurazioni.connessione.ChiudiResultSet(res);
		    
		    
		    
		    /**FINE INSERIMENTO ANAGRAFICA*/
		
		}
		
		} catch (SQLException ex) {
			// An error here ends the supplier loop; rows already inserted stay in anag_anagrafica.
			ex.printStackTrace();
			Funzioni.inviaBugPerEmail(ex);
			Funzioni.LogStackTrace(ex);
			 
		
		}//FINE DI TRY
		
		// Closed after the try so the supplier result set is released even after a failure.
		configurazioni.connessione.ChiudiResultSet(res_fornitori);
            
        }
}
