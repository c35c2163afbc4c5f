/*
 * Builds and submits one SVYT instruction of eight kinds through a single reused dialog. A
 * showDialog overload or setFioDataSet fixes the instruction type with setComponents, which picks
 * the visible panels, the titles and the choices in the settlement combo. When OK is pressed,
 * store() checks the fields and copies them into the shared params set. It then merges server
 * defaults, takes an instruction number and, after the user confirms, runs the saving procedure,
 * whose result code decides between an error message and closing. The field typ_pokynu, set by
 * setComponents, drives nearly every later branch, so it must be set before store() runs.
 */
package com.tordara.forms.easysys.svyt;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDataSet;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.forms.AronFrame;
import com.tordara.forms.easysys.SnoopyIsin;
import com.tordara.swing.BuySellForm;
import com.tordara.swing.EasySDialogFrame;
import com.tordara.swing.FioForm;
import com.tordara.swing.FioMessage;
import com.tordara.swing.SmallIconButton;
import com.tordara.swing.dbSwing.FdbCheckBox;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbRadioButton;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.easysys.EasysysBondFinder2;
import com.tordara.swing.easysys.RegNumField;
import com.tordara.util.EasysysUser;
import com.tordara.util.FDate;
import com.tordara.util.FRunnable;
import com.tordara.util.FStringBuilder;
import com.tordara.util.FormatException;
import com.tordara.util.SwingUtils;
import com.tordara.util.Utils;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Formular pro vytvoreni vychoziho pokynu SVYT
 *
 */
public class InstructionFrame extends EasySDialogFrame {

  /**
   * The one dialog instance, created on the first showDialog call and reused after that. Field
   * values, the remembered client data and ciocli therefore carry over from one opening to the
   * next unless clear() or store() resets them.
   */
  private static InstructionFrame instance = null;

  /**
   *Typ instrukce
   */
  private int typ_pokynu;
  /**
   *Cislo instrukce
   */
  private long ciocli;

  // konstanty typu pokynu PEN_
  public static final int SVYT_MIMO_TRH = 177001;

  /**
   * Each type code picks the panel visibility in setComponents and the text code in
   * getTypeInstruction; getReverseTypeInstruction turns that text back into the code, so the three
   * places must stay in step.
   */
  public static final int SVYT_CUSTODY = 177002;

  public static final int SVYT_BUY_SELL = 177003;

  public static final int SVYT_REPO = 177004;

  public static final int SVYT_PRE_ARANZOV = 177005;

  public static final int SVYT_TECH_PREVOD = 177006;

  public static final int SVYT_CANCEL = 177007;

  public static final int SVYT_PENIZE = 177008;

  // pro naplneni comb
  private FioParams penParams = new FioParams(new com.borland.dx.dataset.Column[] {
    new FioColumn("PEN_01"),
    new FioColumn("PEN_02"),
    new FioColumn("PEN_03"),
    new FioColumn("PEN_04")
  });
  /**
   * Shared input set for penProc, prevalProc and idProc; its columns are declared in jbInit. A
   * value set here for one helper call stays in place for the others.
   */
  private FioParams otherParams = new FioParams();

  // komponenty
  private FioForm uzivPanel = new FioForm(new GridBagLayout());
  /**
   * These panels are laid out once in jbInit and then only shown, hidden or enabled by
   * setComponents for each instruction type.
   */
  private FioForm smerPanel = new FioForm(new GridBagLayout());
  private FioForm bondPanel = new FioForm(new GridBagLayout());
  private FioForm settlementPanel = new FioForm(new GridBagLayout());
  private FioForm oppositePanel = new FioForm(new GridBagLayout());
  private FioForm instrPanel = new FioForm(new GridBagLayout());
  private FioForm valuesPanel = new FioForm(new GridBagLayout());
  private FioForm validationPanel = new FioForm(new GridBagLayout());
  private FioForm timePanel = new FioForm(new GridBagLayout());
  private FioForm transferPanel = new FioForm(new GridBagLayout());
  private FioForm clientPanel = new FioForm(new GridBagLayout());
  private FdbTextField uzivField = new FdbTextField();
  /**
   * When the bond panel is visible, store() refuses to continue while this finder's getId() is
   * below 1.
   */
  private EasysysBondFinder2 bondFinder = new EasysysBondFinder2(0, SnoopyIsin.EFG_SVYT);
  private FdbLabel regNumLabel2 = new FdbLabel(res.getString("s7039"));
  private RegNumField regNumberField2 = new RegNumField();
  private FdbLabel regNumLabel3 = new FdbLabel(res.getString("s7407"));
  private RegNumField regNumberField3 = new RegNumField();
  private FdbNumberField cenaField = new FdbNumberField();
  private FdbLabel cenaLabel = new FdbLabel(res.getString("s1730"));
  private FdbLabel pocetLabel = new FdbLabel(res.getString("s1330"));
  private FdbNumberField pocetField = new FdbNumberField(8,0,0,true);
  private FdbLabel menaLabel = new FdbLabel(res.getString("s6629"));
  /**
   * The combo reads its choices with penParams as the filter; setComponents fills PEN_01 to PEN_03
   * and then calls fillFromDb, so the list changes with the instruction type.
   */
  private FdbComboBox settlementCombo = FdbComboBox.createPenEasysysNotCombo("PDV", penParams);
  private FdbCheckBox settlementCheck = new FdbCheckBox(res.getString("s7307"));
  private FdbLabel idLabel = new FdbLabel(res.getString("s7298"));
  private FdbNumberField idField = new FdbNumberField(2, true);
  private RegNumField regNumberField = new RegNumField();
  private FdbTextField identNumberField = new FdbTextField();
  private FdbLabel statusLabel = new FdbLabel(res.getString("s7338"));
  private FdbComboBox statusCombo = FdbComboBox.createPenEasySCombo("PDS");
  private BuySellForm smerForm = new BuySellForm();
  /**
   * Starts at the current date; store() turns its text through getStringDate into the isin2
   * parameter for market-style types.
   */
  private FdbDateField timeField = new FdbDateField(new Date(), 5, false);
  private FdbCheckBox delayValidCheck = new FdbCheckBox(res.getString("s7405"));
  /**
   * Editable only while delayValidCheck is selected; its date goes to DAT_datum only when
   * getAdjournment() returns 2.
   */
  private FdbDateField validDateField = new FdbDateField(true);
  private FdbDateField fromField = new FdbDateField();
  private FdbDateField toField = new FdbDateField();
  /**
   * The value pair and the amount pair below are mutually exclusive; setTransferFields makes only
   * the selected pair editable.
   */
  private FdbRadioButton valueRadioButton = new FdbRadioButton(res.getString("s450"));
  private FdbNumberField fromValueField = new FdbNumberField();
  private FdbNumberField toValueField = new FdbNumberField();
  private FdbRadioButton amountRadioButton = new FdbRadioButton(res.getString("s313"));
  private FdbNumberField fromAmountField = new FdbNumberField();
  private FdbNumberField toAmountField = new FdbNumberField();

