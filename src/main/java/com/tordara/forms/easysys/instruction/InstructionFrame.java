/*
 * Swing dialog frame for entering an instruction of one of seven types, with one reusable instance
 * per type kept in a static list. The static showDialog overloads find or create the frame for a
 * type, then setClient and setFioDataSet prefill it. The constructor's jbInit declares the
 * parameter columns, builds the panels and listeners, and ends with setComponents, which shows or
 * hides panels for the type. On OK, store checks the inputs, fills params from the widgets and
 * from defaults fetched by a type text code, and obtains a ciocli. It may then print a template,
 * asks for confirmation, runs the store procedure and reports its prevalidation result. The nested
 * InstructionDialog lets the user pick a type by radio button and reopens this frame for it.
 */
package com.tordara.forms.easysys.instruction;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDataSet;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.forms.AronFrame;
import com.tordara.forms.easysys.PassCardDialog;
import com.tordara.forms.easysys.SnoopyIsin;
import com.tordara.forms.easysys.client.RegistrationFrame;
import com.tordara.swing.BuySellForm;
import com.tordara.swing.EasySDialogFrame;
import com.tordara.swing.FioDialog;
import com.tordara.swing.FioForm;
import com.tordara.swing.FioMessage;
import com.tordara.swing.FocusTraversal;
import com.tordara.swing.SmallIconButton;
import com.tordara.swing.dbSwing.FdbCheckBox;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbRadioButton;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.easysys.BankForm;
import com.tordara.swing.easysys.EasysysBondFinder2;
import com.tordara.swing.easysys.EasysysComboBox;
import com.tordara.swing.easysys.RegNumField;
import com.tordara.util.EasysysTemplateMaker;
import com.tordara.util.EasysysUser;
import com.tordara.util.FDate;
import com.tordara.util.FRunnable;
import com.tordara.util.FStringBuilder;
import com.tordara.util.FormatException;
import com.tordara.util.SwingUtils;
import com.tordara.util.Utils;
import com.tordara.util.log.ErrHandler;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Komponenta pro zadávání pokynu */
public class InstructionFrame extends EasySDialogFrame {
	
    /**
     * Type this instance edits, one of the TYP_ constants. It is the key by which showDialog
     * reuses frames from instrForms, and it decides which panels setComponents shows, which checks
     * store runs, and which text code store sends.
     */
    private int typ_pokynu;
	/**
	 * Number obtained from idProc for the instruction being saved; 0 means none yet. store fetches
	 * one only when this is 0 and resets it to 0 right after the store procedure runs. A store
	 * abandoned at the confirmation question therefore keeps the same number for the next OK.
	 * clear also resets it.
	 */
	private long ciocli;
	
	/** Pole stávajících instancí této komponenty	 */
	private static Vector<InstructionFrame> instrForms = new Vector<InstructionFrame>();
	
	/** Typ pokynu	*/
	public static final int TYP_EASYCLICK		= 130009;
	/**
	 * TYP_INFO and TYP_STEPPER are small values unlike the other five. All seven are turned into
	 * text codes by getTypeInstruction and back by getReverseTypeInstruction. Unknown text comes
	 * back as 0, which equals none of these constants.
	 */
	public static final int TYP_PREVOD			= 130001;
	public static final int TYP_RUSAK			= 130008;
	public static final int TYP_PRIMAK			= 130003;
	public static final int TYP_PENIZE			= 130007;
	public static final int TYP_INFO			= 5;
	public static final int TYP_STEPPER			= 7;
	
	/** 'Platnost validace' - hodnoty: Ok, Bad	*/
	public static final int PVS_OK				= 140001;
	/**
	 * store compares PEN_prval_ret from the store procedure with these values. PVS_BAD lists the
	 * prevalidation messages and leaves the frame open. Any value other than PVS_OK shows the
	 * returned popis. Only PVS_OK lets store close the frame.
	 */
	public static final int PVS_BAD				= 140002;
	
	/** Dispozice převodu peněz: Basic, S účtem, JUMBO, Složenkový	*/
	public static final int PDP_BASIC			= 130421;	
	/**
	 * PDP_UCET switches on the bank form's control and the account checks in store. The combo
	 * listener opens money input for PDP_UCET and PDP_JUMBO, and setMoneyEnabled prefills the bank
	 * form with JUMBO when PDP_JUMBO is selected.
	 */
	public static final int PDP_UCET			= 130422;
	public static final int PDP_JUMBO			= 130423;	
	/**
	 * setComponents writes PDP_SLOZENKA into penParams PEN_01 just before it refills
	 * moneyDispCombo.
	 */
	public static final int PDP_SLOZENKA		= 130424;
	
	/** Dispozice vypořádání	*/	
	public static final int PDV_NA_RMS			= 130441;
	/**
	 * These three settlement values are written into penParams only for TYP_PRIMAK, and only while
	 * settlementCombo is being filled.
	 */
	public static final int PDV_MIMO_RMS		= 130442;
	public static final int PDV_CNB				= 130443;	
	public static final int PDV_DVP				= 130444;
	public static final int PDV_DFP				= 130445;
	
	/** PEN: Účinnost příkazu do	 */
	public static final int PDU_JEDEN_DEN		= 130411;	
	/**
	 * setComponents resets effectCombo to PDU_PATNACT_DNU for every type. For easyClick, the
	 * all-or-nothing check switches between these two values, while store derives the easyClick
	 * effect from getVnn directly.
	 */
	public static final int PDU_PATNACT_DNU		= 130412;

	/** Parametry pro dopočítání v combo okna převodu penez	*/
	private FioParams otherParams = new FioParams();
	/**
	 * Four PEN_ columns handed to the settlement and money combos when those combos are created.
	 * setComponents nulls all four and writes new values before each fillFromDb, so the combos
	 * receive the values present at fill time.
	 */
	private FioParams penParams = new FioParams(new Column[] {new FioColumn("PEN_01"),
															  new FioColumn("PEN_02"),
															  new FioColumn("PEN_03"),
															  new FioColumn("PEN_04")
															 });
	/** 'dbo.pkn_gui_view_predvalidace'	 */ 
	private EasySProcedure prevalProc = new EasySProcedure("dbo.pkn_gui_view_predvalidace @ID_pokyn=:ID_pokyn", otherParams);
	/** 'dbo.pkn_get_new_ciocli'	 */ 
	private EasySProcedure idProc = new EasySProcedure("dbo.pkn_get_new_ciocli @ciocli=null", otherParams);
	
	/** Panel na jméno operátora		 */
	private FioForm uzivPanel = new FioForm(new GridBagLayout());
	/** Panel na směr pokynu	 */
	private FioForm smerPanel = new FioForm(new GridBagLayout());
	/** Panel na ISIN dluhopisu	 */
	private FioForm bondPanel = new FioForm(new GridBagLayout());
	/** Panel na číslo rušeného pokynu (pro rušák)	 */
	private FioForm instrPanel = new FioForm(new GridBagLayout());
	/** Panel na protistranu	 */
	private FioForm oppositePanel = new FioForm(new GridBagLayout());
	/** Panel na platnost do	 */
	private FioForm validationPanel = new FioForm(new GridBagLayout());
	/** Panel na vypořádání	 */
	private FioForm settlementPanel = new FioForm(new GridBagLayout());
	/** Panel na čas pro vypoř	 */
	private FioForm timePanel = new FioForm(new GridBagLayout());
	/** Panel na počet a ceny	*/
	private FioForm valuesPanel = new FioForm(new GridBagLayout());
	/** Panel na vnn a účinnost	 */
	private FioForm anotherPanel = new FioForm(new GridBagLayout());
	/** Panel na refenční číslo	 */
	private FioForm depositPanel = new FioForm(new GridBagLayout());
	/** Panel pro stepper	 */
	private FioForm stepperPanel = new FioForm(new GridBagLayout());
	/** Panel pro převod peněz	 */
	private FioForm moneyPanel = new FioForm(new GridBagLayout());
	/** Panel pro RN reg party	 */
	private FioForm clientPanel = new FioForm(new GridBagLayout());
    /** Panel pro zasílání výpisu */
    private FioForm infoPanel = new FioForm(new GridBagLayout());
    /** Panel for tech accounts */
    private FioForm techAccountsPanel = new FioForm(new GridBagLayout());
	
	/** SCO uživatele	 */
	private FdbTextField uzivField = new FdbTextField();
	/** Směr obchodu	 */
	private BuySellForm smerForm = new BuySellForm();
    /** Txt pro ISIN	 */
    private FdbLabel isinLabel = new FdbLabel(res.getString("s73"));
    /** Finder procedúry	 */
	private EasysysBondFinder2 bondFinder = new EasysysBondFinder2(0, SnoopyIsin.EFG_TRH);
	/** Finder procedúra pro ecišky	 */
	private EasysysBondFinder2 bondECFinder = new EasysysBondFinder2(0, SnoopyIsin.EFG_EC);
	/** Množství	 */
	private FdbNumberField mnozstviField = new FdbNumberField(8, 0, 0, true);
	/** Množství - pro eC 	 */
	private FdbComboBox pocetCombo = new FdbComboBox();
    /** Limit cena	 */
    private FdbNumberField cenaField = new FdbNumberField();
	/** Popisek pro limit cenu	 */
	private FdbLabel cenaLabel = new FdbLabel(res.getString("s2179"));
	/** Stop cena	 */
	private FdbNumberField stopCostField = new FdbNumberField();
	/** Txt pro stop cenu	 */
	private FdbLabel stopCostLabel = new FdbLabel(res.getString("s609"));
	/** Txt pro měnu stop ceny	 */
	private FdbLabel stopMenaLabel = new FdbLabel(res.getString("s6629"));
	/** Efekt instrukce	 */
	private FdbComboBox effectCombo = FdbComboBox.createPenEasySCombo("PDU");
	/** check box pro všechno nebo nic	 */
	private FdbCheckBox allOrNothingCheck = new FdbCheckBox(res.getString("s618"));
	/** Check pro odklad validace */
	private FdbCheckBox delayValidCheck = new FdbCheckBox(res.getString("s7405"));
	/** Datum platnosti	 */
	private FdbDateField validDateField = new FdbDateField(true);
	/** Reg. č. protistrany	 */
	private RegNumField regNumberField2 = new RegNumField();
	/** Reg. č. obstaravatele protistrany	 */
	private RegNumField regNumberField3 = new RegNumField();
    /** Pole pro čas u přímaků	 */
    private FdbDateField timeField = new FdbDateField(new Date(), 5, false);

	/** Učíslo aktivity vypořádání	 */
	private FdbComboBox settlementCombo = FdbComboBox.createPenEasysysNotCombo("PDV", penParams);
	/** Check cpro kliena	 */
	private FdbCheckBox settlementCheck = new FdbCheckBox(res.getString("s7307"));;
	/** Číslo žadosti	 */
	private FdbNumberField idField = new FdbNumberField(2,true);
	/** Check pro refenrční číslo pokynu klienta	 */
	private FdbCheckBox depositCheck = new FdbCheckBox();
	/** Refenrční číslo pokynu klienta	 */
	private FdbNumberField depositNumber = new FdbNumberField(1, true);
    /** Přeskakovaná částka	 */
    private FdbNumberField ignoredAmountNumber = new FdbNumberField();
	
	/** Disposice s penězi	 */
	private FdbComboBox moneyDispCombo = FdbComboBox.createPenEasysysNotCombo("PDP", penParams);
	/** Check pro všechny peníze	 */
	private FdbCheckBox moveAllCheck = new FdbCheckBox(res.getString("s7304"));
	/** Částka	 */
	private FdbNumberField moneyField = new FdbNumberField();
	/** Bankovní číslo	 */
	private BankForm bankField = new BankForm(1);
    /** IČ nebo RČ naposledy zadaného klienta	 */
    private String identNum = "";
    /** Registrační číslo naposledy zadaného klienta	 */
    private long regNum = 0;
    /** Status nabyvatele naposledy zadaného klienta	*/
    private int status = 0;
    /** Zda je pokyn vkládán "v ruce"	*/
    private FdbCheckBox inClientCheckBox = new FdbCheckBox(res.getString("s7307"));
    /** Tlačítko, které obnoví údaje naposledy zadaného klienta	 */
    private SmallIconButton clientReloadButton = new SmallIconButton("com/tordara/pictures/recycle.png",
                                                                     res.getString("s7509")) {
        // Restores the registration number, identification number and status that the last store
        // call remembered, so the operator can reenter the same client. Before any store call
        // these hold 0, empty text and 0.
        public void click(ActionEvent ae) {
			regNumberField.setNumber((double)regNum);
            identNumberField.setText(identNum);
            statusCombo.setValue("PEN_pen", status);
        }
	};
	
