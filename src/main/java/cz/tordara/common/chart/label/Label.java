/*
 * Label showing one string in the label's font and paint. It is measured with that font's metrics
 * and drawn at the point AnchoredLabel.draw computes.
 */
package cz.tordara.common.chart.label;

import cz.tordara.common.chart.geometry.Anchor;
import cz.tordara.common.chart.geometry.Dimension;
import cz.tordara.common.chart.utils.TextGraphicsUtils;

import java.awt.FontMetrics;
import java.awt.Graphics2D;

public class Label extends AnchoredLabel {

	private String text;

	public Label(String text) {
		super();
		this.text = text;
	}

	/**
	 * Changes g2's font and paint and does not restore them.
	 */
	protected void drawOnPosition(Graphics2D g2, double x, double y) {
		g2.setFont(getFont());
		g2.setPaint(getPaint());
		TextGraphicsUtils.drawString(text, g2, x, y, Anchor.TOP_LEFT);
	}

	@Override
	public Dimension getTextSize(Graphics2D g2) {
		FontMetrics fm = g2.getFontMetrics(getFont());
		return TextGraphicsUtils.getTextSize(text, g2, fm);
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

}
