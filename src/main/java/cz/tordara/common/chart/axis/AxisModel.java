package cz.tordara.common.chart.axis;

import cz.tordara.common.chart.tick.Tick;

import java.util.List;

public interface AxisModel {
	/**
	 * Set the total length of axis in pixels.
	 * @param length in pixels
	 */
	public void setLength(double length);
	
	/**
	 * Set maximal height of label, used to avoid too close labels
	 * @param labelHeight + its paddings in pixels
	 */
	public void setLabelHeight(double labelHeight);

	/**
	 * Prepare all settings from data. Must precede {@link #refreshTicks()} method.
	 */
	public void prepare();
	
	/**
	 * Refresh ticks using the settings computed by {@link #prepare()}.
	 */
	public void refreshTicks();
	
	public List<Tick> getTicks();
	
	public double getLength();
	
	/**
	 * Returns an offset in pixels from the axis origin, not a screen coordinate; Axis adds it to
	 * or subtracts it from the origin.
	 */
	public double valueToJava2D(double value);
	
	public double getPixelsPerUnit();
}
