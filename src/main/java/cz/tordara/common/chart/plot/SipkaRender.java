/*
 * Draws the same arrow shape at every data point, offset from the point by distanceToPoint pixels,
 * with its direction and paint taken from the type and paint fields. data, type and paint get no
 * constructor values and are set through setters. draw dereferences data, so setData must come
 * first.
 */
package cz.tordara.common.chart.plot;

import cz.tordara.common.chart.TimeValue;
import cz.tordara.common.chart.TimeValueBunch;
import cz.tordara.common.chart.axis.AxisModel;

import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.geom.GeneralPath;

public class SipkaRender extends AbstractPlotRenderer
{
    public static final int DEFAULT_SIZE = 10;
    public static final int DEFAULT_DISTANCE_TO_POINT = 5;
    /**
     * Sizes are in pixels: by default the arrow is 10 long and sits 5 away from the point.
     */
    private int size = DEFAULT_SIZE;
    private int distanceToPoint = DEFAULT_DISTANCE_TO_POINT;
    private SipkaType type;

    private TimeValueBunch data;
    private Paint paint;

    public enum SipkaType
    {
        UP, DOWN;
    }
    
    public SipkaRender ( AxisModel domainAxisModel , AxisModel numberAxisModel )
    {
        super ( domainAxisModel , numberAxisModel );
    }

    @Override
    public void draw ( Graphics2D g2 , double x , double y )
    {
        for ( TimeValue i : data.getItems () )
        {
            if ( i.getTime () == null || i.getValue () == null )
            {
                continue;
            }

            double coordX = x + getXOffset2D ( i.getTime ().getTime () );

            // UP gives a coefficient of +1, so the tip sits distanceToPoint below the point on
            // screen and the arrow extends further down, pointing up at it. Any other type,
            // including null, gives -1 and mirrors this above the point.
            int upDownYCoef = SipkaType.UP.equals ( type ) ? 1 : -1;
            double coordY = y + getHeight () - getYOffset2D ( i.getValue () ) + upDownYCoef * distanceToPoint;

            // The arrow has its tip at coordY, a head reaching (1 - 0.618) * size deep with
            // half-width size/2, and a body of half-width size/2 * 0.5 running to depth size. With
            // size 10, the head is 3.82 deep with half-width 5, the body half-width is 2.5, and
            // the total length is 10.
            GeneralPath sipka = new GeneralPath ();
            sipka.moveTo ( (float) coordX , (float) coordY );
            double stemHeightRatio = .618;
            double stemWidthRatio = .5;
            sipka.lineTo ( (float) ( coordX + size / 2.0 ) , (float) ( coordY + upDownYCoef * ( 1.0 - stemHeightRatio ) * size ) );
            sipka.lineTo ( (float) ( coordX + size / 2.0 * stemWidthRatio ) , (float) ( coordY + upDownYCoef * ( 1.0 - stemHeightRatio ) * size ) );
            sipka.lineTo ( (float) ( coordX + size / 2.0 * stemWidthRatio ) , (float) ( coordY + upDownYCoef * size ) );
            sipka.lineTo ( (float) ( coordX - size / 2.0 * stemWidthRatio ) , (float) ( coordY + upDownYCoef * size ) );
            sipka.lineTo ( (float) ( coordX - size / 2.0 * stemWidthRatio ) , (float) ( coordY + upDownYCoef * ( 1.0 - stemHeightRatio ) * size ) );
            sipka.lineTo ( (float) ( coordX - size / 2.0 ) , (float) ( coordY + upDownYCoef * ( 1.0 - stemHeightRatio ) * size ) );
            sipka.closePath ();

            g2.setPaint ( paint );
            g2.fill ( sipka );
        }
    }

    public int getSize ()
    {
        return size;
    }

    public int getDistanceToPoint ()
    {
        return distanceToPoint;
    }

    public SipkaType getType ()
    {
        return type;
    }

    public void setSize ( int size )
    {
        this.size = size;
    }

    public void setDistanceToPoint ( int distanceToPoint )
    {
        this.distanceToPoint = distanceToPoint;
    }

    public void setType ( SipkaType type )
    {
        this.type = type;
    }

    public TimeValueBunch getData ()
    {
        return data;
    }

    public void setData ( TimeValueBunch data )
    {
        this.data = data;
    }

    public Paint getPaint ()
    {
        return paint;
    }

    public void setPaint ( Paint paint )
    {
        this.paint = paint;
    }
}
