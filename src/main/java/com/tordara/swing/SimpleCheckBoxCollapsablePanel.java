/*
 * Wraps a content form beneath a bold check box so that ticking the box shows the content and
 * clearing it hides it. Every constructor runs the same setup in a fixed order: component state,
 * then layout, then the listener. The outer panel always ends up on a grid bag, with the box in
 * row 0 and the content in row 1. The layout passed to the super constructor goes to the default
 * content form. Visibility is recomputed from the box on each of its action events, on
 * setSelected, when the content is replaced and on clear.
 */
package com.tordara.swing;

import com.tordara.swing.dbSwing.FdbCheckBox;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A kindof a container panel. The panel presents as a check box text and a content panel.
 * When the check box is clicked, the content panel is displayed or hidden. It is same principle as in SimpleCollapsablePanel
 * class, except instead of up-down icons there is a check box.
 */
public class SimpleCheckBoxCollapsablePanel extends FioForm {
    private FdbCheckBox titleCheckBox = new FdbCheckBox();
    private FioForm contentPanel = new FioForm();

    public SimpleCheckBoxCollapsablePanel() {
        super(new GridBagLayout());
        initComponents();
        initLayout();
        initEventHandlers();
    }

    public SimpleCheckBoxCollapsablePanel(LayoutManager layout) {
        super(layout);
        initComponents();
        initLayout();
        initEventHandlers();
    }

    public SimpleCheckBoxCollapsablePanel(FioForm fioPanel, String checkBoxText) {
        super(new GridBagLayout());
        initComponents();
        initLayout();
        initEventHandlers();
        setContentPanel(fioPanel);
        setCheckBoxText(checkBoxText);
    }

    /**
     * Runs before initLayout, so the default content form is already hidden, because the box is
     * unselected, when it is first added.
     */
    private void initComponents() {
        titleCheckBox.setBold(true);
        titleCheckBox.setSelected(false);
        updateContentPanelVisibility();
    }

    private void initLayout() {
        // Must run before setLayout below: it hands the layout given to the super constructor to
        // the content form. After the swap, the content would get a grid bag instead.
        contentPanel.setLayout(super.getLayout());
        contentPanel.setBorder(null);
        setBorder(null);
        setLayout(new GridBagLayout());

        add(titleCheckBox,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        // The default form is not yet a child, so the removal inside setContentPanelImpl has
        // nothing to detach on this first call.
        setContentPanelImpl(contentPanel);
    }

    private void initEventHandlers() {
        titleCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                updateContentPanelVisibility();
            }
        });
    }

    public void setCheckBoxText(String text) {
        titleCheckBox.setText(text);
    }

    public boolean isSelected() {
        return titleCheckBox.isSelected();
    }

    /**
     * setSelected on the box fires no action event, so the listener from initEventHandlers does
     * not run and visibility has to be updated here.
     */
    public void setSelected(boolean selected) {
        titleCheckBox.setSelected(selected);
        updateContentPanelVisibility();
    }

    public FioForm getContentPanel() {
        return contentPanel;
    }

    public void setContentPanel(FioForm contentPanel) {
        setContentPanelImpl(contentPanel);
    }

    /**
     * The implementation of contentPanel adding.
     */
    private void setContentPanelImpl(FioForm contentPanel) {
        setContentPanelImpl(contentPanel, new Insets(3, 3, 0, 0));
    }

    /**
     * Rejects null before detaching anything, so a failed call leaves the old content in place.
     * The new form goes to row 1 across two columns, fills both ways with the given insets, and is
     * shown or hidden at once to match the box.
     */
    private void setContentPanelImpl(FioForm contentPanel, Insets insets) {
        if (contentPanel == null)
            throw new IllegalArgumentException("contentPanel");
        remove(this.contentPanel);
        this.contentPanel = null;
        this.contentPanel = contentPanel;
        this.contentPanel.setBorder(null);
        setBorder(null);
        add(this.contentPanel,
                new GridBagConstraints(0, 1, 2, 2, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
        updateContentPanelVisibility();
    }

    private void updateContentPanelVisibility() {
        contentPanel.setVisible(titleCheckBox.isSelected());
    }

    @Override
    public void optionsChanged(int optionsChangedFlags) {
        super.optionsChanged(optionsChangedFlags);
        if (contentPanel != null)
            contentPanel.optionsChanged(optionsChangedFlags);
    }

    @Override
    public void clear() {
        super.clear();
        // Recomputes visibility from whatever state the box holds after super.clear(), so the
        // content stays in step with it.
        contentPanel.clear();
        updateContentPanelVisibility();
    }

    @Override
    public void refresh() {
        super.refresh();
        if (contentPanel != null)
            contentPanel.refresh();
    }

    public void addCheckBoxActionListener(ActionListener actionListener) {
        titleCheckBox.addActionListener(actionListener);
    }

    public void removeCheckBoxActionListener(ActionListener actionListener) {
        titleCheckBox.removeActionListener(actionListener);
    }
}
