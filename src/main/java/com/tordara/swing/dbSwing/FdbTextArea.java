/*
 * Provides a text area bound to one column of a FioProcedure's data set. It has its own
 * right-click menu with Copy, Copy All and Paste, and it limits the text to the length passed to
 * setColumns, trimming on key press and on focus loss. setParam copies the text into a parameter
 * row or procedure, and writes null when the text is blank. Only the procedure constructors
 * register for palette and personal options, so only those areas follow font changes.
 */
package com.tordara.swing.dbSwing;

import com.borland.dbswing.JdbTextArea;
import com.borland.dx.dataset.ReadWriteRow;
import com.tordara.dbtools.FioProcedure;
import com.tordara.forms.AronFrame;
import com.tordara.forms.Main;
import com.tordara.swing.FBorder;
import com.tordara.swing.FPopupMenu;
import com.tordara.swing.FioMessage;
import com.tordara.util.FioAncestorListener;
import com.tordara.util.FioMouseAdapter;
import com.tordara.util.SwingUtils;
import com.tordara.util.personal.PaletteOptions;
import com.tordara.util.personal.PersonalOptions;
import com.tordara.util.personal.PersonalOptionsListener;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingConstants;

public class FdbTextArea extends JdbTextArea implements PersonalOptionsListener, ActionListener {

  private static ResourceBundle res = Main.getResource();

  private FioProcedure procedure = null;

  /**
   * Kept as a field so that setEditable can switch Paste on and off; the null check there covers
   * any call made before field initialisers run, as from a superclass constructor.
   */
  private JMenuItem pasteMenu = new JMenuItem(res.getString("s2256")); //Paste

  /**
   * Set once by notClear(), never cleared in this class, and read only through canClear().
   */
  private boolean notClear = false;

  protected int connectionType = 0;

  /**
   * The character limit, copied from setColumns; 0 or less turns off both trimming listeners.
   */
  private int maxLength;

