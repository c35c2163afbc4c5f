/*
 * Draws dashed vertical lines across the full plot height at domain positions. The positions come
 * from a collection, from the range starts of a RangesIncludingTimeLine, or from later addValue
 * calls. Every constructor chains to the two-argument one, so paint and stroke are set before any
 * value is added.
 */
package cz.tordara.common.chart.plot;

import cz.tordara.common.chart.axis.AxisModel;
import cz.tordara.common.chart.timeline.RangesIncludingTimeLine;
import cz.tordara.common.chart.timeline.range.Range;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class VerticalSeparatorRenderer extends StrokeRenderer {
	
	private static final Color DARK_GREY = new Color(64, 64, 64, SERIES_PAINT_TRANSPARENCY);

	public static final Color DEFAULT_PAINT = DARK_GREY;

	/**
	 * Dashes of 5 units drawn then 3 skipped, width 1, butt caps.
	 */
	public static final BasicStroke DEFAULT_STROKE = new BasicStroke(1, BasicStroke.CAP_BUTT,
			BasicStroke.JOIN_BEVEL, 0, new float[] { 5, 3 }, 0);

	/**
	 * A set, so a position added twice is drawn once; iteration order is not fixed, which does not
	 * matter since all lines share one paint.
	 */
	private Set<Double> values = new HashSet<Double>();
	
	public VerticalSeparatorRenderer(AxisModel domainAxisModel, AxisModel numberAxisModel) {
		super(domainAxisModel, numberAxisModel);
		setPaint(DEFAULT_PAINT);
		setStroke(DEFAULT_STROKE);
	}

	public VerticalSeparatorRenderer(AxisModel domainAxisModel, AxisModel numberAxisModel,
			Collection<Double> values) {
		this(domainAxisModel, numberAxisModel);
		this.values.addAll(values);
	}

	public VerticalSeparatorRenderer(AxisModel domainAxisModel, AxisModel numberAxisModel,
			RangesIncludingTimeLine timeLine) {
		this(domainAxisModel, numberAxisModel);
		// a separator at the start of every range except the first one
		for (int rangeIdx = 1; rangeIdx < timeLine.getRanges().size(); rangeIdx++) {
			Range range = timeLine.getRanges().get(rangeIdx);
			addValue(range.getBegin());
		}
		
	}

	public void addValue(double value) {
		values.add(value);
	}

	public void draw(Graphics2D g2, double posX, double posY) {
		g2.setPaint(getPaint());
		g2.setStroke(getStroke());
		for (Double value : values) {
			// Flooring snaps each line to a whole pixel column, e.g. 120.7 becomes 120; the line
			// runs from the bottom edge to the top edge.
			double tickX = Math.floor(posX + getXOffset2D(value));
			double tickY1 = Math.floor(posY + getHeight());
			double tickY2 = Math.floor(posY);
			Line2D.Double tickMark = new Line2D.Double(tickX, tickY1, tickX, tickY2);
			g2.draw(tickMark);
		}
	}

}
