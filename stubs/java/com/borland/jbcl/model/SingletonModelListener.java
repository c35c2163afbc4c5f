// Stand-in for com.borland.jbcl.model.SingletonModelListener (JBCL): listener of a single-value model.
package com.borland.jbcl.model;

import java.util.EventListener;

public interface SingletonModelListener extends EventListener {
  void modelContentChanged(SingletonModelEvent e);
}
