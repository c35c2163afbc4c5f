/*
 * Imports a zip archive whose path comes from the CEKIA_IMPORT property: it finds the .tsv entry
 * named after the archive and passes each data row of that tab-separated text to a stored
 * procedure. execute sets up the parameter columns, checks that the file exists, then hands the
 * stream from unPack to importFile. importFile keeps the first line as header names. For each
 * later row, importLine fills the shared static params by matching each cell's header name, and
 * the procedure is then run and the params cleared. Date cells that cannot be parsed become null
 * and are counted in badDates, which execute reports after the import; other failures are turned
 * into error dialogs by exception type.
 */
package com.tordara.util.imports;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDateFormatter;
import com.tordara.dbtools.FioDoubleFormatter;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.Main;
import com.tordara.swing.FioMessage;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.FStringBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Date;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * Import hlidace
 *
 */
public class ImportCekia {

    private static ResourceBundle res = Main.getResource();
    /**
     * Shared between the procedure and importLine; its column list is set at the start of every
     * execute call.
     */
    private static FioParams params = new FioParams();
    /**
     * Built once when the class loads; each :name placeholder is bound to the params column of the
     * same name, which matches the names declared in execute.
     */
    private static final FioProcedure procedure = FioProcedureManager.get().newFioProcedure(
            "fioowner.aron_cekia_hlidace_add " +
            "@seskey=:seskey," +
            "@DAT_aktualizovano=:DAT_aktualizovano," +
            "@data_pack=:data_pack," +
            "@info=:info," +
            "@typ_subjektu=:typ_subjektu," +
            "@jmeno=:jmeno," +
            "@identifikace=:identifikace," +
            "@historie=:historie," +
            "@DAT_pocatecni=:DAT_pocatecni," +
            "@DAT_koncove=:DAT_koncove," +
            "@soud=:soud," +
            "@spisova_znacka=:spisova_znacka," +
            "@url_zdroje=:url_zdroje," +
            "@stav=:stav," +
            "@exekutor=:exekutor," +
            "@AMO_exekuce=:AMO_exekuce," +
            "@DAT_navrzeno=:DAT_navrzeno," +
            "@DAT_konec_lhuty=:DAT_konec_lhuty," +
            "@DAT_zac_rozh_obd=:DAT_zac_rozh_obd," +
            "@DAT_konec_rozh_obd=:DAT_konec_rozh_obd"               
            , params);
    /**
     * Column names from the first line of the file being imported; importLine finds a cell's
     * meaning by its index here, and importFile resets it to null for each file.
     */
    private static String[] headerLine;
    /**
     * Date cells that failed to parse in the current run, added to by parseDate and shown in one
     * message at the end.
     */
    private static int badDates = 0;

    /**
     * Exekuční hlídač (ČEKIA).
     * Provede import do databáze
     */
    public static void execute() {
        // Declares one column per procedure parameter except seskey; only DAT_aktualizovano and
        // AMO_exekuce get explicit formatters.
        params.setColumns(new Column[]{
                    new FioColumn("DAT_aktualizovano", 13, new FioDateFormatter(false)),
                    new FioColumn("data_pack", 16),
                    new FioColumn("info", 16),
                    new FioColumn("typ_subjektu", 16),
                    new FioColumn("jmeno", 16),
                    new FioColumn("identifikace", 16),
                    new FioColumn("historie", 16),
                    new FioColumn("DAT_pocatecni", 13),
                    new FioColumn("DAT_koncove", 13),
                    new FioColumn("soud", 16),
                    new FioColumn("spisova_znacka", 16),
                    new FioColumn("url_zdroje", 16),
                    new FioColumn("stav", 16),
                    new FioColumn("exekutor", 16),
                    new FioColumn("AMO_exekuce", 7, new FioDoubleFormatter()),
                    new FioColumn("DAT_navrzeno", 13),
                    new FioColumn("DAT_konec_lhuty", 13),                    
                    new FioColumn("DAT_zac_rozh_obd", 13),
                    new FioColumn("DAT_konec_rozh_obd", 13)
                });

        // Reset so that a count from an earlier run is not reported again.
        badDates = 0;
        File file = new File(AronProperties.get(AronProperty.CEKIA_IMPORT));
        // A missing path or a directory stops here with a dialog showing the path with forward
        // slashes and the property key to set.
        if (!file.isFile() || !file.exists()) {
            FioMessage.showErrorDialog(res.getString("s2538") + " " + file.getAbsolutePath().replaceAll("\\\\", "/") + " "
                    + res.getString("s7035") + "!" + System.getProperty("line.separator")
                    + "(" + res.getString("s6225") + " - " + AronProperty.CEKIA_IMPORT + ")");
            return;
        }
        try {
            // importFile closes the stream in its finally block, and the wrapper from unPack also
            // closes the ZipFile, so nothing stays open after success or failure.
            importFile(unPack(file));
            // Bad dates do not abort the import; those rows go in with a null date and only the
            // total is shown.
            if (badDates != 0) {
                FioMessage.showMessageDialog(badDates + " " + res.getString("s7042"));
            }
        } catch (ZipException ex) {
            FioMessage.showErrorDialog(file.getName() + ": " + res.getString("s7036") + "!" + System.getProperty("line.separator") + ex.getLocalizedMessage());
        } catch (IOException ex) {
            FioMessage.showErrorDialog(file.getName() + ": " + res.getString("s7037") + "!" + System.getProperty("line.separator") + ex.getLocalizedMessage());
        } catch (ParseException ex) {
            FioMessage.showErrorDialog(file.getName() + ": " + res.getString("s7038") + "!" + System.getProperty("line.separator") + ex.getLocalizedMessage());
        } catch (Exception ex) {
            ex.printStackTrace();
            FioMessage.showErrorDialog(file.getName() + ": " + res.getString("s1604") + "!" + System.getProperty("line.separator") + ex.getLocalizedMessage());
        }
    }

