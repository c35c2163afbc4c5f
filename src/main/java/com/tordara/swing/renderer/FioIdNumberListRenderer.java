package com.tordara.swing.renderer;

import com.tordara.dbtools.FioIdNumberFormater;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Renderer seznamu pro ciselna unikatni cisla, doplni zleva nuly na danou delku (viz FioIdNumberFormater).
 */
public class FioIdNumberListRenderer extends DefaultListCellRenderer {

    private final int length;

    public FioIdNumberListRenderer(int length) {
        this.length = length > 0 ? length : FioIdNumberFormater.LENGTH_IMPLICIT;
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        // prazdna hodnota zustava prazdna, nedoplnuje se na same nuly
        if (value != null && value.toString().trim().length() > 0) {
            setText(FioIdNumberFormater.formatToFixLength(value.toString().trim(), length));
        }
        return this;
    }
}
