package com.peltanor.rreport;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * An object of a report area. Position and size are in centimetres from the left edge of the
 * page and the top of its area. The base object prints its value as text: a constant text
 * (VALUE) or the value of a data column (FIELD) of the area's source.
 */
public class RObject {

    /** Points per centimetre */
    public static final double POINTS_PER_CM = 72.0 / 2.54;

    protected String name = "";
    public double x;
    public double y;
    public double width;
    public double height;

    /** The value does not come from the data source */
    protected boolean constant = true;
    /** Data column printed by a non-constant object */
    protected String field;
    protected Object defaultValue;
    /** Value set while the report is built; on a data field it stands for the current record only */
    protected String runtimeValue;
    protected boolean visible = true;

    protected Font font = new Font("SansSerif", Font.PLAIN, 10);
    protected String align = "LEFT";

    /** Size printed last, in points */
    protected int widthpixel;
    protected int heightpixel;

    public RObject() {
    }

    /**
     * Receives each line of the object's definition: NAME, X, Y, WIDTH, HEIGHT (cm), VALUE
     * (constant text), FIELD (data column), FONT, SIZE, STYLE (PLAIN, BOLD, ITALIC, BOLDITALIC),
     * ALIGN (LEFT, CENTER, RIGHT), VISIBLE (true/false). Other keys are ignored.
     * @param key the key string
     * @param val the value
     */
    public void importLine(String key, String val) {
        if (key.equals("NAME")) name = val;
        else if (key.equals("X")) x = Double.parseDouble(val);
        else if (key.equals("Y")) y = Double.parseDouble(val);
        else if (key.equals("WIDTH")) width = Double.parseDouble(val);
        else if (key.equals("HEIGHT")) height = Double.parseDouble(val);
        else if (key.equals("VALUE")) setdefaultValue(val);
        else if (key.equals("FIELD")) {
            field = val;
            constant = false;
        }
        else if (key.equals("FONT")) font = new Font(val, font.getStyle(), font.getSize());
        else if (key.equals("SIZE")) font = font.deriveFont(Float.parseFloat(val));
        else if (key.equals("STYLE")) font = font.deriveFont(style(val));
        else if (key.equals("ALIGN")) align = val;
        else if (key.equals("VISIBLE")) visible = Boolean.valueOf(val).booleanValue();
    }

    private static int style(String val) {
        if (val.equals("BOLD")) return Font.BOLD;
        if (val.equals("ITALIC")) return Font.ITALIC;
        if (val.equals("BOLDITALIC")) return Font.BOLD | Font.ITALIC;
        return Font.PLAIN;
    }

    public String getName() {
        return name;
    }

    public void setdefaultValue(Object value) {
        defaultValue = value;
    }

    public void setruntimeValue(String value) {
        runtimeValue = value;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Value to print for the current record: the runtime value, else the source's column for a
     * data field, else the default value.
     */
    Object getValue(RSource source) {
        if (runtimeValue != null) return runtimeValue;
        if (!constant && field != null && source != null) return source.rsource_getData(field);
        return defaultValue;
    }

    /**
     * Prints the value as one line of text per line of the value, aligned within the width.
     * @param px left edge in points
     * @param py top edge in points
     */
    public void print(Graphics g, double px, double py, Object Value) {
        if (Value == null) Value = defaultValue;
        if (Value == null) return;
        g.setFont(font);
        FontMetrics fm = g.getFontMetrics();
        String[] lines = Value.toString().split("\r?\n", -1);
        double w = width * POINTS_PER_CM;
        int lineY = (int) py + fm.getAscent();
        widthpixel = 0;
        for (String line : lines) {
            int lw = fm.stringWidth(line);
            double lx = px;
            if (align.equals("RIGHT")) lx = px + w - lw;
            else if (align.equals("CENTER")) lx = px + (w - lw) / 2;
            g.drawString(line, (int) lx, lineY);
            lineY += fm.getHeight();
            if (lw > widthpixel) widthpixel = lw;
        }
        heightpixel = fm.getHeight() * lines.length;
    }
}
