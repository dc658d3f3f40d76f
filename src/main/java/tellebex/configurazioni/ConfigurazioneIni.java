/*
 * Loads database connection settings and a fixed list of other named keys into the static map hm
 * and several static fields. It reads the system config.inc under the working directory's config
 * folder first, then reads the user-home config.inc over it if that file already existed.
 * leggiConfigurazione copies the same key list from every section of the currently open file, so
 * later sections and the later user read decide the final values. scriviConfigurazione writes only
 * righe_ricerca and id_azienda_predefinita back, and always to the user file. The constructor must
 * run once before hm or the static fields are used.
 */
package tellebex.configurazioni;

import tellebex.azienda.Azienda;

import java.io.File;
import java.io.FileWriter;
import java.util.HashMap;

import utils.Funzioni;
import utils.HashMapKronos;
import utils.IniFile;
import utils.MyTrace;

public class ConfigurazioneIni {

	/**
	 * Points at the system file, then at the user file if that existed, and after a save at a
	 * fresh reader on the user file.
	 */
	IniFile inif;
	public static String file_di_configurazione = "/config.ini";
	
	/**
	 * Created once in the constructor and never rebuilt, unlike the window map, so both file reads
	 * write into the same map.
	 */
	public static HashMap<String, String> hm;
	public static ConfigurazioneIni puntatore = null;
	private String file_di_configurazione_utente = "";
	private String file_di_configurazione_sistema = "";
	private static boolean classe_istanziata = false;

	static Configurazioni puntatore_istanza;
 
	
	/**
	 * righe_ricerca, codice_aliquota_predefinito, id_azienda and inizio_stampe are parsed copies
	 * of hm entries, reassigned at the end of every section read. id_azienda keeps 0 and
	 * inizio_stampe keeps 100 only until a section parses successfully.
	 */
	public static int righe_ricerca;
	public static String codice_aliquota_predefinito;
	public static  int id_azienda=0;
	public static int inizio_stampe=100;
	 
	public static Azienda azienda;
	 
	 
        public static String nome_azienda="NON SELEZIONATA";
        public static String operatore="NON SELEZIONATO";
	
	
	public ConfigurazioneIni() {
		MyTrace.log.info("CONFIGURAZIONE INI  START");	 
		// A repeated construction only logs, and hm and puntatore keep the first instance's state.
		if ( classe_istanziata == false ) {
			
			hm =  new HashMapKronos<String, String>();
			
			String user_home = System.getProperty("user.home");
			file_di_configurazione_utente = user_home+ System.getProperty("file.separator")+ "config.inc";
			
			file_di_configurazione_sistema = System.getProperty("user.dir")+ System.getProperty("file.separator") + "config"+ System.getProperty("file.separator")+ "config.inc";

			 MyTrace.log.info("CONFIGURAZIONE INI SISTEMA:"	+ file_di_configurazione_sistema);

			inif = new IniFile(file_di_configurazione_sistema);
			leggiConfigurazione();

			// il file utente, se esiste gia', sovrascrive i valori di sistema
			MyTrace.log.info("CONFIGURAZIONE INI  UTENTE:"	+ file_di_configurazione_utente);
			// The user file is read only when it already existed. A newly created one holds just
			// an empty header; keys missing from the user file keep their system values (HashMapKronos).
			if(SeNonEsisteCreaIlFile(file_di_configurazione_utente)==true)
				{
				inif = new IniFile(file_di_configurazione_utente);
				leggiConfigurazione();
				}

			puntatore=this;
			classe_istanziata=true;
		
			MyTrace.log.info("CONFIGURAZIONE INI  END");
		} else {
			MyTrace.log.severe("ERRORE DI PROGRAMMAZIONE (CLASSE ConfigurazioneIni istanziata più volte)");
		}
	}

