package lorbelor.viaggi;
import anagrafiche.mezzi.Mezzo;
import java.awt.event.MouseListener;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Vector;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.ListSelectionListener;

import lorbelor.autista.Autista;
import lorbelor.listini.InsiemePrezzi;
import lorbelor.listini.InsiemeTraListini;
import lorbelor.listini.TraListino;
import lorbelor.ordini.InsiemeRigheOrdineViaggio;
import lorbelor.ordini.RigaOrdineViaggio;
import lorbelor.pedane.Pedana;
import lorbelor.prese_consegne.PresaConsegna;
import lorbelor.tratte.Tratta;
import utils.ClientiFornitoriField;
import utils.DateField;
import utils.Funzioni;
import utils.FunzioniDate;
import utils.FunzioniLorbelor;
import utils.Money;
import utils.MyTrace;
import utils.OraField;
import utils.Quantita;

public class MyViaggi extends JInternalFrame implements ListSelectionListener, MouseListener,InternalFrameListener  {

	
	boolean in_modifica = false;

	// *****************************************************************************************
	// CAMPI
	// ******************************************************************************************
	
	// DATE
	public DateField data_partenza, data_arrivo;
	
	// ORE
	public OraField ora_partenza, ora_arrivo;

	public Viaggio v_selezione;

	Funzioni f = new Funzioni();
	FunzioniDate fda = new FunzioniDate();
	FunzioniLorbelor ft = new FunzioniLorbelor();
	

	// TABELLA RIGHE
	public RigheViaggiTableModel rvtm;
	
	int contatore_pedane = 0;
	private JPanel p;
	 
	    private JTabbedPane jTabbedPane1;
	    private JTable jTableRigheViaggio;
	    public JTextField jTextAutista;
	    public JTextField jTextRimorchio;
	    private JCheckBox jCheckConfermato;
	    private JRadioButton jRadioProprio;
	    private JRadioButton jRadioAssegnato;
	    public ClientiFornitoriField jTextVettore;
	    public JTextArea jTextDescrizioneV;
	    private JTextField jTextAnnoViaggio;
	    private JTextField jTextKmAVuoto;
	    private JTextField jTextNV;
	    private JComboBox jComboAR;
	    private JTextField jTextKm;
	    private JTextField jTextkmPercorsi;
	    private JTextField jTextkmArrivo;
	    private JTextField jTextkmPartenza;
	    public JTextField jTextTrattaComplessiva;
	   public JTextField jTextTrattore;
	 

	//****************************************************************************************************************************************//
	
	
	// *******************************************************************************************************************************************
	// METODI

	private void costruisci() {

		v_selezione.setDesc_breve(this.jTextTrattaComplessiva.getText()); 
		v_selezione.setDescrizione(this.jTextDescrizioneV.getText());
		// Only the first character of the A/R selection is stored.
		v_selezione.setAr(this.jComboAR.getSelectedItem().toString().substring(0, 1));
		// Number and year are read only when confirmed, and must then be integers. The km fields
		// must always parse as doubles, otherwise NumberFormatException.
		if (this.jCheckConfermato.isSelected()){
			v_selezione.setConfermato(1);
			v_selezione.setNumero_viaggio(Integer.parseInt(jTextNV.getText()));
			v_selezione.setAnno(Integer.parseInt(jTextAnnoViaggio.getText()));
		}
		if (this.jRadioAssegnato.isSelected())
			v_selezione.setPv("V");
		else
			v_selezione.setPv("P");

		// predispongo data arrivo e partenza
		PresaConsegna prima = (PresaConsegna) v_selezione.getInsieme_pc().vettorePC.elementAt(0);
		PresaConsegna ultima = (PresaConsegna) v_selezione.getInsieme_pc().vettorePC.lastElement();
		if (data_arrivo.getText().equals("00-00-0000") || data_arrivo.getText().equals("  -  -    ")) {
			data_arrivo.setText(ultima.getData_it());
		}
		if (data_partenza.getText().equals("00-00-0000")) {
			data_partenza.setText(prima.getData_it());
		}

		// gira_data converts the displayed date before it is stored on the viaggio.
		v_selezione.setData_arrivo(fda.gira_data(data_arrivo.getText()));
		v_selezione.setData_partenza(fda.gira_data(data_partenza.getText()));
		v_selezione.setOra_arrivo(ora_arrivo.getText());
		v_selezione.setOra_partenza(ora_partenza.getText());
		
		v_selezione.setKm_a_vuoto(Double.parseDouble(this.jTextKmAVuoto.getText()));
		v_selezione.setKm_arrivo(Double.parseDouble(this.jTextkmArrivo.getText()));
		v_selezione.setKm_partenza(Double.parseDouble(this.jTextkmPartenza.getText()));
		v_selezione.setKm_percorsi(Double.parseDouble(this.jTextkmPercorsi.getText()));
		v_selezione.setKm_tot(Double.parseDouble(this.jTextKm.getText()));
	
	}

