package com.tordara.swing;
import com.tordara.forms.AronFrame;
import com.tordara.forms.Main;
import com.tordara.util.FArray;
import com.tordara.util.log.ErrHandler;
import com.tordara.util.personal.PersonalOptionsListener;
import java.util.ResourceBundle;
import javax.swing.JMenuBar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Swing menu bar whose menus and items are all created as field initializers from the shared
 * resource bundle. It also takes part as a PersonalOptionsListener.
 */
public class AronMenu extends JMenuBar implements PersonalOptionsListener {
	/** Logger */
	private static Logger log = LoggerFactory.getLogger(AronMenu.class);
	/**
	 * Starts at 0 for every new instance.
	 */
	protected int connectionType = 0;
	/**
	 * Static, so it is set when the class is initialized, before any instance field below calls
	 * res.getString. ResourceBundle.getString throws MissingResourceException for an unknown key,
	 * so one missing key in the bundle makes every construction of this menu bar fail.
	 */
	protected static ResourceBundle res = Main.getResource();
	/**
	 * Static final, so one handler keyed to AronMenu.class serves all instances.
	 */
	private final static ErrHandler err = new ErrHandler(AronMenu.class);
	
	/** Object is used for ARON */
	public static final int MENU_TYPE_ARON 	= 0;
	/** Object is used for DZ */
	public static final int MENU_TYPE_DZ 		= 1;
	/** Object is used for SE */
	public static final int MENU_TYPE_SE 		= 2;
	/** Object is used for EASY SYS */ 
	public static final int MENU_TYPE_EASYSYS = 3;
	
	/**
	 * Static and public, so these switches are shared by every AronMenu and can be read and
	 * written from any class. All start false.
	 */
	public static boolean ONLY_DZ = false;
	public static boolean ONLY_BS = false;
	public static boolean SE_MENU = false;
	public static boolean EASYSYS_MENU = false;

	/**
	 * Static, so one reference is shared by the whole class. It stays null until something assigns
	 * it.
	 */
	protected static AronMenu inst = null;
	

	// menu params
	protected AronFrame parent;
	/**
	 * Bit mask of the MENUITEM_ flags, starting as MENUITEM_ALL. For example, MENUITEM_NEW |
	 * MENUITEM_SAVE is 1 | 16 = 17, and (formMenus & MENUITEM_FIND) != 0 tests bit 5 (value 32).
	 */
	protected int formMenus = 255;
	/**
	 * Each flag is a distinct power of two, so flags combine with | and test with & without
	 * overlapping. The next free bit, 1 << 7 (128), is already inside MENUITEM_ALL.
	 */
	public static final int MENUITEM_NEW = (1);
	public static final int MENUITEM_DELETE = (1 << 1);
	public static final int MENUITEM_EDIT = (1 << 2);
	public static final int MENUITEM_REFRESH = (1 << 3);
	public static final int MENUITEM_SAVE = (1 << 4);
	public static final int MENUITEM_FIND = (1 << 5);
	public static final int MENUITEM_HISTORY = (1 << 6);
	/**
	 * 255 sets bits 0 to 7, while the seven flags above add up to 127. Bit 7 (128) is therefore
	 * also set and has no named flag.
	 */
	public static final int MENUITEM_ALL = (255);
	
	/**
	 * Each AronMenu instance gets its own lists, unlike the static switches above.
	 */
	protected FArray menusActiveWithConnect = new FArray (10, 3);
	protected FArray hiddenMenus = new FArray (10, 3);
	FArray bankMenus = new FArray (10, 3);
	FArray seMenus = new FArray (10, 3);
	/**
	 * Unlike the three lists above, this one starts as null, so code reading it must check for
	 * null before use.
	 */
	FArray easyMenus = null;
	public static final String BACK_OFFICE = "m_backoffice";
	public static final String CENTRUM = "m_centrum";
	public static final String DEALING = "m_dealing";
	public static final String FRONT_OFFICE = "m_frontoffice";
	public static final String BRANDING = "m_branding";
	public static final String ALADIN = "m_aladin";
	public static final String ZALOZNA = "m_zalozna";
	public static final String ZALOZNA_RIZENI = "m_zalozna_rizeni";
	public static final String MARKETING = "m_marketing";
	public static final String UCETNI = "m_ucetni";
	public static final String PSD = "m_psd";
	public static final String DEVELOPER = "m_developer";
	public static final String BACK_OFFICE_OCP = "m_backoffice_ocp";
	
