/*
 * Draws a data series as a step line in one GeneralPath, stroked with the inherited paint and
 * stroke. Each valid point first extends the previous level horizontally to its own x, then jumps
 * vertically to its own y. A point lacking a time or value breaks the line.
 */
package cz.tordara.common.chart.plot;

import cz.tordara.common.chart.TimeValue;
import cz.tordara.common.chart.TimeValueBunch;
import cz.tordara.common.chart.axis.AxisModel;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;

public class StairsRenderer extends StrokeRenderer {

	public static final Stroke STAIRS_DEFAULT_LINE_STROKE = new BasicStroke(1.0f,
			BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND);

	private TimeValueBunch data;

	public StairsRenderer(TimeValueBunch data, AxisModel domainAxisModel, AxisModel numberAxisModel) {
		super(domainAxisModel, numberAxisModel);
		setStroke(STAIRS_DEFAULT_LINE_STROKE);
		this.data = data;
	}
	
	public void draw(Graphics2D g2, double posX, double posY) {
		GeneralPath path = new GeneralPath();
		TimeValue lastItem = null;
		double prevY = 0;
		for (int itemIdx = 0; itemIdx < data.getItems().size(); itemIdx++) {
			TimeValue item = data.getItems().get(itemIdx);
			if (item.getTime() != null && item.getValue() != null) {
				long domainVal = item.getTime().getTime();
				double rangeVal = item.getValue();
				double x = posX + getXOffset2D(domainVal);
				// Screen y grows downward, so the value offset is measured up from the bottom edge
				// at posY + getHeight().
				double y = posY + getHeight() - getYOffset2D(rangeVal);
				
				
				if (lastItem == null) {
					path.moveTo((float)x, (float)y);
				} else {
					// horizontal step at the previous level, then vertical jump to the new one
					path.lineTo((float)x, (float)prevY);
					// E.g. points (10,50) then (20,30) give moveTo(10,50), lineTo(20,50),
					// lineTo(20,30).
					path.lineTo((float)x, (float)y);
				}
				prevY = y;
				lastItem = item;
			} else {
				// With lastItem cleared, the next valid point calls moveTo, leaving a gap; prevY
				// keeps a stale value but is overwritten before it is read again.
				lastItem = null;
			}
			
		}
		g2.setPaint(getPaint());
		g2.setStroke(getStroke());
		g2.draw(path);
	}

}
