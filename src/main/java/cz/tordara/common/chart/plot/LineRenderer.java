/*
 * Draws a data series as a polyline through each item's screen point, in the stroke and paint of
 * the StrokeRenderer base. The line breaks wherever an item lacks a time or value.
 */
package cz.tordara.common.chart.plot;

import cz.tordara.common.chart.TimeValue;
import cz.tordara.common.chart.TimeValueBunch;
import cz.tordara.common.chart.axis.AxisModel;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

public class LineRenderer extends StrokeRenderer
{
    private TimeValueBunch data;

    public LineRenderer ( TimeValueBunch data , AxisModel domainAxisModel , AxisModel numberAxisModel )
    {
        super( domainAxisModel , numberAxisModel );
        this.data = data;
    }

    public void draw ( Graphics2D g2 , double x , double y )
    {
        TimeValue lastItem = null;

        GeneralPath path = new GeneralPath ();

        for ( int itemIdx = 0; itemIdx < data.getItems ().size (); itemIdx++ )
        {
            TimeValue item = data.getItems ().get ( itemIdx );

            if ( item.getTime () == null || item.getValue () == null )
            {
                // Clearing lastItem makes the next valid item start a new subpath with moveTo, so
                // a gap appears. Example: items A, null, B, C draw only the segment from B to C,
                // because A alone is a bare moveTo and shows nothing.
                lastItem = null; //next draw move to
                continue;
            }

            long domainVal = item.getTime ().getTime ();
            double rangeVal = item.getValue ();

            double coordX = getXOffset2D ( domainVal ) + x;
            double coordY = y + getHeight () - getYOffset2D ( rangeVal );

            if ( lastItem == null )
            {
                path.moveTo ( (float) coordX , (float) coordY );
            }
            else
            {
                path.lineTo ( (float) coordX , (float) coordY );
            }

            lastItem = item;
        }

        g2.setPaint ( getPaint () );
        g2.setStroke ( getStroke () );
        g2.draw ( path );
    }
}
