/*
 * Wraps another LayoutedItem with four margins, each 5 by default. Sizes going outward are grown
 * by the margins, sizes going inward are shrunk, and drawing is shifted by the left and top
 * margins. Margins are read at each call, so changing one takes effect for the inner item only at
 * the next setSize.
 */
package cz.tordara.common.chart.layout;

import cz.tordara.common.chart.LayoutedItem;
import cz.tordara.common.chart.geometry.Borders;
import cz.tordara.common.chart.geometry.Dimension;

import java.awt.Graphics2D;

/**
 * wrapper, ktory obaluje iny element, aby mu dal vnutorne okraje
 */
public class MarginLayoutWrapper implements LayoutedItem {

	public static final double DEFAULT_MARGIN = 5;
	
	private double topMargin = DEFAULT_MARGIN;
	private double bottomMargin = DEFAULT_MARGIN;
	private double leftMargin = DEFAULT_MARGIN;
	private double rightMargin = DEFAULT_MARGIN;
	
	private LayoutedItem layout;
	
	public MarginLayoutWrapper(LayoutedItem layout) {
		this.layout = layout;
	}

	public Dimension getSize(Graphics2D g2) {
		// Borders is built in the order top, right, bottom, left.
		Borders borders = new Borders(topMargin, rightMargin, bottomMargin, leftMargin);
		return borders.expand(layout.getSize(g2));
	}

	public void setSize(Dimension size) {
		Borders borders = new Borders(topMargin, rightMargin, bottomMargin, leftMargin);
		layout.setSize(borders.shrink(size));
	}

	public void prepare(Graphics2D g2) {
		layout.prepare(g2);
	}

	/**
	 * Right and bottom margins need no handling here because setSize already took them out of the
	 * inner size.
	 */
	public void draw(Graphics2D g2, double x, double y) {
		layout.draw(g2, x + leftMargin, y + topMargin);
	}

	public double getTopMargin() {
		return topMargin;
	}

	public double getBottomMargin() {
		return bottomMargin;
	}

	public double getLeftMargin() {
		return leftMargin;
	}

	public double getRightMargin() {
		return rightMargin;
	}
	
	public void setAllMargins(double margin) {
		setTopMargin(margin);
		setRightMargin(margin);
		setBottomMargin(margin);
		setLeftMargin(margin);
	}

	public void setTopMargin(double topMargin) {
		this.topMargin = topMargin;
	}

	public void setBottomMargin(double bottomMargin) {
		this.bottomMargin = bottomMargin;
	}

	public void setLeftMargin(double leftMargin) {
		this.leftMargin = leftMargin;
	}

	public void setRightMargin(double rightMargin) {
		this.rightMargin = rightMargin;
	}

}
