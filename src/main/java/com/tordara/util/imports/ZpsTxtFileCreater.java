/*
 * Exports every row of an already opened FioProcedure to a delimited text file, one line per row,
 * as soon as an instance is constructed. The constructors only store their arguments and call
 * create(). create() replaces the column array entries with the procedure's own column names,
 * writes each value formatted by its Variant data type, and ends each row with CRLF. Failures are
 * not thrown; they are shown through the shared ErrHandler, and the writer is closed in every
 * case.
 */
package com.tordara.util.imports;

import com.borland.dx.dataset.Variant;
import com.tordara.dbtools.FioProcedure;
import com.tordara.forms.Main;
import com.tordara.util.FFormatter;
import com.tordara.util.log.ErrHandler;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ResourceBundle;

public class ZpsTxtFileCreater {

    // zdroje textu
    private static ResourceBundle res = Main.getResource();
    /**
     * Shared by all instances; create() hands every failure to it instead of rethrowing.
     */
    protected static ErrHandler err = new ErrHandler(ZpsTxtFileCreater.class);

    // popis nazvu sloupcu struktury textoveho souboru
    public static String[] dzColumnList = {"cislo_ucet", "typ_castky", "druh_platby",
            "ref_platce", "DAT_splat", "AMO_castka", "AMO_castka_fix (***NEVYPLNUJEME NULL ***)",
            "mena_platby (!!!)", "cislo_protiuctu", "nazev_protiuctu",
            "nar_kod_banky (***NEVYPLNUJEME NULL ***)", "swift_cod", "nazev_banky", "adr_banka_protiuc1",
            "adr_banka_protiuc2", "adr_banka_protiuc3 (***NEVYPLNUJEME NULL ***)", "adr_banka_protiuc4",
            "prijemce1", "prijemce2", "prijemce3", "prijemce4",
            "iso_zem_prijemce (***NEVYPLNUJEME NULL ***)", "platebni_titul", "uhrada_vyloh (!!!)",
            "ucel_platby1", "ucel_platby2", "ucel_platby3", "ucel_platby4",
            "zprava_bance1 (***NEVYPLNUJEME NULL ***)", "zprava_bance2 (***NEVYPLNUJEME NULL ***)",
            "zprava_bance3 (***NEVYPLNUJEME NULL ***)", "zprava_bance4 (***NEVYPLNUJEME NULL ***)",
            "ucet_poplatky (***NEVYPLNUJEME NULL ***)", "kontakt_platce (***NEVYPLNUJEME NULL ***)"};

    // oddelovac jednotlivych poli v textovem souboru
    private String delimiter = ";";

    FioProcedure proc;
    /**
     * Only the length matters for output: create() overwrites each entry with the procedure column
     * name at the same index, so the caller's array is modified.
     */
    String[] columns;
    String fileName;

    /**
     * When the constructor returns, the file has been written or the error has already been shown.
     */
    public ZpsTxtFileCreater(String fileName, FioProcedure proc, String[] columns,
                             String delimiter) {
        this.proc = proc;
        this.columns = columns;
        this.delimiter = delimiter;
        this.fileName = fileName;
        create();
    }

    public ZpsTxtFileCreater(String fileName, FioProcedure proc, String[] columns) {
        this(fileName, proc, columns, ";");
    }

    /**
     * The 34 names here are replaced in create() by the procedure's own names, so this form
     * exports the first 34 procedure columns with a semicolon delimiter.
     */
    public ZpsTxtFileCreater(String fileName, FioProcedure proc) {
        this(fileName, proc,
                new String[]{"CISLO_UCET", "TYP_CASTKY", "DRUH_PLATBY", "REF_PLATCE",
                        "DATUM_SPLAT", "CASTKA", "CASTKA_FIX", "MENA_PLATBY",
                        "CISLO_PROTIUCTU", "NAZEV_PROTIUCTU", "NAR_KOD_BANKY",
                        "SWIFT_KOD", "NAZEV_BANKY", "ADR_BANKA_PROTIUC1", "ADR_BANKA_PROTIUC2",
                        "ADR_BANKA_PROTIUC3", "ISO_ZEM_BANKA_PRIJEMCE", "ADR_PROTISTRANY1",
                        "ADR_PROTISTRANY2", "ADR_PROTISTRANY3", "ADR_PROTISTRANY4",
                        "ISO_ZEM_PRIJEMCE", "PLATEBNI_TITUL", "UHRADA_VYLOH",
                        "UCEL_PLATBY1", "UCEL_PLATBY2", "UCEL_PLATBY3",
                        "UCEL_PLATBY4", "ZPRAVA_BANCE1", "ZPRAVA_BANCE2", "ZPRAVA_BANCE3",
                        "ZPRAVA_BANCE4", "UCET_POPLATKY", "KONTAKT_PLATCE"});
    }

