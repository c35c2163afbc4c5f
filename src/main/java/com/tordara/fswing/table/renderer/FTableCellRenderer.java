/*
 * Default table cell renderer holding a Format given at construction, exposed through Formattable;
 * painting is inherited unchanged.
 */
package com.tordara.fswing.table.renderer;

import java.text.Format;

import javax.swing.table.DefaultTableCellRenderer;

public class FTableCellRenderer extends DefaultTableCellRenderer implements Formattable {

    private Format format;

    public FTableCellRenderer(Format format) {
        this.format = format;
    }

    @Override
    public Format getFormatter() {
        return format;
    }

}
