/*
 * Formats and parses a duration stored as an integer count of seconds for DataExpress fields.
 * parse turns text of the form s, m:s or h:m:s into seconds. format first normalises the Variant
 * through an IntegerFormatter and then turns the seconds into text with FDate.toTime.
 */
package com.tordara.dbtools;

import com.borland.dx.dataset.Variant;
import com.borland.dx.text.IntegerFormatter;
import com.borland.dx.text.InvalidFormatException;
import com.borland.dx.text.VariantFormatter;
import com.tordara.util.FDate;
import com.tordara.util.FFormatter;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.util.StringTokenizer;

@SuppressWarnings("serial")
public class FioSecondsFormatter extends VariantFormatter {
	
	private static ErrHandler err = new ErrHandler(FioSecondsFormatter.class);
	
	@Override
	public int getVariantType() {
		// Fixed type code 4, the same code given to the IntegerFormatter in format.
		return 4;
	}

	@Override
	public void parse(String newValue, Variant var) throws InvalidFormatException {
		try {
		
			// Null or empty text clears the value to an unassigned null instead of storing zero.
			if ((newValue == null) || (newValue.equals(""))) {
				var.setUnassignedNull();
				return;
			}
	
			// accepts "s", "m:s" or "h:m:s"
			StringTokenizer tok = new StringTokenizer(newValue, ":");
	
			int hour = -1;
			int minute = -1;
			int second = -1;
	
			if (tok.hasMoreTokens())
				hour = FFormatter.toInt(tok.nextToken());
			if (tok.hasMoreTokens())
				minute = FFormatter.toInt(tok.nextToken());
			if (tok.hasMoreTokens())
				second = FFormatter.toInt(tok.nextToken());
	
			// The first token always lands in hour, and its meaning depends on how many tokens
			// follow. For example, 90 gives 90 seconds, 1:30 gives 1*60+30 = 90, and 1:02:03 gives
			// 3600+120+3 = 3723.
			int size = 0;
			if ((second < 0) && (minute < 0)) {
				size = hour;
			} else if (second < 0) {
				size = hour * 60 + minute;
			} else {
				size = hour * 3600 + minute * 60 + second;
			}
	
			var.setInt(size);
		} catch (FormatException e) {
			throw new InvalidFormatException("Nepovedl se prevod na cislo cas:" + newValue);
		}
	}

	@Override
	public String format(Variant var) {
		
		try {
			VariantFormatter intFormatter = new IntegerFormatter(4);
			// Formatting and then reparsing through the integer formatter stores the value back
			// into var as an int before getInt reads it. A failure here is only logged, and
			// formatting continues.
			intFormatter.parse(intFormatter.format(var), var);
		} catch (Exception e) {			
			err.message("Nepovedlo se parsovani Borlandem", e);
		}
		
		// Both kinds of null format as an empty string, matching parse, which stores an unassigned
		// null for empty input.
		if (!var.isAssignedNull() && !var.isUnassignedNull()) {
			int time = var.getInt();
			return FDate.toTime(time);
		} else {
			return "";
		}
	}

}
