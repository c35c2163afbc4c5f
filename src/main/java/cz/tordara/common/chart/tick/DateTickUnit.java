/*
 * A tick unit of a whole number of seconds, minutes, hours, days, weeks, months or years over
 * epoch-millisecond values. Its size is an approximate length in milliseconds, used only to rank
 * and choose units. Tick positions and steps use Joda-Time calendar arithmetic in the default time
 * zone. getFirstEqualOrHigherTickValue finds the first tick and addTickValue steps from it;
 * BaseTickUnit combines the two.
 */
package cz.tordara.common.chart.tick;

import java.text.Format;
import java.text.SimpleDateFormat;

import org.joda.time.DateTime;
import org.joda.time.MutableDateTime;

public class DateTickUnit extends BaseTickUnit implements TickUnit {

	public enum TimePeriod {
		SECOND,
		MINUTE,
		HOUR,
		DAY,
		WEEK,
		MONTH,
		YEAR
	};
	
	private TimePeriod period;
	private int count;
	private SimpleDateFormat format;
	
	private double size;
	
	public DateTickUnit(TimePeriod period, int count) {
		this.period = period;
		this.count = count;
		this.format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		this.size = getPeriodSize(period, count);
	}

	public DateTickUnit(TimePeriod period, int count, SimpleDateFormat format) {
		this.period = period;
		this.count = count;
		this.format = format;
		this.size = getPeriodSize(period, count);
	}
	
	/**
	 * Months count as 30 days and years as 365, so MONTH 2 gives 5184000000 ms; real stepping in
	 * addDateValue follows the calendar instead.
	 */
	public static double getPeriodSize(TimePeriod period, int count) {
		switch (period) {
		case SECOND:
			return 1000.0 * count;
		case MINUTE:
			return 60000.0 * count;
		case HOUR:
			return 3600000.0 * count;
		case DAY:
			return 86400000.0 * count;
		case WEEK:
			return 604800000.0 * count;
		case MONTH:
			return 2592000000.0 * count;
		case YEAR:
			return 31536000000.0 * count;
		default:
			throw new IllegalArgumentException("Unknown period: " + period);
		}
	}
	
	public double getSize() {
		return size;
	}

	public Format getFormat() {
		return format;
	}
	

	public double getFirstEqualOrHigherTickValue(double v) {
		MutableDateTime mt = new MutableDateTime((long) v);
		// truncate to the start of the period (intentional fall-through)
		switch (getPeriod()) {
		case YEAR:
			mt.setMonthOfYear(1);
		case MONTH:
			mt.setDayOfMonth(1);
		case DAY:
			mt.setHourOfDay(0);
		case HOUR:
			mt.setMinuteOfHour(0);
		case MINUTE:
			mt.setSecondOfMinute(0);
		case SECOND:
			mt.setMillisOfSecond(0);
		default:
			break;
		}
		
		// WEEK is absent from the switch above; here it moves back to Monday midnight of the same
		// ISO week.
		if (getPeriod().equals(TimePeriod.WEEK)) {
			mt.setDayOfWeek(1);
			mt.setHourOfDay(0);
			mt.setMinuteOfHour(0);
			mt.setSecondOfMinute(0);
			mt.setMillisOfSecond(0);
		}
		
		DateTime origTime = new DateTime((long)v);
		switch (getPeriod()) {
		case SECOND:
			mt.addSeconds(additionToNextEqualOrHigherStep(mt.getSecondOfMinute(), getCount()));
			if (mt.isBefore(origTime)) {
				mt.addSeconds(getCount());
			}
			break;
		case MINUTE:
			// E.g. count 5 at 10:07:30: truncated to 10:07:00, plus 3 gives 10:10:00. At 10:05:30
			// the addition is 0 and 10:05:00 is before the input, so 5 more minutes give 10:10:00.
			mt.addMinutes(additionToNextEqualOrHigherStep(mt.getMinuteOfHour(), getCount()));
			if (mt.isBefore(origTime)) {
				mt.addMinutes(getCount());
			}
			break;
		case HOUR:
			// Multiples are taken within the parent field, so 5-hour ticks fall on hours 0, 5, 10,
			// 15 and 20 of each day.
			mt.addHours(additionToNextEqualOrHigherStep(mt.getHourOfDay(), getCount()));
			if (mt.isBefore(origTime)) {
				mt.addHours(getCount());
			}
			break;
			
		case DAY:
			// For calendar periods count is not used: the result is the truncated start, moved one
			// period on unless the input sat exactly on a period start.
			if (!isAtBeginingOfPeriod(origTime, TimePeriod.DAY)) {
				mt.addDays(1);
			}
			break;
		case WEEK:
			if (!isAtBeginingOfPeriod(origTime, TimePeriod.WEEK)) {
				mt.addWeeks(1);
			}
			break;
		case MONTH:
			if (!isAtBeginingOfPeriod(origTime, TimePeriod.MONTH)) {
				mt.addMonths(1);
			}
			break;
		case YEAR:
			if (!isAtBeginingOfPeriod(origTime, TimePeriod.YEAR)) {
				mt.addYears(1);
			}
			break;
		default:
			break;
		}

		return mt.toDate().getTime();
	}

