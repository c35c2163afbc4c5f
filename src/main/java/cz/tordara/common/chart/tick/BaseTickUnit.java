/*
 * Derives the neighbouring ticks from the two methods each subclass supplies:
 * getFirstEqualOrHigherTickValue and addTickValue.
 */
package cz.tordara.common.chart.tick;

public abstract class BaseTickUnit implements TickUnit {
	public double getFirstEqualOrLowerTickValue(double v) {
		double result = getFirstEqualOrHigherTickValue(v);
		if (result > v) {
			result = addTickValue(result, -1);
		} 
		return result;
	}

	public double getFirstHigherTickValue(double v) {
		// if subclass does not override this, we use the default implementation
		double result = getFirstEqualOrHigherTickValue(v);
		if (result > v) {
			// fine...
		} else {
			result = addTickValue(result, 1);
		}

		return result;
	}

	/**
	 * Always steps back once from the equal-or-higher tick: with ticks every 5, both v = 7 and v =
	 * 10 give 5.
	 */
	public double getFirstLowerTickValue(double v) {
		double result = getFirstEqualOrHigherTickValue(v);
		result = addTickValue(result, -1);
		return result;
	}
}
