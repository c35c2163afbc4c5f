/*
 * Axis model for a time line made of ranges. The axis bounds come from the time line's first and
 * last contained times. prepare picks one tick unit for every range. refreshTicks then lays out
 * ticks range by range and formats each label with an explicit Format if given, else the tick
 * unit's own format. Lengths are measured through the time line, so each range's length comes from
 * the time line rather than from plain subtraction.
 */
package cz.tordara.common.chart.axis;

import cz.tordara.common.chart.tick.DateTickUnitSource;
import cz.tordara.common.chart.tick.Tick;
import cz.tordara.common.chart.tick.TickUnit;
import cz.tordara.common.chart.timeline.RangesIncludingTimeLine;
import cz.tordara.common.chart.timeline.range.Range;
import cz.tordara.common.chart.utils.MathUtils;

import java.text.Format;

public class TimeLineAxisModel extends DateAxisModel {
	
	private RangesIncludingTimeLine timeLine;
	private Format tickUnitFormat;
	
	public TimeLineAxisModel(RangesIncludingTimeLine timeLine, Format tickUnitFormat, DateTickUnitSource tickUnitSource) {
		// The Long.MIN_VALUE and Long.MAX_VALUE probes give the earliest and latest times the time
		// line contains, which become the data bounds.
		super(timeLine.getFirstEqualOrUpperContainedTime(Long.MIN_VALUE), timeLine.getFirstEqualOrLowerContainedTime(Long.MAX_VALUE), tickUnitSource);
		this.timeLine = timeLine;
		this.tickUnitFormat = tickUnitFormat;
	}

	public TimeLineAxisModel(RangesIncludingTimeLine timeLine, Format tickUnitFormat) {
		this(timeLine, tickUnitFormat, new DateTickUnitSource());
	}
	

	public void prepare() {
		double maxTickValue = 1;
		for (int i = 0; i < timeLine.getRanges().size(); i++) {
			Range range = timeLine.getRanges().get(i);
			double rangeUnits = getLengthInUnits(range.getBegin(), range.getEnd());
			double rangePixels = rangeUnits * getPixelsPerUnit();
			double maxNumOfTicksPerRange = rangePixels / getLabelHeight();
			// Example: a range of 1000 units at 0.5 pixels per unit is 500 pixels; with label
			// height 20 that fits 25 labels, so each tick must span at least 40 units. Since
			// maxTickValue starts at 1, the wanted value is never below 1.
			double rangeTickValue = rangeUnits / maxNumOfTicksPerRange; 
			maxTickValue = Math.max(maxTickValue, rangeTickValue);
		}
		
		// The largest per-range need is rounded up to an available unit, so labels fit in every
		// range.
		TickUnit tickUnit = tickUnitSource.getCeilingTickUnit(maxTickValue);
		setTickUnit(tickUnit);
	}
	
	
	/**
	 * Needs at least one range, because the final tick reads the last range's end. Each range
	 * always gets a tick at its begin. Further ticks are counted from the first contained time, as
	 * startTickValue plus n units rather than by adding repeatedly.
	 */
	public void refreshTicks() {
		resetTicks();
		double value = 0;
		for (int i = 0; i < timeLine.getRanges().size(); i++) {
			int tickCount = 1;
			Range range = timeLine.getRanges().get(i);
			value = range.getBegin();
			double startTickValue = timeLine.getFirstEqualOrUpperContainedTime(range.getBegin());
			addTick(createTick(value));
			value = tickUnit.addTickValue(startTickValue, tickCount);
			tickCount++;
			// Ticks stop a label height before the range end, which leaves room before the next
			// range's begin tick or the final end tick.
			double finishBefore = range.getEnd() - getFontHeightInUnits();
			while (MathUtils.isLower(value, finishBefore, tickUnit.getPrecision())) {
				addTick(createTick(value));
				value = tickUnit.addTickValue(startTickValue, tickCount);
				tickCount++;
			}
		}

		value = timeLine.getRanges().get(timeLine.getRanges().size() - 1).getEnd();
		addTick(createTick(value));
	}
	
	/**
	 * Converts the label height from pixels to axis units using the whole axis ratio. Example:
	 * label 12, data length 3600 units over 360 pixels gives 120 units.
	 */
	private double getFontHeightInUnits() {
		return getLabelHeight() * getLengthInUnits(dataLowerBound, dataUpperBound) / getLength();
	}
	
	/**
	 * Both bounds are truncated to long before the time line measures them.
	 */
	protected double getLengthInUnits(double from, double to) {
		return timeLine.getTimeLength((long) from, (long) to);
	}

	
	/**
	 * An explicitly given format overrides the tick unit's format.
	 */
	private Tick createTick(double value) {
		String text;
		if (tickUnitFormat != null) {
			text = tickUnitFormat.format(value);
		} else {
			text = tickUnit.getFormat().format(value);
		}
		return new Tick(value, text);
	}
}