	/**
	 * Returns how much has to be added to value to reach the nearest multiple of step that is equal or higher.
	 */
	private int additionToNextEqualOrHigherStep(int value, int step) {
		// E.g. value 7, step 5: floor is 5, which is below 7, so next is 10 and 3 is returned;
		// value 10 returns 0. A step of 0 throws ArithmeticException.
		int floor = (value / step) * step;
		int next;
		if (floor < value) {
			next = floor + step;
		} else {
			next = floor; 
		}
		return next - value;
	}

	private boolean isAtBeginingOfPeriod(DateTime time, TimePeriod period) {
		// Fall-through makes each coarser period also check the finer fields. HOUR, MINUTE and
		// SECOND reach default and yield true. WEEK is checked only by the block after the switch.
		boolean result = true;
		switch (period) {
		case YEAR:
			result = result && time.getMonthOfYear() == 1;
		case MONTH:
			result = result && time.getDayOfMonth() == 1;
		case DAY:
			result = result && time.getHourOfDay() == 0;
			result = result && time.getMinuteOfHour() == 0;
			result = result && time.getSecondOfMinute() == 0;
			result = result && time.getMillisOfSecond() == 0;
		default:
			break;
		}
		
		if (period.equals(TimePeriod.WEEK)) {
			result = result && time.getDayOfWeek() == 1;
			result = result && time.getHourOfDay() == 0;
			result = result && time.getMinuteOfHour() == 0;
			result = result && time.getSecondOfMinute() == 0;
			result = result && time.getMillisOfSecond() == 0;
		}
		return result;
	}

	public double addTickValue(double value, int count) {
		return addDateValue(value, getCount() * count, getPeriod());
	}

	public double getPrecision() {
		return 0.1;
	}

	/**
	 * @return the period
	 */
	public TimePeriod getPeriod() {
		return period;
	}

	/**
	 * @return the count
	 */
	public int getCount() {
		return count;
	}

	/**
	 * Ordering uses the approximate size alone, so units of equal size (say WEEK 1 and DAY 7)
	 * compare equal; any other TickUnit kind throws.
	 */
	public int compareTo(TickUnit o) {
		if (o instanceof DateTickUnit) {
			DateTickUnit rhs = (DateTickUnit) o;
			if (getSize() < rhs.getSize()) {
				return -1;
			} else if (getSize() > rhs.getSize()) {
				return 1;
			} else {
				return 0;
			}
		} else {
			throw new IllegalStateException("Can't compare DateTickUnit with " + o.getClass().getSimpleName());
		}
	}

	@Override
	public String toString() {
		return "DateTickUnit [count=" + count + ", period=" + period + ", size=" + size + "]";
	}

	public static double addDateValue(double value, int count, TimePeriod timePeriod) {
		// Calendar-aware: one MONTH from 31 January lands on the last day of February, since Joda
		// clamps the day of month.
		MutableDateTime mt = new MutableDateTime((long) value);
		switch (timePeriod) {
		case SECOND:
			mt.addSeconds(count);
			break;
		case MINUTE:
			mt.addMinutes(count);
			break;
		case HOUR:
			mt.addHours(count);
			break;
		case DAY:
			mt.addDays(count);
			break;
		case WEEK:
			mt.addWeeks(count);
			break;
		case MONTH:
			mt.addMonths(count);
			break;
		case YEAR:
			mt.addYears(count);
			break;
		default:
			break;
		}
		return mt.toDate().getTime();
	}

}
