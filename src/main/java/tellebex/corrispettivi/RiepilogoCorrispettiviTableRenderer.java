/*
 * Draws each cell of the corrispettivi summary table as a new opaque JLabel, black on white in
 * 11-point Tahoma. The font is bold when the model's column 0 for that row reads "Data
 * Corrispettivo". isSelected and hasFocus are not applied, so selected cells look like any other
 * cell.
 */
package tellebex.corrispettivi;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import utils.Funzioni;
import utils.MyTrace;

/**
 * Renderer delle colonne della tabella di riepilogo dei corrispettivi
 */
public class RiepilogoCorrispettiviTableRenderer extends DefaultTableCellRenderer {

	/**
	 * Replaced on every call, and the returned component is always that fresh label.
	 */
	JLabel label;

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		table.getModel().getRowCount();
		String testo = "";

		try {
			// A null value throws here. The error is logged, and the cell is drawn with empty
			// text.
			testo = value.toString();
		} catch (Exception err) {
			MyTrace.log
					.severe("ECCEZIONE in getTableCellRendererComponent() valore non presente");
			err.printStackTrace();
			Funzioni.inviaBugPerEmail(err);
			Funzioni.LogStackTrace(err);
		}

		// le righe di intestazione del corrispettivo vanno in grassetto
		boolean grassetto = false;
		// The check looks at column 0 of the row, so every cell of a header row is bold, not only
		// the first cell.
		if (table.getModel().getValueAt(row, 0).toString().equals("Data Corrispettivo")) {
			grassetto = true;
		}
		else {
			grassetto = false;
		}

		label = new JLabel(testo);
		label.setOpaque(true);
		label.setForeground(new Color(0, 0, 0));
		label.setBackground(new Color(255, 255, 255));

		if (!grassetto)
			label.setFont(new Font("Tahoma", Font.PLAIN, 11));
		else
			label.setFont(new Font("Tahoma", Font.BOLD, 11));

		return label;
	}

}
