/*
 * Draws one filled vertical bar per data item, centred on the item's time and reaching from the
 * value zero to the item's value. It uses the paint and stroke configured on the StrokeRenderer
 * base.
 */
package cz.tordara.common.chart.plot;

import cz.tordara.common.chart.TimeValue;
import cz.tordara.common.chart.TimeValueBunch;
import cz.tordara.common.chart.axis.AxisModel;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

public class BarRenderer extends StrokeRenderer
{
    private TimeValueBunch data;
    private double thickness;

    /**
     * With thickness 0, every bar falls back to the 1-pixel minimum width.
     */
    public BarRenderer ( TimeValueBunch data , AxisModel domainAxisModel , AxisModel numberAxisModel )
    {
        this ( data , domainAxisModel , numberAxisModel , 0.0 );
    }

    public BarRenderer ( TimeValueBunch data , AxisModel domainAxisModel , AxisModel numberAxisModel , double thickness )
    {
        super( domainAxisModel , numberAxisModel );
        this.data = data;
        this.thickness = thickness;
    }

    public void draw ( Graphics2D g2 , double x , double y )
    {
        g2.setPaint ( getPaint () );
        g2.setStroke ( getStroke () );

        for ( TimeValue item: data.getItems () )
        {
            if ( item.getValue () == null || item.getTime () == null )
            {
                continue;
            }

            long domainVal = item.getTime ().getTime ();
            Double rangeVal = item.getValue ();

            double coordX = x + getXOffset2D ( domainVal );

            //MIN 1 PIXEL
            double widthOfBar = domainAxisModel.getPixelsPerUnit () * thickness;
            widthOfBar = Math.max ( widthOfBar , 1.0 );

            // The bar spans between the screen positions of 0 and of the value, whichever is
            // higher, so negative values hang below the zero line. Example with y=0, height 100,
            // offset(0)=20 and offset(value)=70: top is 100-70=30 and height is 50, covering 30 to
            // 80.
            double topOfBar = y + getHeight () - Math.max ( getYOffset2D ( 0.0 ) , getYOffset2D ( rangeVal ) );
            double heightOfBar = Math.abs ( getYOffset2D ( 0.0 ) - getYOffset2D ( rangeVal ) );

            Rectangle2D.Double bar = new Rectangle2D.Double ( coordX - widthOfBar / 2 , topOfBar , widthOfBar , heightOfBar );
            g2.fill ( bar );
        }
    }
}
