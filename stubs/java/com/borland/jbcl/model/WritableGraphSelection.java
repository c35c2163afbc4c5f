// Stand-in for com.borland.jbcl.model.WritableGraphSelection (JBCL): a changeable set of selected graph locations.
package com.borland.jbcl.model;

public interface WritableGraphSelection {
  boolean contains(GraphLocation location);
  int getCount();
  GraphLocation[] getAll();
  void addSelectionListener(GraphSelectionListener listener);
  void removeSelectionListener(GraphSelectionListener listener);
  void set(GraphLocation[] locations);
  void add(GraphLocation location);
  void add(GraphLocation[] locations);
  void remove(GraphLocation location);
  void remove(GraphLocation[] locations);
  void removeAll();
  void enableSelectionEvents(boolean enable);
}
