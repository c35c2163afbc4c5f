/*
 * Holds state shared by axis models: pixel length, label height, tick unit source, chosen tick
 * unit and the current tick list, leaving tick computation and value mapping to subclasses.
 * Subclasses rebuild ticks by calling resetTicks and then addTick for each tick.
 */
package cz.tordara.common.chart.axis;

import cz.tordara.common.chart.tick.Tick;
import cz.tordara.common.chart.tick.TickUnit;
import cz.tordara.common.chart.tick.TickUnitSource;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAxisModel implements AxisModel {

	private static final int MAX_TICK_COUNT = 1000;

	protected TickUnitSource tickUnitSource;
	protected double length;
	protected double labelHeight;

	private List<Tick> ticks = new ArrayList<Tick>();

	protected TickUnit tickUnit;

	public BaseAxisModel(TickUnitSource tickUnitSource) {
		this.tickUnitSource = tickUnitSource;
	}

	public double getLabelHeight() {
		return labelHeight;
	}

	protected void addTick(Tick tick) {
		ticks.add(tick);
		// Bounds runaway tick loops: adding the 1001st tick throws.
		if (ticks.size() > MAX_TICK_COUNT) {
			throw new IllegalStateException("Prekroceny max pocet tickov");
		}
	}

	protected void resetTicks() {
		// A fresh list is created instead of clearing, so a list returned earlier by getTicks
		// keeps its old ticks.
		ticks = new ArrayList<Tick>();
	}

	public List<Tick> getTicks() {
		// Returns the live list, not a copy.
		return ticks;
	}

	public TickUnit getTickUnit() {
		return tickUnit;
	}

	public TickUnitSource getTickUnitSource() {
		return tickUnitSource;
	}

	public double getLength() {
		return length;
	}

	public void setLabelHeight(double labelHeight) {
		this.labelHeight = labelHeight;
	}

	public void setLength(double length) {
		this.length = length;
	}

	public void setTickUnitSource(TickUnitSource tickUnitSource) {
		this.tickUnitSource = tickUnitSource;
	}

	public void setTickUnit(TickUnit tickUnit) {
		this.tickUnit = tickUnit;
	}

}