    private void create() {
        BufferedWriter file = null;
        try {
            System.err.println("Vytvarim txt soubor pro ZPS: " + fileName);
            // Names are taken by position, so the output column order follows the procedure's
            // result set, not the names the caller supplied.
            for (int i = 0; i < columns.length; i++)
                columns[i] = proc.getColumn(i).getColumnName();
            // Shared by DATE and TIMESTAMP columns, which both print as 14 digits with no
            // separators.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            file = new BufferedWriter(new FileWriter(fileName));
            // Rows are walked by position: first() here and next() at the end of each pass, while
            // rowCount() sets the number of passes.
            proc.first();
            for (int i = 0; i < proc.rowCount(); i++) {
                for (int j = 0; j < columns.length; j++) {
                    // datove typy sloupcu dle Variant
                    switch (proc.getColumn(columns[j]).getDataType()) {
                        case Variant.BYTE:
                            file.write(new Long(proc.getByte(columns[j])).toString());
                            break;
                        case Variant.SHORT:
                            file.write(new Long(proc.getShort(columns[j])).toString());
                            break;
                        case Variant.INT:
                            file.write(new Long(proc.getInt(columns[j])).toString());
                            break;
                        case Variant.LONG:
                            file.write(new Long(proc.getLong(columns[j])).toString());
                            break;
                        case Variant.FLOAT:
                            file.write(FFormatter.toString(proc.getFloat(columns[j]), 1, 2, false));
                            break;
                        case Variant.DOUBLE:
                            file.write(FFormatter.toString(proc.getDouble(columns[j]), 1, 2, false));
                            break;
                        // Zero is written as one space. Any other value is turned into a string,
                        // parsed back to double and formatted the same way as FLOAT and DOUBLE.
                        case Variant.BIGDECIMAL:
                            // pokud je BigDecimal 0, nastavit jen ' '
                            if (Double.parseDouble("" + proc.getBigDecimal(columns[j])) == 0) {
                                file.write(" ");
                            } else {
                                file.write(FFormatter.toString(Double.parseDouble(
                                        "" + proc.getBigDecimal(columns[j])), 1, 2, false));
                            }
                            break;
                        case Variant.DATE:
                            file.write(dateFormat.format(proc.getDate(columns[j])));
                            break;
                        case Variant.TIMESTAMP:
                            file.write(dateFormat.format(proc.getDate(columns[j])));
                            break;
                        // An empty string also becomes one space. With delimiter ';', a row of INT
                        // 5, an empty STRING and BIGDECIMAL 0 is written as '5; ; ' followed by
                        // CRLF.
                        case Variant.STRING:
                            String zapisString = proc.getString(columns[j]);
                            // pokud je String prazdny, nastavit jen ' '
                            if (zapisString.equals("")) zapisString += " ";
                            file.write(zapisString);
                            break;
                        // Only logs to stderr and writes no value, but the delimiter below is
                        // still written, so the line keeps its field count.
                        default:
                            System.err.println("Unsupported DataType " + proc.getColumn(columns[j]).getDataType() +
                                    " on " + i + ", " + j);
                            break;
                    }
                    // The last column closes the row with CRLF instead of a delimiter, so no line
                    // ends with a trailing delimiter.
                    if (j + 1 == columns.length) file.write("\r\n");
                    else file.write(delimiter);
                }
                proc.next();
                file.flush();
            }
            file.close();
        } catch (IOException ioe) {
            // An I/O failure, such as being unable to open fileName, is shown with the file name.
            // The loop stops, and rows already flushed stay in the file.
            err.showMessage(res.getString("s2862") + " " + fileName, ioe);
        } catch (Exception e) {
            // Any other exception from the procedure or the formatting ends the export with a
            // general message that has no file name.
            err.showMessage(res.getString("s2861"), e);
        } finally {
            // Also runs after the explicit close; closing a BufferedWriter again has no effect, so
            // this only matters when an exception skipped that close.
            if (file != null) {
                try {
                    file.close();
                } catch (IOException closeEx) {
                    // already closed or close failed; nothing more to do
                }
            }
        }
    }
}
