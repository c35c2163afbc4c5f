/*
 * Imports a fixed-width text file of balances into the database through three stored procedures
 * that share one parameter set. The constructor checks the file and records its name. reset opens
 * a reader, and start runs the opening procedure to get a batch id. importNext then reads lines
 * and passes each line's seven fields to the row procedure, and end runs the closing procedure
 * once end of file has been reached. importWhole drives that order, shows a dialog for each
 * outcome and, on success, moves the file into an ARCHIV folder beside it.
 */
package com.tordara.util.imports;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSetException;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.AronFrame;
import com.tordara.forms.Main;
import com.tordara.swing.FioMessage;
import com.tordara.util.FDate;
import com.tordara.util.FFormatter;
import com.tordara.util.FThread;
import com.tordara.util.FileUtils;
import com.tordara.util.LoggerUtils;
import com.tordara.util.log.ErrHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.logging.Logger;

public class ImportSeSalda {

    private static final boolean DEBUG = true;
    private static final Logger debugLogger = LoggerUtils.getAnonymousDebugLogger(DEBUG);
    private static final ErrHandler err = new ErrHandler(ImportSeSalda.class);

    private ResourceBundle res = Main.getResource();

    /**
     * One parameter object is shared by all three procedures below, so a value set for one call,
     * such as ID_davka from start, stays in place for the later row and closing calls.
     */
    private FioParams params = new FioParams(
            new Column[]{
                new FioColumn("seskey", 16),
                new FioColumn("DAT_datum", 13),
                new FioColumn("nazev_souboru", 16),
                new FioColumn("ID_davka", 5),

                new FioColumn("ID_radek", 5),
                new FioColumn("ICO_id_cislo", 16),
                new FioColumn("se_ucet", 5),
                new FioColumn("isin", 16),
                new FioColumn("PEN_se_pytel", 4),
                new FioColumn("PCS_saldo"),
                new FioColumn("DAT_saldo", 13)
            }
    );
    private FioProcedure beginImportProc = FioProcedureManager.get()
            .newFioProcedure(
                    "fioowner.aron_rms_ses_import_start"
                    + " @seskey=:seskey,"
                    + "@DAT_datum=:DAT_datum,"
                    + "@nazev_souboru=:nazev_souboru", params);
    /**
     * Executed once per data line; it reads the same params after importLine has filled in the row
     * fields.
     */
    private FioProcedure importLineProc = FioProcedureManager.get()
            .newFioProcedure("fioowner.aron_rms_ses_import_radek"
                    + " @seskey=:seskey,"
                    + "@ID_davka=:ID_davka,"
                    + "@ID_radek=:ID_radek,"
                    + "@ICO_id_cislo=:ICO_id_cislo,"
                    + "@se_ucet=:se_ucet,"
                    + "@isin=:isin,"
                    + "@PEN_se_pytel=:PEN_se_pytel,"
                    + "@PCS_saldo=:PCS_saldo,"
                    + "@DAT_saldo=:DAT_saldo",
                    params);
    private FioProcedure endImportProc = FioProcedureManager.get()
            .newFioProcedure("fioowner.aron_rms_ses_import_konec"
                    + " @seskey=:seskey,"
                    + "@ID_davka=:ID_davka",
                    params);

    private File dataFile;
    private BufferedReader reader;
    /**
     * One-based number of the next line to import; it advances only after a line succeeds, so in
     * error messages it names the failing line.
     */
    private int lineNumber = 1;

    private boolean started = false;
    /**
     * Set only when readLine returns null. A line that fails to import ends the loop before this,
     * and importWhole and end use the flag to tell a full import from a partial one.
     */
    private boolean completeToEof = false;

    /**
     * delka 1 řádku importního souboru
     */
    private static final int LINE_LEN = 57;

    /**
     * konstruktor
     * @param dataFile nazev_souboru:<rc>_SES_<YYYYMMDD>.TXT
     */
    public ImportSeSalda(File dataFile) throws FileNotFoundException {
        if (dataFile == null) {
            throw new NullPointerException("messageWriter");
        }
        // A missing path and a directory are both reported as FileNotFoundException carrying the
        // absolute path.
        if (!dataFile.exists() || dataFile.isDirectory()) {
            throw new FileNotFoundException(dataFile.getAbsolutePath());
        }
        if (!checkFileName(dataFile.getName())) {
            throw new IllegalArgumentException("dataFile neni pojmenovan <rc>_SES_<YYYYMMDD>.TXT");
        }

        // Clears every parameter before setting the file name, so only nazev_souboru holds a value
        // until start supplies the batch id.
        params.setAllToNull();
        params.setString("nazev_souboru", dataFile.getName());
        this.dataFile = dataFile;
    }

