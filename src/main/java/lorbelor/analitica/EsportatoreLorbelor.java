/*
 * Pushes the haulage module's fuel loads, completed maintenance, carrier trips, order revenue and
 * trip output into the cost-accounting tables. Callers must run the phases in order. First they
 * set the calling frame, the rule set and r_0, plus vda_fatturato for revenue. Then
 * lorbelor_fase_01_costruisci_ambiente finds or creates the responsibility centres, rules and
 * analysis items, and the later phases read them back from the fields. Most export phases load the
 * source rows and the existing ctrl_analitica rows for that source table once. For each source row
 * they then insert new records, rebuild them when the stored rule has changed, or update dates and
 * amounts in place. Any database failure rolls back the shared connection held by Configurazioni
 * and makes the phase return false.
 */
package lorbelor.analitica;

import anagrafiche.mezzi.InsiemeMezzi;
import anagrafiche.mezzi.Mezzo;

import fenvovio.carico_gasolio.CaricoGasolio;
import fenvovio.carico_gasolio.InsiemeCaricoGasolio;

import controlling.analitica.Analitica;
import controlling.analitica.InsiemeAnalitica;
import controlling.analitica.InsiemeVariabili;
import controlling.analitica_operativa.AnaliticaOperativaVariabili;
import controlling.centri_di_responsabilita.CentroDiResponsabilita;
import controlling.esportazione.MyEsportazione;
import controlling.regole.InsiemeRegole;
import controlling.regole.Regola;
import controlling.regole_operative.InsiemeRegoleOperative;
import controlling.regole_operative.RegolaOperativa;
import controlling.ribaltamento.RegolaRibaltamento;
import controlling.voci_di_analisi.VoceDiAnalisi;

import tellebex.configurazioni.Configurazioni;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.JInternalFrame;

import lorbelor.manutenzioni.InsiemeManutenzioni;
import lorbelor.manutenzioni.Manutenzione;
import lorbelor.ordini.InsiemeOrdini;
import lorbelor.ordini.Ordine;
import lorbelor.viaggi.InsiemeViaggi;
import lorbelor.viaggi.InsiemeViaggiFornitore;
import lorbelor.viaggi.ViaggiFornitore;
import lorbelor.viaggi.Viaggio;

import utils.Funzioni;
import utils.FunzioniDate;
import utils.MyTrace;
import utils.Task;

public class EsportatoreLorbelor 
{

	/**
	 * Rule for fuel loads whose vehicle has no responsibility centre. Phase 01 loads it from the
	 * default rule of the "gasolio altri" analysis item, so changing that item's default rule in
	 * the database changes how such loads are split.
	 */
	Regola r_gasolio_altri;
	/**
	 * Rule for maintenance with no responsibility centre. Phase 01 loads it from the default rule
	 * of the "manutenzioni altri" analysis item, the same way as r_gasolio_altri.
	 */
	Regola r_man_altri;
	/**
	 * Phase 01 dereferences it only when it must create a missing "altri" analysis item. Phase 04
	 * splits revenue of orders that have no trips by its operative rules, so it must be set with
	 * its details before either runs.
	 */
	Regola r_0;//per errori nella ripartizione del fatturato in ctrl_analitica
	/**
	 * Rule named after the configured shipping-house centre, with one operative rule of quota 100
	 * out of 100 when phase 01 creates it. Carrier trips are split by it, and phase 04 uses it for
	 * single trips with no tractor.
	 */
	Regola r_casa_spedizioni;
	/**
	 * Rule named after the configured fleet centre. Phase 01 uses it only as the default rule for
	 * the fuel and maintenance analysis items it creates.
	 */
	Regola r_lorbelor;
	/**
	 * Phase 01 fills the analysis items in this group by looking them up by description or
	 * inserting them. vda_fatturato is the exception: it must come from setVda_fatturato before
	 * phase 04.
	 */
	VoceDiAnalisi vda_gasolio_altri;
	VoceDiAnalisi vda_man_altri;
	VoceDiAnalisi vda_gasolio;
	VoceDiAnalisi vda_man;
	VoceDiAnalisi vda_viaggi_vettori;
	VoceDiAnalisi vda_fatturato;
	
	/**
	 * Both centres are found by the name held in configuration, or inserted as level-1 "operativo"
	 * centres when phase 01 does not find them.
	 */
	CentroDiResponsabilita cdr_casa_spedizioni;
	CentroDiResponsabilita cdr_lorbelor;

	/**
	 * append casts this frame to MyEsportazione to write into its jTextResult, so it must be that
	 * type and must be set before any phase runs.
	 */
	JInternalFrame chiamante;

	/**
	 * Supplies cerca_regola_diretta(centre id, plate), which every phase uses to pick the rule for
	 * a row that has its own vehicle centre. It must be set before the export phases.
	 */
	InsiemeRegole insiemeRegole;
	Funzioni f = new Funzioni();
	/**
	 * Used only in phase 04, to compare trip dates when it widens an order's date range.
	 */
	FunzioniDate fda = new FunzioniDate();

	public JInternalFrame getChiamante() {
		return chiamante;
	}

	public Regola getR_0() {
		return r_0;
	}

	public void setR_0(Regola r_0) {
		this.r_0 = r_0;
	}

	public void setChiamante(JInternalFrame chiamante) {
		this.chiamante = chiamante;
	}

	public InsiemeRegole getInsiemeRegole() {
		return insiemeRegole;
	}

	public void setInsiemeRegole(InsiemeRegole insiemeRegole) {
		this.insiemeRegole = insiemeRegole;
	}

	public VoceDiAnalisi getVda_fatturato() {
		return vda_fatturato;
	}

	public void setVda_fatturato(VoceDiAnalisi vda_fatturato) {
		this.vda_fatturato = vda_fatturato;
	}
	
	/**
	 * Each message goes both to the calling frame's result area, one line per call, and to the
	 * info log.
	 */
	public void append(String testo_da_inserire) {
		((MyEsportazione) chiamante).jTextResult.append(testo_da_inserire + "\n");
		MyTrace.log.info("APPEND: " + testo_da_inserire);
	}
	
	//segnala la descrizione in textresult e chiede l'interruzione del task
	public void gestione_eccezione_in_task(Task task, String descrizione) {
		
		append(descrizione+ "");
		
		if (task.cancel(true)) {
			append("RICHIESTA INTERRUZIONE");
		}

	}
	
