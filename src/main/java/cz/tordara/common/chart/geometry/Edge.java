/*
 * Names a rectangle's four sides; LEFT and RIGHT count as vertical.
 */
package cz.tordara.common.chart.geometry;

public enum Edge {
	TOP, RIGHT, BOTTOM, LEFT;
	
	public boolean isVertical() {
		return equals(LEFT) || equals(RIGHT);
	}
	
	public boolean isHorizontal() {
		return equals(TOP) || equals(BOTTOM);
	}
}
