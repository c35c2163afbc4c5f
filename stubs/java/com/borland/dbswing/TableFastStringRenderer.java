// Stand-in for com.borland.dbswing.TableFastStringRenderer (dbSwing): JdbTable's default cell renderer, text through the column's formatter.
package com.borland.dbswing;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class TableFastStringRenderer extends DefaultTableCellRenderer {

  private final Column column;

  public TableFastStringRenderer(Column column) {
    this.column = column;
  }

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
    String text;
    if (value == null) {
      text = "";
    } else if (column.getFormatter() != null) {
      try {
        Variant var = null;
        if (table.getModel() instanceof DBTableModel) {
          var = ((DBTableModel) table.getModel()).getVariantAt(table.convertRowIndexToModel(row), table.convertColumnIndexToModel(col));
        }
        if (var == null) {
          var = new Variant();
          var.setFromString(column.getDataType(), value.toString());
        }
        text = ColumnAwareSupport.format(column, var);
      } catch (Exception e) {
        text = value.toString();
      }
    } else {
      text = value.toString();
    }
    setText(text);
    setHorizontalAlignment(value instanceof Number ? SwingConstants.RIGHT : SwingConstants.LEFT);
    return this;
  }
}