	/**
	 * Returns true only if every configuration key is present and each lookup or insert completes.
	 * A missing key rolls back and returns false at once, and any exception is logged, mailed and
	 * turns into false. The fields it fills (centres, rules, analysis items) are what the export
	 * phases read, so it must run first.
	 */
	public boolean lorbelor_fase_01_costruisci_ambiente() {
		
		append("START ** MODULO LORBELOR **  AMBIENTE");
		
		try 
		{
			
			// The same variable holds each WHERE clause in turn; every block reassigns it before
			// its own lookup.
			String w = "";
			
			// CDR PER CASA DI SPEDIZIONI
			if (Configurazioni.getIstanza().hm.get("cdr_casa_spedizioni").equals(""))
			{
				append(" Creare una cdr per la casa di spedizioni: CASA DI SPEDIZIONI  Creare nel file di configurazioni la seguente riga:'cdr_casa_spedizioni = CASA DI SPEDIZIONI'");
				// An empty configuration value stops the whole set-up. The rollback undoes
				// anything inserted earlier in this method on the shared connection.
				Configurazioni.getIstanza().connessione.rollback();
				return false;
			} 
			cdr_casa_spedizioni = new CentroDiResponsabilita();
			w = " WHERE centro_di_responsabilita='"+Configurazioni.getIstanza().hm.get("cdr_casa_spedizioni")+"'";
			cdr_casa_spedizioni.seleziona(w);

			// The code treats an id of 0 after seleziona as "no row found" and creates the centre
			// from the configured name.
			if ( cdr_casa_spedizioni.getIdcentri_di_responsabilita() == 0 ) 
			{
				append("cdr_casa_spedizioni non trovato: lo inserisco");
				
				cdr_casa_spedizioni = new CentroDiResponsabilita();
				cdr_casa_spedizioni.setAttivo(1);
				// When created, the name is taken from configuration, so the next run finds this row.
				cdr_casa_spedizioni.setCentro_di_responsabilita(Configurazioni.getIstanza().hm.get("cdr_casa_spedizioni"));
				cdr_casa_spedizioni.setLivello(1);
				cdr_casa_spedizioni.setTipo("operativo");
				cdr_casa_spedizioni.inserisci(false);
				append("cdr_casa_spedizioni NON TROVATA NEL DB => L'HO INSERITO");
			} 	else 
			{
				append("cdr_casa_spedizioni TROVATA NEL DB");
			}
			
			//CDR LORBELOR
			
			
			if (Configurazioni.getIstanza().hm.get("cdr_lorbelor").equals(""))
			{
				// The hint text names the cdr_casa_spedizioni key, but the code checks
				// cdr_lorbelor.
				append("Creare una cdr per tutti i camion: TUTTI I CAMION  Creare nel file di configurazioni la seguente riga:'cdr_casa_spedizioni = CASA DI SPEDIZIONI'");
				Configurazioni.getIstanza().connessione.rollback();
				return false;
			} 
			cdr_lorbelor = new CentroDiResponsabilita();
			w = " WHERE centro_di_responsabilita='"+Configurazioni.getIstanza().hm.get("cdr_lorbelor")+"'";
			cdr_lorbelor.seleziona(w);
			
			
			if ( cdr_lorbelor.getIdcentri_di_responsabilita() == 0 ) 
			{
				append(" CDR_LORBELOR NON TROVATO, LO INSERISCO ");
				
				cdr_lorbelor = new CentroDiResponsabilita();
				cdr_lorbelor.setAttivo(1);
				cdr_lorbelor.setCentro_di_responsabilita(Configurazioni.getIstanza().hm.get("cdr_lorbelor"));
				cdr_lorbelor.setLivello(1);
				cdr_lorbelor.setTipo("operativo");
				cdr_lorbelor.inserisci(false);
				append(" CDR LORBELOR INSERITO ");
			} else {
				append(" CDR LORBELOR TROVATO ");
			}

			// Loads the centre's redistribution rules, which the comparison below reads through
			// getInsieme_regole_ribaltamento.
			cdr_lorbelor.seleziona_dettagli();

			//inserisco/aggiorno le regole di ribaltamento
			InsiemeMezzi insieme_m_cdr = new InsiemeMezzi();
			
			// Only enabled vehicles that already have a responsibility centre take part in the
			// redistribution of the fleet centre.
			String where = " WHERE mtra_mezzi.id_centro_di_responsabilita!=0 AND mtra_mezzi.abilita=1";
			insieme_m_cdr.caricamento(where, "");
			
			
			// The distribution rules are rebuilt only when they are missing, when their count
			// differs from the number of enabled vehicles with a center, or when their centers
			// differ from the vehicles' centers (one vehicle replaced by another).
			Vector cdr_regole = new Vector();
			for (Iterator i = cdr_lorbelor.getInsieme_regole_ribaltamento().vettoreRegole.iterator(); i.hasNext();)
				cdr_regole.add(((RegolaRibaltamento) i.next()).getId_cdr_operativo());
			Vector cdr_mezzi = new Vector();
			for (Iterator j = insieme_m_cdr.vettoreMacchine.iterator(); j.hasNext();)
				cdr_mezzi.add(((Mezzo) j.next()).getId_centro_responsabilita());
			// The size check plus the two-way containsAll detect changes. For example, rules for
			// centres {5, 7} and vehicles with centres {5, 9} have the same size but fail
			// containsAll, so every rule is rebuilt.
			if (cdr_lorbelor.getInsieme_regole_ribaltamento().vettoreRegole.isEmpty() || ( cdr_lorbelor.getInsieme_regole_ribaltamento().vettoreRegole.size() != insieme_m_cdr.vettoreMacchine.size()) || !cdr_regole.containsAll(cdr_mezzi) || !cdr_mezzi.containsAll(cdr_regole) ) 
			{

				// The old rules are all deleted before the new ones are inserted, so after a
				// rebuild the fleet centre has exactly one rule per listed vehicle.
				for (Iterator i = cdr_lorbelor.getInsieme_regole_ribaltamento().vettoreRegole.iterator(); i.hasNext();)
				{
					RegolaRibaltamento rr = (RegolaRibaltamento) i.next();
					rr.elimina(false);
				}
				
				for (Iterator j = insieme_m_cdr.vettoreMacchine.iterator(); j.hasNext();)
				{
					Mezzo m = (Mezzo) j.next();
					RegolaRibaltamento rr = new RegolaRibaltamento(); 
					rr.setAttivo(1);
					rr.setId_cdr_non_operativo(cdr_lorbelor.getIdcentri_di_responsabilita());
					rr.setId_cdr_operativo(m.getId_centro_responsabilita());
					// The fleet centre's cost is spread evenly. With 4 vehicles each rule gets
					// 25.0, and with 3 vehicles each gets 33.33…, so the shares add up to 100.
					double p = 100.0 / insieme_m_cdr.vettoreMacchine.size();
					rr.setPercentuale(p );
					
					boolean res = false;
					res = rr.inserisci(false);
					if (!res)
						append("PROBLEMA NELLA CREAZIONE DI UNA REGOLA DI RIBALTAMENTO IN :"+rr.toString());
					
				}
				
			}
			// Insert failures above are only reported, so this message is written even when some
			// rules were not created.
			append("Regole ribaltamento lorbelor LORBELOR aggiornate ");
		
			
			// The rule is found by the fleet centre's configured name, which is also the name it
			// is given when inserted.
			r_lorbelor = new Regola();//e' l' id_regola destinazione dei viaggi
			w = " WHERE ctrl_regole.nome='"+Configurazioni.getIstanza().hm.get("cdr_lorbelor")+"'";
			r_lorbelor.seleziona(w);
			
			if (r_lorbelor.getId_regola() == 0 ) 
			{
				append("R LORBELOR NON TROVATO LO INSERISCO ");
				r_lorbelor = new Regola();
				r_lorbelor.setNome(Configurazioni.getIstanza().hm.get("cdr_lorbelor"));
				r_lorbelor.setTotale(100);
				r_lorbelor.setInsieme_ro(new InsiemeRegoleOperative());
				// A single operative rule with quota 100 out of a total of 100 sends the whole
				// amount to the fleet centre.
				RegolaOperativa ro = new RegolaOperativa();
				ro.setAttivo(1);
				ro.setCdr(cdr_lorbelor.getCentro_di_responsabilita());
				ro.setId_centri_di_responsabilita(cdr_lorbelor.getIdcentri_di_responsabilita());
				ro.setQuota(100);
				r_lorbelor.getInsieme_ro().vettoreRegoleOperative.add(ro);
				r_lorbelor.inserisci(false);
				append(" R LORBELOR INSERITA CORRETTAMENTE ");
			} else 
			{
				append(" REGOLA LORBELOR TROVATA ");
			}
				
			// Loads the operative rules of whichever rule was found or inserted, so both paths
			// leave r_lorbelor with its details.
			r_lorbelor.seleziona_dettagli();

			//REGOLA CASA DI SPEDIZIONI
			r_casa_spedizioni = new Regola();
			w = " WHERE ctrl_regole.nome='"+Configurazioni.getIstanza().hm.get("cdr_casa_spedizioni")+"'";
			r_casa_spedizioni.seleziona(w);
			
			if (r_casa_spedizioni.getId_regola() == 0) 
			{
				append("R CASA DI SPEDIZIONI NON TROVATA, LA INSERISCO ");
				r_casa_spedizioni = new Regola();
				r_casa_spedizioni.setNome(Configurazioni.getIstanza().hm.get("cdr_casa_spedizioni"));
				r_casa_spedizioni.setTotale(100);
				r_casa_spedizioni.setInsieme_ro(new InsiemeRegoleOperative());
				RegolaOperativa ro = new RegolaOperativa();
				ro.setAttivo(1);
				ro.setCdr(cdr_casa_spedizioni.getCentro_di_responsabilita());
				ro.setId_centri_di_responsabilita(cdr_casa_spedizioni.getIdcentri_di_responsabilita());
				ro.setQuota(100);
				r_casa_spedizioni.getInsieme_ro().vettoreRegoleOperative.add(ro);
				r_casa_spedizioni.inserisci(false);
				append("R CASA DI SPEDIZIONI inserita ");
			} else
			{
				append("R CASA DI SPEDIZIONI TROVATA ");
			}
			
			// Loads the operative rules that the carrier-trip export and phase 04 iterate over.
			r_casa_spedizioni.seleziona_dettagli();
			
			
			//VDA GASOLIO
			if (Configurazioni.getIstanza().hm.get("voce_di_analisi_carico_gasolio").equals(""))
			{
				append("Creare una voce di analisi per il gasolio chiamata: GASOLIO  Creare nel file di configurazioni la seguente riga:'voce_di_analisi_carico_gasolio = GASOLIO'");
				Configurazioni.getIstanza().connessione.rollback();
				return false;
			} 
			// The fuel item is found by its configured description. A new one is a direct cost
			// whose default rule is r_lorbelor.
			vda_gasolio = new VoceDiAnalisi();
			vda_gasolio.seleziona(" WHERE descrizione_voce='"+Configurazioni.getIstanza().hm.get("voce_di_analisi_carico_gasolio")+"'" );
			if ( vda_gasolio.getIdvoci_di_analisi() == 0 ) 
			{
				append("vda gasolio non trovata, la inserisco ");
				vda_gasolio = new VoceDiAnalisi();
				vda_gasolio.setDescrizione_voce(Configurazioni.getIstanza().hm.get("voce_di_analisi_carico_gasolio"));
				vda_gasolio.setTipo("costo");
				vda_gasolio.setDiretto(1);
				vda_gasolio.setId_regola_predefinita(r_lorbelor.getId_regola());
				vda_gasolio.setNome_regola(r_lorbelor.getNome());
				vda_gasolio.setReg(r_lorbelor);
				vda_gasolio.inserisci(false);
				append("vda gasolio inserita ");
			} else 
			{
				append("vda gasolio trovata ");
			}
			
			//VDA GASOLIO ALTRI
			if (Configurazioni.getIstanza().hm.get("voce_di_analisi_carico_gasolio_altri").equals(""))
			{
				append("Creare una voce di analisi per il gasolio chiamata: GASOLIO ALTRI  Creare nel file di configurazioni la seguente riga:'voce_di_analisi_carico_gasolio_altri = GASOLIO ALTRI'");
				Configurazioni.getIstanza().connessione.rollback();
				return false;
			} 
			vda_gasolio_altri = new VoceDiAnalisi();
			vda_gasolio_altri.seleziona(" WHERE descrizione_voce='"+Configurazioni.getIstanza().hm.get("voce_di_analisi_carico_gasolio_altri")+"'" );
			if ( vda_gasolio_altri.getIdvoci_di_analisi() == 0 ) 
			{
				append("vda gasolio altri non trovata, la inserisco");
				vda_gasolio_altri = new VoceDiAnalisi();
				vda_gasolio_altri.setDescrizione_voce(Configurazioni.getIstanza().hm.get("voce_di_analisi_carico_gasolio_altri"));
				vda_gasolio_altri.setTipo("costo");
				vda_gasolio_altri.setDiretto(1);
				// The new "gasolio altri" item defaults to r_0, so r_0 must already hold a saved
				// rule here.
				vda_gasolio_altri.setId_regola_predefinita(r_0.getId_regola());
				vda_gasolio_altri.setNome_regola(r_0.getNome());
				vda_gasolio_altri.setReg(r_0);
				vda_gasolio_altri.inserisci(false);
				append("vda gasolio altri inserita");
			} else 
			{
				append("vda gasolio altri trovata");
			}
			
			
			// The rule is read back through the item's default rule id, whether the item was just
			// inserted or already existed, and then loaded with its operative rules.
			r_gasolio_altri = new Regola();
			w=" WHERE idregole="+vda_gasolio_altri.getId_regola_predefinita()+" ";
			
			r_gasolio_altri.seleziona(w);
			r_gasolio_altri.seleziona_dettagli();
			append("r gasolio altri selezionata");

			//VDA MANUTENZIONE
			if (Configurazioni.getIstanza().hm.get("voce_di_analisi_manutenzione").equals(""))
			{
				append("Creare una voce di analisi per le manutenzioni chiamata: MANUTENZIONI  Creare nel file di configurazioni la seguente riga:'voce_di_analisi_manutenzione = MANUTENZIONI'");
				Configurazioni.getIstanza().connessione.rollback();
				return false;
			} 
			vda_man = new VoceDiAnalisi();
			vda_man.seleziona(" WHERE descrizione_voce='"+Configurazioni.getIstanza().hm.get("voce_di_analisi_manutenzione")+"'" );
			if ( vda_man.getIdvoci_di_analisi() == 0 ) 
			{
				append("vda manutenzioni non trovata, la inserisco");
				vda_man = new VoceDiAnalisi();
				vda_man.setDescrizione_voce(Configurazioni.getIstanza().hm.get("voce_di_analisi_manutenzione"));
				vda_man.setTipo("costo");
				vda_man.setDiretto(1);
				vda_man.setId_regola_predefinita(r_lorbelor.getId_regola());
				vda_man.setNome_regola(r_lorbelor.getNome());
				vda_man.setReg(r_lorbelor);
				vda_man.inserisci(false);
				append("vda manutenzioni inserita");
			} else 
			{
				append("vda manutenzioni trovata");
			}

			//VDA MAN ALTRI
			if (Configurazioni.getIstanza().hm.get("voce_di_analisi_manutenzione_altri").equals(""))
			{
				append("Creare una voce di analisi per le manutenzioni chiamata: MANUTENZIONI ALTRI  Creare nel file di configurazioni la seguente riga:'voce_di_analisi_manutenzioni_altri = MANUTENZIONI ALTRI'");
				Configurazioni.getIstanza().connessione.rollback();
				return false;
			} 
			vda_man_altri = new VoceDiAnalisi();
			vda_man_altri.seleziona(" WHERE descrizione_voce='"+Configurazioni.getIstanza().hm.get("voce_di_analisi_manutenzione_altri")+"'" );
			if ( vda_man_altri.getIdvoci_di_analisi() == 0 ) 
			{
				append("vda manutenzioni altri non trovata, la inserisco");
				vda_man_altri = new VoceDiAnalisi();
				vda_man_altri.setDescrizione_voce(Configurazioni.getIstanza().hm.get("voce_di_analisi_manutenzione_altri"));
				vda_man_altri.setTipo("costo");
				vda_man_altri.setDiretto(1);
				vda_man_altri.setId_regola_predefinita(r_0.getId_regola());
				vda_man_altri.setNome_regola(r_0.getNome());
				vda_man_altri.setReg(r_0);
				vda_man_altri.inserisci(false);
				append("vda manutenzioni inserita");
			} else 
			{
				append("vda manutenzioni selezionata");
			}
			
			
			// Same pattern as r_gasolio_altri: the rule that splits maintenance without a centre
			// comes from the "manutenzioni altri" item's default rule.
			r_man_altri = new Regola();
			w=" WHERE idregole="+vda_man_altri.getId_regola_predefinita()+" ";
			r_man_altri.seleziona(w);
			r_man_altri.seleziona_dettagli();
			
			
			
			
			//voce di analisi per i viaggi dei vettori
			if (Configurazioni.getIstanza().hm.get("voce_di_analisi_viaggi_terzi").equals(""))
			{
				append("Creare una voce di analisi per i viaggi dei vettori chiamata: VIAGGI TERZI  Creare nel file di configurazioni la seguente riga:'voce_di_analisi_viaggi_terzi = VIAGGI TERZI'");
				Configurazioni.getIstanza().connessione.rollback();
				return false;
			}
			
			// A new carrier-trip item defaults to r_casa_spedizioni. The trip export itself always
			// splits by r_casa_spedizioni, whatever this item's default rule is.
			vda_viaggi_vettori = new VoceDiAnalisi();
			vda_viaggi_vettori.seleziona(" WHERE descrizione_voce='"+Configurazioni.getIstanza().hm.get("voce_di_analisi_viaggi_terzi")+"'");
			if ( vda_viaggi_vettori.getIdvoci_di_analisi() == 0 ) 		{
				append("vda viaggi vettori non trovata, la inserisco");
				vda_viaggi_vettori = new VoceDiAnalisi();
				vda_viaggi_vettori.setDescrizione_voce(Configurazioni.getIstanza().hm.get("voce_di_analisi_viaggi_terzi"));
				vda_viaggi_vettori.setTipo("costo");
				vda_viaggi_vettori.setDiretto(1);
				vda_viaggi_vettori.setId_regola_predefinita(r_casa_spedizioni.getId_regola());
				vda_viaggi_vettori.setNome_regola(r_casa_spedizioni.getNome());
				vda_viaggi_vettori.setReg(r_casa_spedizioni);
				vda_viaggi_vettori.inserisci(false);
				append("vda viaggi vettori inserita");
			} else {
				append("vda viaggi vettori selezionata");
			}	
			
			append("costruzione ambiente lorbelor riuscita");
			append("STOP ** MODULO LORBELOR **  AMBIENTE");
			
			return true;
			
		} catch ( Exception e ) 
		{
			append("ATTENZIONE RISCONTRATO PROBLEMA NELLA CREAZIONE DELL'AMBIENTE LORBELOR");
			MyTrace.log.severe("ECCEZIONE su Regola.inserisci() ECCEZIONE:[" + e + "]");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			return false;
		}
		
	}

	

