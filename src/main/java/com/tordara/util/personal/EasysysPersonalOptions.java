/*
 * Loads, applies and saves the Easysys user's personal settings as one prefs string that bundles
 * table, frame, palette, startup and database-property sections. loadOptions() lists the stored
 * records, registers a POItem per name and calls changeOptions. changeOptions loads the chosen
 * record's data when needed, hands each section to its manager through sendsNewOptions, selects
 * them and notifies listeners. Saving runs the other way: createStorableString collects the
 * sections, stringToHex encodes them and store writes them through three database procedures.
 * userOptions, actPOItem, params and listeners are static state shared by all these calls.
 */
package com.tordara.util.personal;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.EasySDataModule;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.Application;
import com.tordara.forms.Main;
import com.tordara.forms.easysys.StartupDialog;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbTable;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.FArray;
import com.tordara.util.FStringBuilder;
import com.tordara.util.log.ErrHandler;

import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ukladani nastaveni
 */
public class EasysysPersonalOptions {
	protected static ResourceBundle res = Main.getResource();

	private static ErrHandler err = new ErrHandler(EasysysPersonalOptions.class);
	private static Logger log = LoggerFactory.getLogger(EasysysPersonalOptions.class);
	/**
	 * A screen-size key computed once when the class loads; a 1280 by 1024 screen gives
	 * RES1280x1024.
	 */
	private static String resName = "RES" + (int)Toolkit.getDefaultToolkit().getScreenSize().getWidth() + "x" + (int)Toolkit.getDefaultToolkit().getScreenSize().getHeight();
	
	public static final String DEFAULT_NAME = "__default__";
	public static final String FILE_FOREIGN_OPTIONS_PREFIX = "FILE__";

	private static final boolean DEBUG = false;

	protected static FrameOptionsManager frameOptManager = FrameOptionsManager.getInstance(OptionsType.EASYSYS);
	protected static StartUpOptionsManager startUpOptManager = StartUpOptionsManager.getInstance(OptionsType.EASYSYS);
	protected static TableOptionsManager tableOptManager = TableOptionsManager.getInstance(OptionsType.EASYSYS);

	public static final int TYPE_TABLE      = 1;
	public static final int TYPE_FRAME      = 2;
	public static final int TYPE_PALETTE    = 3;
	public static final int TYPE_TOOLBAR    = 4;
	public static final int TYPE_HISTORY    = 5;
	public static final int TYPE_STARTUP    = 6;
	public static final int TYPE_PROPERTIES = 7;
	public static final int TYPE_FORM_PARAMS = 8;

	/**
	 * Known settings records by name; changeOptions requires its name argument to be a key here.
	 */
	private static Map<String,POItem> userOptions = new Hashtable<String,POItem>();
	private static POItem actPOItem = new POItem("__default__",true);
	private static FArray listeners = new FArray(100,20);
	/**
	 * Column layout shared by store, deleteOptions and loadOptions(String); store writes the
	 * fetched ID into it.
	 */
	private static FioParams params = new FioParams();

	static {
		// Runs once at class load, before any procedure uses params.
		params.setColumns(new Column[] {new FioColumn("prefs"),  new FioColumn("ID",5), new FioColumn("name")});
	}

	public static void addListener(PersonalOptionsListener pol) {
		// Duplicates are ignored, and a new listener is sent ALL at once so it applies the current
		// settings straight away.
		if(listeners.contains(pol)) return;

		listeners.add(pol); 
		pol.optionsChanged(PersonalOptionsListener.ALL); //nastavil u sebe vsechno
	}
	
	public static void removeListener(PersonalOptionsListener pol) {
		listeners.remove(pol);
	}
	
