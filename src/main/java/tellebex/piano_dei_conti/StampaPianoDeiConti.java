/*
 * Builds and prints the chart of accounts as one print job, entirely inside the constructor. After
 * attaching a header, a titled footer and a yLimit, it prints five sections, each chosen from
 * pc_mastro_1 by a sezionebilancio and tipoconto pair. Under each level-one row it walks
 * pc_mastro_2, pc_mastro_3, pc_mastro_4 and pc_conti_5, querying each child table with the code
 * read from the parent row. Deeper levels are pushed right with leading spaces and drawn in
 * smaller fonts, and the job is named from the current date and time just before print.
 */
package tellebex.piano_dei_conti;

import tellebex.configurazioni.Configurazioni;
import tellebex.personalizzazione.stampe.IntestazionePianoDeiConti;
import tellebex.personalizzazione.stampe.PiedePaginaGenericoIntestato;

import java.sql.ResultSet;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.stampe.GestoreStampe;

public class StampaPianoDeiConti {

    /** Creates a new instance of StampaPianoDeiConti */
    public StampaPianoDeiConti() {
        // The single Configurazioni instance owns connessione, which runs every query below and
        // closes every result set.
        Configurazioni c = Configurazioni.getIstanza();
        int y_inizio = tellebex.configurazioni.Configurazioni.inizio_stampe;
        int y = y_inizio;
        
        FunzioniDate fda = new FunzioniDate();
        Funzioni f = new Funzioni();
        
        // All output goes through this one GestoreStampe; appendText writes in whichever font was
        // last set, so each setFont affects every following line until the next call.
        GestoreStampe stampa = new GestoreStampe();

        // The print job is added first, and the header, footer and yLimit are set on the printer
        // afterwards.
        stampa.aggiungi_pj();
            stampa.setIntPP(new IntestazionePianoDeiConti());
        stampa.setPiedePaginaGenericoIntestato(new PiedePaginaGenericoIntestato("Piano dei conti"));
        stampa.getSeg().yLimit = 750;
  
            // The order of these blocks fixes the order on paper: the three balance-sheet
            // sections, then the two income-statement sections.
            stampa.setFont(stampa.Font_Calibri_14_B);
            stampa.appendText("\n");
            stampa.appendText("\n");
            stampa.appendText("                                      STATO PATRIMONIALE");
            stampa.setFont(stampa.Font_Calibri_12_B);
            stampa.appendText("\n");
            stampa.appendText("\n");
            stampa.appendText("                            PATRIMONIALE ATTIVO");
            // Level-one rows with sezionebilancio 'P' and tipoconto '1' are listed under
            // PATRIMONIALE ATTIVO; the next section reuses 'P' with tipoconto '2'.
            String query_seleziona_mastro1 = "SELECT * FROM pc_mastro_1 WHERE sezionebilancio='P' and tipoconto='1'";
            ResultSet res = c.connessione.eseguiQuery(query_seleziona_mastro1);
            try {
                // Each level-one row opens with a newline and a bold line of capitolo, code and
                // description; only in this section does that line start without leading spaces.
                while (res.next()) {
                    stampa.appendText("\n");
                    String codice1 = res.getString("cdmastro1");
                    stampa.setFont(stampa.Font_Calibri_10_B);
                    stampa.appendText("" + res.getString("capitolo") + "    " + codice1 + "         " + res.getString("descrizione"));

                    // The child query is rebuilt for each parent row with codice1 placed between
                    // quotes, so one query runs per level-one row. A parent with no children gives
                    // an empty loop and prints nothing beneath it.
                    String query_seleziona_mastro2 = "SELECT * FROM pc_mastro_2 WHERE cdmastro1='" + codice1 + "'";
                    ResultSet res1 = c.connessione.eseguiQuery(query_seleziona_mastro2);
                    while (res1.next()) {
                        String codice2 = res1.getString("cdmastro2");
                    // Switching back to Font_Calibri_10 for every level-two row undoes the bold of
                    // the level-one line and the smaller font left by the previous level-three
                    // rows.
                    stampa.setFont(stampa.Font_Calibri_10);
                        stampa.appendText("               " + codice2 + " " + res1.getString("descrizione"));
                        
                        String query_seleziona_mastro3 = "SELECT * FROM pc_mastro_3 WHERE cdmastro2='" + codice2 + "'";
                        ResultSet res2 = c.connessione.eseguiQuery(query_seleziona_mastro3);
                        while (res2.next()) {
                            String codice3 = res2.getString("cdmastro3");
                            // Font_Calibri_8 is set only at level three, so level-four and account
                            // lines, which set no font, inherit it.
                            stampa.setFont(stampa.Font_Calibri_8);
                            stampa.appendText("                              " + codice3 + " " + res2.getString("descrizione"));
                            
                            // Level four is keyed on codice3, the cdmastro3 value of the current
                            // level-three row.
                            String query_seleziona_mastro4 = "SELECT * FROM pc_mastro_4 WHERE cdmastro3='" + codice3 + "'";
                            ResultSet res3 = c.connessione.eseguiQuery(query_seleziona_mastro4);
                            while (res3.next()) {
                                String codice4 = res3.getString("cdmastro4");
                                stampa.appendText("                                                            " + codice4 + " " + res3.getString("descrizione"));
                                
                                // Only this section adds abilita='1' to the account query; the
                                // other four list every pc_conti_5 row under the level-four code.
                                String query_seleziona_pcconti5 = "SELECT * FROM pc_conti_5 WHERE cdmastro4='" + codice4 + "' and abilita='1'";
                                ResultSet res4 = c.connessione.eseguiQuery(query_seleziona_pcconti5);
                                while (res4.next()) {
                                    String cdconto = res4.getString("cdconto");
                                    stampa.appendText("                                                                                                                        "+ cdconto + " " + res4.getString("descrizione"));
                                    
                                }
                            // Each result set is closed right after its own loop, inside the
                            // parent loop's body, so in the normal path each level has at most one
                            // open result set at a time.
                            c.connessione.ChiudiResultSet(res4);
                            }
                        c.connessione.ChiudiResultSet(res3);
                        }
                    c.connessione.ChiudiResultSet(res2);
                    }
                // Closing res1 here, before res advances, frees the level-two set for the next
                // level-one code.
                c.connessione.ChiudiResultSet(res1);
                }
            
            } catch (Exception e) { 
            };
            // An exception anywhere in the nested loops ends this section's listing early, but
            // control still reaches this close and the next section is printed.
            c.connessione.ChiudiResultSet(res);
            stampa.setFont(stampa.Font_Calibri_12_B);
            stampa.appendText("\n");
            stampa.appendText("\n");
            stampa.appendText("                           PATRIMONIALE  PASSIVO");
            stampa.setFont(stampa.Font_Calibri_10);
            // Same five-level walk as the active part, with tipoconto '2' selecting the level-one
            // rows.
            String query_seleziona_mastro1p = "SELECT * FROM pc_mastro_1 WHERE sezionebilancio='P' and tipoconto='2'";
            ResultSet resp = c.connessione.eseguiQuery(query_seleziona_mastro1p);
            try {
               // From here on, level-one lines start with five spaces before capitolo.
               while (resp.next()) {
                    stampa.appendText("\n");
                    String codice1 = resp.getString("cdmastro1");
                    stampa.setFont(stampa.Font_Calibri_10_B);
                    stampa.appendText("     " + resp.getString("capitolo") + "    " + codice1 + "         " + resp.getString("descrizione"));

                    String query_seleziona_mastro2 = "SELECT * FROM pc_mastro_2 WHERE cdmastro1='" + codice1 + "'";
                    ResultSet res1 = c.connessione.eseguiQuery(query_seleziona_mastro2);
                    // One pc_mastro_3 query per level-two row follows, so the number of queries
                    // grows with the total number of nodes in the tree.
                    while (res1.next()) {
                        String codice2 = res1.getString("cdmastro2");
                        stampa.setFont(stampa.Font_Calibri_10);
                        stampa.appendText("               " + codice2 + " " + res1.getString("descrizione"));
                        
                        String query_seleziona_mastro3 = "SELECT * FROM pc_mastro_3 WHERE cdmastro2='" + codice2 + "'";
                        ResultSet res2 = c.connessione.eseguiQuery(query_seleziona_mastro3);
                        while (res2.next()) {
                            String codice3 = res2.getString("cdmastro3");
                            stampa.setFont(stampa.Font_Calibri_8);
                            stampa.appendText("                              " + codice3 + " " + res2.getString("descrizione"));
                            
                            String query_seleziona_mastro4 = "SELECT * FROM pc_mastro_4 WHERE cdmastro3='" + codice3 + "'";
                            ResultSet res3 = c.connessione.eseguiQuery(query_seleziona_mastro4);
                            // Inside this loop the font stays Font_Calibri_8 from level three,
                            // since neither level four nor the accounts change it.
                            while (res3.next()) {
                                String codice4 = res3.getString("cdmastro4");
                                stampa.appendText("                                                            " + codice4 + " " + res3.getString("descrizione"));
                                
                                // Unlike the active section, there is no abilita condition, so
                                // every pc_conti_5 row under codice4 is listed.
                                String query_seleziona_pcconti5 = "SELECT * FROM pc_conti_5 WHERE cdmastro4='" + codice4 + "'";
                                ResultSet res4 = c.connessione.eseguiQuery(query_seleziona_pcconti5);
                                while (res4.next()) {
                                    String cdconto = res4.getString("cdconto");
                                    stampa.appendText("                                                                                                                        "+ cdconto + " " + res4.getString("descrizione"));
                                    
                                }
                            c.connessione.ChiudiResultSet(res4);
                            }
                        c.connessione.ChiudiResultSet(res3);
                        }
                    c.connessione.ChiudiResultSet(res2);
                    }
                c.connessione.ChiudiResultSet(res1);
                }
            } catch (Exception e) { 
            };
            // The passive level-one set is closed only after the try, so a failure inside still
            // reaches this close.
            c.connessione.ChiudiResultSet(resp);
            stampa.setFont(stampa.Font_Calibri_12_B);
            stampa.appendText("\n");
            stampa.appendText("\n");
            // The heading uses the bold 12 font and is followed by a reset to Font_Calibri_10,
            // which the first level-one row replaces with bold.
            stampa.appendText("                           CONTI D'ORDINE");
            stampa.setFont(stampa.Font_Calibri_10);
            // The 'O' section runs a single pass with tipoconto '1'; no tipoconto '2' query exists
            // for it.
            String query_seleziona_mastro1c = "SELECT * FROM pc_mastro_1 WHERE sezionebilancio='O' and tipoconto='1'";
            ResultSet resc = c.connessione.eseguiQuery(query_seleziona_mastro1c);
            try {
               while (resc.next()) {
                    stampa.appendText("\n");
                    String codice1 = resc.getString("cdmastro1");
                    stampa.setFont(stampa.Font_Calibri_10_B);
                    stampa.appendText("     " + resc.getString("capitolo") + "    " + codice1 + "         " + resc.getString("descrizione"));

                    String query_seleziona_mastro2 = "SELECT * FROM pc_mastro_2 WHERE cdmastro1='" + codice1 + "'";
                    // Level two is keyed on codice1 from resc, the level-one set of this section.
                    ResultSet res1 = c.connessione.eseguiQuery(query_seleziona_mastro2);
                    while (res1.next()) {
                        String codice2 = res1.getString("cdmastro2");
                        stampa.setFont(stampa.Font_Calibri_10);
                        stampa.appendText("               " + codice2 + " " + res1.getString("descrizione"));
                        
                        String query_seleziona_mastro3 = "SELECT * FROM pc_mastro_3 WHERE cdmastro2='" + codice2 + "'";
                        ResultSet res2 = c.connessione.eseguiQuery(query_seleziona_mastro3);
                        while (res2.next()) {
                            String codice3 = res2.getString("cdmastro3");
                            stampa.setFont(stampa.Font_Calibri_8);
                            stampa.appendText("                              " + codice3 + " " + res2.getString("descrizione"));
                            
                            String query_seleziona_mastro4 = "SELECT * FROM pc_mastro_4 WHERE cdmastro3='" + codice3 + "'";
                            ResultSet res3 = c.connessione.eseguiQuery(query_seleziona_mastro4);
                            while (res3.next()) {
                                String codice4 = res3.getString("cdmastro4");
                                stampa.appendText("                                                            " + codice4 + " " + res3.getString("descrizione"));
                                
                                // This account query has no abilita condition either, matching the
                                // passive and income sections.
                                String query_seleziona_pcconti5 = "SELECT * FROM pc_conti_5 WHERE cdmastro4='" + codice4 + "'";
                                ResultSet res4 = c.connessione.eseguiQuery(query_seleziona_pcconti5);
                                while (res4.next()) {
                                    String cdconto = res4.getString("cdconto");
                                    stampa.appendText("                                                                                                                        "+ cdconto + " " + res4.getString("descrizione"));
                                    
                                }
                            c.connessione.ChiudiResultSet(res4);
                            }
                        c.connessione.ChiudiResultSet(res3);
                        }
                    c.connessione.ChiudiResultSet(res2);
                    }
                c.connessione.ChiudiResultSet(res1);
                }
            } catch (Exception e) { 
            };
            c.connessione.ChiudiResultSet(resc);
            // Five line breaks separate the balance-sheet part from the CONTO ECONOMICO title
            // printed in the 14 bold font.
            stampa.appendText("\n");
            stampa.appendText("\n");
            stampa.appendText("\n");
            stampa.appendText("\n");
            stampa.appendText("\n");
            stampa.setFont(stampa.Font_Calibri_14_B);
            stampa.appendText("                                      CONTO ECONOMICO");
            stampa.appendText("\n");
            stampa.appendText("\n");
            stampa.setFont(stampa.Font_Calibri_12_B);
            stampa.appendText("                   ECONOMICO ATTIVO");
            stampa.setFont(stampa.Font_Calibri_10);
            // 'E' with tipoconto '1' fills ECONOMICO ATTIVO; 'E' with tipoconto '2' fills
            // ECONOMICO PASSIVO below.
            String query_seleziona_mastro1ea = "SELECT * FROM pc_mastro_1 WHERE sezionebilancio='E' and tipoconto='1'";
            ResultSet resea = c.connessione.eseguiQuery(query_seleziona_mastro1ea);
            try {
               // The walk matches the earlier sections: bold level one, Font_Calibri_10 level two,
               // Font_Calibri_8 from level three down.
               while (resea.next()) {
                    stampa.appendText("\n");
                    String codice1 = resea.getString("cdmastro1");
                    stampa.setFont(stampa.Font_Calibri_10_B);
                    stampa.appendText("     " + resea.getString("capitolo") + "    " + codice1 + "         " + resea.getString("descrizione"));

                    String query_seleziona_mastro2 = "SELECT * FROM pc_mastro_2 WHERE cdmastro1='" + codice1 + "'";
                    ResultSet res1 = c.connessione.eseguiQuery(query_seleziona_mastro2);
                    while (res1.next()) {
                        String codice2 = res1.getString("cdmastro2");
                        stampa.setFont(stampa.Font_Calibri_10);
                        stampa.appendText("               " + codice2 + " " + res1.getString("descrizione"));
                        
                        String query_seleziona_mastro3 = "SELECT * FROM pc_mastro_3 WHERE cdmastro2='" + codice2 + "'";
                        ResultSet res2 = c.connessione.eseguiQuery(query_seleziona_mastro3);
                        while (res2.next()) {
                            String codice3 = res2.getString("cdmastro3");
                            stampa.setFont(stampa.Font_Calibri_8);
                            stampa.appendText("                              " + codice3 + " " + res2.getString("descrizione"));
                            
                            String query_seleziona_mastro4 = "SELECT * FROM pc_mastro_4 WHERE cdmastro3='" + codice3 + "'";
                            ResultSet res3 = c.connessione.eseguiQuery(query_seleziona_mastro4);
                            while (res3.next()) {
                                String codice4 = res3.getString("cdmastro4");
                                stampa.appendText("                                                            " + codice4 + " " + res3.getString("descrizione"));
                                
                                // Accounts are joined on cdmastro4 alone, so each level-four row
                                // prints its own account list right after its own line.
                                String query_seleziona_pcconti5 = "SELECT * FROM pc_conti_5 WHERE cdmastro4='" + codice4 + "'";
                                ResultSet res4 = c.connessione.eseguiQuery(query_seleziona_pcconti5);
                                while (res4.next()) {
                                    String cdconto = res4.getString("cdconto");
                                    stampa.appendText("                                                                                                                        "+ cdconto + " " + res4.getString("descrizione"));
                                    
                                }
                            c.connessione.ChiudiResultSet(res4);
                            }
                        c.connessione.ChiudiResultSet(res3);
                        }
                    c.connessione.ChiudiResultSet(res2);
                    }
                c.connessione.ChiudiResultSet(res1);
                }
            } catch (Exception e) { 
            };
            // Closed after the try, like the other level-one sets, so the passive income section
            // still follows on a failure.
            c.connessione.ChiudiResultSet(resea);
            stampa.appendText("\n");
            stampa.appendText("\n");
            stampa.setFont(stampa.Font_Calibri_12_B);
            // The heading is preceded by two line breaks to separate it from the last active
            // account line.
            stampa.appendText("                   ECONOMICO PASSIVO");
            stampa.setFont(stampa.Font_Calibri_10);
            // This is the last of the five level-one queries; after it, only naming the job and
            // printing remain.
            String query_seleziona_mastro1ep = "SELECT * FROM pc_mastro_1 WHERE sezionebilancio='E' and tipoconto='2'";
            ResultSet resep = c.connessione.eseguiQuery(query_seleziona_mastro1ep);
            try {
               while (resep.next()) {
                    stampa.appendText("\n");
                    String codice1 = resep.getString("cdmastro1");
                    stampa.setFont(stampa.Font_Calibri_10_B);
                    stampa.appendText("     " + resep.getString("capitolo") + "    " + codice1 + "         " + resep.getString("descrizione"));

                    String query_seleziona_mastro2 = "SELECT * FROM pc_mastro_2 WHERE cdmastro1='" + codice1 + "'";
                    ResultSet res1 = c.connessione.eseguiQuery(query_seleziona_mastro2);
                    while (res1.next()) {
                        String codice2 = res1.getString("cdmastro2");
                        stampa.setFont(stampa.Font_Calibri_10);
                        stampa.appendText("               " + codice2 + " " + res1.getString("descrizione"));
                        
                        // Level three here is keyed on codice2 from res1, the level-two set of
                        // this pass.
                        String query_seleziona_mastro3 = "SELECT * FROM pc_mastro_3 WHERE cdmastro2='" + codice2 + "'";
                        ResultSet res2 = c.connessione.eseguiQuery(query_seleziona_mastro3);
                        while (res2.next()) {
                            String codice3 = res2.getString("cdmastro3");
                            stampa.setFont(stampa.Font_Calibri_8);
                            stampa.appendText("                              " + codice3 + " " + res2.getString("descrizione"));
                            
                            String query_seleziona_mastro4 = "SELECT * FROM pc_mastro_4 WHERE cdmastro3='" + codice3 + "'";
                            ResultSet res3 = c.connessione.eseguiQuery(query_seleziona_mastro4);
                            while (res3.next()) {
                                String codice4 = res3.getString("cdmastro4");
                                stampa.appendText("                                                            " + codice4 + " " + res3.getString("descrizione"));
                                
                                String query_seleziona_pcconti5 = "SELECT * FROM pc_conti_5 WHERE cdmastro4='" + codice4 + "'";
                                ResultSet res4 = c.connessione.eseguiQuery(query_seleziona_pcconti5);
                                while (res4.next()) {
                                    String cdconto = res4.getString("cdconto");
                                    stampa.appendText("                                                                                                                        "+ cdconto + " " + res4.getString("descrizione"));
                                    
                                }
                            c.connessione.ChiudiResultSet(res4);
                            }
                        c.connessione.ChiudiResultSet(res3);
                        }
                    c.connessione.ChiudiResultSet(res2);
                    }
                c.connessione.ChiudiResultSet(res1);
                }
            } catch (Exception e) { 
            };
            // After this close, every result set opened in the normal path has been closed.
            c.connessione.ChiudiResultSet(resep);
        // Hyphens are stripped from the date and colons from the time, so the job name is their
        // characters run together followed by "_Piano_dei_Conti".
        String date_now = fda.dataCorrente().replaceAll("-","");
        String ora_now = fda.OraCorrente().replaceAll(":","");
        // The name is set on the job returned by getMy_pj_corrente through getSeg, after all text
        // has been appended.
        stampa.getSeg().getMy_pj_corrente().getPj().setJobName(date_now+ora_now+"_Piano_dei_Conti");
            // print is called once, after all five sections have been appended.
            stampa.print();
    }
}
