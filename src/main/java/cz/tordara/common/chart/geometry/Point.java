package cz.tordara.common.chart.geometry;

/**
 * A position; the coordinates are given as float, as Graphics2D.drawString takes them.
 */
public class Point {

	private double x;
	private double y;

	public Point(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return (float) x;
	}

	public float getY() {
		return (float) y;
	}
}
