package com.tordara.util.imports;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.Main;
import com.tordara.util.FDate;
import com.tordara.util.LoggerUtils;
import com.tordara.util.log.ErrHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.util.Arrays;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import org.apache.commons.lang.StringUtils;

/**
 * Třída provádějící import CSV souboru s obnovami karet do Aronu. Získává CSV
 * ze souboru a ukládá příkazy obnovy karet do databáze.
 */
public class ImportCCardRecovery {

  private static final boolean DEBUG = false;
  private static final Logger debugLogger = LoggerUtils.getAnonymousDebugLogger(DEBUG);

  private static final String CSV_SEPARATOR = ";";
  /**
   * The file is read as windows-1250 whatever the platform default is.
   */
  private static final String CSV_CHARSET = "windows-1250";
  private static final ErrHandler err = new ErrHandler(ImportCCardRecovery.class);
  private ResourceBundle res = Main.getResource();

  /**
   * One parameter set is shared by all three procedures, which is why start and end clear it
   * before use.
   */
  private FioParams params = new FioParams(new Column[]{
          new FioColumn("seskey", 16),
          new FioColumn("karta", 16),
          new FioColumn("kod", 16),
          new FioColumn("platnost", 16),
          new FioColumn("drzitel", 16),
          new FioColumn("typ", 16),
          new FioColumn("stav", 16),
          new FioColumn("obnova", 16),
          new FioColumn("soubor", 16)
    });
  private FioProcedure beginImportProc = FioProcedureManager.get().newFioProcedure(
          "fioowner.ardz_csob_karta_obnova_begin @seskey=:seskey,@platnost=:platnost", params);
  private FioProcedure importLineProc = FioProcedureManager.get().newFioProcedure(
          "fioowner.ardz_csob_karta_obnova_radek @seskey=:seskey,@kod=:kod,@karta=:karta,@platnost=:platnost,"
          + "@drzitel=:drzitel,@typ=:typ,@stav=:stav,@obnova=:obnova,@soubor=:soubor", params);
  private FioProcedure endImportProc = FioProcedureManager.get().newFioProcedure(
          "fioowner.ardz_csob_karta_obnova_end @seskey=:seskey,@platnost=:platnost", params);

  // Načtená hlavička CSV; prázdná, dokud nebyla načtena
  private static String[] header = new String[0];

  // Soubor, ze kterého import probíhá
  private File csvFile;

  // Čtečka souboru
  private BufferedReader reader;

  // ze kterého měsíce?
  private String yyyymmDate;

  // Je importní procedura nastartována?
  private boolean started = false;

  // Číslo zpracovávaného řádku (resp. to nejbližší řádku k zpracování, první řádek je 1)
  private int lineNumber = 1;

  /**
   * The file must exist and not be a directory, and yyyymmDate must parse. The parsed value is
   * only a check.
   */
  public ImportCCardRecovery(File csvFile, String yyyymmDate) throws IOException {
    if (csvFile == null) {
      throw new NullPointerException("csvFile");
    }
    if (!csvFile.exists() || csvFile.isDirectory()) {
      throw new FileNotFoundException(csvFile.getAbsolutePath());
    }
    if (StringUtils.isBlank(yyyymmDate)) {
      throw new IllegalArgumentException("yyyymmDate");
    }
    try {
      FDate.yyyymmToDate(yyyymmDate);
    } catch (ParseException ex) {
      throw new IllegalArgumentException("yyyymmDate parse");
    }
    this.csvFile = csvFile;
    this.yyyymmDate = yyyymmDate;
    initReader();
  }

  /**
   * Order: reset, the begin procedure, lines until one returns false, then the end procedure. end
   * also runs after a failed line or a bad header, but not when begin failed.
   */
  public void importWhole() throws IOException {
    reset();
    try {
      start();
      if (!isStarted()) {
        err.info("! Chyba. Import nemohl začít.");
        debugLogger.info(" started = false !");
        return;
      }
      while (importNext()) {
        // ok, další
      }
      end();
    } finally {
      reader.close();
    }
  }

