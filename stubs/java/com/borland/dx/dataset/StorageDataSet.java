// Stands in for Borland DataExpress: com.borland.dx.dataset.StorageDataSet (columns and rows held in memory, calculated columns, load events).
package com.borland.dx.dataset;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.TooManyListenersException;
import java.util.concurrent.CopyOnWriteArrayList;

public class StorageDataSet extends DataSet {
  final Columns columns = new Columns();
  /** Rows in storage (insertion) order. */
  final ArrayList<Variant[]> rows = new ArrayList<Variant[]>();
  /** Rows added or inserted rather than loaded. */
  final IdentityHashMap<Variant[], Boolean> inserted = new IdentityHashMap<Variant[], Boolean>();
  int modCount;
  /** The stand-in's row lock; not the data set's own monitor, which the project locks for its own work. */
  final Object lock = new Object();
  volatile boolean loadCanceled;
  private int metaDataUpdate = 1;
  private CalcFieldsListener calcFieldsListener;
  private final List<LoadListener> loadListeners = new CopyOnWriteArrayList<LoadListener>();
  private final List<OpenListener> openListeners = new CopyOnWriteArrayList<OpenListener>();

  public StorageDataSet getStorageDataSet() {
    return this;
  }

  // ---- columns ----

  /**
   * Adds the column (its name must be new) at its preferred ordinal, else last, and returns its
   * ordinal; rows get a null for it.
   */
  public int addColumn(Column column) {
    int o;
    synchronized (lock) {
      int p = column.getPreferredOrdinal();
      o = columns.add(column, this, p >= 0 && p < columns.size() ? p : columns.size());
      for (int i = 0; i < rows.size(); i++) rows.set(i, insertAt(rows.get(i), o));
      if (editBuffer != null) editBuffer = insertAt(editBuffer, o);
      changed();
    }
    structureChanged();
    return o;
  }

  public void dropColumn(Column column) {
    dropColumn(column.getColumnName());
  }

  public void dropColumn(String columnName) {
    synchronized (lock) {
      int o = ordinal(columnName);
      columns.remove(o, this);
      for (int i = 0; i < rows.size(); i++) rows.set(i, shrink(rows.get(i), o));
      if (editBuffer != null) editBuffer = shrink(editBuffer, o);
      changed();
    }
    structureChanged();
  }

  /** Replaces all columns; the rows are dropped. */
  public void setColumns(Column[] cols) {
    synchronized (lock) {
      while (columns.size() > 0) columns.remove(columns.size() - 1, this);
      rows.clear();
      inserted.clear();
      editBuffer = null;
      for (int i = 0; i < cols.length; i++) columns.add(cols[i], this);
      changed();
    }
    structureChanged();
  }

  private Variant[] grow(Variant[] r) {
    Variant[] n = new Variant[columns.size()];
    System.arraycopy(r, 0, n, 0, Math.min(r.length, n.length));
    for (int i = r.length; i < n.length; i++) n[i] = new Variant();
    if (inserted.remove(r) != null) inserted.put(n, Boolean.TRUE);
    return n;
  }

  private Variant[] insertAt(Variant[] r, int ordinal) {
    if (r.length < ordinal) return grow(r);
    Variant[] n = new Variant[r.length + 1];
    System.arraycopy(r, 0, n, 0, ordinal);
    n[ordinal] = new Variant();
    System.arraycopy(r, ordinal, n, ordinal + 1, r.length - ordinal);
    if (inserted.remove(r) != null) inserted.put(n, Boolean.TRUE);
    return n;
  }

  private Variant[] shrink(Variant[] r, int ordinal) {
    Variant[] n = new Variant[Math.max(0, r.length - 1)];
    for (int i = 0, j = 0; i < r.length; i++) if (i != ordinal && j < n.length) n[j++] = r[i];
    if (inserted.remove(r) != null) inserted.put(n, Boolean.TRUE);
    return n;
  }

  private void structureChanged() {
    if (open) {
      fireAccess(new AccessEvent(this, AccessEvent.CLOSE, AccessEvent.STRUCTURE_CHANGE));
      fireAccess(new AccessEvent(this, AccessEvent.OPEN, AccessEvent.STRUCTURE_CHANGE));
    }
  }

  // ---- rows ----

  void changed() {
    modCount++;
  }

  Variant[] newRow() {
    Variant[] r = new Variant[columns.size()];
    for (int i = 0; i < r.length; i++) r[i] = new Variant();
    return r;
  }