	/**
	 * These counters all start at 0 for each instance.
	 */
	protected int index = 0;
	protected int indexDz = 0;
	protected int indexSe = 0;
	protected int indexEasy = 0;

	/**
	 * Not created here. These stay null until assigned, so code using them must handle null.
	 */
	protected ShButton shButt;
	protected ShButton shSeButt;
	protected ShButton shEasyButt;

		// menu
	protected FioMenu aronMenu 			= new FioMenu(this, res.getString("s14"), 0);
	protected FioMenu clientMenu 		= new FioMenu(this, res.getString("s22"), -1);
	protected FioMenu bondMenu 			= new FioMenu(this, res.getString("s2991"), 0);
	protected FioMenu instructionsMenu = new FioMenu(this, res.getString("s24"), -1);
	protected FioMenu overviewMenu 		= new FioMenu(this, res.getString("s619"), 2);
	protected FioMenu fioMenu 			= new FioMenu(this, res.getString("s4722"), 0);
	protected FioMenu dealMenu 			= new FioMenu(this, res.getString("s1156"), 0);
	protected FioMenu backOfficeMenu 	= new FioMenu(this, res.getString("s1112"), 0);
	protected FioMenu marketingMenu 	= new FioMenu(this, res.getString("s3208"), 0);
	protected FioMenu rozvodnaMenu 		= new FioMenu(this, res.getString("s2257"), -1);
	protected FioMenu formMenu 			= new FioMenu(this, res.getString("s1781"), 0);
	protected FioMenu optionsMenu 		= new FioMenu(this, res.getString("s1144"), 0);
	protected FioMenu helpMenu 			= new FioMenu(this, res.getString("s19"), 4);
	
	/**
	 * Connect, disconnect and reconnect items are plain fields. Their state is not set here.
	 */
	protected FioMenuItem aronConnectMenu = new FioMenuItem(res.getString("s15"), 0);
	protected FioMenuItem aronDisconnectMenu = new FioMenuItem(res.getString("s16"), 0);
	protected FioMenuItem aronReconnectMenu = new FioMenuItem(res.getString("s2122"), -1);
	protected FioMenuItem exitMenu = new FioMenuItem(res.getString("s17"), 0);
	
	/**
	 * Items given a third argument also carry an image path under com/tordara/pictures. That image
	 * must be present under this path for the icon to appear.
	 */
	protected FioMenuItem commonPerson1Item = new FioMenuItem(res.getString("s1401"), -1, "com/tordara/pictures/figure_man.png");
	protected FioMenuItem newClientItem = new FioMenuItem(res.getString("s1697"), 0, "com/tordara/pictures/figure_new.png");
	protected FioMenuItem mosesAccountMenu = new FioMenuItem(res.getString("s5229"), -1, "com/tordara/pictures/card_account_moses.png");
	protected FioMenuItem mosesClientItem = new FioMenuItem(res.getString("s21"), -1);
	protected FioMenuItem favouriteClientMenu = new FioMenuItem(res.getString("s3618"), 1);
	protected FioMenuItem branchClientsMenu = new FioMenuItem(res.getString("s3892"), 0);
	protected FioMenuItem reclamationMenu = new FioMenuItem(res.getString("s4312"), 0);
	protected FioMenuItem grilMenu = new FioMenuItem(res.getString("s1157"), 0);
	protected FioMenuItem contractMenu = new FioMenuItem(res.getString("s1748"), 0);
	protected FioMenuItem ebrokerMenu = new FioMenuItem(res.getString("s2033"), 0);
	protected FioMenuItem sendMessageMenu = new FioMenuItem(res.getString("s6519"), 0);
	protected FioMenuItem clientStreamersMenu = new FioMenuItem(res.getString("s6037"), 0);
	protected FioMenuItem discountMenu = new FioMenuItem(res.getString("s5911"), 1);
	protected FioMenuItem groupsMenu = new FioMenuItem(res.getString("s2442"), 2);
	protected FioMenuItem reportsMenu = new FioMenuItem(res.getString("s2938"), 0);
	protected FioMenuItem statementsMenu = new FioMenuItem(res.getString("s1148"), 0);
	protected FioMenuItem invInstrMenu = new FioMenuItem(res.getString("s5002"), 0);
	protected FioMenuItem documentsForClientsItem = new FioMenuItem(res.getString("s11795"), -1, "com/tordara/pictures/book_list.png");
	
