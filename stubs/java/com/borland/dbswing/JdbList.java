// Stand-in for com.borland.dbswing.JdbList (dbSwing): a JList whose choice is written into one column of a DataSet's current row.
package com.borland.dbswing;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.PickListDescriptor;
import com.borland.dx.dataset.Variant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** Lists the values of the bound column's pick list; the chosen one is written into the column. */
public class JdbList extends JList {

  final ColumnAwareSupport binder = new ColumnAwareSupport(new Runnable() {
    public void run() { dataSetChanged(); }
  });
  boolean updating;

  public JdbList() {
    super();
    addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        if (!e.getValueIsAdjusting() && !updating && binder.isBound() && getSelectedIndex() >= 0) chosen(getSelectedIndex());
      }
    });
  }

  public void setDataSet(DataSet dataSet) { binder.setDataSet(dataSet); }

  public void setColumnName(String columnName) { binder.setColumnName(columnName); }

  /** The data set and column whose rows make up the list. */
  DataSet listDataSet() {
    Column col = binder.getColumn();
    PickListDescriptor pld = col == null ? null : col.getPickList();
    return pld == null ? null : pld.getPickListDataSet();
  }

  String listColumn() {
    PickListDescriptor pld = binder.getColumn().getPickList();
    String[] display = pld.getPickListDisplayColumns();
    return display != null && display.length > 0 ? display[0] : pld.getPickListColumns()[0];
  }

  void dataSetChanged() {
    DataSet ds = listDataSet();
    List<String> values = new ArrayList<String>();
    if (ds != null && ds.isOpen()) {
      Column col = ds.hasColumn(listColumn());
      int ordinal = Arrays.asList(ds.getColumns()).indexOf(col);
      for (int i = 0; col != null && i < ds.getRowCount(); i++) {
        Variant var = new Variant();
        ds.getDisplayVariant(ordinal, i, var);
        values.add(ColumnAwareSupport.format(col, var));
      }
    }
    updating = true;
    try {
      if (!values.equals(currentValues())) setListData(values.toArray(new String[0]));
      int index = values.indexOf(binder.getText());
      if (index >= 0) setSelectedIndex(index);
      else clearSelection();
    } finally {
      updating = false;
    }
  }

  List<String> currentValues() {
    List<String> values = new ArrayList<String>();
    for (int i = 0; i < getModel().getSize(); i++) values.add(String.valueOf(getModel().getElementAt(i)));
    return values;
  }

  /** Writes the pick row's values into the destination columns of the current row. */
  void chosen(int index) {
    PickListDescriptor pld = binder.getColumn().getPickList();
    if (pld == null) return;
    DataSet pick = pld.getPickListDataSet();
    String[] from = pld.getPickListColumns();
    String[] to = pld.getDestinationColumns();
    for (int i = 0; i < from.length && i < to.length; i++) {
      Column col = pick.hasColumn(from[i]);
      Variant var = new Variant();
      pick.getDisplayVariant(Arrays.asList(pick.getColumns()).indexOf(col), index, var);
      binder.getDataSet().setVariant(to[i], var);
    }
  }
}
