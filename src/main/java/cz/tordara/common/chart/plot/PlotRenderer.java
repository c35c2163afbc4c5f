/*
 * Defines the contract for anything drawn into a plot area whose top-left corner is at x, y.
 */
package cz.tordara.common.chart.plot;

import java.awt.Graphics2D;

public interface PlotRenderer
{
    void draw( Graphics2D g2 , double x , double y );
}