    /**
     * Zkontroluje jmeno souboru na format: <rc>_SES_<YYYYMMDD>.TXT
     *
     * @param sesFileName jmeno souboru
     * @return true, pokud jmeno odpovida formatu
     */
    public static boolean checkFileName(String sesFileName) {
        debugLogger.fine(sesFileName);
        // Splitting on underscores and dots turns a name shaped like A_SES_YYYYMMDD.TXT into four
        // parts; any extra underscore or dot changes the count and the check fails. Only the count
        // and the third part are examined.
        String[] fileNameParts = sesFileName.split("[_\\.]");
        debugLogger.fine(Arrays.toString(fileNameParts));
        if (fileNameParts.length != 4) {
            return false;
        }
        String dateText = fileNameParts[2];
        Date dateOfFile = FDate.parseYYYYMMDD2(dateText);
        // A null from the parser is treated as an unreadable date.
        if (dateOfFile == null) {
            return false;
        }
        return true;
    }

    /**
     * Nacte radky importniho souboru
     */
    public void importWhole() throws IOException {
        debugLogger.fine("");


        // reset must come first, because it opens the reader and clears the flags that start and
        // importNext rely on.
        reset();
        start();

        //zpracu davku
        if (params.isAssignedNull("ID_davka")) {
            // start leaves ID_davka null only when the opening procedure reports the file as
            // already imported, so the reader is closed without reading any line.
            FioMessage.showErrorDialog(res.getString("s8741"));
            err.info("soubor "+dataFile.getName()+" byl jiz naimportovan");
            debugLogger.severe("soubor "+dataFile.getName()+" byl jiz naimportovan");
            closeReader();
            return;
        } else {
            // The empty body is intended: importNext does all the work and returns false either at
            // end of file or at the first bad line.
            do {
            } while (importNext());

            // Getting here without completeToEof means a line failed. The rows before it have
            // already been sent to the row procedure, and end is not called.
            if (!completeToEof) {
               FioMessage.showErrorDialog(res.getString("s8742"));
               debugLogger.severe("soubor nebyl naimportovan");
               err.info("soubor nebyl naimportovan");
               closeReader();
               return;
            }

            end();
        }

        debugLogger.info("import dokoncen...");
        err.info("import dokoncen...");


        // The success dialog runs on its own thread, so moving the file below does not wait for
        // the user to close it.
        new FThread(AronFrame.class, "FioMessage ...") {
            @Override
            public void run() {
                FioMessage.showMessageDialog(res.getString("s8712"));
            }
        }.start();
        moveFileToArchive();
    }

    public void moveFileToArchive() {
        debugLogger.fine("");

        // The target is ARCHIV inside the data file's directory, with the same file name.
        File toFile = new File(dataFile.getParentFile().getAbsolutePath() + File.separator + "ARCHIV" + File.separator + dataFile.getName());
        debugLogger.fine(dataFile.getParentFile().getAbsolutePath() + "  --->  " + toFile.getParentFile().getAbsolutePath());
        try {
            FileUtils.copyFile(dataFile, toFile);
            // The reader is closed after the copy and before the delete, so this class no longer
            // holds the file open when it is removed.
            closeReader();
            // If the copy succeeded but the delete failed, the move is still reported as failed.
            if (!dataFile.delete()) {
                showMoveFileFailMessage(toFile);
            } else {
                showMoveFileSuccessMessage(toFile);
            }
        } catch (IOException ex) {
            showMoveFileFailMessage(toFile);
        }


    }

    private void showMoveFileFailMessage(File toFile) {
        debugLogger.fine("");
        // Backslashes become forward slashes only in the dialog text; the log entries keep the
        // platform path.
        FioMessage.showErrorDialog(toFile.getAbsolutePath().replace("\\", "/") + " \n" + res.getString("s2539"));
        debugLogger.warning(toFile.getAbsolutePath() + " " + res.getString("s2539"));
        err.info(toFile.getAbsolutePath());
        err.info(toFile.getAbsolutePath() + "  " + res.getString("s2539"));

    }

    private void showMoveFileSuccessMessage(File toFile) {
        debugLogger.fine("");
        debugLogger.info(toFile.getAbsolutePath() + " " + res.getString("s7710"));
        err.info(toFile.getAbsolutePath() + "  " + res.getString("s7710"));

    }

    /**
     * Importuje dalsi radek
     *
     * @return true, pokud soubor neni na konci a radek byl naimportovan
     */
    public boolean importNext() throws IOException {
        // Requires a successful start. After end, or when the file was already imported, started
        // is false and this call throws.
        if (!started) {
            throw new IllegalStateException("started = false");
        }
        String line = reader.readLine();
        if (line == null) {
            debugLogger.info(" --- EOF ");
            completeToEof = true;
            return false;
        }
        return importLine(line);
    }