	protected FioMenuItem currencyMenu = new FioMenuItem(res.getString("s1268"), 0);
	protected FioMenuItem currencyOldMenu = new FioMenuItem(res.getString("s9447"), 0);
	protected FioMenuItem bondInfoMenu = new FioMenuItem(res.getString("s4088"), 0);
	/**
	 * Same resource key as favouriteClientMenu, so both items show the same text. They can only be
	 * told apart by field, not by label.
	 */
	protected FioMenuItem favouriteBondMenu = new FioMenuItem(res.getString("s3618"), 0);
	protected FioMenuItem searchBondMenu = new FioMenuItem(res.getString("s35"), 0);
	protected FioMenuItem indexesMenu = new FioMenuItem(res.getString("s1928"), 0);
	protected FioMenuItem spadUserMenu = new FioMenuItem(res.getString("s1788"), 2);
	/**
	 * Only the resource part is localized. The " BCPP" suffix is appended as fixed text in every
	 * language.
	 */
	protected FioMenuItem closingAuctionMenu = new FioMenuItem(res.getString("s7713") + " BCPP", 0);
	protected FioMenuItem kobosMenu = new FioMenuItem(res.getString("s3416"), 2);
	protected FioMenuItem kobosSpadMenu = new FioMenuItem(res.getString("s5208"), -1);
	protected FioMenuItem rmsMenu = new FioMenuItem(res.getString("s3417"), 0);
	protected FioMenuItem spadOMenu = new FioMenuItem(res.getString("s3571"), -1);
	protected FioMenuItem easysysOMenu = new FioMenuItem(res.getString("s7263"), 0);
	
	protected FioMenuItem takeOfferMenu    = new FioMenuItem(res.getString("s3010"), 0);
	protected FioMenuItem stopSettleMenu   = new FioMenuItem(res.getString("s4109"), 0);

	protected FioMenuItem newInstructionMenu = new FioMenuItem(res.getString("s25"), 5);
	protected FioMenuItem detailInstructionMenu = new FioMenuItem(res.getString("s268"), 0);
	protected FioMenuItem phonePairMenu = new FioMenuItem(res.getString("s3098"), 0);
	protected FioMenuItem detPhoneMenu  = new FioMenuItem(res.getString("s3151"), 1);
	
