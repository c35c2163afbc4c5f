/*
 * Scroll pane for tables that takes its colours from the user palette and keeps the view in sync
 * while scrolling. Each scrollbar value change schedules, through invokeLater, a revalidation and
 * repaint of the view, skipping repeated values from the same scrollbar. setViewportView moves the
 * view's mouse listeners and tooltip onto the pane, and for a LightStreamTable also installs its
 * column header. Ctrl+0, Ctrl+9 and Ctrl+F5 pressed in other components are forwarded to an
 * FdbTable in the viewport. Palette changes arrive through optionsChanged and recolour the
 * viewport and scrollbars.
 */
package com.tordara.swing.dbSwing;

import com.borland.dbswing.TableScrollPane;
import com.tordara.forms.AronFrame;
import com.tordara.swing.stream.LightStreamTable;
import com.tordara.util.FRunnable;
import com.tordara.util.FioAncestorListener;
import com.tordara.util.FioMouseAdapter;
import com.tordara.util.personal.PaletteOptions;
import com.tordara.util.personal.PersonalOptionsListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentListener;
import java.awt.event.HierarchyListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * ScrollPane pro tabulky, jejíž barvy se řídí uživatelskou paletou.
 */
public class FdbScrollPane extends TableScrollPane implements PersonalOptionsListener {

    /**
     * Reported through getConnectionType; nothing in this class changes it from 0.
     */
    protected int connectionType = 0;

    /**
     * Konstruktor vytvoří JScrollPane obsahující objekt pro JTable
     */
    public FdbScrollPane() {
        super();
        // viewport s rezimem posunu pres backing store
        JViewport view = new JViewport();
        // Backing store scrolling copies already painted content instead of repainting the whole
        // view on each scroll step.
        view.setScrollMode(JViewport.BACKINGSTORE_SCROLL_MODE);
        this.setViewport(view);
        addMouseListener(FioMouseAdapter.getInstance());
        addAncestorListener(FioAncestorListener.getInstance());
        setBackground(PaletteOptions.getColor("ARON"));

        // po posunu scrollbaru se obsah viewportu znovu zvaliduje a prekresli
        AdjustmentListener al = new AdjustmentListener() {

            /**
             * Poslední zpracovaná hodnota, stejná hodnota se znovu nezpracovává
             */
            private int lastVal = -1;

            /**
             * Scrollbar, ke kteremu patri posledni zpracovana hodnota
             */
            private Object lastSrc = null;

            // Shared by both scrollbars, so lastSrc and lastVal hold a single pair for the two of
            // them.
            @Override
            public void adjustmentValueChanged(AdjustmentEvent e) {
                if (e.getID() == AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED) {
                    // For example, the vertical bar reporting 40 twice is handled once, but the
                    // horizontal bar reporting 40 afterwards is still handled because its source
                    // differs.
                    if (lastSrc == e.getAdjustable() && lastVal == e.getValue()) {
                        return;
                    }
                    lastSrc = e.getAdjustable();
                    lastVal = e.getValue();
                    // Deferred so the revalidation runs after the events already queued by the
                    // scroll have been processed.
                    SwingUtilities.invokeLater(new FRunnable(FdbScrollPane.class, "Cekani na doplynuti eventu") {

                        @Override
                        public void run() {
                            Component comp = getViewport().getView();
                            if (comp != null) {
                                // A JTable is revalidated, which schedules a new layout; any other
                                // view is validated immediately.
                                if (comp instanceof JTable) {
                                    ((JTable) comp).revalidate();
                                } else {
                                    comp.validate();
                                }
                                comp.repaint();
                            }
                            // The pane itself is repainted too, even when the viewport has no
                            // view.
                            repaint();
                        }
                    });
                }
            }
        };

        // These scrollbar fields come from JScrollPane and already exist once super() has
        // returned.
        verticalScrollBar.addAdjustmentListener(al);
        horizontalScrollBar.addAdjustmentListener(al);
    }

    /**
     * Konstruktor který rovnou vytvoří a nastaví obsah
     * @param component viewport componenta
     */
    public FdbScrollPane(Component component) {
        this();
        setViewportView(component);
    }

    /**
     * Odstraní všechny listenery
     */
    public void removeAllListeners() {
        // Only mouse, hierarchy and component listeners are removed; the ancestor listener added
        // in the constructor stays.
        MouseListener ml[] = getMouseListeners();
        for (int i = 0; i < ml.length; i++) {
            removeMouseListener(ml[i]);
        }
        HierarchyListener hl[] = this.getHierarchyListeners();
        for (int i = 0; i < hl.length; i++) {
            this.removeHierarchyListener(hl[i]);
        }
        ComponentListener cl[] = this.getComponentListeners();
        for (int i = 0; i < cl.length; i++) {
            this.removeComponentListener(cl[i]);
        }
    }

