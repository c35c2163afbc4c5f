/*
 * Imports a delimited text export line by line through one of three stored procedures picked from
 * the file name prefix. The constructor opens the reader, declares the parameter columns, lets
 * setProcedure choose the procedure and build the type string, asks for confirmation, runs
 * importFile and on success moves the file to an ARCHIV folder. importFile marks empty columns
 * with parse, and storeLine maps the tokens to params by type and executes the procedure once per
 * line. Empty columns travel as a "\n" marker that the converters turn into SQL NULL.
 */
package com.tordara.util.imports;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.Main;
import com.tordara.swing.FioMessage;
import com.tordara.util.FDate;
import com.tordara.util.FFormatter;
import com.tordara.util.FStringBuilder;
import com.tordara.util.FStringTokenizer;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.io.File;
import java.io.IOException;
import java.sql.Date;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.ResourceBundle;

/*
 * Třída pro import souborů typu NTS
 */
public class ImportNt {

  private static ErrHandler err = new ErrHandler(ImportNt.class);
  private static ResourceBundle res = Main.getResource();

  /**
   * Suffixes appended to the file name by setProcedure; storeLine tells layouts apart by which one
   * the type string ends with.
   */
  private final static String MESSAGE_TRADE = res.getString("s1372");
  private final static String MESSAGE_TRANS = res.getString("s1370");
  private final static String MESSAGE_POSITIONS = res.getString("s1371");
  private final static String MESSAGE_ERROR = res.getString("s1374");

  /**
   * Upper-cased file name plus a message suffix, e.g. "EXT094_A.CSV" followed by MESSAGE_TRADE;
   * the prefix picks the layout.
   */
  private String type;
  /**
   * Count of data lines given to storeLine, used only in error output; skipped header lines are
   * not counted.
   */
  int line;

  FioProcedure exportProcedure = FioProcedureManager.get().newFioProcedure();
  /**
   * One parameter set for all procedures; values stay until overwritten, so each storeLine branch,
   * together with importFile for EXT011, sets or nulls every column its procedure names.
   */
  FioParams params = new FioParams();
  LineFileReader lnr;

  public ImportNt(File file) {
    try {
      line = 0;
      lnr = new LineFileReader(file);
      jbInit();
      // For an unknown prefix the type ends with MESSAGE_ERROR and that text is shown instead of
      // importing.
      if (!(type = setProcedure(file.getName())).endsWith(MESSAGE_ERROR)) {
        if (FioMessage.showQuestionDialog(res.getString("s1375") + " " + type) == FioMessage.YES) {
          // The file is moved only when importFile returns true; the target is ARCHIV under the
          // file's own directory, and a failed rename only shows a message.
          if(importFile())
            if (!file.renameTo(new File(file.getParent() + "/ARCHIV/" +
                                             file.getName()))) {
              err.showMessage( res.getString("s2538")+" "+file.getName()+" "+ res.getString("s2539")+"\n"+ res.getString("s2551"));
          }
        }
      }
      else {
        err.showMessage(type);
      }
      try {
        lnr.close();
      } catch (IOException ioe) {
        err.message("Nepovedlo se zavrit soubor " + file, ioe);
      }
    } catch (Exception e) {
      // Failures in opening the file, choosing the procedure or the dialogs are reported through
      // err.message, and the reader is closed if it was opened.
      err.message("Chyba při počáteční inicializaci", e);
      if (lnr != null) {
        try {
          lnr.close();
        } catch (IOException ioe) {
          err.message("Nepovedlo se zavrit soubor " + file, ioe);
        }
      }
    }
  }