	/** Dialog pro vyplněni moderního OP	 */
	private PassCardDialog cardProp;
	/** Zda existuej moderní OP k tomuto klientovi	 */
	private FdbCheckBox cardCheckField = new FdbCheckBox(res.getString("s7178"));
	/** Refenrční číslo klienta	 */
	private RegNumField regNumberField = new RegNumField();
	/** IČO u držení	 */
	private FdbTextField identNumberField = new FdbTextField();
    /** Status nabyvatele	 */
    private FdbComboBox statusCombo = FdbComboBox.createPenEasySCombo("PDS");
    /** Popisek pro status	*/
    private FdbLabel statusLabel = new FdbLabel(res.getString("s7338"));
	/** Check pro zásílání výpisu na adresu	 */
	private FdbCheckBox statementCheckBox = new FdbCheckBox(res.getString("s7582"));
	
	/** Seznam technických účtů	 */
	private EasysysComboBox techAccountsCombo = new EasysysComboBox();
	/** Check pro klienta - tech účet	 */
	private FdbCheckBox techAccountCheckBox = new FdbCheckBox(res.getString("s7307"));
    
    //--------------------- Procedur pro kontrol klienta
    private EasySProcedure searchRNProc = new EasySProcedure("dbo.view_osoba_rn @RN=:RN", otherParams);
    
    //--------------------- Procedur pro najít defaultní hodnoty
	private EasySProcedure defaultProc = new EasySProcedure("dbo.pkn_get_pkn_default_string @typ_pokynu=:typ_pokynu", params);
	
	//--------------------- Procedur pro převod hodnoty PEN na hodnotu pro storovací proceduru
	private EasySProcedure penProc = new EasySProcedure("dbo.pkn_dispozice_pen2value @PEN_dispozice=:PEN_dispozice", otherParams);
	
	/** Vytvoří komponentu pro zadávaní pokynu*/
	private InstructionFrame(int typ_pokynu) {
		super(res.getString("s7317"), 600, 600, true);
		// Set before jbInit because the listeners read this field, and jbInit ends by calling
		// setComponents with it.
		this.typ_pokynu = typ_pokynu;
		// An exception during setup is reported, not rethrown. showDialog therefore still receives
		// the instance, adds it to instrForms and shows it, possibly half built.
		try {
			jbInit();
		} catch (Exception ex) {
			err.message("Chyba při počáteční inicializaci", ex);
		}
	}
	
