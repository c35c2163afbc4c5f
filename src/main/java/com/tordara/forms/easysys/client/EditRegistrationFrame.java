/*
 * Edits an existing registration. A dialog form collects changed personal, address, statement,
 * bank-account, dividend-account and identity-card data, checks it and fills a template. After the
 * user confirms, it passes everything to the stored procedure dbo.zmena_registrace. Only one frame
 * exists; showDialog creates it lazily and then calls setData to reset the statement and delegate
 * controls. Card and bank-account details come from separate dialogs, and polling threads copy
 * their results back into the inherited card fields and the acc* strings. The OK button runs
 * store, which validates, builds the params and the INT_zmena bit mask, fills the template values
 * and executes the procedure only on a YES answer.
 */
package com.tordara.forms.easysys.client;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.forms.AronFrame;
import com.tordara.forms.easysys.BnkAccountDialog;
import com.tordara.forms.easysys.PassCardDialog;
import com.tordara.forms.easysys.instruction.InstructionFrame;
import com.tordara.swing.EasySDialogFrame;
import com.tordara.swing.EasysDocFinder;
import com.tordara.swing.FioForm;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbBankField;
import com.tordara.swing.dbSwing.FdbBankVsField;
import com.tordara.swing.dbSwing.FdbCheckBox;
import com.tordara.swing.dbSwing.FdbCheckComboField;
import com.tordara.swing.dbSwing.FdbCheckTextField;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbRadioButton;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.easysys.BankTextField;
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

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Dialog frame for registration changes. The params, storeProcedure, res, err, pane, insets, ins0,
 * okButton and card* members it uses are not declared here, so they come from EasySDialogFrame or
 * its ancestors.
 */
public class EditRegistrationFrame extends EasySDialogFrame
{
  //instance tridy
  private static EditRegistrationFrame instance = null;

  //dialog s udaji o dokladu
  private PassCardDialog cardProp;


  /**
   * Registration number sent as RN_registrace; store refuses to save while it is empty.
   */
  private RegNumField regNumberField = new RegNumField();
  private FdbTextField identNumberField = new FdbTextField();
  private FdbCheckBox delegateCheckField = new FdbCheckBox(res.getString("s7177"));
  /**
   * Finder bound to identNumberField. It is visible only while delegateCheckField is selected, and
   * store reads its getId and getPart when delegation is chosen.
   */
  private EasysDocFinder delegateFinder = new EasysDocFinder(identNumberField);

  /**
   * Set only from the result of PassCardDialog; store refuses to save while it is unchecked.
   */
  private FdbCheckBox cardCheckField = new FdbCheckBox(res.getString("s7178"));

  private FdbCheckTextField nameField = new FdbCheckTextField();
  /**
   * Person-type combo built from the "OTY" list. The ident verifier switches it automatically, and
   * store chooses the validity check from its selected value.
   */
  private FdbComboBox osobaCombo = FdbComboBox.createPenEasySCombo("OTY");

  private FdbCheckTextField titulField = new FdbCheckTextField();
  private FdbCheckTextField firstNameField = new FdbCheckTextField();

  private FdbCheckTextField uliceField = new FdbCheckTextField(25);
  private FdbCheckTextField mestoField = new FdbCheckTextField(25);
  private FdbCheckTextField pscField = new FdbCheckTextField();
  private FdbCheckCountryComboField countryField = new FdbCheckCountryComboField();
  private FdbCheckTextField telField = new FdbCheckTextField();
  private FdbCheckTextField mailField = new FdbCheckTextField();
  private FdbCheckBranchComboField branchField = new FdbCheckBranchComboField();
  private FdbCheckCountryComboField nationalityField = new FdbCheckCountryComboField();
  private FdbCheckCountryComboField duesCountryField = new FdbCheckCountryComboField();

  /**
   * Master switch for statements: its state drives lockStatementFields, whether the vypis param is
   * set and whether MRE_VYPIS is counted.
   */
  private FdbCheckBox vypisCheckBox = new FdbCheckBox(res.getString("s7499"));
  private FdbRadioButton perMonthRadio = new FdbRadioButton(res.getString("s7185"));
  private FdbRadioButton perYearRadio = new FdbRadioButton(res.getString("s7187"));
  private FdbRadioButton perNoRadio = new FdbRadioButton(res.getString("s7188"));
  private FdbRadioButton depOnlyRadio = new FdbRadioButton(res.getString("s7190"));
  private FdbRadioButton depAlwaysRadio = new FdbRadioButton(res.getString("s7191"));
  private FdbRadioButton lookListRadio = new FdbRadioButton(res.getString("s7193"));
  private FdbRadioButton lookPrintRadio = new FdbRadioButton(res.getString("s7194"));
  private FdbRadioButton lookTextRadio = new FdbRadioButton(res.getString("s7195"));
  private FdbRadioButton stBasicRadioButton = new FdbRadioButton(res.getString("s7196"));
  private FdbRadioButton stSpecialRadioButton = new FdbRadioButton(res.getString("s7197"));
  private FdbRadioButton stClientRadioButton = new FdbRadioButton(res.getString("s7198"));
  /**
   * Display text of the chosen statement options. store resets them and getStatement sets them,
   * and they go into the template map; they stay empty when no statement is requested.
   */
  private String statementPeriod = "";
  private String zavislost = "";
  private String look = "";

  //dialog s formularem na cislo uctu
  private BnkAccountDialog bnkDialog;
  /**
   * Bank-account parts returned by BnkAccountDialog. store joins accPreNum and account with "-"
   * when the prefix is non-empty, and clearAccount resets all four to empty strings.
   */
  private String accPreNum;
  private String account;
  private String accBnk;
  private String accSs;

  /**
   * Holds the two mutually exclusive account checkboxes, one for a new account and one for
   * deletion.
   */
  private FioForm checkAccountPanel = new FioForm(new GridBagLayout());
  private FdbCheckBox accNumCheckField = new FdbCheckBox(res.getString("s654"));
  private FdbCheckBox accDelNumCheckField = new FdbCheckBox(res.getString("s5431"));