	public static void loadOptions() {  
		// A fresh parameter row, so the view procedure is called without parameters and returns
		// every stored record, while params keeps the columns store() needs.
		EasySProcedure fp = new EasySProcedure();
		fp.setProcedure("dbo.gui_konfigurace_view",new FioParams());
		fp.execute();
		// Blocks until the dataset is open, so rowCount below sees every row.
		fp.waitForData(FioProcedure.WaitType.DATASET_OPENED);

		boolean resLoaded = false;  // jsou nahrana nastaveni pro rozliseni obrazovky
		
		int n = fp.rowCount();
		for(int i=0;i<n;i++) {
			fp.goToRow(i);
			
			String name = fp.getString("nazev");
			if(name.equals(resName)) {   // hledam nastaveni pro rozliseni obrazovky, napr. RES1024x768 || RES1280x1024
				actPOItem = new POItem(name,true);    
				userOptions.put(name,actPOItem);
				resLoaded = true;
			} 
			
			// A __default__ row becomes the current item only if no screen-size row came before it
			// in the result.
			if(! resLoaded && name.equals("__default__") ) {
				actPOItem = new POItem(name,true);
				userOptions.put(name,actPOItem);
			} else {
				userOptions.put(name,new POItem(name,true));
			}
		}

		// Whatever the loop chose, the current item is now a fresh __default__ entry, which
		// replaces any entry of that name in userOptions.
		POItem defaultPOItem = new POItem("__default__",true);
		POItem nonamePOItem =  new POItem("NONAME",true);
		actPOItem = defaultPOItem;
		userOptions.put(defaultPOItem.name,defaultPOItem);		
		
		
		if(AronProperties.get(AronProperty.READ_OPTIONS_FROM_DB).equalsIgnoreCase("NO") ) {
			AronProperties.set(AronProperty.READ_OPTIONS_FROM_DB, "YES");
			actPOItem = nonamePOItem;
			userOptions.put(actPOItem.name,actPOItem);		
		}
		
		// Applies the chosen record: it loads the record's data unless already loaded, selects
		// every section and notifies listeners.
		changeOptions(actPOItem.name);
	}

	/**
	 * ulozit nastaveni se jmenem __default__
	 */
	public static boolean storeActualOptions() {
		if(actPOItem == null) {
			err.message("snaha o ulozeni prazdneho nastaveni");
			return false;
		}
		// Saving under DEFAULT_NAME is the only case that reaches the database.
		return storeActualOptions(DEFAULT_NAME);
	}
	/**
	 * Every section starts with '%' and ends with '\b'. StringTokenizer skips empty tokens, but an
	 * empty section still yields the token "%", so all sections keep their positions;
	 * sendsNewOptions strips the '%' again. For a non-default name, table "T", frame "F" and
	 * palette "P" give "%T\b%F\b%P\b".
	 */
	private static String createStorableString(String name) {
		FStringBuilder sb = new FStringBuilder();

		sb.append('%').append(tableOptManager.getSelectedOptions().createStorableString()).append('\b');
		sb.append('%').append(frameOptManager.getSelectedOptions().createStorableString()).append('\b');
		sb.append('%').append(PaletteOptions.getOptions()).append('\b');

		// Only the default record carries six further slots, and only the startup and DB-property
		// slots are filled; the empty ones keep positions aligned with what sendsNewOptions skips.
		if(name.equals(DEFAULT_NAME)) {
			sb.append('%').append('\b'); // historie neni v Easysysu
			sb.append('%').append('\b'); // toolbar
			sb.append('%').append(startUpOptManager.getSelectedOptions().createStorableString()).append('\b');
			sb.append('%').append(DbPropertiesOptions.getOptions()).append('\b');
			sb.append('%').append('\b'); // polygony
			sb.append('%').append('\b'); // kresleni
		}
		return sb.toString();
	}
	/**
	 * ulozit nastaveni prihlaseneho uzivatele do souboru
	 */
	public static void storeActualToFile() {
		if(actPOItem == null) {
			err.message("snaha o ulozeni prazdneho nastaveni");
			return;
		}
		
		// Uses the DEFAULT_NAME layout so the file always holds every section, matching
		// setFromFileOptions, which reads it back under that name.
		String storableString = createStorableString(DEFAULT_NAME);
		
		SettingsFileUtility sfu = SettingsFileUtility.getInstance();
		File settingsFile = sfu.showFileDialog("Easysys",1);
		
		// Nothing is written when the dialog returns no file.
		if(settingsFile != null) {
			sfu.save(settingsFile, storableString);
		}
	}
	/**
	 * ulozi nastaveni
	 * @param name jmeno nastaveni
	 * @return false, pokud neni zadne aktualni nastaveni
	 */
	public static boolean storeActualOptions(String name) {

		// Checked before the null-item test, so without a connection this throws even when there
		// is nothing to save.
		if(!EasySDataModule.getDataModule().hasOpenedConnection()){
			throw new IllegalStateException("nelze provest, neni pripojeni k Easysysu");
		}
		
		if(actPOItem == null) {
			return false;
		}

		if(name == null) {
			name = DEFAULT_NAME;
		}
		
		// The current item is renamed and registered under the new name, and the selected table,
		// frame and palette options are copied to it before the string is built.
		actPOItem.name = name;
		setActualName(name);
		
		if(! DEFAULT_NAME.equals(name) ) {
			err.info("Ukladam Easysys nastaveni  :  " + name);		
		}

		String storable = createStorableString(name);
		
		// Other names are only kept in memory, and the method still returns true for them.
		if(name.equals(DEFAULT_NAME)) {   // jmeno nastaveni je default -ukladam do databaze
			store(name,stringToHex(storable));	
		}
		
		return true;
	}