  /**
   * EXT092 and EXT026 go to cash transactions, EXT093, EXT090 and EXT011 to positions, EXT094 to
   * trades; e.g. "ext090x.txt" yields "EXT090X.TXT" plus MESSAGE_POSITIONS.
   */
  private String setProcedure(String fileName) throws SQLException {
    fileName = fileName.toUpperCase();
    if (fileName.startsWith("EXT092") || fileName.startsWith("EXT026")) {
      exportProcedure.setProcedure(
          "fioowner.aron_add_nts_cash_trans @seskey=:seskey, @acc_number=:acc_number, " +
          "@acc_type=:acc_type," +
          "@DAT_entry=:DAT_entry, @entry_type=:entry_type, @AMO_amount=:AMO_amount, @check_number=:check_number," +
          "@description=:description, @currency=:currency", params);
      return fileName + MESSAGE_TRANS;
    }
    if (fileName.startsWith("EXT093") || fileName.startsWith("EXT090") || fileName.startsWith("EXT011")) {
      exportProcedure.setProcedure(
          "fioowner.aron_add_nts_positions  @seskey=:seskey, @acc_number=:acc_number, @acc_type=:acc_type," +
          "@DAT_process=:DAT_process, @symbol=:symbol, @cusip=:cusip, @qty=:qty, @currency=:currency", params);
      return fileName + MESSAGE_POSITIONS;
    }
    if (fileName.startsWith("EXT094")) {
      exportProcedure.setProcedure("fioowner.aron_add_nts_trade @seskey=:seskey, @acc_number=:acc_number, " +
                                   "@acc_type=:acc_type," +
                                   "@office_code=:office_code, @registred_rep=:registred_rep, @DAT_trade=:DAT_trade, " +
                                   "@DAT_execution=:DAT_execution," +
                                   "@DAT_settlement=:DAT_settlement, @trade_number=:trade_number, @smer=:smer, " +
                                   "@symbol=:symbol, @cusip=:cusip," +
                                   "@qty=:qty, @AMO_price=:AMO_price, @AMO_principal=:AMO_principal, @AMO_commission=:AMO_commission," +
                                   "@S255_other=:S255_other, @AMO_net=:AMO_net, @backside_broker=:backside_broker, @DAT_entry=:DAT_entry," +
                                   "@DAT_processed=:DAT_processed, @currency=:currency," +
                                   "@original_trade_number=:original_trade_number, @trailer=:trailer",
                                   params);
      return fileName + MESSAGE_TRADE;
    }
    return fileName + MESSAGE_ERROR;
  }

  private void jbInit() {
    // Declares the parameters of all three procedures at once, since which one runs is known only
    // after setProcedure.
    params.setColumns(new Column[] {
                      new FioColumn("acc_number"), new FioColumn("acc_type"),
                      new FioColumn("office_code"), new FioColumn("registred_rep"), new FioColumn("DAT_process",
        13), new FioColumn("DAT_trade", 13),
                      new FioColumn("DAT_execution", 15), new FioColumn("DAT_settlement",
        13), new FioColumn("trade_number"), new FioColumn("smer", 4),
                      new FioColumn("symbol"),
                      new FioColumn("cusip"), new FioColumn("qty", 7),
                      new FioColumn("AMO_price", 7), new FioColumn("AMO_principal", 7),
                      new FioColumn("AMO_commission", 7), new FioColumn("AMO_amount", 7),
                      new FioColumn("S255_other"), new FioColumn("AMO_net", 7),
                      new FioColumn("backside_broker"),
                      new FioColumn("DAT_entry", 13), new FioColumn("DAT_processed", 13),
                      new FioColumn("currency"),
                      new FioColumn("entry_type"), new FioColumn("check_number", 7),
                      new FioColumn("description"), new FioColumn("original_trade_number"),
                      new FioColumn("trailer")
    });
  }

  /**
   * Returns false on a bad date, a failed line or a read error, which keeps the constructor from
   * archiving the file.
   */
  public boolean importFile() {
    String token = ",";
    // EXT011 lines carry no processing date, so one date is asked for and used for every row; the
    // default is yesterday, or the Friday before when yesterday was Sunday, so a Monday run offers
    // the previous Friday.
    if (type.startsWith("EXT011")) {
      Date date = FDate.addDays(new java.util.Date(), -1);
      Calendar cal = Calendar.getInstance();
      cal.setTime(date);
      if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
        date = FDate.addDays(date, -2);
      String datum = FioMessage.showInputDialog(res.getString("s2483"), FDate.getStringDate(date));
      try {
        params.setDate("DAT_process", new FDate(datum));
      } catch (FormatException fe) {
        err.showMessage(ErrHandler.MES_BAD_DATE, fe);
        return false;
      }
      // EXT011 lines have no CUSIP column, so it stays NULL for the whole file.
      params.setAssignedNull("cusip");
      // soubor je typu csv s oddelovacem ;
      token = ";";
    }

    try {
      String line;
      boolean firstLine = true;
      // Reading stops at end of file or at the first line without the separator, such as a blank
      // line. Leading lines containing AccountNumber or FirmAccount are skipped as headers; after
      // the first data line every line is stored.
      while ((line = lnr.readLine()) != null && line.indexOf(token) != -1) {
        // preskoc uvodni radek s hlavickou
        if (!firstLine ||
            (line.indexOf("AccountNumber") == -1
            && line.indexOf("FirmAccount") == -1)) {
          firstLine = false;
          // A failed line ends the import; storeLine has already shown its own message, and the
          // thrown IOException leads to the false return.
          if (!storeLine(new FStringTokenizer(parse(line), token)))
            throw new IOException();
        }
      }
      FioMessage.showMessageDialog(res.getString("s1376"));
      lnr.close();
    } catch (IOException ioe) {
      err.showMessage(res.getString("s1604"), ioe);
      return false;
    }
    return true;
  }

