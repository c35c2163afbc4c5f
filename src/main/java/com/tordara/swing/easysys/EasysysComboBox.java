/*
 * Combo box whose items are supplied by EasysysPenCache for the given pen value; setPen also
 * stores that value as the name and tooltip.
 */
package com.tordara.swing.easysys;

import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.EasysysPenCache;
import com.tordara.swing.dbSwing.FdbComboBox;

/**
 * Combobox plneny z ciselniku Easysysu pres EasysysPenCache.
 */
public class EasysysComboBox extends FdbComboBox {

    public EasysysComboBox() {}

    public EasysysComboBox(String pen) {
        this(pen, false);
    }

    public EasysysComboBox(String pen, boolean addNewRow) {
        procedure = new EasySProcedure();
        setPen(pen);
        // The optional extra row is added after the items are loaded.
        if (addNewRow) {addNewRow();}
    }

    @Override
    public void setPen(String pen) {
        setPen(pen, false);
    }

    public void setPen(String pen, boolean allColumns) {
        name=pen;
        this.setToolTipText(pen);
        EasysysPenCache.setData(this, pen, allColumns);
    }
}
