/*
 * Builds a VAT summary by code for one year. For each code returned by the caller's query it sums
 * taxable amount, tax and non-deductible tax over the matching register entries, optionally
 * limited to the registers ticked in a set of checkboxes. Entries with segno 1 add and entries
 * with segno 2 subtract. A code is left out when all three totals are zero, and the Vector is
 * rebuilt on each call.
 */
package tellebex.liquidazione_iva;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JCheckBox;

import utils.Funzioni;
import utils.MyTrace;

public class InsiemeRiepilogoIva
{
    public Vector vettoreRiepilogoIva = new Vector();
    int colCount;
    
    
    /**
     * <br>Variable used to store the name of the attributes
     * <br>Eventuale uso futuro.
     */    
    public String[] headers;
    

    // ==================================================================================
    public int caricamento(String query, String anno, Vector vettore_check){
        
        vettoreRiepilogoIva=new Vector();
        
        try {//query SELEZIONE iva
            
            // faccio questa selezione generica per trovare tutti gli iva codice ordinati
            ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
            
            // The caller's query must return codice and descrizione for each code, and every code
            // triggers one more query against registro_iva.
            while (res.next()) {
                
                RiepilogoIva ri=new RiepilogoIva();
                ri.setCodice_iva(res.getString("codice"));
                ri.setDescrizione_iva(res.getString("descrizione"));
                //Inizializzazione
                double imponibile=0;
                double imposta=0;
                double imposta_indetraibile=0;
                
                // faccio una selezione per ricercare tutti i dati imponibili etc per la riga
                String query_seleziona = "select registro_iva.*, registro.*, registro.protocollo_iva as protocollo_iva2, "
                    + "conf_aliquote_iva.*,  "
                    + "conf_registri_iva.* from registro_iva " 
                    + "left join registro on registro_iva.id_registro=registro.idregistro "
                    + "left join conf_aliquote_iva on registro_iva.id_aliquota = conf_aliquote_iva.idAliquota "
                    + "left join conf_registri_iva on registro_iva.id_conf_registri_iva=conf_registri_iva.idconf_registri_iva " 
                    + " where anno='" + valoreStringa(anno) +"'"
                    + " and conf_aliquote_iva.codice='" + valoreStringa(ri.getCodice_iva()) + "'" 
                    + " and (";
                
                // se e' selezionato il flag tutto salto l'if
                if (!((JCheckBox) vettore_check.elementAt(0)).isSelected())
                {
                    // indica se e' gia' stata aggiunta una condizione, per inserire gli OR
                    boolean ci_passo=false;
                    // questo altro flag verifica che ho aggiunto almeno un check
                    boolean ho_aggiunto=false;
                    // Element 0 of vettore_check must be the 'all' checkbox, and every element
                    // must be a JCheckBox. The other boxes carry a register id as their name, and
                    // that name is inserted into the SQL: with boxes named 3 and 5 ticked, the
                    // clause becomes ( ...idconf_registri_iva= 3 OR ...idconf_registri_iva= 5 ).
                    Iterator i = vettore_check.iterator();
                    while (i.hasNext()) 
                    {
                        JCheckBox check = (JCheckBox) i.next();
                        if (check.isSelected() && !check.getName().equals("Tutto"))
                        {
                            // ci_passo makes OR appear only between conditions, never before the
                            // first one.
                            if (ci_passo) query_seleziona += " OR ";
                            query_seleziona += " conf_registri_iva.idconf_registri_iva= "+ check.getName() +" ";
                            ci_passo=true;
                            ho_aggiunto=true;
                        }                
                    }
                    // With no box ticked the parenthesis holds just 1, which matches every
                    // register, the same result as ticking the 'all' box.
                    if (!ho_aggiunto) query_seleziona += "1)";
                    else query_seleziona += " )";
                }
                else 
                {
                    query_seleziona += "1 )";// nessun filtro sui registri
                }
                
                // ottengo tutti gli iva presenti con quel codice
                ResultSet res2 = Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona);
                // Entries with a segno other than 1 or 2 are ignored. Example: 100 with segno 1
                // and 40 with segno 2 give an imponibile of 60.
                while(res2.next())
                {
                    int segno=res2.getInt("segno");
                    if (segno==1) 
                    {
                        imponibile+=res2.getDouble("imponibile");
                        imposta+=res2.getDouble("imposta");
                        imposta_indetraibile+=res2.getDouble("imposta_ind");
                    }
                    if (segno==2) 
                    {
                        imponibile-=res2.getDouble("imponibile");
                        imposta-=res2.getDouble("imposta");
                        imposta_indetraibile-=res2.getDouble("imposta_ind");
                    }                                    
                }
                // distruggo
                Configurazioni.getIstanza().connessione.ChiudiResultSet(res2);
                ri.setImponibile(imponibile);
                ri.setImposta(imposta);
                ri.setImposta_indetraibile(imposta_indetraibile);

                // controllo che non venga salvata una riga con tutti zeri
                if(ri.getImponibile()==0 && ri.getImposta()== 0 && ri.getImposta_indetraibile()== 0 ){
                }
                else{
                    // Codes whose entries cancel out are also dropped; for example, 100 and 100
                    // with opposite signs sum to 0 in all three totals.
                    vettoreRiepilogoIva.addElement(ri);           
                }
            }// while
                                
            
            Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        }// try 
        catch (Exception e) {
            // restituisco insieme vuoto
            vettoreRiepilogoIva = new Vector();
            MyTrace.log.severe("Seleziona Iva non riuscito");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            // A failure on any code discards the rows already built, and the method returns 0.
            Configurazioni.eccezione.gestisci("4.2", null);
        }

        return vettoreRiepilogoIva.size();
    }

    /**
     * Doubles each backslash and each single quote so the value can go inside a quoted SQL
     * literal; for example, O'Neil becomes O''Neil. Null is returned unchanged and appears as the
     * text null once concatenated.
     */
    private static String valoreStringa(String valore) {
        if (valore == null) return null;
        return valore.replace("\\", "\\\\").replace("'", "''");
    }

}
