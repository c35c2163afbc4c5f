package com.tordara.swing;
import com.tordara.forms.Main;
import com.tordara.util.personal.PersonalOptionsListener;
import java.util.ResourceBundle;
import javax.swing.JMenuBar;

/**
 * Menu bar whose items and submenus are all built by the field initializers below, as protected
 * fields so subclasses can reach them. Every label comes from the shared resource bundle, so one
 * missing key or a null bundle makes construction of the whole bar fail.
 */
public class AronMenu extends JMenuBar  implements PersonalOptionsListener 
{
  /**
   * Read once, when the class is first loaded, before any instance exists, and shared by every
   * instance. A later change to what Main.getResource returns does not reach this field.
   * Reassigning it, which the protected non-final modifier allows, does not relabel items that
   * already exist. If it is null, the first getString call below throws NullPointerException.
   */
  protected static ResourceBundle res = Main.getResource();

  /**
   * Field initializers run in declaration order, after the JMenuBar constructor and before any
   * constructor body of this class. ResourceBundle.getString throws MissingResourceException for
   * an unknown key, so every key used here must exist in the bundle.
   */
  protected FioMenuItem onlineMenu =
      new FioMenuItem(res.getString("s3519"), -1);
  protected FioMenuItem resultMenu =
      new FioMenuItem(res.getString("s1916"), -1);
  protected FioMenuItem psefixGenMenu =
      new FioMenuItem(res.getString("s9493"), -1);
  /**
   * Several stream items share this one icon path, so replacing that image file changes all of
   * them.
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
   * The FioMenu constructors receive this while the menu bar is still being built. Fields declared
   * further down are still null at that moment. Whatever FioMenu does with the reference must not
   * depend on those later fields.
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
   * This item and the next share the base text under key s3637. Only the appended " 235" and "
   * 236" tell the two labels apart, so the suffixes must stay distinct.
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
  protected FioMenu crmMenu =
      new FioMenu(this, res.getString("s3168"), 0);
  protected FioMenu messsMenu =
      new FioMenu(this, res.getString("s4739"), 0);
  /**
   * Key s4420 also labels the onLineContractsMenu submenu. Changing that text in the bundle
   * renames both.
   */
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

  /**
   * Key s1464 also labels inventoryOverviewItem, so editing the text changes both entries.
   */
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
  /**
   * Reuses the rozcestnikMenu key. The " II" suffix is the only thing that distinguishes this
   * label from that one.
   */
  protected FioMenuItem rozcestnikDbMenu =
      new FioMenuItem(res.getString("s2258") + " II", 0);
  protected FioMenuItem universMenu =
      new FioMenuItem(res.getString("s3390"), 0);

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
  protected FioMenuItem historyFormMenu =
      new FioMenuItem(res.getString("s1532"), 0);
  protected FioMenuItem prevFormMenu =
      new FioMenuItem(res.getString("s1533"), 0);
  protected FioMenuItem nextFormMenu =
      new FioMenuItem(res.getString("s3177"), 0);
  protected FioMenuItem exitFormMenu =
      new FioMenuItem(res.getString("sjs707"), 0);
  protected FioMenuItem exitAllFormMenu =
      new FioMenuItem(res.getString("s1800"), 1);
  protected FioMenuItem iconFormMenu =
      new FioMenuItem(res.getString("sjs708"), 0);
  protected FioMenuItem iconAllFormMenu =
      new FioMenuItem(res.getString("sjs709"), 0);
  protected FioMenuItem windowListMenu =
      new FioMenuItem(res.getString("s3564"), 0);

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

  protected FioMenuItem testAronMenu =
      new FioMenuItem(res.getString("s5025"), -1);
  protected FioMenuItem openClassMenu =
      new FioMenuItem(res.getString("s3222"), 0);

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
  protected FioMenu accDzMenu =
      new FioMenu(this, res.getString("s5163"), 3);
  protected FioMenu controlDzMenu =
      new FioMenu(this, res.getString("s4835"), -1);

  protected FioMenu trustCreditMenu =
      new FioMenu(this, res.getString("s5895"), -1);
  protected FioMenu agroMenu =
      new FioMenu(this, res.getString("s7823"), -1);
  /**
   * Key s6363 is shared with inventoryAdminItem, so both show the same text.
   */
  protected FioMenu configCreditMenu =
      new FioMenu(this, res.getString("s6363"), -1);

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
   * Same key as onLineContractMenu above. The two are different objects: this one is a submenu,
   * that one a single item.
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

  protected FioMenuItem itemCasseMosesMenu =
      new FioMenuItem(res.getString("s3152") + "",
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

  /**
   * Built with the one-argument FioMenuItem constructor, unlike its neighbours. It passes no
   * numeric argument and no icon path, so it gets whatever defaults that constructor applies.
   */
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
  protected FioMenu inventoryMenu =
      new FioMenu(this, res.getString("s9244"),
                  0);
  protected FioMenuItem inventoryNewItem =
      new FioMenuItem(res.getString("s1264"),
                      0);
  /**
   * Same key as messMenu. The label matches that item even though the two sit in different menus.
   */
  protected FioMenuItem inventoryOverviewItem =
      new FioMenuItem(res.getString("s1464"),
                      0);
  /**
   * Same key as configCreditMenu. Keep this in mind when rewording either one in the bundle.
   */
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
}
