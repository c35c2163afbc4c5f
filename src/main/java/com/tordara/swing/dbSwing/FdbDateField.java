/*
 * A date and time input panel built around one inner text field whose key handling turns typed
 * characters, letter codes and +/- keys into a formatted date. Every setter ends in field.setText,
 * which rewrites the text through FDate.getStringDate with the bottomPrecision/topPrecision pair,
 * and then calls setToolTip. The field and the outer methods share kod (the last code entered),
 * originDate (the starting date) and the incDays/incWeeks/incMonths step counters, and setToolTip
 * renders these into the tooltip and status bar. Values are read back through getDate and the
 * setParam overloads, which parse the text with FDate and, in most paths, play an error sound,
 * flash the background and request focus before rethrowing.
 */
package com.tordara.swing.dbSwing;

import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.Variant;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.forms.Application;
import com.tordara.forms.AronFrame;
import com.tordara.swing.FioDialog;
import com.tordara.swing.FioForm;
import com.tordara.swing.FioInternalFrame;
import com.tordara.util.FDate;
import com.tordara.util.FFormatter;
import com.tordara.util.FioSounds;
import com.tordara.util.FormatException;
import com.tordara.util.SwingUtils;
import com.tordara.util.log.ErrHandler;
import com.tordara.util.personal.PaletteOptions;

import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.swing.SwingConstants;

import org.apache.commons.lang.StringUtils;

public class FdbDateField extends FioForm {
    /**
     * Set the first time the hierarchy listener sees a parent; after that the listener returns at
     * once.
     */
    private boolean setted = false;
    /**
     * When true, an empty field is a valid null value. When false, blank text is replaced by a
     * default date and getDate throws on an empty field.
     */
    private boolean canBeNull;
    /**
     * Following the width code in the constructor, a higher bottomPrecision adds hour (>3), minute
     * (>4) and second (>5). The default constructors pass 3, which means no time part.
     */
    private int bottomPrecision;
    /**
     * Following the width code, a lower topPrecision adds day (<4), month (<3) and year (<2). The
     * default is 1, which shows all three. Both precisions also decide which separator keys are
     * accepted.
     */
    private int topPrecision;
    private FioParams params = new FioParams();
    /**
     * Turned on by any key event whose char is in KOD_CHARS. While it is on, Enter parses the text
     * as a code, +/- do not step the date, and every typed char is passed to the field.
     */
    private boolean isEditMode = false;
    /**
     * Starts true and flips on each matching Ctrl or Shift +/- event, so only every second such
     * event steps the date. In the plain +/- branch it only decides whether incDays is counted.
     */
    private boolean provadet = true;
    /**
     * Text of the last code applied with Enter. setToolTip shows it in place of originDate. Typing
     * a digit or backspace, clear(), or losing focus while nullable and empty resets it.
     */
    private String kod = null;
    /**
     * Formatted starting date for the tooltip. setDate always overwrites it, while setDateIn only
     * fills it when it is null, so a run of +/- steps keeps the date it started from.
     */
    private String originDate = null;
    /**
     * Signed step counts since the last reset, shown in the tooltip with their unit words. They
     * are reset by a code on Enter, by hand editing, and by clear().
     */
    private int incDays ;
    private int incWeeks ;
    private int incMonths ;
    /**
     * Letters, in both cases, that switch the field into code mode and that send setDateFormated
     * down its code path.
     */
    private static final String KOD_CHARS = "BbRrSsUuTtGgYyPpHhDdKk";
    /**
     * Strict patterns used only by setDateFormated; the time flag chooses between the day pattern
     * and the date-time pattern.
     */
    private SimpleDateFormat sdfDayUsa = new SimpleDateFormat(
            "yyyy-MM-dd");
    private SimpleDateFormat sdfTimeUsa = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm");

