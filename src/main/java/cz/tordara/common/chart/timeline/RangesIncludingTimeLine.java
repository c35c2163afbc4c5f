package cz.tordara.common.chart.timeline;

import cz.tordara.common.chart.timeline.range.Range;
import cz.tordara.common.chart.timeline.range.RangeSet;

import java.util.Collection;

/**
 * This implementation of TimeLine includes ranges which are included in this time line. All points from one included
 * range are available as valid, otherwise they are invalid.
 *
 */
public class RangesIncludingTimeLine implements TimeLine {
    /**
     * The extremes of long serve as "no such time" results: MIN_TIME means nothing at or below,
     * MAX_TIME nothing at or above. addTime and subtractTime compare against them, so a real time
     * equal to either cannot be told apart from that result.
     */
    public static final long MIN_TIME = Long.MIN_VALUE;
    public static final long MAX_TIME = Long.MAX_VALUE;
    private RangeSet ranges = new RangeSet();

    @Override
    public boolean contains(long time) {
        int rangeIdx = this.ranges.findProbableRange(time);
        if (rangeIdx < 0) {
            // There was no range which would possibly contain given time, time is surely out of lower bound of this time line.
            return false;
        }
        return this.ranges.get(rangeIdx).contains(time);
    }

    /**
     * With ranges [0,10) and [20,30): 5 gives 5, -3 gives 0, 10 and 15 give 20, and 35 gives
     * MAX_TIME.
     */
    @Override
    public long getFirstEqualOrUpperContainedTime(long time) {
        if (this.ranges.size() == 0) {
            // Timeline is empty, the only case when upper bound has lower value (max time) then time.
            return MAX_TIME;
        }
        int rangeIdx = this.ranges.findProbableRange(time);
        if (rangeIdx < 0) {
            // There was no range which would possibly contain given time, time is surely out of lower bound of this time line.
            return this.ranges.get(0).getBegin();
        }
        Range range = this.ranges.get(rangeIdx);
        if (range.contains(time)) {
            // Found range can contain given date, so it actually does, given date is OK.
            return time;
        } else if (rangeIdx < this.ranges.size() - 1) {
            // Date wasn't in range we found and that range was not the last range, so return beginning of next range.
            return this.ranges.get(rangeIdx + 1).getBegin();
        } else {
            // Requested time is out of this timeline.
            return MAX_TIME;
        }
    }

    /**
     * With ranges [0,10) and [20,30): 25 gives 25, 15 gives 9, and -3 gives MIN_TIME.
     */
    @Override
    public long getFirstEqualOrLowerContainedTime(long time) {
        if (this.ranges.size() == 0) {
            // Timeline is empty, the only case when lower bound has higher value (min time) then time.
            return MIN_TIME;
        }
        int rangeIdx = this.ranges.findProbableRange(time);
        if (rangeIdx < 0) {
            // There was no range which would possibly contain given time, time is surely out of lower bound of this time line.
            return MIN_TIME;
        }
        Range range = this.ranges.get(rangeIdx);
        if (range.contains(time)) {
            // Found range can contain given date, so it actually does, given date is OK.
            return time;
        } else if (rangeIdx >= 0) {
            // Date wasn't in range we found, so return end of that range (the nearest one below given time) minus 1, as
            // the timeline can't point to the state exactly on the end of a range (every range lacks it's last point).
            return this.ranges.get(rangeIdx).getEnd() - 1;
        } else {
            // Requested time is out of this timeline
            return MIN_TIME;
        }
    }

    /**
     * Like getFirstEqualOrLowerContainedTime, but a time in a gap maps to the end of the range
     * below it rather than end - 1: with [0,10) and [20,30), 15 gives 10. This is not part of
     * TimeLine; it supplies the exclusive upper end used by getTimeLength and subtractTime.
     */
    public long getFirstEqualOrLowerSemiContainedTime(long time) {
        if (this.ranges.size() == 0) {
            // Timeline is empty, the only case when lower bound has higher value (min time) then time.
            return MIN_TIME;
        }
        int rangeIdx = this.ranges.findProbableRange(time);
        if (rangeIdx < 0) {
            // There was no range which would possibly contain given time, time is surely out of lower bound of this time line.
            return MIN_TIME;
        }
        Range range = this.ranges.get(rangeIdx);
        if (range.contains(time)) {
            // Found range can contain given date, so it actually does, given date is OK.
            return time;
        } else if (rangeIdx >= 0) {
            // Date wasn't in range we found, so return end of that range (the nearest one below given time); the end
            // point itself is accepted here.
            return this.ranges.get(rangeIdx).getEnd();
        } else {
            // Requested time is out of this timeline
            return MIN_TIME;
        }
    }

    @Override
    public long getTimeLength(long fromTime, long toTime) {
        // Both ends are snapped inward. On an empty timeline fromTime becomes MAX_TIME and toTime
        // MIN_TIME, so the check below returns 0 before any range is looked up.
        fromTime = this.getFirstEqualOrUpperContainedTime(fromTime);
        toTime = this.getFirstEqualOrLowerSemiContainedTime(toTime); // to time should be whole range for operation subtract
        if (toTime < fromTime) {
            // There is no time between given range in this timeline.
            return 0;
        }

        int fromRangeIdx = this.ranges.findProbableRange(fromTime);
        int toRangeIdx = this.ranges.findProbableRange(toTime);
        // With [0,10), [20,30) and [40,50), from 5 to 45 counts 5 + 10 + 5 = 20 units. From 5 to
        // 15, toTime snaps to 10, giving 5.
        if (fromRangeIdx == toRangeIdx) {
            // Simple range, whole interval fits inside a single range.
            return toTime - fromTime;
        } else {
            // Interval consists of more ranges, so lets return: gap between start and endding of starting range (start
            // inclusive), plus ranges in between, plus gap between start and end of ending range (end inclusive).
            long totalTime = 0;
            totalTime += this.ranges.get(fromRangeIdx).getEnd() - fromTime;
            totalTime += toTime - this.ranges.get(toRangeIdx).getBegin();
            for (int rangeIdx = fromRangeIdx + 1 ; rangeIdx < toRangeIdx; rangeIdx++) {
                Range range = this.ranges.get(rangeIdx);
                totalTime += range.getEnd() - range.getBegin();
            }
            return totalTime;
        }
    }

