package com.peltanor.rreport;

import java.util.ArrayList;
import java.util.List;

/**
 * A band of the report: its objects and height (cm). An area with a data source is printed once
 * for each record; an area linked to another one is printed after each printing of that area.
 * An area with a negative height is not printed.
 */
public class RArea {

    public static final String REPORT_HEADER = "REPORTHEADER";
    public static final String PAGE_HEADER = "PAGEHEADER";
    public static final String DETAIL = "DETAIL";
    public static final String PAGE_FOOTER = "PAGEFOOTER";
    public static final String REPORT_FOOTER = "REPORTFOOTER";

    protected String name = "";
    protected String type = DETAIL;

    public double y;
    public double width;
    public double height;

    public List<RObject> items = new ArrayList<RObject>();

    protected RArea linkedArea;
    protected RSource dataSource;
    protected RAreaListener listener;

    public RArea() {
    }

    /**
     * Receives each line of the area's definition: TYPE, NAME, HEIGHT, WIDTH (cm).
     */
    public void importLine(String key, String val) {
        if (key.equals("TYPE")) type = val;
        else if (key.equals("NAME")) name = val;
        else if (key.equals("HEIGHT")) height = Double.parseDouble(val);
        else if (key.equals("WIDTH")) width = Double.parseDouble(val);
    }

    public String getName() {
        return name;
    }

    public RObject getItemByName(String itemName) {
        for (RObject item : items) {
            if (item.getName().equals(itemName)) return item;
        }
        return null;
    }

    /**
     * This area is printed after each printing of the given area (master-detail).
     */
    public void setLinkedArea(RArea area) {
        linkedArea = area;
    }

    public void setDataSource(RSource source) {
        dataSource = source;
    }

    public void setListener(RAreaListener listener) {
        this.listener = listener;
    }
}
