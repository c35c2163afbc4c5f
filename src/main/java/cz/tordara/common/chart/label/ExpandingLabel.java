/*
 * Label holding a short and a long text. The long text is measured and drawn only when the
 * available width allows it; otherwise the short one is used. Measuring and drawing repeat the
 * same width test.
 */
package cz.tordara.common.chart.label;

import cz.tordara.common.chart.geometry.Anchor;
import cz.tordara.common.chart.geometry.Dimension;
import cz.tordara.common.chart.utils.TextGraphicsUtils;

import java.awt.FontMetrics;
import java.awt.Graphics2D;

public class ExpandingLabel extends AnchoredLabel {

	private String small;

	private String large;

	public ExpandingLabel(String small, String large) {
		super();
		this.small = small;
		this.large = large;
	}

	/**
	 * Font and paint are set on g2 and left set. TOP_LEFT is passed because draw has already
	 * applied the anchor.
	 */
	protected void drawOnPosition(Graphics2D g2, double x, double y) {
		g2.setFont(getFont());
		g2.setPaint(getPaint());
		if (isLarge(g2)) {
			TextGraphicsUtils.drawString(large, g2, x, y, Anchor.TOP_LEFT);
		} else {
			TextGraphicsUtils.drawString(small, g2, x, y, Anchor.TOP_LEFT);
		}
	}

	@Override
	protected Dimension getTextSize(Graphics2D g2) {
		if (isLarge(g2)) {
			return getTextSize(g2, large);
		}
		return getTextSize(g2, small);
	}

	// the large text is used only when it fits into the available width
	private boolean isLarge(Graphics2D g2) {
		return getSize(g2).getWidth() >= getTextSize(g2, large)
				.getWidth();
	}

	/**
	 * Measures with the label's font via FontMetrics, whatever font g2 currently has.
	 */
	public Dimension getTextSize(Graphics2D g2, String text) {
		FontMetrics fm = g2.getFontMetrics(getFont());
		return TextGraphicsUtils.getTextSize(text, g2, fm);
	}

}
