// Stand-in for com.borland.jbcl.view.TreeListener (JBCL): listener of nodes opened and closed in a tree view.
package com.borland.jbcl.view;

import java.util.EventListener;

public interface TreeListener extends EventListener {
  void nodeExpanded(TreeEvent e);
  void nodeCollapsed(TreeEvent e);
}
