/*
 * Builds time lines from ranges given out of order and checks membership, lookups, lengths and
 * time shifting across the gaps between ranges.
 */
package cz.tordara.common.chart.timeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cz.tordara.common.chart.timeline.range.Range;

import org.junit.Test;

/**
 * A time line of half-open ranges: the end of a range is not in it, so ranges may touch but not
 * overlap.
 */
public class RangesIncludingTimeLineTest {

	@Test
	public void rangesLackTheirEndPoint() {
		RangesIncludingTimeLine timeLine = new RangesIncludingTimeLine()
				.addRange(new Range(0, 10))
				.addRange(new Range(20, 30))
				.addRange(new Range(10, 15));
		assertTrue(timeLine.contains(14));
		// 15 ends the range [10, 15), so it is not contained, while 14 is.
		assertFalse(timeLine.contains(15));
		assertEquals(25, timeLine.getFirstEqualOrLowerContainedTime(25));
		// 17 falls in the gap between 15 and 20, so the nearest contained time at or below it is
		// 14.
		assertEquals(14, timeLine.getFirstEqualOrLowerContainedTime(17));
		// -3 lies before every range, so there is no contained time and MIN_TIME comes back.
		assertEquals(RangesIncludingTimeLine.MIN_TIME, timeLine.getFirstEqualOrLowerContainedTime(-3));
		// From 0 to 25: 10 in [0, 10), 5 in [10, 15) and 5 in [20, 25).
		assertEquals(10 + 5 + 5, timeLine.getTimeLength(0, 25));
		try {
			// [25, 35) overlaps [20, 30), so it is refused.
			timeLine.addRange(new Range(25, 35));
			throw new AssertionError("overlapping range accepted");
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void subtractTimeReachesTheBeginOfAnEarlierRange() {
		RangesIncludingTimeLine timeLine = new RangesIncludingTimeLine()
				.addRange(new Range(0, 10))
				.addRange(new Range(20, 30));
		// Starting at 0, 10 units fill [0, 10), the gap is skipped, and the other 5 reach 25 in
		// [20, 30).
		assertEquals(25, timeLine.addTime(0, 15));
		// Going back from 25, 5 units reach 20 and the other 10 run through [0, 10) down to 0.
		assertEquals(0, timeLine.subtractTime(25, 15));
	}
}
