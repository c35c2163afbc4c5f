/*
 * Runs a single shared Swing dialog that registers a person. It collects identity, address,
 * statement and bank account choices, checks them, and after the user confirms passes them to the
 * registration stored procedure. Every database call here reads from and writes to the one params
 * dataset, so the identifier lookup on focus loss, the registration number fetch, the fee query
 * and the final insert each see the values set before them. showDialog resets the form through
 * setData and then clicks radios so that their listeners put the dependent fields into a known
 * enabled state. store validates in a fixed order, fills params, builds a value map for the
 * REGISTRACE_NOVA template, asks for confirmation and only then runs the insert and closes.
 */
package com.tordara.forms.easysys.client;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.EasysysPenCache;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.forms.AronFrame;
import com.tordara.forms.easysys.BnkAccountDialog;
import com.tordara.forms.easysys.PassCardDialog;
import com.tordara.swing.EasySDialogFrame;
import com.tordara.swing.EasysDocFinder;
import com.tordara.swing.FioForm;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbCheckBox;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbRadioButton;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.util.EasysysTemplateMaker;
import com.tordara.util.EasysysUser;
import com.tordara.util.FDate;
import com.tordara.util.FFormatter;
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
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Form state lives in the fields below from one opening to the next, and setData is what resets
 * it, so any new field that holds per-registration state must also be cleared there.
 */
public class RegistrationFrame extends EasySDialogFrame {
    /**
     * Created on the first showDialog and reused afterwards; the constructor is private, so
     * showDialog is the only way to obtain the dialog.
     */
    private static RegistrationFrame instance = null;
    /**
     * Called with no named parameters; store runs it only while RN_registrace is 0 and copies its
     * RN_registrace column back into params.
     */
    private EasySProcedure regNumberProc = new EasySProcedure(
            "dbo.get_reg_number", params);
    /**
     * Binds :PEN_registrace_typ from params, so it must run after store has set the registration
     * type; store runs it only for users with a_rms_role and reads AMO_poplatek from its first
     * row.
     */
    private EasySProcedure poplatekProc =
            new EasySProcedure(
            "dbo.registrace_poplatek @PEN_registrace_typ=:PEN_registrace_typ",
                             params);
    // Prvni panel
    private FdbRadioButton userRadio = new FdbRadioButton(res.getString(
            "s7173"));
    /**
     * Visible only to users with a_rms_role, set in showDialog; selecting it is the only way to
     * enable the bank account checkbox and the only way to send ZAK_UCASTNIK.
     */
    private FdbRadioButton participantRadio = new FdbRadioButton(res.getString(
            "s7498"));
    /**
     * Its input verifier chooses the person type in osobaCombo, and its focus listener looks the
     * value up through searchProc to set ID_osoba.
     */
    private FdbTextField identNumberField = new FdbTextField();
    /**
     * Visible only with a_rms_role; its state shows or hides the three finders and decides
     * PEN_podani in store.
     */
    private FdbCheckBox delegateCheckField = new FdbCheckBox(res.getString(
            "s7177"));
    /**
     * Any click, ticking or unticking, opens PassCardDialog; afterwards the box ends up ticked
     * only if that dialog reports success.
     */
    private FdbCheckBox cardCheckField = new FdbCheckBox(res.getString("s7178"));
    private FdbTextField nameField = new FdbTextField();
    /**
     * Set automatically by the identifier verifier; store's validation branches on its value,
     * OTY_FYZICKA or OTY_PRAVNICKA.
     */
    private FdbComboBox osobaCombo = FdbComboBox.createPenEasySCombo("OTY");
    private FdbTextField titulField = new FdbTextField();
    private FdbTextField firstNameField = new FdbTextField();
    private FdbTextField uliceField = new FdbTextField();
    private FdbTextField mestoField = new FdbTextField();
    private FdbTextField pscField = new FdbTextField();
    /**
     * Its item listener makes pscField editable only for COUNTRY_CZE or COUNTRY_SVK; store reads
     * ID_zeme and nazev_zeme from the row its procedure currently sits on.
     */
    private FdbComboBox countryCombo = EasysysPenCache.getZemeCombo();
    private FdbTextField telField = new FdbTextField();
    private FdbTextField mailField = new FdbTextField();
    /**
     * The three finders supply document id and part pairs for delegation: store requires the first
     * one when the delegation box is ticked and treats the second and third as optional.
     */
    private EasysDocFinder delegateFinder =
            new EasysDocFinder(nameField);
    private EasysDocFinder delegateFinder2 =
            new EasysDocFinder(nameField);
    private EasysDocFinder delegateFinder3 =
            new EasysDocFinder(nameField);
    /**
     * Last PassCardDialog opened; the polling thread reads its getters once it is no longer shown.
     */
    private PassCardDialog cardProp;
    // Datove panely

    // SCP
    private FdbRadioButton scpAccFirstRadio = new FdbRadioButton(res.getString(
            "s7200"));
    private FdbRadioButton scpAccSecondRadio = new FdbRadioButton(res.getString(
            "s7201"));
    private FdbRadioButton scpAccExistRadio = new FdbRadioButton(res.getString(
            "s7202"));
    /**
     * Editable only while the second or the existing asset-account radio is selected; store parses
     * it with Long.parseLong into scp_ucet, so text that is not a number ends in store's general
     * catch.
     */
    private FdbTextField assetAccField = new FdbTextField();
    /**
     * This combo and duesCountryCombo send their current ID_zeme as ID_statni_prislusnost and
     * ID_danova_prislusnost, and their nazev_zeme to the template.
     */
    private FdbComboBox nationalityCombo = EasysysPenCache.getZemeCombo();
    private FdbComboBox duesCountryCombo = EasysysPenCache.getZemeCombo();
    private FdbRadioButton perMonthRadio = new FdbRadioButton(res.getString(
            "s7185"));
    private FdbRadioButton perYearRadio = new FdbRadioButton(res.getString(
            "s7187"));
    /**
     * Created selected and clicked again in showDialog; while it is selected getStatement returns
     * 0 and the dependency, look and type radios stay disabled.
     */
    private FdbRadioButton perNoRadio = new FdbRadioButton(res.getString(
            "s7188"), true);
    /**
     * The dependency, look and type groups each get one preselected radio in jbInit;
     * lockStatementFields enables them only while month or year is chosen.
     */
    private FdbRadioButton depOnlyRadio = new FdbRadioButton(res.getString(
            "s7190"));
    private FdbRadioButton depAlwaysRadio = new FdbRadioButton(res.getString(
            "s7191"));
    private FdbRadioButton lookListRadio = new FdbRadioButton(res.getString(
            "s7193"));
    private FdbRadioButton lookPrintRadio = new FdbRadioButton(res.getString(
            "s7194"));
    private FdbRadioButton lookTextRadio = new FdbRadioButton(res.getString(
            "s7195"));
    private FdbRadioButton stBasicRadioButton = new FdbRadioButton(res.getString(
            "s7196"));
    private FdbRadioButton stSpecialRadioButton = new FdbRadioButton(res.
            getString("s7197"));
    private FdbRadioButton stClientRadioButton = new FdbRadioButton(res.
            getString("s7198"));
    /**
     * Last BnkAccountDialog opened; the polling thread reads it once it is no longer shown.
     */
    private BnkAccountDialog bnkDialog;
    /**
     * The four bank account values persist between dialog openings within one registration, so the
     * dialog reopens with them; setData empties them through clearAccount, and store joins the
     * prefix to the number.
     */
    private String accPreNum;
    private String account;
    private String accBnk;
    private String accSs;
    private FioForm accountPanel = new FioForm(new GridBagLayout());
    private FdbCheckBox accNumCheckField = new FdbCheckBox();
    /**
     * Texts that getStatement sets as a side effect and that store puts into the template map;
     * they start empty, and setData does not reset them.
     */
    private String statementPeriod = "";
    private String zavislost = "";
    private String look = "";
    /**
     * Document type codes that getLabelDoklad maps back to text.
     */
    public static final int DKL_OP = 110301;
    public static final int DKL_PAS = 110302;
    /**
     * Customer type sent as PEN_zakaznik_typ: ZAK_BEZNY for userRadio and ZAK_UCASTNIK for
     * participantRadio.
     */
    static final int ZAK_BEZNY = 110109;
    static final int ZAK_UCASTNIK = 110101;

