package cz.tordara.common.chart;

import java.util.Date;

/**
 * One point of a data series: a time and a value. Either may be null; such items are kept by
 * TimeValueBunch but not drawn.
 */
public class TimeValue {

	private Date time;
	private Double value;

	public TimeValue(Date time, Double value) {
		this.time = time;
		this.value = value;
	}

	/**
	 * Copy; the date is copied too, so the copy does not change with the original.
	 */
	public TimeValue(TimeValue item) {
		this(item.time == null ? null : new Date(item.time.getTime()), item.value);
	}

	public Date getTime() {
		return time;
	}

	public Double getValue() {
		return value;
	}
}
