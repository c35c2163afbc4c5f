package com.tordara.util;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.AronFrame;
import com.tordara.forms.Main;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.util.log.ErrHandler;

import java.awt.AWTEvent;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.Years;

/**
 * Rozsireni tridy java.sql.Date o pomocne metody pro praci s datem a casem.
 * Funkce predka zustavaji beze zmeny.
 */
public class FDate extends Date {

    private static final ErrHandler err = new ErrHandler(FDate.class);
    /**
     * The month and day tables below are filled from this bundle once, when the class loads.
     */
    private static final ResourceBundle res = Main.getResource();
    /** <code>YEAR = 1</code> */
    public static final int YEAR = 1;
    /** <code>MONTH = 2</code> */
    public static final int MONTH = 2;
    /** <code>DAY = 3</code> */
    public static final int DAY = 3;
    /** <code>HOUR = 4</code> */
    public static final int HOUR = 4;
    /** <code>MINUTE = 5</code> */
    public static final int MINUTE = 5;
    /** <code>SECOND = 6</code> */
    public static final int SECOND = 6;
    /** <code>MILIS = 7</code> */
    public static final int MILIS = 7;
    /** <code>MILIS_PER_DAY = 1_000 * 60 * 60 * 24</code> */
    public static final long MILIS_PER_DAY = 1_000 * 60 * 60 * 24;
    /** <code>DAY_CALENDAR = -1</code> */
    public static final int DAY_CALENDAR = -1;
    /** <code>DAY_WORK = 0</code> */
    public static final int DAY_WORK = 0;
    /** <code>DAY_SR = 9</code> */
    public static final int DAY_SR = 9;
    /** <code>DAY_BCPP = 1</code>; */
    public static final int DAY_BCPP = 1;
    /** <code>DAY_RMS = 2</code> */
    public static final int DAY_RMS = 2;
    /** <code>DAY_SCP = 3</code> */
    public static final int DAY_SCP = 3;
    /** <code>DAY_USA = 4</code> */
    public static final int DAY_USA = 4;
    /** <code>DAY_GER = 5</code> */
    public static final int DAY_GER = 5;
    /** <code>DAY_UNIVIC = 6</code> */
    public static final int DAY_UNIVIC = 6;
    /** <code>DAY_POL = 7</code> */
    public static final int DAY_POL = 7;
    /** <code>DAY_HUN = 8</code> */
    public static final int DAY_HUN = 8;
    /** <code>DAY_EASY_RMS = 11001</code> */
    public static final int DAY_EASY_RMS = 11001;
    /** <code>DAY_EASY_SCP = 11002</code> */
    public static final int DAY_EASY_SCP = 11002;
    /** <code>DAY_EASY_WORK = 11002</code> */
    public static final int DAY_EASY_WORK = 11002;
    /** tabulka mesicu */
    public static final String[] MONTHS = {res.getString("s1219"), // NOI18N
        res.getString("s1220"), // NOI18N
        res.getString("s1221"), // NOI18N
        res.getString("s1222"), // NOI18N
        res.getString("s1223"), // NOI18N
        res.getString("s1224"), // NOI18N
        res.getString("s1225"), // NOI18N
        res.getString("s1226"), // NOI18N
        res.getString("s1227"), // NOI18N
        res.getString("s1228"), // NOI18N
        res.getString("s1229"), // NOI18N
        res.getString("s1230")// NOI18N
    };
    /** tabulka mesicu s prazdnym radkem na prvni pozici */
    public static final String[] MONTHS_WITH_EMPTY_ROW = {res.getString("s11960"), // NOI18N
        MONTHS[0], // NOI18N
        MONTHS[1], // NOI18N
        MONTHS[2], // NOI18N
        MONTHS[3], // NOI18N
        MONTHS[4], // NOI18N
        MONTHS[5], // NOI18N
        MONTHS[6], // NOI18N
        MONTHS[7], // NOI18N
        MONTHS[8], // NOI18N
        MONTHS[9], // NOI18N
        MONTHS[10], // NOI18N
        MONTHS[11] // NOI18N
    }; // NOI18N
    /** tabulka dnu */
    public static final String[] DAYS = {res.getString("s3137"), // NOI18N
        res.getString("s3138"), // NOI18N
        res.getString("s3139"), // NOI18N
        res.getString("s3140"), // NOI18N
        res.getString("s3141"), // NOI18N
        res.getString("s3142"), // NOI18N
        res.getString("s3143") // NOI18N
    };

    /**
     * Scratch calendar for getFYear, getFMonth, getFDay, getFHour, getFMinute and getFSecond;
     * each of them moves it to the current time before reading it.
     * It is shared by all callers without synchronization.
     */
    private static Calendar now = null;
    /**
     * Shared scratch calendar for getYear and getMonth. It is reset with setTime on every call,
     * but not synchronized.
     */
    private static Calendar pomCal = null;

    public static SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");

    public FDate() {
        super(System.currentTimeMillis());
    }

    public FDate(java.util.Date date) {
        super(date.getTime());
    }

    public FDate(int day, int month, int year) {
        super(FDate.create(day, month, year));
    }

    public FDate(String date) throws FormatException {
        this(FDate.create(date));
    }

    public FDate(FdbComboBox monthCombo, FdbComboBox yearCombo) {
        // The combo index is zero-based, hence the +1. The result is the first of the month, and a
        // non-numeric year item throws NumberFormatException.
        this(1, monthCombo.getSelectedIndex() + 1, Integer.parseInt(yearCombo.getSelectedItem() + ""));
    }

    private static long create(int day, int month, int year) {
        Calendar cal = Calendar.getInstance();
        // Calendar months are zero-based. Set is lenient, so out-of-range values roll over, e.g.
        // month 13 becomes January of the next year. The time is then cut to midnight.
        cal.set(year, month - 1, day);
        return FDate.withoutTime(cal.getTime()).getTime();
    }

