/*
 * Computes aggregates over the selected column of an FTable and shows each result in a message
 * dialog. Every public method walks all rows through getValueAt, converts non-null cells with
 * getBigDecimal and accumulates into an AtomicReference, which the lambdas may update because
 * captured locals must be effectively final. Results other than the average are formatted with the
 * Format of the selected column's renderer when it offers one; the average uses the shared decimal
 * format instead.
 */
package com.tordara.fswing.table.util;

import com.tordara.fswing.table.FTable;
import com.tordara.fswing.table.renderer.Formattable;
import com.tordara.fswing.util.DataFormatters;
import com.tordara.swing.FioMessage;

import java.math.BigDecimal;
import java.math.MathContext;
import java.text.Format;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.table.TableCellRenderer;

/**
 * Staticka trida s agregacnimi funkcemi, ktere lze pouzit ke sloupcum v FTable
 */
public class FTableAggregateFunctions {

    /**
     * Nula
     */
    private static final BigDecimal ZERO = new BigDecimal(0);

    /**
     * Vraceni formatovaneho cisla (pokud je formatter) pouzit
     *
     * @param table
     * @return String reprezentace cisla
     */
    private static String getFormattedNumber(FTable table, Object value) {
        // A null result shows as "-", for example min or max over a column with no non-null
        // values.
        if (value == null) {
            return "-";
        }
        // A renderer that does not implement Formattable, or has no Format, falls back to
        // toString.
        TableCellRenderer tableCellRenderer = table.getSelectedColumnReference().getCellRenderer();
        if (tableCellRenderer instanceof Formattable) {
            Format formatter = ((Formattable) tableCellRenderer).getFormatter();
            if (formatter != null) {
                return formatter.format(value);
            }
        }
        return value.toString();
    }

    /**
     * Pretypovani objektu na BigDecimal
     *
     * @param value
     * @return BigDecimal
     */
    private static BigDecimal getBigDecimal(Object value) {
        // Null input yields null; a String that is not a valid number makes the BigDecimal
        // constructor throw NumberFormatException.
        BigDecimal ret = null;
        if (value != null) {
            if (value instanceof BigDecimal) {
                ret = (BigDecimal) value;
            } else if (value instanceof String) {
                ret = new BigDecimal((String) value);
            } else if (value instanceof Integer || value instanceof Long) {
                // Integer and Long are converted exactly; other Number types go through doubleValue.
                ret = BigDecimal.valueOf(((Number) value).longValue());
            } else {
                if (!(value instanceof Number)) {
                    throw new ClassCastException("Not possible to coerce [" + value + "] from class " + value.getClass() + " into a BigDecimal.");
                }
                // Other Number types such as Double go through the double's canonical string, so a
                // Double 2.5 becomes 2.5.
                ret = BigDecimal.valueOf(((Number) value).doubleValue());
            }
        }
        return ret;
    }

    /**
     * Sloupcova suma
     *
     * @param table
     */
    public static void sum(FTable table) {
        // Starts at zero so an empty or all-null column sums to 0 rather than "-".
        AtomicReference<BigDecimal> result = new AtomicReference<BigDecimal>(ZERO);
        for (int row = 0; row < table.getRowCount(); row++) {
            // Null cells are skipped; a cell that is neither a number nor a numeric string makes
            // getBigDecimal throw, and no dialog is shown.
            Optional.ofNullable(table.getValueAt(row, table.getSelectedColumnIndex())).ifPresent(o -> result.set(result.get().add(getBigDecimal(o))));
        }
        FioMessage.showMessageDialog(getFormattedNumber(table, result.get()));
    }

    /**
     * Sloupcova suma absolutnich hodnot
     *
     * @param table
     */
    public static void sumOfAbsoluteValues(FTable table) {
        AtomicReference<BigDecimal> result = new AtomicReference<BigDecimal>(ZERO);
        for (int row = 0; row < table.getRowCount(); row++) {
            // Each value is made absolute before adding, so 5 and -3 give 8.
            Optional.ofNullable(table.getValueAt(row, table.getSelectedColumnIndex())).ifPresent(o -> result.set(result.get().add(
                            getBigDecimal((o)).abs()
                    )));
        }
        FioMessage.showMessageDialog(getFormattedNumber(table, result.get()));
    }

