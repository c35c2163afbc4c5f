// Stand-in for com.borland.dbswing.TableScrollPane (dbSwing): the scroll pane for a JdbTable, which places its own headers.
package com.borland.dbswing;

import javax.swing.JScrollPane;

public class TableScrollPane extends JScrollPane {

  public TableScrollPane() {
    super();
  }
}