  public FdbTextArea() {
    this.setBorder(new FBorder(2));
    this.addMouseListener(FioMouseAdapter.getInstance());
    this.addAncestorListener(FioAncestorListener.getInstance());
    this.setFont(PaletteOptions.getFont("TEXTFIELD"));
    this.setEnablePopupMenu(false);
    final JPopupMenu popup = new FPopupMenu();
    JMenuItem copyMenu = popup.add(new JMenuItem(res.getString("s1755"))); //Copy
    copyMenu.addActionListener(this);
    JMenuItem copyAllMenu = popup.add(new JMenuItem(res.getString("s1756"))); //Copy All
    copyAllMenu.addActionListener(this);
    pasteMenu = popup.add(pasteMenu);
    pasteMenu.addActionListener(this);
    this.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent me) {
        // The check is an exact equality, so a right click with a modifier key held does not open
        // the menu.
        if (me.getModifiers() == MouseEvent.BUTTON3_MASK) {
          popup.show((FdbTextArea) me.getSource(), me.getX(), me.getY());
        }
      }
    });
    this.addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent fe) {
        setCaretPosition(getText().length());
      }

      @Override
      public void focusLost(FocusEvent ie) {
        // If the limit is 10 and 14 characters were entered, the user is warned, the area flashes
        // and the first 10 characters are kept.
        if (maxLength > 0 && getText().length() > maxLength) {
          FioMessage.showWarningDialog(res.getString("s8031"));
          SwingUtils.changeBackForMoment(FdbTextArea.this);
          setText(getText().substring(0, maxLength));
        }
      }
    });
    this.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        // Key-pressed fires before the key's own character goes in, so this trims text that
        // earlier input made too long; focus loss catches whatever is left, with a warning.
        if (maxLength > 0 && getText().length() > maxLength) {
          SwingUtils.changeBackForMoment(FdbTextArea.this);
          setText(getText().substring(0, maxLength));
        }
      }
    });
  }

  public FdbTextArea(boolean editable) {
    this();
    this.setEditable(editable);
  }

  public FdbTextArea(FioProcedure procedure, String columnName) {
    this(procedure, columnName, false);
  }

  public FdbTextArea(FioProcedure procedure, String columnName, boolean editable) {
    this();
    PaletteOptions.addListener(this);
    PersonalOptions.addListener(this);
    this.setProcedure(procedure, columnName);
    this.setEditable(editable);
  }

  @Override
  public void setEditable(boolean editable) {
    super.setEditable(editable);
    if (pasteMenu != null) {
      pasteMenu.setEnabled(editable);
    }
    // If the area is the view of a JScrollPane, the border goes on the scroll pane. Otherwise it goes
    // on the area itself.
    Container parent = this.getParent();
    // Only a scroll pane that holds the area in its viewport counts; any other parent leaves the
    // border on the area itself.
    parent = (parent instanceof JViewport) ? parent.getParent() : null;
    if (parent instanceof JScrollPane) {
      if (editable) {
        ((JScrollPane) parent).setBorder(AronFrame.BORDER_TEXT_DEFAULT);
      } else {
        ((JScrollPane) parent).setBorder(AronFrame.BORDER_BLACK);
      }
    } else {
      if (editable) {
        this.setBorder(AronFrame.BORDER_TEXT_DEFAULT);
      } else {
        this.setBorder(AronFrame.BORDER_BLACK);
      }
    }
  }

  public boolean isEmpty() {
    // Text made only of whitespace counts as empty, so setParam writes null for it.
    return (this.getText().trim().length() == 0);
  }

  public void notClear() {
    notClear = true;
  }

  public boolean canClear() {
    return !notClear;
  }

  public int getScrollableUnitIncrement(Rectangle visibleRect,
                                        int orientation,
                                        int direction) {
    if (orientation == SwingConstants.VERTICAL) {
      return FdbTable.SCROLL_VERTICAL;
    } else {
      return FdbTable.SCROLL_HORIZONTAL;
    }
  }

  /**
   * Both blocked setters point callers to setProcedure, which sets the data set and column
   * together and also remembers the procedure.
   */
  public void setDataSet() throws UnsupportedOperationException {
    throw new UnsupportedOperationException("Pouzijte metodu setProcedure");
  }

  public void setColumnName(String columnName) throws UnsupportedOperationException {
    throw new UnsupportedOperationException("Pouzijte metodu setProcedure");
  }

  public void setProcedure(FioProcedure procedure, String columnName) {
    // Calls super directly, past the blocked overrides; a null procedure fails here before any
    // field changes.
    super.setDataSet(procedure.getDataSet());
    super.setColumnName(columnName);
    this.procedure = procedure;
  }

  public FioProcedure getProcedure() {
    return this.procedure;
  }

  public void setParam(ReadWriteRow params, String columnName) {
    this.setParam(params, columnName, false);
  }

  public void setParam(ReadWriteRow params, String columnName, boolean onlyWhenVisible) {
    // A hidden area writes null when onlyWhenVisible is set, whatever text it holds.
    if (onlyWhenVisible && !this.isVisible()) {
      params.setAssignedNull(columnName);
      return;
    }
    if (this.isEmpty()) {
      params.setAssignedNull(columnName);
    } else {
      params.setString(columnName, this.getText());
    }
  }

  public void setParam(FioProcedure params, String columnName) {
    if (this.isEmpty()) {
      params.setAssignedNull(columnName);
    } else {
      params.setString(columnName, this.getText());
    }
  }

  protected void processKeyEvent(KeyEvent e) {
    // Ctrl+Insert is changed into Ctrl+C on press and typed events, so the area's normal copy key
    // handles it.
    if ((e.getID() != KeyEvent.KEY_RELEASED) && (e.getKeyCode() == KeyEvent.VK_INSERT) && e.isControlDown()) {
      e.setKeyCode(KeyEvent.VK_C);
    }
    super.processKeyEvent(e);
  }

  public void optionsChanged(int event) {
    // This is a bit test, so an event that sets FONT along with other flags still reloads the
    // font, and one without FONT is ignored.
    if ((event & PersonalOptionsListener.FONT) != PersonalOptionsListener.FONT) {
      return;
    }
    this.setFont(PaletteOptions.getFont("TEXTFIELD"));
  }

  public int getConnectionType() {
    return connectionType;
  }

  public void actionPerformed(ActionEvent ae) {
    // Menu items are matched by their label text, because a JMenuItem's action command defaults to
    // its text.
    if (ae.getActionCommand().equals(res.getString("s1755"))) { //Copy
      SwingUtils.setToClipboard(this.getSelectedText());
    }
    if (ae.getActionCommand().equals(res.getString("s1756"))) { //Copy All
      SwingUtils.setToClipboard(this.getText());
    }
    if (ae.getActionCommand().equals(res.getString("s2256"))) { //Paste
      if (this.isEditable()) {
        // Paste replaces the whole text instead of inserting at the caret, and it does nothing
        // when the area is read-only.
        this.setText(SwingUtils.getFromClipboard());
      }
    }
  }

  public Cursor getCursor() {
    if (AronFrame.hasInstance()) {
      // While the main frame exists, the area shows the frame's cursor, so a cursor set on the
      // frame also shows over this area.
      return AronFrame.getInstance().getCursor();
    } else {
      return super.getCursor();
    }
  }

  public void setColumns(int cols) {
    // The column count doubles as the maximum text length that the focus and key listeners
    // enforce.
    this.maxLength = cols;
    super.setColumns(cols);
  }

}
