package lorbelor.viaggi;

import anagrafiche.mezzi.Mezzo;
import anagrafiche.mezzi.MyMezzi;
import tellebex.configurazioni.MyProprietaFrame;
import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.event.ChangeEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableRowSorter;
import lorbelor.autista.MyAutisti;
import lorbelor.pedane.InsiemePedane;
import lorbelor.pedane.Pedana;
import lorbelor.pedane.RighePedaneTableModel;
import lorbelor.prese_consegne.InsiemePC;
import lorbelor.prese_consegne.MyPreseConsegne;
import lorbelor.prese_consegne.PresaConsegna;
import lorbelor.prese_consegne.PreseConsegneTableModel;

import utils.AvvioSuThread;
import utils.DateField;
import utils.FunzioniDate;
import utils.FunzioniLorbelor;
import utils.MyTrace;

public class MyViaggi extends JInternalFrame implements ListSelectionListener, MouseListener, InternalFrameListener{
	
	ViaggiTableModel vtm; // Modello della JTable dei viaggi
	JTable jTableViaggi;
	ViaggiFixedModel vfm;
	JScrollPane fixedScroll;
	JTable fixedTable;
	private TableRowSorter<ViaggiTableModel> sorter;// Gestione del filtro di ricerca
	ArrayList<RowFilter<ViaggiTableModel, Object>> andFilters = new ArrayList<RowFilter<ViaggiTableModel, Object>>();//filtri x la tabella
	boolean in_filter = false;
	boolean in_modifica = false;
	boolean in_new = false;
	
	public DateField data_partenza;
	
	public Viaggio v_selezione; // Riga selezionata e visualizzata
	FunzioniDate fda = new FunzioniDate();
	FunzioniLorbelor ft = new FunzioniLorbelor();
	
	public boolean f_autisti_open = false;
	public boolean f_mezzi_open = false;
	public boolean f_pc_open = false;
	
	public PreseConsegneTableModel precontm;
	public RighePedaneTableModel rptm;
	private int riga_viaggio_selezionata;
	private JCheckBox jCheckConfermato;
	private JTabbedPane jTabbedPane1;
	private JTable jTablePC;
	private JTable jTablePedaneCaricate;
	private JTextField jTextAnnoViaggio;
	private JTextField jTextNV;
	public JTextField jTextRimorchio;
	public JTextField jTextTrattore;

	private JPanel p;
	
	private void jButtonSalvaActionPerformed(ActionEvent evt) {
	
		stop_edit(); //termina l'editazione di riga se abilitata nella tabella margini
		// ##################################   CONTROLLI DI COMPLETEZZA DEL FORM   ##############################################

		if(v_selezione.getTratta() == null)
			costruisci_riepilogo(); // Se la tratta non è ancora stata costruita la costruisco

		if(in_new) { // SE è UN NUOVO INSERIMENTO
//			LORBELOR ###################  FASE DI INSERIMENTO    ###############################  START
			if(check()) {//FUNZIONI DI CONTROLLO DEI DATI PRESENTI NEl FORM
				costruisci(); //COSTRUISCE IL VIAGGIO DAI DATI DEL FORM
				boolean check = v_selezione.inserisciViaggio(true);
				if(check) {
					// Pedane are written only after the trip itself has been saved successfully.
					if(v_selezione.getInsieme_pedane() != null)
						costruisci_pedana();
					// The edit flags are cleared only on success. On a database error the form
					// stays in insert mode with the user's data intact.
					in_new = false;
					in_modifica = false;
					filtra();
					formatta();
					visualizzazione();
					jTabbedPane1.setSelectedIndex(0);
				}else {
					JOptionPane.showMessageDialog(this, "Si è verificato un errore al momento dell'inserimento dei dati nel database,\n" +
							"Ricontrollare i campi riempiti e non.\n" +
							"Se il problema persiste contattare Tecnosoft");
				}

			}
//			LORBELOR ###################  FASE DI INSERIMENTO    ###############################  STOP
		}else { //SE NON è UN NUOVO INSERIMENTO LO CONSIDERO IN FASE DI MODIFICA
//			LORBELOR ###################  FASE DI MODIFICA    ###############################  START
			if(check()) {
				costruisci();
				boolean check = v_selezione.modificaViaggio(true);
				if(check) {
					if(v_selezione.getInsieme_pedane() != null)
						costruisci_pedana();
					in_modifica = false;
					filtra();
					formatta();
					visualizzazione();
					jTabbedPane1.setSelectedIndex(0);
				}else {
					JOptionPane.showMessageDialog(this, "Si è verificato un errore al momento della modifica dei dati nel database,\n" +
							"Ricontrollare i campi riempiti e non.\n" +
							"Se il problema persiste contattare Tecnosoft");
				}
			}
//			LORBELOR ###################  FASE DI MODIFICA    ###############################  STOP

		}
	}

