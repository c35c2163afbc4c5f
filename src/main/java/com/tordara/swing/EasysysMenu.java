/*
 * Builds the Easysys menu bar and keeps a single instance of it, which getMenuBar hands out. Field
 * initializers create every menu and item, taking labels from the resource bundle and passing each
 * one a type value and a role name. itemsListenerInit then gives each item a listener that opens a
 * form, dialog or desktop frame, nests the items into twelve top-level menus, and records those
 * menus in the static easyMenus list through addEasyMenu. The constructor lays that list out in
 * one GridBagLayout row. setConnected passes connection changes to Application together with the
 * user's roles, and closes all windows on a disconnect. The Windows menu is rebuilt from the
 * desktop's internal frames each time it opens.
 */
package com.tordara.swing;

import com.tordara.forms.Application;
import com.tordara.forms.AronFrame;
import com.tordara.forms.ChangePasswordDialog;
import com.tordara.forms.SendBugsFrame;
import com.tordara.forms.easysys.AboutDialog;
import com.tordara.forms.easysys.CdcpPaymentFileReportFrame;
import com.tordara.forms.easysys.CdcpPrePaymentFileReportFrame;
import com.tordara.forms.easysys.ConfigFrame;
import com.tordara.forms.easysys.DashboardFrame;
import com.tordara.forms.easysys.DataOutputDialog;
import com.tordara.forms.easysys.DataOutputSettingFrame;
import com.tordara.forms.easysys.DirectInstructionsFrame;
import com.tordara.forms.easysys.DividendsParticipantFrame;
import com.tordara.forms.easysys.DocumentsFrame;
import com.tordara.forms.easysys.FileTransferFrame;
import com.tordara.forms.easysys.ImportPcpDFrame;
import com.tordara.forms.easysys.IndexFrame;
import com.tordara.forms.easysys.InstructionsScpViewFrame;
import com.tordara.forms.easysys.InstructionsViewFrame;
import com.tordara.forms.easysys.InstrumentDetailFrame;
import com.tordara.forms.easysys.InstrumentViewFrame;
import com.tordara.forms.easysys.LimitariansFrame;
import com.tordara.forms.easysys.MarketDepthFrame;
import com.tordara.forms.easysys.MessagesViewFrame;
import com.tordara.forms.easysys.MoneyStatementDialog;
import com.tordara.forms.easysys.ParticipantFrame;
import com.tordara.forms.easysys.RegistrationViewFrame;
import com.tordara.forms.easysys.SavedPasswordDialog;
import com.tordara.forms.easysys.StartupDialog;
import com.tordara.forms.easysys.SvytDataOutputDialog;
import com.tordara.forms.easysys.SvytDataOutputSettingsFrame;
import com.tordara.forms.easysys.TemplateFrame;
import com.tordara.forms.easysys.TradesViewFrame;
import com.tordara.forms.easysys.TransgressorBlockedFrame;
import com.tordara.forms.easysys.UOFCreator;
import com.tordara.forms.easysys.UniversalEasysysDialog;
import com.tordara.forms.easysys.UniversalEasysysFrame;
import com.tordara.forms.easysys.admin.AuctionManageFrame;
import com.tordara.forms.easysys.admin.CdcpOutFrame;
import com.tordara.forms.easysys.admin.ManagerFrame;
import com.tordara.forms.easysys.admin.SendInfoDialog;
import com.tordara.forms.easysys.admin.WarningFrame;
import com.tordara.forms.easysys.backOffice.DividendsFrame;
import com.tordara.forms.easysys.backOffice.EasySUnidPaymentsFrame;
import com.tordara.forms.easysys.backOffice.TransfersCdcpSeFrame;
import com.tordara.forms.easysys.backOffice.W8benFrame;
import com.tordara.forms.easysys.cdcp.Instructions;
import com.tordara.forms.easysys.client.ClientEasysFrame;
import com.tordara.forms.easysys.client.EditRegistrationFrame;
import com.tordara.forms.easysys.client.NewPersonDialog;
import com.tordara.forms.easysys.client.RegistrationFrame;
import com.tordara.forms.easysys.emise.CancelShareIssueDialog;
import com.tordara.forms.easysys.emise.EditShareIssueFrame;
import com.tordara.forms.easysys.emise.IndexesIssueFrame;
import com.tordara.forms.easysys.emise.OverviewFrame;
import com.tordara.forms.easysys.emise.ScheduledChangeIssueFrame;
import com.tordara.forms.easysys.emise.ShareIssueFrame;
import com.tordara.forms.easysys.instruction.BondsLoanFrame;
import com.tordara.forms.easysys.instruction.BuySellAppealFrame;
import com.tordara.forms.easysys.instruction.DetailRmsFrame;
import com.tordara.forms.easysys.instruction.InstructionFrame;
import com.tordara.forms.easysys.instruction.InstructionSCPFrame;
import com.tordara.forms.easysys.instruction.SearchFrame;
import com.tordara.forms.easysys.instruction.TransferCDCPSeFrame;
import com.tordara.forms.easysys.internal.MarketMakerExemptionFilesFrame;
import com.tordara.forms.easysys.internal.MarketMakerShareIssueFrame;
import com.tordara.forms.easysys.internal.RegistrationStatesViewFrame;
import com.tordara.forms.easysys.internal.ScpChangeStatementDialog;
import com.tordara.forms.easysys.internal.ShareIssueParamsFrame;
import com.tordara.forms.easysys.internal.TechProblemsFilesFrame;
import com.tordara.forms.easysys.options.PalleteOptionsFrame;
import com.tordara.forms.easysys.svyt.InstructionsOverviewFrame;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.EasysysUser;
import com.tordara.util.FArray;
import com.tordara.util.Utils;
import com.tordara.util.log.ErrHandler;
import com.tordara.util.personal.EasysysPersonalOptions;
import com.tordara.util.personal.PaletteOptions;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.KeyStroke;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EasysysMenu extends AronMenu {

    /**
     * Every label below is looked up in this bundle by key. Static fields initialize in textual
     * order, so res is set before the static easysysConnectItem reads it and before any instance
     * is built. A missing key makes getString throw, and that fails class or instance
     * initialization.
     */
    protected static ResourceBundle res = Application.getResource();

    /**
     * err shows messages to the user: the not-implemented notice and the text of a vetoed frame
     * selection in the Windows menu.
     */
    private static final ErrHandler err = new ErrHandler(EasysysMenu.class);

    private static Logger log = LoggerFactory.getLogger(EasysysMenu.class);

    /**
     * Role names passed as the last argument to menus and items. The user's role list, which
     * setConnected sends to Application.connectionChanged, is what they are checked against. The
     * e_ and a_ prefixes are treated alike by this class.
     */
    public static final String ROLE_SVYT = "e_svyt_role";

    public static final String ROLE_SCP = "e_scp_role";

    public static final String ROLE_REGISTRACE = "e_registrace_action_role";

    public static final String ROLE_KLIENT = "e_karta_klienta_role";

    public static final String ROLE_OPERATOR = "e_operatori_role";

    public static final String ROLE_ADMIN = "e_admin_role";

    public static final String ROLE_BACKOFFICE = "e_backoffice_role";

    public static final String ROLE_UCETNI = "e_ucetni_role";

    public static final String ROLE_RMS = "a_rms_role";

    public static final String ROLE_OBCHODNIK = "a_obchodnik_role";

    public static final String ROLE_IND_INVESTOR = "a_ind_investor_role";

    public static final String ROLE_TESTY = "a_testy_role";

    /**
     * ROLE_NONE is null. It is passed for menus and items that name no role. It is also the role
     * list given to Application.connectionChanged when disconnected and at the end of
     * itemsListenerInit.
     */
    public static final String ROLE_NONE = null;

    /**
     * ct is 3, the same value used as the menu and connection type in connectionType,
     * setConnected(connected, 3), parent.connect(3) and the final connectionChanged call. Most
     * menus and items receive it; a few pass 0 instead, and easysysConnectItem passes -ct.
     */
    private static int ct = 3;

    /**
     * Holds the instance returned by getMenuBar; it stays null until the first constructor call
     * has returned and been assigned.
     */
    private static EasysysMenu instEs = null;

    /**
     * Static list of the top-level menus, in the order addEasyMenu received them. getEasysysMenus
     * checks it for null, so item setup runs only while it is still unset.
     */
    private static FArray easyMenus = null;

    /**
     * Next GridBag column for addEasyMenu; it starts at 0 and grows by one per top-level menu, so
     * the twelve menus take columns 0 to 11.
     */
    protected int indexEasy = 0;

    /**
     * This item is static, unlike the others, so there is one connect item for the class rather
     * than one per instance. It is the only item created with the negated -ct.
     */
    protected static FioMenuItem easysysConnectItem = new FioMenuItem(res
            .getString("s7116"), -1, "com/tordara/pictures/blank.gif", -ct, ROLE_NONE);

    /**
     * First top-level menu; it holds connect and exit and takes column 0 because it is the first
     * passed to addEasyMenu.
     */
    protected FioMenu easysysMenu = new FioMenu(this, "Easysys", 0, 0, ROLE_NONE);

    protected FioMenu easyRegistraceMenu = new FioMenu(this, res
            .getString("s3582"), 2, ct, ROLE_NONE);

    protected FioMenu easysInstrRmsMenu = new FioMenu(this, res
            .getString("s113"), 0, ct, ROLE_NONE);

    /**
     * Created with ROLE_SCP, while most top-level menus pass ROLE_NONE. Its items carry their own
     * roles, and some of those, such as ROLE_OBCHODNIK and ROLE_TESTY, differ from ROLE_SCP.
     */
    protected FioMenu easyScpMenu = new FioMenu(this, res.getString("s8402"), 0, ct, ROLE_SCP);

    protected FioMenu easyCDCPMenu = new FioMenu(this, res.getString("s8190"), 1, ct, ROLE_NONE);

    protected FioMenu easySvytMenu = new FioMenu(this, res
            .getString("s7465"), 2, ct, ROLE_SVYT);

    protected FioMenu easyDataMenu = new FioMenu(this, res
            .getString("s7327"), 0, ct, ROLE_NONE);

    /**
     * Gets no fixed items here; the MenuListener set in itemsListenerInit fills it each time it
     * opens and empties it when it closes.
     */
    protected FioMenu easyWindowsMenu = new FioMenu(this, res.getString("s5689"), 0, 0, ROLE_NONE);

    protected FioMenu easyBackOfficeMenu = new FioMenu(this, res.getString("s1112"), 0, ct, ROLE_NONE);

    protected FioMenu easySettingMenu = new FioMenu(this, res
            .getString("s1144"), 0, 0, ROLE_NONE);

    protected FioMenu easyOverviewMenu = new FioMenu(this, res
            .getString("s619"), 0, ct, ROLE_RMS);

    /**
     * Uses the three-argument constructor, with no ct and no role.
     */
    protected FioMenu easyHelpMenu = new FioMenu(this, res
            .getString("s19"), 4);

    /**
     * Nested at the end of easyOverviewMenu; it holds only the UOF item.
     */
    protected FioMenu easyToolsMenu = new FioMenu(this, res
            .getString("s5025"), -1, ct, ROLE_RMS);

    protected FioMenu easyDataRmsMenu = new FioMenu(this, res
            .getString("s113"), -1, ct, ROLE_NONE);

    /**
     * easyDataRmsMenu and easyDataSvytMenu are submenus of easyDataMenu; only the SVYT one carries
     * a role, ROLE_SVYT.
     */
    protected FioMenu easyDataSvytMenu = new FioMenu(this, res.getString("s7465"), -1, ct, ROLE_SVYT);

    protected FioMenu easyPersonsMenu = new FioMenu(this, res.getString("s1150"), 0, ct, ROLE_NONE);

    /**
     * easyOpenFormMenu goes inside easysInstrRmsMenu and easyOpenSvytMenu inside easySvytMenu;
     * both share the same label key.
     */
    protected FioMenu easyOpenFormMenu = new FioMenu(this, res.getString("s6917"), -1, ct, ROLE_NONE);

    protected FioMenu easyOpenSvytMenu = new FioMenu(this, res.getString("s6917"), -1, ct, ROLE_NONE);

    /**
     * internalEasysysMenu, emiseMenu and marketMakerMenu are nested inside easyOverviewMenu.
     * emiseMenu and marketMakerMenu also get setMenuType(..., 3) in itemsListenerInit.
     */
    protected FioMenu internalEasysysMenu = new FioMenu(this, res.getString("s7422"), -1, ct, ROLE_RMS);

    protected FioMenu emiseMenu = new FioMenu(this, res.getString("s7395"), -1, ct, ROLE_OPERATOR);
    protected FioMenu marketMakerMenu = new FioMenu(this, res.getString("s7996"), -1, ct, ROLE_OPERATOR);

    /**
     * Has no role and no icon; the Ctrl+Q accelerator is set in itemsListenerInit.
     */
    protected FioMenuItem easyExitItem = new FioMenuItem(res.getString("s17"), -1);

    // BEGIN syteham/registracni sekce menu
    protected FioMenuItem easyNewClientItem = new FioMenuItem(res
            .getString("s7164"), -1, null, ct, ROLE_REGISTRACE);

    /**
     * Editing a registration needs ROLE_RMS, while the new-client item above uses ROLE_REGISTRACE.
     */
    protected FioMenuItem easyEditClientItem = new FioMenuItem(res
            .getString("s7219"), -1, null, ct, ROLE_RMS);

    /**
     * Both easysNewPersonItem and cdcpPersonNewItem use the figure_new icon, but they open
     * different dialogs.
     */
    protected FioMenuItem easysNewPersonItem = new FioMenuItem(res
            .getString("s1697"), -1, "com/tordara/pictures/figure_new.png", ct, ROLE_RMS);

    protected FioMenuItem easyClientItem = new FioMenuItem(res
            .getString("s21"), -1, "com/tordara/pictures/figure_client.png", ct, ROLE_KLIENT);

    // END syteham/registracni sekce menu

    protected FioMenuItem easyDocViewItem = new FioMenuItem(res
            .getString("s7293"), -1, "com/tordara/pictures/book_list.png", ct, ROLE_RMS);

    protected FioMenuItem easyTemplateItem = new FioMenuItem(res
            .getString("s7357"), -1, null, ct, ROLE_RMS);

    protected FioMenuItem easysRegistrationStatesItem = new FioMenuItem(res
            .getString("s7662"), -1, null, ct, ROLE_OPERATOR);

    /**
     * Placed in the back-office menu, but created with ROLE_RMS instead of ROLE_BACKOFFICE.
     */
    protected FioMenuItem easysUnidPaymentsItem = new FioMenuItem(res.getString("s6106"), -1, "com/tordara/pictures/ufo.png", ct, ROLE_RMS);
    protected FioMenuItem easysParticipantsItem = new FioMenuItem(res
            .getString("s7427"), -1, null, ct, ROLE_RMS);

    protected FioMenuItem easysLimitariansItem = new FioMenuItem(res.getString("s7572"), -1, null, ct, ROLE_RMS);
    protected FioMenuItem easysTransgressBlockedItem = new FioMenuItem(res.getString("s7610"), -1, null, ct, ROLE_OPERATOR);

    protected FioMenuItem easyRegViewItem = new FioMenuItem(res
            .getString("s7466"), -1, null, ct, ROLE_REGISTRACE);

    /**
     * The W8ben item and the two CDCP payment report items open desktop frames through addFrame.
     * All of them carry ROLE_BACKOFFICE, like the two transfer items that follow.
     */
    protected FioMenuItem easyW8benItem = new FioMenuItem(res
            .getString("s8053"), -1, null, ct, ROLE_BACKOFFICE);

    protected FioMenuItem easyCdcpPrePaymentItem = new FioMenuItem(res
            .getString("s2620"), -1, null, ct, ROLE_BACKOFFICE);

    protected FioMenuItem easyCdcpPaymentItem = new FioMenuItem(res
            .getString("s2619"), -1, null, ct, ROLE_BACKOFFICE);

    /**
     * easyCdcpTransferSeItem opens TransferCDCPSeFrame with showDialog, while
     * easyCdcpTransferReqSeItem adds TransfersCdcpSeFrame to the desktop.
     */
    protected FioMenuItem easyCdcpTransferSeItem = new FioMenuItem(res

            .getString("s9360"), -1, null, ct, ROLE_BACKOFFICE);

    protected FioMenuItem easyCdcpTransferReqSeItem = new FioMenuItem(res

            .getString("s9357"), -1, null, ct, ROLE_BACKOFFICE);

    /**
     * Share-issue items, all ROLE_OPERATOR, go into emiseMenu in four groups split by separators:
     * schedule; new, list, edit, market change, cancel; start, stop; indexes.
     */
    protected FioMenuItem shareIssuesScheduleItem = new FioMenuItem(res.getString("s8042"), -1, "com/tordara/pictures/calendar.png", ct, ROLE_OPERATOR);
    protected FioMenuItem shareIssuesListItem = new FioMenuItem(res.getString("s8156"), -1, null, ct, ROLE_OPERATOR);
    protected FioMenuItem shareIssuesNewItem = new FioMenuItem(res.getString("s7997"), -1, "com/tordara/pictures/new.png", ct, ROLE_OPERATOR);
    protected FioMenuItem shareIssuesEditItem = new FioMenuItem(res.getString("s8034"), -1, "com/tordara/pictures/change.png", ct, ROLE_OPERATOR);
    protected FioMenuItem shareIssuesCancelItem = new FioMenuItem(res.getString("s7999"), -1, "com/tordara/pictures/cancel.png", ct, ROLE_OPERATOR);
    protected FioMenuItem easysysIndexesItem = new FioMenuItem(res.getString("s1928"), -1, null, ct, ROLE_OPERATOR);

    protected FioMenuItem shareIssuesChngMarketItem = new FioMenuItem(res.getString("s8125"), -1, null, ct, ROLE_OPERATOR);
    // Polozky v submenu
    protected FioMenuItem shareIssuesStopItem = new FioMenuItem(res.getString("s8180"), -1, "com/tordara/pictures/stop2.png", ct, ROLE_OPERATOR);
    /**
     * Start and stop open the same AuctionChangeDialog, with true for start and false for stop.
     */
    protected FioMenuItem shareIssuesStartItem = new FioMenuItem(res.getString("s8122"), -1, null, ct, ROLE_OPERATOR);

    /**
     * Market-maker items for marketMakerMenu. The control item opens a UniversalEasysysFrame named
     * by a fixed string; the others open their own frames.
     */
    protected FioMenuItem marketMkrControlItem = new FioMenuItem(res.getString("s8165"), -1, null, ct, ROLE_OPERATOR);
    protected FioMenuItem marketMkrParamsItem = new FioMenuItem(res.getString("s8145"), -1, null, ct, ROLE_OPERATOR);
    protected FioMenuItem marketMkrExemptionsItem = new FioMenuItem(res.getString("s6741"), -1, null, ct, ROLE_OPERATOR);
    protected FioMenuItem marketMkrTechProblemsItem = new FioMenuItem(res.getString("s8134"), -1, null, ct, ROLE_OPERATOR);
    protected FioMenuItem marketMkrEmiseItem = new FioMenuItem(res.getString("s7395"), -1, null, ct, ROLE_OPERATOR);

    // BEGIN akce/instrukce sekce menu
    protected FioMenuItem easysBuySellInstrItem = new FioMenuItem(res
            .getString("s7317"), -1, "com/tordara/pictures/ea_tb_13.gif", ct, ROLE_NONE);

    protected FioMenuItem easysStepperInstrItem = new FioMenuItem(res
            .getString("s8217"), -1, "com/tordara/pictures/ea_stepper.gif", ct, ROLE_NONE);

    /**
     * The label joins two resource strings with " - ", so it reads as the buy/sell label followed
     * by the second key's text.
     */
    protected FioMenuItem easysEasyClickInstrItem = new FioMenuItem(res
            .getString("s7317") + " - " + res.getString("s7276"), -1, "com/tordara/pictures/ea_tb_12.gif", ct, ROLE_NONE);

    protected FioMenuItem easysDirectInstrItem = new FioMenuItem(res
            .getString("s7403"), -1, "com/tordara/pictures/ea_tb_14.gif", ct, ROLE_NONE);

    /**
     * Carries ROLE_RMS, while the other items of easysInstrRmsMenu pass ROLE_NONE.
     */
    protected FioMenuItem easysInfoInstrItem = new FioMenuItem(res
            .getString("s7279"), -1, "com/tordara/pictures/info.png", ct, ROLE_RMS);

    protected FioMenuItem easysBuySellAppealItem = new FioMenuItem(res
            .getString("s7350"), -1, null, ct, ROLE_NONE);

    protected FioMenuItem easysCancelInstrItem = new FioMenuItem(res
            .getString("s7310"), -1, "com/tordara/pictures/ea_tb_15.gif", ct, ROLE_NONE);

    // END akce/instrukce sekce menu

    protected FioMenuItem easysMoneyTransferItem = new FioMenuItem(res
            .getString("s7278"), -1, null, ct, ROLE_NONE);

    protected FioMenuItem easysBondsLoanItem = new FioMenuItem(res
            .getString("s7346"), -1, null, ct, ROLE_NONE);

    // BEGIN SCP sekce menu
    protected FioMenuItem easysScpNoSell = new FioMenuItem(res
            .getString("s7458"), -1, null, ct, ROLE_SCP);

    /**
     * Each SCP item opens InstructionSCPFrame with its own POK_SCP_* constant; the role varies per
     * item.
     */
    protected FioMenuItem easysScpNoBuy = new FioMenuItem(res
            .getString("s7459"), -1, null, ct, ROLE_SCP);

    protected FioMenuItem easysScpBlock = new FioMenuItem(res
            .getString("s7461"), -1, null, ct, ROLE_OBCHODNIK);

    protected FioMenuItem easysScpDeblock = new FioMenuItem(res
            .getString("s7462"), -1, null, ct, ROLE_OBCHODNIK);

    protected FioMenuItem easysScpSvy = new FioMenuItem(res
            .getString("s7463"), -1, null, ct, ROLE_TESTY);

    protected FioMenuItem easysScpSP2 = new FioMenuItem(res
            .getString("s7460"), -1, null, ct, ROLE_SCP);

    protected FioMenuItem easysScpPrechod = new FioMenuItem(res
            .getString("s7584"), -1, null, ct, ROLE_RMS);

    /**
     * Passes 0 where the neighbouring items pass -1; like easysScpZVItem, it goes below the
     * separator in easyScpMenu.
     */
    protected FioMenuItem easyInstrScpViewItem = new FioMenuItem(res
            .getString("s7464"), 0, null, ct, ROLE_SCP);

    protected FioMenuItem easysScpZVItem = new FioMenuItem(res
            .getString("s7642"), 0, null, ct, ROLE_RMS);

    // END SCP sekce menu

    // BEGIN CDCP  menu
    protected FioMenuItem cdcpPersonNewItem = new FioMenuItem(res.getString("s8341"), -1, "com/tordara/pictures/figure_new.png", ct, ROLE_RMS);
    /**
     * Each CDCP item's listener calls showDialog on one nested class of Instructions.
     */
    protected FioMenuItem cdcpPersonEditItem = new FioMenuItem(res.getString("s8342"), -1, "com/tordara/pictures/change.png", ct, ROLE_RMS);
    protected FioMenuItem cdcpAccountNewItem = new FioMenuItem(res.getString("s8343"), -1, "com/tordara/pictures/new.png", ct, ROLE_RMS);
    protected FioMenuItem cdcpAccountTransferItem = new FioMenuItem(res.getString("s8344"), -1, null, ct, ROLE_RMS);
    protected FioMenuItem cdcpNoPairItem = new FioMenuItem(res.getString("s8345"), -1, null, ct, ROLE_RMS);
    protected FioMenuItem cdcpStmtPersonsItem = new FioMenuItem(res.getString("s8346"), -1, null, ct, ROLE_RMS);
    protected FioMenuItem cdcpStmtAccountsItem = new FioMenuItem(res.getString("s8347"), -1, null, ct, ROLE_RMS);
    protected FioMenuItem cdcpInfoIdentItem = new FioMenuItem(res.getString("s8348"), -1, null, ct, ROLE_RMS);
    protected FioMenuItem cdcpStmtPPNItem = new FioMenuItem(res.getString("s8349"), -1, null, ct, ROLE_RMS);
    /**
     * cdcpAccountStateItem and cdcpAccountStateRmsItem share a label key and a target dialog. Only
     * the role differs, ROLE_IND_INVESTOR versus ROLE_RMS, and both are added to easyCDCPMenu.
     */
    protected FioMenuItem cdcpAccountStateItem = new FioMenuItem(res.getString("s8350"), -1, null, ct, ROLE_IND_INVESTOR);
    protected FioMenuItem cdcpAccountStateRmsItem = new FioMenuItem(res.getString("s8350"), -1, null, ct, ROLE_RMS);

    // END CDCP  menu

    // BEGIN sytehamove sekce menu
    protected FioMenuItem svytInstrCancelItem = new FioMenuItem(res.getString("s7310"), 0, "com/tordara/pictures/rms_typ_R.gif", ct, ROLE_SVYT);

    /**
     * The only working entry in easyOpenSvytMenu; the other entries there are hidden, disabled
     * placeholders from notImplementedMenuItem.
     */
    protected FioMenuItem svytInstructionsItem = new FioMenuItem(res.getString("s24"), -1, null, ct, ROLE_SVYT);

    // END sytehamove sekce menu

    protected FioMenuItem easyUOFItem = new FioMenuItem("UOF", 0, null, ct, ROLE_RMS);

    /**
     * Like easyUOFItem, this item has a literal label instead of a resource key.
     */
    protected FioMenuItem easyDashboardItem = new FioMenuItem("Dashboard", 0, null, ct, ROLE_RMS);

    protected FioMenuItem easyManagerItem = new FioMenuItem(res.getString("s1482"), 0, null, ct, ROLE_RMS);

    protected FioMenuItem easyAuctionManageItem = new FioMenuItem(res.getString("s2180"), -1, null, ct, ROLE_RMS);

    protected FioMenuItem easyWarningItem = new FioMenuItem(res.getString("s7966"), -1, "com/tordara/pictures/ea_tb_10.gif", ct, ROLE_RMS);

    protected FioMenuItem sendInfoItem = new FioMenuItem(res.getString("s1808"), -1, "com/tordara/pictures/info.png", ct, ROLE_RMS);

    protected FioMenuItem easyCdcpOutputItem = new FioMenuItem(res.getString("s8191"), -1, null, ct, ROLE_RMS);

    protected FioMenuItem cdcpInstructionsItem = new FioMenuItem(res.getString("s8586"), -1, null, ct, ROLE_OPERATOR);

    protected FioMenuItem easyfindFormMenu = new FioMenuItem(res
            .getString("sjs706"), 0, "com/tordara/pictures/find.png", ct, ROLE_NONE);

    protected FioMenuItem easySaveSettingItem = new FioMenuItem(res
            .getString("s635"), 0, "com/tordara/pictures/save.png", ct, ROLE_NONE);

    protected FioMenuItem easyDeleteSettingItem = new FioMenuItem(res
            .getString("s7639"), 0, null, ct, ROLE_NONE);

    /**
     * Passes 0 where most items pass ct; easyPaletteMenu, easySavedPwdItem and easySendErrorMenu
     * do the same.
     */
    protected FioMenuItem configFileItem = new FioMenuItem(res
            .getString("s6225"), 0, "com/tordara/pictures/config.png", 0, ROLE_OPERATOR);

    protected FioMenuItem easyPaletteMenu = new FioMenuItem(res
            .getString("s2514"), -1, "com/tordara/pictures/paint.png", 0, ROLE_NONE);

    protected FioMenuItem easyStartUpMenu = new FioMenuItem(res.getString("s3162"), 0, null, ct, ROLE_NONE);

    protected FioMenuItem easyChangePwdItem = new FioMenuItem(res
            .getString("s1213"), -1, "com/tordara/pictures/blank.gif", ct, ROLE_NONE);

    protected FioMenuItem easySavedPwdItem = new FioMenuItem(res
            .getString("s7955"), -1, "com/tordara/pictures/blank.gif", 0, ROLE_NONE);

    protected FioMenuItem easySendErrorMenu = new FioMenuItem(res
            .getString("s1741"), 0, "com/tordara/pictures/bug.png", 0, ROLE_NONE);

    /**
     * About and help use the three-argument constructor, with no ct and no role.
     */
    protected FioMenuItem easyAboutItem = new FioMenuItem(res
            .getString("s20"), -1, "com/tordara/pictures/info_about.png");

    protected FioMenuItem easyHelpItem = new FioMenuItem(res
            .getString("s19"), -1, "com/tordara/pictures/help_content.png");

    protected FioMenuItem easysOverviewInstrumentItem = new FioMenuItem(res
            .getString("s7442"), 0, null, ct, ROLE_NONE);

    protected FioMenuItem easysOverviewMarketDepthItem = new FioMenuItem(res
            .getString("s7443"), 0, null, ct, ROLE_NONE);

    protected FioMenuItem easyInstrViewItem = new FioMenuItem(res
            .getString("s24"), 0, null, ct, ROLE_NONE);

    protected FioMenuItem easysDirectOrderViewItem = new FioMenuItem(res
            .getString("s7445"), 0, null, ct, ROLE_NONE);

    protected FioMenuItem easysLoanStateViewItem = new FioMenuItem(res
            .getString("s7446"), 0, null, ct, ROLE_NONE);

    protected FioMenuItem easysOverviewTradesItem = new FioMenuItem(res
            .getString("s7447"), 0, null, ct, ROLE_NONE);

    protected FioMenuItem easyMessagesViewItem = new FioMenuItem(res
            .getString("s1924"), 0, null, ct, ROLE_NONE);

    protected FioMenuItem easyInstrumentDetailItem = new FioMenuItem(res
            .getString("s7448"), 0, null, ct, ROLE_NONE);

    /**
     * Detail and search carry ROLE_OPERATOR, unlike the open-form items around them, which pass
     * ROLE_NONE.
     */
    protected FioMenuItem easyInstructionDetailItem = new FioMenuItem(res
            .getString("s7418"), 0, "com/tordara/pictures/detail.png", ct, ROLE_OPERATOR);

    protected FioMenuItem easyInstructionSearchItem = new FioMenuItem(res.getString("s8107"), 0, "com/tordara/pictures/find.png", ct, ROLE_OPERATOR);

    protected FioMenuItem easyUniversalItem = new FioMenuItem(res
            .getString("s3390"), 0, null, ct, ROLE_RMS);

    protected FioMenuItem easyInformationItem = new FioMenuItem(res
            .getString("s3405"), 0, null, ct, ROLE_NONE);

    protected FioMenuItem easyIndexItem = new FioMenuItem(res
            .getString("s7449"), 0, null, ct, ROLE_NONE);

    protected FioMenuItem easyAccountCNBItem = new FioMenuItem(res
            .getString("s7450"), 0, null, ct, ROLE_NONE);

    protected FioMenuItem easyTakeoverOfferItem = new FioMenuItem(res
            .getString("s3010"), 0, null, ct, ROLE_NONE);

    protected FioMenuItem easyImportPcpItem = new FioMenuItem(res
            .getString("s3545"), 0, null, ct, ROLE_NONE);

    protected FioMenuItem easyFTPItem = new FioMenuItem(res
            .getString("s7557"), 0, null, ct, ROLE_NONE);

    protected FioMenuItem easyRmsDvItem = new FioMenuItem(res
            .getString("s7477"), 0, null, ct, ROLE_NONE);

    /**
     * The SVYT data-output labels are the RMS label keys with " (SVYT)" appended, so the two
     * submenus differ in text only by that suffix.
     */
    protected FioMenuItem easySvytDvItem = new FioMenuItem(res
            .getString("s7477") + " (SVYT)", 0, null, ct, ROLE_NONE);

    protected FioMenuItem easyRmsDvCancelItem = new FioMenuItem(res
            .getString("s7478"), 0, null, ct, ROLE_NONE);

    protected FioMenuItem easySvytDvCancelItem = new FioMenuItem(res
            .getString("s7478") + " (SVYT)", 0, null, ct, ROLE_NONE);

    protected FioMenuItem easyRmsDvSettingItem = new FioMenuItem(res
            .getString("s7476"), 0, "com/tordara/pictures/config.png", ct, ROLE_NONE);

    protected FioMenuItem easySvytDvSettingItem = new FioMenuItem(res
            .getString("s7476") + " (SVYT)", 0, "com/tordara/pictures/config.png", ct, ROLE_NONE);

    /**
     * Opens the same SearchFrame.getInstance() as easyInstructionSearchItem.
     */
    protected FioMenuItem easySearchItem = new FioMenuItem(res
            .getString("s8107"), 0, null, ct, ROLE_NONE);

    protected FioMenuItem easyMoneyStatementItem = new FioMenuItem(res
            .getString("s7682"), 0, null, ct, ROLE_NONE);

    protected FioMenuItem easyDividendsItem = new FioMenuItem(res.getString("s1663"), 0, null, ct, ROLE_RMS);

    protected FioMenuItem easyDividendsParticipantItem = new FioMenuItem(res.getString("s7732"), 0, null, ct, ROLE_TESTY);

    /**
     * Window items take no ct or role; buildChildMenus re-adds them to easyWindowsMenu each time
     * it opens.
     */
    protected FioMenuItem easyWindowCascade = new FioMenuItem(res
            .getString("s7436"));

    protected FioMenuItem easyWindowTileHotizontal = new FioMenuItem(res
            .getString("s7437"));

    protected FioMenuItem easyWindowTileVertical = new FioMenuItem(res
            .getString("s7438"));

    protected FioMenuItem easyWindowIconVertical = new FioMenuItem(res
            .getString("s7439"));

    protected FioMenuItem easyWindowClose = new FioMenuItem(res
            .getString("s7440"));

    protected FioMenuItem easyWindowCloseAll = new FioMenuItem(res
            .getString("s7441"));

    /**
     * constructor
     * @param parent okno, ke kteremu chceme pridelit menu
     */
    protected EasysysMenu(AronFrame parent) {
        // Field initializers have already created every menu and item before this body runs.
        log.debug("");
        this.parent = parent;
        // connectionType, inherited from AronMenu, is set to 3, the same value as ct.
        connectionType = 3;

        // On its first call, getEasysysMenus fills easyMenus by calling itemsListenerInit on the
        // instance that getMenuBar returns. getMenuBar assigns instEs only after this constructor
        // returns, so during the first construction it still finds instEs null at this point.
        // Either way, easyMenus is filled before the loop below reads it.
        getEasysysMenus(parent);

        // The box at column 40 has weightx 1.0, so it takes all spare width, while the menus, with
        // weightx 0, keep their preferred size at the left. For example, twelve menus in columns 0
        // to 11 leave columns 12 to 39 empty, and empty GridBag columns get no width.
        setLayout(new GridBagLayout());
        add(Box.createHorizontalBox(), new GridBagConstraints(40, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, INS0000, 0, 0));
        int n = easyMenus.size();
        for (int i = 0; i < n; i++) {
            // addEasyMenu added each menu hidden at row 1. Swing's add removes a component from
            // its current parent first, so this re-add at row 0, column i, and the
            // setVisible(true) before it are what the bar finally shows.
            JMenu menu = (JMenu)easyMenus.get(i);
            menu.setVisible(true);
            add(menu, new GridBagConstraints(i, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, INS0000, 0, 0));
     }

        // The bar's background comes from the palette option "ARON", read once at construction.
        setBackground(PaletteOptions.getColor("ARON"));
        log.debug("init konec");
    }

    /**
     * Vraceni instance menu. prvni zavolani vytvori instanci.
     *
     * @param parent AronFrame
     * @return EasysysMenu
     */
    public static EasysysMenu getMenuBar(AronFrame parent) {
        // Only the first call uses parent; later calls return the stored instance and ignore their
        // argument.
        if (instEs == null) {
            log.debug("new EasysysMenu");
            instEs = new EasysysMenu(parent);
        }

        return instEs;
    }

    /**
     * Zapneme / vypneme menuitemy podle pripojeni, typu menu.
     *
     * @param connected stav vyvolaneho pripojeni
     */
    @Override
    public void setConnected(boolean connected) {
        // The one-argument form always treats the bar as type 3.
        setConnected(connected, 3);
    }

    /**
     * Zapneme / vypneme menuitemy podle pripojeni, typu menu.
     *
     * @param connected stav vyvolaneho pripojeni
     * @param menuType typ menu Easysys/FIOnet
     */
    @Override
    public void setConnected(boolean connected, int menuType) {
        log.debug("connected = " + connected);

        // Only type 3 is handled. When connected, the role list from EasysysUser goes to
        // Application.connectionChanged; when disconnected, ROLE_NONE (null) goes instead, and
        // every window of the parent frame is closed. Any other type only logs a warning and
        // changes nothing.
        if (menuType == 3) {
            Application.connectionChanged(connected, menuType,
                    connected ? EasysysUser.getRolesList() : ROLE_NONE);
            if (!connected) {
                parent.closeAllWindows();
            }
        }
        else {
            log.warn("menuType = " + menuType + "  connected = " + connected);
        }
    } // end pripojeni

    /**
     * Inicializace posluchacu udalosti poloziek menu.
     */
    protected void itemsListenerInit() {
        // Registers one listener per item, sets the accelerators, nests items into menus and
        // passes the top-level menus to addEasyMenu in column order. getEasysysMenus calls it only
        // while easyMenus is first null; a second call would register every listener again and
        // re-add every menu.
        easysysConnectItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The state given to setConnected is read back from parent.isConnected(3) rather
                // than assumed, so a connect that fails leaves the menu disconnected.
                parent.connect(3);
                setConnected(parent.isConnected(3), 3);
            }
        });

        easyExitItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                // Personal options are stored first, while still connected. Then the parent
                // disconnects, this menu and the parent frame both receive the state read back
                // from isConnected(3), all windows close, and exitAron(0) is called.
                EasysysPersonalOptions.storeActualOptions();

                parent.disconnect(3);
                setConnected(parent.isConnected(3), 3);
                parent.setConnected(parent.isConnected(3), 3);

                parent.closeAllWindows();
                parent.exitAron(0);
            }
        });
        // Ctrl+Q triggers the exit listener above.
        easyExitItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, KeyEvent.CTRL_MASK));

        easyNewClientItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                RegistrationFrame.showDialog();
            }
        });

        easyEditClientItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                EditRegistrationFrame.showDialog();
            }
        });

        easysNewPersonItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                NewPersonDialog.showDialog();
            }
        });

        easyClientItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ClientEasysFrame.showDialog();
            }
        });

        easyDocViewItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AronFrame.addFrame(DocumentsFrame.getInstance());
            }
        });

        easyTemplateItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AronFrame.addFrame(TemplateFrame.getInstance());
            }
        });

        easysCancelInstrItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // If the selected internal frame is an InstructionsViewFrame, the dialog receives
                // that frame's FioDataSet; otherwise it opens with the TYP_RUSAK type.
                // getSelectedFrame gives null when no frame is selected, and instanceof on null is
                // false, so that case also takes the else branch.
                JInternalFrame f = AronFrame.getDesktopPane().getSelectedFrame();

                if (f instanceof InstructionsViewFrame) {
                    InstructionFrame.showDialog(((InstructionsViewFrame)f).getFioDataSet());
                }
                else {
                    InstructionFrame.showDialog(InstructionFrame.TYP_RUSAK);
                }
            }
        });

        easysBuySellInstrItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The buy/sell, stepper, EasyClick, direct and info items open the same
                // InstructionFrame and differ only in the type constant they pass.
                InstructionFrame.showDialog(InstructionFrame.TYP_PREVOD);
            }
        });

        easysStepperInstrItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                InstructionFrame.showDialog(InstructionFrame.TYP_STEPPER);
            }
        });

        easysEasyClickInstrItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                InstructionFrame.showDialog(InstructionFrame.TYP_EASYCLICK);
            }
        });

        easysDirectInstrItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                InstructionFrame.showDialog(InstructionFrame.TYP_PRIMAK);
            }
        });

        easysInfoInstrItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                InstructionFrame.showDialog(InstructionFrame.TYP_INFO);
            }
        });

        easysBuySellAppealItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                BuySellAppealFrame.showDialog();
            }
        });

        easysBondsLoanItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                BondsLoanFrame.showDialog();
            }
        });

        easysMoneyTransferItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Money transfer also uses InstructionFrame, with TYP_PENIZE.
                InstructionFrame.showDialog(InstructionFrame.TYP_PENIZE);
            }
        });

        easysScpNoSell.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Each SCP listener passes one constant. The order here follows the fields; the
                // order in the menu is set later by the easyScpMenu.add calls.
                InstructionSCPFrame.showDialog(InstructionSCPFrame.POK_SCP_SPB);
            }
        });

        easysScpNoBuy.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                InstructionSCPFrame.showDialog(InstructionSCPFrame.POK_SCP_SNB);
            }
        });

        easysScpBlock.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                InstructionSCPFrame.showDialog(InstructionSCPFrame.POK_SCP_SBL);
            }
        });

        easysScpDeblock.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                InstructionSCPFrame.showDialog(InstructionSCPFrame.POK_SCP_SDB);
            }
        });

        easysScpSvy.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                InstructionSCPFrame.showDialog(InstructionSCPFrame.POK_SCP_SVY);
            }
        });

        easysScpSP2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                InstructionSCPFrame.showDialog(InstructionSCPFrame.POK_SCP_SP2);
            }
        });

        easysScpPrechod.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                InstructionSCPFrame.showDialog(InstructionSCPFrame.POK_SCP_SDE);
            }
        });

        easysScpZVItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Added to the desktop with addFrame, unlike the SCP instruction items, which call
                // showDialog.
                AronFrame.addFrame(ScpChangeStatementDialog.getInstance());
            }
        });

        cdcpPersonNewItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Instructions.I85101NFrame.showDialog();
            }
        });

        cdcpPersonEditItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Instructions.I85101ZFrame.showDialog();
            }
        });

        cdcpAccountNewItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Instructions.I85102NFrame.showDialog();
            }
        });

        cdcpAccountTransferItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Instructions.I85230Frame.showDialog();
            }
        });

        cdcpNoPairItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Instructions.I85231Frame.showDialog();
            }
        });

        cdcpStmtPersonsItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Instructions.I40301Frame.showDialog();
            }
        });

        cdcpStmtAccountsItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Instructions.I40302Frame.showDialog();
            }
        });

        cdcpInfoIdentItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Instructions.I40308Frame.showDialog();
            }
        });

        cdcpStmtPPNItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Instructions.I40316Frame.showDialog();
            }
        });

        cdcpAccountStateItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Both account-state items open this same dialog; only their roles differ.
                Instructions.IAccountStateFrame.showDialog();
            }
        });

        cdcpAccountStateRmsItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Instructions.IAccountStateFrame.showDialog();
            }
        });

        svytInstrCancelItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Works like the RMS cancel: from an InstructionsOverviewFrame, its data set for
                // "R" is passed; otherwise the SVYT InstructionFrame opens with the fixed number
                // 177007. The fully qualified name is needed because the imported InstructionFrame
                // is the one from the instruction package.
                JInternalFrame f = AronFrame.getDesktopPane().getSelectedFrame();

                if (f instanceof InstructionsOverviewFrame) {
                    com.tordara.forms.easysys.svyt.InstructionFrame.showDialog(
                            ((InstructionsOverviewFrame)f).getFioDataSet("R"));
                }
                else {
                    com.tordara.forms.easysys.svyt.InstructionFrame.showDialog(177007);
                }
            }
        });

        svytInstructionsItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Frame items follow one pattern: getInstance() on the frame class, then
                // AronFrame.addFrame. Dialog items call a static showDialog instead.
                AronFrame.addFrame(InstructionsOverviewFrame.getInstance());
            }
        });

        easysRegistrationStatesItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AronFrame.addFrame(RegistrationStatesViewFrame.getInstance());
            }
        });

        easysUnidPaymentsItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AronFrame.addFrame(EasySUnidPaymentsFrame.getInstance());
            }
        });

        easysParticipantsItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AronFrame.addFrame(ParticipantFrame.getInstance());
            }
        });

        easysLimitariansItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AronFrame.addFrame(LimitariansFrame.getInstance());
            }
        });

        easysTransgressBlockedItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AronFrame.addFrame(TransgressorBlockedFrame.getInstance());
            }
        });

        shareIssuesNewItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ShareIssueFrame.showDialog();
            }
        });

        shareIssuesListItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AronFrame.addFrame(OverviewFrame.getInstance());
            }
        });

        shareIssuesScheduleItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AronFrame.addFrame(ScheduledChangeIssueFrame.getInstance());
            }
        });

        shareIssuesEditItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                EditShareIssueFrame.showDialog();
            }
        });

        shareIssuesCancelItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                CancelShareIssueDialog.showDialog();
            }
        });

        easysysIndexesItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AronFrame.addFrame(IndexesIssueFrame.getInstance());
            }
        });

        shareIssuesChngMarketItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The market-change dialog is a class nested in AuctionManageFrame.
                AuctionManageFrame.MarketDialog.showDialog();
            }
        });

        shareIssuesStopItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The flag passed is false for stop and true for start.
                AuctionManageFrame.AuctionChangeDialog.showDialog(false);
            }
        });

        shareIssuesStartItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AuctionManageFrame.AuctionChangeDialog.showDialog(true);
            }
        });

        marketMkrControlItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The UniversalEasysysFrame is obtained with the fixed name
                // "uf_tt_kontrola_run_obdobi".
                AronFrame.addFrame(UniversalEasysysFrame.getInstance("uf_tt_kontrola_run_obdobi"));
            }
        });

        marketMkrParamsItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                AronFrame.addFrame(ShareIssueParamsFrame.getInstance());
            }
        });

        marketMkrExemptionsItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                AronFrame.addFrame(MarketMakerExemptionFilesFrame.getInstance());
            }
        });

        marketMkrTechProblemsItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                AronFrame.addFrame(TechProblemsFilesFrame.getInstance());
            }
        });

        marketMkrEmiseItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                AronFrame.addFrame(MarketMakerShareIssueFrame.getInstance());
            }
        });

        easyFTPItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AronFrame.addFrame(FileTransferFrame.getInstance());
            }
        });

        easySearchItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AronFrame.addFrame(SearchFrame.getInstance());
            }
        });

        easyUOFItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                UOFCreator.showDialog();
            }
        });

        easyDashboardItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AronFrame.addFrame(DashboardFrame.getInstance());
            }
        });

        easyManagerItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ManagerFrame.showDialog();
            }
        });

        easyAuctionManageItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AronFrame.addFrame(AuctionManageFrame.getInstance());
            }
        });

        easyCdcpOutputItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AronFrame.addFrame(CdcpOutFrame.getInstance());
            }
        });

        cdcpInstructionsItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                AronFrame.addFrame(com.tordara.forms.easysys.cdcp.InstructionsViewFrame.getInstance());
            }
        });

        easyWarningItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AronFrame.addFrame(WarningFrame.getInstance());
            }
        });

        sendInfoItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                SendInfoDialog.showDialog();
            }
        });

        easySaveSettingItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Stores the current personal options without exiting; the exit item makes the
                // same call before it disconnects.
                EasysysPersonalOptions.storeActualOptions();
            }
        });

        easyDeleteSettingItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // deleteOptions runs before the question is asked, so the answer only decides
                // whether the application exits. Only YES leads to exitAronNoSave(0); any other
                // answer returns and leaves the application running.
                EasysysPersonalOptions.deleteOptions();
                if (FioMessage.showQuestionDialog(res.getString("s7709")) !=
                        FioMessage.YES) {
                    return;
                }

                parent.exitAronNoSave(0);
            }
        });

        configFileItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ConfigFrame.showDialog();
            }
        });

        easyPaletteMenu.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                PalleteOptionsFrame.showDialog();
            }
        });

        easyStartUpMenu.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                StartupDialog.showDialog();
            }
        });

        easyChangePwdItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Inside the Easysys application the password is changed in a dialog; otherwise
                // the browser opens the URL stored under AronProperty.URL_HESLOMENIC.
                if (Application.isEasysysApplication()) {
                 ChangePasswordDialog.showDialog();
                }
                else {
                    Utils.openBrowser(AronProperties.get(AronProperty.URL_HESLOMENIC));
                }
            }
        });

        easySavedPwdItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                SavedPasswordDialog.showDialog();
            }
        });

        easySendErrorMenu.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The frame is made visible directly instead of being passed to
                // AronFrame.addFrame.
                SendBugsFrame.getInstance(false).setVisible(true);
            }
        });

        easyAboutItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AboutDialog.showDialog();
            }
        });

        easysOverviewInstrumentItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AronFrame.addFrame(InstrumentViewFrame.getInstance());
            }
        });
        // Open-form shortcuts, all with Ctrl: E instrument overview, T market depth, Y
        // instructions, U direct orders, K trades, R messages, D instrument detail, N index.
        easysOverviewInstrumentItem.setAccelerator(
                KeyStroke.getKeyStroke(KeyEvent.VK_E, KeyEvent.CTRL_MASK));

        easysOverviewMarketDepthItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AronFrame.addFrame(MarketDepthFrame.getInstance());
            }
        });
        easysOverviewMarketDepthItem.setAccelerator(
                KeyStroke.getKeyStroke(KeyEvent.VK_T, KeyEvent.CTRL_MASK));

        easyInstrViewItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AronFrame.addFrame(InstructionsViewFrame.getInstance());
            }
        });
        easyInstrViewItem.setAccelerator(
                KeyStroke.getKeyStroke(KeyEvent.VK_Y, KeyEvent.CTRL_MASK));

        easyInstrScpViewItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AronFrame.addFrame(InstructionsScpViewFrame.getInstance());
            }
        });

        easysDirectOrderViewItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AronFrame.addFrame(DirectInstructionsFrame.getInstance());
            }
        });
        easysDirectOrderViewItem.setAccelerator(
                KeyStroke.getKeyStroke(KeyEvent.VK_U, KeyEvent.CTRL_MASK));

        easysLoanStateViewItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Only shows the not-implemented message; the Ctrl+J accelerator below is still
                // set.
                notImplemented();
            }
        });
        easysLoanStateViewItem.setAccelerator(
                KeyStroke.getKeyStroke(KeyEvent.VK_J, KeyEvent.CTRL_MASK));

        easysOverviewTradesItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AronFrame.addFrame(TradesViewFrame.getInstance());
            }
        });
        easysOverviewTradesItem.setAccelerator(
                KeyStroke.getKeyStroke(KeyEvent.VK_K, KeyEvent.CTRL_MASK));

        easyMessagesViewItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AronFrame.addFrame(MessagesViewFrame.getInstance());
            }
        });
        easyMessagesViewItem.setAccelerator(
                KeyStroke.getKeyStroke(KeyEvent.VK_R, KeyEvent.CTRL_MASK));

        easyInstrumentDetailItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                InstrumentDetailFrame.showDialog();
            }
        });
        easyInstrumentDetailItem.setAccelerator(
                KeyStroke.getKeyStroke(KeyEvent.VK_D, KeyEvent.CTRL_MASK));

        easyInstructionDetailItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                DetailRmsFrame.showDialog();
            }
        });

        easyInstructionSearchItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                AronFrame.addFrame(SearchFrame.getInstance());
            }
        });

        easyUniversalItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                UniversalEasysysDialog.showDialog();
            }
        });

        easyInformationItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Only shows the not-implemented message, as the items with Ctrl+A and Ctrl+O
                // below also do; this one has Ctrl+I.
                notImplemented();
            }
        });
        easyInformationItem.setAccelerator(
                KeyStroke.getKeyStroke(KeyEvent.VK_I, KeyEvent.CTRL_MASK));

        easyIndexItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AronFrame.addFrame(IndexFrame.getInstance());
            }
        });
        easyIndexItem.setAccelerator(
                KeyStroke.getKeyStroke(KeyEvent.VK_N, KeyEvent.CTRL_MASK));

        easyAccountCNBItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                notImplemented();
            }
        });
        easyAccountCNBItem.setAccelerator(
                KeyStroke.getKeyStroke(KeyEvent.VK_A, KeyEvent.CTRL_MASK));

        easyTakeoverOfferItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                notImplemented();
            }
        });
        easyTakeoverOfferItem.setAccelerator(
                KeyStroke.getKeyStroke(KeyEvent.VK_O, KeyEvent.CTRL_MASK));

        easyImportPcpItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ImportPcpDFrame.showDialog();
            }
        });

        easyRegViewItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AronFrame.addFrame(RegistrationViewFrame.getInstance());
            }
        });

        easyW8benItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AronFrame.addFrame(W8benFrame.getInstance());
            }
        });

        easyCdcpPrePaymentItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AronFrame.addFrame(CdcpPrePaymentFileReportFrame.getInstance());
            }
        });

        easyCdcpPaymentItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AronFrame.addFrame(CdcpPaymentFileReportFrame.getInstance());
            }
        });

        easyCdcpTransferSeItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                TransferCDCPSeFrame.showDialog();
            }
        });

        easyCdcpTransferReqSeItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AronFrame.addFrame(TransfersCdcpSeFrame.getInstance());
            }
        });

        easyRmsDvItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // RMS data output starts with DataOutputDialog.beginDV (Ctrl+F6) and ends with
                // endDV (Ctrl+F9). The SVYT pair uses startOutput and stopOutput and has no
                // accelerators.
                DataOutputDialog.beginDV();
            }
        });

        easyRmsDvItem.setAccelerator(
                KeyStroke.getKeyStroke(KeyEvent.VK_F6, KeyEvent.CTRL_MASK));

        easySvytDvItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                SvytDataOutputDialog.startOutput();
            }
        });

        easyRmsDvCancelItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                DataOutputDialog.endDV();
            }
        });

        easyRmsDvCancelItem.setAccelerator(
                KeyStroke.getKeyStroke(KeyEvent.VK_F9, KeyEvent.CTRL_MASK));

        easySvytDvCancelItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                SvytDataOutputDialog.stopOutput();
            }
        });

        easyRmsDvSettingItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AronFrame.addFrame(DataOutputSettingFrame.getInstance());
            }
        });

        easySvytDvSettingItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AronFrame.addFrame(SvytDataOutputSettingsFrame.getInstance());
            }
        });

        easyMoneyStatementItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                MoneyStatementDialog.showDialog();
            }
        });

        easyDividendsItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                AronFrame.addFrame(DividendsFrame.getInstance());
            }
        });

        easyDividendsParticipantItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                AronFrame.addFrame(DividendsParticipantFrame.getInstance());
            }
        });

        // c) Volby v menu okna ...
        easyWindowCascade.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Window commands act on AronFrame.getInstance() rather than on parent.
                AronFrame.getInstance().cascadeWindows();
            }
        });

        easyWindowTileHotizontal.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AronFrame.getInstance().tileWindowsHorizontal();
            }
        });

        easyWindowTileVertical.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AronFrame.getInstance().tileWindowsVertical();
            }
        });

        easyWindowIconVertical.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // These two window items only show the not-implemented message.
                notImplemented();
            }
        });

        easyWindowClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                notImplemented();
            }
        });

        easyWindowCloseAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AronFrame.getInstance().closeAllWindows();
            }
        });

        // F1 with no modifier; the false argument binds it to key press rather than release.
        easyHelpItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false));

        easyHelpItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                parent.showEasysysHelp();
            }
        });

        // From here on, items are nested into menus, and the order of the add calls is the order
        // in which entries appear.
        easysysMenu.add(easysysConnectItem);
        easysysMenu.add(easyExitItem);

        easyRegistraceMenu.add(easyNewClientItem);
        easyRegistraceMenu.add(easyEditClientItem);
        easyRegistraceMenu.add(easysNewPersonItem);
        easyRegistraceMenu.add(easyClientItem);
        easyRegistraceMenu.addSeparator();
        easyRegistraceMenu.add(easyRegViewItem); // overview form
        easyRegistraceMenu.addSeparator();
        easyRegistraceMenu.add(easyDocViewItem); // doklady
        easyRegistraceMenu.add(easyTemplateItem); // sablony dokumentu

        // easyOpenFormMenu receives setMenuType(..., 3) before it is filled; emiseMenu and
        // marketMakerMenu get the same call further down.
        setMenuType(easyOpenFormMenu, 3);
        easyOpenFormMenu.add(easysOverviewInstrumentItem); // overview instrument
        easyOpenFormMenu.add(easysOverviewMarketDepthItem); // overview market depth
        easyOpenFormMenu.add(easyInstrViewItem); // overview instructions
        easyOpenFormMenu.add(easysDirectOrderViewItem); // overview direct orders
        easyOpenFormMenu.add(easysOverviewTradesItem); // overview trades
        easyOpenFormMenu.add(easyMessagesViewItem); // overview messages
        easyOpenFormMenu.add(easyInstrumentDetailItem); // instrument detail
        easyOpenFormMenu.add(easyInstructionDetailItem); // detail aktuoanlni instrukce
        easyOpenFormMenu.add(easyIndexItem);

        easysInstrRmsMenu.add(easysBuySellInstrItem);
        easysInstrRmsMenu.add(easysEasyClickInstrItem);
        easysInstrRmsMenu.add(easysDirectInstrItem);
        easysInstrRmsMenu.add(easysStepperInstrItem);
        easysInstrRmsMenu.add(easysMoneyTransferItem);
        easysInstrRmsMenu.addSeparator();
        easysInstrRmsMenu.add(easysCancelInstrItem);
        easysInstrRmsMenu.addSeparator();
        easysInstrRmsMenu.add(easysInfoInstrItem);
        easysInstrRmsMenu.addSeparator();
        // The open-form submenu is the last entry of the instruction menu, after the third
        // separator.
        easysInstrRmsMenu.add(easyOpenFormMenu);

        easyToolsMenu.add(easyUOFItem);

        easyBackOfficeMenu.add(easyDividendsItem);
        easyBackOfficeMenu.add(easyDividendsParticipantItem);
        easyBackOfficeMenu.add(easysUnidPaymentsItem);

        easyBackOfficeMenu.add(easyW8benItem);
        easyBackOfficeMenu.add(easyCdcpPrePaymentItem);
        easyBackOfficeMenu.add(easyCdcpPaymentItem);

        easyBackOfficeMenu.addSeparator();

        easyBackOfficeMenu.add(easyCdcpTransferSeItem); // prevod na sber
        easyBackOfficeMenu.add(easyCdcpTransferReqSeItem);

        // Overview menu order: internal submenu, universal dialog, instruction detail and search,
        // registration states, participants, limitarians, blocked transgressors, and the
        // share-issue and market-maker submenus. Separated groups for manager and auction,
        // warnings and info, CDCP output and instructions follow, with tools last.
        easyOverviewMenu.add(internalEasysysMenu);
        easyOverviewMenu.add(easyUniversalItem);

        easyOverviewMenu.add(easyInstructionDetailItem);
        easyOverviewMenu.add(easyInstructionSearchItem);

        easyOverviewMenu.add(easysRegistrationStatesItem);
        easyOverviewMenu.add(easysParticipantsItem);

        easyOverviewMenu.add(easysLimitariansItem);
        easyOverviewMenu.add(easysTransgressBlockedItem);
        easyOverviewMenu.add(emiseMenu);

        emiseMenu.add(shareIssuesScheduleItem);
        emiseMenu.addSeparator();

        emiseMenu.add(shareIssuesNewItem);
        emiseMenu.add(shareIssuesListItem);
        emiseMenu.add(shareIssuesEditItem);
        emiseMenu.add(shareIssuesChngMarketItem);
        emiseMenu.add(shareIssuesCancelItem);

        emiseMenu.addSeparator();

        emiseMenu.add(shareIssuesStartItem);
        emiseMenu.add(shareIssuesStopItem);
        emiseMenu.addSeparator();

        emiseMenu.add(easysysIndexesItem);

        easyOverviewMenu.add(marketMakerMenu);

        marketMakerMenu.add(marketMkrControlItem);
        marketMakerMenu.add(marketMkrParamsItem);
        marketMakerMenu.add(marketMkrExemptionsItem);
        marketMakerMenu.add(marketMkrTechProblemsItem);
        marketMakerMenu.add(marketMkrEmiseItem);

        easyOverviewMenu.addSeparator();

        easyOverviewMenu.add(easyManagerItem);
        easyOverviewMenu.add(easyAuctionManageItem);

        easyOverviewMenu.add(easyWarningItem);
        easyOverviewMenu.add(sendInfoItem);

        easyOverviewMenu.addSeparator();

        easyOverviewMenu.add(easyCdcpOutputItem);
        easyOverviewMenu.add(cdcpInstructionsItem);

        easyOverviewMenu.addSeparator();
        easyOverviewMenu.add(easyToolsMenu);

        // The internal submenu gets a separator before its only item, the dashboard.
        internalEasysysMenu.addSeparator();
        internalEasysysMenu.add(easyDashboardItem);

        // The Windows menu is rebuilt on every opening: menuSelected calls buildChildMenus and
        // menuDeselected removes everything. The list therefore matches the frames open at that
        // moment, and the fixed window items are never added twice.
        easyWindowsMenu.addMenuListener(new MenuListener() {
            public void menuCanceled(MenuEvent e) {
            }

            public void menuDeselected(MenuEvent e) {
                easyWindowsMenu.removeAll();
            }

            public void menuSelected(MenuEvent e) {
                buildChildMenus(easyWindowsMenu);
            }
        });
        setMenuType(emiseMenu, 3);
        setMenuType(marketMakerMenu, 3);

        easyScpMenu.add(easysScpNoSell);
        easyScpMenu.add(easysScpNoBuy);
        easyScpMenu.add(easysScpSP2);
        easyScpMenu.add(easysScpPrechod);
        easyScpMenu.add(easysScpBlock);
        easyScpMenu.add(easysScpDeblock);
        easyScpMenu.add(easysScpSvy);
        // This placeholder reuses the label key of easyInstrScpViewItem; it is hidden and
        // disabled, so it is not shown.
        easyScpMenu.add(notImplementedMenuItem("s7464"));
        easyScpMenu.addSeparator();
        easyScpMenu.add(easyInstrScpViewItem);
        easyScpMenu.add(easysScpZVItem);

        easyCDCPMenu.add(cdcpPersonNewItem);
        easyCDCPMenu.add(cdcpPersonEditItem);
        easyCDCPMenu.addSeparator();
        easyCDCPMenu.add(cdcpAccountNewItem);
        easyCDCPMenu.add(cdcpAccountTransferItem);
        easyCDCPMenu.add(cdcpNoPairItem);
        easyCDCPMenu.addSeparator();
        easyCDCPMenu.add(cdcpStmtPersonsItem);
        easyCDCPMenu.add(cdcpStmtAccountsItem);
        easyCDCPMenu.add(cdcpInfoIdentItem);
        easyCDCPMenu.add(cdcpStmtPPNItem);
        easyCDCPMenu.add(cdcpAccountStateItem);
        easyCDCPMenu.add(cdcpAccountStateRmsItem);

        easySvytMenu.add(svytInstrCancelItem);
        easySvytMenu.addSeparator();
        easySvytMenu.add(easyOpenSvytMenu);

        // Five of the six SVYT open-form entries are hidden, disabled placeholders;
        // svytInstructionsItem is the one live item.
        easyOpenSvytMenu.add(notImplementedMenuItem("s7442"));
        easyOpenSvytMenu.add(notImplementedMenuItem("s7473"));
        easyOpenSvytMenu.add(svytInstructionsItem);
        easyOpenSvytMenu.add(notImplementedMenuItem("s7474"));
        easyOpenSvytMenu.add(notImplementedMenuItem("s7475"));
        easyOpenSvytMenu.add(notImplementedMenuItem("s1924"));

        easyDataRmsMenu.add(easyRmsDvSettingItem); // nastaveni DV
        easyDataRmsMenu.add(easyRmsDvItem); // blok DV
        easyDataRmsMenu.add(easyRmsDvCancelItem); // dv konec

        easyDataSvytMenu.add(easySvytDvSettingItem); // nastaveni DV
        easyDataSvytMenu.add(easySvytDvItem); // blok DV
        easyDataSvytMenu.add(easySvytDvCancelItem); // dv konec

        easyDataMenu.add(easyDataRmsMenu); // data output rms
        easyDataMenu.add(easyDataSvytMenu); // data output svyt

        easyDataMenu.add(easyImportPcpItem);

        easyDataMenu.add(easyFTPItem);
        easyDataMenu.add(easySearchItem);
        easyDataMenu.addSeparator();
        easyDataMenu.add(easyMoneyStatementItem);

        easySettingMenu.add(easySaveSettingItem);
        easySettingMenu.add(easyDeleteSettingItem);
        easySettingMenu.add(configFileItem);
        easySettingMenu.add(easyChangePwdItem);
        easySettingMenu.add(easySavedPwdItem);
        easySettingMenu.add(easyPaletteMenu);
        easySettingMenu.add(easyStartUpMenu);
        easySettingMenu.addSeparator();
        easySettingMenu.add(easySendErrorMenu);

        easyHelpMenu.add(easyHelpItem);
        easyHelpMenu.addSeparator();
        easyHelpMenu.add(easyAboutItem);

        // The addEasyMenu order fixes the columns: easysys 0, registration 1, instructions 2, SCP
        // 3, CDCP 4, SVYT 5, data 6, back office 7, settings 8, overview 9, windows 10, help 11.
        addEasyMenu(easysysMenu);
        addEasyMenu(easyRegistraceMenu);

        addEasyMenu(easysInstrRmsMenu);
        addEasyMenu(easyScpMenu);
        addEasyMenu(easyCDCPMenu);
        addEasyMenu(easySvytMenu);

        addEasyMenu(easyDataMenu);
        addEasyMenu(easyBackOfficeMenu);
        addEasyMenu(easySettingMenu);
        addEasyMenu(easyOverviewMenu);
        addEasyMenu(easyWindowsMenu);
        addEasyMenu(easyHelpMenu);

        // The bar starts disconnected: Application is told about type ct (3) with ROLE_NONE as the
        // role list.
        Application.connectionChanged(false, ct, ROLE_NONE);
        log.debug("itemsListenerInit konec");
    }

    /**
     * vraci pole s FioMenu polozkama
     * @param parent okno, ke kteremu chceme pridelit menu
     * @return FArray
     */
    public static FArray getEasysysMenus(AronFrame parent) {
        // The first call creates the list and then runs itemsListenerInit on the getMenuBar
        // instance, which fills it through addEasyMenu. The list must exist before that call,
        // because addEasyMenu appends to it. Later calls return the same list unchanged.
        if (easyMenus == null) {
            easyMenus = new FArray(10, 3);
            getMenuBar(parent).itemsListenerInit();
        }
        return easyMenus;
    }

    /**
     * Pridava menu na konec seznamu.
     * @param menu FioMenu
     * @return FioMenu vracime vlozenou polozku
     */
    @Override
    public FioMenu addEasyMenu(FioMenu menu) {
        // Takes the current indexEasy as the column and then increments it, so the zero that x
        // starts with is always overwritten. The menu goes to row 1 here; the constructor's loop
        // later moves it to row 0.
        int x = 0;
        x = indexEasy++;
        add(menu, new GridBagConstraints(x, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, INS0000, 0, 0));
        // Hidden until the constructor loop calls setVisible(true) on it.
        menu.setVisible(false);
        easyMenus.add(menu);

        return menu;
    }

    /**
     * Zobrazi hlasku o dosud neimplementovane funkci.
     */
    protected void notImplemented() {
        // Every unfinished item routes here and shows the same fixed text through err.
        err.showMessage("Not implemented yet!");
    }

    /**
     * Pomocna metoda pro nezprovozneni MenuItemy. Vraci MenuItemu, ktera je neaktivni a kliknutim otevre okno
     * "noImplemented"
     * @param key klic textu polozky
     * @return FioMenuItem
     */
    private FioMenuItem notImplementedMenuItem(String key) {
        // The label comes from res by key; a missing key makes getString throw while the menus are
        // being built.
        FioMenuItem item = new FioMenuItem(res.getString(key));
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                notImplemented();
            }
        });
        // Hidden and disabled, so its listener can only fire if other code shows and enables the
        // item.
        item.setVisible(false);
        item.setEnabled(false);
        return item;
    }

    /**
     * metoda zabezpecuje obnoveni menu ktere obsahuje seznam vsech otevrenych formularu
     * @param windowMenu FioMenu
     */
    private void buildChildMenus(FioMenu windowMenu) {
        // Only called from menuSelected, after menuDeselected has emptied the menu, so each build
        // starts empty.
        log.debug("");

        // Takes the desktop's internal frames as they are when the menu opens; frames opened later
        // appear on the next opening.
        JInternalFrame[] array = AronFrame.getDesktopPane().getAllFrames();

        // The fixed window commands come first, followed by a separator and then one entry per
        // frame.
        windowMenu.add(easyWindowCascade);
        windowMenu.add(easyWindowTileHotizontal);
        windowMenu.add(easyWindowTileVertical);
        windowMenu.addSeparator();
        windowMenu.add(easyWindowClose);
        windowMenu.add(easyWindowCloseAll);
        windowMenu.addSeparator();

        // One checkbox per frame, titled with the frame's title. Only index 0 is checked; for
        // example, with three frames only the first in the array is ticked, and with none only the
        // fixed items appear.
        for (int i = 0; i < array.length; i++) {
            ChildMenuItem menu = new ChildMenuItem(array[i]);
            menu.setState(i == 0);
            menu.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    // The frame is taken from the clicked item itself, so one listener shape
                    // serves every entry.
                    JInternalFrame frame = ((ChildMenuItem)ae.getSource()).
                            getFrame();
                    // The frame is moved to the front, then de-iconified and selected. setIcon and
                    // setSelected throw PropertyVetoException if a listener vetoes; the message is
                    // shown, and the earlier moveToFront still holds.
                    frame.moveToFront();
                    try {
                        frame.setIcon(false);
                        frame.setSelected(true);
                    }
                    catch (PropertyVetoException e) {
                        err.message(e.getLocalizedMessage());
                    }
                }
            });
            // Adds to the easyWindowsMenu field rather than to the windowMenu parameter; the one
            // caller passes that same menu.
            easyWindowsMenu.add(menu);
        }
    }

    /**
     * ChildMenuItem used as menu items in the easyWindows. Makes it
     * possible to have an JInternalFrame as user data for the menu item,
     * so that the frame can be brought to front from the menu item.
     */
    class ChildMenuItem extends JCheckBoxMenuItem {
        /**
         * The frame this entry brings forward. The label is the title read when the entry is
         * built, and since the menu is rebuilt on every opening it follows title changes.
         */
        private JInternalFrame frame;

        public ChildMenuItem(JInternalFrame frame) {
            super(frame.getTitle());
            this.frame = frame;
        }

        public JInternalFrame getFrame() {
            return frame;
        }
    }

}
