/*
 * Base for statements printed through text templates. Subclasses put placeholder values into vals,
 * and the format helpers read a column from infoProcedure and turn it into a fixed-width string.
 * For a SQL null column, every helper returns an empty string. print here only writes params to
 * standard error; subclasses override it to hand vals to a template.
 */
package com.tordara.forms.easysys.statement;

import com.borland.dx.dataset.Variant;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioDoubleFormatter;
import com.tordara.dbtools.FioParams;
import com.tordara.forms.Main;
import com.tordara.util.log.ErrHandler;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * Sablona pro RTF tisk
 */
public class RTFStatement {
    protected ErrHandler err = new ErrHandler(getClass());
    protected static ResourceBundle res = Main.getResource();
    protected Map<String, String> vals = new HashMap<String, String>();
    protected FioParams params = new FioParams();
    protected EasySProcedure infoProcedure = new EasySProcedure();
    /**
     * fdf uses the formatter's default settings, while fdf0 is built with 0; fmtPCS and fmtAMO
     * give the field widths 9 and 10 that they are paired with.
     */
    protected static final FioDoubleFormatter fdf = new FioDoubleFormatter();
    protected static final FioDoubleFormatter fdf0 = new FioDoubleFormatter(0);
    protected static final String fmtPCS = "%9s";
    protected static final String fmtAMO = "%10s";
    /**
     * These two formatters are static and shared by every instance and subclass; day and month are
     * not zero-padded.
     */
    protected static final SimpleDateFormat sdfDateTime = new SimpleDateFormat("d.M.yyyy H:mm", Locale.getDefault());
    protected static final SimpleDateFormat sdfDate = new SimpleDateFormat("d.M.yyyy", Locale.getDefault());

    /**
     * Converts the column to a BigDecimal Variant and formats it with fdf0 into a field 9 wide.
     */
    protected String formatPCS(String column) {
        if (infoProcedure.isNull(column))
            return "";
        Variant v = new Variant();
        v.setBigDecimal(infoProcedure.getBigDecimal(column));
        return fdf0.format(v, fmtPCS);
    }

    /**
     * Same as formatPCS but uses the default fdf and a field 10 wide; ReportIppStatement overrides
     * it to take a literal value.
     */
    protected String formatAMO(String column) {
        if (infoProcedure.isNull(column))
            return "";
        Variant v = new Variant();
        v.setBigDecimal(infoProcedure.getBigDecimal(column));
        return fdf.format(v, fmtAMO);
    }

    protected String formatDAT(String column) {
        if (infoProcedure.isNull(column))
            return "";
        return sdfDateTime.format(infoProcedure.getDate(column));
    }

    protected String formatDate(String column) {
        if (infoProcedure.isNull(column))
            return "";
        return sdfDate.format(infoProcedure.getDate(column));
    }

    protected String formatString(String column, int len) {
        if (infoProcedure.isNull(column))
            return "";
        // Left-justifies the value and pads it with spaces to len, so "ab" with len 5 gives "ab
        // "; longer values are not cut.
        return String.format("%1$-" + len + "s", infoProcedure.getString(column));
    }

    protected String formatINT(String column, int len) {
        if (infoProcedure.isNull(column))
            return "";
        // Right-aligns the number in len characters, so 42 with len 5 gives "   42".
        return String.format("%" + len + "d", infoProcedure.getInt(column));
    }

    protected String formatDouble(String column, int len) {
        if (infoProcedure.isNull(column))
            return "";
        // With no precision given, %f prints six decimals, so 1.5 with len 8 fills exactly
        // "1.500000".
        return String.format("%" + len + "f", infoProcedure.getDouble(column));
    }

    protected String formatLONG(String column, int len) {
        if (infoProcedure.isNull(column))
            return "";
        return String.format("%" + len + "d", infoProcedure.getLong(column));
    }

    public void print() {
        System.err.println(params);
    }

}
