package cz.tordara.common.chart.timeline.range;

/**
 * A half-open interval of time [begin, end): the end point itself is not in the range.
 */
public class Range {

    private long begin;
    private long end;

    public Range(long begin, long end) {
        this.begin = begin;
        this.end = end;
    }

    public long getBegin() {
        return begin;
    }

    public long getEnd() {
        return end;
    }

    public boolean contains(long time) {
        return time >= begin && time < end;
    }

    /**
     * True when the whole range lies before the given time, i.e. the time is after the range.
     */
    public boolean after(long time) {
        return time >= end;
    }

    /**
     * True when the whole range lies after the given time, i.e. the time is before the range.
     */
    public boolean before(long time) {
        return time < begin;
    }

    @Override
    public String toString() {
        return "[" + begin + ", " + end + ")";
    }
}
