/*
 * Reads bank statement files in a fixed-column text format and stores them in the database through
 * stored procedures. The constructor asks for a file or folder, declares the shared parameter
 * columns and starts a background worker. The worker walks the files, picks a bank code from each
 * path and passes every non-blank line to a dispatcher keyed on the record type. A "074" line
 * looks up the account and opens a statement whose ID stays in the shared params; the "075" lines
 * after it add items to that statement, and "078"/"079" lines attach extra text to the last item.
 * A status dialog shows progress and can pause the worker through the wait flag or cancel it.
 */
package com.tordara.util.imports;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSetException;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.AronFrame;
import com.tordara.forms.Main;
import com.tordara.swing.FioDialog;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.util.AccountInfo;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.FDate;
import com.tordara.util.FFormatter;
import com.tordara.util.FStringBuilder;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.sql.Date;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.JFileChooser;
import javax.swing.SwingWorker;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImportStatement {
  protected Logger log = LoggerFactory.getLogger(this.getClass());
  private static ResourceBundle res = Main.getResource();

  private final static ErrHandler err = new ErrHandler(ImportStatement.class);

  private StatusDialog statusDialog;
  /**
   * Set when the account is unknown, its lookup fails or the statement cannot be opened; while
   * true, item and info lines are skipped until the next 074 line finds an existing account and
   * clears it.
   */
  private boolean ignoreStat = false;
  /**
   * Bank code picked from the file path for each file in importFile; read when decoding account
   * numbers and when building AccountInfo.
   */
  private String banka = null;
  /**
   * Volatile because the dialog's buttons write it through wait(boolean) while the worker thread
   * polls it in its read loop.
   */
  private volatile boolean wait = false;
  /**
   * Replaced by every 074 line; item and info lines use it to choose which procedure set to call.
   */
  private AccountInfo account;
  /**
   * Whether the file is moved to ARCHIV after reading; set to true for each file and cleared when
   * the account is missing or its lookup fails, so that file stays in place.
   */
  private boolean rename = true;
  private static final boolean DEBUG = false;

  /**
   * One column set shared by every procedure below; values bound by name stay in place between
   * calls, so IDs set by a statement line are still there for its item and info lines.
   */
  FioParams params = new FioParams();

  /**
   * Default path: adds one item and returns ID_bnk_polozka, which infoProcedure then binds for
   * 078/079 lines.
   */
  FioProcedure itemProcedure = FioProcedureManager.get().newFioProcedure(
          "fioowner.aron_cus_bnk_polozka_add " +
                  "@seskey=:seskey,@ID_bnk_ucet=:ID_bnk_ucet,@ID_bnk_vypis=:ID_bnk_vypis,@DAT_polozka=:DAT_polozka," +
                  "@DAT_valuta=:DAT_valuta," +
                  "@AMO_objem=:AMO_objem,@proti_cislo_uctu=:proti_cislo_uctu,@proti_kod_banky=:proti_kod_banky," +
                  "@v_symbol=:v_symbol,@k_symbol=:k_symbol,@s_symbol=:s_symbol," +
                  "@txt=:txt,@txt_2=:txt_2,@poznamka=:poznamka",
          params);
  /**
   * Default path: opens a statement and returns the ID_bnk_vypis that item lines bind.
   */
  FioProcedure statProcedure = FioProcedureManager.get().newFioProcedure(
          "fioowner.aron_cus_bnk_vypis_start " +
                  "@seskey=:seskey,@ID_bnk_ucet=:ID_bnk_ucet," +
                  "@rok=:rok,@cislo=:cislo," +
                  "@DAT_datum=:DAT_datum,@AMO_zustatek=:AMO_zustatek," +
                  "@DAT_datum_prev=:DAT_datum_prev,@AMO_zustatek_prev=:AMO_zustatek_prev," +
                  "@AMO_kredit=:AMO_kredit,@AMO_debet=:AMO_debet",
          params);

  FioProcedure infoProcedure = FioProcedureManager.get().newFioProcedure(
          "fioowner.aron_cus_bnk_polozka_add_079 " +
                  "@seskey=:seskey,@ID_bnk_polozka=:ID_bnk_polozka,@pole_079=:info",
          params);


  /**
   * The Z procedures serve accounts where isZalozna() is true; their item call passes
   * VID_platebni_karta in place of txt_2, and their statement call has no rok.
   */
  FioProcedure itemZProcedure = FioProcedureManager.get().newFioProcedure(
          "fioowner.ardz_czN_bnk_polozka " +
                  "@seskey=:seskey,@ID_bnk_vypis=:ID_bnk_vypis,@DAT_polozka=:DAT_polozka," +
                  "@DAT_valuta=:DAT_valuta," +
                  "@AMO_objem=:AMO_objem,@proti_cislo_uctu=:proti_cislo_uctu,@proti_kod_banky=:proti_kod_banky," +
                  "@v_symbol=:v_symbol,@k_symbol=:k_symbol,@s_symbol=:s_symbol," +
                  "@txt=:txt,@VID_platebni_karta=:VID_platebni_karta,@poznamka=:poznamka",
          params);
  FioProcedure statZProcedure = FioProcedureManager.get().newFioProcedure(
          "fioowner.ardz_czN_bnk_vypis " +
                  "@seskey=:seskey,@ID_bnk_ucet=:ID_bnk_ucet," +
                  "@cislo=:cislo," +
                  "@DAT_datum=:DAT_datum,@AMO_zustatek=:AMO_zustatek," +
                  "@DAT_datum_prev=:DAT_datum_prev,@AMO_zustatek_prev=:AMO_zustatek_prev," +
                  "@AMO_kredit=:AMO_kredit,@AMO_debet=:AMO_debet",
          params);

  FioProcedure infoZProcedure = FioProcedureManager.get().newFioProcedure(
          "fioowner.ardz_czA_bnk_polozka " +
                  "@seskey=:seskey,@ID_bnk_polozka=:ID_bnk_polozka,@pole_079=:info",
          params);

  /**
   * importFile chooses one of these codes from the file path; only the KB code changes parsing, by
   * decoding account numbers in decodeVnitrniFormat.
   */
  private final static String BNK_CODE_KB = "0100";
  private final static String BNK_CODE_EBANKA = "2400";
  private final static String BNK_CODE_CSAS = "0800";
  private final static String BNK_CODE_CSOB_SK = "7500";
  private final static String BNK_CODE_CSOB = "0300";
  private final static String BNK_CODE_PPF = "6000";

  /**
   * The E procedures serve accounts where isEasysys() is true; the item ID is not read back from
   * this one, and addInfo shows an error dialog for this account type instead of storing info
   * lines.
   */
  private EasySProcedure itemEProcedure = new EasySProcedure("dbo.bnk_polozka_add " +
          "@ID_zprava=:ID_zprava,@ID_bnk_ucet=:ID_bnk_ucet,@ID_bnk_vypis=:ID_bnk_vypis,@DAT_polozka=:DAT_polozka," +
          "@DAT_valuta=:DAT_valuta," +
          "@AMO_objem=:AMO_objem,@proti_cislo_uctu=:proti_cislo_uctu,@proti_kod_banky=:proti_kod_banky," +
          "@v_symbol=:v_symbol,@k_symbol=:k_symbol,@s_symbol=:s_symbol," +
          "@txt=:txt,@txt2=:txt_2,@poznamka=:poznamka,@pole_079=:pole_079",
          params);
  private EasySProcedure statEProcedure = new EasySProcedure("dbo.bnk_vypis_start " +
          "@seskey=:seskey,@ID_bnk_ucet=:ID_bnk_ucet," +
          "@rok=:rok,@cislo=:cislo," +
          "@DAT_datum=:DAT_datum,@AMO_zustatek=:AMO_zustatek," +
          "@DAT_datum_prev=:DAT_datum_prev,@AMO_zustatek_prev=:AMO_zustatek_prev," +
          "@AMO_kredit=:AMO_kredit,@AMO_debet=:AMO_debet",
          params);

  private ImportTask importTask;
  /**
   * Width of both account-number fields in a line, and the only length decodeVnitrniFormat
   * accepts.
   */
  private static final int ACC_NUM_LEN = 16;

  public ImportStatement() {
    // Opens at the configured statements folder; if the dialog is cancelled or nothing is
    // selected, the constructor returns without creating the dialog or the worker.
    JFileChooser fc = new JFileChooser(AronProperties.get(AronProperty.STATEMENTS_DIRECTORY));
    fc.setDialogTitle(res.getString("s6268"));
    // Folders are allowed so that a whole tree of statement files can be imported in one run.
    fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
    if (fc.showOpenDialog(AronFrame.getInstance()) != JFileChooser.APPROVE_OPTION) {
      return;
    }
    File fl = fc.getSelectedFile();
    if (fl == null) {
      return;
    }

    final File file = fl;

    // The columns must exist before any procedure runs, since every procedure binds its parameters
    // from this set; the index notes are only for reading, as all access goes by name.
    params.setColumns(new Column[]
            {
                    new FioColumn("ID_bnk_ucet"), // 0
                    new FioColumn("ID_bnk_vypis"), // 1
                    new FioColumn("DAT_polozka"), // 2
                    new FioColumn("DAT_valuta"), // 3
                    new FioColumn("AMO_objem"), // 4
                    new FioColumn("proti_cislo_uctu"), // 5
                    new FioColumn("proti_kod_banky"), // 6
                    new FioColumn("v_symbol"), // 7
                    new FioColumn("k_symbol"), // 8
                    new FioColumn("s_symbol"), // 9
                    new FioColumn("txt"), // 10
                    new FioColumn("txt_2"), // 11
                    new FioColumn("poznamka"), // 12
                    new FioColumn("rok", 4), // 13
                    new FioColumn("cislo", 4), // 14
                    new FioColumn("DAT_datum"), // 15
                    new FioColumn("AMO_zustatek"), // 16
                    new FioColumn("DAT_datum_prev"), // 17
                    new FioColumn("AMO_zustatek_prev"), // 18
                    new FioColumn("AMO_kredit"), // 19
                    new FioColumn("AMO_debet"), // 20
                    new FioColumn("ID_bnk_polozka"), // 21
                    new FioColumn("info"), // 22
                    new FioColumn("VID_platebni_karta"), // 23
                    new FioColumn("mena_kod", 16), // 24
                    new FioColumn("pole_079"), //25
                    new FioColumn("ID_mena", 10),  //26
                    new FioColumn("ID_zprava") //27
            });
    // The dialog is built before the worker starts because the worker writes status text into it
    // from the first file onwards.
    statusDialog = new StatusDialog(this);
    importTask = new ImportTask(file);
    importTask.execute();
    statusDialog.setVisible(true);
  }

  /**
   * Not Object.wait: it only sets the pause flag that the worker's read loop polls; showOkBut sets
   * it and the OK button clears it.
   */
  public void wait(boolean wait) {
    this.wait = wait;
  }

  /**
   * Dispatches on the three-character record type; 074 is always handled so that a new statement
   * can clear ignoreStat, 078 and 079 are handled alike, and any other prefix is skipped without
   * notice.
   */
  private void importGpcLine(String line) throws FormatException {
    if (log.isDebugEnabled()) {
      log.debug("line = " + line);
    }
    if (line == null) {
      throw new IllegalArgumentException("line");
    }
    if (line.startsWith("074")) {
      addGpcStat(line);
    } else if (line.startsWith("075") && !ignoreStat) {
      addGpcItem(line);
    } else if (line.startsWith("079") && !ignoreStat) {
      addInfo(line);
    } else if (line.startsWith("078") && !ignoreStat) {
      addInfo(line);
    }
  }

  private void addGpcStat(String line) throws FormatException {
    // Cislo uctu klienta
    String clientAccount = line.substring(3, 19);

    // Dekoduj smysl cisla uctu podle banky z prvniho radku 
    if (BNK_CODE_KB.equals(banka)) {
      // KB account numbers arrive in an internal digit order and are rearranged to the normal
      // prefix-number form before leading zeros are stripped.
      clientAccount = decodeVnitrniFormat(clientAccount);
    }
    // For example "0000001234567890" becomes "1234567890".
    clientAccount = removeZero(clientAccount);
    log.debug("ucet = " + clientAccount);

    // Podiv se, jestli je pro tento ucet prirazen Easy system Aron
    statusDialog.setStatusText(res.getString("s4792") + ": " + clientAccount + "/" + banka);
    // mena_kod is set by importFile only for ebanka files and is null for the others.
    account = new AccountInfo(clientAccount, banka, params.getString("mena_kod"));
    log.debug("account = " + account.getDebugInfo());

    try {
      // An unknown account skips the whole statement and keeps the file out of ARCHIV; showOkBut
      // then pauses the worker until OK is pressed.
      if (!account.exist()) {
        ignoreStat = true;
        rename = false;
        statusDialog.setStatusText(account + " " + res.getString("s4796"));
        statusDialog.showOkBut();
        return;
      } else {
        ignoreStat = false;
        statusDialog.setStatusText(account + " " + res.getString("s4794"));
      }
    } catch (DataSetException ex) {
      // Do not import this statement
      System.err.println(ex.getLocalizedMessage());
      // A lookup failure is handled like an unknown account, but without pausing on the OK button.
      ignoreStat = true;
      rename = false;
      return;
    }


    // Kept in params for the item lines, since itemProcedure binds ID_bnk_ucet too.
    params.setLong("ID_bnk_ucet", account.getIdUcet());

    // Vytahni vypis
    params.setInt("rok", toYear(line.substring(112, 114)));
    // rok comes from the rr part of the ddmmrr statement date at positions 108–114, so rok and
    // DAT_datum agree; the statement number is the three digits at 105–108.
    params.setInt("cislo", FFormatter.toInt(line.substring(105, 108)));
    params.setDate("DAT_datum", toDate(line.substring(108, 114)));
    // Balances are 14 digits in hundredths followed by a sign character: "00000000123456" with '-'
    // gives -1234.56.
    params.setDouble("AMO_zustatek", toDouble(line.substring(60, 74), line.charAt(74)));

    // The previous date sits at 39–45, the previous balance at 45–59 with its sign at 59, the
    // debit at 75–89 (sign 89) and the credit at 90–104 (sign 104).
    params.setDate("DAT_datum_prev", toDate(line.substring(39, 45)));
    params.setDouble("AMO_zustatek_prev", toDouble(line.substring(45, 59), line.charAt(59)));
    params.setDouble("AMO_kredit", toDouble(line.substring(90, 104), line.charAt(104)));
    params.setDouble("AMO_debet", toDouble(line.substring(75, 89), line.charAt(89)));

    // isZalozna is tested before isEasysys here, in addGpcItem and in addInfo, so a statement and
    // its items always go to the same procedure set.
    if (account.isZalozna()) {
      log.info("Zalozna: " + statZProcedure.queryWithParams());
      statZProcedure.execute();
      // A failed call or an empty result skips this statement's items, but rename stays true, so
      // the file is still archived.
      if (!statZProcedure.wasRightExecuted() || statZProcedure.rowCount() <= 0) {
        log.info("ignore");
        ignoreStat = true;
        return;
      }
      // Carried in params so that every following item line is stored under this statement.
      params.setLong("ID_bnk_vypis", statZProcedure.getLong("ID_bnk_vypis"));
    } else if (account.isEasysys()) {
      log.info("Es: " + statEProcedure.queryWithParams());
      statEProcedure.execute();
      if (!statEProcedure.wasRightExecuted() || statEProcedure.rowCount() <= 0) {
        log.info("ignore");
        ignoreStat = true;
        return;
      }
      params.setLong("ID_bnk_vypis", statEProcedure.getLong("ID_bnk_vypis"));
    } else {
      log.info("Obchod: " + statProcedure.queryWithParams());
      statProcedure.execute();
      if (!statProcedure.wasRightExecuted() || statProcedure.rowCount() <= 0) {
        log.info("ignore");
        ignoreStat = true;
        return;
      }
      params.setLong("ID_bnk_vypis", statProcedure.getLong("ID_bnk_vypis"));
    }
    log.info("ID_bnk_vypis = " + params.getLong("ID_bnk_vypis"));
    statusDialog.setUndStatusText(res.getString("s4795") + ": " + account);
  }

  private void addGpcItem(String line) throws FormatException {
    // Vytahni polozky

    // Transaction realization date
    params.setDate("DAT_polozka", toDate(line.substring(122, 128)));

    // Date of value
    params.setDate("DAT_valuta", toDate(line.substring(91, 97)));
    // A value date of "000000" makes toDate return null, and the posting date is used instead.
    if (params.isNull("DAT_valuta")) {
      params.setDate("DAT_valuta", params.getDate("DAT_polozka"));
    }

    // Amount, negated for accounting codes 1 and 4
    double objem = toDouble(line.substring(48, 60));
    // Unlike balances, the amount has 12 digits and a separate code character; "000000012345" with
    // code '1' gives -123.45, while any code other than '1' or '4' keeps it positive.
    final int sign = line.charAt(60);
    if (sign == '1' || sign == '4') {
      objem = 0 - objem;
    }
    params.setDouble("AMO_objem", objem);

    // Cislo protiuctu
    String accNum = line.substring(19, 35);
    // The counter-account gets the same KB decoding and zero stripping as the client account.
    if (BNK_CODE_KB.equals(banka)) {
      accNum = decodeVnitrniFormat(accNum);
    }
    accNum = removeZero(accNum);
    log.debug("accNum = " + accNum);
    params.setString("proti_cislo_uctu", accNum);

    // Counterparty bank code
    params.setString("proti_kod_banky", line.substring(73, 77));

    // Variable symbol
    params.setString("v_symbol", removeZero(line.substring(61, 71)));

    // Constant symbol
    params.setString("k_symbol", line.substring(77, 81));

    // Symbol specifikace platby
    params.setString("s_symbol", removeZero(line.substring(81, 91)));

    // Nazev protiuctu
    params.setString("txt", line.substring(97, 117).trim());

    // Stored raw, neither trimmed nor stripped of zeros.
    params.setString("txt_2", line.substring(35, 48));

    // Set to null for every item, so all items are stored without a note.
    params.setAssignedNull("poznamka");

    // Vypis status
    FStringBuilder status = new FStringBuilder();
    status.append(accNum).append(':').append(line.substring(73, 77));
    status.append(", ").append(res.getString("s1705")).append(' ').append(objem);
    statusDialog.setUndStatusText(status.toString());

    // Do itemu pridame VID_platebni_karta pokud je txt = Transakce platebni karty
    if (params.getString("txt").equals("Transakce platebni k") || params.getString("txt").equals("Poplatek-platebni ka")) {
      // txt holds the 20 characters at 97–117, hence the cut-off texts; for card items the
      // specific symbol is read as the card ID. The else branch clears the column so a previous
      // item's card ID is not carried over.
      params.setLong("VID_platebni_karta", FFormatter.toLong(params.getString("s_symbol")));
    } else {
      params.setAssignedNull("VID_platebni_karta");
    }
    
    // Push the new item
    if (account.isZalozna()) {
      log.info("Zalozna:  itemZProcedure = " + itemZProcedure.queryWithParams());
      itemZProcedure.execute();
      itemZProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
      log.info("    " + itemZProcedure.wasExecutedCorrectly());
      if (!itemZProcedure.wasExecutedCorrectly()) {
        throw new FormatException("Polozku se nepodarilo ulozit");
      }
      // The new item ID stays in params for the 078/079 lines that follow this item.
      params.setLong("ID_bnk_polozka", itemZProcedure.getLong("ID_bnk_polozka"));
    } else if(account.isEasysys()) {
      log.info("Bananan:  itemEProcedure = " + itemEProcedure.queryWithParams());
      itemEProcedure.execute();
      itemEProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
      log.info("    " + itemEProcedure.wasExecutedCorrectly());
      if (!itemEProcedure.wasExecutedCorrectly()) {
        throw new FormatException("Polozku se nepodarilo ulozit");
      }
    } else {
      log.info("Obchod:  itemProcedure = " + itemProcedure.queryWithParams());
      itemProcedure.execute();
      itemProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
      log.info("    " + itemProcedure.wasExecutedCorrectly());
      if (!itemProcedure.wasExecutedCorrectly()) {
        throw new FormatException("Polozku se nepodarilo ulozit");
      }
      params.setLong("ID_bnk_polozka", itemProcedure.getLong("ID_bnk_polozka"));
    }
    log.debug("---end");
  }

  /**
   * Prevede cislo uctu z vnitrniho formatu do noveho formatu
   *
   * @param vnitrniAccNum Vnitrni format cisla uctu.
   */
  private static String decodeVnitrniFormat(String vnitrniAccNum) {
    // Both checks throw IllegalArgumentException, which importFile's catch reports like any other
    // error in the file.
    if (StringUtils.isBlank(vnitrniAccNum)) {
      throw new IllegalArgumentException("vnitrniAccNum");
    }
    if (vnitrniAccNum.length() != ACC_NUM_LEN) {
      throw new IllegalArgumentException(vnitrniAccNum + " neni dlouhe " + ACC_NUM_LEN + " znaku");
    }
    // Moves the prefix to the front and reorders the rest: "1234567890123456" gives
    // "123456-5678940231". An all-zero prefix stays in front without a dash, and removeZero strips
    // it afterwards.
    StringBuilder result = new StringBuilder();
    result.append(vnitrniAccNum.substring(10, 16));
    if (!result.toString().equals("000000")) {
      result.append("-");
    }
    result.append(vnitrniAccNum.substring(4, 9));
    result.append(vnitrniAccNum.charAt(3));
    result.append(vnitrniAccNum.charAt(9));
    result.append(vnitrniAccNum.substring(1, 3));
    result.append(vnitrniAccNum.charAt(0));
    return result.toString();
  }

  private void addInfo(String line) {
    // The text after the record type is stored against the ID_bnk_polozka left by the last item
    // line.
    params.setString("info", line.substring(3));
    if (account.isZalozna()) {
      infoZProcedure.execute();
      infoZProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
    } else if (account.isEasysys()) {
      FioMessage.showErrorDialog("Neni implementovano.");
    } else {
      infoProcedure.execute();
      infoProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
    }
  }

  private String removeZero(String text) {
    // Strings that don't start with '0', including those starting with a space, come back
    // unchanged.
    if (!text.startsWith("0")) {
      return text;
    }
    FStringBuilder sb = new FStringBuilder(text);
    // At least one character is kept, so "0000" becomes "0".
    while (sb.length() > 1 && sb.charAt(0) == '0') {
      sb.deleteCharAt(0);
    }
    return sb.toString();
  }

  /**
   * Z textu ve formatu 3935645547 (bez desetinne tecky a znaku) udela double
   */
  private double toDouble(String text) throws FormatException {
    // The field holds hundredths: "000000012345" gives 123.45.
    return FFormatter.toLong(text) / 100.;
  }

  /**
   * Z textu ve formatu 3935645547 (bez desetinne tecky a znaku) udela double
   */
  private double toDouble(String text, char sign) throws FormatException {
    // Only '-' makes the value negative; '+' or any other character keeps it positive.
    int s = (sign == '-') ? -1 : 1;
    return s * FFormatter.toLong(text) / 100.;
  }

  /**
   * Prevede datum ve formatu ddmmrr na java.sql.Date
   */
  private Date toDate(String text) throws FormatException {
    if (text.length() != 6) {
      throw new FormatException("Kratke datum ma byt ddmmrr a je " + text);
    }
    // An all-zero date means no date; callers store null, or in addGpcItem fall back to the
    // posting date.
    if (text.equals("000000")) {
      return null;
    }

    int year = toYear(text.substring(4, 6));
    // Builds dd.mm.yyyy for FDate: "150307" becomes "15.03.2007".
    return new FDate(text.substring(0, 2) + "." + text.substring(2, 4) + "." + year);
  }

  /**
   * Prevede cislo casti roku "07" na "2007";
   */
  private int toYear(String text) throws FormatException {
    if (text.length() != 2) {
      throw new FormatException("Spaten dlouhy rok ma mit dva znaky a ne '" + text + "'");
    }
    int year = FFormatter.toInt(text);
    // Pivot at 90: "07" gives 2007, "89" gives 2089 and "90" gives 1990.
    if (year < 90) {
      return 2000 + year;
    } else {
      return 1900 + year;
    }
  }

  /**
   * doInBackground runs importFile away from the event thread, and done runs when it ends or is
   * cancelled.
   */
  private class ImportTask extends SwingWorker<Boolean, Void> {

    private File file;

    ImportTask(File file) {
      this.file = file;
    }

    private void importFile(File file) {
      log.debug("=====");
      if (file.isDirectory()) {
        File[] files = file.listFiles();
        // Sorted so that files and subfolders are processed in path-name order.
        Arrays.sort(files);
        boolean onlyDir = false;
        // A folder without an ARCHIV subfolder has only its subfolders searched and its own files
        // skipped. ARCHIV itself is entered too, but as it has no ARCHIV of its own, only its
        // subfolders are searched.
        if (!new File(file.getAbsolutePath() + File.separator + "ARCHIV").exists()) {
          onlyDir = true;
        }
        for (int i = 0; i < files.length; i++) {
          if (!onlyDir || files[i].isDirectory()) {
            importFile(files[i]);
          }
        }
        return;
      }
      if (file.getAbsolutePath().endsWith(".BBF")) {
        err.message("Pokus o import souboru BBF");
        statusDialog.setStatusText("Pokus o import souboru typu BBF - Chyba");
        return;
      }

      // Podle jmena souboru urcime banku
      log.debug("file.getAbsolutePath() = " + file.getAbsolutePath());
      // The first match in the full path wins, and any path that matches none is treated as CSOB.
      if (file.getAbsolutePath().indexOf(".KB") != -1) {
        log.debug("BNK_CODE_KB");
        banka = BNK_CODE_KB;
      } else if (file.getAbsolutePath().indexOf(".ebanka") != -1) {
        banka = BNK_CODE_EBANKA;
      } else if (file.getAbsolutePath().indexOf(".PPF") != -1) {
        banka = BNK_CODE_PPF;
      } else if (file.getAbsolutePath().indexOf("Ceska sporitelna") != -1) {
        banka = BNK_CODE_CSAS;
      } else if (file.getAbsolutePath().indexOf("CSOB BB SK") != -1) {
        banka = BNK_CODE_CSOB_SK;
      } else {
        banka = BNK_CODE_CSOB;
      }
      log.debug("banka = " + banka);

      if (banka.equals(BNK_CODE_EBANKA)) {
        String s = file.getAbsoluteFile().toString();
        // Takes the three characters before a four-character extension: a path ending in "CZK.gpc"
        // gives "CZK".
        params.setString("mena_kod", s.substring(s.length() - 7, s.length() - 4));
      } else {
        params.setAssignedNull("mena_kod");
      }

      statusDialog.setFile(file.getAbsolutePath());

      int l = 0;
      try {
        // Reset for each file, so one file with an unknown account doesn't stop later files from
        // being archived.
        rename = true;
        LineFileReader lfr = new LineFileReader(file);
        try {
          String line;
          while ((line = lfr.readLine()) != null) {
            // Cancel is checked once per line; returning here skips the archive step, and the
            // finally block still closes the reader.
            if (isCancelled()) {
              return;
            }
            // Blank lines don't count toward l, so the line number in error messages counts only
            // non-blank lines.
            if (StringUtils.isBlank(line)) {
              continue;
            }
            // Polls every 100 ms while paused, so the worker stays on this line until OK clears
            // the flag.
            while (wait) {
              synchronized (this) {
                try {
                  Thread.sleep(100);
                } catch (Exception e) {
                }
              }
            }
            l++;
            importGpcLine(line);
          }
        } finally {
          lfr.close();
        }
        // Moves the file into the ARCHIV subfolder next to it; if renameTo fails, for example
        // because that folder is missing, the error is shown and the worker pauses for OK.
        if (rename && !file.renameTo(new File(file.getParent() + "/ARCHIV/" + file.getName()))) {
          statusDialog.setStatusText(
                  res.getString("s2538") + " " + file.getName() + " " + res.getString("s2539") + ". \n" + res.getString("s2551"));
          statusDialog.showOkBut();
        }
      } catch (Exception e) {
        // Any failure, including a FormatException from an unsaved item, ends only this file; the
        // folder loop that called importFile goes on with the next one.
        err.message("Chyba pri importovani souboru " + file + " na radce " + l, e);
        statusDialog.setStatusText("Chyba pri importovani souboru " + file + " na radce " + l);
        statusDialog.showOkBut();
      }
    }

    @Override
    protected Boolean doInBackground() throws Exception {
      importFile(file);
      // Always true, because importFile catches its own errors.
      return true;
    }

    @Override
    protected void done() {
      if (isCancelled()) {
        System.out.println(" * Import cancelled !");
        err.info("Import cancelled");
      }
      // Runs on the event thread after both normal completion and cancellation, so the dialog
      // always ends with the OK button showing.
      statusDialog.showOkBut();
    }
  }

  private static class StatusDialog extends FioDialog {

    /**
     * Used to reach the pause flag and the worker from the button handlers.
     */
    private ImportStatement parent;
    private FdbLabel statusLabel = new FdbLabel();
    private FdbLabel undStatusLabel = new FdbLabel();
    private FdbButton okButton = new FdbButton(res.getString("s130"));
    private FdbButton stornoButton = new FdbButton(res.getString("s4791"));

    public StatusDialog(ImportStatement parent) {
      super(res.getString("s2340"), 300, 200, false);
      this.parent = parent;
      okButton.setIcon("com/tordara/pictures/ok.png");
      okButton.addActionListener(new ActionListener() {

        @Override
        public void actionPerformed(ActionEvent e) {
          // Clearing the flag lets a worker paused by showOkBut go on, and the red status colour
          // is reset for the next message.
          StatusDialog.this.parent.wait(false);
          StatusDialog.this.okButton.setVisible(false);
          StatusDialog.this.statusLabel.setForeground(Color.black);
          StatusDialog.this.setVisible(false);
        }
      });
      okButton.setVisible(false);
      stornoButton.setIcon("com/tordara/pictures/cancel.png");
      stornoButton.addActionListener(new ActionListener() {

        @Override
        public void actionPerformed(ActionEvent e) {
          // cancel(true) marks the task cancelled and interrupts its thread; importFile notices at
          // its next line through isCancelled().
          StatusDialog.this.parent.importTask.cancel(true);
          StatusDialog.this.setVisible(false);
        }
      });

      // Status on row 0, details spanning two columns on row 1, and OK and Storno on row 2;
      // showOkBut hides Storno when OK appears.
      pane.add(statusLabel, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
      pane.add(undStatusLabel, new GridBagConstraints(0, 1, 2, 1, 0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
      pane.add(stornoButton, new GridBagConstraints(2, 2, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, insets, 0, 0));
      pane.add(okButton, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
    }

    public void setStatusText(String status) {
      // Called from the worker thread, so the tree is validated under the AWT tree lock before the
      // repaint.
      statusLabel.setText(status);
      synchronized (getTreeLock()) {
        validateTree();
        repaint();
      }
    }

    public void setUndStatusText(String status) {
      undStatusLabel.setText(status);
      synchronized (getTreeLock()) {
        validateTree();
        repaint();
      }
    }

    public void setFile(String file) {
      // Puts the file being read in the title, behind the fixed dialog title.
      setTitle(res.getString("s2340") + " : " + file);
    }

    /**
     * Swaps Storno for OK, marks the status in red, shows the dialog again and pauses the import
     * until OK is pressed. wait is set before the dialog is shown: this modal dialog's setVisible
     * returns on the worker thread only after OK has cleared it.
     */
    public void showOkBut() {
      okButton.setVisible(true);
      stornoButton.setVisible(false);
      repaint();
      statusLabel.setForeground(Color.red);
      parent.wait(true);
      setVisible(true);
    }

    @Override
    public void repaint() {
      super.repaint();
    }
  }
}
