package com.tordara.swing;

import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.AboutDialog;
import com.tordara.forms.AronFrame;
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
import com.tordara.forms.Main;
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
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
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
import com.tordara.util.log.ErrHandler;
import com.tordara.util.personal.PersonalOptions;
import com.tordara.util.personal.PersonalOptionsListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ResourceBundle;
import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;
import javax.swing.KeyStroke;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/** vlastni menu do AronFormu*/
public class AronMenu extends JMenuBar implements PersonalOptionsListener {

	/** jazykova mutace*/
	protected static ResourceBundle res= Main.getResource();

	/** errHandler*/
	private static final ErrHandler err = new ErrHandler(AronMenu.class);

	/** parent*/
	protected AronFrame parent;

	/** menu pro formy*/
	protected FioMenu formMenu= new FioMenu(this,res.getString("s1781"),0);

	// obecna cast
	protected FioMenuItem aronConnectMenu= new FioMenuItem(res.getString("s15"),0);
	protected FioMenuItem aronDisconnectMenu= new FioMenuItem(res.getString("s16"),0);
	protected FioMenuItem aronReconnectMenu= new FioMenuItem(res.getString("s2122"),-1);
	protected FioMenuItem exitMenu= new FioMenuItem(res.getString("s17"),0);
	protected FioMenuItem commonPerson1Item= new FioMenuItem(res.getString("s1401"),-1,"com/tordara/pictures/figure_man.png");
	/**
	 * This has the same action as newClientDzMenu2, so both menus open the same new-person dialog.
	 */
	protected FioMenuItem newClientItem = new FioMenuItem(res.getString("s1697"),0,"com/tordara/pictures/figure_new.png");
	
	// aron
	protected FioMenuItem mosesAccountMenu= new FioMenuItem(res.getString("s5229"),-1,"com/tordara/pictures/card_account_moses.png");
	protected FioMenuItem mosesClientItem= new FioMenuItem(res.getString("s21"),-1);
	/**
	 * This shares label key s3618 with favouriteBondMenu. Only the argument passed to
	 * FavouriteFrame separates the two.
	 */
	protected FioMenuItem favouriteClientMenu= new FioMenuItem(res.getString("s3618"),1);
	protected FioMenuItem branchClientsMenu= new FioMenuItem(res.getString("s3892"),0);
	protected FioMenuItem reclamationMenu= new FioMenuItem(res.getString("s4312"),0);
	protected FioMenuItem grilMenu= new FioMenuItem(res.getString("s1157"),0);
	protected FioMenuItem contractMenu= new FioMenuItem(res.getString("s1748"),0);
	protected FioMenuItem ebrokerMenu= new FioMenuItem(res.getString("s2033"),0);
	protected FioMenuItem sendMessageMenu= new FioMenuItem(res.getString("s6519"),0);
	protected FioMenuItem clientStreamersMenu= new FioMenuItem(res.getString("s6037"),0);
	protected FioMenuItem discountMenu= new FioMenuItem(res.getString("s5911"),1);

	protected FioMenuItem groupsMenu= new FioMenuItem(res.getString("s2442"),2);
	protected FioMenuItem reportsMenu= new FioMenuItem(res.getString("s2938"),0);
	protected FioMenuItem statementsMenu= new FioMenuItem(res.getString("s1148"),0);
	protected FioMenuItem invInstrMenu = new FioMenuItem(res.getString("s5002"),0);
	protected FioMenuItem documentsForClientsItem = new FioMenuItem(res.getString("s11795"),-1, "com/tordara/pictures/book_list.png");
	
