/*
 * Supplies a fixed ladder of date tick units from 1 second to 10 years. Each unit has a label
 * pattern that drops detail as the unit grows, from mm:ss through HH:mm, dd.MM. HH:mm, dd.MM. and
 * MM/yyyy to yyyy. An optional minimal unit trims the ladder from below. BaseTickUnitSource keeps
 * the result sorted by size for ceiling lookups.
 */
package cz.tordara.common.chart.tick;

import cz.tordara.common.chart.tick.DateTickUnit.TimePeriod;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class DateTickUnitSource extends BaseTickUnitSource implements TickUnitSource {

	public DateTickUnitSource() {
		setTickUnits(createTickUnits());
	}

	public DateTickUnitSource(DateTickUnit minimalTickUnit) {
		// Only the size of minimalTickUnit matters; the unit itself is not added. A 1-minute
		// minimum drops the six second units and keeps MINUTE 1, since sizes are compared with >=.
		// A minimum above 10 years leaves the list empty, and later lookups then fail.
		List<TickUnit> limitedUnits = new ArrayList<TickUnit>();
		for (TickUnit unit : createTickUnits()) {
			if (unit.getSize() >= minimalTickUnit.getSize()) {
				limitedUnits.add(unit);
			}
		}
		setTickUnits(limitedUnits);
	}

	private List<TickUnit> createTickUnits() {
		// Listed in ascending size; setTickUnits sorts anyway, so the order here does not affect
		// lookups.
		List<TickUnit> units = new ArrayList<TickUnit>();

		units.add(createUnit(TimePeriod.SECOND, 1, "mm:ss"));
		units.add(createUnit(TimePeriod.SECOND, 2, "mm:ss"));
		units.add(createUnit(TimePeriod.SECOND, 5, "mm:ss"));
		units.add(createUnit(TimePeriod.SECOND, 10, "mm:ss"));
		units.add(createUnit(TimePeriod.SECOND, 15, "mm:ss"));
		units.add(createUnit(TimePeriod.SECOND, 30, "mm:ss"));
		
		units.add(createUnit(TimePeriod.MINUTE, 1, "HH:mm"));
		units.add(createUnit(TimePeriod.MINUTE, 2, "HH:mm"));
		units.add(createUnit(TimePeriod.MINUTE, 5, "HH:mm"));
		units.add(createUnit(TimePeriod.MINUTE, 10, "HH:mm"));
		units.add(createUnit(TimePeriod.MINUTE, 15, "HH:mm"));
		units.add(createUnit(TimePeriod.MINUTE, 30, "HH:mm"));
		
		units.add(createUnit(TimePeriod.HOUR, 1, "dd.MM. HH:mm"));
		units.add(createUnit(TimePeriod.HOUR, 2, "dd.MM. HH:mm"));
		units.add(createUnit(TimePeriod.HOUR, 3, "dd.MM. HH:mm"));
		units.add(createUnit(TimePeriod.HOUR, 4, "dd.MM. HH:mm"));
		units.add(createUnit(TimePeriod.HOUR, 5, "dd.MM. HH:mm"));
		units.add(createUnit(TimePeriod.HOUR, 6, "dd.MM. HH:mm"));
		units.add(createUnit(TimePeriod.HOUR, 7, "dd.MM. HH:mm"));
		units.add(createUnit(TimePeriod.HOUR, 8, "dd.MM. HH:mm"));
		units.add(createUnit(TimePeriod.HOUR, 9, "dd.MM. HH:mm"));
		units.add(createUnit(TimePeriod.HOUR, 12, "dd.MM. HH:mm"));
		
		units.add(createUnit(TimePeriod.DAY, 1, "dd.MM."));
		units.add(createUnit(TimePeriod.DAY, 2, "dd.MM."));
		
		units.add(createUnit(TimePeriod.WEEK, 1, "dd.MM."));
		units.add(createUnit(TimePeriod.WEEK, 2, "dd.MM."));
		
		units.add(createUnit(TimePeriod.MONTH, 1, "MM/yyyy"));
		units.add(createUnit(TimePeriod.MONTH, 2, "MM/yyyy"));
		units.add(createUnit(TimePeriod.MONTH, 3, "MM/yyyy"));
		units.add(createUnit(TimePeriod.MONTH, 6, "MM/yyyy"));
		
		units.add(createUnit(TimePeriod.YEAR, 1, "yyyy"));
		units.add(createUnit(TimePeriod.YEAR, 2, "yyyy"));
		units.add(createUnit(TimePeriod.YEAR, 5, "yyyy"));
		units.add(createUnit(TimePeriod.YEAR, 10, "yyyy"));
		
		return units;
	}

	private DateTickUnit createUnit(TimePeriod period, int count, String pattern) {
		// A new SimpleDateFormat per unit, so no two units share a formatter instance.
		return new DateTickUnit(period, count, new SimpleDateFormat(pattern));
	}
}
