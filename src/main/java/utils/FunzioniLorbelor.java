/*
 * Looks up names and numeric ids in the transport tables (goods types, options, routes, trips,
 * orders, pickups and deliveries, vehicles, maintenance items and groups) through the shared
 * connection from Configurazioni.getIstanza(). Each lookup builds an SQL string, runs it with
 * eseguiQuery, walks the ResultSet, closes it with ChiudiResultSet and returns the value. On an
 * exception most lookups print it, report it through Funzioni and return a neutral value: 0, "" or
 * an empty Vector. The two route searches load candidate Tratta objects through
 * InsiemeTratte.caricamentoRic, filtered by the pickup CAP. They then have each candidate select
 * its CAP sets and look for the delivery CAP in them. cerca_tratta_giusta can also fall back to a
 * new Tratta whose km the user types into a dialog.
 */
package utils;

import tellebex.cap.CAP;
import tellebex.cap.InsiemeCAP;
import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;

import lorbelor.listini.Prezzo;
import lorbelor.prese_consegne.PresaConsegna;
import lorbelor.tratte.InsiemeTratte;
import lorbelor.tratte.Tratta;

/**
 * Holds no fields, so any instance behaves the same and callers can create one wherever it is
 * needed.
 */
public class FunzioniLorbelor {
    
    // raddoppia gli apici per poter inserire il valore in una stringa SQL
    private static String apici(String valore)
    {
        // Example: "l'ora" becomes "l''ora". A null value stays null, and concatenating it writes
        // the text null into the query.
        return valore==null ? null : valore.replace("'","''");
    }
    
