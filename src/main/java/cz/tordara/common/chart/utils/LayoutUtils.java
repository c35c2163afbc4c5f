/*
 * Helpers that size a layout to a target rectangle, prepare and measure it, and draw it at the
 * rectangle's corner, optionally after painting the area white.
 */
package cz.tordara.common.chart.utils;

import cz.tordara.common.chart.LayoutedItem;
import cz.tordara.common.chart.geometry.Dimension;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

public class LayoutUtils {
    public static void clearAndRender(LayoutedItem layout, Graphics2D g2, Rectangle2D area) {
        // Leaves the Graphics2D colour set to white before rendering starts.
        g2.setColor(Color.WHITE);
        g2.fill(new Rectangle2D.Double(area.getX(), area.getY(), area.getWidth(), area.getHeight()));
        render(layout, g2, area);
    }

    public static void render(LayoutedItem layout, Graphics2D g2, Rectangle2D area) {
        layout.setSize(new Dimension(area.getWidth(), area.getHeight()));
        layout.prepare(g2);
        layout.getSize(g2); //toto nie je navyse, lebo vygeneruje komponenty ktore chceme vidiet
        // The size is set again after getSize, so draw works with the area's dimensions.
        layout.setSize(new Dimension(area.getWidth(), area.getHeight()));
        layout.draw(g2, area.getX(), area.getY());
    }
}