	/**
	 * Requires phase 01 and setInsiemeRegole first. For each fuel load with a plate other than
	 * '0', it inserts, rebuilds or updates the ctrl_analitica rows tagged with table mtra_gasolio
	 * and the load id. The first failure rolls back and returns false.
	 */
	public boolean lorbelor_fase_03_esporta_gasolio() 
	{
		append("START ** MODULO LORBELOR **  ESPORTA GASOLIO");
		
		boolean res_ins = true;
		boolean res_tot = false;
		
		try 
		{
			
			InsiemeCaricoGasolio insiemeCaricoGasolio = new InsiemeCaricoGasolio();
			
			String where = " WHERE mtra_gasolio.targa!='0'" ;
			insiemeCaricoGasolio.caricamento_analitica(where ,"");
			
			InsiemeAnalitica insieme_analitica = new InsiemeAnalitica();
			// All existing fuel rows are loaded once, and each load's rows are then looked up in
			// this set by the load id.
			insieme_analitica.caricamento(" WHERE tabella_origine='mtra_gasolio' ", "" );
			
			for (Iterator i_g = insiemeCaricoGasolio.vettoreGasolio.iterator(); i_g.hasNext();) 
			{
				CaricoGasolio carico = (CaricoGasolio) i_g.next();
				
				//cerca nell' ambiente analitica se per il carico in questione c'è un record in analitica
				res_ins = true;
				// res_ins is reset for every load, so a later load is not marked as failed because
				// of an earlier one.
				InsiemeAnalitica insieme_record_trovati = insieme_analitica.cerca_record_analitica(carico.getId(), "mtra_gasolio");
				
				
				//se non cè lo inserisce
				if (insieme_record_trovati.vettoreAnalitica.isEmpty()) 
				{
					MyTrace.log.info("RECORD NON PRESENTRE IN ANALITICA, LO INSERISCO");
					
					res_tot = costruisci_e_inserisci_analitica(carico);
						
					if (!res_tot) 
					{
						Configurazioni.getIstanza().connessione.rollback();
						append("NON POSSO INSERIRE UN NUOVO RECORD IN CTRL_ANALITICA!!!!");
						return false;
					}
					
				}
				//se invece ne trova almeno uno, deve verificare se la REGOLA associata e' la stessa, in caso positivo modifica solo importi e date, 
				//in caso negativo elimina quelli presenti e rinserisce nuovi record di analitica  
				else  
				{
					Regola r = new Regola();;
					
					// The current rule is the vehicle's direct rule when the load has a centre,
					// otherwise the shared "altri" rule. This matches the choice
					// costruisci_e_inserisci_analitica makes when it inserts.
					if ( carico.getId_centro_di_responsabilita()!=0) 
					{
						r = insiemeRegole.cerca_regola_diretta(carico.getId_centro_di_responsabilita(), carico.getTarga());
					}
					else 
					{
						r = r_gasolio_altri;
					}
					
					Analitica prima = (Analitica) insieme_record_trovati.vettoreAnalitica.elementAt(0);
					MyTrace.log.info("LA REGOLA MEMORIZZATA E'="+prima.getId_regola());
					MyTrace.log.info("LA REGOLA ATTUALE'="+r.getId_regola());
					
					// Only the first stored row's rule is compared. A stored rule of 0 counts as
					// unchanged, so those rows are updated in place and given the current rule id
					// below.
					if ( prima.getId_regola() != r.getId_regola() && prima.getId_regola()!=0) //la regola attuale e' diversa da quella memorizzata nelle analitiche
					{
						MyTrace.log.info("LA REGOLA E' CAMBIATA");
						
						// On a rule change every stored row for the load is deleted and the rows
						// are built again, because the new rule may have a different number of
						// centres.
						for (Iterator j = insieme_record_trovati.vettoreAnalitica.iterator(); j.hasNext();) {
							Analitica a = (Analitica) j.next();
							
							where = " WHERE idanalitica="+ a.getIdanalitica()+"";							
							res_ins = a.elimina(false,where);
							if ( !res_ins ) 
							{
								Configurazioni.getIstanza().connessione.rollback();
								append("NON POSSO eliminare UN  RECORD IN CTRL_ANALITICA!!!!");
								return false;
							}
						}
						res_tot = costruisci_e_inserisci_analitica(carico);
						if (!res_tot) 
						{
							Configurazioni.getIstanza().connessione.rollback();
							append("NON POSSO INSERIRE UN NUOVO RECORD IN CTRL_ANALITICA!!!!");
							return false;
						}
					}
					else
					{//caso in cui la regola della analitica è uguale a quella del carico
						
						MyTrace.log.info("STESSA REGOLA, MODIFICO");
						
						for (Iterator j = insieme_record_trovati.vettoreAnalitica.iterator(); j.hasNext();) 
						{
							Analitica a = (Analitica) j.next();
							
							a.setData_dal(carico.getData_movimento());
							a.setData_al(carico.getData_movimento());
							// The stored rapporto scales the cost of this row. For example, a cost
							// of 600 and a rapporto of 0.3 give -180. The value is negated, like
							// the amounts written on insert.
							a.setImporto(carico.ultimo_costo_acquisto(carico.getData_movimento()).multiply(carico.getQuantita().getAmount()).times( a.getRapporto()).negate());
							if(prima.getId_regola()==0 )
								a.setId_regola(r.getId_regola());
							
							res_ins = a.modifica(false);
							if ( !res_ins ) 
							{
								Configurazioni.getIstanza().connessione.rollback();
								append("NON POSSO MODIFICARE UN RECORD IN CTRL_ANALITICA!!!!");
								return false;
							}
						}
					}
				}
								
			}
			
			if ( !res_ins ) 
			{
				Configurazioni.getIstanza().connessione.rollback();
				append("NON SONO RIUSCITO A INSERIRE NELL'ANALITICA UN CARICO GASOLIO ");
				return false;
			}
			
			append("TABELLA CTRL_ANALITICA RIEMPITA CORRETTAMENTE DI GASOLIO ");
			append("STOP ** MODULO LORBELOR **  ESPORTA GASOLIO");
			
			return true;
		} 
		catch (Exception e) 
		{	
			MyTrace.log.severe("ECCEZIONE su MyEsportazione.analitica_gasolio() ECCEZIONE:[" + e + "]");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			Configurazioni.getIstanza().connessione.rollback();
			append("ECCEZIONE su MyEsportazione.analitica_gasolio() ECCEZIONE:["+e+"] ");
			return false;

		}
	}
	

