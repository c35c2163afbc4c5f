/*
 * Builds the application's main Swing menu bar, wires each item to the form, dialog, import or
 * export it opens, and keeps the menus in step with the connection state, the user's rights and
 * the selected internal frame. The constructor reads the mode flags. itemsInit then attaches
 * listeners, icons and accelerators, and jbInit assembles the menu tree and places the menus on
 * GridBagLayout rows: main, bank, SE and Easysys. As menus are added they are collected into lists
 * (hiddenMenus, menusActiveWithConnect, bankMenus, seMenus), which setConnected and unHideMenus
 * later walk. Opening the form menu calls setFormMenu, which shows only the actions the selected
 * frame supports. getMenuBar keeps a single shared instance.
 */
package com.tordara.swing;
import com.tordara.forms.AronFrame;
import com.tordara.forms.Main;
import com.tordara.util.FArray;
import com.tordara.util.log.ErrHandler;
import com.tordara.util.personal.PersonalOptionsListener;
import java.util.ResourceBundle;
import javax.swing.JMenuBar;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import java.awt.event.KeyEvent;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.AboutDialog;
import com.tordara.forms.BondInstructionFrame;
import com.tordara.forms.BranchClientsFrame;
import com.tordara.forms.BranchDialog;
import com.tordara.forms.BranchFtgCmdFrame;
import com.tordara.forms.BrokerDiaryFrame;
import com.tordara.forms.BrokerInstructionsFrame;
import com.tordara.forms.CalendarDialog;
import com.tordara.forms.CasseMovesFrame;
import com.tordara.forms.ChangesFrame;
import com.tordara.forms.ClientBalance;
import com.tordara.forms.ClientCurrBalanceFrame;
import com.tordara.forms.ClientFrame;
import com.tordara.forms.ClientOperationFrame;
import com.tordara.forms.ClientPortfolioFrame;
import com.tordara.forms.ClientStreamersFrame;
import com.tordara.forms.ClientsGroupFrame;
import com.tordara.forms.ClientsReportFrame;
import com.tordara.forms.ClockDialog;
import com.tordara.forms.ComplaintFrame;
import com.tordara.forms.ConfigFrame;
import com.tordara.forms.ContractsFrame;
import com.tordara.forms.CorrectionTaFrame;
import com.tordara.forms.CurrencyFrame;
import com.tordara.forms.CurrencyFrameOld;
import com.tordara.forms.DiscountFrame;
import com.tordara.forms.DividendFrame;
import com.tordara.forms.EBrokerFrame;
import com.tordara.forms.FastSnoopy;
import com.tordara.forms.FavouriteFrame;
import com.tordara.forms.ForeignOptionsDialog;
import com.tordara.forms.GrilFrame;
import com.tordara.forms.ImportAccRmsDialog;
import com.tordara.forms.ImportSeSaldaFrame;
import com.tordara.forms.ImportSwiftDialog;
import com.tordara.forms.InstructionFrame;
import com.tordara.forms.InvInstrumentsFrame;
import com.tordara.forms.KobosRmsSpadFrame;
import com.tordara.forms.ManagerFrame;
import com.tordara.forms.MessagesEbrDialog;
import com.tordara.forms.MoneyTransferView;
import com.tordara.forms.MoneyView;
import com.tordara.forms.NewPersonFrame;
import com.tordara.forms.OpenClassDialog;
import com.tordara.forms.OptionsFrame;
import com.tordara.forms.PersonFrame;
import com.tordara.forms.PhonePairFrame;
import com.tordara.forms.RecordDialog;
import com.tordara.forms.RollerFrame;
import com.tordara.forms.SendBugsFrame;
import com.tordara.forms.SnoopyIsin;
import com.tordara.forms.SpadFrame;
import com.tordara.forms.StartupDialog;
import com.tordara.forms.StatementsFrame;
import com.tordara.forms.TakeOfferFrame;
import com.tordara.forms.TestAronDialog;
import com.tordara.forms.TranslatorFrame;
import com.tordara.forms.UniversalDialog;
import com.tordara.forms.abroad.AbroadFuturesFrame;
import com.tordara.forms.abroad.AbroadGERFrame;
import com.tordara.forms.abroad.AbroadHUNFrame;
import com.tordara.forms.abroad.AbroadPLFrame;
import com.tordara.forms.abroad.AbroadRateDialog;
import com.tordara.forms.abroad.AbroadUSAFrame;
import com.tordara.forms.accounting.CasseDzFrame;
import com.tordara.forms.accounting.CasseSdFrame;
import com.tordara.forms.accounting.DzFootageCommands;
import com.tordara.forms.accounting.DzOverviewActivitiesFrame;
import com.tordara.forms.accounting.ExportBnkStatementFrame;
import com.tordara.forms.accounting.InTransfersDzFrame;
import com.tordara.forms.accounting.InTransfersSdFrame;
import com.tordara.forms.accounting.PostFrame;
import com.tordara.forms.accounting.RmsExportFrame;
import com.tordara.forms.accounting.StatementsDzFrame;
import com.tordara.forms.accounting.StatementsSdFrame;
import com.tordara.forms.accounting.invoice.InvoiceDialog;
import com.tordara.forms.accounting.invoice.InvoicesFrame;
import com.tordara.forms.accounting.invoice.ListCostFrame;
import com.tordara.forms.accounting.invoice.UtilizationLimitsControlFrame;
import com.tordara.forms.accounting.receivables.CorrectionItemFrame;
import com.tordara.forms.aml.ControlClientsListFrame;
import com.tordara.forms.backOffice.CashBoxRefillFrame;
import com.tordara.forms.backOffice.CorpActionFrame;
import com.tordara.forms.backOffice.CorporateActionsFrame;
import com.tordara.forms.backOffice.CreditsRmsFrame;
import com.tordara.forms.backOffice.ExportSDNSDialog;
import com.tordara.forms.backOffice.FootageCommandFrame;
import com.tordara.forms.backOffice.ForeignDataDialog;
import com.tordara.forms.backOffice.MultiStatementsFrame;
import com.tordara.forms.backOffice.OvernightFrame;
import com.tordara.forms.backOffice.ReChargeFrame;
import com.tordara.forms.bond.BondInfoDialog;
import com.tordara.forms.casse.CasseFrame;
import com.tordara.forms.client.DocumentsFrame;
import com.tordara.forms.credit.DebetCurrencyFrame;
import com.tordara.forms.credit.DebetFuturesFrame;
import com.tordara.forms.credit.DebetOldFrame;
import com.tordara.forms.credit.DebetSpadFrame;
import com.tordara.forms.credit.GerMarginFrame;
import com.tordara.forms.credit.MarginClientViewFrame;
import com.tordara.forms.credit.UsaMarginFrame;
import com.tordara.forms.credit.WSEMarginFrame;
import com.tordara.forms.creditBank.CourierFrame;
import com.tordara.forms.creditBank.DzOnlineContractDetailFrame;
import com.tordara.forms.creditBank.DzOnlineContractsFrame;
import com.tordara.forms.creditBank.KtkListFrame;
import com.tordara.forms.creditBank.LoomisDotaceFrame;
import com.tordara.forms.creditBank.MessengerStatisticsFrame;
import com.tordara.forms.creditBank.PremiumDzFrame;
import com.tordara.forms.creditBank.UnProcessedMessagesDialog;
import com.tordara.forms.creditBank.account.AccountDzFrame;
import com.tordara.forms.creditBank.account.InstructionsView;
import com.tordara.forms.creditBank.agro.AgroRequestsFrame;
import com.tordara.forms.creditBank.agro.ConsumersFrame;
import com.tordara.forms.creditBank.agro.CreditsFrame;
import com.tordara.forms.creditBank.agro.NewAgroRequestDialog;
import com.tordara.forms.creditBank.appends.DzAccountMessagesFrame;
import com.tordara.forms.creditBank.appends.DzCollectionFrame;
import com.tordara.forms.creditBank.appends.DzCreditsFrame;
import com.tordara.forms.creditBank.appends.DzNonPairOffFrame;
import com.tordara.forms.creditBank.appends.SleepDirectivesFrame;
import com.tordara.forms.creditBank.appends.WwwDirectivesFrame;
import com.tordara.forms.creditBank.cards.CCardsFrame;
import com.tordara.forms.creditBank.cards.DzCardExportFrame;
import com.tordara.forms.creditBank.cards.KkRequestsEvidenceFrame;
import com.tordara.forms.creditBank.cashFiles.CashFilesFrame;
import com.tordara.forms.creditBank.cashFiles.InventoryBranchSelectDialog;
import com.tordara.forms.creditBank.cashFiles.InventoryFrame;
import com.tordara.forms.creditBank.client.ClientDzFrame;
import com.tordara.forms.creditBank.config.AllowTypTransfersFrame;
import com.tordara.forms.creditBank.config.ChargesMessagesFrame;
import com.tordara.forms.creditBank.config.DefinTypActStmFrame;
import com.tordara.forms.creditBank.config.DzMessagesFrame;
import com.tordara.forms.creditBank.config.MessagesUplFrame;
import com.tordara.forms.creditBank.config.PocketChangeFrame;
import com.tordara.forms.creditBank.config.TechAccListFrame;
import com.tordara.forms.creditBank.config.TfpProcessFrame;
import com.tordara.forms.creditBank.config.TransfersProcessingFrame;
import com.tordara.forms.creditBank.credit.WaitAuthInstructionFrame;
import com.tordara.forms.creditBank.manage.CanceledAccountsFrame;
import com.tordara.forms.creditBank.manage.DzBalanceTecAccFrame;
import com.tordara.forms.creditBank.manage.DzBalancingFrame;
import com.tordara.forms.creditBank.manage.DzBranchWarrantFrame;
import com.tordara.forms.creditBank.manage.DzEmployeesFrame;
import com.tordara.forms.creditBank.manage.DzPatternAccountFrame;
import com.tordara.forms.creditBank.manage.DzPrintStatementFrame;
import com.tordara.forms.creditBank.manage.DzRateFrame;
import com.tordara.forms.creditBank.manage.DzRateZamAccFrame;
import com.tordara.forms.creditBank.manage.DzSpadDisBasFrame;
import com.tordara.forms.creditBank.manage.DzSpadDisIndFrame;
import com.tordara.forms.creditBank.manage.DzSpadDisMassFrame;
import com.tordara.forms.creditBank.manage.DzStateStamentFrame;
import com.tordara.forms.creditBank.manage.DzTariffFrame;
import com.tordara.forms.creditBank.manage.DzTrustMovementFrame;
import com.tordara.forms.creditBank.manage.DzUsersFrame;
import com.tordara.forms.creditBank.manage.DzUsersProblemFrame;
import com.tordara.forms.creditBank.manage.GuarantForCreditDzFrame;
import com.tordara.forms.creditBank.manage.HomeBankFrame;
import com.tordara.forms.creditBank.manage.MemberAddressDzFrame;
import com.tordara.forms.creditBank.manage.MessagesIBDialog;
import com.tordara.forms.creditBank.manage.MirrorAccountsFrame;
import com.tordara.forms.creditBank.manage.NewMembersFrame;
import com.tordara.forms.creditBank.manage.NotStartAccountsDzFrame;
import com.tordara.forms.creditBank.manage.TechAccountsFrame;
import com.tordara.forms.creditBank.manage.TrustCreditDzFrame;
import com.tordara.forms.creditBank.manage.TrustOverviewFrame;
import com.tordara.forms.creditBank.mnTransfers.CalculateChargeDialog;
import com.tordara.forms.creditBank.mnTransfers.CasseDialog;
import com.tordara.forms.creditBank.mnTransfers.CasseStatementsFrame;
import com.tordara.forms.creditBank.mnTransfers.DzAdvanceEmployeeFrame;
import com.tordara.forms.creditBank.mnTransfers.DzAllCassesTransfersFrame;
import com.tordara.forms.creditBank.mnTransfers.DzCashLessTransferDialog;
import com.tordara.forms.creditBank.mnTransfers.DzCasseChargeDialog;
import com.tordara.forms.creditBank.mnTransfers.DzCasseTransfersFrame;
import com.tordara.forms.creditBank.mnTransfers.DzCourierCasseDialog;
import com.tordara.forms.creditBank.mnTransfers.DzEndAvisFrame;
import com.tordara.forms.creditBank.mnTransfers.DzEndCancelsFrame;
import com.tordara.forms.creditBank.mnTransfers.DzUnidPaymentsFrame;
import com.tordara.forms.creditBank.mnTransfers.RepairTransferDialog;
import com.tordara.forms.creditBank.mnTransfers.TotalRepairDialog;
import com.tordara.forms.creditBank.overview.CardInsuranceSalesViewFrame;
import com.tordara.forms.creditBank.overview.DzAccActivitiesFrame;
import com.tordara.forms.creditBank.overview.DzAssetsDebitFrame;
import com.tordara.forms.creditBank.overview.DzBalanceFpvFrame;
import com.tordara.forms.creditBank.overview.DzBalancesByDayFrame;
import com.tordara.forms.creditBank.overview.DzClientsTypeFrame;
import com.tordara.forms.creditBank.overview.DzDebtListFrame;
import com.tordara.forms.creditBank.overview.DzDuesFrame;
import com.tordara.forms.creditBank.overview.DzFastWithdrawalFrame;
import com.tordara.forms.creditBank.overview.DzForeignMembersFrame;
import com.tordara.forms.creditBank.overview.DzPrintFrame;
import com.tordara.forms.creditBank.overview.DzTransfersAccDzFrame;
import com.tordara.forms.creditBank.overview.DzTransfersOutPayFrame;
import com.tordara.forms.creditBank.overview.DzTransfersOverMillionFrame;
import com.tordara.forms.creditBank.overview.DzTransparentAccFrame;
import com.tordara.forms.creditBank.overview.DzUnderDerAccFrame;
import com.tordara.forms.creditBank.overview.RecieveTransfersFrame;
import com.tordara.forms.creditBank.overview.SumBalanceAccFrame;
import com.tordara.forms.creditBank.psd.AccountPsdOverviewFrame;
import com.tordara.forms.creditBank.psd.ClientPsdFrame;
import com.tordara.forms.creditBank.sipo.SipoChangedFrame;
import com.tordara.forms.creditBank.sipo.SipoErrFrame;
import com.tordara.forms.creditBank.sipo.SipoFrame;
import com.tordara.forms.creditBank.sipo.SipoInstrFrame;
import com.tordara.forms.creditBank.sipo.SipoInstrImpFrame;
import com.tordara.forms.creditBank.waiting.DesktopFrame;
import com.tordara.forms.crm.CrmActionFrame;
import com.tordara.forms.crm.CrmFrame;
import com.tordara.forms.crm.CrmFruitfulnessFrame;
import com.tordara.forms.crm.CrmKlientListFrame;
import com.tordara.forms.crm.NewCrmDialog;
import com.tordara.forms.crm.PresentsFrame;
import com.tordara.forms.dealing.EvaluatingReportDlgFrame;
import com.tordara.forms.dealing.ExchangeListFrame;
import com.tordara.forms.dealing.ForeignExchStreamFrame;
import com.tordara.forms.dealing.ForeignExchangeTariffDFrame;
import com.tordara.forms.dealing.InvestmentRecommendDialogFrame;
import com.tordara.forms.dealing.MarketDepthRouteFrame;
import com.tordara.forms.dealing.NewExchangeRateFrame;
import com.tordara.forms.dealing.PseAdminFrame;
import com.tordara.forms.dealing.PseAktivniGenerateStreamFrame;
import com.tordara.forms.dealing.PseAuctionStreamFrame;
import com.tordara.forms.dealing.PseFixGeneratorStateFrame;
import com.tordara.forms.dealing.PseKotaceStreamFrame;
import com.tordara.forms.dealing.PseKotatorGenerateStreamFrame;
import com.tordara.forms.dealing.PseLotFrame;
import com.tordara.forms.dealing.PseObchodyStreamFrame;
import com.tordara.forms.dealing.PseRmsAktivniGenerateStreamFrame;
import com.tordara.forms.dealing.PseStepperWatcherFrame;
import com.tordara.forms.dealing.PseTodayClientTradesStreamFrame;
import com.tordara.forms.dealing.PseTodayTradesStreamFrame;
import com.tordara.forms.dealing.PseZpravyFrame;
import com.tordara.forms.dealing.RmsAktivniGenerateStreamFrame;
import com.tordara.forms.dsaInstr.DsaInstructionFrame;
import com.tordara.forms.flexInstr.FlexInstructionForm;
import com.tordara.forms.instrInfo.InstructionDetailFrame;
import com.tordara.forms.marketing.CrmListFrame;
import com.tordara.forms.marketing.EvaluationCampaignFrame;
import com.tordara.forms.marketing.MarketingCampaignFrame;
import com.tordara.forms.marketing.MultiMailDialog;
import com.tordara.forms.marketing.OnlineContractFrame;
import com.tordara.forms.marketing.TakeMessFrame;
import com.tordara.forms.nus.AccountAssignmentShortcutFrame;
import com.tordara.forms.nus.AccountingCasesFrame;
import com.tordara.forms.nus.AccountingPlanFrame;
import com.tordara.forms.nus.AccountsBindingAnalysticsFrame;
import com.tordara.forms.nus.ChooseFirmDialog;
import com.tordara.forms.nus.ClosingOpeningFrame;
import com.tordara.forms.nus.CodeObjectPerformanceFrame;
import com.tordara.forms.nus.ExportBnkItemsFrame;
import com.tordara.forms.nus.ExportCassesFrame;
import com.tordara.forms.nus.ExportInternalDocFrame;
import com.tordara.forms.nus.InvoiceExportFrame;
import com.tordara.forms.nus.UserPermissionFrame;
import com.tordara.forms.nus.VATRateFrame;
import com.tordara.forms.se.UniversalSeDialog;
import com.tordara.forms.se.account.AccountSeFrame;
import com.tordara.forms.spad.ActiveGenStreamFrame;
import com.tordara.forms.spad.ActiveGenerateFrame;
import com.tordara.forms.spad.ActiveRmsGenStreamFrame;
import com.tordara.forms.spad.ActiveRmsGenerateFrame;
import com.tordara.forms.spad.AlfGenStreamFrame;
import com.tordara.forms.spad.AntiInstructionFrame;
import com.tordara.forms.spad.BuyFrame;
import com.tordara.forms.spad.ClosingAuctionFrame;
import com.tordara.forms.spad.ClosingAuctionLStreamFrame;
import com.tordara.forms.spad.CompositeInstrOverviewFrame;
import com.tordara.forms.spad.CompositeInstructionFrame;
import com.tordara.forms.spad.ForwardSettleFrame;
import com.tordara.forms.spad.FuturesKustoStreamFrame;
import com.tordara.forms.spad.FuturesLStreamFrame;
import com.tordara.forms.spad.GenResultFrame;
import com.tordara.forms.spad.IndexFrame;
import com.tordara.forms.spad.IndexLStreamFrame;
import com.tordara.forms.spad.IndexStreamFrame;
import com.tordara.forms.spad.InstructionStreamFrame;
import com.tordara.forms.spad.KotSpadLStreamFrame;
import com.tordara.forms.spad.KotSpadStreamFrame;
import com.tordara.forms.spad.KotaceSpadFrame;
import com.tordara.forms.spad.KotaceTraceFrame;
import com.tordara.forms.spad.KotatorGenerateFrame;
import com.tordara.forms.spad.LoanFrame;
import com.tordara.forms.spad.MPortfolioEvaluationFrame;
import com.tordara.forms.spad.MPortfolioHistoryFrame;
import com.tordara.forms.spad.MPortfolioOverviewFrame;
import com.tordara.forms.spad.ManagePortfFrame;
import com.tordara.forms.spad.MapDebetFrame;
import com.tordara.forms.spad.MessageDialog;
import com.tordara.forms.spad.MessagesFrame;
import com.tordara.forms.spad.ObchodySpadFrame;
import com.tordara.forms.spad.ObchodySpadStreamFrame;
import com.tordara.forms.spad.PBrokerEvaluationFrame;
import com.tordara.forms.spad.PBrokerHistoryFrame;
import com.tordara.forms.spad.PBrokerOpsFrame;
import com.tordara.forms.spad.PBrokerOverviewFrame;
import com.tordara.forms.spad.PoolFrame;
import com.tordara.forms.spad.PositionFrame;
import com.tordara.forms.spad.PrivyBrokerFrame;
import com.tordara.forms.spad.ReferenceMoneyFrame;
import com.tordara.forms.spad.SharePricesFrame;
import com.tordara.forms.spad.SpadInstructionFrame;
import com.tordara.forms.spad.StepperGenerateFrame;
import com.tordara.forms.spad.TodayTrStreamFrame;
import com.tordara.forms.spad.TodayTradesFrame;
import com.tordara.forms.spad.TradesLStreamFrame;
import com.tordara.forms.spad.TransactionHistoryFrame;
import com.tordara.forms.spad.ValidKotLStreamFrame;
import com.tordara.forms.spad.ValidKotStreamFrame;
import com.tordara.forms.spad.VyziracGenerateFrame;
import com.tordara.forms.spad.ZpravyFrame;
import com.tordara.forms.spad.calc.SpadCalcDialog;
import com.tordara.forms.spis.ds.MessageDetailFrame;
import com.tordara.forms.spis.ds.MessagesOverviewFrame;
import com.tordara.forms.switcher.SignpostDbFrame;
import com.tordara.forms.switcher.SignpostFrame;
import com.tordara.forms.switcher.bank.UnidPaymentsFrame;
import com.tordara.forms.switcher.bcpp.DsaMarginableFrame;
import com.tordara.forms.switcher.bcpp.StopSettleFrame;
import com.tordara.forms.switcher.nts.NtsExportFrame;
import com.tordara.forms.switcher.rms.RmsRegistrationFrame;
import com.tordara.forms.usedWins.UsedWinsFrame;
import com.tordara.fswing.frame.Deletable;
import com.tordara.fswing.frame.Editable;
import com.tordara.fswing.frame.Refreshable;
import com.tordara.fswing.frame.Reproductionable;
import com.tordara.fswing.frame.Revisable;
import com.tordara.fswing.frame.Saveable;
import com.tordara.fswing.frame.Searchable;
import com.tordara.util.HistoryFace;
import com.tordara.util.SwingUtils;
import com.tordara.util.Utils;
import com.tordara.util.imports.ExportScp;
import com.tordara.util.imports.ImportCekia;
import com.tordara.util.imports.ImportDb;
import com.tordara.util.imports.ImportHsbc;
import com.tordara.util.imports.ImportHsbcMultiWeb;
import com.tordara.util.imports.ImportI05;
import com.tordara.util.imports.ImportI30I40;
import com.tordara.util.imports.ImportNt;
import com.tordara.util.imports.ImportRms;
import com.tordara.util.imports.ImportRmsKU;
import com.tordara.util.imports.ImportScp;
import com.tordara.util.imports.OsidExport;
import com.tordara.util.imports.se.ExportSwift540;
import com.tordara.util.imports.se.ExportSwift542;
import com.tordara.util.personal.PersonalOptions;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import javax.swing.JInternalFrame;
import javax.swing.KeyStroke;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import com.tordara.util.FioAncestorListener;
import com.tordara.util.FioMouseAdapter;
import com.tordara.util.User;
import com.tordara.util.personal.PaletteOptions;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import javax.swing.Box;
import com.tordara.forms.Application;
import com.tordara.util.FioColorConstants;
import com.tordara.util.personal.DbPropertiesOptions;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** vlastni menu do AronFormu*/
/**
 * Main menu bar. Creates the top-level menus and their items, arranges
 * them into the menu tree, and applies the visibility and enabled state
 * used at startup.
 */