	/** Kompletně nainicializuje vzhled komponenty	 */
	private void jbInit() {
		// Parametry pro korektní připojení na uložení pokynu
        params.setColumns(new Column[] {
            new FioColumn("ciocli", 5),
            new FioColumn("INT_format_verze"),
            new FioColumn("trh"),
            new FioColumn("uzid"),
            new FioColumn("RN_registrace"),
            new FioColumn("ICO_id_cislo"),
            new FioColumn("typ_pokynu"),
            new FioColumn("isin"),
            new FioColumn("PCS_mnozstvi"),
            new FioColumn("AMO_cena_limit"),
            new FioColumn("INT_vnn"),
            new FioColumn("INT_ucinnost"),
            new FioColumn("AMO_cena_stop"),
            new FioColumn("RN_reg_partner"),
            new FioColumn("ciocli_rusene", 5),
            new FioColumn("INT_zarazeni"),
            new FioColumn("INT_validace_odklad"),
            new FioColumn("INT_vyporadani"),
            new FioColumn("INT_limit_investic"),
            new FioColumn("INT_vypis_smerovani"),
            new FioColumn("INT_cen_disp_2"),
            new FioColumn("pole_dodatek"),
            new FioColumn("PEN_platba_zp"),
            new FioColumn("ucet_predcisli"),
            new FioColumn("cislo_uctu"),
            new FioColumn("kod_banky"),
            new FioColumn("spec_symbol"),
            new FioColumn("INT_status_nabyvanych"),
            new FioColumn("INT_pokyn_reprezent"),
            new FioColumn("INT_evidence"),
            new FioColumn("DAT_datum"),
            new FioColumn("RN_reg_obstaravatel_part", 5),
            new FioColumn("uziv_ident_uctu"),
            new FioColumn("FLG_cena_limit"),
            new FioColumn("isin2"),
            new FioColumn("DAT_vytvoreni_vety"),
            new FioColumn("DAT_time_vytvoreni_vety"),
            new FioColumn("DAT_zpetny_prevod"),
            new FioColumn("prevod_objem"),
            new FioColumn("zpetny_prevod_objem"),
            new FioColumn("ID_ucastnik"),
            new FioColumn("ID_pobocka"),
            new FioColumn("PEN_doklad_typ1"),
            new FioColumn("cislo_dokladu1"),
            new FioColumn("PEN_zeme1"),
            new FioColumn("DAT_platnost_do1"),
            new FioColumn("PEN_pohlavi1"),			
            new FioColumn("PEN_doklad_typ2"),
            new FioColumn("cislo_dokladu2"),
            new FioColumn("PEN_zeme2"),
            new FioColumn("DAT_platnost_do2"),
            new FioColumn("PEN_pohlavi2"),
            new FioColumn("ID_doklad1"),
            new FioColumn("INT_doklad_cast1"),
            new FioColumn("ID_doklad2"),
            new FioColumn("INT_doklad_cast2"),
            new FioColumn("ID_doklad3"),
            new FioColumn("INT_doklad_cast3"),
            new FioColumn("PEN_prval_ret"),
            new FioColumn("INT_vypor_ucet_penize")
        });
        // Declares the columns of the shared otherParams; RN and ciocli use the same width
        // argument 5 as the ciocli columns in params.
        otherParams.setColumns(new Column[] {
			new FioColumn("PEN_dispozice"),
			new FioColumn("RN", 5),
			new FioColumn("mxpona"),
			new FioColumn("ID_emise"),
			new FioColumn("ID_pokyn"),
			new FioColumn("ciocli", 5)
		});
		// Procedura pro skladovani pokynu
        storeProcedure.setProcedure("dbo.pkn_obchod_novy_pokyn_sablona @INT_format_verze=:INT_format_verze," +
            "@trh=:trh,@uzid=:uzid,@RN_registrace=:RN_registrace,@ICO_id_cislo=:ICO_id_cislo,@typ_pokynu=:typ_pokynu," +
            "@isin=:isin,@PCS_mnozstvi=:PCS_mnozstvi,@AMO_cena_limit=:AMO_cena_limit,@INT_vnn=:INT_vnn,@INT_ucinnost=:INT_ucinnost," +
            "@AMO_cena_stop=:AMO_cena_stop,@RN_reg_partner=:RN_reg_partner,@ciocli_rusene=:ciocli_rusene,@INT_zarazeni=:INT_zarazeni," +
            "@INT_vypor_ucet_penize=:INT_vypor_ucet_penize,@INT_validace_odklad=:INT_validace_odklad,@INT_vyporadani=:INT_vyporadani," +
            "@INT_limit_investic=:INT_limit_investic,@INT_vypis_smerovani=:INT_vypis_smerovani,@INT_cen_disp_2=:INT_cen_disp_2," +
            "@pole_dodatek=:pole_dodatek,@PEN_platba_zp=:PEN_platba_zp,@ucet_predcisli=:ucet_predcisli,@cislo_uctu=:cislo_uctu," +
            "@kod_banky=:kod_banky,@spec_symbol=:spec_symbol,@INT_status_nabyvanych=:INT_status_nabyvanych," +
            "@INT_pokyn_reprezent=:INT_pokyn_reprezent,@INT_evidence=:INT_evidence," +
            "@DAT_datum=:DAT_datum,@RN_reg_obstaravatel_part=:RN_reg_obstaravatel_part," +
            "@uziv_ident_uctu=:uziv_ident_uctu,@FLG_cena_limit=:FLG_cena_limit," +
            "@isin2=:isin2,@DAT_vytvoreni_vety=:DAT_vytvoreni_vety,@DAT_time_vytvoreni_vety=:DAT_time_vytvoreni_vety," +
            "@DAT_zpetny_prevod=:DAT_zpetny_prevod,@prevod_objem=:prevod_objem,@zpetny_prevod_objem=:zpetny_prevod_objem," +
            "@ID_ucastnik=:ID_ucastnik,@ID_pobocka=:ID_pobocka," +
            "@PEN_doklad_typ1=:PEN_doklad_typ1,@cislo_dokladu1=:cislo_dokladu1,@PEN_zeme1=:PEN_zeme1," +
            "@DAT_platnost_do1=:DAT_platnost_do1,@PEN_pohlavi1=:PEN_pohlavi1," +
            "@PEN_doklad_typ2=:PEN_doklad_typ2,@cislo_dokladu2=:cislo_dokladu2,@PEN_zeme2=:PEN_zeme2," +
            "@DAT_platnost_do2=:DAT_platnost_do2,@PEN_pohlavi2=:PEN_pohlavi2," +
            "@ID_doklad1=:ID_doklad1,@INT_doklad_cast1=:INT_doklad_cast1," +
            "@ID_doklad2=:ID_doklad2,@INT_doklad_cast2=:INT_doklad_cast2," +
            "@ID_doklad3=:ID_doklad3,@INT_doklad_cast3=:INT_doklad_cast3," +
			"@ciocli=:ciocli", params);
		
		// Declares the single ciocli column that store reads back after idProc runs.
		idProc.setColumns(new Column[] {
			new FioColumn("ciocli", 5),
		});
        
		// Shared by almost every panel cell; the few cells that use the inherited insets get
		// different spacing.
		final Insets insets1to3 = new Insets(1,3,1,3);
        
        // Nastavení okrajů s titulky
        uzivPanel.setBorder( BorderFactory.createTitledBorder( AronFrame.BORDER_BLACK, 
													res.getString("s7342") ) );				
		smerPanel.setBorder( BorderFactory.createTitledBorder( AronFrame.BORDER_BLACK, 
													res.getString("s276") ) );				
		bondPanel.setBorder( BorderFactory.createTitledBorder( AronFrame.BORDER_BLACK, 
													res.getString("s2107") ) );				
		valuesPanel.setBorder( BorderFactory.createTitledBorder( AronFrame.BORDER_BLACK, 
													res.getString("s7325") ) );				
		anotherPanel.setBorder( BorderFactory.createTitledBorder( AronFrame.BORDER_BLACK, 
													res.getString("s7302") ) );				
		moneyPanel.setBorder( BorderFactory.createTitledBorder( AronFrame.BORDER_BLACK, 
													res.getString("s7303") ) );				
		clientPanel.setBorder( BorderFactory.createTitledBorder( AronFrame.BORDER_BLACK, 
													res.getString("s7326") ) );				
		depositPanel.setBorder( BorderFactory.createTitledBorder( AronFrame.BORDER_BLACK, 
													res.getString("s7401") ) );			
		stepperPanel.setBorder( BorderFactory.createTitledBorder( AronFrame.BORDER_BLACK, 
													res.getString("s5864") ) );				
		validationPanel.setBorder( BorderFactory.createTitledBorder( AronFrame.BORDER_BLACK, 
													res.getString("s7404") ) );				
		settlementPanel.setBorder( BorderFactory.createTitledBorder( AronFrame.BORDER_BLACK, 
													res.getString("s3490") ) );				
		oppositePanel.setBorder( BorderFactory.createTitledBorder( AronFrame.BORDER_BLACK, 
													res.getString("s1996") ) );				
		timePanel.setBorder( BorderFactory.createTitledBorder( AronFrame.BORDER_BLACK, 
													res.getString("s7408") ) );				
        infoPanel.setBorder( AronFrame.BORDER_BLACK);
        techAccountsPanel.setBorder(AronFrame.BORDER_BLACK);
        // Nastavení velikosítextfieldů:
        depositNumber.setColumns(12);
        identNumberField.setColumns(10);
        uzivField.setColumns(16);
        cenaField.setColumns(9);
        stopCostField.setColumns(9);
		moneyField.setColumns(9);
		
		// Procedura pro nabízené počty eC
		EasySProcedure ecPocetProc = 
			new EasySProcedure("dbo.pkn_get_ec_mxpona @isin=null,@ID_emise=:ID_emise", otherParams);
		
		// The eC count combo is backed by ecPocetProc. The mxpona column takes its pick list from
		// that same procedure, which reads ID_emise from otherParams. fillPocetEC writes ID_emise
		// and then refills the combo.
		FioColumn ecPocetCol = new FioColumn("mxpona");
		ecPocetCol.setPickList(ecPocetProc, 
								new String[] {"mxpona"}, 
								new String[] {"mxpona"});
		ecPocetProc.setColumns(new Column[] {
			ecPocetCol
		});		
		pocetCombo.setProcedure(ecPocetProc, "mxpona");
		
		// Procedura pro zjisteni technickych uctu
		EasySProcedure techProc = new EasySProcedure("dbo.get_my_RN", otherParams);
		// The tech account list reads RN_registrace and RN_tech_konto from dbo.get_my_RN. The
		// combo shows RN_registrace.
		FioColumn techCol = new FioColumn("RN_registrace");
		techCol.setPickList(techProc, 
							new String[] {"RN_registrace", "RN_tech_konto"},
							new String[] {"RN_registrace", "RN_tech_konto"});
		techProc.setColumns(new Column[] {techCol});
		techAccountsCombo.setProcedure(techProc, "RN_registrace");
		// Filled once, while the frame is being built. hasTechAccount runs the same procedure
		// again through its own instance each time setComponents handles TYP_PENIZE.
		techAccountsCombo.fillFromDb();
		
        // Dodání komponent na panely
        uzivPanel.add( new FdbLabel(res.getString("s7297")), new GridBagConstraints(0,0, 1,1, 0.5,0.5, 
                                                        GridBagConstraints.WEST,
                                                        GridBagConstraints.HORIZONTAL,	
                                                        insets1to3,
                                                        0,0));
        uzivPanel.add( uzivField, new GridBagConstraints(0,1, 1,1, 0.1,0.0, 
                                                        GridBagConstraints.WEST,
                                                        GridBagConstraints.HORIZONTAL,	
                                                        insets1to3,
                                                        0,0));
		smerPanel.add( smerForm, new GridBagConstraints(0,0, 1,1, 0,0, 
														GridBagConstraints.WEST,
														GridBagConstraints.NONE,	
														insets, 0,0));
        instrPanel.add( new FdbLabel(res.getString("s7298")), new GridBagConstraints(0,0, 1,1, 0,0, 
                                                        GridBagConstraints.WEST,
                                                        GridBagConstraints.NONE,	
                                                        insets1to3,
                                                        0,0));
		instrPanel.add( idField, new GridBagConstraints(0,1, 1,1, 0.1,0.0, 
														GridBagConstraints.WEST,
														GridBagConstraints.HORIZONTAL,	
														insets1to3,
														0,0));
		bondPanel.add( isinLabel, new GridBagConstraints(0,0, 1,1, 0,0, 
														GridBagConstraints.WEST,
														GridBagConstraints.NONE,	
														insets1to3,
														0,0));
		// Both finders sit in the bond panel on separate rows. setComponents shows bondECFinder
		// only for easyClick and bondFinder for every other type, so only one is visible at a
		// time.
		bondPanel.add( bondFinder, new GridBagConstraints(1,0, 2,1, 0.1,0.0, 
														GridBagConstraints.WEST,
														GridBagConstraints.HORIZONTAL,	
														insets1to3,
														0,0));
		bondPanel.add( bondECFinder, new GridBagConstraints(1,1, 2,1, 0.1,0.0, 
													  GridBagConstraints.WEST, 
													  GridBagConstraints.HORIZONTAL,
													  insets1to3, 
													  0,0));
		anotherPanel.add( new FdbLabel(res.getString("s7321")), new GridBagConstraints(0,0, 1,1, 0,0.1, 
														GridBagConstraints.WEST,
														GridBagConstraints.VERTICAL,	
														insets,
														0,0));
		anotherPanel.add( effectCombo, new GridBagConstraints(1,0, 1,1, 0.1,0, 
														GridBagConstraints.WEST,
														GridBagConstraints.HORIZONTAL,	
														insets,
														0,0));
		anotherPanel.add( allOrNothingCheck, new GridBagConstraints(0,1, 2,1, 0,0, 
														GridBagConstraints.WEST,
														GridBagConstraints.HORIZONTAL,	
														insets1to3,
														0,0));
		anotherPanel.add( inClientCheckBox, new GridBagConstraints(0,4, 2,1, 0,0, 
														GridBagConstraints.WEST,
														GridBagConstraints.HORIZONTAL,	
														insets1to3,
														0,0));
		validationPanel.add( delayValidCheck, new GridBagConstraints(0,0, 2,1, 0,0, 
														GridBagConstraints.WEST,
														GridBagConstraints.NONE,	
														insets1to3,
														0,0));
		validationPanel.add( new FdbLabel(res.getString("s1100")), new GridBagConstraints(0,1, 1,1, 0,0, 
														GridBagConstraints.WEST,
														GridBagConstraints.NONE,	
														insets1to3,
														0,0));
		validationPanel.add( validDateField, new GridBagConstraints(1,1, 1,1, 0,0, 
														GridBagConstraints.WEST,
														GridBagConstraints.NONE,	
														insets1to3,
														0,0));
		settlementPanel.add( settlementCombo, new GridBagConstraints(0,0, 1,1, 0.1,0, 
														GridBagConstraints.WEST,
														GridBagConstraints.HORIZONTAL,	
														insets1to3,
														0,0));
		settlementPanel.add( settlementCheck, new GridBagConstraints(0,1, 1,1, 0,0, 
														GridBagConstraints.WEST,
														GridBagConstraints.NONE,	
														insets1to3,
														0,0));
		oppositePanel.add( new FdbLabel(res.getString("s7406")), new GridBagConstraints(0,0, 1,1, 0,0, 
														GridBagConstraints.WEST,
														GridBagConstraints.NONE,	
														insets1to3,
														0,0));
		oppositePanel.add( regNumberField2, new GridBagConstraints(1,0, 1,1, 0.1,0, 
														GridBagConstraints.WEST,
														GridBagConstraints.HORIZONTAL,	
														insets1to3,
														0,0));
		oppositePanel.add( new FdbLabel(res.getString("s7407")), new GridBagConstraints(0,1, 1,1, 0,0, 
														GridBagConstraints.WEST,
														GridBagConstraints.NONE,	
														insets1to3,
														0,0));
		oppositePanel.add( regNumberField3, new GridBagConstraints(1,1, 1,1, 0,0, 
														GridBagConstraints.WEST,
														GridBagConstraints.HORIZONTAL,	
														insets1to3,
														0,0));		
		timePanel.add( timeField, new GridBagConstraints(0,0, 1,1, 0.1,0, 
														GridBagConstraints.WEST,
														GridBagConstraints.HORIZONTAL,	
														insets1to3,
														0,0));
		valuesPanel.add( new FdbLabel(res.getString("s1330")), new GridBagConstraints(0,0, 1,1, 0,0, 
														GridBagConstraints.WEST,
														GridBagConstraints.NONE,	
														insets1to3,
														0,0));
		// pocetCombo and mnozstviField are placed in the same cell. setComponents makes pocetCombo
		// visible only for easyClick and mnozstviField for every other type, so they never show
		// together.
		valuesPanel.add( pocetCombo, new GridBagConstraints(1,0, 1,1, 1,0, 
														GridBagConstraints.WEST,
														GridBagConstraints.HORIZONTAL,	
														insets1to3,
														0,0));
		valuesPanel.add( mnozstviField, new GridBagConstraints(1,0, 2,1, 1,0, 
														GridBagConstraints.WEST,
														GridBagConstraints.HORIZONTAL,	
														insets1to3,
														0,0));

		valuesPanel.add( new FdbLabel(res.getString("s7320")), new GridBagConstraints(3,0, 1,1, 0,0, 
														GridBagConstraints.WEST,
														GridBagConstraints.NONE,	
														insets1to3,
														0,0));
		valuesPanel.add( cenaLabel, new GridBagConstraints(0,1, 2,1, 0,0, 
														GridBagConstraints.WEST,
														GridBagConstraints.NONE,	
														insets1to3,
														0,0));
		valuesPanel.add( cenaField, new GridBagConstraints(0,2, 2,1, 1,0, 
														GridBagConstraints.WEST,
														GridBagConstraints.HORIZONTAL,	
														insets1to3,
														0,0));
													
		valuesPanel.add( new FdbLabel(res.getString("s6629")), new GridBagConstraints(2,2, 1,1, 0,0, 
														GridBagConstraints.WEST,
														GridBagConstraints.NONE,	
														insets1to3,
														0,0));
		valuesPanel.add( stopCostLabel, new GridBagConstraints(0,3, 2,1, 0,0, 
														GridBagConstraints.WEST,
														GridBagConstraints.NONE,	
														insets1to3,
														0,0));
		valuesPanel.add( stopCostField, new GridBagConstraints(0,4, 2,1, 1,0, 
														GridBagConstraints.WEST,
														GridBagConstraints.HORIZONTAL,	
														insets1to3,
														0,0));
		valuesPanel.add( stopMenaLabel, new GridBagConstraints(2,4, 1,1, 0,0, 
														GridBagConstraints.WEST,
														GridBagConstraints.NONE,	
														insets1to3,
														0,0));
		depositPanel.add( new FdbLabel(res.getString("s7402")), new GridBagConstraints(1,0, 1,1, 0,0, 
														GridBagConstraints.WEST,
														GridBagConstraints.NONE,	
														insets1to3,
														0,0));
		depositPanel.add( depositCheck, new GridBagConstraints(0,1, 1,1, 0,0, 
														GridBagConstraints.WEST,
														GridBagConstraints.NONE,	
														insets1to3,
														0,0));
		depositPanel.add( depositNumber, new GridBagConstraints(1,1, 1,1, 0.1,0, 
														GridBagConstraints.WEST,
														GridBagConstraints.HORIZONTAL,	
														insets1to3,
														0,0));
		stepperPanel.add( ignoredAmountNumber, new GridBagConstraints(1,1, 1,1, 0.1,0, 
														GridBagConstraints.WEST,
														GridBagConstraints.HORIZONTAL,	
														insets1to3,
														0,0));
		moneyPanel.add( moneyDispCombo, new GridBagConstraints(0,0, 2,1, 0.1,0, 
														GridBagConstraints.WEST,
														GridBagConstraints.HORIZONTAL,	
														insets1to3,
														0,0));
		moneyPanel.add( moveAllCheck, new GridBagConstraints(0,1, 2,1, 0,0, 
														GridBagConstraints.WEST,
														GridBagConstraints.HORIZONTAL,	
														insets1to3,
														0,0));
		moneyPanel.add( new FdbLabel(res.getString("s7305")), new GridBagConstraints(0,2, 2,1, 0,0, 
														GridBagConstraints.WEST,
														GridBagConstraints.NONE,	
														insets1to3,
														0,0));
		moneyPanel.add( moneyField, new GridBagConstraints(0,3, 1,1, 0.1,0, 
														GridBagConstraints.WEST,
														GridBagConstraints.HORIZONTAL,	
														insets1to3,
														0,0));
		moneyPanel.add( new FdbLabel(res.getString("s6629")), new GridBagConstraints(1,3, 1,1, 0,0, 
														GridBagConstraints.WEST,
														GridBagConstraints.NORTHWEST,	
														insets1to3,
														0,0));
		// Spans rows 0 to 3 beside the amount controls, with 150 pixels of extra width padding.
		moneyPanel.add( bankField, new GridBagConstraints(2,0, 1,4, 0,0, 
														GridBagConstraints.WEST,
														GridBagConstraints.NORTHWEST,	
														insets1to3,
														150,0));
		
		infoPanel.add( statementCheckBox, new GridBagConstraints(0,0, 1,1, 0,0, 
		                                GridBagConstraints.EAST,
						                GridBagConstraints.NONE,	
						                insets1to3,
						                0,0));
		
		techAccountsPanel.add( techAccountCheckBox, new GridBagConstraints(0,0, 1,1, 0,0, 
                                                            GridBagConstraints.EAST,
                                                            GridBagConstraints.NONE,	
                                                            insets1to3,
                                                            0,0));
		
        clientPanel.add( cardCheckField, new GridBagConstraints(0,0, 1,1, 0,0, 
														GridBagConstraints.WEST,
														GridBagConstraints.NONE,	
														insets1to3,
														0,0));
		clientPanel.add( clientReloadButton, new GridBagConstraints(2,0, 1,1, 0,0, 
                                                        GridBagConstraints.EAST,
                                                        GridBagConstraints.NONE,	
                                                        insets1to3,
                                                        0,0));
		clientPanel.add( new FdbLabel(res.getString("s7308")), new GridBagConstraints(0,1, 1,1, 0,0, 
		                                                GridBagConstraints.WEST,
		                                                GridBagConstraints.NONE,	
		                                                insets1to3,
		                                                0,0));
		clientPanel.add( regNumberField, new GridBagConstraints(1,1, 1,1, 1,0, 
		                                                GridBagConstraints.WEST,
		                                                GridBagConstraints.HORIZONTAL,	
		                                                insets1to3,
		                                                0,0));
		clientPanel.add( new FdbLabel(res.getString("s7309")), new GridBagConstraints(0,2, 1,1, 0,0, 
		                                                GridBagConstraints.WEST,
		                                                GridBagConstraints.NONE,	
		                                                insets1to3,
		                                                0,0));
		clientPanel.add( identNumberField, new GridBagConstraints(1,2, 1,1, 1,0, 
		            GridBagConstraints.WEST,
		            GridBagConstraints.HORIZONTAL,	
		            insets1to3,
		            0,0));
		clientPanel.add( statusLabel, new GridBagConstraints(0,3, 1,1, 0,0, 
										                GridBagConstraints.WEST,
										                GridBagConstraints.NONE,	
										                insets1to3,
										                0,0));
        clientPanel.add( statusCombo, new GridBagConstraints(1,3, 1,1, 0,0, 
                                                        GridBagConstraints.WEST,
                                                        GridBagConstraints.NONE,	
                                                        insets1to3,
                                                        0,0));
		// Nastavení obsahu FioFrame
        pane.add( bondPanel, new GridBagConstraints(0, r, 1,2, 0.1,0.1, 
                    GridBagConstraints.WEST, GridBagConstraints.BOTH,
                    insets1to3, 0,0) );
		// r is the pane's row cursor. Panels added between two increments share a row, and some
		// are placed in the same cell on purpose.
		r++;
        pane.add( uzivPanel, new GridBagConstraints(1, r, 2,1, 0.1,0.1, 
                    GridBagConstraints.WEST, GridBagConstraints.BOTH,
                    insets1to3, 0,0) );
		r++;
        // Přidá se smér nebo instrukce podle situace
		pane.add( smerPanel, new GridBagConstraints(1, r, 2,1, 0,0, 
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    insets1to3, 90,0) );
		// Same cell as smerPanel. setComponents shows instrPanel only for TYP_RUSAK and smerPanel
		// only for PREVOD, EASYCLICK, PRIMAK and STEPPER, so the two never appear together.
		pane.add( instrPanel, new GridBagConstraints(1, r, 2,1, 0,0, 
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    insets1to3, 90,0) );
		r++;
		pane.add( validationPanel, new GridBagConstraints(0, r, 1,1, 0.1,0, 
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    insets1to3, 0,0) );
		pane.add( oppositePanel, new GridBagConstraints(1, r, 2,1, 0.1,0.1, 
													GridBagConstraints.WEST,
													GridBagConstraints.BOTH,	
													insets1to3,
													0,0));
		r++;
		pane.add( settlementPanel, new GridBagConstraints(0, r, 1,1, 0.1,0.1, 
													GridBagConstraints.WEST,
													GridBagConstraints.BOTH,	
													insets1to3,
													0,0));	
		// Same cell as settlementPanel. The settlement panel is shown only for PRIMAK and this one
		// only for PREVOD, EASYCLICK and STEPPER.
		pane.add( anotherPanel, new GridBagConstraints(0, r, 1,1, 0.1,0.1, 
													GridBagConstraints.WEST,
													GridBagConstraints.BOTH,	
													insets1to3,
													0,0));
		pane.add( valuesPanel, new GridBagConstraints(1, r, 2,1, 0.1,0.1, 
													GridBagConstraints.WEST,
													GridBagConstraints.BOTH,	
													insets1to3,
													0,0));
		r++;
		pane.add( depositPanel, new GridBagConstraints(0, r, 1,1, 1,0, 
													GridBagConstraints.WEST,
													GridBagConstraints.HORIZONTAL,	
													insets1to3,
													0,0));	
        pane.add( timePanel, new GridBagConstraints(1, r, 2,1, 0.1,0.1, 
													GridBagConstraints.WEST,
													GridBagConstraints.BOTH,	
													insets1to3,
													0,0));	
		// Same cell as timePanel, which is shown only for PRIMAK; the stepper panel is shown only
		// for STEPPER.
		pane.add( stepperPanel, new GridBagConstraints(1, r, 2,1, 0.1,0.1, 
													GridBagConstraints.WEST,
													GridBagConstraints.BOTH,	
													insets1to3,
													0,0));	
		r++;
		pane.add( moneyPanel, new GridBagConstraints(0, r, 3,1, 1,0, 
													GridBagConstraints.WEST,
													GridBagConstraints.HORIZONTAL,	
													insets1to3,
													0,0));
		r++;
        pane.add( infoPanel, new GridBagConstraints(0, r, 3,1, 0,0, 
                                                    GridBagConstraints.WEST,
                                                    GridBagConstraints.HORIZONTAL,	
                                                    insets1to3,
                                                    0,0));
		
		r++;
		pane.add( techAccountsPanel, new GridBagConstraints(0, r, 3,1, 0,0, 
	                                                GridBagConstraints.WEST,
	                                                GridBagConstraints.HORIZONTAL,	
	                                                insets1to3,
	                                                0,0));
		
		r++;
		pane.add( clientPanel, new GridBagConstraints(0, r, 3,1, 0,0, 
													GridBagConstraints.WEST,
													GridBagConstraints.HORIZONTAL,	
													insets1to3,
													0,0));	

		// Akce pro tlačítko ok	
		okButton.addActionListener(new ActionListener() {
										public void actionPerformed( ActionEvent e) { 
											// OK does not close the frame by itself. store closes
											// it only after the store procedure reports PVS_OK.
											store();
										}
									}
									);
		// Akce pro smer obchodu									
		smerForm.addActionListener(new ActionListener() {
										public void actionPerformed( ActionEvent e) { 
											// Deposit reference entry is offered only while
											// smerForm reports direction -1. setComponents applies
											// the same test when the frame is configured.
											setDepositEnabled(smerForm.getMovement() == -1);
										}
									}
									);
		// Akce pro zadávaní refer. čísla
		depositCheck.addActionListener(new ActionListener() {
											public void actionPerformed( ActionEvent e) { 
												depositNumber.setEditable(depositCheck.isSelected());
											}
										}
		                           );
		// Kontrola správného zadávaní částky
		moveAllCheck.addActionListener(new ActionListener() {
											public void actionPerformed( ActionEvent e) { 
												// Choosing to move everything locks and empties the
												// amount field. store then sends an empty
												// pole_dodatek, and the zero-amount check for
												// TYP_PENIZE is skipped.
												moneyField.setEditable(!moveAllCheck.isSelected());
												if (moveAllCheck.isSelected()) moneyField.clear();
											}
										}
										);
		// Akce pro platnost do
		delayValidCheck.addActionListener(new ActionListener() {
											  public void actionPerformed( ActionEvent e) { 
												  // The validity date can be typed only while
												  // validation is deferred. store sends DAT_datum only
												  // in that case, and only when a date was entered.
												  validDateField.setEditable(delayValidCheck.isSelected());
											  }
										  }
                                          );
		// Akce pro disposici s penezi
		moneyDispCombo.addItemListener(new ItemListener () {
										   public void itemStateChanged (ItemEvent ie) {
											   if (ie.getStateChange() == ItemEvent.SELECTED) {
												   // The work is queued with invokeLater, so
												   // getSelectedPen is read after the pending events of
												   // this selection change have been processed.
												   SwingUtilities.invokeLater(new FRunnable(InstructionFrame.class,
																								"Cekani na doplynuti eventu")
													   {
														   public void run() {
															// The bank field's control is switched on only for
															// the account disposition.
															bankField.control(moneyDispCombo.getSelectedPen() == PDP_UCET);
															// Any disposition other than PDP_UCET or PDP_JUMBO
															// disables money input. setMoneyEnabled always
															// clears the bank form first, so switching the
															// disposition discards a typed account.
															setMoneyEnabled(moneyDispCombo.getSelectedPen() == PDP_UCET ||
																			moneyDispCombo.getSelectedPen() == PDP_JUMBO);
														   }
													   });
											   }
										   }
									   });
		
		// Akce pro zmenu statusu nabyvatele	
		statusCombo.addItemListener(new ItemListener()
									{
										public void itemStateChanged( ItemEvent ie )
										{
											if( ie.getStateChange() == ItemEvent.SELECTED )
											{
												SwingUtilities.invokeLater( new FRunnable( InstructionFrame.class,
												"Cekani na doplynuti eventu" )
												{
													public void run()
													{
													}
												} );
											}
										}
									}	);
									
		// Nastaví účinnost podle 'vše nebo nic' u easyClicku
		allOrNothingCheck.addActionListener( new ActionListener() {
												public void actionPerformed( ActionEvent e ) { 
													// Only easyClick reacts here: a checked box selects
													// PDU_JEDEN_DEN, an unchecked one PDU_PATNACT_DNU.
													// Other types leave the effect combo as the user set
													// it.
													if (typ_pokynu == TYP_EASYCLICK) {
														if (getVnn() == 1)
															effectCombo.setValue("PEN_pen", PDU_JEDEN_DEN);
														else
															effectCombo.setValue("PEN_pen", PDU_PATNACT_DNU);
													}
												}	
											}
                                            );
		// Kontroluje platnost RČ, IČ nebo NID
		identNumberField.setInputVerifier( new InputVerifier() {
												// Empty text passes. Otherwise the text must satisfy
												// Utils.isValidRc, isValidIc or isValidNid, tried in
												// that order. A failure shows an error, flashes the
												// field and returns false, which under Swing's
												// InputVerifier contract keeps the focus in the
												// field.
												public boolean verify (JComponent input) {
													if (!(input instanceof FdbTextField)) return true;
													if (((FdbTextField)input).isEmpty()) return true;
													if (Utils.isValidRc(((FdbTextField)input).getText(), false)) return true;
													if (Utils.isValidIc(((FdbTextField)input).getText(), false)) return true;
													if (Utils.isValidNid(((FdbTextField)input).getText(), false)) return true;
													FioMessage.showErrorDialog(res.getString("s7234"));
													SwingUtils.changeBackForMoment(identNumberField);
													return false;
												}
												}
                                                );
		// Kontroluje částku penez
		moneyField.setInputVerifier( new InputVerifier() {
												// Rejects only negative amounts; zero and empty text
												// pass. store separately refuses a zero amount for
												// TYP_PENIZE unless move-all is checked.
												public boolean verify (JComponent input) {
													if (!(input instanceof FdbNumberField)) return true;
													if (((FdbTextField)input).isEmpty()) return true;
													double n = ((FdbNumberField)input).getNumber();
													if (n < 0) {
														FioMessage.showErrorDialog(res.getString("s7565"));
														return false;
													}
													return true;
												}
												}
			                                    );
		// Kontroluje počet cenných papírů:
		mnozstviField.setInputVerifier( new InputVerifier() {											
												// Rejects only negative quantities. store
												// additionally requires at least 1 for TYP_PREVOD
												// and TYP_PRIMAK.
												public boolean verify (JComponent input) {
													if (!(input instanceof FdbNumberField)) return true;
													if (((FdbTextField)input).isEmpty()) return true;
													double n = ((FdbNumberField)input).getNumber();
													if (n < 0) {
														FioMessage.showErrorDialog(res.getString("s7575"));
														return false;
													}
													return true;
												}
												}
										        );
		cardCheckField.addActionListener( new ActionListener() {
												public void actionPerformed( ActionEvent e ) { 
													// Opens the card dialog prefilled with the current
													// card values. A background thread then polls isShow
													// once per second. When the dialog is gone, the
													// thread copies the six values back and sets this
													// check from getStav, clearing the card data when
													// getStav is false.
													cardProp = PassCardDialog.showDialog(cardType, cardId,
													                        cardCountry, cardValidity, cardSex, cardId2);
													                        
													new Thread()
													{
														public void run()
														{
															// Polling on a separate thread lets the action
															// handler return at once. An interruption is
															// swallowed and the loop simply checks isShow again.
															while ( cardProp.isShow() )
															{
																try
																{
																	sleep( 1000 );
																} catch( InterruptedException ie )
																{
																}
															}
                                                            cardType = cardProp.getCardType();
                                                            cardId = cardProp.getCardId();
                                                            cardCountry = cardProp.getCardCountry();
                                                            cardValidity = cardProp.getCardValidity();
                                                            cardSex = cardProp.getCardSex();
                                                            cardId2 = cardProp.getCardId2();
                                                            
                                                            // The check box ends up reflecting the dialog's
                                                            // result, not the click that opened the dialog.
                                                            if (cardProp.getStav()) cardCheckField.setSelected(true);
                                                            else { cardCheckField.setSelected(false); clearCardProp(); }
                                                        }
                                                    }.start();
												}	
											}
                                            );
		// Naplní nabízené počty eC při změně instrumentu
		bondECFinder.addChangeListener(new ChangeListener() {
										   public void stateChanged(ChangeEvent e) {
											   // Each change of the selected eC instrument
											   // refreshes the list of offered counts.
											   fillPocetEC(bondECFinder.getId());
										   }
									   });
		// Nastaví komponentu, podle typu pokynu
		setComponents(typ_pokynu);
	}
	
