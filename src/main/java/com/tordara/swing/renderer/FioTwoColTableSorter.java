/*
 * Orders two table rows by the value in the column named by fixColumn. Only when those values tie
 * does it fall back to the currently sorted column.
 */
package com.tordara.swing.renderer;

import com.tordara.dbtools.FioOnlineTableModel;

public class FioTwoColTableSorter extends FioTableSorter {

    public void setFixColumn(String val) {
        fixColumn = val;
    }

    public FioTwoColTableSorter(FioOnlineTableModel model, String aFixColumn) {
        super(model, aFixColumn);
    }

    @Override
    public int compare(int row1, int row2) {
        compareCount++;

        // první podminka:
        Object o1 = model.getValueAt(row1, model.getColumnIndex(fixColumn));
        Object o2 = model.getValueAt(row2, model.getColumnIndex(fixColumn));
        columnType = model.getColumnClass(model.getColumnIndex(fixColumn));
        int res = compare(o1, o2);
        if (res != 0) {
            // The fixed-column result is multiplied by sig and negated. For example, with sig 1
            // and res 1 the method returns -1.
            return res*sig*-1;
        }
        // druha podminka:
        columnType = model.getColumnClass(sortedColumn );
        o1 = model.getValueAt(row1, sortedColumn );
        o2 = model.getValueAt(row2, sortedColumn );
        res = compare(o1, o2);
        // The tie-break result is returned as compare gives it, without applying sig.
        return res;
    }
}