	private void jButtonAnnullaActionPerformed(ActionEvent evt) {
		int res=JOptionPane.showConfirmDialog(this, "Abbandonare le modifiche?");
		if (res == JOptionPane.OK_OPTION){
//			LORBELOR ###################  CANCELLAZIONE DI UN NUOVO INSERIMENTO O MODIFICA  ###############################
			
			in_modifica = false;
			// Cancelling leaves in_new as it is and only leaves edit mode. The fields are then
			// reloaded from v_selezione.
			visualizzazione(); // Se non salvato il record (appena creato o modificato) carica nei campi le informazioni originali  (quelle vecchie)
			jTabbedPane1.setSelectedIndex(0);// Si sposta sull'anteprima dalle tab di immissione
		}
	}

	private void jButtonNuovoActionPerformed(ActionEvent evt) {//Premuto su pulsante NUOVO
		MyTrace.log.info("LORBELOR ###################  NUOVO    ###############################  START");
		in_new = true;
		// The selection is cleared before v_selezione is replaced. Otherwise the selection
		// listener could reload an existing trip over the new one.
		jTableViaggi.getSelectionModel().clearSelection();//Deseleziona tutte le righe
		
		v_selezione = new Viaggio();// Lo inizializza in attesa di nuovi dati da memorizzare
		v_selezione.setInsieme_pc(new InsiemePC());// Gli inizializza l'insieme nel caso serva successivamente
		
		azzera();
		// Inserting reuses the edit state, so visualizzazione() enables the input fields.
		in_modifica = true;// Stiamo modificando (anche se stiamo inserendo nuovi dati)
		jTabbedPane1.setSelectedIndex(1);
		visualizzazione(); //******* mi permette di disabilitare altre cose in consistenza con lo stato di modifica********
		MyTrace.log.info("LORBELOR ###################  NUOVO    ###############################  STOP");

	}

	private void jButtonModificaActionPerformed(ActionEvent evt) {//Premuto su pulsante MODIFICA
		MyTrace.log.info("LORBELOR ###################  MODIFICA    ###############################  START");

		in_modifica = true;
		visualizzazione(); //******* mi permette di disabilitare altre cose in consistenza con lo stato di modifica********
		// The form switches to the input tab only when the preview is showing, so a user already
		// on a detail tab stays there.
		if(jTabbedPane1.getSelectedIndex() == 0)
			jTabbedPane1.setSelectedIndex(1);

		MyTrace.log.info("LORBELOR ###################  MODIFICA    ###############################  STOP");

	}

	private void jButtonEliminaActionPerformed(ActionEvent evt) {// Premuto su pulsante ELIMINA
		MyTrace.log.info("LORBELOR ###################  ELIMINA    ###############################  START");
		jTabbedPane1.setSelectedIndex(1);
		int res=JOptionPane.showConfirmDialog(this, "Sei sicuro di voler eleiminare questo Viaggio?");
		if (res == JOptionPane.OK_OPTION){
			// The list is refreshed only when the deletion is confirmed. Either way, the form
			// returns to the preview.
			v_selezione.eliminaViaggio(true);
			in_modifica = false;
			filtra(); //Modifiche alla lista
		}
		visualizzazione();
		jTabbedPane1.setSelectedIndex(0);// Si sposta sull'anteprima dalle tab di immissione
		MyTrace.log.info("LORBELOR ###################  ELIMINA    ###############################  STOP");

	}

