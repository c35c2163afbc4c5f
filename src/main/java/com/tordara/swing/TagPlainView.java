/*
 * Plain text view that draws runs from < to > in a fixed dark blue. Other text uses the
 * container's foreground, or gray when the container is disabled. Each drawn range is split into
 * runs that alternate between outside and inside a tag.
 */
package com.tordara.swing;

import java.awt.Color;
import java.awt.Graphics2D;

import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.PlainView;
import javax.swing.text.Segment;
import javax.swing.text.Utilities;

/**
 * Prosty textovy pohled, ktery vykresluje HTML tagi (text mezi &lt; a &gt;) jinou barvou nez ostatni text.
 */
class TagPlainView extends PlainView {

    private static final Color TAG_COLOR = new Color(0, 0, 160);

    public TagPlainView(Element elem) {
        super(elem);
    }

    @Override
    protected float drawUnselectedText(Graphics2D g, float x, float y, int p0, int p1) throws BadLocationException {
        Color textColor = getContainer().isEnabled() ? getContainer().getForeground() : Color.gray;
        // zda zacatek useku lezi uvnitr tagu, se zjisti od zacatku radku
        Element line = getElement().getElement(getElement().getElementIndex(p0));
        int lineStart = line == null ? p0 : line.getStartOffset();
        String before = getDocument().getText(lineStart, p0 - lineStart);
        // When the line so far has neither bracket, both indexes are -1, so the range starts
        // outside a tag.
        boolean inTag = before.lastIndexOf('<') > before.lastIndexOf('>');

        Segment s = new Segment();
        int start = p0;
        while (start < p1) {
            String text = getDocument().getText(start, p1 - start);
            int end;
            if (inTag) {
                int close = text.indexOf('>');
                // A tag run includes its closing '>', and without one the rest of the range stays
                // in the tag colour.
                end = close < 0 ? p1 : start + close + 1;
            } else {
                int open = text.indexOf('<');
                end = open < 0 ? p1 : start + open;
            }
            // A run is empty when the text starts with '<' outside a tag, and then only the state
            // flips.
            if (end > start) {
                g.setColor(inTag ? TAG_COLOR : textColor);
                getDocument().getText(start, end - start, s);
                x = Utilities.drawTabbedText(s, x, y, g, this, start);
            }
            start = end;
            // Tracing "a<b>c" from 0 gives "a" plain, "<b>" blue, then "c" plain.
            inTag = !inTag;
        }
        return x;
    }
}
