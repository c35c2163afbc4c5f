/*
 * Lets the user pick an .xls-filtered file, reads it line by line as tab-separated text and stores
 * each data line through one database procedure call, one line after another. The constructor
 * drives the whole run. importLine maps the fixed columns into the shared params. setDetails
 * splits the free-text details column into words and, by keyword markers, sorts them into detail_1
 * to detail_10, qty and an ISIN text, with input dialogs asking for a quantity or ISIN it could
 * not find. The file is renamed to end in .txt only after every line is stored, and a failing line
 * stops the run there with its number shown.
 */
package com.tordara.util.imports;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.Main;
import com.tordara.swing.FioMessage;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.FDate;
import com.tordara.util.FFormatter;
import com.tordara.util.FStringBuilder;
import com.tordara.util.FStringTokenizer;
import com.tordara.util.FioFileFilter;
import com.tordara.util.FormatException;
import com.tordara.util.SwingUtils;
import com.tordara.util.log.ErrHandler;

import java.io.File;
import java.sql.Date;
import java.util.ResourceBundle;
import java.util.Vector;

public class ImportDb {
  private static final ErrHandler err = new ErrHandler(ImportDb.class);
  ResourceBundle res = Main.getResource();

  /**
   * Number of the line being read, counting skipped lines too, so it matches the line in the file;
   * it is shown in the error message and in the dialogs asking for qty or ISIN.
   */
  private int            row;
  /**
   * Words that end any running text group in setDetails; isImportKey also counts any word starting
   * with "ISIN:" as the ISIN key.
   */
  private static final String[] IMPORT_KEYS = {"QTY","ISIN"};
  
  /**
   * One parameter set reused for every line; importLine clears it first so no value from the
   * previous line is stored again.
   */
  FioParams params = new FioParams();
  
  /**
   * Each :name placeholder is filled from the params column of that name when importLine calls
   * execute.
   */
  FioProcedure procedure = FioProcedureManager.get().newFioProcedure("" +
    "fioowner.aron_db_cash_trans_add " +
    "@seskey=:seskey," +
    "@acc_number=:acc_number," +
    "@DAT_book=:DAT_book," +
    "@description=:description," +
    "@AMO_amount=:AMO_amount," +
    "@AMO_book_balance=:AMO_book_balance," +
    "@trans_reference=:trans_reference," +
    "@cust_reference=:cust_reference," +
    "@DAT_value=:DAT_value," +
    "@detail_1=:detail_1," +
    "@detail_2=:detail_2," +
    "@detail_3=:detail_3," +
    "@detail_4=:detail_4," +
    "@detail_5=:detail_5," +
    "@detail_6=:detail_6," +
    "@detail_7=:detail_7," +
    "@detail_8=:detail_8," +
    "@detail_9=:detail_9," +
    "@detail_10=:detail_10," +
    "@gvc=:gvc," +
    "@booking_text=:booking_text," +
    "@isin=:isin," +
    "@qty=:qty", params);

  /**
   * The whole import runs inside the constructor; when the chooser returns null, nothing is read
   * and no columns are declared.
   */
  public ImportDb() {


    FioFileFilter fileFilter = new FioFileFilter(new String[]{"xls"});
    String file = SwingUtils.getFile(AronProperties.get(AronProperty.DB_IMPORT_DIRECTORY),fileFilter);
    if (file == null) return;

    //deklarace sloupcu
    params.setColumns(new Column[]{
                      new FioColumn("acc_number"),
                      new FioColumn("DAT_book"),
                      new FioColumn("description"),
                      new FioColumn("AMO_amount",7),
                      new FioColumn("AMO_book_balance",7),
                      new FioColumn("trans_reference"),
                      new FioColumn("cust_reference"),
                      new FioColumn("DAT_value"),
                      new FioColumn("detail_1"),
                      new FioColumn("detail_2"),
                      new FioColumn("detail_3"),
                      new FioColumn("detail_4"),
                      new FioColumn("detail_5"),
                      new FioColumn("detail_6"),
                      new FioColumn("detail_7"),
                      new FioColumn("detail_8"),
                      new FioColumn("detail_9"),
                      new FioColumn("detail_10"),
                      new FioColumn("gvc",7),
                      new FioColumn("booking_text"),
                      new FioColumn("isin"),
                      new FioColumn("qty",7)});

    LineFileReader reader = new LineFileReader(file);
    String line;
    row = 0;
    try {
      // Lines are imported strictly in file order; an exception from any line leaves the loop, so
      // earlier lines stay stored and later ones are not read.
      while ((line = reader.readLine()) != null) {
        row++;
        importLine(line);
      }
      // Closed before the rename below, which runs only when the loop ended without an exception.
      reader.close();
      try {
        // The path is cut at its last '.', so "in/stmt.xls" becomes "in/stmt.txt". This runs only
        // after every line has been stored.
        new File(file).renameTo(new File(file.substring(0,file.lastIndexOf('.'))+".txt"));
        // renameTo returns false instead of throwing when it cannot rename, so this message
        // follows either way; the catch below sees only thrown exceptions.
        FioMessage.showMessageDialog(res.getString("s3923"));
      } catch (Exception ioe) {
        err.showMessage("Nepovedlo se prejmenovat soubor.\\Import probehl v poradku",ioe);
      }
    } catch (Exception e) {
      try {
        reader.close();
      } catch (Exception ce) {}
      // row still holds the number of the line whose import threw.
      err.showMessage("Nepovedlo se naparsovat " + row + ". radek",e);
    }
  }

