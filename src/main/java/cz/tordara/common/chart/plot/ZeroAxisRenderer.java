/*
 * Draws one horizontal line at number-axis value 0 across the plot's full width, using its own
 * paint and stroke fields rather than StrokeRenderer's.
 */
package cz.tordara.common.chart.plot;

import cz.tordara.common.chart.axis.AxisModel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.Line2D;

public class ZeroAxisRenderer extends AbstractPlotRenderer {

	public static final Color DEFAULT_GRIDLINE_PAINT = new Color(0, 0, 0);
	public static final Stroke DEFAULT_GRIDLINE_STROKE = new BasicStroke();

	/**
	 * Protected with no setters, so only subclasses or same-package code can change the line's
	 * look.
	 */
	protected Paint gridLinePaint = DEFAULT_GRIDLINE_PAINT;
	protected Stroke gridLineStroke = DEFAULT_GRIDLINE_STROKE;
	
	public ZeroAxisRenderer(AxisModel domainAxisModel, AxisModel numberAxisModel) {
		super(domainAxisModel, numberAxisModel);
	}

	public void draw(Graphics2D g2, double x, double y) {
		double coordX = x;
		double coordY = y + getHeight() - getYOffset2D(0.0);

		Line2D.Double line = new Line2D.Double(coordX, coordY, coordX + getWidth(), coordY);

		g2.setPaint(gridLinePaint);
		g2.setStroke(gridLineStroke);

		g2.draw(line);
	}
}
