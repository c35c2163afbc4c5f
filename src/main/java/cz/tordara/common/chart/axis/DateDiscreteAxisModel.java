package cz.tordara.common.chart.axis;

import cz.tordara.common.chart.tick.DateTickUnit;
import cz.tordara.common.chart.tick.TickUnitSource;

import java.util.Collection;

/**
 * Implementacia diskretnej casovej osi. Pri zadavani do konstruktora je potrebne
 * definovat datumy v tvare, v ktorom by mali byt zobrazene na osi. Teda ak
 * su namerane data na min. urovni po dnoch s casovym vyznamom 00:00 tak sa
 * zadavaju datumy tak aby mali tiez casovy vyznam 00:00.
 * 
 */
public class DateDiscreteAxisModel extends DiscreteAxisModel {

	private DateTickUnit.TimePeriod timePeriod;

	public DateDiscreteAxisModel(Collection<Double> values, DateTickUnit.TimePeriod timePeriod, int count, TickUnitSource tickUnitsource) {
		// Each value takes the size of count periods of timePeriod.
		super(values, DateTickUnit.getPeriodSize(timePeriod, count), tickUnitsource);
		this.timePeriod = timePeriod;
	}

	@Override
	protected double increment(double value) {
		// Steps one timePeriod through DateTickUnit instead of adding the fixed valueSize as the
		// superclass does.
		return DateTickUnit.addDateValue(value, 1, timePeriod);
	}

}
