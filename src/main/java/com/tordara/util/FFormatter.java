package com.tordara.util;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;
import com.tordara.forms.Application;
import com.tordara.forms.AronFrame;
import com.tordara.forms.Main;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.util.log.ErrHandler;

import java.awt.AWTEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.Locale;
import java.util.ResourceBundle;

import org.apache.commons.lang.StringUtils;

/**
 * <p>Description:       Trida slouzi pro formatovani cisel, text a jinych vacichu pro obchodni aplikaci </p>
 */

public final class FFormatter {

    /**
     * Must be declared before the TEXT_* constants, because static initializers run in textual
     * order and those constants read keys from this bundle while the class loads.
     */
    static ResourceBundle res = Main.getResource();
    static ErrHandler err = new ErrHandler(FFormatter.class);

    /**
     * Return codes of toGender.
     */
    public static final int FEMALE = 1;
    public static final int MALE = 2;

    /**
     * Type selectors for checkNumber, which compares the argument with == against each one, so
     * only a single selector takes effect and a combined value such as 3 matches no branch.
     */
    public static final int TYPE_INT = 1;
    public static final int TYPE_LONG = 2;
    public static final int TYPE_DOUBLE = 4;
    public static final int TYPE_BIGDECIMAL = 8;

    /**
     * Read by both separator getters: while this is null or differs from Application.getLocale(),
     * each getter call runs updateSeparators to recompute both characters below.
     */
    private static Locale localeForSeparators = null;
    private static char DECIMAL_SEPARATOR;
    private static char GROUP_SEPARATOR;

    public static final int CUR_CZK = 2107;
    public static final int CUR_USD = 3051;
    public static final int CUR_EUR = 11386;
    public static final int CUR_SKK = 11161;
    public static final int CUR_Z_CZK = 999500;
    public static final int CUR_Z_USD = 999600;
    public static final int CUR_Z_EUR = 999700;
    public static final int CUR_Z_SKK = 999800;
    public static final int CUR_Z_PLN = 999900;
    public static final int CUR_Z_HUF = 999910;
    public static final int CUR_Z_GBP = 999920;

    /**
     * Resolved once when the class loads, so they keep the texts of the bundle that
     * Main.getResource() returned at that moment.
     */
    public static final String TEXT_YES = res.getString("s133");
    public static final String TEXT_NO = res.getString("s135");
    public static final String TEXT_OK = res.getString("s130");
    public static final String TEXT_CANCEL = res.getString("s641");

    /**
     * Used with compareTo, which ignores scale, so 0, 0.0 and 0.00 all compare equal to it.
     */
    public static final BigDecimal BIG_ZERO = new BigDecimal(0);
    /**
     * No-break space; toComputerNumFormat removes it together with the ordinary space as a
     * thousands separator in typed or pasted text.
     */
    public static final char HARD_SPACE = '\u00A0';
    public static final char SOFT_SPACE = '\u0020';

    /**
     * Only static members exist, so no instance is ever needed.
     */
    private FFormatter() {
        super();
    }

    /**
     * Any nonzero value, negative ones included, gives true.
     */
    public static boolean toBoolean(int bool) {
        if (bool == 0) return false;
        return true;
    }

    /**
     * <p>Convert string to int number </p>
     * @param number String
     * @return number -2147483648 to 2147483647
     */
    public static int toInt(String number) throws FormatException {
        return toInt(number, 0);
    }

    /**
     * Copies characters up to the first '.', skipping group separators, then parses the result, so
     * the fractional part is cut off rather than rounded: with a space as group separator, "1
     * 234.56" becomes "1234" and returns 1234. A comma is not special here, so text containing one
     * fails unless the comma is the current group separator.
     */
    public static int toInt(String number, int defaultValue) throws FormatException {
        if (number == null) {
            throw new FormatException("Chybny prevod textu na cislo - text je null");
        }
        FStringBuilder sb = new FStringBuilder();
        // The loop condition tests the character read in the previous pass, so c only has to start
        // as something other than '.'; updateSeparators never leaves '.' as the group separator.
        char c = getGroupSeparator();
        for (int i = 0; i < number.length() && c != '.'; i++) {
            // The '.' itself is skipped, and the loop condition then ends the copy on the next
            // pass.
            if ((c = number.charAt(i)) == getGroupSeparator() || c == '.') continue;
            sb.append(c);
        }
        try {
            // Empty or sign-only text also fails here and comes back as FormatException after
            // logging.
            return Integer.parseInt(sb.toString());
        } catch (NumberFormatException nfe) {
            err.message("Nepovedl se prevod Stringu na int", nfe);
            throw new FormatException("Chybny prevod textu na cislo");
        }
    }

    public static int toInt(boolean value) {
        if (value) return 1;
        else return 0;
    }

    /**
     * <p>Convert string to long number </p>
     * @param number String
     * @return number -9223372036854775808 to 9223372036854775807
     * @throws FormatException
     */
    public static long toLong(String number) throws FormatException {
        // Same digit copying as toInt, cut at the first '.', but the text is trimmed first and a
        // plain "0" returns at once.
        if (number == null) {
            throw new FormatException("Chybny prevod textu na cislo - text je null");
        }
        number = number.trim();
        if (number.equals("0")) return 0;
        FStringBuilder sb = new FStringBuilder();
        char c = getGroupSeparator();
        for (int i = 0; i < number.length() && c != '.'; i++) {
            if ((c = number.charAt(i)) == getGroupSeparator() || c == '.') continue;
            sb.append(c);
        }
        try {
            return Long.parseLong(sb.toString());
        } catch (NumberFormatException nfe) {
            err.message("Nepovedl se prevod Stringu na long", nfe);
            throw new FormatException("Chybny prevod textu na cislo");
        }
    }