	public void costruisci_pedana() {
		
		int contatore_temp = 0;
		
		Pedana p;
		Iterator i = v_selezione.getInsieme_pedane().vettorePedane.iterator();
		while (i.hasNext()){
			p = (Pedana) i.next();
			// Only pedane after position contatore_pedane are inserted, which means strictly
			// greater, so that index itself is skipped. They are inserted only when all five
			// counts are non-zero.
			if (contatore_temp > contatore_pedane){
			
				if (p.getN_p_caricate() != 0 && p.getN_p_rotte() != 0 && p.getN_p_caricate_allo_scarico() != 0
						&& p.getN_p_rese_al_carico() != 0 && p.getN_p_scaricate_in_magazzino() != 0) {
					p.inserisci(true);
				}
			}
			contatore_temp++;
		}
	}
	
	/**
	 * Switching to an assigned vettore clears the autista, rimorchio and trattore, both on screen
	 * and on the viaggio, with ids reset to 0. Switching to own vehicle clears the vettore and its
	 * id. Fields are enabled only while in_modifica. Any NullPointerException is swallowed,
	 * leaving the switch partly applied.
	 */
	private void visualizza_proprio_vettore(){
		// con mezzo proprio si modificano autista, rimorchio e trattore; altrimenti solo il vettore
		try{
		if (this.jRadioProprio.isSelected()){
			this.jTextAutista.setEnabled(this.in_modifica);
			this.jTextRimorchio.setEnabled(this.in_modifica);
			this.jTextTrattore.setEnabled(this.in_modifica);
			this.jTextVettore.setEnabled(false);
			if(this.v_selezione!=null){
				this.v_selezione.setId_avettore(0);
				this.v_selezione.setVettore(null);
				
			}
		}
		else{
			
			this.jTextAutista.setText("");
			this.jTextRimorchio.setText("");
			this.jTextTrattore.setText("");
			if(this.v_selezione!=null){
				this.v_selezione.setAutista(new Autista());
				this.v_selezione.setRimorchio(new Mezzo());
				this.v_selezione.setTrattore(new Mezzo());
				this.v_selezione.setId_autista(0);
				this.v_selezione.setId_rimorchio(0);
				this.v_selezione.setId_trattore(0);
			}
			this.jTextVettore.setEnabled(this.in_modifica); 
			this.jTextAutista.setEnabled(false);
			this.jTextRimorchio.setEnabled(false);
			this.jTextTrattore.setEnabled(false);
		}
		}catch(NullPointerException e){}
	}