	/** Příprava na vytvoření dialogu	*/
	public static void showMenuDialog(long rcKlient) {
		// Opens the single type chooser. The chosen type is then opened through showDialog for
		// this client number.
		InstructionDialog.showDialog(rcKlient);
	}
	
	/** Otevře okno pro vkládaní nového pokynu	*/
	public static void showDialog() {
		// With no arguments, the transfer type TYP_PREVOD is opened with client -1, which
		// setClient ignores.
		showDialog(TYP_PREVOD);
	}
	
    /**	 Vloží nový nebo otevře již existující pokyn daného typu */
	public static void showDialog(int typ_pokynu) {
		// -1 stands for no client here, because setClient returns at once for numbers below 1.
		showDialog(typ_pokynu, -1);
	}
	
    /**	 Vloží nový nebo otevře již existující pokyn daného typu */
	public static void showDialog(int typ_pokynu, long rcKlient) {
		showDialog(typ_pokynu, rcKlient, null);
	}
    
    /**	 Vloží nový nebo otevře již existující pokyn daného typu */
    public static void showDialog( int typ_pokynu, long rcKlient, FioDataSet data) {
		// Frames are reused per type. The first frame in instrForms with the same typ_pokynu is
		// refilled and shown again, keeping any field contents that setClient or setFioDataSet do
		// not overwrite. A new frame is built and remembered only when no frame matches.
		int n = instrForms.size();
		InstructionFrame iF;
		for (int i=0; i<n; i++) {
			if ((iF = instrForms.get(i)).typ_pokynu == typ_pokynu) {
                // The client and the dataset are applied before AronFrame.addFrame, so the frame
                // is already filled when it appears.
                iF.setClient(rcKlient);
                iF.setFioDataSet(data);
				AronFrame.addFrame(iF);
				return;
			}
		}
		iF = new InstructionFrame( typ_pokynu );
        
        iF.setClient(rcKlient);
        iF.setFioDataSet(data);
        
		instrForms.add(iF);
		AronFrame.addFrame(iF);
	}
    
