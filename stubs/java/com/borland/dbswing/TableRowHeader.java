// Stand-in for com.borland.dbswing.TableRowHeader (dbSwing): a one-column table beside a JTable, one cell a row, painted with the given renderer for the main table.
package com.borland.dbswing;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

public class TableRowHeader extends JTable {

  private final JTable table;

  public TableRowHeader(final JTable table, TableCellRenderer renderer) {
    this.table = table;
    final AbstractTableModel model = new AbstractTableModel() {
      public int getRowCount() { return table.getRowCount(); }
      public int getColumnCount() { return 1; }
      public Object getValueAt(int row, int column) { return Integer.valueOf(row + 1); }
    };
    setModel(model);
    getColumnModel().getColumn(0).setCellRenderer(renderer);
    table.getModel().addTableModelListener(new TableModelListener() {
      public void tableChanged(TableModelEvent e) { model.fireTableDataChanged(); }
    });
    table.addPropertyChangeListener("model", e -> model.fireTableDataChanged());
    setRowHeight(table.getRowHeight());
    table.addPropertyChangeListener("rowHeight", e -> setRowHeight(table.getRowHeight()));
    setFocusable(false);
    setRowSelectionAllowed(false);
    setTableHeader(null);
    int width = renderer.getTableCellRendererComponent(table, null, false, false, 0, 0).getPreferredSize().width;
    getColumnModel().getColumn(0).setPreferredWidth(width);
    setPreferredScrollableViewportSize(new Dimension(width, 0));
  }

  /** The renderer paints for the main table, so it sees that table's state. */
  public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
    return renderer.getTableCellRendererComponent(table, getValueAt(row, column), false, false, row, column);
  }
}
