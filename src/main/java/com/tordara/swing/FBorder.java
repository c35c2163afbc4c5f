/*
 * Border whose insets and drawing depend on the type passed to the constructor. Types 1 and 2
 * change the result, and any other value is handled exactly like 0.
 */
package com.tordara.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * Okraj komponent Arona podle typu: 0 popup menu, 1 okna, 2 textova pole a komba.
 */
public class FBorder extends AbstractBorder {

    private static final Color LINE = Color.gray;
    private final int type;

    public FBorder(int type) {
        this.type = type;
    }

    @Override
    public Insets getBorderInsets(Component c, Insets insets) {
        // Type 1 is two pixels thick, and type 2 adds two pixels of side padding. As top, left,
        // bottom, right, the insets are 1,1,1,1 for type 0, 2,2,2,2 for type 1 and 1,3,1,3 for
        // type 2.
        int width = type == 1 ? 2 : 1;
        int gap = type == 2 ? 2 : 0;
        insets.top = width;
        insets.bottom = width;
        insets.left = width + gap;
        insets.right = width + gap;
        return insets;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Color old = g.getColor();
        if (type == 1) {
            // zvyseny ramecek okna
            Color back = c.getBackground() != null ? c.getBackground() : Color.lightGray;
            g.setColor(back.brighter());
            g.drawLine(x, y, x + width - 1, y);
            g.drawLine(x, y, x, y + height - 1);
            g.setColor(back.darker());
            g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
            g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
            g.setColor(LINE);
            // Inner gray rectangle one pixel inside the lit and shaded outer edge, spanning x+1 to
            // x+width-2.
            g.drawRect(x + 1, y + 1, width - 3, height - 3);
        } else {
            g.setColor(LINE);
            g.drawRect(x, y, width - 1, height - 1);
        }
        // Restores the caller's colour so later painting with the same Graphics is not tinted.
        g.setColor(old);
    }
}
