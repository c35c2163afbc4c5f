package cz.tordara.common.chart.tick;

import java.text.Format;

/**
 * An interface representing both formatting and tick algorithm for that format.
 */
public interface TickUnit extends Comparable<TickUnit> {

    /**
     * Returns distance between each consecutive tick.
     *
     * @return Distance between each consecutive tick.
     */
    double getSize();

    /**
     * Returns decimal format this unit can display.
     *
     * @return Decimal format this unit can display.
     */
    Format getFormat();

    /**
     * Returns precision of format this unit can display.
     *
     * @return Precision of format this unit can display.
     */
    double getPrecision();

    /**
     * Returns first tick value in the range which is greater than or equal to input value.
     *
     * @param value Input value.
     * @return Tick value
     */
    double getFirstEqualOrHigherTickValue(double value);

    /**
     * Adds specified value to low tick value and result is rounded to closest higher tick value. It is possible to
     * set valueToBeAdded to negative value.
     *
     * @param value to to which lowTickValue be added
     * @param valueToBeAdded value which be added to lowTickValue, negative if it be subtracted
     * @return Tick value
     */
    double addTickValue(double value, int valueToBeAdded);

    /**
     * Returns first tick value out of the range which is lower than or equal to input value.
     *
     * @param value Input value.
     * @return Tick value
     */
    double getFirstEqualOrLowerTickValue(double value);

    /**
     * Returns first tick value out of the range which is lower than input value. If input value is a tick, tick before
     * that value would be returned.
     *
     * @param value Input value.
     * @return Tick value
     */
    double getFirstLowerTickValue(double value);

    /**
     * Returns first tick value out of the range which is higher than input value. If input value is a tick, tick after
     * that value would be returned.
     *
     * @param value Input value.
     * @return Tick value
     */
    double getFirstHigherTickValue(double value);

}
