// Stands in for Borland DataExpress: the column list of a row or dataset (names match case-insensitively).
package com.borland.dx.dataset;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

final class Columns {
  final ArrayList<Column> list = new ArrayList<Column>();
  private final HashMap<String, Integer> byName = new HashMap<String, Integer>();

  int size() {
    return list.size();
  }

  Column get(int ordinal) {
    return list.get(ordinal);
  }

  int find(String name) {
    if (name == null) return -1;
    Integer i = byName.get(name.toLowerCase(Locale.ENGLISH));
    return i == null ? -1 : i.intValue();
  }

  /** Adds the column, or throws if its name is taken; returns its ordinal. */
  int add(Column c, DataSet owner) {
    return add(c, owner, list.size());
  }

  int add(Column c, DataSet owner, int position) {
    if (c.getColumnName() == null) throw new DataSetException("Column without a name");
    if (find(c.getColumnName()) >= 0) throw new DataSetException("Duplicate column name: " + c.getColumnName());
    list.add(position, c);
    reindex(owner);
    return position;
  }

  void remove(int ordinal, DataSet owner) {
    Column c = list.remove(ordinal);
    if (c.dataSet == owner) {
      c.ordinal = -1;
      c.dataSet = null;
    }
    reindex(owner);
  }

  void clear() {
    list.clear();
    byName.clear();
  }

  void reindex(DataSet owner) {
    byName.clear();
    for (int i = 0; i < list.size(); i++) {
      Column c = list.get(i);
      // A column keeps the ordinal of the dataset holding it; rows only borrow it.
      if (owner != null) c.dataSet = owner;
      if (c.dataSet == owner) c.ordinal = i;
      byName.put(c.getColumnName().toLowerCase(Locale.ENGLISH), Integer.valueOf(i));
    }
  }
}
