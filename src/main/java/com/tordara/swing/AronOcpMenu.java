/*
 * Builds the main menu bar for one variant of the Aron window. The constructor clears four
 * inherited mode flags, then runs itemsInit and jbInit in that order. jbInit sets listeners and
 * style, fills each submenu with the item fields, nests submenus, puts the top-level menus on the
 * bar and ends in the disconnected state. getMenuBar creates one shared instance on first use,
 * stores it in the inherited static inst and hands that same object to every later caller.
 */
package com.tordara.swing;

import com.tordara.forms.AronFrame;
import com.tordara.util.FioAncestorListener;
import com.tordara.util.FioMouseAdapter;
import com.tordara.util.log.ErrHandler;
import com.tordara.util.personal.PaletteOptions;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;

/**
 * Title:       Aronova obsluha Discountu-gui
 * Description: Zakladni prace d centralizaci swing komponent v okne Aron
 */
public class AronOcpMenu extends AronMenu
{
	/**
	 * One static handler serves every instance; it tags each reported error with this class.
	 */
	private final static ErrHandler err=new ErrHandler(AronOcpMenu.class);

	//construct the menu
	public AronOcpMenu(AronFrame parent)
	{
		// The parent frame is stored before itemsInit and jbInit run, so it is already set while
		// the items are built.
		this.parent=parent;

		// This variant clears all four inherited flags before any item is created.
		ONLY_DZ=false;
		ONLY_BS=false;
		SE_MENU=false;
		EASYSYS_MENU=false;

		try
		{
			// jbInit adds the item fields into menus, so itemsInit must run first. An exception
			// from either call is caught below and only reported, so the constructor still
			// completes.
			itemsInit();
			jbInit();
		}
		catch(Exception ex)
		{
			// The exception is passed along with the message, so the handler receives the cause as
			// well as the text.
			err.message("Chyba p\u0159i po\u010d\u00e1te\u010dn\u00ed inicializaci",ex);
		}
	}

