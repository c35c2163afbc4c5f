package com.tordara.swing;
import com.tordara.forms.AronFrame;
import com.tordara.forms.Main;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.FArray;
import com.tordara.util.log.ErrHandler;
import com.tordara.util.personal.PersonalOptionsListener;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;
import javax.swing.JMenuBar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Menu bar for an AronFrame. Its items are created per instance from the shared resource bundle,
 * and four static switches read from AronProperties control how it is built.
 */
public class AronMenu extends JMenuBar implements PersonalOptionsListener {
	
	protected AronFrame parent;
	private static Logger log = LoggerFactory.getLogger(AronMenu.class);

	/**
	 * Every label below is looked up here while the fields are initialized. A missing key throws
	 * from ResourceBundle.getString before the constructor's try block, so it escapes
	 * construction.
	 */
	protected static ResourceBundle res = Main.getResource();
	private static final ErrHandler err = new ErrHandler (AronMenu.class);
	

	/**
	 * These switches are static, so every AronMenu in the JVM shares them. Once one instance with
	 * the property set to YES has been built, the switch stays true for all later instances.
	 */
	public static boolean ONLY_DZ = false;
	public static boolean ONLY_BS = false;
	public static boolean SE_MENU = false;
	
	public static boolean EASYSYS_MENU = false;
	
	/**
	 * This constructor leaves parent and easyMenus null. It reads no properties and calls neither
	 * itemsInit nor jbInit, although all item fields are still created.
	 */
	public AronMenu () {
		log.debug("");
	}
	
	public AronMenu (AronFrame parent) {
		log.debug("");
		this.parent = parent;
		// The frame's easy menus are fetched before the switches below are read. Every menu item
		// field already exists at this point because field initializers have run.
		easyMenus = EasysysMenu.getEasysysMenus(parent);
		
	    // Only "YES" in any letter case turns a switch on. Any other value leaves it as it was,
	    // and no branch sets it back to false.
	    if(AronProperties.get(AronProperty.ONLY_DZ).equalsIgnoreCase("YES")){
	        ONLY_DZ = true;
	    }
	    if(AronProperties.get(AronProperty.ONLY_BS).equalsIgnoreCase("YES")){
	        ONLY_BS = true;
	    }
	    if(AronProperties.get(AronProperty.SE_MENU).equalsIgnoreCase("YES")){
	        SE_MENU = true;
	    }
	    if(AronProperties.get(AronProperty.EASYSYS_MENU).equalsIgnoreCase("YES")){
	    	EASYSYS_MENU = true;
	    }
	    
		// The switches are set before this block so that itemsInit and jbInit can read them. A
		// failure in either is only reported, and construction still completes, so the bar may be
		// left partly built.
		try {
			itemsInit();
			jbInit();
		}
		catch(Exception ex) {
			err.message("Chyba při počáteční inicializaci", ex);
		}
	}
	
	/**
	 * Instance initializers run before any constructor body, so this null is assigned first and
	 * the value set in the constructor is kept. Moving the declaration does not change that.
	 */
	FArray easyMenus = null;	

	
	//========================================================== D Z  V Y P L A S O V Ý  M E N U ==

	protected FioMenuItem dzSpDisIndMenu = new FioMenuItem (res.getString("s3913"),KeyEvent.VK_UNDEFINED);
	protected FioMenuItem dzSpDisBasMenu = new FioMenuItem(res.getString("s3914"),KeyEvent.VK_UNDEFINED);

	protected FioMenuItem dzSipoMenu = new FioMenuItem(res.getString("s3854"),KeyEvent.VK_UNDEFINED);
	protected FioMenuItem dzSipoInsImptMenu = new FioMenuItem(res.getString("s4448"),KeyEvent.VK_UNDEFINED);
	protected FioMenuItem dzSipoErrMenu = new FioMenuItem(res.getString("s4476"),KeyEvent.VK_UNDEFINED);
	protected FioMenuItem dzSipoInstMenu = new FioMenuItem(res.getString("s4474"),KeyEvent.VK_UNDEFINED);
	protected FioMenuItem dzSipoExpChngMenu = new FioMenuItem(res.getString("s4477"),KeyEvent.VK_UNDEFINED);
	
	protected FioMenuItem dzPrintMenu = new FioMenuItem(res.getString("s4861"),KeyEvent.VK_UNDEFINED);