	private TraListino cerca_listino_giusto() {

		TraListino t_da_tornare = new TraListino();

		InsiemeTraListini insieme_l = new InsiemeTraListini();

		String where = " WHERE mtra_listini.id_anagrafica =" + v_selezione.getId_avettore() + "" + " AND mtra_listini.tipo_anag='F' ";

		insieme_l.caricamento(where, "");

		
		// No listino for the supplier: an unsaved "Automatico" one is built in memory with empty
		// price sets. Its id stays at the default, so the price lookup below is skipped.
		if (!insieme_l.vettoreL.isEmpty()) {

			// Several listini: the user picks one from the "[id] name" choices. The id is read
			// back between the first "[" and "]".
			if (insieme_l.vettoreL.size() > 1) {
				// il numero dei listini relativi a questo fornitore e' maggiore di uno:
				// apro finestra per far scegliere quale listino usare
				String[] possibilities = new String[insieme_l.vettoreL.size()];
				Iterator i = insieme_l.vettoreL.iterator();
				int count = 0;
				String scelta_zero = "";
				while (i.hasNext()) {
					TraListino t = (TraListino) i.next();
					possibilities[count] = "[" + t.getId() + "] " + t.getNome_listino();
					if (count == 0)
						scelta_zero = "[" + t.getId() + "] " + t.getNome_listino();
					count++;
				}

				String s = (String) JOptionPane.showInputDialog(this,
						"Esistono più listini per questo cliente:\n Scegli quello che vuoi usare:", "Scegli listino", -1, null, possibilities,
						scelta_zero);

				if (s != null && s.length() > 0) {

					int index_seconda_quadra = s.indexOf("]");

					int id_listino = Integer.parseInt(s.substring(1, index_seconda_quadra));

					i = insieme_l.vettoreL.iterator();
					while (i.hasNext()) {

						TraListino tt = (TraListino) i.next();

						// The chosen listino is loaded with selezionaDati before it is returned,
						// just like the single-listino case.
						if (tt.getId() == id_listino) {
							tt.selezionaDati();

							t_da_tornare = tt;
						}
					}

				} else {

					// A cancelled choice returns null, which shows the error and moves to tab 2.
					// setListino then receives null, and getListino() later fails.
					JOptionPane.showMessageDialog(this, "Errore");

					jTabbedPane1.setSelectedIndex(2);

					t_da_tornare = null;

				}

			} else {

				// solo un listino

				t_da_tornare = (TraListino) insieme_l.vettoreL.elementAt(0);

				t_da_tornare.selezionaDati();

			}

		} else {
			MyTrace.log.info("NON ESISTE LISTINO PER QUESTO FORNITORE");
			// devo assegnare un listino automaticamente
			TraListino listino = new TraListino();
			listino.setId_anagrafica(v_selezione.getId_avettore());
			listino.setCf("F");
			listino.setContratto(0);
			listino.setData_um(fda.dataCorrente());
			listino.setData_stipula(fda.dataCorrente());
			listino.setTipologia_listino(1);// x fornitori
			listino.setId_conf_um(0);
			listino.setNote("Prezzo inserito da nuovo viaggio");
			listino.setNome_listino("Automatico");
			listino.setInsieme_pt(new InsiemePrezzi());
			listino.setInsieme_po(new InsiemePrezzi());
			t_da_tornare = listino;

		}

		return t_da_tornare;

	}

	private double conta_km() {
		double km = 0;
		// trovo le tratte tra ogni coppia di prese/consegne consecutive e ne sommo i km
		int size = v_selezione.getInsieme_pc().vettorePC.size();
		
		// One tratta per consecutive pair, so n stops give n-1 tratte. With no stops, size - 1 is
		// negative and the array cannot be built.
		v_selezione.setArray_tratte(new Tratta[size - 1]);

		for (int i = 0; i < size - 1; i++) {
			v_selezione.getArray_tratte()[i] = ft.cerca_tratta_giusta((PresaConsegna) v_selezione.getInsieme_pc().vettorePC.elementAt(i),
					(PresaConsegna) v_selezione.getInsieme_pc().vettorePC.elementAt(i + 1), this, 0.0);
			
			MyTrace.log.info(v_selezione.getArray_tratte()[i].getCod_tratta());
			// Every leg must resolve to a tratta: a null result fails here, before its km are
			// added.
			km = km + v_selezione.getArray_tratte()[i].getKm();
		}
		return km;
	}

	
	