	/**
	 * prevod stringu na binarni literal 0x...
	 */
	private static String stringToHex(String s) {
		// Encodes s as its windows-1250 bytes, two lowercase hex digits per byte after "0x", so
		// "%A" becomes 0x2541; store splices the result directly into the UPDATE statement as a
		// binary literal.
		StringBuffer hexString = new StringBuffer();
		
		byte b[];
		try{
			b = s.getBytes("windows-1250");
		} catch( UnsupportedEncodingException e ) {
			err.info(" chyba v: s.getBytes(\"windows-1250\");" + " pou\u017eije se s.getBytes(); ");
			// Falls back to the platform default charset, which may differ from the windows-1250
			// that convertStreamToString reads back.
			b = s.getBytes();
		}
		
		int len = b.length;
		// Exact capacity: the prefix plus two characters per byte.
		hexString = new StringBuffer(2 + len * 2);
		hexString.append("0x");

		for (int i = 0; i < len; i++) {
			// Padding keeps each byte at two digits; without it, '\b' (value 8) would become "8"
			// and shift every byte after it.
			if ((b[i] & 0xFF) < 16) {
				hexString.append("0");
			}
			hexString.append(Integer.toHexString(b[i] & 0xFF));
		}

		return hexString.toString();

	}
	
	/**
	 * prevod InputStreamu na String
	 */
	public static String convertStreamToString(InputStream is) {
		// Decodes as windows-1250, the charset stringToHex encodes with, so stored text
		// round-trips.
		BufferedReader reader = new BufferedReader(new InputStreamReader(is , Charset.forName("windows-1250")));
	    StringBuilder sb = new StringBuilder();
	    String line = null;
	    try {
	        // readLine drops line terminators, and "\n" is appended after every line including the
	        // last, so CRLF becomes "\n" and non-empty input always ends in "\n".
	        while ((line = reader.readLine()) != null) {
	            sb.append(line + "\n");
	        }
	    } catch (IOException e) {
	        // On a read error, the text read so far is returned.
	        err.message("Nepovedlo se prevest InputStream na String", e); 
	    } finally {
	        try {
	            // The stream is closed here in every case, so callers must not reuse it.
	            is.close();
	        } catch (IOException e) {
		        err.message("Nepovedlo se prevest uzavrit InputStream"); 
	        }
	    }
	    return sb.toString();
	}
	