    /**
     * Returns a stream over the archive entry named like the archive but with a .tsv extension;
     * the caller must close it.
     */
    private static InputStream unPack(File file) throws ZipException, IOException {

        // Stays open while the returned stream is read; it is closed by the wrapper's close, or
        // just before the exception when no entry matches.
        final ZipFile zf = new ZipFile(file);
        // The last extension is replaced, for example "hlidac.zip" becomes "hlidac.tsv"; a name
        // with no dot makes substring throw, which execute catches generically.
        String unPackFileName = new FStringBuilder(file.getName().substring(0, file.getName().lastIndexOf("."))).append(".tsv").toString();
        Enumeration e = zf.entries();
        while (e.hasMoreElements()) {
            ZipEntry ze = (ZipEntry) e.nextElement();
            // The name is compared ignoring case and directories are skipped; the first matching
            // entry wins.
            if (!ze.isDirectory() &&
                    ze.getName().compareToIgnoreCase(unPackFileName) == 0) {
                // The finally block closes the archive even if closing the entry stream throws.
                return new FilterInputStream(zf.getInputStream(ze)) {
                    @Override
                    public void close() throws IOException {
                        try {
                            super.close();
                        } finally {
                            zf.close();
                        }
                    }
                };
            }
        }
        zf.close();
        throw new ZipException(unPackFileName + ": " + res.getString("s7043") + "!");
    }

    /**
     * Reads the text line by line; the first line is the header and each later line becomes one
     * procedure call.
     */
    private static void importFile(InputStream is) throws IOException, ParseException {
        
        // No charset is given, so the platform default decodes the bytes; importLine accepts both
        // accented and plain header spellings.
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        String line;
        headerLine = null;
        
        try {
        while ((line=br.readLine()) != null) {
            // String.split drops trailing empty strings, so a row whose last cells are empty is
            // shorter than the header; importLine only walks the cells present.
            String[] oneLine = line.split("\t");
            if (headerLine == null) {
                headerLine = oneLine;// prvni radek ze souboru = nazvy jednotlivych sloupcu
            } else {
                // Order matters: fill params, execute, wait for the dataset to open, then clear,
                // so that the shared params are not overwritten while a row's call is still
                // pending.
                importLine(oneLine);
                procedure.execute();
                procedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
                // Needed because importLine skips empty cells; without clearing, a value from the
                // previous row would carry into this one.
                params.setAllToNull();
            }
        }
        } finally {
            br.close();
        }
    }    
    