	protected FioMenuItem dzForeignMembersMenu = new FioMenuItem(res.getString("s6330"),KeyEvent.VK_UNDEFINED);

	protected FioMenuItem dzUnprocessedMessagesItem = new FioMenuItem (res.getString("s11779"), -1, "com/tordara/pictures/exclam.png");
	protected FioMenuItem dzTransOverMilMenu = new FioMenuItem(res.getString("s6337"),KeyEvent.VK_UNDEFINED);
	
	protected FioMenuItem dzBalanceFpvMenu = new FioMenuItem(res.getString("s7979"), -1);
	protected FioMenuItem dzFastWithdrawalMenu = new FioMenuItem(res.getString("s6336"),KeyEvent.VK_UNDEFINED);
	
	
	/**
	 * The label joins two bundle entries with a single space.
	 */
	protected FioMenuItem dzUnidPaymentsMenu = new FioMenuItem (res.getString("s6106") + " " + res.getString("s3338"), -1, "com/tordara/pictures/ufo.png");
	
	protected FioMenuItem dzAssetsDebitMenu = new FioMenuItem(res.getString("s6547"), -1);
	
	protected FioMenuItem dzUnderDerAccMenu = new FioMenuItem(res.getString("s6598"), -1);
	
	protected FioMenuItem dzTransfersOutPayMenu = new FioMenuItem(res.getString("s6787"), -1);
	protected FioMenuItem dzTransfersAccDzMenu = new FioMenuItem(res.getString("s6788"), -1);
	protected FioMenuItem dzReceiveTransfersMenu = new FioMenuItem(res.getString("s6807"), -1);
	
	protected FioMenuItem dzTransparentMenu = new FioMenuItem (res.getString("s6863"), -1);
	/**
	 * Unlike its neighbours, this field has no dz prefix, so a search for dz-prefixed names will
	 * miss it.
	 */
	protected FioMenuItem waithAuthItem = new FioMenuItem (res.getString("s9008"), -1);
	
	protected FioMenuItem dzDebtListMenu = new FioMenuItem(res.getString("s6780"), -1);
	
	protected FioMenuItem dzAccActivitiesMenu = new FioMenuItem(res.getString("s6784"), -1);
	
	protected FioMenuItem dzBalancesByDayMenu = new FioMenuItem(res.getString("s6600"), -1);
	
	protected FioMenuItem dzDuesMenu = new FioMenuItem (res.getString("s6609"), -1);
	
	protected FioMenuItem dzClientsMenu = new FioMenuItem(res.getString("s6698"), -1);
	
	protected FioMenuItem dzSumBalanceMenu = new FioMenuItem(res.getString("s6915"), -1);
	
	protected FioMenuItem dzCardInsSalesMenu = new FioMenuItem(res.getString("s11919"), -1);
	
	//Výplaty do směnáren
	protected FioMenuItem expDzCasseMenu = new FioMenuItem(res.getString("s5280"),KeyEvent.VK_UNDEFINED);
	 protected FioMenuItem expDzStatMenu = new FioMenuItem(res.getString("s5705"),KeyEvent.VK_UNDEFINED);
	 protected FioMenuItem expInTransDzMenu = new FioMenuItem(res.getString("s5751"),KeyEvent.VK_UNDEFINED);
	 
	protected FioMenuItem aboCommandsMenu = new FioMenuItem (res.getString("s6304"), KeyEvent.VK_UNDEFINED);
	protected FioMenuItem overviewActivitiesMenu = new FioMenuItem (res.getString("s6579"), -1);
	 
	//Výplaty do SK
	protected FioMenuItem expSdCasseMenu = new FioMenuItem (res.getString("s7341"), -1, "com/tordara/pictures/flag_sk.png");
	 protected FioMenuItem expSdStatMenu = new FioMenuItem(res.getString("s7339"), -1);
	 /**
	  * This reuses the label key of expInTransDzMenu and only the " SD" suffix tells the two
	  * apart. Changing s5751 changes both labels.
	  */
	 protected FioMenuItem expInTransSdMenu = new FioMenuItem(res.getString("s5751") + " SD", KeyEvent.VK_UNDEFINED);
	 
	protected FioMenuItem correctionItem = new FioMenuItem (res.getString("s9316"), -1);	
	 
