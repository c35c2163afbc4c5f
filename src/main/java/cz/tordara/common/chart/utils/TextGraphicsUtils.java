/*
 * Draws text in a Graphics2D at a point adjusted by an Anchor, optionally rotated by quarter
 * turns. anchoredTextPosition turns the anchor point into a baseline start, using getTextSize and
 * the font's line metrics. The public rotated variant anchors first and then hands off to a
 * private helper. That helper rotates about the original unanchored point.
 */
package cz.tordara.common.chart.utils;

import cz.tordara.common.chart.geometry.Anchor;
import cz.tordara.common.chart.geometry.Dimension;
import cz.tordara.common.chart.geometry.Point;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.font.LineMetrics;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

public abstract class TextGraphicsUtils {
    /**
     * Named quarter-turn counts that can be passed as the quadrants argument.
     */
    public static final int ROTATION_NONE = 0;
    public static final int ROTATION_90 = 1;
    public static final int ROTATION_180 = 2;
    public static final int ROTATION_270 = 3;

    public static void drawString(String text, Graphics2D g2, double x, double y, Anchor anchor) {
        if (text == null)
            return;

        Point anchoredPos = anchoredTextPosition(text, g2, x, y, anchor);
        g2.drawString(text, anchoredPos.getX(), anchoredPos.getY());
    }

    /**
     * rotX and rotY keep the caller's point, so rotation pivots on the anchor point, not on the
     * shifted text start.
     */
    public static void drawRotatedString(String text, Graphics2D g2, double x, double y, Anchor textAnchor, int quadrants) {
        double rotX, rotY;

        rotX = x;
        rotY = y;

        if (text == null || text.equals("")) {
            return;
        }

        Point anchoredPosition = anchoredTextPosition(text, g2, x, y, textAnchor);
        drawRotatedString(text, g2, anchoredPosition.getX(), anchoredPosition.getY(), quadrants, rotX, rotY);
    }

    /**
     * Shifts x left by the full or half text width for right or centre alignment. For top or
     * centre vertical anchors, y moves down to a baseline by the text height, or half of it, minus
     * descent and leading. For other vertical anchors y is left alone. Unlike drawString, null
     * text is not guarded here.
     */
    public static Point anchoredTextPosition(String text, Graphics2D g2, double x, double y, Anchor textAnchor) {
        Dimension d = getTextSize(text, g2, g2.getFontMetrics());
        LineMetrics metrics = g2.getFont().getLineMetrics(text, g2.getFontRenderContext());

        if (textAnchor.getHorizontalAnchor() == Anchor.HorizontalAnchor.CENTER) {
            x -= d.getWidth() / 2.0;
        }
        if (textAnchor.getHorizontalAnchor() == Anchor.HorizontalAnchor.RIGHT) {
            x -= d.getWidth();
        }
        if (textAnchor.getVerticalAnchor() == Anchor.VerticalAnchor.TOP) {
            y = y - metrics.getDescent() - metrics.getLeading() + d.getHeight();
        } else if (textAnchor.getVerticalAnchor() == Anchor.VerticalAnchor.CENTER) {
            y = y - metrics.getDescent() - metrics.getLeading() + (d.getHeight() / 2.0);
        }

        return new Point(x, y);
    }

    /**
     * Saves the current transform and restores it after drawing, so the rotation does not affect
     * later drawing on the same Graphics2D.
     */
    private static void drawRotatedString(String text, Graphics2D g2, double textX, double textY, int quadrants, double rotateX, double rotateY) {
        if (text == null || text.equals("")) {
            return;
        }

        AffineTransform saved = g2.getTransform();

        // Angle is quadrants times 90 degrees, so 1 gives a quarter turn and 2 a half turn about
        // rotateX, rotateY.
        AffineTransform rotate = AffineTransform.getRotateInstance(quadrants * Math.PI / 2.0, rotateX, rotateY);

        g2.transform(rotate);
        g2.drawString(text, (float) (textX), (float) textY);

        g2.setTransform(saved);
    }

    /**
     * Width comes from the string's bounds. Height comes from the font's line metrics for the
     * whole line, not the glyph bounds. Null text measures 0 by 0.
     */
    public static Dimension getTextSize(String text, Graphics2D g2, FontMetrics fm) {
        if (text == null)
            return new Dimension(0.0, 0.0);

        Rectangle2D bounds = fm.getStringBounds(text, g2);
        LineMetrics lm = fm.getFont().getLineMetrics(text, g2.getFontRenderContext());

        return new Dimension(bounds.getWidth(), lm.getHeight());
    }
}