    /**
     * Fills params from one row, using the header name at the same index to pick the parameter;
     * columns may appear in any order.
     */
    private static void importLine(String[] oneLine) throws ParseException {
        
        // Fewer than 7 cells aborts the whole import with error offset -1.
        if (oneLine.length < 7) throw new ParseException("Missing colmun(s)", -1);
        // The update time column uses day.month.year with hours and minutes; the other date
        // columns take day.month.year only.
        SimpleDateFormat aktFormat = new SimpleDateFormat("d.M.yyyy HH:mm");
        SimpleDateFormat format = new SimpleDateFormat("d.M.yyyy");
        for (int i = 0; i < oneLine.length; i++) {
            // Empty cells leave the parameter null from the previous setAllToNull.
            if (oneLine[i].length() > 0) {
                // Names are matched ignoring case, with accented and unaccented forms; a non-empty
                // cell under any other header throws ParseException with the column index as
                // offset.
                if (headerLine[i].compareToIgnoreCase("Aktualizováno") == 0 ||
                    headerLine[i].compareToIgnoreCase("Aktualizovano") == 0) {
                    params.setDate("DAT_aktualizovano", parseDate(oneLine[i], aktFormat));
                } else if (headerLine[i].compareToIgnoreCase("Data pack") == 0) {
                    params.setString("data_pack", oneLine[i]);
                } else if (headerLine[i].compareToIgnoreCase("Info") == 0) {
                    params.setString("info", oneLine[i]);
                } else if (headerLine[i].compareToIgnoreCase("Typ subjektu") == 0) {
                    params.setString("typ_subjektu", oneLine[i]);
                } else if (headerLine[i].compareToIgnoreCase("Jméno") == 0 ||
                           headerLine[i].compareToIgnoreCase("Jmeno") == 0) {
                    // If the name starts with a double quote, every double quote in it is removed,
                    // including inner ones.
                    if (oneLine[i].charAt(0) == '\"') {
                        params.setString("jmeno", oneLine[i].replaceAll("\"", "")); // jmeno v uvozovkach
                    } else {
                        params.setString("jmeno", oneLine[i]);
                    }
                } else if (headerLine[i].compareToIgnoreCase("Identifikace") == 0) {
                    params.setString("identifikace", oneLine[i]);
                } else if (headerLine[i].compareToIgnoreCase("Historie") == 0) {
                   params.setString("historie", oneLine[i]);
                } else if (headerLine[i].compareToIgnoreCase("Počáteční datum") == 0 ||
                           headerLine[i].compareToIgnoreCase("Pocatecni datum") == 0) {
                    params.setDate("DAT_pocatecni", parseDate(oneLine[i], format));
                } else if (headerLine[i].compareToIgnoreCase("Koncové datum") == 0 ||
                           headerLine[i].compareToIgnoreCase("Koncove datum") == 0) {
                    params.setDate("DAT_koncove", parseDate(oneLine[i], format));
                } else if (headerLine[i].compareToIgnoreCase("Soud") == 0) {
                    params.setString("soud", oneLine[i]);
                } else if (headerLine[i].compareToIgnoreCase("Spisová značka") == 0 ||
                           headerLine[i].compareToIgnoreCase("Spisova znacka") == 0) {
                    params.setString("spisova_znacka", oneLine[i]);
                } else if (headerLine[i].compareToIgnoreCase("URL zdroje úpadku") == 0 ||
                           headerLine[i].compareToIgnoreCase("URL zdroje upadku") == 0) {
                    params.setString("url_zdroje", oneLine[i]);
                } else if (headerLine[i].compareToIgnoreCase("Stav") == 0) {
                    params.setString("stav", oneLine[i]);
                } else if (headerLine[i].compareToIgnoreCase("Exekutor") == 0) {
                    params.setString("exekutor", oneLine[i]);
                } else if (headerLine[i].compareToIgnoreCase("Výše exekuce") == 0 ||
                           headerLine[i].compareToIgnoreCase("Vyse exekuce") == 0) {
                    // DecimalFormat parses with the default locale's separators and stops at the
                    // first character it cannot use; text with no leading number throws
                    // ParseException.
                    DecimalFormat df = new DecimalFormat("#.#");  
                    params.setDouble("AMO_exekuce", df.parse(oneLine[i]).doubleValue());
                } else if (headerLine[i].compareToIgnoreCase("Navrženo") == 0 ||
                           headerLine[i].compareToIgnoreCase("Navrzeno") == 0) {
                    params.setDate("DAT_navrzeno", parseDate(oneLine[i], format));
                } else if (headerLine[i].compareToIgnoreCase("Konec lhůty") == 0 ||
                           headerLine[i].compareToIgnoreCase("Konec lhuty") == 0) {
                    params.setDate("DAT_konec_lhuty", parseDate(oneLine[i], format));
                } else if (headerLine[i].compareToIgnoreCase("Zač. rozh. obd.") == 0 ||
                           headerLine[i].compareToIgnoreCase("Zac. rozh. obd.") == 0) {
                    params.setDate("DAT_zac_rozh_obd", parseDate(oneLine[i], format));
                } else if (headerLine[i].compareToIgnoreCase("Konec rozh. obd.") == 0 ||
                           headerLine[i].compareToIgnoreCase("Konec rozh. odb.") == 0) {
                     params.setDate("DAT_konec_rozh_obd", parseDate(oneLine[i], format));
                } else throw new ParseException("Undefined column name: " + headerLine[i], i);
            }
        }
    }    

    /**
     * Converts to java.sql.Date for the procedure; on parse failure it returns null and increments
     * badDates instead of throwing.
     */
    private static Date parseDate(String textDate, SimpleDateFormat format) {
        try {
            return new Date(format.parse(textDate).getTime());
        } catch (ParseException ex) {
            badDates++;
            return null;
        }
    }
}
