/*
 * Swing table model over a list of Componente, showing code, description, quantity and note.
 * Typing a code loads the article to fill the row. Quantity and note are written straight to the
 * component, and description cannot be edited.
 */
package magazzino.distinte_base;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

import magazzino.articoli.Articolo;

import utils.Quantita;

public class ComponentiTableModel extends AbstractTableModel {

	ArrayList<Componente> cache;
	int colCount = 0;
	String[] headers;

	boolean modo_ric = false;

	public ComponentiTableModel() {
		cache = new ArrayList<Componente>();
	}

	public void setModo_ric(boolean modo_ric) {
		this.modo_ric = modo_ric;
	}

	@Override
	public String getColumnName(int i) {
		String retVal = "";
		switch (i) {
		case 0:
			retVal = "Codice";
			break;
		case 1:
			retVal = "Descrizione";
			break;
		case 2:
			retVal = "Quantita";
			break;
		case 3:
			retVal= "Note";
			break;
		default:
			retVal = headers[i];
			break;
		}
		return retVal;
	}

	@Override
	public int getRowCount() {
		return cache.size();
	}

	@Override
	public int getColumnCount() {
		// Fixed at 4 columns, matching the four cases in Componente.getColValue and the names in
		// getColumnName.
		return 4;
	}

	@Override
	public Object getValueAt(int row, int col) {
		if (!cache.isEmpty()) {
			Componente g = cache.get(row);
			return g.getColValue(col);
		} else {
			return "";
		}
	}

	@Override
	public Class getColumnClass(int c) {
		// The class comes from row 0, which is String when the table is empty.
		return getValueAt(0, c).getClass();
	}

	@Override
	public void setValueAt(Object value, int row, int col) {
		Componente c = cache.get(row);
		//se ho un codice_articolo cerco l'articolo relativo
		if (col == 0) {
			// Looks up the article by the typed code in v_mmag_articoli_estesa. The id,
			// description and code are copied from whatever the lookup returns, replacing the
			// typed text.
			Articolo a = new Articolo();
			String w = " WHERE v_mmag_articoli_estesa.codice_articolo= '" + value.toString().replaceAll("'", "''") + "' ";
			a.seleziona(w);
			c.setId_articolo(a.getId());
			c.setDescrizione_articolo(a.getDescrizione()); // setto descrizione
			c.setCodice_articolo(a.getCodice_articolo());
			// A zero quantity becomes 1 when an article is chosen. A component whose quantity was
			// never set has none to test here.
			if (c.getQuantita().isZero()){
				c.setQuantita(new Quantita(BigDecimal.ONE));
			}
		}
		if (col == 2) {
			c.setQuantita(new Quantita(value.toString()));
		}
		if (col == 3) {
			c.setNote(value.toString());
		}
		fireTableRowsUpdated(row, row);
	}

	@Override
	public boolean isCellEditable(int row, int col) {
		// Column 1, the description, is read-only because it comes from the article.
		if (col != 1) {
			return true;
		} else {
			return false;
		}
	}

	public void setDataComponenti(ArrayList<Componente> vettoreComponenti) {
		// A new list holding the same Componente objects, so edits change the caller's components.
		cache = new ArrayList<Componente>();
		Iterator i = vettoreComponenti.iterator();
		while (i.hasNext()) {
			Componente c = (Componente) i.next();
			cache.add(c);
		}
		fireTableChanged(null);
	}

}