/**
 * Hlavní menu pro aplikaci Aron.
 */
public class AronMenu extends JMenuBar implements PersonalOptionsListener {
	/** Logger */
	private static Logger log = LoggerFactory.getLogger(AronMenu.class);
	/**
	 * Returned by getConnectionType. Nothing in this class assigns it after this initializer, so
	 * unless a subclass changes it, the method reports 0.
	 */
	protected int connectionType = 0;
	/** jazykova mutace*/
	protected static ResourceBundle res = Main.getResource();
	/** errHandler*/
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
	 * Static mode flags, shared by every instance and by static code. Only the parent constructor
	 * sets them, and only to true, when the matching AronProperties value equals YES in any letter
	 * case. Nothing here sets them back to false. ONLY_DZ drops the main menus and puts the bank
	 * menus on the top row, and it keeps the bank group open.
	 */
	public static boolean ONLY_DZ = false;
	/**
	 * When true, addBankMenu returns each bank menu without placing it on the bar, and showBank
	 * forces the bank toggle open without adding its button.
	 */
	public static boolean ONLY_BS = false;
	/**
	 * Checked by showSe: even when the SE toggle is open, the SE menus become visible only while
	 * this flag is true.
	 */
	public static boolean SE_MENU = false;
	public static boolean EASYSYS_MENU = false;

	/**
	 * Created on the first getMenuBar call and returned by every later call. Neither constructor
	 * sets it.
	 */
	protected static AronMenu inst = null;
	

	// menu params
	/** parent*/
	protected AronFrame parent;
	/**
	 * The bit mask last accepted by setMenuForm(int). A negative mask is ignored and leaves it
	 * unchanged. It starts at MENUITEM_ALL, and setMenuForm(Object) does not update it.
	 */
	protected int formMenus = 255;
	/**
	 * Bit flags for the form actions, matching the literal tests in setMenuForm(int): NEW is 1,
	 * DELETE 2, EDIT 4, REFRESH 8, SAVE 16 (0x10), FIND 32 (0x20) and HISTORY 64 (0x40). HISTORY
	 * covers the history, previous and next entries together.
	 */
	public static final int MENUITEM_NEW = (1);
	public static final int MENUITEM_DELETE = (1 << 1);
	public static final int MENUITEM_EDIT = (1 << 2);
	public static final int MENUITEM_REFRESH = (1 << 3);
	public static final int MENUITEM_SAVE = (1 << 4);
	public static final int MENUITEM_FIND = (1 << 5);
	public static final int MENUITEM_HISTORY = (1 << 6);
	/**
	 * 255 has bits 0 to 7 set. setMenuForm(int) reads only bits 0 to 6, so this mask shows all
	 * seven form actions and the top bit has no effect.
	 */
	public static final int MENUITEM_ALL = (255);
	
	/**
	 * Menus and items that setConnected enables while connected and disables otherwise;
	 * setConnected casts each entry to JMenuItem. The list is filled by the add overloads when
	 * given true, by addBankMenu, and by the mawc lists that add(FioMenu) merges in. Menus added
	 * without the flag, such as aronMenu, formMenu, optionsMenu and helpMenu, stay usable while
	 * offline.
	 */
	protected FArray menusActiveWithConnect = new FArray (10, 3);
	/**
	 * Entries whose visibility unHideMenus decides by comparing each entry's component name with
	 * the user's visible-menu names. The named add overload puts top-level menus here after hiding
	 * them, and add(FioMenu) merges in each menu's hm list.
	 */
	protected FArray hiddenMenus = new FArray (10, 3);
	/**
	 * Bank menus placed by addBankMenu. showBank and the shButt listener show or hide all of them
	 * at once.
	 */
	FArray bankMenus = new FArray (10, 3);
	/**
	 * Menus placed by addSeMenu. showSe and the shSeButt listener show or hide them together.
	 */
	FArray seMenus = new FArray (10, 3);
	/**
	 * Set from EasysysMenu.getEasysysMenus in the parent constructor, before jbInit, its only
	 * reader, walks it. With the no-argument constructor it stays null, and jbInit never runs
	 * there.
	 */
	FArray easyMenus = null;
	/**
	 * Menu names that unHideMenus compares with the strings from User.getVisibleMenus. jbInit and
	 * unHideMenus spell the same strings as literals rather than through these constants. The
	 * comparison is exact and case-sensitive.
	 */
	public static final String BACK_OFFICE = "m_backoffice";
	public static final String CENTRUM = "m_centrum";
	public static final String DEALING = "m_dealing";
	public static final String FRONT_OFFICE = "m_frontoffice";
	public static final String BRANDING = "m_branding";
	public static final String ALADIN = "m_aladin";
	/**
	 * The name addBankMenu gives every bank menu. unHideMenus shows the bank group only when the
	 * visible-menu list contains exactly this string.
	 */
	public static final String ZALOZNA = "m_zalozna";
	/**
	 * showBank passes this string to User.hasMenu before it lets trustCreditMenu show.
	 */
	public static final String ZALOZNA_RIZENI = "m_zalozna_rizeni";
	public static final String MARKETING = "m_marketing";
	/**
	 * jbInit uses this name for the accounting entries. showBank passes it to User.hasMenu before
	 * accDzMenu may show.
	 */
	public static final String UCETNI = "m_ucetni";
	public static final String PSD = "m_psd";
	public static final String DEVELOPER = "m_developer";
	public static final String BACK_OFFICE_OCP = "m_backoffice_ocp";
	
	/**
	 * Next GridBag column on row 0, advanced by add(FioMenu). In ONLY_DZ mode addBankMenu also
	 * takes its columns from this counter, so the bank menus continue the top row.
	 */
	protected int index = 0;
	/**
	 * Next column on row 1, used by addBankMenu when ONLY_DZ is false.
	 */
	protected int indexDz = 0;
	/**
	 * Next column on row 2, advanced by addSeMenu.
	 */
	protected int indexSe = 0;
	/**
	 * Next column on row 3, advanced by addEasyMenu.
	 */
	protected int indexEasy = 0;

	/**
	 * Toggle square for the bank group, created on the first showBank call. Its isOpen state
	 * decides whether the bank menus are shown.
	 */
	protected ShButton shButt;
	/**
	 * Toggle square for the SE group. It is created on the first showSe call and forced open each
	 * time showSe(true) runs.
	 */
	protected ShButton shSeButt;
	protected ShButton shEasyButt;

		// menu
	protected FioMenu aronMenu 			= new FioMenu(this, res.getString("s14"), 0);
	/**
	 * Field initializers like this one run before either constructor body, in declaration order,
	 * and read their labels from the static res bundle, so the bundle must already be loaded when
	 * the class initializes. Every FioMenu receives this bar as its first argument.
	 */
	protected FioMenu clientMenu 		= new FioMenu(this, res.getString("s22"), -1);
	protected FioMenu bondMenu 			= new FioMenu(this, res.getString("s2991"), 0);
	protected FioMenu instructionsMenu = new FioMenu(this, res.getString("s24"), -1);
	protected FioMenu overviewMenu 		= new FioMenu(this, res.getString("s619"), 2);
	protected FioMenu fioMenu 			= new FioMenu(this, res.getString("s4722"), 0);
	protected FioMenu dealMenu 			= new FioMenu(this, res.getString("s1156"), 0);
	protected FioMenu backOfficeMenu 	= new FioMenu(this, res.getString("s1112"), 0);
	protected FioMenu marketingMenu 	= new FioMenu(this, res.getString("s3208"), 0);
	protected FioMenu rozvodnaMenu 		= new FioMenu(this, res.getString("s2257"), -1);
	/** menu pro formy*/
	protected FioMenu formMenu 			= new FioMenu(this, res.getString("s1781"), 0);
	protected FioMenu optionsMenu 		= new FioMenu(this, res.getString("s1144"), 0);
	protected FioMenu helpMenu 			= new FioMenu(this, res.getString("s19"), 4);
	
	/**
	 * Connect, disconnect and reconnect items are plain fields. Their state is not set here.
	 */
	// obecna cast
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
	// aron
	protected FioMenuItem mosesAccountMenu = new FioMenuItem(res.getString("s5229"), -1, "com/tordara/pictures/card_account_moses.png");
	/**
	 * Receives its icon through setIcon in itemsInit, not through the third constructor argument
	 * used by other items.
	 */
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
	
	// obecna cast - se
	protected FioMenuItem currencyMenu = new FioMenuItem(res.getString("s1268"), 0);
	/**
	 * currencyMenu, this item and the items down to stopSettleMenu fill bondMenu in jbInit.
	 * setConnected ties several of them, such as bondInfoMenu, indexesMenu, takeOfferMenu and
	 * stopSettleMenu, to User.isFlgFio().
	 */
	protected FioMenuItem currencyOldMenu = new FioMenuItem(res.getString("s9447"), 0);
	protected FioMenuItem bondInfoMenu = new FioMenuItem(res.getString("s4088"), 0);
	protected FioMenuItem favouriteBondMenu = new FioMenuItem(res.getString("s3618"), 0);
	protected FioMenuItem searchBondMenu = new FioMenuItem(res.getString("s35"), 0);
	protected FioMenuItem indexesMenu = new FioMenuItem(res.getString("s1928"), 0);
	protected FioMenuItem spadUserMenu = new FioMenuItem(res.getString("s1788"), 2);
	/**
	 * The label joins the bundle text with a fixed suffix; closingAuctionStreamMenu builds the
	 * same text.
	 */
	protected FioMenuItem closingAuctionMenu = new FioMenuItem(res.getString("s7713") + " BCPP", 0);
	protected FioMenuItem kobosMenu = new FioMenuItem(res.getString("s3416"), 2);
	protected FioMenuItem kobosSpadMenu = new FioMenuItem(res.getString("s5208"), -1);
	protected FioMenuItem rmsMenu = new FioMenuItem(res.getString("s3417"), 0);
	protected FioMenuItem spadOMenu = new FioMenuItem(res.getString("s3571"), -1);
	protected FioMenuItem easysysOMenu = new FioMenuItem(res.getString("s7263"), 0);
	
	protected FioMenuItem takeOfferMenu    = new FioMenuItem(res.getString("s3010"), 0);
	protected FioMenuItem stopSettleMenu   = new FioMenuItem(res.getString("s4109"), 0);

	/**
	 * Items for instructionsMenu. jbInit places phonePairMenu and detPhoneMenu under the m_aladin
	 * name, and the other three without a name.
	 */
	protected FioMenuItem newInstructionMenu = new FioMenuItem(res.getString("s25"), 5);
	protected FioMenuItem detailInstructionMenu = new FioMenuItem(res.getString("s268"), 0);
	protected FioMenuItem phonePairMenu = new FioMenuItem(res.getString("s3098"), 0);
	protected FioMenuItem detPhoneMenu  = new FioMenuItem(res.getString("s3151"), 1);
	
	protected FioMenuItem newFlexInstructionMenu = new FioMenuItem(res.getString("s6171"), 0);
	/**
	 * Overview items placed in overviewMenu by jbInit. moneyTransferViewMenu goes in under
	 * m_branding. setConnected also ties currBalanceMenu, brokerInstructionsMenu and
	 * unidPaymentsMenu to User.isFlgFio().
	 */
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
	/**
	 * Bound to F10 in itemsInit, right after the bar's own F10 key binding is removed.
	 */
	protected FioMenuItem waitingItem = new FioMenuItem(res.getString("s12367"), -1);
	/**
	 * postMenu, spisMenu and detailDzItem go straight into fioMenu, next to the cash, accounting
	 * and NUS submenus.
	 */
	protected FioMenuItem postMenu = new FioMenuItem(res.getString("s5549"), 0);
	protected FioMenuItem spisMenu = new FioMenuItem(res.getString("s9678"), 0);
	protected FioMenuItem detailDzItem = new FioMenuItem(res.getString("s9915"), -1);
	/**
	 * Filled with three cash items in jbInit and hidden there. setConnected later shows it only
	 * when User.isFlgFio() is true, which overrides that initial hiding.
	 */
	protected FioMenu casseMenu = new FioMenu(this, res.getString("s1291"), 2);
	protected FioMenu accountingMenu = new FioMenu(this, res.getString("s5163"), 3);
	protected FioMenu nusMenu = new FioMenu(this, res.getString("s11793"), -1);	
	
	/**
	 * Items for casseMenu. The first two open the same CasseFrame class with different arguments;
	 * the third opens CasseMovesFrame.
	 */
	protected FioMenuItem itemCasseMenu = new FioMenuItem(res.getString("s3152"), 0);
	protected FioMenuItem itemCasseBankMenu = new FioMenuItem(res.getString("s1686"), 2);
	protected FioMenuItem itemCassePrehledMenu = new FioMenuItem(res.getString("s3153"), 0);
	/**
	 * Items for accountingMenu. jbInit places exportRmsMenu under m_ucetni, and the limits and
	 * cost items follow after a separator.
	 */
	protected FioMenuItem newInvoiceMenu = new FioMenuItem(res.getString("s7820"), 8);
	protected FioMenuItem invoiceMenu = new FioMenuItem(res.getString("s5346"), 0);
	protected FioMenuItem exportRmsMenu = new FioMenuItem(res.getString("s6700"), 0);
	protected FioMenuItem exportStatementMenu = new FioMenuItem(res.getString("s6670"), 7);
	/**
	 * Built with only the label; unlike most items it passes no second argument.
	 */
	protected FioMenuItem limitsControlItem = new FioMenuItem(res.getString("s8327"));
	protected FioMenuItem listCostItem = new FioMenuItem(res.getString("s8328"));
	/**
	 * Items for nusMenu, the NUS submenu nested in fioMenu. The export entries share the
	 * next_yellow icon, and most of them open frames through AronFrame.addFrame.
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
	 * Placed directly in dealMenu under m_dealing, ahead of the market submenus.
	 */
	protected FioMenuItem indexLStreamMenu = new FioMenuItem(res.getString("s1928"), 0);
	/**
	 * Nested in dealMenu under m_dealing. It holds the portfolio, private-broker and
	 * composite-instruction items, and one of them depends on User.isFlgDevel() when jbInit runs.
	 */
	protected FioMenu spomMenu = new FioMenu(this, res.getString("s6049"), 0);
	
	/**
	 * Nested in dealMenu under m_dealing and filled with the generator items declared further
	 * down.
	 */
	protected FioMenu generateMenu = new FioMenu(this, res.getString("s1926"), 0);

	/**
	 * spadMenu is added to dealMenu without a name, but most of its items go in under m_dealing.
	 * bcppMenu and psefixMenu are added under m_dealing.
	 */
	protected FioMenu spadMenu = new FioMenu(this, res.getString("s1788"), 2);
	protected FioMenu bcppMenu = new FioMenu(this, res.getString("s3520"), 0);
	protected FioMenu psefixMenu = new FioMenu(this, res.getString("s9498"), 0);

	protected FioMenu debetMenu = new FioMenu(this, res.getString("s1357"), 1);
	protected FioMenu abroadMenu = new FioMenu(this, res.getString("s1468"), 0);
	protected FioMenu foreignExchangeMenu = new FioMenu(this, res.getString("s9045"), 0);
	/**
	 * Uses the same label key as currencyMenu and foreignExchangeItem but opens SharePricesFrame.
	 * setConnected shows it only for User.isFlgFio().
	 */
	protected FioMenuItem sharePricesMenu = new FioMenuItem(res.getString("s1268"), 0);
	protected FioMenuItem dsaInvestRecomMenu = new FioMenuItem(res.getString("s11711"), -1);
	protected FioMenuItem dsaInstrMenu = new FioMenuItem(res.getString("s3510"), 7);
	protected FioMenuItem manPortfolioMenu = new FioMenuItem(res.getString("s5627"), 0);
	protected FioMenuItem mPortfolioEvalMenu = new FioMenuItem(res.getString("s6250"), -1);
	protected FioMenuItem mPortfolioOverMenu = new FioMenuItem(res.getString("s6321"), -1);
	protected FioMenuItem referenceMoneyMenu = new FioMenuItem(res.getString("s6596"), 0);
	/**
	 * The label joins two bundle strings with a dash. mPortfolioHistMenu and pBrokerHistMenu add a
	 * third string after a space.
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
	 * The label adds a fixed Stream suffix to the bundle text; activeRMSMenu and
	 * activeRMSStreamMenu build their labels from the same first key.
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
	protected FioMenuItem activeRMSStreamMenu    = new FioMenuItem(res.getString("s1892") + " Stream "+res.getString("s58"), 0);		
	protected FioMenuItem alfMenu    = new FioMenuItem(res.getString("s1890"), 0);
	protected FioMenuItem todayTradesMenu    = new FioMenuItem(res.getString("s1905"), 0);
	protected FioMenuItem validaceLMenu    = new FioMenuItem(res.getString("s1914")+" L-stream", 0);
	protected FioMenuItem closingAuctionStreamMenu    = new FioMenuItem(res.getString("s7713")+" BCPP", 0);
	
	/**
	 * kotaceTestMenu and kotaceLStreamMenu share a label key. They differ in icon, stream_data
	 * versus stream_data_light, and in the frame class they open.
	 */
	protected FioMenuItem kotaceTestMenu = new FioMenuItem(res.getString("s1830"), 0);
	protected FioMenuItem kotaceLStreamMenu    = new FioMenuItem(res.getString("s1830"), -1);
	protected FioMenuItem kotaceTraceMenu    = new FioMenuItem(res.getString("s5147"), -1);
	protected FioMenuItem tradesTestMenu    = new FioMenuItem(res.getString("s1461"), 0);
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

	/**
	 * Items for bcppMenu. jbInit groups them with separators, and onlineMenu and resultMenu sit at
	 * the end.
	 */
	protected FioMenuItem messagesMenu = new FioMenuItem(res.getString("s1924"), 0);
	protected FioMenuItem poolMenu    = new FioMenuItem(res.getString("s1896"), -1);
	protected FioMenuItem loanMenu    = new FioMenuItem(res.getString("s3707"), -1);
	protected FioMenuItem positionMenu = new FioMenuItem(res.getString("s1378"), -1);
	protected FioMenuItem buyMenu	  = new FioMenuItem(res.getString("s1343"), 0);
	protected FioMenuItem validaceMenu = new FioMenuItem(res.getString("s1914"), 0);

  protected FioMenuItem onlineMenu =
      new FioMenuItem(res.getString("s3519"), -1);
  protected FioMenuItem resultMenu =
      new FioMenuItem(res.getString("s1916"), -1);
  protected FioMenuItem psefixGenMenu =
      new FioMenuItem(res.getString("s9493"), -1);
  /**
   * These PSEfix stream items receive the stream_data icon through the constructor. itemsInit only
   * attaches their listeners.
   */
  protected FioMenuItem psefixAktGenMenu =
      new FioMenuItem(res.getString("s1947"), -1,
                      "com/tordara/pictures/stream_data.png");
  protected FioMenuItem psefixKotGenMenu =
      new FioMenuItem(res.getString("s1898"), -1,
                      "com/tordara/pictures/stream_data.png");
  protected FioMenuItem psefixKotaceMenu =
      new FioMenuItem(res.getString("s1830"), -1,
                      "com/tordara/pictures/stream_data.png");
  protected FioMenuItem psefixObchodyMenu =
      new FioMenuItem(res.getString("s1461"), -1,
                      "com/tordara/pictures/stream_data.png");
  protected FioMenuItem psefixTradesMenu =
      new FioMenuItem(res.getString("s1989"), -1,
                      "com/tordara/pictures/stream_data.png");
  protected FioMenuItem psefixClientTradesMenu =
      new FioMenuItem(res.getString("s9590"), -1,
                      "com/tordara/pictures/stream_data.png");
  protected FioMenuItem psefixZpravyMenu =
      new FioMenuItem(res.getString("s1924"), -1);
  protected FioMenuItem psefixAukceMenu =
      new FioMenuItem(res.getString("s2180"), -1,
                      "com/tordara/pictures/stream_data.png");
  protected FioMenuItem psefixLotMenu =
      new FioMenuItem(res.getString("s3476"), -1);
  protected FioMenuItem psefixStepperWatcherMenu =
      new FioMenuItem(res.getString("s9700"), -1);

  protected FioMenuItem psefixAdminItem =
      new FioMenuItem(res.getString("s10082"), -1,
                      "com/tordara/pictures/stop2.png");
  protected FioMenuItem psefixDepthRoute =
      new FioMenuItem(res.getString("s5147"), -1);
  protected FioMenuItem psefixPseRmsGenerator =
      new FioMenuItem(res.getString("s10163"), -1,
                      "com/tordara/pictures/stream_data.png");
  protected FioMenuItem psefixRmsGenerator =
      new FioMenuItem(res.getString("s10164"), -1,
                      "com/tordara/pictures/stream_data.png");

