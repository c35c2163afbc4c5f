/*
 * Label drawing several texts side by side on one line, each in the paint at the same index. Texts
 * are separated by innerSpacing, which starts at 5. paints must be at least as long as texts.
 */
package cz.tordara.common.chart.label;

import cz.tordara.common.chart.geometry.Anchor;
import cz.tordara.common.chart.geometry.Dimension;
import cz.tordara.common.chart.utils.TextGraphicsUtils;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Paint;

public class LegendLabel extends AnchoredLabel {

	private double innerSpacing;

	private String[] texts;

	private Paint[] paints;

	public LegendLabel(String[] texts, Paint[] paints) {
		super();
		this.innerSpacing = 5;
		this.texts = texts;
		this.paints = paints;
	}

	/**
	 * x advances past each text plus the spacing, so the texts follow left to right from the
	 * anchored point.
	 */
	protected void drawOnPosition(Graphics2D g2, double x, double y) {
		FontMetrics fm = g2.getFontMetrics(getFont());

		for (int i = 0; i < texts.length; i++) {
			g2.setFont(getFont());
			g2.setPaint(paints[i]);
			TextGraphicsUtils.drawString(texts[i], g2, x, y, Anchor.TOP_LEFT);
			Dimension textBounds = TextGraphicsUtils.getTextSize(texts[i], g2,
					fm);
			x += textBounds.getWidth();
			x += innerSpacing;
		}
	}

	/**
	 * Width is the sum of the text widths plus spacing between neighbours only, and height is the
	 * tallest text. Example: widths 20 and 30 with spacing 5 give 55. An empty array gives 0 by 0.
	 */
	@Override
	protected Dimension getTextSize(Graphics2D g2) {
		double width = 0;
		double height = 0;
		FontMetrics fm = g2.getFontMetrics(getFont());

		for (int i = 0; i < texts.length; i++) {
			String text = texts[i];
			Dimension textBounds = TextGraphicsUtils
					.getTextSize(text, g2, fm);
			width += textBounds.getWidth();
			if (i != 0) {
				width += innerSpacing;
			}
			height = Math.max(textBounds.getHeight(), height);
		}
		return new Dimension(width, height);
	}

	public double getInnerSpacing() {
		return innerSpacing;
	}

	public void setInnerSpacing(double innerSpacing) {
		this.innerSpacing = innerSpacing;
	}

}
