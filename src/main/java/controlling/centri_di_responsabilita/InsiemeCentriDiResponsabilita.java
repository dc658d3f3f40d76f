/*
 * Loads responsibility centres from the database into the public Vector
 * vettoreCentriDiResponsabilita and returns how many were read. The query joins the table to
 * itself so that each row also carries its parent's name as cdr_padre. The Vector is replaced on
 * every call, so earlier results are dropped. On any failure the Vector is left empty, the error
 * is logged and reported, and the method returns 0.
 */
package controlling.centri_di_responsabilita;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.util.Vector;

import utils.Funzioni;
import utils.MyTrace;

public class InsiemeCentriDiResponsabilita {

    public java.util.Vector  vettoreCentriDiResponsabilita = new java.util.Vector  ();
    int colCount;
    public String[] headers;
    
    public InsiemeCentriDiResponsabilita()
    {
    }

    public int caricamento(String where,String order_by)
    {
       vettoreCentriDiResponsabilita = new java.util.Vector();
        
       // A LEFT JOIN keeps centres that have no matching parent. For those rows cdr_padre comes
       // back as SQL NULL.
       String query="SELECT ctrl_centri_di_responsabilita.*, padri.centro_di_responsabilita  as cdr_padre FROM ctrl_centri_di_responsabilita LEFT JOIN ctrl_centri_di_responsabilita as padri on ctrl_centri_di_responsabilita.id_centro_padre=padri.idcentri_di_responsabilita ";
              
       // where and order_by are added as raw SQL text. Callers must include the WHERE and ORDER BY
       // keywords themselves, and passing empty strings loads every row unsorted.
       query=query+" "+where;
       query=query+" "+order_by;
      
       try
       {
           ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query);
           
          while (res.next())
          {
                    CentroDiResponsabilita a=new CentroDiResponsabilita();

                    a.setIdcentri_di_responsabilita(res.getInt("idcentri_di_responsabilita"));
                    a.setCentro_di_responsabilita(res.getString("centro_di_responsabilita"));
                    a.setTipo(res.getString("tipo"));
                    // JDBC getInt returns 0 for SQL NULL, so a centre with no parent is read with
                    // id_centro_padre 0.
                    a.setId_centro_padre(res.getInt("id_centro_padre"));
                    a.setLivello(res.getInt("livello"));
                    a.setPadre(res.getInt("padre"));
                    a.setCdr_padre(res.getString("cdr_padre"));
                    a.setAttivo(res.getInt("attivo"));

                    vettoreCentriDiResponsabilita.add(a);

          }
          Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
       }
       catch(Exception e)
       {
           // Throws away any rows read before the failure, so the returned count is always 0 in
           // this path.
           vettoreCentriDiResponsabilita=new Vector();
           MyTrace.log.severe("Seleziona Centri di Responsabilita non riuscito");
           Funzioni.inviaBugPerEmail(e);
           Funzioni.LogStackTrace(e);
           Configurazioni.eccezione.gestisci("4.2", null);
       }
       return vettoreCentriDiResponsabilita.size();
    }
}