  private FioForm checkDividendAccountPanel = new FioForm(new GridBagLayout());
  /**
   * Combo choosing the dividend payment option. Through showAccountForm its value decides whether
   * the account, bank and symbol fields or divRNField are shown, and which dividend params store
   * fills.
   */
  private FdbAccComboField divAccField = new FdbAccComboField();
  private FdbBankField accountField = new FdbBankField();
  private BankTextField bankField = new BankTextField();
  private FdbBankVsField vsField = new FdbBankVsField();
  private RegNumField divRNField = new RegNumField();


  /**
   * Flags summed into INT_zmena, one per changed item. Each is a distinct power of two from 1 to
   * 16384, so the sum stays correct only while no flag is added twice.
   */
  private static final int MRE_PRIJMENI = 1;
  private static final int MRE_JMENO = 1 << 1;
  private static final int MRE_TITUL = 1 << 2;
  private static final int MRE_ULICE = 1 << 3;
  private static final int MRE_OBEC = 1 << 4;
  private static final int MRE_PSC = 1 << 5;
  private static final int MRE_STAT = 1 << 6;
  private static final int MRE_EMAIL = 1 << 7;
  private static final int MRE_TELEFON = 1 << 8;

  private static final int MRE_POBOCKA = 1 << 9;
  private static final int MRE_PRISLUSNOST_STAT = 1 << 10;
  private static final int MRE_PRISLUSNOST_DANE = 1 << 11;
  private static final int MRE_VYPIS = 1 << 12;
  private static final int MRE_UCET = 1 << 13;
  private static final int MRE_DIVID_UCET = 1 << 14;



  /**
   * Private, so showDialog's singleton is the only way to get the frame. A failure inside jbInit
   * is reported through err and leaves a partly built frame.
   */
  private EditRegistrationFrame()
  {
    super(res.getString("s7168") + " - " + res.getString("s7219"), 650, 660, true);
    try
    {
      jbInit();
    }
    catch (Exception ex)
    {
      err.message("Chyba při počáteční inicializaci", ex);
    }
  }