  private boolean storeLine(FStringTokenizer st) {
    line++;
    Double dbl;
    Integer i;
    try {
      // Within a branch, tokens are read strictly in column order, so an extra or missing column
      // shifts every later value.
      if (type.endsWith(MESSAGE_TRANS) && type.startsWith("EXT092")) {
        setText("acc_number", st.next());
        setText("acc_type", st.next());
        params.setDate("DAT_entry", toDate(st.next()));
        setText("entry_type", st.next());
        if((dbl = toDouble(st.next())) != null)
          params.setDouble("AMO_amount", dbl.doubleValue());
        else
          params.setAssignedNull("AMO_amount");
        if((dbl = toDouble(st.next())) != null)
          params.setDouble("check_number", dbl.doubleValue());
        else
          params.setAssignedNull("check_number");
        setText("description", st.next());
        setText("currency", st.next());
      }
      else if (type.endsWith(MESSAGE_TRANS) && type.startsWith("EXT026")) {
        setText("acc_number", st.next());
        st.next();
        setText("acc_type", st.next());
        if((dbl = toDouble(st.next())) != null)
          params.setDouble("AMO_amount", dbl.doubleValue());
        else
          params.setAssignedNull("AMO_amount");
        setText("description", st.next());
        params.setDate("DAT_entry", toDate(st.next()));
        // EXT026 lines have no entry type, check number or currency, so these are sent as NULL.
        params.setAssignedNull("entry_type");
        params.setAssignedNull("check_number");
        params.setAssignedNull("currency");
      }
      else if (type.endsWith(MESSAGE_POSITIONS) && !type.startsWith("EXT011")) {
        // Accounts get a "07-" prefix: " 12345" becomes "07-12345", while "07-12345" is kept.
        String account = st.next().trim();
        if(!account.startsWith("07-"))
          account = "07-" + account;
        params.setString("acc_number",account);
        setText("acc_type", st.next());
        params.setDate("DAT_process", toDate(st.next()));
        setText("symbol", trimSymbol(st.next()));
        setText("cusip", st.next());
        if((dbl = toDouble(st.next())) != null)
          params.setDouble("qty", dbl.doubleValue());
        else
          params.setAssignedNull("qty");
        setText("currency", st.next());
      }
      else if (type.endsWith(MESSAGE_POSITIONS) && type.startsWith("EXT011")) {
        // prvni 4 sloupce se preskakuji
        st.next();
        st.next();
        st.next();
        st.next();
        String accNum = st.next().trim();
        if(!accNum.startsWith("07-"))
          accNum = "07-" + accNum;
        params.setString("acc_number", accNum);
        setText("acc_type", st.next());
        setText("currency", st.next());
        setText("symbol", trimSymbol(st.next()));
        // 2 sloupce se preskakuji
        st.next();
        st.next();
        if((dbl = toDouble(st.next())) != null)
          params.setDouble("qty", dbl.doubleValue());
        else
          params.setAssignedNull("qty");
      }
      else if (type.endsWith(MESSAGE_TRADE)) {
        setText("acc_number", st.next());
        setText("acc_type", st.next());
        setText("office_code", st.next());
        setText("registred_rep", st.next());
        params.setDate("DAT_trade", toDate(st.next()));
        // Execution time arrives as HHMM or HHMMSS and is stored as a time-only value.
        params.setTimeDate("DAT_execution", toTime(st.next()));
        params.setDate("DAT_settlement", toDate(st.next()));
        setText("original_trade_number", st.next());
        setText("trade_number", st.next());
        if((i = toInt(st.next())) != null)
          params.setInt("smer", i.intValue());
        else
          params.setAssignedNull("smer");
        setText("symbol", trimSymbol(st.next()));
        setText("cusip", st.next());
        if((dbl = toDouble(st.next())) != null)
          params.setDouble("qty", dbl.doubleValue());
        else
          params.setAssignedNull("qty");
        if((dbl = toDouble(st.next())) != null)
          params.setDouble("AMO_price", dbl.doubleValue());
        else
          params.setAssignedNull("AMO_price");
        if((dbl = toDouble(st.next())) != null)
          params.setDouble("AMO_principal", dbl.doubleValue());
        else
          params.setAssignedNull("AMO_principal");
        if((dbl = toDouble(st.next())) != null)
          params.setDouble("AMO_commission", dbl.doubleValue());
        else
          params.setAssignedNull("AMO_commission");
        setText("S255_other", st.next());
        if((dbl = toDouble(st.next())) != null)
          params.setDouble("AMO_net", dbl.doubleValue());
        else
          params.setAssignedNull("AMO_net");
        setText("backside_broker", st.next());
        params.setDate("DAT_entry", toDate(st.next()));
        params.setDate("DAT_processed", toDate(st.next()));
        setText("currency", st.next());
        // Trailer is the only optional column; a line ending after currency sends NULL.
        if (st.hasMore())
          setText("trailer", st.next());
        else
          params.setAssignedNull("trailer");
      }

      System.out.println("posilam " + exportProcedure.query());
      System.out.println("parametry:" + params);
      exportProcedure.execute();
      // Waiting after execute keeps one call per line in sequence before the next line overwrites
      // the shared params.
      exportProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
    } catch (Exception fe) {
      System.err.println("na radce " + line);
      err.showMessage( res.getString("s1605") +
                       "\nline:" + line, fe);
      return false;
    }
    return true;
  }

