package com.tordara.forms;

import com.tordara.swing.FioConnectionSensitiveInterface;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.FileUtils;
import com.tordara.util.LocaleUtils;
import com.tordara.util.User;
import com.tordara.util.log.ErrHandler;

import java.awt.Font;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.UIManager;

/**
 * Popisuje globalni vlastnosti aplikace. LookAndFell, Resource, Locale ...
 *
 */
public class Application {
	
	/**
	 * Adresa ERROR_STORE pro logovani erroru
	 */
	private static final String ERROR_STORE = "https://errorstore.example/upload/insert.php";
	
	/**
	 * Global static state of the application. The resource bundle is built on the first
	 * getResource call, from the locale set at that moment.
	 */
	protected static ResourceBundle resource = null;
	protected static Locale locale = null;
	protected static ErrHandler err = new ErrHandler(Application.class);
	protected static String applicationAdmin = null;
	protected static String applicationUser = null;
	protected static String applicationErrorStore = ERROR_STORE;
	
	// list vsech FioConnectionSensitiveInterface podle definovanych spojeni
	private static Set<FioConnectionSensitiveInterface> csComponents = new HashSet<FioConnectionSensitiveInterface>();
	/**
	 * Indexed by the absolute value of a connection type. With length 4, types must lie between -3
	 * and 3.
	 */
	private static String[] permissionLists = new String[4];
	private static boolean[] connectionList = new boolean[4];
	
	public static final String ARON_WIKI = "http://wiki.intranet.example/";
	public static final String EASYSYS_WIKI = "http://docs-wiki.example/";
	public static final int ARON_SYS = 1;
	public static final int EASYSYS_SYS = 2;
	
	// aktualni modul aplikace
	private static int applicationSys = ARON_SYS;
	
	public static final int MODE_UNKNOWN = 0;
	public static final int MODE_PRODUCTION = 1;
	public static final int MODE_DEVEL = 2;
	/**
	 * Starts as MODE_UNKNOWN. setApplicationMode may set it once to a known mode.
	 */
	private static int applicationMode = 0;
	
	public static final String ARON_NAME = "Aron";
	public static final String EASYSYS_NAME = "Easysys";
	
	private static String wikiUrl = ARON_WIKI;
	
	public static final String RESOURCE_BASE_NAME = "com.tordara.Res";
	
	public static ResourceBundle getResource() {
		
		// Built only once. A later setLocale does not rebuild the bundle, so initLocale has to run
		// before the first getResource; init keeps that order.
		if (resource == null) {
			resource = LocaleUtils.getResourceBundle(locale);
			if (locale != null) err.info("   - inicializace ResourceBundle -- "+ locale.getDisplayCountry());
		} 
		return  resource;
		
            
	}
	
	/**
	 * Vrati locale aktualni nebo defaultni
	 * 
	 * @return Locale
	 */
	public static Locale getLocale() {
		
		if (locale == null) {
			// Returns the default without storing it, so locale stays null.
			return Locale.getDefault();
		}
		return locale;
	}
	
	/**
	 * Nastavuje Locale pro pristi default. Pokud zadne pro inicializaci ResourceBundel pouzije defaultni.
	 * 
	 * @param loc Locale ktere se nastavuje. Pokud null, nastavi se defaultni.
	 */
	public static void setLocale(Locale loc) {
		if (loc == null) {
			locale = Locale.getDefault();
		} else {
			locale = loc;
		}
	}
	
	/**
	 * Nastavi locale podle zadaneho jazyka.
	 * 
	 * @param lang Reprezentace locale (napr cs-CZ)
	 */
	public static void initLocale(String lang) {
		setLocale(LocaleUtils.getLocale(lang));
	}
	
	/**
	 * Inicilizuje system kvuli spravnemu nastaveni resorce
	 */
	public static void initUi() {
		
		try {
	        if (User.isLinux()) {          
	        	// Metal look and feel on Linux, the system look and feel elsewhere.
	        	UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
	        } else {   
	        	UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
	        }
			// font titulku vnitrnich oken
			UIManager.put("InternalFrame.titleFont", new Font("Dialog",   Font.BOLD, 11));      
			// These labels come from the resource bundle, so the locale must already be set when
			// initUi runs.
			UIManager.put("InternalFrameTitlePane.closeButtonText", Application.getResource().getString("s2755"));
			UIManager.put("InternalFrameTitlePane.minimizeButtonText", Application.getResource().getString("sjs708"));
			UIManager.put("InternalFrameTitlePane.restoreButtonText", Application.getResource().getString("sjs704"));
			UIManager.put("InternalFrameTitlePane.maximizeButtonText", Application.getResource().getString("s2756"));
			UIManager.put("InternalFrameTitlePane.moveButtonText", Application.getResource().getString("s2757"));
			UIManager.put("InternalFrameTitlePane.sizeButtonText",Application.getResource().getString("s2758"));
	        
	     
		} catch (Exception ex) { 
			err.message("nepovedlo se nastavit vzhled",ex);
		}
		
		// kulatost tlacitek
		FdbButton.notRound = !AronProperties.get(AronProperty.ROUND_BUTTONS).equalsIgnoreCase("YES"); 
	}
	
