package lorbelor.viaggi;

import tellebex.configurazioni.Configurazioni;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.regex.PatternSyntaxException;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableRowSorter;
import utils.ClientiFornitoriField;
import utils.Funzioni;
import utils.RicercaCellEditor;
import utils.Risorse;
import utils.TextInsertEditor;

public class MyViaggi extends JInternalFrame implements ListSelectionListener, MouseListener, InternalFrameListener{

    /**
     * Model della tabella dei viaggi
     */
    ViaggiTableModel vtm;
    InsiemeViaggi insieme_v;
    private TableRowSorter<ViaggiTableModel> sorter;
    
    /**
     * Filtro combinato (and) dei filtri sulle colonne
     */
    RowFilter<ViaggiTableModel, Object> rf = null;
    /**
     * Mi serve per ricordare i filtri sulle colonne
     */
    ArrayList<RowFilter<ViaggiTableModel, Object>> andFilters = new ArrayList<RowFilter<ViaggiTableModel, Object>>();
    
    boolean non_tutte_le_righe = false;

    /**
     * Viaggio selezionato
     */
    public Viaggio v_selezione;
    /**
     * Se applico dei filtri qu ali dovranno essere per l'estrazione dal db
     */
    String where = "WHERE 1 ";
    
    /**
     * Rs Scelta 
     */
    public JLabel jLabelRS;
    
    /**
     * Classe editor di tipo testo. nel senso che l'editor sarà una textbox
     */
    public class TextEditor extends RicercaCellEditor {
        
        RowFilter<ViaggiTableModel, Object> rf_local=null;
        
        public void newFilter(int col) {
            
            if (!non_tutte_le_righe) {
                try {
                    if (col==0){
                        rf_local = RowFilter.regexFilter("^(?i)" + tf.getText(), col);
                    } else {
                        rf_local = RowFilter.regexFilter("(?i)" + tf.getText(), col);
                    }
                    
                    andFilters.set(col,rf_local);
                } catch (PatternSyntaxException e) {
                    Funzioni.inviaBugPerEmail(e);
                    Funzioni.LogStackTrace(e);
                    return;
                }

                rf = RowFilter.andFilter(andFilters);
                sorter.setRowFilter(rf);
                formatta();
            } else {
                String where = " WHERE 1 ";
                // testo cercato con apici e backslash resi innocui per la query
                String testo = tf.getText().replace("\\", "\\\\").replace("'", "''");
                
                if (col==0) {
                    where = where +" AND numero_viaggio LIKE '%"+testo+"%' OR anno LIKE '%"+testo+"%'";
                }
                
                if (col==1) {
                    where = where +" AND desc_breve LIKE '%"+testo+"%'";
                    
                }
                
                if (col==2) {
                    where = where +" AND andata_ritorno LIKE '%"+testo+"%'";
                }
                
                if (col==3) {
                    if (tf.getText().equals("P") || tf.getText().equals("p")) {
                        where = where +" AND mtra_viaggi.id_autista != 0";
                    }
                    
                    if (tf.getText().equals("V") || tf.getText().equals("v")) {
                    where = where +" AND mtra_viaggi.id_anagrafica != 0";
                    }
                }
                
                if (col==4) {
                    where = where +" AND mtra_autisti.cognome LIKE '%"+testo+"%'";
                }
                
                if (col==5) {
                    where = where +" AND mtra_mezzi.targa LIKE '%"+testo+"%'";
                }
                
                if (col==6) {
                    where = where +" AND rimorchi.targa LIKE '%"+testo+"%'";
                }
                
                 if (col==7) {
                    where = where +" AND anag_anagrafica.ragione_sociale LIKE '%"+testo+"%' AND anag_anagrafica.tipo_anag='F' ";
                }
                 
                 if (col==8) {
                     where = where +" AND ordini.numero_ordine LIKE '%"+testo+"%'";
                 }
                 
                 if (col==9) {
                     where = where +" AND ordini.rs_cli LIKE '%"+testo+"%'";
                 }
                 
                 if (col==10) {
                     where = where +" AND ordini.n_ordini_cli LIKE '%"+testo+"%'";
                 }
                 

                    String order_by = " ORDER BY mtra_viaggi.data_partenza DESC, mtra_viaggi.numero_viaggio DESC LIMIT 0," +
                            Configurazioni.righe_ricerca;
                
                insieme_v.caricamento(where, order_by, false);
                
                vtm.setDataViaggi(insieme_v.vettoreV);
                formatta();
            }
        }
    }
    
    /**
     * Classe editor di tipo testo per le pedane
     */
    public class TextEditorPedane extends RicercaCellEditor {
    }

     /**
      * Rappresenta il generico bottone all'interno di una cella
      */
     class ButtonEditor extends DefaultCellEditor {
      protected JButton button;
      private int row;
      String type ="ins";

      public ButtonEditor(JCheckBox checkBox) {
        super(checkBox);
        button = new JButton();
        button.setOpaque(true);
        button.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
             seleziona_file(); 

          }
        });
      }

      public ButtonEditor(JComboBox checkBox) {
        super(checkBox);
        type = "view";
        button = new JButton();
        button.setOpaque(true);
        button.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
              vedi_bolla();
          }
        });
      }

      public ButtonEditor(JButton checkBox) {
        super(new JCheckBox());
        type = "del";
        button = new JButton();
        button.setOpaque(true);
        button.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
              elimina_bolla();
          }
        });
      }

      public Component getTableCellEditorComponent(JTable table, Object value,
          boolean isSelected, int row, int column) {
           
        this.row = row;
        button.setBackground(new Color(255,255,255));
        Risorse risorse = Risorse.puntatore;
        button.setIcon(risorse.icona_edit);

        return button;
        
      }

      public Object getCellEditorValue() {
          
          if (type.equals("ins")){
              seleziona_file();
          } 
          
          if (type.equals("view")){
              vedi_bolla();
          }
          
          if (type.equals("del")) {
              elimina_bolla();
          }
          
          
        return button;
      }
    
    }

    /**
     * Utilizato per renderizzare correttamente il bottone
     */
    class ButtonRenderer extends JButton implements TableCellRenderer {

        String type;
        public ButtonRenderer(String t) {
            type = t;
          setOpaque(true);
        }

        public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
          setForeground(table.getSelectionForeground());
          setBackground(new Color(255,255,255));
          Risorse risorse = Risorse.puntatore;
          if (type.equals("ins")){
              setIcon(risorse.icona_ins);
          } 
          
          if (type.equals("view")){
              setIcon(risorse.icona_view);
          }
          
          if (type.equals("del")) {
              setIcon(risorse.icona_del);
          }
          
          return this;
        }
    }
    
    class ClientiFornitoriFieldLocal extends ClientiFornitoriField {

        ClientiFornitoriFieldLocal(JInternalFrame frame, String t) {
            super(frame, t);
        }

        @Override
        public void focusLost(FocusEvent e) {
                completaAutomaticamente();
                jLabelRS.setText(getAnagrafica().getRagione_sociale());
                v_selezione.setId_avettore(getAnagrafica().getIdanag());
                v_selezione.setVettore(getAnagrafica());
        }
        
    }
    
    /**
     * Editor di testo per le righe del viaggio; non prevede aiuto
     */
    public class TextRigaEditor extends TextInsertEditor {
        @Override
        public void chiama_aiuto(String col_row) {
        }
    }
    
}
