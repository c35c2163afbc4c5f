/*
 * Maps a numeric range linearly onto the axis length and generates evenly spaced ticks across it.
 * prepare derives the minimum tick spacing from length and label height, takes the ceiling unit
 * from the source and resets the display range; refreshTicks then walks from the first
 * unit-aligned value up to the display upper bound. Subclasses can change distance measurement
 * through getLengthInUnits and the display range through normalize.
 */
package cz.tordara.common.chart.axis;

import cz.tordara.common.chart.tick.Tick;
import cz.tordara.common.chart.tick.TickUnit;
import cz.tordara.common.chart.tick.TickUnitSource;
import cz.tordara.common.chart.utils.MathUtils;

public class ContinuousAxisModel extends BaseAxisModel {

	protected double dataLowerBound;
	protected double dataUpperBound;
	
	protected double displayLowerBound;
	protected double displayUpperBound;
	

	public ContinuousAxisModel(double dataLowerBound, double dataUpperBound, TickUnitSource tickUnitSource) {
		super(tickUnitSource);
		this.dataLowerBound = dataLowerBound;
		this.displayLowerBound = dataLowerBound;
		this.dataUpperBound = dataUpperBound;
		this.displayUpperBound = dataUpperBound;
	}

	public void prepare() {
		// Example: 300 pixels and label height 15 allow 20 ticks, so a data range of 0 to 100
		// needs a unit of at least 5.
		double maxNumOfTicks = length / labelHeight;
		double minTickValue = getLengthInUnits(dataLowerBound, dataUpperBound) / maxNumOfTicks;
		
		TickUnit tickUnit = tickUnitSource.getCeilingTickUnit(minTickValue);
		setTickUnit(tickUnit);
		// The base normalize resets display bounds to the data bounds, discarding values set
		// through the display setters.
		normalize();
	}

	public void refreshTicks() {
		resetTicks();
		
		double startTickValue = tickUnit.getFirstEqualOrHigherTickValue(displayLowerBound);
		// Negative zero compares equal to 0, so any zero start is replaced by positive zero and is
		// not formatted with a minus sign.
		if (startTickValue == -0.0)
			startTickValue = 0;
		double tickValue = startTickValue;
		int tickCount = 1;
		while (MathUtils.isLower(tickValue, displayUpperBound, tickUnit.getPrecision())) {
			Tick tick = new Tick(tickValue, tickUnit.getFormat().format(tickValue));
			addTick(tick);
			// Each tick is derived from the start value and the tick count, not from the previous
			// tick.
			tickValue = tickUnit.addTickValue(startTickValue, tickCount);
			tickCount++;
		}
	}

	public double valueToJava2D(double value) {
		// Example: display range 0 to 100 over 200 pixels gives 2 pixels per unit, so value 25
		// maps to 50.
		return getLengthInUnits(displayLowerBound, value) * getPixelsPerUnit();
	}

	public double getPixelsPerUnit() {
		return length / getLengthInUnits(displayLowerBound, displayUpperBound);
	}
	
	/**
	 * Vypocita vzdialenost v jednotkach medzi danymi hranicami
	 */
	protected double getLengthInUnits(double from, double to) {
		return to - from;
	}
	
	protected void normalize() {
		displayLowerBound = dataLowerBound;
		displayUpperBound = dataUpperBound;
	}

	public double getDataLowerBound() {
		return dataLowerBound;
	}

	public double getDataUpperBound() {
		return dataUpperBound;
	}
	
	public void setDataLowerBound(double lowerBound) {
		this.dataLowerBound = lowerBound;
	}
	
	public void setDataUpperBound(double upperBound) {
		this.dataUpperBound = upperBound;
	}
	
	public double getDisplayLowerBound() {
		return displayLowerBound;
	}

	public double getDisplayUpperBound() {
		return displayUpperBound;
	}
	
	public void setDisplayLowerBound(double displayLowerBound) {
		this.displayLowerBound = displayLowerBound;
	}

	public void setDisplayUpperBound(double displayUpperBound) {
		this.displayUpperBound = displayUpperBound;
	}

}
