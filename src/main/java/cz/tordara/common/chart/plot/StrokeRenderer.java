/*
 * Base for line-drawing renderers: it holds one Stroke and one Paint, starting from the defaults
 * below, which subclasses read in draw and may replace through the setters.
 */
package cz.tordara.common.chart.plot;

import cz.tordara.common.chart.axis.AxisModel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Paint;
import java.awt.Stroke;

public abstract class StrokeRenderer extends AbstractPlotRenderer {
	
	/**
	 * Alpha out of 255 for series colours, so lines are partly see-through;
	 * VerticalSeparatorRenderer reuses it.
	 */
	public static final int SERIES_PAINT_TRANSPARENCY = 205;
	
	public static final Paint DEFAULT_LINE_PAINT = new Color(44, 86, 171, SERIES_PAINT_TRANSPARENCY);
	
	public static final Stroke DEFAULT_LINE_STROKE = new BasicStroke(1.5f,
			BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);

	private Stroke stroke = DEFAULT_LINE_STROKE;
	
	private Paint paint = DEFAULT_LINE_PAINT;

	public StrokeRenderer(AxisModel domainAxisModel, AxisModel numberAxisModel) {
		super(domainAxisModel, numberAxisModel);
	}

	public Stroke getStroke() {
		return stroke;
	}

	public Paint getPaint() {
		return paint;
	}

	public void setStroke(Stroke stroke) {
		this.stroke = stroke;
	}

	public void setPaint(Paint paint) {
		this.paint = paint;
	}	
}
