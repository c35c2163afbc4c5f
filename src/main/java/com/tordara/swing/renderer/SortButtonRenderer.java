/*
 * Paints each header cell with one shared button: column text, header font, a sort arrow and a
 * pressed look. setSelectedColumn and setPressedColumn only change fields read by the next paint,
 * so the header must be repainted after them.
 */
package com.tordara.swing.renderer;

import java.awt.Component;
import java.awt.Graphics;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Hlavicka sloupce jako tlacitko se sipkou smeru trideni. Opakovane kliknuti na tentyz sloupec
 * strida smer: nejdriv DOWN (vzestupne), pak UP.
 */
public class SortButtonRenderer extends JButton implements TableCellRenderer {

    /**
     * DOWN builds Arrow(true), whose apex is at the top; UP builds Arrow(false); NONE shows no
     * icon.
     */
    public static final int NONE = 0;
    public static final int DOWN = 1;
    public static final int UP = 2;

    /**
     * Direction per column index; after setSelectedColumn it holds at most one entry.
     */
    private final Map<Integer, Integer> state = new HashMap<Integer, Integer>();
    private int pushedColumn = -1;

    public SortButtonRenderer() {
        setMargin(new java.awt.Insets(0, 0, 0, 0));
        setHorizontalTextPosition(SwingConstants.LEFT);
    }

    /**
     * Each call resets text, icon and pressed state because the one button serves every column.
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        setText(value == null ? "" : value.toString());
        if (table != null && table.getTableHeader() != null) setFont(table.getTableHeader().getFont());
        final int s = getState(column);
        setIcon(s == NONE ? null : new Arrow(s == DOWN));
        // Swing paints a button pressed only while it is both armed and pressed.
        getModel().setPressed(column == pushedColumn);
        getModel().setArmed(column == pushedColumn);
        return this;
    }

    public void setPressedColumn(int col) {
        pushedColumn = col;
    }

    /**
     * Sloupec, podle ktereho se tridi; ostatni sloupce ztraceji sipku.
     */
    public void setSelectedColumn(int col) {
        if (col < 0) return;
        // Three calls for column 2 give DOWN, UP, DOWN; a later call for column 3 starts it at
        // DOWN.
        int next = getState(col) == DOWN ? UP : DOWN;
        state.clear();
        state.put(col, next);
    }

    public int getState(int col) {
        Integer s = state.get(col);
        return s == null ? NONE : s;
    }

    /** Mala sipka nahoru (vzestupne) nebo dolu. */
    private static class Arrow implements Icon {
        private final boolean ascending;

        Arrow(boolean ascending) {
            this.ascending = ascending;
        }

        public void paintIcon(Component c, Graphics g, int x, int y) {
            g.setColor(c.getForeground());
            // The triangle spans x..x+8 and y+1..y+6, inside the 9x8 icon.
            int[] xs = {x, x + 8, x + 4};
            int[] ys = ascending ? new int[] {y + 6, y + 6, y + 1} : new int[] {y + 1, y + 1, y + 6};
            g.fillPolygon(xs, ys, 3);
        }

        public int getIconWidth() { return 9; }

        public int getIconHeight() { return 8; }
    }
}
