package fenvovio.carico_gasolio;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;

public class CaricoGasolioTableRenderer extends DefaultTableCellRenderer {
    //Creo le variabili della classe
    FunzioniDate fda;
    //Costanti dei colori utilizzati
    private static final Color SELECTED_COLOR=new Color(223,223,223);  
    private static final Color COLOR_NERO=new Color(0,0,0);  
    private static final Color COLOR_VERDE=new Color(0,153,51);  
    private boolean in_filter=false;
    public CaricoGasolioTableRenderer(boolean in_f) {
        fda=new FunzioniDate();
          in_filter=in_f;
    }
    //Richiamo l'interfaccia del componente
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
      boolean verde = false;
      // Sentinel row index kept when conversion fails, so the model read below throws instead of
      // colouring the wrong row.
      int modelRow = 1000000000;
      
      // Con il filtro attivo la riga della vista va convertita in riga del modello
      if(in_filter)
      {
        try
        {
          modelRow = table.convertRowIndexToModel(row);    
        }
        catch (Exception err)
        {
          MyTrace.log.severe("valueChanged() viewrow >=0  ECCEZIONE");
          err.printStackTrace();
          Funzioni.inviaBugPerEmail(err);
          Funzioni.LogStackTrace(err);
        }    
      }
      else
      {
        modelRow = row;
      }       
      
      // Le righe con quantità positiva sono colorate di verde, le altre di nero
      if(Double.valueOf(table.getModel().getValueAt(modelRow,0).toString())>0)
        verde=true;
      
      // A new label for every cell, built from the value as displayed, with its own background for
      // selection.
      JLabel testLabel = new JLabel(value.toString());
      testLabel.setOpaque(true);
      if(verde)
        testLabel.setForeground(COLOR_VERDE);
      else  
      testLabel.setForeground(COLOR_NERO);
      
     if(isSelected) {
        testLabel.setBackground(SELECTED_COLOR);
      } else {
        testLabel.setBackground(table.getBackground());
      }
      return testLabel;
    }
}
