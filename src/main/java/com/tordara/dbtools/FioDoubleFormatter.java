/*
 * Converts between number text and numeric Variants for dataset columns, with a fixed count of
 * decimal places and an option for spaces. Both directions go through BigDecimal using FFormatter:
 * parse stores the number through the first setter the Variant accepts, and format reads the value
 * by its type and renders it with decimal places.
 */
package com.tordara.dbtools;

import com.borland.dx.dataset.Variant;
import com.borland.dx.dataset.VariantException;
import com.borland.dx.text.InvalidFormatException;
import com.borland.dx.text.VariantFormatter;
import com.tordara.util.FFormatter;
import com.tordara.util.log.ErrHandler;

import java.math.BigDecimal;

public class FioDoubleFormatter extends VariantFormatter {

    private static ErrHandler err = new ErrHandler(FioDoubleFormatter.class);
    private int decimal;
    private boolean spaces;
    /**
     * Reported by getVariantType; 10 unless the four-argument constructor gives another.
     */
    private int type = 10;

    public FioDoubleFormatter() {
        this(2, true);
    }

    public FioDoubleFormatter(int decimal) {
        this(decimal, true);
    }

    public FioDoubleFormatter(int decimal, boolean spaces) {
        this(decimal, spaces, 10);
    }

    public FioDoubleFormatter(int decimal, boolean spaces, int type) {
        this.decimal = decimal;
        this.spaces = spaces;
        this.type = type;
    }

    @Override
    public int getVariantType() {
        return type;
    }

    @Override
    public void parse(String text, Variant value) throws InvalidFormatException {

        // Null, empty or whitespace-only text stores an unassigned null instead of a number.
        if (text != null && !text.trim().equals("")) {
            BigDecimal bigNumber = FFormatter.toBigDecimal(text);
            try {
                // pro jistotu v try...catch  
                value.setDouble(bigNumber.doubleValue());
            } catch (VariantException exD) {
                try {
                    // fall back 1, vsechno jde dat do BigDecimal  
                    value.setBigDecimal(bigNumber);
                } catch (VariantException exBig) {
                    try {
                        // fall back 2, vsechno jde k tomu vytlacit jako long (bez text)  
                        value.setLong(bigNumber.longValue());
                    } catch (VariantException exL) {
                        try {
                            // fall back 3, vsechno jde vytlacti jako integer bez desetinneho cisla  
                            value.setInt(bigNumber.intValue());
                        } catch (VariantException exI) {
                            try {
                                // fall back 4, variant je String, tak setString je 'nejmensi nesmysl'  
                                value.setString(bigNumber.toPlainString());
                            } catch (VariantException exS) {
                                err.info("  VariantException ... variant ma vylozene spatny typ (?)");
                                // Reached only when all five setters fail.
                                throw new InvalidFormatException("VariantException ... variant nema spravny typ (?)");
                            }
                        }
                    }
                }
            }

        } else {
            value.setUnassignedNull();
        }
    }

    @Override
    public String format(Variant value) {
        // Any null, empty or blank form of the value yields an empty string instead of a formatted
        // number.
        if (value == null || value.isAssignedNull() || value.isUnassignedNull() || value.isNull()) {
            return "";
        }
        Object o = value.getAsObject();
        if (o == null || o.toString().trim().length() == 0) {
            return "";
        }
        if (value.toString().length() == 0 || value.getDisplayValue().toString().length() == 0) {
            return "";
        }
        BigDecimal bigNumber = null;
        // The type-17 branch and the final fallback parse text back into a BigDecimal, while type
        // 10 is read directly.
        if (value.getType() == 17) {
            if (value.getObject() == null) {
                return "";
            }
            bigNumber = FFormatter.toBigDecimal(value.toString());
        } else if (value.getType() == 10) {
            bigNumber = value.getBigDecimal();
        } else {
            bigNumber = FFormatter.toBigDecimal(value.getDisplayValue().toString());
        }
        if (bigNumber == null || bigNumber.toString().length() == 0) {
            return "";
        }
        // The same decimal value is passed as both digit-count arguments of FFormatter.toString.
        return FFormatter.toString(bigNumber, decimal, decimal, spaces, true);
    }

    public String format(Variant value, String fmt) {
        // fmt is applied to the already formatted text, so it needs a string placeholder; for
        // example %10s right-aligns the number in ten characters.
        return String.format(fmt, format(value));
    }

    public int getDecimal() {
        return decimal;
    }
}
