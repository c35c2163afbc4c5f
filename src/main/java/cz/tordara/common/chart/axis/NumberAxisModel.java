/*
 * Numeric axis model that gets its ticks from a new NumberTickUnitSource unless a source is passed
 * in. normalize sets the display bounds from the current tick unit's lower and higher tick lookups
 * for the data bounds.
 */
package cz.tordara.common.chart.axis;

import cz.tordara.common.chart.tick.NumberTickUnitSource;

public class NumberAxisModel extends ContinuousAxisModel {

    public NumberAxisModel(double lowerBound, double upperBound) {
        super(lowerBound, upperBound, new NumberTickUnitSource());
    }

    public NumberAxisModel(double lowerBound, double upperBound, NumberTickUnitSource tickUnitSource) {
        super(lowerBound, upperBound, tickUnitSource);
    }

    /**
     * Reads tickUnit, so a tick unit must already be set before this runs.
     */
    protected void normalize() {
        displayLowerBound = tickUnit.getFirstEqualOrLowerTickValue(dataLowerBound);
        displayUpperBound = tickUnit.getFirstEqualOrHigherTickValue(dataUpperBound);
    }

}