	//component initialization
	private void jbInit()
	{
		//propojeni
		addMouseListener(FioMouseAdapter.getInstance());

		//zobrazovaci styl
		setFont(PaletteOptions.getFont("MENU"));
		// The mouse and ancestor listeners are shared singletons, not objects created for this
		// bar.
		addAncestorListener(FioAncestorListener.getInstance());
		setBackground(PaletteOptions.getColor("ARON"));

		//topradka pro nastaveni velikosti aronu
		setLayout(new GridBagLayout());
		// An empty horizontal box sits in grid column 40 and spans two rows. It has weightx 0.1
		// and horizontal fill, so it takes the spare width in the bar.
		add(Box.createHorizontalBox(),
			new GridBagConstraints(40,0,1,2,0.1D,0.0D,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0));

		//aron
		aronConnectMenu.setEnabled(true);
		// The start-up state matches a closed connection. Both connect items are enabled, and
		// disconnect, reconnect and the second disconnect start disabled.
		aronDisconnectMenu.setEnabled(false);
		aronReconnectMenu.setEnabled(false);
		seConnectMenu.setEnabled(true);
		seDisConnectMenu.setEnabled(false);

		// Three ShButtons are built with ids 1, 2 and 3, and each starts hidden.
		shButt=new ShButton(1);
		shButt.setVisible(false);
		shSeButt=new ShButton(2);
		shSeButt.setVisible(false);
		shEasyButt=new ShButton(3);
		shEasyButt.setVisible(false);

		aronMenu.add(aronConnectMenu);
		// Some calls pass a second argument, either a boolean true or a string such as m_aladin,
		// to a two-argument add overload. Single-argument calls add the item plainly.
		aronMenu.add(aronDisconnectMenu,true);
		aronMenu.addSeparator();
		aronMenu.add(aronReconnectMenu,true);
		aronMenu.addSeparator();
		aronMenu.add(exitMenu);

		//klient
		clientMenu.add(mosesAccountMenu);
		clientMenu.add(mosesClientItem);
		clientMenu.add(favouriteClientMenu);

		//cenne papiry
		bondMenu.add(currencyMenu);
		bondMenu.add(bondInfoMenu);
		bondMenu.add(favouriteBondMenu);
		bondMenu.add(searchBondMenu);
		bondMenu.add(indexesMenu);
		bondMenu.add(spadUserMenu);
		bondMenu.add(kobosMenu);
		bondMenu.add(kobosSpadMenu);
		bondMenu.add(rmsMenu);
		bondMenu.add(spadOMenu);
		bondMenu.add(takeOfferMenu);
		bondMenu.add(stopSettleMenu);

		//instrukce-zadani
		instructionsMenu.add(detailInstructionMenu);
		// Both phone items pass the string m_aladin, while detailInstructionMenu uses the plain
		// add.
		instructionsMenu.add(phonePairMenu,"m_aladin");
		instructionsMenu.add(detPhoneMenu,"m_aladin");

		//kasa
		casseMenu.add(itemCasseMenu);
		casseMenu.add(itemCasseBankMenu);
		casseMenu.add(itemCassePrehledMenu);

		//tisky
		casseMenu.setVisible(false);
		accountingMenu.add(invoiceMenu);
		accountingMenu.add(exportRmsMenu,"m_ucetni");
		accountingMenu.add(exportStatementMenu);

		//mena
		fioMenu.add(postMenu);
		// Submenus are nested into their parent menus as ordinary items, so casseMenu and
		// accountingMenu appear as cascades inside fioMenu.
		fioMenu.add(casseMenu);
		fioMenu.add(accountingMenu,"m_ucetni");

		//prehled
		overviewMenu.add(clientBalanceMenu);
		overviewMenu.add(clientPortfolioMenu);
		overviewMenu.add(clientMenuOperation);
		overviewMenu.add(bondInstructionsMenu);
		overviewMenu.add(moneyViewMenu);
		// Within overviewMenu, only moneyTransferViewMenu passes a string, m_branding.
		overviewMenu.add(moneyTransferViewMenu,"m_branding");
		overviewMenu.add(branchFtgCmdMenu);
		overviewMenu.add(currBalanceMenu);
		overviewMenu.add(unidPaymentsMenu);
		overviewMenu.add(brokerDiaryMenu);
		overviewMenu.add(brokerInstructionsMenu);
		overviewMenu.addSeparator();
		overviewMenu.add(calendarMenu);
		overviewMenu.add(fastSnoopyMenu);
		overviewMenu.add(clockMenu);

		//zahranici
		abroadMenu.add(abroadHUNMenu);
		abroadMenu.add(abroadPLMenu);
		abroadMenu.add(abroadGERMenu);
		abroadMenu.add(abroadUSAMenu);
		abroadMenu.add(abroadFuturesMenu);
		abroadMenu.addSeparator();
		abroadMenu.add(abroadRateMenu);
		abroadMenu.add(abroadFurturesKurzyMenu);

		//debet
		debetMenu.add(debetMenuCurrency);
		debetMenu.add(debetMenuSpad);
		debetMenu.add(debetMenuOld);
		debetMenu.add(usaMarginMenu);
		debetMenu.add(gerMarginMenu);
		debetMenu.add(spadCalcMenu);
		debetMenu.add(dsaMarginableMenu);

		//spravci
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
		spomMenu.addSeparator();
		spomMenu.add(compositeInstructionMenu);
		spomMenu.add(compositeInstrOverviewMenu);

		//generator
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

		//spad
		spadMenu.add(kotaceTestMenu,"m_dealing");
		spadMenu.add(kotaceLStreamMenu,"m_dealing");
		spadMenu.add(kotaceTraceMenu);
		spadMenu.add(tradesTestMenu,"m_dealing");
		spadMenu.add(tradesLighttMenu,"m_dealing");
		spadMenu.addSeparator();
		spadMenu.add(instructionStreamMenu,"m_dealing");
		spadMenu.add(anitInstrMenu,"m_dealing");
		spadMenu.add(forSettleMenu,"m_dealing");
		spadMenu.addSeparator();
		spadMenu.add(spadDebetMenu,"m_dealing");
		spadMenu.add(mapaMenu,"m_dealing");

		//bcpp
		bcppMenu.add(idxGraphMenu);
		bcppMenu.add(messagesMenu);
		bcppMenu.addSeparator();
		bcppMenu.add(poolMenu);
		bcppMenu.add(loanMenu);
		bcppMenu.addSeparator();
		bcppMenu.add(positionMenu);
		bcppMenu.add(buyMenu);
		bcppMenu.addSeparator();
		bcppMenu.add(validaceMenu);
		bcppMenu.addSeparator();
		bcppMenu.add(onlineMenu);
		bcppMenu.add(resultMenu);

		//obchod.oddeleni
		dealMenu.add(indexLStreamMenu,"m_dealing");
		dealMenu.add(spomMenu,"m_dealing");
		dealMenu.add(generateMenu,"m_dealing");
		dealMenu.add(spadMenu);
		dealMenu.add(bcppMenu,"m_dealing");
		dealMenu.add(debetMenu);
		dealMenu.add(abroadMenu,"m_dealing");
		dealMenu.add(sharePricesMenu);
		dealMenu.add(dsaInstrMenu,"m_dealing");

		//banka
		bankaMenu.add(footageCommandMenu);
		bankaMenu.add(overnightMenu);

		//korporatni akce
		corpActMenu.add(penson235Menu);
		corpActMenu.add(penson236Menu);
		corpActMenu.add(comstockMenu);
		corpActMenu.add(dividendMenu);

		//back office
		backOfficeMenu.add(bankaMenu);
		backOfficeMenu.add(corpActMenu);
		backOfficeMenu.add(reChargeMenu);
		backOfficeMenu.add(hromVypisMenu);
		backOfficeMenu.add(foreignDataMenu);
		backOfficeMenu.add(universMenu);

		//marketing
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
		// marketingMenu nests both crmMenu and messsMenu, so those two must be filled before the
		// bar is shown.
		marketingMenu.add(crmMenu);
		marketingMenu.add(messsMenu);
		marketingMenu.add(onLineContractMenu);
		marketingMenu.add(multiMailMenu);
		marketingMenu.add(campaignMenu);
		marketingMenu.add(evaluationCampaignMenu);

		//importy
		importsMenu.add(importNtMenu);
		importsMenu.add(importDbMenu);
		importsMenu.add(importAnswerMenu);
		importsMenu.add(importStatementMenu);
		importsMenu.add(importRmsMenu);
		importsMenu.add(importRmsKurzMenu);
		importsMenu.add(importRmsKUMenu);
		importsMenu.add(importBlokaceMenu);
		importsMenu.add(importAccRmsMenu);
		importsMenu.add(importHscbMenu);
		importsMenu.add(importHscbMwMenu);
		importsMenu.add(importCekiaMenu);

		//exporty
		exportsMenu.add(exportScpMenu);
		exportsMenu.add(ftrdExportMenu);
		exportsMenu.add(ntsExportMenu);
		exportsMenu.add(kcpExportAllMenu);
		exportsMenu.add(kcpExportNewMenu);

		//formulare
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

		//nastaveni
		optionsMenu.add(personsMenu,true);
		optionsMenu.add(paletteMenu,true);
		optionsMenu.add(changePassMenu,true);
		optionsMenu.add(branchMenu,true);
		optionsMenu.add(startUpMenu);
		optionsMenu.addSeparator();
		optionsMenu.add(sendErrorMenu);
		optionsMenu.addSeparator();
		optionsMenu.add(userManagerMenu,true);
		optionsMenu.add(usedWinsMenu,"m_developer");
		optionsMenu.add(translatorMenu,true);
		optionsMenu.addSeparator();
		optionsMenu.add(configWindowMenu);
		optionsMenu.addSeparator();
		optionsMenu.add(testAronMenu,"m_developer");
		optionsMenu.add(openClassMenu,"m_developer");

		//help
		helpMenu.add(menuFrameHelp);
		helpMenu.add(problemFrameHelp);
		helpMenu.add(helpTipsMenu);
		helpMenu.addSeparator();
		helpMenu.add(helpAboutMenu);

		//nastaveni hlavni
		add(aronMenu);

		// Top-level menus are added left to right in this order: aron, client, bond, instructions,
		// overview and back office, then form, options and help. The boolean form is used for the
		// five between aronMenu and formMenu.
		add(clientMenu,true);

		add(bondMenu,true);
		add(instructionsMenu,true);
		add(overviewMenu,true);

		add(backOfficeMenu,true);

		//nastaveni spolecne
		add(formMenu);
		add(optionsMenu);
		add(helpMenu);

		//pripojeni
		setConnected(false);
	}

	/** singleton vrati instanci Menu pro zadaneho rodice */
	public static AronMenu getMenuBar(AronFrame parent)
	{
		// inst is the inherited static field. Only the first call's parent is used, and later
		// calls return that same instance whatever parent they pass.
		if(inst==null)
			inst=new AronOcpMenu(parent);
		return(inst);
	}
}
