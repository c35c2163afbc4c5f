// Stand-in for com.borland.dbswing.JdbTable (dbSwing): a JTable over a DataSet's visible columns and rows that follows and moves its current row.
package com.borland.dbswing;

import com.borland.dx.dataset.AccessEvent;
import com.borland.dx.dataset.AccessListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.NavigationListener;

import java.awt.Component;
import java.awt.Container;
import java.util.Arrays;
import java.util.EventObject;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.JTextComponent;

public class JdbTable extends JTable implements NavigationListener, AccessListener, DataChangeListener {

  private final DBTableModel dbModel;
  private boolean editable = true;
  private boolean columnSortEnabled = true;
  private boolean autoSelection = false;
  private boolean popupMenuEnabled = true;
  private boolean smartColumnWidths = true;
  private boolean columnHeaderVisible = true;
  private boolean rowHeaderVisible = false;
  private TableRowHeader rowHeader;
  private int[] hiddenColumns = new int[0];
  private int lastRowCount = -1;
  /** Set while the selection is being moved to the data set's row, so that move is not sent back. */
  private boolean following;

  public JdbTable() {
    super();
    dbModel = new DBTableModel();
    setModel(dbModel);
    getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        if (!e.getValueIsAdjusting()) moveDataSetToSelection();
      }
    });
  }

  public DataSet getDataSet() {
    return dbModel == null ? null : dbModel.getDataSet();
  }

  public void setDataSet(DataSet dataSet) {
    DataSet old = getDataSet();
    if (old == dataSet) return;
    if (old != null) {
      old.removeNavigationListener(this);
      old.removeAccessListener(this);
      old.removeDataChangeListener(this);
    }
    if (dataSet != null) {
      dataSet.addNavigationListener(this);
      dataSet.addAccessListener(this);
      dataSet.addDataChangeListener(this);
    }
    dbModel.setDataSet(dataSet);
    lastRowCount = dbModel.getRowCount();
    followDataSet();
  }

  /** Builds the view's columns from the data set's: caption, width, painter, editor; hidden columns are left out. */
  public void createDefaultColumnsFromModel() {
    if (!(getModel() instanceof DBTableModel)) {
      super.createDefaultColumnsFromModel();
      return;
    }
    while (getColumnModel().getColumnCount() > 0) getColumnModel().removeColumn(getColumnModel().getColumn(0));
    int charWidth = getFontMetrics(getFont()).charWidth('0');
    for (int i = 0; i < dbModel.getColumnCount(); i++) {
      if (isHiddenColumn(i)) continue;
      Column col = dbModel.getColumn(i);
      TableColumn tc = new TableColumn(i);
      tc.setIdentifier(col.getColumnName());
      String caption = col.getCaption() != null ? col.getCaption() : col.getColumnName();
      tc.setHeaderValue(caption);
      tc.setHeaderRenderer(new HeaderRenderer());
      if (col.getItemPainter() instanceof TableCellRenderer) tc.setCellRenderer((TableCellRenderer) col.getItemPainter());
      else tc.setCellRenderer(new TableFastStringRenderer(col));
      if (col.getItemEditor() instanceof TableCellEditor) tc.setCellEditor((TableCellEditor) col.getItemEditor());
      int chars = col.getWidth() > 0 ? col.getWidth() : 10;
      if (smartColumnWidths) chars = Math.max(chars, caption.length());
      tc.setPreferredWidth(chars * charWidth + 2 * getIntercellSpacing().width + 6);
      addColumn(tc);
    }
  }

  private boolean isHiddenColumn(int modelColumn) {
    for (int i = 0; i < hiddenColumns.length; i++) if (hiddenColumns[i] == modelColumn) return true;
    return false;
  }

  /** Leaves the given model columns out of the view. */
  public void setHiddenColumns(int[] hiddenColumns) {
    int[] hidden = hiddenColumns.clone();
    if (Arrays.equals(hidden, this.hiddenColumns)) return;
    this.hiddenColumns = hidden;
    // Table options are applied on a thread of their own; the view's columns change on the event
    // thread, which lays out and paints them, and the caller goes on once they are in place.
    // That caller holds the data set's monitor (TableOptions); when the event thread stands
    // waiting for a monitor this caller holds (a refresh locking the same data set), it does not
    // touch the table, and the caller changes the columns itself instead of waiting for ever.
    if (SwingUtilities.isEventDispatchThread()) {
      createDefaultColumnsFromModel();
    } else {
      final java.util.concurrent.atomic.AtomicBoolean taken = new java.util.concurrent.atomic.AtomicBoolean();
      final java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
      final RuntimeException[] failure = new RuntimeException[1];
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          try {
            if (taken.compareAndSet(false, true)) createDefaultColumnsFromModel();
          } catch (RuntimeException e) {
            failure[0] = e;
          } finally {
            done.countDown();
          }
        }
      });
      try {
        while (!done.await(50, java.util.concurrent.TimeUnit.MILLISECONDS)) {
          if (eventThreadWaitsForCaller() && taken.compareAndSet(false, true)) {
            createDefaultColumnsFromModel();
            return;
          }
        }
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
      if (failure[0] != null) throw failure[0];
    }
  }

  /** Whether an event thread is blocked on a monitor that the calling thread holds. */
  private static boolean eventThreadWaitsForCaller() {
    java.lang.management.ThreadMXBean mx = java.lang.management.ManagementFactory.getThreadMXBean();
    long me = Thread.currentThread().getId();
    for (java.lang.management.ThreadInfo ti : mx.getThreadInfo(mx.getAllThreadIds(), 0)) {
      if (ti != null && ti.getThreadName().startsWith("AWT-EventQueue") && ti.getLockOwnerId() == me) return true;
    }
    return false;
  }

  public boolean isCellEditable(int row, int column) {
    return editable && super.isCellEditable(row, column);
  }

  public boolean isEditable() {
    return editable;
  }

  public void setEditable(boolean editable) {
    this.editable = editable;
    if (!editable && isEditing()) getCellEditor().cancelCellEditing();
  }

  public boolean isColumnSortEnabled() {
    return columnSortEnabled;
  }

  public void setColumnSortEnabled(boolean enabled) {
    columnSortEnabled = enabled;
  }

  /** With auto selection on, a cell's text is selected when its editing starts. */
  public void setAutoSelection(boolean autoSelection) {
    this.autoSelection = autoSelection;
  }

  public boolean editCellAt(int row, int column, EventObject e) {
    boolean result = super.editCellAt(row, column, e);
    if (result && autoSelection && getEditorComponent() instanceof JTextComponent) {
      ((JTextComponent) getEditorComponent()).selectAll();
    }
    return result;
  }

  public void setPopupMenuEnabled(boolean enabled) {
    popupMenuEnabled = enabled;
  }

  /** With smart widths a column is at least as wide as its caption. */
  public void setSmartColumnWidths(boolean smart) {
    smartColumnWidths = smart;
  }

  public TableRowHeader getRowHeader() {
    return rowHeader;
  }

  public void setRowHeader(TableRowHeader rowHeader) {
    this.rowHeader = rowHeader;
    placeHeaders();
  }

  public void setRowHeaderVisible(boolean visible) {
    rowHeaderVisible = visible;
    placeHeaders();
  }

  public void setColumnHeaderVisible(boolean visible) {
    columnHeaderVisible = visible;
    placeHeaders();
  }

  protected void configureEnclosingScrollPane() {
    super.configureEnclosingScrollPane();
    placeHeaders();
  }

  /** Puts the column header and the row header into the enclosing scroll pane as they are set to show. */
  private void placeHeaders() {
    Container parent = getParent();
    if (!(parent instanceof JViewport) || !(parent.getParent() instanceof JScrollPane)) return;
    JScrollPane scrollPane = (JScrollPane) parent.getParent();
    if (scrollPane.getViewport() == null || scrollPane.getViewport().getView() != this) return;
    scrollPane.setColumnHeaderView(columnHeaderVisible ? getTableHeader() : null);
    scrollPane.setRowHeaderView(rowHeaderVisible && rowHeader != null ? rowHeader : null);
  }

  /** A user's row choice becomes the data set's current row. */
  private void moveDataSetToSelection() {
    DataSet ds = getDataSet();
    int row = getSelectionModel().getLeadSelectionIndex();
    if (following || ds == null || !ds.isOpen() || row < 0 || row >= getRowCount()) return;
    int modelRow = convertRowIndexToModel(row);
    if (ds.getRow() != modelRow) ds.goToRow(modelRow);
  }

  /** Selects the data set's current row and scrolls to it. */
  private void followDataSet() {
    DataSet ds = getDataSet();
    if (ds == null || !ds.isOpen()) return;
    int row = ds.getRow();
    if (row < 0 || row >= dbModel.getRowCount()) return;
    int viewRow = convertRowIndexToView(row);
    if (viewRow < 0 || (getSelectedRowCount() == 1 && getSelectedRow() == viewRow)) return;
    following = true;
    try {
      setRowSelectionInterval(viewRow, viewRow);
      if (isShowing()) scrollRectToVisible(getCellRect(viewRow, 0, true));
    } finally {
      following = false;
    }
  }

  /** Takes new columns or rows of the data set into the view. */
  private void refreshFromDataSet() {
    if (dbModel.readColumns()) {
      lastRowCount = dbModel.getRowCount();
      dbModel.fireTableStructureChanged();
    } else if (dbModel.getRowCount() != lastRowCount) {
      lastRowCount = dbModel.getRowCount();
      dbModel.fireTableDataChanged();
    } else if (lastRowCount > 0) {
      dbModel.fireTableRowsUpdated(0, lastRowCount - 1);
    }
    followDataSet();
  }

  public void navigated(NavigationEvent event) {
    onEventThread(new Runnable() {
      public void run() {
        followDataSet();
      }
    });
  }

  public void accessChange(AccessEvent event) {
    onEventThread(new Runnable() {
      public void run() {
        refreshFromDataSet();
      }
    });
  }

  public void dataChanged(DataChangeEvent event) {
    onEventThread(new Runnable() {
      public void run() {
        refreshFromDataSet();
      }
    });
  }

  /**
   * Data set events come on the thread that loads or moves the data set; the view takes them on the
   * event thread. Later, not and-wait: that thread may hold the data set, which painting reads.
   */
  private static void onEventThread(Runnable change) {
    if (SwingUtilities.isEventDispatchThread()) change.run();
    else SwingUtilities.invokeLater(change);
  }

  /** Before the data set posts its row, a cell still being edited is ended so its value goes with the row. */
  public void postRow(DataChangeEvent event) throws Exception {
    if (isEditing()) getCellEditor().stopCellEditing();
  }

  /** Header cell renderer of one column, drawn like the table header. */
  private static class HeaderRenderer extends DefaultTableCellRenderer {
    HeaderRenderer() {
      setHorizontalAlignment(SwingConstants.CENTER);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      super.getTableCellRendererComponent(table, value, false, false, row, column);
      if (table != null && table.getTableHeader() != null) {
        setFont(table.getTableHeader().getFont());
        setForeground(table.getTableHeader().getForeground());
        setBackground(table.getTableHeader().getBackground());
      }
      setBorder(javax.swing.UIManager.getBorder("TableHeader.cellBorder"));
      return this;
    }
  }
}