    /**
     * Lists goods type names in whatever order the database returns them. With star equal to 1 an
     * empty string comes first, giving a blank choice; any other value adds no blank. On error the
     * empty Vector has no blank entry either.
     */
    public Vector crea_vettore_tipologie(int star)
    {
        String query="SELECT nome_tipologia FROM mtra_tipologie_merce";
        ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query);
        Vector nomi_tipologie=new Vector();
        if (star==1)
            nomi_tipologie.add("");
        try 
        {
            // The metadata is not used. Because this is the first call on res inside the try, a
            // failed query surfaces here and ends in the catch.
            res.getMetaData();
            while(res.next())
            {
                nomi_tipologie.add(res.getString("nome_tipologia"));
            } 
        } 
        catch (Exception e)  
        {
            e.printStackTrace();
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            return new Vector();
        }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
        return nomi_tipologie;
    }
    
    /**
     * Returns the same list as crea_vettore_tipologie with star other than 1; only nome_tipologia
     * is read from the selected columns.
     */
    public Vector crea_vettore_tipologia_merce()
    {
        String query="SELECT * FROM mtra_tipologie_merce";
        ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query);
        Vector tipo_causale= new Vector();
        try 
         {
                res.getMetaData();

                while(res.next())
                {
                    tipo_causale.add(res.getString("nome_tipologia"));
                }  
         } 
         catch (Exception e)  
         {
             e.printStackTrace();
             Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
             return new Vector();
         }
         Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
         return tipo_causale;
    }
    
    /**
     * The loop keeps overwriting id, so if a name appears twice the last row returned wins. A
     * missing name and an error both give 0.
     */
    public int id_tipologia_merce(String nome_t)
    {
       int id=0;
       String query="SELECT idmtra_tipologie_merce as id FROM mtra_tipologie_merce WHERE nome_tipologia='"+apici(nome_t)+"' ";
       ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query);
       try 
       {
             res.getMetaData();

             while(res.next())
             {
                   id=res.getInt("id");
             }
       } 
       catch (Exception e)  
       {
             e.printStackTrace();
             Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
             return 0;
       }
       Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
       return id;
    }
     /**
      * Inverse of id_tipologia_merce: the numeric id is written inside quotes, and "" comes back
      * when no row matches or reading fails.
      */
     public String nome_tipologia_merce(int id)
    {
       String nome="";
       String query="SELECT nome_tipologia FROM mtra_tipologie_merce WHERE idmtra_tipologie_merce='"+id+"' ";
       ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query);
       try 
       {
             res.getMetaData();

             while(res.next())
             {
                   nome=res.getString("nome_tipologia");
             }
       } 
       catch (Exception e)  
       {
             e.printStackTrace();
             Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
             return "";
       }
       Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
       return nome;
    }
    
    public int id_tratta_da_codice(String codice)
    {
       int id=0;
       // Escapes quotes itself with the same effect as apici. A null codice throws here, before
       // the try, instead of returning 0.
       String replace=codice.replaceAll("'","''");
       String query="SELECT idTratta FROM mtra_tratte WHERE cod_tratta='"+replace+"' ";
       ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query);
       try 
       {
             res.getMetaData();
             while(res.next())
             {
                   id=res.getInt("idTratta");
             }
       } 
       catch (Exception e)  
       {
             e.printStackTrace();
             Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
             return 0;
       }
       Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
       return id;
    }
     /**
      * Resolves an option code to its id, with the last matching row winning and 0 for no match or
      * error.
      */
     public int id_opzione_da_codice (String codice)
    {
       int id=0;
       String query="SELECT idOpzione FROM mtra_opzioni WHERE cod_opzione='"+apici(codice)+"' ";
       ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query);
       try 
       {
             res.getMetaData();
             while(res.next())
             {
                   id=res.getInt("idOpzione");
             }
       } 
       catch (Exception e)  
       {
             e.printStackTrace();
             Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
             return 0;
       }
       Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
       return id;
    }
   
    /**
     * Same pattern as crea_vettore_tipologie, applied to option codes: an optional leading blank,
     * then codes in database order.
     */
    public Vector crea_vettore_opzioni(int star)
    {
        String query_listini_riferimento="SELECT cod_opzione from mtra_opzioni";
        ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query_listini_riferimento);
       
        Vector nomi_gruppi=new Vector();
        if (star==1)
                nomi_gruppi.add("");
          try 
          {
                 
                 res.getMetaData();

                 while(res.next())
                 {
                     
                     nomi_gruppi.add(res.getString("cod_opzione"));
                     
                 } 
          } 
          catch (Exception e)  
          {
                e.printStackTrace();
                Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
                return new Vector();
          }
          Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
          return nomi_gruppi;      
    }
    
    /**
     * Adds aggiunta after the database codes. Example: star 1, codes A and B, aggiunta "X" gives
     * ["", "A", "B", "X"]. On error the empty Vector has neither the blank nor aggiunta.
     */
    public Vector crea_array_opzioni(int star,String aggiunta)
    {
        String query="SELECT cod_opzione FROM mtra_opzioni ";
        ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query);
       
        Vector nomi_gruppi=new Vector();
        if (star==1)
                nomi_gruppi.add("");
          try 
          {
                 
                 res.getMetaData();

                 while(res.next())
                 {
                     
                     nomi_gruppi.add(res.getString("cod_opzione"));
                     
                 } 
          } 
          catch (Exception e)  
          {
                e.printStackTrace();
                Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
                return new Vector();
          }
          nomi_gruppi.add(aggiunta);
          Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
          return nomi_gruppi;      
    }
    /**
     * Maps the assigned flag to the label shown for an order: true gives "ORDINE ASSEGNATO", false
     * gives "ORDINE DA ASSEGNARE".
     */
    public String ordine_sistemato(boolean val)
    {
        if(val)
            return "ORDINE ASSEGNATO";
        else 
            return "ORDINE DA ASSEGNARE";
    }
    
    /**
     * Turns price list type codes 0, 1 and 2 into their labels; any other integer, negative ones
     * included, gives "".
     */
    public String nome_tipologia_listini(int i)
    {
        String retVal="";
        switch (i)
        {
            case 0:
                 retVal="Tonnellata";
                break;
            case 1:
                 retVal="Forfait";
                break;
            case 2:
                 retVal="Colli";
                break;
            
            default:
                 retVal="";
            break;
        
        }
        return retVal;
    }
   
     /**
      * The id is written unquoted. If reading fails, nome is returned as it stands: "" unless a
      * row was already read.
      */
     public String nome_listini_da_id_listino_riferimento(int id)
    {
       String nome="";
       String query="SELECT nome FROM mmag_listini WHERE id= "+id;
       ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query);
       try 
       {
             res.getMetaData();

             while(res.next())
             {
                   nome=res.getString("nome");
             }
       } 
       catch (Exception e)  
       {
             e.printStackTrace();
             Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
             return nome;
       }
       Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
       return nome;
    }
    
      /**
       * With no trips in the given year MAX yields SQL NULL, which getInt reads as 0, so an empty
       * year and an error both return 0.
       */
      public int ultimo_viaggio(int anno)
    {
       int id=0;
       String query="SELECT MAX(numero_viaggio) as ultimo FROM mtra_viaggi WHERE anno='"+anno+"' ";
       ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query);
       try 
       {
             res.getMetaData();
             while(res.next())
             {
                   id=res.getInt("ultimo");
             }
       } 
       catch (Exception e)  
       {
             e.printStackTrace();
             Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
             return 0;
       }
       Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
       return id;
    }
     /**
      * Same as ultimo_viaggio but over order numbers: 0 when the year has no orders or the query
      * fails.
      */
     public int ultimo_ordine(int anno)
    {
       int id=0;
       String query="SELECT MAX(numero_ordine) as ultimo FROM mtra_ordini WHERE anno='"+anno+"' ";
       ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query);
       try 
       {
             res.getMetaData();
             while(res.next())
             {
                   id=res.getInt("ultimo");
             }
       } 
       catch (Exception e)  
       {
             e.printStackTrace();
             Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
             return 0;
       }
       Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
       return id;
    }
     
     /**
      * The LEFT JOIN keeps the pickup row even when its order is missing, in which case
      * id_anagrafica is NULL and getInt gives 0. Only the first row is read.
      */
     public int id_cliente_da_presa(int id_presa)
     {
         int id=0;
       String query="SELECT mtra_prese_consegne.*,mtra_ordini.* FROM mtra_prese_consegne "
               + " LEFT JOIN mtra_ordini on mtra_prese_consegne.id_ordine=mtra_ordini.id_ordine "
               + " WHERE idmtra_prese_consegne="+id_presa+" ";
       ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query);
       try 
       {
             res.getMetaData();
             if(res.next())
             {
                  id=res.getInt("id_anagrafica");
             }
       } 
       catch (Exception e)  
       {
             e.printStackTrace();
             Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
             return 0;
       }
       Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
       return id;
     }
      /**
       * Reads id_ordine straight from the pickup row; an unknown pickup id gives 0.
       */
      public int id_ordine_da_presa(int id_presa)
     {
         int id=0;
       String query="SELECT * FROM mtra_prese_consegne WHERE idmtra_prese_consegne="+id_presa+" ";
       ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query);
       try 
       {
             res.getMetaData();
             if(res.next())
             {
                  id=res.getInt("id_ordine");
             }
       } 
       catch (Exception e)  
       {
             e.printStackTrace();
             Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
             return 0;
       }
       Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
       return id;
     }

    /**
     * Both strings are trimmed and parsed as long before the query, so " 15 " becomes 15. A null
     * becomes the text "null" through String.valueOf, fails to parse and returns 0, as does any
     * non-numeric text. The parsed numbers go into the SQL unquoted.
     */
    public int id_ordine_da_numero(String num,String anno)
    {
         int id=0;
       long numero;
       long anno_ordine;
       try
       {
             numero=Long.parseLong(String.valueOf(num).trim());
             anno_ordine=Long.parseLong(String.valueOf(anno).trim());
       }
       catch (NumberFormatException e)
       {
             return 0;
       }
       String query="SELECT id_ordine FROM mtra_ordini WHERE numero_ordine="+numero+" AND anno="+anno_ordine;
       ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query);
       try 
       {
             res.getMetaData();
             if(res.next())
             {
                  id=res.getInt("id_ordine");
             }
       } 
       catch (Exception e)  
       {
             e.printStackTrace();
             Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
             return 0;
       }
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
       return id;
    }
     /**
      * Unlike the other lists this one is sorted by name, ascending, after the optional blank
      * entry.
      */
     public Vector crea_vettore_gruppi_articoli_manutenzione(int star)
    {
        String query="SELECT nome FROM mtra_man_gruppi ORDER BY nome ASC ";
        ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query);
       
        Vector nomi_gruppi=new Vector();
        if (star==1)
                nomi_gruppi.add("");
          try 
          {
                 
                 res.getMetaData();

                 while(res.next())
                 {
                     
                     nomi_gruppi.add(res.getString("nome"));
                     
                 } 
          } 
          catch (Exception e)  
          {
                e.printStackTrace();
                Funzioni.inviaBugPerEmail(e);
                Funzioni.LogStackTrace(e);
                return new Vector();
          }
          Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
          return nomi_gruppi;      
    }
    
    /**
     * Finds a vehicle id by plate; the last matching row wins, and 0 means no match or an error.
     */
    public int id_mezzo(String targa)
    {
        int id=0;
        String query="SELECT id_macchina as id FROM mtra_mezzi WHERE targa='"+apici(targa)+"' ";
        ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query);
       try 
       {
             res.getMetaData();

             while(res.next())
             {
                   id=res.getInt("id");
             }
       } 
       catch (Exception  e)  
       {
            
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
             e.printStackTrace();
               return 0;
       }
       Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
       return id;
    }
  
    /**
     * Unlike the other lookups, a failure here is only printed, not reported or logged through
     * Funzioni, before returning 0.
     */
    public int id_articolo_manutenzione_da_codice(String codice)
    {
       int id=0;
       String query="SELECT id FROM mtra_man_articoli WHERE codice_articolo='"+apici(codice)+"' ";
       ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query);
       try 
       {
             res.getMetaData();
             while(res.next())
             {
                   id=res.getInt("id");
             }
       } 
       catch (Exception e)  
       {
             e.printStackTrace();
             return 0;
       }
       Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
       return id;
    }
     /**
      * Resolves a maintenance group name to its id; 0 for no match or error.
      */
     public int id_gruppo_di_articoli_manutenzione(String nome_gruppo)
    {
       int id=0;
       String query="SELECT id FROM mtra_man_gruppi WHERE nome='"+apici(nome_gruppo)+"' ";
       ResultSet res=Configurazioni.getIstanza().connessione.eseguiQuery(query);
       try 
       {
             res.getMetaData();
             while(res.next())
             {
                   id=res.getInt("id");
             }
       } 
       catch (Exception e)  
       {
           Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
             e.printStackTrace();
             return 0;
       }
       Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
       return id;
    }
     /**
      * Looks for a generic route (generica=1) linking the pickup CAP to the delivery CAP,
      * comparing CAP ids. Candidates are the generic routes containing the pickup CAP. The
      * delivery CAP is searched first in each candidate's departure set and then in its arrival
      * set. A match on the departure side sets da_rigirare to true, while a match on the arrival
      * side leaves that flag alone. Returns null when no candidate matches.
      */
     public Tratta cerca_tratta_generica(PresaConsegna presa,PresaConsegna consegna)
    {
        MyTrace.log.info("INIZIO CERCO TRATTA GENERICA");
        // presa and consegna must each have a Luogo with a Cap; only the CAP ids are used from
        // here on.
        int id_cap_presa=presa.getLuogo().getCap().getId();
        int id_cap_consegna=consegna.getLuogo().getCap().getId();
        InsiemeTratte insieme_t1=new InsiemeTratte();
        String w=" where cap.id_cap="+id_cap_presa+" AND mtra_tratte.generica=1";//prima cerco la tratta generica tra quelle che hanno il cap della presa 
        int numero=insieme_t1.caricamentoRic(w, "");
        MyTrace.log.info("ho trovato "+numero+" tratte generiche CHE CONTENGONO IL CAP DELLA PRESA");
        
        
       Iterator i=insieme_t1.vettoreT.iterator();
       boolean trovato=false;
       // This placeholder is returned only when trovato is true, and by then it has been replaced
       // by a candidate.
       Tratta t_giusta=new Tratta();
       // The outer loop stops after the first candidate that matched, so earlier routes in load
       // order take priority.
       while(i.hasNext() && trovato==false)
       {
                Tratta t1=(Tratta)i.next();
                MyTrace.log.info("CERCO SE "+t1.getCod_tratta()+" HA ANCHE L'ALTRO CAP");
                //ora provo a selezionare l'insieme di cap di partenza
                //provo a cercare anche il cap della consegna a partire dall'insieme delle tratte 
               if(t1.getId_cap_a()!=0)
               {
                   // The tratta is given the delivery CAP id to fill its departure CAP set, which
                   // is then scanned.
                   t1.seleziona_cap_p(id_cap_consegna);
                    Iterator i2=t1.getInsieme_cap_p().vettoreC.iterator();
                    while(i2.hasNext())
                       {
                           CAP cc=(CAP)i2.next();
                           if(cc.getId()==id_cap_consegna)
                           {
                                MyTrace.log.info("HO TROVATO ANCHE IL CAP DELLA consegna");
                                t_giusta=t1;
                                // Marks that the delivery CAP was found among the departure CAPs,
                                // which sets this case apart from the arrival check below.
                                t_giusta.setDa_rigirare(true);
                                trovato=true;
                           }
                       }
               }
               
               if(t1.getId_cap_p()!=0)
               {
                   t1.seleziona_cap_a(id_cap_consegna);
                   Iterator i2=t1.getInsieme_cap_a().vettoreC.iterator();
                   while(i2.hasNext())
                   {
                       CAP cc=(CAP)i2.next();
                       if(cc.getId()==id_cap_consegna)
                       {
                           MyTrace.log.info("HO TROVATO ANCHE IL CAP DELLA consegna");
                           t_giusta=t1;
                           trovato=true;
                       }
                   }
               }
               
       }
       if(trovato)
       { 
           
           MyTrace.log.info("HO TROVATO LA TRATTA GENERICA NEL DATABASE DELLE TRATTE");
           return t_giusta;
       }
       else
       {
            MyTrace.log.info("NON HO TROVATO LA TRATTA GENERICA NEL DATABASE DELLE TRATTE");
  
       }
       return null;
    }
    /**
     * Same search as cerca_tratta_generica but over specific routes (generica=0), matching the
     * delivery CAP by its code text rather than its id. km_tratta_generica serves only as a hint
     * in the dialog. If no route matches, a new Tratta is built in memory and its km are asked of
     * the user; this method writes nothing to the database.
     */
    public Tratta cerca_tratta_giusta(PresaConsegna presa,PresaConsegna consegna,JInternalFrame chiamante,double km_tratta_generica)
    {
        MyTrace.log.info("INIZIO CERCO TRATTA GIUSTA");
        
        InsiemeTratte insieme_t1=new InsiemeTratte();
       
        
         String where=" where cap.id_cap="+presa.getLuogo().getCap().getId()+" "
                + " AND mtra_tratte.generica=0 ";
       int numero=insieme_t1.caricamentoRic(where, "");
       MyTrace.log.info("ho trovato "+numero+" tratte CHE CONTENGONO IL CAP DELLA PRESA");
       Iterator i=insieme_t1.vettoreT.iterator();
       boolean trovato=false;
       Tratta t_giusta=new Tratta();
       while(i.hasNext() && trovato==false)
       {
               Tratta t1=(Tratta)i.next();
               MyTrace.log.info("CERCO SE "+t1.getCod_tratta()+" HA ANCHE L'ALTRO CAP");
                //provo a cercare anche il cap della consegna a partire dall'insieme delle tratte 
               if(t1.getId_cap_a()!=0)
               {
                   t1.seleziona_cap_p(consegna.getLuogo().getCap().getId());
                   Iterator i2=t1.getInsieme_cap_p().vettoreC.iterator();
                   // This departure scan stops at the first match, but the arrival check below
                   // still runs for the same candidate.
                   while(i2.hasNext() && trovato==false)
                   {
                          CAP cc=(CAP)i2.next();
                          // Compares the postal code strings with equals, so CAP records with
                          // different ids but the same code also match.
                          if(cc.getCap().equals(consegna.getLuogo().getCap().getCap()))
                           {
                                MyTrace.log.info("HO TROVATO ANCHE IL CAP DELLA consegna");
                                t_giusta=t1;
                                t_giusta.setDa_rigirare(true);
                                trovato=true;
                           }
                       }
               }
                if(t1.getId_cap_p()!=0)
               {
                   t1.seleziona_cap_a(consegna.getLuogo().getCap().getId());
                   Iterator i2=t1.getInsieme_cap_a().vettoreC.iterator();
                   
                   while(i2.hasNext())
                   {
                           CAP cc=(CAP)i2.next();
                           if(cc.getCap().equals(consegna.getLuogo().getCap().getCap()))
                           {
                                MyTrace.log.info("HO TROVATO ANCHE IL CAP DELLA consegna");
                                t_giusta=t1;
                                trovato=true;
                           }
                    }
                }
       }
       if(trovato)
       {
           MyTrace.log.info("HO TROVATO LA TRATTA NEL DATABASE DELLE TRATTE");
           return t_giusta;
       }
       else
       {
            MyTrace.log.info("non HO TROVATO LA TRATTA NEL DATABASE DELLE TRATTE");
            Tratta t_nuova=new Tratta();
            // Description and code are both the two point codes joined by " - ", for example "A1"
            // and "B2" give "A1 - B2".
            t_nuova.setDescrizione(presa.getLuogo().getCodice_pt()+" - "+consegna.getLuogo().getCodice_pt());
            t_nuova.setCod_tratta(presa.getLuogo().getCodice_pt()+" - "+consegna.getLuogo().getCodice_pt());
            // 0.0 is a starting value only: the route is returned just after the user's number
            // replaces it.
            t_nuova.setKm(0.0);
            t_nuova.setCp(presa.getLuogo().getCap());
            t_nuova.getCp().setDescrizione_sel(presa.getLuogo().getLocalita_selezionata());
            t_nuova.setCa(consegna.getLuogo().getCap());
            t_nuova.getCa().setDescrizione_sel(consegna.getLuogo().getLocalita_selezionata());
            // Each CAP set gets exactly one CAP, the pickup's on the departure side and the
            // delivery's on the arrival side, matching the shape of loaded routes.
            t_nuova.setInsieme_cap_p(new InsiemeCAP());
            t_nuova.setInsieme_cap_a(new InsiemeCAP());
            t_nuova.getInsieme_cap_p().vettoreC.add(presa.getLuogo().getCap());
            t_nuova.getInsieme_cap_a().vettoreC.add(consegna.getLuogo().getCap());
            t_nuova.setPrezzo(new Prezzo());
            String testo="La tratta "+t_nuova.getDescrizione()+" non è presente nel database. Inserisci i Km...";
            // A value of 0 means no generic distance is known, so the hint is left out; for
            // example 120.0 appends "...sono  120.0".
            if(km_tratta_generica!=0)
            {
                 testo+="\n [Suggerimento:i Km da provincia a provincia sono  "+km_tratta_generica;
            }
            String km=JOptionPane.showInputDialog(chiamante,testo);
            // showInputDialog returns null when the user cancels, and that makes the whole search
            // return null.
            if(km!=null)
            {
             
              try
              {
                  // Spaces are trimmed and a comma becomes a dot, so "12,5" is read as 12.5; text
                  // that still fails to parse returns null, just like a cancel.
                  t_nuova.setKm(Double.parseDouble(km.trim().replace(',', '.')));
              }
              catch (NumberFormatException e)
              {
                  return null;
              }
              return t_nuova;
            }
            else
            {
                return null;
            }
            
            
       }   
       
       
    }
}