    /**	 Přírava na vkládaní pokynu ze storovací 	*/
	public static void showDialog( FioDataSet data ) {
        // The typ entry holds a text code such as K or SP, which getReverseTypeInstruction turns
        // into a TYP_ constant. An unrecognised code becomes type 0, which setComponents handles
        // in its default branch.
        if( data.get( "typ" ) != null ) {
            showDialog( getReverseTypeInstruction( data.get( "typ" ).toString() ), -1, data );
        } else {
            FioMessage.showErrorDialog( "MUSI byt zadan typ pokynu !!!!" );
        }
	}
	
	/** Vyvolá okno pro nápovědu */
	public void showHelp() {
        // Help is looked up by class name together with the instruction type, so each type can
        // have its own page.
        Utils.showHelp(getClass().getName(), typ_pokynu);
	}
	
	/** Nastaví komponentu pokud je volaná z externí storovací procedury	*/
	public void setFioDataSet(FioDataSet data) {
		// Every key is optional and is applied only when it is present. Numeric values are parsed
		// from toString, so text that is not a number throws a NumberFormatException out of
		// showDialog. ISIN and ID_emise go to both finders, because which finder is visible
		// depends on the type.
		if (data == null) return;
        if (data.get("RN_registrace") != null) regNumberField.setNumber(Long.parseLong(data.get("RN_registrace").toString()));
        if (data.get("ICO_id_cislo") != null) identNumberField.setText(data.get("ICO_id_cislo").toString());
        if (data.get("PCS_mnozstvi") != null) mnozstviField.setNumber(Double.parseDouble(data.get("PCS_mnozstvi").toString()));
        if (data.get("ISIN") != null) bondFinder.setIsin(data.get("ISIN").toString());
        if (data.get("ISIN") != null) bondECFinder.setIsin(data.get("ISIN").toString());
        if (data.get("ID_emise") != null) bondFinder.setId(Long.parseLong(data.get("ID_emise").toString()));
        if (data.get("ID_emise") != null) bondECFinder.setId(Long.parseLong(data.get("ID_emise").toString()));
        if (data.get("AMO_cena") != null) cenaField.setNumber(Double.parseDouble(data.get("AMO_cena").toString()));
        if (data.get("AMO_stop_cena") != null) stopCostField.setNumber(Double.parseDouble(data.get("AMO_stop_cena").toString()));
        if (data.get("smer") != null) smerForm.setMovement(Integer.parseInt(data.get("smer").toString()));
        if (data.get("ID_pokyn") != null) ;
        // ciocli_rusene fills the number field that TYP_RUSAK sends as ciocli_rusene.
        if (data.get("ciocli_rusene") != null) idField.setText(data.get("ciocli_rusene").toString());
	}

