/*
 * Base for layout items that simply store the size given by layout and return it unchanged,
 * ignoring the graphics context.
 */
package cz.tordara.common.chart;

import cz.tordara.common.chart.geometry.Dimension;

import java.awt.Graphics2D;

public abstract class AbstractLayoutedItem implements LayoutedItem {

	protected Dimension size = new Dimension();
	
	/** {@inheritDoc} */
	@Override
	public Dimension getSize(Graphics2D g2) {
		return size;
	}

	/** {@inheritDoc} */
	@Override
	public void setSize(Dimension size) {
		this.size = size;
	}
	
}