	// obecna cast - se
	protected FioMenuItem currencyMenu= new FioMenuItem(res.getString("s1268"),0);
	/**
	 * This opens CurrencyFrameOld, while currencyMenu opens CurrencyFrame. Both items show
	 * currency.png.
	 */
	protected FioMenuItem currencyOldMenu= new FioMenuItem(res.getString("s9447"),0);
	protected FioMenuItem bondInfoMenu= new FioMenuItem(res.getString("s4088"),0);
	/**
	 * Same label key as favouriteClientMenu. This item opens FavouriteFrame with 2.
	 */
	protected FioMenuItem favouriteBondMenu= new FioMenuItem(res.getString("s3618"),0);
	protected FioMenuItem searchBondMenu= new FioMenuItem(res.getString("s35"),0);
	protected FioMenuItem indexesMenu= new FioMenuItem(res.getString("s1928"),0);
	
	protected FioMenuItem spadUserMenu= new FioMenuItem(res.getString("s1788"),2);
	/**
	 * The " BCPP" suffix is appended in code, so it stays the same in every language while the
	 * rest of the label comes from the bundle.
	 */
	protected FioMenuItem closingAuctionMenu= new FioMenuItem(res.getString("s7713") + " BCPP",0);
	protected FioMenuItem kobosMenu= new FioMenuItem(res.getString("s3416"),2);
	
	protected FioMenuItem kobosSpadMenu= new FioMenuItem(res.getString("s5208"),-1);
	protected FioMenuItem rmsMenu= new FioMenuItem(res.getString("s3417"),0);
	protected FioMenuItem spadOMenu= new FioMenuItem(res.getString("s3571"),-1);
	protected FioMenuItem easysysOMenu= new FioMenuItem(res.getString("s7263"),0);
	
	protected FioMenuItem takeOfferMenu= new FioMenuItem(res.getString("s3010"),0);
	protected FioMenuItem stopSettleMenu= new FioMenuItem(res.getString("s4109"),0);
	protected FioMenuItem newInstructionMenu= new FioMenuItem(res.getString("s25"),5);