  /**
   * Columns by tab position: 2 account, 5 value date, 6 booking date, 7 and 8 references, 9
   * description, 11 details, 16 amount, 17 book balance; the rest are skipped. After filling, the
   * procedure runs and the method waits until its dataset is opened, so the next line is stored
   * only after this one.
   */
  private void importLine (String line) throws FormatException {
    // Lines starting with "A" and blank lines are skipped without a procedure call.
    if (line.startsWith("A") || line.trim().length() == 0) return;

    FStringTokenizer tokenizer = new FStringTokenizer(line,"\t");

    // unused leading column
    tokenizer.next();
    params.setAllToNull();
    // Only the part after the last space is stored, e.g. "ACC 123456" gives "123456".
    String number = lastWord(tokenizer.next());
    params.setString("acc_number",number);
    // two unused columns
    tokenizer.next();
    tokenizer.next();

    // toDate passes null through, so a null token stores a null date.
    params.setDate("DAT_value",toDate(tokenizer.next()));
    params.setDate("DAT_book",toDate(tokenizer.next()));

    params.setString("trans_reference",tokenizer.next());
    params.setString("cust_reference",tokenizer.next());


    params.setString("description",tokenizer.next());
    // booking_text always copies the description column.
    params.setString("booking_text",params.getString("description"));

    // optional columns, only the details and amounts are used
    if (tokenizer.hasMore()) tokenizer.next();
    if (tokenizer.hasMore()) setDetails(tokenizer.next()); // details
    if (tokenizer.hasMore()) tokenizer.next();
    if (tokenizer.hasMore()) tokenizer.next();
    if (tokenizer.hasMore()) tokenizer.next();
    if (tokenizer.hasMore()) tokenizer.next();
    // A line that ends before the amount column stores an explicit null amount instead of failing.
    String num = null;
    if (tokenizer.hasMore()) num = tokenizer.next();//amo
    if (num == null)
      params.setAssignedNull("AMO_amount");
    else
      params.setDouble("AMO_amount", toNumber(num));
    num = null;
    if (tokenizer.hasMore()) num = tokenizer.next();//amo balance
    if (num == null)
      params.setAssignedNull("AMO_book_balance");
    else
      params.setDouble("AMO_book_balance", toNumber(num));

    procedure.execute();
    procedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
  }

  /**
   * null maps to null; other text goes to FDate, and any FormatException reaches the caller and
   * stops the import.
   */
  private Date toDate (String item) throws FormatException {
    if (item == null) return null;
    return new FDate(item);
  }

  /**
   * The file writes '.' for grouping and ',' for decimals; both are swapped to the formatter's
   * separators before parsing. With a space as group and ',' as decimal separator, "1.234,50"
   * becomes "1 234,50" and parses as 1234.5.
   */
  private double toNumber (String item) throws FormatException {
    return FFormatter.toDouble(item.replace('.',FFormatter.getGroupSeparator()).replace(',',FFormatter.getDecimalSeparator()));
  }

  /**
   * Returns text unchanged when it has no space, else the trimmed rest after the last space, so
   * "AB 12" gives "12" and a trailing space gives an empty string.
   */
  private String lastWord (String text) {
    if (text == null) return null;
    if (text.indexOf(' ') == -1) return text;
    return text.substring(text.lastIndexOf(' ')).trim();
  }