    @Override
    public long addTime(long time, long addition) {
        if (addition < 0) {
            throw new RuntimeException("addition must not be negative, addition = " + addition);
        }
        time = this.getFirstEqualOrUpperContainedTime(time);
        if (time == MAX_TIME) {
            // Given time is out of timeline, incrementing a MAX_TIME will result in overflow.
            return MAX_TIME;
        }
        long toBeAdded = addition;
        // time is now contained, so rangeIdx points at the range holding it.
        int rangeIdx = this.ranges.findProbableRange(time);
        Range range = this.ranges.get(rangeIdx);
        long availableInRange = range.getEnd() - time;
        // The comparison is strict because a range's end is not a contained time; adding exactly
        // the remaining space moves on to the next range's begin. With [0,10) and [20,30),
        // addTime(8, 2) gives 20 and addTime(8, 5) gives 23; the gap between ranges costs no
        // units.
        if (toBeAdded < availableInRange) { // We have enough space in this range, no need to cycle more.
            return time + toBeAdded;
        }
        toBeAdded -= availableInRange;
        if (rangeIdx >= this.ranges.size() - 1) {
            // There is no further range to continue in, result is out of this timeline.
            return MAX_TIME;
        }
        for(;;) {
            ++rangeIdx;
            range = this.ranges.get(rangeIdx);
            availableInRange = range.getEnd() - range.getBegin(); // entire range is available
            if (toBeAdded < availableInRange) {
                return range.getBegin() + toBeAdded;
            }
            toBeAdded -= availableInRange;
            if (rangeIdx >= this.ranges.size() - 1) {
                // There is no more range to test, so return max time.
                return MAX_TIME;
            }
        }
    }

    @Override
    public long subtractTime(long time, long subtraction) {
        if (subtraction < 0) {
            throw new RuntimeException("subtraction must not be negative, subtraction = " + subtraction);
        }
        // Snapping with the semi-contained variant lets time be a range end, counted as the last
        // reachable point of that range. A time in a gap maps to the end of the range below it.
        time = this.getFirstEqualOrLowerSemiContainedTime(time);
        if (time == MIN_TIME) {
            // Given time is out of timeline, subtracting from MIN_TIME will result in overflow.
            return MIN_TIME;
        }
        long toBeSubtracted = subtraction;
        int rangeIdx = this.ranges.findProbableRange(time);
        Range range = this.ranges.get(rangeIdx);
        long availableInRange = time - range.getBegin();
        // Non-strict here because a range's begin is contained, unlike its end in addTime. The
        // result is a range end when time was one and nothing is subtracted.
        if (toBeSubtracted <= availableInRange) { // We have enough space in this range, no need to cycle more.
            return time - toBeSubtracted;
        }
        toBeSubtracted -= availableInRange;
        if (rangeIdx <= 0) {
            // There is no earlier range to continue in, result is out of this timeline.
            return MIN_TIME;
        }
        for(;;) {
            --rangeIdx;
            range = this.ranges.get(rangeIdx);
            // The previous range is entered at its end, so that end and the later range's begin
            // count as one point. With [0,10) and [20,30), subtractTime(25, 8) gives 7.
            availableInRange = range.getEnd() - range.getBegin(); // entire range is available
            if (toBeSubtracted <= availableInRange) {
                return range.getEnd() - toBeSubtracted;
            }
            toBeSubtracted -= availableInRange;
            if (rangeIdx <= 0) {
                // There is no more range to test, so return min time.
                return MIN_TIME;
            }
        }
    }

    /**
     * Adds range to this timeline, returns this timeline.
     *
     * @param range New range to add, must not overlap with ranges already added.
     * @return This timeline.
     */
    public RangesIncludingTimeLine addRange(Range range) {
        this.ranges.add(range);
        return this;
    }

    /**
     * Adds ranges to this timeline, returns this timeline.
     *
     * @param ranges New range to add, must not overlap with ranges already added.
     * @return This timeline.
     */
    public RangesIncludingTimeLine addRanges(Collection<Range> ranges) {
        for (Range r : ranges) {
            this.ranges.add(r);
        }
        return this;
    }

    /**
     * Returns lower bound of this timeline.
     *
     * @return Lower bound of this timeline.
     */
    public long getLowerBound() {
        return this.ranges.get(0).getBegin();
    }

    /**
     * Returns upper bound of this timeline.
     *
     * @return Upper bound of this timeline.
     */
    public long getUpperBound() {
        return this.ranges.get(this.ranges.size() - 1).getEnd();
    }

    /**
     * Returns set of ranges included/contained in this time line.
     *
     * @return Set of ranges included/contained in this time line.
     */
    public RangeSet getRanges() {
        // Returns the field itself, so changes to the returned set change this timeline.
        return this.ranges;
    }
}
