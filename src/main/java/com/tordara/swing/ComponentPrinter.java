/*
 * Prints one Swing component on a single page, scaled to fit the printable area without changing
 * its aspect ratio. print() shows the printer dialog, then asks a three-way question: cancel
 * stops, one answer prints in landscape and the other in the default orientation. PrinterJob then
 * calls print(Graphics, PageFormat, int) to render the component.
 */
package com.tordara.swing;

import com.tordara.forms.Main;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.ResourceBundle;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.standard.OrientationRequested;

/**
 * Pro tisk JComponentu
 */
public class ComponentPrinter implements Printable {

    private static ResourceBundle res = Main.getResource();

    private Component comp;

    public ComponentPrinter(Component comp) {
        this.comp = comp;
    }

    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {

        // Only page 0 exists, so the whole component goes on one sheet.
        if (pageIndex > 0) {
            return Printable.NO_SUCH_PAGE;
        }

        ((Graphics2D) graphics).translate(pageFormat.getImageableX(), pageFormat.getImageableY());

        double rate;
        // The scale first fits the width; for an imageable area of 468×648 and a component of
        // 936×500 the rate is 0.5.
        rate = pageFormat.getImageableWidth() / comp.getWidth();
        // If the scaled height would overflow, the height decides instead: a 936×1600 component
        // needs 1296 < 1600, so the rate becomes 648/1600 = 0.405.
        if (pageFormat.getImageableHeight() / rate < comp.getHeight()) {
            rate = pageFormat.getImageableHeight() / comp.getHeight();
        }

        ((Graphics2D) graphics).scale(rate, rate);

        // printAll paints the component with all its children into the translated and scaled
        // graphics.
        comp.printAll(graphics);

        return Printable.PAGE_EXISTS;
    }

    /**
     * Zobrazi tiskovy dialog a pote vyvola samotny tisk
     */
    public void print() throws PrinterException {
        PrinterJob pj = PrinterJob.getPrinterJob();
        pj.setPrintable(this);

        if (pj.printDialog()) {
            int re = FioMessage.showQuestionDialog(	res.getString("s2804"),
                    res.getString("s2805"),
                    res.getString("s2806"),
                    res.getString("s641"));
            if (re == FioMessage.CANCEL) {
                return;
            }
            HashPrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();
            // A NO answer requests landscape; any other non-cancel answer leaves the orientation
            // to the printer defaults.
            if (re == FioMessage.NO) {
                pras.add(OrientationRequested.LANDSCAPE);
            }
            pj.print(pras);
        }
    }

}
