/*
 * Swing table model that shows a list of RigaFPA rows in four columns (telepass device, vehicle
 * plate, trip count, amount), reading each cell through RigaFPA.getColValue. Rows are replaced all
 * at once by setDataFPV or added at the top by addRow, and both notify listeners. Editing column 0
 * looks up a Mezzo by telepass number and copies its id, device number and plate into the row,
 * while edits to columns 2 and 3 parse the typed text.
 */
package lorbelor.fatture_passive_autostrade;

import anagrafiche.mezzi.Mezzo;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import utils.Money;

public class RigheFPATableModel extends AbstractTableModel {

    Vector cache;
    int colCount;
    String[] headers;
    boolean modo_ric = false;

    public RigheFPATableModel() {
        super();
        cache = new Vector();
    }

    public void setModo_ric(boolean modo_ric) {
        this.modo_ric = modo_ric;
    }

    //restituisce il nome per ogni colonna
    public String getColumnName(int colonna) {
        String retVal = "";
        switch (colonna) {

            case 0:
                retVal = "Apparato Telepass";
                break;
            case 1:
                retVal = "Targa Mezzo";
                break;
            case 2:
                retVal = "Numero Viaggi";
                break;
            case 3:
                retVal = "Importo";
                break;
            default:
                retVal = headers[colonna];
                break;
        }
        return retVal;

    }

    //restituice il numero di raghe
    public int getRowCount() {
        return cache.size();
    }

    //restituisce il numero di colonne 
    public int getColumnCount() {
        return 4;
    }

    //restituisce il valore della casella in posizione row,col
    public Object getValueAt(int row, int col) {
        RigaFPA riga = new RigaFPA();
        // With no rows, every cell reads as an empty string instead of indexing into the empty
        // cache.
        if (!cache.isEmpty()) {
            riga = (RigaFPA) cache.elementAt(row);
            return riga.getColValue(col);
        } else {
            return "";
        }


    }

    //////////////////////////////////////////////////////////////////////////////
    // utilizzata nei casi di modifcia manuale della tabella ///
    ////////////////////////////////////////////////////////////////////////////
    public void setValueAt(Object value, int row, int col) {
        RigaFPA riga = new RigaFPA();

        riga = (RigaFPA) cache.elementAt(row);

        if (col == 0 && value != null && !value.equals("")) {
            Mezzo mezzo = new Mezzo();
            // Single quotes are doubled so the typed text can sit inside the SQL string, and the %
            // wildcards match any telepass number containing it, e.g. "123" matches "001234".
            String where = "where num_telepass like '%" + value.toString().replace("'", "''") + "%' ";
            mezzo.seleziona_senza_id(where);
            // The id, device number and plate are copied from whatever the lookup loaded into
            // mezzo.
            riga.setId_mezzo(mezzo.getId_macchina());
            riga.setNumero_apparato(mezzo.getNumTelepass());
            riga.setTarga(mezzo.getTarga());
        }
        if (col == 2) {
            // Non-numeric text such as "3a" makes parseInt throw NumberFormatException, which is
            // not caught here.
            riga.setN_viaggi(Integer.parseInt(value.toString()));
        }
        if (col == 3) {
            riga.setImporto(new Money(value.toString()));
        }

        fireTableRowsUpdated(row, row);

    }

    //retituisce il tipo di colonna
    public Class getColumnClass(int c) {
        System.out.println("Class" + c);
        // The type comes from row 0's value, so with no rows it is String.
        return getValueAt(0, c).getClass();
    }

    //rende editabile la cella
    public boolean isCellEditable(int row, int col) {
        //SCOPO: rendere non editbile una cella della tabella
        if (col == 1) {
            return false;
        } else {
            return true;
        }

    }

    //inserisce la riga d in cima e notifica il cambio dei dati
    public void addRow(RigaFPA d) {

        // Inserting at index 0 shifts every existing row, so a full data-changed event is fired.
        cache.add(0, d);

        fireTableDataChanged();

    }

    public void setDataFPV(Vector vettoreDDI) {
        // Elements are copied into a new Vector, so adding or removing items in vettoreDDI later
        // does not change the table.
        cache = new Vector();
        Iterator iteratore = vettoreDDI.iterator();
        while (iteratore.hasNext()) {
            cache.addElement(iteratore.next());
        }
        fireTableChanged(null);

    }
}
