// Stand-in for com.borland.dbswing.JdbComboBox (dbSwing): a JComboBox bound to one column of a DataSet.
package com.borland.dbswing;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.plaf.basic.ComboPopup;

/**
 * With items set (setItems), the combo shows the bound column of the current row and a choice
 * writes the chosen item into it. Without items, the combo lists the column's value in every row
 * of the data set and a choice makes that row the current one.
 */
public class JdbComboBox extends JComboBox {

  private final ColumnAwareSupport binder = new ColumnAwareSupport(new Runnable() {
    public void run() { dataSetChanged(); }
  });
  private String[] items;
  /** Set while the combo follows the data set, so its own selection changes are not sent back. */
  private boolean updating;

  public JdbComboBox() {
    super();
  }

  public void setDataSet(DataSet dataSet) { binder.setDataSet(dataSet); }

  public DataSet getDataSet() { return binder.getDataSet(); }

  public void setColumnName(String columnName) { binder.setColumnName(columnName); }

  public String getColumnName() { return binder.getColumnName(); }

  public void setItems(Object[] items) {
    this.items = new String[items.length];
    for (int i = 0; i < items.length; i++) this.items[i] = items[i] == null ? "" : items[i].toString();
    updating = true;
    try {
      setModel(new DefaultComboBoxModel(items));
    } finally {
      updating = false;
    }
    updateSelectedItem();
  }

  public String[] getItems() {
    return items;
  }

  /** Height of each row in the drop-down list. */
  public void setFixedCellHeight(int height) {
    Object popup = getUI() == null ? null : getUI().getAccessibleChild(this, 0);
    if (popup instanceof ComboPopup) ((ComboPopup) popup).getList().setFixedCellHeight(height);
  }

  private void dataSetChanged() {
    if (items == null) readRows();
    updateSelectedItem();
  }

  /** Lists the bound column of every row. */
  private void readRows() {
    Column col = binder.getColumn();
    DataSet ds = binder.getDataSet();
    List<Object> values = new ArrayList<Object>();
    if (col != null && ds.isOpen()) {
      int ordinal = Arrays.asList(ds.getColumns()).indexOf(col);
      int n = ds.getRowCount();
      for (int i = 0; i < n; i++) {
        Variant var = new Variant();
        ds.getDisplayVariant(ordinal, i, var);
        values.add(ColumnAwareSupport.format(col, var));
      }
    }
    if (values.size() == getItemCount()) {
      boolean same = true;
      for (int i = 0; i < values.size() && same; i++) same = values.get(i).equals(getItemAt(i));
      if (same) return;
    }
    updating = true;
    try {
      setModel(new DefaultComboBoxModel(values.toArray()));
    } finally {
      updating = false;
    }
  }

  /** Selects what the data set's current row holds. */
  protected void updateSelectedItem() {
    if (!binder.isBound()) return;
    boolean old = updating;
    updating = true;
    try {
      if (items == null) {
        int row = binder.getDataSet().getRow();
        if (row >= 0 && row < getItemCount() && getSelectedIndex() != row) setSelectedIndex(row);
      } else {
        String text = binder.getText();
        if (getSelectedItem() == null || !text.equals(getSelectedItem().toString())) setSelectedItem(text);
      }
    } finally {
      updating = old;
    }
  }

  /** A choice made in the combo goes to the data set. */
  protected void selectedItemChanged() {
    super.selectedItemChanged();
    if (updating || !binder.isBound()) return;
    if (items == null) {
      int index = getSelectedIndex();
      if (index >= 0 && index != binder.getDataSet().getRow()) binder.getDataSet().goToRow(index);
    } else if (getSelectedItem() != null) {
      try {
        binder.setText(getSelectedItem().toString());
      } catch (Exception e) {
        updateSelectedItem();
      }
    }
  }
}