	protected FioMenuItem newFlexInstructionMenu = new FioMenuItem(res.getString("s6171"), 0);
	protected FioMenuItem clientBalanceMenu = new FioMenuItem(res.getString("s620"), 0);
	protected FioMenuItem clientPortfolioMenu = new FioMenuItem(res.getString("s633"), 2);
	protected FioMenuItem clientMenuOperation = new FioMenuItem(res.getString("s1782"), 0);
	protected FioMenuItem bondInstructionsMenu = new FioMenuItem(res.getString("s2297"), 0);
	protected FioMenuItem moneyViewMenu = new FioMenuItem(res.getString("s637"), 3);
	protected FioMenuItem moneyTransferViewMenu = new FioMenuItem(res.getString("s638"), 2);
	protected FioMenuItem branchFtgCmdMenu = new FioMenuItem(res.getString("s1114"), 6);
	protected FioMenuItem currBalanceMenu = new FioMenuItem(res.getString("s3402"), 2);
	protected FioMenuItem unidPaymentsMenu = new FioMenuItem(res.getString("s6106"), 0, "com/tordara/pictures/ufo.png");
	protected FioMenuItem brokerDiaryMenu = new FioMenuItem(res.getString("s3689"), 0);
	protected FioMenuItem brokerInstructionsMenu = new FioMenuItem(res.getString("s5744"), 10);
	protected FioMenuItem controlClientsAmlList = new FioMenuItem(res.getString("s9210"), -1, "com/tordara/pictures/innovation.png");
	protected FioMenuItem calendarMenu = new FioMenuItem(res.getString("s3130"), 0);
	protected FioMenuItem fastSnoopyMenu = new FioMenuItem(res.getString("s3740"), 0);
	protected FioMenuItem clockMenu = new FioMenuItem(res.getString("s1878"), 2);
	protected FioMenuItem waitingItem = new FioMenuItem(res.getString("s12367"), -1);
	protected FioMenuItem postMenu = new FioMenuItem(res.getString("s5549"), 0);
	protected FioMenuItem spisMenu = new FioMenuItem(res.getString("s9678"), 0);
	protected FioMenuItem detailDzItem = new FioMenuItem(res.getString("s9915"), -1);
	protected FioMenu casseMenu = new FioMenu(this, res.getString("s1291"), 2);
	protected FioMenu accountingMenu = new FioMenu(this, res.getString("s5163"), 3);
	/**
	 * Declared after the items it may hold. This group of items is created only after this menu
	 * object exists, following declaration order.
	 */
	protected FioMenu nusMenu = new FioMenu(this, res.getString("s11793"), -1);	
	
	protected FioMenuItem itemCasseMenu = new FioMenuItem(res.getString("s3152"), 0);
	protected FioMenuItem itemCasseBankMenu = new FioMenuItem(res.getString("s1686"), 2);
	protected FioMenuItem itemCassePrehledMenu = new FioMenuItem(res.getString("s3153"), 0);
	protected FioMenuItem newInvoiceMenu = new FioMenuItem(res.getString("s7820"), 8);
	protected FioMenuItem invoiceMenu = new FioMenuItem(res.getString("s5346"), 0);
	protected FioMenuItem exportRmsMenu = new FioMenuItem(res.getString("s6700"), 0);
	protected FioMenuItem exportStatementMenu = new FioMenuItem(res.getString("s6670"), 7);
	/**
	 * Built with the label-only constructor, unlike most items above, which also pass a number.
	 */
	protected FioMenuItem limitsControlItem = new FioMenuItem(res.getString("s8327"));
	protected FioMenuItem listCostItem = new FioMenuItem(res.getString("s8328"));
	/**
	 * Takes both a number and an image path, like the items at the top of the client menu.
	 */
	protected FioMenuItem nusChooseFirmItem  = new FioMenuItem(res.getString("s11118"), 1, "com/tordara/pictures/next.png");
	protected FioMenuItem nusClosingOpeningItem  = new FioMenuItem(res.getString("s10918"));
	protected FioMenuItem nusAccountCasesItem  = new FioMenuItem(res.getString("s10900"));
	protected FioMenuItem nusAccountPlanItem  = new FioMenuItem(res.getString("s10929"));
	protected FioMenuItem nusShortcutItem  = new FioMenuItem(res.getString("s11046"));
	protected FioMenuItem nusAllCassesTransfersItem  = new FioMenuItem(res.getString("s11324"));
	protected FioMenuItem nusVatRateItem  = new FioMenuItem(res.getString("s11051"));
	protected FioMenuItem nusCodeObjectItem  = new FioMenuItem(res.getString("s11054"));
	protected FioMenuItem nusPermitItem  = new FioMenuItem(res.getString("s11194"), -1, "com/tordara/pictures/users.png");
	protected FioMenuItem nusUFItem  = new FioMenuItem(res.getString("s11006"));
	protected FioMenuItem exportInvoiceNusItem  = new FioMenuItem(res.getString("s11070"), -1, "com/tordara/pictures/next_yellow.png");
	protected FioMenuItem nusExportBnkItemsItem  = new FioMenuItem(res.getString("s11253"), -1, "com/tordara/pictures/next_yellow.png");
	protected FioMenuItem nusExportCassesItem  = new FioMenuItem(res.getString("s11858"), -1, "com/tordara/pictures/next_yellow.png");
	protected FioMenuItem nusExportInsideDocsItem  = new FioMenuItem(res.getString("s11318"), -1, "com/tordara/pictures/next_yellow.png");
	protected FioMenuItem nusAccBindingsAnalytItem  = new FioMenuItem(res.getString("s11148"));
	
