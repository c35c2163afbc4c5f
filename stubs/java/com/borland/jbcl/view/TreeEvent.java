// Stand-in for com.borland.jbcl.view.TreeEvent (JBCL): a node of a tree view was opened or closed.
package com.borland.jbcl.view;

import java.util.EventObject;

public class TreeEvent extends EventObject {
  public TreeEvent(Object source) {
    super(source);
  }
}