    /**
     * The real editor. It overrides setText, key, mouse and focus processing and reads and writes
     * the outer fields directly.
     */
    private final FdbTextField field = new FdbTextField() {
        /**
         * Uprava textu v poli na zadanou hodnotu, text musi splnovat maximum
         * formatovacich pravidel. Pokud neni text splnen na datum pak dojde k chybe.
         *
         * @param text -
         *            text, ktery ma byt priveden na datum v danem formatu nebo
         *            null;
         */
        public void setText(String text) {
            // A non-nullable field never stays blank: the default string from getStringDate(null,
            // ...) is fed back through this same setText and parsed like any other input.
            if (!canBeNull && (text == null || text.trim().equals(""))) {
                setText(FDate.getStringDate(null, bottomPrecision,topPrecision));
                return;
            }
            if (canBeNull && (text == null || text.trim().equals(""))) {
                super.setText("");
                return;
            }
            try {
                // Parsing and then reformatting rewrites any text FDate accepts into the canonical
                // form for the precision pair. Text that does not parse surfaces as an unchecked
                // IllegalArgumentException.
                Date date = new FDate(text);
                super.setText(FDate.getStringDate(date, bottomPrecision,topPrecision));
            }  catch (FormatException fe) {
                fe.printStackTrace();
                throw new IllegalArgumentException("Nova hodnota '" + text
                        + "' nelze prevest na datum");
            }
        }

        /**
         * Zpracovava stisky klaves: kody pro posun data, inkrementace dnu,
         * tydnu a mesicu a filtrovani zadavanych znaku.
         */
        protected void processKeyEvent(KeyEvent e) {
            char c = e.getKeyChar();

            String znaky = KOD_CHARS;
            if (znaky.indexOf(c) > -1) { // if jsou platne znaky, pak je zapnut
                isEditMode = true;
            }
            // editacni rezim
            if (Application.isEasysysApplication()) {
                isEditMode = false;
            }

            // On Enter the code is read as letter, sign, count. For example "d-5" gives posun = 5
            // from substring(2), the '-' makes it -5, and the date is set relative to now. A lone
            // code letter gives posun = 0.
            if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                if (isEditMode) { // pokud bylo vyvolano kodem
                    kod = field.getText(); // ulozeni puvodniho kodu
                    String datum = kod;
                    int posun = 0;
                    try {
                        posun = FFormatter.toInt(
                                datum.substring(Math.min(2, datum.length())));
                    } catch (FormatException fe) {
                        System.err.println("Chyba pri zjisteni data " + datum);
                    }
                    // Only the character at index 1 makes the shift negative; a '+' or any other
                    // character there leaves it positive.
                    if (datum.startsWith("-", 1)) {
                        posun = 0 - posun;
                    }
                    // Only the first character of the code chooses the unit that FDate.getDayType
                    // maps for addDays.
                    int type = FDate.getDayType(datum.substring(0, 1));
                    field.setText(""
                            + FDate.getStringDate(FDate.addDays(
                                    new java.util.Date(), posun, type)));
                    // The code has now been applied, so edit mode ends and the counters restart;
                    // the tooltip will show the code with no steps.
                    isEditMode = false;
                    incDays = incWeeks = incMonths = 0;
                    setToolTip();
                }

                if (field.isEmpty() && !canBeNull) {
                    // pokud se po akci na datum stiskne enter a policko je
                    // prazdne, pak se aktivuji vlastnosti datumu
                    incDays = incWeeks = incMonths = 0; // vynulovani
                    originDate = kod = null;
                }

                try {
                    // originDate is recomputed from the current text on every Enter. With invalid
                    // text, getDate plays its error sound and flashes before the exception is only
                    // logged here.
                    originDate = FDate.getStringDate(FdbDateField.this.getDate(), bottomPrecision,topPrecision);
                } catch (FormatException ex) {
                    System.err.println(ex.getLocalizedMessage());
                }
            }

            // Equality with CTRL_MASK means Ctrl alone, with no other modifiers. Typed events
            // carry keyCode VK_UNDEFINED (0), so the >100 test lets only pressed and released
            // events in.
            if (e.getModifiers() == e.CTRL_MASK && e.getKeyCode() > 100) {
                // Inkrementace ControlMesicu
                if (!isEditMode && (c == '-')) {

                    if (provadet) {
                        provadet = false;
                        incMonths--;
                        try {
                            // With nothing tracked, the current text first goes through setDateIn
                            // so that originDate records the start before the month step.
                            if (originDate == null && kod == null) {
				 setDateIn(new FDate(getText()));
			    }
                            // Any parse failure of the current text is caught below and reported
                            // through err.message; the text is left unchanged.
                            setDateIn(FDate.addMonths(new FDate(getText()), -1));



                        } catch (Exception ex) {
                            FdbDateField.this.err.message("nepovedlo se inkrementovat datum", ex);
                        }
                    } else
                        provadet = true;
                }

                if (!isEditMode && (c == '+')) {

                    if (provadet) {
                        provadet = false;
                        incMonths++;
                        try {
		                        if (originDate == null && kod == null) {
						 setDateIn(new FDate(getText()));
			        }
                            setDateIn(FDate.addMonths(new FDate(getText()), 1));
                        } catch (Exception ex) {
                            FdbDateField.this.err.message("nepovedlo se inkrementovat datum", ex);
                        }
                    } else
                        provadet = true;
                }
            }
            // Shift works like the Ctrl branch, but each step moves the date by six days while
            // incWeeks counts it as one.
            if (e.getModifiers() == e.SHIFT_MASK && e.getKeyCode() > 100) {
                // Inkrementace tydnu se Shiftem
                if (!isEditMode && (c == '-')) {

                    if (provadet) {
                        provadet = false;
                        incWeeks--;
                        try {
		                        if (originDate == null && kod == null) {
            						 setDateIn(new FDate(getText()));
            			}
                            setDateIn(FDate.addDays(new FDate(getText()), -6));
                        } catch (Exception ex) {
                            FdbDateField.this.err.message("nepovedlo se inkrementovat datum", ex);
                        }
                    } else
                        provadet = true;
                }

                if (!isEditMode && (c == '+')) {

                    if (provadet) {
                        provadet = false;
                        incWeeks++;
                        try {
		                        if (originDate == null && kod == null) {
	            					 setDateIn(new FDate(getText()));
	            				}
                            setDateIn(FDate.addDays(new FDate(getText()), 6));
                        } catch (Exception ex) {
                            FdbDateField.this.err.message("nepovedlo se inkrementovat datum", ex);
                        }
                    } else
                        provadet = true;
                }
            }
            // Ctrl with back quote or semicolon, on press or typed, sets the current date through
            // setDate(), which also resets originDate.
            if (e.getID() != KeyEvent.KEY_RELEASED && e.isControlDown()
                    && (e.getKeyCode() == KeyEvent.VK_BACK_QUOTE
                            || e.getKeyCode() == KeyEvent.VK_SEMICOLON)) {
                FdbDateField.this.setDate();
            }

            if (e.getID() == KeyEvent.KEY_TYPED) {
                // filtruje klavesy, ktere zmeni obsah pole
                if (isEditMode || (Character.isDigit(c) || c == KeyEvent.VK_BACK_SPACE)) {
                    // Hand editing invalidates the code and the step history, so both are dropped
                    // before the key reaches the field.
                    incDays = incWeeks = incMonths = 0;
                    kod = null;
                    super.processKeyEvent(e); // uzivatel zmacknul klavesu pro zmenu casu
                }

                // Only when the month part is shown: a comma is turned into a dot, and a dot is
                // accepted only while the text holds fewer than two. For example, with "12.5" a
                // further '.' still goes in, but with "12.5.2" it is dropped.
                if ((c == '.' || c == ',')
                        && topPrecision < 3) {
                    e.setKeyChar('.');
                    int idx = getText().indexOf('.');
                    if (idx == -1) {
                        super.processKeyEvent(e); // uzivatel zmacknul tecku (oddelovac data)
                    } else {
                        if (getText().indexOf('.', idx + 1) == -1) {
                            super.processKeyEvent(e); // uzivatel zmacknul podruhe
                        }
                    }
                }
                // A colon is accepted only when a time part is shown, and a second colon only when
                // seconds are shown (bottomPrecision > 5).
                if (c == ':' && topPrecision < 5
                        && bottomPrecision > 3) {
                    int idx = getText().indexOf(':');
                    if (idx == -1) {
                        super.processKeyEvent(e); // uzivatel zmacknul dvojtecku (oddelovac casu)
                    } else {
                        if (getText().indexOf(':', idx + 1) == -1
                                && bottomPrecision > 5) {
                            super.processKeyEvent(e); // uzivatel zmacknul podruhe
                        }
                    }
                }
                // At most one space, which separates the date from the time.
                if (c == ' ' && topPrecision < 5
                        && bottomPrecision > 3) {
                    int idx = getText().indexOf(' ');
                    if (idx == -1) {
                        super.processKeyEvent(e); // user zmackl mezeru (oddelovac data a casu)
                    }
                }

                // On read-only fields the +/- stepping below is skipped; the checks above only
                // forward the event to the base class.
                if (!isEditable()) {
                    return;
                }

                // A plain typed '+' or '-' moves the date by one day. The step always happens, but
                // provadet decides whether incDays counts it.
                if (!isEditMode && (c == '+')) {
                    if (provadet) {
                        incDays++;
                    }
                    try {
			            if (originDate == null && kod == null) {
            						 setDateIn(new FDate(getText()));
            			}
                        setDateIn(FDate.addDays(new FDate(getText()), 1));
                    } catch (Exception ex) {
                        FdbDateField.this.err.message("nepovedlo se inkrementovat datum", ex);
                    }

                } else if (!isEditMode && (c == '-')) {
                    if (provadet) {
                        incDays--;
                    }
                    try {
                        if (originDate == null && kod == null) {
            						 setDateIn(new FDate(getText()));
            			}
                        setDateIn(FDate.addDays(new FDate(getText()), -1));
                    } catch (Exception ex) {
                        FdbDateField.this.err.message("nepovedlo se dekrementovat datum", ex);
                    }

                }
            } else {
                // Pressed and released events reach the base field unfiltered, so navigation and
                // deletion keys keep working.
                super.processKeyEvent(e);

                if (originDate == null && kod == null) {
                    AronFrame.setStatusText(res.getString("s7108"));
                }
            }
        }

