/*
 * Text field for entering and showing numbers, bound to stored-procedure and parameter columns.
 * The constructors fix a type code, a maximum and a minimum count of shown decimals, and whether
 * an empty field means NULL. Every setter (setText, setNumber, setNumberNull) reformats the value
 * through FFormatter with those settings, and a focus listener reformats typed text when the user
 * leaves the field. processKeyEvent limits typing to digits, one decimal separator and a sign
 * toggle. The getters and setParam parse the text back, and on bad input they beep, flash the
 * background and return focus to the field.
 */
package com.tordara.swing.dbSwing;

import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.Variant;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.forms.AronFrame;
import com.tordara.util.FFormatter;
import com.tordara.util.FStringBuilder;
import com.tordara.util.FioSounds;
import com.tordara.util.FormatException;
import com.tordara.util.SwingUtils;
import com.tordara.util.log.ErrHandler;

import java.awt.Cursor;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;

import javax.swing.SwingConstants;

/**
 * Číselné textové pole navázané na sloupce procedur a parametrů.
 */
public class FdbNumberField extends FdbTextField {
    /**
     * Logger for values that cannot be set or read; the getters and setNumber report through it
     * instead of throwing.
     */
    private static final ErrHandler err = new ErrHandler(FdbNumberField.class);

    /**
     * Type code after the constructor's mapping: 1 and 2 are kept and force zero decimals, 4 is
     * stored as 8, and any other value is kept as given. getIntNumber accepts only 1 and
     * getLongNumber accepts only 2.
     */
    private final int type;
    /**
     * Maximum decimals used when formatting; it is 0 for types 1 and 2, and with 0 processKeyEvent
     * rejects the decimal separator.
     */
    final int decimal;
    /**
     * Lowest count of decimals always shown; it never exceeds decimal because the constructor
     * clamps it.
     */
    final int minimalVisibleDecimals;
    /**
     * When true, an empty field is a valid value that setParam sends as NULL; when false, blank
     * text is replaced by zero.
     */
    private final boolean canBeNull;
    /**
     * Set once by canStartWithZero and never reset; it makes setText and the focus listener keep
     * leading zeros that formatting would drop.
     */
    private boolean canStartWithZero = false;

    /**
     * Listener added by the constructor that reformats the text on focus loss; it is protected so
     * subclasses can remove or replace it.
     */
    protected FocusAdapter fa;

    /**
     * Defaults are type 8 with 2 decimals, and the field cannot be NULL.
     */
    public FdbNumberField() {
        this(8, 2, false);
    }

    public FdbNumberField(int decimal) {
        this(8, decimal, false);
    }

    public FdbNumberField(boolean canBeNull) {
        this(8, 2, canBeNull);
    }

    public FdbNumberField(boolean canBeNull, int decimal) {
        this(8, decimal, canBeNull);
    }

    public FdbNumberField(int type, boolean canBeNull) {
        this(type, 2, canBeNull);
    }

    /**
     * @param type
     *                INT nebo double
     * @param decimal
     *                maximální počet desetinných míst (může být zpřesněn)
     * @param canBeNull
     *                jestli py mohla být hodnota v databázi NULL.
     */
    private FdbNumberField(int type, int decimal, boolean canBeNull) {
        // The minimum visible decimals equal the maximum, so a field with 2 decimals is formatted
        // with exactly two places.
        this(type, decimal, decimal, canBeNull);
    }

    public FdbNumberField(boolean canBeNull, int decimal, int minimalVisibleDecimals) {
        this(8, decimal, minimalVisibleDecimals, canBeNull);
    }

