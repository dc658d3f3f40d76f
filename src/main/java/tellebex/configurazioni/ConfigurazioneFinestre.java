/*
 * Keeps window positions and sizes in a static map, with keys "<name>.Point.x", "<name>.Point.y",
 * "<name>.Dimension.w" and "<name>.Dimension.h", loaded from an INI section named
 * configurazione_finestre. The constructor must run once before any static getter or setter. It
 * makes sure a system file exists under the working directory's config folder, prefers the
 * user-home file when one exists, and fills hm through leggiConfigurazione. GetPoint and
 * GetDimension read from hm and insert defaults for missing or unparsable entries, while SetPoint
 * and SetDimension overwrite entries. scriviConfigurazione writes every map entry to the user-home
 * file, so later runs choose that file.
 */
package tellebex.configurazioni;

import java.awt.Dimension;
import java.awt.Point;
import java.io.File;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import utils.IniFile;
import utils.MyTrace;

public class ConfigurazioneFinestre {

	/**
	 * scriviConfigurazione replaces this with a reader on the user file, so after a save it no
	 * longer points at the file chosen at construction.
	 */
	IniFile inif;
	public static String file_di_configurazione = "/preferenza_finestre.txt";
	/**
	 * Shared by every static accessor and null until leggiConfigurazione runs. Calling GetPoint or
	 * GetDimension before then throws a NullPointerException from inside their catch blocks.
	 */
	public static HashMap<String, String> hm;
	public static ConfigurazioneFinestre puntatore = null;
	private String file_di_configurazione_utente = "";
	private String file_di_configurazione_sistema = "";
	/**
	 * Guards against a second construction: a later constructor call only logs, and puntatore and
	 * hm stay as the first instance set them.
	 */
	private static boolean classe_istanziata = false;

	
	public ConfigurazioneFinestre() {
		if ( classe_istanziata == false ) {

			String user_home = System.getProperty("user.home");
			file_di_configurazione_utente = user_home
					+ System.getProperty("file.separator")
					+ "Configurazione_Finestre_Tellebex.ini";
			file_di_configurazione_sistema = System.getProperty("user.dir")
					+ System.getProperty("file.separator") + "config"
					+ System.getProperty("file.separator")
					+ "Configurazione_Finestre_Tellebex.ini";

			MyTrace.log.info("CONFIGURAZIONE FINESTRE  UTENTE:"	+ file_di_configurazione_utente);
			MyTrace.log.info("CONFIGURAZIONE FINESTRE SISTEMA:"	+ file_di_configurazione_sistema);

			// The system file is created before choosing, so that when no user file exists the
			// fallback has already been created with the section header.
			SeNonEsisteCreaIlFile(file_di_configurazione_sistema);
			file_di_configurazione = ScegliFileUtenteoSistema(file_di_configurazione_utente, file_di_configurazione_sistema);

			inif = new IniFile(file_di_configurazione);
			leggiConfigurazione();
			puntatore=this;
			classe_istanziata=true;
		} else {
			MyTrace.log.severe("ERRORE DI PROGRAMMAZIONE (CLASSE ConfigurazioneFinestre istanziata più volte)");
		}
	}

	public final void leggiConfigurazione() {
		
		MyTrace.log.info("####   CARICO  CONFIGURAZIONE FINESTRE  ######");
		try {
			String[] sections = inif.getAllSectionNames();
			if (sections == null) {
				MyTrace.log.severe("ECCEZIONE: NON CI SONO SEZIONI NEL FILE PREFERENZE_FINESTRE");
			}

			// A fresh map on each call drops entries added by GetPoint, SetPoint and the others
			// since the last read.
			hm = new HashMap<String, String>();

			String[] chiavi = inif.getPropertyNames("configurazione_finestre");
			if (chiavi != null) {
				for (int i = 0; i < chiavi.length; i++) {

					String chiave = chiavi[i];
					// Every value is read as an integer and stored back as its decimal string. If
					// a value comes back null, toString throws and the catch leaves the remaining
					// keys unloaded.
					Integer valore = inif.getIntegerProperty("configurazione_finestre", chiave);
					MyTrace.log.finest("LETTURA::::::: " + chiave + "=" + valore);
					hm.put(chiave, valore.toString());

				}
			}
		} catch (Exception err) {

			MyTrace.log.severe("ECCEZIONE: nella lettura del file di configurazione PREFERENZE_FINESTRE");
			err.printStackTrace();

		}

	}

	public void scriviConfigurazione() {
			MyTrace.log.info("####   SALVATAGGIO  CONFIGURAZIONE FINESTRE NEL FILE UTENTE  ######");

			// Saving always targets the user-home file, creating it with the section header if
			// absent. The static path is switched too, so it names the user file from here on.
			SeNonEsisteCreaIlFile(file_di_configurazione_utente);
			file_di_configurazione = file_di_configurazione_utente;
			inif = null;
			inif = new IniFile(file_di_configurazione);

	 
			Set<String> setElementi = hm.keySet();
			Iterator<String> iter = setElementi.iterator();

			while (iter.hasNext()) {
				String chiave = iter.next();
				String valore = hm.get(chiave);
				MyTrace.log.info("SALVATAGGIO(Configurazione Finestre::::::::::::::: " + chiave + "="+ valore);
				// Each map entry goes into the configurazione_finestre section with no comment
				// attached.
				inif.setStringProperty("configurazione_finestre", chiave, valore, null);


			}
			inif.save();

	}

