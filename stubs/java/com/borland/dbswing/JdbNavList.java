// Stand-in for com.borland.dbswing.JdbNavList (dbSwing): a list of one column over every row of a DataSet; choosing an item moves to its row.
package com.borland.dbswing;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JdbNavList extends JdbList {

  public JdbNavList() {
    super();
  }

  void dataSetChanged() {
    Column col = binder.getColumn();
    DataSet ds = binder.getDataSet();
    List<String> values = new ArrayList<String>();
    if (col != null && ds.isOpen()) {
      int ordinal = Arrays.asList(ds.getColumns()).indexOf(col);
      for (int i = 0; i < ds.getRowCount(); i++) {
        Variant var = new Variant();
        ds.getDisplayVariant(ordinal, i, var);
        values.add(ColumnAwareSupport.format(col, var));
      }
    }
    updating = true;
    try {
      if (!values.equals(currentValues())) setListData(values.toArray(new String[0]));
      int row = ds == null || !ds.isOpen() ? -1 : ds.getRow();
      if (row >= 0 && row < values.size()) setSelectedIndex(row);
    } finally {
      updating = false;
    }
  }

  void chosen(int index) {
    if (binder.getDataSet().getRow() != index) binder.getDataSet().goToRow(index);
  }
}