    /**
     * Sloupcova suma kladnych ci zapornych hodnot
     *
     * @param table
     * @param positive (pokud true pak kladne hodnoty, pokud false pak zaporne)
     */
    public static void sumOfValues(FTable table, final boolean positive) {
        AtomicReference<BigDecimal> result = new AtomicReference<BigDecimal>(ZERO);
        for (int row = 0; row < table.getRowCount(); row++) {
            final Object at = table.getValueAt(row, table.getSelectedColumnIndex());
            Optional.ofNullable(at).filter((a) -> {
                if (a == null) {
                    return false;
                }
                // BigDecimal.compareTo returns -1, 0 or 1, so zero is never added; values 4, -2
                // and 0 give 4 for positive and -2 otherwise.
                if (getBigDecimal(a).compareTo(ZERO) == (positive ? 1 : -1)) {
                    return true;
                }
                return false;
            }).ifPresent((o) -> {
                result.set(result.get().add(getBigDecimal(o)));
            });
        }
        FioMessage.showMessageDialog(getFormattedNumber(table, result.get()));
    }

    /**
     * Najde minimum ve sloupci
     *
     * @param table
     */
    public static void minValue(FTable table) {
        // Starts as null so the first usable value becomes the initial minimum.
        AtomicReference<BigDecimal> result = new AtomicReference<BigDecimal>(null);
        for (int row = 0; row < table.getRowCount(); row++) {
            // While nothing has been taken yet, each row is read directly, so leading null cells
            // keep the result null and the next row starts it.
            if (result.get() == null) {
                result.set(getBigDecimal(table.getValueAt(row, table.getSelectedColumnIndex())));
            } else {
                // Once a minimum exists, null cells are skipped by the Optional.
                Optional.ofNullable(table.getValueAt(row, table.getSelectedColumnIndex())).ifPresent(
                        o -> result.set(result.get().min(getBigDecimal(o))));
            }
        }
        FioMessage.showMessageDialog(getFormattedNumber(table, result.get()));
    }

    /**
     * Najde maximum ve sloupci
     *
     * @param table
     */
    public static void maxValue(FTable table) {
        // Same scheme as minValue but keeping the larger value; cells 3, null, 7 give 7.
        AtomicReference<BigDecimal> result = new AtomicReference<BigDecimal>(null);
        for (int row = 0; row < table.getRowCount(); row++) {
            if (result.get() == null) {
                result.set(getBigDecimal(table.getValueAt(row, table.getSelectedColumnIndex())));
            } else {
                Optional.ofNullable(table.getValueAt(row, table.getSelectedColumnIndex())).ifPresent(
                        o -> result.set(result.get().max(getBigDecimal(o))));
            }
        }
        FioMessage.showMessageDialog(getFormattedNumber(table, result.get()));
    }

    /**
     * Spocita prumer pres sloupec
     *
     * @param table
     */
    public static void avg(FTable table) {
        AtomicReference<BigDecimal> result = new AtomicReference<BigDecimal>(ZERO);
        // Only non-null cells are counted, so cells 1, null, 2 give 3 divided by 2.
        AtomicInteger numOfNotNullRows = new AtomicInteger();
        for (int row = 0; row < table.getRowCount(); row++) {
            Optional.ofNullable(table.getValueAt(row, table.getSelectedColumnIndex())).ifPresent((o) -> {
                result.set(result.get().add(getBigDecimal(o)));
                numOfNotNullRows.addAndGet(1);
            });
        }
        // bez neprazdnych hodnot nelze prumer spocitat
        if (numOfNotNullRows.get() == 0) {
            FioMessage.showMessageDialog("-");
            return;
        }
        // The quotient is computed with DECIMAL128 precision, for example 1 and 2 give 1.5.
        FioMessage.showMessageDialog(DataFormatters.getDecimalFormat().format(
                result.get().divide(BigDecimal.valueOf(numOfNotNullRows.get()), MathContext.DECIMAL128)));
    }
}