    /**
     * Vytvoří datum ze zadaného řetězce.<BR/>
     * Formáty pro uložení data:
     * <UL>
     * <LI>zkrácený&nbsp;<strong>d.m.r</strong>&nbsp;=&nbsp;<span class="emphasis"><em>20.5.2007</em></span></LI>
     * <LI>zkrácený&nbsp;<strong>d.m.rrrr</strong>&nbsp;=&nbsp;<span class="emphasis"><em>20.5.2007</em></span></LI>
     * <LI>dlouhý&nbsp;<strong>d.m.r&nbsp;h:m:s</strong>&nbsp; =&nbsp;<span class="emphasis"><em>20.5.2007&nbsp;08:45:00</em></span></LI>
     * <LI>dlouhý&nbsp;<strong>d.m.rrrr&nbsp;h:m:s</strong> =&nbsp;<span class="emphasis"><em>20.5.2007&nbsp;08:45:00</em></span></LI>
     * <LI>speciální formát pro nacitani <em>dat</em> z DB <strong>rrrr</strong>-<strong>mm</strong>-<strong>dd</strong> =&nbsp;<em><span class="emphasis">2007-05-20</span></em>
     * </UL>
     * @param date zadané datum ve výše uvedeném formátu
     * @return upravené datum
     * @throws FormatException Chyba pri konversi textu na datum
     */
    private static FDate create(String date) throws FormatException {
        // osetreni vstupniho retezce
        if (date == null || date.equals("")) // NOI18N
        {
            // Null or empty text gives the current moment with its time of day, not midnight.
            return new FDate();
        }

        date = date.trim();

        // pokud existuji "-" je patrnu, ze se nacitalo z databaze
        if ((date.indexOf('-') != -1) && (date.length() == 10)) // NOI18N
        {
            // Text with a dash and exactly ten characters is taken as yyyy-mm-dd and reordered
            // into d.m.yyyy, e.g. "2007-05-20" becomes "20.05.2007". Other dashed text passes on
            // unchanged and fails to parse further down.
            date = date.substring(8) + '.' + date.substring(5, 7) + '.' + date.substring(0, 4);
        }

        // samotny cas se doplni o datum 1.1.1970
        if ((date.length() <= 8) && (date.indexOf(':') != -1)) // NOI18N
        {
            // A bare time of at most eight characters gets 1.1.1970 in front, e.g. "08:45:00"
            // becomes "1.1.1970 08:45:00". A time like "08:45" with no date needs this, because
            // the day and month tokens are required.
            date = "1.1.1970 " + date; // NOI18N
        }
        // Only the first two tokens are day and month. Everything after the second separator stays
        // as one token, so "20.5.2007 08:45:00" gives "20", "5" and "2007 08:45:00".
        StringTokenizer st = new StringTokenizer(date, ".,/", false); // klasicky oddelovac je tecka, carka nebo slash // NOI18N
        int hour = 0;
        int minute = 0;
        int second = 0;

        // Default year when the text stops after the month, e.g. "20.5" means 20 May of the
        // current year.
        int year = (new GregorianCalendar()).get(Calendar.YEAR);

        try {
            if (!st.hasMoreTokens()) {
                throw new FormatException("Neuveden spravny format datumu (d.m.yyyy)"); // NOI18N
            }
            int day = Integer.parseInt(st.nextToken());

            if (!st.hasMoreTokens()) {
                throw new FormatException("Neuveden spravny format datumu (d.m.yyyy)"); // NOI18N
            }
            int month = Integer.parseInt(st.nextToken());

            // za mesicem muze nasledovat rok, pripadne cas
            if (st.hasMoreTokens()) {
                String end = st.nextToken();
                st = new StringTokenizer(end, ": ", false); // zapouzdreny oddelovac je dvojtecka nebo mezera // NOI18N
                // rok chybi, pokud zbytek obsahuje jen cas bez mezery pred nim
                if (((end.indexOf(":")) >= 0) && (end.indexOf(" ") <= 0)) {
                } else {
                    // The year is read only when the rest is not a bare time. "20.5.08:45" leaves
                    // the rest as "08:45", which has a colon but no space, so the year stays at
                    // the current year and 08:45 becomes the time. "20.5.2007 08:45" reads 2007
                    // first.
                    year = Integer.parseInt(st.nextToken());
                }
                if (st.hasMoreTokens()) {
                    hour = Integer.parseInt(st.nextToken());
                }
                if (st.hasMoreTokens()) {
                    minute = Integer.parseInt(st.nextToken());
                }
                if (st.hasMoreTokens()) {
                    second = Integer.parseInt(st.nextToken());
                }
            }
            // osetreni dvouciferneho roku na ctyrciferny
            if (year < 90) {
                year += 2000;
            } else if (year < 100) {
                year += 1900;
            } else if (year < 1800) {
                throw new FormatException("Invalid year: " + year); // NOI18N
            }
            return FDate.createDate(year, month, day, hour, minute, second);
        } catch (NumberFormatException nfe) {
            throw new FormatException("Chybne datum nelze prevest: " + date); // NOI18N
        }

    }

    /**
     * dle zadaneho rodneho cisla vypocita datum narozeni
     * @param idNumber rodne cislo
     * @return
     * @throws FormatException
     */
    public static Date toDateOfBirth(String idNumber) throws FormatException {
        if (idNumber == null) {
            throw new FormatException("Chybny prevod textu na cislo - text je null"); // NOI18N
        }

        FStringBuilder sb = new FStringBuilder();
        // Only digits are kept, so a slash or space inside the number is ignored, e.g.
        // "855120/1234" gives "8551201234".
        for (int i = 0, n = idNumber.length(); i < n; i++) {
            char c;
            if (Character.isDigit((c = idNumber.charAt(i)))) {
                sb.append(c);
            }
        }
        // prevod cislic na cislo
        long id = 0;
        try {
            // Text without any digit yields an empty string. Long.valueOf rejects it, so it ends
            // as FormatException.
            id = Long.valueOf(sb.toString());
        } catch (NumberFormatException nfe) {
            throw new FormatException("Nepovedlo se " + id + " prevest na cislo");
        }

        if ((sb.length() < 9) || (sb.length() > 10)) {
            throw new FormatException("Invalid personal id: " + id); // NOI18N
        }
        int year;
        int month;
        int day;

        // Year, month and day are cut from the raw text, not from the digits kept above. The first
        // six characters must therefore be digits, or parseInt throws NumberFormatException, which
        // is not caught here.
        year = Integer.parseInt(idNumber.substring(0, 2));
        month = Integer.parseInt(idNumber.substring(2, 4));
        day = Integer.parseInt(idNumber.substring(4, 6));

        switch (sb.length()) {
            case 9:
                // Nine digits: 54-99 map to the 1800s and 00-53 to the 1900s.
                if (year > 53) {
                    year += 1800;
                } else {
                    year += 1900;
                }
                // A month above 50 is stored with 50 added, e.g. 55 means May.
                if (month > 50) {
                    month -= 50;
                }
                break;
            case 10:
                // Ten digits: 54-99 map to the 1900s and 00-53 to the 2000s.
                if (year > 53) {
                    year += 1900;
                } else {
                    year += 2000;
                }
                if (month > 50) {
                    month -= 50;
                }
                // A ten-digit number is accepted only if the whole number is divisible by 11.
                if ((id % 11) != 0) {
                    throw new FormatException("Invalid personal id: " + id); // NOI18N
                }
                break;
            default:
                throw new FormatException("Invalid personal id: " + id); // NOI18N
        }
        return FDate.createDate(year, month, day);
    }

    public static FDate createDate(int year, int month, int day) throws FormatException {
        return createDate(year, month, day, 0, 0, 0);
    }