	/**
	 * zkontroluje jestli existuje soubor .truststore. Pokud ne (nebo je prilis maly), tak ho zkopíruje z resource.
	 * Pokud je to adresář, tak hlásí chybu.
	 */
	public static void initTruststoreFromResource() {
		
		File trust = new File(AronProperties.get(AronProperty.FILE_TRUSTSTORE));
		// A directory is only reported, not removed.
		if (trust.exists() && trust.isDirectory()) {
			err.message("adresar .truststore nesmi existovat");
		}
		
		// A file under 1000 bytes counts as missing and is overwritten with the copy bundled at
		// the classpath root.
		if (!trust.exists() || trust.length() < 1000) {
			try {
				InputStream is = Application.class.getResourceAsStream("/.truststore");
				FileUtils.copy(is, new BufferedOutputStream(new FileOutputStream(trust)));
			} catch (Exception  ex) {
				err.message("Nepovedlo se zkopirovat truststore .truststore",ex);
			}
		}
		
	}
	
	/**
	 * Inicilizuje system
	 */
	public static void init() {
		// nullovani seznamu
		for (int i = 0; i< permissionLists.length; i++) {
			permissionLists[i] = null;
			connectionList[i] = false;
		}
	
		// init locale
		initLocale(AronProperties.get(AronProperty.ARON_LANGUAGE));
	
		// init ErrHandler
		ErrHandler.init();
	    
		// initUI
		initUi();
		
		// Only the Aron module gets a truststore, so setApplicationSys must be called before init.
		if (isAronApplication()) {
			initTruststoreFromResource();
		}
	}
	
	/**
	 * Na zaklade nastaveni v properties zjisti jestli se polozka muze zobrazit
	 * 
	 * @param connected true pokud je komponenta navazana
	 * @param permission jmeno permission ktere se kontroluje
	 * @param permissionList SEQ aktualniho zakaznika
	 * @return
	 */
	public static boolean isPermissionVisible(boolean connected, String permission, String permissionList) {
		// polozka se nerozlisuje
		if (permission == null ) return true;
		// nullovy seznam
		if (permissionList == null) return false;
		// A null permission is always visible; a null list hides the item. Otherwise it is visible
		// only when connected and the name equals a whole name of the comma-separated list: "AB"
		// does not match "XABY".
		return (connected & Arrays.asList(permissionList.split("[,\\s]+")).contains(permission));
	}
	
	/**
	 * Prida komponentu citlivou na spojeni a nastavi jeji viditelnost.
	 */
	public static void addConnectionSensitiveItem(FioConnectionSensitiveInterface i) {
		if (i == null) return;
		
		csComponents.add(i);
		
		// A negative type uses the same slot as its positive value.
		int connectionType = Math.abs(i.getConnectionType());
		
		// A newly added component takes its visibility from the last state stored for its slot.
		// Its enabled state is not set here.
		i.setVisible( isPermissionVisible(connectionList[connectionType], i.getPermissionName(), permissionLists[connectionType]));
	}
	
	public static void removeConnectionSensitiveItem(FioConnectionSensitiveInterface i) {
		csComponents.remove(i);
	}
	
	/**
	 * Pridani seznamu povolenych prav k aplikaci
	 * 
	 * @param permissionList seznam povolenych prav
	 */
	public static void connectionChanged(boolean connected, int connectionType, String permissionList) {
				
		// State is stored before notifying, so components added later read it. The type is used
		// directly as an index here, so it must be 0 to 3.
		permissionLists[connectionType] = permissionList;
		connectionList[connectionType] = connected;
		
		Iterator<FioConnectionSensitiveInterface> itr = csComponents.iterator();
		while (itr.hasNext()) {
			FioConnectionSensitiveInterface item = itr.next();
			
			// Components registered with +t and -t both react to connection t.
			if (Math.abs(item.getConnectionType()) == connectionType) {
				// zaporny typ spojeni = komponenta je aktivni pri odpojeni
				if (item.getConnectionType() < 0) {
					// Example: a component of type -2 is enabled while connection 2 is down.
					item.setEnabled(!connected);
				} else {
					item.setEnabled(connected);
				}
				// Visibility ignores the sign. With a non-null permission name, a negative-type
				// component is hidden while disconnected.
				item.setVisible( isPermissionVisible(connected, item.getPermissionName(), permissionList));
			} 
		}
	
	}
	