	/**
	 * Both coordinates must parse. If either key is missing, hm.get gives null, parseInt throws,
	 * and both entries are replaced by the default. For example, GetPoint("Frame", new Point(10,
	 * 20)) with no stored keys stores "10" and "20" and returns the passed default object itself.
	 */
	public static Point GetPoint(String NomeDellaClasse, Point puntodefault) {
		Point point = null;

		try {
			int x = Integer.parseInt(hm.get(NomeDellaClasse + ".Point.x"));
			int y = Integer.parseInt(hm.get(NomeDellaClasse + ".Point.y"));
			point = new Point(x, y);

		} catch (Exception ex) {
			MyTrace.log.info("FINESTRA:(" + NomeDellaClasse + ") posizione di default");
			hm.put(NomeDellaClasse + ".Point.x", new Integer(puntodefault.x).toString());
			hm.put(NomeDellaClasse + ".Point.y", new Integer(puntodefault.y).toString());
			point = puntodefault;
		}
		MyTrace.log.info("FINESTRA: p ("+NomeDellaClasse+"): a="+hm.get(NomeDellaClasse+".Point.x")+"  b="+hm.get(NomeDellaClasse+".Point.y"));
		return point;
	}

	/**
	 * Follows the same rule as GetPoint with the .Dimension.w and .Dimension.h keys. Defaults
	 * written here are saved by the next scriviConfigurazione.
	 */
	public static Dimension GetDimension(String NomeDellaClasse,Dimension dimensionedefault) {
		Dimension dimension = null;

		try {
			int x = Integer.parseInt(hm.get(NomeDellaClasse+ ".Dimension.w"));
			int y = Integer.parseInt(hm.get(NomeDellaClasse+ ".Dimension.h"));
			dimension = new Dimension(x, y);
		} catch (Exception ex) {
			MyTrace.log.info("FINESTRA:(" + NomeDellaClasse + ") dimensioni di default");
			hm.put(NomeDellaClasse + ".Dimension.w",new Integer(dimensionedefault.width).toString());
			hm.put(NomeDellaClasse + ".Dimension.h",new Integer(dimensionedefault.height).toString());
			dimension = dimensionedefault;
		}

		MyTrace.log.info("FINESTRA: d ("+NomeDellaClasse+"): a="+hm.get(NomeDellaClasse+".Dimension.w")+"  b="+hm.get(NomeDellaClasse+".Dimension.h"));
		return dimension;

	}

	/**
	 * Only updates the map; nothing reaches disk until scriviConfigurazione. A null Point throws
	 * inside the try and is only logged at finer level.
	 */
	public static void SetPoint(String NomeDellaClasse, Point p) {
		try {
			hm.put(NomeDellaClasse + ".Point.x", new Integer(p.x).toString());
			hm.put(NomeDellaClasse + ".Point.y", new Integer(p.y).toString());
		} catch (Exception ex) {
			MyTrace.log.finer("FINESTRA: ECCEZIONE nell'assegnazione della posizione");
		}

	}

	public static void SetDimension(String NomeDellaClasse, Dimension d) {
		
		try {
			// getWidth returns a double, and the cast back to int is exact because Dimension
			// stores an int width and height.
			hm.put(NomeDellaClasse + ".Dimension.w",new Integer((int) d.getWidth()).toString());
			hm.put(NomeDellaClasse + ".Dimension.h",new Integer((int) d.getHeight()).toString());
		} catch (Exception ex) {
			MyTrace.log.finer("FINESTRA: ECCEZIONE nell'assegnazione della dimensione");
		}
	}

	/**
	 * Only creates files; an existing regular file is left untouched. The header line written here
	 * gives a new file the configurazione_finestre section that reading and saving use. Failures
	 * are only logged.
	 */
	public void SeNonEsisteCreaIlFile(String nomefile) {
			File objFile = null;
			boolean blnRet = false;
			try {
				objFile = new File(nomefile);
				blnRet = (objFile.exists() && objFile.isFile());
				if (!blnRet) {
					MyTrace.log.severe("ATTENZIONE: file di preferenze per la configurazione finestre non presente: lo creo: "+ nomefile);
					objFile.createNewFile();
					objFile.setWritable(true);
					FileWriter objWriter = new FileWriter(objFile);
					objWriter.write("[configurazione_finestre]" + "\r\n");
					objWriter.close();
					objWriter = null;
				}
			} catch (Exception e) {
				blnRet = false;
				MyTrace.log.severe("ECCEZIONE: errore e/o problemi nella creazione o lettura del file di preferenze per le finestre");
			} finally {
				if (objFile != null) {
					objFile = null;
				}
			}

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
					MyTrace.log.info("CONFIGURAZIONE: Trovato file di preferenza UTENTE per la configurazione finestre");
					nomefilescelto=nomefile_utente;
					
				}else {
					MyTrace.log.info("CONFIGURAZIONE: Configurazione finestre tramite il file di CONFIGURAZIONE STANDARD");
				}
			} catch (Exception e) {
				blnRet = false;
				MyTrace.log.severe("ECCEZIONE: errore e/o problemi nella scelta del file di preferenze per le finestre");
			} finally {
				if (objFile != null) {
					objFile = null;
				}
			}
			
			return nomefilescelto;

	}
}
