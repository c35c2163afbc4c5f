/*
 * Variant of the change highlighter that, besides the fading font and text colour, also fills the
 * cell background with a fixed colour chosen by the change's colour index for as long as the
 * change is active.
 */
package com.tordara.swing.stream;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class StreamRenderer2 extends StreamRenderer {

  /**
   * Indexed by Change.color like the foreground ramps: 0 white, 1 light blue, 2 light red; the
   * background does not fade with the counter.
   */
  protected static final Color[] COLORS_BACK = {
      new Color(255, 255, 255),
      COLOR_BLUE_LIGHT,
      COLOR_RED_LIGHT
  };

  public StreamRenderer2(TableCellRenderer tcr) {
    super(tcr);
  }

  public StreamRenderer2(TableCellRenderer tcr, boolean stream) {
    super(tcr, stream);
  }

  public Component getTableCellRendererComponent(JTable table, Object value,
                                                 boolean isSelected, boolean hasFocus,
                                                 int row, int column) {
    Component comp = tcr.getTableCellRendererComponent(
        table, value, isSelected, hasFocus, row, column);

    Change chng = Change.getChange(table, row, column);
    int notifications = (chng != null) ? chng.notifications : -1;
    if ( (chng != null) && (notifications > -1)) {
      if (stream) {
        comp.setFont(FONTS[notifications]);
      }

      try {
        if (stream) {
          comp.setForeground(COLORS[chng.color][notifications]);
          // Runs after the foreground is set; both arrays have three entries, so an invalid colour
          // index fails on the foreground line first and is logged by the handler below.
          comp.setBackground(COLORS_BACK[chng.color]);
        }
      } catch (Exception e) {
        err.message("Mimo rozsah typ=" + chng.color + " time=" + chng.notifications);
      }
    }

    return comp;
  }

}
