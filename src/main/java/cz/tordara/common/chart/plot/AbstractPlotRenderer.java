/*
 * Base for plot renderers that holds a domain axis model for x and a number axis model for y, and
 * forwards size, offset and tick queries to them. Width is the domain axis length and height is
 * the number axis length. Subclasses in this package turn a value into a screen y as y +
 * getHeight() minus its offset, so offsets count upward from the plot's bottom edge.
 */
package cz.tordara.common.chart.plot;

import cz.tordara.common.chart.axis.AxisModel;
import cz.tordara.common.chart.tick.Tick;

import java.util.List;

public abstract class AbstractPlotRenderer implements PlotRenderer
{
    protected AxisModel domainAxisModel;
    protected AxisModel numberAxisModel;

    public AbstractPlotRenderer ( AxisModel domainAxisModel , AxisModel numberAxisModel )
    {
        this.domainAxisModel = domainAxisModel;
        this.numberAxisModel = numberAxisModel;
    }

    public double getHeight ()
    {
        return numberAxisModel.getLength ();
    }

    public double getWidth ()
    {
        return domainAxisModel.getLength ();
    }

    public double getXOffset2D ( double value )
    {
        return domainAxisModel.valueToJava2D ( value );
    }

    public double getYOffset2D ( double value )
    {
        return numberAxisModel.valueToJava2D ( value );
    }

    public List < Tick > getXTicks ()
    {
        return domainAxisModel.getTicks ();
    }

    public List < Tick > getYTicks ()
    {
        return numberAxisModel.getTicks ();
    }

    public AxisModel getDomainAxisModel ()
    {
        return domainAxisModel;
    }

    public AxisModel getNumberAxisModel ()
    {
        return numberAxisModel;
    }
}
