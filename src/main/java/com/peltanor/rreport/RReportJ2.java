package com.peltanor.rreport;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Banded report: areas of objects laid out on A4 pages (units are centimetres).
 * <p>
 * The definition read by importReport is UTF-8 text, one "KEY=value" a line. A line "[AREA]" starts
 * an area and "[OBJECT]" (with CLASS=TEXT, PICTURE or PAGEBREAK) an object of the last area; the
 * lines after it go to that area's or object's importLine. Empty lines and lines starting with "#"
 * are skipped.
 * <p>
 * prepare lays the report out: the report header, then each area not linked to another one in
 * definition order (linked areas after each record of their master), then the report footer. A
 * page header starts and a page footer ends every page; an area that does not fit above the page
 * footer goes to a new page, and what follows an area with a visible page break object does too.
 * Each area's listener is called before the area is placed. The text "[Pages]" in a printed value
 * is replaced by the page count.
 */
public class RReportJ2 implements Printable {
    private static final Logger log = LoggerFactory.getLogger(RReportJ2.class);

    /** A4 */
    public static final double PAGE_WIDTH = 21.0;
    public static final double PAGE_HEIGHT = 29.7;

    private static final String PAGES = "[Pages]";

    protected Frame parent;

    protected List<RArea> areas = new ArrayList<RArea>();

    protected RPrintSetupJDK13 printSetup = new RPrintSetupJDK13();
    protected PrinterJob printerJob;

    /** Fold mark position (cm from the top of the page), 0 without a mark */
    protected double foldLine = 0;

    /** Laid-out pages */
    protected List<List<Placed>> pages = new ArrayList<List<Placed>>();
    private List<Placed> page;
    private int pageNumber = 0;
    private double currentY;
    private double footerTop;
    private boolean breakPending;

    /**
     * An object placed on a page with the position and value it had when its area was placed.
     */
    protected static class Placed {
        RObject object;
        double x;
        double y;
        Object value;

        Placed(RObject object, double x, double y, Object value) {
            this.object = object;
            this.x = x;
            this.y = y;
            this.value = value;
        }
    }

    public RReportJ2(Frame parent) {
        this.parent = parent;
    }