  /**
   * Debit and margin items, all placed in debetMenu by jbInit. debetMenuSpad opens the same frame
   * class as spadDebetMenu in the SPAD menu.
   */
  protected FioMenuItem debetMenuCurrency =
      new FioMenuItem(res.getString("s2011"), 0);
  protected FioMenuItem debetMenuSpad =
      new FioMenuItem(res.getString("s2020"), 8);
  protected FioMenuItem debetMenuOld =
      new FioMenuItem(res.getString("s2015"), -1);
  protected FioMenuItem usaMarginMenu =
      new FioMenuItem(res.getString("s2276"), 0);
  protected FioMenuItem gerMarginMenu =
      new FioMenuItem(res.getString("s4728"), 0);
  protected FioMenuItem wseMarginMenu =
        new FioMenuItem(res.getString("s8906"), 0);
  protected FioMenuItem spadCalcMenu =
      new FioMenuItem(res.getString("s5075"), 2);
  protected FioMenuItem dsaMarginableMenu =
      new FioMenuItem(res.getString("s6740"), 12);
  protected FioMenuItem futuresDebetMenu =
      new FioMenuItem(res.getString("s7111"), 1);
  protected FioMenuItem marginJISMenu =
      new FioMenuItem(res.getString("s10367"), 1);
  protected FioMenuItem abroadHUNMenu =
      new FioMenuItem(res.getString("s6024"), 0);
  protected FioMenuItem abroadPLMenu =
      new FioMenuItem(res.getString("s6032"), 0);
  protected FioMenuItem abroadGERMenu =
      new FioMenuItem(res.getString("s1639"), 0);
  protected FioMenuItem abroadUSAMenu =
      new FioMenuItem(res.getString("s312"), 0);
  protected FioMenuItem abroadFuturesMenu =
      new FioMenuItem(res.getString("s6838"), 0);
  protected FioMenuItem abroadRateMenu =
      new FioMenuItem(res.getString("s5052"), 0);
  protected FioMenuItem abroadFurturesKurzyMenu =
      new FioMenuItem(res.getString("s6920"), -1);
  protected FioMenuItem abroadFurturesKurzyKustoMenu =
      new FioMenuItem(res.getString("s9508"), -1);
  protected FioMenuItem foreignExchangeItem =
      new FioMenuItem(res.getString("s1268"), -1);
  protected FioMenuItem foreignExchangeAdminItem =
      new FioMenuItem(res.getString("s9942"), -1);
  protected FioMenuItem foreignExchangeNewRateItem =
      new FioMenuItem(res.getString("s10035"),
                      -1);
  protected FioMenuItem foreignExchangeListItem =
      new FioMenuItem(res.getString("s10216"),
                      -1);
  /**
   * bankaMenu and corpActMenu become submenus of backOfficeMenu, which the bar adds under
   * m_backoffice.
   */
  protected FioMenu bankaMenu =
      new FioMenu(this, res.getString("s1113"), 0);
  protected FioMenu corpActMenu =
      new FioMenu(this, res.getString("s3639"), 0);
  protected FioMenuItem reChargeMenu =
      new FioMenuItem(res.getString("s2653"), 0);
  protected FioMenuItem hromVypisMenu =
      new FioMenuItem(res.getString("s1148"), 0);
  protected FioMenuItem foreignDataMenu =
      new FioMenuItem(res.getString("s2943"), 0);
  protected FioMenuItem creditRmsMenu =
      new FioMenuItem(res.getString("s6850"), -1);
  protected FioMenuItem footageCommandMenu =
      new FioMenuItem(res.getString("s1114"), 0);
  protected FioMenuItem overnightMenu =
      new FioMenuItem(res.getString("s5240"), 0);
  /**
   * The labels join one bundle string with 235 or 236. Their listeners pass the same numbers to
   * CorpActionFrame.getInstance.
   */
  protected FioMenuItem penson235Menu =
      new FioMenuItem(res.getString("s3637") + " 235", -1);
  protected FioMenuItem penson236Menu =
      new FioMenuItem(res.getString("s3637") + " 236", -1);
  protected FioMenuItem comstockMenu =
      new FioMenuItem(res.getString("s3638"), -1);
  protected FioMenuItem dividendMenu =
      new FioMenuItem(res.getString("s1663"), 0);
  protected FioMenuItem swiftCaMenu =
      new FioMenuItem(res.getString("s8030"), 0);
  /**
   * crmMenu and messsMenu become submenus of marketingMenu, which the bar adds under m_marketing.
   */
  protected FioMenu crmMenu =
      new FioMenu(this, res.getString("s3168"), 0);
  protected FioMenu messsMenu =
      new FioMenu(this, res.getString("s4739"), 0);
  protected FioMenuItem onLineContractMenu =
      new FioMenuItem(res.getString("s4420"), 0);
  protected FioMenuItem multiMailMenu =
      new FioMenuItem(res.getString("s4873"), 0);
  protected FioMenuItem campaignMenu =
      new FioMenuItem(res.getString("s6300"), 0);
  protected FioMenuItem evaluationCampaignMenu =
      new FioMenuItem(res.getString("s6341"), 0);
  protected FioMenuItem newCrmMenu =
      new FioMenuItem(res.getString("s4979"), 0);
  protected FioMenuItem crmCardMenu =
      new FioMenuItem(res.getString("s4774"), 0);
  protected FioMenuItem crmActionMenu =
      new FioMenuItem(res.getString("s4829"), 0);
  protected FioMenuItem crmListMenu =
      new FioMenuItem(res.getString("s3382"), 0);
  protected FioMenuItem presentMenu =
      new FioMenuItem(res.getString("s5466"), 0);
  protected FioMenuItem crmFruitfulnessMenu =
      new FioMenuItem(res.getString("s5992"), -1);
  protected FioMenuItem crmKlientListMenu =
      new FioMenuItem(res.getString("s5993"), 0);

  protected FioMenuItem messMenu =
      new FioMenuItem(res.getString("s1464"), 0);
  protected FioMenuItem messNewMenu =
      new FioMenuItem(res.getString("s4743"), 0);
  protected FioMenuItem takeMessMenu =
      new FioMenuItem(res.getString("s4863"), 0);
  protected FioMenuItem rollerMenu =
      new FioMenuItem(res.getString("s5074"), 0);
  protected FioMenuItem rozcestnikMenu =
      new FioMenuItem(res.getString("s2258"), -1);
  protected FioMenuItem rozcestnikDbMenu =
      new FioMenuItem(res.getString("s2258") + " II", 0);
  protected FioMenuItem universMenu =
      new FioMenuItem(res.getString("s3390"), 0);

  /**
   * Import and export submenus, both nested in rozvodnaMenu, which the bar adds under m_centrum.
   */
  protected FioMenu importsMenu =
      new FioMenu(this, res.getString("s3545"), 0);
  protected FioMenu exportsMenu =
      new FioMenu(this, res.getString("s3547"), 0);
  protected FioMenuItem importNtMenu =
      new FioMenuItem(res.getString("s1369"), -1);
  protected FioMenuItem importDbMenu =
      new FioMenuItem(res.getString("s3814"), -1);
  protected FioMenuItem importAnswerMenu =
      new FioMenuItem(res.getString("s3546"), -1);
  protected FioMenuItem importStatementMenu =
      new FioMenuItem(res.getString("s7074"), -1);

  protected FioMenuItem importRmsMenu =
      new FioMenuItem(res.getString("s311"), -1);
  protected FioMenuItem importRmsKurzMenu =
      new FioMenuItem(res.getString("s4301"), -1);
  protected FioMenuItem importRmsSESMenu =
      new FioMenuItem(res.getString("s8748"), -1);
  protected FioMenuItem importRmsKUMenu =
      new FioMenuItem(res.getString("s4997"), -1);
  protected FioMenuItem importBlokaceMenu =
      new FioMenuItem(res.getString("s5654"), -1);

  protected FioMenuItem importAccRmsMenu =
      new FioMenuItem(res.getString("s5051"), -1);
  protected FioMenuItem importHscbMenu =
      new FioMenuItem(res.getString("s4442"), -1);
  protected FioMenuItem importHscbMwMenu =
      new FioMenuItem(res.getString("s4648"), -1);

  protected FioMenuItem importCekiaMenu =
      new FioMenuItem(res.getString("s7058"), -1);
  protected FioMenuItem importSwiftItem =
      new FioMenuItem(res.getString("s6409"), 7);
  protected FioMenuItem exportScpMenu =
      new FioMenuItem(res.getString("s3548"), 0);
  protected FioMenuItem ftrdExportMenu =
      new FioMenuItem(res.getString("s3550"), 0);
  protected FioMenuItem ntsExportMenu =
      new FioMenuItem(res.getString("s3549"), 0);
  protected FioMenuItem kcpExportAllMenu =
      new FioMenuItem(res.getString("s4366"), 0);
  protected FioMenuItem kcpExportNewMenu =
      new FioMenuItem(res.getString("s4367"), 0);
  protected FioMenuItem sdnsExportItem =
      new FioMenuItem(res.getString("s7237"), 0);
  /**
   * Form actions placed in formMenu by jbInit. The setMenuForm overloads show each one only when
   * the selected frame supports it, and itemsInit gives each its key.
   */
  protected FioMenuItem refreshFormMenu =
      new FioMenuItem(res.getString("sjs704"), 0);
  protected FioMenuItem newFormMenu =
      new FioMenuItem(res.getString("sjs701"), 0);
  protected FioMenuItem deleteFormMenu =
      new FioMenuItem(res.getString("sjs702"), 0);
  protected FioMenuItem editFormMenu =
      new FioMenuItem(res.getString("sjs703"), 0);
  protected FioMenuItem saveFormMenu =
      new FioMenuItem(res.getString("sjs705"), 0);
  protected FioMenuItem findFormMenu =
      new FioMenuItem(res.getString("sjs706"), 0);
  /**
   * History, previous and next are always shown or hidden together, by bit 0x40 in the int
   * overload or by Revisable in the Object overload.
   */
  protected FioMenuItem historyFormMenu =
      new FioMenuItem(res.getString("s1532"), 0);
  protected FioMenuItem prevFormMenu =
      new FioMenuItem(res.getString("s1533"), 0);
  protected FioMenuItem nextFormMenu =
      new FioMenuItem(res.getString("s3177"), 0);
  protected FioMenuItem exitFormMenu =
      new FioMenuItem(res.getString("sjs707"), 0);
  /**
   * exitAllFormMenu, iconAllFormMenu and windowListMenu stay visible whichever frame is selected.
   * exitFormMenu and iconFormMenu show only while a frame is selected.
   */
  protected FioMenuItem exitAllFormMenu =
      new FioMenuItem(res.getString("s1800"), 1);
  protected FioMenuItem iconFormMenu =
      new FioMenuItem(res.getString("sjs708"), 0);
  protected FioMenuItem iconAllFormMenu =
      new FioMenuItem(res.getString("sjs709"), 0);
  protected FioMenuItem windowListMenu =
      new FioMenuItem(res.getString("s3564"), 0);

  /**
   * Refilled by updatePersonMenu on each connect and after the stored options are saved or
   * deleted.
   */
  protected FioMenu personsMenu =
      new FioMenu(this, res.getString("s1150"), 0);
  protected FioMenuItem paletteMenu =
      new FioMenuItem(res.getString("s2514"), 0);
  protected FioMenuItem changePassMenu =
      new FioMenuItem(res.getString("s1213"), 0);
  protected FioMenuItem branchMenu =
      new FioMenuItem(res.getString("s6778"), -1);
  protected FioMenuItem startUpMenu =
      new FioMenuItem(res.getString("s3162"), 0);

  protected FioMenuItem aronChangesMenu =
      new FioMenuItem(res.getString("s4973"), -1);

  protected FioMenuItem sendErrorMenu =
      new FioMenuItem(res.getString("s1741"), 8);

  protected FioMenuItem userManagerMenu =
      new FioMenuItem(res.getString("s1201"), 0);

  protected FioMenuItem usedWinsMenu =
      new FioMenuItem(res.getString("s5989"), -1);

  protected FioMenuItem translatorMenu =
      new FioMenuItem(res.getString("s6256"), 0);

  protected FioMenuItem configWindowMenu =
      new FioMenuItem(res.getString("s6225"), 0);

  /**
   * Hidden in itemsInit right after its listener is attached. jbInit places it in optionsMenu
   * under the m_developer name.
   */
  protected FioMenuItem testAronMenu =
      new FioMenuItem(res.getString("s5025"), -1);
  protected FioMenuItem openClassMenu =
      new FioMenuItem(res.getString("s3222"), 0);

  /**
   * Items appended to personsMenu by updatePersonMenu after the entries that
   * PersonalOptions.fillMenu supplies.
   */
  protected FioMenuItem foreignPersonOptionsMenu =
      new FioMenuItem(res.getString("s3950"), 0);
  protected FioMenuItem loadFilePersonOptionsMenu =
      new FioMenuItem(res.getString("s8168"), 0);
  protected FioMenuItem saveFilePersonOptionsMenu =
      new FioMenuItem(res.getString("s8169"), 0);
  protected FioMenuItem savePersonOptionsMenu =
      new FioMenuItem(res.getString("s635"), 0);
  protected FioMenuItem delPersonOptionsMenu =
      new FioMenuItem(res.getString("sjs721"), 0);

  protected FioMenuItem menuFrameHelp =
      new FioMenuItem(res.getString("s19"), 0);
  protected FioMenuItem problemFrameHelp =
      new FioMenuItem(res.getString("s7218"), 0);
  protected FioMenuItem helpTipsMenu =
      new FioMenuItem(res.getString("s1757"), 0);
  protected FioMenuItem helpAboutMenu =
      new FioMenuItem(res.getString("s20"), 0);

  /**
   * The menus from here down to configCreditMenu go through addBankMenu in jbInit. addBankMenu
   * hides them, names them m_zalozna and marks them and their items with setBankFlag.
   */
  protected FioMenu clientDzMenu =
      new FioMenu(this, res.getString("s22"), -1);
  protected FioMenu casseDzMenu =
      new FioMenu(this, res.getString("s1291"), -1);
  protected FioMenu appendDzMenu =
      new FioMenu(this, res.getString("s4210"), -1);
  protected FioMenu sipoDzMenu =
      new FioMenu(this, res.getString("s3854"), -1);
  protected FioMenu viewDzMenu =
      new FioMenu(this, res.getString("s619"), -1);
  /**
   * Besides the bank toggle, showBank requires User.hasMenu with m_ucetni before it shows this
   * menu.
   */
  protected FioMenu accDzMenu =
      new FioMenu(this, res.getString("s5163"), 3);
  protected FioMenu controlDzMenu =
      new FioMenu(this, res.getString("s4835"), -1);

  /**
   * showBank requires User.hasMenu with m_zalozna_rizeni, an open toggle and show before this menu
   * appears.
   */
  protected FioMenu trustCreditMenu =
      new FioMenu(this, res.getString("s5895"), -1);
  protected FioMenu agroMenu =
      new FioMenu(this, res.getString("s7823"), -1);
  protected FioMenu configCreditMenu =
      new FioMenu(this, res.getString("s6363"), -1);

  /**
   * Opens the same person2 PersonFrame as commonPerson1Item. This one sits in the bank client menu
   * rather than the main one.
   */
  protected FioMenuItem commonPersonItem =
      new FioMenuItem(res.getString("s1401"), -1,
                      "com/tordara/pictures/figure_man.png");

  protected FioMenuItem newClientDzMenu2 =
      new FioMenuItem(res.getString("s1697"), 0,
                      "com/tordara/pictures/figure_new.png");
  protected FioMenuItem clientKardDzMenu =
      new FioMenuItem(res.getString("s21"), 3);

  protected FioMenuItem accountDzMenu =
      new FioMenuItem(res.getString("s5229"), 4,
                      "com/tordara/pictures/card_account_miriam.png");
  /**
   * Nested in clientDzMenu under m_centrum. jbInit fills it only after nesting it, but still
   * before addBankMenu walks clientDzMenu.
   */
  protected FioMenu onLineContractsMenu =
      new FioMenu(this, res.getString("s4420"), -1);
  protected FioMenuItem contractDzMenu =
      new FioMenuItem(res.getString("s1748"), 0);
  protected FioMenuItem onlineContractDzItem =
      new FioMenuItem(res.getString("s8059"), -1);
  protected FioMenuItem onlineDetailDzItem =
      new FioMenuItem(res.getString("s8463"), -1);
  protected FioMenuItem onlineCouriersItem =
      new FioMenuItem(res.getString("s9758"), -1);

  protected FioMenuItem onlineCouriersStatItem =
      new FioMenuItem(res.getString("s9759"), -1);

  /**
   * Opens CasseDialog. itemCasseMenu in the main cash menu opens CasseFrame instead.
   */
  protected FioMenuItem itemCasseMosesMenu =
      new FioMenuItem(res.getString("s3152"),
                      -1);
  protected FioMenuItem casseDzChargeItem =
      new FioMenuItem(res.getString("s9043"),
                      -1);

  protected FioMenuItem casseDzCourierMenu =
      new FioMenuItem(res.getString("s5539"), 1);
  protected FioMenuItem casseDzCashLessTransMenu =
      new FioMenuItem(res.getString("s5460"), 0,
                      "com/tordara/pictures/network.png");
  protected FioMenuItem repairTransferDzMenu =
      new FioMenuItem(res.getString("s5746"), 0);
  protected FioMenuItem totalRepairDzMenu =
      new FioMenuItem(res.getString("s5745"), 0);
  protected FioMenuItem inkasoNewMenu =
      new FioMenuItem(res.getString("s6726"), -1);
  protected FioMenuItem casseDzTransfersMenu =
      new FioMenuItem(res.getString("s5543"), 0);

  protected FioMenuItem casseRefillItem =
      new FioMenuItem(res.getString("s8997"),
                      -1, "com/tordara/pictures/money.png");

  protected FioMenuItem casseLoomisItem =
      new FioMenuItem(res.getString("s11661"));

  protected FioMenuItem casseDzStatementsMenu =
      new FioMenuItem(res.getString("sjs710"), 0);
  protected FioMenuItem dzEndAvisMenu =
      new FioMenuItem(res.getString("s5545"), 0);
  protected FioMenuItem dzEndCancelsMenu =
      new FioMenuItem(res.getString("s5546"), 1);
  protected FioMenuItem casseDzAdvEmplMenu =
      new FioMenuItem(res.getString("s6587"), -1);
  /**
   * Nested in casseDzMenu with three items. The first opens a branch-selection dialog, the second
   * adds InventoryFrame, and the third opens CashFilesFrame as a dialog.
   */
  protected FioMenu inventoryMenu =
      new FioMenu(this, res.getString("s9244"),
                  0);
  protected FioMenuItem inventoryNewItem =
      new FioMenuItem(res.getString("s1264"),
                      0);
  protected FioMenuItem inventoryOverviewItem =
      new FioMenuItem(res.getString("s1464"),
                      0);
  protected FioMenuItem inventoryAdminItem =
      new FioMenuItem(res.getString("s6363"),
                      0);
  protected FioMenuItem itemCalculateChargeMenu =
      new FioMenuItem(res.getString("s10069"), -1,
                      "com/tordara/pictures/calc.png");
  protected FioMenuItem dzCardsMenu =
      new FioMenuItem(res.getString("s4707"), 3);
  protected FioMenuItem dzCardsExportMenu =
      new FioMenuItem(res.getString("s6486"), 3);
  protected FioMenuItem dzHbListMenu =
      new FioMenuItem(res.getString("s5432"),
                      0);
  /**
   * Nested in appendDzMenu and filled with the three dzSpDis items in jbInit, before appendDzMenu
   * goes through addBankMenu.
   */
  protected FioMenu dzSpadMenu =
      new FioMenu(this, res.getString("s3912"), 0);
  protected FioMenuItem dzCreditsMenu =
      new FioMenuItem(res.getString("s1357"), -1);
  protected FioMenuItem dzCollectionMenu =
      new FioMenuItem(res.getString("s6558"), -1);
  protected FioMenuItem dzAccountMessagesMenu =
      new FioMenuItem(res.getString("s6577"), -1);
  protected FioMenuItem dzNonPairOffMenu =
      new FioMenuItem(res.getString("s6636"), -1);
  protected FioMenuItem dzWWWDirectivesMenu =
      new FioMenuItem(res.getString("s6755"), -1);
  protected FioMenuItem dzSleepDirectivesMenu =
      new FioMenuItem(res.getString("s6760"), -1);
  protected FioMenuItem dzKtkListMenu =
      new FioMenuItem(res.getString("s10940"), -1);
  protected FioMenuItem dzKkReqEvidenceMenu =
      new FioMenuItem(res.getString("s11595"), -1);
  protected FioMenuItem dzSpDisMassMenu =
      new FioMenuItem(res.getString("s3911"), 0);
	
	/**
	 * Builds nothing. Only the field initializers run, so the items exist without listeners, no
	 * menu is placed, and easyMenus stays null. getMenuBar always uses the parent constructor
	 * instead.
	 */
	public AronMenu () {
		log.debug("");
	}
	
	/**
	 * The constructor getMenuBar uses. It reads the mode flags before building because jbInit,
	 * addBankMenu and showBank consult ONLY_DZ and ONLY_BS while placing and showing menus.
	 */
	public AronMenu (AronFrame parent) {
		log.debug("");
		this.parent = parent;
		// Fetched before jbInit, which iterates this list to place each Easysys menu on row 3.
		easyMenus = EasysysMenu.getEasysysMenus(parent);
		
	    // Each flag turns true when its property equals YES in any letter case, so yes or Yes also
	    // count. Any other value leaves the static flag as it was.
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
	    
		// itemsInit runs first so that listeners, icons and accelerators are on the items before
		// jbInit arranges them. An exception from either call goes to err.message, and
		// construction still finishes with whatever was built by then.
		try {
			itemsInit();
			jbInit();
		}
		catch(Exception ex) {
			err.message("Chyba při počáteční inicializaci", ex);
		}
	}	

	
	//========================================================== D Z  V Y P L A S O V Ý  M E N U ==

	protected FioMenuItem dzSpDisIndMenu = new FioMenuItem (res.getString("s3913"),KeyEvent.VK_UNDEFINED);
	/**
	 * These fields are declared below the constructors, but all instance field initializers run
	 * before a constructor body, so itemsInit and jbInit find them already created.
	 */
	protected FioMenuItem dzSpDisBasMenu = new FioMenuItem(res.getString("s3914"),KeyEvent.VK_UNDEFINED);

	/**
	 * KeyEvent.VK_UNDEFINED is 0, so these items pass the same second argument as the items built
	 * with a literal 0.
	 */
	protected FioMenuItem dzSipoMenu = new FioMenuItem(res.getString("s3854"),KeyEvent.VK_UNDEFINED);
	protected FioMenuItem dzSipoInsImptMenu = new FioMenuItem(res.getString("s4448"),KeyEvent.VK_UNDEFINED);
	protected FioMenuItem dzSipoErrMenu = new FioMenuItem(res.getString("s4476"),KeyEvent.VK_UNDEFINED);
	protected FioMenuItem dzSipoInstMenu = new FioMenuItem(res.getString("s4474"),KeyEvent.VK_UNDEFINED);
	protected FioMenuItem dzSipoExpChngMenu = new FioMenuItem(res.getString("s4477"),KeyEvent.VK_UNDEFINED);
	
	/**
	 * Placed in viewDzMenu under the m_ucetni name; the other items of that menu go in without a
	 * name.
	 */
	protected FioMenuItem dzPrintMenu = new FioMenuItem(res.getString("s4861"),KeyEvent.VK_UNDEFINED);

	protected FioMenuItem dzForeignMembersMenu = new FioMenuItem(res.getString("s6330"),KeyEvent.VK_UNDEFINED);

	protected FioMenuItem dzUnprocessedMessagesItem = new FioMenuItem (res.getString("s11779"), -1, "com/tordara/pictures/exclam.png");
	protected FioMenuItem dzTransOverMilMenu = new FioMenuItem(res.getString("s6337"),KeyEvent.VK_UNDEFINED);
	
	protected FioMenuItem dzBalanceFpvMenu = new FioMenuItem(res.getString("s7979"), -1);
	protected FioMenuItem dzFastWithdrawalMenu = new FioMenuItem(res.getString("s6336"),KeyEvent.VK_UNDEFINED);
	
	
	/**
	 * The label joins two bundle strings with a space. It uses the same icon image as
	 * unidPaymentsMenu in the main overview menu.
	 */
	protected FioMenuItem dzUnidPaymentsMenu = new FioMenuItem (res.getString("s6106") + " " + res.getString("s3338"), -1, "com/tordara/pictures/ufo.png");
	
	protected FioMenuItem dzAssetsDebitMenu = new FioMenuItem(res.getString("s6547"), -1);
	
	protected FioMenuItem dzUnderDerAccMenu = new FioMenuItem(res.getString("s6598"), -1);
	
	protected FioMenuItem dzTransfersOutPayMenu = new FioMenuItem(res.getString("s6787"), -1);
	protected FioMenuItem dzTransfersAccDzMenu = new FioMenuItem(res.getString("s6788"), -1);
	protected FioMenuItem dzReceiveTransfersMenu = new FioMenuItem(res.getString("s6807"), -1);
	
	protected FioMenuItem dzTransparentMenu = new FioMenuItem (res.getString("s6863"), -1);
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
	 /**
	  * Export items for accDzMenu. The three SD counterparts declared below follow them after a
	  * separator.
	  */
	 protected FioMenuItem expDzStatMenu = new FioMenuItem(res.getString("s5705"),KeyEvent.VK_UNDEFINED);
	 protected FioMenuItem expInTransDzMenu = new FioMenuItem(res.getString("s5751"),KeyEvent.VK_UNDEFINED);
	 
	protected FioMenuItem aboCommandsMenu = new FioMenuItem (res.getString("s6304"), KeyEvent.VK_UNDEFINED);
	protected FioMenuItem overviewActivitiesMenu = new FioMenuItem (res.getString("s6579"), -1);
	 
