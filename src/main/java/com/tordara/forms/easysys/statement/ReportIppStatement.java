/*
 * Turns a comma-separated IPP instruction message into template values and prints them through the
 * REPORT_POKYN_IPP template. Parsing starts at CIOCLI:, and each KEY:VALUE token is split at its
 * first colon.
 */
package com.tordara.forms.easysys.statement;

import com.borland.dx.dataset.Variant;
import com.tordara.util.EasysysTemplateMaker;

import java.math.BigDecimal;

/**
 * Sablona pro hlaseni pokynu IPP
 */
public class ReportIppStatement extends RTFStatement {
    public ReportIppStatement(String message) {
        // If "CIOCLI:" is missing, vals stays empty; tokens without a colon are skipped.
        int start = message.indexOf("CIOCLI:");
        if (start >= 0) {
            String[] tokens = message.substring(start).split(",");
            for (int i = 0; i < tokens.length; i++) {
                String line = tokens[i];
                int index = line.indexOf(":");
                if (index >= 0) {
                    // CELKEM, BLOK, BON and BONL are formatted as amounts, so
                    // "CIOCLI:12,CELKEM:1500.5" stores 12 as given and 1500.5 through fdf; a
                    // non-numeric amount makes BigDecimal throw out of the constructor.
                    if (line.substring(0, index).equals("CELKEM") || line.substring(0, index).equals("BLOK") ||
                            line.substring(0, index).equals("BON") || line.substring(0, index).equals("BONL"))
                        vals.put(line.substring(0, index), formatAMO(line.substring(index + 1)));
                    else
                        vals.put(line.substring(0, index), line.substring(index + 1));
                }
            }
        }
    }

    /**
     * Takes the literal text instead of a column name and parses it itself, so infoProcedure is
     * never consulted.
     */
    protected String formatAMO(String column) {
        Variant v = new Variant();
        v.setBigDecimal(new BigDecimal(column));
        return fdf.format(v, fmtAMO);
    }

    public void print() {
        EasysysTemplateMaker.autoTemplate("REPORT_POKYN_IPP", vals);
    }
}