	/**
	 * Nastavuje emailovou adresu pro zasilani chyby.
	 */
	public static void setApplicationAdmin(String email) {
		applicationAdmin = email;
	}
	
	/**
	 * Ziskava emailovou adresu pro zasilani chyby.
	 *
	 *  @return Returns the applicationAdmin.
	 */
	public static String getApplicationAdmin() {
		// The property is read again on every call while no address is set.
		if (applicationAdmin == null) {
			return AronProperties.get(AronProperty.ARON_ADMIN);
		} 
		
		return applicationAdmin;
	}
	
	/**
	 * Nastavuje uzivatele aplikace
	 * @param user uzivatel
	 */
	public static void setApplicationUser(String user) {
		applicationUser = user;
	}
	
	/**
	 * Ziskava uzivatele aplikace, pokud neni nastaven, tak z properties
	 *
	 *  @return Returns the applicationUser.
	 */
	public static String getApplicationUser() {
		
		if (applicationUser  == null) {
			return AronProperties.get(AronProperty.ARON_USER);
		}
		return applicationUser ;
	}
	
	/**
	 * nastavi adresu pro ukladani erroru
	 * 
	 * @param errorStore
	 */
	public static void setApplicationErrorStore(String errorStore) {
		applicationErrorStore = errorStore;
	}
	
	/**
	 * vrati adresu pro ukladani erroru
	 * 
	 * @return
	 */
	public static String getApplicationErrorStore() {
		
		return applicationErrorStore;
	}
	
	public static void setApplicationSys(int sys) {
		
		
		// Any value other than EASYSYS_SYS selects Aron together with its wiki address.
		if (sys == EASYSYS_SYS) {
			applicationSys = EASYSYS_SYS;
			wikiUrl = EASYSYS_WIKI;
		} else {
			applicationSys = ARON_SYS;
			wikiUrl = ARON_WIKI;
		}
		
	}
	
	
	/**
	 * vrati cislo aplikace
	 * 
	 * @return
	 */
	public static int getApplicationSys() {
		
		return applicationSys;
	}
	
	/**
	 * 
	 * @return true pro modul Aron.
	 */
	public static boolean isAronApplication() {
		return applicationSys == ARON_SYS;
	}
	
	/**
	 * 
	 * @return true pro modul Easysys
	 */
	public static boolean isEasysysApplication() {
		return applicationSys == EASYSYS_SYS;
	}
	

	/**
	 * Vrati jmeno prave spustene aplikace
	 */
	public static String getApplicationName() {
		
		if (applicationSys == EASYSYS_SYS) {
			return EASYSYS_NAME;
		} else if (applicationSys == ARON_SYS) {
			return ARON_NAME;
		} else {
			// Only reached if applicationSys holds neither constant, which setApplicationSys never
			// stores.
			return "unknown_application_name";
		}
		
	}
	

	/**
	 * Nastaví režim aplikace. Pokud je již jednou nastaven na jiný, tak
	 * application skonci.
	 * @param mode
	 */
	public static void setApplicationMode(int mode) {
		// The first known mode is kept. Setting the same mode again is allowed. Any other value
		// shows an error and exits, for example PRODUCTION followed by DEVEL.
		if (applicationMode ==  MODE_UNKNOWN  || applicationMode == mode) {
			applicationMode = mode;
		} else {
			FioMessage.showErrorDialog(Application.getResource().getString("s8131"));
			System.exit(0);
		}
		
	}
	
	/**
	 * Pokud je aplikace spuštěna v režimu produkce.
	 * 
	 * @return
	 */
	public static boolean isProduction() {
		return applicationMode == MODE_PRODUCTION;
	}
	
	public static boolean isDevel() {
		return applicationMode == MODE_DEVEL;
	}
	
	/**
	 * Vrati adresu wiki podle modulu aplikace
	 * 
	 * @return
	 */
	public static String getWikiUrl() {
		return wikiUrl;
	}
	
}
