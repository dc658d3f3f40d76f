/*
 * Holds one VAT register entry and turns it into display text. seleziona fills the object from
 * registro_iva joined with its register and the register configuration. getColValue returns one
 * string for each of columns 0 to 5, in the same order as the headers of IvaTableModel and
 * IvaFixedModel.
 */
package tellebex.liquidazione_iva;

import com.mysql.jdbc.ResultSetMetaData;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;

import utils.Funzioni;
import utils.MyTrace;

public class Iva
{

    public double imponibile;
    public double imposta;
    public double imposta_ind;
    /**
     * Anno di riferimento
     */
    public int anno;
    /**
     *  1-Dare 2-Avere
     */
    public int segno; // 1 e' D, 2 è A
    /**
     * Filled from the protocollo_iva column in seleziona, and from the protocollo_iva2 alias when
     * InsiemeIva loads a collection.
     */
    public int num_protocollo;
    /**
     * Id Registro iva
     * <br>(Tabella Registro iva)
     */
    public int idregistro_iva;
    /**
     * Numero del documento
     */
    public String num_doc;
    /**
     * Read from the descrizione column of the joined result.
     */
    public String descrizione_registro;
    /**
     * Data del documento
     */
    public String data_doc;
    /**
     * Used only to format the amounts in getColValue.
     */
    Funzioni f = new Funzioni();

    public int getAnno()
    {
        return this.anno;
    }

    public void setAnno(int anno)
    {
        this.anno = anno;
    }

    public String getData_doc()
    {
        return this.data_doc;
    }

    public void setData_doc(String data_doc)
    {
        this.data_doc = data_doc;
    }

    public int getIdregistro_iva()
    {
        return this.idregistro_iva;
    }

    public void setIdregistro_iva(int idregistro_iva)
    {
        this.idregistro_iva = idregistro_iva;
    }

    public double getImponibile()
    {
        return this.imponibile;
    }

    public void setImponibile(double imponibile)
    {
        this.imponibile = imponibile;
    }

    public double getImposta()
    {
        return this.imposta;
    }

    public void setImposta(double imposta)
    {
        this.imposta = imposta;
    }

    public double getImposta_ind()
    {
        return this.imposta_ind;
    }

    public void setImposta_ind(double imposta_ind)
    {
        this.imposta_ind = imposta_ind;
    }

    public String getNum_doc()
    {
        return this.num_doc;
    }

    public void setNum_doc(String num_doc)
    {
        this.num_doc = num_doc;
    }

    public int getSegno()
    {
        return this.segno;
    }

    public void setSegno(int segno)
    {
        this.segno = segno;
    }

    public String getDescrizione_registro()
    {
        return this.descrizione_registro;
    }

    public void setDescrizione_registro(String descrizione_registro)
    {
        this.descrizione_registro = descrizione_registro;

    }

    public int getNum_protocollo()
    {
        return this.num_protocollo;
    }

    public void setNum_protocollo(int num_protocollo)
    {
        this.num_protocollo = num_protocollo;
    }

    public void seleziona(int idregistro_iva)
    {
        String query_seleziona = "select registro_iva.*, registro.*, conf_registri_iva.* from registro_iva left join registro on registro_iva.id_registro=registro.idregistro left join conf_registri_iva on registro_iva.id_conf_registri_iva=conf_registri_iva.idconf_registri_iva where idregistro_iva='" + idregistro_iva + "'";
        // The query call is outside the try, so an exception it throws goes to the caller instead
        // of the catch below.
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona);

        try
        {
            ResultSetMetaData meta = (ResultSetMetaData) res.getMetaData();

            // If several rows match, the fields end up holding the last row; if none match, the
            // object keeps its previous values.
            while (res.next())
            {
                this.setAnno(res.getInt("anno"));
                this.setData_doc(res.getString("data_doc"));
                // The id is taken from the argument, not from the result set.
                this.setIdregistro_iva(idregistro_iva);
                this.setImponibile(res.getDouble("imponibile"));
                this.setImposta(res.getDouble("imposta"));
                this.setImposta_ind(res.getDouble("imposta_ind"));
                this.setNum_doc(res.getString("num_doc"));
                this.setSegno(res.getInt("segno"));
                this.setDescrizione_registro(res.getString("descrizione"));
                this.setNum_protocollo(res.getInt("protocollo_iva"));
            }
        } catch (Exception e)
        {
            MyTrace.log.severe("Seleziona Iva non riuscito ");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.1", null);
        }
        // This call follows the try/catch, so the result set is closed whether or not reading
        // failed.
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
    }

    /**
     * IvaTableModel calls this for each cell. Every returned value is a String, so getColumnClass
     * there reports String.
     */
    Object getColValue(int col)
    {
        String retVal = "";
        switch (col)
        {
            case 0:
                // Shows the document number, a slash and the year; a null num_doc becomes the text
                // null through string concatenation.
                retVal = "" + getNum_doc() +"/"+getAnno();
                break;
            case 1:
                retVal = ""+getNum_protocollo();
                break;
            case 2:
                retVal = "" + getDescrizione_registro();
                break;
            case 3:
                // Each amount is converted to its default double text before it is formatted.
                retVal = "" + f.formattaNumero("" + getImponibile());
                break;
            case 4:
                retVal = "" + f.formattaNumero("" + getImposta());
                break;
            case 5:
                retVal = "" + f.formattaNumero("" + getImposta_ind());
                break;
            // Any column above 5 gives an empty string.
            default:
                retVal = "";
                break;
        }
        return retVal;
    }
}
