package com.tordara.swing.dbSwing;

import com.borland.dx.dataset.SortDescriptor;
import com.tordara.dbtools.FioProcedure;

/**
 * Tabulkové zobrazení dat bez návaznosti na databanku tzv. offline
 */
public class FdbOfflineTable extends FdbTable {

    /**
     * Clearing the procedure name and marking it loaded before attaching it keeps the table's rows
     * in memory. preset() must run before open().
     */
    public FdbOfflineTable(String tableName, FioProcedure procedure) {
        super(tableName);

        procedure.setProcedure("");
        procedure.setLoaded();

        setProcedure(procedure);

        preset();

        procedure.open();

        validate();
        repaint();
    }

    /**
     * metoda nastavi defaultni sort dle radku v tabulce
     */
    public void resetTableColumnSort() {
        // Sorts ascending by the _ROW_ column.
        this.getProcedure().getDataSet().setSort(new SortDescriptor(new String[]{"_ROW_"}, false, false));
    }

    /**
     * metoda, ktera smaze vsechny radky v tabulce
     */
    @Override
    public void deleteAllRows() {
        // The sort is reset after deleting so new rows follow the default order.
        getProcedure().deleteAllRows();
        resetTableColumnSort();
    }

    /**
     * metoda prida prazdny radek
     */
    public void addEmptyRow() {
        // next() moves the cursor off the row just added.
        this.getProcedure().addNewRow();
        this.getProcedure().next();
    }
}
