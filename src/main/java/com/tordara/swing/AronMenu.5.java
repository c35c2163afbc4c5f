package com.tordara.swing;

import com.tordara.util.FArray;
import com.tordara.util.FioAncestorListener;
import com.tordara.util.FioMouseAdapter;
import com.tordara.util.User;
import com.tordara.util.personal.PaletteOptions;
import com.tordara.util.personal.PersonalOptionsListener;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JMenuBar;

/**
 * Main menu bar. Creates the top-level menus and their items, arranges
 * them into the menu tree, and applies the visibility and enabled state
 * used at startup.
 */
public class AronMenu extends JMenuBar implements PersonalOptionsListener
{
  /**
   * When true, the client, bond, instructions, overview, Fio, deal, back office, marketing and
   * distribution menus are left off the bar. The bank menus, form, options and help menus are
   * added either way. The flag is read only while the bar is built, so it must be set before an
   * instance is created.
   */
  public static boolean ONLY_DZ = false;

  /**
   * Must hold a non-null list of FioMenu entries by the time jbInit reaches its final loop. While
   * it is still null, size() throws a NullPointerException, and any entry of another type fails
   * the cast.
   */
  FArray easyMenus = null;

  /**
   * These initializers run in declaration order before any constructor body. AronMenu.res is
   * reached through the class name, so it must be loaded before the first instance is built.
   */
  protected FioMenu aronMenu = new FioMenu(this, AronMenu.res.getString("s14"), 0);
  protected FioMenu clientMenu = new FioMenu(this, AronMenu.res.getString("s22"), -1);
  protected FioMenu bondMenu = new FioMenu(this, AronMenu.res.getString("s2991"), 0);
  protected FioMenu instructionsMenu = new FioMenu(this, AronMenu.res.getString("s24"), -1);
  protected FioMenu overviewMenu = new FioMenu(this, AronMenu.res.getString("s619"), 2);
  protected FioMenu fioMenu = new FioMenu(this, AronMenu.res.getString("s4722"), 0);
  protected FioMenu dealMenu = new FioMenu(this, AronMenu.res.getString("s1156"), 0);
  protected FioMenu backOfficeMenu = new FioMenu(this, AronMenu.res.getString("s1112"), 0);
  protected FioMenu marketingMenu = new FioMenu(this, AronMenu.res.getString("s3208"), 0);
  protected FioMenu rozvodnaMenu = new FioMenu(this, AronMenu.res.getString("s2257"), -1);
  protected FioMenu formMenu = new FioMenu(this, AronMenu.res.getString("s1781"), 0);
  protected FioMenu optionsMenu = new FioMenu(this, AronMenu.res.getString("s1144"), 0);
  protected FioMenu helpMenu = new FioMenu(this, AronMenu.res.getString("s19"), 4);
  protected FioMenuItem aronConnectMenu = new FioMenuItem(AronMenu.res.getString("s15"), 0);
  protected FioMenuItem aronDisconnectMenu = new FioMenuItem(AronMenu.res.getString("s16"), 0);
  protected FioMenuItem aronReconnectMenu = new FioMenuItem(AronMenu.res.getString("s2122"), -1);
  protected FioMenuItem exitMenu = new FioMenuItem(AronMenu.res.getString("s17"), 0);
  /**
   * The third argument is a classpath resource path for the item's icon.
   */
  protected FioMenuItem commonPerson1Item = new FioMenuItem(AronMenu.res.getString("s1401"), -1,
      "com/tordara/pictures/figure_man.png");
  protected FioMenuItem newClientItem = new FioMenuItem(AronMenu.res.getString("s1697"), 0,
      "com/tordara/pictures/figure_new.png");
  protected FioMenuItem mosesAccountMenu = new FioMenuItem(AronMenu.res.getString("s5229"), -1,
      "com/tordara/pictures/card_account_moses.png");
  protected FioMenuItem mosesClientItem = new FioMenuItem(AronMenu.res.getString("s21"), -1);
  /**
   * Favourite clients here and favourite bonds below share the label key "s3618". Only the parent
   * menu tells them apart.
   */
  protected FioMenuItem favouriteClientMenu = new FioMenuItem(AronMenu.res.getString("s3618"), 1);
  protected FioMenuItem branchClientsMenu = new FioMenuItem(AronMenu.res.getString("s3892"), 0);
  protected FioMenuItem reclamationMenu = new FioMenuItem(AronMenu.res.getString("s4312"), 0);
  protected FioMenuItem grilMenu = new FioMenuItem(AronMenu.res.getString("s1157"), 0);
  protected FioMenuItem contractMenu = new FioMenuItem(AronMenu.res.getString("s1748"), 0);
  protected FioMenuItem ebrokerMenu = new FioMenuItem(AronMenu.res.getString("s2033"), 0);
  protected FioMenuItem sendMessageMenu = new FioMenuItem(AronMenu.res.getString("s6519"), 0);
  protected FioMenuItem clientStreamersMenu = new FioMenuItem(AronMenu.res.getString("s6037"), 0);
  protected FioMenuItem discountMenu = new FioMenuItem(AronMenu.res.getString("s5911"), 1);
  protected FioMenuItem groupsMenu = new FioMenuItem(AronMenu.res.getString("s2442"), 2);
  protected FioMenuItem reportsMenu = new FioMenuItem(AronMenu.res.getString("s2938"), 0);
  protected FioMenuItem statementsMenu = new FioMenuItem(AronMenu.res.getString("s1148"), 0);
  protected FioMenuItem invInstrMenu = new FioMenuItem(AronMenu.res.getString("s5002"), 0);
  protected FioMenuItem documentsForClientsItem = new FioMenuItem(AronMenu.res.getString("s11795"), -1,
      "com/tordara/pictures/book_list.png");
  protected FioMenuItem currencyMenu = new FioMenuItem(AronMenu.res.getString("s1268"), 0);
  protected FioMenuItem currencyOldMenu = new FioMenuItem(AronMenu.res.getString("s9447"), 0);
  protected FioMenuItem bondInfoMenu = new FioMenuItem(AronMenu.res.getString("s4088"), 0);
  protected FioMenuItem favouriteBondMenu = new FioMenuItem(AronMenu.res.getString("s3618"), 0);
  protected FioMenuItem searchBondMenu = new FioMenuItem(AronMenu.res.getString("s35"), 0);
  protected FioMenuItem indexesMenu = new FioMenuItem(AronMenu.res.getString("s1928"), 0);