  /**
   * Declares the parameter columns, binds them to the stored procedure call, lays out the panels,
   * attaches listeners and sets the initial enabled states.
   */
  private void jbInit()
  {
    // Each :name placeholder in the procedure call below needs a column of the same name here.
    // "vypis" is the only column given an extra argument, 4.
    params.setColumns(new Column[]{
                      new FioColumn("RN_registrace"),
                      new FioColumn("ICO_id_cislo"),
                      new FioColumn("prijmeni"),
                      new FioColumn("jmeno"),
                      new FioColumn("titul"),
                      new FioColumn("ulice"),
                      new FioColumn("obec"),
                      new FioColumn("psc"),
                      new FioColumn("ID_zeme"),
                      new FioColumn("tel_cislo"),
                      new FioColumn("email"),
                      new FioColumn("ID_statni_prislusnost"),
                      new FioColumn("ID_danova_prislusnost"),
                      new FioColumn("ID_pobocka"),
                      new FioColumn("vypis", 4),
                      new FioColumn("cislo_uctu"),
                      new FioColumn("banka_kod"),
                      new FioColumn("spec_symbol"),
                      new FioColumn("doklad_cislo"),
                      new FioColumn("PEN_doklad_typ"),
                      new FioColumn("ID_doklad_zeme"),
                      new FioColumn("PEN_pohlavi"),
                      new FioColumn("DAT_doklad_platnost_do"),
                      new FioColumn("druhy_doklad"),
                      new FioColumn("ID_doklad1"),
                      new FioColumn("INT_doklad_cast1"),
                      new FioColumn("ID_doklad2"),
                      new FioColumn("INT_doklad_cast2"),
                      new FioColumn("ID_doklad3"),
                      new FioColumn("INT_doklad_cast3"),
                      new FioColumn("PEN_podani"),
                      new FioColumn("divi_ucet"),
                      new FioColumn("divi_ucet_kod"),
                      new FioColumn("divi_ucet_v_symbol"),
                      new FioColumn("INT_zmena")
                      });
    // Parameters are passed by name, so their order in the call need not match the column order
    // above.
    storeProcedure.setProcedure("dbo.zmena_registrace @RN_registrace=:RN_registrace,@ICO_id_cislo=:ICO_id_cislo,"
                                + "@prijmeni=:prijmeni,@jmeno=:jmeno,@titul=:titul,@ulice=:ulice,"
                                + "@obec=:obec,@psc=:psc,@ID_zeme=:ID_zeme,@tel_cislo=:tel_cislo,@email=:email,"
                                + "@ID_statni_prislusnost=:ID_statni_prislusnost,"
                                + "@ID_danova_prislusnost=:ID_danova_prislusnost,@ID_pobocka=:ID_pobocka,@vypis=:vypis,"
                                + "@cislo_uctu=:cislo_uctu,@banka_kod=:banka_kod,"
                                + "@spec_symbol=:spec_symbol,@INT_zmena=:INT_zmena,@doklad_cislo=:doklad_cislo,"
                                + "@PEN_doklad_typ=:PEN_doklad_typ,@ID_doklad_zeme=:ID_doklad_zeme,"
                                + "@PEN_pohlavi=:PEN_pohlavi,@DAT_doklad_platnost_do=:DAT_doklad_platnost_do,"
                                + "@druhy_doklad=:druhy_doklad,@PEN_podani=:PEN_podani,"
                                + "@ID_doklad1=:ID_doklad1,@INT_doklad_cast1=:INT_doklad_cast1,"
                                + "@ID_doklad2=:ID_doklad2,@INT_doklad_cast2=:INT_doklad_cast2,"
                                + "@ID_doklad3=:ID_doklad3,@INT_doklad_cast3=:INT_doklad_cast3,"
                                + "@divi_ucet=:divi_ucet,@divi_ucet_kod=:divi_ucet_kod,@divi_ucet_v_symbol=:divi_ucet_v_symbol",
                                params);

    // ins1 gives a one-pixel margin on every side; ins0 is used where no margin is wanted.
    Insets ins1 = new Insets(1, 1, 1, 1);

    //***************************************************************************
    FioForm curtain = new FioForm(new GridBagLayout());
    curtain.setBorder(AronFrame.BORDER_BLACK);
    curtain.add(new FdbLabel(res.getString("s7039")),  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));
    curtain.add(regNumberField,   new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0, 0, 0));
    // The delegate checkbox and the finder share row 1 with the registration number; the finder
    // spans two columns.
    curtain.add(delegateCheckField,   new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0, 100, 0));
    curtain.add(delegateFinder,   new GridBagConstraints(3, 1, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0, 0, 0));

    curtain.add(new FdbLabel(res.getString("s110")), new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins1, 0, 0));
    curtain.add(identNumberField, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins1, 0, 0));
    curtain.add(osobaCombo, new GridBagConstraints(2, 2, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins1, 0, 0));
    curtain.add(cardCheckField, new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,GridBagConstraints.NONE,ins0,0,0));

    curtain.add(new FdbLabel(res.getString("s80") + " (" + res.getString("s4341") + " / " + res.getString("s119") + ")"),  new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins1, 0, 0));
    curtain.add(nameField,   new GridBagConstraints(2, 3, 4, 1, 0.0, 0.0, GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,ins1,0,0));

    curtain.add(new FdbLabel(res.getString("s39") + " (" + res.getString("s7179") + " " + res.getString("s4341") + " / " + res.getString("s119") + ")"),  new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins1, 0, 0));
    curtain.add(firstNameField,   new GridBagConstraints(2, 4, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,ins1,0,0));
    curtain.add(new FdbLabel(res.getString("s82")),  new GridBagConstraints(4, 4, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, ins1, 0, 0));
    curtain.add(titulField,   new GridBagConstraints(5, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,ins1,50,0));

    curtain.add(new FdbLabel(res.getString("s5448")),  new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins1, 0, 0));
    curtain.add(uliceField,   new GridBagConstraints(2, 5, 4, 1, 0.0, 0.0, GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,ins1,0,0));

    curtain.add(new FdbLabel(res.getString("s5449") + " [" + res.getString("s7180") + "]"),  new GridBagConstraints(0, 6, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins1, 0, 0));
    curtain.add(mestoField,   new GridBagConstraints(2, 6, 2, 1, 0.1, 0.0, GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,ins1,0,0));
    curtain.add(new FdbLabel(res.getString("s48")),  new GridBagConstraints(4, 6, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, ins1, 0, 0));
    curtain.add(pscField,   new GridBagConstraints(5, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,ins1,50,0));

    curtain.add(new FdbLabel(res.getString("s125")),  new GridBagConstraints(0, 7, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins1, 0, 0));
    curtain.add(countryField,   new GridBagConstraints(2, 7, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,ins1,0,0));
    curtain.add(new FdbLabel(res.getString("s211")),  new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins1, 0, 0));
    curtain.add(mailField,   new GridBagConstraints(1, 8, 2, 1, 0.1, 0.0, GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,ins1,0,0));
    curtain.add(new FdbLabel(res.getString("s1718")),  new GridBagConstraints(3, 8, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, ins1, 0, 0));
    curtain.add(telField,   new GridBagConstraints(4, 8, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,ins1,0,0));


    // Preferred widths in character columns for the name, first-name, title and postal-code
    // fields.
    nameField.setColumns(25);
    firstNameField.setColumns(18);
    titulField.setColumns(6);
    pscField.setColumns(5);

    //********************************************************************************
    FioForm vypND = new FioForm(new GridBagLayout());
    // Nationality and tax-country combos, each under its own label, stacked in one narrow column.
    vypND.add(new FdbLabel(res.getString("s3180")),  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));
    vypND.add(nationalityField,   new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,GridBagConstraints.NONE,ins1,0,0));
    vypND.add(new FdbLabel(res.getString("s7204")),  new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));
    vypND.add(duesCountryField,   new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,GridBagConstraints.NONE,ins1,0,0));

    FioForm frekvenceVypisu = new FioForm(new GridBagLayout());
    frekvenceVypisu.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s7183")));

    // The three period radios share one group with the third selected by default, so getStatement
    // returns 0 until the user picks another period.
    ButtonGroup gr = new ButtonGroup();
    gr.add(perMonthRadio);
    gr.add(perYearRadio);
    gr.add(perNoRadio);
    perNoRadio.setSelected(true);

    frekvenceVypisu.add(perMonthRadio,    new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0, 30, 0));
    frekvenceVypisu.add(perYearRadio,    new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0, 30, 0));
    frekvenceVypisu.add(perNoRadio,    new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0, 30, 0));


    FioForm prikazVypisu = new FioForm(new GridBagLayout());
    prikazVypisu.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s7189")));

    // The dependency, look and style groups each start with a default selected and are disabled.
    // lockStatementFields enables them once a period is chosen, so getStatement finds one selected
    // button in each group.
    gr = new ButtonGroup();
    gr.add(depOnlyRadio);
    gr.add(depAlwaysRadio);
    depAlwaysRadio.setSelected(true);
    depOnlyRadio.setEnabled(false);
    depAlwaysRadio.setEnabled(false);

    prikazVypisu.add(depOnlyRadio,    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0, 60, 0));
    prikazVypisu.add(depAlwaysRadio,    new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0, 60, 0));

    FioForm podobaVypisu = new FioForm(new GridBagLayout());
    podobaVypisu.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s7192")));

    gr = new ButtonGroup();
    gr.add(lookListRadio);
    lookListRadio.setSelected(true);
    gr.add(lookPrintRadio);
    gr.add(lookTextRadio);
    lookListRadio.setEnabled(false);
    lookPrintRadio.setEnabled(false);
    lookTextRadio.setEnabled(false);

    podobaVypisu.add(lookListRadio,    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0, 20, 0));
    podobaVypisu.add(lookPrintRadio,    new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0, 20, 0));
    podobaVypisu.add(lookTextRadio,    new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0, 20, 0));

    FioForm basicStyleForm = new FioForm(new GridBagLayout());
    basicStyleForm.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s1137")));

    gr = new ButtonGroup();
    gr.add(stBasicRadioButton);
    stBasicRadioButton.setSelected(true);
    gr.add(stSpecialRadioButton);
    gr.add(stClientRadioButton);
    stBasicRadioButton.setEnabled(false);
    stSpecialRadioButton.setEnabled(false);
    stClientRadioButton.setEnabled(false);
    basicStyleForm.add(stBasicRadioButton,    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0, 20, 0));
    basicStyleForm.add(stSpecialRadioButton,    new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0, 20, 0));
    basicStyleForm.add(stClientRadioButton,    new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0, 20, 0));

    checkAccountPanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s7181")));

    // The two checkboxes exclude each other through their listeners. Selecting deletion clears and
    // disables the change box, and a confirmed bank dialog clears the deletion box.
    checkAccountPanel.add(accNumCheckField, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0, 250, 0));
    checkAccountPanel.add(accDelNumCheckField, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0, 250, 0));

    //panel s cislem uctu pro dividendy
    checkDividendAccountPanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s7776")));

    // divAccField spans rows 0 and 1 at column 0. An empty horizontal box padded by 50 in column 1
    // separates it from the account entry.
    checkDividendAccountPanel.add(divAccField, new GridBagConstraints(0, 0, 1, 2, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0, 0, 0));

    checkDividendAccountPanel.add(Box.createHorizontalBox(), new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 50, 0));

    checkDividendAccountPanel.add(accountField, new GridBagConstraints(2, 1, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0, 0, 0));
    checkDividendAccountPanel.add(new FdbLabel("/"), new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));
    checkDividendAccountPanel.add(bankField, new GridBagConstraints(5, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0, 0, 0));

    checkDividendAccountPanel.add(new FdbLabel(res.getString("s426")), new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0, 0));
    checkDividendAccountPanel.add(vsField, new GridBagConstraints(3, 2, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0, 0, 0));
    // divRNField occupies the same cell as accountField; showAccountForm makes only one of them
    // visible, depending on the dividend option.
    checkDividendAccountPanel.add(divRNField, new GridBagConstraints(2, 1, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0, 0, 0));

    //Hlavni formular
    //**************************************************************
    FioForm vlevo = new FioForm(new GridBagLayout());
    vlevo.setBorder(AronFrame.BORDER_BLACK);
    vlevo.add(new FdbLabel(res.getString("s68")),      new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, ins1, 0, 0));
    vlevo.add(branchField,   new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0, GridBagConstraints.WEST,GridBagConstraints.NONE,ins1,50,0));
    vlevo.add(vypND,   new GridBagConstraints(2, 0, 1, 1, 0.1, 0.0, GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,ins1,0,0));

    vlevo.add(vypisCheckBox,   new GridBagConstraints(0, 1, 3, 1, 0.1, 0.0, GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,ins1,0,0));
    vlevo.add(frekvenceVypisu,   new GridBagConstraints(0, 2, 3, 1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins1, 0, 0));
    vlevo.add(prikazVypisu,   new GridBagConstraints(0, 3, 3, 1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins1, 0, 0));
    vlevo.add(podobaVypisu,   new GridBagConstraints(0, 4, 2, 1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins1, 0, 0));
    vlevo.add(basicStyleForm,   new GridBagConstraints(2, 4, 1, 1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins1, 0, 0));
    vlevo.add(checkAccountPanel,   new GridBagConstraints(0, 5, 3, 1, 0.1, 0.0, GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,ins1, 0, 0));
    vlevo.add(checkDividendAccountPanel,   new GridBagConstraints(0, 6, 3, 1, 0.1, 0.0, GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,ins1, 0, 0));

    //umisteni panelu do okna
    //******************************************************************************
    pane.add(curtain, new GridBagConstraints(0, 0, 3, 1, 0.1, 0.1, GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
    pane.add(vlevo, new GridBagConstraints(0, 1, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));

    //**************************************************************************************
    //Listenery
    delegateCheckField.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // The finder's visibility follows the checkbox each time it is toggled.
        delegateFinder.setVisible(delegateCheckField.isSelected());
      }
});

    cardCheckField.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {

        // The dialog opens with the current card values so earlier input can be edited; a new
        // thread then waits for it to close.
        cardProp = PassCardDialog.showDialog(cardType, cardId, cardCountry, cardValidity, cardSex, cardId2);
        new Thread() {
          public void run() {
            // Polls once a second; an interrupt is swallowed and the loop simply continues.
            while (cardProp.isShow())
            {
              try
              {
                Thread.sleep(1000L);
              }
              catch (InterruptedException ie)
              {
              }
            }

            // Values are copied back whatever the outcome; when getStav is false, clearCardProp
            // below resets them again.
            cardType    = cardProp.getCardType();
            cardId      = cardProp.getCardId();
            cardCountry = cardProp.getCardCountry();
            cardValidity = cardProp.getCardValidity();
            cardSex = cardProp.getCardSex();
            cardId2 = cardProp.getCardId2();

            // getStav decides the checkbox, which store requires. True marks the card as filled
            // in; false unchecks it and clears the card values.
            if (cardProp.getStav())
            {
              cardCheckField.setSelected(true);
            }
            else
            {
              cardCheckField.setSelected(false);
              clearCardProp();
            }
          }
        }.start();
      }
    });


    // Ten-column width for the ident field.
    identNumberField.setColumns(10);
    // Runs when focus leaves the ident field. Empty text passes. A valid Rc value switches the
    // combo to OTY_FYZICKA, and a valid Ic value switches it to OTY_PRAVNICKA. Otherwise
    // isValidNid is tried against the currently selected type. Any other text shows an error, and
    // returning false keeps focus in the field.
    identNumberField.setInputVerifier(new InputVerifier() {
      public boolean verify(JComponent input)
      {
        if (!(input instanceof FdbTextField)) return true;
        if (((FdbTextField)input).isEmpty()) return true;

        if (Utils.isValidRc(((FdbTextField)input).getText(), false))
        {
          osobaCombo.setSelectedPen(RegistrationFrame.OTY_FYZICKA);
          return true;
        }
        if (Utils.isValidIc(((FdbTextField)input).getText(), false))
        {
          osobaCombo.setSelectedPen(RegistrationFrame.OTY_PRAVNICKA);
          return true;
        }
        if (Utils.isValidNid(((FdbTextField)input).getText(), false, osobaCombo.getSelectedPen()))
        {
          return true;
        }

        FioMessage.showErrorDialog(res.getString("s7234"));
        return false;
      }
    });

    accNumCheckField.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {

        // Same pattern as the card dialog: it opens with the current account parts, then a thread
        // polls isShow every second and copies the four parts back.
        bnkDialog = BnkAccountDialog.showDialog(accPreNum, account, accBnk, accSs);
        new Thread() {
          public void run() {
            while (bnkDialog.isShow())
            {
              try
              {
                Thread.sleep(1000L);
              }
              catch (InterruptedException ie)
              {
              }
            }

            accPreNum    = bnkDialog.getBnkPre();
            account      = bnkDialog.getBnkUcet();
            accBnk = bnkDialog.getBnkCode();
            accSs = bnkDialog.getBnkSymbol();
            // The checkbox mirrors the dialog's result. A confirmed account also clears the
            // deletion checkbox, so store does not count MRE_UCET twice.
            accNumCheckField.setSelected(bnkDialog.getStav());
            if (bnkDialog.getStav())
            {
              accDelNumCheckField.setSelected(false);
            }
          }
        }.start();
      }
    });

    divAccField.addItemListener(new ItemListener()
    {
      public void itemStateChanged(ItemEvent ie)
      {
        // Only SELECTED events are handled; the DESELECTED event for the previous item is ignored.
        if (ie.getStateChange() == ItemEvent.SELECTED)
        {
          // Deferred with invokeLater, so showAccountForm runs after the current event has been
          // dispatched.
          SwingUtilities.invokeLater(new FRunnable(EditRegistrationFrame.class, "Cekani na doplynuti eventu")
          {
            public void run()
            {
              showAccountForm();
            }
          });
        }
      }
    });

    // Action events on the combo call showAccountForm directly, in addition to the deferred
    // item-listener call.
    divAccField.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent ie)
      {
        showAccountForm();
      }
    });



    // store may return early on a failed check or a non-YES answer, and the frame then stays open.
    okButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        store();
      }
    });

    countryField.addItemListener(new ItemListener()
    {
      public void itemStateChanged(ItemEvent ie)
      {
        if (countryField.isChecked())
        {
          SwingUtilities.invokeLater(new FRunnable(EditRegistrationFrame.class, "Cekani na doplynuti eventu")
          {
            public void run()
            {
            }
          });
        }
      }
    });


    // Choosing a period enables the dependency, look and style groups, and choosing the third
    // period radio disables them. Because all is false, the period radios themselves stay enabled.
    perMonthRadio.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        lockStatementFields(!perNoRadio.isSelected(), false);
      }
    });

    perYearRadio.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        lockStatementFields(!perNoRadio.isSelected(), false);
      }
    });

    perNoRadio.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        lockStatementFields(!perNoRadio.isSelected(), false);
      }
    });

    vypisCheckBox.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // all is true here, so the checkbox toggles every statement radio, including the period
        // ones.
        lockStatementFields(vypisCheckBox.isSelected(), true);
      }
    });

    accDelNumCheckField.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // Selecting deletion unchecks the change checkbox and disables it until deletion is
        // unselected again; store then counts MRE_UCET for the deletion alone.
        if (accDelNumCheckField.isSelected()) accNumCheckField.setSelected(false);
        accNumCheckField.setEnabled(!accDelNumCheckField.isSelected());
      }
    });


    //**************************************************************************************


    //Inicializace komponent
    //************************************************************************

    countryField.setEnabled(false);
    // The country combos and dividend text fields start locked; clear locks them again.
    nationalityField.setEnabled(false);
    duesCountryField.setEnabled(false);

    bankField.setEditable(false);
    accountField.setEditable(false);
    vsField.setEditable(false);




  }

  /**
   * Creates the frame on first use, registers it with AronFrame and resets the statement and
   * delegate controls. Later calls reuse the same instance together with its entered data. The
   * println writes the current bounds to standard output.
   */
  public static void showDialog()
  {
    if (instance == null)
      instance = new EditRegistrationFrame();

    System.out.println("okno: " + instance.getX() + " /" + instance.getY() + " / " + instance.getWidth() + " /" + instance.getHeight());
    AronFrame.addFrame(instance);
    instance.setData();
  }

  private void setData()
  {
    // Disables all statement radios, including the period ones, until vypisCheckBox is selected.
    lockStatementFields(false, true);

    // The delegate option appears only for users with the "a_rms_role" role. store demands a
    // delegate for OTY_PRAVNICKA only while this checkbox is visible.
    delegateCheckField.setVisible(EasysysUser.isRoleEnabled("a_rms_role"));
    delegateFinder.setVisible(delegateCheckField.isSelected());

  }

  /**
   * Vycisti formular vcetne dokladu a uctu a zamkne editacni pole.
   */
  public void clear()
  {
    // After the inherited clear, resets the card data and the four account strings. It then
    // disables the text and combo fields and makes the dividend text fields read-only.
    super.clear();

    clearCardProp();
    clearAccount();

    nameField.setEnabled(false);
    firstNameField.setEnabled(false);
    titulField.setEnabled(false);
    uliceField.setEnabled(false);
    mestoField.setEnabled(false);
    pscField.setEnabled(false);
    telField.setEnabled(false);
    mailField.setEnabled(false);
    countryField.setEnabled(false);
    nationalityField.setEnabled(false);
    duesCountryField.setEnabled(false);
    branchField.setEnabled(false);

    divAccField.setEnabled(false);
    accountField.setEditable(false);
    bankField.setEditable(false);
    vsField.setEditable(false);
  }


  /**
   * A true lock enables the radios and false disables them. all also switches the three period
   * radios; without it, only the dependency, look and style groups change.
   */
  private void lockStatementFields(boolean lock, boolean all)
  {
    if (all)
    {
      perMonthRadio.setEnabled(lock);
      perYearRadio.setEnabled(lock);
      perNoRadio.setEnabled(lock);
    }
    depOnlyRadio.setEnabled(lock);
    depAlwaysRadio.setEnabled(lock);
    lookListRadio.setEnabled(lock);
    lookPrintRadio.setEnabled(lock);
    lookTextRadio.setEnabled(lock);
    stBasicRadioButton.setEnabled(lock);
    stSpecialRadioButton.setEnabled(lock);
    stClientRadioButton.setEnabled(lock);
  }


  /**
   * Recomputes the dividend form from divAccField. When the field is unchecked, all three entry
   * fields are read-only. When it is checked with PDP_UCET, accountField is shown,
   * setControl(true) is applied, and account, bank and symbol are editable. With PDP_JUMBO,
   * divRNField is shown and bank and symbol become read-only.
   */
  private void showAccountForm()
  {
    bankField.setEditable(divAccField.isChecked());
    accountField.setEditable(divAccField.isChecked());
    vsField.setEditable(divAccField.isChecked());

    bankField.setControl(divAccField.isChecked() && divAccField.getIntValue() == InstructionFrame.PDP_UCET);
    accountField.setControl(divAccField.isChecked() && divAccField.getIntValue() == InstructionFrame.PDP_UCET);

    accountField.setVisible(divAccField.getIntValue() == InstructionFrame.PDP_UCET);
    divRNField.setVisible(divAccField.getIntValue() == InstructionFrame.PDP_JUMBO);

    // These two lines run last and override the first two setEditable calls, so bank and symbol
    // are editable only for PDP_UCET.
    bankField.setEditable(divAccField.isChecked() && divAccField.getIntValue() == InstructionFrame.PDP_UCET);
    vsField.setEditable(divAccField.isChecked() && divAccField.getIntValue() == InstructionFrame.PDP_UCET);
  }



  /**
   * Empty strings rather than null, so that store's accPreNum.equals("") check and the
   * concatenation work after clear.
   */
  private void clearAccount()
  {
    accPreNum = "";
    account = "";
    accBnk = "";
    accSs = "";
  }


  /**
   * Encodes the statement options as decimal digits, appended in the order period, dependency,
   * look, style, then parsed as a number. Example: monthly (3), depAlwaysRadio (2), lookListRadio
   * (1) and stBasicRadioButton (1) give "3211", returned as 3211. Yearly, depOnlyRadio,
   * lookTextRadio and stClientRadioButton give 5134. It also fills statementPeriod, zavislost and
   * look for the template.
   */
  private int getStatement()
  {
    FStringBuilder vypis = new FStringBuilder();

    // Returning 0 here leaves the three display strings untouched, so they keep the empty values
    // store just set.
    if (perNoRadio.isSelected())
      return 0;

    //Cetnost vypisu
    if (perMonthRadio.isSelected())
    {
      vypis.append(3);
      statementPeriod = res.getString("s7185");
    }
    else if (perYearRadio.isSelected())
    {
      vypis.append(5);
      statementPeriod = res.getString("s7187");

    }
    else if (perNoRadio.isSelected())
    {
      vypis.append(6);
      statementPeriod = res.getString("s7188");

    }

    //Zavislost
    if (depOnlyRadio.isSelected())
    {
      vypis.append(1);
      zavislost = res.getString("s7190");
    }
    else if (depAlwaysRadio.isSelected())
    {
      vypis.append(2);
      zavislost = res.getString("s7191");
    }

    //Vzhled vypisu
    if (lookListRadio.isSelected())
    {
      vypis.append(1);
      look = res.getString("s7193");
    }
    else if (lookPrintRadio.isSelected())
    {
      vypis.append(2);
      look = res.getString("s7194");
    }
    else if (lookTextRadio.isSelected())
    {
      vypis.append(3);
      look = res.getString("s7195");
    }

    //Typ vypisu
    if (stBasicRadioButton.isSelected())
      vypis.append(1);
    else if (stSpecialRadioButton.isSelected())
      vypis.append(2);
    else if (stClientRadioButton.isSelected())
      vypis.append(4);

    // At most four single digits are appended, so the result is below 10000 and fits in an int.
    return Integer.parseInt(vypis.toString());
  }

  /**
   * Validates the form, fills params and the INT_zmena mask, builds the template values, then asks
   * for confirmation. Only on YES does it execute the procedure and close the frame. Every failed
   * check shows an error and returns, leaving the frame open with its data.
   */
  private void store()
  {
    // Clears all params first, so values from an earlier attempt, such as a card date or a
    // dividend account, are not sent again.
    params.setAllToNull();

    if (identNumberField.isEmpty())
    {
      FioMessage.showErrorDialog(res.getString("s7289") + " " + res.getString("s7040"));
      // changeBackForMoment briefly marks the field that is missing.
      SwingUtils.changeBackForMoment(identNumberField);
      return;
    }

    if (regNumberField.isEmpty())
    {
      FioMessage.showErrorDialog(res.getString("s7289") + " " + res.getString("s7039"));
      SwingUtils.changeBackForMoment(regNumberField);
      return;
    }

    // The ident number must fit the selected person type: OTY_FYZICKA accepts Rc or Nid, and
    // OTY_PRAVNICKA accepts Ic or Nid. Any other type skips this check.
    if (osobaCombo.getSelectedPen() == RegistrationFrame.OTY_FYZICKA)//fyzicka
    {
      if (!(Utils.isValidRc(identNumberField.getText(), false) || Utils.isValidNid(identNumberField.getText(), false, RegistrationFrame.OTY_FYZICKA)))
      {
        FioMessage.showErrorDialog(res.getString("s7559"));
        return;
      }
    }
    else if (osobaCombo.getSelectedPen() == RegistrationFrame.OTY_PRAVNICKA)//pravnicka
    {
      if (!(Utils.isValidIc(identNumberField.getText(), false) || Utils.isValidNid(identNumberField.getText(), false, RegistrationFrame.OTY_PRAVNICKA)))
      {
        FioMessage.showErrorDialog(res.getString("s7559"));
        return;
      }

      // For OTY_PRAVNICKA with the delegate option visible, the delegate checkbox must be selected
      // and the finder must hold an id of at least 1.
      if (delegateCheckField.isVisible() && (!delegateCheckField.isSelected() || delegateFinder.getId() < 1))
      {
        FioMessage.showErrorDialog(res.getString("s7289") + " " + res.getString("s7177"));
        return;
      }
    }

    // Card data are mandatory; the checkbox is set only by a confirmed PassCardDialog.
    if (!cardCheckField.isSelected())
    {
      FioMessage.showErrorDialog(res.getString("s7289") + " " + res.getString("s7178"));
      return;
    }

    // getLongNumber supplies the registration number as a long.
    params.setLong("RN_registrace", regNumberField.getLongNumber());
    params.setString("ICO_id_cislo", identNumberField.getText());

    // Collects the MRE_* flags. MRE_UCET and MRE_DIVID_UCET are added with the account params; the
    // rest are added after the delegation step.
    int change = 0;

    // All text fields are sent whatever their check state; INT_zmena tells the procedure which of
    // them count as changes.
    params.setString("prijmeni", nameField.getValue());
    params.setString("jmeno", firstNameField.getValue());
    params.setString("titul", titulField.getValue());
    params.setString("ulice", uliceField.getValue());
    params.setString("obec", mestoField.getValue());
    params.setString("psc", pscField.getValue());
    params.setString("tel_cislo", telField.getValue());
    params.setString("email", mailField.getValue());
    countryField.setParam(params, "ID_zeme");
    // The nationality and tax-country combos supply their ID_zeme value under a different param
    // name.
    nationalityField.setParam(params, "ID_statni_prislusnost", "ID_zeme");
    duesCountryField.setParam(params, "ID_danova_prislusnost", "ID_zeme");
    branchField.setParam(params, "ID_pobocka");

    // Reset so the template gets empty statement text when vypisCheckBox is unchecked; vypis then
    // stays as cleared by setAllToNull.
    statementPeriod = "";
    zavislost = "";
    look = "";
    if (vypisCheckBox.isSelected())
      params.setInt("vypis", getStatement());

    if (cardCheckField.isSelected())
    {
      // The card values are turned into text and parsed; a non-numeric country or type throws
      // NumberFormatException here.
      params.setLong("ID_doklad_zeme", Long.parseLong("" + cardCountry));
      params.setInt("PEN_doklad_typ", Integer.parseInt("" + cardType));
      params.setInt("PEN_pohlavi", cardSex);
      try
      {
        // A bad validity date is reported through err, but store carries on without setting the
        // date param.
        params.setDate("DAT_doklad_platnost_do", new FDate("" + cardValidity));
      }
      catch (FormatException fe)
      {
        err.message(ErrHandler.MES_BAD_DATE, fe);
      }
      params.setString("doklad_cislo", "" + cardId);
      params.setString("druhy_doklad", "" + cardId2);
    }

    if (accNumCheckField.isSelected())
    {
      // Example: prefix "19" and account "123456" give "19-123456"; an empty prefix sends "123456"
      // alone.
      if (accPreNum.equals(""))
        params.setString("cislo_uctu", account);
      else
        params.setString("cislo_uctu", accPreNum + "-" + account);
      params.setString("banka_kod", accBnk);
      params.setString("spec_symbol", accSs);
      // Clearing the deletion checkbox keeps the later check from adding MRE_UCET a second time;
      // with += a duplicate 8192 would turn into 16384, the MRE_DIVID_UCET bit.
      accDelNumCheckField.setSelected(false);
      change += MRE_UCET;
    }


    if (divAccField.isChecked())
    {
      // PDP_UCET sends account, bank code and symbol from the dividend fields. Any other option
      // sends divRNField's text with the code "RMS" and no symbol.
      if (divAccField.getIntValue() == InstructionFrame.PDP_UCET)
      {
        params.setString("divi_ucet", accountField.getAccount());
        params.setString("divi_ucet_kod", bankField.getText());
        params.setString("divi_ucet_v_symbol", vsField.getText());
      }
      else
      {
        params.setString("divi_ucet", divRNField.getText());
        params.setString("divi_ucet_kod", "RMS");
      }
      change += MRE_DIVID_UCET;
    }

    //podani delegatem
    if (delegateCheckField.isSelected())
    {
      // The delegate's document id and part go into the first document slot; the second and third
      // slots are not set.
      params.setLong("ID_doklad1", delegateFinder.getId());
      params.setInt("INT_doklad_cast1", delegateFinder.getPart());
      params.setInt("PEN_podani", RegistrationFrame.POD_ZASTOUPENI);
    }
    else
      params.setInt("PEN_podani", RegistrationFrame.POD_VLASTNI);



    // Each checked field adds its flag. Example: surname and e-mail checked plus a confirmed new
    // account give 8192 + 1 + 128 = 8321.
    if (nameField.isChecked())
      change += MRE_PRIJMENI;
    if (firstNameField.isChecked())
      change += MRE_JMENO;
    if (titulField.isChecked())
      change += MRE_TITUL;
    if (uliceField.isChecked())
      change += MRE_ULICE;
    if (mestoField.isChecked())
      change += MRE_OBEC;
    if (pscField.isChecked())
      change += MRE_PSC;
    if (telField.isChecked())
      change += MRE_TELEFON;
    if (mailField.isChecked())
      change += MRE_EMAIL;
    if (countryField.isChecked())
      change += MRE_STAT;
    if (nationalityField.isChecked())
      change += MRE_PRISLUSNOST_STAT;
    if (duesCountryField.isChecked())
      change += MRE_PRISLUSNOST_DANE;
    if (branchField.isChecked())
      change += MRE_POBOCKA;
    if (vypisCheckBox.isSelected())
      change += MRE_VYPIS;
    // The deletion box can still be selected here only when no new account was entered, since that
    // branch clears it.
    if (accDelNumCheckField.isSelected())
      change += MRE_UCET;

    params.setInt("INT_zmena", change);

    // Text values for the "REGISTRACE_ZMENA" template, mostly read back from the params just set.
    Map<String, String> vals = new Hashtable<String, String>();

    vals.put("registrace", "" + params.getLong("RN_registrace"));
    vals.put("ico", params.getString("ICO_id_cislo"));
    vals.put("prijmeni", params.getString("prijmeni"));
    vals.put("jmeno", params.getString("jmeno"));
    vals.put("titul", params.getString("titul"));
    vals.put("ulice", params.getString("ulice"));
    vals.put("obec", params.getString("obec"));
    vals.put("psc", params.getString("psc"));
    vals.put("email", params.getString("email"));
    vals.put("telefon", params.getString("tel_cislo"));

    // Country codes are added only when the param is set, while the names are always read from the
    // combos.
    if (!params.isNull("ID_zeme"))
      vals.put("stat_kod", "" + params.getLong("ID_zeme"));
    vals.put("stat_nazev", "" + countryField.getValue("nazev_zeme"));

    if (!params.isNull("ID_statni_prislusnost"))
      vals.put("prislusnost_kod", "" + params.getLong("ID_statni_prislusnost"));
    vals.put("prislusnost_nazev", nationalityField.getValue("nazev_zeme"));

    if (!params.isNull("ID_danova_prislusnost"))
      vals.put("dane_kod", "" + params.getLong("ID_danova_prislusnost"));
    vals.put("dane_nazev", duesCountryField.getValue("nazev_zeme"));

    vals.put("ucet", params.getString("cislo_uctu"));
    vals.put("ucet_banka", params.getString("banka_kod"));
    vals.put("ucet_ss", params.getString("spec_symbol"));
    vals.put("doklad_cislo", params.getString("doklad_cislo"));
    vals.put("druhy_doklad", params.getString("druhy_doklad"));
    vals.put("doklad_platnost_do", "" + params.getDate("DAT_doklad_platnost_do"));
    vals.put("doklad_zeme", "" + params.getLong("ID_doklad_zeme"));
    // PEN_pohlavi equal to PHL_MUZ chooses text s7539; any other value chooses s7540.
    if (params.getInt("PEN_pohlavi") == RegistrationFrame.PHL_MUZ)
      vals.put("pohlavi", res.getString("s7539"));
    else
      vals.put("pohlavi", res.getString("s7540"));
    vals.put("osoba_typ", "" + osobaCombo.getSelectedItem());
    vals.put("vypisy", statementPeriod);
    vals.put("vypis_zavislost", zavislost);
    vals.put("vypis_podoba", look);

    vals.put("divi_ucet", params.getString("divi_ucet"));
    vals.put("divi_kod", params.getString("divi_ucet_kod"));
    vals.put("divi_symbol", params.getString("divi_ucet_v_symbol"));

    if (!params.isNull("ID_pobocka"))
      vals.put("nova_pobocka", "" + params.getLong("ID_pobocka"));

    // The template is made before the confirmation question; an exception is only logged, and
    // store still goes on to ask.
    try
    {
      EasysysTemplateMaker.autoTemplate("REGISTRACE_ZMENA", vals);
    }
    catch (Exception ex)
    {
      err.message(ex.getLocalizedMessage());
    }

    // Only a YES answer executes the procedure; any other answer returns with the form intact.
    if (FioMessage.showQuestionDialog( res.getString("s7541"),
                                      res.getString("s7556"),
                                      res.getString("s7555"))
        != FioMessage.YES)
    {
      return;
    }

    // The frame closes once execute returns.
    storeProcedure.execute();
    this.close();

  }





  /**
   * Country combo loaded from dbo.view_zeme with FLG_all=1. It is used for the address country,
   * nationality and tax country, and store reads its ID_zeme through setParam.
   */
  private class FdbCheckCountryComboField extends FdbCheckComboField
  {
    public FdbCheckCountryComboField()
    {
      EasySProcedure procedure = new EasySProcedure("dbo.view_zeme @FLG_all=1",
                                                new FioParams());
      FioColumn column = new FioColumn("nazev_zeme");
      // The pick list gets the view's columns nazev_zeme, ID_zeme and kod_zeme, with ID_zeme and
      // nazev_zeme as its second column list.
      column.setPickList(procedure, new String[] {"nazev_zeme", "ID_zeme", "kod_zeme"},
                         new String[] {"ID_zeme", "nazev_zeme"});

      procedure.setColumns(new Column[] {column, new FioColumn("ID_zeme"), new FioColumn("kod_zeme")});
      ( (FdbComboBox) component).setProcedure(procedure, "nazev_zeme");
      ( (FdbComboBox) component).fillFromDb();
      // After loading, a row is added and ID_zeme is set to RegistrationFrame.COUNTRY_CZE as the
      // starting value.
      procedure.addNewRow();
      ( (FdbComboBox) component).setValue("ID_zeme", RegistrationFrame.COUNTRY_CZE);
    }
  }

  /**
   * Branch combo loaded from dbo.view_pobocky with FLG_all=1 and showing nazev; store sends its
   * ID_pobocka.
   */
  private class FdbCheckBranchComboField extends FdbCheckComboField
  {
    public FdbCheckBranchComboField()
    {
      EasySProcedure comboProc = new EasySProcedure("dbo.view_pobocky @FLG_all=1",
                                                new FioParams());
      FioColumn comboCol = new FioColumn("nazev");
      comboCol.setPickList(comboProc, new String[] {"nazev", "ID_pobocka"},
                         new String[] {"ID_pobocka", "nazev"});

      comboProc.setColumns(new Column[] {comboCol});
      ( (FdbComboBox) component).setProcedure(comboProc, "nazev");
      ( (FdbComboBox) component).fillFromDb();
    }
  }


  /**
   * Dividend-option combo whose integer value showAccountForm and store compare with PDP_UCET and
   * PDP_JUMBO.
   */
  private class FdbAccComboField extends FdbCheckComboField
  {
    public FdbAccComboField()
    {
      ( (FdbComboBox) component).setToolTipText("PDP");
      // Options come from dbo.view_pen_filtr_not with prefix PDP and two PEN arguments, and popis
      // is the displayed column.
      EasySProcedure procedure = new EasySProcedure("dbo.view_pen_filtr_not @prefix=PDP,@PEN_01=130421,@PEN_02=130424",
                                                new FioParams());
      FioColumn column = new FioColumn("popis");
      column.setPickList(procedure, new String[] {"popis", "PEN_pen", "nazev"},
                         new String[] {"popis"});

      // After filling, goToRow is called on the loaded procedure with FLG_default and 1 to choose
      // the starting row.
      procedure.setColumns(new Column[] {column, new FioColumn("PEN_pen"), new FioColumn("nazev")});
      ( (FdbComboBox) component).setProcedure(procedure, "popis");
      ( (FdbComboBox) component).fillFromDb();
      ((FdbComboBox)component).getProcedure().goToRow("FLG_default", 1, true);
    }
  }

}
