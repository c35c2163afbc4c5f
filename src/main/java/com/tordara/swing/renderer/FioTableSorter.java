package com.tordara.swing.renderer;

import com.tordara.dbtools.FioOnlineTableModel;

import java.text.Collator;
import java.util.Date;

/**
 * Tridi radky FioOnlineTableModel podle jednoho sloupce. Tridi se pole indexu modelu
 * (FioOnlineTableModel.getIndexes()), data zustavaji na miste.
 */
public class FioTableSorter {

    protected FioOnlineTableModel model;
    /** Sloupec, podle ktereho se tridi nejdriv (pouziva FioTwoColTableSorter). */
    protected String fixColumn;
    protected int sortedColumn = -1;
    /** 1 vzestupne, -1 sestupne. */
    protected int sig = 1;
    protected Class columnType = String.class;
    protected int compareCount;

    private final Collator collator = Collator.getInstance();

    public FioTableSorter(FioOnlineTableModel model) {
        this.model = model;
    }

    public FioTableSorter(FioOnlineTableModel model, String fixColumn) {
        this.model = model;
        this.fixColumn = fixColumn;
    }

    /**
     * Setridi radky podle sloupce. Porovnava se nad radky, jak je model prave ukazuje, a nove
     * poradi se zapise do pole indexu modelu.
     */
    public void quicksort(int column, boolean ascending) {
        sortedColumn = column;
        sig = ascending ? 1 : -1;
        columnType = model.getColumnClass(column);
        compareCount = 0;

        int[] indexes = model.getIndexes();
        int[] order = new int[indexes.length];
        for (int i = 0; i < order.length; i++) order[i] = i;

        quicksort(order, 0, order.length - 1);

        int[] sorted = new int[indexes.length];
        for (int i = 0; i < order.length; i++) sorted[i] = indexes[order[i]];
        System.arraycopy(sorted, 0, indexes, 0, sorted.length);
    }

    private void quicksort(int[] order, int low, int high) {
        while (low < high) {
            int pivot = order[(low + high) >>> 1];
            int i = low;
            int j = high;
            while (i <= j) {
                while (compare(order[i], pivot) < 0) i++;
                while (compare(order[j], pivot) > 0) j--;
                if (i <= j) {
                    int t = order[i];
                    order[i] = order[j];
                    order[j] = t;
                    i++;
                    j--;
                }
            }
            // mensi cast rekurzi, vetsi ve smycce
            if (j - low < high - i) {
                quicksort(order, low, j);
                low = i;
            } else {
                quicksort(order, i, high);
                high = j;
            }
        }
    }

    /**
     * Porovna dva radky podle trideneho sloupce, se smerem trideni.
     */
    public int compare(int row1, int row2) {
        compareCount++;
        return compare(model.getValueAt(row1, sortedColumn), model.getValueAt(row2, sortedColumn)) * sig;
    }

    /**
     * Porovna dve hodnoty sloupce typu columnType; prazdna hodnota je mensi nez kazda jina.
     */
    protected int compare(Object o1, Object o2) {
        if (o1 == null && o2 == null) return 0;
        if (o1 == null) return -1;
        if (o2 == null) return 1;
        if (o1 instanceof Number && o2 instanceof Number) {
            return Double.compare(((Number) o1).doubleValue(), ((Number) o2).doubleValue());
        }
        if (o1 instanceof Date && o2 instanceof Date) {
            return ((Date) o1).compareTo((Date) o2);
        }
        if (o1 instanceof Boolean && o2 instanceof Boolean) {
            return ((Boolean) o1).compareTo((Boolean) o2);
        }
        return collator.compare(o1.toString(), o2.toString());
    }
}