    private static FDate createDate(int year, int month, int day, int hour, int minute, int second) throws FormatException {
        // The calendar is built before the checks, and the checks below decide validity. Without
        // them a lenient calendar would roll 31.4. into 1.5. instead of failing.
        GregorianCalendar calendar = new GregorianCalendar(year, month - 1, day, hour, minute, second);
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                if (day > 31) {
                    throw new FormatException("Invalid day: " + day + " in month: " + month); // NOI18N
                }
                break;
            case 2:
                // February days below 29 always pass. Higher days pass only in a leap year.
                if ((day < 29) || (FDate.isYearLeap(year))) {
                    break;
                }
                throw new FormatException("Invalid day: " + day + " in month: " + month); // NOI18N
            case 4:
            case 6:
            case 9:
            case 11:
                if (day > 30) {
                    throw new FormatException("Invalid day: " + day + " in month: " + month); // NOI18N
                }
                break;
            default:
                throw new FormatException("Invalid month: " + month); // NOI18N
        }
        if ((hour < 0) || (hour > 23)) {
            throw new FormatException("Spatne zadany pocet hodin"); // NOI18N
        }
        if ((minute < 0) || (minute > 59)) {
            throw new FormatException("Spatne zadany pocet minut"); // NOI18N
        }
        if ((second < 0) || (second > 59)) {
            throw new FormatException("Spatne zadany pocet minut"); // NOI18N
        }
        return new FDate(calendar.getTime());
    }

    /**
     * zjisti, jestli dany rok je prestupny nebo ne
     * @param year zadany rok
     * @return
     */
    public static boolean isYearLeap(int year) {
        // Gregorian rule: 2024 and 2000 are leap years, 1900 is not.
        return (((year % 4) == 0) && ((year % 100) != 0)) || ((year % 400) == 0);
    }

    /**
     * vypocte posledni den mesice zadaneho data a vrati ho v retezci ve tvaru "d.m.yyyy"
     * @param date
     * @return
     */
    public static String getLastDayOfMonth(java.util.Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        int days = 31;
        int month = cal.get(Calendar.MONTH);
        int year = cal.get(Calendar.YEAR);

        // Calendar.MONTH is zero-based here, so 1 is February and 3, 5, 8, 10 are April, June,
        // September, November. The result is then text like "30.4.2007".
        switch (month) {
            case 1:
                days = 28;
                break;

            case 3:
            case 5:
            case 8:
            case 10:
                days = 30;
                break;
            default:
                break;
        }
        // osetreni prestupneho roku
        if ((month == 1) && ((year % 4) == 0)) {
            days = 29;
        }
        // Back to 1-12 for the output text.
        ++month;
        return "" + days + '.' + month + '.' + year; // NOI18N
    }

    public static boolean isSameDay(java.util.Date date1, java.util.Date date2) {
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTime(date1);
        cal2.setTime(date2);
        // Same day means the same year and the same day of year. The time is ignored.
        if (cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR)
                && cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)) {
            return true;
        }
        return false;
    }

    public static String getCzechDate(boolean onlyDate) {
        if (onlyDate) {
            // Each getter reads the current time, so day, month and year are today's.
            return FDate.getFDay() + "." + FDate.getFMonth() + "." + FDate.getFYear(); // NOI18N
        } else {
            return FDate.getFDay() + "." + FDate.getFMonth() + "." + FDate.getFYear() // NOI18N
                    + " " + FDate.getFHour() + ":" + FDate.getFMinute() + ":" + FDate.getFSecond(); // NOI18N
        }
    }

    /**
     * vrati rok zadaneho data jako int
     * @return
     */
    public static int getYear(java.util.Date date) {
        if (pomCal == null) {
            pomCal = Calendar.getInstance();
        }
        pomCal.setTime(date);
        return pomCal.get(Calendar.YEAR);
    }

    /**
     * vrati mesic zadaneho data ve formatu 1-12
     * @return
     */
    public static int getMonth(java.util.Date date) {
        if (pomCal == null) {
            pomCal = Calendar.getInstance();
        }
        pomCal.setTime(date);
        return pomCal.get(Calendar.MONTH) + 1;
    }

    /**
     * vrati aktualni cislo roku jako int
     * @return
     */
    public static int getFYear() {
        if (now == null) {
            now = Calendar.getInstance();
        }
        now.setTimeInMillis(System.currentTimeMillis());
        return now.get(Calendar.YEAR);
    }

    /**
     * vrati aktualni cislo mesice jako int v rozmezi 1-12
     * @return
     */
    public static int getFMonth() {
        if (now == null) {
            now = Calendar.getInstance();
        }
        now.setTimeInMillis(System.currentTimeMillis());
        return now.get(Calendar.MONTH) + 1;
    }

    /**
     * vrati aktualni den jako cislo 1- x
     * @return
     */
    public static int getFDay() {
        if (now == null) {
            now = Calendar.getInstance();
        }
        now.setTimeInMillis(System.currentTimeMillis());
        return now.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * vrati aktualni hodinu ve stringovem formatu "XX"
     * @return
     */
    public static String getFHour() {
        if (now == null) {
            now = Calendar.getInstance();
        }
        now.setTimeInMillis(System.currentTimeMillis());
        return "" + FFormatter.twoDigit(now.get(Calendar.HOUR_OF_DAY)); // NOI18N
    }

    /**
     * vrati aktualni minutu ve stringovem formatu "XX"
     * @return
     */
    public static String getFMinute() {
        if (now == null) {
            now = Calendar.getInstance();
        }
        now.setTimeInMillis(System.currentTimeMillis());
        return "" + FFormatter.twoDigit(now.get(Calendar.MINUTE)); // NOI18N
    }

    /**
     * vrati aktualni sekundu ve stringovem formatu "XX"
     * @return
     */
    public static String getFSecond() {
        if (now == null) {
            now = Calendar.getInstance();
        }
        now.setTimeInMillis(System.currentTimeMillis());
        return "" + FFormatter.twoDigit(now.get(Calendar.SECOND)); // NOI18N
    }

    /**
     * Zjisti posun mezi letnim a zimnim casem v zadany den porovnanim
     * delky useku od 0:00 do 10:00 s deseti hodinami.
     * @param date
     * @return 1 pokud je usek delsi, -1 pokud je kratsi, jinak 0
     */
    public static int getWinterSummerCorrection(java.util.Date date) {
        Calendar startCal = GregorianCalendar.getInstance();
        startCal.setTime(date);
        startCal.set(Calendar.HOUR_OF_DAY, 0);

        Calendar endCal = GregorianCalendar.getInstance();
        endCal.setTime(date);
        endCal.set(Calendar.HOUR_OF_DAY, 10);
        // A normal day has 10 h = 36,000,000 ms between 0:00 and 10:00. The limits are 10.5 h
        // (37,800,000) and 9.5 h (34,200,000), so a one-hour shift in that window gives 11 h
        // (returns 1) or 9 h (returns -1). Minutes and seconds come from the date in both
        // calendars, so they cancel out.
        if ((endCal.getTimeInMillis() - startCal.getTimeInMillis()) > 37_800_000) {
            return 1;
        }

        if ((endCal.getTimeInMillis() - startCal.getTimeInMillis()) < 34_200_000) {
            return -1;
        }

        return 0;
    }

    // OPERACE S DATUMEM //
    /**
     * Vrati pocet milisekund, ktere uplynuly od zadaneho data.<BR>
     * Pro null vrati System.currentTimeMillis().
     *
     * @param date Datum, ktere se ma odecist
     * @return milisekundy od zadaneho datumu
     */
    public static long minus(java.util.Date date) {
        if (date == null) {
            // With no date the result is milliseconds since the epoch, not 0.
            return System.currentTimeMillis();
        }
        return System.currentTimeMillis() - date.getTime();
    }

    /**
     * vytvoří novou instanci této třídy, a nastaví ji čas na 00:00:00.0.
     *
     * @param date
     * @return
     */
    public static FDate withoutTime(java.util.Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return new FDate(cal.getTime());
    }

    /**
     * indikuje, zda je aktualni cas dne po zadanem case
     * @param hour cas
     * @param minute
     * @param second
     * @return true je-li ted vetsi
     */
    public static boolean isAfter(int hour, int minute, int second) {
        Calendar cal = Calendar.getInstance();
        // Compares the time of day only. An exactly equal time returns false.
        if (cal.get(Calendar.HOUR_OF_DAY) > hour) {
            return true;
        }
        if ((cal.get(Calendar.HOUR_OF_DAY) == hour)
                && (cal.get(Calendar.MINUTE) > minute)) {
            return true;
        }
        if ((cal.get(Calendar.HOUR_OF_DAY) == hour)
                && (cal.get(Calendar.MINUTE) == minute)
                && (cal.get(Calendar.SECOND) > second)) {
            return true;
        }
        return false;
    }

    /**
     * zjisti, zda je aktualni cas po zadanem datu a case
     * @param year
     * @param month
     * @param day
     * @param hour
     * @param minute
     * @return true pokud je aktualni cas pozdejsi
     */
    public static boolean isAfter(int year, int month, int day, int hour, int minute) {
        // Seconds are ignored. Within the same minute the result is false.
        Calendar cal = Calendar.getInstance();
        if ((cal.get(Calendar.YEAR) > year)) {
            return true;
        }
        if (cal.get(Calendar.YEAR) == year
                && cal.get(Calendar.MONTH) + 1 > month) {
            return true;
        }
        if (cal.get(Calendar.YEAR) == year
                && cal.get(Calendar.MONTH) + 1 == month
                && cal.get(Calendar.DAY_OF_MONTH) > day) {
            return true;
        }
        if (cal.get(Calendar.YEAR) == year
                && cal.get(Calendar.MONTH) + 1 == month
                && cal.get(Calendar.DAY_OF_MONTH) == day
                && cal.get(Calendar.HOUR_OF_DAY) > hour) {
            return true;
        }
        if (cal.get(Calendar.YEAR) == year
                && cal.get(Calendar.MONTH) + 1 == month
                && cal.get(Calendar.DAY_OF_MONTH) == day
                && cal.get(Calendar.HOUR_OF_DAY) == hour
                && cal.get(Calendar.MINUTE) > minute) {
            return true;
        }
        return false;
    }

    /**
     * zjistime, zdali je zadany cas minulost
     * @param date zadany cas
     * @return true pokud je cas minuly
     */
    public static boolean isPast(java.util.Date date) {
        // True only for an earlier calendar day. An earlier time today is not past.
        if (FDate.daysBetween(date, new java.util.Date()) > 0) {
            return true;
        }
        return false;
    }

    /**
     * spocita z data narozeni vek
     * @return int kolik je cloveku rocniu
     */
    public static int getAge(java.util.Date date) {
        if (date == null) {
            return -1;
        }

        // Years.yearsBetween counts whole years, so the age rises on the birthday itself. Null
        // gives -1.
        LocalDate birth = LocalDate.fromDateFields(date);
        LocalDate today = LocalDate.now();

        Years age = Years.yearsBetween(birth, today);
        return age.getYears();
    }

    /**
     * prevede datum na minuty; pouzivame pro porovnani casuu
     * @return
     */
    public static int toMinutes(java.util.Date date) {
        if (date == null) {
            return 0;
        } else {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // Minutes since midnight, e.g. 08:45 gives 525. The date part is ignored and null
            // gives 0.
            return cal.get(Calendar.MINUTE) + (cal.get(Calendar.HOUR_OF_DAY) * 60);
        }
    }

    /**
     * vrati datum jako retezec DDMMYY
     * @return retezec v DDMMYY tj. DenMesicRok
     */
    public String getAsDDMMYY() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(this);
        FStringBuilder sb = new FStringBuilder();
        sb.append(FFormatter.twoDigit(cal.get(Calendar.DAY_OF_MONTH)))
                .append(FFormatter.twoDigit(cal.get(Calendar.MONTH) + 1))
                .append(FFormatter.twoDigit(cal.get(Calendar.YEAR) % 100));
        return sb.toString();
    }

    /**
     * vrati textovou reprezentaci aktualniho data
     * @return
     */
    public static String getStringDate() {
        // DAY..YEAR, i.e. d.m.yyyy without time.
        return FDate.getStringDate(Calendar.getInstance().getTime(), DAY);
    }

    /**
     * vrati textovou reprezentaci instance tridy Date
     * @param date zadane datum
     * @return
     */
    public static String getStringDate(java.util.Date date) {
        return getStringDate(date, DAY, YEAR);
    }

    /**
     * vraci aktualni datum v zadane presnosti
     * @param precision
     * @return
     */
    public static String getStringDate(int precision) {
        // The single precision is the finest part shown. The output always starts at the year.
        return FDate.getStringDate(Calendar.getInstance().getTime(), precision, YEAR);
    }

    /**
     * vraci aktualni datum od presnosti tp do presnosti bp
     * @param bp
     * @param tp
     * @return
     */
    public static String getStringDate(int bp, int tp) {
        return FDate.getStringDate(Calendar.getInstance().getTime(), bp, tp);
    }

    /**
     * vraci datum v zadane presnosti
     * @param date datum
     * @param precision udava do ktere casove hodnoty se zobrazi
     * @return zobrazeny cas
     */
    public static String getStringDate(java.util.Date date, int precision) {
        return FDate.getStringDate(date, precision, YEAR);
    }

    /**
     * vraci datum od presnosti tp do presnosti bp
     * @param date datum
     * @param bp nejjemnejsi zobrazena slozka
     * @param tp nejhrubsi zobrazena slozka
     * @return
     */
    public static String getStringDate(java.util.Date date, int bp, int tp) {
        return FDate.getStringDate(date, bp, tp, false);
    }

    /**
     * vraci datum od presnosti tp do presnosti bp
     * @param date datum
     * @param bp nejjemnejsi zobrazena slozka
     * @param tp nejhrubsi zobrazena slozka
     * @param addZeroes true na dny a mesce se budou pridavat zeroy z 1 na 01
     * @return
     */
    public static String getStringDate(java.util.Date date, int bp, int tp,
            boolean addZeroes) {
        if (date == null) {
            date = new java.util.Date();
        }

        GregorianCalendar gc = (GregorianCalendar) GregorianCalendar.getInstance();
        gc.setTime(date);

        // Only when the finest part is SECONDS (6), the time is rounded half up to whole seconds,
        // e.g. 8:45:00.700 is shown as 8:45:01.
        if (bp == 6) {
            if (gc.get(Calendar.MILLISECOND) >= 500) {
                gc.setTimeInMillis(gc.getTimeInMillis() + 500);
            }
        }


        FStringBuilder ret = new FStringBuilder("");
        // Parts run from YEAR (1, coarsest, tp) to MILIS (7, finest, bp). The year is appended
        // first, and month and day are then inserted in front, so DAY..YEAR gives "20.5.2007".
        // DAY..DAY alone gives "20.", with its trailing dot.
        if ((tp <= YEAR) && (bp >= YEAR)) {
            ret.append(gc.get(Calendar.YEAR));
        }
        if ((tp <= MONTH) && (bp >= MONTH)) {
            if (addZeroes) {
                ret.insert(0, ".").insert(0, FFormatter.addZeroes(gc.get(Calendar.MONTH) + 1, 2)); // NOI18N
            } else {
                ret.insert(0, ".").insert(0, (gc.get(Calendar.MONTH) + 1)); // NOI18N

            }

        }
        if ((tp <= DAY) && (bp >= DAY)) {
            if (addZeroes) {
                ret.insert(0, ".").insert(0, FFormatter.addZeroes(gc.get(Calendar.DAY_OF_MONTH), 2)); // NOI18N
            } else {
                ret.insert(0, ".").insert(0, gc.get(Calendar.DAY_OF_MONTH)); // NOI18N
            }
        }
        // The space goes in only when a date part comes before the time. A range starting at HOUR
        // begins with the hour itself.
        if ((tp < HOUR) && (bp >= HOUR)) {
            ret.append(" "); // NOI18N
        }
        if ((tp <= HOUR) && (bp >= HOUR)) {
            ret.append(FFormatter.toString(gc.get(Calendar.HOUR_OF_DAY)));
        }
        if ((tp <= MINUTE) && (bp >= MINUTE)) {
            ret.append(':').append(FFormatter.toString(gc.get(Calendar.MINUTE)));
        }
        if ((tp <= SECOND) && (bp >= SECOND)) {
            ret.append(':').append(FFormatter.toString(gc.get(Calendar.SECOND)));
        }
        if ((tp <= MILIS) && (bp >= MILIS)) {
            ret.append('.').append(FFormatter.toString(gc.get(Calendar.MILLISECOND), 3));
        }
        return ret.toString();
    }

    public static String toSqlString(java.util.Date date, boolean time) {
        GregorianCalendar gc = (GregorianCalendar) GregorianCalendar.getInstance();
        gc.setTime(date);

        FStringBuilder sb = new FStringBuilder();
        sb.append(gc.get(Calendar.YEAR)).append('-').
                append(FFormatter.twoDigit(gc.get(Calendar.MONTH) + 1)).append('-').
                append(FFormatter.twoDigit(gc.get(Calendar.DAY_OF_MONTH)));

        if (time) {
            sb.append(' ').append(FFormatter.twoDigit(gc.get(Calendar.HOUR_OF_DAY))).append(':');
            sb.append(FFormatter.twoDigit(gc.get(Calendar.MINUTE))).append(':');
            sb.append(FFormatter.twoDigit(gc.get(Calendar.SECOND)));
        }
        return sb.toString();
    }

    /**
     * vrati datum ve tvaru YYYYMMDD
     * @return String v YYYYMMDD
     */
    public static String toYYYYMMDD(java.util.Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        FStringBuilder sb = new FStringBuilder();
        sb.append(FFormatter.twoDigit(cal.get(Calendar.YEAR)));
        sb.append(FFormatter.twoDigit(cal.get(Calendar.MONTH) + 1));
        sb.append(FFormatter.twoDigit(cal.get(Calendar.DAY_OF_MONTH)));
        return sb.toString();
    }

    private static final SimpleDateFormat sdfSDate = new SimpleDateFormat("yyyyMMdd", Locale.US);

    public static String toYYYYMMDD2(java.util.Date date) {
        if (date == null) {
            // Eight spaces keep the width of yyyyMMdd when there is no date. The other to*2
            // methods pad to their own pattern width the same way.
            return "        ";                                              // NOI18N
        } else {
            return sdfSDate.format(date);
        }
    }

    public static java.util.Date parseYYYYMMDD2(String date) {
        if (StringUtils.isBlank("date")) {
            throw new IllegalArgumentException();
        }

        try {
            return sdfSDate.parse(date);
        } catch (ParseException e) {
            // Unparsable text yields null rather than an exception.
            return null;
        }
    }

    private static final SimpleDateFormat sdfYyyyMmDate = new SimpleDateFormat("yyyyMM", Locale.US);

    public static String toYYYYMM2(java.util.Date date) {
        if (date == null) {
            return "      ";
        } else {
            return sdfYyyyMmDate.format(date);
        }
    }

    public static String toYYYYMM2(int year, int month) {
        if (month > 12 || month < 1) {
            throw new IllegalArgumentException("mount");
        }
        // Year is padded to four digits and month to two, e.g. (2007, 5) gives "200705". Only the
        // month range is checked.
        return String.format("%04d%02d", year, month);
    }

    public static java.util.Date yyyymmToDate(String yyyymm) throws ParseException {
        // Parses to the first day of that month at midnight. Input that does not parse throws
        // ParseException.
        return sdfYyyyMmDate.parse(yyyymm);
    }

    private static final SimpleDateFormat sdfSTime = new SimpleDateFormat("HHmmss", java.util.Locale.US);

    public static String toHHMMSS2(java.util.Date time) {
        if (time == null) {
            return "      ";
        } else {
            return sdfSTime.format(time.getTime());
        }
    }
    private static final SimpleDateFormat sdfSTimeShrot = new SimpleDateFormat("HHmm", java.util.Locale.US);

    public static String toHHMMSSTTT2(java.util.Date time) {
        SimpleDateFormat sdf = new SimpleDateFormat("HHmmssSSS", java.util.Locale.US);
        if (time == null) {
            return "         ";
        } else {
            return sdf.format(time.getTime());
        }
    }

    public static String toHHMM2(java.util.Date time) {
        if (time == null) {
            return "    ";
        } else {
            return sdfSTimeShrot.format(time.getTime());
        }
    }

    /**
     * Vrati datum v tomto retezci YYMMDD
     * @param date
     * @return
     */
    public static String toYYMMDD(java.util.Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        FStringBuilder sb = new FStringBuilder();
        sb.append(FFormatter.twoDigit(cal.get(Calendar.YEAR) % 100));
        sb.append(FFormatter.twoDigit(cal.get(Calendar.MONTH) + 1));
        sb.append(FFormatter.twoDigit(cal.get(Calendar.DAY_OF_MONTH)));
        return sb.toString();
    }

    /**
     * Vrati datum v tomto retezci YYMM
     * @param date
     * @return
     */
    public static String toYYMM(java.util.Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        FStringBuilder sb = new FStringBuilder();
        sb.append(FFormatter.twoDigit(cal.get(Calendar.YEAR) % 100));
        sb.append(FFormatter.twoDigit(cal.get(Calendar.MONTH) + 1));
        return sb.toString();
    }

    /**
     * vrati rok zadaneho data ve tvaru YY
     * @param date vstupni datum
     * @return
     */
    public static String toYY(java.util.Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        FStringBuilder sb = new FStringBuilder();
        sb.append(FFormatter.twoDigit(cal.get(Calendar.YEAR) % 100));
        return sb.toString();
    }

    /**
     * Kontroluje FdbTextField, jestli se jedna skutecne o datum.
     * @param e Trida nutne odvozena od AWTEvent
     */
    public static void checkDate(AWTEvent e) {
        checkDate(e, false);
    }

    /**
     * Kontroluje FdbTextField, jestli se jedna skutecne o datum.
     * @param e Trida nutne odvozena od AWTEvent
     * @param onlyNull true pokud se pri chybe ma pole vyprazdnit misto doplneni aktualniho data
     */
    public static void checkDate(AWTEvent e, boolean onlyNull) {
        if (!(e.getSource() instanceof FdbTextField)) {
            err.message("Zdrojem neni FdbTextField, ale " + e.getSource().getClass()); // NOI18N
            return;
        }

        FdbTextField source = (FdbTextField) e.getSource();
        // An empty field is first filled with today, so the parse below always has text.
        if (source.getText() == null || source.getText().equals("")) // NOI18N
        {
            source.setText(FDate.getStringDate());
        }
        try {

            java.util.Date date = FDate.create(source.getText());
            // A date field parent takes the parsed Date itself. A bare text field gets its text
            // rewritten as d.m.yyyy, which drops any time that was typed.
            if ((source.getParent() != null)
                    && (source.getParent() instanceof FdbDateField)) {
                ((FdbDateField) source.getParent()).setDate(date);
            } else {
                source.setText(FDate.getStringDate(date));
            }
        } catch (FormatException ee) {
            // On bad input the field is cleared or reset to today. It then keeps focus and the
            // error is signalled by sound, background flash and status text.
            if (onlyNull) {
                source.setText("");
            } else {
                source.setText(FDate.getStringDate());
            }
            source.grabFocus();
            FioSounds.playError();
            SwingUtils.changeBackForMoment(source);
            AronFrame.setStatusText(ErrHandler.MES_BAD_DATE, true);
        }
    }

    // KONVERSE //
    /**
     * Prevod z java.sql.Date na java.util.Date
     * @param date
     * @return
     */
    public static java.util.Date toUtilDate(java.sql.Date date) {
        return new java.util.Date(date.getTime());
    }

    public static java.sql.Date toSqlDate(java.util.Date date) {
        // Keeps the time of day. Only the type changes.
        return new java.sql.Date(date.getTime());
    }

    /**
     * Vrati typ dne podle znaku "c"
     * @param c
     * @return
     */
    public static int getDayType(String c) {
        // Lookup by letter, ignoring case. "U" and "T" both mean DAY_USA, "K" means calendar days,
        // and any other letter falls back to working days. A null argument throws
        // NullPointerException.
        if (c.equalsIgnoreCase("B")) // NOI18N
        {
            return DAY_BCPP;
        } else if (c.equalsIgnoreCase("R")) // NOI18N
        {
            return DAY_RMS;
        } else if (c.equalsIgnoreCase("S")) // NOI18N
        {
            return DAY_SCP;
        } else if (c.equalsIgnoreCase("U")) // NOI18N
        {
            return DAY_USA;
        } else if (c.equalsIgnoreCase("T")) // NOI18N
        {
            return DAY_USA;
        } else if (c.equalsIgnoreCase("G")) // NOI18N
        {
            return DAY_GER;
        } else if (c.equalsIgnoreCase("Y")) // NOI18N
        {
            return DAY_UNIVIC;
        } else if (c.equalsIgnoreCase("P")) // NOI18N
        {
            return DAY_POL;
        } else if (c.equalsIgnoreCase("H")) // NOI18N
        {
            return DAY_HUN;
        } else if (c.equalsIgnoreCase("K")) // NOI18N
        {
            return DAY_CALENDAR;
        } else {
            return DAY_WORK;
        }
    }

    public static FDate setTimeToZero(java.util.Date date) {
        Calendar cal = GregorianCalendar.getInstance();
        if (date != null) {
            cal.setTime(date);
        }
        try {
            return FDate.createDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE), 0, 0, 0);
        } catch (FormatException fe) {
            err.message(ErrHandler.MES_BAD_DATE, fe);
            // Fallback keeps the original time of day.
            return new FDate(cal.getTime());
        }
    }

    /**
     * nastavi cas zadaneho data na 23:59:59
     * @param date
     * @return
     */
    public static FDate setTimeToLastSecond(java.util.Date date) {
        Calendar cal = GregorianCalendar.getInstance();
        if (date != null) {
            cal.setTime(date);
        }
        try {
            // Milliseconds end at 0, so the result is 23:59:59.000, not the last millisecond of
            // the day.
            return FDate.createDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE), 23, 59, 59);
        } catch (FormatException fe) {
            err.message(ErrHandler.MES_BAD_DATE, fe);
            return new FDate(cal.getTime());
        }
    }

    // SCITAME //
    /**
     * Prida k zadanemu datu zadane minuty.
     * @param date
     * @param minutes
     * @return
     */
    public static FDate addMinutes(java.util.Date date, int minutes) {
        Calendar cal = GregorianCalendar.getInstance();
        if (date != null) {
            cal.setTime(date);
        }
        cal.add(Calendar.MINUTE, minutes);
        return new FDate(cal.getTime());
    }

    /**
     * Prida k tomuto datu (this) zadane minuty.
     * @param minutes
     * @return
     */
    public FDate addMinutes(int minutes) {
        Calendar cal = GregorianCalendar.getInstance();
        cal.setTime(this);
        cal.add(Calendar.MINUTE, minutes);
        return new FDate(cal.getTime());
    }

    /**
     * Scita zadane datum a dny.
     * @param date
     * @param days
     * @return
     */
    public static FDate addDays(java.util.Date date, int days) {
        Calendar cal = GregorianCalendar.getInstance();
        if (date != null) {
            cal.setTime(date);
        }
        cal.add(Calendar.DATE, days);
        return new FDate(cal.getTime());
    }

    /**
     * Scita zadane datum a dny.
     * @param days
     * @return
     */
    public FDate addDays(int days) {
        Calendar cal = GregorianCalendar.getInstance();
        cal.setTime(this);
        cal.add(Calendar.DATE, days);
        return new FDate(cal.getTime());
    }

    /**
     * Scita zadane datum a mesice.
     * @param date
     * @param months
     * @return
     */
    public static FDate addMonths(java.util.Date date, int months) {
        Calendar cal = GregorianCalendar.getInstance();
        if (date != null) {
            cal.setTime(date);
        }
        int month = cal.get(Calendar.MONTH) + 1;
        int year = cal.get(Calendar.YEAR);

        // Shifts larger than 12 months either way first move the year by their whole years, e.g.
        // 18 gives one year and 6 months. A shift of 0 takes the else branch and leaves the month
        // unchanged.
        if (months > 0) {
            if (months > 12) {
                year += months / 12;
                months %= 12;
            }
            if ((month + months) < 13) {
                month += months;
            } else {
                month = (month + months) - 12;
                year++;
            }
        } else {
            if (months < -12) {
                year += months / 12;
                months %= 12;
            }
            if ((month + months) > 0) {
                month += months;
            } else {
                month = (month + months) + 12;
                year--;
            }
        }
        // The day of month is kept and the time dropped. Days past the end of the target month
        // roll over, e.g. 31.1.2007 plus one month gives 3.3.2007.
        return new FDate(cal.get(Calendar.DATE), month, year);
    }

    /**
     * Scita zadane datum a dny podle konkretniho kalendare
     * @param date
     * @param days
     * @param type kalendar, podle ktereho se budou pracovni dny pocitat
     * @return posunute datum
     */
    public static java.util.Date addDays(java.util.Date date, int days, int type) {
        // Plain calendar days are counted locally. Every other type is passed to a stored
        // procedure, which decides which days count.
        if (type == DAY_CALENDAR) {
            return new java.util.Date(addDays(date, days).getTime());
        } else {

            FioParams params = new FioParams();
            // typy sloupcu: 13 = datum, 4 = cele cislo
            params.setColumns(new Column[]{
                        new FioColumn("from_date", 13), // NOI18N
                        new FioColumn("days", 4), // NOI18N
                        new FioColumn("type", 4), // NOI18N
                        new FioColumn("DAT_datum", 13), // NOI18N
                        new FioColumn("PEN_typ_dne", 4), // NOI18N
                        new FioColumn("INT_posun", 4) // NOI18N
                    });
            if ((type == DAY_EASY_RMS) || (type == DAY_EASY_SCP) || (type == DAY_EASY_WORK)) { // NOI18N
                // Easy calendars take the start date, shift and day type and return the new date
                // in DAT_dalsi.
                params.setDate("DAT_datum", new Date(date.getTime())); // NOI18N
                params.setInt("INT_posun", days); // NOI18N
                params.setInt("PEN_typ_dne", type); // NOI18N
                EasySProcedure proc = new EasySProcedure("dbo.kalkul_dat_plus @PEN_typ_dne=:PEN_typ_dne, @INT_posun=:INT_posun, @DAT_datum=:DAT_datum", params);   // NOI18N
                proc.execute();
                // The result column can be read only after the dataset has opened.
                proc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
                return new java.util.Date(proc.getDate("DAT_dalsi").getTime());    // NOI18N
            } else {
                params.setDate("from_date", new Date(date.getTime())); // NOI18N
                params.setInt("days", days); // NOI18N
                params.setInt("type", type); // NOI18N
                FioProcedure procedure = FioProcedureManager.get().newFioProcedure();
                procedure.setProcedure("fioowner.aron_kalkul_dat_plus @seskey=:seskey, @DAT_datum=:from_date, @PEN_den_typ=:type, @posun=:days", params); // NOI18N
                procedure.execute();
                return new java.util.Date(procedure.getDate("DAT_datum_plus").getTime());
            }
        }

    }

    public static int daysBetween(java.util.Date from, java.util.Date to) {
        int sign = 1;
        // The dates are swapped so the loop counts forward, and the sign is restored at the end.
        if (from.after(to)) {
            java.util.Date pom = from;
            from = to;
            to = pom;
            sign = -1;
        }

        Calendar calFrom = GregorianCalendar.getInstance();
        calFrom.setTime(from);

        Calendar calTo = GregorianCalendar.getInstance();
        calTo.setTime(to);

        int fromYear = calFrom.get(Calendar.YEAR);
        int toYear = calTo.get(Calendar.YEAR);
        // Time of day is ignored. The result is the day-of-year difference plus 365 or 366 for
        // each year crossed, e.g. 30.12.2007 to 2.1.2008 gives 2 - 364 + 365 = 3.
        int days = calTo.get(Calendar.DAY_OF_YEAR) - calFrom.get(Calendar.DAY_OF_YEAR);
        for (int y = fromYear; y < toYear; y++) {
            days += 365;
            // The leap test applies to each year left behind, which adds that year's 29 February.
            if (((GregorianCalendar) calTo).isLeapYear(y)) {
                days++;
            }
        }
        return sign * days;
    }

    /**
     * spocita pocet dni mezi dvema daty podle daneho kalendare
     * @param from
     * @param to
     * @param type definuje kalendat podle ktereho se budou pracovni dny pocitat
     * @return
     */
    public static int daysBetween(Date from, Date to, int type) {
        int sign = 1;

        if (from.after(to)) {
            Date pom = from;
            from = to;
            to = pom;
            sign = -1;
        }

        FioParams params = new FioParams();
        params.setColumns(
                new Column[]{
                    new FioColumn("DAT_od"), // NOI18N
                    new FioColumn("DAT_do"), // NOI18N
                    new FioColumn("PEN_typ"), // NOI18N
                    new FioColumn("PEN_den_typ", 4) // NOI18N
                });
        params.setDate("DAT_od", from);                              // NOI18N
        params.setDate("DAT_do", to);                              // NOI18N
        params.setInt("PEN_typ", type);                            // NOI18N
        params.setInt("PEN_den_typ", type);                            // NOI18N
        // Same split as addDays: Easy calendars get PEN_den_typ, the others get PEN_typ as the day
        // type.
        if ((type == DAY_EASY_RMS) || (type == DAY_EASY_SCP) || (type == DAY_EASY_WORK)) {
            EasySProcedure proc = new EasySProcedure("dbo.kalkul_poc_dni @DAT_od=:DAT_od, @DAT_do=:DAT_do, @PEN_den_typ=:PEN_den_typ", params);   // NOI18N
            proc.execute();
            proc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
            return sign * proc.getInt("INT_pocet_dnu");                    // NOI18N
        } else {
            FioProcedure procedure = FioProcedureManager.get().newFioProcedure("fioowner.aron_kalkul_poc_dni "
                    + "@seskey=:seskey,@DAT_od=:DAT_od,@DAT_do=:DAT_do, @PEN_den_typ=:PEN_typ", params); // NOI18N
            procedure.execute();
            procedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
            return sign * procedure.getInt("pocet_dni"); // NOI18N
        }

    }

    /**
     * vrati prvni den mesice, ze kterého je datum zadáno
     * @param date datum, zda kterého mesice se to bude delat
     * @return
     */
    public static Date startOfMonth(java.util.Date date) {
        if (date == null) {
            // Null is rejected outright. Use the instance method on the current date instead.
            throw new NullPointerException("Pouzijte pls new FDate().startOfMonth(), misto stavajiciho FDate.startOfMonth(null)");
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Moves back by day-of-month minus one, e.g. the 20th moves back 19 days. The time of day
        // is kept.
        return FDate.addDays(cal.getTime(), 1 - cal.get(Calendar.DAY_OF_MONTH));
    }

    public FDate startOfMonth() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(this);
        return FDate.addDays(cal.getTime(), 1 - cal.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Vrati jestli je datum pracovni nebo ne.
     * @param date
     * @param type kalendar, podle ktereho se pracovni dny urcuji
     * @return true pokud je den pracovni, jinak false
     */
    public static boolean isWorkingDay(java.util.Date date, int type) {
        if ((type == DAY_EASY_RMS) || (type == DAY_EASY_SCP)
                || (type == DAY_EASY_WORK)) {
            FioParams fparams = new FioParams(new Column[]{
                        new FioColumn("DAT_datum", 13), // NOI18N
                        new FioColumn("PEN_typ", 4) // NOI18N
                    });
            // nastaveni zakladnich hodnot
            fparams.setDate("DAT_datum", new Date(date.getTime())); // NOI18N
            fparams.setInt("PEN_typ", type); // NOI18N
            // definice procedury a vlastni volani
            EasySProcedure proc = new EasySProcedure("dbo.den_status @DAT_datum=:DAT_datum, @PEN_typ=:PEN_typ", fparams); // NOI18N
            proc.execute();
            proc.waitForData(FioProcedure.WaitType.DATASET_OPENED);

            // Easy vraci 1 pokud je pracovni den
            return proc.getInt("FLG_status") == 1; // NOI18N
        } else {
            // den je pracovni, pokud posun o 0 pracovnich dni vrati tentyz den
            return FDate.daysBetween(date, FDate.addDays(new java.util.Date(date.getTime()), 0, type)) == 0;
        }

    }

    /**
     * podle zadaneho casu vypocita, kolik(v hodinach, minutach, sekundach) casu
     * utecklo mezi to a to
     *
     * @param from cas zacatku
     * @param to cas konce
     * @return
     */
    public static String timeBettwen(java.util.Date from, java.util.Date to) {
        // Milliseconds are cut down to whole seconds. If to is before from, the result is
        // negative.
        return FDate.toTime((int) ((to.getTime() - from.getTime()) / 1000));
    }

    /**
     * metoda vraci cas v retezci ve tvaru [H:]MM:SS
     *
     * @param seconds  int kolik sekund ubehlo
     * @return String  retezec ve tvaru [H:]MM:SS - vzdy se zobrazuji dve cislice pro minuty a sekundy
     */
    public static String toTime(int seconds) {
        FStringBuilder sb = new FStringBuilder();
        // hodiny
        if (seconds >= 3_600) {
            sb.append(seconds / 3_600).append(":");
            seconds %= 3_600;
        }
        // minuty
        sb.append(FFormatter.twoDigit(seconds / 60)).append(":");
        seconds %= 60;
        // sekundy
        sb.append(FFormatter.twoDigit(seconds));
        return sb.toString();
    }

    /**
     * Prevede retezec ve tvaru yyyyMMddHHmm na tvar dd.MM.yyyy HH:mm
     *
     * @param date datum ve tvaru yyyyMMddHHmm
     * @return datum ve stringu
     */
    public static String toDate(String date) {
        // Fixed positions: the input needs at least 12 characters, e.g. "200705200845" gives
        // "20.05.2007 08:45". Shorter input throws StringIndexOutOfBoundsException.
        FStringBuilder sb = new FStringBuilder();
        // datum
        sb.append(date.substring(6, 8)).append('.').append(date.substring(4, 6)).append('.');
        sb.append(date.substring(0, 4)).append(' ');
        // cas: HH:MM
        sb.append(date.substring(8, 10)).append(':').append(date.substring(10, 12));
        return sb.toString();
    }

    /**
     * Prevede retezec ve tvaru yyyyMMdd[HHmm] na tvar yyyy-MM-dd[ HH:mm]
     *
     * @param date datum ve tvaru yyyyMMdd[HHmm]
     * @return datum ve stringu
     */
    public static String toAronDate(String date) {
        FStringBuilder sb = new FStringBuilder();
        // datum
        sb.append(date.substring(0, 4)).append('-');
        sb.append(date.substring(4, 6)).append('-').append(date.substring(6, 8));
        // cas
        if (date.length() > 8) {
            sb.append(" " + date.substring(8, 10)).append(':').append(date.substring(10, 12));
        }
        return sb.toString();
    }

    private static final SimpleDateFormat sdfDdMmYyyyDate = new SimpleDateFormat("ddMMyyyy", Locale.US);

    /**
     * vrati zadany text ve formatu DDMMYYYY prevedeny na instanci Date
     * @return
     * @throws ParseException
     */
    public static Date ddMMyyyyToDate(String sDate) throws ParseException {
        return new FDate(sdfDdMmYyyyDate.parse(sDate));
    }

    private static final SimpleDateFormat sdfDdMmYyDate = new SimpleDateFormat("ddMMyy", Locale.US);
    static {
        // Non-lenient, so impossible dates like "310407" (31 April) are rejected instead of
        // rolling into May. The ddMMyyyy parser above keeps the default leniency.
        sdfDdMmYyDate.setLenient(false);
    }

    /**
     * The two-digit year follows SimpleDateFormat's rule: it is placed within 80 years before and
     * 20 years after the time the format was created.
     */
    public static Date ddMMyyToDate(String sDate) throws ParseException {
        return new FDate(sdfDdMmYyDate.parse(sDate));
    }
    private static final SimpleDateFormat sdfUsTimestamp = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);

    /**
     * Vrati zadany cas ve formatu yyyy-MM-dd'T'HH:mm:ss
     * @return
     */
    public static String getUsTimestamp(java.util.Date timestamp) {
        return sdfUsTimestamp.format(timestamp);
    }

    /**
     * @param date date for finding last day in the month.
     * @return last day of month of the given date
     */
    public static java.util.Date getLastDayOfMonth2(java.util.Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return c.getTime();
    }

    /**
     * @param date date for finding last day in the previous month.
     * @return last day of the month before the month of the given date
     */
    public static java.util.Date getLastDayOfPrevMonth(java.util.Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.MONTH, -1);
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return c.getTime();
    }

    /**
     * @param date date for finding first day in the month.
     * @return first day of month of the given date
     */
    public static java.util.Date getFirstDayOfMonth(java.util.Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.DAY_OF_MONTH, c.getActualMinimum(Calendar.DAY_OF_MONTH));
        return c.getTime();
    }

    /**
     * @param date date for finding first day in the previous month.
     * @return first day of the month before the month of the given date
     */
    public static java.util.Date getFirstDayOfPrevMonth(java.util.Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.MONTH, -1);
        c.set(Calendar.DAY_OF_MONTH, c.getActualMinimum(Calendar.DAY_OF_MONTH));
        return c.getTime();
    }

    public static boolean isTodayOrFuture(java.util.Date date) {
        SimpleDateFormat sdfDay = new SimpleDateFormat("yyyyMMdd");
        // Eight-digit yyyyMMdd strings compare in date order, so the time of day is ignored and
        // today counts as future.
        return sdfDay.format(date).compareTo(sdfDay.format(new java.util.Date())) >= 0;
    }

    /**
     * prevede text na datum
     * @param datum format d.m.yyyy, yyyy/m/d nebo yyyy-m-d
     * @return
     * @throws FormatException
     */
    public static FDate toFDate(String datum) throws FormatException {
        FDate date = null;
        // Dotted text goes through the full parser. Slash and dash text must be year, month, day
        // in that order, e.g. "2007/5/20". Text with none of these separators yields null.
        if (datum.indexOf(".") != -1) // NOI18N
        {
            date = new FDate(datum);
        } else if (datum.indexOf("/") != -1) { // NOI18N
            String[] values = datum.split("/"); // NOI18N
            date = FDate.createDate(FFormatter.toInt(values[0]),
                    FFormatter.toInt(values[1]), FFormatter.toInt(values[2]));
        } else if (datum.indexOf("-") != -1) { // NOI18N
            String[] values = datum.split("-"); // NOI18N
            date = FDate.createDate(FFormatter.toInt(values[0]),
                    FFormatter.toInt(values[1]), FFormatter.toInt(values[2]));
        }
        return date;
    }
}