	/**
	 * Same resource key as indexesMenu, so the labels match; tell the items apart by field.
	 */
	protected FioMenuItem indexLStreamMenu = new FioMenuItem(res.getString("s1928"), 0);
	protected FioMenu spomMenu = new FioMenu(this, res.getString("s6049"), 0);
	
	protected FioMenu generateMenu = new FioMenu(this, res.getString("s1926"), 0);

	protected FioMenu spadMenu = new FioMenu(this, res.getString("s1788"), 2);
	protected FioMenu bcppMenu = new FioMenu(this, res.getString("s3520"), 0);
	protected FioMenu psefixMenu = new FioMenu(this, res.getString("s9498"), 0);

	protected FioMenu debetMenu = new FioMenu(this, res.getString("s1357"), 1);
	protected FioMenu abroadMenu = new FioMenu(this, res.getString("s1468"), 0);
	protected FioMenu foreignExchangeMenu = new FioMenu(this, res.getString("s9045"), 0);
	/**
	 * Same resource key as currencyMenu, so both items show the same text.
	 */
	protected FioMenuItem sharePricesMenu = new FioMenuItem(res.getString("s1268"), 0);
	protected FioMenuItem dsaInvestRecomMenu = new FioMenuItem(res.getString("s11711"), -1);
	protected FioMenuItem dsaInstrMenu = new FioMenuItem(res.getString("s3510"), 7);
	protected FioMenuItem manPortfolioMenu = new FioMenuItem(res.getString("s5627"), 0);
	protected FioMenuItem mPortfolioEvalMenu = new FioMenuItem(res.getString("s6250"), -1);
	protected FioMenuItem mPortfolioOverMenu = new FioMenuItem(res.getString("s6321"), -1);
	protected FioMenuItem referenceMoneyMenu = new FioMenuItem(res.getString("s6596"), 0);
	/**
	 * Label joined from several resource strings with fixed separators. Every key used must exist
	 * in the bundle, or construction fails.
	 */
	protected FioMenuItem mpTransHistMenu = new FioMenuItem(res.getString("s6584")+" - "+res.getString("s6602"), -1);
	protected FioMenuItem mPortfolioHistMenu = new FioMenuItem(res.getString("s6584")+" - "+res.getString("s6586")+" "+res.getString("s2675"), -1);
	protected FioMenuItem privyBrokerMenu = new FioMenuItem(res.getString("s5651"), 0);
	protected FioMenuItem pBrokerEvalMenu = new FioMenuItem(res.getString("s6240"), -1);
	protected FioMenuItem pBrokerOverMenu = new FioMenuItem(res.getString("s6322"), -1);
	protected FioMenuItem pBrokerHistMenu = new FioMenuItem(res.getString("s6585")+" - "+res.getString("s6586")+" "+res.getString("s2675"), -1);
	protected FioMenuItem pBrokerOpsMenu = new FioMenuItem(res.getString("s12220"), -1);
	protected FioMenuItem compositeInstructionMenu = new FioMenuItem(res.getString("s6194"), 0);
	protected FioMenuItem compositeInstrOverviewMenu = new FioMenuItem(res.getString("s6198"), 0);
	protected FioMenuItem evaluatingMsgItem = new FioMenuItem(res.getString("s9662"), -1);
	
	protected FioMenuItem kotatorMenu    = new FioMenuItem(res.getString("s1898"), 0);

	/**
	 * The " Stream" suffix is fixed text, not taken from the bundle.
	 */
	protected FioMenuItem activeStreamMenu = new FioMenuItem(res.getString("s1892")+" Stream", 0);
	protected FioMenuItem activeRMSMenu    = new FioMenuItem(res.getString("s1892")+" "+res.getString("s58"), -1);
	