    /**
     * <p>Convert string to double number </p>
     * @param number String
     * @return number
     * @throws FormatException
     */
    public static double toDouble(String number) throws FormatException {

        if (number == null) {
            throw new FormatException("Chybny prevod textu na cislo - text je null");
        }

        // Commas become dots before anything else, so "1,5" is read as 1.5 whatever the locale;
        // with a space as group separator "1 234,5" becomes "1 234.5" and then 1234.5.
        number = number.replace(',', '.').trim();

        // A lone minus, as while a negative number is still being typed, counts as zero instead of
        // failing.
        if (number.equals("-")) {
            return 0;
        }

        FStringBuilder sb = new FStringBuilder();
        char c;
        // Stays true while no digit 1–9 has been copied, so text such as "0,00" or "-0" returns 0
        // without reaching parseDouble.
        boolean onlyZero = true;

        for (int i = 0; i < number.length(); i++) {
            // Spaces are dropped as well as the group separator, so a space typed as grouping
            // works even when the locale separator is another character.
            if ((c = number.charAt(i)) == getGroupSeparator() || c == ' ') continue;
            sb.append(c);
            if (Character.isDigit(c) && c != '0') onlyZero = false;
        }

        // The length test lets empty text fall through to parseDouble, which throws, so "" ends as
        // a FormatException instead of 0.
        if (onlyZero && number.length() > 0) {
            return 0;
        }

        try {
            return Double.parseDouble(sb.toString().trim());
        } catch (NumberFormatException nfe) {
            err.message("Nepovedl se prevod Stringu " + number + " na double", nfe);
            throw new FormatException("Chybny prevod textu na cislo");
        }
    }

    /**
     * Reads the third character of the identifier as one digit: 0 or 1 gives MALE, 5 or 6 gives
     * FEMALE, any other digit gives FormatException. A non-digit there makes parseInt throw
     * NumberFormatException, and text shorter than three characters throws
     * StringIndexOutOfBoundsException.
     */
    public static int toGender(String idNumber) throws FormatException {
        int gender = Integer.parseInt(idNumber.substring(2, 3));

        switch (gender) {
        case 0:
        case 1:
            return MALE;
        case 5:
        case 6:
            return FEMALE;
        default:
            throw new FormatException("Invalid personal id: " + idNumber);
        }
    }

