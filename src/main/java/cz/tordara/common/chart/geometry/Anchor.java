/*
 * Pairs a vertical position (top, center, bottom) with a horizontal one (left, center, right) to
 * say where content sits inside a box. Labels read the two parts separately to compute offsets.
 */
package cz.tordara.common.chart.geometry;

public class Anchor {

	public static enum VerticalAnchor {
		TOP, CENTER, BOTTOM
	}

	public static enum HorizontalAnchor {
		LEFT, CENTER, RIGHT
	}

	/**
	 * Shared predefined combinations; the six given all use a TOP or CENTER vertical part, and any
	 * other pairing is built with the constructor.
	 */
	public static Anchor TOP_RIGHT = new Anchor(VerticalAnchor.TOP,
			HorizontalAnchor.RIGHT);
	public static Anchor TOP_CENTER = new Anchor(VerticalAnchor.TOP,
			HorizontalAnchor.CENTER);
	public static Anchor TOP_LEFT = new Anchor(VerticalAnchor.TOP,
			HorizontalAnchor.LEFT);

	public static Anchor CENTER_RIGHT = new Anchor(VerticalAnchor.CENTER,
			HorizontalAnchor.RIGHT);
	public static Anchor CENTER = new Anchor(VerticalAnchor.CENTER,
			HorizontalAnchor.CENTER);
	public static Anchor CENTER_LEFT = new Anchor(VerticalAnchor.CENTER,
			HorizontalAnchor.LEFT);

	private VerticalAnchor verticalAnchor;

	private HorizontalAnchor horizontalAnchor;

	public Anchor(VerticalAnchor verticalAnchor,
			HorizontalAnchor horizontalAnchor) {
		this.verticalAnchor = verticalAnchor;
		this.horizontalAnchor = horizontalAnchor;
	}

	public VerticalAnchor getVerticalAnchor() {
		return verticalAnchor;
	}

	public HorizontalAnchor getHorizontalAnchor() {
		return horizontalAnchor;
	}

}
