/*
 * Lays out and draws one chart axis on a chosen edge: the axis line, tick marks and rotated or
 * side-anchored tick labels, with value-to-pixel mapping and tick generation left to an AxisModel.
 * prepare feeds the label height into the model and rebuilds its ticks, getSize measures from
 * those ticks, setSize pushes the assigned length back into the model, and draw renders using the
 * model's length and ticks. The edge must be set before getSize, setSize or draw, since each
 * branches on it. Size along the axis is the model length; across it, tick mark length plus label
 * borders plus the widest label.
 */
package cz.tordara.common.chart.axis;

import com.google.common.base.Function;

import cz.tordara.common.chart.AbstractLayoutedItem;
import cz.tordara.common.chart.geometry.Anchor;
import cz.tordara.common.chart.geometry.Borders;
import cz.tordara.common.chart.geometry.Dimension;
import cz.tordara.common.chart.geometry.Edge;
import cz.tordara.common.chart.tick.Tick;
import cz.tordara.common.chart.utils.Collections;
import cz.tordara.common.chart.utils.TextGraphicsUtils;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.util.List;

public class Axis extends AbstractLayoutedItem {
	
	private AxisModel model;
	private Edge edge;
	
	private Font tickLabelFont = DEFAULT_TICK_LABEL_FONT;
	private Paint tickLabelPaint = DEFAULT_TICK_LABEL_COLOR;
	private Borders tickLabelBorders = DEFAULT_TICK_LABEL_BORDERS;
	
	private Paint tickMarkPaint = DEFAULT_TICK_MARK_COLOR;
	private double tickMarkLength = DEFAULT_TICK_MARK_LENGTH;
	
	private Paint axisPaint = DEFAULT_AXIS_COLOR;
	
	/**
	 * When false, labels are neither drawn nor counted in the cross size.
	 */
	private boolean showTickLabels = true; 
	
	public Axis(AxisModel model) {
		// Checked only when assertions are enabled; the model is later used without null checks.
		assert model != null;
		this.model = model;
	}
	
	public void prepare(Graphics2D g2) {
		FontMetrics fm = g2.getFontMetrics(tickLabelFont);
		// vyska sa pocita iba z nejakeho (lubovolneho) stringu, ktory je v (skoro) kazdom charte
		model.setLabelHeight(TextGraphicsUtils.getTextSize("ABC", g2, fm).getHeight() + tickLabelBorders.getTop() + tickLabelBorders.getBottom());
		// The label height is set first because the model's prepare divides the length by it to
		// bound the tick count, and the model contract requires prepare before refreshTicks.
		model.prepare();
		model.refreshTicks();
	}
	
	/** {@inheritDoc} */
	@Override
	public Dimension getSize(final Graphics2D g2) {
		final FontMetrics fm = g2.getFontMetrics(tickLabelFont);
		double maxTickWidth = 0;
		// Widest tick label text; stays 0 when labels are hidden or there are no ticks.
		if (showTickLabels && model.getTicks().size() > 0) {
			maxTickWidth = Collections.getMaxValue(model.getTicks(), new Function<Tick, Double>() {
				public Double apply(Tick tick) {
					return TextGraphicsUtils.getTextSize(tick.getText(), g2, fm).getWidth();
				}
			});
		}
		// Example: tick mark length 3, side borders of 2 each and a 30-pixel widest label give a
		// cross size of 37.
		double tickLabelLength = tickMarkLength + tickLabelBorders.getLeft() + maxTickWidth + tickLabelBorders.getRight();
		if (edge.isHorizontal())
			return new Dimension(model.getLength(), tickLabelLength);
		else
			return new Dimension(tickLabelLength, model.getLength());
	}
	
	/** {@inheritDoc} */
	@Override
	public void setSize(Dimension size) {
		super.setSize(size);
		// adjust length of axis model
		double axisLength = edge.isHorizontal() ? size.getWidth() : size.getHeight();
		// One pixel is subtracted so the line fits the box: a 200-pixel width gives length 199,
		// and a line from x to x + 199 covers exactly 200 pixels.
		model.setLength(axisLength - 1);
	}
	