	/**
	 * Builds the ctrl_analitica rows for one fuel load. A load without a centre gets one row per
	 * operative rule of r_gasolio_altri under the "altri" item. A load with a centre gets a single
	 * row on its own centre under the main fuel item, at rapporto 1. Exceptions are logged and
	 * mailed, and return false.
	 */
	private boolean costruisci_e_inserisci_analitica(CaricoGasolio carico) 
	{
		boolean resTot = true;
		
		try
		{

			if (carico.getId_centro_di_responsabilita() == 0) 
			{
				for (Iterator i_ro = r_gasolio_altri.getInsieme_ro().vettoreRegoleOperative.iterator(); i_ro.hasNext();) 
				{
					RegolaOperativa ro = (RegolaOperativa) i_ro.next();
					
					Analitica a = new Analitica();
					a.setData_dal(carico.getData_movimento());
					a.setData_al(carico.getData_movimento());
					a.setId_centro_di_responsabilita(ro.getId_centri_di_responsabilita());
					// The amount is the last purchase cost times quantity, split by quota / totale
					// and negated. Example: a withdrawal of 500 (stored -500) at 1.2 with quota 30
					// of 100 gives 180.
					a.setImporto(carico.ultimo_costo_acquisto(carico.getData_movimento()).multiply(carico.quantita).times( ro.getQuota() ).div(r_gasolio_altri.getTotale() ).negate());
					a.setId_vda(vda_gasolio_altri.getIdvoci_di_analisi()); //da vedere
					// The fraction is stored so that the update path in phase 03 can rescale a new
					// amount without reloading the rule.
					a.setRapporto( (double) ro.getQuota() / r_gasolio_altri.getTotale()); //da vedere
					a.setTabella_origine("mtra_gasolio");	
					a.setId_tabella_origine(carico.getId());
					a.setId_regola(r_gasolio_altri.getId_regola());
	
					resTot = a.inserisci(false);
					
				}
			}
			else 
			{	
				// The direct rule is used only for its id, which the update path compares against
				// on later runs.
				Regola r = insiemeRegole.cerca_regola_diretta(carico.getId_centro_di_responsabilita(), carico.getTarga());
				
				Analitica a = new Analitica();
				a.setData_dal(carico.getData_movimento());
				a.setData_al(carico.getData_movimento());
				a.setId_centro_di_responsabilita(carico.getId_centro_di_responsabilita());
				// The whole negated cost goes to the vehicle's own centre, which matches the
				// rapporto of 1 set below.
				a.setImporto(carico.ultimo_costo_acquisto(carico.getData_movimento()).multiply(carico.getQuantita()).negate() );
				a.setId_vda(vda_gasolio.getIdvoci_di_analisi());
				a.setRapporto(1); //da vedere
				a.setTabella_origine("mtra_gasolio");	
				a.setId_tabella_origine(carico.getId());
				a.setId_regola(r.getId_regola());
	
				resTot = a.inserisci(false);
				
			}
			
		}
		catch (Exception e) 
		{
			MyTrace.log.severe("ECCEZIONE su inserimento ctrl_analitica sembra non esistere il centro di responsabilità");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			return false;
		}
		return resTot;
		
	}

	
	
	
	
	
	/**
	 * Requires phase 01 and setInsiemeRegole. It follows the same insert, rebuild or update cycle
	 * as the fuel export, but only for maintenance marked eseguita=1, with rows tagged
	 * mtra_manutenzioni. The amounts are not negated.
	 */
	public boolean lorbelor_fase_03_esporta_manutenzioni() 
	{
		append("START ** MODULO LORBELOR **  ESPORTA MANUTENZIONI");
		
		boolean res_ins = true;
		boolean res_tot = false;
		
		try 
		{
			
			InsiemeManutenzioni insiemeManutenzioni = new InsiemeManutenzioni();
			
			String where = " WHERE mtra_manutenzioni.eseguita=1 " ;
			insiemeManutenzioni.caricamento_analitica(where ,"");

			
			InsiemeAnalitica insieme_analitica = new InsiemeAnalitica();
			// Existing maintenance rows are loaded once and then searched by maintenance id for
			// each item.
			insieme_analitica.caricamento(" WHERE tabella_origine='mtra_manutenzioni' ", "");
			
			
			for (Iterator i_g = insiemeManutenzioni.vettoreManutenzioni.iterator(); i_g.hasNext();) 
			{
				Manutenzione man = (Manutenzione) i_g.next();
				
				//cerca nell' ambiente analitica se per la manutenzione in questione c'è un record in analitica
				res_ins = true;
				InsiemeAnalitica insieme_record_trovati = insieme_analitica.cerca_record_analitica(man.getIdManutenzione(), "mtra_manutenzioni");
				
				//se non cè  inserisce
				if (insieme_record_trovati.vettoreAnalitica.isEmpty()) 
				{
					MyTrace.log.info("RECORD NON PRESENTRE IN ANALITICA, LO INSERISCO");
					
					res_tot = costruisci_e_inserisci_analitica(man);
						
					if (!res_tot) 
					{
						Configurazioni.getIstanza().connessione.rollback();
						append("NON POSSO INSERIRE UN NUOVO RECORD IN CTRL_ANALITICA!!!!");
						return false;
					}
					
				}
				//se invece ne trova almeno uno, deve verificare se la REGOLA associata e' la stessa, in caso positivo modifica solo importi e date, 
				//in caso negativo elimina quelli presenti e rinserisce nuovi record di analitica  
				else  
				{
					Regola r = new Regola();;
					
					// As with fuel, a maintenance item with no centre falls back to the shared
					// r_man_altri rule.
					if ( man.getId_centro_responsabilita()!=0) 
					{
						r = insiemeRegole.cerca_regola_diretta(man.getId_centro_responsabilita(), man.getTarga());
					}
					else 
					{
						r = r_man_altri;
					}
					
					Analitica prima = (Analitica) insieme_record_trovati.vettoreAnalitica.elementAt(0);
					MyTrace.log.info("LA REGOLA MEMORIZZATA E'="+prima.getId_regola());
					MyTrace.log.info("LA REGOLA ATTUALE'="+r.getId_regola());
					
					// Only the first stored row's rule is checked, and a stored rule of 0 is
					// treated as unchanged and filled in during the update.
					if ( prima.getId_regola() != r.getId_regola() && prima.getId_regola()!=0) //la regola attuale e' diversa da quella memorizzata nelle analitiche
					{
						MyTrace.log.info("LA REGOLA E' CAMBIATA");
						
						for (Iterator j = insieme_record_trovati.vettoreAnalitica.iterator(); j.hasNext();) {
							Analitica a = (Analitica) j.next();
							
							where = " WHERE idanalitica="+ a.getIdanalitica()+"";
							res_ins = a.elimina(false,where);
							if ( !res_ins ) 
							{
								Configurazioni.getIstanza().connessione.rollback();
								append("NON POSSO eliminare UN  RECORD IN CTRL_ANALITICA!!!!");
								return false;
							}
						}
						res_tot = costruisci_e_inserisci_analitica(man);
						if (!res_tot) 
						{
							Configurazioni.getIstanza().connessione.rollback();
							append("NON POSSO INSERIRE UN NUOVO RECORD IN CTRL_ANALITICA!!!!");
							return false;
						}
					}
					else//ovvero la nuova regola e' uguale alla vecchia, quindi modifico ctrl_analitica
					{
						MyTrace.log.info("STESSA REGOLA, MODIFICO");
						
						for (Iterator j = insieme_record_trovati.vettoreAnalitica.iterator(); j.hasNext();) 
						{
							Analitica a = (Analitica) j.next();
							
							a.setData_dal(man.getData());
							a.setData_al(man.getData());
							// The new total cost is rescaled by each row's stored fraction. For
							// example, 800 at a rapporto of 0.25 gives 200.
							a.setImporto(man.getCosto_totale().times(a.getRapporto()));
							
							if(prima.getId_regola()==0 )
								a.setId_regola(r.getId_regola());
							
							res_ins = a.modifica(false);
							if ( !res_ins ) 
							{
								Configurazioni.getIstanza().connessione.rollback();
								append("NON POSSO MODIFICARE UN RECORD IN CTRL_ANALITICA!!!!");
								return false;
							}
						}
					}
				}
								
			}
			
			if ( !res_ins ) 
			{
				Configurazioni.getIstanza().connessione.rollback();
				append("NON SONO RIUSCITO A INSERIRE NELL'ANALITICA UNA MANUTENZIONE ");
				return false;
			}
			
			append("TABELLA CTRL_ANALITICA RIEMPITA CORRETTAMENTE DI manutenzioni ");
			append("STOP ** MODULO LORBELOR **  ESPORTA MANUTENZIONI");
			return true;
		} 
		catch (Exception e) 
		{	
			MyTrace.log.severe("ECCEZIONE su MyEsportazione.analitica_gasolio() ECCEZIONE:[" + e + "]");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			Configurazioni.getIstanza().connessione.rollback();
			append("ECCEZIONE su MyEsportazione.analitica_manutenzioni ECCEZIONE:["+e+"] ");
			return false;

		}
	}
	