    /**
     * Registration type sent as PEN_registrace_typ, one value per asset-account radio;
     * poplatekProc reads the same parameter.
     */
    static final int RET_SCP_PRVNI = 111401;
    static final int RET_SCP_DALSI = 111402;
    static final int RET_SCP_SPOJIT = 111403;
    /**
     * Sex codes; getLabelSex maps them to text for the template's pohlavi entry, and any other
     * value gets the fallback text.
     */
    public static final int PHL_MUZ = 110010;
    public static final int PHL_ZENA = 110011;
    // KONSTANTY tykajici se vypisu
    public static final int STMT_PER_DAY = 1;
    public static final int STMT_PER_MONTH = 3;
    public static final int STMT_PER_YEAR = 5;
    public static final int STMT_PER_NO = 6;
    public static final int STMT_DEP_CHANGE = 1;
    public static final int STMT_DEP_ALWAYS = 2;
    public static final int STMT_LOOK_LIST = 1;
    public static final int STMT_LOOK_PRINT = 2;
    public static final int STMT_LOOK_TEXT = 3;
    public static final int STMT_TYPE_BASIC = 1;
    public static final int STMT_TYPE_SPECIAL = 2;
    public static final int STMT_TYPE_CLIENT = 4;
    // KONSTANTY OSOBY
    static final int OTY_FYZICKA = 110003;
    static final int OTY_PRAVNICKA = 110009;
    /**
     * Filing type sent as PEN_podani: POD_ZASTOUPENI when the delegation box is ticked, otherwise
     * POD_VLASTNI.
     */
    static final int POD_VLASTNI = 110021;
    static final int POD_ZASTOUPENI = 110022;
    /**
     * ID_zeme values compared with the combo rows; only these two countries get a postal code that
     * is editable, required and checked by its first digit.
     */
    public static final int COUNTRY_CZE = 203;
    static final int COUNTRY_SVK = 703;

    /**
     * setData runs first to clear values. The doClick calls come after it because each one fires
     * the radio's action listener even when the radio is already selected, and those listeners set
     * states that setData does not: perNoRadio disables the statement options, userRadio disables
     * and unticks the bank box, and scpAccFirstRadio makes the asset account field read-only.
     */
    public static void showDialog() {
        if (instance == null) {
            instance = new RegistrationFrame();
        }
        instance.setData();
        AronFrame.addFrame(instance);

        instance.perNoRadio.doClick();
        instance.userRadio.doClick();
        // Checked on every opening, so a change of role takes effect the next time the dialog
        // opens.
        instance.participantRadio.setVisible(EasysysUser.isRoleEnabled(
                "a_rms_role"));
        instance.scpAccFirstRadio.doClick();
    }

    /**
     * The dialog has a fixed 660 by 660 size. An exception from jbInit is reported through err and
     * not rethrown, so showDialog still keeps the instance even if setup stopped partway.
     */
    private RegistrationFrame() {
        super(res.getString("s7168") + " - " + res.getString("s7211"),
              660, 660, true);
        try {
            jbInit();
        } catch (Exception ex) {
            err.message("Chyba p\u0159i po\u010d\u00e1te\u010dn\u00ed inicializaci", ex);
        }
    }

