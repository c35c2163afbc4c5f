/*
 * Draws dashed grid lines over the plot area: one vertical line at each domain axis tick and one
 * horizontal line at each number axis tick. The paint and stroke can be replaced through the
 * setters.
 */
package cz.tordara.common.chart.plot;

import cz.tordara.common.chart.axis.AxisModel;
import cz.tordara.common.chart.tick.Tick;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.Line2D;

public class GridRenderer extends AbstractPlotRenderer
{
    private static final double GRIDLINE_STROKE_WIDTH = 1.0;
    public static final Color DEFAULT_GRIDLINE_PAINT = new Color ( 0xC0C0C0 );
    public static final Stroke DEFAULT_GRIDLINE_STROKE;

    static
    {
        // This is a dashed stroke of width 1 with a pattern of 1 on and 2 off, starting at phase
        // 0, with butt caps and bevel joins.
        DEFAULT_GRIDLINE_STROKE =
                new BasicStroke (
                        (float) GRIDLINE_STROKE_WIDTH ,
                        BasicStroke.CAP_BUTT ,
                        BasicStroke.JOIN_BEVEL ,
                        10 ,
                        new float[] {(float) GRIDLINE_STROKE_WIDTH , 2 * (float) GRIDLINE_STROKE_WIDTH } ,
                        0 );
    }

    private Paint gridLinePaint = DEFAULT_GRIDLINE_PAINT;
    private Stroke gridLineStroke = DEFAULT_GRIDLINE_STROKE;

    public GridRenderer ( AxisModel domainAxisModel , AxisModel numberAxisModel )
    {
        super ( domainAxisModel , numberAxisModel );
    }

    public void draw ( Graphics2D g2 , double x , double y )
    {
        double coordX = x;
        double coordY = y + getHeight ();

        // Vertical lines run from the bottom edge y + getHeight() to the top edge y, at the tick's
        // x offset from the left edge.
        for ( Tick tick : getXTicks () )
        {
            double value2d = getXOffset2D ( tick.getValue () );
            double lineX = coordX + value2d;
            double lineY1 = coordY;
            double lineY2 = y;

            Line2D.Double gridLine = new Line2D.Double ( lineX , lineY1 , lineX , lineY2 );
            // Paint and stroke are set for each line, so with no ticks the graphics context is
            // left untouched.
            g2.setPaint ( gridLinePaint );
            g2.setStroke ( gridLineStroke );
            g2.draw ( gridLine );
        }

        for ( Tick tick : getYTicks () )
        {
            double value2d = getYOffset2D ( tick.getValue () );

            // A y tick whose offset is NaN gets no line. The rest are drawn across the full width
            // at coordY minus the offset, measured upward from the bottom edge.
            if ( Double.isNaN ( value2d ) )
            {
                continue;
            }

            double lineX1 = coordX;
            double lineX2 = coordX + getWidth ();
            double lineY = coordY - value2d;
            Line2D.Double gridLine = new Line2D.Double ( lineX1 , lineY , lineX2 , lineY );
            g2.setPaint ( gridLinePaint );
            g2.setStroke ( gridLineStroke );
            g2.draw ( gridLine );
        }
    }

    public Paint getGridLinePaint ()
    {
        return gridLinePaint;
    }

    public Stroke getGridLineStroke ()
    {
        return gridLineStroke;
    }

    public void setGridLinePaint ( Paint gridLinePaint )
    {
        this.gridLinePaint = gridLinePaint;
    }

    public void setGridLineStroke ( Stroke gridLineStroke )
    {
        this.gridLineStroke = gridLineStroke;
    }
}