	protected FioMenuItem stepperMenu    = new FioMenuItem(res.getString("s1900"), 0);

	protected FioMenuItem alfStreamMenu    = new FioMenuItem(res.getString("s1890")+" Stream", 0);
	protected FioMenuItem todayTradesSMenu    = new FioMenuItem(res.getString("s1905")+" stream", 0);
	protected FioMenuItem korekceMenu    = new FioMenuItem(res.getString("s3762"), 8);
	protected FioMenuItem regenerateMenu    = new FioMenuItem(res.getString("s1907"), -1);
	protected FioMenuItem getnResultMenu    = new FioMenuItem(res.getString("s4237"), -1);

	protected FioMenuItem activeMenu    = new FioMenuItem(res.getString("s1892"), -1);
	/**
	 * Built from s1892, a fixed " Stream " and s58. activeRMSMenu uses the same two keys without
	 * the word Stream, so the two labels differ only by it.
	 */
	protected FioMenuItem activeRMSStreamMenu    = new FioMenuItem(res.getString("s1892") + " Stream "+res.getString("s58"), 0);		
	protected FioMenuItem alfMenu    = new FioMenuItem(res.getString("s1890"), 0);
	protected FioMenuItem todayTradesMenu    = new FioMenuItem(res.getString("s1905"), 0);
	/**
	 * The " L-stream" suffix is fixed text, so it stays the same in every language.
	 */
	protected FioMenuItem validaceLMenu    = new FioMenuItem(res.getString("s1914")+" L-stream", 0);
	/**
	 * Same label text as closingAuctionMenu, built the same way.
	 */
	protected FioMenuItem closingAuctionStreamMenu    = new FioMenuItem(res.getString("s7713")+" BCPP", 0);
	
	protected FioMenuItem kotaceTestMenu = new FioMenuItem(res.getString("s1830"), 0);
	/**
	 * Same resource key as kotaceTestMenu, so the labels match.
	 */
	protected FioMenuItem kotaceLStreamMenu    = new FioMenuItem(res.getString("s1830"), -1);
	protected FioMenuItem kotaceTraceMenu    = new FioMenuItem(res.getString("s5147"), -1);
	protected FioMenuItem tradesTestMenu    = new FioMenuItem(res.getString("s1461"), 0);
	/**
	 * tradesTestMenu, this item and tradesMenu all use key s1461 and share one label.
	 */
	protected FioMenuItem tradesLighttMenu    = new FioMenuItem(res.getString("s1461"), -1);
	protected FioMenuItem instructionMenu    = new FioMenuItem(res.getString("s1910"), -1);
	protected FioMenuItem instructionStreamMenu    = new FioMenuItem(res.getString("s1910")+" stream", 0);		
	protected FioMenuItem anitInstrMenu    = new FioMenuItem(res.getString("s1912"), -1);
	protected FioMenuItem forSettleMenu    = new FioMenuItem(res.getString("s3450"), -1);
	protected FioMenuItem spadDebetMenu    = new FioMenuItem(res.getString("s3517"), 2);
	protected FioMenuItem mapaMenu    = new FioMenuItem(res.getString("s3518"), -1);

	protected FioMenuItem tradesMenu = new FioMenuItem(res.getString("s1461"), -1);

	protected FioMenuItem indexStreamMenu    = new FioMenuItem(res.getString("s1928") + " - Stream", 0);

	protected FioMenuItem idxGraphMenu = new FioMenuItem(res.getString("s1834"), 0);

	protected FioMenuItem messagesMenu = new FioMenuItem(res.getString("s1924"), 0);
	protected FioMenuItem poolMenu    = new FioMenuItem(res.getString("s1896"), -1);
	protected FioMenuItem loanMenu    = new FioMenuItem(res.getString("s3707"), -1);
	protected FioMenuItem positionMenu = new FioMenuItem(res.getString("s1378"), -1);
	protected FioMenuItem buyMenu	  = new FioMenuItem(res.getString("s1343"), 0);
	protected FioMenuItem validaceMenu = new FioMenuItem(res.getString("s1914"), 0);
}
