// Stand-in for com.borland.dbswing.JdbTextArea (dbSwing): a JTextArea that shows and writes one column of a DataSet's current row.
package com.borland.dbswing;

import com.borland.dx.dataset.DataSet;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextArea;

public class JdbTextArea extends JTextArea {

  private final ColumnAwareSupport binder = new ColumnAwareSupport(new Runnable() {
    public void run() { showValue(); }
  });
  private boolean enablePopupMenu = true;
  private boolean showing;

  public JdbTextArea() {
    super();
    addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent e) {
        if (!e.isTemporary()) commit();
      }
    });
  }

  public void setDataSet(DataSet dataSet) { binder.setDataSet(dataSet); }

  public void setColumnName(String columnName) { binder.setColumnName(columnName); }

  public void setEnablePopupMenu(boolean enable) { enablePopupMenu = enable; }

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