  /** A new row holding the columns' default values. */
  Variant[] newRowWithDefaults() {
    Variant[] r = newRow();
    for (int i = 0; i < r.length; i++) {
      Column c = columns.get(i);
      if (c.getDefault() != null) {
        r[i].setFromString(c.getDataType() <= Variant.ASSIGNED_NULL ? Variant.STRING : c.getDataType(), c.getDefault());
      }
    }
    return r;
  }

  /** Appends a row after filling its calculated columns. */
  void add(Variant[] r, boolean isInserted) {
    synchronized (lock) {
      calc(r, isInserted);
      rows.add(r);
      if (isInserted) inserted.put(r, Boolean.TRUE);
      changed();
    }
  }

  /** Writes posted values into the stored row and fills its calculated columns. */
  void store(Variant[] target, Variant[] values) {
    synchronized (lock) {
      System.arraycopy(values, 0, target, 0, Math.min(values.length, target.length));
      calc(target, true);
      changed();
    }
  }

  void remove(Variant[] r) {
    synchronized (lock) {
      for (int i = 0; i < rows.size(); i++) {
        if (rows.get(i) == r) {
          rows.remove(i);
          break;
        }
      }
      inserted.remove(r);
      changed();
    }
  }

  void removeAll() {
    synchronized (lock) {
      rows.clear();
      inserted.clear();
      changed();
    }
  }

  // ---- calculated columns ----

  /** Only one listener calculates the columns of a dataset. */
  public void addCalcFieldsListener(CalcFieldsListener listener) throws TooManyListenersException {
    if (calcFieldsListener != null && calcFieldsListener != listener) throw new TooManyListenersException();
    calcFieldsListener = listener;
  }

  /** Fills the calculated columns (calc type 1) of the row through the CalcFieldsListener. */
  void calc(Variant[] r, boolean isPosted) {
    if (calcFieldsListener == null) return;
    DataRow changed = new DataRow(this);
    for (int i = 0; i < r.length && i < changed.getColumnCount(); i++) changed.put(i, at(r, i));
    DataRow calcRow = new DataRow(this);
    changed.copyTo(calcRow);
    calcFieldsListener.calcFields(changed, calcRow, isPosted);
    for (int i = 0; i < r.length; i++) {
      if (columns.get(i).getCalcType() == 1) r[i] = calcRow.value(i);
    }
  }

  /** Recalculates the calculated columns of every row. */
  public void recalc() {
    synchronized (lock) {
      for (int i = 0; i < rows.size(); i++) calc(rows.get(i), true);
      changed();
    }
    fireDataChanged(DataChangeEvent.DATA_CHANGED, -1);
  }

  // ---- loading ----

  /** 0: columns declared before a load keep their data type; otherwise the result's type replaces it. */
  public void setMetaDataUpdate(int metaDataUpdate) {
    this.metaDataUpdate = metaDataUpdate;
  }

  public int getMetaDataUpdate() {
    return metaDataUpdate;
  }

  /** Called when a load starts: an earlier cancelLoading does not stop it. */
  protected void startLoad() {
    loadCanceled = false;
  }

  /** True once cancelLoading was called during the current load. */
  protected boolean isLoadCanceled() {
    return loadCanceled;
  }

  /** Replaces all rows by loaded ones (values in column order), then opens and tells the listeners. */
  protected void loadRows(List<Variant[]> loaded) {
    synchronized (lock) {
      editBuffer = null;
      insertingNew = false;
      rows.clear();
      inserted.clear();
      for (Variant[] r : loaded) {
        Variant[] full = r.length == columns.size() ? r : grow(r);
        calc(full, false);
        rows.add(full);
      }
      changed();
      row = 0;
    }
    loadCanceled = false;
    if (!open) open();
    sync();
    row = 0;
    fireDataChanged(DataChangeEvent.DATA_CHANGED, -1);
    fireNavigated();
    LoadEvent e = new LoadEvent(this);
    for (LoadListener l : loadListeners) l.dataLoaded(e);
    fireStatus(rows.size() + " rows loaded");
  }

  public void addLoadListener(LoadListener listener) { loadListeners.add(listener); }

  // ---- open / close ----

  public void addOpenListener(OpenListener listener) { openListeners.add(listener); }

  public boolean open() {
    if (open) return false;
    for (OpenListener l : openListeners) l.opening(this);
    super.open();
    for (OpenListener l : openListeners) l.opened(this);
    return true;
  }

  public boolean close() {
    if (!open) return false;
    for (OpenListener l : openListeners) l.closing(this);
    super.close();
    for (OpenListener l : openListeners) l.closed(this);
    return true;
  }
}
