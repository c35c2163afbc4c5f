package com.tordara.dbtools;

import com.borland.dx.dataset.Variant;
import com.borland.dx.text.InvalidFormatException;
import com.borland.dx.text.VariantFormatter;

import org.apache.commons.lang.StringUtils;

/**
 * Formatter pro ciselna unikatni cisla, tudiz pridava na zacatek retezce
 *  potrebne nuly.
 *  Spolupracuje s metodou Table.setPrecision(int/String, int) tak , ze se zavola
 *  setPrecision(columnName, XXX_LENGTH)
 *
 */
public class FioIdNumberFormater extends VariantFormatter {
    // default lengths for RN, SCP and CIOCLI.id
    public static final int LENGTH_RN = 9;
    public static final int LENGTH_SCP = 12;
    public static final int LENGTH_CIOCLI = 17;
    public static final int LENGTH_IMPLICIT = LENGTH_RN;

    private int length;

    /**
     * Vytvori instanci pro formatovani retezce na length znaku
     *
     * @param length pozadovana delka vytvareneho retezce
     */
    public FioIdNumberFormater(int length) {
        // A zero or negative length falls back to LENGTH_IMPLICIT, so the formatter always pads to
        // at least 9 characters.
        if (length > 0) {
            this.length = length;
        } else {
            this.length = LENGTH_IMPLICIT;
        }
    }

    /**
     * Formatuje objekt VariantFormateru na retezec, ktery ma length pozic a na
     * zacatku obsahuje nuly
     */
    public String format(Variant value) {
        // An empty value or empty display value gives "" rather than a string of zeros.
        if (value.toString().length() == 0 || value.getDisplayValue().toString().length() == 0)
            return "";
        return formatToFixLength(value.toString(), length);
    }

    public int getVariantType() {
        return Variant.STRING;
    }

    public void parse(String text, Variant value) throws InvalidFormatException {
        // Null or blank input becomes unassigned null. Other text is stored already zero-padded.
        if (text == null || text.trim().equals(""))
            value.setUnassignedNull();
        else
            value.setString(formatToFixLength(text, length));
    }

    /**
     * Formatuje cislo, tj retezcovou reprezentaci long cisla, na ret. delky length
     * a na zacatku obsahuje na zacatku pozadovany pocet nul.
     */
    public static String formatToFixLength(long num, int length) {
        // prida pozadovany pocet (nebo zadne) nuly na zacatek
        return StringUtils.leftPad(String.valueOf(num), length, '0');
    }

    /**
     * Formatuje retezec na ret. delky length, ktery
     * na zacatku obsahuje pozadovany pocet nul.
     */
    public static String formatToFixLength(String strNum, int length) {
        // leftPad only adds zeros and never truncates. For example, "123" at length 9 becomes
        // "000000123", while an input already 9 or more characters long comes back unchanged.
        return StringUtils.leftPad(strNum, length, '0');
    }

}