    public boolean isCompleteToEof() {
        return completeToEof;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Importuje 1 radek souboru
     *
     * @param line
     */
    private boolean importLine(String line) {


        // A wrong length is rejected before any parsing, so each line must be exactly LINE_LEN
        // characters long, not counting the terminator that readLine strips.
        if (line.length() != LINE_LEN) {
            err.showMessage(res.getString("s8706"));
            err.message("(" + lineNumber + ") line.length() = " + line.length());
            debugLogger.severe("(" + lineNumber + ") line.length() = " + line.length());
            return false;
        }

        try {
            //(ID_radek 6) (ICO_id_cislo 10) (se_ucet 12) (isin 12) (PEN_se_pytel 2) (PCS_saldo 7) (DAT_saldo 8)
            String[] values = FFormatter.cutUpString(LINE_LEN, line, 6, 10, 12, 12, 2, 7, 8);
            params.setLong("ID_radek", Long.parseLong(values[0]));
            params.setString("ICO_id_cislo", values[1]);
            params.setLong("se_ucet", Long.parseLong(values[2]));
            params.setString("isin", values[3]);
            params.setInt("PEN_se_pytel", Integer.parseInt(values[4]));
            params.setBigDecimal("PCS_saldo", FFormatter.toBigDecimal(values[5]));
            // The date parser signals failure with null, which is turned into a ParseException so
            // it takes the same error path as the number errors.
            Date saldoDate = FDate.parseYYYYMMDD2(values[6]);
            if (saldoDate == null) {
                throw new ParseException(values[6], 0);
            }
            // Passed as a java.sql.Date built from the same millisecond value as the parsed date.
            java.sql.Date sal = new java.sql.Date(saldoDate.getTime());
            params.setDate("DAT_saldo", sal);


            importLineProc.execute();
            // Waits until the procedure's dataset is opened before the line counts as imported.
            importLineProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);

        } catch (ParseException e) {

            err.showMessage(res.getString("s8706"));
            err.message("(" + lineNumber + ") line.length() = " + line.length());
            debugLogger.severe("(" + lineNumber + ") line.length() = " + line.length());
            return false;

        } catch (NumberFormatException e) {

            err.showMessage(res.getString("s8706"));
            err.message("(" + lineNumber + ") line.length() = " + line.length());
            debugLogger.severe("(" + lineNumber + ") line.length() = " + line.length());
            return false;

        } catch (DataSetException ex) {
            err.message("(" + lineNumber + ") line.length() = " + line.length());
            debugLogger.severe("(" + lineNumber + ") line.length() = " + line.length());
            return false;
        }

        // Only the first four successful rows are logged in full, followed by one ellipsis marker
        // at row five.
        if (lineNumber < 5) {
            debugLogger.fine(lineNumber + ": " + params);
        } else if (lineNumber == 5) {
            debugLogger.fine("... ... ... ");
        }
        ++lineNumber;

        return true;
    }

    /**
     *
     * @throws IOException
     */
    public void reset() throws IOException {
        debugLogger.fine("");
        // Puts the instance back into its initial reading state so the file is read again from the
        // first line. The params, including any earlier ID_davka, are not cleared here.
        lineNumber = 1;

        closeReader();
        initReader();

        started = false;
        completeToEof = false;
    }

    private void initReader() throws IOException {
        debugLogger.fine("");
        reader = new BufferedReader(new InputStreamReader(new FileInputStream(dataFile)));
    }

    private void closeReader() throws IOException {
        if (reader != null) {
            reader.close();
        }
    }

    /**
     * prime spusteni potebnych komponent, vytahne ID_davka
     */
    public void start() {
        debugLogger.fine("");
        // Must run after reset and before importNext; the dataset it returns supplies the batch
        // id.
        beginImportProc.execute(true);
        //v datasetu beginImportProc.dataSet je sloupec ID_davka = null znamena ze je soubor jiz bylo naimportovan
        if (beginImportProc.isNull("ID_davka")) {
            // Clearing everything also drops nazev_souboru, and started stays false; importWhole
            // detects this case through the null ID_davka.
            params.setAllToNull();
            err.info("soubor byl jiz naimportovan (ID_davka=null)");
            return;
        }
        // The batch id copied into the shared params is the one the row and closing procedures
        // receive.
        params.setLong("ID_davka", beginImportProc.getLong("ID_davka"));
        debugLogger.fine("ID_davka=" + beginImportProc.getLong("ID_davka"));
        started = true;
    }

    public void end() {
        // The closing procedure runs only after a complete read to end of file. Otherwise nothing
        // is sent and started stays true.
        if (!completeToEof) {
            debugLogger.severe("soubor nebyl naimportovan");
            err.info("soubor nebyl naimportovan");
            return;
        }
        debugLogger.fine("ID_davka=" + params.getLong("ID_davka"));
        endImportProc.execute(true);
        debugLogger.fine("import dokoncen");
        // Clearing started makes any further importNext throw until start succeeds again.
        started = false;
    }

    /**
     * Getter for property nextLineNumber.
     *
     * @return Value of property nextLineNumber.
     */
    public int getNextLineNumber() {
        // Starts at 1, so after n good lines it is n+1.
        return lineNumber;
    }

    /**
     * Getter for property dataFileName.
     *
     * @return Value of property dataFileName.
     */
    public String getDataFileName() {
        return dataFile.getName();
    }
}
