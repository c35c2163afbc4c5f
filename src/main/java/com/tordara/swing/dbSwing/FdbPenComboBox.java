package com.tordara.swing.dbSwing;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioPenCache;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.util.FormatException;

import java.util.Locale;

/**
 * COMBO LIST pro PEN
 */
public class FdbPenComboBox extends TwoComboBox {

    /**
     * There is one procedure per inner combo. Both run the same pen query.
     */
    private FioProcedure defaultProcedure = FioProcedureManager.get().newFioProcedure();
    private FioProcedure allProcedure = FioProcedureManager.get().newFioProcedure();

    public FdbPenComboBox(String name) {
        // -1 is passed unchanged to FioPenCache.getPenQuery as the sort column.
        this(name, -1);
    }

    /**
     * @see FioPenCache#getPenQuery(String, int)
     * @param name
     * @param sortColumn
     */
    public FdbPenComboBox(String name, int sortColumn) {

        defCombo.setToolTipText(name);
        allCombo.setToolTipText(name);
        // This stays -1 when no row has FLG_default equal to 1.
        int defaultValue = -1;

        defaultProcedure.setProcedure(FioPenCache.getPenQuery(name, sortColumn));
        FioColumn popisColumn = new FioColumn("popis_pen");
        popisColumn.setWidth(50);
        FioColumn nazevColumn = new FioColumn("nazev");
        nazevColumn.setWidth(30);
        nazevColumn.setLocale(Locale.ENGLISH);
        popisColumn.setPickList(defaultProcedure, new String[]{"popis_pen", "PEN_pen", "nazev"});
        defaultProcedure.setColumns(new Column[]{popisColumn, nazevColumn, new FioColumn("popis"), new FioColumn("PEN_pen"), new FioColumn("FLG_default")});
        defaultProcedure.execute(true);
        // FLG_default is re-checked after the search because the cursor may rest on a row that is
        // not the default.
        defaultProcedure.goToRow("FLG_default", 1, true);
        if (defaultProcedure.getInt("FLG_default") == 1) {
            defaultValue = defaultProcedure.getInt("PEN_pen");
        }
        FioProcedure def = defaultProcedure.clone();
        def.goToRow("PEN_pen", defaultValue);

        allProcedure.setProcedure(FioPenCache.getPenQuery(name, sortColumn));
        FioColumn popisPenColumn = new FioColumn("popis_pen");
        popisPenColumn.setWidth(50);
        FioColumn nazevPenColumn = new FioColumn("nazev");
        nazevPenColumn.setWidth(30);
        nazevPenColumn.setLocale(Locale.ENGLISH);
        popisPenColumn.setPickList(allProcedure, new String[]{"popis_pen", "PEN_pen", "nazev"}, new String[]{"popis_pen", "PEN_pen", "nazev"});
        allProcedure.setColumns(new Column[]{popisPenColumn, nazevPenColumn, new FioColumn("popis"), new FioColumn("PEN_pen"), new FioColumn("FLG_default")});
        allProcedure.execute(true);
        allProcedure.goToRow("FLG_default", 1, true);
        if (allProcedure.getInt("FLG_default") == 1) {
            // Overwrites the value found above. Both procedures run the same query.
            defaultValue = allProcedure.getInt("PEN_pen");
        }
        FioProcedure all = allProcedure.clone();
        all.goToRow("PEN_pen", defaultValue);
        // Both combos display popis_pen.
        defCombo.setProcedure(defaultProcedure, "popis_pen");
        allCombo.setProcedure(allProcedure, "popis_pen");
    }

    /**
     * @param def true pokud má být komponenta v "Defaultním" režimu
     */
    @Override
    public void setState(boolean def) {
        // The selected pen is copied into the combo being switched to, so changing mode keeps the
        // same pen.
        super.setState(def);
        if (def) {
            defCombo.setSelectedPen(allCombo.getSelectedPen());
        } else {
            allCombo.setSelectedPen(defCombo.getSelectedPen());
        }
    }

    public void setSelectedIndex(int selectedIndex) {
        defCombo.setSelectedIndex(selectedIndex);
        allCombo.setSelectedIndex(selectedIndex);
    }

    /**
     * @return vybrané číslo penze
     */
    public int getSelectedPen() {
        // def is the mode flag inherited from TwoComboBox.
        return def ? defCombo.getSelectedPen() : allCombo.getSelectedPen();
    }

    /**
     * Nastaví vybranou penzi na Combech
     * @param pen
     */
    public void setSelectedPen(int pen) {
        setValue("PEN_pen", pen);
    }

    /**
     * Nastavi do parametru identifikátor penze. Pokud je penze NULL nastavi se tam NULL.
     *
     * @param params parametry, do kterých se penze nastaví
     * @param column parametr do kterého se má provázat penze
     */
    public void setPenParam(FioParams params, String column) throws FormatException {
        // Null is decided by the current row's PEN_pen. The non-null value comes from the combo of
        // the active mode.
        if (getProcedure().isNull("PEN_pen")) {
            params.setAssignedNull(column);
        } else {
            params.setInt(column, getSelectedPen());
        }
    }

    /**
     * Nastavi do parametru vybrané číslo penze, pokud je menší než 1 nastavi se tam NULL.
     *
     * @param params parametry, do kterých se penze nastaví
     * @param column parametr do kterého se má provázat penze
     */
    public void setParam(FioParams params, String column) throws FormatException {
        // Unlike setPenParam, this treats any pen below 1 as null. For example, 0 and -1 both bind
        // NULL.
        if (getSelectedPen() < 1) {
            params.setAssignedNull(column);
        } else {
            params.setInt(column, getSelectedPen());
        }

    }

    @Override
    public void setParamCurrency(FioParams params, String columnName) {
        // Calling this only shows a message; no parameter is set.
        err.showMessage("Not Implemented");
    }
}
