package com.tordara.swing.stream;

import com.tordara.util.FFormatter;
import com.tordara.util.log.ErrHandler;

import java.awt.Color;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

/**
 * <p>Title: LSColor</p>
 * <p>Description: popis slovniku mapujiciho cisla a barvy</p>
 * <p>Pouziti: </p>
 * <pre>
 * LSColor lsc = new LSColor(colors, false);
 * LSColor lsc = new LSColor(colors);
 * LSColor lsc = new LSColor(colors, 4);
 * </pre>
 */
public class LSColor {

	private final static ErrHandler err = new ErrHandler(LSColor.class);

    private Map colors;
    private boolean allRow;
    private int column;

    private int type;
    private final static int TYPE_TEXT = 0;
    private final static int TYPE_DOUBLE = 1;
    private final static int TYPE_DATE = 2;

    /**
     * <p>Title: LSColor</p>
     * <p>Description: konstruktor</p>
     * @param colors mapa hash(Double -> Color) nebo hash(String -> Color)
     */
    public LSColor(Map colors) {
        this (colors, false, -1);
    }

    /**
     * <p>Title: LSColor</p>
     * <p>Description: konstruktor</p>
     * @param colors mapa hash(Double -> Color) nebo hash(String -> Color)
     * @param allRow fixni barva cele radky
     */
    public LSColor(Map colors, boolean allRow) {
        this (colors, allRow, -1);
    }

    /**
     * <p>Title: LSColor</p>
     * <p>Description: konstruktor</p>
     * @param colors mapa hash(Double -> Color) nebo hash(String -> Color)
     * @param coloredColumn index sloupce, pokud ma byt barevne jen pole, ktere je obarveno
     */
    public LSColor(Map colors, int coloredColumn) {
        this (colors, false, coloredColumn);
    }

    private LSColor(Map colors, boolean allRow, int col) {
        this.colors = colors;
        this.allRow = allRow;
        column = col;

        // The key type is taken from the first key only. An empty map throws here, and every key
        // is treated as the same type as the first.
        Object key = colors.keySet().iterator().next();
        if (key instanceof Double) type = TYPE_DOUBLE;
        else if (key instanceof Date) type = TYPE_DATE;
        else type = TYPE_TEXT;
    }

    /**
     * <p>Title: getColor</p>
     * <p>Description: vrati barvu pro dane cislo</p>
     * @param value cislo (ne nutne v db typu double; konverze na double se je snazi provest)
     * @return barva
     */
    public Color getColor(Object value) {
        // A null value never gets a color.
        if (value == null) return null;
        // Text keys are matched against value.toString().
        if (type == TYPE_TEXT) {                    // textove
            return (Color)colors.get(value.toString());
        } else if (type == TYPE_DOUBLE) {           // ciselne
            double val;
            try {
                if (value instanceof Double) {
                    val = ((Double)value).doubleValue();
                } else if (value instanceof Long) {
                    val = ((Long)value).longValue();
                } else if (value instanceof Integer) {
                    val = ((Integer)value).intValue();
                } else {
                    val = FFormatter.toDouble(value.toString());
                }
                // The first key in iteration order that val reaches wins. For threshold behaviour
                // the map must iterate from highest key to lowest. For example, with keys 10 and 0
                // in that order, 15 gets the color of 10 and 5 gets the color of 0.
                Iterator it = colors.keySet().iterator();
                while (it.hasNext()) {
                    Double colVal = (Double)it.next();
                    if (val >= colVal.doubleValue()) return (Color)colors.get(colVal);
                }
                return null;
            } catch (Exception ex) {
				err.message("Nepovedlo se prevest na cislo " + value, ex);
                return (Color)colors.get(value);
            }
        }
        // TYPE_DATE maps reach this point, so getColor always returns null for them.
        return null;
    }

    /**
     * <p>Title: allRow</p>
     * <p>Description: dotaz na to, zda ma byt radek vzdy plne obarven</p>
     */
    public boolean allRow() {
        return allRow;
    }

    /**
     * <p>Title: getColoredColumn</p>
     * <p>Description: index obarveneho sloupce</p>
     * @return int index obarveneho sloupce nebo -1, pokud se podminka tyka vsech sloupcu
     */
    public int getColoredColumn() {
        return column;
    }
}