	public void leggiConfigurazione() {
		
		
		 try {
			 
			 String[] sections = inif.getAllSectionNames();
			 // If getAllSectionNames returns null, reading sections.length throws and the catch
			 // reports it like any other read error.
			 for (int i = 0; i < sections.length; i++) {
				 // After the loop this entry names the last section read.
				 hm.put ("section", sections[i]);
 				 hm.put("server",inif.getStringProperty(sections[i], "server"));
 				 hm.put("dbPorta",inif.getStringProperty(sections[i], "dbPorta"));
		 	 	 hm.put("dbName",inif.getStringProperty(sections[i], "dbName"));
 				 hm.put("dbUser",inif.getStringProperty(sections[i], "dbUser"));
 				 hm.put("dbPass",inif.getStringProperty(sections[i], "dbPass"));
				 hm.put("righe_ricerca",inif.getStringProperty(sections[i], "righe_ricerca"));
				 hm.put("cc_fattura_differita_magazzino",inif.getStringProperty(sections[i], "cc_fattura_differita_magazzino"));
				 hm.put("cc_fattura_accompagnatoria_magazzino",inif.getStringProperty(sections[i], "cc_fattura_accompagnatoria_magazzino"));
				 hm.put("cc_fattura_accompagnatoria_gasolio",inif.getStringProperty(sections[i], "cc_fattura_accompagnatoria_gasolio"));
				 hm.put("cc_fattura_passiva_manutenzione",inif.getStringProperty(sections[i], "cc_fattura_passiva_manutenzione"));
				 
				 hm.put("cc_nota_di_credito_da_vettore",inif.getStringProperty(sections[i], "cc_nota_di_credito_da_vettore"));
				 
				 hm.put("cc_nota_di_credito_da_fornitore_da_manutenzioni",inif.getStringProperty(sections[i], "cc_nota_di_credito_da_fornitore_da_manutenzioni"));
				 
				 hm.put("cc_nota_di_credito_a_cliente_da_magazzino",inif.getStringProperty(sections[i], "cc_nota_di_credito_a_cliente_da_magazzino"));
				 hm.put("cc_nota_di_credito_da_fornitore_da_magazzino",inif.getStringProperty(sections[i], "cc_nota_di_credito_da_fornitore_da_magazzino"));
				 
				 
				 hm.put("cc_corrispettivi",inif.getStringProperty(sections[i], "cc_corrispettivi"));
				 hm.put("cc_fattura_autostrade",inif.getStringProperty(sections[i], "cc_fattura_autostrade"));
			 
				 hm.put("login.controllo_unicita",inif.getStringProperty(sections[i], "login.controllo_unicita"));
				 hm.put("trace.level",inif.getStringProperty(sections[i], "trace.level"));
				 hm.put("debug.invia_email",inif.getStringProperty(sections[i], "debug.invia_email"));
				 
				 hm.put("pianodeiconti.ritenuta_acconto",inif.getStringProperty(sections[i], "pianodeiconti.ritenuta_acconto"));
				 hm.put("pianodeiconti.versamento_iva",inif.getStringProperty(sections[i], "pianodeiconti.versamento_iva"));
				 hm.put("pianodeiconti.versamento_ritenuta_acconto",inif.getStringProperty(sections[i], "pianodeiconti.versamento_ritenuta_acconto"));
				 hm.put("pianodeiconti.carico_gasolio",inif.getStringProperty(sections[i], "pianodeiconti.carico_gasolio"));

				 hm.put("pianodeiconti.pedaggi_autostradali_trattori",inif.getStringProperty(sections[i], "pianodeiconti.pedaggi_autostradali_trattori"));
				 hm.put("pianodeiconti.canone_telepass",inif.getStringProperty(sections[i], "pianodeiconti.canone_telepass"));
				 
				 hm.put("cdr_casa_spedizioni",inif.getStringProperty(sections[i], "cdr_casa_spedizioni"));
				 hm.put("cdr_lorbelor",inif.getStringProperty(sections[i], "cdr_lorbelor"));

				 hm.put("voce_di_analisi_carico_gasolio",inif.getStringProperty(sections[i], "voce_di_analisi_carico_gasolio"));
				 hm.put("voce_di_analisi_carico_gasolio_altri",inif.getStringProperty(sections[i], "voce_di_analisi_carico_gasolio_altri"));
				 hm.put("voce_di_analisi_manutenzione",inif.getStringProperty(sections[i], "voce_di_analisi_manutenzione"));
				 hm.put("voce_di_analisi_manutenzione_altri",inif.getStringProperty(sections[i], "voce_di_analisi_manutenzione_altri"));
				 hm.put("voce_di_analisi_viaggi_terzi",inif.getStringProperty(sections[i], "voce_di_analisi_viaggi_terzi"));
				 hm.put("voce_di_analisi_fatturato",inif.getStringProperty(sections[i], "voce_di_analisi_fatturato"));
				 
                                 hm.put("cc_fattura_vettore_lorbelor",inif.getStringProperty(sections[i], "cc_fattura_vettore_lorbelor"));
                                 
				 hm.put("path_bolle",inif.getStringProperty(sections[i], "path_bolle"));
				 hm.put("id_azienda_predefinita",inif.getStringProperty(sections[i], "id_azienda_predefinita"));
				 
				 hm.put("codice_iva_predefinito",inif.getStringProperty(sections[i], "codice_iva_predefinito"));
				 hm.put("inizio_stampa",inif.getStringProperty(sections[i], "inizio_stampa"));

				 
				 // The numeric settings are parsed from the map, not from the file. A null entry
				 // makes parseInt throw a NumberFormatException; the catch then abandons the
				 // remaining sections, and the static fields keep the values from the last section
				 // that parsed.
				 codice_aliquota_predefinito=hm.get("codice_iva_predefinito");
				 righe_ricerca=Integer.parseInt(hm.get("righe_ricerca"));
				 id_azienda=Integer.parseInt(hm.get("id_azienda_predefinita"));
				 inizio_stampe=Integer.parseInt(hm.get("inizio_stampa"));
				 // la password del database non va nel log
				 HashMap<String, String> hmLog = new HashMap<String, String>(hm);
				 // The removal works on the copy, so hm keeps its dbPass entry.
				 hmLog.remove("dbPass");
				 MyTrace.log.info("hm="+hmLog.toString());
			 }
			 
			 
			} catch (Exception err) {
				MyTrace.log.severe("ECCEZIONE: nella lettura del file di configurazione");
				err.printStackTrace(); 	
				// Every read failure is also sent through Funzioni.inviaBugPerEmail, not only
				// logged.
				Funzioni.inviaBugPerEmail(err);
				Funzioni.LogStackTrace(err);


			}

	}