    /**
     * Keeps every character Character.isDigit accepts, in order, so "12-34 a" gives "1234";
     * non-ASCII digits are kept too.
     */
    public static String removeNotDigitChars(String text) {
        FStringBuilder sb = new FStringBuilder();
        char c;
        int n = text.length();
        for (int i = 0; i < n; i++) {
            if (Character.isDigit(c = text.charAt(i))) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * <p>Return maybe number or is dispozition to search</p>
     * @param text String
     * @return boolean
     */
    public static boolean isText(String text) {
        text = text.trim();
        char c;
        boolean canBeSpace = false;
        int n = text.length();

        for (int i = 0; i < n; i++) {
            c = text.charAt(i);
            if (c == '-' && i == 0) {
                canBeSpace = true;
            } else if ((c == ' ' || c == getGroupSeparator()) && canBeSpace) {
                canBeSpace = false;
            } else {
                canBeSpace = false;
                if (c != '.' && c != getDecimalSeparator() && c != getGroupSeparator() && c != ':' &&
                    !Character.isDigit(c)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Pads to at least two digits through the long overload, so 5 gives "05".
     */
    public static String toString(int number) {
        return toString(number, 2, false);
    }

    public static String toString(int number, int positions) {
        return toString(number, positions, false);
    }

    public static String toString(int number, boolean spaces) {
        return toString(number, 0, spaces);
    }

    /**
     * Works on the absolute value and adds the sign last, so zeros go after it. The padding loop
     * inserts one leading zero for each remaining position once num has dropped below 10: 7 with
     * positions 3 gives "07", then "007", and -7 gives "-007".
     */
    public static String toString(long number, int positions, boolean spaces) {
        FStringBuilder ret = new FStringBuilder("" + Math.abs(number));
        long num = Math.abs(number);
        for (int i = 1; i < positions; i++) {
            if (num < 10) ret.insert(0, 0);
            num = num / 10;
        }
        if (spaces) {
            // Inserts from the right, and the step of 4 allows for the separator already inserted:
            // "1234567" gets a separator at index 4 ("1234 567") and then at index 1 ("1 234
            // 567").
            for (int i = 3; i < ret.length(); i += 4) {
                ret.insert(ret.length() - i, getGroupSeparator());
            }
        }
        if (number < 0) {
            ret.insert(0, '-');
        }
        return ret.toString();
    }

    public static String toString(double number, int positions, int decimal, boolean spaces) {
        return toString(number, positions, decimal, decimal, spaces);
    }

    public static String toString(double number, int positions, int decimal, int showDecimal, boolean spaces) {
        // showDecimal is capped against the caller's decimal before a negative decimal is raised
        // to 0.
        if (showDecimal > decimal) {
            showDecimal = decimal;
        }
        if (decimal < 0) {
            decimal = 0;
        }
        number = round(number, decimal);

        // The cast truncates toward zero, so the integer part of -0.5 is "0" and carries no sign.
        String first = toString((long) number, positions, spaces);
        // Only values strictly between -1 and 0 lose their sign in the cast; "- " puts it back,
        // with a space, so -0.5 is shown as "- 0" followed by the fraction.
        if (number < 0 && number > -1) {
            first = "- " + first;
        }

        // The fraction is shifted by adding 1, scaled by 10^8 and rounded so its leading zeros
        // survive as digits, then the leading "1" is cut off: 12.35 gives 1.35, then 135000000,
        // then "35000000".
        FStringBuilder second = new FStringBuilder(toString(Math.round(100000000 *
                (1 + (Math.abs(number) - Math.abs((long) number)))), positions, false).
                                                   substring(1));

        char c = '0';
        if (second.length() < showDecimal) {
            for (int i = second.length(); i < showDecimal; i++) {
                second.append(c);
            }
        }
        // Trailing zeros are trimmed down to showDecimal digits, so with decimal 2 and showDecimal
        // 0, 1.5 ends as "5" after the separator.
        while (second.length() > showDecimal && ((c = second.charAt(second.length() - 1)) == '0' || c == getGroupSeparator())) {
            second.deleteCharAt(second.length() - 1);
        }

        if (decimal > 0) {
            // maxLen is decimal plus one for each further group of three: decimal 2 gives 2,
            // decimal 4 gives 5 and decimal 7 gives 9; a longer fraction is cut to that length.
            int maxLen = decimal;
            while (decimal > 3) {
                maxLen++;
                decimal -= 3;
            }
            if (second.length() > maxLen) {
                return first + getDecimalSeparator() + second.substring(0, maxLen);
            }
            return first + getDecimalSeparator() + second;

        }
        return first;
    }


    /**
     * Always rounds before formatting.
     */
    public static String toString(BigDecimal bigNumber, int realDecimals, int minVisibleDecimals,  boolean groupingThousands) {
        return toString(bigNumber, realDecimals, minVisibleDecimals, groupingThousands, true);
    }

    /**
     * One count serves both as the rounding scale and as the minimum number of visible decimals.
     */
    public static String toString(BigDecimal bigNumber, int decimals, boolean groupingThousands) {
        return toString(bigNumber, decimals, decimals, groupingThousands);
    }

    /**
     * Upraví vzhled čísla uloženého v big decimalu - místo znaku desetinné tečky desetinná čárka,
     * symbol zaokrouhlení, symbol tisíců
     * @param bigNumber číslo ve tvaru big decimal
     * @param realDecimals reálný počet desetinných míst, na který se má číslo zaokrouhlit
     * @param minVisibleDecimals minimální počet desetinných míst zobrazovaných po zaokrouhlení
     * @param groupingThousands true: zobrazit separátor tisíců
     * @param rounding vlající: číslo se má zaokrouhlit
     * @return
     */
    public static String toString(BigDecimal bigNumber, int realDecimals, int minVisibleDecimals, boolean groupingThousands, boolean rounding) {
        // Range checks come first, and rounding must run before zero trimming, so
        // minVisibleDecimals cannot exceed realDecimals.
        if (realDecimals < 0) {
            throw new IllegalArgumentException("realDecimals < 0");
        }
        if (minVisibleDecimals < 0) {
            throw new IllegalArgumentException("minVisibleDecimals < 0");
        }
        if (minVisibleDecimals > realDecimals) {
            throw new IllegalArgumentException("minVisibleDecimals > realDecimals");
        }

        // musí to být jen kvůli tvaru string při převodu BigDecimal na string - kvůli tečce
        String number = bigNumber.toPlainString();
        if (rounding) {
            // kvůli správnému zaokrouhlení
            number = round(number, realDecimals);
            // sem spadne zaokrouhlená hodnota číslo!
        }
        // Worked case: 1234.5000 with realDecimals 3 and minVisibleDecimals 1 goes "1234.5000" →
        // "1234.500" → "1234.5", realVisibleDecimals is 1, and pattern "%,.1f" prints "1,234.5"
        // under an English locale.
        number = adjustZerosInDecimals(number, minVisibleDecimals);
        int realVisibleDecimals = getDecimalsCount(number);
        // This is the Formatter ',' flag, not the character printed; the actual grouping and
        // decimal symbols come from the application locale.
        String groupingSeparator = groupingThousands ?  "," : "";

        StringBuilder sb = new StringBuilder();
        Formatter formatter = new Formatter(sb, Application.getLocale());

        // kvůli kladným/zápovným nulám taky věc vyřešena natvrdo
        if (new BigDecimal(number).compareTo(BIG_ZERO) == 0 ) {
            formatter.format("%"+groupingSeparator+"."+realVisibleDecimals+"f", Double.valueOf(0)); // možná nekoresktní - nula vždy?
        } else {
            formatter.format("%"+groupingSeparator+"."+realVisibleDecimals+"f", new BigDecimal(number));
        }
        number = sb.toString();

        return number;
    }

    /**
     * Zaokrouhlí číslo v textovém tvaru. Počet desetinných míst požadovaný návrat oddelený '.'
     * @param textNumber zaokrouhlované číslo
     * @param decimals v návratové hodnotě požadovaný počet desetinných míst
     * @return zaokrouhlené číslo v textovém tvaru
     */
    public static String round(String textNumber, int decimals) {
        // Invalid text is reported as IllegalArgumentException rather than NumberFormatException.
        // Formatter rounds a BigDecimal half-up, so "2.345" with 2 gives "2.35" and "-2.345" gives
        // "-2.35", while decimals 0 gives text with no point at all.
        if (decimals < 0) {
            throw new IllegalArgumentException("decimals");
        }
        BigDecimal number = null;
        try {
            number = new BigDecimal(textNumber);
        } catch (NumberFormatException ex) {
            throw new IllegalArgumentException("textNumber");
        }

        StringBuilder sb = new StringBuilder();
        // The English locale keeps '.' as the point and adds no grouping, which
        // adjustZerosInDecimals and getDecimalsCount rely on when they search for '.'.
        Formatter formatter = new Formatter(sb, Locale.ENGLISH);
        if (number.compareTo(FFormatter.BIG_ZERO) == 0 ) {
            formatter.format("%."+decimals+"f", Double.valueOf(0)); // možná nekoresktní
        } else {
            formatter.format("%."+decimals+"f", number);
        }

        return sb.toString();
    }

    /**
     * V textovém čísle ve formátu za '.' doplní nuly až do minimálního viditelného počtu desetinných míst.
     * Nemění skutečný počet desetinných míst, pokud ten je větší
     * @param textNumber číslo ve tvaru text
     * @param minVisibleDecimals minimální viditelný počet desetinných míst
     * @return  číslo ve tvaru text s doplněnými nulami
     */
    public static String adjustZerosInDecimals(String textNumber, int minVisibleDecimals) {
        // The upper bound of 20 matches the number of zeros appended below, so the final substring
        // stays inside the string.
        if (minVisibleDecimals < 0) {
            throw new IllegalArgumentException("minVisibleDecimals");
        }
        if (minVisibleDecimals > 20) {
            throw new IllegalArgumentException("minVisibleDecimals");
        }

        int realVisibleDecimals = 0;

        String number = textNumber;
        // Adding a '.' lets indexOf find a point; "12" with minVisibleDecimals 0 therefore comes
        // back as "12.", which getDecimalsCount counts as 0 decimals.
        if (! number.contains(".")) { // musí tam být, ale abychom neudělali -1
            number += ".";
        }
        number += org.apache.commons.lang.StringUtils.leftPad("", 20, '0');
        // spočítat skutečně viditelné desetinné cislo
        int decPointIdx = number.indexOf(".");
        // Scans back from the end to the last nonzero digit after the point, so "12.500" keeps one
        // decimal and gives "12.5", while "12" with a minimum of 2 gives "12.00".
        for (int i = number.length() - 1; i > decPointIdx; i--) {
            if (number.charAt(i) != '0') {
                realVisibleDecimals  = i - decPointIdx;
                break; // end for
            }
        }
        if (realVisibleDecimals < minVisibleDecimals) {
            realVisibleDecimals  = minVisibleDecimals;
        }

        return number.substring(0, decPointIdx + 1 + realVisibleDecimals);
    }

    /**
     * Vrátí počet číslic za desetinnou tečkou daného čísla
     * @param textNumber číslo v textovém tvaru
     * @return skutečný perčet desetinných míst
     */
    public static int getDecimalsCount(String textNumber) {
        // Counts every character after the first '.', zeros included: "3.1400" gives 4 and "3."
        // gives 0.
        if (! textNumber.contains(".")) {
            return 0;
        }
        int decPointIdx = textNumber.indexOf(".");
        String decimals = textNumber.substring(decPointIdx + 1);
        return decimals.length();
    }

    /**
     * Pokud je daný text libovolném formátu (tj. text položky vytažen psacího
     * stroje), ve kterém jsou oddělovače tisíců, prázdné nezoblované znaky
     * převedou se na tečku (jako desetinný oddělovač), bez oddělovače tisíců
     * @param textNumber
     * @return
     */
    public static String toComputerNumFormat(String textNumber) {
        // Reads the locale symbols directly instead of through the cached getters, so the real
        // locale grouping character is removed, not the space those getters substitute for ',' or
        // '.'.
        if (textNumber == null) {
            throw new IllegalArgumentException("textNumber=null");
        }

        String number = textNumber;
        DecimalFormatSymbols unusualSymbols = new DecimalFormatSymbols(Application.getLocale()); // jednou stanovit!
        char grouppingSeparator = unusualSymbols.getGroupingSeparator();
        char decimalSeparator = unusualSymbols.getDecimalSeparator();

        // Grouping characters and both kinds of space are removed before the decimal separator is
        // mapped, so German-style "1.234,5" becomes "1234,5" and then "1234.5"; in the reverse
        // order the decimal point would be lost.
        number = number.replaceAll("["+ new String(new char [] {grouppingSeparator, SOFT_SPACE, HARD_SPACE}) + "]", "");
        number = number.replace(decimalSeparator, '.');

        return number;
    }

    /**
     * Upraví dané číslo z libovolného řetězce (ve formátu dle aktuální lokalizace) na big decimal.
     * @param textNumber číslo v libovolném řetězci, formát z klávesnice
     * @return číslo ve formátu BigDecimal
     */
    public static BigDecimal toBigDecimal(String textNumber) {
        // Null, empty or whitespace-only text gives zero; other unparseable text throws
        // NumberFormatException from the BigDecimal constructor.
        if (org.apache.commons.lang.StringUtils.isBlank(textNumber)) {
            return FFormatter.BIG_ZERO;
        }
        return new BigDecimal(toComputerNumFormat(textNumber));
    }

    /**
     * A null wrapper gives null instead of zero, unlike the String overload.
     */
    public static BigDecimal toBigDecimal(Integer value) {
        return value == null ? null : new BigDecimal(value);
    }

    public static BigDecimal toBigDecimal(Double value) {
        // BigDecimal.valueOf(double) uses the shortest decimal string of the value, so 0.1
        // stays 0.1
        return value == null ? null : BigDecimal.valueOf(value);
    }

    public static BigDecimal toBigDecimal(Long value) {
        return value == null ? null : new BigDecimal(value);
    }

    /**
     * Values from 10 to 15 become single letters and larger ones recurse on quotient and
     * remainder: 255 gives "FF" and 256 gives "1" "0" "0". Negative values take the first branch
     * and come back as signed decimal text.
     */
    public static String toHex(int i) {
        if (i < 10) {
            return "" + i;
        }
        if (i < 16) {
            if (i == 10) {
                return "A";
            }
            if (i == 11) {
                return "B";
            }
            if (i == 12) {
                return "C";
            }
            if (i == 13) {
                return "D";
            }
            if (i == 14) {
                return "E";
            }
            if (i == 15) {
                return "F";
            }
        }
        return toHex(i / 16) + toHex(i % 16);
    }

    /**
     * <p>Convert days or hours or minutes or seconds to string part of date </p>
     * @param i int
     * @return String
     */
    public static String twoDigit(int i) {
        // 7 gives "07"; values of 10 and above are returned unchanged.
        return i < 10 ? "0" + i : String.valueOf(i);
    }

    public static String addSpaces(long number, int chars) {
        return addSpaces("" + number, chars);
    }

    /**
     * Right-aligns by padding on the left with spaces, so "42" with 5 gives "   42". Longer text
     * is logged and cut from the right, keeping its first chars characters: "123456" with 4 gives
     * "1234".
     */
    public static String addSpaces(String s, int chars) {
        if (s.length() == chars) return s;
        else if (s.length() > chars) {
            err.message("text '" + s + "' ma mit maximalne " + chars + " znaku");
            return s.substring(0, chars);
        } else {
            FStringBuilder sb = new FStringBuilder(s);
            while (sb.length() < chars) {
                sb.insert(0, ' ');
            }
            return sb.toString();
        }
    }

    public static String addZeroes(long number, int chars) {
        return addZeroes("" + number, chars);
    }

    public static String addZeroes(String s, int chars) {
        if (s.length() == chars) return s;
        else if (s.length() > chars) {
            err.message("text '" + s + "' ma mit maximalne " + chars + " znaku");
            return s.substring(0, chars);
        } else {
            FStringBuilder sb = new FStringBuilder(s);
            while (sb.length() < chars) {
                // insert(0, 0) inserts the int 0 as the character '0', so "42" with 5 gives
                // "00042"; too long text is cut the same way as in addSpaces.
                sb.insert(0, 0);
            }
            return sb.toString();
        }
    }

    /**
     * Roztrhání řadku na pole podřetězců na pozicích dle zadaných délek (sloupcích)
     * @param controlLen délka řadku, must be ==
     * @param whole davaný dlouhý řetězec
     * @param lengths požadovaný délky celků
     * @return rozdělený řetězec
     */
    public static String[] cutUpString(int controlLen, String whole, int... lengths) throws ParseException {

        if (org.apache.commons.lang.StringUtils.isBlank(whole)) {
            throw new IllegalArgumentException("whole je prazdna");
        }

        ArrayList<String> result = new ArrayList<String>();
        int lastIdx = 0;
        for (int i = 0; i < lengths.length; i++) {
            if (lastIdx + lengths[i] > controlLen) {
                throw new ParseException("lengths v souctu je vetsi nez " + controlLen + "(controlLen)", lastIdx);
            }
            String subLine = whole.substring(lastIdx, lastIdx + lengths[i]);
            result.add(subLine);
            lastIdx += lengths[i];
        }

        if (lastIdx != controlLen) {
            throw new ParseException("lengths v souctu nedava " + controlLen + "(controlLen)", lastIdx);
        }

        return result.toArray(new String[0]);
    }

    /**
     * Doplní ocíslo zleva nuly, aby mělo daný počet cifer
     * @param number číslo, které má být rozšířeno nulami
     * @param length  celková délka čísla zleva i zprava
     * @return doplněné číslo; u záporných čísel je znaménko '-' součástí délky
     */
    public static String completeNumberLength(long number, int length) {
        // Too long values are only logged; Formatter then prints the full number without padding.
        if (String.valueOf(number).length() > length) {
            err.message(number + " ma pocet znaku vetsi nez " + length);
        }

        StringBuilder sb = new StringBuilder();
        Formatter formatter = new Formatter(sb, Locale.US);
        if (number >= 0) {
            formatter.format("%0"+length+"d", number);
        } else {
            // The '+' flag prints just the minus for negatives, and the minus counts toward the
            // width: -42 with length 5 gives "-0042", while 42 gives "00042".
            formatter.format("%+0"+length+"d", number);
        }

        return sb.toString();
    }

    /**
     * Doplní číslo zleva nuly, aby mělo danou výsledoou délku zleva
     * @param number číslo, které má být rozšířeno nulami
     * @param length  celková délka čísla zleva (včetně desetinné čárky decimals)
     * @param decimals počet desetinných míst, na které se separtor nuluje
     * @return  naplněný řetězec nulami
     */
    public static String completeNumberLength(BigDecimal number, int length, int decimals) {
        // length must leave room for the point and at least one integer digit; otherwise only a
        // warning is logged.
        if (length - decimals < 2) {
            err.message(length + " (length) - " + decimals + " (decimals) < 2");
        }

        // Rounds half-up to exactly decimals places, so 3.14159 with length 8 and decimals 2 gives
        // "00003.14", and a negative value gives "-0003.14".
        BigDecimal num = number.setScale(decimals, RoundingMode.HALF_UP);

        StringBuilder sb = new StringBuilder();
        Formatter formatter = new Formatter(sb, Locale.US);
        if (number.compareTo(BIG_ZERO) >= 0) {
            formatter.format("%0"+length+"."+decimals+"f", num);
        } else {
            formatter.format("%+0"+length+"."+decimals+"f", num);
        }

        if (sb.toString().length() > length) {
            err.message(sb.toString() + " ma pocet znaku vetsi nez " + length);
        }

        return sb.toString();
    }

    public static void checkNumber(AWTEvent e, int type, int decimal, int showDecimal) {
        checkNumber(e, type, decimal, showDecimal, null, false);
    }

    public static void checkNumber(AWTEvent e, int type, int decimal) {
        checkNumber(e, type, decimal, decimal, null, false);
    }

    /**
     * Two decimals by default; withZero keeps leading zeros typed into the field.
     */
    public static void checkNumber(AWTEvent e, int type, boolean withZero) {
        checkNumber(e, type, 2, 2, null, withZero);
    }

    public static void checkNumber(AWTEvent e, int type, String defaultValue) {
        checkNumber(e, type, 2, 2, defaultValue, false);
    }

    public static void checkNumber(AWTEvent e, int type, int decimal, String defaultValue, boolean withZero) {
        checkNumber(e, type, decimal, decimal, defaultValue, withZero);
    }

    /**
     * Reads the text of the FdbTextField that fired the event; any other source is logged and
     * ignored. Empty text is first replaced by defaultValue. If the field is bound to an open
     * dataset, the parsed value goes into the column according to its data type; otherwise the
     * field text is rewritten in display form according to type. Any failure in between is
     * reported to the user instead of being thrown.
     */
    public static void checkNumber(AWTEvent e, int type, int decimal, int showDecimal, String defaultValue,
                                   boolean withZero) {
        if (! (e.getSource() instanceof FdbTextField)) {
            err.message("Zdrojem neni FdbTextField, ale " + e.getSource().getClass());
            return;
        }

        FdbTextField source = (FdbTextField) e.getSource();

        String prefix = "";
        String text = source.getText();

        try {
            if (text == null || text.equals("")) {
                source.setText(defaultValue);
                text = source.getText();
            }

            // Parsing drops leading zeros, so they are collected here and put back in front of the
            // result: "007" gives prefix "00" and shows as "007".
            if (withZero) {
                for (int i = 0; i < text.length() && text.charAt(i) == '0'; i++) {
                    prefix = prefix + "0";
                }
            }
            // When the text is only zeros, one is dropped from the prefix because the parsed value
            // 0 supplies it again, so "000" stays "000".
            if (prefix.length() == text.length() && prefix.length() > 0) {
                prefix = prefix.substring(1);
            }

            // In the dataset branch the field text itself is not reformatted; only the column
            // value is set.
            DataSet ds = source.getDataSet();
            if (ds != null && ds.isOpen()) {
                Column col = ds.hasColumn(source.getColumnName());

                // Empty text with no default clears the column to an assigned null instead of
                // storing zero.
                if (text.equals("") && defaultValue == null) {
                    ds.setAssignedNull(col.getColumnName());
                }

                else if (col.getDataType() == Variant.BIGDECIMAL) {
                    ds.setBigDecimal(source.getColumnName(), toBigDecimal(text));
                }

                else if (col.getDataType() == Variant.DOUBLE) {
                    ds.setDouble(source.getColumnName(), toDouble(text));
                } else if (col.getDataType() == Variant.FLOAT) {
                    ds.setFloat(source.getColumnName(), (float) toDouble(text));
                } else if (col.getDataType() == Variant.LONG) {
                    ds.setLong(source.getColumnName(), toLong(text));
                } else if (col.getDataType() == Variant.INT) {
                    ds.setInt(source.getColumnName(), toInt(text));
                } else if (col.getDataType() == Variant.STRING) {
                    // String columns get the leading-zero prefix plus the long value, so "0042" is
                    // stored as "0042".
                    ds.setString(source.getColumnName(), prefix + toLong(text));
                } else {
                    err.message("Neznamy typ textoveho pole - " + Variant.typeName(col.getDataType()));
                }
            }

            else if (!source.getText().equals("") || defaultValue != null) {
                if (type == TYPE_INT) {
                    source.setText(prefix + toString(toInt(text), 0, true));
                }

                if (type == TYPE_LONG) {
                    source.setText(prefix + toString(toLong(text), 0, false));
                }

                if (type == TYPE_DOUBLE) {
                    source.setText(prefix + toString(toDouble(text), 0, decimal, showDecimal, true));
                }

                if (type == TYPE_BIGDECIMAL) {
                    source.setText(prefix + toString(toBigDecimal(text), decimal, showDecimal, true));
                }
            }
        } catch (Exception ee) {
            if (defaultValue != null && !defaultValue.equals("")) {
                source.setText(defaultValue);
            }
            // Only when no non-empty default was set and the field is still empty does it fall
            // back to "0".
            if (source.isEmpty()) {
                source.setText("0");
            }
            FioSounds.playError();
            SwingUtils.changeBackForMoment(source);
            AronFrame.setStatusText(ErrHandler.MES_BAD_NUMBER, true);
        }
    }

    /**
     * <p>Contains only digits and - (dash)</p>
     * @param e AWTEvent
     */
    public static void checkAccountNumber(AWTEvent e) {
        if (! (e.getSource() instanceof FdbTextField)) {
            err.message("Zdrojem neni FdbTextField, ale " + e.getSource().getClass());
            return;
        }

        FdbTextField source = (FdbTextField) e.getSource();

        if (source.getText() == null || source.getText().equals("")) {
            source.setText("0");
            return;
        }

        String text = source.getText();
        FStringBuilder sb = new FStringBuilder("");
        char c;
        boolean first = false;

        for (int i = 0; i < text.length(); i++) {
            if (((c = text.charAt(i)) >= '0' && c <= '9') || (c == '-' && !first)) {
                sb.append(c);
            }
            if (!first && c == '-') {
                first = true;
            }
        }

        source.setText(sb.toString());
    }

    /**
     * <p>Convert string with dosmask chars to regular expression </p>
     * @param mask String
     * @return String
     */
    public static String parseMask(String mask) {
        // Text that starts with a backslash is returned unchanged, as substring(0) gives the same
        // text.
        if (mask.startsWith("\\")) {
            return mask.substring(0); // vyber zacinal backslashem, takze to je primo regulerni vyraz
        }

        FStringBuilder sb = new FStringBuilder();
        char c;
        int n = mask.length();

        // '*' becomes ".*" and '?' becomes "."; every other character is copied as it is, so regex
        // metacharacters keep their meaning: "AB*.txt" gives "AB.*.txt".
        for (int i = 0; i < n; i++) {
            c = mask.charAt(i);
            if (c == '*') {
                sb.append(".*");
            } else if (c == '?') {
                sb.append(".");
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * <p>Strip a known type prefix, replace underline with the space and lower the upper case letters</p>
     * @param columnName String
     * @return String
     */
    public static String toColumnHead(String columnName) {
        // Drops everything up to the first '_' for the listed prefixes, and also for "AMO" plus
        // any one character followed by '_' at index 4. Underscores then become spaces and
        // uppercase letters become lowercase: "AMO_CENA_NAKUP" gives "cena nakup" and "DAT_OD"
        // gives "dat od".
        if (columnName.indexOf('_') != -1 && (columnName.startsWith("AMO_")
                                              || columnName.startsWith("ID_") || columnName.startsWith("FLG_")
                                              || columnName.startsWith("FLAG_")
                                              || columnName.startsWith("PCS_") || columnName.startsWith("PEN_")
                                              || (columnName.startsWith("AMO") &&
                                                  columnName.indexOf('_') == 4))) {
            columnName = columnName.substring(columnName.indexOf('_') + 1);
        }
        FStringBuilder sb = new FStringBuilder();
        char[] nameCh = columnName.toCharArray();
        char c;
        for (int i = 0; i < nameCh.length; i++) {
            if ((c = nameCh[i]) == '_') {
                sb.append(' ');
            } else if (Character.isUpperCase(c)) {
                sb.append(Character.toLowerCase(c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static String getDispozice(String disp) {
        // key and value are parallel lists matched by position, so an entry added to one needs its
        // partner at the same index in the other; both arrays are built again on every call.
        String[] key = new String[] { "jen_kobos", "jen_fix", "hned_zrus", "protistrana", "zpusob_vyporadani", "datum_vyporadani",
                                      "extended", "stop_cena", "PEN_priznak", "PEN_faze", "fufnik", "aktivace_cena",
                                      "aktivace_pocet", "AMO_objem_zaruka", "AMO_objem_uver", "AMO_kurz", "cd2", "vnn",
                                      "ID_pokyn", "ID_pokyn_meneny", "AMO_cena", "AMO_fufnik", "AMO_aktivace_cena",
                                      "AMO_aktivace_pocet", "DAT_platnost", "pro_koho", "PCS_zobrazovane", "PCS_mnozstvi",
                                      "BEN_protistrana", "PCS_aktivace_pocet", "AMO_objem", "zpusob_vyporadani", "DAT_vyporadani",
                                      "PEN_option", "DAT_value", "AMO_value", "PCS_value", "TXT_value", "poznamka", "PEN_validace",
                                      "PEN_trh", "smer", "PEN_typ", "validace", "identifikace_in", "ID_zprava", "DAT_datum",
                                      "PCS_pocet_radku", "AMO_mnozstvi", "banka_ucet", "banka_kod", "s_symbol", "RMS_cislo_partnera",
                                      "FLAG_bez_val_penez", "status_nabyvanych", "FLAG_VNN", "AMO_stop_cena", "FLAG_limit_investic",
                                      "FLAG_cd2", "typ_registrace", "FLG_vlastni_devizy", "FLG_extended", "uzid", "kcp_DAT_uzavreni",
                                      "kcp_PEN_typ_obchod", "kcp_ico_protistrana", "kcp_misto_uzavreni", "AMO_limit", "PEN_priznak",
                                      "PEN_faze", "PEN_trh_germany", "AMO_HP_kurz", "ucet_majitel", "platba_duvod", "scp_ico",
                                      "scp", "ucet_cislo", "PEN_ucet_typ", "v_symbol", "k_symbol", "u_symbol", "popis", "ID_mena_platby",
                                      "PEN_fee", "platebni_titul", "prijemce_1", "prijemce_2", "prijemce_3", "prijemce_4", "account_nr",
                                      "banka_1", "banka_2", "banka_3", "banka_4", "duvod_1", "duvod_2", "duvod_3", "duvod_4", "reference",
                                      "info_1", "info_2", "AMO_objem_uver", "AMO_objem_zaruka", "AMO_kurz", "kod_sluzby", "DAT_obchodu",
                                      "DAT_jine", "ID_konto_protistrana", "protistrana_scp_ico", "protistrana_scp_univyc", "par_jine",
                                      "FLAG_bez_financi", "protistrana_scp_scp", "PEN_uctovani_poplatku", "zastavni_smlouva", "USR_kdo",
                                      "DAT_kdy", "ID_pokyn_parent", "ID_pokyn_child", "ID_pokladna", "jina_identifikace", "zadal",
                                      "ID_ruseny_pokyn", "FLG_hromadny", "PCS_minimum", "FLG_ihned", "FLG_fix", "FLG_kobos",
                                      "FLG_blokace", "zkratka", "PEN_pytel", "export", "export_rusici", "export_zmena", "pricuznik",
                                      "DAT_konec", "ID_pobocka", "S50_nazev_osoby", "ICO_id_cislo" };
        String[] value = new String[] { "s2104", "s2103", "s229", "s1996", "s2100", "s237", "s2143", "s264", "s185", "s187",
                                        "s396", "s264", "s2094", "s1302", "s1303", "s1304", "s2089", "s618", "s145", "s2171",
                                        "s215", "s396", "s2172", "s2173", "s1459", "s2174", "s2102", "s1729", "s236", "s2173",
                                        "s265", "s248", "s237", "s2175", "s1100", "s215", "s1729", "s2176", "s1299", "s1410",
                                        "s1353", "s207", "s103", "s1410", "s2177", "s1808", "s1100", "s1400", "s1729", "s424",
                                        "s2072", "s445", "s113", "s476", "s423", "s618", "s264", "s2088", "s2089", "s377",
                                        "s2178", "s2143", "s150", "s2169", "s1091", "s236", "s2170", "s2179", "s185", "s187",
                                        "s2180", "s1304", "s2181", "s2182", "s2183", "s112", "s1721", "s1777", "s426", "s427",
                                        "s5507", "s1265", "s610", "s2184", "s2185", "s2186", "s2187", "s2188", "s2189", "s1721",
                                        "s2190", "s2191", "s2192", "s2193", "s2194", "s2195", "s2196", "s2197", "s2198", "s2199",
                                        "s2200", "s1303", "s1302", "s1304", "s1235", "s3845", "s2201", "s2202", "s2203", "s2204",
                                        "s2205", "s476", "s2206", "s2207", "s2208", "s2209", "s2220", "s2210", "s2211", "s1291",
                                        "s2212", "s2213", "s2117", "s2214", "s2101", "s229", "s233", "s231", "s501", "s2215",
                                        "s2216", "s1504", "s2217", "s2218", "s2219", "s17", "s123", "s18", "s110" };

        // Case-insensitive search where the first match wins, so a key listed twice, such as
        // "zpusob_vyporadani", always resolves to its first value.
        for (int i = 0; i < key.length; i++) {
            if (key[i].equalsIgnoreCase(disp)) {
                return res.getString(value[i]);
            }
        }

        // Fallback caption: a four-character prefix (AMO_, FLG_, PCS_, PRO_) or a five-character
        // one (FLAG_, LONG_) is cut off, and underscores become spaces with case kept, so
        // "PRO_cislo_uctu" gives "cislo uctu".
        if (disp.startsWith("AMO_") || disp.startsWith("FLG_") ||
            disp.startsWith("PCS_") || disp.startsWith("PRO_")) {
            disp = disp.substring(4);
        } else if (disp.startsWith("FLAG_") || disp.startsWith("LONG_")) {
            disp = disp.substring(5);
        }
        disp = disp.replace('_', ' ');
        return disp;
    }

    /**
     * Same lookup and fallback as getDispozice(String), but the caller supplies the parallel
     * arrays; values must be keys of the resource bundle.
     */
    public static String getDispozice(String column, String[] columns, String[] values) {
        for (int i = 0; i < columns.length; i++) {
            if (columns[i].equalsIgnoreCase(column)) {
                return res.getString(values[i]);
            }
        }

        if (column.startsWith("AMO_") || column.startsWith("FLG_") ||
            column.startsWith("PCS_") || column.startsWith("PRO_")) {
            column = column.substring(4);
        } else if (column.startsWith("FLAG_") || column.startsWith("LONG_")) {
            column = column.substring(5);
        }
        column = column.replace('_', ' ');
        return column;
    }

    /**
     * Computes 10^exponent by repeated multiplication; 0 or a negative exponent gives 1, and the
     * result fits in a long only up to exponent 18.
     */
    private static long exp(int exponent) {
        long ret = 1;
        for (int i = 0; i < exponent; i++) {
            ret *= 10;
        }
        return ret;
    }

    public static double round(double number, int decimal) {
        long exp = exp(decimal);
        // Math.round rounds halves toward positive infinity, so 2.5 with 0 decimals gives 3 and
        // -2.5 gives -2; the binary value of the product decides other near-half cases.
        return (double) Math.round(number * exp) / exp;
    }

    public static boolean hasMoreDecimal(double number, int decimal) {
        // Compares rounding at decimal places with rounding at five more, so 1.234 with 2 gives
        // true (1.23 against 1.234) and 1.2 gives false.
        return (round(number, decimal) - round(number, 5 + decimal)) != 0;
    }

    /**
     * Same digit building as toString(double, int, int, int, boolean), with showDecimal equal to
     * decimal and '%' appended: 12.5 with positions 0 and decimal 1 gives "12", then fraction "5",
     * then "12,5%" when the decimal separator is a comma.
     */
    public static String toPercent(double number, int positions, int decimal, boolean spaces) {
        int showDecimal = decimal;
        if (showDecimal > decimal) {
            showDecimal = decimal;
        }
        if (decimal < 0) {
            decimal = 0;
        }
        number = round(number, decimal);

        String first = toString((long) number, positions, spaces);
        if (number < 0 && number > -1) {
            first = "- " + first;
        }

        FStringBuilder second = new FStringBuilder(toString(Math.round(100000000 *
                (1 + (Math.abs(number) - Math.abs((long) number)))), positions, false).
                                                   substring(1));

        char c = '0';
        if (second.length() < showDecimal) {
            for (int i = second.length(); i < showDecimal; i++) {
                second.append(c);
            }
        }
        while (second.length() > showDecimal && ((c = second.charAt(second.length() - 1)) == '0' || c == getGroupSeparator())) {
            second.deleteCharAt(second.length() - 1);
        }

        if (decimal > 0) {
            int maxLen = decimal;
            while (decimal > 3) {
                maxLen++;
                decimal -= 3;
            }
            if (second.length() > maxLen) {
                return first + getDecimalSeparator() + second.substring(0, maxLen) + "%";
            }
            return first + getDecimalSeparator() + second + "%";

        }
        return first + "%";
    }

    public static String formatDouble(double number) {
        // NumberFormat.getInstance uses the JVM default format locale, not
        // Application.getLocale(), and shows at most three fraction digits by default.
        return NumberFormat.getInstance().format(number);
    }

    public static String formatDouble(double number, int decimal) {
        NumberFormat nf = NumberFormat.getInstance();
        // Only the minimum is set; a minimum above three also raises the maximum to match.
        nf.setMinimumFractionDigits(decimal);
        return nf.format(number);
    }

    public static String formatDouble(double number, int decimal, Locale locale) {
        NumberFormat nf = NumberFormat.getInstance(locale);
        nf.setMinimumFractionDigits(decimal);
        return nf.format(number);
    }

    public static String formatBigDecimal(BigDecimal number, int decimal) {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMinimumFractionDigits(decimal);
        return nf.format(number);
    }

    public static char getDecimalSeparator() {
        // The locale is checked on every call, so switching the application locale changes the
        // result of the next call.
        if ( (localeForSeparators == null) || (! localeForSeparators.equals(Application.getLocale())) ) {
            updateSeparators(Application.getLocale());
        }
        return DECIMAL_SEPARATOR;
    }

    public static char getGroupSeparator() {
        if ( (localeForSeparators == null) || (! localeForSeparators.equals(Application.getLocale())) ) {
            updateSeparators(Application.getLocale());
        }
        return  GROUP_SEPARATOR;
    }

    private static synchronized void updateSeparators(Locale locale) {
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(locale);

        char c = decimalFormatSymbols.getDecimalSeparator();
        if (c == ' ') {
            c = ',';
        }
        DECIMAL_SEPARATOR = c;

        c = decimalFormatSymbols.getGroupingSeparator();
        if (c == ',' || c == '.') {
            c = ' ';
        }
        GROUP_SEPARATOR = c;
    }

    public static String formatDoubleForRobots(double number, int decimal) {
        // The US locale fixes '.' as the point; the grouping commas are then removed, so
        // 1234567.891 with 2 gives "1234567.89", and 2.0 gives "2" because no minimum fraction is
        // set.
        NumberFormat nf = NumberFormat.getInstance(java.util.Locale.US);
        nf.setMaximumFractionDigits(decimal);
        String ret = nf.format(number);
        return ret.replaceAll(",", "");
    }
}