	/** Metoda pro nastavení komponenty podle zadaného typu	*/
	private void setComponents(int typ_pokynu) {
		this.typ_pokynu = typ_pokynu;
		// clear runs before penParams is nulled and rewritten, so values from a previously
		// configured type cannot reach the combos filled below.
		clear();
		//Reset combeček
		penParams.setAllToNull();
		switch (typ_pokynu) {
			case TYP_EASYCLICK: {
				setTitle(res.getString("s7317") + " - " + res.getString("s7276"));
				// The client panel is shown here only to users with a_obchodnik_role. PENIZE and
				// INFO check a_rms_role instead, and INFO also uses a different border title.
				clientPanel.setVisible(EasysysUser.isRoleEnabled("a_obchodnik_role"));
				clientPanel.setBorder( BorderFactory.createTitledBorder( AronFrame.BORDER_BLACK, 
															res.getString("s7326") ) );
				break;
			}
			case TYP_PREVOD: {
				setTitle(res.getString("s7317"));
                cenaLabel.setText(res.getString("s2179"));
				clientPanel.setVisible(EasysysUser.isRoleEnabled("a_obchodnik_role"));
				clientPanel.setBorder( BorderFactory.createTitledBorder( AronFrame.BORDER_BLACK, 
															res.getString("s7326") ) );
				break;
			}
			case TYP_PRIMAK: {
				setTitle(res.getString("s7403"));
                cenaLabel.setText(res.getString("s1730"));
				clientPanel.setVisible(EasysysUser.isRoleEnabled("a_obchodnik_role"));
				clientPanel.setBorder( BorderFactory.createTitledBorder( AronFrame.BORDER_BLACK, 
															res.getString("s7326") ) );
				// These values are in penParams while settlementCombo is filled. After the switch
				// PEN_01 is overwritten, but PEN_02 and PEN_03 still hold PDV_DVP and PDV_DFP when
				// moneyDispCombo is filled.
				penParams.setInt("PEN_01", PDV_CNB);
				penParams.setInt("PEN_02", PDV_DVP);
				penParams.setInt("PEN_03", PDV_DFP);
				settlementCombo.fillFromDb();
				// A custom tab order is installed only for PRIMAK, running through its visible
				// inputs and ending at the OK and Cancel buttons.
				setFocusTraversalPolicy(new FocusTraversal(new Component[] {
										bondFinder,
										uzivField,
										smerPanel,
										delayValidCheck,
										regNumberField2,
										regNumberField3,
										settlementCombo,
										mnozstviField,
										cenaField,
										timeField,
										okButton,
										cancelButton
										}));
				break;
			}
			case TYP_PENIZE: {
				setTitle(res.getString("s7278"));
				clientPanel.setVisible(EasysysUser.isRoleEnabled("a_rms_role"));
				clientPanel.setBorder( BorderFactory.createTitledBorder( AronFrame.BORDER_BLACK, 
															res.getString("s7326") ) );
				// For TYP_PENIZE, moneyDispCombo is filled below with PEN_01 set to PDP_SLOZENKA
				// and PEN_02 set to PDP_BASIC.
				penParams.setInt("PEN_02", PDP_BASIC);
				break;
			}
			case TYP_RUSAK: {
				setTitle(res.getString("s7310"));
				clientPanel.setVisible(EasysysUser.isRoleEnabled("a_obchodnik_role"));
				clientPanel.setBorder( BorderFactory.createTitledBorder( AronFrame.BORDER_BLACK, 
															res.getString("s7326") ) );
				break;
			}
			case TYP_STEPPER: {
				setTitle(res.getString("s8217"));
                cenaLabel.setText(res.getString("s2179"));
				clientPanel.setVisible(EasysysUser.isRoleEnabled("a_obchodnik_role"));
				clientPanel.setBorder( BorderFactory.createTitledBorder( AronFrame.BORDER_BLACK, 
															res.getString("s7326") ) );
				break;
			}
            case TYP_INFO: {
                setTitle(res.getString("s7279"));
				clientPanel.setVisible(EasysysUser.isRoleEnabled("a_rms_role"));
				clientPanel.setBorder( BorderFactory.createTitledBorder( AronFrame.BORDER_BLACK, 
															res.getString("s2105") ) );
				break;                                  
            }
			// Any other value, including 0, leaves the title and the client panel as they were.
			default : break;
		}
		// PRIMAK alone gets the validation, settlement, counterparty and time panels. RUSAK gets
		// the bond panel and instrPanel, but neither the direction nor the values panel. PENIZE
		// and INFO show neither bond nor values, and the money panel is hidden only for INFO.
		validationPanel.setVisible((typ_pokynu == TYP_PRIMAK));
		settlementPanel.setVisible((typ_pokynu == TYP_PRIMAK));
		anotherPanel.setVisible((typ_pokynu == TYP_PREVOD) || (typ_pokynu == TYP_EASYCLICK) || (typ_pokynu == TYP_STEPPER));
		oppositePanel.setVisible((typ_pokynu == TYP_PRIMAK));
		timePanel.setVisible((typ_pokynu == TYP_PRIMAK));
		bondPanel.setVisible(((typ_pokynu == TYP_PREVOD) || (typ_pokynu == TYP_EASYCLICK) || 
							 (typ_pokynu == TYP_PRIMAK) || (typ_pokynu == TYP_RUSAK) || (typ_pokynu == TYP_STEPPER)));
		smerPanel.setVisible(((typ_pokynu == TYP_PREVOD) || (typ_pokynu == TYP_EASYCLICK) || 
							 (typ_pokynu == TYP_PRIMAK) || (typ_pokynu == TYP_STEPPER)));
		depositPanel.setVisible(((typ_pokynu == TYP_PREVOD) || (typ_pokynu == TYP_PRIMAK) || (typ_pokynu == TYP_STEPPER)));
		moneyPanel.setVisible((typ_pokynu != TYP_INFO));
		valuesPanel.setVisible(((typ_pokynu == TYP_PREVOD) || (typ_pokynu == TYP_EASYCLICK) || 
							 (typ_pokynu == TYP_PRIMAK) || (typ_pokynu == TYP_STEPPER)));
		instrPanel.setVisible((typ_pokynu == TYP_RUSAK));
        // The statement panel needs both the right type and a_rms_role.
        infoPanel.setVisible(((typ_pokynu == TYP_INFO) || (typ_pokynu == TYP_PENIZE)) && EasysysUser.isRoleEnabled("a_rms_role"));
        stepperPanel.setVisible((typ_pokynu == TYP_STEPPER));
        // Thanks to &&, the synchronous query in hasTechAccount runs only for TYP_PENIZE. The
        // panel appears only when that query finds a non-null RN_tech_konto.
        techAccountsPanel.setVisible((typ_pokynu == TYP_PENIZE) && hasTechAccount());
		bondFinder.setVisible((typ_pokynu != TYP_EASYCLICK));
		mnozstviField.setVisible((typ_pokynu != TYP_EASYCLICK));
		// The finder and quantity widgets are switched on their own visibility flags. store later
		// tests bondFinder.isVisible(), which reflects this flag even when bondPanel is hidden.
		bondECFinder.setVisible((typ_pokynu == TYP_EASYCLICK));
		pocetCombo.setVisible((typ_pokynu == TYP_EASYCLICK));
		stopCostField.setVisible((typ_pokynu == TYP_PREVOD) || (typ_pokynu == TYP_EASYCLICK));
		stopCostLabel.setVisible((typ_pokynu == TYP_PREVOD) || (typ_pokynu == TYP_EASYCLICK));
		stopMenaLabel.setVisible((typ_pokynu == TYP_PREVOD) || (typ_pokynu == TYP_EASYCLICK));
		isinLabel.setVisible(false);
		penParams.setInt("PEN_01", PDP_SLOZENKA);
		moneyDispCombo.fillFromDb();
		// Applies the direction and disposition rules once for the new type. Later changes go
		// through the listeners registered in jbInit.
		setDepositEnabled(smerForm.getMovement() == -1);
		// At this point money input is enabled unless the disposition that fillFromDb left
		// selected is PDP_BASIC.
		setMoneyEnabled(moneyDispCombo.getSelectedPen() != PDP_BASIC);
		allOrNothingCheck.setEnabled((typ_pokynu == TYP_PREVOD) || (typ_pokynu == TYP_PRIMAK) || (typ_pokynu == TYP_EASYCLICK));
		effectCombo.setEnabled((typ_pokynu == TYP_PREVOD) || (typ_pokynu == TYP_PRIMAK) || (typ_pokynu == TYP_STEPPER));
		effectCombo.setValue("PEN_pen", PDU_PATNACT_DNU);
		// The disposition can be chosen only for TYP_PENIZE. For the other types, whatever
		// fillFromDb selected stays fixed and still drives the checks in store.
		moneyDispCombo.setEnabled(typ_pokynu == TYP_PENIZE);
		// inClientCheckBox and settlementCheck depend on a_obchodnik_role, and cardCheckField
		// below on a_rms_role, for every type.
		inClientCheckBox.setVisible(EasysysUser.isRoleEnabled("a_obchodnik_role"));
		settlementCheck.setVisible(EasysysUser.isRoleEnabled("a_obchodnik_role"));
		// The status combo shows for the same four types as smerPanel, and store converts the
		// status only when smerPanel is visible.
		statusCombo.setVisible( (typ_pokynu == TYP_PREVOD) || (typ_pokynu == TYP_EASYCLICK)||
                                 (typ_pokynu == TYP_PRIMAK) || (typ_pokynu == TYP_STEPPER) );
		statusLabel.setVisible( (typ_pokynu == TYP_PREVOD) || (typ_pokynu == TYP_EASYCLICK) ||
                                 (typ_pokynu == TYP_PRIMAK) || (typ_pokynu == TYP_STEPPER) );
		cardCheckField.setVisible(EasysysUser.isRoleEnabled("a_rms_role"));
		// Datum platnosti lze zadat jen při odložené validaci
		validDateField.setEditable(delayValidCheck.isSelected());
	}
	
	/** Metoda pro nastavení komponenty podle klienta	*/
	private void setClient(long rcKlient) {
        // Numbers below 1, such as the -1 used for no client, leave the client fields untouched.
        // Otherwise the number is looked up and its ICO_id_cislo is copied into the identification
        // field.
        if (rcKlient< 1) return;
		regNumberField.setNumber(rcKlient);
		searchPerson(regNumberField, true);
	}

	/** Vyčistí obsahy komponenty	 */
	public void clear() {
		// Clears the value inputs, the card data and ciocli. The eC count rows are deleted only
		// while pocetCombo is visible, which is the easyClick case. super.clear runs last.
		mnozstviField.clear();
		stopCostField.clear();
		cenaField.clear();
		validDateField.setDate(null);
		regNumberField.clear();
		depositNumber.clear();
        timeField.setDate();
		ciocli = 0;
		clearCardProp();
		if (pocetCombo.isVisible())
			pocetCombo.getProcedure().deleteAllRows();
		super.clear();
	}
	
	/** Akce pojici se s aktivaci dialogu	 */
	protected void formActivated() {
		// Focus goes to bondFinder when the bond panel is shown, otherwise to uzivField. A visible
		// bondECFinder then requests focus, so for easyClick it is the last request made.
		if (bondPanel.isVisible()) bondFinder.requestFocusInWindow();
		else if (uzivField.isVisible()) uzivField.requestFocusInWindow();
		if (bondECFinder.isVisible()) bondECFinder.requestFocusInWindow();
		
	}
	
	/** Aktivuje copmponenty týkající se Depositu	*/
	private void setDepositEnabled(boolean enabled) {
		// Only the check box follows the argument. The number stays editable whenever the check is
		// selected, even while the check itself is disabled.
		depositCheck.setEnabled(enabled);
		depositNumber.setEditable(depositCheck.isSelected());
	}
	
	/** Aktivuje komponety týkajíci se převodu peněz	*/
	private void setMoneyEnabled(boolean enabled) {
		// The bank form is cleared on every call. For PDP_JUMBO it is refilled with JUMBO and
		// three empty parts. The setEnabled overload taking 3 is enabled only when money is
		// enabled and the disposition is PDP_UCET.
		bankField.clear();
		bankField.setEnabled(enabled);
		if (moneyDispCombo.getSelectedPen() == PDP_JUMBO)
			bankField.fillWithValues("JUMBO","","","");
		bankField.setEnabled(enabled && (moneyDispCombo.getSelectedPen() == PDP_UCET), 3);
		moveAllCheck.setEnabled(enabled);
		// The amount is editable only while money is enabled and move-all is unchecked.
		moneyField.setEditable(!moveAllCheck.isSelected() && enabled);
	}
	
	/** Najde napsaného klienta	*/
	private void searchPerson(FdbNumberField field, boolean setIco) {
		// Synchronous lookup: the RN is written into otherParams, searchRNProc runs and the call
		// waits until its dataset is open. Any row counts as found, and ICO_id_cislo from the
		// current row is copied only when setIco is true. No row shows an error and flashes the
		// field, but the typed number stays.
		if (field.isEmpty()) return;
		otherParams.setLong("RN", (long) field.getNumber());
		searchRNProc.execute();
		searchRNProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
		if (searchRNProc.rowCount() > 0) {
			if (setIco)
				identNumberField.setText(searchRNProc.getString("ICO_id_cislo"));
		} else {
			FioMessage.showErrorDialog(res.getString("s7316"));
			SwingUtils.changeBackForMoment(field);
		}			
	}
	
	/** Dopočítá vnn podle pole 'opakovaní - vše nebo nic'	 */
	private int getVnn() {
		// Maps the all-or-nothing check to 1 or 0. store sends this as INT_vnn, and for easyClick
		// it also decides which effect is sent.
		if (allOrNothingCheck.isSelected())
			return 1;
		else return 0;
	}
	
	/** 1 pokud zadaná hodnota 2 pokud raději ne<br>
	 *	Pro přímak je pak povinná */
	int getInClientAcc() {
		// Picks the check that decides INT_vypor_ucet_penize from the visible panel. The
		// settlement check is used when the settlement panel shows (PRIMAK). Next comes the
		// tech-account check when that panel shows (PENIZE with a tech account). Otherwise
		// inClientCheckBox decides. Selected gives 1, anything else 2.
		if (settlementPanel.isVisible()) {
			if (settlementCheck.isSelected()) return 1;
			else return 2;
		} else if (techAccountsPanel.isVisible()) {
			if (techAccountCheckBox.isSelected()) return 1;
			else return 2;
		} else {
			if (inClientCheckBox.isSelected()) return 1;
			else return 2;
		}
	}
	
	/** Get if user can create transfers for other accouts */
	private boolean hasTechAccount() {
		// Builds its own procedure on otherParams and runs it with execute(true). The user counts
		// as having a tech account when RN_tech_konto in the current row is not null.
		EasySProcedure techProc = new EasySProcedure("dbo.get_my_RN", otherParams);
		techProc.execute(true);
		if (techProc.isNull("RN_tech_konto")) return false;
		else return true;
	}
	
	/** 1 pokud zadaná hodnota 2 pokud raději ne	 */
	int getAdjournment() {
		// Inverted relative to the check: unchecked gives 1, checked gives 2. store writes
		// DAT_datum only when this returns 2.
		if (!delayValidCheck.isSelected())
			return 1;
		else return 2;
	}
	
	/** Vytvoří datum ve tvaru yyyyMMddHHmm z českého tvaru */
	public static String getStringDate (String czech) {
		// Parses by position around the first colon and the first two dots. The year is the four
		// characters ending three before the colon, so the text must look like d.M.yyyy HH:mm,
		// with one space before a two-digit hour. Day and month whose value is below 10 get a 0
		// prepended, so a single digit 5 becomes 05. The result is year, month, day, hour and
		// minute joined into twelve digits. Text without these separators throws a
		// StringIndexOutOfBoundsException or NumberFormatException.
		String yyyy = czech.substring(czech.indexOf(":")-7, czech.indexOf(":")-3);
		String dd = czech.substring(0, czech.indexOf("."));

		if (Integer.parseInt(dd) < 10)
			dd = "0" + dd;
		
		String MM = czech.substring(czech.indexOf(".")+1);
		MM = MM.substring(0, MM.indexOf("."));
		
		if (Integer.parseInt(MM) < 10)
			MM = "0" + MM;
		
		String hh = czech.substring(czech.indexOf(":")-2, czech.indexOf(":"));
		String mm = czech.substring(czech.indexOf(":")+1, czech.indexOf(":")+3);
		
		return yyyy + MM + dd + hh + mm;
	}

