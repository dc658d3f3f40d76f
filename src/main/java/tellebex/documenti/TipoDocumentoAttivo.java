/*
 * Holds the column layout configured for one type of active document, read from the database by
 * seleziona. Each configuration row becomes a Colonna with its display position, the field it
 * refers to, and editable and printable flags. The Colonna objects are kept in colonne in
 * column-number order. Colonna is an inner class, so each instance belongs to a
 * TipoDocumentoAttivo. Table models and prints call seleziona with a type id and then read
 * colonne, id and tipo.
 */
package tellebex.documenti;

import tellebex.configurazioni.Configurazioni;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Vector;

import utils.Funzioni;
import utils.MyTrace;

public class TipoDocumentoAttivo {

    /**
     * Set to colonne.size() only at the end of a successful load.
     */
    int numero_colonne = 0;
    /**
     * Public, and replaced by seleziona, so a caller holding the old vector will not see a reload.
     */
    public Vector colonne = new Vector();
    int id;
    String tipo;

    public Vector getColonne() {
        return colonne;
    }

    public void setColonne(Vector colonne) {
        this.colonne = colonne;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNumero_colonne() {
        return numero_colonne;
    }

    public void setNumero_colonne(int numero_colonne) {
        this.numero_colonne = numero_colonne;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    //inner class    

    public class Colonna {

        /**
         * View column position that the table model matches against the requested column index.
         */
        public int indice;
        /**
         * Selects which RigaDocumento field a column edits, through the cases of
         * RigheDocumentiTableModel.setValueAt.
         */
        public int id_di_riferimento;
        /**
         * 1 makes the cell editable; any other value makes it read-only.
         */
        public int editabile;
        public int stampabile;
        String alias;

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public int getIndice() {
            return indice;
        }

        public void setIndice(int indice) {
            this.indice = indice;
        }

        public int getId_di_riferimento() {
            return id_di_riferimento;
        }

        public void setId_di_riferimento(int id_di_riferimento) {
            this.id_di_riferimento = id_di_riferimento;
        }

        public int getEditabile() {
            return editabile;
        }

        public void setEditabile(int editabile) {
            this.editabile = editabile;
        }

        public int getStampabile() {
            return stampabile;
        }

        public void setStampabile(int stampabile) {
            this.stampabile = stampabile;
        }
    }

    // carica le colonne configurate per il tipo di documento indicato
    public void seleziona(int id) {
        // Rows are filtered by type id and ordered by numero_colonna; the join adds the type's
        // tipo to each configuration row.
        String query_seleziona = "select * from fatture_attive_configurazione LEFT JOIN fatture_attive_tipi ON fatture_attive_configurazione.idfatture_attive_tipi = fatture_attive_tipi.idfatture_attive_tipi WHERE fatture_attive_configurazione.idfatture_attive_tipi='" + id + "' ORDER BY fatture_attive_configurazione.numero_colonna ";
        ResultSet res = Configurazioni.getIstanza().connessione.eseguiQuery(query_seleziona);
        Colonna c = null;
        colonne = new Vector();
        try {
            ResultSetMetaData meta = res.getMetaData();
            // id and tipo are rewritten on every row, all of the same filtered type; with no rows
            // they keep their previous values while colonne becomes empty.
            while (res.next()) {
                {
                    setId(res.getInt("idfatture_attive_tipi"));
                    setTipo(res.getString("tipo"));

                    c = new Colonna();
                    c.setAlias(res.getString("nome_colonna"));
                    c.setIndice(res.getInt("numero_colonna"));
                    c.setId_di_riferimento(res.getInt("id_fatture_attive_colonne"));
                    c.setEditabile(res.getInt("editabile"));
                    c.setStampabile(res.getInt("stampabile"));
                    colonne.add(c);
                }
            }
            numero_colonne = colonne.size();
        } catch (Exception e) {
            MyTrace.log.severe("Seleziona Colonne non riuscito ");
            Funzioni.inviaBugPerEmail(e);
            Funzioni.LogStackTrace(e);
            Configurazioni.eccezione.gestisci("4.1", null);
        }
        // Runs after both success and failure, since the catch absorbs every Exception.
        Configurazioni.getIstanza().connessione.ChiudiResultSet(res);
    }
}