  /**
   * Načte další řádek CSV a importuje jej, respektive jako první načte hlavičku CSV.
   *
   * @return true, pokud import průběžně hlásí OK; false, pokud došly řádky souboru
   * (EOF) nebo nastala chyba (jiná než IOException)
   * @throws IOException chyba čtení
   * @throws IllegalStateException import ještě nebyl nastartován
   */
  public boolean importNext() throws IOException {
    if (!started) {
      throw new IllegalStateException("started = false");
    }

    String line = reader.readLine();
    if (line == null) {
      debugLogger.info(" --- EOF ");
      return false;
    }
    // The first line read after reset is taken as the header.
    if (header.length == 0) {
      return readHeader(line);
    }
    return importLine(line);
  }

  /**
   * Vyresetuje čtení souboru od počátku včetně hlavičky.
   *
   * @throws IOException
   */
  private void reset() throws IOException {
    // Line 1 is the header. lineNumber grows only after a successful line, so after a failure
    // getNextLineNumber names the failing line.
    lineNumber = 1;
    // header is static, so this clears it for every instance.
    header = new String[0];
    initReader();
    started = false;
  }

  private void initReader() throws IOException {
    if (reader != null) {
      reader.close();
    }
    reader = new BufferedReader(
        new InputStreamReader(new FileInputStream(csvFile), Charset.forName(CSV_CHARSET)));
  }

  public boolean isStarted() {
    return started;
  }

  /**
   * Odstartuje import, respektive spustí proceduru ardz_csob_karta_obnova_begin.
   */
  public void start() {
    params.setAllToNull();
    params.setString("platnost", yyyymmDate);
    beginImportProc.execute(true);
    // started is true only when the begin procedure ran correctly. importNext throws otherwise.
    started = beginImportProc.wasRightExecuted();
  }

  public void end() {
    params.setAllToNull();
    params.setString("platnost", yyyymmDate);
    endImportProc.execute(true);
    started = false;
  }

  /**
   * Načte řádek hlavičky souboru.
   *
   * @param headerLine String řádek hlavičky souboru
   * @return boolean false, pokud hlavička neobsahuje žádné sloupce
   */
  private boolean readHeader(String headerLine) {
    String[] values = chopLine(headerLine);
    // split drops trailing empties, so only a line of bare separators such as ";;;" yields no
    // columns.
    if (values == null || values.length == 0) {
      debugLogger.warning("header");
      return false;
    }
    header = values;
    debugLogger.fine(Arrays.toString(header));
    lineNumber ++;
    return true;
  }

  /**
   * Uloží řádek do databáze resp. volá proceduru, která to udělá. Musí předcházet
   * <b>start</b> a <b>readHeader</b>.
   *
   * @param line String řádek ze souboru
   * @return boolean false, pokud řádek nemá očekávaný počet sloupců nebo procedura
   * neproběhla správně
   */
  private boolean importLine(String line) {

    String[] values = chopLine(line);
    // Logs the first nine data lines, then a marker once.
    if (lineNumber < 10) {
      debugLogger.fine("line " + lineNumber + ": " + Arrays.toString(values));
    } else if (lineNumber == 10) {
      debugLogger.fine("line ... ... ");
    }

    // Exactly 7 values are required. split drops trailing empty fields, so a row ending in an
    // empty column, like "a;b;c;d;e;f;", gives 6 values and stops the import.
    if (values.length != 7) {
      err.showMessage(res.getString("s8706"));
      err.message("line " + lineNumber + ": " + Arrays.toString(values));
      debugLogger.severe("values.length != 7;  line " + lineNumber + ": " + Arrays.toString(values));
      return false;
    }

    // Columns are taken by position; header names are not checked. platnost is overwritten by the
    // row, and start and end set it back to yyyymmDate.
    params.setString("kod", values[0].trim());
    params.setString("karta", values[1].trim());
    params.setString("platnost", values[2].trim());
    params.setString("drzitel", values[3].trim());
    params.setString("typ", values[4].trim());
    params.setString("stav", values[5].trim());
    params.setString("obnova", values[6].trim());
    params.setString("soubor", csvFile.getName());

    // Waits for the dataset before checking the result.
    importLineProc.execute();
    importLineProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);

    if (!importLineProc.wasRightExecuted()) {
      return false;
    }
    lineNumber ++;
    return true;
  }

  private String[] chopLine(String line) {
    // Whitespace around ';' is removed, but not before the first field or after the last, hence
    // trim() in importLine.
    return line.split("\\s*;\\s*");
  }

  /**
   * Vrátí číslo dalšího řádku ke zpracování.
   *
   * @return int číslo řádku
   */
  public int getNextLineNumber() {
    return lineNumber;
  }
}
