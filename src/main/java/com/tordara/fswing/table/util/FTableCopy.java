/*
 * Copies table text to the system clipboard: one cell, the selected rows, the selected column or
 * every row. Each value comes from Common.getFormattedValueAt, and in the multi-cell cases
 * Common.trimValue is applied before cells are joined with tabs and rows end in a newline.
 */
package com.tordara.fswing.table.util;

import com.tordara.fswing.table.FTable;
import com.tordara.util.FStringBuilder;
import com.tordara.util.SwingUtils;

public class FTableCopy {

    public static void cellValue(FTable table) {
        SwingUtils.setToClipboard("" + Common.getFormattedValueAt(table, table.getSelectedRowIndex(), table.getSelectedColumnIndex()));
    }

    /**
     * Builds one line per selected row. For example, two selected rows of a 3-column table give
     * "a\tb\tc\n" twice. A -1 entry returns at once, so nothing is put on the clipboard.
     */
    public static void rows(FTable table) {
        int[] selectedRows = table.getSelectedRows();
        FStringBuilder sb = new FStringBuilder();
        for (int row : selectedRows) {
            if (row == -1) {
                return;
            }
            int columns = table.getColumnCount();
            // The loop stops before the last column, which is appended separately, so a line never
            // ends in a tab.
            for (int i = 0; i < columns - 1; i++) {
                sb.append(Common.trimValue(Common.getFormattedValueAt(table, row, i))).append('\t');
            }
            sb.append(Common.trimValue(Common.getFormattedValueAt(table, row, columns - 1)));
            sb.append("\n");
        }

        SwingUtils.setToClipboard(sb.toString());
    }


    /**
     * Walks all model rows at the selected column index and writes one value per line, each
     * followed by a newline.
     */
    public static void column(final FTable table) {
        StringBuffer sB = new StringBuffer();
        for (int i = 0; i < table.getModel().getRowCount(); i++) {
            sB.append(Common.trimValue(Common.getFormattedValueAt(table, i, table.getSelectedColumnIndex()))).append("\n");
        }
        SwingUtils.setToClipboard(sB.toString());
    }


    public static void all(final FTable table) {
        FStringBuilder sb = new FStringBuilder();
        for (int row = 0; row < table.getModel().getRowCount(); row++) {
            int columns = table.getColumnCount();
            for (int i = 0; i < columns - 1; i++) {
                sb.append(Common.trimValue(Common.getFormattedValueAt(table, row, i))).append('\t');
            }
            sb.append(Common.trimValue(Common.getFormattedValueAt(table, row, columns - 1)));
            sb.append("\n");
        }

        SwingUtils.setToClipboard(sb.toString());
    }


}