    /**
     * Reads the report definition; a null stream leaves the report empty.
     */
    public void importReport(InputStream in) {
        if (in == null) {
            log.warn("Report definition not found");
            return;
        }
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            try {
                RArea area = null;
                RObject object = null;
                boolean newObject = false;
                String line;
                while ((line = reader.readLine()) != null) {
                    line = line.trim();
                    if (line.length() == 0 || line.startsWith("#")) continue;
                    if (line.equals("[AREA]")) {
                        area = new RArea();
                        areas.add(area);
                        object = null;
                        continue;
                    }
                    if (area == null) continue;
                    if (line.equals("[OBJECT]")) {
                        object = new RObject();
                        area.items.add(object);
                        newObject = true;
                        continue;
                    }
                    int p = line.indexOf('=');
                    if (p < 0) continue;
                    String key = line.substring(0, p).trim();
                    String val = line.substring(p + 1).trim();
                    if (object == null) {
                        area.importLine(key, val);
                    } else if (newObject && key.equals("CLASS")) {
                        object = newObject(val);
                        area.items.set(area.items.size() - 1, object);
                    } else {
                        object.importLine(key, val);
                    }
                    newObject = false;
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            log.warn("Report definition could not be read", e);
        }
    }

    private static RObject newObject(String type) {
        if (type.equals("PICTURE")) return new RPicture();
        if (type.equals("PAGEBREAK")) return new RPageBreak();
        return new RObject();
    }

    public RArea getAreaByName(String name) {
        for (RArea area : areas) {
            if (area.getName().equals(name)) return area;
        }
        return null;
    }

    private RArea getAreaByType(String type) {
        for (RArea area : areas) {
            if (area.type.equals(type)) return area;
        }
        return null;
    }

    public RArea getReportHeader() {
        return getAreaByType(RArea.REPORT_HEADER);
    }

    public RArea getPageHeader() {
        return getAreaByType(RArea.PAGE_HEADER);
    }

    public RArea getPageFooter() {
        return getAreaByType(RArea.PAGE_FOOTER);
    }

    public RArea getReportFooter() {
        return getAreaByType(RArea.REPORT_FOOTER);
    }

    public void setFoldLine(double foldLine) {
        this.foldLine = foldLine;
    }

    public RPrintSetupJDK13 getPrintSetup() {
        return printSetup;
    }

    public void setPrintSetup(RPrintSetupJDK13 printSetup) {
        this.printSetup = printSetup;
    }

    public PrinterJob getPrinterJob() {
        if (printerJob == null) printerJob = PrinterJob.getPrinterJob();
        return printerJob;
    }

    public void setPrinterJob(PrinterJob printerJob) {
        this.printerJob = printerJob;
    }

    /**
     * Number of the page being laid out; after prepare, the page count.
     */
    public int getPageNumber() {
        return pageNumber;
    }

    // ------------------------------------------------------------------ layout

    /**
     * Lays the whole report out on pages.
     */
    public void prepare() {
        pages = new ArrayList<List<Placed>>();
        pageNumber = 0;
        breakPending = false;
        newPage();
        RArea header = getReportHeader();
        if (header != null && header.linkedArea == null) printArea(header);
        for (RArea area : areas) {
            if (area.linkedArea == null && area.type.equals(RArea.DETAIL)) printArea(area);
        }
        RArea footer = getReportFooter();
        if (footer != null && footer.linkedArea == null) printArea(footer);
        endPage();
    }

    /**
     * Ends the report: closes the data sources of its areas.
     */
    public void endReport() {
        for (RArea area : areas) {
            if (area.dataSource != null) area.dataSource.rsource_end();
        }
    }

    private void printArea(RArea area) {
        RSource source = area.dataSource;
        if (source == null) {
            place(area, null);
            printLinked(area);
            return;
        }
        source.rsource_start();
        while (source.rsource_nextRecord()) {
            place(area, source);
            printLinked(area);
        }
    }

    private void printLinked(RArea master) {
        for (RArea area : areas) {
            if (area.linkedArea == master) printArea(area);
        }
    }

    private void newPage() {
        pageNumber++;
        page = new ArrayList<Placed>();
        pages.add(page);
        currentY = 0;
        RArea footer = getPageFooter();
        footerTop = PAGE_HEIGHT - (footer != null && footer.height > 0 ? footer.height : 0);
        RArea header = getPageHeader();
        if (header != null) {
            if (header.listener != null) header.listener.beforePrintingArea(header);
            if (header.height >= 0) {
                snapshot(header, header.dataSource, currentY);
                currentY += header.height;
            }
        }
    }

    private void endPage() {
        RArea footer = getPageFooter();
        if (footer != null) {
            if (footer.listener != null) footer.listener.beforePrintingArea(footer);
            if (footer.height >= 0) snapshot(footer, footer.dataSource, PAGE_HEIGHT - footer.height);
        }
    }

    private void place(RArea area, RSource source) {
        if (area.listener != null) area.listener.beforePrintingArea(area);
        if (area.height < 0) return;
        if (breakPending || currentY + area.height > footerTop && currentY > 0) {
            breakPending = false;
            endPage();
            newPage();
        }
        boolean pageBreak = snapshot(area, source, currentY);
        currentY += area.height;
        if (pageBreak) {
            breakPending = true;
        }
    }

    /**
     * Places the visible objects of the area at the given top; tells whether a page break object
     * is among them.
     */
    private boolean snapshot(RArea area, RSource source, double top) {
        boolean pageBreak = false;
        for (RObject item : area.items) {
            if (!item.isVisible()) continue;
            if (item instanceof RPageBreak) pageBreak = true;
            page.add(new Placed(item, item.x, top + item.y, item.getValue(source)));
            // A runtime value of a data field holds for this record only
            if (!item.constant) item.runtimeValue = null;
        }
        return pageBreak;
    }

    // ------------------------------------------------------------------ printing

    /**
     * Draws one laid-out page; the origin is the top left corner of the paper.
     */
    @Override
    public int print(Graphics g, PageFormat pageFormat, int pageIndex) {
        if (pageIndex < 0 || pageIndex >= pages.size()) return NO_SUCH_PAGE;
        g.setColor(Color.black);
        for (Placed placed : pages.get(pageIndex)) {
            Object value = placed.value;
            if (value instanceof String && ((String) value).indexOf(PAGES) >= 0) {
                value = ((String) value).replace(PAGES, String.valueOf(pages.size()));
            }
            placed.object.print(g, placed.x * RObject.POINTS_PER_CM, placed.y * RObject.POINTS_PER_CM, value);
        }
        if (foldLine > 0) {
            int fy = (int) (foldLine * RObject.POINTS_PER_CM);
            g.drawLine(0, fy, (int) (0.5 * RObject.POINTS_PER_CM), fy);
        }
        return PAGE_EXISTS;
    }

    /**
     * Number of laid-out pages.
     */
    int getPageCount() {
        return pages.size();
    }

    /**
     * A4 page without margins, as the report is laid out.
     */
    PageFormat getPageFormat() {
        Paper paper = new Paper();
        double w = PAGE_WIDTH * RObject.POINTS_PER_CM;
        double h = PAGE_HEIGHT * RObject.POINTS_PER_CM;
        paper.setSize(w, h);
        paper.setImageableArea(0, 0, w, h);
        PageFormat format = new PageFormat();
        format.setPaper(paper);
        return format;
    }

    /**
     * Prints all pages on the printer job, copies[0] times; with the print setup's showDialog
     * the print dialog comes first. Returns false when the dialog is cancelled or printing fails.
     * The second argument is not used.
     */
    public boolean printPreview(int[] copies, int mode) {
        PrinterJob job = getPrinterJob();
        job.setPrintable(this, getPageFormat());
        if (copies != null && copies.length > 0 && copies[0] > 0) job.setCopies(copies[0]);
        if (printSetup != null && printSetup.showDialog && !job.printDialog()) return false;
        try {
            job.print();
            return true;
        } catch (PrinterException e) {
            log.warn("Tisk reportu se nepodaril", e);
            return false;
        }
    }
}