	private void costruisci_riepilogo() {
		MyTrace.log.info("INIZIO COSTRUISCI RIEPILOGO");
		PresaConsegna prima_presa = new PresaConsegna();
		PresaConsegna ultima_cons = new PresaConsegna();
		String tratta_complessiva = "";
		Iterator i_rv = v_selezione.getInsieme_pc().vettorePC.iterator();

		// 1000 is the starting bound for the smallest ordine_viaggio among pickups. Ties (<=, >=)
		// keep the last matching element. If there is no "P" or no "C", an empty PresaConsegna
		// stays selected.
		int indice_prima_presa = 1000;
		int indice_ultima_consegna = 0; 
		while (i_rv.hasNext()) {
			PresaConsegna pc = (PresaConsegna) i_rv.next();
			// Each stop's code is appended with "-". The trailing dash is removed below, so
			// "A-B-C-" becomes "A-B-C".
			tratta_complessiva += pc.getLuogo().getCodice_pt() + "-";

			if (pc.getTipo().equals("P") && pc.getOrdine_viaggio()<=indice_prima_presa) {
				indice_prima_presa= pc.getOrdine_viaggio();
				prima_presa = pc;
			}
			if (pc.getTipo().equals("C") && pc.getOrdine_viaggio()>=indice_ultima_consegna){
				indice_ultima_consegna=pc.getOrdine_viaggio();
				ultima_cons=pc;
			}
		}
		
		MyTrace.log.info("Indice prima presa="+indice_prima_presa+" Prima Presa="+prima_presa.getLuogo().getCodice_pt());
		MyTrace.log.info("Indice ultima consegna="+indice_ultima_consegna+" Ultrima Cons="+ultima_cons.getLuogo().getCodice_pt());
		if (tratta_complessiva.endsWith("-"))
			tratta_complessiva = tratta_complessiva.substring(0, tratta_complessiva.length() -1);

		this.jTextTrattaComplessiva.setText(tratta_complessiva);
		v_selezione.setTratta_complessiva(tratta_complessiva);
		MyTrace.log.info("Tratta complessiva=" + tratta_complessiva);
		Tratta t_generica = ft.cerca_tratta_generica(prima_presa,ultima_cons);
		double km_approssimativi = 0;
		if (t_generica != null)
			km_approssimativi = t_generica.getKm();

		Tratta t_giusta = ft.cerca_tratta_giusta(prima_presa,ultima_cons,this, km_approssimativi);

		Tratta t_memorizzata = new Tratta();
		// POSSO ESSERE IN UNA DELLE SEGUENTI SITUAZIONI:
		// 1 provengo da una situazione nuova, quindi non ho righe - faccio la ricerca come se fosse la prima volta
		// 2 provengo da una situazione in cui l'utente ha inserito direttamente le righe prima delle prese a consegne che generano la tratta:
		// confronto se corrisponde a quella appena trovata e quindi non ricalcolare i km,il percorso ecc...
		// 3 provengo da una ri-apertura quindi devo cercare la tratta definita prima

		double tot_km=0;
		if (t_giusta != null) {
			// With more than two pickups/deliveries the total is the sum of the consecutive legs.
			// With two or fewer it is the direct first-to-last tratta.
			if (v_selezione.getInsieme_pc().vettorePC.size() >2)
				tot_km = conta_km();// somma dei km delle tratte intermedie
			else
				tot_km = t_giusta.getKm();
			this.jTextKm.setText("" + tot_km);
			// The field shows the double total, but the viaggio stores it truncated to int.
			v_selezione.setKm_tot((int)tot_km);
		}

		boolean da_costruire = false;

		if (v_selezione.getInsieme_r_fp() == null || v_selezione.getInsieme_r_fp().vettoreR.isEmpty()) {

			MyTrace.log.info("NON HO RIGHE VIAGGIO: PRENDO LA TRATTA TROVATA PRIMA");
			v_selezione.setTratta(t_giusta);
			da_costruire = true;

		} else {

			MyTrace.log.info("cerco la tratta memorizzata nelle righe");
			Iterator ii = v_selezione.getInsieme_r_fp().vettoreR.iterator();

			while (ii.hasNext()) {
				RigaOrdineViaggio rov = (RigaOrdineViaggio) ii.next();
				
				if (rov.getT_o().equals("T")) {

					// e' la riga della tratta
					t_memorizzata.seleziona(rov.getId_tratta());
					
					// When the stored row's description starts differently from the stored tratta
					// (first 4 characters), the row is taken as running in the opposite direction.
					// Its description and code are then rebuilt with the two sides of "-" swapped.
					// Both strings must be at least 4 characters long and contain "-".
					if(!rov.getDescrizione_riga().substring(0, 4).equals(t_memorizzata.getDescrizione().substring(0, 4))){
						//trovo il "-"
						int index=t_memorizzata.getDescrizione().indexOf("-");
						// substring(0, index-1) also drops the character just before "-". For "AAA
						// - BBB" this gives uno "AAA" and due " BBB", so the result is " BBB -
						// AAA".
						String uno = t_memorizzata.getDescrizione().substring(0, index-1);
						String due = t_memorizzata.getDescrizione().substring(index+1,t_memorizzata.getDescrizione().length());
						rov.setDescrizione_riga(due+" - "+uno);
						
						index=t_memorizzata.getCod_tratta().indexOf("-");
						uno = t_memorizzata.getCod_tratta().substring(0, index-1);
						due = t_memorizzata.getCod_tratta().substring(index+1,t_memorizzata.getCod_tratta().length());
						rov.setCodice_riga(due+" - "+uno);
						
						
					}
					
				}

			}

			// The stored tratta is kept, and the rows are not rebuilt, only when the tratta found
			// now has a non-zero id equal to it. Any other outcome rebuilds the tratta row from
			// t_giusta.
			if (t_giusta.getId() != 0 && t_giusta.getId() == t_memorizzata.getId()) {

				v_selezione.setTratta(t_memorizzata);

				da_costruire = false;

				MyTrace.log.info("NON DEVO COSTRUIRE LA RIGA ORDINE");
			} else {

				da_costruire = true;

				v_selezione.setTratta(t_giusta);

				MyTrace.log.info("DEVO COSTRUIRE LA RIGA ORDINE");
			}

		}

		// The listino is looked up only for an assigned vettore (id non-zero). Otherwise an empty
		// TraListino is used, and no price is looked up.
		if (v_selezione.getId_avettore() != 0)
			v_selezione.setListino(cerca_listino_giusto());
		else
			v_selezione.setListino(new TraListino());

		// arrivato qui devo costruire la riga
		if (da_costruire) {

			if (v_selezione.getTratta() == null || t_generica == null) {

				MyTrace.log.info("NON ESISTE LA TRATTA O NON ESISTE IL LISTINO => PREZZO A ZERO");
				// This branch is reached when either the tratta or the generic tratta is missing.
				// If getTratta() is null, setting the price on it fails.
				v_selezione.getTratta().setP(new Money(BigDecimal.ZERO));

			} else {

				if (v_selezione.getTratta().getId() != 0 && v_selezione.getListino().getId() != 0) {

					// 1 cercare la tratta trovata come riga ordine nel prezzario del fornitore
					MyTrace.log.info("CERCO IL PREZZO DELLA TRATTA SPECIFICA NEL LISTINO DEL FORNITORE");
					// Price lookup order: the specific tratta in the supplier listino, then the
					// generic first-pickup/last-delivery tratta, then zero.
					boolean prezzo_trovato = v_selezione.getTratta().seleziona_prezzo(v_selezione.getListino().getId());

					if (!prezzo_trovato) {

						MyTrace.log.info("NON HO TROVATO IL PREZZO DELLA TRATTA SPECIFICA. CERCO QUELLO DELLA TRATTA GENERICA");
						boolean prezzo_generica_trovato = t_generica.seleziona_prezzo(v_selezione.getListino().getId());

						if (!prezzo_generica_trovato) {

							// sono nel caso di listino vuoto quindi prezzo a zero
							MyTrace.log.info("NON TROVO NEANCHE IL PREZZO DELLA GENERICA => PREZZO A ZERO");
							v_selezione.getTratta().setP(new Money( BigDecimal.ZERO));

						} else {

							MyTrace.log.info("ASSEGNO ALLA TRATTA IL PREZZO DELLA GENERICA");

							v_selezione.getTratta().setPrezzo(t_generica.getPrezzo());
							v_selezione.getTratta().setP(t_generica.getP());

						}

					} else {
						MyTrace.log.info("TROVATO E ASSEGNATO IL PREZZO DELLA SPECIFICA");
					}

				} else {

					MyTrace.log.info("NON ESISTE LA TRATTA O NON ESISTE IL LISTINO => PREZZO A ZERO");
					v_selezione.getTratta().setP(new Money(BigDecimal.ZERO));
				}

			}

			// vedo se ho delle righe ordine-> le devo riportare nelle righe dopo quella della tratta
			// 1. memorizzare le righe ordini presenti
			Vector righe_di_prima = new Vector();
			if (v_selezione.getInsieme_r_fp() != null && v_selezione.getInsieme_r_fp().vettoreR.size() != 0) {

				Iterator i = v_selezione.getInsieme_r_fp().vettoreR.iterator();

				while (i.hasNext()) {
					RigaOrdineViaggio ro = (RigaOrdineViaggio) i.next();
					if (ro.getT_o().equals("O")) {

						RigaOrdineViaggio ro_new = new RigaOrdineViaggio();

						// 2. copiare i dati della riga ordine
						ro_new.setCodice_riga(ro.getCodice_riga());
						ro_new.setDescrizione_riga(ro.getDescrizione_riga());
						ro_new.setData_ordine(ro.getData_ordine());
						ro_new.setId(ro_new.getId());
						ro_new.setId_riga_documento(ro.getId_riga_documento());
						// The copy passes id_viaggio into id_opzione and id_ordine into
						// id_viaggio. Id and rif_ordine are read from the new, still empty object.
						ro_new.setId_opzione(ro.getId_viaggio());
						ro_new.setId_viaggio(ro.getId_ordine());
						ro_new.setId_tratta(ro.getId_tratta());
						ro_new.setId_um(ro.getId_um());
						ro_new.setNumero_ordine(ro.getNumero_ordine());
						ro_new.setOpzione(ro.getOpzione());
						ro_new.setP_for(ro.getP_for());
						ro_new.setP_um(ro.getP_um());
						ro_new.setPrezzo(ro.getPrezzo());
						ro_new.setQuantita(ro.getQuantita());
						ro_new.setT_o(ro.getT_o());
						ro_new.setUm(ro.getUm());
						ro_new.setRif_ordine(ro_new.getRif_ordine());

						righe_di_prima.add(ro_new);

					}

				}

			}

			// Replacing the set drops every previous row, including the old tratta row. Only the
			// copies in righe_di_prima come back.
			v_selezione.setInsieme_r_fp(new InsiemeRigheOrdineViaggio());
			// devo partire dal costruire la riga iniziale che corrisponde alla tratta costruendo una sorta di riga ordine generica
			RigaOrdineViaggio ro = new RigaOrdineViaggio();
			ro.setId_viaggio(v_selezione.getId());
			ro.setT_o("T");
			ro.setId_tratta(v_selezione.getTratta().getId());
			ro.setTratta(v_selezione.getTratta());
			String descrizione = "";
			String codice = "";

			if (v_selezione.getTratta().isDa_rigirare()) {

				// devo rigirare sia codice che l'annessa descrizione
				int index = v_selezione.getTratta().getDescrizione().indexOf("-");

				// Same swap as for stored rows: "X - Y" becomes " Y - X". It needs a "-" in both
				// description and code, otherwise substring fails.
				String uno = v_selezione.getTratta().getDescrizione().substring(0, index - 1);

				String due = v_selezione.getTratta().getDescrizione().substring(index + 1, v_selezione.getTratta().getDescrizione().length());
				descrizione = due + " - " + uno;
				index = v_selezione.getTratta().getCod_tratta().indexOf("-");
				uno = v_selezione.getTratta().getCod_tratta().substring(0, index - 1);
				due = v_selezione.getTratta().getCod_tratta().substring(index + 1, v_selezione.getTratta().getCod_tratta().length());
				codice = due + " - " + uno;
			} else {
				descrizione = v_selezione.getTratta().getDescrizione();
				codice = v_selezione.getTratta().getCod_tratta();
			}
			ro.setDescrizione_riga(descrizione);
			ro.setCodice_riga(codice);

			// The tratta row gets at least 28 units: the first pickup's quantity is used only when
			// it is 28 or more and its unit is "t". Otherwise it is 28, e.g. a 12 t pickup still
			// yields a quantity of 28.
			if (prima_presa.getQuantita().gteq(new Quantita("28")) && prima_presa.getId_um()==f.id_um("t"))
				ro.setQuantita(prima_presa.getQuantita());
			else
				ro.setQuantita(new Quantita("28"));

			// configuro la um presa dalla prima presa
			ro.setId_um(prima_presa.getId_um());

			// Listino types 0 and 2 put the tratta price in p_um, and type 1 in p_for. Any other
			// type leaves both unset.
			if (v_selezione.getListino().getTipologia_listino() == 0 || v_selezione.getListino().getTipologia_listino() == 2)
				ro.setP_um(v_selezione.getTratta().getP());
			if (v_selezione.getListino().getTipologia_listino() == 1)
				ro.setP_for(v_selezione.getTratta().getP());

			// posso aggiungere al vettore principale delle righe la riga della tratta
			v_selezione.getInsieme_r_fp().vettoreR.add(ro);

			// aggiungo dopo la riga della tratta le righe ordine memorizzate
			Iterator i = righe_di_prima.iterator();
			while (i.hasNext()) {

				v_selezione.getInsieme_r_fp().vettoreR.add((RigaOrdineViaggio) i.next());

			}

		}

		// Rows are shown and the total recalculated even when nothing was rebuilt.
		rvtm.setDataRiga(v_selezione.getInsieme_r_fp().vettoreR);
		jTableRigheViaggio.setModel(rvtm);
		calcola_totale();

	}
}