	/** {@inheritDoc} */
	@Override
	public void draw(Graphics2D g2, double x, double y) {
		// origin of the axis line, depending on the edge
		double coordX = 0;
		double coordY = 0;
		// The axis line runs along the inner side of the item's box (right side for LEFT, left for
		// RIGHT, top for BOTTOM, bottom for TOP), starting at the bottom or left end where the
		// lowest values sit.
		if (Edge.LEFT.equals(edge)) {
			coordX = x + size.getWidth() - 1;
			coordY = y + size.getHeight() - 1;
		} else if (Edge.RIGHT.equals(edge)) {
			coordX = x;
			coordY = y + size.getHeight() - 1;
		} else if (Edge.BOTTOM.equals(edge)) {
			coordX = x;
			coordY = y;
		} else if (Edge.TOP.equals(edge)) {
			coordX = x;
			coordY = y + size.getHeight() - 1;
		}
		
		// draw axis line
		Line2D.Double axis;
		// Vertical axes grow upward, so larger values get smaller Java2D y.
		if (edge.isVertical())
			axis = new Line2D.Double(coordX, coordY, coordX, coordY - model.getLength());
		else 
			axis = new Line2D.Double(coordX, coordY, coordX + model.getLength(), coordY);
		g2.setPaint(axisPaint);
		g2.setStroke(AXIS_STROKE);
		g2.draw(axis);
		
		// draw tick marks and labels
		List<Tick> ticks = model.getTicks();
		for (Tick tick : ticks) {
			// convert to Java2D coordinates
			double value2d = model.valueToJava2D(tick.getValue());
			
			// draw tick mark
			Line2D.Double tickMark;
			if (edge.isVertical()) {
				// Example: origin y 299 and a value mapped to 50 pixels puts the tick at y 249.
				double tickY = coordY - value2d;
				double tickX1 = coordX;
				// Marks point outward from the line: leftward for LEFT, rightward for RIGHT.
				double tickX2 = coordX + (Edge.LEFT.equals(edge) ? -1 : 1) * tickMarkLength;
				tickMark = new Line2D.Double(tickX1, tickY, tickX2, tickY);
			} else {
				double tickX = coordX + value2d;
				double tickY1 = coordY;
				// Upward for TOP, downward for BOTTOM.
				double tickY2 = coordY + (Edge.TOP.equals(edge) ? -1 : 1) * tickMarkLength;
				tickMark = new Line2D.Double(tickX, tickY1, tickX, tickY2);
			}
			g2.setPaint(tickMarkPaint);
			g2.setStroke(AXIS_STROKE);
			g2.draw(tickMark);
			
			if (showTickLabels) {
				// draw tick label
				double tickLabelX;
				double tickLabelY;
				Anchor textAnchor;
				int tickRotation = 0;
				
				if (edge.isVertical()) {
					if (Edge.LEFT.equals(edge)) {
						tickLabelX = coordX - tickMarkLength - tickLabelBorders.getRight();
						textAnchor = Anchor.CENTER_RIGHT;
					} else {
						tickLabelX = coordX + tickMarkLength + tickLabelBorders.getLeft();
						textAnchor = Anchor.CENTER_LEFT;
					}
					tickLabelY = coordY - value2d;		
				} else {
					if (Edge.TOP.equals(edge)) {
						// Horizontal labels use rotation value 3 and are anchored at one end, so
						// the left and right borders act as the gap from the mark, matching how
						// getSize adds them to the cross size.
						tickLabelY = coordY - tickMarkLength - tickLabelBorders.getLeft();
						textAnchor = Anchor.CENTER_LEFT;
					} else {
						tickLabelY = coordY + tickMarkLength + tickLabelBorders.getRight();
						textAnchor = Anchor.CENTER_RIGHT;
					}			
					tickLabelX = coordX + value2d;
					tickRotation = 3;
				}
				
				// Font and paint are set per tick because drawing the mark just above switches the
				// paint.
				g2.setFont(tickLabelFont);
				g2.setPaint(tickLabelPaint);
				TextGraphicsUtils.drawRotatedString(tick.getText(), g2, tickLabelX, tickLabelY, textAnchor, tickRotation);
			}
		}
	}
	
	public Paint getAxisPaint() {
		return axisPaint;
	}
	
	public Edge getEdge() {
		return edge;
	}
	
	public AxisModel getModel() {
		return model;
	}
	
	public Borders getTickLabelBorders() {
		return tickLabelBorders;
	}
	
	public Font getTickLabelFont() {
		return tickLabelFont;
	}
	
	public Paint getTickLabelPaint() {
		return tickLabelPaint;
	}

	public double getTickMarkLength() {
		return tickMarkLength;
	}
	
	public Paint getTickMarkPaint() {
		return tickMarkPaint;
	}
	
	public void setAxisPaint(Paint axisPaint) {
		this.axisPaint = axisPaint;
	}
	
	public void setEdge(Edge edge) {
		this.edge = edge;
	}
	
	public void setModel(AxisModel model) {
		this.model = model;
	}
	
	public void setTickLabelBorders(Borders tickLabelBorders) {
		this.tickLabelBorders = tickLabelBorders;
	}
	
	public void setTickLabelFont(Font tickLabelFont) {
		this.tickLabelFont = tickLabelFont;
	}
	
	public void setTickLabelPaint(Paint tickLabelPaint) {
		this.tickLabelPaint = tickLabelPaint;
	}

	public void setTickMarkLength(double tickMarkLength) {
		this.tickMarkLength = tickMarkLength;
	}
	
	public void setTickMarkPaint(Paint tickMarkPaint) {
		this.tickMarkPaint = tickMarkPaint;
	}
	
	public void setShowTickLabels(boolean showLabels) {
		this.showTickLabels = showLabels;
	}
	
	//
	// constants
	//
	
	public static final Font DEFAULT_TICK_LABEL_FONT = new Font("SansSerif", Font.PLAIN, 10);
	public static final Color DEFAULT_TICK_LABEL_COLOR = Color.BLACK;
	public static final Borders DEFAULT_TICK_LABEL_BORDERS = new Borders(1, 2, 1, 2);
	public static final Color DEFAULT_TICK_MARK_COLOR = Color.BLACK;
	public static final double DEFAULT_TICK_MARK_LENGTH = 3;
	public static final Color DEFAULT_AXIS_COLOR = Color.BLACK;
	public static final double AXIS_STROKE_WIDTH = 1;
	/**
	 * Shared by the axis line and every tick mark.
	 */
	public static final Stroke AXIS_STROKE = new BasicStroke((float)AXIS_STROKE_WIDTH);
}
