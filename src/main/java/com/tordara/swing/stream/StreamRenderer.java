/*
 * Highlights table cells that were recently reported as changed by wrapping another cell renderer
 * and restyling its component while the change is still active. addChange registers a Change for a
 * table cell, starts a single shared countdown thread on first use and repaints the table. The
 * thread lowers every active change's counter about once a second and repaints the affected
 * tables. getTableCellRendererComponent reads the counter to pick the font and text colour, so a
 * fresh change is shown large and bright and then fades. When the counter drops below zero the
 * change is removed and the cell renders exactly as the wrapped renderer returns it.
 */
package com.tordara.swing.stream;

import com.borland.dx.text.VariantFormatter;
import com.tordara.swing.renderer.FioColorRenderer;
import com.tordara.util.FArray;
import com.tordara.util.FThread;
import com.tordara.util.log.ErrHandler;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class StreamRenderer implements TableCellRenderer {
  protected static final ErrHandler err = new ErrHandler(StreamRenderer.class);

  public static final int STREAM_NORMAL = 0;
  public static final int STREAM_BLUE_RED_BACK = 1;

  public static final Color COLOR_BLUE_LIGHT = new Color(153, 204, 255);
  public static final Color COLOR_RED_LIGHT = new Color(255, 204, 204);
  public static final Color COLOR_YELLOW_LIGHT = new Color(255, 255, 204);

  /**
   * Delegate renderer that produces the component; this class only adjusts font and foreground on
   * what it returns.
   */
  protected TableCellRenderer tcr;
  /**
   * When false, changes are still tracked and counted down, but the component is never restyled.
   */
  protected boolean stream = true;
  /**
   * Three colour ramps selected by Change.color (blue, green, red), each ten steps indexed by the
   * remaining counter, so counter 9 gives the brightest shade and 0 the darkest.
   */
  protected static final Color[][] COLORS = {
    {
      new Color(0, 0, 20),
      new Color(0, 0, 45),
      new Color(0, 0, 70),
      new Color(0, 0, 95),
      new Color(0, 0, 120),
      new Color(0, 0, 145),
      new Color(0, 0, 170),
      new Color(0, 0, 195),
      new Color(0, 0, 220),
      new Color(0, 0, 255),
    },
    {
      new Color(0, 20, 0),
      new Color(0, 45, 0),
      new Color(0, 70, 0),
      new Color(0, 95, 0),
      new Color(0, 120, 0),
      new Color(0, 145, 0),
      new Color(0, 170, 0),
      new Color(0, 195, 0),
      new Color(0, 220, 0),
      new Color(0, 255, 0),
    },
    {
      new Color(20, 0, 0),
      new Color(45, 0, 0),
      new Color(70, 0, 0),
      new Color(95, 0, 0),
      new Color(120, 0, 0),
      new Color(145, 0, 0),
      new Color(170, 0, 0),
      new Color(195, 0, 0),
      new Color(220, 0, 0),
      new Color(255, 0, 0),
    }
  };
  /**
   * Indexed by the remaining counter; a new change starts at 9 and so is drawn in the bold
   * 15-point font, shrinking to the plain 10-point font at 0.
   */
  protected static final Font[] FONTS = {
    new Font("Arial", Font.PLAIN, 10),
    new Font("Arial", Font.PLAIN, 10),
    new Font("Arial", Font.PLAIN, 11),
    new Font("Arial", Font.PLAIN, 11),
    new Font("Arial", Font.BOLD, 11),
    new Font("Arial", Font.BOLD, 11),
    new Font("Arial", Font.BOLD, 12),
    new Font("Arial", Font.BOLD, 13),
    new Font("Arial", Font.BOLD, 14),
    new Font("Arial", Font.BOLD, 15),
    new Font("Arial", Font.BOLD, 18),
  };

  public static final int COLOR_TEXT = 0;
  public static final int COLOR_BIGGER = 1;
  public static final int COLOR_SMALLER = 2;

  public StreamRenderer(TableCellRenderer tcr) {
    this.tcr = tcr;
  }

  public StreamRenderer(TableCellRenderer tcr, boolean stream) {
    this.tcr = tcr;
    this.stream = stream;
  }

  public TableCellRenderer getRender() {
    return tcr;
  }

  public Component getTableCellRendererComponent(JTable table, Object value,
                                                 boolean isSelected, boolean hasFocus,
                                                 int row, int column) {
    Component comp = tcr.getTableCellRendererComponent(
        table, value, isSelected, hasFocus, row, column);

    // Lookup runs under the shared lock on every paint of every cell, so cells without a change
    // get null here and stay untouched.
    Change chng = Change.getChange(table, row, column);
    int notifications = (chng != null) ? chng.notifications : -1;
    if ( (chng != null) && (notifications > -1)) {
      if (stream) {
        // Safe to index without a guard: the counter is at most 9 when set and the check above
        // excludes negatives.
        comp.setFont(FONTS[notifications]);
      }
      // Only the colour index comes from the caller of addChange, so an out-of-range colour raises
      // an index exception that is logged instead of breaking the paint.
      try {
        if (stream) {
          comp.setForeground(COLORS[chng.color][notifications]);
        }
      } catch (Exception e) {
        err.message("Mimo rozsah typ=" + chng.color + " time=" + chng.notifications);
      }
    }

    return comp;
  }

  /**
   * The constructor with add set to true does all the work (register, start or wake the thread,
   * repaint), so the created object is not needed afterwards.
   */
  public static void addChange(JTable table, int row, int column, int color) {
    Change chng = new Change(table, row, column, true, color);
  }

// ===================== STATIC CLASS CHANGE ===================================

  protected static class Change {
    /**
     * Together with row and column this is the identity of a change; equals compares the table by
     * reference.
     */
    JTable table;
    int row;
    int column;
    /**
     * Ten renders (9 down to 0) at roughly one second each, so a highlight lasts about ten
     * seconds.
     */
    private static final int DEFAULT_NOTIFICATIONS = 9;
    int notifications;
    int color;

    /**
     * Shared list of active changes; it is also the lock for every read and write of the counters,
     * sleepTime and the thread field.
     */
    private static FArray changes = new FArray(20, 10);
    private static final long RUN_SLEEPTIME = 1000;
    /**
     * Used as "sleep until interrupted" when no changes remain, so the idle thread does not wake
     * every second.
     */
    private static final long STOP_SLEEPTIME = Long.MAX_VALUE;
    private static long sleepTime = RUN_SLEEPTIME;
    private static FThread thread;

    public Change(JTable table, int row, int column, boolean add, int color) {
      this.table = table;
      this.row = row;
      this.column = column;
      this.color = color;

      // Only registering instances reach here; probes built for lookups skip it and stay out of
      // the list.
      if (add) {
        notifications = DEFAULT_NOTIFICATIONS;
        synchronized (changes) {
          // A cell notified again replaces its old entry, which restarts the countdown at 9 and
          // takes the new colour.
          if (changes.contains(this)) {
            changes.remove(this);
          }

          changes.add(this);

          if (thread == null) {
            start();
          }

          // The countdown thread may be parked in its long sleep; switching back to the short
          // period and interrupting it makes the new change start fading within a second.
          if (sleepTime == STOP_SLEEPTIME) {
            sleepTime = RUN_SLEEPTIME;
            thread.interrupt();
          }
        }
        // Immediate repaint so the cell shows the full highlight without waiting for the next
        // tick.
        table.repaint();
      }

    }

    public static Change getChange(JTable table, int row, int column) {
      synchronized (changes) {
        // The probe carries only the table, row and column used by equals, so it matches the
        // stored entry for that cell.
        return (Change) changes.getThis(new Change(table, row, column, false, 0));
      }
    }

    private static void start() {
      thread = new FThread(StreamRenderer.Change.class,
                           "Prekreslovani zmeny v bunce tabulky (StreamTable a pod.)") {
        public void run() {
          while (true) {
            synchronized (changes) {
              if (changes.size() == 0) {
                // The next sleep then lasts until a new change interrupts it.
                sleepTime = STOP_SLEEPTIME;
              }
              else {
                sleepTime = RUN_SLEEPTIME;
              }
            }

            try {
              // The interrupt from the constructor ends this sleep early; the exception is
              // deliberately swallowed and the loop continues with a countdown pass.
              Thread.sleep(sleepTime);
            }
            catch (InterruptedException ex1) {
            }

            // po probuzeni ze spanku se zde zastavim (lock) a snížim notifikace, pokud je cas, odstranim
            // Change ze vsech bunek
            FArray tablesForRepaint = new FArray(3, 2);
            synchronized (changes) {
              for (int i = 0; i < changes.size(); i++) {
                Change chng = (Change) changes.get(i);

                chng.notifications--;

                // Example: an entry added at 9 reaches 0 after nine passes and is removed on the
                // tenth.
                if (chng.notifications < 0) {
                  // Stepping i back keeps the element that slid into this slot from being skipped.
                  changes.remove(i--);
                }
                // Tables of removed entries are still collected so the final repaint restores
                // their cells to the plain look.
                tablesForRepaint.add(chng.table);
              }
            }

            // prekreslim vsechny zasazene tabulky (az po opusteni syncu)
            for (int i = 0; i < tablesForRepaint.size(); i++) {
              JTable table = (JTable) tablesForRepaint.get(i);
              table.repaint();
            }
          }
        }
      };
      thread.start();
    }

    /**
     * Two changes are equal when they refer to the same cell of the same table instance, whatever
     * their colour or counter.
     */
    public boolean equals(Object o) {
      if (! (o instanceof Change)) {
        return false;
      }

      Change chng = (Change) o;
      return (chng.row == this.row) && (chng.column == this.column) && (chng.table == this.table);
    }

    public int hashCode() {
      return super.hashCode();
    }
  } // Change

  public static FioColorRenderer getChangeStav(VariantFormatter formatter) {
    return new FioColorRenderer(getChangeStavColors(), formatter);
  }

  /**
   * Builds a new map on each call: three numeric thresholds mapped to light blue, white and light
   * red, which the colour renderer built in getChangeStav uses to pick a background.
   */
  public static Map<Double,Color> getChangeStavColors() {
    Map<Double,Color> colors = new Hashtable<Double, Color>();
    colors.put(new Double(Double.MAX_VALUE), COLOR_BLUE_LIGHT);
    colors.put(new Double(+0.0001), Color.white);
    colors.put(new Double(-0.0001), COLOR_RED_LIGHT);
    return colors;
  }
}
