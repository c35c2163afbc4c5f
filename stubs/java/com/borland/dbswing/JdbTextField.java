// Stand-in for com.borland.dbswing.JdbTextField (dbSwing): a JTextField that shows and writes one column of a DataSet's current row.
package com.borland.dbswing;

import com.borland.dx.dataset.ColumnAware;
import com.borland.dx.dataset.DataSet;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

public class JdbTextField extends JTextField implements ColumnAware {

  private final ColumnAwareSupport binder = new ColumnAwareSupport(new Runnable() {
    public void run() { showValue(); }
  });
  private boolean enablePopupMenu = true;
  private boolean postOnFocusLost = true;
  private boolean showing;
  private boolean nextFocusOnEnter = true;

  public JdbTextField() {
    super();
    addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        if (postOnFocusLost && !e.isTemporary()) commit();
      }
    });
    addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent e) {
        commit();
        if (nextFocusOnEnter) transferFocus();
      }
    });
  }

  public void setDataSet(DataSet dataSet) { binder.setDataSet(dataSet); }

  public DataSet getDataSet() { return binder.getDataSet(); }

  public void setColumnName(String columnName) { binder.setColumnName(columnName); }

  public String getColumnName() { return binder.getColumnName(); }

  public void setEnablePopupMenu(boolean enable) { enablePopupMenu = enable; }

  public void setPostOnFocusLost(boolean post) { postOnFocusLost = post; }

  public void setNextFocusOnEnter(boolean next) { nextFocusOnEnter = next; }

  /** Shows the bound column of the data set's current row. */
  private void showValue() {
    if (binder.getColumn() == null) return;
    showing = true;
    try {
      setText(binder.getText());
    } finally {
      showing = false;
    }
  }

  /** Writes the text into the bound column; a text the column cannot take is shown back as stored. */
  private void commit() {
    if (showing || !isEditable()) return;
    try {
      binder.setText(getText());
    } catch (Exception e) {
      showValue();
    }
  }
}
