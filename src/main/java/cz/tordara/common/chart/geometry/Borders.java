/*
 * Holds inset sizes for the four sides of a rectangle and applies them to areas and sizes. Fields
 * are set only in constructors, and every operation returns a new instance. add, ensureAtLeast,
 * shrink and expand let layout code grow margins edge by edge, then cut them from, or add them
 * around, a rectangle or Dimension.
 */
package cz.tordara.common.chart.geometry;

import java.awt.geom.Rectangle2D;

public class Borders {

	public static final Borders ZERO_BORDERS = new Borders(0, 0, 0, 0); 
	
	private double top;

	private double right;

	private double bottom;

	private double left;

	public Borders() {
		super();
		top = 0;
		right = 0;
		bottom = 0;
		left = 0;
	}

	public Borders(double top, double right, double bottom, double left) {
		super();
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		this.left = left;
	}

	/**
	 * Grows one edge by size; a negative size shrinks it.
	 */
	public Borders add(double size, Edge edge) {
		Borders result;
		switch (edge) {
		case TOP:
			result = new Borders(top + size, right, bottom, left);
			break;
		case RIGHT:
			result = new Borders(top, right + size, bottom, left);
			break;
		case BOTTOM:
			result = new Borders(top, right, bottom + size, left);
			break;
		case LEFT:
			result = new Borders(top, right, bottom, left + size);
			break;
		default:
			throw new IllegalArgumentException("Unknown type of edge: " + edge);
		}
		return result;
	}
	
	/**
	 * Raises one edge to at least size and never lowers it. Example: top 5 with size 8 gives 8,
	 * while top 10 stays 10.
	 */
	public Borders ensureAtLeast(double size, Edge edge) {
		Borders result;
		switch (edge) {
		case TOP:
			result = new Borders(Math.max(size, getTop()), right, bottom, left);
			break;
		case RIGHT:
			result = new Borders(top, Math.max(size, getRight()), bottom, left);
			break;
		case BOTTOM:
			result = new Borders(top, right, Math.max(size, getBottom()), left);
			break;
		case LEFT:
			result = new Borders(top, right, bottom, Math.max(size, getLeft()));
			break;
		default:
			throw new IllegalArgumentException("Unknown type of edge: " + edge);
		}
		return result;
	}
	
	/**
	 * Edge-wise maximum, e.g. (5,0,2,0) with (3,4,2,1) gives (5,4,2,1).
	 */
	public Borders ensureAtLeast(Borders borders) {
		double top = Math.max(this.top, borders.getTop());
		double right = Math.max(this.right, borders.getRight());
		double bottom = Math.max(this.bottom, borders.getBottom());
		double left = Math.max(this.left, borders.getLeft());
		return new Borders(top, right, bottom, left);
	}

	public Rectangle2D.Double shrink(Rectangle2D.Double area) {
		double x = area.getX() + getLeft();
		double y = area.getY() + getTop();
		// Width and height are clamped at 0, so borders larger than the area yield an empty area
		// rather than a negative one. Example: width 100 with left 30 and right 80 gives 0. The
		// origin still moves by left and top.
		double w = Math.max(0, area.getWidth() - getLeft() - getRight());
		double h = Math.max(0, area.getHeight() - getTop() - getBottom());
		return new Rectangle2D.Double(x, y, w, h);
	}

	/**
	 * Copies the area into a Rectangle2D.Double and returns a new rectangle, leaving the argument
	 * unchanged.
	 */
	public Rectangle2D shrink(Rectangle2D area) {
		return shrink(new Rectangle2D.Double(area.getX(), area.getY(), area
				.getWidth(), area.getHeight()));
	}

	public Dimension shrink(Dimension size) {
		double w = Math.max(0, size.getWidth() - getLeft() - getRight());
		double h = Math.max(0, size.getHeight() - getTop() - getBottom());
		return new Dimension(w, h);
	}

	/**
	 * Moves the origin out and adds the insets with no clamping, so expand undoes shrink only when
	 * shrink did not clamp.
	 */
	public Rectangle2D.Double expand(Rectangle2D.Double area) {
		double x = area.getX() - getLeft();
		double y = area.getY() - getTop();
		double w = area.getWidth() + getLeft() + getRight();
		double h = area.getHeight() + getTop() + getBottom();
		return new Rectangle2D.Double(x, y, w, h);
	}

	public Rectangle2D expand(Rectangle2D area) {
		return expand(new Rectangle2D.Double(area.getX(), area.getY(), area
				.getWidth(), area.getHeight()));
	}

	public Dimension expand(Dimension size) {
		double w = size.getWidth() + getLeft() + getRight();
		double h = size.getHeight() + getTop() + getBottom();
		return new Dimension(w, h);
	}

	public double getTop() {
		return top;
	}

	public double getRight() {
		return right;
	}

	public double getBottom() {
		return bottom;
	}

	public double getLeft() {
		return left;
	}

	/**
	 * Uses the same doubleToLongBits values as equals, so equal borders hash alike.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		long temp;
		temp = Double.doubleToLongBits(bottom);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(left);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(right);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(top);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		return result;
	}

	/**
	 * Comparing bit patterns makes NaN equal to NaN and 0.0 differ from -0.0.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Borders other = (Borders) obj;
		if (Double.doubleToLongBits(bottom) != Double
				.doubleToLongBits(other.bottom))
			return false;
		if (Double.doubleToLongBits(left) != Double
				.doubleToLongBits(other.left))
			return false;
		if (Double.doubleToLongBits(right) != Double
				.doubleToLongBits(other.right))
			return false;
		if (Double.doubleToLongBits(top) != Double.doubleToLongBits(other.top))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "Borders [bottom=" + bottom + ", left=" + left + ", right="
				+ right + ", top=" + top + "]";
	}

}
