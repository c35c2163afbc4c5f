/*
 * Paints row 0 of a LightStreamTable as a single status strip. Visible columns are laid left to
 * right, each column width wide with a 2-pixel gap between them. The first column's background
 * reflects its numeric value, and text is trimmed to fit each cell. Height is fixed at ROW_HEIGHT.
 * login and logout pass through to socket, while watchDogTimeout and showSocketInfo do nothing.
 */
package com.tordara.swing.stream;

import com.tordara.util.personal.PaletteOptions;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;

import javax.swing.JScrollPane;

/**
 * <p>Title: LightStreamStatusBar</p>
 * <p>Description: rychle StatusBarove o2l</p>
 */
public class LightStreamStatusBar extends LightStreamTable {

    /**
     * Konstruktor
     * @param type typ streamu (IDs; format ; data_types ...)
     * @param cols sloupce
     */
    public LightStreamStatusBar(LightStreamTableType type, LSColumn[] cols) {
        this(type, cols, false);
    }

    /**
     * Konstruktor
     * @param type typ streamu (IDs; format ; data_types ...)
     * @param cols sloupce
     * @param ordered
     */
    public LightStreamStatusBar(LightStreamTableType type, LSColumn[] cols, boolean ordered){
        super(null, type, cols, ordered);

        // Sets defaultFont, which paint uses for every cell.
        setDefaultFont("TABLE");
    }

    protected void watchDogTimeout() {
    }

	public void repaintParent() {
		validate();
        Container parent = getParent();
        // Climbs the container chain to the nearest JScrollPane; if there is none, only this
        // component is validated.
        while (parent != null && !(parent instanceof JScrollPane)) {
            parent = parent.getParent();
        }
        if (parent != null) {
            setSize(getSize());
            parent.validate();
            ((JScrollPane)parent).revalidate();
            ((JScrollPane)parent).isValidateRoot();
            parent.repaint();
            validate();
        }
	}

    /**
     * <p>Description: Vykreslovadlo</p>
     * @param g grafika
     */
    public void paint(Graphics g) {
        // Nothing is drawn until columns exist and at least one row has arrived.
        if (columns == null) return;
        if (rows == null) return;
        if (rows.size() == 0) return;
        int x = 0;
        int y = 0;
        int off;
        for (int c = 0; c < columns.length; c++) {

            LSColumn col = columns[c];

            // jestli je sloupec viditelny
            if (col.isHidden()) continue;

            // cislo
            SValue val = getValue(0, col);

            // pozadi
            if (c == 0) {
                // hlavni sloupec se barvi podle hodnoty
                if (val.numberI > 75) {
                    // Above 75 is red and 61 to 75 is yellow; anything else is light gray. For
                    // example, a value of 70 gives yellow.
                    g.setColor(PaletteOptions.getColor("RED"));
                } else if (val.numberI > 60) {
                    g.setColor(PaletteOptions.getColor("YELLOW"));
                } else {
                    g.setColor(Color.lightGray);
                }
            } else {
                // doplnkove sloupce jsou sedivejsi
                g.setColor(Color.lightGray);
            }
            g.fillRect(x, y, col.getWidth(), getHeight());

            // hodnota
            g.setFont(defaultFont);
            g.setColor(Color.black);
            off = 1;
            // Constant columns show their fixed text instead of the row value.
            String text = col.isConstant() ? col.getConstant() : val.asText();

            // prepsat na jinak ?
            if (col.hasValues()) {
                // A value missing from the column's values map becomes an empty string, so the
                // cell shows only its background.
                text = col.getNewValue(text);
            }

            // viditelna hodnota
            if (text == null || text.length() == 0) {
                // An empty cell still takes up its width plus the gap, so later columns stay
                // aligned.
                x += col.getWidth() + 2;
                continue;
            }

            boolean shorted = false;     // je-li vse v poradku, ulozim zpet
            // Dates, text and null values are left-aligned at offset 10, and the cell is refilled
            // red over the earlier background.
            if (col.getType() == LSColumn.TYPE_DATE || col.getType() == LSColumn.TYPE_TEXT || val.isNull) {
                off = 10;
                // zkraceni na miru
                while (off + g.getFontMetrics().stringWidth(text) > col.getWidth() && text.length() > 0) {
                    // Cuts two characters per pass until the text fits in the width minus the 10
                    // px offset.
                    text = text.substring(0, Math.max(0, text.length() - 2));
                    shorted = true;
                }
                // The shortened text is written back into val.asText only when chng is 0.
                if (shorted && val.chng == 0) {
                    val.asText = text;
                }
                g.setColor(PaletteOptions.getColor("RED"));
                g.fillRect(x, y, col.getWidth(), getHeight());
                g.setColor(Color.black);
            } else {
                // Numbers are right-aligned, leaving 1 px at the right edge.
                off = col.getWidth() - g.getFontMetrics().stringWidth(text) - 1;
                // zkraceni na miru
                while (off < 0 && text.length() > 2) {
                    // Each pass swaps the last three characters for "..", shrinking the text by
                    // one. For example, "12345" becomes "12..", then "1..", then "..". The loop
                    // stops at two characters.
                    text = text.substring(0, text.length() - 3) + "..";
                    off = col.getWidth() - g.getFontMetrics().stringWidth(text);
                    shorted = true;
                }
                if (shorted && val.chng == 0) {
                    val.asText = text;
                }
            }
            // Text sits on a baseline 2 px above ROW_HEIGHT.
            g.drawString(text, x + off, y + ROW_HEIGHT - 2);
            x += col.getWidth() + 2;
        }
    }

    public int getHeight() {
        // Reports ROW_HEIGHT whatever size the component was actually given.
        return ROW_HEIGHT;
    }

    public void login() {
        socket.login();
    }

    public void logout() {
        socket.logout();
    }

    public void showSocketInfo(String text) {
    }
}