        // While no code or start date is tracked, pointing at the field shows the input hint in
        // the status bar.
        protected void processMouseEvent(MouseEvent me) {
            super.processMouseEvent(me);
            if (me.getID() == MouseEvent.MOUSE_ENTERED) {
                if (originDate == null && kod == null) {
                    AronFrame.setStatusText(res.getString("s7108"));
                }
            }
        }

        protected void processFocusEvent(FocusEvent fe) {
            super.processFocusEvent(fe);
            if (fe.getID() == FocusEvent.FOCUS_LOST) {
                // Focus loss is re-sent with the panel as source, so the panel's processFocusEvent
                // dispatches it to the panel's own listeners.
                FdbDateField.this.processFocusEvent(new FocusEvent(FdbDateField.this, fe.getID(),
                        fe.isTemporary(), fe.getOppositeComponent()));

                // An emptied nullable field drops all tracking, so the next tooltip shows the
                // input hint.
                if (field.isEmpty() && canBeNull) {
                    originDate = kod = null;
                    incDays = incWeeks = incMonths = 0;
                } else if (kod == null
                        && !field.getText().contains("+")
			&& !field.getText().contains("-")){

                    kod = null;
                }
                setToolTip();
            }

            if (fe.getID() == FocusEvent.FOCUS_GAINED) {
                setToolTip();
            }
        }

    };

    /**
     * Lower bound in pixels for the width strut. With the default precisions the computed width is
     * 30 + 20 + 20 = 70, so 125 is used.
     */
    private static final int MIN_FIELD_WIDTH = 125;

    /**
     * Today, non-nullable, date-only with year, month and day.
     */
    public FdbDateField() {
        this(new Date(System.currentTimeMillis()), false);
    }

    public FdbDateField(java.util.Date date) {
        this(date, false);
    }

    /**
     * Built with the current date first; the later setDate replaces it with today shifted by
     * daysAfter, so originDate is the shifted date.
     */
    public FdbDateField(int daysAfter) {
        this(new java.util.Date(), false);
        setDate(FDate.addDays(new java.util.Date(), daysAfter));
    }

    public FdbDateField(boolean canBeNull) {
        this(new Date(System.currentTimeMillis()), canBeNull);
    }

    /**
     * Default precisions: bottom 3 and top 1, which means a date with no time.
     */
    public FdbDateField(java.util.Date date, boolean canBeNull) {
        this(date, 3, 1, canBeNull);
    }

    public FdbDateField(java.util.Date date, int bottomPrecision,
            boolean canBeNull) {
        this(date, bottomPrecision, 1, canBeNull);
    }

    /**
     * Builds the tooltip from kod or originDate, then the nonzero counters with signs and unit
     * words, then the weekday of the current value in the application locale. Once anything has
     * changed, the raw text is added too. For example, after the code "d-5" and two '+' presses
     * the tip reads "d-5  +2 <day unit>  (<weekday>  <text>)". The same text goes to the status
     * bar.
     */
    private void setToolTip() {
        // A field with no day part and with a time part keeps whatever tooltip it already has.
        if (bottomPrecision > 3
                && topPrecision > 3) {
            return;
        }
        // There is no return here, so when the tip below builds, it replaces this hint.
        if (Application.isEasysysApplication()) {
            field.setToolTipText(res.getString("s7108"));
            AronFrame.setStatusText(res.getString("s7108"));
        }
        if (!Application.isEasysysApplication() && (isEditMode 
            || (kod == null && originDate == null))) {

            field.setToolTipText("<html>" + res.getString("s6993") + "</html>");
            AronFrame.setStatusText(res.getString("s7108"));

            return;
        }

        // The tooltip is emptied first, so no earlier text stays if building fails.
        String tip = "";
        field.setToolTipText("");
        if (kod == null) {
            tip += originDate;
        } else {
            tip += kod;
        }

        if (incDays != 0) {
            if (incDays < 0) {
                tip += "  " + incDays + " " + res.getString("s1367");
            }
            if (incDays > 0) {
                tip += "  +" + incDays + " " + res.getString("s1367");
            }
        }

        if (incWeeks != 0) {
            if (incWeeks < 0) {
                tip += "  " + incWeeks + " " + res.getString("s7141");
            }
            if (incWeeks > 0) {
                tip += "  +" + incWeeks + " " + res.getString("s7141");
            }
        }

        if (incMonths != 0) {
            if (incMonths < 0) {
                tip += "  " + incMonths + " " + res.getString("s7142");
            }
            if (incMonths > 0) {
                tip += "  +" + incMonths + " " + res.getString("s7142");
            }
        }

        SimpleDateFormat sdf1 = new SimpleDateFormat("EEEE",Application.getLocale());
        String den = "";
        try {
            den = sdf1.format(getDate());
            if (kod == null && incDays == 0 && incWeeks == 0
                    && incMonths == 0) {
                if (originDate != null) {
                    tip += "  (" + den + ")";
                }
            } else {
                tip += "  (" + den + "  " + getTextDate() + ")";
            }

            field.setToolTipText(tip);
            AronFrame.setStatusText(tip);
        } catch (NullPointerException ex) {
             field.setToolTipText(res.getString("s7108"));
        AronFrame.setStatusText(res.getString("s7108"));
        } catch (FormatException ex) {
            err.info("setToolTip() - chyba ve formatu:  " + ex.getMessage());
            // Unparsable text is replaced by the current date. setDate resets originDate and calls
            // setToolTip again.
            setDate();
        }

    }

    public FdbDateField(java.util.Date date, int bottomPrecision,
            int topPrecision, boolean canBeNull) {
        // Two components share grid cell 0,0: a strut that forces the minimum width and the field,
        // which takes the horizontal weight.
        super(new GridBagLayout());
        field.setHorizontalAlignment(SwingConstants.RIGHT);
        this.topPrecision = topPrecision;
        this.bottomPrecision = bottomPrecision;
        ignoreChangeColor();
        // Acts only once, the first time the panel has a parent; the setted flag stops any later
        // hierarchy events.
        addHierarchyListener(new HierarchyListener() {
            public void hierarchyChanged(HierarchyEvent e) {
                if (setted) {
                    return;
                }
                if (getParent() == null) {
                    return;
                }
                setted = true;
                Container parent = getParent();
                while (parent != null && !(parent instanceof FioDialog)) {
                    parent = parent.getParent();
                }
            }
        });
        // Nullable fields skip validation when left empty; non-nullable fields are always checked
        // when they lose focus.
        if (canBeNull) {
            field.addFocusListener(new FocusAdapter() {

                public void focusLost(FocusEvent fe) {

                    if (!((FdbTextField) fe.getSource()).isEmpty()) {
                        checkDate(fe);
                    }
                }
            });
        } else {

            field.addFocusListener(new FocusAdapter() {
                public void focusLost(FocusEvent fe) {
                    checkDate(fe);
                }
            });

        }
        // Assigned before setDate, because setDate and the field's setText override both read
        // canBeNull; the precisions are already set above for the same reason.
        this.canBeNull = canBeNull;

        setDate(date);

        // nastaveni sirky pole podle minimalnich pozadovanych dilu datumu
        int length = 0;
        int chars = 0;
        // Pixel width and character columns are summed for each part shown. The defaults give 70
        // px and 4 + 3 + 3 = 10 columns.
        if (topPrecision < 2) {
            length += 30; // rok
            chars += 4;
        }
        if (topPrecision < 3) {
            length += 20; // mesic
            chars += 3;
        }
        if (topPrecision < 4) {
            length += 20; // den
            chars += 3;
        }
        if (bottomPrecision > 3) {
            length += 30; // hodina
            chars += 3;
        }
        if (bottomPrecision > 4) {
            length += 20; // minuta
            chars += 3;
        }
        if (bottomPrecision > 5) {
            length += 20; // sekunda
            chars += 3;
        }
        field.setColumns(chars);
        // nastavi sirku podle potreby ale vzdy s ohledem na MIN_FIELD_WIDTH
        Insets insets0 = new Insets(0, 0, 0, 0);
        int minWidth = Math.max(length, MIN_FIELD_WIDTH);
        // The strut has zero weight and the field 0.1, so the field stretches while the cell never
        // drops below minWidth.
        add(SwingUtils.createMinWidthFoobar(minWidth),
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                        insets0, 0, 0));
        add(field, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets0,
                0, 0));
        setToolTip();

        // Focus given to the panel is passed on to the inner field.
        addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent fe) {
                field.requestFocus();
            }
        });
    }

    /**
     * Focus gained on the panel is not dispatched to panel listeners but moved into the field;
     * every other focus event is dispatched normally.
     */
    protected void processFocusEvent(FocusEvent e) {
        if (e.getID() == FocusEvent.FOCUS_GAINED) {
            field.requestFocusInWindow();
        } else {
            super.processFocusEvent(e);
        }
    }

    /**
     * Provede validaci pole a vypise pripadnou chybovou hlasku
     *
     * @param fe
     */
    protected void checkDate(FocusEvent fe) {
        FDate.checkDate(fe);
    }

    public String getTextDate() {
        return field.getText();
    }

    /**
     * Returns null only for an empty nullable field. In every other failing case it plays an error
     * sound, flashes the panel and requests focus before throwing, so callers such as setToolTip
     * and isAfterToday trigger these effects too.
     */
    public Date getDate() throws FormatException {
        if (canBeNull && isEmpty()) {
            return null;
        } else if (isEmpty()) {
            FioSounds.playError();
            SwingUtils.changeBackForMoment(this);
            requestFocus();
            throw new FormatException(
                    "Policko s datem je prazdne ackoli to neni dovoleno");
        }
        Date date = null;
        try {
            date = new FDate(field.getText());
        } catch (FormatException fe) {
            FioSounds.playError();
            SwingUtils.changeBackForMoment(this);
            requestFocus();
            throw fe;
        }
        return date;
    }

    public void setDateFormated(String textDate) throws FormatException {
        setDateFormated(textDate, false);
    }

    /**
     * Metoda setDateFormated nastavuje datum ve tvaru ve formatu yyyy-MM-dd
     * nebo yyyy-MM-dd HH:mm. Jestlize je zadany textDate obsahuje specialni
     * znaky pro nastaveni aktualniho datumu, tak je datum nastaveno na
     * aktualni.
     *
     * @param textDate -
     *            datum ve tvaru yyyy-MM-dd nebo yyyy-MM-dd HH:mm.
     * @param time -
     *            indikuje, zda je zadany i cas
     * @throws FormatException
     *             - jestlize textDate je null nebo je v ne spravnem(nebo ve
     *             vlastnim formatu, tady treba datum + 3 dny)
     */
    public void setDateFormated(String textDate, boolean time) throws FormatException {
        // Blank or null text is rejected before any parsing.
        if (StringUtils.isBlank(textDate)) {
            throw new FormatException("textDate prazdne");
        }
        java.util.Date date = null;
        // Text with no code letters must match the chosen pattern exactly; ParseException is
        // turned into FormatException.
        if (StringUtils.containsNone(textDate, KOD_CHARS)) {
            try {
                if (time) {
                    date = sdfTimeUsa.parse(textDate);
                } else {
                    date = sdfDayUsa.parse(textDate);
                }
            } catch (ParseException e) {
                throw new FormatException("textDate : " + textDate);
            }
        } else { // zadalo chati nastavit nejake spec. chary
            // Code form is letter, sign, number. For example "d+3" splits into "d" and "3", giving
            // 3 units of the type for "d"; "d-3" gives -3 because the text contains '-'. A
            // non-numeric count propagates NumberFormatException from parseInt.
            String[] typeAndDays = textDate.split("[+-]");
            if (typeAndDays.length < 2) {
                throw new FormatException("textDate : " + textDate);
            }
            int type = FDate.getDayType(typeAndDays[0]);
            int days = Integer.parseInt(typeAndDays[1]);
            if (textDate.indexOf("-") >= 0) {
                days = -days; // cas je o days starsi
            }
            date = new java.util.Date(FDate.addDays(new java.util.Date(), days, type).getTime());
        }
        if (date != null) {
            setDate(date);
        } else {
            throw new FormatException("textDate chyba ve formatu");
        }
    }

    /**
     * Sets the current date and makes it the new originDate.
     */
    public void setDate() {
        setDate(new Date(System.currentTimeMillis()));
    }

    /**
     * Used by the +/- stepping. Unlike setDate, it keeps an existing originDate, so the tooltip
     * still shows where the stepping began. A null date becomes the current date unless the field
     * is nullable.
     */
    private void setDateIn(java.util.Date date) {
        if (date == null && canBeNull) {
            clear();
        } else {
            if (date == null) {
                field.setText(FDate.getStringDate(new Date(System
                        .currentTimeMillis()), bottomPrecision,topPrecision));
                if (originDate == null) {
                    originDate = field.getText();
                }
            } else {
                field.setText(FDate.getStringDate(date, bottomPrecision,topPrecision));
                if (originDate == null) {
                    originDate = field.getText();
                }
            }
        }
        setToolTip();
    }

    /**
     * Public entry point: it sets the text and always restarts originDate from it. Null clears a
     * nullable field and means the current date otherwise. kod and the counters are left as they
     * are.
     */
    public void setDate(java.util.Date date) {
        if (date == null && canBeNull) {
            clear();
        } else {
            if (date == null) {
                field.setText(FDate.getStringDate(new Date(System
                        .currentTimeMillis()), bottomPrecision,topPrecision));
                originDate = field.getText();
            } else {
                field.setText(FDate.getStringDate(date, bottomPrecision,topPrecision));
                originDate = field.getText();
            }
        }
        setToolTip();
    }

    /**
     * The getter is chosen by the column's data type: TIMESTAMP and TIME keep their own getters,
     * and anything else is read as a date. A null column follows the same rule as setDate(null).
     */
    public void setDate(ReadWriteRow data, String column) {
        if (data.isNull(column) && canBeNull) {
            clear();
        } else if (data.isNull(column)) {
            field.setText(FDate.getStringDate(new Date(System
                    .currentTimeMillis()), bottomPrecision,topPrecision));
            originDate = field.getText();
        } else if (data.getColumn(column).getDataType() == Variant.TIMESTAMP) {
            field.setText(FDate.getStringDate(data.getTimestamp(column),
                    bottomPrecision,topPrecision));
            originDate = field.getText();
        } else if (data.getColumn(column).getDataType() == Variant.TIME) {
            field.setText(FDate.getStringDate(data.getTime(column),
                    bottomPrecision,topPrecision));
            originDate = field.getText();
        } else {
            field.setText(FDate.getStringDate(data.getDate(column),
                    bottomPrecision,topPrecision));
            originDate = field.getText();
        }
        setToolTip();
    }

    /**
     * Same branching as the ReadWriteRow overload, reading from a procedure's column.
     */
    public void setDate(FioProcedure data, String column) {
        if (data.isNull(column) && canBeNull) {
            clear();
        } else if (data.isNull(column)) {
            field.setText(FDate.getStringDate(new Date(System
                    .currentTimeMillis()), bottomPrecision,topPrecision));
            originDate = field.getText();
        } else if (data.getColumn(column).getDataType() == Variant.TIMESTAMP) {
            field.setText(FDate.getStringDate(data.getTimestamp(column),
                    bottomPrecision,topPrecision));
            originDate = field.getText();
        } else if (data.getColumn(column).getDataType() == Variant.TIME) {
            field.setText(FDate.getStringDate(data.getTime(column),
                    bottomPrecision,topPrecision));
            originDate = field.getText();
        } else {
            field.setText(FDate.getStringDate(data.getDate(column),
                    bottomPrecision,topPrecision));
            originDate = field.getText();
        }
        setToolTip();
    }

    /**
     * The date one unit of the given type after now, through setDate, so it becomes the new
     * originDate.
     */
    public void setNextDate(int type) {
        setDate(FDate.addDays(new java.util.Date(), 1, type));
    }

    public void setNextDate(int type, int days) {
        setDate(FDate.addDays(new java.util.Date(), days, type));
    }

    public boolean isEmpty() {
        return field.isEmpty();
    }

    public void notClear() {
        field.notClear();
    }

    public boolean canClear() {
        return field.canClear();
    }

    public void refreshAfterEnter(FioInternalFrame frame) {
        field.refreshAfterEnter(frame);
    }

    public void setEditable(boolean editable) {
        field.setEditable(editable);
    }

    /**
     * Only a nullable field can be cleared; otherwise the error is reported through err.message
     * and the text stays.
     */
    public void clear() {
        if (canBeNull) {
            field.setText("");
            kod = null;
            originDate = null;
            incMonths = incWeeks = incDays = 0;
        } else {
            err.message("snazim se vymazat policko ktere nemuze byt prazdne");
        }
    }

    /**
     * Key listeners go to the inner field, because that is the component that receives key events.
     */
    public void addKeyListener(KeyListener kl) {
        field.addKeyListener(kl);
    }

    public void addFocusListener(FocusListener fl) {
        super.addFocusListener(fl);
        // Instance fields are initialised only after the superclass constructor returns, so a
        // listener added during that constructor goes to the panel alone.
        if (field != null) {
            field.addFocusListener(fl);
        }
    }

    public boolean isEditable() {
        return field.isEditable();
    }

    public void setProcedure(FioProcedure procedure, String columnName) {
        field.setProcedure(procedure, columnName);
    }

    /**
     * Unlike the FioParams overload, a parse error here propagates without the sound, flash or
     * focus request.
     */
    public void setParam(FioProcedure param, String columnName)
            throws FormatException {
        if (canBeNull && isEmpty()) {
            param.setAssignedNull(columnName);
        } else {
            param.setDate(columnName, new FDate(field.getText()));
        }
    }

    /**
     * Metoda naplni Parameter parameter spravnou hodnotou podle sloupce
     * columnName.
     *
     * @param params
     * @param columnName
     * @throws FormatException
     *             - jestlize pri ziskani datumu z policka dojde k chybe
     */
    public void setParam(FioParams params, String columnName) throws FormatException {
        setParam(params, columnName, false);
    }

    /**
     * Metoda naplni Parameter parameter spravnou hodnotou podle sloupce
     * columnName.
     *
     * @param params
     *            jake par do ktereho se bude setovat
     * @param columnName
     *            jmeno parametru
     * @param onlyWhenVisible
     *            indikuje zda nastavovat jen kdyz je policko viditelne
     * @throws FormatException
     *             - jestlize pri ziskani datumu z policka dojde k chybe
     */
    public void setParam(FioParams params, String columnName, boolean onlyWhenVisible)
            throws FormatException {
        // A hidden field with onlyWhenVisible always sends null, whatever its text.
        if (onlyWhenVisible && !this.isVisible()) {
            params.setAssignedNull(columnName);
            return;
        }
        if (canBeNull && isEmpty()) {
            params.setAssignedNull(columnName);
        } else {
            Date date;
            try {
                date = new FDate(field.getText());
            } catch (FormatException fe) {
                FioSounds.playError();
                SwingUtils.changeBackForMoment(this);
                requestFocus();
                throw fe;
            }
            // The parsed value is handed to setTimeDate, whatever the precision.
            params.setTimeDate(columnName, date);
        }
    }

    public void edit(boolean edit) {
    }

    public void setHorizontalAlignment(int align) {
        field.setHorizontalAlignment(align);
    }

    /**
     * Metoda vraci cursor hlavniho okna AronFrame, pokud existuje.
     */
    public Cursor getCursor() {
        // The main frame's cursor is used when one exists, so the field follows it.
        if (AronFrame.hasInstance()) {
            return AronFrame.getInstance().getCursor();
        } else {
            return super.getCursor();
        }
    }

    public void setBackground(Color bg) {
        // The panel always paints the palette colour "ARON"; only the inner field takes the given
        // colour. The null check covers calls made before the field is initialised.
        super.setBackground(PaletteOptions.getColor("ARON"));
        if (field != null) {
            field.setBackground(bg);
        }
    }

    public Color getBackground() {
        // Reports white whatever colour was set.
        return Color.white;
    }

    /**
     * Medoda vraci, zda je datum po nynejsim datu. Pokud se narazi na chybu ve
     * formatu, tak se tiskne messagebox a vraci se false.
     *
     * @return - je datum po nynejsim datu
     */
    public boolean isAfterToday() {
        boolean ret = false;
        try {
            // getDate is called twice, so a parse failure triggers its sound, flash and focus
            // request before the message here. An empty nullable field gives false.
            if (getDate() == null) {
                return false;
            }
            ret = (new java.util.Date()).getTime() < getDate().getTime();
        } catch (FormatException e) {
            err.message(ErrHandler.MES_BAD_DATE, e);
        }
        return ret;
    }
}