    /**
     *@param type
     * INT nebo double
     * @param decimal
     * maximální počet desetinných míst (může být zpřesněn)
     * @param minimalVisibleDecimals
     * minimální počet desetinných míst (pokud je minimalVisibleDecimals větší než mixDecimals, tak se použije
     * pouze decimals a minimalVisibleDecimals se ignoruje)
     * @param canBeNull
     * jestli mohla být hodnota v databázi NULL.
     */
    public FdbNumberField(int type, int decimal, int minimalVisibleDecimals, boolean canBeNull) {
        // Clamp: with decimal 2 and minimalVisibleDecimals 4, both end up as 2.
        if (minimalVisibleDecimals > decimal) {
            minimalVisibleDecimals = decimal;
        }
        // Types 1 and 2 hold whole numbers, so both decimal counts are forced to 0 whatever was
        // passed.
        if (type == 1 || type == 2) {
            this.decimal = 0;
            this.minimalVisibleDecimals = 0;
            this.type = type;
        } else if (type == 4) {
            // Type 4 is stored as 8, so the stored type is never 4 after this constructor.
            this.type = 8;
            this.decimal = decimal;
            this.minimalVisibleDecimals = minimalVisibleDecimals;
        } else {
            this.decimal = decimal;
            this.minimalVisibleDecimals = minimalVisibleDecimals;
            this.type = type;
        }
        this.canBeNull = canBeNull;

        setHorizontalAlignment(SwingConstants.RIGHT);

        // Runs on focus loss: a nullable empty field is set to an empty string, and anything else
        // is reformatted by FFormatter.checkNumber with this field's settings.
        fa = new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent fe) {
                /* jestli pole muze byt nul a je prazdne, ukladam "" */
                if (canBeNull && isEmpty()) {
                    setText("");
                } else {
                    /* formatuje cislo jako dle nastaveni */
                    FFormatter.checkNumber(fe, type, decimal, ((FdbNumberField) fe.getSource()).minimalVisibleDecimals);
                }
                // With canStartWithZero, the leading zeros of the current text are counted, the
                // text is reformatted from its BigDecimal value, and the zeros are put back. For
                // example, "0042" gives two zeros and, if formatting yields "42", the text becomes
                // "0042" again.
                int zero = 0;
                if (canStartWithZero) {
                    zero = getStartZeros(getText());
                }
                if (canStartWithZero) {
                    String text = FFormatter.toString(FFormatter.toBigDecimal(getText()), ((FdbNumberField) fe.getSource()).decimal,
                            ((FdbNumberField) fe.getSource()).minimalVisibleDecimals, true);
                    setText(addStartZeros(text, zero));
                }
            }
        };
        addFocusListener(fa);

        /** prazdne pole je rovno 0 a nemuze byt NULL */
        if (!canBeNull) {
            // A non-nullable field starts out showing zero, so it is not empty right after
            // construction. With a type code other than 1, 2, 4 or 8, this call throws
            // IllegalStateException.
            setNumber(FFormatter.BIG_ZERO);
        }
    }

    /**
     * Naplni paramFio.
     */
    public void setParam(FioParams params, String columnName) throws FormatException {
        // Same as the three-argument form with the visibility check turned off.
        setParam(params, columnName, false);
    }

    /**
     * Naplni paramFio.
     */
    public void setParam(FioParams params, String columnName, boolean onlyWhenVisible) throws FormatException {
        // When the caller asks for visible fields only, a hidden field sends NULL whatever its
        // text.
        if (onlyWhenVisible && !isVisible()) {
            params.setAssignedNull(columnName);
            return;
        }

        /* je null ? */
        if (canBeNull && isEmpty()) {
            // An empty nullable field sends NULL without consulting the column type.
            params.setAssignedNull(columnName);
            return;
        }

        try {
            // The conversion is chosen by the parameter column's data type, so one field can feed
            // INT, LONG, DOUBLE, BIGDECIMAL or STRING columns. STRING receives the displayed text
            // as formatted, and any other type throws FormatException.
            int varType = params.getColumn(columnName).getDataType();
            if (varType == Variant.INT) {
                params.setInt(columnName, FFormatter.toInt(getText()));
            } else if (varType == Variant.LONG) {
                params.setLong(columnName, FFormatter.toLong(getText()));
            } else if (varType == Variant.DOUBLE) {
                params.setDouble(columnName, FFormatter.toDouble(getText()));
            } else if (varType == Variant.STRING) {
                params.setString(columnName, getText());
            } else if (varType == Variant.BIGDECIMAL) {
                params.setBigDecimal(columnName, parseBigDecimalText());
            } else {
                throw new FormatException("Neznamy typ sloupce " + columnName + " - " + Variant.typeName(varType));
            }
        } catch (FormatException fe) {
            // Any conversion failure gives the user feedback (error sound, brief background
            // change, focus back to this field) and is rethrown so the caller can stop.
            FioSounds.playError();

            SwingUtils.changeBackForMoment(this);

            requestFocusInWindow();

            throw fe;
        }

    }

    /**
     * Procedure counterpart of setParam(FioParams, String, boolean) without the visibility check;
     * the same type dispatch and failure feedback apply.
     */
    @Override
    public void setParam(com.tordara.dbtools.FioProcedure procedure, java.lang.String columnName) throws FormatException {
        /* je null ? */
        if (canBeNull && isEmpty()) {
            procedure.setAssignedNull(columnName);
            return;
        }
        try {
            int varType = procedure.getColumn(columnName).getDataType();
            if (varType == Variant.INT) {
                procedure.setInt(columnName, FFormatter.toInt(getText()));
            } else if (varType == Variant.LONG) {
                procedure.setLong(columnName, FFormatter.toLong(getText()));
            } else if (varType == Variant.DOUBLE) {
                procedure.setDouble(columnName, FFormatter.toDouble(getText()));
            } else if (varType == Variant.STRING) {
                procedure.setString(columnName, getText());
            } else if (varType == Variant.BIGDECIMAL) {
                procedure.setBigDecimal(columnName, parseBigDecimalText());
            } else {
                throw new FormatException("Neznamy typ sloupce " + columnName + " - " + Variant.typeName(varType));
            }
        } catch (FormatException fe) {
            FioSounds.playError();
            SwingUtils.changeBackForMoment(this);
            requestFocusInWindow();
            throw fe;
        }

    }

    /**
     * Nastavi danemu komponentu zadany text.
     */
    @Override
    public void setText(String text) {
        // A non-nullable field turns null or blank text into zero through setNumber, so it never
        // shows empty.
        if (!canBeNull && (text == null || text.trim().equals(""))) {
            setNumber(FFormatter.BIG_ZERO);
            return;
        }
        /** budu moci nastavit i null hodnote */
        if (canBeNull && (text == null || text.trim().equals(""))) {
            // A nullable field keeps blank text as an empty value, which setParam later sends as
            // NULL.
            super.setText("");
            return;
        }
        String result = text;
        int zeros = 0;
        // Leading zeros are counted before parsing because the BigDecimal round trip drops them.
        if (canStartWithZero) {
            // Leading zeros are taken from the new text.
            zeros = getStartZeros(text);
        }
        // The text is parsed to BigDecimal and reformatted with the field's decimal limits; only
        // type 2 passes false as the last FFormatter flag.
        if (type == 2) {
            result = FFormatter.toString(FFormatter.toBigDecimal(result), decimal, minimalVisibleDecimals, false);
        } else {
            result = FFormatter.toString(FFormatter.toBigDecimal(result), decimal, minimalVisibleDecimals, true);
        }
        if (canStartWithZero) {
            result = addStartZeros(result, zeros);
        }
        // Calls super rather than this method, so the formatted result is not parsed and
        // reformatted again.
        super.setText(result);
    }

    /**
     * Nastavi zadane cislo. pokud je rovno 0 nastavi text na "".
     */
    public void setNumberNull(double number) {
        // Zero means empty only for a nullable field; a non-nullable field shows the formatted
        // zero.
        if (number == 0 && canBeNull) {
            setText(""); //$NON-NLS-1$
        } else {
            setNumber(number);
        }
    }

    /**
     * Nastavi dane cislo jako text komponentu. Zaokouhli jej na dany pocet
     * cifer po desetine carce.
     */
    public void setNumber(double number) {
        double num = number;
        // NaN and infinities cannot be formatted, so they are logged and the current text stays
        // unchanged.
        if (Double.isNaN(num)) {
            err.message("not a number");
            return;
        }
        if (Double.isInfinite(num)) {
            err.message("isInfinite");
            return;
        }

        try {
            // Each type formats differently. Type 8 goes through new BigDecimal(num), which keeps
            // the exact binary value (0.1 becomes 0.1000000000000000055511151231257827...) before
            // it is limited to decimal places. Types 2 and 1 cast first, which drops the fraction
            // toward zero (3.9 and -3.9 give 3 and -3).
            if (type == 4) {
                super.setText((format(String.valueOf(num), type, decimal, minimalVisibleDecimals)));
            } else if (type == 8) {
                super.setText((FFormatter.toString(new BigDecimal(num), decimal, minimalVisibleDecimals, true)));
            } else if (type == 2) {
                super.setText((format(String.valueOf((long) num), type, 0, 0)));
            } else if (type == 1) {
                // The (int) cast saturates, so 3e9 shows as 2147483647.
                super.setText((format(String.valueOf((int) num), type, 0, 0)));
            }
        } catch (FormatException fe) {
            // A value that format cannot handle is only logged, and the text keeps its previous
            // value.
            err.message("nepovedlo se zformatovat cislo " + num);
        }
    }

    /**
     * Nastavi dane cislo jako text komponentu. Zaokouhli jej na dany pocet
     * cifer po desetine carce.
     */
    public void setNumber(String numberText) {
        // The string is parsed once to BigDecimal, so no double rounding happens before
        // formatting.
        BigDecimal bigNumber = FFormatter.toBigDecimal(numberText);
        setNumber(bigNumber);
    }

    public void setNumber(BigDecimal bigNumber) {


        // Types 8, 1 and 4 format with the last flag true and type 2 with false, the same split
        // setText makes; any other code throws IllegalStateException.
        if (type == 8) {
            super.setText(FFormatter.toString(bigNumber, decimal, minimalVisibleDecimals, true));
        } else if (type == 2) {
            super.setText(FFormatter.toString(bigNumber, decimal, minimalVisibleDecimals, false));
        } else if (type == 1) {
            super.setText(FFormatter.toString(bigNumber, decimal, minimalVisibleDecimals, true));
        } else if (type == 4) {
            super.setText(FFormatter.toString(bigNumber, decimal, minimalVisibleDecimals, true));
        } else {
            throw new IllegalStateException("Neznamy typ");
        }

    }

    public void setLongNumber(long number) {
        // new BigDecimal(long) is exact, so a long above 2^53 keeps every digit, which a double
        // cannot hold.
        setNumber(new BigDecimal(number));
    }

    /**
     * Nastaví hodnotu. Pokud je nulová a pole může být NULL, zůstane políčko
     * prázdné, jinak se hodnota nastaví.
     */
    public void setNumberNull(BigDecimal bigNumber) {
        // compareTo ignores scale, so 0.00 counts as zero here, whereas equals(BigDecimal.ZERO)
        // would not.
        if (canBeNull && bigNumber.compareTo(BigDecimal.ZERO) == 0) {
            setText("");
        } else {
            setNumber(bigNumber);
        }
    }

    /**
     * Nastavi zadane cislo. Podporuje typy BigDecimal, long, int, double a
     * String.
     */
    public void setNumberNull(ReadWriteRow data, String column) {
        // A NULL in the row clears a nullable field and shows 0 in a non-nullable one; otherwise
        // the column's data type picks the overload. LONG and INT values widen to double and go
        // through setNumber(double). STRING goes through setText and is parsed there, and any
        // other type throws IllegalStateException.
        if (data.isNull(column) && canBeNull) {
            clear();
        } else if (data.isNull(column)) {
            setNumber("0"); //$NON-NLS-1$
        } else if (data.getColumn(column).getDataType() == Variant.BIGDECIMAL) {
            setNumber(data.getBigDecimal(column));
        } else if (data.getColumn(column).getDataType() == Variant.LONG) {
            setNumber(data.getLong(column));
        } else if (data.getColumn(column).getDataType() == Variant.INT) {
            setNumber(data.getInt(column));
        } else if (data.getColumn(column).getDataType() == Variant.DOUBLE) {
            setNumber(data.getDouble(column));
        } else if (data.getColumn(column).getDataType() == Variant.STRING) {
            setText(data.getString(column));
        } else {
            throw new IllegalStateException("Nepodporovany typ");
        }
    }
    
    /**
     * Same dispatch as the ReadWriteRow variant, reading the column from the procedure instead.
     */
    public void setNumberNull(FioProcedure proc, String column) {
        if (proc.isNull(column) && canBeNull) {
            clear();
        } else if (proc.isNull(column)) {
            setNumber("0"); //$NON-NLS-1$
        } else if (proc.getColumn(column).getDataType() == Variant.BIGDECIMAL) {
            setNumber(proc.getBigDecimal(column));
        } else if (proc.getColumn(column).getDataType() == Variant.LONG) {
            setNumber(proc.getLong(column));
        } else if (proc.getColumn(column).getDataType() == Variant.INT) {
            setNumber(proc.getInt(column));
        } else if (proc.getColumn(column).getDataType() == Variant.DOUBLE) {
            setNumber(proc.getDouble(column));
        } else if (proc.getColumn(column).getDataType() == Variant.STRING) {
            setText(proc.getString(column));
        } else {
            throw new IllegalStateException("Nepodporovany typ");
        }
    }


    /**
     * Naformátuje zadanou hodnotu na požadovaný formát.
     * 
     * @param text
     * text který se formátuje.
     * @param type
     * typ formátování jako je int nebo double, atd
     * @param decimal
     * kolik indexů mohu použít pro desetinné místo.
     * @return naformátovaný řetězec
     * @exception FormatException
     * hodnota text nelze naparsovat do nějakého číselného formátu.
     */

    private static String format(String text, int type, int decimal, int showDecimal) throws FormatException {
        // Used by setNumber(double) for types 4, 1 and 2: the text is parsed into the primitive
        // for its type and formatted back. Other codes throw IllegalArgumentException, and a parse
        // failure surfaces as FormatException.
        if (type == 4) {
            double v = FFormatter.toDouble(text);
            text = FFormatter.toString(v, 0, decimal, showDecimal, true);
        } else if (type == 1) {
            int v = FFormatter.toInt(text);
            text = FFormatter.toString(v, true);
        } else if (type == 2) {
            long v = FFormatter.toLong(text);
            text = FFormatter.toString(v, 0, false);
        } else {
            throw new IllegalArgumentException("Neznamy typ " + type);
        }
        return text;
    }

    /**
     * Vrátí kolik míst smím při zadávání hodnot použít za desetinnou čárkou.
     * 
     * @return číslo
     */
    public int getDecimal() {
        // It is 0 for the whole-number types 1 and 2.
        return decimal;
    }

    public BigDecimal getBigDecimalNumber() {
        try {
            // On a parse failure, the user gets the error feedback and 0 is returned, so callers
            // cannot tell bad input from a real zero.
            return FFormatter.toBigDecimal(getText());
        } catch (NumberFormatException ex) {
            FioSounds.playError();
            SwingUtils.changeBackForMoment(this);
            requestFocusInWindow();
            err.message("Nepovedlo se zjistit cislo z ciselneho policka", ex);
            return new BigDecimal(0);
        }
    }

    private BigDecimal parseBigDecimalText() throws FormatException {
        try {
            // The unchecked NumberFormatException is turned into FormatException so that
            // setParam's catch gives feedback and rethrows.
            return FFormatter.toBigDecimal(getText());
        } catch (NumberFormatException ex) {
            throw new FormatException("Nepovedlo se zjistit cislo z ciselneho policka");
        }
    }

    public int getType() {
        return type;
    }

    /**
     * Pokud je text komponenty zadané číslo, tak jej naparsuje do double.
     * 
     * 
     * @return naparsované číslo z komponenty.
     */
    public double getNumber() {
        double val = 0;
        // An empty field yields 0 with a log entry, not an exception.
        if (isEmpty()) {
            err.message("Snazi se ziskat hodnotu z prazdneho policka vracim 0, parent=" + getParent().getClass());
            return val;
        }
        try {
            val = FFormatter.toDouble(getText());
        } catch (FormatException fe) {
            // Unparsable text also yields 0, after the sound, flash and refocus.
            FioSounds.playError();
            SwingUtils.changeBackForMoment(this);
            requestFocusInWindow();
            err.message("Nepovedlo se zjistit cislo z ciselneho policka", fe);
        }
        return val;
    }

    public Long getLongNumberOrNull() {
        Long val = null;
        // Unlike getNumber and getLongNumber, an empty field returns null here.
        if (isEmpty()) {
            err.message("Snazi se ziskat hodnotu z prazdneho policka vracim null, parent=" + getParent().getClass());
            return val;
        }
        try {
            // Only a type 2 field may be read as long; any other type goes through the same
            // feedback and returns null, as does a parse failure.
            if (type != 2) {
                throw new FormatException("Snazim se ziskat hodnutu z pole, ktere neni long");
            }
            val = FFormatter.toLong(getText());
        } catch (FormatException fe) {
            FioSounds.playError();
            SwingUtils.changeBackForMoment(this);
            requestFocusInWindow();
            err.message("Nepovedlo se zjistit cislo z ciselneho policka", fe);
        }
        return val;
    }

    /**
     * Pokud je text komponenty zadané číslo typu long, tak jej naparsuje.
     * 
     * 
     * @return naparsované číslo z komponenty.
     */
    public long getLongNumber() {
        long val = 0l;
        if (isEmpty()) {
            err.message("Snazi se ziskat hodnotu z prazdneho policka vracim 0, parent=" + getParent().getClass());
            return val;
        }
        try {
            // Type 2 only; other types and parse failures return 0 after the error feedback.
            if (type != 2) {
                throw new FormatException("Snazim se ziskat hodnutu z pole, ktere neni long");
            }
            val = FFormatter.toLong(getText());
        } catch (FormatException fe) {
            FioSounds.playError();
            SwingUtils.changeBackForMoment(this);
            requestFocusInWindow();
            err.message("Nepovedlo se zjistit cislo z ciselneho policka", fe);
        }
        return val;
    }

    /**
     * Pokud je text komponenty zadané číslo typu int, tak jej naparsuje.
     * 
     * 
     * @return naparsované číslo z komponenty.
     */
    public int getIntNumber() {
        int val = 0;
        if (isEmpty()) {
            err.message("Snazi se ziskat hodnotu z prazdneho policka vracim 0, parent=" + getParent().getClass());
            return val;
        }
        try {
            // Type 1 only; other types and parse failures return 0 after the error feedback.
            if (type != 1) {
                throw new FormatException("Snazim se ziskat hodnotu z pole, ktere neni int");
            }
            val = FFormatter.toInt(getText());
        } catch (FormatException fe) {
            FioSounds.playError();
            SwingUtils.changeBackForMoment(this);
            requestFocusInWindow();
            err.message("Nepovedlo se zjistit cislo z ciselneho policka", fe);
        }
        return val;
    }

    /**
     * Muze textova komponenta zacinat i nulou. Pocet nul na zacatku pole se
     * zapamatuje, provede se formatovani a pak se podle zapamatovaneho poctu
     * nuly znovu vlozi na zacatek.
     */
    public void canStartWithZero() {
        // There is no method that turns this off again.
        canStartWithZero = true;
    }

    protected int getStartZeros(String text) {
        // Counts zeros before the first other character: "007" gives 2, "0.5" gives 1, "-05" gives
        // 0, and null or "" give 0.
        if (text == null) {
            return 0;
        }
        int zero = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '0') {
                zero++;
            } else {
                break;
            }
        }
        return zero;
    }

    protected String addStartZeros(String text, int zeros) {
        // Puts a zero at index 0 once per counted zero, so zeros 2 and "7" give "007".
        if (zeros == 0) {
            return text;
        }
        FStringBuilder txt = new FStringBuilder(text);
        for (int i = 0; i < zeros; i++) {
            txt.insert(0, 0);
        }
        return txt.toString();
    }

    /**
     * Propouští jen číslice, desetinný oddělovač a minus a hlídá maximální
     * počet znaků.
     */
    @Override
    protected void processKeyEvent(KeyEvent e) {
        // Only KEY_TYPED events are filtered; pressed and released events, including navigation
        // keys, pass unchanged.
        if (e.getID() != KeyEvent.KEY_TYPED) {
            super.processKeyEvent(e);
            return;
        }

        char c = e.getKeyChar();

        // The column count also serves as the character limit.
        int maxChars = getColumns();
        // bez nastaveneho poctu sloupcu neni delka omezena
        if (maxChars < 1) {
            maxChars = Integer.MAX_VALUE;
        }

        int selLength = getSelectedText() == null ? 0 : getSelectedText().length();
        // Selected text will be replaced, so its length is subtracted: in a full 8-column field
        // with 3 characters selected, a digit is still accepted. Only letters and digits are
        // blocked at the limit, so separators and the minus sign skip this check.
        if (getText().length() - selLength >= maxChars && c != KeyEvent.VK_BACK_SPACE && Character.isLetterOrDigit(c)) {
            return;
        }
        /** jen číslice */
        if (Character.isDigit(c) || c == KeyEvent.VK_BACK_SPACE) {
            // Digits and backspace are passed on; the method then continues and ends at the minus
            // check below, since neither character is '-'.
            super.processKeyEvent(e);
        }
        if ((c == '.' || c == ',') && decimal == 0) {
            return;
        }
        // '.' and ',' are accepted for types 4 and 8 only. They are rewritten to FFormatter's
        // decimal separator and refused once the text already contains one, so the text holds at
        // most one separator.
        if (c == '.' || c == ',') {
            if (type == 4 || type == 8) {
                if (getText().indexOf(FFormatter.getDecimalSeparator()) != -1) {
                    return; // maximalne jedna desetina čárka
                } else {
                    e.setKeyChar(FFormatter.getDecimalSeparator());
                    super.processKeyEvent(e);
                }
            } else {
                return;
            }
        }

        // Every other character, letters included, is swallowed here.
        if (c != '-') {
            return;
        }

        /* minus necham projit jen v takovem pripade */
        if (isEmpty() || selLength == getText().length()) {
            // In an empty field or a fully selected text, the minus is accepted as an ordinary
            // typed character.
            super.processKeyEvent(e);
        } else if (c == '-') {
            /** samotne minus se znovu nepridava */
            if (getText().equals("-")) {
                // A lone "-" is not toggled, so a second minus is ignored.
                return;
            }
            // Otherwise the minus toggles the sign: the value is negated and reformatted. The
            // caret moves one place right when a sign appears and one place left when it
            // disappears, so "12" with the caret at 2 becomes "-12" with the caret at 3.
            int caret = getCaretPosition();
            setNumber(getBigDecimalNumber().negate());
            if (getBigDecimalNumber().compareTo(FFormatter.BIG_ZERO) < 0) {
                caret++;
            } else if (caret > 0) {
                caret--;
            }
            try {
                // The reformatted text may be shorter than the computed caret position, in which
                // case setCaretPosition throws; the exception is only printed.
                setCaretPosition(caret);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Vrací kurzor hlavního okna, pokud existuje.
     */
    @Override
    public Cursor getCursor() {
        // While the main window exists, its cursor is shown over this field, so a cursor set on
        // that window also appears here.
        if (AronFrame.hasInstance()) {
            return AronFrame.getInstance().getCursor();
        } else {
            return super.getCursor();
        }
    }
}