	/** Přeloží položku combo boxu na hodnotu odpovídající pro storovací proceruu	 */
	private int convertPen(int pen) {
		// Synchronous: writes the PEN value into PEN_dispozice, runs penProc and waits for its
		// dataset. It returns INT_value from the current row, or -1 when no row comes back, and
		// store sends that -1 unchanged.
		otherParams.setInt("PEN_dispozice", pen);
		penProc.execute();
		penProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
		if (penProc.rowCount() > 0)
			return penProc.getInt("INT_value");
		else return -1;
	}
	
	/** Vyplní combo box s počtem eC parametry eC	 */
	private void fillPocetEC(long id) {
		// Takes ID_emise from bondECFinder and refills pocetCombo from ecPocetProc, which reads
		// that column from otherParams.
		otherParams.setLong("ID_emise", bondECFinder.getId());
		pocetCombo.fillFromDb();
	}
	
	public int getConnectionType() {
		return 3;
	}
	
    /**
     * Vrací textový typ pokynu podle typu komponenty a směru
     * @param typ typ z komponenty
     * @param smer směr obchodu
     * @return  String pro IS
     */
    static String getTypeInstruction(int typ, int smer) {
        // The nakup value 1 selects the first code of a pair, and every other direction, including
        // 0 and -1, the second. For example, TYP_PRIMAK gives PK with 1 and PP with -1. RUSAK,
        // PENIZE and INFO ignore smer, and an unknown type returns an empty string.
        String ret = "";
        int nakup = 1;
        switch(typ) {
            case TYP_EASYCLICK: {
                ret = "ECK";
				if (smer != nakup) ret = "ECP";
                break;
            }
            case TYP_PREVOD: {
				ret = "K";
				if (smer != nakup) ret = "P";
                break;
            }
            case TYP_RUSAK: {
                ret = "R";
                break;
            }
            case TYP_PRIMAK: {
                ret = "PK";
				if (smer != nakup) ret = "PP";
                break;
            }
            case TYP_PENIZE: {
                ret = "PPP";
                break;
            }
            case TYP_INFO: {
                ret = "IPP";
                break;
            }
			case TYP_STEPPER: {
				ret = "SK";
				if (smer != nakup) ret = "SP";
				break;
			}
            default: break;
        }
        return ret;
    }
	
    /**
     * Vrací gui typ pokynu podle textového typu
     * @param type textový typ pokynu
     * @return  gui typ
     */
    static int getReverseTypeInstruction(String type) {
        // Reverse of getTypeInstruction, ignoring direction: both codes of a pair map to one type,
        // for example SK and SP to TYP_STEPPER. Matching is exact and case-sensitive, anything
        // else returns 0, and a null argument throws NullPointerException.
        if ( (type.equals("K")) || (type.equals("P")) ) return InstructionFrame.TYP_PREVOD;
        else if ( (type.equals("ECK")) || (type.equals("ECP")) ) return InstructionFrame.TYP_EASYCLICK;        
        else if ( (type.equals("PK")) || (type.equals("PP")) ) return InstructionFrame.TYP_PRIMAK;
		else if ( (type.equals("SK")) || (type.equals("SP")) ) return InstructionFrame.TYP_STEPPER;
        else if ( (type.equals("PPP")) ) return InstructionFrame.TYP_PENIZE;
        else if ( (type.equals("IPP")) ) return InstructionFrame.TYP_INFO;
        else if ( (type.equals("R")) ) return InstructionFrame.TYP_RUSAK;
        else return 0;
    }	
    
    /** Uloží výlně zadaný pokyn	 */
	private void store() {
		// params is nulled first, so values from an earlier attempt never reach this one. The
		// early returns below can leave params half filled, but the next call nulls it again.
		params.setAllToNull();
		// Trading types must have an instrument: the eC finder's id for easyClick, bondFinder's id
		// for the others. An id below 1 counts as no instrument.
		if ((typ_pokynu == TYP_PREVOD) || (typ_pokynu == TYP_PRIMAK) || (typ_pokynu == TYP_EASYCLICK) || 
		    (typ_pokynu == TYP_STEPPER)) {
			if ((typ_pokynu == TYP_EASYCLICK) && bondECFinder.getId() < 1) {
				FioMessage.showErrorDialog(res.getString("s7289") + " " + res.getString("s128"));
				return;
			} else if ((typ_pokynu != TYP_EASYCLICK) && bondFinder.getId() < 1) {
				FioMessage.showErrorDialog(res.getString("s7289") + " " + res.getString("s128"));
				return;
			}
		}

		// The account disposition needs both an account number and a bank code from the bank form.
		// Each missing part gets its own message.
		if (moneyDispCombo.getSelectedPen() == PDP_UCET &&
			bankField.getAccountOnly().equals("")) {
			FioMessage.showErrorDialog(res.getString("s7289") + " " + res.getString("s1721"));
			return;
		}
		if (moneyDispCombo.getSelectedPen() == PDP_UCET &&
			bankField.getBank().equals("")) {
			FioMessage.showErrorDialog(res.getString("s7289") + " " + res.getString("s6980"));
			return;
		}
		
		// Bez zadaného dokladu se pokyn neuloží
		if (clientPanel.isVisible() &&
            cardCheckField.isVisible() &&
			!cardCheckField.isSelected()) {
				FioMessage.showErrorDialog(res.getString("s7289") + " " + res.getString("s7178"));
				return;
		}
			
        // A money transfer needs a non-zero amount unless everything is moved.
        if ((typ_pokynu == InstructionFrame.TYP_PENIZE) && !moveAllCheck.isSelected() &&
            moneyField.getNumber() == 0) {
			FioMessage.showErrorDialog(res.getString("s7289") + " " + res.getString("s7305"));
            SwingUtils.changeBackForMoment(moneyField);
			return;
		}
        
        // A money transfer to an account with the client panel shown needs a non-empty cardId2
        // when everything is moved or when the amount is 300000 or more.
        if ( (typ_pokynu == InstructionFrame.TYP_PENIZE) &&
             (moneyDispCombo.getSelectedPen() == InstructionFrame.PDP_UCET) &&
             clientPanel.isVisible() &&
             (moveAllCheck.isSelected() || moneyField.getNumber() >= 300000) &&
             cardId2.equals("") ) {
            FioMessage.showErrorDialog( res.getString("s7289") + " " + res.getString("s7206") );
            return;
        }
			
		// easyClick needs a count chosen in pocetCombo; the BigDecimal parse further down relies
		// on this check.
		if (pocetCombo.isVisible() && pocetCombo.getSelectedItem() == null) {
			FioMessage.showErrorDialog(res.getString("s7289") + " " + res.getString("s1330"));
			return;
		}
		
        // Remembered before the defaults are fetched, so the reload button restores this client
        // even when the store is abandoned later on.
        regNum = regNumberField.getLongNumber();
        identNum = identNumberField.getText();
        status = statusCombo.getSelectedPen();
		
		// Získání přednastavených hodnot
		params.setString("typ_pokynu", getTypeInstruction(typ_pokynu, smerForm.getMovement()));
		defaultProc.execute();
		defaultProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
        params.setString("trh", defaultProc.getString("trh"));
        params.setInt("INT_format_verze", defaultProc.getInt("INT_format_verze"));
        if (!defaultProc.isNull("INT_status_nabyvanych"))
            params.setInt("INT_status_nabyvanych", defaultProc.getInt("INT_status_nabyvanych"));
        if (!defaultProc.isNull("INT_zarazeni"))
            params.setInt("INT_zarazeni", defaultProc.getInt("INT_zarazeni"));
        if (!defaultProc.isNull("INT_validace_odklad"))
            params.setInt("INT_validace_odklad", defaultProc.getInt("INT_validace_odklad"));
		if (!defaultProc.isNull("INT_vyporadani"))
            params.setInt("INT_vyporadani", defaultProc.getInt("INT_vyporadani"));
		
        // Branch and participant come from the logged-in user for every instruction.
        params.setLong("ID_pobocka", EasysysUser.getPobocka());
        params.setLong("ID_ucastnik", EasysysUser.getParticipant());
		// A zero registration number is sent as an explicit null rather than 0. Both partner
		// numbers below follow the same rule.
		if (regNum != 0)
			params.setLong("RN_registrace", regNum);
		else params.setAssignedNull("RN_registrace");
        params.setString("ICO_id_cislo", identNum);
		if (regNumberField2.getNumber() != 0)
			params.setLong("RN_reg_partner", regNumberField2.getLongNumber());
		else params.setAssignedNull("RN_reg_partner");
		if (regNumberField3.getNumber() != 0)
			params.setLong("RN_reg_obstaravatel_part", regNumberField3.getLongNumber());
		else params.setAssignedNull("RN_reg_obstaravatel_part");
		Date datum = null;
		// validDateField.getDate can throw a FormatException for text it cannot parse, and so can
		// the card validity conversion inside the same try. Either failure shows the bad-date
		// message and stops store.
		try {
			datum = validDateField.getDate();
		
			if (cardCheckField.isSelected()) {
				 params.setDate("DAT_platnost_do1", new FDate(cardValidity));
			} 
		
		} catch (FormatException e) {
			err.message(ErrHandler.MES_BAD_DATE);
			return;
		}
		
		// easyClick takes isin from the eC finder. With vnn 0 the effect is the defaults
		// procedure's INT_ucinnost, and with vnn 1 it is convertPen(PDU_JEDEN_DEN). The quantity
		// is the selected count parsed from its text as a BigDecimal.
		if (typ_pokynu == InstructionFrame.TYP_EASYCLICK) {
			params.setString("isin", bondECFinder.getIsin());
			params.setInt("INT_vnn", getVnn());
			if (getVnn() == 0) {
				params.setInt("INT_ucinnost", defaultProc.getInt("INT_ucinnost"));
			} else {
				params.setInt("INT_ucinnost", convertPen(PDU_JEDEN_DEN));
			}
			params.setBigDecimal("PCS_mnozstvi", new BigDecimal(pocetCombo.getSelectedItem().toString()));
		} else {
			// Among the remaining types, anotherPanel is shown only for PREVOD and STEPPER, so
			// only they send vnn and the converted effect.
			if (anotherPanel.isVisible()) {
				params.setInt("INT_vnn", getVnn());
				params.setInt("INT_ucinnost", convertPen(effectCombo.getSelectedPen()));
			}
			// The quantity must be at least 1 for PREVOD and PRIMAK. The other types send whatever
			// the field holds.
			if ((typ_pokynu == TYP_PREVOD) || (typ_pokynu == TYP_PRIMAK)) {
				if (mnozstviField.getNumber() < 1) {
					FioMessage.showErrorDialog(res.getString("s7289") + " " + res.getString("s1330"));
					return;
				}
			}
			params.setBigDecimal("PCS_mnozstvi", mnozstviField.getBigDecimalNumber());
		}
		// PRIMAK converts the settlement disposition and sends the deferral flag. DAT_datum is an
		// assigned null unless validation is deferred and a date was entered.
		if (typ_pokynu == InstructionFrame.TYP_PRIMAK) {
			params.setInt("INT_vyporadani", convertPen(settlementCombo.getSelectedPen()));
			params.setInt("INT_validace_odklad", getAdjournment());
			if ((getAdjournment() == 2) && (datum != null))
				params.setDate("DAT_datum", new FDate(datum));
		    else
				params.setAssignedNull("DAT_datum");
			String time = "";
			if (getStringDate(timeField.getTextDate()) == null) {
				FioMessage.showErrorDialog(res.getString("s7411"));
				return;
			} else time = getStringDate(timeField.getTextDate());
			// The trade time travels in the isin2 column as the twelve-digit string built by
			// getStringDate.
			params.setString("isin2", time);
		}

		// A cancel instruction must name the ciocli of the instruction it cancels; 0 counts as
		// missing.
		if (typ_pokynu == InstructionFrame.TYP_RUSAK) {
			if (idField.getNumber() == 0) {
				FioMessage.showErrorDialog(res.getString("s7289") + " " + res.getString("s7298"));
				return;
			}
			params.setLong("ciocli_rusene", idField.getLongNumber());
		}
		// A stepper needs a limit price above zero.
		if (typ_pokynu == InstructionFrame.TYP_STEPPER && cenaField.getNumber() <= 0) {
			FioMessage.showErrorDialog(res.getString("s7289") + " " + res.getString("s2179"));
            SwingUtils.changeBackForMoment(cenaField);
			return;
		}
        if (typ_pokynu == InstructionFrame.TYP_INFO) {
            // INFO sends 2 when the statement check is selected and 1 otherwise.
            params.setInt("INT_vypis_smerovani", statementCheckBox.isSelected() ? 2 : 1);
        }
		
		// bondFinder's own visibility flag is true for every type except easyClick, so for those
		// types its isin overwrites the column. For easyClick the eC value set above stays.
		if (bondFinder.isVisible())
			params.setString("isin", bondFinder.getIsin());	
		// For the direction-bearing types, the converted status replaces any INT_status_nabyvanych
		// taken from the defaults.
		if (smerPanel.isVisible())
			params.setInt("INT_status_nabyvanych", convertPen(statusCombo.getSelectedPen()));
		// Both prices are sent for every type, whether or not their fields are visible.
		params.setDouble("AMO_cena_limit", cenaField.getNumber());
		params.setDouble("AMO_cena_stop", stopCostField.getNumber());
		params.setInt("INT_vypor_ucet_penize", getInClientAcc());
		params.setString("uzid", uzivField.getText());

		// pole_dodatek carries the amount as text built from a double, so 1500 becomes 1500.0.
		// Move-all sends empty text, and STEPPER then overwrites the column with the ignored
		// amount.
		if (!moveAllCheck.isSelected()) {
			params.setString("pole_dodatek", "" + moneyField.getNumber());
		} else params.setString("pole_dodatek", "");
        if (typ_pokynu == InstructionFrame.TYP_STEPPER)
            params.setString("pole_dodatek", "" + ignoredAmountNumber.getNumber());
			
		// Card fields are sent only when the card check is selected; the validity date was already
		// set inside the try above.
		if (cardCheckField.isSelected()) {
			params.setInt("PEN_doklad_typ1", cardType);
			params.setString("cislo_dokladu1", cardId);
			params.setLong("PEN_zeme1", cardCountry);
			params.setInt("PEN_pohlavi1", cardSex);
			params.setString("cislo_dokladu2", cardId2);
		}
		
		// The bank parts are sent for every type; for dispositions without an account they are
		// whatever the cleared or JUMBO-filled form holds.
		params.setString("ucet_predcisli", bankField.getPreAccount());
		params.setString("cislo_uctu", bankField.getAccountOnly());
		params.setString("kod_banky", bankField.getBank());
		params.setString("spec_symbol", bankField.getSpec());
		
		// A new ciocli is fetched only when none is pending, so an attempt that stopped at a
		// validation message or at the question reuses its number.
		if (ciocli == 0) {
			idProc.execute(true);
			ciocli = idProc.getLong("ciocli");
		}
		
		params.setLong("ciocli", ciocli);

        // For a_rms_role users the full query text is written to standard output and passed to
        // err.message before the question is asked.
        if (EasysysUser.isRoleEnabled("a_rms_role")) {
            System.out.println(">>" + storeProcedure.queryWithParams());
            err.message(">>" + storeProcedure.queryWithParams());
            System.out.println("Parametry OK");
        }
        
        // Tisk protokolu pro klienta
        Map<String, String> vals = new Hashtable<>();
        // Template values are read back from params. An exception while building them is reported,
        // the remaining keys stay unset, and store carries on to the question.
        try {
            vals.put("REG", "" + params.getLong("RN_registrace"));
            vals.put("IC", params.getString("ICO_id_cislo"));
            vals.put("POD", "" + FDate.getCzechDate(false));
            vals.put("CIOCLI", "" + params.getLong("ciocli"));
            if (moveAllCheck.isSelected())
                vals.put("PREVED", res.getString("s7304"));
            else vals.put("PREVED", res.getString("s2491") + " " + moneyField.getText());
            // The account shown on the protocol is the pre-account and the account number joined
            // by a hyphen.
            vals.put("ucet", params.getString("ucet_predcisli") + "-" + params.getString("cislo_uctu"));
            vals.put("banka", params.getString("kod_banky"));
            vals.put("ucet_ss", params.getString("spec_symbol"));
            vals.put("doklad_cislo", params.getString("cislo_dokladu1"));
            vals.put("doklad_platnost_do", "" + FDate.getStringDate(new FDate("" + params.getDate("DAT_platnost_do1"))));
            vals.put("doklad_zeme", "" + params.getLong("PEN_zeme1"));
            vals.put("pohlavi", RegistrationFrame.getLabelSex(params.getInt("PEN_pohlavi1")));
            vals.put("druhy_doklad", cardId2);
			
            if (statementCheckBox.isSelected()) vals.put("vypis", res.getString("s7581"));
			else vals.put("vypis", res.getString("s7582"));
            
			vals.put("poplatek", "");
            vals.put("zastupce", "");
			
        } catch (Exception e) {  err.message("Chyba pri nastaveni hodnot do sablony", e); }
        
        // When print produced a template, the question with two custom button labels decides;
        // otherwise a plain question is asked. Any answer other than YES abandons the store before
        // the procedure runs, keeping ciocli.
        if (print(typ_pokynu, vals)) {
            int answer = FioMessage.showQuestionDialog(res.getString("s7573"), res.getString("s7556"), res.getString("s7555"));
            if (answer != FioMessage.YES) return;
		} else if (FioMessage.showQuestionDialog(res.getString("s3509")) != FioMessage.YES) return;
		
        // The store call waits for its dataset. ciocli is reset whatever the result, so the next
        // store asks idProc for a new number.
        storeProcedure.execute();
        storeProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
        
        ciocli = 0;
        
        FStringBuilder sb = new FStringBuilder();
        
        // PVS_BAD fetches the prevalidation rows for the returned ID_pokyn and shows them all in
        // one message. Any other non-OK value shows the store procedure's own popis. In both cases
        // the frame stays open with its input.
        if (storeProcedure.getInt("PEN_prval_ret") == PVS_BAD) {
            otherParams.setLong("ID_pokyn", storeProcedure.getLong("ID_pokyn"));
            prevalProc.execute();
            prevalProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
            for (int i=0; i<prevalProc.rowCount(); i++) {
                prevalProc.goToRow(i);
                sb.append(res.getString("s7507") + ": " + prevalProc.getString("popis") + "\n");
            }
            FioMessage.showErrorDialog( sb.toString() );
            return;
        } else if (storeProcedure.getInt("PEN_prval_ret") != PVS_OK) {
            FioMessage.showErrorDialog(storeProcedure.getString("popis"));
            return;
        }
        
        // Reached only with PVS_OK.
        close();        
	}
    