	private void jButtonFormActionPerformed(ActionEvent evt) {
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		MyProprietaFrame oggetto = new MyProprietaFrame();
		this.getDesktopPane().add(oggetto);
		oggetto.setVisible(true);
		oggetto.moveToFront();
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	private void jButtonFirstActionPerformed(ActionEvent evt) {
		// The first-row button checks the model's row count, while the selection works on the
		// table view.
		if (vtm.getRowCount() != 0 ) //protegge il pulsante da attività del mouse quando non ci sono righe nella lista
		jTableViaggi.getSelectionModel().setSelectionInterval(0,0);
	}

	private void jButtonPreviousActionPerformed(ActionEvent evt) {
		if (jTableViaggi.getSelectedRow() > 0 && vtm.getRowCount() != 0) //impedisce all'utente di scorrere verso l'alto fino ad arrivare a -1, ovvero errore, e non fa scorrere il pulsante se non ci sono righe nella tabella
			jTableViaggi.getSelectionModel().setSelectionInterval(jTableViaggi.getSelectedRow()-1,jTableViaggi.getSelectedRow()-1);
	}

	private void jButtonNextActionPerformed(ActionEvent evt) {
		if (vtm.getRowCount() != 0 && jTableViaggi.getSelectedRow() < jTableViaggi.getRowCount() - 1) //impedisce al pulsante di scorrere oltre l'ultima riga o se non ci sono righe
			jTableViaggi.getSelectionModel().setSelectionInterval(jTableViaggi.getSelectedRow()+1,jTableViaggi.getSelectedRow()+1);
	}

	private void jButtonLastActionPerformed(ActionEvent evt) {
		if (vtm.getRowCount()!= 0 )
		jTableViaggi.getSelectionModel().setSelectionInterval(vtm.getRowCount()-1,vtm.getRowCount()-1);
	}

	private void jButtonRefreshActionPerformed(ActionEvent evt) {
		MyTrace.log.info("@@@@  REFRESH RICHIESTO           (FERMO IL PUNTATORE DEL SISTEMA OPERATIVO)");
		
		// The reload runs the named routine through AvvioSuThread rather than directly in this
		// handler.
		new AvvioSuThread(this,"primo_caricamento_apertura_form");

		MyTrace.log.info("@@@@  REFRESH  FINE               (TORNA IL PUNTATORE AL SISTEMA OPERATIVO)");
	}
	
	private void jButtonFiltraActionPerformed(ActionEvent evt) {
		if (!in_filter){
			in_filter=true;
			// There is one empty string per column of the filter row, which makes 11. The size
			// must match ViaggiFixedModel.
			String[] a_ric = {"","","","","","","","","","",""};// a_ric ha tante stringhe quante sono le colonne nel form di filtro. 
			vfm.addRow(a_ric);// Riga vuota sopra la tabella principale in attesa che vengano impostati dei filtri
			
			fixedScroll.setViewportView(fixedTable);
			fixedScroll.setPreferredSize(new Dimension(400,65));  
			p.add(fixedScroll,BorderLayout.NORTH);
			p.repaint();
			this.repaint();
			
			fixedTable.setCellSelectionEnabled(true);
			fixedTable.changeSelection(0, 0, false, false);
			fixedTable.requestFocus();
			
		}else {
			in_filter = false;
			
			// Closing the filter drops the search row, replaces the model with an empty one and
			// removes the row filter. The full list is shown again.
			vfm.deleteRow();
			vfm = new ViaggiFixedModel();
			fixedTable.setModel(vfm);
			fixedScroll.setViewportView(fixedTable);
			fixedScroll.setPreferredSize(new Dimension(400,25));
			
			sorter.setRowFilter(null); // Annulla l'effettivo filtraggio
			
			p.add(fixedScroll,BorderLayout.NORTH);
			p.repaint();
			this.repaint();
			
		}
		formatta(); //JTABLE
	}

	private void jButtonCleanActionPerformed(ActionEvent evt) {
		// Cleaning applies only while the filter row is open; otherwise only the formatting is
		// redone.
		if (in_filter){
			in_filter=true;
			// Pulizia del filtro di ricerca dei dati
			sorter.setRowFilter(null);
			andFilters = new ArrayList<RowFilter<ViaggiTableModel, Object>>();
			
			String[] a_ric = {"","","","","","","","","","",""};// a_ric è la riga della ricerca rapida, con un campo per ogni colonna della tabella
		
			vfm = new ViaggiFixedModel();// resetta il fixedModel da cima a fondo
			fixedTable.setModel(vfm);
			vfm.addRow(a_ric);
			
			andFilters = new ArrayList<RowFilter<ViaggiTableModel, Object>>();
			// Creo i filtri di riga (uno per ogni colonna)
			for (int i = 0; i < vtm.getColumnCount(); i++) {
				// The pattern "(?i)" alone matches every row. Each column starts with a pass-all,
				// case-insensitive filter. Index i in andFilters must match column i.
				RowFilter<ViaggiTableModel, Object> rf_local = RowFilter.regexFilter("(?i)", i);
				andFilters.add(i, rf_local);// Me li salvo in un vettore di riferimento additivo
			}

			fixedScroll.setViewportView(fixedTable);
			fixedScroll.setPreferredSize(new Dimension(400,65));  

			p.add(fixedScroll,BorderLayout.NORTH);
			p.repaint();
			this.repaint();
			
		}
		formatta();
	}
	
	private void jTabbedPane1StateChanged(ChangeEvent evt) {
	}
// LORBELOR
	private void jRadioProprioStateChanged(ChangeEvent evt) {//RADIO1
	
		visualizza_proprio_vettore();
	}

	private void jRadioProprioActionPerformed(ActionEvent evt) {//RADIO1
		visualizza_proprio_vettore();
	}
	
	private void jRadioAssegnatoActionPerformed(ActionEvent evt) {//RADIO2
		
		visualizza_proprio_vettore();
	}
	
	private void jTextAutistaFocusLost(FocusEvent evt) {
	}
	
	private void jTextTrattoreFocusLost(FocusEvent evt) {

		// Empty text leaves the trip's current tractor unchanged.
		if(jTextTrattore.getText() != null && !jTextTrattore.getText().equals("")) {
			Mezzo t = new Mezzo();
			t.setTarga(jTextTrattore.getText());
			// "T" selects tractors and "S" trailers. An id_macchina of 0 means the plate was not
			// found, and the field and trip link are then cleared together.
			t.seleziona_da_targa("T");
			if(t.getId_macchina() != 0) {
				v_selezione.setId_trattore(t.getId_macchina());
				v_selezione.setTrattore(t);
			}
			else {
				JOptionPane.showMessageDialog(this, "Targa non riconosciuta");
				jTextTrattore.setText("");
				v_selezione.setId_trattore(0);
				v_selezione.setTrattore(null);
			}

		}
	}

	private void jTextRimorchioFocusLost(FocusEvent evt) {
		
		if(jTextRimorchio.getText() != null && !jTextRimorchio.getText().equals("")) {
			Mezzo t = new Mezzo();
			t.setTarga(jTextRimorchio.getText());
			t.seleziona_da_targa("S");
			if(t.getId_macchina() != 0) {
				v_selezione.setId_rimorchio(t.getId_macchina());
				v_selezione.setRimorchio(t);
			}
			else {
				JOptionPane.showMessageDialog(this, "Targa non riconosciuta");
				jTextRimorchio.setText("");
				v_selezione.setId_rimorchio(0);
				v_selezione.setRimorchio(null);
			}

		}
	}
	
// LORBELOR
	private void jButtonAddPCActionPerformed(ActionEvent evt) {
		
		// Only one stops window is opened at a time. The flag stays true until something else
		// resets it.
		if(!f_pc_open) {// Permette che l'utente possa creare una sola finestra per volta di presa e di consegna
			MyPreseConsegne oggetto = new MyPreseConsegne(this); // passa al form delle prese e consegne il viaggio su cui lavora
			oggetto.occupati = true;
			this.getDesktopPane().add(oggetto);
			oggetto.setVisible(true);
			oggetto.moveToFront();
			f_pc_open=true;
		}
	}

	// Con F4 apre la lista degli autisti, filtrata sulla data di partenza
	private void jTextAutistaKeyPressed(KeyEvent evt) {
		int keyCode = evt.getKeyCode();
		if(keyCode == KeyEvent.VK_F4) {
			if(!f_autisti_open) {
				// An empty field and "00-00-0000" both count as no departure date. The
				// availability lists need a date to filter on.
				if(!data_partenza.getText().equals("") && !data_partenza.getText().equals("00-00-0000")) {
					MyAutisti oggetto = new MyAutisti();
					oggetto.chiamante = this;// Salva nel form MyAutisti la referenza al form di MyViaggi
					oggetto.occupati = true;
					oggetto.occupati_in_data = fda.gira_data(data_partenza.getText()); // data di partenza convertita con gira_data
					oggetto.filtra();
					oggetto.formatta();
					this.getDesktopPane().add(oggetto);
					oggetto.setVisible(true);
					oggetto.moveToFront();
					f_autisti_open = true;
				} else {
					JOptionPane.showMessageDialog(this, "Scegliere prima la data di partenza!!");
				}
			}
		}

	}
	// Con F4 apre la lista dei trattori, filtrata sulla data di partenza
//LORBELOR
	private void jTextTrattoreKeyPressed(KeyEvent evt) {
		int keyCode = evt.getKeyCode();
		if(keyCode == KeyEvent.VK_F4) {
			// Tractor and trailer lists share f_mezzi_open, so only one vehicle list can be open
			// at a time.
			if(!f_mezzi_open) {
				if(!data_partenza.getText().equals("") && !data_partenza.getText().equals("00-00-0000")) {
					MyMezzi oggetto = new MyMezzi();
					oggetto.chiamante = this;// Salva nel form MyMezzi la referenza al form di MyViaggi
					oggetto.occupati = true;
					oggetto.occupati_in_data = fda.gira_data(data_partenza.getText()); // data di partenza convertita con gira_data
					oggetto.tipo = "T";
					oggetto.filtra();
					oggetto.formatta();
					this.getDesktopPane().add(oggetto);
					oggetto.setVisible(true);
					oggetto.moveToFront();
					f_mezzi_open = true;
				} else {
					JOptionPane.showMessageDialog(this, "Scegliere prima la data di partenza!!");
				}
			}
		}
	}
		// Con F4 apre la lista dei rimorchi, filtrata sulla data di partenza
		//LORBELOR
			private void jTextRimorchioKeyPressed(KeyEvent evt) {
				int keyCode = evt.getKeyCode();
				if(keyCode == KeyEvent.VK_F4) {
					if(!f_mezzi_open) {
						if(!data_partenza.getText().equals("") && !data_partenza.getText().equals("00-00-0000")) {
							MyMezzi oggetto = new MyMezzi();
							oggetto.chiamante = this;// Salva nel form MyMezzi la referenza al form di MyViaggi
							oggetto.occupati = true;
							oggetto.occupati_in_data = fda.gira_data(data_partenza.getText()); // data di partenza convertita con gira_data
							oggetto.tipo = "S";
							oggetto.filtra();
							oggetto.formatta();
							this.getDesktopPane().add(oggetto);
							oggetto.setVisible(true);
							oggetto.moveToFront();
							f_mezzi_open = true;
						} else {
							JOptionPane.showMessageDialog(this, "Scegliere prima la data di partenza!!");//avvisa se si preme F4 senza aver ancora definito il campo data di partenza.
						}
					}
				}

			}
	
// LORBELOR
	private void jButtonSpostaGiuActionPerformed(ActionEvent evt) {
		MyTrace.log.info("Riga selezionata= "+riga_viaggio_selezionata);
		
		// Swaps the selected stop with the one below it. It assumes riga_viaggio_selezionata + 1
		// is still inside vettorePC; on the last row elementAt throws. Each ordine_viaggio is set
		// to its new position, so the order saved matches the order shown.
		PresaConsegna rv_temp = (PresaConsegna) v_selezione.getInsieme_pc().vettorePC.elementAt(riga_viaggio_selezionata + 1);// salva la presa o consegna successiva per non perdere il dato, e poi le scambia dopo.
		PresaConsegna rv_sel = (PresaConsegna) v_selezione.getInsieme_pc().vettorePC.elementAt(riga_viaggio_selezionata);// salva l'oggetto della riga selezionata
        //scambio dei due oggetti
		rv_temp.setOrdine_viaggio(riga_viaggio_selezionata);
		rv_sel.setOrdine_viaggio(riga_viaggio_selezionata + 1);
        v_selezione.getInsieme_pc().vettorePC.setElementAt(rv_sel,riga_viaggio_selezionata + 1);
        v_selezione.getInsieme_pc().vettorePC.setElementAt(rv_temp, riga_viaggio_selezionata);
        // The selection follows the moved row, so pressing again keeps moving the same stop down.
        // With row 2 selected, the stop ends at index 3 and row 3 is reselected.
        riga_viaggio_selezionata += 1;
        
		// The model is reloaded from the vector after the swap, so the table shows the new order.
		precontm.setDataDettaglio(v_selezione.getInsieme_pc().vettorePC);
		jTablePC.getSelectionModel().setSelectionInterval(riga_viaggio_selezionata , riga_viaggio_selezionata);
	}

	private void jButtonSpostaSuActionPerformed(ActionEvent evt) {
		MyTrace.log.info("Riga selezionata= "+riga_viaggio_selezionata);
		
		// This is the mirror of the move-down swap. It needs riga_viaggio_selezionata >= 1,
		// because on the first row elementAt(-1) throws.
		PresaConsegna rv_temp = (PresaConsegna) v_selezione.getInsieme_pc().vettorePC.elementAt(riga_viaggio_selezionata - 1);// salva la presa o consegna precedente per non perdere il dato, e poi le scambia dopo.
		PresaConsegna rv_sel = (PresaConsegna) v_selezione.getInsieme_pc().vettorePC.elementAt(riga_viaggio_selezionata);// salva l'oggetto della riga selezionata
        //scambio dei due oggetti
		rv_temp.setOrdine_viaggio(riga_viaggio_selezionata);
		rv_sel.setOrdine_viaggio(riga_viaggio_selezionata -1 );
        v_selezione.getInsieme_pc().vettorePC.setElementAt(rv_sel,riga_viaggio_selezionata -1);
        v_selezione.getInsieme_pc().vettorePC.setElementAt(rv_temp, riga_viaggio_selezionata);
        // The selection follows the moved row. With row 3 selected, the stop ends at index 2 and
        // row 2 is reselected.
        riga_viaggio_selezionata -= 1;
        
		precontm.setDataDettaglio(v_selezione.getInsieme_pc().vettorePC);
		jTablePC.getSelectionModel().setSelectionInterval(riga_viaggio_selezionata , riga_viaggio_selezionata);
	}
	
	private void JButtonEliminaRigaActionPerformed(ActionEvent evt) {
		int res=JOptionPane.showConfirmDialog(this, "Sei sicuro di voler eleiminare la riga numero"+riga_viaggio_selezionata+" selezionata?");
		if (res == JOptionPane.OK_OPTION){
			// The stop is detached from the trip by setting id_viaggio to 0 before it is removed
			// from the vector. Its ordine_viaggio values are not renumbered.
			PresaConsegna rv_sel = (PresaConsegna) v_selezione.getInsieme_pc().vettorePC.elementAt(riga_viaggio_selezionata);// salva le informazioni della riga selezionata x poi cancellarla dal vettore
			rv_sel.setId_viaggio(0);
			v_selezione.getInsieme_pc().vettorePC.removeElement(rv_sel);
			precontm.setDataDettaglio(v_selezione.getInsieme_pc().vettorePC);
        }
	}
	
	private void jCheckConfermatoActionPerformed(ActionEvent evt) {//quando confermiamo checkbox CONFERMATO
		int res=JOptionPane.showConfirmDialog(this, "Sei sicuro di voler confermare l'ordine? Dopo aver confermato, l'ordine non potrà più essere eliminato!");
		// The year and number are assigned only if the user confirms and the box is actually
		// ticked. After that the box is disabled, so confirmation cannot be undone from this form.
		if (res == JOptionPane.OK_OPTION && jCheckConfermato.isSelected()){
			// The year comes from the departure date. An empty or unparsable date makes parseInt
			// on the next line throw.
			jTextAnnoViaggio.setText(fda.anno(fda.gira_data(data_partenza.getText())));//lancia comando anno
			// The trip number is the last number used in that year plus one. If the last one was
			// 41, this trip gets 42.
			jTextNV.setText(""+(ft.ultimo_viaggio(Integer.parseInt(jTextAnnoViaggio.getText()))+1));
			jCheckConfermato.setEnabled(false);
        }
	}
	// LORBELOR Pedane
	private void jButtonAddRigaPedaneActionPerformed(ActionEvent evt) {// Aggiunto piano di scarico Pedane x il bottone +
        stop_edit();// Termina editazione se siamo in editazione Jtable margini
        
        // The pedane set is created on first use, so a trip without pedane keeps it null. The save
        // step relies on that null to skip costruisci_pedana.
        if(v_selezione.getInsieme_pedane() == null)
			v_selezione.setInsieme_pedane(new InsiemePedane());
		
        Vector vettore_di_clienti = new Vector();
        
		// The pedane are built only in memory from the stops; nothing is written to the database
		// here.
		Iterator i_pc = v_selezione.getInsieme_pc().vettorePC.iterator(); //costruiamo una lista temporanea, così non creiamo l'oggetto direttamente nel database
		while (i_pc.hasNext()) {
			boolean trovato = false;
			PresaConsegna pc = (PresaConsegna) i_pc.next();
			Pedana p = new Pedana();
			p.setData(pc.getData());
			
			p.setRagione_cliente(pc.getRagione_sociale());
			p.setId_acliente(ft.id_cliente_da_presa(pc.getId_pc()));// id cliente ricavato dalla presa
			
			p.setId_presa(pc.getId_pc());
			try {
				// The table row read is the current number of pedane already in the set. The first
				// stop reads row 0, the second row 1, and so on. Any empty, null or non-numeric
				// cell aborts the rest of the try block. The remaining counters then keep whatever
				// the Pedana holds by default, and no message is shown.
				p.setN_p_caricate(Integer.valueOf(jTablePedaneCaricate.getValueAt(v_selezione.getInsieme_pedane().vettorePedane.size(), 2).toString()));
				p.setN_p_rotte(Integer.valueOf(jTablePedaneCaricate.getValueAt(v_selezione.getInsieme_pedane().vettorePedane.size(), 3).toString()));
				p.setN_p_caricate_allo_scarico(Integer.valueOf(jTablePedaneCaricate.getValueAt(v_selezione.getInsieme_pedane().vettorePedane.size(), 4).toString()));
				p.setN_p_rese_al_carico(Integer.valueOf(jTablePedaneCaricate.getValueAt(v_selezione.getInsieme_pedane().vettorePedane.size(), 5).toString()));
				p.setN_p_scaricate_in_magazzino(Integer.valueOf(jTablePedaneCaricate.getValueAt(v_selezione.getInsieme_pedane().vettorePedane.size(), 6).toString()));
			}catch(Exception e) {}
			 
			// Only the first stop of each client id gets a pedana. Every id is recorded whether or
			// not it was already present, so later stops for the same client are skipped. With
			// client ids 5, 7, 5, only the first two stops produce pedane.
			Iterator i_c = vettore_di_clienti.iterator();//ciclo che evita di aggiungere pedane alle prese gestite dalla stessa destinazione
			while (i_c.hasNext()) {
				int id = Integer.valueOf(i_c.next().toString());
				if(p.getId_acliente() == id ) {
					trovato = true;
				}
			}
			vettore_di_clienti.add(p.getId_acliente());
			
			if(!trovato) {
				v_selezione.getInsieme_pedane().vettorePedane.add(p);
			}
		}
		rptm.setDataPedana(v_selezione.getInsieme_pedane().vettorePedane);
	}
}
