/*
 * Draws one horizontal dashed line across the full plot width at the fixed value closeValue.
 */
package cz.tordara.common.chart.plot;

import cz.tordara.common.chart.axis.AxisModel;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

public class ConstantValueRenderer extends StrokeRenderer
{
    private double closeValue;

    public ConstantValueRenderer(
            AxisModel domainAxisModel , AxisModel numberAxisModel , double closeValue , float offset)
    {
        super ( domainAxisModel , numberAxisModel );
        this.closeValue = closeValue;
        
        // The dash pattern is 6 pixels on and 6 off at width 1, and offset is the dash phase, so
        // an offset of 6 starts the line on a gap. A later setStroke replaces this stroke.
        BasicStroke stroke = new BasicStroke ( 1 , BasicStroke.CAP_BUTT , BasicStroke.JOIN_BEVEL , 10 , new float[] { 6 , 6 } , offset );
        setStroke ( stroke );
    }

    public void draw ( Graphics2D g2 , double x , double y )
    {
        g2.setPaint ( getPaint () );
        g2.setStroke ( getStroke () );

        double coordX = x;
        double coordY = y + getHeight() - getYOffset2D ( closeValue );

        Line2D.Double closeMark = new Line2D.Double ( coordX , coordY , coordX+getWidth() , coordY );
        g2.draw ( closeMark );
    }
}
