/*
 * Holds a width and a height as doubles; the no-argument constructor gives a zero size.
 */
package cz.tordara.common.chart.geometry;

/**
 * Width and height in double precision.
 */
public class Dimension {

	private double width;
	private double height;

	public Dimension() {
		this(0, 0);
	}

	public Dimension(double width, double height) {
		this.width = width;
		this.height = height;
	}

	public double getWidth() {
		return width;
	}

	public double getHeight() {
		return height;
	}
}