    /**
     * Vytiskne doklad a vrátí zda chodit dál dopsat něco do IS
     * @param typ typ dokladu
     * @param vals hodnoty, kterými bude tisknout
     * @return vrátí zda jít dál nebo ne
     */
    public static boolean print(int typ, Map<String, String> vals) {
        try {
            // Without a_rms_role nothing is printed and false is returned. PENIZE fills
            // POKYN_PREVOD_PENEZ and INFO fills POKYN_IPP, and both return true. Every other type
            // returns false, and an exception from the template maker also returns false, so store
            // falls back to the plain question.
            if ( !EasysysUser.isRoleEnabled( "a_rms_role" ) ) return false;
            switch(typ) {
                case InstructionFrame.TYP_RUSAK: return false;
                case InstructionFrame.TYP_PREVOD: return false;
                case InstructionFrame.TYP_PRIMAK: return false;
                case InstructionFrame.TYP_PENIZE: EasysysTemplateMaker.autoTemplate("POKYN_PREVOD_PENEZ", vals); return true;
                case InstructionFrame.TYP_INFO: EasysysTemplateMaker.autoTemplate("POKYN_IPP", vals); break;
                case InstructionFrame.TYP_EASYCLICK: return false;
                case InstructionFrame.TYP_STEPPER: return false;             
                default: return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
	
	/**
	 *	Dialog pro vybrání druhu aktivity<br>
	 *	Je potřeba předat rč klienta
	 */
	private static class InstructionDialog extends FioDialog {
		
		/** Jedinený instruction dialog	*/
		private static InstructionDialog inst = null;
		
		/** Rč klienta	*/
		private long rcKlient;
		
		/** Radio pro převod	 */
		private FdbRadioButton prevodRadio = new FdbRadioButton(res.getString("s7317"));
	
		/** Radio pro easyClick	 */
		private FdbRadioButton ecRadio = new FdbRadioButton(res.getString("s7276"));
	
		/** Radio pro Rušáky	 */
		private FdbRadioButton cancelRadio = new FdbRadioButton(res.getString("s7310"));
		
		/** Radio pro přímé obchody	 */
		private FdbRadioButton directRadio = new FdbRadioButton(res.getString("s7403"));
	
		/** Radio pro převod peněz	 */
		private FdbRadioButton moneyRadio = new FdbRadioButton(res.getString("s7278"));
		
		/** Vytvoří nový dialog	 */
		private InstructionDialog() {
			super(res.getString("s238"), 200, 300, true);
			// The ButtonGroup keeps one radio selected, starting with the transfer radio.
			// getInstruction falls through to TYP_PENIZE when none of the first four is selected.
			ButtonGroup bg= new ButtonGroup();
			bg.add(prevodRadio);
			prevodRadio.setSelected(true);
			bg.add(ecRadio);
			bg.add(cancelRadio);
			bg.add(directRadio);
			bg.add(moneyRadio);			
			// The rows show transfer, easyClick, direct, money and then cancel, a different order
			// from the one used when filling the button group.
			pane.add(prevodRadio, new GridBagConstraints(0,0, 3,1, 0,0, 
													GridBagConstraints.WEST,
													GridBagConstraints.HORIZONTAL,	
													insets, 0,0));
			pane.add(ecRadio, new GridBagConstraints(0,1, 3,1, 0,0, 
													GridBagConstraints.WEST,
													GridBagConstraints.HORIZONTAL,	
													insets, 0,0));
			pane.add(directRadio, new GridBagConstraints(0,2, 3,1, 0,0, 
													GridBagConstraints.WEST,
													GridBagConstraints.HORIZONTAL,	
													insets, 0,0));
			pane.add(moneyRadio, new GridBagConstraints(0,3, 3,1, 0,0, 
													GridBagConstraints.WEST,
													GridBagConstraints.HORIZONTAL,	
													insets, 0,0));
			pane.add(cancelRadio, new GridBagConstraints(0,4, 3,1, 0,0, 
													GridBagConstraints.WEST,
													GridBagConstraints.HORIZONTAL,	
													insets, 0,0));
			
			okButton.addActionListener(new ActionListener() {
										  public void actionPerformed(ActionEvent e) {
											  // Opens the frame for the chosen type with the
											  // client number stored by showDialog, then closes
											  // this dialog.
											  InstructionFrame.showDialog(getInstruction(), rcKlient);
											  close();
										  }
									  }
			);
		}
		
		/** Otevře první instanci	 */
		public static void showDialog(long rcKlient) {
			// A single dialog is created on first use and reused afterwards. Each call replaces
			// only the client number, so the radio chosen last time stays selected.
			if (inst == null) inst = new InstructionDialog();
			inst.rcKlient = rcKlient;
			inst.setVisible(true);
		}
		
		/** Vrátí typ instrukce podle zaškrnutého rádia	 */
		private int getInstruction() {
			// No radio exists for TYP_INFO or TYP_STEPPER, so this dialog never opens those types.
			if (prevodRadio.isSelected())
				return TYP_PREVOD;
			else if (ecRadio.isSelected())
				return TYP_EASYCLICK;
			else if (directRadio.isSelected())
				return TYP_PRIMAK;
			else if (cancelRadio.isSelected())
				return TYP_RUSAK;
			else return TYP_PENIZE;
		}
		
	}
	
}
