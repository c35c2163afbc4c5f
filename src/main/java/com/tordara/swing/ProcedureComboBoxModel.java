package com.tordara.swing;

import com.borland.dx.dataset.ReadWriteRow;
import com.tordara.dbtools.FioProcedure;

import java.math.BigDecimal;
import java.util.ArrayList;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Model pro zjednodušené zpracování výsledků uložené procedury s využitím {@link FioProcedure}.
 * <p>
 * V combo boxu budou pak pouze položky uvedené v procedure.
 */
public class ProcedureComboBoxModel extends AbstractListModel implements ComboBoxModel {

    /**
     * Combo box model holding the rows of one procedure call; selection is kept as an index into
     * rows.
     */
    protected static Logger log = LoggerFactory.getLogger(ProcedureComboBoxModel.class);

    private FioProcedure procedure;
    private ArrayList<ReadWriteRow> rows = new ArrayList<ReadWriteRow>();
    private int selectedIdx = 0;

    public ProcedureComboBoxModel(FioProcedure procedure) {
        this.procedure = procedure;
    }

    @Override
    public int getSize() {
        return rows.size();
    }

    @Override
    public Object getElementAt(int index) {
        return rows.get(index);
    }

    public String getStringAt(String columnName, int index) {
        return rows.get(index).getString(columnName);
    }

    public Integer getIntAt(String columnName, int index) {
        return rows.get(index).getInt(columnName);
    }

    @Override
    public void setSelectedItem(Object anItem) {
        // Anything other than a ReadWriteRow throws ClassCastException. A row not found by equals
        // leaves the selection unchanged. A found row is announced with the range -1 to -1, which
        // a combo box takes as a change of its selected item.
        ReadWriteRow newValue = (ReadWriteRow) anItem;

        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).equals(newValue)) {
                selectedIdx = i;
                fireContentsChanged(this, -1, -1);
                break;
            }
        }
    }

    @Override
    public Object getSelectedItem() {
        if (rows.isEmpty()) return null;
        return rows.get(selectedIdx);
    }

    public void setSelectedText(String columnName, String value) {
        // The first matching row wins; with no match the previous selection stays.
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getString(columnName).equals(value)) {
                selectedIdx = i;
                fireContentsChanged(this, -1, -1);
                break;
            }
        }
    }

    public void setSelectedLong(String columnName, long value) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getLong(columnName) == value) {
                selectedIdx = i;
                fireContentsChanged(this, -1, -1);
                break;
            }
        }
    }

    public void setSelectedInt(String columnName, int value) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getInt(columnName) == value) {
                selectedIdx = i;
                fireContentsChanged(this, -1, -1);
                break;
            }
        }
    }

    /**
     * Same as setSelectedInt, under a column name for a pen value.
     */
    public void setSelectedPen(String penColumnName, int value) {
        setSelectedInt(penColumnName, value);
    }

    public String getSelectedText(String columnName) {
        // Returns null both for an empty model and for a null column value, so callers can tell
        // null from an empty value or 0.
        if (!rows.isEmpty() && !rows.get(selectedIdx).isAssignedNull(columnName))
            return rows.get(selectedIdx).getString(columnName);
        else return null;
    }

    public Long getSelectedLong(String columnName) {
        if (!rows.isEmpty() && !rows.get(selectedIdx).isAssignedNull(columnName))
            return rows.get(selectedIdx).getLong(columnName);
        else return null;
    }

    public Integer getSelectedInt(String columnName) {
        if (!rows.isEmpty() && !rows.get(selectedIdx).isAssignedNull(columnName))
            return rows.get(selectedIdx).getInt(columnName);
        else return null;
    }

    public BigDecimal getSelectedBigDecimal(String columnName) {
        if (!rows.isEmpty() && !rows.get(selectedIdx).isAssignedNull(columnName))
            return rows.get(selectedIdx).getBigDecimal(columnName);
        else return null;
    }

    /**
     * Smaže prvek v poli
     *
     * @param index index
     */
    public void deleteItem(int index) {
        // An index of size or more is ignored; a negative index reaches ArrayList.remove.
        if (index >= rows.size()) return;
        rows.remove(index);
        // A row deleted above the selection moves the selected row up by one, so it stays selected.
        if (index < selectedIdx) selectedIdx--;
        // If the selection falls off the end it goes back to 0. Example: with 3 rows and index 2
        // selected, deleting index 2 selects index 0.
        if (selectedIdx >= rows.size()) selectedIdx = 0;
        fireIntervalRemoved(this, index, index);
    }

    /**
     * Smaže první položku, která má v zadaném sloupci zadanou hodnotu
     *
     * @param columnName název sloupce
     * @param value      hledaná hodnota
     */
    public void deleteStringItem(String columnName, String value) {
        for (int i = 0; i < rows.size(); i++) {
            // Only the first matching row is removed.
            if (rows.get(i).getString(columnName).equals(value)) {
                rows.remove(i);
                if (i < selectedIdx) selectedIdx--;
                if (selectedIdx >= rows.size()) selectedIdx = 0;
                fireIntervalRemoved(this, i, i);
                break;
            }
        }
    }

    /**
     * Nahraje do pole hodnoty z db pomocí procedury.
     * Pokud je definován default, bude vybrán.
     */
    public void fillFromDB() {
        // Needs a procedure; this is the only place it is used.
        if (procedure == null) throw new IllegalStateException("procedure = null");
        // Listeners are told of all rows, old and new, once the rows are replaced.
        int oldSize = rows.size();
        // Reset first, so a failed call or a result with no default leaves index 0 selected.
        selectedIdx = 0;
        log.debug("procedure = " + procedure.queryWithParams());
        procedure.execute();
        // Rows are read only after the procedure has fully finished.
        procedure.waitForData(FioProcedure.WaitType.EXECUTION_REALLY_FINISHED);
        if (!procedure.wasExecutedCorrectly()) {
            log.warn(procedure.getErrorMessage());
            // On failure, only a warning is logged and the model becomes empty. getSelectedItem
            // then returns null.
            rows = new ArrayList<ReadWriteRow>();
            fireContentsChanged(this, 0, oldSize - 1);
            return;
        }
        rows = new ArrayList<ReadWriteRow>(procedure.rowCount());

        for (int i = 0; i < procedure.rowCount(); i++) {
            procedure.goToRow(i);
            // Each row is taken with cloneRow while the procedure stands on it via goToRow.
            rows.add(procedure.cloneRow());

            // A null from hasColumn means the column is absent and no default applies. If several
            // rows have FLG_default 1, the last one wins.
            if (procedure.hasColumn("FLG_default") != null && procedure.getInt("FLG_default") == 1) {
                selectedIdx = i;
            }
        }
        log.debug("  rows.size() = " + rows.size());
        fireContentsChanged(this, 0, Math.max(oldSize, rows.size()) - 1);
    }

}
