/*
 * Base for text labels placed as layout items. prepare sets the item's size to the measured text
 * size. draw later offsets the text inside that size according to the anchor, then hands the final
 * top-left point to the subclass's drawOnPosition. Font, paint and anchor start as top-left, black
 * and 10-point plain SansSerif.
 */
package cz.tordara.common.chart.label;

import cz.tordara.common.chart.AbstractLayoutedItem;
import cz.tordara.common.chart.geometry.Anchor;
import cz.tordara.common.chart.geometry.Dimension;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;

public abstract class AnchoredLabel extends AbstractLayoutedItem {

	public static final Anchor DEFAULT_ANCHOR = Anchor.TOP_LEFT;
	public static final Color DEFAULT_COLOR = Color.black;
	public static final Font DEFAULT_FONT = new Font("SansSerif", Font.PLAIN, 10);
	
	private Font font;

	private Paint paint;

	private Anchor anchor;

	public AnchoredLabel() {
		super();
		anchor = DEFAULT_ANCHOR;
		font = DEFAULT_FONT;
		paint = DEFAULT_COLOR;
	}

	public void prepare(Graphics2D g2) {
		setSize(getTextSize(g2));
	}

	/**
	 * Uses the laid-out size, which prepare sets to the text size unless it is changed afterwards.
	 * Example: size width 100 and text width 40 give x+60 for RIGHT and x+30 for CENTER. A text
	 * wider than the size gets a negative offset.
	 */
	public void draw(Graphics2D g2, double x, double y) {
		double posX = 0;
		Dimension textSize = getTextSize(g2);
		if (anchor.getHorizontalAnchor() == Anchor.HorizontalAnchor.RIGHT) {
			posX = x + size.getWidth() - textSize.getWidth();
		} else if (anchor.getHorizontalAnchor() == Anchor.HorizontalAnchor.CENTER) {
			posX = x + size.getWidth() / 2 - textSize.getWidth() / 2;
		} else {
			posX = x;
		}

		double posY = 0;
		if (anchor.getVerticalAnchor() == Anchor.VerticalAnchor.BOTTOM) {
			posY = y + size.getHeight() - textSize.getHeight();
		} else if (anchor.getVerticalAnchor() == Anchor.VerticalAnchor.CENTER) {
			posY = y + size.getHeight() / 2 - textSize.getHeight() / 2;
		} else {
			posY = y;
		}
		drawOnPosition(g2, posX, posY);
	}

	protected abstract void drawOnPosition(Graphics2D g2, double x, double y);

	protected abstract Dimension getTextSize(Graphics2D g2);

	public Anchor getAnchor() {
		return anchor;
	}

	public Font getFont() {
		return font;
	}

	public Paint getPaint() {
		return paint;
	}

	public void setAnchor(Anchor anchor) {
		this.anchor = anchor;
	}

	public void setFont(Font font) {
		this.font = font;
	}

	public void setPaint(Paint paint) {
		this.paint = paint;
	}

}