  // posledni ulozene udaje klienta, musime si je pamatovat bokem
  private String identNum = "";
  /**
   * Last client data that store() tried to submit, filled before the later checks that can abort;
   * clientReloadButton writes them back into the form.
   */
  private long regNum = 0;
  private int status = 0;

  // Reload Button pro znovuvyplneni posledne ulozenych udaju klienta
  private SmallIconButton clientReloadButton = new SmallIconButton("com/tordara/pictures/recycle.png", res.getString("s7509")) {
    @Override
    public void click(ActionEvent ae) {
      // setNumber takes a double here, so the long register number is widened; 0 is also the
      // starting value before any store.
      regNumberField.setNumber((double) regNum);
      identNumberField.setText(identNum);
      statusCombo.setValue("PEN_pen", status);
    }
  };

  // registracni cislo protistrany
  private String regNum2 = "";

  // Reload protistrany
  private SmallIconButton oppositeReloadButton = new SmallIconButton("com/tordara/pictures/recycle.png", res.getString("s7509")) {
    @Override
    public void click(ActionEvent ae) {
      // Restores the partner register number as the text captured in store(), not as a parsed
      // number.
      regNumberField2.setText(regNum2);
    }
  };

  // pomocne procedury
  private EasySProcedure penProc = new EasySProcedure("dbo.pkn_dispozice_pen2value @PEN_dispozice=:PEN_dispozice", otherParams);
  /**
   * Bound to the main params set, so it sees the typ_pokynu text that store() writes before
   * running it.
   */
  private EasySProcedure defaultProc = new EasySProcedure("dbo.pkn_get_svyt_default_string @typ_pokynu=:typ_pokynu", params);
  /**
   * Takes ID_pokyn, which store() copies from the saving procedure's result, and returns one row
   * per pre-validation message.
   */
  private EasySProcedure prevalProc = new EasySProcedure(
    "dbo.pkn_gui_view_predvalidace @ID_pokyn=:ID_pokyn", otherParams);
  /**
   * Returns the next instruction number; store() calls it only while ciocli is still 0.
   */
  private EasySProcedure idProc = new EasySProcedure(
    "dbo.pkn_get_new_ciocli @ciocli=:ciocli", otherParams);

  /**
   * Private, so instances come only through the showDialog overloads. An exception from jbInit is
   * reported, and the dialog is still created, possibly only partly built.
   */
  private InstructionFrame() {
    super(res.getString("s7467"), 700, 600, true);
    try {
      jbInit();
    }
    catch (Exception ex) {
      err.message("Chyba při počáteční inicializaci", ex);
    }
  }