	/**
	 * Three steps run in a fixed order: fetch a record ID, write the hex literal into the
	 * temporary-table row with that ID, then call the save procedure with the same ID. The ID
	 * travels in the shared params. Without an open connection nothing happens.
	 */
	private static void store(String name,String prefs) {
		if(FioProcedureManager.get().easysys().hasOpenedConnection()) {
			
			EasySProcedure idProcedure = new EasySProcedure("dbo.gui_get_konfigurace_id",params);
			idProcedure.setColumns(new Column[] { new FioColumn("ID",5) });
			idProcedure.execute(true);
			// Must come before the update and confirm calls, which both bind :ID from params.
			params.setLong("ID",idProcedure.getLong("ID"));
			err.info("Nacteno ID prefs: " + idProcedure.getLong("ID"));
			EasySProcedure storeProcedure = new EasySProcedure("update easysys_data.dbo.gui_konfigurace_temp set data = " + prefs + " where ID=:ID" ,params);
			storeProcedure.execute(true);
			err.info("Ukladam prefs ID: " + params.getLong("ID"));
			
			EasySProcedure confirmProcedure = new EasySProcedure("dbo.gui_konfigurace_uloz @ID_data=:ID",params);
			confirmProcedure.execute(true);
			
		} else {
			return;
		}
	}

	/**
	 * nastavi aktualni jmeno
	 */
	private static void setActualName(String name) {
		// Table and frame options are copied under the new name before being selected, so the name
		// exists when selectOptions looks it up.
		if(name == null) return;

		userOptions.put(name,actPOItem);

		tableOptManager.copySelectedOptions(name);
		tableOptManager.selectOptions(name);

		frameOptManager.copySelectedOptions(name);
		frameOptManager.selectOptions(name);

		PaletteOptions.setActualName(name);
	}
	/**
	 * Metoda promaze nastaveni __default__ uzivatele.
	 */
	public static void deleteOptions() {
		// Nothing is deleted unless the user answers YES.
		if(FioMessage.showQuestionDialog(res.getString("s7640")) != FioMessage.YES) return;

		String[] names = new String[userOptions.size() - 1];
		int i = 0;
		String name;
		Iterator iter = userOptions.keySet().iterator();
		while(iter.hasNext()) {
			name = iter.next().toString();
			if(! name.equals(DEFAULT_NAME)) {
				names[i++] = name;
			}
		}

		// The name to reset is always DEFAULT_NAME, so only the __default__ record is removed from
		// memory and reset in the database.
		String name0 = DEFAULT_NAME;
		Object answ = name0;

		name = (answ == null) ? "" : answ.toString();

		if(name == null || name.length() == 0) return;

		name.replace('\'','"');
		if(userOptions.get(name) != null)
			userOptions.remove(name);

		try {
			// A failing reset is logged, not rethrown, and the entry stays removed from
			// userOptions.
			EasySProcedure fp = new EasySProcedure("dbo.gui_konfigurace_reset @nazev='" + name + "'",params);
			fp.execute();			
		}
		catch(Exception e) {
			err.message("Nepovedlo se smazat nastaveni " + name,e);
		}
	}

	/**
	 * nahraje dany setting
	 * @param name a jmeno zaznamu uzivatele
	 */
	public static void loadOptions(String name) {
		// Unlike the parameterless call in loadOptions(), this passes the shared params with the
		// columns prefs, ID and name.
		EasySProcedure loadProcedure = new EasySProcedure("dbo.gui_konfigurace_view",params);
		
		// The params are logged only when DEBUG_MODE is above 6.
		if(AronProperties.getIntValue(AronProperty.DEBUG_MODE, 0) > 6) {
			err.info("Nahravam nastaveni: " + params);
		}
		
		loadProcedure.execute();
		loadProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
        
        err.info("Nastaveni nahrano");
		
        // The binary column data holds the prefs written by store. It is decoded and split into
        // sections registered under name, with all set to true so that startup and DB properties
        // are read too.
        InputStream prefs = loadProcedure.getBinaryStream("data");
        sendsNewOptions(name,convertStreamToString(prefs),true,3);
	}
	
	public static void setForeignOptions(long idUser,String name) {
		
	}
	
	/**
	 * nahraje soubor s nastavenim
	 */
	public static void setFromFileOptions() {
		// Settings read from a file replace the __default__ sections and are selected and
		// broadcast at once, unlike loadOptions(String), which only registers them.
		SettingsFileUtility sfu = SettingsFileUtility.getInstance();
		File settingsFile = sfu.showFileDialog("Easysys",0);
		if(settingsFile == null) return;
		String prefs = sfu.load(settingsFile);
		String fName = DEFAULT_NAME;
		sendsNewOptions(fName,prefs,true,3);
		selectNewOptions(fName);
		optionsChanged(PersonalOptionsListener.ALL);
	}
	
