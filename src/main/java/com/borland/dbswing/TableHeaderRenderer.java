/*
 * Renders a table header cell as a JLabel for null or single-line values, or as a JList when the
 * value is a String array or text containing newlines. One component is kept and reused: if the
 * value equals the previous one it is returned as is. Otherwise its content is replaced, or a new
 * component is made when the needed kind changes, and its colors, font, border and opacity are
 * then reset from the table header.
 */
package com.borland.dbswing;

import java.awt.Component;
import java.io.Serializable;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

public class TableHeaderRenderer
  implements TableCellRenderer, Serializable {

  transient private boolean alreadyInitialized = false;

  transient Object previousValue;

  /**
   * Renderer component reused for every rendering.
   */
  transient JComponent renderer;

  public Component getTableCellRendererComponent(JTable table,
      Object value,
      boolean isSelected,
      boolean hasFocus,
      int row,
      int column) {
    // When the value equals the last one, including both being null, the stored component is
    // returned with no updates at all.
    if (alreadyInitialized && (previousValue == null ? value == null : previousValue.equals(value))) {
      return renderer;
    }

    if (value == null) {
      if (renderer != null && ! (renderer instanceof JList)) {
        ( (JLabel) renderer).setText("");
      }
      else {
        renderer = new JLabel();
      }
    }
    else if (value instanceof String[]) {
      if (renderer != null && ! (renderer instanceof JLabel)) {
        ( (JList) renderer).setListData( (String[]) value);
      }
      else {
        renderer = new JList( (String[]) value);
      }
      ( (JList) renderer).setVisibleRowCount( ( (String[]) value).length);
    }
    else {
      String text = value.toString();
      // Newlines are counted first to size the array; "a\nb\nc" has two, giving the three lines
      // "a", "b" and "c", and a trailing newline yields an empty last line.
      if (text.indexOf('\n') != -1) {
        String line;
        String[] textLines;
        int lines = 0;
        int offset = 0;
        line = text;
        while ( (offset = line.indexOf('\n')) != -1) {
          lines++;
          line = line.substring(offset + 1);
        }
        textLines = new String[lines + 1];
        line = text;
        lines = 0;
        while ( (offset = line.indexOf('\n')) != -1) {
          textLines[lines++] = line.substring(0, offset);
          line = line.substring(offset + 1);
        }
        textLines[lines] = line;
        if (renderer != null && ! (renderer instanceof JLabel)) {
          ( (JList) renderer).setListData(textLines);
        }
        else {
          renderer = new JList(textLines);
        }
        ( (JList) renderer).setVisibleRowCount(textLines.length);
      }
      else {
        if (renderer != null && ! (renderer instanceof JList)) {
          ( (JLabel) renderer).setText(text);
        }
        else {
          renderer = new JLabel(text);
        }
      }
    }

    // setup default parameters
    if (table != null) {
      JTableHeader header = table.getTableHeader();
      if (header != null) {
        renderer.setForeground(header.getForeground());
        renderer.setBackground(header.getBackground());
        renderer.setFont(header.getFont());
      }
    }
    renderer.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
    renderer.setOpaque(true);
    // Recorded only after full setup, so the early return above always hands back a configured
    // component.
    previousValue = value;
    alreadyInitialized = true;
    return renderer;
  }
}
