/*
 * Contract for chart parts that are prepared and measured with a graphics context, assigned a
 * size, then drawn at an origin.
 */
package cz.tordara.common.chart;

import cz.tordara.common.chart.geometry.Dimension;

import java.awt.Graphics2D;

public interface LayoutedItem {

	public void prepare(Graphics2D g2);

	public Dimension getSize(Graphics2D g2);

	public void setSize(Dimension size);

	public void draw(Graphics2D g2, double x, double y);
	
}