    /**
     * Runs only from the private constructor, so once per instance, and the listeners it adds are
     * never attached twice.
     */
    private void jbInit() {
        // nastaveni parametru pro store_procedure
        params.setColumns(new Column[] {
                          new FioColumn("ID_osoba"),
                          new FioColumn("ICO_id_cislo"),
                          new FioColumn("PEN_osoba_typ"),
                          new FioColumn("prijmeni"),
                          new FioColumn("jmeno"),
                          new FioColumn("ID_statni_prislusnost"),
                          new FioColumn("ID_danova_prislusnost"),
                          new FioColumn("titul"),
                          new FioColumn("ulice"),
                          new FioColumn("obec"),
                          new FioColumn("psc"),
                          new FioColumn("ID_zeme"),
                          new FioColumn("tel_cislo"),
                          new FioColumn("email"),
                          new FioColumn("RN_registrace"),
                          new FioColumn("PEN_registrace_typ"),
                          new FioColumn("PEN_zakaznik_typ"),
                          new FioColumn("scp_ucet", 5),
                          new FioColumn("se_ucet", 5),
                          new FioColumn("vypis", 4),
                          new FioColumn("cislo_uctu"),
                          new FioColumn("banka_kod"),
                          new FioColumn("spec_symbol"),
                          new FioColumn("PEN_podani"),
                          new FioColumn("ID_pobocka"),
                          new FioColumn("ID_ucastnik"),
                          new FioColumn("doklad_cislo"),
                          new FioColumn("PEN_doklad_typ"),
                          new FioColumn("ID_doklad_zeme"), // vydavajici stat
                          new FioColumn("PEN_pohlavi"),
                          new FioColumn("DAT_doklad_platnost_do"),
                          new FioColumn("druhy_doklad"),
                          new FioColumn("ID_doklad1"),
                          new FioColumn("INT_doklad_cast1"),
                          new FioColumn("ID_doklad2"),
                          new FioColumn("INT_doklad_cast2"),
                          new FioColumn("ID_doklad3"),
                          new FioColumn("INT_doklad_cast3"),
        });
        // Runs only at the end of store, after confirmation; each placeholder in this call must
        // have a column declared just above.
        storeProcedure.setProcedure(
                "dbo.zaloz_osoba_registrace @ID_osoba=:ID_osoba,@ICO_id_cislo=:ICO_id_cislo,@PEN_osoba_typ=:PEN_osoba_typ,@prijmeni=:prijmeni,@jmeno=:jmeno,@ID_statni_prislusnost=:ID_statni_prislusnost,@ID_danova_prislusnost=:ID_danova_prislusnost,@titul=:titul,@ulice=:ulice,@obec=:obec,@psc=:psc,@ID_zeme=:ID_zeme,@tel_cislo=:tel_cislo,@email=:email,@RN_registrace=:RN_registrace,@PEN_registrace_typ=:PEN_registrace_typ,@PEN_zakaznik_typ=:PEN_zakaznik_typ,@scp_ucet=:scp_ucet,@se_ucet=:se_ucet,@vypis=:vypis,@cislo_uctu=:cislo_uctu,@banka_kod=:banka_kod,@spec_symbol=:spec_symbol,@PEN_podani=:PEN_podani,@ID_pobocka=:ID_pobocka,@ID_ucastnik=:ID_ucastnik,@doklad_cislo=:doklad_cislo,@PEN_doklad_typ=:PEN_doklad_typ,@ID_doklad_zeme=:ID_doklad_zeme,@PEN_pohlavi=:PEN_pohlavi,@DAT_doklad_platnost_do=:DAT_doklad_platnost_do,@druhy_doklad=:druhy_doklad,@ID_doklad1=:ID_doklad1,@INT_doklad_cast1=:INT_doklad_cast1,@ID_doklad2=:ID_doklad2,@INT_doklad_cast2=:INT_doklad_cast2,@ID_doklad3=:ID_doklad3,@INT_doklad_cast3=:INT_doklad_cast3",
                params);

        Insets ins1 = new Insets(1, 1, 1, 1);
        FdbButton printButton = new FdbButton(res.getString("sjs716"), null,
                "com/tordara/pictures/print.png");
        FdbButton formsButton = new FdbButton(res.getString("s7169"));

        FioForm typePanel = new FioForm(new GridBagLayout());
        typePanel.setBorder(BorderFactory.createTitledBorder(
                AronFrame.BORDER_BLACK, res.getString("s7172")));

        // userRadio and participantRadio exclude each other, and both listeners enable the bank
        // checkbox only for participants. Choosing userRadio also unticks the box so that no
        // account is sent for an ordinary user, while choosing participantRadio leaves the box as
        // it was.
        ButtonGroup userBg = new ButtonGroup();
        userBg.add(userRadio);
        userBg.add(participantRadio);

        userRadio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                accNumCheckField.setEnabled(!userRadio.isSelected());
                accNumCheckField.setSelected(false);
            }

        });
        participantRadio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                accNumCheckField.setEnabled(!userRadio.isSelected());
            }
        });

        typePanel.add(userRadio, new GridBagConstraints(0, 0, 1, 1, 0.0,
                0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0,
                0));
        typePanel.add(participantRadio,
                      new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                             GridBagConstraints.WEST,
                                             GridBagConstraints.NONE, ins0, 0,
                                             0));

        // The finders sit in columns 0, 2 and 4 of row 1. The blank label in column 5 fills
        // vertically and has 30 pixels of internal height padding, so the row keeps some height
        // whether or not the finders are shown.
        FioForm delegPanel = new FioForm();

        delegPanel.add(delegateFinder, new GridBagConstraints(0, 1, 1, 1,
                0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, ins0, 0,
                0));

        delegPanel.add(delegateFinder2,
                       new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
                                              GridBagConstraints.WEST,
                                              GridBagConstraints.NONE, ins0, 0,
                                              0));

        delegPanel.add(delegateFinder3,
                       new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0,
                                              GridBagConstraints.WEST,
                                              GridBagConstraints.NONE, ins0, 0,
                                              0));

        delegPanel.add(new FdbLabel(" "),
                       new GridBagConstraints(5, 1, 1, 1, 0.0, 0.1,
                                              GridBagConstraints.WEST,
                                              GridBagConstraints.VERTICAL, ins0,
                                              0, 30));

        // Six-column grid: row 0 holds the customer type and row 3 the finders. Row 4 holds the
        // identifier, person type and delegation box, and rows 5 to 10 hold name, first name and
        // title, street, city and postal code, country and card box, then e-mail and phone.
        FioForm customerPanel = new FioForm(new GridBagLayout());
        customerPanel.setBorder(AronFrame.BORDER_BLACK);

        customerPanel.add(typePanel, new GridBagConstraints(0, 0, 6, 1, 0.1,
                0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0,
                0, 0));

        customerPanel.add(delegPanel, new GridBagConstraints(0, 3, 6, 1, 0.1,
                0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, ins0, 0, 0));

        customerPanel.add(delegateCheckField,
                          new GridBagConstraints(4, 4, 1, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE, ins0,
                                                 0, 0));

        customerPanel.add(new FdbLabel(res.getString("s110")),
                          new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE, ins1,
                                                 0, 0));

        customerPanel.add(identNumberField,
                          new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.HORIZONTAL,
                                                 ins1, 0, 0));

        customerPanel.add(osobaCombo,
                          new GridBagConstraints(2, 4, 2, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.HORIZONTAL,
                                                 ins1, 0, 0));

        customerPanel.add(new FdbLabel(res.getString("s80") + " (" +
                        res.getString("s4341") + " / " + res.getString("s119") +
                                       ")"),
                          new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE, ins1,
                                                 0, 0));
        customerPanel.add(nameField,
                          new GridBagConstraints(2, 5, 4, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.HORIZONTAL,
                                                 ins1, 0, 0));

        customerPanel.add(new FdbLabel(res.getString("s39") + " (" +
        res.getString("s7179") + " " + res.getString("s4341") + " / " +
        res.getString("s119") + ")"),
                          new GridBagConstraints(0, 6, 2, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE, ins1,
                                                 0, 0));

        customerPanel.add(firstNameField,
                          new GridBagConstraints(2, 6, 2, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.HORIZONTAL,
                                                 ins1, 0, 0));

        customerPanel.add(new FdbLabel(res.getString("s82")),
                          new GridBagConstraints(4, 6, 1, 1, 0.0, 0.0,
                                                 GridBagConstraints.EAST,
                                                 GridBagConstraints.NONE, ins1,
                                                 0, 0));

        customerPanel.add(titulField,
                          new GridBagConstraints(5, 6, 1, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.HORIZONTAL,
                                                 ins1, 0, 0));

        customerPanel.add(new FdbLabel(res.getString("s5448")),
                          new GridBagConstraints(0, 7, 2, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE, ins1,
                                                 0, 0));

        customerPanel.add(uliceField,
                          new GridBagConstraints(2, 7, 4, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.HORIZONTAL,
                                                 ins1, 0, 0));

        customerPanel.add(new FdbLabel(res.getString("s5449") + " [" +
                        res.getString("s7180") + "]"),
                          new GridBagConstraints(0, 8, 2, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE, ins1,
                                                 0, 0));

        customerPanel.add(mestoField,
                          new GridBagConstraints(2, 8, 2, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.HORIZONTAL,
                                                 ins1, 0, 0));

        customerPanel.add(new FdbLabel(res.getString("s48")),
                          new GridBagConstraints(4, 8, 1, 1, 0.0, 0.0,
                                                 GridBagConstraints.EAST,
                                                 GridBagConstraints.NONE, ins1,
                                                 0, 0));

        customerPanel.add(pscField,
                          new GridBagConstraints(5, 8, 1, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.HORIZONTAL,
                                                 ins1, 0, 0));

        customerPanel.add(new FdbLabel(res.getString("s125")),
                          new GridBagConstraints(0, 9, 2, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE, ins1,
                                                 0, 0));

        customerPanel.add(countryCombo,
                          new GridBagConstraints(2, 9, 2, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.HORIZONTAL,
                                                 ins1, 0, 0));

        customerPanel.add(cardCheckField,
                          new GridBagConstraints(4, 9, 2, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE, ins0,
                                                 0, 0));

        customerPanel.add(new FdbLabel(res.getString("s211")),
                          new GridBagConstraints(0, 10, 1, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE, ins1,
                                                 0, 0));

        customerPanel.add(mailField,
                          new GridBagConstraints(1, 10, 2, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.HORIZONTAL,
                                                 ins1, 0, 0));

        customerPanel.add(new FdbLabel(res.getString("s1718")),
                          new GridBagConstraints(3, 10, 1, 1, 0.0, 0.0,
                                                 GridBagConstraints.EAST,
                                                 GridBagConstraints.NONE, ins1,
                                                 0, 0));

        customerPanel.add(telField,
                          new GridBagConstraints(4, 10, 2, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.HORIZONTAL,
                                                 ins1, 0, 0));

        // Preferred widths in characters; street and city get 25 further down, matching the limit
        // their verifiers enforce.
        nameField.setColumns(25);
        firstNameField.setColumns(18);
        titulField.setColumns(6);
        pscField.setColumns(5);

        FioForm scpAccountPanel = new FioForm(new GridBagLayout());
        scpAccountPanel.setBorder(BorderFactory.createTitledBorder(
                AronFrame.BORDER_BLACK, res.getString("s7199")));

        // One of the three asset account choices is always selected. All three listeners apply the
        // same test, so the field is editable exactly when the first choice is not selected.
        ButtonGroup scpAccBg = new ButtonGroup();
        scpAccBg.add(scpAccFirstRadio);
        scpAccFirstRadio.setSelected(true);
        scpAccBg.add(scpAccSecondRadio);
        scpAccBg.add(scpAccExistRadio);
        assetAccField.setColumns(12);
        scpAccFirstRadio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                lockAssetAccField(!scpAccFirstRadio.isSelected());
            }
        });
        scpAccSecondRadio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                lockAssetAccField(!scpAccFirstRadio.isSelected());
            }
        });
        scpAccExistRadio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                lockAssetAccField(!scpAccFirstRadio.isSelected());
            }
        });

        scpAccountPanel.add(scpAccFirstRadio,
                            new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0,
                                                   30, 0));

        scpAccountPanel.add(scpAccSecondRadio,
                            new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0,
                                                   30, 0));

        scpAccountPanel.add(scpAccExistRadio,
                            new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0,
                                                   30, 0));

        scpAccountPanel.add(new FdbLabel(res.getString("s7203")),
                            new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                                                   GridBagConstraints.EAST,
                                                   GridBagConstraints.HORIZONTAL, ins0,
                                                   0, 0));

        scpAccountPanel.add(assetAccField,
                            new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0,
                                                   30, 0));

        // Stacks the nationality combo and the tax-country combo, each under its label.
        FioForm countryPanel = new FioForm(new GridBagLayout());
        countryPanel.add(new FdbLabel(res.getString("s3180")),
                         new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                GridBagConstraints.WEST,
                                                GridBagConstraints.NONE, ins0, 0,
                                                0));

        countryPanel.add(nationalityCombo,
                         new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                                GridBagConstraints.WEST,
                                                GridBagConstraints.NONE, ins1, 0,
                                                0));

        countryPanel.add(new FdbLabel(res.getString("s7204")),
                         new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                                                GridBagConstraints.WEST,
                                                GridBagConstraints.NONE, ins0, 0,
                                                0));

        countryPanel.add(duesCountryCombo,
                         new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                                                GridBagConstraints.WEST,
                                                GridBagConstraints.NONE, ins1, 0,
                                                0));

        FioForm periodPanel = new FioForm(new GridBagLayout());
        periodPanel.setBorder(BorderFactory.createTitledBorder(
                AronFrame.BORDER_BLACK, res.getString("s7183")));

        // Uses setButtonGroup rather than ButtonGroup.add; the three listeners call
        // lockStatementFields with true for month or year and with false for none.
        ButtonGroup periodBg = new ButtonGroup();
        perMonthRadio.setButtonGroup(periodBg);
        perYearRadio.setButtonGroup(periodBg);
        perNoRadio.setButtonGroup(periodBg);

        perMonthRadio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                lockStatementFields(!perNoRadio.isSelected());
            }
        });
        perYearRadio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                lockStatementFields(!perNoRadio.isSelected());
            }
        });
        perNoRadio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                lockStatementFields(!perNoRadio.isSelected());
            }
        });

        periodPanel.add(perMonthRadio,
                        new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0,
                                               30, 0));

        periodPanel.add(perYearRadio,
                        new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0,
                                               30, 0));

        periodPanel.add(perNoRadio,
                        new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0,
                                               30, 0));

        FioForm dependencePanel = new FioForm(new GridBagLayout());
        dependencePanel.setBorder(BorderFactory.createTitledBorder(
                AronFrame.BORDER_BLACK, res.getString("s7189")));

        // Starts with depAlwaysRadio selected and the whole group disabled; getStatement reads
        // this selection only after returning early for no period, so a disabled group is never
        // read.
        ButtonGroup dependenceBg = new ButtonGroup();
        dependenceBg.add(depOnlyRadio);
        dependenceBg.add(depAlwaysRadio);
        depAlwaysRadio.setSelected(true);
        depOnlyRadio.setEnabled(false);
        depAlwaysRadio.setEnabled(false);

        dependencePanel.add(depOnlyRadio,
                            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0,
                                                   60, 0));

        dependencePanel.add(depAlwaysRadio,
                            new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0,
                                                   60, 0));

        FioForm lookPanel = new FioForm(new GridBagLayout());
        lookPanel.setBorder(BorderFactory.createTitledBorder(
                AronFrame.BORDER_BLACK, res.getString("s7192")));

        // listRadio starts selected; the group follows the same enabling rule as the dependency
        // radios.
        ButtonGroup lookBg = new ButtonGroup();
        lookBg.add(lookListRadio);
        lookListRadio.setSelected(true);
        lookBg.add(lookPrintRadio);
        lookBg.add(lookTextRadio);
        lookListRadio.setEnabled(false);
        lookPrintRadio.setEnabled(false);
        lookTextRadio.setEnabled(false);

        lookPanel.add(lookListRadio,
                      new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0,
                                             20, 0));
        lookPanel.add(lookPrintRadio,
                      new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0,
                                             20, 0));
        lookPanel.add(lookTextRadio,
                      new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0,
                                             20, 0));

        FioForm statementPanel = new FioForm(new GridBagLayout());
        statementPanel.setBorder(BorderFactory.createTitledBorder(
                AronFrame.BORDER_BLACK, res.getString("s1137")));

        // stBasicRadioButton starts selected; the group follows the same enabling rule as the
        // other statement groups.
        ButtonGroup stmtBg = new ButtonGroup();
        stmtBg.add(stBasicRadioButton);
        stBasicRadioButton.setSelected(true);
        stmtBg.add(stSpecialRadioButton);
        stmtBg.add(stClientRadioButton);
        stBasicRadioButton.setEnabled(false);
        stSpecialRadioButton.setEnabled(false);
        stClientRadioButton.setEnabled(false);

        statementPanel.add(stBasicRadioButton,
                           new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0,
                                                  20, 0));
        statementPanel.add(stSpecialRadioButton,
                           new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0,
                                                  20, 0));
        statementPanel.add(stClientRadioButton,
                           new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0,
                                                  20, 0));

        // Holds the bank account checkbox, a spacer label with 200 pixels of internal width
        // padding, and accountPanel.
        FioForm checkAccountPanel = new FioForm(new GridBagLayout());
        checkAccountPanel.setBorder(BorderFactory.createTitledBorder(
                AronFrame.BORDER_BLACK, res.getString(
                        "s7181")));
        checkAccountPanel.add(accNumCheckField,
                              new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0,
                                                     0, 0));
        checkAccountPanel.add(new FdbLabel(" "),
                              new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0,
                                                     200, 0));

        checkAccountPanel.add(accountPanel,
                              new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins0,
                                                     0, 0));

        // Lower half of the form: asset account and countries in row 0, then the statement
        // heading, period, dependency, look with type beside it, and the bank account row.
        FioForm scpPanel = new FioForm(new GridBagLayout());
        scpPanel.setBorder(AronFrame.BORDER_BLACK);

        FdbLabel vypisLabel = new FdbLabel(res.getString("s7499"), true);
        vypisLabel.setHorizontalAlignment(SwingConstants.CENTER);

        scpPanel.add(scpAccountPanel,
                     new GridBagConstraints(0, 0, 2, 1, 0.1, 0.0,
                                            GridBagConstraints.WEST,
                                            GridBagConstraints.HORIZONTAL, ins1,
                                            0, 0));

        scpPanel.add(countryPanel,
                     new GridBagConstraints(2, 0, 1, 1, 0.1, 0.0,
                                            GridBagConstraints.WEST,
                                            GridBagConstraints.HORIZONTAL, ins1,
                                            0, 0));

        scpPanel.add(vypisLabel,
                     new GridBagConstraints(0, 1, 3, 1, 0.1, 0.0,
                                            GridBagConstraints.CENTER,
                                            GridBagConstraints.HORIZONTAL, ins1,
                                            0, 0));

        scpPanel.add(periodPanel,
                     new GridBagConstraints(0, 2, 3, 1, 0.1, 0.0,
                                            GridBagConstraints.WEST,
                                            GridBagConstraints.HORIZONTAL, ins1,
                                            0, 0));

        scpPanel.add(dependencePanel,
                     new GridBagConstraints(0, 3, 3, 1, 0.1, 0.0,
                                            GridBagConstraints.WEST,
                                            GridBagConstraints.HORIZONTAL, ins1,
                                            0, 0));

        scpPanel.add(lookPanel,
                     new GridBagConstraints(0, 4, 2, 1, 0.1, 0.0,
                                            GridBagConstraints.WEST,
                                            GridBagConstraints.HORIZONTAL, ins1,
                                            0, 0));

        scpPanel.add(statementPanel,
                     new GridBagConstraints(2, 4, 1, 1, 0.1, 0.0,
                                            GridBagConstraints.WEST,
                                            GridBagConstraints.HORIZONTAL, ins1,
                                            0, 0));

        scpPanel.add(checkAccountPanel,
                     new GridBagConstraints(0, 5, 3, 1, 0.1, 0.0,
                                            GridBagConstraints.WEST,
                                            GridBagConstraints.HORIZONTAL, ins1,
                                            0, 0));

        // customerPanel takes the spare space in both directions, while scpPanel stretches only
        // horizontally.
        pane.add(customerPanel,
                 new GridBagConstraints(0, 0, 3, 1, 0.1, 0.1,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.BOTH,
                                        insets, 0, 0));

        pane.add(scpPanel,
                 new GridBagConstraints(0, 1, 3, 1, 0.0, 0.0,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.HORIZONTAL,
                                        insets, 0, 0));
        uliceField.setColumns(25);
        // Accepts inputs that are not FdbTextField and accepts empty text. Otherwise text longer
        // than 25 characters shows an error, flashes the field and returns false, which by Swing's
        // InputVerifier contract keeps the focus in the field; 26 characters are refused and 25
        // pass.
        uliceField.setInputVerifier(new InputVerifier() {
            public boolean verify(JComponent input) {
                // nekontrolujeme jine komponenty nez FdbTextField
                if (!(input instanceof FdbTextField)) {
                    return true;
                }
                // pokud je vstup prazdny, neprovadime kontrolu
                if (((FdbTextField) input).isEmpty()) {
                    return true;
                }
                // pokud je delka nazvu vetsi nez 25, informuje se o tom
                // uzivatel a nepusti se dal
                if (uliceField.getText().length() <= 25) {
                    return true;
                } else {
                    FioMessage.showErrorDialog(res.getString("s7778") +
                                               " 25");
                    SwingUtils.changeBackForMoment(uliceField);
                    return false;
                }
            }
        });
        mestoField.setColumns(25);
        // Applies the same 25-character rule to the city, with the same error and focus behaviour
        // as the street field.
        mestoField.setInputVerifier(new InputVerifier() {
            public boolean verify(JComponent input) {
                // nekontrolujeme jine komponenty nez FdbTextField
                if (!(input instanceof FdbTextField)) {
                    return true;
                }
                // pokud je vstup prazdny, neprovadime kontrolu
                if (((FdbTextField) input).isEmpty()) {
                    return true;
                }
                // pokud je delka nazvu vetsi nez 25, informuje se o tom
                // uzivatel a nepusti se dal
                if (mestoField.getText().length() <= 25) {
                    return true;
                } else {
                    FioMessage.showErrorDialog(res.getString("s7778") +
                                               " 25");
                    SwingUtils.changeBackForMoment(mestoField);
                    return false;
                }
            }
        });
        // Shows or hides all three finders together, following the box; store reads the finders
        // into parameters only while the box is ticked.
        delegateCheckField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                delegateFinder.setVisible(delegateCheckField.isSelected());
                delegateFinder2.setVisible(delegateCheckField.isSelected());
                delegateFinder3.setVisible(delegateCheckField.isSelected());
            }
        });
        // Opens PassCardDialog with the current card values, so a second opening shows what was
        // entered before. The thread below then overwrites whatever state the box took from the
        // click itself.
        cardCheckField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cardProp = PassCardDialog.
                           showDialog(
                                   cardType, cardId, cardCountry, cardValidity,
                                   cardSex, cardId2);
                // Vlakno ceka, dokud neni dialog zavren. Po jeho zavreni
                // se pres gettery prevezmou data z dialogu
                new Thread() {
                    // Polls once a second, and the loop ends only when the dialog reports it is no
                    // longer shown; an interrupt is ignored and polling continues. Afterwards the
                    // six card values are copied back whatever the outcome.
                    public void run() {
                        while (cardProp.isShow()) {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException ie) {
                            }
                        }
                        cardType = cardProp.getCardType();
                        cardId = cardProp.getCardId();
                        cardCountry = cardProp.getCardCountry();
                        cardValidity = cardProp.getCardValidity();
                        cardSex = cardProp.getCardSex();
                        cardId2 = cardProp.getCardId2();
                        // A true state ticks the box, so store sends the document values;
                        // otherwise the box is unticked and clearCardProp also clears the values.
                        if (cardProp.getStav()) {
                            cardCheckField.setSelected(true);
                        } else {
                            cardCheckField.setSelected(false);
                            clearCardProp();
                        }
                    }
                }.start();
            }
        });

        identNumberField.setColumns(10);
        // Tries the checks in a fixed order: Utils.isValidRc, then Utils.isValidIc, then
        // Utils.isValidNid. The first two also set osobaCombo, so a value both accept is treated
        // as OTY_FYZICKA, while a value only isValidNid accepts leaves the combo unchanged.
        // Anything else shows an error, flashes the field and keeps the focus.
        identNumberField.setInputVerifier(new InputVerifier() {
            public boolean verify(JComponent input) {
                // nekontrolujeme jine komponenty nez FdbTextField
                if (!(input instanceof FdbTextField)) {
                    return true;
                }
                // pokud je vstup prazdny, neprovadime kontrolu
                if (((FdbTextField) input).isEmpty()) {
                    return true;
                }
                // zkusi zda se jedna o platne rodne cislo se standartni kontrolou
                else if (Utils.isValidRc(((FdbTextField) input).getText(),
                                         false)) {
                    osobaCombo.setSelectedPen(OTY_FYZICKA);
                    return true;
                }
                // zkusi zda se jedna o platne ICO se standartni kontrolou
                else if (Utils.isValidIc(((FdbTextField) input).getText(),
                                         false)) {
                    osobaCombo.setSelectedPen(OTY_PRAVNICKA);
                    return true;
                } else {
                    // pokud se nejedna o jedno z predchozich muze jit o cizince
                    if (Utils.isValidNid(((FdbTextField) input).getText(),
                                       false)) {
                        return true;
                    } else {
                        FioMessage.
                                showErrorDialog(res.getString("s7234"));
                        SwingUtils.changeBackForMoment(identNumberField);
                        return false;
                    }
                }
            }
        });
        // dohledani ID_osoba podle ICO

        final EasySProcedure searchProc = new
                EasySProcedure(
                        "dbo.osoba_ico2ID @ICO=:ICO_id_cislo", params);

        // Copies the typed identifier into ICO_id_cislo, which searchProc binds, and waits for its
        // dataset before reading rowCount. A match stores the first row's ID_osoba for the insert;
        // no match sets an assigned null, so an earlier match does not carry over to a different
        // identifier.
        identNumberField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent ie) {
                params.setString("ICO_id_cislo", identNumberField.getText());
                searchProc.execute();
                searchProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
                if (searchProc.rowCount() > 0) {
                    params.setLong("ID_osoba", searchProc.getLong("ID_osoba"));
                } else {
                    params.setAssignedNull("ID_osoba");
                }
            }
        });
        // Opens BnkAccountDialog with the current account values; as with the card box, the
        // polling thread sets the final ticked state from getStav. Unlike the card case, a cancel
        // unticks the box but keeps the values copied back from the dialog.
        accNumCheckField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                bnkDialog = BnkAccountDialog.showDialog(accPreNum, account,
                        accBnk,
                        accSs);
                // Vlakno ceka, dokud neni dialog zavren. Po jeho zavreni
                // se pres gettery prevezmou data z dialogu
                new Thread() {
                    // The loop ends only when isShow is false, and interrupts are ignored.
                    public void run() {
                        while (bnkDialog.isShow()) {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException ie) {
                            }
                        }
                        accPreNum = bnkDialog.getBnkPre();
                        account = bnkDialog.getBnkUcet();
                        accBnk = bnkDialog.getBnkCode();
                        accSs = bnkDialog.getBnkSymbol();
                        if (bnkDialog.getStav()) {
                            accNumCheckField.setSelected(true);
                        } else {
                            accNumCheckField.setSelected(false);
                        }
                    }
                }.start();
            }
        });

        // Shows two message dialogs one after the other.
        printButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                FioMessage.showMessageDialog(res.getString("s7217"));
                FioMessage.showMessageDialog(res.getString("s6152"));
            }

        });
        // Shows a single message dialog.
        formsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                FioMessage.showMessageDialog(res.getString("s6152"));
            }

        });
        // store closes the frame only after the user confirms and the insert returns without
        // throwing.
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                store();
            }
        });
        // Reacts only to SELECTED events, so the deselect half of a change is ignored. The read is
        // deferred with invokeLater so that it runs after the current event has been fully
        // handled.
        countryCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent ie) {

                if (ie.getStateChange() == ItemEvent.SELECTED) {
                    SwingUtilities.invokeLater(
                            new FRunnable(RegistrationFrame.class,
                            "Cekani na doplynuti eventu") {
                        public void run() {
                            // PSC je editovatelne jen pro cesky a slovensky format,
                            // jinak se smaze
                            long zeme = countryCombo.getProcedure().getLong(
                                    "ID_zeme");
                            // For 203 or 703 the postal code is kept and made editable; for any
                            // other ID_zeme it is cleared and made read-only, so store never sends
                            // a code typed for a Czech or Slovak address with another country.
                            if (zeme != COUNTRY_CZE &&
                                zeme != COUNTRY_SVK) {
                                pscField.clear();
                            }

                            pscField.
                                    setEditable(zeme == COUNTRY_CZE ||
                                                zeme == COUNTRY_SVK);
                        }
                    });
                }
            }
        });
    }

    // Nastaveni editacnich podminek

    private void setData() {
        // Resets per-opening state, fields and boxes too (a close through closeAllWindows skips
        // clear). RN_registrace is set to 0 so store fetches a new number. The finders follow the
        // delegation checkbox, which clear() unticks.
        clear();
        // The card values are cleared too, so a new registration does not prefill PassCardDialog
        // with the previous person's document; clearAccount does the same for the bank dialog.
        clearCardProp();
        clearAccount();
        // cisteni datasetu
        params.setAllToNull();

        // store keeps any non-zero number, so pressing OK again within one opening, for example
        // after declining the confirmation, reuses the same registration number.
        params.setLong("RN_registrace", 0);
        // nastaveni viditelnosti potvrzeni zastoupeni
        delegateCheckField.setVisible(EasysysUser.isRoleEnabled(
                "a_rms_role"));
        delegateFinder.setVisible(delegateCheckField.isSelected());
        delegateFinder2.setVisible(delegateCheckField.isSelected());
        delegateFinder3.setVisible(delegateCheckField.isSelected());
        // Makes the asset account field read-only to match scpAccFirstRadio, which showDialog
        // clicks afterwards.
        lockAssetAccField(false);
    }

    // povoleni / zakazani komponent tykajicich se vypisu

    private void lockStatementFields(boolean lock) {
        // The parameter enables rather than locks: true, coming from month or year, enables all
        // eight dependency, look and type radios, and false, coming from none, disables them.
        // Their selections are left unchanged.
        depOnlyRadio.setEnabled(lock);
        depAlwaysRadio.setEnabled(lock);

        lookListRadio.setEnabled(lock);
        lookPrintRadio.setEnabled(lock);
        lookTextRadio.setEnabled(lock);

        stBasicRadioButton.setEnabled(lock);
        stSpecialRadioButton.setEnabled(lock);
        stClientRadioButton.setEnabled(lock);
    }

    // enable/disable pole asset account v SCP ucet

    private void lockAssetAccField(boolean lock) {
        // true makes the field editable; the text is not cleared when it becomes read-only, and
        // store reads it only for the second and existing choices.
        assetAccField.setEditable(lock);
    }

    // smazani hodnot pro bank. ucty

    private void clearAccount() {
        // Empty strings rather than null, so the bank dialog receives text and store's
        // accPreNum.equals check has a value to work on.
        accPreNum = "";
        account = "";
        accBnk = "";
        accSs = "";
    }

    // vraci nastaveny typ volby vypisu
    private int getStatement() {
        // Appends one single-digit code per group in the order period, dependency, look, type,
        // then parses the text as an int. Month, always, list and basic give 3, 2, 1, 1 and so
        // 3211; year, on change, text and client give 5134. It also sets statementPeriod,
        // zavislost and look for the template.
        FStringBuilder vypis = new FStringBuilder();

        // With no period chosen the result is 0 and nothing is appended, so the three text fields
        // keep their previous contents.
        if (perNoRadio.isSelected()) {
            return 0;
        }
        // definovani vypisu
        if (perMonthRadio.isSelected()) {
            vypis.append(STMT_PER_MONTH);
            // The period, dependency and look texts use the same resource keys as the radio
            // labels, so the template shows the words the user saw.
            statementPeriod = res.getString("s7185");
        } else if (perYearRadio.isSelected()) {
            vypis.append(STMT_PER_YEAR);
            statementPeriod = res.getString("s7187");
        } else if (perNoRadio.isSelected()) {
            vypis.append(STMT_PER_NO);
            statementPeriod = res.getString("s7188");
        }
        // definovani zavislosti
        if (depOnlyRadio.isSelected()) {
            vypis.append(STMT_DEP_CHANGE);
            zavislost = res.getString("s7190");
        } else if (depAlwaysRadio.isSelected()) {
            vypis.append(STMT_DEP_ALWAYS);
            zavislost = res.getString("s7191");
        }
        // definovani podoby vypisu
        if (lookListRadio.isSelected()) {
            vypis.append(STMT_LOOK_LIST);
            look = res.getString("s7193");
        } else if (lookPrintRadio.isSelected()) {
            vypis.append(STMT_LOOK_PRINT);
            look = res.getString("s7194");
        } else if (lookTextRadio.isSelected()) {
            vypis.append(STMT_LOOK_TEXT);
            look = res.getString("s7195");
        }
        // definovani druhu vypisu
        if (stBasicRadioButton.isSelected()) {
            vypis.append(STMT_TYPE_BASIC);
        } else if (stSpecialRadioButton.isSelected()) {
            vypis.append(STMT_TYPE_SPECIAL);
        } else if (stClientRadioButton.isSelected()) {
            vypis.append(STMT_TYPE_CLIENT);
        }

        // Each group always has a selection, so four digits are parsed here, and the largest
        // possible result is 5234, far inside int range.
        return Integer.parseInt(vypis.toString());
    }

    // metoda ulozi data do databaze

    private void store() {
        // Identifikace
        if (identNumberField.isEmpty()) {
            // store checks in a fixed order and stops at the first failure after one error dialog:
            // identifier present, identifier valid for the person type, card or delegation box,
            // delegation documents, asset account, street, city, then presence and first digit of
            // the postal code. No database call happens before all of these pass.
            FioMessage.showErrorDialog(res.getString("s7289") + " " +
                                       res.getString("s7040"));
            return;
        }
        // For OTY_FYZICKA the identifier must pass Utils.isValidRc or the three-argument
        // Utils.isValidNid, and a visible card box must be ticked. For OTY_PRAVNICKA it must pass
        // Utils.isValidIc or Utils.isValidNid. Any other person type skips both branches.
        if (osobaCombo.getSelectedPen() == OTY_FYZICKA) {
            if (!Utils.isValidRc(identNumberField.getText(), false) &&
                !Utils.isValidNid(identNumberField.getText(), false,OTY_FYZICKA)) {
                FioMessage.showErrorDialog(res.getString("s7559"));
                return;
            }
            if (cardCheckField.isVisible() && !cardCheckField.isSelected()) {
                FioMessage.showErrorDialog(res.getString("s7289") + " " +
                                           res.getString("s7178"));
                return;
            }
        } else if (osobaCombo.getSelectedPen() == OTY_PRAVNICKA) {
            if (!Utils.isValidIc(identNumberField.getText(), false) &&
                !Utils.isValidNid(identNumberField.getText(), false,OTY_PRAVNICKA)) {
                FioMessage.showErrorDialog(res.getString("s7559"));
                return;
            }
            // The delegation box is visible only with a_rms_role, so without that role a legal
            // person needs no delegation.
            if (delegateCheckField.isVisible() && !delegateCheckField.isSelected()) {
                FioMessage.showErrorDialog(res.getString("s7289") + " " +
                                           res.getString("s7177"));
                return;
            }
        }
        // A ticked box needs a first finder with an id of at least 1 and a non-zero part. The
        // second and third finders are sent only when both id and part are positive, so a
        // half-filled one is left out without a message.
        if (delegateCheckField.isSelected()) {
            if (delegateFinder.getId() < 1 || delegateFinder.getPart() == 0) {
                FioMessage.showErrorDialog(res.getString("s7313"));
                return;
            }
            // nastaveni prvniho dokladu zastoupeni (id a part)
            params.setLong("ID_doklad1", delegateFinder.getId());
            params.setInt("INT_doklad_cast1", delegateFinder.getPart());
            // doklady 2 a 3 se nastavi jen pokud jsou vyplneny
            if (delegateFinder2.getId() > 0 && delegateFinder2.getPart() > 0) {
                params.setLong("ID_doklad2", delegateFinder2.getId());
                params.setInt("INT_doklad_cast2", delegateFinder2.getPart());
            }
            if (delegateFinder3.getId() > 0 && delegateFinder3.getPart() > 0) {
                params.setLong("ID_doklad3", delegateFinder3.getId());
                params.setInt("INT_doklad_cast3", delegateFinder3.getPart());
            }
        }

        // The second and existing asset-account choices need a number; the first choice needs
        // none.
        if ((scpAccSecondRadio.isSelected() || scpAccExistRadio.isSelected()) &&
            assetAccField.isEmpty()) {
            FioMessage.showErrorDialog(res.getString(
                    "s7289") + " " + res.getString("s7203"));
            return;
        }
        // Kontrola, zda uzivatel vyplnil zakladni data
        else {
            if (uliceField.isEmpty()) {
                FioMessage.showErrorDialog(res.getString("s7289") + " " +
                                           res.getString("s46"));
                return;
            }
            if (mestoField.isEmpty()) {
                FioMessage.showErrorDialog(res.getString("s7289") + " " +
                                           res.getString("s5449"));
                return;
            } else {
                long zeme = countryCombo.getProcedure().
                            getLong("ID_zeme");
                // The postal code is required only for Czech and Slovak addresses; for other
                // countries the country listener has already cleared it.
                if ( (zeme == COUNTRY_CZE ||
                      zeme == COUNTRY_SVK) && pscField.isEmpty()) {
                    FioMessage.showErrorDialog(res.getString("s7289") + " " +
                                               res.getString("s178"));
                    return;
                }
            }

        }
        // kontrola PSC
        int kontrolaPsc = -1;
        // kontrolaPsc becomes the first character read as a digit, or stays -1 when the field is
        // empty or starts with a non-digit, because the substring or the parse then throws and the
        // exception is caught. For example 11000 gives 1 and 81101 gives 8.
        try {
            kontrolaPsc = Integer.parseInt(pscField.getText().
                                                   substring(0, 1));
        } catch (Exception e) {
        }
        if (countryCombo.getProcedure().getLong("ID_zeme") == COUNTRY_CZE) {
            // For COUNTRY_CZE only first digits 1 to 7 pass: 11000 passes, while 01234 and 81101
            // fail.
            if (kontrolaPsc <= 0 || kontrolaPsc >= 8) {
                FioMessage.showErrorDialog(res.getString("s7560"));
                return;
            }
        } else if (countryCombo.getProcedure().getLong("ID_zeme") ==
                   COUNTRY_SVK) {
            // For COUNTRY_SVK the test rejects 1 to 7 and also -1, so only first digits 0, 8 and 9
            // pass: 81101 and 01001 pass, while 11000 fails.
            if (kontrolaPsc != 0 && kontrolaPsc <= 7) {
                FioMessage.showErrorDialog(res.getString("s7560"));
                return;
            }
        }
        // Ziska se registracni cislo, pouze pokud jeste neni prideleno
        if (params.getLong("RN_registrace") == 0) {
            // Runs at most once per opening, because setData sets 0 and the fetched number then
            // stays in params; the number is read only after waitForData has seen the dataset
            // open.
            regNumberProc.execute();
            regNumberProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
            params.setLong("RN_registrace",
                           regNumberProc.getLong("RN_registrace"));
        }
        // ukladani dat do databaze pres store_procedure
        try {
            // If neither radio is selected, PEN_zakaznik_typ keeps its previous value;
            // showDialog's click on userRadio means one of them normally is.
            if (userRadio.isSelected()) {
                params.setInt("PEN_zakaznik_typ", ZAK_BEZNY);
            } else if (participantRadio.isSelected()) {
                params.setInt("PEN_zakaznik_typ", ZAK_UCASTNIK);
            }
            // nastaveni pobocek
            params.setLong("ID_pobocka", EasysysUser.getPobocka());
            params.setLong("ID_ucastnik", EasysysUser.getParticipant());
            // Identifikace
            params.setString("ICO_id_cislo", identNumberField.getText());
            // The identifier is written again from the field just above, so the insert sends the
            // field's text at OK time rather than the text from the last focus loss; the person
            // type is the combo's current code.
            params.setInt("PEN_osoba_typ", osobaCombo.getSelectedPen());
            // doklad totoznosti
            if (cardCheckField.isSelected()) {
                // The card values are turned into text by concatenation and then parsed, whatever
                // type they hold; text that Long.parseLong or Integer.parseInt refuses ends in the
                // general catch.
                params.setLong("ID_doklad_zeme",
                               Long.parseLong("" + cardCountry));
                params.setInt("PEN_doklad_typ",
                              Integer.parseInt("" + cardType));
                params.setInt("PEN_pohlavi", cardSex);
                params.setDate("DAT_doklad_platnost_do", new FDate("" + cardValidity));
                params.setString("doklad_cislo", "" + cardId);
                params.setString("druhy_doklad", "" + cardId2);
            } else {
                // An unticked box sends no card, also after an attempt that set one.
                params.setAssignedNull("ID_doklad_zeme");
                params.setAssignedNull("PEN_doklad_typ");
                params.setAssignedNull("PEN_pohlavi");
                params.setAssignedNull("DAT_doklad_platnost_do");
                params.setAssignedNull("doklad_cislo");
                params.setAssignedNull("druhy_doklad");
            }

            // PEN_podani depends on the delegation box alone.
            if (delegateCheckField.isSelected()) {
                params.setInt("PEN_podani", POD_ZASTOUPENI);
            } else {
                params.setInt("PEN_podani", POD_VLASTNI);
            }
            // zakladni data
            params.setString("prijmeni", nameField.getText());
            params.setString("jmeno", firstNameField.getText());
            params.setString("titul", titulField.getText());
            params.setString("ulice", uliceField.getText());
            params.setString("obec", mestoField.getText());
            params.setString("psc", pscField.getText());
            params.setLong("ID_zeme",
                           countryCombo.getProcedure().getLong("ID_zeme"));
            params.setString("tel_cislo", telField.getText());
            params.setString("email", mailField.getText());
            // Nastaveni SCP
            String scp = "";
            // scp keeps the chosen radio's text for the template. Only the second and existing
            // choices send scp_ucet, and the earlier check has already made sure the asset field
            // is not empty for them.
            if (scpAccFirstRadio.isSelected()) {
                params.setInt("PEN_registrace_typ", RET_SCP_PRVNI);
                scp = res.getString("s7200");
            } else if (scpAccSecondRadio.isSelected()) {
                params.setInt("PEN_registrace_typ", RET_SCP_DALSI);
                params.setLong("scp_ucet",
                               Long.
                               parseLong(assetAccField.getText()));
                scp = res.getString("s7201");
            } else if (scpAccExistRadio.isSelected()) {
                params.setInt("PEN_registrace_typ", RET_SCP_SPOJIT);
                params.setLong("scp_ucet",
                               Long.
                               parseLong(assetAccField.getText()));
                scp = res.getString("s7202");
            }
            // This form sends se_ucet as null in every case.
            params.setAssignedNull("se_ucet");
            // nastaveni statni prislusnosti
            params.setLong("ID_statni_prislusnost",
                           nationalityCombo.getProcedure().getLong("ID_zeme"));
            // The vypis code set next must be computed before the template map is built, because
            // getStatement fills statementPeriod, zavislost and look, which the map uses.
            params.setLong("ID_danova_prislusnost",
                           duesCountryCombo.getProcedure().getLong("ID_zeme"));
            // Vypisove podminky a jejich ukladani
            // ulozi se cislo vypisu z vybranych radiobuttonu
            params.setInt("vypis", getStatement());
            // nastavi bankovni ucet, pokud je checkbox zaskrtnuty;
            // predcisli se pripoji s pomlckou
            if (accNumCheckField.isSelected()) {
                // The prefix is joined with a hyphen, so prefix 19 and number 123456 become
                // 19-123456, and an empty prefix sends just 123456. With the box unticked, the
                // three account parameters keep whatever params already holds.
                if (accPreNum.equals("")) {
                    params.setString("cislo_uctu", account);
                } else {
                    params.setString("cislo_uctu", accPreNum + "-" + account);
                }
                params.setString("banka_kod", accBnk);
                params.setString("spec_symbol", accSs);
            }
            // Role holders also get the full params printed to standard output, and every
            // registration is logged through err.info.
            if (EasysysUser.isRoleEnabled("a_rms_role")) {
                System.out.println(">>" + params);
            }
            err.info("Registrace: " + params);

            // Template values are read back from params after all the setters, so they match what
            // the insert will send; the country, nationality and tax-country names come from the
            // combos' current rows.
            Map<String ,String> vals = new Hashtable<String ,String >();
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
            vals.put("stat_kod", "" + params.getLong("ID_zeme"));
            vals.put("stat_nazev",
                     countryCombo.getProcedure().getString("nazev_zeme"));
            vals.put("prislusnost_kod",
                     "" + params.getLong("ID_statni_prislusnost"));
            vals.put("prislusnost_nazev",
                     nationalityCombo.getProcedure().getString("nazev_zeme"));
            vals.put("dane_kod",
                     "" + params.getLong("ID_danova_prislusnost"));
            vals.put("dane_nazev",
                     duesCountryCombo.getProcedure().getString("nazev_zeme"));
            vals.put("ucet", params.getString("cislo_uctu"));
            vals.put("ucet_banka", params.getString("banka_kod"));
            vals.put("ucet_ss", params.getString("spec_symbol"));
            vals.put("datum", "" + FDate.getCzechDate(false));

            vals.put("doklad_cislo", params.getString("doklad_cislo"));
            vals.put("druhy_doklad", params.getString("druhy_doklad"));
            vals.put("doklad_platnost_do",
                     "" + params.getDate("DAT_doklad_platnost_do"));
            vals.put("doklad_zeme", "" + params.getLong("ID_doklad_zeme"));
            // PEN_pohlavi is turned into text by getLabelSex, so a code it does not know gets the
            // fallback text.
            vals.put("pohlavi", getLabelSex(params.getInt("PEN_pohlavi")));
            vals.put("osoba_typ", osobaCombo.getProcedure().getString("popis"));
            if (userRadio.isSelected()) {
                vals.put("zakaznik_typ", res.getString("s7173"));
            } else {
                vals.put("zakaznik_typ", res.getString("s7498"));
            }

            vals.put("scp", scp);

            // scp_ucet is added only when params holds a value for it, which store sets for the
            // second and existing choices.
            if (!params.isNull("scp_ucet")) {
                vals.put("scp_ucet", "" + params.getLong("scp_ucet"));
            }

            vals.put("vypisy", statementPeriod);
            vals.put("vypis_zavislost", zavislost);
            vals.put("vypis_podoba", look);

            // Each delegation entry depends only on its finder's id being positive and is written
            // as id/part, for example 42/1.
            if (delegateFinder.getId() > 0) {
                vals.put("zastupce",
                         delegateFinder.getId() + "/" + delegateFinder.getPart());
            }
            if (delegateFinder2.getId() > 0) {
                vals.put("zastupce_2",
                         delegateFinder2.getId() + "/" + delegateFinder2.getPart());
            }
            if (delegateFinder3.getId() > 0) {
                vals.put("zastupce_3",
                         delegateFinder3.getId() + "/" + delegateFinder3.getPart());
            }
            // The fee is queried only for a_rms_role users and stays 0 otherwise or when
            // poplatekProc returns no row. It goes into the template and, when non-zero, into a
            // warning shown after confirmation.
            double poplatek = 0;
            if (EasysysUser.isRoleEnabled("a_rms_role")) {
                poplatekProc.execute();
                poplatekProc.
                        waitForData(FioProcedure.WaitType.DATASET_OPENED);
                if (poplatekProc.rowCount() > 0) {
                    poplatek = poplatekProc.getDouble("AMO_poplatek");
                }
            }
            vals.put("poplatek", "" + FFormatter.formatDouble(poplatek));
            // The REGISTRACE_NOVA template is produced before the confirmation question; a failure
            // there is reported and does not stop the registration.
            try {
                EasysysTemplateMaker.autoTemplate(
                        "REGISTRACE_NOVA", vals);
            } catch (Exception e) {
                err.message("Chyba pri tisk sablony", e);
            }
            // Any answer other than YES returns with params kept, including RN_registrace, so a
            // later OK reuses the same number.
            if (FioMessage.showQuestionDialog(res.getString("s7541"),
                                              res.getString("s7556"),
                                              res.getString("s7555")) != FioMessage.YES) {
                return;
            }
            if (poplatek != 0) {
                FioMessage.showWarningDialog(res.getString("s7216") + " " +
                               FFormatter.formatDouble(poplatek) + " " +
                             res.getString("s6629"));
            }
            // The insert runs only after confirmation, and close follows only if execute returns
            // without throwing.
            storeProcedure.execute();
            close();
        } catch (FormatException fe) {
            err.message(ErrHandler.MES_BAD_DATE, fe);
        } catch (Exception e) {
            err.message(ErrHandler.MES_SQL, e);
        }
    }

    // Get metody

    public static String getLabelSex(int pen) {
        // Maps PHL_MUZ and PHL_ZENA to their texts and any other code to s5963, the fallback text
        // that every label method here shares.
        switch (pen) {
        case PHL_MUZ:
            return res.getString("s144");
        case PHL_ZENA:
            return res.getString("s142");
        default:
            return res.getString("s5963");
        }
    }

    public static String getLabelDoklad(int pen) {
        // Same pattern for the document type codes DKL_OP and DKL_PAS.
        switch (pen) {
        case DKL_OP:
            return res.getString("s7207");
        case DKL_PAS:
            return res.getString("s7208");
        default:
            return res.getString("s5963");
        }
    }

    public static String getLabelPodani(int pen) {
        // Maps filing codes; POD_ZASTOUPENI is the value store sends when the delegation box is
        // ticked.
        switch (pen) {
        case POD_VLASTNI:
            return res.getString("s7634");
        case POD_ZASTOUPENI:
            return res.getString("s7635");
        default:
            return res.getString("s5963");
        }
    }

    public static String getStmtPeriod(int pen) {
        // Covers all four period codes, including STMT_PER_DAY, which getStatement never appends;
        // the month, year and none texts use the same keys as the radio labels.
        switch (pen) {
        case STMT_PER_DAY:
            return res.getString("s4865");
        case STMT_PER_MONTH:
            return res.getString("s7185");
        case STMT_PER_YEAR:
            return res.getString("s7187");
        case STMT_PER_NO:
            return res.getString("s7188");
        default:
            return res.getString("s5963");
        }
    }

    public static String getStmtMove(int pen) {
        // Together with getStmtPeriod, getStmtLook and getStmtDruh, this decodes one digit of a
        // vypis code; for 3211 the four methods give the month, always, list and basic texts.
        switch (pen) {
        case STMT_DEP_CHANGE:
            return res.getString("s7190");
        case STMT_DEP_ALWAYS:
            return res.getString("s7191");
        default:
            return res.getString("s5963");
        }
    }

    public static String getStmtLook(int pen) {
        // Uses the same keys as the look radio labels.
        switch (pen) {
        case STMT_LOOK_LIST:
            return res.getString("s7193");
        case STMT_LOOK_PRINT:
            return res.getString("s7194");
        case STMT_LOOK_TEXT:
            return res.getString("s7195");
        default:
            return res.getString("s5963");
        }
    }

    public static String getStmtDruh(int pen) {
        // Type codes are 1, 2 and 4, so a 3 falls to the fallback text.
        switch (pen) {
        case STMT_TYPE_BASIC:
            return res.getString("s7196");
        case STMT_TYPE_SPECIAL:
            return res.getString("s7197");
        case STMT_TYPE_CLIENT:
            return res.getString("s7198");
        default:
            return res.getString("s5963");
        }
    }

}
