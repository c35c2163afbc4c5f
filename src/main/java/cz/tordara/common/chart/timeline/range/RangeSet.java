/*
 * Keeps a list of Range objects sorted by begin time and refuses to add a range that clashes with
 * its neighbours. findProbableRange binary-searches the list by begin, and add uses the result to
 * find the insert slot. add then checks the ranges on either side of that slot before inserting.
 * Iteration and get(i) therefore see ranges in ascending begin order.
 */
package cz.tordara.common.chart.timeline.range;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public class RangeSet implements Iterable<Range> {
    /**
     * Compares ranges by begin only, so the binary search ignores end times.
     */
    private static final RangeComparator RANGE_COMPARATOR = new RangeComparator();

    private static final class RangeComparator
            implements Comparator<Range>, Serializable {

        private static final long serialVersionUID = 1L;

        public int compare(Range o1, Range o2) {
            if (o1.getBegin() < o2.getBegin()) return -1;
            if (o1.getBegin() > o2.getBegin()) return +1;
            return 0;
        }
    }

    private ArrayList<Range> ranges = new ArrayList<Range>();



    public Range get(int i) {
        return ranges.get(i);
    }

    /**
     * Returns the index of the range whose begin equals time or, failing that, the last range that
     * begins before time, or -1 when every range begins later or the list is empty. Example:
     * begins [0, 10, 20] and time 15 give a search result of -3, which becomes -(-3) - 2 = 1.
     */
    public int findProbableRange(long time) {
        //vrati nizsi index kedze chceme do tohto bodu pridat novy segment
        int idx = Collections.binarySearch(ranges, new Range(time, time), RANGE_COMPARATOR);
        if (idx >= 0)
            return idx;
        else
            return -idx - 2;
    }

    public int size() {
        return ranges.size();
    }

    public void add(Range r) {
        // The new range goes just after the range found for its begin. For an empty list that
        // range is -1, so index is 0.
        int index = findProbableRange(r.getBegin()) + 1; // +1 lebo chceme do tohto bodu pridat
        // Rejects the range unless the preceding range reports after(begin), so the earlier
        // neighbour must not reach the new begin.
        if (index > 0 && !ranges.get(index - 1).after(r.getBegin()))
            throw new IllegalArgumentException("Range sa prekryvaju: " + r + " " + ranges.get(index - 1));
        // The next range must report before(end - 1). The new range's last point, end - 1, must
        // not reach into that neighbour.
        if (index < ranges.size() && !ranges.get(index).before(r.getEnd() - 1))
            throw new IllegalArgumentException("Range sa prekryvaju: " + r + " " + ranges.get(index));
        ranges.add(index, r);
    }

    public void add(long begin, long end) {
        add(new Range(begin, end));
    }

    public Iterator<Range> iterator() {
        return ranges.iterator();
    }


}
