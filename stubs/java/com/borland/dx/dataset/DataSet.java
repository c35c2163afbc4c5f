// Stands in for Borland DataExpress: com.borland.dx.dataset.DataSet (a cursor over the rows of a StorageDataSet: navigation, edit/insert/post/cancel/delete, sort, events).
package com.borland.dx.dataset;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class DataSet extends ReadWriteRow {
  /** Rows in this cursor's order. */
  ArrayList<Variant[]> index = new ArrayList<Variant[]>();
  /** Storage change count the index was built for. */
  private int stamp = -1;
  /** Current row. */
  int row;
  /** Values of the current row while it is edited, else null. */
  Variant[] editBuffer;
  /** The edited row was inserted and is not yet posted. */
  boolean insertingNew;
  boolean open;
  SortDescriptor sort;
  private boolean eventsEnabled = true;
  private boolean displayErrors = true;

  private final List<NavigationListener> navigationListeners = new CopyOnWriteArrayList<NavigationListener>();
  private final List<AccessListener> accessListeners = new CopyOnWriteArrayList<AccessListener>();
  private final List<DataChangeListener> dataChangeListeners = new CopyOnWriteArrayList<DataChangeListener>();
  private final List<StatusListener> statusListeners = new CopyOnWriteArrayList<StatusListener>();

  /** The storage holding the rows and columns. */
  public abstract StorageDataSet getStorageDataSet();

  Columns columns() {
    return getStorageDataSet().columns;
  }

  // ---- row index ----

  /** Rebuilds the index when the storage changed, keeping the current row where it can. */
  void sync() {
    StorageDataSet s = getStorageDataSet();
    synchronized (s.lock) {
      if (stamp == s.modCount) return;
      Variant[] cur = row >= 0 && row < index.size() ? index.get(row) : null;
      index = new ArrayList<Variant[]>(s.rows);
      if (sort != null) Collections.sort(index, comparator(sort));
      stamp = s.modCount;
      int i = cur == null ? -1 : indexOf(cur);
      row = i >= 0 ? i : Math.max(0, Math.min(row, index.size() - 1));
    }
  }

  /** Marks the index as matching the storage after this cursor changed both. */
  void synced() {
    stamp = getStorageDataSet().modCount;
  }

  int indexOf(Variant[] r) {
    for (int i = 0; i < index.size(); i++) if (index.get(i) == r) return i;
    return -1;
  }

  /** Texts of a column with a locale sort by that locale's collation. */
  private Comparator<Variant[]> comparator(SortDescriptor sd) {
    String[] keys = sd.getKeys();
    final int[] ords = new int[keys.length];
    final Collator[] collators = new Collator[keys.length];
    final boolean ci = sd.isCaseInsensitive();
    for (int i = 0; i < keys.length; i++) {
      ords[i] = ordinal(keys[i]);
      Locale locale = getColumn(ords[i]).getLocale();
      if (locale != null) {
        collators[i] = Collator.getInstance(locale);
        collators[i].setStrength(ci ? Collator.SECONDARY : Collator.TERTIARY);
      }
    }
    final int dir = sd.isDescending() ? -1 : 1;
    return new Comparator<Variant[]>() {
      public int compare(Variant[] a, Variant[] b) {
        for (int i = 0; i < ords.length; i++) {
          Variant x = at(a, ords[i]), y = at(b, ords[i]);
          int c;
          if (x.getType() == Variant.STRING && y.getType() == Variant.STRING) {
            if (collators[i] != null) c = collators[i].compare(x.getString(), y.getString());
            else if (ci) c = x.getString().compareToIgnoreCase(y.getString());
            else c = x.compareTo(y);
          } else {
            c = x.compareTo(y);
          }
          if (c != 0) return c * dir;
        }
        return 0;
      }
    };
  }

  static Variant at(Variant[] r, int ordinal) {
    Variant v = ordinal < r.length ? r[ordinal] : null;
    return v == null ? new Variant() : v;
  }

  Variant cell(int ordinal) {
    sync();
    if (editBuffer != null) return ordinal < editBuffer.length ? editBuffer[ordinal] : null;
    if (row < 0 || row >= index.size()) return null;
    Variant[] r = index.get(row);
    return ordinal < r.length ? r[ordinal] : null;
  }

  /** Writing starts an edit of the current row; an empty dataset gets a new row first. */
  void put(int ordinal, Variant value) {
    sync();
    if (editBuffer == null) {
      if (index.isEmpty()) insertRow(false);
      else startEdit();
    }
    editBuffer[ordinal] = value;
    fireDataChanged(DataChangeEvent.ROW_CHANGED, row);
  }

  private void startEdit() {
    Variant[] r = index.get(row);
    editBuffer = new Variant[getColumnCount()];
    for (int i = 0; i < editBuffer.length; i++) editBuffer[i] = at(r, i);
  }

  // ---- open / close ----

  public boolean isOpen() {
    return open;
  }

  /** Returns true when this call opened the dataset. */
  public boolean open() {
    if (open) return false;
    open = true;
    sync();
    fireAccess(new AccessEvent(this, AccessEvent.OPEN, AccessEvent.UNSPECIFIED));
    fireNavigated();
    return true;
  }

  /** Posts a pending edit and closes; returns true when this call closed the dataset. */
  public boolean close() {
    if (!open) return false;
    if (editBuffer != null) post();
    open = false;
    fireAccess(new AccessEvent(this, AccessEvent.CLOSE, AccessEvent.UNSPECIFIED));
    return true;
  }

  /** Reloads the rows from where they came; a plain dataset has nothing to reload. */
  public void refresh() {
  }

  // ---- navigation ----

  public int getRow() {
    sync();
    return row;
  }

  public int getRowCount() {
    sync();
    return index.size();
  }

  public int rowCount() {
    return getRowCount();
  }

  /** Posts a pending edit and moves to the row; false when there is no such row. */
  public boolean goToRow(int r) {
    post();
    sync();
    if (r < 0 || r >= index.size()) return false;
    if (r != row) {
      row = r;
      fireNavigated();
    }
    return true;
  }

  public void first() {
    post();
    if (getRowCount() > 0) goToRow(0);
  }

  public boolean next() {
    post();
    sync();
    return row + 1 < index.size() && goToRow(row + 1);
  }

  /** The value at a row and column, without moving the cursor. */
  public void getDisplayVariant(int columnOrdinal, int r, Variant value) {
    sync();
    if (r == row && editBuffer != null) value.setVariant(at(editBuffer, columnOrdinal));
    else if (r >= 0 && r < index.size()) value.setVariant(at(index.get(r), columnOrdinal));
    else value.setUnassignedNull();
  }

  // ---- editing ----

  public boolean isEditing() {
    return editBuffer != null;
  }

  public boolean isEditingNewRow() {
    return editBuffer != null && insertingNew;
  }

  /** True when the row was inserted or added, not loaded. */
  public boolean isNew(int r) {
    sync();
    return r >= 0 && r < index.size() && getStorageDataSet().inserted.containsKey(index.get(r));
  }

  /**
   * Posts a pending edit, then adds a row with the columns' defaults before or after the current
   * one and edits it.
   */
  public void insertRow(boolean before) {
    post();
    sync();
    StorageDataSet s = getStorageDataSet();
    Variant[] r = s.newRowWithDefaults();
    int pos = index.isEmpty() ? 0 : (before ? row : row + 1);
    synchronized (s.lock) {
      s.rows.add(r);
      s.inserted.put(r, Boolean.TRUE);
      s.modCount++;
      index.add(pos, r);
      synced();
    }
    row = pos;
    startEdit();
    insertingNew = true;
    fireDataChanged(DataChangeEvent.ROW_ADDED, row);
    fireNavigated();
  }

  /**
   * Stores the edited row. DataChangeListeners may veto in postRow; the row keeps its sort
   * position and calculated columns are filled.
   */
  public void post() {
    if (editBuffer == null) return;
    sync();
    DataChangeEvent pe = new DataChangeEvent(this, DataChangeEvent.POST_ROW, row);
    if (eventsEnabled) {
      for (DataChangeListener l : dataChangeListeners) {
        try {
          l.postRow(pe);
        } catch (RuntimeException e) {
          throw e;
        } catch (Exception e) {
          throw new DataSetException(0, e.getMessage(), e);
        }
      }
    }
    if (editBuffer == null) return;
    StorageDataSet s = getStorageDataSet();
    Variant[] target = index.get(row);
    Variant[] values = editBuffer;
    editBuffer = null;
    insertingNew = false;
    s.store(target, values);
    sync();
    row = Math.max(0, indexOf(target));
    fireDataChanged(DataChangeEvent.ROW_CHANGE_POSTED, row);
  }

  /** Drops a pending edit; an inserted row that was never posted goes away. */
  public void cancel() {
    if (editBuffer == null) return;
    sync();
    editBuffer = null;
    if (insertingNew) {
      insertingNew = false;
      getStorageDataSet().remove(index.get(row));
      sync();
      fireDataChanged(DataChangeEvent.ROW_DELETED, row);
      fireNavigated();
    } else {
      fireDataChanged(DataChangeEvent.ROW_CHANGED, row);
    }
  }

  /** Adds a row with the values of the columns that row shares by name; the cursor stays. */
  public void addRow(ReadRow source) {
    post();
    sync();
    StorageDataSet s = getStorageDataSet();
    Variant[] r = s.newRow();
    for (int i = 0; i < r.length; i++) {
      Column c = getColumn(i);
      int o = source.columns().find(c.getColumnName());
      if (o >= 0) r[i] = convert(c, source.value(o));
    }
    s.add(r, true);
    sync();
    fireDataChanged(DataChangeEvent.ROW_ADDED, indexOf(r));
  }

  /** Deletes the current row; the next row becomes current. */
  public void deleteRow() {
    sync();
    if (editBuffer != null && insertingNew) {
      cancel();
      return;
    }
    editBuffer = null;
    if (index.isEmpty()) return;
    int r = row;
    getStorageDataSet().remove(index.get(r));
    sync();
    row = Math.max(0, Math.min(r, index.size() - 1));
    fireDataChanged(DataChangeEvent.ROW_DELETED, r);
    fireNavigated();
  }

  public void deleteAllRows() {
    editBuffer = null;
    insertingNew = false;
    getStorageDataSet().removeAll();
    sync();
    row = 0;
    fireDataChanged(DataChangeEvent.DATA_CHANGED, -1);
    fireNavigated();
  }

  /** Asks a running load to stop after the current row. */
  public void cancelLoading() {
    getStorageDataSet().loadCanceled = true;
  }

  // ---- sort ----

  public SortDescriptor getSort() {
    return sort;
  }

  /** Orders the rows by the keys (null: storage order); the current row stays current. */
  public void setSort(SortDescriptor sd) {
    post();
    sync();
    if (sd != null) comparator(sd); // unknown key columns fail here, before anything changes
    sort = sd;
    stamp = -1;
    sync();
    fireDataChanged(DataChangeEvent.DATA_CHANGED, -1);
  }

  /** A second cursor over the same storage, with this cursor's sort and row. */
  public DataSetView cloneDataSetView() {
    post();
    sync();
    DataSetView v = new DataSetView(getStorageDataSet());
    v.sort = sort;
    v.open = open;
    v.sync();
    v.row = Math.min(row, Math.max(0, v.index.size() - 1));
    return v;
  }

  // ---- events ----

  public void enableDataSetEvents(boolean enable) {
    boolean was = eventsEnabled;
    eventsEnabled = enable;
    if (enable && !was) {
      fireDataChanged(DataChangeEvent.DATA_CHANGED, -1);
      fireNavigated();
    }
  }

  public void setDisplayErrors(boolean displayErrors) {
    this.displayErrors = displayErrors;
  }

  public boolean isDisplayErrors() {
    return displayErrors;
  }

  /** Sends the event to the AccessListeners of this dataset. */
  public void accessChange(AccessEvent event) {
    fireAccess(event);
  }

  void fireAccess(AccessEvent e) {
    if (!eventsEnabled) return;
    for (AccessListener l : accessListeners) l.accessChange(e);
  }

  void fireNavigated() {
    if (!eventsEnabled) return;
    NavigationEvent e = new NavigationEvent(this);
    for (NavigationListener l : navigationListeners) l.navigated(e);
  }

  void fireDataChanged(int id, int r) {
    if (!eventsEnabled) return;
    DataChangeEvent e = new DataChangeEvent(this, id, r);
    for (DataChangeListener l : dataChangeListeners) l.dataChanged(e);
  }

  /** Clears the status shown for the dataset: listeners get an empty message. */
  public void clearStatus() {
    fireStatus("");
  }

  void fireStatus(String message) {
    if (!eventsEnabled) return;
    StatusEvent e = new StatusEvent(this, message);
    for (StatusListener l : statusListeners) l.statusMessage(e);
  }

  public void addNavigationListener(NavigationListener l) { navigationListeners.add(l); }
  public void removeNavigationListener(NavigationListener l) { navigationListeners.remove(l); }
  public void addAccessListener(AccessListener l) { accessListeners.add(l); }
  public void removeAccessListener(AccessListener l) { accessListeners.remove(l); }
  public void addDataChangeListener(DataChangeListener l) { dataChangeListeners.add(l); }
  public void removeDataChangeListener(DataChangeListener l) { dataChangeListeners.remove(l); }
  public void addStatusListener(StatusListener l) { statusListeners.add(l); }
}