	//Výplaty do SK
	protected FioMenuItem expSdCasseMenu = new FioMenuItem (res.getString("s7341"), -1, "com/tordara/pictures/flag_sk.png");
	 protected FioMenuItem expSdStatMenu = new FioMenuItem(res.getString("s7339"), -1);
	 protected FioMenuItem expInTransSdMenu = new FioMenuItem(res.getString("s5751") + " SD", KeyEvent.VK_UNDEFINED);
	 
	protected FioMenuItem correctionItem = new FioMenuItem (res.getString("s9316"), -1);	
	 
	//------------------------------------------------------------------- D Z------technické účty
	protected FioMenuItem dzMirAccountsMenu = new FioMenuItem(res.getString("s4819"),KeyEvent.VK_UNDEFINED);
	/**
	 * These and the monthly-check items below are placed in controlDzMenu. Some of them go in
	 * under m_centrum.
	 */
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
	/**
	 * Items for agroMenu. The two items that create a request or an invoice carry the new.png
	 * icon, and separators split requests, invoices and the rest.
	 */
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
	/**
	 * Configuration items placed in configCreditMenu after dzTechAccListMenu.
	 */
	protected FioMenuItem dzChargesMessagesMenu = new FioMenuItem ( res.getString("s6414"), KeyEvent.VK_UNDEFINED);
	protected FioMenuItem dzTransfersProcessingMenu = new FioMenuItem( res.getString("s6415"), KeyEvent.VK_UNDEFINED);
	protected FioMenuItem dzPocketChangeMenu = new FioMenuItem( res.getString("s6418"), KeyEvent.VK_UNDEFINED);
	protected FioMenuItem dzAllowTypTransfersMenu = new FioMenuItem( res.getString("s6421"), KeyEvent.VK_UNDEFINED);
	protected FioMenuItem dzMessagesMenu = new FioMenuItem( res.getString("s6487"), KeyEvent.VK_UNDEFINED);
	protected FioMenuItem dzDefinTypActStmMenu = new FioMenuItem( res.getString("s6743"), -1);
	protected FioMenuItem dzTfpProcessMenu = new FioMenuItem( res.getString("s6744"), -1);
	
	
	 protected FioMenu psdDzMenu = new FioMenu(this,res.getString("s5845"),1);
	 protected FioMenuItem dzPsdAccountsMenu = new FioMenuItem(res.getString("s5833"),KeyEvent.VK_UNDEFINED);
	 
	 protected FioMenuItem dzPsdAccCardMenu = new FioMenuItem(res.getString("s5229"),KeyEvent.VK_UNDEFINED);
	
	
	/*             SE ----- SWIFT EVROPA    */

	/** SE menu */
	protected FioMenu seMenu = new FioMenu(this,"SE", -1,"com/tordara/pictures/se.png");
	/**
	 * jbInit enables the SE connect item and disables the disconnect item. setConnected(boolean,
	 * int) swaps their enabled state when called with menu type 2.
	 */
	protected FioMenuItem seConnectMenu = new FioMenuItem(res.getString("s6865"),KeyEvent.VK_UNDEFINED);
	protected FioMenuItem seDisConnectMenu = new FioMenuItem(res.getString("s6866"),KeyEvent.VK_UNDEFINED);
	
	/**
	 * Placed on row 2 by addSeMenu, together with rozvodnaSeMenu.
	 */
	protected FioMenu seKlientMenu = new FioMenu(this,res.getString("s22"),-1);
	
	/**
	 * Holds the universal SE item and the SE import and export submenus. addSeMenu types it and
	 * its direct children with 2.
	 */
	protected FioMenu rozvodnaSeMenu = new FioMenu(this,res.getString("s2257"),2);
	/**
	 * Shares its label key with mosesAccountMenu. jbInit sets its icon before adding it to
	 * seKlientMenu.
	 */
	protected FioMenuItem seKlientItem = new FioMenuItem(res.getString("s5229"), -1);
	protected FioMenuItem universSeMenu = new FioMenuItem(res.getString("s3390"),KeyEvent.VK_UNDEFINED);
	
	/**
	 * Both submenus sit inside rozvodnaSeMenu, one level deeper than setMenuType reaches from
	 * there, so jbInit gives each its own setMenuType call.
	 */
	protected FioMenu importsSeMenu = new FioMenu(this,res.getString("s3545"),KeyEvent.VK_UNDEFINED,"com/tordara/pictures/import.png");
	protected FioMenu exportsSeMenu = new FioMenu(this, res.getString("s3547"),KeyEvent.VK_UNDEFINED,"com/tordara/pictures/export.png");
	
	/**
	 * Opens the SE ImportSwiftDialog, which itemsInit names in full to avoid a clash with the
	 * imported class.
	 */
	protected FioMenuItem importsSwiftMenu = new FioMenuItem(res.getString("s6409"),-1,"com/tordara/pictures/import.png");
	protected FioMenuItem exportSwift540Item = new FioMenuItem(res.getString("s5921")+" MT540", KeyEvent.VK_UNDEFINED, "com/tordara/pictures/store.png");
	protected FioMenuItem exportSwift542Item = new FioMenuItem(res.getString("s5921")+" MT542", KeyEvent.VK_UNDEFINED, "com/tordara/pictures/store.png");