  /**
   * Runs once per instance. It declares the parameter columns, binds the saving procedure, places
   * every panel and attaches the listeners and input verifiers.
   */
  private void jbInit() {
    // Each column name here has to match a :name placeholder in the procedure text below, because
    // the procedure binds its arguments by name from this set.
    params.setColumns(new Column[] {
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
      new FioColumn("INT_vypor_ucet_penize"),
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
      new FioColumn("RN_reg_obstaravatel_part"),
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
      new FioColumn("ciocli", 5),
      new FioColumn("ciocli_1", 5)
    });
    // Every @arg=:name pair takes its value from the same-named column of params. A new argument
    // needs both a column above and a pair here, or it cannot be bound.
    storeProcedure.setProcedure("dbo.pkn_svyt_novy_pokyn_sablona @INT_format_verze=:INT_format_verze,@trh=:trh,@uzid=:uzid,@RN_registrace=:RN_registrace,@ICO_id_cislo=:ICO_id_cislo,@typ_pokynu=:typ_pokynu,@isin=:isin,@PCS_mnozstvi=:PCS_mnozstvi,@AMO_cena_limit=:AMO_cena_limit,@INT_vnn=:INT_vnn,@INT_ucinnost=:INT_ucinnost,@AMO_cena_stop=:AMO_cena_stop,@RN_reg_partner=:RN_reg_partner,@ciocli_rusene=:ciocli_rusene,@INT_zarazeni=:INT_zarazeni,@INT_vypor_ucet_penize=:INT_vypor_ucet_penize,@INT_validace_odklad=:INT_validace_odklad,@INT_vyporadani=:INT_vyporadani,@INT_limit_investic=:INT_limit_investic,@INT_vypis_smerovani=:INT_vypis_smerovani,@INT_cen_disp_2=:INT_cen_disp_2,@pole_dodatek=:pole_dodatek,@PEN_platba_zp=:PEN_platba_zp,@ucet_predcisli=:ucet_predcisli,@cislo_uctu=:cislo_uctu,@kod_banky=:kod_banky,@spec_symbol=:spec_symbol,@INT_status_nabyvanych=:INT_status_nabyvanych,@INT_pokyn_reprezent=:INT_pokyn_reprezent,@INT_evidence=:INT_evidence,@DAT_datum=:DAT_datum,@RN_reg_obstaravatel_part=:RN_reg_obstaravatel_part,@uziv_ident_uctu=:uziv_ident_uctu,@FLG_cena_limit=:FLG_cena_limit,@isin2=:isin2,@DAT_vytvoreni_vety=:DAT_vytvoreni_vety,@DAT_time_vytvoreni_vety=:DAT_time_vytvoreni_vety,@DAT_zpetny_prevod=:DAT_zpetny_prevod,@prevod_objem=:prevod_objem,@zpetny_prevod_objem=:zpetny_prevod_objem,@ID_ucastnik=:ID_ucastnik,@ID_pobocka=:ID_pobocka,@ciocli=:ciocli", params);
    // Input columns for the helper procedures; store() and convertPen set PEN_dispozice and
    // ID_pokyn before the matching procedure runs.
    otherParams.setColumns(new Column[] {
      new FioColumn("PEN_dispozice"),
      new FioColumn("RN", 5),
      new FioColumn("mxpona"),
      new FioColumn("ID_emise"),
      new FioColumn("ID_pokyn"),
      new FioColumn("ciocli")
    });
    // Declares the ciocli column that store() reads back with getLong after idProc has run.
    idProc.setColumns(new Column[] {
      new FioColumn("ciocli", 5)
    });

    bondPanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s2107")));
    transferPanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK));
    oppositePanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s236")));
    valuesPanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s7349")));
    validationPanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s7404")));
    settlementPanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s3490")));
    timePanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s7408")));
    clientPanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s7326")));
    smerPanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s276")));
    // The group lets only one radio be selected at a time. Value mode is the default, and
    // setTransferFields and store() read that state.
    ButtonGroup bg = new ButtonGroup();
    bg.add(valueRadioButton);
    bg.add(amountRadioButton);
    valueRadioButton.setSelected(true);
    // rozmery
    Insets insets1to3 = new Insets(1,3,1,3);
    // Preferred widths in text columns; GridBag may still stretch the fields that use HORIZONTAL
    // fill.
    identNumberField.setColumns(10);
    uzivField.setColumns(16);
    cenaField.setColumns(9);
    // pridat komponenty
    uzivPanel.add(new FdbLabel(res.getString("s7297")), new GridBagConstraints(0, 0, 1, 1, 0.5, 0.5
      , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to3, 0, 0));
    uzivPanel.add(uzivField, new GridBagConstraints(0, 1, 1, 1, 0.1, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to3, 0, 0));
    // The finder spans two grid columns inside its titled panel so the bond search gets the full
    // width.
    bondPanel.add(bondFinder, new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to3, 0, 0));
    smerPanel.add(smerForm, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    // The reload button sits in the top-right cell, above the partner fields, and is anchored
    // EAST.
    oppositePanel.add(oppositeReloadButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
      , GridBagConstraints.EAST, GridBagConstraints.NONE, ins0, 0, 0));
    oppositePanel.add(regNumLabel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    oppositePanel.add(regNumberField2, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 150, 0));
    oppositePanel.add(regNumLabel3, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.NONE, insets1to3, 0, 0));
    oppositePanel.add(regNumberField3, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to3, 0, 0));
    // The postpone checkbox spans both columns; the date label and field share the row below it.
    validationPanel.add(delayValidCheck, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.NONE, insets1to3, 0, 0));
    validationPanel.add(new FdbLabel(res.getString("s1100")), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.NONE, insets1to3, 0, 0));
    validationPanel.add(validDateField, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.NONE, insets1to3, 0, 0));
    valuesPanel.add(pocetLabel, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.NONE, insets1to3, 0, 0));
    // Weight 1.0 lets the quantity field take the spare width, leaving the unit label at column 2.
    valuesPanel.add(pocetField, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to3, 0, 0));
    valuesPanel.add(new FdbLabel(res.getString("s1170")), new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to3, 0, 0));
    valuesPanel.add(cenaLabel, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.NONE, insets1to3, 0, 0));
    valuesPanel.add(cenaField, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to3, 0, 0));
    valuesPanel.add(menaLabel, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.NONE, insets1to3, 0, 0));
    instrPanel.add(idLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.NONE, insets1to3, 0, 0));
    instrPanel.add(idField, new GridBagConstraints(0, 1, 1, 1, 0.1, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to3, 0, 0));
    settlementPanel.add(settlementCombo, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to3, 0, 0));
    settlementPanel.add(settlementCheck, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.NONE, insets1to3, 0, 0));
    timePanel.add(timeField, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to3, 0, 0));
    transferPanel.add(new FdbLabel(res.getString("s7738")), new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.NONE, insets1to3, 0, 0));
    transferPanel.add(new FdbLabel((res.getString("s7739"))), new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.NONE, insets1to3, 0, 0));
    // An empty box spanning four rows in column 3 keeps a minimum gap of 100 pixels between the
    // "from" and "to" columns.
    transferPanel.add(Box.createHorizontalBox(), new GridBagConstraints(3, 0, 1, 4, 0.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 100, 0));
    transferPanel.add(new FdbLabel(res.getString("s1100")), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.NONE, insets1to3, 0, 0));
    transferPanel.add(fromField, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.NONE, insets1to3, 0, 0));
    transferPanel.add(toField, new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.NONE, insets1to3, 0, 0));
    // Rows 2 and 3 hold the value pair and the amount pair; the left field is the "from" side and
    // column 4 the "to" side.
    transferPanel.add(valueRadioButton, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.NONE, insets1to3, 0, 0));
    transferPanel.add(fromValueField, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to3, 0, 0));
    transferPanel.add(new FdbLabel(res.getString("s6629")), new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.NONE, insets1to3, 0, 0));
    transferPanel.add(toValueField, new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to3, 0, 0));
    transferPanel.add(new FdbLabel(res.getString("s6629")), new GridBagConstraints(5, 2, 1, 1, 0.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.NONE, insets1to3, 0, 0));
    transferPanel.add(amountRadioButton, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.NONE, insets1to3, 0, 0));
    transferPanel.add(fromAmountField, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to3, 0, 0));
    transferPanel.add(new FdbLabel(res.getString("s6629")), new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.NONE, insets1to3, 0, 0));
    transferPanel.add(toAmountField, new GridBagConstraints(4, 3, 1, 1, 0.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to3, 0, 0));
    transferPanel.add(new FdbLabel(res.getString("s6629")), new GridBagConstraints(5, 3, 1, 1, 0.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.NONE, insets1to3, 0, 0));
    // Client reload button in the top-right corner; rows below hold the register number, the
    // identification number and the status.
    clientPanel.add(clientReloadButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
      , GridBagConstraints.EAST, GridBagConstraints.NONE, insets1to3, 0, 0));
    clientPanel.add(new FdbLabel(res.getString("s7308")), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.NONE, insets1to3, 0, 0));
    clientPanel.add(regNumberField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to3, 0, 0));
    clientPanel.add(new FdbLabel(res.getString("s7309")), new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.NONE, insets1to3, 0, 0));
    clientPanel.add(identNumberField, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to3, 0, 0));
    clientPanel.add(statusLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.NONE, insets1to3, 0, 0));
    clientPanel.add(statusCombo, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.NONE, insets1to3, 0, 0));
    // Main grid: the bond panel takes columns 0–1, rows 0–1; the right column holds the user,
    // direction and instruction panels; transfer details span row 3, and the client data sits at
    // row 7.
    pane.add(bondPanel, new GridBagConstraints(0, 0, 2, 2, 0.1, 0.1
      , GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
    pane.add(uzivPanel, new GridBagConstraints(2, 0, 1, 1, 0.1, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to3, 0, 0));
    pane.add(smerPanel, new GridBagConstraints(2, 1, 1, 1, 0.1, 0.1
      , GridBagConstraints.WEST, GridBagConstraints.BOTH, insets1to3, 90, 0));
    // Shares grid cell (2,1) with smerPanel. setComponents shows smerPanel only for MIMO_TRH,
    // CUSTODY, BUY_SELL and REPO, and instrPanel only for CANCEL and PRE_ARANZOV, so at most one
    // of them is visible.
    pane.add(instrPanel, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to3, 90, 0));
    pane.add(settlementPanel, new GridBagConstraints(0, 2, 2, 1, 0.1, 0.1
      , GridBagConstraints.WEST, GridBagConstraints.BOTH, insets1to3, 0, 0));
    pane.add(oppositePanel, new GridBagConstraints(2, 2, 2, 1, 0.1, 0.1
      , GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
    pane.add(transferPanel, new GridBagConstraints(0, 3, 3, 1, 0.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to3, 0, 0));
    pane.add(validationPanel, new GridBagConstraints(0, 4, 2, 1, 0.1, 0.1
      , GridBagConstraints.WEST, GridBagConstraints.BOTH, insets1to3, 0, 0));
    pane.add(valuesPanel, new GridBagConstraints(2, 4, 1, 1, 0.1, 0.1
      , GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
    pane.add(timePanel, new GridBagConstraints(2, 5, 1, 1, 0.1, 0.1
      , GridBagConstraints.WEST, GridBagConstraints.BOTH, insets1to3, 0, 0));
    pane.add(clientPanel, new GridBagConstraints(0, 7, 3, 1, 0.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets1to3, 0, 0));
    // An empty filler at row 15 with vertical weight takes part of the extra height when the
    // dialog grows.
    pane.add(Box.createVerticalBox(), new GridBagConstraints(0, 15, 10, 1, 0.0, 0.1
      , GridBagConstraints.WEST, GridBagConstraints.VERTICAL, insets, 0, 0));

    // listenery
    statusCombo.addItemListener(new ItemListener() {
      @Override
      public void itemStateChanged(ItemEvent ie) {
        // jen pri zapnuti
        if (ie.getStateChange() == ItemEvent.SELECTED) {
          SwingUtilities.invokeLater(new FRunnable(InstructionFrame.class, "Cekani na doplynuti eventu") {
            @Override
            public void run() {
            }
          });
        }
      }
    });
    valueRadioButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {

        // Switching modes also sets all four transfer numbers to 0, so numbers entered in either
        // pair are lost.
        setTransferFields(true);
      }
    });
    amountRadioButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {

        setTransferFields(true);
      }
    });
    okButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {

        // store() validates, asks for confirmation and closes the dialog only when the procedure
        // reports success.
        store();
      }
    });
    delayValidCheck.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {

        // Keeps the date field in step with the checkbox; getAdjournment reads the same checkbox
        // when store() runs.
        validDateField.setEditable(delayValidCheck.isSelected());
      }
    });
    // InputVerify
    identNumberField.setInputVerifier(new InputVerifier() {
      @Override
      public boolean verify(JComponent input) {
        // Only text fields are checked, and empty text is accepted. Other text must pass one of
        // the three Utils checks; otherwise an error shows, the field flashes and returning false
        // keeps the focus here.
        if (!(input instanceof FdbTextField)) return true;
        if (((FdbTextField) input).isEmpty()) return true;
        if (Utils.isValidRc(((FdbTextField) input).getText(), false)) return true;
        if (Utils.isValidIc(((FdbTextField) input).getText(), false)) return true;
        if (Utils.isValidNid(((FdbTextField) input).getText(), false)) return true;
        FioMessage.showErrorDialog(res.getString("s7234"));
        SwingUtils.changeBackForMoment(identNumberField);
        return false;
      }
    });
    pocetField.setInputVerifier(new InputVerifier() {
      @Override
      public boolean verify(JComponent input) {
        // Empty input passes. A parsed number below zero, for example -5, shows an error and keeps
        // the focus, while 0 is accepted.
        if (!(input instanceof FdbNumberField)) return true;
        if (((FdbTextField) input).isEmpty()) return true;
        double n = ((FdbNumberField) input).getNumber();
        if (n < 0) {
          // zaporne mnozstvi
          FioMessage.showErrorDialog(res.getString("s7575"));
          return false;
        }
        return true;
      }
    });
  }

  /**
   * zobrazi defaultni instanci
   */
  public static void showDialog() {
    // Does not call setComponents, so a brand-new instance keeps typ_pokynu 0 and the default
    // panel visibility until a typed call is made.
    if (instance == null) instance = new InstructionFrame();
    AronFrame.addFrame(instance);
  }

  /**
   * Zobrazi instanci s parametry
   *
   * @param typ_pokynu int
   */
  public static void showDialog(int typ_pokynu) {
    if (instance == null) instance = new InstructionFrame();
    // The type is applied before the frame is shown, so the panel visibility is already right when
    // it appears.
    instance.setComponents(typ_pokynu);
    AronFrame.addFrame(instance);
  }

  /**
   * Zobrazi instanci s parametry
   *
   * @param typ_pokynu int
   * @param rcKlient long
   */
  public static void showDialog(int typ_pokynu, long rcKlient) {
    if (instance == null) instance = new InstructionFrame();
    instance.setComponents(typ_pokynu);
    // Filled after setComponents, which leaves the client register field unchanged.
    instance.regNumberField.setNumber(rcKlient);
    AronFrame.addFrame(instance);
  }

  /**
   * Zobrazi dialog s parametry
   *
   * @param data FioDataSet
   */
  public static void showDialog(FioDataSet data) {

    if (instance == null) instance = new InstructionFrame();
    // The frame is added first and then filled from the data set, which also sets the type through
    // the "typ" key.
    AronFrame.addFrame(instance);
    instance.setFioDataSet(data);
  }

  /**
   * Napoveda
   */
  @Override
  public void showHelp() {

    // Help is looked up by the class name together with the current instruction type code.
    com.tordara.util.Utils.showHelp(this.getClass().getName(), typ_pokynu);
  }

  /**
   * Nastavi dataset
   *
   * @param data FioDataSet
   */
  @Override
  public void setFioDataSet(FioDataSet data) {

    // The "typ" text is mapped to a type code; an unknown text gives 0, which matches no case in
    // setComponents. A missing type only shows an error, and the remaining keys are still copied.
    if (data.get("typ") != null) {
      setComponents(getReverseTypeInstruction(data.get("typ").toString()));
    }
    else {
      FioMessage.showErrorDialog("MUSI byt zadan typ pokynu !!!!");
    }
    if (data.get("RN_registrace") != null) {
      // Values are read through toString and parsed, so a number-bearing key needs plain numeric
      // text; otherwise Long.parseLong throws NumberFormatException.
      regNumberField.setNumber(Long.parseLong(data.get("RN_registrace").toString()));
    }
    if (data.get("ICO_id_cislo") != null) {
      identNumberField.setText(data.get("ICO_id_cislo").toString());
    }
    if (data.get("RN_reg_partner") != null) {
      regNumberField2.setNumber(Long.parseLong(data.get("RN_reg_partner").toString()));
    }
    if (data.get("ISIN") != null) {
      bondFinder.setIsin(data.get("ISIN").toString());
    }
    if (data.get("ID_emise") != null) {
      bondFinder.setId(Long.parseLong(data.get("ID_emise").toString()));
    }
    // The price fills both the limit field and the "from" value field and switches to value mode.
    if (data.get("AMO_cena") != null) {
      cenaField.setNumber(Double.parseDouble(data.get("AMO_cena").toString()));
      fromValueField.setNumber(Double.parseDouble(data.get("AMO_cena").toString()));
      valueRadioButton.setSelected(true);
    }
    if (data.get("AMO_cena_stop") != null) {
      toValueField.setNumber(Double.parseDouble(data.get("AMO_cena_stop").toString()));
      valueRadioButton.setSelected(true);
    }
    // The volume keys switch to amount mode; because they are checked after the price keys, amount
    // mode wins when both kinds are present.
    if (data.get("prevod_objem") != null) {
      fromAmountField.setNumber(Double.parseDouble(data.get("prevod_objem").toString()));
      amountRadioButton.setSelected(true);
    }
    if (data.get("zpetny_prevod_objem") != null) {
      toAmountField.setNumber(Double.parseDouble(data.get("zpetny_prevod_objem").toString()));
      amountRadioButton.setSelected(true);
    }
    try {
      // A date in a bad format is reported, and the remaining keys are still processed.
      if (data.get("DAT_zpetny_prevod") != null) {
        toField.setDate(new FDate(data.get("DAT_zpetny_prevod").toString()));
      }
    } catch (FormatException e) {
      err.message(ErrHandler.MES_BAD_PARAM);
    }

    if (data.get("smer") != null) {
      smerForm.setMovement(Integer.parseInt(data.get("smer").toString()));
    }
    if (data.get("PCS_mnozstvi") != null) {
      pocetField.setText(""+data.get("PCS_mnozstvi"));
    }
    if (data.get("ID_pokyn") != null) {
    }
    if (data.get("ciocli_rusene") != null) {
      idField.setText(data.get("ciocli_rusene").toString());
    }
    // setComponents, called above, already zeroed the transfer fields; false here only fixes
    // editability, so the numbers just loaded are kept.
    setTransferFields(false);
    // For pre-arranged instructions, the mode and the "from" side are locked to the loaded data,
    // and the bond cannot be changed; setComponents enables the finder again.
    amountRadioButton.setEnabled(typ_pokynu != SVYT_PRE_ARANZOV);
    valueRadioButton.setEnabled(typ_pokynu != SVYT_PRE_ARANZOV);
    fromAmountField.setEditable(typ_pokynu != SVYT_PRE_ARANZOV);
    fromValueField.setEditable(typ_pokynu != SVYT_PRE_ARANZOV);
    bondFinder.setEnabled(false);

  }

  /**
   * Prizpusobi okno k typu instrukce
   *
   * @param typ_pokynu int
   */
  private void setComponents(int typ_pokynu) {

    // penParams is cleared first so that PEN values from an earlier type do not filter the combo
    // for this one.
    this.typ_pokynu = typ_pokynu;
    penParams.setAllToNull();
    // Resets both panel titles, since the TECH_PREVOD case gives them different titles.
    clientPanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s7326")));
    oppositePanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s236")));
    switch (typ_pokynu) {
      case SVYT_MIMO_TRH:
        setTitle(res.getString("s7467"));
        // The same three PEN values go to the combo for all five market-style types, each followed
        // by a refill from the database.
        penParams.setInt("PEN_01", 130443);
        penParams.setInt("PEN_02", 130441);
        penParams.setInt("PEN_03", 130442);
        settlementCombo.fillFromDb();
        break;
      case SVYT_CUSTODY:
        setTitle(res.getString("s7468"));
        penParams.setInt("PEN_01", 130443);
        penParams.setInt("PEN_02", 130441);
        penParams.setInt("PEN_03", 130442);
        settlementCombo.fillFromDb();
        break;
      case SVYT_BUY_SELL:
        setTitle(res.getString("s7469"));
        penParams.setInt("PEN_01", 130443);
        penParams.setInt("PEN_02", 130441);
        penParams.setInt("PEN_03", 130442);
        settlementCombo.fillFromDb();
        break;
      case SVYT_REPO:
        setTitle(res.getString("s7470"));
        penParams.setInt("PEN_01", 130443);
        penParams.setInt("PEN_02", 130441);
        penParams.setInt("PEN_03", 130442);
        settlementCombo.fillFromDb();
        break;
      case SVYT_PRE_ARANZOV:
        setTitle(res.getString("s7752"));
        // PRE_ARANZOV relabels the id field; CANCEL sets the usual label again, because the label
        // otherwise keeps the last text set.
        idLabel.setText(res.getString("s7501"));
        penParams.setInt("PEN_01", 130443);
        penParams.setInt("PEN_02", 130441);
        penParams.setInt("PEN_03", 130442);
        settlementCombo.fillFromDb();
        break;
      case SVYT_TECH_PREVOD:
        setTitle(res.getString("s7472"));
        clientPanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s2105")));
        oppositePanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s7580")));
        break;
      case SVYT_CANCEL:
        setTitle(res.getString("s7310") + " SVYT");
        idLabel.setText(res.getString("s7298"));
        break;
      case SVYT_PENIZE:
        setTitle(res.getString("s7278"));
        clientPanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s7326")));
        // Only PEN_02 is set and the combo is not refilled; the settlement panel is hidden for
        // this type anyway.
        penParams.setInt("PEN_02", 130421);
        break;
    }
    // Example: for SVYT_CANCEL only the client, bond and instruction panels (plus the user panel)
    // are visible, because every other condition below lists types without CANCEL.
    clientPanel.setVisible(typ_pokynu != SVYT_PENIZE);
    oppositePanel.setVisible(typ_pokynu == SVYT_TECH_PREVOD || typ_pokynu == SVYT_MIMO_TRH || typ_pokynu == SVYT_CUSTODY
                             || typ_pokynu == SVYT_BUY_SELL || typ_pokynu == SVYT_REPO
                             || typ_pokynu == SVYT_PRE_ARANZOV);
    bondPanel.setVisible(typ_pokynu != SVYT_PENIZE);
    settlementPanel.setVisible(typ_pokynu == SVYT_MIMO_TRH || typ_pokynu == SVYT_CUSTODY
                               || typ_pokynu == SVYT_BUY_SELL
                               || typ_pokynu == SVYT_REPO || typ_pokynu == SVYT_PRE_ARANZOV);
    instrPanel.setVisible(typ_pokynu == SVYT_CANCEL || typ_pokynu == SVYT_PRE_ARANZOV);
    valuesPanel.setVisible(typ_pokynu == SVYT_TECH_PREVOD || typ_pokynu == SVYT_MIMO_TRH || typ_pokynu == SVYT_CUSTODY
                           || typ_pokynu == SVYT_BUY_SELL || typ_pokynu == SVYT_REPO
                           || typ_pokynu == SVYT_PRE_ARANZOV);
    timePanel.setVisible(typ_pokynu == SVYT_MIMO_TRH || typ_pokynu == SVYT_BUY_SELL || typ_pokynu == SVYT_REPO);
    smerPanel.setVisible(typ_pokynu == SVYT_MIMO_TRH || typ_pokynu == SVYT_CUSTODY || typ_pokynu == SVYT_BUY_SELL
                         || typ_pokynu == SVYT_REPO);
    validationPanel.setVisible(typ_pokynu == SVYT_MIMO_TRH || typ_pokynu == SVYT_CUSTODY);
    transferPanel.setVisible(typ_pokynu == SVYT_BUY_SELL || typ_pokynu == SVYT_REPO
                             || typ_pokynu == SVYT_PRE_ARANZOV);
    menaLabel.setVisible(typ_pokynu == SVYT_MIMO_TRH || typ_pokynu == SVYT_CUSTODY);
    regNumLabel3.setVisible(typ_pokynu == SVYT_MIMO_TRH || typ_pokynu == SVYT_CUSTODY
                            || typ_pokynu == SVYT_BUY_SELL
                            || typ_pokynu == SVYT_REPO || typ_pokynu == SVYT_PRE_ARANZOV);
    regNumberField3.setVisible(typ_pokynu == SVYT_MIMO_TRH || typ_pokynu == SVYT_CUSTODY
                               || typ_pokynu == SVYT_BUY_SELL
                               || typ_pokynu == SVYT_REPO || typ_pokynu == SVYT_PRE_ARANZOV);
    cenaField.setVisible(typ_pokynu == SVYT_MIMO_TRH || typ_pokynu == SVYT_CUSTODY);
    cenaLabel.setVisible(typ_pokynu == SVYT_MIMO_TRH || typ_pokynu == SVYT_CUSTODY);
    statusCombo.setVisible(typ_pokynu == SVYT_MIMO_TRH || typ_pokynu == SVYT_CUSTODY
                           || typ_pokynu == SVYT_BUY_SELL
                           || typ_pokynu == SVYT_REPO || typ_pokynu == SVYT_PRE_ARANZOV);
    statusLabel.setVisible(typ_pokynu == SVYT_MIMO_TRH || typ_pokynu == SVYT_CUSTODY
                           || typ_pokynu == SVYT_BUY_SELL
                           || typ_pokynu == SVYT_REPO || typ_pokynu == SVYT_PRE_ARANZOV);
    // Re-syncs the validity date field with the checkbox, which may still be set from an earlier
    // use of the dialog.
    validDateField.setEditable(delayValidCheck.isSelected());
    clientPanel.setEnabled(typ_pokynu != SVYT_PRE_ARANZOV);
    oppositePanel.setEnabled(typ_pokynu != SVYT_PRE_ARANZOV);
    settlementPanel.setEnabled(typ_pokynu != SVYT_PRE_ARANZOV);
    valuesPanel.setEnabled(typ_pokynu != SVYT_PRE_ARANZOV);
    // Enabled again because setFioDataSet disables the finder after loading a bond.
    bondFinder.setEnabled(true);
    // Fixes transfer-field editability for the new type and zeros the four transfer numbers.
    setTransferFields(true);

  }

  /**
   * Konverze PEN dispozice na hodnotu INT_value, -1 pokud neexistuje
   */
  private int convertPen(int pen) {

    // Sets the input, runs penProc and waits until its dataset is open. It returns INT_value from
    // the current row, or -1 when there are no rows, and that -1 is then passed on by store().
    otherParams.setInt("PEN_dispozice", pen);
    penProc.execute();
    penProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
    if (penProc.rowCount() > 0) return penProc.getInt("INT_value");
    return -1;
  }

  /**
   * vraci typ pokynu podle stringu
   *
   * @return int
   */
  public static int getReverseTypeInstruction(String type) {

    // Both direction suffixes map to the same type, so the direction is lost here, e.g. "RK" and
    // "RP" both give SVYT_REPO. Any text not listed gives 0, and a null argument throws.
    if (type.equals("VK") || type.equals("VP")) {
      return SVYT_MIMO_TRH;
    }
    else if (type.equals("CK") || type.equals("CP")) {
      return SVYT_CUSTODY;
    }
    else if (type.equals("BK") || type.equals("BP")) {
      return SVYT_BUY_SELL;
    }
    else if (type.equals("RK") || type.equals("RP")) {
      return SVYT_REPO;
    }
    else if (type.equals("AK") || type.equals("AP")) {
      return SVYT_PRE_ARANZOV;
    }
    else if (type.equals("TP")) {
      return SVYT_TECH_PREVOD;
    }
    else if (type.equals("PPP")) {
      return SVYT_PENIZE;
    }
    else if (type.equals("R")) {
      return SVYT_CANCEL;
    }
    return 0;
  }

  /**
   * Nastavi editovatelnost poli prevodu
   *
   * @param clearFields boolean
   */
  private void setTransferFields(boolean clearFields) {

    // The "from" date is read-only only for pre-arranged instructions. Each numeric pair is
    // editable only while its radio is selected, so in amount mode both value fields are
    // read-only.
    fromField.setEditable(typ_pokynu != SVYT_PRE_ARANZOV);
    fromValueField.setEditable(valueRadioButton.isSelected());
    fromAmountField.setEditable(amountRadioButton.isSelected());
    toValueField.setEditable(valueRadioButton.isSelected());
    toAmountField.setEditable(amountRadioButton.isSelected());
    if (clearFields) {
      fromValueField.setNumber(0.0);
      toValueField.setNumber(0.0);
      fromAmountField.setNumber(0.0);
      toAmountField.setNumber(0.0);
    }
  }

  /**
   * Vraci hodnotu odkladu validace
   */
  int getAdjournment() {

    // 1 when the validity-postpone box is off, 2 when it is on; store() compares against 2 to
    // decide whether to send DAT_datum.
    if (!delayValidCheck.isSelected()) return 1; // pokyn platny pouze pro dnesek
    return 2; // pokyn odlozen
  }

  /**
   * Vraci hodnotu vyporadani z uctu klienta, 0 pokud se nezadava
   */
  int getInClientAcc() {

    // Depends on visibility set by setComponents: a hidden panel gives 0, whatever the checkbox
    // state; otherwise checked gives 1 and unchecked gives 2.
    if (settlementPanel.isVisible()) {
      if (settlementCheck.isSelected()) {
        return 1;
      }
      return 2;
    }
    return 0;
  }

  /**
   * Vycisti formular
   */
  @Override
  public void clear() {

    // ciocli is reset as well, so the next store() asks idProc for a new instruction number.
    pocetField.clear();
    cenaField.clear();
    validDateField.setDate(null);
    regNumberField.clear();
    timeField.setDate();
    ciocli = 0;
    super.clear();
  }

  // -----------------------------------------------------------------------------
  //          S T A T I C S
  // -----------------------------------------------------------------------------

  /**
   * Vrati typ instrukce ve formatu SVYT
   *
   * @param typ int
   * @param smer int
   * @return String
   */
  public static String getTypeInstruction(int typ, int smer) {

    // Direction 1 gives the K suffix and any other value gives P, e.g. SVYT_BUY_SELL with 1 gives
    // "BK" and with 2 gives "BP". An unknown type gives an empty string.
    String ret = "";
    final int nakup = 1; // imporvizace
    switch (typ) {
      case SVYT_MIMO_TRH:
        if (smer == nakup) ret = "VK";
        else ret = "VP";
        break;
      case SVYT_CUSTODY:
        if (smer == nakup) ret = "CK";
        else ret = "CP";
        break;
      case SVYT_BUY_SELL:
        if (smer == nakup) ret = "BK";
        else ret = "BP";
        break;
      case SVYT_REPO:
        if (smer == nakup) ret = "RK";
        else ret = "RP";
        break;
      case SVYT_PRE_ARANZOV:
        if (smer == nakup) ret = "AK";
        else ret = "AP";
        break;
      case SVYT_TECH_PREVOD:
        ret = "TP";
        break;
      case SVYT_PENIZE:
        ret = "PPP";
        break;
      case SVYT_CANCEL:
        ret = "R";
        break;
    }
    return ret;
  }

  /**
   * Overuje, zda je datum pracovnim dnem v povolenem rozmezi
   *
   * @param date Date
   * @return boolean
   */
  private boolean isValidPrearangDate(Date date) {

    // The window runs from one day ahead by the DAY_EASY_RMS calendar up to 15 calendar days
    // ahead. A date is accepted only if it lies within that range, both ends included, and is a
    // working day in that calendar.
    Date min = FDate.addDays(new Date(), 1, FDate.DAY_EASY_RMS);
    Date max = FDate.addDays(new Date(), 15);
    if (FDate.daysBetween(min, date) >= 0 && FDate.daysBetween(date, max) >= 0
        && FDate.isWorkingDay(date, FDate.DAY_EASY_RMS)) return true;
    return false;
  }

  /**
   *Ulozi data
   */
  private void store() {

    // Every parameter is cleared first so that values from an earlier attempt or another type are
    // not submitted. Unset columns are then filled step by step in this order: checks, client
    // data, type-specific blocks, server defaults, the number, then confirmation.
    params.setAllToNull();
    // A visible bond panel requires a chosen bond; without one the method stops before anything is
    // remembered or sent.
    if (bondPanel.isVisible() && bondFinder.getId() < 1) {
      FioMessage.showErrorDialog(res.getString("s7289") + " " + res.getString("s128"));
      SwingUtils.changeBackForMoment(bondFinder);
      return;
    }
    // Remembered here, before the later checks that can return, so the reload buttons restore the
    // last attempted values even if this store is aborted.
    regNum = (long) regNumberField.getNumber();
    identNum = identNumberField.getText();
    status = statusCombo.getSelectedPen();
    regNum2 = regNumberField2.getText();
    // Zero is treated as "not entered" and sent as an explicit null rather than left unset.
    if (regNum != 0) params.setLong("RN_registrace", regNum);
    else params.setAssignedNull("RN_registrace");
    // The partner number is sent only when it is non-zero and the field is editable; PRE_ARANZOV
    // clears it again further down.
    if (regNumberField2.getNumber() != 0 && regNumberField2.isEditable())params.setLong("RN_reg_partner", regNumberField2.getLongNumber());
    else params.setAssignedNull("RN_reg_partner");
    if (regNumberField3.getNumber() != 0) params.setLong("RN_reg_obstaravatel_part", regNumberField3.getLongNumber());
    else params.setAssignedNull("RN_reg_obstaravatel_part");
    // The ISIN is sent only with a visible bond panel, so SVYT_PENIZE instructions carry none.
    if (bondPanel.isVisible()) params.setString("isin", bondFinder.getIsin());
    params.setLong("ID_pobocka",EasysysUser.getPobocka());
    params.setLong(("ID_ucastnik"),EasysysUser.getParticipant());
    params.setString("ICO_id_cislo", identNum);
    if (pocetField.isEditable()) params.setBigDecimal("PCS_mnozstvi", pocetField.getBigDecimalNumber());
    // cenaField is visible only for MIMO_TRH and CUSTODY, which the transfer block below never
    // handles, so the two writes to AMO_cena_limit do not meet.
    if (cenaField.isVisible()) params.setDouble("AMO_cena_limit", cenaField.getNumber());
    params.setInt("INT_vypor_ucet_penize", getInClientAcc());
    params.setString("uzid", uzivField.getText());
    // Built from the type and the direction; for PRE_ARANZOV it may be replaced by the text
    // returned from the lookup further down.
    params.setString("typ_pokynu", getTypeInstruction(typ_pokynu, smerForm.getMovement()));
    Date datum = null;
    try {
      // A badly formatted validity date aborts the whole save.
      datum = validDateField.getDate();
    }
    catch (FormatException e3) {
      err.message(ErrHandler.MES_BAD_DATE);
      return;
    }
    // DAT_datum is sent only when postponed and a date is entered; BUY_SELL and REPO overwrite it
    // with the "from" date, and PRE_ARANZOV nulls it.
    if (getAdjournment() == 2 && datum != null) {
      params.setDate("DAT_datum", new FDate(datum));
    }
    else {
      params.setAssignedNull("DAT_datum");
    }
    // Transfer types send either limit and stop prices or the two volumes. Volumes are sent as
    // text made by concatenation, e.g. 1500.0 becomes "1500.0". A read-only "from" field is
    // skipped.
    if (typ_pokynu == SVYT_BUY_SELL || typ_pokynu == SVYT_REPO || typ_pokynu == SVYT_PRE_ARANZOV) {
      if (valueRadioButton.isSelected()) {
        if (fromValueField.isEditable()) {
          params.setDouble("AMO_cena_limit", fromValueField.getNumber());
        }
        params.setDouble("AMO_cena_stop", toValueField.getNumber());
      }
      else {
        if (fromAmountField.isEditable()) {
          params.setString("prevod_objem", "" + fromAmountField.getNumber());
        }
        params.setString("zpetny_prevod_objem", "" + toAmountField.getNumber());
      }
      try {
        // The pre-arranged return date must pass isValidPrearangDate before any date is written; a
        // failure flashes the field and stops.
        if (typ_pokynu == SVYT_PRE_ARANZOV &&
            !isValidPrearangDate(toField.getDate())) {
          FioMessage.showErrorDialog(res.getString("s7918"));
          SwingUtils.changeBackForMoment(toField);
          return;
        }
        params.setDate("DAT_zpetny_prevod", toField.getDate());
        if (typ_pokynu != SVYT_PRE_ARANZOV)
          params.setDate("DAT_datum", fromField.getDate());
      }
      catch (FormatException e) {
        err.message(ErrHandler.MES_BAD_DATE);
        return;
      }
    }
    if (typ_pokynu == SVYT_MIMO_TRH || typ_pokynu == SVYT_CUSTODY || typ_pokynu == SVYT_BUY_SELL ||
        typ_pokynu == SVYT_REPO) {
      // The settlement code comes from the combo through convertPen; a non-null default from
      // defaultProc later replaces it.
      params.setInt("INT_vyporadani", convertPen(settlementCombo.getSelectedPen()));
      if (validationPanel.isVisible())
        params.setInt("INT_validace_odklad", getAdjournment());
      String time = "";
      // The time text must convert through the other InstructionFrame's getStringDate. A null
      // result stops the save; otherwise the text goes to isin2, which CUSTODY then nulls.
      if (com.tordara.forms.easysys.instruction.InstructionFrame.getStringDate(timeField.getTextDate()) == null) {
        FioMessage.showErrorDialog(res.getString("s7411"));
        return;
      }
      time = com.tordara.forms.easysys.instruction.InstructionFrame.getStringDate(timeField.getTextDate());
      params.setString("isin2", time);
      if (typ_pokynu == SVYT_CUSTODY )
        params.setAssignedNull("isin2");
    }
    if (typ_pokynu == SVYT_CANCEL || typ_pokynu == SVYT_PRE_ARANZOV) {
      // Cancel and pre-arranged instructions must name an existing instruction number; 0 stops the
      // save.
      if (idField.getNumber() == 0) {
        FioMessage.showErrorDialog(res.getString("s7289") + " " + res.getString("s7298"));
        SwingUtils.changeBackForMoment(idField);
        return;
      }
      params.setLong("ciocli_rusene", idField.getLongNumber());
    }
    // specialni situace
    if (typ_pokynu == SVYT_PRE_ARANZOV) {
      // A pre-arranged instruction sends none of these fields, whatever the form holds, so the
      // values set above are nulled here.
      params.setAssignedNull("RN_reg_partner");
      params.setAssignedNull("RN_reg_obstaravatel_part");
      params.setAssignedNull("PCS_mnozstvi");
      params.setAssignedNull("AMO_cena_limit");
      params.setAssignedNull("PEN_platba_zp");
      params.setAssignedNull("ucet_predcisli");
      params.setAssignedNull("cislo_uctu");
      params.setAssignedNull("kod_banky");
      params.setAssignedNull("spec_symbol");
      params.setAssignedNull("DAT_datum");
      // Created on each call and bound to params; ciocli_1 is set on the next line, before
      // execute, so the lookup sees the number entered.
      EasySProcedure smerProc = new EasySProcedure("dbo.pkn_get_svyt_ak_ap @ciocli=:ciocli_1", params);
      params.setLong("ciocli_1", idField.getLongNumber());
      smerProc.execute();
      // The direction-bearing type code is taken from the referenced instruction when the lookup
      // returns a non-null value; otherwise the form's own code stays.
      if (smerProc.rowCount() != 0) {
        if (!smerProc.isNull("typ_pokynu")) {
          params.setString("typ_pokynu", smerProc.getString("typ_pokynu"));
        }
      }
      // Three flag characters: "to" value editable, "to" amount editable, return date editable.
      // For example, value mode with an editable date gives "101".
      FStringBuilder preArange = new FStringBuilder();
      if (toValueField.isEditable()) preArange.append("1");
      else preArange.append("0");
      if (toAmountField.isEditable()) preArange.append("1");
      else preArange.append("0");
      if (toField.isEditable()) preArange.append("1");
      else preArange.append("0");
      params.setString("pole_dodatek", preArange.toString());
    }
    // The acquisition status is converted only for the four types whose direction panel is shown;
    // a non-null default below still wins.
    if (smerPanel.isVisible()) {
      params.setInt("INT_status_nabyvanych", convertPen(statusCombo.getSelectedPen()));
    }
    // - - - - -
    defaultProc.execute();
    // The market and the format version are always taken from the defaults, and each non-null
    // default below overwrites any value the form set.
    params.setString("trh", defaultProc.getString("trh"));
    params.setInt("INT_format_verze", defaultProc.getInt("INT_format_verze"));
    if (!defaultProc.isNull("INT_status_nabyvanych")) {
      params.setInt("INT_status_nabyvanych", defaultProc.getInt("INT_status_nabyvanych"));
    }
    if (!defaultProc.isNull("INT_zarazeni")) {
      params.setInt("INT_zarazeni", defaultProc.getInt("INT_zarazeni"));
    }
    if (!defaultProc.isNull("INT_validace_odklad")) {
      params.setInt("INT_validace_odklad", defaultProc.getInt("INT_validace_odklad"));
    }
    if (!defaultProc.isNull("INT_vyporadani")) {
      params.setInt("INT_vyporadani", defaultProc.getInt("INT_vyporadani"));
    }
    if (!defaultProc.isNull("INT_ucinnost")) {
      params.setInt("INT_ucinnost", defaultProc.getInt("INT_ucinnost"));
    }
    if (!defaultProc.isNull("INT_vnn")) {
      params.setInt("INT_vnn", defaultProc.getInt("INT_vnn"));
    }
    // nove cislo instrukce, pokud jeste neni prideleno
    if (ciocli == 0) {
      // A new number is fetched only when none is held, so a save the user declines at the prompt
      // reuses the same number next time.
      idProc.execute();
      idProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
      ciocli = idProc.getLong("ciocli");
    }
    params.setLong("ciocli", ciocli);

    // The full parameter set is printed only for users holding that role.
    if (EasysysUser.isRoleEnabled("a_testy_role")) {
      System.out.println(">>" + params);//tisk log
    }
    System.out.println("Parametry OK");
    // Any answer other than YES stops here, with params and ciocli kept as they are.
    if (FioMessage.showQuestionDialog(res.getString("s3509")) != FioMessage.YES) return;
    storeProcedure.execute();
    storeProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
    // Reset right after the procedure runs, whatever its result, so any later attempt gets a new
    // number.
    ciocli = 0;
    FStringBuilder sb = new FStringBuilder();
    // This branch, marked in the code as pre-validation failure, reads every message row for the
    // returned ID_pokyn and joins them one per line into a single error dialog.
    if (storeProcedure.getInt("PEN_prval_ret") == 140002) { // chyba predvalidace
      otherParams.setLong("ID_pokyn", storeProcedure.getLong("ID_pokyn"));
      prevalProc.execute();
      prevalProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
      for (int i = 0; i < prevalProc.rowCount(); i++) {
        prevalProc.goToRow(i);
        sb.append(res.getString("s7507") + ": " + prevalProc.getString("popis") + "\n");
      }
      FioMessage.showErrorDialog(sb.toString());
      return;
    }
    else if (storeProcedure.getInt("PEN_prval_ret") != 140001) { // PEN_OK
      FioMessage.showErrorDialog(storeProcedure.getString("popis"));
      return;
    }
    // Closed only after a successful save; every other path returns with the form unchanged.
    close();
  }
}
