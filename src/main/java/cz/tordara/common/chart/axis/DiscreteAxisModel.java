package cz.tordara.common.chart.axis;

import cz.tordara.common.chart.tick.Tick;
import cz.tordara.common.chart.tick.TickUnit;
import cz.tordara.common.chart.tick.TickUnitSource;
import cz.tordara.common.chart.utils.MathUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Implementacia diskretnej osi, ktora berie za hodnoty iba nejake fixne hodnoty.
 * Neakceptuje napr. hodnoty medzi 5 a 10, pretoze valueSize=5 a teda su
 * akceptovane iba hodnoty 0, 5 a 10.
 * 
 * 
 */
public class DiscreteAxisModel extends BaseAxisModel {

	/**
	 * Sorted copy of the given values; getIndex relies on the order for binarySearch.
	 */
	private List<Double> values = new ArrayList<Double>();

	private double valueSize;

	public DiscreteAxisModel(Collection<Double> values, double valueSize, TickUnitSource tickUnitsource) {
		super(tickUnitsource);
		this.valueSize = valueSize;
		this.values.addAll(values);
		Collections.sort(this.values);
	}

	@Override
	public void prepare() {
		double maxNumOfTicks = length / labelHeight;
		// Each value takes one slot of valueSize. Ten values of size 5 span 50 units, and length
		// 300 with label height 15 allows 20 ticks, so the step is at least 2.5.
		double minTickValue = (values.size() * valueSize) / maxNumOfTicks;

		TickUnit tickUnit = tickUnitSource.getCeilingTickUnit(minTickValue);
		
		this.tickUnit = tickUnit;
	}

	@Override
	public void refreshTicks() {
		resetTicks();

		// An empty value list throws IndexOutOfBoundsException here.
		double startTickValue = tickUnit.getFirstEqualOrHigherTickValue(values.get(0));
		if (startTickValue == -0.0)
			startTickValue = 0;
		double tickValue = startTickValue;
		// Starting far below any position means the first matching tick is always kept.
		double tickPosition = -Double.MAX_VALUE;
		int tickCount = 1;
		while (MathUtils.isLower(tickValue, values.get(values.size() - 1), tickUnit.getPrecision())) {
			// ak sa hodnota z ticku nenachadza v zozname hodnot tak sa
			// preskakuje
			if (!contains(tickValue)) {
				tickValue = increment(tickValue);
				continue;
			}

			double newTickPosition = valueToJava2D(tickValue);
			// Ticks closer than one label height to the last kept tick are dropped, so labels do
			// not overlap.
			if (newTickPosition >= tickPosition + labelHeight) {
				Tick tick = new Tick(tickValue, tickUnit.getFormat().format(tickValue));
				addTick(tick);
				tickPosition = newTickPosition;
			}
			tickValue = tickUnit.addTickValue(startTickValue, tickCount);

			tickCount++;
		}
	}

	protected double increment(double value) {
		return value + valueSize;
	}

	@Override
	public double getPixelsPerUnit() {
		return length / (values.size() * valueSize);
	}

	private boolean contains(double value) {
		Double closestDiscreteValue = values.get(getIndex(value));
		// A tick value within half a slot of a listed value counts as present.
		return Math.abs(value - closestDiscreteValue) <= valueSize / 2;
	}

	/**
	 * Vrati index hodnoty z @values, ktorej hodnota je najblizsie k parametru
	 * @value
	 */
	private int getIndex(double value) {
		int idx = Collections.binarySearch(values, value);

		if (idx < 0) {
			// ak hodnota sa nenachadza v zozname hodnot, tak sa berie najblizsia
			// ku pozadovanej hodnote
			idx = -idx - 1;
			if (idx == values.size()) {
				// ak je to mimo rozsahu, tak sa vrati posledny index
				idx -= 1;
			}
			// ak dana hodnota je blizsie k predchadzajucej hodnote
			if (idx > 0 && value - values.get(idx - 1) <= values.get(idx) - value) {
				idx -= 1;
			}

		}
		return idx;
	}

	@Override
	public double valueToJava2D(double value) {
		int idx = getIndex(value);
		int numOfHalfIntervals = idx * 2 + 1;
		// Each value sits at the centre of its slot. With four values and length 400, index 2 maps
		// to 250 px.
		return length / (values.size() * 2) * numOfHalfIntervals;
	}
}