  /**
   * First splits details into words, then walks the words once, letting keyword markers choose
   * which params each run of words fills.
   */
  private void setDetails (String details) {
    if (details == null) return;
    Vector<String> words = new Vector<String>();
    FStringBuilder item = new FStringBuilder();
    char lastChar = '\\';
    boolean pendingBoundary = false;
    char c;
    for (int i = 0,length = details.length(); i < length; i++) {
      c = details.charAt(i);
      // Spaces and '/' end a word. The space is dropped, while '/' is appended by the check at the
      // end of the loop and so starts the next word, e.g. "/ORDP/ACME" gives "/ORDP" and "/ACME".
      if (c == ' ' || c == '/') {
        if (item.toString().trim().length() != 0) words.add(item.toString().trim());
        item = new FStringBuilder();
        pendingBoundary = false;
      } else if ((Character.isDigit(lastChar) && !Character.isDigit(c)) || (!Character.isDigit(lastChar) && Character.isDigit(c) && lastChar != ' ' && lastChar != '/')) {
        if (pendingBoundary) {
          item.append(lastChar);
          pendingBoundary = false;
        } else
          pendingBoundary = true;
      } else if (pendingBoundary) {
        pendingBoundary = false;
        if (item.length() > 1) {
          if (item.toString().trim().length() != 0) words.add(item.toString().trim());
          item = new FStringBuilder();
          item.append(lastChar);
        } else
          item.append(lastChar);
      }
      if (c != ' ' && !pendingBoundary) item.append(c);
      lastChar = c;
    }
    if (item.toString().trim().length() != 0) words.add(item.toString().trim());

    // The checks below are sequential ifs, not alternatives: each block leaves in word the word
    // that stopped it, so a later block in the same pass can take that marker up. Reads with
    // words.get(i++) have no bound check, so details that end early throw an index exception,
    // which ends the import at this row.
    int i = 0;
    while (i < words.size()) {
      String word = words.get(i++);

      // Words up to "/REMI" or an import key go to detail_3; a leading '/' is dropped from the
      // first word and later '/' words join without a space, e.g. "/ACME", "CORP" give "ACME
      // CORP".
      if (word.equals("/ORDP")) {
        FStringBuilder sb = new FStringBuilder();
        while (true) {
          word = words.get(i++);
          if (word.equals("/REMI") || isImportKey(word)) break;
          if (word.startsWith("/") && sb.length() == 0) word = word.substring(1);
          if (!word.startsWith("/") && sb.length() > 0) sb.append(' ');
          sb.append(word);
        }
        params.setString("detail_3",sb.toString());
        sb = new FStringBuilder();

        // The following words up to "REF." or an import key go to detail_1.
        while (true) {
          word = words.get(i++);
          if (word.equals("REF.") || isImportKey(word)) break;
          if (word.startsWith("/") && sb.length() == 0) word = word.substring(1);
          if (!word.startsWith("/") && sb.length() > 0) sb.append(' ');
          sb.append(word);
        }
        params.setString("detail_1",sb.toString());
        // Reached only when "REF." ended the run. The words after the reference are grouped into
        // detail_5 and upward, and a new group starts at each word ending in ':'; detail_10 takes
        // all the rest.
        if (!isImportKey(word)) {
          // The reference number is joined to "REF." without a space.
          params.setString("detail_4",word + words.get(i++));
          int detail = 5;
          word = "";
          for (; i < words.size(); ) {
            sb = new FStringBuilder(word);
            while (i < words.size()) {
              word = words.get(i++);
              if (word.endsWith(":") && detail < 10) break;
              if (word.startsWith("/") && sb.length() == 0) word = word.substring(1);
              if (!word.startsWith("/") && sb.length() > 0) sb.append(' ');
              sb.append(word);
            }
            params.setString("detail_" + detail++,sb.toString());
          }
        }
      }
      // Collects words up to "YOUR" or an import key and splits the text before its last two
      // words: "PAY FOR ORDER 77" gives detail_1 "PAY FOR" and detail_2 "ORDER 77". With fewer
      // than two spaces, all of it goes to detail_1 and detail_2 is null. Any detail_1 from the
      // /ORDP block is overwritten.
      if (word.equals("/REMI")) {
        FStringBuilder sb = new FStringBuilder();
        while (i < words.size()) {
          word = words.get(i++);
          if (word.equals("YOUR") || isImportKey(word)) break;
          if (word.startsWith("/") && sb.length() == 0) word = word.substring(1);
          if (!word.startsWith("/") && sb.length() > 0) sb.append(' ');
          sb.append(word);
        }

        int index = sb.lastIndexOf(" ");
        if (index > -1)
          index = sb.lastIndexOf(" ",index-1);

        String word1 = sb.toString().trim();
        String word2 = null;

        if (index > -1) {
          word2 = word1.substring(index).trim();
          word1 = word1.substring(0,index).trim();
        }

        params.setString("detail_1",word1);
        params.setString("detail_2",word2);
      }
      // Adds the next word, then either "ACC" with the word after it or one other word, plus a
      // following word starting with '/' joined without a space; the result replaces detail_3.
      if (word.equals("YOUR")) {
        word += " " + words.get(i++);
        if (words.get(i).equals("ACC"))
          word += " " + words.get(i++) + " " + words.get(i++);
        else
          word += " " + words.get(i++);
        if (words.get(i).startsWith("/")) word += words.get(i++);
        params.setString("detail_3",word);
      }
      // Words after "OUR" up to "TRADE" or an import key go to detail_4.
      if (word.equals("OUR")) {
        FStringBuilder sb = new FStringBuilder(word);
        while (i < words.size()) {
          word = words.get(i++);
          if (word.equals("TRADE") || isImportKey(word)) break;
          if (word.startsWith("/") && sb.length() == 0) word = word.substring(1);
          if (!word.startsWith("/") && sb.length() > 0) sb.append(' ');
          sb.append(word);
        }
        if (i < words.size() && !isImportKey(word)) {
          sb.append(word).append(" ").append(words.get(++i));
          word = words.get(++i);
          i++;
        }
        params.setString("detail_4",sb.toString());
      }
      // Joins the number the tokenizer split off back on: "TRADE-NO." and "12345" give
      // "TRADE-NO.12345".
      if (word.equals("TRADE-NO.")) {
        word += words.get(i++);
        params.setString("detail_4",word);
      }
      // Two words after "TRADE" go to detail_5, and the next word is loaded into word for the QTY
      // and ISIN checks.
      if (word.equals("TRADE")) {
        word += " " + words.get(i++) + " " + words.get(i++);
        params.setString("detail_5",word);
        word = "" + words.get(i++);
      }
      // detail_6 keeps the quantity text, and the number goes to qty with the same separator swap
      // as toNumber. Text that fails to parse is offered for correction until it parses or the
      // user cancels, which leaves qty null for the check after the loop.
      if (word.equals("QTY")) {
        word += words.get(i++) + " ";
        String qty = words.get(i++);
        word += qty;
        params.setString("detail_6",word);
        boolean bad = true;
        while (bad) {
          try {
            params.setDouble("qty",(FFormatter.toDouble(qty.replace('.',FFormatter.getGroupSeparator()).replace(',',FFormatter.getDecimalSeparator()))));
            bad = false;
          } catch (FormatException fe) {
            qty = FioMessage.showInputDialog(res.getString("s3943") + " " + row, qty);
            if (qty == null) bad = false;
          }
        }
        word = "" + words.get(i++);
      }
      // detail_7 takes the "ISIN:" word and the three after it; later words up to "DT" become
      // detail_8 and detail_9, and the rest, from "DT" on, becomes detail_10.
      if (word.startsWith("ISIN:")) {
        word += words.get(i++) + " " + words.get(i++) + words.get(i++);
        params.setString("detail_7",word);
        word = "";
        // For "ABC", "XYZDT", "1" this gives detail_8 "ABC XYZ" and detail_10 "DT 1"; the inserted
        // "DT" stops the loop.
        while (i < words.size() && !words.get(i).equals("DT")) {
          if (words.get(i).endsWith("DT")) {
            // split a trailing "DT" off into its own word
            word += words.get(i).substring(0,words.get(i++).length() - 2);
            words.insertElementAt("DT",i);
          } else {
            word += words.get(i++) + " ";
          }
        }
        params.setString("detail_8",word.trim());
        params.setString("detail_9",word.trim());
        word = "";
        while (i < words.size()) word += words.get(i++) + " ";
        params.setString("detail_10",word.trim());
      }
    }
    // Reached when no QTY word parsed or its dialog was cancelled: asks with the whole details
    // text, repeats on bad input showing the last entry, and stops on cancel with qty left null.
    if (params.isNull("qty")) {
      boolean bad = true;
      String qty = "";
      while (bad) {
        try {
          qty = FioMessage.showInputDialog(res.getString("s3943") + " " + row + "\n" + details, qty);
          if (qty == null) break;
          params.setDouble("qty",(FFormatter.toDouble(qty.replace('.',FFormatter.getGroupSeparator()).replace(',',FFormatter.getDecimalSeparator()))));
          bad = false;
        } catch (FormatException e) {}
      }
    }

    // Without an ISIN, asks with the details text prefilled; an answer not starting with "ISIN" is
    // trimmed and prefixed, so "AB12 " becomes "ISIN:AB12". Cancel leaves detail_7 null.
    if (params.isNull("detail_7")) {
      String val = FioMessage.showInputDialog(res.getString("s3942") + " " + row,details);
      if (val != null) {
        if (val.startsWith("ISIN"))
          params.setString("detail_7",val);
        else
          params.setString("detail_7","ISIN:"+val.trim());
      }
    }
  }

  /**
   * True for exactly "QTY" or "ISIN", or any word starting with "ISIN:".
   */
  private boolean isImportKey(String word) {
    for (int i = 0; i < IMPORT_KEYS.length; i++) {
      if (word.equals(IMPORT_KEYS[i])) return true;
      if (IMPORT_KEYS[i].equals("ISIN") && word.startsWith("ISIN:")) return true;
    }
    return false;
  }

}
