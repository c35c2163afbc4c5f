/*
 * Converts between date text and Variant dates for dataset columns. parse turns text into a date
 * through FDate, storing blank text as unassigned null when fillToday is false. format renders a
 * date, timestamp or other time value with FDate using a bottom and top precision, switching to a
 * second pair when the date falls beyond a limit set by setChangeOn.
 */
package com.tordara.dbtools;

import com.borland.dx.dataset.Variant;
import com.borland.dx.text.InvalidFormatException;
import com.borland.dx.text.VariantFormatter;
import com.tordara.forms.Main;
import com.tordara.util.FDate;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.util.Date;
import java.util.ResourceBundle;

/**
 * Dataset column formatter for dates.
 */
public class FioDateFormatter extends VariantFormatter {

    private static ResourceBundle res = Main.getResource();
    private static ErrHandler err = new ErrHandler(FioDateFormatter.class);
    private boolean fillToday;
    /**
     * The shorter constructors default to bottom 3 and top 1; isTimeVisible reports true only for
     * a bottom precision above 3.
     */
    private int bottomPrecision;
    private int topPrecision = 1;
    /**
     * Limit for setChangeOn: while null, format always uses the normal precisions.
     */
    Date chValue = null;
    boolean chSmaller = false;
    int chBottomPrecision = 0;
    int chTopPrecision = 0;

    public FioDateFormatter() {
        this(true, 3, 1);
    }

    public FioDateFormatter(boolean fillToday) {
        this(fillToday, 3, 1);
    }

    public FioDateFormatter(boolean fillToday, int bottomPrecision) {
        this(fillToday, bottomPrecision, 1);
    }

    public FioDateFormatter(boolean fillToday, int bottomPrecision, int topPrecision) {
        this.fillToday = fillToday;
        this.topPrecision = topPrecision;
        this.bottomPrecision = bottomPrecision;
    }

    @Override
    public int getVariantType() {
        // Matches the type that format reads with getDate.
        return 13;
    }

    @Override
    public void parse(String text, Variant value) throws InvalidFormatException {
        try {
            if (!fillToday && (text == null || text.equals(""))) {
                value.setUnassignedNull();
                return;
            }
            value.setDate(new FDate(text));
        } catch (FormatException ee) {
            throw new InvalidFormatException(res.getString("s129"));
        }
    }

    @Override
    public String format(Variant value) {
        int tp = topPrecision;
        int bp = bottomPrecision;
        if (value.isAssignedNull() || value.isUnassignedNull()) {
            return "";
        }
        Date date;
        if (value.getType() == 13) {
            date = value.getDate();
        } else if (value.getType() == 15) {
            date = new Date(value.getTimestamp().getTime());
        } else {
            err.message("Neocekavany typ:" + Variant.typeName(value.getType()));
            date = new Date(value.getTime().getTime());
        }
        // Example: after setChangeOn(limit, true, 3, 1), a date earlier than limit is formatted
        // with 3 and 1 instead of the normal pair; a date equal to limit keeps the normal pair.
        if (chValue != null && (chSmaller && date.getTime() < chValue.getTime() || !chSmaller && date.getTime() > chValue.getTime())) {
            tp = chTopPrecision;
            bp = chBottomPrecision;
        }
        if (value.isAssignedNull() || value.isUnassignedNull()) {
            return "";
        }

        if (value.getType() == 13) {
            date = value.getDate();
        } else if (value.getType() == 15) {
            date = new Date(value.getTimestamp().getTime());
        } else {
            date = new Date(value.getTime().getTime());
        }
        return FDate.getStringDate(date, bp, tp);
    }

    public boolean isFillToday() {
        return fillToday;
    }

    public boolean isTimeVisible() {
        return bottomPrecision > 3;
    }

    public void setFillToday(boolean fillToday) {
        this.fillToday = fillToday;
    }

    public void setChangeOn(Date value, boolean smaller, int bottomPrecision, int topPrecision) {
        chValue = value;
        chSmaller = smaller;
        chBottomPrecision = bottomPrecision;
        chTopPrecision = topPrecision;
    }

    @Override
    public String toString() {
        return "FioDateFormatter: " + fillToday + "," + topPrecision + "," + bottomPrecision;
    }
}
