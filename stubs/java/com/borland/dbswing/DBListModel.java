// Stand-in for com.borland.dbswing.DBListModel (dbSwing): a list model of one column's values over the rows of a DataSet.
package com.borland.dbswing;

import com.borland.dx.dataset.AccessEvent;
import com.borland.dx.dataset.AccessListener;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;

import java.util.Arrays;

import javax.swing.AbstractListModel;

public class DBListModel extends AbstractListModel implements AccessListener, DataChangeListener {

  /** The data set and column the list shows. */
  ColumnAwareSupport columnAwareSupport = new ColumnAwareSupport(new Runnable() {
    public void run() { }
  });

  public DBListModel() {
  }

  public DBListModel(DataSet dataSet, String column) {
    columnAwareSupport.setDataSet(dataSet);
    columnAwareSupport.setColumnName(column);
    dataSet.addAccessListener(this);
    dataSet.addDataChangeListener(this);
  }

  public int getSize() {
    return columnAwareSupport.isValidDataSetState() ? columnAwareSupport.getDataSet().getRowCount() : 0;
  }

  public Object getElementAt(int index) {
    if (!columnAwareSupport.isValidDataSetState()) return null;
    DataSet ds = columnAwareSupport.getDataSet();
    Variant var = new Variant();
    ds.getDisplayVariant(Arrays.asList(ds.getColumns()).indexOf(columnAwareSupport.getColumn()), index, var);
    return ColumnAwareSupport.format(columnAwareSupport.getColumn(), var);
  }

  public void accessChange(AccessEvent event) {
    fireContentsChanged(this, 0, Math.max(getSize() - 1, 0));
  }

  public void dataChanged(DataChangeEvent event) {
    fireContentsChanged(this, 0, Math.max(getSize() - 1, 0));
  }

  public void postRow(DataChangeEvent event) throws Exception {
  }
}
