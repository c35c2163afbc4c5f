/*
 * Shows a small non-modal dialog with a progress bar scaled to percent. setMaxValue fixes the
 * scale, setValue and addValue move the bar and repaint the window at once, and close either
 * disposes the dialog or replaces its content with a message label.
 */
package com.tordara.swing;

import com.borland.jbcl.layout.XYConstraints;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.util.SwingUtils;
import com.tordara.util.log.ErrHandler;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JProgressBar;
import javax.swing.RootPaneContainer;

public class FioProgressDialog extends FioDialog {

    private static final ErrHandler err = new ErrHandler(FioProgressDialog.class);
    JProgressBar progressBar = new JProgressBar();
    /**
     * Units per percent; it stays 1 until setMaxValue is called, so raw values map straight onto
     * the bar.
     */
    double koef = 1;
    long value = 0;

    public FioProgressDialog(String titulek) {
        super(titulek, 240, 70, false);
        setModal(false);
        setSize(240, 70);
        try {
            jbInit();
        } catch (Exception ex) {
            err.message("Chyba při počáteční inicializaci", ex);
        }
    }

    void jbInit() throws Exception {
        this.setResizable(false);
        pane.add(progressBar);
    }

    public void setMaxValue(long hranice) {
        // The bar always runs from 0 to 100 and values are divided by koef: a limit of 2000 gives
        // koef 20, so setValue(500) shows 25.
        koef = hranice / 100.0;
        progressBar.setMaximum(100);
    }

    public void setValue(long vstup) {
        value = vstup;
        progressBar.setValue((int) (value / koef));
        // Paints the root pane synchronously instead of queuing a repaint; the bar must already be
        // inside a window, or getTopLevelAncestor returns null and this fails.
        RootPaneContainer rpc = (RootPaneContainer) progressBar.getTopLevelAncestor();
        rpc.getRootPane().update(rpc.getRootPane().getGraphics());
        this.validate();
        this.repaint();
    }

    public void addValue(long vstup) {
        // Adds to the running total in value, so addValue(100) twice after setMaxValue(1000) shows
        // 20.
        value += vstup;
        progressBar.setValue((int) (value / koef));
        RootPaneContainer rpc = (RootPaneContainer) progressBar.getTopLevelAncestor();
        rpc.getRootPane().update(rpc.getRootPane().getGraphics());
        this.validate();
        this.repaint();
    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);
        paintComponents(g);
    }

    @Override
    public void paintComponents(Graphics g) {
        super.paintComponents(g);
    }

    public void setPercentVisible(boolean visible) {
        progressBar.setStringPainted(visible);
    }

    public void setColor(Color color) {
        progressBar.setForeground(color);

    }

    public void close(String s) {
        if (s == null) {
            setVisible(false);
            dispose();
        } else {
            // With a message, the dialog stays open: listeners of the old content are removed
            // first, then a label at 20,20 sized 200x25 replaces everything.
            SwingUtils.removeFromPersonalListeners(getContentPane(), true);
            getContentPane().removeAll();
            getContentPane().add(new FdbLabel(s), new XYConstraints(20, 20, 200, 25));
        }
    }
}