	public static void setTableByForeign(FdbTable table,long idUser) {

	}

	/**
	 * Splits prefs on '\b', drops each token's leading '%' and hands the table, frame and palette
	 * sections to their managers. Each runs in its own try, so one bad section does not stop the
	 * next; an empty string does nothing.
	 */
	private static void sendsNewOptions(String name,String prefs, boolean all, int connectionType) { 
		err.info("Nahrano nastaveni Easysys  " + name + ": " + prefs);

		if(prefs.equals("")) {
			log.info("prazdne nastaveni");
			return;
		}

		StringTokenizer st;
		try {
			st = new StringTokenizer(prefs,"\b");
			String sopts;
			//table
			try {
				sopts = st.nextToken().substring(1);
				TableOptions totp = new TableOptions(name,sopts);
				tableOptManager.putOptions(totp);
			} catch(Exception e) {
				err.message("Nepovedlo se nacist TableOptions u " + name,e);
			}

			//nastaveni ramecku
			try {
				sopts = st.nextToken().substring(1);
				FrameOptions fotp = new FrameOptions(name,sopts);
				frameOptManager.putOptions(fotp);
			} catch(Exception e) {
				err.message("Nepovedlo se nacist FrameOptions u " + name,e);
			}
			
			//paleta
			try {
				sopts = st.nextToken().substring(1);
				PaletteOptions.setOptions(name, sopts);
			} catch(Exception e) {
				err.message("Nepovedlo se nacist PaletteOptions u " + name,e);
			}

			// The startup and DB-property sections follow the two skipped slots and are read only
			// when more tokens exist and all is true. A missing skipped token ends the method
			// through the outer catch.
			if(st.hasMoreElements() && all) {
				// historie a toolbar se v Easysysu preskakuji
				st.nextToken().substring(1);
				st.nextToken().substring(1);

				//startup
				try {
					sopts = st.nextToken().substring(1);
					startUpOptManager.setSelectedOptions(new StartUpOptions(name,sopts));
				} catch(Exception e) {
					err.message("Nepovedlo se nacist StartUpOptions u " + name,e);
				}

				//vlastnosti
				try {
					sopts = st.nextToken().substring(1);
					DbPropertiesOptions.setOptions(name, sopts);
				} catch(Exception e) {
					err.message("Nepovedlo se nacist DbPropertiesOptions u " + name,e);
				}
			}
		}
		catch(Exception e) {
			err.message("Nepovedlo se nacist options " + name,e);
		}
	}

	/**
	 * zmeni aktualni nastaveni
	 * 
	 * @param name jmeno nastaveni
	 */
	public static void changeOptions(String name) {
		// The name must be a key of userOptions, since the loaded flag is read straight from the
		// result.
		actPOItem = userOptions.get(name);
		if(! actPOItem.loaded) {
			loadOptions(name);
		}

		selectNewOptions(name);
		optionsChanged(PersonalOptionsListener.ALL);
	}

	/**
	 * Table, frame and palette are selected first. In the Easysys application the startup frames
	 * are then opened and the startup dialog refreshed. DB properties come last, which also writes
	 * the scroll values into FdbTable.
	 */
	private static void selectNewOptions(String name) {
		tableOptManager.selectOptions(name);
		frameOptManager.selectOptions(name);
		PaletteOptions.setActualOptions(name);
		if(Application.isEasysysApplication()) {
			startUpOptManager.getSelectedOptions().openStartUpFrames();
			StartupDialog.getInstance().refresh();
		}
		DbPropertiesOptions.setActualOptions(name);
	}

	/**
	 * oznami zmenu nastaveni vsem posluchacum
	 */
	public static void optionsChanged(int type) {
		// Listeners are notified in registration order, each with the same type code.
		int n = listeners.size();
		for(int i=0;i<n;i++) {
			((PersonalOptionsListener)listeners.get(i)).optionsChanged(type);
		}
	}
}