	//------------------------------------------------------------------- D Z------technické účty
	protected FioMenuItem dzMirAccountsMenu = new FioMenuItem(res.getString("s4819"),KeyEvent.VK_UNDEFINED);
	protected FioMenuItem dzCancelAccMenu = new FioMenuItem(res.getString("s5735"),KeyEvent.VK_UNDEFINED);
	protected FioMenuItem dzNotStartAccMenu = new FioMenuItem(res.getString("s5876"),KeyEvent.VK_UNDEFINED);
	
	 protected FioMenuItem dzTechAccountsMenu = new FioMenuItem(res.getString("s5765"), -1);
	 protected FioMenuItem dzBalanceTaMenu = new FioMenuItem(res.getString("s6595"), -1);
	 
	//------------------------------------------------------------------- D Z------měsíční kontroly a výkazy
	protected FioMenuItem dzUsersMenu = new FioMenuItem(res.getString("s5215"),KeyEvent.VK_UNDEFINED);
	protected FioMenuItem dzAddressMenu = new FioMenuItem(res.getString("s5526"),KeyEvent.VK_UNDEFINED);
	protected FioMenuItem dzUsersProblemMenu = new FioMenuItem(res.getString("s5216"),KeyEvent.VK_UNDEFINED);
	protected FioMenuItem dzNewMembersMenu = new FioMenuItem(res.getString("s5742"),KeyEvent.VK_UNDEFINED);
	
	//------------------------------------------------------------------- D Z------komunikace s klienty
	protected FioMenuItem dzPrintStatementMenu = new FioMenuItem(res.getString("s6218"), -1);
	protected FioMenuItem dzSendMessageMenu = new FioMenuItem(res.getString("s6519"), -1);
	protected FioMenuItem dzStateStatementMenu = new FioMenuItem(res.getString("s5126"), -1);
	protected FioMenuItem dzBranchWarrantMenu = new FioMenuItem(res.getString("s6685"), -1);
	protected FioMenuItem dzBalancingMenu = new FioMenuItem(res.getString("s6551"), -1);
	//------------------------------------------------------------------- D Z------sazebník a poplatky
	protected FioMenuItem dzTariffMenu = new FioMenuItem(res.getString("s6001"),KeyEvent.VK_UNDEFINED);
	protected FioMenuItem dzRateMenu = new FioMenuItem(res.getString("s6010"),KeyEvent.VK_UNDEFINED);
	protected FioMenuItem dzPatternAccountMenu = new FioMenuItem(res.getString("s6022"),KeyEvent.VK_UNDEFINED);
	 protected FioMenuItem dzRateZamAccMenu = new FioMenuItem(res.getString("s6893"),KeyEvent.VK_UNDEFINED);
	//------------------------------------------------------------------- D Z------ostatní
	protected FioMenuItem dzEmployeesMenu = new FioMenuItem(res.getString("s5757"),KeyEvent.VK_UNDEFINED);
	protected FioMenuItem dzdocumentsForClientsMenu = new FioMenuItem(res.getString("s11795"), -1, "com/tordara/pictures/book_list.png");
//---------------------------------------------------------------D Z-----Garantované úvěry
	protected FioMenuItem dzGuarantCreditMenu = new FioMenuItem(res.getString("s5955"), 2);
/* DŮVĚRY */
	protected FioMenuItem dzTrustCreditMenu = new FioMenuItem(res.getString("s5928"), 2);
	protected FioMenuItem dzTrustOverviewMenu = new FioMenuItem(res.getString("s5960"), 2);
	/* POHYB PŘES ÚČET DŮVĚRY */
	protected FioMenuItem dzTrustMovementMenu = new FioMenuItem(res.getString("s6326"), KeyEvent.VK_UNDEFINED);
	protected FioMenuItem dzPremiumDzMenu = new FioMenuItem(res.getString("s5961"), 2);
	
	/* AGROPOJISTKA */
	protected FioMenuItem dzAgroRequestNewMenu = new FioMenuItem(res.getString("s7818"), -1, "com/tordara/pictures/new.png");
	protected FioMenuItem dzAgroRequestsMenu = new FioMenuItem(res.getString("s7819"));
	protected FioMenuItem dzAgroInvoiceNewMenu = new FioMenuItem(res.getString("s7820"), -1, "com/tordara/pictures/new.png");
	protected FioMenuItem dzAgroInvoicesMenu = new FioMenuItem(res.getString("s7821"));
	protected FioMenuItem dzAgroConsumersMenu = new FioMenuItem(res.getString("s7822"));
	protected FioMenuItem dzAgroLoansMenu = new FioMenuItem(res.getString("s1357"));
	/* END – AGROPOJISTKA */
	