	/**
	 * Builds the maintenance rows. With no centre it makes one row per operative rule of
	 * r_man_altri under the "altri" item, and with a centre it makes one row on that centre under
	 * the main maintenance item. Unlike the fuel version it has no catch of its own, so exceptions
	 * reach the caller's handler.
	 */
	private boolean costruisci_e_inserisci_analitica(Manutenzione man) 
	{
		boolean resTot = true;
		
		if (man.getId_centro_responsabilita() == 0) 
		{
			for (Iterator i_ro = r_man_altri.getInsieme_ro().vettoreRegoleOperative.iterator(); i_ro.hasNext();) 
			{
				RegolaOperativa ro = (RegolaOperativa) i_ro.next();
				
				Analitica a = new Analitica();
				a.setData_dal(man.getData());
				a.setData_al(man.getData());
				a.setId_centro_di_responsabilita(ro.getId_centri_di_responsabilita());
				// Each share is the cost times quota divided by the rule total. For example, 1000
				// with quota 25 of 100 gives 250.
				a.setImporto(man.getCosto_totale().times( ro.getQuota() ).div(r_man_altri.getTotale() ) );
				a.setId_vda(vda_man_altri.getIdvoci_di_analisi()); //da vedere
				a.setRapporto( (double) ro.getQuota() / r_man_altri.getTotale()); //da vedere
				a.setTabella_origine("mtra_manutenzioni");	
				a.setId_tabella_origine(man.getIdManutenzione());
				a.setId_regola(r_man_altri.getId_regola());

				resTot = a.inserisci(false);
				
			}
		}
		else 
		{	
			Regola r = insiemeRegole.cerca_regola_diretta(man.getId_centro_responsabilita(), man.getTarga());
			
			Analitica a = new Analitica();
			a.setData_dal(man.getData());
			a.setData_al(man.getData());
			a.setId_centro_di_responsabilita(man.getId_centro_responsabilita());
			// A direct vehicle gets costo_totale, as the split branch and later updates do.
			a.setImporto(man.getCosto_totale() );
			a.setId_vda(vda_man.getIdvoci_di_analisi()); //da vedere
			a.setRapporto(1); //da vedere
			a.setTabella_origine("mtra_manutenzioni");	
			a.setId_tabella_origine(man.getIdManutenzione());
			a.setId_regola(r.getId_regola());

			resTot = a.inserisci(false);
			
		}
		return resTot;
		
	}

	
	
	
	
	
	/**
	 * Crea in Ctrl_analitica i record per i viaggi di tutti i vettori (fornitori),
	 * ripartiti secondo la regola della casa di spedizioni.
	 * 
	 * @return true: tabella riempita correttamente
	 */
	public boolean lorbelor_fase_03_esporta_viaggi_terzi() {
		
		append("START ** MODULO LORBELOR **  ESPORTA VIAGGI TERZI");
		
		boolean res_ins = true;
		boolean res_tot = false;
		
		
		try 
		{
			
			//carico tutti i viaggi da analizzare e li memorizzo in un insieme
			InsiemeViaggiFornitore insieme_viaggi = new InsiemeViaggiFornitore();
			
			// Only trips linked to a supplier record are exported as third-party trips.
			String where = " WHERE mtra_viaggi.id_anagrafica is not null ";
			insieme_viaggi.caricamento_viaggi(where ,"");
			
			// creo un ambiente analitica per i viaggi che ho appena selezionato
			InsiemeAnalitica insieme_analitica = new InsiemeAnalitica();
			
			// Existing trip rows are loaded once and searched by trip id for each trip.
			insieme_analitica.caricamento(" WHERE tabella_origine='mtra_viaggi' ", "");
			
			
			for (Iterator i_g = insieme_viaggi.list.iterator(); i_g.hasNext();) 
			{
				ViaggiFornitore viaggio = (ViaggiFornitore) i_g.next();
				
				//cerca nell' ambiente analitica se per il viaggio in questione c'è un record in analitica
				res_ins = true;
				InsiemeAnalitica insieme_record_trovati = insieme_analitica.cerca_record_analitica(viaggio.getId_viaggio(), "mtra_viaggi");
				
				if (insieme_record_trovati.vettoreAnalitica.isEmpty()) 
				{
					MyTrace.log.info("RECORD NON PRESENTRE IN ANALITICA, LO INSERISCO");
					
					// preparo il record da inserire in centro di analisi e lo inserisco
					
					res_tot = costruisci_e_inserisci_analitica(viaggio);
						
					if (!res_tot) 
					{
						Configurazioni.getIstanza().connessione.rollback();
						append("NON POSSO INSERIRE UN NUOVO RECORD IN CTRL_ANALITICA!!!!");
						return false;
					}
					
				}
				//se invece ne trova almeno uno, deve verificare se la REGOLA associata e' la stessa, in caso positivo modifica 
				//solo importi e date, in caso negativo elimina quelli presenti e rinserisce i nuovi record di analitica  
				else 
				{
					// Carrier trips have no per-vehicle rule, so the stored rule is always
					// compared with r_casa_spedizioni.
					Analitica prima = (Analitica) insieme_record_trovati.vettoreAnalitica.elementAt(0);
					MyTrace.log.info("LA REGOLA MEMORIZZATA E'="+prima.getId_regola());
					MyTrace.log.info("LA REGOLA ATTUALE'="+r_casa_spedizioni.getId_regola());
					
					if ( prima.getId_regola() != r_casa_spedizioni.getId_regola() && prima.getId_regola()!=0) //la regola attuale e' diversa da quella memorizzata nelle analitiche
					{
						MyTrace.log.info("LA REGOLA E' CAMBIATA");
						
						for (Iterator j = insieme_record_trovati.vettoreAnalitica.iterator(); j.hasNext();) {
							Analitica a = (Analitica) j.next();
							
							where = " WHERE idanalitica="+ a.getIdanalitica()+"";
							res_ins = a.elimina(false,where);
							if ( !res_ins ) 
							{
								Configurazioni.getIstanza().connessione.rollback();
								append("NON POSSO eliminare UN  RECORD IN CTRL_ANALITICA!!!!");
								return false;
							}
						}
						res_tot = costruisci_e_inserisci_analitica(viaggio);
						if (!res_tot) 
						{
							Configurazioni.getIstanza().connessione.rollback();
							append("NON POSSO INSERIRE UN NUOVO RECORD IN CTRL_ANALITICA!!!!");
							return false;
						}
					}
					else//ovvero la nuova regola e' uguale alla vecchia, quindi modifico ctrl_analitica
					{
						MyTrace.log.info("STESSA REGOLA, MODIFICO");
						
						for (Iterator j = insieme_record_trovati.vettoreAnalitica.iterator(); j.hasNext();) 
						{
							Analitica a = (Analitica) j.next();
							
							a.setData_dal(viaggio.getData_partenza());
							// An arrival date that is null, empty or "0000-00-00" falls back to
							// the departure date, the same as on insert.
							if (viaggio.getData_arrivo()!=null && !viaggio.getData_arrivo().equals("") && !viaggio.getData_arrivo().equals("0000-00-00"))
								a.setData_al(viaggio.getData_arrivo());
							else 
								a.setData_al(viaggio.getData_partenza());
							// The supplier price is rescaled by each row's stored fraction. For
							// example, 500 at a rapporto of 0.5 gives 250.
							a.setImporto(viaggio.getPrezzo_for().times(a.getRapporto()));
							
							if(prima.getId_regola()==0 )
								a.setId_regola(r_casa_spedizioni.getId_regola());
							
							res_ins = a.modifica(false);
							if ( !res_ins ) 
							{
								Configurazioni.getIstanza().connessione.rollback();
								append("NON POSSO MODIFICARE UN RECORD IN CTRL_ANALITICA!!!!");
								return false;
							}
						}
					}
					
				}
			}
			
			if ( !res_ins ) 
			{
				Configurazioni.getIstanza().connessione.rollback();
				append("NON SONO RIUSCITO A INSERIRE NELL'ANALITICA UN VIAGGIO TERZI ");
				return false;
			}
			
			append("TABELLA CTRL_ANALITICA RIEMPITA CORRETTAMENTE DI viaggi terzi  ");
			append("STOP ** MODULO LORBELOR **  ESPORTA VIAGGI TERZI");
			return true;
		} 
		catch (Exception e) 
		{		
			MyTrace.log.severe("ECCEZIONE su MyEsportazione.esporta_viaggi_terzi() ECCEZIONE:[" + e + "]");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			Configurazioni.getIstanza().connessione.rollback();
			append("ECCEZIONE su MyEsportazione.esporta_viaggi_terzi() ECCEZIONE:["+e+"] ");
			return false;

		}
	}