    /**
     * @param component Komponenta, se kterou se nastaví view této komponenty
     */
    @Override
    public void setViewportView(Component component) {
        try {
            // getComponent(0) throws on an empty viewport; the empty catch then skips removing the
            // old view.
            Component comp = getViewport().getComponent(0);
            if (comp != null) {
                // These listeners were copied onto the pane when the old view was set, so they are
                // taken back off the pane here.
                MouseListener ml[] = comp.getMouseListeners();
                for (int i = 0; i < ml.length; i++) {
                    removeMouseListener(ml[i]);
                }
                getViewport().remove(comp);
            }
        } catch (Exception e) {
        }

        // tooltip se prebira z vkladane komponenty
        if (component != null && component instanceof JComponent) {
            // The pane takes over the view's tooltip.
            setToolTipText(((JComponent) component).getToolTipText());
        }

        if (component != null) {
            MouseListener ml[] = component.getMouseListeners();
            for (int i = 0; i < ml.length; i++) {
                // Copying the view's mouse listeners lets clicks on the pane outside the table
                // reach the same handlers.
                addMouseListener(ml[i]);
            }
        }
        super.setViewportView(component);
        if (component instanceof LightStreamTable) {
            // A LightStreamTable supplies its own header component, which is placed in the column
            // header area.
            this.setColumnHeaderView(((LightStreamTable) component).getColumnHeader());
        }
    }

    /**
     * Předá vybrané klávesové zkratky tabulce ve viewportu
     * @param ke
     */
    @Override
    protected void processKeyEvent(KeyEvent ke) {
        // The forwarding applies only when the event did not come from the pane itself or from an
        // FdbTable, so the table never receives its own event a second time.
        super.processKeyEvent(ke);
        // CTRL + 0 se preda tabulce
        if (ke.getKeyCode() == KeyEvent.VK_0 && ke.isControlDown()
            && getViewport().getComponent(0) instanceof FdbTable && ke.getSource() != this && !(ke.getSource() instanceof FdbTable)) {
            ((FdbTable) getViewport().getComponent(0)).processKeyEvent(ke);
        }

        // CTRL + 9 se preda tabulce
        if (ke.getKeyCode() == KeyEvent.VK_9 && ke.isControlDown()
            && getViewport().getComponent(0) instanceof FdbTable && ke.getSource() != this && !(ke.getSource() instanceof FdbTable)) {
            ((FdbTable) getViewport().getComponent(0)).processKeyEvent(ke);
        }
        // CTRL + F5 se preda tabulce
        if (ke.getKeyCode() == KeyEvent.VK_F5 && ke.isControlDown()
            && getViewport().getComponent(0) instanceof FdbTable && ke.getSource() != this && !(ke.getSource() instanceof FdbTable)) {
            ((FdbTable) getViewport().getComponent(0)).processKeyEvent(ke);
        }
    }

    /**
     * @param color - barva, kterou je komponenta vykreslena
     */
    @Override
    public void setBackground(Color color) {
        // The check prevents a NullPointerException when the pane has no viewport.
        if (getViewport() != null) {
            this.getViewport().setBackground(color);
        }
        // barva posuvniku
        UIManager.put("ScrollBar.thumb", color);
        UIManager.put("ScrollBar.track", color);
        // updateUI makes both scrollbars pick up the new thumb and track colours.
        getHorizontalScrollBar().updateUI();
        getVerticalScrollBar().updateUI();
        super.setBackground(color);
    }

    /**
     * Reakce na změny v nastavení
     * @param event Součet kódů PersonalOptionsListener změn
     * @see PaletteOptions
     */
    @Override
    public void optionsChanged(int event) {
        // zmena barev
        if ((event & PersonalOptionsListener.COLOR) != 0) {
            this.setBackground(PaletteOptions.getColor("ARON"));
            // validate and repaint make the new colours visible immediately.
            this.validate();
            this.repaint();
        }
    }

    /**
     * @return Zda je ScrollPane při odpojeném stavu dostupný
     */
    @Override
    public int getConnectionType() {
        return connectionType;
    }

    @Override
    public Cursor getCursor() {
        // The pane shows the main frame's current cursor when a main frame exists.
        if (AronFrame.hasInstance()) {
            return AronFrame.getInstance().getCursor();
        } else {
            return super.getCursor();
        }
    }
}
