/*
 * Continuous axis over time, where dates become their millisecond values and ticks come from a
 * DateTickUnitSource, a new one when none is passed.
 */
package cz.tordara.common.chart.axis;

import cz.tordara.common.chart.tick.DateTickUnitSource;

import java.util.Date;

public class DateAxisModel extends ContinuousAxisModel {

	public DateAxisModel(Date lowerTime, Date upperTime, DateTickUnitSource tickUnitSource) {
		// The dates must not be null, as getTime is called on them directly.
		this(lowerTime.getTime(), upperTime.getTime(), tickUnitSource);
	}
	
	public DateAxisModel(Date lowerTime, Date upperTime) {
		this(lowerTime.getTime(), upperTime.getTime(), new DateTickUnitSource());
	}

	public DateAxisModel(double lowerTime, double upperTime) {
		super(lowerTime, upperTime, new DateTickUnitSource());
	}
	
	public DateAxisModel(double lowerTime, double upperTime, DateTickUnitSource tickUnitSource) {
		super(lowerTime, upperTime, tickUnitSource);
	}
	
}
