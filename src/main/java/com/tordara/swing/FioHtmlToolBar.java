/*
 * Panel for typing HTML text: a text area in a scroll pane with a button row below it. In HTML
 * mode the area escapes typed markup characters and adds "<BR>" on Enter. The tag buttons wrap the
 * selection or insert at the caret, and the link button opens a shared dialog. The view toggle
 * swaps the viewport between the editable area and a read-only HTML preview built from the area's
 * text. enabledButtons() keeps the tag buttons usable only while HTML mode is on and the preview
 * is off.
 */
package com.tordara.swing;

import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.dbSwing.FdbTextArea;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.dbSwing.FdbToggleButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JTextPane;
import javax.swing.text.html.HTMLEditorKit;

/**
 * panel pro napovidani html tagu
 *
 */
public class FioHtmlToolBar extends FioForm {

  /**
   * The area holds the only copy of the text; getText() and the preview both read from it.
   */
  private HtmlArea area = new HtmlArea();
  /**
   * Starts selected, matching HtmlArea.html, which defaults to true.
   */
  private FdbToggleButton htmlToggle = new FdbToggleButton(res.getString("s4758"));

  private FdbButton hrefButton = new FdbButton(res.getString("s4761"), res.getString("s5020"),
                                               "com/tordara/pictures/tag_href.png");
  private FdbButton italButton = new FdbButton(res.getString("s4764"), res.getString("s6971"),
                                               "com/tordara/pictures/tag_italics.png");
  private FdbButton boldButton = new FdbButton(res.getString("s4765"), res.getString("s6732"),
                                               "com/tordara/pictures/tag_bold.png");

  private FdbToggleButton viewToggle = new FdbToggleButton(res.getString("s1079"),
                                                           res.getString("s4768"),
                                                           "com/tordara/pictures/show.png");


  /**
   * The scroll pane first shows the area; showHtml() later swaps the viewport child.
   */
  private FdbScrollPane scroll = new FdbScrollPane(area);
  /**
   * Read-only preview pane rendered with HTMLEditorKit.
   */
  private JTextPane htmlView = new JTextPane();


