// Stand-in for com.borland.dbswing.JdbTree (dbSwing): a JTree; the project uses it with plain tree nodes.
package com.borland.dbswing;

import javax.swing.JTree;
import javax.swing.tree.TreeNode;

public class JdbTree extends JTree {

  public JdbTree() {
    super();
  }

  public JdbTree(TreeNode root) {
    super(root);
  }
}
