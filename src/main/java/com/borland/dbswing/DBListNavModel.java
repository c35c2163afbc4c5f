/*
 * Keeps a list model in step with its data set's access events: an open refreshes every row once
 * the data set state is valid, and any other event either clears the data set events flag, when
 * its reason is 8, or refreshes every row.
 */
package com.borland.dbswing;

import com.borland.dx.dataset.AccessEvent;
import com.borland.dx.dataset.DataSet;

class DBListNavModel extends DBListModel {

    public DBListNavModel() {
    }

    public DBListNavModel(DataSet dataSet, String column) {
        super(dataSet, column);
    }

    public void accessChange(AccessEvent evt) {
        if (evt.getID() == AccessEvent.OPEN) {
            if (evt.getReason() == AccessEvent.STRUCTURE_CHANGE)
                dataSetEventsEnabled = true;

            columnAwareSupport.lazyOpen();

            if (columnAwareSupport.isValidDataSetState())
                fireContentsChanged(this, 0, getSize() - 1);
        }
        else {   //stop
            if (evt.getReason() == 8)
                dataSetEventsEnabled = false;
            else if (evt.getReason() != 8)
                fireContentsChanged(this, 0, getSize() - 1);
        }
    }

    /**
     * Starts true; within this class only accessChange changes it.
     */
    private boolean dataSetEventsEnabled = true;

}