	/**
	 * Only righe_ricerca and id_azienda_predefinita are saved, and only from hm. Assigning the
	 * static righe_ricerca or id_azienda without updating hm changes nothing on disk. The two
	 * values are written into every section the user file holds.
	 */
	public void scriviConfigurazione() {
			MyTrace.log.info("####   SALVATAGGIO  CONFIGURAZIONE NEL FILE INI UTENTE  ######");

			// Creating the file when absent gives it a configurazione_ini section header for the
			// loop below to find.
			SeNonEsisteCreaIlFile(file_di_configurazione_utente);
			file_di_configurazione = file_di_configurazione_utente;
			inif = null;
			inif = new IniFile(file_di_configurazione);

		 

			String[] sections = inif.getAllSectionNames();
			for (int i = 0; i < sections.length; i++) {	
			inif.setStringProperty(sections[i], "righe_ricerca",hm.get("righe_ricerca"), null);
			inif.setStringProperty(sections[i],"id_azienda_predefinita",hm.get("id_azienda_predefinita"), null);
			 
			MyTrace.log.info("SALVATAGGIO(Configurazione ini::::::::::::::: righe_ricerca ="+hm.get("righe_ricerca"));
			MyTrace.log.info("SALVATAGGIO(Configurazione ini::::::::::::::: id_azienda_predefinita ="+hm.get("id_azienda_predefinita"));
			 
			}//fine for
			
			inif.save();

	}

	/**
	 * @return false se il file non esisteva ed e' stato creato, true altrimenti
	 */
	public boolean SeNonEsisteCreaIlFile(String nomefile) {
		// ret starts true and turns false as soon as the path is not an existing regular file,
		// before creation is attempted. It stays false even if creating or writing then fails; a
		// directory at that path, for example, returns false.
		boolean ret=true;
			File objFile = null;
			boolean blnRet = false;
			try {
				objFile = new File(nomefile);
				blnRet = (objFile.exists() && objFile.isFile());
				if (!blnRet) {
					MyTrace.log.severe("ATTENZIONE: file di preferenze per la configurazione INI non presente: lo creo: "+ nomefile);
					ret=false;
					objFile.createNewFile();
					objFile.setWritable(true);
					FileWriter objWriter = new FileWriter(objFile);
					// The constructor does not read a file just created here, because this method
					// returned false for it.
					objWriter.write("[configurazione_ini]" + "\r\n");
					objWriter.close();
					objWriter = null;
				}
			} catch (Exception e) {
				blnRet = false;
				MyTrace.log.severe("ECCEZIONE: errore e/o problemi nella creazione o lettura del file di preferenze INI");
			} finally {
				if (objFile != null) {
					objFile = null;
				}
			}

		return ret;
		
	}

	/**
	 * Returns the user path when it names an existing regular file, and otherwise the system path.
	 */
	private String ScegliFileUtenteoSistema(String nomefile_utente,String nomefile_sistema) {
		
			File objFile = null;
			boolean blnRet = false;
			String nomefilescelto=""; 
			nomefilescelto=nomefile_sistema;
			
			try {
				objFile = new File(nomefile_utente);
				blnRet = (objFile.exists() && objFile.isFile());
				if (blnRet) {
					MyTrace.log.info("CONFIGURAZIONE: Trovato file di preferenza UTENTE per la configurazione INI");
					nomefilescelto=nomefile_utente;
					
				}else {
					MyTrace.log.info("CONFIGURAZIONE: Configurazione INI tramite il file di CONFIGURAZIONE STANDARD");
				}
			} catch (Exception e) {
				blnRet = false;
				MyTrace.log.severe("ECCEZIONE: errore e/o problemi nella scelta del file di preferenze INI");
			} finally {
				if (objFile != null) {
					objFile = null;
				}
			}
			
			return nomefilescelto;

	}
	/**
	 * @return the puntatore_istanza
	 */
	public static Configurazioni getIstanza () {
		// Before the constructor has run, this logs a severe error and returns null.
		if ( classe_istanziata == true ){
			return puntatore_istanza;			
		}else{
			MyTrace.log.severe("ERRORE: Classe Configurazioni non ISTANZIATA!");
			return null;
		}
			
		
		
	}

	 
}
