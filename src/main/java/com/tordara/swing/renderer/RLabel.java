/*
 * A JLabel for table cells that keeps its own text, colours, font, alignment, border and icon in
 * private fields and paints them itself in paint. revalidate, validate and the region or
 * time-based repaint overloads do nothing. Most setters return early when given a value equal to
 * the current one. paint picks one of three layouts: the split strings from setTexts, plain text
 * with a marker line when hidden, or plain text alone.
 */
package com.tordara.swing.renderer;

import com.tordara.util.personal.PaletteOptions;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.border.Border;

/**
 * Tabulkova, optimalizovana verze JLabel, odstinena od dedicnosti
 *
 */
public class RLabel extends JLabel {

    /**
     * Held apart from JLabel's own text; getText and paint use only this field.
     */
    private String text;
    /**
     * When non-null, paint draws these strings instead of text. Three or more entries give the
     * split two-line layout.
     */
    private String[] dits;
    private Color foregroundColor = Color.black;
    private Color backgroundColor = Color.white;
    private Font font;
    /**
     * 2 equals SwingConstants.LEFT, so text starts at x 0 unless RIGHT is set.
     */
    private int align = 2;
    private Border border;
    private Icon icon;
    int width = 0;
    /**
     * Width of the last character of text. It is measured on the first hidden paint and then
     * reused, even if text changes later.
     */
    private int w0 = 0;
    private Color colorHidden = PaletteOptions.getColor("CYAN");
    private boolean hidden = false;

    @Override
    public void setText(String text) {
        // With no text stored yet, the comparison is skipped and the new text is always taken.
        if (this.text != null) {
            if (this.text.equals(text)) {
                return;
            }
        }
        this.text = text;
        repaint();
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public void setForeground(Color c) {
        if (foregroundColor != null) {
            if (foregroundColor.equals(c)) {
                return;
            }
        }
        foregroundColor = c;
        repaint();
    }

    @Override
    public Color getForeground() {
        return foregroundColor;
    }

    @Override
    public void setBackground(Color c) {
        if (backgroundColor != null) {
            if (c.equals(backgroundColor)) {
                return;
            }
        }
        backgroundColor = c;
        repaint();
    }

    @Override
    public Color getBackground() {
        return backgroundColor;
    }

    @Override
    public void setFont(Font font) {
        if (this.font != null) {
            if (font.equals(this.font)) {
                return;
            }
        }
        this.font = font;
        repaint();
    }

    @Override
    public Font getFont() {
        return font;
    }

    @Override
    public void setHorizontalAlignment(int align) {
        // Alignment only affects paint, which supports just RIGHT; every other value draws from x
        // 0.
        if (this.align == align) {
            return;
        }
        this.align = align;
        repaint();
    }

    @Override
    public void setBorder(Border border) {
        this.border = border;
        repaint();
    }

    @Override
    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    @Override
    public void update(Graphics g) {
        paint(g);
    }

    @Override
    public void paint(Graphics g) {
        // Without a font nothing is painted at all, not even the background.
        if (font == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();

        g.setColor(backgroundColor);

        g.fillRect(0, 0, width, height);
        g.setFont(font);
        int x = 0;
        if (align == RIGHT) {
            // Right alignment ends the text at the right edge. For example, width 100 and text 40
            // px wide give x 60.
            x = width - g.getFontMetrics(font).stringWidth(text);
        }
        if (border != null) {
            border.paintBorder(this, g, 0, 0, width, height);
        }
        if (icon != null) {
            icon.paintIcon(this, g, 0, 0);
        }
        g.setColor(foregroundColor);
        if (dits != null) {
            // With fewer than three entries, only the first is drawn, on the bottom baseline at
            // height - 2.
            if (dits.length < 3) {
                g.drawString(dits[0], x, height - 2);
                return;
            }
            // Entries starting with "-" are drawn in red; the colour is reset to foregroundColor
            // before the separator.
            if (dits[0].startsWith("-")) {
                g.setColor(Color.RED);
            }
            // The first entry is right-aligned on a top line at baseline 10.
            g.drawString(dits[0], width - g.getFontMetrics(font).stringWidth(dits[0]), 10);
            if (dits[1].startsWith("-")) {
                g.setColor(Color.RED);
            } else {
                g.setColor(foregroundColor);
            }
            // The second entry is placed so it ends where " | " plus the third entry begins, with
            // a 5 px margin.
            g.drawString(dits[1], width - g.getFontMetrics(font).stringWidth(dits[1] + " | " + dits[2]) - 5, height - 2);
            g.setColor(foregroundColor);
            g.drawString("|", width - g.getFontMetrics(font).stringWidth(" | " + dits[2]) - 2, height - 2);
            if (dits[2].startsWith("-")) {
                g.setColor(Color.RED);
            } else {
                g.setColor(foregroundColor);
            }
            // The third entry is right-aligned 5 px from the right edge on the bottom line.
            g.drawString(dits[2], width - g.getFontMetrics(font).stringWidth(dits[2]) - 5, height - 2);
        } else if (hidden) {
            g.setColor(colorHidden);
            if (w0 == 0) {
                w0 = g.getFontMetrics(font).stringWidth(text.substring(text.length() - 1));
            }
            // Draws a 1-pixel colorHidden line under the right edge, as wide as the cached
            // last-character width, before drawing the text over it.
            g.fillRect(width - w0, height - 2, w0, 1);
            g.setColor(foregroundColor);
            g.drawString(text, x, height - 2);
        } else {
            g.drawString(text, x, height - 2);
        }
    }

    public void setTexts(String[] dits) {
        this.dits = dits;
    }

    /**
     * Layout requests are swallowed, so changes here never trigger a parent relayout.
     */
    @Override
    public void revalidate() {
    }

    @Override
    public void validate() {
    }

    /**
     * These repaint overloads do nothing; a redraw happens only when paint or update is called.
     */
    @Override
    public void repaint(int x, int y, int w, int h) {
    }

    @Override
    public void repaint(Rectangle rec) {
    }

    @Override
    public void repaint(long time, int x, int y, int w, int h) {
    }

    @Override
    public void repaint(long time) {
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isHidden() {
        return hidden;
    }
}
