// Stand-in for com.borland.jbcl.model.BasicVectorContainer (JBCL): a vector model holding its items in a list.
package com.borland.jbcl.model;

import java.util.ArrayList;
import java.util.List;

/**
 * No items can be added here, unlike JBCL's writable container.
 */
public class BasicVectorContainer implements VectorModel {
  private final List<Object> items = new ArrayList<Object>();
  private final VectorModelMulticaster listeners = new VectorModelMulticaster();

  public BasicVectorContainer() {
  }

  public Object get(int index) { return items.get(index); }

  public int find(Object data) { return items.indexOf(data); }

  public int getCount() { return items.size(); }

  public void addModelListener(VectorModelListener listener) { listeners.add(listener); }

  public void removeModelListener(VectorModelListener listener) { listeners.remove(listener); }
}