	/**
	 * This wires every menu item to its action and sets the icons and accelerators. Call it only
	 * once, because addActionListener appends, and a second call would make every item run its
	 * action twice. The listeners read the parent field when an item fires, not when it is
	 * registered. So parent may be assigned after this runs, but it must be non-null before the
	 * user can pick any item that uses it.
	 */
	protected void itemsInit() {

		// uvodni cast
		aronConnectMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// This is the main connection. The SE items further down call parent.connect(2).
				parent.connect();
			}
		});

		aronDisconnectMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The opening disconnect passes true. The SE disconnect passes 2 to a different
				// overload.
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
				// Exiting from the menu always passes 0 to exitAron.
				parent.exitAron(0);
			}
		});

		newClientItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// newClientItem and newClientDzMenu2 run the same NewPersonFrame dialog, so a
				// change here changes both.
				NewPersonFrame.showDialog();
			}

		});

		// aron
		mosesAccountMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// The account card opens ClientFrame with -1L. Several other card and detail items
				// below pass the same value.
				parent.add(ClientFrame.getInstance(-1L));
			}
		});

		mosesClientItem.setIcon("com/tordara/pictures/figure_client.png");
		mosesClientItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// This is the com.tordara.forms PersonFrame from the imports, not the person2 one
				// opened by the common person items.
				parent.add(PersonFrame.getInstance(-1L,0));
			}
		});

		favouriteClientMenu.setIcon("com/tordara/pictures/fave.png");
		favouriteClientMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// The client favourites use FavouriteFrame with 1. The bond favourites below use
				// the same class with 2, and both items share the label key s3618.
				parent.add(FavouriteFrame.getInstance(1));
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
				// The contract items share ContractsFrame and choose the variant by factory
				// method. This item uses getInstanceBs; contractDzMenu uses getInstanceDz. Both
				// show the print icon.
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
				// documentsForClientsItem and dzdocumentsForClientsMenu open the same
				// DocumentsFrame.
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
				// The bond favourites pass 2 to FavouriteFrame. The client favourites above pass
				// 1.
				parent.add(FavouriteFrame.getInstance(2));
			}
		});

		searchBondMenu.setIcon("com/tordara/pictures/find.png");
		searchBondMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// Bond search opens SnoopyIsin with null.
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
				// Five items open KobosRmsSpadFrame and differ only in the long they pass: 11
				// here, then 1113, 2, 13 and 3 below. When moving or copying one of these items,
				// keep each number with its own item.
				parent.add(KobosRmsSpadFrame.getInstance(11L));
			}
		});

		kobosSpadMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// This uses the same frame class as kobosMenu, with 1113 in place of 11.
				parent.add(KobosRmsSpadFrame.getInstance(1113L));
			}
		});

		rmsMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// The RMS item passes 2 to the shared KobosRmsSpadFrame.
				parent.add(KobosRmsSpadFrame.getInstance(2L));
			}
		});

		spadOMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// The SPAD O item passes 13 to the shared KobosRmsSpadFrame.
				parent.add(KobosRmsSpadFrame.getInstance(13L));
			}
		});

		easysysOMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// The easysys item passes 3 to the shared KobosRmsSpadFrame.
				parent.add(KobosRmsSpadFrame.getInstance(3L));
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
				// This passes -1L, as the client and account cards do.
				parent.add(InstructionDetailFrame.getInstance(-1L));
			}
		});

		phonePairMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// The log line names the accelerator key set below, so it has to follow any change
				// to that binding.
				err.info("Zmacknute F12");
				parent.add(PhonePairFrame.getInstance());
			}
		});
		
		// F12 fires on key press. The listener above logs the key by name, so change that text
		// together with this binding.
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
		// F11 is bound here. F10 to F12 all open non-form tools, while F1 opens help further down.
		fastSnoopyMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F11,0,false));

		
		waitingItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				DesktopFrame.showDialog();
			}
		});

		// JMenuBar's look-and-feel binds F10 in its window map to moving focus into the bar and
		// selecting the first menu. Putting "none" under that key in the bar's own input map
		// shadows the binding. Without this line F10 would open the first menu instead of reaching
		// the waitingItem accelerator set on the next line.
		getInputMap(WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("F10"),"none");
		// The two-argument getKeyStroke fires on key press, the same as the other accelerators
		// here that pass false for onKeyRelease. Keep this after the input map entry above. Both
		// lines must stay together, or F10 falls back to the menu bar.
		waitingItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F10,0));

		clockMenu.setIcon("com/tordara/pictures/time.png");
		clockMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				ClockDialog.showDialog();
			}
		});

		itemCasseMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// itemCasseMenu and itemCasseBankMenu both open CasseFrame, with 2 here and 4
				// below. itemCasseMosesMenu opens a separate dialog instead.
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
				// This opens the same CasseFrame as itemCasseMenu, but with 4 in place of 2.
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
		
        // Items that open an L stream frame carry stream_data_light.png, and the matching full
        // stream frames carry stream_data.png. Keep that pairing when adding a stream item.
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
				// This item and several below add their frame through the static
				// AronFrame.addFrame rather than parent.add. Those listeners never read the parent
				// field. Both routes appear side by side in this class.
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
		
		// This is the L counterpart of validaceMenu, with the light icon to match.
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

		// The closing auction stream is the L variant, so it takes the light stream icon.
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
		
		// This is the L counterpart of kotaceTestMenu, with the light icon to match.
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
		
		// This is the L counterpart of tradesTestMenu, with the light icon to match.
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
				// spadDebetMenu and debetMenuSpad both open DebetSpadFrame.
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
				// This asks the KotaceSpadFrame instance to show its index graph and does not add
				// the frame through parent or AronFrame.addFrame.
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
				// The PSE admin item opens through showDialog rather than being added as a frame.
				PseAdminFrame.showDialog();
			}
		});

		psefixDepthRoute.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// This PSEfix item and the two generators below go through AronFrame.addFrame,
				// while the other PSEfix items above use parent.add.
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
				// The futures item and both futures rate streams below are added through
				// AronFrame.addFrame. The country items above use parent.add.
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
				// The first two foreign exchange items add frames. The list and tariff items
				// further down open through showDialog.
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
				// The three corporate action items share CorpActionFrame and differ only in the
				// number passed: 235 here, 236 next, then 1. The first two item names carry the
				// same numbers as their arguments.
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
				// comstockMenu reuses CorpActionFrame with 1 rather than opening its own frame.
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
				// The same UniversalDialog opens here with ServerType.FIS. universMenu opens it
				// with no argument.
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
				// This opens the same person2 frame as commonPerson1Item, from a second menu
				// position.
				parent.add(com.tordara.forms.person2.PersonFrame.getInstance());
			}
		});

		// DZ
		newClientDzMenu2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// This is the same dialog as newClientItem in the opening section.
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
				// The couriers item opens a dialog, while its statistics item adds a frame through
				// AronFrame.addFrame.
				AronFrame.addFrame(MessengerStatisticsFrame.getInstance());
			}
		});
		
		contractDzMenu.setIcon("com/tordara/pictures/print.png");
		contractDzMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// This is the Dz variant of the same ContractsFrame that contractMenu opens
				// through getInstanceBs.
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
				// This item starts through InstructionsView.newInkaso with null and 0L instead of
				// opening a frame through getInstance.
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
				// This names the agro class in full because the simple names InvoiceDialog and
				// InvoicesFrame are imported from the accounting invoice package. Those are used
				// by newInvoiceMenu and invoiceMenu.
				com.tordara.forms.creditBank.agro.InvoiceDialog.showDialog();
			}
		});
		
		dzAgroInvoicesMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The agro invoices list is named in full for the same reason: the imported
				// InvoicesFrame belongs to invoiceMenu.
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
				// This is the same DocumentsFrame that documentsForClientsItem opens.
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
				// The three balancing and warrant items are added through AronFrame.addFrame. The
				// other Dz management items use parent.add.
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
				// The unprocessed messages dialog is opened with true.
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
				// The fast withdrawal overview is added through parent.add like the other Dz
				// overviews.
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
				// Among the Dz overviews, only the card insurance sales item opens through
				// showDialog.
				CardInsuranceSalesViewFrame.showDialog();
			}
		});
		
		// export DZ
		expDzCasseMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// The Dz export items mirror the SD export items further down, with casse,
				// statements and incoming transfers each having its own frame class.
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
				// This is the SD counterpart of expDzCasseMenu.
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
				// Both signpost items show their own icons: rozvodna.png here and signpost.png for
				// the database variant.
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
				// This is the no-argument form of UniversalDialog. nusUFItem passes
				// ServerType.FIS.
				UniversalDialog.showDialog();
			}
		});

		importNtMenu.setIcon("com/tordara/pictures/ok.png");
		importNtMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// The start folder comes from the NT_IMPORT_DIRECTORY property. getFile can return
				// null, and in that case no import is started.
				String filename = SwingUtils.getFile(AronProperties.get(AronProperty.NT_IMPORT_DIRECTORY));
				if (filename!=null) {
					// The import runs from the constructor alone, and the reference is dropped
					// once the constructor returns.
					new ImportNt(new File(filename));
				}
			}
		});
		
		importDbMenu.setIcon("com/tordara/pictures/ok.png");
		importDbMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// As with the other imports built with new here, constructing the object is the
				// whole action.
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
				// This import is started through the static execute() instead of a constructor, as
				// ImportCekia is below.
				ImportI30I40.execute();
			}
		});

		importRmsMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// Despite sitting among the imports, this item opens RmsRegistrationFrame rather
				// than running an import class.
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
				// This item opens the ImportSeSaldaFrame dialog instead of constructing an import
				// object.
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
				// The export goes ahead only when the answer is FioMessage.YES. Any other result
				// returns without calling the procedure.
				if (FioMessage.showQuestionDialog(res.getString("s2592"))!=FioMessage.YES) return;
				// An empty FioParams is passed with a statement that names :seskey, and nothing in
				// this listener supplies that value. The call runs on the event dispatch thread,
				// where Swing delivers menu actions.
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
				// The two OSID export items differ only in the argument: 0 here and 1 for
				// kcpExportNewMenu.
				new OsidExport(0);
			}
		});
		
		kcpExportNewMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// Same as kcpExportAllMenu, but with 1 in place of 0.
				new OsidExport(1);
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
				// This is the same frame as spadDebetMenu in the SPAD section.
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
				// SpadCalcDialog is added through parent.add like the frames. It is not opened
				// with showDialog like the other dialogs in this menu.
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
		

		formMenu.addMenuListener(new MenuListener() {

			// This runs each time the form menu opens, so its entries match the frame selected at
			// that moment rather than one selected earlier.
			public void menuSelected(MenuEvent e) {

				// getSelectedFrame() takes precedence over getSelectedInternalFrame(), the same
				// order the form actions below use. Both branches pass the same list of non-modal
				// frames, so only the frame the menu is built for differs.
				if (parent.getSelectedFrame()!=null) {
					setFormMenu(parent.getSelectedFrame(),parent.getAllNoneModalFrames());
				} else {
					setFormMenu(parent.getSelectedInternalFrame(),parent.getAllNoneModalFrames());		
				}
			}

			public void menuDeselected(MenuEvent e) {}

			public void menuCanceled(MenuEvent e) {}
		});

		// The form actions share a fixed key layout: F2 save, F3 find, F4 edit, F5 refresh, F7
		// new, F8 delete. A key reused elsewhere in this menu bar would fire two actions, so check
		// the full list before assigning one.
		newFormMenu.setIcon("com/tordara/pictures/new.png");
		// Passing false for onKeyRelease makes the action fire on key press, as with the other
		// function keys here.
		newFormMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F7,0,false));
		newFormMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Every form action from here down follows one rule. If getSelectedFrame() returns
				// a frame, the call goes to it through FioInternalFrameInterface. Only when that
				// is null does the selected internal frame get the call through a capability
				// interface, here Reproductionable. A frame that reaches the fallback must
				// implement that interface, or the cast throws ClassCastException. Whatever
				// getSelectedFrame() returns must itself implement FioInternalFrameInterface.
				FioInternalFrameInterface frame= (FioInternalFrameInterface)parent.getSelectedFrame();
				if (frame!=null) frame.newForm();
				else ((Reproductionable)parent.getSelectedInternalFrame()).newFrame();
			}
		});

		deleteFormMenu.setIcon("com/tordara/pictures/delete.png");
		deleteFormMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F8,0,false));
		deleteFormMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				FioInternalFrameInterface frame= (FioInternalFrameInterface)parent.getSelectedFrame();
				// The delete fallback requires the selected internal frame to implement Deletable.
				if (frame!=null) frame.delete();
				else ((Deletable)parent.getSelectedInternalFrame()).delete();
			}
		});

		editFormMenu.setIcon("com/tordara/pictures/edit.png");
		editFormMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4,0,false));
		editFormMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				err.info("(MainMenu refreshFormMenu) F4");
				FioInternalFrameInterface frame= (FioInternalFrameInterface)parent.getSelectedFrame();
				err.info("(MainMenu refreshFormMenu) F4:  frame="+frame);
				// The edit fallback requires Editable. F4 alone means edit here, while Ctrl+F4
				// below closes the frame, so the modifier is all that separates them.
				if (frame!=null) frame.edit();
				else ((Editable)parent.getSelectedInternalFrame()).edit();
			}
		});

		refreshFormMenu.setIcon("com/tordara/pictures/refresh.png");
		refreshFormMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F5,0,false));
		refreshFormMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.out.println("refresh");
				err.info("(MainMenu refreshFormMenu) F5");
				FioInternalFrameInterface frame= (FioInternalFrameInterface)parent.getSelectedFrame();
				err.info("(MainMenu refreshFormMenu) F5:  frame="+frame);
				// The refresh fallback requires Refreshable.
				if (frame!=null) frame.refresh();
				else ((Refreshable)parent.getSelectedInternalFrame()).refresh();
			}
		});

		saveFormMenu.setIcon("com/tordara/pictures/store.png");
		saveFormMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F2,0,false));
		saveFormMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				err.info("(MainMenu saveFormMenu) F2");
				FioInternalFrameInterface frame= (FioInternalFrameInterface)parent.getSelectedFrame();
				err.info("(MainMenu saveFormMenu) F2:  frame="+frame);
				// The save fallback requires Saveable.
				if (frame!=null) frame.save();
				else ((Saveable)parent.getSelectedInternalFrame()).save();
			}
		});


		findFormMenu.setIcon("com/tordara/pictures/find.png");
		findFormMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F3,0,false));
		findFormMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				err.info("(MainMenu findFormMenu) Zmacknute F3");
				FioInternalFrameInterface frame= (FioInternalFrameInterface)parent.getSelectedFrame();
				err.info("(MainMenu findFormMenu) Zmacknute F3:  frame="+frame);
				// The fallback here calls search() on Searchable, while FioInternalFrameInterface
				// frames get find(). The F3 key reaches both.
				if (frame!=null) frame.find();
				else ((Searchable)parent.getSelectedInternalFrame()).search();
			}
		});


		historyFormMenu.setIcon("com/tordara/pictures/history.png");
		// Ctrl+H opens history through the same HistoryFace-or-Revisable split used by prev and
		// next.
		historyFormMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_H,KeyEvent.CTRL_MASK,false));
		historyFormMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				err.info("(MainMenu historyFormMenu) Ctrl+H");
				FioInternalFrameInterface frame= (FioInternalFrameInterface)parent.getSelectedFrame();
				err.info("(MainMenu historyFormMenu) Ctrl+H:  frame="+frame);
				// HistoryFace is optional for a selected frame. A non-null frame without it falls
				// through to the Revisable path on the selected internal frame, just as a null
				// frame does. That internal frame then has to implement Revisable.
				if (frame!=null && frame instanceof HistoryFace) 
					((HistoryFace)frame).showHistory();
				else ((Revisable)parent.getSelectedInternalFrame()).showHistory();
			}
		});

		prevFormMenu.setIcon("com/tordara/pictures/prev.png");
		// Alt+Left and Alt+Right both fire on key press. They must stay distinct from any Alt key
		// that a frame's own components bind, because menu accelerators are looked up for the
		// whole window.
		prevFormMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT,KeyEvent.ALT_MASK,false));
		prevFormMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				err.info("(MainMenu prevFormMenu) Alt+Left");
				FioInternalFrameInterface frame= (FioInternalFrameInterface)parent.getSelectedFrame();
				err.info("(MainMenu prevFormMenu) Alt+Left:  frame="+frame);
				// The two paths use different method names, prev() on HistoryFace and previous()
				// on Revisable. Renaming either must keep the pair in step.
				if (frame!=null && frame instanceof HistoryFace) 
					((HistoryFace)frame).prev();
				else ((Revisable)parent.getSelectedInternalFrame()).previous();
			}
		});

		nextFormMenu.setIcon("com/tordara/pictures/next.png");
		nextFormMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT,KeyEvent.ALT_MASK,false));
		nextFormMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				err.info("(MainMenu nextFormMenu) Alt+Right");
				FioInternalFrameInterface frame= (FioInternalFrameInterface)parent.getSelectedFrame();
				err.info("(MainMenu nextFormMenu) Alt+Right:  frame="+frame);
				// This follows the same HistoryFace-then-Revisable rule as history and previous.
				// Both interfaces name this method next().
				if (frame!=null && frame instanceof HistoryFace) 
					((HistoryFace)frame).next();
				else ((Revisable)parent.getSelectedInternalFrame()).next();
			}
		});

		// Ctrl+F4 looks only at getSelectedInternalFrame() and ignores getSelectedFrame(), unlike
		// the actions above. The selected internal frame must be an FInternalFrame. With nothing
		// selected, the null check makes the key do nothing.
		exitFormMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4,KeyEvent.CTRL_MASK,false));
		exitFormMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				err.info("(MainMenu exitFormMenu) Ctrl+F4");
				FInternalFrame frame= (FInternalFrame)parent.getSelectedInternalFrame();
				err.info("(MainMenu exitFormMenu) Ctrl+F4:  frame="+frame);
				if (frame!=null) frame.exit();
			}
		});
		
		// closeAllFrames is left to the parent. This item does not go through the selected frame
		// rules above.
		exitAllFormMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.closeAllFrames();
			}
		});
		
		iconFormMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Like Ctrl+F4, this uses only the selected internal frame and needs it to be an
				// FInternalFrame. With no selection nothing happens.
				FInternalFrame frame= (FInternalFrame)parent.getSelectedInternalFrame();
				if (frame!=null) frame.icon();
			}
		});
		
		iconAllFormMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Every frame in getAllNoneModalFrames() must be an FInternalFrame, or the cast in
				// the loop throws partway and leaves the earlier frames iconified. An empty array
				// simply does nothing.
				JInternalFrame[] jifs= parent.getAllNoneModalFrames();
				for (int i=0; i< jifs.length; i++) {
					((FInternalFrame)jifs[i]).icon();
				}
			}
		});
		
		// This uses ALT_DOWN_MASK, where prev and next use ALT_MASK. KeyStroke.getKeyStroke maps
		// the old and new modifier masks to the same stroke, so both styles behave alike.
		windowListMenu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W,KeyEvent.ALT_DOWN_MASK,false));
		windowListMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The window list is shown through a static AronFrame call and does not read the
				// parent field.
				AronFrame.showWindowList();
			}
		});

		// osobni menu
		personsMenu.setIcon("com/tordara/pictures/blank.gif");


		savePersonOptionsMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The options are stored first and the person menu is rebuilt afterwards, so the
				// menu shows the saved state.
				PersonalOptions.storeActualOptions();
				updatePersonMenu();
			}
		});
		savePersonOptionsMenu.setIcon("com/tordara/pictures/save.png");

		delPersonOptionsMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The options are deleted before the person menu is rebuilt, so removed entries no
				// longer show.
				PersonalOptions.deleteOptions();
				updatePersonMenu();
			}
		});
		
		loadFilePersonOptionsMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Loading from or saving to a file does not call updatePersonMenu in these
				// listeners, unlike store and delete above.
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
				// The foreign options dialog is opened with null as its argument.
				ForeignOptionsDialog.showDialog(null);
			}
		});

		// zmena hesla
		changePassMenu.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				// The password change page is read from AronProperties at click time, so a changed
				// property applies without rebuilding the menu.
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
				// The bug report frame is made visible directly and is not handed to parent.add,
				// unlike the frames from getInstance elsewhere.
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
				// The startup dialog can be opened again from the menu through showDialog.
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
		// The test dialog stays registered but hidden. No accelerator is set on this item here, so
		// nothing in this class makes it reachable from the keyboard.
		testAronMenu.setVisible(false);
		
		menuFrameHelp.setIcon("com/tordara/pictures/help_content.png");
		// F1 calls parent.showHelp(). That must not go through the form dispatch above, which
		// needs a selected frame.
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
				// Unlike the password page above, this help address is fixed in code and cannot be
				// changed through AronProperties.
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
				// The SE connection items pass 2 to the connect and disconnect methods that the
				// opening items call as connect() and disconnect(true).
				parent.connect(2);
			}
		});

		seDisConnectMenu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// This disconnect uses the int overload with 2. aronDisconnectMenu uses the
				// boolean overload with true.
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
				// Both SWIFT exports build a fresh exporter and call export() on the event
				// dispatch thread. They differ only in class, 540 or 542.
				new ExportSwift540().export();
			}
		});

		exportSwift542Item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				new ExportSwift542().export();
			}
		});

	}

}
