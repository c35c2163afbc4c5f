/*
 * Draws a small filled triangle for each non-zero data value. Positive values use the UP type in
 * translucent red, negative ones use the DOWN type in translucent blue, and both are placed at the
 * absolute value on the number axis. Items missing a time or value, and zero values, are skipped.
 */
package cz.tordara.common.chart.plot;

import cz.tordara.common.chart.TimeValue;
import cz.tordara.common.chart.TimeValueBunch;
import cz.tordara.common.chart.axis.AxisModel;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

public class PovinneObchodyRenderer extends AbstractPlotRenderer
{
    private static final double SIPKA_SIZE = 5;
    
    private static final int COLOR_TRANSPARENCY = 205;
    /**
     * These are ARGB colours with alpha 205 of 255 over pure blue and pure red, and the true flag
     * makes Color keep that alpha.
     */
    public static final Color COLOR_SIPKA_DOWN = new Color( 0x0000FF | COLOR_TRANSPARENCY << 24 , true);
    public static final Color COLOR_SIPKA_UP =  new Color( 0xFF0000 | COLOR_TRANSPARENCY << 24 , true);
    
    private TimeValueBunch data;
    
    public PovinneObchodyRenderer ( TimeValueBunch data , AxisModel domainAxisModel , AxisModel numberAxisModel )
    {
        super( domainAxisModel , numberAxisModel );
        this.data = data;
    }

    enum SipkaType
    {
        UP, DOWN;
    }
    
    public void draw ( Graphics2D g2 , double x , double y )
    {
        for (TimeValue item : data.getItems ())
        {
            if ( item.getTime () == null || item.getValue () == null )
            {
                continue;
            }
            double value = item.getValue ();
            if ( value == 0.0 )
            {
                continue;
            }
            SipkaType type = value > 0 ? SipkaType.UP : SipkaType.DOWN;
            value = Math.abs ( value );

            double xCoord = getXOffset2D ( item.getTime ().getTime () ) + x;
            double yCoord = y + getHeight () - getYOffset2D ( value );
            
            drawSipka ( g2 , type , xCoord , yCoord );
        }
    }

    /**
     * The triangle has a base SIPKA_SIZE wide centred on the point and an apex SIPKA_SIZE away
     * from it. For UP the apex is at yCoord + 5, which is lower on screen, and for DOWN it is at
     * yCoord - 5.
     */
    private void drawSipka ( Graphics2D g2 , SipkaType type , double xCoord , double yCoord )
    {
        GeneralPath s = new GeneralPath ();
        s.moveTo ( (float) xCoord , (float) yCoord );
        s.lineTo ( (float) ( xCoord + SIPKA_SIZE / 2 ) , (float) yCoord );
        s.lineTo ( (float) xCoord , (float) ( yCoord + ( SipkaType.UP.equals ( type ) ? 1 : -1 ) * SIPKA_SIZE ) );
        s.lineTo ( (float) ( xCoord - SIPKA_SIZE / 2 ) , (float) yCoord );
        s.closePath ();

        g2.setPaint ( SipkaType.UP.equals ( type ) ? COLOR_SIPKA_UP : COLOR_SIPKA_DOWN );
        g2.fill ( s );
    }
}
