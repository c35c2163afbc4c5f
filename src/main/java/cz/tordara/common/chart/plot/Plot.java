/*
 * Draws a plot area by running each of its renderers in order at the same origin, so later
 * renderers paint over earlier ones.
 */
package cz.tordara.common.chart.plot;

import cz.tordara.common.chart.AbstractLayoutedItem;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Plot extends AbstractLayoutedItem
{
    private List<PlotRenderer> renderers;

    public Plot ( PlotRenderer... renderers )
    {
        // The varargs are copied into an ArrayList because the list from Arrays.asList is
        // fixed-size, and addRenderer would fail on it.
        this.renderers = new ArrayList< PlotRenderer >( Arrays.asList ( renderers ) );
    }

    public void addRenderer( PlotRenderer plotRenderer )
    {
        renderers.add( plotRenderer );
    }

    @Override
    public void prepare ( Graphics2D g2 )
    {
    }

    @Override
    public void draw ( Graphics2D g2 , double x , double y )
    {
        for ( PlotRenderer renderer : renderers )
        {
            renderer.draw ( g2 , x , y );
        }
    }
}
