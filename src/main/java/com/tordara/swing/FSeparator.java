/*
 * Draws the separator as a single one-pixel line across the middle of the component in a chosen
 * color, in place of the usual separator painting. The orientation is stored once in the
 * constructor and decides in paint whether the line runs horizontally or vertically.
 */
package com.tordara.swing;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.apache.commons.lang.Validate;

/**
 * Custom separator
 */
public class FSeparator extends JSeparator {

    private int orientation;

    private Color color = Color.BLACK;

    public FSeparator(int orientation) {
        this(orientation, Color.BLACK);
        
    }

    public FSeparator(int orientation, Color color) {
        super(orientation);
        // Null colors are rejected both here and in setColor, so paint never has to handle a
        // missing color.
        Validate.notNull(color);
        this.orientation = orientation;
        this.color = color;
    }

    public void setColor(Color color) {
    	Validate.notNull(color);
        this.color = color;
    }

    public void paint(Graphics g) {
    // Vykresli jen jednu caru uprostred v dane barve

        if (orientation == SwingConstants.HORIZONTAL) {

            // Integer division rounds down. For example, a height of 5 gives y = 2, so the line
            // sits on the middle pixel row.
            int y = getHeight() / 2;
            int width = getWidth();
            g.setColor(this.color);
            g.drawLine(0, y, width, y);

        }
        else {

            int x = getWidth() / 2;
            int height = getHeight();
            g.setColor(color);
            g.drawLine(x, 0, x, height);

        }
    }
}
