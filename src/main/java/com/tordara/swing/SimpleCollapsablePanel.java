/*
 * Shows a toggle button and a title row above a content form, and hides or shows the content as
 * the button is toggled. The layout given to a constructor goes to the default content form, while
 * the outer panel switches to a grid bag. The button sits at column 0 and the title at column 1 on
 * row 0, and the content spans both columns from row 1. On a toggle, the button's item listener
 * drives the visibility update, and replacing the content reapplies the current state. Option
 * changes, refreshes, background and enabled state are passed on to the title and content forms.
 */
package com.tordara.swing;

import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbToggleButton;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * A kindof a container panel. The panel presents as a toggle button, a title and a panel.
 * When the button is toggled, the panel is displayed or hidden.
 */
public class SimpleCollapsablePanel extends FioForm {
    private FioForm titlePanel = new FioForm(new GridBagLayout());
    private FdbLabel titleLabel = new FdbLabel();
    private FdbToggleButton controlButton = new FdbToggleButton("");
    private ControlButtonItemListener cil = new ControlButtonItemListener();
    private FioForm contentPanel = new FioForm();

    /**
     * Initial button state, so new panels start collapsed.
     */
    private static final boolean EXPANDED_IN_DEFAULT = false;

    public SimpleCollapsablePanel() {
        init();
    }

    public SimpleCollapsablePanel(LayoutManager layout) {
        super(layout);
        init();
    }

    public SimpleCollapsablePanel(LayoutManager layout, boolean isDoubleBuffered) {
        super(layout, isDoubleBuffered);
        init();
    }

    private void init() {
        // The content form takes the layout set up by the superclass constructor before the outer
        // panel switches to a grid bag. If the two lines were swapped, the content would get a
        // grid bag in every case.
        contentPanel.setLayout(super.getLayout());
        setLayout(new GridBagLayout());

        initControlButton();

        titlePanel.add(titleLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        super.add(controlButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 1, 3), 0, 0));

        addTitlePanel();
        addContentPanel();
    }

    private void initControlButton() {
        controlButton.setSelected(EXPANDED_IN_DEFAULT);
        controlButton.setMnemonicIcons("com/tordara/pictures/arrow_expanded.png", "com/tordara/pictures/arrow_colapsed.png");

        // Removing before adding keeps the listener registered only once, so each toggle triggers
        // a single visibility update.
        controlButton.removeItemListener(cil);
        controlButton.addItemListener(cil);

        updateContentPanelVisibility();
    }

    public FioForm getContentPanel() {
        return contentPanel;
    }

    public FioForm getTitlePanel() {
        return titlePanel;
    }

    public void setContentPanel(FioForm contentPanel) {
        if (contentPanel == null)
            throw new IllegalArgumentException("contentPanel");
        addContentPanel(contentPanel);
    }

    private void addContentPanel(FioForm contentPanel) {
        remove(this.contentPanel);
        this.contentPanel = contentPanel;
        addContentPanel();
        updateContentPanelVisibility();
    }

    private void addContentPanel() {
        // Row 1 spans two columns with both weights at 1.0, so the content takes all spare space
        // in both directions below the button and the title.
        add(contentPanel, new GridBagConstraints(0, 1, 2, 2, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    }

    public void setTitlePanel(FioForm contentTitlePanel) {
        if (contentTitlePanel == null)
            throw new IllegalArgumentException("titlePanel");
        addTitlePanel(contentTitlePanel);
    }

    private void addTitlePanel(FioForm contentTitlePanel) {
        remove(this.titlePanel);
        this.titlePanel = contentTitlePanel;
        addTitlePanel();
    }

    private void addTitlePanel() {
        // Column 1 with weightx 1.0 absorbs the horizontal slack, which keeps the button at its
        // natural width. The 6-pixel left inset separates the title from the button.
        super.add(titlePanel, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 6, 1, 0), 0, 0));
    }

    public boolean isExpanded() {
        return controlButton.isSelected();
    }

    /**
     * A toggle button's setSelected fires an ItemEvent only when the state actually changes, and
     * that event updates visibility through ControlButtonItemListener.
     */
    public void setExpanded(boolean expanded) {
        controlButton.setSelected(expanded);
    }

    public void setTitleText(String titleText) {
        titleLabel.setText(titleText);
    }

    public String getTitleText() {
        return titleLabel.getText();
    }

    private void updateContentPanelVisibility() {
        // Reapplies the expanded and collapsed icon paths on every update, then matches the
        // content's visibility to the button.
        controlButton.setMnemonicIcons("com/tordara/pictures/arrow_expanded.png", "com/tordara/pictures/arrow_colapsed.png");
        contentPanel.setVisible(controlButton.isSelected());
    }

    public void setBoldFont(boolean title) {
        setBoldFontImpl(title);
    }

    private void setBoldFontImpl(boolean title) {
        // Only turns bold on: a false argument leaves the label's font unchanged.
        if (title && titleLabel != null)
            titleLabel.setBold(true);
    }

    public void optionsChanged(int optionsChangedFlags) {
        super.optionsChanged(optionsChangedFlags);
        if (contentPanel != null)
            contentPanel.optionsChanged(optionsChangedFlags);
        if (titlePanel != null)
            titlePanel.optionsChanged(optionsChangedFlags);
    }

    public void refresh() {
        if (contentPanel != null)
            contentPanel.refresh();
        if (titlePanel != null)
            titlePanel.refresh();
    }

    @Override
    public void setBackground(Color bg) {
        // Fields are assigned only after the superclass constructor returns, so a setBackground
        // call made during it finds these children null; the checks let that call pass. The label
        // is made non-opaque so that the panel's colour shows through it.
        super.setBackground(bg);

        if (contentPanel != null)
            contentPanel.setBackground(bg);
        if (titlePanel != null)
            titlePanel.setBackground(bg);
        if (titleLabel != null) {
            titleLabel.setOpaque(false);
            titleLabel.setBackground(bg);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (contentPanel != null)
            contentPanel.setEnabled(enabled);
        if (titlePanel != null)
            titlePanel.setEnabled(enabled);
    }

    private class ControlButtonItemListener implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
            if (e.getSource() == controlButton) {
                updateContentPanelVisibility();
            }
        }
    }
}
