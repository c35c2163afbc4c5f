/*
 * Time-of-day input made of three two-column number fields for hours, minutes and seconds, laid
 * out in one grid row with colon labels between them. A time is loaded from a date object or from
 * an "HH:MM:SS" string. It is written back as a colon-joined string parameter, or as null when the
 * fields are empty.
 */
package com.tordara.swing.dbSwing;

import com.tordara.dbtools.FioParams;
import com.tordara.swing.FioForm;
import com.tordara.util.FFormatter;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.sql.Date;
import java.util.GregorianCalendar;

public class FdbTimeField extends FioForm {

    private boolean canBeNull;
	private FdbNumberField hourField = new FdbNumberField(1, false);
	private FdbNumberField minutesField = new FdbNumberField(1, false);
	private FdbNumberField secondsField = new FdbNumberField(1, false);

    /**
     * The fields start blank, because canBeNull is true and the constructor then skips setTime.
     */
    public FdbTimeField() {
        this(true); 
    }

    public FdbTimeField(boolean canBeNull) {
        this(new Date(System.currentTimeMillis()), canBeNull);
    }

	/**
	 * The fields are filled from the given date, because canBeNull is false here.
	 */
	public FdbTimeField(java.util.Date time) {
        this(time, false);
    }

    public FdbTimeField(java.util.Date time, boolean canBeNull) {
		super(new GridBagLayout());
        this.canBeNull = canBeNull;
        // Only a field that may not be null gets a starting value. A null date still becomes the
        // current time inside setTime.
        if(!this.canBeNull){
            setTime(time);
        }
        hourField.setColumns(2);
		minutesField.setColumns(2);
		secondsField.setColumns(2);
		add(hourField, new GridBagConstraints(0,0,1,1,0,0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 10, 0));
		add(new FdbLabel(":"), new GridBagConstraints(1,r,1,1,0,0,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		add(minutesField, new GridBagConstraints(2,0,1,1,0,0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 10, 0));
		add(new FdbLabel(":"), new GridBagConstraints(3,r,1,1,0,0,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		add(secondsField, new GridBagConstraints(4,0,1,1,0,0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 10, 0));
	}

	/**
	 * Uses the default calendar, so the hour is 0–23 in the local time zone. For example, 14:07:03
	 * puts 14, 7 and 3 into the three fields.
	 */
	public void setTime(java.util.Date date) {
        if(date == null){
            date = new java.util.Date(System.currentTimeMillis());
        }
        GregorianCalendar gc = (GregorianCalendar)GregorianCalendar.getInstance();
        gc.setTime(date);
        hourField.setText(FFormatter.toString(gc.get(GregorianCalendar.HOUR_OF_DAY)));
        minutesField.setText(FFormatter.toString(gc.get(GregorianCalendar.MINUTE)));
		secondsField.setText(FFormatter.toString(gc.get(GregorianCalendar.SECOND)));
	}

    /**
     * Reads fixed positions, so "08:30:15" gives 08, 30 and 15. An empty string leaves the fields
     * unchanged, and a string shorter than eight characters throws
     * StringIndexOutOfBoundsException.
     */
    public void setTime(String time){
        if(time.equals("")){
            return;
        }
        hourField.setNumber(time.substring(0,2));
        minutesField.setNumber(time.substring(3,5));
        secondsField.setNumber(time.substring(6,8));
    }

    /**
     * Sums the three numbers, so 00:00:00 counts as empty just like blank fields.
     */
    public boolean isEmpty(){
        return hourField.getNumber() + minutesField.getNumber() + secondsField.getNumber() == 0;
    }

    public void setParam(FioParams param, String columnName) {
        if(isEmpty()){
            param.setAssignedNull(columnName);
            return;
        }
        // Joins the fields' current texts, so hours 9, minutes 30 and seconds 0 give "9:30:0"
        // unless the texts carry leading zeros.
        param.setString(columnName, hourField.getText()+":"+minutesField.getText()+":"+secondsField.getText());
    }
}