  public FioHtmlToolBar() {
    super();
    htmlView.setEditable(false);
    htmlView.setEditorKit(new HTMLEditorKit());
    htmlView.setBackground(new Color(230,230,255));
    htmlToggle.setSelected(true);
    // The button states are refreshed first, then the area's escaping mode follows the toggle.
    htmlToggle.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        enabledButtons();
        area.setHtml(htmlToggle.isSelected());
      }
    });
    italButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        area.toItalic();
      }
    });
    boldButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        area.toBold();
      }
    });
    viewToggle.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        enabledButtons();
        showHtml(viewToggle.isSelected());
      }
    });
    hrefButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // The link is inserted only when showDialog() returns true, that is, when OK was pressed.
        if (HrefDialog.showDialog()) {
          area.addToPosition(HrefDialog.getHref());
        }
      }
    });

    // The button row is itself a FioForm, so it also gets the palette background and listens for
    // color changes.
    FioForm menuPanel = new FioForm(new FlowLayout());
    setLayout(new BorderLayout());
    // With BorderLayout, add() without a constraint puts the scroll pane in the center.
    add(scroll);
    add(menuPanel, BorderLayout.SOUTH);
    menuPanel.add(htmlToggle);
    menuPanel.add(hrefButton);
    menuPanel.add(italButton);
    menuPanel.add(boldButton);
    menuPanel.add(viewToggle);
  }

  private void enabledButtons() {
    // For example, HTML on and preview off enables the tag buttons; turning the preview on
    // disables them, because the preview cannot be edited.
    boolean enable = htmlToggle.isSelected() && !viewToggle.isSelected();
    hrefButton.setEnabled(enable);
    italButton.setEnabled(enable);
    boldButton.setEnabled(enable);
  }

  /**
   * Resets to HTML mode with the editable area showing, then updates the buttons to match.
   */
  public void clear() {
    htmlToggle.setSelected(true);
    area.setHtml(true);
    viewToggle.setSelected(false);
    showHtml(false);
    enabledButtons();
  }

  /**
   * vraci zadany text
   *
   * @return String
   */
  public String getText() {
    return area.getText();
  }

  public void showHtml(boolean show) {
    // Removing everything first leaves the viewport with exactly one view.
    scroll.getViewport().removeAll();
    if (show) {
      // The preview copies the text at the moment of switching; it does not follow later edits.
      htmlView.setText(area.getText());
      scroll.getViewport().add(htmlView);
    }
    else {
      scroll.getViewport().add(area);
    }
  }

  /**
   * Dialog for one link, kept as a single static instance that every toolbar reuses.
   */
  private static class HrefDialog extends FioDialog {

    /**
     * Created lazily on the first showDialog() call; getHref() requires it to exist.
     */
    private static HrefDialog inst = null;

    private FdbTextField addressField = new FdbTextField();
    private FdbTextField captionField = new FdbTextField();

    /**
     * Becomes true only through the OK listener; showDialog() clears it before each display.
     */
    private boolean ret = false;

    public HrefDialog() {
      super(res.getString("s4767"), 200, 100, true);
      addressField.setText("http://");
      pane.add(new FdbLabel(res.getString("s4761")), new GridBagConstraints(
          0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
          insets, 0, 0));
      pane.add(new FdbLabel(res.getString("s1265")), new GridBagConstraints(
          0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
          insets, 0, 0));
      pane.add(addressField, new GridBagConstraints(1, 0, 2, 1, 0.1, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
      pane.add(captionField, new GridBagConstraints(1, 1, 2, 1, 0.1, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
      // OK records success and then closes through the cancel button, so any other way of closing
      // leaves ret false.
      okButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          ret = true;
          cancelButton.doClick();
        }
      });
    }

    public void clear() {
    }

    public static boolean showDialog() {
      if (inst == null) {
        inst = new HrefDialog();
      }
      // ret is read right after setVisible(true), so the result relies on setVisible returning
      // only once the dialog has closed.
      inst.ret = false;
      inst.setVisible(true);
      return inst.ret;
    }

    public static String getHref() {
      if (inst == null) {
        throw new IllegalStateException("jeste nebyla vytvorena instance");
      }
      String adr = inst.addressField.getText();
      if(adr.indexOf("://")==-1) {
       	adr = "http://" + adr;
      }
      return "<A HREF=\"" + adr + "\">" + inst.captionField.getText() +
          "</A>";
    }

  }

  private class HtmlArea extends FdbTextArea {

    /**
     * When false, processKeyEvent passes every key through unchanged.
     */
    boolean html = true;

    public HtmlArea() {
      super();
      setLineWrap(true);
    }

    public void setHtml(boolean html) {
      this.html = html;
    }

    public void toBold() {
      addToSel("<B>", "</B>");
    }

    public void toItalic() {
      addToSel("<I>", "</I>");
    }

    /**
     * Splices the text in at the caret by rebuilding the whole content. requestFocus() returns
     * focus from the clicked button to the area.
     */
    public void addToPosition(String text) {
      String old = getText();
      int pos = getCaretPosition();
      setText(old.substring(0, pos) + text + old.substring(pos));
      requestFocus();
    }

    /**
     * With no selection, an empty pair such as "<B></B>" goes in at the caret; selecting "abc" in
     * "xabcy" gives "x<B>abc</B>y".
     */
    private void addToSel(String prefix, String postfix) {
      String sel = getSelectedText();
      if (sel == null || sel.length() == 0) {
        addToPosition(prefix + postfix);
      }
      else {
        String old = getText();
        setText(old.substring(0, getSelectionStart()) + prefix + sel + postfix
                + old.substring(getSelectionEnd()));
        requestFocus();
      }
    }

    /**
     * In HTML mode, typed '<', '>' and '&' become entities, so typing "a<b" inserts "a&lt;b".
     * Enter adds "<BR>" before the line break.
     */
    protected void processKeyEvent(KeyEvent e) {
      if (!html) {
        super.processKeyEvent(e);
      }
      else if (e.getID() == KeyEvent.KEY_TYPED) {
        if (e.getKeyChar() == '\n') {
          sendToUp("<BR>");
          // A synthetic Enter KEY_PRESSED is sent to the parent class so the area's Enter action
          // inserts the line break after "<BR>". The real Enter press is swallowed by the last
          // branch.
          super.processKeyEvent(new KeyEvent(this, KeyEvent.KEY_PRESSED,
                  System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
        }
        else if (e.getKeyChar() == '<') {
          sendToUp("&lt;");
        }
        else if (e.getKeyChar() == '>') {
          sendToUp("&gt;");
        }
        else if (e.getKeyChar() == '&') {
          sendToUp("&amp;");
        }
        else {
          super.processKeyEvent(e);
        }
      }
      else if (e.getKeyCode() != KeyEvent.VK_ENTER) {
        super.processKeyEvent(e);
      }
    }

    /**
     * Each character goes to the parent's processKeyEvent as a KEY_TYPED event. This bypasses the
     * override, so the '&' in "&lt;" is not escaped again.
     */
    private void sendToUp(String text) {
      int n = text.length();
      for (int i = 0; i < n; i++) {
        super.processKeyEvent(new KeyEvent(this, KeyEvent.KEY_TYPED,
                System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED,
                text.charAt(i)));
      }
    }


  }

}