  // the "\n" empty marker gives NULL
  private void setText(String column, String value) {
    if ("\n".equals(value))
      params.setAssignedNull(column);
    else
      params.setString(column, value);
  }

  // odrizne od symbolu pripony oddelene pomlckou
  private String trimSymbol(String symbol) {
    int index;
    // While the symbol is longer than six characters, everything from its last hyphen on is
    // dropped: "ABCDEF-W-X" becomes "ABCDEF-W", then "ABCDEF".
    while(((index = symbol.lastIndexOf("-")) != -1) && (symbol.length() > 6))
      symbol = symbol.substring(0,index).trim();
    // A remaining hyphen is cut with what follows only when a digit or space appears after it:
    // "AB-1" becomes "AB", "BRK-B" stays; a trailing hyphen is dropped first.
    if (symbol.indexOf('-') != -1) {
      boolean trim = false;
      if (symbol.charAt(symbol.length() - 1) == '-')
        symbol = symbol.substring(0, symbol.length() - 1).trim();
      for (int i = symbol.length() - 1; i >= 0; i--) {
        char c = symbol.charAt(i);
        if (c == ' ' || Character.isDigit(c))
          trim = true;
        if (c == '-' && trim) {
          trim = false;
          symbol = symbol.substring(0, i);
        }
      }
      symbol = symbol.trim();
    }
    return symbol;
  }

  // do prazdnych sloupcu ",," (u EXT011 ";;") vlozi znak '\n', ktery oznacuje prazdnou hodnotu
  private String parse(String line) {
    String empty = type.startsWith("EXT011") ? ";;" : ",,";
    if (line.indexOf(empty) == -1)
      return line;
    FStringBuilder sb = new FStringBuilder(line);
    int index;
    // Each pass marks the first adjacent pair, so "a,,,b" becomes "a,\n,,b", then "a,\n,\n,b"; an
    // empty first or last column gets no marker.
    while ((index = sb.toString().indexOf(empty)) != -1)
      sb.insert(index + 1, '\n');
    return sb.toString();
  }

  private Date toDate(String date) throws FormatException {
    if (date.equals("\n"))
      return null;
    FStringTokenizer st = new FStringTokenizer(date, "/");
    int month = FFormatter.toInt(st.next());
    int day = FFormatter.toInt(st.next());
    int year = FFormatter.toInt(st.next());
    // Fields are read as month, day, year; the calendar is not cleared, so the value also carries
    // the current time of day.
    Calendar cal = Calendar.getInstance();
    cal.set(year, month - 1, day);
    return new Date(cal.getTime().getTime());
  }

  // pouze pro čas, ne pro datum
  private Date toTime(String time) throws FormatException {
    if (time == null || time.trim().length() == 0 ||
        time.equals("\n"))
      return null;
    // "0930" gives 09:30:00 and "093015" gives 09:30:15; other lengths throw.
    if (time.length() != 4 && time.length() != 6)
      throw new FormatException("Spatne zadany cas - nema 4 znaky" + time);
    Calendar cal = Calendar.getInstance();
    // Clearing and fixing the date fields leaves only the parsed time of day varying.
    cal.clear();
    cal.set(1900, 1, 1);
    cal.set(Calendar.HOUR_OF_DAY, FFormatter.toInt(time.substring(0, 2)));
    cal.set(Calendar.MINUTE, FFormatter.toInt(time.substring(2, 4)));
    if (time.length() == 6)
      cal.set(Calendar.SECOND, FFormatter.toInt(time.substring(4)));

    return new Date(cal.getTime().getTime());
  }

  private Double toDouble(String number) throws FormatException {
    if (number.equals("\n"))
      return null;
    return new Double(FFormatter.toDouble(number));
  }

  /**
   * Trade direction: the marker gives null, "B" in any case 1, anything else -1.
   */
  private Integer toInt(String smer) {
    if (smer.equals("\n"))
      return null;
    if (smer.equalsIgnoreCase("B"))
      return new Integer(1);
    return new Integer( -1);
  }

}
