/*
 * Supplies shared formats: numbers always get exactly two fraction digits with a comma as the
 * decimal separator, and date-times use day.month.year. Each getter returns a clone, so callers
 * can change or use their copy without touching the shared instance.
 */
package com.tordara.fswing.util;

import com.tordara.forms.Application;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;

public class DataFormatters {

    private static DecimalFormat decimalFormat = new DecimalFormat();
    private static DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(Application.getLocale());
    private static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("d.M.yyyy HH:mm:ss");

    static {
        decimalFormatSymbols.setDecimalSeparator(',');
        decimalFormat.setMinimumFractionDigits(2);
        decimalFormat.setMaximumFractionDigits(2);
        decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);
        // Grouping is turned off when the locale also groups with a comma, so 1234.5 prints as
        // 1234,50 rather than the ambiguous 1,234,50.
        if (decimalFormatSymbols.getGroupingSeparator() == ',') {
            decimalFormat.setGroupingUsed(false);
        }
    }

    public static DecimalFormat getDecimalFormat() {
        return (DecimalFormat)decimalFormat.clone();
    }

    public static SimpleDateFormat getDateTimeFormat() {
        return (SimpleDateFormat) DATE_TIME_FORMAT.clone();
    }

}
