/*
 * Internal frame that previews a laid-out report as white A4 pages stacked in a scroll pane, each
 * page drawn by the report's own print method, with a toolbar button that sends the report to the
 * printer. Pages appear only after the report's prepare has run, since the panel reads its page
 * count and laid-out pages.
 */
package com.peltanor.rreport;

import com.tordara.swing.FInternalFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.print.PageFormat;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

/**
 * Preview of a laid-out report: its pages one under another, and a button that prints it.
 */
public class RReportJWindow extends FInternalFrame {

    /** Gap between pages in points */
    private static final int GAP = 10;

    private RReportJ2 report;

    protected RReportJWindow(RReportJ2 report) {
        super("", FrameType.DEFAULT);
        this.report = report;
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(new JScrollPane(new PagesPanel()), BorderLayout.CENTER);
        JToolBar tools = new JToolBar();
        tools.setFloatable(false);
        JButton print = new JButton("Print");
        // Prints one copy; the print dialog appears according to the print setup, and the returned
        // success flag is ignored.
        print.addActionListener(e -> report.printPreview(new int[] {1}, 1));
        tools.add(print);
        getContentPane().add(tools, BorderLayout.NORTH);
        setBounds(firstBounds);
    }

    /**
     * A new preview window of the report.
     */
    public static RReportJWindow getInstance(RReportJ2 report) {
        // Each call builds a new window; none is reused.
        return new RReportJWindow(report);
    }

    private class PagesPanel extends JPanel {

        PagesPanel() {
            setBackground(Color.gray);
        }

        @Override
        public Dimension getPreferredSize() {
            PageFormat format = report.getPageFormat();
            int n = report.getPageCount();
            // For example, A4 is about 595 by 841 points, so two pages need 615 by 2 * (841 + 10)
            // + 10 = 1712.
            return new Dimension((int) format.getWidth() + 2 * GAP, n * ((int) format.getHeight() + GAP) + GAP);
        }

        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            PageFormat format = report.getPageFormat();
            int w = (int) format.getWidth();
            int h = (int) format.getHeight();
            for (int i = 0; i < report.getPageCount(); i++) {
                int top = GAP + i * (h + GAP);
                g.setColor(Color.white);
                g.fillRect(GAP, top, w, h);
                // The translated, clipped copy puts the report's paper-corner origin on the white
                // page rectangle.
                Graphics pageGraphics = g.create(GAP, top, w, h);
                report.print(pageGraphics, format, i);
                pageGraphics.dispose();
            }
        }
    }
}
