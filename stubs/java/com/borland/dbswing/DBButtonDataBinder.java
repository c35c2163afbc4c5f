// Stand-in for com.borland.dbswing.DBButtonDataBinder (dbSwing): ties a button's selected state to one column of a DataSet's current row.
package com.borland.dbswing;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.AbstractButton;

/**
 * The button is selected when the column holds the selected data value; choosing it writes that
 * value, and clearing it writes the unselected value (when one is set).
 */
public class DBButtonDataBinder {

  private final AbstractButton button;
  private final ColumnAwareSupport binder;
  private String selectedDataValue;
  private String unselectedDataValue;
  private boolean showing;

  public DBButtonDataBinder(AbstractButton button) {
    this.button = button;
    this.binder = new ColumnAwareSupport(new Runnable() {
      public void run() { showValue(); }
    });
    button.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        if (showing) return;
        String value = e.getStateChange() == ItemEvent.SELECTED ? selectedDataValue : unselectedDataValue;
        if (value == null) return;
        try {
          binder.setText(value);
        } catch (Exception ex) {
          showValue();
        }
      }
    });
  }

  public DataSet getDataSet() { return binder.getDataSet(); }

  public void setDataSet(DataSet dataSet) { binder.setDataSet(dataSet); }

  public String getColumnName() { return binder.getColumnName(); }

  public void setColumnName(String columnName) { binder.setColumnName(columnName); }

  public String getSelectedDataValue() { return selectedDataValue; }

  public void setSelectedDataValue(String value) {
    selectedDataValue = value;
    showValue();
  }

  public String getUnselectedDataValue() { return unselectedDataValue; }

  public void setUnselectedDataValue(String value) { unselectedDataValue = value; }

  private void showValue() {
    Variant var = binder.getValue();
    if (var == null || selectedDataValue == null) return;
    showing = true;
    try {
      button.setSelected(selectedDataValue.equals(binder.getText()));
    } finally {
      showing = false;
    }
  }
}