	/**
	 * Attaches a listener to every item and sets icons and accelerators. It must run before
	 * jbInit, which only arranges the items. Most listeners either pass a frame's getInstance
	 * result to parent.add or AronFrame.addFrame, or call a static showDialog; the few that do
	 * more carry their own comments.
	 */
	protected void itemsInit() {

		// uvodni cast
		aronConnectMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The connection items only forward to parent. Their enabled state is set by
				// jbInit and setConnected, not by these listeners.
				parent.connect();
			}
		});

		aronDisconnectMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Passes true to disconnect. The SE disconnect item further down passes the SE
				// menu type instead.
				parent.disconnect(true);
			}
		});

		aronReconnectMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.reconnect();
			}
		});

		exitMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.exitAron(0);
			}
		});

		newClientItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// newClientDzMenu2 in the bank client menu opens the same NewPersonFrame dialog.
				NewPersonFrame.showDialog();
			}

		});

		// aron
		mosesAccountMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(ClientFrame.getInstance(-1L));
			}
		});

		// The icon is set here instead of through the constructor argument that other items in
		// this menu use.
		mosesClientItem.setIcon("com/tordara/pictures/figure_client.png");
		mosesClientItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// This is the com.tordara.forms PersonFrame from the imports, not the person2 one
				// opened by the common person items.
				parent.add(PersonFrame.getInstance(-1L,PersonFrame.ID_OSOBA));
			}
		});

		favouriteClientMenu.setIcon("com/tordara/pictures/fave.png");
		favouriteClientMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// favouriteBondMenu opens the same FavouriteFrame class with TYPE_BOND; only the
				// type constant differs.
				parent.add(FavouriteFrame.getInstance(FavouriteFrame.TYPE_CLIENT));
			}
		});

		branchClientsMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(BranchClientsFrame.getInstance());
			}
		});

		reclamationMenu .addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(ComplaintFrame.getInstance());
			}
		});

		grilMenu.setIcon("com/tordara/pictures/gril.png");
		grilMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(GrilFrame.getInstance());
			}
		});

		contractMenu.setIcon("com/tordara/pictures/print.png");
		contractMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// contractDzMenu opens the same ContractsFrame through getInstanceDz instead of
				// getInstanceBs.
				parent.add(ContractsFrame.getInstanceBs());
			}
		});

		ebrokerMenu.setIcon("com/tordara/pictures/ebroker.png");
		ebrokerMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(EBrokerFrame.getInstance());
			}
		});

		sendMessageMenu.setIcon("com/tordara/pictures/mail2.png");
		sendMessageMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// Opens a dialog directly instead of adding a frame to the desktop.
				// dzSendMessageMenu uses MessagesIBDialog on the bank side.
				MessagesEbrDialog.showDialog();
			}
		});

		clientStreamersMenu.setIcon("com/tordara/pictures/stream.png");
		clientStreamersMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(ClientStreamersFrame.getInstance());
			}
		});

		discountMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(DiscountFrame.getInstance());
			}
		});

		groupsMenu.setIcon("com/tordara/pictures/group.png");
		groupsMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(ClientsGroupFrame.getInstance());
			}
		});

		reportsMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(ClientsReportFrame.getInstance());
			}
		});
		
		statementsMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(StatementsFrame.getInstance());
			}
		});
		
		invInstrMenu.addActionListener(new ActionListener()	{
			public void actionPerformed(ActionEvent arg0) {
				parent.add(InvInstrumentsFrame.getInstance());
			}
		});
		
		documentsForClientsItem.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// dzdocumentsForClientsMenu in controlDzMenu opens the same DocumentsFrame.
				parent.add(DocumentsFrame.getInstance());
			}
		});

		// obecna cast-
		currencyMenu.setIcon("com/tordara/pictures/currency.png");
		currencyMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(CurrencyFrame.getInstance());
			}
		});

		currencyOldMenu.setIcon("com/tordara/pictures/currency.png");
		currencyOldMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// The old and new currency items share an icon but open different frame classes.
				parent.add(CurrencyFrameOld.getInstance());
			}
		});
		
		bondInfoMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				BondInfoDialog.showDialog();
			}
		});

		favouriteBondMenu.setIcon("com/tordara/pictures/fave.png");
		favouriteBondMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(FavouriteFrame.getInstance(FavouriteFrame.TYPE_BOND));
			}
		});

		searchBondMenu.setIcon("com/tordara/pictures/find.png");
		searchBondMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(SnoopyIsin.getInstance(null));
			}
		});

		indexesMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(IndexFrame.getInstance());
			}
		});

		// se spolecne - zobchodovani instrumenatu
		takeOfferMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(TakeOfferFrame.getInstance());
			}
		});

		stopSettleMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(StopSettleFrame.getInstance());
			}
		});

		// SPAD
		spadUserMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(SpadFrame.getInstance());
			}
		});

		closingAuctionMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(ClosingAuctionFrame.getInstance());
			}
		});

		kobosMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// kobosMenu, kobosSpadMenu, rmsMenu, spadOMenu and easysysOMenu all open
				// KobosRmsSpadFrame, each passing a different constant to getInstance.
				parent.add(KobosRmsSpadFrame.getInstance(KobosRmsSpadFrame.KOBOS));
			}
		});

		kobosSpadMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(KobosRmsSpadFrame.getInstance(KobosRmsSpadFrame.KOBOS_SPAD));
			}
		});

		rmsMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(KobosRmsSpadFrame.getInstance(KobosRmsSpadFrame.RMS));
			}
		});

		spadOMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(KobosRmsSpadFrame.getInstance(KobosRmsSpadFrame.SPAD));
			}
		});

		easysysOMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(KobosRmsSpadFrame.getInstance(KobosRmsSpadFrame.EASYCLICK));
			}
		});

		//PRIVAT
		brokerDiaryMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(BrokerDiaryFrame.getInstance());
			}
		});
		
		brokerInstructionsMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(BrokerInstructionsFrame.getInstance());
			}
		});

		//AML
		controlClientsAmlList.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(ControlClientsListFrame.getInstance());
			}
		});

		unidPaymentsMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(UnidPaymentsFrame.getInstance());
			}
		});

		//DZ
		newInstructionMenu.setIcon("com/tordara/pictures/newInstruction.png");
		newInstructionMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(InstructionFrame.getInstance(true));
			}
		});

		detailInstructionMenu.setIcon("com/tordara/pictures/detail_instruction.png");
		detailInstructionMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {				
				parent.add(InstructionDetailFrame.getInstance(-1L));
			}
		});

		phonePairMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// Logs the F12 press through the error handler before opening the frame, so every
				// use of the key leaves an info entry.
				err.info("Zmacknute F12");
				parent.add(PhonePairFrame.getInstance());
			}
		});
		
		// F12 with no modifiers; the false argument makes the stroke fire on key press, not on
		// release.
		phonePairMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F12,0,false));
		
		detPhoneMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				RecordDialog.showDialog(-1L);
			}
		});

		newFlexInstructionMenu.setIcon("com/tordara/pictures/flek.png");
		newFlexInstructionMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				FlexInstructionForm.showDialog();
			}
		});
		
		clientBalanceMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(ClientBalance.getInstance());
			}
		});
		
		clientPortfolioMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(ClientPortfolioFrame.getInstance());
			}
		});
		
		clientMenuOperation.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(ClientOperationFrame.getInstance());
			}
		});

		bondInstructionsMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(BondInstructionFrame.getInstance());
			}
		});

		moneyViewMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(MoneyView.getInstance());
			}
		});

		moneyTransferViewMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(MoneyTransferView.getInstance());
			}
		});

		branchFtgCmdMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(BranchFtgCmdFrame.getInstance());
			}
		});

		currBalanceMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(ClientCurrBalanceFrame.getInstance());
			}
		});


		calendarMenu.setIcon("com/tordara/pictures/calendar.png");
		calendarMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				CalendarDialog.showDialog();
			}
		});
		
		fastSnoopyMenu.setIcon("com/tordara/pictures/fast_snoopy.png");
		fastSnoopyMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				FastSnoopy.showDialog();
			}
		});
		// F11 with no modifiers, fired on key press like the F12 item above.
		fastSnoopyMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F11,0,false));

		
		waitingItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				DesktopFrame.showDialog();
			}
		});

		// Maps F10 to the action key none in the bar's WHEN_IN_FOCUSED_WINDOW map. The basic menu
		// bar UI binds F10 there to move focus to the bar, and an entry in the component's own map
		// takes precedence over it, so F10 reaches the waitingItem accelerator set next.
		getInputMap(WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("F10"),"none");
		waitingItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F10,0));

		clockMenu.setIcon("com/tordara/pictures/time.png");
		clockMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				ClockDialog.showDialog();
			}
		});

		itemCasseMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// itemCasseMenu and itemCasseBankMenu open the same CasseFrame class, passing 2
				// and 4 to getInstance.
				parent.add(CasseFrame.getInstance(2));
			}
		});		

		itemCasseMosesMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				CasseDialog.showDialog();
			}
		});		

		itemCasseBankMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(CasseFrame.getInstance(4));
			}
		});		

		itemCassePrehledMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(CasseMovesFrame.getInstance());
			}
		});		

		indexStreamMenu.setIcon("com/tordara/pictures/stream_data.png");
        indexStreamMenu.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                parent.add(IndexStreamFrame.getInstance());
            }
        });
		
        indexLStreamMenu.setIcon("com/tordara/pictures/stream_data_light.png");
        indexLStreamMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(IndexLStreamFrame.getInstance());
			}
		});
        
		manPortfolioMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(ManagePortfFrame.getInstance());
			}
		});

		mPortfolioEvalMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(MPortfolioEvaluationFrame.getInstance());
			}
		});

		mPortfolioOverMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				MPortfolioOverviewFrame.showDialog();
			}
		});

		referenceMoneyMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// Some items use the static AronFrame.addFrame rather than parent.add. Both routes
				// appear throughout this method, and each item keeps its own choice.
				AronFrame.addFrame(ReferenceMoneyFrame.getInstance());
			}
		});

		mpTransHistMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				AronFrame.addFrame(TransactionHistoryFrame.getInstance());
			}
		});

		mPortfolioHistMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				MPortfolioHistoryFrame.showDialog();
			}
		});

		//soukromy broker
		privyBrokerMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(PrivyBrokerFrame.getInstance());
			}
		});

		pBrokerEvalMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(PBrokerEvaluationFrame.getInstance());
			}
		});

		pBrokerOverMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(PBrokerOverviewFrame.getInstance());
			}
		});

		pBrokerHistMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(PBrokerHistoryFrame.getInstance());
			}
		});

		pBrokerOpsMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(PBrokerOpsFrame.getInstance());
			}
		});

		compositeInstructionMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(CompositeInstructionFrame.getInstance());
			}
		});

		compositeInstrOverviewMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(CompositeInstrOverviewFrame.getInstance());
			}
		});

		evaluatingMsgItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				EvaluatingReportDlgFrame.showDialog();
			}
		});

		// SPAD

		kotatorMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(KotatorGenerateFrame.getInstance());
			}
		});
		
		kotatorMenu.setIcon("com/tordara/pictures/blank.gif");
		
		activeMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(ActiveGenerateFrame.getInstance());
			}
		});
		
		activeRMSMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(ActiveRmsGenerateFrame.getInstance());
			}
		});
		
		activeStreamMenu.setIcon("com/tordara/pictures/stream_data.png");
		activeStreamMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(ActiveGenStreamFrame.getInstance());
			}
		});
		
		activeRMSStreamMenu.setIcon("com/tordara/pictures/stream_data.png");
		activeRMSStreamMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(ActiveRmsGenStreamFrame.getInstance());
			}
		});
		
		stepperMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(StepperGenerateFrame.getInstance());
			}
		});
		stepperMenu.setIcon("com/tordara/pictures/blank.gif");
		
		alfMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(VyziracGenerateFrame.getInstance());
			}
		});
		
		alfStreamMenu.setIcon("com/tordara/pictures/stream_data.png");
		alfStreamMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(AlfGenStreamFrame.getInstance());
			}
		});
		
		todayTradesMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(TodayTradesFrame.getInstance());
			}
		});
		todayTradesSMenu.setIcon("com/tordara/pictures/stream_data.png");
		todayTradesSMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(TodayTrStreamFrame.getInstance());
			}
		});
		
		korekceMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(CorrectionTaFrame.getInstance());
			}
		});
		korekceMenu.setIcon("com/tordara/pictures/blank.gif");
		
		regenerateMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
			}
		});
		regenerateMenu.setEnabled(false);
		regenerateMenu.setIcon("com/tordara/pictures/blank.gif");
		
		validaceMenu.setIcon("com/tordara/pictures/stream_data.png");
		validaceMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(ValidKotStreamFrame.getInstance());
			}
		});
		
		validaceLMenu.setIcon("com/tordara/pictures/stream_data_light.png");
		validaceLMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(ValidKotLStreamFrame.getInstance());
			}
		});
		getnResultMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(GenResultFrame.getInstance());
			}
		});
		getnResultMenu.setIcon("com/tordara/pictures/blank.gif");
		
		messMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(MessagesFrame.getInstance());
			}
		});
		
		messNewMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				MessageDialog.showDialog();
			}
		});

		closingAuctionStreamMenu.setIcon("com/tordara/pictures/stream_data_light.png");
		closingAuctionStreamMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(ClosingAuctionLStreamFrame.getInstance());
			}
		});

		kotaceTestMenu.setIcon("com/tordara/pictures/stream_data.png");
		kotaceTestMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(KotSpadStreamFrame.getInstance());
			}
		});
		
		kotaceLStreamMenu.setIcon("com/tordara/pictures/stream_data_light.png");
		kotaceLStreamMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(KotSpadLStreamFrame.getInstance());
			}
		});
		
		kotaceTraceMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(KotaceTraceFrame.getInstance());
			}
		});
		kotaceTraceMenu.setIcon("com/tordara/pictures/blank.gif");
		
		tradesMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(ObchodySpadFrame.getInstance(-1L));
			}
		});
		
		tradesTestMenu.setIcon("com/tordara/pictures/stream_data.png");
		tradesTestMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(ObchodySpadStreamFrame.getInstance());
			}
		});
		
		tradesLighttMenu.setIcon("com/tordara/pictures/stream_data_light.png");
		tradesLighttMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(TradesLStreamFrame.getInstance());
			}
		});
		
		instructionMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(SpadInstructionFrame.getInstance());
			}
		});
		
		instructionStreamMenu.setIcon("com/tordara/pictures/stream_data.png");
		instructionStreamMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(InstructionStreamFrame.getInstance());
			}
		});
		
		anitInstrMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(AntiInstructionFrame.getInstance());
			}
		});
		
		anitInstrMenu.setIcon("com/tordara/pictures/blank.gif");
		
		forSettleMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(ForwardSettleFrame.getInstance());
			}
		});
		
		forSettleMenu.setIcon("com/tordara/pictures/blank.gif");
		
		spadDebetMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// debetMenuSpad in debetMenu opens the same DebetSpadFrame.
				parent.add(DebetSpadFrame.getInstance());
			}
		});
		
		spadDebetMenu.setIcon("com/tordara/pictures/blank.gif");
		
		mapaMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(MapDebetFrame.getInstance());
			}
		});
		
		mapaMenu.setIcon("com/tordara/pictures/blank.gif");
		
		idxGraphMenu.setIcon("com/tordara/pictures/bar_graph.png");
		idxGraphMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Adds no frame here. It fetches the KotaceSpadFrame instance and asks it to show
				// its index graph.
				KotaceSpadFrame.getInstance().showIndexGraph();				
			}
		});

		messagesMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(ZpravyFrame.getInstance());				
			}
		});
		
		poolMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(PoolFrame.getInstance());				
			}
		});
		
		loanMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(LoanFrame.getInstance());				
			}
		});
		
		positionMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(PositionFrame.getInstance());				
			}
		});
		
		buyMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(BuyFrame.getInstance());				
			}
		});

		onlineMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});
		onlineMenu.setEnabled(false);
		
		resultMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		resultMenu.setEnabled(false);

		// PSEfix
		psefixGenMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// In the PSEfix group, most items add a frame with parent.add, the depth-route and
				// both RMS generator items use AronFrame.addFrame, and the admin item opens a
				// dialog.
				parent.add(PseFixGeneratorStateFrame.getInstance());
			}
		});
		psefixAktGenMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(PseAktivniGenerateStreamFrame.getInstance());
			}
		});
		psefixKotGenMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(PseKotatorGenerateStreamFrame.getInstance());
			}
		});
		psefixKotaceMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(PseKotaceStreamFrame.getInstance());
			}
		});
		psefixObchodyMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(PseObchodyStreamFrame.getInstance());
			}
		});
		psefixTradesMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(PseTodayTradesStreamFrame.getInstance());
			}
		});
		psefixClientTradesMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(PseTodayClientTradesStreamFrame.getInstance());
			}
		});

		psefixZpravyMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(PseZpravyFrame.getInstance());
			}
		});
		
		psefixAukceMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(PseAuctionStreamFrame.getInstance());
			}
		});
		
		psefixLotMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(PseLotFrame.getInstance());
			}
		});
		
		psefixStepperWatcherMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(PseStepperWatcherFrame.getInstance());
			}
		});

		psefixAdminItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				PseAdminFrame.showDialog();
			}
		});

		psefixDepthRoute.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				AronFrame.addFrame(MarketDepthRouteFrame.getInstance());
			}
		});		

		psefixPseRmsGenerator.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				AronFrame.addFrame(PseRmsAktivniGenerateStreamFrame.getInstance());
			}
		});

		psefixRmsGenerator.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				AronFrame.addFrame(RmsAktivniGenerateStreamFrame.getInstance());
			}
		});
		
		//Zahranicny
		abroadUSAMenu.setIcon("com/tordara/pictures/flag_usa.png");
		abroadUSAMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(AbroadUSAFrame.getInstance());
			}
		});
		
		abroadGERMenu.setIcon("com/tordara/pictures/flag_ger.png");
		abroadGERMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(AbroadGERFrame.getInstance());
			}
		});
		
		abroadHUNMenu.setIcon("com/tordara/pictures/flag_hun.png");
		abroadHUNMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(AbroadHUNFrame.getInstance());
			}
		});
		
		abroadPLMenu.setIcon("com/tordara/pictures/flag_pl.png");
		abroadPLMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(AbroadPLFrame.getInstance());
			}
		});

		abroadRateMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				AbroadRateDialog.showDialog();
			}
		});
		
		abroadFuturesMenu.setIcon("com/tordara/pictures/flag_cme.png");
		abroadFuturesMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The futures items go through AronFrame.addFrame, unlike the country items above,
				// which use parent.add.
				AronFrame.addFrame(AbroadFuturesFrame.getInstance());
			}
		});

		abroadFurturesKurzyMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				AronFrame.addFrame(FuturesLStreamFrame.getInstance());
			}
		});

		abroadFurturesKurzyKustoMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				AronFrame.addFrame(FuturesKustoStreamFrame.getInstance());
			}
		});

		foreignExchangeItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				AronFrame.addFrame(ForeignExchStreamFrame.getInstance());
			}
		});		
		foreignExchangeNewRateItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				AronFrame.addFrame(NewExchangeRateFrame.getInstance());
			}
		});
		foreignExchangeListItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The list and admin entries open dialogs, while the stream and new-rate entries
				// add frames.
				ExchangeListFrame.showDialog();
			}
		});
		foreignExchangeAdminItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ForeignExchangeTariffDFrame.showDialog();
			}
		});
		sharePricesMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(SharePricesFrame.getInstance());
			}
		});
		
		dsaInstrMenu.setIcon("com/tordara/pictures/instruction.png");
		dsaInstrMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(DsaInstructionFrame.getInstance());
			}
		});

		dsaInvestRecomMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// dsaInstrMenu adds a frame and this item opens a dialog. Both sit in dealMenu
				// under m_dealing.
				InvestmentRecommendDialogFrame.showDialog();
			}
		});
		
		footageCommandMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(FootageCommandFrame.getInstance());
			}
		});

		overnightMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(OvernightFrame.getInstance());
			}
		});

		penson235Menu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The same CorpActionFrame class serves penson235Menu, penson236Menu and
				// comstockMenu. Only the argument passed here, 235, 236 or 1, differs.
				parent.add(CorpActionFrame.getInstance(235));
			}
		});

		penson236Menu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(CorpActionFrame.getInstance(236));
			}
		});

		comstockMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(CorpActionFrame.getInstance(1));
			}
		});

		dividendMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(DividendFrame.getInstance(-1L));
			}
		});

		swiftCaMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(CorporateActionsFrame.getInstance());
			}
		});
		
		reChargeMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(ReChargeFrame.getInstance());
			}
		});

		hromVypisMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(MultiStatementsFrame.getInstance());
			}
		});

		foreignDataMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ForeignDataDialog.showDialog();
			}
		});
		
		creditRmsMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(CreditsRmsFrame.getInstance());
			}
		});

		newCrmMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The new-CRM and CRM card entries open dialogs; the other CRM entries add frames.
				NewCrmDialog.showDialog();
			}
		});

		crmCardMenu.setIcon("com/tordara/pictures/card.png");
		crmCardMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				CrmFrame.showDialog(-1L);
			}
		});

		crmListMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(CrmListFrame.getInstance());
			}
		});

		onLineContractMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(OnlineContractFrame.getInstance());
			}
		});
		
		crmActionMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(CrmActionFrame.getInstance());
			}
		});
		
		presentMenu.setIcon("com/tordara/pictures/gift.png");
		presentMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(PresentsFrame.getInstance());
			}
		});
		
		crmFruitfulnessMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(CrmFruitfulnessFrame.getInstance());
			}
		});
		
		crmKlientListMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(CrmKlientListFrame.getInstance());
			}
		});		

		takeMessMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(TakeMessFrame.getInstance());
			}
		});
			
		multiMailMenu.setIcon("com/tordara/pictures/mail.png");
		multiMailMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				MultiMailDialog.showDialog();
			}
		});

		campaignMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Both campaign entries open through a static showDialog rather than parent.add.
				MarketingCampaignFrame.showDialog();
			}
		});
		
		evaluationCampaignMenu.setIcon("com/tordara/pictures/bar_graph.png");
		evaluationCampaignMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				EvaluationCampaignFrame.showDialog();
			}
		});
		
		//kohodnoveni klientu
		rollerMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(RollerFrame.getInstance());
			}
		});
		
		invoiceMenu.setIcon("com/tordara/pictures/invoice.png");
		invoiceMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(InvoicesFrame.getInstance());
			}
		});
		newInvoiceMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// InvoiceDialog here is the accounting.invoice class from the imports. The agro
				// items further down name their own InvoiceDialog and InvoicesFrame in full.
				InvoiceDialog.showDialog();
			}
		});
		
		limitsControlItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(UtilizationLimitsControlFrame.getInstance());
			}
		});
		
		listCostItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(ListCostFrame.getInstance());
			}
		});
		
		nusChooseFirmItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// The firm choice opens a dialog. Most other NUS items add frames, several of them
				// through AronFrame.addFrame.
				ChooseFirmDialog.showDialog();
			}
		});
		
		nusClosingOpeningItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(ClosingOpeningFrame.getInstance());
			}
		});
		
		nusAccountCasesItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(AccountingCasesFrame.getInstance());
			}
		});
		
		nusAccountPlanItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(AccountingPlanFrame.getInstance());
			}
		});
		
		nusShortcutItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(AccountAssignmentShortcutFrame.getInstance());
			}
		});
		
		nusAllCassesTransfersItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// This NUS entry uses a class from the creditBank.mnTransfers package and opens it
				// as a dialog.
				DzAllCassesTransfersFrame.showDialog();
			}
		});
		
		nusVatRateItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(VATRateFrame.getInstance());
			}
		});
		
		nusCodeObjectItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				CodeObjectPerformanceFrame.showDialog();
			}
		});
		
		nusUFItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// Passes ServerType.FIS to UniversalDialog. universMenu in rozvodnaMenu calls the
				// no-argument showDialog instead.
				UniversalDialog.showDialog(UniversalDialog.ServerType.FIS);
			}
		});
		
		nusPermitItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				AronFrame.addFrame(UserPermissionFrame.getInstance());
			}
		});
		
		exportInvoiceNusItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				AronFrame.addFrame(InvoiceExportFrame.getInstance());
			}
		});
		
		nusExportBnkItemsItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				AronFrame.addFrame(ExportBnkItemsFrame.getInstance());
			}
		});

		nusExportCassesItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				AronFrame.addFrame(ExportCassesFrame.getInstance());
			}
		});
		
		nusAccBindingsAnalytItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				AronFrame.addFrame(AccountsBindingAnalysticsFrame.getInstance());
			}
		});
		
		nusExportInsideDocsItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				AronFrame.addFrame(ExportInternalDocFrame.getInstance());
			}
		});
		
		//posta
		postMenu.setIcon("com/tordara/pictures/mail3.png");
		postMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(PostFrame.getInstance());
			}
		});		

		//Datove schranky
		spisMenu.setIcon("com/tordara/pictures/datove_schranky.png");
		spisMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(MessagesOverviewFrame.getInstance());
			}
		});
		detailDzItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(MessageDetailFrame.getInstance());
			}
		});

		exportRmsMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(RmsExportFrame.getInstance());
			}
		});

		exportStatementMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(ExportBnkStatementFrame.getInstance());
			}
		});

		//se spolecne
		commonPerson1Item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// This names the class in full because the simple name PersonFrame is imported
				// from com.tordara.forms and used by mosesClientItem. commonPerson1Item and
				// commonPersonItem both open this person2 frame.
				parent.add(com.tordara.forms.person2.PersonFrame.getInstance());
			}
		});

		commonPersonItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(com.tordara.forms.person2.PersonFrame.getInstance());
			}
		});

		// DZ
		newClientDzMenu2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				NewPersonFrame.showDialog();
			}

		});
		
		clientKardDzMenu.setIcon("com/tordara/pictures/figure_client.png");
		clientKardDzMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ClientDzFrame.showDialog();
			}
		});

		accountDzMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				AccountDzFrame.showDialog(-1L);
			}
		});

		
		onlineContractDzItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(DzOnlineContractsFrame.getInstance());
			}
		});
		
		onlineDetailDzItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				DzOnlineContractDetailFrame.showDialog();
			}
		});
		
		onlineCouriersItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				CourierFrame.showDialog();
			}
		});
		
		onlineCouriersStatItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				AronFrame.addFrame(MessengerStatisticsFrame.getInstance());
			}
		});
		
		contractDzMenu.setIcon("com/tordara/pictures/print.png");
		contractDzMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(ContractsFrame.getInstanceDz());
			}
		});

		casseDzChargeItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				DzCasseChargeDialog.showDialog();
			}
		});

		casseDzCourierMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				DzCourierCasseDialog.showDialog();
			}
		});
		
		casseDzAdvEmplMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				AronFrame.addFrame(DzAdvanceEmployeeFrame.getInstance());
			}
		});
		
		itemCalculateChargeMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				CalculateChargeDialog.showDialog();
			}
		});
		
		inventoryNewItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// A new inventory starts with a branch-selection dialog rather than a frame.
				InventoryBranchSelectDialog.showDialog();
			}
		});		
		
		inventoryOverviewItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(InventoryFrame.getInstance());
			}
		});
		
		inventoryAdminItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				CashFilesFrame.showDialog();
			}
		});
		
		casseDzCashLessTransMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				DzCashLessTransferDialog.showDialog();
			}
		});		

		repairTransferDzMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				RepairTransferDialog.showDialog();
			}
		});

		totalRepairDzMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				TotalRepairDialog.showDialog();
			}
		});

		inkasoNewMenu.setIcon("com/tordara/pictures/pencil.png");
		inkasoNewMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg) {
				// Calls the static InstructionsView.newInkaso with null and 0L rather than opening
				// a frame or dialog itself.
				InstructionsView.newInkaso(null,0L);
			}
		});

		casseDzTransfersMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(DzCasseTransfersFrame.getInstance());
			}
		});		

		casseRefillItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				CashBoxRefillFrame.showDialog();
			}
		});
		
		casseLoomisItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				AronFrame.addFrame(LoomisDotaceFrame.getInstance());
			}
		});
		
		casseDzStatementsMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(CasseStatementsFrame.getInstance());
			}
		});

		dzEndAvisMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(DzEndAvisFrame.getInstance());
			}
		});

		dzEndCancelsMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(DzEndCancelsFrame.getInstance());
			}
		});

		dzCardsMenu.setIcon("com/tordara/pictures/creditcard.png");
		dzCardsMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(CCardsFrame.getInstance());
			}
		});		
		
		dzCardsExportMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(DzCardExportFrame.getInstance());
			}
		});
		
		dzHbListMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(HomeBankFrame.getInstance());
			}
		});
		
		dzCreditsMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(DzCreditsFrame.getInstance());
			}
		});
		
		dzCollectionMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(DzCollectionFrame.getInstance());
			}
		});
		
		dzAccountMessagesMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(DzAccountMessagesFrame.getInstance());
			}
		});		
		
		dzNonPairOffMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(DzNonPairOffFrame.getInstance());
			}
		});
		
		dzWWWDirectivesMenu.setIcon("com/tordara/pictures/browser.png");
		dzWWWDirectivesMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(WwwDirectivesFrame.getInstance());
			}
		});
		
		dzSleepDirectivesMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(SleepDirectivesFrame.getInstance());
			}
		});
		
		dzKtkListMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(KtkListFrame.getInstance());
			}
		});
		
		dzKkReqEvidenceMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(KkRequestsEvidenceFrame.getInstance());
			}
		});
		
		dzGuarantCreditMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(GuarantForCreditDzFrame.getInstance());
			}
		});
		
		dzTrustCreditMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(TrustCreditDzFrame.getInstance());
			}
		});
		
		dzTrustOverviewMenu.setIcon("com/tordara/pictures/collateral.gif");
		dzTrustOverviewMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(TrustOverviewFrame.getInstance());
			}
		});
		
		dzTrustMovementMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(DzTrustMovementFrame.getInstance());
			}
		});
		
		dzPremiumDzMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(PremiumDzFrame.getInstance());
			}
		});
		
		dzAgroRequestNewMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				NewAgroRequestDialog.showDialog();
			}
		});
		
		dzAgroRequestsMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(AgroRequestsFrame.getInstance());
			}
		});
		
		dzAgroInvoiceNewMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Named in full because the simple name InvoiceDialog is imported from
				// accounting.invoice for newInvoiceMenu; this one is the agro class.
				com.tordara.forms.creditBank.agro.InvoiceDialog.showDialog();
			}
		});
		
		dzAgroInvoicesMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Named in full for the same reason: the simple name InvoicesFrame belongs to the
				// accounting.invoice import that invoiceMenu uses.
				parent.add(com.tordara.forms.creditBank.agro.InvoicesFrame.getInstance());
			}
		});
		
		dzAgroConsumersMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(ConsumersFrame.getInstance());
			}
		});
		
		dzAgroLoansMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(CreditsFrame.getInstance());
			}
		});
		
		dzTechAccListMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(TechAccListFrame.getInstance());
			}
		});
		
		dzMessagesUPL.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(MessagesUplFrame.getInstance());
			}
		});
		
		dzChargesMessagesMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(ChargesMessagesFrame.getInstance());
			}
		});
		
		dzTransfersProcessingMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(TransfersProcessingFrame.getInstance());
			}
		});
		
		dzPocketChangeMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(PocketChangeFrame.getInstance());
			}
		});
		
		dzAllowTypTransfersMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(AllowTypTransfersFrame.getInstance());
			}
		});
		
		dzMessagesMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(DzMessagesFrame.getInstance());
			}
		});
		
		dzDefinTypActStmMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(DefinTypActStmFrame.getInstance());
			}
		});

		dzTfpProcessMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(TfpProcessFrame.getInstance());
			}
		});

		dzSpDisMassMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(DzSpadDisMassFrame.getInstance());
			}
		});

		dzSpDisIndMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(DzSpadDisIndFrame.getInstance());
			}
		});

		dzSpDisBasMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(DzSpadDisBasFrame.getInstance());
			}
		});

		dzSipoMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(SipoFrame.getInstance());
			}
		});

		dzSipoInsImptMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(SipoInstrImpFrame.getInstance());
			}
		});

		dzSipoErrMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(SipoErrFrame.getInstance());
			}
		});
		
		dzSipoInstMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(SipoInstrFrame.getInstance());
			}
		});
		
		dzSipoExpChngMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(SipoChangedFrame.getInstance());
			}
		});
		
		dzMirAccountsMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(MirrorAccountsFrame.getInstance());
			}
		});
		
		dzUsersMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(DzUsersFrame.getInstance());
			}
		});

		dzAddressMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(MemberAddressDzFrame.getInstance());
			}
		});

		dzUsersProblemMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(DzUsersProblemFrame.getInstance());
			}
		});
		
		dzCancelAccMenu.setIcon("com/tordara/pictures/cancel.png");
		dzCancelAccMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(CanceledAccountsFrame.getInstance());
			}
		});

		dzNotStartAccMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(NotStartAccountsDzFrame.getInstance());
			}
		});
		
		dzNewMembersMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(NewMembersFrame.getInstance());
			}
		});

		dzTariffMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(DzTariffFrame.getInstance());
			}
		});

		dzRateMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(DzRateFrame.getInstance());
			}
		});

		dzPatternAccountMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(DzPatternAccountFrame.getInstance());
			}
		});

		dzPrintStatementMenu.setIcon("com/tordara/pictures/print.png");
		dzPrintStatementMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(DzPrintStatementFrame.getInstance());
			}
		});

		dzStateStatementMenu.setIcon("com/tordara/pictures/print.png");
		dzStateStatementMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(DzStateStamentFrame.getInstance());
			}
		});

		dzEmployeesMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(DzEmployeesFrame.getInstance());
			}
		});
		
		dzdocumentsForClientsMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(DocumentsFrame.getInstance());
			}
		});

		dzRateZamAccMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(DzRateZamAccFrame.getInstance());
			}
		});
		
		dzTechAccountsMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(TechAccountsFrame.getInstance());
			}
		});

		dzSendMessageMenu.setIcon("com/tordara/pictures/mail2.png");
		dzSendMessageMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				MessagesIBDialog.showDialog();
			}
		});

		dzBalancingMenu.setIcon("com/tordara/pictures/close.png");
		dzBalancingMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				AronFrame.addFrame(DzBalancingFrame.getInstance());
			}
		});
		
		dzBalanceTaMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				AronFrame.addFrame(DzBalanceTecAccFrame.getInstance());
			}
		});

		dzBranchWarrantMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				AronFrame.addFrame(DzBranchWarrantFrame.getInstance());
			}
		});
		
		dzPsdAccountsMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(AccountPsdOverviewFrame.getInstance());
			}
		});
		dzPsdAccCardMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(ClientPsdFrame.getInstance());
			}
		});

		dzPrintMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(DzPrintFrame.getInstance());
			}
		});
		
		dzForeignMembersMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(DzForeignMembersFrame.getInstance());
			}
		});

		dzUnprocessedMessagesItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				UnProcessedMessagesDialog.showDialog(true);
			}
		});
		
		dzTransOverMilMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(DzTransfersOverMillionFrame.getInstance());
			}
		});
		
		dzBalanceFpvMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(DzBalanceFpvFrame.getInstance());
			}
		});
		
		dzFastWithdrawalMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(DzFastWithdrawalFrame.getInstance());
			}
		});
		
		dzUnidPaymentsMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(DzUnidPaymentsFrame.getInstance());
			}
		});

		dzAssetsDebitMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(DzAssetsDebitFrame.getInstance());
			}
		});

		dzUnderDerAccMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(DzUnderDerAccFrame.getInstance());
			}
		});

		dzTransfersOutPayMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(DzTransfersOutPayFrame.getInstance());
			}
		});

		dzTransfersAccDzMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(DzTransfersAccDzFrame.getInstance());
			}
		});

		dzReceiveTransfersMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(RecieveTransfersFrame.getInstance());
			}
		});

		dzTransparentMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(DzTransparentAccFrame.getInstance());
			}
		});

		waithAuthItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(WaitAuthInstructionFrame.getInstance());
			}
		});

		dzDebtListMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(DzDebtListFrame.getInstance());
			}
		});

		dzAccActivitiesMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(DzAccActivitiesFrame.getInstance());
			}
		});
		
		dzBalancesByDayMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(DzBalancesByDayFrame.getInstance());
			}
		});
		
		dzDuesMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(DzDuesFrame.getInstance());
			}
		});
		
		dzClientsMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(DzClientsTypeFrame.getInstance());
			}
		});
		
		dzSumBalanceMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(SumBalanceAccFrame.getInstance());
			}
		});
		
		dzCardInsSalesMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				CardInsuranceSalesViewFrame.showDialog();
			}
		});
		
		// export DZ
		expDzCasseMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(CasseDzFrame.getInstance());
			}
		});
		
		expDzStatMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(StatementsDzFrame.getInstance());
			}
		});
		
		expInTransDzMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(InTransfersDzFrame.getInstance());
			}
		});
		
		aboCommandsMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(DzFootageCommands.getInstance());
			}
		});
		
		overviewActivitiesMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(DzOverviewActivitiesFrame.getInstance());
			}
		});
		
		correctionItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(CorrectionItemFrame.getInstance());
			}
		});
		
		// export SD
		expSdCasseMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(CasseSdFrame.getInstance());
			}
		});
		
		expSdStatMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(StatementsSdFrame.getInstance());
			}
		});
		
		expInTransSdMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(InTransfersSdFrame.getInstance());
			}
		});

		rozcestnikMenu.setIcon("com/tordara/pictures/rozvodna.png");
		rozcestnikMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(SignpostFrame.getInstance());
			}
		});
		
		rozcestnikDbMenu.setIcon("com/tordara/pictures/signpost.png");
		rozcestnikDbMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(SignpostDbFrame.getInstance());
			}
		});

		universMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				UniversalDialog.showDialog();
			}
		});

		importNtMenu.setIcon("com/tordara/pictures/ok.png");
		importNtMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// Lets the user pick a file, starting from the NT_IMPORT_DIRECTORY property. When
				// getFile returns null, nothing is imported.
				String filename = SwingUtils.getFile(AronProperties.get(AronProperty.NT_IMPORT_DIRECTORY));
				if (filename!=null) {
					new ImportNt(new File(filename));
				}
			}
		});
		
		importDbMenu.setIcon("com/tordara/pictures/ok.png");
		importDbMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// The new ImportDb object is not kept, so whatever the import does happens in its
				// constructor. The NT, SCP, RMS rate, RMS KU, I05 and both HSBC items work the
				// same way.
				new ImportDb();
			}
		});
		
		importAnswerMenu.setIcon("com/tordara/pictures/ok.png");
		importAnswerMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				new ImportScp();
			}
		});

		importStatementMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// Uses a static execute method instead of a constructor, as importCekiaMenu does.
				ImportI30I40.execute();
			}
		});

		importRmsMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// Although it sits in the imports menu, this item opens RmsRegistrationFrame on
				// the desktop.
				parent.add(RmsRegistrationFrame.getInstance());
			}
		});		

		importRmsKurzMenu.setIcon("com/tordara/pictures/ok.png");
		importRmsKurzMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				new ImportRms();
			}
		});		
		
		importRmsSESMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				ImportSeSaldaFrame.showDialog();
			}
		});		

		importRmsKUMenu.setIcon("com/tordara/pictures/ok.png");
		importRmsKUMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				new ImportRmsKU();
			}
		});	
		
		importBlokaceMenu.setIcon("com/tordara/pictures/ok.png");
		importBlokaceMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				new ImportI05();
			}
		});
		
		importAccRmsMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				ImportAccRmsDialog.showDialog();
			}
		});
		
		importHscbMenu.setIcon("com/tordara/pictures/ok.png");
		importHscbMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				new ImportHsbc();
			}
		});
		
		importHscbMwMenu.setIcon("com/tordara/pictures/ok.png");
		importHscbMwMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				new ImportHsbcMultiWeb();
			}
		});
		
		importCekiaMenu.setIcon("com/tordara/pictures/ok.png");
		importCekiaMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				ImportCekia.execute();
			}
		});
		
		importSwiftItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// This is the com.tordara.forms ImportSwiftDialog. The SE import item further down
				// uses a different class with the same simple name.
				ImportSwiftDialog.showDialog();
			}
		});
		
		// exporty
		exportScpMenu.setIcon("com/tordara/pictures/store.png");
		exportScpMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				new ExportScp();
			}
		});

		ftrdExportMenu.setIcon("com/tordara/pictures/store.png");
		ftrdExportMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// Asks for confirmation first. Any answer other than FioMessage.YES returns
				// without running the export procedure.
				if (FioMessage.showQuestionDialog(res.getString("s2592"))!=FioMessage.YES) return;
				// Runs the export as a stored procedure through FioProcedureManager, passing a new
				// FioParams with a call text that names a seskey placeholder.
				FioProcedureManager.get().newFioProcedure("fioowner.aron_cus_export_ftrd @seskey=:seskey",new FioParams()).execute();
			}
		});
		
		ntsExportMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(NtsExportFrame.getInstance());
			}
		});

		kcpExportAllMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// Both KCP items use OsidExport, with TYPE_ALL here and TYPE_NEW in the next item.
				// As with the imports, the object is not kept.
				new OsidExport(OsidExport.TYPE_ALL);
			}
		});
		
		kcpExportNewMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				new OsidExport(OsidExport.TYPE_NEW);
			}
		});
		
		sdnsExportItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ExportSDNSDialog.showDialog();
			}
		});
		
		//nova spad
		//debet
		debetMenuCurrency.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(DebetCurrencyFrame.getInstance());
			}
		});
		
		debetMenuSpad.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// spadDebetMenu in the SPAD menu opens the same DebetSpadFrame.
				parent.add(DebetSpadFrame.getInstance());
			}
		});
		
		debetMenuOld.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(DebetOldFrame.getInstance());
			}
		});
		
		//margin
		usaMarginMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(UsaMarginFrame.getInstance());
			}
		});
		
		gerMarginMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(GerMarginFrame.getInstance());
			}
		});
		
		wseMarginMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(WSEMarginFrame.getInstance());
			}
		});
		
		spadCalcMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(SpadCalcDialog.getInstance());
			}
		});
		
		dsaMarginableMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(DsaMarginableFrame.getInstance());
			}
		});
		
		futuresDebetMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(DebetFuturesFrame.getInstance());
			}
		});
		
		marginJISMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				parent.add(MarginClientViewFrame.getInstance());
			}
		});
		

		// Recomputes the form menu each time it opens, so the item visibility and the window list
		// reflect the frame selected at that moment.
		formMenu.addMenuListener(new MenuListener() {

			public void menuSelected(MenuEvent e) {

				// Prefers the FioInternalFrameInterface from getSelectedFrame. Only when there is
				// none does it pass the plain selected JInternalFrame, which setFormMenu then
				// tests against the marker interfaces.
				if (parent.getSelectedFrame()!=null) {
					setFormMenu(parent.getSelectedFrame(),parent.getAllNoneModalFrames());
				} else {
					setFormMenu(parent.getSelectedInternalFrame(),parent.getAllNoneModalFrames());		
				}
			}

			public void menuDeselected(MenuEvent e) {}

			public void menuCanceled(MenuEvent e) {}
		});

		newFormMenu.setIcon("com/tordara/pictures/new.png");
		// Form action keys: F7 new, F8 delete, F4 edit, F5 refresh, F2 save, F3 find, Ctrl+H
		// history, Alt+Left and Alt+Right previous and next, Ctrl+F4 close. Every one fires on key
		// press, because its last argument is false.
		newFormMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F7,0,false));
		newFormMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The form actions share two dispatch paths. A FioInternalFrameInterface from
				// getSelectedFrame gets the call directly. Otherwise the selected JInternalFrame
				// is cast to the marker interface, here Reproductionable. setMenuForm(Object)
				// shows each action only for frames that implement that interface, which the cast
				// relies on. With no selected frame at all, nothing happens.
				FioInternalFrameInterface frame= parent.getSelectedFrame();
				if (frame!=null) frame.newForm();
				else if (parent.getSelectedInternalFrame()!=null) ((Reproductionable)parent.getSelectedInternalFrame()).newFrame();
			}
		});

		deleteFormMenu.setIcon("com/tordara/pictures/delete.png");
		deleteFormMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F8,0,false));
		deleteFormMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				FioInternalFrameInterface frame= parent.getSelectedFrame();
				if (frame!=null) frame.delete();
				else if (parent.getSelectedInternalFrame()!=null) ((Deletable)parent.getSelectedInternalFrame()).delete();
			}
		});

		editFormMenu.setIcon("com/tordara/pictures/edit.png");
		editFormMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4,0,false));
		editFormMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				err.info("(MainMenu refreshFormMenu) F4");
				FioInternalFrameInterface frame= parent.getSelectedFrame();
				err.info("(MainMenu refreshFormMenu) F4:  frame="+frame);
				if (frame!=null) frame.edit();
				else if (parent.getSelectedInternalFrame()!=null) ((Editable)parent.getSelectedInternalFrame()).edit();
			}
		});

		refreshFormMenu.setIcon("com/tordara/pictures/refresh.png");
		refreshFormMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F5,0,false));
		refreshFormMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.out.println("refresh");
				err.info("(MainMenu refreshFormMenu) F5");
				FioInternalFrameInterface frame= parent.getSelectedFrame();
				err.info("(MainMenu refreshFormMenu) F5:  frame="+frame);
				if (frame!=null) frame.refresh();
				else if (parent.getSelectedInternalFrame()!=null) ((Refreshable)parent.getSelectedInternalFrame()).refresh();
			}
		});

		saveFormMenu.setIcon("com/tordara/pictures/store.png");
		saveFormMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F2,0,false));
		saveFormMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				err.info("(MainMenu saveFormMenu) F2");
				FioInternalFrameInterface frame= parent.getSelectedFrame();
				err.info("(MainMenu saveFormMenu) F2:  frame="+frame);
				if (frame!=null) frame.save();
				else if (parent.getSelectedInternalFrame()!=null) ((Saveable)parent.getSelectedInternalFrame()).save();
			}
		});


		findFormMenu.setIcon("com/tordara/pictures/find.png");
		findFormMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F3,0,false));
		findFormMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				err.info("(MainMenu findFormMenu) Zmacknute F3");
				FioInternalFrameInterface frame= parent.getSelectedFrame();
				err.info("(MainMenu findFormMenu) Zmacknute F3:  frame="+frame);
				// The direct path calls find, while the fallback calls Searchable.search, a
				// different method name.
				if (frame!=null) frame.find();
				else if (parent.getSelectedInternalFrame()!=null) ((Searchable)parent.getSelectedInternalFrame()).search();
			}
		});


		historyFormMenu.setIcon("com/tordara/pictures/history.png");
		historyFormMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_H,KeyEvent.CTRL_MASK,false));
		historyFormMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				err.info("(MainMenu historyFormMenu) Ctrl+H");
				FioInternalFrameInterface frame= parent.getSelectedFrame();
				err.info("(MainMenu historyFormMenu) Ctrl+H:  frame="+frame);
				// Unlike the other actions, the direct path also requires the frame to implement
				// HistoryFace. A selected FioInternalFrameInterface without it falls through to
				// the Revisable cast on the selected internal frame.
				if (frame!=null && frame instanceof HistoryFace) 
					((HistoryFace)frame).showHistory();
				else if (parent.getSelectedInternalFrame()!=null) ((Revisable)parent.getSelectedInternalFrame()).showHistory();
			}
		});

		prevFormMenu.setIcon("com/tordara/pictures/prev.png");
		// Alt+Left and Alt+Right move backward and forward through the frame's history, using
		// HistoryFace prev and next, or Revisable previous and next.
		prevFormMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT,KeyEvent.ALT_MASK,false));
		prevFormMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				err.info("(MainMenu prevFormMenu) Alt+Left");
				FioInternalFrameInterface frame= parent.getSelectedFrame();
				err.info("(MainMenu prevFormMenu) Alt+Left:  frame="+frame);
				if (frame!=null && frame instanceof HistoryFace) 
					((HistoryFace)frame).prev();
				else if (parent.getSelectedInternalFrame()!=null) ((Revisable)parent.getSelectedInternalFrame()).previous();
			}
		});

		nextFormMenu.setIcon("com/tordara/pictures/next.png");
		nextFormMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT,KeyEvent.ALT_MASK,false));
		nextFormMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				err.info("(MainMenu nextFormMenu) Alt+Right");
				FioInternalFrameInterface frame= parent.getSelectedFrame();
				err.info("(MainMenu nextFormMenu) Alt+Right:  frame="+frame);
				if (frame!=null && frame instanceof HistoryFace) 
					((HistoryFace)frame).next();
				else if (parent.getSelectedInternalFrame()!=null) ((Revisable)parent.getSelectedInternalFrame()).next();
			}
		});

		// Ctrl+F4 closes only the selected internal frame, which must be an FInternalFrame for the
		// cast. exitAllFormMenu closes every frame through the parent.
		exitFormMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4,KeyEvent.CTRL_MASK,false));
		exitFormMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				err.info("(MainMenu exitFormMenu) Ctrl+F4");
				FInternalFrame frame= (FInternalFrame)parent.getSelectedInternalFrame();
				err.info("(MainMenu exitFormMenu) Ctrl+F4:  frame="+frame);
				if (frame!=null) frame.exit();
			}
		});
		
		exitAllFormMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.closeAllFrames();
			}
		});
		
		iconFormMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				FInternalFrame frame= (FInternalFrame)parent.getSelectedInternalFrame();
				if (frame!=null) frame.icon();
			}
		});
		
		iconAllFormMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Iconifies every non-modal frame. Each one must be an FInternalFrame, because the
				// loop casts without checking.
				JInternalFrame[] jifs= parent.getAllNoneModalFrames();
				for (int i=0; i< jifs.length; i++) {
					((FInternalFrame)jifs[i]).icon();
				}
			}
		});
		
		// Alt+W, using ALT_DOWN_MASK, where the other accelerators use ALT_MASK and CTRL_MASK.
		windowListMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W,KeyEvent.ALT_DOWN_MASK,false));
		windowListMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				AronFrame.showWindowList();
			}
		});

		// osobni menu
		personsMenu.setIcon("com/tordara/pictures/blank.gif");


		savePersonOptionsMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Stores the current options, then rebuilds personsMenu so that it reflects them.
				// The delete item below does the same after deleting.
				PersonalOptions.storeActualOptions();
				updatePersonMenu();
			}
		});
		savePersonOptionsMenu.setIcon("com/tordara/pictures/save.png");

		delPersonOptionsMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				PersonalOptions.deleteOptions();
				updatePersonMenu();
			}
		});
		
		loadFilePersonOptionsMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The file load and file save items do not rebuild personsMenu; only the save and
				// delete items for stored options call updatePersonMenu.
				PersonalOptions.setFromFileOptions();
			}
		});
		loadFilePersonOptionsMenu.setIcon("com/tordara/pictures/file.png");
		saveFilePersonOptionsMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				PersonalOptions.storeActualToFile();
			}
		});
		saveFilePersonOptionsMenu.setIcon("com/tordara/pictures/save.png");

		foreignPersonOptionsMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ForeignOptionsDialog.showDialog(null);
			}
		});

		// zmena hesla
		changePassMenu.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				// Opens the password-change page in a browser, at the address held in the
				// URL_HESLOMENIC property.
				Utils.openBrowser(AronProperties.get(AronProperty.URL_HESLOMENIC));
			}
		});

		// branchMenu
		branchMenu.setIcon("com/tordara/pictures/globe.png");		
		branchMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				BranchDialog.showDialog();
			}
		});
		
		aronChangesMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(ChangesFrame.getInstance());
			}
		});

		sendErrorMenu.setIcon("com/tordara/pictures/debug2.png");
		sendErrorMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Shows SendBugsFrame as its own window through setVisible rather than adding it
				// to the desktop.
				SendBugsFrame.getInstance(false).setVisible(true);
			}
		});

		configWindowMenu.setIcon("com/tordara/pictures/config.png");
		configWindowMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(ConfigFrame.getInstance());
			}
		});

		paletteMenu.setIcon("com/tordara/pictures/paint.png");
		paletteMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OptionsFrame.showDialog();
			}
		});		 
		userManagerMenu.setIcon("com/tordara/pictures/users.png");
		userManagerMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// setConnected shows userManagerMenu, like translatorMenu and aronChangesMenu,
				// only for User.isFlgFio().
				parent.add(ManagerFrame.getInstance());
			}
		});		

		translatorMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.add(TranslatorFrame.getInstance());
			}
		});		
		
		usedWinsMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				UsedWinsFrame.showDialog();
			}
		});
		
		startUpMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				StartupDialog.showDialog();
			}
		});

		openClassMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OpenClassDialog.showDialog();
			}
		});

		// testovaci dialog, skryty
		testAronMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				TestAronDialog.showDialog();
			}
		});
		// Hidden from the start. jbInit still places it in optionsMenu under the m_developer name.
		testAronMenu.setVisible(false);
		
		menuFrameHelp.setIcon("com/tordara/pictures/help_content.png");
		menuFrameHelp.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1,0,false));
		menuFrameHelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.showHelp();
			}
		});
		
		problemFrameHelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.showProblem();
			}
		});
		
		helpTipsMenu.setIcon("com/tordara/pictures/bulb.png");
		helpTipsMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Opens a fixed help page in the browser; unlike the password item, the address
				// comes from no property.
				Utils.openBrowser("http://wiki.intranet.example/index.php/Aron");
			}
		});
		
		helpAboutMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				AboutDialog.showDialog();
			}
		});
		
		helpAboutMenu.setIcon("com/tordara/pictures/info_about.png");

		seConnectMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// 2 is the value of MENU_TYPE_SE, so this connects the SE side. The disconnect
				// item below passes the same type.
				parent.connect(2);
			}
		});

		seDisConnectMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.disconnect(2);
			}
		});

		seKlientItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				AccountSeFrame.showDialog();
			}
		});

		universSeMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				UniversalSeDialog.showDialog();
			}
		});

		importsSwiftMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// This names the SE class in full because the imported ImportSwiftDialog from
				// com.tordara.forms already serves importSwiftItem.
				com.tordara.forms.se.ImportSwiftDialog.showDialog();
			}
		});

		exportSwift540Item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Each SWIFT export creates an exporter and calls export on it at once; the object
				// is not kept.
				new ExportSwift540().export();
			}
		});

		exportSwift542Item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new ExportSwift542().export();
			}
		});

	}

  /**
   * Arranges every menu and item created by the field initializers, registers them in the tracking
   * lists and places them on the bar. It must follow itemsInit, and it ends with
   * setConnected(false), so the bar starts in its offline state.
   */
  private void jbInit()
  {
    addMouseListener(FioMouseAdapter.getInstance());
    // The font and background come from the palette. optionsChanged reapplies the same two keys,
    // MENU and ARON, when the user's palette changes.
    setFont( PaletteOptions.getFont( "MENU" ) );
    addAncestorListener(FioAncestorListener.getInstance());
    setBackground( PaletteOptions.getColor("ARON") );

    // A GridBagLayout replaces the default menu bar layout so that menus can sit on several rows:
    // row 0 for the main menus, row 1 for the bank menus, row 2 for SE and row 3 for Easysys.
    setLayout(new GridBagLayout());
    // A spacer at column 40 spanning rows 0 and 1. It is the only component with a weightx above
    // 0, so it takes all spare width. The menus in lower columns therefore stay packed to the
    // left, and the toggle buttons that showBank and showSe place in columns 48 and 49 sit at the
    // right edge.
    add(Box.createHorizontalBox(), new GridBagConstraints(
        40, 0, 1, 2, 0.1, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

    // The offline starting state for the connection items. setConnected(false) at the end of
    // jbInit enables only aronConnectMenu and leaves the disconnect and reconnect items as set
    // here.
    aronConnectMenu.setEnabled(true);
    aronDisconnectMenu.setEnabled(false);
    aronReconnectMenu.setEnabled(false);
    seConnectMenu.setEnabled(true);
    seDisConnectMenu.setEnabled(false);

    // aronMenu holds the connection items, the SE submenu and exit. It is added to the bar without
    // the connected flag, so setConnected never disables it as a whole.
    aronMenu.add(aronConnectMenu);
    aronMenu.add(aronDisconnectMenu, true);
    aronMenu.addSeparator();
    aronMenu.add(aronReconnectMenu, true);
    aronMenu.addSeparator();
    aronMenu.add(seMenu);
    aronMenu.addSeparator();
    aronMenu.add(exitMenu);

    seMenu.add(seConnectMenu);
    seMenu.add(seDisConnectMenu);

    clientMenu.add(commonPerson1Item);
    clientMenu.add(newClientItem);
    clientMenu.add(mosesClientItem);
    clientMenu.add(mosesAccountMenu);
    clientMenu.add(favouriteClientMenu);
    clientMenu.add(branchClientsMenu);
    // The second argument is one of the menu name strings that are also defined as constants at
    // the top of the class.
    clientMenu.add(reclamationMenu, "m_centrum");
    clientMenu.add(grilMenu, "m_frontoffice");
    clientMenu.addSeparator();
    clientMenu.add(contractMenu);
    clientMenu.add(ebrokerMenu);
    clientMenu.add(sendMessageMenu, "m_centrum");
    clientMenu.add(documentsForClientsItem, "m_centrum");
    clientMenu.add(clientStreamersMenu, "m_centrum");
    clientMenu.addSeparator();
    clientMenu.add(discountMenu);
    clientMenu.add(groupsMenu, "m_frontoffice");
    clientMenu.add(reportsMenu);
    clientMenu.add(statementsMenu, "m_frontoffice");
    clientMenu.add(invInstrMenu);

    bondMenu.add(currencyMenu);
    bondMenu.add(currencyOldMenu);
    bondMenu.add(bondInfoMenu);
    bondMenu.add(favouriteBondMenu);
    bondMenu.add(searchBondMenu);
    bondMenu.add( indexesMenu );
    bondMenu.add( spadUserMenu );
    bondMenu.add( closingAuctionMenu );
    bondMenu.add( kobosMenu );
    bondMenu.add( kobosSpadMenu );
    bondMenu.add( rmsMenu );
    bondMenu.add( spadOMenu );
    bondMenu.add( easysysOMenu );
    bondMenu.add( takeOfferMenu );
    bondMenu.add( stopSettleMenu );

    instructionsMenu.add(newInstructionMenu);
    instructionsMenu.add(detailInstructionMenu);
    instructionsMenu.add(phonePairMenu, "m_aladin");
    instructionsMenu.add(detPhoneMenu,  "m_aladin");
    instructionsMenu.add(newFlexInstructionMenu);

    casseMenu.add(itemCasseMenu);
    casseMenu.add(itemCasseBankMenu);
    casseMenu.add(itemCassePrehledMenu);
    // Hidden here, but setConnected later shows it exactly when User.isFlgFio() is true.
    casseMenu.setVisible(false);

    accountingMenu.add(invoiceMenu);
    accountingMenu.addSeparator();
    accountingMenu.add(exportRmsMenu, "m_ucetni");
    accountingMenu.add(exportStatementMenu);
    accountingMenu.addSeparator();
    accountingMenu.add( limitsControlItem );
    accountingMenu.add( listCostItem );

    nusMenu.add(nusChooseFirmItem);
    nusMenu.addSeparator();
    nusMenu.add(nusClosingOpeningItem);
    nusMenu.add(nusAccountCasesItem);
    nusMenu.add(nusAccountPlanItem);
    nusMenu.addSeparator();
    nusMenu.add(exportInvoiceNusItem);
    nusMenu.add(nusExportBnkItemsItem);
    nusMenu.add(nusExportCassesItem);
    nusMenu.add(nusExportInsideDocsItem);
    nusMenu.addSeparator();
    nusMenu.add(nusShortcutItem);
    nusMenu.add(nusAllCassesTransfersItem);
    nusMenu.add(nusVatRateItem);
    nusMenu.add(nusCodeObjectItem);
    nusMenu.add(nusAccBindingsAnalytItem);
    nusMenu.add(nusPermitItem);
    nusMenu.addSeparator();
    nusMenu.add( nusUFItem );

    fioMenu.add(postMenu);
    fioMenu.add(spisMenu);
    fioMenu.add(detailDzItem);
    fioMenu.add(casseMenu);
    // accountingMenu and nusMenu nest inside fioMenu under the m_ucetni name, while the mail,
    // message and cash entries go in without one.
    fioMenu.add(accountingMenu, "m_ucetni");
    fioMenu.add(nusMenu, "m_ucetni");

    overviewMenu.add(clientBalanceMenu);
    overviewMenu.add(clientPortfolioMenu);
    overviewMenu.add(clientMenuOperation);
    overviewMenu.add(bondInstructionsMenu);
    overviewMenu.add(moneyViewMenu);
    overviewMenu.add(moneyTransferViewMenu, "m_branding");
    overviewMenu.add(branchFtgCmdMenu);
    overviewMenu.add(currBalanceMenu);
    overviewMenu.add(unidPaymentsMenu);
    overviewMenu.add(brokerDiaryMenu);
    overviewMenu.add(brokerInstructionsMenu);
    overviewMenu.add(controlClientsAmlList);
    overviewMenu.addSeparator();
    overviewMenu.add(calendarMenu);
    overviewMenu.add(fastSnoopyMenu);
    overviewMenu.add(clockMenu);
    overviewMenu.addSeparator();
    overviewMenu.add( waitingItem );

    abroadMenu.add(abroadHUNMenu);
    abroadMenu.add(abroadPLMenu);
    abroadMenu.add(abroadGERMenu);
    abroadMenu.add(abroadUSAMenu);
    abroadMenu.add(abroadFuturesMenu);
    abroadMenu.addSeparator();
    abroadMenu.add(abroadRateMenu);
    abroadMenu.add(abroadFurturesKurzyMenu);
    abroadMenu.add(abroadFurturesKurzyKustoMenu);

    foreignExchangeMenu.add( foreignExchangeItem );
    foreignExchangeMenu.add( foreignExchangeAdminItem );
    foreignExchangeMenu.add( foreignExchangeNewRateItem );
    foreignExchangeMenu.add( foreignExchangeListItem );

    debetMenu.add( debetMenuCurrency );
    debetMenu.add( debetMenuSpad );
    debetMenu.add( debetMenuOld );
    debetMenu.add(usaMarginMenu);
    debetMenu.add(gerMarginMenu);
    debetMenu.add(wseMarginMenu);
    debetMenu.add(spadCalcMenu);
    debetMenu.add(dsaMarginableMenu);
    debetMenu.add(futuresDebetMenu);
    debetMenu.add(marginJISMenu);

    spomMenu.add(manPortfolioMenu);
    spomMenu.add(mPortfolioEvalMenu);
    spomMenu.add(mPortfolioOverMenu);
    spomMenu.add(mPortfolioHistMenu);
    spomMenu.add(mpTransHistMenu);
    spomMenu.add(referenceMoneyMenu);
    spomMenu.addSeparator();

    spomMenu.add(privyBrokerMenu);
    spomMenu.add(pBrokerEvalMenu);
    spomMenu.add(pBrokerOverMenu);
    spomMenu.add(pBrokerHistMenu);
    // Checked only once, while building: pBrokerOpsMenu is added only when User.isFlgDevel() is
    // false at this moment, and later changes of that flag neither add nor remove it.
    if (!User.isFlgDevel())
    {
      spomMenu.add(pBrokerOpsMenu);
    }
    spomMenu.addSeparator();

    spomMenu.add(compositeInstructionMenu);
    spomMenu.add(compositeInstrOverviewMenu);
    spomMenu.addSeparator();
    spomMenu.add(evaluatingMsgItem);

    generateMenu.add(kotatorMenu);
    generateMenu.add(activeStreamMenu);
    generateMenu.add(activeRMSStreamMenu);
    generateMenu.add(stepperMenu);
    generateMenu.add(alfStreamMenu);
    generateMenu.add(todayTradesSMenu);
    generateMenu.add(korekceMenu);
    generateMenu.addSeparator();
    generateMenu.add(regenerateMenu);
    generateMenu.add(getnResultMenu);

    // Most SPAD items go in under m_dealing; kotaceTraceMenu is the only one added without a name.
    spadMenu.add(closingAuctionStreamMenu, "m_dealing");
    spadMenu.add(kotaceTestMenu, "m_dealing");
    spadMenu.add(kotaceLStreamMenu, "m_dealing");
    spadMenu.add( kotaceTraceMenu );
    spadMenu.add( tradesTestMenu,  "m_dealing");
    spadMenu.add( tradesLighttMenu,  "m_dealing");
    spadMenu.addSeparator();
    spadMenu.add(instructionStreamMenu, "m_dealing");
    spadMenu.add(anitInstrMenu, "m_dealing");
    spadMenu.add(forSettleMenu, "m_dealing");
    spadMenu.addSeparator();
    spadMenu.add(spadDebetMenu, "m_dealing");
    spadMenu.add(mapaMenu, "m_dealing");

    bcppMenu.add( idxGraphMenu );
    bcppMenu.add( messagesMenu );
    bcppMenu.addSeparator();
    bcppMenu.add( poolMenu );
    bcppMenu.add( loanMenu );
    bcppMenu.addSeparator();
    bcppMenu.add( positionMenu );
    bcppMenu.add( buyMenu );
    bcppMenu.addSeparator();
    bcppMenu.add( validaceMenu );
    bcppMenu.addSeparator();
    bcppMenu.add( onlineMenu );
    bcppMenu.add( resultMenu );

    psefixMenu.add( psefixGenMenu );
    psefixMenu.add( psefixAktGenMenu );
    psefixMenu.add( psefixKotGenMenu );
    psefixMenu.add( psefixKotaceMenu );
    psefixMenu.add( psefixObchodyMenu );
    psefixMenu.add( psefixTradesMenu );
    psefixMenu.add( psefixClientTradesMenu );
    psefixMenu.add( psefixZpravyMenu );
    psefixMenu.add( psefixAukceMenu );
    psefixMenu.add( psefixDepthRoute );
    psefixMenu.add( psefixPseRmsGenerator );
    psefixMenu.add( psefixRmsGenerator );
    psefixMenu.add( psefixLotMenu );
    psefixMenu.add( psefixStepperWatcherMenu );
    psefixMenu.add( psefixAdminItem );

    // dealMenu nests the market submenus. spadMenu, debetMenu, foreignExchangeMenu and
    // sharePricesMenu are added without a name; the others go in under m_dealing.
    dealMenu.add(indexLStreamMenu, "m_dealing");
    dealMenu.add(spomMenu, "m_dealing");
    dealMenu.add(generateMenu, "m_dealing");
    dealMenu.add(spadMenu);
    dealMenu.add(bcppMenu, "m_dealing");
    dealMenu.add(psefixMenu, "m_dealing");
    dealMenu.add(debetMenu);
    dealMenu.add(abroadMenu, "m_dealing");
    dealMenu.add(foreignExchangeMenu);
    dealMenu.add(sharePricesMenu);
    dealMenu.add(dsaInvestRecomMenu, "m_dealing");
    dealMenu.add(dsaInstrMenu, "m_dealing");

  bankaMenu.add(footageCommandMenu);
  bankaMenu.add(overnightMenu);

  corpActMenu.add(penson235Menu);
  corpActMenu.add(penson236Menu);
  corpActMenu.add(comstockMenu);
  corpActMenu.add(dividendMenu);
  corpActMenu.add(swiftCaMenu);

  backOfficeMenu.add(bankaMenu);
  backOfficeMenu.add(corpActMenu);
  backOfficeMenu.add(reChargeMenu);
  backOfficeMenu.add(hromVypisMenu);
  backOfficeMenu.add(foreignDataMenu);
  backOfficeMenu.add(creditRmsMenu);


  crmMenu.add(newCrmMenu);
  crmMenu.add(crmCardMenu);
  crmMenu.add(crmActionMenu);
  crmMenu.add(crmListMenu);
  crmMenu.add(presentMenu);
  crmMenu.add(crmFruitfulnessMenu);
  crmMenu.add(crmKlientListMenu);

  messsMenu.add(messMenu);
  messsMenu.add(messNewMenu);
  messsMenu.add(takeMessMenu);
  messsMenu.add(rollerMenu);

  marketingMenu.add(crmMenu);
  marketingMenu.add(messsMenu);
  marketingMenu.add(onLineContractMenu);
  marketingMenu.add(multiMailMenu);
  marketingMenu.add(campaignMenu);
  marketingMenu.add( evaluationCampaignMenu );

  dzSpadMenu.add(dzSpDisMassMenu);
  dzSpadMenu.add(dzSpDisIndMenu);
  dzSpadMenu.add(dzSpDisBasMenu);

  importsMenu.add(importNtMenu);
  importsMenu.add(importDbMenu);
  importsMenu.add(importAnswerMenu);
  importsMenu.add(importStatementMenu);
  importsMenu.add(importRmsMenu);
  importsMenu.add(importRmsKurzMenu);
  importsMenu.add(importRmsKUMenu);
  importsMenu.add(importBlokaceMenu);
  importsMenu.add(importAccRmsMenu);
  importsMenu.add(importRmsSESMenu);
  importsMenu.add( importHscbMenu );
  importsMenu.add( importHscbMwMenu );
  importsMenu.add(importCekiaMenu);
  importsMenu.addSeparator();
  importsMenu.add(importSwiftItem);

  exportsMenu.add(exportScpMenu);
  exportsMenu.add(ftrdExportMenu);
  exportsMenu.add(ntsExportMenu);
  exportsMenu.add(kcpExportAllMenu);
  exportsMenu.add(kcpExportNewMenu);
  exportsMenu.add(sdnsExportItem);

  // The SE client item gets its icon here in jbInit, not in itemsInit like most items.
  seKlientItem.setIcon("com/tordara/pictures/figure_client2.png");
  seKlientMenu.add(seKlientItem);

  rozvodnaSeMenu.add( universSeMenu, true );
  rozvodnaSeMenu.add( importsSeMenu, true );
  rozvodnaSeMenu.add( exportsSeMenu, true );

  importsSeMenu.add(importsSwiftMenu);

  exportsSeMenu.add(exportSwift540Item);
  exportsSeMenu.add(exportSwift542Item);

    rozvodnaMenu.add(rozcestnikMenu);
    rozvodnaMenu.add(rozcestnikDbMenu);
    rozvodnaMenu.add(universMenu);
    rozvodnaMenu.add(importsMenu);
    rozvodnaMenu.add(exportsMenu);

    // formMenu receives seventeen fixed entries here: fourteen items from find to windowListMenu
    // plus three separators. setFormMenu keeps component indices 0 to 16 and removes everything
    // after them, so adding or removing an entry here shifts that bound.
    formMenu.add(findFormMenu);
    formMenu.add(refreshFormMenu);
    formMenu.addSeparator();
    formMenu.add(newFormMenu);
    formMenu.add(editFormMenu);
    formMenu.add(saveFormMenu);
    formMenu.add(deleteFormMenu);
    formMenu.addSeparator();
    formMenu.add(historyFormMenu);
    formMenu.add(prevFormMenu);
    formMenu.add(nextFormMenu);
    formMenu.addSeparator();
    formMenu.add(exitFormMenu);
    formMenu.add(exitAllFormMenu);
    formMenu.add(iconFormMenu);
    formMenu.add(iconAllFormMenu);
    formMenu.add(windowListMenu);

    optionsMenu.add( personsMenu, true );
    optionsMenu.add( paletteMenu, true );
    optionsMenu.add( changePassMenu, true );
    optionsMenu.add( branchMenu, true );
    optionsMenu.add(startUpMenu);
    optionsMenu.addSeparator();
    optionsMenu.add(aronChangesMenu);
    optionsMenu.add(sendErrorMenu);
    optionsMenu.addSeparator();
    optionsMenu.add(userManagerMenu, true);
    // usedWinsMenu is placed under m_developer, but setConnected then sets its visibility from
    // User.isFlgVse() on every call.
    optionsMenu.add(usedWinsMenu, "m_developer");
    optionsMenu.add(translatorMenu, true);
    optionsMenu.addSeparator();
    optionsMenu.add(configWindowMenu);
    optionsMenu.addSeparator();
    optionsMenu.add(testAronMenu, "m_developer");
    optionsMenu.add(openClassMenu, "m_centrum");

    helpMenu.add(menuFrameHelp);
    helpMenu.add(problemFrameHelp);
    helpMenu.add(helpTipsMenu);
    helpMenu.addSeparator();
    helpMenu.add(helpAboutMenu);

    clientDzMenu.add(commonPersonItem);
    clientDzMenu.add(newClientDzMenu2);
    clientDzMenu.add(clientKardDzMenu);
    clientDzMenu.add(accountDzMenu);
    // onLineContractsMenu is nested here and filled just below. Its items are in place before
    // addBankMenu walks clientDzMenu for setBankFlag.
    clientDzMenu.add(onLineContractsMenu, "m_centrum");
    clientDzMenu.addSeparator();
    clientDzMenu.add(contractDzMenu);

    onLineContractsMenu.add(onlineContractDzItem, "m_centrum");
    onLineContractsMenu.add(onlineDetailDzItem);
    onLineContractsMenu.add(onlineCouriersItem, "m_centrum");
    onLineContractsMenu.add(onlineCouriersStatItem, "m_centrum");

    casseDzMenu.add(itemCasseMosesMenu);
    casseDzMenu.add(casseDzChargeItem);
    casseDzMenu.add(casseDzCourierMenu);
    casseDzMenu.add( casseRefillItem );
    casseDzMenu.add( casseLoomisItem );
    casseDzMenu.add( dzEndAvisMenu );
    casseDzMenu.add( dzEndCancelsMenu );
    casseDzMenu.add(casseDzTransfersMenu);
    casseDzMenu.add(casseDzStatementsMenu);
    casseDzMenu.add(itemCalculateChargeMenu);
    // inventoryMenu is nested before its three items are added. That still works because
    // setBankFlag runs later, when addBankMenu walks casseDzMenu.
    casseDzMenu.add(inventoryMenu);
    casseDzMenu.addSeparator();
    casseDzMenu.add(casseDzCashLessTransMenu);
    casseDzMenu.add( inkasoNewMenu );
    casseDzMenu.addSeparator();
    casseDzMenu.add(casseDzAdvEmplMenu);
    casseDzMenu.add( repairTransferDzMenu );
    casseDzMenu.add(totalRepairDzMenu);

    inventoryMenu.add(inventoryNewItem);
    inventoryMenu.add(inventoryOverviewItem);
    inventoryMenu.add(inventoryAdminItem);


    appendDzMenu.add(dzCardsMenu);
    appendDzMenu.add(dzCardsExportMenu);
    appendDzMenu.add(dzHbListMenu);
    appendDzMenu.add(dzSpadMenu);
    appendDzMenu.add(dzCreditsMenu);
    appendDzMenu.add(dzCollectionMenu);
    appendDzMenu.add(dzAccountMessagesMenu);
    appendDzMenu.add(dzNonPairOffMenu);
    appendDzMenu.add(dzWWWDirectivesMenu);
    appendDzMenu.add(dzSleepDirectivesMenu);
    appendDzMenu.add(dzKtkListMenu);
    appendDzMenu.add(dzKkReqEvidenceMenu);

    sipoDzMenu.add(dzSipoMenu);
    sipoDzMenu.add(dzSipoInsImptMenu);
    sipoDzMenu.add(dzSipoErrMenu);
    sipoDzMenu.add(dzSipoInstMenu);
    sipoDzMenu.add(dzSipoExpChngMenu);


    controlDzMenu.add(dzMirAccountsMenu, "m_centrum");
    controlDzMenu.add(dzCancelAccMenu);
    controlDzMenu.add(dzNotStartAccMenu);
    controlDzMenu.add(dzTechAccountsMenu, "m_centrum");
    controlDzMenu.add(dzBalanceTaMenu);
    controlDzMenu.addSeparator();
    controlDzMenu.add(dzUsersMenu);
    controlDzMenu.add(dzAddressMenu, "m_centrum");
    controlDzMenu.add(dzUsersProblemMenu);
    controlDzMenu.add(dzNewMembersMenu);
    controlDzMenu.add(dzPrintStatementMenu);
    controlDzMenu.add(dzSendMessageMenu);
    controlDzMenu.add(dzdocumentsForClientsMenu);
    controlDzMenu.add(dzStateStatementMenu);
    controlDzMenu.add(dzBranchWarrantMenu);
    controlDzMenu.addSeparator();
    controlDzMenu.add(dzBalancingMenu);
    controlDzMenu.addSeparator();
    controlDzMenu.add(dzTariffMenu);
    controlDzMenu.add( dzRateMenu );
    controlDzMenu.add(dzPatternAccountMenu);
    controlDzMenu.addSeparator();
    controlDzMenu.add(dzRateZamAccMenu);
    controlDzMenu.add(dzEmployeesMenu, "m_centrum");

  trustCreditMenu.add(dzGuarantCreditMenu);
  trustCreditMenu.add(dzTrustCreditMenu);
  trustCreditMenu.add(dzTrustOverviewMenu);
  trustCreditMenu.add(dzTrustMovementMenu);
  trustCreditMenu.add(dzPremiumDzMenu);

  agroMenu.add(dzAgroRequestNewMenu);
  agroMenu.add(dzAgroRequestsMenu);
  agroMenu.addSeparator();
  agroMenu.add(dzAgroInvoiceNewMenu);
  agroMenu.add(dzAgroInvoicesMenu);
  agroMenu.addSeparator();
  agroMenu.add(dzAgroConsumersMenu);
  agroMenu.add(dzAgroLoansMenu);

    configCreditMenu.add(dzTechAccListMenu);
    configCreditMenu.add(dzMessagesUPL);
    configCreditMenu.add(dzChargesMessagesMenu);
    configCreditMenu.add(dzTransfersProcessingMenu);
    configCreditMenu.add(dzPocketChangeMenu);
    configCreditMenu.add(dzAllowTypTransfersMenu);
    configCreditMenu.add(dzMessagesMenu);
    configCreditMenu.add(dzDefinTypActStmMenu);
    configCreditMenu.add(dzTfpProcessMenu);

    psdDzMenu.add(dzPsdAccountsMenu);
    psdDzMenu.add(dzPsdAccCardMenu);

    viewDzMenu.add(dzPrintMenu, "m_ucetni");
    viewDzMenu.add(dzForeignMembersMenu);
    viewDzMenu.add(dzTransOverMilMenu);
    viewDzMenu.add(dzFastWithdrawalMenu);
    viewDzMenu.add(dzUnidPaymentsMenu);
    viewDzMenu.add(dzAssetsDebitMenu);
    viewDzMenu.add(dzUnderDerAccMenu);
    viewDzMenu.add(dzTransfersOutPayMenu);
    viewDzMenu.add(dzTransfersAccDzMenu);
    viewDzMenu.add(dzReceiveTransfersMenu);
    viewDzMenu.add(dzBalanceFpvMenu);
    viewDzMenu.add(dzTransparentMenu);
    viewDzMenu.add(waithAuthItem);
    viewDzMenu.add(dzCardInsSalesMenu);

    viewDzMenu.addSeparator();
    viewDzMenu.add(dzDebtListMenu);

    viewDzMenu.addSeparator();
    viewDzMenu.add(dzAccActivitiesMenu);
    viewDzMenu.add(dzBalancesByDayMenu);
    viewDzMenu.add(dzDuesMenu);
    viewDzMenu.add(dzClientsMenu);
    viewDzMenu.add(dzSumBalanceMenu);
    viewDzMenu.add( dzUnprocessedMessagesItem );

    accDzMenu.add(expDzCasseMenu);
    accDzMenu.add(expDzStatMenu);
    accDzMenu.add(expInTransDzMenu);
    accDzMenu.add(aboCommandsMenu);
    accDzMenu.add( overviewActivitiesMenu );
    accDzMenu.add( correctionItem );
    accDzMenu.addSeparator();

    accDzMenu.add(expSdCasseMenu);
    accDzMenu.add(expSdStatMenu);
    accDzMenu.add(expInTransSdMenu);

    // Top-level placement starts here. With ONLY_DZ false, aronMenu takes column 0 and the nine
    // guarded main menus take columns 1 to 9. The ten bank menus take columns 0 to 9 of row 1, and
    // formMenu, optionsMenu and helpMenu take columns 10 to 12. With ONLY_DZ true, the main menus
    // are skipped, the bank menus take columns 1 to 10 of row 0, and the last three take 11 to 13.
    // ONLY_BS leaves the bank menus unplaced.
    add(aronMenu);
    if (!ONLY_DZ)add(clientMenu, true);
    if (!ONLY_DZ)add(bondMenu, true);
    if (!ONLY_DZ)add(instructionsMenu, true);
    if (!ONLY_DZ)add(overviewMenu, true);
    if (!ONLY_DZ)add(fioMenu, true);
    if (!ONLY_DZ)add(dealMenu, true);
    // Named top-level menus start hidden. unHideMenus shows each one only when its name is in the
    // user's list.
    if (!ONLY_DZ)add(backOfficeMenu, "m_backoffice");
    if (!ONLY_DZ)add(marketingMenu, "m_marketing");
    if (!ONLY_DZ)add(rozvodnaMenu, "m_centrum");
    // Each call hides the menu and names it m_zalozna. With ONLY_BS the call places nothing.
    addBankMenu(clientDzMenu);
    addBankMenu(casseDzMenu);
    addBankMenu(appendDzMenu);
    addBankMenu(sipoDzMenu);
    addBankMenu(viewDzMenu);
    addBankMenu(accDzMenu);
    addBankMenu(controlDzMenu);
    addBankMenu( trustCreditMenu );
    addBankMenu( agroMenu );
    addBankMenu( configCreditMenu );
    // Added without the connected flag, so the form, options and help menus stay enabled while
    // offline.
    add(formMenu);
    add(optionsMenu);

    add(helpMenu);

    // The SE menus go to row 2, start hidden, and are later shown by showSe.
    addSeMenu( seKlientMenu );
    addSeMenu( rozvodnaSeMenu );

    // seMenu sits in aronMenu, and the two SE submenus sit inside rozvodnaSeMenu, deeper than
    // addSeMenu's one-level setMenuType reaches. Each therefore gets its own call with type 2, the
    // value of MENU_TYPE_SE.
    setMenuType(seMenu, 2);
    setMenuType(importsSeMenu, 2);
    setMenuType(exportsSeMenu, 2);

    // Places each menu from EasysysMenu on row 3 in list order. Every element must be a FioMenu
    // for the cast.
    int n = easyMenus.size();
    for( int i = 0; i < n; i++ )
    {
      addEasyMenu( (FioMenu)(easyMenus.get(i)) );
    }

    // Applies the offline state: it disables everything in menusActiveWithConnect, enables
    // aronConnectMenu and applies the User flag visibility. unHideMenus is not called, so the
    // named menus and bank menus stay hidden.
    setConnected(false);
  }


  /**
   * Returns the single shared bar, creating it with the given parent on the first call; later
   * calls ignore their argument. Outside the Aron application it logs an error and throws
   * IllegalStateException before creating anything.
   */
  public static AronMenu getMenuBar(AronFrame parent) {
    log.debug("");
    if (!Application.isAronApplication()) {
      log.error("AronMenu.getMenuBar volano v EasyC !");
      throw new IllegalStateException("AronMenu.getMenuBar v EasyC");
    }
    if (inst == null) {
      log.debug("new instance");
      inst = new AronMenu(parent);
    }
    return inst;
  }

  /**
   * Adds a top-level menu that is enabled only while connected and stays hidden until unHideMenus
   * finds its name in the user's list.
   */
  public JMenu add(FioMenu menu, String name) {
    return add(menu, true, name);
  }

  /**
   * Adds a top-level menu without a name, so unHideMenus never hides it. Passing true puts it
   * under setConnected's control.
   */
  public JMenu add(FioMenu menu, boolean activeWhenConnected) {
    return add(menu, activeWhenConnected, null);
  }

  /**
   * 
   * @param menu FioMenu
   * @param activeWhenConnected boolean
   * @param name String
   * @return JMenu
   */
  protected JMenu add(FioMenu menu, boolean activeWhenConnected, String name) {
    // Places the menu at the next row-0 column and merges its hm and mawc lists, before the flag
    // and name are handled.
    add(menu);
    if (activeWhenConnected) {
      menusActiveWithConnect.add(menu);
    }
    if (name != null) {
      // The menu is hidden first and then named. unHideMenus later compares this name with the
      // user's visible-menu list.
      menu.setVisible(false);
      menu.setName(name);
      hiddenMenus.add(menu);
    }

    return menu;
  }

  /**
   * One shared zero Insets for all the menu constraints. GridBagLayout stores a clone of each
   * constraints object, insets included, so later changes to this object would not reach menus
   * already placed.
   */
  protected static final Insets INS0000 = new Insets(0, 0, 0, 0);

  /**
   * Places a bank menu, unless ONLY_BS is set. In that case it returns the menu untouched and
   * unplaced, so it is not recorded in bankMenus or the connected list either.
   */
  public FioMenu addBankMenu(FioMenu menu) {
    if (ONLY_BS) {
      return menu;
    }

    // Chooses the row and column. With ONLY_DZ the bank menu continues the top row through index;
    // otherwise it takes the next column of row 1. For example, with ONLY_DZ false the fourth bank
    // menu, sipoDzMenu, lands at x 3, y 1.
    int y = ONLY_DZ ? 0 : 1;
    int x = ONLY_DZ ? index++ : indexDz++;

    menusActiveWithConnect.add(menu);
    // Unlike add(FioMenu), bank menus fill their cell horizontally, and their hm and mawc lists
    // are not merged.
    super.add(menu, new GridBagConstraints(x, y, // x, y
                                           1, 1, // w, h
                                           0, 0, // weightx, weighty
                                           GridBagConstraints.WEST, 
                                           GridBagConstraints.HORIZONTAL, 
                                           INS0000, 0, 0));

    // Every bank menu starts hidden under the m_zalozna name. It is kept in bankMenus rather than
    // hiddenMenus, so showBank and the toggle button decide its visibility, not the name pass in
    // unHideMenus.
    menu.setVisible(false);
    menu.setName("m_zalozna");
    bankMenus.add(menu);
    // setBankFlag walks the whole menu tree, so submenus filled before this call are flagged too;
    // items added later would not be.
    setBankFlag(menu);
    return menu;
  }

  /**
   * Places an SE menu at the next column of row 2, hidden. It records the menu in seMenus for
   * showSe and the SE toggle, and types the menu and its direct children with 2, the value of
   * MENU_TYPE_SE.
   */
  public FioMenu addSeMenu(FioMenu menu) {
    int x = indexSe++;
    super.add(menu, new GridBagConstraints(x, 2, // x, y
                                           1, 1, // w, h
                                           0, 0, // weightx, weighty
                                           GridBagConstraints.WEST, 
                                           GridBagConstraints.HORIZONTAL, 
                                           INS0000, 0, 0));
    menu.setVisible(false);
    seMenus.add(menu);
    setMenuType(menu, 2);
    return menu;
  }

  /**
   * Places an Easysys menu at the next column of row 3, hidden, and types it with 3, the value of
   * MENU_TYPE_EASYSYS. Unlike the bank and SE menus, it is not recorded in any list.
   */
  public FioMenu addEasyMenu(FioMenu menu) {
    int x = indexEasy++;
    super.add(menu, new GridBagConstraints(x, 3, // x, y
                                           1, 1, // w, h
                                           0, 0, // weightx, weighty
                                           GridBagConstraints.WEST, 
                                           GridBagConstraints.HORIZONTAL, 
                                           INS0000, 0, 0));
    menu.setVisible(false);
    setMenuType(menu, 3);
    return menu;
  }

  /**
   * Base placement for top-level menus: the next column of row 0, at natural width because fill is
   * NONE. It then merges the menu's hm and mawc lists as they stand at this moment, so entries
   * added to them later are not merged. jbInit builds every menu's contents before its top-level
   * add.
   */
  public FioMenu add(FioMenu menu) {
    super.add(menu, new GridBagConstraints(index++, 0, // x, y
                                           1, 1, // w, h
                                           0, 0, // weightx, weighty
                                           GridBagConstraints.WEST, 
                                           GridBagConstraints.NONE, 
                                           INS0000, 0, 0));
    if (menu.hm.size() != 0) {
      hiddenMenus.addAll(menu.hm);
    }
    if (menu.mawc.size() != 0) {
      menusActiveWithConnect.addAll(menu.mawc);
    }
    return menu;
  }

  /**
   * Only SE connections, type 2 (MENU_TYPE_SE), swap the SE connect and disconnect items. Every
   * call, whatever its type, is forwarded to Application.connectionChanged with empty text.
   */
  public void setConnected(boolean connected, int menuType) {
    if (menuType == 2) {
      seConnectMenu.setEnabled(!connected);
      seDisConnectMenu.setEnabled(connected);
    }
    
    Application.connectionChanged(connected, menuType, "");
    
  }
  
  /**
   * Switches the bar between online and offline. Every connection-dependent menu gets the new
   * enabled state, and aronConnectMenu gets the opposite one. The disconnect and reconnect items
   * are not touched here.
   */
  public void setConnected(boolean connected) {
    log.debug("connected = " + connected);
    log.info("User.isFlgFio() = " + User.isFlgFio());
    log.info("User.isFlgEasysys() = " + User.isFlgEasysys());
    // Every entry is cast to JMenuItem. Both menus and items qualify, because JMenu extends
    // JMenuItem.
    int n = menusActiveWithConnect.size();
    for (int i = 0; i < n; i++) {
      ((JMenuItem) menusActiveWithConnect.get(i)).setEnabled(connected);
    }
    aronConnectMenu.setEnabled(!connected);
    // Runs only on connect: personsMenu is rebuilt and visibility is recomputed from the user's
    // menu names. Disconnecting only disables and leaves the current visibility as it is.
    if (connected) {
      updatePersonMenu();
      unHideMenus(User.getVisibleMenus());
    }

    // These flag checks run after unHideMenus and on every call, so for the items below they have
    // the last word. For example, usedWinsMenu, placed under m_developer, ends up visible exactly
    // when User.isFlgVse() is true.
    invInstrMenu.setVisible(User.isFlgFio());
    indexesMenu.setVisible(User.isFlgFio());
    aronChangesMenu.setVisible(User.isFlgFio());
    usedWinsMenu.setVisible(User.isFlgVse());
    translatorMenu.setVisible(User.isFlgFio());
    unidPaymentsMenu.setVisible(User.isFlgFio());

    contractMenu.setVisible(User.isFlgFio());
    ebrokerMenu.setVisible(User.isFlgFio());
    bondInfoMenu.setVisible(User.isFlgFio());
    takeOfferMenu.setVisible(User.isFlgFio());
    stopSettleMenu.setVisible(User.isFlgFio());
    casseMenu.setVisible(User.isFlgFio());
    discountMenu.setVisible(User.isFlgFio());
    sharePricesMenu.setVisible(User.isFlgFio());
    currBalanceMenu.setVisible(User.isFlgFio());
    brokerInstructionsMenu.setVisible(User.isFlgFio());

    menuFrameHelp.setVisible(User.isFlgFio());
    problemFrameHelp.setVisible(User.isFlgFio());
    helpTipsMenu.setVisible(User.isFlgFio());
    // fioMenu and dealMenu were added with only the connected flag and no name, so these lines
    // alone hide them from users without isFlgFio.
    fioMenu.setVisible(User.isFlgFio());
    dealMenu.setVisible(User.isFlgFio());
    userManagerMenu.setVisible(User.isFlgFio());
    branchMenu.setVisible(User.isFlgFio());
    
    // The SE submenu inside aronMenu also follows isFlgFio, the same flag that unHideMenus passes
    // to showSe.
    seMenu.setVisible(User.isFlgFio()); // SE se zobrazuje

    log.debug("konec");
  }

  /**
   * 
   * @param frame Object
   * @param jifs JInternalFrame[]
   */
  public void setFormMenu(Object frame, JInternalFrame jifs[]) {
    // Updates formMenu for frame, which may be null, and lists the open windows from jifs, which
    // must not be null. A FioInternalFrameInterface supplies its own value through getMenuForm,
    // and the declared type of that value picks the setMenuForm overload. Any other object is
    // tested against the marker interfaces. With no frame, setMenuForm(0) hides all seven actions.
    log.debug("");
    if (frame != null) {
      if (frame instanceof FioInternalFrameInterface) {
        setMenuForm(((FioInternalFrameInterface) frame).getMenuForm());
      } else {
        setMenuForm(frame);
      }

      // Close and iconify act on one selected frame, so they show only when there is one.
      exitFormMenu.setVisible(true);
      iconFormMenu.setVisible(true);
    } else {
      setMenuForm(0);
      exitFormMenu.setVisible(false);
      iconFormMenu.setVisible(false);
    }

    // vymaze seznam oken v menu Okno
    for (int i = formMenu.getMenuComponentCount() - 1; i > 16; i--) {
      // Removes components from the last one down to index 17, keeping the seventeen fixed entries
      // jbInit added, so the separator and window items from the previous opening go away.
      // Counting downward keeps the indices of the entries still to be removed unchanged.
      formMenu.remove(formMenu.getMenuComponent(i));
    }

    // polozky pro otevrena okna (nejvyse 10)
    if (jifs.length > 0) {
      // A separator is added only when at least one window is open, so an empty desktop leaves
      // exactly the fixed entries.
      formMenu.addSeparator();
      int windows = jifs.length;
      // At most ten windows are listed. With 12 open frames, only jifs[0] to jifs[9] get items.
      if (windows > 10) {
        windows = 10;
      }

      for (int i = 0; i < windows; i++) {
        JInternalFrame fif = jifs[i];
        String name = fif.getTitle();
        // Titles longer than 25 characters are cut to their first 25, so two long titles that
        // start alike produce items with the same text.
        if (name.length() > 25) {
          name = name.substring(0, 25);
        }
        formMenu.add(new FioMenuItem(name, -1))
          .addActionListener(new ActionListener() {

              @Override
              public void actionPerformed(ActionEvent ae) {
                // Passes the item's action command to showFrame. A Swing button with no command
                // set reports its text, here the possibly cut title, unless FioMenuItem sets a
                // command of its own.
                AronFrame.showFrame(ae.getActionCommand());
              }
            });
      }
    }
  }

  /**
   * 
   * @param frame Object
   */
  public void setMenuForm(Object frame) {
    // Shows each action only when frame implements its marker interface, the same interface the
    // action listeners cast to in their fallback branch. Unlike the int overload, it does not
    // store formMenus. A null frame matches no interface and hides all seven actions.
    if (frame instanceof Saveable) {
      saveFormMenu.setVisible(true);
    } else {
      saveFormMenu.setVisible(false);
    }
    if (frame instanceof Searchable) {
      findFormMenu.setVisible(true);
    } else {
      findFormMenu.setVisible(false);
    }
    if (frame instanceof Deletable) {
      deleteFormMenu.setVisible(true);
    } else {
      deleteFormMenu.setVisible(false);
    }
    if (frame instanceof Refreshable) {
      refreshFormMenu.setVisible(true);
    } else {
      refreshFormMenu.setVisible(false);
    }
    if (frame instanceof Editable) {
      editFormMenu.setVisible(true);
    } else {
      editFormMenu.setVisible(false);
    }
    if (frame instanceof Revisable) {
      historyFormMenu.setVisible(true);
      prevFormMenu.setVisible(true);
      nextFormMenu.setVisible(true);
    } else {
      historyFormMenu.setVisible(false);
      prevFormMenu.setVisible(false);
      nextFormMenu.setVisible(false);
    }
    if (frame instanceof Reproductionable) {
      newFormMenu.setVisible(true);
    } else {
      newFormMenu.setVisible(false);
    }

    // validate and repaint let an open popup pick up the changed item visibility at once.
    formMenu.validate();
    formMenu.repaint();
  }

  /**
   * 
   * @param menus int
   */
  protected void setMenuForm(int menus) {
    // Applies a bit mask of MENUITEM_ flags. A negative mask returns at once and leaves both
    // formMenus and the items as they were. For example, 0x29, which is 32 + 8 + 1, shows find,
    // refresh and new and hides save, edit, delete and the three history items; 0 hides all seven.
    log.debug("menus = " + menus);
    if (menus < 0) {
      return;
    }
    formMenus = menus;
    if ( (menus & 0x20) == 0x20) {
      findFormMenu.setVisible(true);
    } else {
      findFormMenu.setVisible(false);
    }

    if ( (menus & 0x10) == 0x10) {
      saveFormMenu.setVisible(true);
    } else {
      saveFormMenu.setVisible(false);
    }

    if ( (menus & 8) == 8) {
      refreshFormMenu.setVisible(true);
    } else {
      refreshFormMenu.setVisible(false);
    }

    if ( (menus & 4) == 4) {
      editFormMenu.setVisible(true);
    } else {
      editFormMenu.setVisible(false);
    }

    if ( (menus & 2) == 2) {
      deleteFormMenu.setVisible(true);
    } else {
      deleteFormMenu.setVisible(false);
    }

    if ( (menus & 1) == 1) {
      newFormMenu.setVisible(true);
    } else {
      newFormMenu.setVisible(false);
    }

    // Bit 0x40, MENUITEM_HISTORY, controls history, previous and next as one group.
    if ( (menus & 0x40) == 0x40) {
      historyFormMenu.setVisible(true);
      prevFormMenu.setVisible(true);
      nextFormMenu.setVisible(true);
    } else {
      historyFormMenu.setVisible(false);
      prevFormMenu.setVisible(false);
      nextFormMenu.setVisible(false);
    }

    formMenu.validate();
    formMenu.repaint();
  }

  /**
   * 
   * @param menus String[]
   */
  public void unHideMenus(String menus[]) {
    // Applies the user's visible-menu names. The bank group shows when the list contains
    // m_zalozna, and each entry of hiddenMenus shows exactly when its component name is in the
    // list, compared case-sensitively. For example, {m_centrum, m_zalozna} shows the bank group
    // and every m_centrum entry and hides the m_dealing entries. An empty array hides the bank
    // group and all hidden menus.
    log.debug("");
    boolean showBank = false;
    for (int i = 0; i < menus.length; i++) {
      if (menus[i].equals("m_zalozna")) {
        showBank = true;
        break;
      }
    }
    // Decided before the name pass. accDzMenu and trustCreditMenu get their final state inside
    // showBank, from User.hasMenu.
    showBank(showBank);

    {
      // First name pass over hiddenMenus. It is repeated unchanged after showEasysys and showSe,
      // so the name-based state is what stays in place when this method returns.
      int n = hiddenMenus.size();
      for (int i = 0; i < n; i++) {
        boolean visible = false;
        JMenuItem menu = (JMenuItem) hiddenMenus.get(i);

        for (int j = 0; j < menus.length; j++) {
          if (menus[j].equals(menu.getName())) {
            visible = true;
            break;
          }
        }
        menu.setVisible(visible);
      } // end for
    }

    // Easysys visibility follows User.isFlgEasysys(); showEasysys only logs the value it receives.
    boolean visibleEasy = User.isFlgEasysys();
    log.info("User.isFlgEasysys() = " + User.isFlgEasysys());
    showEasysys(visibleEasy);

    // The SE group follows User.isFlgFio(), not the names list.
    showSe(User.isFlgFio());

    // znovu nastavi viditelnost skrytych menu
    {
      // The second name pass, identical to the first. Any visibility change that the calls above
      // made to an entry of hiddenMenus is overwritten by its name check.
      int n = hiddenMenus.size();
      for (int i = 0; i < n; i++) {
        boolean visible = false;
        JMenuItem menu = (JMenuItem) hiddenMenus.get(i);

        for (int j = 0; j < menus.length; j++) {
          if (menus[j].equals(menu.getName())) {
            visible = true;
            break;
          }
        }
        menu.setVisible(visible);
      } // end for
    }
  }

  /**
   * 
   * @param menu FioMenu
   */
  protected static void setBankFlag(FioMenu menu) {
    // Marks the menu and, recursively, every nested FioMenu and FioMenuItem. JMenu.getItem returns
    // null for separators and other components that are not items, and null fails both instanceof
    // tests, so separators are skipped.
    menu.setBankFlag();
    int n = menu.getItemCount();
    for (int i = 0; i < n; i++) {
      JMenuItem mi = menu.getItem(i);
      if (mi instanceof FioMenu) {
        setBankFlag((FioMenu) mi);
      }
      if (mi instanceof FioMenuItem) {
        ((FioMenuItem) mi).setBankFlag();
      }
    }
  }

  /**
   * Sets the type on menu and on its direct children only. A nested FioMenu gets setMenuType on
   * itself, but unlike setBankFlag this method does not walk that submenu's items. jbInit
   * therefore calls it again for the SE submenus nested one level deeper.
   */
  protected static void setMenuType(FioMenu menu, int type) {
    menu.setMenuType(type);
    int n = menu.getItemCount();
    for (int i = 0; i < n; i++) {
      JMenuItem mi = menu.getItem(i);
      if (mi instanceof FioMenu) {
        ((FioMenu)mi).setMenuType(type);
      }
      if (mi instanceof FioMenuItem) {
        ((FioMenuItem) mi).setMenuType(type);
      }
    }
  }

  /**
   * 
   * @param event int
   */
  @Override
  public void optionsChanged(int event) {
    // event is a bit set: COLOR reapplies the ARON background and FONT reapplies the MENU font,
    // and one event may carry both. The keys match the ones jbInit uses.
    if ( (event & PersonalOptionsListener.COLOR) != 0) {
      setBackground(PaletteOptions.getColor("ARON"));
    }
    if ( (event & PersonalOptionsListener.FONT) != 0) {
      setFont(PaletteOptions.getFont("MENU"));
    }
  }

  /**
   * 
   * @return int
   */
  @Override
  public int getConnectionType() {
    return connectionType;
  }

  /**
   * Zobrazi nebo skryje menu BS.
   * @param show
   */
  protected void showBank(boolean show) {
    // Shows or hides the bank group and its toggle button. The button and its listener are created
    // once, on the first call. The listener makes every bank menu follow isOpen, which ShButton
    // flips before the listeners run.
    log.debug("show = " + show);
    if (shButt == null) {
      shButt = new ShButton(1);
      shButt.addActionListener(new ActionListener() {

          @Override
          public void actionPerformed(ActionEvent e) {
            int n = bankMenus.size();
            for (int i = 0; i < n; i++) {
              ( (JMenu) bankMenus.get(i)).setVisible(shButt.isOpen());
            }
          }
        });
    }

    if (show) {
      // v ONLY_DZ a ONLY_BS je menu vzdy rozbalene
      if (ONLY_DZ || ONLY_BS) {
        // In ONLY_DZ or ONLY_BS mode the group is forced open and the button is never placed, so
        // users cannot collapse it.
        shButt.open = true;
      } else {
        // Placed at column 48, to the right of the spacer, spanning rows 0 and 1. Adding it again
        // on a later call moves it within the same container rather than duplicating it, because
        // Container.add first removes a component from its current parent.
        super.add(shButt, new GridBagConstraints(48, 0, // x, y
                                                 1, 2, // w, h
                                                 0, 0, // weightx, weighty
                                                 GridBagConstraints.SOUTHEAST, 
                                                 GridBagConstraints.NONE, 
                                                 new Insets(0, 0, 2, 0), 0, 0));
      } // end if (ONLY_DZ)

      // rozbal menu Zalozna
      if (shButt.isOpen()) {
        // When the stored toggle state is closed, this branch leaves the bank menus alone, so they
        // keep whatever visibility they had; after addBankMenu that is hidden.
        int n = bankMenus.size();
        for (int i = 0; i < n; i++) {
          ( (JMenu) bankMenus.get(i)).setVisible(true);
        }

      }
    } else {
      // Container.remove ignores a component that is not a child, so this also works when the
      // button was never added.
      super.remove(shButt);

      int n = bankMenus.size();
      for (int i = 0; i < n; i++) {
        ( (JMenu) bankMenus.get(i)).setVisible(false);
      }
    }
    // Runs last, so for these two menus it overrides the loops above. For example, with show true
    // and the toggle open, a user lacking m_ucetni still has accDzMenu hidden while the other bank
    // menus show.
    accDzMenu.setVisible(User.hasMenu("m_ucetni") && shButt.isOpen() && show);
    trustCreditMenu.setVisible(User.hasMenu("m_zalozna_rizeni") && shButt.isOpen() && show);
  }

  /**
   * Zobrazi nebo skryje menu SE.
   * @param show
   */
  protected void showSe(boolean show) {
    // Shows or hides the SE group and its toggle. On show, the button is placed at column 49 and
    // forced open, and the SE menus then appear only if SE_MENU is true.
    if (shSeButt == null) {
      shSeButt = new ShButton(2);
      shSeButt.addActionListener(new ActionListener() {

          @Override
          public void actionPerformed(ActionEvent e) {
            // Same pattern as the bank toggle: each SE menu follows isOpen after ShButton has
            // flipped it.
            int n = seMenus.size();
            for (int i = 0; i < n; i++) {
              ( (JMenu) seMenus.get(i)).setVisible(shSeButt.isOpen());
            } //end For
          } //end actionPerformed
        }); //end add addActionListener
    } //end if shSeButt == null

    if (show) {
      super.add(shSeButt, new GridBagConstraints(49, 0, // x, y
                                                 1, 2, // w, h
                                                 0, 0, // weightx, weighty
                                                 GridBagConstraints.SOUTHEAST, 
                                                 GridBagConstraints.NONE, 
                                                 new Insets(0, 0, 2, 0), 0, 0));
      // Forced open on every show, so a closed state saved by an earlier click lasts only until
      // the next unHideMenus call. The saved value itself is not rewritten here.
      shSeButt.open = true;

      // SE_MENU gates the SE menus on top of the toggle state. With the flag false, the button
      // shows but the menus stay as they were.
      if (SE_MENU && shSeButt.isOpen()) {
        int n = seMenus.size();
        for (int i = 0; i < n; i++) {
          ( (JMenu) seMenus.get(i)).setVisible(true);
        } //end for
      } //end if
    }
    else { // if (show = false)
      super.remove(shSeButt);
      int n = seMenus.size();
      for (int i = 0; i < n; i++) {
        ( (JMenu) seMenus.get(i)).setVisible(false);
      } //end for
    } //end else
  } //end showSe

  /**
   * 
   * @param visible boolean
   */
  protected void showEasysys(boolean visible) {
    // Only logs. The Easysys menus placed on row 3 are neither shown nor hidden here.
    log.debug("show = " + visible);
  }

  /**
   *
   * Updates menu for personal options to current colors, fonts...
   *
   */
  public void updatePersonMenu() {
    // Lets PersonalOptions.fillMenu fill personsMenu, then appends the fixed items with separators
    // between the groups: save and delete, foreign options, then file load and file save. It is
    // called on connect and after the stored options are saved or deleted.
    PersonalOptions.fillMenu(personsMenu);
    personsMenu.add(savePersonOptionsMenu);
    personsMenu.add(delPersonOptionsMenu);

    personsMenu.addSeparator();
    personsMenu.add(foreignPersonOptionsMenu);
    personsMenu.addSeparator();
    personsMenu.add(loadFilePersonOptionsMenu);
    personsMenu.add(saveFilePersonOptionsMenu);

  }

  /**
   * Tlacitko skryvani menu.
   */
  protected class ShButton
    extends JButton {
    /**
     * Toggle state. isOpen and the listeners of showBank and showSe read it, and those methods
     * also set it directly in ONLY_DZ, ONLY_BS and SE show cases.
     */
    private boolean open = false;
    private Font font = new Font("Arial", Font.BOLD, 10);
    /**
     * The letter drawn on the square: Z, S or E by menu type, or a dash for any other type.
     */
    private String character;
    /**
     * Key for the saved open state in DbPropertiesOptions. It stays null for menu types other than
     * 1, 2 and 3.
     */
    private Integer menuId;
    private Color backColor;

    /**
     * setTypeMenu must run first because it sets menuId, the key used to load the saved open
     * state; true is passed as the default for that lookup. The button is made non-focusable, so a
     * click does not take keyboard focus from the current frame.
     */
    public ShButton(int menuType) {
      setMargin(new Insets(0, 0, 0, 0));
      setTypeMenu(menuType);
      SwingUtils.setSize(this, 14, 14);
      open = DbPropertiesOptions.getBoolean(menuId, true);
      setFocusable(false);
    }

    /**
     * Flips and saves the state before calling super, so the listeners from showBank and showSe
     * already read the new value through isOpen. The repaint redraws the bevel for the new state.
     */
    @Override
    protected void fireActionPerformed(ActionEvent event) {
      open = !open;
      DbPropertiesOptions.set(menuId, open);
      repaint();
      super.fireActionPerformed(event);
    }

    public boolean isOpen() {
      return open;
    }
    
    /**
     * Maps menu type 1, 2 or 3, the bank, SE and Easysys groups, to a tooltip, letter, storage key
     * and colour. 1 is MENU_TYPE_DZ, 2 MENU_TYPE_SE and 3 MENU_TYPE_EASYSYS.
     */
    protected void setTypeMenu(int menuType){
      switch (menuType) {
        case 1: {
          this.setToolTipText(Main.getResource().getString("s4209"));
          this.character = "Z";
          this.menuId = DbPropertiesOptions.MENU_LOAN;
          this.backColor = FioColorConstants.COLOR_DZ;
          break;
        }
        case 2: {
          this.setToolTipText(Main.getResource().getString("s7153"));
          this.character = "S";
          this.menuId = DbPropertiesOptions.MENU_SE;
          this.backColor = FioColorConstants.COLOR_SE;
          break;
        }
        case 3: {
          this.setToolTipText(Main.getResource().getString("s7154"));
          this.character = "E";
          this.menuId = DbPropertiesOptions.MENU_EASYSYS;
          this.backColor = FioColorConstants.COLOR_EASYSYS;
          break;
        }
        // Any other type gets a dash on dark grey, no tooltip and a null menuId.
        default : {
          this.character = "-";
          this.backColor = Color.DARK_GRAY;
          break;
        }
      }; //end switch
    }; //end setTypeMenu
    

    /**
     * 
     * @param g Graphics
     */
    @Override
    public void paint(Graphics g) {
      // Replaces the whole button painting, border included, because paint does not call super.
      // drawRect outlines one pixel more than its width, so the first outline spans 0 to 12 and
      // the second, shifted by one, spans 1 to 13, inside the 14 by 14 size set in the
      // constructor. Swapping their black and white with open gives the open and closed squares
      // opposite bevels.
      g.setColor(this.backColor);
      g.fillRect(0, 0, 12, 12);

      g.setColor(open ? Color.black : Color.white);
      g.drawRect(0, 0, 12, 12);
      g.setColor(open ? Color.white : Color.black);
      g.drawRect(1, 1, 12, 12);

      g.setFont(font);
      g.setColor(open ? Color.black : Color.darkGray);
      // The letter is drawn at x 4 with its baseline at y 11, black when open and dark grey when
      // closed.
      g.drawString(character, 4, 11);
    }
  }
}