	/**
	 * Makes one row per operative rule of r_casa_spedizioni. The supplier price is split by quota
	 * / totale and the row is tagged with the trip id and that rule.
	 */
	private boolean costruisci_e_inserisci_analitica(ViaggiFornitore viaggio) 
	{
		boolean resTot = true;
		
		
			for (Iterator i_ro = r_casa_spedizioni.getInsieme_ro().vettoreRegoleOperative.iterator(); i_ro.hasNext();) 
			{
				RegolaOperativa ro = (RegolaOperativa) i_ro.next();
				
				Analitica a = new Analitica();
				a.setData_dal(viaggio.getData_partenza());
				if (viaggio.getData_arrivo()!=null && !viaggio.getData_arrivo().equals("") && !viaggio.getData_arrivo().equals("0000-00-00"))
					a.setData_al(viaggio.getData_arrivo());
				else 
					a.setData_al(viaggio.getData_partenza());
				a.setId_centro_di_responsabilita(ro.getId_centri_di_responsabilita());
				// For example, a price of 900 with quota 100 of 100 gives 900. The rule created by
				// phase 01 has only that one operative rule.
				a.setImporto(viaggio.getPrezzo_for().times( ro.getQuota() ).div(r_casa_spedizioni.getTotale() ) );
				a.setId_vda(vda_viaggi_vettori.getIdvoci_di_analisi()); //da vedere
				a.setRapporto( (double) ro.getQuota() / r_casa_spedizioni.getTotale()); //da vedere
				a.setTabella_origine("mtra_viaggi");	
				a.setId_tabella_origine(viaggio.getId_viaggio());
				a.setId_regola(r_casa_spedizioni.getId_regola()); 

				resTot = a.inserisci(false);
				
			}
		
		
		return resTot;
		
	}
	
	
	
	
	
	
	/**
	 * Unlike the other exports, this deletes every existing mtra_ordini row and rebuilds revenue
	 * from scratch on each run. It reports progress from 53 to 100 on the task. An exception on a
	 * single order is reported and skipped, while one outside the order loop rolls back and
	 * returns false. It needs vda_fatturato, r_0 and phase 01 first.
	 */
	public boolean lorbelor_fase_04_esporta_fatturato_ordini(final Task task) 
	{
		append("START ** MODULO LORBELOR **  ESPORTA FATTURATO ORDINI");
		
		try 
		{
				
					String where = " WHERE mtra_ordini_viaggi_righe.idRiga is not null ";
					String order_by="";
					InsiemeOrdini insieme_o = new InsiemeOrdini();
					
					task.settaAvanzamento(53);
					append("caricato insieme ordini");
					insieme_o.caricamento_analitica(where, order_by);//carico gli ordini con i viaggi
					
					task.settaAvanzamento(55);
					append("caricata analitica ordini");
					
					InsiemeAnalitica insieme_analitica = new InsiemeAnalitica();
					// The count returned here is used only to skip the delete loop when there are
					// no old rows.
					int size =insieme_analitica.caricamento(" WHERE tabella_origine='mtra_ordini' ", "");
					
					task.settaAvanzamento(57);
					append("creato insieme analitica");
					
					if (size!=0)
						for (Iterator i = insieme_analitica.vettoreAnalitica.iterator(); i.hasNext();)
						{
							Analitica a = (Analitica) i.next();
							// The results of these deletes are not checked.
							a.elimina(false, " WHERE idanalitica="+a.getIdanalitica());
						}
					
					task.settaAvanzamento(60);
					append("eliminati in analitica i vecchi record");
					
					Iterator i_g = insieme_o.vettoreO.iterator();					
					long numero_righe = insieme_o.vettoreO.size();
					// The last 40 points of progress are spread over the orders. With 4 orders the
					// step is 10, and the task reports 70, 80, 90 and then 100.
					double passo = 40d / numero_righe;
					
					append("Numero Ordini = "+numero_righe);
					
					while (i_g.hasNext()) 
					{
						numero_righe --;
						task.settaAvanzamento((int) (100 - (passo*numero_righe) ) );
														
						Ordine o = (Ordine) i_g.next();
						
						//inserisco in analitica i miei ordini					
						
						try 
						{
							
							boolean res = true;
							
							if (o.getInsieme_viaggi() != null && !o.getInsieme_viaggi().vettoreV.isEmpty() ) 
							{
								
								boolean set_importo_b = false;
								
								Regola r = new Regola(); 
								
								// The date range starts as the order date. Only orders with
								// several trips change it, below.
								String data_competenza_da = o.getData_ordine();
								String data_competenza_a  = o.getData_ordine();
								
								// A single trip uses the tractor's direct rule, or
								// r_casa_spedizioni when there is no tractor. The rows then follow
								// that rule's operative rules.
								if (o.getInsieme_viaggi().vettoreV.size() == 1 ) 
								{
									Viaggio v_unico = (Viaggio) o.getInsieme_viaggi().vettoreV.elementAt(0);
									
									if (v_unico.getId_trattore() != 0) 
									{	
										// When this trip has 0 km, set_importo_b is set, and the
										// rows are then written without an amount.
										r = insiemeRegole.cerca_regola_diretta(v_unico.getId_cdr_trattore(), v_unico.getTarga_trattore());
										//con km percorsi=0 l'importo non viene impostato
										if (v_unico.getKm_percorsi()==0) 	
										{
											set_importo_b = true;
										}
									}
									else 
									{
										r = r_casa_spedizioni;
									}
								}
								
								else 
								{
									// Several trips get a temporary rule that is never saved. It
									// has one operative rule per trip, and each quota is based on
									// kilometres.
									r.setNome("VIAGGIO DA DIVIDERE");
									r.setInsieme_ro(new InsiemeRegoleOperative());
									
									int somma_km=0;
									Vector km = new Vector();
									
									for (Iterator i = o.getInsieme_viaggi().vettoreV.iterator(); i.hasNext();)
									{
										Viaggio v = (Viaggio) i.next();
										somma_km+=v.getKm_percorsi();
										km.add(v.getKm_percorsi());
									}
									
									r.setKm_percorsi_tot(somma_km);
									
									int somma_km_assegnati=0;
									
									for (Iterator i = o.getInsieme_viaggi().vettoreV.iterator(); i.hasNext();) 
									{
										Viaggio v = (Viaggio) i.next();
										
										//selezionare da e a considerando viaggi e tenere il range piu' ampio, quindi
										//trovare il viaggio con data_partenza minore e prendere corrispondente arrivo
										
										if ( v.getData_partenza()!=null && fda.data1maggiore(data_competenza_da,v.getData_partenza())==1 && !v.getData_partenza().equals("0000-00-00")) 
										{
											data_competenza_da = v.getData_partenza();
										}
										
										
										if (v.getData_arrivo()!=null && fda.data1maggiore(v.getData_arrivo(),data_competenza_a)==1 && !v.getData_arrivo().equals("0000-00-00") ) 
										{
											data_competenza_a = v.getData_arrivo();
										}
										
										RegolaOperativa ro = new RegolaOperativa();
										ro.setAttivo(1);
										
										// For example, two tractors with 120 and 80 km and one
										// carrier trip give somma_km 200. The carrier's share on
										// the shipping-house centre is 200, the total is 400, and
										// a price of 1000 splits into 300, 200 and 500.
										if (v.getId_trattore() !=0 ) 
										{
											ro.setCdr(v.getTarga_trattore());
											ro.setId_centri_di_responsabilita(v.getId_cdr_trattore());
											ro.setQuota((int) v.getKm_percorsi());
											somma_km_assegnati += v.getKm_percorsi();
										} else 
										{
											ro.setCdr(cdr_casa_spedizioni.getCentro_di_responsabilita());
											ro.setId_centri_di_responsabilita(cdr_casa_spedizioni.getIdcentri_di_responsabilita());
											// When no trip has any kilometres, the carrier share
											// becomes 100 so the total is not 0. That value then
											// stays in somma_km for later trips of the same order.
											if (somma_km==0)
												somma_km=100;
											ro.setQuota(somma_km);
											somma_km_assegnati += somma_km;
											
										}
										
										
										r.getInsieme_ro().vettoreRegoleOperative.add(ro);
									}
									
									
									r.setTotale(somma_km_assegnati);
									
								}
								
								
								for (Iterator j = r.getInsieme_ro().vettoreRegoleOperative.iterator(); j.hasNext();) 
								{
									RegolaOperativa ro = (RegolaOperativa) j.next();
									// Operative rules with a quota of 0, such as a tractor trip
									// with 0 km, produce no row.
									if (ro.getQuota()!=0) 
									{
										
										Analitica a = new Analitica();
										
										a.setData_dal(data_competenza_da);
										a.setData_al(data_competenza_a);
										a.setId_vda(vda_fatturato.getIdvoci_di_analisi()); //da vedere
										a.setTabella_origine("mtra_ordini");	
										a.setId_tabella_origine(o.getId());
										a.setId_centro_di_responsabilita(ro.getId_centri_di_responsabilita());
										// The amount is the order price times quota divided by the
										// rule total. These rows do not set id_regola.
										if (!set_importo_b)
											a.setImporto(o.getPrezzo().times( ro.getQuota() ).div(r.getTotale() ) );
										a.setRapporto ((double) ro.getQuota()/r.getTotale());
										res = a.inserisci(false);
									}
								}
															
								
								// Only the result of the last insert made for this order is
								// checked here.
								if ( !res  ) 
								{
									Configurazioni.getIstanza().connessione.rollback();
									append("NON POSSO INSERIRE UN NUOVO RECORD IN CTRL_ANALITICA!!!!");
									return false;
								}
							} 							
							else
							{
								//non posso generare l'analitica se non conosco il responsabile
								MyTrace.log.severe("ANOMALIA Riga fattura senza viaggio... la assegno a REGOLA 0");
								
								//se viaggio non trovato, assegna il fatturato a R0
								
								for (Iterator i_ro = r_0.getInsieme_ro().vettoreRegoleOperative.iterator(); i_ro.hasNext();) 
								{
									// An order with no trips is split by the operative rules of
									// r_0 and tagged with r_0's id. The result of these inserts is
									// not checked.
									RegolaOperativa ro = (RegolaOperativa) i_ro.next();
									
									Analitica a = new Analitica();
									a.setData_dal(o.getData_ordine());
									a.setData_al(o.getData_ordine());
									a.setId_centro_di_responsabilita(ro.getId_centri_di_responsabilita());
									a.setImporto(o.getPrezzo().times( ro.getQuota() ).div(r_0.getTotale() ) );
									a.setId_vda(vda_fatturato.getIdvoci_di_analisi());
									a.setRapporto( (double) ro.getQuota() / r_0.getTotale()); //da vedere
									a.setTabella_origine("mtra_ordini");	
									a.setId_tabella_origine(o.getId());
									a.setId_regola(r_0.getId_regola());
	
									res = a.inserisci(false);
									
								}
								
							}

						} 
						catch (Exception e) 
						{
							// A failure on one order is reported and the loop moves on to the next
							// order without a rollback. This usually means a tractor centre has no
							// direct rule.
							MyTrace.log.severe("ECCEZIONE su di un record Lorbelor per N°ordine ="+o.getN_ordine());
							append("ECCEZIONE su di un record Lorbelor per N°ordine ="+o.getN_ordine());
							append("VERIFICARE che ai centri di responsabilità siano state assegnate le regole di ripartizione");
							append("(probabilmente all'interno del modulo lorbelor ai Trattori)");
						}
					}
		} 
		catch (Exception e) 
		{			
			MyTrace.log.severe("ECCEZIONE su MyEsportazione fatturato attivo ECCEZIONE:[" + e + "]");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			Configurazioni.getIstanza().connessione.rollback();
			append("ECCEZIONE su MyEsportazione fatturato attivo ECCEZIONE:["+e+"]");
			return false;

		}
		
		append("TABELLA CTRL_ANALITICA RIEMPITA CORRETTAMENTE DI FATTURATO ATTIVO  ");
		append("STOP ** MODULO LORBELOR **  ESPORTA FATTURATO ORDINI");
		
		return true;
	}

	
	
	
	/**
	 * Questa funzione crea tanti record in AnaliticaOperativa quanti sono i viaggi presenti in mtra_viaggi
	 * @param insiemeVariabili è l'insiemeVariabili popolato dalle proprietà di AutomatismiLorbelor
	 * @return true: tabella riempita correttamente
	 */
	public boolean lorbelor_fase_05_esporta_produzione(InsiemeVariabili insiemeVariabili) 
	{

		append("START ** MODULO LORBELOR **  ESPORTA PRODUZIONE");
		boolean res_tot = false;
		
		try 
		{
			
			InsiemeViaggi insieme_v = new InsiemeViaggi();
			// The condition "where 1" loads every trip, including carrier trips.
			insieme_v.caricamento("where 1 " ,"",false);

			
			for (Iterator i = insieme_v.vettoreV.iterator(); i.hasNext(); ) 
			{
				Viaggio viaggio = (Viaggio) i.next();
				
				AnaliticaOperativaVariabili aov = new AnaliticaOperativaVariabili();
				aov.setInsiemeVariabili(insiemeVariabili);
				
				// A missing departure date stays "0000-00-00". A missing or zero arrival date
				// falls back to the departure date.
				String da = "0000-00-00";
				if (viaggio.getData_partenza()!=null) 
				{
					da= viaggio.getData_partenza();
				}
				aov.setData_dal(da);
				
				String d_al = "0000-00-00";
				if (viaggio.getData_arrivo()!=null && !viaggio.getData_arrivo().equals("") && !viaggio.getData_arrivo().equals("0000-00-00") ) 
				{
					d_al = viaggio.getData_arrivo();
				}
				else 
				{
					d_al = da;
				}
				aov.setData_al(d_al);
				
				// A carrier trip counts as one trip for the shipping house, with 0 km and 0 empty
				// km. An own trip goes to its tractor's centre with its real kilometres.
				if ( viaggio.getId_avettore()!= 0) 
				{
					//e' un fornitore
					aov.setId_centro_di_responsabilita(cdr_casa_spedizioni.getIdcentri_di_responsabilita());
					aov.getQuantita().add(1d);
					aov.getQuantita().add(0d);
					aov.getQuantita().add(0d);
				}
				else 
				{
					aov.setId_centro_di_responsabilita(viaggio.getId_cdr_trattore());//quota destinazione in base al trattore
					aov.getQuantita().add(1d);
					aov.getQuantita().add(viaggio.getKm_percorsi());
					aov.getQuantita().add(viaggio.getKm_a_vuoto());
				}
				
				// Trips whose tractor has no responsibility centre are skipped without any
				// message.
				if (aov.getId_centro_di_responsabilita()!=0) 
				{
					res_tot = aov.inserisci(false);
					if (!res_tot)
					{
						Configurazioni.getIstanza().connessione.rollback();
						append("NON POSSO INSERIRE UN NUOVO RECORD IN CTRL_ANALITICA_OPERATIVA_VARIABILI!!!!");
						return false;
					}
				}
				
			}

		} catch (Exception e) 
		{		
			MyTrace.log.severe("ECCEZIONE su esporta_produzione ECCEZIONE:[" + e + "]");
			Funzioni.inviaBugPerEmail(e);
			Funzioni.LogStackTrace(e);
			Configurazioni.getIstanza().connessione.rollback();
			append("ECCEZIONE su esporta_produzione ECCEZIONE:["+e+"] ");
			return false;

		}
		
		append("TABELLA CTRL_ANALITICA OPERATIVA ");
		append("STOP ** MODULO LORBELOR **  ESPORTA PRODUZIONE");
		return true;
	}
}
