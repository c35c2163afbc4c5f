package cz.tordara.common.chart.timeline;

/**
 * This class represents an abstract timeline with discrete states. Transitions between states is made only in
 * discrete units (may not be neccesary that period), valid continuous intervals which can be denoted by
 * timeline are called ranges. Timeline is composed of ranges and the timeline is valid
 * (each state in it is) only inside of them. That states are denoted as time. If represented as long number, unit
 * can be specified in description (javadoc header), all times in ranges will be multiples of it. In further description
 * that "distance" between timeline states will be called "time unit" or only "unit", eg. "point one unit after time a",
 * thus "unit" will serve as a singular term and "units" as a plural term.
 */
public interface TimeLine {
    /**
     * Returns true if given time is allowed for this time line, otherwise false.
     *
     * @param time Time to test.
     * @return True if given time is allowed for this time line, otherwise false.
     */
    boolean contains(long time);

    /**
     * Returns first valid time which is greater or the same value as given time. This method can be used to test if
     * time line contains valid state for given time.
     *
     * @param time Time to find valid value above/equal.
     * @return First valid time which is greater or the same value as given time.
     */
    long getFirstEqualOrUpperContainedTime(long time);

    /**
     * Returns first valid time which is lower or the same value as given time.
     *
     * @param time Time to find valid value bellow/equal.
     * @return First valid time which is lower or the same value as given time.
     */
    long getFirstEqualOrLowerContainedTime(long time);

    /**
     * Returns count of discrete units between given two points.
     *
     * @param fromTime Time one.
     * @param toTime Time two.
     * @return Count of discrete units between given two points, 0 if there is no time between them.
     */
    long getTimeLength(long fromTime, long toTime);

    /**
     * Returns new time which is value of custom adding of discrete time units in given time and given value.
     *
     * @param time Start time to add to.
     * @param addition Count of time units to add to given start time.
     * @return New time.
     * @throws RuntimeException If given addition is negative.
     */
    long addTime(long time, long addition);

    /**
     * Returns new time lying given count of units before given time.
     *
     * @param time Start time to subtract from.
     * @param subtraction Count of time units to subtract from given start time.
     * @return New time.
     * @throws RuntimeException If given subtraction is negative.
     */
    long subtractTime(long time, long subtraction);
}