	/* END – DŮVĚRY */
	
	protected FioMenuItem dzTechAccListMenu = new FioMenuItem(res.getString("s6356"), 2);
	
	
	//-----------------------------------------------------------------------------------------------------------------------------------
	
	
	protected FioMenuItem dzMessagesUPL = new FioMenuItem (res.getString("s6412"),KeyEvent.VK_UNDEFINED);
	protected FioMenuItem dzChargesMessagesMenu = new FioMenuItem ( res.getString("s6414"), KeyEvent.VK_UNDEFINED);
	protected FioMenuItem dzTransfersProcessingMenu = new FioMenuItem( res.getString("s6415"), KeyEvent.VK_UNDEFINED);
	protected FioMenuItem dzPocketChangeMenu = new FioMenuItem( res.getString("s6418"), KeyEvent.VK_UNDEFINED);
	protected FioMenuItem dzAllowTypTransfersMenu = new FioMenuItem( res.getString("s6421"), KeyEvent.VK_UNDEFINED);
	protected FioMenuItem dzMessagesMenu = new FioMenuItem( res.getString("s6487"), KeyEvent.VK_UNDEFINED);
	protected FioMenuItem dzDefinTypActStmMenu = new FioMenuItem( res.getString("s6743"), -1);
	protected FioMenuItem dzTfpProcessMenu = new FioMenuItem( res.getString("s6744"), -1);
	
	
	 /**
	  * FioMenu receives this before the constructor body has run, so parent is still null at that
	  * moment. The same applies to every FioMenu created in a field initializer.
	  */
	 protected FioMenu psdDzMenu = new FioMenu(this,res.getString("s5845"),1);
	 protected FioMenuItem dzPsdAccountsMenu = new FioMenuItem(res.getString("s5833"),KeyEvent.VK_UNDEFINED);
	 
	 protected FioMenuItem dzPsdAccCardMenu = new FioMenuItem(res.getString("s5229"),KeyEvent.VK_UNDEFINED);
	
	
	/*             SE ----- SWIFT EVROPA    */

	protected FioMenu seMenu = new FioMenu(this,"SE", -1,"com/tordara/pictures/se.png");
	protected FioMenuItem seConnectMenu = new FioMenuItem(res.getString("s6865"),KeyEvent.VK_UNDEFINED);
	protected FioMenuItem seDisConnectMenu = new FioMenuItem(res.getString("s6866"),KeyEvent.VK_UNDEFINED);
	
	protected FioMenu seKlientMenu = new FioMenu(this,res.getString("s22"),-1);
	
	protected FioMenu rozvodnaSeMenu = new FioMenu(this,res.getString("s2257"),2);
	/**
	 * This shares key s5229 with dzPsdAccCardMenu, so both items show the same text.
	 */
	protected FioMenuItem seKlientItem = new FioMenuItem(res.getString("s5229"), -1);
	protected FioMenuItem universSeMenu = new FioMenuItem(res.getString("s3390"),KeyEvent.VK_UNDEFINED);
	
	protected FioMenu importsSeMenu = new FioMenu(this,res.getString("s3545"),KeyEvent.VK_UNDEFINED,"com/tordara/pictures/import.png");
	protected FioMenu exportsSeMenu = new FioMenu(this, res.getString("s3547"),KeyEvent.VK_UNDEFINED,"com/tordara/pictures/export.png");
	
	protected FioMenuItem importsSwiftMenu = new FioMenuItem(res.getString("s6409"),-1,"com/tordara/pictures/import.png");
	/**
	 * MT540 and MT542 share key s5921, and only the suffix distinguishes the two export items.
	 */
	protected FioMenuItem exportSwift540Item = new FioMenuItem(res.getString("s5921")+" MT540", KeyEvent.VK_UNDEFINED, "com/tordara/pictures/store.png");
	protected FioMenuItem exportSwift542Item = new FioMenuItem(res.getString("s5921")+" MT542", KeyEvent.VK_UNDEFINED, "com/tordara/pictures/store.png");
	
	

}