  /**
   * Builds the whole bar: it styles it, nests every item and submenu into its parent, attaches the
   * top-level menus and sets the startup state. A submenu may be attached to its parent before or
   * after it gets its own items. Swing shows later additions, so the block order only matters
   * within each menu, where it sets the item order.
   */
  private void jbInit()
  {
    addMouseListener(FioMouseAdapter.getInstance());
    setFont( PaletteOptions.getFont( "MENU" ) );
    addAncestorListener(FioAncestorListener.getInstance());
    setBackground( PaletteOptions.getColor("ARON") );

    // Replaces the default menu bar layout so the filler below can be placed by
    // GridBagConstraints.
    setLayout(new GridBagLayout());
    // The filler sits in column 40, after any lower-numbered columns, and spans two rows. Its
    // weightx of 0.1 with HORIZONTAL fill lets it take up spare width on the bar.
    add(Box.createHorizontalBox(), new GridBagConstraints(
        40, 0, 1, 2, 0.1, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

    // The startup state is disconnected: only the connect actions are usable. This matches the
    // setConnected(false) call at the end.
    aronConnectMenu.setEnabled(true);
    aronDisconnectMenu.setEnabled(false);
    aronReconnectMenu.setEnabled(false);
    seConnectMenu.setEnabled(true);
    seDisConnectMenu.setEnabled(false);

    aronMenu.add(aronConnectMenu);
    aronMenu.add(aronDisconnectMenu, true);
    aronMenu.addSeparator();
    aronMenu.add(aronReconnectMenu, true);
    aronMenu.addSeparator();
    // seMenu is attached here and gets its connect and disconnect items just below.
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
    // The cash desk menu stays in the Fio menu tree but is hidden at startup.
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

    // accountingMenu and nusMenu were filled above, so the Fio menu gets complete submenus.
    fioMenu.add(postMenu);
    fioMenu.add(spisMenu);
    fioMenu.add(detailDzItem);
    fioMenu.add(casseMenu);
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
    // The broker operations item is added only when User.isFlgDevel() is false. When it is true,
    // the separator below follows pBrokerHistMenu directly.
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

    // Most deal submenus carry the "m_dealing" key. spadMenu, debetMenu, foreignExchangeMenu and
    // sharePricesMenu are added without a key, even though most of spadMenu's own items carry that
    // key.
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

  // The icon is set before the item is added to its menu.
  seKlientItem.setIcon("com/tordara/pictures/figure_client2.png");
  seKlientMenu.add(seKlientItem);

  // importsSeMenu and exportsSeMenu are attached here and filled just below.
  rozvodnaSeMenu.add( universSeMenu, true );
  rozvodnaSeMenu.add( importsSeMenu, true );
  rozvodnaSeMenu.add( exportsSeMenu, true );

  importsSeMenu.add(importsSwiftMenu);

  exportsSeMenu.add(exportSwift540Item);
  exportsSeMenu.add(exportSwift542Item);

    // Imports and exports were filled earlier in jbInit, so the distribution menu receives them
    // complete.
    rozvodnaMenu.add(rozcestnikMenu);
    rozvodnaMenu.add(rozcestnikDbMenu);
    rozvodnaMenu.add(universMenu);
    rozvodnaMenu.add(importsMenu);
    rozvodnaMenu.add(exportsMenu);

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

    // Several option items use the boolean add overload, and two are keyed "m_developer". The
    // order here is the order the user sees.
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
    clientDzMenu.add(onLineContractsMenu, "m_centrum");
    clientDzMenu.addSeparator();
    clientDzMenu.add(contractDzMenu);

    // The online contracts submenu is added to clientDzMenu above before it is filled here. The
    // detail item alone has no "m_centrum" key.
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

  // trustCreditMenu and agroMenu are filled here and attached to the bar only through addBankMenu
  // below.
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

    // The order of the add calls from here down is the order in which the top-level menus are
    // attached to the bar. aronMenu is always first.
    add(aronMenu);
    // Each of these is skipped when ONLY_DZ is true. The rest of the bar is built the same way in
    // both cases.
    if (!ONLY_DZ)add(clientMenu, true);
    if (!ONLY_DZ)add(bondMenu, true);
    if (!ONLY_DZ)add(instructionsMenu, true);
    if (!ONLY_DZ)add(overviewMenu, true);
    if (!ONLY_DZ)add(fioMenu, true);
    if (!ONLY_DZ)add(dealMenu, true);
    if (!ONLY_DZ)add(backOfficeMenu, "m_backoffice");
    if (!ONLY_DZ)add(marketingMenu, "m_marketing");
    if (!ONLY_DZ)add(rozvodnaMenu, "m_centrum");
    // The bank menus go through addBankMenu instead of add, and they are attached whether or not
    // ONLY_DZ is set.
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
    add(formMenu);
    add(optionsMenu);

    add(helpMenu);

    // The SE menus are attached after help, through their own method.
    addSeMenu( seKlientMenu );
    addSeMenu( rozvodnaSeMenu );

    // These run after the SE submenus are in the tree. They apply type 2 to seMenu and to the SE
    // import and export submenus only.
    setMenuType(seMenu, 2);
    setMenuType(importsSeMenu, 2);
    setMenuType(exportsSeMenu, 2);

    // The size is read once before the loop. Each entry is cast to FioMenu and passed to
    // addEasyMenu in list order, after all the other menus are attached.
    int n = easyMenus.size();
    for( int i = 0; i < n; i++ )
    {
      addEasyMenu( (FioMenu)(easyMenus.get(i)) );
    }

    // Called last, so the connection state applies to a fully built tree. It restates the
    // disconnected state set at the top of jbInit.
    setConnected(false);
  }

}
